/*
 * Shows a full-screen dialog with a four-column grid of publish functions, fetched from the server
 * for the current member. Tapping a tile opens the login screen, shows an apply-authorization
 * dialog, or asks the server for permission and then opens the matching publishing activity.
 * Construction sets up the views first and then starts the request. If the request fails, the grid
 * is rebuilt from the last response cached in preferences under "FunctionInfo". show() plays enter
 * animations, and hideDialog plays exit animations before dismissing; both the center button and
 * the back key close the dialog through hideDialog.
 */
package com.lanteria.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.AccountAuthenticationResultActivity;
import com.lanteria.app.activity.AuthenticateAccountActivity;
import com.lanteria.app.activity.PublishVoteActivity;
import com.lanteria.app.activity.ReleaseActivity;
import com.lanteria.app.activity.SendMeVideoActivity;
import com.lanteria.app.activity.StartLiveActivity;
import com.lanteria.app.activity.brvah.adapter.PublishAdapter;
import com.lanteria.app.activity.carpool.FbCarPoolActivity;
import com.lanteria.app.activity.enterpriseactivity.ApplyEnterPriseMoneyActivity;
import com.lanteria.app.activity.fbactivity.ReleaseActionActivity;
import com.lanteria.app.activity.fbactivity.ReleaseAtlasActivity;
import com.lanteria.app.activity.fbactivity.ReleaseRecruitActivity;
import com.lanteria.app.activity.loginactivity.NewLoginActivity;
import com.lanteria.app.activity.saf_auth.ApplyAuthDialog;
import com.lanteria.app.activity.screen.ScreenHomeActivity;
import com.lanteria.app.callback.StatusCallBack;
import com.lanteria.app.moudel.AuthenticationStateBean;
import com.lanteria.app.moudel.FunctionBean;
import com.lanteria.app.moudel.Status;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.ToastUtils;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class PublishGridDialog extends Dialog {

    /**
     * All resources, preferences, toasts and activity launches go through this context, so
     * launched activities start from whatever context built the dialog.
     */
    private Context context;
    private ImageView ivCenterBtn;
    private RelativeLayout rlMain;
    /**
     * Created on the constructing thread; it only delays the dismiss in hideDialog.
     */
    private Handler handler;
    /**
     * Replaced by a new adapter once data arrives; the first instance, built over the empty list
     * in init, is never attached to the RecyclerView.
     */
    private PublishAdapter publishAdapter;
    private RecyclerView recyclerView;
    private List<FunctionBean.Data> list;
    private Dialog mDialogAuth, mDialogSafAuth;
    /**
     * Filled asynchronously by getAuthState and stays null until a response parses; showAuthDialog
     * treats null as "no authentication record".
     */
    private AuthenticationStateBean authState; // 认证状态
    private String versionName;
    /**
     * Created on the first tap of an unauthorized tile and reused for later taps.
     */
    private ApplyAuthDialog applyAuthDialog;


    private int checkType = 2;
    private String checkStr = "未认证，请先认证";
    private ImageView img_dialog;
    private String getUserFuntionAll;

    /**
     * init must run before initData, because the request callbacks started in initData use
     * recyclerView, img_dialog and the adapter that init sets up.
     */
    private PublishGridDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        init();
        initData();
    }

    /**
     * Applies the publish dialog theme; this is the only way to construct the dialog from outside.
     */
    public PublishGridDialog(Context context) {
        this(context, R.style.main_publishdialog_style);
    }

    /**
     * Reads the app version name and posts GetAuthenticationState_v2 for the stored user, storing
     * the parsed result in authState for showAuthDialog to read later.
     */
    private void getAuthState() {
        Log.e("TAGresponse", "getAuthState***************");
        PackageManager packageManager = context.getPackageManager();
        // getPackageName()是你当前类的包名，0代表是获取版本信息
        versionName = "1.0";
        try {
            versionName = packageManager.getPackageInfo(context.getPackageName(), 0).versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "GetAuthenticationState_v2");
        params.put("Member_ID", SPUtils.getPrefString(context, "USER_ID", ""));
        params.put("Account_Class_ID", Constants.GROUPID);
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("APPType", "android");
        params.put("PlantType", "1");
        params.put("version", versionName);
        // The call returns at once; authState is set only when onSuccess runs.
        netModel.postNetValue(Constants.USER, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("TAGresponse", "getAuthState11111" + response);
                try {
                    Gson gson = new Gson();
                    // If parsing throws, the exception is only printed and authState keeps its
                    // previous value, possibly null.
                    authState = gson.fromJson(response, AuthenticationStateBean.class);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                Log.e("TAGresponse", "" + error);
            }
        }, context);
    }
    /**
     * 显示提示的logo
     */
    public void showImageView(){
        // Makes the loading logo visible and runs the tip animation with a linear interpolator;
        // initData calls this before its request starts.
        img_dialog.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.tip);
        LinearInterpolator lin = new LinearInterpolator();
        animation.setInterpolator(lin);
        img_dialog.startAnimation(animation);
    }
    /**
     * 隐藏提示的logo
     */
    public void hintImageView(){
        // The animation is cleared before hiding so the logo stops animating; both request
        // callbacks in initData call this first.
        img_dialog.clearAnimation();
        img_dialog.setVisibility(View.GONE);
    }

    /**
     * Builds the views and the empty adapter; it performs no network work.
     */
    private void init() {
        handler = new Handler();
        list = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The status bar is tinted with the theme color only on API 23 and above.
            getWindow().setStatusBarColor(context.getResources().getColor(R.color.themecolor));
        }
        setContentView(R.layout.main_publish_grid_dialog);
        recyclerView = (RecyclerView) findViewById(R.id.rv_publish_dialog);
        img_dialog=(ImageView)findViewById(R.id.img_dialog);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        publishAdapter = new PublishAdapter(list,context);
        rlMain = (RelativeLayout) findViewById(R.id.mainPublish_dialog_rlMain);
        ivCenterBtn = (ImageView) findViewById(R.id.mainPublish_dialog_ivBtnMenu);
        // The center button closes the dialog through the animated hideDialog rather than calling
        // dismiss directly.
        ivCenterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideDialog();
            }
        });
    }

    /**
     * Requests GetFuntionAllGroup_v3 and fills the grid from the response, or from the cached copy
     * on error.
     */
    private void initData() {
        showImageView();
        String PREF_USER_ID = SPUtils.getPrefString(context.getApplicationContext(), "USER_ID", "");
        String Member_ID;
        if (PREF_USER_ID.equals("")) {
            // A missing user ID is sent as "0" so that signed-out users still receive a function
            // list.
            Member_ID = "0";
        } else {
            Member_ID = PREF_USER_ID;
        }
        final Map<String, String> params = new HashMap<>();
        params.put("OP", "GetFuntionAllGroup_v3");
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("Account_Class_ID", Constants.GROUPID);
        params.put("Member_ID", Member_ID);
        // The language is "zh" only when the locale country is "CN"; a zh_TW locale has country
        // "TW" and therefore sends "en".
        params.put("lang", new StringBuilder().append("").append(context.getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en").toString()); //语言
        params.put("APPType", "android");
        params.put("PlantType", "1");
        OkHttpUtils.post()
                .url(Constants.USER)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network error the loader is hidden, a toast is shown, and the grid
                        // falls back to the cached JSON.
                        hintImageView();
                        ToastUtils.showToast(context, "请检查网络");
                        String funString = SPUtils.getPrefString(context, "FunctionInfo", "");
                        // When nothing is cached the string is empty, Gson yields null, and the
                        // grid stays empty.
                        final FunctionBean functionBean1 = new Gson().fromJson(funString, FunctionBean.class);
                        if (functionBean1 != null) {
                            if (functionBean1.getData() != null && functionBean1.getData().size() > 0) {
                                publishAdapter = new PublishAdapter(functionBean1.getData(), context);
                                recyclerView.setAdapter(publishAdapter);
                                publishAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                        // Taps within MIN_CLICK_DELAY_TIME of the last accepted
                                        // tap are dropped. For example, taps at 5000, 5600 and
                                        // 6000 ms: the first is accepted, 5600 is ignored (600 <
                                        // 1000), and 6000 is accepted (1000 >= 1000). This
                                        // throttle exists only in the cached-data listener.
                                        long currentTime = System.currentTimeMillis();

                                        if (currentTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
                                            lastClickTime = currentTime;
                                        } else {
                                            return;
                                        }
                                        if (SPUtils.getPrefString(context, "USER_ID", "").equals("")) {
                                            // Writes "1" to the "mainactivity" preference before
                                            // opening the login screen; the online listener opens
                                            // login without writing it.
                                            SPUtils.setPrefString(context, "mainactivity", "1");
                                            Intent intent = new Intent(context, NewLoginActivity.class);
                                            context.startActivity(intent);
                                        } else {
                                            // A Bit_allowed of 0 shows ApplyAuthDialog in mode 2
                                            // with the item's message and URL. Any other value
                                            // goes to checkRelease with the item's ID as a string
                                            // and its type.
                                            int anInt = functionBean1.getData().get(position).getBit_allowed();
                                            if (anInt == 0) {// 未授权直接跑到马甲交互页
                                                if (applyAuthDialog == null) {
                                                    applyAuthDialog = new ApplyAuthDialog(context);
                                                }
                                                applyAuthDialog.showAuthDialog(2, functionBean1.getData().get(position).getMessage(), functionBean1.getData().get(position).getUrl());
                                            } else {// 已授权需要校验
                                                checkRelease(functionBean1.getData().get(position).getID() + "", functionBean1.getData().get(position).getType());
                                            }
                                        }
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        hintImageView();
                        // A null response is ignored. Any exception while parsing or binding is
                        // swallowed, which leaves the grid as it was.
                        if (response != null) {
                            try {
                                Log.e("GetFuntionAllGroup_v2 ", response.toString() + " " + String.valueOf(params));
                                Gson gson = new Gson();
                                final FunctionBean functionBean = gson.fromJson(response, FunctionBean.class);
                                // 根据认证功能的配置信息展示数据
                                if (functionBean != null) {
                                    // The raw response is cached for the offline fallback only
                                    // after it parses to a non-null bean, so a response that fails
                                    // to parse never overwrites the cache.
                                    publishAdapter = new PublishAdapter(functionBean.getData(), context);
                                    recyclerView.setAdapter(publishAdapter);
                                    SPUtils.setPrefString(context, "FunctionInfo", response);
                                    // This listener has no tap throttle; the login check and the
                                    // Bit_allowed branching match the cached-data listener.
                                    publishAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                            if (SPUtils.getPrefString(context, "USER_ID", "").equals("")) {
                                                Intent intent = new Intent(context, NewLoginActivity.class);
                                                context.startActivity(intent);
                                            } else {
                                                int anInt = functionBean.getData().get(position).getBit_allowed();
                                                if (anInt == 0) {// 未授权直接跑到马甲交互页
                                                    if (applyAuthDialog == null) {
                                                        applyAuthDialog = new ApplyAuthDialog(context);
                                                    }
                                                    applyAuthDialog.showAuthDialog(2, functionBean.getData().get(position).getMessage(), functionBean.getData().get(position).getUrl());
                                                } else {// 已授权需要校验
                                                    checkRelease(functionBean.getData().get(position).getID() + "", functionBean.getData().get(position).getType());
                                                }
                                            }
                                        }
                                    });
                                }
                            } catch (Exception ex) {

                            }
                        }
                    }
                });
    }

    /**
     * 展示认证对话框
     *
     * @param type
     * @param check_msg
     */
    private void showAuthDialog(String type, String check_msg) {
        // A new Dialog is built on each call. It can be neither cancelled nor dismissed by
        // touching outside it, so only its buttons close it.
        mDialogAuth = new Dialog(context);
        mDialogAuth.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
        mDialogAuth.setCancelable(false);
        mDialogAuth.setCanceledOnTouchOutside(false);
        Window window = mDialogAuth.getWindow();
        window.setContentView(R.layout.dialog_to_auth);
        TextView tv_auth_msg = (TextView) window.findViewById(R.id.dialog_text);
        View btn_sure = window.findViewById(R.id.dialog_sure);
        View btn_cancel = window.findViewById(R.id.dialog_cancel);
        mDialogAuth.show();
        tv_auth_msg.setText(check_msg);
        // Type "1" hides the confirm button, leaving cancel as the only action.
        if (type.equals("1")) {
            btn_sure.setVisibility(View.GONE);
        }
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 判断登录
                if (SPUtils.getPrefString(context, "USER_ID", "").equals("")) {
                    SPUtils.setPrefString(context, "mainactivity", "1");
                    context.startActivity(new Intent(context, NewLoginActivity.class));
                } else {
                    // With no authentication state loaded, the authenticate screen opens and the
                    // method returns after dismissing, skipping the dismiss at the end.
                    if (authState == null) {
                        Intent intent = new Intent(context, AuthenticateAccountActivity.class);
                        context.startActivity(intent);
                        mDialogAuth.dismiss();
                        return;
                    }
                    if (authState.getErrorCode().equals("200")) {
                        // Only the first data entry is read. An auth status of 0 opens the payment
                        // screen with its amount name, amounts, auth ID and type; any other status
                        // opens the result screen with the whole entry.
                        if (authState.getData().get(0).getInt_auth_status() == 0) {
                            Intent intent = new Intent(context, ApplyEnterPriseMoneyActivity.class);
                            intent.putExtra("AmountName", authState.getData().get(0).getAmountName());
                            intent.putExtra("Amount", authState.getData().get(0).getFunction_Amount());
                            intent.putExtra("Amount_deposit", authState.getData().get(0).getFunction_Amount_deposit());
                            intent.putExtra("authid", authState.getData().get(0).getAuthID() + "");
                            intent.putExtra("int_type", authState.getData().get(0).getInt_type_news() + "");
                            context.startActivity(intent);
                        } else {
                            Intent intent = new Intent(context, AccountAuthenticationResultActivity.class);
                            intent.putExtra("authState", authState.getData().get(0));
                            context.startActivity(intent);
                        }
                    } else if (authState.getErrorCode().equals("404")) {
                        Intent intent = new Intent(context, AuthenticateAccountActivity.class);
                        context.startActivity(intent);
                    }
                }
                // Reached by the login branch and by every branch with authState set, so the
                // dialog always closes after a confirm tap unless an exception is thrown first.
                mDialogAuth.dismiss();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialogAuth.dismiss();
            }
        });
    }


    /**
     * 打开对应的发布界面
     * @param IDs
     * @param types
     */
    private void checkRelease(final String IDs, final int types) {
        // Posts GetUserFuntionAll with the function ID to the CHECK_VERSION endpoint. On success,
        // the function type decides which publishing activity to start.
        final String PREF_USER_ID = SPUtils.getPrefString(context.getApplicationContext(), "USER_ID", "");
        final Map<String, String> params = new HashMap<>();
        params.put("OP", "GetUserFuntionAll");
        params.put("ID", IDs);
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("Member_ID", PREF_USER_ID);
        params.put("Account_Class_ID", Constants.GROUPID);
        // Same language rule as in initData: "zh" only for country "CN", otherwise "en".
        params.put("lang", new StringBuilder().append("").append(context.getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en").toString());
        params.put("APPType", "android");
        params.put("PlantType", "1");
        OkHttpUtils.post()
                .url(Constants.CHECK_VERSION)
                .params(params)
                .build()
                .execute(new StatusCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network error this dialog stays open, so the user can tap again.
                        ToastUtils.showToast(context, "请检查网络");
                    }

                    @Override
                    public void onResponse(Status empty, int id) {
                        // Any response, permitted or not, closes this dialog before the result is
                        // handled.
                        hideDialog();
                        Log.e("GetUserFuntionAll", String.valueOf(empty) + String.valueOf(params));
                        if(empty != null && empty.getErrorCode().equals("200")){
                            Log.i("校验权限", "" + empty);
                            Intent intent = new Intent();
                            // Only the listed type codes start an activity; an unlisted code such
                            // as 3 closes the dialog and opens nothing.
                            switch (types) {
                                case 1://1：转发信息(综合资讯发布)
                                    intent.setClass(context, ReleaseActivity.class);
                                    context.startActivity(intent);
                                    break;
                                case 2://2：视屏模块(视频发布)
                                    intent.setClass(context, SendMeVideoActivity.class);
                                    context.startActivity(intent);
                                    break;
                                case 5://5：活动模块(活动发布)
                                    intent.setClass(context, ReleaseActionActivity.class);
                                    context.startActivity(intent);
                                    break;
                                case 6://6：投票模块(投票发布)
                                    intent.setClass(context, PublishVoteActivity.class);
                                    context.startActivity(intent);
                                    break;
                                case 7://7：图集模块(图集发布)
                                    intent.setClass(context, ReleaseAtlasActivity.class);
                                    context.startActivity(intent);
                                    break;
                                case 8://8：招聘模块(招聘发布)
                                    intent.setClass(context, ReleaseRecruitActivity.class);
                                    context.startActivity(intent);
                                    break;
                                case 10://10：直播(直播发布)
                                    intent.setClass(context, StartLiveActivity.class);
                                    context.startActivity(intent);
                                    break;
                                case 11: //顺风车(顺风车发布)
                                    intent.setClass(context, FbCarPoolActivity.class);
                                    context.startActivity(intent);
                                    break;
                                case 12: //筛单
                                    intent.setClass(context, ScreenHomeActivity.class);
                                    context.startActivity(intent);
                                    break;
                            }
                        }
                        else{
                            // For a non-200 or null status, the toast shows the Status data as
                            // text, or an empty string when the status is null.
                            ToastUtils.showToast(context,""+(empty != null ? empty.getData() : ""));
                        }
                    }
                });
    }

    /**
     * Restores the center button that hideDialog made invisible, then fades in the background and
     * button and slides the grid up from the bottom.
     */
    private void showDialog() {
        rlMain.startAnimation(AnimationUtils.loadAnimation(context, R.anim.mainactivity_fade_in));
        ivCenterBtn.setVisibility(View.VISIBLE);
        ivCenterBtn.startAnimation(AnimationUtils.loadAnimation(context, R.anim.mainactivity_fade_in));
        recyclerView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.mainactivity_push_bottom_in));
    }

    /**
     * Plays the exit animations and dismisses afterwards; every close path here goes through this
     * method.
     */
    private void hideDialog() {
        rlMain.startAnimation(AnimationUtils.loadAnimation(context, R.anim.mainactivity_fade_out));
        ivCenterBtn.setVisibility(View.INVISIBLE);
        Animation translateAnimation = AnimationUtils.loadAnimation(context, R.anim.mainactivity_push_bottom_out);
        Animation alphaAnimation = AnimationUtils.loadAnimation(context, R.anim.mainactivity_fade_out);
        // Fill-after on both the alpha animation and the set keeps the grid at its faded,
        // pushed-out end state until the window is gone, so it does not snap back before
        // dismissal.
        alphaAnimation.setFillAfter(true);
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(translateAnimation);
        set.addAnimation(alphaAnimation);
        set.setFillAfter(true);
        recyclerView.startAnimation(set);

        // Dismissal waits 200 ms, which is how long the exit animations get before the window
        // disappears.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 200);
    }

    @Override
    public void show() {
        // super.show() runs first so the views are attached and visible before the enter
        // animations start.
        super.show();
        showDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stretches the window to MATCH_PARENT in both dimensions so the dialog covers the whole
        // screen.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(layoutParams);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back while the dialog is showing is consumed and routed to hideDialog, so the default
        // cancel does not close it without the exit animation.
        if (keyCode == KeyEvent.KEYCODE_BACK && isShowing()) {
            hideDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Minimum gap, in milliseconds, between accepted taps in the cached-data grid.
     */
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Static, so the gap is shared by every instance of this dialog. It starts at 0, so the first
     * tap always passes, since the current time minus 0 far exceeds 1000.
     */
    private static long lastClickTime;
}
