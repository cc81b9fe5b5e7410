/*
 * Shows a paged list of members filtered by two channel values from the fragment arguments. Each
 * page is fetched by posting "GetMemberList" to the server, parsed with Gson and fed to a
 * BaseQuickAdapter. onCreateView builds everything once and loads page 1. A scroll listener then
 * raises CurrentIndex and loads the next page each time scrolling stops at the bottom, and the
 * callbacks step the index back when a later page fails. Each row can open a shop or personal
 * details screen, or toggle following through a second request. A spinning image is shown while a
 * request runs and hidden in its callbacks.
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
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.loginactivity.NewLoginActivity;
import com.lanteria.app.activity.newratail.SafCreatorDetailsActivity;
import com.lanteria.app.moudel.GetMemberListBean;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.UserInfoUtils;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.lanteria.app.v2.activity.PersonalDetailsActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SafClassificationCreatorFragment extends Fragment {



    /**
     * Cached so later onCreateView calls return the same view without inflating again, rereading
     * arguments or requesting page 1.
     */
    private View mRootView;

    private ImageView iv_list_empty;
    private RecyclerView rv_enterprise;

    private EnterpriseAdapter enterpriseAdapter;
    /**
     * Holds only the most recently parsed page; each response overwrites it.
     */
    private GetMemberListBean concernSearchBean;

    /**
     * Sent as-is with every request; the fetched rows are appended under the page number held in
     * CurrentIndex.
     */
    private int PageSize = 10;
    /**
     * 1-based page number, so the third request sends PageSize=10 and CurrentIndex=3.
     */
    private int CurrentIndex = 1;
    private String ChannelOne = "";
    private String ChannelTwo = "";
    private ImageView iv_topfragment_empty;
    private TextView tv_tips;
    /**
     * Loading indicator, animated by showImageView and stopped by hintImageView around every
     * request.
     */
    private ImageView img_dialog1;

    //判断是不是滑到底部了
    public static boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) return false;
        // Bottom means the visible extent plus the scrolled offset reaches the full range. For
        // example, range 2000, extent 800 and offset 1200 gives 2000 >= 2000, so true. A list
        // shorter than the view also returns true, because its extent already equals its range.
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange()) {
            return true;
        }
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mRootView == null) {
            mRootView = View.inflate(getActivity(), R.layout.fragment_saf_enterprise, null);
            initView(mRootView);
            // The fragment must be created with arguments; getArguments() returns null otherwise
            // and the next line throws.
            Bundle arguments = getArguments();
            ChannelOne = arguments.getString("ChannelOne");
            ChannelTwo = arguments.getString("ChannelTwo");
            // Reset to 1 so the first response replaces the adapter's data instead of appending to
            // it.
            CurrentIndex = 1;
            initData();
            initListener();
        }

        return mRootView;
    }

    private void initView(View view) {
        iv_list_empty = view.findViewById(R.id.iv_list_empty);
        rv_enterprise = view.findViewById(R.id.rv_enterprise);
        iv_topfragment_empty = view.findViewById(R.id.iv_topfragment_empty);
        tv_tips = view.findViewById(R.id.tv_tips);
        img_dialog1 = view.findViewById(R.id.img_dialog1);
        // The shared layout has a tab row that this screen hides.
        view.findViewById(R.id.tab).setVisibility(View.GONE);
        enterpriseAdapter = new EnterpriseAdapter(R.layout.item_saf_enterprise_item);


        rv_enterprise.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_enterprise.setAdapter(enterpriseAdapter);
        // Binding must come before setEmptyView(int), which inflates the empty layout against the
        // bound RecyclerView.
        enterpriseAdapter.bindToRecyclerView(rv_enterprise);
        enterpriseAdapter.setEmptyView(R.layout.empty_view);
    }

    public void showImageView() {
        img_dialog1.setVisibility(View.VISIBLE);
        // The animation is loaded again on every call, and startAnimation restarts it on the same
        // image.
        final Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.tip);
        LinearInterpolator lin = new LinearInterpolator();
        //设置动画匀速运动
        animation.setInterpolator(lin);
        img_dialog1.startAnimation(animation);
    }

    public void hintImageView() {
        // Clearing first stops the running animation; hiding alone would leave it attached.
        img_dialog1.clearAnimation();
        img_dialog1.setVisibility(View.GONE);
    }

    private void initData() {
        showImageView(); //开启转圈的动画
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "GetMemberList");
        // Both ids come from shared preferences and default to an empty string when absent.
        params.put("Member_ID", SPUtils.getPrefString(getActivity(), "USER_ID", "") + "");
        params.put("Member_ID_Parent", SPUtils.getPrefString(getActivity(), "PARENT_ID", "") + "");
        params.put("Channel_One", ChannelOne + "");
        params.put("Channel_Two", ChannelTwo + "");
        params.put("PageSize", PageSize + "");
        params.put("CurrentIndex", CurrentIndex + "");//此处控制加载分页数据，每一页显示10条
        // The callbacks run after the request completes, so CurrentIndex may already have changed
        // through another scroll before they read it.
        netModel.postNetValue(Constants.ThreeLoginUrl, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                hintImageView();
                try {
                    Gson gson = new Gson();
                    concernSearchBean = gson.fromJson(response, GetMemberListBean.class);
                    if (concernSearchBean == null || !concernSearchBean.getErrorCode().equals("200")) {
                        // A failed first page empties the list so the empty view shows. A failed
                        // later page keeps the rows already loaded and is asked again next time.
                        if (CurrentIndex == 1) {
                            if (enterpriseAdapter != null) {
                                enterpriseAdapter.getData().clear();
                                enterpriseAdapter.notifyDataSetChanged();
                            }

                        } else {
                            --CurrentIndex;
                        }
                    } else {
                        // Page 1 replaces the list, so the first load drops any earlier rows.
                        // Later pages append, so the list grows by up to PageSize rows per page.
                        if (CurrentIndex == 1) {
                            enterpriseAdapter.setNewData(concernSearchBean.getData());
                        } else {
                            enterpriseAdapter.addData(concernSearchBean.getData());
                        }
                        enterpriseAdapter.notifyDataSetChanged();
                    }

                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String response) {
                hintImageView();
                // Stepping back only above page 1 keeps the index at 1 or more. If page 3 fails,
                // CurrentIndex returns to 2, and the next stop at the bottom asks for 3 again.
                if (CurrentIndex > 1) {
                    --CurrentIndex;
                }
                Log.e("TAGresponse", response + "");
            }
        }, getActivity());

    }

    private void initListener() {

        rv_enterprise.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Checking only on the idle state sends one request per stop rather than one per
                // scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && isSlideToBottom(rv_enterprise)) {
                    ++CurrentIndex;
                    initData();
                }
            }
        });
    }


    /**
     * Binds GetMemberListBean.Data rows to item_saf_enterprise_item and sets the click handling
     * for each row.
     */
    class EnterpriseAdapter extends BaseQuickAdapter<GetMemberListBean.Data, BaseViewHolder> {

        public EnterpriseAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, final GetMemberListBean.Data item) {
            ImageView imageView = helper.getView(R.id.iv_pic);
            // The head image URL is handed to GlideUtils, which loads it into the row's picture.
            GlideUtils.loadPic(getActivity(), item.getHeadimgurl(), imageView);

            helper.setText(R.id.tv_title, item.getRealName());

            if (item.getJob_business() != null && !item.getJob_business().equals("")) {
                helper.setText(R.id.tv_info, item.getJob_business());
            } else {
                helper.setText(R.id.tv_info, "这个人很懒，什么都没有写…");
            }

            // Distance is shown as its plain string form, with no unit added here.
            helper.setText(R.id.tv_distance, item.getDistance() + "");

            RadioButton radioButton = helper.getView(R.id.tv_attention);

            // A flag of 0 shows the checked follow label, and any other value shows the
            // already-followed label.
            if (item.getIsAttention() == 0) {
                radioButton.setChecked(true);
                radioButton.setText("+关注");
            } else {
                radioButton.setChecked(false);
                radioButton.setText("已关注");
            }

            //大于0时显示店铺
            if (item.getAccount_ID_admin() > 0) {
                helper.setVisible(R.id.rb_shop, true);
            } else {
                helper.setVisible(R.id.rb_shop, false);
            }

            //进入店铺
            helper.getView(R.id.rb_shop).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The member ID goes to the shop screen as a string extra named "id".
                    Intent intent = new Intent(mContext, SafCreatorDetailsActivity.class);
                    intent.putExtra("id", item.getID() + "");
                    startActivity(intent);
                }
            });

            helper.getView(R.id.tv_attention).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bound item is passed along so the callback can update that same object
                    // and locate its row.
                    addOrDeleteAttention(item);
                }
            });

            //默认点击进入个人详情页
            helper.getView(R.id.rl_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), PersonalDetailsActivity.class).
                            putExtra("memberid", item.getID() + ""));
                }
            });
        }
    }

    /*
    添加或取消关注
     */
    private void addOrDeleteAttention(final GetMemberListBean.Data item) {
        //此处判断一下是否已经登录
        if (UserInfoUtils.isNoLogin(getActivity())) {
            // Without a login, the login screen opens and no follow request is sent.
            startActivity(new Intent(getActivity(), NewLoginActivity.class));
            return;
        }
        showImageView(); //开启转圈的动画
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        // The operation follows the current flag. A flag of 0 sends AddAttention together with the
        // stored username; a flag of 1 sends DelAttention.
        if (item.getIsAttention() == 0) {
            params.put("Name", SPUtils.getPrefString(getActivity().getApplicationContext(), "username", ""));
            params.put("OP", "AddAttention");
        } else if (item.getIsAttention() == 1) {
            params.put("OP", "DelAttention");
        }
        // The target member is identified by ID, and the acting user by the stored USER_ID.
        params.put("Member_ID_Friend", item.getID() + "");
        params.put("Member_ID", SPUtils.getPrefString(getActivity().getApplicationContext(), "USER_ID", ""));
        netModel.postNetValue(Constants.CONCERN, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                hintImageView();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The local flag is changed only after the server confirms with "200". It
                    // follows the operation sent: AddAttention makes it 1, DelAttention 0.
                    if (jsonObject.getString("errorCode").equals("200")) {
                        if ("AddAttention".equals(params.get("OP"))) {
                            item.setIsAttention(1);
                        } else {
                            item.setIsAttention(0);
                        }
                        // indexOf finds the row holding this item, and rebinding only that row
                        // lets convert redraw the button from the new flag.
                        enterpriseAdapter.notifyItemChanged(
                                enterpriseAdapter.getData().indexOf(item));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String response) {
                // On failure the flag is left unchanged, so the button keeps its previous label.
                hintImageView();
            }
        }, getActivity());
    }
}
