/*
 * Turns a response body into a Menu with Gson and logs the raw text at info level. Malformed JSON
 * ends in onError, and subclasses supply the handlers.
 */
package com.lanteria.app.callback;

import android.util.Log;

import com.google.gson.Gson;
import com.lanteria.app.moudel.Menu;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Response;

public abstract class MenuCallBack extends Callback<Menu> {
    private static final String TAG="ContactsCallBack";
    @Override
    public Menu parseNetworkResponse(Response response, int id) throws IOException {
        // One read of the body serves both the log and the parse, because an OkHttp body can be
        // consumed only once.
        String string = response.body().string();
      Log.i(TAG,"parseNetworkResponse: 菜单"+string);
        // Malformed JSON is rethrown as an IOException so that it reaches onError.
        try {
            Menu menu = new Gson().fromJson(string, Menu.class);
            // An empty body yields null from Gson without an exception, so onResponse may still
            // get null.
            return menu;
        }catch (Exception e){
            throw new IOException(e);
        }
    }


}
