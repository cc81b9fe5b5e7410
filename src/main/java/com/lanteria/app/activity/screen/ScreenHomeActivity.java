package com.lanteria.app.activity.screen;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.lanteria.app.R;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.utils.SPUtils;

import java.util.ArrayList;

/**
 * Entry of the screen-device part ("筛单"), opened from the publish grid: the member's devices,
 * the album to push from, a new picture to upload, and the brands the member has applied for.
 */
public class ScreenHomeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_home);
        ((TextView) findViewById(R.id.tv_screen_title)).setText("筛单");
        findViewById(R.id.img_screen_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_screen_home_equip).setOnClickListener(v ->
                startActivity(new Intent(this, ScreenEquipManageActivity.class)));
        findViewById(R.id.tv_screen_home_album).setOnClickListener(v ->
                startActivity(new Intent(this, AlbumListActivity.class)));
        findViewById(R.id.tv_screen_home_upload).setOnClickListener(v ->
                startActivity(new Intent(this, ScreenUpdateImgActivity.class).putStringArrayListExtra("imgs", new ArrayList<>())));
        findViewById(R.id.tv_screen_home_brand).setOnClickListener(v ->
                startActivity(new Intent(this, ScreenBrandActivity.class)
                        .putExtra("USER_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""))));
    }
}
