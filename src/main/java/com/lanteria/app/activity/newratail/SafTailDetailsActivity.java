/*
 * Shows a supplier shop's detail screen: a header with banner, logo, name, address and sold
 * products, a horizontal service strip, and a vertical list of channel rows whose tabs scroll that
 * list. Setup runs from a delayed handler message posted in onCreate, which binds the views,
 * starts a one-shot location fix, attaches the adapters and then sends two shop requests keyed by
 * the "id" intent extra. AccountMoreInfoAdapter renders each channel row by its ChannleID and
 * holds the paged article state that the bottom-of-list scroll listener advances. Footer buttons
 * dial the shop, open related screens, fetch nearby agents into a bottom dialog, or open a share
 * board built from the loaded shop data.
 */
package com.lanteria.app.activity.newratail;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.ShopEventType;
import com.lanteria.app.activity.GDNavigationActivity;
import com.lanteria.app.activity.MakerApplyProductActivity;
import com.lanteria.app.activity.NewMainActivity;
import com.lanteria.app.activity.infonew.ContentNewActivity;
import com.lanteria.app.activity.loginactivity.NewLoginActivity;
import com.lanteria.app.activity.shop.CreatorShopActivity;
import com.lanteria.app.activity.shop.HisShopActivity;
import com.lanteria.app.activity.shop.ShopDetailActivity;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.moudel.AgentBean;
import com.lanteria.app.moudel.GetAccountMoreInfo_sfBean;
import com.lanteria.app.moudel.GetAccountsInfo_sfBean;
import com.lanteria.app.moudel.HisShopGoodsBean;
import com.lanteria.app.moudel.RequestParams;
import com.lanteria.app.moudel.Status;
import com.lanteria.app.moudel.TailDetailsTabContentBean;
import com.lanteria.app.utils.ClickUtils;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.ImageUtils;
import com.lanteria.app.utils.OnMultiClickListener;
import com.lanteria.app.utils.PriceUtils;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.ShowDialogUtils;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.utils.TimeFormatUtils;
import com.lanteria.app.utils.ToastUtils;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.lanteria.app.v2.activity.PersonalDetailsActivity;
import com.lanteria.app.widget.CircleImageView;
import com.lanteria.app.widget.banner.GlideImageLoader;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zk.banner.Banner;
import com.zk.banner.Transformer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 微供货详情
 */

public class SafTailDetailsActivity extends BaseActivity {
    /**
     * Intent extra key under which a member id is passed to PersonalDetailsActivity, both from the
     * footer home button and from the agent dialog.
     */
    public static final String MEMBER_ID = "memberid";
    private ImageView mImgDialog1;
    private PopupWindow mPopPhoneList;
    private ImageView mImgShopLogo;
    private TextView mTvShopName;
    private ImageView mImgFlag;
    private TextView mTvShopSlogan;
    private RecyclerView mRecyclerHangye;
    private TextView mTvJobBusiness;
    private RecyclerView mRecyclerProducts;
    private AutoRelativeLayout mSwipeParent;
    private AutoRelativeLayout mRl;
    private TextView tvApply;
    private TabLayout mTab;
    private RecyclerView mRecyclerAccountMoreInfo;
    private List<GetAccountsInfo_sfBean.TelData> mShopTelList;
    private View mLinearContact;
    private View mLinearChuangKe;
    private View mLinearShop;
    private View mLinearHome;
    private Dialog contactDialog;
    private TextView tv_titleName;
    private AppBarLayout mAppbarBg;
    private AutoLinearLayout mLinearAddress;
    private TextView mTvAddress;
    private TextView tv_slogan;
    private TextView tv_account_memberlevel;
    private ImageView account_Catalog_flag;
    /**
     * Message code the handler treats as "a background bitmap is ready"; msg.obj must then hold a
     * Bitmap.
     */
    private final int SUCCESS = 10;
    /**
     * Starts from Constants.GROUPID; the setup message restores that value if the field has become
     * null.
     */
    private String mUserGroupId = Constants.GROUPID;
    private String mAccountID = Constants.ACCOUNT_ID;
    private GetAccountsInfo_sfBean mGetAccountsInfo_sfBean;
    private Banner banner;
    private View mViewBottom0;
    private ProductsAdapter mAdapterProducts;
    private final List<String> imageUrl1 = new ArrayList<>();
    private int mPicNumber1;
    private List<ImageView> data1;
    /**
     * Logged-in user id read from preferences during setup; stays "" for a guest and is sent as
     * Member_ID in both shop requests.
     */
    private String mUserId = "";
    /**
     * Filled from the shop's Account_ID_Admin. It is the member id for the personal page and the
     * guard for the "more" button of channel type 4.
     */
    private String mAccount_id_admin = "";
    /**
     * Filled from the shop's Object_ID. It keys the shop, classification, apply, agent, product
     * and article screens and requests.
     */
    private String mAccountIdAdmin = "";
    private GetAccountMoreInfo_sfBean bean;
    private AccountMoreInfoAdapter mAdapterAccountMoreInfo;
    /**
     * Single shop phone number dialled by the footer phone button after callPhone validates it.
     */
    private String mShopTel = "";
    /**
     * Index into listBean's agent list of the agent currently shown in the contact dialog; the
     * dialog resets it to 0 when it falls out of range.
     */
    private int agentPosition = 0;
    /**
     * Latitude and longitude as text from the location callback; they stay "" until a fix arrives
     * and are then sent with the agent request.
     */
    private String mLatitude = "";
    private String mLongitude = "";
    /**
     * Time in milliseconds of the last press on the agent button, used to drop presses that come
     * within 3000 ms of each other.
     */
    private long exitTime = 0;
    /**
     * Screenshot-style thumbnail for the mini-program share, filled by the share button only when
     * both mini-program fields are set.
     */
    private Bitmap bitmapUrl;
    private String objectName;
    FragmentActivity mActivity;
    /**
     * When this holds "1", leaving the screen also opens NewMainActivity. initViews overwrites it
     * with the "splash" extra, and a "splash" event can set it later.
     */
    private String isBack = "10";
    private ProgressDialog mProgressDialog;
    private View mLinearAudio0;
    private View mLinearContact0;
    private AutoLinearLayout view_bottom;

