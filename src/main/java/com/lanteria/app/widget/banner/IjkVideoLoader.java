package com.lanteria.app.widget.banner;

import android.content.Context;

import com.lanteria.app.utils.GlideUtils;
import com.zk.banner.listener.OnVideoStateListener;
import com.zk.banner.loader.ViewLoaderInterface;

import java.util.ArrayList;
import java.util.List;

import cn.jzvd.JzvdStd;

/**
 * Banner slide of the goods video: a player set up with the slide's address, with the cover
 * picture (coverUrl) as its poster. The video is the first of the banner's slides.
 */
public class IjkVideoLoader implements ViewLoaderInterface<JzvdStd> {

    private final ArrayList<String> mBannerList;
    private final String mCoverUrl;

    public IjkVideoLoader(List<String> bannerList, String coverUrl) {
        mBannerList = new ArrayList<>(bannerList);
        mCoverUrl = coverUrl;
    }

    @Override
    public JzvdStd createView(Context context) {
        return new JzvdStd(context);
    }

    @Override
    public void displayView(Context context, Object path, JzvdStd player, OnVideoStateListener onVideoStateListener, int position) {
        String url = path == null ? (mBannerList.isEmpty() ? "" : mBannerList.get(0)) : String.valueOf(path);
        player.setUp(url, "", 0);
        if (mCoverUrl != null && !mCoverUrl.isEmpty()) {
            GlideUtils.loadPic(context, mCoverUrl, player.posterImageView);
        }
    }
}
