/*
 * Loads one page of up to ten shops for a member from Constants.USER, using the "Get_SalerAccount"
 * operation, and shows them in a vertical list. onCreateView binds the views, starts a spinning
 * indicator, sends the request, then builds the adapter over mListShops and registers the row
 * click handler. The response is parsed with Gson into shopInfo. Only error code "200" reaches
 * showData, which copies the shops into the shared mListShops according to state. Tapping a row
 * opens ShopGoodsWebActivity with that shop's title, ID and link.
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
import android.widget.Toast;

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
import com.lanteria.app.adapter.ShopAdapter;
import com.lanteria.app.utils.ToastUtils;
import com.lanteria.app.v2.moudel.MyShopInfo;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class ShopFragment extends Fragment {
    private RecyclerView mRecyclerShop;
    private MyShopInfo shopInfo;
    private ArrayList<MyShopInfo.DataBean> mListShops;

    private ShopAdapter myAdapter;
    /**
     * Chooses how showData applies a response: STATE_NORMAL for the first load, STATE_REFRESH
     * after refreshData, which also shows a toast.
     */
    private int state;
    private ImageView img_dialog;
    private static final int STATE_NORMAL = 1;
    private static final int STATE_REFRESH = 2;
    private static final int STATE_MORE = 3;
    private int mIntPage = 1;
    /**
     * Argument key for the member ID. initDatas reads it on every request, so the fragment must be
     * created with arguments holding this key.
     */
    public static String USER_ID = "userId";
    private String mUserId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shop_goods, null);
        initViews(view);
        // Reset before the first request so that the response replaces the list instead of taking
        // the refresh path.
        state = STATE_NORMAL;
        // The indicator is shown before the request and hidden again by both the error and the
        // success callback.
        showImageView();
        initDatas();
        setAdapter();
        initListeners();
        return view;
    }

    private void setAdapter() {
        // The adapter is given this same list, and showData refills it in place before calling
        // setNewData with it.
        mListShops = new ArrayList<>();
        myAdapter = new ShopAdapter(R.layout.tab_shop_item, getActivity(), mListShops);
        myAdapter.setLoadMoreView(new CustomLoadMoreView());
        mRecyclerShop.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        // Gives each row a one-pixel bottom gap.
        mRecyclerShop.addItemDecoration(new MyItemDecoration());
        mRecyclerShop.setAdapter(myAdapter);
    }

    private void initViews(View view) {
        mRecyclerShop = (RecyclerView) view.findViewById(R.id.recycler_shop_goods);
        img_dialog = (ImageView) view.findViewById(R.id.img_dialog);
    }

    private void showImageView() {
        img_dialog.setVisibility(View.VISIBLE);
        Animation operatingAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.tip);
        LinearInterpolator lin = new LinearInterpolator();
        // A linear interpolator makes the tip animation run at a constant speed.
        operatingAnim.setInterpolator(lin);
        img_dialog.startAnimation(operatingAnim);
    }

    private void hintImageView() {
        img_dialog.clearAnimation();
        img_dialog.setVisibility(View.GONE);
    }

    private void initListeners() {
        // The position indexes mListShops directly, because the adapter displays that list. The ""
        // + prefix turns a null field into the text "null" instead of throwing.
        mRecyclerShop.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                //        点击事件,点的哪个跳到哪个商店
                startActivity(new Intent(getActivity(), ShopGoodsWebActivity.class)
                        .putExtra("WEB_TITLE", "" + mListShops.get(position).getSite_title())
                        .putExtra("AD_ARTICLE_ID", "" + mListShops.get(position).getID())
                        .putExtra("GOODS_SHOP_URL", "" + mListShops.get(position).getAccountLinkAPP()));
            }
        });
    }

    private void refreshData() {
        // Reissues the same request for the same page; only the changed state makes showData toast
        // afterwards.
        state = STATE_REFRESH;
        initDatas();
    }

    private void initDatas() {
        mUserId = getArguments().getString(USER_ID);
        Map<String, String> map = new HashMap<>();
        map.put("OP", "Get_SalerAccount");
        map.put("user_Group_ID", Constants.GROUPID);
        map.put("Account_ID", Constants.ACCOUNT_ID);
        map.put("Member_ID", mUserId);
        map.put("PageSize", "10");
        // mIntPage starts at 1, so together with PageSize 10 this asks for the first ten shops.
        map.put("CurrentIndex", "" + mIntPage);
        // "zh" is sent only when the locale country is exactly "CN". For example, zh_TW sends
        // "en".
        map.put("lang", "" + (this.getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        map.put("APPType", "android");//平台类型
        map.put("PlantType", "1");//平台号
        OkHttpUtils.post().params(map).url(Constants.USER).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed request only hides the indicator, so the list keeps whatever it showed
                // before.
                hintImageView();
                Log.e("tag", "" + e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                hintImageView();
                try {
                    shopInfo = new Gson().fromJson(response, MyShopInfo.class);
                    // Any other error code leaves the list unchanged without a message.
                    if (shopInfo.getErrorCode().equals("200")) {
                        showData();
                    }
                } catch (JsonSyntaxException e) {
                    ToastUtils.showToast(getActivity(), "刷新失败，请检查网络连接");
                    e.printStackTrace();
                }

            }
        });
    }

    private void showData() {
        switch (state) {
            case STATE_NORMAL:
                // Clearing first makes the list hold exactly the latest page, with no duplicates
                // from an earlier load.
                mListShops.clear();
                mListShops.addAll(shopInfo.getData());
                myAdapter.setNewData(mListShops);
                break;
            case STATE_REFRESH:
                if (null == myAdapter) {
                    return;
                } else {
                    if (state == STATE_REFRESH) {
                        mListShops.clear();
                        mListShops.addAll(shopInfo.getData());
                        myAdapter.setNewData(mListShops);
                        Toast.makeText(getActivity(), "亲，你的数据是最新的了哦", Toast.LENGTH_SHORT).show();
                    }
                }
                break;

        }
    }

    private class MyItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Each item gets a one-pixel bottom offset, which leaves a thin line between rows.
            outRect.set(0, 0, 0, 1);
        }
    }
}
