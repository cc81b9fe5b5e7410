/*
 * A full-screen player screen that streams the video at the Intent's "path" extra, loads an image
 * from "gg_url" into mImgGuangGao, and lets the user change volume and window brightness with
 * vertical swipes. onCreate binds the views, builds the gesture detector and reads the audio
 * stream limits, then configures the player options before setting the path; playback starts only
 * once the player reports it is prepared. One Handler runs a self-repeating clock tick (message 0)
 * and a delayed HIDE_MEDIA_CONROLLER message that hides the top and bottom bars; most interactions
 * remove and re-post that message to restart a 5-second countdown. Volume state is spread over
 * currentVolume, isMute, the voice seekbar and the system music stream, which updateVolume and
 * updateVolumeProgress keep in step.
 */
package com.lanteria.app.activity.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.widget.PLVideoView;
import com.lanteria.app.R;
import com.lanteria.app.activity.ShopGoodsWebActivity;
import com.zhy.autolayout.AutoLinearLayout;

import java.text.SimpleDateFormat;
import java.util.Date;

public class FullScreenVideoActivity extends Activity {
    private TextView tvName;
    private TextView tvSystemtime;
    private TextView tvCurrent;
    private TextView tvDuration;
    private ImageView btnVideoPlayPause;
    private ImageView btnVideoExit;
    private ImageView btnVideoVoice;
    private Button btnVideoSwichScreen;
    private SeekBar seekbarVideo;
    private SeekBar seekbarVoice;


    private static final int SHOW_NET_SPEED = 3;
    private final static int SCREEN_DEFAULT = 1;
    private final static int SCREEN_FULL = 2;
    private PLVideoView PLVideoView;
    private TextView LoadingView;
    private String path;
    private AudioManager audioManager;
    private int currentVolume;
    private int maxVolume;
    private boolean isMute;
    private GestureDetector detector;
    private int screenWidth;
    private int screenHeight;
    private static final int HIDE_MEDIA_CONROLLER = 2;
    private AutoLinearLayout llTop;
    private AutoLinearLayout llBottom;
    /**
     * Set only by showMediaConroller and hideMediaConroller; a confirmed single tap reads it to
     * decide whether to hide or show the bars.
     */
    private boolean isShowMediaController;
    /**
     * starTY and press hold the ACTION_DOWN coordinates; press (the x value) picks volume or
     * brightness for the whole swipe.
     */
    private float starTY;

    private float press;
    /**
     * A vertical swipe of this many pixels moves volume or brightness across its full range; it is
     * the smaller of the two screen dimensions.
     */
    private int touchRang;
    /**
     * Stream volume at the start of the swipe, so each move event sets the volume from this base
     * plus the total distance, not by adding step after step.
     */
    private int mVol;
    private ImageView mImgGuangGao;
    private String mGgUrl;
    private String mGgPath;
    private ImageView start;//中间开始暂停按钮


