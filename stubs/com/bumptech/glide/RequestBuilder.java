// Stand-in for Glide's RequestBuilder: reads the model (URL, file, path, Uri or resource id) on a worker thread,
// decodes it with BitmapFactory, applies the transformations and hands the result to the target on the main thread.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.ViewTarget;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

public class RequestBuilder<T> extends RequestOptions {

    private final Glide glide;
    private final Context context;
    private final boolean asBitmap;
    private Object model;

    RequestBuilder(Glide glide, Context context, boolean asBitmap) {
        this.glide = glide;
        this.context = context;
        this.asBitmap = asBitmap;
    }

    public RequestBuilder<T> load(Object model) {
        this.model = model;
        return this;
    }

    @Override
    public RequestBuilder<T> apply(RequestOptions options) {
        super.apply(options);
        return this;
    }

    @Override
    public RequestBuilder<T> error(int resourceId) {
        super.error(resourceId);
        return this;
    }

    @Override
    public RequestBuilder<T> centerCrop() {
        super.centerCrop();
        return this;
    }

    @Override
    public RequestBuilder<T> transform(BitmapTransformation... transformations) {
        super.transform(transformations);
        return this;
    }

    /**
     * Takes the view's present size, or else its layout params, and 0 when neither is known. For
     * example, a MATCH_PARENT width of -1 becomes 0, so a view that is not yet laid out decodes at
     * screen size. Glide instead waits for layout, checks that it runs on the main thread and adds
     * a crop or fit from the view's scale type; none of that happens here.
     */
    public void into(ImageView view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        int width = view.getWidth() > 0 ? view.getWidth() : params != null ? Math.max(params.width, 0) : 0;
        int height = view.getHeight() > 0 ? view.getHeight() : params != null ? Math.max(params.height, 0) : 0;
        into(new ImageViewTarget<T>(view), width, height);
    }

    public <Y extends Target<T>> Y into(Y target) {
        // The size is always 0 by 0 here, so decoding aims at the screen size and transformations
        // get the bitmap's own size, whereas Glide asks the target for its size.
        return into(target, 0, 0);
    }

    private <Y extends Target<T>> Y into(final Y target, final int width, final int height) {
        final Object request = new Object();
        if (target instanceof ViewTarget) {
            ((ViewTarget<?, ?>) target).setRequest(request);
        }
        target.onLoadStarted(drawable(placeholderId));
        if (model instanceof Integer && !asBitmap && transformations.isEmpty()) {
            Drawable drawable = drawable((Integer) model);
            if (drawable != null) {
                target.onResourceReady(cast(drawable), null);
            } else {
                target.onLoadFailed(drawable(errorId != 0 ? errorId : placeholderId));
            }
            return target;
        }
        final String key = cacheKey(width, height);
        Bitmap cached = skipMemoryCache ? null : glide.memoryCache.get(key);
        if (cached != null) {
            deliver(target, request, cached);
            return target;
        }
        // No disk cache is kept whatever strategy is set, so every memory miss reads the model
        // again, unlike Glide's disk cache.
        glide.executor.execute(() -> {
            Bitmap bitmap = null;
            try {
                bitmap = decode(width, height);
                for (BitmapTransformation transformation : transformations) {
                    if (bitmap == null) break;
                    bitmap = transformation.transform(context, bitmap,
                            width > 0 ? width : bitmap.getWidth(), height > 0 ? height : bitmap.getHeight());
                }
            } catch (Exception | OutOfMemoryError e) {
                Log.w("Glide", "Load failed for " + model, e);
            }
            final Bitmap result = bitmap;
            glide.mainHandler.post(() -> {
                if (result == null) {
                    if (isCurrent(target, request)) target.onLoadFailed(drawable(errorId != 0 ? errorId : placeholderId));
                    return;
                }
                if (!skipMemoryCache) glide.memoryCache.put(key, result);
                deliver(target, request, result);
            });
        });
        return target;
    }

    /** The model, the size and each transformation with what it puts in its cache key. */
    private String cacheKey(int width, int height) {
        StringBuilder key = new StringBuilder().append(model).append('|').append(width).append('x').append(height);
        for (BitmapTransformation transformation : transformations) {
            try {
                MessageDigest digest = MessageDigest.getInstance("SHA-256");
                transformation.updateDiskCacheKey(digest);
                key.append('|').append(transformation.getClass().getName()).append(Arrays.toString(digest.digest()));
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
        }
        return key.toString();
    }

    private void deliver(Target<T> target, Object request, Bitmap bitmap) {
        if (isCurrent(target, request)) {
            target.onResourceReady(asBitmap ? cast(bitmap) : cast(new BitmapDrawable(context.getResources(), bitmap)), null);
        }
    }

    private static boolean isCurrent(Target<?> target, Object request) {
        return !(target instanceof ViewTarget) || ((ViewTarget<?, ?>) target).getRequest() == request;
    }

    @SuppressWarnings("unchecked")
    private T cast(Object resource) {
        return (T) resource;
    }

    private Drawable drawable(int resourceId) {
        try {
            return resourceId != 0 ? context.getDrawable(resourceId) : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Decodes the model, sampled down by powers of two while it stays at least the wanted size. */
    private Bitmap decode(int width, int height) throws Exception {
        byte[] data = read();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        int wantWidth = width > 0 ? width : context.getResources().getDisplayMetrics().widthPixels;
        int wantHeight = height > 0 ? height : context.getResources().getDisplayMetrics().heightPixels;
        int sample = 1;
        while (options.outWidth / (sample * 2) >= wantWidth && options.outHeight / (sample * 2) >= wantHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    private byte[] read() throws Exception {
        if (model instanceof byte[]) {
            return (byte[]) model;
        }
        InputStream in;
        if (model instanceof Integer) {
            in = context.getResources().openRawResource((Integer) model);
        } else if (model instanceof File) {
            in = new FileInputStream((File) model);
        } else if (model instanceof Uri) {
            in = context.getContentResolver().openInputStream((Uri) model);
        } else {
            String source = String.valueOf(model);
            if (source.startsWith("http://") || source.startsWith("https://")) {
                HttpURLConnection connection = (HttpURLConnection) new URL(source).openConnection();
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                in = connection.getInputStream();
            } else if (source.contains("://")) {
                in = context.getContentResolver().openInputStream(Uri.parse(source));
            } else {
                in = new FileInputStream(source);
            }
        }
        try {
            return in.readAllBytes();
        } finally {
            in.close();
        }
    }
}
