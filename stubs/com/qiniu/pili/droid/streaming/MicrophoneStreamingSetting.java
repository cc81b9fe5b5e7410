// Stand-in for the Qiniu PLDroid streaming SDK's MicrophoneStreamingSetting: the microphone is the device's part.
package com.qiniu.pili.droid.streaming;

public class MicrophoneStreamingSetting {
    public MicrophoneStreamingSetting setBluetoothSCOEnabled(boolean enabled) {
        return this;
    }
}
