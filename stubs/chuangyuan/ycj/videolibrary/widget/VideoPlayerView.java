// Stand-in for the ExoPlayer wrapper's VideoPlayerView: the frame the video would be drawn in,
// with a controller strip that is shown or hidden.
package chuangyuan.ycj.videolibrary.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class VideoPlayerView extends FrameLayout {
    private final View controllerView;

    public VideoPlayerView(Context context) {
        this(context, null);
    }

    public VideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        controllerView = new View(context);
        controllerView.setBackgroundColor(Color.DKGRAY);
        int height = (int) (40 * context.getResources().getDisplayMetrics().density);
        addView(controllerView, new LayoutParams(LayoutParams.MATCH_PARENT, height, Gravity.BOTTOM));
    }

    public void setControllerShown(boolean shown) {
        controllerView.setVisibility(shown ? View.VISIBLE : View.GONE);
    }
}
