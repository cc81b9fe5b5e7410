/*
 * Shows a paged member list filtered by two channel levels, with a search button and a map button.
 * On creation it registers with EventBus, fetches auth types into tab_top, shows any cached
 * channel list in rv_tab and then fetches it again. After that fetch succeeds or fails, it loads
 * page 1. Top tabs set Channel_One, the public setChannelTwo rebuilds the second-level tabs, and
 * EventBus events set Channel_Two. getConcernList replaces the contents of mListConcernResult and
 * getMoreConcernList appends to it, both driven by intPage, and mLoadingMore keeps next-page loads
 * from overlapping.
 */
package com.lanteria.app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lanteria.app.AnyEventType;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.ConcernSearchActivity;
import com.lanteria.app.activity.TalentChannelListActivity;
import com.lanteria.app.activity.newratail.NewRetailMapActivity;
import com.lanteria.app.adapter.ConcernResultAdapter;
import com.lanteria.app.adapter.TalentTabRvAdapter;
import com.lanteria.app.moudel.AuthData;
import com.lanteria.app.moudel.ConcernSearchBean;
import com.lanteria.app.moudel.TestBean;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TalentFragment extends Fragment {

    private FragmentActivity mActivity;
    private RecyclerView rv_tab;

    /**
     * Used as the log tag for member-list responses and errors.
     */
    private String TAG = "ConcernSearchActivity";
    /**
     * Parsed channel list with the prepended entry; onEventMainThread indexes its data when an
     * event carries a position, so it must be set before such an event arrives.
     */
    private TestBean testBean;
    private TalentTabRvAdapter talentTabRvAdapter;
    private LinearLayoutManager recManager;
    private TabLayout tab_2_menu;
    private ImageView iv_seaech;
    private ImageView iv_empty;
    private TextView tv_empty;
    private View img_add;
    private ImageView iv_location;
    private ImageView iv_loading;

    private String mUserId;
    private PullToRefreshListView mRecyclerConcernResult;
    private ConcernResultAdapter mAdapterConcernResult;

    /**
     * Backing list handed to mAdapterConcernResult; it is changed in place and followed by
     * notifyDataSetChanged, and it is not reassigned after setAdapters.
     */
    private ArrayList<ConcernSearchBean.Data> mListConcernResult;
    /**
     * Labels of tab_2_menu in the same order as its tabs, so onActivityResult can turn a returned
     * name into a tab index.
     */
    private ArrayList<String> mListChannelTwo;

    /**
     * 1-based page number sent as CurrentIndex; reloads reset it to 1 and next-page loads
     * increment it before requesting.
     */
    private int intPage = 1;
    /**
     * True from the start of getMoreConcernList until either of its callbacks runs.
     */
    private boolean mLoadingMore;
    /**
     * Sent as Channel_One; set by top tabs and by setChannelTwo.
     */
    private String Channel_One = "";
    /**
     * Sent as Channel_Two; set by setChannelTwo, its tab listener and EventBus events.
     */
    private String Channel_Two = "0";
    private String keyword = "";
    private TabLayout tab_top;
    private AuthData authData;
    private long lastClickTime;
    private final int MIN_DELAY_TIME = 1000;  // 两次点击间隔不能少于1000ms


    /**
     * initViews must run first because showImageView and the cached-list path of initData use the
     * views it finds. initData runs before setAdapters, yet getConcernList, reached from its
     * callbacks, uses the list and adapter that setAdapters creates. EventBus throws when an
     * already registered subscriber registers again, so the catch keeps a second view creation
     * from failing.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_talent, null, false);
        mActivity = getActivity();
        mUserId = SPUtils.getPrefString(mActivity.getApplicationContext(), "USER_ID", "");
        try {
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        initViews(view);
        showImageView();
        initData();
        setAdapters();
        initListeners();
        return view;
    }

    /**
     * Starts the auth-type request, renders the cached channel list right away when one exists,
     * then requests the channel list, whose response replaces the cache and the adapter.
     */
    private void initData() {
        initTab();
        String classSina = SPUtils.getPrefString(mActivity, "talent", "");
        // An empty string means no channel list has been cached yet.
        if (!classSina.equals("")) {
            progressJson2(classSina);
        }

        initTabRV();
    }

    /**
     * Both callbacks go on to getConcernList(""), so the member list loads even when the channel
     * request fails.
     */
    private void initTabRV() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("op", "GetChannelListJson");
        // The concatenation binds only to the false branch, so the value is "zh" for country CN
        // and "en" for every other country.
        params.put("lang", getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en" + "");
        params.put("ClearCache", "1");
        params.put("APPType", "android");
        params.put("PlantType", "1");
        new NetModelImpl().postNetValue(Constants.LIVEZX, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                // The response is cached only while an activity is attached, but it is parsed
                // either way.
                if (mActivity != null) {
                    SPUtils.setPrefString(mActivity.getApplicationContext(), "talent", response);
                }
                progressJson2(response);
                getConcernList("");

            }

            @Override
            public void onError(String message) {
                getConcernList("");
            }
        }, mActivity);
    }

    /**
     * An empty data list leaves rv_tab with its previous adapter. Only JSON syntax errors are
     * caught. Each successful parse builds a new TalentTabRvAdapter, so earlier flag changes are
     * dropped.
     */
    private void progressJson2(String response) {
        Log.e("TAG", "response" + response);
        try {
            testBean = new Gson().fromJson(response, TestBean.class);
            if (testBean != null && testBean.getData().size() > 0) {
                // The prepended entry has ID "0", a show value of "1" so that it survives the
                // filter below, and flag true so that it starts out selected.
                TestBean.DataBean dataBean = new TestBean.DataBean();
                dataBean.setChannel_Name(mActivity.getResources().getString(R.string.quanbu));
                dataBean.setID("0");
                dataBean.setBit_Master_Show("1");
                dataBean.setBit_show_Index("1");
                dataBean.setFlag(true);
                testBean.getData().add(0, dataBean);
                // An explicit iterator lets entries be removed during the loop without a
                // ConcurrentModificationException. Only a value of exactly "0" is removed, and
                // entries with a null value stay. For example, three channels with one marked "0"
                // give the prepended entry plus two, so three rows.
                Iterator<TestBean.DataBean> it = testBean.getData().iterator();
                while (it.hasNext()) {
                    TestBean.DataBean data = it.next();
                    String Bit_Master_Show = data.getBit_Master_Show();
                    if (Bit_Master_Show != null && Bit_Master_Show.equals("0")) {
                        it.remove();
                    }
                }
                talentTabRvAdapter = new TalentTabRvAdapter(testBean.getData(), mActivity, TalentFragment.this);
                rv_tab.setAdapter(talentTabRvAdapter);
                rv_tab.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * Errors are ignored, so tab_top keeps whatever tabs it already had.
     */
    private void initTab() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("op", "GetAuthType");
        params.put("lang", getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en" + "");
        params.put("APPType", "android");
        params.put("PlantType", "1");
        new NetModelImpl().postNetValue(Constants.USER, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                progressJson(response);
            }

            @Override
            public void onError(String message) {

            }
        }, mActivity);
    }

    /**
     * The fixed entry with ID "0" is prepended, so tab position i maps to authData data index i.
     */
    private void progressJson(String response) {
        try {
            authData = new Gson().fromJson(response, AuthData.class);
            if (authData.getErrorCode().equals("200")) {
                AuthData.DataBean dataBean = new AuthData.DataBean();
                dataBean.setClass_Name("赛福号");
                dataBean.setID("0");
                authData.getData().add(0, dataBean);
                // Old listeners are removed first so each rebuild leaves only one listener. The
                // new listener is attached after the tabs are added, so the automatic selection of
                // the first added tab does not start a request.
                tab_top.clearOnTabSelectedListeners();
                tab_top.removeAllTabs();
                for (int i = 0; i < authData.getData().size(); i++) {
                    tab_top.addTab(tab_top.newTab().setText(authData.getData().get(i).getClass_Name()));
                }
                tab_top.setTabMode(TabLayout.MODE_FIXED);
                tab_top.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        // For example, selecting the third tab sets Channel_One to the ID of data
                        // entry 2. Channel_Two keeps its current value, and the page resets to 1.
                        int position = tab.getPosition();
                        Channel_One = authData.getData().get(position).getID();
                        intPage = 1;
                        getConcernList("");
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {

                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {

                    }
                });


            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

    }

    /**
     * Finds every view that later methods use; the location button is always made visible.
     */
    private void initViews(View rootView) {
        if (mActivity == null) {
            return;
        }
        tab_2_menu = rootView.findViewById(R.id.tab_2_menu);
        iv_seaech = rootView.findViewById(R.id.iv_seaech);
        iv_empty = rootView.findViewById(R.id.iv_empty);
        iv_loading = rootView.findViewById(R.id.iv_loading);
        rv_tab = rootView.findViewById(R.id.rv_tab);
        tab_top = rootView.findViewById(R.id.tab_top);
        img_add = rootView.findViewById(R.id.img_add);
        tv_empty = rootView.findViewById(R.id.tv_empty);
        TextView talent_title = rootView.findViewById(R.id.talent_title);
        iv_location = rootView.findViewById(R.id.iv_location);
        talent_title.setText(getString(R.string.darenhao));

        mRecyclerConcernResult = (PullToRefreshListView) rootView.findViewById(R.id.recycler_concern_result);
        iv_location.setVisibility(View.VISIBLE);
    }

    /**
     * The adapter shares mListConcernResult, so later clear and addAll calls on that list are what
     * it displays.
     */
    private void setAdapters() {
        mListConcernResult = new ArrayList<>();

        mAdapterConcernResult = new ConcernResultAdapter(mActivity, mListConcernResult, true);
        mRecyclerConcernResult.setAdapter(mAdapterConcernResult);
    }

    private void initListeners() {

        iv_seaech.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, ConcernSearchActivity.class));
            }
        });

        recManager = new LinearLayoutManager(mActivity);

        // BOTH enables pull-down, handled as a reload of page 1, and pull-up, handled as loading
        // the next page.
        mRecyclerConcernResult.setMode(PullToRefreshBase.Mode.BOTH);
        mRecyclerConcernResult.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                intPage = 1;
                getConcernList(keyword);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-up advances intPage like the last-item listener, so it requests the page
                // after the one last requested, unless a next-page load is still running.
                if (mLoadingMore) {
                    // Ends the pull gesture so its indicator does not keep spinning while the
                    // running load finishes.
                    mRecyclerConcernResult.onRefreshComplete();
                    return;
                }
                intPage++;
                getMoreConcernList(keyword);
            }
        });
        mRecyclerConcernResult.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // The same mLoadingMore guard as for pull-up, so scrolling to the end starts at
                // most one next-page load at a time.
                if (mLoadingMore) {
                    return;
                }
                intPage++;
                getMoreConcernList(keyword);
            }
        });
        iv_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores "-1" under accountposition before the map activity opens with type 1.
                SPUtils.setPrefString(getActivity(), "accountposition", "-1");
                startActivity(new Intent(getActivity(), NewRetailMapActivity.class).putExtra("type",1));
            }
        });
    }

    /*刷新搜索列表*/
    private void getConcernList(String result) {
        // Requests page intPage, 50 rows, for the current channels and replaces the whole list.
        // Unlike getMoreConcernList, it also sends Member_ID_Parent.
        Map<String, String> params = new HashMap<>();
        params.put("OP", "GetMemberList");
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("Member_ID_Parent", SPUtils.getPrefString(mActivity.getApplicationContext(), "PARENT_ID", ""));
        params.put("Member_ID", SPUtils.getPrefString(mActivity.getApplicationContext(), "USER_ID", ""));
        params.put("CurrentIndex", "" + intPage);
        params.put("PageSize", "50");
        params.put("Channel_Two", Channel_Two);
        params.put("Channel_One", Channel_One);
        // KeyWord is left out when the argument is empty; the argument must not be null.
        if (!result.equals("")) {
            params.put("KeyWord", result);
        }
        params.put("lang", mActivity.getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en" + "");
        params.put("APPType", "android");
        params.put("PlantType", "1");
        new NetModelImpl().postNetValue(Constants.USER, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                // On any response the loading spinner is hidden and the list is shown again,
                // including when an event handler had hidden it.
                hintImageView();
                mRecyclerConcernResult.setVisibility(View.VISIBLE);
                mRecyclerConcernResult.onRefreshComplete();
                Log.e(TAG, response);
                try {
                    ConcernSearchBean result = new Gson().fromJson(response, ConcernSearchBean.class);
                    // Only ErrorCode "200" fills the list. Any other code empties it and shows the
                    // empty-state views. A parse failure empties it without showing them.
                    if (result.getErrorCode().equals("200")) {
                        iv_empty.setVisibility(View.GONE);
                        tv_empty.setVisibility(View.GONE);
                        mListConcernResult.clear();
                        mListConcernResult.addAll(result.getData());
                        mAdapterConcernResult.notifyDataSetChanged();
                    } else {
                        mListConcernResult.clear();
                        mAdapterConcernResult.notifyDataSetChanged();
                        iv_empty.setVisibility(View.VISIBLE);
                        tv_empty.setVisibility(View.VISIBLE);
                    }
                } catch (JsonSyntaxException e) {
                    mListConcernResult.clear();
                    mAdapterConcernResult.notifyDataSetChanged();
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String message) {
                // The current rows are kept and the empty-state views are shown on top of them.
                mRecyclerConcernResult.onRefreshComplete();
                hintImageView();
                iv_empty.setVisibility(View.VISIBLE);
                tv_empty.setVisibility(View.VISIBLE);
            }
        }, mActivity);
    }

    /*上拉刷新列表*/
    private void getMoreConcernList(String result) {
        // Set before the request so that pull-up and last-item triggers are ignored until a
        // callback clears it.
        mLoadingMore = true;
        Map<String, String> params = new HashMap<>();
        params.put("OP", "GetMemberList");
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("Member_ID", SPUtils.getPrefString(mActivity.getApplicationContext(), "USER_ID", ""));
        params.put("CurrentIndex", "" + intPage);
        params.put("PageSize", "50");
        params.put("Channel_One", Channel_One);
        params.put("Channel_Two", Channel_Two);
        if (!result.equals("")) {
            params.put("KeyWord", result);
        }
        params.put("lang", getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en" + "");
        params.put("APPType", "android");
        params.put("PlantType", "1");
        new NetModelImpl().postNetValue(Constants.USER, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                mLoadingMore = false;
                mRecyclerConcernResult.onRefreshComplete();
                Log.e(TAG, response);
                try {
                    ConcernSearchBean result = new Gson().fromJson(response, ConcernSearchBean.class);
                    if (result.getErrorCode().equals("200")) {
                        // A page-1 response replaces the list, and later pages append. For
                        // example, with intPage at 3 and 100 rows shown, a 50-row response makes
                        // 150 rows.
                        if (intPage == 1 && mListConcernResult != null) {
                            mListConcernResult.clear();
                        }
                        mListConcernResult.addAll(result.getData());
                        mAdapterConcernResult.notifyDataSetChanged();
                    } else {
                        // A failed or unparsable later page leaves the rows already shown
                        // unchanged.
                        if (intPage == 1) {
                            mListConcernResult.clear();
                            mAdapterConcernResult.notifyDataSetChanged();
                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    if (intPage == 1) {
                        mListConcernResult.clear();
                        mAdapterConcernResult.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onError(String message) {
                // The flag is cleared on errors too, so a later scroll can retry; intPage keeps
                // the value it was advanced to.
                mLoadingMore = false;
                mRecyclerConcernResult.onRefreshComplete();
                Log.e(TAG, message + "");
            }
        }, mActivity);
    }

    /**
     * The branches are checked in order. An event with a position selects a channel row. A "6"/6/6
     * event reloads everything. The named messages and "6"/6/9 are ignored. Any other non-empty
     * message becomes the Channel_Two filter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AnyEventType event) {
        if (event.getPosition() != null) {
            Log.e("TAG", "search");
            Channel_Two = event.getmMsg();
            intPage = 1;
            // The position must be a numeric string, because Integer.valueOf throws otherwise.
            Integer position = Integer.valueOf(event.getPosition());

            // Exactly one row is flagged. For example, position "2" sets flag true only on the
            // third entry and clears it on all the others.
            for (int i = 0; i < testBean.getData().size(); i++) {
                if (i == position) {
                    testBean.getData().get(i).setFlag(true);
                } else {
                    testBean.getData().get(i).setFlag(false);
                }
            }
            talentTabRvAdapter.notifyDataSetChanged();
            // The list stays hidden behind the spinner until getConcernList gets a response.
            mRecyclerConcernResult.setVisibility(View.GONE);
            showImageView();
            getConcernList("");
        } else if (event.getmMsg().equals("6") && event.getMposition() == 6 && event.getOpen() == 6) {
            // Repeats the startup requests, and the channel-list callback then reloads page 1.
            initData();
        } else if (event.getmMsg().equals("huanxin") || event.getmMsg().equals("jiguang") || event.getmMsg().equals("drawup")
                || event.getmMsg().equals("paySuccess") || event.getmMsg().equals("paySuccessShopCar") || event.getmMsg().equals("paySuccessGp") || event.getmMsg().equals("paySuccessAreward") || event.getmMsg().equals("paySuccessEnterprise")) {
            return;
        } else if (event.getmMsg().equals("6") && event.getMposition() == 6 && event.getOpen() == 9) {
            return;
        } else {
            Channel_Two = event.getmMsg();

            // An empty message is ignored but still overwrites Channel_Two.
            if (!Channel_Two.equals("")) {
                intPage = 1;
                mRecyclerConcernResult.setVisibility(View.GONE);
                showImageView();
                getConcernList("");
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView, so events keep arriving until the fragment
        // itself is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Starts the R.anim.tip animation on the loading image at a constant rate; it stays until
     * hintImageView runs, which only getConcernList's callbacks do.
     */
    public void showImageView() {
        iv_loading.setVisibility(View.VISIBLE);
        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.tip);
        hyperspaceJumpAnimation.setInterpolator(new LinearInterpolator());
        iv_loading.startAnimation(hyperspaceJumpAnimation);
    }

    /**
     * The animation is cleared before hiding because a running view animation can keep drawing
     * after the view is made GONE.
     */
    public void hintImageView() {
        iv_loading.clearAnimation();
        iv_loading.setVisibility(View.GONE);
    }

    /**
     * Rebuilds tab_2_menu for the first-level channel id and loads page 1 with Channel_Two "0".
     * The result list is cleared here, and the adapter is notified when the response arrives.
     */
    public void setChannelTwo(String id, List<TestBean.DataBean.ChannelTwoBean> channelTwo) {
        intPage = 1;
        tab_2_menu.clearOnTabSelectedListeners();
        tab_2_menu.removeAllTabs();
        if (mListChannelTwo == null) {
            mListChannelTwo = new ArrayList<>();
        }
        mListChannelTwo.clear();
        if (mListConcernResult != null) {
            mListConcernResult.clear();
        }
        Channel_One = id;
        Channel_Two = "0";
        if (channelTwo != null && channelTwo.size() > 0) {
            for (int j = 0; j < channelTwo.size(); j++) {
                if (j == 0) {
                    // The leading tab carries an empty tag, and each channel tab carries its ID as
                    // tag. For example, six channels give seven tabs and seven labels in
                    // mListChannelTwo.
                    tab_2_menu.addTab(tab_2_menu.newTab().setText("全部").setTag(""));
                    mListChannelTwo.add("全部");
                }
                tab_2_menu.addTab(tab_2_menu.newTab().setText("" + channelTwo.get(j).getChannel_Name()).setTag(channelTwo.get(j).getID()));
                mListChannelTwo.add("" + channelTwo.get(j).getChannel_Name());
            }
            tab_2_menu.setVisibility(View.VISIBLE);
            getConcernList("");

            // The more button appears only for more than five channels and opens the full channel
            // list with request code 241, which onActivityResult handles.
            if (channelTwo.size() > 5) {
                img_add.setVisibility(View.VISIBLE);
                img_add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivityForResult(new Intent(mActivity, TalentChannelListActivity.class).putExtra("Channel_One", "" + Channel_One), 241);
                    }
                });
            } else {
                img_add.setVisibility(View.GONE);
            }

            // Attached after the tabs are added, so the automatic selection of the leading tab
            // does not trigger a second request.
            tab_2_menu.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // A selection within 1000 ms of the previous call still shows as selected, but
                    // the list is not reloaded.
                    if (!isFastClick()) {
                        // Restores the id captured by this setChannelTwo call, since a top-tab
                        // selection may have changed Channel_One.
                        Channel_One = id;
                        // The leading tab sends an empty Channel_Two, while the rebuild above
                        // sends "0".
                        Channel_Two = tab.getTag().toString();
                        if (mListConcernResult != null) {
                            mListConcernResult.clear();
                            mAdapterConcernResult.notifyDataSetChanged();
                        }
                        showImageView();
                        getConcernList("");
                        if (channelTwo.size() > 5) {
                            img_add.setVisibility(View.VISIBLE);
                            img_add.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startActivityForResult(new Intent(mActivity, TalentChannelListActivity.class).putExtra("Channel_One", "" + Channel_One), 241);
                                }
                            });
                        } else {
                            img_add.setVisibility(View.GONE);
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

        } else {
            // With no second-level channels, the tab row and more button are hidden and page 1
            // loads with Channel_Two "0".
            tab_2_menu.setVisibility(View.GONE);
            img_add.setVisibility(View.GONE);
            showImageView();
            getConcernList("");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The 241 request is started only from the img_add listeners set in setChannelTwo, so
        // mListChannelTwo already exists here.
        if (resultCode == Activity.RESULT_OK && requestCode == 241) {
            if (data != null) {
                String className = data.getStringExtra("ClassName");
                for (int i = 0; i < mListChannelTwo.size(); i++) {
                    // Selecting the matching tab fires the tab_2_menu listener, which reloads the
                    // list subject to isFastClick. If labels repeat, each match is selected in
                    // turn and the last one stays selected.
                    if (mListChannelTwo.get(i).equals(className)) {
                        tab_2_menu.getTabAt(i).select();

                    }
                }
            }
        }
    }

    /**
     * lastClickTime is updated on every call, including rejected ones, so the window is measured
     * from the previous call. For example, calls at 0, 600 and 1700 ms return false, true and
     * false, because 1700 − 600 = 1100 is not below 1000. The first call returns false because
     * lastClickTime starts at 0.
     */
    boolean isFastClick() {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - lastClickTime) < MIN_DELAY_TIME) {
            flag = true;
        }
        lastClickTime = curClickTime;
        return flag;
    }
}
