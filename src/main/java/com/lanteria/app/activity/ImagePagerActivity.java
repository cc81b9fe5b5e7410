package com.lanteria.app.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanteria.app.R;
import com.lanteria.app.utils.GlideUtils;

import java.util.ArrayList;

/**
 * Pages through the pictures passed as "image_urls" (a list of URLs), starting at "image_index".
 * The arrows move to the previous and next picture; a tap on the picture closes the screen.
 */
public class ImagePagerActivity extends Activity {
    private ArrayList<String> mUrls;
    private int mIndex;
    private ImageView mImage;
    private TextView mTvIndicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_pager);
        mUrls = getIntent().getStringArrayListExtra("image_urls");
        if (mUrls == null) {
            mUrls = new ArrayList<>();
        }
        mIndex = Math.max(0, Math.min(getIntent().getIntExtra("image_index", 0), mUrls.size() - 1));
        mImage = findViewById(R.id.img_pager_picture);
        mTvIndicator = findViewById(R.id.tv_pager_indicator);
        mImage.setOnClickListener(v -> finish());
        findViewById(R.id.tv_pager_previous).setOnClickListener(v -> show(mIndex - 1));
        findViewById(R.id.tv_pager_next).setOnClickListener(v -> show(mIndex + 1));
        show(mIndex);
    }

    private void show(int index) {
        if (index < 0 || index >= mUrls.size()) {
            return;
        }
        mIndex = index;
        GlideUtils.loadPic(this, mUrls.get(index), mImage, true);
        mTvIndicator.setText((index + 1) + "/" + mUrls.size());
    }
}
