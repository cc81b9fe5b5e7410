package com.lanteria.app.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Counts down on a "get code" button: while it runs the button is disabled and shows the seconds
 * left; when it ends the button shows its text again and can be pressed.
 */
public class CountDownTimerUtils extends CountDownTimer {
    private final TextView mTextView;
    private final String mFinishText;
    private final int mTextColor;

    /** The button shows the text it had when the timer was made once the count ends. */
    public CountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval, Context context) {
        this(textView, millisInFuture, countDownInterval, textView.getText().toString(), context);
    }

    public CountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval, String finishText,
                               Context context) {
        super(millisInFuture, countDownInterval);
        this.mTextView = textView;
        this.mFinishText = finishText;
        this.mTextColor = textView.getCurrentTextColor();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mTextView.setClickable(false);
        mTextView.setEnabled(false);
        mTextView.setTextColor(0xff999999);
        mTextView.setText((millisUntilFinished + 999) / 1000 + "s");
    }

    @Override
    public void onFinish() {
        mTextView.setText(mFinishText);
        mTextView.setTextColor(mTextColor);
        mTextView.setClickable(true);
        mTextView.setEnabled(true);
    }
}
