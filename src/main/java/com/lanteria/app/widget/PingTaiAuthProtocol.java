package com.lanteria.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

import com.lanteria.app.R;

/**
 * The "I have read and agree to the platform certification agreement" tick box that the
 * certification forms check before they submit.
 */
public class PingTaiAuthProtocol extends CheckBox {

    public PingTaiAuthProtocol(Context context) {
        super(context);
        init();
    }

    public PingTaiAuthProtocol(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        if (getText() == null || getText().length() == 0) {
            setText(R.string.ping_tai_auth_protocol);
        }
    }
}
