// Stand-in for small-video-record's JianXiCamera: where recordings are kept.
package com.mabeijianxi.smallvideorecord2;

public final class JianXiCamera {
    private static String videoCachePath;

    private JianXiCamera() {
    }

    public static void setVideoCachePath(String path) {
        videoCachePath = path;
    }

    /** The recorder's own logging and ffmpeg set-up: nothing to load in the stand-in. */
    public static void initialize(boolean debug, String logPath) {
    }
}
