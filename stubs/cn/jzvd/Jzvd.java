// Stand-in for JiaoZiVideoPlayer's Jzvd: the player's URL and state, one player playing at a time.
// Decoding and drawing video is the renderer's part and is not done.
package cn.jzvd;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class Jzvd extends FrameLayout {
    public static final int STATE_IDLE = -1;
    public static final int STATE_NORMAL = 0;
    public static final int STATE_PLAYING = 1;
    public static final int STATE_PAUSE = 2;

    /** Whether a player resumes where it stopped; the stand-in keeps no positions. */
    public static boolean SAVE_PROGRESS = true;
    private static Jzvd current;

    public int state = STATE_IDLE;
    protected String url;
    protected String title;
    protected int screen;

    public Jzvd(Context context) {
        super(context);
    }

    public Jzvd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUp(String url, String title, int screen) {
        if (current == this) {
            current = null;
        }
        this.url = url;
        this.title = title;
        this.screen = screen;
        setState(STATE_NORMAL);
    }

    public void startVideo() {
        if (url == null) {
            return;
        }
        if (current != null && current != this) {
            current.setState(STATE_NORMAL);
        }
        current = this;
        setState(STATE_PLAYING);
    }

    protected void setState(int state) {
        this.state = state;
    }

    public static void releaseAllVideos() {
        if (current != null) {
            current.setState(STATE_NORMAL);
            current = null;
        }
    }

    public static void goOnPlayOnPause() {
        if (current != null && current.state == STATE_PLAYING) {
            current.setState(STATE_PAUSE);
        }
    }

    /** True when back closed a full-screen player; the stand-in never goes full screen. */
    public static boolean backPress() {
        return false;
    }
}
