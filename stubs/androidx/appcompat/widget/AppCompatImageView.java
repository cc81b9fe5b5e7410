// Stand-in for androidx.appcompat.widget.AppCompatImageView (AndroidX AppCompat): the framework ImageView.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Unlike AppCompat's, this applies no background or image tinting.
 */
public class AppCompatImageView extends android.widget.ImageView {
    public AppCompatImageView(Context context) {
        super(context);
    }

    public AppCompatImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppCompatImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
