package com.lanteria.app.widget.callback;

import com.kingja.loadsir.callback.Callback;
import com.lanteria.app.R;

/**
 * LoadSir state: Page shown when loading failed; tapping it loads again.
 */
public class ErrorCallback extends Callback {

    @Override
    protected int onCreateView() {
        return R.layout.layout_error_callback;
    }
}
