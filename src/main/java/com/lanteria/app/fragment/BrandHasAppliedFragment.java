/*
 * Shows a paged list of applied accounts fetched from the server in a swipe-refresh RecyclerView.
 * onCreateView binds the views and builds the adapter, starts a loading animation and requests
 * page 1. It then wires pull-to-refresh, which goes back to page 1, and load-more, which asks for
 * the next page. Every request goes through initData, whose callbacks stop the spinner and the
 * refresh indicator, then either replace the shared list on page 1 or append to it. The "USER_ID"
 * and "int_state" arguments are read on every call.
 */
package com.lanteria.app.fragment;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.adapter.BrandHasAppliedAdapter;
import com.lanteria.app.moudel.AppliedShopBean;
import com.lanteria.app.utils.ToastUtils;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BrandHasAppliedFragment extends Fragment {

    private SwipeRefreshLayout mSrLikeMe;
    private RecyclerView mRecyclerPeopleLike;
    private AutoRelativeLayout mRlEmpty;
    private ImageView mImgDialog1;
    private BrandHasAppliedAdapter adapter;
    private int PageSize = 100;
    /**
     * 1-based page number. Replies to page 1 clear the list and may show the empty view, while
     * replies to higher pages only append.
     */
    private int CurrentIndex = 1;
    /**
     * The one list handed to the adapter through setNewData. Only page-1 replies clear it; every
     * other reply grows it by a page.
     */
    private final List<AppliedShopBean.Data> MListData = new ArrayList<>();
    private AppliedShopBean shopOrderListBean;
    private String versionName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragement_brand_has_applied, null);
        // initView must run first, because it assigns the views and adapter that showImageView,
        // initData's callbacks and initListeners all dereference.
        initView(view);
        showImageView();
        initData();

        initListeners();
        return view;
    }

    private void initListeners() {
        // 刷新数据
        mSrLikeMe.setOnRefreshListener(() -> {
            // Resetting to 1 makes the next reply clear the list instead of appending to it.
            CurrentIndex = 1;
            initData();
        });

        //上拉加载更多
        adapter.setOnLoadMoreListener(() -> {
            // Advances before the request so initData sends the next page number, for example 1
            // becomes 2.
            CurrentIndex++;
            initData();
        }, mRecyclerPeopleLike);
    }

    /**
     * 联网帮数据
     */
    private void initData() {
        PackageManager pm = getActivity().getPackageManager();
        // Fallback sent as "version" when the package lookup throws.
        versionName = "1.0";
        try {
            PackageInfo mSubPage_info = pm.getPackageInfo(getActivity().getPackageName(), 0);
            versionName = mSubPage_info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> mMap = new HashMap<>();
        mMap.put("OP", "Get_ApplyAccounts");
        // The string concatenation turns a missing argument into the text "null" rather than
        // failing.
        mMap.put("Member_ID", getArguments().getString("USER_ID") + "");
        mMap.put("int_state", getArguments().getString("int_state"));
        mMap.put("user_Group_ID", Constants.GROUPID);
        mMap.put("Account_ID", Constants.ACCOUNT_ID);
        mMap.put("APPType", "android");
        mMap.put("PlantType", "1");
        mMap.put("version", versionName);
        mMap.put("PageSize", PageSize + "");
        mMap.put("CurrentIndex", CurrentIndex + "");
        netModel.postNetValue(Constants.WxHandle, mMap, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("onSuccess", response + "");
                // Called on every successful reply, before parsing, whatever the outcome.
                adapter.loadMoreEnd(false);
                hintImageView();
                mSrLikeMe.setRefreshing(false);
                try {
                    shopOrderListBean = new Gson().fromJson(response, AppliedShopBean.class);
                    if (shopOrderListBean != null && shopOrderListBean.getErrorCode().equals("200")) {
                        // A 200 reply with an empty data list changes nothing: the list and the
                        // empty view stay as they were.
                        if (shopOrderListBean.getData().size() > 0) {
                            mRlEmpty.setVisibility(View.GONE);
                            if (CurrentIndex == 1) {
                                MListData.clear();
                            }
                            MListData.addAll(shopOrderListBean.getData());
                            adapter.setNewData(MListData);
                        }
                    } else if (shopOrderListBean != null && shopOrderListBean.getErrorCode().equals("404")) {
                        if (CurrentIndex == 1) {
                            mRlEmpty.setVisibility(View.VISIBLE);
                        }
                        if (CurrentIndex == 1) {
                            MListData.clear();
                            adapter.setNewData(MListData);
                            ToastUtils.showToast(getActivity(), "无更多数据");
                        }
                    }

                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String error) {
                mSrLikeMe.setRefreshing(false);
                adapter.loadMoreEnd(false);
                hintImageView();
                // Only a failed first page shows the empty view; a failed later page keeps the
                // rows already shown.
                if (CurrentIndex == 1) {
                    mRlEmpty.setVisibility(View.VISIBLE);
                }
                Log.e("TAGresponse", error + "");
            }
        }, getActivity());
    }

    private void initView(View view) {
        mSrLikeMe = (SwipeRefreshLayout) view.findViewById(R.id.sr_like_me);
        mRecyclerPeopleLike = (RecyclerView) view.findViewById(R.id.recycler_people_like);
        mRlEmpty = (AutoRelativeLayout) view.findViewById(R.id.rl_empty);
        ImageView ivEmpty = (ImageView) view.findViewById(R.id.iv_empty);

        mImgDialog1 = (ImageView) view.findViewById(R.id.img_dialog1);
        // The adapter receives the "screen" argument as a flag, so getArguments() must be non-null
        // here.
        adapter = new BrandHasAppliedAdapter(getActivity(), R.layout.item_brand_has_applied, getArguments().getBoolean("screen"));
        mRecyclerPeopleLike.setLayoutManager(new LinearLayoutManager(getActivity()));

        mRecyclerPeopleLike.setAdapter(adapter);
    }

    /**
     * 显示真圈的动画
     */
    public void showImageView() {
        mImgDialog1.setVisibility(View.VISIBLE);
        Animation operatingAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.tip);
        LinearInterpolator lin = new LinearInterpolator();
        // A linear interpolator keeps the animation at constant speed instead of easing in and
        // out.
        operatingAnim.setInterpolator(lin);
        mImgDialog1.startAnimation(operatingAnim);
    }

    /**
     * 隐藏
     */
    public void hintImageView() {
        // Stops the animation started in showImageView and hides the view. Both network callbacks
        // call this.
        mImgDialog1.clearAnimation();
        mImgDialog1.setVisibility(View.GONE);
    }
}
