/*
 * Turns a response body into a ZXDate with Gson and logs the raw text at error level first.
 * Subclasses handle the parsed result.
 */
package com.lanteria.app.callback;

import android.util.Log;

import com.google.gson.Gson;
import com.lanteria.app.moudel.ZXDate;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Response;

public abstract class DateCallBack extends Callback<ZXDate> {
    private static final String TAG="ContactsCallBack";
    @Override
    public ZXDate parseNetworkResponse(Response response, int id) throws IOException {
        // The text is read once because an OkHttp body cannot be read twice, and it is both logged
        // and parsed.
        String string = response.body().string();
        Log.e(TAG,"parseNetworkResponse: 数据"+string);
        try {
            ZXDate zxDate = new Gson().fromJson(string, ZXDate.class);
            return zxDate;
        }catch (Exception e){
            // Malformed input returns null instead of an error, so onResponse sees null.
            return null;
        }
    }


}
