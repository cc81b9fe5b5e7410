package com.lanteria.app.activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import chuangyuan.ycj.videolibrary.video.ExoUserPlayer;
import chuangyuan.ycj.videolibrary.video.VideoPlayerManager;
import chuangyuan.ycj.videolibrary.widget.VideoPlayerView;
import com.liangfeizc.flowlayout.FlowLayout;
import com.lanteria.app.R;
import com.lanteria.app.activity.brvah.MyFansActivity;
import com.lanteria.app.activity.brvah.MyFollowActivity;
import com.lanteria.app.activity.loginactivity.NewLoginActivity;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.moudel.ZXInfo;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.widget.CircleImageView;
import com.lanteria.app.widget.HorizontalListView;
import com.lanteria.app.widget.MyScrollview;
import com.lanteria.app.widget.ShareTypeView;
import com.lanteria.app.widget.WebViewProgressBar;
import com.lanteria.app.widget.jcplayer.JCVideoPlayer;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Article screen that acts as its own click, page-change and scroll listener. Every view
 * registered with setOnClickListener(this) is handled by this class.
 */
public class ContentActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener, MyScrollview.ISmartScrollChangedListener {
    protected WebView webView;

    private ImageView tv_share;


    private TextView mTvPublisherName;

    private RecyclerView mListviewComment;
    private Button btn_gz;
    private TextView tv_dz;
    /**
     * title
     */
    private TextView mTvTitle, tv_pl;
    private TextView tv_red_zan, tv_red_comment, tv_red_share;
    private ImageView iv_zan;
    private TextView tv_user;
    private TextView tv_time;


    private FlowLayout flowLayout;
    private AutoRelativeLayout rl_red_zan, rl_red_share;
    private View rl_red_commet;
    private View linear_pl;


    protected String mArticel_ID;

    private View view_account;
    private JCVideoPlayer mVideoView;
    private ImageView mImgPlay;


    private CircleImageView ri_img, ri_img1;
    private MyScrollview scll;
    private AutoRelativeLayout rl_reward;
    private AutoLinearLayout rl_dashang;

    private View mReGuangGao;
    private ImageView mImgGuangGao;
    private TextView mTvAdTime;

    private AutoRelativeLayout rl_account;
    private TextView tv_dashang_people, tv_shangyixia, tv_account_name, tv_address;
    private RecyclerView rv_dashang_people;
    private WebViewProgressBar pb;
    private ImageView iv_account_phone;
    private View mTvSeeMore;
    private View mTvLiveIsOver;

    private View mRlTvBot, mBtnResume;
    private TextView mTvTvTitle;
    private VideoPlayerView exo_play_context_id;
    private ExoUserPlayer exoPlayerManager;
    private View mImgFullScreen;

    private LinearLayout linearActivity;
    private TextView tvActivityStart;
    private TextView tvActivityEnd;
    private TextView tvActivityAddress;
    private TextView tvActivityOver;
    private TextView tvActivityConfirm;
    private EditText etActivityName;
    private EditText etActivityPhoneNum;
    private ImageView mImgTitleSc;
    private TextView atlasTitle;

    private View mLinearAddressInfo;
    private TextView mTvAddressInfo;

    private LinearLayout llGiveFabulous;
    private TextView tvGiveFabulous;
    private HorizontalListView mListviewDz;
    private View rlVideoTv;
    private View rlVideoView;
    private View rl_atten;
    private TextView tv_sc;

    private RecyclerView rvImageDes;
    private ShareTypeView mShareTypeView;
    
    private ZXInfo zxinfo;
    private String mStrTitle;

