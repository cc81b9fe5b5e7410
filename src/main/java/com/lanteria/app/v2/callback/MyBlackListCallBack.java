package com.lanteria.app.v2.callback;

import com.google.gson.Gson;
import com.lanteria.app.v2.moudel.MyBlackListInfo;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Response;

/**
 * 查询黑名单中的数据
 */
public abstract class MyBlackListCallBack extends Callback<MyBlackListInfo> {
    @Override
    public MyBlackListInfo parseNetworkResponse(Response response, int id) throws IOException {
        // The body is read once, here.
        String string = response.body().string();
        MyBlackListInfo courses = null;
        // Malformed JSON is reported as an error. onError is not overridden here and is
        // left to subclasses.
        try {
            Gson gson = new Gson();
            courses = gson.fromJson(string, MyBlackListInfo.class);
        } catch (Exception e) {
            throw new IOException(e);
        }
        return courses;
    }

    @Override
    public void onResponse(MyBlackListInfo response, int id) {

    }
}
