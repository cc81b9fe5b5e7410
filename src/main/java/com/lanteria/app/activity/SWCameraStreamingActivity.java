/*
 * Runs a host's live broadcast. It reads the push address and broadcast details from the launching
 * intent, prepares a streaming manager that pushes the back camera with a beauty filter, and
 * starts pushing when the manager reports READY. While live, a main-thread handler advances an
 * elapsed-time counter every second and reloads the comment list ten seconds after each successful
 * fetch. Streaming state callbacks set up the zoom slider, report the broadcast state to the
 * server, and on stream errors open a blocking dialog that either ends the broadcast or fetches a
 * new push address and restarts. Lifecycle methods pause, resume, stop and destroy the manager and
 * switch the push-notification service off while the screen is in front.
 */
package com.lanteria.app.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.LogUtils;
import com.qiniu.android.dns.DnsManager;
import com.qiniu.android.dns.IResolver;
import com.qiniu.android.dns.NetworkInfo;
import com.qiniu.android.dns.http.DnspodFree;
import com.qiniu.android.dns.local.AndroidDnsServer;
import com.qiniu.android.dns.local.Resolver;
import com.qiniu.pili.droid.streaming.AVCodecType;
import com.qiniu.pili.droid.streaming.CameraStreamingSetting;
import com.qiniu.pili.droid.streaming.MediaStreamingManager;
import com.qiniu.pili.droid.streaming.MicrophoneStreamingSetting;
import com.qiniu.pili.droid.streaming.StreamingProfile;
import com.qiniu.pili.droid.streaming.StreamingSessionListener;
import com.qiniu.pili.droid.streaming.StreamingState;
import com.qiniu.pili.droid.streaming.StreamingStateChangedListener;
import com.qiniu.pili.droid.streaming.widget.AspectFrameLayout;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.brvah.MyFansActivity;
import com.lanteria.app.activity.brvah.MyFollowActivity;
import com.lanteria.app.activity.loginactivity.NewLoginActivity;
import com.lanteria.app.activity.video.ShowTakeGoodUtils;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.moudel.Comments;
import com.lanteria.app.moudel.Status;
import com.lanteria.app.utils.AppUtils;
import com.lanteria.app.utils.CameraPreviewFrameView;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.NetWorkCheckTool;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.ShowDialogUtils;
import com.lanteria.app.utils.SoftKeyboardStateHelper;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.utils.netutil.HttpCallBack;
import com.lanteria.app.utils.netutil.HttpRequestClients;
import com.lanteria.app.utils.netutil.ServerCallbackModel;
import com.lanteria.app.widget.CircleImageView;
import com.lanteria.app.widget.VerticalSeekBar;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.IOException;
import java.net.InetAddress;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

/**
 * Acts as its own listener for streaming state, preview frame and session events, so the streaming
 * manager reports back into this activity's methods.
 */
public class SWCameraStreamingActivity extends BaseActivity implements StreamingStateChangedListener, CameraPreviewFrameView.Listener, StreamingSessionListener  {
    private static final String TAG = "SWCameraStreamingActivi";
    private ImageView iv_exit;
    private TextView tv_mem;
    private String push, shareurl;
    private ImageView iv_sh;
    private ImageView tv_mallCart;
    private CircleImageView iv_he;
    private AspectFrameLayout cameraPreview_afl;
    private String mArticel_ID;
    private TextView tv_time;
    /**
     * hour, minuts and second hold the elapsed broadcast time. Only message 3 on the handler
     * advances them, and they are never reset.
     */
    private int hour;
    private int minuts;
    private int second;
    private String des;
    private ImageView iv_Edit, iv_share;
    private EditText editText, etnl;
    private ListView lv;
    private LinearLayout linearLayout;
    private String name, memberid;
    private ImageView iv_switch;
    private String imga;
    private RecyclerView rv_pl;
    private VerticalSeekBar seekBar;
    /**
     * Both are filled from the manager on each CONNECTING state and bound the zoom slider.
     */
    private int maxZoom,currntzoom;
    private String img;
    private ShowTakeGoodUtils takeGoodUtils;

