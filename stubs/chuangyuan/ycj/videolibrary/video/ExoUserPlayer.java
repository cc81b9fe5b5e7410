// Stand-in for the ExoPlayer wrapper's ExoUserPlayer. Decoding and drawing video is the
// renderer's part: the player keeps the URI and whether it plays, and pauses and resumes with the screen.
package chuangyuan.ycj.videolibrary.video;

import chuangyuan.ycj.videolibrary.widget.VideoPlayerView;

public class ExoUserPlayer {
    private final VideoPlayerView playerView;
    private String playUri;
    private boolean playing;
    private boolean resumeOnShow;

    ExoUserPlayer(VideoPlayerView playerView) {
        this.playerView = playerView;
    }

    public void setPlayUri(String uri) {
        playUri = uri;
        playing = false;
    }

    public void startPlayer() {
        playing = playUri != null;
    }

    public void onPause() {
        resumeOnShow = playing;
        playing = false;
    }

    public void onResume() {
        if (resumeOnShow) {
            playing = true;
            resumeOnShow = false;
        }
    }

    public void onDestroy() {
        playing = false;
        playUri = null;
    }

    public void showControllerView() {
        playerView.setControllerShown(true);
    }

    public void hideControllerView() {
        playerView.setControllerShown(false);
    }
}
