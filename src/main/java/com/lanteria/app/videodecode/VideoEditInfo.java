/*
 * Holds a path and a time value as a serializable pair, and prints both quoted in toString.
 */
package com.lanteria.app.videodecode;

import java.io.Serializable;

public class VideoEditInfo implements Serializable {

    public String path;
    public long time;

    @Override
    public String toString() {
        return "VideoEditInfo{" +
                "path='" + path + '\'' +
                ", time='" + time + '\'' +
                '}';
    }
}
