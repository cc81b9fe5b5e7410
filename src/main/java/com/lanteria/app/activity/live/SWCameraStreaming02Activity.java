/*
 * Runs a host's live broadcast. It reads the show's data from the launching intent, builds a
 * streaming profile and camera settings, and pushes camera and microphone through a
 * MediaStreamingManager to the part of the push string before the first '|'. A LiveFragment
 * overlay sits on top of the preview and sends EventBus messages back (close, switch camera, mute,
 * share), which onEventMainThread turns into manager calls or dialogs. Streaming starts when the
 * manager reports READY, and an IOERROR opens showNetWorkDialog, which either ends the show on the
 * server or fetches a fresh push address through RetrieveLvb and restarts the push. Lifecycle
 * callbacks pause, resume and destroy the manager, and onStart relaunches the screen when it comes
 * back from a share helper activity.
 */
package com.lanteria.app.activity.live;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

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
import com.qiniu.pili.droid.streaming.StreamStatusCallback;
import com.qiniu.pili.droid.streaming.StreamingProfile;
import com.qiniu.pili.droid.streaming.StreamingSessionListener;
import com.qiniu.pili.droid.streaming.StreamingState;
import com.qiniu.pili.droid.streaming.StreamingStateChangedListener;
import com.lanteria.app.Constants;
import com.lanteria.app.NewAnyEventType;
import com.lanteria.app.R;
import com.lanteria.app.activity.brvah.MyFansActivity;
import com.lanteria.app.activity.brvah.MyFollowActivity;
import com.lanteria.app.activity.loginactivity.NewLoginActivity;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.moudel.OpenLiveBean;
import com.lanteria.app.moudel.Status;
import com.lanteria.app.utils.CameraPreviewFrameView;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.NetWorkCheckTool;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.ShowDialogUtils;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.utils.ToastUtils;
import com.lanteria.app.utils.netutil.HttpCallBack;
import com.lanteria.app.utils.netutil.HttpRequestClients;
import com.lanteria.app.utils.netutil.ServerCallbackModel;
import com.lanteria.app.widget.VerticalSeekBar;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.io.IOException;
import java.net.InetAddress;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements four listener interfaces so that the streaming manager and the preview view report
 * state changes, session events, stream status and preview gestures back to this activity.
 */
public class SWCameraStreaming02Activity extends BaseActivity implements StreamingStateChangedListener, CameraPreviewFrameView.Listener, StreamingSessionListener, StreamStatusCallback {

    private static final String TAG = "SWCameraStreamingActivi";

    /**
     * Built in onCreate only after the publish URL parses, so it stays null when setPublishUrl
     * throws; onResume and onDestroy check for that case.
     */
    private MediaStreamingManager streamingManager;

    /**
     * Built once in onCreate; RetrieveLvb later swaps its publish URL and hands the same object
     * back to the manager.
     */
    private StreamingProfile streamingProfile;
    private MicrophoneStreamingSetting mMicrophoneStreamingSetting;
    private VerticalSeekBar seekBar;
    /**
     * Zoom values are read when the manager reports CONNECTING and set the range and start
     * position of the zoom seek bar.
     */
    private int currntzoom;
    private int maxZoom;
    private ArrayList<Fragment> fragments;
    private FragmentManager mFragmentManager;
    private FragmentTransaction mTransaction;
    private LiveFragment liveFragment;
    /**
     * Holds the "isTake" extra; it goes to the fragment as "Int_Product" and into the relaunch
     * intent in onStart.
     */
    private int selecetedNum = 0;
    private String imga;
    private String mArticel_ID;
    private String name;
    private String des;
    private String memberid;
    private String shareurl;
    /**
     * Raw push string from the bean or from RetrieveLvb; only the part before the first '|' is
     * used as the publish URL.
     */
    private String push;
    private String LVB_ID = "";
    private String lvb_id;
    /**
     * Fixes both the requested screen orientation and the encoding orientation, and is carried
     * into the relaunch intent.
     */
    private boolean isLand;
    /**
     * Set to 1 by onPause, so the next onResume pauses the manager before resuming it and then
     * resets the value to 0; at 0 a resume only resumes.
     */
    private int type = 0;
    private String urlPush;
    /**
     * True while the microphone is live; each "iv_voice" message flips it and mutes or unmutes the
     * manager to match.
     */
    private boolean flag = true;
    /**
     * Kept as a field because onStart needs it again to rebuild the launch intent.
     */
    private OpenLiveBean.DataBean openBean;
    private int hour;
    private int minuts;
    private int second;
    private TextView tv_time;


