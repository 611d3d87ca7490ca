/*
 * Each method loads a non-empty URL through Universal Image Loader's singleton with a chosen
 * option set. For an empty URL it sets a local drawable directly without loading.
 */
package com.pelnoren.lib.util;

import android.widget.ImageView;

import com.pelnoren.lib.ResourceIds;
import com.pelnoren.lib.image.ImageOptions;
import com.lib.base.util.ListUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * @Description:图片读取工具类
 */
public class ImageUtils {

    /**
     * @Description:用于头像
     */
    public static void displayAvatar(ImageView imageView, String url) {
        if (ListUtils.isNotEmpty(url)) {
            ImageLoader.getInstance().displayImage(url, imageView, ImageOptions.getDefault());
        } else {
            imageView.setImageResource(ResourceIds.DrawableIds.ic_head_default);
        }
    }

    /**
     * defDrawableId serves both as the placeholder in the loader options and as the image for an
     * empty URL.
     */
    public static void displayImage(ImageView imageView, String url, int defDrawableId) {
        if (ListUtils.isNotEmpty(url)) {
            ImageLoader.getInstance().displayImage(url, imageView, ImageOptions.getWithPlaceholder(defDrawableId));
        } else {
            imageView.setImageResource(defDrawableId);
        }
    }

    /**
     * @Description:用于新闻
     */
    public static void displayNewsImage(ImageView imageView, String url, boolean black) {
        if (ListUtils.isNotEmpty(url)) {
            ImageLoader.getInstance().displayImage(url, imageView, ImageOptions.getNews());
        } else {
            imageView.setImageResource(ResourceIds.DrawableIds.ic_news_default);
        }
    }

    /**
     * Unlike in displayImage, defDrawableId is used only for an empty URL; a non-empty URL loads
     * with the default options.
     */
    public static void displayImageWithFallback(String url, ImageView imageView, int defDrawableId) {
        if (ListUtils.isNotEmpty(url)) {
            ImageLoader.getInstance().displayImage(url, imageView, ImageOptions.getDefault());
        } else {
            imageView.setImageResource(defDrawableId);
        }
    }

}
