/*
 * Lists people linked to a member by likes, one tab per list, each backed by a LikePeopleFragment
 * in a pager. onCreate reads the member id from the intent and compares it with the USER_ID stored
 * in preferences. For one's own profile it also copies the stored parent id into the intent, and
 * setDatas then builds the tab titles and fragments from that intent. One's own profile gets two
 * lists; another member gets one list with the tab bar hidden.
 */
package com.lanteria.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lanteria.app.R;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.fragment.LikePeopleFragment;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.v2.adapter.MyPagerAdapter;

import java.util.ArrayList;

public class LikeMePeopleActivity extends BaseActivity {

    private TabLayout tab_like_me;
    private ViewPager mVp;
    private ImageView mImgBackTrans;
    private MyPagerAdapter mAdapter;
    private String mTempMemberId;
    private boolean mIsSelf;
    /**
     * Tab titles and fragments are parallel lists, so index i of each must describe the same page.
     */
    private final ArrayList<String> tabs = new ArrayList<>();
    private final ArrayList<Fragment> fragmentList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_like_me_people);
        // The intent must carry USER_ID, because a missing extra makes the equals call below
        // throw.
        mTempMemberId = getIntent().getStringExtra("USER_ID");
        mIsSelf = mTempMemberId.equals(SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        if (mIsSelf) {
            // Writing the parent id into this activity's own intent lets setDatas read it the same
            // way in both cases.
            getIntent().putExtra("Member_ID_Parent",
                    SPUtils.getPrefString(getApplicationContext(), "PARENT_ID", ""));
        }
        initViews();
        setDatas();
        initListeners();
    }

    private void initListeners() {
        mImgBackTrans.setOnClickListener(v -> finish());
    }

    private void initViews() {
        mImgBackTrans = findViewById(R.id.img_back_trans);
        tab_like_me = findViewById(R.id.tab_like_me);
        mVp = findViewById(R.id.vp);

    }

    private void setDatas() {
        if (mIsSelf) {
            tab_like_me.addTab(tab_like_me.newTab().setText("喜欢我的"));
            tab_like_me.addTab(tab_like_me.newTab().setText("我喜欢的"));
            tabs.add("喜欢我的");
            tabs.add("我喜欢的");
        } else {
            tabs.add("喜欢TA的");
            tab_like_me.addTab(tab_like_me.newTab().setText("喜欢TA的"));
        }

        LikePeopleFragment likePeopleFragment1 = new LikePeopleFragment();
        Bundle bundle = new Bundle();
        // SearchType 0 is the first list for everyone. Type 1 is added only for one's own profile
        // and matches the second title.
        bundle.putString("SearchType", "0");
        bundle.putString("USER_ID", mTempMemberId + "");
        // Appending "" turns a missing extra into the text "null" rather than a null argument.
        bundle.putString("Member_ID_Parent", getIntent().getStringExtra("Member_ID_Parent") + "");
        likePeopleFragment1.setArguments(bundle);
        fragmentList.add(likePeopleFragment1);

        if (mIsSelf) {
            LikePeopleFragment likePeopleFragment2 = new LikePeopleFragment();
            Bundle bundle2 = new Bundle();
            bundle2.putString("SearchType", "1");
            bundle2.putString("USER_ID", mTempMemberId + "");
            bundle2.putString("Member_ID_Parent", getIntent().getStringExtra("Member_ID_Parent") + "");
            likePeopleFragment2.setArguments(bundle2);
            fragmentList.add(likePeopleFragment2);
        } else {
            // With a single page there is nothing to switch between, so the tab bar is hidden.
            tab_like_me.setVisibility(View.GONE);
        }
        mAdapter = new MyPagerAdapter(getSupportFragmentManager(), fragmentList, tabs);
        tab_like_me.setupWithViewPager(mVp);
        mVp.setAdapter(mAdapter);
    }
}
