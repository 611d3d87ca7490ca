/*
 * Holds a reply that lists a school's classes in dataResult, next to the BaseRespond status
 * fields.
 */
package com.pelnoren.lib.model.respond;

import com.pelnoren.lib.model.bean.SchoolClassInfoBean;

import java.util.ArrayList;

public class SchoolClassInfoRespond extends BaseRespond {
    public ArrayList<SchoolClassInfoBean> dataResult;
}