    private AMapLocationClient mlocationClient;
    //声明mLocationOption对象
    private AMapLocationClientOption mLocationOption;
    private AccountsAdapter mAdapterAccounts;

    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * builds the activity and handles messages there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Puts the bitmap behind mRl as its background, then writes the same bitmap to
                // disk as "bg.png"; write errors are only printed.
                case SUCCESS:
                    Bitmap bitmap = (Bitmap) msg.obj;
                    BitmapDrawable drawable = new BitmapDrawable(bitmap);
                    mRl.setBackground(drawable);
                    try {
                        saveBitmap(bitmap, "bg.png");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;

                // Deferred setup. Null fields fall back to their Constants defaults and the user
                // id is re-read from preferences, with "" when absent.
                case 23:
                    if (mUserGroupId == null) {
                        mUserGroupId = Constants.GROUPID;
                    }
                    mUserId = SPUtils.getPrefString(mActivity.getApplicationContext(), "USER_ID", "");
                    if (mAccountID == null) {
                        mAccountID = Constants.ACCOUNT_ID;
                    }
                    // Order matters: initViews finds the views that setAdapter attaches adapters
                    // to, and both must finish before the two requests, whose callbacks write into
                    // those views and adapters.
                    initViews();
                    getLocation();
                    setAdapter();
                    getAccountsInfo_sf();
                    getAccountMoreInfo_sf();
                    break;

            }
        }
    };
    private int carouselPosition1;

    // 手机号格式：区号-号码、11位手机号或7位号码
    private final Pattern PATTERN_BLANK = Pattern.compile("\\d{3}-\\d{8}|\\d{4}-\\d{7}|\\d{11}|\\d{7}");


    /**
     * Writes the bitmap as PNG under a fixed camera folder, deleting any existing file of the same
     * name first. Bitmap.compress ignores the quality value 90 for PNG because the format is
     * lossless.
     */
    private void saveBitmap(final Bitmap bitmap, String url) throws IOException {
        File file = new File("/sdcard/DCIM/Camera/" + url);
        if (file.exists()) {
            file.delete();
        }
        try {
            FileOutputStream fos = new FileOutputStream(file);
            if (bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos)) {
                fos.flush();
                fos.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Sets a transparent status bar, inflates the layout and registers for EventBus events;
     * onDestroy unregisters again.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_saf_tail_details);
        EventBus.getDefault().register(this);
        // The rest of setup is deferred to message 23, handled about 10 ms later after onCreate
        // has returned; onDestroy drops it if it is still pending.
        handler.sendEmptyMessageDelayed(23, 10);
    }

    //商家信息
    private void getAccountsInfo_sf() {
        showImageView();
        // Header request: op GetAccountsInfo_sf, the current user as Member_ID, FromType 1 and the
        // shop id from the "id" extra. A missing extra is sent as the text "null" because of the
        // string concatenation.
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> map = new HashMap<>();
        map.put("op", "GetAccountsInfo_sf");
        map.put("Member_ID", "" + mUserId);
        map.put("FromType", "1");
        map.put("shop_Account_ID", "" + getIntent().getStringExtra("id"));
        netModel.postNetValue(Constants.XzHandler, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                // Logcat truncates long entries, so the body is logged in 4000-character slices
                // with the offset added to the tag. A 9000-character body logs under tags …0,
                // …4000 and …8000 with 4000, 4000 and 1000 characters.
                if (response.length() > 4000) {
                    for (int i = 0; i < response.length(); i += 4000) {
                        if (i + 4000 < response.length()) {
                            Log.i("GetAccountsInfo_sf" + i, response.substring(i, i + 4000));
                        } else {
                            Log.i("GetAccountsInfo_sf" + i, response.substring(i, response.length()));
                        }
                    }
                } else {
                    Log.i("GetAccountsInfo_sf", response);
                }
                // The spinner is hidden and the header container shown before parsing, so the
                // container stays visible even when the body cannot be parsed.
                hintImageView();
                mRl.setVisibility(View.VISIBLE);
                Gson gson = new Gson();
                try {
                    mGetAccountsInfo_sfBean = gson.fromJson(response, GetAccountsInfo_sfBean.class);
                    // The bottom bar appears only once Gson has produced a bean; the error
                    // callback keeps it hidden.
                    view_bottom.setVisibility(View.VISIBLE);
                    // BackgroudLogo holds image URLs separated by "|"; for example "a.jpg|b.jpg"
                    // gives two banner pages, started with the parallax transformer and the Glide
                    // loader.
                    if (mGetAccountsInfo_sfBean.getData().getBackgroudLogo() != null && mGetAccountsInfo_sfBean.getData().getBackgroudLogo().split("\\|").length > 0) {
                        List<String> images = new ArrayList<>();
                        for (int i = 0; i < mGetAccountsInfo_sfBean.getData().getBackgroudLogo().split("\\|").length; i++) {
                            String image = mGetAccountsInfo_sfBean.getData().getBackgroudLogo().split("\\|")[i];
                            images.add(image);
                        }
                        if (images.size() > 0) {
                            banner.setImages(images)
                                    .setBannerAnimation(Transformer.Parallax)
                                    .setImageLoader(new GlideImageLoader()).setBannerStyle(1)
                                    .start();
                        }
                    }
                    GlideUtils.loadPic(mActivity, mGetAccountsInfo_sfBean.getData().getLogo(), mImgShopLogo);
                    mTvShopName.setText("" + mGetAccountsInfo_sfBean.getData().getObject_Name());
                    tv_titleName.setText("" + mGetAccountsInfo_sfBean.getData().getObject_Name());
                    mTvShopSlogan.setText("" + mGetAccountsInfo_sfBean.getData().getCcname());
                    GlideUtils.loadPic(mActivity, mGetAccountsInfo_sfBean.getData().getNational_Flag(), mImgFlag, true);
                    // When a catalog flag URL is present, the flag is shown and the shop name is
                    // capped at 8 ems; otherwise the flag view is hidden.
                    if (!TextUtils.isEmpty(mGetAccountsInfo_sfBean.getData().getAccount_Catalog_flag())) {
                        account_Catalog_flag.setVisibility(View.VISIBLE);
                        GlideUtils.loadPicNew(mActivity, mGetAccountsInfo_sfBean.getData().getAccount_Catalog_flag(), account_Catalog_flag);
                        mTvShopName.setMaxEms(8);
                    } else {
                        account_Catalog_flag.setVisibility(View.GONE);
                    }
                    // The member-level label is only ever shown here, never hidden, so without a
                    // remark it keeps whatever visibility the layout gives it.
                    if (!TextUtils.isEmpty(mGetAccountsInfo_sfBean.getData().getAccount_MemberLevelRemark())) {
                        tv_account_memberlevel.setVisibility(View.VISIBLE);
                        tv_account_memberlevel.setText(mGetAccountsInfo_sfBean.getData().getAccount_MemberLevelRemark());
                    }
                    mTvJobBusiness.setText("" + mGetAccountsInfo_sfBean.getData().getDescription());
                    tv_slogan.setText("" + mGetAccountsInfo_sfBean.getData().getSlogan());
                    mTvAddress.setText("" + mGetAccountsInfo_sfBean.getData().getAddress());
                    // The click reads the bean when it happens and opens navigation with the
                    // shop's X and Y only when the address is non-empty.
                    mLinearAddress.setOnClickListener(view -> {
                        //位置导航
                        if (!TextUtils.isEmpty(mGetAccountsInfo_sfBean.getData().getAddress())) {
                            Intent intent = new Intent(mActivity, GDNavigationActivity.class);
                            intent.putExtra(GDNavigationActivity.ADDRESS_INFO, "位置导航");
                            intent.putExtra(GDNavigationActivity.ADDRESS_X, "" + mGetAccountsInfo_sfBean.getData().getX());
                            intent.putExtra(GDNavigationActivity.ADDRESS_Y, "" + mGetAccountsInfo_sfBean.getData().getY());
                            startActivity(intent);
                        }
                    });
                    // These ids are cached as fields because footer clicks, the agent request, the
                    // share board and the channel adapters read them after this callback has
                    // finished.
                    mAccount_id_admin = mGetAccountsInfo_sfBean.getData().getAccount_ID_Admin();
                    objectName = mGetAccountsInfo_sfBean.getData().getObject_Name();
                    mAccountIdAdmin = "" + mGetAccountsInfo_sfBean.getData().getObject_ID();
                    mShopTel = mGetAccountsInfo_sfBean.getData().getTel();
                    mShopTelList = mGetAccountsInfo_sfBean.getData().getTelData();
                    //所售商品列表
                    List<GetAccountsInfo_sfBean.Products> products = mGetAccountsInfo_sfBean.getData().getProducts();
                    // Product data is replaced only when the list is non-empty; an empty or
                    // missing list leaves the strip as it was.
                    if (products != null && products.size() > 0) {
                        mAdapterProducts.setNewData(products);
                    }
                    //服务列表
                    List<GetAccountsInfo_sfBean.Accounts> accounts = mGetAccountsInfo_sfBean.getData().getAccounts();
                    // The count label uses the first service's RecordCount, for example 12 gives
                    // "(12个)". With no services, both the strip and its section are hidden.
                    if (accounts != null && accounts.size() > 0) {
                        TextView tvServiceNum = findViewById(R.id.tv_service_num);
                        tvServiceNum.setText("(" + accounts.get(0).getRecordCount() + "个)");

                        mAdapterAccounts.setNewData(accounts);
                        findViewById(R.id.linear_service).setVisibility(View.VISIBLE);
                    } else {
                        mRecyclerHangye.setVisibility(View.GONE);
                        findViewById(R.id.linear_service).setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    // Any parsing error or null field stops the binding here; the fields not yet
                    // reached keep their earlier values.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                // On failure the spinner and the bottom bar are hidden and the header is left
                // untouched.
                hintImageView();
                view_bottom.setVisibility(View.GONE);
            }
        }, mActivity);
    }

    //子账号分类
    private void getAccountMoreInfo_sf() {
        // Channel request with the same parameters as the header request but op
        // GetAccountMoreInfo_sf. It runs in parallel with the header request, and both share the
        // one spinner.
        showImageView();
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> map = new HashMap<>();
        map.put("op", "GetAccountMoreInfo_sf");
        map.put("Member_ID", "" + mUserId);
        map.put("FromType", "1");
        map.put("shop_Account_ID", "" + getIntent().getStringExtra("id"));
        netModel.postNetValue(Constants.XzHandler, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                hintImageView();
                Gson gson = new Gson();
                try {
                    bean = gson.fromJson(response, GetAccountMoreInfo_sfBean.class);
                    List<GetAccountMoreInfo_sfBean.Data> datas = bean.getData();
                    List<GetAccountMoreInfo_sfBean.Data> data = new ArrayList<>();
                    // Only rows with at least one ChannleItem reach the adapter, the same filter
                    // initChannleData uses for tabs, so tab index i matches list position i. For
                    // rows [A(2 items), B(0), C(3)], the tabs are A and C and tab 1 scrolls to C.
                    if (datas != null && datas.size() > 0) {
                        initChannleData(datas);
                        for (int i = 0; i < datas.size(); i++) {
                            if (datas.get(i).getChannleItem() != null && datas.get(i).getChannleItem().size() > 0) {
                                data.add(datas.get(i));
                            }
                        }
                        // The list is replaced only when the response has rows; an empty answer
                        // keeps the previous rows.
                        mAdapterAccountMoreInfo.setNewData(data);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                hintImageView();
            }
        }, mActivity);
    }

    /**
     * Rebuilds the tabs from scratch, then links them both ways with the channel list: a selected
     * tab scrolls the list, and scrolling moves the tab indicator. Each call adds one more
     * listener of each kind.
     */
    private void initChannleData(List<GetAccountMoreInfo_sfBean.Data> data) {
        if (mTab != null) {
            mTab.removeAllTabs();
        }
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getChannleItem() != null && data.get(i).getChannleItem().size() > 0) {
                // Tabs are added in list order and skip empty rows, which keeps tab positions
                // equal to adapter positions.
                mTab.addTab(mTab.newTab().setText(data.get(i).getChannleName()));
            }
        }
        mTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The list's layout manager must be a LinearLayoutManager, as setAdapter installs.
                LinearLayoutManager mLayoutManager = (LinearLayoutManager) mRecyclerAccountMoreInfo.getLayoutManager();
                int n = tab.getPosition();
                int firstItem = mLayoutManager.findFirstVisibleItemPosition();
                int lastItem = mLayoutManager.findLastVisibleItemPosition();
                System.out.println(firstItem + "  " + lastItem);
                boolean mShouldScroll;
                // With rows 2 to 5 visible: tab 1 scrolls so row 1 comes into view; tab 7 scrolls
                // so row 7 appears and then tries to align it; tab 3 is already visible and is
                // aligned directly.
                if (n <= firstItem) {
                    mRecyclerAccountMoreInfo.scrollToPosition(n);
                    mShouldScroll = false;
                } else if (n > lastItem) {
                    mRecyclerAccountMoreInfo.scrollToPosition(n);
                    mShouldScroll = true;
                } else {
                    // n - firstItem turns the adapter position into a child index, for example 3 -
                    // 2 = 1. Scrolling by that child's top moves the row to the top edge.
                    int top = mRecyclerAccountMoreInfo.getChildAt(n - firstItem).getTop();
                    mRecyclerAccountMoreInfo.scrollBy(0, top);
                    mShouldScroll = false;
                }
                // After scrollToPosition, the bounds check skips the alignment when the target is
                // not among the attached children.
                if (mShouldScroll) {
                    int movePosition = n - mLayoutManager.findFirstVisibleItemPosition();
                    if (movePosition >= 0 && movePosition < mRecyclerAccountMoreInfo.getChildCount()) {
                        int top = mRecyclerAccountMoreInfo.getChildAt(movePosition).getTop();
                        mRecyclerAccountMoreInfo.scrollBy(0, top);
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Moves the tab indicator to the first visible row with offset 0, so the highlighted tab
        // follows manual scrolling.
        mRecyclerAccountMoreInfo.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int position = linearLayoutManager.findFirstVisibleItemPosition();
                mTab.setScrollPosition(position, 0, true);
            }
        });
    }

    /**
     * Products and services use horizontal lists and the channel rows a vertical one. This must
     * run after initViews has found the lists and before either request callback fills the
     * adapters.
     */
    private void setAdapter() {
        mAdapterProducts = new ProductsAdapter(R.layout.item_saf_shop_prducts);
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerProducts.setLayoutManager(manager);
        mRecyclerProducts.setAdapter(mAdapterProducts);

        mAdapterAccounts = new AccountsAdapter(R.layout.item_saf_shop_service);
        LinearLayoutManager manager1 = new LinearLayoutManager(mActivity);
        manager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerHangye.setLayoutManager(manager1);
        mRecyclerHangye.setAdapter(mAdapterAccounts);


        mAdapterAccountMoreInfo = new AccountMoreInfoAdapter(R.layout.item_saf_shop_more_info);
        mRecyclerAccountMoreInfo.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerAccountMoreInfo.setAdapter(mAdapterAccountMoreInfo);
        //滑动到底自动加载更多
        mRecyclerAccountMoreInfo.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads the next article page only when scrolling has stopped at the very bottom
                // and the last article response reported "200". A failed or empty last page
                // therefore stops further paging.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && isSlideToBottom(mRecyclerAccountMoreInfo)) {
                    if (mAdapterAccountMoreInfo.tempZxDate != null && mAdapterAccountMoreInfo.tempZxDate.getErrorCode().equals("200")) {
                        mAdapterAccountMoreInfo.loadMoreData();
                    }
                }
            }
        });
    }

    /**
     * A "splash" event with position 1 sets isBack to "1", so leaving this screen also opens the
     * main screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ShopEventType type) {
        if (type.getShopNum().equals("splash")) {
            if (type.getPosition() == 1) {
                isBack = "" + type.getPosition();
            }
        }
    }

    /**
     * Stops and destroys the location client and sets isStart1 to false.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        isStart1 = false;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
            mlocationClient = null;
        }
        // Clearing the queue drops a still-pending setup message 23 when the screen closes within
        // the first 10 ms.
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (null != banner) {
            banner.releaseBanner();
            banner = null;
        }

        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Binds every view and click handler. The bottom bar starts hidden and is shown once the
     * header response parses.
     */
    private void initViews() {
        banner = (Banner) findViewById(R.id.banner);
        tv_account_memberlevel = (TextView) findViewById(R.id.tv_account_memberlevel);
        view_bottom = findViewById(R.id.view_bottom);
        view_bottom.setVisibility(View.GONE);
        account_Catalog_flag = (ImageView) findViewById(R.id.account_Catalog_flag);
        tv_slogan = (TextView) findViewById(R.id.tv_slogan);
        tv_titleName = (TextView) findViewById(R.id.tv_titleName);
        View mIvBack = findViewById(R.id.iv_back);
        mSwipeParent = (AutoRelativeLayout) findViewById(R.id.swipe_parent);
        mRl = (AutoRelativeLayout) findViewById(R.id.rl);
        mAppbarBg = (AppBarLayout) findViewById(R.id.appbar_bg);
        mLinearAddress = (AutoLinearLayout) findViewById(R.id.linear_address);
        mTvAddress = (TextView) findViewById(R.id.tv_address);

        mRecyclerProducts = (RecyclerView) findViewById(R.id.recycler_products);

        mImgShopLogo = (ImageView) findViewById(R.id.img_shop_logo);
        mTvShopName = (TextView) findViewById(R.id.tv_shop_name);
        mImgFlag = (ImageView) findViewById(R.id.img_flag);
        mTvShopSlogan = (TextView) findViewById(R.id.tv_shop_slogan);
        mTvJobBusiness = (TextView) findViewById(R.id.tv_job_business);

        mRecyclerHangye = (RecyclerView) findViewById(R.id.recycler_hangye);
        mTab = (TabLayout) findViewById(R.id.tab);
        mImgDialog1 = (ImageView) findViewById(R.id.img_dialog1);

        View tvLocation = findViewById(R.id.tv_location);

        mRecyclerAccountMoreInfo = (RecyclerView) findViewById(R.id.recycler_account_more_info);

        mLinearContact = findViewById(R.id.linear_contact);
        mLinearChuangKe = findViewById(R.id.linear_chuangke);
        mLinearShop = findViewById(R.id.linear_shop);
        mLinearHome = findViewById(R.id.linear_home);
        mViewBottom0 = findViewById(R.id.view_bottom_0);
        mLinearAudio0 = findViewById(R.id.linear_audio_0);
        mLinearContact0 = findViewById(R.id.linear_contact_0);

        // Takes the "splash" extra as given; when the extra is absent this is null, which
        // TextUtils.isEmpty treats as empty.
        isBack = getIntent().getStringExtra("splash");

        // The isApply extra alone decides whether the alternate bottom bar with audio and phone
        // buttons is shown.
        if (getIntent().getBooleanExtra("isApply", false)) {
            mViewBottom0.setVisibility(View.VISIBLE);
        } else {
            mViewBottom0.setVisibility(View.GONE);
        }

        tvApply = (TextView) findViewById(R.id.tv_apply);

        // Uses the same rule as onBackPressed: open NewMainActivity first when isBack is "1", then
        // finish.
        mIvBack.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (!TextUtils.isEmpty(isBack) && isBack.equals("1")) {
                    startActivity(new Intent(SafTailDetailsActivity.this, NewMainActivity.class));
                }
                finish();
            }
        });
        // verticalOffset is 0 when the app bar is fully expanded and grows negative as it
        // collapses. Title and background fade in as -offset/500, for example -250 gives 0.5 and
        // -500 gives 1.
        mAppbarBg.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            View titleName = findViewById(R.id.tv_titleName);
            titleName.setAlpha(-verticalOffset / 500f);
            findViewById(R.id.img_bg).setAlpha(-verticalOffset / 500f);

            Log.e("verticalOffset", "" + verticalOffset);
        });
        // Every click handler below acts only when ClickUtils.isFastClick() returns true.
        tvLocation.setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) {
                startActivity(new Intent(mActivity, NewRetailMapActivity.class));
            }
        });
        // Passes the shop's Object_ID under both the "Account_ID_admin" and "object_id" extras.
        mLinearContact.setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) {
                startActivity(new Intent(SafTailDetailsActivity.this, SafShopClassificationActivity.class)
                        .putExtra("Account_ID_admin", "" + this.mAccountIdAdmin)
                        .putExtra("object_id", "" + this.mAccountIdAdmin)
                );
            }
        });
        // Uses the Account_ID_Admin value, not Object_ID, as the member id for the personal page.
        mLinearHome.setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) {
                startActivity(new Intent(mActivity, PersonalDetailsActivity.class)
                        .putExtra(MEMBER_ID, "" + mAccount_id_admin));
            }
        });
        //点击留声机
        mLinearAudio0.setOnClickListener(v -> {
        });
        //点击电话
        mLinearContact0.setOnClickListener(view -> {
            if (ClickUtils.isFastClick()) {
                // callPhone validates the number before dialling and shows a toast otherwise.
                callPhone(mShopTel);
            }
        });
        //点击创客按钮
        mLinearChuangKe.setOnClickListener(view -> {
            if (ClickUtils.isFastClick()) {
                // Ignores the press while the agent dialog is open. A press within 3000 ms of
                // exitTime only moves exitTime forward; outside that window the agent list is
                // requested, and exitTime is set.
                if (contactDialog != null && contactDialog.isShowing()) {
                    return;
                }
                if (System.currentTimeMillis() - exitTime < 3000) {
                    exitTime = System.currentTimeMillis();
                } else {
                    exitTime = System.currentTimeMillis();
                    initData(true);
                }
            }
        });
        //点击店铺
        mLinearShop.setOnClickListener(view -> {
            if (ClickUtils.isFastClick()) {
                startActivity(new Intent(mActivity, HisShopActivity.class)
                        .putExtra("mAccountIdAdmin", "" + this.mAccountIdAdmin));
            }
        });
        //点击分享按钮
        findViewById(R.id.iv_share).setOnClickListener(view -> {
            // Expands the app bar and returns the channel list to its top before the share content
            // is prepared.
            if (ClickUtils.isFastClick()) {
                mAppbarBg.setExpanded(true);
                mRecyclerAccountMoreInfo.stopScroll();
                mRecyclerAccountMoreInfo.scrollToPosition(0);
                // Runs after 500 ms, once the expand and scroll requested above have had time to
                // take effect, and returns early if the header has not loaded.
                new android.os.Handler().postDelayed(() -> {
                    if (mGetAccountsInfo_sfBean == null || mGetAccountsInfo_sfBean.getData() == null) {
                        return;
                    }
                    // A thumbnail is captured only when both mini-program fields are set, because
                    // only the mini-program share in share() uses it; the board opens in both
                    // cases.
                    if (!TextUtils.isEmpty(mGetAccountsInfo_sfBean.getData().getSmallProgramPath()) && !TextUtils.isEmpty(mGetAccountsInfo_sfBean.getData().getSmallProgramOriginalID())) {
                        bitmapUrl = ImageUtils.onCut(this);
                        share();
                    } else {
                        share();
                    }
                }, 500);
            }
        });
        //点击申请
        tvApply.setOnClickListener(v -> {
            // Opens the apply screen for this shop, keyed by Object_ID.
            if (ClickUtils.isFastClick()) {
                startActivity(new Intent(mActivity, MakerApplyProductActivity.class)
                        .putExtra("Shop_Account_ID", "" + mAccountIdAdmin));
            }
        });
    }

    /**
     * The null check keeps a single location client; it asks for one high-accuracy fix and stores
     * the result in mLatitude and mLongitude.
     */
    private void getLocation() {
        if (null == mlocationClient) {
            mlocationClient = new AMapLocationClient(mActivity);
            //初始化定位参数
            mLocationOption = new AMapLocationClientOption();
            //设置定位回调监听
            mlocationClient.setLocationListener(aMapLocation -> {
                // Coordinates are stored as text. Until this callback runs, the agent request
                // sends empty x and y values.
                Log.e("TAGresponse", "aMapLocation.getCity()" + aMapLocation.getCity() + " " + aMapLocation.getLatitude() + " " + aMapLocation.getLongitude());
                mLatitude = aMapLocation.getLatitude() + "";
                mLongitude = aMapLocation.getLongitude() + "";
            });
            //设置为只是定位一次
            mLocationOption.setOnceLocation(true);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();
        }
    }

    /**
     * Same exit rule as the back arrow: with isBack "1", the main screen is opened before this one
     * finishes.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (!TextUtils.isEmpty(isBack) && isBack.equals("1")) {
            startActivity(new Intent(this, NewMainActivity.class));
        }
        finish();
    }

    /**
     * 呼叫代理商接口
     */
    private void initData(boolean b) {
        // Asks for the first page of up to 5 agents of this shop (Object_ID), sorted by the
        // request's own rules around the current position.
        showImageView();
        Map<String, String> values = new HashMap<>();
        values.put("OP", "Get_Product_MemberList");
        values.put("ID", "" + mAccountIdAdmin);
        values.put("PageSize", "5");
        values.put("CurrentIndex", "1");
        // x carries longitude and y carries latitude.
        values.put("x", "" + mLongitude);
        values.put("y", "" + mLatitude);
        values.put("ProID", "0");
        values.put("type", "1");
        new NetModelImpl().postNetValue(Constants.WxHandle, values, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                hintImageView();
                try {
                    JSONObject rootObj = new JSONObject(response);
                    // "200" stores the parsed agents and opens the dialog, "404" shows a
                    // brand-state dialog with the Remark and AccountTel fields, and any other code
                    // toasts the "data" field.
                    if (rootObj.getString("errorCode").equals("200")) {
                        listBean = new Gson().fromJson(response, AgentBean.class);
                        showContactAgent();
                    } else if (rootObj.getString("errorCode").equals("404")) {
                        ShowDialogUtils.showBrandStateDialog(SafTailDetailsActivity.this, rootObj.getString("Remark"), rootObj.getString("AccountTel"));
                    } else {
                        ToastUtils.showToast(SafTailDetailsActivity.this, rootObj.getString("data"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String str) {
            }
        }, SafTailDetailsActivity.this);
    }

    /**
     * Last successful agent response; the dialog, the "replace" button and the agent share all
     * read from it.
     */
    private AgentBean listBean;

    /**
     * Builds a full-width bottom dialog for one agent at a time, with buttons to switch agents,
     * share the agent's card, call, and open the agent's page or shop.
     */
    private void showContactAgent() {

        // Returns early while a dialog is showing, so repeated responses never stack dialogs.
        if (contactDialog != null && contactDialog.isShowing()) {
            return;
        }
        contactDialog = new Dialog(this, R.style.dialogStyle);
        contactDialog.setCancelable(true);
        contactDialog.setCanceledOnTouchOutside(true);

        // The window is made full width and anchored to the bottom center; on API 23 and above the
        // status bar takes the theme color.
        Window window = contactDialog.getWindow();
        contactDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        window.setAttributes(lp);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.themecolor));

        }
        window.setContentView(R.layout.dialog_contact_agent);
        TextView tvCompanyName = (TextView) window.findViewById(R.id.tv_companyName);
        TextView tvIntroduce = (TextView) window.findViewById(R.id.tv_introduce);
        AutoLinearLayout linearEmail = (AutoLinearLayout) window.findViewById(R.id.ll_agent_zixun);
        AutoLinearLayout info = (AutoLinearLayout) window.findViewById(R.id.ll_agent_mall);
        AutoLinearLayout delete_address = (AutoLinearLayout) window.findViewById(R.id.ll_agent_email);
        AutoLinearLayout ll_agent_mobil = (AutoLinearLayout) window.findViewById(R.id.ll_agent_mobil);
        AutoRelativeLayout ll_agent_share = (AutoRelativeLayout) window.findViewById(R.id.ll_agent_share);
        TextView tv_replace_agent = (TextView) window.findViewById(R.id.tv_replace_agent);
        TextView tv_email = (TextView) window.findViewById(R.id.tv_email);
        TextView tv_distance = (TextView) window.findViewById(R.id.tv_distance);
        ImageView iv_close = (ImageView) window.findViewById(R.id.iv_close);
        CircleImageView iv_headImg = (CircleImageView) window.findViewById(R.id.iv_headImg);
        ImageView iv_vip = (ImageView) window.findViewById(R.id.iv_vip);
        ImageView iv_code = (ImageView) window.findViewById(R.id.iv_code);
        iv_close.setOnClickListener(view -> contactDialog.dismiss());
        // Binds only when agents exist. An index left out of range by an earlier, longer list is
        // reset, for example index 3 with 2 agents becomes 0.
        if (listBean != null && !listBean.getData().isEmpty()) {
            if (agentPosition >= listBean.getData().size()) {
                agentPosition = 0;
            }
            updataDialog(delete_address, iv_headImg, iv_code, iv_vip, ll_agent_share, tvIntroduce, tv_distance, tv_email, tvCompanyName, ll_agent_mobil, linearEmail, info, contactDialog);
            // The switch button only makes sense with two or more agents.
            if (listBean.getData().size() >= 2) {
                tv_replace_agent.setVisibility(View.VISIBLE);
            } else {
                tv_replace_agent.setVisibility(View.GONE);
            }
            // Steps to the next agent and wraps to 0 after index 4 or at the end of the list: with
            // 3 agents the order is 0, 1, 2, 0; with 5 it is 0 to 4, then 0.
            tv_replace_agent.setOnClickListener(v -> {
                agentPosition++;
                if (agentPosition > 4) {
                    agentPosition = 0;
                }
                if (agentPosition >= listBean.getData().size()) {
                    agentPosition = 0;
                }

                updataDialog(delete_address, iv_headImg, iv_code, iv_vip, ll_agent_share, tvIntroduce, tv_distance, tv_email, tvCompanyName, ll_agent_mobil, linearEmail, info, contactDialog);
            });
        } else {
            tv_replace_agent.setVisibility(View.GONE);
        }
        contactDialog.show();
    }

    /**
     * Fills the dialog for agentPosition. The parameter names do not match the caller's locals:
     * the caller's delete_address (ll_agent_email) arrives as linearEmail, its linearEmail
     * (ll_agent_zixun) as info, and its info (ll_agent_mall) as delete_address.
     */
    private void updataDialog(AutoLinearLayout linearEmail, CircleImageView iv_headImg, ImageView iv_code, ImageView iv_vip, AutoRelativeLayout ll_agent_share, TextView tvIntroduce, TextView tv_distance, TextView tv_email, TextView tvCompanyName, AutoLinearLayout ll_agent_mobil, AutoLinearLayout info, AutoLinearLayout delete_address, Dialog contactDialog) {
        GlideUtils.loadHead(this, listBean.getData().get(agentPosition).getHeadimgurl(), iv_headImg);
        GlideUtils.loadPicNew(this, listBean.getData().get(agentPosition).getQRcode(), iv_code);
        GlideUtils.loadPic(this, listBean.getData().get(agentPosition).getIcon(), iv_vip);
        // Sharing proceeds only when the agent has a non-empty share URL; the dialog closes first
        // so the share board is not covered.
        ll_agent_share.setOnClickListener(v -> {
            if (listBean.getData().get(agentPosition).getMemberShareUrl() != null && !listBean.getData().get(agentPosition).getMemberShareUrl().equals("")) {

                contactDialog.dismiss();
                shareCode(listBean);
            }
        });
        // Colors the first 5 characters, "您好，我是", black and leaves the shop name and the rest in
        // the view's color. The header bean must be loaded before this runs.
        SpannableString ss = new SpannableString("您好，我是" + mGetAccountsInfo_sfBean.getData().getObject_Name() + "的代理商，欢迎了解咨询");
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 0, 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvIntroduce.setText(ss);

        // Distance text is shown as "距离" plus the value, or hidden when empty.
        if (TextUtils.isEmpty(listBean.getData().get(agentPosition).getDistance())) {
            tv_distance.setVisibility(View.GONE);
        } else {
            tv_distance.setVisibility(View.VISIBLE);
            tv_distance.setText("距离" + listBean.getData().get(agentPosition).getDistance());
        }
        // The email row is hidden when the agent's email is "".
        if (listBean.getData().get(agentPosition).getEmail().equals("")) {
            linearEmail.setVisibility(View.GONE);
        } else {
            linearEmail.setVisibility(View.VISIBLE);
            tv_email.setText(listBean.getData().get(agentPosition).getEmail());
        }
        tvCompanyName.setText(listBean.getData().get(agentPosition).getRealName());
        // These listeners read agentPosition when clicked, so after a switch they act on the agent
        // now shown.
        ll_agent_mobil.setOnClickListener(v -> {
            //拨打该经销商电话
            toCallPhone(listBean.getData().get(agentPosition).getTel());
        });
        info.setOnClickListener(v -> {
            //跳转该经销商主页
            Intent intent = new Intent(mActivity, PersonalDetailsActivity.class);
            intent.putExtra(MEMBER_ID, "" + listBean.getData().get(agentPosition).getID());
            startActivity(intent);
        });
        delete_address.setOnClickListener(view -> {
            //跳转该经销商商城
            startActivity(new Intent(mActivity, CreatorShopActivity.class)
                    .putExtra("id", "" + listBean.getData().get(agentPosition).getID()));
        });
    }

    /**
     * 分享代理商名片
     *
     * @param listBean
     */
    private void shareCode(AgentBean listBean) {
        // Shares the current agent as a web card: the head image as thumbnail, the share URL as
        // link, the real name as title and Job_business as description. Errors while building it
        // are printed and nothing opens.
        try {
            UMImage image = new UMImage(this, listBean.getData().get(agentPosition).getHeadimgurl());
            UMWeb web = new UMWeb(listBean.getData().get(agentPosition).getMemberShareUrl());
            web.setThumb(image); //缩略图
            if (listBean.getData().get(agentPosition).getRealName().equals("")) {
                web.setTitle("" + listBean.getData().get(agentPosition).getRealName()); //标题
            } else {
                web.setTitle("" + listBean.getData().get(agentPosition).getRealName()); //标题
            }
            web.setDescription(listBean.getData().get(agentPosition).getJob_business()); //描述

            // Opens the share board with five platforms; choosing one starts a second ShareAction
            // for that platform.
            new ShareAction(mActivity).withMedia(web)
                    .withText(listBean.getData().get(agentPosition).getJob_business())
                    .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE)
                    .setShareboardclickCallback((snsPlatform, share_media) -> {
                        // Board entries with the custom-button word are skipped.
                        if (!snsPlatform.mShowWord.equals("umeng_sharebutton_custom")) {
                            String title = "";
                            if (!listBean.getData().get(agentPosition).getRealName().equals("")) {
                                title = "" + listBean.getData().get(agentPosition).getRealName();
                            }
                            // The progress dialog opens when the share starts, and each outcome
                            // closes it and shows a toast.
                            new ShareAction(mActivity).withMedia(web)
                                    .withText(title)
                                    .setPlatform(share_media)
                                    .setCallback(new UMShareListener() {
                                        @Override
                                        public void onStart(SHARE_MEDIA share_media) {
                                            showProgressDialog();
                                        }

                                        @Override
                                        public void onResult(SHARE_MEDIA share_media) {
                                            dismissProgressDialog();
                                            ToastUtils.showToast(mActivity, "分享成功");
                                        }

                                        @Override
                                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                            dismissProgressDialog();
                                            ToastUtils.showToast(mActivity, "分享失败");
                                        }

                                        @Override
                                        public void onCancel(SHARE_MEDIA share_media) {
                                            dismissProgressDialog();
                                            ToastUtils.showToast(mActivity, "已取消");
                                        }
                                    }).share();
                        }
                    }).open();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Safe to call before any progress dialog has been created, because of the null check.
     */
    private void dismissProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Creates a new spinner dialog on each call; it can be cancelled with back but not by touching
     * outside.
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
     * ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
     * needed. An empty number shows a toast instead. Unlike callPhone, no format check is made.
     */
    private void toCallPhone(String tel) {
        Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + tel));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (tel.equals("")) {
            Log.e("CustomerDetails", "获取用户手机号失败");
            ToastUtils.showToast(this, "获取用户手机号失败");
        } else {
            startActivity(intent);
        }
    }

    /**
     * 显示加载等待框
     */
    public void showImageView() {
        mImgDialog1.setVisibility(View.VISIBLE);
        // Starts R.anim.tip on the loading image with a linear interpolator for an even speed.
        Animation animation = AnimationUtils.loadAnimation(
                mActivity, R.anim.tip);
        LinearInterpolator interpolator = new LinearInterpolator();
        animation.setInterpolator(interpolator);
        mImgDialog1.startAnimation(animation);
    }

    /**
     * 隐藏加载等待框
     */
    public void hintImageView() {
        // The animation must be cleared before hiding, or the view would keep animating while
        // gone.
        mImgDialog1.clearAnimation();
        mImgDialog1.setVisibility(View.GONE);
    }

    private boolean isStart1;


    /*-----------------------------------------------------轮播方法-----------------------------------------------------------**/
    private void setLBT(List<String> topPicUrl, AutoLinearLayout linear_banner) {
        //获取轮播图数据
        for (int i = 0; i < topPicUrl.size(); i++) {
            imageUrl1.add(topPicUrl.get(i));                //网络地址
        }
        data1 = new ArrayList<>();
        for (int i = 0; i < this.imageUrl1.size(); i++) {
        }
    }

    /*-----------------------------------------------------轮播方法-----------------------------------------------------------**/
    private void getImageFromNet(String imgurl, List<String> topPicUrl, int a, ViewPager viewPager, AutoLinearLayout linear_banner) {
        try {
            mPicNumber1++;     //请求到的图片的数量变量+1
            ImageView imageView = new ImageView(mActivity);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            GlideUtils.loadPicNew(mActivity, imgurl, imageView);
            data1.add(imageView);
            if (mPicNumber1 == topPicUrl.size()) {
                viewPager.setAdapter(new PaAdapter1Retail(data1, mActivity, topPicUrl));
                creatTag1(topPicUrl, linear_banner);
                if (topPicUrl.size() > 1) {
                    isStart1 = true;
                    new SafTailDetailsActivity.MyThread1().start();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pager adapter that reports Integer.MAX_VALUE pages and maps each page to one of a small,
     * reused set of image views.
     */
    static class PaAdapter1Retail extends PagerAdapter {
        private final List<ImageView> data;
        Context context;
        List<String> accounts;

        public PaAdapter1Retail(List<ImageView> data, Context context, List<String> accounts) {
            this.data = data;
            this.context = context;
            this.accounts = accounts;
        }

        @Override
        public int getCount() {
            // A near-endless count lets the pager keep swiping forward while positions wrap
            // through the images.
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The position is reduced modulo the image count, for example with 3 images page 7
            // uses image 1.
            ImageView view = data.get(position % data.size());

            // The same ImageView serves many pages, so it is detached from any earlier parent
            // before being added; a view cannot have two parents.
            ViewParent parent = view.getParent();
            if (parent != null) {
                ViewGroup group = (ViewGroup) parent;
                group.removeView(view);
            }

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            container.addView(data.get(position % data.size()));
            return data.get(position % data.size());
        }

        /**
         * Nothing is removed here; the view stays in the container until instantiateItem detaches
         * it for reuse.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

        }

    }

    /**
     * Adds one dot per image URL to the given layout; the first dot uses page_indicator_0 and the
     * rest page_indicator_1.
     */
    protected void creatTag1(List<String> topPicUrl, AutoLinearLayout linear_banner) {
        ImageView[] image_indicator = new ImageView[topPicUrl.size()];

        //  设置原点
        for (int i = 0; i < topPicUrl.size(); i++) {
            image_indicator[i] = new ImageView(mActivity);
            if (i == 0) {
                image_indicator[i].setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.page_indicator_0));
            } else {
                image_indicator[i].setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.page_indicator_1));
            }

            // Each dot gets 10 px padding, wrap-content size with weight 16, and an 8 px bottom
            // margin.
            image_indicator[i].setPadding(10, 10, 10, 10);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 16);
            params.setMargins(0, 0, 0, 8);

            image_indicator[i].setLayoutParams(params);
            linear_banner.addView(image_indicator[i]);
        }
    }


    class MyThread1 extends Thread {

        @Override
        public void run() {
            super.run();
            while (isStart1) {
                Message msg = new Message();
                msg.what = 4;

                msg.obj = carouselPosition1;

                handler.sendMessage(msg);

                try {
                    Thread.sleep(5 * 1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                carouselPosition1++;
            }

        }
    }


    /**-----------------------------------------------------轮播方法-----------------------------------------------------------**/
    /**
     * 小程序分享内容
     */
    private UMMin showSharexcx() {
        // Builds a WeChat mini-program card from SmallProgramPath, SmallProgramOriginalID and the
        // shop name, with bitmapUrl as thumbnail at quality compression. On any error it returns
        // null.
        UMMin umMin = null;
        try {
            umMin = new UMMin(mGetAccountsInfo_sfBean.getData().getSmallProgramPath());
            // bitmapUrl comes from the share button, which fills it before share() when both
            // mini-program fields are set.
            UMImage image = new UMImage(this, bitmapUrl);
            image.compressStyle = UMImage.CompressStyle.QUALITY;
            umMin.setThumb(image);//小程序预览图
            umMin.setTitle(mGetAccountsInfo_sfBean.getData().getObject_Name());
            umMin.setPath(mGetAccountsInfo_sfBean.getData().getSmallProgramPath());
            umMin.setUserName(mGetAccountsInfo_sfBean.getData().getSmallProgramOriginalID());//分享到微信，此处填写小程序原始id
        } catch (Exception e) {
            e.printStackTrace();
        }
        return umMin;
    }

    /**
     * 分享接口
     */
    private void share() {
        // Shop share: a web card with the logo as thumbnail, Shareurl as link, the shop name as
        // title and the slogan as description. The board text is the shop description.
        try {
            UMImage image = new UMImage(this, mGetAccountsInfo_sfBean.getData().getLogo());
            UMWeb web = new UMWeb("" + mGetAccountsInfo_sfBean.getData().getShareurl());
            web.setThumb(image); //缩略图
            if (mGetAccountsInfo_sfBean.getData().getObject_Name().equals("")) {
                web.setTitle("" + mGetAccountsInfo_sfBean.getData().getObject_Name()); //标题
            } else {
                web.setTitle("" + mGetAccountsInfo_sfBean.getData().getObject_Name()); //标题
            }
            web.setDescription(mGetAccountsInfo_sfBean.getData().getSlogan()); //描述

            new ShareAction(SafTailDetailsActivity.this).withMedia(web)
                    .withText(mGetAccountsInfo_sfBean.getData().getDescription())
                    .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE)
                    .setShareboardclickCallback((snsPlatform, share_media) -> {
                        // Custom board entries are skipped; for the rest, the title is the shop
                        // name, or "" when the name is empty.
                        if (!snsPlatform.mShowWord.equals("umeng_sharebutton_custom")) {
                            String title = "";
                            if (!mGetAccountsInfo_sfBean.getData().getObject_Name().equals("")) {
                                title = "" + mGetAccountsInfo_sfBean.getData().getObject_Name();
                            }
                            // WeChat gets the mini-program card only when both mini-program fields
                            // are non-empty.
                            if (share_media == SHARE_MEDIA.WEIXIN && !TextUtils.isEmpty(mGetAccountsInfo_sfBean.getData().getSmallProgramOriginalID()) && !TextUtils.isEmpty(mGetAccountsInfo_sfBean.getData().getSmallProgramPath())) {
                                UMMin umMin = showSharexcx();
                                new ShareAction(mActivity).withMedia(umMin)
                                        .withText(title)
                                        .setPlatform(share_media)
                                        .setCallback(new UMShareListener() {
                                            @Override
                                            public void onStart(SHARE_MEDIA share_media) {
                                                showProgressDialog();
                                            }

                                            @Override
                                            public void onResult(SHARE_MEDIA share_media) {
                                                dismissProgressDialog();
                                                ToastUtils.showToast(mActivity, "分享成功");
                                            }

                                            @Override
                                            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                                dismissProgressDialog();
                                                ToastUtils.showToast(mActivity, "分享失败");
                                            }

                                            @Override
                                            public void onCancel(SHARE_MEDIA share_media) {
                                                dismissProgressDialog();
                                                ToastUtils.showToast(mActivity, "已取消");
                                            }
                                        }).share();
                            } else {
                                // All other platforms, and WeChat without mini-program data, share
                                // the web card.
                                new ShareAction(mActivity).withMedia(web)
                                        .withText(title)
                                        .setPlatform(share_media)
                                        .setCallback(new UMShareListener() {
                                            @Override
                                            public void onStart(SHARE_MEDIA share_media) {
                                                showProgressDialog();
                                            }

                                            @Override
                                            public void onResult(SHARE_MEDIA share_media) {
                                                dismissProgressDialog();
                                                ToastUtils.showToast(mActivity, "分享成功");
                                            }

                                            @Override
                                            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                                dismissProgressDialog();
                                                ToastUtils.showToast(mActivity, "分享失败");
                                            }

                                            @Override
                                            public void onCancel(SHARE_MEDIA share_media) {
                                                dismissProgressDialog();
                                                ToastUtils.showToast(mActivity, "已取消");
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
     * 弹出店铺电话列表
     */
    private void showPhoneList() {
        // Lists the shop's phone entries in a popup; choosing one dials it and closes the popup.
        View contentView = LayoutInflater.from(mActivity).inflate(R.layout.pop_tel_list, null);
        RecyclerView recyclerTel = (RecyclerView) contentView.findViewById(R.id.recycler_tel);
        TelListAdapter telListAdapter = new TelListAdapter(R.layout.item_tel_list);
        recyclerTel.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerTel.setAdapter(telListAdapter);
        telListAdapter.setNewData(mShopTelList);
        // The popup is focusable and shown at the bottom-left of the root layout, 220 px above the
        // bottom edge.
        mPopPhoneList = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopPhoneList.showAtLocation(mSwipeParent, Gravity.BOTTOM | Gravity.LEFT, 0, 220);
    }

    /**
     * Dials only non-null, non-empty numbers that match PATTERN_BLANK; anything else shows a
     * toast.
     */
    private void callPhone(String tel) {
        if (tel != null && !tel.equals("") && checkPhoneText(tel)) {
            Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + tel));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            Toast.makeText(mActivity, "用户预留的号码无效。", Toast.LENGTH_SHORT).show();
        }
    }

    private boolean checkPhoneText(String tel) {
        // matches() requires the whole string to fit one pattern: "010-12345678" (3-8),
        // "0755-1234567" (4-7), 11 digits or 7 digits pass; "12345" or "010 12345678" fail.
        return PATTERN_BLANK.matcher(tel).matches();
    }

    /*s******************************************API———Adapter*****************************************************/
    class TelListAdapter extends BaseQuickAdapter<GetAccountsInfo_sfBean.TelData, BaseViewHolder> {

        private TelListAdapter(int layoutId) {
            super(layoutId);
        }

        /**
         * Shows the entry's name and, on tap, dials its number through callPhone, then dismisses
         * the popup; mPopPhoneList must already exist.
         */
        @Override
        protected void convert(BaseViewHolder helper, GetAccountsInfo_sfBean.TelData item) {
            helper.setText(R.id.tv_phone, item.getName());
            helper.getView(R.id.item_parent).setOnClickListener(v -> {
                callPhone("" + item.getTel());
                mPopPhoneList.dismiss();
            });
        }
    }

    /**
     * Product cards for the header strip; a tap opens the product detail by ID.
     */
    class ProductsAdapter extends BaseQuickAdapter<GetAccountsInfo_sfBean.Products, BaseViewHolder> {

        public ProductsAdapter(int layoutId) {
            super(layoutId);
        }

        @Override
        protected void convert(BaseViewHolder helper, GetAccountsInfo_sfBean.Products item) {
            GlideUtils.loadPic(mActivity, item.get商品主图(), (ImageView) helper.getView(R.id.img_pic));
            helper.setText(R.id.tv_name, item.get商品名称());
            // Price type, market price and sale price are passed as text to PriceUtils, which
            // formats the price view.
            PriceUtils.tvPriceShow(item.get价格_type() + "", item.get市场价() + "", item.get销售价() + "", (TextView) helper.getView(R.id.tv_price));
            helper.getView(R.id.item_parent).setOnClickListener(v -> {
                if (ClickUtils.isFastClick()) {
                    ShopDetailActivity.start(mActivity, "" + item.getID(), null);
                }
            });
        }
    }

    /**
     * Adapter for the channel rows. Besides binding rows, it owns the article paging state
     * (channel, page, loading flag and last response) shared by convert, conter, loadMoreData and
     * the channel chips.
     */
    class AccountMoreInfoAdapter extends BaseQuickAdapter<GetAccountMoreInfo_sfBean.Data, BaseViewHolder> {

        /**
         * Last parsed article response; the load-more listener only pages while its errorCode is
         * "200".
         */
        private TailDetailsTabContentBean tempZxDate;
        /**
         * 1-based article page; reset to 1 on a channel change or a rebind of the type-5 row.
         */
        private int currentIndex = 1;
        /**
         * True while an article request is outstanding.
         */
        private boolean loading;
        /**
         * Article channel sent as Channel_one; "0" is the default the type-5 row starts from.
         */
        private String channelId = "0";
        private List<GetAccountMoreInfo_sfBean.ChannleItem> mListZiXun;
        /**
         * The same list object given to mZiXun1Adapter, so clearing or appending to it and then
         * notifying updates the article list.
         */
        private List<TailDetailsTabContentBean.Data> mListProduct1;
        private ZiXun1Adapter mZiXun1Adapter;
        private AllProductsAdapter mAllProductsAdapter;
        private AllProducts1Adapter mAllProducts1Adapter;
        /**
         * Point at the most recently bound type-4 and type-5 rows; later product and article
         * responses are placed there.
         */
        private RecyclerView mRecyclerAllProduct;
        private RecyclerView mRecyclerZiXun;

        public AccountMoreInfoAdapter(int layoutId) {
            super(layoutId);
        }

        /**
         * 加载下一页
         */
        void loadMoreData() {
            // Ignores calls while a page is in flight. Otherwise it advances the page first;
            // conter's error path steps it back.
            if (loading) {
                return;
            }
            currentIndex++;
            conter();
        }


        /**
         * Binds one channel row; the layout of its inner list depends on ChannleID.
         */
        @Override
        protected void convert(BaseViewHolder helper, GetAccountMoreInfo_sfBean.Data item) {
            RecyclerView recyclerChannel = helper.getView(R.id.recycler_channel);
            RecyclerView recyclerContent = helper.getView(R.id.recycler_content);
            AutoRelativeLayout relativeMore = helper.getView(R.id.relative_more);

            // Rows are recycled, so the "more" bar and the chip list are reset first and each case
            // shows what it needs.
            setVisibility(false, relativeMore);
            helper.setVisible(R.id.recycler_channel, false);


            // Prepends an extra entry built from 0 and "全部" to the row's own chip list. The list
            // is changed in place, so every bind inserts again, and the loop below removes
            // neighbours with equal menu names.
            if (item.getProductChannleList() != null && item.getProductChannleList().size() > 0) {
                List<GetAccountMoreInfo_sfBean.ProductChannleList> productChannleList = item.getProductChannleList();

                GetAccountMoreInfo_sfBean.ProductChannleList addData = new GetAccountMoreInfo_sfBean.ProductChannleList(0, "全部", "全部");
                productChannleList.add(0, addData);
                // Trace for [new, old, X] where new and old share a menu name: i becomes 1, old is
                // removed and i drops to 0, then i becomes 1 and X is compared with new and kept.
                // Only adjacent duplicates are removed, and entries with null names are skipped.
                for (int i = 0; i < productChannleList.size(); i++) {
                    if (i == 0) {
                        i++;
                    }
                    if (i < productChannleList.size() && productChannleList.get(i).getMenu_name() != null && productChannleList.get(i - 1).getMenu_name() != null) {
                        if (productChannleList.get(i).getMenu_name().equals(productChannleList.get(i - 1).getMenu_name())) {
                            productChannleList.remove(i);
                            i--;
                        }
                    }
                }
            }
            String channleID = item.getChannleID() + "";

            // ChannleID picks the row type: 1 new products, 2 coupons, 3 a three-column grid, 4
            // all products with chips, 5 articles with chips; any other id hides the "more" bar.
            switch (channleID) {
                // Shows the first 3 items when there are at least 3, with a "more" bar that shows
                // them all and then hides itself.
                case "1": {
                    helper.setText(R.id.tv_title, item.getChannleName() + "");
                    //新品
                    NewProductsAdapter mNewProductsAdapter = new NewProductsAdapter(R.layout.item_saf_shop_news_products);
                    recyclerContent.setLayoutManager(new LinearLayoutManager(mActivity));
                    recyclerContent.setAdapter(mNewProductsAdapter);
                    if (item.getChannleItem() != null && item.getChannleItem().size() >= 3) {
                        mNewProductsAdapter.setNewData(item.getChannleItem().subList(0, 3));
                        setVisibility(true, relativeMore);
                    } else {
                        setVisibility(false, relativeMore);
                    }
                    helper.getView(R.id.relative_more).setOnClickListener(view -> {
                        mNewProductsAdapter.setNewData(item.getChannleItem());
                        setVisibility(false, relativeMore);
                    });

                    break;
                }
                case "2": {
                    helper.setText(R.id.tv_title, item.getChannleName() + "");
                    //限时抢
                    XianShiAdapter mXianShiAdapter = new XianShiAdapter(R.layout.item_saf_shop_xian_shi);
                    // Coupons scroll horizontally; each card can be claimed with a tap.
                    recyclerContent.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
                    recyclerContent.setAdapter(mXianShiAdapter);
                    mXianShiAdapter.setNewData(item.getChannleItem());
                    break;
                }
                case "3": {
                    helper.setText(R.id.tv_title, item.getChannleName() + "");
                    JianHuoAdapter mJianHuoAdapter = new JianHuoAdapter(R.layout.item_saf_shop_jian_huo);
                    // Products in a three-column grid with no "more" bar.
                    recyclerContent.setLayoutManager(new GridLayoutManager(mActivity, 3));
                    recyclerContent.setAdapter(mJianHuoAdapter);
                    mJianHuoAdapter.setNewData(item.getChannleItem());
                    break;
                }
                case "4": {
                    helper.setText(R.id.tv_title, item.getChannleName() + "");
                    // The chips appear only when the row has a chip list; the first entry, the
                    // prepended one, starts checked.
                    if (item.getProductChannleList() != null && item.getProductChannleList().size() > 0) {
                        helper.setVisible(R.id.recycler_channel, true);
                        ChannelAdapterProducts mChannelAdapterProducts = new ChannelAdapterProducts(R.layout.item_saf_pro_article_fen_lei);
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
                        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                        recyclerChannel.setLayoutManager(linearLayoutManager);
                        recyclerChannel.setAdapter(mChannelAdapterProducts);
                        item.getProductChannleList().get(0).setChecked(true);
                        mChannelAdapterProducts.setNewData(item.getProductChannleList());
                    }

                    //全部商品
                    mAllProductsAdapter = new AllProductsAdapter(R.layout.item_saf_shop_all_products);
                    // The grid is kept in a field so ChannelAdapterProducts can swap its adapter
                    // when a chip is chosen.
                    mRecyclerAllProduct = (RecyclerView) helper.getView(R.id.recycler_content);
                    mRecyclerAllProduct.setLayoutManager(new GridLayoutManager(mActivity, 2));
                    mRecyclerAllProduct.setAdapter(mAllProductsAdapter);
                    mAllProductsAdapter.setNewData(item.getChannleItem());
                    setVisibility(true, relativeMore);
                    // The "more" bar opens the shop screen with Object_ID, but only when the
                    // Account_ID_Admin value is non-empty.
                    helper.getView(R.id.relative_more).setOnClickListener(v -> {
                        if (mAccount_id_admin != null && !mAccount_id_admin.equals("")) {
                            startActivity(new Intent(mActivity, HisShopActivity.class)
                                    .putExtra("mAccountIdAdmin", "" + mAccountIdAdmin));
                        }
                    });
                    break;
                }
                case "5": {
                    helper.setText(R.id.tv_title, item.getChannleName() + "");
                    // Chips select the article channel; the article list is filled by conter, not
                    // by the row's own items.
                    if (item.getProductChannleList() != null && item.getProductChannleList().size() > 0) {
                        helper.setVisible(R.id.recycler_channel, true);
                        ChannelAdapterZiXun mChannelAdapter = new ChannelAdapterZiXun(R.layout.item_saf_pro_article_fen_lei);
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
                        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                        recyclerChannel.setLayoutManager(linearLayoutManager);
                        recyclerChannel.setAdapter(mChannelAdapter);
                        item.getProductChannleList().get(0).setChecked(true);
                        mChannelAdapter.setNewData(item.getProductChannleList());
                    }
                    mListZiXun = item.getChannleItem();
                    mRecyclerZiXun = (RecyclerView) helper.getView(R.id.recycler_content);
                    mRecyclerZiXun.setLayoutManager(new LinearLayoutManager(mActivity));
                    // Each bind of a type-5 row reloads articles for channel "0" from page 1.
                    channelId = "0";
                    currentIndex = 1;
                    conter();
                    setVisibility(false, relativeMore);

                    break;
                }
                default:
                    setVisibility(false, relativeMore);
                    break;
            }
        }

        /**
         * Loads up to 20 products of one menu category (Menu_one) for this shop and shows them in
         * the type-4 grid in place of the full list.
         */
        private void initData(String courseType) {
            NetModelImpl mNetModel = new NetModelImpl();
            Map<String, String> params = new HashMap<>();
            params.put("OP", "GetProducts");
            params.put("ID", mAccountIdAdmin);
            params.put("user_Group_ID", Constants.GROUPID);
            params.put("Catalog_one", "0");
            params.put("Catalog_two", "0");
            params.put("Menu_one", courseType);
            params.put("Menu_two", "");
            params.put("keyword", "");
            params.put("PageSize", "20");
            params.put("CurrentIndex", "1");
            mNetModel.postNetValue(Constants.ShopMallHandlerURL, params, new NetConnectionBack() {
                @Override
                public void onSuccess(String response) {
                    try {
                        HisShopGoodsBean hisShopGoodsBean = new Gson().fromJson(response, HisShopGoodsBean.class);
                        // The category adapter is created once and reused for every category.
                        if (mAllProducts1Adapter == null) {
                            mAllProducts1Adapter = new AllProducts1Adapter(R.layout.item_saf_shop_all_products);
                        }
                        // A non-"200" code or an empty list clears the grid instead of keeping old
                        // products.
                        if (hisShopGoodsBean != null && hisShopGoodsBean.getErrorCode().equals("200")) {
                            if (hisShopGoodsBean.getData().size() > 0) {
                                mAllProducts1Adapter.setNewData(hisShopGoodsBean.getData());
                            } else {
                                mAllProducts1Adapter.setNewData(null);
                            }
                        } else {
                            mAllProducts1Adapter.setNewData(null);
                        }
                        // Swapping the adapter shows this category; the "全部" chip swaps
                        // mAllProductsAdapter back.
                        mRecyclerAllProduct.setAdapter(mAllProducts1Adapter);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String error) {
                    Log.e("TAGresponse", "" + error);
                }
            }, mActivity);
        }

        /**
         * 资讯列表
         */
        private void conter() {
            // Requests one page of 10 articles for channelId and currentIndex. loading stays true
            // until either callback clears it.
            showImageView();
            loading = true;
            RequestParams params = new RequestParams(mActivity);
            params.put("OP", "GetAccountArticleList");
            params.put("CurrentIndex", "" + currentIndex);
            params.put("Account_ID", "" + mAccountIdAdmin);
            params.put("PageSize", "10");
            params.put("ID", "" + mAccountIdAdmin);
            params.put("Member_ID", "" + SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
            params.put("Member_ID_Parent", "" + SPUtils.getPrefString(getApplicationContext(), "PARENT_ID", ""));
            // Channel_one narrows the articles to the chip chosen; "0" is the starting channel.
            params.put("Channel_one", channelId);

            NetModelImpl netModel = new NetModelImpl();
            netModel.postNetValue(Constants.LIVEZX, params, new NetConnectionBack() {
                @Override
                public void onSuccess(String response) {
                    if (response.length() > 4000) {
                        for (int i = 0; i < response.length(); i += 4000) {
                            if (i + 4000 < response.length()) {
                                Log.i("GetAccountArticleList" + i, response.substring(i, i + 4000));
                            } else {
                                Log.i("GetAccountArticleList" + i, response.substring(i, response.length()));
                            }
                        }
                    } else {
                        Log.i("msg", response);
                    }

                    hintImageView();
                    loading = false;
                    // The parsed response is kept for the load-more check in setAdapter.
                    tempZxDate = new Gson().fromJson(response, TailDetailsTabContentBean.class);
                    if (tempZxDate.getErrorCode().equals("200")) {
                        // The first success creates the adapter around this page's list and keeps
                        // a reference to that list for later pages.
                        if (mZiXun1Adapter == null) {
                            mZiXun1Adapter = new ZiXun1Adapter(tempZxDate.getData());
                            mListProduct1 = tempZxDate.getData();
                            mRecyclerZiXun.setAdapter(mZiXun1Adapter);
                        } else {
                            // Page 1 replaces the list, later pages append: page 1 and page 2 of
                            // 10 give 20 rows, and a channel change back to page 1 leaves 10. The
                            // adapter is set again so the row's current view shows it.
                            if (currentIndex == 1) {
                                mListProduct1.clear();
                            }
                            mListProduct1.addAll(tempZxDate.getData());
                            mRecyclerZiXun.setAdapter(mZiXun1Adapter);
                            mZiXun1Adapter.notifyDataSetChanged();
                        }
                    } else {
                        //返回没数据
                        if (mZiXun1Adapter != null) {
                            // A non-"200" answer marks the end of loading on an existing adapter;
                            // without one nothing is shown.
                            mZiXun1Adapter.loadMoreEnd();
                        }

                    }
                }

                @Override
                public void onError(String error) {
                    hintImageView();
                    loading = false;
                    // A failed later page is asked for again by the next scroll.
                    if (currentIndex > 1) {
                        currentIndex--;
                    }
                    Log.e("", error);
                }
            }, mActivity);
        }

        /**
         * Product cards for the three-column channel grid; a tap opens the product detail.
         */
        class JianHuoAdapter extends BaseQuickAdapter<GetAccountMoreInfo_sfBean.ChannleItem, BaseViewHolder> {

            JianHuoAdapter(int layoutId) {
                super(layoutId);
            }

            @Override
            protected void convert(BaseViewHolder helper, GetAccountMoreInfo_sfBean.ChannleItem item) {
                GlideUtils.loadPic(mActivity, item.get商品主图() + "", (ImageView) helper.getView(R.id.img_pic));
                helper.setText(R.id.tv_name, item.get商品名称() + "");
                PriceUtils.tvPriceShow(item.get价格_type() + "", item.get市场价() + "",
                        item.get销售价() + "", (TextView) helper.getView(R.id.tv_price));
                // Opens only when ClickUtils.isFastClick() returns true.
                helper.getView(R.id.item_parent).setOnClickListener(v -> {
                    if (ClickUtils.isFastClick()) {
                        ShopDetailActivity.start(mActivity, "" + item.getID(), null);
                    }
                });
            }
        }

        /**
         * Coupon cards showing "￥ " plus CouponCount and the coupon name; a tap tries to claim the
         * coupon.
         */
        class XianShiAdapter extends BaseQuickAdapter<GetAccountMoreInfo_sfBean.ChannleItem, BaseViewHolder> {

            public XianShiAdapter(int layoutId) {
                super(layoutId);
            }

            @Override
            protected void convert(BaseViewHolder helper, GetAccountMoreInfo_sfBean.ChannleItem item) {
                helper.setText(R.id.tv_money, "￥ " + item.getCouponCount());
                helper.setText(R.id.tv_rule, item.getCouponName() + "");
                // Passes the coupon id, the item's Account_ID, and the item's ID as the
                // user_Group_ID argument.
                helper.getView(R.id.item_parent).setOnClickListener(v -> {
                    //限时抢规则
                    GetAccountCoupon(item.getCoupon_ID() + "", item.getAccount_ID(), item.getID());
                });
            }

            /**
             * 领取优惠卷接口
             *
             * @param item
             */
            private void GetAccountCoupon(String item, int Account_ID, int user_Group_ID) {
                // Claims a coupon for the logged-in member and parent from preferences; the
                // response's data text is shown as a toast.
                NetModelImpl mNetModel = new NetModelImpl();
                Map<String, String> params = new HashMap<>();
                params.put("OP", "GetAccountCoupon");
                params.put("user_Group_ID", user_Group_ID + "");
                params.put("Account_ID", Account_ID + "");
                params.put("Coupon_ID", item);
                params.put("Member_ID_parent", SPUtils.getPrefString(mActivity, "PARENT_ID", ""));
                params.put("Member_ID", "" + SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
                mNetModel.postNetValue(Constants.MallOrder, params, new NetConnectionBack() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            // A parse failure is only printed, so the user sees no message.
                            Status rengzheng = new Gson().fromJson(response, Status.class);
                            if (rengzheng != null) {
                                Toast.makeText(mActivity, rengzheng.getData() + "", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(String error) {
                        Log.e("getAccountInfo", "" + error);
                    }
                }, mActivity);
            }
        }

        /**
         * Product cards for the "new" channel row; a tap opens the product detail.
         */
        class NewProductsAdapter extends BaseQuickAdapter<GetAccountMoreInfo_sfBean.ChannleItem, BaseViewHolder> {

            public NewProductsAdapter(int layoutId) {
                super(layoutId);
            }

            @Override
            protected void convert(BaseViewHolder helper, GetAccountMoreInfo_sfBean.ChannleItem item) {
                GlideUtils.loadPic(mActivity, item.get商品主图() + "", (ImageView) helper.getView(R.id.img_pic));
                helper.setText(R.id.tv_name, item.get商品名称() + "");
                PriceUtils.tvPriceShow(item.get价格_type() + "", item.get市场价() + "",
                        item.get销售价() + "", (TextView) helper.getView(R.id.tv_price));
                helper.getView(R.id.item_parent).setOnClickListener(v -> {
                    if (ClickUtils.isFastClick()) {
                        ShopDetailActivity.start(mActivity, "" + item.getID(), null);
                    }
                });
            }
        }

        /**
         * Product cards for the "all products" grid from the row's own items; a tap opens the
         * product detail.
         */
        class AllProductsAdapter extends BaseQuickAdapter<GetAccountMoreInfo_sfBean.ChannleItem, BaseViewHolder> {

            public AllProductsAdapter(int layoutId) {
                super(layoutId);
            }

            @Override
            protected void convert(BaseViewHolder helper, GetAccountMoreInfo_sfBean.ChannleItem item) {
                GlideUtils.loadPic(mActivity, item.get商品主图() + "", (ImageView) helper.getView(R.id.img_pic));
                helper.setText(R.id.tv_name, item.get商品名称() + "");
                PriceUtils.tvPriceShow(item.get价格_type() + "", item.get市场价() + "",
                        item.get销售价() + "", (TextView) helper.getView(R.id.tv_price));
                helper.getView(R.id.item_parent).setOnClickListener(v -> {
                    if (ClickUtils.isFastClick()) {
                        ShopDetailActivity.start(mActivity, "" + item.getID(), null);
                    }
                });
            }
        }


        /**
         * Article list adapter; each item's type picks the layout: 0 item_pt (text), 1 item_pt1
         * (big picture), 2 item_pt3 (three pictures), 3 item_pt11 (video).
         */
        class ZiXun1Adapter extends BaseMultiItemQuickAdapter<TailDetailsTabContentBean.Data, BaseViewHolder> {

            private ZiXun1Adapter(List<TailDetailsTabContentBean.Data> data) {
                super(data);
                addItemType(0, R.layout.item_pt);
                addItemType(3, R.layout.item_pt11);
                addItemType(1, R.layout.item_pt1);
                addItemType(2, R.layout.item_pt3);

            }

            @Override
            protected void convert(BaseViewHolder helper, TailDetailsTabContentBean.Data item) {
                // A tap opens the article by its ID.
                helper.getView(R.id.item_parent).setOnClickListener(v -> ContentNewActivity.startContentNewActivity(mActivity, item.getID() + ""));

                AutoLinearLayout mLinearBottom = helper.getView(R.id.linear_bottom);
                setVisibility(false, mLinearBottom);
                // Like, read and share counts are set in every layout, while the bottom bar
                // holding them is collapsed.
                helper.setText(R.id.tv_dz_num, item.getInt_Praise());
                helper.setText(R.id.tv_yd_num, item.getInt_hist());
                helper.setText(R.id.tv_fx_num, item.getInt_Share());

                // Every layout repeats the same pattern: a comment or view count in tv_b, a date
                // in tv_c, then an Int_type label.
                switch (helper.getItemViewType()) {
                    case 0:
                        helper.setText(R.id.tv_name, item.getTitle());
                        helper.setText(R.id.tv_a, item.getName());

                        // With 0 comments, the view count plus the liulan string is shown;
                        // otherwise the comment count plus the pinglun string.
                        String s = item.getInt_Comments() + "";
                        if (s.equals("0")) {
                            String hist = item.getInt_hist() + "";
                            helper.setText(R.id.tv_b, hist + this.mContext.getString(R.string.liulan));
                        } else {
                            helper.setText(R.id.tv_b, s + this.mContext.getString(R.string.pinglun));
                        }
                        // Every "-" in PubDate becomes "/" before TimeFormatUtils formats it.
                        helper.setText(R.id.tv_c, TimeFormatUtils.getDate(this.mContext, (item.getPubDate().replace("-", "/"))));

                        // Int_type labels: 3 advertisement (also hides the date), 5 activity, 6
                        // vote, 7 gallery, 8 recruiting, 10 live; any other value hides the label.
                        String textItemType = item.getInt_type() + "";
                        if (textItemType.equals("3")) {
                            helper.setText(R.id.tv_int_type, R.string.advertisement);
                            helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                            helper.setTextColor(R.id.tv_int_type, ContextCompat.getColor(this.mContext, R.color.label_color_advertise));
                            helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_advertise);
                            helper.setText(R.id.tv_a, item.getName());
                            helper.getView(R.id.tv_c).setVisibility(View.GONE);
                        } else if (textItemType.equals("5")) {
                            helper.setText(R.id.tv_int_type, R.string.huodong);
                            helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                            helper.setTextColor(R.id.tv_int_type, ContextCompat.getColor(this.mContext, R.color.label_color_active));
                            helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_active);

                        } else if (textItemType.equals("6")) {
                            helper.setText(R.id.tv_int_type, R.string.toupiao);
                            helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                            helper.setTextColor(R.id.tv_int_type, ContextCompat.getColor(this.mContext, R.color.label_color_vote));
                            helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_vote);

                        } else if (textItemType.equals("7")) {
                            helper.setText(R.id.tv_int_type, R.string.tuji);
                            helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                            helper.setTextColor(R.id.tv_int_type, ContextCompat.getColor(this.mContext, R.color.label_color_pics));
                            helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_pics);

                        } else if (textItemType.equals("8")) {
                            helper.setText(R.id.tv_int_type, R.string.zhaopin);
                            helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                            helper.setTextColor(R.id.tv_int_type, ContextCompat.getColor(this.mContext, R.color.label_color_recruit));
                            helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_recruit);


                        } else if (textItemType.equals("10")) {
                            helper.setText(R.id.tv_int_type, R.string.zhibo);
                            helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                            helper.setTextColor(R.id.tv_int_type, ContextCompat.getColor(this.mContext, R.color.label_color_live));
                            helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_live);
                            // An OtherParameter longer than 10 characters hides the time; a
                            // shorter one is read as seconds, with "" meaning 0.
                            if (item.getOtherParameter().length() > 10) {
                                helper.setVisible(R.id.tv_video_time, false);
                            } else {
                                long d = item.getOtherParameter().equals("") ? 0 : Integer.parseInt(item.getOtherParameter());
                                // Minutes and seconds are padded to two digits: "125" gives 2 and
                                // 5, shown as "▷02:05"; "754" gives "▷12:34".
                                String duration = (((d / 60) < 10) ? ("0" + d / 60) : d / 60) + ":" + ((d % 60 < 10) ? ("0" + d % 60) : d % 60);
                                helper.getView(R.id.tv_b).setVisibility(View.GONE);
                                helper.setVisible(R.id.tv_video_time, true);
                                helper.setText(R.id.tv_video_time, "▷" + duration);
                            }
                        } else {
                            helper.getView(R.id.tv_int_type).setVisibility(View.GONE);

                        }

                        break;
                    case 1:
                        // The big-picture layout uses the first "|" part of PicUrl.
                        String picUrl = item.getPicUrl();
                        String[] bigPics = picUrl.split("\\|");
                        helper.setText(R.id.tv_name, item.getTitle());
                        // For PicUrl "p1.jpg&s=1|p2.jpg", the first part is "p1.jpg&s=1",
                        // getVideoImg cuts it to "p1.jpg", and "&width=1100&height=550" is
                        // appended.
                        GlideUtils.loadPic(mContext, ((getVideoImg(bigPics[0])) + "&width=1100&height=550"), (ImageView) helper.getView(R.id.iv_bg));
                        helper.setText(R.id.tv_a, item.getName());

                        String bigPicComments = item.getInt_Comments() + "";
                        if (bigPicComments.equals("0")) {
                            String hist = item.getInt_hist() + "";
                            helper.setText(R.id.tv_b, hist + this.mContext.getString(R.string.liulan));
                        } else {
                            helper.setText(R.id.tv_b, bigPicComments + this.mContext.getString(R.string.pinglun));
                        }
                        helper.setText(R.id.tv_c, TimeFormatUtils.getDate(this.mContext, (item.getPubDate().replace("-", "/"))));
                        String bigPicItemType = item.getInt_type() + "";
                        // Type 2 shows the first "|" part of OtherParameter as the duration text,
                        // for example "03:20|x" gives "▷03:20", and hides the label.
                        if (bigPicItemType.equals("2")) {
                            helper.getView(R.id.tv_video_time).setVisibility(View.VISIBLE);
                            helper.getView(R.id.tv_int_type).setVisibility(View.GONE);
                            String[] otherPar = item.getOtherParameter().split("\\|");
                            helper.setText(R.id.tv_video_time, "▷" + otherPar[0]);
                        } else if (bigPicItemType.equals("3")) {
                            helper.setText(R.id.tv_int_type, R.string.advertisement);
                            helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                            helper.setTextColor(R.id.tv_int_type, ContextCompat.getColor(this.mContext, R.color.label_color_advertise));
                            helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_advertise);
                            helper.setText(R.id.tv_a, item.getName());
                            helper.getView(R.id.tv_c).setVisibility(View.GONE);
                        } else if (bigPicItemType.equals("5")) {
                            helper.setText(R.id.tv_int_type, R.string.huodong);
                            helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                            helper.setTextColor(R.id.tv_int_type, ContextCompat.getColor(this.mContext, R.color.label_color_active));
                            helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_active);

                        } else if (bigPicItemType.equals("6")) {
                            helper.setText(R.id.tv_int_type, R.string.toupiao);
                            helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                            helper.setTextColor(R.id.tv_int_type, ContextCompat.getColor(this.mContext, R.color.label_color_vote));
                            helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_vote);

                        } else if (bigPicItemType.equals("7")) {
                            helper.setText(R.id.tv_int_type, R.string.tuji);
                            helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                            helper.setTextColor(R.id.tv_int_type, ContextCompat.getColor(this.mContext, R.color.label_color_pics));
                            helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_pics);

                        } else if (bigPicItemType.equals("8")) {
                            helper.setText(R.id.tv_int_type, R.string.zhaopin);
                            helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                            helper.setTextColor(R.id.tv_int_type, ContextCompat.getColor(this.mContext, R.color.label_color_recruit));
                            helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_recruit);

                        } else if (bigPicItemType.equals("10")) {
                            helper.setText(R.id.tv_int_type, R.string.zhibo);
                            helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                            helper.setTextColor(R.id.tv_int_type, ContextCompat.getColor(this.mContext, R.color.label_color_live));
                            helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_live);
                            if (item.getOtherParameter().length() > 10) {
                                helper.setVisible(R.id.tv_video_time, false);
                            } else {
                                long d = item.getOtherParameter().equals("") ? 0 : Integer.parseInt(item.getOtherParameter());
                                String duration = (((d / 60) < 10) ? ("0" + d / 60) : d / 60) + ":" + (d % 60);
                                helper.getView(R.id.tv_b).setVisibility(View.GONE);
                                helper.setVisible(R.id.tv_video_time, true);
                                helper.setText(R.id.tv_video_time, "▷" + duration);
                            }
                        } else {
                            helper.setVisible(R.id.tv_video_time, false);
                            helper.getView(R.id.tv_int_type).setVisibility(View.GONE);
                        }
                        break;
                    case 2:
                        // Each picture URL keeps the text before its first "&" and gets
                        // "&width=550&height=360".
                        String threePicUrl = item.getPicUrl();
                        String[] threePics = threePicUrl.split("\\|");
                        helper.setText(R.id.tv_name, item.getTitle());
                        helper.setText(R.id.tv_a, item.getName());
                        String threePicComments = item.getInt_Comments() + "";
                        if (threePicComments.equals("0")) {
                            String hist = item.getInt_hist() + "";
                            helper.setText(R.id.tv_b, hist + this.mContext.getString(R.string.liulan));
                        } else {
                            helper.setText(R.id.tv_b, threePicComments + this.mContext.getString(R.string.pinglun));
                        }
                        helper.setText(R.id.tv_c, TimeFormatUtils.getDate(this.mContext, (item.getPubDate().replace("-", "/"))));

                        // A third image is loaded only when there are three or more pictures. The
                        // first two load in every case, so type 2 relies on at least two
                        // "|"-separated pictures; with fewer, threePics[1] throws.
                        if (threePics.length >= 3) {
                            GlideUtils.loadPic(mContext, ((threePics[0].split("&")[0]) + "&width=550&height=360"), (ImageView) helper.getView(R.id.iv_bg1));
                            GlideUtils.loadPic(mContext, ((threePics[1].split("&")[0]) + "&width=550&height=360"), (ImageView) helper.getView(R.id.iv_bg2));
                            GlideUtils.loadPic(mContext, ((threePics[2].split("&")[0]) + "&width=550&height=360"), (ImageView) helper.getView(R.id.iv_bg3));
                        }
                        GlideUtils.loadPic(mContext, ((threePics[0].split("&")[0]) + "&width=550&height=360"), (ImageView) helper.getView(R.id.iv_bg1));
                        GlideUtils.loadPic(mContext, ((threePics[1].split("&")[0]) + "&width=550&height=360"), (ImageView) helper.getView(R.id.iv_bg2));

                        String threePicItemType = item.getInt_type() + "";
                        if (threePicItemType.equals("3")) {
                            helper.setText(R.id.tv_int_type, R.string.advertisement);
                            helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                            helper.setTextColor(R.id.tv_int_type, ContextCompat.getColor(this.mContext, R.color.label_color_advertise));
                            helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_advertise);
                            helper.setText(R.id.tv_a, item.getName());
                            helper.getView(R.id.tv_c).setVisibility(View.GONE);
                        } else if (threePicItemType.equals("5")) {
                            helper.setText(R.id.tv_int_type, R.string.huodong);
                            helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                            helper.setTextColor(R.id.tv_int_type, ContextCompat.getColor(this.mContext, R.color.label_color_active));
                            helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_active);

                        } else if (threePicItemType.equals("6")) {
                            helper.setText(R.id.tv_int_type, R.string.toupiao);
                            helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                            helper.setTextColor(R.id.tv_int_type, ContextCompat.getColor(this.mContext, R.color.label_color_vote));
                            helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_vote);

                        } else if (threePicItemType.equals("7")) {
                            helper.setText(R.id.tv_int_type, R.string.tuji);
                            helper.setTextColor(R.id.tv_int_type, ContextCompat.getColor(SafTailDetailsActivity.this, R.color.label_color_pics));
                            helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                            helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_pics);

                        } else if (threePicItemType.equals("8")) {
                            helper.setText(R.id.tv_int_type, R.string.zhaopin);
                            helper.setTextColor(R.id.tv_int_type, ContextCompat.getColor(this.mContext, R.color.label_color_recruit));
                            helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                            helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_recruit);

                        } else if (threePicItemType.equals("10")) {
                            helper.setText(R.id.tv_int_type, R.string.zhibo);
                            helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                            helper.setTextColor(R.id.tv_int_type, ContextCompat.getColor(SafTailDetailsActivity.this, R.color.label_color_live));
                            helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_live);
                            if (item.getOtherParameter().length() > 10) {
                                helper.setVisible(R.id.tv_video_time, false);
                            } else {
                                long d = item.getOtherParameter().equals("") ? 0 : Integer.parseInt(item.getOtherParameter());
                                String s7s = (((d / 60) < 10) ? ("0" + d / 60) : d / 60) + ":" + (d % 60);
                                helper.getView(R.id.tv_b).setVisibility(View.GONE);
                                helper.setVisible(R.id.tv_video_time, true);
                                helper.setText(R.id.tv_video_time, "▷" + s7s);
                            }
                        } else {
                            helper.getView(R.id.tv_int_type).setVisibility(View.GONE);

                        }

                        break;
                    case 3:
                        // The video layout shows a 530×320 thumbnail made by getVideoImg.
                        String videoPicUrl = item.getPicUrl();
                        String videoImg = getVideoImg(videoPicUrl) + "&width=530&height=320";
                        helper.setText(R.id.tv_name, item.getTitle());
                        GlideUtils.loadPic(mContext, videoImg, (ImageView) helper.getView(R.id.iv_bg));
                        helper.setText(R.id.tv_a, item.getName());

                        String commentCount = item.getInt_Comments() + "";
                        if (commentCount.equals("0")) {
                            String hist = item.getInt_hist() + "";
                            helper.setText(R.id.tv_b, hist + this.mContext.getString(R.string.liulan));
                        } else {
                            helper.setText(R.id.tv_b, commentCount + this.mContext.getString(R.string.pinglun));
                        }

                        helper.setText(R.id.tv_c, TimeFormatUtils.getDate(this.mContext, item.getPubDate().replace("-", "/")));
                        // The duration text is set before Int_type decides whether the time view
                        // is visible.
                        String[] otherPar = item.getOtherParameter().split("\\|");
                        helper.setText(R.id.tv_video_time, "▷" + otherPar[0]);
                        Log.e("type类型", "11........" + otherPar[0]);

                        String videoItemType = item.getInt_type() + "";
                        if (videoItemType.equals("2")) {
                            helper.getView(R.id.tv_video_time).setVisibility(View.VISIBLE);
                            helper.getView(R.id.tv_int_type).setVisibility(View.GONE);
                        } else if (videoItemType.equals("1")) {
                            helper.getView(R.id.tv_int_type).setVisibility(View.GONE);
                            helper.getView(R.id.tv_video_time).setVisibility(View.GONE);
                        } else if (videoItemType.equals("3")) {
                            helper.setText(R.id.tv_int_type, R.string.advertisement);
                            helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                            helper.setTextColor(R.id.tv_int_type, ContextCompat.getColor(this.mContext, R.color.label_color_advertise));
                            helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_advertise);
                            helper.setText(R.id.tv_a, item.getName());
                            helper.getView(R.id.tv_c).setVisibility(View.GONE);
                        } else if (videoItemType.equals("5")) {
                            helper.setText(R.id.tv_int_type, R.string.huodong);
                            helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                            helper.setTextColor(R.id.tv_int_type, ContextCompat.getColor(this.mContext, R.color.label_color_active));
                            helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_active);
                        } else if (videoItemType.equals("6")) {
                            helper.setText(R.id.tv_int_type, R.string.toupiao);
                            helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                            helper.setTextColor(R.id.tv_int_type, ContextCompat.getColor(this.mContext, R.color.label_color_vote));
                            helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_vote);
                        } else if (videoItemType.equals("7")) {
                            helper.setText(R.id.tv_int_type, R.string.tuji);
                            helper.setTextColor(R.id.tv_int_type, ContextCompat.getColor(this.mContext, R.color.label_color_pics));
                            helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                            helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_pics);
                        } else if (videoItemType.equals("8")) {
                            helper.setText(R.id.tv_int_type, R.string.zhaopin);
                            helper.setTextColor(R.id.tv_int_type, ContextCompat.getColor(this.mContext, R.color.label_color_recruit));
                            helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                            helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_recruit);

                        } else if (videoItemType.equals("10")) {
                            // IsLive "1" shows the live label, any other value the replay label;
                            // the duration follows the padded rule of the text layout.
                            if (item.getIsLive().equals("1")) {
                                helper.setText(R.id.tv_int_type, R.string.zhibo);
                            } else {
                                helper.setText(R.id.tv_int_type, R.string.huifang);
                            }
                            helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                            helper.setTextColor(R.id.tv_int_type, ContextCompat.getColor(this.mContext, R.color.label_color_live));
                            helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_live);
                            if (item.getOtherParameter().length() > 10) {
                                helper.setVisible(R.id.tv_video_time, false);
                            } else {
                                long d = item.getOtherParameter().equals("") ? 0 : Integer.parseInt(item.getOtherParameter());
                                String s8s = (((d / 60) < 10) ? ("0" + d / 60) : d / 60) + ":" + ((d % 60 < 10) ? ("0" + d % 60) : d % 60);
                                helper.getView(R.id.tv_b).setVisibility(View.GONE);
                                helper.setVisible(R.id.tv_video_time, true);
                                helper.setText(R.id.tv_video_time, "▷" + s8s);
                            }
                        } else {
                            helper.getView(R.id.tv_int_type).setVisibility(View.GONE);
                        }
                        break;
                    default:
                        break;
                }
            }

            /**
             * Returns the first "|" part of the URL list, cut at its first "&": "a.jpg&k=v|b.jpg"
             * gives "a.jpg".
             */
            private String getVideoImg(String imgUrl) {
                String videoUrl;
                String[] split = imgUrl.split("\\|");
                videoUrl = split[0].split("&")[0];
                return videoUrl;
            }
        }

        /**
         * Shows or fully collapses a view. Collapsing also zeroes its size, so it takes no space
         * even in a recycled row.
         */
        public void setVisibility(boolean isVisibility, View mLinearAddress) {
            // The cast assumes the view sits inside an AutoLinearLayout; other parents' layout
            // params would throw here.
            AutoLinearLayout.LayoutParams params = (AutoLinearLayout.LayoutParams) mLinearAddress.getLayoutParams();
            if (isVisibility) {
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                mLinearAddress.setVisibility(View.VISIBLE);
            } else {
                params.height = 0;
                params.width = 0;
                mLinearAddress.setVisibility(View.GONE);
            }
            mLinearAddress.setLayoutParams(params);
        }

        /**
         * Mirror of ZiXun1Adapter for ChannleItem data, with the same layouts and labels; it hides
         * the bottom bar with setVisible instead of collapsing it.
         */
        class ZiXunAdapter extends BaseMultiItemQuickAdapter<GetAccountMoreInfo_sfBean.ChannleItem, BaseViewHolder> {
            public ZiXunAdapter(List<GetAccountMoreInfo_sfBean.ChannleItem> data) {
                super(data);
                addItemType(0, R.layout.item_pt);
                addItemType(3, R.layout.item_pt11);
                addItemType(1, R.layout.item_pt1);
                addItemType(2, R.layout.item_pt3);

            }

            @Override
            protected void convert(BaseViewHolder helper, GetAccountMoreInfo_sfBean.ChannleItem item) {
                helper.getView(R.id.item_parent).setOnClickListener(v -> ContentNewActivity.startContentNewActivity(mActivity, item.getID() + ""));

                helper.setVisible(R.id.linear_bottom, false);
                helper.setText(R.id.tv_dz_num, item.getInt_Praise());
                helper.setText(R.id.tv_yd_num, item.getInt_hist());
                helper.setText(R.id.tv_fx_num, item.getInt_Share());

                switch (helper.getItemViewType()) {
                    case 0:
                        helper.setText(R.id.tv_name, item.getTitle());
                        helper.setText(R.id.tv_a, item.getName());

                        String s = item.getInt_Comments() + "";
                        if (s.equals("0")) {
                            String hist = item.getInt_hist() + "";
                            helper.setText(R.id.tv_b, hist + this.mContext.getString(R.string.liulan));
                        } else {
                            helper.setText(R.id.tv_b, s + this.mContext.getString(R.string.pinglun));
                        }
                        helper.setText(R.id.tv_c, TimeFormatUtils.getDate(this.mContext, (item.getPubDate().replace("-", "/"))));

                        String textItemType = item.getInt_type() + "";
                        if (textItemType.equals("3")) {
                            helper.setText(R.id.tv_int_type, R.string.advertisement);
                            helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                            helper.setTextColor(R.id.tv_int_type, ContextCompat.getColor(this.mContext, R.color.label_color_advertise));
                            helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_advertise);
                            helper.setText(R.id.tv_a, item.getName());
                            helper.getView(R.id.tv_c).setVisibility(View.GONE);
                        } else if (textItemType.equals("5")) {
                            helper.setText(R.id.tv_int_type, R.string.huodong);
                            helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                            helper.setTextColor(R.id.tv_int_type, ContextCompat.getColor(this.mContext, R.color.label_color_active));
                            helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_active);

                        } else if (textItemType.equals("6")) {
                            helper.setText(R.id.tv_int_type, R.string.toupiao);
                            helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                            helper.setTextColor(R.id.tv_int_type, ContextCompat.getColor(this.mContext, R.color.label_color_vote));
                            helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_vote);

                        } else if (textItemType.equals("7")) {
                            helper.setText(R.id.tv_int_type, R.string.tuji);
                            helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                            helper.setTextColor(R.id.tv_int_type, ContextCompat.getColor(this.mContext, R.color.label_color_pics));
                            helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_pics);

                        } else if (textItemType.equals("8")) {
                            helper.setText(R.id.tv_int_type, R.string.zhaopin);
                            helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                            helper.setTextColor(R.id.tv_int_type, ContextCompat.getColor(this.mContext, R.color.label_color_recruit));
                            helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_recruit);


                        } else if (textItemType.equals("10")) {
                            helper.setText(R.id.tv_int_type, R.string.zhibo);
                            helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                            helper.setTextColor(R.id.tv_int_type, ContextCompat.getColor(this.mContext, R.color.label_color_live));
                            helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_live);
                            if (item.getOtherParameter().length() > 10) {
                                helper.setVisible(R.id.tv_video_time, false);
                            } else {
                                long d = item.getOtherParameter().equals("") ? 0 : Integer.parseInt(item.getOtherParameter());
                                String duration = (((d / 60) < 10) ? ("0" + d / 60) : d / 60) + ":" + (d % 60);
                                helper.getView(R.id.tv_b).setVisibility(View.GONE);
                                helper.setVisible(R.id.tv_video_time, true);
                                helper.setText(R.id.tv_video_time, "▷" + duration);
                            }
                        } else {
                            helper.getView(R.id.tv_int_type).setVisibility(View.GONE);

                        }

                        break;
                    case 1:
                        String picUrl = item.getPicUrl();
                        String[] bigPics = picUrl.split("\\|");
                        helper.setText(R.id.tv_name, item.getTitle());
                        GlideUtils.loadPic(mContext, ((getVideoImg(bigPics[0])) + "&width=1100&height=550"), (ImageView) helper.getView(R.id.iv_bg));
                        helper.setText(R.id.tv_a, item.getName());

                        String bigPicComments = item.getInt_Comments() + "";
                        if (bigPicComments.equals("0")) {
                            String hist = item.getInt_hist() + "";
                            helper.setText(R.id.tv_b, hist + this.mContext.getString(R.string.liulan));
                        } else {
                            helper.setText(R.id.tv_b, bigPicComments + this.mContext.getString(R.string.pinglun));
                        }
                        helper.setText(R.id.tv_c, TimeFormatUtils.getDate(this.mContext, (item.getPubDate().replace("-", "/"))));
                        String bigPicItemType = item.getInt_type() + "";
                        if (bigPicItemType.equals("2")) {
                            helper.getView(R.id.tv_video_time).setVisibility(View.VISIBLE);
                            helper.getView(R.id.tv_int_type).setVisibility(View.GONE);
                            String[] otherPar = item.getOtherParameter().split("\\|");
                            helper.setText(R.id.tv_video_time, "▷" + otherPar[0]);
                        } else if (bigPicItemType.equals("3")) {
                            helper.setText(R.id.tv_int_type, R.string.advertisement);
                            helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                            helper.setTextColor(R.id.tv_int_type, ContextCompat.getColor(this.mContext, R.color.label_color_advertise));
                            helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_advertise);
                            helper.setText(R.id.tv_a, item.getName());
                            helper.getView(R.id.tv_c).setVisibility(View.GONE);
                        } else if (bigPicItemType.equals("5")) {
                            helper.setText(R.id.tv_int_type, R.string.huodong);
                            helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                            helper.setTextColor(R.id.tv_int_type, ContextCompat.getColor(this.mContext, R.color.label_color_active));
                            helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_active);

                        } else if (bigPicItemType.equals("6")) {
                            helper.setText(R.id.tv_int_type, R.string.toupiao);
                            helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                            helper.setTextColor(R.id.tv_int_type, ContextCompat.getColor(this.mContext, R.color.label_color_vote));
                            helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_vote);

                        } else if (bigPicItemType.equals("7")) {
                            helper.setText(R.id.tv_int_type, R.string.tuji);
                            helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                            helper.setTextColor(R.id.tv_int_type, ContextCompat.getColor(this.mContext, R.color.label_color_pics));
                            helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_pics);

                        } else if (bigPicItemType.equals("8")) {
                            helper.setText(R.id.tv_int_type, R.string.zhaopin);
                            helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                            helper.setTextColor(R.id.tv_int_type, ContextCompat.getColor(this.mContext, R.color.label_color_recruit));
                            helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_recruit);

                        } else if (bigPicItemType.equals("10")) {
                            helper.setText(R.id.tv_int_type, R.string.zhibo);
                            helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                            helper.setTextColor(R.id.tv_int_type, ContextCompat.getColor(this.mContext, R.color.label_color_live));
                            helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_live);
                            if (item.getOtherParameter().length() > 10) {
                                helper.setVisible(R.id.tv_video_time, false);
                            } else {
                                long d = item.getOtherParameter().equals("") ? 0 : Integer.parseInt(item.getOtherParameter());
                                String duration = (((d / 60) < 10) ? ("0" + d / 60) : d / 60) + ":" + (d % 60);
                                helper.getView(R.id.tv_b).setVisibility(View.GONE);
                                helper.setVisible(R.id.tv_video_time, true);
                                helper.setText(R.id.tv_video_time, "▷" + duration);
                            }
                        } else {
                            helper.setVisible(R.id.tv_video_time, false);
                            helper.getView(R.id.tv_int_type).setVisibility(View.GONE);
                        }
                        break;
                    case 2:
                        String threePicUrl = item.getPicUrl();
                        String[] threePics = threePicUrl.split("\\|");
                        helper.setText(R.id.tv_name, item.getTitle());
                        helper.setText(R.id.tv_a, item.getName());
                        String threePicComments = item.getInt_Comments() + "";
                        if (threePicComments.equals("0")) {
                            String hist = item.getInt_hist() + "";
                            helper.setText(R.id.tv_b, hist + this.mContext.getString(R.string.liulan));
                        } else {
                            helper.setText(R.id.tv_b, threePicComments + this.mContext.getString(R.string.pinglun));
                        }
                        helper.setText(R.id.tv_c, TimeFormatUtils.getDate(this.mContext, (item.getPubDate().replace("-", "/"))));

                        if (threePics.length >= 3) {
                            GlideUtils.loadPic(mContext, ((threePics[0].split("&")[0]) + "&width=550&height=360"), (ImageView) helper.getView(R.id.iv_bg1));
                            GlideUtils.loadPic(mContext, ((threePics[1].split("&")[0]) + "&width=550&height=360"), (ImageView) helper.getView(R.id.iv_bg2));
                            GlideUtils.loadPic(mContext, ((threePics[2].split("&")[0]) + "&width=550&height=360"), (ImageView) helper.getView(R.id.iv_bg3));
                        }
                        GlideUtils.loadPic(mContext, ((threePics[0].split("&")[0]) + "&width=550&height=360"), (ImageView) helper.getView(R.id.iv_bg1));
                        GlideUtils.loadPic(mContext, ((threePics[1].split("&")[0]) + "&width=550&height=360"), (ImageView) helper.getView(R.id.iv_bg2));

                        String threePicItemType = item.getInt_type() + "";
                        if (threePicItemType.equals("3")) {
                            helper.setText(R.id.tv_int_type, R.string.advertisement);
                            helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                            helper.setTextColor(R.id.tv_int_type, ContextCompat.getColor(this.mContext, R.color.label_color_advertise));
                            helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_advertise);
                            helper.setText(R.id.tv_a, item.getName());
                            helper.getView(R.id.tv_c).setVisibility(View.GONE);
                        } else if (threePicItemType.equals("5")) {
                            helper.setText(R.id.tv_int_type, R.string.huodong);
                            helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                            helper.setTextColor(R.id.tv_int_type, ContextCompat.getColor(this.mContext, R.color.label_color_active));
                            helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_active);

                        } else if (threePicItemType.equals("6")) {
                            helper.setText(R.id.tv_int_type, R.string.toupiao);
                            helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                            helper.setTextColor(R.id.tv_int_type, ContextCompat.getColor(this.mContext, R.color.label_color_vote));
                            helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_vote);

                        } else if (threePicItemType.equals("7")) {
                            helper.setText(R.id.tv_int_type, R.string.tuji);
                            helper.setTextColor(R.id.tv_int_type, ContextCompat.getColor(mContext, R.color.label_color_pics));
                            helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                            helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_pics);

                        } else if (threePicItemType.equals("8")) {
                            helper.setText(R.id.tv_int_type, R.string.zhaopin);
                            helper.setTextColor(R.id.tv_int_type, ContextCompat.getColor(this.mContext, R.color.label_color_recruit));
                            helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                            helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_recruit);

                        } else if (threePicItemType.equals("10")) {
                            helper.setText(R.id.tv_int_type, R.string.zhibo);
                            helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                            helper.setTextColor(R.id.tv_int_type, ContextCompat.getColor(this.mContext, R.color.label_color_live));
                            helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_live);
                            if (item.getOtherParameter().length() > 10) {
                                helper.setVisible(R.id.tv_video_time, false);
                            } else {
                                long d = item.getOtherParameter().equals("") ? 0 : Integer.parseInt(item.getOtherParameter());
                                String s7s = (((d / 60) < 10) ? ("0" + d / 60) : d / 60) + ":" + (d % 60);
                                helper.getView(R.id.tv_b).setVisibility(View.GONE);
                                helper.setVisible(R.id.tv_video_time, true);
                                helper.setText(R.id.tv_video_time, "▷" + s7s);
                            }
                        } else {
                            helper.getView(R.id.tv_int_type).setVisibility(View.GONE);

                        }

                        break;
                    case 3:
                        String videoPicUrl = item.getPicUrl();
                        String videoImg = getVideoImg(videoPicUrl) + "&width=530&height=320";
                        helper.setText(R.id.tv_name, item.getTitle());
                        GlideUtils.loadPic(mContext, videoImg, (ImageView) helper.getView(R.id.iv_bg));
                        helper.setText(R.id.tv_a, item.getName());

                        String commentCount = item.getInt_Comments() + "";
                        if (commentCount.equals("0")) {
                            String hist = item.getInt_hist() + "";
                            helper.setText(R.id.tv_b, hist + this.mContext.getString(R.string.liulan));
                        } else {
                            helper.setText(R.id.tv_b, commentCount + this.mContext.getString(R.string.pinglun));
                        }

                        helper.setText(R.id.tv_c, TimeFormatUtils.getDate(this.mContext, item.getPubDate().replace("-", "/")));
                        String[] otherPar = item.getOtherParameter().split("\\|");
                        helper.setText(R.id.tv_video_time, "▷" + otherPar[0]);
                        Log.e("type类型", "11........" + otherPar[0]);

                        String videoItemType = item.getInt_type() + "";
                        if (videoItemType.equals("2")) {
                            helper.getView(R.id.tv_video_time).setVisibility(View.VISIBLE);
                            helper.getView(R.id.tv_int_type).setVisibility(View.GONE);
                        } else if (videoItemType.equals("1")) {
                            helper.getView(R.id.tv_int_type).setVisibility(View.GONE);
                            helper.getView(R.id.tv_video_time).setVisibility(View.GONE);
                        } else if (videoItemType.equals("3")) {
                            helper.setText(R.id.tv_int_type, R.string.advertisement);
                            helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                            helper.setTextColor(R.id.tv_int_type, ContextCompat.getColor(this.mContext, R.color.label_color_advertise));
                            helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_advertise);
                            helper.setText(R.id.tv_a, item.getName());
                            helper.getView(R.id.tv_c).setVisibility(View.GONE);
                        } else if (videoItemType.equals("5")) {
                            helper.setText(R.id.tv_int_type, R.string.huodong);
                            helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                            helper.setTextColor(R.id.tv_int_type, ContextCompat.getColor(this.mContext, R.color.label_color_active));
                            helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_active);
                        } else if (videoItemType.equals("6")) {
                            helper.setText(R.id.tv_int_type, R.string.toupiao);
                            helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                            helper.setTextColor(R.id.tv_int_type, ContextCompat.getColor(this.mContext, R.color.label_color_vote));
                            helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_vote);
                        } else if (videoItemType.equals("7")) {
                            helper.setText(R.id.tv_int_type, R.string.tuji);
                            helper.setTextColor(R.id.tv_int_type, ContextCompat.getColor(this.mContext, R.color.label_color_pics));
                            helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                            helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_pics);
                        } else if (videoItemType.equals("8")) {
                            helper.setText(R.id.tv_int_type, R.string.zhaopin);
                            helper.setTextColor(R.id.tv_int_type, ContextCompat.getColor(this.mContext, R.color.label_color_recruit));
                            helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                            helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_recruit);

                        } else if (videoItemType.equals("10")) {
                            if (item.getIsLive().equals("1")) {
                                helper.setText(R.id.tv_int_type, R.string.zhibo);
                            } else {
                                helper.setText(R.id.tv_int_type, R.string.huifang);
                            }
                            helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                            helper.setTextColor(R.id.tv_int_type, ContextCompat.getColor(this.mContext, R.color.label_color_live));
                            helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_live);
                            if (item.getOtherParameter().length() > 10) {
                                helper.setVisible(R.id.tv_video_time, false);
                            } else {
                                long d = item.getOtherParameter().equals("") ? 0 : Integer.parseInt(item.getOtherParameter());
                                String s8s = (((d / 60) < 10) ? ("0" + d / 60) : d / 60) + ":" + ((d % 60 < 10) ? ("0" + d % 60) : d % 60);
                                helper.getView(R.id.tv_b).setVisibility(View.GONE);
                                helper.setVisible(R.id.tv_video_time, true);
                                helper.setText(R.id.tv_video_time, "▷" + s8s);
                            }
                        } else {
                            helper.getView(R.id.tv_int_type).setVisibility(View.GONE);
                        }
                        break;
                    default:
                        break;
                }
            }

            private String getVideoImg(String imgUrl) {
                String videoUrl;
                String[] split = imgUrl.split("\\|");
                videoUrl = split[0].split("&")[0];
                return videoUrl;
            }

        }

        /**
         * Article channel chips: a tap checks only that chip and reloads articles for its channel
         * from page 1.
         */
        class ChannelAdapterZiXun extends BaseQuickAdapter<GetAccountMoreInfo_sfBean.ProductChannleList, BaseViewHolder> {

            public ChannelAdapterZiXun(int layoutId) {
                super(layoutId);
            }

            @Override
            protected void convert(BaseViewHolder helper, GetAccountMoreInfo_sfBean.ProductChannleList item) {
                RadioButton rbContenct = helper.getView(R.id.rb_content);
                rbContenct.setText("" + item.getChannel_Name());
                rbContenct.setChecked(item.isChecked());
                rbContenct.setOnClickListener(v -> {
                    // Clearing every flag before setting one keeps exactly one chip checked after
                    // notifyDataSetChanged redraws them.
                    for (int i = 0; i < mData.size(); i++) {
                        mData.get(i).setChecked(false);
                    }
                    item.setChecked(true);
                    notifyDataSetChanged();
                    // For example, a chip with ID 7 sends Channel_one "7", CurrentIndex 1, and the
                    // list is replaced by that page.
                    channelId = "" + item.getID();
                    currentIndex = 1;
                    conter();
                });
            }
        }

        /**
         * Product chips for the type-4 row: a tap checks only that chip and switches the grid's
         * products.
         */
        class ChannelAdapterProducts extends BaseQuickAdapter<GetAccountMoreInfo_sfBean.ProductChannleList, BaseViewHolder> {

            public ChannelAdapterProducts(int layoutId) {
                super(layoutId);
            }

            @Override
            protected void convert(BaseViewHolder helper, GetAccountMoreInfo_sfBean.ProductChannleList item) {
                RadioButton rbContenct = helper.getView(R.id.rb_content);
                rbContenct.setText("" + item.getMenu_name());
                rbContenct.setChecked(item.isChecked());
                rbContenct.setOnClickListener(v -> {
                    for (int i = 0; i < mData.size(); i++) {
                        mData.get(i).setChecked(false);
                    }
                    item.setChecked(true);
                    notifyDataSetChanged();
                    // ID 0, the prepended "全部" entry, restores the row's own full list with no
                    // request; any other ID loads that menu category.
                    if (item.getID() == 0) {
                        mRecyclerAllProduct.setAdapter(mAllProductsAdapter);
                    } else {
                        initData(item.getID() + "");
                    }

                });
            }
        }

        /**
         * Product cards for a chosen category, from the GetProducts response; a tap opens the
         * product detail.
         */
        class AllProducts1Adapter extends BaseQuickAdapter<HisShopGoodsBean.DataBean, BaseViewHolder> {

            public AllProducts1Adapter(int layoutId) {
                super(layoutId);
            }

            @Override
            protected void convert(BaseViewHolder helper, HisShopGoodsBean.DataBean item) {
                GlideUtils.loadPic(mActivity, item.get商品主图() + "", (ImageView) helper.getView(R.id.img_pic));
                helper.setText(R.id.tv_name, item.get商品名称() + "");
                PriceUtils.tvPriceShow(item.get价格_type() + "", item.get市场价() + "",
                        item.get销售价() + "", (TextView) helper.getView(R.id.tv_price));
                helper.getView(R.id.item_parent).setOnClickListener(v -> {
                    if (ClickUtils.isFastClick()) {
                        ShopDetailActivity.start(mActivity, "" + item.getID(), null);
                    }
                });
            }
        }
    }

    /**
     * True when the list cannot scroll further down; a null list counts as not at the bottom.
     */
    boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) return false;
        // Visible height plus scrolled distance reaching the total content height means the end,
        // for example 1000 + 2000 >= 3000.
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange())
            return true;
        return false;
    }

    /**
     * Service cards with the sale price and a struck-through market price; a tap opens the
     * group-purchase detail.
     */
    class AccountsAdapter extends BaseQuickAdapter<GetAccountsInfo_sfBean.Accounts, BaseViewHolder> {

        public AccountsAdapter(int layoutId) {
            super(layoutId);
        }

        @Override
        protected void convert(BaseViewHolder helper, GetAccountsInfo_sfBean.Accounts item) {
            GlideUtils.loadPic(mActivity, item.get商品主图(), (ImageView) helper.getView(R.id.img_pic));
            helper.setText(R.id.tv_name, item.get商品名称() + "");
            PriceUtils.tvPriceShow(item.get价格_type() + "", item.get市场价() + "",
                    item.get销售价() + "", (TextView) helper.getView(R.id.tv_price));
            // STRIKE_THRU_TEXT_FLAG replaces all other paint flags on this view.
            TextView tvOldPrice = helper.getView(R.id.tv_old_price);
            tvOldPrice.setText("￥ " + item.get市场价());
            tvOldPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            helper.getView(R.id.item_parent).setOnClickListener(v -> {
                Intent intent = new Intent(mActivity, GroupPurchaseDetailActivity.class);
                // Without a stored USER_ID, the same intent is retargeted to the login screen and
                // no extras are added.
                if (SPUtils.getPrefString(mActivity, "USER_ID", "").equals("")) {
                    intent.setClass(mActivity, NewLoginActivity.class);
                } else {
                    intent.putExtra("ID", "" + item.getID());
                    intent.putExtra("Account_ID_Current", mAccountIdAdmin);
                }
                startActivity(intent);
            });
        }
    }

    /**
     * Leaves a 2 px gap under every item and no space on the other sides.
     */
    protected static class MyItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.set(0, 0, 0, 2);
        }
    }
}
