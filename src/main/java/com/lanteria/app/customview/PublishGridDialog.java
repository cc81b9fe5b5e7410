/*
 * Full-screen publish menu that, as soon as it is constructed, sends two requests: one for the
 * grid of publish functions and one for the user's authentication state. The function list fills a
 * four-column RecyclerView, and on network failure the last response cached in preferences is used
 * instead. Tapping an item sends a user with no stored id to login, shows an authentication prompt
 * when the item is not allowed, or otherwise asks the server to check the permission and then
 * opens the publish screen matching the item's type. show plays entry animations, and hiding
 * animates out before dismissing after 200 ms.
 */
package com.lanteria.app.customview;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 发布窗口
 */
public class PublishGridDialog extends Dialog {
    private Context context;
    private Handler handler;
    private PublishAdapter publishAdapter;
    private List<FunctionBean.Data> list;

    private RecyclerView recyclerView;
    private RelativeLayout rlMain;
    private ImageView ivCenterBtn;
    private ImageView img_dialog;
    /**
     * Minimum gap in milliseconds between accepted item taps; only the handler built from cached
     * data checks it.
     */
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Static, so the last accepted tap time is shared by every instance of this dialog and is not
     * reset when a new one is created.
     */
    private static long lastClickTime;
    /**
     * Stays null until the auth-state request succeeds and parses; the confirm button in
     * showAuthDialog sends the user to account authentication while it is null.
     */
    private AuthenticationStateBean authState;
    /**
     * Holds the most recent auth prompt; each showAuthDialog call replaces it, and the button
     * handlers dismiss whichever dialog it points to at click time.
     */
    private Dialog mDialogAuth;

    public PublishGridDialog(Context context) {
        this(context, 2131493293);
    }

