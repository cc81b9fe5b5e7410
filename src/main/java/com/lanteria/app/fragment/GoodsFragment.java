/*
 * Loads one member's goods list from the server in pages of 10 and shows it in a vertical
 * RecyclerView, opening a web page for a tapped item. onCreateView sends the first request through
 * initDatas, and showData puts that result into mListGoods according to the state field. When the
 * list reaches its end, the adapter calls onLoadMoreRequested, which raises mIntPage and calls
 * initMoreDatas to append the next page. Both request methods read the member id from the USER_ID
 * argument and hide the loading image when their callback runs.
 */
package com.lanteria.app.fragment;

import android.content.Intent;
import android.graphics.Rect;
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.ShopGoodsWebActivity;
import com.lanteria.app.activity.brvah.CustomLoadMoreView;
import com.lanteria.app.adapter.GoodsAdapter;
import com.lanteria.app.utils.ToastUtils;
import com.lanteria.app.v2.moudel.MyGoodsInfo;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * Implements the adapter's load-more listener, so the adapter calls onLoadMoreRequested on this
 * fragment once setOnLoadMoreListener(this) has run.
 */
public class GoodsFragment extends Fragment implements BaseQuickAdapter.RequestLoadMoreListener {

    private RecyclerView mRecyclerGoods;
    private GoodsAdapter mAdapterGoods;
    private ArrayList<MyGoodsInfo.Data> mListGoods;
    /**
     * Key under which the caller's argument Bundle must hold the member id; both request methods
     * read it and send it as Member_ID.
     */
    public static String USER_ID = "userId";
    private GoodsAdapter myAdapter;
    private boolean isShow;
    /**
     * Tells showData how to apply a first-page response; onCreateView sets it to STATE_NORMAL
     * before the first request.
     */
    private int state;
    private static final int STATE_NORMAL = 1;
    private static final int STATE_REFRESH = 2;
    private static final int STATE_MORE = 3;
    /**
     * This is the page number sent as CurrentIndex. It starts at 1 and grows, because
     * onLoadMoreRequested raises it before each further request; a failed request lowers it again.
     */
    private int mIntPage = 1;
    /**
     * Holds the last parsed response, written by both callbacks and read by showData.
     */
    private MyGoodsInfo goodsInfo;
    private ImageView img_dialog;
    private String mUserId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shop_goods, null);
        initViews(view);
        // The state is set before initDatas because showData reads it when the response arrives.
        state = STATE_NORMAL;
        showImageView();
        // The request starts before setAdapter runs, so its callback depends on myAdapter and
        // mListGoods existing by the time it is called.
        initDatas();
        setAdapter();
        initListeners();
        return view;
    }

    private void setAdapter() {
        mListGoods = new ArrayList<>();
        myAdapter = new GoodsAdapter(R.layout.tab_goods_item, getActivity());
        myAdapter.setLoadMoreView(new CustomLoadMoreView());
        mRecyclerGoods.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        mRecyclerGoods.addItemDecoration(new MyItemDecoration());
        mRecyclerGoods.setAdapter(myAdapter);
    }

    private void initViews(View view) {
        mRecyclerGoods = view.findViewById(R.id.recycler_shop_goods);
        img_dialog = view.findViewById(R.id.img_dialog);
    }

    private void showImageView() {
        img_dialog.setVisibility(View.VISIBLE);
        // A LinearInterpolator keeps the tip animation at a constant speed instead of easing in
        // and out.
        Animation operatingAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.tip);
        operatingAnim.setInterpolator(new LinearInterpolator());
        img_dialog.startAnimation(operatingAnim);
    }

    private void hintImageView() {
        // The animation is cleared before hiding, so it does not keep running on a view that is
        // gone.
        img_dialog.clearAnimation();
        img_dialog.setVisibility(View.GONE);
    }

    private void initListeners() {
        myAdapter.setOnLoadMoreListener(this);
        mRecyclerGoods.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes mListGoods, the same list handed to the adapter by
                // setNewData. Each "" + turns a null field into the text "null" rather than a null
                // extra.
                startActivity(new Intent(getActivity(), ShopGoodsWebActivity.class)
                        .putExtra("WEB_TITLE", "" + mListGoods.get(position).get商品名称())
                        .putExtra("AD_ARTICLE_ID", "" + mListGoods.get(position).getProduct_ID())
                        .putExtra("GOODS_SHOP_URL", "" + mListGoods.get(position).getProductLinkApp()));
            }
        });
    }

    private void initDatas() {
        // getArguments() must be non-null here, so the fragment has to be created with an argument
        // Bundle.
        mUserId = getArguments().getString(USER_ID);
        Map params = new HashMap();
        params.put("OP", "Get_SalerProducts");
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("Member_ID", mUserId);
        // A page size of 10 matches the threshold that initMoreDatas uses to detect the last page.
        params.put("PageSize", "" + 10);
        params.put("CurrentIndex", "" + mIntPage);
        // Sends "zh" only when the locale's country is CN. For example, zh_CN gives "zh", while
        // zh_TW or en_US give "en".
        params.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        params.put("APPType", "android");
        params.put("PlantType", "1");
        OkHttpUtils.post().params(params).url(Constants.USER).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hintImageView();
                // Load-more is ended on failure as well, so the footer does not stay in its
                // loading state.
                myAdapter.loadMoreEnd(false);
                Log.e("tag", "" + e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                myAdapter.loadMoreEnd(false);
                hintImageView();
                try {
                    goodsInfo = new Gson().fromJson(response, MyGoodsInfo.class);
                    // Only error code "200" updates the list; any other code leaves the current
                    // items unchanged.
                    if (goodsInfo.getErrorCode().equals("200")) {
                        showData();
                    }
                } catch (JsonSyntaxException e) {
                    // Reached when the body is not valid JSON for MyGoodsInfo; a toast is shown
                    // and the list is kept.
                    ToastUtils.showToast(getActivity(), "刷新失败，请检查网络连接");
                    e.printStackTrace();
                }
            }
        });
    }

    private void initMoreDatas() {
        mUserId = getArguments().getString(USER_ID);
        Map params = new HashMap();
        params.put("OP", "Get_SalerProducts");
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("Member_ID", mUserId);
        params.put("PageSize", "" + 10);
        params.put("CurrentIndex", "" + mIntPage);
        params.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        params.put("APPType", "android");
        params.put("PlantType", "1");
        OkHttpUtils.post().params(params).url(Constants.USER).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Rolls the page back so the next load-more asks for the same page again. For
                // example, if page 3 fails, mIntPage returns to 2 and the retry raises it to 3
                // again.
                mIntPage--;
                // loadMoreFail puts the footer into its failed state, so the user can trigger the
                // load again.
                myAdapter.loadMoreFail();
                hintImageView();
                Log.e("tag", "" + e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                hintImageView();
                myAdapter.loadMoreEnd(false);
                try {
                    goodsInfo = new Gson().fromJson(response, MyGoodsInfo.class);
                    if (goodsInfo.getErrorCode().equals("200")) {
                        // The new page is appended, so earlier pages stay in the list in request
                        // order.
                        mListGoods.addAll(goodsInfo.getData());
                        myAdapter.setNewData(mListGoods);
                        // A short page marks the end. For example, 7 items gives loadMoreEnd,
                        // while exactly 10 gives loadMoreComplete and allows another request.
                        if (goodsInfo.getData().size() < 10) {
                            myAdapter.loadMoreEnd(false);
                        } else {
                            myAdapter.loadMoreComplete();
                        }
                    }
                } catch (JsonSyntaxException e) {
                    ToastUtils.showToast(getActivity(), "刷新失败，请检查网络连接");
                    e.printStackTrace();
                }
            }
        });
    }

    private void refreshData() {
        state = STATE_REFRESH;
        initDatas();
    }

    private void refreshMoreData() {
        state = STATE_MORE;
        initDatas();
    }

    private void showData() {
        // Only STATE_NORMAL and STATE_REFRESH replace the list with the response; with any other
        // state the list is not touched.
        switch (state) {
            case STATE_NORMAL:
                mListGoods.clear();
                mListGoods.addAll(goodsInfo.getData());
                myAdapter.setNewData(mListGoods);
                break;
            case STATE_REFRESH:
                if (myAdapter == null) {
                    return;
                }
                if (state == STATE_REFRESH) {
                    mListGoods.clear();
                    mListGoods.addAll(goodsInfo.getData());
                    myAdapter.setNewData(mListGoods);
                }
                break;
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is raised before the request, so initMoreDatas sends the next page number; its
        // error path undoes this.
        mIntPage++;
        initMoreDatas();
    }

    private class MyItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Adds a 1-pixel bottom offset to every item, which leaves a thin gap between rows.
            outRect.set(0, 0, 0, 1);
        }
    }
}
