/*
 * Builds the top tab strip of a home screen: a channel menu is read from the saved object
 * "newshow.out" or fetched by a POST request, hidden entries are dropped, three fixed tabs are put
 * in front, and each entry becomes a pager page whose fragment class depends on its list style.
 * When a saved menu exists it is drawn at once, and getTab then fetches the server list, compares
 * it with "check.out", and rewrites the saved files and redraws only on a difference. getTestBean2
 * and showMenu convert menus between the network model Menu and the saved model TestBean. EventBus
 * events, registered in onCreateView and unregistered in onDestroyView, toggle badges, refresh the
 * search hint and reload the tabs and logo.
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

/**
 * 顶部标签展示界面
 */
public class NewTopLineFragment extends Fragment implements View.OnClickListener {
    /**
     * Used as a search entry rather than for typing: a click opens the search screen, and its hint
     * shows the saved "hot" preference.
     */
    private EditText mImgPlus;
    private ImageView ivLiveBtn;
    private RelativeLayout rlEmpty;
    /**
     * The list currently behind the pager. The page-change listener reads it by page index, so it
     * must be replaced together with the adapter, as showMenu and initDatas both do.
     */
    private Menu menu = new Menu();
    private View rootView;
    private SmartTabLayout mViewPagerTab;
    private ImageView iv_addtab;
    private ViewPager mViewPager;
    private FragmentPagerItems mPagesFragment;
    private FragmentPagerItemAdapter mAdapterPager;
    /**
     * Static, so it holds the badge view from the most recently created view of any instance.
     * onClick and the AnyEventType handler toggle it.
     */
    public static View ivred;
    private FragmentActivity mActivity;
    private View mIvMessage;

    private ImageView iv_logo;
    private AutoRelativeLayout rl_logo;

    private ImageView iv_search;

    private ImageView iv_chengxin;

    private TextView iv_red_huanxin;
    /**
     * Counts "huanxin" red events since the last click on iv_chengxin, and is shown as the text of
     * iv_red_huanxin. For example, three such events show "3".
     */
    private int msgNum;
    private ImageView iv_citydown;


