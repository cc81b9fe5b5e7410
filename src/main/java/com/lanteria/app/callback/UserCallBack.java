/*
 * Parses a response body into a User with Gson, logging the raw text at error level first.
 * Subclasses implement onResponse and onError.
 */
package com.lanteria.app.callback;

import android.util.Log;

import com.google.gson.Gson;
import com.lanteria.app.moudel.User;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Response;

public abstract class UserCallBack extends Callback<User> {
    private static final String TAG="UserCallBack";
    @Override
    public User parseNetworkResponse(Response response, int id) throws IOException {
       // The body is read once into a string, since an OkHttp body cannot be read twice and the
       // text is both logged and parsed.
       String string = response.body().string();
        Log.e(TAG,"parseNetworkResponse: 当前登录用户"+string);
        try {
            User user = new Gson().fromJson(string, User.class);
            return user;
        }catch (Exception e){
            // Invalid JSON is swallowed, so onResponse receives null.
            return null;
        }
    }


}
