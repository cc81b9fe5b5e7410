/*
 * Shows one product's detail page and its actions: buying options, agent contact, follow, share,
 * calls and the HTML description. The first onResume starts initData, whose callback parses the
 * ProInfo response into goodsDetailsBean and shopInfoBean, fills the page sections, attaches the
 * consult, shop and agency handlers that read those fields when tapped, and then calls
 * getProInfoList to render the description in a WebView. mFromMember_ID is read from the
 * FromMember_ID preference, which start writes and back navigation resets to "0", and it picks
 * shop or creator targets throughout. A one-shot location fix fills the coordinates and triggers
 * the creator query. EventBus events update the cart badge or reload the page.
 */
package com.lanteria.app.activity.shop;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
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
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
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
import com.lanteria.app.adapter.shop.TagAdapter;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.moudel.AgentBean;
import com.lanteria.app.moudel.CreatorListBean;
import com.lanteria.app.moudel.GoodsDetailsBean;
import com.lanteria.app.moudel.MallProBean;
import com.lanteria.app.moudel.RequestParams;
import com.lanteria.app.moudel.ShopInfoBean;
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
import com.lanteria.app.widget.banner.GlideImageLoader;
import com.lanteria.app.widget.banner.IjkVideoLoader;
import com.lanteria.app.widget.flowlayout.FlowTagLayout;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zk.banner.Banner;
import com.zk.banner.Transformer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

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
 * 商品详情的Activity
 */
@SuppressWarnings("unused")
public class SafShopDetailNewActivity extends BaseActivity {

    /**
     * Recreated by setLbt on each load; onStart resumes its autoplay and onDestroy releases it
     * together with all video players.
     */
    private Banner banner;//轮播图
    /**
     * "0" means the page was not opened through a creator. It is read from preferences in onCreate
     * and can be replaced by the first perList member when the product is restockable. It decides
     * between shop and creator targets in the click handlers.
     */
    private String mFromMember_ID = "0";
    private ImageView imgBack;//返回
    private ImageView imgShare;//分享
    /**
     * Hidden when loading fails or the response cannot be parsed, and shown once a parsed response
     * arrives; its scroll position also drives the title bar fade.
     */
    private JudgeNestedScrollView scorll;//可滚动的布局
    private ImageView imgPur;//购物车
    private TextView tvPurCount;//购物车上的商品数量
    /**
     * Read from the "id" extra; sent as ProID in the product requests and passed on to the
     * comment, fans, follow and creator-list screens.
     */
    private String id;//商品详情的ID
    /**
     * Replaced by each successful initData response; click handlers read this field when tapped,
     * so they always see the latest load.
     */
    private GoodsDetailsBean goodsDetailsBean;//商品详情数据
    /**
     * Both coordinates stay empty until the first location fix, and requests built before that
     * send them empty.
     */
    private String mLatitude = "";//纬度
    private String mLongitude = "";//经度
    private FrameLayout viewLbt;
    private TextView tvShopName;
    private TextView tvShopPrice;
    private TextView tvShopYPrice;
    private TextView tvShopYishou;//已售多少件商品
    private TextView tvShopKuaidiPrice;//邮费
    private TextView tvShopAddress;//起售信息
    private TextView tvDianpuName;//店铺信息，店铺名字
    private RecyclerView recycleBz;
    private RecyclerView rvTuijian;
    /**
     * Set when an agency application returns code 201; getMallPro then hands the package picker a
     * state that allows restocking.
     */
    private boolean isCheckShouquan = false;
    /**
     * Faded in together with viewZtl as the page scrolls down.
     */
    private TextView tvTransparent;
    private View viewZtl;

    /**
     * Created lazily by getProInfoList the first time a description arrives, reused by later
     * loads, and torn down in onDestroy.
     */
    private WebView webContent;//商品详情数据里面的html
    /**
     * Created with the activity on the main thread, so handleMessage runs there; share posts the
     * downloaded bitmap to it from a worker thread. onDestroy clears its queue and sets it to
     * null.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SHARE) {//处理子线程的图片压缩请求
                shareImg(PhotoBitmapUtils.yasuo((Bitmap) msg.obj));
            }
        }
    };
    /**
     * The only message code this handler reacts to; messages with any other what value are
     * ignored.
     */
    private static final int SHARE = 6;

    private TextView tvShopCanshu;//商品的参数
    private TextView tvShopTaocanleixing;//商品的套餐类型------选择
    private TextView tvPurContent;//商品的套餐类型---评论的参数
    //店铺的具体信息在shopInfoBean里
    private GoodsDetailsBean.DataBean.ShopInfoBean shopInfoBean;
    private CircleImageView ivHead;//评论者的头像
    private TextView tvName;//评论者的昵称
    private TextView tvContent;//评论的内容
    private TextView tvShopPjNumber;//商品的评价的总数
    private TextView tvSeeMoreComment;//更多的评论
    private CircleImageView ivHeadDianpu;//店铺的头像
    private TextView tvAllGoodsNumber;//店铺的总产品数量
    private TextView tvFlowPeopleNumber;//店铺的关注的人数
    private TextView tvAllScoreNumber;//店铺的所有评分
    /**
     * Its image reflects isAttention; initView hides it, and a load shows it only when the shop
     * has a nonzero Member_ID.
     */
    private ImageView ivAddflow;//加关注了或者取消关注
    private ImageView ivShop;//进入店铺

    /**
     * Holds the latest contact dialog; both the consult click and showContactAgent check isShowing
     * on it, so a second dialog is not stacked on an open one.
     */
    private Dialog constactDialog;//联系代理的弹窗
    private ImageView img_dialog1;//加载框的背影图
    private TextView tv_account_memberlevel;//加V提醒
    private ImageView img_sms;//消息
    private ImageView img_audio;//聊天
    private ImageView img_phone;//电话
    /**
     * Given the shop's chat identity and phone number once shop info loads.
     */
    private ContactWayView mContact;

    /**
     * Changed only from loaded shop info and from a successful follow request, never on the tap
     * itself.
     */
    private int isAttention = 0;//是否已经关注了；0代表没有，1代表已关注
    /**
     * Container that the description WebView is added to.
     */
    private AutoLinearLayout linContent;
    /**
     * Agent list fetched by initData(true); once set it stays, so later showContactAgent calls
     * reuse it until a new fetch replaces it.
     */
    private AgentBean listBean;
    /**
     * Index of the agent shown in the contact dialog; reset to 0 whenever it falls outside the
     * list.
     */
    private int agentPosition = 0;
    /**
     * 0 lets tv_creator send an agency application; set to 1 after code 200 so repeat taps only
     * toast, and reset to 0 in initView.
     */
    private int applyState = 0;
    /**
     * Time of the last consult tap, used for the 3000 ms throttle on that button.
     */
    private long exitTime = 0;
    private TextView tvJinhuo;
    private TextView tv_phone_consult;

    private AutoRelativeLayout rl_comment;
    private TextView tv_tuijian;
    private TextView tv_creator;
    /**
     * Set from the position of a "splash" event; a value of 1 makes back navigation open
     * NewMainActivity first.
     */
    private int isBack = 0;
    private SafShopDetailNewActivity mActivity;
    private AutoRelativeLayout rl_shop_item;
    /**
     * The latest spinner from showProgressDialog; each call creates a new dialog and overwrites
     * this field.
     */
    private ProgressDialog mProgressDialog;

    //套餐选择用到的数据
    private final Map<String, String> Model_Value = new HashMap<>();
    /**
     * Attribute names in pick order, one entry per pick, so picking an attribute again adds its
     * name a second time. Model_Value above maps each attribute name to the chosen value ID.
     */
    private final List<String> name = new ArrayList<>();
    /**
     * Chosen value text keyed by attribute name; a new pick for the same attribute overwrites the
     * old text.
     */
    private final Map<String, String> strName = new HashMap<>();
    /**
     * Chosen attribute IDs joined with underscores, rebuilt on every pick.
     */
    private String type = "";
    /**
     * The last ID read while type was built; the deselect branch removes it from type.
     */
    private String value = "";
    /**
     * Chosen value names joined with spaces, shown after "选择 ".
     */
    private String str = "";
    private String typeName = "";

