package com.lanteria.app.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/**
 * Pictures for sharing: fetching one from its address, and making it small enough for the share
 * targets (128 KB for a mini-program cover, 32 KB for a thumbnail).
 */
public class PhotoBitmapUtils {
    private static final int SHARE_MAX_BYTES = 128 * 1024;
    private static final int THUMB_MAX_BYTES = 32 * 1024;

    /** Fetches the picture at url; null when it can't be had. Not on the main thread. */
    public static Bitmap create(String url) {
        return ImageUtils.getImageFromNet(url);
    }

    /** The picture as JPEG of at most 128 KB. */
    public static Bitmap yasuo(Bitmap bitmap) {
        return compressTo(bitmap, SHARE_MAX_BYTES);
    }

    /** The picture as JPEG of at most 32 KB, for a share thumbnail. */
    public static Bitmap compressImage2(Bitmap bitmap) {
        return compressTo(bitmap, THUMB_MAX_BYTES);
    }

    /**
     * Lowers the JPEG quality in steps of 10 down to 10, then halves the size, until the picture
     * fits maxBytes.
     */
    private static Bitmap compressTo(Bitmap bitmap, int maxBytes) {
        if (bitmap == null) {
            return null;
        }
        Bitmap current = bitmap;
        while (true) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int quality = 100;
            current.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            while (baos.size() > maxBytes && quality > 10) {
                quality -= 10;
                baos.reset();
                current.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            }
            if (baos.size() <= maxBytes || current.getWidth() <= 1 || current.getHeight() <= 1) {
                byte[] bytes = baos.toByteArray();
                Bitmap result = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                return result != null ? result : current;
            }
            current = Bitmap.createScaledBitmap(current, Math.max(1, current.getWidth() / 2),
                    Math.max(1, current.getHeight() / 2), true);
        }
    }
}
