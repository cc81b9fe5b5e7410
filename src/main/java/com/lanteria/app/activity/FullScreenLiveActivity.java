/*
 * Plays a live stream in a fullscreen PLVideoView and lays controls over it for exit, rotation,
 * text input, sharing, following the streamer and an optional product popup. onCreate reads the
 * intent extras and binds the views and listeners. It also starts two asynchronous requests: one
 * for the streamer's head image and one for the follow state. It then calls init(), which binds
 * the player to the "push" path and starts playback. A player error of code -3 leads to
 * GetStreamState. That method stores the server's code in errorCode, which decides whether
 * playback restarts, retries stop, or a closing dialog appears.
 */
package com.lanteria.app.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.LogUtils;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.widget.PLVideoView;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.brvah.MyFansActivity;
import com.lanteria.app.activity.brvah.MyFollowActivity;
import com.lanteria.app.activity.loginactivity.NewLoginActivity;
import com.lanteria.app.activity.video.ShowTakeGoodUtils;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.callback.MemberCallBack;
import com.lanteria.app.callback.StatusCallBack;
import com.lanteria.app.moudel.Member;
import com.lanteria.app.moudel.Status;
import com.lanteria.app.utils.AppUtils;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.NetWorkCheckTool;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.ShowDialogUtils;
import com.lanteria.app.utils.SoftKeyboardStateHelper;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.utils.ToastUtils;
import com.lanteria.app.utils.netutil.HttpCallBack;
import com.lanteria.app.utils.netutil.HttpRequestClients;
import com.lanteria.app.utils.netutil.ServerCallbackModel;
import com.lanteria.app.widget.CircleImageView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

/**
 * Implements the layout-change listener and both player listeners so that onResume and init() can
 * register the activity itself on the root view and on mVideoView.
 */
public class FullScreenLiveActivity extends BaseActivity implements View.OnLayoutChangeListener, PLOnErrorListener, PLOnCompletionListener {
    private static final String TAG = "PullActivity";
    private PLVideoView mVideoView;
    /**
     * Stream path from the "push" extra. init() passes it to the player, and onRestart passes it
     * again because onStop stopped playback.
     */
    private String pull;
    private ImageView iv_exit;
    private View iv_rotate;
    private TextView tv_mem;
    /**
     * Taken from the "memid" extra and shown only as the room number label in tv_mem.
     */
    private String memberid;
    private ImageView iv_Edit;
    private ImageView iv_share;
    private CircleImageView iv_he;
    private String img;
    private EditText editText;
    private EditText etnl;
    private LinearLayout linearLayout;
    private ListView lv;
    private TextView tv_gz;
    private View activityRootView;
    /**
     * Set in onCreate from the display height. keyHeight is a third of it by integer division, so
     * a 1920 px display gives 640.
     */
    private int screenHeight = 0;
    private int keyHeight = 0;
    /**
     * Orientation toggle for the rotate button, false meaning portrait. It starts false, so the
     * first tap requests landscape.
     */
    private boolean flag;
    /**
     * From the "id" extra. It is sent as Member_ID_Friend in every follow and profile request and
     * passed on to the report page, the fan and follow lists and the product popup.
     */
    private String id;
    private String pic;
    private SeekBar skProgress;
    private String name;
    private String des;
    /**
     * Replaced on each showProgressDialog call, so dismissProgressDialog reaches only the most
     * recently created dialog.
     */
    private ProgressDialog mProgressDialog;
    private TextView tv_sum;
    /**
     * Optional share thumbnail URL from the "imga" extra. It is used only when non-empty.
     */
    private String imga;
    private String lvb_id;

