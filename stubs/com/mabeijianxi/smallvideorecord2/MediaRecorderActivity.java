// Stand-in for small-video-record's MediaRecorderActivity: recording needs the device's camera,
// which the stand-in does not have; the screen says so and going back hands no recording back.
package com.mabeijianxi.smallvideorecord2;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class MediaRecorderActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView message = new TextView(this);
        message.setGravity(Gravity.CENTER);
        message.setText("没有可用的相机");
        setContentView(message);
        setResult(RESULT_CANCELED);
    }
}
