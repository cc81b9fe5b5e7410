/*
 * Parses a response body into a GetArticlInfo with Gson after logging it at error level. Invalid
 * JSON fails the request, and subclasses implement the handlers.
 */
package com.lanteria.app.callback;

import android.util.Log;

import com.google.gson.Gson;
import com.lanteria.app.moudel.GetArticlInfo;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Response;

public abstract class GetArticlInfoCallBack extends Callback<GetArticlInfo>{
    @Override
    public GetArticlInfo parseNetworkResponse(Response response, int id) throws IOException {
        String string = response.body().string();
        // The log uses the literal tag "ContentValues" because this class declares no TAG field.
        Log.e("ContentValues", "parseNetworkResponse: 状态值"+string );
        // Invalid JSON throws an IOException, so the error path is taken instead of onResponse.
        try{
            // Gson returns null for an empty body without throwing. In that case onResponse
            // receives null, not onError.
            return  new Gson().fromJson(string,GetArticlInfo.class) ;
        }catch (Exception e){
           throw new IOException(e) ;
        }
    }
}
