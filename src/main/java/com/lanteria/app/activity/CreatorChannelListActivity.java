/*
 * Fetches the channel list of a member's shop and shows it as a four-column grid; tapping a
 * channel returns its name to the caller as the activity result. onCreate calls initView, initData
 * and initListener in that order, because initData needs the loading image and RecyclerView
 * already bound. The request carries the "mUserId" extra, group and account constants, the app
 * version and a language code. A loading animation runs until either callback fires, and the grid
 * is filled only for error code "200" with a non-empty channel list.
 */
package com.lanteria.app.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.moudel.CreatorShopBean;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 频道列表页面
 */
public class CreatorChannelListActivity extends BaseActivity {

    private ImageView ivBack;
    private RecyclerView rv;
    private ImageView iv_loading;
    /**
     * Holds the most recently parsed server response.
     */
    private CreatorShopBean citySwitchTopBean;
    private MyAdapter myAdapter;
    private EditText etSearch;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(CreatorChannelListActivity.this);
        setContentView(R.layout.activity_creator_channle_list);
        initView();
        initData();
        initListener();
    }

    private void initListener() {
        ivBack.setOnClickListener(v -> {
            finish();
        });
    }

    private void initData() {
        showImageView();
        PackageManager manager = this.getPackageManager();
        PackageInfo info = null;//getPackageName() 是你当前类的包名，0代表是获取版本信息
        try {
            info = manager.getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Fallback sent as the version when the package lookup fails and info stays null.
        String versionName = "1.0";
        if (info != null) {
            versionName = info.versionName;
        }

        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> mapParams = new HashMap<>();
        mapParams.put("OP", "Get_Member_Shop_PageInit");
        // If the "mUserId" extra is missing, the concatenation sends the text "null" rather than
        // failing.
        mapParams.put("Member_ID", "" + getIntent().getStringExtra("mUserId"));
        mapParams.put("user_Group_ID", "" + Constants.GROUPID);
        mapParams.put("Account_ID", "" + Constants.ACCOUNT_ID);
        mapParams.put("type", "1");
        mapParams.put("APPType", "android");
        mapParams.put("PlantType", "1");
        mapParams.put("version", versionName);
        // Maps country "CN" to "zh" and every other country, including other Chinese-speaking
        // regions, to "en".
        mapParams.put("lang", "" + (this.getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" :
                "en"));
        // Both callbacks stop the loading animation; an error is only logged and leaves the grid
        // empty.
        netModel.postNetValue(Constants.WxHandle, mapParams, new NetConnectionBack() {
            @Override
            public void onSuccess(String jsonInfo) {
                Log.e("TAGresponse", jsonInfo);
                hintImageView();
                progressTopJson(jsonInfo);
            }

            @Override
            public void onError(String jsonInfo) {
                Log.e("TAGresponse", jsonInfo);
                hintImageView();
            }
        }, CreatorChannelListActivity.this);

    }

    private void progressTopJson(String jsonInfo) {
        try {
            // Only JSON syntax errors are caught, so a malformed body leaves the screen blank
            // without crashing.
            citySwitchTopBean = new Gson().fromJson(jsonInfo, CreatorShopBean.class);
            if (citySwitchTopBean != null) {
                if (citySwitchTopBean.getErrorCode().equals("200")) {
                    if (citySwitchTopBean.getData().getChannle().size() > 0) {
                        List<CreatorShopBean.Channle> channleList = citySwitchTopBean.getData().getChannle();
                        // A new adapter and grid layout manager are created on each successful
                        // parse, replacing any earlier ones.
                        myAdapter = new MyAdapter(R.layout.layout_item_channle);
                        rv.setLayoutManager(new GridLayoutManager(this, 4));
                        rv.setAdapter(myAdapter);
                        myAdapter.setNewData(channleList);
                    }
                }
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }


    }

    private void initView() {
        iv_loading = findViewById(R.id.iv_loading);
        rv = findViewById(R.id.rv);
        ivBack = findViewById(R.id.iv_back);
        etSearch = findViewById(R.id.et_search);
        // The search field shows no cursor until it is tapped once.
        etSearch.setCursorVisible(false);
        etSearch.setOnClickListener(v -> {
            etSearch.setCursorVisible(true);
        });
    }


    //启动动画
    public void showImageView() {
        iv_loading.setVisibility(View.VISIBLE);
        // The tip animation runs with a linear interpolator so the spinner moves at constant
        // speed.
        Animation operatingAnim = AnimationUtils.loadAnimation(this,
                R.anim.tip);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        iv_loading.startAnimation(operatingAnim);
    }

    //结束动画
    public void hintImageView() {
        // Clears the animation before hiding the view, so the spinner does not keep running
        // unseen.
        iv_loading.clearAnimation();
        iv_loading.setVisibility(View.GONE);
    }

    private class MyAdapter extends BaseQuickAdapter<CreatorShopBean.Channle, BaseViewHolder> {

        public MyAdapter(int layoutResId) {
            super(layoutResId);
        }


        @Override
        protected void convert(BaseViewHolder helper, CreatorShopBean.Channle item) {
            TextView tvItemFuLLname = helper.getView(R.id.tv_item_fullname);
            tvItemFuLLname.setText(item.getClassName());
            // Sets RESULT_OK with the channel name under "ClassName" and closes, so a caller that
            // started this for a result receives the choice.
            tvItemFuLLname.setOnClickListener(v -> {
                Intent intent = new Intent();
                intent.putExtra("ClassName","" + item.getClassName());
                setResult(RESULT_OK, intent);
                finish();

            });


        }
    }

}
