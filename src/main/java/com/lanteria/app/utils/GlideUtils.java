package com.lanteria.app.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.lanteria.app.R;

/**
 * Loads the app's pictures into image views through Glide, with the app's placeholders.
 */
public class GlideUtils {

    /** A content picture, shown centre-cropped, with the default picture while loading. */
    public static void loadPic(Context context, String url, ImageView imageView) {
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.accountdefault)
                .error(R.drawable.accountdefault);
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    /** A drawable of the app, through the same loader as the pictures it stands for. */
    public static void loadPic(Context context, int resId, ImageView imageView) {
        Glide.with(context).load(resId).into(imageView);
    }

    /**
     * A picture shown whole (a logo, flag or icon) when wholePicture is set, else centre-cropped,
     * with the default picture while loading.
     */
    public static void loadPic(Context context, String url, ImageView imageView, boolean wholePicture) {
        loadPic(context, url, imageView, wholePicture, R.drawable.accountdefault);
    }

    /** As loadPic with wholePicture, with the given drawable while loading and on failure. */
    public static void loadPic(Context context, String url, ImageView imageView, boolean wholePicture, int defaultResId) {
        RequestOptions options = wholePicture ? new RequestOptions().fitCenter() : new RequestOptions().centerCrop();
        Glide.with(context).load(url).apply(options.placeholder(defaultResId).error(defaultResId)).into(imageView);
    }

    /** A picture shown whole, as the server sends it, without placeholder. */
    public static void loadPicNew(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /** As loadPicNew, shown whole when wholePicture is set, else centre-cropped; no placeholder. */
    public static void loadPicNew(Context context, String url, ImageView imageView, boolean wholePicture) {
        RequestOptions options = wholePicture ? new RequestOptions().fitCenter() : new RequestOptions().centerCrop();
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    /** A drawable of the app, through the same loader as the pictures it stands for. */
    public static void loadPicNew(Context context, int resId, ImageView imageView) {
        Glide.with(context).load(resId).into(imageView);
    }

    /** A user's head picture, cropped round, with the default head. */
    public static void loadHead(Context context, String url, ImageView imageView) {
        RequestOptions options = RequestOptions.circleCropTransform()
                .placeholder(R.drawable.default_head_icon)
                .error(R.drawable.default_head_icon);
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    /** A goods picture, fitted whole into the view. */
    public static void loadGoodsPic(Context context, String url, ImageView imageView) {
        RequestOptions options = new RequestOptions()
                .fitCenter()
                .placeholder(R.drawable.accountdefault)
                .error(R.drawable.accountdefault);
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    /** A picture through the given transformation, centre-cropped first when centerCrop is set. */
    public static void transform(Context context, String url, ImageView imageView, boolean centerCrop,
                                 BitmapTransformation transformation) {
        RequestOptions options = centerCrop
                ? new RequestOptions().transform(new CenterCrop(), transformation)
                : new RequestOptions().transform(transformation);
        Glide.with(context).load(url).apply(options.placeholder(R.drawable.accountdefault)).into(imageView);
    }
}
