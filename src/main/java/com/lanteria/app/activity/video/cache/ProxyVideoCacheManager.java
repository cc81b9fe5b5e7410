/*
 * Keeps one shared HttpProxyCacheServer, created lazily by getProxy with a 600 MiB and 50-file
 * cap, and adds helpers that map a URL to its proxy URL or delete cached files. The clear methods
 * call getProxy first so the shared server exists before they use it.
 */
package com.lanteria.app.activity.video.cache;

import android.content.Context;
import android.text.TextUtils;

import com.danikula.videocache.HttpProxyCacheServer;
import com.danikula.videocache.StorageUtils;

import java.io.File;

public class ProxyVideoCacheManager {

    public static boolean isUseCache = true;

    public static int DEFAULT_MAX_FILE_COUNT = 50;

    private ProxyVideoCacheManager() {

    }

    private static final long DEFAULT_MAX_SIZE = 600 * 1024 * 1024;

    /**
     * Created by the first getProxy call and reused by every later call.
     */
    private static HttpProxyCacheServer sharedProxy;

    public static HttpProxyCacheServer getProxy(Context context) {
        HttpProxyCacheServer proxy = sharedProxy;
        return proxy == null ? (sharedProxy = newProxy(context)) : sharedProxy;
    }

    private static HttpProxyCacheServer newProxy(Context context) {
        return new HttpProxyCacheServer.Builder(context)
                //设置本地缓存空间最大值
                .maxCacheSize(DEFAULT_MAX_SIZE)
                //设置本地缓存支持的最大文件数量
                .maxCacheFilesCount(DEFAULT_MAX_FILE_COUNT)
                .build();
    }

    public String getProxyUrl(String url) {
        // An empty URL, or caching turned off through isUseCache, comes back unchanged; otherwise
        // sharedProxy must already exist, which a prior getProxy call ensures.
        return TextUtils.isEmpty(url) || !isUseCache ? url : sharedProxy.getProxyUrl(url);
    }

    /**
     * 清除所有缓存
     */
    public static boolean clearAllCache(Context context) {
        getProxy(context);
        return StorageUtils.deleteFiles(sharedProxy.getCacheRoot());
    }

    /**
     * 清除某个链接的缓存文件
     */
    public static boolean clearDefaultCache(Context context, String url) {
        getProxy(context);
        File tempFile = sharedProxy.getTempCacheFile(url);
        File normalFile = sharedProxy.getCacheFile(url);
        // The && short-circuits, so if deleting the temp file returns false, the finished file is
        // not attempted and false is returned.
        return StorageUtils.deleteFile(tempFile.getAbsolutePath())
                && StorageUtils.deleteFile(normalFile.getAbsolutePath());
    }
}
