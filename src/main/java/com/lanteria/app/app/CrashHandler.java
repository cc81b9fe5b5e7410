/*
 * Process-wide handler for uncaught exceptions, kept as one eagerly created instance. init must
 * run first. It saves the previous default handler, installs this one, and registers lifecycle
 * callbacks that track open activities. On a crash it finishes those activities, hands the error
 * to the saved handler, and then ends the process.
 */
package com.lanteria.app.app;

import android.app.Application;

class CrashHandler implements Thread.UncaughtExceptionHandler {

    public static final String TAG = "CrashHandler";
    private static CrashHandler INSTANCE = new CrashHandler();
    private Application mContext;
    private Thread.UncaughtExceptionHandler mUncaughtExceptionHandler;
    public MyActivityLifecycleCallbacks mMyActivityLifecycleCallbacks;

    private CrashHandler() {

    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Application context) {
        mContext = context;
        //用来设置该线程所有激活的异常的默认处理器
        mUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        //当前任务栈
        mMyActivityLifecycleCallbacks = new MyActivityLifecycleCallbacks();
        mContext.registerActivityLifecycleCallbacks(mMyActivityLifecycleCallbacks);
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        mMyActivityLifecycleCallbacks.removeAllActivities();
        // No handler may have been installed before init, in which case the process is killed
        // directly.
        if (mUncaughtExceptionHandler != null) {
            mUncaughtExceptionHandler.uncaughtException(t, e);
        }
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(1);
        System.gc();
    }
}