    /**
     * The order matters: init must create the views before initData, whose loading image and
     * callbacks use img_dialog and recyclerView.
     */
    private PublishGridDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        init();
        initData();
        getAuthState();
    }

    /**
     * Assigned only in getAuthState.
     */
    private String versionName;

    private void getAuthState() {
        Log.e("TAGresponse", "getAuthState***************");
        PackageManager pm = context.getPackageManager();
        // Fallback sent as the version when the package lookup fails.
        versionName = "1.0";
        try {
            versionName = pm.getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "GetAuthenticationState_v2");
        // When no user id is stored the default is sent as is, whereas initData substitutes 0.
        params.put("Member_ID", SPUtils.getPrefString(context, "USER_ID", ""));
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("APPType", "android");
        params.put("PlantType", Constants.ISBIG);
        params.put("version", versionName);
        netModel.postNetValue(Constants.USER, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("TAGresponse", "getAuthState11111" + response);
                // A parse failure is only printed, so authState keeps its previous value.
                try {
                    authState = new Gson().fromJson(response, AuthenticationStateBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String err) {
                Log.e("TAGresponse", "" + err);
            }
        }, context);
    }

    /**
     * Shows the loading image and runs the animation from the resource id with a linear
     * interpolator, so its speed is constant; hintImageView undoes both.
     */
    public void showImageView() {
        img_dialog.setVisibility(View.VISIBLE);
        Animation operatingAnim = AnimationUtils.loadAnimation(context, 2131034151);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        img_dialog.startAnimation(operatingAnim);
    }

    public void hintImageView() {
        // The animation is cleared first so it is stopped rather than left attached to the hidden
        // view.
        img_dialog.clearAnimation();
        img_dialog.setVisibility(View.GONE);
    }

    private void init() {
        handler = new Handler();
        list = new ArrayList<>();
        // The status bar is tinted only on API level M and above; older devices keep the theme's
        // color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(context.getResources().getColor(R.color.themecolor));
        }
        setContentView(R.layout.main_publish_grid_dialog);

        recyclerView = (RecyclerView) findViewById(R.id.rv_publish_dialog);
        img_dialog = (ImageView) findViewById(R.id.img_dialog);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        publishAdapter = new PublishAdapter(list, context);

        rlMain = (RelativeLayout) findViewById(R.id.mainPublish_dialog_rlMain);
        ivCenterBtn = (ImageView) findViewById(R.id.mainPublish_dialog_ivBtnMenu);
        // The center button closes the menu through hideDialog, so the exit animation plays before
        // dismiss.
        ivCenterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideDialog();
            }
        });
    }

    /**
     * 获取图标
     */
    private void initData() {
        showImageView();
        String member;
        // A missing user id is replaced with 0 before it is sent.
        if (SPUtils.getPrefString(context.getApplicationContext(), "USER_ID", "").equals("")){
            member = "0";
        }
        else member = SPUtils.getPrefString(context.getApplicationContext(), "USER_ID", "");
        Map<String, String> params = new HashMap<>();
        params.put("OP", "GetFuntionAllGroup");
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("Member_ID", member);
        // The language is zh only when the locale's country is CN, otherwise en.
        params.put("lang", "" + (context.getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        params.put("APPType", "android");
        params.put("PlantType", Constants.ISBIG);
        // The loading image stays visible until one of these callbacks runs.
        OkHttpUtils.post().url(Constants.USER).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hintImageView();
                ToastUtils.showToast(context, "请检查网络");
                // On failure the grid falls back to the last response saved under FunctionInfo by
                // onResponse; if nothing usable is cached, the grid stays empty.
                String functionInfo = SPUtils.getPrefString(context, "FunctionInfo", "");
                Gson gson = new Gson();
                final FunctionBean info = gson.fromJson(functionInfo, FunctionBean.class);
                if (info == null || info.getData() == null || info.getData().size() <= 0) {

                } else {
                    publishAdapter = new PublishAdapter(info.getData(), context);
                    recyclerView.setAdapter(publishAdapter);
                    publishAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                            // Taps closer than MIN_CLICK_DELAY_TIME to the last accepted tap are
                            // ignored: taps at 5000 and 5600 ms give 600 < 1000, so the second
                            // does nothing, while one at 6100 gives 1100, goes through and becomes
                            // the new lastClickTime.
                            long curClickTime = System.currentTimeMillis();
                            if ((curClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
                                lastClickTime = curClickTime;
                                if (!SPUtils.getPrefString(context, "USER_ID", "").equals("")) {
                                    // Bit_allowed 0 routes to the auth prompt with the item's auth
                                    // flag and message; any other value goes to the server
                                    // permission check with the item's ID and type.
                                    if (info.getData().get(i).getBit_allowed() == 0) {
                                        showAuthDialog("" +info.getData().get(i).getBit_auth(),""+ info.getData().get(i).getMessage());
                                    } else {
                                        checkRelease(""+info.getData().get(i).getID(),info.getData().get(i).getType());
                                    }
                                } else {
                                    // The same flag is written before opening login in
                                    // showAuthDialog's confirm handler.
                                    SPUtils.setPrefString(context, "mainactivity", "1");
                                    Intent intent = new Intent(context, NewLoginActivity.class);
                                    context.startActivity(intent);
                                }
                            }
                        }
                    });
                }
            }

            @Override
            public void onResponse(String response, int id) {
                hintImageView();
                if (response != null) {
                    try {
                        Gson gson = new Gson();
                        // An exception before the cache write below, such as a parse failure, is
                        // swallowed: the grid keeps its previous state and the cache is not
                        // updated.
                        final FunctionBean info = gson.fromJson(response, FunctionBean.class);
                        publishAdapter = new PublishAdapter(info.getData(), context);
                        recyclerView.setAdapter(publishAdapter);
                        // The raw response is cached only after an adapter has been built from it,
                        // so onError later replays only data that parsed.
                        SPUtils.setPrefString(context, "FunctionInfo", response);
                        publishAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                                // Routes taps the same way as the cached-data handler above.
                                if (!SPUtils.getPrefString(context, "USER_ID", "").equals("")) {
                                    if (info.getData().get(i).getBit_allowed() == 0) {
                                        showAuthDialog("" +info.getData().get(i).getBit_auth(),""+ info.getData().get(i).getMessage());
                                    } else {
                                        checkRelease(""+info.getData().get(i).getID(),info.getData().get(i).getType());
                                    }
                                } else {
                                    Intent intent = new Intent(context, NewLoginActivity.class);
                                    context.startActivity(intent);
                                }
                            }
                        });
                    } catch (Exception e) {
                    }
                }
            }
        });


    }

    /**
     * Builds a new prompt on each call showing content; when auth is "1" the confirm button is
     * hidden, leaving only cancel.
     */
    private void showAuthDialog(String auth, String content) {
        mDialogAuth = new Dialog(context);
        mDialogAuth.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Neither back nor a tap outside closes it; only the confirm and cancel buttons dismiss
        // it.
        mDialogAuth.setCancelable(false);
        mDialogAuth.setCanceledOnTouchOutside(false);
        Window window = mDialogAuth.getWindow();
        window.setContentView(R.layout.dialog_to_auth);
        TextView tvContent = (TextView) window.findViewById(R.id.dialog_text);
        View tvConfirm = window.findViewById(R.id.dialog_sure);
        View tvCancel = window.findViewById(R.id.dialog_cancel);
        mDialogAuth.show();
        tvContent.setText(content);
        if (auth.equals("1")) {
            tvConfirm.setVisibility(View.GONE);
        }
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SPUtils.getPrefString(context, "USER_ID", "").equals("")) {
                    SPUtils.setPrefString(context, "mainactivity", "1");
                    context.startActivity(new Intent(context, NewLoginActivity.class));
                } else {
                    // authState is still null if the state request has not returned, failed or did
                    // not parse; the user is sent to account authentication, and the early return
                    // skips the branches below.
                    if (authState == null) {
                        Intent intent = new Intent(context, AuthenticateAccountActivity.class);
                        context.startActivity(intent);
                        mDialogAuth.dismiss();
                        return;
                    }
                    // Code 200 uses the first data entry: status 0 opens the payment application
                    // with its amount fields as extras, any other status opens the result screen.
                    // Code 404 goes to authentication; any other code only dismisses.
                    if (authState.getErrorCode().equals("200")) {
                        if (authState.getData().get(0).getInt_auth_status() == 0) {
                            Intent its = new Intent(context, ApplyEnterPriseMoneyActivity.class);
                            its.putExtra("AmountName", authState.getData().get(0).getAmountName());
                            its.putExtra("Amount", authState.getData().get(0).getFunction_Amount());
                            its.putExtra("Amount_deposit", authState.getData().get(0).getFunction_Amount_deposit());
                            its.putExtra("authid", "" +authState.getData().get(0).getAuthID());
                            its.putExtra("int_type", "" +authState.getData().get(0).getInt_type_news());
                            context.startActivity(its);
                        } else {
                            Intent it = new Intent(context, AccountAuthenticationResultActivity.class);
                            // The cast throws ClassCastException unless the entry type implements
                            // Serializable.
                            it.putExtra("authState", (Serializable) authState.getData().get(0));
                            context.startActivity(it);
                        }
                    } else if (authState.getErrorCode().equals("404")) {
                        Intent intent = new Intent(context, AuthenticateAccountActivity.class);
                        context.startActivity(intent);
                    }
                }
                mDialogAuth.dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialogAuth.dismiss();
            }
        });
    }
    /**
     * 校验权限
     */
    private void checkRelease(String id, int type) {
        // Asks the server whether the user may use the function with this id; only on error code
        // 200 is a publish screen opened, chosen by type.
        String memberId = SPUtils.getPrefString(context.getApplicationContext(), "USER_ID", "");
        Map<String, String> params = new HashMap<>();
        params.put("OP","GetUserFuntionAll");
        params.put("ID", id);
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("Member_ID", memberId);
        params.put("lang", "" + (context.getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        params.put("APPType", "android");
        params.put("PlantType", Constants.ISBIG);
        OkHttpUtils.post().url(Constants.CHECK_VERSION).params(params).build().execute(new StatusCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On a network error the menu stays open, unlike onResponse, which starts hiding
                // it first.
                ToastUtils.showToast(context, "请检查网络");
            }

            @Override
            public void onResponse(Status response, int id) {
                // Any reply, whether or not it grants access, starts closing the menu.
                hideDialog();
                if (response != null && response.getErrorCode().equals("200")) {
                    Log.i("校验权限", "" + response);
                    Intent intent = new Intent();
                    // Types with no case, such as 3, 4 or 9, open nothing, although the menu still
                    // closes.
                    switch (type) {
                        case 1:
                            intent.setClass(context, ReleaseActivity.class);
                            context.startActivity(intent);
                            break;

                        case 2:
                            intent.setClass(context, SendMeVideoActivity.class);
                            context.startActivity(intent);
                            break;

                        case 5:
                            intent.setClass(context, ReleaseActionActivity.class);
                            context.startActivity(intent);
                            break;

                        case 6:
                            intent.setClass(context, PublishVoteActivity.class);
                            context.startActivity(intent);
                            break;

                        case 7:
                            intent.setClass(context, ReleaseAtlasActivity.class);
                            context.startActivity(intent);
                            break;

                        case 8:
                            intent.setClass(context, ReleaseRecruitActivity.class);
                            context.startActivity(intent);
                            break;

                        case 10:
                            intent.setClass(context, StartLiveActivity.class);
                            context.startActivity(intent);
                            break;

                        case 11:
                            intent.setClass(context, FbCarPoolActivity.class);
                            context.startActivity(intent);
                            break;
                    }
                } else if (response != null) {
                    // A reply without code 200 shows its data field as a toast.
                    ToastUtils.showToast(context, "" + response.getData());
                }
            }
        });
    }

    /**
     * 显示对话框
     */
    private void showDialog() {
        // rlMain and the center button share one animation resource and the grid uses another;
        // called from show after super.show, so the views are already on screen.
        rlMain.startAnimation(AnimationUtils.loadAnimation(context, 2131034139));
        ivCenterBtn.setVisibility(View.VISIBLE);
        ivCenterBtn.startAnimation(AnimationUtils.loadAnimation(context, 2131034139));
        recyclerView.startAnimation(AnimationUtils.loadAnimation(context, 2131034141));
    }

    /**
     * 隐藏对话框
     */
    private void hideDialog() {
        rlMain.startAnimation(AnimationUtils.loadAnimation(context, 2131034140));
        ivCenterBtn.setVisibility(View.INVISIBLE);
        Animation tranAnim = AnimationUtils.loadAnimation(context, 2131034142);
        Animation aphaAnim = AnimationUtils.loadAnimation(context, 2131034140);
        // fillAfter on the alpha animation and on the set keeps the grid in its final frame until
        // the window is dismissed.
        aphaAnim.setFillAfter(true);
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(tranAnim);
        set.addAnimation(aphaAnim);
        set.setFillAfter(true);
        recyclerView.startAnimation(set);
        // dismiss runs 200 ms later, so any part of these animations longer than that is cut off
        // when the window goes.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 200);
    }

    @Override
    public void show() {
        // super.show runs first so the window exists before the entry animations start.
        super.show();
        showDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stretches the window to fill the screen in both directions.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret;
        // While showing, any key, not only back, triggers hideDialog and is consumed.
        if (isShowing()) {
            hideDialog();
            ret = true;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

}
