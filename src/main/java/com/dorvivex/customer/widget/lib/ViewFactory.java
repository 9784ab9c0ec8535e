/*
 * Creates a centre-cropped ImageView and passes its URL to the shared Universal Image Loader with
 * MyTool's display options, returning the view without waiting for the picture to arrive.
 */
package com.dorvivex.customer.widget.lib;

import android.content.Context;
import android.widget.ImageView;

import com.dorvivex.customer.tools.MyTool;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Builds the ImageViews of the carousel.
 */
public class ViewFactory {

    /**
     * A centre-cropped ImageView that loads url.
     */
    public static ImageView getImageView(Context context, String url) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader.getInstance().displayImage(url, imageView, MyTool.getImageOptions());
        return imageView;
    }
}
