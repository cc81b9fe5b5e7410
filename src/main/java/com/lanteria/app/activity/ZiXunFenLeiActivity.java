/*
 * Shows a single NewTopLineFragment inside a ViewPager and hands it the ID extra this activity was
 * started with. The fragment is built once in onCreate, stored in a list and served by
 * MyFragmentAdapter, which returns that same instance for its only page.
 */
package com.lanteria.app.activity;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lanteria.app.R;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.fragment.NewTopLineFragment;
import com.lanteria.app.utils.StatusBarCompat;

import java.util.ArrayList;
import java.util.List;

public class ZiXunFenLeiActivity extends BaseActivity {

    private ViewPager mVpFragment;    //    分类列表容器
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //        透明状态栏
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_zi_xun_fen_lei);


        mVpFragment = (ViewPager) findViewById(R.id.vp_fragment);
        List<Fragment> mdata = new ArrayList<>();
        Bundle bundle = new Bundle();
        // getStringExtra returns null when no ID extra was sent, and concatenating with "" then
        // passes the text "null" to the fragment.
        bundle.putString("ID",""+getIntent().getStringExtra("ID"));
        NewTopLineFragment fragment  = new NewTopLineFragment();
        fragment.setArguments(bundle);
        mdata.add(fragment);
        MyFragmentAdapter myFragmentAdapter = new MyFragmentAdapter(getSupportFragmentManager(), mdata);
        mVpFragment.setAdapter(myFragmentAdapter);
    }


    //Fragment适配器
    class MyFragmentAdapter extends FragmentPagerAdapter {

        List<Fragment> list;
        public MyFragmentAdapter(@NonNull FragmentManager fm, List<Fragment> list) {
            super(fm);
            this.list=list;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt instance from the list rather than creating one, so the page
            // count equals the list size, which is 1 here.
            return list.get(position);
        }

        @Override
        public int getCount() {
            return list.size();
        }
    }

    
}
