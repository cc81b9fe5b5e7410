/*
 * Loads and shows one channel's feed of articles inside pull-to-refresh containers. onCreateView
 * reads the channel arguments and builds the carousel header, the optional second-level channel
 * chips and the follow strip. conter then fetches page one, and setUpScrollView chooses the
 * article list, the TV grid or the live list. conter2 appends later pages and conterBy reloads the
 * list for a tapped chip. They share zxDate, the page counter i and the channel fields atag, mText
 * and mType, and the feed callbacks return early, before touching the lists, once onDestroyView
 * has cleared mFMActivity or the views. MyAdapter turns each row into one of six layouts, each
 * with navigation, follow and share actions.
 */
package com.lanteria.app.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AbsListView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.ContentActivity;
import com.lanteria.app.activity.NewWebActivity;
import com.lanteria.app.activity.ShopGoodsWebActivity;
import com.lanteria.app.activity.brvah.MyFansActivity;
import com.lanteria.app.activity.brvah.MyFollowActivity;
import com.lanteria.app.activity.infonew.ContentNewActivity;
import com.lanteria.app.activity.live.FullScreenLive02Activity;
import com.lanteria.app.activity.loginactivity.NewLoginActivity;
import com.lanteria.app.activity.video.VideoShowActivity;
import com.lanteria.app.adapter.GridTVAdapter;
import com.lanteria.app.adapter.HomepageAdapter;
import com.lanteria.app.adapter.ListLiveAdapter;
import com.lanteria.app.adapter.PaAdapter;
import com.lanteria.app.callback.DateCallBack;
import com.lanteria.app.callback.StatusCallBack;
import com.lanteria.app.moudel.Menu;
import com.lanteria.app.moudel.RequestParams;
import com.lanteria.app.moudel.Status;
import com.lanteria.app.moudel.ZXDate;
import com.lanteria.app.utils.DensityUtil;
import com.lanteria.app.utils.DeveloperUtils;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.InputUtil;
import com.lanteria.app.utils.OutputUtil;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.TimeFormatUtils;
import com.lanteria.app.v2.activity.PersonalDetailsActivity;
import com.lanteria.app.v2.callback.MyListCallBack;
import com.lanteria.app.v2.moudel.MyListInfo;
import com.lanteria.app.widget.CircleImageView;
import com.lanteria.app.widget.NoScrollGridView;
import com.lanteria.app.widget.jcplayer.JCVideoPlayer;
import com.liangfeizc.flowlayout.FlowLayout;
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
import java.io.Serializable;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import okhttp3.Call;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页服务器请求数据
 */
/**
 * Fragment whose list adapter builds and binds the rows of the feed:
 * articles, videos, video ads and live streams.
 */
public class XFragmentNew2 extends Fragment {
    private static final String TAG = "XFragment";
    /**
     * Matches the case 10 that MyAdapter.getView binds as a live row. getView and getItemViewType
     * switch on literal numbers rather than on these constants, so the two sets of values have to
     * be kept equal by hand.
     */
    private static final int TYPELIVE = 10;

    /**
     * View type numbers, equal to the values getItemViewType returns. TYPE1 0 is text only, TYPE2
     * 1 is one picture at 1100x550, TYPE3 2 is three pictures, TYPE11 3 is one picture at 530x320,
     * TYPEVIDEO 4 is the video player and TYPEVIDEOAD 5 is the video ad. getViewTypeCount reports
     * 6 to cover 0 through 5.
     */
    private static final int TYPE1 = 0;
    private static final int TYPE2 = 1;
    private static final int TYPE3 = 2;
    private static final int TYPEVIDEO = 4;// 视频
    private static final int TYPEVIDEOAD = 5;// 视频加广告
    private static final int TYPE11 = 3;// 单图

    private List<ImageView> data = null;
    private TextView tv_title;
    /**
     * Carousel page indicators, one per entry of imageUrl, built by creatTag. onPageSelected puts
     * page_indicator_0 on the current one and page_indicator_1 on all others, so the array length
     * must equal the image count.
     */
    private ImageView[] tag;
    /**
     * Carousel titles, filled in the same loop as imageUrl, so index k of both lists describes the
     * same slide. onPageSelected and init rely on that alignment, and init hides the carousel when
     * this list is empty.
     */
    private List<String> titles;
    private ViewPager vpCarousel;
    /**
     * Standalone block above the TV grid, shown only when the grid data has an odd count.
     * setTvAdapter binds the first row into it through mImgSmall1 and mTvSmall1 and removes that
     * row from the grid list.
     */
    private AutoLinearLayout mLinearSmarll1;
    private ImageView mImgSmall1;
    private TextView mTvSmall1;

    /**
     * First-level channel ID from the "id" argument, sent as Channel_one. conter and conterBy
     * overwrite it with "0" whenever intListStyle is not "0", and setLBT compares it with "0" to
     * pick a click handler.
     */
    protected String mText;

    private MyAdapter myAd;
    private LinearLayout ll_tag;

    /**
     * Host activity captured in onCreateView and set to null in onDestroyView. Network callbacks
     * compare it with null to drop responses that arrive after the view is gone, and most Intents,
     * resources and Glide loads go through it.
     */
    private FragmentActivity mFMActivity;

    /**
     * Only one of the three containers is meant to be visible at a time. setUpScrollView, conterBy
     * and conter2 switch between the article list, the scroll view holding the TV grid, and the
     * live list.
     */
    private PullToRefreshListView mListviewContent;
    private PullToRefreshScrollView mScrollTv;
    private PullToRefreshListView mListLive;


    /**
     * Carousel header. initLbt inflates it once per view and adds it as a header of
     * mListviewContent; rl, vpCarousel, ll_tag and tv_title are looked up inside it.
     */
    private View mViewLBT;
    private FrameLayout view_lbt;
    /**
     * Full-screen loading overlay with the spinning iv_loading, shown by showImageView() and
     * hidden by hintImageView(). onDestroyView does not clear these two references, so a late
     * callback can still hide them without a null check.
     */
    private AutoRelativeLayout rl_loading;
    private ImageView iv_loading;
    /**
     * Loading dialog, created on the first showDialog and reused after that; dismissDialog leaves
     * it alone while it is still null.
     */
    private Dialog mDialog;
    /**
     * Feed kind from the "type" argument, "0" when the argument is absent, null or the text
     * "null". The code tests for "-1" (follow strip and header offsets), "100" (local cache) and
     * "200" (no carousel). conter replaces it with intListStyle whenever that is not "0", and
     * later checks and requests see the replaced value.
     */
    private String mType;// XFragment是否是首页
    /**
     * Flow layout holding one chip per second-level channel. setLBT adds it as a list header only
     * when two has entries, and each chip's tag is its channel ID.
     */
    private FlowLayout ll;
    /**
     * Second-level channels from the "two" argument; setLBT builds the chips from it, and
     * setUpScrollView and the chip handlers look up a chip's channel here by ID.
     */
    private List<Menu.DataBean.ChannelTwoBean> two;
    /**
     * Rows of the current feed. conter and conterBy replace it with a response, and conter2
     * appends a response's rows to its list, except in the live style, where it replaces it.
     * MyAdapter and every item click handler index into zxDate.getData(), so it has to stay in
     * step with what the list shows.
     */
    private ZXDate zxDate;
    /**
     * Carousel response, kept so PaAdapter can reach the rows behind each slide; it is set on a
     * good response or, on the "100" feed, from the cache.
     */
    private ZXDate zxd;
    /**
     * Number of carousel images, recorded by setUpRecommedBanner when the pager adapter is set.
     */
    int mPicNumber = 0;
    /**
     * List style from the "intListStyle" argument. "10" shows the live list, "2" makes every
     * article row a video or video-ad row, and any value other than "0" makes conter request
     * Channel_one "0" with type set to this value. setLBT parses it as an int, and a non-numeric
     * value ends setLBT early.
     */
    private String intListStyle;

    /**
     * Carousel image URLs, rebuilt by setInit. The list survives onDestroyView, so initLbt on a
     * recreated view calls init() straight away instead of asking the server again.
     */
    private List<String> imageUrl;

    /**
     * Current carousel page. MyThread posts it to mHandler and then adds one, and onPageSelected
     * overwrites it with the page the user lands on, so automatic advance continues from there.
     */
    int p = 0;

    /**
     * Page index sent as CurrentIndex. A pull-down or a chip tap sets it back to 1, each pull-up
     * or reaching the last row adds one before conter2, and a failed conter2 takes the one back.
     * Checks of i == 1 decide whether the accumulated card, live or grid lists are emptied before
     * new rows are added.
     */
    private int i = 1;

    /**
     * True when there are no second-level channels to show, because the argument is missing or its
     * list is empty. It becomes false once two has at least one entry, and setLBT uses it to
     * choose between the plain click handlers and the chip strip.
     */
    private Boolean flag = true;

    /**
     * Selected second-level channel ID, sent as Channel_two by conter and conter2. It starts as
     * "0", a chip tap stores its tag here, and tapping the selected chip again or a "404" page
     * sets it to "".
     */
    private String atag = "0";
    /**
     * Title of the row being shared. Each share handler sets it before opening the board, and the
     * platform ShareAction built later reads it again.
     */
    private String mStrTitle = "";

    /**
     * Rows shown by ListLiveAdapter. setListLiveAdapter empties it on page 1 and appends to it on
     * later pages.
     */
    private ArrayList<ZXDate.DataBean> mLiveList = new ArrayList<>();

    private NoScrollGridView mGridTv;
    /**
     * Rows of the TV grid. setTvAdapter refills it from zxDate, minus the first row when the count
     * is odd, and conter2 appends later pages to it; MyAdapter.getCount also reads it.
     */
    private ArrayList<ZXDate.DataBean> mListGridTv = new ArrayList<>();


    private GridTVAdapter mAdapterGridTv;

    private ListLiveAdapter listLiveAdapter;

    private AutoLinearLayout emptyLayout;
    /**
     * Loop condition of MyThread. onDestroyView sets it to false, so the carousel thread stops at
     * its next check.
     */
    private boolean isStart = false;
    /**
     * Set to 0 when the follow-list request answers "404" and to 1 on the other answers. While it
     * is 0 and mType is "-1", the article requests send Member_ID "0" instead of the stored user
     * ID.
     */
    private int concernNum = 1;
    /**
     * When true, conter2 moves the list selection to the row just before the appended page. A
     * pull-up on the article list sets it to false.
     */
    private boolean flagLastItem = false;

    /**
     * Header holding the horizontal follow strip rvConcern and its background viewBg. It is
     * inflated once per view for logged-in users when mType is "-1", and mHandler message 2 adds
     * it as a header.
     */
    private View linearLayout;
    private View rl;
    /**
     * Carousel auto-advance thread. onDestroyView interrupts it and then drops the reference.
     */
    private MyThread t;

    /**
     * 切换轮播图，并加载关注头部
     */
    private Handler mHandler = new Handler() {
        // Message 1 carries a page number in obj and moves the carousel to it on the main thread.
        // Message 2 builds the follow strip the first time (header on both lists, horizontal
        // layout manager, ConcernAdapter) and reloads its data on every send, reading USER_ID
        // afresh each time. Senders must have inflated linearLayout and found rvConcern first,
        // because this code uses both without checking them.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (vpCarousel != null) {
                        int i = (int) msg.obj;
                        vpCarousel.setCurrentItem(i);
                    }

