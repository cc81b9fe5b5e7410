/*
 * Draws and keeps one check code through a lazily created shared instance. Each createBitmap call
 * replaces the stored code, so getCode must be read after the picture the user sees was drawn.
 */
package com.lanteria.app.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * The picture check code: createBitmap draws a new random code of CODE_LENGTH characters, each
 * in its own colour and slant, over a few crossing lines; getCode gives the code last drawn.
 */
public class Code {
    private static final char[] CHARS = {
            '2', '3', '4', '5', '6', '7', '8', '9',
            'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'm', 'n', 'p', 'q', 'r', 's', 't',
            'u', 'v', 'w', 'x', 'y', 'z',
            'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'J', 'K', 'L', 'M', 'N', 'P', 'Q', 'R', 'S', 'T',
            'U', 'V', 'W', 'X', 'Y', 'Z'
    };
    private static final int CODE_LENGTH = 4;
    private static final int WIDTH = 180;
    private static final int HEIGHT = 80;
    private static final int FONT_SIZE = 50;
    private static final int LINE_NUMBER = 3;

    private static Code bmpCode;
    private final Random random = new Random();
    /**
     * Holds an empty string until the first createBitmap call.
     */
    private String code = "";

    /**
     * Every caller shares one instance, so getCode returns what that instance last drew.
     */
    public static Code getInstance() {
        if (bmpCode == null) {
            bmpCode = new Code();
        }
        return bmpCode;
    }

    public Bitmap createBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(238, 238, 238));
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < CODE_LENGTH; i++) {
            builder.append(CHARS[random.nextInt(CHARS.length)]);
        }
        code = builder.toString();

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(FONT_SIZE);
        // Splits the width into CODE_LENGTH + 1 slots: 180 / 5 = 36 pixels each.
        int step = WIDTH / (CODE_LENGTH + 1);
        for (int i = 0; i < CODE_LENGTH; i++) {
            paint.setColor(randomColor());
            paint.setFakeBoldText(random.nextBoolean());
            // The skew falls in [-0.5, 0.5), slanting the glyph left or right.
            paint.setTextSkewX(random.nextFloat() - 0.5f);
            // For character i, x runs from 18 + 36i to 35 + 36i, so the first starts at 18 to 35
            // and the fourth at 126 to 143.
            int x = step / 2 + i * step + random.nextInt(step / 2);
            // The baseline is 40 + 16 + (0 to 19) - 10, so it falls between 46 and 65 within the
            // 80-pixel height.
            int y = HEIGHT / 2 + FONT_SIZE / 3 + random.nextInt(HEIGHT / 4) - HEIGHT / 8;
            canvas.drawText(String.valueOf(code.charAt(i)), x, y, paint);
        }
        // The lines are drawn after the text, so they cross over the characters.
        paint.setStrokeWidth(2);
        for (int i = 0; i < LINE_NUMBER; i++) {
            paint.setColor(randomColor());
            canvas.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT),
                    random.nextInt(WIDTH), random.nextInt(HEIGHT), paint);
        }
        return bitmap;
    }

    public String getCode() {
        return code;
    }

    /** A dark colour, so the code stays readable on the light ground. */
    private int randomColor() {
        // Each channel is kept in 0–149.
        return Color.rgb(random.nextInt(150), random.nextInt(150), random.nextInt(150));
    }
}
