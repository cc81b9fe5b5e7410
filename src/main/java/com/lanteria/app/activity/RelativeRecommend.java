/*
 * Loads articles related to one article for one member and shows them in a list inside a supplied
 * root view, hiding that root when nothing comes back. The constructor binds the recycler,
 * adapter, divider and tap handling, and getDatasFromNet must be called afterwards to post the
 * request and fill the list. mListRecommend is shared by the adapter and the tap handler, so a
 * tapped position indexes the same data that was drawn.
 */
package com.lanteria.app.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.infonew.ContentNewActivity;
import com.lanteria.app.adapter.RecommendAdapter;
import com.lanteria.app.moudel.RequestParams;
import com.lanteria.app.moudel.ZXDate;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;

import java.util.ArrayList;

public class RelativeRecommend {
    /**
     * Holds the last parsed response and is replaced on each successful parse.
     */
    private ZXDate zxDate;
    private final String TAG="RelativeRecommend";
    private final Context mContext;
    private final ArrayList<ZXDate.DataBean> mListRecommend;
    private final RecommendAdapter mAdapterRecommend;
    private final RecyclerView mRecyclerRecommend;
    /**
     * Its visibility follows the outcome of the request, and a network error leaves it unchanged.
     */
    private final View mRootview;
    private final String mArticleId;
    private final String mMemberId;

    /**
     * The root view must contain R.id.recycler_recommend, because the recycler found there is used
     * at once without a null check.
     */
    public RelativeRecommend(Context context, View rootview, String mAId,String mMId) {
        mContext = context;
        mArticleId=mAId;
        mMemberId=mMId;
        mRootview=rootview;
        mRecyclerRecommend = rootview.findViewById(R.id.recycler_recommend);
        mListRecommend = new ArrayList<>();
        mAdapterRecommend = new RecommendAdapter(mListRecommend);
        mAdapterRecommend.setContext(context);
        mRecyclerRecommend.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerRecommend.addItemDecoration(new MyItemDecoration());
        mRecyclerRecommend.setAdapter(mAdapterRecommend);
        // The tap handler is attached to the recycler as an item touch listener, not set on the
        // adapter.
        mRecyclerRecommend.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
// Reads from mListRecommend, the list shown by the adapter. Int_type "3" opens the shop
// goods page with title, ID and app URL; any other type opens the article page by ID.
if (mListRecommend.get(position).getInt_type().equals("3")){

    mContext.startActivity(new Intent(mContext, ShopGoodsWebActivity.class)
            .putExtra("WEB_TITLE", mListRecommend.get(position).getTitle())
            .putExtra("AD_ARTICLE_ID", mListRecommend.get(position).getID())
            .putExtra("GOODS_SHOP_URL",mListRecommend.get(position).getUrl_app()));
}else {
    // Prefixing an empty string passes the ID on as a String.
    ContentNewActivity.startContentNewActivity(mContext, "" + mListRecommend.get(position).getID());
}

            }
        });
    }
    /**
     * Results are appended to mListRecommend, which this method never clears, so a second call
     * adds a second copy of the rows.
     */
    public void getDatasFromNet(){
        RequestParams requestParams = new RequestParams(mContext);
        requestParams.put("OP","GetMyRelateArticleList");
        requestParams.put("Articel_ID",mArticleId);
        requestParams.put("Member_ID",mMemberId);
        NetModelImpl mNetModelImpl = new NetModelImpl();
        mNetModelImpl.postNetValue(Constants.LIVEZX, requestParams, new NetConnectionBack() {
            @Override
            public void onSuccess(String url) {
                Log.e("url:",url);
                // A null body is ignored and the root keeps its current visibility.
                if (url!=null){
                    try {
                        // Any exception from here on, such as a parse error or a missing error
                        // code or data list, is caught below and leaves visibility unchanged.
                        zxDate = new Gson().fromJson(url, ZXDate.class);
                        if (zxDate.getErrorCode().equals("200")){
                            // Visibility follows the item count: 3 items show the root and 0 hide
                            // it.
                            if (zxDate.getData().size()>0){
                                mRootview.setVisibility(View.VISIBLE);
                            }else {
                                mRootview.setVisibility(View.GONE);
                            }
                            mListRecommend.addAll(zxDate.getData());
                            // The adapter is handed the same list instance it was constructed
                            // with.
                            mAdapterRecommend.setNewData(mListRecommend);
                        }else {
                            // Any error code other than "200" hides the recommendations.
                            mRootview.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

            // Network errors are ignored, so the root keeps whatever visibility it had.
            @Override
            public void onError(String error) {

            }
        },mContext);

    }
    private String getVideoImg(String imgs) {
        String[] splits = imgs.split("\\|");
        String[] splits2 = splits[0].split("&");
        return splits2[0];
    }
    /**
     * Gives every row a 1-pixel bottom offset, which leaves a thin gap between rows.
     */
    private class MyItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            outRect.set(0, 0, 0, 1);
        }
    }
}
