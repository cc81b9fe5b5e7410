/*
 * Reads the three extras once in onCreate and builds a geo: URI from them when the start button is
 * tapped. Coordinates are shown and sent latitude first, as y then x.
 */
package com.lanteria.app.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.lanteria.app.R;
import com.lanteria.app.base.BaseActivity;

/**
 * Shows a destination passed as ADDRESS_INFO (its name), ADDRESS_X (longitude) and ADDRESS_Y
 * (latitude), and hands it to the device's map application for the route.
 */
public class GDNavigationActivity extends BaseActivity {
    public static final String ADDRESS_INFO = "address_info";
    public static final String ADDRESS_X = "address_x";
    public static final String ADDRESS_Y = "address_y";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gd_navigation);
        ((TextView) findViewById(R.id.tv_screen_title)).setText("位置导航");
        findViewById(R.id.img_screen_back).setOnClickListener(v -> finish());
        // Each extra may be absent; only the name falls back to an empty string.
        String info = getIntent().getStringExtra(ADDRESS_INFO);
        String x = getIntent().getStringExtra(ADDRESS_X);
        String y = getIntent().getStringExtra(ADDRESS_Y);
        ((TextView) findViewById(R.id.tv_navigation_address)).setText(info == null ? "" : info);
        ((TextView) findViewById(R.id.tv_navigation_point)).setText(y + ", " + x);
        findViewById(R.id.tv_navigation_start).setOnClickListener(v -> {
            // The point appears both after geo: and in q, with the encoded name in parentheses as
            // its label; e.g. x 116.4, y 39.9 and name Gate give
            // geo:39.9,116.4?q=39.9,116.4(Gate).
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("geo:" + y + "," + x + "?q=" + y + "," + x + "(" + Uri.encode(info == null ? "" : info) + ")"));
            // resolveActivity returns null when no installed app handles the geo URI, so a toast
            // is shown instead of starting the intent.
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            } else {
                Toast.makeText(this, "未找到地图应用", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
