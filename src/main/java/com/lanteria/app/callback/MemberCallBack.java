/*
 * Parses a response body into a Member with Gson after logging it at info level. Invalid JSON
 * fails the request, and subclasses supply onResponse and onError.
 */
package com.lanteria.app.callback;

import android.util.Log;

import com.google.gson.Gson;
import com.lanteria.app.moudel.Member;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Response;

public abstract class MemberCallBack extends Callback<Member> {
    private static final String TAG="MemberCallBack";
    @Override
    public Member parseNetworkResponse(Response response, int id) throws IOException {
        // The body is read into one string, since an OkHttp body can only be consumed once and the
        // text is both logged and parsed.
        String string = response.body().string();
        Log.i(TAG,"parseNetworkResponse: "+string);
        // Invalid JSON is rethrown as an IOException so the error callback receives it.
        try {
            Member member = new Gson().fromJson(string, Member.class);
            // For an empty body Gson returns null without throwing, so this can return null to
            // onResponse.
            return member;
        }catch (Exception e){
            throw new IOException(e);
        }
    }
}
