/*
 * Base for the presenters here. It holds the Activity and one ProgressDialog, made on first use
 * and reused by every show call on the same instance. Subclasses call a show method before a
 * request and dismissProgressDialog in its callbacks.
 */
package com.lanteria.app.presenter;

import android.app.Activity;
import android.app.ProgressDialog;

public class PresenterImpl {
    private final Activity mActivity;
    private ProgressDialog mProgressDialog;

    public PresenterImpl(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * The dialog can be closed with the back key but not by touching outside it. A title set
     * earlier by another show method is kept, because the dialog object is reused.
     */
    void showProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(mActivity);
        }
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.show();
    }

    void showProgressDialog(String title) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(mActivity);
        }
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setCancelable(true);
        mProgressDialog.setTitle(title);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.show();
    }

    /**
     * Same as the other show methods, except isCancel decides whether the back key can close the
     * dialog.
     */
    void showProgressDialog(String title, boolean isCancel) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(mActivity);
        }
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setCancelable(isCancel);
        mProgressDialog.setTitle(title);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.show();
    }

    void dismissProgressDialog() {
        // Does nothing until a show method has run, because the dialog is only created there.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }
}
