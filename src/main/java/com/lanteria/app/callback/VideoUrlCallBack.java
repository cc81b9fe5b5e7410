/*
 * Converts a response body into a VideoUrl with Gson. Both handlers are empty overrides, so a
 * subclass overrides only the one it uses, and any result not handled is dropped.
 */
package com.lanteria.app.callback;

import com.google.gson.Gson;
import com.lanteria.app.moudel.VideoUrl;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public abstract class VideoUrlCallBack extends Callback<VideoUrl> {
    @Override
    public VideoUrl parseNetworkResponse(Response response, int id) throws IOException {
        String code = response.body().string();
        try {
            VideoUrl videoUrl = new Gson().fromJson(code, VideoUrl.class);
            return videoUrl;
        }catch (Exception e){
            // Malformed JSON returns null, and that null is passed on to onResponse.
            return null;
        }
    }

    /**
     * Empty, so request failures are ignored unless a subclass overrides this.
     */
    @Override
    public void onError(Call call, Exception e, int id) {

    }

    /**
     * Empty, so the parsed VideoUrl is discarded unless a subclass overrides this.
     */
    @Override
    public void onResponse(VideoUrl response, int id) {

    }
}
