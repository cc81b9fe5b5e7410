/*
 * Shows a tabbed list of second-level channels under the first-level channel named in the
 * launching Intent. onCreate reads ChannelOne, ChannelTwo and a title, binds the views, then posts
 * a GetChannelListIfonetwo request. On success progressJson2 builds one
 * SafClassificationCreatorFragment per channel, plus an "all" entry, and wires them into the
 * ViewPager and TabLayout. fragmentList and mListTabTitles are filled in parallel and handed
 * together to the pager adapter. Header views close the screen, open a search screen or open a map
 * screen.
 */
package com.lanteria.app.activity;

import android.content.Intent;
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
import com.lanteria.app.activity.newratail.NewRetailMapActivity;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.fragment.SafClassificationCreatorFragment;
import com.lanteria.app.moudel.GetChannelListIfonetwoBean;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.lanteria.app.v2.adapter.MyPagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SafClassificationCreatorActivity extends BaseActivity implements View.OnClickListener {
    private TabLayout tab;

    private String ChannelOne = "";
    private String ChannelTwo = "";
    private ImageView ivBackMyfans;
    private GetChannelListIfonetwoBean testBean;


    /**
     * True once the visible extent plus the scroll offset reaches the total range, e.g. extent 800
     * plus offset 1200 against range 2000; false for a null view.
     */
    public static boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) return false;
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()

                >= recyclerView.computeVerticalScrollRange())
            return true; return false;

    }

    private String titleName;
    private ViewPager vpContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_saf_enterprise);
        // getStringExtra gives null when an extra is absent, so a missing ChannelOne is later sent
        // as the text "null" through the + "" concatenation.
        ChannelOne = getIntent().getStringExtra("ChannelOne");
        ChannelTwo = getIntent().getStringExtra("ChannelTwo");
        titleName = getIntent().getStringExtra("name");
        // initView must run before initTabRV, because the network callback uses tab and vpContent;
        // titleName is read first so initView can show it.
        initView();
        initListener();
        initTabRV();
    }

    private void initTabRV() {
        Map<String, String> map = new HashMap<>();
        map.put("op", "GetChannelListIfonetwo");
        map.put("ChannelOne", ChannelOne + "");

        NetModelImpl netModelImpl = new NetModelImpl();
        netModelImpl.postNetValue(Constants.LIVEZX, map, new NetConnectionBack() {


            @Override
            public void onSuccess(String result) {
                progressJson2(result);
            }

            @Override
            public void onError(String error) {

            }
        }, SafClassificationCreatorActivity.this);
    }

    private final ArrayList<String> mListTabTitles = new ArrayList<>();

    private void progressJson2(String result) {
        Log.e("TAG", "response" + result);
        try {
            Gson gson = new Gson();



            testBean = gson.fromJson(result, GetChannelListIfonetwoBean.class);
            // Takes the channel list of the first data element only, and falls back to an empty
            // list when the bean, its data, the first element or its list is null or the data is
            // empty.
            List<GetChannelListIfonetwoBean.Data.ChannelTwo> channelTwo = (testBean != null && testBean.getData() != null
                    && !testBean.getData().isEmpty() && testBean.getData().get(0).getChannelTwo() != null)
                    ? testBean.getData().get(0).getChannelTwo() : new ArrayList<>();
            if (testBean != null && channelTwo.size() > 0) {
                // Prepend an "all" tab with ID 0
                GetChannelListIfonetwoBean.Data.ChannelTwo channelA = new GetChannelListIfonetwoBean.Data.ChannelTwo();
                channelA.setID("0");
                channelA.setChannel_Name("全部");
                // Inserting at index 0 shifts the real channels by one, so tab index i, fragment
                // index i and channelTwo index i stay aligned for the selection loop below.
                channelTwo.add(0, channelA);

                tab.setVisibility(View.VISIBLE);
                for (int i = 0; i < channelTwo.size(); i++) {
                    tab.addTab(tab.newTab().setText(channelTwo.get(i).getChannel_Name()));
                    mListTabTitles.add(channelTwo.get(i).getChannel_Name());
                    SafClassificationCreatorFragment safClassificationCreatorFragment = new SafClassificationCreatorFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("ChannelOne", ChannelOne + "");
                    // Each fragment gets the shared first-level ID and its own channel ID; the
                    // "all" fragment gets "0".
                    bundle.putString("ChannelTwo", channelTwo.get(i).getID() + "");
                    safClassificationCreatorFragment.setArguments(bundle);
                    fragmentList.add(safClassificationCreatorFragment);
                }
            } else {
                // With no channels the tab strip is hidden and one fragment with ChannelTwo "0"
                // fills the pager; its title "0" is never seen.
                tab.setVisibility(View.GONE);
                SafClassificationCreatorFragment safClassificationCreatorFragment = new SafClassificationCreatorFragment();
                Bundle bundle = new Bundle();
                bundle.putString("ChannelOne", ChannelOne + "");
                mListTabTitles.add("0");
                bundle.putString("ChannelTwo", 0 + "");
                safClassificationCreatorFragment.setArguments(bundle);
                fragmentList.add(safClassificationCreatorFragment);
            }
            MyPagerAdapter myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), fragmentList, mListTabTitles);
            vpContent.setAdapter(myPagerAdapter);
            // Keeps up to two pages on each side of the current one alive instead of recreating
            // them on swipe.
            vpContent.setOffscreenPageLimit(2);
            // setupWithViewPager repopulates the tabs from the adapter, replacing the tabs added
            // in the loop above and linking selection to page swipes.
            tab.setupWithViewPager(vpContent);
            tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // Moves the pager when a tab is tapped.
                    vpContent.setCurrentItem(tab.getPosition());
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }
            });
            // Select the tab matching the requested second-level channel
            for (int i = 0; i < channelTwo.size(); i++) {
                // Selects the tab whose ID matches the requested ChannelTwo; a requested "0" picks
                // "all", a null request matches nothing and the first tab stays selected. In the
                // no-channel branch the list is empty, so the loop does nothing.
                if (channelTwo.get(i).getID().equals(ChannelTwo)) {
                    tab.getTabAt(i).select();

                }
            }
        } catch (
                JsonSyntaxException e) {
            // Malformed JSON is only logged; no fragments are added and the pager is left without
            // an adapter.
            e.printStackTrace();
        }
    }

    private final List<Fragment> fragmentList = new ArrayList<>();

    private void initListener() {
        ivBackMyfans.setOnClickListener(this);
    }

    private void initView() {
        ivBackMyfans = findViewById(R.id.iv_back_myfans);
        View iv_back = findViewById(R.id.iv_back);
        View tv_loation = findViewById(R.id.tv_location);
        tab = findViewById(R.id.tab);
        vpContent = findViewById(R.id.vp_content);
        TextView iv_title = findViewById(R.id.tv_titleName);
        iv_title.setText(titleName);
        tv_loation.setVisibility(View.VISIBLE);
        tv_loation.setOnClickListener(v -> {
            // Stores "-1" under "accountposition" before opening the map screen with type 1.
            SPUtils.setPrefString(SafClassificationCreatorActivity.this, "accountposition", "-1");
            startActivity(new Intent(SafClassificationCreatorActivity.this, NewRetailMapActivity.class).putExtra("type", 1));
        });
        // Despite its id, this view opens ConcernSearchActivity rather than closing the screen.
        iv_back.setOnClickListener(v -> startActivity(new Intent(SafClassificationCreatorActivity.this, ConcernSearchActivity.class)));
    }

    @Override
    public void onClick(View v) {
        // Only the iv_back_myfans icon is registered with this listener, and it closes the
        // activity.
        switch (v.getId()) {
            case R.id.iv_back_myfans:
                finish();
                break;
        }
    }
}
