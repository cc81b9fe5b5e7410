// Stand-in for the ExoPlayer wrapper's VideoPlayerManager: builds the player for a view.
package chuangyuan.ycj.videolibrary.video;

import chuangyuan.ycj.videolibrary.widget.VideoPlayerView;

public class VideoPlayerManager {
    public static class Builder {
        private final VideoPlayerView playerView;

        public Builder(int type, VideoPlayerView playerView) {
            this.playerView = playerView;
        }

        public ExoUserPlayer create() {
            return new ExoUserPlayer(playerView);
        }
    }
}
