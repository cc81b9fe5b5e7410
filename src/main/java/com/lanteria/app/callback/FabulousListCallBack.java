/*
 * Parses a response body into a FabulousListJson with Gson. Malformed input is turned into an
 * IOException. Both handlers are empty overrides, so a subclass overrides only what it needs, and
 * results are otherwise discarded.
 */
package com.lanteria.app.callback;

import com.google.gson.Gson;
import com.lanteria.app.moudel.FabulousListJson;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public abstract class FabulousListCallBack extends Callback<FabulousListJson> {
    @Override
    public FabulousListJson parseNetworkResponse(Response response, int id) throws IOException {
        String code = response.body().string();
        // Malformed JSON is reported through the error callback.
        try {
            FabulousListJson fabulousListJson = new Gson().fromJson(code, FabulousListJson.class);
            return fabulousListJson;
        }catch (Exception e){
            // The fixed message labels the failure while the Gson exception stays attached as its
            // cause.
            throw new IOException("Malformed list response", e);
        }
    }

    /**
     * Empty, so errors are silently dropped unless a subclass overrides this.
     */
    @Override
    public void onError(Call call, Exception e, int id) {

    }

    /**
     * Empty, so the parsed list is ignored unless a subclass overrides this.
     */
    @Override
    public void onResponse(FabulousListJson response, int id) {

    }
}
