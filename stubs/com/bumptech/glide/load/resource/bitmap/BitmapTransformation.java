// Stand-in for Glide's BitmapTransformation: turns a decoded bitmap into the one that is shown.
package com.bumptech.glide.load.resource.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.security.MessageDigest;

public abstract class BitmapTransformation {

    private static final BitmapPool POOL = (width, height, config) ->
            Bitmap.createBitmap(width, height, config != null ? config : Bitmap.Config.ARGB_8888);

    /** Called by the request on its worker thread. */
    public final Bitmap transform(Context context, Bitmap toTransform, int outWidth, int outHeight) {
        return transform(POOL, toTransform, outWidth, outHeight);
    }

    /** outWidth and outHeight are the target's size, or the bitmap's own when the target has none. */
    protected abstract Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight);

    public void updateDiskCacheKey(MessageDigest messageDigest) {
    }

    /** Draws the source scaled by the given factor, centred, into a width by height bitmap from the pool. */
    static Bitmap draw(BitmapPool pool, Bitmap source, float scale, int width, int height, Paint paint) {
        Bitmap result = pool.get(width, height, source.getConfig());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate((width - source.getWidth() * scale) / 2f, (height - source.getHeight() * scale) / 2f);
        new Canvas(result).drawBitmap(source, matrix, paint);
        return result;
    }
}
