/*
 * Lets the user pick a group from one of several server-defined categories and then switches the
 * app to that group's account. Startup parses the cached category reply, which fills the tab
 * strip, requests the first tab's entry list and shows any cached list at once. A list reply fills
 * an alphabetical RecyclerView whose header holds recent and hot picks, while the letter bar,
 * search box and tabs drive jumping, filtering and reloading. Tapping an entry calls
 * GetUser_GroupInfo, which stores the group's account and API base, may fetch the member ID, and
 * restarts the main screen. int_City_type selects the category used by list caching, coordinate
 * lookups and the recent-picks file.
 */
package com.lanteria.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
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
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends BaseActivity, whose location callback getMapLocationSuccess and location client
 * mlocationClient are used here. Every network call goes through NetModelImpl.postNetValue, and
 * its NetConnectionBack callbacks update fields and views directly.
 */
public class CitySwitchingActivity extends BaseActivity {

    private QuickIndex slidebar;
    private RecyclerView rv;
    /**
     * Horizontal strip of category tabs, filled by progressTopJson with an RvTitleAdapter.
     */
    private RecyclerView rv_tiele;

    /**
     * Large letter overlay shown while the letter bar is being touched, hidden two seconds after
     * release.
     */
    private TextView tv_word;
    private ImageView ivBack;
    /**
     * Floating section letter over the list, kept in step with the first visible row by
     * onScrolled.
     */
    private TextView tv_header_word;
    private EditText etSearch;
    private TextView tv_cancle;
    private AutoRelativeLayout lin_top;
    private RecyclerView rv_search;
    private ImageView iv_loading;
    /**
     * City name from the last location fix; setHeader and getLocation show it when the group
     * lookup answers "404".
     */
    private String city;
    /**
     * Parsed reply of the coordinate lookup, written by Getuser_GroupBy_xy and getLocation and
     * read by setHeader; null until a reply parses.
     */
    private CityBean cityBean;
    /**
     * The list reply currently shown. The search filter, the letter bar, the floating letter and
     * MyAdapter's section grouping all index into its data.
     */
    private CitySwitchListBean citySwitchListBean;
    private CitySwitchTopBean citySwitchTopBean;
    private MyAdapter myAdapter;

    /**
     * Entries of the current list whose Bit_Hot is "1". Rebuilt on every list parse and read
     * directly by RvHotListAdapter.
     */
    private List<CitySwitchListBean.DataBean> hotData;

    /**
     * Coordinates of the last fix kept as text because they are only sent as request parameters;
     * null before any fix arrives.
     */
    private String mLatitude;
    private String mLongitude;

    /**
     * Set when moveToPosition had to bring a target below the viewport into view; the next
     * onScrolled call clears it and pulls the target row to the top.
     */
    private boolean move;
    /**
     * Adapter position chosen by the letter bar, one past the data index because the header row
     * occupies position 0.
     */
    private int mIndex;
    /**
     * Assigned only in moveToPosition. onScrolled reads it only while move is true, and move is
     * only set by moveToPosition, so it is never null there.
     */
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * First visible adapter position last seen by onScrolled; reset to 0 when a tab is tapped.
     */
    private int firstItemPosition;
    /**
     * Set when a tapped entry's name is already in the recent-picks list; the append step runs
     * only while it is false.
     */
    private boolean isInTo;
    /**
     * Tap guard: set when an entry is tapped so only one GetUser_GroupInfo request starts, and
     * cleared when that request fails, answers with a code other than "200", or returns unparsable
     * JSON.
     */
    private boolean isClick;
    private String district = "";
    /**
     * Selected category ID. It picks the recent-picks file, the list cache key and the type sent
     * with coordinate lookups. Starts at "1" and changes when a tab is tapped.
     */
    private String int_City_type = "1";
    /**
     * Also set from the tapped tab; GetUser_GroupInfo stores isshowcityswitchcity as "1" only when
     * this is "1".
     */
    private String cityType = "1";
    /**
     * ID of the most recent list request. Replies for any other ID are dropped, so a slow reply
     * for an earlier tab cannot overwrite the list of a newer one.
     */
    private String requestedCityListType;
    /**
     * Order matters here. Views are bound before anything touches them. The cached category reply
     * is parsed next, so tabs and any cached list appear without waiting for the network. initData
     * then fetches fresh categories, and that reply runs through progressTopJson again.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_city_switching);

        initView();
        appStart();
        // The empty default means nothing has been cached yet, and the early parse is skipped.
        String cityswitchTopJson = SPUtils.getPrefString(getApplicationContext(), "cityswitchtop", "");
        if (!cityswitchTopJson.equals("")) {
            progressTopJson(cityswitchTopJson);
        }
        initData();
        initListener();

    }

    RvCommAdapter rvCommAdapter;
    /**
     * Reads the recent-picks list stored for the current int_City_type and shows it as a
     * three-column grid in the header. An ID outside "1" to "6" or a missing file leaves
     * readObjectFromLocal null. In that case, or when the stored list is empty, the section title
     * is hidden instead.
     */
    private void getBenDiData(RecyclerView rv_benDi,TextView tvCommenCity) {
        CitySwitchListBean readObjectFromLocal = null;
        // Each category keeps its own recent file. The same ID-to-file mapping is repeated in the
        // three tap handlers that write these files, so all four switches must stay in step.
        switch (int_City_type) {
            case "1":
                readObjectFromLocal = (CitySwitchListBean) new InputUtil().readObjectFromLocal(getApplicationContext(), "citychangyong.out");
                break;
            case "2":
                readObjectFromLocal = (CitySwitchListBean) new InputUtil().readObjectFromLocal(getApplicationContext(), "haiwaichangyong.out");
                break;
            case "3":
                readObjectFromLocal = (CitySwitchListBean) new InputUtil().readObjectFromLocal(getApplicationContext(), "xiangzhenchangyong.out");
                break;
            case "4":
                readObjectFromLocal = (CitySwitchListBean) new InputUtil().readObjectFromLocal(getApplicationContext(), "hangyechangyong.out");
                break;
            case "5":
                readObjectFromLocal = (CitySwitchListBean) new InputUtil().readObjectFromLocal(getApplicationContext(), "shangxiehui.out");
                break;
            case "6":
                readObjectFromLocal = (CitySwitchListBean) new InputUtil().readObjectFromLocal(getApplicationContext(), "yuanxiao.out");
                break;
        }
        if (readObjectFromLocal!=null&&readObjectFromLocal.getData().size()>0){
            rv_benDi.setAdapter(rvCommAdapter = new RvCommAdapter(readObjectFromLocal));
            rv_benDi.setLayoutManager(new GridLayoutManager(this,3));
        }else {
            tvCommenCity.setVisibility(View.GONE);
        }

    }

    /**
     * Wires the back, search, cancel, letter-bar and scroll listeners. Each reads
     * citySwitchListBean, so until a list has parsed, search shows nothing and letter jumps do
     * nothing.
     */
    private void initListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

