/*
 * Builds the tabbed channel screen: a header with search, logo and badge views above a ViewPager
 * whose pages come from a channel list fetched from the server and cached on disk. On creation, a
 * cached list in newshow.out is shown at once, and getTab then refetches it and compares it
 * against check.out, rebuilding the tabs only in its change branches. With no cache, initDatas
 * fetches the list and builds the tabs directly. Both paths convert between the network Menu model
 * and the serializable TestBean model, put three fixed tabs at the front and pick a page fragment
 * for each channel from its list style. EventBus events update the badges, the search hint, the
 * logo and the selected tab, so the fragment registers in onCreateView and unregisters in
 * onDestroy.
 */
package com.lanteria.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.lanteria.app.AnyEventType;
import com.lanteria.app.Constants;
import com.lanteria.app.NewAnyEventType;
import com.lanteria.app.R;
import com.lanteria.app.activity.CitySwitchSAFActivity;
import com.lanteria.app.activity.NewTabAddActivity;
import com.lanteria.app.activity.carpool.CarpoolFragment;
import com.lanteria.app.activity.loginactivity.NewLoginActivity;
import com.lanteria.app.adapter.FragmentPagerItemAdapter;
import com.lanteria.app.callback.MenuCallBack;
import com.lanteria.app.moudel.Menu;
import com.lanteria.app.moudel.RequestParams;
import com.lanteria.app.moudel.TestBean;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.InputUtil;
import com.lanteria.app.utils.OutputUtil;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.v2.activity.MySearchActivity;
import com.lanteria.app.widget.FragmentPagerItem;
import com.lanteria.app.widget.FragmentPagerItems;
import com.lanteria.app.widget.SmartTabLayout;
import com.lanteria.app.widget.jcplayer.JCVideoPlayer;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TopLineFragment extends Fragment implements View.OnClickListener {
    private View rootView;
    private ViewPager mViewPager;
    private SmartTabLayout mViewPagerTab;
    private FragmentPagerItemAdapter mAdapterPager;
    private FragmentPagerItems mPagesFragment;
    private FragmentActivity mActivity;
    private EditText mImgPlus;
    private ImageView ivLiveBtn, iv_addtab,iv_search;
    /**
     * Static, so one reference is shared by all instances; initViews reassigns it each time a view
     * is inflated.
     */
    public static View ivred;
    private View tvSwitchChannel;
    private ImageView iv_logo,iv_chengxin;
    private RelativeLayout rlEmpty;
    /**
     * The tab list currently shown. Pager positions index into it, which is why onPageSelected
     * reads it and why each rebuild replaces it before setting the adapter.
     */
    private Menu menu = new Menu();
    private View mIvMessage;
    private String TAG = "TopLineFragment.class";
    private AutoRelativeLayout rl_logo;
    private TextView iv_red_huanxin;
    /**
     * Count of unread messages from red "huanxin" events since the last tap on iv_chengxin; it is
     * shown as the badge text.
     */
    private int msgNum;
    private TextView tv_fullname;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Cached here because the network callbacks, listeners and file helpers all use mActivity
        // later.
        mActivity = getActivity();
        rootView = inflater.inflate(R.layout.fragment_top_line, null);
        initViews(rootView);
        // newshow.out is the menu cache that drives the first display. When it is present the tabs
        // appear without waiting for the network, and getTab then checks the server for changes.
        TestBean testBeanOld = new InputUtil<TestBean>().readObjectFromLocal(mActivity, "newshow.out");
        if (testBeanOld != null) {
            showMenu(testBeanOld);
            getTab();
        } else {
            initDatas();
        }
        // Paired with the unregister in onDestroy. The view can be created again before that runs.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Starts with the unread badge hidden; it only shows after a red "huanxin" event arrives.
        updateUnreadLabel();
        initListeners();
        return rootView;
    }

    /**
     * Must run after initViews, since every view it wires is looked up there. mImgPlus, ivLiveBtn,
     * rlEmpty and mIvMessage share the fragment's own onClick switch; the rest get their own
     * listeners.
     */
    private void initListeners() {
        mImgPlus.setOnClickListener(this);
        ivLiveBtn.setOnClickListener(this);
        rlEmpty.setOnClickListener(this);
        iv_addtab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, NewTabAddActivity.class);
                // Request code 0. onActivityResult switches on the result code instead, so the tab
                // picker signals a jump by returning result code 1.
                startActivityForResult(intent, 0);
            }
        });
        mIvMessage.setOnClickListener(this);
        rl_logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both city-switch entry points set the rgcheck preference to "1" before opening
                // the switcher; the channel entry below also passes type=1.
                SPUtils.setPrefString(mActivity, "rgcheck", "1");
                startActivity(new Intent(mActivity, CitySwitchSAFActivity.class));
            }
        });
        tvSwitchChannel.setVisibility(View.VISIBLE);
        tvSwitchChannel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SPUtils.setPrefString(getActivity(), "rgcheck", "1");
                startActivity(new Intent(getActivity(), CitySwitchSAFActivity.class).putExtra("type",1));
            }
        });

        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, MySearchActivity.class));
            }
        });
        iv_chengxin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping clears the badge and restarts the count at zero, so the next red event
                // shows 1.
                iv_red_huanxin.setVisibility(View.GONE);
                msgNum = 0;
            }
        });
    }

    public void updateUnreadLabel() {
        // INVISIBLE keeps the badge's layout space, unlike the GONE used when the badge is tapped.
        iv_red_huanxin.setVisibility(View.INVISIBLE);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 carries a position among the server channels, and adding 3 skips the three
        // fixed tabs put at the front. Example: position 0 selects page 3, the first server
        // channel.
        switch (resultCode) {
            case 0:
                break;
            case 1:
                int position = data.getIntExtra("position", 0);
                mViewPager.setCurrentItem(position + 3);
                break;
        }
    }

    /**
     * Converts the network channel list into the TestBean form written to disk. Scalar fields are
     * turned into strings with + "", so a null becomes the text "null" in the cache. Sub-channels
     * (name and ID only) are copied only when a channel has more than one, so a channel with
     * exactly one sub-channel is stored with an empty list.
     */
    private TestBean getTestBean2(List<Menu.DataBean> disList) {
        TestBean testBean = new TestBean();
        List<TestBean.DataBean> dataBeanList = new ArrayList<>();
        for (int i = 0; i < disList.size(); i++) {
            TestBean.DataBean dataBean = new TestBean.DataBean();
            List<Menu.DataBean.ChannelTwoBean> channelTwo = disList.get(i).getChannelTwo();
            List<TestBean.DataBean.ChannelTwoBean> beans = new ArrayList<>();
            if (channelTwo.size() > 1) {
                for (int j = 0; j < channelTwo.size(); j++) {
                    TestBean.DataBean.ChannelTwoBean channelTwoBean = new TestBean.DataBean.ChannelTwoBean();
                    channelTwoBean.setChannel_Name(channelTwo.get(j).getChannel_Name());
                    channelTwoBean.setID(channelTwo.get(j).getID());
                    beans.add(channelTwoBean);
                }
            }
            dataBean.setChannelTwo(beans);
            dataBean.setID(disList.get(i).getID() + "");
            dataBean.setType(disList.get(i).getType() + "");
            dataBean.setChannel_Name(disList.get(i).getChannel_Name() + "");
            dataBean.setURL_GoTo(disList.get(i).getURL_GoTo() + "");
            dataBean.setChannel_icon(disList.get(i).getChannel_icon() + "");
            dataBean.setBit_show_Index(disList.get(i).getBit_show_Index() + "");
            dataBean.setInt_list_style(disList.get(i).getInt_list_style() + "");
            dataBean.setBit_pub_user(disList.get(i).getBit_pub_user() + "");
            dataBean.setBit_Master_Show(disList.get(i).getBit_Master_Show() + "");
            dataBeanList.add(dataBean);
        }
        testBean.setData(dataBeanList);
        return testBean;
    }
    /**
     * Ignores whether the write succeeded, unlike writeIntoLocal2, which records success in a
     * preference.
     */
    private void writeIntoLocal(TestBean testBean, String path) {
        OutputUtil<TestBean> outputUtil = new OutputUtil<>();
        outputUtil.writeObjectIntoLocal(mActivity, path, testBean);
    }
    /**
     * Shows the cached menu at path and then refreshes it from the server, or fetches from scratch
     * when reading returns null.
     */
    private void readFormLoacl(String path) {
        TestBean testBeanOld = new InputUtil<TestBean>().readObjectFromLocal(mActivity, path);
        if (testBeanOld == null) {
            initDatas();
        } else {
            showMenu(testBeanOld);
            getTab();
        }
    }
    /**
     * Rebuilds the pager from a cached TestBean. It converts the entries back to Menu entries,
     * inserts the three fixed tabs, drops hidden or unnamed entries, then creates one page per
     * entry and selects page 1.
     */
    private void showMenu(TestBean testBeanOld) {
        rlEmpty.setVisibility(View.GONE);
        Menu menu2 = new Menu();
        List<Menu.DataBean> list = new ArrayList<Menu.DataBean>();
        for (int i = 0; i < testBeanOld.getData().size(); i++) {
            Menu.DataBean dataBean = new Menu.DataBean();
            List<TestBean.DataBean.ChannelTwoBean> channelTwo = testBeanOld.getData().get(i).getChannelTwo();
            List<Menu.DataBean.ChannelTwoBean> twoBeanList = new ArrayList<>();
            // Cached sub-channel lists may be null. As in getTestBean2, only lists of two or more
            // entries are copied.
            if (channelTwo != null) {
                if (channelTwo.size() > 1) {
                    for (int j = 0; j < channelTwo.size(); j++) {
                        Menu.DataBean.ChannelTwoBean channelTwoBean = new Menu.DataBean.ChannelTwoBean();
                        channelTwoBean.setChannel_Name(channelTwo.get(j).getChannel_Name());
                        channelTwoBean.setID(channelTwo.get(j).getID());
                        twoBeanList.add(channelTwoBean);
                    }
                }
            }
            dataBean.setChannelTwo(twoBeanList);
            // Fields are copied back exactly as stored, so a "null" text written by getTestBean2
            // comes back as the string "null", not as null.
            dataBean.setID(testBeanOld.getData().get(i).getID());
            dataBean.setType(testBeanOld.getData().get(i).getType());
            dataBean.setChannel_Name(testBeanOld.getData().get(i).getChannel_Name());
            dataBean.setChannel_icon(testBeanOld.getData().get(i).getChannel_icon());
            dataBean.setURL_GoTo(testBeanOld.getData().get(i).getURL_GoTo());
            dataBean.setBit_show_Index(testBeanOld.getData().get(i).getBit_show_Index());
            dataBean.setInt_list_style(testBeanOld.getData().get(i).getInt_list_style());
            dataBean.setBit_Master_Show(testBeanOld.getData().get(i).getBit_Master_Show());
            dataBean.setBit_pub_user(testBeanOld.getData().get(i).getBit_pub_user());
            list.add(dataBean);
        }
        menu2.setData(list);
        // Fixed tabs are type -1 at index 0, 100 at index 1 and 200 at index 2. Each is marked
        // visible with list style 0, so each falls through to XFragmentNew2.
        Menu.DataBean dataBean = new Menu.DataBean();
        dataBean.setID("0");
        dataBean.setType("-1");
        dataBean.setInt_list_style("0");
        dataBean.setBit_show_Index("1");
        dataBean.setChannel_Name(getString(R.string.guanzhu));


        menu2.getData().add(0, dataBean);
        Menu.DataBean dataBean2 = new Menu.DataBean();
        dataBean2.setID("0");
        dataBean2.setType("100");
        dataBean2.setInt_list_style("0");
        dataBean2.setBit_show_Index("1");
        dataBean2.setChannel_Name(getString(R.string.tuijian));

        menu2.getData().add(1, dataBean2);
        Menu.DataBean dataBean3 = new Menu.DataBean();
        dataBean3.setID("");
        dataBean3.setType("200");
        dataBean3.setInt_list_style("0");
        dataBean3.setBit_show_Index("1");
        dataBean3.setChannel_Name(getString(R.string.zuixin));

        menu2.getData().add(2, dataBean3);
        // Removing at k shifts the next entry into k, so k-- makes the loop test that slot again.
        // Example: names [A, "", "", B] remove index 1 twice and keep A and B. A null name or flag
        // throws, and the catch ends filtering with the rest of the list left as it was.
        int k = 0;
        try {
            for (k = 0; k < menu2.getData().size(); k++) {
                if (menu2.getData().get(k).getChannel_Name().equals("") || menu2.getData().get(k).getBit_show_Index().equals("0")) {
                    menu2.getData().remove(k);
                    k--;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // menu must be replaced before the adapter is set, because onPageSelected indexes into it
        // by pager position.
        menu = menu2;
        mPagesFragment = new FragmentPagerItems(mActivity);
        for (int i = 0; i < menu.getData().size(); i++) {
            Bundle bundle = new Bundle();
            bundle.putString("id", menu.getData().get(i).getID());
            if (menu.getData().get(i).getType() != null) {
                // An empty type is sent as "0"; a null type leaves the key out of the bundle.
                bundle.putString("type", menu.getData().get(i).getType().equals("") ? "0" : menu.getData().get(i).getType());
            }
            bundle.putString("intListStyle", menu.getData().get(i).getInt_list_style());
            bundle.putParcelableArrayList("two", (ArrayList<? extends Parcelable>) menu.getData().get(i).getChannelTwo());
            // The list style picks the page class. "11" gives CarpoolFragment, "13" gives
            // WebFragment with URL_GoTo as GOODS_SHOP_URL (a null URL becomes "null"), and
            // anything else gives XFragmentNew2.
            if (menu.getData().get(i).getInt_list_style().equals("11")) {
                mPagesFragment.add(FragmentPagerItem.of(menu.getData().get(i).getChannel_Name(), CarpoolFragment.class, bundle));
            } else if (menu.getData().get(i).getInt_list_style().equals("13")) {
                //GOODS_SHOP_URL
                bundle.putString("GOODS_SHOP_URL", "" + menu.getData().get(i).getURL_GoTo());
                mPagesFragment.add(FragmentPagerItem.of(menu.getData().get(i).getChannel_Name(), WebFragment.class, bundle));
            } else {
                mPagesFragment.add(FragmentPagerItem.of(menu.getData().get(i).getChannel_Name(), XFragmentNew2.class, bundle));
            }
        }
        // The child fragment manager makes the page fragments belong to this fragment rather than
        // to the activity.
        mAdapterPager = new FragmentPagerItemAdapter(getChildFragmentManager(), mPagesFragment);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                try {
                    // Moving to any page whose list style is not "2" stops all video playback. An
                    // index outside menu or a null style throws, and the empty catch swallows it.
                    if (!menu.getData().get(position).getInt_list_style().equals("2")) {
                        //停止播放
                        JCVideoPlayer.releaseAllVideos();
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mViewPager.setAdapter(mAdapterPager);
        // The tab strip reads its titles from the pager's adapter, so setAdapter has to come
        // first.
        mViewPagerTab.setViewPager(mViewPager);
        // Index 1 is the second fixed tab whenever the fixed tabs survive filtering; initDatas
        // uses the same default.
        mViewPager.setCurrentItem(1);
    }
    /**
     * 请求频道列表，与本地缓存比较，有变化时更新缓存并刷新菜单
     */
    private void getTab() {
        RequestParams requestParams = new RequestParams(mActivity);
        requestParams.put("OP", "GetChannelListJson");
        requestParams.put("user_Group_ID", Constants.GROUPID);
        String lang = "";
        // Country code CN sends "zh" and any other country sends "en". For example, a zh-TW locale
        // sends "en".
        lang += getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en";
        requestParams.put("lang", lang);
        requestParams.put("ClearCache", "1");
        OkHttpUtils.post().params(requestParams).url(Constants.LIVEZX).build().execute(new MenuCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed refresh only logs, leaving the cached tabs from onCreateView on screen.
                Log.i(TAG, "onError: 错误菜单" + e);
            }
            @Override
            public void onResponse(Menu response, int id) {
                //过滤空名称和隐藏的数据
                try {
                    // The same filter as in showMenu, applied to the server list before
                    // comparison, so hidden or unnamed channels never reach the cache.
                    if (response.getData().size() > 0) {
                        for (int i = 0; i < response.getData().size(); i++) {
                            if (response.getData().get(i).getChannel_Name().equals("") || response.getData().get(i).getBit_show_Index().equals("0")) {
                                response.getData().remove(i);
                                i--;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (response != null) {
                    try {
                        // With no baseline yet, the response itself becomes check.out, so the
                        // comparison below runs against the same data it was built from.
                        if (new InputUtil<TestBean>().readObjectFromLocal(mActivity, "check.out") == null) {
                            TestBean testBean = getTestBean2(response.getData());
                            writeIntoLocal(testBean, "check.out");
                        }
                        TestBean testBeanOld = new InputUtil<TestBean>().readObjectFromLocal(mActivity, "check.out");
                        // Every change branch does the same four things: it writes the new list to
                        // one.out, newshow.out and check.out, sets the state preference to "1",
                        // and rebuilds the tabs with showMenu. An empty response or an empty
                        // baseline takes that path directly.
                        if (testBeanOld == null || response.getData().size() <= 0 || testBeanOld.getData().size() <= 0) {
                            TestBean testBean = getTestBean2(response.getData());
                            writeIntoLocal(testBean, "one.out");
                            writeIntoLocal(testBean, "newshow.out");
                            writeIntoLocal(testBean, "check.out");
                            SPUtils.setPrefString(getContext().getApplicationContext(), "state", "1");
                            showMenu(testBean);
                        } else {
                            // A different channel count counts as a change without comparing any
                            // fields.
                            if (response.getData().size() != testBeanOld.getData().size()) {
                                TestBean testBean = getTestBean2(response.getData());
                                writeIntoLocal(testBean, "one.out");
                                writeIntoLocal(testBean, "newshow.out");
                                writeIntoLocal(testBean, "check.out");
                                SPUtils.setPrefString(getContext().getApplicationContext(), "state", "1");
                                showMenu(testBean);
                            } else {
                                // With the same count, channels are compared in order on
                                // Channel_Name, Bit_show_Index, Bit_Master_Show, Bit_pub_user, ID
                                // and Int_list_style. The first mismatch rebuilds and ends the
                                // loop.
                                for (int i = 0; i < response.getData().size(); i++) {
                                    String channel_name1 = response.getData().get(i).getChannel_Name();
                                    String channel_name2 = testBeanOld.getData().get(i).getChannel_Name();
                                    String bit_Show_Index1 = response.getData().get(i).getBit_show_Index();
                                    String bit_Show_Index2 = testBeanOld.getData().get(i).getBit_show_Index();
                                    String bit_master_show1 = response.getData().get(i).getBit_Master_Show();
                                    String bit_master_show2 = testBeanOld.getData().get(i).getBit_Master_Show();
                                    String bit_pub_user1 = response.getData().get(i).getBit_pub_user();
                                    String bit_pub_user2 = testBeanOld.getData().get(i).getBit_pub_user();
                                    String id_user1 = response.getData().get(i).getID();
                                    String id_user2 = testBeanOld.getData().get(i).getID();
                                    String int_list_style1 = response.getData().get(i).getInt_list_style();
                                    String int_list_style2 = testBeanOld.getData().get(i).getInt_list_style();
                                    if (!channel_name1.equals(channel_name2) || !bit_Show_Index1.equals(bit_Show_Index2) || !bit_master_show1.equals(bit_master_show2) || !bit_pub_user1.equals(bit_pub_user2) || !id_user1.equals(id_user2) || !int_list_style1.equals(int_list_style2)) {
                                        TestBean testBean = getTestBean2(response.getData());
                                        writeIntoLocal(testBean, "one.out");
                                        writeIntoLocal(testBean, "newshow.out");
                                        writeIntoLocal(testBean, "check.out");
                                        SPUtils.setPrefString(getContext().getApplicationContext(), "state", "1");
                                        showMenu(testBean);
                                        break;
                                    } else {
                                        // When both sides have sub-channels, the same first
                                        // sub-channel name with a different count is a change.
                                        // Otherwise names are compared position by position over
                                        // the server's count, and the first differing name
                                        // rebuilds and returns.
                                        List<Menu.DataBean.ChannelTwoBean> channelTwoBeanList1 = response.getData().get(i).getChannelTwo();
                                        List<TestBean.DataBean.ChannelTwoBean> channelTwoBeanList2 = testBeanOld.getData().get(i).getChannelTwo();
                                        if (channelTwoBeanList1.size() > 0 && channelTwoBeanList2.size() > 0) {
                                            String second_channel_name_1 = channelTwoBeanList1.get(0).getChannel_Name();
                                            String second_channel_name_2 = channelTwoBeanList2.get(0).getChannel_Name();
                                            if (second_channel_name_1.equals(second_channel_name_2) && channelTwoBeanList1.size() != channelTwoBeanList2.size()) {
                                                TestBean testBean = getTestBean2(response.getData());
                                                writeIntoLocal(testBean, "one.out");
                                                writeIntoLocal(testBean, "newshow.out");
                                                writeIntoLocal(testBean, "check.out");
                                                SPUtils.setPrefString(getContext().getApplicationContext(), "state", "1");
                                                showMenu(testBean);
                                                break;
                                            } else {
                                                int count1 = channelTwoBeanList1.size();
                                                for (int j = 0; j < count1; j++) {
                                                    String secondName1 = channelTwoBeanList1.get(j).getChannel_Name();
                                                    String secondName2 = channelTwoBeanList2.get(j).getChannel_Name();
                                                    if (!secondName1.equals(secondName2)) {
                                                        TestBean testBean = getTestBean2(response.getData());
                                                        writeIntoLocal(testBean, "one.out");
                                                        writeIntoLocal(testBean, "newshow.out");
                                                        writeIntoLocal(testBean, "check.out");
                                                        SPUtils.setPrefString(getContext().getApplicationContext(), "state", "1");
                                                        showMenu(testBean);
                                                        return;
                                                    }
                                                }

                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Any exception in the comparisons, such as a null field, lands here and
                        // ends the check without a further rebuild.
                        e.printStackTrace();
                        Log.e("TAGresponse11", e.getMessage());
                    }
                }
            }


        });
    }

    /**
     * 一级分类数据
     */
    private void initDatas() {
        // Unlike getTab, this request sends no lang parameter.
        RequestParams requestParams = new RequestParams(mActivity);
        requestParams.put("OP", "GetChannelListJson");
        requestParams.put("user_Group_ID", Constants.GROUPID);
        requestParams.put("ClearCache", "1");
        OkHttpUtils.post().params(requestParams).url(Constants.LIVEZX).build().execute(new MenuCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.i(TAG, "onError: 错误菜单" + e);
                // On failure the cached menu is shown. With no cache, nothing is requested again
                // here; the empty-state view still offers a retry.
                if (new InputUtil<TestBean>().readObjectFromLocal(mActivity, "newshow.out") != null) {
                    // With a cache, readFormLoacl shows it and calls getTab, which requests the
                    // list once more.
                    readFormLoacl("newshow.out");
                }
            }
            @Override
            public void onResponse(Menu response, int id) {
                if (response != null) {
                    Log.e("TAG", "response" + response.getData());
                    try {
                        // Same in-place filter as in getTab and showMenu, with the same step back
                        // after each removal.
                        for (int i = 0; i < response.getData().size(); i++) {
                            if (response.getData().get(i).getChannel_Name().equals("") || response.getData().get(i).getBit_show_Index().equals("0")) {
                                response.getData().remove(i);
                                i--;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // check.out is overwritten on every successful fetch here, which gives getTab
                    // a fresh baseline.
                    TestBean testBean = getTestBean2(response.getData());//存本地一份
                    writeIntoLocal(testBean, "one.out");
                    writeIntoLocal(testBean, "check.out");//网络请求和本地二次判断用
                    // newshow.out is written only while the menulocal preference is not "1".
                    // writeIntoLocal2 sets that flag after a successful write, so later fetches
                    // here leave newshow.out as it is unless something clears the flag.
                    if (!SPUtils.getPrefString(mActivity, "menulocal", "").equals("1")) {
                        writeIntoLocal2(testBean, "newshow.out");
                    }

                    SPUtils.setPrefString(mActivity.getApplicationContext(), "state", "1");
                    rlEmpty.setVisibility(View.GONE);
                    // The fixed tabs are inserted into the server Menu itself, so menu shares that
                    // list. Unlike showMenu, no filtering runs after the insertion, so the fixed
                    // tabs are always kept here.
                    final Menu menu2 = response;
                    Menu.DataBean dataBean = new Menu.DataBean();
                    dataBean.setID("0");
                    dataBean.setType("-1");
                    dataBean.setInt_list_style("0");
                    dataBean.setBit_show_Index("1");
                    // getResources throws when the fragment is not attached. In that case the
                    // fixed tabs keep no name, and the adapter below is not rebuilt, so
                    // mAdapterPager keeps its previous value.
                    if (isAdded()) {
                        dataBean.setChannel_Name(getResources().getString(R.string.guanzhu));
                    }

                    menu2.getData().add(0, dataBean);
                    Menu.DataBean dataBean2 = new Menu.DataBean();
                    dataBean2.setID("0");
                    dataBean2.setType("100");
                    dataBean2.setInt_list_style("0");
                    dataBean2.setBit_show_Index("1");
                    if (isAdded()) {
                        dataBean2.setChannel_Name(getResources().getString(R.string.tuijian));
                    }

                    menu2.getData().add(1, dataBean2);
                    Menu.DataBean dataBean3 = new Menu.DataBean();
                    dataBean3.setID("");
                    dataBean3.setType("200");
                    dataBean3.setInt_list_style("0");
                    dataBean3.setBit_show_Index("1");
                    if (isAdded()) {
                        dataBean3.setChannel_Name(getResources().getString(R.string.zuixin));
                    }

                    menu2.getData().add(2, dataBean3);
                    menu = menu2;
                    mPagesFragment = new FragmentPagerItems(mActivity);
                    for (int i = 0; i < menu.getData().size(); i++) {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", menu.getData().get(i).getID());
                        if (menu.getData().get(i).getType() != null) {
                            bundle.putString("type", menu.getData().get(i).getType().equals("") ? "0" : menu.getData().get(i).getType());
                        }
                        bundle.putString("intListStyle", menu.getData().get(i).getInt_list_style());
                        bundle.putParcelableArrayList("two", (ArrayList<? extends Parcelable>) menu.getData().get(i).getChannelTwo());

                        if (menu.getData().get(i).getInt_list_style().equals("11")) {
                            mPagesFragment.add(FragmentPagerItem.of(menu.getData().get(i).getChannel_Name(), CarpoolFragment.class, bundle));
                        } else if (menu.getData().get(i).getInt_list_style().equals("13")) {
                            //GOODS_SHOP_URL
                            bundle.putString("GOODS_SHOP_URL", "" + menu.getData().get(i).getURL_GoTo());
                            mPagesFragment.add(FragmentPagerItem.of(menu.getData().get(i).getChannel_Name(), WebFragment.class, bundle));
                        } else {
                            mPagesFragment.add(FragmentPagerItem.of(menu.getData().get(i).getChannel_Name(), XFragmentNew2.class, bundle));
                        }
                    }
                    if (isAdded()) {
                        mAdapterPager = new FragmentPagerItemAdapter(getChildFragmentManager(), mPagesFragment);
                    }
                    mViewPager.setAdapter(mAdapterPager);
                    mViewPagerTab.setViewPager(mViewPager);
                    mViewPager.setCurrentItem(1);
                }
            }


        });
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * The menulocal flag is set only when writeObjectIntoLocal reports true, so after a failed
     * write the next initDatas response tries again.
     */
    private void writeIntoLocal2(TestBean testBean2, String path) {
        OutputUtil<TestBean> outputUtil = new OutputUtil<>();
        if (outputUtil.writeObjectIntoLocal(mActivity, path, testBean2)) {
            SPUtils.setPrefString(mActivity, "menulocal", "1");
        }
    }
    /**
     * Must run before initListeners and the menu builders, which all use the fields assigned here.
     */
    private void initViews(View view) {
        ViewGroup mTVBarLeft = (ViewGroup) view.findViewById(R.id.tab);
        // Inflated with attachToRoot false and then added, so its layout params come from the tab
        // container.
        View layoutAppbar = LayoutInflater.from(mActivity).inflate(R.layout.tab_for_index, mTVBarLeft, false);
        mTVBarLeft.addView(layoutAppbar);
        mViewPager = (ViewPager) view.findViewById(R.id.viewpager);
        mViewPagerTab = (SmartTabLayout) view.findViewById(R.id.viewpagertab);
        mViewPagerTab.setDividerColors(getResources().getColor(R.color.transparent));
        mImgPlus = (EditText) view.findViewById(R.id.iv_plus);
        ivLiveBtn = (ImageView) view.findViewById(R.id.iv_live_btn_top);
        iv_addtab = (ImageView) view.findViewById(R.id.iv_addtab);
        rlEmpty = (RelativeLayout) view.findViewById(R.id.rl_empty);
        ivred = view.findViewById(R.id.iv_red);
        mIvMessage = view.findViewById(R.id.iv_sys_message);
        rl_logo = (AutoRelativeLayout) view.findViewById(R.id.rl_logo);
        iv_logo = (ImageView) view.findViewById(R.id.iv_logo);
        iv_search = (ImageView) view.findViewById(R.id.iv_search);
        iv_chengxin = (ImageView) view.findViewById(R.id.iv_chengxin);
        iv_red_huanxin = (TextView) view.findViewById(R.id.iv_red_huanxin);
        tv_fullname = (TextView) view.findViewById(R.id.tv_fullname);
        tvSwitchChannel = view.findViewById(R.id.tv_switch_channel);
        /**把hot设置到编辑框中**/
        String hot = SPUtils.getPrefString(mActivity, "hot", "");
        // An empty hot preference keeps the layout's own hint.
        if (!hot.equals("")) {
            mImgPlus.setHint(hot);
        }

        String logoimg = SPUtils.getPrefString(mActivity.getApplicationContext(), "logoimg", "");
        String fullname = SPUtils.getPrefString(mActivity.getApplicationContext(), "fullname", "");

        // With no stored logo URL, the bundled top_logo drawable is shown together with the stored
        // full name. Otherwise Glide loads the URL and the name is hidden.
        if (logoimg.equals("")) {
            tv_fullname.setVisibility(View.VISIBLE);
            iv_logo.setImageResource(R.drawable.top_logo);
            tv_fullname.setText(fullname);
        } else {
            GlideUtils.loadPic(mActivity, logoimg, iv_logo, true);
            tv_fullname.setVisibility(View.GONE);
            iv_logo.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_live_btn_top:
                Log.d("直播跳转","");
                // Without a stored USER_ID, the login screen opens.
                if (!SPUtils.getPrefString(mActivity, "USER_ID", "").equals("")) {
                    Log.d("跳转","--->直播");
                } else {
                    startActivity(new Intent(mActivity, NewLoginActivity.class));
                }
                break;
            case R.id.iv_plus:
                startActivity(new Intent(mActivity, MySearchActivity.class));
                break;
            case R.id.iv_sys_message:
                ivred.setVisibility(View.GONE);
               // This fragment is itself subscribed to AnyEventType, so onEventMainThread below
               // receives this event as well.
               EventBus.getDefault().post(new AnyEventType(1,""));
                break;
            case R.id.rl_empty:
                Log.d("重新请求","");
                // Retries the initial fetch from the empty-state view.
                initDatas();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AnyEventType event) {
        String mMsg = event.getmMsg();
        Log.e("TAGresponse",""+event.isRed());
       if (event.isRed()&&event.getmMsg().equals("jiguang")){
           ivred.setVisibility(View.GONE);
       }else if (event.getmMsg().equals("huanxin")){
           if (event.isRed()){
               // Each red "huanxin" event adds one, so after three such events the badge reads 3.
               msgNum++;
               iv_red_huanxin.setVisibility(View.VISIBLE);
               iv_red_huanxin.setText(msgNum + "");
           }
       }
        if (mMsg.equals("")) {
            if (event.getOpen() == 0) {
                int position = event.getMposition();
                // The same +3 offset as in onActivityResult, because position counts only server
                // channels.
                mViewPager.setCurrentItem(position + 3);

            }

        } else if (event.getmMsg().equals("6") && event.getMposition() == 6 && event.getOpen() == 6) {
            //logo换了
            readFormLoacl("newshow.out");
            String logoimg = SPUtils.getPrefString(mActivity.getApplicationContext(), "logoimg", "");
            String fullname = SPUtils.getPrefString(mActivity.getApplicationContext(), "fullname", "");
            // Unlike initViews, an empty logo URL hides iv_logo instead of showing the bundled
            // drawable.
            if (logoimg.equals("")) {
                tv_fullname.setVisibility(View.VISIBLE);
                iv_logo.setVisibility(View.GONE);
                tv_fullname.setText(fullname);

            } else {
                GlideUtils.loadPic(mActivity, logoimg, iv_logo, true);
                tv_fullname.setVisibility(View.GONE);
                iv_logo.setVisibility(View.VISIBLE);
            }
        }
        if (!mMsg.equals("1")) {
            if (mMsg.equals("hot")) {
                // The new hint is read from preferences, not from the event, and an empty value
                // leaves the old hint in place.
                String hot = SPUtils.getPrefString(mActivity, "hot", "");
                if (!hot.equals("")) {
                    mImgPlus.setHint(hot);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NewAnyEventType event) {
        if (event.getmMsg().equals("6") && event.getData().equals("6") && event.getmPosition() == 6) {
            //logo换了
            readFormLoacl("newshow.out");
            String logoimg = SPUtils.getPrefString(mActivity.getApplicationContext(), "logoimg", "");
            String fullname = SPUtils.getPrefString(mActivity.getApplicationContext(), "fullname", "");
            if (logoimg.equals("")) {
                tv_fullname.setVisibility(View.VISIBLE);
                iv_logo.setVisibility(View.GONE);
                tv_fullname.setText(fullname);
            } else {
                GlideUtils.loadPic(mActivity, logoimg, iv_logo, true);
                tv_fullname.setVisibility(View.GONE);
                iv_logo.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // OR-ing into the current flags keeps any other system UI flags already set on the
            // decor view.
            int uiFlags = getActivity().getWindow().getDecorView().getSystemUiVisibility();
            uiFlags |= 0x00000100; // SYSTEM_UI_FLAG_LAYOUT_STABLE
            uiFlags |= 0x00002000; // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            getActivity().getWindow().getDecorView().setSystemUiVisibility(uiFlags);
        }
    }

}
