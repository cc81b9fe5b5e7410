/*
 * Shows a member's profile as a RecyclerView with a single placeholder row. Binding that row in
 * the inner adapter builds two nested lists: a horizontal list of people who liked the member and
 * a vertical list of profile fields. onCreateView reads the shown member id and a parent id from
 * the arguments, then initViews gives the adapter a one-element list. That makes convert run,
 * which binds the views, creates the nested adapters, requests the like list, requests the member
 * info and wires the click that opens LikeMePeopleActivity, in that order. Both requests post to
 * Constants.USER with different OP values, and every one of their callbacks hides the same loading
 * image. updateLikePeople lets the host repeat only the like-list request.
 */
package com.lanteria.app.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.LikeMePeopleActivity;
import com.lanteria.app.adapter.InfoAdapter;
import com.lanteria.app.adapter.PeopleLikeAdapter;
import com.lanteria.app.moudel.LikePeopleBean;
import com.lanteria.app.moudel.RequestParams;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.lanteria.app.v2.callback.MemberInfoCallBack;
import com.lanteria.app.v2.moudel.MemberInfo;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class PersonInfoFragment extends Fragment {
    /**
     * Argument keys read in onCreateView; a fragment built without arguments makes getArguments
     * return null and onCreateView throw.
     */
    public static String USER_ID = "userId";
    public static String PARENT_ID = "parentId";
    private FragmentActivity mActivity;
    private RecyclerView mRecyclerView;
    private PersonalInfoAdapter mPersonInfoAdapter; //主要数据适配器
    private ArrayList<String> mListStr;
    /**
     * Start as empty strings and are overwritten from the arguments; Bundle.getString yields null
     * for an absent key.
     */
    private String mTempMemberId = "";
    private String mParentMemberId = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the layout root gets no layout params from the container.
        View view = inflater.inflate(R.layout.fragment_personal_basic, null);
        mActivity = getActivity();
        Bundle bundle = getArguments();
        mTempMemberId = bundle.getString(USER_ID);
        mParentMemberId = bundle.getString(PARENT_ID);
        // Runs after both ids are set, because convert reads them when the row is bound.
        initViews(view);

        return view;

    }

    private void initViews(View view) {
        mRecyclerView = view.findViewById(R.id.recycler_view);
        //数据设置//
        mPersonInfoAdapter = new PersonalInfoAdapter(mActivity, R.layout.fragment_personal);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(mPersonInfoAdapter);
        //默认给个数据，让initData执行一次
        mListStr = new ArrayList<>();
        // convert ignores the string's value; the single element means exactly one row, so each
        // bind of that row recreates the nested adapters and reissues both requests.
        mListStr.add("");
        mPersonInfoAdapter.setNewData(mListStr);
    }

    /**
     * Only valid after the row has been bound, since the adapter's view fields are assigned in
     * convert.
     */
    public void updateLikePeople() {
        mPersonInfoAdapter.updateLikePeople();
    }

    /**
     * Because there is only one row, these fields act as state shared by the helper methods and
     * the network callbacks.
     */
    public class PersonalInfoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        private TextView mTvTitle, mTvPeopleNum;
        private RecyclerView mRecyclerPeopleLike, mRecyclerInfo;
        private PeopleLikeAdapter mAdapterPeopleLike;
        private InfoAdapter mAdapterInfo;
        private ArrayList<LikePeopleBean.Data> mListPeople;
        private ArrayList<ItemBean> mListItem;
        private View mLinearLikeMe;
        private ImageView mImgDialog;

        public PersonalInfoAdapter(Context mContext, int layoutId) {
            super(layoutId);
            // Sets the context field inherited from BaseQuickAdapter, which the callbacks use for
            // resources and the loading animation.
            this.mContext = mContext;
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_personal, null);
            return new BaseViewHolder(view);
        }

        @Override
        protected void convert(BaseViewHolder helper, String contactBooks) {
            // Views must be bound first, because setAdapters uses the RecyclerView references and
            // initDatas shows mImgDialog. setAdapters must come before both requests, because
            // their callbacks fill the lists it creates.
            initViews(helper);
            setAdapters();
            initDatas();
            initMemberInfo();
            initListeners();
        }

        private void initListeners() {//“喜欢TA的人”item点击事件
            mLinearLikeMe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The ids are concatenated onto "", so a null id is sent as the text "null".
                    mActivity.startActivity(new Intent(mActivity, LikeMePeopleActivity.class)
                            .putExtra("USER_ID", "" + mTempMemberId)
                            .putExtra("Member_ID_Parent", "" + mParentMemberId));
                }
            });
        }

        private void initMemberInfo() {
            // The request carries the shown member id and the logged-in id, which is read from
            // preferences under "USER_ID" with "" as the default.
            RequestParams params = new RequestParams(mActivity);
            params.put("OP", "Member_Info");
            params.put("Member_ID", mTempMemberId);
            params.put("Member_ID_LoginIn", SPUtils.getPrefString(mActivity.getApplicationContext(),
                    "USER_ID", ""));

            OkHttpUtils.post().params(params).url(Constants.USER).build().execute(new MemberInfoCallBack() {
                @Override
                public void onError(Call call, Exception e, int i) {
                    super.onError(call, e, i);
                    // The loading image was shown by initDatas just before this request, so
                    // whichever response arrives first hides it.
                    hintImageView();
                }

                @Override
                public void onResponse(MemberInfo response, int i) {
                    hintImageView();
                    if (response != null) {
                        try {
                            if (response.getErrorCode().equals("200")) {
                                // Only the first data entry is used; each non-empty field then
                                // appends one row in a fixed order: business scope, name, phone,
                                // email, address, introduction. For example, with only tel and
                                // email filled, the list gets two rows, phone then email.
                                MemberInfo.Data item = response.getData().get(0);
                                if (item.getJob_business().equals("")) {

                                } else {
                                    // The last argument is true for the business, phone and email
                                    // rows and false for the others; InfoAdapter reads it through
                                    // isGeRenInfo.
                                    mListItem.add(new ItemBean("企业经营范围", "" + item.getJob_business(), true));
                                }
                                if (item.getCompanyName().equals("")) {

                                } else {
                                    mListItem.add(new ItemBean(mContext.getResources().getString(R.string.EnterpriseName), item.getCompanyName(), false));
                                }
                                if (item.getTel().equals("")) {

                                } else {
                                    mListItem.add(new ItemBean(mContext.getResources().getString(R.string.EnterprisePhone), item.getTel(), true));
                                }
                                if (item.getEmail().equals("")) {

                                } else {
                                    mListItem.add(new ItemBean(mContext.getResources().getString(R.string.EnterpriseEmail), item.getEmail(), true));
                                }
                                if (item.getAddress().equals("")) {

                                } else {
                                    // The coordinates are turned into strings by concatenation
                                    // before being stored on the address row.
                                    mListItem.add(new ItemBean(mContext.getResources().getString(R.string.EnterpriseAddress), item.getAddress(), "" + item.getAddress_X(), "" + item.getAddress_Y(), false));
                                }
                                if (item.getIntroduce().equals("")) {

                                } else {
                                    // Newlines are replaced with <br> tags before the text is
                                    // stored.
                                    mListItem.add(new ItemBean(mContext.getResources().getString(R.string.EnterpriseImgIntroduction), item.getIntroduce().replace("\n", "<br>"), false));
                                }

                                // mListItem is recreated in setAdapters on each bind, so rows are
                                // not duplicated across binds of the same row.
                                mAdapterInfo.setNewData(mListItem);
                            }
                        } catch (Resources.NotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }

        /**
         * Shows the loading image, then requests the members who liked the shown member, ten per
         * page.
         */
        private void initDatas() {
            showImageView();
            NetModelImpl netModel = new NetModelImpl();
            Map<String, String> params = new HashMap<>();
            params.put("OP", "GetMemberLikes");
            params.put("Member_ID", mTempMemberId);//基础信息显示的用户的ID
            params.put("Member_ID_Parent", mParentMemberId);//上级用户ID
            params.put("PageSize", "10");
            params.put("user_Group_ID", Constants.GROUPID);
            params.put("Account_ID", Constants.ACCOUNT_ID);
            // "zh" only when the locale country is exactly "CN"; for example, zh_TW sends "en".
            params.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
            params.put("APPType", "android");
            params.put("PlantType", "1");

            netModel.postNetValue(Constants.USER, params, new NetConnectionBack() {
                @Override
                public void onSuccess(String data) {
                    hintImageView();
                    Log.e("喜欢onSuccess", "" + data);
                    // The raw response is parsed with Gson and used directly; a null result or a
                    // null error code would throw here.
                    LikePeopleBean mLikeBean = new Gson().fromJson(data, LikePeopleBean.class);
                    if (mLikeBean.getErrorCode().equals("200")) {
                        // Clearing before addAll makes a refresh through updateLikePeople replace
                        // the list rather than append to it.
                        if (mListPeople != null && mListPeople.size() > 0) mListPeople.clear();
                        mListPeople.addAll(mLikeBean.getData());
                        if (mListPeople.size() > 0) {
                            // The total comes from the first entry's RecordCount, not from the
                            // list size, which is at most ten. For example, RecordCount 37 shows
                            // "共37人" while ten faces are listed.
                            mTvPeopleNum.setText("共" + mLikeBean.getData().get(0).getRecordCount() + "人");
                        } else {
                            mTvPeopleNum.setText("共0人");
                        }
                        mAdapterPeopleLike.setNewData(mListPeople);
                    }
                }

                @Override
                public void onError(String error) {
                    Log.e("喜欢onError", "" + error);
                    hintImageView();
                }
            }, mContext);
        }

        private void initViews(BaseViewHolder helper) {
            mLinearLikeMe = helper.getView(R.id.linear_like_me);
            mTvTitle = helper.getView(R.id.tv_title);
            // The title reads "喜欢我的人" when the shown member is the logged-in user from
            // preferences, and "喜欢TA的人" otherwise.
            if (SPUtils.getPrefString(mContext.getApplicationContext(), "USER_ID", "").equals(mTempMemberId)) {
                mTvTitle.setText("喜欢我的人");
            } else {
                mTvTitle.setText("喜欢TA的人");
            }
            mTvPeopleNum = helper.getView(R.id.tv_people_num);
            mRecyclerPeopleLike = helper.getView(R.id.recycler_people_like);
            mRecyclerInfo = helper.getView(R.id.recycler_info);
            // Disabling nested scrolling keeps the inner field list from scrolling on its own
            // inside the outer RecyclerView.
            mRecyclerInfo.setNestedScrollingEnabled(false);
            //添加加载刷新效果
            mImgDialog = helper.getView(R.id.img_dialog);
        }

        private void setAdapters() {
            // Both lists and adapters are rebuilt on every convert, discarding earlier data.
            mListPeople = new ArrayList<>();
            mAdapterPeopleLike = new PeopleLikeAdapter(mActivity, R.layout.item_info_like_me, false);
            mRecyclerPeopleLike.setAdapter(mAdapterPeopleLike);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mRecyclerPeopleLike.setLayoutManager(linearLayoutManager);
            mAdapterPeopleLike.setNewData(mListPeople);

            mListItem = new ArrayList<>();
            mAdapterInfo = new InfoAdapter(mActivity, R.layout.item_info_new);
            mRecyclerInfo.setAdapter(mAdapterInfo);
            mAdapterInfo.setNewData(mListItem);
            // LinearLayoutManager's default params wrap both dimensions; this override gives
            // children without params full width, for example rows inflated with no parent.
            LinearLayoutManager linearLayoutManage = new LinearLayoutManager(mActivity) {
                @Override
                public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                    return new RecyclerView.LayoutParams(
                            RecyclerView.LayoutParams.MATCH_PARENT,
                            RecyclerView.LayoutParams.WRAP_CONTENT);
                }
            };
            linearLayoutManage.setOrientation(LinearLayoutManager.VERTICAL);
            mRecyclerInfo.setLayoutManager(linearLayoutManage);
        }

        /**
         * 显示加载图标
         */
        private void showImageView() {
            mImgDialog.setVisibility(View.VISIBLE);
            // A linear interpolator keeps the R.anim.tip animation at a steady rate.
            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.tip);
            animation.setInterpolator(new LinearInterpolator());
            mImgDialog.startAnimation(animation);
        }

        /**
         * 隐藏加载图标
         */
        private void hintImageView() {
            // The animation is cleared before hiding, since a view with a running animation can
            // still be drawn after setVisibility(GONE).
            mImgDialog.clearAnimation();
            mImgDialog.setVisibility(View.GONE);
        }

        /**
         * Reruns only the like-list request and shows the loader again; the member-info rows are
         * not refetched.
         */
        public void updateLikePeople() {
            initDatas();
        }
    }

    /**
     * One profile row: a label, a value and a flag. Only the address row sets the coordinate
     * strings; rows made with the three-argument constructor leave them null.
     */
    public class ItemBean {
        private String itemName;
        private String itemDescription;
        private String addressX;
        private String addressY;
        private boolean isGeRenInfo;

        public ItemBean(String itemName, String itemDescription, boolean isGeRenInfo) {
            this.itemName = itemName;
            this.itemDescription = itemDescription;
            this.isGeRenInfo = isGeRenInfo;
        }

        /**
         * Used for the address row, which also carries the coordinates from the member info.
         */
        public ItemBean(String itemName, String itemDescription, String addressX, String addressY, boolean isGeRenInfo) {
            this.itemName = itemName;
            this.itemDescription = itemDescription;
            this.isGeRenInfo = isGeRenInfo;
            this.addressX = addressX;
            this.addressY = addressY;
        }

        public boolean isGeRenInfo() {
            return isGeRenInfo;
        }

        public void setGeRenInfo(boolean geRenInfo) {
            isGeRenInfo = geRenInfo;
        }

        public String getItemName() {
            return itemName;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public String getItemDescription() {
            return itemDescription;
        }

        public void setItemDescription(String itemDescription) {
            this.itemDescription = itemDescription;
        }

        public String getAddressX() {
            return addressX;
        }

        public void setAddressX(String addressX) {
            this.addressX = addressX;
        }

        public String getAddressY() {
            return addressY;
        }

        public void setAddressY(String addressY) {
            this.addressY = addressY;
        }
    }
}
