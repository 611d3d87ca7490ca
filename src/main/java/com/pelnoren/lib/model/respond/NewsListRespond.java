/*
 * Holds a page of news with the BaseRespond status fields. getNewsList returns the stored list
 * itself, not a copy.
 */
package com.pelnoren.lib.model.respond;

import com.pelnoren.lib.model.bean.NewsBean;

import java.util.ArrayList;

public class NewsListRespond extends BaseRespond {
    private ArrayList<NewsBean> newsList;

    public ArrayList<NewsBean> getNewsList() {
        return newsList;
    }
}
