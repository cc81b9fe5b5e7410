/*
 * Application that publishes itself as a static instance, owns the shared activity list and sets
 * up the app's libraries. onCreate only pre-initialises analytics, sets instance and calls
 * UserInfoUtils.isNoAgree. The main setup lives in initApp: it restores saved server settings into
 * Constants, builds an HTTP client with 30-second timeouts, and initialises push, sharing,
 * analytics, streaming, screen density, the crash handler and LoadSir status pages. getResources
 * pins the font scale to its default, and the memory callbacks trim Glide's cache.
 */
package com.lanteria.app.app;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.StrictMode;
import android.provider.Settings;
import android.util.Log;

import androidx.multidex.MultiDex;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.azhon.appupdatenew.utils.LogUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.ViewTarget;
import com.kingja.loadsir.core.LoadSir;
import com.qiniu.pili.droid.streaming.StreamingEnv;
import com.lanteria.app.Constants;
import com.lanteria.app.NewAnyEventType;
import com.lanteria.app.R;
import com.lanteria.app.activity.NewMainActivity;
import com.lanteria.app.activity.loginactivity.NewLoginActivity;
import com.lanteria.app.callback.StatusCallBack;
import com.lanteria.app.moudel.RequestParams;
import com.lanteria.app.moudel.Status;
import com.lanteria.app.utils.Density;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.UserInfoUtils;
import com.lanteria.app.widget.callback.EmptyCallback;
import com.lanteria.app.widget.callback.ErrorCallback;
import com.lanteria.app.widget.callback.LoadingCallback;
import com.lanteria.app.widget.callback.TimeoutCallback;
import com.tencent.tauth.Tencent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.zhy.http.okhttp.OkHttpUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;

public class MyApplication extends Application {

    private String TAG = "MyApplication.class";
    /**
     * Shared with MyActivityLifecycleCallbacks, which reads this list through instance when it is
     * created.
     */
    public List<Activity> activities = new LinkedList<>();
    /**
     * Starts at -1; restartApp sets it to 1, and initApp registers Glide's view tag id only when
     * it is 0.
     */
    public static int AppStatus = -1;
    /**
     * Null until onCreate runs, so any code that reaches it earlier gets null.
     */
    public static MyApplication instance;
    private String m_szAndroidID;

    public static MyApplication getInstance() {
        return instance;
    }

    public void restartApp() {
        // Set before the main screen is started, so that screen can read the new status.
        AppStatus = 1;
        startActivity(new Intent(this, NewMainActivity.class));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        UMConfigure.preInit(this, "YOUR_UMENG_APPKEY", "");
        // Must be set before initApp, because CrashHandler.init builds
        // MyActivityLifecycleCallbacks, which reads instance.
        instance = this;
        UserInfoUtils.isNoAgree(getApplicationContext());
    }

    public void initApp() {

        // Saved values are copied only when a non-empty "baseurl" exists; the base URL gains a
        // trailing slash, so a saved "host/api" becomes "host/api/".
        if (!SPUtils.getPrefString(getApplicationContext(), "baseurl", "").equals("")) {
            Constants.GROUPID = SPUtils.getPrefString(getApplicationContext(), "GROUPID", "");
            Constants.ACCOUNT_ID = SPUtils.getPrefString(getApplicationContext(), "ACCOUNT_ID", "");
            Constants.BASE_URL = SPUtils.getPrefString(getApplicationContext(), "baseurl", "") + "/";
            Constants.TOKEN = SPUtils.getPrefString(getApplicationContext(), "Token", "");
            new Constants(Constants.BASE_URL);
        }

        if (AppStatus == 0) {
            ViewTarget.setTagId(R.id.glide_tag);
        }
        // Run before the other setup so that the reflection changes below are in place first.
        closeAndroidPDialog();
        StreamingEnv.init(getApplicationContext());
        //构建者模式创建OKHttpClient
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                //连接超时
                .connectTimeout(30000, TimeUnit.MILLISECONDS)
                //读取超时
                .readTimeout(30000, TimeUnit.MILLISECONDS)
                //写入超时
                .writeTimeout(30000, TimeUnit.MILLISECONDS)
                .build();
        //用OkHttpUtils初始化okhttpclient
        OkHttpUtils.initClient(okHttpClient);
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
        UMShareAPI.get(this);
        StreamingEnv.init(this);

        PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
        PlatformConfig.setWXFileProvider("com.lanteria.app.fileprovider");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        PlatformConfig.setQQFileProvider("com.lanteria.app.fileprovider");

        UMConfigure.init(this, "YOUR_UMENG_APPKEY", "",
                UMConfigure.DEVICE_TYPE_PHONE, "");
        Tencent.setIsPermissionGranted(true);

        // The assignment inside the call sets m_szAndroidID, which initJPush reads next, so this
        // line must come before initJPush.
        SPUtils.setPrefString(this, "AndroidId", m_szAndroidID =
                Settings.Secure.getString(this.getContentResolver(),
                        Settings.Secure.ANDROID_ID));
        initJPush();
        Density.setDensity(this);
        Density.setAppOrientation(this, "width");
        registerComponentCallbacks(new MyCallback(this));
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        if (Build.VERSION.SDK_INT >= 18) {
            builder.detectFileUriExposure();
        }
        // Installed after the other setup; from here on, uncaught exceptions finish the tracked
        // activities before the process ends.
        CrashHandler.getInstance().init(this);

        // Registers the error, empty, loading and timeout pages that LoadSir can switch a view to.
        LoadSir.beginBuilder()
                .addCallback(new ErrorCallback())//添加各种状态页
                .addCallback(new EmptyCallback())
                .addCallback(new LoadingCallback())
                .addCallback(new TimeoutCallback())
                .commit();

    }

