/*
 * Hands every launch straight to SafTailDetailsActivity, passing on the incoming "id" extra, and
 * then closes itself. The rest of the class builds a shop detail page as a chain of calls.
 * getAccountInfo loads the shop record into mBeanTailDetails and then either opens a redirect web
 * page or runs setViewpagerAdapter and initShopDetails. initShopDetails fills the header, requests
 * the channel list that becomes the tabbed fragment pager, and builds an image carousel that
 * MyThread advances through mHandler, sharing the page counter p with the carousel's page
 * listener. Scroll callbacks fade the title bar, swap between two copies of the tab strip and ask
 * the selected fragment to load more, while click handlers cover sharing, following, dialing,
 * navigation and adding comments.
 */
package com.lanteria.app.activity.newratail;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.GDNavigationActivity;
import com.lanteria.app.activity.ShopGoodsWebActivity;
import com.lanteria.app.activity.brvah.CustomLoadMoreView;
import com.lanteria.app.activity.brvah.MyFansActivity;
import com.lanteria.app.activity.brvah.MyFollowActivity;
import com.lanteria.app.activity.loginactivity.NewLoginActivity;
import com.lanteria.app.activity.shop.HisShopActivity;
import com.lanteria.app.adapter.TailLbtAdapter;
import com.lanteria.app.adapter.TailMpAdapter;
import com.lanteria.app.adapter.TailShopAdapter;
import com.lanteria.app.adapter.TailTgAdapter;
import com.lanteria.app.adapter.TailYdAdapter;
import com.lanteria.app.adapter.TailYhqAdapter;
import com.lanteria.app.adapter.newretail.ShopRvAdapter;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.fragment.CenterFragmentForTailDetails;
import com.lanteria.app.fragment.TailShopCommentsFragment;
import com.lanteria.app.moudel.RequestParams;
import com.lanteria.app.moudel.Status;
import com.lanteria.app.moudel.TailDetailsBean;
import com.lanteria.app.moudel.TailDetailsTabBean;
import com.lanteria.app.moudel.TailTotalBean;
import com.lanteria.app.utils.AppUtils;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.ToastUtils;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.lanteria.app.v2.activity.PersonalDetailsActivity;
import com.lanteria.app.widget.ContactWayView;
import com.lanteria.app.widget.MyScrollview;
import com.lanteria.app.widget.MyViewPager;
import com.lanteria.app.widget.RatingBar;
import com.lanteria.app.widget.SmartTabLayout;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class TailDetailsActivity extends BaseActivity implements View.OnClickListener, MyScrollview.ISmartScrollChangedListener, ViewPager.OnPageChangeListener {
    private AutoLinearLayout linear_sp, lin_address, lin_phone, lin_time, lin_buiness;
    private TextView tv_biaoyu;
    private RecyclerView recycler_sp;
    /**
     * Carousel indicator images, one per picture, created by creatTag and restyled by the
     * carousel's onPageSelected.
     */
    private ImageView[] tag;
    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, so
     * messages posted by MyThread are handled there and can move the ViewPager. A message with
     * what == 1 carries the target carousel page index in obj; other codes are ignored.
     */
    private final Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                int who = (int) msg.obj;
                mLbtVp.setCurrentItem(who);
            }
        }

    };
    private final String TAG = "TAG";
    private MyScrollview mScrollTail;
    private FrameLayout mViewLbt;
    private AutoRelativeLayout mLbtRl;
    private SmartTabLayout mTabTitle, mTabTitle1;
    private TailShopAdapter mAdapterPager;
    private List<Fragment> mListFragment;
    private ArrayList<String> mListTabTitles;
    private TextView mTvShopName;
    private RatingBar mRatingShop;
    private TextView mTvAveragePrice;
    private TextView mTvShopAddress;
    private TextView mTvShopPhone;
    private TextView mTvShopSaleTime;
    private TextView mTvMainBusiness;
    private TextView mTvPayMoney;
    private TextView mTvTakeOut;
    private ViewPager mLbtVp;
    private LinearLayout mLbtLlTag;
    /**
     * Carousel page counter written by MyThread after each tick and by the carousel's
     * onPageSelected, so a manual swipe makes the automatic sequence continue from the swiped-to
     * page.
     */
    private int p = 0;
    /**
     * Loop condition for MyThread; it is set to true just before the thread is started.
     */
    private boolean isStart = false;
    /**
     * Shop id sent as ID or Account_ID in the shop requests and passed to child screens and
     * fragments; it starts empty.
     */
    public String mShopId = "";
    public boolean flag = false;
    /**
     * Minimum gap in milliseconds between two accepted load-more calls in onScrolledToBottom.
     */
    private final long MIN_CLICK_DELAY_TIME = 5000;
    private TextView mTvTg;
    private RecyclerView mRecyclerTg;
    private TextView mTvMoreTg;
    /**
     * True while the service list is collapsed to its first two items; the tv_more_tg click
     * toggles it.
     */
    private boolean flagMoreTg = true;
    private TailTgAdapter mAdapterTg;
    /**
     * Full service list as received; the adapter may be given only a view of its first two
     * entries.
     */
    private ArrayList<TailTotalBean.Data3Bean> mListTg;
    private ArrayList<String> mListLbtPic;
    private MyViewPager mVpTail;
    private TextView mTvTransparent;
    private TextView mTvYd;
    private TextView mTvMoreYd;
    private RecyclerView mRecyclerYd;
    private ArrayList<TailTotalBean.Data4> mListYd;
    private TailYdAdapter mAdapterYd;
    /**
     * True while the reservation list is collapsed to its first two items; the tv_more_yd click
     * toggles it.
     */
    private boolean flagMoreYd = true;
    private TextView mTvMp;
    private RecyclerView mRecyclerMp;
    private ArrayList<TailTotalBean.Data5> mListMp;
    private TailMpAdapter mAdapterMp;
    private TextView mTvYhq;
    private RecyclerView mRecyclerYhq;
    private ArrayList<TailTotalBean.Data7Bean> mListYhq;
    private TailYhqAdapter mAdapterYhq;
    private ImageView mImgBack;
    private ImageView mImgMore;
    private ImageView mImgCollect;
    private ImageView mImgShare;
    private ContactWayView mContact;
    private TextView mTvPhoneConsult;
    private String userId = "";
    /**
     * Owner member id from the shop record, copied into each channel fragment's "memberId"
     * argument.
     */
    private String mShopMemberId = "";
    private ProgressDialog mProgressDialog;
    /**
     * Index of the pager page last reported by onPageSelected; onScrolledToBottom uses it to pick
     * which fragment loads more.
     */
    private int mSelectPage = 0;
    /**
     * Request code for AddTailCommentActivity; onActivityResult refreshes the comments page when
     * it returns RESULT_OK with this code.
     */
    private final int ADD_COMMENTS = 3001;
    private AutoLinearLayout mLinearYhq;
    private AutoLinearLayout mLinearMp;
    private AutoLinearLayout mLinearTg;
    private AutoLinearLayout mLinearYd;
    private ShopRvAdapter shopRvAdapter;
    private ImageView ivTdsc;
    /**
     * Shop record from GetAccountInfo. Its first data entry is read by the header, the comments
     * tab, sharing, following, dialing and navigation. toLocation and toCallPhone return early
     * while it is null, and the other readers run only after it is loaded.
     */
    private TailDetailsBean mBeanTailDetails;
    private FrameLayout mFlTab, mFlTab1;
    private ImageView ivHisHome, ivGuanZhu, ivEnter;
    private TextView tvHisHomeName;
    /**
     * Follow state of the shop owner parsed from IsAttention, with 1 for followed and 0 for not.
     * toAttention picks add or delete from it, and concernOrNot flips it on success.
     */
    private int mIsAttention = 0;
    /**
     * Counts the image views created by getImageFromNet; when it equals the number of carousel
     * pictures, the adapter and indicators are built.
     */
    private int mPicNumber = 0;
    /**
     * Carousel page views in the same order as mListLbtPic, handed to TailLbtAdapter once all are
     * created.
     */
    private ArrayList<ImageView> data;
    private AutoRelativeLayout rlHisHome;
    /**
     * Starts SafTailDetailsActivity with the same "id" extra and finishes right away, so this
     * activity closes as soon as the other one is launched.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(
                new Intent(this,SafTailDetailsActivity.class)
                        .putExtra("id",getIntent().getStringExtra("id")));
        finish();
    }

    /**
     * Binds the page views by id. The tab layout is inflated twice, once into mFlTab inside the
     * scrolling content and once into mFlTab1. The scroll listener can then show the second copy
     * as a pinned strip once the first nears the top, and getAccountChannelList binds both copies
     * to mVpTail.
     */
    private void initViews() {
        mScrollTail = (MyScrollview) findViewById(R.id.scroll_tail);//滚动监听
        mViewLbt = (FrameLayout) findViewById(R.id.view_lbt);//轮播图
        mTvShopName = (TextView) findViewById(R.id.tv_shop_name);//店铺名
        mRatingShop = (RatingBar) findViewById(R.id.rating_shop);//店铺星级评分
        mTvAveragePrice = (TextView) findViewById(R.id.tv_average_price);//人均
        mTvShopAddress = (TextView) findViewById(R.id.tv_shop_address);//地址
        mTvShopPhone = (TextView) findViewById(R.id.tv_shop_phone);//电话
        mTvShopSaleTime = (TextView) findViewById(R.id.tv_shop_sale_time);//营业时间
        mTvMainBusiness = (TextView) findViewById(R.id.tv_main_business);//主营业务
        mTvPayMoney = (TextView) findViewById(R.id.tv_pay_money);//买单
        mTvTakeOut = (TextView) findViewById(R.id.tv_take_out);//外卖
        mLinearTg = (AutoLinearLayout) findViewById(R.id.linear_tg);//服务外层框
        mTvTg = (TextView) findViewById(R.id.tv_tg);//服务标题
        mRecyclerTg = (RecyclerView) findViewById(R.id.recycler_tg);//服务RV
        mTvMoreTg = (TextView) findViewById(R.id.tv_more_tg);//服务查看更多按钮
        mLinearYd = (AutoLinearLayout) findViewById(R.id.linear_yd);//预定
        mTvYd = (TextView) findViewById(R.id.tv_yd);//预定标题
        mRecyclerYd = (RecyclerView) findViewById(R.id.recycler_yd);//预定RV
        mTvMoreYd = (TextView) findViewById(R.id.tv_more_yd);//预定查看更多按钮
        mLinearMp = (AutoLinearLayout) findViewById(R.id.linear_mp);//门票
        mTvMp = (TextView) findViewById(R.id.tv_mp);//门票标题
        mRecyclerMp = (RecyclerView) findViewById(R.id.recycler_mp);//门票rv
        mLinearYhq = (AutoLinearLayout) findViewById(R.id.linear_yhq);//优惠券
        mTvYhq = (TextView) findViewById(R.id.tv_yhq);//优惠券标题
        mRecyclerYhq = (RecyclerView) findViewById(R.id.recycler_yhq);//优惠券RV
        mVpTail = (MyViewPager) findViewById(R.id.vp_tail);

        mImgBack = (ImageView) findViewById(R.id.img_back);//返回
        mImgMore = (ImageView) findViewById(R.id.img_more);//更多
        mImgCollect = (ImageView) findViewById(R.id.img_collect);//收藏
        mImgShare = (ImageView) findViewById(R.id.img_share);//分享
        mContact = (ContactWayView) findViewById(R.id.contact);

        mTvPhoneConsult = (TextView) findViewById(R.id.tv_phone_consult);//评价入口
        //特惠商品
        linear_sp = findViewById(R.id.linear_sp);
        lin_address = findViewById(R.id.lin_address);
        lin_phone = findViewById(R.id.lin_phone);
        lin_time = findViewById(R.id.lin_time);
        lin_buiness = findViewById(R.id.lin_buiness);
        tv_biaoyu = findViewById(R.id.tv_biaoyu);
        recycler_sp = findViewById(R.id.recycler_sp);
        TextView tv_ckgd = findViewById(R.id.tv_ckgd);

        ivHisHome = findViewById(R.id.btn_his_home);
        tvHisHomeName = findViewById(R.id.tv_homeName);
        ivGuanZhu = findViewById(R.id.btn_gz);
        ivTdsc = findViewById(R.id.btn_tdsc);
        rlHisHome = findViewById(R.id.rl_his_home);
        ivEnter = findViewById(R.id.ivEnter);

        mFlTab = (FrameLayout) findViewById(R.id.fl_tab);//滑动前title外层框
        mFlTab1 = (FrameLayout) findViewById(R.id.fl_tab1);//滑动后title外层框

        View titleBeforeScroll = LayoutInflater.from(this).inflate(R.layout.demo_basic_title_offset_auto_center, mFlTab, false);//滑动前title视图
        mFlTab.addView(titleBeforeScroll);
        View titleAfterScroll = LayoutInflater.from(this).inflate(R.layout.demo_basic_title_offset_auto_center, mFlTab1, false);//滑动后title视图
        mFlTab1.addView(titleAfterScroll);

        mTabTitle = titleBeforeScroll.findViewById(R.id.viewpagertab);
        mTabTitle1 = titleAfterScroll.findViewById(R.id.viewpagertab);

        // Both copies hide their add-tab button, so the strips show only the tabs built from the
        // channel list plus the comments page.
        titleBeforeScroll.findViewById(R.id.iv_addtab).setVisibility(View.GONE);
        titleAfterScroll.findViewById(R.id.iv_addtab).setVisibility(View.GONE);

        mTabTitle.setDividerColors(getResources().getColor(R.color.white));
        mTabTitle1.setDividerColors(getResources().getColor(R.color.white));

        mViewZtl = findViewById(R.id.view_ztl);
        mTvTransparent = (TextView) findViewById(R.id.tv_transparent);
        // tv_ckgd is only a local view; this listener opens HisShopActivity with the shop id under
        // "mAccountIdAdmin", the same target as btn_tdsc in onClick.
        tv_ckgd.setOnClickListener(v->startActivity(new Intent(this,HisShopActivity.class).putExtra("mAccountIdAdmin", mShopId)));//进入该商户的商铺

    }

    /**
     * Creates the four product lists and their adapters up front and empty, so getAccountProducts
     * can fill them later with setNewData. Services and reservations scroll vertically, tickets
     * and coupons horizontally, and each adapter gets a CustomLoadMoreView footer.
     */
    private void setAdapters() {
        mListTg = new ArrayList<>();
        // TailTgAdapter receives the mShopId string held at this moment; reassigning the field
        // later does not change the reference it was given.
        mAdapterTg = new TailTgAdapter(R.layout.recycler_item_tail_tg, this, mShopId);
        mAdapterTg.setLoadMoreView(new CustomLoadMoreView());//设置自定义加载动画样式

        mRecyclerTg.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerTg.setAdapter(mAdapterTg);
        mListYd = new ArrayList<>();
        mAdapterYd = new TailYdAdapter(R.layout.recycler_item_tail_yd, this);
        mAdapterYd.setLoadMoreView(new CustomLoadMoreView());//设置自定义加载动画样式

        mRecyclerYd.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerYd.setAdapter(mAdapterYd);


        mListMp = new ArrayList<>();
        mAdapterMp = new TailMpAdapter(R.layout.recycler_item_tail_mp, this);
        mAdapterMp.setLoadMoreView(new CustomLoadMoreView());//设置自定义加载动画样式

        LinearLayoutManager linearLayoutManagerItem = new LinearLayoutManager(this);
        linearLayoutManagerItem.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerMp.setLayoutManager(linearLayoutManagerItem);
        mRecyclerMp.setAdapter(mAdapterMp);


        mListYhq = new ArrayList<>();
        mAdapterYhq = new TailYhqAdapter(R.layout.recycler_item_tail_yhq_new, this);

        mAdapterYhq.setLoadMoreView(new CustomLoadMoreView());//设置自定义加载动画样式

        LinearLayoutManager linearLayoutManagerItemYhq = new LinearLayoutManager(this);
        linearLayoutManagerItemYhq.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerYhq.setLayoutManager(linearLayoutManagerItemYhq);
        mRecyclerYhq.setAdapter(mAdapterYhq);
    }

    /**
     * Only allocates the empty tab title and fragment lists that getAccountChannelList fills.
     * getAccountInfo calls it before initShopDetails, which is what starts that request.
     */
    private void setViewpagerAdapter() {
        mListTabTitles = new ArrayList<>();
        mListFragment = new ArrayList<>();
    }

    /**
     * Requests the shop's channels and turns the reply into the tab pager and both tab strips.
     */
    private void getAccountChannelList() {
        try {
            RequestParams requestParams = new RequestParams(this);
            requestParams.put("OP", "GetAccountChannelList");
            requestParams.put("parentid", 0 + "");
            requestParams.put("Account_ID", "" + mShopId);
            OkHttpUtils.post().url(Constants.NewNeatail)
                    .params(requestParams).build().
                    execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.e("GetAccountChannelList", "" + e.toString());
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.e("GetAccountChannelList", "" + response);
                            try {
                                TailDetailsTabBean memberBean = new Gson().fromJson(response, TailDetailsTabBean.class);
                                // On a "200" reply, a channel with ID "0" is inserted at index 0.
                                // Then one CenterFragmentForTailDetails is built per channel, with
                                // its tab index and the channel, shop, owner, account and group
                                // ids as arguments. Example: a reply with two channels gives
                                // titles [全部, c1, c2] and fragments at indices 0 to 2.
                                if (memberBean != null && memberBean.getErrorCode().equals("200")) {
                                    Log.d("个人中心", "" + memberBean.getData().toString());
                                    TailDetailsTabBean.Data dataTab = new TailDetailsTabBean.Data();
                                    dataTab.setID("0");
                                    dataTab.setChannel_Name("全部");
                                    memberBean.getData().add(0, dataTab);
                                    for (int i = 0; i < memberBean.getData().size(); i++) {
                                        mListTabTitles.add(memberBean.getData().get(i).getChannel_Name());
                                        CenterFragmentForTailDetails centerFragmentForTailDetails = new CenterFragmentForTailDetails(mVpTail, i);
                                        Bundle bundle = new Bundle();
                                        bundle.putString("Channel_one", memberBean.getData().get(i).getID());
                                        bundle.putString("memberId", "" + mShopMemberId);
                                        bundle.putString("ShopId", "" + mShopId);
                                        bundle.putString("AccountID", "" + Constants.ACCOUNT_ID);
                                        bundle.putString("UserGroupId", "" + Constants.GROUPID);
                                        centerFragmentForTailDetails.setArguments(bundle);
                                        mListFragment.add(centerFragmentForTailDetails);
                                    }
                                }
                                // The comments tab is appended whatever the reply was, so it is
                                // always the last page. Its index is taken after its title is
                                // added, which is 3 in the example above. onActivityResult relies
                                // on this when it looks at the last fragment.
                                mListTabTitles.add("评价");
                                TailShopCommentsFragment tailShopCommentsFragment = new TailShopCommentsFragment(mVpTail, mListTabTitles.size() - 1);
                                Bundle bundleComment = new Bundle();
                                bundleComment.putString("ShopId", "" + mShopId);
                                bundleComment.putString("CommentsNum", mBeanTailDetails.getData().get(0).getInt_Comments());
                                // The comment count and score come from mBeanTailDetails, which
                                // getAccountInfo has filled before this request starts. An empty
                                // score falls back to "5" before Float.valueOf parses it.
                                bundleComment.putFloat("Score", Float.valueOf(mBeanTailDetails.getData().get(0).getInt_score().equals("") ? "5" : mBeanTailDetails.getData().get(0).getInt_score()));
                                tailShopCommentsFragment.setArguments(bundleComment);
                                mListFragment.add(tailShopCommentsFragment);
                                mAdapterPager = new TailShopAdapter(getSupportFragmentManager(), mListFragment, mListTabTitles);
                                // An offscreen limit equal to the page count keeps every fragment
                                // alive, so each tab keeps its loaded list when the user switches
                                // away. Binding both strips to the same pager keeps the in-page
                                // and pinned strips on the same tab.
                                mVpTail.setOffscreenPageLimit(mListFragment.size());
                                mVpTail.setAdapter(mAdapterPager);
                                mVpTail.addOnPageChangeListener(TailDetailsActivity.this);
                                mTabTitle.setViewPager(mVpTail);
                                mTabTitle1.setViewPager(mVpTail);
                            } catch (Resources.NotFoundException e) {
                                e.printStackTrace();
                                mAdapterPager = new TailShopAdapter(getSupportFragmentManager(), mListFragment, mListTabTitles);
                                mVpTail.setOffscreenPageLimit(mListFragment.size());
                                mVpTail.setAdapter(mAdapterPager);
                                mVpTail.addOnPageChangeListener(TailDetailsActivity.this);
                                mTabTitle.setViewPager(mVpTail);
                                mTabTitle1.setViewPager(mVpTail);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Registers click handlers and the scroll behaviour of the title bar and tab strips.
     */
    private void initListeners() {
        mImgBack.setOnClickListener(this);
        mScrollTail.setScanScrollChangedListener(this);

        //监听滑动距离
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // View.setOnScrollChangeListener exists only from API 23, hence the version check
            // around it.
            mScrollTail.setOnScrollChangeListener((View.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {

                // Without a carousel there is nothing for the title to fade over, so it stays
                // fully opaque.
                if (mViewLbt.getVisibility() == View.GONE) {//当轮播图消失时标题栏默认显示,title全部显示
                    mTvTransparent.setAlpha(1f);
                    mViewZtl.setAlpha(1f);
                } else {
                    // The title bar and the status-bar view fade in over the first 600 px of
                    // scroll: scrollY 300 gives alpha 0.5, and scrollY 600 gives 1.
                    mTvTransparent.setAlpha(scrollY / 600f);
                    mViewZtl.setAlpha(scrollY / 600f);
                }

                // Switches to the pinned strip once the in-page strip comes within 180 px of the
                // top; with mFlTab.getTop() at 900, the swap happens from scrollY 721. INVISIBLE
                // rather than GONE keeps mFlTab's space, so its getTop() and the content below
                // stay put while the strips swap.
                if (scrollY > mFlTab.getTop() - 180) {//滑动时模拟标题栏随动，点击效果显示
                    mFlTab1.setVisibility(View.VISIBLE);
                    mFlTab.setVisibility(View.INVISIBLE);

                } else {//滑动时模拟标题栏随动，点击效果隐藏
                    mFlTab1.setVisibility(View.INVISIBLE);
                    mFlTab.setVisibility(View.VISIBLE);
                }
            });
        } else {//低版本标题栏默认显示
            // Below API 23 there is no scroll hook, so the title bar is fully opaque from the
            // start.
            mTvTransparent.setAlpha(1f);
            mViewZtl.setAlpha(1f);
        }

        mImgShare.setOnClickListener(this);
        mImgCollect.setOnClickListener(this);
        mImgMore.setOnClickListener(this);
        mTvShopAddress.setOnClickListener(this);
        ivEnter.setOnClickListener(this);
        mTvShopPhone.setOnClickListener(this);
        mTvPayMoney.setOnClickListener(this);
        mTvTakeOut.setOnClickListener(this);
        mTvPhoneConsult.setOnClickListener(this);
        mTvMoreTg.setOnClickListener(this);

        mTvMoreYd.setOnClickListener(this);

        ivHisHome.setOnClickListener(this);
        tvHisHomeName.setOnClickListener(this);
        ivGuanZhu.setOnClickListener(this);
        ivGuanZhu.setVisibility(View.GONE);
        ivTdsc.setOnClickListener(this);
    }

    /**
     * Loading starts with the shop record; the channel list and the carousel follow from its
     * reply.
     */
    private void initDatas() {
        getAccountInfo();
    }


    /**
     * Status-bar backdrop view, faded together with mTvTransparent by the scroll listener.
     */
    private View mViewZtl;

    /**
     * Inflates the carousel layout, gives it parent width and content height, attaches it to
     * mViewLbt and hands over to initLbt. mLbtVp and mLbtLlTag must be bound here before initLbt
     * uses them.
     */
    private void setLbt() {
        View view = LayoutInflater.from(TailDetailsActivity.this).inflate(R.layout.tail_lbt, null);
        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        mLbtRl = (AutoRelativeLayout) view.findViewById(R.id.rl);
        mLbtVp = (ViewPager) view.findViewById(R.id.vp);
        mLbtLlTag = (LinearLayout) view.findViewById(R.id.ll_tag);
        mViewLbt.addView(view);
        initLbt();
    }

    /**
     * Loads the shop record for mShopId. It sends the logged-in member and parent ids from
     * preferences, which are empty strings when nobody is logged in.
     */
    private void getAccountInfo() {
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> map = new HashMap<>();
        map.put("OP", "GetAccountInfo");
        map.put("user_Group_ID", Constants.GROUPID + "");
        map.put("Account_ID", Constants.ACCOUNT_ID + "");
        map.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", "") + "");
        map.put("Member_ID_Parent", SPUtils.getPrefString(getApplicationContext(), "PARENT_ID", "") + "");
        map.put("ID", mShopId);
        // A country code of "CN" sends lang "zh" and any other sends "en"; the trailing + ""
        // attaches only to "en" and changes nothing.
        map.put("lang", getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en" + "");
        map.put("APPType", "android");
        map.put("PlantType", "1");
        netModel.postNetValue(Constants.NewNeatail, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String value) {
                Log.e("getAccountInfo", "" + value);
                // The reply counts only with errorCode "200" and a data list, and its first entry
                // is taken as the shop.
                mBeanTailDetails = new Gson().fromJson(value, TailDetailsBean.class);
                if (mBeanTailDetails.getErrorCode().equals("200") && mBeanTailDetails.getData() != null) {
                    // A non-empty redirect URL opens the shop in ShopGoodsWebActivity with an
                    // empty title and closes this activity. Otherwise the native page is built,
                    // with the tab lists allocated before initShopDetails starts the channel
                    // request that fills them.
                    if (mBeanTailDetails.getData().get(0).getSite_web_URL_GoTo() != null
                            && !mBeanTailDetails.getData().get(0).getSite_web_URL_GoTo().equals("")) {//网页
                        startActivity(new Intent(TailDetailsActivity.this, ShopGoodsWebActivity.class).putExtra("WEB_TITLE", "")
                                .putExtra("GOODS_SHOP_URL", mBeanTailDetails.getData().get(0).getSite_web_URL_GoTo() + ""));
                        TailDetailsActivity.this.finish();
                    } else {//商品
                        setViewpagerAdapter();
                        initShopDetails();
                    }
                }

            }

            @Override
            public void onError(String error) {
                Log.e("getAccountInfo", "" + error);
            }
        }, this);
    }


    /**
     * Loads the shop's product groups of the given type and shows each group's section only when
     * it has items. Each list is appended to with addAll rather than replaced, so every call adds
     * to what the list already holds.
     */
    private void getAccountProducts(String goodsId, String typeNo) {
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> map = new HashMap<>();
        map.put("OP", "GetAccountProducts");
        map.put("ID", mShopId);
        map.put("type", typeNo);
        map.put("user_Group_ID", Constants.GROUPID + "");
        map.put("Account_ID", Constants.ACCOUNT_ID + "");
        map.put("lang", getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en" + "");
        map.put("APPType", "android");
        map.put("PlantType", "1");
        netModel.postNetValue(Constants.NewNeatail, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String value) {
                Log.e("getAccountProducts", "" + value);
                try {
                    TailTotalBean tailTotalBean = new Gson().fromJson(value, TailTotalBean.class);
                    if (tailTotalBean.getErrorCode().equals("200")) {
                        // 推荐商品
                        List<TailTotalBean.Data2> data2 = tailTotalBean.getData2();
                        // Recommended goods get a new horizontal ShopRvAdapter on each reply; an
                        // empty list hides the whole section.
                        if (data2.size() > 0) {
                            linear_sp.setVisibility(View.VISIBLE);
                            shopRvAdapter = new ShopRvAdapter(data2, TailDetailsActivity.this, mShopId);
                            recycler_sp.setAdapter(shopRvAdapter);
                            recycler_sp.setLayoutManager(new LinearLayoutManager(TailDetailsActivity.this, LinearLayoutManager.HORIZONTAL, false));
                        } else {
                            linear_sp.setVisibility(View.GONE);
                        }
                        //  推广服务
                        mListTg.addAll(tailTotalBean.getData3());
                        // When there are more than two services, only the first two are shown and
                        // the rest are counted on tv_more_tg. Example: 5 services give a two-item
                        // list and the label "其他" + 3 + "个服务"; exactly 2 give the full list and no
                        // button.
                        int num = 2;
                        int numTg = mListTg.size() - num;
                        // 超过2项时只显示前2项
                        if (numTg > 0) {
                            mAdapterTg.setNewData(mListTg.subList(0, num));
                            mTvMoreTg.setText("其他" + numTg + "个服务");
                            mTvMoreTg.setVisibility(View.VISIBLE);
                        } else {
                            mAdapterTg.setNewData(mListTg);
                            mTvMoreTg.setVisibility(View.GONE);
                        }
                        if (mListTg.size() == 0) {
                            mLinearTg.setVisibility(View.GONE);
                        } else {
                            mLinearTg.setVisibility(View.VISIBLE);
                            // The header count is the first item's RecordCount rather than the
                            // size of the local list.
                            mTvTg.setText("服务（" + mListTg.get(0).getRecordCount() + "个服务）");
                        }

                        //预定部分
                        mListYd.addAll(tailTotalBean.getData4());//预定
                        // Same two-item rule as services: 4 reservations show 2 and label the
                        // other 2.
                        int numYd = 2;
                        final int num1Yd = mListYd.size() - numYd;
                        if (num1Yd > 0) {
                            //更多显示选项
                            mTvMoreYd.setText("其他" + num1Yd + "个预定");
                            mTvMoreYd.setVisibility(View.VISIBLE);
                            mAdapterYd.setNewData(mListYd.subList(0, numYd));
                        } else {
                            mTvMoreYd.setVisibility(View.GONE);
                            mAdapterYd.setNewData(mListYd);
                        }
                        if (mListYd.size() == 0) {
                            mLinearYd.setVisibility(View.GONE);
                        } else {
                            mLinearYd.setVisibility(View.VISIBLE);
                            mTvYd.setText("预定（" + mListYd.get(0).getRecordCount() + "个预定）");
                        }
                        //门票部分
                        mListMp.addAll(tailTotalBean.getData5());
                        mAdapterMp.setNewData(mListMp);//门票
                        if (mListMp.size() == 0) {
                            mLinearMp.setVisibility(View.GONE);
                        } else {
                            mLinearMp.setVisibility(View.VISIBLE);
                            mTvMp.setText("门票（" + mListMp.get(0).getRecordCount() + "个门票）");
                        }
                        //优惠券部分
                        mListYhq.addAll(tailTotalBean.getData7());//优惠券
                        mAdapterYhq.setNewData(mListYhq);

                        if (mListYhq.size() == 0) {
                            mLinearYhq.setVisibility(View.GONE);
                        } else {
                            mLinearYhq.setVisibility(View.VISIBLE);
                            // Unlike the other headers, the coupon count is the local list size.
                            mTvYhq.setText("优惠券（" + mListYhq.size() + "个优惠券）");
                            // Clicking a coupon claims it with that item's coupon, account and
                            // group ids. Without a stored USER_ID, the login screen opens instead
                            // and nothing is requested.
                            mAdapterYhq.setOnItemClickListener((adapter, view, position) -> {
                                //领券
                                if (SPUtils.getPrefString(getApplicationContext(), "USER_ID", "").equals("")) {
                                    Intent intent = new Intent();
                                    intent.setClass(TailDetailsActivity.this, NewLoginActivity.class);
                                    startActivity(intent);
                                } else {
                                    GetAccountCoupon(mListYhq.get(position).getCoupon_ID(), mListYhq.get(position).getAccount_ID(),
                                            mListYhq.get(position).getUser_Group_ID());
                                }
                            });


                        }
                    }
                } catch (JsonSyntaxException e) {
                    // The reply is parsed before any section is touched, so a parse failure leaves
                    // every section as it was.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                Log.e("getAccountProducts", "" + error);
            }
        }, this);
    }


    /**
     * Claims one coupon for the logged-in member and posts to the order endpoint rather than the
     * shop endpoint.
     */
    private void GetAccountCoupon(String id, int Account_ID, int userGroupId) {
        PackageManager manager = this.getPackageManager();
        // The app's versionName is sent; "1.0" is kept if the package lookup fails.
        String version = "1.0";
        try {
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> map = new HashMap<>();
        map.put("OP", "GetAccountCoupon");
        map.put("user_Group_ID", userGroupId + "");
        map.put("Account_ID", Account_ID + "");
        map.put("Coupon_ID", id);
        map.put("Member_ID_parent", SPUtils.getPrefString(TailDetailsActivity.this, "PARENT_ID", ""));
        map.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", "") + "");
        map.put("lang", getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en" + "");
        map.put("APPType", "android");
        map.put("PlantType", "1");
        map.put("version", version);//app版本
        netModel.postNetValue(Constants.MallOrder, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String value) {
                try {
                    // Any reply that parses, success or not, is reported by showing its data field
                    // as a toast.
                    Status mbean = new Gson().fromJson(value, Status.class);
                    if (mbean != null) {
                        Toast.makeText(TailDetailsActivity.this, "" + mbean.getData(), Toast.LENGTH_SHORT).show();
                    }

                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                Log.e("getAccountInfo", "" + error);
            }
        }, this);

    }

    /**
     * Fills the header from the first shop entry, starts the channel request and builds the
     * carousel. Address, phone, hours, business and price rows are hidden when their field is
     * empty or zero.
     */
    private void initShopDetails() {

        TailDetailsBean.Data data = mBeanTailDetails.getData().get(0);//店铺信息
        // The contact widget gets the parent member id with an "m_" prefix, the nickname and the
        // shop phone.
        mContact.setmIdentify("m_" + data.getMember_ID_Parent(), data.getNickName());
        //设置电话号码
        mContact.setmPhoneNum(data.getShop_tel() + "");
        mShopMemberId = data.getMember_ID();
        // mShopMemberId is set first because the channel fragments built in the reply receive it
        // as "memberId".
        getAccountChannelList();
        mTvShopName.setText(data.getSite_title());

        // A Member_ID of "0" hides the owner row; any other value shows it.
        if (data.getMember_ID().equals("0")) {
            rlHisHome.setVisibility(View.GONE);
        } else {
            rlHisHome.setVisibility(View.VISIBLE);
        }

        if (!data.getNickName().equals(""))
            tvHisHomeName.setText(data.getNickName());
        else tvHisHomeName.setVisibility(View.GONE);
        // IsAttention must be an integer string, or parseInt throws. A value of 1 shows the
        // followed icon, and anything else shows the add-follow icon.
        mIsAttention = Integer.parseInt(data.getIsAttention());
        if (mIsAttention == 1)
            ivGuanZhu.setImageResource(R.drawable.followed);
        else ivGuanZhu.setImageResource(R.drawable.addfollow);

        mTvTransparent.setText(data.getSite_title());
        // A null or empty score is written back to the bean as "5.0", so later reads of the same
        // record, such as the comments tab arguments, see that value too.
        if (data.getInt_score() == null || data.getInt_score().equals("")) {
            data.setInt_score("5.0");
        }
        mRatingShop.setStar(Float.valueOf(data.getInt_score()));
        // An average cost of exactly "0.00" hides the price; any other string is shown with a
        // per-person suffix.
        if (data.getCostPerPerson().equals("0.00")) {
            mTvAveragePrice.setVisibility(View.GONE);
        } else {
            mTvAveragePrice.setText(data.getCostPerPerson() + "￥/人");
        }
        //商家位置
        if (data.getShop_address().equals("")) {
            lin_address.setVisibility(View.GONE);
        } else {
            mTvShopAddress.setText(data.getShop_address());
        }
        // The MakerCount line is hidden only when the field is an empty string. Otherwise its text
        // is shown, and a click opens CreatorMapActivity for this shop.
        if (data.getMakerCount() != null && data.getMakerCount().equals("")) {
            tv_biaoyu.setVisibility(View.GONE);
        } else {
            tv_biaoyu.setVisibility(View.VISIBLE);
            tv_biaoyu.setText(data.getMakerCount() + "");
            tv_biaoyu.setOnClickListener(this);
        }
        //商家电话
        if (data.getShop_tel().equals("")) {
            lin_phone.setVisibility(View.GONE);
        } else {
            mTvShopPhone.setText(data.getShop_tel());
        }
        //营业时间
        if (data.getShop_BusinessHours().equals("")) {
            lin_time.setVisibility(View.GONE);
        } else {
            mTvShopSaleTime.setText("营业时间：" + data.getShop_BusinessHours());
        }
        //主营业务
        if (data.getShop_Introduction().equals("")) {
            lin_buiness.setVisibility(View.GONE);
        } else {
            SpannableStringBuilder builder = new SpannableStringBuilder("主营业务：" + data.getShop_Introduction() + "");
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.black));
            // The span covers characters 0 to 5, exactly the five-character label prefix, so only
            // the label is drawn in black.
            builder.setSpan(colorSpan, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvMainBusiness.setText(builder);
        }

        mListLbtPic = new ArrayList<>();//轮播图集合
        // Site_Logo_arr holds picture URLs separated by "|", escaped because split takes a regex,
        // and empty pieces are skipped. Example: "a.jpg||b.jpg" gives [a.jpg, b.jpg].
        for (int i = 0; i < data.getSite_Logo_arr().split("\\|").length; i++) {
            if (!data.getSite_Logo_arr().split("\\|")[i].equals("")) {
                mListLbtPic.add(data.getSite_Logo_arr().split("\\|")[i]);
            }
        }
        // With no pictures the carousel is hidden and view_empty takes its place; otherwise the
        // carousel is built.
        if (mListLbtPic.size() == 0) {
            mViewLbt.setVisibility(View.GONE);
            findViewById(R.id.view_empty).setVisibility(View.VISIBLE);
        } else {
            mViewLbt.setVisibility(View.VISIBLE);
            findViewById(R.id.view_empty).setVisibility(View.GONE);
            setLbt();
        }

    }


    /**
     * Registers the carousel's page listener, which keeps p and the indicators in step with the
     * shown page, then creates one image view per picture.
     */
    private void initLbt() {
        //重写滑动换页,并且修改图标
        mLbtVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // 图片换，图片下的标签就换。
                try {
                    p = position;
                    // 取余得到当前图片对应的标签位置
                    int current = position % mListLbtPic.size();
                    // Example: with 3 pictures and page 4, current is 1, so indicator 1 gets
                    // page_indicator_0 and the others page_indicator_1.
                    for (int i = 0; i < tag.length; i++) {
                        if (i == current) {
                            //更改小圆圈的背景效果
                            tag[i].setImageDrawable(getResources().getDrawable(
                                    R.drawable.page_indicator_0));
                        } else {
                            tag[i].setImageDrawable(getResources().getDrawable(
                                    R.drawable.page_indicator_1));
                        }
                    }
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }

            }

        });
        // data is recreated before the loop so its order matches mListLbtPic.
        data = new ArrayList<>();
        for (int i = 0; i < mListLbtPic.size(); i++) {
            getImageFromNet(mListLbtPic.get(i));
        }
    }

    /**
     * Creates a center-cropped ImageView for one URL, hands it to GlideUtils.loadPic and appends
     * it to data.
     */
    private void getImageFromNet(String netPath) {
        try {
            mPicNumber++;
            Log.e(TAG, "handleMessage: mPicNumber" + mPicNumber);
            ImageView img = new ImageView(this);
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            GlideUtils.loadPic(this, netPath, img);
            data.add(img);
            // The adapter is set and the indicators are built only when the last picture's view
            // has been created; with 3 pictures, that happens on the third call. mPicNumber is not
            // reset here, so it counts across calls.
            if (mPicNumber == mListLbtPic.size()) {
                mLbtVp.setAdapter(new TailLbtAdapter(data, this));
                creatTag();
                // Automatic advancing starts only for two or more pictures.
                if (mListLbtPic.size() > 1) {//轮播图大于1张才启动线程
                    isStart = true;
                    new MyThread().start();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    // 标签
    protected void creatTag() {
        // One indicator per picture, with the first one selected to match page 0; padding and
        // margin are raw pixel values.
        tag = new ImageView[mListLbtPic.size()];// 标签的长度为数组的长度。

        // 用小图标表示对应的图片
        for (int i = 0; i < mListLbtPic.size(); i++) {
            // 声明空的标签
            tag[i] = new ImageView(this);
            if (i == 0) {
                // 一开始加载的时候，让第一个点选中
                tag[i].setImageDrawable(getResources().getDrawable(
                        R.drawable.page_indicator_0));// 设置里面 的图案
            } else {
                tag[i].setImageDrawable(getResources().getDrawable(
                        R.drawable.page_indicator_1));// 设置里面 的图案
            }

            tag[i].setPadding(10, 10, 10, 10);// 设置间距，壁纸跟标签的距离。
            // 宽高为包裹，下边距为8
            LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL);
            layout.setMargins(0, 0, 0, 8);
            tag[i].setLayoutParams(layout);
            // 添加图标
            mLbtLlTag.addView(tag[i]);
        }

    }

    // 开启线程显示轮播图  内部类.
    class MyThread extends Thread {

        /**
         * Loops while isStart is true. Each pass posts the current p as a what == 1 message,
         * sleeps 5 s, then moves p on by one. Example: starting at p = 0, the carousel shows pages
         * 0, 1 and 2 at 5 s intervals, and a manual swipe to page 5 during a pause makes the next
         * tick go to 6.
         */
        @Override
        public void run() {
            super.run();
            while (isStart) {
                Message ms = new Message();
                ms.what = 1;
                ms.obj = p;
                // 每次启动，顺序加 1，对应数组
                mHandler.sendMessage(ms);
                try {
                    Thread.sleep(5 * 1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                p = p + 1;
            }

        }
    }

    /**
     * Time of the last accepted load-more; starting at 0 lets the first bottom event through.
     */
    long lastClickTime = 0;

    @Override
    public void onScrolledToTop() {
    }

    /**
     * Forwards a bottom-of-scroll event to the selected tab's fragment as loadMore, at most once
     * per MIN_CLICK_DELAY_TIME. Example: events at 0 s, 3 s and 6 s trigger loads at 0 s and 6 s
     * only.
     */
    @Override
    public void onScrolledToBottom() {

        long currentTime = System.currentTimeMillis();
        if ((currentTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;

            Log.e("ScrollView1", "滑动到底部，并且执行加载更多" + mSelectPage);
            if (mListFragment != null && mListFragment.size() > 0) {
                // getAccountChannelList adds only comments and channel fragments, so anything that
                // is not a TailShopCommentsFragment is cast to CenterFragmentForTailDetails.
                if (mListFragment.get(mSelectPage) instanceof TailShopCommentsFragment) {
                    //评价页加载更多
                    ((TailShopCommentsFragment) mListFragment.get(mSelectPage)).loadMore();
                } else {
                    //商品页加载更多
                    ((CenterFragmentForTailDetails) mListFragment.get(mSelectPage)).loadMore();
                }
            }
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Records the tab for onScrolledToBottom and passes the position to mVpTail.resetHeight.
     */
    @Override
    public void onPageSelected(int position) {
        mSelectPage = position;//选中当前
        mVpTail.resetHeight(position);

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Dispatches by view id; collect, more, pay and take-out only show toasts.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back://返回
                finish();
                break;
            case R.id.img_collect://收藏
                ToastUtils.showToast(TailDetailsActivity.this, "收藏");
                break;
            case R.id.img_more://更多
                ToastUtils.showToast(TailDetailsActivity.this, "更多");
                break;
            case R.id.img_share://分享
                share();
                break;
            case R.id.tv_shop_address://商家位置
                toLocation();
                break;
            // Opens the map screen with type 1, an empty id and this shop as account_id_admin.
            case R.id.tv_biaoyu:
                startActivity(
                        new Intent(this, CreatorMapActivity.class)
                                .putExtra("type", 1)
                                .putExtra("id", "")
                                .putExtra("account_id_admin", mShopId));
                break;
            case R.id.tv_shop_phone://商家电话
                checkPermissionCallPhone();
                break;
            case R.id.tv_pay_money://买单
                ToastUtils.showToast(TailDetailsActivity.this, mTvPayMoney.getText().toString());
                break;
            case R.id.tv_take_out://外卖
                ToastUtils.showToast(TailDetailsActivity.this, mTvTakeOut.getText().toString());
                break;
            // Opened for a result so that onActivityResult can refresh the comments page after a
            // comment is added.
            case R.id.tv_phone_consult://添加评价
                Intent intent = new Intent(this, AddTailCommentActivity.class);
                intent.putExtra("ShopId", mShopId);
                startActivityForResult(intent, ADD_COMMENTS);
                break;
            case R.id.tv_more_tg:

                // The first click shows the full list with an up arrow and returns; the next click
                // collapses back to two items with the count label and a down arrow. Bounds are
                // set because setCompoundDrawables draws nothing for a drawable without bounds.
                if (flagMoreTg) {
                    // 展开全部

                    flagMoreTg = false;
                    mAdapterTg.setNewData(mListTg);
                    mTvMoreTg.setText("收起");
                    Drawable drawableTop = getResources().getDrawable(R.drawable.up_arrow);
                    drawableTop.setBounds(0, 0, drawableTop.getMinimumWidth(), drawableTop.getMinimumHeight());
                    mTvMoreTg.setCompoundDrawables(null, null, drawableTop, null);
                    return;
                }
                flagMoreTg = true;
                // With two or fewer services, collapsing leaves the list and label as they are;
                // only the flag resets.
                if (mListTg.size() > 2) {
                    mAdapterTg.setNewData(mListTg.subList(0, 2));
                    int moreTg = (mListTg.size() - 2);
                    mTvMoreTg.setText("其他" + moreTg + "个服务");
                    Drawable drawableTop = getResources().getDrawable(R.drawable.down_arrow);
                    drawableTop.setBounds(0, 0, drawableTop.getMinimumWidth(), drawableTop.getMinimumHeight());
                    mTvMoreTg.setCompoundDrawables(null, null, drawableTop, null);
                }
                break;

            case R.id.tv_more_yd:

                // Same toggle as the services list, applied to reservations.
                if (flagMoreYd) {
                    // 展开全部
                    flagMoreYd = false;
                    mAdapterYd.setNewData(mListYd);
                    mTvMoreYd.setText("收起");
                    Drawable drawableTop = getResources().getDrawable(R.drawable.up_arrow);
                    drawableTop.setBounds(0, 0, drawableTop.getMinimumWidth(), drawableTop.getMinimumHeight());
                    mTvMoreYd.setCompoundDrawables(null, null, drawableTop, null);
                    return;
                }
                flagMoreYd = true;
                int ydSize = 2;
                if (mListYd.size() > ydSize) {
                try {
                    mAdapterYd.setNewData(mListYd.subList(0, 2));
                        int moreYd = (mListYd.size() - 2);
                        mTvMoreYd.setText("其他" + moreYd + "个预定");
                        Drawable drawableTop = getResources().getDrawable(R.drawable.down_arrow);
                        drawableTop.setBounds(0, 0, drawableTop.getMinimumWidth(), drawableTop.getMinimumHeight());
                        mTvMoreYd.setCompoundDrawables(null, null, drawableTop, null);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                break;
            // The owner avatar and the owner name both open the owner's profile. Without a login,
            // the "mainactivity" preference is set to "1" and the login screen opens instead.
            case R.id.btn_his_home:
                //跳转到他人的中心
                if (SPUtils.getPrefString(this, "USER_ID", "").equals("")) {
                    SPUtils.setPrefString(TailDetailsActivity.this, "mainactivity", "1");
                    Intent intentLogin = new Intent();
                    intentLogin.setClass(TailDetailsActivity.this, NewLoginActivity.class);
                    TailDetailsActivity.this.startActivity(intentLogin);
                } else {
                    Intent intentPersonalDetails = new Intent(TailDetailsActivity.this, PersonalDetailsActivity.class);
                    intentPersonalDetails.putExtra("memberid", mBeanTailDetails.getData().get(0).getMember_ID());
                    TailDetailsActivity.this.startActivity(intentPersonalDetails);
                }
                break;
            case R.id.tv_homeName:
                if (SPUtils.getPrefString(this, "USER_ID", "").equals("")) {
                    SPUtils.setPrefString(TailDetailsActivity.this, "mainactivity", "1");
                    Intent intentLogin = new Intent();
                    intentLogin.setClass(TailDetailsActivity.this, NewLoginActivity.class);
                    TailDetailsActivity.this.startActivity(intentLogin);
                } else {
                    Intent intentPersonalDetails = new Intent(TailDetailsActivity.this, PersonalDetailsActivity.class);
                    intentPersonalDetails.putExtra("memberid", mBeanTailDetails.getData().get(0).getMember_ID());
                    TailDetailsActivity.this.startActivity(intentPersonalDetails);

                }
                break;
            case R.id.btn_gz:
                toAttention();
                break;
            case R.id.ivEnter:
                toLocation();
                break;
            case R.id.btn_tdsc:
                startActivity(new Intent(this, HisShopActivity.class).putExtra("mAccountIdAdmin", mShopId));
                break;
            default:
                break;
        }
    }

    /**
     * Builds the follow or unfollow request from mIsAttention: 0 sends AddAttention with the
     * stored username, and 1 sends DelAttention. Any other value adds no OP. Account_ID here is
     * the shop record's ID rather than Constants.ACCOUNT_ID.
     */
    private void toAttention() {
        Map<String, String> params = new HashMap<>();
        if (mIsAttention == 0) {
            params.put("Name", SPUtils.getPrefString(getApplicationContext(), "username", ""));
            params.put("OP", "AddAttention");
        } else if (mIsAttention == 1) {
            params.put("OP", "DelAttention");
        }
        params.put("Member_ID_Friend", mBeanTailDetails.getData().get(0).getMember_ID());
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", mBeanTailDetails.getData().get(0).getID());
        params.put("Member_ID", SPUtils.getPrefString(this, "USER_ID", ""));
        params.put("lang", getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en" + "");
        params.put("APPType", "android");
        params.put("PlantType", "1");
        // The login check comes after the params are built; without a stored USER_ID the login
        // screen opens and nothing is sent.
        if (SPUtils.getPrefString(this, "USER_ID", "").equals("")) {
            startActivity(new Intent(this, NewLoginActivity.class));
        } else {
            concernOrNot(params);
        }
    }

    /**
     * Posts the follow request built by toAttention to the concern endpoint.
     */
    private void concernOrNot(Map<String, String> params) {
        OkHttpUtils.post()
                .url(Constants.CONCERN)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAGresponse", e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject object = new JSONObject(response);
                            Log.e("TAGresponse", response);
                            // Only errorCode "200" flips mIsAttention and the icon, so 0 becomes 1
                            // and shows the followed image. Other replies, parse failures and
                            // network errors leave the state as it was.
                            if (object.getString("errorCode").equals("200")) {
                                // 切换关注状态
                                mIsAttention = mIsAttention == 1 ? 0 : 1;
                                Log.e("TAGresponse", "mIsAttention" + mIsAttention);
                                if (mIsAttention == 1) {
                                    ivGuanZhu.setImageResource(R.drawable.followed);
                                } else {
                                    ivGuanZhu.setImageResource(R.drawable.addfollow);
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Opens the share board for five platforms with a web card built from the shop's logo, share
     * URL, nickname and introduction.
     */
    private void share() {

        try {
            UMImage imagelocal1 = new UMImage(this, mBeanTailDetails.getData().get(0).getSite_Logo());
            UMWeb web = new UMWeb(mBeanTailDetails.getData().get(0).getShareurl());
            web.setThumb(imagelocal1);  //缩略图
            if (mBeanTailDetails.getData().get(0).getNickName().equals(""))
                web.setTitle("" + mBeanTailDetails.getData().get(0).getNickName());
            else web.setTitle("" + mBeanTailDetails.getData().get(0).getNickName());
            web.setDescription(mBeanTailDetails.getData().get(0).getShop_Introduction());  //描述
            ShareAction shareAction = new ShareAction(this).withMedia(web)
                    .withText(mBeanTailDetails.getData().get(0).getShop_Introduction())
                    .setDisplayList(SHARE_MEDIA.QQ,
                            SHARE_MEDIA.WEIXIN,
                            SHARE_MEDIA.QZONE,
                            SHARE_MEDIA.WEIXIN_CIRCLE,
                            SHARE_MEDIA.WEIXIN_FAVORITE);

            // Picking any board entry other than the custom button starts a second ShareAction for
            // that platform, using the nickname as text or empty text when there is none.
            shareAction.setShareboardclickCallback((snsPlatform, share_media) -> {
                if (!snsPlatform.mShowWord.equals("umeng_sharebutton_custom")) {
                    String descript = "";
                    if (!mBeanTailDetails.getData().get(0).getNickName().equals("")) {
                        descript = "" + mBeanTailDetails.getData().get(0).getNickName();
                    }
                    new ShareAction(this).withMedia(web).withText(descript).setPlatform(share_media)
                            .setCallback(new UMShareListener() {
                                @Override
                                public void onStart(SHARE_MEDIA platform) {
                                    // 判断是否安装应用
                                    AppUtils.isCanShare(platform, TailDetailsActivity.this);
                                    // share_media==WEIXIN 才显示进度框
                                    if (platform == SHARE_MEDIA.WEIXIN) {
                                        showProgressDialog();
                                    }
                                }

                                // Result, error and cancel all close the progress dialog; for
                                // platforms that never showed one, dismissProgressDialog finds it
                                // null or already closed.
                                @Override
                                public void onResult(SHARE_MEDIA platform) {
                                    dismissProgressDialog();
                                }

                                @Override
                                public void onError(SHARE_MEDIA platform, Throwable t) {
                                    dismissProgressDialog();
                                }

                                @Override
                                public void onCancel(SHARE_MEDIA platform) {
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
     * Shows a full-width dialog at the bottom with fan and follow entries. Each entry opens its
     * list screen with the shop id, the shop name and type "3", then closes the dialog.
     */
    private void shareDialog() {
        final Dialog dialog = new Dialog(this, R.style.dialogStyle);
        Window window = dialog.getWindow();
        // The no-title feature is requested before setContentView, as a window requires features
        // to be set before content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        window.setAttributes(layoutParams);

        if (Build.VERSION.SDK_INT >= 23) {
            //设置状态栏颜色
            window.setStatusBarColor(getResources().getColor(R.color.themecolor));
        }
        window.setContentView(R.layout.dialog_share);
        dialog.setCanceledOnTouchOutside(true);
        AutoRelativeLayout rlFensi = (AutoRelativeLayout) window.findViewById(R.id.rl_fensi);
        AutoRelativeLayout rlConcern = (AutoRelativeLayout) window.findViewById(R.id.rl_concern);
        TextView tvCancle = (TextView) window.findViewById(R.id.tv_cancle);

        rlFensi.setOnClickListener(v -> {
            Intent intent = new Intent(TailDetailsActivity.this, MyFansActivity.class);
            intent.putExtra("id", mShopId);
            intent.putExtra("content_title", mTvShopName.getText().toString() + "");
            intent.putExtra("type", "3");
            TailDetailsActivity.this.startActivity(intent);
            dialog.dismiss();
        });   //粉丝
        rlConcern.setOnClickListener(v -> {
            Intent intent = new Intent(TailDetailsActivity.this, MyFollowActivity.class);
            intent.putExtra("id", mShopId);
            intent.putExtra("content_title", mTvShopName.getText().toString() + "");
            intent.putExtra("type", "3");
            TailDetailsActivity.this.startActivity(intent);
            dialog.dismiss();
        });   //关注
        tvCancle.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    /**
     * Does nothing when no progress dialog has been created yet.
     */
    final void dismissProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Creates a new spinner dialog on each call and replaces the stored reference; back can cancel
     * it, but touching outside cannot.
     */
    final void showProgressDialog() {
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setMessage(getString(R.string.shareing));
        mProgressDialog.show();
    }

    /**
     * 前往地图规划路程
     */
    private void toLocation() {
        // Passes the shop's X and Y coordinates and address as strings to GDNavigationActivity;
        // before the shop record has loaded, nothing happens.
        if (mBeanTailDetails == null) {
            return;
        }
        TailDetailsBean.Data data = mBeanTailDetails.getData().get(0);
        startActivity(
                new Intent(TailDetailsActivity.this, GDNavigationActivity.class)
                        .putExtra(GDNavigationActivity.ADDRESS_X, data.getX() + "")
                        .putExtra(GDNavigationActivity.ADDRESS_Y, data.getY() + "")
                        .putExtra(GDNavigationActivity.ADDRESS_INFO, data.getShop_address() + "")
        );
    }

    /**
     * 是否具有拨号权限
     */
    private void checkPermissionCallPhone() {
        // Dials immediately when CALL_PHONE is held. Otherwise it requests it with code 222, and
        // onRequestPermissionsResult dials once it is granted.
        if (ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.CALL_PHONE)
                == PackageManager.PERMISSION_GRANTED) {
            toCallPhone();
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CALL_PHONE}, 222);
        }
    }

    /**
     * Only request code 222 from checkPermissionCallPhone is handled: a grant dials, and anything
     * else shows the settings prompt.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        if (requestCode == 222) {
            // 如果请求被取消，那么结果数组为空。
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                toCallPhone();
            } else {
                showExceptionDialog();
            }
        }
    }

    /**
     * The dialog cannot be dismissed with back. Cancel only closes it, while the positive button
     * closes it and opens this app's system settings page.
     */
    private void showExceptionDialog() {
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle("提示")
                .setMessage("该相册需要赋予访问存储的权限，请到“设置”>“应用”>“权限(拨打电话)”中配置权限。")
                .setNegativeButton("取消", (dialog, which) -> dialog.cancel())
                .setPositiveButton("确定", (dialog, which) -> {
                    dialog.cancel();
                    startAppSettings();
                }).show();
    }

    /**
     * 进入app设置系统界面
     */
    private void startAppSettings() {
        // The package: URI selects this app's own details page in system settings.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }

    /**
     * 调用系统拨号界面
     */
    private void toCallPhone() {
        // Opens the dialer with the shop's number filled in; ACTION_DIAL leaves the call to the
        // user. An empty number shows a toast instead.
        if (mBeanTailDetails == null) {
            return;
        }
        String phone = mBeanTailDetails.getData().get(0).getShop_tel();
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (phone.equals("")) {
            Log.e("CustomerDetails", "获取用户手机号失败");
            ToastUtils.showToast(TailDetailsActivity.this, "获取用户手机号失败");
        } else {
            startActivity(intent);
        }
    }

    /**
     * Only RESULT_OK with ADD_COMMENTS acts here. The last pager fragment, which
     * getAccountChannelList always makes the comments page, is refreshed with refresh(true).
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (resultCode) {
            case Activity.RESULT_OK:

                switch (requestCode) {
                    case ADD_COMMENTS:
                        //添加评论后刷新页面
                        if (mListFragment != null && mListFragment.get(mListFragment.size() - 1) instanceof TailShopCommentsFragment) {
                            ((TailShopCommentsFragment) mListFragment.get(mListFragment.size() - 1)).refresh(true);
                        }
                        break;
                }

                break;
        }
    }
}