    /**
     * Message 1 hides the exit, rotate and edit buttons. The root-view click set in onResume posts
     * it with a 5000 ms delay.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                iv_exit.setVisibility(View.INVISIBLE);
                iv_rotate.setVisibility(View.INVISIBLE);
                iv_Edit.setVisibility(View.INVISIBLE);
            }
        }
    };
    private ImageView tv_mallCart;
    private ShowTakeGoodUtils takeGoodUtils;
    /**
     * Read from the "Int_Product" extra. Only the value 1 shows the cart button; any other value,
     * including the default 0 for a missing extra, hides it.
     */
    private int Int_Product = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fullscreen and no-title must be requested before setContentView, because
        // requestWindowFeature is rejected once content has been set.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarCompat.compat(this, Color.parseColor("#a5b4bb"));

        // Keeps the display awake for as long as this window is shown, so the screen does not time
        // out during playback.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.activity_fuscreen_live);

        activityRootView = findViewById(R.id.activity_pull);
        skProgress = ((SeekBar) findViewById(R.id.progress));
        // The height is in pixels. For example, 1920 gives keyHeight 640.
        screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();
        keyHeight = screenHeight / 3;
        pull = getIntent().getStringExtra("push");
        // The field's "" initializer runs before onCreate, so this value replaces it. A missing
        // "Vod_ID" extra leaves null here. GetStreamState later sends this value as Stream_ID.
        vod_id = getIntent().getStringExtra("Vod_ID");

        tv_mem = (TextView) findViewById(R.id.tv_mem);
        memberid = getIntent().getStringExtra("memid");
        lvb_id = getIntent().getStringExtra("lvb_id");
        iv_Edit = ((ImageView) findViewById(R.id.iv_edit));
        tv_sum = (TextView) findViewById(R.id.tsaum);
        iv_exit = ((ImageView) findViewById(R.id.iv_exit));
        tv_gz = (TextView) findViewById(R.id.tv_gz);
        iv_he = (CircleImageView) findViewById(R.id.iv_he);
        imga = getIntent().getStringExtra("imga");
        iv_share = (ImageView) findViewById(R.id.iv_share);
        id = getIntent().getStringExtra("id");
        pic = getIntent().getStringExtra("img");
        name = getIntent().getStringExtra("name");
        des = getIntent().getStringExtra("des");
        Int_Product = getIntent().getIntExtra("Int_Product", 0);
        // Shows the "img" extra as the head image straight away. connetServer may later replace it
        // with the server's headimgurl.
        GlideUtils.loadPic(this, pic, iv_he);

        editText = ((EditText) findViewById(R.id.et_ok));
        etnl = ((EditText) findViewById(R.id.et_nr));
        lv = ((ListView) findViewById(R.id.lv_fd));
        tv_mallCart = (ImageView) findViewById(R.id.tv_mallCart);
        // Cart visibility is fixed here once and never changes afterwards.
        if (Int_Product == 1) {
            tv_mallCart.setVisibility(View.VISIBLE);
        } else {
            tv_mallCart.setVisibility(View.GONE);
        }

        linearLayout = ((LinearLayout) findViewById(R.id.ll_edit));
        // The request is asynchronous, so the head image may change after onCreate has returned.
        connetServer();
        // Prefixes the room-number label text to memberid.
        tv_mem.setText("直播间号" + memberid);

