// Stand-in for Glide (com.bumptech.glide.Glide): loads images off the main thread with BitmapFactory and keeps a memory cache.
package com.bumptech.glide;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Glide {

    private static Glide glide;

    final Context context;
    final ExecutorService executor = Executors.newFixedThreadPool(4, runnable -> {
        Thread thread = new Thread(runnable, "glide-load");
        thread.setDaemon(true);
        return thread;
    });
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    final LruCache<String, Bitmap> memoryCache;

    private Glide(Context context) {
        this.context = context;
        memoryCache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
    }

    public static synchronized Glide get(Context context) {
        if (glide == null) {
            glide = new Glide(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return glide;
    }

    /**
     * Returns a new manager on each call, bound to no lifecycle, whereas Glide pauses and clears
     * requests along with the screen.
     */
    public static RequestManager with(Context context) {
        return new RequestManager(get(context), context);
    }

    /**
     * There is no main-thread check here, unlike Glide's clearMemory.
     */
    public void clearMemory() {
        memoryCache.evictAll();
    }

    public void trimMemory(int level) {
        if (level >= ComponentCallbacks2.TRIM_MEMORY_MODERATE) {
            memoryCache.evictAll();
        } else if (level >= ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN
                || level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL) {
            memoryCache.trimToSize(memoryCache.maxSize() / 2);
        }
    }
}
