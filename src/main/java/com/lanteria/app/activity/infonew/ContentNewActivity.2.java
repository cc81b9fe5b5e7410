package com.lanteria.app.activity.infonew;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import cn.jzvd.JzvdStd;
import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView;
import com.liangfeizc.flowlayout.FlowLayout;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.ShopGoodsWebActivity;
import com.lanteria.app.activity.live.FullScreenLive02Activity;
import com.lanteria.app.adapter.DzAdapter;
import com.lanteria.app.app.MyApplication;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.moudel.FabulousListJson;
import com.lanteria.app.moudel.ZXInfo;
import com.lanteria.app.utils.ShowDialogUtils;
import com.lanteria.app.utils.netutil.HttpCallBack;
import com.lanteria.app.utils.netutil.HttpRequestClients;
import com.lanteria.app.utils.netutil.ServerCallbackModel;
import com.lanteria.app.widget.CircleImageView;
import com.lanteria.app.widget.DensityWebView;
import com.lanteria.app.widget.HorizontalListView;
import com.lanteria.app.widget.MyScrollview;
import com.lanteria.app.widget.ShareTypeView;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * Article detail page. It shows the web body, optional video, live or typed block, likes and
 * comments. It also reacts to scroll, layout and live-player events.
 */
public class ContentNewActivity extends BaseActivity implements View.OnClickListener,
        MyScrollview.ISmartScrollChangedListener, View.OnLayoutChangeListener, PLOnErrorListener,
        PLOnCompletionListener {

    private FrameLayout frameWebView;
    private ConstraintLayout rl_account;
    private AutoLinearLayout llfs;
    private View mRelativeParent;
    private MyScrollview scll;
    private TextView mTvTitle;
    private TextView tv_dz;
    private TextView tv_sc;
    private TextView tv_account_name;
    private ImageView iv_account_phone;
    private TextView tv_address;
    private RecyclerView mListviewComment;
    private TextView tv_pl;
    private View rl_red_commet;
    private TextView tv_red_comment;
    private AutoRelativeLayout rl_red_zan;
    private ImageView iv_zan;
    private TextView tv_red_zan;
    private ImageView back;
    private FrameLayout typeView;//视频,活动,调查,邀请函父布局
    private AutoRelativeLayout rl_reward;
    private View view_account;
    private TextView tvEmptyData;//暂无打赏记录
    private TextView tv_shangyixia;//打赏
    private TextView tv_dashang_people;
    private RecyclerView rv_dashang_people;
    private ConstraintLayout rl_dashang;
    private HorizontalListView mListviewDz;
    private View rl_atten;
    private ImageView tv_share;
    private TextView mTvPublisherName;//文章发布人
    private TextView tv_user;
    private FlowLayout flowLayout;
    private TextView tv_time;
    private Button btn_gz;
    private CircleImageView ri_img;
    private CircleImageView ri_img1;
    private AutoRelativeLayout rl_red_share;
    private TextView tv_red_share;
    private TextView tvGiveFabulous;//点赞人数


    private ImageView mImgTitleSc;
    private ShareTypeView mShareTypeView;
    private View mLinearAddressInfo;//留言信息
    private TextView mTvAddressInfo;
    private View mBtnResume;
    //视频
    private JzvdStd mVideoView;
    private View rlVideoView;
    private View mTvSeeMore;
    private LinearLayout relative_all;
    //直播
    private ViewGroup layout_recruit_info;
    private View rlLiveView;//布局
    private PLVideoTextureView mLiveView;//界面
    private View loadingView;
    private View fullScreen;
    private ImageView mVideomallCart;//点击进入直播商城


    protected String mArticel_ID;
    private DzAdapter mAdapterDz;
    private ArrayList<String> mListDz;
    protected WebView webView;
    private MyAdapter myAdapter;
    private LinearLayoutManager layoutManager;
    private RecyclerView rvImageDes;
    private String[] atlas;
    private MyRecyclerAdapter mAdapterTuJi;
    private String[] atlasText;
    private ZXInfo.Data tempBean;


    /**
     * RecyclerView 装饰器 -> 用于绘制 RecyclerView 的分割线
     */
    private static class MyItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Each item gets 2 px of bottom space, which shows as the divider line between
            // comments.
            outRect.set(0, 0, 0, 2);
        }
    }

    /**
     * 加载资源到Webview
     */
    private void loadWebview() {
        try {
            // The WebView is built only once. Later calls return at once and keep the existing
            // settings and clients.
            if (webView != null) {
                return;
            }
            webView = new DensityWebView(MyApplication.getInstance());
            webView.setVisibility(View.VISIBLE);
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
            webView.setLayoutParams(params);
            frameWebView.addView(webView);
            // A transparent background lets the layout behind frameWebView show through.
            webView.setBackgroundColor(0);
            //使用默认缓存策略
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            webView.getSettings().setDomStorageEnabled(true);
            if (Build.VERSION.SDK_INT >= 21) {
                // 0 is MIXED_CONTENT_ALWAYS_ALLOW. An HTTPS page may load HTTP resources.
                webView.getSettings().setMixedContentMode(0);
            }
            webView.getSettings().setAllowFileAccess(true);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setBuiltInZoomControls(false);
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            webView.setVerticalScrollBarEnabled(false);
            webView.setVerticalScrollbarOverlay(false);
            webView.setHorizontalScrollBarEnabled(false);
            webView.setHorizontalScrollbarOverlay(false);

            // Images stay blocked until progress reaches 100, so the text lays out first. Clearing
            // the flag at 100 makes the WebView fetch the images it held back.
            webView.getSettings().setBlockNetworkImage(true);//先禁止网络图片加载

            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    if (newProgress == 100) {
                        //让网络图片恢复继续加载
                        webView.getSettings().setBlockNetworkImage(false);
                    }
                }
            });


            webView.addJavascriptInterface(new Object() {
                @JavascriptInterface
                public void openImage(String data, String src) {
                    // Java's split drops trailing empty strings, so "a.jpg|b.jpg|" gives two
                    // entries, not three. If src matches no entry the index stays 0. If the same
                    // src appears twice, the last match wins. Both fields are replaced on every
                    // tap.
                    array = data.split("\\|");
                    stringList = new ArrayList<String>();
                    int index = 0;
                    for (int i = 0; i < array.length; i++) {
                        if (array[i].equals(src)) {
                            index = i;
                        }
                        stringList.add(array[i]);

                    }
                    imageBrower(index, (ArrayList<String>) stringList);
                }
            }, "content");
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onReceivedSslError(WebView view,
                                               SslErrorHandler handler, SslError sslError) {
                    handler.cancel(); // 证书无效时不加载
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // 给页面中的图片加点击事件，点击时通过 "content" 接口打开图片浏览
                    String j = "javascript:" + "var obj = document.getElementsByTagName(\"img\");" +
                            "var o = '';" + " for(var i = 0; i < obj.length;i++){" +
                            " o += obj[i].src+\"|\";" +
                            "obj[i].onclick = function(){" +
                            "window." + "content" + ".openImage(o,this.src);}" +
                            "}";
                    webView.loadUrl(j);
                    Log.e("ScrollView1", "webview 1111contentHeight=" + view.getMeasuredHeight());
                    // This runs on every onPageFinished, so a reload repeats the request. It is
                    // skipped while mShareTypeView is shown.
                    if (mShareTypeView.getVisibility() == View.GONE) {
                        initDatasFromNet();
                    }
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    Log.e("ScrollView1", "webview onPageStarted");

                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {

                    Log.d("地址", "url-->" + url);
                    // The check is contains, not startsWith, so "tel:" anywhere in the URL sends
                    // it to the dialer.
                    if (url.contains("tel:")) {
                        Uri uri = Uri.parse(url);
                        // ACTION_CALL needs the CALL_PHONE permission. Without it the
                        // SecurityException is caught and printed, and the tap does nothing.
                        Intent intent = new Intent(Intent.ACTION_CALL, uri);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            startActivity(intent);
                        } catch (SecurityException e) {
                            e.printStackTrace();
                        }
                    } else if (url.contains("url:")) {
                        int i = url.indexOf(":");
                        String shopUrl = url.substring(i + 1);
                        Log.d("地址", shopUrl + "");
                        Intent intent = new Intent(ContentNewActivity.this, ShopGoodsWebActivity.class);
                        intent.putExtra("WEB_TITLE", "");
                        intent.putExtra("GOODS_SHOP_URL", shopUrl);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(ContentNewActivity.this, ShopGoodsWebActivity.class);
                        intent.putExtra("WEB_TITLE", "");
                        intent.putExtra("GOODS_SHOP_URL", url);
                        startActivity(intent);
                    }

                    return true;

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void setAdapters() {
        /**
         * 点赞设置
         */
        mListDz = new ArrayList<>();
        mAdapterDz = new DzAdapter(this, mListDz, R.layout.listview_item_dz);
        mListviewDz.setAdapter(mAdapterDz);

        /**
         * 评论设置
         */
        myAdapter = new MyAdapter(R.layout.item_com_for_content, this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // The footer view is set before the adapter is attached to the list.
        myAdapter.setLoadMoreView(new SimpleLoadMoreView());
        mListviewComment.setLayoutManager(linearLayoutManager);
        mListviewComment.addItemDecoration(new MyItemDecoration());
        mListviewComment.setAdapter(myAdapter);
    }

    private void initRequiredView() {
        relative_all = (LinearLayout) findViewById(R.id.relative_all);
        LoadSercive(relative_all);
    }

    private void initVideoViews() {
        LogUtils.e("SafShopDetailActivity initVideoViews start:", System.currentTimeMillis() + "");
        AutoLinearLayout llayout = (AutoLinearLayout) findViewById(R.id.llayout);
        View view = LayoutInflater.from(this).inflate(R.layout.layout_video_player, null);
        // Index 0 puts the player above everything else in llayout.
        llayout.addView(view, 0);
        rlVideoView = view.findViewById(R.id.ll_container);
        mVideoView = (JzvdStd) view.findViewById(R.id.videoplayer);
        mTvSeeMore = view.findViewById(R.id.tv_scan_more);
        mTvSeeMore.setOnClickListener(this);
        LogUtils.e("SafShopDetailActivity initVideoViews start:", System.currentTimeMillis() + "");
    }

    private void initLiveViews() {
        AutoLinearLayout llayout = (AutoLinearLayout) findViewById(R.id.llayout);
        View view = LayoutInflater.from(this).inflate(R.layout.layout_live_player, null);
        llayout.addView(view, 0);
        rlLiveView = view.findViewById(R.id.ll_container);
        mLiveView = (PLVideoTextureView) view.findViewById(R.id.PLVideoView);
        loadingView = view.findViewById(R.id.LoadingView);
        fullScreen = view.findViewById(R.id.tv_scan_more);
        mVideomallCart = (ImageView) view.findViewById(R.id.tv_mallCart);
        // tempBean must be set before this runs. The cart button shows only when Int_Product is 1.
        if (tempBean.getInt_Product() == 1) {
            mVideomallCart.setVisibility(View.VISIBLE);
        } else {
            mVideomallCart.setVisibility(View.GONE);
        }
        mVideomallCart.setOnClickListener(this);
        fullScreen.setVisibility(View.VISIBLE);
        fullScreen.setOnClickListener(v -> {
            FullScreenLive02Activity.startActivity(ContentNewActivity.this, tempBean);
        });
    }

    private void initRecruitViews() {
        ViewGroup view = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.layout_recruit_info, null);
        // Index 0 puts the recruit block under any views added to typeView later, such as the ones
        // from setLayoutView.
        typeView.addView(view, 0);
        layout_recruit_info = view;
    }

    private void initViews() {
        frameWebView = (FrameLayout) findViewById(R.id.frameWebView);
        llfs = (AutoLinearLayout) findViewById(R.id.llfs);
        mRelativeParent = findViewById(R.id.relative_parent);
        scll = (MyScrollview) findViewById(R.id.scll);
        mTvTitle = (TextView) findViewById(R.id.tv_namea);
        typeView = (FrameLayout) findViewById(R.id.typeView);
        tv_dz = (TextView) findViewById(R.id.tv_dz);
        tv_sc = (TextView) findViewById(R.id.tv_sc);
        tvGiveFabulous = (TextView) findViewById(R.id.tv_give_fabulous);
        rl_account = (ConstraintLayout) findViewById(R.id.rl_account);
        tv_account_name = (TextView) findViewById(R.id.tv_account_name);
        iv_account_phone = (ImageView) findViewById(R.id.iv_account_phone);
        tv_address = (TextView) findViewById(R.id.tv_address);
        mListviewComment = (RecyclerView) findViewById(R.id.lv);
        tv_pl = (TextView) findViewById(R.id.tv_pl);
        rl_red_commet = findViewById(R.id.rl_red_commet);
        tv_red_comment = (TextView) findViewById(R.id.iv_red_comment);
        rl_red_zan = (AutoRelativeLayout) findViewById(R.id.rl_red_zan);
        iv_zan = (ImageView) findViewById(R.id.iv_zan);
        tv_red_zan = (TextView) findViewById(R.id.tv_red_zan);
        back = (ImageView) findViewById(R.id.back);
        rl_reward = (AutoRelativeLayout) findViewById(R.id.rl_reward);
        view_account = findViewById(R.id.view_account);
        tvEmptyData = (TextView) findViewById(R.id.tv_empty_data);
        tv_shangyixia = (TextView) findViewById(R.id.tv_shangyixia);
        tv_dashang_people = (TextView) findViewById(R.id.tv_dashang_people);
        rv_dashang_people = (RecyclerView) findViewById(R.id.rv_dashang_people);
        rl_dashang = (ConstraintLayout) findViewById(R.id.rl_dashang);
        mListviewDz = (HorizontalListView) findViewById(R.id.listview_dz_list);
        rl_atten = findViewById(R.id.rl_attention);
        tv_share = (ImageView) findViewById(R.id.tv_share);
        mTvPublisherName = (TextView) findViewById(R.id.tv_au);
        tv_user = (TextView) findViewById(R.id.tv_user);
        tv_red_comment = (TextView) findViewById(R.id.iv_red_comment);
        flowLayout = (FlowLayout) findViewById(R.id.flow);
        tv_time = (TextView) findViewById(R.id.tv_time);
        btn_gz = (Button) findViewById(R.id.btn_gz);
        ri_img = (CircleImageView) findViewById(R.id.ri_img);
        ri_img1 = (CircleImageView) findViewById(R.id.ri_img1);
        rl_red_share = (AutoRelativeLayout) findViewById(R.id.rl_red_share);
        tv_red_share = (TextView) findViewById(R.id.tv_red_share);
        scll = (MyScrollview) findViewById(R.id.scll);
        mImgTitleSc = (ImageView) findViewById(R.id.img_title_sc);
        mLinearAddressInfo = findViewById(R.id.linear_address_info);
        mLinearAddressInfo.setVisibility(View.GONE);
        mTvAddressInfo = (TextView) findViewById(R.id.tv_address_info);
        mTvAddressInfo.setOnClickListener(this);
        mBtnResume = findViewById(R.id.btn_resume);
        mBtnResume.setOnClickListener(this);
        mImgTitleSc.setOnClickListener(this);
        tvEmptyData.setOnClickListener(this);
        mShareTypeView = (ShareTypeView) findViewById(R.id.share_type_view);
        // mArticel_ID must be set before initViews, or the share view gets a null id.
        mShareTypeView.setArticleId(mArticel_ID);
    }

    private String[] array;
    private List<String> stringList;

    /**
     * Inflates the layout for an article type and sets it up by MiniCSS: 5 activity, 6 vote, 7
     * image set. The result is appended to typeView.
     */
    private void setLayoutView(int type, String MiniCSS) {
        View v = LayoutInflater.from(this).inflate(type, null);
        v.setLayoutParams(new AbsListView.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        // MiniCSS must not be null, since a switch on a null String throws NullPointerException.
        // Values other than "5", "6" and "7" are still inflated and added, just with no setup.
        switch (MiniCSS) {
            case "5":
                initActivity(v);
                break;
            case "6":
                initVote(v);
                break;
            case "7":
                initImgdes(v);
                break;
        }
        // The view is added after its type-specific setup, so its children are already bound when
        // it appears.
        typeView.addView(v);

    }

    //图集
    private void initImgdes(View v) {
        rvImageDes = (RecyclerView) v.findViewById(R.id.rv_image_des);
        layoutManager = new LinearLayoutManager(this);
        rvImageDes.setLayoutManager(layoutManager);
        rvImageDes.setNestedScrollingEnabled(false);

        String imgarr = tempBean.getPicArr();
        // getPicArr and getPicArr_Text must be non-null. Trailing empty pieces are dropped, so
        // "a|b|" gives two entries. The two arrays can end up with different lengths.
        atlas = imgarr.split("\\|");
        atlasText = tempBean.getPicArr_Text().split("\\|");
        // The first call attaches the adapter. Later calls only refresh it, because atlas and
        // atlasText were replaced above.
        if (mAdapterTuJi == null) {
            mAdapterTuJi = new MyRecyclerAdapter();
            rvImageDes.setAdapter(mAdapterTuJi);
        } else {
            mAdapterTuJi.notifyDataSetChanged();
        }
    }

    /**
     * Loads the avatars of users who liked the article into mListDz. The like section is hidden
     * when the server answers with anything but 200, or with null.
     */
    private void getFabulousHeadImageList() {
        Log.d("点赞列表", "....");
        final Map<String, String> params = new HashMap<>();
        params.put("OP", "GetArticlePraise");
        params.put("Articel_ID", "" + mArticel_ID);
        HttpRequestClients.postNetValue(tagHttp, Constants.LIVEZX, params, new HttpCallBack<ServerCallbackModel<List<FabulousListJson.DataBean>>>() {

            @Override
            public void onBefore(Request request, int id) {
                // Dialogs are not touched once the activity is finishing.
                if (isFinishing()) {
                    return;
                }
                ShowDialogUtils.showProgressDialog(ContentNewActivity.this);
            }

            @Override
            public void onAfter(int id) {
                if (isFinishing()) {
                    return;
                }
                ShowDialogUtils.dismissProgressDialog();
            }

            @Override
            public void onSuccess(ServerCallbackModel<List<FabulousListJson.DataBean>> responseObject) {
                LogUtils.e("url:", Constants.USER, "onSuccess", params, " ");
                if (isFinishing()) {
                    return;
                }
                try {
                    if (responseObject != null) {
                        String ErrorCode = responseObject.getErrorCode();
                        // The constant is on the left, so a null error code takes the failure
                        // branch instead of throwing.
                        if ("200".equals(ErrorCode)) {
                            findViewById(R.id.linear_dzr).setVisibility(View.VISIBLE);
                            Log.d("点赞列表", responseObject.getData().toString());
                            // The count shown comes from the first element's RecordCount. An empty
                            // list throws here and is caught below, after linear_dzr has already
                            // been made visible.
                            tvGiveFabulous.setText(responseObject.getData().get(0).getRecordCount() + ContentNewActivity.this.getString(R.string.n_people_praised));

                            // Clearing first keeps repeated responses from adding the same avatars
                            // twice.
                            mListDz.clear();
                            for (int i = 0; i < responseObject.getData().size(); i++) {
                                String s = responseObject.getData().get(i).getHeadimgurl();
                                mListDz.add(s);
                                findViewById(R.id.linear_dzr).setVisibility(View.VISIBLE);
                                // viewdianzan is only shown when the list has at least one entry.
                                findViewById(R.id.viewdianzan).setVisibility(View.VISIBLE);

                            }
                            mAdapterDz.notifyDataSetChanged();

                        } else {
                            Log.d("ErrorCode", "请求失败，请重试");
                            findViewById(R.id.linear_dzr).setVisibility(View.GONE);
                        }
                    } else {
                        findViewById(R.id.linear_dzr).setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                if (isFinishing()) {
                    return;
                }
                ShowDialogUtils.dismissProgressDialog();
                LogUtils.e("url:", Constants.USER, "onError", error);

            }

        });


    }

}
