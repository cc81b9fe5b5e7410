package com.lanteria.app.activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.viewpager.widget.ViewPager;
import com.liangfeizc.flowlayout.FlowLayout;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.callback.ArticleInfoCallBack;
import com.lanteria.app.moudel.ZXInfo;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.ShowDialogUtils;
import com.lanteria.app.utils.TimeFormatUtils;
import com.lanteria.app.utils.ToastUtils;
import com.lanteria.app.v2.activity.MySearchResultActivity;
import com.lanteria.app.widget.CircleImageView;
import com.lanteria.app.widget.MyScrollview;
import com.lanteria.app.widget.jcplayer.JCVideoPlayer;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * Article detail screen. It loads one article by ID, then fills the author header, counters, tags,
 * address and either a live stream or an m3u8 player. Web-link and shop articles are sent to web
 * screens instead.
 */
public class ContentActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener, MyScrollview.ISmartScrollChangedListener {

    private CircleImageView ri_img;
    private CircleImageView ri_img1;
    private TextView tv_user;
    private TextView tv_dz;
    private TextView tv_sc;
    private Button btn_gz;
    private ImageView iv_zan;
    private TextView tv_time;
    private FlowLayout flowLayout;
    private TextView tv_red_zan;    //点赞红点提示消息
    private TextView tv_red_comment;
    private ImageView mImgTitleSc;
    private int mCommentsNum, mPraiseNum;
    private AutoLinearLayout rl_dashang;//打赏布局
    private LinearLayout llGiveFabulous; //点赞打赏布局
    private View mLinearAddressInfo, rlVideoTv, rlVideoView;
    private String member, mAddressInfo, mAddressX, mAddressY;
    private String vodUrl, mUserId, int_type, bitCreateGroup;
    private String mStrTitle, mVideoPicUrl, mAccountID, mUserGroupId, mVideoTitle, mStrTvPath, mReviewId;
    private JCVideoPlayer mVideoView;
    private TextView tv_red_share;
    private ZXInfo zxinfo, getArticlInfo;
    private String mCommentsMemberID;
    protected String mArticel_ID;
    private TextView mTvAddressInfo, mTvPublisherName, mTvTitle, mTvTvTitle;
    private View mTvSeeMore;
    private boolean flagIsLive;//是否为直播
    protected WebView webView;