    /**
     * Builds a DNS manager that tries an HTTP DNS resolver, then the system default, then a
     * resolver bound to a fixed address; when getByName throws, the third array entry stays null.
     */
    private static DnsManager getMyDnsManager() {
        IResolver r0 = new DnspodFree();
        IResolver r1 = AndroidDnsServer.defaultResolver();
        IResolver r2 = null;
        try {
            r2 = new Resolver(InetAddress.getByName("119.29.29.29"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new DnsManager(NetworkInfo.normal, new IResolver[]{r0, r1, r2});
    }

    /**
     * Shows a blocking choice dialog. With isexit true, the confirm button ends the show on the
     * server, stops the push and finishes, and the other button only dismisses. With isexit false, confirm retries through
     * RetrieveLvb and the other button exits. If the thread has no looper, one is prepared so the
     * Dialog can be built here, and the final Looper.loop() runs that queue until the dialog is
     * dismissed.
     */
    private void showNetWorkDialog(String mag, String btntext, final boolean isexit) {
        // True only when the calling thread has no looper; only in that case does this method
        // prepare a looper, run it and later quit it.
        final boolean ownLooper = Looper.myLooper() == null;
        if (ownLooper) {
            Looper.prepare();
        }
        // Captured so that the dismiss listener quits the same looper that Looper.loop() at the
        // end of this method runs.
        final Looper looper = Looper.myLooper();

        final Dialog dialog = new Dialog(SWCameraStreaming02Activity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // With both flags off, the dialog can close only through one of its two buttons, so every
        // path runs one of the handlers below.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Window win = dialog.getWindow();
        win.setContentView(R.layout.dialog_live);
        TextView tv_text = (TextView) win.findViewById(R.id.dialog_text);
        TextView tv_sure = (TextView) win.findViewById(R.id.dialog_sure);
        TextView tv_cancel = (TextView) win.findViewById(R.id.dialog_cancel);
        tv_text.setText(mag);
        tv_sure.setText(btntext);
        if (isexit) {
            tv_cancel.setText("取消");
        } else {
            tv_cancel.setText("退出");
        }
        // quitSafely still delivers messages that are already due and then makes Looper.loop()
        // return. On a thread that already had a looper, dismissing the dialog does nothing more.
        dialog.setOnDismissListener(d -> {
            if (ownLooper) {
                looper.quitSafely();
            }
        });
        dialog.show();
        tv_sure.setOnClickListener(v -> {
            // The dialog is dismissed first, so the private looper is told to quit. ExitLiveing is
            // asynchronous, and finish() runs without waiting for the server's reply.
            if (isexit) {
                dialog.dismiss();
                ExitLiveing();
                streamingManager.stopStreaming();
                finish();
            } else {
                // The retry runs only while a network is available. Otherwise the dialog stays
                // open and the tap does nothing, so the host can tap again after reconnecting.
                if (NetWorkCheckTool.isNetworkAvailable(SWCameraStreaming02Activity.this)) {
                    dialog.dismiss();
                    RetrieveLvb();
                }
            }
        });
        tv_cancel.setOnClickListener(v -> {
            if (isexit) {
                dialog.dismiss();
            } else {
                dialog.dismiss();
                streamingManager.stopStreaming();
                finish();
            }
        });
        // Blocks here until the dismiss listener quits the looper. A caller on a thread that
        // already had a looper returns right after show().
        if (ownLooper) {
            Looper.loop();
        }
    }

    /**
     * Packs the three extras that initView and onCreate read back; onStart's relaunch uses the
     * same keys. openBean must not be null, because initView reads it without a check.
     */
    public static void startActivity(Context context, OpenLiveBean.DataBean openBean, int isTake, boolean isLand) {
        Intent intent = new Intent();
        intent.setClass(context, SWCameraStreaming02Activity.class);
        intent.putExtra("isTake", isTake);
        intent.putExtra("openLiveBean", openBean);
        intent.putExtra("isLand", isLand);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Window features must be requested before setContentView adds content, so this call comes
        // ahead of it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarCompat.transparencyBar(this);//设置状态栏透明
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//保持屏幕常亮 不黑屏
        isLand = getIntent().getBooleanExtra("isLand", false);
        if (isLand) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//横屏
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//竖屏
        }
        setContentView(R.layout.activity_swc02);
        //注册eventbus
        EventBus.getDefault().register(this);
        // initView must run before initViews and before the split below, because the fragment
        // bundle and urlPush both depend on the fields it fills from the bean.
        initView();
        initViews(savedInstanceState);
        // Only the first '|'-separated part is published: "A|B" gives "A", and a string with no
        // '|' is used whole.
        urlPush = push.split("\\|")[0];
        Log.e("TAGresponse", "urlPush" + urlPush);
        CameraPreviewFrameView cameraPreviewFrameView = (CameraPreviewFrameView) findViewById(R.id.cameraPreview_surfaceView);
        cameraPreviewFrameView.setListener(this);
        streamingProfile = new StreamingProfile();
        // setPublishUrl is the call that can throw URISyntaxException, so the manager, its
        // settings and its listeners are all built inside the same try and are skipped when the
        // address is bad.
        try {
            streamingProfile.setVideoQuality(11)
                    .setAudioQuality(11)
                    .setEncodingSizeLevel(1)
                    .setBitrateAdjustMode(StreamingProfile.BitrateAdjustMode.Auto)
                    .setEncoderRCMode(StreamingProfile.EncoderRCModes.QUALITY_PRIORITY)
                    .setFpsControllerEnable(true)
                    .setStreamStatusConfig(new StreamingProfile.StreamStatusConfig(3))
                    .setPublishUrl(urlPush)
                    .setEncodingOrientation(isLand ? StreamingProfile.ENCODING_ORIENTATION.LAND : StreamingProfile.ENCODING_ORIENTATION.PORT)
                    .setSendingBufferProfile(new StreamingProfile.SendingBufferProfile(0.2f, 0.8f, 3.0f, 20 * 1000));
            CameraStreamingSetting cameraStreamingSetting = new CameraStreamingSetting();
            // Opens the back camera with continuous focus, the beauty filter and a large 16:9
            // preview.
            cameraStreamingSetting.setCameraId(Camera.CameraInfo.CAMERA_FACING_BACK)
                    .setContinuousFocusModeEnabled(true)
                    .setFaceBeautySetting(new CameraStreamingSetting.FaceBeautySetting(1f, 1f, 0.8f))
                    .setVideoFilter(CameraStreamingSetting.VIDEO_FILTER_TYPE.VIDEO_FILTER_BEAUTY)
                    .setCameraPrvSizeLevel(CameraStreamingSetting.PREVIEW_SIZE_LEVEL.LARGE)
                    .setCameraPrvSizeRatio(CameraStreamingSetting.PREVIEW_SIZE_RATIO.RATIO_16_9);
            // The manager draws its preview into the CameraPreviewFrameView found above and uses
            // hardware codecs for both video and audio.
            streamingManager = new MediaStreamingManager(this, cameraPreviewFrameView, AVCodecType.HW_VIDEO_WITH_HW_AUDIO_CODEC);
            mMicrophoneStreamingSetting = new MicrophoneStreamingSetting();

            // The session listener is attached before prepare. The state listener, whose READY
            // case starts the push, is attached after it.
            streamingManager.setStreamingSessionListener(this);
            MicrophoneStreamingSetting microphoneStreamingSetting = mMicrophoneStreamingSetting;
            microphoneStreamingSetting.setBluetoothSCOEnabled(false);
            streamingManager.prepare(cameraStreamingSetting, null, null, streamingProfile);
            streamingManager.setStreamingStateListener(this);
            streamingManager.setStreamStatusCallback(this);
        } catch (URISyntaxException e) {
            e.printStackTrace();
            // With no manager to push through, the host is told and the screen closes.
            ToastUtils.showToast(this, "直播推流地址有误");
            finish();
        }
    }

    //eventbus接收方法
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NewAnyEventType msg) {
        try {
            // When the payload is an ImageView, the first equals check is false and control
            // reaches the getmMsg check for "iv_voice". Any exception, such as a null payload or a
            // non-ImageView sent with "iv_voice", is caught and printed.
            if (msg.getData().equals("close_me")) {
                showNetWorkDialog("是否要结束当前直播", "确定", true);
            } else if (msg.getData().equals("iv_switch")) {
                // Switches between the cameras through the manager; no local state records which
                // camera is active.
                streamingManager.switchCamera();
            } else if (msg.getmMsg().equals("iv_voice")) {
                ImageView iv_voice = (ImageView) msg.getData();
                if (flag) {
                    flag = false;
                    streamingManager.mute(true);
                    GlideUtils.loadPicNew(SWCameraStreaming02Activity.this, R.drawable.linkmic_off_normal, iv_voice);
                } else {
                    flag = true;
                    streamingManager.mute(false);
                    GlideUtils.loadPicNew(SWCameraStreaming02Activity.this, R.drawable.linkmic_on_normal, iv_voice);
                }
            } else if (msg.getData().equals("shareLive_me")) {
                shareLive();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * On a fresh start, a new LiveFragment is added under tag "666". After recreation, the
     * restored one is looked up by that tag instead, and in both cases its arguments are rebuilt
     * from the fields filled in by initView.
     */
    private void initViews(Bundle savedInstanceState) {
        fragments = new ArrayList<>();
        mFragmentManager = getSupportFragmentManager();
        // The transaction is begun in both cases but committed only on the fresh-start path.
        mTransaction = mFragmentManager.beginTransaction();
        if (savedInstanceState != null) {
            liveFragment = (LiveFragment) getSupportFragmentManager().findFragmentByTag("666");
        } else {
            liveFragment = new LiveFragment();
            mTransaction.add(R.id.control_fragment_container, liveFragment, "666").commit();
        }
        Bundle bundle = new Bundle();
        bundle.putInt("Int_Product", selecetedNum);
        bundle.putString("imga", imga);
        bundle.putString("id", mArticel_ID);
        // The avatar and "hisMemberId" come from stored preferences, with an empty string when
        // missing; IsAttention is always 0 here.
        bundle.putString("img", SPUtils.getPrefString(SWCameraStreaming02Activity.this, "headimgurl", ""));
        bundle.putString("name", name);
        bundle.putString("memberid", memberid);
        bundle.putString("hisMemberId", SPUtils.getPrefString(SWCameraStreaming02Activity.this, "USER_ID", ""));
        bundle.putString("LVB_ID", LVB_ID);
        bundle.putInt("IsAttention", 0);
        liveFragment.setArguments(bundle);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the fragment under the same "666" tag that initViews uses for its lookup after
        // recreation.
        if (liveFragment != null) {
            getSupportFragmentManager().putFragment(outState, "666", liveFragment);
        }
        super.onSaveInstanceState(outState);
    }

    //分享
    private void shareLive() {
        // Builds a web link card with the background picture as its thumbnail and a title made
        // from the stored username. When des is empty, the description falls back to a text built
        // from name; des must not be null for the equals call.
        String imga = this.imga;
        UMImage image = new UMImage(SWCameraStreaming02Activity.this, imga);
        UMWeb web = new UMWeb(shareurl);
        web.setThumb(image);  //缩略图
        web.setTitle(SPUtils.getPrefString(getApplicationContext(), "username", "") + "正在直播，快来观看吧");
        web.setDescription(des.equals("") ? name + "正在直播，快来观看吧" : des);
        new ShareAction(SWCameraStreaming02Activity.this)
                .withMedia(web)
                .withText(SPUtils.getPrefString(getApplicationContext(), "username", "") + "正在直播，快来观看吧")
                .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        // The two custom board entries are matched by their shown label text. A
                        // missing stored USER_ID sends the host to login, a BIT_AUTH of "True" or
                        // "1" opens the fans or follow list for this article, and any other value
                        // shows a toast.
                        if (snsPlatform.mShowWord.equals("我的粉丝")) {  //手动配置更多里的选项
                            if (SPUtils.getPrefString(getApplicationContext(), "USER_ID", "").equals("")) {
                                Intent intent = new Intent(SWCameraStreaming02Activity.this, NewLoginActivity.class);
                                startActivity(intent);
                            } else if (SPUtils.getPrefString(getApplicationContext(), "BIT_AUTH", "").equals("True") ||
                                    SPUtils.getPrefString(getApplicationContext(),
                                            "BIT_AUTH", "").equals("1")) {
                                Intent intent = new Intent(SWCameraStreaming02Activity.this, MyFansActivity.class);
                                intent.putExtra("from", "art");
                                intent.putExtra("id", mArticel_ID);
                                intent.putExtra("content_title", SPUtils.getPrefString(getApplicationContext(), "username", "") + "正在直播，快来观看吧");
                                intent.putExtra("type", "0");
                                startActivity(intent);
                            } else {
                                ToastUtils.showToast(SWCameraStreaming02Activity.this, getResources().getString(R.string.sccount_not_share_fans));
                            }
                        } else if (snsPlatform.mShowWord.equals("我的关注")) {
                            if (SPUtils.getPrefString(getApplicationContext(), "USER_ID", "").equals("")) {
                                Intent intent = new Intent(SWCameraStreaming02Activity.this, NewLoginActivity.class);
                                startActivity(intent);
                            } else if (SPUtils.getPrefString(getApplicationContext(), "BIT_AUTH", "").equals("True") ||
                                    SPUtils.getPrefString(getApplicationContext(), "BIT_AUTH", "").equals("1")) {
                                Intent intent = new Intent(SWCameraStreaming02Activity.this, MyFollowActivity.class);
                                intent.putExtra("id", mArticel_ID);
                                intent.putExtra("content_title", SPUtils.getPrefString(getApplicationContext(), "username", "") + "正在直播，快来观看吧");
                                intent.putExtra("from", "art");
                                intent.putExtra("type", "0");
                                startActivity(intent);
                            } else {
                                ToastUtils.showToast(SWCameraStreaming02Activity.this, getResources().getString(R.string.sccount_not_share_follow));
                            }
                        } else {
                            // Any other platform shares the same card directly through that
                            // platform.
                            new ShareAction(SWCameraStreaming02Activity.this)
                                    .withMedia(web)
                                    .withText(SPUtils.getPrefString(getApplicationContext(), "username", "") + "正在直播，快来观看吧")
                                    .setPlatform(share_media)
                                    .setCallback(new UMShareListener() {
                                        @Override
                                        public void onStart(SHARE_MEDIA share_media) {

                                        }

                                        // The result, error and cancel callbacks all call
                                        // startStreaming, so the push is restarted whatever the
                                        // outcome of the share.
                                        @Override
                                        public void onResult(SHARE_MEDIA share_media) {
                                            streamingManager.startStreaming();
                                        }

                                        @Override
                                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                            streamingManager.startStreaming();

                                        }

                                        @Override
                                        public void onCancel(SHARE_MEDIA share_media) {
                                            streamingManager.startStreaming();

                                        }
                                    }).share();
                        }
                    }
                })
                .open();
    }

    //读取上个页面传入的参数
    private void initView() {
        // Reads the bean that startActivity put in the intent. Note that name comes from the
        // stored username rather than from the bean, and the article id is the bean's ID turned
        // into a string.
        openBean = (OpenLiveBean.DataBean) getIntent().getSerializableExtra("openLiveBean");
        selecetedNum = getIntent().getIntExtra("isTake", 0);
        imga = openBean.getPicUrl();//直播背景图
        push = openBean.getVod_Resoures();//直播源地址
        name = SPUtils.getPrefString(this, "username", "");
        des = openBean.getDescription();
        memberid = openBean.getOtherParameter();
        lvb_id = openBean.getOtherParameter();
        shareurl = openBean.getUrl();
        mArticel_ID = openBean.getID() + "";
        LVB_ID = openBean.getLVB_ID();
        // Looked up here because setContentView has already run; the CONNECTING state later sets
        // its range and listener.
        seekBar = (VerticalSeekBar) findViewById(R.id.seekBar);
    }

    /**
     * Orientation is locked in onCreate, so this only shows a toast when the device reports the
     * other orientation; the layout and the encoding are not changed.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
            if (!isLand) {
                ToastUtils.showToast(SWCameraStreaming02Activity.this, "您现在是竖屏模式，请保存竖屏直播");
            }
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {//竖屏
            if (isLand) {
                ToastUtils.showToast(SWCameraStreaming02Activity.this, "您现在是横屏模式，请保存横屏直播");
            }
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        // Back never finishes directly. It always goes through the exit confirmation, where
        // confirm ends the show and stops the stream.
        showNetWorkDialog("是否要结束当前直播", "确定", true);
    }

    //退出直播
    private void ExitLiveing() {
        // Posts the end-of-show request with the article id and the stored user id. On the confirm
        // path, finish() runs right after this call, so by the time a success arrives
        // isFinishing() is usually true and onSuccess returns before reopening the dialog.
        Map<String, String> map = new HashMap<>();
        map.put("OP", "ArticleLvbEnd_v2");
        map.put("Article_ID", mArticel_ID);//	直播的文章id
        map.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        HttpRequestClients.postNetValue(tagHttp, Constants.LIVEZX, map, new HttpCallBack<ServerCallbackModel<String>>() {
            @Override
            public void onBefore(Request request, int id) {
                if (SWCameraStreaming02Activity.this.isFinishing()) {

                }
            }

            @Override
            public void onAfter(int id) {
                if (SWCameraStreaming02Activity.this.isFinishing()) {
                    return;
                }
            }

            @Override
            public void onSuccess(ServerCallbackModel<String> model) {//200：成功
                LogUtils.e("url:", Constants.LIVEZX, "onSuccess", map, model.toString(), " ");
                if (SWCameraStreaming02Activity.this.isFinishing()) {
                    return;
                }
                // Only an error code of exactly "200" counts as success; any other code is ignored
                // here.
                if (model.getErrorCode().equals("200")) {
                    showNetWorkDialog("是否要结束当前直播", "确定", true);
                }
            }

            @Override
            public void onError(String msg) {
                if (SWCameraStreaming02Activity.this.isFinishing()) return;
                LogUtils.e("url:", Constants.LIVEZX, "onError", msg);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // With no manager (a push address that failed to parse) the screen is closing already.
        if (streamingManager == null) {
            return;
        }
        // First resume: type is 0, so the manager only resumes. After a pause: type is 1, so it
        // runs pause() then resume() and type goes back to 0.
        if (type == 1) {
            streamingManager.pause();
            type = 0;
        }
        streamingManager.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The manager itself is not paused here; the flag only makes the next onResume run a pause
        // before the resume.
        type = 1;
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.e("TAGresponse", "onStop" + "==" + "swcamera");
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.i("---share----", "-----start");
        // When the task's top activity is the share helper, the screen is relaunched with
        // CLEAR_TOP, which removes the activities above this one, and with the same three extras
        // that were used to start it.
        if (isNeedRestart()) {
            Intent intent = new Intent(this, SWCameraStreaming02Activity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            intent.putExtra("isTake", selecetedNum);
            intent.putExtra("openLiveBean", openBean);
            intent.putExtra("isLand", isLand);
            startActivity(intent);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the share SDK so that share flows which return through
        // onActivityResult can finish.
        UMShareAPI.get(SWCameraStreaming02Activity.this).onActivityResult(requestCode, resultCode, data);
    }

    private boolean isNeedRestart() {
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Only the topmost task is asked for. The result is true only when its top activity
        // belongs to this package and has exactly the helper class name.
        List<ActivityManager.RunningTaskInfo> taskInfos = activityManager.getRunningTasks(1);
        if (!taskInfos.isEmpty()) {
            ComponentName topActivity = taskInfos.get(0).topActivity;
            ActivityManager.RunningTaskInfo runningTaskInfo = taskInfos.get(0);
            if (topActivity.getPackageName().equals(getPackageName()) && topActivity.getClassName().equals("com.tencent.connect.common.AssistActivity"))
                return true;
        }
        return false;
    }

    @Override
    public boolean onRestartStreamingHandled(int i) {
        try {
            Thread.sleep(5000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Log.i(TAG, "onRestartStreamingHandled: " + i);
        streamingManager.startStreaming();
        return true;
    }

    @Override
    public void notifyStreamStatusChanged(StreamingProfile.StreamStatus streamStatus) {

    }


    @Override
    public void onStateChanged(StreamingState streamingState, Object extra) {
        switch (streamingState) {
            case PREPARING:
                break;
            case READY:
                Log.e("TAGresponse", "READY" + " ");
                // startStreaming runs on a new thread rather than on the callback thread. The null
                // check there covers a manager that is gone by the time the thread runs.
                new Thread(
                        new Runnable() {
                            @Override
                            public void run() {
                                if (streamingManager != null) {
                                    streamingManager.startStreaming();
                                }
                            }
                        }
                ).start();
                break;
            case CONNECTING:
                Log.e("TAGresponse", "CONNECTING" + " ");
                // The seek bar's range is set from the manager's maximum zoom and its position
                // from the current zoom. Each move of the bar applies the new value, but only when
                // the camera supports zoom.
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
                break;
            case STREAMING:
                Log.e("TAGresponse", "STREAMING" + " ");
                break;
            case SHUTDOWN:
                Log.e("TAGresponse", "SHUTDOWN" + " ");
                break;
            case IOERROR:
                Log.e("TAGresponse", "IOERROR" + " ");
                // With a network, the stream broke for some other reason, so the host gets the
                // end-show prompt. Without a network, the reconnect prompt is shown, and its
                // confirm button retries only once a network is back.
                if (NetWorkCheckTool.isNetworkAvailable(SWCameraStreaming02Activity.this)) {
                    showNetWorkDialog("当前流中断，是否退出", "确定", true);
                } else {
                    //以下操作为当前没网情况下的处理
                    showNetWorkDialog("当前网络中断，请重新连接", "重连", false);
                }
                break;
            case SENDING_BUFFER_EMPTY:
                Log.e("TAGresponse", "SENDING_BUFFER_EMPTY" + " ");
                break;
            case SENDING_BUFFER_FULL:
                Log.e("TAGresponse", "SENDING_BUFFER_FULL" + " ");
                break;
            case AUDIO_RECORDING_FAIL:
                Log.e("TAGresponse", "AUDIO_RECORDING_FAIL" + " ");
                break;
            case OPEN_CAMERA_FAIL:
                Log.e("TAGresponse", "OPEN_CAMERA_FAIL" + " ");
                break;
            case DISCONNECTED:
                Log.e("TAGresponse", "DISCONNECTED" + " ");
                // The result of the network check is not used; this state only logs.
                NetWorkCheckTool.isNetworkAvailable(SWCameraStreaming02Activity.this);
                break;
        }
    }

    @Override
    public boolean onRecordAudioFailedHandled(int i) {
        // Returning false leaves handling of a failed audio recording to the manager.
        return false;
    }

    /**
     * Posts a state query for this article; the reply is only logged, and nothing in the activity
     * changes.
     */
    private void ArticleLvbState_v2() {
        Map<String, String> map = new HashMap<>();
        map.put("OP", "ArticleLvbState_v2");
        map.put("Articel_ID", mArticel_ID);//	直播的文章id
        map.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        HttpRequestClients.postNetValue(tagHttp, Constants.LIVEZX, map, new HttpCallBack<ServerCallbackModel<List<Status>>>() {
            @Override
            public void onBefore(Request request, int id) {
                if (SWCameraStreaming02Activity.this.isFinishing()) {

                }
            }

            @Override
            public void onAfter(int id) {
                if (SWCameraStreaming02Activity.this.isFinishing()) {

                }
            }

            @Override
            public void onSuccess(ServerCallbackModel<List<Status>> model) {//200：成功
                LogUtils.e("url:", Constants.LIVEZX, "onSuccess", map, model.toString(), " ");
                if (SWCameraStreaming02Activity.this.isFinishing()) {
                    return;
                }

            }

            @Override
            public void onError(String msg) {
                if (SWCameraStreaming02Activity.this.isFinishing())
                    return;
                LogUtils.e("url:", Constants.LIVEZX, "onError", msg);
            }
        });

    }


    //更换直播流
    private void RetrieveLvb() {
        // Asks the server for a new push string for this article. A progress dialog is shown in
        // onBefore and dismissed in onAfter or onError, and each of these first checks that the
        // activity is not finishing.
        Map<String, String> map = new HashMap<>();
        map.put("OP", "GetRetrieveLvb");
        map.put("Article_ID", mArticel_ID);//	直播的文章id
        HttpRequestClients.postNetValue(tagHttp, Constants.LIVEZX, map, new HttpCallBack<ServerCallbackModel<String>>() {
            @Override
            public void onBefore(Request request, int id) {
                if (SWCameraStreaming02Activity.this.isFinishing()) {
                    return;
                }
                ShowDialogUtils.showProgressDialog(SWCameraStreaming02Activity.this);
            }

            @Override
            public void onAfter(int id) {
                if (SWCameraStreaming02Activity.this.isFinishing()) {
                    return;
                }
                ShowDialogUtils.dismissProgressDialog();
            }

            @Override
            public void onSuccess(ServerCallbackModel<String> model) {//200：成功
                LogUtils.e("url:", Constants.LIVEZX, "onSuccess", map, model.toString(), " ");
                if (SWCameraStreaming02Activity.this.isFinishing()) {
                    return;
                }
                // On "200", the new data is split the same way as in onCreate ("X|Y" publishes
                // "X"), set on the profile, handed back to the manager, and the push is started.
                // Any other code opens the end-show prompt.
                if (model.getErrorCode().equals("200")) {
                    try {
                        if (streamingProfile != null) {
                            push = model.getData();
                            String[] s = push.split("\\|");
                            urlPush = s[0];
                            streamingProfile.setPublishUrl(urlPush);
                        }
                        if (streamingManager != null) {
                            streamingManager.setStreamingProfile(streamingProfile);
                            streamingManager.startStreaming();
                        }
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }
                } else {
                    showNetWorkDialog("当前流中断，是否退出", "确定", true);
                }
            }

            @Override
            public void onError(String msg) {
                if (SWCameraStreaming02Activity.this.isFinishing())
                    return;
                ShowDialogUtils.dismissProgressDialog();
                LogUtils.e("url:", Constants.LIVEZX, "onError", msg);
            }
        });
    }

    /**
     * The preview callbacks return neutral values (false, false, null, -1); this activity adds no
     * tap, zoom-gesture, preview-size or frame-rate handling of its own.
     */
    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onZoomValueChanged(float factor) {
        return false;
    }

    @Override
    public Camera.Size onPreviewSizeSelected(List<Camera.Size> sizes) {
        return null;
    }

    @Override
    public int onPreviewFpsSelected(List<int[]> fpsList) {
        return -1;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the bad-address path, where the manager was never built. The
        // stream is stopped before the manager is destroyed.
        if (streamingManager != null) {
            streamingManager.stopStreaming();
            streamingManager.destroy();
        }
        //解绑eventbus
        EventBus.getDefault().unregister(this);
        Log.e("TAGresponse", "onDestroy" + "==" + "swcamera");
    }


    /**
     * Page-change listener whose three callbacks are all empty, so every page event is ignored.
     */
    class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
}
