/*
 * Parses a response body into an AuthInfoBean with Gson, without logging, and leaves result
 * handling to subclasses.
 */
package com.lanteria.app.callback;

import com.google.gson.Gson;
import com.lanteria.app.moudel.AuthInfoBean;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Response;

public abstract class AuthInfoStateCallBack extends Callback<AuthInfoBean> {
    @Override
    public AuthInfoBean parseNetworkResponse(Response response, int id) throws IOException {
        String code = response.body().string();
        try {
            AuthInfoBean authInfoBean = new Gson().fromJson(code, AuthInfoBean.class);
            return authInfoBean;
        }catch (Exception e){
            // Any parse failure is swallowed and yields null, so onResponse implementations must
            // check for a null bean.
            return null;
        }
    }

}
