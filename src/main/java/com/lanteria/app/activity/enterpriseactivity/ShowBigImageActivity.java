/*
 * Displays one of four built-in sample images, picked by the "sampleNum" extra, and closes when
 * the image is tapped.
 */
package com.lanteria.app.activity.enterpriseactivity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;

import com.lanteria.app.R;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.StatusBarCompat;

public class ShowBigImageActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView, which is why this call comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarCompat.compat(this, Color.parseColor("#a5b4bb"));
        setContentView(R.layout.activity_img_scan);
        // The extra is required, because a switch on a null String throws NullPointerException.
        String numString = getIntent().getStringExtra("sampleNum");
        ImageView img_scan = (ImageView) findViewById(R.id.img_scan);
        int num = -1;
        // "1" to "4" map to indexes 0 to 3; any other value, for example "5", keeps -1, so no
        // image is loaded and the view stays empty.
        switch (numString) {
            case "1":
                num = 0;
                break;
            case "2":
                num = 1;
                break;
            case "3":
                num = 2;
                break;
            case "4":
                num = 3;
                break;
            default:
                break;
        }
        switch (num) {
            case 0:
                GlideUtils.loadPic(this, R.drawable.front_id, img_scan);
                break;
            case 1:
                GlideUtils.loadPic(this, R.drawable.back_id, img_scan);
                break;
            case 2:
                GlideUtils.loadPic(this, R.drawable.hand_id, img_scan);
                break;
            case 3:
                GlideUtils.loadPic(this, R.drawable.enterprise_sample, img_scan);
                break;

        }

        // Tapping anywhere on the image closes the screen.
        img_scan.setOnClickListener(v -> {
                    finish();
                }
        );
    }
}
