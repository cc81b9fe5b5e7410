package com.lanteria.app.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * DrawerLayout usable from the app's scaled layouts.
 */
public class AutoDrawLayout extends DrawerLayout {

    public AutoDrawLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
