// Stand-in for lib_zxing's CaptureActivity: scanning needs the device's camera, so the scan result
// is the one the host passes in through the system property zxing.scan.result. With one, the
// screen hands it back as "result_string" (result_type 1); with none, the scan is cancelled.
package com.uuzuche.lib_zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CaptureActivity extends Activity {
    private static final int RESULT_SUCCESS = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String scanned = System.getProperty("zxing.scan.result");
        if (scanned != null) {
            Bundle result = new Bundle();
            result.putInt("result_type", RESULT_SUCCESS);
            result.putString("result_string", scanned);
            setResult(RESULT_OK, new Intent().putExtras(result));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
