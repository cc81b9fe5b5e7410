package com.lanteria.app.widget.callback;

import com.kingja.loadsir.callback.Callback;
import com.lanteria.app.R;

/**
 * LoadSir state: Page shown while the first page loads.
 */
public class LoadingCallback extends Callback {

    @Override
    protected int onCreateView() {
        return R.layout.layout_loading_callback;
    }
}
