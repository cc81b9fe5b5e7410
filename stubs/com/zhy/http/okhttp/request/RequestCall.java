// Stand-in for okhttputils' RequestCall: runs one request on okhttp3 and delivers the Callback on the main thread.
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {
    private final Request request;
    private long connTimeOut;
    private long readTimeOut;
    private long writeTimeOut;

    public RequestCall(Request request) {
        this.request = request;
    }

    public RequestCall connTimeOut(long connTimeOut) {
        this.connTimeOut = connTimeOut;
        return this;
    }

    public RequestCall readTimeOut(long readTimeOut) {
        this.readTimeOut = readTimeOut;
        return this;
    }

    public RequestCall writeTimeOut(long writeTimeOut) {
        this.writeTimeOut = writeTimeOut;
        return this;
    }

    /**
     * A null callback throws on the main thread here; okhttputils uses an empty default callback
     * instead.
     */
    public void execute(final Callback callback) {
        final OkHttpUtils utils = OkHttpUtils.getInstance();
        OkHttpClient client = utils.getOkHttpClient();
        // Unset timeouts keep the shared client's values; okhttputils resets each unset one to its
        // 10-second default once any is set.
        if (connTimeOut > 0 || readTimeOut > 0 || writeTimeOut > 0) {
            OkHttpClient.Builder builder = client.newBuilder();
            if (connTimeOut > 0) builder.connectTimeout(connTimeOut, TimeUnit.MILLISECONDS);
            if (readTimeOut > 0) builder.readTimeout(readTimeOut, TimeUnit.MILLISECONDS);
            if (writeTimeOut > 0) builder.writeTimeout(writeTimeOut, TimeUnit.MILLISECONDS);
            client = builder.build();
        }
        final int id = 0;
        final Call call = client.newCall(request);
        // onBefore comes first, on the main thread, then the request goes out.
        utils.runOnMain(() -> {
            // okhttputils calls onBefore on the caller's thread and enqueues at once; here both
            // wait for the main thread.
            callback.onBefore(request, id);
            call.enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    deliverError(utils, callback, call, e, id);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        if (call.isCanceled()) {
                            deliverError(utils, callback, call, new IOException("Canceled!"), id);
                            return;
                        }
                        if (!response.isSuccessful()) {
                            deliverError(utils, callback, call,
                                    new IOException("request failed , reponse's code is : " + response.code()), id);
                            return;
                        }
                        final Object result = callback.parseNetworkResponse(response, id);
                        utils.runOnMain(() -> {
                            callback.onResponse(result, id);
                            callback.onAfter(id);
                        });
                    } catch (Exception e) {
                        deliverError(utils, callback, call, e, id);
                    } finally {
                        if (response.body() != null) {
                            response.body().close();
                        }
                    }
                }
            });
        });
    }

    private static void deliverError(OkHttpUtils utils, final Callback callback, final Call call,
                                     final Exception e, final int id) {
        utils.runOnMain(() -> {
            callback.onError(call, e, id);
            callback.onAfter(id);
        });
    }
}
