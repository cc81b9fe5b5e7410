/*
 * Shows a paged list of LikePeopleBean entries fetched with the GetMemberLikes operation, with
 * pull-to-refresh and load-more. Both gestures share CurrentIndex: a refresh resets it to 1 and
 * load-more raises it, and then both call initData. initData posts the request through
 * NetModelImpl and remembers the page it asked for. The callback drops a success that no longer
 * matches CurrentIndex. Page 1 results replace MListData, while later pages are appended to it.
 * The empty view appears only on page 1, after a 404, a parse failure or an error.
 */
package com.lanteria.app.fragment;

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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.adapter.PeopleLikeAdapter;
import com.lanteria.app.moudel.LikePeopleBean;
import com.lanteria.app.utils.ToastUtils;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
* 找我的赞
* */
public class LikePeopleFragment extends Fragment {
    private SwipeRefreshLayout mSrLikeMe;
    private RecyclerView mRecyclerPeopleLike;
    private AutoRelativeLayout mRlEmpty;
    private ImageView mIvEmpty;
    private ImageView mImgDialog1;
    private PeopleLikeAdapter adapter;
    private LikePeopleBean shopOrderListBean;
    private String versionName;
    /**
     * Page size sent with every request; CurrentIndex is the 1-based page that the next request
     * asks for.
     */
    private int PageSize = 10;
    private int CurrentIndex = 1;
    /**
     * Collects every loaded page and is handed to the adapter by setNewData after each successful
     * page.
     */
    private List<LikePeopleBean.Data> MListData = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragement_like_me,null);
        initView(view);
        // The loading image stays visible until the first callback hides it.
        showImageView();
        initData();
        initListeners();
        return view;
    }

    private void initListeners() {
        mSrLikeMe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes the success path clear MListData before adding the
                // fresh page.
                CurrentIndex =1;
                initData();
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                CurrentIndex++;
                initData();
            }
        },mRecyclerPeopleLike);
    }

    private void initData() {
        PackageManager packageManager = getActivity().getPackageManager();
        // Keeps "1.0" as the version sent when the package lookup throws.
        versionName = "1.0";
        try {
            versionName = packageManager.getPackageInfo(getActivity().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        NetModelImpl mNetModelImpl = new NetModelImpl();
        Map parmas =new HashMap();
        parmas.put("OP","GetMemberLikes");
        // "" + turns a missing argument into the text "null", while SearchType is passed as it is,
        // possibly null.
        parmas.put("Member_ID",""+getArguments().getString("USER_ID"));
        parmas.put("Member_ID_Parent",""+getArguments().getString("Member_ID_Parent"));
        parmas.put("SearchType",getArguments().getString("SearchType"));
        parmas.put("OrderType","0");
        parmas.put("user_Group_ID",Constants.GROUPID);
        parmas.put("Account_ID",Constants.ACCOUNT_ID);
        parmas.put("APPType","android");
        parmas.put("PlantType","1");
        parmas.put("version",versionName);
        parmas.put("PageSize",""+PageSize);
        parmas.put("CurrentIndex",""+CurrentIndex);
        // Captures the page this request is for. For example, if page 2 is in flight and a refresh
        // sets CurrentIndex back to 1, the page-2 success is ignored.
        final int requestIndex = CurrentIndex;
        mNetModelImpl.postNetValue(Constants.USER, parmas, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("onSuccess",""+response);
                if(requestIndex != CurrentIndex){
                    return;
                }
                adapter.loadMoreEnd(false);
                hintImageView();
                mSrLikeMe.setRefreshing(false);
                try {
                    shopOrderListBean = new Gson().fromJson(response,LikePeopleBean.class);
                    if(shopOrderListBean != null&&shopOrderListBean.getErrorCode().equals("200")){
                        // A "200" with an empty data list changes neither the list nor the empty
                        // view.
                        if(shopOrderListBean.getData().size()>0){
                            mRlEmpty.setVisibility(View.GONE);
                            // Only page 1 clears the list, so a later page is added after the
                            // items already shown.
                            if(CurrentIndex ==1){
                                MListData.clear();
                            }
                            MListData.addAll(shopOrderListBean.getData());
                            adapter.setNewData(MListData);
                        }
                    }else if (shopOrderListBean != null && shopOrderListBean.getErrorCode().equals("404")){
                        if (CurrentIndex == 1){
                            mRlEmpty.setVisibility(View.VISIBLE);
                        }
                        if(CurrentIndex ==1){
                            MListData.clear();
                            adapter.setNewData(MListData);
                            ToastUtils.showToast(getActivity(),"无更多数据");
                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    // A body that Gson cannot parse shows the empty view only when page 1 was
                    // requested.
                    if(CurrentIndex == 1){
                        mRlEmpty.setVisibility(View.VISIBLE);
                    }
                }
            }
            @Override
            public void onError(String error) {
                // Unlike onSuccess, this path does not compare the page with requestIndex; it
                // stops the refresh spinner, ends load-more and shows the empty view on page 1.
                mSrLikeMe.setRefreshing(false);
                adapter.loadMoreEnd(false);
                hintImageView();
                if(CurrentIndex == 1){
                    mRlEmpty.setVisibility(View.VISIBLE);
                }
                Log.e("TAGresponse",""+error);
            }
        },getActivity());
    }

    private void initView(View view) {
        mSrLikeMe = (SwipeRefreshLayout)view.findViewById(R.id.sr_like_me);
        mRecyclerPeopleLike = (RecyclerView)view.findViewById(R.id.recycler_people_like);
        mRlEmpty = (AutoRelativeLayout)view.findViewById(R.id.rl_empty);
        mIvEmpty = (ImageView)view.findViewById(R.id.iv_empty);
        mImgDialog1 = (ImageView)view.findViewById(R.id.img_dialog1);
        // The adapter is created here because initListeners, which runs after this, registers the
        // load-more listener on it.
        adapter = new PeopleLikeAdapter(getActivity(),R.layout.item_info_like_me_list,true);

        mRecyclerPeopleLike.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerPeopleLike.setAdapter(adapter);
    }
    public  void showImageView() {
        mImgDialog1.setVisibility(View.VISIBLE);
        Animation operatingAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.tip);
        operatingAnim.setInterpolator(new LinearInterpolator());
        mImgDialog1.startAnimation(operatingAnim);
    }

    public   void hintImageView() {
        // The animation is cleared before hiding, so it does not keep running once the image is
        // gone.
        mImgDialog1.clearAnimation();
        mImgDialog1.setVisibility(View.GONE);
    }
}
