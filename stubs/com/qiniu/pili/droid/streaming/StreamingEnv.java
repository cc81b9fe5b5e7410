// Stand-in for the Qiniu PLDroid streaming SDK's StreamingEnv: the SDK's set-up, nothing to load here.
package com.qiniu.pili.droid.streaming;

import android.content.Context;

public final class StreamingEnv {
    private StreamingEnv() {
    }

    public static void init(Context context) {
    }
}
