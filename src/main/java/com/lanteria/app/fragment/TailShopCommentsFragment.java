/*
 * Shows a shop's review summary (average score, star rating and running comment count) above a
 * paged list of its comments loaded from the server. onCreateView reads the shop id, count and
 * score from the fragment arguments, binds the views, fills the summary, builds the adapter, then
 * requests page 1. If a pager was given, it registers its root view with that pager. mIntPage is
 * the shared paging cursor: loadMore advances it, refresh resets it to 1, and the response handler
 * uses it to choose between replacing and appending the list.
 */
package com.lanteria.app.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.brvah.CustomLoadMoreView;
import com.lanteria.app.activity.newratail.TailDetailsActivity;
import com.lanteria.app.adapter.TailCommentsAdapter;
import com.lanteria.app.moudel.TailShopCommentsBean;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.lanteria.app.widget.MyViewPager;
import com.lanteria.app.widget.RatingBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TailShopCommentsFragment extends Fragment {
    public TextView mTvLeijiComments;
    private RatingBar mRatingComments;
    private TextView mTvAverageScore;
    private RecyclerView mRecyclerComments;

    private ArrayList<TailShopCommentsBean.Data> mListComments;
    private TailCommentsAdapter mAdapterComments;

    private int position = 0;
    /**
     * Null when the fragment is built through the no-argument constructor, in which case the root
     * view is not registered with any pager.
     */
    private final MyViewPager mVpTail;
    private String mShopId = "";
    /**
     * Kept as text from the arguments; refresh parses it as an integer, so it should hold only
     * digits, or be null or empty.
     */
    public String mCommentsNum = "0";
    private float mScore = 0;
    /**
     * One-based page index sent as CurrentIndex, with ten comments requested per page.
     */
    private int mIntPage = 1;

    private TextView mTvBottom;

    public TailShopCommentsFragment(MyViewPager vp_tail, int position) {
        mVpTail = vp_tail;
        this.position = position;
    }

    /**
     * The framework rebuilds the fragment through this when its activity is recreated; such a
     * fragment has no pager to register its view with.
     */
    public TailShopCommentsFragment() {
        this(null, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so layout params from the container are not applied to the
        // root.
        View view = View.inflate(getActivity(), R.layout.fragment_tail_shop_comments, null);
        // The arguments bundle must carry ShopId, CommentsNum and Score, because initDatas below
        // displays these fields.
        Bundle arguments = getArguments();
        mShopId = arguments.getString("ShopId");
        mCommentsNum = arguments.getString("CommentsNum");
        mScore = arguments.getFloat("Score");

        // Views are bound first because initDatas and setAdapter both use them. setAdapter must
        // run before getAccountComments because the response callback writes into mListComments
        // and mAdapterComments.
        initViews(view);

        initDatas();

        setAdapter();

        initListeners();
        getAccountComments();

        if (mVpTail != null) {
            mVpTail.setObjectForPosition(view, position);
        }
        return view;
    }

    private void initViews(View view) {
        mTvLeijiComments = view.findViewById(R.id.tv_leiji_comments);
        mRatingComments = view.findViewById(R.id.rating_comments);
        mTvAverageScore = view.findViewById(R.id.tv_average_score);
        mRecyclerComments = view.findViewById(R.id.recycler_comments);

        mTvBottom = view.findViewById(R.id.view_bottom);
    }

    private void setAdapter() {
        mListComments = new ArrayList<>();
        // The host activity is cast to TailDetailsActivity, so this fragment can only be attached
        // to that activity.
        mAdapterComments = new TailCommentsAdapter(R.layout.item_com_for_tail_content, getActivity(), this, (TailDetailsActivity) getActivity());
        mAdapterComments.setLoadMoreView(new CustomLoadMoreView());
        mRecyclerComments.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerComments.addItemDecoration(new MyItemDecoration());
        mRecyclerComments.setAdapter(mAdapterComments);
    }

    protected static class MyItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Adds a 2-pixel gap below each row and no other offsets.
            outRect.set(0, 0, 0, 2);
        }
    }

    private void initDatas() {
        // Float concatenation keeps at least one decimal, so a score of 4 shows as "4.0" and 4.5
        // shows as "4.5".
        mTvAverageScore.setText(mScore + "");
        mRatingComments.setStar(mScore);
        mTvLeijiComments.setText("累计评价（" + mCommentsNum + "）");
    }

    /**
     * 评价列表
     */
    private void getAccountComments() {
        try {
            NetModelImpl netModel = new NetModelImpl();
            Map<String, String> paramsGetAccountComments = new HashMap<>();
            paramsGetAccountComments.put("OP", "GetAccountComments");
            paramsGetAccountComments.put("ID", mShopId);
            paramsGetAccountComments.put("PageSize", "10");
            paramsGetAccountComments.put("CurrentIndex", mIntPage + ""); //分页加载index
            paramsGetAccountComments.put("Article_Comments_ID", "");
            paramsGetAccountComments.put("user_Group_ID", Constants.GROUPID);
            paramsGetAccountComments.put("Account_ID", Constants.ACCOUNT_ID);
            //获取当前系统语言
            String lang = getResources().getConfiguration().locale.getCountry().equals("CN")?"zh":"en";
            paramsGetAccountComments.put("lang", lang+"");
            paramsGetAccountComments.put("APPType", "android");
            paramsGetAccountComments.put("PlantType", "1");

            netModel.postNetValue(Constants.NewNeatail, paramsGetAccountComments, new NetConnectionBack() {
                @Override
                public void onSuccess(String result) {
                    // The load-more footer is ended on every successful response, whatever the
                    // payload holds.
                    mAdapterComments.loadMoreEnd(false);
                    Log.e("getAccountComments", "" + result);
                    Gson gson = new Gson();
                    try {
                        TailShopCommentsBean bean = gson.fromJson(result, TailShopCommentsBean.class);

                        // The list changes only when the body parses and ErrorCode is "200"; any
                        // other code leaves the shown comments untouched.
                        if (bean != null && "200".equals(bean.getErrorCode())) {
                            // Page 1 replaces the list; later pages append to it.
                            if (mIntPage == 1) mListComments.clear();
                            mListComments.addAll(bean.getData());
                            mAdapterComments.setNewData(mListComments);

                            String strBottom = "";
                            // Pads the bottom view with one block of filler text per missing row
                            // below five. For example, 2 comments give 3 blocks, and five or more
                            // comments give an empty string.
                            for (int i = 0; i < 5 - mListComments.size(); i++) {
                                strBottom += "啦啦啦啦啦";
                            }
                            mTvBottom.setText(strBottom);
                        }

                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String result) {
                    mAdapterComments.loadMoreEnd(false);
                    // A failed later page steps the cursor back, so the next loadMore asks for
                    // that same page again.
                    if (mIntPage > 1) mIntPage--;
                    Log.e("getAccountComments", "" + result);
                }
            }, getActivity());
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Reloads from page 1 and shifts the displayed count by one: up when isAdd is true, down
     * otherwise. It returns early if the views are not bound yet. For example, a count of "7" with
     * isAdd false shows 累计评价（6） and stores "6".
     */
    public void refresh(boolean isAdd) {
        if (null == mTvLeijiComments) return;
        mIntPage = 1;
        getAccountComments();

        String weight = mCommentsNum;
        // A null or empty count is treated as 0, so a removal from that state yields -1.
        if (null == weight || weight.equals("")) {
            weight = "0";
        }
        if (isAdd) {
            mTvLeijiComments.setText("累计评价（" + (Integer.valueOf(weight) + 1) + "）");
            mCommentsNum = (Integer.valueOf(weight) + 1) + "";
        } else {
            mTvLeijiComments.setText("累计评价（" + (Integer.valueOf(weight) - 1) + "）");
            mCommentsNum = (Integer.valueOf(weight) - 1) + "";
        }
    }

    public void loadMore() {
        // Paging is skipped until the first page has delivered at least one comment.
        if (null == mListComments || mListComments.size() <= 0) return;
        mIntPage++;
        getAccountComments();
    }

    @Override
    public void onResume() {
        Log.e("TailShopCommentsFragment", "onResume");
        super.onResume();
    }

    private void initListeners() {

    }

}
