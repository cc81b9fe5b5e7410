// Stand-in for JiaoZiVideoPlayer's JzvdStd, with the app's own buttons (display, mall cart) and
// its bottom bar and screen settings: a poster, a title and a start button over a plain frame.
package cn.jzvd;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Builds its poster, title and buttons in code as plain coloured squares rather than inflating the
 * library's layout and icons. The full-screen button gets no click handler, so it never opens full
 * screen as the library's button does. A tap on start only switches the stored state, because no
 * media is played or paused.
 */
public class JzvdStd extends Jzvd {
    public ImageView posterImageView;
    public ImageView startButton;
    public ImageView fullscreenButton;
    public TextView titleTextView;
    public ImageView iv_display;
    public ImageView iv_mallCart;
    private int bottomIsShow;
    private int videoScreen;

    public JzvdStd(Context context) {
        super(context);
        init(context);
    }

    public JzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setBackgroundColor(Color.BLACK);
        posterImageView = new ImageView(context);
        posterImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(posterImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.WHITE);
        addView(titleTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        startButton = button(context, Color.WHITE, Gravity.CENTER);
        startButton.setContentDescription("播放");
        startButton.setOnClickListener(v -> {
            if (state == STATE_PLAYING) {
                setState(STATE_PAUSE);
            } else {
                startVideo();
            }
        });
        fullscreenButton = button(context, Color.LTGRAY, Gravity.BOTTOM | Gravity.END);
        iv_display = button(context, Color.GRAY, Gravity.BOTTOM | Gravity.START);
        iv_display.setVisibility(View.GONE);
        iv_mallCart = button(context, Color.YELLOW, Gravity.TOP | Gravity.END);
        iv_mallCart.setVisibility(View.GONE);
    }

    private ImageView button(Context context, int color, int gravity) {
        ImageView button = new ImageView(context);
        button.setBackgroundColor(color);
        int size = (int) (40 * context.getResources().getDisplayMetrics().density);
        addView(button, new LayoutParams(size, size, gravity));
        return button;
    }

    @Override
    public void setUp(String url, String title, int screen) {
        super.setUp(url, title, screen);
        titleTextView.setText(title);
    }

    @Override
    protected void setState(int state) {
        super.setState(state);
        posterImageView.setVisibility(state == STATE_PLAYING ? View.GONE : View.VISIBLE);
    }

    /** 1 shows the bottom bar, 0 hides it; the stand-in draws no bottom bar and keeps the setting. */
    public void setBottomIsShow(int bottomIsShow) {
        this.bottomIsShow = bottomIsShow;
    }

    public void setVideoScreen(int videoScreen) {
        this.videoScreen = videoScreen;
    }
}
