package com.lanteria.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.lanteria.app.R;

/**
 * On / off switch drawn as a rounded track with a round knob: green with the knob right when
 * open, grey with the knob left when closed. The caller's click listener decides and calls
 * openSwitch() or closeSwitch().
 */
public class EaseSwitchButton extends View {

    private static final int OPEN_COLOR = Color.parseColor("#4CD964");
    private static final int CLOSE_COLOR = Color.parseColor("#CCCCCC");

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private boolean mOpen;

    public EaseSwitchButton(Context context) {
        super(context);
    }

    /** The layout's switchStatus (open or close) gives the state it starts in; close when unset. */
    public EaseSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EaseSwitchButton);
        mOpen = a.getInt(R.styleable.EaseSwitchButton_switchStatus, 1) == 0;
        a.recycle();
    }

    public boolean isSwitchOpen() {
        return mOpen;
    }

    public void openSwitch() {
        mOpen = true;
        invalidate();
    }

    public void closeSwitch() {
        mOpen = false;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        float radius = h / 2;
        mRect.set(0, 0, w, h);
        mPaint.setColor(mOpen ? OPEN_COLOR : CLOSE_COLOR);
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
        mPaint.setColor(Color.WHITE);
        float knob = radius - Math.max(2f, h / 15);
        canvas.drawCircle(mOpen ? w - radius : radius, radius, knob, mPaint);
    }
}