    private String TAG = "TopLineFragment.class";
    private TextView tv_fullname;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Cached first because initViews and every later request, read and write use it as the
        // Context.
        mActivity = getActivity();
        rootView = inflater.inflate(R.layout.fragment_new_top_line, null);
        initViews(rootView);
        //本地json
        TestBean bean1 = new InputUtil<TestBean>().readObjectFromLocal(mActivity, "newshow.out");
        if (bean1 != null) {
            showMenu(bean1);
            getTab();
        } else {
            initDatas();
        }
        //注册
        EventBus.getDefault().register(this);
        updateUnreadLabel();
        initListeners();
        return rootView;


    }

    /**
     * 点击相应事件,跳转相应界面
     */
    private void initListeners() {
        // These four views share the fragment's onClick switch by view id, while the others get
        // their own listeners.
        mImgPlus.setOnClickListener(this);
        ivLiveBtn.setOnClickListener(this);
        rlEmpty.setOnClickListener(this);
        iv_addtab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //添加标签
                Intent intent = new Intent(mActivity, NewTabAddActivity.class);
                // Request code 0. onActivityResult switches on the result code, not on this
                // request code. iv_addtab is set to GONE in initViews.
                startActivityForResult(intent, 0);
            }
        });
        mIvMessage.setOnClickListener(this);

        rl_logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both rl_logo and iv_citydown store "rgcheck" as "1" before opening the city
                // switch screen, so the two entry points behave the same.
                SPUtils.setPrefString(mActivity, "rgcheck", "1");
                startActivity(new Intent(mActivity, CitySwitchSAFActivity.class));
            }
        });
        iv_citydown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SPUtils.setPrefString(mActivity, "rgcheck", "1");
                startActivity(new Intent(mActivity, CitySwitchSAFActivity.class));
            }
        });
        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mActivity, MySearchActivity.class));
            }
        });
        iv_chengxin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the counter along with the badge means the next "huanxin" red event
                // shows "1" again.
                iv_red_huanxin.setVisibility(View.GONE);
                msgNum = 0;
            }
        });
    }

    /**
     * 刷新未读信息
     */
    public void updateUnreadLabel() {
        // INVISIBLE keeps the badge's space in the layout, unlike the GONE set on click. msgNum is
        // not reset here.
        iv_red_huanxin.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 reads an extra ("position", default 0), so that result must come with
        // a non-null Intent.
        switch (resultCode) {
            case 0:

                break;
            case 1:
                int position = data.getIntExtra("position", 0);
                break;
            case 3:
                break;
        }
    }

    /**
     * 网络请求得到的数据转换成本地数据模型
     *
     * @param list
     * @return
     */
    private TestBean getTestBean2(List<Menu.DataBean> list) {
        // Copies each network entry into the saved model in the same order, so index i in the
        // result matches index i in the input; getTab's comparison relies on this. Child lists are
        // copied only when they hold more than one child, so a channel with exactly one child is
        // saved with an empty list. Each top-level field is concatenated with "", so a null field
        // is saved as the text "null".
        TestBean bean = new TestBean();
        List<TestBean.DataBean> list1 = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            TestBean.DataBean bean1 = new TestBean.DataBean();
            List<Menu.DataBean.ChannelTwoBean> channelTwo = list.get(i).getChannelTwo();
            List<TestBean.DataBean.ChannelTwoBean> list2 = new ArrayList<>();
            // The threshold is more than one, not non-empty. A channel with one child gives list2
            // size 0, and a channel with three gives size 3.
            if (channelTwo.size() > 1) {
                for (int j = 0; j < channelTwo.size(); j++) {
                    TestBean.DataBean.ChannelTwoBean bean2 = new TestBean.DataBean.ChannelTwoBean();
                    bean2.setChannel_Name(channelTwo.get(j).getChannel_Name());
                    bean2.setID(channelTwo.get(j).getID());
                    bean2.setChannel_icon(channelTwo.get(j).getChannel_icon());
                    list2.add(bean2);
                }
            }
            bean1.setChannelTwo(list2);
            // String concatenation turns a null getter result into "null" instead of leaving it
            // null. The later equals calls on saved fields depend on them being non-null.
            bean1.setID(list.get(i).getID() + "");
            bean1.setType(list.get(i).getType() + "");
            bean1.setChannel_Name(list.get(i).getChannel_Name() + "");
            bean1.setChannel_icon(list.get(i).getChannel_icon() + "");
            bean1.setURL_GoTo(list.get(i).getURL_GoTo() + "");
            bean1.setBit_show_Index(list.get(i).getBit_show_Index() + "");
            bean1.setInt_list_style(list.get(i).getInt_list_style() + "");
            bean1.setBit_pub_user(list.get(i).getBit_pub_user() + "");
            bean1.setBit_Master_Show(list.get(i).getBit_Master_Show() + "");
            list1.add(bean1);
        }

        bean.setData(list1);
        return bean;
    }

    /**
     * The writer's result is ignored here. writeIntoLocal2 uses it to set a flag.
     */
    private void writeIntoLocal(TestBean object, String key) {
        new OutputUtil<>().writeObjectIntoLocal(mActivity, key, object);
    }

    /**
     * 读取本地数据,没有则请求网络
     *
     * @param key
     */
    private void readFormLoacl(String key) {
        // If the object cannot be read, the menu is requested from the network. Otherwise the
        // saved tabs are drawn and getTab checks the server for changes. The cast assumes the
        // object stored under the key is a TestBean.
        Object obj = new InputUtil<TestBean>().readObjectFromLocal(mActivity, key);
        if (obj == null) {
            initDatas();
        } else {
            TestBean bean = (TestBean) obj;
            showMenu(bean);
            getTab();

        }
    }

    /**
     * 本地数据转换成显示标签
     *
     * @param bean
     */
    private void showMenu(TestBean bean) {
        // Hides the retry view, rebuilds a Menu from the saved model with the same
        // more-than-one-child rule as getTestBean2, puts the three fixed tabs in front, drops
        // hidden entries, and rebuilds the pager.
        rlEmpty.setVisibility(View.GONE);
        Menu menu = new Menu();
        List<Menu.DataBean> list = new ArrayList<>();
        // bean.getData() must be non-null; a saved object without a data list throws here.
        for (int i = 0; i < bean.getData().size(); i++) {
            Menu.DataBean bean1 = new Menu.DataBean();

            List<TestBean.DataBean.ChannelTwoBean> channelTwo = bean.getData().get(i).getChannelTwo();
            List<Menu.DataBean.ChannelTwoBean> list1 = new ArrayList<>();
            if (channelTwo.size() > 1) {
                for (int j = 0; j < channelTwo.size(); j++) {
                    Menu.DataBean.ChannelTwoBean bean2 = new Menu.DataBean.ChannelTwoBean();
                    bean2.setChannel_Name(channelTwo.get(j).getChannel_Name());
                    bean2.setID(channelTwo.get(j).getID());
                    bean2.setChannel_icon(channelTwo.get(j).getChannel_icon());
                    list1.add(bean2);
                }
            }
            bean1.setChannelTwo(list1);
            bean1.setID(bean.getData().get(i).getID());
            bean1.setType(bean.getData().get(i).getType());
            bean1.setChannel_Name(bean.getData().get(i).getChannel_Name());
            bean1.setChannel_icon(bean.getData().get(i).getChannel_icon());
            bean1.setURL_GoTo(bean.getData().get(i).getURL_GoTo());
            bean1.setBit_show_Index(bean.getData().get(i).getBit_show_Index());
            bean1.setInt_list_style(bean.getData().get(i).getInt_list_style());
            bean1.setBit_Master_Show(bean.getData().get(i).getBit_Master_Show());
            bean1.setBit_pub_user(bean.getData().get(i).getBit_pub_user());
            list.add(bean1);
        }

        menu.setData(list);
        // The fixed tabs go to positions 0, 1 and 2 with types "-1", "100" and "200". Their show
        // index is "1", so the filter below keeps them as long as their string resources are not
        // empty.
        Menu.DataBean bean3 = new Menu.DataBean();
        bean3.setID("0");
        bean3.setType("-1");
        bean3.setInt_list_style("0");
        bean3.setBit_show_Index("1");
        bean3.setChannel_Name(getString(R.string.tuijian));//推荐
        menu.getData().add(0, bean3);
        Menu.DataBean bean4 = new Menu.DataBean();
        bean4.setID("0");
        bean4.setType("100");
        bean4.setInt_list_style("0");
        bean4.setBit_show_Index("1");
        bean4.setChannel_Name(getString(R.string.shouye));//首页
        menu.getData().add(1, bean4);
        Menu.DataBean bean5 = new Menu.DataBean();
        // The three fixed IDs are "0", "0" and "". In the selection loop at the end, an "ID"
        // argument of "0" selects position 0, and an argument of "" selects position 2 unless an
        // earlier entry also has an empty ID.
        bean5.setID("");
        bean5.setType("200");
        bean5.setInt_list_style("0");
        bean5.setBit_show_Index("1");
        bean5.setChannel_Name(getString(R.string.zuixin));//最新
        menu.getData().add(2, bean5);
        // Removes entries whose name is empty or whose show index is "0". The i-- re-checks the
        // slot that the next entry shifted into. For example, [A, B hidden, C hidden, D] removes B
        // at i=1, then C, which has moved to i=1, and keeps D. A null name or index throws, and
        // the catch ends the pass, leaving later entries unchecked.
        try {
            for (int i = 0; i < menu.getData().size(); i++) {
                if (menu.getData().get(i).getChannel_Name().equals("") || menu.getData().get(i).getBit_show_Index().equals("0")) {
                    menu.getData().remove(i);
                    i--;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Assigned before the pages and the listener are built, because onPageSelected reads this
        // field by index.
        this.menu = menu;
        mPagesFragment = new FragmentPagerItems(mActivity);

        for (int i = 0; i < this.menu.getData().size(); i++) {
            Bundle data = new Bundle();
            data.putString("id", this.menu.getData().get(i).getID());
            // "type" is left out of the Bundle when it is null, and an empty type becomes "0".
            if (menu.getData().get(i).getType() != null) {
                data.putString("type", this.menu.getData().get(i).getType().equals("") ? "0" : this.menu.getData().get(i).getType());
            }
            data.putString("intListStyle", this.menu.getData().get(i).getInt_list_style());
            // This cast holds at runtime only when the list object is an ArrayList. In showMenu it
            // always is, because it comes from list1.
            data.putParcelableArrayList("two", (ArrayList<? extends Parcelable>) this.menu.getData().get(i).getChannelTwo());
            // A list style of "11" gives a CarpoolFragment page and "13" gives a WebFragment page
            // that also gets GOODS_SHOP_URL. Any other value gives an XFragment page. A null style
            // throws here, outside any catch.
            if (this.menu.getData().get(i).getInt_list_style().equals("11")) {
                mPagesFragment.add(FragmentPagerItem.of(this
                        .menu.getData().get(i).getChannel_Name(), CarpoolFragment.class,
                        data));
            } else if (this.menu.getData().get(i).getInt_list_style().equals("13")) {
                // A null URL reaches the page as the text "null" because of the concatenation.
                data.putString("GOODS_SHOP_URL", this.menu.getData().get(i).getURL_GoTo() + "");
                mPagesFragment.add(FragmentPagerItem.of(this
                        .menu.getData().get(i).getChannel_Name(), WebFragment.class,
                        data));
            } else {
                mPagesFragment.add(FragmentPagerItem.of(this
                        .menu.getData().get(i).getChannel_Name(), XFragment.class,
                        data));
            }
        }

        // Built on the activity's fragment manager, and a new adapter is created on every redraw.
        mAdapterPager = new FragmentPagerItemAdapter(
                mActivity.getSupportFragmentManager(), mPagesFragment);

        // ViewPager keeps only one listener through this setter, so repeated showMenu calls
        // replace the previous listener instead of adding more.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int i) {
                try {
                    // Selecting a page whose list style is "2" leaves videos playing, and any
                    // other page releases all players. An index the current menu does not have is
                    // swallowed by the empty catch.
                    if (NewTopLineFragment.this.menu.getData().get(i).getInt_list_style().equals("2")) {
                    } else {
                        JCVideoPlayer.releaseAllVideos();
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        mViewPager.setAdapter(mAdapterPager);
        mViewPagerTab.setViewPager(mViewPager);
        // getArguments() must be non-null. The first tab whose ID equals the "ID" argument is
        // selected. A null argument matches nothing, and the pager then stays on its current page.
        // A tab with a null ID throws here.
        String id = getArguments().getString("ID");
        for (int l = 0; l < menu.getData().size(); l++) {
            if (menu.getData().get(l).getID().equals(id)) {
                mViewPager.setCurrentItem(l);
                break;
            }
        }
    }

    /**
     * 请求网络标签,与本地对比,有变化则重新写入并显示
     */
    private void getTab() {
        // 加载默认的标签数据
        RequestParams requestParams = new RequestParams(mActivity);
        // Unlike initDatas, this request sends a language instead of user_Group_ID.
        requestParams.put("OP", "GetChannelListJson");
        // Only the country code decides the language: a locale with country "CN" sends "zh", and
        // any other country, for example "TW" or "US", sends "en".
        String thisLanguage = getResources().getConfiguration().locale
                .getCountry().equals("CN") ? "zh" : "en";
        requestParams.put("lang", thisLanguage + "");
        requestParams.put("ClearCache", "1");
        OkHttpUtils.post().params(requestParams)
                .url(Constants.LIVEZX).build()
                .execute(new MenuCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed check only logs, and the tabs already drawn from the saved menu
                        // stay as they are.
                        Log.i(TAG, "onError: 错误菜单" + e);
                    }

                    @Override
                    public void onResponse(final Menu response, int i) {
                        //请求网络
                        try {
                            // Uses the same hidden-entry filter as showMenu. A null response
                            // throws on getData here, the catch logs it, and the null check below
                            // then skips the rest.
                            if (response.getData().size() > 0) {
                                for (int j = 0; j < response.getData().size(); j++) {
                                    if (response.getData().get(j).getChannel_Name().equals("") || response.getData().get(j).getBit_show_Index().equals("0")) {
                                        response.getData().remove(j);
                                        j--;
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (response != null) {
                            try {
                                //0去检测有没有check.out的json
                                TestBean bean1 = new InputUtil<TestBean>().readObjectFromLocal(mActivity, "check.out");
                                if (bean1 == null) {
                                    TestBean bean = getTestBean2(response.getData());
                                    //2写入本地
                                    writeIntoLocal(bean, "check.out");
                                }
                                //3读取本地json
                                TestBean bean2 = new InputUtil<TestBean>().readObjectFromLocal(mActivity, "check.out");
                                // If check.out cannot be read, or either list is empty, the else
                                // branch below rewrites every saved file and redraws.
                                if (bean2 != null && response.getData().size() > 0 && bean2.getData().size() > 0) {
                                    //4数据对比
                                    if (response.getData().size() != bean2.getData().size()) {
//                              重写写入
                                        TestBean bean = getTestBean2(response.getData());
//                              写入本地
                                        writeIntoLocal(bean, "one.out");
                                        writeIntoLocal(bean, "newshow.out");
                                        writeIntoLocal(bean, "check.out");
                                        // getContext() is null once the fragment is detached. The
                                        // exception that follows is caught at the end, after the
                                        // three files have already been written.
                                        SPUtils.setPrefString(getContext().getApplicationContext(), "state", "1");
//                              显示网络新数据
                                        showMenu(bean);
                                        return;
                                    }
                                    // Compares entries pairwise by index on name, show index,
                                    // master show, pub user, ID and list style. A change only in
                                    // type, icon or URL_GoTo does not cause a rewrite. A null
                                    // field in the response throws and is caught below, and the
                                    // saved menu is kept.
                                    for (int i3 = 0; i3 < response.getData().size(); i3++) {
//                  一级标签
                                        String channelname1 = response.getData().get(i3).getChannel_Name();
                                        String channelname2 = bean2.getData().get(i3).getChannel_Name();
                                        String getBit_show_Index1 = response.getData().get(i3).getBit_show_Index();
                                        String getBit_show_Index2 = bean2.getData().get(i3).getBit_show_Index();
                                        String getBit_Master_Show1 = response.getData().get(i3).getBit_Master_Show();
                                        String getBit_Master_Show2 = bean2.getData().get(i3).getBit_Master_Show();
                                        String getBit_pub_user1 = response.getData().get(i3).getBit_pub_user();
                                        String getBit_pub_user2 = bean2.getData().get(i3).getBit_pub_user();
                                        String getID1 = response.getData().get(i3).getID();
                                        String getID2 = bean2.getData().get(i3).getID();
                                        String getInt_list_style1 = response.getData().get(i3).getInt_list_style();
                                        String getInt_list_style2 = bean2.getData().get(i3).getInt_list_style();

                                        if (!channelname1.equals(channelname2) || !getBit_show_Index1.equals(getBit_show_Index2) || !getBit_Master_Show1.equals(getBit_Master_Show2) || !getBit_pub_user1.equals(getBit_pub_user2) || !getID1.equals(getID2) || !getInt_list_style1.equals(getInt_list_style2)) {
//                              重写写入
                                            TestBean bean = getTestBean2(response.getData());
//                              写入本地
                                            writeIntoLocal(bean, "one.out");
                                            writeIntoLocal(bean, "newshow.out");
                                            writeIntoLocal(bean, "check.out");
                                            SPUtils.setPrefString(getContext().getApplicationContext(), "state", "1");
//                              显示网络新数据
                                            showMenu(bean);
                                            return;
                                        }
//                  二级标签
                                        List<Menu.DataBean.ChannelTwoBean> dataBeanList1 = response.getData().get(i3).getChannelTwo();
                                        List<TestBean.DataBean.ChannelTwoBean> dataBeanList2 = bean2.getData().get(i3).getChannelTwo();
                                        // Either child list being empty skips the child check.
                                        // Because saved channels with a single child hold an empty
                                        // list, a channel with exactly one child never has its
                                        // child compared.
                                        if (dataBeanList1.size() <= 0 || dataBeanList2.size() <= 0) {
                                            continue;
                                        }
                                        // When the first child names match, the counts and then
                                        // every name are compared. When the first names differ,
                                        // the response is taken as changed straight away.
                                        if (dataBeanList1.get(0).getChannel_Name().equals(dataBeanList2.get(0).getChannel_Name())) {
//                              名字相同,但是数量不同,重新写入
                                            if (dataBeanList1.size() != dataBeanList2.size()) {
//                                  重写写入
                                                TestBean bean = getTestBean2(response.getData());
//                                  写入本地
                                                writeIntoLocal(bean, "one.out");
                                                writeIntoLocal(bean, "newshow.out");
                                                writeIntoLocal(bean, "check.out");
                                                SPUtils.setPrefString(getContext().getApplicationContext(), "state", "1");
//                                  显示网络新数据
                                                showMenu(bean);
                                                return;
                                            }
                                            // The counts were just checked to be equal, so index
                                            // i2 is valid in both lists.
                                            for (int i2 = 0; i2 < dataBeanList1.size(); i2++) {
                                                String channelName1 = dataBeanList1.get(i2).getChannel_Name();
                                                String channelName2 = dataBeanList2.get(i2).getChannel_Name();
                                                if (!channelName1.equals(channelName2)) {
//                                      重写写入
                                                    TestBean bean = getTestBean2(response.getData());
//                                      写入本地
                                                    writeIntoLocal(bean, "one.out");
                                                    writeIntoLocal(bean, "newshow.out");
                                                    writeIntoLocal(bean, "check.out");
                                                    SPUtils.setPrefString(getContext().getApplicationContext(), "state", "1");
//                                  显示网络新数据
                                                    showMenu(bean);
                                                    return;
                                                }
                                            }
                                        } else {
//                                  重写写入
                                            TestBean bean = getTestBean2(response.getData());
//                                  写入本地
                                            writeIntoLocal(bean, "one.out");
                                            writeIntoLocal(bean, "newshow.out");
                                            writeIntoLocal(bean, "check.out");
                                            SPUtils.setPrefString(getContext().getApplicationContext(), "state", "1");
//                                  显示网络新数据
                                            showMenu(bean);
                                            return;
                                        }
                                    }
                                } else {
//                  重写写入
                                    TestBean bean = getTestBean2(response.getData());
//                  写入本地
                                    writeIntoLocal(bean, "one.out");
                                    writeIntoLocal(bean, "newshow.out");
                                    writeIntoLocal(bean, "check.out");
                                    SPUtils.setPrefString(getContext().getApplicationContext(), "state", "1");
//                  显示网络新数据
                                    showMenu(bean);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.e("TAGresponse11", e.getMessage());
                            }


                        }
                    }
                });
    }

    /**
     * 用网络请求获取的数据设置tab的各个标签栏
     */
    private void initDatas() {

        // Unlike getTab, this request sends user_Group_ID and no language.
        RequestParams requestParams = new RequestParams(mActivity);
        requestParams.put("OP", "GetChannelListJson");
        requestParams.put("user_Group_ID", Constants.GROUPID);
        requestParams.put("ClearCache", "1");
        OkHttpUtils.post().params(requestParams).url(Constants.LIVEZX).build().execute(new MenuCallBack() {
            @Override
            public void onError(Call call, Exception e, int i) {
                // On failure the tabs come from newshow.out. When that file is missing, nothing is
                // requested again here; the empty view still offers a retry.
                Log.i(TAG, "onError: 错误菜单" + e);
                //无网加载本地的标签
                if (isAdded() && new InputUtil<TestBean>().readObjectFromLocal(mActivity, "newshow.out") != null) {
                    readFormLoacl("newshow.out");
                }
            }

            @Override
            public void onResponse(Menu response, int i) {
                // A null response draws nothing and leaves the retry view shown.
                if (response != null) {
                    Log.e("TAG", "response" + response.getData());
                    try {
                        // Same hidden-entry filter as getTab and showMenu, with i1-- to re-check
                        // the slot the next entry shifted into.
                        for (int i1 = 0; i1 < response.getData().size(); i1++) {
                            if (response.getData().get(i1).getChannel_Name().equals("") || response.getData().get(i1).getBit_show_Index().equals("0")) {
                                response.getData().remove(i1);
                                i1--;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    //                    为了让网络加载和本地加载同步，网络加载后，转换成和本地加载同样的对象
                    TestBean bean = getTestBean2(response.getData());

                    // one.out and check.out are rewritten on every success. newshow.out is written
                    // only while "menulocal" is not "1", and writeIntoLocal2 sets that flag after
                    // a successful write. After that, only getTab's change branches rewrite
                    // newshow.out.
                    writeIntoLocal(bean, "one.out");
                    writeIntoLocal(bean, "check.out");
//                        判断menulocal==1,newshow.out就不写入本地


                    if (!SPUtils.getPrefString(mActivity, "menulocal", "").equals("1")) {
                        writeIntoLocal2(bean, "newshow.out");
                    }
                    // Set even when the fragment is no longer attached, because it uses the cached
                    // activity rather than getContext().
                    SPUtils.setPrefString(mActivity.getApplicationContext(), "state", "1");
                    // A fragment left before the answer came keeps the saved menu and draws nothing.
                    if (!isAdded()) {
                        return;
                    }
                    rlEmpty.setVisibility(View.GONE);
                    Menu.DataBean bean3 = new Menu.DataBean();
                    bean3.setID("0");
                    bean3.setType("-1");
                    bean3.setInt_list_style("0");
                    bean3.setBit_show_Index("1");
                    bean3.setChannel_Name(getString(R.string.tuijian));//推荐
                    // The fixed tabs are added after the saved copies were made, so the saved
                    // objects never hold them. showMenu adds them again when it reads a saved
                    // menu.
                    response.getData().add(0, bean3);
                    Menu.DataBean bean4 = new Menu.DataBean();
                    bean4.setID("0");
                    bean4.setType("100");
                    bean4.setInt_list_style("0");
                    bean4.setBit_show_Index("1");
                    bean4.setChannel_Name(getString(R.string.shouye));//首页
                    response.getData().add(1, bean4);
                    Menu.DataBean bean5 = new Menu.DataBean();
                    bean5.setID("");
                    bean5.setType("200");
                    bean5.setInt_list_style("0");
                    bean5.setBit_show_Index("1");
                    bean5.setChannel_Name(getString(R.string.zuixin));//最新
                    response.getData().add(2, bean5);

                    // The response list itself becomes the current menu, now holding the three
                    // fixed tabs in front.
                    menu = response;

                    //将前面的标签存在mPagesFragment中
                    mPagesFragment = new FragmentPagerItems(mActivity);
                    // Builds the same Bundle keys and makes the same page-class choice by list
                    // style as showMenu.
                    for (int i1 = 0; i1 < menu.getData().size(); i1++) {
                        Bundle data = new Bundle();
                        data.putString("id", menu.getData().get(i1).getID());
                        if (menu.getData().get(i1).getType() != null) {
                            data.putString("type", menu.getData().get(i1).getType().equals("") ? "0" : menu.getData().get(i1).getType());
                        }
                        data.putString("intListStyle", menu.getData().get(i1).getInt_list_style());
                        data.putParcelableArrayList("two", (ArrayList<? extends Parcelable>) menu.getData().get(i1).getChannelTwo());
                        if (menu.getData().get(i1).getInt_list_style().equals("11")) {
                            mPagesFragment.add(FragmentPagerItem.of(menu
                                    .getData().get(i1).getChannel_Name(), CarpoolFragment.class,
                                    data));

                        } else if (menu.getData().get(i1).getInt_list_style().equals("13")) {
                            data.putString("GOODS_SHOP_URL", menu.getData().get(i1).getURL_GoTo() + "");
                            mPagesFragment.add(FragmentPagerItem.of(menu
                                    .getData().get(i1).getChannel_Name(), WebFragment.class,
                                    data));
                        } else {
                            mPagesFragment.add(FragmentPagerItem.of(menu
                                    .getData().get(i1).getChannel_Name(), XFragment.class,
                                    data));

                        }
                    }

                    // No page-change listener is set here. If showMenu ran earlier, its listener
                    // stays on mViewPager and reads the menu field that was just replaced.
                    mAdapterPager = new FragmentPagerItemAdapter(
                            mActivity.getSupportFragmentManager(), mPagesFragment);
                    mViewPager.setAdapter(mAdapterPager);
                    mViewPagerTab.setViewPager(mViewPager);
                    // Selects the first tab whose ID matches the "ID" argument, as at the end of
                    // showMenu.
                    String id = getArguments().getString("ID");
                    for (int i1 = 0; i1 < menu.getData().size(); i1++) {
                        if (menu.getData().get(i1).getID().equals(id)) {
                            mViewPager.setCurrentItem(i1);
                            break;
                        }
                    }
                }
            }
        });

    }

    /**
     * "menulocal" is set only when the write succeeds, so a failed write lets the next initDatas
     * call try newshow.out again.
     */
    private void writeIntoLocal2(TestBean object, String key) {
        boolean result = new OutputUtil<>().writeObjectIntoLocal(mActivity, key, object);
        if (result) {
            SPUtils.setPrefString(mActivity, "menulocal", "1");
        }
    }

    private void initViews(View view) {

        ViewGroup tabBar = (ViewGroup) view.findViewById(R.id.tab);
        // The index tab layout is inflated against the tab container for its layout params, but
        // with attachToRoot false, and then added by hand.
        tabBar.addView(LayoutInflater.from(mActivity).inflate(R.layout.tab_for_index, tabBar, false));
        mViewPager = (ViewPager) view.findViewById(R.id.viewpager);
        mViewPagerTab = (SmartTabLayout) view.findViewById(R.id.viewpagertab);

        mViewPagerTab.setDividerColors(getResources().getColor(R.color.transparent));
        mImgPlus = (EditText) view.findViewById(R.id.iv_plus);
        ivLiveBtn = (ImageView) view.findViewById(R.id.iv_live_btn_top);
        iv_addtab = (ImageView) view.findViewById(R.id.iv_addtab);

        iv_addtab.setVisibility(View.GONE);
        rlEmpty = (RelativeLayout) view.findViewById(R.id.rl_empty);
        // Overwrites the static field, so older instances' handlers now act on this view's badge.
        ivred = view.findViewById(R.id.iv_red);
        mIvMessage = view.findViewById(R.id.iv_sys_message);

//        logo
        rl_logo = (AutoRelativeLayout) view.findViewById(R.id.rl_logo);
        iv_logo = (ImageView) view.findViewById(R.id.iv_logo);
        iv_search = (ImageView) view.findViewById(R.id.iv_search);
        iv_chengxin = (ImageView) view.findViewById(R.id.iv_chengxin);
        iv_red_huanxin = (TextView) view.findViewById(R.id.iv_red_huanxin);
        iv_citydown = (ImageView) view.findViewById(R.id.iv_citydown);
        tv_fullname = (TextView) view.findViewById(R.id.tv_fullname);

        // An empty "hot" preference keeps the hint defined in the layout.
        String search_key = SPUtils.getPrefString(mActivity, "hot", "");
        if (!search_key.equals("")) {
            mImgPlus.setHint(search_key);
        }
        String city_id = SPUtils.getPrefString(mActivity.getApplicationContext(), "logoimg", "");
        String fullname = SPUtils.getPrefString(mActivity.getApplicationContext(), "fullname", "");


        // An empty "logoimg" preference shows the default drawable and the saved full name. Here
        // iv_logo stays visible beside the name, while the event handlers hide iv_logo in the same
        // case. A non-empty value is loaded with GlideUtils and the name is hidden.
        if (city_id.equals("")) {
            tv_fullname.setVisibility(View.VISIBLE);
            iv_logo.setImageResource(R.drawable.top_logo);
            tv_fullname.setText(fullname);
        } else {
            GlideUtils.loadPic(mActivity, city_id, iv_logo, true);
            tv_fullname.setVisibility(View.GONE);
            iv_logo.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_plus:
                //搜索
                startActivity(new Intent(mActivity, MySearchActivity.class));
                break;
            case R.id.iv_live_btn_top:
                Log.d("直播跳转", "");
                //直播跳转
                if (SPUtils.getPrefString(mActivity, "USER_ID", "").equals(""))
                {
                    startActivity(new Intent(mActivity, NewLoginActivity.class));
                    return;
                }
                Log.d("跳转", "--->直播");
                break;
            case R.id.rl_empty:
                Log.d("重新请求", "");
                // The retry view requests the menu again; a successful answer hides this view.
                initDatas();
                break;
            case R.id.iv_sys_message:
                //推送消息
                ivred.setVisibility(View.GONE);
                //公告消息
                EventBus.getDefault().post(new AnyEventType(1, ""));
                break;
            default:
                break;
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AnyEventType event) {
        // A red "jiguang" event shows ivred. A red "huanxin" event raises msgNum and shows it. For
        // example, two such events after a reset show "2".
        String msg = event.getmMsg();
        Log.e("TAGresponse", "" + event.isRed());
        if (event.isRed() && event.getmMsg().equals("jiguang")) {
            ivred.setVisibility(View.VISIBLE);
        } else if (event.getmMsg().equals("huanxin")) {
            //环信消息点
            if (event.isRed()) {
                msgNum++;
                iv_red_huanxin.setVisibility(View.VISIBLE);
                iv_red_huanxin.setText(msgNum + "");
            }
        }
        // Only a message of "6" with position 6 and open 6 reloads the tabs and logo. A message of
        // "6" is not empty, so the outer test always passes for it.
        if (!msg.equals("") || event.getOpen() != 0) {
            //刷新标签
            if (event.getmMsg().equals("6")) {
                if (event.getMposition() == 6 && event.getOpen() == 6) {
                    // Redraws from newshow.out, or requests the menu from the network when that
                    // file cannot be read.
                    readFormLoacl("newshow.out");
                    String city_id = SPUtils.getPrefString(mActivity.getApplicationContext(), "logoimg", "");
                    String fullname = SPUtils.getPrefString(mActivity.getApplicationContext(), "fullname", "");


                    if (city_id.equals("")) {
                        tv_fullname.setVisibility(View.VISIBLE);
                        iv_logo.setVisibility(View.GONE);
                        tv_fullname.setText(fullname);
                    } else {
                        GlideUtils.loadPic(mActivity, city_id, iv_logo, true);
                        tv_fullname.setVisibility(View.GONE);
                        iv_logo.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
        // The outer test always passes when the message is "hot". That case re-reads the hint from
        // preferences and keeps the current hint when the preference is empty.
        if (!msg.equals("1")) {
            if (msg.equals("hot")) {
                String search_key = SPUtils.getPrefString(mActivity, "hot", "");

                if (!search_key.equals("")) {
                    mImgPlus.setHint(search_key);
                }
            }
        }


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NewAnyEventType event) {
//        城市或默认logo

//        刷新logo和标签
        if (event.getmMsg().equals("6")) {
            if (event.getData().equals("6")) {
                if (event.getmPosition() == 6) {
                    readFormLoacl("newshow.out");
                    String city_id = SPUtils.getPrefString(mActivity.getApplicationContext(), "logoimg", "");
                    String fullname = SPUtils.getPrefString(mActivity.getApplicationContext(), "fullname", "");


                    if (city_id.equals("")) {
                        tv_fullname.setVisibility(View.VISIBLE);
                        iv_logo.setVisibility(View.GONE);
                        tv_fullname.setText(fullname);
                    } else {
                        GlideUtils.loadPic(mActivity, city_id, iv_logo, true);
                        tv_fullname.setVisibility(View.GONE);
                        iv_logo.setVisibility(View.VISIBLE);
                    }
                }
            }
        }


    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Registration happens in every onCreateView, and EventBus rejects registering an already
        // registered subscriber. Unregistering here lets a recreated view register again.
        EventBus.getDefault().unregister(this);
    }
}
