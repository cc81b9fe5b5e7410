/*
 * Shows a tabbed list of channels, one page fragment per channel, under a title taken from the
 * launching Intent. onCreate binds views and listeners, then initTabRV posts a GetChannelListJson
 * request; the reply is cached in preferences and handed to progressJson2. That method drops
 * channels whose Bit_Master_Show is "0", puts an "all" channel first, and builds matching tabs,
 * titles and SafEnterpriseFragment pages carrying id and channel_id. It then wires the TabLayout
 * to the ViewPager. No tab exists until the reply arrives, and the response handler writes into
 * tab and vpContent, so initView must run before the request.
 */
package com.lanteria.app.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.fragment.SafEnterpriseFragment;
import com.lanteria.app.moudel.TestBean;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.lanteria.app.v2.adapter.MyPagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SafEnterpriseActivity extends BaseActivity implements View.OnClickListener {
    private ImageView ivBackMyfans;
    private View ivSearch;
    private TabLayout tab;
    private ViewPager vpContent;
    /**
     * Id from the launching Intent's "id" extra, passed unchanged to every page fragment; because
     * of the "" + concatenation a missing extra reaches the fragments as the text "null".
     */
    private String id = "";
    private final ArrayList<String> mListTabTitles = new ArrayList<>();
    private final List<Fragment> fragmentList = new ArrayList<>();
    private TestBean testBean;
    private String titleName;

    /**
     * 判断是否滑动到底部
     */
    public static boolean isSlideToBottom(RecyclerView recyclerView) {
        // True when the visible extent plus the scroll offset reaches the total range; e.g. extent
        // 500 + offset 1500 >= range 2000 gives true, while offset 1400 gives false. A null view
        // counts as not at the bottom.
        if (recyclerView == null) return false;
        return recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //透明状态栏
        StatusBarCompat.transparencyBar(SafEnterpriseActivity.this);
        setContentView(R.layout.activity_saf_enterprise);

        // Both extras are read before initView, which puts the name into the title view.
        id = getIntent().getStringExtra("id");
        titleName = getIntent().getStringExtra("name");

        //初始化布局
        initView();
        //初始化监听
        initListener();
        //请求频道列表并初始化标签页
        initTabRV();
    }

    /**
     * 请求频道列表并初始化标签页
     */
    private void initTabRV() {
        Map<String, String> map = new HashMap<>();
        map.put("user_Group_ID", Constants.GROUPID);
        map.put("Account_ID", Constants.ACCOUNT_ID);
        map.put("op", "GetChannelListJson");
        Resources resources = getResources();
        Locale locale = resources.getConfiguration().locale;
        String country = locale.getCountry();
        // Only a CN country code selects Chinese; e.g. a zh_TW locale has country TW and sends
        // "en".
        map.put("lang", "" + (country.equals("CN") ? "zh" : "en"));
        map.put("ClearCache", "1");
        map.put("APPType", "android");
        map.put("PlantType", "1");
        NetModelImpl repository = new NetModelImpl();
        repository.postNetValue(Constants.LIVEZX, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                // The raw response is cached under the "talent" preference key before parsing, so
                // it is stored even when parsing fails.
                SPUtils.setPrefString(SafEnterpriseActivity.this, "talent", response);
                progressJson2(response);
            }

            @Override
            public void onError(String error) {
            }
        }, this);
    }

    private void progressJson2(String response) {
        Log.e("TAG", "response" + response);
        try {
            Gson gson = new Gson();
            testBean = gson.fromJson(response, TestBean.class);
            // An empty data list skips everything below, so not even the "全部" tab appears.
            if (testBean != null && testBean.getData().size() > 0) {
                // Iterator.remove is used because removing from the list inside a for-each loop
                // would throw ConcurrentModificationException.
                Iterator<TestBean.DataBean> iterator = testBean.getData().iterator();
                while (iterator.hasNext()) {
                    TestBean.DataBean dataBean = iterator.next();
                    if (dataBean.getBit_Master_Show().equals("0")) {
                        iterator.remove(); // 移除 Bit_Master_Show 为 0 的频道
                    }
                }
                // A synthetic "全部" (all) channel with ID "0" is inserted at index 0 after
                // filtering, so it is always the first tab; e.g. channels A, B, C with B hidden
                // yield tabs 全部, A, C.
                TestBean.DataBean dataBean1 = new TestBean.DataBean();
                dataBean1.setID("0");
                dataBean1.setChannel_Name("全部");
                testBean.getData().add(0, dataBean1);
                // Each channel adds a tab, a title and its own fragment in the same order, so tab
                // position i, title i and page i all refer to the same channel.
                for (int i = 0; i < testBean.getData().size(); i++) {
                    tab.addTab(tab.newTab().setText(testBean.getData().get(i).getChannel_Name()));
                    mListTabTitles.add(testBean.getData().get(i).getChannel_Name());
                    SafEnterpriseFragment fragment = new SafEnterpriseFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("id", "" + id);
                    bundle.putString("channel_id", "" + testBean.getData().get(i).getID());
                    fragment.setArguments(bundle);
                    fragmentList.add(fragment);
                }
                MyPagerAdapter vpAdapter = new MyPagerAdapter(getSupportFragmentManager(), fragmentList, mListTabTitles);
                vpContent.setAdapter(vpAdapter);
                // Keeps up to two pages on each side of the current one alive instead of
                // recreating them.
                vpContent.setOffscreenPageLimit(2);
                tab.setupWithViewPager(vpContent);
                tab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        // Selecting a tab moves the pager to the page at the same index.
                        vpContent.setCurrentItem(tab.getPosition());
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

    private void initListener() {
        ivBackMyfans.setOnClickListener(this);
        ivSearch.setOnClickListener(v -> startActivity(new Intent(SafEnterpriseActivity.this, ConcernSearchActivity.class)));
    }

    private void initView() {
        ivBackMyfans = findViewById(R.id.iv_back_myfans);

        tab = findViewById(R.id.tab);
        vpContent = findViewById(R.id.vp_content);

        TextView textView = findViewById(R.id.tv_titleName);
        textView.setText(titleName);
        ivSearch = findViewById(R.id.iv_back);
    }

    @Override
    public void onClick(View v) {
        // Only the back icon is routed here; the search view has its own lambda listener.
        switch (v.getId()) {
            case R.id.iv_back_myfans:
                finish();
                break;
        }
    }

}
