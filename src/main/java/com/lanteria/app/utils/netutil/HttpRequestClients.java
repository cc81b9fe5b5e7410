/*
 * Sends form POST requests through OkHttpUtils, adding shared account, version, language and
 * device parameters and a token header, and routes the reply to an HttpCallBack. The static block
 * reads version and language once from MyApplication.instance, so that instance must exist before
 * first use. parseNetworkResponse reads the body, checks errorCode 4014, and otherwise hands it to
 * onSuccess(String), which parses and posts the result itself. onBefore, onAfter and errors are
 * posted to mainHandler. The second overload does the same with one file attached.
 */
package com.lanteria.app.utils.netutil;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.text.TextUtils;

import com.mabeijianxi.smallvideorecord2.DeviceUtils;
import com.mabeijianxi.smallvideorecord2.Log;
import com.lanteria.app.Constants;
import com.lanteria.app.NewAnyEventType;
import com.lanteria.app.app.MyApplication;
import com.lanteria.app.utils.SPUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class HttpRequestClients {
    private static String lang = "";
    private static String versionName = "";
    private static Handler mainHandler = new Handler();

    static {
        Context context = MyApplication.instance;
        try {
            // If the package lookup fails versionName stays empty and requests send an empty
            // version.
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String appLanguage = context.getResources().getConfiguration().locale.getCountry();
        // Only the country code CN maps to zh; any other country, such as TW or US, sends en.
        lang = appLanguage.equals("CN") ? "zh" : "en";
    }

    private static void postMinThread(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public static void postNetValue(String url, Map<String, String> params, HttpCallBack back) {
        // Delegates with a null tag; the raw HttpCallBack means T is not checked here.
        postNetValue(null, url, params, back);
    }

    public static <T> void postNetValue(Object tag, String url, Map<String, String> params, HttpCallBack<T> netConnectionBack) {
        Map<String, String> paramsMap;
        // A caller's map is used directly and gets the shared keys added, so a reused map carries
        // them into its next request.
        if (params == null) {
            paramsMap = new HashMap<>();
        } else {
            paramsMap = params;
        }
        // Member_ID is added only when none of the three spellings has a value; without a stored
        // USER_ID it is sent as an empty string.
        if (TextUtils.isEmpty(paramsMap.get("Member_ID")) && TextUtils.isEmpty(paramsMap.get("Member_Id")) && TextUtils.isEmpty(paramsMap.get("member_ID"))) {
            paramsMap.put("Member_ID", SPUtils.getPrefString(MyApplication.instance, "USER_ID", ""));
            Log.e("Member_ID===????==", SPUtils.getPrefString(MyApplication.instance, "USER_ID", ""));
        }



        // These shared keys are put after the caller's, so they replace any caller value under the
        // same name.
        paramsMap.put("version", versionName);
        paramsMap.put("currentVersion", versionName);
        paramsMap.put("Account_ID", Constants.ACCOUNT_ID);
        paramsMap.put("user_Group_ID", Constants.GROUPID);
        paramsMap.put("lang", lang + "");
        paramsMap.put("APPType", "android");
        paramsMap.put("PlantType", "1");
        paramsMap.put("MachineVersion", DeviceUtils.getAll() + "");
        com.blankj.utilcode.util.LogUtils.e("url", url, "param", paramsMap);
        // Every request carries Connection: close and the token header; the tag is attached so
        // OkHttpUtils can identify the request by that object.
        RequestCall requestCall = OkHttpUtils.post().addHeader("Connection", "close").addHeader("token", Constants.TOKEN).url(url).tag(tag).params(paramsMap).build();
        requestCall.execute(new StringCallback() {
            @Override
            public void onBefore(Request request, int id) {
                postMinThread(new Runnable() {
                    @Override
                    public void run() {
                        netConnectionBack.onBefore(request, id);
                    }
                });
            }

            @Override
            public void onAfter(int id) {
                postMinThread(new Runnable() {
                    @Override
                    public void run() {
                        netConnectionBack.onAfter(id);
                    }
                });
            }

            @Override
            public void onResponse(String response, int id) {

            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Transport failures log the URL and parameters and report a fixed network-error
                // message; the exception itself is not passed on.
                com.blankj.utilcode.util.LogUtils.e("response: " + url, paramsMap.toString() + "\n" + "e-->" + e);
                postMinThread(new Runnable() {
                    @Override
                    public void run() {
                        netConnectionBack.onError("网络错误");
                    }
                });
            }


            @Override
            public String parseNetworkResponse(Response response, int id) throws IOException {
                // The body can be read only once, so this one string is logged, passed on and
                // returned to OkHttpUtils.
                String str = response.body().string();
                com.blankj.utilcode.util.LogUtils.e("response: " + url, str);
                try {
                    JSONObject jsonObject = new JSONObject(str);
                    String errorCode = jsonObject.getString("errorCode");
                    // errorCode 4014 posts a TokenError event on EventBus, and the callback then
                    // receives neither onSuccess nor onError.
                    if (errorCode.equals("4014")) {
                        EventBus.getDefault().post(new NewAnyEventType("TokenError"));
                    } else {
                        // onSuccess parses with Gson on this background thread before posting, so
                        // its exceptions land in the catch below.
                        netConnectionBack.onSuccess(str);
                    }
                } catch (Exception e) {
                    // A body that is not JSON, lacks errorCode, or fails to parse into T is
                    // reported as a data-parsing error.
                    postMinThread(new Runnable() {
                        @Override
                        public void run() {
                            netConnectionBack.onError("数据解析错误");
                        }
                    });
                }

                return str;
            }
        });
    }


    /**
     * Same flow as the plain overload, with file1 attached as a multipart part under the form
     * field imgFile and named name1.
     */
    public static <T> void postNetValue(Object tag, String url, String name1, File file1, Map<String, String> params, HttpCallBack<T> netConnectionBack) {
        Map<String, String> paramsMap;
        if (params == null) {
            paramsMap = new HashMap<>();
        } else {
            paramsMap = params;
        }
        if (TextUtils.isEmpty(paramsMap.get("Member_ID")) && TextUtils.isEmpty(paramsMap.get("Member_Id")) && TextUtils.isEmpty(paramsMap.get("member_ID"))) {
            paramsMap.put("Member_ID", SPUtils.getPrefString(MyApplication.instance, "USER_ID", ""));
            Log.e("Member_ID===????==", SPUtils.getPrefString(MyApplication.instance, "USER_ID", ""));
        }

        paramsMap.put("version", versionName);
        paramsMap.put("currentVersion", versionName);
        paramsMap.put("Account_ID", Constants.ACCOUNT_ID);
        paramsMap.put("user_Group_ID", Constants.GROUPID);
        paramsMap.put("lang", lang + "");
        paramsMap.put("APPType", "android");
        paramsMap.put("PlantType", "1");
        paramsMap.put("MachineVersion", DeviceUtils.getAll() + "");
        com.blankj.utilcode.util.LogUtils.e("url", url, "param", paramsMap);
        // Only one file can be sent, always under the field name imgFile.
        RequestCall requestCall = OkHttpUtils.post().addHeader("Connection", "close").addHeader("token", Constants.TOKEN).addFile("imgFile", name1, file1).url(url).tag(tag).params(paramsMap).build();
        requestCall.execute(new StringCallback() {
            @Override
            public void onBefore(Request request, int id) {
                postMinThread(new Runnable() {
                    @Override
                    public void run() {
                        netConnectionBack.onBefore(request, id);
                    }
                });
            }

            @Override
            public void onAfter(int id) {
                postMinThread(new Runnable() {
                    @Override
                    public void run() {
                        netConnectionBack.onAfter(id);
                    }
                });
            }

            @Override
            public void onResponse(String response, int id) {

            }

            @Override
            public void onError(Call call, Exception e, int id) {
                com.blankj.utilcode.util.LogUtils.e("response: " + url, paramsMap.toString() + "\n" + "e-->" + e);
                postMinThread(new Runnable() {
                    @Override
                    public void run() {
                        netConnectionBack.onError("网络错误");
                    }
                });
            }


            @Override
            public String parseNetworkResponse(Response response, int id) throws IOException {
                String str = response.body().string();
                com.blankj.utilcode.util.LogUtils.e("response: " + url, str);
                try {
                    JSONObject jsonObject = new JSONObject(str);
                    String errorCode = jsonObject.getString("errorCode");
                    // Same token handling as the plain overload: the callback is skipped and a
                    // TokenError event is posted.
                    if (errorCode.equals("4014")) {
                        EventBus.getDefault().post(new NewAnyEventType("TokenError"));
                    } else {
                        netConnectionBack.onSuccess(str);
                    }
                } catch (Exception e) {
                    postMinThread(new Runnable() {
                        @Override
                        public void run() {
                            netConnectionBack.onError("数据解析错误");
                        }
                    });
                }

                return str;
            }
        });
    }
}
