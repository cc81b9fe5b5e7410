/*
 * Parses a response body into a SearchTitleBean with Gson, without logging. Malformed input fails
 * the request, and subclasses handle both outcomes.
 */
package com.lanteria.app.callback;

import com.google.gson.Gson;
import com.lanteria.app.moudel.SearchTitleBean;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Response;

public abstract class SearchInfoCallBack extends Callback<SearchTitleBean>{
    private static final String TAG="ContactsCallBack";
    @Override
    public SearchTitleBean parseNetworkResponse(Response response, int id) throws IOException {
        // Reading the body sits outside the try, so a read failure is thrown as-is rather than
        // wrapped.
        String string = response.body().string();
        // Invalid JSON is reported as an IOException so the error callback is invoked.
        try {
            SearchTitleBean searchTitleBean = new Gson().fromJson(string, SearchTitleBean.class);
            // An empty body makes Gson return null without an exception, so this can still hand
            // null to onResponse.
            return searchTitleBean;
        }catch (Exception e){
            throw new IOException(e);
        }
    }

}
