/*
 * Plays a live stream full-screen in a PLVideoView, with a LiveFragment overlay in a ViewPager,
 * and checks with the server whether the broadcast has ended when playback fails. The two
 * startActivity overloads each put one of two serializable beans into the intent. onCreate copies
 * that bean's fields into this activity's fields, hands them to the fragment in initView, and then
 * starts the player in init. EventBus events named "close", "rotate" and "shareLive" open the exit
 * dialog, toggle orientation or open the share board. On an IO error the activity waits two
 * seconds and calls GetStreamState. That call stores the server's code in errorCode, which both
 * stops further polling and changes showNetWorkDialog once it is "406".
 */
package com.lanteria.app.activity.live;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.LogUtils;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.widget.PLVideoView;
import com.lanteria.app.Constants;
import com.lanteria.app.NewAnyEventType;
import com.lanteria.app.R;
import com.lanteria.app.activity.NewWebActivity;
import com.lanteria.app.activity.brvah.MyFansActivity;
import com.lanteria.app.activity.brvah.MyFollowActivity;
import com.lanteria.app.activity.loginactivity.NewLoginActivity;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.moudel.ZXDate;
import com.lanteria.app.moudel.ZXInfo;
import com.lanteria.app.utils.NetWorkCheckTool;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.ShowDialogUtils;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.utils.ToastUtils;
import com.lanteria.app.utils.netutil.HttpCallBack;
import com.lanteria.app.utils.netutil.HttpRequestClients;
import com.lanteria.app.utils.netutil.ServerCallbackModel;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 直播页面  02
 */
public class FullScreenLive02Activity extends BaseActivity implements PLOnErrorListener, PLOnCompletionListener {

    /**
     * Puts the ZXInfo.Data under "tempBean" only; onCreate takes the first branch because
     * "tempZXData" is then absent.
     */
    public static void startActivity(Context context, ZXInfo.Data bean1) {
        Intent mIntent = new Intent(context, FullScreenLive02Activity.class);
        mIntent.putExtra("tempBean", bean1);
        context.startActivity(mIntent);
    }

    /**
     * Puts the ZXDate.DataBean under "tempZXData" only, so onCreate takes its second branch.
     */
    public static void startActivity(Context context, ZXDate.DataBean torders) {
        Intent mIntent = new Intent(context, FullScreenLive02Activity.class);
        mIntent.putExtra("tempZXData", torders);
        context.startActivity(mIntent);
    }

