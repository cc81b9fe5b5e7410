// Stand-in for LoadSir's Callback: a state page (empty, error, loading, timeout) given by its layout.
package com.kingja.loadsir.callback;

import android.view.View;

public abstract class Callback {

    /** The layout of the state page. */
    protected abstract int onCreateView();

    public final int getLayoutId() {
        return onCreateView();
    }

    public interface OnReloadListener {
        void onReload(View v);
    }
}
