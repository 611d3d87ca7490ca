// Stand-in for ConvenientBanner's resource ids (com.bigkoo.convenientbanner): the view tag under which a page keeps
// its Holder is a real id of the app's R.
package com.bigkoo.convenientbanner;

public final class ResourceIds {
    public static final class ViewIds {
        public static final int cb_item_tag = com.sde.mdsstudent.R.id.cb_item_tag;
    }
}
