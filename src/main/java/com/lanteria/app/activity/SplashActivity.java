/*
 * Runs the launch screen. Once the user agreement is accepted, it saves a few start flags, sends a
 * version check and sends first launches to the guide. Otherwise it restores the saved server
 * address and follows a shared link to an article or member page, or falls into nextState.
 * nextState arms a one-second timer to the main screen and fetches the launch ad. mHandler drives
 * the rest through message codes 0 (open main screen), 1 (show ad) and 2 (countdown tick), and the
 * ad reply fills mPicArr, mUrlApp and mNumN before message 1 reads them.
 */
package com.lanteria.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.google.gson.Gson;
import com.lanteria.app.AnyEventType;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.infonew.ContentNewActivity;
import com.lanteria.app.activity.newratail.SafTailDetailsActivity;
import com.lanteria.app.activity.shop.ShopDetailActivity;
import com.lanteria.app.app.MyApplication;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.moudel.ADBean;
import com.lanteria.app.moudel.RequestParams;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.UserInfoUtils;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.lanteria.app.v2.activity.PersonalDetailsActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 启动页面
 */
public class SplashActivity extends BaseActivity implements View.OnClickListener {
    private View mRelativeAd;
    private TextView mTvAdTime;
    /**
     * Countdown seconds shown on the skip button; starts at 3 unless the ad reply supplies another
     * value.
     */
    private int mNumN = 3;
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Opens the main screen and clears every pending message, so a queued 1 or 2
                // cannot run after it.
                case 0: {
                    startActivity(new Intent(SplashActivity.this, NewMainActivity.class));
                    mHandler.removeCallbacksAndMessages(null);
                    finish();
                    break;
                }
                case 1: {
                    if (!mPicArr.equals("")) {
                        if (isNetworkAvailable(SplashActivity.this)) {
                            mHandler.sendEmptyMessageDelayed(0, 1000);
                        }
                    }
                    // Clearing the queue drops earlier timers such as nextState's one-second
                    // main-screen message, so from here the main screen waits for the countdown
                    // that message 2 starts.
                    mHandler.removeCallbacksAndMessages(null);
                    mHandler.sendEmptyMessage(2);
                    mRelativeAd.setVisibility(View.VISIBLE);
                    // The ad image comes from the URL in mPicArr, filled by the ad reply.
                    GlideUtils.loadPic(SplashActivity.this, mPicArr, iv_guanggao);
                    iv_guanggao.setOnClickListener(view -> {
                        try {
                            // An app link holds "SendType=" and "data=", each value followed by
                            // "&". For example "...SendType=55&data=123&..." gives sendType "55"
                            // and data "123". A link without "SendType=" opens as a web page.
                            if (!mUrlApp.equals("")) {
                                String[] s = mUrlApp.split("SendType=");
                                String[] s2 = mUrlApp.split("data=");
                                if (s.length > 1) {
                                    String a = s[1];
                                    int b = a.indexOf("&");
                                    // If the value has no "&" after it, indexOf gives -1 and
                                    // substring throws; the catch below then leaves the ad on
                                    // screen to end by countdown.
                                    String sendType = a.substring(0, b);
                                    String data = s2[1].substring(0, s2[1].indexOf("&"));
                                    Intent intent = new Intent();
                                    switch (sendType) {
                                        case "55": {
                                            intent.setClass(SplashActivity.this, SafTailDetailsActivity.class);
                                            intent.putExtra("id", data);
                                            intent.putExtra("splash", "1");
                                            startActivity(intent);
                                            break;
                                        }
                                        case "74": {
                                            ShopDetailActivity.start(SplashActivity.this, data, null
                                                    , Intent.FLAG_ACTIVITY_NEW_TASK);
                                            break;
                                        }
                                        case "21": {
                                            ContentNewActivity.startContentNewActivity(SplashActivity.this,
                                                    "" + data, (Intent.FLAG_ACTIVITY_NEW_TASK));
                                            break;
                                        }
                                        // An unknown type opens nothing, yet the event below is
                                        // still posted and the screen still closes; only the plain
                                        // web-link path skips the event.
                                        default:
                                            break;
                                    }
                                    EventBus.getDefault().post(new AnyEventType("splash", 1));
                                } else {
                                    startActivity(new Intent(SplashActivity.this, WebActivity.class).putExtra("GOODS_SHOP_URL", mUrlApp));
                                }
                                mHandler.removeCallbacksAndMessages(null);
                                finish();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });
                    break;
                }
                case 2: {
                    // The value is shown before it is decremented. Worked case with mNumN 3: the
                    // button shows 3 and message 2 re-queues; a second later it shows 2 and
                    // re-queues; then it shows 1 and sends message 0. The main screen therefore
                    // opens about two seconds after the first tick.
                    mTvAdTime.setText(mNumN + getString(R.string.s_jump));
                    if (mNumN > 1) {
                        mHandler.removeCallbacksAndMessages(null);
                        mHandler.sendEmptyMessageDelayed(2, 1000);
                    } else {
                        mHandler.removeCallbacksAndMessages(null);
                        mHandler.sendEmptyMessage(0);
                    }
                    mNumN--;
                    break;
                }
                default:
                    break;
            }
        }
    };
    /**
     * Article id from the "id" query parameter of a shared link.
     */
    private String mArticel_ID = "";
    /**
     * Ad image URL and ad link from the ad reply; both stay empty when no valid reply arrived.
     */
    private String mPicArr = "";
    private String mUrlApp = "";
    private ADBean mAdBean;
    private ImageView iv_guanggao;
    /**
     * Becomes true only in checkVersion's reply, when the returned type is not "-1".
     */
    private boolean isUpdata = false;

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MyApplication.AppStatus = 1;
        super.onCreate(savedInstanceState);
        startWindow();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back to this screen runs the whole start sequence again, including the agreement
        // check.
        startWindow();
    }

    private void startWindow() {
        // Until the agreement check passes, only the agreement is shown: no layout, request or
        // navigation happens.
        if (!UserInfoUtils.isNoAgree(this)) {
            UserInfoUtils.showUserAgreement(this);
        } else {
            MyApplication.getInstance().initApp();
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);//隐藏状态栏
            setContentView(R.layout.activity_splash);

            iv_guanggao = (ImageView) findViewById(R.id.iv_guanggao);
            mRelativeAd = findViewById(R.id.relative_ad);
            mTvAdTime = (TextView) findViewById(R.id.tv_ad_time);
            SPUtils.setPrefString(getApplicationContext(), "rgcheck", "1");
            SPUtils.setPrefString(getApplicationContext(), "isshowcityswitch", "1");
            SPUtils.setPrefString(getApplicationContext(), "isshowcheckverson", "");
            // checkVersion only sends its request here; its reply comes later, after the branch
            // below has already run.
            checkVersion();
            appStart();
            final String GROUPID = SPUtils.getPrefString(getApplicationContext(), "GROUPID", "");
            // isFirst is false on a fresh install: the guide opens and the flag is saved, so later
            // launches skip this branch.
            if (!SPUtils.getPrefBoolean(getApplicationContext(), "isFirst", false)) {
                startActivity(new Intent(this, GuideActivity.class));
                SPUtils.setPrefBoolean(getApplicationContext(), "isFirst", true);
                finish();
            } else if (isUpdata) {
                startActivity(new Intent(this, GuideActivity.class).putExtra("isUpdata", isUpdata));
                SPUtils.setPrefBoolean(getApplicationContext(), "isFirst", true);
                finish();
            } else {
                //地址判断
                if (!SPUtils.getPrefString(getApplicationContext(),
                        "baseurl", "").equals("")) {
                    // A saved base address overrides the values in Constants. The saved address
                    // gets a trailing slash, so "host/api" becomes "host/api/".
                    Constants.GROUPID = SPUtils.getPrefString(getApplicationContext(), "GROUPID", "");
                    Constants.ACCOUNT_ID = SPUtils.getPrefString(getApplicationContext(), "ACCOUNT_ID", "");
                    Constants.BASE_URL = SPUtils.getPrefString(getApplicationContext(), "baseurl", "") + "/";
                    new Constants(Constants.BASE_URL);
                }
                getZXMessage();
            }
            // The skip button is wired on every path past the agreement, even those that have just
            // called finish.
            mTvAdTime.setOnClickListener(this);
        }
    }

    /**
     * 获取广告页返回的广告信息
     */
    private void getGuanggaoMessage() {
        Log.e("TAG", "Constants.LIVEZX" + Constants.LIVEZX);
        // Asks for the launch ad with lang "zh" when the locale country is CN and "en" otherwise.
        OkHttpUtils.post()
                .url(Constants.LIVEZX)
                .addParams("OP", "AppLoadAdv")
                .addParams("user_Group_ID", Constants.GROUPID)
                .addParams("Account_ID", Constants.ACCOUNT_ID)
                .addParams("lang", getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en")
                .addParams("APPType", "android")
                .addParams("PlantType", "1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a failed request the main screen opens after 2 seconds, unless the
                        // version check's reply has already opened the guide.
                        if (isFinishing()) return;
                        mHandler.sendEmptyMessageDelayed(0, 2000);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("TAGresponse", "" + response);
                        if (isFinishing()) return;
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Only errorCode "200" counts as an ad. Any other code schedules
                            // nothing here, so nextState's one-second timer still opens the main
                            // screen.
                            if (jsonObject.getString("errorCode").equals("200")) {
                                mAdBean = new Gson().fromJson(response, ADBean.class);
                                mPicArr = mAdBean.getData().getPicArr();
                                mUrlApp = mAdBean.getData().getUrl_app();
                                // OtherParameter is parsed as a decimal and truncated, so "4.9"
                                // gives a 4-second countdown; an empty value keeps the current
                                // mNumN.
                                if (!mAdBean.getData().getOtherParameter().equals("")) {
                                    double parseDouble = Double.parseDouble(mAdBean.getData().getOtherParameter());
                                    mNumN = (int) parseDouble;
                                }
                                // Swaps the pending main-screen timer for message 1, which shows
                                // the ad one second later.
                                mHandler.removeCallbacksAndMessages(null);
                                mHandler.sendEmptyMessageDelayed(1, 1000);
                            }
                        } catch (Exception e) {
                            // Bad JSON, a missing field or a non-numeric OtherParameter lands
                            // here, and the fallback opens the main screen after one second.
                            mHandler.removeCallbacksAndMessages(null);
                            mHandler.sendEmptyMessageDelayed(0, 1000);
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void getZXMessage() {
        //获取朋友所点击的文章
        Intent intent = getIntent();
        String action = intent.getAction();
        Uri data = intent.getData();
        String dataString = intent.getDataString();
        //浏览器action: android.intent.action.VIEW
        Log.e("浏览器", "-->" + intent);
        Log.e("浏览器", "-->" + action);
        Log.e("浏览器", "-->Data" + dataString);
        // Only a launch from a link carries data; any other launch takes the normal start through
        // nextState.
        if (data != null) {
            mHandler.removeCallbacksAndMessages(null);
            mArticel_ID = data.getQueryParameter("id");//获得所带的参数的值，id是文章的id
            // The last path segment picks the target. For the path "/share/art" the split gives
            // "", "share", "art", so "art" opens the article and "mem" the member page. A trailing
            // slash changes nothing, because split drops trailing empty strings.
            String[] split = data.getPath().split("/");
            String s = split[split.length - 1];
            if (s.equals("art")) {
                ContentNewActivity.startContentNewActivity(this, "" + mArticel_ID, (Intent.FLAG_ACTIVITY_NEW_TASK), "fromsplash");
                finish();
            } else if (s.equals("mem")) {
                //朋友点击后跳转个人中心
                jumpToPersonalDetaile();
            } else {
                nextState();
            }
        } else {
            nextState();
        }
    }

    /**
     * 判断是否是第一次打开app
     */
    private void nextState() {
        // Fallback timer: unless an ad reply clears it, the main screen opens after one second.
        // Because case 0 clears the queue, the message 1 queued below for a saved ADVERTISE value
        // runs only if this timer was removed first.
        mHandler.sendEmptyMessageDelayed(0, 1000);
        if (SPUtils.getPrefBoolean(this.getApplicationContext(), "isFirst", false)) {
            final String ADVERTISE = SPUtils.getPrefString(getApplicationContext(), "ADVERTISE", "");
            if (!ADVERTISE.equals("")) {
                mHandler.sendEmptyMessageDelayed(1, 2000);
            }
            getGuanggaoMessage();
        } else {
            SPUtils.setPrefBoolean(SplashActivity.this.getApplicationContext(), "isFirst", true);
            startActivity(new Intent(this, GuideActivity.class));
            mHandler.removeCallbacksAndMessages(null);
            finish();
        }
        // Clears the saved "response" value on every call.
        SPUtils.setPrefString(this, "response", "");
    }

    private void jumpToPersonalDetaile() {
        // Reads the id from the launch link again; this is only reached when getZXMessage found
        // that link.
        String id = getIntent().getData().getQueryParameter("id");
        Log.e("浏览器id", "" + id);
        startActivity(new Intent(this, PersonalDetailsActivity.class).putExtra(PersonalDetailsActivity.MEMBER_ID, id).putExtra("fromsplash", "fromsplash"));
        finish();
    }

    @Override
    protected void onDestroy() {
        UserInfoUtils.deleteDialog();
        super.onDestroy();
        // With the queue cleared, no delayed message can open a screen after this one is gone; the
        // inherited location client is then stopped and released.
        mHandler.removeCallbacksAndMessages(null);
        if (null != mlocationClient) {
            mlocationClient.stopLocation();
            mlocationClient.setLocationListener(null);
            mlocationClient = null;
        }
    }

    //判断是否有可用的网络连接
    public boolean isNetworkAvailable(Activity activity) {
        // Returns true at the first network reported as CONNECTED. It returns false when there is
        // no manager, no network info, or no connected network, and it prints the state and type
        // of each network it checks.
        Context context = activity.getApplicationContext();
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null && info.length > 0) {
                for (int i = 0; i < info.length; i++) {
                    System.out.println(i + "===状态===" + info[i].getState());
                    System.out.println(i + "===类型===" + info[i].getTypeName());
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void getMapLocationSuccess(AMapLocation aMapLocation) {
        super.getMapLocationSuccess(aMapLocation);
        Log.e("tag0-0-0-0-0-0-0-0", "" + aMapLocation);
        String member_id = SPUtils.getPrefString(this.getApplicationContext(), "USER_ID", "");
        // Without a saved USER_ID, the member id is sent as "0".
        if (SPUtils.getPrefString(SplashActivity.this, "USER_ID", "").equals("")) {
            member_id = "0";
        }
        String mLatitude = aMapLocation.getLatitude() + "";
        String mLongitude = aMapLocation.getLongitude() + "";
        // A fix of exactly 0.0, 0.0 is replaced by the last saved coordinates, or by "0" when none
        // are saved.
        if (mLatitude.equals("0.0") && mLongitude.equals("0.0")) {
            mLatitude = SPUtils.getPrefString(getApplicationContext(), "Latitude", "0");
            mLongitude = SPUtils.getPrefString(getApplicationContext(), "Longitude", "0");
        }
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> map = new HashMap<>();
        map.put("OP", "StartApp");
        map.put("Member_ID", member_id);
        map.put("WeChatID", SPUtils.getPrefString(this, "AndroidId", ""));
        map.put("Longitude", mLongitude + "");
        map.put("Latitude", mLatitude + "");
        // Reports the app start together with the location; the reply is only logged.
        netModel.postNetValue(Constants.USER, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String result) {
                Log.e("tag", "" + result);
            }

            @Override
            public void onError(String errorMsg) {
                Log.e("tag", "" + errorMsg);
            }
        }, this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_ad_time: {
                // The skip button opens the main screen at once and cancels the countdown.
                SPUtils.setPrefString(this, "rgcheck", "1");
                startActivity(new Intent(this, NewMainActivity.class));
                mHandler.removeCallbacksAndMessages(null);
                finish();
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 检查新版本
     */
    private void checkVersion() {
        RequestParams params = new RequestParams(this);
        params.put("OP", "CheckVersion");
        // Sends the GROUPID_BIG and ACCOUNT_ID_BIG values rather than the GROUPID and ACCOUNT_ID
        // restored in startWindow.
        params.put("user_Group_ID", Constants.GROUPID_BIG);
        params.put("Account_ID", Constants.ACCOUNT_ID_BIG);
        new NetModelImpl().postNetValue(Constants.CHECK_VERSION, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String result) {
                Log.e("CheckVersion", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Only errorCode "404" carries data here. The template id is always saved, and
                    // any type other than "-1" marks an update for the guide. The reply comes after
                    // startWindow has chosen its way, so the guide opens here, unless this screen
                    // has already handed over.
                    if (jsonObject.getString("errorCode").equals("404")) {
                        JSONObject jsonObject_data = jsonObject.getJSONObject("data");
                        SPUtils.setPrefString(getApplicationContext(), "HOMEPAGE_LAYOUT", "" + jsonObject_data.getString("Template_ID_app"));
                        if (!jsonObject_data.getString("type").equals("-1")) {
                            isUpdata = true;
                            if (!isFinishing()) {
                                startActivity(new Intent(SplashActivity.this, GuideActivity.class).putExtra("isUpdata", isUpdata));
                                SPUtils.setPrefBoolean(getApplicationContext(), "isFirst", true);
                                mHandler.removeCallbacksAndMessages(null);
                                finish();
                            }
                        }
                    }
                } catch (Exception e) {
                    // A missing key or bad JSON is only printed, and the start sequence carries on
                    // without the version data.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String errorMsg) {
                // A failed check is only logged, so it never blocks the start.
                Log.e("CheckVersion == err", errorMsg);
            }
        }, this);
    }
}
