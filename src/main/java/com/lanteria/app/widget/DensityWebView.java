/*
 * A WebView that, on every setOverScrollMode call, first applies the mode and then passes its
 * context's resources with the key "width" to Density.cancelSetAppOrientation.
 */
package com.lanteria.app.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.lanteria.app.utils.Density;

public class DensityWebView extends WebView {
    public DensityWebView(Context context, AttributeSet attributeSet) {
        super(context,attributeSet);
    }

    public DensityWebView(Context context) {
        super(context);
    }


    @Override
    public void setOverScrollMode(int mode) {
        super.setOverScrollMode(mode);
        Resources resources = getContext().getResources();
        Density.cancelSetAppOrientation(resources, "width");
    }
}