    //方法重载  填充数据有默认值，也可以不填充
    public static void start(Context context, String id, String fromMember_Id) {
        // The creator ID is saved only when non-empty, so a plain start keeps whatever
        // FromMember_ID is already stored; onCreate reads it back into mFromMember_ID.
        if (fromMember_Id != null && !fromMember_Id.equals("")) {
            SPUtils.setPrefString(context.getApplicationContext(), "FromMember_ID", "" + fromMember_Id);
        }
        // The intent targets ShopDetailActivity and carries the product ID under "id".
        Intent intent = new Intent(context, ShopDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    /**
     * Same as the three-argument form, but setFlags replaces all intent flags with the given
     * value; passing exactly FLAG_ACTIVITY_NEW_TASK makes back navigation open NewMainActivity
     * first.
     */
    public static void start(Context context, String id, String fromMember_Id, int singleTop) {
        if (fromMember_Id != null && !fromMember_Id.equals("")) {
            SPUtils.setPrefString(context.getApplicationContext(), "FromMember_ID", "" + fromMember_Id);
        }
        Intent intent = new Intent(context, ShopDetailActivity.class);
        intent.putExtra("id", id);
        intent.setFlags(singleTop);
        context.startActivity(intent);
    }

    /**
     * Sets up only the layout, EventBus and the saved IDs; views and data are set up in the first
     * onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        Density.setAppOrientation(this, "width"); // 以宽为基准缩放
        mActivity = this;
        StatusBarCompat.transparencyBar(this);//透明状态栏
        setContentView(R.layout.activity_saf_shop_detail);//对应布局
        //注册EventBus.
        EventBus.getDefault().register(mActivity);
        //获取ID的值
        id = getIntent().getStringExtra("id");
        //来源创客的帐号
        mFromMember_ID = SPUtils.getPrefString(getApplicationContext(), "FromMember_ID", "0");
    }

    /**
     * flagIsFirst makes setup run once. The first resume finds the two spinner views, starts the
     * load and posts the remaining setup; later resumes only close a leftover share spinner.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);//友盟统计
        //重复进入详情时只关闭progressDialog，不再初始化
        if (flagIsFirst) {
            dismissProgressDialog();
        } else {
            // initData shows the spinner right away and its callback hides or shows scorll, so
            // these two views must be found before it runs.
            initRequiredView();
            initData();
            // The posted block runs after onResume returns; it is skipped when the activity is
            // already finishing, so a closing page looks up no views and attaches no listeners.
            mHandler.post(() -> {
                if (isFinishing()) {
                    return;
                }
                initView();//初始化控件
                initListener();//监听
                // getLocation does nothing when initData has already created a location client.
                getLocation();//获取定位
            });
            flagIsFirst = true;
        }
    }

    /**
     * Passes results on to the share SDK, which needs them to report the outcome of a share done
     * in another app.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops a location request that is still waiting for its first fix.
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
            mlocationClient = null;
        }
        // Also releases every video player, since the banner may hold one.
        if (banner != null) {
            banner.stopAutoPlay();
            banner.releaseBanner();
            JzvdStd.releaseAllVideos();
        }

        // 退出页面把handler释放
        if (mHandler != null) {
            // Drops any pending SHARE message so shareImg is not called after destroy; the share
            // thread checks for null before sending.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (webContent != null) {//防止webView异常退出
            // The JS bridge and the client are detached and the view is removed from its parent
            // before destroy is called.
            webContent.removeJavascriptInterface("content");
            webContent.setWebViewClient(null);
            ViewParent parent = (ViewParent) webContent.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webContent);
            }
            webContent.stopLoading();
            webContent.getSettings().setJavaScriptEnabled(false);
            webContent.clearHistory();
            webContent.removeAllViews();
            webContent.destroy();
        }

        //注销EventBus
        EventBus.getDefault().unregister(mActivity);
    }

    //接收从购物车过来的数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ShopEventType shopEventType) {
        // The cart count arrives as text; for example "150" shows as 99, while 0 or a negative
        // number hides the badge. Integer.parseInt throws on text that is not a number.
        String shopNum = shopEventType.getShopNum();
        int num = Integer.parseInt(shopNum);
        if (num > 0) {
            tvPurCount.setVisibility(View.VISIBLE);
            if (num > 99) num = 99;
            tvPurCount.setText(num + "");
        } else {
            tvPurCount.setVisibility(View.INVISIBLE);
        }
    }

    //接收加入购物车   立即购买   下架   跳转 并隐藏 ----和跳回到首页再跳回当前页面  子视频类型
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AnyEventType anyEventType) {
        // A "splash" event records its position in isBack and, like every message other than the
        // three video states, then reloads the page.
        String msg = anyEventType.getmMsg();
        if (msg.equals("splash")) {
            isBack = anyEventType.getMposition();
        }
        // These three video player states are ignored, so playback events do not trigger a reload.
        if (msg.equals("kaishi") || msg.equals("pause") || msg.equals("completion"))
            return;
        // Every other message stops playback and loads the product again from the server.
        removeVideo();
        initData();
    }

    //访问本地接口获得这个商品的信息
    private void initData() {
        // Posts ProInfo for this product and fills the page in the callback; the spinner stays
        // until the callback or onError hides it.
        showImageView();//显示加载框
        final NetModelImpl netModel = new NetModelImpl();
        RequestParams requestParams = new RequestParams(this);
        requestParams.put("FromType", "1");

        // Without a creator, a location fix is requested, but the request below is still sent
        // right away with whatever coordinates are held now.
        if (mFromMember_ID.equals("0")) {
            getLocation();
        }
        requestParams.put("FromMember_ID", mFromMember_ID + "");
        requestParams.put("OP", "ProInfo");
        // An empty USER_ID is sent when nobody is logged in.
        requestParams.put("Member_ID_LoginIn", SPUtils.getPrefString(this, "USER_ID", ""));
        requestParams.put("ProID", id);
        requestParams.put("Latitude", mLatitude + "");
        requestParams.put("Longitude", mLongitude + "");
        netModel.postNetValue(Constants.MallOrderHandlerURL, requestParams, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                //返回内容过长时按4000字符分段输出日志
                if (response.length() > 4000) {
                    // Logcat truncates long entries, so the text is logged in 4000-character
                    // chunks tagged by offset; a 9000-character response logs msg0, msg4000 and
                    // msg8000, the last holding 1000 characters.
                    for (int i = 0; i < response.length(); i += 4000) {
                        if (i + 4000 < response.length()) {
                            Log.i("msg" + i, response.substring(i, i + 4000));
                        } else {
                            Log.i("msg" + i, response.substring(i, response.length()));
                        }
                    }
                } else {
                    Log.i("msg", response);
                }
                hintImageView();//隐藏加载框
                try {
                    // Any exception from here on, including a parse failure or a missing field,
                    // lands in the catch below, which hides scorll.
                    goodsDetailsBean = new Gson().fromJson(response, GoodsDetailsBean.class);
                    Log.e("goodsDetailsBean ==", "" + goodsDetailsBean.getState().getBuy());
                    Log.e("goodsDetailsBean ==", "" + goodsDetailsBean.getState().getDaili());
                    Log.e("goodsDetailsBean ==", "" + goodsDetailsBean.getState().getJinhuo());
                    Log.e("goods===", "" + goodsDetailsBean.getData().getPro_Info().get(0).get视频地址());
                    //可进货时，创客id为商品创客的id
                    if (goodsDetailsBean.getState().getJinhuo() == 1 && goodsDetailsBean.getData().getPerList().size() != 0)
                        mFromMember_ID = goodsDetailsBean.getData().getPerList().get(0).getMember_ID() + "";

                    // From here mFromMember_ID may hold the first perList member's ID, so the shop
                    // and creator targets below follow that creator. Error code "200" means the
                    // product is on sale; any other code turns the consult and package buttons
                    // into off-shelf toasts and sets no tvJinhuo listener.
                    if (goodsDetailsBean != null) {
                        //代表这个不在下架状态,运行下面的跳转和点击事件
                        if (goodsDetailsBean.getErrorCode().equals("200")) {
                            // With no creator, or a product with no perList entries, the agent
                            // list is fetched first and the dialog opens from its callback;
                            // otherwise the dialog opens straight from listBean or perList.
                            tv_phone_consult.setOnClickListener(v -> {
                                if (constactDialog != null && constactDialog.isShowing())
                                    return;
                                // A click within 3000 ms of exitTime is dropped and moves exitTime
                                // to now; one that goes through sets it too.
                                if ((System.currentTimeMillis() - exitTime) < 3000) {
                                    exitTime = System.currentTimeMillis();
                                } else {
                                    exitTime = System.currentTimeMillis();
                                    if (mFromMember_ID.equals("0")) {
                                        initData(true);
                                    } else {
                                        if (goodsDetailsBean.getData().getPerList().size() == 0) {
                                            initData(true);
                                        } else {
                                            showContactAgent();
                                        }
                                    }
                                }
                            });
                            // ClickUtils.isFastClick gates both buttons, which open the same
                            // package picker through getMallPro.
                            tvJinhuo.setOnClickListener(v -> {
                                if (ClickUtils.isFastClick())
                                    getMallPro();
                            });
                            tvShopTaocanleixing.setOnClickListener(v -> {
                                if (ClickUtils.isFastClick())
                                    getMallPro();
                            });

                        } else {
                            tv_phone_consult.setOnClickListener(v -> Toast.makeText(mActivity, "该商品已下架不可加入购物车", Toast.LENGTH_SHORT).show());
                            tvShopTaocanleixing.setOnClickListener(v -> Toast.makeText(mActivity, "该商品已下架不可加入购物车", Toast.LENGTH_SHORT).show());
                        }

                        // Shown before the checks below, so an early return for missing data or
                        // empty Pro_Info still leaves the page visible.
                        scorll.setVisibility(View.VISIBLE);//显示可以滚动的ScorllView
                        GoodsDetailsBean.DataBean data = goodsDetailsBean.getData();
                        if (data == null) return;
                        // BuyCar is text, and a non-numeric value throws into the catch that hides
                        // the page. The badge caps at 99, the same as in the cart event.
                        int num = Integer.parseInt(data.getBuyCar());
                        //显示购物车里的数量
                        if (num > 0) {
                            tvPurCount.setVisibility(View.VISIBLE);
                            if (num > 99) num = 99;
                            tvPurCount.setText(num + "");
                        } else {
                            tvPurCount.setVisibility(View.INVISIBLE);
                        }
                        // Without product info nothing below is filled, though the page stays
                        // visible.
                        if (data.getPro_Info().size() <= 0) return;
                        // The banner list is rebuilt from scratch on each load: the video URL
                        // first when present, then the images split on "|".
                        bannerList.clear();
                        if (!data.getPro_Info().get(0).get视频地址().equals("")) {//视频放在轮播第一位
                            bannerList.add(data.getPro_Info().get(0).get视频地址());
                        }
                        String[] split = data.getPro_Info().get(0).get商品图片().split("\\|");
                        // With a video and images "a|b|c", the list becomes the video, b and c,
                        // and "a" becomes the video cover. With a video and a single image, the
                        // image stays in the list and bannerUrl keeps its earlier value.
                        if (bannerList.size() > 0 && split.length > 1) {//有视频时，第一张图作为视频封面
                            bannerUrl = split[0];
                            split = Arrays.copyOfRange(split, 1, split.length);
                        }
                        bannerList.addAll(Arrays.asList(split));
                        //得轮播图
                        setLbt();
                        GoodsDetailsBean.DataBean.ProInfoBean proBean = data.getPro_Info().get(0);
                        tvShopName.setText(proBean.get商品名称());//得商品名称；
                        // The original-price line starts hidden, and no branch below makes it
                        // visible.
                        tvShopYPrice.setVisibility(View.GONE);
                        // When PRICE_IS_SHOW is anything but "0", PriceUtils formats the market
                        // price by price type. Otherwise a price shows only to restockers: type
                        // "1" uses the market price and "2" the sale price, each shown as "咨询"
                        // when zero; "3" shows "报备价", and other types leave the text unchanged.
                        // Non-restockers see "就近咨询".
                        if (!Constants.PRICE_IS_SHOW.equals("0")) {
                            PriceUtils.PriceType(proBean.get价格_type(), proBean.get市场价() + "", tvShopPrice);
                        } else {

                            if (goodsDetailsBean.getState().getJinhuo() == 1) {
                                String int_type = proBean.get价格_type();
                                switch (int_type) {
                                    case "1":
                                        if (proBean.get市场价() == 0) {
                                            tvShopPrice.setText("咨询");//得商品价格价格
                                        } else {
                                            tvShopPrice.setText("¥ " + proBean.get市场价());//得商品价格价格
                                        }
                                        tvShopYPrice.setVisibility(View.GONE);
                                        break;
                                    case "2":
                                        if (proBean.get销售价() == 0) {
                                            tvShopPrice.setText("咨询");
                                        } else {
                                            tvShopPrice.setText("¥ " + proBean.get销售价());
                                        }
                                        break;
                                    case "3":
                                        tvShopPrice.setText("报备价");
                                        tvShopYPrice.setVisibility(View.GONE);
                                        break;
                                }
                            } else {
                                tvShopPrice.setText("就近咨询");
                            }
                        }
                        //审核状态：1=审核中，2=已审核
                        if (goodsDetailsBean.getState().getInt_state() == 1) {
                            tv_creator.setText("产品审核中");
                        } else if (goodsDetailsBean.getState().getInt_state() == 2) {
                            tv_creator.setText("已审核");
                        } else {
                            // Any other state, such as 0, invites the user to apply.
                            tv_creator.setText("申请代销");
                        }
                        tvShopYPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//删除线
                        tvShopYishou.setText("已售 " + proBean.getInt_sell());//得已售多少件商品
                        //如果商品的起售大于1显示几件起售
                        if (proBean.getSalepurchase() > 1) {
                            // A minimum of 3, for example, shows "3件起售"; a minimum of 1 or less
                            // hides the line.
                            tvShopAddress.setText(proBean.getSalepurchase() + "件起售");
                        } else {
                            tvShopAddress.setVisibility(View.GONE);
                        }
                        // An empty freight note is shown as free shipping.
                        String remark = proBean.get运费明细();
                        if (!remark.equals("")) {
                            tvShopKuaidiPrice.setText("快递： " + remark);//运费
                        } else {
                            tvShopKuaidiPrice.setText("免邮");
                        }

                        // The package picker is hidden when the product has no attribute array,
                        // whether null or empty; otherwise it stays as laid out.
                        String product_attribute_arr = proBean.getProduct_Attribute_Arr();
                        Log.e("product_attribute_arr", product_attribute_arr + "");
                        if (product_attribute_arr == null) {

                            tvShopTaocanleixing.setVisibility(View.GONE);
                        } else if (product_attribute_arr != null && product_attribute_arr.equals("")) {
                            tvShopTaocanleixing.setVisibility(View.GONE);
                        }

                        // Service tags go in a horizontal list; when there are none, the list is
                        // hidden.
                        List<GoodsDetailsBean.DataBean.ProServiceBean> proService = data.getProService();
                        //如果商品详情数据里面有商品服务，显示他
                        if (proService.size() > 0) {
                            RvProServerAdapter rvProServerAdapter = new RvProServerAdapter(proService);
                            recycleBz.setAdapter(rvProServerAdapter);
                            recycleBz.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false));
                        } else {
                            recycleBz.setVisibility(View.GONE);
                        }

                        // Only the first comment is shown. Its RecordCount is used as the total,
                        // and its package text replaces the layout default only when non-empty.
                        List<GoodsDetailsBean.DataBean.ProductCommentBean> productComment = data.getProductComment();
                        //如果商品评论里有数据就显示评论内容
                        if (productComment.size() > 0) {
                            GoodsDetailsBean.DataBean.ProductCommentBean productCommentBean = productComment.get(0);
                            tvShopPjNumber.setText("商品评价（" + productCommentBean.getRecordCount() + "）");
                            GlideUtils.loadHead(mActivity, productCommentBean.getHeadimgurl(), ivHead);
                            tvName.setText(productCommentBean.getNickName());
                            tvContent.setText(productCommentBean.getContentEvaluation());
                            String product_attribute_model_value = productCommentBean.getProduct_Attribute_Model_Value();
                            if (product_attribute_model_value != null && !product_attribute_model_value.equals(""))
                                tvPurContent.setText(product_attribute_model_value);

                        } else {
                            tvShopPjNumber.setVisibility(View.GONE);
                            rl_comment.setVisibility(View.GONE);
                        }
                        // The member-level note appears only when the first shop entry has one.
                        List<GoodsDetailsBean.DataBean.ShopInfoBean> shopInfo = data.getShopInfo();
                        if (shopInfo.size() > 0 && !TextUtils.isEmpty(shopInfo.get(0).getAccount_MemberLevelRemark())) {
                            tv_account_memberlevel.setVisibility(View.VISIBLE);
                            tv_account_memberlevel.setText(shopInfo.get(0).getAccount_MemberLevelRemark());
                        }
                        //如果商品的店铺信息数量大于0
                        if (shopInfo.size() > 0) {
                            //店铺信息在这个里面
                            shopInfoBean = shopInfo.get(0);
                            // A Member_ID of 0 means there is no account to follow or message, so
                            // those buttons are hidden.
                            if (shopInfoBean.getMember_ID() == 0) {
                                ivAddflow.setVisibility(View.GONE);
                                img_audio.setVisibility(View.GONE);
                                img_sms.setVisibility(View.GONE);
                            } else {
                                ivAddflow.setVisibility(View.VISIBLE);
                            }

                            //点击查看分类
                            View tvChakanFenlei = findViewById(R.id.tv_chakan_fenlei);

                            View tv_jindianguangguang = findViewById(R.id.tv_jindian_guangguang);
                            // These listeners read shopInfoBean and mFromMember_ID when tapped.
                            // Without a creator, the shop ID goes as Account_ID_admin; with one,
                            // the creator goes as memberid. object_id is the shop ID either way.
                            tvChakanFenlei.setOnClickListener(v -> {
                                if (mFromMember_ID.equals("0")) {
                                    startActivity(new Intent(mActivity, SafShopClassificationActivity.class)
                                            .putExtra("Account_ID_admin", shopInfoBean.getID() + "")
                                            .putExtra("object_id", shopInfoBean.getID() + ""));
                                } else {
                                    startActivity(new Intent(mActivity, SafShopClassificationActivity.class)
                                            .putExtra("memberid", mFromMember_ID + "")
                                            .putExtra("object_id", shopInfoBean.getID() + ""));
                                }
                            });

                            //进这个店铺
                            tv_jindianguangguang.setOnClickListener(v -> {
                                // An identity type of 1 in the first perList entry opens the shop.
                                // Otherwise, or with no perList, "0" opens the shop and a creator
                                // ID opens that creator's shop.
                                if (goodsDetailsBean.getData().getPerList().size()>0){
                                    if (goodsDetailsBean.getData().getPerList().get(0).getIdentityType()==1) {
                                        startActivity(new Intent(mActivity, HisShopActivity.class).putExtra("mAccountIdAdmin", shopInfoBean.getID() + ""));
                                    } else if (mFromMember_ID.equals("0")) {
                                        startActivity(new Intent(mActivity, HisShopActivity.class).putExtra("mAccountIdAdmin", shopInfoBean.getID() + ""));
                                    } else {
                                        startActivity(new Intent(mActivity, CreatorShopActivity.class).putExtra("id", mFromMember_ID + ""));
                                    }
                                }else {
                                    if (mFromMember_ID.equals("0")) {
                                        startActivity(new Intent(mActivity, HisShopActivity.class).putExtra("mAccountIdAdmin", shopInfoBean.getID() + ""));
                                    } else {
                                        startActivity(new Intent(mActivity, CreatorShopActivity.class).putExtra("id", mFromMember_ID + ""));
                                    }
                                }
                            });


                            // The chat identity uses the parent member ID with an "m_" prefix,
                            // while toChatUsername below uses the shop's own Member_ID.
                            mContact.setmIdentify("m_" + shopInfoBean.getMember_ID_Parent(), shopInfoBean.getNickName());
                            mContact.setmPhoneNum(shopInfoBean.getShop_tel() + "");
                            View linearAudio = findViewById(R.id.linear_audio);//声音图标
                            View linearContact = findViewById(R.id.linear_contact);
                            View linearShop = findViewById(R.id.linear_shop);
                            String toChatUsername = "m_" + shopInfoBean.getMember_ID();//对方的聊天账号
                            // Sends a logged-out user to the login screen.
                            linearAudio.setOnClickListener(v -> {
                                String userId = SPUtils.getPrefString(getApplicationContext(), "USER_ID", "");//获取用户登陆ID
                                if (userId.equals("")) {//判断用户登陆ID是否为空
                                    Intent intent = new Intent(mActivity, NewLoginActivity.class);
                                    startActivity(intent);
                                } else if (toChatUsername.equals("")) {//判断对方是否存在
                                    ToastUtils.showToast(mActivity, "对方账号不存在");
                                }
                            });

                            //电话
                            String shop_tel = shopInfoBean.getShop_tel();

                            linearContact.setOnClickListener(v -> {
                                // The number is checked with AppUtils.checkPhoneText before
                                // dialing; ACTION_DIAL only opens the dialer, so no call
                                // permission is needed on this path.
                                if (shop_tel == null || shop_tel.equals("") ||
                                        !AppUtils.checkPhoneText(shop_tel)) {
                                    Toast.makeText(mActivity, "用户预留的号码无效。", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + shop_tel));
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            });

                            // Same shop-or-creator choice as the ivShop button: "0" opens the
                            // shop's detail page, a creator ID opens that creator's page.
                            linearShop.setOnClickListener(v -> {
                                if (mFromMember_ID.equals("0")) {
                                    startActivity(new Intent(mActivity, TailDetailsActivity.class).putExtra("id", shopInfoBean.getID() + ""));
                                } else {
                                    startActivity(new Intent(mActivity, SafCreatorDetailsActivity.class).putExtra("id", mFromMember_ID + ""));
                                }
                            });

                            // Checks run in order: login, then brand accounts (AuthType 1) are
                            // refused, AuthType 0 opens the authorization dialog, and other types
                            // may apply unless the product is under review or an application
                            // already succeeded on this page. proBean is captured from this load
                            // for the application ID.
                            tv_creator.setOnClickListener(v -> {
                                Log.e("34343434343", "" + goodsDetailsBean.getState().getDaili() + goodsDetailsBean.getState().getAuthType());
                                if (!UserInfoUtils.isNoLogin(SafShopDetailNewActivity.this)) {
                                    if (goodsDetailsBean.getState().getAuthType() == 1) {
                                        ToastUtils.showToast(SafShopDetailNewActivity.this, "品牌号不能代理");
                                    } else if (goodsDetailsBean.getState().getAuthType() == 0) {
                                        Log.e("34343434343", "" + goodsDetailsBean.getState().getDaili());
                                        new ApplyAuthDialog(SafShopDetailNewActivity.this).showAuthDialog(2);
                                    } else {
                                        if (goodsDetailsBean.getState().getInt_state() == 1) {
                                            ToastUtils.showToast(SafShopDetailNewActivity.this, "该产品在审核中，暂不能申请！");
                                        } else {
                                            if (applyState == 0)
                                                MakerApplyAcccount(proBean.getID());
                                            else
                                                ToastUtils.showToast(SafShopDetailNewActivity.this, "该产品在审核中，暂不能申请！");
                                        }
                                    }
                                } else {
                                    NewLoginActivity.startActivity(SafShopDetailNewActivity.this);
                                }
                            });

                            // The whole shop row follows the same shop-or-creator choice as the
                            // enter-shop button when there is no perList.
                            rl_shop_item.setOnClickListener(v -> {
                                if (mFromMember_ID.equals("0")) {
                                    startActivity(new Intent(mActivity, HisShopActivity.class).putExtra("mAccountIdAdmin", shopInfoBean.getID() + ""));
                                } else {
                                    startActivity(new Intent(mActivity, CreatorShopActivity.class).putExtra("id", mFromMember_ID + ""));
                                }
                            });

                            tvDianpuName.setText(shopInfoBean.getSite_title());//获得店铺名称
                            if (!isFinishing())
                                GlideUtils.loadHead(mActivity, shopInfoBean.getSite_Logo(), ivHeadDianpu);//店铺头像

                            int allproductNumber = shopInfoBean.getInt_products();//获得店铺商品个数
                            // Product count, score and traffic are written only when above zero,
                            // so the layout's default text stays otherwise. Score and traffic are
                            // doubles and print with a decimal, for example 4.5 or 120.0.
                            if (allproductNumber > 0) {
                                tvAllGoodsNumber.setText(allproductNumber + "");
                            }

                            double allScore = shopInfoBean.getInt_score();//获得这个店铺的分数
                            if (allScore > 0) {
                                tvAllScoreNumber.setText(allScore + "");
                            }

                            double flowPeople = shopInfoBean.getPerPerson();//获得店铺人流量
                            if (flowPeople > 0) {
                                tvFlowPeopleNumber.setText(flowPeople + "");
                            }

                            // Seeds the follow state that the ivAddflow listener uses to choose
                            // between adding and removing the follow.
                            isAttention = shopInfoBean.getIsAttention();
                            if (isAttention == 1) {
                                ivAddflow.setImageResource(R.drawable.followed);
                            } else {
                                ivAddflow.setImageResource(R.drawable.addfollow);
                            }
                        }

                        //得到为你推荐
                        List<GoodsDetailsBean.DataBean.ProRecommendBean> proRecommend = data.getProRecommend();
                        // Recommendations go in a horizontal list; with none, both the list and
                        // its heading are hidden.
                        if (proRecommend.size() > 0) {
                            RvProRecomonAdapter rvProRecomonAdapter = new RvProRecomonAdapter(proRecommend);
                            rvTuijian.setAdapter(rvProRecomonAdapter);
                            rvTuijian.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false));
                        } else {
                            tv_tuijian.setVisibility(View.GONE);
                            rvTuijian.setVisibility(View.GONE);
                        }
                        // Button visibility comes from the state flags: Daili 1 shows the agency
                        // button, Jinhuo 1 the restock button, and the consult button is always
                        // shown.
                        GoodsDetailsBean.State state = goodsDetailsBean.getState();
                        Log.e("========", state.getAuthType() + "  " + state.getDaili() + " " + state.getBuy() + " " + state.getJinhuo());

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

                        // The HTML description is fetched only after a successful parse, so the
                        // WebView is set up once the rest of the page is filled.
                        getProInfoList();//得到补充信息

                    } else {//不在售
                        scorll.setVisibility(View.GONE);//不显示可以滚动的ScorllView

                    }
                } catch (Exception e) {
                    // Any failure above, including a number that will not parse, leaves the page
                    // hidden with the spinner already closed.
                    e.printStackTrace();
                    Log.e("TAGresponse", e.getMessage());
                    scorll.setVisibility(View.GONE);//不显示可以滚动的ScorllView
                }
            }

            @Override
            public void onError(String error) {
                //隐藏加载框
                hintImageView();
                scorll.setVisibility(View.GONE);//不显示可以滚动的ScorllView


            }
        }, SafShopDetailNewActivity.this);
    }


    //申请代销
    private void MakerApplyAcccount(int Product_ID) {
        //加载框
        showImageView();
        // Sends the agency application for this product under the shop's account; shopInfoBean
        // must already be loaded.
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> map = new HashMap<>();
        map.put("op", "MakerApplyAcccount");
        map.put("CurrentIndex", "1");
        map.put("Product_ID", "" + Product_ID);
        map.put("Account_Class_ID", Constants.GROUPID);
        map.put("Member_ID", "" + SPUtils.getPrefString(this, "USER_ID", ""));
        map.put("int_state", "0");
        map.put("Shop_Account_ID", shopInfoBean.getID() + "");
        netModel.postNetValue(Constants.XzHandler, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                hintImageView();//隐藏加载框
                try {
                    Log.e("response", response);
                    JSONObject jsonObject = new JSONObject(response);
                    // 200 marks the product as pending, blocks repeat applications through
                    // applyState and posts an "apply" event. 201 grants restocking at once: the
                    // agency button hides, the restock button shows, and isCheckShouquan makes
                    // getMallPro allow restocking. 404 passes the account phone and 203 a URL to
                    // the dialog, 202 only shows the dialog, and other codes do nothing.
                    if (jsonObject.getString("errorCode").equals("200")) {
                        //申请成功后显示产品审核中
                        tv_creator.setText("产品审核中");
                        applyState = 1;
                        EventBus.getDefault().post(new ShopEventType("apply"));
                        ShowDialogUtils.showApplyDialog(SafShopDetailNewActivity.this, jsonObject.getString("data") + "", jsonObject.getString("errorCode") + "", "");
                    } else if (jsonObject.getString("errorCode").equals("404")) {
                        ShowDialogUtils.showApplyDialog(SafShopDetailNewActivity.this, jsonObject.getString("data") + "", jsonObject.getString("errorCode") + "", jsonObject.getString("AccountTel") + "");
                    } else if (jsonObject.getString("errorCode").equals("201")) {
                        ShowDialogUtils.showApplyDialog(SafShopDetailNewActivity.this, jsonObject.getString("data") + "", jsonObject.getString("errorCode") + "", "");
                        tv_creator.setVisibility(View.GONE);
                        tvJinhuo.setVisibility(View.VISIBLE);
                        isCheckShouquan = true;
                    } else if (jsonObject.getString("errorCode").equals("202")) {
                        ShowDialogUtils.showApplyDialog(SafShopDetailNewActivity.this, jsonObject.getString("data") + "", jsonObject.getString("errorCode") + "", "");
                    } else if (jsonObject.getString("errorCode").equals("203")) {
                        ShowDialogUtils.showApplyDialog(SafShopDetailNewActivity.this, jsonObject.getString("data") + "", jsonObject.getString("errorCode") + "", jsonObject.getString("url"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                hintImageView();//隐藏加载框
            }
        }, this);
    }

    /**
     * Shows content in a plain dialog with both buttons and the rl_layout block hidden, so it
     * closes only by back or an outside tap.
     */
    public void ApplySuccessDialog(String content) {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);//设置无标题
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();

        window.setContentView(R.layout.dialog_apply_success);//设置弹出框加载的布局
        TextView textContent = window.findViewById(R.id.dialog_text);//弹出框的内容
        TextView textCancle = window.findViewById(R.id.dialog_sure);
        TextView phoneNum = window.findViewById(R.id.dialog_phoneNum);//电话号码
        View tvConfirm = window.findViewById(R.id.dialog_cancel);

        AutoLinearLayout rl_layout = window.findViewById(R.id.rl_layout);
        rl_layout.setVisibility(View.GONE);


        phoneNum.setVisibility(View.GONE);
        textContent.setText(content);
        dialog.show();//显示提示框
        textCancle.setVisibility(View.GONE);

        textCancle.setOnClickListener(v -> dialog.dismiss());
        tvConfirm.setVisibility(View.GONE);
        tvConfirm.setOnClickListener(v -> dialog.dismiss());
    }

    /**
     * Builds ShopMallProCartTmall for the current product and creator and calls getMallProModel.
     * After a 201 application result, the state passed on is a copy with Jinhuo 1 and Int_state 2
     * and the other flags unchanged, so restocking is allowed without a reload.
     */
    private void getMallPro() {
        ShopMallProCartTmall shopMallProCartTmall = new ShopMallProCartTmall(goodsDetailsBean, mFromMember_ID, 0, this, id);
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

    //得到本商品的创客
    private void get_Product_MemberList() {
        // Asks WxHandle for up to 6 creators of this product near the user, with longitude as x
        // and latitude as y. It runs from the location callback, so the coordinates are already
        // set.
        final NetModelImpl netModel = new NetModelImpl();
        RequestParams requestParams = new RequestParams(this);
        requestParams.put("OP", "Get_Product_MemberList");
        requestParams.put("ProID", id);
        requestParams.put("PageSize", "" + 6);
        requestParams.put("CurrentIndex", "" + 1);
        requestParams.put("x", mLongitude + "");
        requestParams.put("y", "" + mLatitude);
        requestParams.put("type", "0");
        //注意接口不同
        netModel.postNetValue(Constants.WxHandle, requestParams, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("Get_Product_MemberList", "onSuccess" + response);
                try {

                    CreatorListBean creatorListBean = new Gson().fromJson(response, CreatorListBean.class);
                    String errorCode = creatorListBean.getErrorCode();
                    // With creators found and no source creator, the agency button follows the
                    // Daili flag. This reply can arrive before or after initData's callback, so
                    // goodsDetailsBean may still be null and is checked.
                    if (errorCode.equals("200")) {
                        //有创客的话
                        if (mFromMember_ID.equals("0") && goodsDetailsBean != null) {

                            if (goodsDetailsBean.getState().getDaili() == 1) {
                                tv_creator.setVisibility(View.VISIBLE);
                            } else {
                                tv_creator.setVisibility(View.GONE);
                            }
                        }

                    } else {
                        // When no creators are found or the JSON cannot be parsed, the creator
                        // strip is hidden.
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
        }, SafShopDetailNewActivity.this);
    }

    //得到补充信息
    private void getProInfoList() {
        // Fetches the HTML description; an empty data string leaves the WebView uncreated or
        // unchanged.
        final NetModelImpl netModel = new NetModelImpl();
        RequestParams requestParams = new RequestParams(this);
        requestParams.put("OP", "ProInfoList");
        requestParams.put("ProID", id);
        netModel.postNetValue(Constants.MallOrderHandlerURL, requestParams, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("TAGresponse", "000" + response);
                try {
                    ShopInfoBean shopInfoBeanData = new Gson().fromJson(response, ShopInfoBean.class);
                    if (shopInfoBeanData != null && shopInfoBeanData.getErrorCode().equals("200")) {
                        String data = shopInfoBeanData.getData();
                        if (!data.equals("")) {
                            // Created once with the application context and reused by later loads,
                            // so a reload replaces the content rather than adding a second view.
                            if (webContent == null) {
                                webContent = new WebView(getApplicationContext());//代码创建WebView，加入布局
                                linContent.addView(webContent);
                            }
                            //设置缓存
                            webContent.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
                            //设置 缓存模式
                            webContent.getSettings().setAppCacheEnabled(true);
                            webContent.getSettings().setDomStorageEnabled(true);
                            if (Build.VERSION.SDK_INT >= 21) {
                                //允许混合内容
                                webContent.getSettings().setMixedContentMode(0);
                            }

                            webContent.getSettings().setAllowFileAccess(false);// 不允许访问本地文件数据
                            //must设置支持JavaScript
                            webContent.getSettings().setJavaScriptEnabled(true);
                            webContent.getSettings().setBuiltInZoomControls(false);//不显示webView缩放按钮
                            // Loads with an about:blank base, passing the HTML through
                            // getNewContent, which strips scripts and script attributes first.
                            webContent.loadDataWithBaseURL("about:blank", getNewContent(data), "text/html", "utf-8", null);//这种写法可以正确解码
                            // The bridge is registered as "content", the name used by the script
                            // injected in onPageFinished; onDestroy removes it by the same name.
                            webContent.addJavascriptInterface(new Object() {
                                @JavascriptInterface
                                public void openImage(String imgSrc, String img) {
                                    // imgSrc is every image URL joined with "|", and split drops
                                    // the trailing empty piece, so "a|b|" gives a and b. The index
                                    // is the last match for the tapped URL, or 0 when nothing
                                    // matches, and the viewer opens there.
                                    array = imgSrc.split("\\|");
                                    stringList = new ArrayList<>();
                                    int index = 0;
                                    for (int i = 0; i < array.length; i++) {
                                        if (array[i].equals(img)) {
                                            index = i;
                                        }
                                        stringList.add(array[i]);
                                    }
                                    imageBrower(index, stringList);
                                }
                                //这里的content是自定义成JS的名字，不要写错
                            }, "content");
                            webContent.setWebViewClient(new WebViewClient() {

                                @Override
                                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                                    handler.cancel();// 证书校验失败时不加载
                                }

                                @Override
                                public void onPageFinished(WebView view, String url) {
                                    // Each image gets a click handler that passes the full list
                                    // and its own src to the bridge. The list is built in the same
                                    // loop, but o is read at click time, so every handler sees the
                                    // complete list.
                                    super.onPageFinished(view, url);
                                    //页面加载完后给图片注入点击事件
                                    webContent.loadUrl("javascript:"
                                            + "var obj = document.getElementsByTagName(\"img\");"
                                            + "var o = '';"
                                            + " for(var i = 0; i < obj.length;i++){"
                                            + " o += obj[i].src+\"|\";"
                                            + "obj[i].onclick = function(){"
                                            + "window.content.openImage(o,this.src);"
                                            + "}"
                                            + "}");
                                }

                                @Override
                                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                    Log.d("地址", "url-->" + url);
                                    // tel: links start a direct call; without the call permission
                                    // startActivity throws SecurityException, which is caught, and
                                    // the link is dropped.
                                    if (url.contains("tel:")) {//电话
                                        Uri uri = Uri.parse(url);
                                        Intent intent = new Intent(Intent.ACTION_CALL, uri);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        try {
                                            startActivity(intent);
                                        } catch (SecurityException e) {
                                            e.printStackTrace();
                                        }

                                    } else if (url.contains("url:")) {
                                        String goodsShopUrl = url.substring(url.indexOf(":") + 1);
                                        Log.d("地址", "" + goodsShopUrl);
                                        Intent intent = new Intent(SafShopDetailNewActivity.this, ShopGoodsWebActivity.class);
                                        intent.putExtra("WEB_TITLE", "");
                                        intent.putExtra("GOODS_SHOP_URL", goodsShopUrl);
                                        startActivity(intent);
                                    } else {
                                        Intent intent = new Intent(SafShopDetailNewActivity.this, ShopGoodsWebActivity.class);
                                        intent.putExtra("WEB_TITLE", "");
                                        intent.putExtra("GOODS_SHOP_URL", url);
                                        startActivity(intent);
                                    }
                                    // Returning true keeps every link out of this WebView, so the
                                    // description page never navigates away.
                                    return true;
                                }
                            });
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

    /**
     * The launch-flag check is exact: only an intent whose flags equal FLAG_ACTIVITY_NEW_TASK, or
     * an isBack of 1, opens NewMainActivity first. Resetting FromMember_ID to "0" stops the next
     * detail page from inheriting this creator.
     */
    @Override
    public void onBackPressed() {
        if (getIntent().getFlags() == Intent.FLAG_ACTIVITY_NEW_TASK || isBack == 1)
            startActivity(new Intent(mActivity, NewMainActivity.class));
        removeVideo();
        SPUtils.setPrefString(getApplicationContext(), "FromMember_ID", "0");
        finish();
    }

    /**
     * Each call inflates a new banner view, puts it in viewLbt in place of the old one and starts it.
     */
    private void setLbt() {
        View mHeroView = LayoutInflater.from(mActivity).inflate(R.layout.shop_detail_banner, null);
        mHeroView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));

        // The old banner is released before its view is removed, so its playback and timers stop.
        if (banner != null) {
            banner.releaseBanner();
        }
        viewLbt.removeAllViews();
        banner = mHeroView.findViewById(R.id.banner);
        viewLbt.addView(mHeroView);
        initBanner();
    }

    /**
     * Skips setup when there is no media; the video loader gets the same list and the cover image
     * chosen in the load callback.
     */
    private void initBanner() {
        if (bannerList.size() > 0) {
            banner.setImages(bannerList)
                    .setBannerAnimation(Transformer.Parallax)
                    .setImageLoader(new GlideImageLoader())
                    .setVideoLoader(new IjkVideoLoader(bannerList, bannerUrl))
                    .setBannerStyle(0)
                    .start();
        }
    }

    /**
     * Rebuilt by each load; it holds media URLs, with the video first when there is one.
     */
    private final List<String> bannerList = new ArrayList<>();
    /**
     * Cover image for the banner video, set only when a product has both a video and at least two
     * images.
     */
    private String bannerUrl = "";

    /**
     * Resumes autoplay for a banner built by an earlier load; before the first load there is
     * nothing to start.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (banner != null)
            banner.startAutoPlay();
    }

    /**
     * Pauses the video player when the page is no longer visible.
     */
    @Override
    protected void onStop() {
        super.onStop();
        JzvdStd.goOnPlayOnPause();
    }

    /**
     * Spinner shown over the page while a request runs; the linear interpolator keeps R.anim.tip
     * at a steady pace.
     */
    public void showImageView() {
        img_dialog1.setVisibility(View.VISIBLE);
        Animation mLoadingAnimation = AnimationUtils.loadAnimation(this, R.anim.tip);
        LinearInterpolator lin = new LinearInterpolator();
        mLoadingAnimation.setInterpolator(lin);
        img_dialog1.startAnimation(mLoadingAnimation);
    }

    /**
     * Clearing the animation before hiding stops it from running on an invisible view.
     */
    public void hintImageView() {
        img_dialog1.clearAnimation();
        img_dialog1.setVisibility(View.GONE);
    }

    //初始化监听
    private void initListener() {
        // Needs goodsDetailsBean with at least one Pro_Info entry; the first entry's ID goes as
        // Account_ID_Current.
        tvSeeMoreComment.setOnClickListener(v -> {
            Intent intent = new Intent(mActivity, ProductCommentListActivity.class);
            intent.putExtra("Account_ID_Current", goodsDetailsBean.getData().getPro_Info().get(0).getID());//加载每个商品的评论
            intent.putExtra("ProductId", id);//商品的ID
            startActivity(intent);
        });

        // The title bar fades in with scrolling: alpha is scrollY / 600, so a scrollY of 300 gives
        // 0.5 and 600 gives 1.
        scorll.setScrollViewListener((scrollView, x, scrollY, oldx, oldy) -> {
            float alyaph = scrollY / 600f;
            tvTransparent.setAlpha(alyaph);
            viewZtl.setAlpha(alyaph);
        });

        // Same steps as onBackPressed.
        imgBack.setOnClickListener(v -> {
            if (getIntent().getFlags() == Intent.FLAG_ACTIVITY_NEW_TASK || isBack == 1)
                startActivity(new Intent(mActivity, NewMainActivity.class));
            removeVideo();
            SPUtils.setPrefString(getApplicationContext(), "FromMember_ID", "0");
            finish();
        });

        ivShop.setOnClickListener(v -> {//点击店铺
            if (shopInfoBean == null) return;
            if (mFromMember_ID.equals("0")) {//为0表示没有经过创客主页进来
                startActivity(new Intent(mActivity, TailDetailsActivity.class).putExtra("id", shopInfoBean.getID() + ""));
            } else {
                startActivity(new Intent(mActivity, SafCreatorDetailsActivity.class).putExtra("id", mFromMember_ID + ""));
            }
        });

        // The params are built before the login check, and a logged-out tap just opens login. The
        // OP follows isAttention: 0 adds the follow with the saved username, 1 removes it.
        ivAddflow.setOnClickListener(v -> {
            RequestParams requestParams = new RequestParams(this);
            if (isAttention == 0) {//0代表未关注
                requestParams.put("Name", SPUtils.getPrefString(getApplicationContext(), "username", ""));
                requestParams.put("OP", "AddAttention");
            } else if (isAttention == 1) {
                requestParams.put("OP", "DelAttention");
            }

            requestParams.put("Member_ID_Friend", shopInfoBean.getMember_ID() + "");
            requestParams.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
            //判断用户是否登录
            if (SPUtils.getPrefString(mActivity, "USER_ID", "").equals("")) {
                Intent intent = new Intent(mActivity, NewLoginActivity.class);
                startActivity(intent);
            } else {
                concernOrNot(requestParams);//关注或者取关
            }
        });


        //语音通话
        img_audio.setOnClickListener(v -> {
            // An empty IM password means the chat login failed, so no call is attempted.
            if (SPUtils.getPrefString(getApplicationContext(), "IMPassword", "").equals("")) {
                Toast.makeText(mActivity, getResources().getString(R.string.chengxin) + "连接失败，请重新登录", Toast.LENGTH_SHORT).show();
            } else {
                toAudioCall();
            }
        });

        //点击发短信
        img_sms.setOnClickListener(v -> toSendMessage());

        //点击拨打电话
        img_phone.setOnClickListener(v -> {
            // Type 1 makes checkPermissionCallPhone dial the shop's own number.
            callPhontType = 1;
            checkPermissionCallPhone();
        });
        //打开产品参数
        tvShopCanshu.setOnClickListener(v -> showProductParams());

        // Logged-in users open the cart; others are sent to login.
        imgPur.setOnClickListener(v -> {//购物车
            if (!SPUtils.getPrefString(mActivity, "USER_ID", "").equals("")) {
                Intent intent = new Intent(mActivity, ShopCarctivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(mActivity, NewLoginActivity.class);
                startActivity(intent);
            }

        });

        // With no share URL, the product is shared to fans or follows inside the app; with one,
        // share downloads a thumbnail first.
        imgShare.setOnClickListener(v -> {//分享
            if (shopInfoBean == null) return;
            if (shopInfoBean.getShareurl() == null || shopInfoBean.getShareurl().equals("")) {
                shareDialog();
            } else {
                share();
            }
        });

    }

    //分享
    private void shareImg(final Bitmap smallBitmap) {
        // Builds a web share from the shop's share URL. The thumbnail is attached only when the
        // product has image text, and the description is the "一句话描述" parameter, with the last such
        // entry winning.
        try {
            UMWeb web = new UMWeb(shopInfoBean.getShareurl());
            if (!goodsDetailsBean.getData().getPro_Info().get(0).get商品图片().equals("")) {
                UMImage image = null;
                image = new UMImage(mActivity, smallBitmap);
                web.setThumb(image);  //缩略图
            }
            // The title is the product name in both branches.
            if (shopInfoBean.getSite_title().equals("")) {
                web.setTitle(goodsDetailsBean.getData().getPro_Info().get(0).get商品名称() + "");
            } else {
                web.setTitle(goodsDetailsBean.getData().getPro_Info().get(0).get商品名称() + "");
            }

            for (int a = 0; a < goodsDetailsBean.getData().getProParameter().size(); a++) {
                if (goodsDetailsBean.getData().getProParameter().get(a).getName().equals("一句话描述")) {
                    web.setDescription(goodsDetailsBean.getData().getProParameter().get(a).getRemark());
                }
            }

            // The board's text is the shop introduction. Tapping a platform other than the custom
            // button starts a second ShareAction for that platform with the product name as text,
            // and its callbacks drive the spinner.
            new ShareAction(mActivity).withMedia(web).withText(shopInfoBean.getShop_Introduction())
                    .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE)
                    .setShareboardclickCallback((snsPlatform, share_media) -> {
                        if (!snsPlatform.mShowWord.equals("umeng_sharebutton_custom")) {
                            //分享事件
                            String text = "";
                            if (!goodsDetailsBean.getData().getPro_Info().get(0).get商品名称().equals("")) {
                                text = goodsDetailsBean.getData().getPro_Info().get(0).get商品名称() + "";
                            }

                            new ShareAction(mActivity).withMedia(web)
                                    .withText(text)
                                    .setPlatform(share_media)
                                    .setCallback(new UMShareListener() {
                                        @Override
                                        public void onStart(SHARE_MEDIA share_media) {
                                            showProgressDialog();
                                        }

                                        @Override
                                        public void onResult(SHARE_MEDIA share_media) {
                                            ToastUtils.showToast(mActivity, "分享成功");
                                            dismissProgressDialog();
                                        }

                                        @Override
                                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                            ToastUtils.showToast(mActivity, "分享失败");
                                            dismissProgressDialog();
                                        }

                                        @Override
                                        public void onCancel(SHARE_MEDIA share_media) {
                                            ToastUtils.showToast(mActivity, "取消分享");
                                            dismissProgressDialog();
                                        }
                                    }).share();
                        }
                    }).open();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Downloads the first product image off the main thread and hands it to mHandler, whose SHARE
     * case compresses it and calls shareImg. An empty image string gives [""] from split, so the
     * default drawable is used.
     */
    private void share() {
        try {
            new Thread(() -> {//开始一个子线程
                if (goodsDetailsBean == null) return;
                String imageUrl = goodsDetailsBean.getData().getPro_Info().get(0).get商品图片().split("\\|")[0];
                if (imageUrl == null) return;
                Bitmap picBitmap;
                if (!imageUrl.equals("")) {
                    picBitmap = PhotoBitmapUtils.create(imageUrl);
                } else {
                    picBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.accountdefault);
                }
                // mHandler is copied once because onDestroy may set it to null while this thread
                // runs; a destroyed page drops the bitmap instead of sharing it.
                Handler handler = mHandler;
                if (handler == null) return;
                Message message = new Message();
                message.what = SHARE;
                message.obj = picBitmap;
                handler.sendMessage(message);
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning from a share app closes any spinner that was left open.
        dismissProgressDialog();//重进隐藏圈圈
    }

    //分享到粉丝或关注
    private void shareDialog() {
        // A full-width bottom sheet that sends the product to MyFansActivity or MyFollowActivity
        // with type "4", the product ID and its displayed name.
        Dialog share = new Dialog(this, R.style.dialogStyle);
        Window window = share.getWindow();
        share.requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The gravity flags do not overlap, so + works like |: BOTTOM 0x50 plus CENTER_HORIZONTAL
        // 0x01 gives 0x51.
        lp.gravity = Gravity.BOTTOM + Gravity.CENTER_HORIZONTAL;
        window.setAttributes(lp);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.themecolor));
        }
        window.setContentView(R.layout.dialog_share);//设置弹出框加载的布局
        share.setCanceledOnTouchOutside(true);
        AutoRelativeLayout rlFensi = window.findViewById(R.id.rl_fensi);
        AutoRelativeLayout rlConcern = window.findViewById(R.id.rl_concern);
        TextView tvCancle = window.findViewById(R.id.tv_cancle);//设置取消按钮的显示

        rlFensi.setOnClickListener(v -> {
            startActivity(new Intent(mActivity, MyFansActivity.class).putExtra("id", id).putExtra("content_title", tvShopName.getText().toString() + "").putExtra("type", "4"));
            share.dismiss();
        });
        rlConcern.setOnClickListener(v -> {
            startActivity(new Intent(mActivity, MyFollowActivity.class).putExtra("id", id).putExtra("content_title", tvShopName.getText().toString() + "").putExtra("type", "4"));
            share.dismiss();
        });
        tvCancle.setOnClickListener(v -> share.dismiss());

        share.show();//显示
    }

    //点击联系代理
    //如果此商品有经销商，走本方法
    private void showContactAgent() {
        // Returns while a contact dialog is open. It prefers the fetched agent list, falls back to
        // the first perList member, and with neither it toasts and shows nothing.
        if (constactDialog != null && constactDialog.isShowing())
            return;
        constactDialog = new Dialog(this, R.style.dialogStyle);
        constactDialog.setCancelable(true);
        Window window = constactDialog.getWindow();
        constactDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM + Gravity.CENTER_HORIZONTAL;
        window.setAttributes(lp);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.themecolor));
        }
        window.setContentView(R.layout.dialog_contact_agent);//设置弹出框加载的布局
        constactDialog.setCanceledOnTouchOutside(true);//控制是否点击空白处消失
        TextView tvCompanyName = window.findViewById(R.id.tv_companyName);//公司名称
        TextView tvIntroduce = window.findViewById(R.id.tv_introduce);//签名
        AutoLinearLayout llAgentZixun = window.findViewById(R.id.ll_agent_zixun);//代理信息
        AutoLinearLayout llAgentMall = window.findViewById(R.id.ll_agent_mall);//代理商城
        AutoLinearLayout llAgentEmail = window.findViewById(R.id.ll_agent_email);//发消息
        AutoLinearLayout llelAgentMobil = window.findViewById(R.id.ll_agent_mobil);//联系代理手机
        AutoRelativeLayout llAgentShare = window.findViewById(R.id.ll_agent_share);//分享
        TextView tvReplaceAgent = window.findViewById(R.id.tv_replace_agent);//换一换
        TextView tvEmailAdress = window.findViewById(R.id.tv_email);//邮箱地址
        TextView tvDistance = window.findViewById(R.id.tv_distance);//距离
        ImageView ivClose = window.findViewById(R.id.iv_close);//关闭
        CircleImageView ivHead = window.findViewById(R.id.iv_headImg);//头像
        ImageView ivVip = window.findViewById(R.id.iv_vip);//加V图片
        ImageView ivCode = window.findViewById(R.id.iv_code);//二维码
        ivClose.setOnClickListener(v -> constactDialog.dismiss());//点击X号退出按钮
        // agentPosition may be left over from a longer earlier list, so it is reset when past the
        // end.
        if (listBean != null && !listBean.getData().isEmpty()) {
            if (agentPosition >= listBean.getData().size()) {
                agentPosition = 0;
            }
            //填充Dialog基本信息
            updataDialog(llAgentEmail, ivHead, ivCode, ivVip, tvIntroduce, tvDistance,
                    tvEmailAdress, tvCompanyName, llelAgentMobil, llAgentZixun, llAgentMall, constactDialog, llAgentShare);
            // The swap button appears only when there are two or more agents.
            if (listBean.getData().size() >= 2) {
                tvReplaceAgent.setVisibility(View.VISIBLE);
            } else {
                tvReplaceAgent.setVisibility(View.GONE);
            }

            tvReplaceAgent.setOnClickListener(v -> {
                // Cycles through at most five agents: the index wraps after 4 or at the end of the
                // list, so 3 agents go 0, 1, 2, 0 and 7 agents go 0 through 4, then 0.
                agentPosition += 1;
                if (agentPosition > 4) {
                    agentPosition = 0;
                }
                if (agentPosition >= listBean.getData().size()) {
                    agentPosition = 0;
                }
                updataDialog(llAgentEmail, ivHead, ivCode, ivVip, tvIntroduce, tvDistance,
                        tvEmailAdress, tvCompanyName, llelAgentMobil, llAgentZixun, llAgentMall, constactDialog, llAgentShare);
            });
            constactDialog.show();//显示
        } else {
            tvReplaceAgent.setVisibility(View.GONE);
            if (goodsDetailsBean.getData().getPerList().size() != 0) {
                //填充Dialog基本信息
                updataDialogNew(llAgentEmail, ivHead, ivCode, ivVip, tvIntroduce, tvDistance,
                        tvEmailAdress, tvCompanyName, llelAgentMobil, llAgentZixun, llAgentMall, constactDialog, llAgentShare);
                constactDialog.show();//显示
            } else {
                ToastUtils.showToast(this, "暂无代理商");
                constactDialog.dismiss();
            }
        }
    }


    /**
     * Fills the contact dialog from the first perList member; the VIP icon and email views are
     * left as laid out.
     */
    private void updataDialogNew(AutoLinearLayout linearLayout, CircleImageView headImg,
                                 ImageView iv_code, ImageView iv_vip, TextView tvIntroduce,
                                 TextView tvDistance, TextView tvEmailAdress, TextView tvCompanyName,
                                 AutoLinearLayout llelAgentMobil, AutoLinearLayout llAgentZixun,
                                 AutoLinearLayout llAgentMall, Dialog dialog, AutoRelativeLayout ll_agent_share) {
        //头像
        GlideUtils.loadHead(mActivity, goodsDetailsBean.getData().getPerList().get(0).getHeadimgurl(), headImg);
        //二维码
        GlideUtils.loadPicNew(mActivity, goodsDetailsBean.getData().getPerList().get(0).getQRcode(), iv_code);
        ll_agent_share.setOnClickListener(v -> {
            if (goodsDetailsBean.getData().getPerList().get(0).getMemberShareUrl() == null || goodsDetailsBean.getData().getPerList().get(0).getMemberShareUrl().equals(""))
                return;
            dialog.dismiss();
            shareCodeNew(goodsDetailsBean.getData().getPerList().get(0).getMemberShareUrl(), goodsDetailsBean.getData().getPerList().get(0).getHeadimgurl(),
                    goodsDetailsBean.getData().getPerList().get(0).getNickname() + "", goodsDetailsBean.getData().getPerList().get(0).getRealName() + "");
        });

        // The span covers the first five characters, exactly "您好，我是", colouring the greeting black
        // while the rest keeps the layout colour.
        String text = "您好，我是" + goodsDetailsBean.getData().getShopInfo().get(0).getSite_title() + "品牌离您最近的销售代理商";

        SpannableString textz = new SpannableString(text);
        textz.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 0, 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvIntroduce.setText(textz);
        // An empty distance hides the line; otherwise it is prefixed with "距离".
        if (goodsDetailsBean.getData().getPerList().get(0).getDistance().equals("")) {
            tvDistance.setVisibility(View.GONE);
        } else {
            tvDistance.setText("距离" + goodsDetailsBean.getData().getPerList().get(0).getDistance());
        }
        //发消息
        linearLayout.setOnClickListener(v -> {
            String member = goodsDetailsBean.getData().getPerList().get(0).getMember_ID() + "";
            String clicent = goodsDetailsBean.getData().getPerList().get(0).getMember_ID_Parent() + "";
            String title = goodsDetailsBean.getData().getPerList().get(0).getNickname() + "";
            toSendMessage(member, clicent, title);
        });

        tvCompanyName.setText(goodsDetailsBean.getData().getPerList().get(0).getRealName());
        llelAgentMobil.setOnClickListener(v -> {
            // Type 2 makes the permission check dial phoneNum, set here to the agent's Tel.
            callPhontType = 2;
            phoneNum = goodsDetailsBean.getData().getPerList().get(0).getTel();
            checkPermissionCallPhone();
        });

        //打开代理信息
        llAgentZixun.setOnClickListener(v -> {
            // Logged-out users are sent to login with the "mainactivity" preference set to "1".
            String getUSER_ID = SPUtils.getPrefString(mActivity, "USER_ID", "");
            if (getUSER_ID.equals("")) {
                SPUtils.setPrefString(mActivity, "mainactivity", "1");
                Intent intent = new Intent();
                intent.setClass(mActivity, NewLoginActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, PersonalDetailsActivity.class);
                intent.putExtra("memberid", goodsDetailsBean.getData().getPerList().get(0).getMember_ID() + "");
                startActivity(intent);
            }
        });
        //打开代理商城
        llAgentMall.setOnClickListener(v -> {
            // Identity type 1 opens the shop; any other type opens the creator shop for
            // mFromMember_ID.
            if (goodsDetailsBean.getData().getPerList().get(0).getIdentityType() == 1) {
                startActivity(new Intent(mActivity, HisShopActivity.class).putExtra("mAccountIdAdmin", shopInfoBean.getID() + ""));
            } else {
                startActivity(new Intent(mActivity, CreatorShopActivity.class).putExtra("id", mFromMember_ID + ""));
            }
        });
    }

    /**
     * Fills the dialog from listBean at agentPosition. The listeners read agentPosition when
     * tapped, so after a swap they act on the agent now shown.
     */
    private void updataDialog(AutoLinearLayout linearLayout, CircleImageView headImg,
                              ImageView iv_code, ImageView iv_vip, TextView tvIntroduce,
                              TextView tvDistance, TextView tvEmailAdress, TextView tvCompanyName,
                              AutoLinearLayout llelAgentMobil, AutoLinearLayout llAgentZixun,
                              AutoLinearLayout llAgentMall, Dialog dialog, AutoRelativeLayout ll_agent_share) {
        //头像
        GlideUtils.loadHead(mActivity, listBean.getData().get(agentPosition).getHeadimgurl(), headImg);
        //二维码
        GlideUtils.loadPicNew(mActivity, listBean.getData().get(agentPosition).getQRcode(), iv_code);
        GlideUtils.loadPic(mActivity, listBean.getData().get(agentPosition).getIcon(), iv_vip);

        ll_agent_share.setOnClickListener(v -> {
            // Without a share URL the tap does nothing; otherwise the dialog closes before the
            // share board opens.
            if (listBean.getData().get(agentPosition).getMemberShareUrl() == null || listBean.getData().get(agentPosition).getMemberShareUrl().equals(""))
                return;
            dialog.dismiss();
            //分享
            shareCode(listBean);
        });

        String text = "您好，我是" + goodsDetailsBean.getData().getShopInfo().get(0).getSite_title() + "品牌离您最近的销售代理商";

        SpannableString textz = new SpannableString(text);
        textz.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 0, 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvIntroduce.setText(textz);

        // An empty or null distance hides the line.
        if (TextUtils.isEmpty(listBean.getData().get(agentPosition).getDistance())) {
            tvDistance.setVisibility(View.GONE);
        } else {
            tvDistance.setText("距离" + listBean.getData().get(agentPosition).getDistance());
        }

        //发消息
        linearLayout.setOnClickListener(v -> {
            String member = listBean.getData().get(agentPosition).getID();
            String clicent = listBean.getData().get(agentPosition).getMemberShareUrl();
            String title = listBean.getData().get(agentPosition).getRealName();
            toSendMessage(member, clicent, title);
        });

        tvCompanyName.setText(listBean.getData().get(agentPosition).getRealName());
        llelAgentMobil.setOnClickListener(v -> {
            callPhontType = 2;
            phoneNum = listBean.getData().get(agentPosition).getTel();
            checkPermissionCallPhone();
        });

        //打开代理信息
        llAgentZixun.setOnClickListener(view -> {
            String getUSER_ID = SPUtils.getPrefString(mActivity, "USER_ID", "");
            if (getUSER_ID.equals("")) {
                SPUtils.setPrefString(mActivity, "mainactivity", "1");
                Intent intent = new Intent();
                intent.setClass(mActivity, NewLoginActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, PersonalDetailsActivity.class);
                intent.putExtra("memberid", listBean.getData().get(agentPosition).getID() + "");

                startActivity(intent);
            }
        });
        //打开代理商城
        llAgentMall.setOnClickListener(v -> startActivity(new Intent(mActivity, CreatorShopActivity.class).putExtra("id", listBean.getData().get(agentPosition).getID() + "")));
    }

    /**
     * Fetches up to five agents for this shop and product near the user; it returns at once when
     * shop info has not loaded. On code 200 the list replaces listBean and the dialog opens;
     * network errors show nothing.
     */
    private void initData(boolean isNoShop) {
        if (shopInfoBean == null)
            return;

        Map<String, String> map = new HashMap<>();
        map.put("OP", "Get_Product_MemberList");
        map.put("ID", shopInfoBean.getID() + "");
        map.put("PageSize", "5");
        map.put("CurrentIndex", "1");
        map.put("x", mLongitude + "");
        map.put("y", mLatitude + "");
        map.put("ProID", goodsDetailsBean.getData().getPro_Info().get(0).getID() + "");
        map.put("type", "0");
        final NetModelImpl netModel = new NetModelImpl();
        netModel.postNetValue(Constants.WxHandle, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                hintImageView();//隐藏加载框
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("errorCode").equals("200")) {
                        listBean = new Gson().fromJson(response, AgentBean.class);
                        showContactAgent();
                    } else {
                        // An empty Remark gives the generic recruiting message; otherwise the
                        // brand dialog shows the Remark and the account phone.
                        if (TextUtils.isEmpty(jsonObject.getString("Remark"))) {
                            ShowDialog("全国招商中，联系品牌商");
                        } else {
                            ShowDialogUtils.showBrandStateDialog(SafShopDetailNewActivity.this, jsonObject.getString("Remark"), jsonObject.getString("AccountTel"));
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
     * A one-button notice: the cancel button is hidden, and confirm closes the dialog.
     */
    private void ShowDialog(String content) {
        Dialog dialog = new Dialog(this, R.style.MyDialogStyle);
        Window window = dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);//设置无标题
        window.setContentView(R.layout.dialog_update);//设置弹出框加载的布局

        View tvConfirm = window.findViewById(R.id.tv_confirm);
        View tvCancle = window.findViewById(R.id.tv_cancel);//设置取消按钮的显示
        TextView tvTishi = window.findViewById(R.id.tv_hint);//为textView设置显示内容
        tvTishi.setText(content);
        tvTishi.setTextColor(Color.BLACK);

        tvCancle.setVisibility(View.GONE);//设置取消的按钮不显示
        tvCancle.setOnClickListener(v -> dialog.dismiss());

        tvConfirm.setOnClickListener(v -> dialog.dismiss());
        dialog.show();//显示提示框
    }


    /**
     * Shares a member card with url as the link, imgPath as the thumbnail, applicationName as the
     * title and explain as the text. Board buttons keyed custom, my_fans or my_follow are ignored;
     * any other tap shares directly to that platform.
     */
    private void shareCodeNew(final String url, final String imgPath, String applicationName, final String explain) {
        try {
            UMImage image = null;
            image = new UMImage(SafShopDetailNewActivity.this, imgPath);
            UMWeb web = new UMWeb(url);
            web.setThumb(image);  //缩略图
            if (applicationName.equals("")) {
                web.setTitle(applicationName + "");
            } else {
                web.setTitle(applicationName + "");
            }
            web.setDescription("");
            new ShareAction(SafShopDetailNewActivity.this).withMedia(web).withText(explain)
                    .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE)
                    .setShareboardclickCallback((snsPlatform, share_media) -> {
                        if (!snsPlatform.mShowWord.equals("umeng_sharebutton_custom") && !snsPlatform.mShowWord.equals("my_fans") && !snsPlatform.mShowWord.equals("my_follow")) {
                            //分享事件
                            String text = "";
                            if (!explain.equals("")) {
                                text = explain + "";
                            }

                            new ShareAction(SafShopDetailNewActivity.this)
                                    .withMedia(web).withText(text)
                                    .setPlatform(share_media).setCallback(new UMShareListener() {
                                @Override
                                public void onStart(SHARE_MEDIA share_media) {
                                    showProgressDialog();
                                }

                                @Override
                                public void onResult(SHARE_MEDIA share_media) {
                                    ToastUtils.showToast(SafShopDetailNewActivity.this, "分享成功");
                                    dismissProgressDialog();
                                }

                                @Override
                                public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                    ToastUtils.showToast(SafShopDetailNewActivity.this, "分享失败");
                                    dismissProgressDialog();
                                }

                                @Override
                                public void onCancel(SHARE_MEDIA share_media) {
                                    ToastUtils.showToast(SafShopDetailNewActivity.this, "取消分享");
                                    dismissProgressDialog();
                                }
                            }).share();
                        }
                    }).open();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shares the agent at agentPosition as it stands when the share starts, with the head image as
     * thumbnail and the real name as title.
     */
    private void shareCode(final AgentBean agentBean) {
        try {
            UMImage image = null;
            image = new UMImage(SafShopDetailNewActivity.this, agentBean.getData().get(agentPosition).getHeadimgurl());
            UMWeb web = new UMWeb(agentBean.getData().get(agentPosition).getMemberShareUrl());

            web.setThumb(image);  //缩略图
            if (agentBean.getData().get(agentPosition).getRealName().equals("")) {
                web.setTitle(agentBean.getData().get(agentPosition).getRealName() + "");
            } else {
                web.setTitle(agentBean.getData().get(agentPosition).getRealName() + "");
            }
            // Job_business serves as both the link description and the board text.
            web.setDescription(agentBean.getData().get(agentPosition).getJob_business());
            new ShareAction(SafShopDetailNewActivity.this).withMedia(web).withText(agentBean.getData().get(agentPosition).getJob_business())
                    .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE)
                    .setShareboardclickCallback((snsPlatform, share_media) -> {
                        //分享事件
                        if (!snsPlatform.mShowWord.equals("umeng_sharebutton_custom") && !snsPlatform.mShowWord.equals("my_fans") && !snsPlatform.mShowWord.equals("my_follow")) {
                            String text = "";
                            if (!agentBean.getData().get(agentPosition).getRealName().equals("")) {
                                text = agentBean.getData().get(agentPosition).getRealName() + "";
                            }

                            new ShareAction(SafShopDetailNewActivity.this).withMedia(web)
                                    .withText(text)
                                    .setPlatform(share_media)
                                    .setCallback(new UMShareListener() {
                                        @Override
                                        public void onStart(SHARE_MEDIA share_media) {
                                            showProgressDialog();
                                        }

                                        @Override
                                        public void onResult(SHARE_MEDIA share_media) {
                                            ToastUtils.showToast(SafShopDetailNewActivity.this, "分享成功");
                                            dismissProgressDialog();
                                        }

                                        @Override
                                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                            ToastUtils.showToast(SafShopDetailNewActivity.this, "分享失败");
                                            dismissProgressDialog();
                                        }

                                        @Override
                                        public void onCancel(SHARE_MEDIA share_media) {
                                            ToastUtils.showToast(SafShopDetailNewActivity.this, "取消分享");
                                            dismissProgressDialog();
                                        }
                                    }).share();
                        }
                    }).open();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A bottom sheet listing the ProParameter names and remarks; the dialog is a local variable,
     * separate from the contact dialog field.
     */
    private void showProductParams() {
        Dialog constactDialog = new Dialog(this, R.style.dialogStyle);
        Window window = constactDialog.getWindow();
        constactDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM + Gravity.CENTER_HORIZONTAL;
        window.setAttributes(lp);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.themecolor));
        }

        window.setContentView(R.layout.dialog_product_params);//设置弹出框加载的布局
        constactDialog.setCanceledOnTouchOutside(true);//控制是否点击空白处消失

        ImageView ivClose = window.findViewById(R.id.iv_close);//关闭按钮
        TextView tvSure = window.findViewById(R.id.tv_sure);//确认
        RecyclerView rvProductParams = window.findViewById(R.id.rv_product_params);//商品参数

        tvSure.setOnClickListener(v -> constactDialog.dismiss());
        ivClose.setOnClickListener(v -> constactDialog.dismiss());
        rvProductParams.setAdapter(new RvProdecuParamsAdapter());
        rvProductParams.setLayoutManager(new LinearLayoutManager(mActivity));

        constactDialog.show();//显示
    }

