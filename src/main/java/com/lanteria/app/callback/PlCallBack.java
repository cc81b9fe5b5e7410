/*
 * Parses a response body into a PLDate with Gson and logs it at info level. Both malformed and
 * empty bodies become an IOException, so onResponse only ever receives a non-null PLDate.
 */
package com.lanteria.app.callback;

import android.util.Log;

import com.google.gson.Gson;
import com.lanteria.app.moudel.PLDate;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Response;

public abstract class PlCallBack extends Callback<PLDate> {
    private static final String TAG="ContactsCallBack";
    @Override
    public PLDate parseNetworkResponse(Response response, int id) throws IOException {
        String string = response.body().string();
        Log.i(TAG,"parseNetworkResponse: 评论"+string);
        // Parse errors and empty bodies are thrown as IOException, so they reach onError.
        PLDate plDate;
        try {
            plDate = new Gson().fromJson(string, PLDate.class);
        }catch (Exception e) {
            // The distinct message separates a malformed body from the empty case below, and it
            // keeps the Gson exception as the cause.
            throw new IOException("Malformed comment response", e);
        }
        // Gson returns null instead of throwing for an empty body, so this check is the only thing
        // that turns that case into an error.
        if (plDate == null) {
            throw new IOException("Empty comment response");
        }
        return plDate;
    }


}
