/*
 * Backs one banner carousel page. createView makes an ImageView stretched with FIT_XY and keeps
 * it, and UpdateUI hands the page's URL to Universal Image Loader's shared instance to load into
 * it. UpdateUI uses the view that createView stored, so createView must run first.
 */
package com.pelnoren.student.business.common.model;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.nostra13.universalimageloader.core.ImageLoader;

/** One banner page: an ImageView that loads the banner's image URL. */
public class NetworkImageHolderView implements Holder<String> {
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, String data) {
        ImageLoader.getInstance().displayImage(data, imageView);
    }
}
