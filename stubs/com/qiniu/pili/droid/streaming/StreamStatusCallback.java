// Stand-in for the Qiniu PLDroid streaming SDK's StreamStatusCallback: the stream's figures.
package com.qiniu.pili.droid.streaming;

public interface StreamStatusCallback {
    void notifyStreamStatusChanged(StreamingProfile.StreamStatus status);
}
