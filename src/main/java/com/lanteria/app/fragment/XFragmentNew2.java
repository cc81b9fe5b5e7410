package com.lanteria.app.fragment;

import android.app.Dialog;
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.liangfeizc.flowlayout.FlowLayout;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.adapter.GridTVAdapter;
import com.lanteria.app.adapter.HomepageAdapter;
import com.lanteria.app.adapter.ListLiveAdapter;
import com.lanteria.app.moudel.Menu;
import com.lanteria.app.moudel.ZXDate;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.widget.CircleImageView;
import com.lanteria.app.widget.NoScrollGridView;
import com.lanteria.app.widget.jcplayer.JCVideoPlayer;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;
import java.util.ArrayList;
import java.util.List;

/**
 * 主页服务器请求数据
 */
public class XFragmentNew2 extends Fragment {
    private static final String TAG = "XFragment";
    private static final int TYPELIVE = 10;

    /**
     * The list item types use 0 to 5 with no gap, and TYPE11 fills 3. TYPELIVE sits apart at 10.
     */
    private static final int TYPE1 = 0;
    private static final int TYPE2 = 1;
    private static final int TYPE3 = 2;
    private static final int TYPEVIDEO = 4;// 视频
    private static final int TYPEVIDEOAD = 5;// 视频加广告
    private static final int TYPE11 = 3;// 单图

    private List<ImageView> data;
    private TextView tv_title;
    private ImageView[] tag;
    private List<String> titles;
    private ViewPager vpCarousel;
    private AutoLinearLayout mLinearSmarll1;
    private ImageView mImgSmall1;
    private TextView mTvSmall1;

    protected String mText;

    private MyAdapter myAd;
    private LinearLayout ll_tag;

    private FragmentActivity mFMActivity;

    private PullToRefreshListView mListviewContent;
    private PullToRefreshScrollView mScrollTv;
    private PullToRefreshListView mListLive;


    private View mViewLBT;
    private FrameLayout view_lbt;
    private AutoRelativeLayout rl_loading;
    private ImageView iv_loading;
    private Dialog mDialog;
    private String mType;// XFragment是否是首页
    private FlowLayout ll;
    private List<Menu.DataBean.ChannelTwoBean> two;
    private ZXDate zxDate;
    private ZXDate zxd;
    int mPicNumber = 0;
    private String intListStyle;

    private List<String> imageUrl;

    int p = 0;

    /**
     * Page number for requests, starting at 1.
     */
    private int i = 1;

    private Boolean flag = true;

    /**
     * Tag of the channel chip to reset on a "404" result, emptied once it has been handled.
     */
    private String atag = "0";
    private String mStrTitle = "";

    private ArrayList<ZXDate.DataBean> mLiveList = new ArrayList<>();

    private NoScrollGridView mGridTv;
    private ArrayList<ZXDate.DataBean> mListGridTv = new ArrayList<>();


    private GridTVAdapter mAdapterGridTv;

    private ListLiveAdapter listLiveAdapter;

    private AutoLinearLayout emptyLayout;
    private boolean isStart = false;
    private int concernNum = 1;
    private boolean flagLastItem = false;

    private View linearLayout;
    private View rl;
    private MyThread t;