    /**
     * No findViewById result here is checked for null, so each id must exist in the layout set
     * before this runs. The views that send clicks to this activity are tv_activity_confirm,
     * tv_address_info, tv_activity_address, btn_resume, img_title_sc and tv_empty_data.
     */
    private void initViews() {
        rlVideoView = findViewById(R.id.ll_container);
        mVideoView = findViewById(R.id.videocontroller1);
        rlVideoTv = findViewById(R.id.relative_tv);
        mImgPlay = findViewById(R.id.img_play);
        mReGuangGao = findViewById(R.id.re_guang_gao);
        mImgGuangGao = findViewById(R.id.img_guang_gao);
        mTvAdTime = findViewById(R.id.tv_ad_time);
        rl_reward = findViewById(R.id.rl_reward);
        view_account = findViewById(R.id.view_account);
        mTvLiveIsOver = findViewById(R.id.tv_live_is_over);
        mTvSeeMore = findViewById(R.id.tv_scan_more);
        TextView tv_empty_data = findViewById(R.id.tv_empty_data);
        tv_shangyixia = findViewById(R.id.tv_shangyixia);
        tv_dashang_people = findViewById(R.id.tv_dashang_people);
        rv_dashang_people = findViewById(R.id.rv_dashang_people);
        rl_account = findViewById(R.id.rl_account);
        tv_account_name = findViewById(R.id.tv_account_name);
        rl_dashang = findViewById(R.id.rl_dashang);
        tv_address = findViewById(R.id.tv_address);
        iv_account_phone = findViewById(R.id.iv_account_phone);
        exo_play_context_id = findViewById(R.id.exo_play_context_id);
        // The player manager is built right after its view is found, because the builder takes
        // that view. Moving this above the lookup would pass null.
        VideoPlayerManager.Builder builder = new VideoPlayerManager.Builder(0, exo_play_context_id);
        exoPlayerManager = builder.create();
        mTvTvTitle = findViewById(R.id.tv_tv_title);
        mImgFullScreen = findViewById(R.id.img_full_screen);
        mRlTvBot = findViewById(R.id.rl_tv_bot);
        llGiveFabulous = findViewById(R.id.ll_give_fabulous);
        llGiveFabulous.setVisibility(View.GONE);
        tvGiveFabulous = findViewById(R.id.tv_give_fabulous);
        mListviewDz = findViewById(R.id.listview_dz_list);
        mTvTitle = findViewById(R.id.tv_namea);
        rl_atten = findViewById(R.id.rl_attention);
        tv_sc = findViewById(R.id.tv_sc);
        tv_share = findViewById(R.id.tv_share);
        mListviewComment = findViewById(R.id.lv);
        tv_pl = findViewById(R.id.tv_pl);
        linear_pl = findViewById(R.id.linear_pl);
        mTvPublisherName = findViewById(R.id.tv_au);
        tv_user = findViewById(R.id.tv_user);
        rl_red_commet = findViewById(R.id.rl_red_commet);
        tv_red_comment = findViewById(R.id.iv_red_comment);
        flowLayout = findViewById(R.id.flow);
        tv_time = findViewById(R.id.tv_time);
        btn_gz = findViewById(R.id.btn_gz);
        pb = findViewById(R.id.pb);
        ri_img = findViewById(R.id.ri_img);
        ri_img1 = findViewById(R.id.ri_img1);
        tv_dz = findViewById(R.id.tv_dz);
        webView = this.findViewById(R.id.webview);
        // Color 0 is fully transparent, so whatever lies behind the WebView shows through it.
        webView.setBackgroundColor(0);
        rl_red_zan = findViewById(R.id.rl_red_zan);
        iv_zan = findViewById(R.id.iv_zan);
        tv_red_zan = findViewById(R.id.tv_red_zan);
        rl_red_share = findViewById(R.id.rl_red_share);
        tv_red_share = findViewById(R.id.tv_red_share);
        scll = findViewById(R.id.scll);
        linearActivity = (LinearLayout) findViewById(R.id.linear_activity);
        tvActivityStart = (TextView) findViewById(R.id.tv_activity_start);
        tvActivityEnd = (TextView) findViewById(R.id.tv_activity_end);
        tvActivityAddress = (TextView) findViewById(R.id.tv_activity_address);
        tvActivityOver = (TextView) findViewById(R.id.tv_activity_over);
        tvActivityConfirm = (TextView) findViewById(R.id.tv_activity_confirm);
        tvActivityConfirm.setOnClickListener(this);
        etActivityName = (EditText) findViewById(R.id.et_activity_name);
        etActivityPhoneNum = (EditText) findViewById(R.id.et_activity_phone_num);

        mImgTitleSc = (ImageView) findViewById(R.id.img_title_sc);
        rvImageDes = (RecyclerView) findViewById(R.id.rv_image_des);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvImageDes.setLayoutManager(layoutManager);
        atlasTitle = (TextView) findViewById(R.id.tv_atlas_title);
        mLinearAddressInfo = findViewById(R.id.linear_address_info);
        mLinearAddressInfo.setVisibility(View.GONE);
        mTvAddressInfo = (TextView) findViewById(R.id.tv_address_info);
        // This has the same id as the tvActivityAddress field, so the listener lands on that same
        // view.
        View tvActivityAddress = findViewById(R.id.tv_activity_address);
        mTvAddressInfo.setOnClickListener(this);
        tvActivityAddress.setOnClickListener(this);
        mBtnResume = findViewById(R.id.btn_resume);
        mBtnResume.setOnClickListener(this);

        mImgTitleSc.setOnClickListener(this);
        tv_empty_data.setOnClickListener(this);
        mShareTypeView = findViewById(R.id.share_type_view);
        mShareTypeView.setVisibility(View.VISIBLE);
    }

