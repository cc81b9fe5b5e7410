/*
 * A Glide transformation that redraws a bitmap with rounded corners at a radius given in dp. The
 * radius is turned into pixels once, in the constructor. The cache key includes that radius, so
 * the same image rounded by different amounts is cached separately.
 */
package com.lanteria.app.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Glide transformation that rounds a picture's corners by the given radius in dp.
 */
public class GlideRoundTransform extends BitmapTransformation {

    private final float mRadius;

    public GlideRoundTransform(Context context) {
        // Uses 4 dp when no radius is given.
        this(context, 4);
    }

    public GlideRoundTransform(Context context, int dp) {
        // Converts with the system display density. For example, density 3 and 4 dp give 12
        // pixels.
        mRadius = Resources.getSystem().getDisplayMetrics().density * dp;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The output keeps the source's size. ARGB_8888 gives an alpha channel, so the corners
        // outside the rounded rectangle stay transparent.
        Bitmap result = Bitmap.createBitmap(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // CLAMP only matters outside the bitmap's edges, which the rectangle drawn here never
        // reaches.
        paint.setShader(new BitmapShader(toTransform, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, toTransform.getWidth(), toTransform.getHeight()), mRadius, mRadius, paint);
        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Glide reuses a cached result only when this key matches, so the radius is part of it.
        messageDigest.update((getClass().getName() + mRadius).getBytes(StandardCharsets.UTF_8));
    }
}
