/*
 * Samples ten frames spread evenly over a video and shows them as a row of thumbnails. onCreate
 * stores the videoUri extra and binds the views through initView. getVideoThumbnail opens the path
 * with MediaMetadataRetriever, keeps each frame in bitmaps and passes it to addImgView, which
 * appends a square image to idSeekBarLayout. Views must be bound before thumbnails are added,
 * since addImgView writes into idSeekBarLayout.
 */
package com.lanteria.app.activity.video;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanteria.app.R;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.imageselector.view.SquareImageView;
import com.lanteria.app.videodecode.VideoEditAdapter;
import com.lanteria.app.widget.WebViewProgressBar;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoLinearLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class VideoScreenshotsActivity extends BaseActivity {
    private WebViewProgressBar pb;
    private TextView ok;
    private TextView cancel;
    private AutoFrameLayout layoutBottom;
    private AutoLinearLayout idSeekBarLayout;
    private ImageView positionIcon;
    private AutoLinearLayout ll;
    private AutoFrameLayout fl;
    private ImageView ivPic;
    private String videoUri;
    /**
     * Frames from getVideoThumbnail, in sampling order; the list only grows, so calling it twice
     * keeps both sets.
     */
    private List<Bitmap> bitmaps = new ArrayList<>();
    private VideoEditAdapter videoEditAdapter;

    private int wWidth;
    private int iWidth;
    private int tWidth;
    private int[] arrayWidth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videoscreenshot);
        videoUri = getIntent().getStringExtra("videoUri");
        initView();
    }

    /**
     * 按时长均分取十帧缩略图
     */
    public void getVideoThumbnail(String videoPath) {
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        try {
            media.setDataSource(videoPath); // videoPath 视频的路径
            // The duration comes back as a millisecond string, or null when the key is missing;
            // Integer.valueOf(null) throws NumberFormatException, which is caught below as a
            // RuntimeException, so no frames are added.
            String w = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            int duration = Integer.valueOf(w).intValue() / 1000;
            // Gap between samples in milliseconds: the duration split into ten. For a 50,000 ms
            // video mTime is 5000, so frames are taken at 5 s, 10 s, … 50 s; the first sample is
            // one gap in and the last one lands on the end.
            int mTime = Integer.valueOf(w).intValue() / 10;

            for (int i = 1; i <= 10; i++) {
                // getFrameAtTime takes microseconds, hence the factor 1000. The product is a long,
                // so it stays in range for long videos.
                Bitmap bitmap = media.getFrameAtTime((long) i * mTime * 1000, MediaMetadataRetriever.OPTION_CLOSEST);
                bitmaps.add(bitmap);
                addImgView(bitmap);
            }

        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        } catch (RuntimeException ex) {
            ex.printStackTrace();
        } finally {
            // Release runs in finally, so the retriever is freed whether sampling succeeded or
            // threw.
            try {
                media.release();
            } catch (RuntimeException | IOException ex) {
                ex.printStackTrace();
            }
        }


    }

    //添加底部缩略图
    public void addImgView(Bitmap bmpd) {
        SquareImageView imageView = new SquareImageView(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Weight 1 on every thumbnail makes the layout share its spare space equally among them.
        params.weight = 1;
        imageView.setLayoutParams(params);
        imageView.setImageBitmap(bmpd);
        idSeekBarLayout.addView(imageView);
    }

    private void initView(){
        ll = (AutoLinearLayout)findViewById(R.id.ll);
        ok = (TextView)findViewById(R.id.ok);
        cancel = (TextView)findViewById(R.id.cancel);
        fl = (AutoFrameLayout)findViewById(R.id.fl);
        ivPic = (ImageView)findViewById(R.id.iv_pic);
        idSeekBarLayout = (AutoLinearLayout)findViewById(R.id.id_seek_bar_layout);
    }
}
