/*
 * A RadioGroup that only passes its two constructors through to the platform class and adds no
 * behaviour of its own.
 */
package com.lanteria.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

/**
 * RadioGroup usable from the app's scaled layouts.
 */
public class AutoRadioGroup extends RadioGroup {

    public AutoRadioGroup(Context context) {
        super(context);
    }

    public AutoRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
