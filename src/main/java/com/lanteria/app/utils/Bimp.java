package com.lanteria.app.utils;

import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * The pictures chosen in the picture picker, shared by the publishing screens; each screen
 * empties it before the picker opens.
 */
public class Bimp {
    public static ArrayList<Bitmap> tempSelectBitmap = new ArrayList<>();
}
