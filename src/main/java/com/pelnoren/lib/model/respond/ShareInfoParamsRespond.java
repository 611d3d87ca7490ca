/*
 * Holds a share-info reply: the status fields plus one dataResult with the share text.
 */
package com.pelnoren.lib.model.respond;

import com.pelnoren.lib.model.bean.ShareInfoParamsBean;

public class ShareInfoParamsRespond extends BaseRespond {
    public ShareInfoParamsBean dataResult;
}
