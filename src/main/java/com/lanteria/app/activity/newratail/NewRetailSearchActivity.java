/*
 * Shows a searchable, filterable and paged list of shops, fetched from the GetAccountList
 * operation, with a per-row panel that loads up to three of that shop's products. getListData
 * builds every list request from shared fields: CurrentIndex, KeyWord, Channel_one, type and the
 * last known coordinates. The search button, the pull-to-refresh gestures and the two popup
 * pickers (channel and sort/distance) each change some of these fields and then call getListData.
 * Page 1 replaces the list and later pages append to it. The maker-apply check that runs when the
 * "from" extra is present sets checkType, which the auth dialog receives when a user who cannot
 * open details taps a shop or product.
 */
package com.lanteria.app.activity.newratail;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.saf_auth.ApplyAuthDialog;
import com.lanteria.app.activity.shop.ShopDetailActivity;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.moudel.AccountListDataBean;
import com.lanteria.app.moudel.ChannelDataBean;
import com.lanteria.app.moudel.HisShopGoodsBean;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.PriceUtils;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.utils.UserInfoUtils;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.lanteria.app.widget.CustomLinearLayoutManager;
import com.lanteria.app.widget.ExpandView;
import com.lanteria.app.widget.RatingBar;
import com.lanteria.app.widget.callback.EmptyCallback;
import com.lanteria.app.widget.callback.ErrorCallback;
import com.lanteria.app.widget.callback.LoadingCallback;
import com.lanteria.app.widget.callback.PostUtil;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Screen state lives in fields read by many callbacks, so a handler only needs to update a field
 * and call getListData for the next request to reflect it.
 */
public class NewRetailSearchActivity extends BaseActivity {
    private ImageView imgBack;
    private EditText etSearch;
    private ImageView ivSearch;
    private TextView tvOne;
    private TextView tvThree;
    private PullToRefreshScrollView refresh;
    private RecyclerView rvList;
    private List<String> strings2;
    private List<String> strings1;
    private AutoRelativeLayout lin_one;
    private AutoRelativeLayout lin_three;
    private AutoLinearLayout lin_pick;
    private ListView lv1;
    private PopupWindow popupWindow;
    private PopupWindow popupWindow1;
    private MyadapterBa myadapterBa;
    private MyadapterBa1 myadapterBa1;
    /**
     * Each is set true by a header click, but both are reset to false as soon as either popup is
     * built, so a later click on the same header builds a fresh popup rather than taking the
     * dismiss branch.
     */
    private boolean isShow, isShow1;
    private ChannelDataBean channelDataBean;
    private AccountListDataBean accountListDataBean;
    private List<AccountListDataBean.DataBean> mListAccount;
    private ImageView iv_map;
    private String mLatitude = "";
    private String mLongitude = "";
    private boolean istrue;

    /**
     * Sent as the PageSize parameter, so each page asks the server for 10 shops.
     */
    private final int PageSize = 10;
    /**
     * One-based page index. Pull-down, search and both pickers reset it to 1, and pull-up
     * increments it before requesting. It is not rolled back when a later page comes back empty or
     * fails.
     */
    private int CurrentIndex=1;
    private String KeyWord="";
    /**
     * Position of the chosen entry in strings1 as text. It starts at "0" (the first entry) until
     * the sort picker changes it.
     */
    private String type="0";
    /**
     * Starts from the "channelid" intent extra and is replaced by the ID of the row chosen in the
     * channel popup.
     */
    private String Channel_one="";
    private String Channel_two="";
    /**
     * Labels for the two headers. They stay empty until a picker sets them, and empty values leave
     * the header text unchanged.
     */
    private String Channel_name="";
    private String Channel_namethree="";

