/*
 * Parses a response body into a CoverImageUrl with Gson. Both result callbacks are overridden with
 * empty bodies, so a subclass overrides only the one it uses, and anything not overridden is
 * dropped.
 */
package com.lanteria.app.callback;

import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public abstract class CoverImageUrlCallBack extends Callback<CoverImageUrl> {
    @Override
    public CoverImageUrl parseNetworkResponse(Response response, int id) throws IOException {
        String code = response.body().string();
        try {
            CoverImageUrl coverImageUrl = new Gson().fromJson(code, CoverImageUrl.class);
            return coverImageUrl;
        }catch (Exception e){
            // Invalid JSON gives null, which then goes to onResponse.
            return null;
        }
    }

    /**
     * Left empty, so failures go unnoticed unless a subclass overrides this method.
     */
    @Override
    public void onError(Call call, Exception e, int id) {

    }

    /**
     * Left empty, so the parsed value is discarded unless a subclass overrides this method.
     */
    @Override
    public void onResponse(CoverImageUrl response, int id) {

    }
}
