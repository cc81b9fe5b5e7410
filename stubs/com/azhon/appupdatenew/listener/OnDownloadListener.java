// Stand-in for AppUpdate's OnDownloadListener: the download's progress and result.
package com.azhon.appupdatenew.listener;

import java.io.File;

public interface OnDownloadListener {
    void start();

    void downloading(int max, int progress);

    void done(File apk);

    void cancel();

    void error(Exception e);
}
