// Stand-in for Umeng share's ShareAction: the share board is a plain list dialog, and a share
// reports onStart then onResult to its listener on the main thread, as no platform app is there.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.List;

public class ShareAction {
    private final Activity activity;
    private final List<SnsPlatform> board = new ArrayList<>();
    private final List<SnsPlatform> buttons = new ArrayList<>();
    private BaseMediaObject media;
    private String text;
    private SHARE_MEDIA platform;
    private UMShareListener callback;
    private ShareBoardlistener boardListener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(BaseMediaObject media) {
        this.media = media;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        board.clear();
        for (SHARE_MEDIA media : platforms) {
            board.add(new SnsPlatform(media.getShowWord(), media.name(), media));
        }
        return this;
    }

    /**
     * The icons are ignored, since the board shows text labels only.
     */
    public ShareAction addButton(String showWord, String keyword, String icon, String grayIcon) {
        buttons.add(new SnsPlatform(showWord, keyword, null));
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener boardListener) {
        this.boardListener = boardListener;
        return this;
    }

    /** Shows the board; a tap goes to the board callback, or shares to the tapped platform when there is none. */
    public void open() {
        final List<SnsPlatform> entries = new ArrayList<>(board);
        entries.addAll(buttons);
        String[] labels = new String[entries.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = entries.get(i).mShowWord;
        }
        new AlertDialog.Builder(activity).setItems(labels, (dialog, which) -> {
            SnsPlatform entry = entries.get(which);
            if (boardListener != null) {
                boardListener.onclick(entry, entry.mPlatform);
            } else if (entry.mPlatform != null) {
                setPlatform(entry.mPlatform).share();
            }
        }).show();
    }

    /**
     * Nothing is shared, and media and text go unused. With a listener, onStart and then onResult
     * are posted to the main thread, and onError or onCancel never are. With no listener the call
     * does nothing, whereas Umeng would still open the platform app.
     */
    public void share() {
        if (callback == null) {
            return;
        }
        final UMShareListener listener = callback;
        final SHARE_MEDIA target = platform;
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onStart(target);
            listener.onResult(target);
        });
    }
}