    private AccountRvAdapter accountRvAdapter;
    private String mFrom = null;
    private ApplyAuthDialog applyAuthDialog;
    /**
     * Passed to ApplyAuthDialog.showAuthDialog. It stays 2 unless makerApplyCheck maps the
     * server's errorCode: 200 gives 1, 400 gives 2, 403 gives 403 and 404 gives 3. Any other code
     * keeps the previous value.
     */
    private int checkType = 2;
    /**
     * Replaced by the response's data text when makerApplyCheck receives errorCode 400, 403 or
     * 404.
     */
    private String checkStr = "未认证，请先认证";
    private String channelname;
    private HisShopGoodsBean hisShopGoodsBean;
    /**
     * Scratch list shared by every row's product load, not per row.
     */
    private final List<HisShopGoodsBean.DataBean> MListData = new ArrayList<>();
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    private boolean isShowImage;
    private ImageView iv_loading;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Intent extras are read before initView because initView writes channelname into tvOne.
        // initView must run before LoadSercive(refresh) and initListener, since both use views it
        // looks up.
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_new_retail_search);
        mFrom = getIntent().getStringExtra("from");
        Channel_one = getIntent().getStringExtra("channelid");
        channelname = getIntent().getStringExtra("channelname");
        initView();
        LoadSercive(refresh);
        initData();
        initListener();
        // The same non-empty "from" check also adds int_type=1 to every list request.
        if (mFrom != null && !mFrom.equals("")) {
            makerApplyCheck();
        }

    }
    @Override
    public void getMethod() {
        super.getMethod();
        // Overrides the BaseActivity hook. It shows the loading state, loads channels only if they
        // have not loaded yet, and reloads the first page.
        mBaseLoadService.showCallback(LoadingCallback.class);
        if (channelDataBean == null) {
            getChannlData();
        }
        CurrentIndex = 1;
        getListData(true);
        isShowImage = true;

    }

    private void initListener() {
        // BOTH enables both gestures: pulling down reloads page 1, and pulling up loads the next
        // page.
        refresh.setMode(PullToRefreshBase.Mode.BOTH);
        refresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                CurrentIndex = 1;
                getListData(true);
                isShowImage = true;
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Example: after page 1 has loaded, a pull-up sets CurrentIndex to 2 and requests
                // the second page, whose results are appended.
                CurrentIndex = CurrentIndex + 1;
                getListData(false);
                isShowImage = true;
            }
        });
        ivSearch.setOnClickListener(v -> {
            // The check is on the untrimmed text. Input of only spaces passes it, and KeyWord then
            // becomes "" after trim, which sends an unfiltered search.
            if(etSearch.getText().toString().equals("")) {
                Toast.makeText(this, "请输入商家名称或者地点", Toast.LENGTH_SHORT).show();
            }else {
                InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(ivSearch.getWindowToken(), 0);
                // Setting KeyWord makes it persist for later pages and refreshes until the next
                // search.
                KeyWord = etSearch.getText().toString().trim();
                CurrentIndex = 1;
                getListData(true);
            }
        });
        // Only one picker is open at a time. Opening the channel popup first dismisses and drops
        // the sort popup.
        lin_one.setOnClickListener(v -> {
            if (popupWindow1 != null) {
                popupWindow1.dismiss();
                popupWindow1 = null;
            }
            if (!isShow) {
                isShow = true;
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                boolean isOpen = inputManager.isActive();
                if (isOpen) {
                    inputManager.hideSoftInputFromWindow(ivSearch.getWindowToken(), 0);//强制隐藏键盘
                }
                showPopupWindow();
            } else {
                if (popupWindow == null) {
                    return;
                }
                popupWindow.dismiss();
                isShow = false;
            }
        });
        // Mirror of the channel header handler for the sort/distance popup: it dismisses the
        // channel popup, then builds the sort popup.
        lin_three.setOnClickListener(v -> {
            if (popupWindow != null) {
                popupWindow.dismiss();
                popupWindow = null;
            }
            if (!isShow1) {
                isShow1 = true;
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                boolean isOpen = inputManager.isActive();
                if (isOpen) {
                    inputManager.hideSoftInputFromWindow(ivSearch.getWindowToken(), 0);//强制隐藏键盘
                }
                showPopupWindow1();
            } else {
                if (popupWindow1 == null) {
                    return;
                }
                popupWindow1.dismiss();
                isShow1 = false;
            }
        });
        imgBack.setOnClickListener(v -> finish());
        // The map screen receives the current channel. String concatenation turns a null
        // Channel_one into the text "null".
        iv_map.setOnClickListener(v -> startActivity(new Intent(this, NewRetailMapActivity.class).putExtra("channelid",""+Channel_one)));
    }

    /**
     * Builds a new sort/distance popup on each call, listing strings1 through MyadapterBa1.
     * Choosing a row dismisses it and reloads page 1.
     */
    private void showPopupWindow1() {
        View contentview = LayoutInflater.from(this).inflate(R.layout.pop_window_newretail1, null);
        lv1 = contentview.findViewById(R.id.lv1);
        isShow1 = false;
        isShow = false;
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height. The height is then fixed at
        // 800 px below. The final true makes the popup focusable.
        popupWindow1 = new PopupWindow(contentview, -1, -2, true);
        myadapterBa1 = new MyadapterBa1();
        lv1.setAdapter(myadapterBa1);
        popupWindow1.setTouchable(true);
        popupWindow1.setOutsideTouchable(true);
        // With outside touch enabled, a non-null background drawable lets touches outside the
        // popup dismiss it.
        popupWindow1.setBackgroundDrawable(new BitmapDrawable());
        popupWindow1.setHeight(800);
        // Anchored under lin_pick, so it drops down below the filter bar.
        popupWindow1.showAsDropDown(lin_pick);
    }
    /**
     * Values outside 0..1 are ignored. Example: 0.5f sets window alpha 0.5 and adds
     * FLAG_DIM_BEHIND, while 1f restores full alpha and clears that flag.
     */
    private void setWindowAlpha(float f) {
        if (f < 0.0f || f > 1.0f) {
            return;
        }
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.alpha = f;
        if (f == 1f) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        getWindow().setAttributes(layoutParams);
    }
    /**
     * Same construction as showPopupWindow1, but it lists the channels from channelDataBean. If
     * channels have not loaded yet, the adapter's count is 0 and the popup is empty.
     */
    private void showPopupWindow() {
        View contentview = LayoutInflater.from(this).inflate(R.layout.pop_window_newretail_single, null);
        lv1 = contentview.findViewById(R.id.lv1);
        isShow = false;
        isShow1 = false;
        popupWindow = new PopupWindow(contentview, -1, -2, true);
        myadapterBa = new MyadapterBa();
        lv1.setAdapter(myadapterBa);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setHeight(800);
        popupWindow.showAsDropDown(lin_pick);
    }

    /**
     * Sets up the shop list adapter over mListAccount, fills the sort labels and starts a location
     * fix.
     */
    private void initData() {
        mListAccount = new ArrayList<>();
        accountRvAdapter = new AccountRvAdapter();
        rvList.setAdapter(accountRvAdapter);
        CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(this);
        // Scrolling is switched off on the list's layout manager; the list sits inside the
        // pull-to-refresh scroll view.
        linearLayoutManager.setScrollEnabled(false);
        rvList.setLayoutManager(linearLayoutManager);
        setAllData();
        getLocation();
    }

    /**
     * The index of each label is sent as the type parameter. Example: "默认" at index 0 sends "0",
     * and "3公里以内" at index 5 sends "5". Reordering or inserting labels changes what the server
     * receives.
     */
    private void setAllData() {
        strings1 = new ArrayList<>();
        strings2 = new ArrayList<>();
        strings1.add("默认");
        strings1.add("系统排序");
        strings1.add("评分降序");
        strings1.add("评分升序");
        strings1.add("1公里以内");
        strings1.add("3公里以内");
        strings1.add("5公里以内");
        strings1.add("10公里以内");
        strings1.add("50公里以内");
    }
    /**
     * Requests the top-level channels (parentid 0). On success it inserts a synthetic entry with
     * ID "0" at index 0, so the popup's first row selects every channel. Failures are ignored and
     * channelDataBean stays null, so getMethod asks again on its next run.
     */
    private void getChannlData() {
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params0 = new HashMap<>();
        params0.put("user_Group_ID", Constants.GROUPID);
        params0.put("OP", "GetChannelList");
        params0.put("parentid", "0");
        netModel.postNetValue(Constants.NewNeatail, params0, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    LogUtils.e("GetChannelList ", params0, response);
                    channelDataBean = new Gson().fromJson(response, ChannelDataBean.class);
                    if (channelDataBean != null) {
                        List<ChannelDataBean.DataBean> data = channelDataBean.getData();
                        ChannelDataBean.DataBean dataBean = new ChannelDataBean.DataBean();
                        dataBean.setID("0");
                        dataBean.setChannel_Name("全部");
                        data.add(0,dataBean);
                        channelDataBean.setData(data);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(String error) {
            }
        }, this);
    }

    /**
     * Requests a single high-accuracy fix. Until the listener fires, mLatitude and mLongitude stay
     * empty, so list requests sent before then carry empty x and y. The listener only stores the
     * values and does not reload the list.
     */
    private void getLocation() {
        if (mlocationClient == null) {
            //初始化client
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(aMapLocation -> {
                // Coordinates are kept as strings. Longitude is later sent as x and latitude as y.
                mLatitude = aMapLocation.getLatitude() + "";
                mLongitude = aMapLocation.getLongitude() + "";
            });
            //设置为高精度定位模式
            mLocationOption.setOnceLocation(true);
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            //启动定位
            mlocationClient.startLocation();
            istrue = false;
        } else {
            getListData(true);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops and releases the location client and drops the reference, so a callback cannot
        // reach this activity after destruction.
        super.onDestroy();
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
            mlocationClient = null;
        }
    }

    /**
     * Builds the list request from the shared fields and posts it. The response either replaces
     * the list (page 1) or appends to it, and the empty or error state is chosen from the page
     * number.
     */
    private void getListData(boolean state) {
        if (!isShowImage) {
            isShowImage = false;
        }
        istrue = true;
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params3 = new HashMap<>();
        params3.put("OP", "GetAccountList");
        params3.put("user_Group_ID", Constants.GROUPID);
        params3.put("Account_ID", Constants.ACCOUNT_ID);
        params3.put("Channel_one", Channel_one);
        params3.put("Channel_two", Channel_two);
        // The numbers are sent as text. Example: page 3 sends PageSize "10" and CurrentIndex "3".
        params3.put("PageSize", PageSize+"");
        params3.put("CurrentIndex", CurrentIndex + "");
        params3.put("KeyWord", KeyWord);
        if (mFrom != null && !mFrom.equals("")) {
            params3.put("int_type", "1");
        }
        params3.put("type", type);
        params3.put("x", mLongitude);
        params3.put("y", mLatitude);
        // Only the country code is checked. Example: a zh_CN locale sends "zh", while zh_TW or
        // en_US sends "en".
        params3.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        params3.put("APPType", "android");
        params3.put("PlantType", "1");
        netModel.postNetValue(Constants.NewNeatail, params3, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                // Logs long responses in 4000-character slices. Example: a 9000-character body is
                // logged under tags msg0, msg4000 and msg8000, with 4000, 4000 and 1000
                // characters.
                if (response.length() > 4000) {
                    for (int i = 0; i < response.length(); i += 4000) {
                        if (i + 4000 < response.length()) {
                            Log.e("msg" + i, response.substring(i, i + 4000));
                        } else {
                            Log.e("msg" + i, response.substring(i));
                        }
                    }
                } else {
                    Log.e("msg", response);
                }
                // Runs before parsing, so the pull indicator stops even if the parsing below
                // throws.
                refresh.onRefreshComplete();
                try {
                    accountListDataBean = new Gson().fromJson(response, AccountListDataBean.class);
                    // Only errorCode "200" counts as success. An empty successful first page hides
                    // the list but shows no empty state. A failure on page 1 shows the empty callback,
                    // and on a later page it only toasts.
                    if (accountListDataBean != null && accountListDataBean.getErrorCode().equals("200")) {
                        accountListDataBean.getData();
                        if (accountListDataBean.getData().size() > 0) {
                            rvList.setVisibility(View.VISIBLE);
                            // Header labels are updated only when a non-empty page arrives. A
                            // filter that returns nothing keeps the old label.
                            if (!Channel_name.equals("")) {
                                tvOne.setText(Channel_name);
                            }
                            if (!Channel_namethree.equals("")) {
                                tvThree.setText(Channel_namethree);
                            }
                            // Page 1 replaces the list and later pages append. Example: with two
                            // pages of 10 loaded, the list holds 20 rows.
                            if (CurrentIndex == 1) {
                                mListAccount.clear();
                            }
                            List<AccountListDataBean.DataBean> dataBeans = new ArrayList<>();
                            dataBeans.addAll(accountListDataBean.getData());
                            mListAccount.addAll(dataBeans);
                            Log.e("mListAccount", mListAccount.size() + "  " + dataBeans.size());
                            // Rebinds every row, including rows already shown.
                            accountRvAdapter.notifyDataSetChanged();
                        } else if (CurrentIndex == 1) {
                            rvList.setVisibility(View.GONE);
                        }
                    } else {
                        if (CurrentIndex == 1) {
                            PostUtil.postCallbackDelayed(mBaseLoadService, EmptyCallback.class);
                        } else {
                            Toast.makeText(NewRetailSearchActivity.this, "暂无更多数据", Toast.LENGTH_SHORT).show();

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(String error) {
                // Unlike a non-200 response, a network error always hides the list and shows the
                // error state, whatever page was requested.
                rvList.setVisibility(View.GONE);
                refresh.onRefreshComplete();
                PostUtil.postCallbackDelayed(mBaseLoadService, ErrorCallback.class);
                Log.e("TAGresponse", error);
            }
        }, this);
    }

    private void initView() {
        lin_pick = findViewById(R.id.lin_pick);
        imgBack = findViewById(R.id.img_back);
        etSearch = findViewById(R.id.et_search);
        ivSearch = findViewById(R.id.iv_search);
        tvOne = findViewById(R.id.tv_one);
        tvThree = findViewById(R.id.tv_three);
        refresh = findViewById(R.id.refresh);
        rvList = findViewById(R.id.rv_list);
        lin_one = findViewById(R.id.lin_one);
        lin_three = findViewById(R.id.lin_three);
        iv_map = findViewById(R.id.iv_map);
        iv_loading = findViewById(R.id.iv_loading);
        // Shows the channel name passed in the intent until a channel is picked.
        tvOne.setText(channelname);
    }

    /**
     * Feeds the sort/distance popup from strings1. getItem and getItemId return placeholders
     * because the click handling reads the position directly.
     */
    class MyadapterBa1 extends BaseAdapter {
        @Override
        public int getCount() {
            return strings1 == null ? 0 : strings1.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewH viewH;
            // Standard ListView recycling: a new row stores its holder in the tag, and a reused
            // row reads the holder back.
            if (view == null) {
                viewH = new ViewH();
                view = LayoutInflater.from(NewRetailSearchActivity.this).inflate(R.layout.item_pa_newtarl, null);
                viewH.tv = view.findViewById(R.id.tv);
                view.setTag(viewH);
            } else {
                viewH = (ViewH) view.getTag();
            }
            viewH.tv.setText(strings1.get(i));
            // The listener is replaced on every bind, so a recycled row always acts on its current
            // position.
            viewH.tv.setOnClickListener(v -> {
                popupWindow1.dismiss();
                popupWindow1 = null;
                Channel_namethree = strings1.get(i);
                CurrentIndex = 1;
                // The row position becomes type. Example: tapping the entry at index 3 sends type
                // "3", and its label becomes the header text once results arrive.
                type = i + "";
                getListData(true);
            });
            return view;
        }

        class ViewH {
            TextView tv;
        }
    }

    /**
     * Feeds the channel popup from channelDataBean, including the synthetic entry at index 0.
     */
    class MyadapterBa extends BaseAdapter {
        @Override
        public int getCount() {
            return channelDataBean == null ? 0 : channelDataBean.getData().size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            ViewH viewH;
            if (view == null) {
                viewH = new ViewH();
                view = LayoutInflater.from(NewRetailSearchActivity.this).inflate(R.layout.item_pa_newtarl, null);
                viewH.tv = view.findViewById(R.id.tv);
                view.setTag(viewH);
            } else {
                viewH = (ViewH) view.getTag();
            }
            viewH.tv.setText(channelDataBean.getData().get(i).getChannel_Name());
            viewH.tv.setOnClickListener(v -> {
                popupWindow.dismiss();
                popupWindow = null;
                // The chosen ID goes into Channel_one. The synthetic first row sends "0".
                Channel_one = channelDataBean.getData().get(i).getID() ;
                Channel_name = channelDataBean.getData().get(i).getChannel_Name();
                CurrentIndex = 1;
                // Stores the position minus one, which is the index without the synthetic entry.
                // Example: the first row stores "-1" and the fourth row stores "2".
                SPUtils.setPrefString(NewRetailSearchActivity.this,"accountposition",(i-1)+"");
                getListData(true);
            });
            return view;
        }

        class ViewH {
            TextView tv;
        }
    }

    /**
     * Binds mListAccount to shop rows. Each row can expand to load that shop's products through
     * the four-argument initData.
     */
    class AccountRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.account_item_saf_retail, null);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.tvAccountName.setText(mListAccount.get(position).getSite_title());
            // An empty score shows zero stars. Any other value is parsed as a float star count.
            if (!mListAccount.get(position).getInt_score().equals("")) {
                viewHolder.ratingComment.setStar(Float.valueOf(mListAccount.get(position).getInt_score()));
            } else {
                viewHolder.ratingComment.setStar(0f);
            }
            viewHolder.tvDistence.setText(mListAccount.get(position).getDistance());
            viewHolder.tvNewContent.setText(mListAccount.get(position).getDes1());
            viewHolder.tvJuanContent.setText(mListAccount.get(position).getDes2());
            GlideUtils.loadPic(NewRetailSearchActivity.this, mListAccount.get(position).getSite_Logo(), viewHolder.ivAccount);
            GlideUtils.loadPic(NewRetailSearchActivity.this, mListAccount.get(position).getIcon1(), viewHolder.ivNew);
            GlideUtils.loadPic(NewRetailSearchActivity.this, mListAccount.get(position).getIcon2(), viewHolder.ivJuan);
            // These five views are hidden on every bind, even though their images and texts are
            // loaded above.
            viewHolder.ivNew.setVisibility(View.GONE);
            viewHolder.ivJuan.setVisibility(View.GONE);
            viewHolder.price.setVisibility(View.GONE);
            viewHolder.tvNewContent.setVisibility(View.GONE);
            viewHolder.tvJuanContent.setVisibility(View.GONE);
            GlideUtils.loadPicNew(NewRetailSearchActivity.this,mListAccount.get(position).getNational_Flag(),viewHolder.ivFlag);
            viewHolder.tvSlogan.setText(mListAccount.get(position).getSlogan());
            viewHolder.tv_dec.setText(mListAccount.get(position).getShop_Introduction());
            // Both branches set the visibility because holders are recycled, and a row with no
            // member level must not keep the previous shop's label.
            if (!TextUtils.isEmpty(mListAccount.get(position).getAccount_MemberLevelRemark())){
                viewHolder.tv_account_memberlevel.setVisibility(View.VISIBLE);
                viewHolder.tv_account_memberlevel.setText(mListAccount.get(position).getAccount_MemberLevelRemark());
            }else {
                viewHolder.tv_account_memberlevel.setVisibility(View.GONE);
            }
            // Tapping on an expanded panel collapses and hides it, then rebinds every row. Tapping
            // on a collapsed panel starts the product load for this shop and expands the panel.
            viewHolder.tvLearnMore.setOnClickListener(view -> {
                if (viewHolder.mExpandView.isExpand()) {
                    viewHolder.mExpandView.collapse();
                    viewHolder.mExpandView.setVisibility(View.GONE);
                    notifyDataSetChanged();
                } else {
                    // The shop ID and this holder's views are passed along so the response fills
                    // this row's panel.
                    initData(mListAccount.get(position).getID(), viewHolder.recyclerView, viewHolder.tv_dec, viewHolder.mExpandView);
                    viewHolder.mExpandView.expand();
                    viewHolder.mExpandView.setVisibility(View.GONE);
                }
            });
            // Compared as exact text. Example: "0.00" hides the price, while "12.50" shows
            // "￥12.50/人".
            if (mListAccount.get(position).getCostPerPerson().equals("0.00")){
                viewHolder.price.setVisibility(View.GONE);
            }else {
                viewHolder.price.setText("￥" + mListAccount.get(position).getCostPerPerson() + "/人");
            }
            // Users who cannot open details get one ApplyAuthDialog, created lazily and shared
            // with the product items, showing the current checkType. Other users open the shop's
            // detail screen with its ID.
            viewHolder.rl_item_account.setOnClickListener(v -> {
                if (!UserInfoUtils.isCanApplyPro(getApplicationContext())) {
                    if (applyAuthDialog == null){
                        applyAuthDialog = new ApplyAuthDialog(NewRetailSearchActivity.this);
                    }
                    applyAuthDialog.showAuthDialog(checkType);
                } else {
                    startActivity(new Intent(NewRetailSearchActivity.this, TailDetailsActivity.class).putExtra("id", mListAccount.get(position).getID()));
                }
            });
        }

        @Override
        public int getItemCount() {
            return mListAccount.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private final ImageView ivAccount;
            private final TextView tvAccountName;
            private final RatingBar ratingComment;
            private final ImageView ivNew;
            private final ImageView ivJuan;
            private final TextView tvDistence;
            private final TextView tvNewContent;
            private final TextView tvJuanContent;
            private final AutoRelativeLayout rl_item_account;
            private final TextView price;
            private TextView tv_account_memberlevel;
            private TextView tvLearnMore;
            private TextView tvSlogan;
            private TextView tvAllGoods;
            private ImageView ivFlag;
            private RecyclerView recyclerView;
            private TextView tv_dec;
            private ExpandView mExpandView;

            /**
             * AutoUtils.auto scales the row's layout. The panel's inner list and description come
             * from the view returned by mExpandView.setContentView(), not from itemView.
             */
            public ViewHolder(View itemView) {
                super(itemView);
                AutoUtils.auto(itemView);
                rl_item_account = itemView.findViewById(R.id.rl_item_account);
                ivAccount = itemView.findViewById(R.id.iv_account);
                tvAccountName = itemView.findViewById(R.id.tv_account_name);
                ratingComment = itemView.findViewById(R.id.rating_comment);
                ivNew = itemView.findViewById(R.id.iv_new);
                tvNewContent = itemView.findViewById(R.id.tv_new_content);
                ivJuan = itemView.findViewById(R.id.iv_juan);
                tvJuanContent = itemView.findViewById(R.id.tv_juan_content);
                tvDistence = itemView.findViewById(R.id.tv_distence);
                price = itemView.findViewById(R.id.price);
                tv_account_memberlevel = itemView.findViewById(R.id.tv_account_memberlevel);
                tvLearnMore =  itemView.findViewById(R.id.tv_learn_more);
                tvSlogan =  itemView.findViewById(R.id.tv_slogan);
                tvAllGoods =  itemView.findViewById(R.id.tv_all_goods);
                ivFlag =  itemView.findViewById(R.id.iv_flag);
                mExpandView = itemView.findViewById(R.id.expandView);
                View contentView = mExpandView.setContentView();
                recyclerView = contentView.findViewById(R.id.rv_tuijian);
                tv_dec = contentView.findViewById(R.id.tv_dec);
            }
        }
    }

    /**
     * Loads one shop's products into the given row panel and shows the spinning loader while the
     * request runs. No catalog or menu filter is applied, and there is no keyword. Only the first
     * three results are shown.
     */
    private void initData(String id, RecyclerView recyclerView, TextView tvDec, ExpandView mExpandView) {
        showImageView();
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "GetProducts");
        params.put("ID", id+"");
        // The member ID comes from the USER_ID preference, or is empty if it is not set.
        params.put("Member_ID", SPUtils.getPrefString(this, "USER_ID", ""));
        params.put("Catalog_one", "0");
        params.put("Catalog_two", "0");
        params.put("Menu_one", "0");
        params.put("Menu_two", "");
        params.put("keyword", "");
        params.put("PageSize", "10");
        params.put("type", "1");
        // The first product page is always requested, whatever page the shop list is on.
        params.put("CurrentIndex", "1");
        netModel.postNetValue(Constants.ShopMallHandlerURL, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                // The loader is hidden and the panel expanded before parsing, so both happen even
                // when the response cannot be parsed.
                hintImageView();
                mExpandView.expand();
                try {
                    hisShopGoodsBean = new Gson().fromJson(response, HisShopGoodsBean.class);
                    if (hisShopGoodsBean != null) {
                        if (hisShopGoodsBean.getErrorCode().equals("200")) {
                            if (hisShopGoodsBean.getData().size() > 0) {
                                // MListData is a single list that each successful load clears
                                // and refills. Each new adapter gets its own copy of it.
                                MListData.clear();
                                // Keeps at most the first three products. Example: 7 products show
                                // the first 3, and 2 products show both.
                                if (hisShopGoodsBean.getData().size() > 3) {
                                    for (int i = 0; i < 3; i++) {
                                        MListData.add(hisShopGoodsBean.getData().get(i));
                                    }
                                } else {
                                    for (int i = 0; i < hisShopGoodsBean.getData().size(); i++) {
                                        MListData.add(hisShopGoodsBean.getData().get(i));
                                    }
                                }
                                // A new adapter and layout manager are attached on each load, so
                                // reopening a row replaces the earlier products.
                                RvProRecomonAdapter rvProRecomonAdapter =
                                        new RvProRecomonAdapter(new ArrayList<>(MListData));
                                recyclerView.setAdapter(rvProRecomonAdapter);
                                // HORIZONTAL lays the products out side by side.
                                recyclerView.setLayoutManager(new LinearLayoutManager(NewRetailSearchActivity.this, RecyclerView.HORIZONTAL, false));
                            }
                        } else {
                            if (CurrentIndex == 1) {
                            } else {
                            }
                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }

            }
            @Override
            public void onError(String error) {
                // Besides hiding the loader, it stops any running pull-to-refresh indicator.
                hintImageView();
                refresh.setRefreshing(false);
                Log.e("TAGresponse", error + "");
            }
        }, this);
    }

    /**
     * Shows a shop's products in its expanded panel. It reads only its own list, which the caller
     * passes as a copy.
     */
    class RvProRecomonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<HisShopGoodsBean.DataBean> proService;
        public RvProRecomonAdapter(List<HisShopGoodsBean.DataBean> list) {
            proService = list;
        }
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_expand_pro_recomod, viewGroup, false);
            return new ViewHolder(view);
        }
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            RvProRecomonAdapter.ViewHolder viewHolder = (RvProRecomonAdapter.ViewHolder) holder;
            HisShopGoodsBean.DataBean dataBean = proService.get(position);
            viewHolder.tvShopname.setText(dataBean.get商品名称());
            // The price type, market price and sale price are passed to PriceUtils as text, and it
            // writes the price into tvPrice.
            PriceUtils.tvPriceShow(dataBean.get价格_type() + "", dataBean.get市场价() + "", dataBean.get销售价() + "", viewHolder.tvPrice);
            viewHolder.tvShopnum.setText("已售" + dataBean.getInt_sell());
            // A product with ID "0" keeps only its image. Its name, price and sold count are
            // hidden, and taps on it do nothing.
            if (dataBean.getID().equals("0")) {
                viewHolder.tvShopname.setVisibility(View.GONE);
                viewHolder.tvPrice.setVisibility(View.GONE);
                viewHolder.tvShopnum.setVisibility(View.GONE);
            } else {
                viewHolder.tvShopname.setVisibility(View.VISIBLE);
                viewHolder.tvPrice.setVisibility(View.VISIBLE);
                viewHolder.tvShopnum.setVisibility(View.VISIBLE);
            }
            GlideUtils.loadPic(NewRetailSearchActivity.this, dataBean.get商品主图(), viewHolder.ivShop);
            viewHolder.rlItem.setOnClickListener(view -> {
                // Same gate as the shop rows. Users who cannot open details see the shared auth
                // dialog, and other users open the product's detail screen.
                if (!dataBean.getID().equals("0")) {
                    if (!UserInfoUtils.isCanApplyPro(getApplicationContext())) {
                        if (applyAuthDialog == null) {
                            applyAuthDialog = new ApplyAuthDialog(NewRetailSearchActivity.this);
                        }
                        applyAuthDialog.showAuthDialog(checkType);
                    } else {
                        startActivity(new Intent(NewRetailSearchActivity.this, ShopDetailActivity.class).putExtra("id", dataBean.getID() + ""));
                    }
                }
            });
        }
        @Override
        public int getItemCount() {
            return proService.size();
        }
        class ViewHolder extends RecyclerView.ViewHolder {
            private final AutoRelativeLayout rlItem;
            private final ImageView ivShop;
            private final TextView tvShopname;
            private final TextView tvPrice;
            private final TextView tvShopnum;

            public ViewHolder(View itemView) {
                super(itemView);
                AutoUtils.auto(itemView);
                rlItem = itemView.findViewById(R.id.rl_item);
                ivShop = itemView.findViewById(R.id.iv_shop);
                tvShopname = itemView.findViewById(R.id.tv_shopname);
                tvPrice = itemView.findViewById(R.id.tv_price);
                tvShopnum = itemView.findViewById(R.id.tv_shopnum);
            }
        }
    }

    /**
     * Shows the loading image and starts the tip animation, with a linear interpolator so it runs
     * at a constant speed.
     */
    public void showImageView() {
        iv_loading.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.tip);
        LinearInterpolator lin = new LinearInterpolator();//设置动画匀速运动
        animation.setInterpolator(lin);
        iv_loading.startAnimation(animation);
    }
    public void hintImageView() {
        // The animation is cleared before hiding, so it does not keep running on a gone view.
        iv_loading.clearAnimation();
        iv_loading.setVisibility(View.GONE);
    }

    /**
     * Asks the server for this member's maker-apply status and stores the result in checkType and
     * checkStr. A network error, a non-JSON body or a missing errorCode leaves both unchanged, so
     * checkType stays 2 from its initial value.
     */
    private void makerApplyCheck() {
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("op", "GetMakerApplyCheck");
        params.put("Member_ID", "" + SPUtils.getPrefString(this, "USER_ID",""));
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        netModel.postNetValue(Constants.XzHandler, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                hintImageView();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Each branch reads errorCode again. Codes other than 200, 400, 403 and 404
                    // match no branch.
                    if (jsonObject.getString("errorCode").equals("200")) {
                        checkType = 1;
                    } else if (jsonObject.getString("errorCode").equals("400")) {
                        checkType = 2;
                        checkStr = jsonObject.getString("data");
                    } else if (jsonObject.getString("errorCode").equals("403")) {
                        checkType = 403;
                        checkStr = jsonObject.getString("data");
                    } else if (jsonObject.getString("errorCode").equals("404")) {
                        checkType = 3;
                        checkStr = jsonObject.getString("data");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(String error) {
                hintImageView();
            }
        }, this);
    }
}
