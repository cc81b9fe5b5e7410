/*
 * Declares a serializable contract for creating views of type T and filling a given view with
 * content for a position.
 */
package com.zk.banner.loader;

import android.content.Context;
import android.view.View;

import com.zk.banner.listener.OnVideoStateListener;

import java.io.Serializable;

public interface ViewLoaderInterface<T extends View> extends Serializable {
    T createView(Context context);

    /**
     * Because path is an untyped Object, each implementation decides which source kinds it
     * accepts.
     */
    void displayView(Context context, Object path, T ImageView, OnVideoStateListener onVideoStateListener, int position);
}
