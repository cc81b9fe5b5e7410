/*
 * Lets the user pick an entry from a tab-grouped, letter-indexed list and then switches the app to
 * that entry's group account and API base. On start it replays cached tab JSON from preferences,
 * then POSTs for fresh tabs; each tab response triggers a list request whose JSON fills the main
 * RecyclerView, the hot-entry data and the search source. Search, the side letter index and the
 * scroll listener all read the shared citySwitchListBean. int_City_type, the selected tab ID,
 * picks which cache key and which recent-entries file are used. A tap on a row calls
 * GetUser_GroupInfo, which stores the group's settings in preferences and Constants and, for a
 * signed-in user, chains to getMemberID before opening NewMainActivity; the isClick flag ignores
 * repeat taps until a failure clears it.
 */
package com.lanteria.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lanteria.app.AnyEventType;
import com.lanteria.app.Constants;
import com.lanteria.app.NewAnyEventType;
import com.lanteria.app.R;
import com.lanteria.app.adapter.IndustryAdapter;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.moudel.CityBean;
import com.lanteria.app.moudel.CitySwitchListBean;
import com.lanteria.app.moudel.CitySwitchTopBean;
import com.lanteria.app.moudel.UserGroupAccountBean;
import com.lanteria.app.moudel.ZXDate;
import com.lanteria.app.utils.InputUtil;
import com.lanteria.app.utils.OutputUtil;
import com.lanteria.app.utils.PinYinUtils;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.lanteria.app.widget.BaseRecyclerAdapter;
import com.lanteria.app.widget.QuickIndex;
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
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends BaseActivity, whose getMapLocationSuccess callback this class overrides and whose
 * mlocationClient field onDestroy stops and clears.
 */
