package com.pelnoren.lib.image;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.pelnoren.lib.ResourceIds;

/** Universal Image Loader display options used by ImageUtils (memory and disk cached). */
public class ImageOptions {
    private static DisplayImageOptions defaults;
    private static DisplayImageOptions news;

    public static DisplayImageOptions getDefault() {
        if (defaults == null) {
            // The default shows the head image only when loading fails. Nothing shows while
            // loading or for an empty URL.
            defaults = builder().showImageOnFail(ResourceIds.DrawableIds.ic_head_default).build();
        }
        return defaults;
    }

    public static DisplayImageOptions getNews() {
        if (news == null) {
            news = getWithPlaceholder(ResourceIds.DrawableIds.ic_news_default);
        }
        return news;
    }

    /** The drawable shows while loading, for an empty URL and when loading fails. */
    public static DisplayImageOptions getWithPlaceholder(int drawableId) {
        return builder().showImageOnLoading(drawableId).showImageForEmptyUri(drawableId).showImageOnFail(drawableId).build();
    }

    private static DisplayImageOptions.Builder builder() {
        // Every option set caches in memory and on disk and rotates images by their EXIF
        // orientation.
        return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true);
    }
}