    /**
     * Assigned in init, which onCreate reaches before returning; onDestroy, onRestart and the
     * dialog buttons all dereference it.
     */
    private PLVideoView mVideoView;
    private ViewPager viewPager;
    private LiveFragment liveFragment;
    private ArrayList<Fragment> fragments;
    /**
     * Holds the last "|"-separated segment of the bean's VodUrl that contains "rtmp"; it stays
     * null when no segment does.
     */
    private String pull;
    private ZXInfo.Data tempBean;
    private ZXDate.DataBean zxDataBean;
    private final static String TAG = "PullActivity";
    private int Int_Product = 0;
    private String LVB_ID = "";//直播Id
    private String isAttention;
    private String id;
    private String imga;//图片
    private String name;//标题
    private String des;//简介
    private String pic;//图片、
    private String memberid;//策略表楼主
    private String hisMemberId = "";//楼主
    /**
     * Holds the last error code returned by GetStreamState. It starts empty, so the first IO error
     * always triggers a poll; "406" stops later polls and hides the dialog's cancel button.
     */
    private String errorCode = "";
    /**
     * When this is empty, GetStreamState shows the ended-live dialog without sending any request.
     */
    private String vod_id = "";   //流id 主要用于判断当前视频是否已经停止直播
    private String shareUrl = "";   //分享的url
    /**
     * Replaced each time showProgressDialog runs, so dismissProgressDialog only reaches the most
     * recently created spinner.
     */
    private ProgressDialog mProgressDialog;//加载框

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Window features must be requested before setContentView below, which is why this
        // precedes it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarCompat.compat(FullScreenLive02Activity.this, Color.parseColor("#a5b4bb"));
        // Keeps the screen awake for the whole time the activity is shown, not only while the
        // stream plays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_fuscreen_live_02);
        // Must stay paired with the unregister in onDestroy; a second register of the same
        // instance would throw in EventBus.
        EventBus.getDefault().register(this);
        tempBean = (ZXInfo.Data) getIntent().getSerializableExtra("tempBean");
        zxDataBean = (ZXDate.DataBean) getIntent().getSerializableExtra("tempZXData");
        // Each branch requires exactly one extra. If both or neither are present, no branch runs
        // and the fields keep their initial values (pull, name, imga and des stay null).
        if (tempBean != null && zxDataBean == null) {
            String url = tempBean.getVodUrl();
            String[] getUrl = url.split("\\|");
            for (int i = 0; i < getUrl.length; i++) {
                if (getUrl[i].contains("rtmp")) {
                    pull = getUrl[i];
                }
            }
            vod_id = tempBean.getVod_ID();//获取流id

            LVB_ID = tempBean.getLVB_ID();//直播Id
            name = tempBean.getName();//直播名称
            Int_Product = tempBean.getInt_Product();
            imga = tempBean.getPicUrl();//图片
            id = tempBean.getID();//活动ID
            pic = tempBean.getHeadimgurl();
            hisMemberId = tempBean.getMember_ID();
            // The string concatenation turns whatever getIsAttention returns into a String, and a
            // null value becomes "null".
            isAttention = tempBean.getIsAttention() + "";
            memberid = tempBean.getOtherParameter();//策略表楼主
            des = tempBean.getDescription();//直播简介
            shareUrl = tempBean.getUrl();//分享的url

        } else if (tempBean == null && zxDataBean != null) {
            String url = zxDataBean.getVodUrl();
            String[] getUrl = url.split("\\|");
            for (int i = 0; i < getUrl.length; i++) {
                if (getUrl[i].contains("rtmp")) {
                    pull = getUrl[i];
                }
            }
            vod_id = zxDataBean.getVod_ID();//获取流id
            LVB_ID = zxDataBean.getLVB_ID();//直播Id
            name = zxDataBean.getName();//直播名称
            Int_Product = zxDataBean.getInt_Product();
            imga = zxDataBean.getPicUrl();//图片
            id = zxDataBean.getID();//活动ID
            pic = zxDataBean.getHeadimgurl();
            hisMemberId = zxDataBean.getMember_ID();
            // This bean's value is stored as-is, unlike the string conversion in the other branch.
            isAttention = zxDataBean.getIsAttention();
            memberid = zxDataBean.getOtherParameter();//策略表楼主
            // This bean carries the description in its introduction field, where ZXInfo.Data uses
            // getDescription.
            des = zxDataBean.getIntroduction();//直播简介
            shareUrl = zxDataBean.getUrl();//分享的url

        }

