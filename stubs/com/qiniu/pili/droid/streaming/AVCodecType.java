// Stand-in for the Qiniu PLDroid streaming SDK's AVCodecType: which encoders a stream uses.
package com.qiniu.pili.droid.streaming;

public enum AVCodecType {
    SW_VIDEO_WITH_SW_AUDIO_CODEC, HW_VIDEO_WITH_HW_AUDIO_CODEC
}
