package com.lanteria.app.widget.callback;

import com.kingja.loadsir.callback.Callback;
import com.lanteria.app.R;

/**
 * LoadSir state: Page shown when the request timed out; tapping it loads again.
 */
public class TimeoutCallback extends Callback {

    @Override
    protected int onCreateView() {
        return R.layout.layout_timeout_callback;
    }
}
