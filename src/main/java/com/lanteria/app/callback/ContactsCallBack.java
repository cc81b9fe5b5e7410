/*
 * Converts a response body into a Contacts object with Gson, logging the raw text first.
 * Subclasses provide onResponse and onError.
 */
package com.lanteria.app.callback;

import android.util.Log;

import com.google.gson.Gson;
import com.lanteria.app.moudel.Contacts;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Response;

public abstract class ContactsCallBack extends Callback<Contacts> {
    private static final String TAG="ContactsCallBack";
    @Override
    public Contacts parseNetworkResponse(Response response, int id) throws IOException {
        // The body is read into one string because an OkHttp body can be consumed only once, and
        // it is used for both the log and the parse.
        String string = response.body().string();
       Log.i(TAG,"parseNetworkResponse: 临时会话列表用户"+string);
        try {
            Contacts contacts = new Gson().fromJson(string, Contacts.class);
            return contacts;
        }catch (Exception e){
            // Parse errors are swallowed, so onResponse receives null.
            return null;
        }
    }


}
