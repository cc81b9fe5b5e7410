// Stand-in for the PLDroid player's PLVideoView. Decoding and drawing video is the renderer's part:
// the view keeps the playing state, reports prepared (or, with no path, open failed) on the main
// thread after setVideoPath, shows the buffering indicator until then and hides the cover once started.
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;

public class PLVideoView extends FrameLayout {
    public static final int ASPECT_RATIO_FIT_PARENT = 1;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final PLMediaPlayer player;
    private PLMediaPlayer.OnPreparedListener onPreparedListener;
    private PLMediaPlayer.OnErrorListener onErrorListener;
    private PLOnErrorListener plOnErrorListener;
    private View bufferingIndicator;
    private View coverView;
    private String videoPath;
    private boolean playing;

    public PLVideoView(Context context) {
        this(context, null);
    }

    public PLVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        player = new PLMediaPlayer(context);
    }

    /**
     * The options are dropped in this stub, while the library's player is configured by them.
     */
    public void setAVOptions(AVOptions options) {
    }

    /**
     * The ratio is ignored here, while the library scales the video to it.
     */
    public void setDisplayAspectRatio(int ratio) {
    }

    public void setBufferingIndicator(View indicator) {
        bufferingIndicator = indicator;
    }

    public void setCoverView(View cover) {
        coverView = cover;
    }

    public void setOnPreparedListener(PLMediaPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnErrorListener(PLMediaPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnErrorListener(PLOnErrorListener listener) {
        plOnErrorListener = listener;
    }

    /** Completion never comes: the stand-in plays nothing to an end. */
    public void setOnCompletionListener(PLMediaPlayer.OnCompletionListener listener) {
    }

    public void setOnCompletionListener(PLOnCompletionListener listener) {
    }

    public void setVideoPath(String path) {
        videoPath = path;
        mainHandler.removeCallbacksAndMessages(null);
        showView(bufferingIndicator, true);
        mainHandler.post(() -> {
            showView(bufferingIndicator, false);
            if (TextUtils.isEmpty(videoPath)) {
                playing = false;
                if (onErrorListener != null) {
                    onErrorListener.onError(player, PLOnErrorListener.ERROR_CODE_OPEN_FAILED);
                }
                if (plOnErrorListener != null) {
                    plOnErrorListener.onError(PLOnErrorListener.ERROR_CODE_OPEN_FAILED);
                }
            } else if (onPreparedListener != null) {
                // The prepared time is always 0 in this stub; the library reports how long
                // preparing took.
                onPreparedListener.onPrepared(player, 0);
            }
        });
    }

    public void start() {
        playing = videoPath != null;
        if (playing) {
            showView(coverView, false);
        }
    }

    public void pause() {
        playing = false;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void stopPlayback() {
        mainHandler.removeCallbacksAndMessages(null);
        playing = false;
        videoPath = null;
    }

    private static void showView(View view, boolean shown) {
        if (view != null) {
            view.setVisibility(shown ? View.VISIBLE : View.GONE);
        }
    }
}
