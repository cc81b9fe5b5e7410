/*
 * Base OkHttp callback that turns a response body into a MyGroupAddList with Gson; subclasses
 * supply onError and may override the empty onResponse.
 */
package com.lanteria.app.huanxin.inter;

import com.google.gson.Gson;
import com.lanteria.app.v2.moudel.MyGroupAddList;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Response;

public abstract class MyGroupAddListCallback extends Callback<MyGroupAddList> {


    @Override
    public MyGroupAddList parseNetworkResponse(Response response, int id) throws IOException {
        // Reads the whole body as one string; an OkHttp body can be read only once.
        String string = response.body().string();
        MyGroupAddList myGroupAddList = null;
        try {
            myGroupAddList = new Gson().fromJson(string, MyGroupAddList.class);
        } catch (Exception e) {
            // unparsable body yields null
        }
        return myGroupAddList;
    }

    /**
     * Left empty so subclasses override it only when they need it; a null from failed parsing
     * arrives here too.
     */
    @Override
    public void onResponse(MyGroupAddList response, int id) {
    }
}