    //压缩图片到20kb
    public File compressImage(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality starts at 100 and drops by 10 each pass, so the JPEG is encoded at most eleven
        // times, at 100, 90 and so on down to 0. The size check divides by 1024 with integer
        // division, so anything up to 21,503 bytes counts as 20 KB and stops the loop. If quality
        // 0 is still larger, that output is kept anyway.
        int options = 100;
        //原图大小
        image.compress(Bitmap.CompressFormat.JPEG, options, baos);
        //判断大小,循环压缩
        while (baos.toByteArray().length / 1024 > 20 && options > 0) {
            //重置baos即清空baos
            baos.reset();
            //再次压缩
            options -= 10;
            //将压缩一次后的数据放入baos中
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
        }
        // 获取时间
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        // The name only goes down to the second, so two calls within the same second write the
        // same file, and the later one replaces the earlier.
        String datestr = sdf.format(new Date(System.currentTimeMillis()));//获取系统当前时间
        // Opening the stream throws FileNotFoundException when this location cannot be written.
        // That exception is caught below.
        File file = new File(Environment.getExternalStorageDirectory(), datestr + ".png");
        FileOutputStream fos = null;
        try {
            // 创建输出流
            fos = new FileOutputStream(file);
            try {
                //将压缩后的图片写到文件里
                fos.write(baos.toByteArray());
                fos.flush();
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        Log.d("=-=-=-=-=-", "compressImage: " + file);
        // The File is returned even when opening or writing it failed. The failure only reaches
        // the log, and the caller gets a path that may not exist or may hold no data.
        return file;
    }

    private void share(Bitmap bitmap) {
        // This assumes zxinfo is already loaded with at least one entry. Its first item supplies
        // the link, the title for the intents and the description for every share target.
        UMWeb web = new UMWeb(zxinfo.getData().get(0).getUrl());
        UMImage image = new UMImage(this, bitmap);
        // The thumbnail is the file written by compressImage, not the bitmap itself, so every
        // share writes one more file to external storage.
        UMImage thumb = new UMImage(this, compressImage(bitmap));
        image.setThumb(thumb);
        web.setThumb(thumb);  //缩略图
        web.setTitle(mStrTitle);//标题
        // An empty introduction falls back to the title, so the description is never left blank
        // when the title is set.
        web.setDescription(zxinfo.getData().get(0).getIntroduction().equals("") ? mStrTitle : zxinfo.getData().get(0).getIntroduction());//描述
        Log.d("分享", mStrTitle + zxinfo.getData().get(0).getUrl());
        new ShareAction(ContentActivity.this)
                .withMedia(web)
                .withText(mStrTitle)
                .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE)
                .addButton("举报", "umeng_sharebutton_custom", "jubao", "jubao")
                .setShareboardclickCallback((snsPlatform, share_media) -> {
                    // Buttons are told apart by their label text, so these strings must match the
                    // labels on the share board exactly, including the custom 举报 button added
                    // above.
                    if (snsPlatform.mShowWord.equals("举报")) {
                        Intent intent = new Intent(ContentActivity.this, NewWebActivity.class);
                        intent.putExtra("id", mArticel_ID);
                        startActivity(intent);
                    } else if (snsPlatform.mShowWord.equals("我的粉丝")) {
                        // An empty stored USER_ID means not logged in. The user is sent to login
                        // and nothing else happens for this button.
                        if (SPUtils.getPrefString(this, "USER_ID", "").equals("")) {//未登录则直接进入登录页面

                            startActivity(new Intent(ContentActivity.this, NewLoginActivity.class));
                        } else if (SPUtils.getPrefString(getApplicationContext(), "BIT_AUTH", "").equals("True") || SPUtils.getPrefString(getApplicationContext(), "BIT_AUTH", "").equals("1")) {
                            Intent intent = new Intent(ContentActivity.this, MyFansActivity.class);
                            intent.putExtra("from", "art");
                            intent.putExtra("id", mArticel_ID);
                            intent.putExtra("content_title", zxinfo.getData().get(0).getTitle());
                            intent.putExtra("type", "0");
                            startActivity(intent);
                        } else {
                            Toast.makeText(ContentActivity.this, getResources().getString(R.string.sccount_not_share_fans), Toast.LENGTH_SHORT).show();
                        }

                    } else if (snsPlatform.mShowWord.equals("我的关注")) {
                        if (SPUtils.getPrefString(this, "USER_ID", "").equals("")) {//未登录则直接进入登录页面
                            startActivity(new Intent(ContentActivity.this, NewLoginActivity.class));
                        } else if (SPUtils.getPrefString(getApplicationContext(), "BIT_AUTH", "").equals("True") || SPUtils.getPrefString(getApplicationContext(), "BIT_AUTH", "").equals("1")) {
                            Intent intent = new Intent(ContentActivity.this, MyFollowActivity.class);
                            intent.putExtra("id", mArticel_ID);
                            intent.putExtra("content_title", zxinfo.getData().get(0).getTitle());
                            intent.putExtra("from", "art");
                            intent.putExtra("type", "0");
                            startActivity(intent);
                        } else {
                            Toast.makeText(ContentActivity.this, getResources().getString(R.string.sccount_not_share_follow), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        //执行直接分享
                        new ShareAction(ContentActivity.this)
                                .withMedia(web)
                                .withText(mStrTitle)
                                .setPlatform(share_media)
                                .setCallback(new UMShareListener() {
                                    // All four callbacks are empty, so the start, success, failure
                                    // and cancel of a direct share give no feedback from this
                                    // screen.
                                    @Override
                                    public void onStart(SHARE_MEDIA platform) {
                                    }

                                    @Override
                                    public void onResult(SHARE_MEDIA platform) {
                                    }

                                    @Override
                                    public void onError(SHARE_MEDIA platform, Throwable t) {
                                    }

                                    @Override
                                    public void onCancel(SHARE_MEDIA platform) {
                                    }
                                })
                                .share();
                    }
                })
                .open();
    }
}
