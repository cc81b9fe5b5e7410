package com.lanteria.app.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * PickerView that stops at the first and last item instead of looping round.
 */
public class PickerNoCircleView extends PickerView {

    public PickerNoCircleView(Context context) {
        super(context);
        setLoop(false);
    }

    public PickerNoCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLoop(false);
    }
}
