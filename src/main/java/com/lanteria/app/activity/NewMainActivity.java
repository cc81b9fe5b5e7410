/*
 * Hosts the main screen: four tab fragments inside one frame, switched by show and hide from a
 * radio group, and a right-hand drawer with a user card and menu filled from server replies.
 * onCreate runs in a fixed order: battery-optimisation prompt, view binding, fragment staging,
 * city routing, version check, tab restore from the saved rgcheck code, push setup and the
 * notification prompt. initData must stage the fragments before initListener commits them. State
 * is shared through preferences (USER_ID as the login marker, rgcheck, city and timing keys) and
 * the static Constants, which a city switch rewrites. Event bus messages drive tab changes, drawer
 * refreshes and the logged-out card, and a double back press ends the process.
 */
package com.lanteria.app.activity;

import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.jzvd.Jzvd;

import com.amap.api.location.AMapLocation;
import com.azhon.appupdatenew.config.UpdateConfiguration;
import com.azhon.appupdatenew.listener.OnDownloadListener;
import com.azhon.appupdatenew.manager.DownloadManager;
import com.azhon.appupdatenew.utils.ApkUtil;
import com.azhon.appupdatenew.utils.LogUtil;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lanteria.app.AnyEventType;
import com.lanteria.app.Constants;
import com.lanteria.app.NewAnyEventType;
import com.lanteria.app.R;
import com.lanteria.app.activity.loginactivity.NewLoginActivity;
import com.lanteria.app.activity.saf_auth.ApplyAuthDialog;
import com.lanteria.app.activity.saf_auth.SafAuthTypeDetailsActivity;
import com.lanteria.app.adapter.RightMenuRvAdapter;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.callback.PermissionListener;
import com.lanteria.app.fragment.BrandApplicationListFragmentNewSen;
import com.lanteria.app.fragment.MeFragmentNew02;
import com.lanteria.app.fragment.SafHomePageFragment;
import com.lanteria.app.fragment.SafShopMallFragmentTwo;
import com.lanteria.app.fragment.TopLineFragment;
import com.lanteria.app.moudel.AuthenticationStateBean;
import com.lanteria.app.moudel.CityBean;
import com.lanteria.app.moudel.GetMemberAuthstateBean;
import com.lanteria.app.moudel.NetJumpBean;
import com.lanteria.app.moudel.RequestParams;
import com.lanteria.app.moudel.RightMenuBean;
import com.lanteria.app.moudel.UserGroupAccountBean;
import com.lanteria.app.utils.AppForegroundStateManager;
import com.lanteria.app.utils.AppUtils;
import com.lanteria.app.utils.Density;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.NotificationsUtils;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.utils.ToastUtils;
import com.lanteria.app.utils.UserInfoUtils;
import com.lanteria.app.utils.netutil.HttpCallBack;
import com.lanteria.app.utils.netutil.HttpRequestClients;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.lanteria.app.utils.netutil.ServerCallbackModel;
import com.lanteria.app.v2.activity.PersonalDetailsActivity;
import com.lanteria.app.widget.AutoDrawLayout;
import com.lanteria.app.widget.CircleImageView;
import com.lanteria.app.widget.ImageTextView;
import com.lanteria.app.widget.PublishGridDialog;
import com.lanteria.app.widget.jcplayer.JCVideoPlayer;
import com.umeng.analytics.MobclickAgent;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewMainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * True only while the fragment at index 3 (the tab_basegroup tab) is showing; every tab change
     * and every event handler that switches fragments sets it again.
     */
    private boolean isChecked;
    private PublishGridDialog pgDialog;
    /**
     * Static handle to the live instance, set in onCreate after the layout is bound and cleared in
     * onDestroy; it is null before that point and after teardown.
     */
    public static NewMainActivity mainActivity;
    private TextView tv_message_num;
    private TextView tvRigiest, tvLogin;

    private PermissionListener mListener;
    private TextView tvUserName, tvDescription, tvFensNum, tvFlowNum, tvClassName;
    private CircleImageView ivUserHeader;
    private RecyclerView iconRv;
    private ImageTextView linearTrends, linearRenzheng, linSet, linFankui;
    private ImageView imgVip, ivCenten;
    private String id, bit_auth, int_auth_status;
    private AutoRelativeLayout rightMenu, topImg;
    private AuthenticationStateBean authState;
    private ApplyAuthDialog applyAuthDialog;
    private Dialog mDialog;
    /**
     * Final false value written to the saved state under "isConflict"; on recreation onCreate
     * reads that key and sends the user to login when it is true.
     */
    private final boolean isConflict = false;


    /**
     * Starts true and becomes false the first time noticeMessage runs; onCreate skips the
     * notification prompt only while notifications are enabled and this is still true.
     */
    private boolean noSetted = true;

    private AutoDrawLayout drawlayout;
    private FrameLayout flMain;
    private RadioGroup rgMain;
    private RadioButton tabTask;
    private RadioButton tabPopulationmanagement;
    private RadioButton tabVehicleacquisition;
    private RadioButton tabBasegroup;
    /**
     * Holds the four tab fragments in tab order: index 0 for tab_task, 1 for
     * tab_populationmanagement, 2 for tab_vehicleacquisition and 3 for tab_basegroup.
     * switchFragment indexes into it, so the order set in initData must match the radio mapping.
     */
    private List<Fragment> fragments;
    private Fragment topLineFragment;
    private Fragment newRetailRvFragment;
    private Fragment talentFragment;
    private Fragment meFragment;
    /**
     * Transaction opened by initData that stages the four adds. On first start initListener
     * commits it; after a rebuild onNewIntent commits it. It is null until initData runs.
     */
    private FragmentTransaction fragmentTransaction;

    /**
     * Seven days in milliseconds: 7*24*60*60*1000 = 604,800,000. The leading cast makes the
     * product long arithmetic.
     */
    private final long MIN_DELAY_TIME = (long) 7 * 24 * 60 * 60 * 1000;
    /**
     * Two days in milliseconds: 2*24*60*60*1000 = 172,800,000, used by isTwoDayClick.
     */
    private final long MIN_TWO_TIME = (long) 2 * 24 * 60 * 60 * 1000;

    /**
     * check if current account has been logged off/has been removced
     **/
    private boolean isCurrentAccountRemoved = false;

    /**
     * The width-based Density scaling is applied to both the application and this activity before
     * super.onCreate, so views inflated afterwards use it. The "mainactivity" preference is reset
     * to empty here; the login redirects in this class set it to "1" before leaving.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogUtil.e("onCreate == newMain", "onCreate");
        Density.setAppOrientation(getApplication(), "width");
        Density.setAppOrientation(this, "width");
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        SPUtils.setPrefString(getApplicationContext(),"mainactivity","");
        // 安卓6.0+ 请求忽略电池优化
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String packageName = getPackageName();
            PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
            // The system prompt is started only when the app is not yet exempt. If no screen
            // handles the request, the exception is caught and logged so startup continues.
            boolean isOnPower = powerManager.isIgnoringBatteryOptimizations(packageName);
            if (!isOnPower) {
                try {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                    intent.setData(Uri.parse("package:" + packageName));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // On recreation with either saved flag true, the login screen is started and onCreate
        // returns before setContentView. On that path none of the views, fragments or
        // subscriptions below are set up.
        if (savedInstanceState != null && savedInstanceState.getBoolean("account_removed", false)) {
            SPUtils.setPrefString(this, "mainactivity", "1");
            startActivity(new Intent(this, NewLoginActivity.class));
            Log.e("newmainactivity","newmainactivity");
            return;
        } else if (savedInstanceState != null && savedInstanceState.getBoolean("isConflict", false)) {
            SPUtils.setPrefString(this, "mainactivity", "1");
            startActivity(new Intent(this, NewLoginActivity.class));
            return;
        }
        Log.e("newmainactivity 1", System.currentTimeMillis()+"");

        setContentView(R.layout.activity_new_main);

        Log.e("newmainactivity 2", System.currentTimeMillis()+"");


        // Registration comes after the early returns and before anything here posts events. The
        // subscribers below therefore receive posts from the tab listener and from exitServer.
        EventBus.getDefault().register(this);

        mainActivity = this;
        // initView must run before initData, which sets tab labels on the bound radio buttons.
        // Both must run before initListener, which commits the transaction that initData staged.
        initView();
        initData();
        // With isshowcityswitch "1", an isshowcityswitchcity of "1" starts the location flow and
        // an empty one sends the user to city selection. Any other combination skips both.
        String isshowcityswitch = SPUtils.getPrefString(getApplicationContext(), "isshowcityswitch", "");
        String isshowcityswitchcity = SPUtils.getPrefString(getApplicationContext(), "isshowcityswitchcity", "");
        if (isshowcityswitch.equals("1")) {
            if (isshowcityswitchcity.equals("1")) {
                // A start with a city chosen: the location fix offers the city where the phone is
                appStart();
            }
        }
        if (isshowcityswitch.equals("1")) {
            if (isshowcityswitchcity.equals("")) {
                //选城

                startActivity(new Intent(this, CitySwitchSAFActivity.class));
                // Returning here skips the version check, tab restore, push setup and notification
                // prompt. The fragment transaction staged by initData has not been committed at
                // this point.
                return;

            }
        }
        // The version check runs only while isshowcheckverson is empty.
        String is = SPUtils.getPrefString(getApplicationContext(), "isshowcheckverson", "");
        if (is.equals("")) {
            checkVersion();
        }
        // 距上次记录超过两天则记录当前时间
        boolean isFirstClick = isTwoDayClick(SPUtils.getPrefLong(getApplicationContext(), "TIME_2_DAYS", 0));
        // Example: with nothing stored, the default 0 makes the elapsed time the whole epoch, far
        // above 172,800,000 ms. isTwoDayClick is then false and the current time is written. One
        // day later the check is true and the stored time stays.
        if (!isFirstClick) {
            long currentTimeMills = System.currentTimeMillis();
            SPUtils.setSettingLong(getApplicationContext(), "TIME_2_DAYS", currentTimeMills);
        }
        init();
        initListener();
        // rgcheck holds the last tab as "1" to "4", default "1". The string is mapped first to
        // rgNum and then to a radio id, e.g. "3" -> 1 -> tab_basegroup; any unknown value falls to
        // tab_task.
        String rgCheck = SPUtils.getPrefString(this, "rgcheck", "1");
        int rgNum = -1;
        switch (rgCheck) {
            case "2":
                rgNum = 0;
                break;
            case "3":
                rgNum = 1;
                break;
            case "4":
                rgNum = 2;
                break;
        }
        // Checking a button goes through the listener registered in initListener. That listener
        // shows the matching fragment, sets the drawer lock and writes rgcheck back.
        switch (rgNum) {
            case 0:
                rgMain.check(R.id.tab_populationmanagement);
                break;
            case 1:
                rgMain.check(R.id.tab_basegroup);
                break;
            case 2:
                rgMain.check(R.id.tab_vehicleacquisition);
                break;
            default:
                rgMain.check(R.id.tab_task);
                break;
        }

        //推送注册
        AppUtils.initJPush(this);

        //通知消息
        if (NotificationsUtils.isNotificationEnabled() && noSetted) {
            Log.e("", "");
        } else {
            // noticeMessage runs when notifications are off or noSetted is already false. Here in
            // onCreate noSetted is still true, so the choice depends only on the notification
            // state.
            noticeMessage();
        }
        //清除所有通知消息
        clearNotification();

        Log.e("newmainactivity:", "onCreate: " + System.currentTimeMillis());
    }


    @Override
    protected void onNewIntent(Intent intent) {
        // Only SWICH_CHANNEL 1 rebuilds the tabs; an empty fragments list or any other value
        // leaves the screen as it is. The old fragments are removed and committed first, then
        // initData creates and stages four new ones. Their transaction is committed right here,
        // because initListener does not run again.
        super.onNewIntent(intent);
        //切换页面
        if (fragments.size() == 0) {

        } else {
            int switch_channel = intent.getIntExtra("SWICH_CHANNEL", 0);
            if (switch_channel == 1) {
                fragments.clear();
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.remove(topLineFragment);
                transaction.remove(newRetailRvFragment);
                transaction.remove(talentFragment);
                transaction.remove(meFragment);
                transaction.commit();

                initData();

                if (fragmentTransaction != null) {
                    try {
                        fragmentTransaction.commit();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // rgcheck must hold a number here, or parseInt throws. Values 1 to 4 map to
                // indexes 0, 1, 3 and 2 as in the tab listener, and "drawup" goes with the mall
                // tab there too. Only the visible fragment changes; the radio buttons and the
                // drawer lock are left alone.
                int rgCheck = Integer.parseInt(SPUtils.getPrefString(this, "rgcheck", "1"));
                switch (rgCheck) {
                    case 1:
                        isChecked = false;
                        switchFragment(0);
                        break;
                    case 2:
                        isChecked = false;
                        switchFragment(1);
                        EventBus.getDefault().post(new AnyEventType("drawup"));
                        break;
                    case 3:
                        isChecked = true;
                        switchFragment(3);
                        break;
                    case 4:
                        isChecked = false;
                        switchFragment(2);
                        break;
                }

            }


        }

    }

    /**
     * The dialog is built on every call but shown at most once per seven days. TIME_7_DAYS holds
     * the time it was last shown, and isSevenDayClick is true while fewer than 604,800,000 ms have
     * passed. Example: last shown three days ago, it stays hidden; eight days ago, it shows and
     * the stamp moves to now. The no-title feature is requested before the content view is set, as
     * the platform requires.
     */
    private void noticeMessage() {
        noSetted = false;

        Log.e("", "");
        Window window = null;
        mDialog = new Dialog(NewMainActivity.this);
        window = mDialog.getWindow();
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setContentView(R.layout.dialog_update);
        TextView textView = (TextView) window.findViewById(R.id.tv_hint);
        textView.setText("您已禁止接收通知消息，是否立即开启？");
        View confirm = window.findViewById(R.id.tv_confirm);
        View cancel = window.findViewById(R.id.tv_cancel);
        // Both buttons are routed to this activity's onClick, which tells them apart by view id.
        confirm.setOnClickListener(this);
        cancel.setOnClickListener(this);
        boolean isSevenClick = isSevenDayClick(SPUtils.getPrefLong(getApplicationContext(), "TIME_7_DAYS", 0));
        if (!isSevenClick) {
            mDialog.show();

            // 存放当前点击时间
            long currentTimeMills = System.currentTimeMillis();
            SPUtils.setSettingLong(getApplicationContext(), "TIME_7_DAYS", currentTimeMills);
        }

    }


    /**
     * API 33 and up requests PERMISSIONS_STORAGE_13, and API 23 to 32 requests
     * PERMISSIONS_STORAGE. Below 23 nothing is requested, since runtime grants do not exist there.
     * Both listeners only log.
     */
    private void getReadPhone() {
        if (Build.VERSION.SDK_INT >= 33) {
            requestRuntimePermissions(Constants.PERMISSIONS_STORAGE_13, new PermissionListener() {
                @Override
                public void granted() {
                    Log.e("读通讯录权限申请", "已通过");
                }

                @Override
                public void denied(List<String> deniedPermission) {
                    Log.e("读通讯录权限申请", "已拒绝" + deniedPermission.toArray());
                }

                @Override
                public void denied() {

                }
            });
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestRuntimePermissions(Constants.PERMISSIONS_STORAGE, new PermissionListener() {
                @Override
                public void granted() {
                    Log.e("读通讯录权限申请", "已通过");
                }

                @Override
                public void denied(List<String> deniedPermission) {
                    Log.e("读通讯录权限申请", "已拒绝" + deniedPermission.toArray());
                }

                @Override
                public void denied() {

                }
            });
        }

    }

    /**
     * 动态权限请求
     *
     * @param permissions        申请的权限
     * @param permissionListener 申请权限回调的接口
     */
    private void requestRuntimePermissions(String[] permissions, PermissionListener permissionListener) {
        // Only one listener is kept, so a second call before the result arrives replaces the
        // first. granted() fires once for each permission already held, before the system dialog.
        // With two held and one missing, it runs twice and then waits on the request.
        mListener = permissionListener;
        List<String> permissionList = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(permission);
            } else {
                mListener.granted();
            }
        }
        if (!permissionList.isEmpty()) {
            // Request code 1 is the one onRequestPermissionsResult matches.
            ActivityCompat.requestPermissions(this, permissionList.toArray(new String[permissionList.size()]), 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The first denial calls the no-argument denied() and stops there. An empty results array,
        // which the platform delivers when a request is interrupted, falls through to granted().
        if (requestCode == 1) {
            //例如：grantResults = {PERMISSION_GRANTED, PERMISSION_DENIED, PERMISSION_DENIED}
            //任一权限未授予则回调拒绝权限
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    mListener.denied();
                    return;
                }
            }
            mListener.granted();
        }
    }

    // 判断距上次记录是否不足七天
    private boolean isSevenDayClick(long lastClick) {
        // A stored time in the future gives a negative difference, so it also counts as recent.
        if (System.currentTimeMillis() - lastClick < MIN_DELAY_TIME) {
            return true;
        }
        return false;
    }

    // 判断距上次记录是否不足两天
    private boolean isTwoDayClick(long lastClick) {
        // Same rule with the two-day span; a stored 0 counts as never recorded and yields false.
        if (System.currentTimeMillis() - lastClick < MIN_TWO_TIME) {
            return true;
        }
        return false;
    }

    /**
     * 清除通知栏所有通知
     */
    private void clearNotification() {
        // Cancels every notification this app has posted, so the tray is cleared each time the
        // main screen is created.
        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancelAll();
    }

    /**
     * Fetches the verification state and writes it to linearRenzheng's label, keeping the parsed
     * bean in authState for the verification click handler. Status 0 to 3 map to awaiting payment,
     * applying, verified and rejected. errorCode 404 resets the label to the plain verify text,
     * and any other code leaves it unchanged. An empty data array throws inside the try and is
     * only logged.
     */
    private void getAuthState() {
        NetModelImpl model = new NetModelImpl();
        RequestParams params = new RequestParams(this);
        params.put("OP", "GetAuthenticationState_v2");
        params.put("Member_ID", SPUtils.getPrefString(this, "USER_ID", ""));

        Log.e("Authentication=params",""+params);

        model.postNetValue(Constants.USER, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Log.e("Authentication", response + "");
                    String errorCode = jsonObject.getString("errorCode");
                    if (errorCode.equals("200")) {
                        authState = new Gson().fromJson(response, AuthenticationStateBean.class);
                        if (authState.getData().get(0).getInt_auth_status() == 0) {
                            linearRenzheng.setText("待支付");
                        } else if (authState.getData().get(0).getInt_auth_status() == 1) {
                            linearRenzheng.setText("申请中");
                        } else if (authState.getData().get(0).getInt_auth_status() == 2) {
                            linearRenzheng.setText("已认证");
                        } else if (authState.getData().get(0).getInt_auth_status() == 3) {
                            linearRenzheng.setText("已驳回");
                        }
                    } else if (errorCode.equals("404")) {
                        linearRenzheng.setText("认证");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String errorResp) {
                Log.e("TAGresponse", errorResp + "");
            }
        }, this);
    }

    /**
     * 获取关注动态数量
     */
    private void initConcernNum() {
        Log.d("我的", SPUtils.getPrefString(this, "USER_ID", ""));
        Map<String, String> params = new HashMap<>();
        params.put("op", "GetAttentionNewsCount");
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        // The locale's country decides, not its language: country CN sends "zh" and every other
        // country sends "en".
        String language = getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en";
        params.put("lang", language + "");
        params.put("APPType", "android");
        params.put("PlantType", "1");

        // Posts directly through OkHttpUtils rather than NetModelImpl. The reply is parsed and
        // logged, and NewsCount is read from the first data item.
        OkHttpUtils.post().params(params).url(Constants.USER).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                Log.e("tag", e.toString() + "");
            }

            @Override
            public void onResponse(String response, int i) {
                Log.e("tag", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String errorCode = jsonObject.getString("errorCode");
                    if (errorCode.equals("200")) {
                        JSONArray data = jsonObject.getJSONArray("data");
                        JSONObject jsonObject1 = data.getJSONObject(0);
                        if (!jsonObject1.getString("NewsCount").equals("")) {
                            if (jsonObject1.getString("NewsCount").equals("0")) {
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Switches the drawer card between states depending on whether USER_ID is stored. Logged out,
     * the counts and description hide, register and login show, and name, avatar, VIP badge, class
     * name and verify label are reset. Logged in, only visibility changes; showNetView fills in
     * the text later.
     */
    private void showView() {
        if (SPUtils.getPrefString(getApplicationContext(), "USER_ID", "").equals("")) {
            tvFensNum.setVisibility(View.GONE);
            tvFlowNum.setVisibility(View.GONE);
            tvDescription.setVisibility(View.GONE);
            tvRigiest.setVisibility(View.VISIBLE);
            tvLogin.setVisibility(View.VISIBLE);
            tvUserName.setText("请登录");
            GlideUtils.loadPicNew(this, R.drawable.default_head_icon, ivUserHeader);
            imgVip.setVisibility(View.GONE);
            tvClassName.setVisibility(View.GONE);
            linearRenzheng.setText("认证");
        } else {
            tvFensNum.setVisibility(View.VISIBLE);
            tvFlowNum.setVisibility(View.VISIBLE);
            tvDescription.setVisibility(View.VISIBLE);
            tvRigiest.setVisibility(View.GONE);
            tvLogin.setVisibility(View.GONE);
        }
    }


    @Override
    public void getMapLocationSuccess(AMapLocation location) {
        // Each location fix delivered here starts a city lookup. The prompt can therefore appear
        // again on a later fix while the located city still differs from the stored one.
        super.getMapLocationSuccess(location);
        Getuser_GroupBy_xy();
    }

    /**
     * Asks which city group contains the current coordinates, with x as longitude and y as
     * latitude. If the first returned city's name differs from the stored cityname, a
     * non-cancelable dialog offers three exits: close, pick another city in CitySwitchingActivity,
     * or switch to the located city through GetUser_GroupInfo. Example: stored "A" and located "B"
     * shows "switch to B". Matching names or an empty data list show nothing.
     */
    private void Getuser_GroupBy_xy() {
        NetModelImpl model = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "Getuser_GroupBy_xy");
        params.put("x", getmLongitude());
        params.put("y", getmLatitude());
        params.put("int_City_type", "1");

        String language = getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en";
        params.put("lang", language + "");
        model.postNetValue(Constants.CHECK_VERSION, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    Gson gson = new Gson();
                    CityBean cityBean = gson.fromJson(response, CityBean.class);
                    if (cityBean == null) {
                        // 数据异常
                        return;
                    }
                    if (cityBean.getErrorCode().equals("200") && !cityBean.getData().isEmpty()) {
                        if (cityBean.getData().get(0).getCity_name().equals(SPUtils.getPrefString(getApplicationContext(), "cityname", ""))) {

                        } else {
                            Dialog dialog = new Dialog(NewMainActivity.this);
                            Window window = dialog.getWindow();
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            window.setContentView(R.layout.dialog_updatecity);
                            dialog.setCancelable(false);
                            dialog.setCanceledOnTouchOutside(false);
                            TextView tv_content = (TextView) window.findViewById(R.id.tv_cityname);
                            AutoRelativeLayout rl_cancle = (AutoRelativeLayout) window.findViewById(R.id.rl_cancle);
                            TextView tvswitch = (TextView) window.findViewById(R.id.tv_switch);
                            AutoLinearLayout lin_switch_coth = (AutoLinearLayout) window.findViewById(R.id.lin_switch_other);
                            dialog.show();

                            tv_content.setText(cityBean.getData().get(0).getCity_name());
                            tvswitch.setText(getResources().getText(R.string.switchto) + cityBean.getData().get(0).getCity_name());
                            // Back presses and outside taps cannot close the dialog, so each of
                            // the three views must close it or pass it on. The switch action
                            // leaves it open until GetUser_GroupInfo succeeds.
                            rl_cancle.setOnClickListener(v -> {
                                dialog.dismiss();
                            });
                            lin_switch_coth.setOnClickListener(v -> {
                                dialog.dismiss();

                                startActivity(new Intent(NewMainActivity.this, CitySwitchingActivity.class));
                            });
                            tvswitch.setOnClickListener(v -> {
                                // 切换城市
                                GetUser_GroupInfo(cityBean.getData().get(0).getCity_name(), cityBean.getData().get(0).getId(), dialog);
                            });
                        }
                    }

                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String errorResp) {

            }
        }, this);
    }


    /**
     * Loads the group record for the chosen city ID and, on errorCode 200, makes it current. The
     * first item's account, group, logo, API domain and full name go into preferences and the
     * matching Constants statics. A new Constants is built from the base URL, and
     * NewAnyEventType("6","6",6) is posted. The dialog closes only on success, so a failure or a
     * non-200 reply leaves it showing for another try.
     */
    private void GetUser_GroupInfo(String city_name, String id, Dialog dialog) {
        //用户城市切换信息
        NetModelImpl model = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "GetUser_GroupInfo");
        params.put("ID", id);
        String language = getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en";
        params.put("lang", language + "");
        model.postNetValue(Constants.CHECK_VERSION, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                try {

                    Gson gson = new Gson();
                    UserGroupAccountBean userGroupAccountBean = gson.fromJson(response, UserGroupAccountBean.class);
                    if (userGroupAccountBean == null) {
                        // 数据异常
                        return;
                    }
                    if (userGroupAccountBean.getErrorCode().equals("200")) {
                        SPUtils.setPrefString(getApplicationContext(), "cityname", city_name);
                        //切换到新的城市
                        SPUtils.setPrefString(getApplicationContext(), "ACCOUNT_ID", userGroupAccountBean.getData().get(0).getAccount_id());
                        SPUtils.setPrefString(getApplicationContext(), "GROUPID", userGroupAccountBean.getData().get(0).getId());
                        SPUtils.setPrefString(getApplicationContext(), "logoimg", userGroupAccountBean.getData().get(0).getLogo());
                        // A slash is appended to the domain in both the stored baseurl and
                        // Constants.BASE_URL, so paths such as "IMHandle/..." can be joined on
                        // directly.
                        SPUtils.setPrefString(getApplicationContext(), "baseurl", userGroupAccountBean.getData().get(0).getDomain_api() + "/");
                        SPUtils.setPrefString(getApplicationContext(), "fullname", userGroupAccountBean.getData().get(0).getFullname());
                        // The statics are set before the event is posted, so code reacting to it
                        // reads the new city's values.
                        Constants.GROUPID = userGroupAccountBean.getData().get(0).getId();
                        Constants.ACCOUNT_ID = userGroupAccountBean.getData().get(0).getAccount_id();
                        Constants.BASE_URL = userGroupAccountBean.getData().get(0).getDomain_api() + "/";
                        new Constants(Constants.BASE_URL);

                        EventBus.getDefault().post(new NewAnyEventType<>("6", "6", 6));
                        dialog.dismiss();

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String errorResp) {
                Log.e("TAGresponse", errorResp);
            }
        }, this);
    }

    /**
     * Resolves the member ID under the current group from the stored PARENT_ID. It saves the ID
     * twice: under a group-scoped key and under plain USER_ID, which this class treats as the
     * login marker. Example: GROUPID "12" writes the key "USER_ID12". It then posts the same "6"
     * event as a city switch.
     */
    private void getMemberID() {
        NetModelImpl model = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "GetMemberID");
        params.put("Member_ID_Parent", SPUtils.getPrefString(getApplicationContext(), "PARENT_ID", "") + "");
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        String language = getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en";
        params.put("lang", language + "");
        params.put("APPType", "android");
        params.put("PlantType", "1");
        model.postNetValue(Constants.CHECK_VERSION, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("tag", response + "");
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String errorCode = jsonObject.getString("errorCode");
                    if (errorCode.equals("200")) {
                        JSONArray data = jsonObject.getJSONArray("data");
                        JSONObject jsonObject1 = data.getJSONObject(0);
                        SPUtils.setPrefString(getApplicationContext(), "USER_ID" + Constants.GROUPID, jsonObject1.getString("Member_ID"));
                        SPUtils.setPrefString(getApplicationContext(), "USER_ID", jsonObject1.getString("Member_ID"));
                        EventBus.getDefault().post(new NewAnyEventType<>("6", "6", 6));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String errorResp) {
                Log.e("tag", errorResp + "");
            }
        }, this);

    }

    /**
     * Binds the four tabs with their frame, the centre publish button and the right drawer with
     * the user card and its menu.
     */
    private void initView() {
        drawlayout = findViewById(R.id.drawlayout);
        flMain = findViewById(R.id.fl_main);
        rgMain = findViewById(R.id.rg_main);
        tabTask = findViewById(R.id.tab_task);
        tabPopulationmanagement = findViewById(R.id.tab_populationmanagement);
        tabVehicleacquisition = findViewById(R.id.tab_vehicleacquisition);
        tabBasegroup = findViewById(R.id.tab_basegroup);
        ivCenten = findViewById(R.id.iv_centen);
        tv_message_num = findViewById(R.id.tv_message_num);
        rightMenu = findViewById(R.id.right_menu);
        topImg = findViewById(R.id.top_img);
        ivUserHeader = findViewById(R.id.iv_user_header);
        imgVip = findViewById(R.id.img_vip);
        tvUserName = findViewById(R.id.tv_user_name);
        tvClassName = findViewById(R.id.tv_class_name);
        tvDescription = findViewById(R.id.tv_description);
        tvFensNum = findViewById(R.id.tv_fens_num);
        tvFlowNum = findViewById(R.id.tv_flow_num);
        tvRigiest = findViewById(R.id.tv_rigiest);
        tvLogin = findViewById(R.id.tv_login);
        iconRv = findViewById(R.id.icon_rv);
        linearTrends = findViewById(R.id.linear_trends);
        linearRenzheng = findViewById(R.id.linear_renzheng);
        linSet = findViewById(R.id.lin_set);
        linFankui = findViewById(R.id.lin_fankui);
    }

    /**
     * Creates the four tab fragments and stages their adds into fl_main without committing; the
     * caller commits. HOMEPAGE_LAYOUT, default "57", is written by checkVersion from
     * Template_ID_app. For the news slot it picks SafHomePageFragment on "59" and TopLineFragment
     * otherwise. The list order set here defines switchFragment's indexes.
     */
    private void initData() {
        Log.e("NEW_MAIN_TAB_BUTTON", "2");
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragments = new ArrayList<>();
        String DEFAULT_MAIN_TAB = SPUtils.getPrefString(getApplicationContext(), "HOMEPAGE_LAYOUT", "57");
        if (DEFAULT_MAIN_TAB.equals("59")) {
            topLineFragment = new SafHomePageFragment();
        } else if (DEFAULT_MAIN_TAB.equals("58")) {
            topLineFragment = new TopLineFragment();
        } else {
            topLineFragment = new TopLineFragment();
        }
        topLineFragment = new BrandApplicationListFragmentNewSen();
        newRetailRvFragment = new SafShopMallFragmentTwo();
        if (DEFAULT_MAIN_TAB.equals("59")) {
            talentFragment = new SafHomePageFragment();
        } else if (DEFAULT_MAIN_TAB.equals("58")) {
            talentFragment = new TopLineFragment();
        } else {
            talentFragment = new TopLineFragment();
        }
        // Three tab labels are set in code; the fourth keeps whatever the layout gives it.
        tabTask.setText("企业");
        tabPopulationmanagement.setText("商城");
        tabVehicleacquisition.setText("资讯");
        meFragment = new MeFragmentNew02();

        fragments.add(topLineFragment);
        fragments.add(newRetailRvFragment);
        fragments.add(talentFragment);
        fragments.add(meFragment);

        fragmentTransaction.add(R.id.fl_main, topLineFragment);
        fragmentTransaction.add(R.id.fl_main, newRetailRvFragment);
        fragmentTransaction.add(R.id.fl_main, talentFragment);
        fragmentTransaction.add(R.id.fl_main, meFragment);
    }

    /**
     * Shows the fragment at the given index and hides every other one in a fresh transaction. The
     * fragments stay attached, so each keeps its state across tab changes. An index outside 0 to 3
     * hides all four.
     */
    private void switchFragment(int index) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            if (index == i) {
                fragmentTransaction.show(fragments.get(index));
            } else {
                fragmentTransaction.hide(fragments.get(i));
            }
        }
        fragmentTransaction.commit();

    }

    private void initListener() {
        // Each tab sets isChecked, the drawer lock, the visible fragment and the saved rgcheck
        // code. Only tab_task leaves the right drawer unlocked; the other three lock it closed.
        // Saved codes are tab_task "1", populationmanagement "2", basegroup "3" and
        // vehicleacquisition "4", and onCreate and onNewIntent read them back.
        rgMain.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.tab_populationmanagement:
                    isChecked = false;
                    drawlayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                    switchFragment(1);
                    EventBus.getDefault().post(new AnyEventType("drawup"));
                    SPUtils.setPrefString(this, "rgcheck", "2");
                    break;
                case R.id.tab_task:
                    isChecked = false;
                    drawlayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                    switchFragment(0);
                    SPUtils.setPrefString(this, "rgcheck", "1");
                    break;
                case R.id.tab_vehicleacquisition:
                    isChecked = false;
                    drawlayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                    switchFragment(2);
                    SPUtils.setPrefString(this, "rgcheck", "4");
                    break;
                case R.id.tab_basegroup:
                    isChecked = true;
                    drawlayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                    switchFragment(3);
                    SPUtils.setPrefString(this, "rgcheck", "3");
                    break;
            }
            //释放所有视频播放
            try {
                // Playback in both video players stops on every tab change, so a video in a
                // now-hidden fragment does not keep playing. Failures are only logged.
                JCVideoPlayer.releaseAllVideos();
                Jzvd.releaseAllVideos();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        // Commits the transaction staged by initData, with the first fragment visible and the
        // other three hidden. This must follow initData, and a transaction can be committed only
        // once, so running it twice on the same one throws.
        fragmentTransaction.show(topLineFragment);
        fragmentTransaction.hide(newRetailRvFragment);
        fragmentTransaction.hide(talentFragment);
        fragmentTransaction.hide(meFragment);
        fragmentTransaction.commit();

        tvRigiest.setOnClickListener(v -> {
            startActivity(new Intent(this, RegisterActivity.class));
        });
        tvLogin.setOnClickListener(v -> {
            startActivity(new Intent(this, NewLoginActivity.class));
        });
        // Drawer shortcuts that need an account check USER_ID first. With none, they set
        // mainactivity to "1" and open login instead.
        linearTrends.setOnClickListener(v -> {
            if (SPUtils.getPrefString(getApplicationContext(), "USER_ID", "").equals("")) {
                SPUtils.setPrefString(getApplicationContext(), "mainactivity", "1");
                startActivity(new Intent(this, NewLoginActivity.class));
            } else {
                startActivity(new Intent(this, MessageListActivity.class));
            }
        });
        linSet.setOnClickListener(v -> {
            if (SPUtils.getPrefString(getApplicationContext(), "USER_ID", "").equals("")) {
                SPUtils.setPrefString(getApplicationContext(), "mainactivity", "1");
                startActivity(new Intent(this, NewLoginActivity.class));
            } else {
                startActivity(new Intent(this, PersonalInfoActivity.class));
            }
        });
        // 认证
        linearRenzheng.setOnClickListener(v -> {
            if (SPUtils.getPrefString(getApplicationContext(), "USER_ID", "").equals("")) {
                SPUtils.setPrefString(getApplicationContext(), "mainactivity", "1");
                startActivity(new Intent(this, NewLoginActivity.class));
            } else {
                // With no authState loaded, the apply dialog opens directly. Once it is loaded,
                // status 2 shows only the verified toast and every other status opens the dialog.
                // The dialog is created once and reused.
                if (authState == null) {
                    if (applyAuthDialog == null) applyAuthDialog = new ApplyAuthDialog(this);
                    applyAuthDialog.showAuthDialog(2);
                } else {
                    if (authState.getData().get(0).getInt_auth_status() == 2) {
                        ToastUtils.showToast(this, "已认证");
                        return;
                    }
                    if (applyAuthDialog == null) applyAuthDialog = new ApplyAuthDialog(this);
                    applyAuthDialog.showAuthDialog(2);
                }
            }
        });
        linFankui.setOnClickListener(v -> {
            // The feedback page URL is the base URL plus a fixed path. Member, group, account and
            // the Android release are appended as query parameters in that order. The page opens
            // in ShopGoodsWebActivity with an empty title and article ID.
            String url = Constants.BASE_URL + "IMHandle/MemberSuggest.aspx";
            url = url + "?Member_ID=" + SPUtils.getPrefString(getApplicationContext(), "USER_ID", "");
            url = url + "&user_Group_ID=" + Constants.GROUPID;
            url = url + "&Account_ID=" + Constants.ACCOUNT_ID;
            String report_Device = getSystemVersion();
            Log.e("TAGresponse", report_Device);
            url = url + "&report_Device=" + report_Device;
            Intent intent = new Intent(this, ShopGoodsWebActivity.class);
            intent.putExtra("GOODS_SHOP_URL", url);
            intent.putExtra("WEB_TITLE", "");
            intent.putExtra("AD_ARTICLE_ID", "");
            startActivity(intent);
        });
        topImg.setOnClickListener(v -> {
            if (SPUtils.getPrefString(getApplicationContext(), "USER_ID", "").equals("")) {
                SPUtils.setPrefString(getApplicationContext(), "mainactivity", "1");
                startActivity(new Intent(this, NewLoginActivity.class));
            } else {
                Intent intent = new Intent(this, PersonalDetailsActivity.class);
                intent.putExtra("memberid", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
                startActivity(intent);
            }

        });
        drawlayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                // Each time the drawer opens with a logged-in user, the menu and verification
                // state are fetched again, so the card shows changes made elsewhere.
                if (!UserInfoUtils.isNoLogin(NewMainActivity.this)) {
                    getRightMenuData();
                    getAuthState();
                }
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
    }

    /**
     * Checks the paid verification state; Paystate "2" shows the verified toast and stops before
     * errorCode is read. On 200, Paystate maps "0" to 0, "1" to 1 and "4" to 2. Only type 0 acts:
     * it opens the verification details for the first data item, with its certified URL prefixed
     * by BASE_URL. A missing Paystate or errorCode key throws JSONException, which the catch logs.
     */
    private void GetMemberAuthstate() {
        NetModelImpl model = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "GetMemberAuthstate");
        params.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", "") + "");
        model.postNetValue(Constants.XzHandler, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    Log.e("GetMemberAuthstate", response);

                    JSONObject jsonObject = new JSONObject(response);
                    String Paystate = jsonObject.getString("Paystate");
                    if (Paystate.equals("2")) {
                        ToastUtils.showToast(NewMainActivity.this, "已认证");
                        return;
                    }
                    String errorCode = jsonObject.getString("errorCode");
                    if (errorCode.equals("200")) {
                        GetMemberAuthstateBean getMemberAuthstateBean = new Gson().fromJson(response, GetMemberAuthstateBean.class);
                        int type = -1;
                        switch (getMemberAuthstateBean.getPaystate()) {
                            case "0":
                                type = 0;
                                break;
                            case "1":
                                type = 1;
                                break;
                            case "4":
                                type = 2;
                                break;
                            case "2":
                                type = 3;
                                break;
                        }
                        // 待支付时跳转认证详情
                        if (type == 0) {
                            SafAuthTypeDetailsActivity.start(NewMainActivity.this, getMemberAuthstateBean.getData().get(0).getInt_type(),

                                    Constants.BASE_URL + getMemberAuthstateBean.getData().get(0).getCertifiedUrl(),
                                    getMemberAuthstateBean.getData().get(0).getAmountTitle(),
                                    getMemberAuthstateBean.getData().get(0).getID(),
                                    getMemberAuthstateBean.getData().get(0).getAmountName(),
                                    getMemberAuthstateBean.getData().get(0).getAmount(),
                                    getMemberAuthstateBean.getData().get(0).getFunctionAll_ID());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String errorResp) {

            }
        }, this);
    }

    /**
     * Loads the drawer card and menu for the current group and member. Only errorCode 200 reaches
     * showNetView, and a null bean or missing code ends in the catch.
     */
    private void getRightMenuData() {
        NetModelImpl model = new NetModelImpl();
        RequestParams params = new RequestParams(this);
        params.put("OP", "GetSidebarInfo");
        params.put("Account_Class_ID", Constants.GROUPID);
        params.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        model.postNetValue(Constants.CHECK_VERSION, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("TAGresponse", "response" + response);
                try {
                    Gson gson = new Gson();
                    RightMenuBean rightMenuBean = gson.fromJson(response, RightMenuBean.class);

                    String errorCode = rightMenuBean.getErrorCode();
                    if (errorCode.equals("200")) {
                        showNetView(rightMenuBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String errorResp) {
            }
        }, this);

    }

    /**
     * Reads only the first data item. An ID other than "0" fills the card with name, fans and
     * follows counts and avatar, plus the description when it is non-empty; otherwise the old
     * description stays. bit_auth "1" shows the VIP icon, and also the class label when Class_Name
     * is non-empty. The menu list is bound whenever it has entries, whatever the ID.
     */
    private void showNetView(RightMenuBean rightMenuBean) {
        RightMenuBean.DataBean dataBean = rightMenuBean.getData().get(0);
        if (!rightMenuBean.getData().get(0).getID().equals("0")) {
            tvRigiest.setVisibility(View.GONE);
            tvLogin.setVisibility(View.GONE);
            tvFensNum.setVisibility(View.VISIBLE);
            tvFlowNum.setVisibility(View.VISIBLE);
            tvDescription.setVisibility(View.VISIBLE);
            tvUserName.setText(dataBean.getNickName());
            tvFensNum.setText("粉丝 " + dataBean.getFunsCount());
            tvFlowNum.setText("关注 " + dataBean.getAttentionCount());
            if (!dataBean.getJob_business().equals("")) {
                tvDescription.setText(dataBean.getJob_business());
            }
            GlideUtils.loadHead(this, dataBean.getHeadimgurl(), ivUserHeader);
            bit_auth = dataBean.getBit_auth();
            int_auth_status = dataBean.getBit_auth();
            id = dataBean.getID();
            dataBean.getBit_auth();
            if (int_auth_status.equals("1")) {
                imgVip.setVisibility(View.VISIBLE);
                GlideUtils.loadPic(this, dataBean.getIcon(), imgVip);
                String className = dataBean.getClass_Name();
                if (!className.equals("")) {
                    tvClassName.setVisibility(View.VISIBLE);
                    tvClassName.setText(className);
                }
            } else {
                imgVip.setVisibility(View.GONE);
            }
        }
        List<RightMenuBean.DataBean.MenusBean> menus = dataBean.getMenus();
        if (menus.size() > 0) {
            iconRv.setLayoutManager(new LinearLayoutManager(this));
            iconRv.setAdapter(new RightMenuRvAdapter(getApplicationContext(), menus));
        }
    }

    /**
     * Opens a detail screen from a JSON reply cached under the "response" preference; an empty
     * cache returns before parsing. On errorCode 200, the first item's ID, URL, name, member and
     * avatar, plus the stored inttype, are passed to PersonalDetailsActivity as extras.
     */
    private void jumpContentActivity() {
        String response = SPUtils.getPrefString(this, "response", "");
        if (response.equals("")) {
            return;
        }
        try {
            Gson gson = new Gson();
            NetJumpBean userSuccess = gson.fromJson(response, NetJumpBean.class);
            String errorcodeS = userSuccess.getErrorCode();
            if (errorcodeS.equals("200")) {
                String Url = userSuccess.getData().get(0).getUrl();
                Log.e("TAG", Constants.GROUPID + "/" + Constants.ACCOUNT_ID);
                String auth_Nickname = userSuccess.getData().get(0).getName();
                userSuccess.getData().get(0).getVodUrl();
                String member = userSuccess.getData().get(0).getMember_ID();
                String auth_Headimgurl = userSuccess.getData().get(0).getHeadimgurl();
                Intent intent = new Intent(this, PersonalDetailsActivity.class);
                String inttype = SPUtils.getPrefString(this, "inttype", "");
                intent.putExtra("id", userSuccess.getData().get(0).getID());
                Log.e("TAG", "id" + userSuccess.getData().get(0).getID());
                intent.putExtra("Url_app", Url);
                intent.putExtra("au", auth_Nickname);
                intent.putExtra("int_type", inttype);
                intent.putExtra("member", member);
                intent.putExtra("auh", auth_Headimgurl);
                startActivity(intent);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers the stored AndroidId both as the push alias and as the only tag. The callback only
     * logs the result code and values.
     */
    private void initJPush() {
        //极光推送别名与标签注册
        String android_id = SPUtils.getPrefString(this, "AndroidId", "");
        Set<String> set = new HashSet<>();
        set.add(android_id);
        JPushInterface.setAliasAndTags(this.getApplicationContext(), android_id, set, new TagAliasCallback() {
            @Override
            public void gotResult(int i, String s, Set<String> set) {
                Log.e("注册回调", "\ni-->" + i + "\ns-->" + s + "\nset-->" + set);
            }
        });
    }

    /**
     * The count reaches only the log; the unread badge is hidden for any value. This applies to
     * both the "msgUnreadNum" event and onResume.
     */
    private void updateUnreadLabel(int unreadLabelCount) {
        Log.e("TAGresponse", "unreadLabel-**->11-" + unreadLabelCount + " 0");
        tv_message_num.setVisibility(View.GONE);

    }


    private String getSystemVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    /**
     * The publish dialog is created on the first click and then reused. onStop dismisses and
     * clears it, so the first click after coming back builds a new one.
     */
    private void init() {
        ivCenten.setOnClickListener((View v) -> {
            if (pgDialog == null) {
                pgDialog = new PublishGridDialog(this);
            }
            pgDialog.show();
        });
    }

    private void requestPermissions() {
        getReadPhone();

    }

    @Override
    public void onClick(View view) {
        // Handles the two buttons of the notification prompt built in noticeMessage. On API 21 and
        // up, confirm opens the app's notification settings, passing the package as the standard
        // extra and also as app_package and app_uid extras. On API 19 it opens the app details
        // page instead. Only these two ranges get an action set.
        switch (view.getId()) {
            case R.id.tv_cancel:
                mDialog.dismiss();
                break;
            case R.id.tv_confirm:
                mDialog.dismiss();
                Intent intent = new Intent();
                if (Build.VERSION.SDK_INT >= 21) {
                    intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                    intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
                    intent.putExtra("app_package", getPackageName());
                    intent.putExtra("app_uid", getApplicationInfo().uid);
                } else if (Build.VERSION.SDK_INT == 19) {
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.setData(Uri.parse("package:" + getPackageName()));
                }
                startActivity(intent);
                break;
        }
    }

    /**
     * check version
     */
    private void checkVersion() {
        // Asks for update info using the GROUPID_BIG and ACCOUNT_ID_BIG identifiers, not the
        // current city's. Update data is read only when errorCode is "404". That reply also stores
        // Template_ID_app as HOMEPAGE_LAYOUT, which initData reads on its next build.
        RequestParams params = new RequestParams(this);
        params.put("OP", "CheckVersion");
        params.put("user_Group_ID", Constants.GROUPID_BIG);
        params.put("Account_ID", Constants.ACCOUNT_ID_BIG);
        NetModelImpl model = new NetModelImpl();
        model.postNetValue(Constants.CHECK_VERSION, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String errorCode = jsonObject.getString("errorCode");
                    if (errorCode.equals("404")) {
                        JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                        String type = jsonObject1.getString("type");
                        String newVersion = jsonObject1.getString("version");
                        String completeUrl = jsonObject1.getString("url");
                        Log.e("Template_ID_app","" + jsonObject1.getString("Template_ID_app"));
                        SPUtils.setPrefString(getApplicationContext(), "HOMEPAGE_LAYOUT", jsonObject1.getString("Template_ID_app") + "");
                        // type "-1" means no update, "1" makes the upgrade forced, and any other
                        // value offers an optional one. The version code is set one above the
                        // installed code, and the version name comes from the server.
                        if (!type.equals("-1")) {
                            // 显示版本升级
                            DownloadManager manager = DownloadManager.getInstance(NewMainActivity.this);
                            manager.setApkName("Tysf.apk")
                                    .setApkUrl(completeUrl)
                                    .setSmallIcon(R.drawable.applogo)
                                    .setShowNewerToast(true)
                                    .setConfiguration(
                                            new UpdateConfiguration()
                                                    .setEnableLog(true)
                                                    .setJumpInstallPage(true)
                                                    .setDialogButtonTextColor(Color.WHITE)
                                                    .setShowNotification(true)
                                                    .setShowBgdToast(true)
                                                    .setForcedUpgrade(type.equals("1"))
                                                    .setOnDownloadListener(new OnDownloadListener() {
                                                        @Override
                                                        public void start() {

                                                        }

                                                        @Override
                                                        public void downloading(int max, int progress) {

                                                        }

                                                        @Override
                                                        public void done(File apk) {

                                                        }

                                                        @Override
                                                        public void cancel() {

                                                        }

                                                        @Override
                                                        public void error(Exception e) {

                                                        }
                                                    }))
                                    .setApkVersionCode(ApkUtil.getVersionCode(NewMainActivity.this) + 1)
                                    .setApkVersionName(newVersion)
                                    .setApkDescription("1.修改bug,优化性能!")
                                    .download();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String errorResp) {
                Log.e("tag", errorResp + "");
            }
        }, this);
    }


    /**
     * Shows an update prompt that cannot be dismissed by back or outside taps. Confirm closes it
     * and starts the download. Cancel closes it only for an optional update; for a forced one the
     * prompt stays and a toast explains why.
     */
    private void updateApp(boolean isForceUpdate, String completeUrl) {
        Dialog mDialog = new Dialog(NewMainActivity.this);
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
        Window window = mDialog.getWindow();
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setContentView(R.layout.dialog_update);
        View confirm = window.findViewById(R.id.tv_confirm);
        View cancel = window.findViewById(R.id.tv_cancel);
        TextView textView = window.findViewById(R.id.tv_hint);
        textView.setText("检测到新版本，建议您更新到最新版本。");
        mDialog.show();
        confirm.setOnClickListener((View view) -> {
            mDialog.dismiss();
            startUpdate(completeUrl, isForceUpdate);
        });
        cancel.setOnClickListener((View view) -> {
            if (isForceUpdate) {
                ToastUtils.showToast(this, "为了更好的用户体验，建议您更新到最新版本。");
            } else {
                mDialog.dismiss();
            }

        });
    }

    /**
     * Downloads the APK into the app's external files folder upgrade_apk, named after app_name. A
     * horizontal progress dialog that the user cannot dismiss shows the progress fraction scaled
     * to percent, e.g. 0.42 becomes 42. On failure the dialog closes and a network toast appears.
     */
    private void startUpdate(String completeUrl, boolean isForceUpdate) {
        ProgressDialog dialog = new ProgressDialog(NewMainActivity.this);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        String path = "" + getExternalFilesDir("upgrade_apk");
        OkHttpUtils.get()
                .url(completeUrl)
                .build()
                .execute(new FileCallBack(path, getString(R.string.app_name) + ".apk") {
                    @Override
                    public void inProgress(float progress, long total, int id) {
                        super.inProgress(progress, total, id);
                        dialog.setProgress((int) (progress * 100));
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dialog.dismiss();
                        ToastUtils.showToast(NewMainActivity.this, "更新失败，请检查网络连接。");
                    }

                    @Override
                    public void onResponse(File response, int id) {
                        dialog.dismiss();
                        // For a forced update, the user is logged out on the server before the
                        // installer opens.
                        if (isForceUpdate) exitServer();
                        Log.e("TAG", "onResponse :" + response.getAbsolutePath());
                        Log.e("OpenFile", response.getName());
                        Intent intent = new Intent();
                        //设置intent的Action属性
                        intent.setAction(Intent.ACTION_VIEW);

                        intent.addCategory(Intent.CATEGORY_DEFAULT);

                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        //设置intent的data和Type属性。
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {//判断android版本是否大于23
                            //7.0增加权限
                            intent.setDataAndType(FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".fileprovider", response), "application/vnd.android.package-archive");
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        } else {
                            intent.setDataAndType(/*变成相应的Uri*/Uri.fromFile(response), "application/vnd.android.package-archive");
                        }

                        //判断是否有可处理该安装包的应用  防止崩溃
                        if (getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
                            startActivity(intent);
                        }
                    }
                });

    }

    /**
     * Sends LogOut for the stored member, with the AndroidId as token, through HttpRequestClients
     * using tagHttp. On errorCode 200 it clears USER_ID, the group-scoped USER_ID key, PARENT_ID,
     * realname and cardid. It then sets mainactivity to "1" and posts "logout", which this class's
     * subscriber turns into showView. Each callback returns early once the activity is finishing.
     */
    private void exitServer() {
        String userId = SPUtils.getPrefString(getApplicationContext(), "USER_ID", "");
        RequestParams params = new RequestParams(this);
        params.put("OP", "LogOut");
        params.put("Member_ID", userId);
        params.put("WeChatID_Token", SPUtils.getPrefString(this, "AndroidId", ""));
        HttpCallBack<ServerCallbackModel<String>> httpConnectionBack = new HttpCallBack<ServerCallbackModel<String>>() {

            @Override
            public void onBefore(Request request, int id) {
                if (isFinishing()) return;
            }

            @Override
            public void onAfter(int id) {
                if (isFinishing()) return;
            }

            @Override
            public void onSuccess(ServerCallbackModel<String> response) {
                LogUtils.e("url:", Constants.USER, "onSuccess", params, response, " ");
                if (isFinishing()) return;

                if (response == null) {
                    return;
                }
                if (response.getErrorCode().equals("200")) {
                    // 退出成功
                    SPUtils.setPrefString(getApplicationContext(), "USER_ID", "");
                    SPUtils.setPrefString(getApplicationContext(), "USER_ID"+Constants.GROUPID, "");
                    SPUtils.setPrefString(getApplicationContext(), "PARENT_ID", "");
                    SPUtils.setPrefString(getApplicationContext(), "realname", "");
                    SPUtils.setPrefString(getApplicationContext(), "cardid", "");
                    SPUtils.setPrefString(NewMainActivity.this, "mainactivity", "1");
                    EventBus.getDefault().post(new NewAnyEventType<String>("logout"));
                }

            }

            @Override
            public void onError(String message) {
                if (isFinishing()) return;
                LogUtils.e("url:", Constants.USER, "onError", message);
            }
        };
        HttpRequestClients.postNetValue(tagHttp, Constants.URL, params, httpConnectionBack);
    }

    /**
     * 处理一些重复操作的eventbus
     *
     * @param any
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AnyEventType any) {
        // An empty message with open 0 closes the drawer and moves to the news tab. setChecked
        // also runs the tab listener, which switches to index 2 and saves "4" before
        // switchFragment(2) runs again here.
        if (any.getmMsg().equals("") && any.getOpen() == 0) {
            drawlayout.closeDrawer(rightMenu);
            isChecked = false;
            tabVehicleacquisition.setChecked(true);
            drawlayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            switchFragment(2);
        }
        if (any.getmMsg().equals("huanxin")) {
            any.isRed();
        }
        // open 1 opens the drawer and refreshes the verification state. Otherwise, messages
        // outside the excluded names go to the position branch; the combination "6", position 6
        // and open 9 returns early. A numeric currentPos is shown as a toast, and a non-numeric
        // one is only logged.
        if (any.getOpen() == 1) {
            drawlayout.openDrawer(rightMenu);
            getAuthState();
        } else if (!any.getmMsg().equals("huanxin") && !any.getmMsg().equals("jiguang") && !any.getmMsg().equals("drawup")
                && !any.getmMsg().equals("paySuccess") && !any.getmMsg().equals("paySuccessGp")
                && !any.getmMsg().equals("paySuccessShopCar") && !any.getmMsg().equals("paySuccessAreward")
                && !any.getmMsg().equals("paySuccessEnterprise")) {
            if (any.getmMsg().equals("6") && any.getMposition() == 6 && any.getOpen() == 9) {
                return;
            }
            try {
                if (any.getCurrentPos() != null) {
                    int pos = Integer.valueOf(any.getCurrentPos());
                    Toast.makeText(this, pos + "", Toast.LENGTH_SHORT).show();
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NewAnyEventType<String> any) {
        // Routes string events. "shouye" selects the first tab, which also runs the tab listener;
        // "IsLogin" reloads the drawer card and verification state; "logout" resets the card;
        // "msgUnreadNum" hides the badge. "CitySwitch" resets the saved tab to "1" and ends the
        // process, but only when city switching is on and no city is stored.
        switch (any.getData()) {
            case "shouye":
                isChecked = false;
                tabTask.setChecked(true);
                switchFragment(0);
                break;
            case "IsLogin":
                getRightMenuData();
                getAuthState();
                break;
            case "logout":
                showView();
                break;
            case "msgUnreadNum":
                updateUnreadLabel(4);
                break;
            case "CitySwitch":
                String isshowcityswitch = SPUtils.getPrefString(getApplicationContext(), "isshowcityswitch", "");
                String isshowcityswitchcity = SPUtils.getPrefString(getApplicationContext(), "isshowcityswitchcity", "");
                if (isshowcityswitch.equals("1")) {
                    if (isshowcityswitchcity.equals("1")) {

                    }
                }
                if (isshowcityswitch.equals("1")) {
                    if (isshowcityswitchcity.equals("")) {
                        try {
                            SPUtils.setPrefString(this, "rgcheck", "1");
                            finish();
                            System.exit(0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }
                break;
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Analytics and push sessions pause here and resume in onResume, in step with the activity
        // lifecycle.
        MobclickAgent.onPause(this);
        JPushInterface.onPause(this);
    }

    @Override
    protected void onResume() {
        // On every return to the screen, the drawer card is refreshed for the current login state
        // and the badge is hidden.
        MobclickAgent.onResume(this);
        JPushInterface.onResume(this);
        AppForegroundStateManager.getInstance().onActivityVisible(this);
        showView();
        Log.e("onResume", "onResume ");
        super.onResume();
        updateUnreadLabel(2);
        Intent intent = getIntent();
        // The "position" extra is removed after reading, so it is acted on once per intent; e.g.
        // "2" posts AnyEventType("", 2, 0) to the handler above. A missing or non-numeric extra
        // throws NumberFormatException, which is caught, and nothing is posted.
        try {
            String position = intent.getStringExtra("position");
            intent.removeExtra("position");
            Integer txt = Integer.valueOf(position);
            EventBus.getDefault().post(new AnyEventType("", txt, 0));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // onCreate reads both flags back, and either true value sends the recreated screen to
        // login.
        outState.putBoolean("isConflict", isConflict);
        outState.putBoolean("account_removed", isCurrentAccountRemoved);
        super.onSaveInstanceState(outState);
    }


    /**
     * Time of the last back press that showed the exit toast. Starting at 0 means the first press
     * always shows it.
     */
    private long exitTime = 0;


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled here without calling super, so exit() alone decides between the toast
        // and leaving.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void exit() {
        // Two presses within 2000 ms leave the app. A press at t shows the toast; one at t+1500
        // finishes and exits; one at t+2500 shows the toast again and restarts the window. Leaving
        // resets rgcheck to "1", so the next start opens the first tab, and then System.exit ends
        // the process.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            ToastUtils.showToast(this, getString(R.string.click_again_to_finish));
            exitTime = System.currentTimeMillis();
        } else {
            try {
                SPUtils.setPrefString(this, "rgcheck", "1");
                finish();
                System.exit(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (pgDialog != null) {
            pgDialog.dismiss();
            pgDialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters from the event bus and clears the static reference so it does not hold the
        // destroyed instance. It also stops and drops the inherited location client, so no further
        // fixes are delivered.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mainActivity != null) {
            mainActivity = null;
        }
        if (mlocationClient != null) {
            //退出前要关闭定位
            mlocationClient.stopLocation();
            //对象销毁
            mlocationClient = null;
        }
    }

}
