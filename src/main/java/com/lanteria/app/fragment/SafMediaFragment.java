/*
 * Shows one channel's article feed in a pull-to-refresh list, with an optional list header that
 * holds an auto-advancing image carousel and a grid of channel menu entries. onCreateView reads
 * the "id", "intListStyle" and "type" arguments and builds the header through setLBT. It then
 * draws any cached menu and, for type "100", cached feed rows, and calls conter for the first
 * page. Pulling up or reaching the last row raises the page counter i and calls conter2. Both
 * requests replace or extend the shared zxDate, which NewHomePageAdapter reads directly for its
 * count, view types and rows, while mListHomepage feeds HomepageAdapter when the stored layout
 * preference is "58". MyThread posts a carousel page change to mHandler every 5 seconds until
 * onDestroy clears isStart.
 */
package com.lanteria.app.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.AllZiXunFenLeiActivity;
import com.lanteria.app.activity.ContentActivity;
import com.lanteria.app.activity.ZiXunFenLeiActivity;
import com.lanteria.app.activity.infonew.ContentNewActivity;
import com.lanteria.app.activity.loginactivity.NewLoginActivity;
import com.lanteria.app.adapter.HomepageAdapter;
import com.lanteria.app.adapter.PaAdapter;
import com.lanteria.app.moudel.RequestParams;
import com.lanteria.app.moudel.TestBean;
import com.lanteria.app.moudel.ZXDate;
import com.lanteria.app.presenter.ArticlePresenterImpl;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.InputUtil;
import com.lanteria.app.utils.OutputUtil;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.TimeFormatUtils;
import com.lanteria.app.utils.UserInfoUtils;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.lanteria.app.v2.activity.PersonalDetailsActivity;
import com.lanteria.app.widget.CircleImageView;
import com.lanteria.app.widget.jcplayer.JCVideoPlayer;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class SafMediaFragment extends Fragment {
    private static final String TAG = "XFragment";
    /**
     * View-type codes returned by NewHomePageAdapter.getItemViewType. They do not follow name
     * order (TYPE_1_PIC is 3, TYPE_3_PICS is 2). All four stay below the 6 reported by
     * getViewTypeCount, which ListView needs so that every type code falls inside the range it was
     * told about.
     */
    private static final int TYPE_0_PIC = 0;
    private static final int TYPE_1_BIG_PIC = 1;
    private static final int TYPE_1_PIC = 3;
    private static final int TYPE_3_PICS = 2;
    private PullToRefreshListView mListviewContent;
    private HomepageAdapter mAdapterHomepage;
    private NewHomePageAdapter mNewHomePage;
    private View mViewLBT;
    private AutoRelativeLayout rl_loading;
    private LinearLayout ll_tag;
    private ViewPager vpCarousel;
    private TextView tv_title;
    private AutoLinearLayout mLinearSmarll1;
    private ImageView mImgSmall1;
    private TextView mTvSmall1;
    private View rl;
    /**
     * Carousel page views, one ImageView per entry of imageUrl, appended by getImageFromNet and
     * handed to PaAdapter once the count matches.
     */
    private List<ImageView> data;
    private MyThread carouselThread;
    protected String mText;
    /**
     * Counts the ImageViews created by getImageFromNet; the pager adapter, dots and auto-advance
     * thread are set up at the call where it reaches imageUrl.size().
     */
    int mPicNumber = 0;
    /**
     * Page index the carousel thread asks the handler to show. It is volatile and changed under
     * the fragment's monitor because MyThread increments it on its own thread while onPageSelected
     * overwrites it on the main thread after a swipe.
     */
    volatile int currentPosition = 0;
    private FragmentActivity mFMActivity;
    /**
     * imageUrl and titles are parallel lists: setInit adds to both in the same step, so carousel
     * index n shows imageUrl.get(n) with titles.get(n).
     */
    private List<String> imageUrl;
    private List<String> titles;
    private ZXDate zxd;
    /**
     * Indicator dots, one per carousel image, created by creatTag; onPageSelected highlights the
     * one matching the current page.
     */
    private ImageView[] tag;
    /**
     * List style argument. Any value other than "0" makes conter rewrite mText to "0" and mType to
     * this value. "9" and "10" get their own branches in conter2, and a value that parses above
     * zero stops setLBT from building the header.
     */
    private String intListStyle;
    private ImageView iv_loading;
    /**
     * One-based page counter. Pull-down resets it to 1, and each load-more trigger increments it
     * before conter2 sends it as CurrentIndex. The success handlers read i == 1 as "replace the
     * list" rather than "append".
     */
    private int i = 1;
    /**
     * True while a conter2 request is in flight. Both load-more triggers return early while it is
     * set, so at most one next-page request is pending; both conter2 callbacks clear it.
     */
    private boolean mLoadingMore;
    private RecyclerView recyclerFenLei;
    private String mType;
    /**
     * Feed data that NewHomePageAdapter reads on every call. conter replaces it; conter2 appends
     * each new page into its data list, except for style "10", where the page replaces it.
     */
    private ZXDate zxDate;
    /**
     * Sent as Channel_two. It is private and never reassigned in this class, so every request
     * sends "0" in that slot.
     */
    private String atag = "0";
    private ArticlePresenterImpl mArticlePresenter;
    /**
     * Rows for list style "10"; setListLiveAdapter clears it on page 1 and appends on later pages.
     */
    private ArrayList<ZXDate.DataBean> mLiveList = new ArrayList<>();
    /**
     * Rows for an all-video result. setTvAdapter fills it, and NewHomePageAdapter.getCount
     * collapses to 1 while its first item and every other item have Int_type "9".
     */
    private ArrayList<ZXDate.DataBean> mListGridTv = new ArrayList<>();
    /**
     * Backing list for HomepageAdapter, passed by reference in setAdapters. New rows reach that
     * adapter only through clear and addAll on this same instance, followed by setAdapter or
     * notifyDataSetChanged.
     */
    private ArrayList<ZXDate.DataBean> mListHomepage;

    /**
     * Loop flag for MyThread. It is volatile so that the false written by onDestroy on the main
     * thread is seen by the carousel thread at its next loop check.
     */
    private volatile boolean isStart = false;
    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that
     * constructs the fragment. Message what 1 carries the target pager position as an Integer in
     * obj, sent by MyThread.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {

            if (msg.what == 1) {
                // The position keeps growing by one each tick; onPageSelected reduces it modulo
                // the image count to choose the dot and title.
                int position = (Integer) msg.obj;
                vpCarousel.setCurrentItem(position);
            }
        }


    };

    /**
     * Builds the list, header and adapters, shows cached content when available, then starts the
     * first network load. The order matters: the header is added to the list before any adapter is
     * set, and mListHomepage must exist before the cache block adds rows to it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Cached activity reference used by all requests and views; several network callbacks
        // check it against null before touching views.
        mFMActivity = getActivity();
        Log.e("TAG", "onCreateView");
        // Inflated with a null parent, so layout params that the XML root declares for a parent
        // are not applied here.
        View view = inflater.inflate(R.layout.fragment_saf_media, null);
        mArticlePresenter = new ArticlePresenterImpl(mFMActivity);
        //获取传值 分类id
        Bundle bundle = getArguments();
        // When arguments are present, a missing "type" defaults to "0", so the later string
        // comparisons on mType have a value to test.
        if (bundle != null) {
            mText = bundle.getString("id");
            intListStyle = bundle.getString("intListStyle");
            if (bundle.getString("type") != null) {
                mType = bundle.getString("type");
            } else {
                mType = "0";
            }
        }
        mListviewContent = view.findViewById(R.id.pl);
        rl_loading = (AutoRelativeLayout) view.findViewById(R.id.rl_loading);
        iv_loading = (ImageView) view.findViewById(R.id.iv_loading);
        mLinearSmarll1 = (AutoLinearLayout) view.findViewById(R.id.linear_smarll_1);
        mImgSmall1 = (ImageView) view.findViewById(R.id.img_small_1);
        mTvSmall1 = (TextView) view.findViewById(R.id.tv_small_1);
        // The loading overlay stays up until conter's callback, or the cached-data branch below,
        // calls hintImageView.
        showImageView();
        //listview可上拉加载
        mListviewContent.setMode(PullToRefreshBase.Mode.BOTH);
        // Mode BOTH enables pull-down, which reloads page 1, and pull-up, which loads the next
        // page. The empty view is shown when the adapter has no rows.
        mListviewContent.setEmptyView(LayoutInflater.from(mFMActivity).inflate(R.layout.empty_view, null));

        mListviewContent.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting to page 1 makes the success handler clear accumulated rows instead of
                // appending to them.
                i = 1;
                conter();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A second pull while a page is already loading finishes the refresh indicator at
                // once, so the spinner does not stay up waiting for a request that was never sent.
                if (mLoadingMore) {
                    mListviewContent.onRefreshComplete();
                    return;
                }
                // A 100 px bottom padding leaves room for the pull-up footer while the request
                // runs; conter2's callbacks set the padding back to 0.
                mListviewContent.setPadding(0, 0, 0, 100);
                // Cleared so that conter2 does not move the selection after appending a page
                // loaded by pull-up.
                flagLastItem = false;
                i = i + 1;
                conter2();
            }

        });

        // Reaching the last row also loads the next page, guarded by the same mLoadingMore flag.
        // Unlike pull-up, this path leaves the padding and flagLastItem unchanged.
        mListviewContent.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

            @Override
            public void onLastItemVisible() {
                if (mLoadingMore) {
                    return;
                }
                i = i + 1;
                conter2();
            }

        });
        //请求轮播图菜单和轮播图
        setLBT();

        // A cached menu from "newshow.out" is drawn right away with count -1. No list size equals
        // -1, so showMenu always takes its size-based branch here.
        TestBean homeMenuBean = new InputUtil<TestBean>().readObjectFromLocal(mFMActivity, "newshow.out");
        if (homeMenuBean != null) {
            showMenu(homeMenuBean, -1);
        }

        //配置adapter
        setAdapters();

        //加载缓存页
        if (mType.equals("100")) {
            // For type "100", cached feed rows stored under "homedata.out" plus the group id are
            // shown before the network answer. The adapter is chosen from the HOMEPAGE_LAYOUT
            // preference (default "57"), and the loading overlay is hidden. The conter call that
            // follows replaces these rows when the network answers.
            ZXDate zxdCache = readFormLoacl("homedata.out" + Constants.GROUPID);
            if (zxdCache != null) {
                zxDate = zxdCache;
                String layoutStyle = SPUtils.getPrefString(mFMActivity.getApplicationContext(), "HOMEPAGE_LAYOUT", "57");
                // "58" uses HomepageAdapter, which is filled from mListHomepage. Every other value
                // attaches mNewHomePage, which reads zxDate directly, so no copy into a list is
                // needed.
                if (layoutStyle.equals("58")) {
                    if (i == 1) {
                        mListHomepage.clear();
                    }
                    mListHomepage.addAll(zxdCache.getData());
                    mListviewContent.setAdapter(mAdapterHomepage);
                } else if (layoutStyle.equals("59")) {
                    mListviewContent.setAdapter(mNewHomePage);
                } else {
                    mListviewContent.setAdapter(mNewHomePage);
                }
                mListviewContent.onRefreshComplete();
                hintImageView();
            }
        }
        // 请求首页数据
        conter();
        return view;
    }

    /**
     * The list instance is given to HomepageAdapter once, so later code must clear and refill it
     * rather than replace it.
     */
    private void setAdapters() {
        mListHomepage = new ArrayList<>();
        mAdapterHomepage = new HomepageAdapter(mFMActivity, R.layout.grid_item_homepage, mListHomepage);
    }

    /**
     * Shows the full loading overlay and runs R.anim.tip on iv_loading with a linear interpolator,
     * so the animation keeps a constant rate; hintImageView reverses both steps.
     */
    public void showImageView() {
        rl_loading.setVisibility(View.VISIBLE);
        Animation loadAnimation = AnimationUtils.loadAnimation(mFMActivity, R.anim.tip);
        LinearInterpolator lin = new LinearInterpolator();
        loadAnimation.setInterpolator(lin);
        iv_loading.startAnimation(loadAnimation);
    }

    public void hintImageView() {
        // The animation is stopped before the overlay is hidden, so it does not keep running on a
        // view that is gone.
        iv_loading.clearAnimation();
        rl_loading.setVisibility(View.GONE);
    }

    /**
     * Releases every JCVideoPlayer instance when the fragment pauses. Any exception is logged, so
     * onPause still completes.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            JCVideoPlayer.releaseAllVideos();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the carousel and menu header only when mType is not "200" and intListStyle is null,
     * empty or parses to zero or less. For example, "0" gives type 0 and builds the header, while
     * "9" skips it. Integer.valueOf throws on non-numeric text.
     */
    private void setLBT() {
        int type = 0;
        if (intListStyle != null && !intListStyle.equals("")) {
            type = Integer.valueOf(intListStyle);
        }
        if (!mType.equals("200") && type <= 0) {
            initLbt();
        }
    }

    /**
     * The header layout is inflated once and kept in mViewLBT. It gets AbsListView params because
     * it becomes a ListView header. Its views are looked up, then two requests start: setInit for
     * the carousel and getChannelListJson for the menu grid.
     */
    private void initLbt() {
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        if (mViewLBT == null) {
            mViewLBT = LayoutInflater.from(mFMActivity).inflate(R.layout.layout_home_page_header, null);
        }
        mViewLBT.setLayoutParams(layoutParams);
        rl = mViewLBT.findViewById(R.id.rl);
        vpCarousel = mViewLBT.findViewById(R.id.vp);
        ll_tag = mViewLBT.findViewById(R.id.ll_tag);
        tv_title = mViewLBT.findViewById(R.id.tv_title);
        recyclerFenLei = mViewLBT.findViewById(R.id.recycler_fenlei);
        mListviewContent.getRefreshableView().addHeaderView(mViewLBT);
        setInit();
        getChannelListJson();
    }

    private void getChannelListJson() {
        // Requests the channel menu. The device country "CN" maps to lang "zh", and every other
        // country maps to "en". ClearCache is always sent as "1".
        Map<String, String> paramsmap = new RequestParams(mFMActivity);
        paramsmap.put("OP", "GetChannelListJson");
        String lang = getResources().getConfiguration().locale.getCountry();
        if (lang.equals("CN")) {
            lang = "zh";
        } else {
            lang = "en";
        }
        paramsmap.put("lang", lang + "");
        paramsmap.put("ClearCache", "1");
        new NetModelImpl().postNetValue(Constants.LIVEZX, paramsmap, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                TestBean testBean;
                List<TestBean.DataBean> dataBeanList;
                try {
                    // Any failure in parsing or reading data, such as bad JSON or a null data
                    // list, lands in the catch below, which falls back to the cached menu.
                    testBean = new Gson().fromJson(response, TestBean.class);
                    dataBeanList = testBean.getData();
                    // When a cached menu exists, it is redrawn with the fresh list's size as
                    // count, and this response is not filtered, cached or shown. Only when no
                    // cache exists does the fresh list go through filtering and saving.
                    TestBean homeMenuBean = new InputUtil<TestBean>().readObjectFromLocal(mFMActivity, "newshow.out");
                    if (homeMenuBean != null) {
                        showMenu(homeMenuBean, dataBeanList.size());
                        return;
                    }
                    //头部筛去不显示的菜单
                    for (int i = 0; i < dataBeanList.size(); i++) {
                        // Entries with an empty Channel_Name or Bit_show_Index "0" are dropped.
                        // The i-- after each removal keeps the index on the element that slid into
                        // the freed slot. Example: for [A, "", B], removing at 1 steps back to 0,
                        // and the loop then checks B at 1.
                        if (dataBeanList.get(i).getChannel_Name().equals("")) {
                            dataBeanList.remove(i);
                            i--;
                        } else if (dataBeanList.get(i).getBit_show_Index().equals("0")) {
                            dataBeanList.remove(i);
                            i--;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                    TestBean homeMenuBean = new InputUtil<TestBean>().readObjectFromLocal(mFMActivity, "newshow.out");
                    if (homeMenuBean != null) {
                        showMenu(homeMenuBean, -1);
                    }
                    return;
                }
                try {
                    // The same response is written to three cache files; "newshow.out" is the one
                    // this fragment reads back on later loads.
                    new OutputUtil<TestBean>().writeObjectIntoLocal(mFMActivity, "newshow.out", testBean);
                    new OutputUtil<TestBean>().writeObjectIntoLocal(mFMActivity, "one.out", testBean);
                    new OutputUtil<TestBean>().writeObjectIntoLocal(mFMActivity, "check.out", testBean);
                    //展示数据
                    GetChannelListJsonAdapter adapter = new GetChannelListJsonAdapter(R.layout.item_saf_top_fen_lei_zixun);
                    // Column count follows item count: 1 to 5 items fill one row with that many
                    // columns, 6 gives 3 columns (two rows), 7 or 8 give 4, and 9 or more give 5.
                    // Example: 12 entries are cut to nine plus "更多", which gives ten cells in two
                    // rows of five.
                    int type = dataBeanList.size();
                    GridLayoutManager grid = null;
                    switch (type) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                            grid = new GridLayoutManager(mFMActivity, type);
                            break;
                        case 6:
                            grid = new GridLayoutManager(mFMActivity, 3);
                            break;
                        case 7:
                        case 8:
                            grid = new GridLayoutManager(mFMActivity, 4);
                            break;
                        case 9:
                            grid = new GridLayoutManager(mFMActivity, 5);
                            break;
                        default:
                            grid = new GridLayoutManager(mFMActivity, 5);
                            break;
                    }
                    if (dataBeanList.size() > 10) {
                        // With more than ten entries, subList(0, 9) keeps indexes 0 to 8, and a
                        // synthetic "更多" entry with an empty icon and no ID is added as the tenth
                        // cell. Exactly ten entries are all shown with no extra cell.
                        adapter.setNewData(dataBeanList.subList(0, 9));

                        TestBean.DataBean bean = new TestBean.DataBean();
                        bean.setChannel_icon("");
                        bean.setChannel_Name("更多");
                        adapter.addData(bean);
                    } else {
                        adapter.setNewData(dataBeanList);
                    }
                    recyclerFenLei.setLayoutManager(grid);
                    recyclerFenLei.setAdapter(adapter);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String exception) {
                TestBean homeMenuBean = new InputUtil<TestBean>().readObjectFromLocal(mFMActivity, "newshow.out");
                if (homeMenuBean != null) {
                    showMenu(homeMenuBean, -1);
                }
            }
        }, mFMActivity);
    }

    /**
     * Grid adapter for the channel menu. Each cell shows an icon and a name, and a click opens
     * either a single category or the full category list, depending on whether the entry has an
     * ID.
     */
    public class GetChannelListJsonAdapter extends BaseQuickAdapter<TestBean.DataBean, BaseViewHolder> {

        public GetChannelListJsonAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, final TestBean.DataBean item) {
            // The last cell, which is the synthetic "更多" entry when one was appended, is loaded
            // through the GlideUtils overload that also passes R.drawable.goods_list. indexOf
            // compares with equals, so the position comes from matching the item, not from the
            // holder.
            if (getData().indexOf(item) == getData().size() - 1) {
                GlideUtils.loadPic(mFMActivity, item.getChannel_icon(), (ImageView) helper.getView(R.id.iv_top), false, R.drawable.goods_list);
            } else {
                GlideUtils.loadPic(mFMActivity, item.getChannel_icon(), (ImageView) helper.getView(R.id.iv_top), false);
            }
            helper.setText(R.id.tv_name, item.getChannel_Name());

            helper.getView(R.id.ll_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    // Entries with a null or empty ID, including the synthetic "更多" entry, open
                    // AllZiXunFenLeiActivity. All others open ZiXunFenLeiActivity with the ID as
                    // the "ID" extra.
                    if (item.getID() == null || item.getID().equals("")) {
                        intent.setClass(mFMActivity, AllZiXunFenLeiActivity.class);
                    } else {
                        intent.setClass(mFMActivity, ZiXunFenLeiActivity.class);
                        intent.putExtra("ID", item.getID() + "");
                    }
                    startActivity(intent);
                }
            });

        }

    }

    /**
     * Creates mNewHomePage before onCreateView runs, because onCreateView may attach it while
     * showing cached rows. It also registers with the default EventBus; onDestroy unregisters.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("TAG", "onCreate");
        mNewHomePage = new NewHomePageAdapter();
        EventBus.getDefault().register(this);// 1.注册
    }

    /**
     * First-page request with PageSize 21 and no CurrentIndex. A non-"0" intListStyle overwrites
     * the fields mText with "0" and mType with the style, and sends Channel_two "0". These field
     * changes persist, so later conter2 calls send the same values. Example: style "9" sends
     * Channel_one "0" and type "9".
     */
    private void conter() {
        String type_two = atag.toString();
        if (!intListStyle.equals("0")) {
            mText = "0";
            mType = intListStyle;
            type_two = "0";
        }
        // The literal text "null" in mType is turned into "0" before it is sent.
        if (mType.equals("null")) {
            mType = "0";
        }
        RequestParams paramsmap = new RequestParams(mFMActivity);
        paramsmap.put("OP", "GetArticleList");
        paramsmap.put("Channel_one", mText);
        paramsmap.put("type", mType);
        paramsmap.put("Channel_two", type_two);//首页二级分类
        paramsmap.put("PageSize", "21");
        new NetModelImpl().postNetValue(Constants.LIVEZX, paramsmap, new NetConnectionBack() {
            @Override
            public void onSuccess(String s) {
                try {
                    ZXDate response = new Gson().fromJson(s, ZXDate.class);
                    Log.e("下拉", "response" + response);
                    // The activity check comes after parsing and returns before any view is
                    // touched.
                    if (mFMActivity == null) {
                        return;
                    }
                    // The refresh indicator and loading overlay are cleared for any successful
                    // reply, even one that parses to null.
                    mListviewContent.onRefreshComplete();
                    hintImageView();
                    if (response != null) {
                        zxDate = response;
                        // getFlag is true when every item has Int_type "9", which includes an
                        // empty list. In that case the list is hidden and setTvAdapter takes the
                        // rows.
                        if (getFlag(zxDate.getData())) {
                            mListviewContent.setVisibility(View.GONE);
                            setTvAdapter();
                        } else {
                            mListviewContent.setVisibility(View.VISIBLE);
                            try {
                                //判断当前首页布局方式
                                String layoutStyle = SPUtils.getPrefString(mFMActivity.getApplicationContext(), "HOMEPAGE_LAYOUT", "57");
                                // For "58", page 1 clears mListHomepage before adding this reply.
                                // For the other layouts, setAdapter with mNewHomePage is enough
                                // because that adapter rereads zxDate.
                                if (layoutStyle.equals("58")) {
                                    if (i == 1) {
                                        mListHomepage.clear();
                                    }
                                    mListHomepage.addAll(response.getData());
                                    mListviewContent.setAdapter(mAdapterHomepage);
                                } else if (layoutStyle.equals("59")) {
                                    mListviewContent.setAdapter(mNewHomePage);
                                } else {
                                    mListviewContent.setAdapter(mNewHomePage);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                        // Style "10" is checked after the branch above, so it overrides any
                        // visibility set there: the list is hidden and the rows are copied into
                        // mLiveList.
                        if (intListStyle.equals("10")) {
                            mListviewContent.setVisibility(View.GONE);
                            setListLiveAdapter();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String ex) {
                // On failure, only the indicators are stopped; rows already shown stay as they
                // are.
                mListviewContent.onRefreshComplete();
                hintImageView();
            }
        }, mFMActivity);

    }

    /**
     * Copies zxDate's rows into mLiveList, clearing first on page 1 and appending on later pages.
     * Callers must set zxDate before calling, as conter2 does for style "10".
     */
    private void setListLiveAdapter() {
        if (mFMActivity == null) {
            return;
        }
        if (i == 1) {
            mLiveList.clear();
        }
        mLiveList.addAll(zxDate.getData());
    }


    /**
     * Copies every row into mListGridTv. With an odd count, row 0 goes into the single wide slot
     * mLinearSmarll1 and is removed from the list, so the rest pair up evenly. Example: 5 videos
     * put item 0 in the wide slot and leave 4. An even count, including 0, hides the slot.
     */
    private void setTvAdapter() {
        mListGridTv.clear();
        mListGridTv.addAll(zxDate.getData());
        if (mFMActivity == null) {
            return;
        }
        if (zxDate.getData().size() % 2 == 0) {
            mLinearSmarll1.setVisibility(View.GONE);
        } else {
            mLinearSmarll1.setVisibility(View.VISIBLE);
            for (int i = 0; i < zxDate.getData().size(); i++) {
                // The loop body acts only when i is 0, so the wide slot is filled once, from the
                // first row.
                if (i == 0) {
                    String imgPath = zxDate.getData().get(0).getPicUrl();
                    // getVideoImg cuts the URL at its first "&", so the fixed 530x320 size query
                    // is added to the bare address.
                    GlideUtils.loadPic(mFMActivity, getVideoImg(imgPath) + "&width=530&height=320", mImgSmall1);
                    mTvSmall1.setText(zxDate.getData().get(0).getTitle() + "");
                    mImgSmall1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Int_type "9" opens ContentActivity with the article id as the "id"
                            // extra; any other type goes through
                            // ContentNewActivity.startContentNewActivity.
                            if (zxDate.getData().get(0).getInt_type().equals("9")) {
                                //视频点击样式
                                startActivity(new Intent(mFMActivity, ContentActivity.class).putExtra("id", zxDate.getData().get(0).getID() + ""));
                            } else {
                                ContentNewActivity.startContentNewActivity(mFMActivity, zxDate.getData().get(0).getID() + "");
                            }
                        }
                    });
                }
            }
            mListGridTv.remove(0);
        }
    }

    /**
     * Returns the cached feed object stored under the given name, or null when reading or the cast
     * throws. Callers treat null as "no cache".
     */
    private ZXDate readFormLoacl(String str) {
        ZXDate zxDateLocal = null;
        try {
            zxDateLocal = (ZXDate) new InputUtil<ZXDate>().readObjectFromLocal(mFMActivity, str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return zxDateLocal;
    }

    /**
     * When true, conter2 moves the list selection to a computed row after appending a page;
     * pull-up sets it to false.
     */
    private boolean flagLastItem = false;

    /**
     * Next-page request, sending page i as CurrentIndex with PageSize 21. It uses mText and mType
     * as conter may have rewritten them, and sets mLoadingMore so that other load-more triggers
     * wait.
     */
    private void conter2() {
        mLoadingMore = true;
        Log.i(TAG, "onResponse: 调用");
        Log.i(TAG, "conter: " + mText);
        //查询更多
        String type_two = atag.toString();
        RequestParams paramsmap = new RequestParams(mFMActivity);
        paramsmap.put("OP", "GetArticleList");
        paramsmap.put("Channel_one", mText);
        paramsmap.put("type", mType);
        paramsmap.put("Channel_two", type_two);//首页二级分类
        paramsmap.put("CurrentIndex", i + "");
        paramsmap.put("PageSize", "21");

        new NetModelImpl().postNetValue(Constants.LIVEZX, paramsmap, new NetConnectionBack() {
            @Override
            public void onSuccess(String s) {
                // The flag is cleared first, so even the early returns below allow the next
                // load-more.
                mLoadingMore = false;
                try {
                    ZXDate response = new Gson().fromJson(s, ZXDate.class);
                    if (mFMActivity == null) {
                        return;
                    }
                    mListviewContent.onRefreshComplete();
                    mListviewContent.setPadding(0, 0, 0, 0);
                    if (response != null) {
                        // Only errorCode "200" with a non-null data list changes the stored rows;
                        // any other reply just completes the refresh.
                        if (response.getErrorCode().equals("200")) {
                            if (response.getData() == null) {
                                return;
                            }
                            // Style "9" hides the list and appends the page to mListGridTv; zxDate
                            // is not extended in this branch.
                            if (intListStyle.equals("9")) {
                                mListviewContent.setVisibility(View.GONE);
                                for (int i = 0; i < response.getData().size(); i++) {
                                    mListGridTv.add(response.getData().get(i));
                                }
                            } else if (intListStyle.equals("10")) {
                                // Style "10" replaces zxDate with this page. Because i is above 1
                                // here, setListLiveAdapter appends instead of clearing.
                                zxDate = response;
                                mListviewContent.setVisibility(View.GONE);
                                setListLiveAdapter();
                            } else {
                                mListviewContent.setVisibility(View.VISIBLE);
                                // Other styles append to page-one data in zxDate, so a page that
                                // arrives before conter's first result is dropped.
                                if (zxDate == null) {
                                    return;
                                }
                                int currentSelectItem = 0;
                                // The selection target is computed from the old row count before
                                // appending: minus 2 while the carousel is visible, minus 3
                                // otherwise. Example: 21 rows with a visible carousel gives 19. It
                                // is used only when flagLastItem is true.
                                if (null != vpCarousel && vpCarousel.getVisibility() != View.GONE) {
                                    currentSelectItem = zxDate.getData().size() - 2;
                                } else {
                                    currentSelectItem = zxDate.getData().size() - 3;
                                }
                                // Appending into zxDate's own list is how NewHomePageAdapter gets
                                // the new rows; notifyDataSetChanged below redraws them.
                                zxDate.getData().addAll(response.getData());
                                //判断当前首页布局方式
                                String layoutStyle = "57";
                                // The layout preference defaults to "57" when the activity is
                                // gone. Only "58" uses mListHomepage; the other values just redraw
                                // mNewHomePage.
                                if (mFMActivity != null) {
                                    layoutStyle = SPUtils.getPrefString(mFMActivity, "HOMEPAGE_LAYOUT", "57");
                                }
                                if (layoutStyle.equals("58")) {
                                    if (i == 1) {
                                        mListHomepage.clear();
                                    }
                                    mListHomepage.addAll(response.getData());
                                    mAdapterHomepage.notifyDataSetChanged();
                                } else if (layoutStyle.equals("59")) {
                                    mNewHomePage.notifyDataSetChanged();
                                } else {
                                    mNewHomePage.notifyDataSetChanged();
                                }
                                if (flagLastItem) {
                                    ListView lv = mListviewContent.getRefreshableView();
                                    lv.setSelection(currentSelectItem);
                                }
                            }
                        } else {
                            Log.i(TAG, "onResponse: 数据");
                            mListviewContent.onRefreshComplete();
                        }
                    } else {
                        mListviewContent.onRefreshComplete();
                    }
                    // The padding is reset again after every branch, so the 100 px added by
                    // pull-up is removed whatever the reply was, unless an exception skipped it.
                    mListviewContent.setPadding(0, 0, 0, 0);
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }

            @Override
            public void onError(String ex) {
                // On failure, the list is set to fill its parent with zero margins and padding,
                // mLoadingMore is cleared so the next scroll can ask again, and the refresh
                // indicator is finished.
                AutoRelativeLayout.LayoutParams layoutParams = new AutoRelativeLayout.LayoutParams(AutoRelativeLayout.LayoutParams.MATCH_PARENT, AutoRelativeLayout.LayoutParams.MATCH_PARENT);
                layoutParams.setMargins(0, 0, 0, 0);
                mListviewContent.setLayoutParams(layoutParams);
                mListviewContent.setPadding(0, 0, 0, 0);
                Log.i(TAG, "onResponse: 失败");
                mLoadingMore = false;
                mListviewContent.onRefreshComplete();
            }

        }, mFMActivity);
    }

    /**
     * Returns true only if every row's Int_type is "9"; an empty list returns true, and a null
     * Int_type throws.
     */
    private boolean getFlag(List<ZXDate.DataBean> data) {
        for (int i = 0; i < data.size(); i++) {
            if (!data.get(i).getInt_type().equals("9")) {
                return false;
            }
        }
        return true;
    }

    /**
     * Keeps the text before the first "&" ("\\&" is a literal ampersand in the regex). Example:
     * "a.jpg&w=1" becomes "a.jpg"; a string with no "&" comes back unchanged.
     */
    private String getVideoImg(String ss) {
        String[] pic = ss.split("\\&");
        return pic[0];
    }

    /**
     * 显示加载圈圈
     *
     * @param mImageView
     */
    public void showImageView(ImageView mImageView) {
        // This overload animates the given view itself rather than the shared loading overlay, and
        // nothing in this class stops that animation.
        mImageView.setVisibility(View.VISIBLE);
        Animation loadAnimation = AnimationUtils.loadAnimation(mFMActivity, R.anim.tip);
        LinearInterpolator lin = new LinearInterpolator();
        loadAnimation.setInterpolator(lin);
        mImageView.startAnimation(loadAnimation);
    }

    /**
     * 接收广播并且处理
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Integer num) {
        // Every Integer posted to the default EventBus appears as a short toast. ThreadMode.MAIN
        // delivers it on the main thread, which Toast requires.
        Toast.makeText(mFMActivity, num + "", Toast.LENGTH_SHORT).show();
    }

    // 轮播图指示点
    protected void creatTag() {
        // Builds one indicator dot per carousel image and highlights the first. Every dot gets the
        // same weight, so spare width in ll_tag is shared equally, with 10 px padding and an 8 px
        // bottom margin each.
        tag = new ImageView[imageUrl.size()];
        for (int i = 0; i < imageUrl.size(); i++) {
            tag[i] = new ImageView(mFMActivity);
            if (i == 0) {
                tag[i].setImageDrawable(mFMActivity.getResources().getDrawable(R.drawable.page_indicator_0));
            } else {
                tag[i].setImageDrawable(mFMActivity.getResources().getDrawable(R.drawable.page_indicator_1));
            }
            tag[i].setPadding(10, 10, 10, 10);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 16.0f);
            layoutParams.setMargins(0, 0, 0, 8);
            tag[i].setLayoutParams(layoutParams);
            ll_tag.addView(tag[i]);
        }
    }

    // 请求轮播图数据
    private void setInit() {
        // Requests recommended articles for the carousel. It uses a plain HashMap with the account
        // and group ids added here, instead of RequestParams. IsBigPlantCommand "1" is sent only
        // when mType is "-1".
        Map<String, String> paramsmap = new HashMap<>();
        paramsmap.put("OP", "GetArticleRecommendList");
        paramsmap.put("Account_ID", Constants.ACCOUNT_ID);
        paramsmap.put("user_Group_ID", Constants.GROUPID);
        String lang = mFMActivity.getResources().getConfiguration().locale.getCountry();
        if (lang.equals("CN")) {
            lang = "zh";
        } else {
            lang = "en";
        }
        paramsmap.put("lang", lang + "");
        paramsmap.put("Channel_one", mText + "");
        paramsmap.put("APPType", "android");
        paramsmap.put("PlantType", "1");
        if (mType.equals("-1")) {
            paramsmap.put("IsBigPlantCommand", "1");
        }
        new NetModelImpl().postNetValue(Constants.LIVEZX, paramsmap, new NetConnectionBack() {
            @Override
            public void onSuccess(String s) {
                try {
                    ZXDate response = new Gson().fromJson(s, ZXDate.class);
                    // This log line dereferences the data list, so a null list goes straight to
                    // the catch and leaves the header unchanged.
                    Log.e("TAGresponse", response.getData().size() + "");
                    // The carousel is built only for errorCode "200" with at least one row;
                    // otherwise the header area and pager are hidden.
                    if (response.getErrorCode().equals("200") && response.getData().size() > 0) {
                        imageUrl = new ArrayList<>();
                        titles = new ArrayList<>();
                        zxd = response;
                        Log.e("数据", "setInt" + zxd.getData().toString());
                        for (int i = 0; i < response.getData().size(); i++) {
                            // Only the first "|"-separated picture of each article is used; it is
                            // cut at its first "&", and a fixed 750x420 size query is added.
                            // Example: "p.jpg&x=1|q.jpg" becomes "p.jpg&width=750&height=420".
                            // Articles with an empty first picture are skipped in both lists, so
                            // they stay aligned.
                            if (!response.getData().get(i).getPicUrl().split("\\|")[0].equals("")) {
                                String[] pics = response.getData().get(i).getPicUrl().split("\\|")[0].split("&");
                                imageUrl.add(pics[0] + "&width=750&height=420");
                                titles.add(response.getData().get(i).getTitle());
                            }
                        }
                        init();
                    } else {
                        rl.setVisibility(View.GONE);
                        vpCarousel.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String ex) {
                // On failure, type "100" rebuilds the carousel from the cached "lbt.out" plus the
                // group id, using the same steps as the success path; every other type hides the
                // header.
                if (mType.equals("100")) {
                    ZXDate zxdCache = readFormLoacl("lbt.out" + Constants.GROUPID);
                    if (zxdCache != null) {
                        imageUrl = new ArrayList<>();
                        titles = new ArrayList<>();
                        zxd = zxdCache;
                        Log.e("数据", "setInt2" + zxd.getData().toString());
                        for (int i = 0; i < zxdCache.getData().size(); i++) {
                            if (!zxdCache.getData().get(i).getPicUrl().split("\\|")[0].equals("")) {
                                String[] pics = zxdCache.getData().get(i).getPicUrl().split("\\|")[0].split("&");
                                imageUrl.add(pics[0] + "&width=750&height=420");
                                titles.add(zxdCache.getData().get(i).getTitle());
                            }
                        }
                        init();
                    }
                } else {
                    rl.setVisibility(View.GONE);
                    vpCarousel.setVisibility(View.GONE);
                }
            }
        }, mFMActivity);
    }

    /**
     * Fills the carousel from imageUrl and titles. With no usable pictures, the header is hidden
     * and nothing else is set up. Otherwise the first title is shown, the page listener is
     * attached, and a view is created for each image.
     */
    private void init() {
        if (titles.isEmpty()) {
            rl.setVisibility(View.GONE);
            vpCarousel.setVisibility(View.GONE);
            return;
        }
        tv_title.setText(titles.get(0));
        // This setter replaces any earlier page listener rather than adding to it.
        vpCarousel.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                try {
                    // The write uses the same monitor as MyThread's increment, so a swipe and the
                    // thread's read-modify-write do not overwrite each other halfway.
                    synchronized (SafMediaFragment.this) {
                        currentPosition = position;
                    }
                    // The page index wraps by image count. Example: position 7 with 3 images gives
                    // 1, so the second dot is highlighted and titles.get(1) is shown.
                    int index = position % imageUrl.size();
                    for (int j = 0; j < tag.length; j++) {
                        if (j == index) {
                            tv_title.setText(titles.get(j));
                            if (mFMActivity != null) {
                                tag[j].setImageDrawable(mFMActivity.getResources().getDrawable(R.drawable.page_indicator_0));
                            }
                        } else if (mFMActivity != null) {
                            tag[j].setImageDrawable(mFMActivity.getResources().getDrawable(R.drawable.page_indicator_1));
                        }
                    }
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });
        // The view list is rebuilt before the loop, and each getImageFromNet call adds one view to
        // it.
        data = new ArrayList<>();
        for (int i = 0; i < imageUrl.size(); i++) {
            getImageFromNet(imageUrl.get(i));
        }
    }

    /**
     * Creates a center-cropped ImageView, has GlideUtils load the URL into it, and appends it to
     * data. At the call where the count reaches imageUrl.size(), the pager adapter and dots are
     * set up; the auto-advance thread starts only for more than one image.
     */
    private void getImageFromNet(String url) {
        try {
            mPicNumber++;
            Log.i(TAG, "handleMessage: mPicNumber" + mPicNumber);
            ImageView imageView = new ImageView(mFMActivity);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            GlideUtils.loadPic(mFMActivity, url, imageView);
            data.add(imageView);
            // 全部图片加入后再设置适配器并开始自动轮播
            if (mPicNumber == imageUrl.size()) {
                vpCarousel.setAdapter(new PaAdapter(data, mFMActivity, zxd));
                creatTag();
                if (imageUrl.size() > 1) {
                    isStart = true;
                    carouselThread = new MyThread();
                    carouselThread.start();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each loop posts the current position, sleeps 5000 ms, then increments under the fragment's
     * monitor. The first page is shown immediately, and the next one after five seconds. An
     * interrupt from onDestroy ends the sleep early; the exception is logged, and the loop then
     * exits because isStart is already false.
     */
    class MyThread extends Thread {
        @Override
        public void run() {
            super.run();
            while (isStart) {
                Message msg;
                msg = new Message();
                msg.what = 1;
                // The position is boxed when the message is built, so later increments do not
                // change a message that is already queued.
                msg.obj = currentPosition;
                mHandler.sendMessage(msg);
                try {
                    Thread.sleep(5000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                synchronized (SafMediaFragment.this) {
                    currentPosition++;
                }
            }
        }
    }

    /**
     * isStart is cleared before the interrupt, so the thread leaves its loop once it wakes.
     * EventBus unregistration pairs with the registration in onCreate.
     */
    @Override
    public void onDestroy() {
        isStart = false;
        if (carouselThread != null) {
            carouselThread.interrupt();
        }
        EventBus.getDefault().unregister(this);// 3.解除注册
        super.onDestroy();
    }

    /**
     * Holds the views of item_media_no_or_3_pic for TYPE_0_PIC and TYPE_3_PICS rows; it is stored
     * as the row's tag and read back when the row is reused.
     */
    class ViewHolder1 {
        private CircleImageView mImgHead;
        private TextView mTvName;
        private ImageView mImgVip;
        private RadioButton mRbGuanZhu;
        private TextView mTvDate;
        private TextView mTvTitle;
        private TextView mTvContent;
        private RecyclerView mRecyclerPics;
        private ImageView mTvFxNum;
        private TextView mTvScNum;
        private AutoLinearLayout mLlyd;
        private TextView mTvYdNum;
        private AutoLinearLayout mLldz;
        private TextView mTvDzNum;
        private ImageView mImgLike;
        private AutoLinearLayout mItemParent;
    }

    /**
     * Same role as ViewHolder1 for item_media_1_pic, which shows one image view in place of the
     * picture grid.
     */
    class ViewHolder11 {
        private CircleImageView mImgHead;
        private TextView mTvName;
        private ImageView mImgVip;
        private RadioButton mRbGuanZhu;
        private TextView mTvDate;
        private TextView mTvTitle;
        private TextView mTvContent;
        private ImageView mImgPic;
        private ImageView mTvFxNum;
        private TextView mTvScNum;
        private AutoLinearLayout mLlyd;
        private TextView mTvYdNum;
        private AutoLinearLayout mLldz;
        private TextView mTvDzNum;
        private ImageView mImgLike;
        private AutoLinearLayout mItemParent;
    }

    /**
     * Guests are sent to the login screen. Otherwise the method sends AddAttention (with the
     * stored username) when IsAttention is "0", or DelAttention otherwise, to Constants.CONCERN.
     * On errorCode "200" it flips IsAttention and the button: "0" becomes "1" with the button
     * unchecked and labelled "已关注", and "1" goes back to checked with "+关注".
     */
    private void addOrDeleteAttention(ZXDate.DataBean dataBean, RadioButton mRbGuanZhu) {
        if (UserInfoUtils.isNoLogin(mFMActivity)) {
            startActivity(new Intent(mFMActivity, NewLoginActivity.class));
            return;
        }
        // The shared loading overlay is shown during the request; both callbacks hide it.
        showImageView();
        final NetModelImpl model = new NetModelImpl();
        Map<String, String> map = new HashMap<>();
        if (dataBean.getIsAttention().equals("0")) {
            map.put("Name", SPUtils.getPrefString(mFMActivity.getApplicationContext(), "username", ""));
            map.put("OP", "AddAttention");
        } else {
            map.put("OP", "DelAttention");
        }
        map.put("Member_ID_Friend", dataBean.getMember_ID()+"");
        map.put("Member_ID", SPUtils.getPrefString(mFMActivity.getApplicationContext(), "USER_ID", ""));
        model.postNetValue(Constants.CONCERN, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String s) {
                hintImageView();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String errorCode = jsonObject.getString("errorCode");
                    if (errorCode.equals("200")) {
                        if (dataBean.getIsAttention().equals("1")) {
                            dataBean.setIsAttention("0");
                            mRbGuanZhu.setChecked(true);
                            mRbGuanZhu.setText("+关注");
                        } else {
                            dataBean.setIsAttention("1");
                            mRbGuanZhu.setChecked(false);
                            mRbGuanZhu.setText("已关注");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(String exception) {
                hintImageView();
            }
        }, mFMActivity);
    }

    /**
     * Shows one picture URL per cell in img_pic, inside a feed row's three-column picture grid.
     */
    public class PicAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public PicAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, final String s) {
            GlideUtils.loadPic(mFMActivity, s, (ImageView) helper.getView(R.id.img_pic));
        }
    }

    /**
     * Feed adapter that keeps no list of its own. Count, items and views all read zxDate, so
     * changes to zxDate show up after the next notify or setAdapter.
     */
    public class NewHomePageAdapter extends BaseAdapter {

        @Override
        public int getViewTypeCount() {
            // Reports 6 types while only the codes 0 to 3 are used; the count only needs to be
            // above the highest code.
            return 6;
        }

        @Override
        public int getItemViewType(int position) {
            // The type is chosen from PicUrl after every "null|" is removed. Empty gives
            // TYPE_0_PIC. Bit_show_pic "True" gives the big picture type. A single picture gives
            // TYPE_1_PIC when Bit_show_pic is "False". Three or four pictures give TYPE_3_PICS,
            // and anything else gives the big type. Examples: "a|b|c" with "False" gives
            // TYPE_3_PICS, while "a|b" gives TYPE_1_BIG_PIC.
            ZXDate.DataBean dataBean = zxDate.getData().get(position);
            String picurl = dataBean.getPicUrl().replace("null|", "");
            String[] s = picurl.split("\\|");
            if (picurl.equals("")) {
                return TYPE_0_PIC;
            } else if (s.length > 0 && dataBean.getBit_show_pic().equals("True")) {
                return TYPE_1_BIG_PIC;
            } else if (s.length == 1) {
                if (dataBean.getBit_show_pic().equals("False")) {
                    return TYPE_1_PIC;
                } else {
                    return TYPE_1_BIG_PIC;
                }
            } else if (s.length == 3) {
                return TYPE_3_PICS;
            } else if (s.length == 4) {
                return TYPE_3_PICS;
            } else {
                return TYPE_1_BIG_PIC;
            }
        }

        @Override
        public int getCount() {
            // Returns 0 before any data exists, and 1 while mListGridTv is non-empty and holds
            // only Int_type "9" rows; otherwise it returns the number of rows in zxDate.
            if (zxDate != null) {
                if (mListGridTv.size() > 0) {
                    if (mListGridTv.get(0).getInt_type().equals("9") && getFlag(mListGridTv)) {
                        return 1;
                    }
                }
                return zxDate.getData().size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return zxDate.getData().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            ViewHolder1 viewHolder1 = null;
            ViewHolder11 viewHolder11 = null;

            // ListView passes back only convertViews of the same view type, so the tag cast in the
            // reuse branch matches the holder class created for that type.
            final ZXDate.DataBean dataBean = zxDate.getData().get(position);
            int type = getItemViewType(position);
            if (view == null) {
                switch (type) {
                    case TYPE_0_PIC:
                    case TYPE_3_PICS:
                        viewHolder1 = new ViewHolder1();
                        view = LayoutInflater.from(mFMActivity).inflate(R.layout.item_media_no_or_3_pic, null);
                        viewHolder1.mItemParent = view.findViewById(R.id.item_parent);
                        viewHolder1.mImgHead = view.findViewById(R.id.img_head);
                        viewHolder1.mTvName = view.findViewById(R.id.tv_name);
                        viewHolder1.mImgVip = view.findViewById(R.id.img_vip);
                        viewHolder1.mRbGuanZhu = view.findViewById(R.id.rb_guan_zhu);
                        viewHolder1.mTvDate = view.findViewById(R.id.tv_date);
                        viewHolder1.mTvTitle = view.findViewById(R.id.tv_title);
                        viewHolder1.mTvContent = view.findViewById(R.id.tv_content);
                        viewHolder1.mRecyclerPics = view.findViewById(R.id.recycler_pics);
                        viewHolder1.mTvDzNum = view.findViewById(R.id.tv_dz_num);
                        viewHolder1.mTvYdNum = view.findViewById(R.id.tv_yd_num);
                        viewHolder1.mTvFxNum = view.findViewById(R.id.iv_fx_num);
                        viewHolder1.mTvScNum = view.findViewById(R.id.tv_sc_num);
                        viewHolder1.mLlyd = view.findViewById(R.id.ll_yd);
                        viewHolder1.mLldz = view.findViewById(R.id.ll_dz);
                        viewHolder1.mImgLike = view.findViewById(R.id.iv_like_grey);
                        view.setTag(viewHolder1);
                        // Auto sizing is applied only when the row is first inflated, so a reused
                        // row is not scaled a second time.
                        AutoUtils.autoSize(view);
                        break;
                    case TYPE_1_BIG_PIC:
                    case TYPE_1_PIC:
                        viewHolder11 = new ViewHolder11();
                        view = LayoutInflater.from(mFMActivity).inflate(R.layout.item_media_1_pic, null);
                        viewHolder11.mItemParent = view.findViewById(R.id.item_parent);
                        viewHolder11.mImgHead = view.findViewById(R.id.img_head);
                        viewHolder11.mTvName = view.findViewById(R.id.tv_name);
                        viewHolder11.mImgVip = view.findViewById(R.id.img_vip);
                        viewHolder11.mRbGuanZhu = view.findViewById(R.id.rb_guan_zhu);
                        viewHolder11.mTvDate = view.findViewById(R.id.tv_date);
                        viewHolder11.mTvTitle = view.findViewById(R.id.tv_title);
                        viewHolder11.mTvContent = view.findViewById(R.id.tv_content);
                        viewHolder11.mImgPic = view.findViewById(R.id.img_pic);
                        viewHolder11.mTvDzNum = view.findViewById(R.id.tv_dz_num);
                        viewHolder11.mTvYdNum = view.findViewById(R.id.tv_yd_num);
                        viewHolder11.mTvFxNum = view.findViewById(R.id.iv_fx_num);
                        viewHolder11.mTvScNum = view.findViewById(R.id.tv_sc_num);
                        viewHolder11.mLlyd = view.findViewById(R.id.ll_yd);
                        viewHolder11.mLldz = view.findViewById(R.id.ll_dz);
                        viewHolder11.mImgLike = view.findViewById(R.id.iv_like_grey);
                        view.setTag(viewHolder11);
                        AutoUtils.autoSize(view);
                        break;
                }
            } else {
                switch (type) {
                    case TYPE_0_PIC:
                    case TYPE_3_PICS:
                        viewHolder1 = (ViewHolder1) view.getTag();
                        break;
                    case TYPE_1_BIG_PIC:
                    case TYPE_1_PIC:
                        viewHolder11 = (ViewHolder11) view.getTag();
                        break;
                }
            }
            // The listeners are built at each bind and capture this row's dataBean. Every one
            // except the head listener sends guests to login. Praise, share and favorite go
            // through mArticlePresenter with mNewHomePage passed along.
            View.OnClickListener dzOnClick = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (UserInfoUtils.isNoLogin(mFMActivity)) {
                        startActivity(new Intent(mFMActivity, NewLoginActivity.class));
                    } else {
                        mArticlePresenter.article_Praise(dataBean, mNewHomePage);
                    }
                }
            };

            View.OnClickListener ydOnClick = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (UserInfoUtils.isNoLogin(mFMActivity)) {
                        startActivity(new Intent(mFMActivity, NewLoginActivity.class));
                    } else {
                        // Video articles open ContentActivity and other articles open
                        // ContentNewActivity, both with a "true" flag that the comment-tap path
                        // passes and the plain row click does not.
                        if (dataBean.getInt_type().equals("9")) {
                            //视频点击样式
                            startActivity(new Intent(mFMActivity, ContentActivity.class).putExtra("id", dataBean.getID() + "").putExtra("call_keyboard", "true"));
                        } else {
                            ContentNewActivity.startContentNewActivity(dataBean.getID() + "", mFMActivity, "true");
                        }
                    }
                }
            };

            View.OnClickListener fxOnClick = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (UserInfoUtils.isNoLogin(mFMActivity)) {
                        startActivity(new Intent(mFMActivity, NewLoginActivity.class));
                    } else {
                        mArticlePresenter.rticle_Share(dataBean, mNewHomePage, mFMActivity);
                    }
                }


            };

            View.OnClickListener scOnClick = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (UserInfoUtils.isNoLogin(mFMActivity)) {
                        startActivity(new Intent(mFMActivity, NewLoginActivity.class));
                    } else {
                        mArticlePresenter.articleAttention(dataBean, mNewHomePage);
                    }
                }


            };

            View.OnClickListener headOnClick = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    startActivity(new Intent(mFMActivity, PersonalDetailsActivity.class).putExtra("memberid", dataBean.getMember_ID() + ""));
                }
            };
            switch (type) {
                case TYPE_0_PIC:
                case TYPE_3_PICS:
                    GlideUtils.loadHead(mFMActivity, dataBean.getHeadimgurl(), viewHolder1.mImgHead);
                    viewHolder1.mTvName.setText(dataBean.getName());
                    viewHolder1.mTvTitle.setText(dataBean.getTitle());
                    // Both text views get the title. The title view is hidden when the row has
                    // pictures and shown for text-only rows, so text-only rows show the title in
                    // both views.
                    viewHolder1.mTvContent.setText(dataBean.getTitle());
                    viewHolder1.mTvDate.setText(TimeFormatUtils.getDate(mFMActivity, dataBean.getPubDate()));
                    // A new layout manager and PicAdapter are set at each bind, and the picture
                    // list is split from PicUrl with "null|" removed.
                    viewHolder1.mRecyclerPics.setLayoutManager(new GridLayoutManager(mFMActivity, 3));
                    PicAdapter picAdapter = new PicAdapter(R.layout.item_pics);
                    viewHolder1.mRecyclerPics.setAdapter(picAdapter);
                    List<String> list = new ArrayList<>();
                    String picurl = dataBean.getPicUrl().replace("null|", "");
                    if (picurl.length() > 0) {
                        String[] pics = picurl.split("\\|");
                        if (pics.length > 0) {
                            for (int i = 0; i < pics.length; i++) {
                                list.add(pics[i]);
                            }
                        }
                        viewHolder1.mTvTitle.setVisibility(View.GONE);
                    } else {
                        viewHolder1.mTvTitle.setVisibility(View.VISIBLE);
                    }

                    if (list.size() > 0) {
                        // Only the first three pictures go to the grid. Example: a four-picture
                        // row shows three.
                        picAdapter.setNewData(list.subList(0, 3));
                    }
                    viewHolder1.mTvDzNum.setText(dataBean.getInt_Praise());
                    viewHolder1.mTvYdNum.setText(dataBean.getInt_Comments());
                    viewHolder1.mTvScNum.setText(dataBean.getInt_Favorite());
                    viewHolder1.mLldz.setOnClickListener(dzOnClick);
                    viewHolder1.mLlyd.setOnClickListener(ydOnClick);
                    viewHolder1.mTvFxNum.setOnClickListener(fxOnClick);
                    viewHolder1.mTvScNum.setOnClickListener(scOnClick);
                    // A row counts as praised if the server flag or the local record from
                    // UserInfoUtils.articleHasPraise says so; unpraised rows get the grey icon and
                    // font_color text.
                    if (!dataBean.isHasPraised() && !UserInfoUtils.articleHasPraise(mFMActivity.getApplicationContext(), dataBean.getID())) {
                        viewHolder1.mTvDzNum.setTextColor(getResources().getColor(R.color.font_color));
                        GlideUtils.loadPic(getActivity(), R.drawable.like_grey, viewHolder1.mImgLike);
                    } else {
                        viewHolder1.mTvDzNum.setTextColor(getResources().getColor(R.color.black));
                        GlideUtils.loadPic(getActivity(), R.drawable.like_blue, viewHolder1.mImgLike);
                    }

                    if (dataBean.isHasFavorite()) {
                        viewHolder1.mTvScNum.setTextColor(getResources().getColor(R.color.saf_indus_blue));
                        Drawable drawable = getResources().getDrawable(R.drawable.favorita_blue);
                        // setCompoundDrawables draws only within bounds set explicitly, so the
                        // bounds are set to the drawable's minimum size first.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        viewHolder1.mTvScNum.setCompoundDrawables(drawable, null, null, null);

                    } else {
                        viewHolder1.mTvScNum.setTextColor(getResources().getColor(R.color.font_color));
                        Drawable drawable = getResources().getDrawable(R.drawable.favorita_grey);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        viewHolder1.mTvScNum.setCompoundDrawables(drawable, null, null, null);
                    }

                    viewHolder1.mImgHead.setOnClickListener(headOnClick);
                    viewHolder1.mTvName.setOnClickListener(headOnClick);
                    // The follow button is hidden on the signed-in user's own articles.
                    if (UserInfoUtils.isSelf(mFMActivity.getApplicationContext(), dataBean.getMember_ID())) {
                        viewHolder1.mRbGuanZhu.setVisibility(View.GONE);
                    } else {
                        viewHolder1.mRbGuanZhu.setVisibility(View.VISIBLE);
                    }

                    // viewHolder1 is reassigned in the branches above, so the anonymous listener
                    // needs this final copy.
                    final ViewHolder1 finalViewHolder1 = viewHolder1;
                    viewHolder1.mRbGuanZhu.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            addOrDeleteAttention(dataBean, finalViewHolder1.mRbGuanZhu);
                        }
                    });
                    viewHolder1.mItemParent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (dataBean.getInt_type().equals("9")) {
                                //视频点击样式
                                startActivity(new Intent(mFMActivity, ContentActivity.class).putExtra("id", dataBean.getID() + ""));
                            } else {
                                ContentNewActivity.startContentNewActivity(mFMActivity, dataBean.getID() + "");
                            }
                        }
                    });
                    picAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            if (dataBean.getInt_type().equals("9")) {
                                startActivity(new Intent(mFMActivity, ContentActivity.class).putExtra("id", dataBean.getID() + ""));
                            } else {
                                ContentNewActivity.startContentNewActivity(mFMActivity, dataBean.getID() + "");
                            }
                        }
                    });
                    // The badge shows when Bit_auth is "1", "True" or "true"; every other value
                    // hides it.
                    if (dataBean.getBit_auth().equals("1") || dataBean.getBit_auth().equals("True") || dataBean.getBit_auth().equals("true")) {
                        viewHolder1.mImgVip.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder1.mImgVip.setVisibility(View.GONE);
                    }
                    break;
                case TYPE_1_BIG_PIC:
                case TYPE_1_PIC:
                    String picUrl = dataBean.getPicUrl().replace("null|", "");
                    // The first picture is cut at its first "&" and requested at 530x320, the same
                    // treatment setTvAdapter uses for the wide slot.
                    GlideUtils.loadPic(mFMActivity, getVideoImg(picUrl.split("\\|")[0]) + "&width=530&height=320", viewHolder11.mImgPic);
                    GlideUtils.loadHead(mFMActivity, dataBean.getHeadimgurl(), viewHolder11.mImgHead);
                    viewHolder11.mTvName.setText(dataBean.getName());
                    viewHolder11.mTvTitle.setText(dataBean.getTitle());
                    // This layout's content line shows Title_search, while the picture-grid layout
                    // shows the title in both views.
                    viewHolder11.mTvContent.setText(dataBean.getTitle_search());
                    viewHolder11.mTvDate.setText(TimeFormatUtils.getDate(mFMActivity, dataBean.getPubDate()));
                    viewHolder11.mTvDzNum.setText(dataBean.getInt_Praise());
                    viewHolder11.mTvYdNum.setText(dataBean.getInt_Comments());
                    viewHolder11.mTvScNum.setText(dataBean.getInt_Favorite());
                    viewHolder11.mLldz.setOnClickListener(dzOnClick);
                    viewHolder11.mLlyd.setOnClickListener(ydOnClick);
                    viewHolder11.mTvFxNum.setOnClickListener(fxOnClick);
                    viewHolder11.mTvScNum.setOnClickListener(scOnClick);
                    if (!dataBean.isHasPraised() && !UserInfoUtils.articleHasPraise(mFMActivity.getApplicationContext(), dataBean.getID())) {
                        viewHolder11.mTvDzNum.setTextColor(getResources().getColor(R.color.font_color));
                        GlideUtils.loadPic(getActivity(), R.drawable.like_grey, viewHolder11.mImgLike);
                    } else {
                        viewHolder11.mTvDzNum.setTextColor(getResources().getColor(R.color.black));
                        GlideUtils.loadPic(getActivity(), R.drawable.like_blue, viewHolder11.mImgLike);
                    }

                    if (dataBean.isHasFavorite()) {
                        viewHolder11.mTvScNum.setTextColor(getResources().getColor(R.color.saf_indus_blue));
                        Drawable drawable = getResources().getDrawable(R.drawable.favorita_blue);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        viewHolder11.mTvScNum.setCompoundDrawables(drawable, null, null, null);

                    } else {
                        viewHolder11.mTvScNum.setTextColor(getResources().getColor(R.color.font_color));
                        Drawable drawable = getResources().getDrawable(R.drawable.favorita_grey);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        viewHolder11.mTvScNum.setCompoundDrawables(drawable, null, null, null);
                    }

                    viewHolder11.mImgHead.setOnClickListener(headOnClick);
                    viewHolder11.mTvName.setOnClickListener(headOnClick);
                    if (UserInfoUtils.isSelf(mFMActivity.getApplicationContext(), dataBean.getMember_ID())) {
                        viewHolder11.mRbGuanZhu.setVisibility(View.GONE);
                    } else {
                        viewHolder11.mRbGuanZhu.setVisibility(View.VISIBLE);
                    }

                    final ViewHolder11 finalViewHolder11 = viewHolder11;
                    viewHolder11.mRbGuanZhu.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            addOrDeleteAttention(dataBean, finalViewHolder11.mRbGuanZhu);
                        }
                    });
                    // One listener is shared by the row and its picture, so tapping either opens
                    // the same article screen.
                    View.OnClickListener contentListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (dataBean.getInt_type().equals("9")) {
                                //视频点击样式
                                startActivity(new Intent(mFMActivity, ContentActivity.class).putExtra("id", dataBean.getID() + ""));
                            } else {
                                ContentNewActivity.startContentNewActivity(mFMActivity, dataBean.getID() + "");
                            }
                        }
                    };
                    viewHolder11.mItemParent.setOnClickListener(contentListener);
                    viewHolder11.mImgPic.setOnClickListener(contentListener);
                    if (dataBean.getBit_auth().equals("1") || dataBean.getBit_auth().equals("True") || dataBean.getBit_auth().equals("true")) {
                        viewHolder11.mImgVip.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder11.mImgVip.setVisibility(View.GONE);
                    }
                    break;
            }


            return view;
        }
    }

    /**
     * Draws the cached menu. When the cached size equals count (the fresh size), it uses the usual
     * column table, keeps every entry and adds "更多" only above ten. Otherwise the cached size
     * alone sets the columns, and "更多" is added only at exactly nine entries. Example: nine cached
     * entries with count -1 give 5 columns and ten cells.
     */
    private void showMenu(TestBean testBean, int count) {
        try {
            List<TestBean.DataBean> dataBeanList = testBean.getData();
            GetChannelListJsonAdapter adapter = new GetChannelListJsonAdapter(R.layout.item_saf_top_fen_lei_zixun);
            int type = 0;
            GridLayoutManager grid = null;
            if (dataBeanList.size() == count) {
                type = count;
                switch (type) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                        grid = new GridLayoutManager(mFMActivity, type);
                        break;
                    case 6:
                        grid = new GridLayoutManager(mFMActivity, 3);
                        break;
                    case 7:
                    case 8:
                        grid = new GridLayoutManager(mFMActivity, 4);
                        break;
                    case 9:
                        grid = new GridLayoutManager(mFMActivity, 5);
                        break;
                    default:
                        grid = new GridLayoutManager(mFMActivity, 5);
                        break;
                }
                adapter.setNewData(dataBeanList);
                if (type > 10) {
                    TestBean.DataBean bean = new TestBean.DataBean();
                    bean.setChannel_icon("");
                    bean.setChannel_Name("更多");
                    adapter.addData(bean);
                }
            } else {
                type = dataBeanList.size();
                switch (type) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                        grid = new GridLayoutManager(mFMActivity, type);
                        break;
                    case 6:
                        grid = new GridLayoutManager(mFMActivity, 3);
                        break;
                    case 7:
                    case 8:
                        grid = new GridLayoutManager(mFMActivity, 4);
                        break;
                    case 9:
                        grid = new GridLayoutManager(mFMActivity, 5);
                        break;
                    default:
                        grid = new GridLayoutManager(mFMActivity, 5);
                        break;
                }
                adapter.setNewData(dataBeanList);
                if (type >= 9 & type == 9) {
                    TestBean.DataBean bean = new TestBean.DataBean();
                    bean.setChannel_icon("");
                    bean.setChannel_Name("更多");
                    adapter.addData(bean);
                }
            }
            recyclerFenLei.setLayoutManager(grid);
            recyclerFenLei.setAdapter(adapter);


        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
