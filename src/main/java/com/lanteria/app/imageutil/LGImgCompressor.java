/*
 * Shrinks an image in two decode passes and a quality loop, running every job on one shared
 * background thread, so jobs run one at a time in the order submitted. getInstance hands out one
 * process-wide instance. withListener replaces the single listener field, and starCompress copies
 * that field at call time, so set the listener before starting a job. onCompressStart runs
 * synchronously on whichever thread calls starCompress, while onCompressEnd is posted to the main
 * looper. compress reads the bounds, picks a power-of-two sample size, scales down to the exact
 * limits and re-encodes, using open to choose between a plain file read and the ContentResolver.
 */
package com.lanteria.app.imageutil;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Compresses a picture for upload off the main thread: scales it to fit maxWidth by maxHeight,
 * then lowers the JPEG quality until the file is at most maxFileSize KB, and writes it to the
 * app's cache folder. The listener hears onCompressStart, then onCompressEnd with the result, both
 * on the main thread.
 */
public class LGImgCompressor {
    /**
     * Floor for the quality loop: from 100 it steps 90, 80 … 10 and stops, so at most ten encodes
     * run and the result can still exceed maxFileSize.
     */
    private static final int MIN_QUALITY = 10;
    /**
     * Set once inside the synchronized getInstance and never cleared.
     */
    private static LGImgCompressor instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Shared by all jobs, but starCompress reads it once, so a later withListener does not
     * redirect jobs already queued.
     */
    private CompressListener compressListener;

    public interface CompressListener {
        void onCompressStart();

        void onCompressEnd(CompressResult compressResult);
    }

    /** status is RESULT_OK, or RESULT_ERROR when the picture could not be read or written. */
    public static class CompressResult {
        public static final int RESULT_OK = 0;
        public static final int RESULT_ERROR = 1;

        private int status = RESULT_OK;
        private String outPath;

        public int getStatus() {
            return status;
        }

        public String getOutPath() {
            return outPath;
        }
    }

    private LGImgCompressor(Context context) {
        // The application context lets this long-lived singleton exist without holding on to any
        // Activity.
        this.context = context.getApplicationContext();
    }

    /**
     * Only the first call's context is used; later arguments are ignored once the instance exists.
     */
    public static synchronized LGImgCompressor getInstance(Context context) {
        if (instance == null) {
            instance = new LGImgCompressor(context);
        }
        return instance;
    }

    public LGImgCompressor withListener(CompressListener compressListener) {
        this.compressListener = compressListener;
        return this;
    }

    /** uriPath is a file:// or content:// uri, or a plain file path. */
    public void starCompress(final String uriPath, final int maxWidth, final int maxHeight, final int maxFileSize) {
        final CompressListener listener = compressListener;
        if (listener != null) {
            listener.onCompressStart();
        }
        executor.execute(() -> {
            final CompressResult result = new CompressResult();
            try {
                result.outPath = compress(uriPath, maxWidth, maxHeight, maxFileSize);
            } catch (IOException | RuntimeException e) {
                e.printStackTrace();
                result.status = CompressResult.RESULT_ERROR;
                result.outPath = uriPath;
            }
            if (listener != null) {
                // Posting moves the callback from the executor thread to the main thread.
                mainHandler.post(() -> listener.onCompressEnd(result));
            }
        });
    }

    private String compress(String uriPath, int maxWidth, int maxHeight, int maxFileSize) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        try (InputStream in = open(uriPath)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        // A stream that is not a decodable image leaves the sizes non-positive, which ends as
        // RESULT_ERROR.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("not a picture: " + uriPath);
        }
        int sampleSize = 1;
        // Doubles the sample while halving again would still meet or exceed either limit. For
        // 4000×3000 against 1080×1920, 4000/2=2000≥1080 gives 2; then 4000/4=1000 and 3000/4=750
        // are both under, so it stays 2 and decodes about 2000×1500.
        while (options.outWidth / (sampleSize * 2) >= maxWidth || options.outHeight / (sampleSize * 2) >= maxHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap;
        // The bounds pass consumed the first stream, so a fresh one is opened.
        try (InputStream in = open(uriPath)) {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        }
        if (bitmap == null) {
            throw new IOException("cannot decode " + uriPath);
        }
        // Continuing the example, min(1080/2000, 1920/1500)=0.54 gives 1080×810; the outer min
        // with 1 keeps smaller images from being enlarged.
        float scale = Math.min(1f, Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight()));
        if (scale < 1f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // Integer division floors: with maxFileSize 200, 205,823 bytes gives 200 and passes, while
        // 205,824 gives 201 and triggers another pass.
        while (baos.size() / 1024 > maxFileSize && quality > MIN_QUALITY) {
            quality -= 10;
            // Clearing keeps only the latest encoding, so the file holds the last quality tried.
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        // Each result gets a new timestamped file in the cache folder; nothing here removes older
        // ones.
        File outFile = new File(context.getCacheDir(), "compress_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(outFile)) {
            baos.writeTo(fos);
        }
        return outFile.getAbsolutePath();
    }

    private InputStream open(String uriPath) throws IOException {
        Uri uri = Uri.parse(uriPath);
        String scheme = uri.getScheme();
        // A string with no scheme, such as an absolute path, is read directly as a file.
        if (scheme == null) {
            return new FileInputStream(uriPath);
        }
        if ("file".equals(scheme)) {
            return new FileInputStream(uri.getPath());
        }
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("cannot open " + uriPath);
        }
        return in;
    }
}