    /**
     * 9.0 反射获取类的隐藏属性
     */
    private void closeAndroidPDialog() {
        // Only makes PackageParser$Package's String constructor accessible; if that class or
        // constructor is missing, the exception is printed and ignored.
        try {
            Class aClass = Class.forName("android.content.pm.PackageParser$Package");
            Constructor declaredConstructor = aClass.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Gets the current ActivityThread through its hidden static method and sets its
            // mHiddenApiWarningShown field to true. Any failure is only printed, so startup goes
            // on.
            Class cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 退出登录
     */
    public void logout() {
        LogUtil.i(TAG, "logout");
        // Subscribers receive the "logout" event before the login screen opens.
        EventBus.getDefault().post(new NewAnyEventType("logout"));
        NewLoginActivity.startActivity(this);

    }

    /**
     * 注册极光推送
     */
    private void initJPush() {

        // Runs only when a user id is saved. The Android ID is used as the push alias and as the
        // only tag, then sent to the server with the member id. It is stored under "UUID" only
        // when the server replies with error code "200"; a failed call is only logged.
        if (!SPUtils.getPrefString(getApplicationContext(), "USER_ID", "").equals("")) {
            Set<String> set = new HashSet<>();
            set.add(m_szAndroidID);
            JPushInterface.setAliasAndTags(getApplicationContext(), m_szAndroidID, set, new TagAliasCallback() {
                @Override
                public void gotResult(int i, String s, Set<String> set) {
                    Log.e("注册回调", "\n" + "i-->" + i + "\ns-->" + s + "\nset-->" + set);
                }
            });
            RequestParams params = new RequestParams(MyApplication.this);
            params.put("OP", "loginCallback");
            params.put("Member_ID", SPUtils.getPrefString(getApplicationContext(),"USER_ID",""));
            params.put("WeChatID_Token", m_szAndroidID);
            OkHttpUtils.post().params(params).url(Constants.URL).build().execute(new StatusCallBack() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.i(TAG, "onError: 连接服务器登录回调接口失败" + e);
                }

                @Override
                public void onResponse(Status status, int id) {
                    if (status != null && status.getErrorCode().equals("200")) {
                        Log.i(TAG, "onResponse: 连接服务器登录回调接口成功");
                        SPUtils.setPrefString(getApplicationContext(), "UUID", m_szAndroidID);
                    }
                }
            });
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed in attachBaseContext so that classes in secondary dex files can load before
        // onCreate runs.
        MultiDex.install(this);
        LogUtil.e("attachBaseContext00 ", "attachBaseContext");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Calls getResources only for its side effect of resetting a changed font scale before the
        // change is passed on.
        if (newConfig.fontScale != 1) {
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // With a system font scale of 1.3, for example, the configuration is replaced by a default
        // one whose fontScale is 1, so text ignores the system font setting; later calls then skip
        // this branch.
        if (res.getConfiguration().fontScale != 1) {//非默认值
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();//设置默认
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }

        // Re-applies the width-based density on every call, so resources always carry the adjusted
        // metrics.
        Density.setAppOrientation(res, "width");
        return res;
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        Log.e(TAG, "onTrimMemory: " + level);
        // When the UI is hidden, Glide's whole memory cache is cleared, and trimMemory still runs
        // for the level.
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            Glide.get(this).clearMemory();
        }
        Glide.get(this).trimMemory(level);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Log.e(TAG, "onLowMemory: ");
        Glide.get(this).clearMemory();
    }

    /**
     * Registered in initApp; it repeats the Glide memory handling through component callbacks and
     * ignores configuration changes.
     */
    public static class MyCallback implements ComponentCallbacks2 {

        private MyApplication myApplication;

        public MyCallback(MyApplication myApplication) {
            this.myApplication = myApplication;
        }

        @Override
        public void onTrimMemory(int level) {
            Log.e(myApplication.TAG, "onTrimMemory: " + level);
            if (level == TRIM_MEMORY_UI_HIDDEN) {
                Glide.get(myApplication).clearMemory();
            }
            Glide.get(myApplication).trimMemory(level);
        }

        @Override
        public void onConfigurationChanged(Configuration newConfig) {

        }

        @Override
        public void onLowMemory() {
            Log.e(myApplication.TAG, "onLowMemory: ");
            Glide.get(myApplication).clearMemory();
        }
    }

}
