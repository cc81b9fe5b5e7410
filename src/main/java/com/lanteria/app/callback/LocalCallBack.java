/*
 * Converts a response body into a LocalBean with Gson, without logging. A parse failure is raised
 * as an error, and subclasses handle the outcome.
 */
package com.lanteria.app.callback;

import com.google.gson.Gson;
import com.lanteria.app.moudel.LocalBean;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Response;

public abstract class LocalCallBack extends Callback<LocalBean>{
    private static final String TAG="ContactsCallBack";
    @Override
    public LocalBean parseNetworkResponse(Response response, int id) throws IOException {
        // Reading the body happens outside the try, so a read failure propagates as its own
        // IOException.
        String string = response.body().string();
        // Parse failures are reported as an error rather than a null bean.
        try {
            LocalBean localBean = new Gson().fromJson(string, LocalBean.class);
            // An empty body makes Gson return null, which reaches onResponse as null, not as an
            // error.
            return localBean ;
        }catch (Exception e){
            throw new IOException(e);
        }
    }
}