        // initView reads the fields filled in above, so it must come after them. runOnUiThread
        // called from the main thread runs init immediately, so mVideoView is set before onCreate
        // returns.
        initView();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                init();
            }
        });
    }

    /**
     * A false value means the screen is in portrait; it starts false and each "rotate" event flips
     * it.
     */
    private boolean flag;

    /**
     * eventBus 响应方法
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NewAnyEventType event) {
        // The payload is cast to String, and any string other than these three cases, such as
        // "exitSeeLive", falls through unhandled.
        switch ((String) event.getData()) {
            case "close":
                showNetWorkDialog("是否要退出直播", "确定", true);
                break;

            case "rotate":

                // Second and later alternate rotations: restores a full-size centred view and
                // locks to portrait.
                if (flag) {
                    RelativeLayout.LayoutParams layoutParamss = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                    layoutParamss.addRule(RelativeLayout.CENTER_IN_PARENT);
                    mVideoView.setLayoutParams(layoutParamss);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {

                    // First rotation, taken while flag is false: the width wraps the video and the
                    // view is centred, then the screen locks to landscape. After this, flag
                    // becomes true, so the next "rotate" goes back to portrait.
                    RelativeLayout.LayoutParams layoutParamss = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                    layoutParamss.addRule(RelativeLayout.CENTER_IN_PARENT);
                    mVideoView.setLayoutParams(layoutParamss);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                flag = !flag;
                break;
            case "shareLive":
                shareLive();
                break;
        }
    }

    /**
     * Builds one UMWeb link card and opens the share board with five platforms plus a custom "举报"
     * button. Any exception while building the card or opening the board is printed, and the share
     * is then skipped without a message.
     */
    private void shareLive() {
        try {
            // Appending "" turns a null shareUrl into the text "null" rather than passing null.
            UMWeb web = new UMWeb(shareUrl + "");
            // A thumbnail is attached only when a cover image URL is present; otherwise the card
            // has no image.
            if (!imga.equals("")) {
                UMImage image = new UMImage(FullScreenLive02Activity.this, imga);//网络图片
                web.setThumb(image);  //缩略图
            }
            web.setTitle(name + "正在直播，快来观看吧");
            // An empty description falls back to the same "is live" text used for the title.
            web.setDescription(des.equals("") ? name + "正在直播，快来观看吧" : des);

            new ShareAction(this).withMedia(web).withText(name + "正在直播，快来观看吧")
                    .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE)
                    .addButton("举报", "umeng_sharebutton_custom", "jubao", "jubao")
                    .setShareboardclickCallback(new ShareBoardlistener() {

                        @Override
                        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                            // Dispatches on the button's label. "举报" opens NewWebActivity with the
                            // activity id, and any label not matched here shares to the chosen
                            // platform.
                            if (snsPlatform.mShowWord.equals("举报")) {
                                Intent in = new Intent(FullScreenLive02Activity.this, NewWebActivity.class);
                                in.putExtra("id", id);
                                startActivity(in);
                            } else if (snsPlatform.mShowWord.equals("我的粉丝")) {
                                // An empty USER_ID means the user is not logged in, so they are
                                // sent to login first; after that, BIT_AUTH must be "True" or "1"
                                // before fans can be picked.
                                if (SPUtils.getPrefString(getApplicationContext(), "USER_ID", "").equals("")) {
                                    Intent intent = new Intent(FullScreenLive02Activity.this, NewLoginActivity.class);
                                    startActivity(intent);
                                } else if (SPUtils.getPrefString(getApplicationContext(), "BIT_AUTH", "").equals("True") || SPUtils.getPrefString(getApplicationContext(), "BIT_AUTH", "").equals("1")) {
                                    Intent intent = new Intent(FullScreenLive02Activity.this, MyFansActivity.class);
                                    intent.putExtra("from", "art");
                                    intent.putExtra("id", id);
                                    intent.putExtra("content_title", name + "正在直播，快来观看吧");
                                    intent.putExtra("type", "0");
                                    startActivity(intent);
                                } else {
                                    Toast.makeText(FullScreenLive02Activity.this, getResources().getString(R.string.sccount_not_share_fans), Toast.LENGTH_SHORT).show();
                                }
                            } else if (snsPlatform.mShowWord.equals("我的关注")) {
                                // Follows the same login and BIT_AUTH gate as the fans branch, but
                                // opens MyFollowActivity.
                                if (SPUtils.getPrefString(getApplicationContext(), "USER_ID", "").equals("")) {
                                    Intent intent = new Intent(FullScreenLive02Activity.this, NewLoginActivity.class);
                                    startActivity(intent);
                                } else if (SPUtils.getPrefString(getApplicationContext(), "BIT_AUTH", "").equals("True") || SPUtils.getPrefString(getApplicationContext(), "BIT_AUTH", "").equals("1")) {
                                    Intent intent = new Intent(FullScreenLive02Activity.this, MyFollowActivity.class);
                                    intent.putExtra("id", id);
                                    intent.putExtra("content_title", name + "正在直播，快来观看吧");
                                    intent.putExtra("from", "art");
                                    intent.putExtra("type", "0");
                                    startActivity(intent);
                                } else {
                                    Toast.makeText(FullScreenLive02Activity.this, getResources().getString(R.string.sccount_not_share_follow), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                // Re-issues the share for the single platform that was clicked,
                                // reusing the same card and text.
                                new ShareAction(FullScreenLive02Activity.this).withMedia(web).withText(name + "正在直播，快来观看吧")
                                        .setPlatform(share_media)
                                        .setCallback(new UMShareListener() {
                                            @Override
                                            public void onStart(SHARE_MEDIA share_media) {
                                                // The spinner is shown only for WeChat shares, but
                                                // it is dismissed on every result, error or cancel.
                                                // dismissProgressDialog therefore tolerates a
                                                // spinner that was never created.
                                                if (share_media == SHARE_MEDIA.WEIXIN) {
                                                    showProgressDialog();
                                                }
                                            }

                                            @Override
                                            public void onResult(SHARE_MEDIA share_media) {
                                                dismissProgressDialog();
                                            }

                                            @Override
                                            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                                dismissProgressDialog();
                                            }

                                            @Override
                                            public void onCancel(SHARE_MEDIA share_media) {
                                                dismissProgressDialog();
                                            }
                                        }).share();
                            }

                        }
                    })
                    .open();


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void dismissProgressDialog() {
        // The dialog exists only after a WeChat share has started, so before that it is still
        // null.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    //显示加载框
    private void showProgressDialog() {
        mProgressDialog = new ProgressDialog(FullScreenLive02Activity.this);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Back can cancel the spinner, but taps outside cannot, in case a share callback never
        // arrives.
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setMessage(getString(R.string.shareing));
        mProgressDialog.show();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the player before unregistering; both rely on onCreate having completed.
        mVideoView.stopPlayback();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Passes the fields copied in onCreate to LiveFragment. Under these keys, "img" carries the
     * head image and "imga" the cover image.
     */
    private void initView() {
        // 获取页面控件,初始化ViewPager
        viewPager = findViewById(R.id.view_pager);
        // 初始化fragment页面集合
        fragments = new ArrayList<>();
        liveFragment = new LiveFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("Int_Product", Int_Product);
        bundle.putString("imga", imga);
        bundle.putString("id", id);
        bundle.putString("img", pic);
        bundle.putString("name", name);
        bundle.putString("memberid", memberid);
        bundle.putString("hisMemberId", hisMemberId);
        bundle.putString("LVB_ID", LVB_ID);
        bundle.putString("IsAttention", isAttention);//关注状态
        liveFragment.setArguments(bundle);
        fragments.add(liveFragment);
        // 初始化并设置ViewPager适配器
        MainFragmentPageAdapter adapter = new MainFragmentPageAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(1);// 设置当前页为第二条
        // ViewPager滑动到下一页监听
        viewPager.addOnPageChangeListener(new MyOnPageChangeListener());
    }

    /**
     * All three callbacks are empty, so page changes trigger nothing.
     */
    class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int page) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // UMShareAPI needs the activity result forwarded in order to finish platform shares and
        // deliver their callbacks.
        UMShareAPI.get(FullScreenLive02Activity.this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Wires the error and completion listeners and the loading view before start, so failures and
     * buffering from the first frame are reported.
     */
    private void init() {

        mVideoView = findViewById(R.id.PLVideoView);
        View loadingView = findViewById(R.id.LoadingView);
        mVideoView.setOnErrorListener(this);
        mVideoView.setOnCompletionListener(this);
        mVideoView.setBufferingIndicator(loadingView);
        // When pull is null because no rtmp segment was found, that null path is what reaches the
        // player here.
        mVideoView.setVideoPath(pull);
        mVideoView.setDisplayAspectRatio(PLVideoView.ASPECT_RATIO_FIT_PARENT);
        mVideoView.setOnCompletionListener(this);
        // The same loading view serves as both the buffering indicator and the cover shown until
        // video renders.
        mVideoView.setCoverView(loadingView);
        mVideoView.start();
    }

    @Override
    protected void onRestart() {
        // Reloads the stream path and restarts when the activity returns from the stopped state,
        // rather than resuming the old position.
        mVideoView.setVideoPath(pull);
        mVideoView.start();
        super.onRestart();
    }

    @Override
    public boolean onError(int code) {
        Log.e(TAG, "onError: " + code);
        switch (code) {
            case PLOnErrorListener.ERROR_CODE_IO_ERROR:
                Log.e(TAG, "onError: ERROR_CODE_IO_ERROR");
                // When the network is up, a status poll is scheduled; when it is down, a dialog
                // offers "重连", which retries, while its cancel button exits.
                if (NetWorkCheckTool.isNetworkAvailable(FullScreenLive02Activity.this)) {
                    // 直播未确认结束时，延时查询流状态
                    if (TextUtils.isEmpty(errorCode) || !"406".equals(errorCode)) {
                        // A Handler created on the main thread posts the poll back to the main
                        // thread after 2000 ms, so the callbacks can touch views.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                GetStreamState();
                            }
                        }, 2000);
                    }
                } else {
                    showNetWorkDialog("网络已断开，请重新连接", "重连", false);
                }
                break;
            case PLOnErrorListener.ERROR_CODE_OPEN_FAILED:
                Log.e(TAG, "onError: ERROR_CODE_OPEN_FAILED");
                break;
            case PLOnErrorListener.ERROR_CODE_SEEK_FAILED:
                Log.e(TAG, "onError: ERROR_CODE_SEEK_FAILED");
                break;
            case PLOnErrorListener.MEDIA_ERROR_UNKNOWN:
                Log.e(TAG, "onError: MEDIA_ERROR_UNKNOWN");
                break;
            case PLOnErrorListener.ERROR_CODE_HW_DECODE_FAILURE:
                Log.e(TAG, "onError: ERROR_CODE_HW_DECODE_FAILURE");
                break;
            case PLOnErrorListener.ERROR_CODE_PLAYER_DESTROYED:
                Log.e(TAG, "onError: ERROR_CODE_PLAYER_DESTROYED");
                break;
            case PLOnErrorListener.ERROR_CODE_PLAYER_VERSION_NOT_MATCH:
                Log.e(TAG, "onError: ERROR_CODE_PLAYER_VERSION_NOT_MATCH");
                break;
            case PLOnErrorListener.ERROR_CODE_PLAYER_CREATE_AUDIO_FAILED:
                Log.e(TAG, "onError: ERROR_CODE_PLAYER_CREATE_AUDIO_FAILED");
                break;
            default:
                break;
        }
        return true;
    }


    @Override
    public void onCompletion() {
        // Only informs the user; playback is not restarted, and the activity stays open.
        Toast.makeText(FullScreenLive02Activity.this, "直播流中断", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {
        // Back never finishes directly; it goes through the same confirm dialog as the "close"
        // event.
        showNetWorkDialog("是否要退出直播", "确定", true);
    }

    /**
     * Posts OP, Stream_ID and Member_ID to the live endpoint, and every callback returns early
     * once the activity is finishing so that no dialog opens on a closing window.
     */
    private void GetStreamState() {

        if (TextUtils.isEmpty(vod_id)) {
            showNetWorkDialog("直播已结束", "确定", true);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("OP", "GetStreamState");
        // Appending "" guards against a null stream id being placed in the map.
        params.put("Stream_ID", vod_id + "");
        // Member_ID is empty for a logged-out user; the request is still sent.
        params.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        HttpRequestClients.postNetValue(tagHttp, Constants.LIVEURL, params, new HttpCallBack<ServerCallbackModel<String>>() {
            @Override
            public void onBefore(Request request, int id) {
                if (isFinishing()) {
                    return;
                }
                ShowDialogUtils.showProgressDialog(FullScreenLive02Activity.this);
            }

            @Override
            public void onAfter(int id) {
                if (isFinishing()) {
                    return;
                }
                ShowDialogUtils.dismissProgressDialog();
            }

            @Override
            public void onSuccess(ServerCallbackModel<String> model) {
                LogUtils.e("url:", Constants.LIVEZX, "onSuccess", params, model.toString(), " ");
                if (isFinishing()) {
                    return;
                }
                // Stored before branching, because showNetWorkDialog reads it to hide the cancel
                // button. Codes other than "200" and "406" are stored but trigger nothing.
                FullScreenLive02Activity.this.errorCode = model.getErrorCode();//200 表示继续直播 406 表示直播已经结束
                if (model.getErrorCode().equals("200")) {
                    if (mVideoView != null) {
                        // "200" means the stream is still live, so the existing player is simply
                        // restarted on the same path.
                        mVideoView.start();//继续直播
                    }
                } else if (model.getErrorCode().equals("406")) {
                    showNetWorkDialog("直播已结束", "确定", true);
                }

            }

            @Override
            public void onError(String error) {
                if (isFinishing()) {
                    return;
                }
                // Failures only clear the spinner and log; no retry is scheduled, so the user
                // stays on a stalled player.
                ShowDialogUtils.dismissProgressDialog();
                LogUtils.e("url:", Constants.LIVEZX, "onError", error);
            }
        });
    }

    /**
     * With isDissMiss true, confirm exits and cancel just closes the dialog. With false, confirm
     * retries GetStreamState when online and cancel exits. The dialog cannot be dismissed by back
     * or outside taps.
     */
    private void showNetWorkDialog(String message, String confirmText, boolean isDissMiss) {
        final Dialog pd = new Dialog(this);//创建对话框
        pd.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pd.setCancelable(false);//不能取消
        pd.setCanceledOnTouchOutside(false);//在外面触摸不能取消
        Window window = pd.getWindow();
        window.setContentView(R.layout.dialog_live);
        TextView text = (TextView) window.findViewById(R.id.dialog_text);
        TextView dialog_sure = (TextView) window.findViewById(R.id.dialog_sure);
        TextView dialog_cancel = (TextView) window.findViewById(R.id.dialog_cancel);
        text.setText(message);
        dialog_sure.setText(confirmText);
        if (isDissMiss) {
            dialog_cancel.setText("取消");
        } else {
            dialog_cancel.setText("退出");
        }

        // Once the server has reported "406", only the confirm button remains. In the ended-live
        // dialog that button exits, and the same applies to later exit dialogs.
        if (!TextUtils.isEmpty(errorCode) && "406".equals(errorCode)) {
            dialog_cancel.setVisibility(View.GONE);
        } else {
            dialog_cancel.setVisibility(View.VISIBLE);
        }
        pd.show();//显示对话框

        dialog_sure.setOnClickListener(v -> {
            if (isDissMiss) {
                // "exitSeeLive" is posted before finishing so other subscribers can react. This
                // activity's own handler ignores it, since it is not one of its cases.
                EventBus.getDefault().post(new NewAnyEventType<>("exitSeeLive"));
                pd.dismiss();//窗口消失
                mVideoView.stopPlayback();
                FullScreenLive02Activity.this.finish();
            } else {
                if (NetWorkCheckTool.isNetworkAvailable(FullScreenLive02Activity.this)) {
                    pd.dismiss();//窗口消失
                    GetStreamState();
                } else {
                    // The dialog stays open while offline, so the user can retry after
                    // reconnecting.
                    ToastUtils.showToast(FullScreenLive02Activity.this, "请连接网络");
                }
            }
        });
        dialog_cancel.setOnClickListener(v -> {
            if (isDissMiss) {
                pd.dismiss();//窗口消失
            } else {
                pd.dismiss();//窗口消失
                // The cancel button exits only in the reconnect dialog, where isDissMiss is false.
                EventBus.getDefault().post(new NewAnyEventType<>("exitSeeLive"));
                mVideoView.stopPlayback();
                FullScreenLive02Activity.this.finish();
            }
        });

    }
}
