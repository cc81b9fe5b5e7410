package com.lanteria.app.widget.callback;

import com.kingja.loadsir.callback.Callback;
import com.lanteria.app.R;

/**
 * LoadSir state: Page shown when a list has nothing to show.
 */
public class EmptyCallback extends Callback {

    @Override
    protected int onCreateView() {
        return R.layout.layout_empty_callback;
    }
}
