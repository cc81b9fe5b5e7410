package com.lanteria.app.v2.callback;

import com.google.gson.Gson;
import com.lanteria.app.v2.moudel.MyListInfo;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Response;

/**
 * 网络回调
 */
public abstract class MyListCallBack extends Callback<MyListInfo> {
    @Override
    public MyListInfo parseNetworkResponse(Response response, int id) throws IOException {
        // The body is read once, here.
        String string = response.body().string();
        MyListInfo courses = null;
        // A parse failure is thrown as an IOException, so it reaches onError. onError is not overridden
        // here.
        try {
            Gson gson = new Gson();
            courses = gson.fromJson(string, MyListInfo.class);
        } catch (Exception e) {
            throw new IOException(e);
        }
        return courses;
    }

    @Override
    public void onResponse(MyListInfo response, int id) {

    }
}
