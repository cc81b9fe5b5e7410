/*
 * Shows a shop product's detail page: a picture banner, a price block, service tags, the first
 * review, a shop card, recommendations, an HTML description in a WebView and a strip of sellers.
 * onCreate itself only forwards the incoming "id" extra to SafShopDetailNewActivity and finishes,
 * and both static start helpers launch that same activity. The page logic is a chain of
 * asynchronous callbacks. initData posts the ProInfo request, fills the views from
 * GoodsDetailsBean and then calls getProInfoList for the description; for shopping links,
 * getLocation's one-shot fix triggers get_Product_MemberList, which fills up to six seller slots.
 * The banner is built by setLbt, initLbt, getImageFromNet and creatTag, and MyThread sends page
 * indexes to mHandler every five seconds. The cart count comes from the ProInfo reply or from
 * ShopEventType events, and spec choices live in activity fields shared by RvSelectSortAdapter and
 * showSeceltSort.
 */
package com.lanteria.app.activity.shop;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.ShopEventType;
import com.lanteria.app.activity.ImagePagerActivity;
import com.lanteria.app.activity.NewMainActivity;
import com.lanteria.app.activity.ShopGoodsWebActivity;
import com.lanteria.app.activity.brvah.MyFansActivity;
import com.lanteria.app.activity.brvah.MyFollowActivity;
import com.lanteria.app.activity.loginactivity.NewLoginActivity;
import com.lanteria.app.activity.newratail.TailDetailsActivity;
import com.lanteria.app.adapter.TailLbtAdapter;
import com.lanteria.app.adapter.shop.TagAdapter;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.moudel.CreatorListBean;
import com.lanteria.app.moudel.GoodsDetailsBean;
import com.lanteria.app.moudel.MallProBean;
import com.lanteria.app.moudel.RequestParams;
import com.lanteria.app.moudel.ShopInfoBean;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.utils.ToastUtils;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.lanteria.app.v2.activity.PersonalDetailsActivity;
import com.lanteria.app.widget.CircleImageView;
import com.lanteria.app.widget.ContactWayView;
import com.lanteria.app.widget.flowlayout.FlowTagLayout;
import com.umeng.socialize.ShareAction;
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
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

/**
 * Views of the detail layout are held as fields, bound in initView and initPresentSales. Most are
 * filled only after the ProInfo reply arrives, so any listener that reads goodsDetailsBean or
 * shopInfoBean assumes that reply has already been handled.
 */
public class ShopDetailActivity extends BaseActivity {
    /**
     * Parsed ProInfo reply, stored when the request succeeds. The cart, comment, spec-dialog and
     * parameter-dialog code reads it later and indexes getPro_Info().get(0), so it expects at
     * least one product entry.
     */
    private GoodsDetailsBean goodsDetailsBean;
    private ScrollView scorll;
    private AutoLinearLayout linContent;
    private FrameLayout viewLbt;
    private TextView tvShopName;
    private TextView tvShopPrice;
    private TextView tvShopYPrice;
    private TextView tvShopYishou;
    private TextView tvShopKuaidiPrice;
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
    private TextView tvAllGoods;
    private TextView tvAllGoodsNumber;
    private TextView tvFlowPeople;
    private TextView tvFlowPeopleNumber;
    private TextView tvAllScore;
    private TextView tvAllScoreNumber;
    private RecyclerView rvTuijian;
    private WebView webContent;
    private View viewZtl;
    private TextView tvTransparent;
    private AutoRelativeLayout relativeTitle;
    private ImageView imgBack;
    private ImageView imgShare;
    private ImageView imgPur;
    private TextView tvPurCount;
    private ImageView img_dialog1;
    private AutoRelativeLayout rl_comment, rl_shop_item;
    private TextView tv_tuijian;
    private TextView tv_phone_consult;
    private ImageView img_sms, img_audio, img_phone;
    private ContactWayView mContact;
    /**
     * Image URLs split out of the string that the injected page script passes to openImage;
     * replaced on every image tap.
     */
    private String[] array;
    /**
     * Banner indicator dots, one per entry of mListLbtPic. creatTag builds them and onPageSelected
     * recolours them.
     */
    private ImageView[] tag;
    private ViewPager mLbtVp;
    private LinearLayout mLbtLlTag;
    private AutoRelativeLayout mLbtRl;
    private View include_present_sales;
    private ImageView mIvConact;
    private ImageView mIvMall;
    private CircleImageView mImgSalesHead;
    private TextView mTvSalesName;
    private TextView mTvName0;
    private TextView mTvName1;
    private TextView mTvName2;
    private TextView mTvName3;
    private TextView mTvName4;
    private TextView mTvName5;
    private CircleImageView mImgHead0;
    private CircleImageView mImgHead1;
    private CircleImageView mImgHead2;
    private CircleImageView mImgHead3;
    private CircleImageView mImgHead4;
    private CircleImageView mImgHead5;
    private CircleImageView mImgSanGeDian;
    private AutoLinearLayout mLinearSingle;
    private AutoLinearLayout mLinearMulti;
    private AutoLinearLayout mLinearMultiName;
    /**
     * Full-size viewer list built from array; handed to imageBrower together with the tapped
     * index.
     */
    private ArrayList<String> stringList;
    private ProgressDialog mProgressDialog;
    /**
     * Six head views in the same order as mListTvName, so index i in both lists is the same seller
     * slot in initMulti.
     */
    private ArrayList<CircleImageView> mListImaHead;
    private ArrayList<TextView> mListTvName;
    private AutoLinearLayout lin_bottom;
    private ArrayList<String> mListLbtPic;//轮播图地址

    /**
     * Stores a non-empty FromMember_ID in shared preferences, then launches
     * SafShopDetailNewActivity with the product id under "id". A null or empty value leaves any
     * earlier stored value untouched. Example: start(ctx, "42", "") stores nothing, while
     * start(ctx, "42", "7") stores "7".
     */
    public static void start(Context context, String id, String FromMember_ID) {
        if (FromMember_ID != null && !FromMember_ID.equals("")) {
            SPUtils.setPrefString(context.getApplicationContext(), "FromMember_ID", "" + FromMember_ID);
        }
        // The target is SafShopDetailNewActivity, not this class, so callers of start never reach
        // this screen's own layout.
        Intent intent = new Intent(context, SafShopDetailNewActivity.class);
        intent.putExtra("id", id);

        context.startActivity(intent);


    }

    /**
     * Works like the three-argument start, but setFlags replaces the intent's flags instead of
     * adding to them. Callers that are not an Activity need FLAG_ACTIVITY_NEW_TASK here, and
     * passing 0 leaves no flags at all.
     */
    public static void start(Context context, String id, String FromMember_ID, int flags) {
        if (FromMember_ID != null && !FromMember_ID.equals("")) {
            SPUtils.setPrefString(context.getApplicationContext(), "FromMember_ID", "" + FromMember_ID);
        }
        Intent intent = new Intent(context, SafShopDetailNewActivity.class);
        intent.putExtra("id", id);
        intent.setFlags(flags);

        context.startActivity(intent);

    }

