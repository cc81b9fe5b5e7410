/*
 * Shows one channel's article feed inside a fragment, fetched page by page with the
 * "GetArticleList" operation posted to Constants.LIVEZX, in one of three containers: the
 * pull-to-refresh article list, a scroll view holding a TV grid when every item has Int_type "9",
 * or a live list when intListStyle is "10". onCreateView reads the arguments, finds the views and
 * builds the list headers in setLBT: a recommendation carousel filled by setInit and, when
 * channel-two entries exist, a row of filter chips. It then shows cached or kept data or calls
 * conter, whose response goes through setUpScrollView to pick the container. Paging calls conter2
 * with the page counter i, and chip clicks call conterBy or conter with atag as the channel-two
 * filter. The latest response lives in zxDate, which MyAdapter, the row click listeners and the
 * paging code read at the moment they run, and network callbacks drop their results once
 * onDestroyView has cleared mFMActivity.
 */
package com.lanteria.app.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.liangfeizc.flowlayout.FlowLayout;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.ContentActivity;
import com.lanteria.app.activity.NewWebActivity;
import com.lanteria.app.activity.ShopGoodsWebActivity;
import com.lanteria.app.activity.brvah.MyFansActivity;
import com.lanteria.app.activity.brvah.MyFollowActivity;
import com.lanteria.app.activity.loginactivity.NewLoginActivity;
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
import com.lanteria.app.utils.DeveloperUtils;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.InputUtil;
import com.lanteria.app.utils.OutputUtil;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.TimeFormatUtils;
import com.lanteria.app.v2.activity.PersonalDetailsActivity;
import com.lanteria.app.widget.NoScrollGridView;
import com.lanteria.app.widget.jcplayer.JCVideoPlayer;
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

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class XFragment extends Fragment {
    private static final String TAG = "XFragment";
    /**
     * Page counter sent as CurrentIndex by conter2 and conterBy; conter sends none. Pull-downs and
     * chip clicks set it to 1, pull-ups and last-item events add one before calling conter2, and
     * conter2's error path takes that one back. Code that fills mListHomepage or mLiveList clears
     * them only when it is 1, so page 1 replaces their contents and later pages append to them.
     */
    private int i = 1;
    /**
     * Main article list. The carousel header and, when present, the chip row are added to its
     * inner ListView, so the positions its click listeners receive include those header rows.
     */
    private PullToRefreshListView mListviewContent;
    /**
     * Adapter for the article list that reads zxDate directly; it is used whenever the
     * HOMEPAGE_LAYOUT preference is not "58". It is built once per view, because onDestroyView
     * sets it back to null.
     */
    private MyAdapter myAd;
    /**
     * Loading dialog created lazily by showDialog and reused afterwards; dismissDialog does
     * nothing while it is still null.
     */
    private Dialog mDialog;
    /**
     * Chip row: a FlowLayout holding one TextView per channel-two entry, each tagged with that
     * entry's ID. setLBT adds it as a list header only when the two list has at least one entry.
     */
    private FlowLayout ll;
    /**
     * Cleared at the start of every getView call and set only while a TYPEVIDEO row is bound, so
     * it holds a video holder only when the most recent getView call bound one; onPause just logs
     * it.
     */
    private ViewHolderOne holderOne;
    /**
     * Grid adapter, rebuilt by setTvAdapter on each call while the activity is attached; conter2
     * notifies it after appending later pages to mListGridTv.
     */
    private GridTVAdapter mAdapterGridTv;
    /**
     * Live list adapter, created by the first setListLiveAdapter call for a view and only notified
     * on later calls; onDestroyView clears it so the next view builds its own.
     */
    private ListLiveAdapter listLiveAdapter;

    private PullToRefreshScrollView mScrollTv;
    private PullToRefreshListView mListLive;
    private NoScrollGridView mGridTv;
    private AutoLinearLayout mLinearSmarll1;
    private ImageView mImgSmall1;
    private TextView mTvSmall1;
    /**
     * Carousel pager inside the mViewLBT header. mHandler moves it to the page sent by MyThread,
     * and onPageSelected turns its page into an image index for the title and dots.
     */
    private ViewPager vpCarousel;
    /**
     * Carousel header view, inflated once per view and reused by later initLbt calls until
     * onDestroyView clears it.
     */
    private View mViewLBT;
    private List<ImageView> data;
    private MyThread t;
    /**
     * Container for the carousel's page indicator dots that creatTag builds.
     */
    private LinearLayout ll_tag;
    /**
     * One indicator dot per carousel image; onPageSelected gives only the dot at the current image
     * index the selected drawable.
     */
    private ImageView tag[];
    /**
     * Carousel container; hidden whenever there are no titles or the recommendation request fails
     * or returns nothing usable.
     */
    private View rl;
    private TextView tv_title;
    /**
     * Latest feed response. conter and conterBy replace it, conter2 either appends a page to its
     * data list (article list) or replaces it with that page (live list), and the cache branch of
     * onCreateView can seed it. It survives onDestroyView, so a recreated view reuses it without a
     * new request.
     */
    private ZXDate zxDate;
    private HomepageAdapter mAdapterHomepage;

    /**
     * Row view types returned by MyAdapter.getItemViewType. getView inflates a different layout
     * and holder class for each, and casts a recycled view's tag to the holder class of the same
     * type.
     */
    private static final int TYPE1 = 0;
    private static final int TYPE2 = 1;
    private static final int TYPE3 = 2;
    private static final int TYPE11 = 3;
    private static final int TYPEVIDEO = 4;
    private static final int TYPEVIDEOAD = 5;
    private static final int TYPELIVE = 10;
    /**
     * True unless the "two" argument holds at least one entry; setLBT reads it to choose between
     * the no-chip layout and the chip row.
     */
    private Boolean flag = true;
    /**
     * Channel-one id from the "id" argument, sent as Channel_one. conter and conterBy overwrite it
     * with "0" whenever intListStyle is not "0", and it stays "0" for every later request.
     */
    protected String mText;
    /**
     * List style from the arguments: "10" switches to the live list, "2" makes MyAdapter use only
     * the two video row types, and any value other than "0" makes conter send it as the type.
     * setLBT parses it as an integer, so a non-empty value must be numeric.
     */
    private String intListStyle;
    /**
     * Channel-two filter sent by conter and conter2: "0" at the start, a chip's tag once a chip is
     * chosen, and "" after a chip is deselected or dropped by a 404 response.
     */
    private String atag = "0";
    /**
     * Feed type from the "type" argument, "0" when missing. "100" makes the fragment read and
     * write the feed cache and read the carousel cache, "200" leaves out the carousel header, and
     * "-1" adds IsBigPlantCommand to the carousel request. conter replaces it with intListStyle
     * when that is not "0".
     */
    private String mType;
    /**
     * Channel-two entries from the "two" parcelable list. Each becomes a chip in setLBT, and both
     * the 404 branch and the chip clicks look entries up by ID to decide which chips get their
     * background reset.
     */
    private List<Menu.DataBean.ChannelTwoBean> two;
    /**
     * Host activity, captured at the start of onCreateView and cleared in onDestroyView. Network
     * callbacks compare it to null to drop results that arrive after the view is gone.
     */
    private FragmentActivity mFMActivity;
    /**
     * Title of the item being shared; each share click sets it, and the share board callback reads
     * it again for the direct platform share.
     */
    private String mStrTitle = "";
    /**
     * Carousel image URLs and their titles, filled together by setInit from items whose first
     * picture is non-empty, so an index names the same item in both lists.
     */
    private List<String> imageUrl;
    private List<String> titles;
    /**
     * Carousel response handed to PaAdapter together with imageUrl.
     */
    private ZXDate zxd;
    /**
     * Full-area loading overlay and its animated image, shown by showImageView and hidden by
     * hintImageView.
     */
    private AutoRelativeLayout rl_loading;
    private ImageView iv_loading;
    /**
     * Backing list of the live adapter: setListLiveAdapter clears it on page 1 and appends every
     * page to it.
     */
    private ArrayList<ZXDate.DataBean> mLiveList = new ArrayList<>();
    /**
     * Backing list of the TV grid, refilled by setTvAdapter and appended to by conter2.
     * MyAdapter.getCount also reads it to detect grid mode.
     */
    private ArrayList<ZXDate.DataBean> mListGridTv = new ArrayList<>();
    /**
     * Backing list of HomepageAdapter, created by setAdapters; it receives copies of zxDate's
     * items only while HOMEPAGE_LAYOUT is "58".
     */
    private ArrayList<ZXDate.DataBean> mListHomepage;

    /**
     * Reads the arguments, finds the views, wires the three pull-to-refresh containers to the
     * paging methods, builds the headers through setLBT and then shows data. With mType "100" and
     * a readable cache file the cached feed is shown at once. When zxDate already holds data, from
     * that cache or from an earlier view of this fragment, setUpScrollView runs instead of a
     * request; otherwise conter fetches page 1.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Captured first because showImageView, setLBT, the adapters and every request below use
        // it.
        mFMActivity = getActivity();
        Log.e(TAG, "onCreateView");
        View inflate = inflater.inflate(R.layout.fragment_x, null);
        if (getArguments() != null) {
            mText = getArguments().getString("id");
            intListStyle = getArguments().getString("intListStyle");
            // A missing type, a null value and the text "null" all fall back to "0"; for example
            // an argument of "null" gives mType "0", not "null".
            if (getArguments().containsKey("type") && getArguments().getString("type") != null && !"null".equals(getArguments().getString("type"))) {
                mType = getArguments().getString("type");
            } else {
                mType = "0";
            }
            Log.e("mType", "" + mType);
            two = getArguments().getParcelableArrayList("two");
            // flag ends false when the list has at least one entry, since the loop clears it on
            // every pass, and true for an empty list; a missing list leaves it at its initial
            // true.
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
        mListviewContent = inflate.findViewById(R.id.pl);
        mScrollTv = inflate.findViewById(R.id.scroll_tv);
        mListLive = inflate.findViewById(R.id.list_live);
        mGridTv = inflate.findViewById(R.id.grid_tv);
        rl_loading = inflate.findViewById(R.id.rl_loading);
        iv_loading = inflate.findViewById(R.id.iv_loading);
        mLinearSmarll1 = inflate.findViewById(R.id.linear_smarll_1);
        mImgSmall1 = inflate.findViewById(R.id.img_small_1);
        mTvSmall1 = inflate.findViewById(R.id.tv_small_1);

        // The overlay stays up until cached data, a response or an error hides it.
        showImageView();

        // onDestroyView nulls myAd, so a recreated view gets a fresh adapter, while zxDate, which
        // that adapter reads, carries over.
        if (myAd == null) {
            myAd = new MyAdapter();
        }
        // Inflated without a parent; setLBT gives it AbsListView layout params before adding it as
        // a list header.
        ll = (FlowLayout) inflater.inflate(R.layout.liear, null, false);

        // BOTH lets a pull down reload page 1 and a pull up fetch the next page in each container.
        mListviewContent.setMode(PullToRefreshBase.Mode.BOTH);
        mScrollTv.setMode(PullToRefreshBase.Mode.BOTH);
        mListLive.setMode(PullToRefreshBase.Mode.BOTH);

        emptyLayout = (AutoLinearLayout) inflater.inflate(R.layout.empty_view, null);

        mListviewContent.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull down starts over at page 1, and conter's response replaces zxDate through
                // setUpScrollView.
                i = 1;
                conter();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A bottom padding of 100 px leaves room while the next page loads; conter2 sets
                // it back to 0 on both success and error.
                mListviewContent.setPadding(0, 0, 0, 100);
                // Keeping flagLastItem false means conter2 leaves the list's scroll position alone
                // after appending.
                flagLastItem = false;
                ++i;
                conter2();
            }
        });

        // The scroll view pages the same way, conter for page 1 and conter2 for the next page,
        // sharing the counter i with the other containers.
        mScrollTv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                i = 1;
                conter();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                ++i;
                conter2();
            }
        });

        // The live list uses the same paging; conter2 routes its pages to setListLiveAdapter when
        // intListStyle is "10".
        mListLive.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                i = 1;
                conter();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                ++i;
                conter2();
            }
        });

        // Reaching the last row also asks for the next page, without any pull.
        mListviewContent.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                ++i;
                conter2();
            }
        });

        // Headers go in here, before any setAdapter call below; ListView on older Android releases
        // refused headers added after an adapter was set.
        setLBT();

        // Once this listener runs, the BOTH mode set above is replaced: pulling is allowed only
        // from the start while the first row is visible and turned off elsewhere, so further pages
        // for this list come from the last-item listener rather than a pull up.
        mListviewContent.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                if (firstVisibleItem == 0) {
                    mListviewContent.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    mListviewContent.setMode(PullToRefreshBase.Mode.DISABLED);
                }
            }
        });
        // setAdapters must run before the cache branch below, which adds to mListHomepage.
        setAdapters();

        if (mType.equals("100")) {
            // The cache file name carries Constants.GROUPID, so each group reads and writes its
            // own cached feed.
            ZXDate date = readFormLoacl("homedata.out" + Constants.GROUPID);
            if (date != null) {
                zxDate = date;
                // HOMEPAGE_LAYOUT defaults to "57"; only "58" switches to HomepageAdapter, which
                // shows the copy held in mListHomepage, while any other value uses myAd over
                // zxDate.
                String sp = SPUtils.getPrefString(mFMActivity.getApplicationContext(), "HOMEPAGE_LAYOUT", "57");
                if (sp.equals("58")) {
                    if (i == 1) {
                        mListHomepage.clear();
                    }
                    mListHomepage.addAll(date.getData());
                    mListviewContent.setAdapter(mAdapterHomepage);
                } else {
                    mListviewContent.setAdapter(myAd);
                }
                // Finishing both refresh indicators and hiding the overlay here lets the cached
                // feed appear without waiting on the network.
                mListviewContent.onRefreshComplete();
                mScrollTv.onRefreshComplete();
                hintImageView();
            }
        }

        // zxDate set by the cache branch or kept from an earlier view skips the request, and
        // setUpScrollView picks the container for it.
        if (zxDate == null) {
            conter();
        } else {
            setUpScrollView();
        }

        return inflate;
    }

    /**
     * Picks the container for zxDate. If every item has Int_type "9" the scroll view with the TV
     * grid is shown, otherwise the article list with the adapter chosen by HOMEPAGE_LAYOUT;
     * intListStyle "10" then overrides either choice with the live list. getFlag returns true for
     * an empty list, so an empty response also takes the grid path and shows an empty grid.
     */
    private void setUpScrollView() {
        hintImageView();
        if (mType.equals("100")) {
            // For type "100" every feed that reaches this method is written back to the cache
            // file, including one that was just read from it.
            writeIntoLocal2(zxDate, "homedata.out" + Constants.GROUPID);
        }
        if (getFlag(zxDate.getData())) {
            // Grid mode hides the article list and the live list.
            mListviewContent.setVisibility(View.GONE);
            mScrollTv.setVisibility(View.VISIBLE);
            mListLive.setVisibility(View.GONE);
            // setTvAdapter rebuilds the grid from zxDate's items on each call.
            setTvAdapter();
            // ErrorCode "404" drops the chip filter. Icon-less chips get their default background
            // back, atag is cleared, and conter reloads without a channel-two filter only when a
            // selected chip was dropped.
            if (zxDate.getErrorCode().equals("404")) {
                boolean dropped = false;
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
                        dropped = true;
                    }
                }
                if (dropped) {
                    conter();
                }
            }
        } else {
            mScrollTv.setVisibility(View.GONE);
            mListviewContent.setVisibility(View.VISIBLE);
            // The try keeps a failure in the preference read or adapter setup from skipping the
            // live-list check below.
            try {
                String sp = SPUtils.getPrefString(mFMActivity.getApplicationContext(), "HOMEPAGE_LAYOUT", "57");
                if (sp.equals("58")) {
                    // Page 1 replaces the homepage copy; without the clear, a pull down would
                    // append the same items a second time.
                    if (i == 1) {
                        mListHomepage.clear();
                    }
                    mListHomepage.addAll(zxDate.getData());
                    mListviewContent.setAdapter(mAdapterHomepage);
                } else {
                    mListviewContent.setAdapter(myAd);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            mListLive.setVisibility(View.GONE);
        }
        // Runs after the branch above, so in live style the grid or article list setup has already
        // run before the live list takes over.
        if (intListStyle.equals("10")) {
            mListviewContent.setVisibility(View.GONE);
            mScrollTv.setVisibility(View.GONE);
            mListLive.setVisibility(View.VISIBLE);
            setListLiveAdapter();
        }
    }

    /**
     * Creates the homepage list and passes it to HomepageAdapter; the paths that later add to
     * mListHomepage either set this adapter on the list or notify it.
     */
    private void setAdapters() {
        mListHomepage = new ArrayList<>();
        mAdapterHomepage = new HomepageAdapter(mFMActivity, R.layout.grid_item_homepage, mListHomepage);
    }

    /**
     * Shows the full-area loading overlay and runs R.anim.tip on iv_loading; the linear
     * interpolator keeps the animation at a constant rate.
     */
    public void showImageView() {
        rl_loading.setVisibility(View.VISIBLE);
        Animation mAnimation = AnimationUtils.loadAnimation(mFMActivity, R.anim.tip);
        mAnimation.setInterpolator(new LinearInterpolator());
        iv_loading.startAnimation(mAnimation);
    }

    /**
     * Clears the animation before hiding the overlay so the hidden image stops animating.
     */
    public void hintImageView() {
        iv_loading.clearAnimation();
        rl_loading.setVisibility(View.GONE);
    }

    /**
     * Releases every video player when the fragment pauses so playback in TYPEVIDEO rows stops
     * with it; exceptions from the player are only printed.
     */
    @Override
    public void onPause() {
        super.onPause();
        Log.e("周期", "onpause" + intListStyle);
        Log.e("周期", "onpause" + holderOne);
        try {
            JCVideoPlayer.releaseAllVideos();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the carousel header (except for type "200") and, when channel-two entries exist, the
     * chip row, then sets the article list's click listener. ListView click positions count header
     * rows, so each listener subtracts an offset before indexing zxDate: with an offset of 2, a
     * click at position 5 opens zxDate item 3. Each listener opens ShopGoodsWebActivity with
     * title, ID and Url_app for Int_type "3" items and ContentActivity with the ID otherwise.
     */
    private void setLBT() {
        // listStyle stays 0 for a null or empty intListStyle; any other value is parsed with
        // Integer.valueOf.
        int listStyle = 0;
        if (intListStyle != null && !intListStyle.equals("")) {
            listStyle = Integer.valueOf(intListStyle);
        }
        // Type "200" gets no carousel header, and in each branch below its listener subtracts one
        // row fewer than that branch's last listener.
        if (!mType.equals("200")) {
            initLbt();
        }

        // No chip row: it is hidden and not added as a header, so the offsets in this branch leave
        // it out.
        if (flag) {
            ll.setVisibility(View.GONE);
            if (mText.equals("0") && intListStyle.equals("0")) {
                if (mType.equals("-1") || mType.equals("200")) {
                    if (mType.equals("200")) {
                        mListviewContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                List<ZXDate.DataBean> data = zxDate.getData();
                                position = position - 1;
                                // position has already been shifted, so data.get uses the item
                                // index, not the list row.
                                if (data.get(position).getInt_type().equals("3")) {
                                    startActivity(new Intent(mFMActivity, ShopGoodsWebActivity.class).putExtra("WEB_TITLE", zxDate.getData().get(position).getTitle()).putExtra("AD_ARTICLE_ID", zxDate.getData().get(position).getID()).putExtra("GOODS_SHOP_URL", zxDate.getData().get(position).getUrl_app()));
                                } else {
                                    startActivity(new Intent(mFMActivity, ContentActivity.class).putExtra("id", zxDate.getData().get(position).getID()));
                                }
                            }
                        });
                    } else if (listStyle > 0) {
                        // A positive listStyle uses an offset of 1, the same as type "200".
                        mListviewContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                List<ZXDate.DataBean> data = zxDate.getData();
                                position = position - 1;
                                if (data.get(position).getInt_type().equals("3")) {
                                    startActivity(new Intent(mFMActivity, ShopGoodsWebActivity.class).putExtra("WEB_TITLE", zxDate.getData().get(position).getTitle()).putExtra("AD_ARTICLE_ID", zxDate.getData().get(position).getID()).putExtra("GOODS_SHOP_URL", zxDate.getData().get(position).getUrl_app()));
                                } else {
                                    startActivity(new Intent(mFMActivity, ContentActivity.class).putExtra("id", zxDate.getData().get(position).getID()));
                                }
                            }
                        });
                    } else {
                        // The remaining case of the "0"/"0" channel subtracts 2.
                        mListviewContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                List<ZXDate.DataBean> data = zxDate.getData();
                                position = position - 2;
                                if (data.get(position).getInt_type().equals("3")) {
                                    startActivity(new Intent(mFMActivity, ShopGoodsWebActivity.class).putExtra("WEB_TITLE", zxDate.getData().get(position).getTitle()).putExtra("AD_ARTICLE_ID", zxDate.getData().get(position).getID()).putExtra("GOODS_SHOP_URL", zxDate.getData().get(position).getUrl_app()));
                                } else {
                                    startActivity(new Intent(mFMActivity, ContentActivity.class).putExtra("id", zxDate.getData().get(position).getID()));
                                }
                            }
                        });
                    }
                } else {
                    // With mText and intListStyle both "0" but a type other than "-1" or "200",
                    // the offset is 2.
                    mListviewContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            List<ZXDate.DataBean> data = zxDate.getData();
                            position = position - 2;
                            if (data.get(position).getInt_type().equals("3")) {
                                startActivity(new Intent(mFMActivity, ShopGoodsWebActivity.class).putExtra("WEB_TITLE", zxDate.getData().get(position).getTitle()).putExtra("AD_ARTICLE_ID", zxDate.getData().get(position).getID()).putExtra("GOODS_SHOP_URL", zxDate.getData().get(position).getUrl_app()));
                            } else {
                                startActivity(new Intent(mFMActivity, ContentActivity.class).putExtra("id", zxDate.getData().get(position).getID()));
                            }
                        }
                    });
                }
            } else {
                // Any other channel and list style repeats the same three cases: 1 for type "200",
                // 1 for a positive listStyle, 2 otherwise.
                if (mType.equals("200")) {
                    mListviewContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            List<ZXDate.DataBean> data = zxDate.getData();
                            position = position - 1;
                            if (data.get(position).getInt_type().equals("3")) {
                                startActivity(new Intent(mFMActivity, ShopGoodsWebActivity.class).putExtra("WEB_TITLE", zxDate.getData().get(position).getTitle()).putExtra("AD_ARTICLE_ID", zxDate.getData().get(position).getID()).putExtra("GOODS_SHOP_URL", zxDate.getData().get(position).getUrl_app()));
                            } else {
                                startActivity(new Intent(mFMActivity, ContentActivity.class).putExtra("id", zxDate.getData().get(position).getID()));
                            }
                        }
                    });
                } else if (listStyle > 0) {
                    mListviewContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            List<ZXDate.DataBean> data = zxDate.getData();
                            position = position - 1;
                            if (data.get(position).getInt_type().equals("3")) {
                                startActivity(new Intent(mFMActivity, ShopGoodsWebActivity.class).putExtra("WEB_TITLE", zxDate.getData().get(position).getTitle()).putExtra("AD_ARTICLE_ID", zxDate.getData().get(position).getID()).putExtra("GOODS_SHOP_URL", zxDate.getData().get(position).getUrl_app()));
                            } else {
                                startActivity(new Intent(mFMActivity, ContentActivity.class).putExtra("id", zxDate.getData().get(position).getID()));
                            }
                        }
                    });

                } else {
                    mListviewContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            List<ZXDate.DataBean> data = zxDate.getData();
                            position = position - 2;
                            if (data.get(position).getInt_type().equals("3")) {
                                startActivity(new Intent(mFMActivity, ShopGoodsWebActivity.class).putExtra("WEB_TITLE", zxDate.getData().get(position).getTitle()).putExtra("AD_ARTICLE_ID", zxDate.getData().get(position).getID()).putExtra("GOODS_SHOP_URL", zxDate.getData().get(position).getUrl_app()));
                            } else {
                                startActivity(new Intent(mFMActivity, ContentActivity.class).putExtra("id", zxDate.getData().get(position).getID()));
                            }
                        }
                    });

                }
            }
        } else {
            // Chip layout: each offset here is one higher than in the no-chip branch because the
            // chip row is one more header; for example the last listener subtracts 3, so row 3
            // opens zxDate item 0. A failed lookup is caught and logged instead of ending the app.
            if (two.size() > 0) {
                if (mType.equals("200")) {
                    mListviewContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            try {
                                Log.e("角标", "" + position);
                                List<ZXDate.DataBean> data = zxDate.getData();
                                position = position - 2;
                                if (data.get(position).getInt_type().equals("3")) {
                                    startActivity(new Intent(mFMActivity, ShopGoodsWebActivity.class).putExtra("WEB_TITLE", zxDate.getData().get(position).getTitle()).putExtra("AD_ARTICLE_ID", zxDate.getData().get(position).getID()).putExtra("GOODS_SHOP_URL", zxDate.getData().get(position).getUrl_app()));
                                } else {
                                    startActivity(new Intent(mFMActivity, ContentActivity.class).putExtra("id", zxDate.getData().get(position).getID()));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.e("tag", "已经崩溃了");
                            }
                        }
                    });
                } else if (listStyle > 0) {
                    mListviewContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            try {
                                Log.e("角标", "" + position);
                                List<ZXDate.DataBean> data = zxDate.getData();
                                position = position - 2;
                                if (data.get(position).getInt_type().equals("3")) {
                                    startActivity(new Intent(mFMActivity, ShopGoodsWebActivity.class).putExtra("WEB_TITLE", zxDate.getData().get(position).getTitle()).putExtra("AD_ARTICLE_ID", zxDate.getData().get(position).getID()).putExtra("GOODS_SHOP_URL", zxDate.getData().get(position).getUrl_app()));
                                } else {
                                    startActivity(new Intent(mFMActivity, ContentActivity.class).putExtra("id", zxDate.getData().get(position).getID()));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.e("tag", "已经崩溃了");
                            }
                        }
                    });

                } else {
                    mListviewContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            try {
                                Log.e("角标", "" + position);
                                List<ZXDate.DataBean> data = zxDate.getData();
                                position = position - 3;
                                if (data.get(position).getInt_type().equals("3")) {
                                    startActivity(new Intent(mFMActivity, ShopGoodsWebActivity.class).putExtra("WEB_TITLE", zxDate.getData().get(position).getTitle()).putExtra("AD_ARTICLE_ID", zxDate.getData().get(position).getID()).putExtra("GOODS_SHOP_URL", zxDate.getData().get(position).getUrl_app()));
                                } else {
                                    startActivity(new Intent(mFMActivity, ContentActivity.class).putExtra("id", zxDate.getData().get(position).getID()));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.e("tag", "已经崩溃了");
                            }
                        }
                    });

                }
            } else {
                mListviewContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (zxDate.getData().get(position).getInt_type().equals("3")) {
                            startActivity(new Intent(mFMActivity, ShopGoodsWebActivity.class).putExtra("WEB_TITLE", zxDate.getData().get(position).getTitle()).putExtra("AD_ARTICLE_ID", zxDate.getData().get(position).getID()).putExtra("GOODS_SHOP_URL", zxDate.getData().get(position).getUrl_app()));
                        } else {
                            startActivity(new Intent(mFMActivity, ContentActivity.class).putExtra("id", zxDate.getData().get(position).getID()));
                        }
                    }
                });
            }

            // The chip row becomes a ListView header, so it needs AbsListView layout params; it is
            // added to both the article list and the live list.
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ll.setLayoutParams(layoutParams);
            ll.setVisibility(View.VISIBLE);
            mListviewContent.getRefreshableView().addHeaderView(ll);
            mListLive.getRefreshableView().addHeaderView(ll);
            // Builds one chip per channel-two entry, in list order.
            for (int i = 0; i < two.size(); i++) {
                TextView textView = new TextView(mFMActivity);
                Log.e("oncreate=====", "" + two.get(i).getChannel_icon());
                if (!two.get(i).getChannel_icon().equals("")) {
                    // Icons load asynchronously into a target that places the drawable above the
                    // text; setBounds is needed because setCompoundDrawables draws with the
                    // drawable's own bounds rather than its intrinsic size.
                    SimpleTarget simpleTarget = new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            resource.setBounds(0, 0,
                                    resource.getMinimumWidth(),
                                    resource.getMinimumHeight());
                            textView.setCompoundDrawables(null, resource, null, null);
                        }
                    };
                    // Glide.with(getActivity()) ties the icon load to the host activity's
                    // lifecycle.
                    Glide.with(getActivity()).load(two.get(i).getChannel_icon()).into(simpleTarget);
                }

                textView.setText(two.get(i).getChannel_Name());
                // The tag carries the entry ID; selection, the 404 reset and the Channel_two
                // parameter all work from it.
                textView.setTag(two.get(i).getID());
                textView.setPadding(20, 12, 20, 12);
                // getDimension already returns pixels, so the size is applied in PX units to avoid
                // scaling it a second time.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_12));
                // Chips with an icon are capped at four ems on one line, ending in an ellipsis,
                // with 4 px between icon and text; chips without one get the unselected background
                // instead.
                if (!two.get(i).getChannel_icon().equals("")) {
                    textView.setMaxEms(4);
                    textView.setSingleLine(true);
                    textView.setEllipsize(TextUtils.TruncateAt.END);
                    textView.setCompoundDrawablePadding(4);
                }
                if (two.get(i).getChannel_icon().equals("")) {
                    textView.setBackgroundResource(R.drawable.shapre1_xfrag_head);
                }
                textView.setGravity(Gravity.CENTER);
                LinearLayout.LayoutParams textViewLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Margins are pixels: 22 left, 20 top, 5 right and 10 bottom.
                textViewLayoutParams.setMargins(22, 20, 5, 10);
                // Copy of the loop index for the click listener, since the changing loop variable
                // itself cannot be captured there.
                int mPosition = i;
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicking the chip that is already selected (its tag equals prePosition)
                        // turns the filter off and reloads through conter with an empty
                        // Channel_two; clicking any other chip resets every icon-less chip to the
                        // unselected background, highlights this one and loads it through
                        // conterBy. For example A then A shows the unfiltered feed, while A then B
                        // shows B's items.
                        atag = textView.getTag().toString();
                        if (prePosition.equals(atag)) {
                            // Qualified with XFragment.this because the enclosing loop's i shadows
                            // the page counter here.
                            XFragment.this.i = 1;
                            showImageView();
                            // Both lists are hidden while the reload runs; the response handlers
                            // make one visible again.
                            mListviewContent.setVisibility(View.GONE);
                            mListLive.setVisibility(View.GONE);
                            // Cleared before conter so its request carries no channel-two filter.
                            atag = "";
                            conter();
                            // With prePosition reset, the next click on any chip, this one
                            // included, selects it.
                            prePosition = "";
                            if (two.get(mPosition).getChannel_icon().equals("")) {
                                textView.setBackgroundResource(R.drawable.shapre1_xfrag_head);
                            }

                        } else {
                            XFragment.this.i = 1;
                            showImageView();
                            mListviewContent.setVisibility(View.GONE);
                            mListLive.setVisibility(View.GONE);
                            // Goes over every chip and restores the unselected background only for
                            // chips whose entry has no icon; icon chips are not given a background
                            // anywhere.
                            for (int i = 0; i < ll.getChildCount(); i++) {
                                for (int j = 0; j < two.size(); j++) {
                                    if (ll.getChildAt(i).getTag().equals(two.get(j).getID())) {
                                        if (two.get(j).getChannel_icon().equals("")) {
                                            ll.getChildAt(i).setBackgroundResource(R.drawable.shapre1_xfrag_head);
                                        }
                                    }
                                }
                            }
                            // Only an icon-less chip gets the selected background.
                            if (two.get(mPosition).getChannel_icon().equals("")) {
                                textView.setBackgroundResource(R.drawable.shapre_xfrag_head);
                            }
                            // atag already holds this tag, so later conter2 pages stay filtered by
                            // it.
                            prePosition = atag;
                            // conterBy sends the tag's string form as Channel_two.
                            conterBy(textView.getTag());
                        }
                    }
                });
                ll.addView(textView, textViewLayoutParams);
            }
        }
    }

    /**
     * Tag of the selected chip, or "" when none is selected; compared with a clicked chip's tag to
     * tell a reselection from a new choice.
     */
    private String prePosition = "";

    /**
     * Adds the carousel header to the article list. The first time imageUrl is empty, so the
     * carousel stays hidden and setInit requests the recommendations; when imageUrl survives from
     * an earlier view, init rebinds the carousel without a request.
     */
    private void initLbt() {
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        if (mViewLBT == null) {
            mViewLBT = LayoutInflater.from(mFMActivity).inflate(R.layout.item_la, null);
        }
        // Width matches the list and height wraps its content, as a list header needs.
        mViewLBT.setLayoutParams(params);
        rl = mViewLBT.findViewById(R.id.rl);
        vpCarousel = mViewLBT.findViewById(R.id.vp);
        ll_tag = mViewLBT.findViewById(R.id.ll_tag);
        tv_title = mViewLBT.findViewById(R.id.tv_title);
        // Added to the current view's list on each call; onDestroyView nulls mViewLBT, so a new
        // view inflates a new header before adding it.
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
     * Registering here and unregistering in onDestroy ties the EventBus subscription to the
     * fragment instance rather than its view, so recreating the view does not register it twice.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e(TAG, "onCreate");
        EventBus.getDefault().register(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.e(TAG, "onViewCreated");
    }

    /**
     * Loads page i, which the chip click has set to 1, for one chip's channel-two ID. Unlike
     * conter it always shows the article list with the result, whatever the item types, and it
     * does not go through setUpScrollView, so neither the cache write nor the grid or live choice
     * happens here.
     */
    private void conterBy(Object tag) {
        Log.i(TAG, "conter: " + mText);
        String id = tag.toString();
        Log.i(TAG, "conter: " + id);
        Log.i(TAG, "conter: " + intListStyle);
        Log.i(TAG, "conter: " + mType);
        // Any list style other than "0" sends Channel_one "0", and the change to mText persists
        // for later requests.
        if(!intListStyle.equals("0")){
            mText = "0";
        }
        RequestParams par = new RequestParams(mFMActivity);
        par.put("OP", "GetArticleList");
        par.put("Channel_one", mText);
        par.put("type", mType);
        par.put("Channel_two", id);
        // Every feed request asks for 21 items per page.
        par.put("PageSize", "21");
        par.put("CurrentIndex", "" + i);
        OkHttpUtils.post().params(par).url(Constants.LIVEZX).build().execute(new DateCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Returns early once onDestroyView has nulled the activity, since the views used
                // below are gone as well.
                if (mFMActivity == null) {
                    return;
                }
                hintImageView();
                dismissDialog();
                Log.i(TAG, "onError: 错误数据" + e);
                // Only the article list and scroll view finish their refresh here; the live list
                // is left as it is.
                mListviewContent.onRefreshComplete();
                mScrollTv.onRefreshComplete();
            }

            @Override
            public void onResponse(ZXDate response, int id) {
                Log.i(TAG, "conter:   par " + par);
                if (mFMActivity == null) {
                    return;
                }
                dismissDialog();
                hintImageView();
                // A non-null response replaces zxDate completely, so the filtered page 1 takes the
                // place of any earlier pages.
                if (response != null) {
                    //得到数据了
                    zxDate = response;
                    mListviewContent.setVisibility(View.VISIBLE);
                    String sp = SPUtils.getPrefString(mFMActivity.getApplicationContext(), "HOMEPAGE_LAYOUT", "57");
                    // Same adapter choice as setUpScrollView: "58" clears and refills
                    // mListHomepage on page 1 and shows HomepageAdapter, anything else shows myAd
                    // over the new zxDate.
                    if (sp.equals("58")) {
                        if (i == 1) {
                            mListHomepage.clear();
                        }
                        mListHomepage.addAll(response.getData());
                        mListviewContent.setAdapter(mAdapterHomepage);
                    } else {
                        mListviewContent.setAdapter(myAd);
                    }
                    mListviewContent.onRefreshComplete();
                    mScrollTv.onRefreshComplete();
                    Log.e("数据", "conterBy" + zxDate.getData().toString());
                    Log.e("shuju === ", two.size() + "  " + par);
                    // A 404 error code still leaves the article list visible with whatever data
                    // came back.
                    if (zxDate.getErrorCode().equals("404")) {
                        mListviewContent.setVisibility(View.VISIBLE);
                    }
                } else {
                    mListviewContent.onRefreshComplete();
                    mScrollTv.onRefreshComplete();
                }
            }

        });

    }

    /**
     * Loads page 1 without sending CurrentIndex and hands a non-null response to setUpScrollView,
     * which chooses the container. When intListStyle is not "0" the list style wins over the
     * arguments: for intListStyle "10" the request carries Channel_one "0", type "10" and
     * Channel_two "0", and mType keeps "10" for later calls such as conter2.
     */
    private void conter() {
        // atag is "" after a deselection, so the request then carries an empty Channel_two.
        String id = atag.toString();
        if (!intListStyle.equals("0")) {
            mText = "0";
            mType = intListStyle;
            id = "0";
        }
        // Guards against a type held as the text "null".
        if (mType.equals("null")) {
            mType = "0";
        }
        RequestParams par = new RequestParams(mFMActivity);
        par.put("OP", "GetArticleList");
        par.put("Channel_one", mText);
        par.put("type", mType);
        par.put("Channel_two", id);
        par.put("PageSize", "21");
        OkHttpUtils.post().params(par).url(Constants.LIVEZX).build().execute(new DateCallBack() {

            // Only the article list and scroll view finish their refresh, and the overlay is
            // hidden; the earlier zxDate stays on screen.
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("下拉", "..." + e.getMessage());
                if (mFMActivity == null) {
                    return;
                }
                if (mListviewContent != null) {
                    mListviewContent.onRefreshComplete();
                }
                mScrollTv.onRefreshComplete();
                hintImageView();
            }

            // All three refresh indicators are completed; a null response leaves zxDate and the
            // current container unchanged.
            @Override
            public void onResponse(ZXDate response, int id) {
                Log.e("下拉===", "response" + (response == null ? null : response.getData()) + " pa " + par);
                if (mFMActivity == null) {
                    return;
                }
                mListviewContent.onRefreshComplete();
                mScrollTv.onRefreshComplete();
                mListLive.onRefreshComplete();
                hintImageView();
                if (response != null) {
                    // setUpScrollView also writes the cache for type "100" and resets chips on a
                    // 404 code.
                    zxDate = response;
                    setUpScrollView();
                }
            }
        });
    }

    /**
     * Live list binding: page 1 clears mLiveList, then zxDate's items are appended, and since
     * conter2 assigns each new live page to zxDate the list grows page by page. The adapter is
     * built over mLiveList with the application context the first time and only notified
     * afterwards.
     */
    private void setListLiveAdapter() {
        if (mFMActivity == null) {
            return;
        }
        if (i == 1) {
            mLiveList.clear();
        }
        mLiveList.addAll(zxDate.getData());
        if (listLiveAdapter == null) {
            listLiveAdapter = new
                    ListLiveAdapter(mFMActivity.getApplicationContext(), mLiveList, R.layout.list_item_live);
            mListLive.setAdapter(listLiveAdapter);
        } else {
            listLiveAdapter.notifyDataSetChanged();
        }
    }

    private AutoLinearLayout emptyLayout;

    /**
     * Fills the TV grid from zxDate. With an odd item count the first item goes to the large slot
     * above the grid, with its thumbnail, its title and a tap that opens ContentActivity, and is
     * removed from the grid list; with an even count the slot is hidden. For example 5 items give
     * one in the slot and 4 in the grid, while 0 items count as even and give an empty grid.
     */
    private void setTvAdapter() {
        // The grid list is refilled before the detach check, so MyAdapter.getCount sees the new
        // items even when the method returns early.
        mListGridTv.clear();
        mListGridTv.addAll(zxDate.getData());
        if (mFMActivity == null) {
            return;
        }
        mAdapterGridTv = new GridTVAdapter(mFMActivity, mListGridTv, R.layout.grid_item_tv);
        if (zxDate.getData().size() % 2 == 0) {
            mLinearSmarll1.setVisibility(View.GONE);
            mGridTv.setAdapter(mAdapterGridTv);
        } else {
            mLinearSmarll1.setVisibility(View.VISIBLE);
            for (int i = 0; i < zxDate.getData().size(); i++) {
                if (i == 0) {
                    String picUrl = zxDate.getData().get(0).getPicUrl();
                    //缩略图
                    GlideUtils.loadPic(mFMActivity, getVideoImg(picUrl) + "&width=530&height=320", mImgSmall1);
                    mTvSmall1.setText("" + zxDate.getData().get(0).getTitle());
                    mImgSmall1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reads zxDate at tap time, so it opens whatever item is first in
                            // zxDate when tapped.
                            startActivity(new Intent(mFMActivity, ContentActivity.class).putExtra("id", "" + zxDate.getData().get(0).getID()));
                        }
                    });
                }
            }
            // The first item is taken out of mListGridTv, the list the grid adapter was built
            // with, before that adapter is attached to the grid.
            mListGridTv.remove(0);
            mGridTv.setAdapter(mAdapterGridTv);
        }
    }

    /**
     * 缓存数据到本地
     */
    private void writeIntoLocal2(ZXDate zxDate, String name) {
        // Serializes the response under the given file name through OutputUtil; any exception is
        // printed and otherwise ignored, so callers get no signal whether the write worked.
        try {
            OutputUtil<ZXDate> outputUtil = new OutputUtil<>();
            outputUtil.writeObjectIntoLocal(mFMActivity, name, zxDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 读取本地缓存数据
     */
    private ZXDate readFormLoacl(String name) {
        // Returns what InputUtil reads under the name, or null when reading throws; callers treat
        // a null result as no cache.
        ZXDate zxDate = null;
        try {
            InputUtil<ZXDate> inputUtil = new InputUtil<>();
            zxDate = (ZXDate) inputUtil.readObjectFromLocal(mFMActivity, name);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return zxDate;
    }

    /**
     * Carousel page counter: onPageSelected sets it to the selected page, and MyThread sends it to
     * mHandler and then adds one.
     */
    int p = 0;

    /**
     * Requests page i with the current atag as Channel_two and routes the result to the container
     * in use: the grid, the live list, or the article list. Callers add one to i before calling,
     * so after conter's 21-item page 1 the first call asks for page 2.
     */
    private void conter2() {

        Log.i(TAG, "onResponse: 调用");
        Log.i(TAG, "conter: " + mText);
        boolean flag = false;
        if (mFMActivity != null) {
            Configuration cfg = mFMActivity.getResources().getConfiguration(); // 获取设置的配置信息
            Locale mLocale_other = cfg.locale;
            String str = mLocale_other.getCountry();
            if (str.equals("CN")) {
                flag = true;
            }
        }
        // Unlike conter, no list-style override is applied here, so mText, mType and atag are sent
        // as the last conter or conterBy call left them.
        RequestParams par = new RequestParams(mFMActivity);
        par.put("OP", "GetArticleList");
        par.put("Channel_one", mText);
        par.put("type", mType);
        par.put("Channel_two", atag.toString());
        par.put("CurrentIndex", "" + i);
        par.put("PageSize", "21");
        OkHttpUtils.post().params(par).url(Constants.LIVEZX).build().execute(new DateCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The failed page is asked for again by the next request.
                --i;
                if (mFMActivity == null) {
                    return;
                }
                // Resetting the layout params to match parent with no margins and the padding to 0
                // undoes the 100 px bottom padding set by the pull-up handler.
                AutoRelativeLayout.LayoutParams layoutParams = new AutoRelativeLayout.LayoutParams(AutoRelativeLayout.LayoutParams.MATCH_PARENT, AutoRelativeLayout.LayoutParams.MATCH_PARENT);
                layoutParams.setMargins(0, 0, 0, 0);
                mListviewContent.setLayoutParams(layoutParams);
                mListviewContent.setPadding(0, 0, 0, 0);
                Log.i(TAG, "onResponse: 失败");
                mListviewContent.onRefreshComplete();
                mScrollTv.onRefreshComplete();
                mListLive.onRefreshComplete();
            }

            @Override
            public void onResponse(ZXDate response, int id) {
                Log.e("=====", "" + par);
                if (mFMActivity == null) {
                    return;
                }
                // All three indicators are completed first, so a pull ends even when the page is
                // rejected below.
                mListLive.onRefreshComplete();
                mListviewContent.onRefreshComplete();
                mScrollTv.onRefreshComplete();
                mListviewContent.setPadding(0, 0, 0, 0);
                // Only error code "200" with a data list is used; a null data list returns before
                // the final padding reset, which the earlier reset already covered.
                if (response != null) {
                    if (response.getErrorCode().equals("200")) {
                        //有数据
                        if (response.getData() == null) {
                            return;
                        }
                        // While the grid is shown (setUpScrollView hid the article list for an
                        // all-"9" page, outside the live style), pages append into the grid list,
                        // which setTvAdapter built. A chip's page shows in the article list
                        // whatever its types. The odd-count split is not reapplied to appended
                        // pages.
                        if (!intListStyle.equals("10") && mListviewContent.getVisibility() != View.VISIBLE) {
                            mScrollTv.setVisibility(View.VISIBLE);
                            mListLive.setVisibility(View.GONE);
                            mListviewContent.setVisibility(View.GONE);
                            for (int i = 0; i < response.getData().size(); i++) {
                                mListGridTv.add(response.getData().get(i));
                            }
                            mAdapterGridTv.notifyDataSetChanged();
                        } else if (intListStyle.equals("10")) {
                            zxDate = response;
                            mListviewContent.setVisibility(View.GONE);
                            mScrollTv.setVisibility(View.GONE);
                            mListLive.setVisibility(View.VISIBLE);
                            setListLiveAdapter();
                        } else {
                            mScrollTv.setVisibility(View.GONE);
                            mListviewContent.setVisibility(View.VISIBLE);
                            // Without an earlier page there is nothing to append to, so the page
                            // is dropped.
                            if (zxDate == null) {
                                return;
                            }
                            // pos is the row to select after appending: the old item count less 3
                            // without a visible carousel, less 2 with one. For example 21 items
                            // with the carousel showing give pos 19. It is only used while
                            // flagLastItem is true.
                            int pos = 0;
                            if (vpCarousel == null || vpCarousel.getVisibility() == View.GONE) {
                                pos = zxDate.getData().size() - 3;
                            } else {
                                pos = zxDate.getData().size() - 2;
                            }
                            // Appends the page through zxDate.getData(), which myAd and the row
                            // click listeners also read from, so indexes keep counting across
                            // pages.
                            zxDate.getData().addAll(response.getData());
                            String sp = "57";
                            if (mFMActivity != null) {
                                sp = SPUtils.getPrefString(mFMActivity, "HOMEPAGE_LAYOUT", "57");
                            }
                            // With "58" only the new page is added to mListHomepage, which already
                            // holds the earlier pages.
                            if (sp.equals("58")) {
                                if (i == 1) {
                                    mListHomepage.clear();
                                }
                                mListHomepage.addAll(response.getData());
                                mAdapterHomepage.notifyDataSetChanged();
                            } else {
                                myAd.notifyDataSetChanged();
                            }

                            if (flagLastItem) {
                                ((ListView) mListviewContent.getRefreshableView()).setSelection(pos);
                            }
                        }
                    } else {
                        // Any other error code only completes the refreshes and leaves the shown
                        // data as it is.
                        Log.i(TAG, "onResponse: 数据");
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
     * Carousel timer: while isStart is true it posts message 1 with the current p to mHandler
     * every 5 seconds, then adds one to p. An interrupt only ends the current sleep early, because
     * the catch lets the loop go on; the loop stops at its next check once isStart is false.
     */
    class MyThread extends Thread {
        @Override
        public void run() {
            try {
                super.run();
                while (true) {
                    if (isStart) {
                        Message message = new Message();
                        message.what = 1;
                        // p is boxed into an Integer here, and handleMessage unboxes it with a
                        // cast to int.
                        message.obj = p;
                        mHandler.sendMessage(message);
                        try {
                            Thread.sleep(5000);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        p++;
                    } else {
                        break;
                    }
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Created without a Looper argument, so it runs on the thread that constructs the fragment; it
     * moves the carousel to the page sent by MyThread and ignores any other message.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (vpCarousel != null) {
                        int p = (int) msg.obj;
                        vpCarousel.setCurrentItem(p);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * True when every item has Int_type "9", false at the first other type, and true for an empty
     * list. For example types "9","9" give true, while "9","1" give false.
     */
    private boolean getFlag(List<ZXDate.DataBean> data) {
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getInt_type().equals("9")) {
                continue;
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * Depends only on intListStyle: true for "10", whatever the data.
     */
    private boolean getType(List<ZXDate.DataBean> data) {
        if (intListStyle.equals("10")) {
            return true;
        }
        return false;
    }

    /**
     * Article list adapter over zxDate's items. It chooses a row layout per item from the picture
     * list, Bit_show_pic and intListStyle, binds the common fields and a type label, and wires the
     * follow, share and profile actions for the video, ad and live rows.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        protected void finalize() throws Throwable {
            super.finalize();
            Log.e(TAG, "finalize----------------");
        }

        /**
         * Removes every "null|" from PicUrl and splits on '|' to count pictures. intListStyle "2"
         * decides first: Int_type "2" gives TYPEVIDEO, anything else TYPEVIDEOAD. Otherwise no
         * pictures give TYPE1; Bit_show_pic "True" with at least one part gives TYPE2; one picture
         * with "False" gives TYPE11; three or four give TYPE3; other counts give TYPE2. Example:
         * "null|a|b|c" with "False" becomes "a|b|c", three parts, TYPE3.
         */
        @Override
        public int getItemViewType(int position) {
            String s1 = zxDate.getData().get(position).getPicUrl().replace("null|", "");
            String strEnd3[] = s1.split("\\|");
            // Video style is settled before pictures are looked at, so in style "2" every row is a
            // video or video ad row.
            if (intListStyle.equals("2")) {
                if (zxDate.getData().get(position).getInt_type().equals("2")) {
                    return TYPEVIDEO;
                }
                return TYPEVIDEOAD;
            }
            if (s1.equals("")) {
                return TYPE1;
            }
            if (strEnd3.length > 0 && zxDate.getData().get(position).getBit_show_pic().equals("True")) {
                return TYPE2;
            }
            if (strEnd3.length == 1) {
                if (zxDate.getData().get(position).getBit_show_pic().equals("False")) {
                    return TYPE11;
                }
                return TYPE2;
            }
            if (strEnd3.length == 3) {
                return TYPE3;
            }
            if (strEnd3.length == 4) {
                return TYPE3;
            }
            return TYPE2;
        }

        @Override
        public int getViewTypeCount() {
            // Six types, matching TYPE1 through TYPEVIDEOAD, values 0 to 5.
            return 6;
        }

        /**
         * No response means no rows. While the grid list is non-empty and made only of Int_type
         * "9" items the count is 1; otherwise it is zxDate's item count, which grows as conter2
         * appends pages.
         */
        @Override
        public int getCount() {
            if (zxDate != null) {
                if (mListGridTv.size() > 0 && mListGridTv.get(0).getInt_type().equals("9")) {
                    if (getFlag(mListGridTv)) {
                        return 1;
                    }
                }
                return zxDate.getData().size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            // position is the adapter index, already without header rows.
            return zxDate.getData().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Formats a number of seconds as mm:ss below one hour and hh:mm:ss from one hour on,
         * padding each part below 10 with a zero. For example 7 gives "00:07", 125 gives "02:05",
         * 3725 gives "01:02:05" and 36000 gives "10:00:00"; hours above 99 just get more digits.
         */
        public String getTime(int time) {
            if (time < 10) {
                return "00:0" + time;
            } else if (time < 60) {
                return "00:" + time;
            }
            // Below an hour, m whole minutes and the remaining seconds: 125 gives m 2 and 5
            // seconds.
            if (time < 60 * 60) {
                int m = time / 60;
                int free = time - m * 60;
                if (m < 10) {
                    if (free < 10) {
                        return "0" + m + ":0" + free;
                    } else {
                        return "0" + m + ":" + free;
                    }
                } else {
                    if (free < 10) {
                        return m + ":0" + free;
                    } else {
                        return m + ":" + free;
                    }
                }
            }
            // From an hour on: h whole hours, then m whole minutes of the rest, then the remaining
            // seconds; 3725 gives h 1, m 2 and 5 seconds.
            int h = time / (60 * 60);
            int free = time - h * 60 * 60;
            int m = free / 60;
            free = free - m * 60;
            if (h < 10) {
                if (m < 10) {
                    if (free < 10) {
                        return "0" + h + ":0" + m + ":0" + free;
                    }
                    return "0" + h + ":0" + m + ":" + free;
                } else {
                    if (free < 10) {
                        return "0" + h + ":" + m + ":0" + free;
                    }
                    return "0" + h + ":" + m + ":" + free;
                }
            } else {
                if (m < 10) {
                    if (free < 10) {
                        return h + ":0" + m + ":0" + free;
                    }
                    return h + ":0" + m + ":" + free;
                } else {
                    if (free < 10) {
                        return h + ":" + m + ":0" + free;
                    }
                    return h + ":" + m + ":" + free;
                }
            }

        }

        /**
         * Binds a row with the holder pattern: a new row inflates the layout for its type and
         * stores its holder as the view tag, while a recycled row casts its tag back to the holder
         * class for the same type. Every field is then set from zxDate at this position, and the
         * listeners read zxDate again when clicked, so they act on the item at that index at click
         * time.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder1 holder1 = null;
            ViewHolder2 holder2 = null;
            ViewHolder3 holder3 = null;
            ViewHolder11 holder11 = null;
            ViewHolderTwo holderTwo = null;
            ViewHolderLive holderLive = null;
            // The field is cleared on every call and set only in the TYPEVIDEO branches below.
            holderOne = null;
            int type = getItemViewType(position);
            if (convertView == null) {
                switch (type) {
                    case TYPE1:
                        holder1 = new ViewHolder1();
                        convertView = LayoutInflater.from(mFMActivity).inflate(R.layout.item_pt, null);
                        holder1.tv_name = convertView.findViewById(R.id.tv_name);
                        holder1.tv_a = convertView.findViewById(R.id.tv_a);
                        holder1.tv_b = convertView.findViewById(R.id.tv_b);
                        holder1.tv_c = convertView.findViewById(R.id.tv_c);
                        holder1.tv_int_type = convertView.findViewById(R.id.tv_int_type);
                        holder1.view_temp = convertView.findViewById(R.id.view_temp);
                        convertView.setTag(holder1);
                        // autoSize scales the row's dimensions once, at inflation; recycled rows
                        // skip it, and the video, ad and live layouts are not passed to it.
                        AutoUtils.autoSize(convertView);
                        break;
                    case TYPE2:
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
                        convertView.setTag(holder2);
                        AutoUtils.autoSize(convertView);
                        break;
                    case TYPE3:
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
                    case TYPE11:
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
                    case TYPEVIDEO:
                        holderOne = new ViewHolderOne();
                        convertView = LayoutInflater.from(mFMActivity).inflate(R.layout.item_video_list, null);
                        holderOne.llUser = (LinearLayout) convertView.findViewById(R.id.ll_user);
                        holderOne.videoPlayer = (JCVideoPlayer) convertView.findViewById(R.id.video_player);
                        // Players inside list rows hide their back button.
                        holderOne.videoPlayer.ivBack.setVisibility(View.GONE);
                        holderOne.llTitle = (LinearLayout) convertView.findViewById(R.id.ll_title);
                        holderOne.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
                        holderOne.tvWatchCount = (TextView) convertView.findViewById(R.id.tv_watch_count);
                        holderOne.llDuration = (LinearLayout) convertView.findViewById(R.id.ll_duration);
                        holderOne.tvDuration = (TextView) convertView.findViewById(R.id.tv_duration);
                        holderOne.ivAvatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
                        holderOne.tvAuthor = (TextView) convertView.findViewById(R.id.tv_author);
                        holderOne.tvVideoFollow = (TextView) convertView.findViewById(R.id.tv_video_follow);
                        holderOne.tvCommentCount = (TextView) convertView.findViewById(R.id.tv_comment_count);
                        holderOne.ivVideoShare = (ImageView) convertView.findViewById(R.id.iv_video_share);
                        holderOne.llIconFollow = (LinearLayout) convertView.findViewById(R.id.ll_icon_follow);
                        holderOne.ivIconFollow = (ImageView) convertView.findViewById(R.id.iv_icon_follow);
                        holderOne.llCommentCount = (LinearLayout) convertView.findViewById(R.id.ll_comment_count);
                        holderOne.ivLoading = (ImageView) convertView.findViewById(R.id.iv_loading);
                        convertView.setTag(holderOne);
                        break;
                    case TYPEVIDEOAD:
                        holderTwo = new ViewHolderTwo();
                        convertView = LayoutInflater.from(mFMActivity).inflate(R.layout.item_video_ad, null);
                        holderTwo.frameLayout = (FrameLayout) convertView.findViewById(R.id.fl_main);
                        //视频封面
                        holderTwo.ivVideoAd = (ImageView) convertView.findViewById(R.id.iv_ad_cover);
                        holderTwo.llTitle = (LinearLayout) convertView.findViewById(R.id.ll_title);
                        holderTwo.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
                        holderTwo.llUser = (LinearLayout) convertView.findViewById(R.id.ll_user);
                        holderTwo.ivAvatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
                        holderTwo.tvAuthor = (TextView) convertView.findViewById(R.id.tv_author);
                        holderTwo.llIconFollow = (LinearLayout) convertView.findViewById(R.id.ll_icon_follow);
                        holderTwo.ivIconFollow = (ImageView) convertView.findViewById(R.id.iv_icon_follow);
                        holderTwo.tvVideoFollow = (TextView) convertView.findViewById(R.id.tv_video_follow);
                        holderTwo.llCommentCount = (LinearLayout) convertView.findViewById(R.id.ll_comment_count);
                        holderTwo.tvCommentCount = (TextView) convertView.findViewById(R.id.tv_comment_count);
                        holderTwo.ivVideoShare = (ImageView) convertView.findViewById(R.id.iv_video_share);
                        holderTwo.ivLoading = (ImageView) convertView.findViewById(R.id.iv_loading);
                        convertView.setTag(holderTwo);
                        break;
                    case TYPELIVE:
                        holderLive = new ViewHolderLive();
                        convertView = LayoutInflater.from(mFMActivity).inflate(R.layout.list_item_live, null);
                        holderLive.rlMain = (RelativeLayout) convertView.findViewById(R.id.rl_live_main);
                        holderLive.ivLiveCover = (ImageView) convertView.findViewById(R.id.iv_live_cover);
                        holderLive.tvLiveTitle = (TextView) convertView.findViewById(R.id.tv_live_title);
                        holderLive.tvLiveIcon = (TextView) convertView.findViewById(R.id.tv_live_icon);
                        holderLive.tvLivePerNum = (TextView) convertView.findViewById(R.id.tv_live_per_num);
                        holderLive.ivLiveAvatar = (ImageView) convertView.findViewById(R.id.iv_live_avatar);
                        holderLive.tvLiveAuthor = (TextView) convertView.findViewById(R.id.tv_live_author);
                        holderLive.llLiveFollow = (LinearLayout) convertView.findViewById(R.id.ll_live_follow);
                        holderLive.ivLiveIconFollow = (ImageView) convertView.findViewById(R.id.iv_live_icon_follow);
                        holderLive.ivLiveShare = (ImageView) convertView.findViewById(R.id.iv_live_share);
                        holderLive.tvLiveFollow = (TextView) convertView.findViewById(R.id.tv_live_follow);
                        holderLive.ivLoading = (ImageView) convertView.findViewById(R.id.iv_loading);
                        convertView.setTag(holderLive);
                        break;
                }
            } else {
                // ListView passes back only a view of the same type, so its tag holds the matching
                // holder class.
                switch (type) {
                    case TYPE1:
                        holder1 = (ViewHolder1) convertView.getTag();
                        break;
                    case TYPE2:
                        holder2 = (ViewHolder2) convertView.getTag();
                        break;
                    case TYPE3:
                        holder3 = (ViewHolder3) convertView.getTag();
                        break;
                    case TYPE11:
                        holder11 = (ViewHolder11) convertView.getTag();
                        break;
                    case TYPEVIDEO:
                        holderOne = (ViewHolderOne) convertView.getTag();
                        break;
                    case TYPEVIDEOAD:
                        holderTwo = (ViewHolderTwo) convertView.getTag();
                        break;
                    case TYPELIVE:
                        holderLive = (ViewHolderLive) convertView.getTag();
                        break;
                }
            }
            switch (type) {
                case TYPE1:
                    holder1.tv_name.setText(zxDate.getData().get(position).getTitle());
                    holder1.tv_a.setText(zxDate.getData().get(position).getName());
                    if (position == zxDate.getData().size() - 1) {
                        holder1.view_temp.setVisibility(View.GONE);
                    } else {
                        holder1.view_temp.setVisibility(View.GONE);
                    }
                    // Int_hist is shown followed by the R.string.liulan suffix.
                    String int_hist = zxDate.getData().get(position).getInt_hist();
                    holder1.tv_b.setText(int_hist + getString(R.string.liulan));
                    // TimeFormatUtils.getDate turns PubDate into the text shown in tv_c.
                    holder1.tv_c.setText(TimeFormatUtils.getDate(mFMActivity, zxDate.getData().get(position).getPubDate()));
                    // Label by Int_type: "2" hides it, "3" shows the advertisement label and hides
                    // the date, "5", "6", "7" and "8" each get their own text, color and
                    // background, "10" shows one of two texts depending on IsLive being "1", and
                    // other values hide it.
                    String typeq = zxDate.getData().get(position).getInt_type();
                    if (typeq.equals("2")) {
                        //视频
                        holder1.tv_int_type.setVisibility(View.GONE);
                    } else if (typeq.equals("3")) {
                        holder1.tv_int_type.setText(R.string.advertisement);
                        holder1.tv_int_type.setVisibility(View.VISIBLE);
                        holder1.tv_int_type.setTextColor(mFMActivity.getResources().getColor(R.color.label_color_advertise));
                        holder1.tv_int_type.setBackground(mFMActivity.getResources().getDrawable(R.drawable.shape_lable_advertise));
                        holder1.tv_a.setText(zxDate.getData().get(position).getName());
                        holder1.tv_c.setVisibility(View.GONE);
                    } else if (typeq.equals("5")) {
                        holder1.tv_int_type.setVisibility(View.VISIBLE);
                        holder1.tv_int_type.setText(R.string.huodong);
                        holder1.tv_int_type.setTextColor(mFMActivity.getResources().getColor(R.color.label_color_active));
                        holder1.tv_int_type.setBackground(mFMActivity.getResources().getDrawable(R.drawable.shape_lable_active));
                    } else if (typeq.equals("6")) {
                        holder1.tv_int_type.setText(R.string.toupiao);
                        holder1.tv_int_type.setTextColor(mFMActivity.getResources().getColor(R.color.label_color_vote));
                        holder1.tv_int_type.setBackground(mFMActivity.getResources().getDrawable(R.drawable.shape_lable_vote));
                        holder1.tv_int_type.setVisibility(View.VISIBLE);
                    } else if (typeq.equals("7")) {
                        holder1.tv_int_type.setText(R.string.tuji);
                        holder1.tv_int_type.setVisibility(View.VISIBLE);
                        holder1.tv_int_type.setTextColor(mFMActivity.getResources().getColor(R.color.label_color_pics));
                        holder1.tv_int_type.setBackground(mFMActivity.getResources().getDrawable(R.drawable.shape_lable_pics));
                    } else if (typeq.equals("8")) {
                        holder1.tv_int_type.setText(R.string.zhaopin);
                        holder1.tv_int_type.setVisibility(View.VISIBLE);
                        holder1.tv_int_type.setTextColor(mFMActivity.getResources().getColor(R.color.label_color_recruit));
                        holder1.tv_int_type.setBackground(mFMActivity.getResources().getDrawable(R.drawable.shape_lable_recruit));
                    } else if (typeq.equals("10")) {
                        if (zxDate.getData().get(position).getIsLive().equals("1")) {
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
                case TYPE2:
                    // Uses only the first picture, cut at its first '&' and given a 1100 by 550
                    // size: "a.jpg?k=1&w=2|b.jpg" loads "a.jpg?k=1&width=1100&height=550".
                    String s2 = zxDate.getData().get(position).getPicUrl().replace("null|", "");
                    String strEnd2[] = s2.split("\\|");
                    holder2.tv_name.setText(zxDate.getData().get(position).getTitle());
                    GlideUtils.loadPic(mFMActivity, strEnd2[0].split("&")[0] + "&width=1100&height=550", holder2.iv_bg);
                    holder2.tv_a.setText(zxDate.getData().get(position).getName());
                    if (position == zxDate.getData().size() - 1) {
                        holder2.view_temp.setVisibility(View.GONE);
                    } else {
                        holder2.view_temp.setVisibility(View.GONE);
                    }
                    String int_hist2 = zxDate.getData().get(position).getInt_hist();
                    holder2.tv_b.setText(int_hist2 + getString(R.string.liulan));
                    holder2.tv_c.setText(TimeFormatUtils.getDate(mFMActivity, zxDate.getData().get(position).getPubDate()));
                    String int_type = zxDate.getData().get(position).getInt_type();
                    // Video items show a duration label built from the part of OtherParameter
                    // before the first '|', prefixed with a play mark.
                    if (int_type.equals("2")) {
                        //视频
                        holder2.tv_time.setVisibility(View.VISIBLE);
                        holder2.tv_int_type.setVisibility(View.GONE);
                        String ss1[] = zxDate.getData().get(position).getOtherParameter().split("\\|");
                        holder2.tv_time.setText("▷" + ss1[0]);
                    } else if (int_type.equals("3")) {
                        holder2.tv_int_type.setText(R.string.advertisement);
                        holder2.tv_int_type.setVisibility(View.VISIBLE);
                        holder2.tv_int_type.setTextColor(mFMActivity.getResources().getColor(R.color.label_color_advertise));
                        holder2.tv_int_type.setBackground(mFMActivity.getResources().getDrawable(R.drawable.shape_lable_advertise));
                        holder2.tv_a.setText(zxDate.getData().get(position).getName());
                        holder2.tv_c.setVisibility(View.GONE);
                    } else if (int_type.equals("5")) {
                        holder2.tv_int_type.setText(R.string.huodong);
                        holder2.tv_int_type.setVisibility(View.VISIBLE);
                        holder2.tv_int_type.setTextColor(mFMActivity.getResources().getColor(R.color.label_color_active));
                        holder2.tv_int_type.setBackground(mFMActivity.getResources().getDrawable(R.drawable.shape_lable_active));
                    } else if (int_type.equals("6")) {
                        holder2.tv_int_type.setText(R.string.toupiao);
                        holder2.tv_int_type.setVisibility(View.VISIBLE);
                        holder2.tv_int_type.setTextColor(mFMActivity.getResources().getColor(R.color.label_color_vote));
                        holder2.tv_int_type.setBackground(mFMActivity.getResources().getDrawable(R.drawable.shape_lable_vote));
                    } else if (int_type.equals("7")) {
                        holder2.tv_int_type.setText(R.string.tuji);
                        holder2.tv_int_type.setVisibility(View.VISIBLE);
                        holder2.tv_int_type.setTextColor(mFMActivity.getResources().getColor(R.color.label_color_pics));
                        holder2.tv_int_type.setBackground(mFMActivity.getResources().getDrawable(R.drawable.shape_lable_pics));
                    } else if (int_type.equals("8")) {
                        holder2.tv_int_type.setText(R.string.zhaopin);
                        holder2.tv_int_type.setVisibility(View.VISIBLE);
                        holder2.tv_int_type.setTextColor(mFMActivity.getResources().getColor(R.color.label_color_recruit));
                        holder2.tv_int_type.setBackground(mFMActivity.getResources().getDrawable(R.drawable.shape_lable_recruit));
                    } else if (int_type.equals("10")) {
                        if (zxDate.getData().get(position).getIsLive().equals("1")) {
                            holder2.tv_int_type.setText(R.string.zhibo);
                        } else {
                            holder2.tv_int_type.setText(R.string.huifang);
                        }
                        holder2.tv_int_type.setVisibility(View.VISIBLE);
                        holder2.tv_int_type.setTextColor(mFMActivity.getResources().getColor(R.color.label_color_live));
                        holder2.tv_int_type.setBackground(mFMActivity.getResources().getDrawable(R.drawable.shape_lable_live));
                    } else {
                        holder2.tv_time.setVisibility(View.GONE);
                        holder2.tv_int_type.setVisibility(View.GONE);
                    }
                    break;
                case TYPE3:
                    // Pictures are cut at their first '&' and sized 550 by 360; the three-image
                    // load needs at least three parts.
                    String s3 = zxDate.getData().get(position).getPicUrl().replace("null|", "");
                    String strEnd3[] = s3.split("\\|");
                    holder3.tv_name.setText(zxDate.getData().get(position).getTitle());
                    holder3.tv_a.setText(zxDate.getData().get(position).getName());
                    if (position == zxDate.getData().size() - 1) {
                        holder3.view_temp.setVisibility(View.GONE);
                    } else {
                        holder3.view_temp.setVisibility(View.GONE);
                    }
                    String int_hist3 = zxDate.getData().get(position).getInt_hist();
                    holder3.tv_b.setText(int_hist3 + getString(R.string.liulan));
                    holder3.tv_c.setText(TimeFormatUtils.getDate(mFMActivity, zxDate.getData().get(position).getPubDate()));
                    if (strEnd3.length >= 3) {
                        GlideUtils.loadPic(mFMActivity, strEnd3[0].split("&")[0] + "&width=550&height=360", holder3.iv_bg1);
                        GlideUtils.loadPic(mFMActivity, strEnd3[1].split("&")[0] + "&width=550&height=360", holder3.iv_bg2);
                        GlideUtils.loadPic(mFMActivity, strEnd3[2].split("&")[0] + "&width=550&height=360", holder3.iv_bg3);
                    }

                    GlideUtils.loadPic(mFMActivity, strEnd3[0].split("&")[0] + "&width=550&height=360", holder3.iv_bg1);
                    GlideUtils.loadPic(mFMActivity, strEnd3[1].split("&")[0] + "&width=550&height=360", holder3.iv_bg2);
                    String typee = zxDate.getData().get(position).getInt_type();
                    if (typee.equals("3")) {
                        holder3.tv_int_type.setText(R.string.advertisement);
                        holder3.tv_int_type.setVisibility(View.VISIBLE);
                        holder3.tv_int_type.setTextColor(mFMActivity.getResources().getColor(R.color.label_color_advertise));
                        holder3.tv_int_type.setBackground(mFMActivity.getResources().getDrawable(R.drawable.shape_lable_advertise));
                        holder3.tv_a.setText(zxDate.getData().get(position).getName());
                        holder3.tv_c.setVisibility(View.GONE);
                    } else if (typee.equals("5")) {
                        holder3.tv_int_type.setText(R.string.huodong);
                        holder3.tv_int_type.setVisibility(View.VISIBLE);
                        holder3.tv_int_type.setTextColor(mFMActivity.getResources().getColor(R.color.label_color_active));
                        holder3.tv_int_type.setBackground(mFMActivity.getResources().getDrawable(R.drawable.shape_lable_active));
                    } else if (typee.equals("6")) {
                        holder3.tv_int_type.setText(R.string.toupiao);
                        holder3.tv_int_type.setVisibility(View.VISIBLE);
                        holder3.tv_int_type.setTextColor(mFMActivity.getResources().getColor(R.color.label_color_vote));
                        holder3.tv_int_type.setBackground(mFMActivity.getResources().getDrawable(R.drawable.shape_lable_vote));
                    } else if (typee.equals("7")) {
                        holder3.tv_int_type.setText(R.string.tuji);
                        holder3.tv_int_type.setTextColor(mFMActivity.getResources().getColor(R.color.label_color_pics));
                        holder3.tv_int_type.setVisibility(View.VISIBLE);
                        holder3.tv_int_type.setBackground(mFMActivity.getResources().getDrawable(R.drawable.shape_lable_pics));
                    } else if (typee.equals("8")) {
                        holder3.tv_int_type.setText(R.string.zhaopin);
                        holder3.tv_int_type.setTextColor(mFMActivity.getResources().getColor(R.color.label_color_recruit));
                        holder3.tv_int_type.setVisibility(View.VISIBLE);
                        holder3.tv_int_type.setBackground(mFMActivity.getResources().getDrawable(R.drawable.shape_lable_recruit));
                    } else if (typee.equals("10")) {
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
                case TYPE11:
                    // getVideoImg keeps the text up to the first '&' of the whole picture string,
                    // which is then sized 530 by 320.
                    String s11 = zxDate.getData().get(position).getPicUrl().replace("null|", "");
                    holder11.tv_name.setText(zxDate.getData().get(position).getTitle());
                    GlideUtils.loadPic(mFMActivity, getVideoImg(s11) + "&width=530&height=320", holder11.iv_bg);
                    holder11.tv_a.setText(zxDate.getData().get(position).getName());
                    if (position == zxDate.getData().size() - 1) {
                        holder11.view_temp.setVisibility(View.GONE);
                    } else {
                        holder11.view_temp.setVisibility(View.GONE);
                    }
                    String int_hist11 = zxDate.getData().get(position).getInt_hist();
                    holder11.tv_b.setText(int_hist11 + getString(R.string.liulan));
                    holder11.tv_c.setText(TimeFormatUtils.getDate(mFMActivity, zxDate.getData().get(position).getPubDate()));
                    // The duration label takes the part of OtherParameter before the first '|' and
                    // starts hidden; only Int_type "2" and "10" show it.
                    String otherParameter = zxDate.getData().get(position).getOtherParameter();
                    String times[] = otherParameter.split("\\|");
                    holder11.tv_video_time.setText("▷ " + times[0]);
                    Log.e("type类型", "11........" + times[0]);
                    String type11 = zxDate.getData().get(position).getInt_type();
                    holder11.tv_video_time.setVisibility(View.GONE);
                    if (type11.equals("2")) {
                        //视频
                        holder11.tv_video_time.setVisibility(View.VISIBLE);
                        holder11.tv_int_type.setVisibility(View.GONE);
                    } else if (type11.equals("1")) {
                        holder11.tv_int_type.setVisibility(View.GONE);
                    } else if (type11.equals("3")) {
                        holder11.tv_int_type.setText(R.string.advertisement);
                        holder11.tv_int_type.setVisibility(View.VISIBLE);
                        holder11.tv_int_type.setTextColor(mFMActivity.getResources().getColor(R.color.label_color_advertise));
                        holder11.tv_int_type.setBackground(mFMActivity.getResources().getDrawable(R.drawable.shape_lable_advertise));
                        holder11.tv_a.setText(zxDate.getData().get(position).getName());
                        holder11.tv_c.setVisibility(View.GONE);
                    } else if (type11.equals("5")) {
                        holder11.tv_int_type.setText(R.string.huodong);
                        holder11.tv_int_type.setVisibility(View.VISIBLE);
                        holder11.tv_int_type.setTextColor(mFMActivity.getResources().getColor(R.color.label_color_active));
                        holder11.tv_int_type.setBackground(mFMActivity.getResources().getDrawable(R.drawable.shape_lable_active));
                    } else if (type11.equals("6")) {
                        holder11.tv_int_type.setText(R.string.toupiao);
                        holder11.tv_int_type.setTextColor(mFMActivity.getResources().getColor(R.color.label_color_vote));
                        holder11.tv_int_type.setBackground(mFMActivity.getResources().getDrawable(R.drawable.shape_lable_vote));
                        holder11.tv_int_type.setVisibility(View.VISIBLE);
                    } else if (type11.equals("7")) {
                        holder11.tv_int_type.setText(R.string.tuji);
                        holder11.tv_int_type.setTextColor(mFMActivity.getResources().getColor(R.color.label_color_pics));
                        holder11.tv_int_type.setVisibility(View.VISIBLE);
                        holder11.tv_int_type.setBackground(mFMActivity.getResources().getDrawable(R.drawable.shape_lable_pics));
                    } else if (type11.equals("8")) {
                        holder11.tv_int_type.setText(R.string.zhaopin);
                        holder11.tv_int_type.setVisibility(View.VISIBLE);
                        holder11.tv_int_type.setTextColor(mFMActivity.getResources().getColor(R.color.label_color_recruit));
                        holder11.tv_int_type.setBackground(mFMActivity.getResources().getDrawable(R.drawable.shape_lable_recruit));
                    } else if (type11.equals("10")) {
                        if (zxDate.getData().get(position).getIsLive().equals("1")) {
                            holder11.tv_int_type.setText(R.string.zhibo);
                        } else {
                            holder11.tv_int_type.setText(R.string.huifang);
                        }
                        // For Int_type "10" OtherParameter is parsed as a whole number of seconds
                        // and formatted by getTime; an empty value gives 0, shown as "00:00".
                        long time = 0;
                        if (!zxDate.getData().get(position).getOtherParameter().equals("")) {
                            time = Integer.valueOf(zxDate.getData().get(position).getOtherParameter());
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
                case TYPEVIDEO:
                    // Video rows: the title, the duration from OtherParameter before its first
                    // '|', the author name, Int_hist as the comment count, and the avatar.
                    holderOne.tvTitle.setText(zxDate.getData().get(position).getTitle());
                    String s = zxDate.getData().get(position).getOtherParameter();
                    String[] strings = s.split("\\|");
                    String duration = strings[0];
                    holderOne.tvDuration.setText(duration);
                    holderOne.tvAuthor.setText(zxDate.getData().get(position).getName());
                    holderOne.tvCommentCount.setText(zxDate.getData().get(position).getInt_hist());
                    Log.e("头像", "" + zxDate.getData().get(position).getHeadimgurl());
                    GlideUtils.loadHead(mFMActivity, zxDate.getData().get(position).getHeadimgurl(), holderOne.ivAvatar);
                    String url = zxDate.getData().get(position).getVodUrl();
                    String picUrl = zxDate.getData().get(position).getPicUrl().replace("null|", "");
                    picUrl = getVideoImg(picUrl) + "&width=640&height=320";
                    Log.e("封面video", "--->" + zxDate.getData().get(position).getPicUrl().replace("null|", ""));
                    Log.e("封面video", "--->" + picUrl);
                    String title = zxDate.getData().get(position).getTitle();
                    String id = zxDate.getData().get(position).getID();
                    Log.e("TAGresponse", url);
                    // Only the file name is encoded, meaning the text between the last '/' and the
                    // last '.'. For example, "v/a b.mp4" becomes "v/a%20b.mp4"; the '+' that
                    // URLEncoder gives for a space becomes "%20". The URL needs a '.' after the
                    // last '/', or substring throws. replace() swaps every occurrence of that name
                    // in the URL, not only the last path segment.
                    int start = url.lastIndexOf("/") + 1;
                    int end = url.lastIndexOf(".");
                    String substring = url.substring(start, end);
                    substring = URLEncoder.encode(substring).replace("+", "%20");
                    url = url.replace(url.substring(start, end), substring);
                    // The player gets the encoded video URL, a 640 by 320 cover, the title, the
                    // duration and title bars, and the item ID.
                    holderOne.videoPlayer.setUp(url, picUrl, title, holderOne.llDuration, holderOne.llTitle, id);
                    // Tapping the author area sends logged-out users (empty USER_ID) to the login
                    // screen and others to the author's PersonalDetailsActivity.
                    holderOne.llUser.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (SPUtils.getPrefString(mFMActivity, "USER_ID", "").equals("")) {
                                Intent intent = new Intent(mFMActivity, NewLoginActivity.class);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(mFMActivity, PersonalDetailsActivity.class);
                                intent.putExtra("memberid", zxDate.getData().get(position).getMember_ID());
                                startActivity(intent);
                            }
                        }
                    });
                    holderOne.videoPlayer.pbBottom.setVisibility(View.GONE);
                    // A local copy is captured because the holderOne field is reset on every
                    // getView call, while the follow listener must act on this row's holder.
                    ViewHolderOne finalHolderOne = holderOne;
                    finalHolderOne.llIconFollow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Log.e("跳转", "--->tvVideoFollow");
                            // The follow state is read from the label: if R.string.jiaguanzhu
                            // equals "+" plus the label text, the author is not followed yet, so a
                            // logged-in user gets connectGZ and a logged-out one the login screen;
                            // any other label calls connectQXGZ, which checks login itself.
                            if (mFMActivity.getResources().getText(R.string.jiaguanzhu).equals("+" + finalHolderOne.tvVideoFollow.getText()
                                    .toString())) {
                                //未关注
                                if (!SPUtils.getPrefString(mFMActivity, "USER_ID", "").equals("")) {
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
                    // The comment area opens the article page for this item.
                    holderOne.llCommentCount.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.e("跳转", "--->tvCommentCount");
                            startActivity(new Intent(mFMActivity, ContentActivity.class).putExtra("id", zxDate.getData().get(position).getID()));
                        }
                    });
                    holderOne.ivVideoShare.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // Sharing uses the first picture as the thumbnail and Shareurl as
                                // the link, with the title as both title and description. The
                                // board callback sends the custom buttons, told apart by
                                // mShowWord, to their screens and hands any other platform a
                                // direct share.
                                UMImage uMImage = new UMImage(mFMActivity, zxDate.getData().get(position).getPicUrl().replace("null|", "").split("\\|")[0]);
                                UMWeb web = new UMWeb(zxDate.getData().get(position).getShareurl());
                                web.setThumb(uMImage);
                                mStrTitle = zxDate.getData().get(position).getTitle();
                                web.setTitle(mStrTitle);
                                web.setDescription(mStrTitle);
                                new ShareAction(mFMActivity).withMedia(web).withText(mStrTitle).setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA
                                        .WEIXIN, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE, SHARE_MEDIA.SMS,
                                        SHARE_MEDIA.EMAIL)
                                        .setShareboardclickCallback(new ShareBoardlistener() {
                                            @Override
                                            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                                                if (snsPlatform.mShowWord.equals("umeng_sharebutton_custom")) {
                                                    Intent intent = new Intent(mFMActivity, NewWebActivity.class);
                                                    intent.putExtra("id", zxDate.getData().get(position).getMember_ID());
                                                    startActivity(intent);
                                                } else if (snsPlatform.mShowWord.equals("my_fans")) {
                                                    // Fans and follow sharing need a logged-in user
                                                    // whose BIT_AUTH is neither empty nor "False";
                                                    // otherwise only a toast is shown.
                                                    if (SPUtils.getPrefString(mFMActivity, "USER_ID", "").equals("")) {
                                                        Intent intent = new Intent(mFMActivity, NewLoginActivity.class);
                                                        startActivity(intent);
                                                    } else {
                                                        if (SPUtils.getPrefString(mFMActivity, "BIT_AUTH", "").equals("") || SPUtils
                                                                .getPrefString(mFMActivity, "BIT_AUTH", "").equals("False")) {
                                                            Toast.makeText(mFMActivity, mFMActivity.getResources().getString(R.string
                                                                    .sccount_not_share_fans), Toast.LENGTH_SHORT).show();
                                                        } else {
                                                            Intent intent = new Intent(mFMActivity, MyFansActivity.class);
                                                            intent.putExtra("from", "art");
                                                            intent.putExtra("id", zxDate.getData().get(position).getID());
                                                            intent.putExtra("content_title", zxDate.getData().get(position).getTitle());
                                                            intent.putExtra("type", "0");
                                                            startActivity(intent);
                                                        }
                                                    }
                                                } else if (snsPlatform.mShowWord.equals("my_follow")) {
                                                    if (SPUtils.getPrefString(mFMActivity, "USER_ID", "").equals("")) {
                                                        Intent intent = new Intent(mFMActivity, NewLoginActivity.class);
                                                        startActivity(intent);
                                                    } else {
                                                        if (SPUtils.getPrefString(mFMActivity, "BIT_AUTH", "").equals("") || SPUtils
                                                                .getPrefString(mFMActivity, "BIT_AUTH", "").equals("False")) {
                                                            Toast.makeText(mFMActivity, mFMActivity.getResources().getString(R.string
                                                                    .sccount_not_share_follow), Toast.LENGTH_SHORT).show();
                                                        } else {
                                                            Intent intent = new Intent(mFMActivity, MyFollowActivity.class);
                                                            intent.putExtra("from", "art");
                                                            intent.putExtra("id", zxDate.getData().get(position).getID());
                                                            intent.putExtra("content_title", zxDate.getData().get(position).getTitle());
                                                            intent.putExtra("type", "0");
                                                            startActivity(intent);
                                                        }
                                                    }
                                                } else {
                                                    try {
                                                        // The direct share reports the article through
                                                        // reportShare as soon as sharing starts; result,
                                                        // error and cancel are ignored.
                                                        ShareAction dddd = new ShareAction(mFMActivity).withMedia(web).withText(mStrTitle)
                                                                .setPlatform(share_media).setCallback(new UMShareListener() {
                                                                    @Override
                                                                    public void onStart(SHARE_MEDIA share_media1) {
                                                                        reportShare(zxDate.getData().get(position).getID());
                                                                    }

                                                                    @Override
                                                                    public void onResult(SHARE_MEDIA share_media1) {
                                                                    }

                                                                    @Override
                                                                    public void onError(SHARE_MEDIA share_media1, Throwable throwable) {
                                                                    }

                                                                    @Override
                                                                    public void onCancel(SHARE_MEDIA share_media1) {
                                                                    }
                                                                });
                                                        dddd.share();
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
                case TYPEVIDEOAD:
                    // Video ad rows: the cover, avatar, user area and follow toggle are bound as
                    // for video rows, but the cover and comment area open the ad's Url_app after
                    // upWatchNum counts the click.
                    holderTwo.tvTitle.setText(zxDate.getData().get(position).getTitle());
                    holderTwo.tvAuthor.setText(zxDate.getData().get(position).getName());
                    String pic = zxDate.getData().get(position).getPicUrl().replace("null|", "");
                    pic = getVideoImg(pic) + "&width=640&height=320";
                    Log.e("封面video", "coverImg--->" + zxDate.getData().get(position).getPicUrl().replace("null|", ""));
                    Log.e("封面video", "coverImg--->" + pic);
                    GlideUtils.loadPic(mFMActivity, pic, holderTwo.ivVideoAd);
                    GlideUtils.loadHead(mFMActivity, zxDate.getData().get(position).getHeadimgurl(), holderTwo.ivAvatar);
                    holderTwo.llUser.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (SPUtils.getPrefString(mFMActivity, "USER_ID", "").equals("")) {
                                Intent intent = new Intent(mFMActivity, NewLoginActivity.class);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(mFMActivity, PersonalDetailsActivity.class);
                                intent.putExtra("memberid", zxDate.getData().get(position).getMember_ID());
                                startActivity(intent);
                            }
                        }
                    });
                    ViewHolderTwo finalHolderTwo = holderTwo;
                    // Follow toggle as for video rows, using the ViewHolderTwo overloads.
                    holderTwo.llIconFollow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Log.e("跳转", "--->tvVideoFollow");
                            if (mFMActivity.getResources().getText(R.string.jiaguanzhu).equals("+" + finalHolderTwo.tvVideoFollow.getText()
                                    .toString())) {
                                //未关注
                                if (!SPUtils.getPrefString(mFMActivity, "USER_ID", "").equals("")) {
                                    try {
                                        connectGZ(zxDate.getData().get(position).getMember_ID(), finalHolderTwo);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    Intent intent = new Intent(mFMActivity, NewLoginActivity.class);
                                    startActivity(intent);
                                }
                            } else {
                                connectQXGZ(zxDate.getData().get(position).getMember_ID(), finalHolderTwo);
                            }

                        }
                    });
                    holderTwo.frameLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String gotoUrl = zxDate.getData().get(position).getUrl_app();
                            // The click count is posted before the page opens; its result is only
                            // logged.
                            upWatchNum(zxDate.getData().get(position).getID());
                            startActivity(new Intent(mFMActivity, ShopGoodsWebActivity.class).putExtra("GOODS_SHOP_URL", "" + gotoUrl)
                                    .putExtra("WEB_TITLE", ""));
                        }
                    });
                    // The comment area of an ad row does the same as tapping the cover.
                    holderTwo.llCommentCount.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String gotoUrl = zxDate.getData().get(position).getUrl_app();
                            Log.e("跳转", "--->" + gotoUrl);
                            upWatchNum(zxDate.getData().get(position).getID());
                            startActivity(new Intent(mFMActivity, ShopGoodsWebActivity.class).putExtra("GOODS_SHOP_URL", "" + gotoUrl)
                                    .putExtra("WEB_TITLE", ""));
                        }
                    });
                    holderTwo.ivVideoShare.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                UMImage uMImage = new UMImage(mFMActivity, zxDate.getData().get(position).getPicUrl().replace("null|", "")
                                        .split("\\|")[0]);
                                // Ad rows share Url_app rather than Shareurl.
                                UMWeb web = new UMWeb(zxDate.getData().get(position).getUrl_app());
                                web.setThumb(uMImage);
                                mStrTitle = zxDate.getData().get(position).getTitle();
                                web.setTitle(mStrTitle);
                                web.setDescription(mStrTitle);
                                new ShareAction(mFMActivity).withMedia(web).withText(mStrTitle).setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA
                                        .WEIXIN, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE, SHARE_MEDIA.SMS,
                                        SHARE_MEDIA.EMAIL)
                                        .setShareboardclickCallback(new ShareBoardlistener() {
                                            @Override
                                            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                                                if (snsPlatform.mShowWord.equals("umeng_sharebutton_custom")) {
                                                    Intent intent = new Intent(mFMActivity, NewWebActivity.class);
                                                    intent.putExtra("id", zxDate.getData().get(position).getMember_ID());
                                                    startActivity(intent);
                                                } else if (snsPlatform.mShowWord.equals("my_fans")) {
                                                    if (SPUtils.getPrefString(mFMActivity, "USER_ID", "").equals("")) {
                                                        Intent intent = new Intent(mFMActivity, NewLoginActivity.class);
                                                        startActivity(intent);
                                                    } else {
                                                        if (SPUtils.getPrefString(mFMActivity, "BIT_AUTH", "").equals("") || SPUtils
                                                                .getPrefString(mFMActivity, "BIT_AUTH", "").equals("False")) {
                                                            Toast.makeText(mFMActivity, mFMActivity.getResources().getString(R.string
                                                                    .sccount_not_share_fans), Toast.LENGTH_SHORT).show();
                                                        } else {
                                                            Intent intent = new Intent(mFMActivity, MyFansActivity.class);
                                                            intent.putExtra("from", "art");
                                                            intent.putExtra("id", zxDate.getData().get(position).getID());
                                                            intent.putExtra("content_title", zxDate.getData().get(position).getTitle());
                                                            intent.putExtra("type", "0");
                                                            startActivity(intent);
                                                        }
                                                    }
                                                } else if (snsPlatform.mShowWord.equals("my_follow")) {
                                                    if (SPUtils.getPrefString(mFMActivity, "USER_ID", "").equals("")) {
                                                        Intent intent = new Intent(mFMActivity, NewLoginActivity.class);
                                                        startActivity(intent);
                                                    } else {
                                                        if (SPUtils.getPrefString(mFMActivity, "BIT_AUTH", "").equals("") || SPUtils
                                                                .getPrefString(mFMActivity, "BIT_AUTH", "").equals("False")) {
                                                            Toast.makeText(mFMActivity, mFMActivity.getResources().getString(R.string
                                                                    .sccount_not_share_follow), Toast.LENGTH_SHORT).show();
                                                        } else {
                                                            Intent intent = new Intent(mFMActivity, MyFollowActivity.class);
                                                            intent.putExtra("from", "art");
                                                            intent.putExtra("id", zxDate.getData().get(position).getID());
                                                            intent.putExtra("content_title", zxDate.getData().get(position).getTitle());
                                                            intent.putExtra("type", "0");
                                                            startActivity(intent);
                                                        }
                                                    }
                                                } else {
                                                    try {
                                                        ShareAction dddd = new ShareAction(mFMActivity).withMedia(web).withText(mStrTitle)
                                                                .setPlatform(share_media).setCallback(new UMShareListener() {
                                                                    @Override
                                                                    public void onStart(SHARE_MEDIA share_media1) {
                                                                        reportShare(zxDate.getData().get(position).getID());
                                                                    }

                                                                    @Override
                                                                    public void onResult(SHARE_MEDIA share_media1) {
                                                                    }

                                                                    @Override
                                                                    public void onError(SHARE_MEDIA share_media1, Throwable throwable) {
                                                                    }

                                                                    @Override
                                                                    public void onCancel(SHARE_MEDIA share_media1) {
                                                                    }
                                                                });
                                                        dddd.share();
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
                case TYPELIVE:
                    // Live rows: the whole row opens the article page, and the avatar and author
                    // name open the author's profile without the login check the video rows make.
                    holderLive.rlMain.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(mFMActivity, ContentActivity.class).putExtra("id", zxDate.getData().get(position).getID()));
                        }
                    });
                    holderLive.tvLiveTitle.setText(zxDate.getData().get(position).getTitle());
                    holderLive.ivLiveAvatar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mFMActivity, PersonalDetailsActivity.class);
                            intent.putExtra("memberid", zxDate.getData().get(position).getMember_ID());
                            startActivity(intent);
                        }
                    });
                    // IsLive "1" also swaps in the live background; other values change only the
                    // text.
                    if (zxDate.getData().get(position).getIsLive().equals("1")) {
                        //正在直播
                        holderLive.tvLiveIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_living_shap));
                        holderLive.tvLiveIcon.setText("LIVE");
                    } else {
                        //回看
                        holderLive.tvLiveIcon.setText("回看");
                    }
                    //观看人数
                    holderLive.tvLivePerNum.setText(zxDate.getData().get(position).getInt_hist());
                    // Cover cut at its first '&' and sized 800 by 480.
                    String pic1 = getVideoImg(zxDate.getData().get(position).getPicUrl().replace("null|", "")) + "&width=800&height=480";
                    Log.e("封面", "-->" + zxDate.getData().get(position).getPicUrl().replace("null|", ""));
                    Log.e("封面", "-->" + pic1);
                    GlideUtils.loadPic(mFMActivity, pic1, holderLive.ivLiveCover);
                    GlideUtils.loadHead(mFMActivity, zxDate.getData().get(position).getHeadimgurl(), holderLive.ivLiveAvatar);
                    holderLive.tvLiveAuthor.setText(zxDate.getData().get(position).getName());
                    holderLive.tvLiveAuthor.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mFMActivity, PersonalDetailsActivity.class);
                            intent.putExtra("memberid", zxDate.getData().get(position).getMember_ID());
                            startActivity(intent);
                        }
                    });

                    // Captured copy of the holder for the follow listener, since holderLive is
                    // reassigned on each getView call.
                    ViewHolderLive finalHolderLive = holderLive;
                    holderLive.llLiveFollow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (mFMActivity.getResources().getText(R.string.jiaguanzhu).equals("+" + finalHolderLive.tvLiveFollow.getText()
                                    .toString())) {
                                //未关注
                                if (!SPUtils.getPrefString(mFMActivity, "USER_ID", "").equals("")) {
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
                    holderLive.ivLiveShare.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // The thumbnail is set only when the picture string is non-empty,
                                // and the author's name serves as title and description. This
                                // board adds three custom buttons whose keys match the mShowWord
                                // checks in the callback.
                                String img = zxDate.getData().get(position).getPicUrl().replace("null|", "");
                                String url = zxDate.getData().get(position).getShareurl();
                                UMWeb web = new UMWeb(url);
                                if (!img.equals("")) {
                                    web.setThumb(new UMImage(mFMActivity, img));
                                }
                                mStrTitle = zxDate.getData().get(position).getName();
                                web.setTitle(mStrTitle);
                                web.setDescription(mStrTitle);
                                new ShareAction(mFMActivity).withMedia(web).withText(mStrTitle).setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA
                                        .WEIXIN, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE, SHARE_MEDIA.SMS,
                                        SHARE_MEDIA.EMAIL).addButton("umeng_sharebutton_custom", "umeng_sharebutton_custom", "jubao", "jubao")
                                        .addButton("my_fans", "my_fans", "share_fensi", "share_fensi").addButton("my_follow",
                                        "my_follow", "share_guanzhu", "share_guanzhu").setShareboardclickCallback(new ShareBoardlistener() {
                                    @Override
                                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                                        if (snsPlatform.mShowWord.equals("umeng_sharebutton_custom")) {
                                            Intent intent = new Intent(mFMActivity, NewWebActivity.class);
                                            intent.putExtra("id", zxDate.getData().get(position).getMember_ID());
                                            startActivity(intent);
                                        } else if (snsPlatform.mShowWord.equals("my_fans")) {
                                            //跳转我的粉丝页面
                                            if (SPUtils.getPrefString(mFMActivity, "USER_ID", "").equals("")) {
                                                //未登录
                                                Intent intent = new Intent(mFMActivity, NewLoginActivity.class);
                                                startActivity(intent);
                                            } else {
                                                //已登录
                                                if (SPUtils.getPrefString(mFMActivity, "BIT_AUTH", "").equals("") || SPUtils.getPrefString
                                                        (mFMActivity, "BIT_AUTH", "").equals("False")) {
                                                    //未认证
                                                    Toast.makeText(mFMActivity, mFMActivity.getResources().getString(R.string
                                                            .sccount_not_share_fans), Toast.LENGTH_SHORT).show();
                                                } else {
                                                    Intent intent = new Intent(mFMActivity, MyFansActivity.class);
                                                    intent.putExtra("from", "art");
                                                    intent.putExtra("id", zxDate.getData().get(position).getID());
                                                    // The fans and follow screens receive the author's
                                                    // name with a fixed suffix as their content title.
                                                    intent.putExtra("content_title", zxDate.getData().get(position).getName() + "正在直播，快来观看吧。");
                                                    intent.putExtra("type", "0");
                                                    startActivity(intent);
                                                }
                                            }
                                        } else if (snsPlatform.mShowWord.equals("my_follow")) {
                                            //跳转到我的关注页面
                                            if (SPUtils.getPrefString(mFMActivity, "USER_ID", "").equals("")) {
                                                //未登录
                                                Intent intent = new Intent(mFMActivity, NewLoginActivity.class);
                                                startActivity(intent);
                                            } else {
                                                //已登录
                                                if (SPUtils.getPrefString(mFMActivity, "BIT_AUTH", "").equals("") || SPUtils.getPrefString
                                                        (mFMActivity, "BIT_AUTH", "").equals("False")) {
                                                    //未认证
                                                    Toast.makeText(mFMActivity, mFMActivity.getResources().getString(R.string
                                                            .sccount_not_share_follow), Toast.LENGTH_SHORT).show();
                                                } else {
                                                    Intent intent = new Intent(mFMActivity, MyFollowActivity.class);
                                                    intent.putExtra("from", "art");
                                                    intent.putExtra("id", zxDate.getData().get(position).getID());
                                                    intent.putExtra("content_title", zxDate.getData().get(position).getName() + "正在直播，快来观看吧。");
                                                    intent.putExtra("type", "0");
                                                    startActivity(intent);
                                                }
                                            }
                                        } else {
                                            try {
                                                ShareAction dddd = new ShareAction(mFMActivity).withMedia(web).withText(mStrTitle)
                                                        .setPlatform(share_media).setCallback(new UMShareListener() {
                                                            @Override
                                                            public void onStart(SHARE_MEDIA share_media1) {
                                                                reportShare(zxDate.getData().get(position).getID());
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
                                                        });
                                                dddd.share();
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

        /**
         * Holders for the article row types; each keeps the views found at inflation so recycled
         * rows skip the lookups.
         */
        class ViewHolder1 {
            TextView tv_name;
            TextView tv_a;
            TextView tv_b;
            TextView tv_c;
            TextView tv_int_type;
            View view_temp;
        }

        class ViewHolder2 {
            TextView tv_name;
            TextView tv_a;
            TextView tv_b;
            TextView tv_c;
            TextView tv_int_type;
            ImageView iv_bg;
            TextView tv_time;
            View view_temp;
        }

        class ViewHolder11 {
            TextView tv_name;
            TextView tv_a;
            TextView tv_b;
            TextView tv_c;
            TextView tv_int_type;
            ImageView iv_bg;
            TextView tv_video_time;
            View view_temp;
        }

        class ViewHolder3 {
            TextView tv_name;
            TextView tv_a;
            TextView tv_b;
            TextView tv_c;
            TextView tv_int_type;
            ImageView iv_bg1;
            ImageView iv_bg2;
            ImageView iv_bg3;
            View view_temp;
        }
    }

    /**
     * 分享触发
     *
     * @param articleId
     */
    private void reportShare(String articleId) {
        // Reports a share of article articleId for the logged-in user. Fire and forget: both
        // callbacks ignore the outcome.
        RequestParams par = new RequestParams(mFMActivity);
        // Member_Id goes out as "" when nobody is logged in, since USER_ID defaults to an empty
        // string.
        par.put("OP", "Article_Share");
        par.put("Articel_ID", articleId);
        par.put("Member_Id", SPUtils.getPrefString(mFMActivity, "USER_ID", ""));

        OkHttpUtils.post().params(par).url(Constants.LIVEZX).build().execute(new StatusCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(Status response, int id) {
            }
        });
    }

    /**
     * Holder for TYPEVIDEO rows; connectGZ and connectQXGZ update its follow label and icon and
     * toggle ivLoading around their requests.
     */
    class ViewHolderOne {
        LinearLayout llUser;   //视频上用户布局
        JCVideoPlayer videoPlayer;
        LinearLayout llTitle;    //标题布局
        TextView tvTitle;
        TextView tvWatchCount;
        LinearLayout llDuration;
        TextView tvDuration;
        ImageView ivAvatar;  //作者头像
        TextView tvAuthor;   //作者名
        TextView tvVideoFollow;
        TextView tvCommentCount;
        ImageView ivVideoShare;
        LinearLayout llIconFollow;
        ImageView ivIconFollow;
        LinearLayout llCommentCount;
        ImageView ivLoading;
    }

    /**
     * Holder for TYPEVIDEOAD rows, updated by the ViewHolderTwo overloads of the follow methods.
     */
    private class ViewHolderTwo {
        FrameLayout frameLayout; //主布局
        ImageView ivVideoAd; //视频封面
        LinearLayout llTitle;    //标题布局
        TextView tvTitle;
        LinearLayout llUser;   //视频上用户布局

        ImageView ivAvatar;  //作者头像
        TextView tvAuthor;   //作者名
        private LinearLayout llIconFollow;
        ImageView ivIconFollow;
        TextView tvVideoFollow;
        private LinearLayout llCommentCount;
        TextView tvCommentCount;
        ImageView ivVideoShare;
        ImageView ivLoading;
    }

    /**
     * Holder for live rows; the live overloads of connectGZ and connectQXGZ update tvLiveFollow
     * and ivLiveIconFollow.
     */
    private class ViewHolderLive {
        RelativeLayout rlMain; //主布局
        ImageView ivLiveCover;
        TextView tvLiveTitle;
        TextView tvLiveIcon;
        TextView tvLivePerNum;
        ImageView ivLiveAvatar;
        TextView tvLiveAuthor;
        LinearLayout llLiveFollow;
        ImageView ivLiveIconFollow;
        ImageView ivLiveShare;
        TextView tvLiveFollow;
        ImageView ivLoading;
    }

    /**
     * Per-row spinner for follow requests, using the same animation as the full-area overlay.
     */
    public void showImageView(ImageView iv_loading) {
        iv_loading.setVisibility(View.VISIBLE);
        Animation mAnimation = AnimationUtils.loadAnimation(mFMActivity, R.anim.tip);
        mAnimation.setInterpolator(new LinearInterpolator());
        iv_loading.startAnimation(mAnimation);
    }

    /**
     * Stops the row spinner's animation and hides it.
     */
    public void hideImageView(ImageView iv_loading) {
        iv_loading.clearAnimation();
        iv_loading.setVisibility(View.GONE);
    }

    /**
     * Follows the author for an ad row: posts AddAttention with the user's ID, the author's ID and
     * the stored username to Constants.LIVEURL, showing the row spinner meanwhile. Error code
     * "200" switches the label to the followed text and hides the follow icon; other codes and
     * errors only hide the spinner, and a logged-out user gets no request.
     */
    private void connectGZ(String id, ViewHolderTwo holderTwo) {
        if (!SPUtils.getPrefString(mFMActivity, "USER_ID", "").equals("")) {
            showImageView(holderTwo.ivLoading);
            RequestParams params = new RequestParams(mFMActivity);
            params.put("OP", "AddAttention");
            params.put("Member_ID", SPUtils.getPrefString(mFMActivity, "USER_ID", ""));
            params.put("Member_ID_Friend", id);
            params.put("Name", SPUtils.getPrefString(mFMActivity, "username", ""));
            OkHttpUtils.post().params(params).url(Constants.LIVEURL).build().execute(new StatusCallBack() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    hideImageView(holderTwo.ivLoading);
                }

                @Override
                public void onResponse(Status response, int id) {
                    hideImageView(holderTwo.ivLoading);
                    if (response != null) {
                        if (response.getErrorCode().equals("200")) {
                            holderTwo.tvVideoFollow.setText("已关注");
                            holderTwo.ivIconFollow.setVisibility(View.GONE);
                        }
                    }
                }
            });
        }
    }

    /**
     * Same follow request for a video row, updating its tvVideoFollow and ivIconFollow.
     */
    private void connectGZ(String id, ViewHolderOne holderOne) {
        if (!SPUtils.getPrefString(mFMActivity, "USER_ID", "").equals("")) {
            showImageView(holderOne.ivLoading);
            RequestParams params = new RequestParams(mFMActivity);
            params.put("OP", "AddAttention");
            params.put("Member_ID", SPUtils.getPrefString(mFMActivity, "USER_ID", ""));
            params.put("Member_ID_Friend", id);
            params.put("Name", SPUtils.getPrefString(mFMActivity, "username", ""));
            OkHttpUtils.post().params(params).url(Constants.LIVEURL).build().execute(new StatusCallBack() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    hideImageView(holderOne.ivLoading);
                }

                @Override
                public void onResponse(Status response, int id) {
                    hideImageView(holderOne.ivLoading);
                    if (response != null) {
                        if (response.getErrorCode().equals("200")) {
                            holderOne.tvVideoFollow.setText("已关注");
                            holderOne.ivIconFollow.setVisibility(View.GONE);
                        }
                    }
                }
            });
        }
    }

    /**
     * Same follow request for a live row, updating its live label and icon.
     */
    private void connectGZ(String id, ViewHolderLive holderLive) {
        if (!SPUtils.getPrefString(mFMActivity, "USER_ID", "").equals("")) {
            showImageView(holderLive.ivLoading);
            RequestParams params = new RequestParams(mFMActivity);
            params.put("OP", "AddAttention");
            params.put("Member_ID", SPUtils.getPrefString(mFMActivity, "USER_ID", ""));
            params.put("Member_ID_Friend", id);
            params.put("Name", SPUtils.getPrefString(mFMActivity, "username", ""));
            OkHttpUtils.post().params(params).url(Constants.LIVEURL).build().execute(new StatusCallBack() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    hideImageView(holderLive.ivLoading);
                }

                @Override
                public void onResponse(Status response, int id) {
                    hideImageView(holderLive.ivLoading);
                    if (response != null) {
                        if (response.getErrorCode().equals("200")) {
                            holderLive.tvLiveFollow.setText("已关注");
                            holderLive.ivLiveIconFollow.setVisibility(View.GONE);
                        }
                    }
                }
            });
        }
    }

    /**
     * 取消关注
     *
     * @param id
     */
    private void connectQXGZ(String id, ViewHolderOne holderOne) {
        // Unfollows: the spinner goes up before the login check. A logged-in user gets a
        // DelAttention post to Constants.LIVEURL, and error code "200" restores the follow label
        // and shows the icon again; a logged-out user sees the spinner hidden and the login screen
        // opened.
        showImageView(holderOne.ivLoading);
        String user_id = SPUtils.getPrefString(mFMActivity, "USER_ID", "");
        if (!user_id.equals("")) {
            try {
                RequestParams par = new RequestParams(mFMActivity);
                par.put("OP", "DelAttention");
                par.put("Member_ID", user_id);
                par.put("Member_ID_Friend", id);
                OkHttpUtils.post().params(par).url(Constants.LIVEURL).build().execute(new StatusCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideImageView(holderOne.ivLoading);
                    }

                    @Override
                    public void onResponse(Status response, int id) {
                        hideImageView(holderOne.ivLoading);
                        if (response != null) {
                            if (response.getErrorCode().equals("200")) {
                                holderOne.tvVideoFollow.setText("关注");
                                holderOne.ivIconFollow.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            hideImageView(holderOne.ivLoading);
            Intent intent_login = new Intent(mFMActivity, NewLoginActivity.class);
            startActivity(intent_login);
        }
    }

    /**
     * Same unfollow flow for a live row.
     */
    private void connectQXGZ(String id, ViewHolderLive holderLive) {
        showImageView(holderLive.ivLoading);
        String user_id = SPUtils.getPrefString(mFMActivity, "USER_ID", "");
        if (!user_id.equals("")) {
            try {
                RequestParams par = new RequestParams(mFMActivity);
                par.put("OP", "DelAttention");
                par.put("Member_ID", user_id);
                par.put("Member_ID_Friend", id);
                OkHttpUtils.post().params(par).url(Constants.LIVEURL).build().execute(new StatusCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideImageView(holderLive.ivLoading);
                    }

                    @Override
                    public void onResponse(Status response, int id) {
                        hideImageView(holderLive.ivLoading);
                        if (response != null) {
                            if (response.getErrorCode().equals("200")) {
                                holderLive.tvLiveFollow.setText("关注");
                                holderLive.ivLiveIconFollow.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            hideImageView(holderLive.ivLoading);
            Intent intent_login = new Intent(mFMActivity, NewLoginActivity.class);
            startActivity(intent_login);
        }
    }

    /**
     * Same unfollow flow for an ad row; here the try guards the response handling rather than the
     * request setup.
     */
    private void connectQXGZ(String id, ViewHolderTwo holderTwo) {
        showImageView(holderTwo.ivLoading);
        String user_id = SPUtils.getPrefString(mFMActivity, "USER_ID", "");
        if (!user_id.equals("")) {
            RequestParams par = new RequestParams(mFMActivity);
            par.put("OP", "DelAttention");
            par.put("Member_ID", user_id);
            par.put("Member_ID_Friend", id);
            OkHttpUtils.post().params(par).url(Constants.LIVEURL).build().execute(new StatusCallBack() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    hideImageView(holderTwo.ivLoading);
                }

                @Override
                public void onResponse(Status response, int id) {
                    hideImageView(holderTwo.ivLoading);
                    if (response != null) {
                        try {
                            if (response.getErrorCode().equals("200")) {
                                holderTwo.tvVideoFollow.setText("关注");
                                holderTwo.ivIconFollow.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } else {
            hideImageView(holderTwo.ivLoading);
            Intent intent_login = new Intent(mFMActivity, NewLoginActivity.class);
            startActivity(intent_login);
        }
    }

    /**
     * Adds one indicator dot per carousel image to ll_tag, the first drawn as selected; padding
     * and margins are pixels, and each dot has layout weight 16.
     */
    protected void creatTag() {
        tag = new ImageView[imageUrl.size()];
        for (int i = 0; i < imageUrl.size(); i++) {
            tag[i] = new ImageView(mFMActivity);
            if (i == 0) {
                tag[i].setImageDrawable(mFMActivity.getResources().getDrawable(R.drawable.page_indicator_0));
            } else {
                tag[i].setImageDrawable(mFMActivity.getResources().getDrawable(R.drawable.page_indicator_1));
            }
            tag[i].setPadding(10, 10, 10, 10);
            LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams
                    (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 16);
            mParams.setMargins(0, 0, 0, 8);
            tag[i].setLayoutParams(mParams);
            ll_tag.addView(tag[i]);
        }
    }

    /**
     * 控制轮播图的数据Init
     */
    private void setInit() {
        // Requests the carousel items with GetArticleRecommendList for this channel, group and
        // account; lang is "zh" when the locale's country is CN and "en" otherwise. A response
        // with error code "200" and at least one item is written to the "lbt.out" cache whatever
        // the type, but only type "100" reads that cache back, and only when the request fails.
        // Anything else hides the carousel.
        Map<String, String> mParam = new HashMap<String, String>();
        mParam.put("OP", "GetArticleRecommendList");
        mParam.put("Account_ID", Constants.ACCOUNT_ID);

        mParam.put("user_Group_ID", Constants.GROUPID);
        String language = mFMActivity.getResources().getConfiguration().locale.getCountry();
        final boolean flag = language.equals("CN");
        mParam.put("lang", "" + (flag ? "zh" : "en"));
        mParam.put("Channel_one", mText + "");
        mParam.put("APPType", "android");
        mParam.put("PlantType", "1");

        // Type "-1" adds IsBigPlantCommand to the request.
        if (mType.equals("-1")) {
            mParam.put("IsBigPlantCommand", "1");
        }
        OkHttpUtils.post().params(mParam).url(Constants.LIVEZX).build().execute(new DateCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Type "100" falls back to the cached carousel file, and only a non-null read
                // leads to init.
                if (mType.equals("100")) {
                    ZXDate date = readFormLoacl("lbt.out" + Constants.GROUPID);
                    if (date != null) {
                        imageUrl = new ArrayList<>();
                        titles = new ArrayList<>();
                        zxd = date;
                        Log.e("数据", "setInt2" + zxd.getData().toString());
                        // Builds imageUrl and titles in step from items whose first picture is
                        // non-empty, cutting at '&' and asking for 750 by 420:
                        // "x.jpg?id=3&w=1|y.jpg" gives "x.jpg?id=3&width=750&height=420".
                        for (int i = 0; i < date.getData().size(); i++) {
                            if (!date.getData().get(i).getPicUrl().split("\\|")[0].equals("")) {
                                String img = date.getData().get(i).getPicUrl().split("\\|")[0];
                                String str = img.split("&")[0];
                                imageUrl.add(str + "&width=750&height=420");
                                titles.add(date.getData().get(i).getTitle());
                            }
                        }
                        init();
                    }
                } else {
                    if (rl != null) {
                        rl.setVisibility(View.GONE);
                    }
                    if (vpCarousel != null) {
                        vpCarousel.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onResponse(ZXDate response, int id) {
                Log.e("TAGresponse", "" + (response == null || response.getData() == null ? null : response.getData().size()));
                // A usable response needs error code "200" and a non-empty data list; anything
                // short of that hides the carousel.
                if (response != null && response.getErrorCode().equals("200") && response.getData() != null && response.getData().size() > 0) {
                    writeIntoLocal2(response, "lbt.out" + Constants.GROUPID);
                    imageUrl = new ArrayList<>();
                    titles = new ArrayList<>();
                    zxd = response;
                    Log.e("数据", "setInt" + zxd.getData().toString());
                    // Same extraction as the cache fallback, applied to the fresh response.
                    for (int i = 0; i < response.getData().size(); i++) {
                        if (!response.getData().get(i).getPicUrl().split("\\|")[0].equals("")) {
                            String img = response.getData().get(i).getPicUrl().split("\\|")[0];
                            String str = img.split("&")[0];
                            imageUrl.add(str + "&width=750&height=420");
                            titles.add(response.getData().get(i).getTitle());
                        }
                    }
                    init();
                } else {
                    if (rl != null) {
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
     * Shows the carousel and binds it to imageUrl and titles; with no title it hides the carousel.
     */
    private void init() {
        if (rl != null) {
            rl.setVisibility(titles.isEmpty() ? View.GONE : View.VISIBLE);
        }
        if (vpCarousel != null) {
            vpCarousel.setVisibility(titles.isEmpty() ? View.GONE : View.VISIBLE);
        }
        if (titles.isEmpty()) {
            return;
        }
        // The first title is shown before any page change.
        tv_title.setText(titles.get(0));
        if (vpCarousel != null) {
            vpCarousel.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrollStateChanged(int arg0) {
                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }

                // Keeps p in step with the swiped page so MyThread continues from there, then
                // reduces the page to an image index: with 3 images, page 300 is index 0 and page
                // 301 index 1. That index picks the title and the one selected dot.
                @Override
                public void onPageSelected(int pos) {
                    try {
                        p = pos;
                        pos = pos % imageUrl.size();
                        int newPos = pos;
                        if (mFMActivity == null) {
                            return;
                        }
                        if (tag != null) {
                            for (int i = 0; i < tag.length; i++) {
                                if (i == newPos) {
                                    tv_title.setText(titles.get(i));
                                    if (mFMActivity != null) {
                                        tag[i].setImageDrawable(mFMActivity.getResources().getDrawable(R.drawable.page_indicator_0));
                                    }
                                } else {
                                    if (mFMActivity != null) {
                                        tag[i].setImageDrawable(mFMActivity.getResources().getDrawable(R.drawable.page_indicator_1));
                                    }
                                }
                            }
                        }
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        data = new ArrayList<>();
        setUpRecommedBanner();
    }

    private void setUpRecommedBanner() {
        // Nothing is bound without a pager or at least one image.
        if (vpCarousel == null || imageUrl.size() <= 0) {
            return;
        }
        try {
            mPicNumber = imageUrl.size();
            vpCarousel.setAdapter(new PaAdapter(imageUrl, mFMActivity, zxd, true));
            // Starts at a multiple of the image count, so the modulo in onPageSelected maps it to
            // index 0; 4 images start at page 400.
            vpCarousel.setCurrentItem(imageUrl.size() * 100);
            // Dots are created after the adapter is set, one per entry in imageUrl.
            creatTag();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Image count stored when the carousel is bound.
     */
    int mPicNumber = 0;

    /**
     * Posts Update_int_hist for the item ID; both outcomes are only logged, and a failure while
     * building the request is caught so the caller goes on to open the page.
     */
    private void upWatchNum(String id) {
        try {
            RequestParams par = new RequestParams(mFMActivity);
            par.put("OP", "Update_int_hist");
            par.put("ID", id);
            OkHttpUtils.post().params(par).url(Constants.LIVEZX).build().execute(new StatusCallBack() {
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

    /**
     * Creates the loading dialog once and shows it on each call.
     */
    private void showDialog() {
        if (mDialog == null) {
            mDialog = DeveloperUtils.createLoadingDialog(mFMActivity, "正在加载,请稍候");
        }
        mDialog.show();
    }

    /**
     * Dismisses the dialog if one was ever created.
     */
    private void dismissDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    /**
     * Returns the text before the first '&', the whole string when there is none, and "" for "":
     * "p.jpg?id=7&w=1" gives "p.jpg?id=7".
     */
    private String getVideoImg(String url) {
        String[] arr = url.split("\\&");
        return arr[0];
    }


    /**
     * conter2 moves the list to pos only while this is true; the pull-up handler sets it to false.
     */
    private boolean flagLastItem = false;

    @Override
    public void onDetach() {
        super.onDetach();
        Log.e(TAG, "onDetach");
    }

    /**
     * Stops the carousel thread's loop and interrupts its sleep, detaches the pager adapter and
     * drops every view, adapter and the activity, so late callbacks see a null mFMActivity and
     * return. zxDate, imageUrl, titles, i and atag are kept, so a recreated view shows the kept
     * feed and rebinds the carousel without new requests.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isStart = false;
        try {
            if (t != null) {
                t.interrupt();
            }
        } catch (Exception e) {
            Log.e(TAG + " Exception", "Exception:" + e);
        }
        try {
            if (vpCarousel != null) {
                // Detaching the adapter lets the pager release its pages along with the view.
                vpCarousel.setAdapter(null);
            }
        } catch (Exception e) {
            Log.e(TAG + " Exception", "Exception:" + e);
        }
        try {
            mListviewContent = null;
            myAd = null;
            mDialog = null;
            ll = null;
            mViewLBT = null;
            rl = null;
            holderOne = null;
            rl_loading = null;
            iv_loading = null;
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
        } catch (Exception e) {
            Log.e(TAG + " Exception", "Exception:" + e);
        }
        Log.e(TAG, "onDestroyView");
    }

    /**
     * MyThread keeps looping only while this is true; onDestroyView sets it to false.
     */
    private boolean isStart = false;

    /**
     * EventBus delivers Integer events here on the main thread, and the number is shown as a short
     * toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)//在ui线程执行
    public void onEventMainThread(Integer msg) {
        Toast.makeText(getContext(), "" + msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Unregisters before super.onDestroy, pairing with the registration in onCreate.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        Log.e(TAG, "onDestroy");
    }
}
