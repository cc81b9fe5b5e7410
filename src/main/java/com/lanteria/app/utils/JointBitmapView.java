package com.lanteria.app.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

/**
 * Composes an invitation poster: newBitmap draws the QR code over the lower middle of the
 * background picture, a quarter of the background's width wide.
 */
public class JointBitmapView extends View {

    public JointBitmapView(Context context) {
        super(context);
    }

    public Bitmap newBitmap(Bitmap background, Bitmap qrCode) {
        int width = background.getWidth();
        int height = background.getHeight();
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(background, 0, 0, null);
        if (qrCode != null) {
            int size = width / 4;
            int left = (width - size) / 2;
            int top = height - size - height / 12;
            canvas.drawBitmap(qrCode, null, new Rect(left, top, left + size, top + size), null);
        }
        return result;
    }
}
