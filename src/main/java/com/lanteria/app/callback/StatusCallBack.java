/*
 * Turns a response body into a Status with Gson after logging it at error level. Parse failures go
 * to onError, and subclasses supply the handlers.
 */
package com.lanteria.app.callback;

import android.util.Log;

import com.google.gson.Gson;
import com.lanteria.app.moudel.Status;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Response;

public abstract class StatusCallBack extends Callback<Status> {
    @Override
    public Status parseNetworkResponse(Response response, int id) throws IOException {
        // One read feeds both the log and the parse, because an OkHttp body can be consumed only
        // once.
        String string = response.body().string();
        Log.e("日志", "parseNetworkResponse: 状态值"+string );
        // Any parse failure is rethrown so that it reaches onError.
        try{
            // For an empty body Gson returns null, not an exception, so onResponse may receive
            // null.
            return  new Gson().fromJson(string,Status.class) ;
        }catch (Exception e){
           throw new IOException(e) ;
        }
    }
}