    private String id;
    private String mFromMember_ID = "0";//区分购物链接和分销链接（默认0表示购物链接）
    private String mLatitude = "";//纬度
    private String mLongitude = "";//经度
    private ArrayList<ImageView> data;//轮播图
    /**
     * Forwarded as-is to CreatorShopActivity by the mall icon in initSingle; it starts as an empty
     * string.
     */
    private String mAccountIdAdmin = "";
    /**
     * Created lazily by getLocation. Once it is non-null a fix has already been requested, and
     * later getLocation calls do nothing.
     */
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The transparent status bar is applied first. Then the same product id is handed to
        // SafShopDetailNewActivity and this instance finishes. Only the "id" extra is forwarded;
        // other extras and this intent's flags are not.
        StatusBarCompat.transparencyBar(ShopDetailActivity.this);
        startActivity(new Intent(this, SafShopDetailNewActivity.class).putExtra("id", getIntent().getStringExtra("id")));
        finish();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops EventBus from delivering to onEventMainThread, so no cart update touches the views
        // of a destroyed activity.
        EventBus.getDefault().unregister(this);

    }

    /**
     * Receives cart count updates on the main thread, such as the one getMallProModell posts after
     * a 202 reply. The count is parsed as an int, so the event must carry a decimal string. The
     * badge is capped at 99 while the button text keeps the full number. Example: "150" shows
     * "(150)" on the button and "99" on the badge; "0" hides the badge, and INVISIBLE keeps its
     * space in the layout.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ShopEventType type) {
        String shopNum = type.getShopNum();

        tv_phone_consult.setText("加入购物车(" + shopNum + ")");
        int count = Integer.parseInt(shopNum);
        if (count > 0) {
            tvPurCount.setVisibility(View.VISIBLE);
            if (count > 99) {
                count = 99;
            }
            tvPurCount.setText(count + "");
        } else {
            tvPurCount.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Loads the product and fills the page. The loading icon spins until either callback hides it.
     * The request carries whatever coordinates are stored at this moment; getLocation fills them
     * asynchronously, and its result is used by the seller list request.
     */
    private void initData() {
        showImageView();
        NetModelImpl netModel = new NetModelImpl();
        // The server picks the operation from OP; the other keys are arguments of the ProInfo
        // call, with the logged-in user id read from preferences, or an empty string when logged
        // out.
        RequestParams paramsAll = new RequestParams(this);
        paramsAll.put("FromType", "1");
        // A value of "0" marks a plain shopping link. Only then is the location fix started, and
        // that fix in turn loads the nearby sellers.
        if (mFromMember_ID.equals("0")) {
            getLocation();//获取当前经纬度,然后获取该商品的销售列表
        }
        paramsAll.put("FromMember_ID", mFromMember_ID + "");
        paramsAll.put("OP", "ProInfo");
        paramsAll.put("Member_ID_LoginIn", SPUtils.getPrefString(this, "USER_ID", ""));

        paramsAll.put("ProID", id);
        paramsAll.put("Latitude", mLatitude + "");
        paramsAll.put("Longitude", mLongitude + "");


        // Both callbacks update views, and the activity is passed to postNetValue along with them.
        netModel.postNetValue(Constants.MallOrderHandlerURL, paramsAll, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                // Any reply, including a non-200 one, hides the loader and turns the cart button
                // red with white text before it is parsed.
                Log.e("TAGresponse", response);
                tv_phone_consult.setBackgroundColor(Color.parseColor("#E66363"));
                tv_phone_consult.setTextColor(Color.WHITE);
                hintImageView();
                try {
                    goodsDetailsBean = new Gson().fromJson(response, GoodsDetailsBean.class);


                    if (mFromMember_ID.equals("0")) {//购物链接时显示单个销售

                        // The first PerList entry fills the single-seller layout. A later "200"
                        // seller-list reply switches the block to the multi-seller row.
                        if (goodsDetailsBean.getData().getPerList().size() > 0) {
                            initSingle(goodsDetailsBean.getData().getPerList().get(0));
                        }

                    }


                    if (goodsDetailsBean != null) {

                        // Only errorCode "200" wires the cart button and the spec row to
                        // ShopMallProCart. Any other code makes both show an off-sale toast
                        // instead, while the rest of the page is still filled below.
                        if (goodsDetailsBean.getErrorCode().equals("200")) {
                            //加入购物车
                            tv_phone_consult.setOnClickListener(v -> {

                                // Opens the cart flow with the first product entry's main image,
                                // its sale price as a string and the current BuyCar count. The
                                // literal arguments are passed unchanged to ShopMallProCart.
                                ShopMallProCart.getMallProModel("0", "0", 0, 0, 1, ShopDetailActivity.this, id, goodsDetailsBean.getData().getPro_Info().get(0).get商品主图()
                                        , goodsDetailsBean.getData().getPro_Info().get(0).get销售价() + "", goodsDetailsBean.getData().getBuyCar(),0);
                            });

                            // The spec row opens the same cart flow as the cart button, so tapping
                            // either gives the same result.
                            tvShopTaocanleixing.setOnClickListener(v -> {

                                ShopMallProCart.getMallProModel("0", "0", 0, 0, 1, ShopDetailActivity.this, id, goodsDetailsBean.getData().getPro_Info().get(0).get商品主图()
                                        , goodsDetailsBean.getData().getPro_Info().get(0).get销售价() + "", goodsDetailsBean.getData().getBuyCar(),0);
                            });

                        } else {


                            tv_phone_consult.setOnClickListener(v -> {
                                Toast.makeText(ShopDetailActivity.this, "该商品已下架不可加入购物车", Toast.LENGTH_SHORT).show();
                            });

                            tvShopTaocanleixing.setOnClickListener(v -> {
                                Toast.makeText(ShopDetailActivity.this, "该商品已下架不可加入购物车", Toast.LENGTH_SHORT).show();
                            });


                        }


                        // The scroll view is shown before the data check, so a reply without data
                        // shows the page with its layout defaults.
                        scorll.setVisibility(View.VISIBLE);
                        // Everything below reads from this DataBean; a null value stops the
                        // filling here, after the click handlers above are set.
                        GoodsDetailsBean.DataBean data = goodsDetailsBean.getData();
                        if (data == null) {
                            return;
                        }
                        //底部的购物车
                        tv_phone_consult.setText("加入购物车(" + data.getBuyCar() + ")");
                        // Same badge rule as onEventMainThread: counts above 99 show as 99, and
                        // zero or less hides the badge.
                        int count = Integer.parseInt(data.getBuyCar());
                        if (count > 0) {
                            tvPurCount.setVisibility(View.VISIBLE);
                            if (count > 99) {
                                count = 99;
                            }
                            tvPurCount.setText(count + "");
                        } else {
                            tvPurCount.setVisibility(View.INVISIBLE);
                        }
                        //轮播图
                        mListLbtPic = new ArrayList<>();
                        if (data.getPro_Info().size() <= 0) {//没有商品信息时不再继续
                            return;
                        }
                        // The gallery string is split on "|" and empty pieces are dropped.
                        // Example: "a.jpg||b.jpg|" yields a.jpg and b.jpg. String.split itself
                        // removes the trailing empty piece, and the check below skips the middle
                        // one.
                        for (int i = 0; i < data.getPro_Info().get(0).get商品图片().split("\\|").length; i++) {
                            if (!data.getPro_Info().get(0).get商品图片().split("\\|")[i].equals("")) {
                                mListLbtPic.add(data.getPro_Info().get(0).get商品图片().split("\\|")[i]);
                            }

                        }
                        if (mListLbtPic.size() == 0) {//没有图片时隐藏轮播图
                            viewLbt.setVisibility(View.GONE);
                        } else {
                            viewLbt.setVisibility(View.VISIBLE);
                            // The banner is built only when at least one picture URL survives the
                            // filtering.
                            setLbt();
                        }
                        //
                        GoodsDetailsBean.DataBean.ProInfoBean proInfoBean = data.getPro_Info().get(0);
                        // All header fields come from the first Pro_Info entry; the size check
                        // above guarantees it exists.
                        tvShopName.setText(proInfoBean.get商品名称());
                        tvShopYPrice.setVisibility(View.VISIBLE);//显示市场价
                        String proInfoBean_价格_type = proInfoBean.get价格_type();

                        // The price display depends on 价格_type. "1" shows the market price alone.
                        // "2" shows the sale price, with the market price beside it. "3" shows a
                        // fixed label instead of a number. Any other value leaves the price text
                        // as it was and keeps the market price visible.
                        switch (proInfoBean_价格_type) {
                            case "1":
                                tvShopPrice.setText("¥ " + proInfoBean.get市场价());
                                tvShopYPrice.setVisibility(View.GONE);//不显示市场价
                                break;
                            case "2":
                                tvShopPrice.setText("¥ " + proInfoBean.get销售价());
                                tvShopYPrice.setText("¥ " + proInfoBean.get市场价());
                                break;
                            case "3":
                                tvShopPrice.setText("报备价");
                                tvShopYPrice.setVisibility(View.GONE);//不显示市场价
                                break;
                        }
                        // setFlags replaces the paint flags with strike-through alone. It is only
                        // seen when the market price view stays visible, that is for type "2" or
                        // an unlisted type.
                        tvShopYPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //加删除线
                        // Int_sell is appended as-is after the sold label, e.g. 12 becomes "已售
                        // 12".
                        tvShopYishou.setText("已售 " + proInfoBean.getInt_sell());
                        // An empty origin clears the address line instead of showing the label
                        // with nothing after it.
                        if (!proInfoBean.get产地().equals("")) {//发货地
                            tvShopAddress.setText("发货地： " + proInfoBean.get产地());
                        } else {
                            tvShopAddress.setText("");
                        }
                        String proInfoBean_运费明细 = proInfoBean.get运费明细();
                        // An empty freight detail shows the free-shipping text in place of a
                        // price.
                        if (!proInfoBean_运费明细.equals("")) {
                            tvShopKuaidiPrice.setText("快递： " + proInfoBean_运费明细);
                        } else {
                            tvShopKuaidiPrice.setText("免邮");
                        }
                        String Product_Attribute_Arr = proInfoBean.getProduct_Attribute_Arr();
                        Log.e("product_attribute_arr", "" + Product_Attribute_Arr);
                        // A null or empty attribute string hides the spec row, since there are no
                        // options to pick. Any other value keeps the row's layout visibility.
                        if (Product_Attribute_Arr == null) {
                            tvShopTaocanleixing.setVisibility(View.GONE);
                        } else if (Product_Attribute_Arr != null && Product_Attribute_Arr.equals("")) {
                            tvShopTaocanleixing.setVisibility(View.GONE);
                        }
                        //
                        List<GoodsDetailsBean.DataBean.ProServiceBean> proService = data.getProService();
                        // Service tags are listed in a horizontal list. With no tags the list is
                        // removed from the layout.
                        if (proService.size() > 0) {//有服务标签
                            RvProServerAdapter rvProServerAdapter = new RvProServerAdapter(proService);
                            recycleBz.setAdapter(rvProServerAdapter);
                            recycleBz.setLayoutManager(new LinearLayoutManager(ShopDetailActivity.this, LinearLayoutManager.HORIZONTAL, false));
                        } else {
                            recycleBz.setVisibility(View.GONE);
                        }

                        List<GoodsDetailsBean.DataBean.ProductCommentBean> productComment = data.getProductComment();
                        // Only the first comment is shown, and its RecordCount is used as the
                        // total in the heading. The purchased-spec line is set only for a
                        // non-null, non-empty value; otherwise it keeps its layout text. With no
                        // comments, both the heading and the comment row are hidden.
                        if (productComment.size() > 0) {
                            GoodsDetailsBean.DataBean.ProductCommentBean productCommentBean = productComment.get(0);

                            tvShopPjNumber.setText("商品评价（" + productCommentBean.getRecordCount() + "）");
                            GlideUtils.loadHead(ShopDetailActivity.this, productCommentBean.getHeadimgurl(), ivHead);
                            tvName.setText(productCommentBean.getNickName());
                            tvContent.setText(productCommentBean.getContentEvaluation());
                            String proAttributeModelValue = productCommentBean.getProduct_Attribute_Model_Value();
                            if (proAttributeModelValue != null) {
                                if (!proAttributeModelValue.equals(""))
                                    tvPurContent.setText(proAttributeModelValue);
                            }
                        } else {
                            tvShopPjNumber.setVisibility(View.GONE);
                            rl_comment.setVisibility(View.GONE);
                        }
                        //
                        List<GoodsDetailsBean.DataBean.ShopInfoBean> shopInfo = data.getShopInfo();
                        // The first shop entry is kept in a field because the shop, follow, share,
                        // call and message handlers read it later. A Member_ID of 0 hides the
                        // follow, voice and message buttons.
                        if (shopInfo.size() > 0) {//有店铺信息
                            shopInfoBean = shopInfo.get(0);
                            if (shopInfoBean.getMember_ID() == 0) {
                                ivAddflow.setVisibility(View.GONE);
                                img_audio.setVisibility(View.GONE);
                                img_sms.setVisibility(View.GONE);
                            }
                            // The contact widget gets the parent member id prefixed with "m_" and
                            // the shop phone number. Example: parent id 15 becomes "m_15".
                            mContact.setmIdentify("m_" + shopInfoBean.getMember_ID_Parent(), shopInfoBean.getNickName());
                            mContact.setmPhoneNum(shopInfoBean.getShop_tel() + "");
                            // Opens the shop page, keyed by the shop's ID rather than its
                            // Member_ID.
                            rl_shop_item.setOnClickListener(v -> {//点击跳店铺
                                startActivity(new Intent(ShopDetailActivity.this, HisShopActivity.class).putExtra("mAccountIdAdmin", "" + shopInfoBean.getID()));
                            });

                            tvDianpuName.setText(shopInfoBean.getSite_title());
                            GlideUtils.loadHead(ShopDetailActivity.this, shopInfoBean.getSite_Logo(), ivHeadDianpu);
                            //
                            int shopNumber = shopInfoBean.getInt_products();
                            if (shopNumber > 0) {
                                tvAllGoodsNumber.setText(shopNumber + "");
                            }

                            double Mscore = shopInfoBean.getInt_score();
                            if (Mscore > 0) {
                                tvAllScoreNumber.setText(Mscore + "");
                            }

                            double perPerson = shopInfoBean.getPerPerson();
                            if (perPerson > 0) {
                                tvFlowPeopleNumber.setText(perPerson + "");
                            }
                            // 1 means already followed. The follow click handler reads this value
                            // to choose between AddAttention and DelAttention.
                            isAttention = shopInfoBean.getIsAttention();

                            if (isAttention == 1) {
                                ivAddflow.setImageResource(R.drawable.followed);
                            } else {
                                ivAddflow.setImageResource(R.drawable.addfollow);
                            }
                        }
                        List<GoodsDetailsBean.DataBean.ProRecommendBean> proRecommend = data.getProRecommend();
                        // Recommendations use a horizontal list. With none, both the heading and
                        // the list are hidden.
                        if (proRecommend.size() > 0) {
                            RvProRecomonAdapter rvProServerAdapter = new RvProRecomonAdapter(proRecommend);
                            rvTuijian.setAdapter(rvProServerAdapter);
                            rvTuijian.setLayoutManager(new LinearLayoutManager(ShopDetailActivity.this, LinearLayoutManager.HORIZONTAL, false));
                        } else {
                            tv_tuijian.setVisibility(View.GONE);
                            rvTuijian.setVisibility(View.GONE);
                        }
                        // The description is requested only after a successful parse with data and
                        // at least one product entry.
                        getProInfoList();
                    } else {
                        scorll.setVisibility(View.GONE);
                    }

                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    Log.e("TAGresponse", e.getMessage());
                    scorll.setVisibility(View.GONE);
                }

            }

            @Override
            public void onError(String error) {
                Log.e("TAGresponse", "" + error);
                hintImageView();

                scorll.setVisibility(View.GONE);
            }
        }, this);
    }

    /**
     * 获取该商品的销售列表
     */
    private void get_Product_MemberList() {
        // Requests the first page of six sellers near the user, which matches the six head slots
        // that initMulti can fill. x carries longitude and y latitude, the values the location
        // callback stores just before calling this.
        NetModelImpl netModel = new NetModelImpl();
        RequestParams paramsAll = new RequestParams(this);
        paramsAll.put("OP", "Get_Product_MemberList");
        paramsAll.put("ProID", id);
        paramsAll.put("PageSize", "6");
        paramsAll.put("CurrentIndex", "1");
        paramsAll.put("x", mLongitude + "");//用户经度
        paramsAll.put("y", mLatitude + "");//用户纬度
        paramsAll.put("type", "0");

        netModel.postNetValue(Constants.WxHandle, paramsAll, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("Get_Product_MemberList", "onSuccess" + response);
                try {
                    CreatorListBean bean = new Gson().fromJson(response, CreatorListBean.class);
                    // A "200" reply fills the multi-seller row, but only for shopping links. Any
                    // other code, or a body Gson cannot parse, hides the whole seller block.
                    // Network errors are only logged and leave the block as it was.
                    if (bean.getErrorCode().equals("200")) {
                        if (mFromMember_ID.equals("0")) {//购物时走这个接口
                            initMulti(bean.getData());
                        }
                    } else {//没数据时候隐藏这个框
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
     * Fetches the product's HTML description and shows it in webContent. A non-200 code or an
     * empty body does nothing, so the WebView keeps whatever it showed before.
     */
    private void getProInfoList() {
        NetModelImpl netModel = new NetModelImpl();
        RequestParams paramsAll = new RequestParams(this);
        paramsAll.put("OP", "ProInfoList");
        paramsAll.put("ProID", id);


        netModel.postNetValue(Constants.MallOrderHandlerURL, paramsAll, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("TAGresponse", "" + response);
                try {
                    ShopInfoBean shopInfoBean = new Gson().fromJson(response, ShopInfoBean.class);
                    if (shopInfoBean != null) {
                        if (shopInfoBean.getErrorCode().equals("200")) {
                            String data = shopInfoBean.getData();
                            if (!data.equals("")) {
                                // JavaScript must be enabled for the image-click script injected
                                // in onPageFinished to run. DOM storage and default caching apply
                                // to the loaded description.
                                webContent.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
                                /*开启DOM storage API 功能*/
                                webContent.getSettings().setDomStorageEnabled(true);
                                // setMixedContentMode exists only from API 21, hence the version
                                // check. With ALWAYS_ALLOW, http resources also load inside the
                                // page.
                                if (Build.VERSION.SDK_INT >= 21) {
                                    webContent.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
                                }
                                webContent.getSettings().setAllowFileAccess(true);
                                webContent.getSettings().setJavaScriptEnabled(true);
                                webContent.getSettings().setBuiltInZoomControls(false);
                                webContent.getSettings().setPluginState(WebSettings.PluginState.ON);
                                // The HTML first goes through getNewContent so its images fit the
                                // width. The about:blank base URL gives the page no origin to
                                // resolve relative links against.
                                webContent.loadDataWithBaseURL("about:blank", getNewContent(data), "text/html", "utf-8", null);
                                // The object is exposed to page scripts as window.content. Only
                                // methods marked @JavascriptInterface, here openImage, can be
                                // called from the page.
                                webContent.addJavascriptInterface(new Object() {
                                    @JavascriptInterface
                                    public void openImage(String imageUrls, String clickedImageUrl) {
                                        // Gets all image URLs joined by "|" and the clicked URL,
                                        // then opens the full-screen viewer at the clicked index.
                                        // Example: "a|b|c|" with "b" clicked gives the list [a, b,
                                        // c] and index 1. If a URL appears twice, the last match
                                        // wins; if nothing matches, the index stays 0.
                                        array = imageUrls.split("\\|");
                                        stringList = new ArrayList<>();
                                        int t = 0;
                                        for (int i = 0; i < array.length; i++) {
                                            if (array[i].equals(clickedImageUrl)) {
                                                t = i;
                                            }
                                            stringList.add(array[i]);
                                        }
                                        imageBrower(t, stringList);
                                    }
                                }, "content");
                                webContent.setWebViewClient(new WebViewClient() {
                                    @Override
                                    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                                        // Cancelling makes the WebView stop loading any resource
                                        // whose certificate check fails, rather than going ahead
                                        // with it.
                                        handler.cancel();
                                    }

                                    /*获取所有图片url*/
                                    @Override
                                    public void onPageFinished(WebView view, String url) {
                                        // After each load, the script walks every img element,
                                        // adding each src followed by "|" to o, and sets each
                                        // onclick to call content.openImage. Because o is one
                                        // shared variable, a click sends the complete list even
                                        // for images that come early in the loop.
                                        super.onPageFinished(view, url);
                                        //给每张图片添加点击事件，点击时传入所有图片地址和当前图片地址
                                        String imgurl = "javascript:" +
                                                "var obj = document.getElementsByTagName(\"img\");" +
                                                "var o = '';" +
                                                " for(var i = 0; i < obj.length;i++){" +
                                                " o +=" + " obj[i].src+\"|\";" +
                                                "obj[i].onclick = function(){" +
                                                "window.content.openImage(o,this.src);" +
                                                "}" +
                                                "}";
                                        webContent.loadUrl(imgurl);
                                    }

                                    /*拦截链接：电话直接拨打，其他链接用内置网页打开*/
                                    @Override
                                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                        Log.d("地址", "url-->" + url);

                                        if (url.contains("tel:")) {
                                            Uri uri = Uri.parse(url);
                                            Intent intent = new Intent(Intent.ACTION_CALL, uri);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            try {
                                                //启动拨号方法
                                                startActivity(intent);
                                            } catch (SecurityException e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            if (url.contains("url:")) {
                                                //获取第一个冒号之后的地址
                                                String urlNew = url.substring(url.indexOf(":") + 1);
                                                Log.d("地址", urlNew + "");
                                                Intent intent = new Intent(ShopDetailActivity.this, ShopGoodsWebActivity.class);
                                                intent.putExtra("WEB_TITLE", "");
                                                intent.putExtra("GOODS_SHOP_URL", urlNew);
                                                startActivity(intent);

                                            } else {
                                                Intent intent = new Intent(ShopDetailActivity.this, ShopGoodsWebActivity.class);
                                                intent.putExtra("WEB_TITLE", "");
                                                intent.putExtra("GOODS_SHOP_URL", url);
                                                startActivity(intent);
                                            }
                                        }
                                        return true;
                                    }
                                });


                            }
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
        }, ShopDetailActivity.this);
    }

    /**
     * Current banner page index. The auto-scroll thread posts and increments it, and
     * onPageSelected resets it to the page the user lands on, so auto-scroll continues from there.
     */
    private int p = 0;
    /**
     * Counts the banner image views created so far. The adapter is attached once it equals the
     * number of picture URLs.
     */
    private int mPicNumber = 0;
    /**
     * MyThread keeps looping while this is true.
     */
    private boolean isStart = false;
    /**
     * The handler is created during construction on the main thread and uses that thread's looper,
     * so page changes sent from MyThread are applied on the thread that owns the ViewPager. A
     * message with what 1 carries the target page in obj.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            //设置从哪个页面开始显示
            if (msg.what == 1) {
                int p = (int) msg.obj;
                mLbtVp.setCurrentItem(p);
            }
        }

    };

    /**
     * Inflates the banner layout, looks up its pager and dot container, adds it under viewLbt and
     * then builds the pages.
     */
    private void setLbt() {
        View bannerImage = LayoutInflater.from(this).inflate(R.layout.tail_lbt_shop, null);
        bannerImage.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mLbtRl = (AutoRelativeLayout) bannerImage.findViewById(R.id.rl);
        mLbtVp = (ViewPager) bannerImage.findViewById(R.id.vp);
        mLbtLlTag = (LinearLayout) bannerImage.findViewById(R.id.ll_tag);
        viewLbt.addView(bannerImage);
        initLbt();
    }

    /**
     * 展示轮播图
     */
    private void initLbt() {
        // On each page change, the dot at position modulo the picture count is lit and the others
        // are dimmed. Example: with 3 pictures, page 7 lights dot 1. p is updated too, so the next
        // automatic step starts from the user's page.
        mLbtVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                try {
                    p = position;
                    int a = position % mListLbtPic.size();
                    for (int i = 0; i < tag.length; i++) {
                        if (i == a) {
                            tag[i].setImageDrawable(getResources().getDrawable(R.drawable.page_indicator_0));
                        } else {
                            tag[i].setImageDrawable(getResources().getDrawable(R.drawable.page_indicator_1));
                        }
                    }
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
        // Image views are created in URL order, so page i shows mListLbtPic.get(i).
        data = new ArrayList<>();
        for (int i = 0; i < mListLbtPic.size(); i++) {
            getImageFromNet(mListLbtPic.get(i));
        }

    }

    private String TAG = "ShopDetailActivity";

    /**
     * 从网络获取图片
     */
    private void getImageFromNet(String iconUrl) {
        try {
            // Creates one center-cropped ImageView per URL, with Glide loading it asynchronously,
            // and appends it to data. When the last one has been added, the adapter and dots are
            // set up; auto-scroll starts only with two or more pictures. An exception is logged
            // and the method returns without adding that view.
            mPicNumber++;
            Log.e(TAG, "handleMessage: mPicNumber" + mPicNumber);
            final ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            GlideUtils.loadPic(this, iconUrl, imageView);
            data.add(imageView);

            if (mPicNumber == mListLbtPic.size()) {//几张图片几个点
                // Setting the adapter only after the last view keeps the page count equal to the
                // number of dots creatTag makes.
                mLbtVp.setAdapter(new TailLbtAdapter(data, this));
                creatTag();
                if (mListLbtPic.size() > 1) {
                    isStart = true;
                    new MyThread().start();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //创建标签
    protected void creatTag() {
        // Builds one dot per picture, with the first drawn as selected to match the pager's
        // starting page. The third LayoutParams argument is a layout weight of 16. The 10 px
        // padding and the 8 px bottom margin space the dots and lift them off the bottom edge.
        tag = new ImageView[mListLbtPic.size()];
        for (int i = 0; i < mListLbtPic.size(); i++) {
            // 创建一个ImageView对象
            tag[i] = new ImageView(this);
            if (i == 0) {
                tag[i].setImageDrawable(getResources().getDrawable(R.drawable.page_indicator_0));
            } else {
                tag[i].setImageDrawable(getResources().getDrawable(R.drawable.page_indicator_1));
            }

            tag[i].setPadding(10, 10, 10, 10);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 16);
            //设置Margins
            params.setMargins(0, 0, 0, 8);
            tag[i].setLayoutParams(params);

            // 将ImageView加入到布局中
            mLbtLlTag.addView(tag[i]);
        }

    }


    public void showImageView() {//图标显现
        img_dialog1.setVisibility(View.VISIBLE);//显现
        // Runs the tip animation with a linear interpolator so the loader turns at a constant
        // speed. hintImageView clears the animation before hiding the icon.
        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(this, R.anim.tip);
        hyperspaceJumpAnimation.setInterpolator(new LinearInterpolator());
        img_dialog1.startAnimation(hyperspaceJumpAnimation);
    }

    public void hintImageView() {//图标消失
        img_dialog1.clearAnimation();//清理动画
        img_dialog1.setVisibility(View.GONE);//隐藏
    }

    /**
     * Wires every page control. Several handlers read goodsDetailsBean or shopInfoBean, so they
     * work once initData has stored those values.
     */
    private void initListener() {
        // Passes the first product entry's ID as Account_ID_Current and this product's id as
        // ProductId.
        tvSeeMoreComment.setOnClickListener(v -> {//查看更多评论
            Intent intent = new Intent(this, ProductCommentListActivity.class);
            intent.putExtra("Account_ID_Current", goodsDetailsBean.getData().getPro_Info().get(0).getID());
            intent.putExtra("ProductId", id);
            startActivity(intent);
        });
//判断android版本是否满足6.0
        if (Build.VERSION.SDK_INT >= 23) {
            // View scroll listeners exist only from API 23; older devices get a fully opaque title
            // bar.
            scorll.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // With a banner, the title bar fades in as the page scrolls: alpha is scrollY
                    // / 600, so 300 px gives 0.5 and 600 px gives full opacity. Without a banner
                    // there is nothing behind the bar, so it stays opaque.
                    if (viewLbt.getVisibility() == View.GONE) {
                        tvTransparent.setAlpha(1);
                        viewZtl.setAlpha(1);
                    } else {
                        tvTransparent.setAlpha(scrollY / 600f);
                        viewZtl.setAlpha(scrollY / 600f);
                    }
                }
            });
        } else {
            tvTransparent.setAlpha(1);
            viewZtl.setAlpha(1);
        }
        imgBack.setOnClickListener(v -> {
            // The main screen is opened first only when this intent's flags are exactly
            // FLAG_ACTIVITY_NEW_TASK. Any extra flag, such as NEW_TASK together with CLEAR_TOP,
            // fails the comparison and the screen just closes.
            if (getIntent().getFlags() == Intent.FLAG_ACTIVITY_NEW_TASK) {
                startActivity(new Intent(this, NewMainActivity.class));
            }
            finish();
        });

        // Opens the shop's product list. Until shop info has loaded, the tap does nothing.
        ivShop.setOnClickListener(v -> {
            //点击商品跳商品列表
            if (shopInfoBean == null) return;
            startActivity(new Intent(this, TailDetailsActivity.class).putExtra("id", shopInfoBean.getID() + ""));
        });

        // When not yet followed (0), the request sends AddAttention with the user name; when
        // followed (1), it sends DelAttention. The friend is the shop's Member_ID. A user with an
        // empty USER_ID is sent to login instead, after the map has been built.
        ivAddflow.setOnClickListener(v -> {
            Map<String, String> map = new HashMap<>();
            if (isAttention == 0) {//未关注

                map.put("Name", SPUtils.getPrefString(getApplicationContext(), "username", ""));
                map.put("OP", "AddAttention");

            } else if (isAttention == 1) {//已经关注
                //取消关注
                map.put("OP", "DelAttention");


            }
            map.put("Member_ID_Friend", shopInfoBean.getMember_ID() + "");//Friend
            map.put("user_Group_ID", Constants.GROUPID);
            map.put("Account_ID", Constants.ACCOUNT_ID);
            map.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
            // lang is "zh" only when the locale's country is CN; for example, zh_TW yields "en".
            map.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
            map.put("APPType", "android");
            map.put("PlantType", "1");
            if (SPUtils.getPrefString(this, "USER_ID", "").equals("")) {
                startActivity(new Intent(this, NewLoginActivity.class));
            } else {
                concernOrNot(map);
            }

        });


        img_audio.setOnClickListener(v -> {
            // An empty stored IM password blocks the voice call and shows a toast asking the user
            // to log in again.
            if (SPUtils.getPrefString(getApplicationContext(), "IMPassword", "").equals("")) {
                Toast.makeText(this, getResources().getString(R.string.chengxin) + "连接失败，请重新登录", Toast.LENGTH_SHORT).show();

            } else {
                toAudioCall();
            }

        });


        img_sms.setOnClickListener(v -> toSendMessage());
        img_phone.setOnClickListener(v -> toCallPhone());
        tvShopCanshu.setOnClickListener(v -> {
            showProductParams();
        });
        // The cart screen needs a logged-in user; otherwise the login screen opens.
        imgPur.setOnClickListener(v -> {

            if (!SPUtils.getPrefString(this, "USER_ID", "").equals("")) {
                startActivity(new Intent(this, ShopCarctivity.class));
            } else {
                startActivity(new Intent(this, NewLoginActivity.class));
            }

        });

        //分享
        imgShare.setOnClickListener((v) -> {
            // A non-empty share URL goes to the platform share board; otherwise the in-app dialog
            // for fans and followed users opens.
            if (shopInfoBean.getShareurl() != null && !shopInfoBean.getShareurl().equals("")) {
                share();
            } else {

                shareDialog();
            }
        });
    }

    /**
     * 分享到第三方平台
     */
    private void share() {
        try {
            // Builds a web card whose link and thumbnail both come from the share URL. It is
            // titled with the shop nickname and described by the shop introduction. The board
            // lists five platforms.
            UMImage image = new UMImage(this, shopInfoBean.getShareurl());//网络图片
            UMWeb web = new UMWeb(shopInfoBean.getShareurl());
            web.setThumb(image);  //缩略图
            if (shopInfoBean.getNickName().equals("")) {
                web.setTitle("" + shopInfoBean.getNickName());   //标题
            } else {
                web.setTitle("" + shopInfoBean.getNickName());   //标题
            }
            web.setDescription(shopInfoBean.getShop_Introduction());//描述
            ShareAction mShareAction = new ShareAction(ShopDetailActivity.this)
                    .withMedia(web)
                    .withText(shopInfoBean.getShop_Introduction())//描述
                    .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE);

            mShareAction.setShareboardclickCallback(new ShareBoardlistener() {
                @Override
                public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {

                    // Board entries whose word is one of the three custom keys are ignored. Any
                    // other entry starts a share to the chosen platform.
                    if (!snsPlatform.mShowWord.equals("umeng_sharebutton_custom")
                            && !snsPlatform.mShowWord.equals("my_fans")
                            && !snsPlatform.mShowWord.equals("my_follow")) {
                        String content;
                        if (shopInfoBean.getNickName().equals("")) {
                            content = "" + shopInfoBean.getNickName();
                        } else {
                            content = "" + shopInfoBean.getNickName();
                        }

                        // A new ShareAction is built because the board callback only reports which
                        // platform was chosen. The spinner is shown only for WEIXIN, and every
                        // result, error or cancel dismisses it.
                        new ShareAction(ShopDetailActivity.this).withMedia(web).withText(content)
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
            // Any exception while building or opening the board is logged, and the tap then has no
            // effect.
            e.printStackTrace();
        }
    }

    /**
     * Shows a full-width bottom sheet that offers to send the product to fans or to followed
     * users. Both options pass the product id, the product name as displayed and type "4", then
     * close the sheet.
     */
    private void shareDialog() {

        Dialog mDialog = new Dialog(ShopDetailActivity.this, R.style.dialogStyle);
        Window dialogWindow = mDialog.getWindow();
        // Window features must be requested before setContentView, which is called further down.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;

        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        dialogWindow.setAttributes(lp);
        // The status bar colour is set only on API 23 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = dialogWindow;
            window.setStatusBarColor(getResources().getColor(R.color.themecolor));
        }

        dialogWindow.setContentView(R.layout.dialog_share);

        // A tap outside the sheet closes it, the same as the cancel text.
        mDialog.setCanceledOnTouchOutside(true);


        AutoRelativeLayout rl_fensi = (AutoRelativeLayout) dialogWindow.findViewById(R.id.rl_fensi);
        AutoRelativeLayout rl_concern = (AutoRelativeLayout) dialogWindow.findViewById(R.id.rl_concern);
        TextView tv_cancle = (TextView) dialogWindow.findViewById(R.id.tv_cancle);


        rl_fensi.setOnClickListener(v -> {
            Intent intent = new Intent(ShopDetailActivity.this, MyFansActivity.class);
            intent.putExtra("id", id);
            intent.putExtra("content_title", "" + tvShopName.getText().toString());
            intent.putExtra("type", "4");
            startActivity(intent);
            mDialog.dismiss();
        });

        rl_concern.setOnClickListener(v -> {
            Intent intent = new Intent(ShopDetailActivity.this, MyFollowActivity.class);
            intent.putExtra("id", id);
            intent.putExtra("content_title", "" + tvShopName.getText().toString());
            intent.putExtra("type", "4");
            startActivity(intent);
            mDialog.dismiss();
        });


        tv_cancle.setOnClickListener(v -> mDialog.dismiss());

        mDialog.show();
    }

    /**
     * 商品库单个商品信息类别  接口 MallProModel
     */
    public void getMallProModell() {
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "MallProModel");
        params.put("ProID", id);
        // The logged-in user id is sent along, or an empty string when nobody is logged in.
        params.put("Member_ID_LoginIn", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));

        netModel.postNetValue(Constants.MallOrder, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String result) {
                // errorCode decides the outcome. "200" parses MallProBean and opens the spec
                // dialog. "410" and "404" show the server's data text. "202" shows that text and
                // posts the cart count plus one through EventBus, which onEventMainThread applies.
                // Other codes, parse errors and network errors are only logged.
                Log.e("TAGresponse=shopdetail", result);
                if (result != null) {
                    try {
                        // The code is read from a plain JSONObject first, so replies whose data is
                        // a string are never parsed as MallProBean.
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.getString("errorCode").equals("200")) {

                            MallProBean mallProBean = new Gson().fromJson(result, MallProBean.class);
                            showSeceltSort(mallProBean);

                        } else if (jsonObject.getString("errorCode").equals("410")) {
                            ToastUtils.showToast(ShopDetailActivity.this, jsonObject.getString("data"));
                        } else if (jsonObject.getString("errorCode").equals("202")) {//提示后购物车数量加1
                            ToastUtils.showToast(ShopDetailActivity.this, jsonObject.getString("data"));
                            // Example: a BuyCar of "3" posts "4". The base is the count from the
                            // ProInfo reply, not any later event.
                            int proNumber = Integer.parseInt(goodsDetailsBean.getData().getBuyCar()) + 1;
                            EventBus.getDefault().post(new ShopEventType(proNumber + ""));

                        } else if (jsonObject.getString("errorCode").equals("404")) {
                            ToastUtils.showToast(ShopDetailActivity.this, jsonObject.getString("data"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }

            }


            @Override
            public void onError(String result) {
                Log.e("TAGresponse", result);

            }
        }, this);
    }

    /**
     * 选择商品规格的弹框
     *
     * @param bean
     */
    public void showSeceltSort(MallProBean bean) {
        // Opens a bottom sheet listing each attribute group of bean with single-choice tags, above
        // the first product's main image and market price. Choices are written into the activity
        // fields Model_Value, name, strName and type, so they outlast the dialog.
        Dialog mDialog = new Dialog(ShopDetailActivity.this, R.style.dialogStyle);
        Window dialogWindow = mDialog.getWindow();
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;

        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        dialogWindow.setAttributes(lp);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = dialogWindow;
            window.setStatusBarColor(getResources().getColor(R.color.themecolor));
        }

        dialogWindow.setContentView(R.layout.dialog_select_sort);

        mDialog.setCanceledOnTouchOutside(true);

        TextView tvSure = (TextView) dialogWindow.findViewById(R.id.tv_sure);
        TextView mTvPrice = (TextView) dialogWindow.findViewById(R.id.tv_price);
        ImageView mIvClose = (ImageView) dialogWindow.findViewById(R.id.iv_close);
        TextView mTvSelect = (TextView) dialogWindow.findViewById(R.id.tv_select);
        RecyclerView mRvType = (RecyclerView) dialogWindow.findViewById(R.id.gr_type);
        ImageView mImgHead = (ImageView) dialogWindow.findViewById(R.id.iv_user_header);

        // Closing with the X discards the selection, so the next dialog starts empty. Confirming
        // keeps it, along with the chosen text on the spec row.
        mIvClose.setOnClickListener(v -> {
            mDialog.dismiss();
            Model_Value.clear();
            name.clear();
            strName.clear();
            type = "";
            typeName = "";
            str = "";

        });
        GlideUtils.loadPic(ShopDetailActivity.this, goodsDetailsBean.getData().getPro_Info().get(0).get商品主图(), mImgHead);

        mTvPrice.setText("" + goodsDetailsBean.getData().getPro_Info().get(0).get市场价());
        // The adapter writes the running selection text into both the dialog header and the page's
        // spec row.
        RvSelectSortAdapter selectSortAdapter = new RvSelectSortAdapter(bean, mTvSelect, tvSure);
        mRvType.setAdapter(selectSortAdapter);
        mRvType.setLayoutManager(new LinearLayoutManager(this));

        tvSure.setOnClickListener(v -> {
            mDialog.dismiss();
        });

        mDialog.show();
    }

    /**
     * 选择分类商品 搭配的adpater
     */
    class RvSelectSortAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * One row per attribute group of mallProBean; all selection state is kept in the
         * activity's fields rather than in the adapter.
         */
        private MallProBean mallProBean;

        private TextView tvSure, mTvSelect;

        private RvSelectSortAdapter(MallProBean mallProBean, TextView selectView, TextView sure) {
            this.mallProBean = mallProBean;
            this.tvSure = sure;
            mTvSelect = selectView;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(ShopDetailActivity.this).inflate(R.layout.gridview_select_type, parent, false);
            ViewHolder holder = new ViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ViewHolder holder1 = (ViewHolder) holder;

            holder1.mTvTopic.setText(mallProBean.getData().get(position).getAttributeName());
            // Each row gets a new tag adapter filled with the values in list order, so a tag's
            // position equals its index in getAttributeList.
            TagAdapter mTagAdapter = new TagAdapter(ShopDetailActivity.this);

            holder1.mFlowLayout.setTagCheckedMode(1);//单选

            holder1.mFlowLayout.setAdapter(mTagAdapter);
            List<String> mList = new ArrayList<>();

            for (int i = 0; i < mallProBean.getData().get(position).getAttributeList().size(); i++) {
                mList.add((mallProBean.getData().get(position).getAttributeList().get(i)).getProduct_Attribute_Value());
            }

            mTagAdapter.onlyAddAll(mList);

            // Clearing the options on every bind means a recycled row shows no tag as selected,
            // even if one was chosen before.
            holder1.mFlowLayout.clearAllOption();
            holder1.mFlowLayout.setOnTagSelectListener((parent, selectedList) -> {

                // A non-empty list means a tag was picked. In single-choice mode only index 0 is
                // used.
                if (selectedList != null && selectedList.size() > 0) {

                    int currentPosition = selectedList.get(0);

                    String attributeName = mallProBean.getData().get(position).getAttributeName();
                    // name keeps the attribute groups in the order they were first picked, without
                    // repeats, and that order drives the joined strings built below.
                    if (!name.contains(attributeName)) {
                        name.add(attributeName);
                    }

                    int iD_text = mallProBean.getData().get(position).getAttributeList().get(currentPosition).getID();

                    // Picking again in the same group overwrites its map entry, so each group
                    // contributes one id.
                    Model_Value.put(mallProBean.getData().get(position).getAttributeName(), "" + iD_text);

                    String attributeValue = mallProBean.getData().get(position).getAttributeList().get(currentPosition).getProduct_Attribute_Value();
                    strName.put(mallProBean.getData().get(position).getAttributeName(), attributeValue);

                    Log.e("Model_Value", Model_Value + "    strName" + strName + "name" + name);

                    // type and str are rebuilt from scratch each time. Example: Color picked as
                    // Red (id 12), then Size as L (id 30), gives type "12_30_" and str "Red L".
                    // Picking Blue (id 15) later gives "15_30_" and "Blue L". The loop bounds
                    // equal name's size because both maps gain a key whenever name does.
                    type = "";
                    typeName = "";
                    str = "";
                    for (int i = 0; i < Model_Value.size(); i++) {
                        Log.e("Model_Value  i", "" + Model_Value.get(i));
                        value = Model_Value.get(name.get(i).toString());
                        if (type.equals("")) {
                            type = value + "_";
                        } else {
                            type = type + value + "_";
                        }
                    }
                    for (int i = 0; i < strName.size(); i++) {
                        typeName = strName.get(name.get(i).toString());
                        Log.e("strName", "" + attributeValue);
                        if (str.equals("")) {
                            str = typeName + "";
                        } else {
                            str = str + " " + typeName;
                        }
                        Log.e("attriName", str + " name " + attributeValue);
                    }

                    // The dialog and the page both show the joined values after the fixed prefix.
                    mTvSelect.setText("选择 " + str);
                    tvShopTaocanleixing.setText("选择 " + str);

                    for (int i = 0; i < mallProBean.getData().get(position).getAttributeList().size(); i++) {
                        mallProBean.getData().get(position).getAttributeList().get(i).getInt_state();
                    }

                } else {
                    // On deselect only type changes. "_" followed by value is removed, or type is
                    // emptied when it equals value. Example: "12_30_" with value "30" becomes
                    // "12_". The maps and name keep their entries.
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
            // The row count is the number of attribute groups in the reply.
            return mallProBean.getData().size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private TextView mTvTopic;
            private FlowTagLayout mFlowLayout;

            public ViewHolder(View itemView) {
                super(itemView);
                AutoUtils.auto(itemView);
                mTvTopic = (TextView) itemView.findViewById(R.id.tv_topic);
                mFlowLayout = (FlowTagLayout) itemView.findViewById(R.id.flowLayout);

            }
        }
    }

    /**
     * Id of the last group in name order after the latest rebuild; the deselect branch removes it
     * from type.
     */
    private String value = "";

    /**
     * 选择的商品分类
     */
    private Map<String, String> Model_Value = new HashMap<>();
    /**
     * Attribute group names in first-picked order; they set the order of type and str.
     */
    private List<String> name = new ArrayList<>();
    /**
     * The chosen display value for each attribute group.
     */
    private Map<String, String> strName = new HashMap<>();

    /**
     * Chosen ids, each followed by "_".
     */
    private String type = "";
    /**
     * Chosen values joined by single spaces.
     */
    private String str = "";
    private String typeName = "";

    /**
     * 展示产品参数
     */
    private void showProductParams() {
        // Opens a bottom sheet listing the parameter name and remark pairs of goodsDetailsBean, so
        // it expects initData to have succeeded. Sure and close both just dismiss it.
        Dialog mDialog = new Dialog(ShopDetailActivity.this, R.style.dialogStyle);
        Window dialogWindow = mDialog.getWindow();
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;

        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        dialogWindow.setAttributes(lp);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = dialogWindow;
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.themecolor));
        }
        dialogWindow.setContentView(R.layout.dialog_product_params);
        mDialog.setCanceledOnTouchOutside(true);
        ImageView mIvClose = (ImageView) dialogWindow.findViewById(R.id.iv_close);
        TextView mTvSure = (TextView) dialogWindow.findViewById(R.id.tv_sure);
        RecyclerView mRvProdectParams = (RecyclerView) dialogWindow.findViewById(R.id.rv_product_params);

        mTvSure.setOnClickListener(v -> {
            mDialog.dismiss();

        });
        mIvClose.setOnClickListener(v -> mDialog.dismiss());
        mRvProdectParams.setAdapter(new RvProdecuParamsAdapter());
        mRvProdectParams.setLayoutManager(new LinearLayoutManager(this));
        mDialog.show();
    }

    /**
     * Reads getProParameter() from goodsDetailsBean on every bind and count call, so it always
     * shows the currently stored product data.
     */
    class RvProdecuParamsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(ShopDetailActivity.this).inflate(R.layout.recycler_item_product_params, parent, false);
            ViewHolder holder = new ViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ViewHolder holder1 = (ViewHolder) holder;
            holder1.mTvProdect.setText(goodsDetailsBean.getData().getProParameter().get(position).getName());
            holder1.mTvParams.setText(goodsDetailsBean.getData().getProParameter().get(position).getRemark());


        }

        @Override
        public int getItemCount() {
            return goodsDetailsBean.getData().getProParameter().size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private TextView mTvProdect;
            private TextView mTvParams;

            public ViewHolder(View itemView) {
                super(itemView);
                AutoUtils.auto(itemView);
                mTvProdect = (TextView) itemView.findViewById(R.id.tv_prodect);
                mTvParams = (TextView) itemView.findViewById(R.id.tv_params);

            }
        }
    }

    /**
     * Shows one service label per entry, using the text from getClass_Name.
     */
    class RvProServerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<GoodsDetailsBean.DataBean.ProServiceBean> proService;

        private RvProServerAdapter(List<GoodsDetailsBean.DataBean.ProServiceBean> proService) {
            this.proService = proService;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(ShopDetailActivity.this).inflate(R.layout.item_pro_server, parent, false);
            ViewHolder holder = new ViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ViewHolder holder1 = (ViewHolder) holder;
            GoodsDetailsBean.DataBean.ProServiceBean proServiceBean = proService.get(position);
            holder1.tvLableName.setText(proServiceBean.getClass_Name());
        }

        @Override
        public int getItemCount() {
            return proService.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private TextView tvLableName;

            public ViewHolder(View itemView) {
                super(itemView);
                AutoUtils.auto(itemView);
                tvLableName = (TextView) itemView.findViewById(R.id.tv_lable_name);

            }
        }
    }

    /**
     * Recommended products, each with name, market price, sold count and main image. An entry with
     * ID 0 hides its texts and ignores taps. Any other entry opens ShopDetailActivity with that
     * id, which onCreate forwards to SafShopDetailNewActivity.
     */
    class RvProRecomonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<GoodsDetailsBean.DataBean.ProRecommendBean> proService;

        private RvProRecomonAdapter(List<GoodsDetailsBean.DataBean.ProRecommendBean> proService) {
            this.proService = proService;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(ShopDetailActivity.this).inflate(R.layout.item_pro_recomod, parent, false);
            ViewHolder holder = new ViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ViewHolder holder1 = (ViewHolder) holder;
            GoodsDetailsBean.DataBean.ProRecommendBean proRecommendBean = proService.get(position);
            holder1.tvShopname.setText(proRecommendBean.get商品名称());
            holder1.tvPrice.setText("￥ " + proRecommendBean.get市场价());
            holder1.tvShopnum.setText("已售" + proRecommendBean.getInt_sell());

            if (proRecommendBean.getID() == 0) {
                holder1.tvShopname.setVisibility(View.GONE);
                holder1.tvPrice.setVisibility(View.GONE);
                holder1.tvShopnum.setVisibility(View.GONE);
            }
            // Glide loads the image even for ID 0 entries, so those tiles show only a picture.
            GlideUtils.loadPic(ShopDetailActivity.this, proRecommendBean.get商品主图(), holder1.ivShop);
            holder1.rlItem.setOnClickListener(v -> {
                if (proRecommendBean.getID() != 0) {
                    startActivity(new Intent(ShopDetailActivity.this, ShopDetailActivity.class).putExtra("id", "" + proRecommendBean.getID()));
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

            public ViewHolder(View itemView) {
                super(itemView);
                AutoUtils.auto(itemView);
                rlItem = (AutoRelativeLayout) itemView.findViewById(R.id.rl_item);
                ivShop = (ImageView) itemView.findViewById(R.id.iv_shop);
                tvShopname = (TextView) itemView.findViewById(R.id.tv_shopname);
                tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
                tvShopnum = (TextView) itemView.findViewById(R.id.tv_shopnum);

            }
        }
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
     * needed. An empty shop phone shows a toast instead. With no shop info loaded yet, the method
     * returns at once.
     */
    private void toCallPhone() {
        if (shopInfoBean == null) return;
        String userPhone = shopInfoBean.getShop_tel();
        //用intent启动拨打电话
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + userPhone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (userPhone.equals("")) {
            Log.e("CustomerDetails", "获取用户手机号失败");
            ToastUtils.showToast(ShopDetailActivity.this, "获取用户手机号失败");
        } else {
            startActivity(intent);
        }
    }

    private void toSendMessage() {
        if (shopInfoBean == null) return;
        shopInfoBean.getMember_ID_Parent();
    }

    private void toAudioCall() {
        if (shopInfoBean == null) return;
        shopInfoBean.getMember_ID_Parent();
    }

    /**
     * 关注
     *
     * @param map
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
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * Follow state taken from the shop info: 1 means followed, 0 not followed. It is 0 until data
     * arrives.
     */
    private int isAttention;
    /**
     * First shop entry of the ProInfo reply, or null until then; the call, message and shop
     * handlers check for null.
     */
    private GoodsDetailsBean.DataBean.ShopInfoBean shopInfoBean;

    /**
     * Binds the detail layout's views. The follow button starts hidden and the seller block
     * visible, then initPresentSales binds the seller slots.
     */
    private void initView() {
        scorll = (ScrollView) findViewById(R.id.scorll);
        linContent = (AutoLinearLayout) findViewById(R.id.lin_content);
        viewLbt = (FrameLayout) findViewById(R.id.view_lbt);
        tvShopName = (TextView) findViewById(R.id.tv_shop_name);
        tvShopPrice = (TextView) findViewById(R.id.tv_shop_price);
        lin_bottom = (AutoLinearLayout) findViewById(R.id.lin_bottom);//底标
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
        ivAddflow.setVisibility(View.GONE);
        ivShop = (ImageView) findViewById(R.id.iv_shop);
        tvAllGoods = (TextView) findViewById(R.id.tv_all_goods);
        tvAllGoodsNumber = (TextView) findViewById(R.id.tv_all_goods_number);
        tvFlowPeople = (TextView) findViewById(R.id.tv_flow_people);
        tvFlowPeopleNumber = (TextView) findViewById(R.id.tv_flow_people_number);
        tvAllScore = (TextView) findViewById(R.id.tv_all_score);
        tvAllScoreNumber = (TextView) findViewById(R.id.tv_all_score_number);
        rvTuijian = (RecyclerView) findViewById(R.id.rv_tuijian);
        webContent = (WebView) findViewById(R.id.web_content);
        viewZtl = findViewById(R.id.view_ztl);
        tvTransparent = (TextView) findViewById(R.id.tv_transparent);
        relativeTitle = (AutoRelativeLayout) findViewById(R.id.relative_title);
        imgBack = (ImageView) findViewById(R.id.img_back);
        imgShare = (ImageView) findViewById(R.id.img_share);
        imgPur = (ImageView) findViewById(R.id.img_pur);
        tvPurCount = (TextView) findViewById(R.id.iv_pur_count);
        img_dialog1 = (ImageView) findViewById(R.id.img_dialog1);
        rl_comment = (AutoRelativeLayout) findViewById(R.id.rl_comment);
        tv_tuijian = (TextView) findViewById(R.id.tv_tuijian);

        tv_phone_consult = (TextView) findViewById(R.id.tv_phone_consult);
        img_sms = (ImageView) findViewById(R.id.img_sms);
        img_audio = (ImageView) findViewById(R.id.img_audio);
        img_phone = (ImageView) findViewById(R.id.img_phone);
        mContact = (ContactWayView) findViewById(R.id.contact);
        rl_shop_item = (AutoRelativeLayout) findViewById(R.id.rl_shop_item);

        include_present_sales = findViewById(R.id.include_present_sales);
        include_present_sales.setVisibility(View.VISIBLE);//开始时显示，没有销售数据时隐藏
        initPresentSales();
    }

    /**
     * Binds both seller layouts and collects the six head views and six name views into
     * index-matched lists for initMulti.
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
     * 显示多个销售
     **/
    private void initMulti(final List<CreatorListBean.Data> mData) {
        // Switches to the multi-seller row. All six slots are hidden first, then slot i is shown
        // for entry i with its head, real name and a tap that opens that member's profile. There
        // must be no more entries than the six slots, which is what the PageSize of 6 in
        // get_Product_MemberList asks for.
        mLinearSingle.setVisibility(View.GONE);
        mLinearMulti.setVisibility(View.VISIBLE);
        mLinearMultiName.setVisibility(View.VISIBLE);
        for (int i = 0; i < mListImaHead.size(); i++) {
            mListImaHead.get(i).setVisibility(View.GONE);
            mListTvName.get(i).setVisibility(View.GONE);
        }
        for (int i = 0; i < mData.size(); i++) {
            mListImaHead.get(i).setVisibility(View.VISIBLE);
            mListTvName.get(i).setVisibility(View.VISIBLE);
            GlideUtils.loadHead(this, mData.get(i).getHeadimgurl(), mListImaHead.get(i));
            mListTvName.get(i).setText("" + mData.get(i).getRealName());
            // A final copy of i is needed because the lambda cannot capture the changing loop
            // variable.
            final int mViewPos = i;
            mListImaHead.get(i).setOnClickListener(v -> {
                startActivity(new Intent(this, PersonalDetailsActivity.class).putExtra("memberid", "" + mData.get(mViewPos).getID()));
            });

        }
        // With at least one entry, the more button appears and opens the full seller list for this
        // product.
        if (mData.size() > 0) {
            mImgSanGeDian.setVisibility(View.VISIBLE);
            mImgSanGeDian.setOnClickListener(v -> {
                //所有销售列表
                Log.e("所有创客列表", "点击创客商城的创客");
                CreatorListActivity.start(this, "", "0", id + "", "该商品的销售");
            });
        } else {
            mImgSanGeDian.setVisibility(View.GONE);
        }

    }

    /**
     * 单个销售
     **/
    private void initSingle(final GoodsDetailsBean.DataBean.PerListBean bean) {
        // Shows one seller in the single layout with head and real name. The mall icon opens that
        // seller's shop, using mAccountIdAdmin and the seller's Member_ID.
        mLinearSingle.setVisibility(View.VISIBLE);
        mLinearMulti.setVisibility(View.GONE);
        mLinearMultiName.setVisibility(View.GONE);
        GlideUtils.loadHead(this, bean.getHeadimgurl(), mImgSalesHead);
        mTvSalesName.setText(bean.getRealName());
        mIvConact.setOnClickListener(v -> {
        });

        mIvMall.setOnClickListener(v -> {//点击创客商城跳转到单个卖家的创客商城
            startActivity(new Intent(this, CreatorShopActivity.class).putExtra("mAccountIdAdmin", "" + mAccountIdAdmin).putExtra("id", "" + bean.getMember_ID()));

        });

    }

    @Override
    public void onBackPressed() {
        // Same exit rule as the back icon: only flags exactly equal to FLAG_ACTIVITY_NEW_TASK
        // reopen the main screen before finishing.
        if (getIntent().getFlags() == Intent.FLAG_ACTIVITY_NEW_TASK) {
            startActivity(new Intent(this, NewMainActivity.class));
        }
        finish();
    }

    /**
     * 获取当前经纬度
     */
    private void getLocation() {
        // The client is created only once. One-shot, high-accuracy mode makes AMap deliver a
        // single fix, whose latitude and longitude are stored as strings before the seller list is
        // requested.
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            mlocationClient.setLocationListener(aMapLocation -> {
                Log.e("TAGresponse", "aMapLocation.getCity()" + aMapLocation.getCity());
                mLatitude = aMapLocation.getLatitude() + "";
                mLongitude = aMapLocation.getLongitude() + "";
                get_Product_MemberList();

            });
            mLocationOption.setOnceLocation(true);//只定位一次
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//高精度模式
//设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();

        }
    }

    /**
     * 让内容中的图片宽度自适应
     *
     * @param content
     * @return
     */
    protected String getNewContent(String content) {
        // Every img is forced to full width with auto height. The final replace turns escaped
        // angle brackets back into markup, e.g. "&lt;b&gt;" becomes "<b>".
        Document doc = Jsoup.parse(content);

        // Jsoup.parse wraps the fragment in a full html, head and body document, so the returned
        // string is a complete page.
        org.jsoup.select.Elements pngs = doc.getElementsByTag("img");

        for (int i = 0; i < pngs.size(); i++) {
            Element element = pngs.get(i);
            element.attr("width", "100%").attr("height", "auto");
        }
        return doc.toString().replaceAll("&lt;", "<").replaceAll("&gt;", ">");

    }

    /**
     * Does nothing when no spinner has been created yet.
     */
    private void dismissProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    private void showProgressDialog() {
        // A new dialog is made on each call. Back cancels it, but touches outside it do not.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setMessage(getString(R.string.shareing));
        mProgressDialog.show();
    }

    /**
     * 查看大图
     *
     * @param index   当前图片的索引
     * @param urllist 列表
     */
    protected void imageBrower(int index, ArrayList<String> urllist) {
        // Hands the full URL list and the start index to ImagePagerActivity under image_urls and
        // image_index.
        Intent intent = new Intent(ShopDetailActivity.this, ImagePagerActivity.class);
        intent.putExtra("image_urls", urllist);
        intent.putExtra("image_index", index);
        startActivity(intent);
    }

    /**
     * 轮播图每5秒自动翻页
     */
    class MyThread extends Thread {
        @Override
        public void run() {
            // Posts the current page index, sleeps five seconds, then advances p. The first post
            // therefore shows the current page at once, and each later one moves one page on: p 0
            // is shown immediately, 1 after 5 s, 2 after 10 s. The loop runs while isStart stays
            // true, and an interrupt during sleep is logged without ending the loop.
            super.run();
            while (isStart) {
                Message message = new Message();
                message.what = 1;
                message.obj = p;
                mHandler.sendMessage(message);
                try {
                    Thread.sleep(5000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                p++;
            }
        }
    }
}
