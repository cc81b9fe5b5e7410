package com.lanteria.app.activity.video.cache;

import android.content.Context;

import com.danikula.videocache.HttpProxyCacheServer;

import java.io.File;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Preloads the start of the videos next to the one playing into the proxy cache, one
 * PreloadTask per url, on one worker thread. getPlayUrl gives the cached address of a video whose
 * start is already there, and stops its preload.
 */
public class PreloadManager {
    /** A preload reads about this much, as PreloadTask does. */
    private static final long PRELOAD_LENGTH = 1024 * 1024;

    private static PreloadManager sPreloadManager;

    private final ExecutorService mExecutorService = Executors.newSingleThreadExecutor();
    private final Map<String, PreloadTask> mPreloadTasks = new LinkedHashMap<>();
    private final HttpProxyCacheServer mHttpProxyCacheServer;

    private PreloadManager(Context context) {
        mHttpProxyCacheServer = ProxyVideoCacheManager.getProxy(context);
    }

    public static synchronized PreloadManager getInstance(Context context) {
        if (sPreloadManager == null) {
            sPreloadManager = new PreloadManager(context.getApplicationContext());
        }
        return sPreloadManager;
    }

    /** Starts preloading rawUrl for the row at position, unless its start is cached already. */
    public synchronized void addPreloadTask(String rawUrl, int position) {
        if (isPreloaded(rawUrl)) {
            return;
        }
        PreloadTask task = mPreloadTasks.get(rawUrl);
        if (task == null) {
            task = new PreloadTask();
            task.mRawUrl = rawUrl;
            task.mPosition = position;
            task.mCacheServer = mHttpProxyCacheServer;
            mPreloadTasks.put(rawUrl, task);
        }
        task.executeOn(mExecutorService);
    }

    /** Cancels every preload and forgets them. */
    public synchronized void removeAllPreloadTask() {
        Iterator<Map.Entry<String, PreloadTask>> iterator = mPreloadTasks.entrySet().iterator();
        while (iterator.hasNext()) {
            iterator.next().getValue().cancel();
            iterator.remove();
        }
    }

    /**
     * The address to play rawUrl from: through the cache when its start is cached, else rawUrl
     * itself. Its preload stops either way, so it doesn't compete with playing.
     */
    public synchronized String getPlayUrl(String rawUrl) {
        PreloadTask task = mPreloadTasks.get(rawUrl);
        if (task != null) {
            task.cancel();
        }
        if (isPreloaded(rawUrl)) {
            return mHttpProxyCacheServer.getProxyUrl(rawUrl);
        }
        return rawUrl;
    }

    /** The whole file is cached, or its partial file holds at least PRELOAD_LENGTH bytes. */
    private boolean isPreloaded(String rawUrl) {
        File cacheFile = mHttpProxyCacheServer.getCacheFile(rawUrl);
        if (cacheFile.exists()) {
            return true;
        }
        File tempCacheFile = mHttpProxyCacheServer.getTempCacheFile(rawUrl);
        return tempCacheFile.exists() && tempCacheFile.length() >= PRELOAD_LENGTH;
    }
}
