/*
 * Shows a paged list of related articles for one article and member under a title set in code,
 * fetching 50 entries per page from the server. getDataFromNet loads page mIntPage and replaces
 * the list. The adapter's load-more callback raises mIntPage and calls getMoreDataFromNet, which
 * appends the next page. Both requests share mIntPage, mListMessages and the adapter, and a tap
 * opens the article whose ID sits at the tapped position of mListMessages.
 */
package com.lanteria.app.activity;

import android.content.Context;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.brvah.CustomLoadMoreView;
import com.lanteria.app.activity.infonew.ContentNewActivity;
import com.lanteria.app.adapter.ReviewBackAdapter;
import com.lanteria.app.moudel.ReviewBackBean;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RelativeReviewback {
    /**
     * Page index sent as CurrentIndex. It starts at 1 and is raised once per load-more request.
     */
    private int mIntPage=1;

    private final Context mContext;
    private final ArrayList<ReviewBackBean.Data> mListMessages;
    private final ReviewBackAdapter mAdapterMessages;
    private final RecyclerView mRecyclerMessages;
    private final String mArticleId;
    private final String mMemberId;
    private final View mRootview;
    private TextView tvTitle;
    private String TAG="RelativeRecommend";
    public RelativeReviewback(Context context, View rootview, String mAId,String mMId)  {
        mContext = context;
        mArticleId=mAId;
        mMemberId=mMId;
        mRootview=rootview;
        mRecyclerMessages = rootview.findViewById(R.id.recycler_recommend);
        tvTitle=rootview.findViewById(R.id.tv_title);
        tvTitle.setText("直播回看");
        mListMessages = new ArrayList<>();
        // The adapter is built without a list, and rows arrive only through setNewData in the
        // fetch callbacks.
        mAdapterMessages = new ReviewBackAdapter(R.layout.recycler_item_review_back,mContext);
        mAdapterMessages.setLoadMoreView(new CustomLoadMoreView());
        mRecyclerMessages.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerMessages.addItemDecoration(new MyItemDecoration());
        mRecyclerMessages.setAdapter(mAdapterMessages);
        mAdapterMessages.setOnItemClickListener((adapter, view, position) -> {
            ContentNewActivity.startContentNewActivity(mContext, mListMessages.get(position).getArticle_ID() + "");

        });
        // The page is raised before the fetch, so the first load-more asks for page 2.
        mAdapterMessages.setOnLoadMoreListener(() -> {
            mIntPage++;
            getMoreDataFromNet();
        });
    }
    /**
     * Sends the current mIntPage without resetting it. A call made after a load-more therefore
     * requests that later page and replaces the whole list with it.
     */
    public void getDataFromNet(){
        NetModelImpl mNetModelImpl = new NetModelImpl();
        Map<String,String> map = new HashMap<>();
        map.put("OP","GetArticleLvbList_v2");
        // Concatenating with an empty string turns a null member ID into the text "null".
        map.put("Member_ID",mMemberId+"");
        map.put("Account_ID",Constants.ACCOUNT_ID+"");
        map.put("user_Group_ID", Constants.GROUPID+"");
        map.put("CurrentIndex",mIntPage+"");
        map.put("Article_ID",mArticleId+"");
        // Country CN sends "zh", and any other country, for example US, sends "en".
        map.put("lang",mContext.getResources().getConfiguration().locale.getCountry().equals("CN")?"zh":"en"+"");
        // This page size must match the size test of 50 in onSuccess.
        map.put("PageSize","50");
        map.put("APPType","android");
        map.put("PlantType","1");
        mNetModelImpl.postNetValue(Constants.LIVEZX, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("tag",response+"");
                try {
                    // The list is cleared before parsing, so a JsonSyntaxException leaves it
                    // empty.
                    mListMessages.clear();
                    ReviewBackBean messageBean = new Gson().fromJson(response, ReviewBackBean.class);
                    mListMessages.addAll(messageBean.getData());
                    mAdapterMessages.setNewData(mListMessages);
                    // A page shorter than 50, for example 37 items, is taken as the last one and
                    // the end-of-list footer is shown. Exactly 50 items keep load-more active.
                    if (messageBean.getData().size()<50){
                        mAdapterMessages.loadMoreComplete();
                        mAdapterMessages.loadMoreEnd(false);
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String response) {
                Log.e("tag",response+"");
                // A failed load ends load-more on the adapter.
                mAdapterMessages.loadMoreEnd(true);
                mAdapterMessages.loadMoreEnd();
            }
        },mContext);
    }

/**
 * Sends the same request as getDataFromNet for the already raised mIntPage, but appends the rows
 * instead of replacing the list.
 */
private void getMoreDataFromNet() {
        NetModelImpl mNetModelImpl = new NetModelImpl();
        Map<String,String> map = new HashMap<>();
        map.put("OP","GetArticleLvbList_v2");
        map.put("Member_ID",mMemberId+"");
        map.put("Account_ID",Constants.ACCOUNT_ID+"");
        map.put("user_Group_ID", Constants.GROUPID+"");
        map.put("CurrentIndex",mIntPage+"");
        map.put("Article_ID",mArticleId+"");
        map.put("lang",mContext.getResources().getConfiguration().locale.getCountry().equals("CN")?"zh":"en"+"");
        map.put("PageSize","50");
        map.put("APPType","android");
        map.put("PlantType","1");
        mNetModelImpl.postNetValue(Constants.LIVEZX, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("tag",response+"");
                // The load-more state is settled before parsing, so it is settled even when
                // parsing throws.
                mAdapterMessages.loadMoreEnd(true);
                mAdapterMessages.loadMoreEnd();
                mAdapterMessages.loadMoreComplete();
                try {
                    ReviewBackBean messageBean = new Gson().fromJson(response, ReviewBackBean.class);
                    mListMessages.addAll(messageBean.getData());
                    mAdapterMessages.setNewData(mListMessages);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String response) {
                Log.e("tag",response+"");
                // mIntPage is not lowered on failure and keeps its raised value.
                mAdapterMessages.loadMoreComplete();
                mAdapterMessages.loadMoreEnd(true);
                mAdapterMessages.loadMoreEnd();
                }

        },mContext);
}
    /**
     * Adds a 1-pixel bottom offset under every row.
     */
    private class MyItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            outRect.set(0, 0, 0, 1);
        }
    }

}
