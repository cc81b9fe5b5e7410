/*
 * Shows a seller's goods split into category tabs. On create it binds the views, starts a spinning
 * loading image and posts an AccountsProductChannel request. The success callback stops the
 * spinner and writes the off-shelf count into tvXiajia. It then puts a catalog entry with ID 0 in
 * front of the returned categories and builds one ManageGoodsFragment per entry, which
 * MyPagerAdapter feeds to the ViewPager and the SmartTabLayout mirrors. A non-200 reply or
 * malformed JSON hides the tab strip instead, and tapping the off-shelf label opens
 * ProductOffShelfActivity with the same admin account ID.
 */
package com.lanteria.app.activity.shop;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.shop.businessfragment.ManageGoodsFragment;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.moudel.AccountsProductChannel;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.lanteria.app.v2.adapter.MyPagerAdapter;
import com.lanteria.app.widget.SmartTabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ManageGoodsActivity extends BaseActivity{
    private ImageView imgBackTrans;
    private TextView tvXiajia;

    private SmartTabLayout viewpagertabOrder;
    private ViewPager vp;
    private MyPagerAdapter myPagerAdapter;
    private ArrayList<String> mListTabTitles;
    private ArrayList<Fragment> fragmentList;
    /**
     * Read from the "account_id_admin" int extra and 0 when absent; it is forwarded as a string to
     * every fragment and to ProductOffShelfActivity.
     */
    private int mAccountIdAdmin;
    private ImageView imgDialog;
    private AccountsProductChannel accountsProductChannel;
    /**
     * Categories from the response with the synthetic ID 0 entry at index 0; tab title i and
     * fragment i both come from entry i.
     */
    private List<AccountsProductChannel.DataBean> productCatalog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(ManageGoodsActivity.this);
        setContentView(R.layout.activity_manage_goods);
        mAccountIdAdmin = getIntent().getIntExtra("account_id_admin",0);
        // initView has to run before initData, because initData starts the animation on imgDialog
        // and its callback writes to tvXiajia, vp and the tab strip.
        initView();
        initData();
        initListener();
    }

    private void initListener() {
        imgBackTrans.setOnClickListener(view->finish());
    }

    private void initData() {
        showImageView();
        NetModelImpl netModelImpl = new NetModelImpl();
        Map<String,String> map = new HashMap<>();
        map.put("OP","AccountsProductChannel");
        map.put("Member_ID", SPUtils.getPrefString(this ,"USER_ID",""));
        map.put("user_Group_ID", Constants.GROUPID);
        map.put("Account_ID", Constants.ACCOUNT_ID);
        map.put("PlantType", "1");
        netModelImpl.postNetValue(Constants.MallOrderHandlerURL, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                hintImageView();
                try {
                    accountsProductChannel = new Gson().fromJson(response,AccountsProductChannel.class);
                    // A reply is used only when it parsed to a non-null object with error code
                    // "200"; anything else hides the tabs and leaves the pager without an adapter.
                    if (accountsProductChannel!=null&&accountsProductChannel.getErrorCode().equals("200")){
                        tvXiajia.setText("已下架("+accountsProductChannel.getUnpubcount()+")");
                        productCatalog = accountsProductChannel.getData();
                        // A null data list becomes an empty one so the ID 0 entry can still be
                        // inserted, which leaves a single tab.
                        if (productCatalog==null){
                            productCatalog= new ArrayList<>();
                        }
                        AccountsProductChannel.DataBean dataBean = new AccountsProductChannel.DataBean();
                        dataBean.setMenu_name("全部");
                        dataBean.setID(0);
                        // Inserted at the front, so categories with IDs 5 and 7 give tabs for IDs
                        // [0, 5, 7], and the first fragment receives CatalogId "0".
                        productCatalog.add(0,dataBean);

                        mListTabTitles = new ArrayList<>();
                        fragmentList = new ArrayList<>();
                        for (int i =0;i<productCatalog.size();i++){
                            mListTabTitles.add(productCatalog.get(i).getMenu_name());
                            ManageGoodsFragment fragment = new ManageGoodsFragment();
                            Bundle bundle = new Bundle();
                            // IDs travel as strings, so ID 5 becomes "5" in the fragment's
                            // arguments.
                            bundle.putString("CatalogId", productCatalog.get(i).getID() +"");
                            bundle.putString("mAccountIdAdmin", mAccountIdAdmin+"");
                            fragment.setArguments(bundle);
                            fragmentList.add(fragment);
                        }
                        // The adapter is built only after every fragment and title is in place,
                        // and the tab layout is attached after the adapter so it can read those
                        // titles.
                        myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), fragmentList, mListTabTitles);
                        vp.setAdapter(myPagerAdapter);
                        viewpagertabOrder.setViewPager(vp);
                    }else {
                        viewpagertabOrder.setVisibility(View.GONE);
                    }
                }catch (JsonSyntaxException e){
                    e.printStackTrace();
                    viewpagertabOrder.setVisibility(View.GONE);
                }
            }
            @Override
            public void onError(String response) {
                // On failure only the spinner is cleared; the tab strip stays visible but has no
                // pages.
                hintImageView();
                Log.e("TAGresponse",""+response);
            }
        },this);
    }
    /**
     * Makes imgDialog visible and spins it with the tip animation at a constant rate through a
     * LinearInterpolator.
     */
    public void showImageView() {
        imgDialog.setVisibility(View.VISIBLE);// 设置加载图片可见
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.tip);// 加载动画
        LinearInterpolator lin = new LinearInterpolator();
        animation.setInterpolator(lin);

        imgDialog.startAnimation(animation);// 播放动画

    }

    /**
     * Both request callbacks call this first, so the spinner stops whether the request succeeds or
     * fails.
     */
    public void hintImageView() {
        imgDialog.clearAnimation(); // 关闭动画
        imgDialog.setVisibility(View.GONE);     // 隐藏该控件
    }

    private void initView() {
        imgBackTrans = findViewById(R.id.img_back_trans);
        tvXiajia = findViewById(R.id.tv_xiajia);

        viewpagertabOrder = findViewById(R.id.viewpagertab_order);
        vp = findViewById(R.id.vp);
        viewpagertabOrder.setDividerColors(Color.parseColor("#ffffff"));

        imgDialog = findViewById(R.id.img_dialog);

        tvXiajia.setOnClickListener(view->{startActivity(new Intent(ManageGoodsActivity.this,ProductOffShelfActivity.class).putExtra("mAccountIdAdmin",mAccountIdAdmin+""));});
    }
}
