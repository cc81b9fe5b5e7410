package com.lanteria.app.activity.infonew;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import cn.jzvd.JzvdStd;
import com.blankj.utilcode.util.LogUtils;
import com.liangfeizc.flowlayout.FlowLayout;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.ContentWebActivity;
import com.lanteria.app.activity.ShopGoodsWebActivity;
import com.lanteria.app.activity.live.FullScreenLive02Activity;
import com.lanteria.app.activity.video.cache.ProxyVideoCacheManager;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.moudel.ZXInfo;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.utils.TimeFormatUtils;
import com.lanteria.app.utils.ToastUtils;
import com.lanteria.app.utils.netutil.HttpCallBack;
import com.lanteria.app.utils.netutil.HttpRequestClients;
import com.lanteria.app.utils.netutil.ServerCallbackModel;
import com.lanteria.app.v2.activity.MySearchResultActivity;
import com.lanteria.app.widget.CircleImageView;
import com.lanteria.app.widget.MyScrollview;
import com.lanteria.app.widget.callback.ErrorCallback;
import com.lanteria.app.widget.callback.PostUtil;
import com.zhy.autolayout.AutoLinearLayout;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class ContentNewActivity extends BaseActivity implements View.OnClickListener, MyScrollview.ISmartScrollChangedListener, View.OnLayoutChangeListener, PLOnErrorListener, PLOnCompletionListener {
    protected WebView webView;
    private ImageView back;
    private CircleImageView ri_img;
    private TextView tv_time;
    private TextView tv_user;//用户名字
    private Button btn_gz;
    private TextView tv_dz, tv_red_zan;
    private View mLinearAddressInfo;
    private TextView mTvAddressInfo;
    private String mAddressInfo;
    private String mAddressX;
    private String mAddressY;
    private ZXInfo.Data tempBean;
    private String member;
    private String int_type;
    private String livePath;
    private String vodUrl;
    private String mVideoPicUrl;
    private String mVideoTitle;
    private JzvdStd mVideoView;
    private View rlVideoView;
    private int mPraiseNum;//点赞数量
    private int mCommentsNum;//评论数量
    private TextView tv_red_share;
    private TextView tv_red_comment;
    private String mStrTitle;//标题
    private CircleImageView ri_img1;
    private FlowLayout flowLayout;//标签
    private AutoLinearLayout llfs;//点赞，收藏，评论，分享容器
    private FrameLayout typeView;
    private TextView tv_sc;
    private ImageView mImgTitleSc;
    private ViewGroup layout_recruit_info;
    private LinearLayout relative_all;
    private TextView mTvTitle;
    private String mUserGroupId;
    private String bitCreateGroup;
    private String call_keyboard;
    private View mBtnResume;
    private View mRelativeParent;
    private String mUserId;
    protected String mArticel_ID;
    private TextView mTvPublisherName;
    private ConstraintLayout rl_dashang;
    private ImageView iv_zan;
    private String mReviewId;
    private String mAccountID;

    /**
     * Requests article details with op GetArticlInfo and fills the screen according to the
     * returned content type. The current user and parent IDs come from preferences and default to
     * "".
     */
    private void connect() {
        Map<String, String> params = new HashMap<>();
        params.put("OP", "GetArticlInfo");
        params.put("Account_ID", mAccountID+"");
        params.put("user_Group_ID", mUserGroupId);
        params.put("ID", mArticel_ID);
        params.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", "") + "");
        params.put("Member_ID_Parent", SPUtils.getPrefString(this, "PARENT_ID", "") + "");
        // Live_ID is sent only when a review ID is set; otherwise the key is left out of the
        // request.
        if (mReviewId!=null&&!mReviewId.equals("")){
            params.put("Live_ID", mReviewId+"");
        }

        HttpRequestClients.postNetValue(tagHttp, Constants.LIVEZX, params, new HttpCallBack<ServerCallbackModel<List<ZXInfo.Data>>>() {
            @Override
            public void onBefore(Request request, int id) {
                if (isFinishing())
                    return;
            }

            @Override
            public void onAfter(int id) {
                if (isFinishing())
                    return;
            }

            @Override
            public void onSuccess(ServerCallbackModel<List<ZXInfo.Data>> model) {
                LogUtils.e("url:", Constants.LIVEZX, "onSuccess", params, model, model.getErrorCode(), " ");
                // The request can finish after the user has left, so nothing is bound once the
                // activity is finishing.
                if (isFinishing())
                    return;

                if (model != null && "200".equals(model.getErrorCode())) {
                    try {
                        relative_all.setVisibility(View.VISIBLE);
                        // Only the first item of the returned list is used.
                        tempBean = model.getData().get(0);

                        // An article with a non-empty GetUrl is opened in ContentWebActivity
                        // instead, and this screen is finished.
                        if (tempBean.getGetUrl() != null && !tempBean.getGetUrl().equals("")) {
                            startActivity(new Intent(ContentNewActivity.this, ContentWebActivity.class)
                                    .putExtra("WEB_TITLE", tempBean.getTitle() + "")
                                    .putExtra("AD_ARTICLE_ID", tempBean.getID() + "")
                                    .putExtra("GOODS_SHOP_URL", tempBean.getGetUrl() + "")
                                    .putExtra("IMAGE_URL", tempBean.getPicUrl() + "")
                                    .putExtra("CONTENT", tempBean.getIntroduction() + "")
                            );
                            finish();
                        }
                        //标题
                        mStrTitle = tempBean.getTitle();
                        //发布人id
                        member = tempBean.getMember_ID();
                        int_type = tempBean.getInt_type() + "";
                        // The server's group and account IDs replace the ones sent in the request.
                        mUserGroupId = tempBean.getUser_Group_ID();
                        mAccountID = tempBean.getAccount_ID();
                        // 1 enables tipping, which shows the reward panel and loads the reward
                        // list.
                        if (tempBean.getBit_Reward() == 1) { //打赏
                            rl_dashang.setVisibility(View.VISIBLE);
                            GetArticleReward();
                        }
                        vodUrl = tempBean.getVodUrl();
                        // PicUrl may list several images separated by "|", and the first one
                        // becomes the video poster. For example, "a.jpg|b.jpg" gives "a.jpg".
                        mVideoPicUrl = tempBean.getPicUrl().split("\\|")[0];
                        mVideoTitle = tempBean.getTitle();
                        btn_gz.setVisibility(View.VISIBLE);
                        // The follow button is hidden when the viewer is the publisher.
                        if (SPUtils.getPrefString(ContentNewActivity.this, "USER_ID", "").equals(member))
                            btn_gz.setVisibility(View.GONE);
                        mUserId = SPUtils.getPrefString(getApplicationContext(), "USER_ID", "");
                        if (tempBean.getLable() != null && !tempBean.getLable().equals("")) {
                            // The label string is comma-separated and each entry becomes a tag
                            // that searches by its own text. For example, "a,b" gives two tags.
                            // The index is copied to a final local so the lambda can capture it.
                            final String[] ss = tempBean.getLable().split(",");
                            for (int i = 0; i < ss.length; i++) {
                                TextView textView = new TextView(ContentNewActivity.this);
                                textView.setText(ss[i]);
                                textView.setTextColor(ContextCompat.getColor(ContentNewActivity.this,R.color.gray));
                                textView.setBackgroundResource(R.drawable.btn_shape_bq);
                                final int position=i;
                                textView.setOnClickListener(v->{
                                    startActivity(new Intent(ContentNewActivity.this, MySearchResultActivity.class).putExtra("keyword", ss[position] + ""));
                                });
                                textView.setPadding(30, 10, 30, 10);
                                flowLayout.addView(textView);
                            }
                        }
                        // Dashes in PubDate are replaced with slashes before formatting, and the
                        // read count is appended after the date.
                        tv_time.setText(TimeFormatUtils.getDate(getApplicationContext(), tempBean.getPubDate().replace("-", "/"))
                                + "        " + tempBean.getInt_hist() + "次阅读");
                        GlideUtils.loadHead(ContentNewActivity.this,tempBean.getHeadimgurl(),ri_img);
                        //点赞数目
                        mPraiseNum = tempBean.getInt_Praise();
                        //评论数
                        mCommentsNum = tempBean.getInt_Comments();
                        // The badge only becomes visible for a positive count, but its text is
                        // always set, including "0".
                        if (mCommentsNum > 0)
                            tv_red_comment.setVisibility(View.VISIBLE);
                        tv_red_comment.setText(mCommentsNum + "");
                        if (tempBean.getInt_Praise() > 0)
                            tv_red_zan.setVisibility(View.VISIBLE);
                        // Counts above 99 show "99+" at text size 6 so the text fits the badge.
                        // For example, 150 is shown as "99+", and 42 is shown as "42".
                        if (tempBean.getInt_Praise() > 99) {
                            tv_red_zan.setText("99+");
                            tv_red_zan.setTextSize(6);
                        } else {
                            tv_red_zan.setText(tempBean.getInt_Praise() + "");
                        }
                        if (tempBean.getInt_Share() > 0)
                            tv_red_share.setVisibility(View.VISIBLE);
                        tv_red_share.setText(tempBean.getInt_Share() + "");
                        String name = tempBean.getName();
                        String img = tempBean.getHeadimgurl();
                        // If the activity is already destroyed, binding stops here, before the
                        // publisher name and the second avatar load.
                        if (isDestroyed())
                            return;
                        tv_user.setText(name);
                        GlideUtils.loadHead(ContentNewActivity.this,img,ri_img1);
                        mTvPublisherName.setText(name);//发布人名字
                        mTvTitle.setText(mStrTitle);//标题
                        // 0 means the viewer does not follow the publisher. Any other value shows
                        // the followed state in gray.
                        if (tempBean.getIsAttentionMember() == 0) {
                            Log.i("msg", "获取getIsAttentionMember值为" + tempBean.getIsAttentionMember());
                            btn_gz.setText(getResources().getText(R.string.jiaguanzhu));//是否关注
                        } else {
                            btn_gz.setText(getResources().getText(R.string.yiguanzhu));
                            btn_gz.setTextColor(ContextCompat.getColor(ContentNewActivity.this,R.color.gray));
                            btn_gz.setBackgroundResource(R.drawable.content_gz_bg_0);
                        }
                        // Stored as the string "1" or "0".
                        bitCreateGroup = tempBean.getBit_create_group() ? "1" : "0"; //是否可以创建群
                        // 1 means the viewer has already liked this item, so the red filled icon
                        // is shown.
                        if (tempBean.getIsPraise() == 1) { //已經點贊
                            tv_dz.setText(getResources().getText(R.string.yidianzan));
                            tv_dz.setTextColor(Color.RED);
                            Drawable drawable = ContextCompat.getDrawable(ContentNewActivity.this,R.drawable.lx_dz);
                            Drawable drawable1 = ContextCompat.getDrawable(ContentNewActivity.this,R.drawable.lx_dzz);
                            // sized like the unpraised icon
                            drawable1.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            tv_dz.setCompoundDrawables(drawable1, null, null, null);
                            iv_zan.setImageResource(R.drawable.lx_dzz);
                        }
                        // 1 means the item is already in the viewer's favourites.
                        if (tempBean.getIsAttention() == 1) { //是否收藏
                            tv_sc.setText(getResources().getText(R.string.yishoucang));
                            tv_sc.setTextColor(Color.RED);
                            Drawable drawable = ContextCompat.getDrawable(ContentNewActivity.this,R.drawable.lx_s11c);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            tv_sc.setCompoundDrawables(drawable, null, null, null);
                            mImgTitleSc.setImageResource(R.drawable.item_sc_1);
                        }

                        Log.d("网页", tempBean.getDescription() + "");
                        // A non-empty call_keyboard opens the bottom input as soon as the content
                        // arrives.
                        if (call_keyboard != null && !call_keyboard.equals(""))
                            show(member, "", "", "bottom", 0);
                        llfs.setVisibility(View.VISIBLE);
                        // The content type string picks the layout. "1" is web content and "3"
                        // opens the goods page and finishes. "5" is an event, "6" a vote, "7"
                        // image and text, and "8" recruitment. "9" only shows a toast, and "2" and
                        // "10" are video. Any other value binds only the shared header fields
                        // above.
                        switch (int_type) {
                            case "1":
                                loadWebview();
                                webView.setVisibility(View.VISIBLE);
                                typeView.setVisibility(View.GONE);
                                // The HTML body is loaded with "about:blank" as its base URL, so
                                // relative links in it resolve against "about:blank".
                                // loadWebview() has to run first.
                                webView.loadDataWithBaseURL("about:blank", getNewContent(tempBean.getDescription()), "text/html", "utf-8", null);
                                break;
                            case "3":   //商品链接
                                typeView.setVisibility(View.GONE);
                                webView.setVisibility(View.GONE);
                                mLinearAddressInfo.setVisibility(View.VISIBLE);
                                // Goods links are shown in ShopGoodsWebActivity, and this screen
                                // closes after the fade transition.
                                Intent intent = new Intent(ContentNewActivity.this, ShopGoodsWebActivity.class);
                                intent.putExtra("WEB_TITLE", "");
                                intent.putExtra("AD_ARTICLE_ID", tempBean.getID() + "");
                                intent.putExtra("GOODS_SHOP_URL", tempBean.getUrl() + "");
                                startActivity(intent);
                                overridePendingTransition(R.anim.fade, R.anim.hold);
                                finish();
                                break;
                            case "5":   //活动
                                loadWebview();
                                mLinearAddressInfo.setVisibility(View.GONE);
                                webView.setVisibility(View.VISIBLE);
                                webView.loadDataWithBaseURL("about:blank", getNewContent(tempBean.getDescription()), "text/html", "utf-8", null);
                                //活动界面
                                setLayoutView(R.layout.layout_fb_activity, int_type);
                                break;
                            case "6":  //投票
                                loadWebview();
                                webView.loadDataWithBaseURL("about:blank", getNewContent(tempBean.getDescription()), "text/html", "utf-8", null);
                                setLayoutView(R.layout.layout_vote, int_type);
                                break;
                            case "7":  //图文
                                loadWebview();
                                webView.setVisibility(View.VISIBLE);
                                mLinearAddressInfo.setVisibility(View.VISIBLE);
                                webView.loadDataWithBaseURL("about:blank", getNewContent(tempBean.getDescription()), "text/html", "utf-8", null);
                                setLayoutView(R.layout.activity_image_des,int_type);
                                break;
                            case "8":  //招聘信息
                                initRecruitViews();
                                mLinearAddressInfo.setVisibility(View.VISIBLE);
                                // Recruitment details are loaded separately by article ID into
                                // layout_recruit_info.
                                new RecruitInfoNew(ContentNewActivity.this, layout_recruit_info, ContentNewActivity.this)
                                        .getDataFromNet(mArticel_ID);
                                mBtnResume.setVisibility(View.VISIBLE);
                                initDatasFromNet();
                                break;
                            case "9":
                                typeView.setVisibility(View.GONE);
                                ToastUtils.showToast(ContentNewActivity.this, "暂不支持该项功能");
                                break;
                            case "10": //视频　 视频直播判断
                            case "2": { //视频
                                // Only the string "1" counts as live. A live item hands off to the
                                // full-screen live screen and closes this one. livePath ends up as
                                // the last "|"-separated part containing "rtmp".
                                if (tempBean.getIsLive().equals("1")) {    //是否为直播
                                    String[] ss = tempBean.getVodUrl().split("\\|");
                                    for (int i = 0; i < ss.length; i++) {
                                        if (ss[i].contains("rtmp")) {  //拉流链接通常是以rtmp开头的
                                            livePath = ss[i];
                                        }
                                    }
                                    FullScreenLive02Activity.startActivity(ContentNewActivity.this, tempBean);
                                    finish();
                                } else {
                                    llfs.setVisibility(View.GONE);
                                    StatusBarCompat.transparencyBar(ContentNewActivity.this, Color.BLACK, true);
                                    // Clearing the light-status-bar flag makes the status bar
                                    // icons draw light, so they stay readable over the black video
                                    // background.
                                    int uiOption = getWindow().getDecorView().getSystemUiVisibility();
                                    uiOption = uiOption & (~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                                    getWindow().getDecorView().setSystemUiVisibility(uiOption);
                                    mRelativeParent.setBackgroundColor(ContextCompat.getColor(ContentNewActivity.this,R.color.black));
                                    initVideoViews();
                                    loadWebview();
                                    back.setImageResource(R.drawable.back_white);
                                    webView.loadDataWithBaseURL("about:blank", getNewContent(tempBean.getDescription()), "text/html", "utf-8", null);
                                    typeView.setVisibility(View.GONE);
                                    webView.setVisibility(View.VISIBLE);
                                    mLinearAddressInfo.setVisibility(View.VISIBLE);
                                    rlVideoView.setVisibility(View.VISIBLE);
                                    GlideUtils.loadPic(ContentNewActivity.this,mVideoPicUrl,mVideoView.posterImageView);
                                    if (tempBean.getInt_type() == 10) {
                                        String[] ss = tempBean.getVodUrl().split("\\|");
                                        for (int i = 0; i < ss.length; i++) {
                                            if (ss[i].contains("mp4")) {
                                                vodUrl = ss[i];
                                            }
                                        }
                                    } else {
                                        vodUrl = tempBean.getVodUrl();
                                    }
                                    //缓存本地
                                    vodUrl = ProxyVideoCacheManager.getProxy(ContentNewActivity.this).getProxyUrl(vodUrl);
                                    mVideoView.setUp(vodUrl, "", 0);
                                    mVideoView.setVideoScreen(tempBean.getVideoScreen());
                                    // Playback starts 100 ms later. The activity may have closed
                                    // in that gap, so the runnable checks again before starting.
                                    mVideoView.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (!isFinishing() && mVideoView != null)
                                                mVideoView.startVideo();
                                        }
                                    }, 100);
                                    // Binds the products linked to this video, keyed by the
                                    // article ID.
                                    setVideoGood(tempBean.getInt_Product(), tempBean.getID());
                                }
                                break;
                            }
                        }

                        mAddressInfo = tempBean.getAddress();
                        mAddressX = tempBean.getAddress_X() + "";
                        mAddressY = tempBean.getAddress_Y() + "";
                        // This runs after the switch, so an empty or null address hides the
                        // address row even for the types that just made it visible.
                        if (mAddressInfo == null || mAddressInfo.length() <= 0) {
                            mLinearAddressInfo.setVisibility(View.GONE);
                        } else {
                            mTvAddressInfo.setText(mAddressInfo);
                        }
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    // A null model or any code other than "200" shows the "no info" toast.
                    ToastUtils.showToast(ContentNewActivity.this, getString(R.string.no_zx_info));
                }
            }

            @Override
            public void onError(String error) {
                if (isFinishing())
                    return;
                // A network error switches the page to the error state through the load service.
                PostUtil.postCallbackDelayed(mBaseLoadService, ErrorCallback.class);
                LogUtils.e("url:", Constants.USER, "onError", error);
            }
        });
    }

}
