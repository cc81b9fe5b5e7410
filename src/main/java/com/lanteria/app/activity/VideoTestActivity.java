/*
 * Plays a fixed HLS live stream full screen and turns vertical swipes into volume and brightness
 * changes. Playback starts in onCreate; errors show a toast, and completion does nothing. On each
 * ACTION_DOWN, onTouchEvent records the start point, the shorter screen side and the current music
 * volume. Each ACTION_MOVE then turns the distance from that start into a change. Swipes starting
 * on the right half set the music stream volume, and swipes on the left half set this window's
 * brightness.
 */
package com.lanteria.app.activity;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.widget.PLVideoView;
import com.lanteria.app.R;

/**
 * 视频播放页面
 */
public class VideoTestActivity extends AppCompatActivity implements PLMediaPlayer.OnErrorListener, PLMediaPlayer.OnCompletionListener {

    private PLVideoView PLVideoView;
    private GestureDetector detector;
    private int screenWidth;
    private int screenHeight;

    private AudioManager audioManager;
    /**
     * maxVolume scales swipes; currentVolume tracks the last value written by
     * updateVolumeProgress.
     */
    private int maxVolume, currentVolume;
    private int mVol;
    /**
     * Shorter screen side, so a swipe of that length maps to the full volume or brightness range.
     */
    private int touchRang;
    private float startY;
    private float press;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_video_test);
        PLVideoView = (PLVideoView) findViewById(R.id.VideoView);
        initial();
        String url = "http://gslb.tv.sohu.com/live?cid=222612&type=hls";
        String path = url;
        PLVideoView.setVideoPath(path);
        PLVideoView.setOnErrorListener(this);
        PLVideoView.setOnCompletionListener(this);
        View loadingView = findViewById(R.id.LoadingView);
        // The same loading view serves as the buffering indicator and as the cover shown before
        // the first frame.
        PLVideoView.setBufferingIndicator(loadingView);
        PLVideoView.setOnCompletionListener(this);
        PLVideoView.setCoverView(findViewById(R.id.LoadingView));
        PLVideoView.start();
    }

    /**
     * 初始化手势识别、屏幕尺寸和音量
     */
    private void initial() {
        //手势识别
        detector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            //长按后的回调
            @Override
            public void onLongPress(MotionEvent e) {
                super.onLongPress(e);
            }

            //实现双击后的回调
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return super.onDoubleTap(e);
            }

            //实现点击后的回调
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return super.onSingleTapConfirmed(e);
            }
        });

//获取窗口的宽高
        DisplayMetrics outMetrics = new DisplayMetrics();
        // Screen size is read once here, so rotating later keeps the old width used for the
        // left/right split.
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        screenWidth = outMetrics.widthPixels;
        screenHeight = outMetrics.heightPixels;
//获取音频管理者对象
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
//获取当前音量
        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
//获取最大音量
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }


    @Override
    public boolean onError(PLMediaPlayer plMediaPlayer, int i) {
        Toast.makeText(this, "播放失败", Toast.LENGTH_SHORT).show();
        // Shows a toast and returns false, leaving any further error handling to the player.
        return false;
    }

    @Override
    public void onCompletion(PLMediaPlayer plMediaPlayer) {

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event goes to the gesture detector first, but its callbacks only call the default
        // handlers.
        detector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //记录按下的位置和当前音量
                press = event.getX();
                startY = event.getY();
                touchRang = Math.min(screenHeight, screenWidth);
                mVol = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                break;

            case MotionEvent.ACTION_MOVE:
                // The half-screen test uses the x position of the first touch, so a swipe that
                // crosses the middle keeps its original role.
                if (press > screenWidth / 2) {
                    float endY = event.getY();
                    //滑动距离
                    float distanceY = startY - endY;
                    //改变的音量
                    float delta = (distanceY / touchRang) * maxVolume;
                    //最终声音
                    int volume = (int) Math.min(Math.max(mVol + delta, 0), maxVolume);
                    if (delta != 0) {
                        updateVolumeProgress(volume);
                    }
                } else {
                    //左半屏滑动调节亮度
                    float end = event.getY();
                    float distanceY = startY - end;
                    float user = (distanceY / touchRang) * 255f;
                    // The base is the system brightness setting (255 if unreadable), read on every
                    // move, not the window's current value.
                    int screen = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255);
                    // For example, a system value of 128 plus a 540/1080 swipe (+127.5) is clamped
                    // to 255. The floor of 30 stops the screen from going fully dark.
                    int trueScreen = (int) Math.min(Math.max(screen + user, 30), 255);
                    WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
                    // Window brightness takes a 0 to 1 fraction, so 255 maps to 1.0 and 30 to
                    // about 0.12. Only this window changes, not the system setting.
                    layoutParams.screenBrightness = (float) trueScreen / 255;
                    getWindow().setAttributes(layoutParams);

                }


                break;
            default:

        }
        return super.onTouchEvent(event);
    }

    /**
     * 更新音量进度
     *
     * @param progress 新的音量值
     */
    private void updateVolumeProgress(int progress) {
        //修改当前播放的音频音量
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
        // Flag 0 changes the stream volume without showing the system volume panel.
        currentVolume = progress;
    }
}