    /**
     * Created on the thread that builds the activity, so messages run on the main thread. Message
     * 2 refetches comments. Message 3 advances the clock by one second and schedules itself again.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2:
                    connectCom();
                    break;
                case 3:
                    // Carries seconds into minutes and minutes into hours. For example, 0:59
                    // becomes second 60, which resets to 0 and raises minuts to 1, giving "01:00";
                    // 59:59 rolls over to hour 1.
                    second ++;
                    if (second == 60) {
                        second=0;
                        minuts++;
                        if (minuts == 60) {
                            minuts =0;
                            hour++;
                        }
                    }
                    // Minutes and seconds are zero-padded to two digits. Hours appear only once
                    // non-zero and are not padded, so 1 h 5 min 9 s shows "1:05:09".
                    tv_time.setText((hour > 0 ? hour+":" :"")+((minuts > 9)?minuts:("0"+minuts)) + ":"+ ((second > 9)?second:("0"+ second)));
                    // Re-posting keeps the clock ticking until onDestroy clears the handler's
                    // queue.
                    handler.sendEmptyMessageDelayed(3, 1000);
                    break;
            }
        }
    };
    MediaStreamingManager streamingManager;
    private StreamingProfile streamingProfile;
    /**
     * Taken from the "isTake" extra. Any non-zero value shows the shopping-cart button.
     */
    private int selecetedNum = 0;
    private MicrophoneStreamingSetting mMicrophoneStreamingSetting;
    /**
     * The part of the push string before the first '|', used as the publish URL.
     */
    private String urlPush;