    /**
     * 切换轮播图，并加载关注头部
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (vpCarousel != null) {
                        int i = (int) msg.obj;
                        vpCarousel.setCurrentItem(i);
                    }

                    break;
                case 2:
                    // The header is attached and the horizontal list set up only while
                    // concernAdapter is null, so later messages with what == 2 skip this block and
                    // only fetch the concern data again.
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
    private ConcernAdapter concernAdapter;
    private RecyclerView rvConcern;
    private ViewHolderOne holderOne;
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

        mFMActivity = getActivity();

        Log.e(TAG, "onCreateView");
        View view = inflater.inflate(R.layout.fragment_x, null);

        if (getArguments() != null) {

            mText = getArguments().getString("id");

            intListStyle = getArguments().getString("intListStyle");

            // mType falls back to "0" when "type" is missing, null or the literal string "null".
            if (getArguments().containsKey("type") && getArguments().getString("type") != null && !"null".equals(getArguments().getString("type"))) {

                mType = getArguments().getString("type");
            } else {
                mType = "0";
            }
            Log.e("mType", "" + mType);


            two = getArguments().getParcelableArrayList("two");

            // flag becomes false when the channel list has entries and true when it is empty. A
            // null list leaves it unchanged.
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

        // An adapter that already exists is kept when the view is created again.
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

        showImageView();

        ll = (FlowLayout) inflater.inflate(R.layout.liear, null, false);

        // The follow header applies only to type "-1" with a non-empty stored USER_ID. The header
        // view is inflated once and kept for later view creations. Message 2 then builds its
        // adapter on a later pass of the handler's looper.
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
        mScrollTv.setMode(PullToRefreshBase.Mode.BOTH);
        mListLive.setMode(PullToRefreshBase.Mode.BOTH);

        emptyLayout = (AutoLinearLayout) inflater.inflate(R.layout.empty_view, null);

        // 底部上拉加载
        mListviewContent.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down restarts from page 1, and the follow header is set up or refreshed as
                // in onCreateView.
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
                // Loading the next page raises the page counter by one before conter2 runs.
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
                i++;
                conter2();
            }
        });
        // 底部上拉加载
        mListLive.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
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

        mListviewContent.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // This also advances the page, so it shares the counter with pull-up.
                i++;
                conter2();
            }
        });

        setLBT();

        mListviewContent.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // Pull-to-refresh is enabled only while the first row is visible, and then only
                // from the start. Once scrolled, this replaces the BOTH mode set earlier, so
                // loading more comes from onLastItemVisible instead.
                if (firstVisibleItem == 0) {
                    mListviewContent.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    mListviewContent.setMode(PullToRefreshBase.Mode.DISABLED);
                }

            }
        });

        // Must run before the cache block below, which fills mListHomepage and sets
        // mAdapterHomepage.
        setAdapters();

        // Type "100" first tries the cache file for this group. If it loads, zxDate is set, the
        // network call below is skipped, and setUpScrollView writes the same data back to the
        // file.
        if (mType.equals("100")) {
            ZXDate zxdate = readFormLoacl("homedata.out" + Constants.GROUPID);
            if (zxdate != null) {
                zxDate = zxdate;
                // HOMEPAGE_LAYOUT "58" selects the homepage grid adapter, and any other value,
                // including the default "57", selects myAd. The list is cleared only on page 1, so
                // later pages append.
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
        if (zxDate == null) {
            conter();
        } else {
            setUpScrollView();
        }
        return view;
    }

    private void setUpScrollView() {
        hintImageView();
        if (mType.equals("100")) {
            writeIntoLocal2(zxDate, "homedata.out" + Constants.GROUPID);
        }
        // getFlag picks the scroll grid over the article list. The intListStyle check at the end
        // runs last, so "10" always wins and shows the live list.
        if (getFlag(zxDate.getData())) {
            mListviewContent.setVisibility(View.GONE);
            mScrollTv.setVisibility(View.VISIBLE);
            mListLive.setVisibility(View.GONE);
            setTvAdapter();
            // With error code "404", the channel chip whose tag equals atag gets the default
            // background if its channel has an empty icon. atag is then cleared, so this happens
            // once per selected tag.
            if (zxDate.getErrorCode().equals("404")) {
                for (int i = 0; i < ll.getChildCount(); i++) {

                    if (atag.equals(ll.getChildAt(i).getTag())) {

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
            try {
                // An exception from choosing or setting the adapter is only printed, so the live
                // list below is still hidden.
                if (SPUtils.getPrefString(mFMActivity.getApplicationContext(), "HOMEPAGE_LAYOUT", "57").equals("58")){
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
        // intListStyle is compared without a null check, so "intListStyle" must be among the
        // arguments.
        if (intListStyle.equals("10")) {
            mListviewContent.setVisibility(View.GONE);
            mScrollTv.setVisibility(View.GONE);
            mListLive.setVisibility(View.VISIBLE);
            setListLiveAdapter();
        }
    }

    private String prePosition = "";
    private ArrayList<ZXDate.DataBean> mListHomepage;
    private HomepageAdapter mAdapterHomepage;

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
        // The animation is cleared before the layout is hidden so it does not keep running while
        // invisible.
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
            // Playback is released on every pause. Any failure is printed so that onPause still
            // finishes.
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
        @Override
        public void run() {
            try {
                super.run();
                // The loop stops only once isStart is false, checked after each sleep. Any
                // exception outside the sleep ends the thread without a log.
                while (isStart) {
                    Message msg = new Message();
                    msg.what = 1;
                    // p is boxed to an Integer here, and case 1 of mHandler unboxes it. It is sent
                    // before the sleep, so the first message uses the current p at once. Later
                    // messages follow every 5 seconds with p one higher each time.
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

    class ViewHolderOne {

        private TextView tvDuration;
        private LinearLayout llDuration;
        private JCVideoPlayer videoPlayer;

        private LinearLayout llTitle;
        private ImageView ivLoading;
        private ImageView ivVideoShare;
        private TextView tvWatchCount;
        private TextView tvCommentCount;
        private TextView tvVideoFollow;
        private ImageView ivIconFollow;
        private LinearLayout llIconFollow;
        private LinearLayout llUser;
        private LinearLayout llCommentCount;
        private TextView tvTitle;
        private CircleImageView ivAvatar;
        private TextView tvAuthor;

    }

}
