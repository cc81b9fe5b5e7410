// Stand-in for the banner's OnVideoStateListener: a video slide tells the banner when it plays and stops, so that
// the banner does not move on while the video plays.
package com.zk.banner.listener;

public interface OnVideoStateListener {

    void onVideoStart();

    void onVideoStop();
}
