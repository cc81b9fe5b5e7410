/*
 * Lets the user pick goods across tabbed pages and returns the chosen IDs to the caller. getMethod
 * shows the loading callback and chooses the tabs by the "type" extra: "1" requests the user's
 * applied shops, and any other value requests the product categories of that shop's channel "4".
 * Both paths put a "全部" tab first and give each tab a PickGoodFragment whose arguments carry the
 * prior selection, the type, an account ID and dataBeanList. Fragments report picks and removals
 * as EventBus events that update dataBeanMap, and updataCount flattens it into dataBeanList.
 * Completing here, or getting RESULT_OK back from SelectedgoodsActivity, finishes with a
 * "|"-joined ID string and a count.
 */
package com.lanteria.app.activity.pickGood;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.lanteria.app.AnyEventType;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.moudel.AppliedShopBean;
import com.lanteria.app.moudel.GetAccountMoreInfo_sfBean;
import com.lanteria.app.moudel.HisShopGoodsBean;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.lanteria.app.widget.callback.LoadingCallback;
import com.zhy.autolayout.AutoRelativeLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *@Description:选择商品直播间商品
 */
public class PickGoodActivity extends BaseActivity implements View.OnClickListener {

    private ImageView ivBack;
    private TabLayout toolbar;
    private ViewPager viewpager;
    private ArrayList<Fragment> fragmentList;
    private ArrayList<String> mListTabTitles;
    private ImageView ivSearch;
    private AutoRelativeLayout rl_addGoods;
    private TextView tv_addGoods;
    private TextView tv_complete;
    /**
     * Request code for SelectedgoodsActivity, matched again in onActivityResult.
     */
    private final int SUCCESS = 101;
    private List<AppliedShopBean.Data> appliedList;
    private List<GetAccountMoreInfo_sfBean.ProductChannleList> productChannleLists = null;
    private AppliedShopBean bean;
    private GetAccountMoreInfo_sfBean infoBean;
    /**
     * Sent as the page number with a page size of 100, and never changed here, so only the first
     * page of up to 100 shops becomes tabs.
     */
    private int CurrentIndex = 1;
    /**
     * Overwritten for each tab while the pages are built and again on tab selection; "0" is the
     * account of the synthetic "全部" entry.
     */
    private String account_id_admin = "0";
    private String[] stringList;
    private int position;
    //全部 选择商品index_id
    private List<HisShopGoodsBean.DataBean> dataBeanList = new ArrayList<>();
    /**
     * Keyed by the keys in the fragments' event maps, so reporting the same key again replaces its
     * entry instead of adding a second one.
     */
    private Map<String, HisShopGoodsBean.DataBean> dataBeanMap = new HashMap<>();
    /**
     * "|"-separated IDs from the caller; it can be null when the extra is absent, which initView
     * checks before splitting.
     */
    private String selectedId = "";
    private String checkId = "";
    /**
     * "1" selects the applied-shop tabs; any other value is used as the shop account ID and parsed
     * with Integer.valueOf, so it must be numeric there.
     */
    private String int_type = "1";
    /**
     * Set on each pass of the category loop, but the fragment bundle reads the category ID
     * directly from the list.
     */
    private String CatalogId="";//接口分类ID
    private List<HisShopGoodsBean.DataBean> searchGoods=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_pickgood);
        EventBus.getDefault().register(this);
        selectedId = getIntent().getStringExtra("selectedId");
        // Replaces the default with the extra, and getMethod and the tab listener call equals on
        // it, so the caller must supply "type".
        int_type = getIntent().getStringExtra("type");
        initView();
        initListener();
    }

    @Override
    public void getMethod() {
        super.getMethod();
        mBaseLoadService.showCallback(LoadingCallback.class);
        if (int_type.equals("1")) {
            initTabData();
        } else {
            getAccountMoreInfo_sf();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AnyEventType anyEventType) {
        // A "goodNum" event merges every entry of its map into dataBeanMap; a "removeId" event
        // deletes the entry whose key is the event's position value. Both then refresh the count
        // label.
        if (anyEventType.getmMsg().equals("goodNum")) {//选中数量
            for (String key : anyEventType.getMap().keySet()) {
                dataBeanMap.put(key, (HisShopGoodsBean.DataBean) anyEventType.getMap().get(key));
            }
            updataCount();
        } else if (anyEventType.getmMsg().equals("removeId")) {//移除
            dataBeanMap.remove(anyEventType.getPosition());
            updataCount();
        }
    }

    /**
     * Clears and refills the existing list instead of creating a new one. Its order follows
     * HashMap iteration, not the order of picking. Example: two entries in the map give two list
     * items and the label count 2.
     */
    private void updataCount() {
        dataBeanList.clear();
        for (String key : dataBeanMap.keySet()) {
            dataBeanList.add(dataBeanMap.get(key));
        }
        tv_addGoods.setText("已选择商品" + dataBeanList.size() + "件");
    }

    /**
     * 获取已申请的店铺列表
     */
    private void initTabData() {
        fragmentList = new ArrayList<>();
        mListTabTitles = new ArrayList<>();
        Map<String, String> map = new HashMap<>();
        map.put("OP", "Get_ApplyAccounts");
        map.put("Member_ID", SPUtils.getPrefString(this, "USER_ID", ""));
        map.put("CurrentIndex", CurrentIndex + "");
        map.put("PageSize", "100");
        map.put("int_state", "1");
        // Posts the form map to Constants.WxHandle; the response is handled in onSuccess below.
        new NetModelImpl().postNetValue(Constants.WxHandle, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("onSuccess=shop",response);
                try {
                    bean = new Gson().fromJson(response, AppliedShopBean.class);
                    // Only error code "200" goes on; any other code or a null parse returns before
                    // anything is built.
                    if (bean != null && bean.getErrorCode().equals("200")) {
                        appliedList = new ArrayList<>();
                    }else return;
                    // An empty shop list builds no tabs and sets no adapter.
                    if (bean.getData().size() > 0) {
                        account_id_admin = "0";
                        appliedList.addAll(bean.getData());
                        // The "全部" entry with account "0" is inserted at index 0, so tab positions
                        // equal appliedList indices, which onTabSelected relies on. Example: shops
                        // A and B give the tabs 全部, A, B at positions 0, 1, 2.
                        AppliedShopBean.Data data = new AppliedShopBean.Data();
                        data.setAccount_ID("0");
                        data.setSite_title("全部");
                        appliedList.add(0, data);
                        for (int i = 0; i < appliedList.size(); i++) {
                            mListTabTitles.add(appliedList.get(i).getSite_title());
                            account_id_admin = appliedList.get(i).getAccount_ID();
                            Bundle bundle = new Bundle();
                            bundle.putString("selectedId", selectedId + "");
                            bundle.putString("type", int_type);
                            bundle.putSerializable("searchGoods", (Serializable) dataBeanList);
                            // Each fragment gets the account ID of its own entry, taken from the
                            // same loop pass.
                            bundle.putString("ID", account_id_admin + "");
                            PickGoodFragment pickGoodFragment = new PickGoodFragment();
                            pickGoodFragment.setArguments(bundle);
                            fragmentList.add(pickGoodFragment);
                        }
                        MyAdapter adapter = new MyAdapter(getSupportFragmentManager(), mListTabTitles, fragmentList);
                        viewpager.setAdapter(adapter);
                        // setupWithViewPager builds the tabs from the adapter's page titles, so
                        // the titles list must be filled first.
                        toolbar.setupWithViewPager(viewpager);
                        toolbar.setTabsFromPagerAdapter(adapter);
                        viewpager.setCurrentItem(0);
                    }
                } catch (Exception e) {
                    // Any parse or null failure is only printed, and the pager stays as it was.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                Log.e("TAGresponse  1", error);
            }
        }, this);

    }

    /**
     * 获取店铺的商品分类
     */
    private void getAccountMoreInfo_sf() {
        fragmentList = new ArrayList<>();
        mListTabTitles = new ArrayList<>();
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> map = new HashMap<>();
        map.put("op", "GetAccountMoreInfo_sf");
        map.put("Member_ID", SPUtils.getPrefString(this, "USER_ID", "") + "");
        map.put("FromType", "1");
        map.put("shop_Account_ID", int_type + "");
        // Posts to Constants.XzHandler, sending the type value as the shop account ID.
        netModel.postNetValue(Constants.XzHandler, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    infoBean = new Gson().fromJson(response, GetAccountMoreInfo_sfBean.class);
                    // Only channel "4" supplies the categories, and if several match, the last one
                    // wins. If none matches, an empty list is used, so only the "全部" tab is built.
                    for (int i = 0; i < infoBean.getData().size(); i++) {
                        if (infoBean.getData().get(i).getChannleID().equals("4")) {
                            productChannleLists = infoBean.getData().get(i).getProductChannleList();
                        }
                    }
                    account_id_admin = "0";
                    if (productChannleLists == null) {
                        productChannleLists = new ArrayList<>();
                    }
                    // The "全部" category takes the shop ID from int_type and category ID 0, and
                    // goes in at index 0 so tab positions equal productChannleLists indices.
                    GetAccountMoreInfo_sfBean.ProductChannleList productChannleList = new GetAccountMoreInfo_sfBean.ProductChannleList();
                    productChannleList.setAccount_ID(Integer.valueOf(int_type));
                    productChannleList.setMenu_name("全部");
                    productChannleList.setID(0);
                    productChannleLists.add(0, productChannleList);
                    for (int i = 0; i < productChannleLists.size(); i++) {
                        mListTabTitles.add(productChannleLists.get(i).getMenu_name() + "");
                        account_id_admin = productChannleLists.get(i).getAccount_ID() + "";
                        CatalogId= productChannleLists.get(i).getID()+"";
                        Bundle bundle = new Bundle();
                        bundle.putString("selectedId", selectedId + "");
                        bundle.putString("ID", account_id_admin + "");
                        bundle.putString("type", int_type);
                        bundle.putSerializable("searchGoods", (Serializable) dataBeanList);
                        // The category this fragment shows; 0 for the "全部" tab.
                        bundle.putString("CatalogId", productChannleLists.get(i).getID() + "");
                        PickGoodFragment pickGoodFragment = new PickGoodFragment();
                        pickGoodFragment.setArguments(bundle);
                        fragmentList.add(pickGoodFragment);
                    }
                    MyAdapter myAdapter = new MyAdapter(getSupportFragmentManager(), mListTabTitles, fragmentList);
                    viewpager.setAdapter(myAdapter);
                    toolbar.setupWithViewPager(viewpager);
                    toolbar.setTabsFromPagerAdapter(myAdapter);
                    viewpager.setCurrentItem(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
            }

        }, this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    private void initListener() {
        ivBack.setOnClickListener(this);
        rl_addGoods.setOnClickListener(this);
        tv_complete.setOnClickListener(this);
        ivSearch.setOnClickListener(this);
        // Records the account ID and position of the selected tab by indexing the list that
        // matches the current type, so that list must already be built when tabs exist.
        toolbar.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (int_type.equals("1")) {
                    account_id_admin = appliedList.get(tab.getPosition()).getAccount_ID();
                } else {
                    account_id_admin = productChannleLists.get(tab.getPosition()).getAccount_ID() + "";
                }
                position = tab.getPosition();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_search://搜索商品
                // Builds a "|"-joined ID string from the current picks, but the search screen
                // receives the list itself and the type.
                for (int i = 0; i < dataBeanList.size(); i++) {
                    checkId = checkId + dataBeanList.get(i).getID() + "|";
                }
                startActivity(new Intent(this, SearchGoodActivity.class)
                        .putExtra("selectedList", (Serializable) dataBeanList)
                        .putExtra("type", int_type + ""));
                break;
            case R.id.rl_addGoods://已选商品
                // Opens the reorder screen only when at least one good is picked; its result
                // returns under SUCCESS.
                if (dataBeanList.size() > 0) {
                    startActivityForResult(new Intent(this, SelectedgoodsActivity.class)
                            .putExtra("dataBeans", (Serializable) dataBeanList), SUCCESS);
                }
                break;
            case R.id.tv_complete:
                // Reset before rebuilding, so the string holds only current picks. Example: IDs 5
                // and 9 give "5|9|" with a trailing separator and count 2.
                checkId = "";
                for (int i = 0; i < dataBeanList.size(); i++) {
                    checkId = checkId + dataBeanList.get(i).getID() + "|";
                }
                setResult(RESULT_OK, (new Intent().putExtra("selectedId", checkId + "")
                        .putExtra("selecetedNum", dataBeanList.size())));
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the reorder screen's IDs and count straight to the caller and finishes, so that
        // screen's selection wins over dataBeanList.
        if (resultCode == RESULT_OK && requestCode == SUCCESS) {
            String ids = data.getStringExtra("selectedId");
            int num = data.getIntExtra("selecetedNum", 0);
            setResult(RESULT_OK, new Intent().putExtra("selectedId", ids + "").putExtra("selecetedNum", num));
            finish();
        }
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        toolbar = (TabLayout) findViewById(R.id.toolbar);
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        rl_addGoods = (AutoRelativeLayout) findViewById(R.id.rl_addGoods);
        tv_complete = (TextView) findViewById(R.id.tv_complete);
        tv_addGoods = (TextView) findViewById(R.id.tv_addGoods);
        ivSearch = (ImageView) findViewById(R.id.iv_search);
        // Skips null and the literal "null". split drops the trailing empty piece, so "5|9|"
        // counts as 2 goods.
        if (!TextUtils.isEmpty(selectedId) && !selectedId.equals("null")) {
            stringList = selectedId.split("\\|");
            tv_addGoods.setText("已选择商品" + stringList.length + "件");
        }
        LoadSercive(viewpager);
    }

    /**
     * Serves pages and titles by the same index, so both lists must have the same length and
     * order.
     */
    private class MyAdapter extends FragmentPagerAdapter {
        private List<String> title;    //页面标题
        private List<Fragment> views; //页面 Fragment

        private MyAdapter(FragmentManager fm, List<String> title, List<Fragment> views) {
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

        /**
         * Recycles the bitmap only when the drawable is a BitmapDrawable and its bitmap is not
         * already recycled, then asks the VM for a garbage collection.
         */
        public void releaseImageViewResouce(ImageView imageView) {
            if (imageView == null) return;
            Drawable drawable = imageView.getDrawable();
            if (drawable != null && drawable instanceof BitmapDrawable) {
                BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                Bitmap bitmap = bitmapDrawable.getBitmap();
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
            System.gc();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return title.get(position);
        }
    }
}
