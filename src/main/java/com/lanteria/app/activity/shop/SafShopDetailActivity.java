/*
 * Shows one product's detail page. On first resume it posts a ProInfo request and fills the price,
 * banner, shop, comment and recommendation views from the parsed GoodsDetailsBean, then loads the
 * HTML description into a WebView created on first use, after scripts are stripped from it. The
 * top banner is a ViewPager moved by a java.util.Timer whose task posts UPTATE_VIEWPAGER messages
 * to mHandler, and AnyEventType messages from the video player reschedule that timer with the
 * current item's play time. mFromMember_ID, read from preferences and possibly overwritten by the
 * response, decides whether shop, classification and contact actions go to the supplier or to the
 * referring member. A one-shot location fix supplies coordinates to the agent-list requests, and
 * most later flows read goodsDetailsBean and shopInfoBean, so they rely on the first ProInfo
 * response having arrived.
 */
package com.lanteria.app.activity.shop;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.jzvd.Jzvd;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lanteria.app.AnyEventType;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.ShopEventType;
import com.lanteria.app.activity.ImagePagerActivity;
import com.lanteria.app.activity.NewMainActivity;
import com.lanteria.app.activity.ShopGoodsWebActivity;
import com.lanteria.app.activity.brvah.MyFansActivity;
import com.lanteria.app.activity.brvah.MyFollowActivity;
import com.lanteria.app.activity.loginactivity.NewLoginActivity;
import com.lanteria.app.activity.newratail.SafCreatorDetailsActivity;
import com.lanteria.app.activity.newratail.SafShopClassificationActivity;
import com.lanteria.app.activity.newratail.TailDetailsActivity;
import com.lanteria.app.activity.saf_auth.ApplyAuthDialog;
import com.lanteria.app.adapter.BannerViewAdapter;
import com.lanteria.app.adapter.shop.TagAdapter;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.moudel.AgentBean;
import com.lanteria.app.moudel.BannerModel;
import com.lanteria.app.moudel.CreatorListBean;
import com.lanteria.app.moudel.GoodsDetailsBean;
import com.lanteria.app.moudel.MallProBean;
import com.lanteria.app.moudel.RequestParams;
import com.lanteria.app.moudel.ShopInfoBean;
import com.lanteria.app.utils.AppListUtils;
import com.lanteria.app.utils.AppUtils;
import com.lanteria.app.utils.ClickUtils;
import com.lanteria.app.utils.Density;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.PhotoBitmapUtils;
import com.lanteria.app.utils.PriceUtils;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.ShowDialogUtils;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.utils.ToastUtils;
import com.lanteria.app.utils.UserInfoUtils;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.lanteria.app.v2.activity.PersonalDetailsActivity;
import com.lanteria.app.widget.CircleImageView;
import com.lanteria.app.widget.ContactWayView;
import com.lanteria.app.widget.JudgeNestedScrollView;
import com.lanteria.app.widget.flowlayout.FlowTagLayout;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Attribute;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.TextNode;
import org.jsoup.select.Elements;

/**
 * The activity's state is plain fields used on the main thread, except that the timer task reads
 * mHandler, mListLbtPic and autoCurrIndex from the timer thread, and the share thread reads
 * goodsDetailsBean and mHandler.
 */
public class SafShopDetailActivity extends BaseActivity {

    private ImageView img_dialog1;
    private TextView tv_account_memberlevel;
    private JudgeNestedScrollView scorll;
    private AutoLinearLayout linContent;
    private FrameLayout viewLbt;
    private TextView tvShopName;
    private TextView tvShopPrice;
    private TextView tvShopYPrice;
    private TextView tvShopYishou;
    private TextView tvShopKuaidiPrice;
    private AutoLinearLayout lin_bottom;
    private TextView tvShopAddress;
    private RecyclerView recycleBz;
    private TextView tvShopCanshu;
    private TextView tvShopTaocanleixing;
    private TextView tvShopPjNumber;
    private CircleImageView ivHead;
    private TextView tvName;
    private TextView tvContent;
    private TextView tvPurContent;
    private TextView tvSeeMoreComment;
    private CircleImageView ivHeadDianpu;
    private TextView tvDianpuName;
    private ImageView ivAddflow;
    private ImageView ivShop;
    private TextView tvAllGoodsNumber;
    private TextView tvFlowPeopleNumber;
    private TextView tvAllScoreNumber;
    private RecyclerView rvTuijian;
    private View viewZtl;
    private TextView tvTransparent;
    private AutoRelativeLayout relativeTitle;
    private ImageView imgBack;
    private ImageView imgShare;
    private ImageView imgPur;
    private TextView tvPurCount;
    private AutoRelativeLayout rl_comment;
    private TextView tv_tuijian;
    private TextView tv_creator;
    private TextView tv_phone_consult;
    private TextView tvJinhuo;
    private ImageView img_sms;
    private ImageView img_audio;
    private ImageView img_phone;

    private String phoneNum;
    private ContactWayView mContact;
    private AutoRelativeLayout rl_shop_item;
    private WebView webContent;
    private GoodsDetailsBean.DataBean.ShopInfoBean shopInfoBean;


    /**
     * One indicator dot per banner item, rebuilt by creatTag; onPageSelected lights the dot at
     * position modulo the list size.
     */
    private ImageView[] tag;//图片的点点的图片
    private ArrayList<ImageView> data;
    //无限轮播
    private TimerTask timerTask;
    private Timer timer;
    private LinearLayout mLbtLlTag;//滚动图片的点点
    private ViewPager mLbtVp;
    private AutoRelativeLayout mLbtRl;
    /**
     * Banner items in display order. When the product has a video it is item 0 with urlType 1 and
     * a 360000 ms play time; every image item has urlType 0 and 5000 ms.
     */
    private ArrayList<BannerModel> mListLbtPic;//轮播图片的数组
    private BannerViewAdapter mAdapter;
    private String id;
    private ArrayList<String> stringList;
    private String[] array;
    private CircleImageView mImgHead1, mImgHead0;
    private CircleImageView mImgHead2, mImgHead3;
    private CircleImageView mImgHead4, mImgHead5;
    private TextView mTvName0, mTvName1;
    private TextView mTvName2, mTvName3;
    private TextView mTvName4, mTvName5;
    private String versionName;
    private View include_present_sales;
    private TextView tvAllGoods;
    private TextView tvFlowPeople;
    private TextView tvAllScore;
    private SafShopDetailActivity mActivity;
    /**
     * "0" means no referring member; any other value sends shop, classification and contact
     * actions to that member instead of the supplier. It is read from preferences in onCreate and
     * may be replaced by the first PerList member in the ProInfo response.
     */
    private String mFromMember_ID = "0";
    private ArrayList<CircleImageView> mListImaHead;
    private ArrayList<TextView> mListTvName;
    /**
     * 1 when the user follows the shop's member, otherwise 0; it picks AddAttention or
     * DelAttention when the follow button is tapped.
     */
    private int isAttention;
    private TextView mTvSalesName;
    private CircleImageView mImgSalesHead;
    private ImageView mIvMall;

    private ImageView mIvConact;
    private AutoLinearLayout mLinearSingle, mLinearMulti, mLinearMultiName;
    private CircleImageView mImgSanGeDian;
    /**
     * Coordinates stored as strings by the location callback. They stay empty until the first fix
     * arrives, so requests sent earlier carry empty coordinate values.
     */
    private String mLatitude = "", mLongitude = "";
    private int p = 0;
    /**
     * Set when the apply request answers 201; getMallPro then hands the cart picker a copied state
     * with Jinhuo 1 and int_state 2.
     */
    private boolean isCheckShouquan = false;

    //以下为代理属性
    private AgentBean listBean;

    private AMapLocationClientOption mLocationOption;
    private AMapLocationClient mlocationClient;
    private ProgressDialog mProgressDialog;
    /**
     * what codes for mHandler: 0 moves the banner, 6 carries a bitmap for shareImg.
     */
    private static final int UPTATE_VIEWPAGER = 0;
    private int mPicNumber = 0;
    private boolean isStart = false;//是否播放视频
    private static final int SHARE = 6;
    /**
     * Created in a field initializer, so it is bound to the main looper the activity is built on;
     * the timer task and the share thread post here to reach views from background threads.
     * onDestroy nulls it, and both senders check for null before sending.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UPTATE_VIEWPAGER:
                    // arg1 10 comes from a task built with createTimerTask(10) and jumps to item
                    // 0; arg1 0 comes from the wrap at the last item and asks for a smooth scroll;
                    // any other value is the next index. Example with three items: from index 2
                    // the task sends 0, from index 0 it sends 1.
                    if (msg.arg1 == 10) {
                        mLbtVp.setCurrentItem(0);
                    } else if (msg.arg1 != 0) {
                        mLbtVp.setCurrentItem(msg.arg1);
                    } else {
                        mLbtVp.setCurrentItem(msg.arg1, true);
                    }
                    break;
                case SHARE:
                    // The bitmap built on the share thread is compressed by PhotoBitmapUtils.yasuo
                    // here on the main thread before shareImg uses it as the thumbnail.
                    shareImg(PhotoBitmapUtils.yasuo((Bitmap) msg.obj));
                    break;
                default:
                    break;
            }
        }
    };
    //产品规格
    private Map<String, String> Model_Value = new HashMap<>();
    /**
     * Picked attribute names in pick order, appended on each selection. RvSelectSortAdapter walks
     * this list to read Model_Value (attribute name to value ID) and strName (attribute name to
     * value text) in a fixed order.
     */
    private List<String> name = new ArrayList<>();
    private Map<String, String> strName = new HashMap<>();
    /**
     * type holds the picked value IDs, each followed by "_", and str the picked value texts joined
     * by spaces; both are rebuilt from scratch on each selection.
     */
    private String type = "";
    private String value = "";
    private String str = "";
    private String typeName = "";

    /**
     * Index into listBean's agents shown in the contact dialog; showContactAgent resets it to 0
     * when it falls outside the list, and the switch button wraps it after index 4.
     */
    private int agentPosition = 0;
    //================================轮播图===========================================================
    private int autoCurrIndex = 0;//当前轮播页面
    /**
     * Banner interval in milliseconds. A Timer keeps the period it was scheduled with, so changing
     * this field only matters when the timer is scheduled again.
     */
    private long period = 5 * 1000;//间隔时间
    private GoodsDetailsBean goodsDetailsBean;
    /**
     * First product image when a video leads the banner; it is left out of mListLbtPic and handed
     * to BannerViewAdapter separately.
     */
    private String bannerUrl = "";
    private boolean isPlaying = false;//是否是正在播放的状态(不是停止状态)
    /**
     * 0 until an apply request succeeds with 200, then 1, which blocks a second request; initView
     * resets it.
     */
    private int applyState = 0;//申请状态
    /**
     * Time of the last phone-consult click in milliseconds, used for its 3000 ms debounce.
     */
    private long exitTime = 0L;
    /**
     * The contact dialog last built; the consult click and showContactAgent both return early
     * while it is showing.
     */
    private Dialog constactDialog;

