/*
 * Shows the user's shop orders as six tabs over a ViewPager. onCreate reads the starting tab from
 * the intent and the user ID from preferences, fills in default titles and one fragment per tab,
 * then asks the server for order counts. The response changes only the titles: on success they
 * gain counts, while on a non-200 code, a JSON error or a network error the defaults stay. Each of
 * these paths ends in initTab, which builds the adapter, selects the start page and links the
 * TabLayout. initData must run before getNums, because the callback clears tabs and initTab reads
 * fragmentList.
 */
package com.lanteria.app.activity.shop;

import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.shop.fragment.ShopOrderALLFragment;
import com.lanteria.app.activity.shop.fragment.ShopOrderDFHFragment;
import com.lanteria.app.activity.shop.fragment.ShopOrderDFKFragment;
import com.lanteria.app.activity.shop.fragment.ShopOrderDPJFragment;
import com.lanteria.app.activity.shop.fragment.ShopOrderDSHFragment;
import com.lanteria.app.activity.shop.fragment.ShopOrderTKSHFragment;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopOrderListActivity extends BaseActivity {


    private ImageView imgBackTrans;
    private TabLayout mVewpagertab;
    private ViewPager vp;
    /**
     * Index of the page shown first, set from the "position" extra.
     */
    private int position=0;
    private String mUserId="";

    /**
     * Page titles, matched to fragmentList by index. The list is refilled in place when counts
     * arrive.
     */
    private List<String> tabs;
    private ArrayList<Fragment> fragmentList=new ArrayList<Fragment>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_shop_order_list);
        try {
            // getIntExtra returns the default 0 when the extra is missing.
            position = getIntent().getIntExtra("position",0);
        }catch (Exception e){
            e.printStackTrace();
        }
        mUserId= SPUtils.getPrefString(getApplicationContext(), "USER_ID", "");
        initView();
        initData();//初始值
        getNums();

        initLIstener();
    }
    private void getNums() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("OP","GetNums");
        params.put("int_type",1+"");
        params.put("Member_ID", mUserId);
        params.put("Member_ID_Parent", SPUtils.getPrefString(getApplicationContext(), "PARENT_ID", ""));
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("user_Group_ID", Constants.GROUPID);
        // Country code "CN" selects "zh". Every other country, including an empty one, selects
        // "en".
        params.put("lang",""+((getResources().getConfiguration().locale.getCountry().equals("CN")) ? "zh" : "en"));
        params.put("APPType","android");
        params.put("PlantType","1");
        new NetModelImpl().postNetValue(Constants.ShopMallHandlerURL, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("GetNums",response);
                try {
                    JSONObject jsnObj=new JSONObject(response);
                    if (jsnObj.getString("errorCode").equals("200")) {
                        // Titles go into a local list first. If any getString throws midway, the
                        // field still holds the defaults, which initTab then shows.
                        List<String> tabs = new ArrayList<>();
                        // A count above zero is appended in brackets: for example, UnPayed "3"
                        // gives 待付款(3). A value of "0", "" or non-numeric text gives the plain
                        // title. The refund tab never shows a count.
                        if (stringToNum(jsnObj.getString("UnPayed"))>0){
                            tabs.add("待付款("+jsnObj.getString("UnPayed")+")");
                        }else{
                            tabs.add("待付款");
                        }
                        if (stringToNum(jsnObj.getString("Payed"))>0){
                            tabs.add("待发货("+jsnObj.getString("Payed")+")");
                        }else{
                            tabs.add("待发货");
                        }
                        if (stringToNum(jsnObj.getString("Delivered"))>0){
                            tabs.add("待收货("+jsnObj.getString("Delivered")+")");
                        }else{
                            tabs.add("待收货");
                        }
                        if (stringToNum(jsnObj.getString("Receipt"))>0){
                            tabs.add("待评价("+jsnObj.getString("Receipt")+")");
                        }else{
                            tabs.add("待评价");
                        }
                        if (stringToNum(jsnObj.getString("Evaluated"))>0){
                            tabs.add("已完成("+jsnObj.getString("Evaluated")+")");
                        }else{
                            tabs.add("已完成");
                        }
                        tabs.add("退款");
                        // The field list is refilled rather than replaced, keeping the same list
                        // object.
                        ShopOrderListActivity.this.tabs.clear();
                        ShopOrderListActivity.this.tabs.addAll(tabs);
                        initTab();
                    } else {
                        // Non-200 codes fall back to the default titles.
                        initTab();
                    }
                } catch (JSONException e) {
                    initTab();
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String response) {
                initTab();
            }
        }, ShopOrderListActivity.this);
    }

    /**
     * Parses a count. "" gives 0, "5" gives 5 and "-2" gives -2, while text that Integer.valueOf
     * rejects gives 0 after the stack trace is printed. Callers pass values from
     * JSONObject.getString, which does not return null.
     */
    private int stringToNum(String num){
        try{
            int count=0;
            if (num.equals("")){
                count=0;
            }else{
                count=Integer.valueOf(num);
            }
            return count;
        }catch(NumberFormatException e){
            e.printStackTrace();
        }
        return 0;
    }
    private void initLIstener() {
        imgBackTrans.setOnClickListener(v -> {
            finish();
        });
    }

    /**
     * Creates a fresh adapter on every call. Each outcome of getNums calls it.
     */
    private void initTab() {
        vp.setOffscreenPageLimit(0);
        // 适配器
        MyAdapter myAdapter = new MyAdapter(getSupportFragmentManager(),tabs,fragmentList);
        vp.setAdapter(myAdapter);
        // Selecting the page before setupWithViewPager lets the TabLayout pick up that selection
        // when it links to the pager.
        vp.setCurrentItem(position);
        // 关联ViewPager
        mVewpagertab.setupWithViewPager(vp);
    }

    private void initData() {
        tabs=new ArrayList<>();
        tabs.add("待付款");
        tabs.add("待发货");
        tabs.add("待收货");
        tabs.add("待评价");
        tabs.add("已完成");
        tabs.add("退款");

        // Fragment order must match the title order above, since both lists are read by the same
        // index.
        fragmentList.add(new ShopOrderDFKFragment());
        fragmentList.add(new ShopOrderDFHFragment());
        fragmentList.add(new ShopOrderDSHFragment());
        fragmentList.add(new ShopOrderDPJFragment());
        fragmentList.add(new ShopOrderALLFragment());
        fragmentList.add(new ShopOrderTKSHFragment());
    }

    private void initView() {
        imgBackTrans = (ImageView) findViewById(R.id.img_back_trans);
        mVewpagertab = (TabLayout) findViewById(R.id.viewpagertab_order);
        vp = (ViewPager) findViewById(R.id.vp);

    }

    /**
     * The page count comes from the fragment list, so the title list must have at least as many
     * entries or getPageTitle throws IndexOutOfBoundsException. Both lists hold six entries.
     */
    public class MyAdapter extends FragmentPagerAdapter {
        private List<String> title;
        private List<Fragment> views;
        /**
         * Keeps the lists it is given rather than copies, so later changes to them show up on the
         * next getPageTitle or getItem call.
         */
        public MyAdapter(FragmentManager fm, List<String> tabs, List<Fragment> fragmentList) {
            super(fm);
            title=tabs;
            views=fragmentList;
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
            return title.get(position);
        }
    }
}