    /**
     * callPhontType picks the number: 1 dials the shop, and 2 dials phoneNum as set by the agent
     * dialog. Request code 222 is matched in onRequestPermissionsResult, which dials when the call
     * permission is granted.
     */
    private void checkPermissionCallPhone() {
        int permissionCallPhone = ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.CALL_PHONE);
        if (permissionCallPhone == PackageManager.PERMISSION_GRANTED) {
            if (callPhontType == 1)
                toCallPhone();
            else {
                toCallPhone(phoneNum);
            }
        } else {
            // The result comes back with request code 222, the only code
            // onRequestPermissionsResult acts on.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 222);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 222) {//权限请求回调
            // An empty result, as when the request is interrupted, counts as denied and shows the
            // settings prompt.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (callPhontType == 1)
                    toCallPhone();
                else {
                    toCallPhone(phoneNum);
                }
            } else {
                showExceptionDialog();//用户手动拒绝权限，弹框提示
            }
        }
    }

    private void showExceptionDialog() {
        // Not cancelable, so the user must pick a button; confirm opens this app's settings page.
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle("提示")
                .setMessage("该相册需要赋予访问存储的权限，请到“设置”>“应用”>“权限(拨打电话)”中配置权限。")
                .setNegativeButton("取消", (dialogInterface, i) -> {
                    dialogInterface.cancel();

                }).setPositiveButton("确定", (dialogInterface, i) -> {
            dialogInterface.cancel();
            //用户点确定后，启动权限设置页，不需要关闭页面
            startAppSettings();

        }).show();
    }

    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI selects this app's details page in system settings.
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }

    //点击拨打电话
    private void toCallPhone() {
        // Dials the shop's Shop_tel; the intent is built first but started only for a non-empty
        // number. ACTION_DIAL opens the dialer with the number filled in.
        if (shopInfoBean == null)
            return;

        String remark = shopInfoBean.getShop_tel();
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + remark));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (remark == null || remark.equals("")) {
            Log.e("CustomerDetails", "获取用户手机号失败");
            ToastUtils.showToast(this, "获取用户手机号失败");
            return;
        }

        startActivity(intent);
    }

    /**
     * Same steps for a given number, still requiring loaded shop info.
     */
    private void toCallPhone(String shop_tel) {
        if (shopInfoBean == null)
            return;

        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + shop_tel));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (shop_tel == null || shop_tel.equals("")) {
            Log.e("CustomerDetails", "获取用户手机号失败");
            ToastUtils.showToast(this, "获取用户手机号失败");
            return;
        }

        startActivity(intent);
    }

    //点击发短信
    private void toSendMessage() {
        if (shopInfoBean == null)
            return;

    }

    private void toSendMessage(String Member_ID, String Member_ID_Parent, String NickName) {

    }

    /**
     * Number that the agent dialog stores for a type 2 call.
     */
    private String phoneNum;
    /**
     * Set before each permission check, 1 for the shop and 2 for phoneNum, and kept across the
     * permission round trip.
     */
    private int callPhontType = 0;

    //点击打语音电话
    private void toAudioCall() {
        if (shopInfoBean == null)
            return;

    }

    //关注或者不关注
    private void concernOrNot(Map<String, String> params) {
        // Posts the follow or unfollow request. On code 200 the new state comes from the OP that
        // was sent rather than a toggle, so a repeated response cannot flip it twice; failures are
        // only logged.
        OkHttpUtils.post().url(Constants.CONCERN).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                Log.e("TAGresponse", e.getMessage());
            }

            @Override
            public void onResponse(String response, int i) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Log.e("TAGresponse", response);
                    if (jsonObject.getString("errorCode").equals("200")) {
                        isAttention = "AddAttention".equals(params.get("OP")) ? 1 : 0;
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

    //得到一部分初始化View,为了显示加载中的图片动画
    private void initRequiredView() {
        // Only the spinner and the scroll view are found here, because initData needs them before
        // the rest of the views are set up.
        img_dialog1 = (ImageView) findViewById(R.id.img_dialog1);
        scorll = (JudgeNestedScrollView) findViewById(R.id.scorll);
    }

    /**
     * Finds the rest of the layout; it runs once, from the block posted in onResume.
     */
    private void initView() {
        tv_account_memberlevel = (TextView) findViewById(R.id.tv_account_memberlevel);
        linContent = (AutoLinearLayout) findViewById(R.id.lin_content);
        viewLbt = (FrameLayout) findViewById(R.id.view_lbt);//轮播图
        tvShopName = (TextView) findViewById(R.id.tv_shop_name);
        tvShopPrice = (TextView) findViewById(R.id.tv_shop_price);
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
        ivAddflow = (ImageView) findViewById(R.id.iv_addflow);//关注按钮
        ivAddflow.setVisibility(View.GONE);//先隐藏
        ivShop = (ImageView) findViewById(R.id.iv_shop);
        tvAllGoodsNumber = (TextView) findViewById(R.id.tv_all_goods_number);
        tvFlowPeopleNumber = (TextView) findViewById(R.id.tv_flow_people_number);
        tvAllScoreNumber = (TextView) findViewById(R.id.tv_all_score_number);
        rvTuijian = (RecyclerView) findViewById(R.id.rv_tuijian);
        viewZtl = findViewById(R.id.view_ztl);
        tvTransparent = (TextView) findViewById(R.id.tv_transparent);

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
        mContact = findViewById(R.id.contact);
        rl_shop_item = (AutoRelativeLayout) findViewById(R.id.rl_shop_item);
        include_present_sales = findViewById(R.id.include_present_sales);
        // A fresh setup allows a new agency application.
        applyState = 0;
    }

    /**
     * Layouts for the single-creator and multi-creator views of the creator strip.
     */
    private AutoLinearLayout mLinearSingle, mLinearMulti, mLinearMultiName;
    private ArrayList<CircleImageView> mListImaHead;
    private ArrayList<TextView> mListTvName;
    private CircleImageView mImgSanGeDian;
    //创客列表
    private View include_present_sales;

    /**
     * Collects the six head slots and six name slots into parallel lists in display order;
     * initMulti relies on both lists having the same length.
     */
    private void initPresentSales() {
        //  创客列表
        mLinearSingle = findViewById(R.id.linear_single);
        mLinearMulti = findViewById(R.id.linear_multi);

        CircleImageView imgHead0 = findViewById(R.id.img_head_0);
        CircleImageView imgHead1 = findViewById(R.id.img_head_1);
        CircleImageView imgHead2 = findViewById(R.id.img_head_2);
        CircleImageView imgHead3 = findViewById(R.id.img_head_3);
        CircleImageView imgHead4 = findViewById(R.id.img_head_4);
        CircleImageView imgHead5 = findViewById(R.id.img_head_5);
        mImgSanGeDian = findViewById(R.id.img_san_ge_dian);

        mLinearMultiName = findViewById(R.id.linear_multi_name);
        TextView tvName0 = findViewById(R.id.tv_name_0);
        TextView tvName1 = findViewById(R.id.tv_name_1);
        TextView tvName2 = findViewById(R.id.tv_name_2);
        TextView tvName3 = findViewById(R.id.tv_name_3);
        TextView tvName4 = findViewById(R.id.tv_name_4);
        TextView tvName5 = findViewById(R.id.tv_name_5);

        mListImaHead = new ArrayList<>();
        mListImaHead.add(imgHead0);
        mListImaHead.add(imgHead1);
        mListImaHead.add(imgHead2);
        mListImaHead.add(imgHead3);
        mListImaHead.add(imgHead4);
        mListImaHead.add(imgHead5);

        mListTvName = new ArrayList<>();
        mListTvName.add(tvName0);
        mListTvName.add(tvName1);
        mListTvName.add(tvName2);
        mListTvName.add(tvName3);
        mListTvName.add(tvName4);
        mListTvName.add(tvName5);
    }

    //多个创客
    private void initMulti(final List<CreatorListBean.Data> listBeans) {

        // Hides all six slots, then fills one per creator in order, so the list must hold at most
        // six entries. Tapping a head opens that creator; the dots button opens the full creator
        // list.
        mLinearSingle.setVisibility(View.GONE);
        mLinearMulti.setVisibility(View.VISIBLE);
        mLinearMultiName.setVisibility(View.VISIBLE);

        for (int i = 0; i < mListImaHead.size(); i++) {
            mListImaHead.get(i).setVisibility(View.GONE);
            mListTvName.get(i).setVisibility(View.GONE);
        }

        for (int i = 0; i < listBeans.size(); i++) {
            // A final copy of the index for the click lambda.
            final int finalI = i;
            mListImaHead.get(i).setVisibility(View.VISIBLE);
            mListTvName.get(i).setVisibility(View.VISIBLE);
            GlideUtils.loadHead(this, listBeans.get(i).getHeadimgurl(), mListImaHead.get(i));
            mListTvName.get(i).setText("" + listBeans.get(i).getRealName());
            mListImaHead.get(i).setOnClickListener(v -> {
                startActivity(new Intent(mActivity, PersonalDetailsActivity.class).putExtra("memberid", listBeans.get(finalI).getID() + ""));
            });
        }

        // The dots button appears whenever there is at least one creator.
        if (listBeans.size() > 0) {
            mImgSanGeDian.setVisibility(View.VISIBLE);
            mImgSanGeDian.setOnClickListener(v -> {
                Log.e("所有创客列表", "点击创客商城的创客");
                CreatorListActivity.start(mActivity, "", "0", id + "", "该商品的销售");
            });
        } else {
            mImgSanGeDian.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases all videos whenever the page leaves the foreground, so playback does not
        // continue behind another screen.
        removeVideo();
        MobclickAgent.onPause(this);
    }

    private void removeVideo() {
        Jzvd.releaseAllVideos();
    }

    private AMapLocationClient mlocationClient;//定位

    //获取定位,没有就添加，这里是用的高德的定位
    private void getLocation() {
        // Creates a one-shot, high-accuracy client only if none exists. The first callback stores
        // the coordinates, queries the creator list and destroys the client, so a later call
        // starts a new request.
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(mActivity);
            AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(aMapLocation -> {
                Log.e("TAGresponse", "aMapLocation.getCity()" + aMapLocation.getCity());
                mLatitude = aMapLocation.getLatitude() + "";//获取纬度
                mLongitude = aMapLocation.getLongitude() + "";//获取经度
                get_Product_MemberList();
                // onDestroy may already have destroyed the client and set it to null, hence the
                // check.
                if (mlocationClient != null) {
                    //定位销毁掉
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
     * Written by openImage each time an image in the description is tapped, then handed to the
     * image viewer.
     */
    private String[] array;
    private ArrayList<String> stringList;

    /**
     * Turns the product HTML from the server into the page shown in webContent. The order matters.
     * Images are sized on the first parse. Escaped angle brackets are then turned back into markup
     * and the result is parsed again. Only after that are scripts and script-bearing attributes
     * stripped. Stripping before the un-escape would let text such as "&lt;script&gt;" come back
     * as a live script tag afterwards.
     */
    protected String getNewContent(String htmltext) {
        Document doc = Jsoup.parse(htmltext);
        Elements elements = doc.getElementsByTag("img");

        Element body = doc.body();
        // The text nodes are only logged.
        List<TextNode> listTNs = body.textNodes();//得到所有文本节点
        for (TextNode textNode : listTNs) {
            Log.d("textNode.getWholeText()", textNode.getWholeText());
        }
        for (Element element : elements) {
            // For example, <img src=a width=300> becomes width 100% with auto height.
            element.attr("width", "100%").attr("height", "auto");//设置图片宽度100%，高度自适应
        }
        // Turns markup that the server stored as text back into tags, so "&lt;b&gt;x&lt;/b&gt;"
        // renders as a bold x. Tags that appear only through this step were plain text during the
        // width pass above. An img created here therefore keeps its own width and height.
        String html = doc.toString().replaceAll("&lt;", "<").replaceAll("&gt;", ">");
        Document content = Jsoup.parse(html);
        // Removes script, object and embed elements, and meta tags that carry http-equiv.
        content.select("script, object, embed, meta[http-equiv]").remove();
        for (Element element : content.getAllElements()) {
            // Keys are collected during the scan and removed afterwards, so the attribute list is
            // not changed while it is being iterated.
            List<String> removedKeys = new ArrayList<>();
            boolean isFrame = element.tagName().equalsIgnoreCase("iframe") || element.tagName().equalsIgnoreCase("frame");
            for (Attribute attribute : element.attributes()) {
                String key = attribute.getKey().toLowerCase(Locale.ROOT);
                // Whitespace and control characters are dropped before the checks, so "
                // Java\tScript:x" reads as "javascript:x".
                String val = attribute.getValue().replaceAll("[\\s\\p{Cntrl}]", "").toLowerCase(Locale.ROOT);
                // Event handlers (keys starting with on), srcdoc, and script URLs in any attribute
                // are removed, as are data: URLs on frames; data: on other tags such as img stays.
                if (key.startsWith("on") || key.equals("srcdoc")
                        || val.startsWith("javascript:") || val.startsWith("vbscript:")
                        || (isFrame && val.startsWith("data:"))) {
                    removedKeys.add(attribute.getKey());
                }
            }
            for (String key : removedKeys) {
                element.removeAttr(key);
            }
        }
        return content.toString();
    }

    //进度条圈圈
    final void showProgressDialog() {
        // Cancelable by back but not by outside taps; shown while a share is in progress.
        mProgressDialog = new ProgressDialog(mActivity);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setMessage(getString(R.string.shareing));
        mProgressDialog.show();
    }

    //进度条圈圈
    final void dismissProgressDialog() {
        // Does nothing before the first share starts, when no spinner exists yet.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Opens the full-screen viewer at position within urls2.
     */
    protected void imageBrower(int position, ArrayList<String> urls2) {
        Intent intent = new Intent(this, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls2);
        intent.putExtra("image_index", position);
        startActivity(intent);
    }

    //展示猜你喜欢的布局
    class RvProRecomonAdapter extends RecyclerView.Adapter<RvProRecomonAdapter.ViewHolder> {

        /**
         * Recommended products, bound in list order.
         */
        private final List<GoodsDetailsBean.DataBean.ProRecommendBean> proService;

        private RvProRecomonAdapter(List<GoodsDetailsBean.DataBean.ProRecommendBean> proService) {
            this.proService = proService;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(SafShopDetailNewActivity.this).inflate(R.layout.item_pro_recomod, parent, false);
            return new ViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final GoodsDetailsBean.DataBean.ProRecommendBean proServiceBean = proService.get(position);
            holder.tvShopname.setText(proServiceBean.get商品名称());
            PriceUtils.tvPriceShow(proServiceBean.getInt_type() + "", proServiceBean.get市场价() + "", proServiceBean.get销售价() + "", holder.tvPrice);
            holder.tvShopnum.setText("已售" + proServiceBean.getInt_sell());
            // An ID of 0 marks a placeholder: its text is hidden and taps do nothing, but the
            // image still loads.
            if (proServiceBean.getID() == 0) {
                holder.tvShopname.setVisibility(View.GONE);
                holder.tvPrice.setVisibility(View.GONE);
                holder.tvShopnum.setVisibility(View.GONE);
            }
            GlideUtils.loadPic(mActivity, proServiceBean.get商品主图(), holder.ivShop);
            holder.rlItem.setOnClickListener(v -> {
                if (proServiceBean.getID() != 0) {
                    // Opens the other product and finishes this page, so back does not return
                    // here.
                    startActivity(new Intent(mActivity, ShopDetailActivity.class).putExtra("id", proServiceBean.getID() + ""));
                    finish();
                }
            });
        }

        @Override
        public int getItemCount() { return proService.size(); }

        class ViewHolder extends RecyclerView.ViewHolder {

            private final AutoRelativeLayout rlItem;
            private final ImageView ivShop;
            private final TextView tvShopname;
            private final TextView tvPrice;
            private final TextView tvShopnum;

            public ViewHolder(View itemView) {
                super(itemView);
                AutoUtils.auto(itemView);
                rlItem = itemView.findViewById(R.id.rl_item);
                ivShop = itemView.findViewById(R.id.iv_shop);
                tvShopname = itemView.findViewById(R.id.tv_shopname);
                tvPrice = itemView.findViewById(R.id.tv_price);
                tvShopnum = itemView.findViewById(R.id.tv_shopnum);
            }
        }
    }

    //展示服务标签
    class RvProServerAdapter extends RecyclerView.Adapter<RvProServerAdapter.ViewHolder> {

        private final List<GoodsDetailsBean.DataBean.ProServiceBean> proService;

        private RvProServerAdapter(List<GoodsDetailsBean.DataBean.ProServiceBean> proService) {
            this.proService = proService;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(mActivity).inflate(R.layout.item_pro_server, parent, false);
            return new ViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Each service tag shows its Class_Name.
            holder.tvLableName.setText(proService.get(position).getClass_Name());
        }

        @Override
        public int getItemCount() { return proService.size(); }

        class ViewHolder extends RecyclerView.ViewHolder {

            private final TextView tvLableName;

            public ViewHolder(View itemView) {
                super(itemView);
                AutoUtils.auto(itemView);
                tvLableName = itemView.findViewById(R.id.tv_lable_name);
            }
        }
    }

    //商品属性
    class RvProdecuParamsAdapter extends RecyclerView.Adapter<RvProdecuParamsAdapter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.recycler_item_product_params, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Binds the ProParameter entries by position; getItemCount returns 0 until a product
            // is loaded.
            holder.mTvProdect.setText(goodsDetailsBean.getData().getProParameter().get(position).getName());
            holder.mTvParams.setText(goodsDetailsBean.getData().getProParameter().get(position).getRemark());
        }

        @Override
        public int getItemCount() { return goodsDetailsBean == null ? 0 : goodsDetailsBean.getData().getProParameter().size(); }

        class ViewHolder extends RecyclerView.ViewHolder {

            private final TextView mTvProdect;
            private final TextView mTvParams;

            public ViewHolder(View itemView) {
                super(itemView);
                AutoUtils.auto(itemView);
                mTvProdect = itemView.findViewById(R.id.tv_prodect);
                mTvParams = itemView.findViewById(R.id.tv_params);
            }
        }
    }

    //套餐类型
    class RvSelectSortAdapter extends RecyclerView.Adapter<RvSelectSortAdapter.ViewHolder> {

        /**
         * One row per attribute, each with single-choice tags. Picks are merged into the
         * activity-wide name, Model_Value and strName, so choices persist across rows and redraws.
         */
        private final MallProBean mallProBean;
        private final TextView mTvSelect;
        private TextView tvSure;

        private RvSelectSortAdapter(MallProBean mallProBean, TextView mTvSelect, TextView tvSure) {
            this.mallProBean = mallProBean;
            this.mTvSelect = mTvSelect;
            this.tvSure = tvSure;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.gridview_select_type, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {

            holder.mTvTopic.setText(mallProBean.getData().get(position).getAttributeName());
            TagAdapter tagAdapter = new TagAdapter<>(mActivity);
            holder.mFlowLayout.setTagCheckedMode(1);//单选
            holder.mFlowLayout.setAdapter(tagAdapter);
            List<String> datas = new ArrayList<>();
            for (int i = 0; i < mallProBean.getData().get(position).getAttributeList().size(); i++) {
                datas.add(mallProBean.getData().get(position).getAttributeList().get(i).getProduct_Attribute_Value());
            }
            tagAdapter.onlyAddAll(datas);
            // Clears the layout's checked state on each bind; the selections saved in the maps
            // stay.
            holder.mFlowLayout.clearAllOption();//取消已经点过的数据
            holder.mFlowLayout.setOnTagSelectListener((parent1, selectedList) -> {
                if (selectedList != null && selectedList.size() > 0) {
                    // selectedList holds tag positions; with single choice only the first entry
                    // matters.
                    int index = (Integer) selectedList.get(0);//当前选择的是第几个套餐
                    String attributeName = mallProBean.getData().get(position).getAttributeName();
                    // The name list grows on every pick while the maps keep one entry per
                    // attribute, so the loops below read only as many names as the maps hold.
                    name.add(attributeName);//传入套餐的名称
                    int model_value = mallProBean.getData().get(position).getAttributeList().get(index).getID();
                    Model_Value.put(attributeName, "" + model_value);
                    String product_attribute_value = mallProBean.getData().get(position).getAttributeList().get(index).getProduct_Attribute_Value();//选中字符串
                    strName.put(attributeName, product_attribute_value);
                    Log.e("Model_Value", String.valueOf(Model_Value) + "    strName"
                            + String.valueOf(strName) + "name" + String.valueOf(name));

                    // For example, Color Red (ID 11) then Size L (ID 22) give name [Color, Size],
                    // type "11_22_" and str "Red L". Picking Blue (ID 12) for Color then gives
                    // name [Color, Size, Color]; the loops read the first two names, giving
                    // "12_22_" and "Blue L".
                    type = "";
                    typeName = "";
                    str = "";
                    for (int i = 0; i < Model_Value.size(); i++) {
                        Log.e("Model_Value  i", "" + Model_Value.get(Integer.valueOf(i)));
                        value = Model_Value.get(name.get(i));
                        if (type.equals("")) {
                            type = value + "_";
                        } else {
                            type = type + value + "_";
                        }
                    }
                    for (int k = 0; k < strName.size(); k++) {
                        typeName = strName.get(name.get(k));
                        Log.e("strName", "" + product_attribute_value);
                        //typeName 是选择的那个字符串
                        if (str.equals("")) {
                            str = "" + typeName;
                        } else {
                            str = str + " " + typeName;
                        }
                        Log.e("attriName", str + " name " + product_attribute_value);
                    }
                    // Both the picker's label and the page's package line show the choice.
                    mTvSelect.setText("选择 " + str);
                    tvShopTaocanleixing.setText("选择 " + str);
                } else {
                    // Deselecting removes "_" plus the last value read from type, so "11_22_" with
                    // value 22 becomes "11_"; when type equals that value alone it is cleared.
                    if (!type.equals("" + value)) {
                        type = type.replace("_" + value, "");//取消选择
                    } else {
                        type = "";
                    }
                }
            });
        }

        /**
         * One row per attribute group in the product model.
         */
        @Override
        public int getItemCount() { return mallProBean.getData().size(); }

        class ViewHolder extends RecyclerView.ViewHolder {

            private final TextView mTvTopic;
            private final FlowTagLayout mFlowLayout;

            /**
             * AutoUtils.auto scales the row to the screen before its views are found.
             */
            public ViewHolder(View itemView) {
                super(itemView);
                AutoUtils.auto(itemView);
                mTvTopic = itemView.findViewById(R.id.tv_topic);
                mFlowLayout = itemView.findViewById(R.id.flowLayout);
            }
        }
    }
}
