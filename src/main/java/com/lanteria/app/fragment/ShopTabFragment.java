/*
 * Shows one shop catalog as a grid of its subcategory tabs above a paged grid of its goods, both
 * fetched from Constants.ShopMallHandlerURL through NetModelImpl. onCreateView reads CatalogId and
 * catalogName from the arguments, starts the indicator, requests the tabs through initTabData, and
 * posts message 1 so that mHandler runs initData for page 1. Scrolling mScrollShop to the exact
 * bottom raises CurrentIndex and posts message 1 again. Page 1 replaces Goodsdata, later pages
 * append to it, and a failed later page steps CurrentIndex back. Tab taps open SecondShopActivity
 * for that subcategory, and goods taps open ShopDetailActivity.
 */
package com.lanteria.app.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.shop.SecondShopActivity;
import com.lanteria.app.activity.shop.ShopDetailActivity;
import com.lanteria.app.moudel.HisShopGoodsBean;
import com.lanteria.app.moudel.ShopTabBean;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.lanteria.app.widget.CustomRoundAngleImageView;
import com.lanteria.app.widget.JudgeNestedScrollView;
import com.lanteria.app.widget.NoScrollGridView;
import com.lanteria.app.widget.NotRecycledImageView;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopTabFragment extends Fragment{

    private JudgeNestedScrollView mScrollShop;
    private ViewPager mViewpager;
    private AutoRelativeLayout mRl;
    private AutoLinearLayout mLlTag;
    private TextView mTvTitle;
    private NoScrollGridView mGridTab;
    private NoScrollGridView mGridGoods;

    private String catalogId;
    private ImageView img_dialog1;

    private String versionName;
    /**
     * Sent as strings with each goods request. CurrentIndex is the 1-based page number that the
     * scroll listener raises and the error callback lowers.
     */
    private int PageSize = 20;
    private int CurrentIndex = 1;
    /**
     * Last parsed tab response. TabGridViewAdapter reads it on every getCount and getView, so it
     * must be set before that adapter is attached.
     */
    private ShopTabBean shopTabBean;
    /**
     * Stays empty, so every goods request from this fragment, later pages included, covers the
     * whole catalog. A tapped tab opens its subcategory in another screen.
     */
    private String Catalog_two = "";

    private HisShopGoodsBean hisShopGoodsBean;
    /**
     * Shared backing list of GoodsGridViewAdapter. initData mutates it in place and then resets or
     * notifies the adapter.
     */
    private List<HisShopGoodsBean.DataBean> Goodsdata = new ArrayList<>();
    private GoodsGridViewAdapter adapter;
    private String catalogName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated only once per fragment instance. Later calls reuse it, and
        // initView rebinds the fields that onDestroyView nulled.
        if (rootView==null) {

            rootView = inflater.inflate(R.layout.fragement_shop_home_page, null);
        }
        initView(rootView);
        Bundle arguments = getArguments();
        catalogId = arguments.getString("CatalogId");
        catalogName = arguments.getString("catalogName");
        showImageView();
        initTabData();
        // Resetting to page 1 and emptying Goodsdata makes initData skip its cached-data shortcut,
        // which needs a non-empty list, so it sends a fresh request.
        CurrentIndex = 1;
        Goodsdata.clear();
        // Going through the handler runs initData on a later pass of the main loop instead of
        // inside onCreateView.
        mHandler.sendEmptyMessage(1);
        initListener();


        return rootView;
    }

    private void initListener() {
        //商品列表滚动到底部监听事件
        mScrollShop.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Fires only when the scroll offset equals the content height minus the viewport
                // height. For example, with content 3000 and viewport 1200, it fires at scrollY
                // 1800.
                if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                    //至底部,
                    CurrentIndex++;
                    mHandler.sendEmptyMessage(1);
                }
            }
        });


        //商品分类Tab点击时间
        mGridTab.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The tab grid displays shopTabBean's list, so the tapped position picks the
                // matching subcategory ID.
                String tappedCatalog = shopTabBean.getData().get(position).getID();
                Intent intent = new Intent(getActivity(), SecondShopActivity.class);
                // The parent catalog and its name travel along with the tapped subcategory.
                intent.putExtra("catalogId", catalogId);
                intent.putExtra("catalogName", catalogName);
                intent.putExtra("Catalog_two", tappedCatalog);
                startActivity(intent);

            }
        });
    }


    private void initData() {
        // Shortcut for a grid that has lost its adapter while goods are still loaded: a new
        // adapter is attached over the existing Goodsdata and no request is sent.
        if (mGridGoods!=null&&mGridGoods.getAdapter()==null&&Goodsdata!=null&&Goodsdata.size()>0){
            adapter = new GoodsGridViewAdapter();
            mGridGoods.setAdapter(adapter);
            hintImageView();
            return;
        }

        PackageManager packageManager = getActivity().getPackageManager();
            // Falls back to "1.0" when the package lookup throws.
            versionName="1.0";
            try {
                PackageInfo packageInfo = packageManager.getPackageInfo(getActivity().getPackageName(), 0);
                versionName = packageInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        NetModelImpl model = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "GetProducts");
        params.put("user_Group_ID", Constants.GROUPID);//用户分组值
        params.put("Catalog_one", catalogId);//商品大类id
        params.put("Catalog_two", Catalog_two);//商品二级分类
        params.put("Menu_one", "");//商品所属专题一
        params.put("Menu_two", "");//商品所属专题二
        params.put("keyword", "");//商品搜索关键字
        params.put("APPType", "android");//标识手机平台
        params.put("PlantType", "1");//平台号
        params.put("version", versionName);
        params.put("PageSize", PageSize + "");
        // Read when the request is built, so the page sent is whatever the scroll listener last
        // set.
        params.put("CurrentIndex", CurrentIndex + "");
        model.postNetValue(Constants.ShopMallHandlerURL, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                hintImageView();
                try {
                    hisShopGoodsBean = new Gson().fromJson(response, HisShopGoodsBean.class);
                    if (hisShopGoodsBean != null && hisShopGoodsBean.getErrorCode().equals("200")) {
                        // An empty page changes nothing on screen.
                        if (hisShopGoodsBean.getData().size() > 0) {
                            // Page 1 replaces the list and attaches the adapter, reusing the
                            // existing one if there is one.
                            if (CurrentIndex == 1) {
                                Goodsdata.clear();
                                Goodsdata.addAll(hisShopGoodsBean.getData());
                                if (adapter == null) {
                                    adapter = new GoodsGridViewAdapter();
                                }
                                if (mGridGoods != null) {
                                    mGridGoods.setAdapter(adapter);
                                }
                            } else {
                                // Later pages append. For example, after page 2 of 20 items,
                                // Goodsdata holds 40 and notifyDataSetChanged redraws the grid
                                // with all of them.
                                Goodsdata.addAll(hisShopGoodsBean.getData());
                                if (mGridGoods!=null&&adapter!=null){
                                    adapter.notifyDataSetChanged();
                                }
                            }


                        }

                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String response) {
                hintImageView();
                // Steps back a failed later page so that the next bottom scroll asks for it again.
                // For example, if page 3 fails, CurrentIndex returns to 2 and the next scroll
                // requests 3. Page 1 is never lowered.
                if (CurrentIndex > 1) {
                    CurrentIndex--;
                }
                Log.e("TAGresponse", "" + response);
            }
        }, getActivity());
    }

    private void initTabData() {
        // When tabs were already parsed and the grid has no adapter, the grid is rebuilt from
        // shopTabBean without a request. It is shown only if there is at least one tab.
        if (mGridTab.getAdapter()==null&&shopTabBean!=null){
            if (shopTabBean.getData().size() > 0) {
                mGridTab.setVisibility(View.VISIBLE);
                TabGridViewAdapter adapter = new TabGridViewAdapter();
                mGridTab.setAdapter(adapter);
            } else {
                mGridTab.setVisibility(View.GONE);
            }
            return;
        }

        PackageManager packageManager = getActivity().getPackageManager();
            versionName="1.0";
            try {
                PackageInfo packageInfo = packageManager.getPackageInfo(getActivity().getPackageName(), 0);
                versionName = packageInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

        NetModelImpl model = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "GetShopChannel");
        params.put("user_Group_ID", Constants.GROUPID);//用户分组值
        params.put("parent_ID", catalogId + "");//商品大类id
        params.put("version", versionName);
        params.put("bit_more", "1");
        // "zh" is sent only for locale country "CN"; every other country sends "en".
        params.put("lang", "" + (this.getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        params.put("APPType", "android");//标识手机平台
        params.put("PlantType", "1");//平台号

        model.postNetValue(Constants.ShopMallHandlerURL, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("onSuccess=shop", response.toString());
                try {
                    shopTabBean = new Gson().fromJson(response, ShopTabBean.class);
                    if (shopTabBean != null && shopTabBean.getErrorCode().equals("200")) {
                        // The grid field is nulled in onDestroyView, and the response may arrive
                        // after that.
                        if (mGridTab != null) {
                            if (shopTabBean.getData().size() > 0) {
                                mGridTab.setVisibility(View.VISIBLE);
                                TabGridViewAdapter adapter = new TabGridViewAdapter();
                                mGridTab.setAdapter(adapter);
                            } else {
                                mGridTab.setVisibility(View.GONE);
                            }
                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String response) {
                Log.e("TAGresponse  1", response.toString());
            }
        }, getActivity());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The adapters are detached before the field references are dropped, so the grids no
        // longer hold them.
        mGridGoods.setAdapter(null);
        mGridTab.setAdapter(null);
        mScrollShop = null;
        mViewpager = null;
        mRl = null;
        mLlTag = null;
        mTvTitle = null;
        mGridTab = null;
        mGridGoods = null;
        // Runs the manufacturer-specific context clearing on every view teardown.
        fixHuaWeiMemoryLeak();
        System.gc();
    }
    private void unbindDrawables(View view) {
        // Clears the background drawable's callback, then recurses through child views and removes
        // them. AdapterView is excluded because it does not support removeAllViews.
        if(null!=view.getBackground()){
            view.getBackground().setCallback(null);
        }
        if(view instanceof ViewGroup&& !(view instanceof AdapterView)){
            for(int i=0;i<((ViewGroup)view).getChildCount();i++){
                unbindDrawables(((ViewGroup)view).getChildAt(i));
            }
            ((ViewGroup)view).removeAllViews();
        }
        return;
    }
      @SuppressLint("PrivateApi")
      @SuppressWarnings("JavaReflectionMemberAccess")
      public  void fixHuaWeiMemoryLeak() {
          // Does nothing on any device whose manufacturer string is not exactly "HUAWEI".
          if (!"HUAWEI".equals(Build.MANUFACTURER)) {
              return;
          }
          final String GESTURE_BOOST_MANAGER = "android.gestureboost.GestureBoostManager";
          try {
              Class<?> claz = Class.forName(GESTURE_BOOST_MANAGER);
              Field field = claz.getDeclaredField("sGestureBoostManager");
              field.setAccessible(true);
              // The field is static, so the object argument is ignored and the singleton instance
              // is returned.
              Object obj = field.get(claz);
              field = claz.getDeclaredField("mContext");
              field.setAccessible(true);
              // Clears the singleton's mContext field only when it is set. Any reflection failure,
              // such as a missing class or field, is caught and ignored.
              if(null != field.get(obj)){
                  //value not null, set it to null.
                  field.set(obj, null);
              }
          } catch (Throwable ignore) {
              // ignore
          }
      }


      @Override
    public void onDestroy() {
        super.onDestroy();
          System.gc();
          Log.e("TAGresponse","onDestroy ------------------"+this);
    }

    /**
     * Kept across view teardown so that onCreateView can reuse it.
     */
    private View rootView;
    private void initView(View rootView) {
        mScrollShop = rootView.findViewById(R.id.scroll_shop);
        mViewpager = rootView.findViewById(R.id.viewpager);
        mRl = rootView.findViewById(R.id.rl);
        mLlTag = rootView.findViewById(R.id.ll_tag);
        mTvTitle = rootView.findViewById(R.id.tv_title);
        mGridTab = rootView.findViewById(R.id.grid_tab);
        mGridGoods = rootView.findViewById(R.id.grid_goods);
        img_dialog1 = rootView.findViewById(R.id.img_dialog1);

        // Only the tab grid and the goods grid are used on this screen, so the pager and the
        // header layout are hidden.
        mViewpager.setVisibility(View.GONE);
        mRl.setVisibility(View.GONE);
    }
    public void showImageView() {
        img_dialog1.setVisibility(View.VISIBLE);
        Animation operatingAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.tip);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        img_dialog1.startAnimation(operatingAnim);
    }
    public void hintImageView() {
        img_dialog1.clearAnimation();
        img_dialog1.setVisibility(View.GONE);
    }

    /**
     * Only message 1 is handled; any other message is ignored.
     */
    private Handler mHandler =new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    initData();
                    break;
            }
        }
    };

    class TabGridViewAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            // Reads shopTabBean live, so a replaced bean shows its new size on the next layout.
            return shopTabBean.getData().size();
        }

        @Override
        public Object getItem(int position) {
            return shopTabBean.getData().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.gridview_tab_shop_channel, null);
                holder = new ViewHolder();
                holder.ivPic = (CustomRoundAngleImageView) convertView.findViewById(R.id.iv_pic);
                holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The icon and the name come from the same position of shopTabBean's list.
            GlideUtils.loadPic(getActivity(), shopTabBean.getData().get(position).getCatalog_Ico(), holder.ivPic);
            holder.tvName.setText(shopTabBean.getData().get(position).getCatalog_Name());
            return convertView;
        }

        class ViewHolder {
            private CustomRoundAngleImageView ivPic;
            private TextView tvName;


        }
    }

    class GoodsGridViewAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            return Goodsdata.size();
        }

        @Override
        public Object getItem(int position) {
            return Goodsdata.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_tail_shop_goods, null);
                holder = new ViewHolder();
                holder.rlItem = (AutoRelativeLayout) convertView.findViewById(R.id.rl_item);
                holder.ivShop = (NotRecycledImageView) convertView.findViewById(R.id.iv_shop);
                holder.tvShopname = (TextView) convertView.findViewById(R.id.tv_shopname);
                holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
                holder.tvShopnum = (TextView) convertView.findViewById(R.id.tv_shopnum);
                holder.ivPurshe = (ImageView) convertView.findViewById(R.id.iv_purshe);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tvShopname.setText(Goodsdata.get(position).get商品名称());
            // Every item shows the same fixed price text, whatever its data holds.
            holder.tvPrice.setText("就近咨询");
            holder.tvShopnum.setText("已售"+Goodsdata.get(position).getInt_sell());
            // Skips loading the image while the fragment is detached from its activity.
            if (getActivity() != null) {
                GlideUtils.loadGoodsPic(getActivity(), Goodsdata.get(position).get商品主图(), holder.ivShop);
            }
            // The listener is set again on every bind, so a recycled row opens the goods at its
            // current position.
            holder.rlItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShopDetailActivity.start(getActivity(), Goodsdata.get(position).getID() + "", null);
                }
            });
            // Applies AutoLayout scaling to the bound item view.
            AutoUtils.auto(convertView);
            return convertView;
        }

        class ViewHolder {
            private AutoRelativeLayout rlItem;
            private NotRecycledImageView ivShop;
            private TextView tvShopname;
            private TextView tvPrice;
            private TextView tvShopnum;
            private ImageView ivPurshe;

            @Override
            protected void finalize() throws Throwable {
                super.finalize();
                if (ivShop!=null){
                    ivShop.setImageDrawable(null);
                }

            }
        }

    }
}
