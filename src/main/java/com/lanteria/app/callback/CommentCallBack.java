/*
 * Parses a response body into a Comments object with Gson and logs it at info level. Unlike the
 * null-returning callbacks here, a bad body fails the request.
 */
package com.lanteria.app.callback;

import android.util.Log;

import com.google.gson.Gson;
import com.lanteria.app.moudel.Comments;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Response;

public abstract class CommentCallBack extends Callback<Comments>{
    private static final String TAG="ContactsCallBack";
    @Override
    public Comments parseNetworkResponse(Response response, int id) throws IOException {
        // The string is read before the try block, so an IOException from reading the body
        // propagates unchanged.
        String string = response.body().string();
        Log.i(TAG,"parseNetworkResponse: 评论"+string);
        // Parse failures are rethrown as an IOException so that they reach onError.
        try {
            Comments comment = new Gson().fromJson(string, Comments.class);
            return comment;
        }catch (Exception e){
            // Wrapping keeps the Gson exception as the cause, which onError can inspect.
            throw new IOException(e);
        }
    }
}
