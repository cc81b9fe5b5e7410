/*
 * Shows the order list as swipeable pages by pairing a list of tab titles with a list of
 * fragments, index by index, in a ViewPager driven by a SmartTabLayout strip. onCreate reads the
 * start page from the launching intent and the user id from preferences. It then finds the views,
 * fills both lists, attaches the adapter and jumps to the chosen page. getNums posts a count
 * request and, on a "200" reply, rebuilds the title list in place with counts appended, then
 * attaches a fresh adapter. Because the adapter holds that same title list by reference, the
 * titles must be rebuilt before initTab runs.
 */
package com.lanteria.app.activity.marker;

import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.marker.fragment.MarkerOrderALLFragment;
import com.lanteria.app.activity.marker.fragment.MarkerOrderDFHFragment;
import com.lanteria.app.activity.marker.fragment.MarkerOrderDFKFragment;
import com.lanteria.app.activity.marker.fragment.MarkerOrderDSHFragment;
import com.lanteria.app.activity.marker.fragment.MarkerOrderTKSHFragment;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.lanteria.app.widget.SmartTabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单列表
 */
public class MarkerOrderListActivity extends BaseActivity {
    /**
     * Page index to open first; stays 0 when the intent has no "position" extra.
     */
    private int position = 0;
    private List<String> tabs;
    private String mUserId = "";
    private SmartTabLayout mVewpagertab;
    private ViewPager vp;//viewPager
    private ImageView imgBackTrans;
    /**
     * Fragments in the same index order as tabs; the adapter's getCount comes from this list, so
     * its size sets the number of pages.
     */
    private final ArrayList<Fragment> fragmentList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_shop_order_list);
        try {
            position = getIntent().getIntExtra("position",0);
        }catch (Exception e){
            e.printStackTrace();
        }
        mUserId = SPUtils.getPrefString(getApplicationContext(), "USER_ID", "");
        initView();
        initData();
        initTab();
        // Must follow initTab, because the pager has no adapter or pages before that call.
        vp.setCurrentItem(position);
        initLIstener();
    }

    private void getNums() {
        NetModelImpl netModel=new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "GetNums");
        params.put("int_type", "1");
        params.put("Member_ID", mUserId);
        params.put("Member_ID_Parent", SPUtils.getPrefString(getApplicationContext(), "PARENT_ID", ""));
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("user_Group_ID", Constants.GROUPID);
        // Sends "zh" only when the locale's country is exactly "CN"; any other country, such as
        // "TW", sends "en".
        params.put("lang", getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en" + "");
        params.put("APPType", "android");
        params.put("PlantType", "1");
        netModel.postNetValue(Constants.ShopMallHandlerURL, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("GetNums",response);
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    // Any errorCode other than "200" leaves the titles as they were and does not
                    // call initTab.
                    if (jsonObject.getString("errorCode").equals("200")){
                        // The list is cleared in place rather than replaced, because the current
                        // adapter holds this same list object.
                        tabs.clear();
                        // A missing or non-numeric count becomes 0 through stringToNum, so UnPayed
                        // "3" gives the title with "(3)" appended, while "" or "abc" gives the
                        // bare title.
                        if (stringToNum(jsonObject.optString("UnPayed"))>0){//未付款
                            tabs.add("待付款("+jsonObject.getString("UnPayed")+")");
                        }else {
                            tabs.add("待付款");
                        }
                        if (stringToNum(jsonObject.optString("Payed"))>0){//已付款
                            tabs.add("待发货("+jsonObject.getString("Payed")+")");
                        }else {
                            tabs.add("待发货");
                        }
                        if (stringToNum(jsonObject.optString("Delivered"))>0){ //已发货
                            tabs.add("待收货("+jsonObject.getString("Delivered")+")");
                        }else {
                            tabs.add("待收货");
                        }
                        if (stringToNum(jsonObject.optString("Receipt"))>0){ //已收货
                            tabs.add("待评价("+jsonObject.getString("Receipt")+")");
                        }else {
                            tabs.add("待评价");
                        }
                        if (stringToNum(jsonObject.optString("Evaluated"))>0){ //已评价
                            tabs.add("已完成("+jsonObject.getString("Evaluated")+")");
                        }else {
                            tabs.add("已完成");
                        }
                        tabs.add("退款");
                        // A new adapter is attached so the tab strip re-reads the rebuilt titles.
                        initTab();
                    }

                } catch (JSONException e) {
                    // Only an unparsable reply lands here, before the titles are touched.
                    initTab(); //获取订单各个状态的数量以后  再取viewpaper
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                // On a network error the tabs are rebuilt with whatever titles the list currently
                // holds.
                initTab(); //获取订单各个状态的数量以后  再取viewpaper
            }
        },this);
    }

    /**
     * Returns 0 for "" or for text that Integer.parseInt rejects. A value such as "-2" comes back
     * as -2, which callers treat like 0 because they only test for > 0.
     */
    private int stringToNum(String a){
        try {
        if (a.equals("")){
            return 0;
        }
            return Integer.parseInt(a);
        } catch  (NumberFormatException e) {
            e.printStackTrace();
        }
        return 0;
    }

    private void initLIstener() {
        imgBackTrans.setOnClickListener(v -> finish());
    }

    /**
     * getCount comes from the fragment list, and each page title comes from the title list at the
     * same index. Both lists are held by reference, so later changes to them show through this
     * adapter.
     */
    public class MyAdapter extends FragmentPagerAdapter {
        private final List<String> title;
        private final List<Fragment> views;

        public MyAdapter(FragmentManager fm, List<String> title, List<Fragment> views) {
            super(fm);
            this.title = title;
            this.views = views;
        }

        @Override
        public Fragment getItem(int position) {
            return views.get(position);
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Needs the title list to be at least as long as the fragment list, since it is
            // indexed by page position.
            return title.get(position);
        }
    }
    /**
     * Builds a new adapter over the current lists on every call. It is called from onCreate and
     * again after a count reply or error.
     */
    private void initTab() {
        final MyAdapter mAdapter = new MyAdapter(getSupportFragmentManager(), tabs, fragmentList);
        vp.setAdapter(mAdapter);
        mVewpagertab.setViewPager(vp);
        mVewpagertab.setDividerColors(getResources().getColor(R.color.transparent));
    }

    /**
     * Title i labels fragment i, so the two lists must be kept in the same order when entries are
     * added or moved.
     */
    private void initData() {
        tabs = new ArrayList<>();
        tabs.add("待付款");
        tabs.add("待发货");
        tabs.add("待收货");
        tabs.add("已完成");
        tabs.add("退款");
        fragmentList.add(new MarkerOrderDFKFragment());
        fragmentList.add(new MarkerOrderDFHFragment());
        fragmentList.add(new MarkerOrderDSHFragment());
        fragmentList.add(new MarkerOrderALLFragment());
        fragmentList.add(new MarkerOrderTKSHFragment());
    }

    private void initView() {
        imgBackTrans = findViewById(R.id.img_back_trans);
        TextView tv_transparent = findViewById(R.id.tv_transparent);
        mVewpagertab = findViewById(R.id.viewpagertab_order);
        tv_transparent.setText("店铺订单");
        // vp and mVewpagertab must be found here before initTab and setCurrentItem use them.
        vp = findViewById(R.id.vp);
    }
}