    /**
     * Stores a non-empty memberid under "FromMember_ID", the key onCreate reads and the back paths
     * reset to "0"; with a null or empty memberid the value stored by an earlier visit stays.
     */
    public static void start(Context context, String id, String memberid) {
        if (memberid != null && !memberid.equals("")) {
            SPUtils.setPrefString(context.getApplicationContext(), "FromMember_ID", "" + memberid);
        }
        Intent intent = new Intent(context, ShopDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    /**
     * Same as the three-argument start, with the given flags replacing the intent's flags.
     */
    public static void start(Context context, String id, String memberid, int flags) {
        if (memberid != null && !memberid.equals("")) {
            SPUtils.setPrefString(context.getApplicationContext(), "FromMember_ID", "" + memberid);
        }
        Intent intent = new Intent(context, ShopDetailActivity.class);
        intent.putExtra("id", id);
        intent.setFlags(flags);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Density.setAppOrientation(this, "width");
        mActivity = this;
        StatusBarCompat.transparencyBar(mActivity);//透明状态栏
        setContentView(R.layout.activity_saf_shop_detail);
        // Registered here and unregistered in onDestroy, so the ShopEventType and AnyEventType
        // subscribers receive events for the whole life of the screen.
        EventBus.getDefault().register(mActivity);
        id = getIntent().getStringExtra("id");
        // Defaults to "0", meaning no referring member.
        mFromMember_ID = SPUtils.getPrefString(getApplicationContext(), "FromMember_ID", "0");

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Only the first resume builds the page: initRequiredView binds the two views initData
        // touches, the request goes out, and the other views are bound in a runnable posted to the
        // main looper, which runs after onResume returns. The response handler uses those views,
        // so it relies on that runnable having run. Later resumes only close a leftover share
        // progress dialog.
        if (flagIsFirst) {
            dismissProgressDialog();
        } else {
            initRequiredView();
            initData();
            mHandler.post(() -> {
                // Skips binding when the activity is already finishing by the time the runnable
                // runs.
                if (isFinishing()) {
                    return;
                }
                initView();
                initListener();

                getLocation();
            });
            flagIsFirst = true;//第一次resume完毕
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands activity results to the share SDK, which receives here the results of the platform
        // apps it launched.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //================================定位回收=====================================================
        //停止定位
        if (null != mlocationClient) {
            // Stops a location still pending; the field is nulled, so a later getLocation builds a
            // new client.
            mlocationClient.stopLocation();
            //销毁定位客户端
            mlocationClient.onDestroy();
            mlocationClient = null;
        }
        //================================轮播回收=====================================================
        if (timer != null) {
            // Cancelling the timer stops further banner ticks; the handler is then cleared and
            // nulled so a tick already running sees null and sends nothing.
            timer.cancel();
            timer = null;
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        //================================H5内存释放===================================================
        WebView mwebContent = webContent;
        // WebView teardown order: unhook the "content" bridge and the client, detach the view from
        // its parent, then stop, clear and destroy it; destroy comes last, once the view is out of
        // the hierarchy.
        if (mwebContent != null) {
            mwebContent.removeJavascriptInterface("content");
            mwebContent.setWebViewClient(null);
            ViewParent parent = mwebContent.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mwebContent);
            }
            mwebContent.stopLoading();
            mwebContent.getSettings().setJavaScriptEnabled(false);
            mwebContent.clearHistory();
            mwebContent.removeAllViews();
            mwebContent.destroy();
        }
        //================================EventBus回收==================================================
        EventBus.getDefault().unregister(mActivity);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ShopEventType event) {
        // Updates the cart badge from a count sent by another screen: the text is parsed as an
        // int, capped at 99, and hidden with INVISIBLE (keeping its space) when zero or negative.
        // Example: "150" shows 99. A non-numeric count throws NumberFormatException.
        int num = Integer.parseInt(event.getShopNum());
        if (num > 0) {
            tvPurCount.setVisibility(View.VISIBLE);
            if (num > 99) {
                num = 99;
            }
            tvPurCount.setText("" + num);
        } else {
            tvPurCount.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Set from a "splash" AnyEventType; 1 makes back navigation open NewMainActivity before
     * finishing.
     */
    private int isBack = 0;
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AnyEventType event) {
        String msg = event.getmMsg();
        // "splash" records the position here, and since it matches none of the branches below it
        // also reaches the final else and reloads the page.
        if (msg.equals("splash")) {
            this.isBack = event.getMposition();
        }
        // "kaishi" arrives when the banner video starts: the interval becomes item 0's play time
        // (360000 ms for a video) and a task built with 10 is scheduled, so after that time the
        // pager returns to item 0. A cancelled Timer takes no new tasks and a TimerTask cannot be
        // scheduled twice, so both are created anew.
        if (msg.equals("kaishi")) {
            isPlaying = true;
            period = mListLbtPic.get(0).getPlayTime();
            if (timer != null) {
                timer.cancel();
                timer = null;
                timer = new Timer();
                if (timerTask != null) {
                    timerTask.cancel();
                    timerTask = null;
                    createTimerTask(10);
                }
                timer.schedule(timerTask, period, period);

            } else {
                createTimerTask(10);
                timer = new Timer();
                timer.schedule(timerTask, period, period);
            }

        } else if (msg.equals("pause")) {
            // On pause the carousel returns to image pacing: first move after 5000 ms, then every
            // period. Nothing is scheduled when no timer exists.
            isPlaying = false;
            if (timer != null) {
                timer.cancel();
                timer = null;
                timer = new Timer();
                if (timerTask != null) {
                    timerTask.cancel();
                    timerTask = null;
                    createTimerTask(1);
                }
                timer.schedule(timerTask, 5 * 1000, period);
            }

        } else if (msg.equals("completion")) {
            // On completion the same 5000 ms restart applies; with no timer, a new one starts with
            // a normal task after one period.
            isPlaying = false;
            if (timer != null) {
                timer.cancel();
                timer = null;
                timer = new Timer();
                if (timerTask != null) {
                    timerTask.cancel();
                    timerTask = null;
                    createTimerTask(1);
                }
                timer.schedule(timerTask, 5 * 1000, period);

            } else {

                createTimerTask(0);
                timer = new Timer();
                timer.schedule(timerTask, period, period);
            }
        } else {
            // Any other message stops banner playback and reloads the product from the server.
            removeVideo();
            initData();
        }
    }
    //================================初始化============================================================

    private void initData() {
        // Requests ProInfo for this product and renders the page from the answer. The location
        // request started here is asynchronous, so this request still carries whatever coordinates
        // are stored, empty on the first visit; the fix feeds get_Product_MemberList instead.
        showImageView();
        NetModelImpl netModel = new NetModelImpl();
        RequestParams params = new RequestParams(this);
        params.put("FromType", "1");
        if (mFromMember_ID.equals("0")) {
            getLocation();
        }
        params.put("FromMember_ID", "" + mFromMember_ID);
        params.put("OP", "ProInfo");
        params.put("Member_ID_LoginIn", SPUtils.getPrefString(SafShopDetailActivity.this, "USER_ID", ""));
        params.put("ProID", id);
        params.put("Latitude", "" + mLatitude);
        params.put("Longitude", "" + mLongitude);
        netModel.postNetValue(Constants.MallOrderHandlerURL, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                // Logcat cuts long entries, so the response is logged in 4000-character slices.
                // Example: 9000 characters log as slices starting at 0, 4000 and 8000, the last
                // one 1000 long.
                if (response.length() > 4000) {
                    for (int i = 0; i < response.length(); i += 4000) {
                        if (i + 4000 < response.length())
                            Log.i("msg" + i, response.substring(i, i + 4000));
                        else
                            Log.i("msg" + i, response.substring(i, response.length()));
                    }
                } else {
                    Log.i("msg", response);
                }
                hintImageView();
                // Any exception from parsing or from absent nested fields lands in the catch
                // below, which hides the whole scroll view.
                try {
                    goodsDetailsBean = new Gson().fromJson(response, GoodsDetailsBean.class);
                    Log.e("goodsDetailsBean ==", "" + goodsDetailsBean.getState().getBuy());
                    Log.e("goodsDetailsBean ==", "" + goodsDetailsBean.getState().getDaili());
                    Log.e("goodsDetailsBean ==", "" + goodsDetailsBean.getState().getJinhuo());
                    Log.e("goods===", "" + goodsDetailsBean.getData().getPro_Info().get(0).get视频地址());
                    // With Jinhuo 1 and at least one PerList member, that member's ID becomes the
                    // referrer for the rest of the page, replacing the stored value.
                    if (goodsDetailsBean.getState().getJinhuo() == 1 && goodsDetailsBean.getData().getPerList().size() != 0) {
                        //表示有创客
                        mFromMember_ID = "" + goodsDetailsBean.getData().getPerList().get(0).getMember_ID();
                    }
                    if (goodsDetailsBean != null) {
                        // errorCode 200 wires the purchase and consult actions; any other code
                        // leaves the page visible but makes consult and the specification row only
                        // show a delisted toast.
                        if (goodsDetailsBean.getErrorCode().equals("200")) {
                            tv_phone_consult.setOnClickListener(v -> {
                                if (constactDialog != null && constactDialog.isShowing()) {
                                    return;
                                }
                                // 3000 ms debounce: a click inside the window only refreshes
                                // exitTime, so rapid clicks keep extending it. Example: clicks at
                                // 0 s and 4 s both act, while clicks at 0 s, 2 s and 4 s act only
                                // at 0 s, since the 4 s click comes 2 s after the 2 s one.
                                if (System.currentTimeMillis() - exitTime < 3000) {
                                    exitTime = System.currentTimeMillis();
                                } else {
                                    exitTime = System.currentTimeMillis();
                                    // With no referrer or no PerList member, the agent list is
                                    // fetched first and the dialog opens from that response;
                                    // otherwise the dialog opens at once on the PerList data.
                                    if (mFromMember_ID.equals("0")) {
                                        initData(true);
                                    } else if (goodsDetailsBean.getData().getPerList().size() == 0) {
                                        initData(true);
                                    } else {
                                        showContactAgent();
                                    }
                                }
                            });
                            tvJinhuo.setOnClickListener(v -> {
                                // The Jinhuo button and the specification row both open the cart
                                // picker through getMallPro, each gated by ClickUtils.isFastClick.
                                if (ClickUtils.isFastClick()) {
                                    getMallPro();
                                }
                            });
                            tvShopTaocanleixing.setOnClickListener(v -> {
                                if (ClickUtils.isFastClick()) {
                                    getMallPro();
                                }
                            });
                        } else {
                            tv_phone_consult.setOnClickListener(v -> Toast.makeText(mActivity, "该商品已下架不可加入购物车", Toast.LENGTH_SHORT).show());
                            tvShopTaocanleixing.setOnClickListener(v -> Toast.makeText(mActivity, "该商品已下架不可加入购物车", Toast.LENGTH_SHORT).show());
                        }
                        scorll.setVisibility(View.VISIBLE);
                        GoodsDetailsBean.DataBean data = goodsDetailsBean.getData();
                        // Without data the page stays as bound so far and nothing below runs.
                        if (data == null) {
                            return;
                        }
                        // Cart badge from the response, with the same rule as the ShopEventType
                        // subscriber: capped at 99, hidden when not positive. A non-numeric BuyCar
                        // throws into the catch.
                        int buyCar = Integer.parseInt(data.getBuyCar());
                        if (buyCar > 0) {
                            tvPurCount.setVisibility(View.VISIBLE);
                            if (buyCar > 99) {
                                buyCar = 99;
                            }
                            tvPurCount.setText("" + buyCar);
                        } else {
                            tvPurCount.setVisibility(View.INVISIBLE);
                        }
                        //顶部轮播图片
                        mListLbtPic = new ArrayList<>();
                        // Builds the banner list. A non-empty video address puts the video first;
                        // image URLs come from splitting the image field on "|", and with a video
                        // the first image is kept aside as bannerUrl. Example: video present and
                        // images "a|b|c" gives [video, b, c] with bannerUrl "a"; no video and
                        // "a||c" gives [a, c] because empty parts are skipped.
                        if (data.getPro_Info().size() > 0) {
                            mListLbtPic.clear();
                            if (!data.getPro_Info().get(0).get视频地址().equals("")) {
                                BannerModel model = new BannerModel();
                                model.setBannerUrl(data.getPro_Info().get(0).get视频地址());
                                model.setUrlType(1);
                                model.setPlayTime(60 * 6 * 1000L);
                                mListLbtPic.add(model);
                            }
                            for (int i = 0; i < data.getPro_Info().get(0).get商品图片().split("\\|").length; i++) {
                                if (!data.getPro_Info().get(0).get视频地址().equals("")) {//判断是否有视频
                                    if (i == 0) {
                                        //由于第一张图片是展示的视频,所以加载时要区分,这里排除视频第一张图片
                                        bannerUrl = data.getPro_Info().get(0).get商品图片().split("\\|")[i];

                                    } else {
                                        if (!data.getPro_Info().get(0).get商品图片().split("\\|")[i].equals("")) {
                                            BannerModel model = new BannerModel();
                                            model.setBannerUrl(data.getPro_Info().get(0).get商品图片().split("\\|")[i]);
                                            model.setUrlType(0);
                                            model.setPlayTime(5 * 1000L);
                                            mListLbtPic.add(model);
                                        }
                                    }
                                } else {
                                    if (!data.getPro_Info().get(0).get商品图片().split("\\|")[i].equals("")) {
                                        BannerModel model = new BannerModel();
                                        model.setBannerUrl(data.getPro_Info().get(0).get商品图片().split("\\|")[i]);
                                        model.setUrlType(0);
                                        model.setPlayTime(5 * 1000L);
                                        mListLbtPic.add(model);
                                    }
                                }
                            }
                            // The pager and timer start only when at least one item exists; an
                            // empty list leaves the banner area as it was.
                            if (mListLbtPic.size() != 0) {
                                setLbt();
                            }
                        } else {
                            // With no Pro_Info entry the rest of the page is not filled.
                            return;
                        }
                        GoodsDetailsBean.DataBean.ProInfoBean proInfoBean = data.getPro_Info().get(0);
                        //商品名称
                        tvShopName.setText(proInfoBean.get商品名称());
                        //商品价格
                        tvShopYPrice.setVisibility(View.GONE);
                        // When Constants.PRICE_IS_SHOW is not "0", PriceUtils formats the market
                        // price. Otherwise, with Jinhuo 1, 价格_type "1" shows the market price and
                        // "2" the sale price, each replaced by a consult text when 0, and "3" a
                        // fixed label; without Jinhuo 1 a fixed consult text is shown.
                        String price = Constants.PRICE_IS_SHOW;
                        if (!price.equals("0")) {
                            PriceUtils.PriceType(proInfoBean.get价格_type(), "" + proInfoBean.get市场价(), tvShopPrice);
                        } else {
                            if (goodsDetailsBean.getState().getJinhuo() == 1) {
                                switch (proInfoBean.get价格_type()) {
                                    case "1":
                                        //市场价
                                        if (proInfoBean.get市场价() == 0) {
                                            tvShopPrice.setText("咨询");
                                        } else {
                                            tvShopPrice.setText("¥ " + proInfoBean.get市场价());
                                        }
                                        tvShopYPrice.setVisibility(View.GONE);
                                        break;
                                    case "2":
                                        //销售价
                                        if (proInfoBean.get销售价() == 0) {
                                            tvShopPrice.setText("咨询");
                                        } else {
                                            tvShopPrice.setText("¥ " + proInfoBean.get销售价());
                                        }
                                        break;
                                    case "3":
                                        tvShopPrice.setText("报备价");
                                        tvShopYPrice.setVisibility(View.GONE);
                                        break;
                                    default:
                                        break;
                                }
                            } else {
                                tvShopPrice.setText("就近咨询");
                            }
                        }
                        // int_state 1 and 2 label the apply button as under review or reviewed;
                        // any other value offers to apply.
                        int appState = goodsDetailsBean.getState().getInt_state();
                        if (appState == 1) {
                            tv_creator.setText("产品审核中");
                        } else if (appState == 2) {
                            tv_creator.setText("已审核");
                        } else {
                            tv_creator.setText("申请代销");
                        }
                        tvShopYPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                        //已售的数量
                        tvShopYishou.setText("已售 " + proInfoBean.getInt_sell());
                        //产品详情页设置整件起售
                        if (proInfoBean.getSalepurchase() > 1) {
                            tvShopAddress.setText(proInfoBean.getSalepurchase() + "件起售");
                        } else {
                            tvShopAddress.setVisibility(View.GONE);
                        }
                        //运费明细
                        String feedetail = proInfoBean.get运费明细();
                        // An empty shipping detail shows the free-shipping text instead of a fee.
                        if (!feedetail.equals("")) {
                            tvShopKuaidiPrice.setText("快递： " + feedetail);
                        } else {
                            tvShopKuaidiPrice.setText("免邮");

                        }
                        String product_attribute_arr = proInfoBean.getProduct_Attribute_Arr();
                        Log.e("product_attribute_arr", "" + product_attribute_arr);
                        // A null or empty attribute list means there are no specifications, so the
                        // selector row is hidden.
                        if (product_attribute_arr == null) {
                            tvShopTaocanleixing.setVisibility(View.GONE);
                        } else if (product_attribute_arr != null && product_attribute_arr.equals("")) {
                            tvShopTaocanleixing.setVisibility(View.GONE);
                        }

                        //保证
                        List<GoodsDetailsBean.DataBean.ProServiceBean> proService = data.getProService();
                        // Service badges and, further down, recommendations use horizontal lists;
                        // an empty list hides its views instead.
                        if (proService.size() > 0) {
                            RvProServerAdapter rvProServerAdapter = new RvProServerAdapter(proService);
                            recycleBz.setAdapter(rvProServerAdapter);
                            recycleBz.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
                        } else {
                            recycleBz.setVisibility(View.GONE);
                        }
                        List<GoodsDetailsBean.DataBean.ProductCommentBean> productComment = data.getProductComment();
                        // Only the first comment is previewed, and its RecordCount gives the total
                        // in the heading. The specification line is set only when that comment
                        // carries one.
                        if (productComment.size() > 0) {
                            GoodsDetailsBean.DataBean.ProductCommentBean productCommentBean = productComment.get(0);
                            tvShopPjNumber.setText("商品评价（" + productCommentBean.getRecordCount() + "）");
                            GlideUtils.loadHead(mActivity, productCommentBean.getHeadimgurl(), ivHead);
                            tvName.setText(productCommentBean.getNickName());
                            tvContent.setText(productCommentBean.getContentEvaluation());
                            String product_attribute_model_value = productCommentBean.getProduct_Attribute_Model_Value();
                            if (product_attribute_model_value != null && !product_attribute_model_value.equals("")) {
                                tvPurContent.setText(product_attribute_model_value);//规格类型
                            }
                        } else {
                            tvShopPjNumber.setVisibility(View.GONE);
                            rl_comment.setVisibility(View.GONE);
                        }

                        List<GoodsDetailsBean.DataBean.ShopInfoBean> shopInfo = data.getShopInfo();
                        if (shopInfo.size() > 0 && !TextUtils.isEmpty(shopInfo.get(0).getAccount_MemberLevelRemark())) {
                            tv_account_memberlevel.setVisibility(View.VISIBLE);
                            tv_account_memberlevel.setText(shopInfo.get(0).getAccount_MemberLevelRemark());
                        }
                        // The first ShopInfo entry becomes shopInfoBean, which calling, sharing,
                        // following and the agent request read later. Member_ID 0 hides the
                        // follow, audio and message buttons.
                        if (shopInfo.size() > 0) {
                            shopInfoBean = shopInfo.get(0);
                            if (shopInfoBean.getMember_ID() == 0) {
                                ivAddflow.setVisibility(View.GONE);
                                img_audio.setVisibility(View.GONE);
                                img_sms.setVisibility(View.GONE);
                            } else {
                                ivAddflow.setVisibility(View.VISIBLE);
                            }

                            View viewFenlei = findViewById(R.id.tv_chakan_fenlei);
                            View viewGuangguang = findViewById(R.id.tv_jindian_guangguang);
                            // Classification opens for the supplier account without a referrer and
                            // for the referring member otherwise; object_id is the shop ID in both
                            // cases.
                            viewFenlei.setOnClickListener(v -> {
                                if (mFromMember_ID.equals("0")) {
                                    startActivity(new Intent(mActivity, SafShopClassificationActivity.class)
                                            .putExtra("Account_ID_admin", "" + shopInfoBean.getID())
                                            .putExtra("object_id", "" + shopInfoBean.getID()));
                                } else {
                                    startActivity(new Intent(mActivity, SafShopClassificationActivity.class)
                                            .putExtra("memberid", "" + mFromMember_ID)
                                            .putExtra("object_id", "" + shopInfoBean.getID()));
                                }
                            });
                            // A first PerList member with IdentityType 1 sends the visitor to the
                            // supplier's shop; otherwise a referrer gets the creator shop, and
                            // without one the supplier's shop is used.
                            viewGuangguang.setOnClickListener(view -> {
                                if (goodsDetailsBean.getData().getPerList().size() > 0) {
                                    if (goodsDetailsBean.getData().getPerList().get(0).getIdentityType() == 1) {
                                        startActivity(new Intent(mActivity, HisShopActivity.class)
                                                .putExtra("mAccountIdAdmin", "" + shopInfoBean.getID()));
                                    } else {
                                        if (mFromMember_ID.equals("0")) {
                                            startActivity(new Intent(mActivity, HisShopActivity.class)
                                                    .putExtra("mAccountIdAdmin", "" + shopInfoBean.getID()));
                                        } else {
                                            startActivity(new Intent(mActivity, CreatorShopActivity.class)
                                                    .putExtra("id", "" + mFromMember_ID));
                                        }
                                    }
                                } else {
                                    if (mFromMember_ID.equals("0")) {
                                        startActivity(new Intent(mActivity, HisShopActivity.class)
                                                .putExtra("mAccountIdAdmin", "" + shopInfoBean.getID()));
                                    } else {
                                        startActivity(new Intent(mActivity, CreatorShopActivity.class)
                                                .putExtra("id", "" + mFromMember_ID));
                                    }
                                }
                            });
                            // The contact widget gets an identity built as "m_" plus the parent
                            // member ID, and the shop phone.
                            mContact.setmIdentify("m_" + shopInfoBean.getMember_ID_Parent(), shopInfoBean.getNickName());
                            mContact.setmPhoneNum("" + shopInfoBean.getShop_tel());
                            View viewAudio = findViewById(R.id.linear_audio);
                            View viewContact = findViewById(R.id.linear_contact);
                            View viewShop = findViewById(R.id.linear_shop);
                            String shopID = "m_" + shopInfoBean.getMember_ID();//店铺会员账号
                            viewAudio.setOnClickListener(v -> {
                                if (SPUtils.getPrefString(getApplicationContext(), "USER_ID", "").equals("")) {
                                    startActivity(new Intent(mActivity, NewLoginActivity.class));
                                } else {
                                    if (shopID.equals("")) {
                                        ToastUtils.showToast(mActivity, "对方账号不存在");
                                    }
                                }
                            });
                            String mobile = shopInfoBean.getShop_tel();
                            // The shop phone must pass AppUtils.checkPhoneText before the dialer
                            // opens; ACTION_DIAL only fills in the number and leaves the call to
                            // the user.
                            viewContact.setOnClickListener(v -> {
                                if (mobile == null || mobile.equals("") || !AppUtils.checkPhoneText(mobile)) {
                                    Toast.makeText(mActivity, "用户预留的号码无效。", Toast.LENGTH_SHORT).show();
                                } else {
                                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile));
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                }
                            });
                            viewShop.setOnClickListener(v -> {
                                if (mFromMember_ID.equals("0")) {
                                    startActivity(new Intent(mActivity, TailDetailsActivity.class).putExtra("id", "" + shopInfoBean.getID()));
                                } else {
                                    startActivity(new Intent(mActivity, SafCreatorDetailsActivity.class).putExtra("id", "" + mFromMember_ID));
                                }
                            });
                            // Apply flow: requires login. AuthType 1 is refused, 0 opens
                            // ApplyAuthDialog with 2, and other types send MakerApplyAcccount
                            // unless the product is under review (int_state 1) or a request
                            // already succeeded (applyState 1).
                            tv_creator.setOnClickListener(v -> {
                                Log.e("34343434343", "" + goodsDetailsBean.getState().getDaili() + goodsDetailsBean.getState().getAuthType());
                                if (!UserInfoUtils.isNoLogin(mActivity)) {
                                    if (goodsDetailsBean.getState().getAuthType() == 1) {//1品牌号不能代理
                                        ToastUtils.showToast(SafShopDetailActivity.this, "品牌号不能代理");
                                    } else {
                                        if (goodsDetailsBean.getState().getAuthType() == 0) {
                                            Log.e("34343434343", "" + goodsDetailsBean.getState().getDaili());
                                            new ApplyAuthDialog(mActivity).showAuthDialog(2);
                                        } else {
                                            if (goodsDetailsBean.getState().getInt_state() == 1) {
                                                ToastUtils.showToast(mActivity, "该产品在审核中，暂不能申请！");
                                            } else {
                                                //0代表未申请，1代表正在申请
                                                if (applyState == 0) {
                                                    //申请代理接口
                                                    MakerApplyAcccount(proInfoBean.getID());
                                                } else {
                                                    ToastUtils.showToast(mActivity, "该产品在审核中，暂不能申请！");
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    NewLoginActivity.startActivity(mActivity);
                                }
                            });

                            // Tapping the shop row opens the supplier's shop without a referrer,
                            // else the referrer's creator shop.
                            rl_shop_item.setOnClickListener(v -> {
                                        if (mFromMember_ID.equals("0")) {
                                            startActivity(new Intent(mActivity, HisShopActivity.class)
                                                    .putExtra("mAccountIdAdmin", "" + shopInfoBean.getID()));
                                        } else {
                                            startActivity(new Intent(mActivity, CreatorShopActivity.class)
                                                    .putExtra("id", "" + mFromMember_ID));
                                        }

                                    }
                            );
                            //店铺名称
                            tvDianpuName.setText(shopInfoBean.getSite_title());
                            //店铺头像
                            if (!isFinishing()) GlideUtils.loadHead(mActivity, shopInfoBean.getSite_Logo(), ivHeadDianpu);
                            //全部商品
                            int shopAllPro = shopInfoBean.getInt_products();
                            // Counts are written only when positive, so zero values leave the
                            // layout's default text.
                            if (shopAllPro > 0) {
                                tvAllGoodsNumber.setText("" + shopAllPro);
                            }
                            //总评分
                            double totalScore = shopInfoBean.getInt_score();
                            if (totalScore > 0) {
                                tvAllScoreNumber.setText("" + totalScore);
                            }
                            //总客流
                            double countTotal = shopInfoBean.getPerPerson();
                            if (countTotal > 0) {
                                tvFlowPeopleNumber.setText("" + countTotal);
                            }
                            //关注状态
                            isAttention = shopInfoBean.getIsAttention();
                            // The icon follows the follow state; concernOrNot updates both after a
                            // successful toggle.
                            if (isAttention == 1) {
                                ivAddflow.setImageResource(R.drawable.followed);
                            } else {
                                ivAddflow.setImageResource(R.drawable.addfollow);
                            }
                        }

                        //推荐产品
                        List<GoodsDetailsBean.DataBean.ProRecommendBean> proRecommend = data.getProRecommend();
                        if (proRecommend.size() > 0) {
                            RvProRecomonAdapter adapter = new RvProRecomonAdapter(proRecommend);
                            rvTuijian.setAdapter(adapter);
                            rvTuijian.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
                        } else {
                            tv_tuijian.setVisibility(View.GONE);
                            rvTuijian.setVisibility(View.GONE);
                        }
                        // The Daili and Jinhuo flags decide whether the apply and Jinhuo buttons
                        // show; consult is shown whenever state exists.
                        GoodsDetailsBean.State state = goodsDetailsBean.getState();
                        Log.e("========", "" + state.getAuthType() + "  " + state.getDaili() + " " + state.getBuy() + " " + state.getJinhuo());
                        if (state != null) {
                            if (state.getDaili() == 1) {
                                tv_creator.setVisibility(View.VISIBLE);
                            } else {
                                tv_creator.setVisibility(View.GONE);
                            }
                            if (state.getJinhuo() == 1) {
                                tvJinhuo.setVisibility(View.VISIBLE);
                            } else {
                                tvJinhuo.setVisibility(View.GONE);
                            }
                            tv_phone_consult.setVisibility(View.VISIBLE);
                        }
                        // The HTML description is fetched only after the main data has been
                        // rendered, as a second request.
                        getProInfoList();
                    } else {
                        scorll.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("TAGresponse", e.getMessage());
                    scorll.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(String error) {
                // A network failure hides the spinner and the content together.
                hintImageView();
                scorll.setVisibility(View.GONE);
            }
        }, this);
    }

    /**
     * Sends the apply request for product proid under Constants.GROUPID. 200 marks the product
     * under review, sets applyState to 1 and posts a ShopEventType "apply"; 404 shows the dialog
     * with AccountTel; 201 swaps the apply button for the Jinhuo button and sets isCheckShouquan;
     * 202 shows the message; 203 passes the url. Other codes change nothing.
     */
    private void MakerApplyAcccount(int proid) {
        showImageView();
        NetModelImpl netModel = new NetModelImpl();
        final Map<String, String> map = new HashMap<String, String>();
        map.put("op", "MakerApplyAcccount");
        map.put("CurrentIndex", "1");
        map.put("Product_ID", "" + proid);
        map.put("Account_Class_ID", Constants.GROUPID);
        map.put("Member_ID", "" + SPUtils.getPrefString(this, "USER_ID", ""));
        map.put("int_state", "0");
        // Needs shopInfoBean, which is only set once a response with ShopInfo has been rendered.
        map.put("Shop_Account_ID", "" + shopInfoBean.getID());

        netModel.postNetValue(Constants.XzHandler, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                hintImageView();
                try {
                    Log.e("response", response);
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("errorCode").equals("200")) {//成功

                        tv_creator.setText("产品审核中");
                        applyState = 1;
                        EventBus.getDefault().post(new ShopEventType("apply"));
                        ShowDialogUtils.showApplyDialog(mActivity, "" + jsonObject.getString("data"), "" + jsonObject.getString("errorCode"), "");
                    } else if (jsonObject.getString("errorCode").equals("404")) {
                        ShowDialogUtils.showApplyDialog(mActivity, "" + jsonObject.getString("data"), "" + jsonObject.getString("errorCode"), "" + jsonObject.getString("AccountTel"));
                    } else if (jsonObject.getString("errorCode").equals("201")) {

                        ShowDialogUtils.showApplyDialog(mActivity, "" + jsonObject.getString("data"), "" + jsonObject.getString("errorCode"), "");
                        tv_creator.setVisibility(View.GONE);
                        tvJinhuo.setVisibility(View.VISIBLE);
                        isCheckShouquan = true;
                    } else if (jsonObject.getString("errorCode").equals("202")) {

                        ShowDialogUtils.showApplyDialog(mActivity, "" + jsonObject.getString("data"), "" + jsonObject.getString("errorCode"), "");
                    }else if(jsonObject.getString("errorCode").equals("203")){
                        ShowDialogUtils.showApplyDialog(mActivity, "" + jsonObject.getString("data"), "" + jsonObject.getString("errorCode"),""+jsonObject.getString("url"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String error) {

                hintImageView();
            }
        }, this);
    }

    /**
     * Shows contentmsg in the apply-success layout with the phone row, the extra row and both
     * buttons hidden, so only an outside touch or back closes it.
     */
    public void ApplySuccessDialog(String contentmsg) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_apply_success);

        TextView dialog_text = (TextView) window.findViewById(R.id.dialog_text);
        TextView dialog_sure = (TextView) window.findViewById(R.id.dialog_sure);
        TextView dialog_phoneNum = (TextView) window.findViewById(R.id.dialog_phoneNum);

        View tvCancelUpdate = window.findViewById(R.id.dialog_cancel);
        AutoLinearLayout rl_layout = (AutoLinearLayout) window.findViewById(R.id.rl_layout);
        rl_layout.setVisibility(View.GONE);
        dialog_phoneNum.setVisibility(View.GONE);
        dialog_text.setText(contentmsg);
        dialog.show();
        dialog_sure.setVisibility(View.GONE);
        dialog_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvCancelUpdate.setVisibility(View.GONE);
        tvCancelUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Opens the cart and specification picker through ShopMallProCartTmall with the current
     * referrer and product id. After a 201 apply answer the picker also gets a copy of the state
     * with Jinhuo 1 and int_state 2 in place of the server's values.
     */
    private void getMallPro() {
        ShopMallProCartTmall shopMallProCartTmall = new ShopMallProCartTmall(goodsDetailsBean, mFromMember_ID, 0, SafShopDetailActivity.this, id);
        shopMallProCartTmall.getMallProModel();

        if (isCheckShouquan) {
            GoodsDetailsBean.State state = new GoodsDetailsBean.State();
            state.setAuthType(goodsDetailsBean.getState().getAuthType());
            state.setBuy(goodsDetailsBean.getState().getBuy());
            state.setDaili(goodsDetailsBean.getState().getDaili());
            state.setJinhuo(1);
            state.setInt_state(2);
            shopMallProCartTmall.setState(state);
        }
    }


    /*************************************************************************
     *<p>获取播放时间</p>
     *@param url 视频路径
     *@return 时间
     **/

    private String getPlayTime(String url) {
        // Reads the remote video's duration in milliseconds as a string from its metadata, sending
        // a browser User-Agent header. On any exception it returns the first banner item's play
        // time instead, for example "360000" for a video.
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            if (url != null) {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("User-Agent", "Mozilla/5.0 (Linux; U; Android 4.4.2; zh-CN; MW-KW-001 Build/JRO03C) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 UCBrowser/1.0.0.001 U4/0.8.0 Mobile Safari/533.1");
                mmr.setDataSource(url, headers);
            }
            String duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            Log.e("duration", duration);
            return duration;
        } catch (Exception ex) {
            Log.e("TAG", "MediaMetadataRetriever exception " + ex);
        }
        return "" + mListLbtPic.get(0).getPlayTime();//默认播放时间
    }


    //获取销售代理列表
    private void get_Product_MemberList() {
        // Asks for up to 6 members selling this product near the current fix; it runs from the
        // location callback. With no referrer a 200 answer re-applies the Daili flag to the apply
        // button; a non-200 answer or an unparseable body hides the present-sales block.
        NetModelImpl netModel = new NetModelImpl();
        RequestParams params = new RequestParams(this);
        params.put("OP", "Get_Product_MemberList");
        params.put("ProID", id);
        params.put("PageSize", "6");
        params.put("CurrentIndex", "1");
        params.put("x", "" + mLongitude);
        params.put("y", "" + mLatitude);
        params.put("type", "0");
        netModel.postNetValue(Constants.WxHandle, params, new NetConnectionBack() {

            @Override
            public void onSuccess(String response) {
                Log.e("Get_Product_MemberList", "onSuccess" + response);
                try {
                    CreatorListBean creatorListBean = new Gson().fromJson(response, CreatorListBean.class);
                    if (creatorListBean.getErrorCode().equals("200")) {
                        if (mFromMember_ID.equals("0") && goodsDetailsBean != null) {
                            if (goodsDetailsBean.getState().getDaili() == 1) {
                                tv_creator.setVisibility(View.VISIBLE);
                            } else {
                                tv_creator.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        include_present_sales.setVisibility(View.GONE);
                    }
                } catch (JsonSyntaxException e) {
                    include_present_sales.setVisibility(View.GONE);
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String error) {
                Log.e("Get_Product_MemberList", "onError" + error);
            }
        }, this);
    }

    /**
     * 获取产品详情页图文详情
     */

    private void getProInfoList() {
        // Fetches the HTML description and shows it in a WebView built on first use with the
        // application context and appended to linContent, so later reloads reuse the same view.
        NetModelImpl netModel = new NetModelImpl();
        RequestParams params = new RequestParams(this);
        params.put("OP", "ProInfoList");
        params.put("ProID", id);
        netModel.postNetValue(Constants.MallOrderHandlerURL, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("TAGresponse", "000" + response);

                try {
                    ShopInfoBean shopInfoBean = new Gson().fromJson(response, ShopInfoBean.class);
                    if (shopInfoBean != null && shopInfoBean.getErrorCode().equals("200")) {
                        String content = shopInfoBean.getData();
                        if (!content.equals("")) {
                            //===========================webView图文详情============================================
                            if (webContent == null) {
                                webContent = new WebView(getApplicationContext());
                                linContent.addView(webContent);
                            }
                            // JavaScript is needed for the image-click script injected in
                            // onPageFinished and for the "content" bridge.
                            webContent.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
                            webContent.getSettings().setAppCacheEnabled(true);
                            webContent.getSettings().setDomStorageEnabled(true);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                webContent.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
                            }
                            webContent.getSettings().setAllowFileAccess(true);//启用或禁用加载文件访问网页(在使用File Url加载网页却打不开画面时查看)!
                            webContent.getSettings().setJavaScriptEnabled(true);//java脚本是否执行
                            webContent.getSettings().setBuiltInZoomControls(false);//用于设置webView的控制缩放工具
                            webContent.loadDataWithBaseURL("about:blank", getNewContent(content), "text/html", "utf-8", null);
                            webContent.addJavascriptInterface(new Object() {
                                @JavascriptInterface
                                public void openImage(String pics, String clickUrl) {
                                    // pics is the "|"-joined list built by the injected script,
                                    // ending in "|"; String.split drops that trailing empty part.
                                    // The clicked URL's index is found by equality, the last
                                    // duplicate winning and 0 when none matches. Example: pics
                                    // "a|b|a|" with a click on "a" gives index 2.
                                    array = pics.split("\\|");
                                    stringList = new ArrayList<>();
                                    int index = 0;
                                    for (int i = 0; i < array.length; i++) {
                                        if (array[i].equals(clickUrl)) {
                                            index = i;
                                        }
                                        stringList.add(array[i]);
                                    }
                                    imageBrower(index, stringList);
                                }
                            }, "content");
                            webContent.setWebViewClient(new WebViewClient() {
                                @Override
                                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError e) {
                                    // Any certificate error cancels the load instead of
                                    // proceeding.
                                    handler.cancel();
                                }

                                @Override
                                public void onPageFinished(WebView view, String url) {
                                    super.onPageFinished(view, url);
                                    // After each load, collects every img src into a "|"-joined
                                    // string and sets each image's onclick to pass that list and
                                    // its own src to window.content.openImage. These handlers are
                                    // set by script after the page loads, so getNewContent's
                                    // attribute stripping, which only touches the markup, does not
                                    // remove them.
                                    webContent.loadUrl("javascript:" + "var obj = document.getElementsByTagName(\"img\");" + "var o = ''; for(var i = 0; i < obj.length;i++){ o += obj[i].src+\"|\";obj[i].onclick = function(){window.content.openImage(o,this.src);}" +
                                            "}");
                                }

                                @Override
                                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                    Log.d("地址", "url-->" + url);
                                    //这里通过判断url的不同可以进行不同的操作
                                    //例如这里的tel:客服电话
                                    if (url.contains("tel:")) {
                                        Uri parse = Uri.parse(url);
                                        Intent intent = new Intent(Intent.ACTION_CALL, parse);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        try {
                                            startActivity(intent);
                                        } catch (SecurityException e) {
                                            e.printStackTrace();
                                        }
                                    } else if (url.contains("url:")) {
                                        String content_url = url.substring(url.indexOf(":") + 1);
                                        Log.d("地址", "" + content_url);
                                        Intent intent = new Intent(SafShopDetailActivity.this, ShopGoodsWebActivity.class);
                                        intent.putExtra("WEB_TITLE", "");
                                        intent.putExtra("GOODS_SHOP_URL", content_url);
                                        startActivity(intent);
                                    } else {
                                        Intent intent = new Intent(SafShopDetailActivity.this, ShopGoodsWebActivity.class);
                                        intent.putExtra("WEB_TITLE", "");
                                        intent.putExtra("GOODS_SHOP_URL", url);
                                        startActivity(intent);
                                    }
                                    // 链接点击已自行处理，返回true
                                    return true;
                                }
                            });
                            //===========================webView图文详情============================================
                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                Log.e("TAGresponse", "" + error);
            }
        }, this);
    }
    //================================点击按滑轮播=======================================================

    private void setLbt() {
        // Inflates a fresh banner layout each time and replaces viewLbt's children, so a reload
        // does not stack pagers or indicator dots.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.tail_lbt_shop_detail, null);
        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        mLbtRl = (AutoRelativeLayout) view.findViewById(R.id.rl);
        mLbtVp = (ViewPager) view.findViewById(R.id.vp);
        mLbtLlTag = (LinearLayout) view.findViewById(R.id.ll_tag);
        viewLbt.removeAllViews();
        viewLbt.addView(view);
        initLbt();//顶部轮播视图
    }

    private void initLbt() {
        // ViewPager raises limits below 1 to 1, so neighbouring pages are still kept.
        mLbtVp.setOffscreenPageLimit(0);
        creatTag();
        mLbtVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The dot index wraps with the list size; the selected page's play time becomes
                // the new interval and the timer is rebuilt so the next move waits that long.
                // Example: selecting the video item sets 360000 ms, an image 5000 ms. Once
                // removeVideo has nulled the timer, selection no longer restarts it.
                int newPosition = position % mListLbtPic.size();
                for (int i = 0; i < tag.length; i++) {
                    if (i == newPosition) {
                        tag[i].setImageDrawable(getResources().getDrawable(R.drawable.page_indicator_0));
                    } else {
                        tag[i].setImageDrawable(getResources().getDrawable(R.drawable.page_indicator_1));
                    }
                }
                autoCurrIndex = position;
                period = mListLbtPic.get(position).getPlayTime();
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                    timer = new Timer();
                    if (timerTask != null) {
                        timerTask.cancel();
                        timerTask = null;
                        createTimerTask(1);
                    }
                    timer.schedule(timerTask, period, period);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // First automatic move after 5000 ms, then every period; the adapter is set after the
        // timer starts.
        createTimerTask(1);
        timer = new Timer();
        timer.schedule(timerTask, 5 * 1000, period);
        mAdapter = new BannerViewAdapter(SafShopDetailActivity.this, mListLbtPic, bannerUrl);
        mLbtVp.setAdapter(mAdapter);
    }


    /**
     * Builds the task that advances the banner from the timer thread by posting UPTATE_VIEWPAGER.
     * It reads autoCurrIndex, which onPageSelected updates, and wraps it to -1 at the last item so
     * the message carries 0. position 10 forces arg1 to 10, which the handler treats as a jump to
     * item 0; other values only matter by not being 10.
     */
    public void createTimerTask(int position) {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }

        timerTask = new TimerTask() {

            @Override
            public void run() {
                LogUtils.e("finalize:", "TimerTask-----run......");
                // mHandler is null after onDestroy; returning here keeps a late tick from sending.
                if (mHandler == null) {
                    return;
                }
                Message msg = new Message();
                msg.what = UPTATE_VIEWPAGER;
                if (autoCurrIndex == mListLbtPic.size() - 1) {
                    autoCurrIndex = -1;
                }
                msg.arg1 = autoCurrIndex + 1;
                if (position == 10) {
                    msg.arg1 = 10;
                }
                mHandler.sendMessage(msg);
            }
        };
    }


    /**
     * 创建图片的tag
     */
    protected void creatTag() {
        // Dots are appended without clearing, which relies on setLbt having inflated a fresh
        // mLbtLlTag; item 0 starts lit.
        tag = new ImageView[mListLbtPic.size()];

        for (int i = 0; i < mListLbtPic.size(); i++) {
            tag[i] = new ImageView(mActivity);
            if (i == 0) {
                tag[i].setImageDrawable(getResources().getDrawable(R.drawable.page_indicator_0));
            } else {
                tag[i].setImageDrawable(getResources().getDrawable(R.drawable.page_indicator_1));
            }
            tag[i].setPadding(10, 10, 10, 10);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 16);
            params.setMargins(0, 0, 0, 8);
            tag[i].setLayoutParams(params);
            mLbtLlTag.addView(tag[i]);
        }
    }

    /**
     * Spinner overlay shown while a request runs; img_dialog1 must already be bound, which
     * initRequiredView does before initData.
     */
    public void showImageView() {
        img_dialog1.setVisibility(View.VISIBLE);
        Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.tip);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        img_dialog1.startAnimation(operatingAnim);
    }

    /**
     * The animation is cleared before hiding so the rotation stops.
     */
    public void hintImageView() {
        img_dialog1.clearAnimation();
        img_dialog1.setVisibility(View.GONE);
    }

    private void initListener() {
        // Needs goodsDetailsBean with a Pro_Info entry; the comment list receives that entry's ID
        // as Account_ID_Current.
        tvSeeMoreComment.setOnClickListener(v -> {
            Intent intent = new Intent(mActivity, ProductCommentListActivity.class);
            intent.putExtra("Account_ID_Current", goodsDetailsBean.getData().getPro_Info().get(0).getID());
            intent.putExtra("ProductId", id);
            startActivity(intent);
        });
        scorll.setScrollViewListener((scrollView, x, y, oldx, oldy) -> {
            //透明渐变
            tvTransparent.setAlpha(y / 600f);
            viewZtl.setAlpha(y / 600f);
        });
        imgBack.setOnClickListener(v -> {
            // Opens NewMainActivity only when the launch flags equal exactly
            // FLAG_ACTIVITY_NEW_TASK (with CLEAR_TOP also set they do not) or a "splash" event set
            // isBack to 1. The referrer preference is reset to "0" so the next detail page starts
            // without one.
            if (getIntent().getFlags() == Intent.FLAG_ACTIVITY_NEW_TASK || isBack == 1) {
                startActivity(new Intent(mActivity, NewMainActivity.class));
            }
            removeVideo();
            SPUtils.setPrefString(getApplicationContext(), "FromMember_ID", "0");
            finish();
        });
        ivShop.setOnClickListener(v -> {
            if (shopInfoBean == null) {
                return;
            }
            if (mFromMember_ID.equals("0")) {
                startActivity(new Intent(mActivity, TailDetailsActivity.class).putExtra("id", "" + shopInfoBean.getID()));
            } else {
                startActivity(new Intent(mActivity, SafCreatorDetailsActivity.class).putExtra("id", "" + mFromMember_ID));
            }

        });
        ivAddflow.setOnClickListener(v -> {
            RequestParams params = new RequestParams(this);
            // isAttention 0 builds AddAttention with the user name and 1 builds DelAttention; the
            // login check comes afterwards, and without a user ID the login screen opens instead.
            if (isAttention == 0) {
                params.put("Name", SPUtils.getPrefString(getApplicationContext(), "username", ""));
                params.put("OP", "AddAttention");
            } else if (isAttention == 1) {
                params.put("OP", "DelAttention");
            }
            params.put("Member_ID_Friend", "" + shopInfoBean.getMember_ID());//被关注（供应商）账号
            params.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));//客户账号
            if (SPUtils.getPrefString(mActivity, "USER_ID", "").equals("")) {
                startActivity(new Intent(mActivity, NewLoginActivity.class));
            } else {
                concernOrNot(params);
            }
        });

        img_audio.setOnClickListener((View view) -> {
            // The audio call needs a stored IMPassword; without one a toast asks the user to log
            // in again.
            if (SPUtils.getPrefString(getApplicationContext(), "IMPassword", "").equals("")) {
                Toast.makeText(mActivity, getResources().getString(R.string.chengxin) + "连接失败，请重新登录", Toast.LENGTH_SHORT).show();
            } else {
                toAudioCall();
            }

        });
        img_sms.setOnClickListener(v -> {

            toSendMessage();
        });
        img_phone.setOnClickListener(v -> {
            // callPhontType 1 dials the shop phone; the agent dialogs set 2 together with
            // phoneNum.
            callPhontType = 1;
            checkPermissionCallPhone();
        });
        tvShopCanshu.setOnClickListener(v -> {
            showProductParams();
        });
        imgPur.setOnClickListener(v -> {
            if (!SPUtils.getPrefString(mActivity, "USER_ID", "").equals("")) {
                startActivity(new Intent(mActivity, ShopCarctivity.class));
            } else {
                startActivity(new Intent(mActivity, NewLoginActivity.class));
            }
        });
        imgShare.setOnClickListener(v -> {
            if (shopInfoBean == null) {
                return;
            }
            // With a share URL the product is shared through the share SDK; without one a dialog
            // offers the fans and follow lists.
            if ((shopInfoBean.getShareurl() != null) && (!shopInfoBean.getShareurl().equals(""))) {
                share();
            } else {
                shareDialog();
            }
        });
    }

    /**
     * Builds a web share for the shop's share URL, with the compressed bitmap as thumbnail when
     * the product has images and the product name as title. The description is the remark of the
     * ProParameter named "一句话描述", the last one if several. Picking a board entry other than the
     * custom button shares straight to that platform with the product name as text.
     */
    private void shareImg(final Bitmap bitmap) {
        try {
            UMWeb web = new UMWeb(shopInfoBean.getShareurl());
            if (!goodsDetailsBean.getData().getPro_Info().get(0).get商品图片().equals("")) {
                UMImage image = new UMImage(this, bitmap);
                web.setThumb(image);
            }
            if (shopInfoBean.getSite_title().equals("")) {
                web.setTitle("" + goodsDetailsBean.getData().getPro_Info().get(0).get商品名称());
            } else {
                web.setTitle("" + goodsDetailsBean.getData().getPro_Info().get(0).get商品名称());
            }
            for (int i = 0; i < goodsDetailsBean.getData().getProParameter().size(); i++) {//判断有没有一句话描述
                if (goodsDetailsBean.getData().getProParameter().get(i).getName().equals("一句话描述")) {
                    web.setDescription(goodsDetailsBean.getData().getProParameter().get(i).getRemark());
                }
            }
            new ShareAction(mActivity).withMedia(web)
                    .withText(shopInfoBean.getShop_Introduction())
                    .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE)
                    .setShareboardclickCallback(new ShareBoardlistener() {
                        @Override
                        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                            if (!snsPlatform.mShowWord.equals("umeng_sharebutton_custom")) {
                                new ShareAction(mActivity).withMedia(web)
                                        .withText(!goodsDetailsBean.getData().getPro_Info().get(0).get商品名称().equals("") ? "" + goodsDetailsBean.getData().getPro_Info().get(0).get商品名称() : "")
                                        .setPlatform(share_media)
                                        .setCallback(new UMShareListener() {
                                            @Override
                                            public void onStart(SHARE_MEDIA share_media) {
                                                // For WEIXIN targets a toast warns when
                                                // AppListUtils.hasPackage finds no client, yet the
                                                // progress dialog still opens; result, error and
                                                // cancel each dismiss it, and onRestart does too.
                                                if (share_media == SHARE_MEDIA.WEIXIN || share_media == SHARE_MEDIA.WEIXIN_CIRCLE || share_media == SHARE_MEDIA.WEIXIN_FAVORITE) {
                                                    if (!AppListUtils.hasPackage(SafShopDetailActivity.this, "com.tencent.mm")) {
                                                        ToastUtils.showToast(SafShopDetailActivity.this, " 您还未安装微信客户端，请安装后在分享哦！");
                                                    }

                                                    showProgressDialog();

                                                } else if (share_media == SHARE_MEDIA.QQ || share_media == SHARE_MEDIA.QZONE) {
                                                    if (!AppListUtils.hasPackage(SafShopDetailActivity.this, "com.tencent.mobileqq")) {
                                                        ToastUtils.showToast(SafShopDetailActivity.this, " 您还未安装QQ客户端，请安装后在分享哦！");
                                                    }
                                                }

                                            }

                                            @Override
                                            public void onResult(SHARE_MEDIA share_media) {
                                                dismissProgressDialog();
                                            }

                                            @Override
                                            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                                dismissProgressDialog();
                                            }

                                            @Override
                                            public void onCancel(SHARE_MEDIA share_media) {
                                                dismissProgressDialog();
                                            }
                                        }).share();
                            }
                        }
                    })
                    .open();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the first product image into a bitmap on a new thread and hands it to mHandler as a
     * SHARE message, so shareImg runs on the main thread. An empty image field falls back to the
     * accountdefault drawable, since splitting "" gives one empty string.
     */
    private void share() {
        try {
            new Thread(() -> {
                if (goodsDetailsBean == null) {
                    return;
                }
                String imgUrl = goodsDetailsBean.getData().getPro_Info().get(0).get商品图片().split("\\|")[0];
                if (imgUrl == null) {
                    return;
                }
                Bitmap bitmap;
                if (!imgUrl.equals("")) {
                    bitmap = PhotoBitmapUtils.create(imgUrl);
                } else {
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.accountdefault);
                }
                // The activity may be destroyed while the bitmap loads; a null handler drops the
                // result.
                if (mHandler == null) {
                    return;
                }
                Message msg2 = new Message();
                msg2.what = SHARE;
                msg2.obj = bitmap;
                mHandler.sendMessage(msg2);
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning to the screen closes any share progress dialog left open.
        dismissProgressDialog();
    }

    private void shareDialog() {
        // Bottom sheet offering the fans and follow lists for this product, both started with type
        // "4", the product id and its displayed name.
        final Dialog dialog1 = new Dialog(this, R.style.dialogStyle);
        Window window = dialog1.getWindow();
        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        window.setAttributes(lp);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.themecolor));
        }
        window.setContentView(R.layout.dialog_share);
        dialog1.setCanceledOnTouchOutside(true);
        AutoRelativeLayout rl_fensi = (AutoRelativeLayout) window.findViewById(R.id.rl_fensi);
        AutoRelativeLayout rl_concern = (AutoRelativeLayout) window.findViewById(R.id.rl_concern);
        TextView tv_cancle = (TextView) window.findViewById(R.id.tv_cancle);

