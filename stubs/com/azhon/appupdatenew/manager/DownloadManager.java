// Stand-in for AppUpdate's DownloadManager: shows the update's description with a confirm button (and a cancel
// button unless the upgrade is forced), then downloads the apk with okhttp3 into the app's files and reports
// progress and the result to the listener on the main thread; installing is the device's part.
package com.azhon.appupdatenew.manager;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.azhon.appupdatenew.config.UpdateConfiguration;
import com.azhon.appupdatenew.listener.OnDownloadListener;
import com.azhon.appupdatenew.utils.ApkUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadManager {
    /** The screen that asked, which shows the update dialog. */
    private final Context screen;
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String apkName;
    private String apkUrl;
    private String apkVersionName = "";
    private String apkDescription = "";
    private int apkVersionCode;
    private UpdateConfiguration configuration = new UpdateConfiguration();

    private DownloadManager(Context context) {
        this.screen = context;
        this.context = context.getApplicationContext();
    }

    /**
     * Returns a new manager on every call, whereas the library's getInstance keeps one shared
     * manager.
     */
    public static DownloadManager getInstance(Context context) {
        return new DownloadManager(context);
    }

    public DownloadManager setApkName(String apkName) {
        this.apkName = apkName;
        return this;
    }

    public DownloadManager setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    /** The notification icon: shown by the device, not here. */
    public DownloadManager setSmallIcon(int smallIcon) {
        return this;
    }

    /**
     * Ignored here, so no toast appears when the offered version is not newer, where the library
     * can show one.
     */
    public DownloadManager setShowNewerToast(boolean showNewerToast) {
        return this;
    }

    public DownloadManager setConfiguration(UpdateConfiguration configuration) {
        this.configuration = configuration;
        return this;
    }

    public DownloadManager setApkVersionCode(int apkVersionCode) {
        this.apkVersionCode = apkVersionCode;
        return this;
    }

    public DownloadManager setApkVersionName(String apkVersionName) {
        this.apkVersionName = apkVersionName;
        return this;
    }

    public DownloadManager setApkDescription(String apkDescription) {
        this.apkDescription = apkDescription;
        return this;
    }

    /** When the offered version is newer than the installed one, asks with its description and downloads on confirm. */
    public void download() {
        if (apkVersionCode <= ApkUtil.getVersionCode(context)) {
            return;
        }
        boolean forced = configuration.isForcedUpgrade();
        AlertDialog.Builder dialog = new AlertDialog.Builder(screen)
                .setTitle("发现新版本 " + apkVersionName)
                .setMessage(apkDescription)
                .setCancelable(!forced)
                .setPositiveButton("升级", (d, which) -> startDownload());
        if (!forced) {
            // Cancelling only closes the dialog; this stub has no way to stop a download once
            // started and never calls the listener's cancel.
            dialog.setNegativeButton("取消", null);
        }
        dialog.show();
    }

    private void startDownload() {
        final OnDownloadListener listener = configuration.getOnDownloadListener();
        final File apk = new File(context.getFilesDir(), apkName);
        new Thread(() -> {
            post(listener, () -> listener.start());
            Request request = new Request.Builder().url(apkUrl).build();
            try (Response response = new OkHttpClient().newCall(request).execute()) {
                if (!response.isSuccessful()) {
                    throw new java.io.IOException("HTTP " + response.code());
                }
                final int max = (int) response.body().contentLength();
                int progress = 0;
                byte[] buffer = new byte[8192];
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(apk)) {
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                        progress += len;
                        final int done = progress;
                        post(listener, () -> listener.downloading(max, done));
                    }
                }
                post(listener, () -> listener.done(apk));
            } catch (final Exception e) {
                post(listener, () -> listener.error(e));
            }
        }).start();
    }

    private void post(OnDownloadListener listener, Runnable call) {
        if (listener != null) {
            mainHandler.post(call);
        }
    }
}
