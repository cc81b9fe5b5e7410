/*
 * Keeps the last location in mLocation, which getMapLocationSuccess sets, and all three choice
 * handlers read it before passing through choose(). Nothing can be picked until a location has
 * arrived. choose() builds two PoiItems that share the device's latitude and longitude and differ
 * only in title and snippet, then sets the result and closes the screen.
 */
package com.lanteria.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.lanteria.app.R;
import com.lanteria.app.base.BaseActivity;

/**
 * Picks a place for the caller. It locates the device, then offers the located place, a place
 * name typed by the user at that position, or "不显示位置" (R.string.secret_position). The
 * result (RESULT_OK) holds "user_address" (the device's position), "choose_address" (the chosen
 * place, whose toString() is its name) and "choose_address_details" (its address text).
 */
public class GDLocationActivity extends BaseActivity {
    /**
     * Shows the located area name and address; a tap on it picks the located place.
     */
    private TextView mTvCurrent;
    private EditText mEtName;
    /**
     * Null until the first location callback; every handler checks it because choose() reads
     * latitude, longitude and address from it.
     */
    private AMapLocation mLocation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gd_location);
        ((TextView) findViewById(R.id.tv_screen_title)).setText("选择位置");
        findViewById(R.id.img_screen_back).setOnClickListener(v -> finish());
        mTvCurrent = findViewById(R.id.tv_location_current);
        mEtName = findViewById(R.id.et_location_name);
        // The name is the AOI name, or the street address when the AOI name is empty; details is
        // always the address.
        mTvCurrent.setOnClickListener(v -> {
            if (mLocation != null) {
                String name = TextUtils.isEmpty(mLocation.getAoiName()) ? mLocation.getAddress() : mLocation.getAoiName();
                choose(name, mLocation.getAddress());
            }
        });
        // A typed name also needs a location. With no location or an empty name, the same waiting
        // toast is shown and nothing is returned. Details are the address with the name appended
        // and no separator, e.g. "1 Main St" and "Gate B" give "1 Main StGate B".
        findViewById(R.id.tv_location_confirm).setOnClickListener(v -> {
            String name = mEtName.getText().toString().trim();
            if (mLocation == null || TextUtils.isEmpty(name)) {
                Toast.makeText(this, "定位中，请稍后", Toast.LENGTH_SHORT).show();
                return;
            }
            choose(name, mLocation.getAddress() + name);
        });
        // The hidden-position choice uses the same string as both name and details, but still
        // carries the device's coordinates, so it also waits for a location.
        findViewById(R.id.tv_location_secret).setOnClickListener(v -> {
            if (mLocation != null) {
                choose(getString(R.string.secret_position), getString(R.string.secret_position));
            }
        });
        // Comes after the views are bound, because the location callback writes to mTvCurrent.
        appStart();
    }

    @Override
    public void getMapLocationSuccess(AMapLocation aMapLocation) {
        super.getMapLocationSuccess(aMapLocation);
        mLocation = aMapLocation;
        // Each callback replaces the previous location, so a later choice uses the newest fix.
        mTvCurrent.setText(aMapLocation.getAoiName() + "\n" + aMapLocation.getAddress());
    }

    /**
     * The empty first PoiItem argument is its id; user_address repeats the address as both title
     * and snippet.
     */
    private void choose(String name, String details) {
        LatLonPoint point = new LatLonPoint(mLocation.getLatitude(), mLocation.getLongitude());
        Intent data = new Intent();
        data.putExtra("user_address", new PoiItem("", point, mLocation.getAddress(), mLocation.getAddress()));
        data.putExtra("choose_address", new PoiItem("", point, name, details));
        data.putExtra("choose_address_details", details);
        setResult(RESULT_OK, data);
        finish();
    }
}
