/*
 * Shows a member's transaction bill as a paged list, which can be filtered by transaction type and
 * by year and month. onCreate reads int_style from the intent, binds the views and requests page
 * 1. initData posts OP GetMember_JiaoYibill with the current year, month, page and style, then
 * fills jiaoyi_lists, which RvBanlanceAdapter renders. Tapping a type in the dialog built by
 * GetMember_JiaoYiTotal, or a month in the popup built by GetDateList, resets CurrentIndex to 1
 * before calling initData, so the response replaces the list. Scrolling to the bottom raises
 * CurrentIndex instead, so the response is appended.
 */
package com.lanteria.app.activity.payment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.moudel.GetDateListBean;
import com.lanteria.app.moudel.GetMember_JiaoYiTotalBean;
import com.lanteria.app.moudel.GetMember_JiaoYibillBean;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.utils.ToastUtils;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.lanteria.app.widget.NoScrollGridView;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SafBanlanceTypeActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView rvBanlanceType;
    private RvBanlanceAdapter rvBanlanceAdapter;
    private AutoRelativeLayout relativeTitleTrans;
    private ImageView imgBackTrans;
    private TextView tvTransparentTitle;
    private TextView tv_all_transcation_types;
    /**
     * Each request asks for 20 rows. CurrentIndex is the 1-based page number sent with every
     * request.
     */
    private int PageSize = 20;
    private int CurrentIndex = 1;
    private AutoRelativeLayout rlBillDetail;
    private TextView tvOne, tvDetail;
    private AutoRelativeLayout linOne;
    /**
     * Holds the last successful GetDateList response. Both showPopupWindow and a year tap rebuild
     * monthArray by scanning its Data list.
     */
    private GetDateListBean dateListBean;
    private PopupWindow popupWindow;
    private ListView lv1, lv2;
    /**
     * Guards GetDateList against opening a second popup. showPopupWindow sets it back to false, so
     * each later successful date load builds a new popup.
     */
    private boolean isShow;
    /**
     * Distinct four-digit years are taken from the keys of yearMap, so their order is the HashMap
     * iteration order, not date order.
     */
    private ArrayList<String> yearStr = new ArrayList<>();
    private Map<String, String> yearMap = new HashMap<>();
    private MyadapterBa myadapterBa;
    /**
     * year and month start empty and are sent as empty strings until a month is tapped. int_style
     * is the type filter that paging reuses.
     */
    private String year = "", month = "", int_style = "0";
    /**
     * Year highlighted in the popup's left list. It is copied into year only when a month is
     * tapped, so tapping a year alone never reloads.
     */
    private String pickedYear = "";
    /**
     * Backing list of RvBanlanceAdapter: a page-1 response replaces it and later pages are
     * appended.
     */
    private List<GetMember_JiaoYibillBean.Jiaoyi_List> jiaoyi_lists = new ArrayList<>();
    private GetMember_JiaoYibillBean jiaoYibillBean;
    private GetMember_JiaoYiTotalBean jiaoYiTotalBean;
    /**
     * Rows of the type dialog. Index 0 is always the added 全部 entry with int_style "0".
     */
    private List<GetMember_JiaoYiTotalBean.Data> totalList = new ArrayList<>();
    /**
     * Position in totalList of the last tapped type. RvPayTypeAdapter draws that cell highlighted.
     */
    private int tagPos = 0;

    /**
     * Holds objects of the form {"month": "03"} for the year currently picked in the popup, and
     * MyadapterlV2 reads it.
     */
    private JSONArray monthArray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saf_banlance_type);
        StatusBarCompat.transparencyBar(this);
        //获取传值
        int_style = getIntent().getStringExtra("int_style") + "";
        initView();
        initListener();
        // Initial load: page 1 with empty year and month, so the header and list come from
        // whatever the server returns for no date.
        initData(getIntent().getStringExtra("int_style") + "");
    }

    /**
     * Sends one bill request built from the shared fields and the given style. Success writes the
     * header texts and jiaoyi_lists, and replaces jiaoYibillBean, from which the scroll handler
     * reads PageCount.
     */
    private void initData(String int_style) {
        NetModelImpl instance = new NetModelImpl();
        Map<String, String> map = new HashMap<>();
        map.put("OP", "GetMember_JiaoYibill");
        map.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", "") + "");
        map.put("PageSize", PageSize + "");
        map.put("year", year + "");
        map.put("month", month + "");
        map.put("CurrentIndex", CurrentIndex + "");
        map.put("int_style", int_style + "");
        // Captures the page this request asked for, so the response handler decides between
        // replace and append by its own page and not by CurrentIndex, which a later scroll or
        // filter may have changed.
        final int requestIndex = CurrentIndex;
        instance.postNetValue(Constants.XzHandler, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String msg) {
                try {
                    JSONObject jsonObject = new JSONObject(msg);
                    // errorCode is compared as a string. "200" carries data, "404" means no rows,
                    // and any other code leaves the screen unchanged.
                    if (jsonObject.getString("errorCode").equals("200")) {
                        //获取成功
                        jiaoYibillBean = new Gson().fromJson(msg, GetMember_JiaoYibillBean.class);
                        tvDetail.setVisibility(View.VISIBLE);
                        // An empty Data array leaves the header text as it is, while the list
                        // below is still updated.
                        if (jiaoYibillBean.getData().size() > 0) {
                            tvDetail.setText("收入￥" + jiaoYibillBean.getData().get(0).getTotalpureprofit());
                            tvOne.setText(jiaoYibillBean.getData().get(0).getYearMonth());
                        }
                        // An empty Jiaoyi_List leaves jiaoyi_lists as it was, even for page 1.
                        if (jiaoYibillBean.getJiaoyi_List().size() > 0) {
                            if (requestIndex == 1) {
                                jiaoyi_lists.clear();
                            }
                            jiaoyi_lists.addAll(jiaoYibillBean.getJiaoyi_List());
                            rvBanlanceAdapter.notifyDataSetChanged();
                        }
                    } else if (jsonObject.getString("errorCode").equals("404")) {
                        //暂无更多数据
                        if (requestIndex == 1) {
                            jiaoyi_lists.clear();
                            rvBanlanceAdapter.notifyDataSetChanged();
                            tvDetail.setVisibility(View.GONE);
                        } else {
                            ToastUtils.showToast(SafBanlanceTypeActivity.this, "无更多数据");
                        }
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
     * Wires the back button, the type selector and the year-month header to onClick, and adds the
     * scroll listener that drives paging.
     */
    private void initListener() {
        imgBackTrans.setOnClickListener(this);
        tv_all_transcation_types.setOnClickListener(this);
        linOne.setOnClickListener(this);
        rvBanlanceType.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE && isSlideToBottom(rvBanlanceType)) {
                    // The page counter advances only when the next page is requested, once
                    // scrolling has settled at the bottom.
                    // jiaoYibillBean stays null until the first 200 response, so no paging happens
                    // before the first page has loaded.
                    if (jiaoYibillBean != null) {
                        // PageCount is read from the first row of the last response. With
                        // PageCount 3, scrolling to the bottom requests pages 2 and 3; once
                        // page 3 has been requested only the toast shows.
                        if (!jiaoYibillBean.getJiaoyi_List().isEmpty()
                                && Integer.parseInt(jiaoYibillBean.getJiaoyi_List().get(0).getPageCount()) > CurrentIndex) {
                            CurrentIndex++;
                            initData(int_style);
                        } else {
                            ToastUtils.showToast(SafBanlanceTypeActivity.this, "暂无更多数据");
                        }
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * Reports whether the list can scroll no further down. Extent 800 plus offset 1200 against
     * range 2000 gives true. A list shorter than the view has offset 0 and extent equal to range,
     * so it also counts as at the bottom.
     */
    public static boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) return false;
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()
                >= recyclerView.computeVerticalScrollRange())
            return true;
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back_trans:
                finish();
                break;
            case R.id.tv_all_transcation_types:
                GetMember_JiaoYiTotal();
                break;
            case R.id.lin_one:
                //年月
                GetDateList();
                break;
        }
    }

    /**
     * Loads the months that have bills and opens the year-month popup. Each YearMonth string
     * supplies a year from its first four characters and a month from the rest.
     */
    private void GetDateList() {
        NetModelImpl instance = new NetModelImpl();
        Map<String, String> map = new HashMap<>();
        map.put("user_Group_ID", Constants.GROUPID);
        map.put("OP", "GetDateList");
        map.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", "") + "");
        instance.postNetValue(Constants.XzHandler, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String msg) {
                try {
                    dateListBean = new Gson().fromJson(msg, GetDateListBean.class);
                    if (dateListBean.getErrorCode().equals("200")) {
                        List<GetDateListBean.Data> list = dateListBean.getData();
                        JSONArray arrays = new JSONArray();
                        for (int i = 0; i < list.size(); i++) {
                            // For YearMonth "202403" the key is "2024" and the value "03". Several
                            // months of one year share one key, so the year appears once in
                            // yearStr. yearMap is never cleared, so years from earlier loads stay.
                            yearMap.put(list.get(i).getYearMonth().substring(0, 4), list.get(i).getYearMonth().substring(4, list.get(i).getYearMonth().length()));
                            JSONObject object = new JSONObject();
                            object.put("year", list.get(i).getYearMonth().substring(0, 4));
                            object.put("month", list.get(i).getYearMonth().substring(4, list.get(i).getYearMonth().length()));
                            object.put("YearMonth", list.get(i).getYearMonth());
                            arrays.put(object);
                        }
                        // yearStr is rebuilt from the map keys on every load, so MyadapterBa shows
                        // the accumulated set of years.
                        yearStr.clear();
                        for (String key : yearMap.keySet()) {
                            yearStr.add(key);
                        }
                        if (!isShow) {
                            isShow = true;
                            // Hides any open soft keyboard before the popup is shown, so it does
                            // not cover the dropdown.
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            if (imm.isActive()) {
                                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                            }
                            showPopupWindow();
                        } else {
                            if (popupWindow == null) {
                                return;
                            }
                            popupWindow.dismiss();
                            isShow = false;
                        }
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
     * Builds a new popup each time with two lists: years on the left from yearStr, and on the
     * right the months of the first year. It is anchored below the bill header. Later year taps
     * swap in a new month adapter.
     */
    private void showPopupWindow() {
        View view1 = LayoutInflater.from(this).inflate(R.layout.pop_window_saf_tral, null);
        lv1 = view1.findViewById(R.id.lv1);
        lv2 = view1.findViewById(R.id.lv2);
        isShow = false;
        // The last argument makes the popup focusable, so it takes key and touch focus while
        // shown.
        popupWindow = new PopupWindow(view1, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        myadapterBa = new MyadapterBa();
        lv1.setAdapter(myadapterBa);
        try {
            monthArray = new JSONArray();
            // Keeps only the entries whose first four characters equal the preselected year,
            // storing the remainder as the month. For yearStr[0] "2024", entries "202403" and
            // "202402" give months "03" and "02".
            for (int i = 0; i < dateListBean.getData().size(); i++) {
                if (yearStr.get(0).equals(dateListBean.getData().get(i).getYearMonth().substring(0, 4))) {
                    JSONObject object = new JSONObject();
                    object.put("month", dateListBean.getData().get(i).getYearMonth().substring(4, dateListBean.getData().get(i).getYearMonth().length()));
                    monthArray.put(object);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        MyadapterlV2 myAdapter2 = new MyadapterlV2();
        lv2.setAdapter(myAdapter2);
        // The first listed year is preselected; year and month change together only when a month
        // is tapped.
        pickedYear = yearStr.get(0);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // With a background drawable set and outside touch enabled, a tap outside the popup
        // dismisses it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // The height is fixed at 800 pixels after construction, overriding WRAP_CONTENT.
        popupWindow.setHeight(800);
        popupWindow.showAsDropDown(rlBillDetail);

    }

    /**
     * Opens a bottom-anchored, full-width dialog holding a grid of transaction types from
     * totalList. It is only called after GetMember_JiaoYiTotal has filled that list.
     */
    public void showTransationType() {
        Dialog dialog = new Dialog(this, R.style.dialogStyle);
        //得到窗体
        Window window = dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); //去除title
        // Zero decor padding together with MATCH_PARENT width lets the sheet reach both screen
        // edges.
        window.getDecorView().setPadding(0, 0, 0, 0); //消除边距
        //设置属性
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.gravity = Gravity.BOTTOM;
        window.setAttributes(wl);
        //设置状态栏的颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.themecolor));
        }
        window.setContentView(R.layout.transatcion_type);
        // The window background is made transparent so only the inflated layout's own background
        // shows.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        NoScrollGridView gr_type = window.findViewById(R.id.gr_type);
        TextView tv_cancel = window.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(v -> dialog.dismiss());
        // The adapter receives the dialog so that tapping a type can close it before reloading.
        gr_type.setAdapter(new RvPayTypeAdapter(dialog));
        dialog.show();
    }

    /**
     * Binds the views and sets up the vertical list. An intent extra type of 1 hides the type
     * selector and the date header and shows titleName as the title, so that screen offers no
     * filtering.
     */
    private void initView() {
        relativeTitleTrans = (AutoRelativeLayout) findViewById(R.id.relative_title_trans);
        imgBackTrans = (ImageView) findViewById(R.id.img_back_trans);
        tvTransparentTitle = (TextView) findViewById(R.id.tv_transparent_title);
        rvBanlanceType = (RecyclerView) findViewById(R.id.rv_banlance_type);
        tv_all_transcation_types = findViewById(R.id.tv_all_transcation_types);
        rlBillDetail = findViewById(R.id.rl_bill_detail);
        linOne = findViewById(R.id.lin_one);
        tvOne = findViewById(R.id.tv_one);
        tvDetail = findViewById(R.id.tv_detail);
        int type = getIntent().getIntExtra("type", 0);
        if (type == 1) {
            tv_all_transcation_types.setVisibility(View.GONE);
            rlBillDetail.setVisibility(View.GONE);
            tvTransparentTitle.setText(getIntent().getStringExtra("titleName"));
        }
        rvBanlanceAdapter = new RvBanlanceAdapter();
        rvBanlanceType.setLayoutManager(new LinearLayoutManager(this));
        rvBanlanceType.setAdapter(rvBanlanceAdapter);
    }

    /**
     * Renders jiaoyi_lists rows, showing type, date and signed amount. Tapping a row opens
     * SafBillDetailActivity with that row's ID.
     */
    class RvBanlanceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(SafBanlanceTypeActivity.this).inflate(R.layout.saf_banlance_item, parent, false);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // Any amount containing a minus sign is shown as is, and others get a leading plus:
            // "12.50" becomes "+12.50 " and "-3.00" stays "-3.00 ".
            if (jiaoyi_lists.get(position).getPureprofit().contains("-")) {
                viewHolder.tvMoney.setText(jiaoyi_lists.get(position).getPureprofit() + " ");
            } else {
                viewHolder.tvMoney.setText("+" + jiaoyi_lists.get(position).getPureprofit() + " ");
            }
            viewHolder.banlanceType.setText(jiaoyi_lists.get(position).getPay_style());
            viewHolder.tvTime.setText(jiaoyi_lists.get(position).getPubdate());
            // The listener is set again on every bind, so a recycled row opens the detail of the
            // row it now shows.
            viewHolder.rl_layout.setOnClickListener(view -> {
                startActivity(new Intent(SafBanlanceTypeActivity.this, SafBillDetailActivity.class).putExtra("ID", jiaoyi_lists.get(position).getID()));
            });
        }

        @Override
        public int getItemCount() {
            return jiaoyi_lists.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private TextView banlanceType, tvTime, tvMoney;
            private AutoRelativeLayout rl_layout;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                AutoUtils.auto(itemView);
                banlanceType = itemView.findViewById(R.id.banlance_type);
                tvTime = itemView.findViewById(R.id.tv_time);
                tvMoney = itemView.findViewById(R.id.tv_money);
                rl_layout = itemView.findViewById(R.id.rl_layout);
            }
        }
    }

    /**
     * Loads per-type totals and builds totalList before opening the type dialog. Only rows whose
     * Int_state is "1" are offered, behind a leading 全部 entry.
     */
    private void GetMember_JiaoYiTotal() {
        NetModelImpl instance = new NetModelImpl();
        Map<String, String> map = new HashMap<>();
        map.put("OP", "GetMember_JiaoYiTotal");
        map.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", "") + "");
        instance.postNetValue(Constants.XzHandler, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String msg) {
                try {
                    JSONObject jsonObject = new JSONObject(msg);
                    if (jsonObject.getString("errorCode").equals("200")) {
                        //获取成功
                        jiaoYiTotalBean = new Gson().fromJson(msg, GetMember_JiaoYiTotalBean.class);
                        List<GetMember_JiaoYiTotalBean.Data> list = jiaoYiTotalBean.getData();
                        totalList.clear();
                        // The 全部 entry has int_style "0", the same style onCreate falls back to
                        // through its field default, so choosing it requests all types.
                        GetMember_JiaoYiTotalBean.Data data = new GetMember_JiaoYiTotalBean.Data();
                        data.setPay_style("全部");
                        data.setInt_state("1");
                        data.setInt_style("0");
                        totalList.add(0, data);
                        // Each kept row is copied field by field into a new Data object. If the
                        // server returns 4 types and 2 have Int_state "1", the dialog shows 3
                        // cells.
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getInt_state().equals("1")) {
                                GetMember_JiaoYiTotalBean.Data data1 = new GetMember_JiaoYiTotalBean.Data();
                                data1.setInt_state(list.get(i).getInt_state());
                                data1.setInt_style(list.get(i).getInt_style());
                                data1.setMember_ID(list.get(i).getMember_ID());
                                data1.setPay_style(list.get(i).getPay_style());
                                data1.setTotal(list.get(i).getTotal());
                                totalList.add(data1);
                            }
                        }
                        // The dialog opens only when errorCode is "200", so other codes or parse
                        // errors leave the screen without a dialog.
                        showTransationType();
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
     * Grid adapter over totalList for the type dialog. It holds the dialog so a cell tap can
     * dismiss it.
     */
    class RvPayTypeAdapter extends BaseAdapter {

        private Dialog dialog;

        private RvPayTypeAdapter(Dialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public int getCount() {
            return totalList.size();
        }

        @Override
        public Object getItem(int position) {
            return totalList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(SafBanlanceTypeActivity.this).inflate(R.layout.saf_pay_type_item, null);
            }
            TextView tv_type = convertView.findViewById(R.id.tv_type);
            // Only the tagPos cell gets the blue background and white text. Other positions keep
            // the layout's own styling.
            if (position == tagPos) {
                tv_type.setBackgroundResource(R.drawable.shop_order_detail_blue_bg);
                tv_type.setTextColor(Color.WHITE);
            }
            tv_type.setText(totalList.get(position).getPay_style());
            // A tap records the position, closes the dialog, resets paging to page 1, stores the
            // style for later pages, reloads with it and shows the type name as the page title.
            // The year and month filters are kept.
            tv_type.setOnClickListener(v -> {
                tagPos = position;
                dialog.dismiss();
                CurrentIndex = 1;
                int_style = totalList.get(position).getInt_style();
                initData(totalList.get(position).getInt_style());
                tvTransparentTitle.setText(totalList.get(position).getPay_style());
            });
            return convertView;
        }
    }

    /**
     * Month list of the popup, built from monthArray. A tap applies pickedYear and the month and
     * reloads page 1.
     */
    class MyadapterlV2 extends BaseAdapter {

        @Override
        public int getCount() {
            // monthArray is null before any popup has been built, so the count is 0 then.
            return monthArray == null ? 0 : monthArray.length();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup arg2) {
            ViewH h;
            if (convertView == null) {
                h = new ViewH();
                convertView = LayoutInflater.from(SafBanlanceTypeActivity.this).inflate(R.layout.item_pa_newtarl, null);
                h.tv = (TextView) convertView.findViewById(R.id.tv);
                convertView.setTag(h);
            } else {
                h = (ViewH) convertView.getTag();
            }
            try {
                JSONObject m = monthArray.getJSONObject(position);
                h.tv.setText(m.getString("month"));
                // The row's JSONObject is captured by the listener, so the tap reads the month
                // shown in that row even after the view is reused.
                h.tv.setOnClickListener(view -> {
                    //赋值月份，重新请求
                    try {
                        month = m.getString("month");
                        popupWindow.dismiss();
                        CurrentIndex = 1;
                        // Year and month are committed together here, and the header reads for
                        // example 2024年03月 for year "2024" and month "03".
                        year = pickedYear;
                        tvOne.setText(year + "年" + month + "月");
                        // Reloads with the current type filter, so date and type filters combine.
                        initData(int_style);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return convertView;
        }

        class ViewH {
            TextView tv;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }
    }

    /**
     * Year list of the popup, built from yearStr. A tap refills monthArray for that year and swaps
     * a new adapter into the month list.
     */
    class MyadapterBa extends BaseAdapter {
        @Override
        public int getCount() {
            return yearStr == null ? 0 : yearStr.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup arg2) {
            ViewH h;
            if (convertView == null) {
                h = new ViewH();
                convertView = LayoutInflater.from(SafBanlanceTypeActivity.this).inflate(R.layout.item_pa_newtarl, null);
                h.tv = (TextView) convertView.findViewById(R.id.tv);
                convertView.setTag(h);
            } else {
                h = (ViewH) convertView.getTag();
            }
            h.tv.setText(yearStr.get(position));
            h.tv.setOnClickListener(view -> {
                try {
                    // Same filtering as showPopupWindow but for the tapped year. For "2023" only
                    // entries starting with 2023 add their month.
                    monthArray = new JSONArray();
                    for (int i = 0; i < dateListBean.getData().size(); i++) {
                        if (yearStr.get(position).equals(dateListBean.getData().get(i).getYearMonth().substring(0, 4))) {
                            JSONObject object = new JSONObject();
                            object.put("month", dateListBean.getData().get(i).getYearMonth().substring(4, dateListBean.getData().get(i).getYearMonth().length()));
                            monthArray.put(object);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                MyadapterlV2 myAdapter2 = new MyadapterlV2();
                // A new adapter makes the month list reread monthArray. No request is sent until a
                // month is tapped.
                lv2.setAdapter(myAdapter2);
                pickedYear = yearStr.get(position);
            });
            return convertView;
        }

        class ViewH {
            TextView tv;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }
    }
}
