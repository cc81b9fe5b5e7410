// Stand-in for the banner (com.zk.banner.Banner): shows its slides one at a time, each made and filled by the
// image loader (or the video loader for a video address), moves on every few seconds while auto play is on,
// follows swipes, and marks the slide showing with a row of dots (style 1).
package com.zk.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.zk.banner.listener.OnVideoStateListener;
import com.zk.banner.loader.ViewLoaderInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Banner extends FrameLayout implements OnVideoStateListener {

    private static final int CIRCLE_INDICATOR = 1;
    private static final String[] VIDEO_TYPES = {".mp4", ".m3u8", ".flv", ".3gp", ".mov", ".avi", ".mkv", ".webm"};

    private final List<Object> images = new ArrayList<>();
    private final List<View> slides = new ArrayList<>();
    private final FrameLayout slideFrame;
    private final LinearLayout indicator;
    private final int touchSlop;
    private ViewLoaderInterface<?> imageLoader;
    private ViewLoaderInterface<?> videoLoader;
    private Transformer transformer = Transformer.Default;
    private int bannerStyle = CIRCLE_INDICATOR;
    private int delayTime = 2000;
    private int current;
    private boolean autoPlay;
    private boolean videoPlaying;
    private float downX;

    private final Runnable task = new Runnable() {
        @Override
        public void run() {
            if (slides.size() > 1 && !videoPlaying) {
                show(current + 1, true);
            }
            postDelayed(this, delayTime);
        }
    };

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        slideFrame = new FrameLayout(context);
        addView(slideFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        params.bottomMargin = dp(8);
        addView(indicator, params);
    }

    public Banner setImages(List<?> images) {
        this.images.clear();
        this.images.addAll(images);
        return this;
    }

    public Banner setBannerAnimation(Transformer transformer) {
        this.transformer = transformer;
        return this;
    }

    public Banner setImageLoader(ViewLoaderInterface<?> imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setVideoLoader(ViewLoaderInterface<?> videoLoader) {
        this.videoLoader = videoLoader;
        return this;
    }

    /** 1 shows a dot for each slide; 0 shows none. */
    public Banner setBannerStyle(int bannerStyle) {
        this.bannerStyle = bannerStyle;
        return this;
    }

    /** Makes a slide for each image through its loader, shows the first and starts auto play. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Banner start() {
        stopAutoPlay();
        slideFrame.removeAllViews();
        slides.clear();
        indicator.removeAllViews();
        for (int i = 0; i < images.size(); i++) {
            Object path = images.get(i);
            ViewLoaderInterface loader = isVideo(path) && videoLoader != null ? videoLoader : imageLoader;
            View slide = loader.createView(getContext());
            slide.setVisibility(i == 0 ? VISIBLE : GONE);
            slideFrame.addView(slide, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            slides.add(slide);
            loader.displayView(getContext(), path, slide, this, i);
            if (bannerStyle == CIRCLE_INDICATOR && images.size() > 1) {
                View dot = new View(getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(6), dp(6));
                params.setMargins(dp(3), 0, dp(3), 0);
                indicator.addView(dot, params);
            }
        }
        current = 0;
        markDot();
        startAutoPlay();
        return this;
    }

    public void startAutoPlay() {
        autoPlay = true;
        removeCallbacks(task);
        postDelayed(task, delayTime);
    }

    public void stopAutoPlay() {
        autoPlay = false;
        removeCallbacks(task);
    }

    public void releaseBanner() {
        stopAutoPlay();
    }

    @Override
    public void onVideoStart() {
        videoPlaying = true;
    }

    @Override
    public void onVideoStop() {
        videoPlaying = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            return false;
        }
        return event.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(event.getX() - downX) > touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                removeCallbacks(task);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float dx = event.getX() - downX;
                if (Math.abs(dx) > touchSlop && slides.size() > 1) {
                    show(current + (dx < 0 ? 1 : -1), dx < 0);
                }
                if (autoPlay) startAutoPlay();
                return true;
            default:
                return true;
        }
    }

    private void show(int index, boolean forward) {
        int next = (index % slides.size() + slides.size()) % slides.size();
        if (next == current) {
            return;
        }
        final View out = slides.get(current);
        View in = slides.get(next);
        int width = getWidth();
        float outFactor = transformer == Transformer.Parallax ? 0.5f : 1f;
        in.animate().cancel();
        in.setVisibility(VISIBLE);
        in.setTranslationX(forward ? width : -width);
        in.animate().translationX(0).setDuration(300);
        out.animate().translationX((forward ? -width : width) * outFactor).setDuration(300).withEndAction(() -> {
            out.setVisibility(GONE);
            out.setTranslationX(0);
        });
        current = next;
        markDot();
    }

    private void markDot() {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == current ? Color.WHITE : 0x80FFFFFF);
            indicator.getChildAt(i).setBackground(dot);
        }
    }

    private static boolean isVideo(Object path) {
        String address = String.valueOf(path).toLowerCase(Locale.ROOT);
        int query = address.indexOf('?');
        if (query >= 0) address = address.substring(0, query);
        for (String type : VIDEO_TYPES) {
            if (address.endsWith(type)) return true;
        }
        return false;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
