/*
 * Shows order lists in a ViewPager of five fixed fragments under a tab strip, and labels the tabs
 * with per-status order counts fetched from the server. onCreate reads the start page and the
 * stored user id, binds the views, builds the default titles and fragments, posts the GetNums
 * request, then attaches the adapter. When the count reply has errorCode 200, the shared tabs list
 * is rewritten in place and initTab attaches a fresh adapter so the strip redraws. A parse failure
 * or a network error only reattaches, using whatever titles the list holds at that point.
 */
package com.lanteria.app.activity.shop;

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
import com.lanteria.app.activity.shop.businessfragment.BusinessOrderTKFragment;
import com.lanteria.app.activity.shop.businessfragment.BusinessOrderWFHFragment;
import com.lanteria.app.activity.shop.businessfragment.BusinessOrderWFKFragment;
import com.lanteria.app.activity.shop.businessfragment.BusinessOrderYFHFragment;
import com.lanteria.app.activity.shop.businessfragment.BusinessOrderYWCFragment;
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

public class BusinessOrderProcessingActivity extends BaseActivity {

    private SmartTabLayout mVewpagertab;
    private List<String> tabs;
    private ImageView imgBackTrans;
    /**
     * Page index to open, taken from the "position" extra. initTab reapplies it on every call, so
     * rebuilding the adapter returns to this page rather than the page the user moved to.
     */
    private int position=0;
    private ViewPager vp;
    private String mUserId="";
    /**
     * Fragments are created once in initData and reused by every adapter that initTab builds.
     * Their order must match the order of titles in tabs.
     */
    private final ArrayList<Fragment> fragmentList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_business_order_processing);
        try {
            position=getIntent().getIntExtra("position",0);
        }catch (Exception e){
            e.printStackTrace();
        }
        // This is an empty string when no USER_ID is stored, and it is sent as Member_ID to
        // GetNums.
        mUserId=SPUtils.getPrefString(getApplicationContext(), "USER_ID", "");
        // Order matters here. initView binds vp and the tab strip that initTab uses, and initData
        // creates tabs, which the GetNums callback clears and refills.
        initView();
        initData();
        getNums();
        // Attaches the adapter with the default titles. The GetNums callback calls initTab again
        // once the counts arrive.
        initTab();
        initListener();
    }

    private void getNums() {
        // Request fields for the count call. int_type 3 and PlantType 1 are fixed values sent with
        // every request.
        Map<String, String> api_Params = new HashMap<>();
        api_Params.put("OP", "GetNums");
        api_Params.put("int_type", "3");
        api_Params.put("Member_ID", mUserId);
        api_Params.put("Member_ID_Parent", SPUtils.getPrefString(getApplicationContext(), "PARENT_ID", ""));
        api_Params.put("Account_ID", Constants.ACCOUNT_ID);
        api_Params.put("user_Group_ID", Constants.GROUPID);
        // Country CN gives zh, and any other country, for example TW or US, gives en.
        api_Params.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        api_Params.put("APPType", "android");
        api_Params.put("PlantType", "1");
        NetModelImpl netModel = new NetModelImpl();
        netModel.postNetValue(Constants.ShopMallHandlerURL, api_Params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("GetNums",response);
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    // Only errorCode 200 updates the titles. Other codes leave the defaults and
                    // attach no new adapter.
                    if (jsonObject.getString("errorCode").equals("200")){
                        // The list is cleared and refilled in the same order as fragmentList, so
                        // title i still names fragment i.
                        tabs.clear();
                        // A count is shown only when it is above zero. Payed "3" gives the label
                        // followed by "(3)", while "0" or a missing key (optString returns "")
                        // gives the bare label.
                        if (stringToNum(jsonObject.optString("Payed"))>0){
                            tabs.add("未发货("+jsonObject.getString("Payed")+")");
                        }else {
                            tabs.add("未发货");
                        }
                        if (stringToNum(jsonObject.optString("Delivered"))>0){
                            tabs.add("已发货("+jsonObject.getString("Delivered")+")");
                        }else {
                            tabs.add("已发货");
                        }
                        if (stringToNum(jsonObject.optString("Evaluated"))>0){
                            tabs.add("已完成("+jsonObject.getString("Evaluated")+")");
                        }else {
                            tabs.add("已完成");
                        }
                        // The refund-request tab never carries a count.
                        tabs.add("退款申请");
                        if (stringToNum(jsonObject.optString("UnPayed"))>0){
                            tabs.add("未付款("+jsonObject.getString("UnPayed")+")");
                        }else {
                            tabs.add("未付款");
                        }
                        initTab();
                    }

                } catch (JSONException e) {
                    // Reattach so the strip reflects whatever tabs holds after the failed parse.
                    initTab();
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(String request) {
                initTab();
            }
        }, this);
    }

    /**
     * Parses a count string. "" and non-numeric text such as "abc" return 0 instead of throwing;
     * for example, "12" returns 12.
     */
    private int stringToNum(String s){
        int page=0;
        try{
            page = (s.equals("")) ? 0 : Integer.parseInt(s);
        }catch(NumberFormatException e){
            page=0;
            e.printStackTrace();
        }
        return  page;
    }

    private void initListener() {
        imgBackTrans.setOnClickListener((view)->{
            finish();
        });
    }




    private void initData() {
        tabs = new ArrayList<>();
        tabs.add("未发货");
        tabs.add("已发货");
        tabs.add("已完成");
        tabs.add("退款申请");
        tabs.add("未付款");

        fragmentList.add(new BusinessOrderWFHFragment());
        fragmentList.add(new BusinessOrderYFHFragment());
        fragmentList.add(new BusinessOrderYWCFragment());
        fragmentList.add(new BusinessOrderTKFragment());
        fragmentList.add(new BusinessOrderWFKFragment());

    }

    private void initTab() {
        // Each call builds a new adapter over the same tabs and fragmentList objects, so titles
        // changed in place show up on the next attach.
        MyAdapter myAdapter = new MyAdapter(getSupportFragmentManager(),tabs,fragmentList);
        vp.setAdapter(myAdapter);
        vp.setCurrentItem(position);
        mVewpagertab.setViewPager(vp);
        mVewpagertab.setDividerColors(getResources().getColor(R.color.transparent));
    }

    private void initView() {
        imgBackTrans=(ImageView) findViewById(R.id.img_back_trans) ;
        TextView tvTransparent = (TextView) findViewById(R.id.tv_transparent);
        // The header text is replaced only when a non-empty "title" extra is given; otherwise the
        // layout's own text stays.
        if (getIntent().getStringExtra("title")!=null && !getIntent().getStringExtra("title").equals("")){
            tvTransparent.setText(getIntent().getStringExtra("title"));
        }
        vp=(ViewPager) findViewById(R.id.vp) ;
        mVewpagertab=(SmartTabLayout) findViewById(R.id.viewpagertab_order) ;
    }
    /**
     * Pager adapter over the two lists passed in. It keeps the references rather than copying
     * them, so the title and fragment lists must stay the same length, five here.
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
            // Returns the stored instance for that position, so every adapter built by initTab
            // shares the same five fragments.
            return views.get(position);
        }
        @Override
        public int getCount() {
            // The page count follows the fragment list, and getPageTitle expects a title at each
            // of those indexes.
            return views.size();
        }
        @Override
        public CharSequence getPageTitle(int position) {
            return title.get(position);
        }
    }
}
