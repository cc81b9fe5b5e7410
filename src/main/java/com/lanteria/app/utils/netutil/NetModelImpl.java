/*
 * Sends form-encoded POST requests through OkHttpUtils after adding a fixed set of common fields
 * to the caller's map, then hands the raw reply text to a NetConnectionBack. Both overloads follow
 * the same order: read the app version, fill defaults, overwrite the shared fields, post, then
 * report through the callback. The second overload also attaches one file. The caller's map is
 * changed in place, so the added fields are still in it after the call returns.
 */
package com.lanteria.app.utils.netutil;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.mabeijianxi.smallvideorecord2.DeviceUtils;
import com.lanteria.app.Constants;
import com.lanteria.app.app.MyApplication;
import com.lanteria.app.utils.SPUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class NetModelImpl {

    /**
     * Returns nothing: the reply or the failure arrives later on netConnectionBack, after params
     * has been filled in and logged.
     */
    public void postNetValue(final String url, final Map<String, String> params, final NetConnectionBack netConnectionBack, Context context){
        PackageManager packageManager = context.getPackageManager();
        // Fallback kept when the package lookup throws, so the version field is always sent with
        // some value.
        String version ="1.0";
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            version = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Only a missing or empty Account_ID is replaced. Any other value the caller passed is
        // kept as it is.
        if(params.get("Account_ID")==null||params.get("Account_ID").equals("")){
            params.put("Account_ID",Constants.ACCOUNT_ID);
        }

        // The saved USER_ID is used only when all three spellings are missing or empty. A caller
        // that sends Member_Id keeps its own value, and no second key is added.
        if(TextUtils.isEmpty(params.get("Member_ID")) && TextUtils.isEmpty(params.get("Member_Id")) && TextUtils.isEmpty(params.get("member_ID"))){
            params.put("Member_ID",SPUtils.getPrefString(MyApplication.instance,"USER_ID",""));
        }

        // Unlike the two checks above, these puts replace whatever the caller passed under the
        // same keys.
        params.put("user_Group_ID",Constants.GROUPID);
        // Country "CN" gives "zh" and every other country gives "en". For example, a zh_TW locale
        // has country "TW" and is sent as "en".
        params.put("lang",""+(context.getResources().getConfiguration().locale.getCountry().equals("CN")?"zh":"en"));
        params.put("APPType", "android");
        params.put("PlantType", "1");
        params.put("MachineVersion", "" + DeviceUtils.getAll());
        params.put("version", version);//封装版本信息
        ((PostFormBuilder) OkHttpUtils
                .post()
                .addHeader("Connection", "close")
                .url(url))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("请求失败", "url-->" + url+"\nparams-->"+params.toString() + "\ne-->" + e);
                        // The failure is passed on only as the exception's toString text.
                        netConnectionBack.onError(e.toString()+"");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            // The Member_ID shown here is read again from preferences, so it can
                            // differ from the value actually sent when the caller supplied its
                            // own.
                            Log.e("请求成功", "url-->" + url+"\nMember_ID = "+SPUtils.getPrefString(MyApplication.instance,"USER_ID","")+"\nparams-->"+params.toString() + "\nresponse-->" + response);
                            JSONObject object = new JSONObject(response);

                            // The parsed object is only read here. Any JSON or missing-key
                            // exception is caught below, so onSuccess still runs with the raw
                            // reply whatever errorCode holds.
                            if(!object.getString("errorCode").equals("200")) {
                                object.getString("data");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // This call sits after the try block, so a reply that is not valid JSON
                        // still reaches the success callback.
                        netConnectionBack.onSuccess(response);
                    }
                });
    }

    /**
     * Same flow as the plain overload, except that Member_ID is never filled in and one file is
     * attached.
     */
    public void postNetValue(final String url, final Map<String, String> params, File file, String fileName, final NetConnectionBack netConnectionBack, Context context){
        PackageManager packageManager = context.getPackageManager();
        String version ="1.0";
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            version = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if(params.get("Account_ID")==null||params.get("Account_ID").equals("")){
            params.put("Account_ID",Constants.ACCOUNT_ID);
        }
        params.put("user_Group_ID",Constants.GROUPID);
        params.put("lang",""+(context.getResources().getConfiguration().locale.getCountry().equals("CN")?"zh":"en"));
        params.put("APPType", "android");
        params.put("PlantType", "1");
        params.put("MachineVersion", "" + DeviceUtils.getAll());
        params.put("version", version);//封装版本信息

        ((PostFormBuilder) OkHttpUtils.post()
                .addHeader("Connection", "close")
                .addFile("imgFile", fileName, file)
                .url(url))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("请求失败", "url-->" + url+"\nparams-->"+params.toString() + "\ne-->" + e);
                        netConnectionBack.onError(e.toString()+"");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            Log.e("请求成功", "url-->" + url+"\nparams-->"+params.toString() + "\nresponse-->" + response);
                            JSONObject object = new JSONObject(response);

                            if(!object.getString("errorCode").equals("200")) {
                                object.getString("data");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // As in the plain overload, this runs whether or not the reply parsed.
                        netConnectionBack.onSuccess(response);
                    }
                });
    }
}
