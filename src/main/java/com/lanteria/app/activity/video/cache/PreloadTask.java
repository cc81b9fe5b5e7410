/*
 * Warms the video cache for one URL on a background thread by reading the start of the stream
 * through the local proxy of an HttpProxyCacheServer, so the proxy downloads and stores that part.
 * Callers set the public fields, then call executeOn. cancel sets a flag that run and the read
 * loop check. run clears both flags when it ends, so the same task can be submitted again, and
 * executeOn, cancel and that reset share the task's monitor.
 */
package com.lanteria.app.activity.video.cache;

import com.danikula.videocache.HttpProxyCacheServer;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;

public class PreloadTask implements Runnable {
    public HttpProxyCacheServer mCacheServer;
    public String mRawUrl;
    public int mPosition;
    /**
     * Set only by cancel once the task has been submitted; it is checked before start and after
     * each read.
     */
    private volatile boolean mIsCanceled;

    private volatile boolean mIsExecuted;

    @Override
    public void run() {
        if (!mIsCanceled) {
            start();
        }
        // Resetting under the same lock as executeOn lets a later executeOn see mIsExecuted as
        // false and resubmit this task.
        synchronized (this) {
            mIsExecuted = false;
            mIsCanceled = false;
        }
    }

    private void start() {
        HttpURLConnection urlConnection = null;
        try {
            String url = mCacheServer.getProxyUrl(mRawUrl);
            URL uUrl = new URL(url);

            urlConnection = (HttpURLConnection) uUrl.openConnection();
            urlConnection.setConnectTimeout(5 * 1000);
            urlConnection.setReadTimeout(5 * 1000);

            InputStream in = new BufferedInputStream(urlConnection.getInputStream());
            byte[] buffer = new byte[8192];
            // Starts at -1 so it stays -1 only when the first read already hits end of stream,
            // which is the case the delete below tests.
            int readCount = -1;
            int read;
            while ((read = in.read(buffer)) != -1) {
                readCount += read;
                // Reading stops on cancel or once 1048576 bytes are counted, so only the head of
                // the video is fetched.
                if (mIsCanceled || readCount >= 1 * 1024 * 1024) {
                    break;
                }
            }
            // nothing was read: drop the cache file
            if (readCount == -1) {
                File cacheFile = mCacheServer.getCacheFile(mRawUrl);
                if (cacheFile.exists()) {
                    cacheFile.delete();
                }
            }
        } catch (Exception e) {
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
    }

    public synchronized void executeOn(ExecutorService executorService) {
        if (mIsExecuted) {
            return;
        }

        mIsExecuted = true;
        executorService.submit(this);
    }

    public synchronized void cancel() {
        if (mIsExecuted) {
            mIsCanceled = true;
        }
    }
}