public class CitySwitchSAFActivity extends BaseActivity {
    /**
     * No message handling is added here. The handler is used only as a queue on the creating
     * thread for the delayed Runnable that hides the letter bubble, and onIndexChanged clears that
     * queue so a pending hide cannot fire while the user is still dragging.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    /**
     * Letter-grouped adapter rebuilt in progressCitySwitchJson and given the unreordered list;
     * setHeader attaches its header view to it.
     */
    private MyAdapter myAdapter;
    /**
     * Entries of the current list whose Bit_Hot is "1". It is replaced on every list parse and
     * read by position in RvHotListAdapter.
     */
    private List<CitySwitchListBean.DataBean> hotData;
    /**
     * Adapter position last requested through the side index, already shifted by one; onScrolled
     * compares it with the first visible position to finish a pending scroll.
     */
    private int mIndex;
    /**
     * Set by moveToPosition when the target lies below the visible rows. The next onScrolled call
     * consumes it once and pulls the target row to the top.
     */
    private boolean move;
    /**
     * Assigned only in moveToPosition; onScrolled reads it only after move was set there, so it is
     * never read before that assignment.
     */
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * First visible adapter position from the latest scroll; a tab tap resets it to 0.
     */
    private int firstItemPosition;
    /**
     * Latitude and longitude of the last fix, kept as decimal strings and sent as y and x
     * respectively.
     */
    private String mLatitude;
    private String mLongitude;
    private String district = "";
    /**
     * Parsed list for the selected tab. It stays null until a list response parses, so search, the
     * side index and the scroll header check for null before reading it; MyAdapter compares
     * neighbouring letters against its data.
     */
    private CitySwitchListBean citySwitchListBean;
    private CitySwitchTopBean citySwitchTopBean;
    private ImageView iv_loading;
    /**
     * Guards the list, search and hot rows. It is set before GetUser_GroupInfo and cleared only by
     * that method's or getMemberID's failure paths, so a second tap while a switch request is in
     * flight does nothing.
     */
    private boolean isClick;
    private RecyclerView rv;
    private RecyclerView rv_tiele;
    private List<CitySwitchListBean.DataBean> data;
    private TextView tv_word;
    private ImageView ivBack;
    private TextView tv_header_word;
    private EditText etSearch;
    private QuickIndex slidebar;
    private AutoRelativeLayout lin_top;
    private RecyclerView rv_search;
    /**
     * Result of the coordinate lookup. setHeader and getLocation pick the label by its errorCode:
     * "200" with rows, "404", or anything else, including null.
     */
    private CityBean cityBean;
    /**
     * City name from the location fix, shown when the coordinate lookup answers "404".
     */
    private String city;
    private TextView tv_cancle;
    /**
     * Selected tab ID, defaulting to "1" and replaced in onCreate by the stored "city" preference.
     * It selects the list cache key, the recent-entries file and the int_City_type request value.
     */
    private String int_City_type = "1";
    /**
     * Tab ID copied on each tab tap. After a successful switch it decides whether
     * isshowcityswitchcity is stored as "1" or "0".
     */
    private String cityType = "1";
    private RvCommAdapter rvCommAdapter;
    /**
     * Becomes true once a tapped row is found already in the recent list. The append in the three
     * click handlers runs only while it is false.
     */
    private boolean isInTo;
    /**
     * Read from the "type" intent extra, default 0, and handed to IndustryAdapter.
     */
    private int type = 0;
    private IndustryAdapter myAdapterIndustry;
    /**
     * Rows shown in rv. It holds either the server list or a copy with the remembered entry moved
     * to the front.
     */
    private ArrayList<CitySwitchListBean.DataBean> mListIndustry;
    /**
     * Name that progressCitySwitchJson compares with the "ClickName" preference to decide on the
     * reorder. onCreate loads it from that preference, and a tab tap replaces it in memory.
     */
    private String ClickCityName="";

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_city_switch_saf);
        // The stored tab ID replaces the default before any view or request reads int_City_type.
        if (!SPUtils.getPrefString(this, "city", "").equals("")) {
            int_City_type = SPUtils.getPrefString(this, "city", "");
        }
        // greenrobot EventBus rejects registering an object with no @Subscribe method, which
        // onEventMainThread supplies; onDestroy unregisters.
        EventBus.getDefault().register(this);
        //得到控件
        initView();
        // Read before any list is parsed, since IndustryAdapter receives it when the list adapter
        // is built.
        type = getIntent().getIntExtra("type", 0);
        appStart();
        // Cached tab JSON is replayed before the network answers, so the tabs appear at once and
        // progressTopJson can also replay a cached list for tab "1" or "2". initData then
        // refreshes the same cache.
        String prefString = SPUtils.getPrefString(getApplicationContext(), "cityswitchtop", "");
        if (!prefString.equals("") ) {
            progressTopJson(prefString);
        }
        // Loaded only after the cached replay above, so that replay builds the list with
        // ClickCityName still "" and no reorder. Responses arriving later see this value.
        ClickCityName = SPUtils.getPrefString(this, "ClickName", "");
        initData();

        initListener();
    }

    /**
     * 设置本地数据
     */

    private void getBenDiData(RecyclerView rv_comm, TextView tv_commencity) {
        // Reads the recent-entries file for the current tab. Each of the types "1" to "6" has its
        // own file; any other ID leaves cslBen null. A non-empty list gets a three-column grid of
        // RvCommAdapter, otherwise the recent title is hidden.
        CitySwitchListBean cslBen = null;
        switch (int_City_type) {
            case "1":
                cslBen = (CitySwitchListBean) new InputUtil().readObjectFromLocal(getApplicationContext(), "citychangyong.out");
                break;
            case "2":
                cslBen = (CitySwitchListBean) new InputUtil().readObjectFromLocal(getApplicationContext(), "haiwaichangyong.out");
                break;
            case "3":
                cslBen = (CitySwitchListBean) new InputUtil().readObjectFromLocal(getApplicationContext(), "xiangzhenchangyong.out");
                break;
            case "4":
                cslBen = (CitySwitchListBean) new InputUtil().readObjectFromLocal(getApplicationContext(), "hangyechangyong.out");
                break;
            case "5":
                cslBen = (CitySwitchListBean) new InputUtil().readObjectFromLocal(getApplicationContext(), "shangxiehui.out");
                break;
            case "6":
                cslBen = (CitySwitchListBean) new InputUtil().readObjectFromLocal(getApplicationContext(), "yuanxiao.out");
                break;
        }
        if (cslBen != null && cslBen.getData().size() > 0) {
            rv_comm.setAdapter(rvCommAdapter = new RvCommAdapter(cslBen));
            rv_comm.setLayoutManager(new GridLayoutManager(this, 3));
        } else {
            tv_commencity.setVisibility(View.GONE);
        }
    }


    /**
     * Posts the "CitySwitch" event before finishing, so subscribers to NewAnyEventType hear that
     * this screen is closing; the back arrow below posts the same event.
     */
    public void onBackPressed() {
        super.onBackPressed();
        EventBus.getDefault().post(new NewAnyEventType<String>("CitySwitch"));
        finish();
    }

    /**
     * 按钮监听
     */
    private void initListener() {
        // The back arrow mirrors onBackPressed: post the "CitySwitch" event, then finish.
        ivBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new NewAnyEventType<String>("CitySwitch"));
                finish();
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Refilters citySwitchListBean on every edit. A row matches when its City_Name
                // equals the text, its first character equals the text, or its name contains the
                // text; typing "She" keeps "Shenyang" and "Shenzhen" but drops "Shanghai". Each
                // match gets a fresh RvSearchAdapter. No match, or empty text, hides the result
                // list.
                CitySwitchListBean citySwitchListBeanSearch = new CitySwitchListBean();
                List<CitySwitchListBean.DataBean> dataBeanSearch = new ArrayList<>();
                String searchStr = etSearch.getText().toString();
                if (!searchStr.equals("")) {
                    tv_cancle.setVisibility(View.VISIBLE);
                    PinYinUtils.getPinYin(searchStr.substring(0, 1));
                    // The null check in the loop condition lets typing before any list has parsed
                    // produce an empty result instead of throwing.
                    for (int i = 0; citySwitchListBean != null && i < citySwitchListBean.getData().size(); i++) {
                        if (searchStr.equals((citySwitchListBean.getData().get(i)).getCity_Name())
                                || searchStr.equals((citySwitchListBean.getData().get(i)).getCity_Name().substring(0, 1))
                                || (citySwitchListBean.getData().get(i)).getCity_Name().contains(searchStr)) {
                            dataBeanSearch.add(citySwitchListBean.getData().get(i));
                        }
                    }
                    citySwitchListBeanSearch.setData(dataBeanSearch);
                    if (citySwitchListBeanSearch.getData().size() > 0) {
                        rv_search.setVisibility(View.VISIBLE);
                        rv_search.setAdapter(new RvSearchAdapter(citySwitchListBeanSearch));
                        rv_search.setLayoutManager(new LinearLayoutManager(CitySwitchSAFActivity.this));
                    } else {
                        rv_search.setVisibility(View.GONE);
                    }
                } else {
                    rv_search.setVisibility(View.GONE);
                    tv_cancle.setVisibility(View.GONE);
                }
            }
        });
        // Hides the results and the cancel button but leaves the typed text in etSearch.
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rv_search.setVisibility(View.GONE);
                tv_cancle.setVisibility(View.GONE);
            }
        });
        slidebar.setOnIndexChangedListener(new QuickIndex.OnIndexChangedListener() {

            @Override
            public void onIndexChanged(String word) {
                // Cancels any pending hide from an earlier release so the bubble stays up while
                // the finger moves across letters.
                handler.removeCallbacksAndMessages(null);
                tv_word.setVisibility(View.VISIBLE);
                tv_word.setText(word);
                tv_header_word.setText(word);
                if (citySwitchListBean != null) {
                    for (int i = 0; i < citySwitchListBean.getData().size(); i++) {
                        // The first entry whose upper-cased first letter equals the pressed letter
                        // wins, then the loop returns. A letter with no entries leaves the list
                        // where it is.
                        if ((citySwitchListBean.getData().get(i)).getCity_Name_fristStr().toUpperCase().equals(word)) {
                            // The +1 offset counts adapter positions one ahead of data indices,
                            // matching the -1 in onScrolled. With A entries at indices 0 to 4 and
                            // the first B at 5, pressing B scrolls to position 6.
                            mIndex = i + 1;
                            moveToPosition(i + 1);
                            return;
                        }
                    }
                }
            }

            @Override
            public void onUp() {
                // Hides the bubble two seconds after release, unless another index change clears
                // the queue first.
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        tv_word.setVisibility(View.GONE);
                    }
                }, 2000);
            }
        });
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                Log.e("TAGresponse", "dy" + dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager heLayoutManager = (LinearLayoutManager) layoutManager;
                    heLayoutManager.findLastVisibleItemPosition();
                    //得到第一个可视的ITEM
                    firstItemPosition = heLayoutManager.findFirstVisibleItemPosition();
                    // Position 0 is treated as the row before the data, so from position 1 on, the
                    // floating letter comes from data[first - 1]. For example, first visible
                    // position 6 shows the letter of data[5].
                    if (firstItemPosition >= 1) {
                        //悬浮头部根据第一个可视的ITEM显示字母
                        if (citySwitchListBean != null && citySwitchListBean.getData().size() > 0) {
                            tv_header_word.setText((citySwitchListBean.getData().get(firstItemPosition - 1)).getCity_Name_fristStr());
                        }
                    } else {
                        // At the top the floating letter is reset to "A" and hidden.
                        tv_header_word.setText("A");
                        tv_header_word.setVisibility(View.GONE);
                    }
                }
                // Second half of moveToPosition's far-target case. After scrollToPosition has
                // brought the target in at the bottom, this scrolls by the target child's top
                // offset so it lands at the top. n is the target's child index; an n outside the
                // laid-out children is skipped.
                if (move) {
                    move = false;
                    int n = mIndex - mLinearLayoutManager.findFirstVisibleItemPosition();
                    if (0 <= n && n < rv.getChildCount()) {
                        int top = rv.getChildAt(n).getTop();
                        rv.scrollBy(0, top);
                    }
                }
            }
        });
    }

    /**
     * 显示指定位置Item
     *
     * @param n :显示位置
     */
    private void moveToPosition(int n) {
        //先从RecyclerView的LayoutManager中获取首末项的位置
        RecyclerView.LayoutManager layoutManager = rv.getLayoutManager();
        // Three cases are handled against the visible range. At or above the first visible row,
        // scrollToPosition already places the target at the top. Inside the range, scrolling by
        // the child's top offset aligns it; for example first=5, last=12, n=8 uses child 3. Below
        // the range, scrollToPosition only brings it to the bottom edge, so move asks onScrolled
        // to finish the alignment.
        if (layoutManager instanceof LinearLayoutManager) {
            mLinearLayoutManager = (LinearLayoutManager) layoutManager;
        }
        int firstItem = mLinearLayoutManager.findFirstVisibleItemPosition();
        int lastItem = mLinearLayoutManager.findLastVisibleItemPosition();
        if (n <= firstItem) {
            rv.scrollToPosition(n);
        } else if (n <= lastItem) {
            int top = rv.getChildAt(n - firstItem).getTop();
            rv.scrollBy(0, top);
        } else {
            rv.scrollToPosition(n);
            move = true;
        }
    }

    /**
     * 初始化数据
     */

    private void initData() {
        // Starts the spinner and POSTs Getuser_Group_Type for the tab list. Success caches the raw
        // JSON under "cityswitchtop" before parsing, which is what onCreate replays on the next
        // start; either outcome stops the spinner.
        showImageView();
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "Getuser_Group_Type");
        // Locale country "CN" maps to lang "zh", and every other country, including an empty one,
        // maps to "en". Each request builder below repeats this mapping.
        String language = getResources().getConfiguration().locale.getCountry();
        if (language.equals("CN")) {
            language = "zh";
        } else {
            language = "en";
        }
        params.put("lang", language + "");
        netModel.postNetValue(Constants.CHECK_VERSION, params, new NetConnectionBack() {

            @Override
            public void onSuccess(String responseString) {
                Log.e("TAGresponse", "http://api.example/ajax/CommonHandler.ashx");
                Log.e("TAGresponse", responseString);
                hintImageView();
                // Stored before parsing, so even a response that progressTopJson rejects replaces
                // the cached tabs.
                SPUtils.setPrefString(getApplicationContext(), "cityswitchtop", responseString);
                progressTopJson(responseString);

            }

            @Override
            public void onError(String error) {
                Log.e("TAGresponse", error);
                hintImageView();
            }
        }, this);
    }

    /**
     * 得到新数据
     *
     * @param int_City_type
     */
    private void getNetData(final String int_City_type) {
        // Requests the entry list for one tab, passing the ID as int_type with isCache "0". It
        // does not start the spinner itself; callers that want one show it first.
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "Getuser_GroupList_Cache");
        params.put("int_type", int_City_type);
        params.put("isCache", "0");
        String language = getResources().getConfiguration().locale.getCountry();
        if (language.equals("CN")) {
            language = "zh";
        } else {
            language = "en";
        }
        params.put("lang", language + "");
        netModel.postNetValue(Constants.CHECK_VERSION, params, new NetConnectionBack() {

            @Override
            public void onSuccess(String responseString) {
                Log.e("TAGresponse", responseString);
                hintImageView();
                //将得到的数据存储到本地
                switch (CitySwitchSAFActivity.this.int_City_type) {
                    case "1":
                        SPUtils.setPrefString(getApplicationContext(), "citylist1", responseString);
                        break;
                    case "2":
                        SPUtils.setPrefString(getApplicationContext(), "citylist2", responseString);
                        break;
                }
                progressCitySwitchJson(responseString);

            }

            @Override
            public void onError(String error) {
                hintImageView();
            }
        }, this);
    }

    /**
     * 填充列表数据
     */
    private void progressCitySwitchJson(String responseString) {
        // hotData is replaced before parsing, so a rejected or failed parse leaves the hot list
        // empty. Any exception, such as a missing errorCode or Bit_Hot, is printed and stops the
        // rest of the build.
        hotData = new ArrayList<CitySwitchListBean.DataBean>();
        try {
            citySwitchListBean = new Gson().fromJson(responseString, CitySwitchListBean.class);
            if (citySwitchListBean != null && citySwitchListBean.getErrorCode().equals("200")) {
                if (citySwitchListBean.getData().size() > 0) {
                    rv.setVisibility(View.VISIBLE);
                    data = citySwitchListBean.getData();
                    for (int i = 0; i < data.size(); i++) {
                        if (data.get(i).getBit_Hot().equals("1")) {
                            hotData.add(data.get(i));
                        }
                    }
                    // Each successful parse installs a new layout manager and new adapters on rv,
                    // which resets its scroll position.
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
                    rv.setLayoutManager(linearLayoutManager);
                    myAdapter = new MyAdapter();
                    mListIndustry = new ArrayList<CitySwitchListBean.DataBean>();
                    // The remembered entry goes first only when ClickCityName is set and equals
                    // the "ClickName" preference, and both "ClickID" and "ClickName" are stored.
                    // If any check fails, data is shown in server order.
                    if(!TextUtils.isEmpty(ClickCityName)){
                        if(ClickCityName.equals(SPUtils.getPrefString(this, "ClickName", ""))){
                            if(!SPUtils.getPrefString(this, "ClickID", "").equals("")){
                                if(!SPUtils.getPrefString(this, "ClickName", "").equals("")){
                                        boolean  hasFind  = false;
                                        int  i = 0;
                                        int index = 0;
                                        // Looks for the entry whose ID equals "ClickID". With
                                        // repeated IDs, each match is inserted at the front and
                                        // index ends on the last match.
                                        for (i = 0;i<data.size();i++){
                                            if((data.get(i)).getID().equals(SPUtils.getPrefString(this, "ClickID", ""))){
                                                hasFind = true;
                                                index = i;
                                                // The copies carry only the seven fields set here.
                                                // The other branches add the original objects
                                                // instead.
                                                CitySwitchListBean.DataBean dataBean = new CitySwitchListBean.DataBean();
                                                dataBean.setBit_Hot((data.get(i)).getBit_Hot());
                                                dataBean.setCity_Name((data.get(i)).getCity_Name());
                                                dataBean.setCity_Name_fristStr((data.get(i)).getCity_Name_fristStr());
                                                dataBean.setFullName((data.get(i)).getFullName());
                                                dataBean.setID((data.get(i)).getID());
                                                dataBean.setState_name((data.get(i)).getState_name());
                                                dataBean.setLogo_App((data.get(i)).getLogo_App());
                                                mListIndustry.add(0,dataBean);
                                            }
                                        }
                                        // With no match, index stays 0, so data[0] is placed first
                                        // and the two loops below rebuild the server order from
                                        // copies.
                                        if(!hasFind){
                                            CitySwitchListBean.DataBean dataBean = new CitySwitchListBean.DataBean();
                                            dataBean.setBit_Hot((data.get(index)).getBit_Hot());
                                            dataBean.setCity_Name((data.get(index)).getCity_Name());
                                            dataBean.setCity_Name_fristStr((data.get(index)).getCity_Name_fristStr());
                                            dataBean.setFullName((data.get(index)).getFullName());
                                            dataBean.setID((data.get(index)).getID());
                                            dataBean.setState_name((data.get(index)).getState_name());
                                            dataBean.setLogo_App((data.get(index)).getLogo_App());
                                            mListIndustry.add(0,dataBean);
                                        }
                                       // Entries before index and then entries after it keep their
                                       // server order around the moved one. For example, data
                                       // [A,B,C,D] with C matched gives [C,A,B,D].
                                       for(int j = 0;j < data.size();j++){
                                           if(index > j){
                                               CitySwitchListBean.DataBean dataBean = new CitySwitchListBean.DataBean();
                                               dataBean.setBit_Hot((data.get(j)).getBit_Hot());
                                               dataBean.setCity_Name((data.get(j)).getCity_Name());
                                               dataBean.setCity_Name_fristStr((data.get(j)).getCity_Name_fristStr());
                                               dataBean.setFullName((data.get(j)).getFullName());
                                               dataBean.setID((data.get(j)).getID());
                                               dataBean.setState_name((data.get(j)).getState_name());
                                               dataBean.setLogo_App((data.get(j)).getLogo_App());
                                               mListIndustry.add(dataBean);
                                           }
                                       }
                                   for(int n = 0;n < data.size();n++){
                                       if(index < n){
                                           CitySwitchListBean.DataBean dataBean = new CitySwitchListBean.DataBean();
                                           dataBean.setBit_Hot((data.get(n)).getBit_Hot());
                                           dataBean.setCity_Name((data.get(n)).getCity_Name());
                                           dataBean.setCity_Name_fristStr((data.get(n)).getCity_Name_fristStr());
                                           dataBean.setFullName((data.get(n)).getFullName());
                                           dataBean.setID((data.get(n)).getID());
                                           dataBean.setState_name((data.get(n)).getState_name());
                                           dataBean.setLogo_App((data.get(n)).getLogo_App());
                                           mListIndustry.add(dataBean);
                                       }
                                   }

                                }else{
                                    mListIndustry.addAll(data);
                                }
                            }else{
                                mListIndustry.addAll(data);
                            }
                        }else{
                            mListIndustry.addAll(data);
                        }
                    }else{
                        mListIndustry.addAll(data);
                    }
                    // rv shows IndustryAdapter over mListIndustry, while myAdapter receives the
                    // unreordered data separately.
                    myAdapterIndustry = new IndustryAdapter(R.layout.item_industry, this, type);
                    myAdapterIndustry.setNewData(mListIndustry);
                    rv.setAdapter(myAdapterIndustry);
                    myAdapter.addDatas(data);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inflates the header row, fills the location label, recent grid and hot grid, then attaches
     * the row to myAdapter. It reads hotData and myAdapter, so progressCitySwitchJson must have
     * built them first.
     */
    private void setHeader(RecyclerView rv) {
        View inflate = LayoutInflater.from(this).inflate(R.layout.viewholder1, rv, false);
        AutoRelativeLayout lin_top = (AutoRelativeLayout) inflate.findViewById(R.id.lin_top);
        TextView tv_history_city = (TextView) inflate.findViewById(R.id.tv_locationcity);
        AutoRelativeLayout lin_location_temp = (AutoRelativeLayout) inflate.findViewById(R.id.rl_locationcity);
        ImageView iv_location = (ImageView) inflate.findViewById(R.id.iv_location);
        TextView tv_location_city = (TextView) inflate.findViewById(R.id.tv_locationcity_content);
        TextView tv_item_fullname = (TextView) inflate.findViewById(R.id.tv_item_fullname);
        TextView tv_commencity = (TextView) inflate.findViewById(R.id.tv_commencity);
        RecyclerView rv_commen_city = (RecyclerView) inflate.findViewById(R.id.rv_commen_city);
        TextView tv_hotcity = (TextView) inflate.findViewById(R.id.tv_hotcity);
        RecyclerView rv_hot_city = (RecyclerView) inflate.findViewById(R.id.rv_hot_city);

        // The label depends on cityBean: the first row's name and full name for "200" with rows,
        // the located city name for "404", and the retry text otherwise, including when no lookup
        // has answered yet.
        if (cityBean != null && cityBean.getErrorCode().equals("200")) {
            if (cityBean.getData().size() > 0) {
                tv_location_city.setText(cityBean.getData().get(0).getCity_name());
                tv_item_fullname.setText(cityBean.getData().get(0).getFullname());
                tv_item_fullname.setVisibility(View.VISIBLE);
            } else {
                tv_item_fullname.setVisibility(View.GONE);
                tv_location_city.setText("点击重新获取");
            }
        } else {
            if (cityBean != null && cityBean.getErrorCode().equals("404")) {
                tv_item_fullname.setVisibility(View.GONE);
                tv_location_city.setText(city);
            } else {
                tv_item_fullname.setVisibility(View.GONE);
                tv_location_city.setText("点击重新获取");
            }
        }
        //是否显示本地位置相关
        if (cityType.equals("1")) {
            tv_history_city.setVisibility(View.GONE);
            lin_location_temp.setVisibility(View.GONE);
            tv_item_fullname.setVisibility(View.GONE);
        } else {
            tv_history_city.setVisibility(View.GONE);
            lin_location_temp.setVisibility(View.GONE);
            tv_item_fullname.setVisibility(View.GONE);
        }
        // Tapping the location row reruns the coordinate lookup and lets getLocation rewrite the
        // two labels.
        lin_location_temp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getLocation(tv_location_city, tv_item_fullname);
            }
        });
        getBenDiData(rv_commen_city, tv_commencity);
        //热门显示
        if (hotData.size() > 0) {
            // Tab "1" uses the locationcityhot title; other tabs use the generic hot title.
            if (int_City_type.equals("1")) {
                tv_hotcity.setText(R.string.locationcityhot);
            } else {
                tv_hotcity.setText(R.string.hot);
            }
            rv_hot_city.setAdapter(new RvHotListAdapter());
            rv_hot_city.setLayoutManager(new GridLayoutManager(this, 3));
        } else {
            tv_hotcity.setVisibility(View.GONE);
        }
        // Tapping the full name switches to the located entry, using row 0 of cityBean.
        tv_item_fullname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GetUser_GroupInfo(cityBean.getData().get(0).getCity_name(), cityBean.getData().get(0).getId());
            }
        });
        myAdapter.setHeaderView(inflate);
    }

    /**
     * Reruns the coordinate lookup and updates the two header labels from its answer, using the
     * same three cases as setHeader. Here row 0 is read only after the data list is confirmed
     * non-empty. On network error the labels stay unchanged.
     */
    private void getLocation(final TextView tv_location_city, final TextView tv_item_fullname) {
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "Getuser_GroupBy_xy");
        params.put("x", mLongitude + "");
        params.put("y", mLatitude + "");
        params.put("int_City_type", int_City_type);
        String language = getResources().getConfiguration().locale.getCountry();
        if (language.equals("CN")) {
            language = "zh";
        } else {
            language = "en";
        }
        params.put("lang", language + "");
        netModel.postNetValue(Constants.CHECK_VERSION, params, new NetConnectionBack() {

            @Override
            public void onSuccess(String responseString) {
                try {
                    cityBean = new Gson().fromJson(responseString, CityBean.class);
                    if (cityBean != null && cityBean.getErrorCode().equals("200") && !cityBean.getData().isEmpty()) {
                        tv_location_city.setText(cityBean.getData().get(0).getCity_name());
                        tv_item_fullname.setText(cityBean.getData().get(0).getFullname());
                        tv_item_fullname.setVisibility(View.VISIBLE);
                    } else {
                        if (cityBean != null && cityBean.getErrorCode().equals("404")) {
                            tv_item_fullname.setVisibility(View.GONE);
                            tv_location_city.setText(city);
                        } else {
                            tv_item_fullname.setVisibility(View.GONE);
                            tv_location_city.setText("点击重新获取");
                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String error) {
            }
        }, this);
    }

    /**
     * Parses the tab JSON and, when it has rows, requests the list for the stored tab ID or, if
     * none is stored, for the first tab's ID. It then builds the horizontal tab strip and replays
     * the cached list for tab "1" or "2" while the request is in flight. Both the cached replay
     * and the fresh response run this, so each issues its own list request.
     */
    private void progressTopJson(String responseString) {
        try {
            citySwitchTopBean = new Gson().fromJson(responseString, CitySwitchTopBean.class);
            if (citySwitchTopBean != null && citySwitchTopBean.getErrorCode().equals("200")) {
                if (citySwitchTopBean.getData().size() > 0) {
                    List<CitySwitchTopBean.DataBean> data = citySwitchTopBean.getData();
                    if (!SPUtils.getPrefString(CitySwitchSAFActivity.this, "city", "").equals("")) {
                        getNetData(SPUtils.getPrefString(CitySwitchSAFActivity.this, "city", ""));
                    } else {
                        getNetData(data.get(0).getID());
                    }
                    RvTitleAdapter rvTitleAdapter = new RvTitleAdapter(data);
                    rv_tiele.setAdapter(rvTitleAdapter);
                    rv_tiele.setLayoutManager(new LinearLayoutManager(CitySwitchSAFActivity.this, LinearLayoutManager.HORIZONTAL, false));

                    String responseTemp = "";
                    switch (int_City_type) {
                        case "1":
                            responseTemp = SPUtils.getPrefString(getApplicationContext(), "citylist1", "");
                            break;
                        case "2":
                            responseTemp = SPUtils.getPrefString(getApplicationContext(), "citylist2", "");
                            break;
                    }
                    if (!responseTemp.equals("")) {
                        progressCitySwitchJson(responseTemp);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化View
     */
    private void initView() {
        // Binds every view the listeners and parsers use. onCreate calls it before initListener
        // and before any JSON is processed.
        iv_loading = (ImageView) findViewById(R.id.iv_loading);
        tv_cancle = (TextView) findViewById(R.id.tv_cancle);
        rv = (RecyclerView) findViewById(R.id.rv);
        rv_tiele = (RecyclerView) findViewById(R.id.rv_tiele);
        tv_word = (TextView) findViewById(R.id.tv_word);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tv_header_word = (TextView) findViewById(R.id.tv_header_word);
        etSearch = (EditText) findViewById(R.id.et_search);
        slidebar = (QuickIndex) findViewById(R.id.slidebar);
        lin_top = (AutoRelativeLayout) findViewById(R.id.lin_top);
        rv_search = (RecyclerView) findViewById(R.id.rv_search);
        // The cursor starts hidden and appears on the first tap in the search box.
        etSearch.setCursorVisible(false);//隐藏光标
        etSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etSearch.setCursorVisible(true);//点击后显示光标
            }
        });

    }

    @Override
    public void getMapLocationSuccess(AMapLocation amapLocation) {
        super.getMapLocationSuccess(amapLocation);
        mLatitude = amapLocation.getLatitude() + "";
        mLongitude = amapLocation.getLongitude() + "";
        district = amapLocation.getDistrict();
        city = amapLocation.getCity();
        Getuser_GroupBy_xy();
    }

    @Override
    public void onDestroy() {
        // Unregisters from EventBus to match onCreate, then stops the base class's location client
        // and clears the reference.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (null != mlocationClient) {
            mlocationClient.stopLocation();
            mlocationClient = null;
        }
    }

    /**
     * Shows the loading image and spins it with R.anim.tip; the linear interpolator keeps the
     * rotation speed constant. hintImageView clears the animation and hides the view.
     */
    public void showImageView() {
        // 显示出来ImageView控件
        iv_loading.setVisibility(View.VISIBLE);
        //动画来控制ImageView
        Animation a = AnimationUtils.loadAnimation(this, R.anim.tip);
        a.setInterpolator(new LinearInterpolator());
        iv_loading.startAnimation(a);
    }

    public void hintImageView() {
        iv_loading.clearAnimation();
        iv_loading.setVisibility(View.GONE);

    }

    /**
     * Silent coordinate lookup: it only stores cityBean for setHeader to read later. Parse errors
     * are printed and network errors are ignored.
     */
    private void Getuser_GroupBy_xy() {
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "Getuser_GroupBy_xy");
        params.put("x", mLongitude);
        params.put("y", mLatitude);
        params.put("int_City_type", int_City_type);
        String language = getResources().getConfiguration().locale.getCountry();
        if (language.equals("CN")) {
            language = "zh";
        } else {
            language = "en";
        }
        params.put("lang", language + "");
        netModel.postNetValue(Constants.CHECK_VERSION, params, new NetConnectionBack() {

            @Override
            public void onSuccess(String responseString) {
                try {
                    cityBean = new Gson().fromJson(responseString, CityBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String error) {
            }
        }, this);
    }

    private void GetUser_GroupInfo(String cityName, String ID) {
        // Switches the app to the entry with this ID. The spinner is shown, and on "200" the
        // group's account fields are saved before navigating; every failure path hides the
        // spinner, clears isClick and shows the network toast.
        showImageView();
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "GetUser_GroupInfo");
        params.put("ID", ID);
        String language = getResources().getConfiguration().locale.getCountry();
        if (language.equals("CN")) {
            language = "zh";
        } else {
            language = "en";
        }
        params.put("lang", language + "");
        netModel.postNetValue(Constants.AccountURL, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String responseString) {
                Log.e("TAGresponse", responseString);
                hintImageView();
                try {
                    UserGroupAccountBean userGroupAccountBean = new Gson().fromJson(responseString, UserGroupAccountBean.class);
                    if (userGroupAccountBean != null && userGroupAccountBean.getErrorCode().equals("200")) {
                        // The name passed by the caller, not a server field, is what gets stored
                        // as cityname.
                        SPUtils.setPrefString(getApplicationContext(), "cityname", cityName);
                        SPUtils.setPrefString(getApplicationContext(), "ACCOUNT_ID", userGroupAccountBean.getData().get(0).getAccount_id());
                        SPUtils.setPrefString(getApplicationContext(), "GROUPID", userGroupAccountBean.getData().get(0).getId());
                        SPUtils.setPrefString(getApplicationContext(), "logoimg", userGroupAccountBean.getData().get(0).getLogo());
                        // A "/" is appended to the domain, so both the stored baseurl and
                        // Constants.BASE_URL end in a slash.
                        SPUtils.setPrefString(getApplicationContext(), "baseurl", userGroupAccountBean.getData().get(0).getDomain_api() + "/");
                        SPUtils.setPrefString(getApplicationContext(), "fullname", userGroupAccountBean.getData().get(0).getFullname());

                        // After a switch, isshowcityswitch becomes "0" and isshowcheckverson "1";
                        // isshowcityswitchcity follows cityType below.
                        SPUtils.setPrefString(getApplicationContext(), "isshowcityswitch", "0");
                        SPUtils.setPrefString(getApplicationContext(), "isshowcheckverson", "1");
                        if (cityType.equals("1")) {
                            SPUtils.setPrefString(getApplicationContext(), "isshowcityswitchcity", "1");
                        } else {
                            SPUtils.setPrefString(getApplicationContext(), "isshowcityswitchcity", "0");
                        }
                        // The static Constants fields are set as well as the preferences, so code
                        // in this process that reads them sees the new group straight away.
                        Constants.GROUPID = userGroupAccountBean.getData().get(0).getId();
                        Constants.ACCOUNT_ID = userGroupAccountBean.getData().get(0).getAccount_id();
                        Constants.BASE_URL = userGroupAccountBean.getData().get(0).getDomain_api() + "/";
                        Constants.PRICE_IS_SHOW = userGroupAccountBean.getData().get(0).getIsShowPrice();
                        new Constants(Constants.BASE_URL);
                        String user_id = SPUtils.getPrefString(getApplicationContext(), "USER_ID", "");
                        // With no stored USER_ID, the main screen opens directly with
                        // SWICH_CHANNEL 1. A signed-in user first gets a member ID for the new
                        // group.
                        if (user_id.equals("")) {
                            Intent intent = new Intent(CitySwitchSAFActivity.this, NewMainActivity.class);
                            intent.putExtra("SWICH_CHANNEL", 1);
                            startActivity(intent);
                            finish();
                        } else {
                            getMemberID();
                        }

                    } else {
                        isClick = false;
                        Toast.makeText(CitySwitchSAFActivity.this, "请检查您的网络", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // Also catches an empty data array, since get(0) throws on it, and treats it
                    // like a network failure.
                    e.printStackTrace();
                    isClick = false;
                    Toast.makeText(CitySwitchSAFActivity.this, "请检查您的网络", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onError(String error) {
                hintImageView();
                isClick = false;
                Log.e("TAGresponse", error);
                Toast.makeText(CitySwitchSAFActivity.this, "请检查您的网络", Toast.LENGTH_SHORT).show();
            }
        }, this);
    }

    /**
     * Asks for the current user's member ID in the group just chosen, sending the stored
     * PARENT_ID, the new group and account IDs, and the android/PlantType "1" markers. It runs
     * only after GetUser_GroupInfo has set Constants.GROUPID and ACCOUNT_ID.
     */
    private void getMemberID() {
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "GetMemberID");
        params.put("Member_ID_Parent", SPUtils.getPrefString(getApplicationContext(), "PARENT_ID", "") + "");
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        String language = getResources().getConfiguration().locale.getCountry();
        if (language.equals("CN")) {
            language = "zh";
        } else {
            language = "en";
        }
        params.put("lang", language + "");
        params.put("APPType", "android");
        params.put("PlantType", "1");

        netModel.postNetValue(Constants.CHECK_VERSION, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String result) {
                Log.e("TAGresponse", "复制用户到小平台" + result);

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getString("errorCode").equals("200")) {
                        JSONObject data = jsonObject.getJSONArray("data").getJSONObject(0);
                        //用户ID
                        SPUtils.setPrefString(getApplicationContext(), "USER_ID" + Constants.GROUPID, data.getString("Member_ID"));
                        SPUtils.setPrefString(getApplicationContext(), "USER_ID", data.getString("Member_ID"));
                        SPUtils.setPrefString(getApplicationContext(), "BIT_AUTH", data.getString("bit_auth") + "");
                        SPUtils.setPrefString(getApplicationContext(), "headimgurl", "" + data.getString("headimgurl"));
                        SPUtils.setPrefString(getApplicationContext(), "username", "" + data.getString("NickName"));

                        // The running main screen is finished through its static reference before
                        // a new one starts, so the switch is shown in a new instance.
                        if (NewMainActivity.mainActivity != null) {
                            NewMainActivity.mainActivity.finish();
                        }
                        startActivity(new Intent(CitySwitchSAFActivity.this, NewMainActivity.class));
                        finish();
                    } else {
                        isClick = false;
                        Toast.makeText(CitySwitchSAFActivity.this, "请检查您的网络", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    isClick = false;
                    Toast.makeText(CitySwitchSAFActivity.this, "请检查您的网络", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(String error) {
                Log.e("tag", error + "");
                isClick = false;
                Toast.makeText(CitySwitchSAFActivity.this, "请检查您的网络", Toast.LENGTH_SHORT).show();
            }
        }, this);
    }

    /**
     * 将对象写到本地
     */
    private void writeIntoLocal2(ZXDate zxdate, final String cityName) {
        // Serialises zxdate to a local file named by cityName. Write failures are printed and
        // otherwise ignored.
        OutputUtil<ZXDate> outputUtil = new OutputUtil<ZXDate>();
        try {
            outputUtil.writeObjectIntoLocal(this, cityName, zxdate);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final AnyEventType event) {
    }

    /**
     * Rows for the full list. Each row shows its name and full name, a letter heading at the start
     * of each letter group, and runs the switch plus recent-list update when tapped.
     */
    public class MyAdapter extends BaseRecyclerAdapter<CitySwitchListBean.DataBean> {
        @Override
        public RecyclerView.ViewHolder onCreate(ViewGroup parent, int type) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main, parent, false);
            return new MyHolder(itemView);
        }


        @Override
        public void onBind(RecyclerView.ViewHolder holder, int position, final CitySwitchListBean.DataBean data) {
            if (holder instanceof MyHolder) {
                final MyHolder myHolder = (MyHolder) holder;
                myHolder.tvItemName.setText(data.getCity_Name());
                myHolder.tvItemFullname.setText(data.getFullName());
                myHolder.tvItemWord.setText(data.getCity_Name_fristStr());
                // A row shows its letter only when it is first or its letter differs from the
                // previous entry in citySwitchListBean. For letters A, A, B the headings are
                // shown, hidden, shown.
                if (position == 0) {
                    myHolder.tvItemWord.setVisibility(View.VISIBLE);
                } else {
                    if (data.getCity_Name_fristStr().equals(citySwitchListBean.getData().get(position - 1).getCity_Name_fristStr())) {
                        myHolder.tvItemWord.setVisibility(View.GONE);
                    } else {
                        myHolder.tvItemWord.setVisibility(View.VISIBLE);
                    }
                }

                myHolder.linClick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The switch request starts before the recent file is touched, so a
                        // failure in the file update does not stop the switch.
                        if (!isClick) {
                            isClick = true;
                            GetUser_GroupInfo(data.getCity_Name(), data.getID());
                            // Same file mapping as getBenDiData: types "1" to "6" each read one
                            // file, and any other ID reads nothing.
                            CitySwitchListBean cslBen = null;
                            switch (int_City_type) {
                                case "1":
                                    cslBen = (CitySwitchListBean) new InputUtil().readObjectFromLocal(getApplicationContext(), "citychangyong.out");
                                    break;
                                case "2":
                                    cslBen = (CitySwitchListBean) new InputUtil().readObjectFromLocal(getApplicationContext(), "haiwaichangyong.out");
                                    break;
                                case "3":
                                    cslBen = (CitySwitchListBean) new InputUtil().readObjectFromLocal(getApplicationContext(), "xiangzhenchangyong.out");
                                    break;
                                case "4":
                                    cslBen = (CitySwitchListBean) new InputUtil().readObjectFromLocal(getApplicationContext(), "hangyechangyong.out");
                                    break;
                                case "5":
                                    cslBen = (CitySwitchListBean) new InputUtil().readObjectFromLocal(getApplicationContext(), "shangxiehui.out");
                                    break;
                                case "6":
                                    cslBen = (CitySwitchListBean) new InputUtil().readObjectFromLocal(getApplicationContext(), "yuanxiao.out");
                                    break;
                            }
                            // If there is no file yet, a new list holds just this entry with
                            // errorCode "200". For types outside "1" to "6" nothing is written.
                            if (cslBen == null) {
                                cslBen = new CitySwitchListBean();
                                cslBen.setErrorCode("200");
                                List<CitySwitchListBean.DataBean> dataBean = new ArrayList<>();
                                dataBean.add(data);
                                cslBen.setData(dataBean);
                                switch (int_City_type) {
                                    case "1":
                                        new OutputUtil().writeObjectIntoLocal(getApplicationContext(), "citychangyong.out", cslBen);
                                        break;
                                    case "2":
                                        new OutputUtil().writeObjectIntoLocal(getApplicationContext(), "haiwaichangyong.out", cslBen);
                                        break;
                                    case "3":
                                        new OutputUtil().writeObjectIntoLocal(getApplicationContext(), "xiangzhenchangyong.out", cslBen);
                                        break;
                                    case "4":
                                        new OutputUtil().writeObjectIntoLocal(getApplicationContext(), "hangyechangyong.out", cslBen);
                                        break;
                                    case "5":
                                        new OutputUtil().writeObjectIntoLocal(getApplicationContext(), "shangxiehui.out", cslBen);
                                        break;
                                    case "6":
                                        new OutputUtil().writeObjectIntoLocal(getApplicationContext(), "yuanxiao.out", cslBen);
                                        break;
                                }
                            } else {
                                // An entry with the same City_Name already stored makes the
                                // handler return without writing, leaving the file as it was.
                                for (int i = 0; i < cslBen.getData().size(); i++) {
                                    if (cslBen.getData().get(i).getCity_Name().equals(data.getCity_Name())) {
                                        isInTo = true;
                                        return;
                                    }
                                }
                                if (!isInTo) {
                                    isInTo = false;
                                    cslBen.getData().add(data);
                                    // This keeps at most three entries, because appending a fourth
                                    // drops the oldest: [X,Y,Z] plus W becomes [Y,Z,W].
                                    if (cslBen.getData().size() >= 4) {
                                        cslBen.getData().remove(0);
                                    }
                                }
                                switch (int_City_type) {
                                    case "1":
                                        new OutputUtil().writeObjectIntoLocal(getApplicationContext(), "citychangyong.out", cslBen);
                                        break;
                                    case "2":
                                        new OutputUtil().writeObjectIntoLocal(getApplicationContext(), "haiwaichangyong.out", cslBen);
                                        break;
                                    case "3":
                                        new OutputUtil().writeObjectIntoLocal(getApplicationContext(), "xiangzhenchangyong.out", cslBen);
                                        break;
                                    case "4":
                                        new OutputUtil().writeObjectIntoLocal(getApplicationContext(), "hangyechangyong.out", cslBen);
                                        break;
                                    case "5":
                                        new OutputUtil().writeObjectIntoLocal(getApplicationContext(), "shangxiehui.out", cslBen);
                                        break;
                                    case "6":
                                        new OutputUtil().writeObjectIntoLocal(getApplicationContext(), "yuanxiao.out", cslBen);
                                        break;
                                }
                            }
                        }
                    }
                });
            }


        }

        class MyHolder extends BaseRecyclerAdapter.Holder {
            private AutoRelativeLayout linClick;
            private TextView tvItemWord;
            private TextView tvItemName;
            private TextView tvItemFullname;

            public MyHolder(View itemView) {
                super(itemView);
                // AutoUtils.auto is applied so the inflated row is scaled by the autolayout
                // library like the rest of the screen.
                AutoUtils.auto(itemView);
                linClick = (AutoRelativeLayout) itemView.findViewById(R.id.lin_click);
                tvItemWord = (TextView) itemView.findViewById(R.id.tv_item_word);
                tvItemName = (TextView) itemView.findViewById(R.id.tv_item_name);
                tvItemFullname = (TextView) itemView.findViewById(R.id.tv_item_fullname);
            }
        }
    }

    //标题适配器
    class RvTitleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Tab rows parsed from the Getuser_Group_Type response. The ID of each row is the value
         * stored as the "city" preference and used as int_City_type.
         */
        private List<CitySwitchTopBean.DataBean> data;

        public RvTitleAdapter(List<CitySwitchTopBean.DataBean> data) {
            this.data = data;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(CitySwitchSAFActivity.this).inflate(R.layout.title_switch_indus, parent, false);
            ViewHolder viewHolder = new ViewHolder(inflate);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.tv_city_title.setText(data.get(position).getName());
            viewHolder.tv_city_title.setTag(data.get(position).getID());
            // The tab whose ID equals the stored "city" preference is highlighted. With nothing
            // stored, the first tab is highlighted, matching progressTopJson, which loads the
            // first tab's list in that case.
            if (!SPUtils.getPrefString(CitySwitchSAFActivity.this, "city", "").equals("")) {
                if (data.get(position).getID().equals(SPUtils.getPrefString(CitySwitchSAFActivity.this, "city", ""))) {
                    viewHolder.tv_city_title.setBackgroundResource(R.drawable.shape_switch_indus);
                    viewHolder.tv_city_title.setTextColor(Color.parseColor("#ffffff"));
                } else {
                    viewHolder.tv_city_title.setBackgroundResource(R.drawable.shape_switch_indus_1);
                    viewHolder.tv_city_title.setTextColor(Color.parseColor("#808080"));
                }
            } else {
                if (position == 0) {
                    viewHolder.tv_city_title.setBackgroundResource(R.drawable.shape_switch_indus);
                    viewHolder.tv_city_title.setTextColor(Color.parseColor("#ffffff"));
                } else {
                    viewHolder.tv_city_title.setBackgroundResource(R.drawable.shape_switch_indus_1);
                    viewHolder.tv_city_title.setTextColor(Color.parseColor("#808080"));
                }
            }
            viewHolder.tv_city_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A tab tap stores the tab ID as "city", so the next start opens on it. It
                    // also keeps the tab name in ClickCityName and writes it under the
                    // "ClickCityName" key.
                    SPUtils.setPrefString(CitySwitchSAFActivity.this, "city", data.get(position).getID());
                    ClickCityName = data.get(position).getName();
                    SPUtils.setPrefString(CitySwitchSAFActivity.this, "ClickCityName", data.get(position).getName());
                    Log.e("00", SPUtils.getPrefString(CitySwitchSAFActivity.this, "city", ""));
                    showImageView();
                    // int_City_type changes before getNetData, so the response is cached under
                    // this tab's key and later taps on rows use this tab's recent file.
                    int_City_type = data.get(position).getID();
                    firstItemPosition = 0;
                    tv_header_word.setText("A");
                    tv_header_word.setVisibility(View.GONE);
                    appStart();
                    // The list stays hidden until progressCitySwitchJson shows it for the new tab.
                    // The spinner started above is stopped by getNetData's callbacks.
                    rv.setVisibility(View.GONE);
                    cityType = data.get(position).getID();
                    getNetData(data.get(position).getID());
                    // Rebinds every tab so the highlight follows the new "city" preference.
                    notifyDataSetChanged();

                }
            });
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private TextView tv_city_title;

            public ViewHolder(View itemView) {
                super(itemView);
                AutoUtils.auto(itemView);
                tv_city_title = (TextView) itemView.findViewById(R.id.tv_city_title);
            }
        }
    }

    class RvSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Snapshot of the matches built by the search watcher; each edit creates a new adapter
         * instead of updating this one.
         */
        CitySwitchListBean searchCitySwitchListBean;

        public RvSearchAdapter(CitySwitchListBean searchcitySwitchListBean) {
            this.searchCitySwitchListBean = searchcitySwitchListBean;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(CitySwitchSAFActivity.this).inflate(R.layout.item_rv_search, parent, false);
            ViewHolder viewHolder = new ViewHolder(inflate);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            final List<CitySwitchListBean.DataBean> data = searchCitySwitchListBean.getData();
            viewHolder.tv_name.setText(searchCitySwitchListBean.getData().get(position).getCity_Name());
            viewHolder.tv_name.setTag(searchCitySwitchListBean.getData().get(position).getID());
            viewHolder.lin_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same switch and recent-list update as MyAdapter's row click, applied to the
                    // search match at this position.
                    if (!isClick) {
                        isClick = true;
                        GetUser_GroupInfo(data.get(position).getCity_Name(), data.get(position).getID());
                        CitySwitchListBean cslBen = null;
                        switch (int_City_type) {
                            case "1":
                                cslBen = (CitySwitchListBean) new InputUtil().readObjectFromLocal(getApplicationContext(), "citychangyong.out");
                                break;
                            case "2":
                                cslBen = (CitySwitchListBean) new InputUtil().readObjectFromLocal(getApplicationContext(), "haiwaichangyong.out");
                                break;
                            case "3":
                                cslBen = (CitySwitchListBean) new InputUtil().readObjectFromLocal(getApplicationContext(), "xiangzhenchangyong.out");
                                break;
                            case "4":
                                cslBen = (CitySwitchListBean) new InputUtil().readObjectFromLocal(getApplicationContext(), "hangyechangyong.out");
                                break;
                            case "5":
                                cslBen = (CitySwitchListBean) new InputUtil().readObjectFromLocal(getApplicationContext(), "shangxiehui.out");
                                break;
                            case "6":
                                cslBen = (CitySwitchListBean) new InputUtil().readObjectFromLocal(getApplicationContext(), "yuanxiao.out");
                                break;
                        }
                        if (cslBen == null) {
                            cslBen = new CitySwitchListBean();
                            cslBen.setErrorCode("200");
                            List<CitySwitchListBean.DataBean> dataBean = new ArrayList<>();
                            dataBean.add(data.get(position));
                            cslBen.setData(dataBean);
                            switch (int_City_type) {
                                case "1":
                                    new OutputUtil().writeObjectIntoLocal(getApplicationContext(), "citychangyong.out", cslBen);
                                    break;
                                case "2":
                                    new OutputUtil().writeObjectIntoLocal(getApplicationContext(), "haiwaichangyong.out", cslBen);
                                    break;
                                case "3":
                                    new OutputUtil().writeObjectIntoLocal(getApplicationContext(), "xiangzhenchangyong.out", cslBen);
                                    break;
                                case "4":
                                    new OutputUtil().writeObjectIntoLocal(getApplicationContext(), "hangyechangyong.out", cslBen);
                                    break;
                                case "5":
                                    new OutputUtil().writeObjectIntoLocal(getApplicationContext(), "shangxiehui.out", cslBen);
                                    break;
                                case "6":
                                    new OutputUtil().writeObjectIntoLocal(getApplicationContext(), "yuanxiao.out", cslBen);
                                    break;
                            }
                        } else {
                            // If the name is already stored, the handler returns without writing;
                            // otherwise the append keeps at most three entries, dropping the
                            // oldest.
                            for (int i = 0; i < cslBen.getData().size(); i++) {
                                if (cslBen.getData().get(i).getCity_Name().equals(data.get(position).getCity_Name())) {
                                    isInTo = true;
                                    return;
                                }
                            }
                            if (!isInTo) {
                                isInTo = false;
                                cslBen.getData().add(data.get(position));
                                if (cslBen.getData().size() >= 4) {
                                    cslBen.getData().remove(0);
                                }
                            }
                            switch (int_City_type) {
                                case "1":
                                    new OutputUtil().writeObjectIntoLocal(getApplicationContext(), "citychangyong.out", cslBen);
                                    break;
                                case "2":
                                    new OutputUtil().writeObjectIntoLocal(getApplicationContext(), "haiwaichangyong.out", cslBen);
                                    break;
                                case "3":
                                    new OutputUtil().writeObjectIntoLocal(getApplicationContext(), "xiangzhenchangyong.out", cslBen);
                                    break;
                                case "4":
                                    new OutputUtil().writeObjectIntoLocal(getApplicationContext(), "hangyechangyong.out", cslBen);
                                    break;
                                case "5":
                                    new OutputUtil().writeObjectIntoLocal(getApplicationContext(), "shangxiehui.out", cslBen);
                                    break;
                                case "6":
                                    new OutputUtil().writeObjectIntoLocal(getApplicationContext(), "yuanxiao.out", cslBen);
                                    break;
                            }
                        }
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return searchCitySwitchListBean.getData().size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private TextView tv_name;
            private AutoLinearLayout lin_item;

            public ViewHolder(View itemView) {
                super(itemView);
                lin_item = (AutoLinearLayout) itemView.findViewById(R.id.lin_item);
                tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            }
        }
    }

    //RvHotListAdapter
    class RvHotListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(CitySwitchSAFActivity.this).inflate(R.layout.hot_item, parent, false);
            ViewHolder viewHolder = new ViewHolder(inflate);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // Hot rows display FullName but switch with City_Name and ID, so the cityname
            // preference gets the short name.
            viewHolder.tv_locationcity_content.setText(hotData.get(position).getFullName());
            viewHolder.tv_locationcity_content.setTag(hotData.get(position).getID());
            viewHolder.lin_hot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same switch and recent-list update as MyAdapter's row click, applied to
                    // hotData at this position.
                    if (!isClick) {
                        isClick = true;
                        GetUser_GroupInfo(hotData.get(position).getCity_Name(), hotData.get(position).getID());
                        CitySwitchListBean cslBen = null;
                        switch (int_City_type) {
                            case "1":
                                cslBen = (CitySwitchListBean) new InputUtil().readObjectFromLocal(getApplicationContext(), "citychangyong.out");
                                break;
                            case "2":
                                cslBen = (CitySwitchListBean) new InputUtil().readObjectFromLocal(getApplicationContext(), "haiwaichangyong.out");
                                break;
                            case "3":
                                cslBen = (CitySwitchListBean) new InputUtil().readObjectFromLocal(getApplicationContext(), "xiangzhenchangyong.out");
                                break;
                            case "4":
                                cslBen = (CitySwitchListBean) new InputUtil().readObjectFromLocal(getApplicationContext(), "hangyechangyong.out");
                                break;
                            case "5":
                                cslBen = (CitySwitchListBean) new InputUtil().readObjectFromLocal(getApplicationContext(), "shangxiehui.out");
                                break;
                            case "6":
                                cslBen = (CitySwitchListBean) new InputUtil().readObjectFromLocal(getApplicationContext(), "yuanxiao.out");
                                break;
                        }
                        if (cslBen == null) {
                            cslBen = new CitySwitchListBean();
                            cslBen.setErrorCode("200");
                            List<CitySwitchListBean.DataBean> dataBean = new ArrayList<>();
                            dataBean.add(hotData.get(position));
                            cslBen.setData(dataBean);
                            switch (int_City_type) {
                                case "1":
                                    new OutputUtil().writeObjectIntoLocal(getApplicationContext(), "citychangyong.out", cslBen);
                                    break;
                                case "2":
                                    new OutputUtil().writeObjectIntoLocal(getApplicationContext(), "haiwaichangyong.out", cslBen);
                                    break;
                                case "3":
                                    new OutputUtil().writeObjectIntoLocal(getApplicationContext(), "xiangzhenchangyong.out", cslBen);
                                    break;
                                case "4":
                                    new OutputUtil().writeObjectIntoLocal(getApplicationContext(), "hangyechangyong.out", cslBen);
                                    break;
                                case "5":
                                    new OutputUtil().writeObjectIntoLocal(getApplicationContext(), "shangxiehui.out", cslBen);
                                    break;
                                case "6":
                                    new OutputUtil().writeObjectIntoLocal(getApplicationContext(), "yuanxiao.out", cslBen);
                                    break;
                            }
                        } else {
                            // If the name is already stored, the handler returns without writing;
                            // otherwise the append keeps at most three entries, dropping the
                            // oldest.
                            for (int i = 0; i < cslBen.getData().size(); i++) {
                                if (cslBen.getData().get(i).getCity_Name().equals(hotData.get(position).getCity_Name())) {
                                    isInTo = true;
                                    return;
                                }
                            }
                            if (!isInTo) {
                                isInTo = false;
                                cslBen.getData().add(hotData.get(position));
                                if (cslBen.getData().size() >= 4) {
                                    cslBen.getData().remove(0);
                                }
                            }
                            switch (int_City_type) {
                                case "1":
                                    new OutputUtil().writeObjectIntoLocal(getApplicationContext(), "citychangyong.out", cslBen);
                                    break;
                                case "2":
                                    new OutputUtil().writeObjectIntoLocal(getApplicationContext(), "haiwaichangyong.out", cslBen);
                                    break;
                                case "3":
                                    new OutputUtil().writeObjectIntoLocal(getApplicationContext(), "xiangzhenchangyong.out", cslBen);
                                    break;
                                case "4":
                                    new OutputUtil().writeObjectIntoLocal(getApplicationContext(), "hangyechangyong.out", cslBen);
                                    break;
                                case "5":
                                    new OutputUtil().writeObjectIntoLocal(getApplicationContext(), "shangxiehui.out", cslBen);
                                    break;
                                case "6":
                                    new OutputUtil().writeObjectIntoLocal(getApplicationContext(), "yuanxiao.out", cslBen);
                                    break;
                            }
                        }
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // Reads hotData at bind time, so the count follows the list from the latest parse.
            return hotData.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private TextView tv_locationcity_content;
            private AutoLinearLayout lin_hot;

            public ViewHolder(View itemView) {
                super(itemView);
                AutoUtils.auto(itemView);
                tv_locationcity_content = (TextView) itemView.findViewById(R.id.tv_locationcity_content);
                lin_hot = (AutoLinearLayout) itemView.findViewById(R.id.lin_hot);
            }
        }
    }

    /**
     * Grid of recent entries built by getBenDiData. A tap switches directly through
     * GetUser_GroupInfo without the isClick guard and without changing the recent file.
     */
    class RvCommAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * This field shadows the activity's citySwitchListBean; inside this adapter it holds only
         * the recent entries passed in.
         */
        CitySwitchListBean citySwitchListBean;

        public RvCommAdapter(CitySwitchListBean cslBen) {
            this.citySwitchListBean = cslBen;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(CitySwitchSAFActivity.this).inflate(R.layout.hot_item, parent, false);
            ViewHolder viewHolder = new ViewHolder(inflate);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            final List<CitySwitchListBean.DataBean> data = citySwitchListBean.getData();
            viewHolder.tv_locationcity_content.setText(data.get(position).getFullName());
            viewHolder.tv_locationcity_content.setTag(data.get(position).getID());
            viewHolder.lin_hot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //常用城市点击事件
                    GetUser_GroupInfo(data.get(position).getCity_Name(), data.get(position).getID());
                }
            });

        }

        @Override
        public int getItemCount() {
            // The count comes from the recent list read at construction; getBenDiData creates this
            // adapter only when that list is non-empty.
            return citySwitchListBean.getData().size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private TextView tv_locationcity_content;
            private AutoLinearLayout lin_hot;

            public ViewHolder(View itemView) {
                super(itemView);
                AutoUtils.auto(itemView);
                tv_locationcity_content = (TextView) itemView.findViewById(R.id.tv_locationcity_content);
                lin_hot = (AutoLinearLayout) itemView.findViewById(R.id.lin_hot);
            }
        }
    }

}
