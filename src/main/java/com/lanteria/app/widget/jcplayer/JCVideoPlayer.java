package com.lanteria.app.widget.jcplayer;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.lanteria.app.utils.GlideUtils;

/**
 * The app's video player: the video with its cover picture (ivThumb) over it until it plays, a
 * play / pause button in the middle (ivStart), a back button (ivBack), a shop cart button
 * (iv_mallCart, hidden until the screen shows it) and a thin progress line at the bottom
 * (pbBottom). Only one player plays at a time; releaseAllVideos stops it. In a list, setUp is
 * also given the row's duration and title views, which are hidden while the video plays.
 */
public class JCVideoPlayer extends FrameLayout {

    private static JCVideoPlayer sPlaying;

    public final ImageView ivThumb;
    public final ImageView ivStart;
    public final ImageView ivBack;
    public final ImageView iv_mallCart;
    public final ProgressBar pbBottom;

    private final VideoView mVideoView;
    private String mUrl;
    private View mRowDuration;
    private View mRowTitle;
    private boolean mPlaying;

    private final Runnable mProgressTick = new Runnable() {
        @Override
        public void run() {
            int duration = mVideoView.getDuration();
            if (duration > 0) {
                pbBottom.setProgress(mVideoView.getCurrentPosition() * 100 / duration);
            }
            if (mPlaying) {
                postDelayed(this, 500);
            }
        }
    };

    public JCVideoPlayer(Context context) {
        this(context, null);
    }

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        mVideoView = new VideoView(context);
        addView(mVideoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

        ivThumb = new ImageView(context);
        ivThumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(ivThumb, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        int button = (int) (48 * getResources().getDisplayMetrics().density);
        ivStart = new ImageView(context);
        ivStart.setImageResource(android.R.drawable.ic_media_play);
        ivStart.setOnClickListener(v -> {
            if (mPlaying) {
                pause();
            } else {
                play();
            }
        });
        addView(ivStart, new LayoutParams(button, button, Gravity.CENTER));

        ivBack = new ImageView(context);
        ivBack.setImageResource(android.R.drawable.ic_menu_revert);
        ivBack.setOnClickListener(v -> {
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).onBackPressed();
            }
        });
        addView(ivBack, new LayoutParams(button, button, Gravity.TOP | Gravity.LEFT));

        iv_mallCart = new ImageView(context);
        iv_mallCart.setImageResource(android.R.drawable.ic_menu_add);
        iv_mallCart.setVisibility(GONE);
        addView(iv_mallCart, new LayoutParams(button, button, Gravity.TOP | Gravity.RIGHT));

        pbBottom = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        pbBottom.setMax(100);
        addView(pbBottom, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (2 * getResources().getDisplayMetrics().density), Gravity.BOTTOM));

        mVideoView.setOnCompletionListener(mp -> stopped());
        mVideoView.setOnErrorListener((mp, what, extra) -> {
            mVideoView.setTag(null);
            stopped();
            return true;
        });
    }

    /** A player in an article page: the video and its title; the screen mode is not used here. */
    public void setUp(String url, String title, int screen) {
        mUrl = url;
        mRowDuration = null;
        mRowTitle = null;
    }

    /** A player in a list row: the video, its cover, title, the row's duration and title views and the article id. */
    public void setUp(String url, String picUrl, String title, View rowDuration, View rowTitle, String articleId) {
        if (sPlaying == this && !TextUtils.equals(url, mUrl)) {
            release();
        }
        mUrl = url;
        mRowDuration = rowDuration;
        mRowTitle = rowTitle;
        ivThumb.setVisibility(VISIBLE);
        GlideUtils.loadPic(getContext(), picUrl, ivThumb);
    }

    /** In an article page the page's own back button is used, so the player's is hidden. */
    public void setFromReview() {
        ivBack.setVisibility(GONE);
    }

    /** A live video has no position to show, so the bottom progress line is hidden. */
    public void setIsLived(boolean isLived) {
        pbBottom.setVisibility(isLived ? GONE : VISIBLE);
    }

    /** Marks the video as playing, so that the next tap on ivStart pauses it. */
    public void onPrepared() {
        mPlaying = true;
    }

    private void play() {
        if (mUrl == null || mUrl.isEmpty()) {
            return;
        }
        if (sPlaying != null && sPlaying != this) {
            sPlaying.release();
        }
        sPlaying = this;
        if (!mUrl.equals(mVideoView.getTag())) {
            mVideoView.setVideoPath(mUrl);
            mVideoView.setTag(mUrl);
        }
        mVideoView.start();
        mPlaying = true;
        ivThumb.setVisibility(GONE);
        ivStart.setImageResource(android.R.drawable.ic_media_pause);
        setRowViews(GONE);
        removeCallbacks(mProgressTick);
        post(mProgressTick);
    }

    private void pause() {
        mVideoView.pause();
        mPlaying = false;
        ivStart.setImageResource(android.R.drawable.ic_media_play);
    }

    private void stopped() {
        mPlaying = false;
        removeCallbacks(mProgressTick);
        ivThumb.setVisibility(VISIBLE);
        ivStart.setImageResource(android.R.drawable.ic_media_play);
        setRowViews(VISIBLE);
    }

    private void setRowViews(int visibility) {
        if (mRowDuration != null) {
            mRowDuration.setVisibility(visibility);
        }
        if (mRowTitle != null) {
            mRowTitle.setVisibility(visibility);
        }
    }

    /** Stops the video and shows the cover again. */
    public void release() {
        mVideoView.stopPlayback();
        mVideoView.setTag(null);
        stopped();
        if (sPlaying == this) {
            sPlaying = null;
        }
    }

    /** Stops whichever player is playing. */
    public static void releaseAllVideos() {
        if (sPlaying != null) {
            sPlaying.release();
        }
    }
}