            // Rebuilds the match list on every edit and installs a new RvSearchAdapter. An empty
            // query or no loaded list hides both the results and the cancel button.
            @Override
            public void afterTextChanged(Editable s) {
                CitySwitchListBean citySwitchListBean1 = new CitySwitchListBean();
                List<CitySwitchListBean.DataBean> data1 = new ArrayList<>();
                String trim = etSearch.getText().toString();

                // The data null check keeps the loop from running when a reply parsed without a
                // data array.
                if (!trim.equals("") && citySwitchListBean != null && citySwitchListBean.getData() != null) {
                    tv_cancle.setVisibility(View.VISIBLE);
                    PinYinUtils.getPinYin(trim.substring(0, 1));
                    for (int i = 0; i < citySwitchListBean.getData().size(); i++) {
                        // An entry matches when its name equals the query, when its first
                        // character equals a one-character query, or when the name contains the
                        // query anywhere. For the query "ab", the names "ab" and "xaby" match and
                        // "ba" does not.
                        if (trim.equals(citySwitchListBean.getData().get(i).getCity_Name()) ||
                                trim.equals(citySwitchListBean.getData().get(i).getCity_Name().substring(0, 1)) ||
                                citySwitchListBean.getData().get(i).getCity_Name().contains(trim)
                        ) {
                            data1.add(citySwitchListBean.getData().get(i));
                        }
                    }

                    citySwitchListBean1.setData(data1);

                    // With no matches the result list is hidden rather than shown empty.
                    if (citySwitchListBean1.getData().size() > 0) {
                        rv_search.setVisibility(View.VISIBLE);
                        // A new adapter and layout manager are set on every keystroke, so the
                        // results scroll back to the top each time.
                        rv_search.setAdapter(new RvSearchAdapter(citySwitchListBean1));
                        rv_search.setLayoutManager(new LinearLayoutManager(CitySwitchingActivity.this));
                    } else {
                        rv_search.setVisibility(View.GONE);
                    }

                } else {
                    rv_search.setVisibility(View.GONE);
                    tv_cancle.setVisibility(View.GONE);
                }
            }
        });

        // Cancel only hides the results; the typed text stays in the box, and the next edit
        // filters again.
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
                // Drops the delayed hide posted by onUp, so the overlay does not vanish in the
                // middle of a new drag.
                handler.removeCallbacksAndMessages(null);
                tv_word.setVisibility(View.VISIBLE);
                tv_word.setText(word);
                tv_header_word.setText(word);
                // Jumps to the first entry whose first-letter field, upper-cased, equals the
                // touched letter. A letter with no entries leaves the list where it is.
                if (citySwitchListBean != null) {
                    for (int i = 0; i < citySwitchListBean.getData().size(); i++) {
                        if (citySwitchListBean.getData().get(i).getCity_Name_fristStr().toUpperCase().equals(word)) {
                            // Data index i sits at adapter position i + 1 because setHeader puts
                            // the header view at position 0. For example, the first "C" entry at
                            // data index 7 is scrolled to position 8.
                            mIndex = i + 1;
                            moveToPosition(mIndex);

                            return;
                        }
                    }
                }
            }
            @Override
            public void onUp() {
                // Hides the overlay 2000 ms after the finger lifts, unless a new index change
                // cancels it first through removeCallbacksAndMessages.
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
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            // Keeps the floating letter in step with the first visible row, and finishes a pending
            // moveToPosition jump.
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                Log.e("TAGresponse", "dy" + dy);

                RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                if (manager instanceof LinearLayoutManager) {
                    final LinearLayoutManager linearManager = (LinearLayoutManager) manager;
                    linearManager.findLastVisibleItemPosition();
                    firstItemPosition = linearManager.findFirstVisibleItemPosition();

                    // Position 0 is the header, so the floating letter shows only once the header
                    // has scrolled off. The data index is then the position minus one: first
                    // visible position 5 shows the letter of data item 4.
                    if (firstItemPosition >= 1) {
                        tv_header_word.setVisibility(View.VISIBLE);
                        if (citySwitchListBean != null && citySwitchListBean.getData().size() > 0) {
                            tv_header_word.setText(citySwitchListBean.getData().get(firstItemPosition - 1).getCity_Name_fristStr());
                        }
                    } else {
                        // Resetting to "A" while hidden matches the reset done in the tab click
                        // handler.
                        tv_header_word.setText("A");
                        tv_header_word.setVisibility(View.GONE);
                    }
                }
                // Second half of a jump to a target below the viewport. Once scrollToPosition has
                // brought the target into view, n is its child index among the laid-out rows, and
                // scrolling by that child's top moves it to the top. Example: target 30 with first
                // visible 24 gives n = 6; if child 6 has top 480, the list scrolls by 480.
                // Clearing move first stops the scrollBy below from repeating the correction.
                if (move) {
                    move = false;
                    int n = mIndex - mLinearLayoutManager.findFirstVisibleItemPosition();
                    // The range check skips the correction when the target is not among the
                    // laid-out children.
                    if (0 <= n && n < rv.getChildCount()) {
                        int top = rv.getChildAt(n).getTop();
                        rv.scrollBy(0, top);

                    }
                }
            }
        });

    }

    /**
     * Scrolls so that adapter position index ends up at the top, choosing one of three ways by
     * where the target lies. Example with rows 10 to 18 visible: index 6 uses scrollToPosition,
     * which puts it at the top. Index 14 is child 4, and the list scrolls up by that child's top.
     * Index 40 is first brought into view by scrollToPosition, which leaves it at the bottom, then
     * onScrolled aligns it through the move flag.
     */
    private void moveToPosition(int index) {
        RecyclerView.LayoutManager layoutManager = rv.getLayoutManager();

        if (layoutManager instanceof LinearLayoutManager) {
            mLinearLayoutManager = (LinearLayoutManager) layoutManager;
        }
        //获取第一个可见view的位置
        int firstItemPosition = mLinearLayoutManager.findFirstVisibleItemPosition();
        //获取最后一个可见view的位置
        int lastItemPosition = mLinearLayoutManager.findLastVisibleItemPosition();

        if (index <= firstItemPosition) {
            rv.scrollToPosition(index);
        } else if (index <= lastItemPosition) {
            // index - firstItemPosition turns an adapter position into a child index, because
            // children are laid out in order starting from the first visible position.
            int top = rv.getChildAt(index - firstItemPosition).getTop();
            rv.scrollBy(0, top);
        } else {
            //目标项在可见区域之后：先滚动使其可见，再在onScrolled里把它滚到顶部
            rv.scrollToPosition(index);
            move = true;
        }
    }

    /**
     * Fetches the category tabs with the spinner showing. A successful reply is cached under
     * cityswitchtop for the next launch and then parsed, which in turn requests the first tab's
     * list.
     */
    private void initData() {
        showImageView();

        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> cityTopParames = new HashMap<>();
        cityTopParames.put("OP", "Getuser_Group_Type");
        // lang is "zh" only when the device locale's country is CN, otherwise "en". Every request
        // in this class builds it the same way.
        boolean chinese = getResources().getConfiguration().locale.getCountry().equals("CN");
        cityTopParames.put("lang", "" + (chinese ? "zh" : "en"));
        netModel.postNetValue(Constants.CHECK_VERSION, cityTopParames, new NetConnectionBack() {
            @Override
            public void onSuccess(String value) {
                Log.e("TAGresponse", "http://backend.example/ajax/CommonHandler.ashx");
                Log.e("TAGresponse", value);

                hintImageView();
                // The raw reply is cached before parsing, so it is stored even if parsing then
                // fails.
                SPUtils.setPrefString(getApplicationContext(), "cityswitchtop", value);
                progressTopJson(value);
            }
            @Override
            public void onError(String value) {
                Log.e("TAGresponse", value);
                hintImageView();

            }
        }, this);


    }

    /**
     * Requests the entry list for category ID and records ID as the newest request, so only the
     * reply to the last call is shown.
     */
    private void getNetData(String ID) {
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> cityTopParames = new HashMap<>();
        requestedCityListType = ID;
        cityTopParames.put("OP", "Getuser_GroupList_Cache");
        cityTopParames.put("int_type", ID);
        cityTopParames.put("isCache", "0");
        boolean chinese = getResources().getConfiguration().locale.getCountry().equals("CN");
        cityTopParames.put("lang", "" + (chinese ? "zh" : "en"));
        netModel.postNetValue(Constants.CHECK_VERSION, cityTopParames, new NetConnectionBack() {
            @Override
            public void onSuccess(String value) {
                // A reply to an older request is ignored completely, spinner included; the newer
                // request's callback hides the spinner instead.
                if (!ID.equals(requestedCityListType)) {
                    return;
                }
                Log.e("TAGresponse", value);
                hintImageView();
                // Only categories "1" and "2" are cached. The key follows int_City_type when the
                // reply arrives, which equals ID when the request came from a tab tap.
                switch (int_City_type) {
                    case "1":
                        SPUtils.setPrefString(getApplicationContext(), "citylist1", value);
                        break;
                    case "2":
                        SPUtils.setPrefString(getApplicationContext(), "citylist2", value);
                        break;
                }
                progressCitySwitchJson(value);
            }
            @Override
            public void onError(String value) {
                hintImageView();

            }
        }, this);


    }

    /**
     * Parses a list reply. When errorCode is "200" and at least one entry is present, it rebuilds
     * the main list, the hot subset and the header. hotData is reset first, so a reply that fails
     * any check leaves it empty while the list view keeps its previous adapter. citySwitchListBean
     * is replaced whenever the JSON parses, even if the checks then fail, so search and the letter
     * bar follow that reply.
     */
    private void progressCitySwitchJson(String value) {
        hotData = new ArrayList<>();
        try {
            Gson gson = new Gson();
            CitySwitchListBean citySwitchListBean1 = gson.fromJson(value, CitySwitchListBean.class);
            this.citySwitchListBean = citySwitchListBean1;
            if (citySwitchListBean != null) {
                if (citySwitchListBean.getErrorCode().equals("200")) {
                    if (citySwitchListBean.getData().size() > 0) {
                        rv.setVisibility(View.VISIBLE);
                        List<CitySwitchListBean.DataBean> data = citySwitchListBean.getData();

                        for (int i = 0; i < data.size(); i++) {
                            // Bit_Hot must be exactly "1"; hot entries keep the server's order.
                            if (data.get(i).getBit_Hot().equals("1")) {
                                hotData.add(data.get(i));
                            }
                        }
                        // A new adapter is created for each reply. setHeader has to run after it
                        // exists, because it attaches the header to myAdapter and reads the
                        // hotData filled above.
                        rv.setLayoutManager(new LinearLayoutManager(this));
                        myAdapter = new MyAdapter();
                        rv.setAdapter(myAdapter);
                        myAdapter.addDatas(data);

                        setHeader(rv);

                    }
                }

            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * Inflates the header row with its location, recent-picks and hot-picks sections and attaches
     * it to myAdapter. Location text follows cityBean: a "200" reply with data shows the first
     * match's short and full names. A "404" shows the city from the last fix. Anything else,
     * including no reply yet, shows a fixed prompt.
     */
    private void setHeader(RecyclerView view) {
        //加载头
        View headerView = LayoutInflater.from(this).inflate(R.layout.viewholder1, view, false);
        TextView tvLocationcity=headerView.findViewById(R.id.tv_locationcity);
        AutoRelativeLayout linLocationcity=headerView.findViewById(R.id.rl_locationcity);

        TextView tvLocationcityContent=headerView.findViewById(R.id.tv_locationcity_content);
        TextView tvItemFullname=headerView.findViewById(R.id.tv_item_fullname);

        TextView tvCommenCity=headerView.findViewById(R.id.tv_commencity);
        RecyclerView rvBenDi=headerView.findViewById(R.id.rv_commen_city);
        TextView tvHotCity=headerView.findViewById(R.id.tv_hotcity);
        RecyclerView rvHot=headerView.findViewById(R.id.rv_hot_city);
        if (cityBean != null && cityBean.getErrorCode().equals("200")) {
            if (cityBean.getData().size()>0){
                tvLocationcityContent.setText(cityBean.getData().get(0).getCity_name());
                tvItemFullname.setText(cityBean.getData().get(0).getFullname());
                tvItemFullname.setVisibility(View.VISIBLE);
            }else {
                tvItemFullname.setVisibility(View.GONE);
                tvLocationcityContent.setText("点击重新获取");
            }

        } else if (cityBean != null && cityBean.getErrorCode().equals("404")) {
            tvItemFullname.setVisibility(View.GONE);
            tvLocationcityContent.setText(city);
        } else {
            tvItemFullname.setVisibility(View.GONE);
            tvLocationcityContent.setText("点击重新获取");
        }

        switch (cityType){
            case "1":

                break;
        }
        // The location label, row and full name are then hidden, whichever branch above ran.
        tvLocationcity.setVisibility(View.GONE);
        linLocationcity.setVisibility(View.GONE);
        tvItemFullname.setVisibility(View.GONE);
        // Tapping the location row repeats the coordinate lookup and writes the result into this
        // header's own views.
        linLocationcity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getLocation(tvLocationcityContent,tvItemFullname);
            }
        });

        // The recent grid is reread from file each time a list parses, so picks recorded earlier
        // appear whenever the header is rebuilt.
        getBenDiData(rvBenDi,tvCommenCity);

        if (hotData.size() > 0) {
            // Category "1" gets its own hot-section title; every other category uses the generic
            // one.
            if (int_City_type.equals("1")) {
                tvHotCity.setText(R.string.locationcityhot);

            } else {
                tvHotCity.setText(R.string.hot);
            }
            rvHot.setAdapter(new RvHotListAdapter());
            rvHot.setLayoutManager(new GridLayoutManager(this, 3));
        } else {
            tvHotCity.setVisibility(View.GONE);
        }

        tvItemFullname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GetUser_GroupInfo(cityBean.getData().get(0).getCity_name(), cityBean.getData().get(0).getId());
            }
        });

        //添加头
        myAdapter.setHeaderView(headerView);
    }

    /**
     * Sends the last coordinates and the current category to the coordinate lookup, then updates
     * the given header views with the same three-way rule as setHeader. String concatenation sends
     * the text "null" when no fix has arrived. onError does nothing, so the views keep their old
     * text.
     */
    private void getLocation(TextView tvLocationcityContent,TextView tvItemFullname) {
        NetModelImpl netModel = new NetModelImpl();
        Map map = new HashMap();
        map.put("OP", "Getuser_GroupBy_xy");
        map.put("x", "" + mLongitude);
        map.put("y", "" + mLatitude);
        map.put("int_City_type", int_City_type);
        boolean chinese = getResources().getConfiguration().locale.getCountry().equals("CN");
        map.put("lang", "" + (chinese ? "zh" : "en"));

        netModel.postNetValue(Constants.CHECK_VERSION, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String value) {
                try {
                    Gson gson = new Gson();
                    cityBean = gson.fromJson(value, CityBean.class);

                    // The isEmpty check sends a "200" reply that has no matches to the prompt
                    // branch.
                    if (cityBean != null && cityBean.getErrorCode().equals("200") && !cityBean.getData().isEmpty()) {
                        tvLocationcityContent.setText(cityBean.getData().get(0).getCity_name());
                        tvItemFullname.setText(cityBean.getData().get(0).getFullname());
                        tvItemFullname.setVisibility(View.VISIBLE);

                    } else if (cityBean != null && cityBean.getErrorCode().equals("404")) {
                        tvItemFullname.setVisibility(View.GONE);
                        tvLocationcityContent.setText(city);
                    } else {
                        tvItemFullname.setVisibility(View.GONE);
                        tvLocationcityContent.setText("点击重新获取");
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String value) {

            }
        }, this);
    }

    /**
     * Parses the category reply. On "200" with at least one category, it requests the first
     * category's list, marks that tab checked, fills the tab strip, and shows any cached list for
     * int_City_type straight away. When the network list arrives, it replaces the cached one
     * through progressCitySwitchJson.
     */
    private void progressTopJson(String value) {
        try {
            Gson gson = new Gson();
            CitySwitchTopBean citySwitchTopBean1 = gson.fromJson(value, CitySwitchTopBean.class);
            this.citySwitchTopBean = citySwitchTopBean1;
            if (citySwitchTopBean != null) {
                if (citySwitchTopBean.getErrorCode().equals("200")) {
                    if (citySwitchTopBean.getData().size() > 0) {
                        List<CitySwitchTopBean.DataBean> data = citySwitchTopBean.getData();
                        // The request starts before the cached list is shown. Because the reply
                        // comes back through a callback, the cached list normally appears first
                        // and the fresh one then replaces it.
                        getNetData(data.get(0).getID());
                        data.get(0).setCheck(true);

                        RvTitleAdapter rvTitleAdapter = new RvTitleAdapter(data);
                        rv_tiele.setAdapter(rvTitleAdapter);
                        rv_tiele.setLayoutManager(new LinearLayoutManager(CitySwitchingActivity.this, LinearLayoutManager.HORIZONTAL, false));

                        // Only categories "1" and "2" have cached lists, matching the keys
                        // getNetData writes.
                        String json = "";
                        switch (int_City_type) {
                            case "1":
                                json = SPUtils.getPrefString(getApplicationContext(), "citylist1", "");
                                break;
                            case "2":
                                json = SPUtils.getPrefString(getApplicationContext(), "citylist2", "");
                                break;
                        }

                        if (!json.equals("")) {
                            progressCitySwitchJson(json);

                        }


                    }
                }

            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * Tab strip for the categories. A checked tab is drawn with the checked background and white
     * text, the rest with the plain background and a coloured text.
     */
    class RvTitleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<CitySwitchTopBean.DataBean> data;

        public RvTitleAdapter(List<CitySwitchTopBean.DataBean> data) {
            this.data = data;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(CitySwitchingActivity.this).inflate(R.layout.title_city_swc_item, viewGroup, false);
            return new ViewHolder(view);

        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
            ViewHolder holder = (ViewHolder) viewHolder;
            holder.tvCityTitle.setText(data.get(i).getName());
            holder.tvCityTitle.setTag(data.get(i).getID());
            if (data.get(i).isCheck()) {
                holder.tvCityTitle.setBackgroundResource(R.drawable.cityswitchtbbgwhitcenterchecked);
                holder.tvCityTitle.setTextColor(Color.parseColor("#ffffff"));

            } else {
                holder.tvCityTitle.setBackgroundResource(R.drawable.cityswitchtbbgwhitcenter);
                holder.tvCityTitle.setTextColor(Color.parseColor("#FF6347"));

            }

            // A tab tap shows the spinner and stores the tab ID as both int_City_type and
            // cityType. It resets the floating letter, hides the old list until the new one
            // arrives, and requests that list. The loop then leaves only the tapped tab checked
            // before the strip is redrawn.
            holder.tvCityTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showImageView();
                    int_City_type = data.get(i).getID();
                    firstItemPosition = 0;
                    tv_header_word.setText("A");
                    tv_header_word.setVisibility(View.GONE);
                    appStart();
                    rv.setVisibility(View.GONE);
                    cityType=data.get(i).getID();
                    getNetData(data.get(i).getID());
                    for (int j = 0; j < data.size(); j++) {
                        if (i == j) {
                            data.get(j).setCheck(true);

                        } else {
                            data.get(j).setCheck(false);
                        }
                    }

                    notifyDataSetChanged();
                }

            });

        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private TextView tvCityTitle;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);

                AutoUtils.auto(itemView);

                tvCityTitle = itemView.findViewById(R.id.tv_city_title);

            }

        }
    }

    /**
     * Binds the views by ID; it must run before any other onCreate step touches them.
     */
    private void initView() {
        iv_loading = findViewById(R.id.iv_loading);

        tv_cancle = findViewById(R.id.tv_cancle);
        rv = findViewById(R.id.rv);
        rv_tiele = findViewById(R.id.rv_tiele);
        tv_word = findViewById(R.id.tv_word);
        ivBack = findViewById(R.id.iv_back);
        tv_header_word = findViewById(R.id.tv_header_word);
        etSearch = findViewById(R.id.et_search);
        slidebar = findViewById(R.id.slidebar);
        lin_top = findViewById(R.id.lin_top);
        rv_search = findViewById(R.id.rv_search);

        // The search box hides its cursor until it is first tapped.
        etSearch.setCursorVisible(false);
        etSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etSearch.setCursorVisible(true);

            }
        });


    }

    /**
     * Keeps the fix as text for later request parameters, then looks up the group for those
     * coordinates. The result lands in cityBean and appears only when setHeader next runs or when
     * the location row is tapped.
     */
    @Override
    public void getMapLocationSuccess(AMapLocation aMapLocation) {
        super.getMapLocationSuccess(aMapLocation);
        mLatitude = "" + aMapLocation.getLatitude();
        mLongitude = "" + aMapLocation.getLongitude();
        district = aMapLocation.getDistrict();
        city = aMapLocation.getCity();

        Getuser_GroupBy_xy();
    }

    /**
     * Stops the location client and drops the reference, so no further fixes are requested after
     * the screen is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient = null;
        }
    }

    /**
     * Hot-picks grid. It reads the activity's hotData field on every call, so its count and items
     * follow the latest parse.
     */
    class RvHotListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(CitySwitchingActivity.this).inflate(R.layout.hot_item, viewGroup, false);
            return new ViewHolder(view);

        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
            ViewHolder holder = (ViewHolder) viewHolder;
            // Each cell shows the full name, while a tap passes the short city name to
            // GetUser_GroupInfo.
            holder.tvLocationcityContent.setText(hotData.get(i).getFullName());
            holder.tvLocationcityContent.setTag(hotData.get(i).getID());
            holder.lin_hot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Switches to the tapped entry, then records it in the current category's
                    // recent-picks file.
                    if (!isClick) {
                        isClick = true;
                        GetUser_GroupInfo(hotData.get(i).getCity_Name(), hotData.get(i).getID());


                        CitySwitchListBean readObjectFromLocal = null;
                        switch (int_City_type) {
                            case "1":
                                readObjectFromLocal = (CitySwitchListBean) new InputUtil().readObjectFromLocal(getApplicationContext(), "citychangyong.out");
                                break;
                            case "2":
                                readObjectFromLocal = (CitySwitchListBean) new InputUtil().readObjectFromLocal(getApplicationContext(), "haiwaichangyong.out");
                                break;
                            case "3":
                                readObjectFromLocal = (CitySwitchListBean) new InputUtil().readObjectFromLocal(getApplicationContext(), "xiangzhenchangyong.out");
                                break;
                            case "4":
                                readObjectFromLocal = (CitySwitchListBean) new InputUtil().readObjectFromLocal(getApplicationContext(), "hangyechangyong.out");
                                break;
                            case "5":
                                readObjectFromLocal = (CitySwitchListBean) new InputUtil().readObjectFromLocal(getApplicationContext(), "shangxiehui.out");
                                break;
                            case "6":
                                readObjectFromLocal = (CitySwitchListBean) new InputUtil().readObjectFromLocal(getApplicationContext(), "yuanxiao.out");
                                break;
                        }
                        // With no recent file yet, a new one is started that holds just this
                        // entry, with errorCode "200".
                        if (readObjectFromLocal == null) {
                            CitySwitchListBean citySwitchListBean1 = new CitySwitchListBean();
                            citySwitchListBean1.setErrorCode("200");
                            List<CitySwitchListBean.DataBean> data = new ArrayList<>();
                            data.add(hotData.get(i));
                            citySwitchListBean1.setData(data);
                            switch (int_City_type) {
                                case "1":
                                    new OutputUtil().writeObjectIntoLocal(getApplicationContext(), "citychangyong.out", citySwitchListBean1);
                                    break;
                                case "2":
                                    new OutputUtil().writeObjectIntoLocal(getApplicationContext(), "haiwaichangyong.out", citySwitchListBean1);
                                    break;
                                case "3":
                                    new OutputUtil().writeObjectIntoLocal(getApplicationContext(), "xiangzhenchangyong.out", citySwitchListBean1);
                                    break;
                                case "4":
                                    new OutputUtil().writeObjectIntoLocal(getApplicationContext(), "hangyechangyong.out", citySwitchListBean1);
                                    break;
                                case "5":
                                    new OutputUtil().writeObjectIntoLocal(getApplicationContext(), "shangxiehui.out", citySwitchListBean1);
                                    break;
                                case "6":
                                    new OutputUtil().writeObjectIntoLocal(getApplicationContext(), "yuanxiao.out", citySwitchListBean1);
                                    break;
                            }

                        } else {
                            // Entries are compared by name, not by ID. A name already present
                            // returns here and leaves the file as it was.
                            for (int j = 0; j < readObjectFromLocal.getData().size(); j++) {
                                if (readObjectFromLocal.getData().get(j).getCity_Name().equals(hotData.get(i).getCity_Name())) {
                                    isInTo = true;
                                    return;
                                }
                            }
                            if (!isInTo) {
                                isInTo = false;

                                // Appending and then trimming caps the list at three. With three
                                // stored, the append makes four and the oldest, at index 0, is
                                // dropped. With two stored, the append makes three and nothing is
                                // removed.
                                readObjectFromLocal.getData().add(hotData.get(i));

                                if (readObjectFromLocal.getData().size() >= 4) {
                                    readObjectFromLocal.getData().remove(0);
                                }

                            }
                            switch (int_City_type) {
                                case "1":
                                    new OutputUtil().writeObjectIntoLocal(getApplicationContext(), "citychangyong.out", readObjectFromLocal);
                                    break;
                                case "2":
                                    new OutputUtil().writeObjectIntoLocal(getApplicationContext(), "haiwaichangyong.out", readObjectFromLocal);
                                    break;
                                case "3":
                                    new OutputUtil().writeObjectIntoLocal(getApplicationContext(), "xiangzhenchangyong.out", readObjectFromLocal);
                                    break;
                                case "4":
                                    new OutputUtil().writeObjectIntoLocal(getApplicationContext(), "hangyechangyong.out", readObjectFromLocal);
                                    break;
                                case "5":
                                    new OutputUtil().writeObjectIntoLocal(getApplicationContext(), "shangxiehui.out", readObjectFromLocal);
                                    break;
                                case "6":
                                    new OutputUtil().writeObjectIntoLocal(getApplicationContext(), "yuanxiao.out", readObjectFromLocal);
                                    break;
                            }
                        }


                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            return hotData.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private TextView tvLocationcityContent;
            private AutoLinearLayout lin_hot;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);

                AutoUtils.auto(itemView);

                tvLocationcityContent = itemView.findViewById(R.id.tv_locationcity_content);
                lin_hot = itemView.findViewById(R.id.lin_hot);

            }

        }
    }

    /**
     * Used only to post and cancel the delayed hide of the letter overlay; it does no work of its
     * own in handleMessage.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

        }
    };

    /**
     * Shows the loading image and spins it with the tip animation. The linear interpolator keeps
     * the rotation speed constant instead of easing in and out.
     */
    public void showImageView() {
        iv_loading.setVisibility(View.VISIBLE);
        Animation rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.tip);
        LinearInterpolator lir = new LinearInterpolator();
        rotateAnimation.setInterpolator(lir);
        iv_loading.startAnimation(rotateAnimation);
    }

    /**
     * Clears the animation before hiding the view. It is called from the request callbacks that
     * follow a showImageView call.
     */
    public void hintImageView() {
        iv_loading.clearAnimation();
        iv_loading.setVisibility(View.GONE);
    }

    /**
     * Search results, one per row, built on the filtered list it receives. A tap follows the same
     * switch-and-record steps as the hot grid.
     */
    class RvSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        CitySwitchListBean searchCitySwitchListBean;

        public RvSearchAdapter(CitySwitchListBean searchCitySwitchListBean) {
            this.searchCitySwitchListBean = searchCitySwitchListBean;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(CitySwitchingActivity.this).inflate(R.layout.item_rv_search, viewGroup, false);
            return new ViewHolder(view);

        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
            ViewHolder holder = (ViewHolder) viewHolder;
            List<CitySwitchListBean.DataBean> data = searchCitySwitchListBean.getData();
            holder.tvName.setText(searchCitySwitchListBean.getData().get(i).getCity_Name());
            holder.tvName.setTag(searchCitySwitchListBean.getData().get(i).getID());
            holder.linItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isClick) {
                        isClick = true;
                        GetUser_GroupInfo(data.get(i).getCity_Name(), data.get(i).getID());

                        CitySwitchListBean readObjectFromLocal = null;
                        switch (int_City_type) {
                            case "1":
                                readObjectFromLocal = (CitySwitchListBean) new InputUtil().readObjectFromLocal(getApplicationContext(), "citychangyong.out");
                                break;
                            case "2":
                                readObjectFromLocal = (CitySwitchListBean) new InputUtil().readObjectFromLocal(getApplicationContext(), "haiwaichangyong.out");
                                break;
                            case "3":
                                readObjectFromLocal = (CitySwitchListBean) new InputUtil().readObjectFromLocal(getApplicationContext(), "xiangzhenchangyong.out");
                                break;
                            case "4":
                                readObjectFromLocal = (CitySwitchListBean) new InputUtil().readObjectFromLocal(getApplicationContext(), "hangyechangyong.out");
                                break;
                            case "5":
                                readObjectFromLocal = (CitySwitchListBean) new InputUtil().readObjectFromLocal(getApplicationContext(), "shangxiehui.out");
                                break;
                            case "6":
                                readObjectFromLocal = (CitySwitchListBean) new InputUtil().readObjectFromLocal(getApplicationContext(), "yuanxiao.out");
                                break;
                        }
                        // A first pick for this category starts a new one-entry recent file, as in
                        // RvHotListAdapter.
                        if (readObjectFromLocal == null) {
                            CitySwitchListBean citySwitchListBean1 = new CitySwitchListBean();
                            citySwitchListBean1.setErrorCode("200");
                            List<CitySwitchListBean.DataBean> data = new ArrayList<>();
                            data.add(searchCitySwitchListBean.getData().get(i));
                            citySwitchListBean1.setData(data);
                            switch (int_City_type) {
                                case "1":
                                    new OutputUtil().writeObjectIntoLocal(getApplicationContext(), "citychangyong.out", citySwitchListBean1);
                                    break;
                                case "2":
                                    new OutputUtil().writeObjectIntoLocal(getApplicationContext(), "haiwaichangyong.out", citySwitchListBean1);
                                    break;
                                case "3":
                                    new OutputUtil().writeObjectIntoLocal(getApplicationContext(), "xiangzhenchangyong.out", citySwitchListBean1);
                                    break;
                                case "4":
                                    new OutputUtil().writeObjectIntoLocal(getApplicationContext(), "hangyechangyong.out", citySwitchListBean1);
                                    break;
                                case "5":
                                    new OutputUtil().writeObjectIntoLocal(getApplicationContext(), "shangxiehui.out", citySwitchListBean1);
                                    break;
                                case "6":
                                    new OutputUtil().writeObjectIntoLocal(getApplicationContext(), "yuanxiao.out", citySwitchListBean1);
                                    break;
                            }
                        } else {
                            // The duplicate check and the three-entry cap work exactly as in
                            // RvHotListAdapter.
                            for (int j = 0; j < readObjectFromLocal.getData().size(); j++) {
                                if (readObjectFromLocal.getData().get(j).getCity_Name().equals(searchCitySwitchListBean.getData().get(i).getCity_Name())) {
                                    isInTo = true;
                                    return;
                                }
                            }
                            if (!isInTo) {
                                isInTo = false;

                                readObjectFromLocal.getData().add(searchCitySwitchListBean.getData().get(i));

                                if (readObjectFromLocal.getData().size() >= 4) {
                                    readObjectFromLocal.getData().remove(0);
                                }

                            }
                            switch (int_City_type) {
                                case "1":
                                    new OutputUtil().writeObjectIntoLocal(getApplicationContext(), "citychangyong.out", readObjectFromLocal);
                                    break;
                                case "2":
                                    new OutputUtil().writeObjectIntoLocal(getApplicationContext(), "haiwaichangyong.out", readObjectFromLocal);
                                    break;
                                case "3":
                                    new OutputUtil().writeObjectIntoLocal(getApplicationContext(), "xiangzhenchangyong.out", readObjectFromLocal);
                                    break;
                                case "4":
                                    new OutputUtil().writeObjectIntoLocal(getApplicationContext(), "hangyechangyong.out", readObjectFromLocal);
                                    break;
                                case "5":
                                    new OutputUtil().writeObjectIntoLocal(getApplicationContext(), "shangxiehui.out", readObjectFromLocal);
                                    break;
                                case "6":
                                    new OutputUtil().writeObjectIntoLocal(getApplicationContext(), "yuanxiao.out", readObjectFromLocal);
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

            private TextView tvName;
            private AutoLinearLayout linItem;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                linItem = itemView.findViewById(R.id.lin_item);
                tvName = itemView.findViewById(R.id.tv_name);


            }

        }
    }

    /**
     * Recent-picks grid. A tap calls GetUser_GroupInfo directly, without setting isClick and
     * without rewriting the recent file.
     */
    class RvCommAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        CitySwitchListBean citySwitchListBean;

        public RvCommAdapter(CitySwitchListBean citySwitchListBean1) {
            this.citySwitchListBean = citySwitchListBean1;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(CitySwitchingActivity.this).inflate(R.layout.hot_item, viewGroup, false);
            return new ViewHolder(view);

        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
            ViewHolder holder = (ViewHolder) viewHolder;
            List<CitySwitchListBean.DataBean> data = citySwitchListBean.getData();
            holder.tvLocationcityContent.setText(data.get(i).getFullName());
            holder.tvLocationcityContent.setTag(data.get(i).getID());
            holder.lin_hot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GetUser_GroupInfo(data.get(i).getCity_Name(), data.get(i).getID());
                }
            });

        }

        @Override
        public int getItemCount() {
            return citySwitchListBean.getData().size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private TextView tvLocationcityContent;
            private AutoLinearLayout lin_hot;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);

                AutoUtils.auto(itemView);

                tvLocationcityContent = itemView.findViewById(R.id.tv_locationcity_content);
                lin_hot = itemView.findViewById(R.id.lin_hot);

            }

        }
    }

    /**
     * Coordinate lookup run after each fix. It stores the parsed reply in cityBean without
     * touching any views. A network error or unparsable JSON leaves cityBean unchanged.
     */
    private void Getuser_GroupBy_xy() {
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> cityParames = new HashMap<>();
        cityParames.put("OP", "Getuser_GroupBy_xy");
        cityParames.put("x", mLongitude);
        cityParames.put("y", mLatitude);
        cityParames.put("int_City_type", int_City_type);
        boolean chinese = getResources().getConfiguration().locale.getCountry().equals("CN");
        cityParames.put("lang", "" + (chinese ? "zh" : "en"));
        netModel.postNetValue(Constants.CHECK_VERSION, cityParames, new NetConnectionBack() {
            @Override
            public void onSuccess(String value) {

                try {
                    Gson gson = new Gson();
                    cityBean = gson.fromJson(value, CityBean.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String value) {

            }
        }, this);
    }

    /**
     * Loads the chosen group's account data and makes that group current. On "200", it saves the
     * first data item's IDs, logo, full name and API domain (with "/" appended) to preferences and
     * copies them into the static Constants fields. It then restarts the main screen directly, or
     * calls getMemberID first when a USER_ID is stored. Any other code, a JSON syntax error or a
     * network error clears isClick so another entry can be tapped.
     */
    private void GetUser_GroupInfo(final String cityName, String cityId) {

        showImageView();

        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> cityTopParames = new HashMap<>();
        cityTopParames.put("OP", "GetUser_GroupInfo");
        cityTopParames.put("ID", cityId);
        boolean chinese = getResources().getConfiguration().locale.getCountry().equals("CN");
        cityTopParames.put("lang", "" + (chinese ? "zh" : "en"));
        // Unlike the other requests in this class, this one goes to Constants.AccountURL rather
        // than Constants.CHECK_VERSION.
        netModel.postNetValue(Constants.AccountURL, cityTopParames, new NetConnectionBack() {
            @Override
            public void onSuccess(String value) {
                Log.e("TAGresponse", value);

                hintImageView();

                try {
                    Gson gson = new Gson();
                    UserGroupAccountBean userGroupAccount = gson.fromJson(value, UserGroupAccountBean.class);
                    if (userGroupAccount != null && userGroupAccount.getErrorCode().equals("200")) {
                        SPUtils.setPrefString(getApplicationContext(), "cityname", cityName);
                        SPUtils.setPrefString(getApplicationContext(), "ACCOUNT_ID", userGroupAccount.getData().get(0).getAccount_id());
                        SPUtils.setPrefString(getApplicationContext(), "GROUPID", userGroupAccount.getData().get(0).getId());
                        SPUtils.setPrefString(getApplicationContext(), "logoimg", userGroupAccount.getData().get(0).getLogo());
                        SPUtils.setPrefString(getApplicationContext(), "baseurl", userGroupAccount.getData().get(0).getDomain_api() + "/");
                        SPUtils.setPrefString(getApplicationContext(), "fullname", userGroupAccount.getData().get(0).getFullname());
                        SPUtils.setPrefString(getApplicationContext(), "isshowcityswitch", "0");
                        SPUtils.setPrefString(getApplicationContext(), "isshowcheckverson", "1");
                        if (cityType.equals("1")){
                            SPUtils.setPrefString(getApplicationContext(), "isshowcityswitchcity", "1");
                        }else {
                            SPUtils.setPrefString(getApplicationContext(), "isshowcityswitchcity", "0");
                        }

                        // The static fields mirror the saved values for the running process;
                        // getMemberID reads GROUPID and ACCOUNT_ID from them, so they must be set
                        // before it is called.
                        Constants.GROUPID = userGroupAccount.getData().get(0).getId();
                        Constants.ACCOUNT_ID = userGroupAccount.getData().get(0).getAccount_id();
                        Constants.BASE_URL = userGroupAccount.getData().get(0).getDomain_api() + "/";
                        new Constants(Constants.BASE_URL);

                        // With no stored user, the main screen is restarted at once. With a stored
                        // user, getMemberID first fetches the member ID for the new group and does
                        // the restart itself.
                        if (SPUtils.getPrefString(getApplicationContext(), "USER_ID", "").equals("")) {
                            // Finishing the existing main instance before starting a new one
                            // leaves a single main screen, built for the new group.
                            if (NewMainActivity.mainActivity!=null){
                                NewMainActivity.mainActivity.finish();
                            }
                            startActivity(new Intent(CitySwitchingActivity.this, NewMainActivity.class));
                            finish();
                        } else {
                            getMemberID();

                        }

                    } else {
                        isClick = false;
                        Toast.makeText(CitySwitchingActivity.this, "请检查您的网络", Toast.LENGTH_SHORT).show();
                    }
                } catch (JsonSyntaxException e) {
                    isClick = false;
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String value) {
                isClick = false;
                hintImageView();
                Log.e("TAGresponse", value);
                Toast.makeText(CitySwitchingActivity.this, "请检查您的网络", Toast.LENGTH_SHORT).show();
            }
        }, this);
    }

    /**
     * Asks the server for the member linked to the stored PARENT_ID within the new group and
     * account. On "200" it saves that member's ID, auth flag, avatar and nickname, then restarts
     * the main screen. Any other code, a JSONException or a network error only logs, so this
     * screen stays open.
     */
    private void getMemberID() {
        NetModelImpl netModel = new NetModelImpl();
        Map userParames = new HashMap();
        userParames.put("OP", "GetMemberID");
        // Concatenating with "" always sends a string; an unset PARENT_ID is sent as the empty
        // default.
        userParames.put("Member_ID_Parent", "" + SPUtils.getPrefString(getApplicationContext(), "PARENT_ID", ""));
        userParames.put("user_Group_ID", Constants.GROUPID);
        userParames.put("Account_ID", Constants.ACCOUNT_ID);
        boolean chinese = getResources().getConfiguration().locale.getCountry().equals("CN");
        userParames.put("lang", "" + (chinese ? "zh" : "en"));
        userParames.put("APPType", "android");
        userParames.put("PlantType", "1");

        netModel.postNetValue(Constants.CHECK_VERSION, userParames, new NetConnectionBack() {
            @Override
            public void onSuccess(String value) {
                Log.e("TAGresponse", "复制用户到小平台" + value);
                try {
                    JSONObject jsonObject = new JSONObject(value);
                    String errorCode = jsonObject.getString("errorCode");
                    if (errorCode.equals("200")) {
                        JSONObject jobj = jsonObject.getJSONArray("data").getJSONObject(0);
                        // The key suffixed with the group ID keeps one member ID per group,
                        // alongside the plain USER_ID used for the current group.
                        SPUtils.setPrefString(getApplicationContext(), "USER_ID" + Constants.GROUPID, jobj.getString("Member_ID"));
                        SPUtils.setPrefString(getApplicationContext(), "USER_ID", jobj.getString("Member_ID"));
                        SPUtils.setPrefString(getApplicationContext(), "BIT_AUTH", ""+jobj.getString("bit_auth"));
                        SPUtils.setPrefString(getApplicationContext(), "headimgurl", ""+jobj.getString("headimgurl"));
                        SPUtils.setPrefString(getApplicationContext(), "username", ""+jobj.getString("NickName"));
                        if (NewMainActivity.mainActivity!=null){
                            NewMainActivity.mainActivity.finish();
                        }
                        startActivity(new Intent(CitySwitchingActivity.this, NewMainActivity.class));
                        finish();

                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String value) {
                Log.e("tag", "" + value);
            }
        }, this);
    }

    /**
     * Main alphabetical list. onBind's RealPosition is used as an index into citySwitchListBean's
     * data, the same list handed to addDatas in progressCitySwitchJson.
     */
    public class MyAdapter extends BaseRecyclerAdapter<CitySwitchListBean.DataBean> {

        @Override
        public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main, parent, false);
            return new MyHolder(view);
        }

        @Override
        public void onBind(RecyclerView.ViewHolder holder, int RealPosition, final CitySwitchListBean.DataBean data) {
            if (holder instanceof MyHolder) {
                MyHolder h = ((MyHolder) holder);
                h.tvItemName.setText(data.getCity_Name());
                h.tvItemFullname.setText(data.getFullName());
                // The letter label marks where each section starts: it shows on the first entry
                // and wherever the first letter differs from the previous entry's. With letters A,
                // A, B, B, C, only entries 0, 2 and 4 show it.
                h.tvItemWord.setText(data.getCity_Name_fristStr());

                //判断是否显示字母
                if (RealPosition == 0) {
                    h.tvItemWord.setVisibility(View.VISIBLE);
                } else {
                    //当前城市字母跟上个城市字母不同的时候就显示字母
                    if (data.getCity_Name_fristStr().equals(citySwitchListBean.getData().get(RealPosition - 1).getCity_Name_fristStr())) {
                        h.tvItemWord.setVisibility(View.GONE);
                    } else {
                        h.tvItemWord.setVisibility(View.VISIBLE);
                    }

                }
                h.linClick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same switch-and-record steps as the hot grid, applied to the bound
                        // entry.
                        if (!isClick) {
                            isClick = true;
                            GetUser_GroupInfo(data.getCity_Name(), data.getID());

                            CitySwitchListBean readObjectFromLocal = null;
                            switch (int_City_type) {
                                case "1":
                                    readObjectFromLocal = (CitySwitchListBean) new InputUtil().readObjectFromLocal(getApplicationContext(), "citychangyong.out");
                                    break;
                                case "2":
                                    readObjectFromLocal = (CitySwitchListBean) new InputUtil().readObjectFromLocal(getApplicationContext(), "haiwaichangyong.out");
                                    break;
                                case "3":
                                    readObjectFromLocal = (CitySwitchListBean) new InputUtil().readObjectFromLocal(getApplicationContext(), "xiangzhenchangyong.out");
                                    break;
                                case "4":
                                    readObjectFromLocal = (CitySwitchListBean) new InputUtil().readObjectFromLocal(getApplicationContext(), "hangyechangyong.out");
                                    break;
                                case "5":
                                    readObjectFromLocal = (CitySwitchListBean) new InputUtil().readObjectFromLocal(getApplicationContext(), "shangxiehui.out");
                                    break;
                                case "6":
                                    readObjectFromLocal = (CitySwitchListBean) new InputUtil().readObjectFromLocal(getApplicationContext(), "yuanxiao.out");
                                    break;
                            }

                            if (readObjectFromLocal == null) {
                                CitySwitchListBean citySwitchListBean1 = new CitySwitchListBean();
                                citySwitchListBean1.setErrorCode("200");
                                List<CitySwitchListBean.DataBean> data1 = new ArrayList<>();
                                data1.add(data);
                                citySwitchListBean1.setData(data1);

                                switch (int_City_type) {
                                    case "1":
                                        new OutputUtil().writeObjectIntoLocal(getApplicationContext(), "citychangyong.out", citySwitchListBean1);
                                        break;
                                    case "2":
                                        new OutputUtil().writeObjectIntoLocal(getApplicationContext(), "haiwaichangyong.out", citySwitchListBean1);
                                        break;
                                    case "3":
                                        new OutputUtil().writeObjectIntoLocal(getApplicationContext(), "xiangzhenchangyong.out", citySwitchListBean1);
                                        break;
                                    case "4":
                                        new OutputUtil().writeObjectIntoLocal(getApplicationContext(), "hangyechangyong.out", citySwitchListBean1);
                                        break;
                                    case "5":
                                        new OutputUtil().writeObjectIntoLocal(getApplicationContext(), "shangxiehui.out", citySwitchListBean1);
                                        break;
                                    case "6":
                                        new OutputUtil().writeObjectIntoLocal(getApplicationContext(), "yuanxiao.out", citySwitchListBean1);
                                        break;
                                }

                            } else {
                                for (int i = 0; i < readObjectFromLocal.getData().size(); i++) {
                                    if (readObjectFromLocal.getData().get(i).getCity_Name().equals(data.getCity_Name())) {
                                        isInTo = true;
                                        return;
                                    }
                                }
                                if (!isInTo) {
                                    isInTo = false;
                                    readObjectFromLocal.getData().add(data);
                                    // Caps the recent list at three entries, as in
                                    // RvHotListAdapter.
                                    if (readObjectFromLocal.getData().size() >= 4) {
                                        readObjectFromLocal.getData().remove(0);
                                    }

                                }

                                switch (int_City_type) {
                                    case "1":
                                        new OutputUtil().writeObjectIntoLocal(getApplicationContext(), "citychangyong.out", readObjectFromLocal);
                                        break;
                                    case "2":
                                        new OutputUtil().writeObjectIntoLocal(getApplicationContext(), "haiwaichangyong.out", readObjectFromLocal);
                                        break;
                                    case "3":
                                        new OutputUtil().writeObjectIntoLocal(getApplicationContext(), "xiangzhenchangyong.out", readObjectFromLocal);
                                        break;
                                    case "4":
                                        new OutputUtil().writeObjectIntoLocal(getApplicationContext(), "hangyechangyong.out", readObjectFromLocal);
                                        break;
                                    case "5":
                                        new OutputUtil().writeObjectIntoLocal(getApplicationContext(), "shangxiehui.out", readObjectFromLocal);
                                        break;
                                    case "6":
                                        new OutputUtil().writeObjectIntoLocal(getApplicationContext(), "yuanxiao.out", readObjectFromLocal);
                                        break;
                                }


                            }


                        }

                    }
                });

            }
        }

        class MyHolder extends BaseRecyclerAdapter.Holder {
            private TextView tvItemName;
            private TextView tvItemFullname;
            private TextView tvItemWord;
            private AutoRelativeLayout linClick;

            public MyHolder(View itemView) {
                super(itemView);
                AutoUtils.auto(itemView);
                linClick = itemView.findViewById(R.id.lin_click);
                tvItemWord = itemView.findViewById(R.id.tv_item_word);
                tvItemName = itemView.findViewById(R.id.tv_item_name);
                tvItemFullname = itemView.findViewById(R.id.tv_item_fullname);

            }
        }
    }

    /**
     * Writes a ZXDate into local storage under cacheName, printing and swallowing any exception.
     */
    private void writeIntoLocal2(ZXDate zxDate, String cacheName) {
        try {
            new OutputUtil<ZXDate>().writeObjectIntoLocal(this, cacheName, zxDate);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