                    break;
                case 2:
                    // concernAdapter doubles as the already-built marker. Pull-down refreshes send
                    // message 2 again, and without this check the header would be added to the
                    // lists a second time. onDestroyView clears the adapter, so a new view gets
                    // its own header.
                    if (concernAdapter == null) {
                        AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        linearLayout.setLayoutParams(params);
                        //添加头部
                        mListviewContent.getRefreshableView().addHeaderView(linearLayout);
                        //添加头部
                        mListLive.getRefreshableView().addHeaderView(linearLayout);

                        //rv_concerns线性管理
                        Log.e(TAG, "onCreateView==mtype=mlist");
                        LinearLayoutManager layout = new LinearLayoutManager(getActivity().getApplicationContext());
                        layout.setOrientation(LinearLayoutManager.HORIZONTAL);
                        rvConcern.setLayoutManager(layout);
                        concernAdapter = new ConcernAdapter(R.layout.rv_item_xf_concern);
                        rvConcern.setAdapter(concernAdapter);
                    }
                    //重新获取数据
                    initDataConcern(SPUtils.getPrefString(getActivity().getApplicationContext(), "USER_ID", ""));
                    break;
            }
        }
    };
    /**
     * Adapter of the follow strip, created by mHandler message 2 and filled by initDataConcern.
     */
    private ConcernAdapter concernAdapter;
    private RecyclerView rvConcern;
    /**
     * Fragment-level reference to the last video-row holder that getView created or reused;
     * onPause only logs it.
     */
    private ViewHolderOne holderOne;
    /**
     * Background view inside the follow header; initDataConcern shows it together with the strip
     * and hides it when the strip is hidden.
     */
    private View viewBg;

    /**
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @return <P>
     * 方法用途： 创建View<BR>
     * 操作步骤： 加载网络数据，并做相应操作<BR>
     * <p>
     * </P>
     */
    @Override

    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Captured first, because showImageView, the adapters and setLBT all use it during this
        // method.
        mFMActivity = getActivity();

        Log.e(TAG, "onCreateView");
        View view = inflater.inflate(R.layout.fragment_x, null);

        // Arguments are expected here. mType and intListStyle are assigned only in this block, and
        // both are dereferenced later in this method and in setLBT, conter and setUpScrollView.
        if (getArguments() != null) {

            mText = getArguments().getString("id");

            intListStyle = getArguments().getString("intListStyle");

            // A missing key, a null value and the literal text "null" all fall back to mType "0".
            if (getArguments().containsKey("type") && getArguments().getString("type") != null && !"null".equals(getArguments().getString("type"))) {

                mType = getArguments().getString("type");
            } else {
                mType = "0";
            }
            Log.e("mType", "" + mType);


            two = getArguments().getParcelableArrayList("two");

            // flag ends false when two has any entries and true when the list is empty; apart from
            // that the loop only logs each channel. A missing list leaves flag at its previous
            // value, which is true for a new fragment.
            if (two != null) {
                if (two.size() != 0) {
                    for (int i = 0; i < two.size(); i++) {
                        flag = false;
                        Log.i(TAG, "onCreate: " + two.get(i).getChannel_Name() + " icon " + two.get(i).getChannel_icon());
                    }
                } else {
                    flag = true;
                }

                Log.i(TAG, "onCreate: 111");
            } else {
                Log.i(TAG, "onCreate: 2222");
            }
        }

        // onDestroyView sets myAd to null, so a recreated view builds a new adapter here while an
        // earlier one is kept for the same view.
        if (myAd == null) {
            myAd = new MyAdapter();
        }
        mListviewContent = (PullToRefreshListView) view.findViewById(R.id.pl);
        mScrollTv = (PullToRefreshScrollView) view.findViewById(R.id.scroll_tv);
        mListLive = (PullToRefreshListView) view.findViewById(R.id.list_live);
        mGridTv = (NoScrollGridView) view.findViewById(R.id.grid_tv);

        rl_loading = (AutoRelativeLayout) view.findViewById(R.id.rl_loading);
        iv_loading = (ImageView) view.findViewById(R.id.iv_loading);
        mLinearSmarll1 = (AutoLinearLayout) view.findViewById(R.id.linear_smarll_1);
        mImgSmall1 = (ImageView) view.findViewById(R.id.img_small_1);
        mTvSmall1 = (TextView) view.findViewById(R.id.tv_small_1);

        // The loading overlay stays up until a response, the local cache or setUpScrollView hides
        // it.
        showImageView();

        // The chip container is inflated for every view, even when setLBT later keeps it hidden
        // because there are no channels.
        ll = (FlowLayout) inflater.inflate(R.layout.liear, null, false);

        // Only logged-in users on the "-1" feed get the follow strip. Message 2 is handled after
        // onCreateView returns, so the strip's header is added after the carousel and chip headers
        // that setLBT adds below.
        if (mType.equals("-1") && !SPUtils.getPrefString(mFMActivity, "USER_ID", "").equals("")) {
            if (linearLayout == null) {
                //加载头部
                linearLayout = inflater.inflate(R.layout.xfragment_guanzhu_persons2, null, false);
                viewBg = linearLayout.findViewById(R.id.view);
                viewBg.setVisibility(View.GONE);
                //rv_concerns线性管理
                Log.e(TAG, "onCreateView==mtype=create");
                rvConcern = (RecyclerView) linearLayout.findViewById(R.id.rv_persons);
            }
            Log.e(TAG, "onCreateView==mtype");
            mHandler.sendEmptyMessage(2);
        }

        // 顶部下拉刷新
        mListviewContent.setMode(PullToRefreshBase.Mode.BOTH);
        // All three containers start with both pulls enabled. For the article list the scroll
        // listener below narrows this as soon as the list reports a scroll.
        mScrollTv.setMode(PullToRefreshBase.Mode.BOTH);
        mListLive.setMode(PullToRefreshBase.Mode.BOTH);

        emptyLayout = (AutoLinearLayout) inflater.inflate(R.layout.empty_view, null);

        // 底部上拉加载
        mListviewContent.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down restarts from page 1 through conter, which replaces zxDate. For
                // logged-in "-1" feeds it also reloads the follow strip through message 2,
                // inflating the header first if this view has none yet.
                i = 1;
                conter();

                if (mType.equals("-1") && !SPUtils.getPrefString(mFMActivity, "USER_ID", "").equals("")) {
                    if (linearLayout == null) {
                        //加载头部
                        linearLayout = inflater.inflate(R.layout.xfragment_guanzhu_persons2, null, false);
                        viewBg = linearLayout.findViewById(R.id.view);
                        viewBg.setVisibility(View.GONE);
                        //rv_concerns线性管理
                        Log.e(TAG, "onCreateView==mtype=create");
                        rvConcern = (RecyclerView) linearLayout.findViewById(R.id.rv_persons);

                    }
                    mHandler.sendEmptyMessage(2);
                }


            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The 100 px bottom padding holds space while the next page loads; both callbacks
                // of conter2 set it back to 0. i is advanced before the request, and a failed
                // request takes it back.
                mListviewContent.setPadding(0, 0, 0, 100);
                flagLastItem = false;
                i++;
                conter2();
            }
        });
        // 底部上拉加载
        mScrollTv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                i = 1;
                conter();

                if (mType.equals("-1") && !SPUtils.getPrefString(mFMActivity, "USER_ID", "").equals("")) {
                    if (linearLayout == null) {
                        //加载头部
                        linearLayout = inflater.inflate(R.layout.xfragment_guanzhu_persons2, null, false);
                        viewBg = linearLayout.findViewById(R.id.view);
                        viewBg.setVisibility(View.GONE);
                        //rv_concerns线性管理
                        Log.e(TAG, "onCreateView==mtype=create");
                        rvConcern = (RecyclerView) linearLayout.findViewById(R.id.rv_persons);

                    }
                    mHandler.sendEmptyMessage(2);
                }


            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The grid's pull-up uses the same page counter and the same conter2 as the
                // article list; conter2 then appends into the grid list while the grid is on
                // screen.
                i++;
                conter2();
            }
        });
        // 底部上拉加载
        mListLive.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The live list's pull-down runs the same restart as the other two containers, so
                // all three reset i to 1 and go through conter.
                i = 1;
                conter();

                if (mType.equals("-1") && !SPUtils.getPrefString(mFMActivity, "USER_ID", "").equals("")) {
                    if (linearLayout == null) {
                        //加载头部
                        linearLayout = inflater.inflate(R.layout.xfragment_guanzhu_persons2, null, false);
                        viewBg = linearLayout.findViewById(R.id.view);
                        viewBg.setVisibility(View.GONE);
                        //rv_concerns线性管理
                        Log.e(TAG, "onCreateView==mtype=create");
                        rvConcern = (RecyclerView) linearLayout.findViewById(R.id.rv_persons);

                    }
                    mHandler.sendEmptyMessage(2);
                }

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                i++;
                conter2();
            }
        });

        // Reaching the last row also loads the next page without a pull. This is how the article
        // list pages, since the scroll listener below leaves pull-up disabled on it.
        mListviewContent.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                i++;
                conter2();
            }
        });

        // setLBT adds the carousel and chip headers and the row click handlers. It needs ll,
        // mListviewContent and mListLive from above, and it runs before any adapter is set here.
        setLBT();

        mListviewContent.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // At the very top only pull-down is allowed; once scrolled, pulling is turned off
                // entirely. For example, firstVisibleItem 3 gives DISABLED, and firstVisibleItem 0
                // gives PULL_FROM_START, so pull-up never comes back on this list.
                if (firstVisibleItem == 0) {
                    mListviewContent.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    mListviewContent.setMode(PullToRefreshBase.Mode.DISABLED);
                }

            }
        });

        // Must run before the cache branch below, which fills mListHomepage and sets
        // mAdapterHomepage.
        setAdapters();

        // The "100" feed shows the last cached page at once. A cached zxDate then skips the
        // network, because the check below calls setUpScrollView instead of conter, and that call
        // writes the same page back to the cache.
        if (mType.equals("100")) {
            ZXDate zxdate = readFormLoacl("homedata.out" + Constants.GROUPID);
            if (zxdate != null) {
                zxDate = zxdate;
                // HOMEPAGE_LAYOUT "58" selects HomepageAdapter over mListHomepage. Any other
                // stored value, or "57" when nothing is stored, selects MyAdapter over zxDate.
                if (SPUtils.getPrefString(mFMActivity.getApplicationContext(), "HOMEPAGE_LAYOUT", "57").equals("58")){
                    if (this.i == 1){
                        mListHomepage.clear();
                    }
                    mListHomepage.addAll(zxdate.getData());
                    mListviewContent.setAdapter(mAdapterHomepage);
                }else {
                    mListviewContent.setAdapter(myAd);
                }

                mListviewContent.onRefreshComplete();
                mScrollTv.onRefreshComplete();
                hintImageView();
            }
        }
        // onDestroyView does not clear zxDate, so a view recreated after a page has loaded shows
        // that page again without a request.
        if (zxDate == null) {
            conter();
        } else {
            setUpScrollView();
        }
        return view;
    }

    /**
     * Chooses the container for the page just placed in zxDate and sets its adapter. An all-"9"
     * page goes to the TV grid, and so does an empty one, which getFlag also accepts; anything
     * else goes to the article list. intListStyle "10" then overrides both with the live list. The
     * "100" feed caches the page first.
     */
    private void setUpScrollView() {
        hintImageView();
        if (mType.equals("100")) {
            writeIntoLocal2(zxDate, "homedata.out" + Constants.GROUPID);
        }
        if (getFlag(zxDate.getData())) {
            mListviewContent.setVisibility(View.GONE);
            mScrollTv.setVisibility(View.VISIBLE);
            mListLive.setVisibility(View.GONE);
            setTvAdapter();
            // On a "404" answer the chip whose tag equals atag gets its unselected background back
            // when it has no icon, and atag is cleared, so the next request covers every channel.
            if (zxDate.getErrorCode().equals("404")) {
                for (int i = 0; i < ll.getChildCount(); i++) {

                    if (atag.equals(ll.getChildAt(i).getTag())) {

                        // ll has tagged children only when setLBT built chips from a non-empty
                        // two, so two is set whenever this loop runs. Matching the tag against two
                        // finds the channel behind the chip and whether it has an icon, since only
                        // chips without an icon carry a background.
                        for (int j = 0; j < two.size(); j++) {
                            if (ll.getChildAt(i).getTag().equals(two.get(j).getID())) {
                                if (two.get(j).getChannel_icon().equals("")) {
                                    ll.getChildAt(i).setBackgroundResource(R.drawable.shapre1_xfrag_head);

                                }
                            }
                        }

                        atag = "";

                    }

                }
            }
        } else {
            mScrollTv.setVisibility(View.GONE);
            mListviewContent.setVisibility(View.VISIBLE);
            // An exception while setting the adapter is printed and swallowed, which leaves the
            // list with whatever adapter it had before.
            try {
                if (SPUtils.getPrefString(mFMActivity.getApplicationContext(), "HOMEPAGE_LAYOUT", "57").equals("58")){
                    // this.i is the page counter rather than a loop index. Only page 1 empties the
                    // card list, so any later page is appended to it.
                    if (this.i == 1){
                        mListHomepage.clear();
                    }
                    mListHomepage.addAll(zxDate.getData());
                    mListviewContent.setAdapter(mAdapterHomepage);
                }else {
                    mListviewContent.setAdapter(myAd);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            mListLive.setVisibility(View.GONE);
        }
        // The live style wins over the choice above: both other containers are hidden and the rows
        // go to the live list.
        if (intListStyle.equals("10")) {
            mListviewContent.setVisibility(View.GONE);
            mScrollTv.setVisibility(View.GONE);
            mListLive.setVisibility(View.VISIBLE);
            setListLiveAdapter();
        }
    }

    /**
     * ID of the chip tapped last, or "" when none is selected. A tap on the same chip compares
     * equal to it and clears the filter.
     */
    private String prePosition = "";
    /**
     * Rows for HomepageAdapter, the adapter used when HOMEPAGE_LAYOUT is "58"; conter2 appends
     * each new page to it alongside zxDate.
     */
    private ArrayList<ZXDate.DataBean> mListHomepage;
    private HomepageAdapter mAdapterHomepage;

    /**
     * Creates a fresh card list and HomepageAdapter for every view, so rows from an earlier view
     * are not carried into the new one.
     */
    private void setAdapters() {
        mListHomepage = new ArrayList<>();
        mAdapterHomepage = new HomepageAdapter(mFMActivity, R.layout.grid_item_homepage, mListHomepage);
    }

    /**
     * @Title: showImageView
     * @Description: 显示加载动画
     */
    public void showImageView() {
        // 显示加载布局
        rl_loading.setVisibility(View.VISIBLE);
        // 加载动画
        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(mFMActivity, R.anim.tip);
        // 使用ImageView显示动画
        hyperspaceJumpAnimation.setInterpolator(new LinearInterpolator());
        iv_loading.startAnimation(hyperspaceJumpAnimation);
    }

    /**
     * @Title: hintImageView
     * @Description: 隐藏加载动画
     */
    public void hintImageView() {
        iv_loading.clearAnimation();
        rl_loading.setVisibility(View.GONE);
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.e("onPause = xfr=onStop", System.currentTimeMillis() + "");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e("周期", "onpause" + intListStyle);
        Log.e("周期", "onpause" + holderOne);
        Log.e("onPause = xfr", System.currentTimeMillis() + "");
        try {
            // Stops and releases any list video that is playing when the fragment leaves the
            // foreground; a failure is only printed.
            JCVideoPlayer.releaseAllVideos();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * @ClassName: XFragmentNew2.MyThread
     * @Description: 内部类,循环播放轮播图
     */
    class MyThread extends Thread {
        /**
         * Posts message 1 with the current page to mHandler while isStart holds, so the ViewPager
         * is moved on the main thread rather than on this one. After each five-second sleep p
         * grows by one, giving pages p, p+1, p+2 and so on. An interrupt during the sleep is
         * caught inside the loop, after which isStart is read again.
         */
        @Override
        public void run() {
            try {
                super.run();
                while (isStart) {
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = (p);
                    mHandler.sendMessage(msg);// 通知主线程
                    try {
                        Thread.sleep(5000);// 停顿5秒
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    p++;
                }
            } catch (Exception e) {

            }

        }
    }

    /**
     * 视频的类
     */
    class ViewHolderOne {
        /**
         * Views of a video-player row, type 4. ivLoading is the spinner shown while a follow or
         * unfollow request for this row runs.
         */
        private CircleImageView ivAvatar;
        private LinearLayout llUser;
        private JCVideoPlayer videoPlayer;
        private LinearLayout llTitle;
        private TextView tvTitle;
        private LinearLayout llDuration;
        private TextView tvDuration;
        private TextView tvWatchCount;
        private TextView tvAuthor;
        private TextView tvVideoFollow;
        private TextView tvCommentCount;
        private ImageView ivVideoShare;
        private LinearLayout llIconFollow;
        private LinearLayout llCommentCount;
        private ImageView ivIconFollow;
        private ImageView ivLoading;
    }

	/**
	 * Adds the list headers and the row click handler for this feed. Unless mType is "200",
	 * initLbt adds the carousel header. Without second-level channels the chip strip stays hidden
	 * and one of several handlers is chosen by mText, intListStyle, mType and the login state;
	 * with channels the chip strip becomes another header. Each handler turns the ListView
	 * position into an index in zxDate by removing the header positions ahead of the rows.
	 */
	private void setLBT() {
		try {
			int listStyle = 0;
			if (intListStyle != null && !intListStyle.equals("")) {
				// A non-numeric intListStyle throws NumberFormatException here. The catch at the
				// end then skips the rest of setLBT, including the carousel and every click
				// handler.
				listStyle = Integer.valueOf(intListStyle);
			}
			mType.equals("200");
			if (!"200".equals(mType)) {
				initLbt();
			}

			if (flag) {

				ll.setVisibility(View.GONE);
				// This branch covers the default channel with the default list style; mText and
				// intListStyle must both be set, since equals is called on them directly.
				if (mText.equals("0") && intListStyle.equals("0")) {
					if (mType.equals("-1")) {
						if (!mType.equals("200") && listStyle <= 0) {
							mListviewContent.setOnItemClickListener(new OnItemClickListener() {

								@Override
								public void onItemClick(AdapterView<?> parent,
										View view, int position, long rowId) {
									// The ListView position counts header positions. A logged-out
									// user has two of them ahead of the rows, so tapping the first
									// row gives position 2 and zxposition 0.
									int zxposition = position;
									zxposition = zxposition - 2;
									Log.e("zxposition ====22", "" + zxposition);
									String uid = SPUtils.getPrefString(
											mFMActivity, "USER_ID", "");
									if (uid.equals("")) {
										// Int_type "3" opens ShopGoodsWebActivity with the row's
										// title, ID and Url_app. Int_type "2" with Bit_show_pic
										// "True" opens VideoShowActivity with the ID, mType and
										// the row itself, and "9" opens ContentActivity. Any other
										// row opens ContentNewActivity. Every click handler in
										// this method checks in this same order.
										if (zxDate.getData().get(zxposition)
												.getInt_type().equals("3")) {
											startActivity(new Intent(
													mFMActivity,
													ShopGoodsWebActivity.class)
													.putExtra(
															"WEB_TITLE",
															zxDate.getData()
																	.get(zxposition)
																	.getTitle())
													.putExtra(
															"AD_ARTICLE_ID",
															zxDate.getData()
																	.get(zxposition)
																	.getID())
													.putExtra(
															"GOODS_SHOP_URL",
															zxDate.getData()
																	.get(zxposition)
																	.getUrl_app()));

										} else if (zxDate.getData()
												.get(zxposition).getInt_type()
												.equals("2")
												&& zxDate.getData()
														.get(zxposition)
														.getBit_show_pic()
														.equals("True")) {
											startActivity(new Intent(
													mFMActivity,
													VideoShowActivity.class)
													.putExtra(
															"ID",
															zxDate.getData()
																	.get(zxposition)
																	.getID())
													.putExtra("mType", mType)
													.putExtra(
															"zxDate",
															(Serializable) zxDate
																	.getData()
																	.get(zxposition)));
										} else if (zxDate.getData()
												.get(zxposition).getInt_type()
												.equals("9")) {
											startActivity(new Intent(
													mFMActivity,
													ContentActivity.class)
													.putExtra(
															"id",
															zxDate.getData()
																	.get(zxposition)
																	.getID()));
										} else {

											ContentNewActivity.startContentNewActivity(
													mFMActivity,
													zxDate.getData()
															.get(zxposition)
															.getID());
										}

									} else {
										// The login state is read again on each click. A logged-in
										// user has one more header position, the follow strip, so
										// three positions are removed and position 3 maps to row
										// 0.
										zxposition = position;
										zxposition = zxposition - 3;
										Log.e("zxposition ====2", "" + zxposition);

										if (zxDate.getData().get(zxposition)
												.getInt_type().equals("3")) {
											startActivity(new Intent(
													mFMActivity,
													ShopGoodsWebActivity.class)
													.putExtra(
															"WEB_TITLE",
															zxDate.getData()
																	.get(zxposition)
																	.getTitle())
													.putExtra(
															"AD_ARTICLE_ID",
															zxDate.getData()
																	.get(zxposition)
																	.getID())
													.putExtra(
															"GOODS_SHOP_URL",
															zxDate.getData()
																	.get(zxposition)
																	.getUrl_app()));

										} else if (zxDate.getData()
												.get(zxposition).getInt_type()
												.equals("2")
												&& zxDate.getData()
														.get(zxposition)
														.getBit_show_pic()
														.equals("True")) {
											startActivity(new Intent(
													mFMActivity,
													VideoShowActivity.class)
													.putExtra(
															"ID",
															zxDate.getData()
																	.get(zxposition)
																	.getID())
													.putExtra("mType", mType)
													.putExtra(
															"zxDate",
															(Serializable) zxDate
																	.getData()
																	.get(zxposition)));
										} else if (zxDate.getData()
												.get(zxposition).getInt_type()
												.equals("9")) {
											startActivity(new Intent(
													mFMActivity,
													ContentActivity.class)
													.putExtra(
															"id",
															zxDate.getData()
																	.get(zxposition)
																	.getID()));
										} else {
											ContentNewActivity.startContentNewActivity(
													mFMActivity,
													zxDate.getData()
															.get(zxposition)
															.getID());
										}
									}
								}
							});
						} else {
							mListviewContent
									.setOnItemClickListener(new OnItemClickListener() {

										@Override
										public void onItemClick(
												AdapterView<?> parent, View view,
												int position, long rowId) {
											// Serves the "-1" feed when the list style is above 0.
											// It removes a single header position, so position 1
											// maps to zxDate row 0.
											int zxposition = position;
											zxposition = zxposition - 1;
											Log.e("zxposition ====1", ""
													+ zxposition);
											if (zxDate.getData()
													.get(zxposition)
													.getInt_type()
													.equals("3")) {
												startActivity(new Intent(
														mFMActivity,
														ShopGoodsWebActivity.class)
														.putExtra(
																"WEB_TITLE",
																zxDate.getData()
																		.get(zxposition)
																		.getTitle())
														.putExtra(
																"AD_ARTICLE_ID",
																zxDate.getData()
																		.get(zxposition)
																		.getID())
														.putExtra(
																"GOODS_SHOP_URL",
																zxDate.getData()
																		.get(zxposition)
																		.getUrl_app()));

											} else if (zxDate
													.getData()
													.get(zxposition)
													.getInt_type()
													.equals("2")
													&& zxDate
															.getData()
															.get(zxposition)
															.getBit_show_pic()
															.equals("True")) {

												startActivity(new Intent(
														mFMActivity,
														VideoShowActivity.class)
														.putExtra(
																"ID",
																zxDate.getData()
																		.get(zxposition)
																		.getID())
														.putExtra("mType",
																mType)
														.putExtra(
																"zxDate",
																(Serializable) zxDate
																		.getData()
																		.get(zxposition)));
											} else if (zxDate.getData()
													.get(zxposition)
													.getInt_type().equals("9")) {
												startActivity(new Intent(
														mFMActivity,
														ContentActivity.class)
														.putExtra(
																"id",
																zxDate.getData()
																		.get(zxposition)
																		.getID()));
											} else {

												ContentNewActivity.startContentNewActivity(
														mFMActivity,
														zxDate.getData()
																.get(zxposition)
																.getID());
											}
										}
									});
						}

					} else {
						mListviewContent
								.setOnItemClickListener(new OnItemClickListener() {

									@Override
									public void onItemClick(
											AdapterView<?> parent, View view,
											int position, long rowId) {
										// Default channel and list style "0" with any mType other
										// than "-1": two header positions come before the rows, so
										// position 2 is row 0.
										int zxposition = position;
										zxposition = zxposition - 2;
										Log.e("zxposition ====3", ""
												+ zxposition);
										if (zxDate.getData().get(zxposition)
												.getInt_type().equals("3")) {
											startActivity(new Intent(
													mFMActivity,
													ShopGoodsWebActivity.class)
													.putExtra(
															"WEB_TITLE",
															zxDate.getData()
																	.get(zxposition)
																	.getTitle())
													.putExtra(
															"AD_ARTICLE_ID",
															zxDate.getData()
																	.get(zxposition)
																	.getID())
													.putExtra(
															"GOODS_SHOP_URL",
															zxDate.getData()
																	.get(zxposition)
																	.getUrl_app()));

										} else if (zxDate.getData()
												.get(zxposition).getInt_type()
												.equals("2")
												&& zxDate.getData()
														.get(zxposition)
														.getBit_show_pic()
														.equals("True")) {

											startActivity(new Intent(
													mFMActivity,
													VideoShowActivity.class)
													.putExtra(
															"ID",
															zxDate.getData()
																	.get(zxposition)
																	.getID())
													.putExtra("mType", mType)
													.putExtra(
															"zxDate",
															(Serializable) zxDate
																	.getData()
																	.get(zxposition)));
										} else if (zxDate.getData()
												.get(zxposition).getInt_type()
												.equals("9")) {
											startActivity(new Intent(
													mFMActivity,
													ContentActivity.class)
													.putExtra(
															"id",
															zxDate.getData()
																	.get(zxposition)
																	.getID()));
										} else {
											ContentNewActivity
													.startContentNewActivity(
															mFMActivity,
															zxDate.getData()
																	.get(zxposition)
																	.getID());
										}
									}
								});

					}
				} else if (mType.equals("200")) {
					// initLbt was skipped for "200", so no carousel header exists and only one
					// position is removed. setData stores the parsed style and returns the
					// listener itself, so it can be passed straight to setOnItemClickListener; the
					// style is only logged.
					mListviewContent
							.setOnItemClickListener(new OnItemClickListener() {

								private int listStyleValue;

								public OnItemClickListener setData(int style) {
									listStyleValue = style;
									return this;
								}

								@Override
								public void onItemClick(AdapterView<?> parent,
										View view, int position, long rowId) {
									int zxposition = position;
									zxposition = zxposition - 1;
									Log.e("zxposition ====4",
											zxDate.getData().get(zxposition)
													.getID()
													+ " a="
													+ listStyleValue
													+ " type"
													+ mType);
									if (zxDate.getData().get(zxposition)
											.getInt_type().equals("3")) {
										startActivity(new Intent(mFMActivity,
												ShopGoodsWebActivity.class)
												.putExtra(
														"WEB_TITLE",
														zxDate.getData()
																.get(zxposition)
																.getTitle())
												.putExtra(
														"AD_ARTICLE_ID",
														zxDate.getData()
																.get(zxposition)
																.getID())
												.putExtra(
														"GOODS_SHOP_URL",
														zxDate.getData()
																.get(zxposition)
																.getUrl_app()));

									} else if (zxDate.getData()
											.get(zxposition).getInt_type()
											.equals("2")
											&& zxDate.getData()
													.get(zxposition)
													.getBit_show_pic()
													.equals("True")) {

										startActivity(new Intent(mFMActivity,
												VideoShowActivity.class)
												.putExtra(
														"ID",
														zxDate.getData()
																.get(zxposition)
																.getID())
												.putExtra("mType", mType)
												.putExtra(
														"zxDate",
														(Serializable) zxDate
																.getData()
																.get(zxposition)));
									} else if (zxDate.getData()
											.get(zxposition).getInt_type()
											.equals("9")) {
										startActivity(new Intent(mFMActivity,
												ContentActivity.class).putExtra(
												"id",
												zxDate.getData()
														.get(zxposition)
														.getID()));
									} else {
										ContentNewActivity
												.startContentNewActivity(
														mFMActivity,
														zxDate.getData()
																.get(zxposition)
																.getID());
									}
								}
							}.setData(listStyle));
				} else {
					mListviewContent
							.setOnItemClickListener(new OnItemClickListener() {

								private int listStyleValue;

								public OnItemClickListener setData(int style) {
									listStyleValue = style;
									return this;
								}

								@Override
								public void onItemClick(AdapterView<?> parent,
										View view, int position, long rowId) {
									// Every other feed without chips has two header positions
									// ahead of the rows, so position 2 maps to row 0.
									int zxposition = position;
									zxposition = zxposition - 2;
									Log.e("zxposition ====5", ""
											+ zxposition + " a="
											+ listStyleValue
											+ " type"
											+ mType);
									if (zxDate.getData().get(zxposition)
											.getInt_type().equals("3")) {
										startActivity(new Intent(mFMActivity,
												ShopGoodsWebActivity.class)
												.putExtra(
														"WEB_TITLE",
														zxDate.getData()
																.get(zxposition)
																.getTitle())
												.putExtra(
														"AD_ARTICLE_ID",
														zxDate.getData()
																.get(zxposition)
																.getID())
												.putExtra(
														"GOODS_SHOP_URL",
														zxDate.getData()
																.get(zxposition)
																.getUrl_app()));

									} else if (zxDate.getData()
											.get(zxposition).getInt_type()
											.equals("2")
											&& zxDate.getData()
													.get(zxposition)
													.getBit_show_pic()
													.equals("True")) {

										startActivity(new Intent(mFMActivity,
												VideoShowActivity.class)
												.putExtra(
														"zxDate",
														(Serializable) zxDate
																.getData()
																.get(zxposition))
												.putExtra("mType", mType)
												.putExtra(
														"ID",
														zxDate.getData()
																.get(zxposition)
																.getID()));
									} else if (zxDate.getData()
											.get(zxposition).getInt_type()
											.equals("9")) {
										startActivity(new Intent(mFMActivity,
												ContentActivity.class).putExtra(
												"id",
												zxDate.getData()
														.get(zxposition)
														.getID()));
									} else {
										ContentNewActivity
												.startContentNewActivity(
														mFMActivity,
														zxDate.getData()
																.get(zxposition)
																.getID());
									}

								}

							}.setData(listStyle));

				}
			} else {
				// Here two has channels, so the rows follow the carousel and the chip strip. The
				// non-"200", style-0 handler removes three positions and the other removes two.
				// Both catch any exception, so a tap whose index falls outside zxDate is only
				// logged.
				if (two.size() > 0) {
					if (!mType.equals("200") && listStyle <= 0) {
						mListviewContent
								.setOnItemClickListener(new OnItemClickListener() {

									@Override
									public void onItemClick(
											AdapterView<?> parent, View view,
											int position, long rowId) {
										try {
											int zxposition = position;
											zxposition = zxposition - 3;
											Log.e("zxposition ====7", ""
													+ zxposition);
											Log.e("角标", "" + position);
											if (zxDate.getData()
													.get(zxposition)
													.getInt_type()
													.equals("3")) {
												startActivity(new Intent(
														mFMActivity,
														ShopGoodsWebActivity.class)
														.putExtra(
																"WEB_TITLE",
																zxDate.getData()
																		.get(zxposition)
																		.getTitle())
														.putExtra(
																"AD_ARTICLE_ID",
																zxDate.getData()
																		.get(zxposition)
																		.getID())
														.putExtra(
																"GOODS_SHOP_URL",
																zxDate.getData()
																		.get(zxposition)
																		.getUrl_app()));

											} else if (zxDate
													.getData()
													.get(zxposition)
													.getInt_type()
													.equals("2")
													&& zxDate
															.getData()
															.get(zxposition)
															.getBit_show_pic()
															.equals("True")) {

												startActivity(new Intent(
														mFMActivity,
														VideoShowActivity.class)
														.putExtra(
																"ID",
																zxDate.getData()
																		.get(zxposition)
																		.getID())
														.putExtra("mType",
																mType)
														.putExtra(
																"zxDate",
																(Serializable) zxDate
																		.getData()
																		.get(zxposition)));
											} else if (zxDate.getData()
													.get(zxposition)
													.getInt_type().equals("9")) {
												startActivity(new Intent(
														mFMActivity,
														ContentActivity.class)
														.putExtra(
																"id",
																zxDate.getData()
																		.get(zxposition)
																		.getID()));
											} else {
												ContentNewActivity
														.startContentNewActivity(
																mFMActivity,
																zxDate.getData()
																		.get(zxposition)
																		.getID());
											}
										} catch (Exception e) {
											e.printStackTrace();
											Log.e("tag", "已经崩溃了");
										}
									}
								});
					} else {
						mListviewContent
								.setOnItemClickListener(new OnItemClickListener() {

									@Override
									public void onItemClick(
											AdapterView<?> parent, View view,
											int position, long rowId) {
										try {
											int zxposition = position;
											zxposition = zxposition - 2;
											Log.e("zxposition ====6", ""
													+ zxposition);
											if (zxDate.getData()
													.get(zxposition)
													.getInt_type()
													.equals("3")) {
												startActivity(new Intent(
														mFMActivity,
														ShopGoodsWebActivity.class)
														.putExtra(
																"WEB_TITLE",
																zxDate.getData()
																		.get(zxposition)
																		.getTitle())
														.putExtra(
																"AD_ARTICLE_ID",
																zxDate.getData()
																		.get(zxposition)
																		.getID())
														.putExtra(
																"GOODS_SHOP_URL",
																zxDate.getData()
																		.get(zxposition)
																		.getUrl_app()));

											} else if (zxDate
													.getData()
													.get(zxposition)
													.getInt_type()
													.equals("2")
													&& zxDate
															.getData()
															.get(zxposition)
															.getBit_show_pic()
															.equals("True")) {

												startActivity(new Intent(
														mFMActivity,
														VideoShowActivity.class)
														.putExtra(
																"ID",
																zxDate.getData()
																		.get(zxposition)
																		.getID())
														.putExtra("mType",
																mType)
														.putExtra(
																"zxDate",
																(Serializable) zxDate
																		.getData()
																		.get(zxposition)));
											} else if (zxDate.getData()
													.get(zxposition)
													.getInt_type().equals("9")) {
												startActivity(new Intent(
														mFMActivity,
														ContentActivity.class)
														.putExtra(
																"id",
																zxDate.getData()
																		.get(zxposition)
																		.getID()));
											} else {
												ContentNewActivity
														.startContentNewActivity(
																mFMActivity,
																zxDate.getData()
																		.get(zxposition)
																		.getID());
											}
										} catch (Exception e) {
											e.printStackTrace();
											Log.e("tag", "已经崩溃了");
										}
									}
								});

					}
				} else {
					// No header positions are removed here, so the position indexes zxDate
					// directly.
					mListviewContent
							.setOnItemClickListener(new OnItemClickListener() {

								@Override
								public void onItemClick(AdapterView<?> parent,
										View view, int position, long rowId) {
									Log.e("zxposition ====8", ""
											+ position);
									if (zxDate.getData().get(position).getInt_type()
											.equals("3")) {
										startActivity(new Intent(mFMActivity,
												ShopGoodsWebActivity.class)
												.putExtra(
														"WEB_TITLE",
														zxDate.getData()
																.get(position)
																.getTitle())
												.putExtra(
														"AD_ARTICLE_ID",
														zxDate.getData()
																.get(position)
																.getID())
												.putExtra(
														"GOODS_SHOP_URL",
														zxDate.getData()
																.get(position)
																.getUrl_app()));

									} else if (zxDate.getData().get(position)
											.getInt_type().equals("2")
											&& zxDate.getData().get(position)
													.getBit_show_pic()
													.equals("True")) {

										startActivity(new Intent(mFMActivity,
												VideoShowActivity.class)
												.putExtra(
														"ID",
														zxDate.getData()
																.get(position)
																.getID())
												.putExtra("mType", mType)
												.putExtra(
														"zxDate",
														(Serializable) zxDate
																.getData()
																.get(position)));
									} else if (zxDate.getData()
											.get(position).getInt_type()
											.equals("9")) {
										startActivity(new Intent(mFMActivity,
												ContentActivity.class).putExtra(
												"id",
												zxDate.getData().get(position)
														.getID()));
									} else {
										ContentNewActivity
												.startContentNewActivity(
														mFMActivity,
														zxDate.getData()
																.get(position)
																.getID());

									}
								}
							});
				}

				// The chip strip takes the full width and its content height and becomes a header
				// of both the article list and the live list.
				AbsListView.LayoutParams params = new AbsListView.LayoutParams(
						AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
				ll.setLayoutParams(params);

				ll.setVisibility(View.VISIBLE);
				mListviewContent.getRefreshableView().addHeaderView(ll);
				mListLive.getRefreshableView().addHeaderView(ll);
				// One TextView per channel, tagged with the channel ID that the click handler and
				// setUpScrollView match against two. A chip with an icon gets the icon above its
				// text and is cut to one line of at most 4 ems. A chip without an icon is drawn on
				// the shapre1_xfrag_head background instead, which marks it unselected.
				for (int i = 0; i < two.size(); i++) {
					final TextView textView = new TextView(mFMActivity);
					Log.e("oncreate=====", two.get(i).getChannel_icon() + "");
					if (!two.get(i).getChannel_icon().equals("")) {
						// The bounds are set to the drawable's minimum width and height, because
						// setCompoundDrawables draws with the bounds it is given; the icon then
						// sits above the chip text once Glide delivers it.
						SimpleTarget target = new SimpleTarget<Drawable>() {
							
							@Override
							public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
								Drawable drawable = resource;
								drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
								textView.setCompoundDrawables(null, drawable, null, null);
							}
						};

						Glide.with(getActivity())
								.load(two.get(i).getChannel_icon())
								.into(target);
					}
					textView.setText(two.get(i).getChannel_Name());
					textView.setTag(two.get(i).getID());
					textView.setPadding(20, 12, 20, 12);
					// getDimension already returns pixels, so the size is applied in
					// COMPLEX_UNIT_PX to keep it from being scaled a second time.
					textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						getResources().getDimension(R.dimen.sp_12));
					if (!two.get(i).getChannel_icon().equals("")) {
						textView.setMaxEms(4);// 单行显示，超出部分省略
						textView.setSingleLine(true);
						textView.setEllipsize(TextUtils.TruncateAt.END);
						
						textView.setCompoundDrawablePadding(4);
					} else {
						textView.setBackgroundResource(R.drawable.shapre1_xfrag_head);
					}
					textView.setGravity(Gravity.CENTER);
					LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					params1.setMargins(22, 20, 5, 10);
					// mPosition freezes the loop index for the click listener, which needs this
					// chip's channel in two to know whether it has an icon.
					final int mPosition = i;
					textView.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// A first tap on a chip filters by its channel through conterBy, and a
							// second tap on the same chip clears the filter and reloads through
							// conter. For example, tapping chip "12" sends Channel_two "12" and
							// stores prePosition "12"; tapping it again sends Channel_two "" and
							// resets prePosition to "".
							atag = textView.getTag().toString();//当前点击的频道id

							// 本次点击的和上次点击的一样
							if (prePosition.equals(atag)) {
								XFragmentNew2.this.i = 1;//点击之后页数定义到第一页
								showImageView();

								// Both lists stay hidden while the overlay spins. conterBy's
								// response shows the article list again, and conter's response
								// goes through setUpScrollView.
								mListviewContent.setVisibility(View.GONE);
								mListLive.setVisibility(View.GONE);
								atag = "";//为了显示所有频道文章
								conter();
								prePosition = "";
								if (two.get(mPosition).getChannel_icon()
										.equals("")) {
									textView.setBackgroundResource(R.drawable.shapre1_xfrag_head);
								}
								return;
							}
							XFragmentNew2.this.i = 1;
							showImageView();
							mListviewContent.setVisibility(View.GONE);
							mListLive.setVisibility(View.GONE);

							// 遍历所有频道项，恢复无图标项的背景
							for (int i = 0; i < ll.getChildCount(); i++) {
								for (int j = 0; j < two.size(); j++) {
									if (ll.getChildAt(i).getTag()
											.equals(two.get(j).getID())) {
										if (two.get(j).getChannel_icon().equals("")) {
											ll.getChildAt(i)
													.setBackgroundResource(R.drawable.shapre1_xfrag_head);// 将其背景恢复
										}
									}
								}
							}
							// 设置当前点击项的背景
							if (two.get(mPosition).getChannel_icon().equals("")) {
								textView.setBackgroundResource(R.drawable.shapre_xfrag_head);
							}
							// 记录当前点击id
							prePosition = atag;
							// The tag is passed rather than atag, though both hold the same
							// channel ID at this point.
							conterBy(textView.getTag());

						}
					});
					ll.addView(textView, params1);
				}
			}
		} catch (NumberFormatException e) {
			// Either exception ends the setup at the point where it was thrown; the headers and
			// listeners added before it stay in place.
			e.printStackTrace();
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
	}

    /**
     * 视频广告的viewholder
     */
    class ViewHolderTwo {
        /**
         * Views of a video-ad row, type 5: the cover inside frameLayout that opens the ad page,
         * the author bar, the follow and share controls, and ivLoading for follow requests.
         */
        private TextView tvTitle;
        private LinearLayout llTitle;
        private FrameLayout frameLayout;
        private ImageView ivVideoAd;
        private LinearLayout llUser;
        private TextView tvAuthor;
        private TextView tvVideoFollow;
        private TextView tvCommentCount;
        private ImageView ivAvatar;
        private ImageView ivVideoShare;
        private ImageView ivIconFollow;
        private LinearLayout llCommentCount;
        private LinearLayout llIconFollow;
        private ImageView ivLoading;
    }

    /**
     * Adds the carousel header to the article list and fills it. With no image URLs kept, the
     * carousel starts hidden and setInit asks the server; otherwise init() reuses imageUrl and
     * titles at once. mViewLBT is inflated only while it is null, which means once per view, since
     * onDestroyView clears it.
     */
    private void initLbt() {
        AbsListView.LayoutParams params =
                new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                        AbsListView.LayoutParams.WRAP_CONTENT);
        if (mViewLBT == null) {
            mViewLBT = LayoutInflater.from(mFMActivity)
                    .inflate(R.layout.item_la, null);
        }
        mViewLBT.setLayoutParams(params);
        rl = mViewLBT.findViewById(R.id.rl);
        vpCarousel = (ViewPager) mViewLBT.findViewById(R.id.vp);
        ll_tag = (LinearLayout) mViewLBT.findViewById(R.id.ll_tag);
        tv_title = (TextView) mViewLBT.findViewById(R.id.tv_title);
        mListviewContent.getRefreshableView().addHeaderView(mViewLBT);
        if (imageUrl == null || imageUrl.size() == 0) {
            rl.setVisibility(View.GONE);
            vpCarousel.setVisibility(View.GONE);
            setInit();
        } else {
            init();
        }
    }


    /**
     * The EventBus registration here is matched by the unregister in onDestroy, not in
     * onDestroyView, so events keep arriving while no view exists; onEventMainThread touches no
     * views.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("XFragment", "onCreate");
        EventBus.getDefault().register(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.e("XFragment", "onViewCreated");
    }

    /***
     *    获取文章，
     */
    private void conterBy(Object tex) {
        // Reloads the list for the chip whose tag is tex, asking for page i, which the caller set
        // to 1, with Channel_two = tex. The response replaces zxDate completely and goes to the
        // article list without passing through setUpScrollView.
        Log.i("XFragment", "conter: " + mText);
        String atag = tex.toString();
        Log.i("XFragment", "conter: " + atag);
        Log.i("XFragment", "conter: " + intListStyle);
        Log.i("XFragment", "conter: " + mType);


        // This is the same override as in conter: any list style other than "0" asks for
        // Channel_one "0". Unlike conter, mType is left unchanged here.
        if (!intListStyle.equals("0")) {
            mText = "0";
        }

        RequestParams params = new RequestParams(mFMActivity);
        params.put("OP", "GetArticleList");
        //一级id
        params.put("Channel_one", mText);
        //type -1 标题new  文章 10直播 9 视频
        params.put("type", mType);
        //二级id
        params.put("Channel_two", atag);
        //用户id
        if (concernNum == 0 && mType.equals("-1")) {
            params.put("Member_ID", "0");
        } else {
            params.put("Member_ID", SPUtils.getPrefString(getActivity().getApplicationContext(), "USER_ID", "") + "");
        }

        //页大小
        params.put("PageSize", "21");
        //当前页码
        params.put("CurrentIndex", i + "");

        //数据请求
        OkHttpUtils.post().params(params).url(Constants.LIVEZX).build().execute(new DateCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The overlay and the dialog are hidden before the mFMActivity check. That works
                // after onDestroyView because neither reference is cleared there, while the lists
                // are, so they are touched only after the check.
                hintImageView();
                //关闭加载
                dismissDialog();
                Log.i("XFragment", "onError: 错误数据" + e);
                if (mFMActivity == null) return;
                //停止加载Listview加载
                mListviewContent.onRefreshComplete();
                mScrollTv.onRefreshComplete();
            }

            @Override
            public void onResponse(ZXDate response, int id) {
                Log.i("XFragment", "conter:   par " + params);
                if (mFMActivity == null) return;
                //关闭加载
                dismissDialog();
                //图片加载消失
                hintImageView();
                // A null response keeps the previous zxDate and adapter and only stops the refresh
                // indicators.
                if (response != null) {
                    zxDate = response;
                    mListviewContent.setVisibility(View.VISIBLE);
                    if (SPUtils.getPrefString(mFMActivity.getApplicationContext(), "HOMEPAGE_LAYOUT", "57")
                            .equals("58")) {
                        // Chip taps set i to 1, so the card list is emptied before this page is
                        // added to it.
                        if (i == 1) {
                            mListHomepage.clear();
                        }
                        mListHomepage.addAll(response.getData());
                        mListviewContent.setAdapter(mAdapterHomepage);
                    } else {
                        mListviewContent.setAdapter(myAd);
                    }

                    //停止加载Listview加载
                    mListviewContent.onRefreshComplete();
                    mScrollTv.onRefreshComplete();

                    Log.e("数据", "conterBy" + zxDate.getData().toString());

                    // two is set here, because chips, the only callers of conterBy, exist only
                    // when setLBT built them from a non-empty two.
                    Log.e("shuju === ", two.size() + "  " + params);

                    if (zxDate.getErrorCode().equals("404")) {
                        mListviewContent.setVisibility(View.VISIBLE);
                    }
                } else {
                    //停止加载Listview加载
                    mListviewContent.onRefreshComplete();
                    mScrollTv.onRefreshComplete();
                }
            }
        });
    }


    /**
     * 获取文章数据
     */
    private void conter() {
        // Requests the first page for the current channel and hands it to setUpScrollView. With a
        // list style other than "0", Channel_one and Channel_two become "0" and mType takes the
        // style's value for good, so later checks of mType against "-1", "100" or "200" see the
        // style instead. No CurrentIndex is sent.
        String tex = atag.toString();
        if (!intListStyle.equals("0")) {
            mText = "0";
            mType = intListStyle;
            tex = "0";
        }
        // The literal text "null" can reach mType from intListStyle above, so it is mapped to "0"
        // once more.
        if (mType.equals("null")) {
            mType = "0";
        }
        RequestParams params = new RequestParams(mFMActivity);
        params.put("OP", "GetArticleList");
        //一级id
        params.put("Channel_one", mText);
        params.put("type", mType);
        if (concernNum == 0 && mType.equals("-1")) {
            params.put("Member_ID", "0");
        } else {
            params.put("Member_ID", SPUtils.getPrefString(getActivity().getApplicationContext(), "USER_ID", "") + "");
        }
        //二级id
        params.put("Channel_two", tex);
        //页大小
        params.put("PageSize", "21");
        //数据请求
        OkHttpUtils.post().params(params).url(Constants.LIVEZX).build().execute(new DateCallBack() {
            //请求错误
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("下拉", "..." + e.getMessage());
                // This callback can run after onDestroyView, so each list is checked for null
                // before it is used.
                if (mListviewContent != null)
                    //停止加载Listview加载
                    mListviewContent.onRefreshComplete();
                if (mScrollTv != null)
                    mScrollTv.onRefreshComplete();
                hintImageView();
            }

            //请求成功
            @Override
            public void onResponse(ZXDate response, int id) {
                Log.e("下拉===", "response" + (response == null ? null : response.getData()) + " pa " + params);
                // After onDestroyView the response is dropped. Otherwise all three indicators stop
                // before any container changes.
                if (mFMActivity == null) return;
                //停止加载Listview加载
                mListviewContent.onRefreshComplete();
                mScrollTv.onRefreshComplete();
                mListLive.onRefreshComplete();
                //图片加载消失
                hintImageView();
                if (response != null) {
                    zxDate = response;
                    //加载轮播图
                    setUpScrollView();
                }


            }
        });

    }

    /**
     * 设置直播适配器
     */
    private void setListLiveAdapter() {
        // Merges zxDate into the live list: page 1 replaces the rows and later pages append. The
        // adapter is created and attached once per view, because onDestroyView clears it, and
        // after that it is only notified. For example, page 1 with 21 rows followed by page 2 with
        // 21 rows leaves 42 rows.
        if (mFMActivity == null) return;

        if (i == 1)
            mLiveList.clear();
        mLiveList.addAll(zxDate.getData());

        if (listLiveAdapter == null) {
            listLiveAdapter = new ListLiveAdapter(mFMActivity.getApplicationContext(),
                    mLiveList, R.layout.list_item_live);
            mListLive.setAdapter(listLiveAdapter);
        } else {
            listLiveAdapter.notifyDataSetChanged();
        }
    }


    /**
     * 设置电视直播
     */
    private void setTvAdapter() {

        // Builds the TV grid from zxDate. An even count goes straight into the grid; an odd count
        // moves the first row into the standalone block above it, so the grid still receives an
        // even number. For example, 7 rows give one standalone item and 6 grid cells. A new
        // GridTVAdapter is created on every call.
        mListGridTv.clear();
        mListGridTv.addAll(zxDate.getData());

        if (mFMActivity == null) return;
        mAdapterGridTv = new GridTVAdapter(mFMActivity, mListGridTv, R.layout.grid_item_tv);

        if (zxDate.getData().size() % 2 == 0) {
            mLinearSmarll1.setVisibility(View.GONE);
            mGridTv.setAdapter(mAdapterGridTv);
        } else {
            mLinearSmarll1.setVisibility(View.VISIBLE);
            // Only the first row is bound inside this loop. Its picture URL is cut at the first
            // "&" and given a 530x320 size.
            for (int i = 0; i < zxDate.getData().size(); i++) {
                if (i == 0) {
                    String imgUrl = zxDate.getData().get(0).getPicUrl();
                    GlideUtils.loadPic(mFMActivity, getVideoImg(imgUrl) + "&width=530&height=320", mImgSmall1);
                    mTvSmall1.setText("" + zxDate.getData().get(0).getTitle());
                    mImgSmall1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.e("zxposition ==?", "0");
                            // Tapping the standalone picture opens ContentActivity for Int_type
                            // "9" and ContentNewActivity for any other type, the same split as the
                            // list handlers minus the shop and video cases.
                            if (zxDate.getData().get(0).getInt_type().equals("9")) {
                                startActivity(new Intent(mFMActivity, ContentActivity.class)
                                        .putExtra("id", zxDate.getData().get(0).getID() + ""));
                            } else {
                                ContentNewActivity.startContentNewActivity(mFMActivity,
                                        zxDate.getData().get(0).getID());
                            }
                        }
                    });
                }
            }
            // The row shown in the standalone block is removed from the grid list, so it does not
            // appear twice.
            mListGridTv.remove(0);

            mGridTv.setAdapter(mAdapterGridTv);
        }

    }


    /**
     * 缓存数据
     */
    private void writeIntoLocal2(ZXDate zxdate, String file) {
        // Serializes the page under the given file name. Any failure is printed and ignored, so
        // caching never interrupts the caller.
        try {
            new OutputUtil<ZXDate>().writeObjectIntoLocal(mFMActivity, file, zxdate);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 读取缓存ZXDATE对象
     */
    private ZXDate readFormLoacl(String file) {
        // Returns null when the file is missing or cannot be read back as a ZXDate, and callers
        // treat that as no cache.
        ZXDate zxdate = null;
        try {
            zxdate = (ZXDate) new InputUtil<ZXDate>().readObjectFromLocal(mFMActivity, file);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return zxdate;
    }

    /**
     * Loads page i, which callers have just advanced, with the same channel and member parameters
     * as conter plus CurrentIndex and PageSize 21. It merges the result into the container on
     * screen: TV grid, live list or article list.
     */
    private void conter2() {//mText 栏目id  type 类型 Channel_two 副频道id
        Log.i("XFragment", "onResponse: 调用");
        Log.i("XFragment", "conter: " + mText);
        //语言判断，结果未使用
        if (mFMActivity != null) {
            mFMActivity.getResources().getConfiguration().locale.getCountry().equals("CN");
        }
        RequestParams params = new RequestParams(mFMActivity);
        params.put("OP", "GetArticleList");
        //一级id
        params.put("Channel_one", mText);
        params.put("type", mType);

        //二级id
        params.put("Channel_two", atag.toString());
        //用户id
        if (concernNum == 0 && mType.equals("-1")) {
            params.put("Member_ID", "0");
        } else {
            params.put("Member_ID", SPUtils.getPrefString(getActivity().getApplicationContext(), "USER_ID", "") + "");
        }

        //当前页码
        params.put("CurrentIndex", i + "");
        //页大小
        params.put("PageSize", "21");
        OkHttpUtils.post().params(params).url(Constants.LIVEZX).build().execute(new DateCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The failed page is asked for again by the next request.
                --i;
                if (mFMActivity == null) return;
                // Resetting the layout params and the padding undoes the 100 px bottom padding
                // that the pull-up added.
                AutoRelativeLayout.LayoutParams layoutParams = new AutoRelativeLayout.LayoutParams(
                        AutoRelativeLayout.LayoutParams.MATCH_PARENT, AutoRelativeLayout.LayoutParams.MATCH_PARENT);
                layoutParams.setMargins(0, 0, 0, 0);
                mListviewContent.setLayoutParams(layoutParams);
                mListviewContent.setPadding(0, 0, 0, 0);
                Log.i("XFragment", "onResponse: 失败");
                mListviewContent.onRefreshComplete();
                mScrollTv.onRefreshComplete();
                mListLive.onRefreshComplete();
            }

            @Override
            public void onResponse(ZXDate response, int id) {

                Log.e("=====", "" + params);

                if (mFMActivity == null) return;

                mListLive.onRefreshComplete();
                mListviewContent.onRefreshComplete();
                mScrollTv.onRefreshComplete();
                mListviewContent.setPadding(0, 0, 0, 0);
                //获取数据 不为空
                if (response != null) {
                    // Only ErrorCode "200" adds rows. A "200" answer with null data returns after
                    // the indicators have already stopped.
                    if (response.getErrorCode().equals("200")) {
                        if (response.getData() == null) {
                            return;
                        }
                        //-------------加载电视数据--------------------------
                        // While the grid is shown (setUpScrollView hid the article list for an
                        // all-"9" page, outside the live style), pages append into the grid list,
                        // which setTvAdapter built. A chip's page shows in the article list
                        // whatever its types.
                        if (!intListStyle.equals("10") && mListviewContent.getVisibility() != View.VISIBLE) {
                            //加载电视数据
                            mScrollTv.setVisibility(View.VISIBLE);
                            mListLive.setVisibility(View.GONE);
                            mListviewContent.setVisibility(View.GONE);
                            for (int i = 0; i < response.getData().size(); i++) {
                                mListGridTv.add(response.getData().get(i));
                            }
                            mAdapterGridTv.notifyDataSetChanged();

                            //----------加载直播--------------------------
                        } else if (intListStyle.equals("10")) {
                            // The live style replaces zxDate with the new page; setListLiveAdapter
                            // then sees i above 1 and appends the page to mLiveList.
                            zxDate = response;
                            //直播加载后也置为不可见
                            mListviewContent.setVisibility(View.GONE);
                            mScrollTv.setVisibility(View.GONE);
                            mListLive.setVisibility(View.VISIBLE);
                            //设置直播Adapter
                            setListLiveAdapter();
                            //----------加载文章--------------------------
                        } else {
                            mScrollTv.setVisibility(View.GONE);
                            mListviewContent.setVisibility(View.VISIBLE);
                            // zxDate is null only when no earlier page has arrived, and then there
                            // is nothing to append to.
                            if (zxDate == null) return;
                            //设置上拉后ListView最后可见条目
                            int lastPos = 0;

                            // lastPos is taken from the row count before the append. With 21 rows
                            // already shown, a visible carousel gives 19 and a hidden one gives
                            // 18.
                            if (vpCarousel != null && vpCarousel.getVisibility() != View.GONE) {
                                lastPos = zxDate.getData().size() - 2;
                            } else {
                                lastPos = zxDate.getData().size() - 3;
                            }

                            //往zxData中添加新的数据
                            zxDate.getData().addAll(response.getData());

                            // MyAdapter reads zxDate directly, so the append above is enough and
                            // notifyDataSetChanged redraws the list. The card layout keeps its own
                            // list, which receives the same rows here. With no activity left, the
                            // list style "57" is assumed.
                            String layout = mFMActivity != null ?
                                    SPUtils.getPrefString(mFMActivity, "HOMEPAGE_LAYOUT", "57") : "57";
                            //58卡片式,57列表式
                            if (layout.equals("58")) {
                                if (i == 1) {
                                    mListHomepage.clear();
                                }
                                mListHomepage.addAll(response.getData());
                                mAdapterHomepage.notifyDataSetChanged();
                            } else {
                                //动态添加Item
                                myAd.notifyDataSetChanged();
                            }
                            //设置listview定位
                            if (flagLastItem) {
                                ((ListView) mListviewContent.getRefreshableView()).setSelection(lastPos);
                            }
                        }
                    } else {//下拉无数据
                        Log.i("XFragment", "onResponse: 数据");
                        mListviewContent.onRefreshComplete();
                        mScrollTv.onRefreshComplete();
                    }
                } else {
                    mListviewContent.onRefreshComplete();
                    mScrollTv.onRefreshComplete();
                    mListLive.onRefreshComplete();
                }
                mListviewContent.setPadding(0, 0, 0, 0);
            }
        });
    }

    /**
     * 判断条目是否全部是视频
     */
    private boolean getFlag(List<ZXDate.DataBean> listData) {
        // Returns true when every row has Int_type "9". An empty list also gives true, because the
        // loop finds nothing to reject, and setUpScrollView then shows the TV grid. For the types
        // "9", "9", "2" it returns false at the third row.
        for (int i = 0; i < listData.size(); i++) {
            if (!listData.get(i).getInt_type().equals("9")) {
                return false;
            }
        }
        return true;
    }


    /**
     * 判断当前列表样式是否是直播
     */
    private boolean getType(List<ZXDate.DataBean> listData) {
        // Depends only on intListStyle, where "10" means the live list.
        if (intListStyle.equals("10")) {
            return true;
        }
        return false;
    }

    /**
     * 分离图片地址的参数
     */
    private String getVideoImg(String url) {
        // Keeps the text before the first "&", so size parameters can be appended again:
        // "a.jpg?id=1&width=10" gives "a.jpg?id=1". A URL without "&" comes back whole, and an
        // empty string comes back empty.
        return url.split("\\&")[0];
    }





    /**
     * 分享
     */
    private void reportShare(String id) {
        // Tells the server, through OP Article_Share, that the stored user shared the article with
        // this ID. Both callbacks are empty, so nothing on screen reflects the result.
        RequestParams Params = new RequestParams(mFMActivity);
        Params.put("OP", "Article_Share");
        Params.put("Articel_ID", id);
        Params.put("Member_Id", SPUtils.getPrefString(mFMActivity, "USER_ID", ""));
        OkHttpUtils.post().params(Params).url(Constants.LIVEZX).build().execute(new StatusCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(Status response, int id) {
            }
        });
    }

    /**
     * 关注
     */
    private void connectGZ(String idFriend, final ViewHolderTwo holder) {
        // Follows the row's author for a logged-in user and spins the row's spinner during the
        // request; a logged-out call does nothing. On ErrorCode "200" the label changes to the
        // followed text and the plus icon is hidden, so the next tap on the control reads the new
        // label and goes to connectQXGZ.
        if (!SPUtils.getPrefString(mFMActivity, "USER_ID", "").equals("")) {
            showImageView(holder.ivLoading);
            RequestParams Params = new RequestParams(mFMActivity);
            Params.put("OP", "AddAttention");
            Params.put("Member_ID", SPUtils.getPrefString(mFMActivity, "USER_ID", ""));
            Params.put("Member_ID_Friend", idFriend);
            Params.put("Name", SPUtils.getPrefString(mFMActivity, "username", ""));
            OkHttpUtils.post().params(Params).url(Constants.LIVEURL).build().execute(new StatusCallBack() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    hideImageView(holder.ivLoading);
                }

                @Override
                public void onResponse(Status response, int id) {
                    hideImageView(holder.ivLoading);
                    if (response != null) {
                        if (response.getErrorCode().equals("200")) {
                            holder.tvVideoFollow.setText("已关注");
                            holder.ivIconFollow.setVisibility(View.GONE);
                        }
                    }
                }
            });
        }
    }

    /**
     * 直播类
     */
    private class ViewHolderLive {
        /**
         * Views of a live row: the cover and title, the live or replay marker, the viewer count,
         * the author's avatar and name, the follow and share controls, and ivLoading for follow
         * requests.
         */
        private ImageView ivLiveShare;
        private ImageView ivLiveIconFollow;
        private LinearLayout llLiveFollow;
        private ImageView ivLiveAvatar;
        private RelativeLayout rlMain;
        private ImageView ivLiveCover;
        private TextView tvLiveTitle;
        private TextView tvLiveIcon;
        private TextView tvLivePerNum;
        private TextView tvLiveAuthor;
        private TextView tvLiveFollow;
        private ImageView ivLoading;
    }

    /**
     * 关注
     */
    private void connectGZ(String uid, final ViewHolderOne holderOne) {
        // The same AddAttention request as the ViewHolderTwo overload, sending the stored user ID,
        // the author's ID and the stored username. Only the holder whose label and icon change is
        // different.
        String USERID = SPUtils.getPrefString(mFMActivity, "USER_ID", "");
        if (!USERID.equals("")) {
            showImageView(holderOne.ivLoading);
            RequestParams params = new RequestParams(mFMActivity);
            params.put("OP", "AddAttention");
            params.put("Member_ID", SPUtils.getPrefString(mFMActivity,
                    "USER_ID", ""));
            params.put("Member_ID_Friend", uid);
            params.put("Name", SPUtils.getPrefString(mFMActivity,
                    "username", ""));
            OkHttpUtils.post().params(params).url(Constants.LIVEURL).build()
                    .execute(new StatusCallBack() {

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            hideImageView(holderOne.ivLoading);
                        }

                        @Override
                        public void onResponse(Status response, int id) {
                            hideImageView(holderOne.ivLoading);
                            if (response != null
                                    && response.getErrorCode().equals("200")) {
                                holderOne.tvVideoFollow.setText("已关注");
                                holderOne.ivIconFollow.setVisibility(View.GONE);
                            }
                        }
                    });
        }
    }

    /**
     * 关注
     */
    private void connectGZ(String uid, final ViewHolderLive holderOne) {
        // Live-row version of the follow request; on success it changes tvLiveFollow and
        // ivLiveIconFollow instead.
        String USERID = SPUtils.getPrefString(mFMActivity, "USER_ID", "");
        if (!USERID.equals("")) {
            showImageView(holderOne.ivLoading);
            RequestParams params = new RequestParams(mFMActivity);
            params.put("OP", "AddAttention");
            params.put("Member_ID", SPUtils.getPrefString(mFMActivity,
                    "USER_ID", ""));
            params.put("Member_ID_Friend", uid);
            params.put("Name", SPUtils.getPrefString(mFMActivity,
                    "username", ""));
            OkHttpUtils.post().params(params).url(Constants.LIVEURL).build()
                    .execute(new StatusCallBack() {

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            hideImageView(holderOne.ivLoading);
                        }

                        @Override
                        public void onResponse(Status response, int id) {
                            hideImageView(holderOne.ivLoading);
                            if (response != null
                                    && response.getErrorCode().equals("200")) {
                                holderOne.tvLiveFollow.setText("已关注");
                                holderOne.ivLiveIconFollow.setVisibility(View.GONE);
                            }
                        }
                    });
        }
    }

    /**
     * 取消关注
     */
    private void connectQXGZ(String uid, final ViewHolderOne holderOne) {
        // Unfollows the row's author with DelAttention, the stored user ID and the friend ID.
        // Unlike connectGZ, a logged-out call opens the login screen. On "200" the label returns
        // to the unfollowed text and the icon reappears, while other answers only hide the
        // spinner.
        String USER_ID = SPUtils.getPrefString(mFMActivity, "USER_ID", "");
        if (!USER_ID.equals("")) {
            showImageView(holderOne.ivLoading);
            try {
                RequestParams params = new RequestParams(mFMActivity);
                params.put("OP", "DelAttention");
                params.put("Member_ID", USER_ID);
                params.put("Member_ID_Friend", uid);
                OkHttpUtils.post().params(params).url(Constants.LIVEURL).build()
                        .execute(new StatusCallBack() {

                            @Override
                            public void onError(Call call, Exception e, int id) {
                                hideImageView(holderOne.ivLoading);
                            }

                            @Override
                            public void onResponse(Status response, int id) {
                                hideImageView(holderOne.ivLoading);
                                if (response != null && response.getErrorCode().equals("200")) {
                                    holderOne.tvVideoFollow.setText("关注");
                                    holderOne.ivIconFollow.setVisibility(View.VISIBLE);
                                }
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            startActivity(new Intent(mFMActivity, NewLoginActivity.class));
        }
    }

    /**
     * 取消关注
     */
    private void connectQXGZ(String uid, final ViewHolderLive holderOne) {
        // Live-row version of the unfollow request; it rewrites tvLiveFollow and shows
        // ivLiveIconFollow again on success.
        String USER_ID = SPUtils.getPrefString(mFMActivity, "USER_ID", "");
        if (!USER_ID.equals("")) {
            showImageView(holderOne.ivLoading);
            try {
                RequestParams params = new RequestParams(mFMActivity);
                params.put("OP", "DelAttention");
                params.put("Member_ID", USER_ID);
                params.put("Member_ID_Friend", uid);
                OkHttpUtils.post().params(params).url(Constants.LIVEURL).build()
                        .execute(new StatusCallBack() {

                            @Override
                            public void onError(Call call, Exception e, int id) {
                                hideImageView(holderOne.ivLoading);
                            }

                            @Override
                            public void onResponse(Status response, int id) {
                                hideImageView(holderOne.ivLoading);
                                if (response != null && response.getErrorCode().equals("200")) {
                                    holderOne.tvLiveFollow.setText("关注");
                                    holderOne.ivLiveIconFollow.setVisibility(View.VISIBLE);
                                }
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            startActivity(new Intent(mFMActivity, NewLoginActivity.class));
        }
    }

    /**
     * 取消关注
     */
    private void connectQXGZ(String uid, final ViewHolderTwo holderOne) {
        // Video-ad row version of the unfollow request; here the response handler catches its own
        // exceptions.
        String USER_ID = SPUtils.getPrefString(mFMActivity, "USER_ID", "");
        if (!USER_ID.equals("")) {
            showImageView(holderOne.ivLoading);
            RequestParams params = new RequestParams(mFMActivity);
            params.put("OP", "DelAttention");
            params.put("Member_ID", USER_ID);
            params.put("Member_ID_Friend", uid);
            OkHttpUtils.post().params(params).url(Constants.LIVEURL).build()
                    .execute(new StatusCallBack() {

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            hideImageView(holderOne.ivLoading);
                        }

                        @Override
                        public void onResponse(Status response, int id) {
                            hideImageView(holderOne.ivLoading);
                            try {
                                if (response != null && response.getErrorCode().equals("200")) {
                                    holderOne.tvVideoFollow.setText("关注");
                                    holderOne.ivIconFollow.setVisibility(View.VISIBLE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } else {
            startActivity(new Intent(mFMActivity, NewLoginActivity.class));
        }
    }

    /**
     * Row-level twin of showImageView(): it shows the given spinner and starts the same tip
     * animation on it. hideImageView has to be called on the same view to stop the animation.
     */
    public void showImageView(ImageView ivLoading) {
        ivLoading.setVisibility(View.VISIBLE);
        Animation anim = AnimationUtils.loadAnimation(mFMActivity, R.anim.tip);
        anim.setInterpolator(new LinearInterpolator());// 设置插值器
        ivLoading.startAnimation(anim);// 开始动画
    }

    public void hideImageView(ImageView ivLoading) {
        ivLoading.clearAnimation();
        ivLoading.setVisibility(View.GONE);
    }

    private void showDialog() {
        // The dialog is built once and reused for every later show.
        if (mDialog == null) {
            mDialog = DeveloperUtils.createLoadingDialog(mFMActivity, "正在加载,请稍候");
        }
        mDialog.show();
    }

    private void dismissDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    /**
     * Receives int events posted to the EventBus and shows them as a toast on the main thread.
     * mFMActivity is null after onDestroyView, so the toast takes the fragment's context.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Integer mCur) {
        Toast.makeText(getContext(), mCur + "", Toast.LENGTH_SHORT).show();
    }
    /**
     * Adds one indicator ImageView per carousel image to ll_tag. The first is marked with
     * page_indicator_0 and the rest with page_indicator_1, which matches the position % count = 0
     * page that setUpRecommedBanner starts on. Each indicator gets 10 px padding, an 8 px bottom
     * margin and layout weight 16.
     */
    protected void creatTag() {
        ImageView tiv;
        tag = new ImageView[imageUrl.size()];
        for (int i = 0; i < imageUrl.size(); i++) {
            tiv = new ImageView(mFMActivity);
            tag[i] = tiv;
            if (i == 0) {
                tag[i].setImageDrawable(mFMActivity.getResources()
                        .getDrawable(R.drawable.page_indicator_0));
            } else {
                tag[i].setImageDrawable(mFMActivity.getResources()
                        .getDrawable(R.drawable.page_indicator_1));
            }
            tag[i].setPadding(10, 10, 10, 10);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 16);
            params.setMargins(0, 0, 0, 8);
            tag[i].setLayoutParams(params);
            ll_tag.addView(tag[i]);
        }
    }

    /**
     * 设置轮播图片
     */
    private void setInit() {
        // Requests the carousel list for this channel. The language is "zh" when the device
        // country is CN and "en" otherwise, and the "-1" feed adds IsBigPlantCommand "1". A good
        // answer is cached and turned into imageUrl and titles. A failure falls back to the cached
        // carousel on the "100" feed and hides the carousel on the others.
        Map<String, String> map = new HashMap<String, String>();
        map.put("OP", "GetArticleRecommendList");
        map.put("Account_ID", Constants.ACCOUNT_ID);
        map.put("user_Group_ID", Constants.GROUPID);
        map.put("lang", "" + (mFMActivity.getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        map.put("Channel_one", "" + mText);
        map.put("APPType", "android");
        map.put("PlantType", "1");
        if (mType.equals("-1")) {
            map.put("IsBigPlantCommand", "1");
        }
        OkHttpUtils.post().params(map).url(Constants.LIVEZX)
                .build().execute(new DateCallBack() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (mType.equals("100")) {
                            // The local zxd hides the field, so the field is assigned through
                            // XFragmentNew2.this before PaAdapter reads it in setUpRecommedBanner.
                            ZXDate zxd = readFormLoacl("lbt.out"+ Constants.GROUPID);
                            if (zxd != null) {
                                imageUrl = new ArrayList<String>();
                                titles = new ArrayList<String>();
                                XFragmentNew2.this.zxd = zxd;
                                Log.e("数据", "setInt2" + XFragmentNew2.this.zxd.getData().toString());
                                for (int i = 0; i < zxd.getData().size(); i++) {
                                    // Each row contributes its first "|"-separated picture, cut at
                                    // the first "&" and given a 750x420 size. A row whose first
                                    // picture is empty is skipped together with its title, which
                                    // keeps both lists aligned. For "p.jpg?k=1&w=3|q.jpg" the URL
                                    // becomes "p.jpg?k=1&width=750&height=420".
                                    if (!zxd.getData().get(i).getPicUrl().split("\\|")[0].equals("")) {
                                        String c = zxd.getData().get(i).getPicUrl().split("\\|")[0];
                                        String[] a = c.split("&");
                                        c = a[0] + "&width=750&height=420";
                                        imageUrl.add(c);
                                        titles.add(zxd.getData().get(i).getTitle());
                                    }
                                }
                                init();
                            }
                        } else {
                            // rl and vpCarousel are null after onDestroyView, so a failure that
                            // arrives late leaves them alone.
                            if(rl!=null) {
                                rl.setVisibility(View.GONE);
                            }
                            if (vpCarousel != null) {
                                vpCarousel.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onResponse(ZXDate response, int id) {

                        Log.e("TAGresponse", (response == null || response.getData() == null ? null : response.getData().size()) + "");

                        // A response counts only with ErrorCode "200" and at least one row.
                        // Anything else hides the carousel container and the pager; the previous
                        // imageUrl is kept.
                        if (response != null && response.getErrorCode().equals("200") && response.getData() != null && response.getData().size() > 0) {
                            writeIntoLocal2(response,"lbt.out" + Constants.GROUPID);
                            imageUrl = new ArrayList<String>();
                            titles = new ArrayList<String>();
                            zxd = response;
                            Log.e("数据", "setInt" + zxd.getData().toString());
                            for (int i = 0; i < response.getData().size(); i++) {
                                if (!response.getData().get(i).getPicUrl().split("\\|")[0].equals("")) {
                                    String c = response.getData().get(i).getPicUrl().split("\\|")[0];
                                    String[] a = c.split("&");
                                    c = a[0] + "&width=750&height=420";
                                    imageUrl.add(c);
                                    titles.add(response.getData().get(i).getTitle());
                                }
                            }
                            init();
                        }else {
                            if(rl!=null) {
                                rl.setVisibility(View.GONE);
                            }
                            if (vpCarousel != null) {
                                vpCarousel.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }

    /**
     * 设置轮播图
     */
    private void init() {
        // Shows or hides the carousel according to titles and then wires the pager. imageUrl and
        // titles must both be set first, as setInit does.
        if(rl!=null) {
            rl.setVisibility(titles.isEmpty() ? View.GONE : View.VISIBLE);
        }
        if (vpCarousel != null) {
            vpCarousel.setVisibility(titles.isEmpty() ? View.GONE : View.VISIBLE);
        }
        // The first title is shown before any page is selected; with no titles the carousel
        // stays hidden.
        if (titles.isEmpty()) {
            return;
        }
        tv_title.setText(titles.get(0));
        if (vpCarousel != null) {
            vpCarousel.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    try {
                        // The pager position grows without bound, so position % imageUrl.size()
                        // picks the slide. With 3 images, position 301 gives 1, which shows the
                        // second title and highlights the second indicator. p is updated so
                        // MyThread continues from the page the user chose.
                        p = position;
                        int newPosition = position % imageUrl.size();
                        if (mFMActivity == null) {
                            return;
                        }
                        // tag stays null until creatTag runs at the end of setUpRecommedBanner, so
                        // a page change before that point only updates p.
                        if (tag != null) {
                            for (int i = 0; i < tag.length; i++) {
                                if (i == newPosition) {
                                    tv_title.setText(titles.get(i));
                                    if (mFMActivity != null) {
                                        tag[i].setImageDrawable(mFMActivity.getResources()
                                                .getDrawable(R.drawable.page_indicator_0));
                                    }
                                } else {
                                    if (mFMActivity != null) {
                                        tag[i].setImageDrawable(mFMActivity.getResources()
                                                .getDrawable(R.drawable.page_indicator_1));
                                    }
                                }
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
        }
        data = new ArrayList<ImageView>();
        setUpRecommedBanner();

    }
    /**
     * 设置轮播图片信息
     */
    private void setUpRecommedBanner() {
        // Starts the pager at imageUrl.size() * 100, a multiple of the image count, so position %
        // size is 0 and the first title and indicator match the first slide; for 4 images that is
        // page 400. An exception is printed and leaves the carousel without indicators.
        if (vpCarousel == null || imageUrl.size() <= 0) {
            return;
        }
        try {
            mPicNumber = imageUrl.size();
            vpCarousel.setAdapter(new PaAdapter(imageUrl, mFMActivity, zxd, true));
            vpCarousel.setCurrentItem(imageUrl.size()*100);
            creatTag();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void upWatchNum(String id) {
        try {
            // Adds one view to the row with this ID through OP Update_int_hist. The video-ad row
            // calls it before opening its page, and the result is only logged.
            RequestParams params = new RequestParams(mFMActivity);
            params.put("OP", "Update_int_hist");
            params.put("ID", id);
            OkHttpUtils.post().params(params).url(Constants.LIVEZX).build().execute(
                    new StatusCallBack() {

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.e("点击量", "-->error");
                        }

                        @Override
                        public void onResponse(Status response, int id) {
                            Log.e("点击量", "-->onres");
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.e("XFragment", "onDetach");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the carousel loop, detaches the pager adapter and drops every view reference, the
        // adapters and mFMActivity, so callbacks that arrive later take their null-check exits.
        // Data such as zxDate, imageUrl, titles, i and atag stays, and the next onCreateView
        // builds on it.
        isStart = false;
        try {
            if (t!=null) {
                // Interrupting wakes the thread from its sleep. The interrupt is caught inside the
                // loop, which then reads isStart as false and ends.
                t.interrupt();
            }
        } catch (Exception e) {
            Log.e("XFragment Exception", "Exception:" + e);
        }
        try {
            if (vpCarousel!=null) {
                vpCarousel.setAdapter(null);
            }
        } catch (Exception e) {
            Log.e("XFragment Exception", "Exception:" + e);
        }
        try {
            mListviewContent = null;
            myAd = null;
            mDialog = null;
            ll = null;
            mViewLBT = null;
            rl = null;
            holderOne = null;
            mAdapterGridTv = null;
            listLiveAdapter = null;
            mScrollTv = null;
            mListLive = null;
            mGridTv = null;
            mLinearSmarll1 = null;
            mImgSmall1 = null;
            mTvSmall1 = null;
            vpCarousel = null;
            data = null;
            t = null;
            ll_tag = null;
            tag = null;
            mAdapterHomepage = null;
            mFMActivity = null;
            emptyLayout = null;
            concernAdapter = null;
            rvConcern = null;
            linearLayout = null;
            viewBg = null;
        } catch (Exception e) {
            Log.e("XFragment Exception", "Exception:" + e);
        }
        Log.e("XFragment", "onDestroyView");

    }

    @Override
    public void onDestroy() {
        // Unregistering before super mirrors the registration made in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        Log.e("XFragment", "onDestroy");
    }

    private void setLbtContent() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.tail_lbt_shop, null);
        view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view_lbt.addView(rvConcern);
    }

    /**
     * 获得屏幕宽度
     *
     */
    private int getScreenWrith() {
        // Returns the display width in pixels; ConcernAdapter divides it to size its cells.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        float density = dm.density;        // 屏幕密度（像素比例：0.75/1.0/1.5/2.0）
        int screenWidth = dm.widthPixels;   // 屏幕宽度（像素）
        int screenHeight = dm.heightPixels; // 屏幕高度（像素）
        return screenWidth;
    }

    /**
     * Adapter of the article list; it reads rows straight from zxDate, so conter2 only has to
     * append to that list and call notifyDataSetChanged. getItemViewType picks one of six layouts
     * from the row's pictures, flags and intListStyle, and getView binds each layout with its own
     * click, follow and share handlers.
     */
    class MyAdapter extends BaseAdapter {


        /**
         * Only logs when the adapter is collected.
         */
        @Override
        protected void finalize() throws Throwable {
            super.finalize();
            Log.e("XFragment", "finalize----------------");
        }


        @Override
        public int getItemViewType(int position) {

            // Picks the layout from the row's PicUrl after every "null|" is removed and the rest
            // is split on "|". Style "2" forces a video row (4) for Int_type "2" and a video-ad
            // row (5) for any other type. Otherwise no picture gives 0, Bit_show_pic "True" gives
            // 1, a single picture with "False" gives 3, three or four pictures give 2, and any
            // other shape gives 1. For example "null|a.jpg" with "False" gives 3, and "a|b" with
            // "False" gives 1.
            String strContent = zxDate.getData().get(position).getPicUrl();
            strContent = strContent.replace("null|", "");

            String[] arr = strContent.split("\\|");

            if (intListStyle.equals("2"))//采用谁的样式谁就赢了
            {
                if (zxDate.getData().get(position).getInt_type().equals("2")) {
                    return 4;
                } else {
                    return 5;
                }
            }
            if (strContent.equals("")) {
                return 0;
            } else if (arr.length > 0 && zxDate.getData().get(position).getBit_show_pic().equals("True")) {
                return 1;
            } else if (arr.length == 1) {

                if (zxDate.getData().get(position).getBit_show_pic().equals("False")) {
                    return 3;
                }
                return 1;
            } else if (arr.length == 3) {
                return 2;
            } else if (arr.length == 4) {
                return 2;
            }
            return 1;


        }

        @Override
        public int getCount() {
            // Reports zxDate's row count, or 0 before the first page. It reports a single row when
            // the TV grid's list starts with a type "9" row and holds only type "9" rows.
            if (zxDate != null) {

                if (mListGridTv.size() > 0 && mListGridTv.get(0).getInt_type().equals("9")) {
                    if (getFlag(mListGridTv)) {
                        return 1;
                    }
                }

                return zxDate.getData().size();
            } else {
                return 0;
            }

        }

        @Override
        public Object getItem(int position) {
            return zxDate.getData().get(position);
        }

        /**
         * Formats a duration in seconds as mm:ss below one hour and as hh:mm:ss from one hour on,
         * padding each part to two digits. 5 gives "00:05", 75 gives "01:15" and 3725 gives
         * "01:02:05". A duration of 100 hours or more prints its hours with three digits.
         */
        public String getTime(int time) {
            if (time < 10) {
                return "00:0" + time;
            } else if (time < 60) {
                return "00:" + time;
            } else if (time < 3600) {
                int a = time / 60;
                int b = time - a * 60;

                if (a < 10) {
                    if (b < 10) {
                        return "0" + a + ":0" + b;
                    } else {
                        return "0" + a + ":" + b;
                    }

                } else {
                    if (b < 10) {
                        return a + ":0" + b;
                    } else {
                        return a + ":" + b;
                    }
                }
            } else {
                int a = time / 3600;
                int b = time - a * 3600;
                int c = b / 60;
                int d = b - c * 60;

                if (a < 10) {
                    if (c < 10) {
                        if (d < 10) {
                            return "0" + a + ":0" + c + ":0" + d;
                        } else {
                            return "0" + a + ":0" + c + ":" + d;
                        }
                    } else {
                        if (d < 10) {
                            return "0" + a + ":" + c + ":0" + d;
                        } else {
                            return "0" + a + ":" + c + ":" + d;
                        }

                    }

                } else {
                    if (c < 10) {
                        if (d < 10) {
                            return a + ":0" + c + ":0" + d;
                        } else {
                            return a + ":0" + c + ":" + d;
                        }
                    } else {
                        if (d < 10) {
                            return a + ":" + c + ":0" + d;
                        } else {
                            return a + ":" + c + ":" + d;
                        }

                    }
                }
            }
        }
        @Override
        public int getViewTypeCount() {
            // Six view types, 0 through 5, matching getItemViewType. ListView keeps a separate
            // recycle pool for each type, which is what lets getView cast convertView's tag to the
            // holder of the same type.
            return 6;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // holderOne is the fragment field, not a local. It is reset for every row and ends up
            // holding the last video holder created or reused.
            holderOne = null;
            ViewHolder1 holder1;
            ViewHolder2 holder2;
            ViewHolder3 holder3;
            ViewHolder11 holder11;
            ViewHolderTwo holderTwo;
            ViewHolderLive holderLive;
            // A recycled convertView comes from a row of the same type, so the switch below either
            // inflates a new layout and stores its holder as the tag, or reads that holder back
            // from the tag.
            int type = getItemViewType(position);
            if (convertView == null) {
                holder1 = null;
                holder2 = null;
                holder3 = null;
                holder11 = null;
                holderTwo = null;
                holderLive = null;
                switch (type) {
                    case 0:
                        holder1 = new ViewHolder1();
                        convertView = LayoutInflater.from(mFMActivity).inflate(R.layout.item_pt, null);
                        holder1.tv_name = convertView.findViewById(R.id.tv_name);
                        holder1.tv_a = convertView.findViewById(R.id.tv_a);
                        holder1.tv_b = convertView.findViewById(R.id.tv_b);
                        holder1.tv_c = convertView.findViewById(R.id.tv_c);
                        holder1.tv_int_type = convertView.findViewById(R.id.tv_int_type);
                        holder1.view_temp = convertView.findViewById(R.id.view_temp);
                        convertView.setTag(holder1);
                        // Only the four article layouts pass through AutoUtils.autoSize; the
                        // video, ad and live layouts are used as they were inflated.
                        AutoUtils.autoSize(convertView);
                        break;
                    case 1:
                        holder2 = new ViewHolder2();
                        convertView = LayoutInflater.from(mFMActivity).inflate(R.layout.item_pt1, null);
                        holder2.tv_name = convertView.findViewById(R.id.tv_name);
                        holder2.iv_bg = convertView.findViewById(R.id.iv_bg);
                        holder2.tv_a = convertView.findViewById(R.id.tv_a);
                        holder2.tv_b = convertView.findViewById(R.id.tv_b);
                        holder2.tv_c = convertView.findViewById(R.id.tv_c);
                        holder2.tv_time = convertView.findViewById(R.id.tv_video_time);
                        holder2.tv_int_type = convertView.findViewById(R.id.tv_int_type);
                        holder2.view_temp = convertView.findViewById(R.id.view_temp);

                        holder2.ivVideo = convertView.findViewById(R.id.iv_video);
                        holder2.ll_videoBottom = convertView.findViewById(R.id.ll_videoBottom);
                        holder2.ll_type2Bottom = convertView.findViewById(R.id.ll_type2Bottom);
                        holder2.iv_avatar = convertView.findViewById(R.id.iv_avatar);
                        holder2.iv_video_share = convertView.findViewById(R.id.iv_video_share);
                        holder2.tv_author = convertView.findViewById(R.id.tv_author);
                        holder2.tv_see_count = convertView.findViewById(R.id.tv_see_count);


                        convertView.setTag(holder2);
                        AutoUtils.autoSize(convertView);
                        break;
                    case 2:
                        holder3 = new ViewHolder3();
                        convertView = LayoutInflater.from(mFMActivity).inflate(R.layout.item_pt3, null);
                        holder3.tv_name = convertView.findViewById(R.id.tv_name);
                        holder3.iv_bg1 = convertView.findViewById(R.id.iv_bg1);
                        holder3.iv_bg2 = convertView.findViewById(R.id.iv_bg2);
                        holder3.iv_bg3 = convertView.findViewById(R.id.iv_bg3);
                        holder3.tv_a = convertView.findViewById(R.id.tv_a);
                        holder3.tv_b = convertView.findViewById(R.id.tv_b);
                        holder3.tv_c = convertView.findViewById(R.id.tv_c);
                        holder3.tv_int_type = convertView.findViewById(R.id.tv_int_type);
                        holder3.view_temp = convertView.findViewById(R.id.view_temp);

                        convertView.setTag(holder3);
                        AutoUtils.autoSize(convertView);
                        break;
                    case 3:
                        holder11 = new ViewHolder11();
                        convertView = LayoutInflater.from(mFMActivity).inflate(R.layout.item_pt11, null);
                        holder11.tv_name = convertView.findViewById(R.id.tv_name);
                        holder11.iv_bg = convertView.findViewById(R.id.iv_bg);
                        holder11.tv_a = convertView.findViewById(R.id.tv_a);
                        holder11.tv_b = convertView.findViewById(R.id.tv_b);
                        holder11.tv_c = convertView.findViewById(R.id.tv_c);
                        holder11.tv_video_time = convertView.findViewById(R.id.tv_video_time);
                        holder11.tv_int_type = convertView.findViewById(R.id.tv_int_type);
                        holder11.view_temp = convertView.findViewById(R.id.view_temp);

                        convertView.setTag(holder11);
                        AutoUtils.autoSize(convertView);
                        break;
                    case 4:
                        holderOne = new ViewHolderOne();
                        convertView = LayoutInflater.from(mFMActivity).inflate(R.layout.item_video_list, null);
                        holderOne.llUser = convertView.findViewById(R.id.ll_user);
                        holderOne.videoPlayer = convertView.findViewById(R.id.video_player);
                        // The player's back button is hidden while the player sits inside a list
                        // row.
                        holderOne.videoPlayer.ivBack.setVisibility(View.GONE);
                        holderOne.llTitle = convertView.findViewById(R.id.ll_title);
                        holderOne.tvTitle = convertView.findViewById(R.id.tv_title);
                        holderOne.tvWatchCount = convertView.findViewById(R.id.tv_watch_count);
                        holderOne.llDuration = convertView.findViewById(R.id.ll_duration);
                        holderOne.tvDuration = convertView.findViewById(R.id.tv_duration);
                        holderOne.ivAvatar = convertView.findViewById(R.id.iv_avatar);
                        holderOne.tvAuthor = convertView.findViewById(R.id.tv_author);
                        holderOne.tvVideoFollow = convertView.findViewById(R.id.tv_video_follow);
                        holderOne.tvCommentCount = convertView.findViewById(R.id.tv_comment_count);
                        holderOne.ivVideoShare = convertView.findViewById(R.id.iv_video_share);
                        holderOne.llIconFollow = convertView.findViewById(R.id.ll_icon_follow);
                        holderOne.ivIconFollow = convertView.findViewById(R.id.iv_icon_follow);
                        holderOne.llCommentCount = convertView.findViewById(R.id.ll_comment_count);
                        holderOne.ivLoading = convertView.findViewById(R.id.iv_loading);
                        convertView.setTag(holderOne);
                        break;
                    case 5:
                        holderTwo = new ViewHolderTwo();
                        convertView = LayoutInflater.from(mFMActivity).inflate(R.layout.item_video_ad, null);
                        holderTwo.frameLayout = convertView.findViewById(R.id.fl_main);
                        holderTwo.ivVideoAd = convertView.findViewById(R.id.iv_ad_cover);
                        holderTwo.llTitle = convertView.findViewById(R.id.ll_title);
                        holderTwo.tvTitle = convertView.findViewById(R.id.tv_title);
                        holderTwo.llUser = convertView.findViewById(R.id.ll_user);
                        holderTwo.ivAvatar = convertView.findViewById(R.id.iv_avatar);
                        holderTwo.tvAuthor = convertView.findViewById(R.id.tv_author);
                        holderTwo.llIconFollow = convertView.findViewById(R.id.ll_icon_follow);
                        holderTwo.ivIconFollow = convertView.findViewById(R.id.iv_icon_follow);
                        holderTwo.tvVideoFollow = convertView.findViewById(R.id.tv_video_follow);
                        holderTwo.llCommentCount = convertView.findViewById(R.id.ll_comment_count);
                        holderTwo.tvCommentCount = convertView.findViewById(R.id.tv_comment_count);
                        holderTwo.ivVideoShare = convertView.findViewById(R.id.iv_video_share);
                        holderTwo.ivLoading = convertView.findViewById(R.id.iv_loading);
                        convertView.setTag(holderTwo);
                        break;
                    case 10:
                        holderLive = new ViewHolderLive();
                        convertView = LayoutInflater.from(mFMActivity).inflate(R.layout.list_item_live, null);
                        holderLive.rlMain = convertView.findViewById(R.id.rl_live_main);
                        holderLive.ivLiveCover = convertView.findViewById(R.id.iv_live_cover);
                        holderLive.tvLiveTitle = convertView.findViewById(R.id.tv_live_title);
                        holderLive.tvLiveIcon = convertView.findViewById(R.id.tv_live_icon);
                        holderLive.tvLivePerNum = convertView.findViewById(R.id.tv_live_per_num);
                        holderLive.ivLiveAvatar = convertView.findViewById(R.id.iv_live_avatar);
                        holderLive.tvLiveAuthor = convertView.findViewById(R.id.tv_live_author);
                        holderLive.llLiveFollow = convertView.findViewById(R.id.ll_live_follow);
                        holderLive.ivLiveIconFollow = convertView.findViewById(R.id.iv_live_icon_follow);
                        holderLive.ivLiveShare = convertView.findViewById(R.id.iv_live_share);
                        holderLive.tvLiveFollow = convertView.findViewById(R.id.tv_live_follow);
                        holderLive.ivLoading = convertView.findViewById(R.id.iv_loading);
                        convertView.setTag(holderLive);
                        break;
                }
            } else {
                holder1 = null;
                holder2 = null;
                holder3 = null;
                holder11 = null;
                holderTwo = null;
                holderLive = null;
                switch (type) {
                    case 0:
                        holder1 = (ViewHolder1) convertView.getTag();
                        break;
                    case 1:
                        holder2 = (ViewHolder2) convertView.getTag();
                        break;
                    case 2:
                        holder3 = (ViewHolder3) convertView.getTag();
                        break;
                    case 3:
                        holder11 = (ViewHolder11) convertView.getTag();
                        break;
                    case 4:
                        holderOne = (ViewHolderOne) convertView.getTag();
                        break;
                    case 5:
                        holderTwo = (ViewHolderTwo) convertView.getTag();
                        break;
                    case 10:
                        holderLive = (ViewHolderLive) convertView.getTag();
                        break;
                }
            }

            switch (type) {
                case 0:
                    // Text-only row: title, source name, view count with the liulan suffix and
                    // formatted publish date. The label depends on Int_type: "3" gets the
                    // advertisement label and hides the date; "5", "6", "7" and "8" get their own
                    // labels; "10" shows live or replay by IsLive "1"; anything else shows no
                    // label.
                    holder1.tv_name.setText(zxDate.getData().get(position).getTitle());
                    holder1.tv_a.setText(zxDate.getData().get(position).getName());
                    if (position == zxDate.getData().size() - 1) {
                        holder1.view_temp.setVisibility(View.GONE);
                    } else {
                        holder1.view_temp.setVisibility(View.GONE);
                    }
                    String theInt_hist = zxDate.getData().get(position).getInt_hist();
                    holder1.tv_b.setText(theInt_hist + getString(R.string.liulan));
                    holder1.tv_c.setText(TimeFormatUtils.getDate(mFMActivity, zxDate.getData().get(position).getPubDate()));
                    String int_type = zxDate.getData().get(position).getInt_type();
                    if (int_type.equals("3")) {
                        holder1.tv_int_type.setText(R.string.advertisement);
                        holder1.tv_int_type.setVisibility(View.VISIBLE);
                        holder1.tv_int_type.setTextColor(mFMActivity.getResources().getColor(R.color.label_color_advertise));
                        holder1.tv_int_type.setBackground(mFMActivity.getResources().getDrawable(R.drawable.shape_lable_advertise));
                        holder1.tv_a.setText(zxDate.getData().get(position).getName());
                        holder1.tv_c.setVisibility(View.GONE);
                    } else if (int_type.equals("5")) {
                        holder1.tv_int_type.setVisibility(View.VISIBLE);
                        holder1.tv_int_type.setText(R.string.huodong);
                        holder1.tv_int_type.setTextColor(mFMActivity.getResources().getColor(R.color.label_color_active));
                        holder1.tv_int_type.setBackground(mFMActivity.getResources().getDrawable(R.drawable.shape_lable_active));
                    } else if (int_type.equals("6")) {
                        holder1.tv_int_type.setText(R.string.toupiao);
                        holder1.tv_int_type.setTextColor(mFMActivity.getResources().getColor(R.color.label_color_vote));
                        holder1.tv_int_type.setBackground(mFMActivity.getResources().getDrawable(R.drawable.shape_lable_vote));
                        holder1.tv_int_type.setVisibility(View.VISIBLE);
                    } else if (int_type.equals("7")) {
                        holder1.tv_int_type.setText(R.string.tuji);
                        holder1.tv_int_type.setVisibility(View.VISIBLE);
                        holder1.tv_int_type.setTextColor(mFMActivity.getResources().getColor(R.color.label_color_pics));
                        holder1.tv_int_type.setBackground(mFMActivity.getResources().getDrawable(R.drawable.shape_lable_pics));
                    } else if (int_type.equals("8")) {
                        holder1.tv_int_type.setText(R.string.zhaopin);
                        holder1.tv_int_type.setVisibility(View.VISIBLE);
                        holder1.tv_int_type.setTextColor(mFMActivity.getResources().getColor(R.color.label_color_recruit));
                        holder1.tv_int_type.setBackground(mFMActivity.getResources().getDrawable(R.drawable.shape_lable_recruit));
                    } else if (int_type.equals("10")) {
                        String isLive = zxDate.getData().get(position).getIsLive();
                        if (isLive.equals("1")) {
                            holder1.tv_int_type.setText(R.string.zhibo);
                        } else {
                            holder1.tv_int_type.setText(R.string.huifang);
                        }
                        holder1.tv_int_type.setVisibility(View.VISIBLE);
                        holder1.tv_int_type.setTextColor(mFMActivity.getResources().getColor(R.color.label_color_live));
                        holder1.tv_int_type.setBackground(mFMActivity.getResources().getDrawable(R.drawable.shape_lable_live));
                    } else {
                        holder1.tv_int_type.setVisibility(View.GONE);
                    }
                    break;
                case 1:
                    String picUrl1 = zxDate.getData().get(position).getPicUrl().replace("null|", "");
                    String[] split1 = picUrl1.split("\\|");
                    holder2.tv_name.setText(zxDate.getData().get(position).getTitle());
                    // The first picture, cut at "&", is requested at 1100x550, so
                    // "null|a.jpg?k=1&w=5|b.jpg" loads "a.jpg?k=1&width=1100&height=550".
                    GlideUtils.loadPic(mFMActivity, split1[0].split("&")[0] + "&width=1100&height=550", holder2.iv_bg);
                    holder2.tv_a.setText(zxDate.getData().get(position).getName());
                    if (position == zxDate.getData().size() - 1) {
                        holder2.view_temp.setVisibility(View.GONE);
                    } else {
                        holder2.view_temp.setVisibility(View.GONE);
                    }
                    String theInt_hist1 = zxDate.getData().get(position).getInt_hist();
                    holder2.tv_b.setText(theInt_hist1 + getString(R.string.liulan));
                    holder2.tv_c.setText(TimeFormatUtils.getDate(mFMActivity, zxDate.getData().get(position).getPubDate()));
                    String int_type1 = zxDate.getData().get(position).getInt_type();
                    String bit_show_pic = zxDate.getData().get(position).getBit_show_pic();
                    // Int_type "2" rows show as duration the first "|" part of OtherParameter.
                    // With Bit_show_pic "True" and a non-empty VodUrl they show the video bottom
                    // bar with the views, the author, the avatar and a share button; with "False"
                    // they show the standard bottom bar.
                    if (int_type1.equals("2")) {
                        if (bit_show_pic.equals("True")
                                && !TextUtils.isEmpty(zxDate.getData().get(position).getVodUrl())) {
                            holder2.ivVideo.setVisibility(View.VISIBLE);
                            holder2.ll_type2Bottom.setVisibility(View.GONE);
                            holder2.ll_videoBottom.setVisibility(View.VISIBLE);
                            holder2.tv_see_count.setText("" + theInt_hist1);
                            holder2.tv_author.setText("" + zxDate.getData().get(position).getName());
                            GlideUtils.loadPic(mFMActivity, zxDate.getData().get(position).getHeadimgurl(),
                                    holder2.iv_avatar);
                            holder2.iv_video_share.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    VideoShare(zxDate.getData().get(position));
                                }
                            });
                            holder2.ll_videoBottom.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Log.e("zxposition ===??", "" + position);
                                    if (zxDate.getData().get(position).getInt_type().equals("9")) {
                                        mFMActivity.startActivity(new Intent(mFMActivity,
                                                ContentActivity.class).putExtra("id",
                                                zxDate.getData().get(position).getID()));
                                    } else {
                                        ContentNewActivity.startContentNewActivity(mFMActivity,
                                                zxDate.getData().get(position).getID());
                                    }
                                }
                            });
                            holder2.iv_avatar.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(mFMActivity, PersonalDetailsActivity.class);
                                    intent.putExtra("memberid", zxDate.getData().get(position).getMember_ID());
                                    startActivity(intent);
                                }
                            });
                        } else if (bit_show_pic.equals("False")) {
                            holder2.ivVideo.setVisibility(View.GONE);
                            holder2.ll_type2Bottom.setVisibility(View.VISIBLE);
                            holder2.ll_videoBottom.setVisibility(View.GONE);
                        }
                        holder2.tv_time.setVisibility(View.VISIBLE);
                        holder2.tv_int_type.setVisibility(View.GONE);
                        String[] durationParts = zxDate.getData().get(position).getOtherParameter().split("\\|");
                        holder2.tv_time.setText("▷" + durationParts[0]);
                    } else if (int_type1.equals("3")) {
                        holder2.ll_type2Bottom.setVisibility(View.VISIBLE);
                        holder2.ll_videoBottom.setVisibility(View.GONE);
                        holder2.ivVideo.setVisibility(View.GONE);
                        holder2.tv_int_type.setText(R.string.advertisement);
                        holder2.tv_int_type.setVisibility(View.VISIBLE);
                        holder2.tv_int_type.setTextColor(mFMActivity.getResources().getColor(R.color.label_color_advertise));
                        holder2.tv_int_type.setBackground(mFMActivity.getResources().getDrawable(R.drawable.shape_lable_advertise));
                        holder2.tv_a.setText(zxDate.getData().get(position).getName());
                        holder2.tv_c.setVisibility(View.GONE);
                    } else if (int_type1.equals("5")) {
                        holder2.ll_type2Bottom.setVisibility(View.VISIBLE);
                        holder2.ll_videoBottom.setVisibility(View.GONE);
                        holder2.ivVideo.setVisibility(View.GONE);
                        holder2.tv_int_type.setText(R.string.huodong);
                        holder2.tv_int_type.setVisibility(View.VISIBLE);
                        holder2.tv_int_type.setTextColor(mFMActivity.getResources().getColor(R.color.label_color_active));
                        holder2.tv_int_type.setBackground(mFMActivity.getResources().getDrawable(R.drawable.shape_lable_active));
                    } else if (int_type1.equals("6")) {
                        holder2.ll_type2Bottom.setVisibility(View.VISIBLE);
                        holder2.ll_videoBottom.setVisibility(View.GONE);
                        holder2.ivVideo.setVisibility(View.GONE);
                        holder2.tv_int_type.setText(R.string.toupiao);
                        holder2.tv_int_type.setVisibility(View.VISIBLE);
                        holder2.tv_int_type.setTextColor(mFMActivity.getResources().getColor(R.color.label_color_vote));
                        holder2.tv_int_type.setBackground(mFMActivity.getResources().getDrawable(R.drawable.shape_lable_vote));
                    } else if (int_type1.equals("7")) {
                        holder2.ll_type2Bottom.setVisibility(View.VISIBLE);
                        holder2.ll_videoBottom.setVisibility(View.GONE);
                        holder2.ivVideo.setVisibility(View.GONE);
                        holder2.tv_int_type.setText(R.string.tuji);
                        holder2.tv_int_type.setVisibility(View.VISIBLE);
                        holder2.tv_int_type.setTextColor(mFMActivity.getResources().getColor(R.color.label_color_pics));
                        holder2.tv_int_type.setBackground(mFMActivity.getResources().getDrawable(R.drawable.shape_lable_pics));
                    } else if (int_type1.equals("8")) {
                        holder2.ll_type2Bottom.setVisibility(View.VISIBLE);
                        holder2.ll_videoBottom.setVisibility(View.GONE);
                        holder2.ivVideo.setVisibility(View.GONE);
                        holder2.tv_int_type.setText(R.string.zhaopin);
                        holder2.tv_int_type.setVisibility(View.VISIBLE);
                        holder2.tv_int_type.setTextColor(mFMActivity.getResources().getColor(R.color.label_color_recruit));
                        holder2.tv_int_type.setBackground(mFMActivity.getResources().getDrawable(R.drawable.shape_lable_recruit));
                    } else if (int_type1.equals("10")) {
                        holder2.ll_type2Bottom.setVisibility(View.VISIBLE);
                        holder2.ll_videoBottom.setVisibility(View.GONE);
                        holder2.ivVideo.setVisibility(View.GONE);
                        if (zxDate.getData().get(position).getIsLive().equals("1")) {
                            holder2.tv_int_type.setText(R.string.zhibo);
                        } else {
                            holder2.tv_int_type.setText(R.string.huifang);
                        }
                        holder2.tv_int_type.setVisibility(View.VISIBLE);
                        holder2.tv_int_type.setTextColor(mFMActivity.getResources().getColor(R.color.label_color_live));
                        holder2.tv_int_type.setBackground(mFMActivity.getResources().getDrawable(R.drawable.shape_lable_live));
                    } else {
                        holder2.ll_type2Bottom.setVisibility(View.VISIBLE);
                        holder2.ll_videoBottom.setVisibility(View.GONE);
                        holder2.ivVideo.setVisibility(View.GONE);
                        holder2.tv_time.setVisibility(View.GONE);
                        holder2.tv_int_type.setVisibility(View.GONE);
                    }
                    break;
                case 2:
                    String picUrl2 = zxDate.getData().get(position).getPicUrl().replace("null|", "");
                    final String[] split2 = picUrl2.split("\\|");
                    holder3.tv_name.setText(zxDate.getData().get(position).getTitle());
                    holder3.tv_a.setText(zxDate.getData().get(position).getName());
                    if (position == zxDate.getData().size() - 1) {
                        holder3.view_temp.setVisibility(View.GONE);
                    } else {
                        holder3.view_temp.setVisibility(View.GONE);
                    }
                    String theInt_hist2 = zxDate.getData().get(position).getInt_hist();
                    holder3.tv_b.setText(theInt_hist2 + getString(R.string.liulan));
                    holder3.tv_c.setText(TimeFormatUtils.getDate(mFMActivity, zxDate.getData().get(position).getPubDate()));
                    // With at least three pictures, all three slots are loaded at 550x360, each
                    // URL cut at its first "&".
                    if (split2.length >= 3) {
                        GlideUtils.loadPic(mFMActivity, split2[0].split("&")[0] + "&width=550&height=360", holder3.iv_bg1);
                        GlideUtils.loadPic(mFMActivity, split2[1].split("&")[0] + "&width=550&height=360", holder3.iv_bg2);
                        GlideUtils.loadPic(mFMActivity, split2[2].split("&")[0] + "&width=550&height=360", holder3.iv_bg3);
                    }

                    GlideUtils.loadPic(mFMActivity, split2[0].split("&")[0] + "&width=550&height=360", holder3.iv_bg1);
                    GlideUtils.loadPic(mFMActivity, split2[1].split("&")[0] + "&width=550&height=360", holder3.iv_bg2);
                    String int_type2 = zxDate.getData().get(position).getInt_type();
                    if (int_type2.equals("3")) {
                        holder3.tv_int_type.setText(R.string.advertisement);
                        holder3.tv_int_type.setVisibility(View.VISIBLE);
                        holder3.tv_int_type.setTextColor(mFMActivity.getResources().getColor(R.color.label_color_advertise));
                        holder3.tv_int_type.setBackground(mFMActivity.getResources().getDrawable(R.drawable.shape_lable_advertise));
                        holder3.tv_a.setText(zxDate.getData().get(position).getName());
                        holder3.tv_c.setVisibility(View.GONE);
                    } else if (int_type2.equals("5")) {
                        holder3.tv_int_type.setText(R.string.huodong);
                        holder3.tv_int_type.setVisibility(View.VISIBLE);
                        holder3.tv_int_type.setTextColor(mFMActivity.getResources().getColor(R.color.label_color_active));
                        holder3.tv_int_type.setBackground(mFMActivity.getResources().getDrawable(R.drawable.shape_lable_active));
                    } else if (int_type2.equals("6")) {
                        holder3.tv_int_type.setText(R.string.toupiao);
                        holder3.tv_int_type.setVisibility(View.VISIBLE);
                        holder3.tv_int_type.setTextColor(mFMActivity.getResources().getColor(R.color.label_color_vote));
                        holder3.tv_int_type.setBackground(mFMActivity.getResources().getDrawable(R.drawable.shape_lable_vote));
                    } else if (int_type2.equals("7")) {
                        holder3.tv_int_type.setText(R.string.tuji);
                        holder3.tv_int_type.setTextColor(mFMActivity.getResources().getColor(R.color.label_color_pics));
                        holder3.tv_int_type.setVisibility(View.VISIBLE);
                        holder3.tv_int_type.setBackground(mFMActivity.getResources().getDrawable(R.drawable.shape_lable_pics));
                    } else if (int_type2.equals("8")) {
                        holder3.tv_int_type.setText(R.string.zhaopin);
                        holder3.tv_int_type.setTextColor(mFMActivity.getResources().getColor(R.color.label_color_recruit));
                        holder3.tv_int_type.setVisibility(View.VISIBLE);
                        holder3.tv_int_type.setBackground(mFMActivity.getResources().getDrawable(R.drawable.shape_lable_recruit));
                    } else if (int_type2.equals("10")) {
                        if (zxDate.getData().get(position).getIsLive().equals("1")) {
                            holder3.tv_int_type.setText(R.string.zhibo);
                        } else {
                            holder3.tv_int_type.setText(R.string.huifang);
                        }
                        holder3.tv_int_type.setVisibility(View.VISIBLE);
                        holder3.tv_int_type.setTextColor(mFMActivity.getResources().getColor(R.color.label_color_live));
                        holder3.tv_int_type.setBackground(mFMActivity.getResources().getDrawable(R.drawable.shape_lable_live));
                    } else {
                        holder3.tv_int_type.setVisibility(View.GONE);
                    }

                    break;
                case 3:
                    // Single picture at 530x320. The duration text is the first "|" part of
                    // OtherParameter; it is hidden by default and shown for Int_type "2". For "10"
                    // OtherParameter is read as whole seconds and formatted by getTime, so "75"
                    // shows "▷ 01:15" and an empty value shows "▷ 00:00".
                    String picUrl11 = zxDate.getData().get(position).getPicUrl().replace("null|", "");
                    holder11.tv_name.setText(zxDate.getData().get(position).getTitle());
                    GlideUtils.loadPic(mFMActivity, getVideoImg(picUrl11) + "&width=530&height=320", holder11.iv_bg);
                    holder11.tv_a.setText(zxDate.getData().get(position).getName());
                    if (position == zxDate.getData().size() - 1) {
                        holder11.view_temp.setVisibility(View.GONE);
                    } else {
                        holder11.view_temp.setVisibility(View.GONE);
                    }
                    String theInt_hist11 = zxDate.getData().get(position).getInt_hist();
                    holder11.tv_b.setText(theInt_hist11 + getString(R.string.liulan));
                    holder11.tv_c.setText(TimeFormatUtils.getDate(mFMActivity, zxDate.getData().get(position).getPubDate()));
                    String[] split11 = zxDate.getData().get(position).getOtherParameter().split("\\|");
                    holder11.tv_video_time.setText("▷ " + split11[0]);
                    Log.e("type类型", "11........" + split11[0]);

                    String int_type11 = zxDate.getData().get(position).getInt_type();
                    holder11.tv_video_time.setVisibility(View.GONE);
                    if (int_type11.equals("2")) {
                        holder11.tv_video_time.setVisibility(View.VISIBLE);
                        holder11.tv_int_type.setVisibility(View.GONE);
                    } else if (int_type11.equals("1")) {
                        holder11.tv_int_type.setVisibility(View.GONE);
                    } else if (int_type11.equals("3")) {
                        holder11.tv_int_type.setText(R.string.advertisement);
                        holder11.tv_int_type.setVisibility(View.VISIBLE);
                        holder11.tv_int_type.setTextColor(mFMActivity.getResources().getColor(R.color.label_color_advertise));
                        holder11.tv_int_type.setBackground(mFMActivity.getResources().getDrawable(R.drawable.shape_lable_advertise));
                        holder11.tv_a.setText(zxDate.getData().get(position).getName());
                        holder11.tv_c.setVisibility(View.GONE);
                    } else if (int_type11.equals("5")) {
                        holder11.tv_int_type.setText(R.string.huodong);
                        holder11.tv_int_type.setVisibility(View.VISIBLE);
                        holder11.tv_int_type.setTextColor(mFMActivity.getResources().getColor(R.color.label_color_active));
                        holder11.tv_int_type.setBackground(mFMActivity.getResources().getDrawable(R.drawable.shape_lable_active));
                    } else if (int_type11.equals("6")) {
                        holder11.tv_int_type.setText(R.string.toupiao);
                        holder11.tv_int_type.setVisibility(View.VISIBLE);
                        holder11.tv_int_type.setTextColor(mFMActivity.getResources().getColor(R.color.label_color_vote));
                        holder11.tv_int_type.setBackground(mFMActivity.getResources().getDrawable(R.drawable.shape_lable_vote));
                    } else if (int_type11.equals("7")) {
                        holder11.tv_int_type.setText(R.string.tuji);
                        holder11.tv_int_type.setVisibility(View.VISIBLE);
                        holder11.tv_int_type.setTextColor(mFMActivity.getResources().getColor(R.color.label_color_pics));
                        holder11.tv_int_type.setBackground(mFMActivity.getResources().getDrawable(R.drawable.shape_lable_pics));
                    } else if (int_type11.equals("8")) {
                        holder11.tv_int_type.setText(R.string.zhaopin);
                        holder11.tv_int_type.setVisibility(View.VISIBLE);
                        holder11.tv_int_type.setTextColor(mFMActivity.getResources().getColor(R.color.label_color_recruit));
                        holder11.tv_int_type.setBackground(mFMActivity.getResources().getDrawable(R.drawable.shape_lable_recruit));
                    } else if (int_type11.equals("10")) {
                        if (zxDate.getData().get(position).getIsLive().equals("1")) {
                            holder11.tv_int_type.setText(R.string.zhibo);
                        } else {
                            holder11.tv_int_type.setText(R.string.huifang);
                        }
                        String otherParameter = zxDate.getData().get(position).getOtherParameter();
                        long time = 0;
                        if (!otherParameter.equals("")) {
                            int t = Integer.valueOf(otherParameter);
                            time = (long) t;
                        }
                        holder11.tv_video_time.setText("▷ " + getTime((int) time));
                        holder11.tv_int_type.setVisibility(View.VISIBLE);
                        holder11.tv_video_time.setVisibility(View.VISIBLE);
                        holder11.tv_int_type.setTextColor(mFMActivity.getResources().getColor(R.color.label_color_live));
                        holder11.tv_int_type.setBackground(mFMActivity.getResources().getDrawable(R.drawable.shape_lable_live));
                    } else {
                        holder11.tv_int_type.setVisibility(View.GONE);
                    }
                    break;
                case 4:
                    // Video-player row. The duration is the first "|" part of OtherParameter and
                    // is hidden when empty, and the comment count shows Int_hist. The cover is the
                    // first picture cut at "&" with 640x320 appended. setUp hands the player the
                    // encoded URL, the cover, the title, the duration and title layouts and the
                    // article ID.
                    holderOne.tvTitle.setText(zxDate.getData().get(position).getTitle());
                    String dateTime = zxDate.getData().get(position).getOtherParameter();
                    String[] split4 = dateTime.split("\\|");
                    if (TextUtils.isEmpty(split4[0])) {
                        holderOne.tvDuration.setVisibility(View.GONE);
                    } else {
                        holderOne.tvDuration.setText(split4[0]);
                    }
                    holderOne.tvAuthor.setText(zxDate.getData().get(position).getName());
                    holderOne.tvCommentCount.setText(zxDate.getData().get
                            (position).getInt_hist());
                    final String videoUrl = zxDate.getData().get(position).getVodUrl();
                    final String videoTitle = zxDate.getData().get(position).getTitle();
                    final String articleID = zxDate.getData().
                            get(position).getID();
                    Log.e("头像", zxDate.getData().get(position).getHeadimgurl() + "");
                    GlideUtils.loadHead(mFMActivity, zxDate.getData().
                            get(position).getHeadimgurl(), holderOne.ivAvatar);
                    String picUrl4_0 = zxDate.getData().get(position).getPicUrl();
                    final String picUrl4_1 = picUrl4_0.replace("null|", "");
                    String coverImg = getVideoImg(picUrl4_1) + "&width=640&height=320";
                    Log.e("封面video", "--->" + picUrl4_1);
                    Log.e("封面video", "--->" + coverImg);
                    Log.e("TAGresponse", videoUrl);
                    //防止url有特殊字符未编码
                    String replace = videoUrl.substring(videoUrl.lastIndexOf("/") + 1, videoUrl.lastIndexOf("."));
                    // The file name between the last "/" and the last "." is form-encoded and put
                    // back into the URL, using the platform default charset; the '+' it gives for a
                    // space becomes "%20". For example, "videos/my clip.mp4" becomes
                    // "videos/my%20clip.mp4". The URL must contain a "." after its last "/", or
                    // substring throws. String.replace changes every occurrence, so "a b/a b.mp4"
                    // becomes "a%20b/a%20b.mp4".
                    String videoURL_2 = videoUrl.replace(replace, URLEncoder.encode(replace).replace("+", "%20"));
                    holderOne.videoPlayer.setUp(videoURL_2, coverImg, videoTitle,
                            holderOne.llDuration, holderOne.llTitle, articleID);
                    // A guest tapping the author bar is sent to the login screen; a logged-in user
                    // opens that author's profile by Member_ID.
                    holderOne.llUser.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (SPUtils.getPrefString(mFMActivity, "USER_ID",
                                    "").equals("")) {
                                Intent intent = new Intent(mFMActivity, NewLoginActivity.class);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(mFMActivity, PersonalDetailsActivity.class);
                                intent.putExtra("memberid", zxDate.getData()
                                        .get(position).getMember_ID());
                                startActivity(intent);
                            }
                        }
                    });
                    //隐藏底部的进度条
                    holderOne.videoPlayer.pbBottom.setVisibility(View.GONE);

                    // Copied into a final local because holderOne is a field that the next row
                    // overwrites; the listener must keep this row's holder.
                    final ViewHolderOne finalHolderOne = holderOne;
                    // The control's meaning is read from its label. When "+" followed by the label
                    // equals the jiaguanzhu string, a tap follows, or opens the login screen for a
                    // guest; otherwise it unfollows. connectGZ and connectQXGZ rewrite that label
                    // on success.
                    finalHolderOne.llIconFollow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.e("跳转", "--->tvVideoFollow");
                            if (mFMActivity.getResources().getText(R.string.jiaguanzhu)
                                    .equals("+" + finalHolderOne.tvVideoFollow.getText().toString())) {
                                if (!SPUtils.getPrefString(mFMActivity, "USER_ID", "")
                                        .equals("")) {
                                    try {
                                        connectGZ(zxDate.getData().get(position).getMember_ID(), finalHolderOne);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    Intent intent = new Intent(mFMActivity, NewLoginActivity.class);
                                    startActivity(intent);
                                }
                            } else {
                                connectQXGZ(zxDate.getData().get(position).getMember_ID(), finalHolderOne);
                            }
                        }
                    });

                    holderOne.llCommentCount.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.e("跳转", "--->tvCommentCount");
                            if (zxDate.getData().get(position).getInt_type().equals("9")) {
                                startActivity(new Intent(mFMActivity,
                                        ContentActivity.class).putExtra("id", zxDate.getData
                                        ().get(position).getID()));
                            } else {
                                String theID = zxDate.getData().get(position).getID();
                                ContentNewActivity.startContentNewActivity(mFMActivity, theID);
                            }
                        }
                    });
                    // Builds the share card from the first picture, the row's Shareurl and its
                    // title, and opens a board with seven platforms and three custom buttons.
                    // "umeng_sharebutton_custom" opens NewWebActivity with the author's member ID.
                    // "my_fans" and "my_follow" need a login and a BIT_AUTH value that is neither
                    // empty nor "False", otherwise they show a toast. Any other choice shares to
                    // that platform.
                    holderOne.ivVideoShare.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                String sharePicUrl = zxDate.getData().get(position).getPicUrl().replace("null|", "");
                                String[] strings = sharePicUrl.split("\\|");
                                UMImage image = new UMImage(mFMActivity, strings[0]);//大分享缩略图
                                String sharePathUrl = zxDate.getData().get(position).getShareurl();
                                UMWeb web = new UMWeb(sharePathUrl);//大分享链接
                                web.setThumb(image);  //缩略图

                                mStrTitle = zxDate.getData().get(position).getTitle();
                                web.setTitle(mStrTitle);//标题
                                web.setDescription(mStrTitle);//描述


                                new ShareAction(mFMActivity).withMedia(web)
                                        .withText(mStrTitle).setDisplayList(SHARE_MEDIA.QQ,
                                        SHARE_MEDIA.WEIXIN,
                                        SHARE_MEDIA.QZONE,
                                        SHARE_MEDIA.WEIXIN_CIRCLE,
                                        SHARE_MEDIA.WEIXIN_FAVORITE,
                                        SHARE_MEDIA.SMS,
                                        SHARE_MEDIA.EMAIL)
                                        .addButton("umeng_sharebutton_custom", "umeng_sharebutton_custom", "jubao", "jubao")
                                        .addButton("my_fans", "my_fans", "share_fensi", "share_fensi")
                                        .addButton("my_follow", "my_follow", "share_guanzhu", "share_guanzhu")
                                        .setShareboardclickCallback(new ShareBoardlistener() {
                                            @Override
                                            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                                                if (snsPlatform.mShowWord.equals("umeng_sharebutton_custom")) {
                                                    Intent intent = new Intent(
                                                            mFMActivity, NewWebActivity.class);
                                                    intent.putExtra("id", zxDate.getData().get(position).getMember_ID());
                                                    startActivity(intent);
                                                } else if (snsPlatform.mShowWord.equals("my_fans")) {
                                                    if (SPUtils.getPrefString(mFMActivity, "USER_ID", "").
                                                            equals("")) {
                                                        Intent intent = new Intent(mFMActivity, NewLoginActivity.class);
                                                        startActivity(intent);
                                                    } else {
                                                        if (!SPUtils.getPrefString(mFMActivity, "BIT_AUTH", "").equals("") &&
                                                                !SPUtils.getPrefString(mFMActivity, "BIT_AUTH", "").equals("False")) {
                                                            Intent intent = new Intent(mFMActivity, MyFansActivity.class);
                                                            intent.putExtra("from", "art");
                                                            intent.putExtra("id", zxDate.getData().get(position).getID());
                                                            String content_title = zxDate.getData().get(position).getTitle();
                                                            intent.putExtra("content_title", content_title);
                                                            intent.putExtra("type", "0");
                                                            startActivity(intent);
                                                        } else {
                                                            Toast.makeText(mFMActivity, mFMActivity.getResources().
                                                                    getString(R.string.sccount_not_share_fans), Toast.LENGTH_SHORT).show();
                                                        }
                                                    }
                                                } else if (snsPlatform.mShowWord.equals("my_follow")) {
                                                    if (SPUtils.getPrefString(mFMActivity, "USER_ID", "").
                                                            equals("")) {
                                                        Intent intent = new Intent(mFMActivity, NewLoginActivity.class);
                                                        startActivity(intent);
                                                    } else {
                                                        if (!SPUtils.getPrefString(mFMActivity, "BIT_AUTH", "").equals("") &&
                                                                !SPUtils.getPrefString(mFMActivity, "BIT_AUTH", "").equals("False")) {
                                                            Intent intent = new Intent(mFMActivity, MyFollowActivity.class);
                                                            intent.putExtra("from", "art");
                                                            intent.putExtra("id", zxDate.getData().get(position).getID());
                                                            String content_title = zxDate.getData().get(position).getTitle();
                                                            intent.putExtra("content_title", content_title);
                                                            intent.putExtra("type", "0");
                                                            startActivity(intent);
                                                        } else {
                                                            Toast.makeText(mFMActivity, mFMActivity.getResources().
                                                                    getString(R.string.sccount_not_share_follow), Toast.LENGTH_SHORT).show();
                                                        }
                                                    }
                                                } else {
                                                    try {
                                                        new ShareAction(mFMActivity).withMedia(web)
                                                                .withText(mStrTitle)
                                                                .setPlatform(share_media).setCallback
                                                                (new UMShareListener() {
                                                                    @Override
                                                                    public void onStart(SHARE_MEDIA share_media) {
                                                                        // reportShare runs when the platform share starts, not
                                                                        // when it succeeds. onResult, onError and onCancel
                                                                        // are empty, so a cancelled or failed share has
                                                                        // already triggered reportShare for this ID.
                                                                        String theID = zxDate.getData().get(position).getID();
                                                                        reportShare(theID);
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
                                                                }).share();

                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }
                                        }).open();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    break;
                case 5:
                    // Video-ad row: a cover at 640x320, the author name and avatar, and the follow
                    // and share controls, which work like those of the video row.
                    holderTwo.tvTitle.setText(zxDate.getData().get(position).getTitle());
                    holderTwo.tvAuthor.setText(zxDate.getData().get(position).getName());
                    String picUrl5_0 = zxDate.getData().get(position).getPicUrl();
                    String picUrl5_1 = picUrl5_0.replace("null|", "");
                    String coverImg5 = getVideoImg(picUrl5_1) + "&width=640&height=320";
                    Log.e("封面video", "coverImg--->" + picUrl5_1);
                    Log.e("封面video", "coverImg--->" + coverImg5);
                    GlideUtils.loadPic(mFMActivity, coverImg5, holderTwo.ivVideoAd);
                    GlideUtils.loadHead(mFMActivity, zxDate.getData().
                            get(position).getHeadimgurl(), holderTwo.ivAvatar);
                    holderTwo.llUser.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (SPUtils.getPrefString(mFMActivity, "USER_ID", "").equals("")) {
                                Intent intent = new Intent(mFMActivity, NewLoginActivity.class);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(mFMActivity, PersonalDetailsActivity.class);
                                intent.putExtra("memberid", zxDate.getData()
                                        .get(position).getMember_ID());
                                startActivity(intent);
                            }
                        }
                    });
                    // holderTwo is assigned in several branches above, so it is not effectively
                    // final; this copy is what the listener captures.
                    final ViewHolderTwo finalHolderTwo = holderTwo;
                    holderTwo.llIconFollow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.e("跳转", "--->tvVideoFollow");
                            if (mFMActivity.getResources().getText(R.string.jiaguanzhu)
                                    .equals("+" + finalHolderTwo.tvVideoFollow.getText().toString())) {
                                if (!SPUtils.getPrefString(mFMActivity, "USER_ID", "")
                                        .equals("")) {
                                    try {
                                        connectGZ(zxDate.getData().get(position)
                                                .getMember_ID(), finalHolderTwo);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    Intent intent = new Intent(mFMActivity,
                                            NewLoginActivity.class);
                                    startActivity(intent);
                                }
                            } else {
                                connectQXGZ(zxDate.getData().get(position)
                                        .getMember_ID(), finalHolderTwo);
                            }
                        }
                    });
                    // Tapping the cover or the comment-count area counts a view with upWatchNum
                    // and then opens Url_app in ShopGoodsWebActivity with an empty title.
                    holderTwo.frameLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String theUrl = zxDate.getData().get(position).getUrl_app();
                            String id1 = zxDate.getData().get(position).getID();
                            upWatchNum(id1);
                            startActivity(new Intent(mFMActivity,
                                    ShopGoodsWebActivity.class).putExtra("GOODS_SHOP_URL",
                                    "" + theUrl).putExtra("WEB_TITLE", ""));

                        }
                    });

                    holderTwo.llCommentCount.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String theUrl5 = zxDate.getData().get(position).getUrl_app();
                            Log.e("跳转", "--->" + theUrl5);
                            String id2 = zxDate.getData().get(position).getID();
                            upWatchNum(id2);
                            startActivity(new Intent(mFMActivity,
                                    ShopGoodsWebActivity.class).putExtra("GOODS_SHOP_URL",
                                    "" + theUrl5).putExtra("WEB_TITLE", ""));
                        }
                    });

                    // Same board as the video row, except that the shared link is the row's
                    // Url_app rather than its Shareurl.
                    holderTwo.ivVideoShare.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                String ShareBigUrl = zxDate.getData().get(position).getPicUrl();
                                String isBigUrl = ShareBigUrl.replace("null|", "");
                                String[] strings = isBigUrl.split("\\|");
                                UMImage image = new UMImage(mFMActivity, strings[0]);//大分享缩略图
                                String UrlApp = zxDate.getData().get(position).getUrl_app();
                                UMWeb web = new UMWeb(UrlApp);//大分享链接
                                web.setThumb(image);  //缩略图

                                mStrTitle = zxDate.getData().get(position).getTitle();
                                web.setTitle(mStrTitle);//标题
                                web.setDescription(mStrTitle);//描述

                                new ShareAction(mFMActivity).withMedia(web)
                                        .withText(mStrTitle).setDisplayList(SHARE_MEDIA.QQ,
                                        SHARE_MEDIA.WEIXIN,
                                        SHARE_MEDIA.QZONE,
                                        SHARE_MEDIA.WEIXIN_CIRCLE,
                                        SHARE_MEDIA.WEIXIN_FAVORITE,
                                        SHARE_MEDIA.SMS,
                                        SHARE_MEDIA.EMAIL)
                                        .addButton("umeng_sharebutton_custom",
                                                "umeng_sharebutton_custom", "jubao", "jubao")
                                        .addButton("my_fans", "my_fans", "share_fensi", "share_fensi")
                                        .addButton("my_follow", "my_follow", "share_guanzhu", "share_guanzhu")
                                        .setShareboardclickCallback(new ShareBoardlistener() {
                                            @Override
                                            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                                                if (snsPlatform.mShowWord.equals("umeng_sharebutton_custom")) {
                                                    Intent intent = new Intent(
                                                            mFMActivity, NewWebActivity.class);
                                                    intent.putExtra("id", zxDate.getData().
                                                            get(position).getMember_ID());
                                                    startActivity(intent);
                                                } else if (snsPlatform.mShowWord.equals("my_fans")) {
                                                    if (SPUtils.getPrefString(mFMActivity, "USER_ID", "").
                                                            equals("")) {
                                                        Intent intent = new Intent(mFMActivity, NewLoginActivity.class);
                                                        startActivity(intent);
                                                    } else {
                                                        if (!SPUtils.getPrefString(mFMActivity, "BIT_AUTH", "").equals("") &&
                                                                !SPUtils.getPrefString(mFMActivity, "BIT_AUTH", "").equals("False")) {
                                                            Intent intent = new Intent(mFMActivity, MyFansActivity.class);
                                                            intent.putExtra("from", "art");
                                                            intent.putExtra("id", zxDate.getData().get(position).getID());
                                                            String content_title = zxDate.getData().get(position).getTitle();
                                                            intent.putExtra("content_title", content_title);
                                                            intent.putExtra("type", "0");
                                                            startActivity(intent);
                                                        } else {
                                                            Toast.makeText(mFMActivity, mFMActivity.getResources().
                                                                    getString(R.string.sccount_not_share_fans), Toast.LENGTH_SHORT).show();
                                                        }
                                                    }
                                                } else if (snsPlatform.mShowWord.equals("my_follow")) {
                                                    if (SPUtils.getPrefString(mFMActivity, "USER_ID", "").
                                                            equals("")) {
                                                        Intent intent = new Intent(mFMActivity, NewLoginActivity.class);
                                                        startActivity(intent);
                                                    } else {
                                                        if (!SPUtils.getPrefString(mFMActivity, "BIT_AUTH", "").equals("") &&
                                                                !SPUtils.getPrefString(mFMActivity, "BIT_AUTH", "").equals("False")) {
                                                            Intent intent = new Intent(mFMActivity, MyFollowActivity.class);
                                                            intent.putExtra("from", "art");
                                                            intent.putExtra("id", zxDate.getData().get(position).getID());
                                                            String content_title = zxDate.getData().get(position).getTitle();
                                                            intent.putExtra("content_title", content_title);
                                                            intent.putExtra("type", "0");
                                                            startActivity(intent);
                                                        } else {
                                                            Toast.makeText(mFMActivity, mFMActivity.getResources().
                                                                    getString(R.string.sccount_not_share_follow), Toast.LENGTH_SHORT).show();
                                                        }
                                                    }
                                                } else {
                                                    try {
                                                        new ShareAction(mFMActivity).withMedia(web)
                                                                .withText(mStrTitle)
                                                                .setPlatform(share_media).setCallback
                                                                (new UMShareListener() {
                                                                    @Override
                                                                    public void onStart(SHARE_MEDIA share_media) {
                                                                        String theID = zxDate.getData().get(position).getID();
                                                                        reportShare(theID);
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
                                                                }).share();
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }
                                        }).open();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    break;
                case 10:
                    // Live row. Tapping it opens the full-screen live player with the row when
                    // IsLive is "1", and the content page otherwise.
                    holderLive.rlMain.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String is_live = zxDate.getData().get(position).getIsLive();
                            if (is_live.equals("1")) {
                                //isLive为1，表示直播中
                                FullScreenLive02Activity.startActivity(mFMActivity, zxDate.getData().get(position));
                            } else {
                                String theID = zxDate.getData().get(position).getID();
                                ContentNewActivity.startContentNewActivity(mFMActivity, "" + theID);
                            }
                        }
                    });
                    holderLive.tvLiveTitle.setText(zxDate.getData().get(position).getTitle());
                    holderLive.ivLiveAvatar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mFMActivity, PersonalDetailsActivity.class);
                            intent.putExtra("memberid", zxDate.
                                    getData().get(position).getMember_ID());
                            startActivity(intent);
                        }
                    });
                    String is_live = zxDate.getData().get(position).getIsLive();
                    // IsLive "1" puts "LIVE" on the live drawable; any other value shows the
                    // replay text. The cover is then requested at 800x480.
                    if (is_live.equals("1")) {
                        //isLive为1，表示直播中
                        holderLive.tvLiveIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_living_shap));
                        holderLive.tvLiveIcon.setText("LIVE");
                    } else {
                        holderLive.tvLiveIcon.setText("回看");
                    }
                    holderLive.tvLivePerNum.setText(zxDate.getData().get(position).getInt_hist());
                    String picUrl10_0 = zxDate.getData().get(position).getPicUrl();
                    String picUrl10_1 = picUrl10_0.replace("null|", "");
                    String coverImg10 = getVideoImg(picUrl10_1) + "&width=800&height=480";
                    String rawPicUrl10 = zxDate.getData().get(position).getPicUrl();
                    String cleanPicUrl10 = rawPicUrl10.replace("null|", "");
                    Log.e("封面", "-->" + cleanPicUrl10);
                    Log.e("封面", "-->" + coverImg10);
                    GlideUtils.loadPic(mFMActivity, coverImg10, holderLive.ivLiveCover);
                    GlideUtils.loadHead(mFMActivity, zxDate.getData().
                            get(position).getHeadimgurl(), holderLive.ivLiveAvatar);
                    holderLive.tvLiveAuthor.setText(zxDate.getData().get(position).getName());

                    holderLive.tvLiveAuthor.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mFMActivity, PersonalDetailsActivity.class);
                            intent.putExtra("memberid", zxDate.getData().get(position).getMember_ID());
                            startActivity(intent);
                        }
                    });
                    // holderLive is assigned in both branches above, so this final copy is what
                    // the follow listener captures.
                    final ViewHolderLive finalHolderLive = holderLive;
                    holderLive.llLiveFollow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mFMActivity.getResources().getText(R.string.jiaguanzhu)
                                    .equals("+" + finalHolderLive.tvLiveFollow.getText().toString())) {
                                if (!SPUtils.getPrefString(mFMActivity, "USER_ID", "")
                                        .equals("")) {
                                    try {
                                        connectGZ(zxDate.getData().get(position).getMember_ID(), finalHolderLive);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    Intent intent = new Intent(mFMActivity, NewLoginActivity.class);
                                    startActivity(intent);
                                }
                            } else {
                                connectQXGZ(zxDate.getData().get(position).getMember_ID(), finalHolderLive);
                            }

                        }

                    });
                    // Differs from the other share buttons: the whole cleaned PicUrl is the
                    // thumbnail and is left out when empty, the title is the author's Name, and
                    // the fans and follow screens get that name followed by a fixed invitation
                    // text.
                    holderLive.ivLiveShare.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                String theSharePicUrl = zxDate.getData().get(position).getPicUrl();
                                String sharePicUrl = theSharePicUrl.replace("null|", "");
                                String sharePathUrl = zxDate.getData().get(position).getShareurl();
                                UMWeb web = new UMWeb(sharePathUrl);//大分享链接
                                if (!sharePicUrl.equals("")) {
                                    UMImage image = new UMImage(mFMActivity, sharePicUrl);//大分享缩略图
                                    web.setThumb(image);  //缩略图
                                }
                                mStrTitle = zxDate.getData().get(position).getName();
                                web.setTitle(mStrTitle);//标题
                                web.setDescription(mStrTitle);//描述

                                new ShareAction(mFMActivity).withMedia(web)
                                        .withText(mStrTitle).setDisplayList(SHARE_MEDIA.QQ,
                                        SHARE_MEDIA.WEIXIN,
                                        SHARE_MEDIA.QZONE,
                                        SHARE_MEDIA.WEIXIN_CIRCLE,
                                        SHARE_MEDIA.WEIXIN_FAVORITE,
                                        SHARE_MEDIA.SMS,
                                        SHARE_MEDIA.EMAIL)
                                        .addButton("umeng_sharebutton_custom", "umeng_sharebutton_custom", "jubao", "jubao")
                                        .addButton("my_fans", "my_fans", "share_fensi", "share_fensi")
                                        .addButton("my_follow", "my_follow", "share_guanzhu", "share_guanzhu")
                                        .setShareboardclickCallback(new ShareBoardlistener() {
                                            @Override
                                            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                                                if (snsPlatform.mShowWord.equals("umeng_sharebutton_custom")) {
                                                    Intent intent = new Intent(
                                                            mFMActivity, NewWebActivity.class);
                                                    intent.putExtra("id", zxDate.getData().get(position).getMember_ID());
                                                    startActivity(intent);
                                                } else if (snsPlatform.mShowWord.equals("my_fans")) {
                                                    if (SPUtils.getPrefString(mFMActivity, "USER_ID", "").
                                                            equals("")) {
                                                        Intent intent = new Intent(mFMActivity, NewLoginActivity.class);
                                                        startActivity(intent);
                                                    } else {
                                                        if (!SPUtils.getPrefString(mFMActivity, "BIT_AUTH", "").equals("") &&
                                                                !SPUtils.getPrefString(mFMActivity, "BIT_AUTH", "").equals("False")) {
                                                            Intent intent = new Intent(mFMActivity, MyFansActivity.class);
                                                            intent.putExtra("from", "art");
                                                            intent.putExtra("id", zxDate.getData().get(position).getID());
                                                            String content_title = zxDate.getData().get(position).getName();
                                                            intent.putExtra("content_title", content_title + "正在直播，快来观看吧。");
                                                            intent.putExtra("type", "0");
                                                            startActivity(intent);
                                                        } else {
                                                            Toast.makeText(mFMActivity, mFMActivity.getResources().
                                                                    getString(R.string.sccount_not_share_fans), Toast.LENGTH_SHORT).show();
                                                        }
                                                    }
                                                } else if (snsPlatform.mShowWord.equals("my_follow")) {
                                                    if (SPUtils.getPrefString(mFMActivity, "USER_ID", "").
                                                            equals("")) {
                                                        Intent intent = new Intent(mFMActivity, NewLoginActivity.class);
                                                        startActivity(intent);
                                                    } else {
                                                        if (!SPUtils.getPrefString(mFMActivity, "BIT_AUTH", "").equals("") &&
                                                                !SPUtils.getPrefString(mFMActivity, "BIT_AUTH", "").equals("False")) {
                                                            Intent intent = new Intent(mFMActivity, MyFollowActivity.class);
                                                            intent.putExtra("from", "art");
                                                            intent.putExtra("id", zxDate.getData().get(position).getID());
                                                            String content_title = zxDate.getData().get(position).getName();
                                                            intent.putExtra("content_title", content_title + "正在直播，快来观看吧。");
                                                            intent.putExtra("type", "0");
                                                            startActivity(intent);
                                                        } else {
                                                            Toast.makeText(mFMActivity, mFMActivity.getResources().
                                                                    getString(R.string.sccount_not_share_follow), Toast.LENGTH_SHORT).show();
                                                        }
                                                    }
                                                } else {
                                                    try {
                                                        new ShareAction(mFMActivity).withMedia(web)
                                                                .withText(mStrTitle)
                                                                .setPlatform(share_media).setCallback
                                                                (new UMShareListener() {
                                                                    @Override
                                                                    public void onStart(SHARE_MEDIA share_media) {
                                                                        String theID = zxDate.getData().get(position).getID();
                                                                        reportShare(theID);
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
                                                                }).share();
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }
                                        }).open();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        }
                    });
                    break;
            }
            return convertView;
        }


    }

    class ViewHolder2 {
        /**
         * Views of a one-picture article row, type 1. The two bottom bars take turns:
         * ll_videoBottom for playable videos and ll_type2Bottom for everything else.
         */
        AutoLinearLayout ll_type2Bottom, ll_videoBottom;
        TextView tv_a, tv_b, tv_c;//评论人数
        TextView tv_time;//播放时间
        ImageView ivVideo;//视频控件
        //visibility
        ImageView iv_avatar;
        TextView tv_name;
        TextView tv_see_count;
        TextView tv_int_type;
        TextView tv_author;
        ImageView iv_video_share;

        View view_temp;

        ImageView iv_bg;

    }

    class ViewHolder1 {
        /**
         * Views of a text-only row, type 0: title, source, view count, date and the type label.
         */
        TextView tv_a, tv_b, tv_c;
        //visibility
        TextView tv_int_type;
        TextView tv_name;

        View view_temp;
    }

    class ViewHolder11 {

        /**
         * Views of a single-picture row, type 3, including the duration text that is shown for
         * Int_type "2" and "10".
         */
        ImageView iv_bg;
        TextView tv_name;
        TextView tv_video_time;
        TextView tv_int_type;
        TextView tv_a, tv_b, tv_c;
        View view_temp;

    }

    class ViewHolder3 {
        /**
         * Views of a three-picture row, type 2.
         */
        ImageView iv_bg1, iv_bg2, iv_bg3;
        TextView tv_a, tv_b, tv_c;
        TextView tv_name;
        TextView tv_int_type;
        View view_temp;

    }

    /**
     * 初始化关注列表数据
     */
    private void initDataConcern(String Member_ID) {
        // Fetches the first 20 followed users of Member_ID and fills the follow strip. With 5 to
        // 10 users all are shown, and with more than 10 the first 9 are shown; in both cases a
        // sentinel with Member_ID "0" is appended as a "see more" cell. Fewer than 5 hide the
        // strip. Any exception in the handler, including one from a null response, is printed and
        // ignored.
        Map<String, String> parmas = new HashMap<>();
        parmas.put("PlantType", "0");
        parmas.put("OP", "Attentions");
        parmas.put("Account_ID", Constants.ACCOUNT_ID);
        parmas.put("user_Group_ID", Constants.GROUPID);
        parmas.put("KeyWord", "");
        parmas.put("CurrentIndex", "1");
        parmas.put("Member_ID", Member_ID);
        parmas.put("PageSize", "20");
        parmas.put("lang", getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en");
        parmas.put("APPType", "android");

        OkHttpUtils.post().url(Constants.URL).params(parmas).build().execute(new MyListCallBack() {
            @Override
            public void onResponse(MyListInfo response, int id) {
                super.onResponse(response, id);
                Log.d("结果", response + "");
                try {
                    if (response.getErrorCode().equals("200")) {
                        if (response.getData() != null) {
                            // The 5-to-10 test comes first, so exactly 10 users land here and show
                            // 11 cells, while 12 users take the next branch and show 9 plus the
                            // sentinel.
                            if (response.getData().size() >= 5 && response.getData().size() <= 10) {
                                concernNum=1;
                                rvConcern.setVisibility(View.VISIBLE);
                                viewBg.setVisibility(View.VISIBLE);
                                List<MyListInfo.DataBean> dataBeen = new ArrayList<>();
                                for (int i = 0; i < response.getData().size(); i++) {
                                    dataBeen.add(response.getData().get(i));
                                }
                                if (concernNum != 0) {
                                    MyListInfo.DataBean bean = new MyListInfo.DataBean();
                                    // ConcernAdapter recognizes the sentinel by Member_ID "0" and
                                    // draws tail_more for it, so the headimgurl set here is not
                                    // what appears on screen.
                                    bean.setHeadimgurl(getActivity().getResources().getDrawable(R.drawable.more).toString());
                                    bean.setRealName("查看更多");
                                    bean.setMember_ID("0");
                                    bean.setBit_auth(false);
                                    dataBeen.add(bean);
                                }
                                concernAdapter.setNewData(dataBeen);
                                concernAdapter.notifyDataSetChanged();

                            } else if (response.getData().size() >= 10) {
                                concernNum=1;
                                rvConcern.setVisibility(View.VISIBLE);
                                viewBg.setVisibility(View.VISIBLE);
                                linearLayout.setVisibility(View.VISIBLE);
                                List<MyListInfo.DataBean> dataBeen = new ArrayList<>();
                                for (int i = 0; i < 9; i++) {
                                    dataBeen.add(response.getData().get(i));
                                }
                                if (concernNum != 0) {
                                    MyListInfo.DataBean bean = new MyListInfo.DataBean();
                                    bean.setHeadimgurl(getActivity().getResources().getDrawable(R.drawable.more).toString());
                                    bean.setRealName("查看更多");
                                    bean.setMember_ID("0");
                                    bean.setBit_auth(false);
                                    dataBeen.add(bean);
                                }
                                concernAdapter.setNewData(dataBeen);
                                concernAdapter.notifyDataSetChanged();

                            } else {
                                // Zero to four followed users hide the strip, its background and
                                // the whole header.
                                rvConcern.setVisibility(View.GONE);
                                viewBg.setVisibility(View.GONE);
                                linearLayout.setVisibility(View.GONE);
                                concernNum=1;
                            }
                        }
                    } else if (response.getErrorCode().equals("404")) {
                        // On "404" concernNum drops to 0 and conter() runs. A logged-in user
                        // (non-empty USER_ID) whose request did not already use Member_ID "0"
                        // then gets the same request again with Member_ID "0".
                        // Otherwise the strip, its background and linearLayout are hidden.
                        concernNum=0;
                        conter();
                        // The retry passes "0" as Member_ID, so it runs at most once: a second
                        // "404" reaches the hiding branch.
                        if (!"0".equals(Member_ID) && !SPUtils.getPrefString(mFMActivity, "USER_ID", "").equals("")){
                            initDataConcern("0");
                        }
                        else {
                            rvConcern.setVisibility(View.GONE);
                            viewBg.setVisibility(View.GONE);
                            linearLayout.setVisibility(View.GONE);
                        }

                    }


                } catch (Exception e) {
                    e.printStackTrace();

                }

            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    /**
     * Binds followed users, plus the trailing sentinel, as cells of the horizontal follow strip.
     */
    class ConcernAdapter extends BaseQuickAdapter<MyListInfo.DataBean, BaseViewHolder> {
        public ConcernAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder holder, MyListInfo.DataBean item) {
            // Each cell is a fifth of the screen width left after 70 dp is set aside. On a 1080 px
            // screen where dip2px(70) returns 210, each cell is (1080 - 210) / 5 = 174 px wide.
            // The avatar gets a 5 px gainsboro border.
            ViewGroup.LayoutParams params = (ViewGroup.LayoutParams) holder.getView(R.id.ll_parent).getLayoutParams();
            params.width=(getScreenWrith()-DensityUtil.dip2px(getActivity(),70))/5;
            holder.getView(R.id.ll_parent).setLayoutParams(params);
            CircleImageView imageView = holder.getView(R.id.iv_head_image);
            if (item.getMember_ID().equals("0")) {
                GlideUtils.loadPic(mFMActivity, R.drawable.tail_more, imageView);
            } else {
                GlideUtils.loadPic(mFMActivity, item.getHeadimgurl(), imageView);
            }
            imageView.setBorderColor(mFMActivity.getResources().getColor(R.color.gainsboro));
            imageView.setBorderWidth(5);
            holder.setText(R.id.tv_msg_num, "" + item.getRealName());
            // The VIP badge shows when isBit_auth reads "true", "1" or "True". Tapping the
            // sentinel opens MyFollowActivity; any other cell opens that user's profile with the
            // group and account IDs.
            if (item.isBit_auth().equals("true") || item.isBit_auth().equals("1") || item.isBit_auth().equals("True")) {
                holder.getView(R.id.img_vip).setVisibility(View.VISIBLE);
            }
            else {
                holder.getView(R.id.img_vip).setVisibility(View.GONE);
            }

            holder.getView(R.id.ll_parent).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.getMember_ID().equals("0")) {
                        startActivity(new Intent(mFMActivity, MyFollowActivity.class));
                    } else {
                        Intent intent = new Intent(getActivity().getApplicationContext(), PersonalDetailsActivity.class);
                        intent.putExtra("memberid", item.getMember_ID());
                        intent.putExtra("UserGroupId", Constants.GROUPID);
                        intent.putExtra("AccountID", Constants.ACCOUNT_ID);
                        startActivity(intent);

                    }
                }
            });

        }
    }

    /**
     * 文章分享
     *
     * @param item
     */
    private void VideoShare(final ZXDate.DataBean item) {
        // Share board for the share icon on playable one-picture rows. It matches the row share
        // buttons, except that a chosen platform shares with callbacks that do nothing, so no
        // reportShare is sent, and Activities start through mFMActivity.
        try {
            UMImage thumb =
                    new UMImage(mFMActivity,
                            item.getPicUrl().replace("null|", "").split("\\|")[0]);     // 分享图片

            UMWeb web = new UMWeb(item.getShareurl());      // 分享地址
            web.setThumb(thumb);                                                // 分享缩略图
            mStrTitle = item.getTitle();

            web.setTitle(mStrTitle);                               // 分享标题
            web.setDescription(mStrTitle);                         // 分享描述

            new ShareAction(mFMActivity).
                    withMedia(web).
                    withText(mStrTitle).
                    setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE, SHARE_MEDIA.SMS, SHARE_MEDIA.EMAIL).
                    addButton("umeng_sharebutton_custom", "umeng_sharebutton_custom", "jubao", "jubao").        // 举报按钮
                    addButton("my_fans", "my_fans", "share_fensi", "share_fensi").                             // 手机盘面-粉丝按钮
                    addButton("my_follow", "my_follow", "share_guanzhu", "share_guanzhu").                     // 手机盘面-关注按钮
                    setShareboardclickCallback(new ShareBoardlistener() {                                           // 手机盘面按钮事件监听
                        @Override
                        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {

                            if (snsPlatform.mShowWord.equals("umeng_sharebutton_custom")) {//跳入 举报页面
                                Intent intent = new Intent(mFMActivity, NewWebActivity.class);
                                intent.putExtra("id", item.getMember_ID());
                                mFMActivity.startActivity(intent);


                            } else if (snsPlatform.mShowWord.equals("my_fans")) {//粉丝按钮
                                if (!SPUtils.getPrefString(mFMActivity, "USER_ID", "").equals("")) {

                                    if (!SPUtils.getPrefString(mFMActivity, "BIT_AUTH", "").equals("") && !SPUtils.getPrefString(mFMActivity, "BIT_AUTH", "").equals("False")) {
                                        Intent intent = new Intent(mFMActivity, MyFansActivity.class);
                                        intent.putExtra("from", "art");
                                        intent.putExtra("id", item.getID());
                                        intent.putExtra("content_title", item.getTitle());
                                        intent.putExtra("type", "0");
                                        mFMActivity.startActivity(intent);
                                    } else {
                                        Toast.makeText(mFMActivity, mFMActivity.getResources().getString(R.string.sccount_not_share_fans), Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Intent intent = new Intent(mFMActivity, NewLoginActivity.class);
                                    mFMActivity.startActivity(intent);
                                }
                            } else if (snsPlatform.mShowWord.equals("my_follow")) {//关注按钮
                                if (!SPUtils.getPrefString(mFMActivity, "USER_ID", "").equals("")) {

                                    if (!SPUtils.getPrefString(mFMActivity, "BIT_AUTH", "").equals("") && !SPUtils.getPrefString(mFMActivity, "BIT_AUTH", "").equals("False")) {
                                        Intent intent = new Intent(mFMActivity, MyFollowActivity.class);
                                        intent.putExtra("from", "art");
                                        intent.putExtra("id", item.getID());
                                        intent.putExtra("content_title", item.getTitle());
                                        intent.putExtra("type", "0");
                                        mFMActivity.startActivity(intent);
                                    } else {
                                        Toast.makeText(mFMActivity, mFMActivity.getResources().getString(R.string.sccount_not_share_follow), Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Intent intent = new Intent(mFMActivity, NewLoginActivity.class);
                                    mFMActivity.startActivity(intent);
                                }
                            }
                            else {
                                try {
                                    new ShareAction(mFMActivity).withMedia(web).withText(mStrTitle).setPlatform(share_media).setCallback(new UMShareListener() {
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
                                    }).share();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }


                            }


                        }
                    }).open();

        } catch (final Exception e) {
            e.printStackTrace();
        }
    }
}
