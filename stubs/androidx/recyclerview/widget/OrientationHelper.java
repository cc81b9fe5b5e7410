// Stand-in for androidx.recyclerview.widget.OrientationHelper (AndroidX RecyclerView): only its orientation constants, which the app passes to layout managers.
package androidx.recyclerview.widget;

public abstract class OrientationHelper {
    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;

    private OrientationHelper() {
    }
}
