// Stand-in for the Qiniu PLDroid streaming SDK's MediaStreamingManager. Camera capture and
// publishing are the device's and the streaming service's part: prepare reports READY, and
// startStreaming reports CONNECTING then STREAMING, to the state listener on the main thread.
package com.qiniu.pili.droid.streaming;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.qiniu.pili.droid.streaming.widget.AspectFrameLayout;

public class MediaStreamingManager {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private StreamingStateChangedListener stateListener;
    private boolean prepared;
    private boolean streaming;
    private int zoom;

    public MediaStreamingManager(Context context, AspectFrameLayout previewLayout, View previewView, AVCodecType codecType) {
    }

    public MediaStreamingManager(Context context, View previewView, AVCodecType codecType) {
    }

    public void setStreamingStateListener(StreamingStateChangedListener listener) {
        stateListener = listener;
    }

    /**
     * Session and status listeners are dropped here and never called, unlike the SDK, which calls
     * them while streaming.
     */
    public void setStreamingSessionListener(StreamingSessionListener listener) {
    }

    public void setStreamStatusCallback(StreamStatusCallback callback) {
    }

    /** watermarkSetting: the stand-in draws no watermark. */
    public boolean prepare(CameraStreamingSetting cameraSetting, MicrophoneStreamingSetting microphoneSetting,
                           Object watermarkSetting, StreamingProfile profile) {
        prepared = true;
        report(StreamingState.READY);
        return true;
    }

    public void setStreamingProfile(StreamingProfile profile) {
    }

    public boolean resume() {
        return prepared;
    }

    public void pause() {
    }

    public void destroy() {
        prepared = false;
        streaming = false;
    }

    public synchronized boolean startStreaming() {
        if (!prepared) {
            return false;
        }
        if (!streaming) {
            streaming = true;
            report(StreamingState.CONNECTING);
            report(StreamingState.STREAMING);
        }
        return true;
    }

    public synchronized boolean stopStreaming() {
        if (streaming) {
            streaming = false;
            report(StreamingState.SHUTDOWN);
        }
        return true;
    }

    public boolean switchCamera() {
        return prepared;
    }

    public void mute(boolean mute) {
    }

    public void notifyActivityOrientationChanged() {
    }

    /**
     * Zoom is always unsupported, with maximum 0, unlike the SDK, which asks the open camera;
     * setZoomValue still sets what getZoom returns.
     */
    public boolean isZoomSupported() {
        return false;
    }

    public int getZoom() {
        return zoom;
    }

    public int getMaxZoom() {
        return 0;
    }

    public void setZoomValue(int zoom) {
        this.zoom = zoom;
    }

    private void report(final StreamingState state) {
        mainHandler.post(() -> {
            if (stateListener != null) {
                stateListener.onStateChanged(state, null);
            }
        });
    }
}
