/*
 * Base callback for the sign-up list request: parseNetworkResponse turns the body into a
 * SignUpBean with Gson, while empty onError and onResponse let subclasses override only the events
 * they handle.
 */
package com.lanteria.app.activity.fbactivity;

import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public abstract class SignUpCallBack extends Callback<SignUpBean> {
    @Override
    public void onError(Call call, Exception e, int id) {

    }

    @Override
    public void onResponse(SignUpBean response, int id) {

    }

    @Override
    public SignUpBean parseNetworkResponse(Response response, int id) throws IOException {
        // The body can be read only once, so it is stored before parsing.
        String sUserMessage = response.body().string();
        // Unparseable JSON is thrown as an IOException so that it reaches onError.
        try {
            return new Gson().fromJson(sUserMessage, SignUpBean.class);
        } catch (Exception e) {
            throw new IOException(e);
        }
    }
}
