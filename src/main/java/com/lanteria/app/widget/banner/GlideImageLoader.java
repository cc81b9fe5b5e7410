/*
 * createView makes one ImageView that crops its picture to fill the slide. displayView turns the
 * slide's path into text with String.valueOf and hands it to GlideUtils.loadPic for that view, so
 * a null path becomes the text "null".
 */
package com.lanteria.app.widget.banner;

import android.content.Context;
import android.widget.ImageView;

import com.lanteria.app.utils.GlideUtils;
import com.zk.banner.listener.OnVideoStateListener;
import com.zk.banner.loader.ViewLoaderInterface;

/**
 * Banner slide of a picture: an ImageView that Glide fills from the slide's address.
 */
public class GlideImageLoader implements ViewLoaderInterface<ImageView> {

    @Override
    public ImageView createView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void displayView(Context context, Object path, ImageView imageView, OnVideoStateListener onVideoStateListener, int position) {
        GlideUtils.loadPic(context, String.valueOf(path), imageView);
    }
}
