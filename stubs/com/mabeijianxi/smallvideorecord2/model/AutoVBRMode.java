// Stand-in for small-video-record's AutoVBRMode: the encoder's quality and speed.
package com.mabeijianxi.smallvideorecord2.model;

import java.io.Serializable;

public class AutoVBRMode implements Serializable {
    private final int crf;
    private String velocity;

    public AutoVBRMode(int crf) {
        this.crf = crf;
    }

    public void setVelocity(String velocity) {
        this.velocity = velocity;
    }
}
