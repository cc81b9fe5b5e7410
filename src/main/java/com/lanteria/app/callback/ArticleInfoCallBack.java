/*
 * Converts an HTTP response body into a ZXInfo object for the okhttputils Callback flow, logging
 * the raw text first. Subclasses still supply onResponse and onError.
 */
package com.lanteria.app.callback;

import android.util.Log;

import com.google.gson.Gson;
import com.lanteria.app.moudel.ZXInfo;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Response;

public abstract class ArticleInfoCallBack extends Callback<ZXInfo>{
    private static final String TAG="ContactsCallBack";
    @Override
    public ZXInfo parseNetworkResponse(Response response, int id) throws IOException {
        // The body is read into one string because an OkHttp body can be consumed only once, and
        // the text is needed for both the log and the parse.
        String string = response.body().string();
        Log.e(TAG,"parseNetworkResponse: 资讯信息"+string);
        try {
            ZXInfo zxInfo = new Gson().fromJson(string, ZXInfo.class);
            return zxInfo;
        }catch (Exception e){
            // A malformed body does not fail the request. It returns null, and that null is then
            // passed to onResponse.
            return null;
        }
    }

}
