/*
 * Shows one member's shop page. It reads the "id" extra, requests the shop header and then a list
 * of channel sections from the server, and fills a header, two horizontal lists, a tab strip and a
 * vertical list of sections. Setup runs from the main-thread handler about 10 ms after onCreate,
 * in this order: views, listeners, adapters, loading indicator, then the two requests; the request
 * callbacks depend on the views and adapters already existing. Tabs and section rows are built
 * from the same filtered channel list, so tab position equals row position, and scrolling keeps
 * the two in step. When the viewed member is the signed-in user, the header image can be replaced
 * through a chain of camera or album pick, system crop, file upload and profile update, each step
 * keyed by a request code in onActivityResult.
 */
package com.lanteria.app.activity.newratail;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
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

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.PagerAdapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.CreatorMouPinPaiProsActivity;
import com.lanteria.app.activity.GDNavigationActivity;
import com.lanteria.app.activity.ShopGoodsWebActivity;
import com.lanteria.app.activity.infonew.ContentNewActivity;
import com.lanteria.app.activity.loginactivity.NewLoginActivity;
import com.lanteria.app.activity.shop.CreatorShopActivity;
import com.lanteria.app.activity.shop.ShopDetailActivity;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.imageselector.utils.ImageSelectorUtils;
import com.lanteria.app.moudel.GetMakersInfo_sfBean;
import com.lanteria.app.moudel.GetMakersMoreInfo_sfBean;
import com.lanteria.app.moudel.HisShopGoodsBean;
import com.lanteria.app.moudel.RequestParams;
import com.lanteria.app.moudel.TailDetailsTabContentBean;
import com.lanteria.app.utils.AppUtils;
import com.lanteria.app.utils.Bimp;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.PriceUtils;
import com.lanteria.app.utils.PublicWay;
import com.lanteria.app.utils.Res;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.utils.TimeFormatUtils;
import com.lanteria.app.utils.ToastUtils;
import com.lanteria.app.utils.UserInfoUtils;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.lanteria.app.v2.activity.PersonalDetailsActivity;
import com.lanteria.app.widget.ViewPagers;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class SafCreatorDetailsActivity extends BaseActivity implements View.OnClickListener {

    private final int SUCCESS = 10;
    private String mUserGroupId = Constants.GROUPID;
    private String mAccountID = Constants.ACCOUNT_ID;
    /**
     * Filled by getMakersInfo_sf from the BackgroudLogo string split on "|"; only its first entry
     * is drawn into ivBg. setLBT and its page listener use its size to turn an endless pager
     * position back into a dot index.
     */
    private final List<String> imageUrls = new ArrayList<String>();//轮播图地址
    /**
     * Stays null until the first header request parses; the license click, the share button and
     * the address click all read it, so those paths only work once that request has succeeded.
     */
    private GetMakersInfo_sfBean mGetMakersInfo_sfBean;
    private ImageView mImgDialog1;
    FragmentActivity mActivity;
    private SwipeRefreshLayout mSwipeParent;
    private RecyclerView mRecyclerProducts;
    private AccountsAdapter mAdapterAccounts;
    private AutoLinearLayout mLinearAddress;
    private TextView mTvAddress;
    //轮播图
    private ViewPagers mVpLbt;
    /**
     * Counts getImageFromNet calls across the activity's life; the carousel adapter and dots are
     * created only on the call where this count equals the size of the list passed in.
     */
    private int mPicNumber;
    private List<ImageView> picViews;
    private ImageView[] tagViews;
    /**
     * Shared by two threads: MyThread1 reads and increments it off the UI thread, and the page
     * listener in setLBT overwrites it on the UI thread, so a manual swipe makes the automatic
     * slide carry on from the page the user chose.
     */
    private int currentPage;
    /**
     * Loop condition of MyThread1; the thread keeps posting page changes every five seconds for as
     * long as this is true.
     */
    private boolean isSlideRunning;
    private MyThread1 slideThread;
    private ImageView mImgShopLogo;
    private TextView mTvShopName;
    private TextView mTvShopSlogan;
    private TextView mTvJobBusiness;
    private RecyclerView mRecyclerHangye;
    private TabLayout mTab;
    private RecyclerView mRecyclerAccountMoreInfo;
    private AccountMoreInfoAdapter mAdapterAccountMoreInfo;
    /**
     * Kept so the next initChannleData call can remove the previous tab-sync listener before
     * adding a new one; otherwise each refresh would add one more listener to the section list.
     */
    private RecyclerView.OnScrollListener mTabScrollListener;
    private AutoRelativeLayout mRl;
    private View mLinearContact;
    private View mLinearChuangKe;
    private View mLinearShop;
    private View mLinearHome;
    private PopupWindow mPopWnd;
    private ImageView imgBg;
    private ProductsAdapter mAdapterProducts;
    private ImageView ivShare;
    private TextView tvTitle;
    private String nickName;
    //修改背景图片
    private TextView tvEditPic;
    private ImageView ivBg;
    public static final String MEMBER_ID = "memberid";
    /**
     * Member whose page is shown, read from the "id" extra in handler case 23. It is sent as
     * Member_ID in every request here, and when it equals the stored USER_ID the page offers the
     * background-editing controls.
     */
    private String mTempMemberId = "";//他的ID
    /**
     * These three stay empty until getMakersInfo_sf succeeds. Clicks that read them before then
     * see "": the dial button shows its toast, the section 4 more row does nothing, and "" is sent
     * as the shop id.
     */
    private String mAccount_id_admin = "";
    private String mShopId = "";
    private String mPhoneNum = "";
    private ImageView ivLicenses, img_vip, img_vipPlus;

    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    int pagePosition = (int) msg.obj;
                    mVpLbt.setCurrentItem(pagePosition);
                    break;
                // msg.obj must be a Bitmap here. It becomes the background of mRl and is then
                // written to bg.png; an IOException is only printed, so a failed save leaves the
                // background applied.
                case 10:
                    Bitmap rs = (Bitmap) msg.obj;
                    BitmapDrawable bd = new BitmapDrawable(rs);
                    mRl.setBackground(bd);
                    try {
                        saveBitmap(rs, "bg.png");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case 4:
                    int slidePage = (int) msg.obj;
                    mVpLbt.setCurrentItem(slidePage);
                    break;
                // Posted by the fallback carousel pages in PaAdapter1Retail, so tapping them goes
                // through the same permission check as tapping the URL-driven pages.
                case 11:
                    checkPermissionAndLoadImages();
                    break;
                // The steps run in this order for a reason. The id extra must be read before
                // initViews and initListener, which compare it with the stored USER_ID. initViews
                // must come before setAdapter, which attaches adapters to the recycler fields that
                // initViews finds. setAdapter must come before the two requests, whose callbacks
                // push data into those adapters. showImageView opens the loading indicator that
                // the request callbacks close with hintImageView.
                case 23://重要
                    if (mUserGroupId == null) {
                        mUserGroupId = Constants.GROUPID;
                    }
                    mTempMemberId = getIntent().getStringExtra("id");
                    if (mAccountID == null) {
                        mAccountID = Constants.ACCOUNT_ID;
                    }
                    initViews();
                    initListener();
                    setAdapter();
                    showImageView();
                    getMakersInfo_sf();
                    getMakersMoreInfo_sf();
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * Deletes any existing file first, so the compressed bytes go into a fresh file. PNG is
     * lossless, so Bitmap.compress ignores the quality value 90 here. Failures are caught and
     * printed inside the method, so callers get no exception from the write itself.
     */
    private void saveBitmap(Bitmap bm, String picName) throws IOException { //bm为要保存图片的bitmap
        File f = new File("/sdcard/DCIM/Camera/" + picName);
        if (f.exists()) {
            f.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(f);
            if (bm.compress(Bitmap.CompressFormat.PNG, 90, out)) {
                out.flush();
                out.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_saf_creator_details);
        // Setup is posted rather than run inline, so initViews and the first requests happen on a
        // later pass of the main loop after setContentView has returned, not inside onCreate
        // itself.
        handler.sendEmptyMessageDelayed(23, 10L);
    }

    /**
     * Loads the shop header for mTempMemberId and pushes it into the header views, the product
     * strip and the service strip. It also stores the admin id, shop id and phone number that
     * later clicks rely on. It does not close the loading indicator on success; that is left to
     * getMakersMoreInfo_sf, while its own onError closes it.
     */
    private void getMakersInfo_sf() {//商家首页
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> map = new HashMap<>();
        map.put("op", "GetMakersInfo_sf");
        // The "" + prefix turns a null id into the text "null" instead of failing while the map is
        // built.
        map.put("Member_ID", "" + mTempMemberId);
        map.put("FromType", "1");
        netModel.postNetValue(Constants.XzHandler, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    mGetMakersInfo_sfBean = new Gson().fromJson(response, GetMakersInfo_sfBean.class);
                    // Splitting on the escaped "|" gives one URL per carousel image. For example,
                    // "a.jpg|b.jpg" yields two entries and ivBg shows a.jpg. The length check
                    // matters for input such as "|": Java drops trailing empty strings, so the
                    // array is empty and imageUrls.get(0) is never reached.
                    if (mGetMakersInfo_sfBean.getData().getBackgroudLogo() != null && mGetMakersInfo_sfBean.getData().getBackgroudLogo().split("\\|").length > 0) {//轮播
                        imageUrls.clear();
                        for (int i = 0; i < mGetMakersInfo_sfBean.getData().getBackgroudLogo().split("\\|").length; i++) {
                            imageUrls.add(mGetMakersInfo_sfBean.getData().getBackgroudLogo().split("\\|")[i]);
                        }
                        GlideUtils.loadPic(mActivity, imageUrls.get(0), ivBg);
                    }
                    GlideUtils.loadPic(mActivity, mGetMakersInfo_sfBean.getData().getLogo(), mImgShopLogo);
                    // The share button is shown only when the share URL is present and not empty;
                    // both null and "" hide it.
                    if (mGetMakersInfo_sfBean.getData().getShareurl() == null || mGetMakersInfo_sfBean.getData().getShareurl().equals("")) {
                        ivShare.setVisibility(View.GONE);
                    } else {
                        ivShare.setVisibility(View.VISIBLE);
                    }
                    // A Staff_int_type of exactly 1 shows the plus badge. Any other value,
                    // including 0, shows the plain VIP badge, so exactly one of the two is visible
                    // after each success.
                    if (mGetMakersInfo_sfBean.getData().getStaff_int_type() == 1) {
                        img_vip.setVisibility(View.GONE);
                        img_vipPlus.setVisibility(View.VISIBLE);
                    } else {
                        img_vip.setVisibility(View.VISIBLE);
                        img_vipPlus.setVisibility(View.GONE);
                    }
                    // The license icon appears only when a license URL exists; onClick then opens
                    // that URL in ShopGoodsWebActivity.
                    if (!TextUtils.isEmpty(mGetMakersInfo_sfBean.getData().getLicense_url())) {//营业执照
                        ivLicenses.setVisibility(View.VISIBLE);
                    } else {
                        ivLicenses.setVisibility(View.GONE);
                    }
                    mTvShopName.setText("" + mGetMakersInfo_sfBean.getData().getObject_Name());
                    tvTitle.setText("" + mGetMakersInfo_sfBean.getData().getObject_Name());
                    nickName = mGetMakersInfo_sfBean.getData().getObject_Name();
                    // An empty or null slogan hides the slogan line. Otherwise the text is set,
                    // with "" + turning a null into "null" where it applies.
                    if (TextUtils.isEmpty(mGetMakersInfo_sfBean.getData().getSlogan())) {
                        mTvShopSlogan.setVisibility(View.GONE);
                    } else {
                        mTvShopSlogan.setText("" + mGetMakersInfo_sfBean.getData().getSlogan());
                    }
                    mTvJobBusiness.setText("" + mGetMakersInfo_sfBean.getData().getDescription());
                    if (TextUtils.isEmpty(mGetMakersInfo_sfBean.getData().getAddress())) {
                        mLinearAddress.setVisibility(View.GONE);
                    } else {
                        mTvAddress.setText("" + mGetMakersInfo_sfBean.getData().getAddress());
                    }
                    // The click handler is reassigned on every successful load and reads the bean
                    // when clicked, so it always uses the coordinates from the latest response. X
                    // and Y are passed to GDNavigationActivity as strings.
                    mLinearAddress.setOnClickListener(v -> {
                        Intent intent = new Intent(mActivity, GDNavigationActivity.class);
                        intent.putExtra(GDNavigationActivity.ADDRESS_INFO, "位置导航");
                        intent.putExtra(GDNavigationActivity.ADDRESS_X, "" + mGetMakersInfo_sfBean.getData().getX());
                        intent.putExtra(GDNavigationActivity.ADDRESS_Y, "" + mGetMakersInfo_sfBean.getData().getY());
                        startActivity(intent);
                    });
                    // These values feed later actions. The admin id decides whether the section 4
                    // more row opens the shop. The shop id goes to group-purchase details and to
                    // initData. The phone number is what the dial button checks and opens.
                    mAccount_id_admin = mGetMakersInfo_sfBean.getData().getAccount_ID_Admin();
                    mShopId = mGetMakersInfo_sfBean.getData().getObject_ID() + "";
                    mPhoneNum = mGetMakersInfo_sfBean.getData().getTel() + "";
                    List<GetMakersInfo_sfBean.Products> products = mGetMakersInfo_sfBean.getData().getProducts();
                    // A null or empty product list leaves the adapter as it was, so a
                    // pull-to-refresh that returns no products keeps the earlier ones on screen.
                    if (products != null && products.size() > 0) {
                        mAdapterProducts.setNewData(products);
                    }
                    List<GetMakersInfo_sfBean.Accounts> accounts = mGetMakersInfo_sfBean.getData().getAccounts();
                    // The count label comes from the first item's RecordCount, so a value of 12
                    // shows as "(12个)". The whole service block is hidden when the list is null or
                    // empty and shown again when a later response has items.
                    if (accounts != null && accounts.size() > 0) {
                        TextView tvServiceNum = findViewById(R.id.tv_service_num);
                        String strRecordCount = "(" + accounts.get(0).getRecordCount() + "个)";
                        tvServiceNum.setText(strRecordCount);
                        mAdapterAccounts.setNewData(accounts);
                        findViewById(R.id.linear_service).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.linear_service).setVisibility(View.GONE);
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
     * Loads the channel sections. It keeps only the channels that have items or accounts, rebuilds
     * the tab strip from the unfiltered list through initChannleData, and hands the filtered list
     * to the section adapter. Both callbacks close the loading indicator.
     */
    private void getMakersMoreInfo_sf() {
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> map = new HashMap<>();
        map.put("op", "GetMakersMoreInfo_sf");
        map.put("Member_ID", "" + mTempMemberId);
        map.put("FromType", "1");
        netModel.postNetValue(Constants.XzHandler, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                // Closed before parsing, so the indicator goes away even when the response fails
                // to parse.
                hintImageView();
                try {
                    List<GetMakersMoreInfo_sfBean.Data> data = new Gson().fromJson(response, GetMakersMoreInfo_sfBean.class).getData();
                    List<GetMakersMoreInfo_sfBean.Data> data1 = new ArrayList<>();
                    // A null or empty list leaves both the tabs and the section rows exactly as
                    // they were.
                    if (data != null && data.size() > 0) {
                        initChannleData(data);
                        // This is the same keep-or-skip test that initChannleData applies when
                        // adding tabs, so row i of data1 and tab i describe the same channel. For
                        // example, channels [A with items, B with nothing, C with accounts] give
                        // tabs A, C and rows A, C. If either test changes alone, tab selection
                        // scrolls to the wrong row.
                        for (int i = 0; i < data.size(); i++) {
                            if (data.get(i).getChannleItem() == null || data.get(i).getChannleItem().size() <= 0) {
                                if (data.get(i).getChannleAccountsData() == null || data.get(i).getChannleAccountsData().size() <= 0) {
                                    continue;
                                }
                            }
                            data1.add(data.get(i));
                        }
                        mAdapterAccountMoreInfo.setNewData(data1);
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
     * Rebuilds the tab strip from the channel list and wires two-way sync between the tabs and
     * mRecyclerAccountMoreInfo. Selecting a tab scrolls the list, and scrolling the list moves the
     * tab indicator. Listeners from the previous call are removed first, so the method can run
     * again on every refresh.
     */
    private void initChannleData(List<GetMakersMoreInfo_sfBean.Data> data) {
        if (mTab != null) {
            mTab.removeAllTabs();
        }
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getChannleItem() == null || data.get(i).getChannleItem().size() <= 0) {
                if (data.get(i).getChannleAccountsData() == null || data.get(i).getChannleAccountsData().size() <= 0) {
                    continue;
                }
            }
            // Each kept channel gets one tab labelled with its name, in list order, matching the
            // filtered rows that getMakersMoreInfo_sf builds.
            mTab.addTab(mTab.newTab().setText(data.get(i).getChannleName()));
        }
        // Clearing first means a refresh replaces the handler instead of adding one more, which
        // would otherwise scroll the list several times per tap.
        mTab.clearOnTabSelectedListeners();
        mTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            // The tab position is used directly as the list position, which only holds because of
            // the matching filters. Three cases follow. If the target is at or above the first
            // visible row, it is scrolled into view. If it is below the last visible row, it is
            // scrolled into view and then nudged to the top. If it is between the two, the list
            // scrolls by the distance to that row's top.
            @SuppressLint("RecyclerView")
            public void onTabSelected(TabLayout.Tab tab) {
                // tab选中
                LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerAccountMoreInfo.getLayoutManager();
                int nextPosition = tab.getPosition();
                // Both tests read the visible range before any scrolling happens, so the three
                // branches below cover every target position exactly once.
                boolean shouldMoveTop = nextPosition <= layoutManager.findFirstVisibleItemPosition();
                boolean shouldMoveBottom = nextPosition > layoutManager.findLastVisibleItemPosition();
                int firstPosition = layoutManager.findFirstVisibleItemPosition();
                int lastPosition = layoutManager.findLastVisibleItemPosition();
                System.out.println(firstPosition + "  " + lastPosition);
                if (shouldMoveTop) {
                    //RecyclerView 移动到当前位置，置于最顶部
                    mRecyclerAccountMoreInfo.scrollToPosition(nextPosition);
                } else if (shouldMoveBottom) {
                    // 这里一定是到了 else if (shouldMoveBottom) 的判断里面了 不然不会到这里
                    mRecyclerAccountMoreInfo.scrollToPosition(nextPosition);
                    shouldMoveBottom = true;
                } else {
                    // 到这里，就是移动到当前屏的 首部之外 末部之内
                    // 置于 首部
                    View top = mRecyclerAccountMoreInfo.getChildAt(nextPosition - firstPosition);
                    mRecyclerAccountMoreInfo.scrollBy(0, top.getTop());
                }
                // Second pass for the below-screen case: the visible range is read again after
                // scrollToPosition, and if the target's view is among the children, the list
                // scrolls by its top. The range check avoids reading a child that is not laid out.
                if (shouldMoveBottom == true) {
                    int n = nextPosition - layoutManager.findFirstVisibleItemPosition();
                    if (0 <= n && n < mRecyclerAccountMoreInfo.getChildCount()) {
                        int top = mRecyclerAccountMoreInfo.getChildAt(n).getTop();
                        mRecyclerAccountMoreInfo.scrollBy(0, top);
                    }
                }
            }

            public void onTabUnselected(TabLayout.Tab tab) {
                //隐藏的时候回调此方法
            }

            public void onTabReselected(TabLayout.Tab tab) {
                //重复选中的时候回调此方法
            }
        });
        // Only the listener added by the previous call is removed; the load-more listener added in
        // setAdapter stays in place.
        if (mTabScrollListener != null) {
            mRecyclerAccountMoreInfo.removeOnScrollListener(mTabScrollListener);
        }
        mTabScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // setScrollPosition moves the tab strip and its indicator to the first visible row
                // without selecting the tab, so the selection handler above does not scroll the
                // list back.
                int firstVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                mTab.setScrollPosition(firstVisibleItem, 0, true);
            }
        };
        mRecyclerAccountMoreInfo.addOnScrollListener(mTabScrollListener);
    }

    /**
     * Creates the three top-level adapters and attaches them to the recycler views found by
     * initViews. The product and service strips scroll horizontally and the section list
     * vertically.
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
        // A separate listener from the tab-sync one. When scrolling stops with the section list at
        // its end, it asks the section adapter for the next article page; loadMoreData returns
        // without doing anything until an article section has been bound.
        mRecyclerAccountMoreInfo.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE && isSlideToBottom(mRecyclerAccountMoreInfo)) {
                    mAdapterAccountMoreInfo.loadMoreData();
                }
            }
        });


    }

    /**
     * Looks up every view this screen uses and wires the click handlers that need no server data:
     * back, map, dial, shop, home and share. It also ties the collapsing header to the title fade
     * and to whether pull-to-refresh is allowed.
     */
    private void initViews() {
        //认证VIP
        img_vip = findViewById(R.id.img_vip);
        img_vipPlus = findViewById(R.id.img_vipPlus);
        ivLicenses = findViewById(R.id.img_licenses);//营业执照
        imgBg = findViewById(R.id.img_bg);//头部背景
        ivBg = findViewById(R.id.iv_bg);//轮播图
        tvEditPic = findViewById(R.id.edit_pic);//更换背景图片
        // The edit label is only made visible here when the viewed member is the signed-in user;
        // otherwise it keeps its layout visibility.
        if (mTempMemberId.equals(SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""))) {//更换轮播
            tvEditPic.setVisibility(View.VISIBLE);
        }
        ivShare = findViewById(R.id.iv_share);//分享
        tvTitle = findViewById(R.id.tv_title);//导航栏标题
        View ivBack = findViewById(R.id.iv_back);
        mSwipeParent = findViewById(R.id.swipe_parent);
        mRl = findViewById(R.id.rl);
        AppBarLayout appBarLayout = findViewById(R.id.appbar_bg);
        mLinearAddress = findViewById(R.id.linear_address);
        mTvAddress = findViewById(R.id.tv_address);
        mRecyclerProducts = findViewById(R.id.recycler_products);
        mVpLbt = findViewById(R.id.vp_lbt);
        mImgShopLogo = findViewById(R.id.img_shop_logo);
        mTvShopName = findViewById(R.id.tv_shop_name);
        mTvShopSlogan = findViewById(R.id.tv_shop_slogan);
        mTvJobBusiness = findViewById(R.id.tv_job_business);
        mRecyclerHangye = findViewById(R.id.recycler_hangye);
        mTab = findViewById(R.id.tab);
        mImgDialog1 = findViewById(R.id.img_dialog1);
        View mTVLocation = findViewById(R.id.tv_location);
        mRecyclerAccountMoreInfo = findViewById(R.id.recycler_account_more_info);
        mLinearContact = findViewById(R.id.linear_contact);
        mLinearChuangKe = findViewById(R.id.linear_chuangke);
        mLinearShop = findViewById(R.id.linear_shop);
        mLinearHome = findViewById(R.id.linear_home);
        ivBack.setOnClickListener(v -> finish());
        // Both alphas follow the collapse distance. verticalOffset is 0 when the bar is fully open
        // and grows more negative as it collapses, so 0 gives alpha 0, -250 gives 0.5 and -500
        // gives 1.0.
        appBarLayout.addOnOffsetChangedListener((appBarLayout1, verticalOffset) -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                imgBg.setAlpha(-verticalOffset / 500f);
                tvTitle.setAlpha(-verticalOffset / 500f);
            }
            Log.e("verticalOffset", verticalOffset + "");
            // Pull-to-refresh is allowed only while the header is fully open, so a downward drag
            // while it is collapsed opens the header instead of refreshing. Each refresh stops the
            // spinner at once and reissues both page requests.
            if (verticalOffset == 0) {
                mSwipeParent.setEnabled(true);
                mSwipeParent.setOnRefreshListener(() -> {
                    mSwipeParent.setRefreshing(false);
                    getMakersInfo_sf();
                    getMakersMoreInfo_sf();
                });
            } else {
                mSwipeParent.setEnabled(false);
            }
        });
        // The location entry opens NewRetailMapActivity with no extras.
        mTVLocation.setOnClickListener(v -> startActivity(new Intent(mActivity, NewRetailMapActivity.class)));
        mLinearContact.setOnClickListener(v -> {
        });
        mLinearChuangKe.setOnClickListener(v -> {
            // The number must be non-null, non-empty and accepted by AppUtils.checkPhoneText;
            // otherwise a toast is shown and no dialer opens.
            if (mPhoneNum == null || mPhoneNum.equals("") || !AppUtils.checkPhoneText(mPhoneNum)) {
                Toast.makeText(mActivity, "用户预留的号码无效。", Toast.LENGTH_SHORT).show();
                return;
            }
            // ACTION_DIAL only fills in the number in the dialer and waits for the user to place
            // the call, so no call permission is needed.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mPhoneNum));//打开拨号界面
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        });
        // Both buttons pass the viewed member id, under "id" for the shop and under MEMBER_ID for
        // the personal page.
        mLinearShop.setOnClickListener(v -> {
            startActivity(new Intent(mActivity, CreatorShopActivity.class)
                    .putExtra("id", "" + mTempMemberId));
        });
        mLinearHome.setOnClickListener(v -> {
            startActivity(new Intent(mActivity, PersonalDetailsActivity.class)
                    .putExtra(MEMBER_ID, "" + mTempMemberId));

        });
        ivShare.setOnClickListener(v -> {
            share();
        });
    }

    /**
     * The owner-only check here matches the one that reveals the edit label, so only the owner's
     * own page reacts to taps on the header image. The license icon is always clickable, but it is
     * only visible when a license URL exists.
     */
    private void initListener() {
        if (mTempMemberId.equals(SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""))) {
            ivBg.setOnClickListener(this);
        }
        ivLicenses.setOnClickListener(this);
    }

    /**
     * One handler serves the page views and the popup views, because showPopupWindow registers
     * this activity as the listener for the popup's background and three buttons.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_licenses://营业执照
                Intent intent = new Intent(this, ShopGoodsWebActivity.class);
                intent.putExtra("WEB_TITLE", "");
                // Reads the header bean, which is set only after getMakersInfo_sf succeeds; "" +
                // turns a null URL into "null".
                intent.putExtra("GOODS_SHOP_URL", "" + mGetMakersInfo_sfBean.getData().getLicense_url());
                startActivity(intent);
                break;
            case R.id.iv_bg://背景轮播图
                // A signed-out user is sent to login; a signed-in owner goes on to the storage and
                // camera permission check, which opens the picker popup once both are granted.
                if (UserInfoUtils.isNoLogin(this)) {
                    NewLoginActivity.startActivity(this);
                } else {
                    checkPermissionAndLoadImages();
                }
                break;
            case R.id.linear_view_group:
                mPopWnd.dismiss();
                break;
            case R.id.tv_pop_album:
                loadPopAlbum();
                break;
            case R.id.tv_pop_camera:
                loadPopCamera();
                break;
            case R.id.tv_pop_cancle:
                mPopWnd.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Closes the popup, resets the shared selection state in Bimp and PublicWay to a single image,
     * then opens the selector. The 2 passed here matches case 2 in onActivityResult, which reads
     * the first entry of "select_result".
     */
    private void loadPopAlbum() {
        mPopWnd.dismiss();
        Res.init(this);
        if (Bimp.tempSelectBitmap.size() > 0) {
            Bimp.tempSelectBitmap.clear();
        }
        PublicWay.num = 1;
        ImageSelectorUtils.openPhoto(this, 2, true, 0);
    }

    /**
     * 照相的事件
     */
    private Uri imageUri;
    /**
     * imageFilePath and imageUri point to a timestamped file on external storage, while
     * uritempFile is a FileProvider URI to small.jpg in the cache folder. The camera writes to
     * uritempFile, the crop step writes to it again, and case 3 in onActivityResult reads the
     * cropped image back from it.
     */
    private String imageFilePath;
    private Uri uritempFile;

    /**
     * Opens the camera with request code 1 when external storage is mounted, otherwise shows a
     * toast. The captured image goes to the cache file behind uritempFile, which case 1 in
     * onActivityResult then hands to cropPhoto.
     */
    private void loadPopCamera() {
        mPopWnd.dismiss();
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            imageFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() +
                    "/YouJiao/xxt_teacher/pic/" + System.currentTimeMillis() + ".jpg";
            imageUri = Uri.fromFile(new File(imageFilePath));
            // Both putExtra calls use the EXTRA_OUTPUT key, and the second replaces the first, so
            // the camera receives the cache URI set just below.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            String mSaveFile = getCacheDir().getPath();
            String pathName = mSaveFile + "/small.jpg";
            // The authority must match a FileProvider declared in the manifest, and the file must
            // lie in one of its configured paths; otherwise getUriForFile throws
            // IllegalArgumentException.
            uritempFile = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(pathName));
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uritempFile);
            // Lets the camera app write to the content URI, which it could not do otherwise
            // because the file belongs to this app.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

            startActivityForResult(intent, 1);
        } else {
            Toast.makeText(this, "SD卡不存在,不能进行拍照功能..", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the picker popup if both storage write and camera are already granted. Otherwise it
     * requests a set that depends on the API level, under request code 222, and
     * onRequestPermissionsResult continues from there. An unmounted storage ends the flow
     * silently.
     */
    private void checkPermissionAndLoadImages() {
        //如果SD卡不存在或无法使用，则无法选择图片
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return;
        }
        int writePermission = ContextCompat.checkSelfPermission(getApplication(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int cameraPermission = ContextCompat.checkSelfPermission(getApplication(),
                Manifest.permission.CAMERA);
        if (writePermission == PackageManager.PERMISSION_GRANTED && cameraPermission == PackageManager.PERMISSION_GRANTED) {
            showPopupWindow();
        } else {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                // From API 33 the media-read permissions are requested in place of the storage
                // write permission, with the camera last in the array.
                ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.READ_MEDIA_AUDIO,
                        Manifest.permission.READ_MEDIA_IMAGES,
                        Manifest.permission.READ_MEDIA_VIDEO,
                        Manifest.permission.CAMERA},
                        222);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 222);
            }

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 222) {
            // The storage (from API 33, images) result and the last one, the camera.
            int storageIndex = Build.VERSION.SDK_INT >= 33 ? 1 : 0;
            if (grantResults.length > 0 && grantResults[storageIndex] == PackageManager.PERMISSION_GRANTED && grantResults[grantResults.length - 1] == PackageManager.PERMISSION_GRANTED) {
                showPopupWindow();
            } else {
                showExceptionDialog();
            }
        }
    }

    /**
     * The dialog cannot be dismissed by back or by tapping outside. Cancel just closes it, and
     * confirm closes it and opens this app's system settings page.
     */
    private void showExceptionDialog() {
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle("提示")
                .setMessage("该相册需要赋予访问存储的权限，请到“设置”>“应用”>“权限(相机、读写手机存储)”中配置权限。")
                .setNegativeButton("取消", (dialog, which) -> dialog.cancel())
                .setPositiveButton("确定", (dialog, which) -> {
                    dialog.cancel();
                    startAppSettings();
                })
                .show();
    }

    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI tells the settings screen which app's details to open.
        intent.setData(Uri.parse("package:" + this.getPackageName()));
        startActivity(intent);
    }

    /**
     * Shows the loading image with the tip animation on a linear interpolator; each request
     * callback undoes this through hintImageView.
     */
    public void showImageView() {
        mImgDialog1.setVisibility(View.VISIBLE);
        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.tip);
        hyperspaceJumpAnimation.setInterpolator(new LinearInterpolator());//不停顿
        mImgDialog1.startAnimation(hyperspaceJumpAnimation);
    }

    public void hintImageView() {
        // Also stops the pull-to-refresh spinner. The null check covers calls that arrive before
        // initViews has found the layout.
        if (mSwipeParent != null) {
            mSwipeParent.setRefreshing(false);
        }
        mImgDialog1.clearAnimation();
        mImgDialog1.setVisibility(View.GONE);
    }

    /**
     * Sets up the dot-indicator carousel. The page listener highlights the dot for the current
     * page, then one ImageView is built per URL in imageUrls. The adapter, the dots and the
     * auto-slide thread start only once every URL has been processed.
     */
    private void setLBT(List<String> lbt, AutoLinearLayout mLinearPoint) {
        mVpLbt.setOnPageChangeListener(new ViewPagers.OnPageChangeListener() {
            //当页面滑动会回调该方法
            @Override
            public void onPageSelected(int arg0) {
                try {
                    currentPage = arg0;
                    // The pager reports endless positions, so the modulo brings them back into
                    // range: with 3 images, page 7 gives 7 % 3 = 1, and dot 1 is filled while the
                    // others are blanked.
                    int newPosition = arg0 % imageUrls.size();
                    for (int i = 0; i < tagViews.length; i++) {
                        if (i == newPosition) {
                            if (mActivity != null) {
                                tagViews[i].setImageDrawable(mActivity.getResources().getDrawable(R.drawable.mall_banner_full));
                            }
                        } else {
                            if (mActivity != null) {
                                tagViews[i].setImageDrawable(mActivity.getResources().getDrawable(R.drawable.mall_banner_blank));
                            }
                        }
                    }
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }
        });
        picViews = new ArrayList<>();
        for (int i = 0; i < imageUrls.size(); i++) {
            getImageFromNet(imageUrls.get(i), lbt, i, mVpLbt, mLinearPoint);
        }
    }

    /**
     * Each call builds one centre-cropped ImageView and appends it to picViews. When the running
     * count mPicNumber reaches lbt.size(), the adapter is attached and the dots are drawn. With
     * three URLs, the first two calls only add views and the third finishes the setup.
     */
    private void getImageFromNet(String imagePath, List<String> lbt, int position, final ViewPagers viewpager, AutoLinearLayout mLinearLayout) {
        try {
            mPicNumber++;
            ImageView iv_pic_show = new ImageView(mActivity);
            iv_pic_show.setScaleType(ImageView.ScaleType.CENTER_CROP);
            GlideUtils.loadPic(mActivity, imagePath, iv_pic_show);
            picViews.add(iv_pic_show);
            //ui操作
            if (mPicNumber == lbt.size()) {
                viewpager.setAdapter(new PaAdapter1Retail(picViews, mActivity, lbt));
                creatTag1(lbt, mLinearLayout);
                // A single image gets no slide thread, so a one-page carousel stays still.
                if (lbt.size() > 1) {//轮播图轮播
                    isSlideRunning = true;
                    slideThread = new MyThread1();
                    slideThread.start();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Background loop: posts message 4 with currentPage to the UI-thread handler, sleeps five
     * seconds and then advances currentPage. The first post shows the current page at once and
     * each later post moves one page on. Views are changed only through the handler because this
     * thread may not touch them.
     */
    class MyThread1 extends Thread {
        @Override
        public void run() {
            super.run();
            while (isSlideRunning) {
                Message msg = new Message();
                msg.what = 4;//轮播图
                msg.obj = currentPage;
                handler.sendMessage(msg);
                try {
                    sleep(5000l);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                currentPage++;
            }
        }
    }

    /**
     * Builds one dot per URL inside the given layout, with the first dot filled and the rest
     * blank, matching page 0 when the adapter is first attached. The page listener then recolours
     * them as pages change.
     */
    protected void creatTag1(List<String> lbt, AutoLinearLayout mLinearPoint) {
        tagViews = new ImageView[lbt.size()];
        for (int i = 0; i < lbt.size(); i++) {
            tagViews[i] = new ImageView(mActivity);
            if (i == 0) {
                tagViews[i].setImageDrawable(mActivity.getResources().getDrawable(R.drawable.mall_banner_full));
            } else {
                tagViews[i].setImageDrawable(mActivity.getResources().getDrawable(R.drawable.mall_banner_blank));
            }
            tagViews[i].setPadding(10, 10, 10, 10);
            // Each dot wraps its drawable, takes a weight of 16, has 10 px padding on every side
            // and an 8 px bottom margin.
            LinearLayout.LayoutParams mLplayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 16.0f);
            mLplayoutParams.setMargins(0, 0, 0, 8);
            tagViews[i].setLayoutParams(mLplayoutParams);
            mLinearPoint.addView(tagViews[i]);
        }
    }

    //轮播图适配器，地址列表不为空时按地址加载，否则使用已有的ImageView
    class PaAdapter1Retail extends PagerAdapter {

        /**
         * Works in one of two modes. With a URL list it inflates viewpage_imageview pages and
         * loads each URL into them. Without one it reuses the prepared ImageViews. Either way,
         * positions are reduced modulo the list size to support the endless count.
         */
        private final List<ImageView> imageViews;
        private final Context context;
        private final List<String> urls;
        /**
         * reuseViews holds at most one detached page for the next instantiateItem to reuse;
         * viewGroups collects every page this adapter has inflated.
         */
        private final ArrayList<ViewGroup> reuseViews;
        private final ArrayList<ViewGroup> viewGroups;

        public PaAdapter1Retail(List<ImageView> imageViews, Context context, List<String> urls) {
            this.imageViews = imageViews;
            this.context = context;
            this.urls = urls;
            reuseViews = new ArrayList<>();
            viewGroups = new ArrayList<>();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (imageViews != null && object != null) {
                ViewGroup itemView = (ViewGroup) object;
                if (itemView != null) {
                    if (itemView.getParent() != null) {
                        container.removeView(itemView);
                    }
                    ImageView ivAccount = itemView.findViewById(R.id.iv_account);
                    if (ivAccount != null) {
                        ivAccount.setImageDrawable(null);
                        ivAccount.setTag(null);
                    }
                    if (reuseViews.size() == 0) {
                        reuseViews.add(itemView);
                    }
                }
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            if (urls != null) {
                // The endless position is reduced to a real index, so with 4 URLs position 9 loads
                // URL 1. A page is taken from the pool when one is there; otherwise a new one is
                // inflated.
                String url = urls.get(position % urls.size());
                ViewGroup itemView;
                ImageView ivAccount;
                if (reuseViews.size() == 0) {
                    itemView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.viewpage_imageview, null);
                    ivAccount = itemView.findViewById(R.id.iv_account);
                    viewGroups.add(itemView);
                } else {
                    itemView = reuseViews.remove(0);
                    ivAccount = itemView.findViewById(R.id.iv_account);
                }
                ivAccount.setBackgroundColor(Color.GRAY);
                ivAccount.setScaleType(ImageView.ScaleType.CENTER_CROP);
                container.addView(itemView);
                GlideUtils.loadPic(context, url, ivAccount);
                // Tapping any URL page starts the same permission check and picker popup as
                // tapping the header image.
                ivAccount.setOnClickListener(v -> checkPermissionAndLoadImages());
                return itemView;
            }
            if (imageViews != null) {
                ImageView imageView = imageViews.get(position % imageViews.size());
                // A view can have only one parent, and addView throws IllegalStateException for a
                // child that is still attached. Since the same ImageView serves every position
                // with the same remainder, it is detached from its old place first.
                ViewParent parent = imageView.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(imageView);
                }
                imageView.setOnClickListener(v -> {
                    Log.e("链接地址有误", "链接地址有误");
                    Message msg = new Message();
                    msg.what = 11;
                    handler.sendMessage(msg);
                });
                container.addView(imageViews.get(position % imageViews.size()));
                return imageViews.get(position % imageViews.size());
            }
            return null;
        }

        @Override
        public int getCount() {
            // Integer.MAX_VALUE pages make the carousel look endless; every position maps back to
            // a real image through the modulo above.
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    protected static class MyItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // Adds a 2 px gap below each item and none on the other sides.
            outRect.set(0, 0, 0, 2);
        }
    }


    /**
     * Horizontal strip of the shop's products from the header response. Each cell shows the main
     * image, the name and a price built by PriceUtils from the price type, market price and sale
     * price passed as strings; a tap opens ShopDetailActivity with the product id and the viewed
     * member id.
     */
    class ProductsAdapter extends BaseQuickAdapter<GetMakersInfo_sfBean.Products, BaseViewHolder> {

        private ProductsAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, GetMakersInfo_sfBean.Products item) {
            GlideUtils.loadPic(mActivity, item.get商品主图(), (ImageView) helper.getView(R.id.img_pic));
            helper.setText(R.id.tv_name, item.get商品名称());
            PriceUtils.tvPriceShow(item.get价格_type() + "", item.get市场价() + "", item.get销售价() + "", helper.getView(R.id.tv_price));
            helper.getView(R.id.item_parent).setOnClickListener(v -> {
                ShopDetailActivity.start(mActivity, item.getID() + "", mTempMemberId + "");
            });
        }
    }

    /**
     * Horizontal strip of service items. The sale price is prefixed with the currency sign and the
     * market price is drawn struck through. A tap opens group-purchase details with the item id
     * and mShopId, or the login screen when no USER_ID is stored.
     */
    class AccountsAdapter extends BaseQuickAdapter<GetMakersInfo_sfBean.Accounts, BaseViewHolder> {

        private AccountsAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, GetMakersInfo_sfBean.Accounts item) {
            GlideUtils.loadPic(mActivity, item.get商品主图(), (ImageView) helper.getView(R.id.img_pic));
            helper.setText(R.id.tv_name, "" + item.get商品名称());
            helper.setText(R.id.tv_price, "￥ " + item.get销售价());
            TextView tvOldPrice = helper.getView(R.id.tv_old_price);
            tvOldPrice.setText("￥ " + item.get市场价());
            tvOldPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            helper.getView(R.id.item_parent).setOnClickListener(v -> {
                Intent intent = new Intent(mActivity, GroupPurchaseDetailActivity.class);
                //跳转登录
                if (SPUtils.getPrefString(mActivity, "USER_ID", "").equals("")) {
                    intent.setClass(mActivity, NewLoginActivity.class);
                } else {
                    intent.putExtra("ID", "" + item.getID());
                    intent.putExtra("Account_ID_Current", "" + mShopId);
                }
                startActivity(intent);

            });
        }
    }

    /**
     * One row per channel section, with the layout picked by ChannleID. It also holds the paging
     * state of the article section and references to the recycler views of the last-bound article
     * and all-products rows. conter, initData and loadMoreData work against those references, so a
     * section's requests affect whichever matching row was bound most recently.
     */
    class AccountMoreInfoAdapter extends BaseQuickAdapter<GetMakersMoreInfo_sfBean.Data, BaseViewHolder> {

        /**
         * Article channel sent as Channel_one; binding an article section resets it to "0", and
         * choosing an article chip sets it to that chip's ID.
         */
        private String channelId = "0";
        /**
         * Page number for article requests, starting at 1. loadMoreData raises it by one, and both
         * a chip change and a rebind of the article section set it back to 1.
         */
        private int currentIndexZx = 1;
        /**
         * The same list object that was handed to mZiXun1Adapter on its first page. Later pages
         * are cleared into or appended to it before notifyDataSetChanged.
         */
        private List<TailDetailsTabContentBean.Data> mListZiXun;
        private ZiXun1Adapter mZiXun1Adapter;
        private RecyclerView mRecyclerZiXun;
        private AllProductsAdapter mAllProductsAdapter;
        private RecyclerView mRecyclerAllProduct;
        private AllProducts1Adapter mAllProducts1Adapter;

        private AccountMoreInfoAdapter(int layoutResId) {
            super(layoutResId);
        }

        /**
         * Does nothing until an article section has been bound and set mRecyclerZiXun. After that,
         * each call fetches the next page of the current channel.
         */
        void loadMoreData() {
            if (mRecyclerZiXun == null) {
                return;
            }
            currentIndexZx++;
            conter();

        }

        @Override
        protected void convert(BaseViewHolder helper, GetMakersMoreInfo_sfBean.Data item) {
            RecyclerView recyclerChannel = helper.getView(R.id.recycler_channel);
            RecyclerView recyclerContent = helper.getView(R.id.recycler_content);
            AutoRelativeLayout relativeMore = helper.getView(R.id.relative_more);
            setVisibility(false, relativeMore);
            helper.setVisible(R.id.recycler_channel, false);
            //在分类列表前插入“全部”，并去掉相邻重复的分类
            if (item.getProductChannleList() != null && item.getProductChannleList().size() > 0) {
                List<GetMakersMoreInfo_sfBean.ProductChannleList> lists = item.getProductChannleList();
                lists.add(0, new GetMakersMoreInfo_sfBean.ProductChannleList(0, "全部", "全部", "全部"));
                for (int i = 0; i < lists.size(); i++) {
                    if (i == 0) {
                        i++;
                    }
                    if (i < lists.size() && lists.get(i).getMenu_name() != null && lists.get(i - 1).getMenu_name() != null) {
                        if (lists.get(i).getMenu_name().equals(lists.get(i - 1).getMenu_name())) {
                            lists.remove(i);
                            i--;
                        }
                    }
                }
            }
            // ChannleID is compared as text, so a numeric id of 4 matches "4". Ids other than 1 to
            // 5 only get the more row hidden, and the row keeps whatever title and content its
            // recycled views held.
            switch (item.getChannleID() + "") {
                case "1"://xinpin 每日上新
                    helper.setText(R.id.tv_title, "" + item.getChannleName());
                    NewProductsAdapter newProductsAdapter = new NewProductsAdapter(R.layout.item_saf_shop_news_products);
                    recyclerContent.setLayoutManager(new LinearLayoutManager(mActivity));
                    recyclerContent.setAdapter(newProductsAdapter);
                    // With three or more items, only the first three are shown and the more row
                    // appears. Tapping it swaps in the full list and hides the row. subList gives
                    // a view of the first three entries, not a copy.
                    if (item.getChannleItem() != null && item.getChannleItem().size() >= 3) {
                        newProductsAdapter.setNewData(item.getChannleItem().subList(0, 3));
                        setVisibility(true, relativeMore);
                    } else {
                        setVisibility(false, relativeMore);
                    }

                    relativeMore.setOnClickListener(v -> {
                        newProductsAdapter.setNewData(item.getChannleItem());
                        setVisibility(false, relativeMore);
                    });
                    break;
                case "3"://jianhuo
                    helper.setText(R.id.tv_title, "" + item.getChannleName());
                    JianHuoAdapter jianHuoAdapter = new JianHuoAdapter(R.layout.item_saf_shop_jian_huo);
                    // Items are laid out three per row in a grid.
                    recyclerContent.setLayoutManager(new GridLayoutManager(mActivity, 3));
                    recyclerContent.setAdapter(jianHuoAdapter);
                    jianHuoAdapter.setNewData(item.getChannleItem());
                    break;
                case "2"://TA的品牌
                    helper.setText(R.id.tv_title, "" + item.getChannleName());
                    TaPinPaiAdapter taPinPaiAdapter = new TaPinPaiAdapter(R.layout.item_saf_creator_pin_pai);
                    recyclerContent.setLayoutManager(new LinearLayoutManager(mActivity));
                    recyclerContent.setAdapter(taPinPaiAdapter);
                    // This section draws ChannleAccountsData, the accounts list, rather than
                    // ChannleItem.
                    taPinPaiAdapter.setNewData(item.getChannleAccountsData());
                    break;
                case "4"://所有商品
                    helper.setText(R.id.tv_title, "" + item.getChannleName());
                    // When chips exist, the first one, the inserted "all" entry, starts checked.
                    // The unfiltered items go into mAllProductsAdapter, which the "all" chip later
                    // restores without a new request.
                    if (item.getProductChannleList() != null && item.getProductChannleList().size() > 0) {
                        helper.setVisible(R.id.recycler_channel, true);
                        ChannelAdapterProducts channelAdapterProducts = new ChannelAdapterProducts(R.layout.item_saf_pro_article_fen_lei);
                        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
                        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                        recyclerChannel.setLayoutManager(manager);
                        recyclerChannel.setAdapter(channelAdapterProducts);
                        item.getProductChannleList().get(0).setChecked(true);
                        channelAdapterProducts.setNewData(item.getProductChannleList());
                    }
                    mAllProductsAdapter = new AllProductsAdapter(R.layout.item_saf_shop_all_products);
                    mRecyclerAllProduct = helper.getView(R.id.recycler_content);

                    mRecyclerAllProduct.setLayoutManager(new GridLayoutManager(mActivity, 2));
                    mRecyclerAllProduct.setAdapter(mAllProductsAdapter);
                    mAllProductsAdapter.setNewData(item.getChannleItem());
                    setVisibility(true, relativeMore);
                    // The more row opens the viewed member's shop, but only once the header
                    // response has filled in a non-empty admin account id.
                    relativeMore.setOnClickListener(v -> {
                        if (mAccount_id_admin != null && !mAccount_id_admin.equals("")) {
                            startActivity(new Intent(mActivity, CreatorShopActivity.class)
                                    .putExtra("id", "" + mTempMemberId));
                        }
                    });
                    break;
                case "5"://资讯
                    helper.setText(R.id.tv_title, "" + item.getChannleName());
                    if (item.getProductChannleList() != null && item.getProductChannleList().size() > 0) {
                        helper.setVisible(R.id.recycler_channel, true);
                        ChannelAdapterZiXun channelAdapterZiXun = new ChannelAdapterZiXun(R.layout.item_saf_pro_article_fen_lei);
                        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
                        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                        recyclerChannel.setLayoutManager(manager);
                        recyclerChannel.setAdapter(channelAdapterZiXun);
                        item.getProductChannleList().get(0).setChecked(true);
                        channelAdapterZiXun.setNewData(item.getProductChannleList());

                    }

                    // Binding this row stores its content recycler for conter, resets to channel
                    // "0" and page 1, and requests the first page. A rebind, such as scrolling the
                    // row back into view, requests page 1 again.
                    mRecyclerZiXun = helper.getView(R.id.recycler_content);
                    mRecyclerZiXun.setLayoutManager(new LinearLayoutManager(mActivity));
                    channelId = "0";
                    currentIndexZx = 1;
                    conter();
                    setVisibility(false, relativeMore);
                    break;
                default:
                    setVisibility(false, relativeMore);
                    break;
            }
        }

        /**
         * Hides a view by making it GONE and shrinking its size to 0 by 0, or shows it at full
         * width and wrap-content height. The cast requires the view's parent to be an
         * AutoLinearLayout, otherwise a ClassCastException is thrown.
         */
        public void setVisibility(boolean isVisible, View visibleView) {
            // 宽高设为0并隐藏，不占布局空间
            AutoLinearLayout.LayoutParams params = (AutoLinearLayout.LayoutParams) visibleView.getLayoutParams();
            if (isVisible) {
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                visibleView.setVisibility(View.VISIBLE);
            } else {
                params.height = 0;
                params.width = 0;
                visibleView.setVisibility(View.GONE);
            }
            visibleView.setLayoutParams(params);
        }

        /**
         * Chip row for product categories. Tapping a chip unchecks every chip, checks this one and
         * redraws, so exactly one stays checked. The "all" chip, ID 0, puts the original
         * unfiltered adapter back on the product grid; any other ID asks initData for that
         * category.
         */
        class ChannelAdapterProducts extends BaseQuickAdapter<GetMakersMoreInfo_sfBean.ProductChannleList, BaseViewHolder> {

            private ChannelAdapterProducts(int layoutResId) {
                super(layoutResId);
            }

            @Override
            protected void convert(BaseViewHolder helper, GetMakersMoreInfo_sfBean.ProductChannleList item) {
                RadioButton rbContent = helper.getView(R.id.rb_content);
                rbContent.setText("" + item.getClassName());
                rbContent.setChecked(item.isChecked());
                rbContent.setOnClickListener(v -> {
                    for (int i = 0; i < mData.size(); i++) {
                        mData.get(i).setChecked(false);
                    }
                    item.setChecked(true);
                    this.notifyDataSetChanged();
                    if (item.getID() == 0) {
                        mRecyclerAllProduct.setAdapter(mAllProductsAdapter);
                    } else {
                        initData(item.getID() + "");
                    }
                });
            }
        }

        /**
         * Chip row for article channels with the same single-check behaviour. A tap stores the
         * chip's ID as channelId, goes back to page 1 and reloads through conter, which replaces
         * the list instead of appending to it.
         */
        class ChannelAdapterZiXun extends BaseQuickAdapter<GetMakersMoreInfo_sfBean.ProductChannleList, BaseViewHolder> {

            public ChannelAdapterZiXun(int layoutResId) {
                super(layoutResId);
            }

            @Override
            protected void convert(BaseViewHolder helper, GetMakersMoreInfo_sfBean.ProductChannleList item) {
                RadioButton rbContent = helper.getView(R.id.rb_content);
                rbContent.setText("" + item.getChannel_Name());
                rbContent.setChecked(item.isChecked());
                rbContent.setOnClickListener(v -> {
                    for (int i = 0; i < mData.size(); i++) {
                        mData.get(i).setChecked(false);
                    }
                    item.setChecked(true);
                    this.notifyDataSetChanged();
                    channelId = item.getID() + "";
                    currentIndexZx = 1;
                    conter();
                });
            }
        }

        /**
         * Brand cards: logo, background image, name and slogan, and a nested horizontal strip of
         * that brand's products. Tapping the card opens CreatorMouPinPaiProsActivity with the
         * brand's object id and the viewed member id.
         */
        class TaPinPaiAdapter extends BaseQuickAdapter<GetMakersMoreInfo_sfBean.ChannleAccountsData, BaseViewHolder> {

            private TaPinPaiAdapter(int layoutResId) {
                super(layoutResId);
            }

            @Override
            protected void convert(BaseViewHolder helper, GetMakersMoreInfo_sfBean.ChannleAccountsData item) {
                GlideUtils.loadPic(mActivity, item.getLogo(), (ImageView) helper.getView(R.id.img_head));
                GlideUtils.loadPic(mActivity, item.getBackgroudLogo(), (ImageView) helper.getView(R.id.img_bg));
                helper.setText(R.id.tv_name, item.getObject_Name());
                helper.setText(R.id.tv_description, item.getSlogan());
                RecyclerView recyclerProducts = helper.getView(R.id.recycler_products);
                LinearLayoutManager manager = new LinearLayoutManager(mActivity);
                manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                recyclerProducts.setLayoutManager(manager);
                // A new nested adapter is built on every bind, so a recycled card never shows the
                // products of the brand it showed before.
                ProductAdapter adapter = new ProductAdapter(R.layout.saf_creator_child_item_products);
                recyclerProducts.setAdapter(adapter);
                recyclerProducts.setVisibility(View.VISIBLE);
                adapter.setNewData(item.getProducts());
                helper.getView(R.id.relative_tail_detail).setOnClickListener(v -> {
                    startActivity(new Intent(mActivity, CreatorMouPinPaiProsActivity.class)
                            .putExtra("Shop_Account_ID", "" + item.getObject_ID())
                            .putExtra("memberid", "" + mTempMemberId)
                    );
                });
            }

            /**
             * Binds a brand's products the same way as the top product strip, opening
             * ShopDetailActivity with the product id and the viewed member id.
             */
            private class ProductAdapter extends BaseQuickAdapter<GetMakersMoreInfo_sfBean.Products, BaseViewHolder> {
                private ProductAdapter(int layoutResId) {
                    super(layoutResId);
                }

                @Override
                protected void convert(BaseViewHolder helper, GetMakersMoreInfo_sfBean.Products item) {
                    GlideUtils.loadPic(mActivity, item.get商品主图(), (ImageView) helper.getView(R.id.img_pic));
                    helper.setText(R.id.tv_name, item.get商品名称());
                    PriceUtils.tvPriceShow(item.get价格_type() + "", item.get市场价() + "", item.get销售价() + "", helper.getView(R.id.tv_price));
                    helper.getView(R.id.item_parent).setOnClickListener(v -> {
                        ShopDetailActivity.start(mActivity, item.getID() + "", mTempMemberId + "");
                    });
                }
            }
        }

        /**
         * Grid cells for section 3; the "" + turns a null image URL into "null" before loading,
         * and a tap opens the product detail.
         */
        class JianHuoAdapter extends BaseQuickAdapter<GetMakersMoreInfo_sfBean.ChannleItem, BaseViewHolder> {

            private JianHuoAdapter(int layoutResId) {
                super(layoutResId);
            }

            @Override
            protected void convert(BaseViewHolder helper, GetMakersMoreInfo_sfBean.ChannleItem item) {
                GlideUtils.loadPic(mActivity, item.get商品主图() + "", (ImageView) helper.getView(R.id.img_pic));
                helper.setText(R.id.tv_name, "" + item.get商品名称());
                PriceUtils.tvPriceShow(item.get价格_type() + "", item.get市场价() + "", item.get销售价() + "", helper.getView(R.id.tv_price));
                helper.getView(R.id.item_parent).setOnClickListener(v -> {
                    ShopDetailActivity.start(mActivity, item.getID() + "", mTempMemberId + "");
                });
            }
        }

        /**
         * List rows for section 1, bound like the other product cells; the more row in convert
         * decides whether three or all items are handed to this adapter.
         */
        class NewProductsAdapter extends BaseQuickAdapter<GetMakersMoreInfo_sfBean.ChannleItem, BaseViewHolder> {

            private NewProductsAdapter(int layoutResId) {
                super(layoutResId);
            }

            @Override
            protected void convert(BaseViewHolder helper, GetMakersMoreInfo_sfBean.ChannleItem item) {
                GlideUtils.loadPic(mActivity, item.get商品主图() + "", (ImageView) helper.getView(R.id.img_pic));
                helper.setText(R.id.tv_name, "" + item.get商品名称());
                PriceUtils.tvPriceShow(item.get价格_type() + "", item.get市场价() + "", item.get销售价() + "", helper.getView(R.id.tv_price));
                helper.getView(R.id.item_parent).setOnClickListener(v -> {
                    ShopDetailActivity.start(mActivity, item.getID() + "", mTempMemberId + "");
                });
            }
        }

        /**
         * Grid cells for section 4's unfiltered items; this adapter is kept in mAllProductsAdapter
         * so the "all" chip can put it back without a request.
         */
        class AllProductsAdapter extends BaseQuickAdapter<GetMakersMoreInfo_sfBean.ChannleItem, BaseViewHolder> {

            private AllProductsAdapter(int layoutResId) {
                super(layoutResId);
            }

            @Override
            protected void convert(BaseViewHolder helper, GetMakersMoreInfo_sfBean.ChannleItem item) {
                GlideUtils.loadPic(mActivity, item.get商品主图() + "", (ImageView) helper.getView(R.id.img_pic));
                helper.setText(R.id.tv_name, "" + item.get商品名称());
                PriceUtils.tvPriceShow(item.get价格_type() + "", item.get市场价() + "", item.get销售价() + "", helper.getView(R.id.tv_price));
                helper.getView(R.id.item_parent).setOnClickListener(v -> {
                    ShopDetailActivity.start(mActivity, item.getID() + "", mTempMemberId + "");
                });
            }
        }

        /**
         * Grid cells for one product category loaded by initData; it binds HisShopGoodsBean items
         * but draws them like the other product cells.
         */
        class AllProducts1Adapter extends BaseQuickAdapter<HisShopGoodsBean.DataBean, BaseViewHolder> {

            private AllProducts1Adapter(int layoutResId) {
                super(layoutResId);
            }

            @Override
            protected void convert(BaseViewHolder helper, HisShopGoodsBean.DataBean item) {
                GlideUtils.loadPic(mActivity, item.get商品主图() + "", (ImageView) helper.getView(R.id.img_pic));
                helper.setText(R.id.tv_name, "" + item.get商品名称());
                PriceUtils.tvPriceShow(item.get价格_type() + "", item.get市场价() + "", item.get销售价() + "", helper.getView(R.id.tv_price));
                helper.getView(R.id.item_parent).setOnClickListener(v -> {
                    ShopDetailActivity.start(mActivity, item.getID() + "", mTempMemberId + "");
                });
            }
        }

        //ziXun
        private void conter() {
            // Requests one page of ten articles for channelId and page currentIndexZx and shows
            // them in mRecyclerZiXun. The first success creates ZiXun1Adapter. Later calls clear
            // the list on page 1 and append on higher pages. A non-200 response ends load-more on
            // the existing adapter.
            showImageView();
            RequestParams pp = new RequestParams(mActivity);
            pp.put("OP", "GetMyArticleList");
            pp.put("CurrentIndex", "" + currentIndexZx);
            pp.put("Member_ID", mTempMemberId);
            pp.put("Member_ID_SignIn", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
            pp.put("PageSize", "10");
            pp.put("type", "");
            pp.put("Channel_one", channelId);
            NetModelImpl nets = new NetModelImpl();
            nets.postNetValue(Constants.LIVEZX, pp, new NetConnectionBack() {

                @Override
                public void onSuccess(String response) {
                    hintImageView();
                    // Parsing is not wrapped in a try here, unlike the other request callbacks in
                    // this activity.
                    TailDetailsTabContentBean bean = new Gson().fromJson(response, TailDetailsTabContentBean.class);
                    if (bean != null && bean.getErrorCode().equals("200")) {
                        if (mZiXun1Adapter == null) {
                            mZiXun1Adapter = new ZiXun1Adapter(bean.getData());
                            mListZiXun = bean.getData();
                            mRecyclerZiXun.setAdapter(mZiXun1Adapter);
                        } else {
                            // Page 1 means a fresh start, either a channel change or a rebind, so
                            // the old entries are dropped; a page 2 of ten entries grows the list
                            // from 10 to 20.
                            if (currentIndexZx == 1) {
                                mListZiXun.clear();
                            }
                            mListZiXun.addAll(bean.getData());
                            // Setting the adapter again attaches it to the recycler that the
                            // latest bind stored in mRecyclerZiXun, which may be a different view
                            // from the one used before.
                            mRecyclerZiXun.setAdapter(mZiXun1Adapter);
                            mZiXun1Adapter.notifyDataSetChanged();
                        }

                    } else {
                        if (mZiXun1Adapter != null) {
                            mZiXun1Adapter.loadMoreEnd();
                        }
                    }
                }

                @Override
                public void onError(String error) {
                    hintImageView();
                    Log.e("", error);
                }

            }, mActivity);
        }

        /**
         * Requests up to 20 products of one category, page 1, for the viewed member and shop. It
         * then puts a category adapter on the product grid in place of the unfiltered one. An
         * empty or failed result shows an empty grid, and a network error is only logged.
         */
        private void initData(String menuId) {
            NetModelImpl netModel = new NetModelImpl();
            Map<String, String> map = new HashMap<>();
            map.put("OP", "GetProducts_Member");
            map.put("Account_ID", Constants.ACCOUNT_ID);
            map.put("user_Group_ID", Constants.GROUPID);
            map.put("PlantType", "1");
            map.put("Member_ID", mTempMemberId + "");
            map.put("ID", "" + mShopId);
            map.put("type", "0");
            map.put("Menu_one", "" + menuId);
            map.put("Member_ID_LoginIn", "" + SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
            map.put("APPType", "android");
            map.put("PageSize", "20");
            map.put("CurrentIndex", "1");
            netModel.postNetValue(Constants.WxHandle, map, new NetConnectionBack() {
                @Override
                public void onSuccess(String response) {
                    try {
                        Gson gson = new Gson();
                        HisShopGoodsBean bean = gson.fromJson(response, HisShopGoodsBean.class);
                        // One category adapter is created lazily and reused for every later
                        // category choice.
                        if (mAllProducts1Adapter == null) {
                            mAllProducts1Adapter = new AllProducts1Adapter(R.layout.item_saf_shop_all_products);
                        }
                        if (bean != null && bean.getErrorCode().equals("200")) {
                            if (bean.getData().size() > 0) {
                                mAllProducts1Adapter.setNewData(bean.getData());
                            } else {
                                //初始化为空的数组集合
                                mAllProducts1Adapter.setNewData(null);
                            }
                        } else {
                            mAllProducts1Adapter.setNewData(null);
                        }
                        // Always swapped onto mRecyclerAllProduct, so after any category tap the
                        // grid shows this adapter until the "all" chip restores
                        // mAllProductsAdapter.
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

        //资讯列表（文章接口数据）
        class ZiXun1Adapter extends BaseMultiItemQuickAdapter<TailDetailsTabContentBean.Data, BaseViewHolder> {

            /**
             * Article list with one layout per item type: 0 for text only, 1 for one large image,
             * 2 for three images and 3 for a banner image. The type of each item comes from the
             * item itself, which is how BaseMultiItemQuickAdapter picks the layout.
             */
            private ZiXun1Adapter(List<TailDetailsTabContentBean.Data> data) {
                super(data);
                addItemType(0, R.layout.item_pt);//默认没图
                addItemType(3, R.layout.item_pt11);
                addItemType(1, R.layout.item_pt1);
                addItemType(2, R.layout.item_pt3);
            }

            @Override
            protected void convert(BaseViewHolder helper, TailDetailsTabContentBean.Data item) {//内容
                helper.getView(R.id.item_parent).setOnClickListener(view -> {
                    ContentNewActivity.startContentNewActivity(mActivity, item.getID() + "");

                });
                AutoLinearLayout linearLayout = helper.getView(R.id.linear_bottom);
                setVisibility(false, linearLayout);
                helper.setText(R.id.tv_dz_num, item.getInt_Praise());
                helper.setText(R.id.tv_yd_num, item.getInt_hist());
                helper.setText(R.id.tv_fx_num, item.getInt_Share());
                switch (helper.getItemViewType()) {
                    case 3://一图banner
                        String picUrl = item.getPicUrl();
                        helper.setText(R.id.tv_name, item.getTitle());
                        // getVideoImg keeps the part before the first "|" and then before the
                        // first "&". For example, "p1.jpg&w=1|p2.jpg" becomes "p1.jpg", and fixed
                        // size parameters are appended to it.
                        GlideUtils.loadPic(mContext, getVideoImg(picUrl) + "&width=530&height=320", (ImageView) helper.getView(R.id.iv_bg));
                        helper.setText(R.id.tv_a, item.getName());
                        String pinglun = item.getInt_Comments() + "";
                        // A comment count of "0" shows the view count with the liulan suffix; any
                        // other count shows the comment count with the pinglun suffix.
                        if (pinglun.equals("0")) {
                            String yuedu = item.getInt_hist() + "";
                            helper.setText(R.id.tv_b, yuedu + mContext.getString(R.string.liulan));
                        } else {
                            helper.setText(R.id.tv_b, pinglun + mContext.getString(R.string.pinglun));
                        }
                        // Dashes in the publish date are turned into slashes before the text is
                        // handed to TimeFormatUtils.getDate.
                        helper.setText(R.id.tv_c, TimeFormatUtils.getDate(mContext, item.getPubDate().replace("-", "/")));

                        // The first "|" part of OtherParameter is written as a video time before
                        // the label switch, which then decides whether that field stays visible.
                        String[] otherParameters = item.getOtherParameter().split("\\|");
                        helper.setText(R.id.tv_video_time, "▷" + otherParameters[0]);
                        Log.e("type类型", "11........" + otherParameters[0]);
                        switch (item.getInt_type() + "") {
                            case "2":
                                helper.getView(R.id.tv_video_time).setVisibility(View.VISIBLE);
                                helper.getView(R.id.tv_int_type).setVisibility(View.GONE);
                                break;
                            case "1":
                                helper.getView(R.id.tv_int_type).setVisibility(View.GONE);
                                helper.getView(R.id.tv_video_time).setVisibility(View.GONE);
                                break;
                            case "3":

                                helper.setText(R.id.tv_int_type, R.string.advertisement);
                                helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                                helper.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_advertise));
                                helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_advertise);

                                helper.setText(R.id.tv_a, item.getName());
                                helper.getView(R.id.tv_c).setVisibility(View.GONE);
                                break;
                            case "5":
                                helper.setText(R.id.tv_int_type, R.string.huodong);
                                helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                                helper.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_active));
                                helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_active);
                                break;
                            case "6":
                                helper.setText(R.id.tv_int_type, R.string.toupiao);
                                helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                                helper.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_vote));
                                helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_vote);
                                break;
                            case "7":
                                helper.setText(R.id.tv_int_type, R.string.tuji);
                                helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                                helper.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_pics));
                                helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_pics);
                                break;
                            case "8":
                                helper.setText(R.id.tv_int_type, R.string.zhaopin);
                                helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                                helper.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_recruit));
                                helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_recruit);
                                break;
                            case "10":
                                // An IsLive of "1" picks the zhibo label and any other value the
                                // huifang label; both use the live colours.
                                if (item.getIsLive().equals("1")) {
                                    helper.setText(R.id.tv_int_type, R.string.zhibo);
                                } else {
                                    helper.setText(R.id.tv_int_type, R.string.huifang);
                                }
                                helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                                helper.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_live));
                                helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_live);

                                // OtherParameter is treated as seconds when it has ten characters
                                // or fewer, and turned into a zero-padded minutes:seconds string.
                                // For example, 125 gives 125 / 60 = 2 and 125 % 60 = 5, so
                                // "▷02:05". An empty value gives "00:00". Longer text hides the
                                // duration.
                                if (item.getOtherParameter().length() > 10) {
                                    helper.setVisible(R.id.tv_video_time, false);
                                } else {
                                    long length = 0;
                                    if (!item.getOtherParameter().equals("")) {
                                        length = Integer.parseInt(item.getOtherParameter());
                                    }
                                    long minute = length / 60;
                                    long last = length % 60;
                                    String duration = "";
                                    if (minute < 10) {
                                        duration += "0" + minute + ":";
                                    } else {
                                        duration += minute + ":";
                                    }
                                    if (last < 10) {
                                        duration += "0" + last;
                                    } else {
                                        duration += last;
                                    }
                                    helper.getView(R.id.tv_b).setVisibility(View.GONE);
                                    helper.setVisible(R.id.tv_video_time, true);
                                    helper.setText(R.id.tv_video_time, "▷" + duration);
                                }

                                break;
                            default:
                                helper.getView(R.id.tv_int_type).setVisibility(View.GONE);
                        }
                        break;
                    case 1://一图
                        // Only the first image of the "|" list is used, cut at its first "&" and
                        // sized to 1100 by 550.
                        String[] picUrls = item.getPicUrl().split("\\|");
                        helper.setText(R.id.tv_name, item.getTitle());
                        GlideUtils.loadPic(mContext, picUrls[0].split("&")[0] + "&width=1100&height=550", (ImageView) helper.getView(R.id.iv_bg));
                        helper.setText(R.id.tv_a, item.getName());
                        String pinglun1 = item.getInt_Comments() + "";
                        if (pinglun1.equals("0")) {
                            String yuedu = item.getInt_hist() + "";
                            helper.setText(R.id.tv_b, yuedu + mContext.getString(R.string.liulan));
                        } else {
                            helper.setText(R.id.tv_b, pinglun1 + mContext.getString(R.string.pinglun));
                        }
                        helper.setText(R.id.tv_c, TimeFormatUtils.getDate(mContext, item.getPubDate().replace("-", "/")));

                        switch (item.getInt_type() + "") {
                            case "2":
                                helper.setVisible(R.id.tv_video_time, true);
                                helper.getView(R.id.tv_int_type).setVisibility(View.GONE);
                                helper.setText(R.id.tv_video_time, "▷" + item.getOtherParameter().split("\\|")[0]);
                                break;
                            case "3":

                                helper.setText(R.id.tv_int_type, R.string.advertisement);
                                helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                                helper.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_advertise));
                                helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_advertise);

                                helper.setText(R.id.tv_a, item.getName());
                                helper.getView(R.id.tv_c).setVisibility(View.GONE);
                                break;
                            case "5":
                                helper.setText(R.id.tv_int_type, R.string.huodong);
                                helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                                helper.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_active));
                                helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_active);
                                break;
                            case "6":
                                helper.setText(R.id.tv_int_type, R.string.toupiao);
                                helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                                helper.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_vote));
                                helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_vote);
                                break;
                            case "7":
                                helper.setText(R.id.tv_int_type, R.string.tuji);
                                helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                                helper.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_pics));
                                helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_pics);
                                break;
                            case "8":
                                helper.setText(R.id.tv_int_type, R.string.zhaopin);
                                helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                                helper.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_recruit));
                                helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_recruit);
                                break;
                            case "10":
                                helper.setText(R.id.tv_int_type, R.string.zhibo);
                                helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                                helper.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_live));
                                helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_live);

                                if (item.getOtherParameter().length() > 10) {
                                    helper.setVisible(R.id.tv_video_time, false);
                                } else {
                                    long length = 0;
                                    if (!item.getOtherParameter().equals("")) {
                                        length = Integer.parseInt(item.getOtherParameter());
                                    }
                                    long minute = length / 60;
                                    long last = length % 60;
                                    String duration = "";
                                    if (minute < 10) {
                                        duration += "0" + minute + ":";
                                    } else {
                                        duration += minute + ":";
                                    }

                                    if (last < 10) {
                                        duration += "0" + last;
                                    } else {
                                        duration += last;
                                    }
                                    helper.getView(R.id.tv_b).setVisibility(View.GONE);
                                    helper.setVisible(R.id.tv_video_time, true);
                                    helper.setText(R.id.tv_video_time, "▷" + duration);
                                }
                                break;
                            default:
                                helper.setVisible(R.id.tv_video_time, false);
                                helper.getView(R.id.tv_int_type).setVisibility(View.GONE);
                        }
                        break;
                    case 2://三图
                        // With three or more URLs all three slots are loaded; the first, and the
                        // second when present, are then loaded again, so a two-image item still
                        // fills iv_bg1 and iv_bg2.
                        String[] picUrls1 = item.getPicUrl().split("\\|");
                        helper.setText(R.id.tv_name, item.getTitle());
                        helper.setText(R.id.tv_a, item.getName());
                        String pinglun11 = item.getInt_Comments() + "";
                        if (pinglun11.equals("0")) {
                            String yuedu = item.getInt_hist() + "";
                            helper.setText(R.id.tv_b, yuedu + mContext.getString(R.string.liulan));
                        } else {
                            helper.setText(R.id.tv_b, pinglun11 + mContext.getString(R.string.pinglun));
                        }
                        helper.setText(R.id.tv_c, TimeFormatUtils.getDate(mContext, item.getPubDate().replace("-", "/")));
                        if (picUrls1.length >= 3) {
                            GlideUtils.loadPic(mContext, picUrls1[0].split("&")[0] + "&width=550&height=360", (ImageView) helper.getView(R.id.iv_bg1));
                            GlideUtils.loadPic(mContext, picUrls1[1].split("&")[0] + "&width=550&height=360", (ImageView) helper.getView(R.id.iv_bg2));
                            GlideUtils.loadPic(mContext, picUrls1[2].split("&")[0] + "&width=550&height=360", (ImageView) helper.getView(R.id.iv_bg3));
                        }
                        GlideUtils.loadPic(mContext, picUrls1[0].split("&")[0] + "&width=550&height=360", (ImageView) helper.getView(R.id.iv_bg1));
                        if (picUrls1.length > 1) {
                            GlideUtils.loadPic(mContext, picUrls1[1].split("&")[0] + "&width=550&height=360", (ImageView) helper.getView(R.id.iv_bg2));
                        }
                        switch (item.getInt_type() + "") {
                            case "3":
                                helper.setText(R.id.tv_int_type, R.string.advertisement);
                                helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                                helper.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_advertise));
                                helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_advertise);
                                helper.setText(R.id.tv_a, item.getName());
                                helper.getView(R.id.tv_c).setVisibility(View.GONE);
                                break;
                            case "5":
                                helper.setText(R.id.tv_int_type, R.string.huodong);
                                helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                                helper.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_active));
                                helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_active);
                                break;
                            case "6":
                                helper.setText(R.id.tv_int_type, R.string.toupiao);
                                helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                                helper.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_vote));
                                helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_vote);
                                break;
                            case "7":
                                helper.setText(R.id.tv_int_type, R.string.tuji);
                                helper.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_pics));
                                helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                                helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_pics);
                                break;
                            case "8":
                                helper.setText(R.id.tv_int_type, R.string.zhaopin);
                                helper.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_recruit));
                                helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                                helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_recruit);
                                break;
                            case "10":
                                helper.setText(R.id.tv_int_type, R.string.zhibo);
                                helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                                helper.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_live));
                                helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_live);
                                if (item.getOtherParameter().length() > 10) {
                                    helper.setVisible(R.id.tv_video_time, false);
                                } else {
                                    long length = 0;
                                    if (!item.getOtherParameter().equals("")) {
                                        length = Integer.parseInt(item.getOtherParameter());
                                    }
                                    long minute = length / 60;
                                    long last = length % 60;
                                    String duration = "";
                                    if (minute < 10) {
                                        duration += "0" + minute + ":";
                                    } else {
                                        duration += minute + ":";
                                    }
                                    // In this branch the seconds are appended as they are, so 615
                                    // seconds gives minute 10 and remainder 15, shown as "▷10:15".
                                    duration += last;
                                    helper.getView(R.id.tv_b).setVisibility(View.GONE);
                                    helper.setVisible(R.id.tv_video_time, true);
                                    helper.setText(R.id.tv_video_time, "▷" + duration);
                                }
                                break;
                            default:
                                helper.getView(R.id.tv_int_type).setVisibility(View.GONE);
                        }
                        break;
                    case 0:
                        // The text-only type loads no images; it sets the title, author, count
                        // line, date and the type label.
                        helper.setText(R.id.tv_name, item.getTitle());
                        helper.setText(R.id.tv_a, item.getName());
                        String pinglun11ne11 = item.getInt_Comments() + "";
                        if (pinglun11ne11.equals("0")) {
                            String yuedu = item.getInt_hist() + "";
                            helper.setText(R.id.tv_b, yuedu + mContext.getString(R.string.liulan));
                        } else {
                            helper.setText(R.id.tv_b, pinglun11ne11 + mContext.getString(R.string.pinglun));
                        }
                        helper.setText(R.id.tv_c, TimeFormatUtils.getDate(mContext, item.getPubDate().replace("-", "/")));
                        switch (item.getInt_type() + "") {
                            case "3":
                                helper.setText(R.id.tv_int_type, R.string.advertisement);
                                helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                                helper.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_advertise));
                                helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_advertise);
                                helper.setText(R.id.tv_a, item.getName());
                                helper.getView(R.id.tv_c).setVisibility(View.GONE);
                                break;
                            case "5":
                                helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                                helper.setText(R.id.tv_int_type, R.string.huodong);
                                helper.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_active));
                                helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_active);
                                break;
                            case "6":
                                helper.setText(R.id.tv_int_type, R.string.toupiao);
                                helper.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_vote));
                                helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_vote);
                                helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                                break;
                            case "7":
                                helper.setText(R.id.tv_int_type, R.string.tuji);
                                helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                                helper.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_pics));
                                helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_pics);
                                break;
                            case "8":
                                helper.setText(R.id.tv_int_type, R.string.zhaopin);
                                helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                                helper.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_recruit));
                                helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_recruit);
                                break;
                            case "10":
                                helper.setText(R.id.tv_int_type, R.string.zhibo);
                                helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                                helper.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_live));
                                helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_live);

                                if (item.getOtherParameter().length() > 10) {
                                    helper.setVisible(R.id.tv_video_time, false);
                                } else {
                                    int length = 0;
                                    if (!item.getOtherParameter().equals("")) {
                                        length = Integer.parseInt(item.getOtherParameter());
                                    }
                                    int minute = length / 60;
                                    int last = length % 60;
                                    String duration = "";
                                    if (minute < 10) {
                                        duration += "0" + minute + ":";
                                    } else {
                                        duration += minute + ":";
                                    }
                                    if (last < 10) {
                                        duration += "0" + last;
                                    } else {
                                        duration += last;
                                    }
                                    helper.getView(R.id.tv_b).setVisibility(View.GONE);
                                    helper.setVisible(R.id.tv_video_time, true);
                                    helper.setText(R.id.tv_video_time, "▷" + duration);
                                }
                                break;
                            default:
                                helper.getView(R.id.tv_int_type).setVisibility(View.GONE);
                        }
                        break;
                }
            }

            /**
             * Returns the part of the first "|" entry before its first "&", which the callers
             * append size parameters to.
             */
            private String getVideoImg(String picUrl) {
                String[] picUrls = picUrl.split("\\|");
                String[] imgUrls = picUrls[0].split("&");
                return imgUrls[0];
            }
        }

        //资讯
        class ZiXunAdapter extends BaseMultiItemQuickAdapter<GetMakersMoreInfo_sfBean.ChannleItem, BaseViewHolder> {

            /**
             * Same layouts and binding as ZiXun1Adapter, but for ChannleItem entries from the
             * channel response instead of the article request.
             */
            public ZiXunAdapter(List<GetMakersMoreInfo_sfBean.ChannleItem> data) {
                super(data);
                addItemType(0, R.layout.item_pt);//默认没图
                addItemType(3, R.layout.item_pt11);
                addItemType(1, R.layout.item_pt1);
                addItemType(2, R.layout.item_pt3);
            }

            @Override
            protected void convert(BaseViewHolder helper, GetMakersMoreInfo_sfBean.ChannleItem item) {//内容
                helper.getView(R.id.item_parent).setOnClickListener(view -> {
                    ContentNewActivity.startContentNewActivity(mActivity, item.getID() + "");

                });
                AutoLinearLayout linearLayout = helper.getView(R.id.linear_bottom);
                setVisibility(false, linearLayout);
                helper.setText(R.id.tv_dz_num, item.getInt_Praise());
                helper.setText(R.id.tv_yd_num, item.getInt_hist());
                helper.setText(R.id.tv_fx_num, item.getInt_Share());
                switch (helper.getItemViewType()) {
                    case 3://一图banner
                        String picUrl = item.getPicUrl();
                        helper.setText(R.id.tv_name, item.getTitle());
                        GlideUtils.loadPic(mContext, getVideoImg(picUrl) + "&width=530&height=320", (ImageView) helper.getView(R.id.iv_bg));
                        helper.setText(R.id.tv_a, item.getName());
                        String pinglun = item.getInt_Comments() + "";
                        if (pinglun.equals("0")) {
                            String yuedu = item.getInt_hist() + "";
                            helper.setText(R.id.tv_b, yuedu + mContext.getString(R.string.liulan));
                        } else {
                            helper.setText(R.id.tv_b, pinglun + mContext.getString(R.string.pinglun));
                        }
                        helper.setText(R.id.tv_c, TimeFormatUtils.getDate(mContext, item.getPubDate().replace("-", "/")));

                        // The "" + turns a null OtherParameter into the text "null" before
                        // splitting, so this line does not throw on null.
                        String[] otherParameters = (item.getOtherParameter() + "").split("\\|");
                        helper.setText(R.id.tv_video_time, "▷" + otherParameters[0]);
                        Log.e("type类型", "11........" + otherParameters[0]);
                        switch (item.getInt_type() + "") {
                            case "2":
                                helper.getView(R.id.tv_video_time).setVisibility(View.VISIBLE);
                                helper.getView(R.id.tv_int_type).setVisibility(View.GONE);
                                break;
                            case "1":
                                helper.getView(R.id.tv_int_type).setVisibility(View.GONE);
                                helper.getView(R.id.tv_video_time).setVisibility(View.GONE);
                                break;
                            case "3":

                                helper.setText(R.id.tv_int_type, R.string.advertisement);
                                helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                                helper.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_advertise));
                                helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_advertise);

                                helper.setText(R.id.tv_a, item.getName());
                                helper.getView(R.id.tv_c).setVisibility(View.GONE);
                                break;
                            case "5":
                                helper.setText(R.id.tv_int_type, R.string.huodong);
                                helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                                helper.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_active));
                                helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_active);
                                break;
                            case "6":
                                helper.setText(R.id.tv_int_type, R.string.toupiao);
                                helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                                helper.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_vote));
                                helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_vote);
                                break;
                            case "7":
                                helper.setText(R.id.tv_int_type, R.string.tuji);
                                helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                                helper.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_pics));
                                helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_pics);
                                break;
                            case "8":
                                helper.setText(R.id.tv_int_type, R.string.zhaopin);
                                helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                                helper.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_recruit));
                                helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_recruit);
                                break;
                            case "10":
                                if (item.getIsLive().equals("1")) {
                                    helper.setText(R.id.tv_int_type, R.string.zhibo);
                                } else {
                                    helper.setText(R.id.tv_int_type, R.string.huifang);
                                }
                                helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                                helper.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_live));
                                helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_live);

                                if (item.getOtherParameter().length() > 10) {
                                    helper.setVisible(R.id.tv_video_time, false);
                                } else {
                                    long length = 0;
                                    if (!item.getOtherParameter().equals("")) {
                                        // Integer.valueOf returns a boxed value that is unboxed
                                        // into the long; an empty value is skipped and stays 0.
                                        length = Integer.valueOf(item.getOtherParameter());
                                    }
                                    long minute = length / 60;
                                    long last = length % 60;
                                    String duration = "";
                                    if (minute < 10) {
                                        duration += "0" + minute + ":";
                                    } else {
                                        duration += minute + ":";
                                    }
                                    if (last < 10) {
                                        duration += "0" + last;
                                    } else {
                                        duration += last;
                                    }
                                    helper.getView(R.id.tv_b).setVisibility(View.GONE);
                                    helper.setVisible(R.id.tv_video_time, true);
                                    helper.setText(R.id.tv_video_time, "▷" + duration);
                                }

                                break;
                            default:
                                helper.getView(R.id.tv_int_type).setVisibility(View.GONE);
                        }
                        break;
                    case 1://一图
                        String[] picUrls = item.getPicUrl().split("\\|");
                        helper.setText(R.id.tv_name, item.getTitle());
                        GlideUtils.loadPic(mContext, picUrls[0].split("&")[0] + "&width=1100&height=550", (ImageView) helper.getView(R.id.iv_bg));
                        helper.setText(R.id.tv_a, item.getName());
                        String pinglun1 = item.getInt_Comments() + "";
                        if (pinglun1.equals("0")) {
                            String yuedu = item.getInt_hist() + "";
                            helper.setText(R.id.tv_b, yuedu + mContext.getString(R.string.liulan));
                        } else {
                            helper.setText(R.id.tv_b, pinglun1 + mContext.getString(R.string.pinglun));
                        }
                        helper.setText(R.id.tv_c, TimeFormatUtils.getDate(mContext, item.getPubDate().replace("-", "/")));

                        switch (item.getInt_type()+"") {
                            case "2":
                                helper.setVisible(R.id.tv_video_time, true);
                                helper.getView(R.id.tv_int_type).setVisibility(View.GONE);
                                helper.setText(R.id.tv_video_time, "▷" + item.getOtherParameter().split("\\|")[0]);
                                break;
                            case "3":

                                helper.setText(R.id.tv_int_type, R.string.advertisement);
                                helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                                helper.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_advertise));
                                helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_advertise);

                                helper.setText(R.id.tv_a, item.getName());
                                helper.getView(R.id.tv_c).setVisibility(View.GONE);
                                break;
                            case "5":
                                helper.setText(R.id.tv_int_type, R.string.huodong);
                                helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                                helper.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_active));
                                helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_active);
                                break;
                            case "6":
                                helper.setText(R.id.tv_int_type, R.string.toupiao);
                                helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                                helper.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_vote));
                                helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_vote);
                                break;
                            case "7":
                                helper.setText(R.id.tv_int_type, R.string.tuji);
                                helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                                helper.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_pics));
                                helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_pics);
                                break;
                            case "8":
                                helper.setText(R.id.tv_int_type, R.string.zhaopin);
                                helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                                helper.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_recruit));
                                helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_recruit);
                                break;
                            case "10":
                                helper.setText(R.id.tv_int_type, R.string.zhibo);
                                helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                                helper.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_live));
                                helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_live);

                                if (item.getOtherParameter().length() > 10) {
                                    helper.setVisible(R.id.tv_video_time, false);
                                }else {
                                    long length = 0;
                                    if (!item.getOtherParameter().equals("")) {
                                        length = Integer.parseInt(item.getOtherParameter());
                                    }
                                    long minute = length / 60;
                                    long last = length % 60;
                                    String duration = "";
                                    if (minute < 10) {
                                        duration += "0" + minute + ":";
                                    } else {
                                        duration += minute + ":";
                                    }

                                    duration += last;
                                    helper.getView(R.id.tv_b).setVisibility(View.GONE);
                                    helper.setVisible(R.id.tv_video_time, true);
                                    helper.setText(R.id.tv_video_time, "▷" + duration);
                                }
                                break;
                            default:
                                helper.setVisible(R.id.tv_video_time, false);
                                helper.getView(R.id.tv_int_type).setVisibility(View.GONE);
                        }
                        break;
                    case 2://三图
                        String[] picUrls1 = item.getPicUrl().split("\\|");
                        helper.setText(R.id.tv_name, item.getTitle());
                        helper.setText(R.id.tv_a, item.getName());
                        String pinglun11 = item.getInt_Comments() + "";
                        if (pinglun11.equals("0")) {
                            String yuedu = item.getInt_hist() + "";
                            helper.setText(R.id.tv_b, yuedu + mContext.getString(R.string.liulan));
                        } else {
                            helper.setText(R.id.tv_b, pinglun11 + mContext.getString(R.string.pinglun));
                        }
                        helper.setText(R.id.tv_c, TimeFormatUtils.getDate(mContext, item.getPubDate().replace("-", "/")));
                        if (picUrls1.length >= 3) {
                            GlideUtils.loadPic(mContext, picUrls1[0].split("&")[0] + "&width=550&height=360", (ImageView) helper.getView(R.id.iv_bg1));
                            GlideUtils.loadPic(mContext, picUrls1[1].split("&")[0] + "&width=550&height=360", (ImageView) helper.getView(R.id.iv_bg2));
                            GlideUtils.loadPic(mContext, picUrls1[2].split("&")[0] + "&width=550&height=360", (ImageView) helper.getView(R.id.iv_bg3));
                        }
                        GlideUtils.loadPic(mContext, picUrls1[0].split("&")[0] + "&width=550&height=360", (ImageView) helper.getView(R.id.iv_bg1));
                        GlideUtils.loadPic(mContext, picUrls1[1].split("&")[0] + "&width=550&height=360", (ImageView) helper.getView(R.id.iv_bg2));
                        switch (item.getInt_type() + "") {
                            case "3":
                                helper.setText(R.id.tv_int_type, R.string.advertisement);
                                helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                                helper.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_advertise));
                                helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_advertise);
                                helper.setText(R.id.tv_a, item.getName());
                                helper.getView(R.id.tv_c).setVisibility(View.GONE);
                                break;
                            case "5":
                                helper.setText(R.id.tv_int_type, R.string.huodong);
                                helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                                helper.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_active));
                                helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_active);
                                break;
                            case "6":
                                helper.setText(R.id.tv_int_type, R.string.toupiao);
                                helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                                helper.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_vote));
                                helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_vote);
                                break;
                            case "7":
                                helper.setText(R.id.tv_int_type, R.string.tuji);
                                helper.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_pics));
                                helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                                helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_pics);
                                break;
                            case "8":
                                helper.setText(R.id.tv_int_type, R.string.zhaopin);
                                helper.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_recruit));
                                helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                                helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_recruit);
                                break;
                            case "10":
                                helper.setText(R.id.tv_int_type, R.string.zhibo);
                                helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                                helper.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_live));
                                helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_live);
                                if (item.getOtherParameter().length()>10){
                                    helper.setVisible( R.id.tv_video_time  ,false) ;
                                }else{
                                    long length = 0;
                                    if (!item.getOtherParameter().equals("")) {
                                        length = Integer.parseInt(item.getOtherParameter());
                                    }
                                    long minute = length / 60;
                                    long last = length % 60;
                                    String duration = "";
                                    if (minute < 10) {
                                        duration += "0" + minute + ":";
                                    } else {
                                        duration += minute + ":";
                                    }
                                    duration += last;
                                    helper.getView(R.id.tv_b).setVisibility(View.GONE);
                                    helper.setVisible(R.id.tv_video_time, true);
                                    helper.setText(R.id.tv_video_time, "▷" + duration);
                                }
                                break;
                            default:
                                helper.getView(R.id.tv_int_type).setVisibility(View.GONE);
                        }
                        break;
                    case 0:
                        helper.setText(R.id.tv_name, item.getTitle());
                        helper.setText(R.id.tv_a, item.getName());
                        String pinglun11ne11 = item.getInt_Comments() + "";
                        if (pinglun11ne11.equals("0")) {
                            String yuedu = item.getInt_hist() + "";
                            helper.setText(R.id.tv_b, yuedu + mContext.getString(R.string.liulan));
                        } else {
                            helper.setText(R.id.tv_b, pinglun11ne11 + mContext.getString(R.string.pinglun));
                        }
                        helper.setText(R.id.tv_c, TimeFormatUtils.getDate(mContext, item.getPubDate().replace("-", "/")));
                        switch (item.getInt_type() + "") {
                            case "3":
                                helper.setText(R.id.tv_int_type, R.string.advertisement);
                                helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                                helper.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_advertise));
                                helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_advertise);
                                helper.setText(R.id.tv_a, item.getName());
                                helper.getView(R.id.tv_c).setVisibility(View.GONE);
                                break;
                            case "5":
                                helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                                helper.setText(R.id.tv_int_type, R.string.huodong);
                                helper.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_active));
                                helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_active);
                                break;
                            case "6":
                                helper.setText(R.id.tv_int_type, R.string.toupiao);
                                helper.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_vote));
                                helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_vote);
                                helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                                break;
                            case "7":
                                helper.setText(R.id.tv_int_type, R.string.tuji);
                                helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                                helper.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_pics));
                                helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_pics);
                                break;
                            case "8":
                                helper.setText(R.id.tv_int_type, R.string.zhaopin);
                                helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                                helper.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_recruit));
                                helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_recruit);
                                break;
                            case "10":
                                helper.setText(R.id.tv_int_type, R.string.zhibo);
                                helper.getView(R.id.tv_int_type).setVisibility(View.VISIBLE);
                                helper.setTextColor(R.id.tv_int_type, mContext.getResources().getColor(R.color.label_color_live));
                                helper.setBackgroundRes(R.id.tv_int_type, R.drawable.shape_lable_live);

                                if (item.getOtherParameter().length()>10){
                                    helper.setVisible( R.id.tv_video_time  ,false) ;
                                }else{
                                    int length = 0;
                                    if (!item.getOtherParameter().equals("")) {
                                        length = Integer.parseInt(item.getOtherParameter());
                                    }
                                    int minute = length / 60;
                                    int last = length % 60;
                                    String duration = "";
                                    if (minute < 10) {
                                        duration += "0" + minute + ":";
                                    } else {
                                        duration += minute + ":";
                                    }
                                    duration += last;
                                    helper.getView(R.id.tv_b).setVisibility(View.GONE);
                                    helper.setVisible(R.id.tv_video_time, true);
                                    helper.setText(R.id.tv_video_time, "▷" + duration);
                                }
                                break;
                            default:
                                helper.getView(R.id.tv_int_type).setVisibility(View.GONE);
                        }
                        break;
                }
            }

            private String getVideoImg(String picUrl) {
                String[] picUrls = picUrl.split("\\|");
                String[] imgUrls = picUrls[0].split("&");
                return imgUrls[0];
            }
        }

    }

    /**
     * Treats the list as at its end when the visible height plus the scrolled distance reaches the
     * total content height. For example, an extent of 1200 with an offset of 1800 against a range
     * of 3000 gives 3000 >= 3000, which is true. A null view returns false.
     */
    boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) return false;
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange())
            return true;
        return false;
    }

    /**
     * Builds a web share card from the header bean: the logo as thumbnail, the share URL, and the
     * shop name and description. It opens the share board with five targets, and choosing one
     * starts a second share to that platform. If the header has not loaded yet, the resulting
     * exception is caught and printed, so nothing is shown.
     */
    private void share() {
        try {
            UMImage image = new UMImage(this, mGetMakersInfo_sfBean.getData().getLogo());
            UMWeb web = new UMWeb("" + mGetMakersInfo_sfBean.getData().getShareurl());
            web.setThumb(image); //缩略图
            if (mGetMakersInfo_sfBean.getData().getObject_Name().equals("")) {
                web.setTitle("" + mGetMakersInfo_sfBean.getData().getObject_Name());//标题
            } else {
                web.setTitle("" + mGetMakersInfo_sfBean.getData().getObject_Name());//标题
            }
            web.setDescription(mGetMakersInfo_sfBean.getData().getDescription());//描述

            new ShareAction(this)
                    .withMedia(web)
                    .withText(mGetMakersInfo_sfBean.getData().getDescription())
                    .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QZONE,
                            SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE)
                    .setShareboardclickCallback((snsPlatform, share_media) -> {
                        // Taps on a custom board button are skipped; every listed platform starts
                        // its own ShareAction with the same card and the shop name as text.
                        if (!snsPlatform.mShowWord.equals("umeng_sharebutton_custom")) {
                            String tampString = "";
                            if (mGetMakersInfo_sfBean.getData().getObject_Name().equals("")) {
                                tampString = "" + mGetMakersInfo_sfBean.getData().getObject_Name();
                            } else {
                                tampString = "" + mGetMakersInfo_sfBean.getData().getObject_Name();
                            }
                            new ShareAction(mActivity)
                                    .withMedia(web)
                                    .withText(tampString)
                                    .setPlatform(share_media)
                                    .setCallback(new UMShareListener() {
                                        @Override
                                        public void onStart(SHARE_MEDIA share_media) {
                                        }

                                        @Override
                                        public void onResult(SHARE_MEDIA share_media) {

                                        }

                                        @Override
                                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                        }

                                        @Override
                                        public void onCancel(SHARE_MEDIA share_media) {
                                        }
                                    })
                                    .share();

                        }
                    }).open();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new full-screen popup on each call. Its background and three buttons route to
     * onClick: album, camera or dismiss. It is anchored to the bottom of rl_parent, and mPopWnd
     * always points to the most recent popup, which is the one the buttons close.
     */
    private void showPopupWindow() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_popupwindow
                , null);
        View viewGroup = contentView.findViewById(R.id.linear_view_group);
        View tvPopCamera = contentView.findViewById(R.id.tv_pop_camera);
        View tvPopAlbum = contentView.findViewById(R.id.tv_pop_album);
        View tvPopCancle = contentView.findViewById(R.id.tv_pop_cancle);
        viewGroup.setOnClickListener(this);
        tvPopCamera.setOnClickListener(this);
        tvPopAlbum.setOnClickListener(this);
        tvPopCancle.setOnClickListener(this);
        int width = WindowManager.LayoutParams.MATCH_PARENT;
        int height = WindowManager.LayoutParams.MATCH_PARENT;
        mPopWnd = new PopupWindow(contentView, width, height);
        mPopWnd.showAtLocation((View) findViewById(R.id.rl_parent), Gravity.BOTTOM, 0, 0);
        mPopWnd.setAnimationStyle(R.style.AnimBottom);
        //设置点击popWindow的非内容区域，使popWindow消失
        mPopWnd.setOutsideTouchable(true);
        //设置为false后，只是EditText获得焦点，软键盘是不会弹出来的
        mPopWnd.setFocusable(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1://拍照的事件
                    Log.e("TAG", "***1");
                    if (uritempFile != null) {
                        cropPhoto(uritempFile);
                    }
                    break;
                case 2:
                    Log.e("TAG", "***2");
                    // The selector returns file paths under "select_result"; only the first is
                    // used because loadPopAlbum limits the pick to one.
                    String file = data.getStringArrayListExtra("select_result").get(0);
                    Uri uri = getUri(file);
                    cropPhoto(uri);
                    break;
                case 3:
                    Log.e("TAG", "***3");
                    if (data != null) {
                        //拿到剪切数据
                        Bitmap bmap = null;
                        // The crop result is read from uritempFile rather than from the Intent,
                        // because cropPhoto asks for "return-data" false. try-with-resources
                        // closes the stream even when decoding or the upload call throws.
                        try (InputStream in = getContentResolver().openInputStream(uritempFile)) {
                            bmap = BitmapFactory.decodeStream(in);
                            UploadImage(bmap);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Writes the bitmap as JPEG at quality 100 to a timestamped file in the cache folder. It then
     * posts that file with the member and app fields as a multipart request. On success the
     * returned picture reference is passed to Member_Update.
     */
    private void UploadImage(Bitmap bmap) {
        String fileNames = System.currentTimeMillis() + "";
        //用于存储文件的位置
        File file = new File(getCacheDir(), fileNames + ".jpg");
        //写文件
        try (BufferedOutputStream stream = new BufferedOutputStream(
                new FileOutputStream(file))) {
            //调用compress方法
            bmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            //写文件完成后要关闭
            stream.flush();
        } catch (IOException e) {
            e.printStackTrace();
            // If writing the file fails, no upload is attempted.
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("op", "UpLoadpic");
        params.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        // Only the country code is checked: CN sends "zh" and every other country, TW for example,
        // sends "en".
        String lang = getResources().getConfiguration().locale.getCountry();
        String languages = "en";
        if (lang.equals("CN")) {
            languages = "zh";
        }
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("lang", languages + "");
        params.put("APPType", "android");
        params.put("PlantType", "1");
        // The file goes in the "imgFile" form field with the fixed name ".jpg".
        PostFormBuilder builder = OkHttpUtils.post()
                .addFile("imgFile", ".jpg", file)
                .url(Constants.URL);
        builder.params(params)
                .build()
                .execute(new Callback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        String resultStr = (String) response;
                        Log.e("Member_UpdateInfo", response.toString());
                        try {
                            JSONObject jsonObj = new JSONObject(resultStr);
                            // On errorCode "200" the data field is taken as the uploaded picture
                            // and saved to the profile; otherwise the data text is shown as a
                            // toast. A body that is not JSON is only printed, and onError above
                            // ignores network failures.
                            if (jsonObj.getString("errorCode").equals("200")) {
                                Member_Update(jsonObj.getString("data"));
                            } else {
                                ToastUtils.showToast(SafCreatorDetailsActivity.this, jsonObj.getString("data"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws IOException {
                        return response.body().string();
                    }
                });
    }

    /**
     * Saves the uploaded picture as the member's background_pic, then loads it into ivBg on
     * success without checking the response body. Both callbacks close the loading indicator that
     * this method opens.
     */
    private void Member_Update(final String pic) {
        showImageView();
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> map = new HashMap<>();
        map.put("OP", "Member_UpdateInfo");
        map.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        map.put("background_pic", "" + pic);
        String lang = getResources().getConfiguration().locale.getCountry();

        String languages = "en";
        if (lang.equals("CN")) {
            languages = "zh";
        }
        map.put("lang", languages + "");
        netModel.postNetValue(Constants.USER, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("TAGresponse", "http://api.example/ajax/CommonHandler.ashx");
                Log.e("TAGresponse", response);
                hintImageView();
                GlideUtils.loadPic(mActivity, pic, ivBg);
            }

            @Override
            public void onError(String error) {
                Log.e("TAGresponse", error);
                hintImageView();
            }
        }, this);
    }

    /**
     * Maps a file path to a MediaStore content URI by looking up the _ID of the row whose DATA
     * column equals the decoded path, passed as a query argument. It returns null when the path is
     * null or no row matches.
     */
    private Uri getUri(String file) {
        if (file != null) {
            file = Uri.decode(file);
            ContentResolver cr = getContentResolver();
            StringBuffer buff = new StringBuffer();
            buff.append("(")
                    .append(MediaStore.Images.ImageColumns.DATA).append("=")
                    .append("?")
                    .append(")");
            Cursor cur = cr.query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.ImageColumns._ID},
                    buff.toString(), new String[]{file}, null);
            int index = 0;
            // When several rows match, the loop keeps the last one's id.
            for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
                index = cur.getColumnIndex(MediaStore.Images.ImageColumns._ID);
                index = cur.getInt(index);
            }
            cur.close();
            // An id of 0 is treated as not found. A real id is appended to the external images
            // content path to form the returned URI.
            if (index != 0) {
                Uri uri_temp = Uri
                        .parse("content://media/external/images/media/"
                                + index);
                if (uri_temp != null) {
                    return uri_temp;

                }
            }
        }
        return null;
    }

    /**
     * Starts the system crop action on the given image, asking for a 5:3 area scaled to 750 by
     * 450. The output goes to the cache file behind uritempFile, which case 3 of onActivityResult
     * reads back. When the input is the camera shot, the same cache file is both read and written.
     */
    public void cropPhoto(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        // 拍照存的图片
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            imageFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() +
                    "/YouJiao/xxt_teacher/pic/" + System.currentTimeMillis() + ".jpg";
            imageUri = Uri.fromFile(new File(imageFilePath));
            // Both this line and the later EXTRA_OUTPUT line use one key, so the later cache URI
            // is the one the crop activity receives.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        }
        intent.setDataAndType(uri, "image/*");
        //下面这个crop = true是设置在开启的Intent中设置显示的VIEW可裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例，这里为5:3
        intent.putExtra("aspectX", 5);
        // 750 by 450 keeps the 5:3 ratio set here, since 750 / 5 = 450 / 3 = 150.
        intent.putExtra("aspectY", 3);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 750);
        intent.putExtra("outputY", 450);
        // With false, the crop returns no bitmap in the result Intent, so the image has to be read
        // from the output file.
        intent.putExtra("return-data", false);
        // 裁剪后的图片位置
        String mSaveFile = getCacheDir().getPath();
        String pathName = mSaveFile + "/small.jpg";
        uritempFile = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(pathName));
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uritempFile);
        // Read access lets the crop activity open the input, which may be this app's own camera
        // file, and write access lets it fill the output file.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // The grants reach the data and the clip only, so the crop's output goes in the clip too.
        intent.setClipData(ClipData.newRawUri(MediaStore.EXTRA_OUTPUT, uritempFile));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        // Request code 3 is the last step of the chain and leads to UploadImage.
        startActivityForResult(intent, 3);
    }
}