        rl_fensi.setOnClickListener(v -> {
            Intent intent = new Intent(mActivity, MyFansActivity.class);
            intent.putExtra("id", id);
            intent.putExtra("content_title", "" + tvShopName.getText().toString());
            intent.putExtra("type", "4");
            startActivity(intent);
            dialog1.dismiss();
        });
        rl_concern.setOnClickListener(v -> {
            Intent intent = new Intent(mActivity, MyFollowActivity.class);
            intent.putExtra("id", id);
            intent.putExtra("content_title", "" + tvShopName.getText().toString());
            intent.putExtra("type", "4");
            startActivity(intent);
            dialog1.dismiss();
        });
        tv_cancle.setOnClickListener(v -> dialog1.dismiss());
        dialog1.show();

    }

    /**
     * Opens the bottom contact dialog. With a non-empty agent list from initData(true) it shows
     * the agent at agentPosition and offers a switch button when there are at least two; otherwise
     * it falls back to the first PerList member; with neither, it shows a toast and opens nothing.
     */
    private void showContactAgent() {
        if (constactDialog != null && constactDialog.isShowing()) return;
        //联系代理弹窗
        constactDialog = new Dialog(this, R.style.dialogStyle);//创建Dialog并设置样式主题
        constactDialog.setCancelable(true);
        Window window = constactDialog.getWindow();//获得window窗口
        constactDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        window.setAttributes(lp);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.themecolor));
        }
        window.setContentView(R.layout.dialog_contact_agent);//设置窗口布局
        constactDialog.setCanceledOnTouchOutside(true);
        AutoLinearLayout ll_agent_photo, ll_agent_zixun, ll_agent_email;

        TextView tv_companyName = (TextView) window.findViewById(R.id.tv_companyName);
        TextView tv_introduce = (TextView) window.findViewById(R.id.tv_introduce);
        ll_agent_zixun = (AutoLinearLayout) window.findViewById(R.id.ll_agent_zixun);
        ll_agent_photo = (AutoLinearLayout) window.findViewById(R.id.ll_agent_mall);
        ll_agent_email = (AutoLinearLayout) window.findViewById(R.id.ll_agent_email);
        AutoLinearLayout tv_agent_mobil = (AutoLinearLayout) window.findViewById(R.id.ll_agent_mobil);
        AutoRelativeLayout ll_agent_share = (AutoRelativeLayout) window.findViewById(R.id.ll_agent_share);
        TextView tv_replace_agent = (TextView) window.findViewById(R.id.tv_replace_agent);
        TextView tv_email = (TextView) window.findViewById(R.id.tv_email);
        TextView distanceTextView = (TextView) window.findViewById(R.id.tv_distance);
        ImageView iv_close = (ImageView) window.findViewById(R.id.iv_close);

        CircleImageView headImg = (CircleImageView) window.findViewById(R.id.iv_headImg);
        ImageView iv_vip = (ImageView) window.findViewById(R.id.iv_vip);
        ImageView iv_code = (ImageView) window.findViewById(R.id.iv_code);
        iv_close.setOnClickListener(v -> constactDialog.dismiss());
        if (listBean != null && !listBean.getData().isEmpty()) {
            // A shorter list from a new request can leave agentPosition past the end, so it is
            // reset to 0.
            if (agentPosition >= listBean.getData().size()) {
                agentPosition = 0;
            }
            updataDialog(ll_agent_email, headImg, iv_code, iv_vip, tv_introduce, distanceTextView, tv_email, tv_companyName, tv_agent_mobil, ll_agent_zixun, ll_agent_photo, constactDialog, ll_agent_share);
            if (listBean.getData().size() >= 2) {
                tv_replace_agent.setVisibility(View.VISIBLE);
            } else {
                tv_replace_agent.setVisibility(View.GONE);
            }
            tv_replace_agent.setOnClickListener(v -> {
                // Rotation covers at most the first five agents: index 4 wraps to 0, and so does
                // any index past the list. Example with three agents: 0, 1, 2, 0.
                agentPosition++;
                if (agentPosition > 4) {//最多轮换前5个代理
                    agentPosition = 0;
                }
                if (agentPosition >= listBean.getData().size()) {
                    agentPosition = 0;
                }
                updataDialog(ll_agent_email, headImg, iv_code, iv_vip, tv_introduce, distanceTextView, tv_email, tv_companyName, tv_agent_mobil, ll_agent_zixun, ll_agent_photo, constactDialog, ll_agent_share);

            });
            constactDialog.show();
        } else {
            //分销此产品的创客
            tv_replace_agent.setVisibility(View.GONE);
            if (goodsDetailsBean.getData().getPerList().size() != 0) {
                updataDialogNew(ll_agent_email, headImg, iv_code, iv_vip, tv_introduce, distanceTextView, tv_email, tv_companyName, tv_agent_mobil, ll_agent_zixun, ll_agent_photo, constactDialog, ll_agent_share);
                constactDialog.show();
            } else {
                ToastUtils.showToast(this,"暂无代理商");
                constactDialog.dismiss();
            }
        }
    }

    /**
     * Fills the contact dialog from the first PerList member; the share button acts only when that
     * member has a share URL, and closes the dialog before sharing.
     */
    private void updataDialogNew(AutoLinearLayout ll_agent_email, CircleImageView headImg,
                                 ImageView iv_code, ImageView iv_vip, TextView tv_introduce,
                                 TextView distanceTextView, TextView tv_email,
                                 TextView tv_companyName, AutoLinearLayout tv_agent_mobil,
                                 AutoLinearLayout ll_agent_zixun,
                                 AutoLinearLayout ll_agent_photo, Dialog constactDialog,
                                 AutoRelativeLayout ll_agent_share) {

        GlideUtils.loadHead(this, goodsDetailsBean.getData().getPerList().get(0).getHeadimgurl(), headImg);
        GlideUtils.loadPicNew(this, goodsDetailsBean.getData().getPerList().get(0).getQRcode(), iv_code);
        ll_agent_share.setOnClickListener(v -> {
            if ((goodsDetailsBean.getData().getPerList().get(0).getMemberShareUrl() != null) && (!goodsDetailsBean.getData().getPerList().get(0).getMemberShareUrl().equals(""))) {
                constactDialog.dismiss();
                //分享此产品的创客信息
                shareCodeNew(goodsDetailsBean.getData().getPerList().get(0).getMemberShareUrl(), goodsDetailsBean.getData().getPerList().get(0).getHeadimgurl(), "" + goodsDetailsBean.getData().getPerList().get(0).getNickname(), "" + goodsDetailsBean.getData().getPerList().get(0).getRealName());
            }
        });
        // Characters 0 to 4, the greeting before the shop name, are coloured black.
        SpannableString spanDis = new SpannableString("您好，我是" + goodsDetailsBean.getData().getShopInfo().get(0).getSite_title() + "品牌离您最近的销售代理商");
        spanDis.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")),
                0, 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_introduce.setText(spanDis);

        if (goodsDetailsBean.getData().getPerList().get(0).getDistance().equals("")) {
            distanceTextView.setVisibility(View.GONE);
        } else {
            distanceTextView.setText("距离" + goodsDetailsBean.getData().getPerList().get(0).getDistance());
        }
        ll_agent_email.setOnClickListener(v -> {
            toSendMessage("" + goodsDetailsBean.getData().getPerList().get(0).getMember_ID(), "" + goodsDetailsBean.getData().getPerList().get(0).getMember_ID_Parent(), "" + goodsDetailsBean.getData().getPerList().get(0).getNickname());
        });
        tv_companyName.setText(goodsDetailsBean.getData().getPerList().get(0).getRealName());
        tv_agent_mobil.setOnClickListener(v -> {
            callPhontType = 2;
            phoneNum = goodsDetailsBean.getData().getPerList().get(0).getTel();
            checkPermissionCallPhone();
        });
        ll_agent_zixun.setOnClickListener(v -> {
                    // Without a login, "mainactivity" is stored as "1" before the login screen
                    // opens; otherwise the member's personal page opens.
                    if (SPUtils.getPrefString(mActivity, "USER_ID", "").equals("")) {
                        SPUtils.setPrefString(mActivity, "mainactivity", "1");
                        Intent goLogin = new Intent();
                        goLogin.setClass(mActivity, NewLoginActivity.class);//跳转到登录界面
                        startActivity(goLogin);
                    } else {
                        //跳转到创客的个人主页
                        Intent intent = new Intent(mActivity, PersonalDetailsActivity.class);
                        //memberid 创客
                        intent.putExtra("memberid", "" + goodsDetailsBean.getData().getPerList().get(0).getMember_ID());
                        startActivity(intent);
                    }
                }
        );
        ll_agent_photo.setOnClickListener(v -> {
            // IdentityType 1 opens the supplier's shop; any other type opens the creator shop for
            // mFromMember_ID.
            if (goodsDetailsBean.getData().getPerList().get(0).getIdentityType() == 1) {
                startActivity(new Intent(mActivity, HisShopActivity.class)
                        .putExtra("mAccountIdAdmin", "" + shopInfoBean.getID()));
            } else {
                startActivity(new Intent(mActivity, CreatorShopActivity.class)
                        .putExtra("id", "" + mFromMember_ID));
            }
        });
    }

    /**
     * Fills the contact dialog from listBean's agent at agentPosition. Each listener reads
     * agentPosition when clicked rather than when bound, so after a rotation it acts on the agent
     * currently shown.
     */
    private void updataDialog(AutoLinearLayout ll_agent_email, CircleImageView headImg, ImageView iv_code, ImageView iv_vip,
                              TextView tv_introduce, TextView distanceTextView, TextView tv_email,
                              TextView tv_companyName, AutoLinearLayout tv_agent_mobil, AutoLinearLayout ll_agent_zixun,
                              AutoLinearLayout ll_agent_photo, Dialog constactDialog,
                              AutoRelativeLayout ll_agent_share) {
        GlideUtils.loadHead(this, listBean.getData().get(agentPosition).getHeadimgurl(), headImg);
        GlideUtils.loadPicNew(this, listBean.getData().get(agentPosition).getQRcode(), iv_code);
        GlideUtils.loadPic(this, listBean.getData().get(agentPosition).getIcon(), iv_vip);
        ll_agent_share.setOnClickListener(v -> {
            if ((listBean.getData().get(agentPosition).getMemberShareUrl() != null) && (!listBean.getData().get(agentPosition).getMemberShareUrl().equals(""))) {
                constactDialog.dismiss();
                shareCode(listBean);
            }
        });
        SpannableString spanDis = new SpannableString("您好，我是" + goodsDetailsBean.getData().getShopInfo().get(0).getSite_title() + "品牌离您最近的销售代理商");
        spanDis.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")),
                0, 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_introduce.setText(spanDis);

        // TextUtils.isEmpty also treats a null distance as empty and hides the row.
        if (TextUtils.isEmpty(listBean.getData().get(agentPosition).getDistance())) {
            distanceTextView.setVisibility(View.GONE);
        } else {
            distanceTextView.setText("距离" + listBean.getData().get(agentPosition).getDistance());
        }
        ll_agent_email.setOnClickListener(v -> {
            toSendMessage(listBean.getData().get(agentPosition).getID(),
                    listBean.getData().get(agentPosition).getMemberShareUrl(), listBean.getData().get(agentPosition).getRealName());
        });
        tv_companyName.setText(listBean.getData().get(agentPosition).getRealName());
        tv_agent_mobil.setOnClickListener(v -> {
            callPhontType = 2;
            phoneNum = listBean.getData().get(agentPosition).getTel();
            checkPermissionCallPhone();
        });
        ll_agent_zixun.setOnClickListener(v -> {
                    if (SPUtils.getPrefString(mActivity, "USER_ID", "").equals("")) {
                        SPUtils.setPrefString(mActivity, "mainactivity", "1");
                        Intent goLogin = new Intent();
                        goLogin.setClass(mActivity, NewLoginActivity.class);//跳转到登录界面
                        startActivity(goLogin);
                    } else {
                        //跳转到创客的个人主页
                        Intent intent = new Intent(mActivity, PersonalDetailsActivity.class);
                        //memberid 创客
                        intent.putExtra("memberid", "" + listBean.getData().get(agentPosition).getID());
                        startActivity(intent);
                    }
                }
        );
        ll_agent_photo.setOnClickListener(v -> {
                    //进入创客的店铺
                    Intent intent = new Intent(mActivity, CreatorShopActivity.class);
                    intent.putExtra("id", "" + listBean.getData().get(agentPosition).getID());//创客id
                    startActivity(intent);
                }
        );
    }

    /**
     * Fetches up to five agents for this product from the supplier's ID and the current fix, then
     * opens the contact dialog from them. Without shopInfoBean nothing is sent. A non-200 answer
     * means no agents: an empty Remark shows a generic notice, otherwise the brand-state dialog
     * with Remark and AccountTel. A failed request does nothing.
     */
    private void initData(boolean b) {
        if (shopInfoBean == null) {
            return;
        }
        //分销此产品的创客
        Map<String, String> params = new HashMap<>();
        params.put("OP", "Get_Product_MemberList");
        params.put("ID", "" + shopInfoBean.getID());//供应商id
        params.put("PageSize", "5");
        params.put("CurrentIndex", "1");
        params.put("x", "" + mLongitude);
        params.put("y", "" + mLatitude);
        params.put("ProID", "" + goodsDetailsBean.getData().getPro_Info().get(0).getID());
        params.put("type", "0");

        NetModelImpl netModel = new NetModelImpl();
        netModel.postNetValue(Constants.WxHandle, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                hintImageView();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("errorCode").equals("200")) {
                        // The agent list is replaced before the dialog opens, so showContactAgent
                        // takes the agent branch whenever the returned list has entries.
                        listBean = new Gson().fromJson(response, AgentBean.class);
                        showContactAgent();
                    } else {//表示没有创客
                        if (TextUtils.isEmpty(jsonObject.getString("Remark"))) {
                            ShowDialog("全国招商中，联系品牌商");
                        } else {
                            ShowDialogUtils.showBrandStateDialog(SafShopDetailActivity.this, jsonObject.getString("Remark"), jsonObject.getString("AccountTel"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
            }
        }, this);
    }

    /**
     * One-button notice: cancel is hidden and confirm dismisses.
     */
    private void ShowDialog(String content) {
        final Dialog dialog1 = new Dialog(this, R.style.MyDialogStyle);
        Window window = dialog1.getWindow();
        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setContentView(R.layout.dialog_update);
        View tvDeterUpdate = window.findViewById(R.id.tv_confirm);
        View tvCancelUpdate = window.findViewById(R.id.tv_cancel);
        TextView tv_hint = window.findViewById(R.id.tv_hint);
        tv_hint.setText(content);
        tv_hint.setTextColor(android.graphics.Color.BLACK);
        tvCancelUpdate.setVisibility(View.GONE);
        tvCancelUpdate.setOnClickListener(v -> {
            dialog1.dismiss();
        });
        tvDeterUpdate.setOnClickListener(v -> {
            dialog1.dismiss();
        });
        dialog1.show();
    }

    /**
     * Shares a member's page with their avatar as thumbnail and the nickname as title. Board
     * entries for the custom, my_fans and my_follow buttons are ignored; any other platform gets a
     * direct share with the real name as text, and only WEIXIN shows a progress dialog until a
     * callback closes it.
     */
    private void shareCodeNew(String shareUrl, String shareImgUrl, String shareName, String shareReleName) {
        try {
            UMImage image = new UMImage(this, shareImgUrl);
            UMWeb web = new UMWeb(shareUrl);
            web.setThumb(image);
            if (shareName.equals("")) {
                web.setTitle("" + shareName);
            } else {
                web.setTitle("" + shareName);
            }
            web.setDescription("");
            new ShareAction(mActivity).withMedia(web)
                    .withText(shareReleName)
                    .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE)
                    .setShareboardclickCallback(new ShareBoardlistener() {
                        @Override
                        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                            if (!snsPlatform.mShowWord.equals("umeng_sharebutton_custom") && !snsPlatform.mShowWord.equals("my_fans") && !snsPlatform.mShowWord.equals("my_follow")) {
                                String content = (!shareReleName.equals("")) ? "" + shareReleName : "";
                                new ShareAction(mActivity).withMedia(web)
                                        .withText(content)
                                        .setPlatform(share_media)
                                        .setCallback(new UMShareListener() {
                                            @Override
                                            public void onStart(SHARE_MEDIA share_media) {
                                                if (share_media == SHARE_MEDIA.WEIXIN) {
                                                    showProgressDialog();
                                                }
                                            }

                                            @Override
                                            public void onResult(SHARE_MEDIA share_media) {
                                                dismissProgressDialog();
                                            }

                                            @Override
                                            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                                dismissProgressDialog();
                                            }

                                            @Override
                                            public void onCancel(SHARE_MEDIA share_media) {
                                                dismissProgressDialog();
                                            }
                                        }).share();
                            }
                        }
                    }).open();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same board handling as shareCodeNew for the agent at agentPosition: share URL, avatar
     * thumbnail, real name as title, and Job_business as both description and board text.
     */
    private void shareCode(AgentBean listBean) {
        try {
            UMImage image = new UMImage(this, listBean.getData().get(agentPosition).getHeadimgurl());
            UMWeb web = new UMWeb(listBean.getData().get(agentPosition).getMemberShareUrl());
            web.setThumb(image);

            if (listBean.getData().get(agentPosition).getRealName().equals("")) {
                web.setTitle("" + listBean.getData().get(agentPosition).getRealName());
            } else {
                web.setTitle("" + listBean.getData().get(agentPosition).getRealName());
            }
            web.setDescription(listBean.getData().get(agentPosition).getJob_business());
            new ShareAction(mActivity).withMedia(web)
                    .withText(listBean.getData().get(agentPosition).getJob_business())
                    .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE)
                    .setShareboardclickCallback(new ShareBoardlistener() {
                        @Override
                        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                            if (!snsPlatform.mShowWord.equals("umeng_sharebutton_custom") && !snsPlatform.mShowWord.equals("my_fans") && !snsPlatform.mShowWord.equals("my_follow")) {
                                String content = (!listBean.getData().get(agentPosition).getRealName().equals("")) ? "" + listBean.getData().get(agentPosition).getRealName() : "";
                                new ShareAction(mActivity).withMedia(web)
                                        .withText(content)
                                        .setPlatform(share_media)
                                        .setCallback(new UMShareListener() {
                                            @Override
                                            public void onStart(SHARE_MEDIA share_media) {
                                                if (share_media == SHARE_MEDIA.WEIXIN) {
                                                    showProgressDialog();
                                                }
                                            }

                                            @Override
                                            public void onResult(SHARE_MEDIA share_media) {
                                                dismissProgressDialog();
                                            }

                                            @Override
                                            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                                dismissProgressDialog();
                                            }

                                            @Override
                                            public void onCancel(SHARE_MEDIA share_media) {
                                                dismissProgressDialog();
                                            }
                                        }).share();
                            }
                        }
                    }).open();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Bottom dialog listing ProParameter name and remark pairs through RvProdecuParamsAdapter;
     * both close controls dismiss it.
     */
    private void showProductParams() {
        final Dialog dialog = new Dialog(this, R.style.dialogStyle);
        Window window = dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        window.setAttributes(lp);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.themecolor));
        }
        window.setContentView(R.layout.dialog_product_params);
        dialog.setCanceledOnTouchOutside(true);
        ImageView ivClose = (ImageView) window.findViewById(R.id.iv_close);
        TextView tvSure = (TextView) window.findViewById(R.id.tv_sure);
        RecyclerView rvProduct = (RecyclerView) window.findViewById(R.id.rv_product_params);//产品详细信息
        tvSure.setOnClickListener(v -> dialog.dismiss());
        ivClose.setOnClickListener(v -> dialog.dismiss());
        rvProduct.setAdapter(new RvProdecuParamsAdapter());
        rvProduct.setLayoutManager(new LinearLayoutManager(mActivity));
        dialog.show();
    }


    //拨打电话
    private int callPhontType = 0;

    /**
     * With the call permission already granted it dials at once; otherwise it asks for it under
     * request code 222.
     */
    private void checkPermissionCallPhone() {
        if (ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            if (callPhontType == 1) {
                toCallPhone();
            } else {
                toCallPhone(phoneNum);
            }

        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CALL_PHONE}, 222);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Only request code 222, sent by checkPermissionCallPhone, is handled; an empty grant
        // array counts as denied and opens the settings prompt.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 222:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (callPhontType == 1) {
                        toCallPhone();
                    } else {
                        toCallPhone(phoneNum);
                    }
                } else {
                    showExceptionDialog();
                }
                break;
        }

    }

    private void showExceptionDialog() {
        // Cannot be cancelled by back; confirm opens this app's settings page, cancel just closes.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false)
                .setTitle("提示")
                .setMessage("该相册需要赋予访问存储的权限，请到“设置”>“应用”>“权限(拨打电话)”中配置权限。")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        dialog.cancel();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        dialog.cancel();
                        startAppSettings();
                    }
                }).show();
    }

    /**
     * 开启设置权限界面
     */
    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI makes the settings screen open on this app's own details.
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }

    /**
     * 拨打电话
     */
    private void toCallPhone() {
        // Dials the shop phone; a missing shop or an empty number stops with a log line and a
        // toast instead.
        if (shopInfoBean == null) {
            return;
        }
        String mobile = shopInfoBean.getShop_tel();
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (mobile == null || mobile.equals("")) {
            Log.e("CustomerDetails", "获取用户手机号失败");
            ToastUtils.showToast(SafShopDetailActivity.this, "获取用户手机号失败");
        } else {
            startActivity(intent);
        }

    }

    /**
     * 拨打电话代理电话
     */
    private void toCallPhone(String mobile) {
        // Dials the given agent number, with the same null-shop guard and empty-number toast as
        // the shop variant.
        if (shopInfoBean == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (mobile == null || mobile.equals("")) {
            Log.e("CustomerDetails", "获取用户手机号失败");
            ToastUtils.showToast(SafShopDetailActivity.this, "获取用户手机号失败");
        } else {
            startActivity(intent);
        }

    }

    /**
     * 聊天
     */
    private void toSendMessage(String mShopId, String mAgetMemberId, String mName) {

    }

    /**
     * 聊天
     */
    private void toSendMessage() {
        if (shopInfoBean == null) {
            return;
        }
        shopInfoBean.getMember_ID_Parent();
    }

    private void toAudioCall() {
        if (shopInfoBean == null) {
            return;
        }
        shopInfoBean.getMember_ID_Parent();
    }

    /**
     * Only errorCode 200 sets isAttention, from the OP sent, and the icon, so a failed or rejected
     * request leaves the follow state as it was.
     */
    private void concernOrNot(Map<String, String> map) {
        OkHttpUtils
                .post()
                .url(Constants.CONCERN)
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAGresponse", e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(response);
                            Log.e("TAGresponse", response);
                            if (jsonObject.getString("errorCode").equals("200")) {
                                isAttention = "AddAttention".equals(map.get("OP")) ? 1 : 0;
                                Log.e("TAGresponse", "mIsAttention" + isAttention);
                                if (isAttention == 1) {
                                    ivAddflow.setImageResource(R.drawable.followed);
                                } else {
                                    ivAddflow.setImageResource(R.drawable.addfollow);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * Binds only the spinner initData shows at once and the scroll view its failure paths hide;
     * everything else waits for initView.
     */
    private void initRequiredView() {
        img_dialog1 = (ImageView) findViewById(R.id.img_dialog1);
        scorll = (JudgeNestedScrollView) findViewById(R.id.scorll);
    }

    private void initView() {
        tv_account_memberlevel = (TextView) findViewById(R.id.tv_account_memberlevel);
        linContent = (AutoLinearLayout) findViewById(R.id.lin_content);
        viewLbt = (FrameLayout) findViewById(R.id.view_lbt);
        tvShopName = (TextView) findViewById(R.id.tv_shop_name);
        tvShopPrice = (TextView) findViewById(R.id.tv_shop_price);
        lin_bottom = (AutoLinearLayout) findViewById(R.id.lin_bottom);
        tvShopYPrice = (TextView) findViewById(R.id.tv_shop_y_price);
        tvShopYishou = (TextView) findViewById(R.id.tv_shop_yishou);
        tvShopKuaidiPrice = (TextView) findViewById(R.id.tv_shop_kuaidi_price);
        tvShopAddress = (TextView) findViewById(R.id.tv_shop_address);
        recycleBz = (RecyclerView) findViewById(R.id.recycle_bz);
        tvShopCanshu = (TextView) findViewById(R.id.tv_shop_canshu);
        tvShopTaocanleixing = (TextView) findViewById(R.id.tv_shop_taocanleixing);
        tvShopPjNumber = (TextView) findViewById(R.id.tv_shop_pj_number);
        ivHead = (CircleImageView) findViewById(R.id.iv_head);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvContent = (TextView) findViewById(R.id.tv_content);
        tvPurContent = (TextView) findViewById(R.id.tv_pur_content);
        tvSeeMoreComment = (TextView) findViewById(R.id.tv_see_more_comment);
        ivHeadDianpu = (CircleImageView) findViewById(R.id.iv_head_dianpu);
        tvDianpuName = (TextView) findViewById(R.id.tv_dianpu_name);
        ivAddflow = (ImageView) findViewById(R.id.iv_addflow);
        // Follow stays hidden until shop info with a non-zero Member_ID shows it.
        ivAddflow.setVisibility(View.GONE);
        ivShop = (ImageView) findViewById(R.id.iv_shop);
        tvAllGoods = (TextView) findViewById(R.id.tv_all_goods);
        tvAllGoodsNumber = (TextView) findViewById(R.id.tv_all_goods_number);
        tvFlowPeople = (TextView) findViewById(R.id.tv_flow_people);
        tvFlowPeopleNumber = (TextView) findViewById(R.id.tv_flow_people_number);
        tvAllScore = (TextView) findViewById(R.id.tv_all_score);
        tvAllScoreNumber = (TextView) findViewById(R.id.tv_all_score_number);
        rvTuijian = (RecyclerView) findViewById(R.id.rv_tuijian);
        viewZtl = findViewById(R.id.view_ztl);
        tvTransparent = (TextView) findViewById(R.id.tv_transparent);
        relativeTitle = (AutoRelativeLayout) findViewById(R.id.relative_title);
        imgBack = (ImageView) findViewById(R.id.img_back);
        imgShare = (ImageView) findViewById(R.id.img_share);
        imgPur = (ImageView) findViewById(R.id.img_pur);
        tvPurCount = (TextView) findViewById(R.id.iv_pur_count);
        rl_comment = (AutoRelativeLayout) findViewById(R.id.rl_comment);
        tv_tuijian = (TextView) findViewById(R.id.tv_tuijian);
        tv_creator = (TextView) findViewById(R.id.tv_creator);
        tv_phone_consult = (TextView) findViewById(R.id.tv_phone_consult);
        tvJinhuo = (TextView) findViewById(R.id.tv_jinhuo);
        img_sms = (ImageView) findViewById(R.id.img_sms);
        img_audio = (ImageView) findViewById(R.id.img_audio);
        img_phone = (ImageView) findViewById(R.id.img_phone);
        mContact = (ContactWayView) findViewById(R.id.contact);
        rl_shop_item = (AutoRelativeLayout) findViewById(R.id.rl_shop_item);
        include_present_sales = findViewById(R.id.include_present_sales);
        // Each first build starts with no apply request made.
        applyState = 0;
    }

    /**
     * Binds the single- and multi-seller views and collects the six head images and six name
     * labels into parallel lists, index i of one matching index i of the other.
     */
    private void initPresentSales() {
        mLinearSingle = (AutoLinearLayout) findViewById(R.id.linear_single);
        mImgSalesHead = (CircleImageView) findViewById(R.id.img_sales_head);
        mTvSalesName = (TextView) findViewById(R.id.tv_sales_name);
        mIvConact = (ImageView) findViewById(R.id.iv_conact);
        mIvMall = (ImageView) findViewById(R.id.iv_mall);
        mLinearMulti = (AutoLinearLayout) findViewById(R.id.linear_multi);
        mImgHead0 = (CircleImageView) findViewById(R.id.img_head_0);
        mImgHead1 = (CircleImageView) findViewById(R.id.img_head_1);
        mImgHead2 = (CircleImageView) findViewById(R.id.img_head_2);
        mImgHead3 = (CircleImageView) findViewById(R.id.img_head_3);
        mImgHead4 = (CircleImageView) findViewById(R.id.img_head_4);
        mImgHead5 = (CircleImageView) findViewById(R.id.img_head_5);
        mImgSanGeDian = (CircleImageView) findViewById(R.id.img_san_ge_dian);
        mLinearMultiName = (AutoLinearLayout) findViewById(R.id.linear_multi_name);
        mTvName0 = (TextView) findViewById(R.id.tv_name_0);
        mTvName1 = (TextView) findViewById(R.id.tv_name_1);
        mTvName2 = (TextView) findViewById(R.id.tv_name_2);
        mTvName3 = (TextView) findViewById(R.id.tv_name_3);
        mTvName4 = (TextView) findViewById(R.id.tv_name_4);
        mTvName5 = (TextView) findViewById(R.id.tv_name_5);
        mListImaHead = new ArrayList<>();
        mListImaHead.add(mImgHead0);
        mListImaHead.add(mImgHead1);
        mListImaHead.add(mImgHead2);
        mListImaHead.add(mImgHead3);
        mListImaHead.add(mImgHead4);
        mListImaHead.add(mImgHead5);
        mListTvName = new ArrayList<>();
        mListTvName.add(mTvName0);
        mListTvName.add(mTvName1);
        mListTvName.add(mTvName2);
        mListTvName.add(mTvName3);
        mListTvName.add(mTvName4);
        mListTvName.add(mTvName5);
    }

    /**
     * Shows the multi-seller row: all six slots are hidden, then the first list.size() slots are
     * filled and linked to each member's page. The list must hold at most six entries, one per
     * slot. The more button appears when the list is non-empty and opens the full seller list for
     * this product.
     */
    private void initMulti(List<CreatorListBean.Data> list) {
        mLinearSingle.setVisibility(View.GONE);
        mLinearMulti.setVisibility(View.VISIBLE);
        mLinearMultiName.setVisibility(View.VISIBLE);
        for (int i = 0; i < mListImaHead.size(); i++) {
            mListImaHead.get(i).setVisibility(View.GONE);
            mListTvName.get(i).setVisibility(View.GONE);
        }
        for (int i = 0; i < list.size(); i++) {
            mListImaHead.get(i).setVisibility(View.VISIBLE);
            mListTvName.get(i).setVisibility(View.VISIBLE);
            GlideUtils.loadHead(this, list.get(i).getHeadimgurl(), mListImaHead.get(i));
            mListTvName.get(i).setText("" + list.get(i).getRealName());
            final int index = i;
            mListImaHead.get(i).setOnClickListener(v -> startActivity(new Intent(mActivity, PersonalDetailsActivity.class)
                    .putExtra("memberid", "" + list.get(index).getID())));
        }
        if (list.size() > 0) {
            mImgSanGeDian.setVisibility(View.VISIBLE);
            mImgSanGeDian.setOnClickListener(v -> {
                Log.e("所有创客列表", "点击创客商城的创客");
                CreatorListActivity.start(mActivity, "", "0", "" + id, "该商品的销售");
            });
        } else {
            mImgSanGeDian.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen stops the banner timer and videos; later resumes do not restart them,
        // so the carousel waits for a "kaishi" or "completion" event to build a new timer.
        removeVideo();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onBackPressed() {
        // Same exit path as the back image: optional NewMainActivity, video release, referrer
        // reset, finish.
        if (getIntent().getFlags() == Intent.FLAG_ACTIVITY_NEW_TASK || isBack == 1) {
            startActivity(new Intent(this, NewMainActivity.class));
        }
        removeVideo();
        SPUtils.setPrefString(getApplicationContext(), "FromMember_ID", "0");
        finish();
    }

    private void removeVideo() {
        // Cancels the banner task and timer and releases the Jzvd players; exceptions are caught
        // so the pause and back paths continue.
        try {
            if (timerTask != null) {
                timerTask.cancel();
                timerTask = null;
                Jzvd.releaseAllVideos();
            }
            if (timer != null) {
                timer.cancel();
                timer = null;
                Jzvd.releaseAllVideos();
            }
            if (mListLbtPic != null && mListLbtPic.equals(null) && mListLbtPic.get(0).getUrlType() == 1) {
                Jzvd.releaseAllVideos();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts a one-shot, high-accuracy fix unless a client already exists, so a second call while
     * locating does nothing. The callback stores the coordinates, requests the seller list with
     * them, then destroys the client and clears the field so a later call can locate again.
     */
    private void getLocation() {
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(mActivity);
            mLocationOption = new AMapLocationClientOption();
            mlocationClient.setLocationListener(aMapLocation -> {
                Log.e("TAGresponse", "aMapLocation.getCity()" + aMapLocation.getCity());
                mLatitude = "" + aMapLocation.getLatitude();
                mLongitude = "" + aMapLocation.getLongitude();
                get_Product_MemberList();
                //单次定位完成后回收
                if (mlocationClient != null) {
                    mlocationClient.stopLocation();
                    mlocationClient.onDestroy();
                    mlocationClient = null;
                }
            });
            mLocationOption.setOnceLocation(true);
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();
        }
    }

    /**
     * 图片宽度自适应
     */
    protected String getNewContent(String htmltext) {
        // Forces every img to full width with auto height. It then turns &lt; and &gt; back into
        // angle brackets and parses again, so markup the server sent entity-escaped becomes real
        // elements. Script stripping runs on that second parse, which is the one that can contain
        // such elements. Example: "&lt;b&gt;x&lt;/b&gt;" is plain text in the first parse and a b
        // element in the second.
        Document doc = Jsoup.parse(htmltext);
        Elements elements = doc.getElementsByTag("img");
        for (TextNode textNode : doc.body().textNodes()) {
            Log.d("textNode.getWholeText()", textNode.getWholeText());
        }
        for (Element element : elements) {
            element.attr("width", "100%").attr("height", "auto");
        }
        String html = doc.toString().replaceAll("&lt;", "<").replaceAll("&gt;", ">");
        Document content = Jsoup.parse(html);
        removeScriptContent(content);
        return content.toString();
    }

    /**
     * 移除图文详情中的脚本、插件及事件属性
     */
    private void removeScriptContent(Document doc) {
        // Removes script, plugin, base and http-equiv meta elements, then strips attributes from
        // every element. Keys are collected first and removed after the loop, so the attribute
        // list is not changed while it is iterated. Values lose whitespace and control characters
        // 0x00 to 0x1F and are lowercased before the prefix check, so "Java Script:x" with a tab
        // in the middle counts as "javascript:".
        doc.select("script, object, embed, applet, base, meta[http-equiv]").remove();
        for (Element element : doc.getAllElements()) {
            List<String> keys = new ArrayList<>();
            for (Attribute attribute : element.attributes()) {
                String key = attribute.getKey().toLowerCase(Locale.ROOT);
                String value = attribute.getValue().replaceAll("[\\s\\x00-\\x1f]", "").toLowerCase(Locale.ROOT);
                // Any key starting with "on" is removed, which covers every event-handler
                // attribute, plus srcdoc; other attributes go only for javascript: or vbscript:
                // values.
                if (key.startsWith("on") || key.equals("srcdoc")
                        || value.startsWith("javascript:") || value.startsWith("vbscript:")) {
                    keys.add(attribute.getKey());
                }
            }
            for (String key : keys) {
                element.removeAttr(key);
            }
        }
    }

    /**
     * Dismisses the dialog last created by showProgressDialog, if any.
     */
    private void dismissProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Creates a new spinner on each call and keeps only the latest in mProgressDialog; back
     * cancels it, an outside touch does not.
     */
    private void showProgressDialog() {
        mProgressDialog = new ProgressDialog(mActivity);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setMessage(getString(R.string.shareing));
        mProgressDialog.show();
    }

    /**
     * 打开图片查看器
     */
    protected void imageBrower(int position, ArrayList<String> urls) {
        // Opens the image viewer on urls, starting at position.
        Intent intent = new Intent(this, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", position);
        startActivity(intent);
    }

    //产品适配器
    class RvProRecomonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<GoodsDetailsBean.DataBean.ProRecommendBean> proService;

        private RvProRecomonAdapter(List<GoodsDetailsBean.DataBean.ProRecommendBean> proService) {
            this.proService = proService;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(SafShopDetailActivity.this).inflate(R.layout.item_pro_recomod, parent, false);
            RecyclerView.ViewHolder viewHolder = new ViewHolder(view);

            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            GoodsDetailsBean.DataBean.ProRecommendBean proRecommendBean = proService.get(position);
            viewHolder.tvShopname.setText(proRecommendBean.get商品名称());

            PriceUtils.tvPriceShow(proRecommendBean.getInt_type() + "", proRecommendBean.get市场价() + "", proRecommendBean.get销售价() + "", viewHolder.tvPrice);
            viewHolder.tvShopnum.setText("已售" + proRecommendBean.getInt_sell());
            // Entries with ID 0 show only the image, and their click does nothing.
            if (proRecommendBean.getID() == 0) {
                viewHolder.tvShopname.setVisibility(View.GONE);
                viewHolder.tvPrice.setVisibility(View.GONE);
                viewHolder.tvShopnum.setVisibility(View.GONE);
            }
            GlideUtils.loadPic(mActivity, proRecommendBean.get商品主图(), viewHolder.ivShop);
            viewHolder.rlItem.setOnClickListener(v -> {
                if (proRecommendBean.getID() != 0) {
                    // Opens the recommended product's detail page and finishes this one, so
                    // following recommendations does not grow the back stack.
                    startActivity(new Intent(mActivity, ShopDetailActivity.class).putExtra("id", "" + proRecommendBean.getID()));
                    finish();
                }
            });
        }

        @Override
        public int getItemCount() {
            return proService.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            private AutoRelativeLayout rlItem;
            private ImageView ivShop;
            private TextView tvShopname;
            private TextView tvPrice;
            private TextView tvShopnum;

            public ViewHolder(View view) {
                super(view);
                // Applies the auto-layout scaling to the inflated item before its views are looked
                // up.
                AutoUtils.auto(view);
                rlItem = view.findViewById(R.id.rl_item);
                ivShop = view.findViewById(R.id.iv_shop);
                tvShopname = view.findViewById(R.id.tv_shopname);
                tvPrice = view.findViewById(R.id.tv_price);
                tvShopnum = view.findViewById(R.id.tv_shopnum);
            }
        }
    }

    //保障服务
    class RvProServerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<GoodsDetailsBean.DataBean.ProServiceBean> proService;

        private RvProServerAdapter(List<GoodsDetailsBean.DataBean.ProServiceBean> proService) {
            this.proService = proService;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.item_pro_server, parent, false);
            RecyclerView.ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            GoodsDetailsBean.DataBean.ProServiceBean proServiceBean = proService.get(position);
            // Each service badge shows its Class_Name.
            viewHolder.tvLableName.setText(proServiceBean.getClass_Name());
        }

        @Override
        public int getItemCount() {
            return proService.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private TextView tvLableName;

            public ViewHolder(View view) {
                super(view);
                AutoUtils.auto(view);
                tvLableName = view.findViewById(R.id.tv_lable_name);
            }
        }


    }

    //======================查看产品参数============================================
    class RvProdecuParamsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.recycler_item_product_params, parent, false);
            RecyclerView.ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ViewHolder viewHolder = (ViewHolder) holder;

            // Rows come straight from goodsDetailsBean's ProParameter, so the dialog reflects the
            // last loaded product.
            viewHolder.mTvProdect.setText(goodsDetailsBean.getData().getProParameter().get(position).getName());
            viewHolder.mTvParams.setText(goodsDetailsBean.getData().getProParameter().get(position).getRemark());

        }

        @Override
        public int getItemCount() {
            // Zero rows until the product has loaded.
            return goodsDetailsBean == null ? 0 : goodsDetailsBean.getData().getProParameter().size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            private TextView mTvProdect;
            private TextView mTvParams;

            public ViewHolder(View view) {
                super(view);
                AutoUtils.auto(view);
                mTvProdect = view.findViewById(R.id.tv_prodect);
                mTvParams = view.findViewById(R.id.tv_params);
            }
        }

    }

    //查看详情属性
    class RvSelectSortAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Attribute groups for the specification picker; the two labels receive the "选择" summary
         * of the current picks.
         */
        private MallProBean mallProBean;
        private TextView mTvSelect;
        private TextView tvSure;

        private RvSelectSortAdapter(MallProBean mallProBean, TextView tvMallSelect, TextView tvSure) {
            this.mallProBean = mallProBean;
            this.mTvSelect = tvMallSelect;
            this.tvSure = tvSure;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.gridview_select_type, parent, false);
            RecyclerView.ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            //类型名称
            viewHolder.mTvTopic.setText(mallProBean.getData().get(position).getAttributeName());
            //类型名称下的实例
            final TagAdapter tagAdapter = new TagAdapter(mActivity);
            // clearAllOption runs after the tags are added; the picks recorded in name,
            // Model_Value and strName are not cleared by rebinding.
            viewHolder.mFlowLayout.setTagCheckedMode(1);
            viewHolder.mFlowLayout.setAdapter(tagAdapter);

            final List<String> list = new ArrayList<>();
            for (int j = 0; j < mallProBean.getData().get(position).getAttributeList().size(); j++) {
                list.add(mallProBean.getData().get(position).getAttributeList().get(j).getProduct_Attribute_Value());
            }
            tagAdapter.onlyAddAll(list);
            viewHolder.mFlowLayout.clearAllOption();
            viewHolder.mFlowLayout.setOnTagSelectListener((parent1, selectedList) -> {
                if (selectedList != null && selectedList.size() > 0) {
                    // Only the first selected index counts. The group name is appended to name,
                    // and the chosen value's ID and text replace any earlier pick of that group in
                    // Model_Value and strName.
                    int index = (Integer) selectedList.get(0);

                    name.add(mallProBean.getData().get(position).getAttributeName());
                    int id = mallProBean.getData().get(position).getAttributeList().get(index).getID();
                    Model_Value.put(mallProBean.getData().get(position).getAttributeName(), "" + id);
                    String proAttributeValue = mallProBean.getData().get(position).getAttributeList().get(index).getProduct_Attribute_Value();
                    strName.put(mallProBean.getData().get(position).getAttributeName(), proAttributeValue);
                    Log.e("Model_Value", "" + Model_Value + "    strName" + strName + "name" + name);

                    type = "";
                    typeName = "";
                    str = "";
                    // type is rebuilt from the first Model_Value.size() names in pick order, each
                    // value ID followed by "_", and str from the value texts joined by spaces.
                    // Example: Color ID 7 then Size ID 12 picked, texts Red and L, give type
                    // "7_12_" and labels "选择 Red L".
                    for (int i = 0; i < Model_Value.size(); i++) {
                        Log.e("Model_Value  i", "" + Model_Value.get(i));
                        value = Model_Value.get(name.get(i).toString());
                        if (type.equals("")) {
                            type = value + "_";
                        } else {
                            type += value + "_";
                        }
                    }
                    for (int i = 0; i < strName.size(); i++) {
                        typeName = strName.get(name.get(i).toString());
                        Log.e("strName", "" + proAttributeValue);
                        if (str.equals("")) {
                            str = "" + typeName;
                        } else {
                            str += " " + typeName;
                        }
                        Log.e("attriName", "" + str + " name " + proAttributeValue);
                    }
                    mTvSelect.setText("选择 " + str);
                    tvShopTaocanleixing.setText("选择 " + str);
                    for (int j = 0; j < mallProBean.getData().get(position).getAttributeList().size(); j++) {
                        mallProBean.getData().get(position).getAttributeList().get(j).getInt_state();
                    }
                } else {
                    // On deselection the last recorded value ID is cut out with its leading "_":
                    // type "7_12_" with value "12" becomes "7_". When type equals the value text
                    // itself it is cleared.
                    if (!type.equals("" + value)) {
                        type = type.replace("_" + value, "");
                    } else {
                        type = "";
                    }
                }
            });

        }


        @Override
        public int getItemCount() {
            // One row per attribute group.
            return mallProBean.getData().size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            private TextView mTvTopic;
            private FlowTagLayout mFlowLayout;

            public ViewHolder(View view) {
                super(view);
                AutoUtils.auto(view);
                mTvTopic = view.findViewById(R.id.tv_topic);
                mFlowLayout = view.findViewById(R.id.flowLayout);
            }
        }
    }


}
