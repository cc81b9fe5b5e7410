package com.lanteria.app.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Picture helpers: a shot of the screen, scaling a picture down for upload, and fetching a
 * picture from the net.
 */
public class ImageUtils {
    private static final float MAX_WIDTH = 480f;
    private static final float MAX_HEIGHT = 800f;

    /** Draws what the screen shows into a bitmap, for a share cover. */
    public static Bitmap onCut(Activity activity) {
        View view = activity.getWindow().getDecorView();
        int width = Math.max(1, view.getWidth());
        int height = Math.max(1, view.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Scales a picture down so that it fits MAX_WIDTH by MAX_HEIGHT (either way round) and stores
     * it as JPEG of quality 90; a picture that fits keeps its size.
     */
    public static Bitmap compressScale(Bitmap image) {
        if (image == null) {
            return null;
        }
        int w = image.getWidth();
        int h = image.getHeight();
        float maxLong = Math.max(MAX_WIDTH, MAX_HEIGHT);
        float maxShort = Math.min(MAX_WIDTH, MAX_HEIGHT);
        float scale = Math.min(1f, Math.min(maxLong / Math.max(w, h), maxShort / Math.min(w, h)));
        Bitmap scaled = scale < 1f
                ? Bitmap.createScaledBitmap(image, Math.max(1, Math.round(w * scale)), Math.max(1, Math.round(h * scale)), true)
                : image;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        scaled.compress(Bitmap.CompressFormat.JPEG, 90, baos);
        Bitmap result = BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()));
        return result != null ? result : scaled;
    }

    /** Fetches and decodes the picture at url; null when it can't be had. Not on the main thread. */
    public static Bitmap getImageFromNet(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setDoInput(true);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (InputStream is = conn.getInputStream()) {
                return BitmapFactory.decodeStream(is);
            }
        } catch (IOException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
