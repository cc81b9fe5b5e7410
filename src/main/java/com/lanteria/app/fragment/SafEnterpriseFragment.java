/*
 * Shows a paged list of members for one channel, with optional sub-channel tabs, follow buttons
 * and links to member and creator detail screens. onCreateView builds the view once; when the
 * "channel_id" argument is not "0" it first requests the sub-channels, and the tabs or the
 * fallback path then call initData, which posts GetMemberList for the current channel, sub-channel
 * and page. The fields channel_one, Channel_Two and CurrentIndex are state shared by these paths:
 * a tab selection resets the page to 1, a scroll to the bottom advances it, and a network error
 * steps it back. Follow toggles go through addOrDeleteAttention and redraw one row when the server
 * reports success.
 */
package com.lanteria.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.loginactivity.NewLoginActivity;
import com.lanteria.app.activity.newratail.SafCreatorDetailsActivity;
import com.lanteria.app.moudel.ConcernSearchBean;
import com.lanteria.app.moudel.GetChannelListIfonetwoBean;
import com.lanteria.app.moudel.GetMemberListBean;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.UserInfoUtils;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.lanteria.app.v2.activity.PersonalDetailsActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class SafEnterpriseFragment extends Fragment {
    private View mRootView;
    private ImageView ivListEmpty;
    private TabLayout tab;
    private RecyclerView rvEnterprise;
    private EnterpriseAdapter enterpriseAdapter;
    private ImageView ivTopfragmentEmpty;
    private TextView tvTips;
    private ImageView imgDialog1;
    /**
     * Last parsed GetMemberList reply, replaced by every successful member response.
     */
    private GetMemberListBean concernSearchBean;
    /**
     * Rows asked for per page, sent as PageSize on every GetMemberList call.
     */
    private int PageSize = 10;
    /**
     * 1-based page number for the next GetMemberList request: onTabSelected resets it to 1, a
     * bottom scroll adds one, and onError takes one back.
     */
    private int CurrentIndex = 1;
    /**
     * Set from the "id" argument and sent as AuthID.
     */
    private String id = "";
    /**
     * Set from the "channel_id" argument; the value "0" skips the sub-channel request and hides
     * the tab row.
     */
    private String channel_id = "";
    /**
     * Sub-channel reply, kept so that onTabSelected can map a tab position to a channel ID; only
     * getchannelListTab sets it.
     */
    private GetChannelListIfonetwoBean testBean;

    private String Channel_Two = ""; //一级子频道ID  版内频道
    private List<ConcernSearchBean.Data> dataList = new ArrayList<>();
    /**
     * Sent as Channel_One; stays "0" until the sub-channel reply sets it to the ID of the first
     * channel.
     */
    private String channel_one = "0";

    public SafEnterpriseFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated and set up only once; later calls return the same root view without
        // starting another load.
        if (mRootView == null) {
            mRootView = View.inflate(getActivity(), R.layout.fragment_saf_enterprise, null);
            initView(mRootView);
            Bundle bundle = getArguments();
            id = bundle.getString("id");
            channel_id = bundle.getString("channel_id");  //获取列表id
            CurrentIndex = 1;

            if(!channel_id.equals("0")){  //列表id不为"0"时先获取子频道
                getchannelListTab();
            }else{
                tab.setVisibility(View.GONE);
                initData();
            }

            // Registers scroll paging and tab selection; onTabSelected reads testBean, which is
            // set only on the sub-channel path.
            initListener();
        }
        return mRootView;
    }

    //获取子频道
    private void getchannelListTab(){
        Map<String, String> map = new HashMap<>();
        map.put("user_Group_ID", Constants.GROUPID);
        map.put("Account_ID", Constants.ACCOUNT_ID);
        map.put("op", "GetChannelListIfonetwo");
        //lang   判断是中文还是英文
        Locale locale = getResources().getConfiguration().locale;
        // Only the country is checked. A Chinese locale with country TW gets "en", and an English
        // locale with country CN gets "zh".
        String language = locale.getCountry().equals("CN") ? "zh" : "en";
        map.put("lang", "" + language);

        // The list id from the arguments selects which channel's sub-channels are returned.
        map.put("ChannelOne", ""+channel_id);
        map.put("APPType", "android");
        map.put("PlantType", "1");

        NetModelImpl netModel = new NetModelImpl();
        netModel.postNetValue(Constants.LIVEZX, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("GetChannelListIfonetwo", response);
                try {
                    if (response != null && !response.equals("")) {
                        testBean = new Gson().fromJson(response, GetChannelListIfonetwoBean.class);
                        //判断是否有子频道
                        channel_one = testBean.getData().get(0).getID();  //获取当前频道ID
                        if(testBean.getData().get(0).getChannelTwo()!=null && !testBean.getData().get(0).getChannelTwo().isEmpty()){
                            GetChannelListIfonetwoBean.Data.ChannelTwo channelTwo = new GetChannelListIfonetwoBean.Data.ChannelTwo();
                            channelTwo.setID("0");
                            channelTwo.setChannel_Name("全部");
                            // An "all" entry with ID "0" is put in front of the sub-channels. Tab
                            // positions then map one-to-one onto list indexes, which
                            // onTabSelected relies on.
                            testBean.getData().get(0).getChannelTwo().add(0,channelTwo);
                            //添加tab
                            for (int i = 0; i < testBean.getData().get(0).getChannelTwo().size(); i++) {
                                // TabLayout selects the first tab added to an empty layout. If the
                                // tab listener is already attached, onTabSelected fires for the
                                // "全部" entry and loads its members; this branch never calls
                                // initData itself.
                                tab.addTab(tab.newTab().setText(testBean.getData().get(0).getChannelTwo().get(i).getChannel_Name()));
                            }
                        }else{
                            tab.setVisibility(View.GONE);
                            initData();
                        }
                    } else {
                        // An empty reply hides the tab row but does not load members.
                        tab.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // No sub-channel to show: the members load as when there are none.
                    tab.setVisibility(View.GONE);
                    initData();
                }

            }

            @Override
            public void onError(String error) {
                // A failed channel request is only logged; no tabs are added and no members load.
                Log.e("onError", error);
            }
        }, getActivity());

    }

    private void initView(View view) {
        ivListEmpty = (ImageView) view.findViewById(R.id.iv_list_empty);
        tab = (TabLayout) view.findViewById(R.id.tab);
        rvEnterprise = (RecyclerView) view.findViewById(R.id.rv_enterprise);
        ivTopfragmentEmpty = (ImageView) view.findViewById(R.id.iv_topfragment_empty);
        tvTips = (TextView) view.findViewById(R.id.tv_tips);
        imgDialog1 = (ImageView) view.findViewById(R.id.img_dialog1);

        // Each row uses item_saf_enterprise_item, which EnterpriseAdapter.convert fills in.
        enterpriseAdapter = new EnterpriseAdapter(R.layout.item_saf_enterprise_item);
        rvEnterprise.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvEnterprise.setAdapter(enterpriseAdapter);
        // The adapter is bound to the RecyclerView before setEmptyView, so the empty layout is
        // inflated against it; that layout shows while the adapter has no rows.
        enterpriseAdapter.bindToRecyclerView(rvEnterprise);
        enterpriseAdapter.setEmptyView(R.layout.empty_view);

    }

    private void initListener() {
        rvEnterprise.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // This runs when scrolling comes to rest at the end of the list, and each run
                // asks for the next page.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && isSlideToBottom(rvEnterprise)) {
                    // Example: pages 1 and 2 are loaded, so CurrentIndex is 2. Coming to rest at
                    // the bottom makes it 3, which with PageSize 10 asks for rows 21 to 30.
                    CurrentIndex += 1;
                    initData();
                }
            }
        });

        tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A newly selected tab starts again at page 1, whose reply replaces the list
                // rather than appending.
                CurrentIndex = 1;
                // The tab position indexes the sub-channel list directly because the "全部" entry
                // sits at index 0, so position 0 sends Channel_Two "0".
                Channel_Two = testBean.getData().get(0).getChannelTwo().get(tab.getPosition()).getID();
                channel_one = testBean.getData().get(0).getID();
                initData();
            }

            @Override
            public void onTabUnselected( TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * 是否滑动到底部
     */
    public static boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) return false;
        // Extent plus offset reaching the range means the last pixel is on screen. Example: extent
        // 800, offset 1200 and range 2000 give 2000 >= 2000, so true. A list shorter than the view
        // has offset 0 and extent equal to range, so it always counts as at the bottom.
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()
                >= recyclerView.computeVerticalScrollRange()) {
            return true;
        }
        return false;
    }

    public void showImageView() {
        imgDialog1.setVisibility(View.VISIBLE);
        // The tip animation runs with a linear interpolator so its speed stays constant. Each
        // request shows it and both of that request's callbacks hide it.
        Animation operatingAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.tip);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        imgDialog1.startAnimation(operatingAnim);
    }

    public void hintImageView() {
        // clearAnimation stops the running tip animation before the view is hidden.
        imgDialog1.clearAnimation();
        imgDialog1.setVisibility(View.GONE);
    }

    private void initData() {
        showImageView();
        NetModelImpl netModel = new NetModelImpl();
        final Map<String, String> params = new HashMap<>();
        params.put("OP", "GetMemberList");
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("user_Group_ID",Constants.GROUPID);
        // Both member IDs come from shared preferences; a missing value is sent as an empty
        // string.
        params.put("Member_ID", "" + SPUtils.getPrefString(getActivity(), "USER_ID", ""));
        params.put("Member_ID_Parent", "" + SPUtils.getPrefString(getActivity(), "PARENT_ID", ""));
        params.put("KeyWord", "");
        params.put("Channel_One", ""+ channel_one);   //取上级频道id当作参数
        params.put("AuthID", "" + id);
        // Channel_Two stays "" when there are no tabs; otherwise it holds the ID of the selected
        // tab.
        params.put("Channel_Two", ""+Channel_Two);
        params.put("AuthType", "");
        params.put("OrderType", "");
        params.put("PageSize", "" + PageSize);
        params.put("CurrentIndex", "" + CurrentIndex);
        // The page is captured here so the reply is judged by the page it asked for, even if a tab
        // change has reset CurrentIndex before the reply arrives.
        final int requestIndex = CurrentIndex;
        netModel.postNetValue(Constants.ThreeLoginUrl, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                hintImageView();
                Log.e("=========>>>>", "" + params + "  " + response);
                try {
                    concernSearchBean = new Gson().fromJson(response, GetMemberListBean.class);
                    // A null bean or an errorCode other than "200" is treated as a failure.
                    if (concernSearchBean != null && concernSearchBean.getErrorCode().equals("200")) {
                        // Page 1, as asked, replaces the adapter data and later pages append to it.
                        if (requestIndex == 1) {
                            enterpriseAdapter.setNewData(concernSearchBean.getData());
                        } else {
                            enterpriseAdapter.addData(concernSearchBean.getData());
                        }
                        enterpriseAdapter.notifyDataSetChanged();
                    } else {
                        // A failed first page empties the list so the empty view shows; a failed
                        // later page leaves the loaded rows alone.
                        if (requestIndex == 1) {
                            if (enterpriseAdapter != null) {
                                enterpriseAdapter.getData().clear();
                                enterpriseAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }


            @Override
            public void onError(String error) {
                hintImageView();
                // Stepping back means the next bottom scroll asks for the same page again.
                // Example: page 3 fails, CurrentIndex goes from 3 to 2, and the next scroll
                // requests page 3. Page 1 is never decremented.
                if (CurrentIndex > 1) {
                    CurrentIndex--;
                }
                Log.e("TAGresponse", "" + error);
            }
        }, getActivity());
    }


    /**
     * Binds GetMemberListBean.Data rows. Listeners are set on every bind because rows are
     * recycled, and each click must act on the item shown at that moment.
     */
    class EnterpriseAdapter extends BaseQuickAdapter<GetMemberListBean.Data, BaseViewHolder> {

        public EnterpriseAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, final GetMemberListBean.Data item) {
            GlideUtils.loadPic(getActivity(),item.getHeadimgurl(),(ImageView) helper.getView(R.id.iv_pic));
            helper.setText(R.id.tv_title, item.getRealName());
            if (item.getJob_business() != null && !item.getJob_business().equals("")) {
                helper.setText(R.id.tv_info, item.getJob_business());
            } else {
                // Fallback text, used when Job_business is null or empty.
                helper.setText(R.id.tv_info, "这个人很懒，什么都没有写…");
            }
            helper.setText(R.id.tv_distance, item.getDistance() + "");
            RadioButton tv_attention = (RadioButton) helper.getView(R.id.tv_attention);
            // IsAttention 0 means not followed: the button is checked and offers "+关注". Any other
            // value shows "已关注", unchecked.
            if (item.getIsAttention() == 0) {
                tv_attention.setChecked(true);
                tv_attention.setText("+关注");
            } else {
                tv_attention.setChecked(false);
                tv_attention.setText("已关注");
            }
            helper.getView(R.id.tv_attention).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addOrDeleteAttention(item);
                }
            });

            //显示或隐藏查看主体按钮
            if (item.getAccount_ID_admin() > 0) {
                helper.setVisible(R.id.rb_shop, true);
            } else {
                helper.setVisible(R.id.rb_shop, false);
            }
            helper.getView(R.id.rb_shop).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the creator details screen with the member ID as "id"; the button is
                    // visible only when Account_ID_admin is above 0.
                    Intent intent = new Intent(mContext, SafCreatorDetailsActivity.class);
                    intent.putExtra("id", item.getID() + "");
                    startActivity(intent);
                }
            });
            helper.getView(R.id.rl_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the row opens the member's personal details, passing the ID as
                    // "memberid".
                    startActivity(new Intent(getActivity(), PersonalDetailsActivity.class).putExtra("memberid",item.getID()+""));
                }
            });
        }
    }

    private void addOrDeleteAttention(final GetMemberListBean.Data data) {
        // A logged-out user is sent to the login screen, and no request is made.
        if (UserInfoUtils.isNoLogin(getActivity())) {
            startActivity(new Intent(getActivity(), NewLoginActivity.class));
            return;
        }
        showImageView();
        NetModelImpl netModel = new NetModelImpl();
        final Map<String, String> map = new HashMap<>();
        // The OP follows the current flag: 0 adds a follow and also sends the user name, and 1
        // removes it. For any other value no OP is put in the map.
        if (data.getIsAttention() == 0) {
            map.put("Name", SPUtils.getPrefString(getActivity().getApplicationContext(), "username", ""));
            map.put("OP", "AddAttention");
        } else if (data.getIsAttention() == 1) {
            map.put("OP", "DelAttention");
        }
        map.put("Member_ID_Friend", "" + data.getID());
        map.put("Member_ID", SPUtils.getPrefString(getActivity().getApplicationContext(), "USER_ID", ""));
        netModel.postNetValue(Constants.CONCERN, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                hintImageView();
                try {
                    // The reply is read as JSON with a string errorCode. A parse failure or a
                    // missing key lands in the catch and leaves the row unchanged.
                    JSONObject jsonObject = new JSONObject(response);
                    String errorCode = jsonObject.getString("errorCode");
                    if (errorCode.equals("200")) {
                        // The local flag changes only after the server returns "200", so the row
                        // changes only when the server reports success, as the operation sent.
                        if ("AddAttention".equals(map.get("OP"))) {
                            data.setIsAttention(1);
                        } else {
                            data.setIsAttention(0);
                        }
                        // The row's position is looked up with indexOf in the current adapter
                        // data, because the list may have changed since the row was bound.
                        enterpriseAdapter.notifyItemChanged(enterpriseAdapter.getData().indexOf(data));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                // On a network error only the loading indicator is hidden; the follow state stays
                // as it was.
                hintImageView();
            }
        }, getActivity());
    }
}