    //定义Handler消息
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    String systemTime = getSystemTime();
                    tvSystemtime.setText(systemTime);
                    // Re-posting from inside the handler keeps the clock refreshing once a second
                    // until removeCallbacksAndMessages(null) clears the queue.
                    handler.sendEmptyMessageDelayed(0, 1000);
                    break;
                case HIDE_MEDIA_CONROLLER:
                    hideMediaConroller();
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * 播放硬解
     */
    public static final int MEDIA_CODEC_HW_DECODE = 1;
    /**
     * 播放软解
     */
    public static final int MEDIA_CODEC_SW_DECODE = 0;
    /**
     * 自动选择解码方式
     */
    public static final int MEDIA_CODEC_AUTO = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar and keeps the screen on while the video is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_video_full);

        // initView must run first because everything after it uses the bound views; initVideo sets
        // audioManager and maxVolume, which the seekbar setup and updateVolume(7) below depend on.
        initView();
        initVideo();
        try {
            path = getIntent().getStringExtra("path");
            mGgPath = getIntent().getStringExtra("gg_path");
            mGgUrl = getIntent().getStringExtra("gg_url");
            Glide.with(getApplicationContext())
                    .load(mGgUrl)//加载的url
                    .centerCrop()
                    .into(mImgGuangGao);
        } catch (Exception e) {
            // A failure here is only printed, so setup continues and the player still gets
            // whatever path was read.
            e.printStackTrace();
        }
        Log.e("TAGresponse", "path" + path);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        /* 1 Create a AVOptions object*/
        AVOptions options = new AVOptions();
        // MEDIA_CODEC_AUTO (2) lets the player choose between hardware and software decoding.
        options.setInteger("mediacodec", MEDIA_CODEC_AUTO);
        /* the unit of timeout is ms here */
        options.setInteger("timeout", 10000);

        options.setInteger("cache-buffer-duration", 500);
        options.setInteger("max-cache-buffer-duration", 4000);

        /* 2 Set AVOptions, must set before setVideoPath() or setVideoURI() */
        PLVideoView.setAVOptions(options);

        PLVideoView.setDisplayAspectRatio(3);
        PLVideoView.setVideoPath(path);//把地址的对象传进去就可以
        // Playback is not started directly; start() runs only after the player has prepared the
        // stream.
        PLVideoView.setOnPreparedListener(new PLMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(PLMediaPlayer plMediaPlayer, int i) {
                PLVideoView.start();//视频就可以播放
            }
        });

        String systemTime = getSystemTime();
        tvSystemtime.setText(systemTime);

        // Starts the clock loop; the time is already shown once above, so the first tick comes a
        // second later.
        handler.sendEmptyMessageDelayed(0, 1000);

        // The control bars hide by themselves 5 seconds after launch unless something restarts the
        // countdown.
        handler.sendEmptyMessageDelayed(HIDE_MEDIA_CONROLLER, 5000);

        initListener();

        //设置最大音量
        seekbarVoice.setMax(maxVolume);
        // Sets the music stream and the seekbar to index 7 at launch, whatever the volume was
        // before; isMute is still false, so the non-mute branch runs.
        updateVolume(7);
    }

    private void initVideo() {

        // Fed every touch from onTouchEvent; a long press toggles play and pause, and a single tap
        // that is not part of a double tap toggles the bars.
        detector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                super.onLongPress(e);
                // 长按切换播放/暂停
                playAndPause();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return super.onDoubleTap(e);
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (isShowMediaController) {//检测当前控制面板是否在显示
                    //如果现在是显示，立即隐藏
                    hideMediaConroller();
                    //同时删除隐藏得保消息
                    handler.removeMessages(HIDE_MEDIA_CONROLLER);
                } else {
                    //显示，并且5秒后自动隐藏
                    showMediaConroller();
                    // When the bars are shown by a tap, the 5-second countdown starts again.
                    handler.sendEmptyMessageDelayed(HIDE_MEDIA_CONROLLER, 5000);
                }
                return super.onSingleTapConfirmed(e);
            }
        });


        //获取屏幕宽高
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // This first reading is replaced by updateVolume(7) when onCreate finishes.
        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

    }

    private void showMediaConroller() {
        isShowMediaController = true;
        llTop.setVisibility(View.VISIBLE);
        llBottom.setVisibility(View.VISIBLE);
    }

    private void hideMediaConroller() {
        isShowMediaController = false;
        llTop.setVisibility(View.GONE);
        llBottom.setVisibility(View.GONE);
    }

    /**
     * Keeps three views in step with the player: when paused, mImgGuangGao and the centre start
     * button are shown and the bar icon becomes play; when resumed, both are hidden and the icon
     * becomes pause.
     */
    private void playAndPause() {
        if (PLVideoView.isPlaying()) {//判断当前是否在播放，如果是播放，点击后，就暂停，按钮显示为播放
            PLVideoView.pause();
            mImgGuangGao.setVisibility(View.VISIBLE);
            start.setVisibility(View.VISIBLE);
            btnVideoPlayPause.setImageResource(R.drawable.copy_23);
        } else {//点击后就播放，按钮显示为暂停
            PLVideoView.start();
            mImgGuangGao.setVisibility(View.GONE);
            start.setVisibility(View.GONE);
            btnVideoPlayPause.setImageResource(R.drawable.pause_video);
        }
    }

    private void initListener() {
        // 暂停和播放
        btnVideoPlayPause.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                playAndPause();
                // Removing before sending leaves only one pending hide message, so the countdown
                // restarts from this click.
                handler.removeMessages(HIDE_MEDIA_CONROLLER);
                handler.sendEmptyMessageDelayed(HIDE_MEDIA_CONROLLER, 5000);
            }
        });

        start.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                playAndPause();
                handler.removeMessages(HIDE_MEDIA_CONROLLER);
                handler.sendEmptyMessageDelayed(HIDE_MEDIA_CONROLLER, 5000);
            }
        });
        // The player shows LoadingView itself while it is buffering.
        PLVideoView.setBufferingIndicator(LoadingView);

        // 返回按钮
        btnVideoExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.removeMessages(HIDE_MEDIA_CONROLLER);
                handler.sendEmptyMessageDelayed(HIDE_MEDIA_CONROLLER, 5000);
                finish();
            }
        });

        // 退出全屏
        btnVideoSwichScreen.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                handler.removeMessages(HIDE_MEDIA_CONROLLER);
                handler.sendEmptyMessageDelayed(HIDE_MEDIA_CONROLLER, 5000);
                finish();
            }
        });

        seekbarVoice.setOnSeekBarChangeListener(new MyVoiceOnSeekBarChangeListener());
        btnVideoVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Muting leaves currentVolume unchanged, so unmuting restores the old level: with
                // currentVolume 5, the first click sets the stream and seekbar to 0, and the next
                // sets them back to 5.
                isMute = !isMute;
                updateVolume(currentVolume);
            }
        });



        PLVideoView.setOnErrorListener(new PLMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(PLMediaPlayer plMediaPlayer, int i) {

                Log.e("TAGonError", "onError播放错污" + i);

                // Reloads the same path and starts again each time the player reports an error;
                // returning true marks the error as handled.
                PLVideoView.pause();
                PLVideoView.setVideoPath(path);
                PLVideoView.start();
                return true;
            }
        });

        mImgGuangGao.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the web screen with mGgPath as its URL and empty title and article extras.
                startActivity(new Intent(FullScreenVideoActivity.this, ShopGoodsWebActivity.class).putExtra("GOODS_SHOP_URL", "" + mGgPath).putExtra("WEB_TITLE", "").putExtra("AD_ARTICLE_ID", ""));
            }
        });
    }

    /**
     * 更新音量
     *
     * @param volume
     */
    private void updateVolume(int volume) {
        // In the mute branch the stream and seekbar go to 0, but currentVolume still records the
        // requested volume.
        if (isMute) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
            seekbarVoice.setProgress(0);
        } else {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
            seekbarVoice.setProgress(volume);
        }
        currentVolume = volume;
    }

    private void initView() {
        PLVideoView = (PLVideoView) findViewById(R.id.PLVideoView);
        llTop = (AutoLinearLayout) findViewById(R.id.ll_top);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvSystemtime = (TextView) findViewById(R.id.tv_system_time);
        btnVideoVoice = (ImageView) findViewById(R.id.btn_video_voice);
        seekbarVoice = (SeekBar) findViewById(R.id.seekbar_voice);
        llBottom = (AutoLinearLayout) findViewById(R.id.ll_bottom);
        tvCurrent = (TextView) findViewById(R.id.tv_current);
        seekbarVideo = (SeekBar) findViewById(R.id.seekbar_video);
        tvDuration = (TextView) findViewById(R.id.tv_duration);
        btnVideoExit = (ImageView) findViewById(R.id.btn_video_exit);
        btnVideoPlayPause = (ImageView) findViewById(R.id.btn_video_pause);
        btnVideoSwichScreen = (Button) findViewById(R.id.btn_video_swich_screen);
        LoadingView = (TextView) findViewById(R.id.LoadingView);
        start = (ImageView) findViewById(R.id.start);
        mImgGuangGao = ((ImageView) findViewById(R.id.img_guangGao));
    }

    //监听手势触摸
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Every event goes to the gesture detector first so taps and long presses are recognised,
        // then the same event also drives the swipe handling below.
        detector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 手指按下的把当前的位置作为起点
                press = event.getX();
                starTY = event.getY();
                // 取屏幕宽高中较小的值作为滑动范围
                touchRang = Math.min(screenHeight, screenWidth);
                // 获取当前音量
                mVol = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

                // Holding a finger down cancels the pending hide so the bars stay up during a
                // gesture; ACTION_UP starts the countdown again.
                handler.removeMessages(HIDE_MEDIA_CONROLLER);
                break;
            case MotionEvent.ACTION_MOVE:

                if (press > screenWidth / 2) {
                    // 当前位置
                    float endy = event.getY();
                    float detalY = starTY - endy;
                    // Example: touchRang 1080, maxVolume 15, mVol 5, finger moved up 360 px gives
                    // detal 5 and value 10; the result is clamped to 0..maxVolume.
                    float detal = detalY / touchRang * maxVolume;
                    int value = (int) Math.min(Math.max(mVol + detal, 0), maxVolume);
                    // No vertical movement gives detal 0, and the volume is not rewritten.
                    if (detal != 0) {
                        updateVolumeProgress(value);
                    }
                    // 屏幕右边滑动，控制声音
                } else {
                    // 当前位置
                    float endy = event.getY();
                    float detalY = starTY - endy;
                    // Brightness starts from the system setting (255 if it cannot be read) plus
                    // the swipe delta scaled to 255, clamped to 30..255. Example: setting 200,
                    // touchRang 1080, finger moved down 540 px gives detal -127.5, value 72, and
                    // window brightness of about 0.28.
                    float detal = detalY / touchRang * 255;
                    int mb = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255);
                    int value = (int) Math.min(Math.max(mb + detal, 30), 255);
                    WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
                    // Only this window's brightness changes, not the system setting, so each move
                    // recomputes from the unchanged system value.
                    localLayoutParams.screenBrightness = value / 255.0f;
                    getWindow().setAttributes(localLayoutParams);
                    // 屏幕左边滑动，控制亮度
                }

                break;
            case MotionEvent.ACTION_UP:
                handler.sendEmptyMessageDelayed(HIDE_MEDIA_CONROLLER, 5000);
                break;
        }
        return super.onTouchEvent(event);
    }

    // 监听按键事件
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys return true, so the default volume handling does not also run; other keys go
        // to the superclass.
        boolean flag = true;
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            // Steps one index at a time, kept within 0..maxVolume.
            currentVolume = Math.max(currentVolume - 1, 0);
            updateVolumeProgress(currentVolume);
            handler.removeMessages(HIDE_MEDIA_CONROLLER);
            handler.sendEmptyMessageDelayed(HIDE_MEDIA_CONROLLER, 5000);
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            currentVolume = Math.min(currentVolume + 1, maxVolume);
            updateVolumeProgress(currentVolume);
            handler.removeMessages(HIDE_MEDIA_CONROLLER);
            handler.sendEmptyMessageDelayed(HIDE_MEDIA_CONROLLER, 5000);
        } else {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // Clears the clock loop and any pending hide before finishing; the key is then
                // also passed to the superclass.
                handler.removeCallbacksAndMessages(null);
                finish();
            }
            flag = super.onKeyDown(keyCode, event);
        }

        return flag;
    }

    /**
     * 更新音量进度
     *
     * @param volume
     */
    private void updateVolumeProgress(int volume) {
        // Unlike updateVolume, this sets isMute from the volume itself: 0 counts as muted, and any
        // higher value unmutes.
        Log.e("TAG", "volume" + volume);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        seekbarVoice.setProgress(volume);
        if (volume <= 0) {
            isMute = true;
        } else {
            isMute = false;
        }
        currentVolume = volume;
    }

    /**
     * 得到系统时间
     *
     * @return
     */
    private String getSystemTime() {
        // 24-hour time with seconds, matching the once-a-second refresh.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
        return format.format(new Date());

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The image is hidden on every resume, including the first one.
        mImgGuangGao.setVisibility(View.GONE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // onResume does not call start(), so after the screen returns the video stays paused until
        // the user plays it.
        PLVideoView.pause();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops and releases the player; clearing the handler afterwards stops the clock loop from
        // posting to a destroyed activity.
        PLVideoView.stopPlayback();//释放
        // 释放资源
        handler.removeCallbacksAndMessages(null);

    }

    // 音量监听器
    class MyVoiceOnSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only drags by the user change the volume; setProgress calls from updateVolume and
            // updateVolumeProgress would otherwise run this again.
            if (fromUser)
                updateVolumeProgress(progress);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Dragging the volume bar keeps the bars visible; releasing it restarts the 5-second
            // hide countdown.
            handler.removeMessages(HIDE_MEDIA_CONROLLER);
        }


        //滑动结束
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            handler.sendEmptyMessageDelayed(HIDE_MEDIA_CONROLLER, 5000);
        }
    }

}
