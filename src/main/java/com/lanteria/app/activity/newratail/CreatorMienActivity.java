/*
 * Builds a screen from one server call: onCreate posts message 23 to the main-thread handler,
 * which looks up views, attaches list adapters and then posts op GetMakersPageInit. The parsed
 * reply is split into sections: background pictures feed an endless image pager with indicator
 * dots, other lists fill horizontal strips, and channel entries become tabs backed by
 * CreatorMienCreatorFragment pages. When there is more than one picture, a MyThread1 worker posts
 * message 4 every five seconds to advance the pager. The worker and the page listener share the
 * raw position p1 under the activity's lock. initViews must run before setAdapter and the fetch,
 * because both use the views it finds.
 */
package com.lanteria.app.activity.newratail;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.ConcernSearchActivity;
import com.lanteria.app.activity.ShopGoodsWebActivity;
import com.lanteria.app.activity.infonew.ContentNewActivity;
import com.lanteria.app.activity.shop.ShopDetailActivity;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.fragment.CreatorMienCreatorFragment;
import com.lanteria.app.moudel.GetIndexAccountsBean;
import com.lanteria.app.moudel.GetIndexSalersBean;
import com.lanteria.app.moudel.GetMakersPageInitBean;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.lanteria.app.v2.adapter.MyPagerAdapter;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CreatorMienActivity extends BaseActivity {
    public static final String MEMBER_ID = "memberid";
    private FragmentActivity mActivity;
    /**
     * Equals the message code whose handler branch sets a Bitmap as the background of mRl and
     * writes it to storage.
     */
    private final int SUCCESS = 10;
    /**
     * Both ids start from constants, and handler branch 23 puts the constant back if either has
     * become null before setup.
     */
    private String mUserGroupId = Constants.GROUPID;
    private String mAccountID = Constants.ACCOUNT_ID;
    /**
     * Tab titles in tab order, kept in step with fragmentList, and both are cleared and refilled
     * together by initChannleData.
     */
    private final ArrayList<String> mListTabTitles = new ArrayList<>();

    private RecyclerView mRecyclerFenlei;
    private RecyclerView mRecyclerHangye;
    private RecyclerView mRecyclerLive;
    private RecyclerView mRecyclerFaxianPinpai;
    private RecyclerView mRecyclerFaxianChuangke;
    private TabLayout mTab;
    private ViewPager mVp;
    private ViewPager mVpLbt;

    private FenLeiAdapter mAdapterFenLei;
    private AdvertDataAdapter mAdapterHangYe;
    private LiveDataAdapter mAdapterLive;
    private GetIndexAccountsAdapter mAdapterPinPai;
    private GetIndexSalersAdapter mAdapterChuangKe;

    private ImageView mImgDialog1;
    private View mIvBack;
    private View iv_share;
    private AutoRelativeLayout mRl;
    private SwipeRefreshLayout mSwipeParent;
    private View mTvLocation;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_creator_mien);
        // Setup does not run inline: message 23 reaches the handler on the main thread about 10 ms
        // later, and that branch does the view lookup, adapter setup and first fetch.
        handler.sendEmptyMessageDelayed(23, 10);
    }

    @Override
    protected void onDestroy() {
        // Clearing the flag ends the worker's loop, and interrupt wakes it from its five-second
        // sleep so it rechecks the flag at once instead of after up to five seconds.
        isStart1 = false;
        if (t1 != null) {
            t1.interrupt();
        }
        // Drops any queued message, such as a pending 23 or carousel moves, so none reach views of
        // an activity that is being destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Filled from the USER_ID preference in branch 23, with the empty string when the preference
     * is absent.
     */
    private String mUserId = "";

    /**
     * Created on the main thread during construction, so every branch runs on the UI thread: 10
     * applies a Bitmap background, 23 performs setup, and 1 or 4 move the image pager to the
     * Integer in obj.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 10:
                    // obj must hold a Bitmap for this branch; the drawable built from it becomes
                    // the background of mRl.
                    Bitmap bgBitmap = (Bitmap) msg.obj;
                    BitmapDrawable drawable = new BitmapDrawable(bgBitmap);
                    mRl.setBackground(drawable);
                    try {
                        // Saving runs after the background is set, so an IOException here is only
                        // printed and the new background stays.
                        saveBitmap(bgBitmap, "bg.png");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case 23:
                    if (mUserGroupId == null) {
                        mUserGroupId = Constants.GROUPID;
                    }
                    mUserId = SPUtils.getPrefString(mActivity.getApplicationContext(), "USER_ID", "");

                    if (mAccountID == null) {
                        mAccountID = Constants.ACCOUNT_ID;
                    }
                    // Order matters: setAdapter attaches to recyclers found by initViews, and
                    // getMakersPageInit shows the spinner and fills adapters made by setAdapter.
                    initViews();
                    setAdapter();
                    getMakersPageInit();
                    break;
                case 1:
                case 4:
                    // obj is the raw pager position, which can grow past the image count because
                    // the pager adapter reports Integer.MAX_VALUE pages and maps each position by
                    // modulo.
                    int CurrentItem = (int) msg.obj;
                    mVpLbt.setCurrentItem(CurrentItem);
                    break;
            }
        }

    };

    private void saveBitmap(Bitmap bitmap, String imgName) throws IOException {
        FileOutputStream fos;
        // Fixed path under the camera folder; an existing file of that name is deleted first, so
        // each save replaces it.
        File file = new File("/sdcard/DCIM/Camera/" + imgName);
        if (file.exists()) {                //如果文件存在
            file.delete();              //删除文件
        }
        try {
            fos = new FileOutputStream(file);
            // PNG is lossless, so Android ignores the quality value 90 for this format.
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

    private void getMakersPageInit() {
        // The spinner starts before the request, and both callbacks below hide it again, whatever
        // the result.
        showImageView();
        NetModelImpl info = new NetModelImpl();
        Map<String, String> childTypeMap = new HashMap<>();
        childTypeMap.put("op", "GetMakersPageInit");
        // A single POST whose only parameter is op; the reply arrives as a string in onSuccess or
        // an error message in onError.
        info.postNetValue(Constants.XzHandler, childTypeMap, new NetConnectionBack() {
            @Override
            public void onSuccess(String resultCode) {
                hintImageView();
                try {
                    // One try block covers every section, so an exception while parsing or
                    // applying an early section skips all later sections and is only printed.
                    GetMakersPageInitBean mGetMakersPageInitBean = new Gson().fromJson(resultCode, GetMakersPageInitBean.class);
                    List<GetMakersPageInitBean.BackgroundData> mBackgroundData = mGetMakersPageInitBean.getBackgroundData();
                    // Each section is applied only when its list is non-null and non-empty, so an
                    // empty section on a refresh leaves the content of the previous load in place.
                    if (mBackgroundData != null && mBackgroundData.size() > 0) {
                        // The view found for ll_tagone is passed where an AutoLinearLayout is
                        // expected, so the layout must declare that type, or the cast fails and
                        // the catch below skips the remaining sections.
                        setLBT(mBackgroundData, findViewById(R.id.ll_tagone));
                    }

                    List<GetMakersPageInitBean.MakerData> mMakerData = mGetMakersPageInitBean.getMakerData();
                    if (mMakerData != null && mMakerData.size() > 0) {
                        mAdapterFenLei.setNewData(mMakerData);
                    }
                    List<GetMakersPageInitBean.AdvertData> mAdvertData = mGetMakersPageInitBean.getAdvertData();
                    if (mAdvertData != null && mAdvertData.size() > 0) {
                        mAdapterHangYe.setNewData(mAdvertData);
                    }

                    List<GetMakersPageInitBean.ChannleData> mChannleData = mGetMakersPageInitBean.getChannleData();
                    if (mChannleData != null && mChannleData.size() > 0) {
                        initChannleData(mChannleData);
                    }

                    List<GetMakersPageInitBean.LiveData> mLiveData = mGetMakersPageInitBean.getLiveData();
                    // Live data is the only section that also hides its heading when empty; the
                    // adapter keeps its earlier items either way.
                    if (mLiveData != null && mLiveData.size() > 0) {
                        findViewById(R.id.tv_live).setVisibility(View.VISIBLE);
                        mAdapterLive.setNewData(mLiveData);
                    } else {
                        findViewById(R.id.tv_live).setVisibility(View.GONE);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String e) {
                // On failure only the spinner and swipe indicator are cleared; everything already
                // on screen stays.
                hintImageView();
            }
        }, mActivity);
    }

    /**
     * One fragment per tab, in the same order as mListTabTitles and the tabs.
     */
    private final List<Fragment> fragmentList = new ArrayList<>();

    private void initChannleData(List<GetMakersPageInitBean.ChannleData> mChannleData) {
        if (mTab != null) {
            // Tabs, fragments and titles are emptied before rebuilding, so a refresh does not
            // append a second set.
            mTab.removeAllTabs();
        }
        fragmentList.clear();
        mListTabTitles.clear();
        for (int i = 0; i < mChannleData.size(); i++) {
            // An extra first tab with CatalogId "0" is inserted once, before the first channel.
            // For example, three channels give four tabs and four fragments: the fixed tab, then
            // the channels in server order.
            if (i == 0) {
                mTab.addTab(mTab.newTab().setText("推荐").setTag("0"));
                mListTabTitles.add("推荐");
                CreatorMienCreatorFragment fragmentSpzk0 = new CreatorMienCreatorFragment();
                Bundle bundle = new Bundle();
                bundle.putString("CatalogId", "0");
                bundle.putString("catalogName", "推荐");
                fragmentSpzk0.setArguments(bundle);
                fragmentList.add(fragmentSpzk0);
            }
            // The tab tag holds the channel ID as a string; the fixed tab uses the tag "0".
            mTab.addTab(mTab.newTab().setText(mChannleData.get(i).getChannel_Name()).setTag("" + mChannleData.get(i).getID()));
            mListTabTitles.add(mChannleData.get(i).getChannel_Name());
            CreatorMienCreatorFragment fragmentSpzk0 = new CreatorMienCreatorFragment();

            Bundle bundle = new Bundle();
            // Each fragment reads CatalogId and catalogName from its arguments; concatenating with
            // "" turns the channel ID into text.
            bundle.putString("CatalogId", "" + mChannleData.get(i).getID());
            bundle.putString("catalogName", "" + mChannleData.get(i).getChannel_Name());
            fragmentSpzk0.setArguments(bundle);
            fragmentList.add(fragmentSpzk0);
        }
        // The pager adapter gets the activity's support FragmentManager, the fragments and the
        // titles, which stay index-aligned.
        MyPagerAdapter mAdapter = new MyPagerAdapter(mActivity.getSupportFragmentManager(), fragmentList, mListTabTitles);
        mVp.setAdapter(mAdapter);
        // Links the tab strip and the pager, so swiping the pager and tapping a tab change each
        // other.
        mTab.setupWithViewPager(mVp);

        // Moves the pager to the chosen tab's position; every call of this method adds another
        // such listener.
        mTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mVp.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void setAdapter() {
        // Three strips scroll sideways, each with its own LinearLayoutManager set to horizontal.
        mAdapterFenLei = new FenLeiAdapter(R.layout.item_creator_mien_creator);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerFenlei.setLayoutManager(layoutManager);
        mRecyclerFenlei.setAdapter(mAdapterFenLei);

        mAdapterHangYe = new AdvertDataAdapter(R.layout.item_saf_top_hang_ye);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(mActivity);
        layoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerHangye.setLayoutManager(layoutManager1);
        mRecyclerHangye.setAdapter(mAdapterHangYe);

        mAdapterLive = new LiveDataAdapter(R.layout.item_creator_mien_live);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(mActivity);
        layoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerLive.setLayoutManager(layoutManager2);
        mRecyclerLive.setAdapter(mAdapterLive);

        mAdapterPinPai = new GetIndexAccountsAdapter(R.layout.item_saf_top_pin_pai);
        // These two lists scroll vertically, and MyItemDecoration leaves a 2 px gap under each
        // item.
        mRecyclerFaxianPinpai.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerFaxianPinpai.addItemDecoration(new MyItemDecoration());
        mRecyclerFaxianPinpai.setAdapter(mAdapterPinPai);

        mAdapterChuangKe = new GetIndexSalersAdapter(R.layout.item_saf_top_chuang_ke);
        mRecyclerFaxianChuangke.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerFaxianChuangke.addItemDecoration(new MyItemDecoration());
        mRecyclerFaxianChuangke.setAdapter(mAdapterChuangKe);


    }

    private void initViews() {
        mIvBack = findViewById(R.id.iv_back);
        iv_share = findViewById(R.id.iv_share);
        mSwipeParent = findViewById(R.id.swipe_parent);
        mRl = findViewById(R.id.rl);
        AppBarLayout mToolbar = findViewById(R.id.appbar_bg);
        mRecyclerFenlei = findViewById(R.id.recycler_fenlei);
        mVpLbt = findViewById(R.id.vp_lbt);
        mRecyclerHangye = findViewById(R.id.recycler_hangye);
        mRecyclerLive = findViewById(R.id.recycler_live);
        mRecyclerFaxianPinpai = findViewById(R.id.recycler_faxian_pinpai);
        mRecyclerFaxianChuangke = findViewById(R.id.recycler_faxian_chuangke);
        mTab = findViewById(R.id.tab);
        mVp = findViewById(R.id.vp_content);
        mImgDialog1 = findViewById(R.id.img_dialog1);
        mTvLocation = findViewById(R.id.tv_location);

        // Back closes the screen; the share icon opens ConcernSearchActivity.
        mIvBack.setOnClickListener(v -> finish());
        iv_share.setOnClickListener(v -> {
            startActivity(new Intent(mActivity, ConcernSearchActivity.class));
        });

        // The offset is 0 when the app bar is fully expanded and grows more negative as it
        // collapses.
        mToolbar.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, i) -> {
            View topBanner = findViewById(R.id.relative_banner);
            // Parallax: the banner moves at 0.6 of the bar's offset, so an offset of -200 shifts
            // it by -120 px.
            topBanner.setTranslationY((float) (i * 0.6));

            // Title and background fade in as the bar collapses: an offset of 0 gives alpha 0,
            // -250 gives 0.5 and -500 gives 1.
            findViewById(R.id.tv_title).setAlpha(-i / 500f);
            findViewById(R.id.img_bg).setAlpha(-i / 500f);
            Log.e("verticalOffset", "" + i);
            // Pull-to-refresh is enabled only while fully expanded, so a downward drag on a
            // collapsed bar expands it instead of refreshing. The refresh listener is set again
            // each time the offset returns to 0, replacing the previous one.
            if (i == 0) {
                mSwipeParent.setEnabled(true);
                mSwipeParent.setOnRefreshListener(() -> {
                    // The swipe indicator is cleared at once; the spinning image started by
                    // getMakersPageInit shows progress instead.
                    mSwipeParent.setRefreshing(false);
                    getMakersPageInit();
                });

            } else {
                mSwipeParent.setEnabled(false);

            }
        });
        mTvLocation.setOnClickListener(v -> {
            startActivity(new Intent(mActivity, NewRetailMapActivity.class));
        });
    }

    public void showImageView() {
        mImgDialog1.setVisibility(View.VISIBLE);
        // The tip animation runs with a linear interpolator so the image turns at a steady rate
        // until hintImageView clears it.
        Animation operatingAnim = AnimationUtils.loadAnimation(mActivity, R.anim.tip);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        mImgDialog1.startAnimation(operatingAnim);
    }

    public void hintImageView() {
        // mSwipeParent is assigned only in initViews, so the null check covers calls before that
        // point.
        if (mSwipeParent != null) {
            mSwipeParent.setRefreshing(false);
        }
        mImgDialog1.clearAnimation();
        mImgDialog1.setVisibility(View.GONE);
    }

    /**
     * Read on each pass of the worker loop and written on the UI thread; volatile makes a false
     * set in onDestroy visible to the worker.
     */
    private volatile boolean isStart1;
    /**
     * Counts the page views made in the current setLBT pass; when it reaches the picture count,
     * the pager is assembled.
     */
    private int mPicNumber1;
    private MyThread1 t1;
    /**
     * Page views in picture order, plus two copies when there are exactly two pictures.
     */
    private List<ImageView> data1;
    private final List<String> imageUrl1 = new ArrayList<>();
    /**
     * One indicator dot per picture, not per page view.
     */
    private ImageView[] tag1;//相当于容器，存放下边非选中状态与选中状态的图片的容器
    /**
     * Raw pager position shared by onPageSelected on the UI thread and the worker, which both
     * write it inside a lock on the activity.
     */
    private volatile int p1;

    private void setLBT(List<GetMakersPageInitBean.BackgroundData> resultInfo, AutoLinearLayout mLlTagone) {
        // Resetting the URL list, counter and dot row lets a refresh rebuild the carousel; without
        // the counter reset, the check in getImageFromNet would never match again.
        imageUrl1.clear();
        mPicNumber1 = 0;
        mLlTagone.removeAllViews();
        for (int i = 0; i < resultInfo.size(); i++) {
            imageUrl1.add(resultInfo.get(i).getPicUrl());
        }
        // Removes the listener from an earlier load so refreshes do not stack page listeners.
        mVpLbt.clearOnPageChangeListeners();
        mVpLbt.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            //页面滚动事件
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            //页面选择事件
            @Override
            public void onPageSelected(int arg0) {
                try {
                    synchronized (CreatorMienActivity.this) {
                        // The raw position is stored so the worker continues from the page the
                        // user reached.
                        p1 = arg0;
                    }
                    // Reduces the raw position to a dot index: with three pictures, position 7
                    // gives 7 % 3 = 1, so the second dot becomes full. With two pictures there are
                    // four views but two dots, and position 3 gives dot 1.
                    arg0 %= imageUrl1.size();
                    for (int i = 0; i < tag1.length; i++) {
                        //修改点的资源图片以表示选中状态
                        if (i == arg0) {
                            if (null != mActivity) {
                                tag1[i].setImageDrawable(mActivity.getResources().getDrawable(R.drawable.mall_banner_full));
                            }
                        }
                        //修改点的资源图片以表示非选中状态
                        else {
                            if (null != mActivity) {
                                tag1[i].setImageDrawable(mActivity.getResources().getDrawable(R.drawable.mall_banner_blank));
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
        });
        data1 = new ArrayList<>();//将加载轮播图后的图片放入集合
        // Each call returns at once and Glide fetches the picture in the background; the last call
        // assembles the pager.
        for (int i = 0; i < imageUrl1.size(); i++) {
            getImageFromNet(imageUrl1.get(i), resultInfo, i, mVpLbt, mLlTagone);
        }

    }

    private void getImageFromNet(String img, List<GetMakersPageInitBean.BackgroundData> advertData, int i, ViewPager mVpLbt, AutoLinearLayout mLlTagone) {
        try {
            mPicNumber1++;
            ImageView iv = new ImageView(mActivity);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            GlideUtils.loadPic(mActivity, img, iv);
            data1.add(iv);
            // The counter equals the picture count only on the last call. With three pictures,
            // calls one and two only add views, and call three sets the adapter and builds the
            // dots.
            if (mPicNumber1 == advertData.size()) {
                // With two images both neighbours of a page would share one view, so a second
                // set of views is added in the same order.
                if (advertData.size() == 2) {
                    for (int j = 0; j < 2; j++) {
                        ImageView copy = new ImageView(mActivity);
                        copy.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        GlideUtils.loadPic(mActivity, advertData.get(j).getPicUrl(), copy);
                        data1.add(copy);
                    }
                }
                // The adapter shares data1 and the server list; the dots built next start with the
                // first one full, matching page 0.
                mVpLbt.setAdapter(new PaAdapter1Retail(data1, mActivity, advertData));
                //创建图片指页数示格局
                creatTag1(advertData, mLlTagone);
                // Auto-advance starts only for two or more pictures and only if no worker is
                // alive, so on a refresh the running worker keeps driving the new adapter.
                if (advertData.size() > 1 && (t1 == null || !t1.isAlive())) {
                    //启动轮播图
                    isStart1 = true;
                    t1 = new MyThread1();
                    t1.start();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Serves an endless run of pages from a fixed set of views, picking a view and its link by
     * position modulo their counts.
     */
    class PaAdapter1Retail extends PagerAdapter {
        private final List<ImageView> data;
        List<GetMakersPageInitBean.BackgroundData> advertData;
        Context context;

        public PaAdapter1Retail(List<ImageView> data, Context mainActivity, List<GetMakersPageInitBean.BackgroundData> advertData) {
            this.data = data;
            this.context = mainActivity;
            this.advertData = advertData;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the view itself as the page key, so identity is the matching
            // test.
            return arg0 == arg1;
        }

        @Override
        public int getCount() {
            // The huge count lets the pager keep moving forward; the pager is not moved off
            // position 0, so the first page has no page to its left.
            return Integer.MAX_VALUE;
        }

        /**
         * Pages are never removed here; a view stays in the container until instantiateItem reuses
         * it.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // With two pictures, data has four views: position 5 uses view 5 % 4 = 1, and the
            // click uses link 5 % 2 = 1, the same picture.
            ImageView imageView = data.get(position % data.size());
            // A view can have only one parent, so it is detached from wherever it was before it is
            // added again; addView would otherwise throw IllegalStateException.
            ViewParent vp = imageView.getParent();
            if (vp != null) {
                ViewGroup parent = (ViewGroup) vp;
                parent.removeView(imageView);
            }
            imageView.setOnClickListener(v -> {
                // The link is looked up modulo the image count, so the click opens the image at
                // that real index. A null or empty link shows a toast instead of opening a page.
                String advertCotent = advertData.get(position % advertData.size()).getLinkUrl();
                if (advertCotent == null || advertCotent.equals("")) {
                    Toast.makeText(mActivity, "链接地址有误", Toast.LENGTH_SHORT).show();
                } else {
                    startActivity(new Intent(mActivity, ShopGoodsWebActivity.class)
                            .putExtra("WEB_TITLE", "")
                            .putExtra("AD_ARTICLE_ID", "")
                            .putExtra("GOODS_SHOP_URL", advertCotent));
                }
            });
            container.addView(data.get(position % data.size()));
            return data.get(position % data.size());
        }
    }

    /**
     * Loop trace: it sends p1, sleeps five seconds, then adds one. Starting from 0, it sends 0,
     * then 1 five seconds later, then 2, while isStart1 stays true.
     */
    class MyThread1 extends Thread {
        @Override
        public void run() {
            super.run();
            while (isStart1) {
                Message message = new Message();
                message.what = 4;
                // The current position is sent before sleeping, so the first message only confirms
                // the page already shown.
                message.obj = p1;
                handler.sendMessage(message);
                try {
                    // The interrupt from onDestroy ends this sleep early; it is caught here and
                    // the loop then rechecks isStart1.
                    sleep(5000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                synchronized (CreatorMienActivity.this) {
                    // Uses the same lock as onPageSelected: if the user swiped to position 5
                    // during the sleep, the next message asks for 6.
                    p1 = p1 + 1;
                }
            }
        }
    }

    protected void creatTag1(List<GetMakersPageInitBean.BackgroundData> resultInfo, AutoLinearLayout mLlTagone) {
        // One dot per picture in server order; the first starts full because the pager starts at
        // position 0.
        tag1 = new ImageView[resultInfo.size()];
        for (int i = 0; i < resultInfo.size(); i++) {
            tag1[i] = new ImageView(mActivity);
            if (i == 0) {
                tag1[i].setImageDrawable(mActivity.getResources().getDrawable(R.drawable.mall_banner_full));

            } else {
                tag1[i].setImageDrawable(mActivity.getResources().getDrawable(R.drawable.mall_banner_blank));
            }
            tag1[i].setPadding(10, 10, 10, 10);
            // Dots wrap their content and all carry weight 16, so they share the row's spare width
            // equally.
            LinearLayout.LayoutParams tagparam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 16);
            tagparam.setMargins(0, 0, 0, 8);
            tag1[i].setLayoutParams(tagparam);
            mLlTagone.addView(tag1[i]);
        }
    }

    // 分类
    class FenLeiAdapter extends BaseQuickAdapter<GetMakersPageInitBean.MakerData, BaseViewHolder> {
        public FenLeiAdapter(int resId) {
            super(resId);
        }

        @Override
        protected void convert(BaseViewHolder helper, GetMakersPageInitBean.MakerData item) {
            // Shows the head image; a tap opens SafCreatorDetailsActivity with the item ID as a
            // string extra.
            GlideUtils.loadHead(mActivity, item.getHeadimgurl(), helper.getView(R.id.iv_top));
            helper.getView(R.id.iv_top).setOnClickListener(v -> {
                startActivity(new Intent(mActivity, SafCreatorDetailsActivity.class)
                        .putExtra("id", "" + item.getID())
                );
            });
        }
    }

    //广告
    class AdvertDataAdapter extends BaseQuickAdapter<GetMakersPageInitBean.AdvertData, BaseViewHolder> {
        public AdvertDataAdapter(int resId) {
            super(resId);
        }

        @Override
        protected void convert(BaseViewHolder helper, GetMakersPageInitBean.AdvertData item) {
            GlideUtils.loadPic(mActivity, item.getPicUrl(), helper.getView(R.id.iv_top));
            helper.getView(R.id.iv_top).setOnClickListener(v -> {
                // The type is compared as text, so "" + covers a numeric or string field. Type 0
                // opens the link as a web page, 4 opens ShopDetailActivity with the link as its
                // id, 3 opens TailDetailsActivity, and any other type ignores the tap.
                switch ("" + item.getType()) {

                    case "0":
                        startActivity(new Intent(mActivity, ShopGoodsWebActivity.class)
                                .putExtra("GOODS_SHOP_URL", "" + item.getLinkUrl())
                        );
                        break;
                    case "4":
                        ShopDetailActivity.start(mActivity, "" + item.getLinkUrl(), null);
                        break;
                    case "3":
                        startActivity(new Intent(mActivity, TailDetailsActivity.class)
                                .putExtra("id", "" + item.getLinkUrl())
                        );
                        break;
                }
            });
        }
    }

    // 直播
    class LiveDataAdapter extends BaseQuickAdapter<GetMakersPageInitBean.LiveData, BaseViewHolder> {
        public LiveDataAdapter(int resId) {
            super(resId);
        }

        @Override
        protected void convert(BaseViewHolder helper, GetMakersPageInitBean.LiveData item) {
            GlideUtils.loadPic(mActivity, item.getPicUrl(), helper.getView(R.id.img_video_bg));
            GlideUtils.loadPic(mActivity, item.getSite_logo(), helper.getView(R.id.img_site_logo));
            // The view count is shown with a fixed text suffix.
            helper.setText(R.id.tv_scan_num, item.getInt_hist() + "人观看");

            helper.setText(R.id.tv_shop_s_province, "" + item.getShop_s_province());
            // The province text is filled but the view is hidden.
            helper.setVisible(R.id.tv_shop_s_province, false);
            helper.setText(R.id.tv_site_title, "" + item.getSite_title());
            helper.setText(R.id.tv_title, "" + item.getTitle());
            // int_type 2 gets the first label on red; any other value gets the second label on
            // green-yellow.
            if (item.getInt_type() == 2) {
                helper.setText(R.id.tv_is_live, "视频");
                helper.getView(R.id.tv_is_live).setBackgroundColor(mActivity.getResources().getColor(R.color.red));
            } else {
                helper.setText(R.id.tv_is_live, "直播");
                helper.getView(R.id.tv_is_live).setBackgroundColor(mActivity.getResources().getColor(R.color.greenyellow));
            }

            helper.getView(R.id.item_parent).setOnClickListener(v -> {
                // A tap opens ContentNewActivity for this item's ID.
                ContentNewActivity.startContentNewActivity(mActivity, "" + item.getID());
            });
        }
    }

    // 品牌
    class GetIndexAccountsAdapter extends BaseQuickAdapter<GetIndexAccountsBean.ChannleData, BaseViewHolder> {
        public GetIndexAccountsAdapter(int resId) {
            super(resId);
        }

        @Override
        protected void convert(BaseViewHolder helper, GetIndexAccountsBean.ChannleData item) {
            GlideUtils.loadPic(mActivity, item.getLogo(), helper.getView(R.id.img_head));
            GlideUtils.loadPic(mActivity, item.getBackgroudLogo(), helper.getView(R.id.img_bg));
            helper.setText(R.id.tv_name, item.getObject_Name());
            helper.setText(R.id.tv_description, item.getSlogan());
            RecyclerView recyclerViewProducts = helper.getView(R.id.recycler_products);
            recyclerViewProducts.setLayoutManager(new GridLayoutManager(mActivity, 3));
            // Each bind creates a fresh product adapter for the nested three-column grid.
            ProductAdapter productAdapter = new ProductAdapter(R.layout.saf_new_retail_child_item_products);
            recyclerViewProducts.setAdapter(productAdapter);
            // The product grid shows only with more than two products and holds at most three: 2
            // products hide it, 3 show all, 5 show the first 3.
            if (item.getProducts().size() > 2) {
                recyclerViewProducts.setVisibility(View.VISIBLE);
                if (item.getProducts().size() > 3) {
                    productAdapter.setNewData(item.getProducts().subList(0, 3));
                } else {
                    productAdapter.setNewData(item.getProducts());
                }
            } else {
                recyclerViewProducts.setVisibility(View.GONE);
            }

            helper.getView(R.id.relative_tail_detail).setOnClickListener(v -> {
                startActivity(new Intent(mActivity, TailDetailsActivity.class)
                        .putExtra("id", "" + item.getObject_ID())
                );
            });
        }

        private class ProductAdapter extends BaseQuickAdapter<GetIndexAccountsBean.Products, BaseViewHolder> {
            public ProductAdapter(int resId) {
                super(resId);
            }

            @Override
            protected void convert(BaseViewHolder helper, GetIndexAccountsBean.Products item) {
                GlideUtils.loadPic(mActivity, item.get商品主图(), helper.getView(R.id.img_pic));
                helper.setText(R.id.tv_name, item.get商品名称());
                // Price type 1 shows the market price, 2 the sales price, and 3 a fixed label; any
                // other value leaves the price text untouched.
                switch ("" + item.get价格_type()) {
                    case "1":
                        helper.setText(R.id.tv_price, "¥ " + item.get市场价());

                        break;
                    case "2":
                        helper.setText(R.id.tv_price, "¥ " + item.get销售价());

                        break;
                    case "3":
                        helper.setText(R.id.tv_price, "报备价");
                        break;
                }

                helper.getView(R.id.item_parent).setOnClickListener(v -> {
                    // Opens the product with no second argument; the creator variant passes its
                    // object ID there.
                    ShopDetailActivity.start(mActivity, "" + item.getID(), null);
                });
            }
        }
    }

    /// 创客
    class GetIndexSalersAdapter extends BaseQuickAdapter<GetIndexSalersBean.ChannleData, BaseViewHolder> {
        public GetIndexSalersAdapter(int resId) {
            super(resId);
        }

        @Override
        protected void convert(BaseViewHolder helper, GetIndexSalersBean.ChannleData item) {
            GlideUtils.loadHead(mActivity, item.getLogo(), helper.getView(R.id.img_head));
            GlideUtils.loadPic(mActivity, item.getBackgroudLogo(), helper.getView(R.id.img_bg));
            helper.setText(R.id.tv_name, item.getObject_Name());
            helper.setText(R.id.tv_description, item.getSlogan());
            RecyclerView recyclerViewProducts = helper.getView(R.id.recycler_products);
            recyclerViewProducts.setLayoutManager(new GridLayoutManager(mActivity, 3));
            // The owning item's object ID goes into the product adapter so product taps can pass
            // it on.
            ProductAdapter productAdapter = new ProductAdapter(R.layout.saf_new_retail_child_item_products, "" + item.getObject_ID());
            recyclerViewProducts.setAdapter(productAdapter);
            if (item.getProducts().size() > 2) {
                recyclerViewProducts.setVisibility(View.VISIBLE);
                if (item.getProducts().size() > 3) {
                    productAdapter.setNewData(item.getProducts().subList(0, 3));
                } else {
                    productAdapter.setNewData(item.getProducts());
                }
            } else {

                recyclerViewProducts.setVisibility(View.GONE);
            }
            RecyclerView recyclerViewPinPai = helper.getView(R.id.recycler_pin_pai);
            recyclerViewPinPai.setLayoutManager(new GridLayoutManager(mActivity, 4));
            PinPaiAdapter pinPaiAdapter = new PinPaiAdapter(R.layout.saf_new_retail_child_item_pinpai);
            recyclerViewPinPai.setAdapter(pinPaiAdapter);
            // The brand grid has four columns, shows only with more than three accounts and holds
            // at most four: 3 hide it, 4 show all, 6 show the first 4.
            if (item.getAccounts().size() > 3) {
                recyclerViewPinPai.setVisibility(View.VISIBLE);
                if (item.getAccounts().size() > 4) {
                    pinPaiAdapter.setNewData(item.getAccounts().subList(0, 4));
                } else {
                    pinPaiAdapter.setNewData(item.getAccounts());
                }

            } else {
                recyclerViewPinPai.setVisibility(View.GONE);
            }

            // A tap on the shop area opens SafCreatorDetailsActivity for this item's object ID.
            helper.getView(R.id.relative_his_shop).setOnClickListener(v -> {
                startActivity(new Intent(mActivity, SafCreatorDetailsActivity.class)
                        .putExtra("id", "" + item.getObject_ID())
                );
            });
        }

        private class ProductAdapter extends BaseQuickAdapter<GetIndexSalersBean.Products, BaseViewHolder> {
            private final String objectId;

            public ProductAdapter(int resId, String objectId) {
                super(resId);
                this.objectId = objectId;
            }

            @Override
            protected void convert(BaseViewHolder helper, GetIndexSalersBean.Products item) {
                GlideUtils.loadPic(mActivity, item.get商品主图(), helper.getView(R.id.img_pic));
                helper.setText(R.id.tv_name, item.get商品名称());
                switch ("" + item.getPriceType()) {
                    case "1":
                        helper.setText(R.id.tv_price, "¥ " + item.get市场价());

                        break;
                    case "2":
                        helper.setText(R.id.tv_price, "¥ " + item.get销售价());

                        break;
                    case "3":
                        helper.setText(R.id.tv_price, "报备价");
                        break;
                }

                helper.getView(R.id.item_parent).setOnClickListener(v -> {
                    // Unlike the brand-side product adapter, this passes the owner's object ID as
                    // the second argument.
                    ShopDetailActivity.start(mActivity, "" + item.getID(), "" + objectId);

                });
            }
        }

        private class PinPaiAdapter extends BaseQuickAdapter<GetIndexSalersBean.Accounts, BaseViewHolder> {
            public PinPaiAdapter(int resId) {
                super(resId);
            }

            @Override
            protected void convert(BaseViewHolder helper, GetIndexSalersBean.Accounts item) {

                GlideUtils.loadPic(mActivity, item.getSite_Logo(), helper.getView(R.id.img_pic));
                helper.setText(R.id.tv_site_title, "" + item.getSite_title());

                helper.getView(R.id.item_parent).setOnClickListener(v -> {
                    // A tap on a brand opens TailDetailsActivity with that account's ID.
                    startActivity(new Intent(mActivity, TailDetailsActivity.class)
                            .putExtra("id", "" + item.getID())
                    );
                });
            }
        }
    }

    //返回viewpager内的recyclerView是否slide至bottom
    public static boolean isSlideToBottom(RecyclerView recyclerView) {
        // Null gives false. Otherwise the view counts as at the bottom when visible extent plus
        // offset reaches the range: extent 800, offset 1200, range 2000 gives true.
        if (recyclerView == null) return false;
        return recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange();
    }

    protected static class MyItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Adds a 2 px gap below every item and nothing on the other sides.
            outRect.set(0, 0, 0, 2);
        }
    }

    /**
     * Plain holder pairing a resource id with a name, with a getter and setter for each.
     */
    class ChannleDataBean {
        public ChannleDataBean(int resourceId, String name) {
            this.resourceId = resourceId;
            this.name = name;
        }

        private int resourceId;
        private String name;

        public int getResourceId() {
            return resourceId;
        }

        public void setResourceId(int resourceId) {
            this.resourceId = resourceId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
