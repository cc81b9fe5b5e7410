package com.lanteria.app.v2.callback;

import com.google.gson.Gson;
import com.lanteria.app.v2.moudel.MySignUpInfo;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Response;

/**
 * 报名网络回调
 */
public abstract class MySignUpCallBack extends Callback<MySignUpInfo> {
    @Override
    public MySignUpInfo parseNetworkResponse(Response response, int id) throws IOException {
        // The body is read once, here.
        String string = response.body().string();
        MySignUpInfo courses = null;
        // A parse failure is passed on as an IOException, so it reaches onError. onError is not
        // overridden here.
        try {
            Gson gson = new Gson();
            courses = gson.fromJson(string, MySignUpInfo.class);
        } catch (Exception e) {
            throw new IOException(e);
        }
        return courses;
    }

    @Override
    public void onResponse(MySignUpInfo response, int id) {

    }
}
