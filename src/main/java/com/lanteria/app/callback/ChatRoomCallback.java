/*
 * Turns a response body into a Live object with Gson and logs the raw text at info level.
 * Subclasses implement onResponse and onError.
 */
package com.lanteria.app.callback;

import android.util.Log;

import com.google.gson.Gson;
import com.lanteria.app.moudel.Live;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Response;

public abstract class ChatRoomCallback extends Callback<Live> {
    private static final String TAG="ChatRoomCallback";
    @Override
    public Live parseNetworkResponse(Response response, int id) throws IOException {
       // The body is read once into a string so the same text can be both logged and parsed.
       String string = response.body().string();
        Log.i(TAG,"parseNetworkRespons: "+string);
        try {
            Live live = new Gson().fromJson(string, Live.class);
            return live;
        }catch (Exception e){
            // Invalid JSON gives null, not an error, so onResponse receives null.
            return null;
        }
    }
}
