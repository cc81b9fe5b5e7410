/*
 * Converts a response body into a PraDate with Gson, logging the raw text at info level first.
 * Subclasses implement onResponse and onError.
 */
package com.lanteria.app.callback;

import android.util.Log;

import com.google.gson.Gson;
import com.lanteria.app.moudel.PraDate;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Response;

public abstract class PraCallBack extends Callback<PraDate> {
    private static final String TAG="ContactsCallBack";
    @Override
    public PraDate parseNetworkResponse(Response response, int id) throws IOException {
        // The body is read once into a string, since OkHttp allows one read and the text is both
        // logged and parsed.
        String string = response.body().string();
        Log.i(TAG,"parseNetworkResponse: yhz"+string);
        try {
            PraDate praDate = new Gson().fromJson(string, PraDate.class);
            return praDate;
        }catch (Exception e) {
            // A parse failure returns null, so onResponse must handle null.
            return null;
        }
    }


}