    /**
     * Builds a resolver chain in order: an HTTP-based resolver, the device's default resolver, and
     * a resolver at a fixed address.
     */
    private static DnsManager getMyDnsManager() {
        IResolver dnspod = new DnspodFree();
        IResolver resolver =AndroidDnsServer.defaultResolver();
        IResolver r2 = null;
        try {
            r2 = new Resolver(InetAddress.getByName("119.29.29.29"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new DnsManager(NetworkInfo.normal, new IResolver[]{dnspod, resolver, r2});
    }

    /**
     * Shows a modal, non-cancelable dialog whose buttons depend on isType. When true, confirm
     * stops streaming and closes the screen, and cancel (labelled 取消) only dismisses. When false,
     * confirm retries through RetrieveLvb, and cancel (labelled 退出) stops streaming and closes.
     */
    private void showNetWorkDialog(String name , final String sure,final boolean isType) {
        // A thread without a looper, such as a streaming callback thread, gets one prepared here
        // so the dialog can run on it.
        final boolean ownLooper = Looper.myLooper() == null;
        if (ownLooper) {
            Looper.prepare();
        }
        final Looper looper = Looper.myLooper();
        final Dialog dialog = new Dialog(SWCameraStreamingActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            /* 设置点击空白无法推出*/
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_live);
        TextView tv_text = (TextView) window.findViewById(R.id.dialog_text);
        TextView tv_sure = (TextView) window.findViewById(R.id.dialog_sure);
        TextView tv_cancel = (TextView) window.findViewById(R.id.dialog_cancel);
        tv_text.setText(name);
        tv_sure.setText(sure);
        if (isType){
            tv_cancel.setText("取消");
        }else {
            tv_cancel.setText("退出");
        }
        // Quitting the looper on dismiss lets the Looper.loop call at the end return, which frees
        // the calling thread.
        dialog.setOnDismissListener(d -> {
            if (ownLooper) {
                looper.quitSafely();
            }
        });
        dialog.show();
        tv_sure.setOnClickListener(v -> {
            if (isType  ){
                dialog.dismiss();
                streamingManager.stopStreaming();
                finish();
            }else {
                // With no network, tapping confirm does nothing and the dialog stays open, so the
                // host can retry later or exit.
                if (NetWorkCheckTool.isNetworkAvailable(this)) {
                    dialog.dismiss();
                    RetrieveLvb();
                }
            }
        });
        tv_cancel.setOnClickListener(v -> {
            if (isType){
                dialog.dismiss();
            }else { dialog.dismiss();
                streamingManager.stopStreaming();
                finish();
            }
        });
        // Blocks the calling thread until the dialog is dismissed. It must come after every
        // listener is attached, because nothing after it runs until the loop ends.
        if (ownLooper) {
            Looper.loop();
        }
    }
    /**
     * Order matters. initView reads the intent extras that connectCom (the article id),
     * initListener (the views) and the push split below depend on, and the window flags and title
     * feature are set before setContentView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarCompat.compat(SWCameraStreamingActivity.this, Color.parseColor("#a5b4bb"));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_swc);
        initView();
        connectCom();
        initListener();
        // When the keyboard closes, the control buttons hidden by the edit button come back and
        // the comment input bar is hidden again.
        SoftKeyboardStateHelper softKeyboardStateHelper = new SoftKeyboardStateHelper(findViewById(R.id.activity_swc));
        softKeyboardStateHelper.addSoftKeyboardStateListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {

            }

            @Override
            public void onSoftKeyboardClosed() {
                Log.i(TAG, "onSoftKeyboardClosed: 111111111111");
                iv_sh.setVisibility(View.VISIBLE);
                iv_exit.setVisibility(View.VISIBLE);
                iv_Edit.setVisibility(View.VISIBLE);
                iv_share.setVisibility(View.VISIBLE);
                iv_switch.setVisibility(View.VISIBLE);
                linearLayout.setVisibility(View.GONE);
            }
        });
        GlideUtils.loadHead(this, SPUtils.getPrefString(SWCameraStreamingActivity.this,"headimgurl",""),iv_he);
        tv_mem.setText("直播间号："+memberid);
        urlPush = push.split("\\|")[0];
        Log.e("TAGresponse", "urlPush" + urlPush);
        // Toggles the microphone. The first tap mutes and shows the off icon, and the next tap
        // unmutes. flag belongs to this listener instance.
        iv_share.setOnClickListener(new View.OnClickListener() {
            boolean flag = true;//标记

            @Override
            public void onClick(View v) {
                if (flag) {
                    flag = false;
                    streamingManager.mute(true);
                    iv_share.setBackgroundResource(R.drawable.linkmic_off_normal);
                } else {
                    flag = true;
                    streamingManager.mute(false);
                    iv_share.setBackgroundResource(R.drawable.linkmic_on_normal);
                }
            }
        });
        cameraPreview_afl = (AspectFrameLayout) findViewById(R.id.cameraPreview_afl);
        cameraPreview_afl.setShowMode(AspectFrameLayout.SHOW_MODE.REAL);
        CameraPreviewFrameView cameraPreviewFrameView =
                (CameraPreviewFrameView) findViewById(R.id.cameraPreview_surfaceView);
        cameraPreviewFrameView.setListener(this);
        // The "rtmp" extra must parse as a URI; if setPublishUrl throws, streamingManager stays
        // unset and the catch below closes the screen.
        streamingProfile = new StreamingProfile();
        try {
            // Profile settings are fixed here. The encoding orientation is changed later only by
            // onConfigurationChanged, and the publish URL only by RetrieveLvb.
            streamingProfile.setVideoQuality(11)
                    .setAudioQuality(11)
                    .setEncodingSizeLevel(1)
                    .setBitrateAdjustMode(StreamingProfile.BitrateAdjustMode.Auto)
                    .setEncoderRCMode(StreamingProfile.EncoderRCModes.QUALITY_PRIORITY)
                    .setFpsControllerEnable(true)
                    .setStreamStatusConfig(new StreamingProfile.StreamStatusConfig(3))
                    .setPublishUrl(urlPush)
                    .setSendingBufferProfile(new StreamingProfile.SendingBufferProfile(0.2f, 0.8f, 3.0f, 20 * 1000));
            CameraStreamingSetting cameraStreamingSetting = new CameraStreamingSetting();
            cameraStreamingSetting.setCameraId(Camera.CameraInfo.CAMERA_FACING_BACK)
                    .setContinuousFocusModeEnabled(true)
                    .setFaceBeautySetting(new CameraStreamingSetting.FaceBeautySetting(1.0f, 1.0f, 0.8f))
                    .setVideoFilter(CameraStreamingSetting.VIDEO_FILTER_TYPE.VIDEO_FILTER_BEAUTY)
                    .setCameraPrvSizeLevel(CameraStreamingSetting.PREVIEW_SIZE_LEVEL.LARGE)
                    .setCameraPrvSizeRatio(CameraStreamingSetting.PREVIEW_SIZE_RATIO.RATIO_16_9);
            // The manager renders the camera preview into the frame view, sizes the aspect layout
            // around it, and encodes video and audio in hardware.
            streamingManager = new MediaStreamingManager(this, cameraPreview_afl,
                    cameraPreviewFrameView, AVCodecType.HW_VIDEO_WITH_HW_AUDIO_CODEC);
            mMicrophoneStreamingSetting = new MicrophoneStreamingSetting();
            streamingManager.setStreamingSessionListener(this);
            mMicrophoneStreamingSetting.setBluetoothSCOEnabled(false);
            // After prepare, the manager moves to READY on its own. The state listener set next
            // turns that into startStreaming inside onStateChanged.
            streamingManager.prepare(cameraStreamingSetting, null, null, streamingProfile);
            streamingManager.setStreamingStateListener(this);
            // The switch button is wired only when the manager exists, so after a bad URL it does
            // nothing.
            iv_switch.setOnClickListener(v -> streamingManager.switchCamera());
        } catch (URISyntaxException e) {
            e.printStackTrace();
            // With no manager to push through, the host is told and the screen closes.
            Toast.makeText(this, "直播推流地址有误", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Wires the exit, share, edit, confirm and cart buttons. The edit button hides the controls,
     * shows the input bar, focuses it and toggles the keyboard.
     */
    private void initListener() {
        iv_exit.setOnClickListener(v -> ExitLiveing());
        iv_sh.setOnClickListener(v -> shareLive());
        iv_Edit.setOnClickListener(v -> {
            iv_exit.setVisibility(View.GONE);
            iv_Edit.setVisibility(View.GONE);
            iv_share.setVisibility(View.GONE);
            iv_switch.setVisibility(View.GONE);
            iv_sh.setVisibility(View.GONE);
            linearLayout.setVisibility(View.VISIBLE);
            etnl.requestFocus(); //让editView获取焦点
            InputMethodManager imm = (InputMethodManager) getSystemService(SWCameraStreamingActivity.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
            iv_share.setVisibility(View.GONE);
        });
        // Tapping the confirm field reverses the edit mode. It restores the controls, toggles the
        // keyboard if the input method is active, and clears the typed text.
        editText.setOnClickListener(v -> {
            iv_sh.setVisibility(View.VISIBLE);
            iv_exit.setVisibility(View.VISIBLE);
            iv_Edit.setVisibility(View.VISIBLE);
            iv_share.setVisibility(View.VISIBLE);
            iv_switch.setVisibility(View.VISIBLE);
            linearLayout.setVisibility(View.GONE);
            InputMethodManager imm = (InputMethodManager) getSystemService(SWCameraStreamingActivity.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
            }
            iv_share.setVisibility(View.VISIBLE);
            etnl.setText("");
        });
        tv_mallCart.setOnClickListener(v -> {
            // The goods popup helper is created on first use and reused for later taps.
            if (takeGoodUtils == null) {
                takeGoodUtils = new ShowTakeGoodUtils(SWCameraStreamingActivity.this);
            }
            takeGoodUtils.showDescriptionPop(mArticel_ID);
        });
    }

    /**
     * Builds a shareable web link. The thumbnail comes from the "img" extra, the title from the
     * stored username, and the description from the "des" extra, falling back to the name extra
     * when that is empty. It then opens a share board limited to five platforms.
     */
    private void shareLive() {
        String url = imga;
        UMImage thumb = new UMImage(this, url);
        //图标
        UMWeb web = new UMWeb(shareurl);
        web.setThumb(thumb);
        //标题
        web.setTitle(SPUtils.getPrefString(getApplicationContext(), "username", "") + "正在直播，快来观看吧");
        //内容
        String des = this.des;
        web.setDescription(des.equals("") ? (name+ "正在直播，快来观看吧") : des);
        new ShareAction(SWCameraStreamingActivity.this)
                .withMedia(web).withText(SPUtils.getPrefString(getApplicationContext(), "username", "") + "正在直播，快来观看吧")
                .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE)
                .setShareboardclickCallback((snsPlatform, media) -> {
                    // Board entries labelled 我的粉丝 and 我的关注 route inside the app instead of to a
                    // platform. With no stored USER_ID the login screen opens. With BIT_AUTH equal
                    // to "True" or "1" the fans or follow screen opens with the article id.
                    // Otherwise a toast explains that sharing is not allowed.
                    if (snsPlatform.mShowWord.equals("我的粉丝")) {
                        if (SPUtils.getPrefString(getApplicationContext(), "USER_ID", "").equals("")) {
                            Intent intent = new Intent(SWCameraStreamingActivity.this, NewLoginActivity.class);
                            startActivity(intent);
                        } else if (SPUtils.getPrefString(getApplicationContext(), "BIT_AUTH", "").equals("True") ||
                                SPUtils.getPrefString(getApplicationContext(), "BIT_AUTH", "").equals("1")
                        ) {
                            Intent intent = new Intent(SWCameraStreamingActivity.this, MyFansActivity.class);
                            intent.putExtra("from", "art");
                            intent.putExtra("id", mArticel_ID);
                            intent.putExtra("content_title", SPUtils.getPrefString(getApplicationContext(), "username", "") + "正在直播，快来观看吧");
                            intent.putExtra("type", "0");
                            startActivity(intent);
                        } else {
                            Toast.makeText(SWCameraStreamingActivity.this, getResources().getString(R.string.sccount_not_share_fans), Toast.LENGTH_SHORT).show();
                        }
                    } else if (snsPlatform.mShowWord.equals("我的关注")) {
                        if (SPUtils.getPrefString(getApplicationContext(), "USER_ID", "").equals("")) {
                            Intent intent = new Intent(SWCameraStreamingActivity.this, NewLoginActivity.class);
                            startActivity(intent);
                        } else if (SPUtils.getPrefString(getApplicationContext(), "BIT_AUTH", "").equals("True") ||
                                SPUtils.getPrefString(getApplicationContext(), "BIT_AUTH", "").equals("1")) {
                            Intent intent = new Intent(SWCameraStreamingActivity.this, MyFollowActivity.class);
                            intent.putExtra("id", mArticel_ID);
                            intent.putExtra("content_title", SPUtils.getPrefString(getApplicationContext(), "username", "") + "正在直播，快来观看吧");
                            intent.putExtra("from", "art");
                            intent.putExtra("type", "0");
                            startActivity(intent);
                        } else {
                            Toast.makeText(SWCameraStreamingActivity.this, getResources().getString(R.string.sccount_not_share_follow), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Any other entry shares the same link to the chosen platform.
                        new ShareAction(SWCameraStreamingActivity.this)
                                .withMedia(web).withText(SPUtils.getPrefString(getApplicationContext(), "username", "") + "正在直播，快来观看吧")
                                .setPlatform(media)//传入平台
                                .setCallback(new UMShareListener() {
                                    /**
                                     * @descrption 分享开始的回调
                                     * @param share_media 平台类型
                                     */
                                    @Override
                                    public void onStart(SHARE_MEDIA share_media) {
                                        AppUtils.isCanShare(share_media, SWCameraStreamingActivity.this);
                                    }

                                    /**
                                     * @param platform   平台类型
                                     * @descrption 分享成功的回调
                                     */
                                    @Override
                                    public void onResult(SHARE_MEDIA platform) {
                                        // Success, error and cancel all call startStreaming, so
                                        // streaming is restarted whatever the share outcome.
                                        streamingManager.startStreaming();
                                    }

                                    /**
                                     * @param t 错误原因
                                     * @param platform 平台类型
                                     * @descrption 分享失败的回调
                                     */
                                    @Override
                                    public void onError(SHARE_MEDIA platform, Throwable t) {
                                        streamingManager.startStreaming();
                                    }

                                    /**
                                     * @param platform 平台类型
                                     * @descrption 分享取消的回调
                                     */
                                    @Override
                                    public void onCancel(SHARE_MEDIA platform) {
                                        streamingManager.startStreaming();
                                    }
                                }).share();
                    }
                }).open();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the share library can finish callbacks when the user returns from another
        // app.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
    private void initView() {
        iv_exit = (ImageView) findViewById(R.id.iv_exit);
        tv_mem = (TextView) findViewById(R.id.tv_mem);
        TextView tv_name = findViewById(R.id.tsaum);
        tv_time = findViewById(R.id.tv_time);
        // The first clock tick comes 2 s after the views load, and each later tick comes 1 s after
        // the previous one.
        handler.sendEmptyMessageDelayed(3, 2000);
        imga = getIntent().getStringExtra("img");
        iv_sh = findViewById(R.id.iv_sh);
        iv_switch = findViewById(R.id.iv_switch);
        push = getIntent().getStringExtra("rtmp");
        tv_mallCart = findViewById(R.id.tv_mallCart);
        iv_he = findViewById(R.id.iv_he);
        name = getIntent().getStringExtra("name");
        des = getIntent().getStringExtra("des");
        memberid = getIntent().getStringExtra("memberid");
        getIntent().getStringExtra("lvb_id");
        shareurl = getIntent().getStringExtra("shareurl");
        mArticel_ID = getIntent().getStringExtra("id");
        iv_Edit = findViewById(R.id.iv_edit);
        editText = findViewById(R.id.et_ok);
        etnl = findViewById(R.id.et_nr);
        lv = findViewById(R.id.lv_fd);
        linearLayout = findViewById(R.id.ll_edit);
        iv_share = findViewById(R.id.iv_share);
        rv_pl = findViewById(R.id.rv_pl);
        seekBar = findViewById(R.id.seekBar);
        tv_name.setText(SPUtils.getPrefString(getApplicationContext(), "username", ""));
        // Defaults to 0 when the extra is absent, which hides the cart.
        selecetedNum = getIntent().getIntExtra("isTake",0);
        if (selecetedNum != 0) {
            tv_mallCart.setVisibility(View.VISIBLE);
        }else {
            tv_mallCart.setVisibility(View.GONE);//购物车
        }
    }

    /**
     * Only landscape and portrait change the encoding orientation. The updated profile is applied
     * to the manager before it is told the orientation changed. Other orientation values leave
     * everything as it was.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            streamingProfile.setEncodingOrientation(StreamingProfile.ENCODING_ORIENTATION.LAND);
            streamingManager.setStreamingProfile(streamingProfile);
            streamingManager.notifyActivityOrientationChanged();
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            streamingProfile.setEncodingOrientation(StreamingProfile.ENCODING_ORIENTATION.PORT);
            streamingManager.setStreamingProfile(streamingProfile);
            streamingManager.notifyActivityOrientationChanged();
        }
    }

    /**
     * Posts the end-of-broadcast request first. Only an error code of "200" opens the confirmation
     * dialog, whose confirm stops streaming and finishes. Any other code or a network error leaves
     * the broadcast running with nothing shown.
     */
    private void ExitLiveing() {
        HashMap<String, String> params = new HashMap<>();
        params.put("OP", "ArticleLvbEnd_v2");
        params.put("Article_ID", mArticel_ID);
        params.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        HttpRequestClients.postNetValue(tagHttp, Constants.LIVEZX, params, new HttpCallBack<ServerCallbackModel<String>>() {
            @Override
            public void onBefore(Request request, int id) {
                if (isFinishing()) {
                    return;
                }
            }

            @Override
            public void onAfter(int id) {
                if (isFinishing()) {
                    return;
                }
            }
            @Override
            public void onSuccess(ServerCallbackModel<String> response) {
                LogUtils.e("url:", Constants.LIVEZX, "onSuccess", params, response.toString(), " ");
                if (isFinishing()) {
                    return;
                }
                if (response.getErrorCode().equals("200")) {
                    showNetWorkDialog("是否要结束当前直播", "确定",true);
                }
            }
            @Override
            public void onError(String message) {
                if (isFinishing()) {
                    return;
                }
                LogUtils.e("url:", Constants.LIVEZX, "onError", message);
            }
        });
    }
    /**
     * The null checks here and below cover the case where a malformed push URL left the manager
     * unset.
     */
    protected void onResume() {
        super.onResume();
        if (streamingManager != null) {
            streamingManager.resume();
        }
        // Push notifications are stopped while the broadcast screen is in front and resumed in
        // onStop.
        JPushInterface.stopPush(getApplicationContext());
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (streamingManager != null) {
            streamingManager.pause();
        }
    }

    /**
     * Leaving the foreground stops the stream, not just pauses it. Coming back resumes the
     * manager, which can report READY again and restart the push.
     */
    protected void onStop() {
        if (streamingManager != null) {
            streamingManager.stopStreaming();
        }
        JPushInterface.resumePush(getApplicationContext());
        super.onStop();
    }

    @Override
    public void onStateChanged(StreamingState streamingState, Object o) {
        // Only READY, CONNECTING and IOERROR change behaviour. The other states are logged, and
        // DISCONNECTED additionally runs a network check whose result is unused.
        switch (streamingState) {
            case STREAMING:
                Log.e("TAGresponse", "STREAMING ");
                break;
            case READY:
                Log.e("TAGresponse", "READY ");
                // startStreaming runs on a new thread so the state callback returns at once. The
                // null check guards against a manager that was never created.
                new Thread(() -> {
                    if (streamingManager != null) {
                        streamingManager.startStreaming();
                    }
                }).start();
                break;
            case CONNECTING:
                Log.e("TAGresponse", "CONNECTING ");
                // Rebinds the slider on every CONNECTING state. For example, a current zoom of 0
                // and a max of 30 give a 0–30 slider at 0, and dragging to 10 sets zoom 10 only
                // when the camera supports zoom.
                currntzoom = streamingManager.getZoom();
                maxZoom = streamingManager.getMaxZoom();
                seekBar.setMax(maxZoom);
                seekBar.setProgress(currntzoom);
                seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        currntzoom = progress;
                        if (streamingManager.isZoomSupported()) {
                            streamingManager.setZoomValue(currntzoom);
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }
                });
                // Each CONNECTING state also reports the broadcast state to the server.
                ArticleLvbState_v2();
                break;
            case SHUTDOWN:
                Log.e("TAGresponse", "SHUTDOWN ");
                break;
            case IOERROR:
                Log.e("TAGresponse", "IOERROR ");
                // With a network available, the dialog offers to leave. Without one, it offers a
                // reconnect that fetches a new push URL. If this callback runs on a thread without
                // a looper, that thread blocks until the dialog is dismissed.
                if (NetWorkCheckTool.isNetworkAvailable(this)) {
                    showNetWorkDialog("当前流中断，是否退出", "确定",true);
                }else {
                    showNetWorkDialog("当前网络中断，请重新连接", "重连",false);
                }
                break;
            case DISCONNECTED:
                Log.e("TAGresponse", "DISCONNECTED ");
                NetWorkCheckTool.isNetworkAvailable(this);
                break;
            case SENDING_BUFFER_EMPTY:
                Log.e("TAGresponse", "SENDING_BUFFER_EMPTY ");
                break;
            case SENDING_BUFFER_FULL:
                Log.e("TAGresponse", "SENDING_BUFFER_FULL ");
                break;
            case AUDIO_RECORDING_FAIL:
                Log.e("TAGresponse", "AUDIO_RECORDING_FAIL ");
                break;
            case OPEN_CAMERA_FAIL:
                Log.e("TAGresponse", "OPEN_CAMERA_FAIL ");
                break;
        }
    }

    /**
     * Reports the live state for this article and member. The response is only logged, and nothing
     * in the activity depends on it.
     */
    private void ArticleLvbState_v2() {
        HashMap<String, String> params = new HashMap<>();
        params.put("OP", "ArticleLvbState_v2");
        params.put("Articel_ID", mArticel_ID);
        params.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        HttpRequestClients.postNetValue(tagHttp, Constants.LIVEZX, params, new HttpCallBack<ServerCallbackModel<List<Status>>>() {
            @Override
            public void onBefore(Request request, int id) {
                if (isFinishing()) {
                    return;
                }
            }

            @Override
            public void onAfter(int id) {
                if (isFinishing()) {
                    return;
                }
            }

            @Override
            public void onSuccess(ServerCallbackModel<List<Status>> response) {
                LogUtils.e("url:", Constants.LIVEZX, "onSuccess", params, response.toString(), " ");
                if (isFinishing()) {
                    return;
                }
            }

            @Override
            public void onError(String message) {
                if (isFinishing()) {
                    return;
                }
                LogUtils.e("url:", Constants.LIVEZX, "onError", message);
            }
        });
    }

    /**
     * Waits 5 s on the calling thread, then restarts the push. Returning true tells the manager
     * the restart has been handled.
     */
    @Override
    public boolean onRestartStreamingHandled(int i) {
        try {
            Thread.sleep(5000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Log.i(TAG, "onRestartStreamingHandled: "+i);
        streamingManager.startStreaming();
        return true;
    }

    /**
     * Fetches the comments for this article behind a progress dialog. The next fetch is scheduled
     * only after a success, so one error stops the polling. Each success schedules exactly one
     * follow-up.
     */
    private void connectCom() {
        HashMap<String, String> params = new HashMap<>();
        params.put("OP", "GetComments");
        params.put("Articel_ID", mArticel_ID);
        HttpRequestClients.postNetValue(tagHttp, Constants.LIVEZX, params, new HttpCallBack<ServerCallbackModel<List<Comments.DataBean>>>() {
            @Override
            public void onBefore(Request request, int id) {
                if (isFinishing()) {
                    return;
                }
                ShowDialogUtils.showProgressDialog(SWCameraStreamingActivity.this);
            }

            @Override
            public void onAfter(int id) {
                if (isFinishing()) {
                    return;
                }
                ShowDialogUtils.dismissProgressDialog();
            }

            @Override
            public void onSuccess(ServerCallbackModel<List<Comments.DataBean>> response) {
                LogUtils.e("url:", Constants.LIVEZX, "onSuccess", params, response.toString(), " ");
                if (isFinishing()) {
                    return;
                }
                handler.sendEmptyMessageDelayed(2, 10000);
                // An empty list keeps whatever adapter is already shown. A non-empty list replaces
                // the adapter and layout manager on every poll.
                if (response.getData().size() > 0) {
                    rv_pl.setAdapter(new ComRvAdapter(response.getData()));
                    rv_pl.setLayoutManager(new LinearLayoutManager(SWCameraStreamingActivity.this));
                }
            }

            @Override
            public void onError(String message) {
                if (isFinishing()) {
                    return;
                }
                ShowDialogUtils.dismissProgressDialog();
                LogUtils.e("url:", Constants.LIVEZX, "onError", message);
            }
        });
    }
    /**
     * Asks the server for a fresh push string. On "200", its first '|' segment becomes the new
     * publish URL, the profile is reapplied and streaming restarts. Any other code shows the leave
     * dialog. A malformed URL is only printed, and streaming is not restarted.
     */
    private void RetrieveLvb() {
        HashMap<String, String> params = new HashMap<>();
        params.put("OP", "GetRetrieveLvb");
        params.put("Article_ID", mArticel_ID);
        HttpRequestClients.postNetValue(tagHttp, Constants.LIVEZX, params, new HttpCallBack<ServerCallbackModel<String>>() {
            @Override
            public void onBefore(Request request, int id) {
                if (isFinishing()) {
                    return;
                }
                ShowDialogUtils.showProgressDialog(SWCameraStreamingActivity.this);
            }

            @Override
            public void onAfter(int id) {
                if (isFinishing()) {
                    return;
                }
                ShowDialogUtils.dismissProgressDialog();
            }

            @Override
            public void onSuccess(ServerCallbackModel<String> response) {
                LogUtils.e("url:", Constants.LIVEZX, "onSuccess", params, response.toString(), " ");
                if (isFinishing()) {
                    return;
                }
                try {
                    if (response.getErrorCode().equals("200")) {
                        if (streamingProfile != null) {
                            push = response.getData();
                            String[] split = push.split("\\|");
                            urlPush = split[0];
                            streamingProfile.setPublishUrl(urlPush);
                        }
                        if (streamingManager != null) {
                            streamingManager.setStreamingProfile(streamingProfile);
                            streamingManager.startStreaming();
                        }
                    }else {
                        showNetWorkDialog("当前流中断，是否退出", "确定",true);
                    }
                } catch (URISyntaxException e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String message) {
                if (isFinishing()) {
                    return;
                }
                ShowDialogUtils.dismissProgressDialog();
                LogUtils.e("url:", Constants.LIVEZX, "onError", message);
            }
        });
    }

    /**
     * Shows each comment as the author's name followed by a full-width colon and the comment text.
     */
    class ComRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final List<Comments.DataBean> response;

        public ComRvAdapter(List<Comments.DataBean> response) {
            this.response = response;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(SWCameraStreamingActivity.this).inflate(R.layout.pl_rv_item, parent, false);
            return new ViewHolder(view);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.tv_name.setText(this.response.get(position).getRealName() + "：");
            // Concatenating with "" turns a null comment into the text "null" instead of throwing.
            viewHolder.tv_content.setText("" + this.response.get(position).getCommentsContent());
        }

        @Override
        public int getItemCount() {
            return this.response.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private final TextView tv_name;
            private final TextView tv_content;

            public ViewHolder(View itemView) {
                super(itemView);
                tv_name = itemView.findViewById(R.id.tv_name);
                tv_content = itemView.findViewById(R.id.tv_content);
            }
        }
    }

    /**
     * Clearing the handler queue stops both the clock and comment polling before the manager is
     * destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        if (streamingManager != null) {
            streamingManager.destroy();
        }
    }

    /**
     * These frame-view and session callbacks take no action and return null, zero or false.
     */
    @Override
    public Camera.Size onPreviewSizeSelected(List<Camera.Size> list) {
        return null;
    }

    @Override
    public int onPreviewFpsSelected(List<int[]> list) {
        return 0;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public boolean onZoomValueChanged(float v) {
        return false;
    }

    @Override
    public boolean onRecordAudioFailedHandled(int i) {
        return false;
    }
}
