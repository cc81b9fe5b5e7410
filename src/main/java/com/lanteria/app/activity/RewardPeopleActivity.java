/*
 * Shows the people returned by the "GetArticleReward" operation for one article, 20 per page, in a
 * RecyclerView whose inner adapter reads mList. onCreate reads the "ArticleID" extra, builds the
 * views, sends the first request and then attaches the refresh and scroll listeners.
 * GetArticleReward is the only request path: isLoading marks a request in flight, CurrentIndex
 * names the page, and page 1 replaces mList while later pages append to it. Each row shows a name,
 * an optional intro, a class name and VIP badge for authorised users, and a head image, and a tap
 * opens PersonalDetailsActivity.
 */
package com.lanteria.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.moudel.RewardBean;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.lanteria.app.v2.activity.PersonalDetailsActivity;
import com.lanteria.app.widget.CircleImageView;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RewardPeopleActivity extends com.lanteria.app.base.BaseActivity {

    private ImageView ivBackMyfans;
    private SwipeRefreshLayout srMyFans;

    private RecyclerView rvMyFansList;
    private String articleID;
    private RvAdapter rvAdapter;
    /**
     * 1-based page index. Refresh sets it to 1, a scroll to the bottom raises it, and an error on
     * a later page lowers it.
     */
    private int CurrentIndex=1;
    /**
     * Set when a request starts and cleared in both callbacks. It stops the scroll listener from
     * starting another page while a request is pending; refresh does not check it.
     */
    private boolean isLoading;

    /**
     * final, so the adapter always reads this one instance; it is cleared and refilled in place.
     */
    private final List<RewardBean.DataBean> mList=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_reward_people);
        articleID = getIntent().getStringExtra("ArticleID");
        initView();
        GetArticleReward();
        initListenr();
    }

    private void initListenr() {
        srMyFans.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes a non-empty reply replace mList instead of appending to it.
                CurrentIndex=1;
                GetArticleReward();
            }
        });
        rvMyFansList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // A scroll that comes to rest at the bottom, with no request in flight, advances
                // CurrentIndex and fetches the next page.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !isLoading && isSlideToBottom(rvMyFansList)) {
                    CurrentIndex++;
                    GetArticleReward();
                }

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }
    /**
     * True when the visible extent plus the scroll offset reaches the scroll range, e.g. 900 +
     * 1100 >= 2000; a null view gives false.
     */
    public static boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) return false;
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange())
            return true;
        return false;
    }

    private void GetArticleReward() {
        isLoading=true;
        NetModelImpl netModel=new NetModelImpl();
        Map<String,String> map=new HashMap<>();
        map.put("OP", "GetArticleReward");
        map.put("Articel_ID", articleID);
        map.put("PageSize", 20 + "");
        map.put("CurrentIndex", CurrentIndex + "");
        netModel.postNetValue(Constants.LIVEZX, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String result) {
                Log.e("TAGresponse",result);
                isLoading=false;
                srMyFans.setRefreshing(false);
                try {
                    RewardBean rewardBean  = new Gson().fromJson(result,RewardBean.class);
                    // Rows are added only when the code is "200" and the data is non-empty. An
                    // empty page changes nothing and leaves CurrentIndex as it is, so at page 3
                    // the next bottom scroll asks for page 4.
                    if (rewardBean!=null){
                        if(rewardBean.getErrorCode().equals("200")){
                            if (rewardBean.getData().size()>0){
                                // Page 1 clears before adding, so a refresh that returns rows
                                // drops every page appended earlier.
                                if (CurrentIndex==1) {
                                    mList.clear();
                                }
                                mList.addAll(rewardBean.getData());
                                // A full rebind is used because mList may have been cleared as
                                // well as extended.
                                rvAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                    // CurrentIndex is stepped back after a failed next-page request.
                    isLoading=false;
                    // The guard keeps CurrentIndex at 1 or more; e.g. a failed page 4 returns it
                    // to 3, so the next bottom scroll asks for page 4 again.
                    if (CurrentIndex>1) {
                        CurrentIndex--;
                    }
                    srMyFans.setRefreshing(false);
            }
        },RewardPeopleActivity.this);

    }

    private void initView(){
        ivBackMyfans=findViewById(R.id.iv_back_myfans);
        srMyFans=findViewById(R.id.sr_my_fans);

        rvMyFansList=findViewById(R.id.rv_my_fans_list);
        ivBackMyfans.setOnClickListener(v -> finish());

        // The adapter reads mList directly, so no list is passed to it.
        rvAdapter=new RvAdapter();
        rvMyFansList.setAdapter(rvAdapter);
        rvMyFansList.setLayoutManager(new LinearLayoutManager(RewardPeopleActivity.this));

    }

    class RvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(RewardPeopleActivity.this).inflate(R.layout.item_my_follow, parent, false);
            return new ViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ViewHolder vh = (ViewHolder) holder;
            final RewardBean.DataBean dataBean = mList.get(position);
            vh.tvNameFabulous.setText(dataBean.getRealName());
            // The intro is hidden for a null or empty job_business. Visibility is set in both
            // branches because recycled holders keep the state of their last row.
            if (dataBean.getJob_business()==null||dataBean.getJob_business().equals("")){
                vh.tvPersonIntro.setVisibility(View.GONE);
            }
            else {
                vh.tvPersonIntro.setText(dataBean.getJob_business());
                vh.tvPersonIntro.setVisibility(View.VISIBLE);
            }
            String class_name = dataBean.getClass_Name();
            // The class name shows only for authorised users with a non-empty class name. equals
            // is called on it, so it must be non-null on this path.
            if (dataBean.isBit_auth()){
                if (!class_name.equals("")) {
                    vh.tvClassName.setText(class_name);
                    vh.tvClassName.setVisibility(View.VISIBLE);
                }else {
                    vh.tvClassName.setVisibility(View.GONE);
                }
                vh.imgVip.setVisibility(View.VISIBLE);
            }
            else {
                vh.tvClassName.setVisibility(View.GONE);
                vh.imgVip.setVisibility(View.GONE);
            }
            GlideUtils.loadHead(RewardPeopleActivity.this,dataBean.getHeadimgurl(), vh.ivHeadImage);
            // The listener captures this row's dataBean; rebinding the holder replaces it with the
            // new row's.
            vh.linearList.setOnClickListener(v -> {
                Intent intent = new Intent(RewardPeopleActivity.this, PersonalDetailsActivity.class);
                intent.putExtra("memberid",""+dataBean.getMember_ID());
                startActivity(intent);
            });
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        /**
         * Looks up the six row views once per inflated item so binding can reuse them.
         */
        class ViewHolder extends RecyclerView.ViewHolder{
            private final AutoRelativeLayout linearList;
            private final CircleImageView ivHeadImage;
            private final ImageView imgVip;
            private final TextView tvNameFabulous;
            private final TextView tvClassName;
            private final TextView tvPersonIntro;


            public ViewHolder(View itemView) {
                super(itemView);
                // Applies the autolayout scaling to the inflated row before its child views are
                // looked up.
                AutoUtils.auto(itemView);
                linearList=itemView.findViewById(R.id.linear_list);
                ivHeadImage = itemView.findViewById(R.id.iv_head_image);
                imgVip = itemView.findViewById(R.id.img_vip);
                tvNameFabulous = itemView.findViewById(R.id.tv_name_fabulous);
                tvClassName = itemView.findViewById(R.id.tv_class_name);
                tvPersonIntro = itemView.findViewById(R.id.tv_person_intro);
            }
        }
    }
}
