/*
 * Shows one shop's items as a two-column staggered grid of images, loaded page by page from the
 * BOE handler with the shop ID taken from the fragment arguments. onCreateView binds the views,
 * resets to page 1 and starts the first request. The scroll listener then asks for each later page
 * when a scroll stops at the bottom, until the page count reported in the last response is
 * reached. Responses fill boeList, which the inner adapter reads directly, so the list and the
 * adapter change together. Tapping a tile opens ScreenBrandWorksActivity with the whole loaded
 * list and the tapped position.
 */
package com.lanteria.app.activity.screen;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.mabeijianxi.smallvideorecord2.Log;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.ImagePagerActivity;
import com.lanteria.app.activity.newratail.SafShopClassificationActivity;
import com.lanteria.app.moudel.GetAccount_Boe_ListBean;
import com.lanteria.app.utils.BottomStatusUtils;
import com.lanteria.app.utils.ToastUtils;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class BrandHaiBaoFragment extends Fragment {
    /**
     * Inflated only on the first onCreateView and returned again afterwards, so its RecyclerView
     * keeps its adapter and scroll listener from one view creation to the next.
     */
    private View view;
    private TabLayout tab;
    private RecyclerView mRecyclerview;
    /**
     * 1-based page to request next. It is set to 1 on each view creation, raised by the scroll
     * listener and stepped back by onError.
     */
    private int CurrentIndex = 1; // 当前页码
    /**
     * Most recent successful response. The scroll listener reads the page count from its first
     * data item.
     */
    private GetAccount_Boe_ListBean account_boe_listBean;//json
    private StaggeredGridLayoutManager layoutManager;
    private boolean isRefresh = false;
    private String Shop_Account_ID;
    private SwipeRefreshLayout srMyFans;
    private TextView tv_nomodata;
    private CreatorShopBean1LieAdapter accountBOEAdapter;
    /**
     * Every loaded item in page order. The adapter holds this same list object, and a tile tap
     * passes it on.
     */
    private final ArrayList<GetAccount_Boe_ListBean.Data> boeList = new ArrayList<>();
    private final ArrayList<GetAccount_Boe_ListBean.Data> boeLists = new ArrayList<>();

    public BrandHaiBaoFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.from(getActivity()).inflate(R.layout.fragment_scrrent_brand_work, null);
        }
        // Runs on every creation, even with the kept view, so the arguments and child views are
        // read again before page 1 is requested.
        initView();
        CurrentIndex = 1;
        isRefresh = true;
        // The request has to follow initView, because its callback uses tv_nomodata and
        // mRecyclerview.
        getAccount_Boe_List();
        initListener();
        return view;
    }

    /**
     * Requests page CurrentIndex. With errorCode "200", page 1 replaces both lists and later pages
     * append to boeList. With "404", page 1 empties the grid and shows the no-data text. Other
     * codes leave the screen unchanged. onError steps a later page back, so that the next bottom
     * reach asks for it again, and says the network failed.
     */
    private void getAccount_Boe_List() {
        NetModelImpl atImpl = new NetModelImpl();
        Map<String, String> map = new HashMap<String, String>();
        map.put("OP", "Account_Boe_List");
        // Shop_Account_ID is set in initView. A missing value is sent as the text "null", because
        // of the string concatenation.
        map.put("Account_Shop_ID", Shop_Account_ID + "");
        map.put("PageSize", "20");
        map.put("CurrentIndex", CurrentIndex + "");
        atImpl.postNetValue(Constants.BOEHandler,
                map, new NetConnectionBack() {

                    @Override
                    public void onSuccess(String str) {
                        try {
                            JSONObject json = new JSONObject(str);
                            // errorCode is compared as a string. A body without it throws
                            // JSONException, which the catch below only prints.
                            if (json.getString("errorCode").equals("200")) {

                                tv_nomodata.setVisibility(View.GONE);
                                account_boe_listBean = new Gson().fromJson(str,
                                        GetAccount_Boe_ListBean.class); // 使用GSON，直接转成Bean对象

                                // Page 1 starts from empty lists so that a reload does not stack
                                // on old items. Later pages go straight to the append below.
                                if (CurrentIndex == 1) {
                                    boeLists.clear();
                                    boeLists.addAll(account_boe_listBean.getData());
                                    boeList.clear();
                                }
                                boeList.addAll(account_boe_listBean.getData());

                                // The adapter and layout manager are built only on the first
                                // successful page. Later pages reuse them and only notify the
                                // change.
                                if(accountBOEAdapter == null){
                                    layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                                    accountBOEAdapter = new CreatorShopBean1LieAdapter(boeList);
                                    // GAP_HANDLING_NONE leaves items in their columns. The scroll
                                    // listener calls invalidateSpanAssignments itself.
                                    layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
                                    // Stable ids come from getItemId, which returns the position,
                                    // so each item's id is its index in boeList.
                                    accountBOEAdapter.setHasStableIds(true);
                                    mRecyclerview.setAdapter(accountBOEAdapter);

                                    layoutManager.setAutoMeasureEnabled(false);
                                    mRecyclerview.setLayoutManager(layoutManager);

                                }
                                // A full-set notify covers both a replaced first page and an
                                // appended later one. For example, a full page 3 of 20 grows the
                                // grid from 40 to 60 tiles.
                                accountBOEAdapter.notifyDataSetChanged(); //更新一下

                            } else if (json.getString("errorCode")
                                    .equals("404")) {
                                // The toast shows on a 404 for any page, not only page 1.
                                ToastUtils.showToast(getActivity(), "暂无更多数据");
                                if (CurrentIndex == 1) {
                                    boeList.clear();
                                    mRecyclerview.setAdapter(null);
                                    tv_nomodata.setVisibility(View.VISIBLE);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String str) {
                        if (CurrentIndex > 1) {
                            CurrentIndex--;
                        }
                        ToastUtils.showToast(getActivity(), "网络连接失败");
                    }
                }, getActivity());
    }

    protected void imageBrower(int position, ArrayList<String> urls) {
        Intent intent = new Intent(getActivity(), ImagePagerActivity.class);
        //图片路径
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", position);
        startActivity(intent);
    }

    private void initListener() {
        // The retained view keeps its list, so the listener of an earlier view creation goes first.
        mRecyclerview.clearOnScrollListeners();
        mRecyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            //当RecyclerView滑动的状态改变时触发
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Called on every state change, not only at rest, so column assignments are
                // recomputed as the staggered items settle.
                layoutManager.invalidateSpanAssignments();

                // Only a scroll that comes to rest at the end asks for the next page, once per stop.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && SafShopClassificationActivity.isSlideToBottom(mRecyclerview)) {

                    CurrentIndex += 1;

                    if (account_boe_listBean != null) {

                        // Worked case: PageCount is "3" and page 3 is loaded. A stop at the bottom
                        // makes CurrentIndex 4, 3 >= 4 fails, and no request goes out.
                        if (Integer.parseInt(account_boe_listBean.getData().get(0).getPageCount()) >= CurrentIndex) {
                            isRefresh = false;
                            getAccount_Boe_List();
                        }
                    }
                }
            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });
        // Pulling down only hides the spinner again. It does not reload anything.
        srMyFans.setOnRefreshListener(()-> srMyFans.setRefreshing(false));
    }

    private int[] getOutRange() {
        int[] out = new int[2];
        int[] inRangeFirstPos = new int[layoutManager.getSpanCount()];
        layoutManager.findFirstVisibleItemPositions(inRangeFirstPos);
        int[] inRangeLastPos = new int[layoutManager.getSpanCount()];
        layoutManager.findLastVisibleItemPositions(inRangeLastPos);
        out[0] = inRangeFirstPos[0];//获取第一次出现的第一条是什么
        Arrays.sort(inRangeLastPos);//获取最后可见的最后一条
        out[1] = inRangeLastPos[inRangeLastPos.length - 1];//获取排序后最后一条
        return out;
    }

    private void initView() {
        //获取fragment传来的参数
        Bundle mBundle = getArguments();
        // The fragment must be created with arguments, since a null Bundle makes this call throw.
        // The shop ID is read again on every view creation.
        Shop_Account_ID = mBundle.getString("Shop_Account_ID");

        mRecyclerview = view.findViewById(R.id.recycler_view);
        tab = view.findViewById(R.id.tab);
        tab.setVisibility(View.GONE);
        //下拉刷新
        srMyFans = view.findViewById(R.id.sr_my_fans);
        // The field is looked up again here, so the rest of the code uses rv_my_fans_list, not
        // recycler_view.
        mRecyclerview = view.findViewById(R.id.rv_my_fans_list);
        tv_nomodata = view.findViewById(R.id.tv_nomodata);
        srMyFans.setRefreshing(false);

    }

    /**
     * Binds each Data item to an image tile whose height follows the image's aspect ratio.
     */
    class CreatorShopBean1LieAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * This is the fragment's boeList itself, so appends there appear after
         * notifyDataSetChanged.
         */
        private List<GetAccount_Boe_ListBean.Data> data2;

        private CreatorShopBean1LieAdapter(List<GetAccount_Boe_ListBean.Data> data2){
            this.data2 = data2;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_screen_push_work1, parent, false);
            return new CreatorShopBean1LieAdapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            final GetAccount_Boe_ListBean.Data data = data2.get(position);
            CreatorShopBean1LieAdapter.ViewHolder viewHolder = (CreatorShopBean1LieAdapter.ViewHolder) holder;

            // The item layout's checkbox and type label are hidden on every tile.
            viewHolder.cbImg.setVisibility(View.GONE);
            final RequestOptions options = new RequestOptions().fitCenter()
                    .error(R.drawable.accountdefault)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            // The bitmap goes to a plain target rather than to the ImageView, so the view can be
            // resized to the image before the bitmap is set.
            Glide.with(getActivity()).asBitmap().load(data.getZipObjUrl()).apply(options).into(new SimpleTarget<Bitmap>() {

                @Override
                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                    ViewGroup.LayoutParams layoutParams = viewHolder.ivBg.getLayoutParams();
                    // 设置图片相对于屏幕的宽高比
                    float rate = (float) bitmap.getHeight() / bitmap.getWidth();
                    layoutParams.height = (int) (rate * BottomStatusUtils.getScreenWidth(getActivity()) / 2);
                    layoutParams.width =  BottomStatusUtils.getScreenWidth(getActivity())/2;
                    viewHolder.ivBg.setLayoutParams(layoutParams);// 需要给iv重新设置imagview的属性才行。
                    viewHolder.ivBg.setImageBitmap(bitmap);
                }
            });
            viewHolder.tvType.setVisibility(View.GONE);

            //跳到新的界面
            viewHolder.ivBg.setOnClickListener(v -> {

                // The whole loaded list goes with the tap, and position indexes into it. boeList
                // and the adapter's list are one object, so the position matches the tapped tile.
                getActivity().startActivity(new Intent(getActivity(), ScreenBrandWorksActivity.class)
                        .putExtra("boeListData", boeList)
                        .putExtra("position", position));
                Log.e("ZipObjUrl ==", data.getZipObjUrl() + " " + data.getObjUrl());
            });

        }

        @Override
        public int getItemCount() {
            return data2.size();
        }


        @Override
        public long getItemId(int position) {
            return position;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private final TextView tvType;
            private final ImageView ivBg;
            private final CheckBox cbImg;


            public ViewHolder(View view) {
                super(view);
                AutoUtils.auto(view);
                tvType = (TextView) view.findViewById(R.id.tv_type);
                ivBg = (ImageView) view.findViewById(R.id.iv_bg);
                cbImg = (CheckBox) view.findViewById(R.id.cb_img);
            }
        }
    }


}