    /**
     * Posts GetArticlInfo for mArticel_ID, with the language, the logged-in member, the parent
     * member and an optional replay ID, and binds the reply to the views. A progress dialog stays
     * open until a reply or error arrives.
     */
    private void connect() {
        ShowDialogUtils.showProgressDialog(this);
        Map<String, String> FinalMap = new HashMap();
        FinalMap.put("OP", "GetArticlInfo");
        FinalMap.put("Account_ID", "" + mAccountID);
        FinalMap.put("user_Group_ID", mUserGroupId);
        FinalMap.put("ID", mArticel_ID);
        // Only a locale whose country is "CN" sends "zh". Every other locale, zh_TW included,
        // sends "en".
        String lang = "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en");
        FinalMap.put("lang", lang);
        FinalMap.put("Member_ID", "" + SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        FinalMap.put("Member_ID_Parent", SPUtils.getPrefString(this, "PARENT_ID", ""));
        FinalMap.put("APPType", "android");
        FinalMap.put("PlantType", "1");
        // Live_ID is sent only when a review ID was passed in, so the server returns that replay.
        if (mReviewId != null && !mReviewId.equals("")) {
            FinalMap.put("Live_ID", "" + mReviewId);
        }
        OkHttpUtils.post().params(FinalMap).url(Constants.LIVEZX).build().execute(new ArticleInfoCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On failure the empty-data text replaces the page and the progress dialog closes.
                findViewById(R.id.tv_empty_data).setVisibility(View.VISIBLE);
                ShowDialogUtils.dismissProgressDialog();
            }

            @Override
            public void onResponse(ZXInfo response, int id) {
                // The reply can arrive after the screen is closed. Touching views or starting
                // activities on a destroyed activity must be avoided.
                if (isDestroyed()) {
                    return;
                }
                ShowDialogUtils.dismissProgressDialog();
                if (response != null) {
                    try {
                        findViewById(R.id.view_empty).setVisibility(View.GONE);
                        findViewById(R.id.tv_empty_data).setVisibility(View.GONE);
                        zxinfo = response;
                        // Only the first data entry is used. An empty list throws
                        // IndexOutOfBoundsException, which the catch for
                        // Resources.NotFoundException does not handle.
                        final ZXInfo.Data data = zxinfo.getData().get(0);
                        // Since Int_type is set to 10 and IsLive to "1" here, before anything
                        // reads them, int_type becomes "10" below. That means the checks for types
                        // "3", "5", "7" and "2" and for Int_type 9 all compare against 10, and any
                        // non-empty VodUrl takes the live branch.
                        zxinfo.getData().get(0).setInt_type(10);
                        zxinfo.getData().get(0).setIsLive("1");
                        data.setInt_type(10);
                        data.setIsLive("1");
                        // An article with its own URL is shown in the web activity and this screen
                        // finishes.
                        if (data.getGetUrl() != null && !data.getGetUrl().equals("")) {
                            startActivity(new Intent(ContentActivity.this, ContentWebActivity.class).putExtra("WEB_TITLE", ""+data.getTitle()).putExtra("AD_ARTICLE_ID", ""+data.getID()).putExtra("GOODS_SHOP_URL", ""+data.getGetUrl()).putExtra("IMAGE_URL", ""+data.getPicUrl()).putExtra("CONTENT", ""+data.getIntroduction()));
                            finish();
                        }

                        connectCom();
                        GetArticleReward();

                        mStrTitle = data.getTitle();
                        setShareType();
                        member = data.getMember_ID();
                        String KeyboardFlag = getIntent().getStringExtra("call_keyboard");//标识是否有键盘进入
                        if (KeyboardFlag != null && !KeyboardFlag.equals("")) {
                            // A non-empty "call_keyboard" extra opens the bottom input at once,
                            // addressed to the author.
                            show(member, "", "", "bottom", 0);
                        }
                        mCommentsMemberID = data.getMember_ID();

                        int_type = "" + data.getInt_type();
                        mUserGroupId = data.getUser_Group_ID();
                        mAccountID = data.getAccount_ID();

                        //登录者的ID
                        mUserId = SPUtils.getPrefString(getApplicationContext(), "USER_ID"+mUserGroupId, "");
                        if(SPUtils.getPrefString(getApplicationContext(), "USER_ID", "").equals("")){
                            mUserId="";
                        }else {
                            getMemberID();
                        }

                        // Type 3 is a shop item. It opens in the shop web view and returns, so
                        // nothing else is bound.
                        if (int_type.equals("3")) {
                            Intent gotoit = new Intent(ContentActivity.this, ShopGoodsWebActivity.class);
                            gotoit.putExtra("WEB_TITLE", "");
                            gotoit.putExtra("AD_ARTICLE_ID", "" + data.getID());
                            gotoit.putExtra("GOODS_SHOP_URL", "" + data.getUrl());
                            startActivity(gotoit);
                            overridePendingTransition(R.anim.fade, R.anim.hold);
                            finish();
                            return;
                        }
                        // The reward layout is shown only when Bit_Reward is 1 and is not hidden
                        // again here.
                        if (zxinfo.getData().get(0).getBit_Reward() == 1) {//如果资讯允许打赏的话那就显示打赏布局
                            rl_dashang.setVisibility(View.VISIBLE);
                        }
                        vodUrl = data.getVodUrl();
                        // Only the first of the '|'-separated pictures is used as the video cover,
                        // e.g. "a.jpg|b.jpg" gives "a.jpg".
                        mVideoPicUrl = data.getPicUrl().split("\\|")[0];
                        mVideoTitle = data.getTitle();
                        // A failure inside initActivity is logged and the rest of the page still
                        // binds.
                        try {
                            initActivity(response);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        initDatasFromNet();
                        getAccountTrue();
                        // The HTML body is loaded with an about:blank base.
                        webView.loadDataWithBaseURL("about:blank", getNewContent(response.getData().get(0).getDescription()), "text/html", "utf-8", null);
                        btn_gz.setVisibility(View.VISIBLE);
                        // Authors do not see a follow button on their own articles.
                        if (SPUtils.getPrefString(ContentActivity.this, "USER_ID", "").equals(member)) {
                            btn_gz.setVisibility(View.GONE);
                        }
                        //点赞打赏布局数据
                        tv_dz.setVisibility(View.VISIBLE);
                        tv_sc.setVisibility(View.VISIBLE);

                        Log.d("网页", "" + response.getData().get(0).getDescription());
                        if (int_type.equals("7")) {
                            webView.loadDataWithBaseURL("about:blank", getNewContent(response.getData().get(0).getDescription()), "text/html", "utf-8", null);
                        }
                        if (response.getData().get(0).getLable() != null && !response.getData().get(0).getLable().equals("")) {      //标签转流式布局集
                            String str = response.getData().get(0).getLable();
                            final String s[] = str.split(",");
                            // Each comma-separated label becomes a clickable tag that searches for
                            // that text. "a,b" gives two tags, and "a,,b" gives an empty middle
                            // tag. The index is copied to a final local so the lambda can capture
                            // it.
                            for (int i = 0; i < s.length; i++) {
                                TextView bqwz = new TextView(ContentActivity.this);
                                bqwz.setText(s[i]);
                                bqwz.setTextColor(getResources().getColor(R.color.gray));
                                bqwz.setBackgroundResource(R.drawable.btn_shape_bq);
                                final int finalI = i;
                                bqwz.setOnClickListener(v -> {
                                    startActivity(new Intent(ContentActivity.this, MySearchResultActivity.class).putExtra("keyword", ""+s[finalI]));
                                });
                                bqwz.setPadding(30, 10, 30, 10);
                                flowLayout.addView(bqwz);
                            }
                        }
                        llGiveFabulous.setVisibility(View.VISIBLE);
                        // Every '-' in PubDate is replaced by '/' before formatting.
                        tv_time.setText("" + TimeFormatUtils.getDate(getApplicationContext(), data.getPubDate().replace("-", "/")) + "        " + data.getInt_hist() + "次阅读");
                        GlideUtils.loadHead(ContentActivity.this, data.getHeadimgurl(), ri_img);

                        mPraiseNum = data.getInt_Praise();
                        mCommentsNum = zxinfo.getData().get(0).getInt_Comments();
                        // Badges appear only for positive counts. The text is set either way, and
                        // none is hidden again here.
                        if (mCommentsNum > 0) {
                            tv_red_comment.setVisibility(View.VISIBLE);     //评论
                        }
                        tv_red_comment.setText("" + mCommentsNum);
                        if (data.getInt_Praise() > 0) {
                            tv_red_zan.setVisibility(View.VISIBLE);     //赞
                        }
                        // Counts over 99 show as "99+" in smaller text, e.g. 150 shows "99+".
                        if (data.getInt_Praise() > 99) {
                            tv_red_zan.setText("99+");
                            tv_red_zan.setTextSize(6);
                        } else {
                            tv_red_zan.setText("" + data.getInt_Praise());
                        }
                        if (data.getInt_Share() > 0) {
                            tv_red_share.setVisibility(View.VISIBLE);       //分享
                        }
                        tv_red_share.setText("" + data.getInt_Share());

                        final String name = data.getName();
                        final String headimgurl = data.getHeadimgurl();
                        // The name and avatar in the second header are filled one second later.
                        // The Handler can fire after the activity is gone, so the check is
                        // repeated.
                        new Handler().postDelayed(() -> {
                            if (isDestroyed()) {
                                return;
                            }
                            tv_user.setText(name);
                            GlideUtils.loadHead(ContentActivity.this, headimgurl, ri_img1);
                        }, 1000);

                        mTvPublisherName.setText(name);
                        mTvTitle.setText(mStrTitle);

                        if (data.getIsAttentionMember() == 0) {      //关注
                            Log.i("msg", "获取getIsAttentionMember值为" + data.getIsAttentionMember());
                            btn_gz.setText(getResources().getText(R.string.jiaguanzhu));
                        } else {
                            btn_gz.setText(getResources().getText(R.string.yiguanzhu));
                            btn_gz.setTextColor(getResources().getColor(R.color.gray));
                            btn_gz.setBackgroundResource(R.drawable.content_gz_bg_0);
                        }
                        // The boolean is kept as "1" or "0".
                        bitCreateGroup = data.getBit_create_group() ? "1" : "0";
                        if (data.getIsPraise() == 1) {         //点赞
                            tv_dz.setText(getResources().getText(R.string.yidianzan));
                            tv_dz.setTextColor(Color.RED);
                            Drawable drawableLeft = getResources().getDrawable(R.drawable.lx_dz);
                            Drawable drawableLefts = getResources().getDrawable(R.drawable.lx_dzz);
                            // The filled icon is given the outline icon's size so the label keeps
                            // its layout. setCompoundDrawables draws nothing without bounds.
                            drawableLefts.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
                            tv_dz.setCompoundDrawables(drawableLefts, null, null, null);
                            iv_zan.setImageResource(R.drawable.lx_dzz);
                        }

                        if (data.getIsAttention() == 1) {       //收藏
                            tv_sc.setText(getResources().getText(R.string.yishoucang));
                            tv_sc.setTextColor(Color.RED);
                            Drawable drawable = getResources().getDrawable(R.drawable.lx_s11c);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            tv_sc.setCompoundDrawables(drawable, null, null, null);
                            mImgTitleSc.setImageResource(R.drawable.item_sc_1);
                        }
                        Log.d("网页", "" + response.getData().get(0).getDescription());
                        getContent(response.getData().get(0).getDescription());

                        mAddressInfo = data.getAddress();
                        mAddressX = "" + data.getAddress_X();
                        mAddressY = "" + data.getAddress_Y();
                        // The address row shows only for a non-empty address, and never for type
                        // "5".
                        if (mAddressInfo != null && mAddressInfo.length() > 0) {
                            mTvAddressInfo.setText(mAddressInfo);
                            if (int_type.equals("5")) {
                                mLinearAddressInfo.setVisibility(View.GONE);
                            } else {
                                mLinearAddressInfo.setVisibility(View.VISIBLE);     //添加位置
                            }
                        } else {
                            mLinearAddressInfo.setVisibility(View.GONE);
                        }

                        if (zxinfo.getData().get(0).getInt_type() == 9) {
                            getGuangGao();      //查看资讯直播广告
                            rlVideoTv.setVisibility(View.VISIBLE);
                            // The TV stream path is the first '|' segment of OtherParameter. The
                            // screen stays on while it plays.
                            mStrTvPath = "" + zxinfo.getData().get(0).getOtherParameter().split("\\|")[0];
                            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        } else {
                            rlVideoTv.setVisibility(View.GONE);
                        }
                        if (!zxinfo.getData().get(0).getVodUrl().equals("")) {
                            if (zxinfo.getData().get(0).getIsLive().equals("1")) {
                                flagIsLive = true;
                                getGuangGao();      //查看资讯直播广告
                                rlVideoTv.setVisibility(View.VISIBLE);
                                String pathUrl = "rtmp:\\/\\/live-publish.example\\/lives\\/3098170?nonce=1590049636&token=YOUR_STREAM_TOKEN";
                                // The split pieces of pathUrl decide which VodUrl segment is the
                                // stream. With one piece the first segment is used, with more the
                                // second.
                                String strLiveUrl[] = pathUrl.split("\\|");
                                if (strLiveUrl.length > 1) {
                                    mStrTvPath = zxinfo.getData().get(0).getVodUrl().split("\\|")[1];
                                } else if (strLiveUrl.length == 1) {
                                    mStrTvPath = zxinfo.getData().get(0).getVodUrl().split("\\|")[0];
                                }
                                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                            } else {
                                try {
                                    if (!int_type.equals("2")) {
                                        rlVideoTv.setVisibility(View.GONE);
                                        rlVideoView.setVisibility(View.VISIBLE);
                                        String vodUrl2 = "";
                                        // The last '|' segment containing "m3u8" wins. If none
                                        // matches, vodUrl2 stays "", substring(0, -1) throws, and
                                        // the surrounding catch skips the player setup.
                                        for (int i = 0; i < vodUrl.split("\\|").length; i++) {
                                            if (vodUrl.split("\\|")[i].contains("m3u8")) {
                                                vodUrl2 = vodUrl.split("\\|")[i];
                                            }
                                        }
                                        // The file name between the last '/' and the last '.' is
                                        // URL-encoded. For example, ".../my video.m3u8" gives "my
                                        // video", encoded as "my+video". replace() swaps every
                                        // occurrence of that name in the URL, not just the last
                                        // path part.
                                        String resultNameBefore22 = vodUrl2.substring(vodUrl2.lastIndexOf("/") + 1, vodUrl2.lastIndexOf("."));
                                        String resultUrl2 = URLEncoder.encode(resultNameBefore22);
                                        vodUrl = vodUrl2.replace(resultNameBefore22, resultUrl2);       //替换url中的中文
                                        mVideoView.setUp(vodUrl, mVideoTitle, getArticlInfo.getData().get(0).getVideoScreen());
                                        mVideoView.setIsLived(true);
                                        mVideoView.setFromReview();
                                        // Clicking the start view starts playback as a tap would.
                                        mVideoView.ivStart.callOnClick();
                                        setVideoGood(getArticlInfo.getData().get(0).getInt_Product(), getArticlInfo.getData().get(0).getID());
                                        GlideUtils.loadPic(ContentActivity.this, mVideoPicUrl, mVideoView.ivThumb);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        mTvTvTitle.setText("" + zxinfo.getData().get(0).getTitle());

                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }
                    // The playback branch runs outside the try, so a failure here is not caught. A
                    // non-empty "vod_url" extra overrides the server VodUrl. A URL with no '.'
                    // after its last '/' makes substring throw.
                    if (mReviewId != null && !mReviewId.equals("")) {//为回放视频页面
                        rlVideoTv.setVisibility(View.GONE);
                        rlVideoView.setVisibility(View.VISIBLE);
                        if (getIntent().getStringExtra("vod_url") != null && !getIntent().getStringExtra("vod_url").equals("")) {
                            vodUrl = getIntent().getStringExtra("vod_url");
                        }
                        // A null URL stops here with a toast, so the player is never set up.
                        if (vodUrl == null) {
                            Toast.makeText(ContentActivity.this, "视频地址有误", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        for (int i = 0; i < vodUrl.split("\\|").length; i++) {
                            if (vodUrl.split("\\|")[i].contains("m3u8")) {
                                vodUrl = vodUrl.split("\\|")[i];
                            }
                        }
                        String resultNameBefore = vodUrl.substring(vodUrl.lastIndexOf("/") + 1, vodUrl.lastIndexOf("."));
                        String resultUrl = URLEncoder.encode(resultNameBefore);
                        vodUrl = vodUrl.replace(resultNameBefore, resultUrl);       //替换url中的中文
                        mVideoView.setUp(vodUrl, mVideoTitle, getArticlInfo.getData().get(0).getVideoScreen());
                        mVideoView.ivStart.callOnClick();
                        setVideoGood(getArticlInfo.getData().get(0).getInt_Product(), getArticlInfo.getData().get(0).getID());
                        GlideUtils.loadPic(ContentActivity.this, mVideoPicUrl, mVideoView.ivThumb);
                        mTvSeeMore.setVisibility(View.VISIBLE);
                    }
                } else {
                    ToastUtils.showToast(ContentActivity.this, getString(R.string.no_zx_info));
                }
            }
        });
    }
}
