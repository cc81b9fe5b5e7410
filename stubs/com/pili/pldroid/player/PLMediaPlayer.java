// Stand-in for the PLDroid player's PLMediaPlayer: the player that the video views' listeners are told about.
package com.pili.pldroid.player;

import android.content.Context;

public class PLMediaPlayer {
    public interface OnPreparedListener {
        void onPrepared(PLMediaPlayer player, int preparedTime);
    }

    public interface OnErrorListener {
        boolean onError(PLMediaPlayer player, int errorCode);
    }

    public interface OnCompletionListener {
        void onCompletion(PLMediaPlayer player);
    }

    public PLMediaPlayer(Context context) {
    }
}
