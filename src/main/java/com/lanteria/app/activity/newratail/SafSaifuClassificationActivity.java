/*
 * Shows a two-level category list passed in as JSON. The intent extra "GetnumberNoInfo_sf" is
 * parsed with Gson, and the first-level channels of the first data item fill a vertical list. Each
 * row of that list holds a two-column grid of its channel's second-level channels. Setup is
 * deferred: onCreate posts message 23 with a 10 ms delay, and the handler then binds the views,
 * attaches the adapter and loads the data, in that order. Tapping a first-level row or a
 * second-level label opens SafClassificationCreatorActivity with the chosen channel IDs and the
 * first-level name.
 */
package com.lanteria.app.activity.newratail;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.lanteria.app.R;
import com.lanteria.app.activity.SafClassificationCreatorActivity;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.moudel.GetnumberNoInfo_sfBean;
import com.lanteria.app.utils.StatusBarCompat;

import java.util.List;

public class SafSaifuClassificationActivity extends BaseActivity {
    private ImageView mImgDialog1;
    private FragmentActivity mActivity;
    private RecyclerView mRecyclerFaxianPinpai;
    private GetIndexAccountsAdapter mAdapterPinPai;

    /**
     * Built with no Looper argument, so it uses the looper of the thread constructing the
     * activity; message 23 is the only one it acts on. The three calls must keep this order:
     * setAdapter needs the RecyclerView found by initViews, and getChannelListJson needs the
     * adapter created by setAdapter.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 23) {
                initViews();
                setAdapter();
                getChannelListJson();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_saf_shop_classification);
        // The 10 ms delay means views and data are bound only after onCreate has returned.
        handler.sendEmptyMessageDelayed(23, 10);
    }


    /**
     * Any failure is caught and printed, leaving the list empty: a missing extra makes fromJson
     * return null, and an empty data list makes get(0) throw. A null or empty first-level list is
     * simply skipped.
     */
    private void getChannelListJson() {
        String json = getIntent().getStringExtra("GetnumberNoInfo_sf");
        try {
            Gson gson = new Gson();
            GetnumberNoInfo_sfBean infosfBean = gson.fromJson(json, GetnumberNoInfo_sfBean.class);

            GetnumberNoInfo_sfBean.Data dataItem = infosfBean.getData().get(0);
            List<GetnumberNoInfo_sfBean.GetChanneOnelList> getChanneOnelList = dataItem.getGetChanneOnelList();
            if (getChanneOnelList != null && getChanneOnelList.size() > 0) {
                mAdapterPinPai.setNewData(getChanneOnelList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setAdapter() {
        mAdapterPinPai = new GetIndexAccountsAdapter(R.layout.item_saf_shop_classification);
        mRecyclerFaxianPinpai.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerFaxianPinpai.addItemDecoration(new MyItemDecoration());
        mRecyclerFaxianPinpai.setAdapter(mAdapterPinPai);
    }

    private void initViews() {
        mRecyclerFaxianPinpai = findViewById(R.id.recycler_faxian_pinpai);
        mImgDialog1 = findViewById(R.id.img_dialog1);
        findViewById(R.id.linear_all).setVisibility(View.GONE);
        findViewById(R.id.tv_search).setVisibility(View.GONE);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
    }


    //简单的、自带属性animation方法  开始旋转
    public void showImageView() {
        mImgDialog1.setVisibility(View.VISIBLE);
        Animation operatingAnim = AnimationUtils.loadAnimation(mActivity, R.anim.tip);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        mImgDialog1.startAnimation(operatingAnim);
    }

    //简单的、自带属性animation方法  结束旋转
    public void hintImageView() {
        mImgDialog1.clearAnimation();
        mImgDialog1.setVisibility(View.GONE);
    }


    /**
     * Returns true when the visible extent plus the scrolled offset reaches the total range, e.g.
     * extent 800 + offset 1200 >= range 2000; returns false for null.
     */
    public static boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) return false;
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange())
            return true;
        return false;
    }

    /**
     * Adds a 2 px gap below every item and no other offset; being static, it holds no reference to
     * the activity.
     */
    protected static class MyItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.set(0, 0, 0, 2);
        }
    }

    /**
     * Binds one first-level channel per row; as an inner class it uses mActivity and the
     * activity's startActivity.
     */
    class GetIndexAccountsAdapter extends BaseQuickAdapter<GetnumberNoInfo_sfBean.GetChanneOnelList, BaseViewHolder> {
        private GetIndexAccountsAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, GetnumberNoInfo_sfBean.GetChanneOnelList item) {
            helper.setText(R.id.tv_1_classification, item.getChannel_Name());
            helper.setVisible(R.id.tv_see_more, false);
            RecyclerView mRecycler2Class = helper.getView(R.id.recycler_2_classification);
            // Each bind creates a fresh two-column layout manager and a CatalogSubAdapter that
            // carries this channel's name and ID, so a recycled row does not keep the previous
            // channel's grid.
            mRecycler2Class.setLayoutManager(new GridLayoutManager(mActivity, 2));
            CatalogSubAdapter adapter2Class = new CatalogSubAdapter(R.layout.item_saf_shop_2_classification, item.getChannel_Name(), item.getID() + "");

            mRecycler2Class.setAdapter(adapter2Class);
            // The grid is hidden when the channel has no second-level entries.
            if (item.getChannelTwo() != null && item.getChannelTwo().size() > 0) {
                mRecycler2Class.setVisibility(View.VISIBLE);
                adapter2Class.setNewData(item.getChannelTwo());
            } else {
                mRecycler2Class.setVisibility(View.GONE);
            }

            // A whole-row tap passes ChannelTwo as "0", whereas grid items pass their own ID.
            helper.getView(R.id.item_parent).setOnClickListener(v ->
                    startActivity(new Intent(mActivity, SafClassificationCreatorActivity.class)
                            .putExtra("ChannelOne", item.getID() + "")
                            .putExtra("ChannelTwo", "0")
                            .putExtra("name", item.getChannel_Name() + "")));
        }

        /**
         * Holds the parent channel's name and ID so that each second-level tap can send both along
         * with its own ID.
         */
        private class CatalogSubAdapter extends BaseQuickAdapter<GetnumberNoInfo_sfBean.ChannelTwo, BaseViewHolder> {
            private final String ChannelOneName, ChannelOne;

            private CatalogSubAdapter(int resId, String channelOneName, String channelOne) {
                super(resId);
                ChannelOneName = channelOneName;
                ChannelOne = channelOne;
            }

            @Override
            protected void convert(BaseViewHolder helper, GetnumberNoInfo_sfBean.ChannelTwo item) {
                helper.setText(R.id.tv_2_classification, item.getChannel_Name() + "");

                helper.getView(R.id.tv_2_classification).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The "name" extra stays the first-level channel's name even when a
                        // second-level channel is picked.
                        startActivity(new Intent(mActivity, SafClassificationCreatorActivity.class)
                                .putExtra("ChannelOne", ChannelOne + "")
                                .putExtra("ChannelTwo", item.getID() + "")
                                .putExtra("name", ChannelOneName + ""));
                    }
                });
            }
        }

    }
}
