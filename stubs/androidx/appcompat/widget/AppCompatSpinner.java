// Stand-in for androidx.appcompat.widget.AppCompatSpinner (AndroidX AppCompat): the framework Spinner.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Unlike AppCompat's, this applies no background tint or popup theme.
 */
public class AppCompatSpinner extends android.widget.Spinner {
    public AppCompatSpinner(Context context) {
        super(context);
    }

    public AppCompatSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppCompatSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
