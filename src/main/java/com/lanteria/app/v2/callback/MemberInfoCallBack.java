/*
 * Network callback that reads the response body as text, logs it and parses it with Gson into a
 * MemberInfo. The empty onError and onResponse let subclasses override only what they need.
 */
package com.lanteria.app.v2.callback;

import android.util.Log;

import com.google.gson.Gson;
import com.lanteria.app.v2.moudel.MemberInfo;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public abstract class MemberInfoCallBack extends Callback<MemberInfo> {
    @Override
    public MemberInfo parseNetworkResponse(Response response, int id) throws IOException {
        // An OkHttp body can be read only once, so the parse below works on this string rather
        // than on the response.
        String string = response.body().string();
        Log.e("MemberInfoCallBack", string+"");
        MemberInfo course = null;
        // A parse failure is rethrown as an IOException so that onError is called instead of
        // onResponse.
        try {
            Gson gson = new Gson();
            course = gson.fromJson(string, MemberInfo.class);
        } catch (Exception e) {
            throw new IOException(e);
        }
        // Gson returns null for an empty body, so onResponse may receive null rather than an
        // error.
        return course;
    }

    @Override
    public void onError(Call call, Exception e, int id) {

    }

    @Override
    public void onResponse(MemberInfo response, int id) {

    }

}
