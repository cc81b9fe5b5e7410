/*
 * Turns raw touch events into two callbacks through a tap detector and a pinch detector. Both
 * detectors forward to whichever listener was last set.
 */
package com.lanteria.app.utils;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Camera preview surface of the live streaming screens. A tap is passed to the listener (to
 * focus) and a pinch to its zoom handler as the scale factor of the gesture.
 */
public class CameraPreviewFrameView extends GLSurfaceView {

    /**
     * May stay null; then neither detector reports a gesture as handled.
     */
    private Listener mListener;
    private final GestureDetector mGestureDetector;
    private final ScaleGestureDetector mScaleDetector;

    public CameraPreviewFrameView(Context context) {
        this(context, null);
    }

    public CameraPreviewFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // The tap counts as consumed only when the listener exists and returns true.
                return mListener != null && mListener.onSingleTapUp(e);
            }
        });
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The scale factor is the ratio of the current finger span to the previous one.
                // For example, spreading the fingers from 200 to 220 pixels gives 1.1, and
                // pinching in gives a value below 1.
                return mListener != null && mListener.onZoomValueChanged(detector.getScaleFactor());
            }
        });
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The tap detector sees each event first, and the scale detector gets only the events the
        // tap detector did not consume.
        if (!mGestureDetector.onTouchEvent(event)) {
            return mScaleDetector.onTouchEvent(event);
        }
        return true;
    }

    /**
     * Each method returns true when it handled the gesture.
     */
    public interface Listener {
        boolean onSingleTapUp(MotionEvent e);

        boolean onZoomValueChanged(float factor);
    }
}
