// Stand-in for androidx.core.view.ViewCompat (AndroidX Core): the nested-scroll types and calls the app uses, handed on to the framework View.
package androidx.core.view;

import android.view.View;

public class ViewCompat {
    public static final int TYPE_TOUCH = 0;
    public static final int TYPE_NON_TOUCH = 1;

    protected ViewCompat() {
    }

    /** Stops the view's nested scroll; the framework has one nested scroll per view, which a touch scroll is. */
    public static void stopNestedScroll(View view, int type) {
        if (type == TYPE_TOUCH) view.stopNestedScroll();
    }
}