        // The action depends on the label text itself. If the label reads the followed text, the
        // tap unfollows; otherwise it follows. The label only changes when the server answers 200,
        // so a failed request leaves it unchanged.
        tv_gz.setOnClickListener(view -> {
            if (tv_gz.getText().equals("已关注")) {
                // 取消关注
                connetServerUNGZ();
            } else {
                // 关注
                connetServerGZ();
            }
        });
        // 判断关注状态
        connetServerGZZT();
        skProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    Log.e("", "");
                }
            }
        });
        //编辑
        iv_Edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                linearLayout.setVisibility(View.VISIBLE);
                etnl.requestFocus();
                iv_exit.setVisibility(View.GONE);
                iv_share.setVisibility(View.GONE);
                iv_Edit.setVisibility(View.GONE);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });
        iv_Edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    linearLayout.setVisibility(View.GONE);
                } else {
                    linearLayout.setVisibility(View.GONE);
                }
            }
        });
        // isExit is true, so confirming stops playback and finishes, while cancelling only closes
        // the dialog.
        iv_exit.setOnClickListener(v -> {
// 退出
            showNetWorkDialog("是否要退出直播", "确定", true);
        });
        // The link comes from the "umeng" extra. Because of the "" + concatenation, a missing
        // extra becomes the text "null" instead of a null argument.
        iv_share.setOnClickListener(view -> {
            try {
                UMWeb web = new UMWeb("" + getIntent().getStringExtra("umeng"));
                if (!TextUtils.isEmpty(imga))
                    web.setThumb(new UMImage(FullScreenLiveActivity.this, imga));//图标
                web.setTitle(name + "正在直播，快来观看吧");
                web.setDescription(des);
                // The board shows five platforms plus a custom report button. The click callback
                // picks a branch by comparing the tapped entry's display word.
                new ShareAction(FullScreenLiveActivity.this).withMedia(web)
                        .withText(name + "正在直播，快来观看吧")
                        .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN_CIRCLE,
                                SHARE_MEDIA.WEIXIN_FAVORITE)
                         .addButton("举报", "umeng_sharebutton_custom", "jubao", "jubao")
                        .setShareboardclickCallback((snsPlatform, share_media) -> {
                            // Report opens NewWebActivity keyed by the stream's id.
                            if (snsPlatform.mShowWord.equals("举报")) {
                                Intent intent = new Intent(FullScreenLiveActivity.this, NewWebActivity.class);
                                intent.putExtra("id", id);
                                startActivity(intent);
                            } else if (snsPlatform.mShowWord.equals("我的粉丝")) {
                                // The fan list requires a stored USER_ID, otherwise the login
                                // screen opens. It also requires BIT_AUTH to be "True" or "1",
                                // otherwise a toast is shown.
                                if (SPUtils.getPrefString(getApplicationContext(), "USER_ID", "").equals("")) {
                                    // 提示去登录
                                    startActivity(new Intent(FullScreenLiveActivity.this, NewLoginActivity.class));
                                } else {
                                    if (SPUtils.getPrefString(getApplicationContext(), "BIT_AUTH", "").equals("True") ||
                                            SPUtils.getPrefString(getApplicationContext(), "BIT_AUTH", "").equals("1")) {
                                        Intent intent = new Intent(FullScreenLiveActivity.this, MyFansActivity.class);
                                        intent.putExtra("from", "art");
                                        intent.putExtra("id", id);
                                        intent.putExtra("content_title", name + "正在直播，快来观看吧");
                                        intent.putExtra("type", "0");
                                        startActivity(intent);
                                    } else {
                                        Toast.makeText(FullScreenLiveActivity.this, getResources().getString(R.string.sccount_not_share_fans), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } else if (snsPlatform.mShowWord.equals("我的关注")) {
                                // Same login and BIT_AUTH checks as the fan branch, but this one
                                // opens the follow list with identical extras.
                                if (SPUtils.getPrefString(getApplicationContext(), "USER_ID", "").equals("")) {
                                    // 提示去登录
                                    startActivity(new Intent(FullScreenLiveActivity.this, NewLoginActivity.class));
                                } else {
                                    if (SPUtils.getPrefString(getApplicationContext(), "BIT_AUTH", "").equals("True") ||
                                            SPUtils.getPrefString(getApplicationContext(), "BIT_AUTH", "").equals("1")) {
                                        Intent intent = new Intent(FullScreenLiveActivity.this, MyFollowActivity.class);
                                        intent.putExtra("id", id);
                                        intent.putExtra("content_title", name + "正在直播，快来观看吧");
                                        intent.putExtra("from", "art");
                                        intent.putExtra("type", "0");
                                        startActivity(intent);
                                    } else {
                                        Toast.makeText(FullScreenLiveActivity.this, getResources().getString(R.string.sccount_not_share_follow), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } else {
                                //调用ShareAction对象的setPlatform方法，传入分享的平台类型
                                new ShareAction(FullScreenLiveActivity.this).withMedia(web)
                                        .withText(name + "正在直播，快来观看吧").setPlatform(share_media)
                                        .setCallback(new UMShareListener() {
                                            //分享开始的回调
                                            @Override
                                            public void onStart(SHARE_MEDIA platform) {
                                                // A spinner is shown only for the WeChat platform.
                                                // The other callbacks all dismiss it, and
                                                // dismissProgressDialog's null check covers
                                                // platforms that never showed one.
                                                AppUtils.isCanShare(platform, FullScreenLiveActivity.this);
                                                if (platform == SHARE_MEDIA.WEIXIN) {
                                                    showProgressDialog();
                                                }
                                            }

                                            @Override
                                            public void onResult(SHARE_MEDIA platform) {
                                                dismissProgressDialog();
                                            }

                                            @Override
                                            public void onError(SHARE_MEDIA platform, Throwable t) {
                                                dismissProgressDialog();
                                            }

                                            @Override
                                            public void onCancel(SHARE_MEDIA platform) {
                                                dismissProgressDialog();
                                            }
                                        }).share();
                            }
                        }).open();
            } catch (Exception e) {
                // Any exception while building the share content is only printed, so the tap has
                // no visible effect.
                e.printStackTrace();
            }
        });
        // Closes the input bar: it restores exit and share, hides edit, toggles the keyboard only
        // while the input method is active, and clears etnl.
        editText.setOnClickListener(v -> {
// 输入框
            iv_exit.setVisibility(View.VISIBLE);
            iv_share.setVisibility(View.VISIBLE);
            iv_Edit.setVisibility(View.INVISIBLE);
            linearLayout.setVisibility(View.GONE);
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
            }
            etnl.setText("");
        });
        // ShowTakeGoodUtils is created on the first tap and reused afterwards, and the popup is
        // keyed by id.
        tv_mallCart.setOnClickListener(v -> {
// 点击按钮查看商家商品

            if (takeGoodUtils == null) {
                takeGoodUtils = new ShowTakeGoodUtils(FullScreenLiveActivity.this);
            }
            takeGoodUtils.showDescriptionPop(id);
        });
        // Must run after the views above are bound, because it wires the player and calls start().
        init();


    }

    /**
     * 显示dialog
     */
    final void showProgressDialog() {
        // Cancelable with the back key but not by touching outside the dialog.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setMessage(getString(R.string.shareing));

        mProgressDialog.show();
    }

    /**
     * dismiss dialog
     */
    final void dismissProgressDialog() {
        // The null check lets this run before any dialog has been shown.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to the share SDK so that its platform callbacks can
        // complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Queries the follow state on LIVEURL. Member_ID is the stored USER_ID, or "" when none is
     * stored. lang is "zh" only when the locale country is CN and "en" otherwise. Errors are only
     * logged.
     */
    private void connetServerGZZT() {
        OkHttpUtils
                .post()
                .addParams("OP", "GetAttentionState")
                .addParams("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""))
                .addParams("Member_ID_Friend", id)
                .addParams("Account_ID", Constants.ACCOUNT_ID).addParams("user_Group_ID", Constants.GROUPID)
                .addParams("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"))
                .addParams("APPType", "android").addParams("PlantType", "1")
                .url(Constants.LIVEURL)
                .build()
                .execute(new StatusCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.i(TAG, "onError: 关注状态错误");
                    }

                    @Override
                    public void onResponse(Status response, int id) {
                        if (response != null) {
                            if (response.getErrorCode().equals("200")) {
                                tv_gz.setText("已关注");
                            }
                        }
                    }
                });
    }

    /**
     * Sends DelAttention with the same parameters as the state query. Only a 200 answer resets the
     * label to the unfollowed text.
     */
    private void connetServerUNGZ() {
        OkHttpUtils
                .post()
                .addParams("OP", "DelAttention")
                .addParams("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""))
                .addParams("Member_ID_Friend", id)
                .addParams("Account_ID", Constants.ACCOUNT_ID).addParams("user_Group_ID", Constants.GROUPID)
                .addParams("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"))
                .addParams("APPType", "android").addParams("PlantType", "1")
                .url(Constants.LIVEURL)
                .build()
                .execute(new StatusCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.i(TAG, "onError: 取消关注错误");
                    }

                    @Override
                    public void onResponse(Status response, int id) {
                        if (response != null) {
                            if (response.getErrorCode().equals("200")) {
                                Log.i(TAG, "onResponse: 取消关注成功");
                                tv_gz.setText("关注");
                            }
                        }
                    }
                });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Registers this activity's onLayoutChange on the root view on every resume.
        activityRootView.addOnLayoutChangeListener(this);  //添加layout大小发生改变监听器
        activityRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removing the pending message restarts the timer. Taps at 0 s and 3 s therefore
                // hide the buttons at 8 s, not 5 s.
                mHandler.removeMessages(1);
                iv_exit.setVisibility(View.VISIBLE);
                iv_rotate.setVisibility(View.VISIBLE);
                iv_Edit.setVisibility(View.INVISIBLE);

                mHandler.sendEmptyMessageDelayed(1, 5000);
            }
        });

    }


    /**
     * Sends AddAttention with the same parameters as the other follow calls. Only a 200 answer
     * switches the label to the followed text.
     */
    private void connetServerGZ() {
        String id1 = SPUtils.getPrefString(getApplicationContext(), "USER_ID", "");
        OkHttpUtils
                .post()
                .addParams("OP", "AddAttention")
                .addParams("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""))
                .addParams("Member_ID_Friend", id)
                .addParams("Account_ID", Constants.ACCOUNT_ID).addParams("user_Group_ID", Constants.GROUPID)
                .addParams("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"))
                .addParams("APPType", "android").addParams("PlantType", "1")
                .url(Constants.LIVEURL)
                .build()
                .execute(new StatusCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.i(TAG, "onError: 关注错误");
                    }

                    @Override
                    public void onResponse(Status response, int id) {
                        if (response != null) {
                            if (response.getErrorCode().equals("200")) {
                                Log.i(TAG, "onResponse: 关注成功");
                                tv_gz.setText("已关注");
                            }
                        }
                    }
                });
    }

    /**
     * Posts SessionRequest to Constants.URL rather than LIVEURL and parses a Member. Only the
     * first data entry is used. A null response, null data or empty data returns early and keeps
     * the head image from the intent.
     */
    private void connetServer() {
        OkHttpUtils
                .post()
                .addParams("OP", "SessionRequest")
                .addParams("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""))
                .addParams("Member_ID_Friend", id)
                .addParams("Account_ID", Constants.ACCOUNT_ID).addParams("user_Group_ID", Constants.GROUPID)
                .addParams("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"))
                .addParams("APPType", "android").addParams("PlantType", "1")
                .url(Constants.URL)
                .build()
                .execute(new MemberCallBack() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.i(TAG, "onError: op错误");
                    }

                    @Override
                    public void onResponse(Member response, int id) {
                        if (response == null || response.getData() == null || response.getData().isEmpty()) {
                            return;
                        }
                        img = response.getData().get(0).getHeadimgurl();
                        GlideUtils.loadHead(FullScreenLiveActivity.this, response.getData().get(0).getHeadimgurl(), iv_he);
                    }
                });
    }

    @Override
    protected void onStop() {
        // Playback is stopped on every stop, which is why onRestart has to set the path again.
        mVideoView.stopPlayback();
        super.onStop();
    }

    private void init() {
        mVideoView = (PLVideoView) findViewById(R.id.PLVideoView);

        iv_rotate = findViewById(R.id.iv_rotate);
        iv_rotate.setOnClickListener(v -> {
            // flag true means the view is currently landscape, so the tap switches to portrait
            // with the video filling both dimensions. Otherwise it switches to landscape with
            // wrap-content width. Both layouts keep the video centred.
            if (flag) {
                //设置竖屏
                RelativeLayout.LayoutParams layoutParams_2 = new RelativeLayout
                        .LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
                layoutParams_2.addRule(RelativeLayout.CENTER_IN_PARENT);
                mVideoView.setLayoutParams(layoutParams_2);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            } else {
                //设置横屏
                RelativeLayout.LayoutParams layoutParams_1 = new RelativeLayout
                        .LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
                layoutParams_1.addRule(RelativeLayout.CENTER_IN_PARENT);
                mVideoView.setLayoutParams(layoutParams_1);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

            }
            // Flipped after the request, so flag always records the orientation that was just
            // asked for.
            flag = !flag;
        });
        View loadingView = findViewById(R.id.LoadingView);

        // The listeners are attached before setVideoPath and start, so errors raised while opening
        // the stream reach onError.
        mVideoView.setOnErrorListener(this);
        mVideoView.setOnCompletionListener(this);
        mVideoView.setBufferingIndicator(loadingView);
        mVideoView.setVideoPath(pull);
        mVideoView.setDisplayAspectRatio(2);
        mVideoView.setOnCompletionListener(this);
        mVideoView.setCoverView(loadingView);
        // Starts playback of pull immediately, with loadingView shown while the player buffers.
        mVideoView.start();
        // When the soft keyboard closes, hides the input bar and brings back exit and rotate. Edit
        // stays invisible.
        new SoftKeyboardStateHelper(findViewById(R.id.activity_pull)).addSoftKeyboardStateListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {
            }

            @Override
            public void onSoftKeyboardClosed() {
                Log.i(TAG, "onSoftKeyboardClosed: 111111111111");
                linearLayout.setVisibility(View.GONE);
                iv_exit.setVisibility(View.VISIBLE);
                iv_rotate.setVisibility(View.VISIBLE);
                iv_Edit.setVisibility(View.INVISIBLE);
            }
        });
    }

    @Override
    protected void onRestart() {
        // Sets the path again before start because onStop called stopPlayback.
        mVideoView.setVideoPath(pull);
        mVideoView.start();
        super.onRestart();
    }

    /**
     * 重写onLayoutChange方法，检测布局大小变化
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // old是改变前的左上右下坐标点值，没有old的是改变后的左上右下坐标点值
        if (oldBottom != 0 && bottom != 0) {
            // Positive when the root view's bottom moves up. For example, oldBottom 1920 and
            // bottom 1200 give 720, which is above keyHeight 640. The if above skips layouts in
            // which either bottom is still 0.
            int heightChange = oldBottom - bottom;
            int keyHeight = this.keyHeight;
        }
    }

    /**
     * The last code received from GetStreamState, empty until the first answer. "406" stops
     * further retries in onError and hides the cancel button in showNetWorkDialog.
     */
    private String errorCode = "";

    @Override
    public boolean onError(final int i) {
        Log.i(TAG, "onError: " + i);
        switch (i) {
            case -3:
                if (NetWorkCheckTool.isNetworkAvailable(this)) {
                    // 重新刷新
                    if (TextUtils.isEmpty(errorCode) || !errorCode.equals("406")) {
                        new Handler().postDelayed(this::GetStreamState, 2000);
                    }
                } else {
                    showNetWorkDialog("网络已断开，请重新连接", "重连", false);
                }
                break;
        }
        return true;
    }

    @Override
    public void onCompletion() {
        // A completed stream only shows a toast; playback is not restarted here.
        Toast.makeText(this, "直播流中断", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {
        // Stops the player before the default back handling finishes the activity.
        mVideoView.stopPlayback();
        super.onBackPressed();
    }

    private String vod_id = "";

    /**
     * 查询直播流状态
     */
    private void GetStreamState() {
        // Asks LIVEURL whether the stream with Stream_ID vod_id is live. Each callback first
        // checks isFinishing, so no dialog is touched after the activity starts closing.
        Map<String, String> params = new HashMap<>();
        params.put("OP", "GetStreamState");
        params.put("Stream_ID", vod_id);
        params.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        HttpRequestClients.postNetValue(tagHttp, Constants.LIVEURL, params, new HttpCallBack<ServerCallbackModel<String>>() {
            @Override
            public void onBefore(Request request, int id) {
                if (FullScreenLiveActivity.this.isFinishing()) {
                    return;
                }
                // Shows the shared progress dialog from ShowDialogUtils, not mProgressDialog.
                // onAfter and onError both dismiss it.
                ShowDialogUtils.showProgressDialog(FullScreenLiveActivity.this);
            }

            @Override
            public void onAfter(int id) {
                if (FullScreenLiveActivity.this.isFinishing()) {
                    return;
                }
                ShowDialogUtils.dismissProgressDialog();
            }

            @Override
            public void onSuccess(ServerCallbackModel<String> stringServerCallbackModel) {
                LogUtils.e("url:", Constants.LIVEZX, "onSuccess", params, stringServerCallbackModel.toString(), " ");
                if (FullScreenLiveActivity.this.isFinishing()) {
                    return;
                }
                // Stored before the branch so that the "406" dialog below hides its cancel button,
                // and so that later -3 errors stop retrying.
                errorCode = stringServerCallbackModel.getErrorCode();
                // "200" restarts the player on its existing path. "406" opens the closing dialog
                // with isExit true. Any other code only updates errorCode.
                if (stringServerCallbackModel.getErrorCode().equals("200")) {
                    if (mVideoView != null) {
                        mVideoView.start();
                    }
                } else if (stringServerCallbackModel.getErrorCode().equals("406")) {
                    // 关闭直播
                    showNetWorkDialog("直播已结束", "确定", true);
                }

            }

            @Override
            public void onError(String msg) {
                if (FullScreenLiveActivity.this.isFinishing()) {
                    return;
                }
                // A failed request leaves errorCode unchanged, so the next -3 error retries again.
                ShowDialogUtils.dismissProgressDialog();
                LogUtils.e("url:", Constants.LIVEZX, "onError", msg);
            }

        });
    }

    /**
     * Builds a modal dialog that neither the back key nor an outside touch can close. With isExit
     * true, sure stops playback and finishes, and cancel only dismisses. With isExit false, sure
     * retries GetStreamState when a network is available, and cancel stops playback and finishes.
     */
    private void showNetWorkDialog(String content, String sure, boolean isExit) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_live);
        TextView tvText = (TextView) window.findViewById(R.id.dialog_text);
        TextView tvSure = (TextView) window.findViewById(R.id.dialog_sure);
        TextView tvCancel = (TextView) window.findViewById(R.id.dialog_cancel);
        tvText.setText(content);
        tvSure.setText(sure);
        if (isExit) {
            tvCancel.setText("取消");
        } else {
            tvCancel.setText("退出");
        }
        // After "406", only the sure button remains. For the closing dialog (isExit true), that
        // button finishes the activity.
        if (!TextUtils.isEmpty(errorCode) && errorCode.equals("406")) {
            tvCancel.setVisibility(View.GONE);
        } else {
            tvCancel.setVisibility(View.VISIBLE);
        }
        dialog.show();
        tvSure.setOnClickListener(v -> {
            if (isExit) {
                dialog.dismiss();
                mVideoView.stopPlayback();
                FullScreenLiveActivity.this.finish();
            } else {
                // 判断网络是否断开
                if (NetWorkCheckTool.isNetworkAvailable(this)) {
                    dialog.dismiss();
                    GetStreamState();
                } else {
                    ToastUtils.showToast(FullScreenLiveActivity.this, "请连接网络");
                }
            }
        });
        tvCancel.setOnClickListener(v -> {
            if (!isExit) {
                dialog.dismiss();
                mVideoView.stopPlayback();
                FullScreenLiveActivity.this.finish();
            } else {
                dialog.dismiss();
            }
        });
    }


}
