/*
 * Builds and drives a profile screen. A RecyclerView of shortcut rows carries a header with the
 * user card, a five-entry top grid, three role groups of tile grids and up to three banner
 * carousels. onCreateView calls init, which builds the row data and its adapter and then the
 * HeaderView, whose constructor builds the top and role-group lists and adapters. getDatasFromNet
 * runs on EventBus events, or when the fragment is shown with no member data; it rewrites flags in
 * the shared bean lists and then calls GetExendInfo. Click handlers send signed-out users to login
 * and gate other actions on memberInfoBean and its Bit_auth value.
 */
package com.lanteria.app.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanteria.app.AnyEventType;
import com.lanteria.app.Constants;
import com.lanteria.app.NewAnyEventType;
import com.lanteria.app.R;
import com.lanteria.app.activity.AuditingActivity;
import com.lanteria.app.activity.AuditingCommentActivity;
import com.lanteria.app.activity.BrandHasAppliedActivity;
import com.lanteria.app.activity.LikeMePeopleActivity;
import com.lanteria.app.activity.MyScActivity;
import com.lanteria.app.activity.PersonalInfoActivity;
import com.lanteria.app.activity.ResumeListActivity;
import com.lanteria.app.activity.SafCompIntroduceActivity;
import com.lanteria.app.activity.ShareShopActivity;
import com.lanteria.app.activity.ShopGoodsWebActivity;
import com.lanteria.app.activity.TongXunLuActivity;
import com.lanteria.app.activity.brvah.MyCustomerActivity;
import com.lanteria.app.activity.brvah.MyFansActivity;
import com.lanteria.app.activity.brvah.MyFollowActivity;
import com.lanteria.app.activity.loginactivity.NewLoginActivity;
import com.lanteria.app.activity.marker.MkManageClassActivity;
import com.lanteria.app.activity.newratail.SafCreatorDetailsActivity;
import com.lanteria.app.activity.newratail.SetAccountMessageActivity;
import com.lanteria.app.activity.newratail.TailDetailsActivity;
import com.lanteria.app.activity.payment.SafBalanceActivity;
import com.lanteria.app.activity.payment.SafBanlanceDetailActivity;
import com.lanteria.app.activity.saf_auth.ApplyAuthDialog;
import com.lanteria.app.activity.screen.ScreenBrandInfoActivity;
import com.lanteria.app.activity.screen.ScreenBrandInfoDetailsActivity;
import com.lanteria.app.activity.shop.ManageGoodsActivity;
import com.lanteria.app.activity.shop.MyIntegralActivity;
import com.lanteria.app.activity.shop.MySalesProduts1LieActivity;
import com.lanteria.app.activity.shop.MySalesProdutsActivity;
import com.lanteria.app.activity.shop.SafPendingApplicationActivity;
import com.lanteria.app.activity.shop.ShopOrderListActivity;
import com.lanteria.app.moudel.GetExendInfoBean;
import com.lanteria.app.moudel.Get_Member_InfoBean;
import com.lanteria.app.moudel.MeFragmentBean;
import com.lanteria.app.moudel.ShopHomeBean;
import com.lanteria.app.utils.AppUtils;
import com.lanteria.app.utils.ClickUtils;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.ImageUtils;
import com.lanteria.app.utils.NumberUtils;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.TimeFormatUtils;
import com.lanteria.app.utils.UserInfoUtils;
import com.lanteria.app.utils.netutil.HttpCallBack;
import com.lanteria.app.utils.netutil.HttpRequestClients;
import com.lanteria.app.utils.netutil.ServerCallbackModel;
import com.lanteria.app.v2.activity.MyBlackListActivity;
import com.lanteria.app.v2.activity.MySignUpActivity;
import com.lanteria.app.v2.activity.PersonalDetailsActivity;
import com.lanteria.app.vp.vpUtil;
import com.lanteria.app.widget.BetterRecyclerView;
import com.lanteria.app.widget.CircleImageView;
import com.lanteria.app.widget.SmoothScrollLayoutManager;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment whose fields are shared by four inner adapters and the header view. The network
 * callbacks change the bean lists in place and then only call notify methods, so the lists and
 * adapters are expected to stay the same objects between fetches.
 */
public class MeFragmentNew02 extends Fragment {

    /**
     * Outer list: LayoutAdapter fills it, with HeaderView as its header and FooterView as its
     * footer.
     */
    private BetterRecyclerView rvLayout;
    /**
     * Created once by HeaderView.setAdapter over adminBeanList; it has no header, so a row's
     * adapter position equals its index in adminBeanList.
     */
    private AdminAdapter adminAdapter;
    /**
     * Has HeaderView as its header, so item i of layoutBeanList sits at adapter position i + 1;
     * the notifyItemChanged calls in the callbacks use that offset.
     */
    private LayoutAdapter layoutAdapter;
    private HeaderView headerView;
    private FooterView footerView;
    /**
     * USER_ID preference as read by the last getDatasFromNet: null before the first call and ""
     * when signed out. AdminAdapter and HeaderView.setView test it with TextUtils.isEmpty, which
     * treats both cases the same.
     */
    private String mUserId;
    private TopAdapter topAdapter;
    /**
     * Order fixed by HeaderView.setAdapter: index 0 is the agent group, 1 the brand group, 2 the
     * partner group. The fetch callback and the logout event reach the groups by these indexes, so
     * the order must not change.
     */
    private List<MeFragmentBean.AdminBean> adminBeanList;

    private FragmentActivity mFMActivity;
    /**
     * First element of the last response with errorCode "200"; null until then. The logout event
     * does not clear it, and most click paths check it for null before use.
     */
    private Get_Member_InfoBean.Data memberInfoBean;
    /**
     * Copied from memberInfoBean on each successful fetch. A value of 0 selects the apply paths in
     * the brand group, and the field is passed as an extra to several shop activities.
     */
    private int account_id_admin = 0;
    /**
     * Poster carousel helper, created by the first setBanner call that finds posters and reused
     * after that; vpUtilVip and vpUtilHelper do the same for the other two carousels.
     */
    private vpUtil vpUtil;
    private vpUtil vpUtilVip;
    private vpUtil vpUtilHelper;
    /**
     * Created lazily by whichever click needs it first and then shared by every handler in this
     * class.
     */
    private ApplyAuthDialog applyAuthDialog;
    /**
     * Result of GetExendInfo; setBanner, the invite-code row and the contact link in
     * HeaderView.onClick read it.
     */
    private GetExendInfoBean.Data exendInfoBean;
    /**
     * Last dialog built by showMemberTime; each call replaces it with a new one.
     */
    private Dialog mDialogTime;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Captured before init because init, HeaderView and the adapters all use it as their
        // context.
        mFMActivity = getActivity();
        // Inflated with no parent and not attached; the fragment manager attaches the returned
        // view.
        View view = inflater.inflate(R.layout.fragment_menew03, null, false);
        // init needs mFMActivity already set, and it creates headerView and the adapters that the
        // event handlers touch.
        init(view);
        // Registered only after init, because both subscriber methods use headerView and the
        // adapters; onDestroy unregisters it.
        EventBus.getDefault().register(this);

        return view;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AnyEventType msg) {
        // Reloads only when all three values match: message "6", position 6 and open 9. Any other
        // AnyEventType is ignored.
        if (msg.getmMsg().equals("6")
                && msg.getMposition() == 6
                && msg.getOpen() == 9) {
            getDatasFromNet();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NewAnyEventType newAnyEventType) {
        // Dispatches on getData cast to a String; values with no case here, such as the "shouye"
        // event that AccountAdapter posts, fall through and do nothing in this fragment.
        switch ((String) newAnyEventType.getData()) {
            case "msgUnreadNum":
                // Resets the support badge in the top grid; see updateUnreadLabel.
                updateUnreadLabel();
                break;
            case "logout":
                // Puts the header back into its signed-out look without a network call.
                // memberInfoBean keeps its old value, so onHiddenChanged will not refetch
                // afterwards; the "IsLogin" event is what reloads after signing in again.
                headerView.rlYue.setVisibility(View.GONE);
                headerView.relativtZixun.setVisibility(View.GONE);//未登录咨询消失
                headerView.ivMeAddVip.setVisibility(View.GONE);//会员标识消失
                GlideUtils.loadPicNew(mFMActivity, R.drawable.default_head_icon, headerView.ivHeadimg);//默认头
                headerView.rl_quanyi.setVisibility(View.GONE);//权益消失
                headerView.tvAccount.setVisibility(View.GONE);//账号消失
                headerView.tvName.setText("请登录");
                headerView.tvName.setTextColor(Color.BLACK);
                headerView.imgBg.setImageBitmap(null);//背景

                // Restores the flags a fresh list has: the brand group shown and not authorised,
                // and the agent group not authorised. AdminAdapter then labels both share buttons
                // "开通会员".
                if (adminBeanList != null) {
                    adminBeanList.get(1).setShow(true);//品牌号
                    adminBeanList.get(1).setAuth(false);

                    adminBeanList.get(0).setAuth(false);//代理号

                    if (adminAdapter != null) {
                        // Setting the adapter again makes the RecyclerView drop its current rows
                        // and bind every group afresh.
                        headerView.rvType.setAdapter(adminAdapter);
                    }
                    adminAdapter.notifyDataSetChanged();
                }
                break;
            case "IsLogin":
                // A sign-in event reloads the member data and the extended info.
                getDatasFromNet();
                break;
            case "6":
                // Unlike the AnyEventType handler, this path checks only the message "6" and
                // position 6, with no open value.
                if (newAnyEventType.getmMsg().equals("6")
                        && newAnyEventType.getmPosition() == 6) {
                    getDatasFromNet();
                }
                break;
        }
    }

    @Override
    public void onResume() {
        // Called before super.onResume; it needs topAdapter, which HeaderView creates during
        // onCreateView, before onResume can run.
        updateUnreadLabel();
        super.onResume();
    }

    @Override
    public void onStop() {
        // Only delegates; nothing here stops requests or listeners.
        super.onStop();
    }

    /**
     * Runs when a fragment transaction hides or shows this fragment. It fetches data only when the
     * fragment is shown while memberInfoBean is still null, so a fragment that is never hidden and
     * shown relies on the EventBus events for its first load.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            if (memberInfoBean == null) {
                getDatasFromNet();
            }

            // Read-modify-write keeps every other system UI flag; only
            // View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR is cleared, so the status-bar icons draw light.
            int systemUiVisibility = mFMActivity.getWindow().getDecorView().getSystemUiVisibility();
            systemUiVisibility &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR; //取消浅色状态栏
            getActivity().getWindow().getDecorView().setSystemUiVisibility(systemUiVisibility);
        }
    }

    /**
     * Writes "0" into the count of top entry 3 and redraws that position. TopAdapter hides the
     * badge when the count is "0", so after this call the badge is always hidden; unreadLabel
     * stays 0 and is only logged.
     */
    private void updateUnreadLabel() {
        long unreadLabel = 0;
        Log.e("TAGresponse", "unreadLabel-**->211 " + unreadLabel);
        // Index 3 is the entry with id 3, because setListTop adds the entries in id order 0 to 4.
        listTop.get(3).setCount("0");
        topAdapter.notifyItemChanged(3);
    }

    /*
     *网络请求用户数据
     */
    private void getDatasFromNet() {
        LogUtils.e("getDatasFromNet: 1", System.currentTimeMillis() + " " + SPUtils.getPrefString(mFMActivity, "USER_ID", ""));
        // An empty value means signed out; it is kept in mUserId for the click handlers and the
        // share button visibility.
        mUserId = SPUtils.getPrefString(mFMActivity.getApplicationContext(), "USER_ID", "");
        if ("".equals(mUserId)) {
            // Signed out: only the balance row is hidden and no member request is sent;
            // GetExendInfo still runs at the end of this method.
            headerView.rlYue.setVisibility(View.GONE);
        } else {
            final Map<String, String> params = new HashMap<>();
            params.put("op", "Get_Member_Info");
            params.put("Member_ID", mUserId);
            // The response carries a list; only its first element is used.
            HttpRequestClients.postNetValue(Constants.USER, params, new HttpCallBack<ServerCallbackModel<List<Get_Member_InfoBean.Data>>>() {
                @Override
                public void onSuccess(ServerCallbackModel<List<Get_Member_InfoBean.Data>> data) {
                    LogUtils.e("url:", Constants.USER, "onSuccess", params, data, " ");
                    // The response can arrive after the fragment is detached; this returns before
                    // any view or list is touched.
                    if (isDetached()) {
                        return;
                    }
                    // Only errorCode "200" updates state. Any other code is logged, and
                    // headerView.setData still runs after this block, redrawing from whatever
                    // memberInfoBean already held.
                    if ("200".equals(data.getErrorCode())) {
                        memberInfoBean = data.getData().get(0);
                        account_id_admin = memberInfoBean.getAccount_ID_admin();

                        // Copies member values into preferences for later reads. The "" + value
                        // pattern turns each into a string; a null object becomes the text "null".
                        SPUtils.setPrefString(mFMActivity.getApplicationContext(), "Int_auth_status", "" + memberInfoBean.getInt_auth_status());
                        SPUtils.setPrefString(mFMActivity.getApplicationContext(), "Account_int_auth_status", "" + memberInfoBean.getAccount_int_auth_status());
                        SPUtils.setPrefString(mFMActivity.getApplicationContext(), "AuthType", "" + memberInfoBean.getAuthType());
                        SPUtils.setPrefInt(mFMActivity.getApplicationContext(), "account_id_admin_", account_id_admin);
                        SPUtils.setPrefString(mFMActivity.getApplicationContext(), "isVideoPhone", memberInfoBean.getIsVideoPhone());
                        SPUtils.setPrefString(mFMActivity.getApplicationContext(), "IMPasswordTX", memberInfoBean.getIM_PassWord_Tx());
                        // The writes below use getContext and run only while it is non-null; the
                        // writes above use mFMActivity.
                        if (getContext() != null) {
                            SPUtils.setPrefString(getContext().getApplicationContext(), "nikename", "" + memberInfoBean.getNickName());
                            SPUtils.setPrefString(getContext().getApplicationContext(), "BIT_AUTH", "" + memberInfoBean.getBit_auth());
                            SPUtils.setPrefString(getContext().getApplicationContext(), "realname", "" + memberInfoBean.getRealname());
                            SPUtils.setPrefString(getContext().getApplicationContext(), "companyname", "" + memberInfoBean.getCompanyName());
                            SPUtils.setPrefString(getContext().getApplicationContext(), "cardid", "" + memberInfoBean.getCard_ID());
                            SPUtils.setPrefInt(getContext(), "GetNickNameDays", memberInfoBean.getGetNickNameDays());//修改昵称剩余天数
                        }

                        // A role list containing "政委" shows row 1 ("我负责的品牌"); it is redrawn at
                        // adapter position 2 because the header takes position 0.
                        if (memberInfoBean.getRole_Arr().contains("政委")) {
                            layoutBeanList.get(1).setShow(true);
                            layoutAdapter.notifyItemChanged(2);
                        }

                        //审核文章   admin显示
                        if (memberInfoBean.getIsRole() != 0) {
                            // A non-zero IsRole shows the two audit rows, 11 and 12; nothing here
                            // hides them again on a later fetch.
                            layoutBeanList.get(11).setShow(true);
                            layoutBeanList.get(12).setShow(true);
                            layoutAdapter.notifyDataSetChanged();
                        }

                        // HasInvite is kept both in preferences and in memberInfoBean, where the
                        // ApplyAuthDialog calls read it.
                        SPUtils.setPrefInt(mFMActivity, "HasInvite", memberInfoBean.getHasInvite());
                        // The partner group is shown only when Staff_int_type is "3"; the else
                        // branch hides it again, so a later fetch can take it away.
                        if (memberInfoBean.getStaff_int_type().equals("3")) {
                            adminBeanList.get(2).setShow(true);//联营合作人显示
                            adminAdapter.notifyItemChanged(2);
                        } else {
                            adminBeanList.get(2).setShow(false);//联营合作人隐藏
                            adminAdapter.notifyItemChanged(2);
                        }

                        // Bit_auth counts as true for "1", "true" or "True"; the click handlers
                        // repeat the same three-way test.
                        if (memberInfoBean.getBit_auth().equals("1") || memberInfoBean.getBit_auth().equals("true") || memberInfoBean.getBit_auth().equals("True")) {
                            // Authorised with a shop account: the brand group is shown, shareable
                            // and marked authorised with Int_type 3.
                            if (account_id_admin != 0) {
                                adminBeanList.get(1).setShow(true);
                                // A replacement first brand tile with the same ID 8 but the title
                                // "浏览店铺". AccountAdapter case 8 looks at the title, so after this
                                // swap a tap opens TailDetailsActivity when Account_ID_admin is
                                // above 0 instead of taking the "申请开店" branch.
                                MeFragmentBean.AdminBean.Data data1 = new MeFragmentBean.AdminBean.Data();
                                data1.setID(8);
                                data1.setTitleName("浏览店铺");
                                data1.setShow(true);
                                data1.setImg(R.drawable.mkbaseinfo);
                                // The swap happens only while the first tile still has ID 8; if an
                                // earlier fetch with AuthType "1" removed it, the first tile is ID
                                // 9 and is left alone.
                                if (adminBeanList.get(1).getData().get(0).getID() == 8) {
                                    adminBeanList.get(1).getData().set(0, data1);
                                }
                                adminAdapter.notifyItemChanged(1);

                                adminBeanList.get(1).setShare(true);
                                adminBeanList.get(1).setAuth(true);
                                adminBeanList.get(1).setInt_type(3);
                            } else {
                                // Authorised without a shop account: the brand group row
                                // collapses, its first tile is forced visible, and the group is
                                // marked not authorised with Int_type 1.
                                adminBeanList.get(1).setShow(false);
                                adminAdapter.notifyItemChanged(1);

                                adminBeanList.get(1).getData().get(0).setShow(true);

                                //品牌号开通会员
                                adminBeanList.get(1).setAuth(false);
                                adminBeanList.get(1).setInt_type(1);
                                adminBeanList.get(1).setAuth(false);
                            }

                            // AuthType "2" marks the agent group authorised and shareable, so its
                            // share button reads "分享店铺".
                            if (memberInfoBean.getAuthType().equals("2")) {
                                adminBeanList.get(0).setAuth(true);//代理
                                adminBeanList.get(0).setShare(true);
                                adminBeanList.get(0).setInt_type(3);//代理
                                adminAdapter.notifyItemChanged(0);
                            } else {
                                memberInfoBean.getIsShowMaker();
                                // AuthType "1" drops the first brand tile. The ID 8 check means a
                                // repeated fetch does not go on to remove tile 9.
                                if (memberInfoBean.getAuthType().equals("1")) {
                                    if (adminBeanList.get(1).getData().get(0).getID() == 8) {
                                        adminBeanList.get(1).getData().remove(0);
                                    }
                                    adminAdapter.notifyItemChanged(1);
                                } else if (memberInfoBean.getAuthType().equals("5")) {
                                    // 不是代理，不是会员，是品牌号
                                }
                            }
                        } else {
                            // Not authorised: both groups end with auth false and Int_type 0, so
                            // both share buttons read "开通会员".
                            if (!memberInfoBean.getAuthType().equals("2")) {//代理
                                adminBeanList.get(1).setInt_type(0);
                            }

                            adminBeanList.get(0).setAuth(false);
                            adminBeanList.get(1).setAuth(false);
                            adminBeanList.get(1).setInt_type(0);
                            adminBeanList.get(0).setInt_type(0);
                        }

                        // Full redraw of both adapters, whichever branches ran above.
                        layoutAdapter.notifyDataSetChanged();
                        adminAdapter.notifyDataSetChanged();

                    } else {
                        Log.e("MeFragment", "请求错误，错误码：" + data.getErrorCode());
                    }
                    // Runs for every response code, after the flags are updated.
                    headerView.setData();
                }

                @Override
                public void onError(String error) {
                    // Errors are only logged; lists, flags and views keep their previous state.
                    if (isDetached()) {
                        return;
                    }
                    LogUtils.e("url:", Constants.USER, "onError", error);
                }

                @Override
                public void onBefore(Request request, int id) {

                }

                @Override
                public void onAfter(int id) {

                }
            });
        }
        // Called whether or not a member request was sent, so banners load for signed-out users
        // too.
        GetExendInfo();
    }

    /**
     * Requests the extended info: banners, help centre, contact and invite-code entries. For a
     * signed-out user Member_ID is sent as "".
     */
    private void GetExendInfo() {
        final Map<String, String> params = new HashMap<>();
        // This endpoint uses the key "OP", while the member request uses "op"; each server call
        // keeps its own spelling.
        params.put("OP", "GetExendInfo");
        params.put("Account_Class_ID", Constants.GROUPID);
        params.put("Member_ID", "" + SPUtils.getPrefString(mFMActivity, "USER_ID", ""));
        HttpRequestClients.postNetValue(Constants.AccountURL, params, new HttpCallBack<ServerCallbackModel<GetExendInfoBean.Data>>() {
            @Override
            public void onSuccess(ServerCallbackModel<GetExendInfoBean.Data> data) {
                LogUtils.e("url:", Constants.USER, "onSuccess", params, data.getData(), data.getData() == null ? null : data.getData().getInviteVip(), " ");
                if (isDetached()) {
                    return;
                }
                if ("200".equals(data.getErrorCode())) {
                    // A "200" response with null data changes nothing; exendInfoBean is
                    // overwritten either way.
                    exendInfoBean = data.getData();
                    if (exendInfoBean != null) {
                        // setBanner runs before the invite-code row is updated; it reads
                        // exendInfoBean, which was just set.
                        headerView.setBanner();
                        // A non-empty invite-code list shows row 0 under the server's name and
                        // redraws adapter position 1 (header at 0). LayoutAdapter case 0 reads
                        // get(0), and that row can only be tapped after this has made it visible.
                        if (exendInfoBean.getInviteCode() != null && exendInfoBean.getInviteCode().size() > 0) {
                            layoutBeanList.get(0).setShow(true);
                            layoutBeanList.get(0).setName("" + exendInfoBean.getInviteCode().get(0).getName());
                            layoutAdapter.notifyItemChanged(1);
                        }
                    }
                }
            }

            @Override
            public void onError(String error) {
                if (isDetached()) {
                    return;
                }
                LogUtils.e("url:", Constants.USER, "onError", error);
            }

            @Override
            public void onBefore(Request request, int id) {

            }

            @Override
            public void onAfter(int id) {

            }
        });
    }

    /**
     * Rows of the outer list. ID equals index for all 13 entries, and the callbacks switch rows on
     * by index.
     */
    private List<MeFragmentBean.LayoutBean> layoutBeanList;

    //设置列表数据
    private void setlistLayout() {
        // Builds the 13 rows with IDs 0 to 12. Rows 2 to 8 start visible; 0, 1, 11 and 12 wait for
        // the fetch callbacks, and rows 9 and 10 start hidden with no code in this class changing
        // them.
        layoutBeanList = new ArrayList<>();
        MeFragmentBean.LayoutBean layoutBean1 = new MeFragmentBean.LayoutBean();
        layoutBean1.setID(0);
        layoutBean1.setShow(false);
        layoutBean1.setName("会员邀请码");
        layoutBean1.setImg(R.drawable.my_simple_info);
        layoutBeanList.add(layoutBean1);

        MeFragmentBean.LayoutBean layoutBean2 = new MeFragmentBean.LayoutBean();
        layoutBean2.setID(1);
        layoutBean2.setShow(false);
        layoutBean2.setName("我负责的品牌");
        layoutBean2.setImg(R.drawable.icon_customer);
        layoutBeanList.add(layoutBean2);

        MeFragmentBean.LayoutBean layoutBean3 = new MeFragmentBean.LayoutBean();
        layoutBean3.setID(2);
        layoutBean3.setShow(true);
        layoutBean3.setName("我的资料");
        layoutBean3.setImg(R.drawable.my_simple_info);
        layoutBeanList.add(layoutBean3);

        MeFragmentBean.LayoutBean layoutBean4 = new MeFragmentBean.LayoutBean();
        layoutBean4.setID(3);
        layoutBean4.setShow(true);
        layoutBean4.setName("通讯录好友");
        layoutBean4.setImg(R.drawable.system_phone);
        layoutBeanList.add(layoutBean4);

        MeFragmentBean.LayoutBean layoutBean5 = new MeFragmentBean.LayoutBean();
        layoutBean5.setID(4);
        layoutBean5.setShow(true);
        layoutBean5.setName("我的喜欢");
        layoutBean5.setImg(R.drawable.gray_heart);
        layoutBeanList.add(layoutBean5);

        MeFragmentBean.LayoutBean layoutBean6 = new MeFragmentBean.LayoutBean();
        layoutBean6.setID(5);
        layoutBean6.setShow(true);
        layoutBean6.setName("我的收藏");
        layoutBean6.setImg(R.drawable.favorite_icon);
        layoutBeanList.add(layoutBean6);

        MeFragmentBean.LayoutBean layoutBean7 = new MeFragmentBean.LayoutBean();
        layoutBean7.setID(6);
        layoutBean7.setShow(true);
        layoutBean7.setName("我报名的活动");
        layoutBean7.setImg(R.drawable.mine_action);
        layoutBeanList.add(layoutBean7);

        MeFragmentBean.LayoutBean layoutBean8 = new MeFragmentBean.LayoutBean();
        layoutBean8.setID(7);
        layoutBean8.setShow(true);
        layoutBean8.setName("黑名单");
        layoutBean8.setImg(R.drawable.icon_heimingdan);
        layoutBeanList.add(layoutBean8);

        MeFragmentBean.LayoutBean layoutBean9 = new MeFragmentBean.LayoutBean();
        layoutBean9.setID(8);
        layoutBean9.setShow(true);
        layoutBean9.setName("我投过的简历");
        layoutBean9.setImg(R.drawable.mine_resume);
        layoutBeanList.add(layoutBean9);

        MeFragmentBean.LayoutBean layoutBean10 = new MeFragmentBean.LayoutBean();
        layoutBean10.setID(9);
        layoutBean10.setShow(false);
        layoutBean10.setName("我销售的商品");
        layoutBean10.setImg(R.drawable.selling_goods);
        layoutBeanList.add(layoutBean10);

        MeFragmentBean.LayoutBean layoutBean11 = new MeFragmentBean.LayoutBean();
        layoutBean11.setID(10);
        layoutBean11.setShow(false);
        layoutBean11.setName("我的客户");
        layoutBean11.setImg(R.drawable.icon_customer);
        layoutBeanList.add(layoutBean11);

        MeFragmentBean.LayoutBean layoutBean12 = new MeFragmentBean.LayoutBean();
        layoutBean12.setID(11);
        layoutBean12.setShow(false);
        layoutBean12.setName("审核文章");
        layoutBean12.setImg(R.drawable.icon_shenhe);
        layoutBeanList.add(layoutBean12);

        MeFragmentBean.LayoutBean layoutBean13 = new MeFragmentBean.LayoutBean();
        layoutBean13.setID(12);
        layoutBean13.setShow(false);
        layoutBean13.setName("审核评论");
        layoutBean13.setImg(R.drawable.audit_comment);
        layoutBeanList.add(layoutBean13);

        // The adapter is attached to rvLayout before it gets data; init then adds the header and
        // footer to it.
        layoutAdapter = new LayoutAdapter(R.layout.item_layout_list);
        layoutAdapter.setHasStableIds(true);
        rvLayout.setAdapter(layoutAdapter);
        // LayoutAdapter.convert draws each row from these beans, so later setShow calls plus a
        // notify are enough to change a row.
        layoutAdapter.setNewData(layoutBeanList);
    }

    /**
     * Top grid entries; index equals id, and updateUnreadLabel relies on that.
     */
    private List<MeFragmentBean.TopBean> listTop;

    /**
     * Five entries with ids 0 to 4 in index order. Only id 3 gets a count ("0"), and TopAdapter
     * reads the count only for id 3, so the other entries never need one.
     */
    private void setListTop() {
        listTop = new ArrayList<>();
        MeFragmentBean.TopBean topBean1 = new MeFragmentBean.TopBean();
        topBean1.setId(0);
        topBean1.setName("关注");
        topBean1.setIvPic(R.drawable.followed_icon);
        topBean1.setShow(true);
        listTop.add(topBean1);

        MeFragmentBean.TopBean topBean2 = new MeFragmentBean.TopBean();
        topBean2.setId(1);
        topBean2.setName("粉丝");
        topBean2.setIvPic(R.drawable.my_fans_icon);
        topBean2.setShow(true);
        listTop.add(topBean2);

        MeFragmentBean.TopBean topBean3 = new MeFragmentBean.TopBean();
        topBean3.setId(2);
        topBean3.setName("资讯");
        topBean3.setIvPic(R.drawable.my_post_icon);
        topBean3.setShow(true);
        listTop.add(topBean3);

        MeFragmentBean.TopBean topBean4 = new MeFragmentBean.TopBean();
        topBean4.setId(3);
        topBean4.setName("客服");
        topBean4.setCount("0");
        topBean4.setIvPic(R.drawable.message);
        topBean4.setShow(true);
        listTop.add(topBean4);

        MeFragmentBean.TopBean topBean5 = new MeFragmentBean.TopBean();
        topBean5.setId(4);
        topBean5.setName("邀约");
        topBean5.setIvPic(R.drawable.my_fans_icon);
        topBean5.setShow(true);
        listTop.add(topBean5);

    }

    /**
     * Creates adminBeanList itself, so it must run before setAdminBrandList and setAdminCityList.
     * The agent group starts authorised and not shareable, with tile IDs 0 to 7, which
     * AccountAdapter maps to its first eight cases.
     */
    private void setAdminAgentList() {
        adminBeanList = new ArrayList<>();
        MeFragmentBean.AdminBean adminBean = new MeFragmentBean.AdminBean();
        adminBean.setName("代理号");
        adminBean.setAuth(true);
        adminBean.setID(0);
        adminBean.setShow(true);
        adminBean.setShare(false);
        adminBean.setIsXuFei(false);
        List<MeFragmentBean.AdminBean.Data> adminBeanDataListAgent = new ArrayList<>();
        MeFragmentBean.AdminBean.Data data1 = new MeFragmentBean.AdminBean.Data();
        data1.setID(0);
        data1.setTitleName("浏览店铺");
        data1.setShow(true);
        data1.setImg(R.drawable.mkbaseinfo);
        adminBeanDataListAgent.add(data1);

        MeFragmentBean.AdminBean.Data data2 = new MeFragmentBean.AdminBean.Data();
        data2.setID(1);
        data2.setTitleName("申请品牌");
        data2.setShow(true);
        data2.setImg(R.drawable.mkbrandapply);
        adminBeanDataListAgent.add(data2);

        MeFragmentBean.AdminBean.Data data3 = new MeFragmentBean.AdminBean.Data();
        data3.setID(2);
        data3.setTitleName("我的品牌");
        data3.setShow(true);
        data3.setImg(R.drawable.my_brand);
        adminBeanDataListAgent.add(data3);

        MeFragmentBean.AdminBean.Data data4 = new MeFragmentBean.AdminBean.Data();
        data4.setID(3);
        data4.setTitleName("我的商品");
        data4.setShow(true);
        data4.setImg(R.drawable.mksellgoods);
        adminBeanDataListAgent.add(data4);

        MeFragmentBean.AdminBean.Data data5 = new MeFragmentBean.AdminBean.Data();
        data5.setID(4);
        data5.setTitleName("进货商城");
        data5.setShow(true);
        data5.setImg(R.drawable.mksellgoods);
        adminBeanDataListAgent.add(data5);

        MeFragmentBean.AdminBean.Data data6 = new MeFragmentBean.AdminBean.Data();
        data6.setID(5);
        data6.setTitleName("我的订单");
        data6.setShow(true);
        data6.setImg(R.drawable.mkmyorder);
        adminBeanDataListAgent.add(data6);

        MeFragmentBean.AdminBean.Data data7 = new MeFragmentBean.AdminBean.Data();
        data7.setID(6);
        data7.setTitleName("管理分类");
        data7.setShow(true);
        data7.setImg(R.drawable.mkmanageclass);
        adminBeanDataListAgent.add(data7);

        MeFragmentBean.AdminBean.Data data8 = new MeFragmentBean.AdminBean.Data();
        data8.setID(7);
        data8.setTitleName("会员升级");
        data8.setShow(true);
        data8.setImg(R.drawable.small_program);
        adminBeanDataListAgent.add(data8);

        adminBean.setData(adminBeanDataListAgent);
        // Index 0 of a new, empty list.
        adminBeanList.add(0, adminBean);
    }

    /**
     * Brand group with tile IDs 8 to 12, starting visible and authorised. Tile 8 first carries the
     * title "申请开店", which the fetch callback may swap or remove.
     */
    private void setAdminBrandList() {
        MeFragmentBean.AdminBean brand = new MeFragmentBean.AdminBean();
        brand.setName("品牌号");
        brand.setAuth(true);
        brand.setID(1);
        brand.setShow(true);
        brand.setShare(false);
        brand.setIsXuFei(false);

        List<MeFragmentBean.AdminBean.Data> adminBeanDataListBrand = new ArrayList<>();

        MeFragmentBean.AdminBean.Data ev_1 = new MeFragmentBean.AdminBean.Data();
        ev_1.setID(8);
        ev_1.setTitleName("申请开店");
        ev_1.setShow(true);
        ev_1.setImg(R.drawable.saf_kaidian);
        adminBeanDataListBrand.add(ev_1);

        MeFragmentBean.AdminBean.Data ev_2 = new MeFragmentBean.AdminBean.Data();
        ev_2.setID(9);
        ev_2.setTitleName("店铺信息");
        ev_2.setShow(true);
        ev_2.setImg(R.drawable.enshopbaseinfo);
        adminBeanDataListBrand.add(ev_2);


        MeFragmentBean.AdminBean.Data ev_4 = new MeFragmentBean.AdminBean.Data();
        ev_4.setID(10);
        ev_4.setTitleName("店铺商品");
        ev_4.setShow(true);
        ev_4.setImg(R.drawable.enshopgoods);
        adminBeanDataListBrand.add(ev_4);

        MeFragmentBean.AdminBean.Data ev_5 = new MeFragmentBean.AdminBean.Data();
        ev_5.setID(11);
        ev_5.setTitleName("店铺介绍");
        ev_5.setShow(true);
        ev_5.setImg(R.drawable.enshoporder);
        adminBeanDataListBrand.add(ev_5);

        MeFragmentBean.AdminBean.Data ev_6 = new MeFragmentBean.AdminBean.Data();
        ev_6.setID(12);
        ev_6.setTitleName("品牌海报");
        ev_6.setShow(true);
        ev_6.setImg(R.drawable.enshopmaker);
        adminBeanDataListBrand.add(ev_6);
        brand.setData(adminBeanDataListBrand);
        // ArrayList.add at index 1 needs the agent group already in the list; with an empty list
        // it throws IndexOutOfBoundsException.
        adminBeanList.add(1, brand);
    }

    /**
     * Partner group with tile IDs 13 to 16; it starts hidden and is shown only when Staff_int_type
     * is "3". Its tiles open their screens without the Bit_auth check.
     */
    private void setAdminCityList() {
        MeFragmentBean.AdminBean cityAdmin = new MeFragmentBean.AdminBean();
        cityAdmin.setName("联营合伙人");
        cityAdmin.setAuth(true);
        cityAdmin.setID(2);
        cityAdmin.setShare(false);
        cityAdmin.setIsXuFei(false);
        cityAdmin.setShow(false);
        List<MeFragmentBean.AdminBean.Data> adminBeanDataListCity = new ArrayList<>();

        MeFragmentBean.AdminBean.Data city_1 = new MeFragmentBean.AdminBean.Data();
        city_1.setID(13);
        city_1.setTitleName("账单信息");
        city_1.setShow(true);
        city_1.setImg(R.drawable.billinfo);
        adminBeanDataListCity.add(city_1);

        MeFragmentBean.AdminBean.Data city_2 = new MeFragmentBean.AdminBean.Data();
        city_2.setID(14);
        city_2.setTitleName("品牌分佣");
        city_2.setShow(true);
        city_2.setImg(R.drawable.brandbill);
        adminBeanDataListCity.add(city_2);

        MeFragmentBean.AdminBean.Data city_3 = new MeFragmentBean.AdminBean.Data();
        city_3.setID(15);
        city_3.setTitleName("会员分佣");
        city_3.setShow(true);
        city_3.setImg(R.drawable.agentbill);
        adminBeanDataListCity.add(city_3);

        MeFragmentBean.AdminBean.Data city_4 = new MeFragmentBean.AdminBean.Data();
        city_4.setID(16);
        city_4.setTitleName("我的会员");
        city_4.setShow(true);
        city_4.setImg(R.drawable.enshopmaker);
        adminBeanDataListCity.add(city_4);

        cityAdmin.setData(adminBeanDataListCity);
        // Index 2 needs both earlier groups in place, so the three setAdmin methods must run in
        // this order.
        adminBeanList.add(2, cityAdmin);
    }

    /**
     * Order matters: the list data and layoutAdapter must exist before the header is attached, and
     * the HeaderView constructor builds the top and role-group adapters. The header and footer are
     * created only while their fields are still null.
     */
    private void init(View view) {
        rvLayout = (BetterRecyclerView) view.findViewById(R.id.rv_layout);
        rvLayout.setLayoutManager(new SmoothScrollLayoutManager(getActivity()));
        setlistLayout();
        if (headerView == null) {
            headerView = new HeaderView(mFMActivity);
            layoutAdapter.setHeaderView(headerView);
        }
        if (footerView == null) {
            footerView = new FooterView(mFMActivity);
            layoutAdapter.addFooterView(footerView);
        }
    }

    /**
     * Binds each shortcut row and dispatches its tap by row ID.
     */
    class LayoutAdapter extends BaseQuickAdapter<MeFragmentBean.LayoutBean, BaseViewHolder> {

        private LayoutAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder holder, MeFragmentBean.LayoutBean item) {
            // Visible rows load their icon and label; hidden rows collapse both the row container
            // and its divider, so they take no space.
            if (item.getShow()) {
                holder.setVisible(R.id.linear_my_chuangke, true);
                GlideUtils.loadPicNew(mFMActivity, item.getImg(), (ImageView) holder.getView(R.id.ivPic));
                holder.setText(R.id.tvName, "" + item.getName());
            } else {
                holder.getView(R.id.linear_my_chuangke).setVisibility(View.GONE);
                holder.getView(R.id.view).setVisibility(View.GONE);
            }

            // Every tap first checks sign-in; signed-in taps then go through the fast-click check
            // and a switch on the row ID.
            holder.getView(R.id.linear_my_chuangke).setOnClickListener(v -> {
                if (UserInfoUtils.isNoLogin(mFMActivity.getApplicationContext())) {//未登录
                    // The "mainactivity" preference is set to "1" before the login screen opens;
                    // the other handlers in this class do the same.
                    SPUtils.setPrefString(mFMActivity, "mainactivity", "1");
                    Intent intent = new Intent();
                    intent.setClass(mFMActivity, NewLoginActivity.class);
                    mFMActivity.startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    // The action runs only when ClickUtils.isFastClick() returns true; otherwise
                    // the tap is dropped.
                    if (ClickUtils.isFastClick()) {
                        switch (item.getID()) {
                            case 0:
                                // The member ID is appended with "&", which expects the server
                                // link to already hold a query; for example "…/page?a=1" becomes
                                // "…/page?a=1&Member_ID=42".
                                mFMActivity.startActivity(new Intent(mFMActivity, ShopGoodsWebActivity.class)
                                        .putExtra("WEB_TITLE", exendInfoBean.getInviteCode().get(0).getName())
                                        .putExtra("TYPE", "1")
                                        .putExtra("GOODS_SHOP_URL", exendInfoBean.getInviteCode().get(0).getLinkUrl() + "&Member_ID=" + memberInfoBean.getMember_ID()));
                                break;
                            case 1:
                                //我负责的品牌
                                mFMActivity.startActivity(new Intent(mFMActivity, SafPendingApplicationActivity.class)
                                        .putExtra("daili","0"));
                                break;
                            case 2:
                                // Same target and extras as the header's personal area.
                                intent.setClass(mFMActivity, PersonalInfoActivity.class);
                                intent.putExtra("userId", mUserId);
                                intent.putExtra("username", SPUtils.getPrefString(mFMActivity, "username", ""));
                                mFMActivity.startActivity(intent);
                                break;
                            case 3:
                                intent.setClass(mFMActivity, TongXunLuActivity.class);
                                mFMActivity.startActivity(intent);
                                break;
                            case 4://我的喜欢、点赞
                                // Passes the user ID plus the PARENT_ID preference, which defaults
                                // to "" when unset.
                                intent.setClass(mFMActivity, LikeMePeopleActivity.class);
                                intent.putExtra("USER_ID", mUserId);
                                intent.putExtra("Member_ID_Parent", SPUtils.getPrefString(mFMActivity, "PARENT_ID", ""));
                                mFMActivity.startActivity(intent);
                                break;
                            case 5://我的收藏
                                startActivity(new Intent(mFMActivity, MyScActivity.class).putExtra("userId", mUserId));
                                break;
                            case 6://我报名的活动
                                startActivity(new Intent(mFMActivity, MySignUpActivity.class));
                                break;
                            case 7://黑名单
                                startActivity(new Intent(mFMActivity, MyBlackListActivity.class));
                                break;
                            case 8://我投过的简历
                                startActivity(new Intent(mFMActivity, ResumeListActivity.class));
                                break;
                            case 9://我销售的商品
                                // account_id_admin goes as a String here; it is 0 until a fetch
                                // has succeeded.
                                startActivity(new Intent(mFMActivity, MySalesProdutsActivity.class).putExtra("account_id_admin", account_id_admin + ""));
                                break;
                            case 10://我的客户
                                // The same target and extra as top entry 4 and partner tile 16.
                                startActivity(new Intent(mFMActivity, MyCustomerActivity.class).putExtra("userId", mUserId));
                                break;
                            case 11://审核文章
                                startActivity(new Intent(mFMActivity, AuditingActivity.class));
                                break;
                            case 12://审核评论
                                startActivity(new Intent(mFMActivity, AuditingCommentActivity.class));
                                break;
                        }
                    }
                }
            });
        }
    }

    //顶部入口
    class TopAdapter extends BaseQuickAdapter<MeFragmentBean.TopBean, BaseViewHolder> {
        private TopAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        public int getItemViewType(int position) {
            // Each position gets its own view type, so the RecyclerView never reuses one entry's
            // holder for another.
            return position;
        }

        @Override
        public long getItemId(int position) {
            // Stable IDs equal positions, which holds because the five entries never move.
            return position;
        }

        @Override
        protected void convert(BaseViewHolder holder, MeFragmentBean.TopBean item) {
            GlideUtils.loadPicNew(mContext, item.getIvPic(), (ImageView) holder.getView(R.id.iv_guanzhu));
            holder.setText(R.id.tv_concern, "" + item.getName());
            // The badge shows only for id 3 with a count other than "0"; every other entry always
            // hides it.
            if (item.getId() == 3) {
                if (item.getCount().equals("0")) {
                    holder.setVisible(R.id.tv_concern_num, false);
                } else {
                    holder.setVisible(R.id.tv_concern_num, true);
                    holder.setText(R.id.tv_concern_num, "" + item.getCount());
                }
            } else {
                holder.setVisible(R.id.tv_concern_num, false);
            }
            // Sign-in gate, then the fast-click check, then a switch on the entry id.
            holder.getView(R.id.linear_concern).setOnClickListener(v -> {
                if (UserInfoUtils.isNoLogin(mFMActivity.getApplicationContext())) {//未登录
                    SPUtils.setPrefString(mFMActivity, "mainactivity", "1");
                    Intent intent = new Intent();
                    intent.setClass(mFMActivity, NewLoginActivity.class);
                    startActivity(intent);
                } else {
                    if (ClickUtils.isFastClick()) {
                        switch (item.getId()) {
                            case 0://关注
                                startActivity(new Intent(mFMActivity, MyFollowActivity.class));
                                break;
                            case 1://粉丝
                                startActivity(new Intent(mFMActivity, MyFansActivity.class));
                                break;
                            case 2://资讯（名片）
                                // Opens the details screen for the USER_ID preference, not
                                // mUserId.
                                PersonalDetailsActivity.startPersonDetailActivity(mFMActivity, SPUtils.getPrefString(mFMActivity, "USER_ID", ""));
                                break;
                            case 3://客服
                                // Delegates to AppUtils.ToWXKeFu with the host activity.
                                AppUtils.ToWXKeFu(getActivity());
                                break;
                            case 4://邀约
                                startActivity(new Intent(mFMActivity, MyCustomerActivity.class).putExtra("userId", mUserId));
                                break;
                        }

                    }

                }

            });
        }
    }

    //管理员相关权限
    class AdminAdapter extends BaseQuickAdapter<MeFragmentBean.AdminBean, BaseViewHolder> {

        private AdminAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder holder, MeFragmentBean.AdminBean item) {
            // Every bind creates a new four-column layout manager and a new AccountAdapter for the
            // nested grid, so tiles are rebuilt from item.getData() each time.
            RecyclerView recyclerView = holder.getView(R.id.rv);
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
            AccountAdapter mAdapter = new AccountAdapter(R.layout.item_admin_type);
            recyclerView.setAdapter(mAdapter);

            RelativeLayout relativeLayout = holder.getView(R.id.account_admin_marker);
            ViewGroup.LayoutParams params = relativeLayout.getLayoutParams();

            // The visible branch restores WRAP_CONTENT by MATCH_PARENT, because a recycled holder
            // may have been shrunk to 0 by 0 when it last showed a hidden group.
            if (item.getIsShow()) {
                relativeLayout.setVisibility(View.VISIBLE);
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                holder.setText(R.id.tv_account_admin, "" + item.getName());
                // The share button shows only when mUserId is non-empty, that is, after a fetch
                // made while signed in.
                if (TextUtils.isEmpty(mUserId)) {
                    holder.setVisible(R.id.tv_shareShop, false);
                } else {
                    holder.setVisible(R.id.tv_shareShop, true);
                }
                switch (item.getID()) {
                    // Groups 0 and 1 label the share button from their auth flag: "分享店铺" when
                    // authorised, "开通会员" otherwise.
                    case 0:
                        if (item.getIsAuth()) {
                            holder.setText(R.id.tv_shareShop, "分享店铺");
                        } else {
                            holder.setText(R.id.tv_shareShop, "开通会员");
                        }
                        // Each bind of group 0 or 1 runs the expiry check, which can open the
                        // reminder dialog; the day-of-month guards in membersRemind stop it from
                        // repeating.
                        membersRemind((TextView) holder.getView(R.id.tv_memberXufei));// 代理号、品牌号到期提醒
                        break;
                    case 1:
                        if (item.getIsAuth()) {
                            holder.setText(R.id.tv_shareShop, "分享店铺");
                        } else {
                            holder.setText(R.id.tv_shareShop, "开通会员");
                        }
                        membersRemind((TextView) holder.getView(R.id.tv_memberXufei));// 代理号、品牌号到期提醒
                        break;
                    case 2:
                        // The partner group never shows the share button or the renew label.
                        holder.setVisible(R.id.tv_shareShop, false);
                        holder.setVisible(R.id.tv_memberXufei, false);
                        break;
                }
            } else {
                // A hidden group is set GONE and also sized 0 by 0, so the row leaves no gap.
                relativeLayout.setVisibility(View.GONE);
                params.height = 0;
                params.width = 0;
            }
            relativeLayout.setLayoutParams(params);
            // Tiles are set even for a hidden group; they simply are not seen.
            mAdapter.setNewData(item.getData());
            mAdapter.notifyDataSetChanged();
            //点击是出现代理、品牌升级到期
            holder.getView(R.id.tv_memberXufei).setOnClickListener(v -> {
                if (UserInfoUtils.isNoLogin(mFMActivity.getApplicationContext())) {//未登录
                    SPUtils.setPrefString(mFMActivity, "mainactivity", "1");
                    Intent intent = new Intent();
                    intent.setClass(mFMActivity, NewLoginActivity.class);
                    startActivity(intent);
                } else {
                    if (applyAuthDialog == null) {
                        applyAuthDialog = new ApplyAuthDialog(mFMActivity);
                    }
                    applyAuthDialog.GetMemberAuthstate(memberInfoBean.getHasInvite());//是否是正式会员权益信息
                }
            });
            //分享店铺
            holder.getView(R.id.tv_shareShop).setOnClickListener(v -> {
                        Intent intent = new Intent();
                        if (UserInfoUtils.isNoLogin(mFMActivity.getApplicationContext())) {//未登录
                            SPUtils.setPrefString(mFMActivity, "mainactivity", "1");
                            intent.setClass(mFMActivity, NewLoginActivity.class);
                            mFMActivity.startActivity(intent);
                        } else {
                            if (ClickUtils.isFastClick()) {
                                // Without member data the tap does nothing; group 2 has no case
                                // because its button is hidden.
                                if (memberInfoBean != null) {
                                    switch (item.getID()) {
                                        case 0:
                                            // The agent group shares the DailiMall link with the
                                            // nickname, job text and avatar when authorised;
                                            // otherwise it opens the auth dialog with mode 0.
                                            if (memberInfoBean.getBit_auth().equals("1") || memberInfoBean.getBit_auth().equals("true") || memberInfoBean.getBit_auth().equals("True")) {
                                                Intent startIntent = new Intent(mFMActivity, ShareShopActivity.class);
                                                startIntent.putExtra("shareUrl", memberInfoBean.getDailiMall());
                                                startIntent.putExtra("titleName", "" + memberInfoBean.getNickName());
                                                startIntent.putExtra("Description", "" + memberInfoBean.getJob_business());
                                                startIntent.putExtra("headimgurl", memberInfoBean.getHeadimgurl());
                                                startActivity(startIntent);

                                                Log.e("shareUrl==", memberInfoBean.getDailiMall());
                                            } else {
                                                if (applyAuthDialog == null) {
                                                    applyAuthDialog = new ApplyAuthDialog(mFMActivity);
                                                }
                                                applyAuthDialog.showAuthDialog_CK(0, memberInfoBean.getHasInvite());
                                            }
                                            break;
                                        case 1:
                                            // The brand group shares the shop only when it is
                                            // authorised and account_id_admin is above 0.
                                            // Authorised without a shop calls GetApply_cshInfo(2);
                                            // not authorised opens the auth dialog.
                                            if (item.getIsAuth()) {
                                                if (account_id_admin > 0) {
                                                    Intent startIntent = new Intent(mFMActivity, ShareShopActivity.class);
                                                    startIntent.putExtra("shareUrl", memberInfoBean.getShopAccount());
                                                    startIntent.putExtra("titleName", "" + memberInfoBean.getAccount_site_title());
                                                    startIntent.putExtra("Description", "" + memberInfoBean.getSlogan());
                                                    startIntent.putExtra("headimgurl", memberInfoBean.getSite_Logo());
                                                    startActivity(startIntent);
                                                } else {
                                                    if (applyAuthDialog == null) {
                                                        applyAuthDialog = new ApplyAuthDialog(mFMActivity);
                                                    }
                                                    applyAuthDialog.GetApply_cshInfo(2);
                                                }
                                                Log.e("shareUrl==", memberInfoBean.getShopAccount());
                                            } else {
                                                if (applyAuthDialog == null) {
                                                    applyAuthDialog = new ApplyAuthDialog(mFMActivity);
                                                }
                                                applyAuthDialog.showAuthDialog_CK(0, memberInfoBean.getHasInvite());
                                            }
                                            break;
                                    }
                                }
                            }
                        }
                    }
            );
        }
    }

    //账号信息相关权限
    class AccountAdapter extends BaseQuickAdapter<MeFragmentBean.AdminBean.Data, BaseViewHolder> {
        private AccountAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder holder, MeFragmentBean.AdminBean.Data item) {
            GlideUtils.loadPic(mContext,
                    item.getImg(), (ImageView) holder.getView(R.id.iv_pic));
            holder.setText(R.id.tv_title, "" + item.getTitleName());
            // The handler captures the bound item, so the title check in case 8 sees the tile as
            // it was bound, including a swapped title.
            holder.getView(R.id.rl_layout).setOnClickListener(v -> {
                Intent intent = new Intent();
                if (UserInfoUtils.isNoLogin(mFMActivity.getApplicationContext())) {//未登录
                    SPUtils.setPrefString(mFMActivity, "mainactivity", "1");
                    intent.setClass(mFMActivity, NewLoginActivity.class);
                    mFMActivity.startActivity(intent);
                } else {
                    if (ClickUtils.isFastClick()) {
                        // With no member data yet, signed-in taps do nothing.
                        if (memberInfoBean != null) {
                            // IDs 0 to 7 need Bit_auth true; IDs 8 to 12 also need a shop account
                            // and otherwise call GetApply_cshInfo(2); IDs 13 to 16 open directly.
                            // Not authorised always opens showAuthDialog_CK(0, HasInvite).
                            switch (item.getID()) {
                                case 0://浏览店铺
                                    if (memberInfoBean.getBit_auth().equals("1") || memberInfoBean.getBit_auth().equals("true") || memberInfoBean.getBit_auth().equals("True")) {
                                        startActivity(new Intent(mFMActivity, SafCreatorDetailsActivity.class).putExtra("id", "" + SPUtils.getPrefString(mFMActivity, "USER_ID", "")));
                                    } else {
                                        if (applyAuthDialog == null) {
                                            applyAuthDialog = new ApplyAuthDialog(mFMActivity);
                                        }
                                        applyAuthDialog.showAuthDialog_CK(0, memberInfoBean.getHasInvite());
                                    }
                                    break;
                                case 1://申请品牌
                                    if (memberInfoBean.getBit_auth().equals("1") || memberInfoBean.getBit_auth().equals("true") || memberInfoBean.getBit_auth().equals("True")) {
                                        // Posts "shouye" for other subscribers; this fragment's
                                        // own switch has no case for it.
                                        EventBus.getDefault().post(new NewAnyEventType("shouye"));
                                    } else {
                                        if (applyAuthDialog == null) {
                                            applyAuthDialog = new ApplyAuthDialog(mFMActivity);
                                        }
                                        applyAuthDialog.showAuthDialog_CK(0, memberInfoBean.getHasInvite());
                                    }
                                    break;
                                case 2://我的品牌
                                    if (memberInfoBean.getBit_auth().equals("1") || memberInfoBean.getBit_auth().equals("true") || memberInfoBean.getBit_auth().equals("True")) {
                                        startActivity(new Intent(mFMActivity, BrandHasAppliedActivity.class)
                                                .putExtra("USER_ID", "" + SPUtils.getPrefString(mFMActivity, "USER_ID", ""))
                                                .putExtra("Account_ID_staff", memberInfoBean.getAccount_ID_staff())
                                                .putExtra("titleName", "我的品牌"));
                                    } else {
                                        if (applyAuthDialog == null) {
                                            applyAuthDialog = new ApplyAuthDialog(mFMActivity);
                                        }
                                        applyAuthDialog.showAuthDialog_CK(0, memberInfoBean.getHasInvite());
                                    }
                                    break;
                                case 3://我的商品
                                    if (memberInfoBean.getBit_auth().equals("1") || memberInfoBean.getBit_auth().equals("true") || memberInfoBean.getBit_auth().equals("True")) {
                                        // Tiles 3 and 4 open different product screens, both with
                                        // account_id_admin as a String.
                                        startActivity(new Intent(mFMActivity, MySalesProduts1LieActivity.class).putExtra("account_id_admin", account_id_admin + ""));
                                    } else {
                                        if (applyAuthDialog == null) {
                                            applyAuthDialog = new ApplyAuthDialog(mFMActivity);
                                        }
                                        applyAuthDialog.showAuthDialog_CK(0, memberInfoBean.getHasInvite());
                                    }
                                    break;
                                case 4://进货商城
                                    if (memberInfoBean.getBit_auth().equals("1") || memberInfoBean.getBit_auth().equals("true") || memberInfoBean.getBit_auth().equals("True")) {
                                        startActivity(new Intent(mFMActivity, MySalesProdutsActivity.class).putExtra("account_id_admin", account_id_admin + ""));
                                    } else {
                                        if (applyAuthDialog == null) {
                                            applyAuthDialog = new ApplyAuthDialog(mFMActivity);
                                        }
                                        applyAuthDialog.showAuthDialog_CK(0, memberInfoBean.getHasInvite());
                                    }
                                    break;
                                case 5://我的订单
                                    if (memberInfoBean.getBit_auth().equals("1") || memberInfoBean.getBit_auth().equals("true") || memberInfoBean.getBit_auth().equals("True")) {
                                        startActivity(new Intent(mFMActivity, ShopOrderListActivity.class));
                                    } else {
                                        if (applyAuthDialog == null) {
                                            applyAuthDialog = new ApplyAuthDialog(mFMActivity);
                                        }
                                        applyAuthDialog.showAuthDialog_CK(0, memberInfoBean.getHasInvite());
                                    }
                                    break;
                                case 6://管理分类
                                    if (memberInfoBean.getBit_auth().equals("1") || memberInfoBean.getBit_auth().equals("true") || memberInfoBean.getBit_auth().equals("True")) {
                                        startActivity(new Intent(mFMActivity, MkManageClassActivity.class));
                                    } else {
                                        if (applyAuthDialog == null) {
                                            applyAuthDialog = new ApplyAuthDialog(mFMActivity);
                                        }
                                        applyAuthDialog.showAuthDialog_CK(0, memberInfoBean.getHasInvite());
                                    }
                                    break;
                                case 7://会员升级
                                    if (memberInfoBean.getBit_auth().equals("1") || memberInfoBean.getBit_auth().equals("true") || memberInfoBean.getBit_auth().equals("True")) {
                                        if (applyAuthDialog == null) {
                                            applyAuthDialog = new ApplyAuthDialog(mFMActivity);
                                        }
                                        // Authorised members get GetApply_cshInfo(1) here, while
                                        // the shop tiles use 2.
                                        applyAuthDialog.GetApply_cshInfo(1);
                                    } else {
                                        if (applyAuthDialog == null) {
                                            applyAuthDialog = new ApplyAuthDialog(mFMActivity);
                                        }
                                        applyAuthDialog.showAuthDialog_CK(0, memberInfoBean.getHasInvite());
                                    }
                                    break;
                                case 8:
                                    // Tile 8 acts on its title. With "申请开店", Account_ID_admin 0
                                    // calls GetApply_cshInfo(2) and any other value opens
                                    // TailDetailsActivity. With the swapped "浏览店铺" title, a value
                                    // above 0 opens TailDetailsActivity and anything else applies.
                                    if (item.getTitleName().equals("申请开店")) {
                                        if (memberInfoBean.getBit_auth().equals("1") || memberInfoBean.getBit_auth().equals("true") || memberInfoBean.getBit_auth().equals("True")) {
                                            if (memberInfoBean.getAccount_ID_admin() == 0) {
                                                if (applyAuthDialog == null) {
                                                    applyAuthDialog = new ApplyAuthDialog(mFMActivity);
                                                }
                                                applyAuthDialog.GetApply_cshInfo(2);
                                            } else {
                                                Intent intent1 = new Intent(mFMActivity, TailDetailsActivity.class);
                                                intent1.putExtra("id", account_id_admin + "");
                                                startActivity(intent1);
                                            }
                                        } else {
                                            if (applyAuthDialog == null) {
                                                applyAuthDialog = new ApplyAuthDialog(mFMActivity);
                                            }
                                            applyAuthDialog.showAuthDialog_CK(0, memberInfoBean.getHasInvite());
                                        }

                                    } else {
                                        if (memberInfoBean.getBit_auth().equals("1") || memberInfoBean.getBit_auth().equals("true") || memberInfoBean.getBit_auth().equals("True")) {
                                            if (memberInfoBean.getAccount_ID_admin() > 0) {
                                                Intent intent1 = new Intent(mFMActivity, TailDetailsActivity.class);
                                                intent1.putExtra("id", account_id_admin + "");
                                                startActivity(intent1);
                                            } else {
                                                if (applyAuthDialog == null) {
                                                    applyAuthDialog = new ApplyAuthDialog(mFMActivity);
                                                }
                                                applyAuthDialog.GetApply_cshInfo(2);
                                            }

                                        } else {
                                            if (applyAuthDialog == null) {
                                                applyAuthDialog = new ApplyAuthDialog(mFMActivity);
                                            }
                                            applyAuthDialog.showAuthDialog_CK(0, memberInfoBean.getHasInvite());
                                        }
                                    }
                                    break;
                                case 9://店铺信息
                                    if (memberInfoBean.getBit_auth().equals("1") || memberInfoBean.getBit_auth().equals("true") || memberInfoBean.getBit_auth().equals("True")) {
                                        if (memberInfoBean.getAccount_ID_admin() > 0) {

                                            // account_id_admin goes as an int here and in case 10,
                                            // but as a String in cases 3, 4 and 11; each receiving
                                            // activity must read the type it is given.
                                            intent.setClass(mFMActivity,SetAccountMessageActivity.class);
                                            intent.putExtra("account_id_admin", account_id_admin);
                                            startActivity(intent);
                                        } else {
                                            if (applyAuthDialog == null) {
                                                applyAuthDialog = new ApplyAuthDialog(mFMActivity);
                                            }
                                            applyAuthDialog.GetApply_cshInfo(2);
                                        }
                                    } else {
                                        if (applyAuthDialog == null) {
                                            applyAuthDialog = new ApplyAuthDialog(mFMActivity);
                                        }
                                        applyAuthDialog.showAuthDialog_CK(0, memberInfoBean.getHasInvite());
                                    }
                                    break;
                                case 10://店铺商品
                                    if (memberInfoBean.getBit_auth().equals("1") || memberInfoBean.getBit_auth().equals("true") || memberInfoBean.getBit_auth().equals("True")) {
                                        if (memberInfoBean.getAccount_ID_admin() > 0) {
                                            startActivity(new Intent(mFMActivity, ManageGoodsActivity.class).putExtra("account_id_admin", account_id_admin));
                                        } else {
                                            if (applyAuthDialog == null) {
                                                applyAuthDialog = new ApplyAuthDialog(mFMActivity);
                                            }
                                            applyAuthDialog.GetApply_cshInfo(2);
                                        }
                                    } else {
                                        if (applyAuthDialog == null) {
                                            applyAuthDialog = new ApplyAuthDialog(mFMActivity);
                                        }
                                        applyAuthDialog.showAuthDialog_CK(0, memberInfoBean.getHasInvite());
                                    }
                                    break;
                                case 11://店铺介绍
                                    if (memberInfoBean.getBit_auth().equals("1") || memberInfoBean.getBit_auth().equals("true") || memberInfoBean.getBit_auth().equals("True")) {
                                        if (memberInfoBean.getAccount_ID_admin() > 0) {
                                            startActivity(new Intent(mFMActivity, SafCompIntroduceActivity.class).putExtra("account_id_admin", account_id_admin + ""));
                                        } else {
                                            if (applyAuthDialog == null) {
                                                applyAuthDialog = new ApplyAuthDialog(mFMActivity);
                                            }
                                            applyAuthDialog.GetApply_cshInfo(2);
                                        }
                                    } else {
                                        if (applyAuthDialog == null) {
                                            applyAuthDialog = new ApplyAuthDialog(mFMActivity);
                                        }
                                        applyAuthDialog.showAuthDialog_CK(0, memberInfoBean.getHasInvite());
                                    }
                                    break;
                                case 12://品牌海报
                                    if (memberInfoBean.getBit_auth().equals("1") || memberInfoBean.getBit_auth().equals("true") || memberInfoBean.getBit_auth().equals("True")) {
                                        if (memberInfoBean.getAccount_ID_admin() > 0) {
                                            // The shop ID is read from memberInfoBean rather than
                                            // the cached field, and "type" is "1".
                                            startActivity(new Intent(mFMActivity, ScreenBrandInfoDetailsActivity.class).putExtra("Shop_Account_ID", memberInfoBean.getAccount_ID_admin() + "").putExtra("type", "1"));
                                        } else {
                                            if (applyAuthDialog == null) {
                                                applyAuthDialog = new ApplyAuthDialog(mFMActivity);
                                            }
                                            applyAuthDialog.GetApply_cshInfo(2);
                                        }
                                    } else {
                                        if (applyAuthDialog == null) {
                                            applyAuthDialog = new ApplyAuthDialog(mFMActivity);
                                        }
                                        applyAuthDialog.showAuthDialog_CK(0, memberInfoBean.getHasInvite());
                                    }
                                    break;
                                case 13://账单信息
                                    // Partner tiles skip the Bit_auth check and need only sign-in
                                    // and loaded member data.
                                    startActivity(new Intent(mFMActivity, SafBalanceActivity.class));
                                    break;
                                case 14://品牌分佣
                                    // Tiles 14 and 15 open the same screen and differ only in
                                    // their int_style and title extras.
                                    startActivity(new Intent(mFMActivity, SafBanlanceDetailActivity.class).putExtra("int_style", "24").putExtra("titleName", "品牌邀约"));
                                    break;
                                case 15://会员分佣
                                    startActivity(new Intent(mFMActivity, SafBanlanceDetailActivity.class).putExtra("int_style", "21").putExtra("titleName", "代理邀约"));
                                    break;
                                case 16://我的会员
                                    startActivity(new Intent(mFMActivity, MyCustomerActivity.class).putExtra("userId", mUserId));
                                    break;
                            }
                        }
                    }
                }

            });

        }
    }

    // 代理号、品牌号会员到期提醒
    private void membersRemind(TextView mTvShowTime) {
        // Runs only when member data exists and Bit_auth is true; otherwise the label keeps
        // whatever visibility it had.
        if (memberInfoBean != null) {
            if (memberInfoBean.getBit_auth().equals("1") || memberInfoBean.getBit_auth().equals("true") || memberInfoBean.getBit_auth().equals("True")) {
                try {
                    //会员到期显示
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                    Date dateNow = new Date();   //当前时间
                    // A missing or unparsable end date throws into the catch below and leaves the
                    // label unchanged.
                    Date datePast = dateFormat.parse(memberInfoBean.getEndDate());//会员到期时间

                    long day = TimeFormatUtils.getDifferMonth(dateNow, datePast);
                    // aDay is the millisecond gap truncated to whole days, for example 36 hours
                    // gives 1; it is only logged.
                    long l = (datePast.getTime() - dateNow.getTime());
                    int aDay = (int) (l / (24 * 60 * 60 * 1000));

                    Log.e("====-=--=", day + " " + datePast.getDate() + "  " + aDay + " " + dateNow.getDate() + " " + dateNow.getDay() + " " + datePast.getDay());

                    // day holds the result of TimeFormatUtils.getDifferMonth, a month count that
                    // is the same for an earlier month as for a later one, so an end date in an
                    // earlier month is taken first: it has passed, and the link is hidden as for
                    // one earlier this month. Below 1, the remaining days are a plain difference
                    // of Date.getDate() day-of-month values, 1 to 31. For example, an end date on
                    // the 29th with today the 28th gives 1.
                    if (day > 0 && datePast.before(dateNow)) {
                        // The end date has passed: the renew label is hidden and no dialog opens.
                        mTvShowTime.setVisibility(View.GONE);
                    } else if (day < 1) {//到期相差不足一个月
                        long timeStamp = System.currentTimeMillis();
                        // One day left: the label shows, and the dialog opens unless
                        // TIME_1_DAYStoday already holds today's day-of-month, which
                        // showMemberTime writes for time 1.
                        if ((datePast.getDate() - dateNow.getDate()) == 1) {
                            mTvShowTime.setVisibility(View.VISIBLE);
                            if (SPUtils.getPrefLong(mFMActivity, "TIME_1_DAYStoday", 0) != dateNow.getDate()) {
                                showMemberTime("会员还有" + (datePast.getDate() - dateNow.getDate()) + "天到期，请尽快续费", datePast.getDate() - dateNow.getDate());
                            }
                            //存储时间戳
                            SPUtils.setSettingLong(mFMActivity, "TIME_1_DAYSNew", timeStamp);
                        } else if ((datePast.getDate() - dateNow.getDate()) == 0) {
                            // Ends today: same pattern with TIME_0_DAYStoday and time 0.
                            mTvShowTime.setVisibility(View.VISIBLE);
                            if (SPUtils.getPrefLong(mFMActivity, "TIME_0_DAYStoday", 0) != dateNow.getDate()) {
                                showMemberTime("会员今天到期，请尽快续费", 0);
                            }
                            SPUtils.setSettingLong(mFMActivity, "TIME_0_DAYSNew", timeStamp);
                        } else if ((datePast.getDate() - dateNow.getDate()) < 0) {
                            // The end day-of-month is earlier than today's, so the label is
                            // hidden.
                            mTvShowTime.setVisibility(View.GONE);
                        } else {
                            // Two or more days left: the dialog is considered only when
                            // TimeFormatUtils.isSevenDayClick rejects the TIME_7_DAYSNew
                            // timestamp, and it then opens unless TIME_7_DAYStoday holds today's
                            // day-of-month.
                            mTvShowTime.setVisibility(View.VISIBLE);
                            if (!TimeFormatUtils.isSevenDayClick(SPUtils.getPrefLong(mFMActivity, "TIME_7_DAYSNew", 0))) {
                                if (SPUtils.getPrefLong(mFMActivity, "TIME_7_DAYStoday", 0) != dateNow.getDate()) {
                                    showMemberTime("会员还有" + (datePast.getDate() - dateNow.getDate()) + "天到期，请尽快续费", datePast.getDate() - dateNow.getDate());
                                }
                                //存储时间戳
                                SPUtils.setSettingLong(mFMActivity, "TIME_7_DAYSNew", timeStamp);
                            }
                        }
                    } else if (day == 1) {
                        //到期相差一个月
                        mTvShowTime.setVisibility(View.VISIBLE);
                        // The count spans the month boundary: last day from getCurrentMonthLastDay
                        // minus today plus the end day. If that returns 30, today is the 28th and
                        // the end is the 3rd, it is 30 - 28 + 3 = 5.
                        if (SPUtils.getPrefLong(mFMActivity, "TIME_7_DAYStoday", 0) != dateNow.getDate()) {
                            showMemberTime("会员还有" + (TimeFormatUtils.getCurrentMonthLastDay() - dateNow.getDate() + datePast.getDate()) + "天到期，请尽快续费", TimeFormatUtils.getCurrentMonthLastDay() - dateNow.getDate() + datePast.getDate());
                        }
                    }
                    Log.e("====-=--", (TimeFormatUtils.getCurrentMonthLastDay() - dateNow.getDate() + datePast.getDate()) + "");
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    // 会员续费提醒弹窗
    private void showMemberTime(String name, int time) {
        // Every call builds a new dialog; the reminder guards in membersRemind decide whether this
        // runs at all.
        mDialogTime = new Dialog(mFMActivity);
        mDialogTime.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialogTime.setCancelable(true);
        mDialogTime.setCanceledOnTouchOutside(true);

        Window window = mDialogTime.getWindow();
        // The content goes straight onto the dialog's window, so the views are found through the
        // window.
        window.setContentView(R.layout.dialog_to_dai_li);
        TextView dialog_text = (TextView) window.findViewById(R.id.dialog_text);
        TextView dialog_sure = (TextView) window.findViewById(R.id.dialog_sure);
        View dialog_cancel = (View) window.findViewById(R.id.dialog_cancel);
        dialog_text.setText(name);
        mDialogTime.show();

        // Records today's day-of-month under a key chosen by the day count: 0 and 1 have their own
        // keys, and any other count, for example 5, uses TIME_7_DAYStoday.
        switch (time) {
            case 0:
                SPUtils.setSettingLong(mFMActivity, "TIME_0_DAYStoday", new Date().getDate());
                break;
            case 1:
                SPUtils.setSettingLong(mFMActivity, "TIME_1_DAYStoday", new Date().getDate());
                break;
            default:
                SPUtils.setSettingLong(mFMActivity, "TIME_7_DAYStoday", new Date().getDate());
                break;
        }

        // The confirm button closes the dialog it belongs to through this local copy, even if a
        // later call has replaced mDialogTime.
        final Dialog dialogTime = mDialogTime;
        dialog_sure.setOnClickListener(v -> {
            dialogTime.dismiss();
        });

        // The cancel view is hidden, so its listener does not run while it stays GONE.
        dialog_cancel.setVisibility(View.GONE);
        dialog_cancel.setOnClickListener(v -> {
            mDialogTime.dismiss();
        });
    }

    /*
     *头部
     */
    class HeaderView extends LinearLayout implements View.OnClickListener {
        private final Context mContext;
        private AutoRelativeLayout relativePersonal;
        private ImageView imgBg;
        private CircleImageView ivHeadimg;
        private TextView tvName;
        private TextView tvAccount;
        private AutoRelativeLayout relativtZixun;//咨询客服部分
        private TextView tvBalance;
        private AutoLinearLayout rlYue;

        private ImageView imgEnterBalance;

        private TextView tvYueNum;

        private TextView tvIntegral;
        private AutoLinearLayout llIntegral;

        private TextView tvIntegralNum;

        private ImageView imgEnterIntegral;

        private TextView tvMemberQuanyi;//会员权益
        private RecyclerView rvTop;
        private RecyclerView rvType;
        private ImageView ivMeAddVip;
        private TextView tvAuthType;
        private AutoRelativeLayout rl_quanyi;
        private AutoRelativeLayout rl_companyvp;
        private FrameLayout view_lbt;
        private FrameLayout view_InviteVip;
        private FrameLayout view_helper;
        private ConstraintLayout constraintPoster;
        private ConstraintLayout constraintInviteVip;


        /**
         * Fills the width and wraps its height, inflates its layout into itself, then finds views
         * and builds the adapters, in that order, since setAdapter uses rvTop and rvType.
         */
        public HeaderView(Context context) {
            super(context);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
                    (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            setLayoutParams(params);
            mContext = context;

            LayoutInflater.from(context).inflate(R.layout.saf_me_fragment_header, this, true);

            setView();

            setAdapter();
        }

        private TextView tv_vpName;

        /**
         * Routes all ten clickable header views to onClick; setView calls it once every view has
         * been found.
         */
        private void setListener() {
            relativePersonal.setOnClickListener(this);
            tvMemberQuanyi.setOnClickListener(this);
            tvBalance.setOnClickListener(this);
            tvYueNum.setOnClickListener(this);
            imgEnterBalance.setOnClickListener(this);
            llIntegral.setOnClickListener(this);
            tvIntegral.setOnClickListener(this);
            tvIntegralNum.setOnClickListener(this);
            imgEnterIntegral.setOnClickListener(this);
            relativtZixun.setOnClickListener(this);
        }

        private void setView() {
            rl_quanyi = (AutoRelativeLayout) findViewById(R.id.rl_quanyi);
            relativePersonal = (AutoRelativeLayout) findViewById(R.id.relative_personal);
            imgBg = (ImageView) findViewById(R.id.img_bg);
            ivHeadimg = (CircleImageView) findViewById(R.id.iv_headimg);
            ivMeAddVip = (ImageView) findViewById(R.id.iv_me_add_vip);
            tvName = (TextView) findViewById(R.id.tv_name);
            tvAccount = (TextView) findViewById(R.id.tv_account);

            tvAuthType = (TextView) findViewById(R.id.tv_auth_type);
            tvMemberQuanyi = (TextView) findViewById(R.id.tv_member_quanyi);

            rlYue = (AutoLinearLayout) findViewById(R.id.rl_yue);
            tvBalance = (TextView) findViewById(R.id.tv_balance);
            tvYueNum = (TextView) findViewById(R.id.tv_yue_num);
            imgEnterBalance = (ImageView) findViewById(R.id.img_enter_balance);

            llIntegral = (AutoLinearLayout) findViewById(R.id.ll_integral);
            tvIntegral = (TextView) findViewById(R.id.tv_integral);
            tvIntegralNum = (TextView) findViewById(R.id.tv_integral_num);
            imgEnterIntegral = (ImageView) findViewById(R.id.img_enter_integral);

            relativtZixun = (AutoRelativeLayout) findViewById(R.id.relativt_zixun);//资讯分析客服
            // On the first construction mUserId has not been set yet, so the panel starts hidden;
            // setData shows it after a successful fetch.
            if (TextUtils.isEmpty(mUserId)) {//未登录时进行隐藏
                relativtZixun.setVisibility(View.GONE);
            } else {
                relativtZixun.setVisibility(View.VISIBLE);
            }
            rvTop = (RecyclerView) findViewById(R.id.rv_top);
            rvType = (RecyclerView) findViewById(R.id.rv_type);

            rl_companyvp = (AutoRelativeLayout) findViewById(R.id.rl_companyvp);

            constraintInviteVip = (ConstraintLayout) findViewById(R.id.constraintInviteVip);
            constraintPoster = (ConstraintLayout) findViewById(R.id.constraint);
            //轮播容器
            view_InviteVip = (FrameLayout) findViewById(R.id.view_InviteVip);
            view_lbt= (FrameLayout) findViewById(R.id.view_lbt);

            view_helper = (FrameLayout) findViewById(R.id.view_helper);
            tv_vpName = (TextView) findViewById(R.id.tv_vpName);

            setListener();
        }

        /**
         * 更新我的界面数据
         */

        private void setData() {
            if (memberInfoBean != null) {
                rlYue.setVisibility(View.VISIBLE);//登录时显示
                rl_quanyi.setVisibility(View.VISIBLE);
                tvYueNum.setText("" + memberInfoBean.getUser_Balance_Total());
                // Points go through NumberUtils.getSuoXie as a string before display; the balance
                // is shown as it comes.
                final String suoXie = NumberUtils.getSuoXie("" + memberInfoBean.getUser_Integral());
                tvIntegralNum.setText("" + suoXie);
                tvBalance.setTextColor(Color.WHITE);
                tvIntegral.setTextColor(Color.WHITE);
                // A non-empty VipEquity link shows the benefits label; an empty one leaves its
                // visibility as it was.
                if (!TextUtils.isEmpty(memberInfoBean.getVipEquity())) {
                    tvMemberQuanyi.setVisibility(View.VISIBLE);
                }

                // AuthType "1" or "2" shows the identity icon loaded from getIcon; other types
                // hide it.
                if (memberInfoBean.getAuthType().equals("1") || memberInfoBean.getAuthType().equals("2")) {// 代理、会员显示
                    ivMeAddVip.setVisibility(View.VISIBLE);//会员图标显示
                    // Without an activity this returns before the avatar, name and account are
                    // drawn.
                    if (mFMActivity == null) {
                        return;
                    }
                    GlideUtils.loadPic(mFMActivity, memberInfoBean.getIcon(), ivMeAddVip);//设置身份图标
                } else {
                    ivMeAddVip.setVisibility(View.GONE);//会员图标消失
                }
                //加载用户名、头像、背景
                GlideUtils.loadHead(mFMActivity, memberInfoBean.getHeadimgurl(), ivHeadimg);//用户头像
                // A non-empty avatar URL is also downloaded on a new thread, and the bitmap
                // reaches mHandler as message 5, which draws it as the background.
                if (!memberInfoBean.getHeadimgurl().equals("")) {
                    new Thread(() -> {
                        Bitmap bitmap = ImageUtils.getImageFromNet(memberInfoBean.getHeadimgurl());
                        Message msg = new Message();
                        msg.what = 5;
                        msg.obj = bitmap;
                        mHandler.sendMessage(msg);
                    }).start();
                }

                // The auth label needs AuthType other than "0" and Bit_auth exactly "1", a
                // narrower test than the three spellings used elsewhere; an empty Class_Name
                // leaves it as it was.
                if (memberInfoBean.getAuthType().equals("0") || !memberInfoBean.getBit_auth().equals("1")) {
                    tvAuthType.setVisibility(View.GONE);
                } else {
                    if (!memberInfoBean.getClass_Name().equals("")) {
                        tvAuthType.setVisibility(View.VISIBLE);
                        tvAuthType.setText(memberInfoBean.getClass_Name());
                    }
                }
                if (mFMActivity != null) {//显示会员账号
                    relativtZixun.setVisibility(View.VISIBLE);//登录时显示
                    tvAccount.setVisibility(View.VISIBLE);
                    tvAccount.setTextColor(Color.WHITE);
                    // Shows the zhanghao string resource, " : ", then the mobile number.
                    tvAccount.setText(mFMActivity.getResources().getText(R.string.zhanghao) + " : " + memberInfoBean.getMobile());
                }
                tvName.setText(memberInfoBean.getNickName());
                tvName.setTextColor(Color.WHITE);

            }

        }


        /**
         * The three setAdmin calls must run in this order, because each inserts its group at a
         * fixed index. The adapters are created once, and later calls only hand them the new
         * lists.
         */
        private void setAdapter() {
            setListTop();//顶部入口
            setAdminAgentList();//代理号相关权限
            setAdminBrandList();//品牌号相关权限
            setAdminCityList();//联营合伙人相关权限

            if (topAdapter == null) {
                // Five columns for the five entries keep the top grid on one row.
                rvTop.setLayoutManager(new GridLayoutManager(getActivity(), 5));
                topAdapter = new TopAdapter(R.layout.item_top_view);
                rvTop.setAdapter(topAdapter);
            }
            topAdapter.setNewData(listTop);


            if (adminAdapter == null) {
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mFMActivity);
                linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
                rvType.setLayoutManager(linearLayoutManager);
                adminAdapter = new AdminAdapter(R.layout.item_admin_view);
                rvType.setAdapter(adminAdapter);
            }
            adminAdapter.setNewData(adminBeanList);
        }

        /**
         * Fills up to three carousels from exendInfoBean; for each, an image list and a parallel
         * list of title, image and link beans go to a vpUtil.
         */
        private void setBanner() {
            if (exendInfoBean != null) {
                //海报轮播
                if (exendInfoBean.getPosterList() != null && exendInfoBean.getPosterList().size() > 0) {
                    List<ShopHomeBean.Data1> mList = new ArrayList<>();
                    List<String> mImageList = new ArrayList<>();
                    for (int i = 0; i < exendInfoBean.getPosterList().size(); i++) {
                        mImageList.add(exendInfoBean.getPosterList().get(i).getImg());
                        final ShopHomeBean.Data1 mShopHomeData = new ShopHomeBean.Data1();
                        mShopHomeData.setTitleName(exendInfoBean.getPosterList().get(i).getName());
                        mShopHomeData.setImgurl(exendInfoBean.getPosterList().get(i).getImg());
                        mShopHomeData.setLinkurl(exendInfoBean.getPosterList().get(i).getLinkUrl());
                        mList.add(mShopHomeData);
                    }
                    // Each helper is created with the size of the first list it sees and reused
                    // afterwards; later calls pass fresh lists through setView.
                    if (vpUtil == null) {
                        vpUtil = new vpUtil(getActivity(), view_lbt, mImageList.size(), MeFragmentNew02.this);
                    }
                    vpUtil.setView(mImageList, mList);
                } else {
                    // This method only hides the poster block; nothing here makes it visible
                    // again.
                    constraintPoster.setVisibility(View.GONE);
                }
            }


            if (exendInfoBean.getInviteVip() != null) {
                if (exendInfoBean.getInviteVip().size() > 0) {
                    List<String> mImgList = new ArrayList<>();
                    List<ShopHomeBean.Data1> mList = new ArrayList<>();
                    // tv_vpName takes the first invite entry's name, but the help-centre block
                    // below overwrites it when it also has entries.
                    tv_vpName.setText("" + exendInfoBean.getInviteVip().get(0).getName());
                    for (int i = 0; i < exendInfoBean.getInviteVip().size(); i++) {
                        mImgList.add(exendInfoBean.getInviteVip().get(i).getImg());
                        final ShopHomeBean.Data1 mShopHomeData = new ShopHomeBean.Data1();
                        mShopHomeData.setLinkurl(exendInfoBean.getInviteVip().get(i).getLinkUrl());
                        mShopHomeData.setImgurl(exendInfoBean.getInviteVip().get(i).getImg());
                        mShopHomeData.setTitleName(exendInfoBean.getInviteVip().get(i).getName());
                        mList.add(mShopHomeData);
                    }

                    if (vpUtilVip == null) {
                        vpUtilVip = new vpUtil(getActivity(), view_InviteVip, mImgList.size(), MeFragmentNew02.this);
                    }
                    vpUtilVip.setView(mImgList, mList);
                } else {
                    constraintInviteVip.setVisibility(View.GONE);
                }
            } else {
                constraintInviteVip.setVisibility(View.GONE);
            }


            if (exendInfoBean.getHelpCenter() != null) {
                if (exendInfoBean.getHelpCenter().size() > 0) {
                    List<String> mImageList = new ArrayList<>();
                    List<ShopHomeBean.Data1> mList = new ArrayList<>();
                    // With both lists non-empty, tv_vpName ends up showing the help centre's first
                    // name, because this block runs last.
                    tv_vpName.setText("" + exendInfoBean.getHelpCenter().get(0).getName());
                    mImageList.clear();
                    for (int i = 0; i < exendInfoBean.getHelpCenter().size(); i++) {
                        mImageList.add(exendInfoBean.getHelpCenter().get(i).getImg());
                        final ShopHomeBean.Data1 mShopHomeData = new ShopHomeBean.Data1();
                        mShopHomeData.setLinkurl(exendInfoBean.getHelpCenter().get(i).getLinkUrl());
                        mShopHomeData.setImgurl(exendInfoBean.getHelpCenter().get(i).getImg());
                        mShopHomeData.setTitleName(exendInfoBean.getHelpCenter().get(i).getName());
                        mList.add(mShopHomeData);
                    }

                    if (vpUtilHelper == null) {
                        vpUtilHelper = new vpUtil(getActivity(), view_helper, mImageList.size(), MeFragmentNew02.this);
                    }
                    vpUtilHelper.setView(mImageList, mList);
                    // The help-centre block is the only one here that can become visible again
                    // after being hidden.
                    rl_companyvp.setVisibility(View.VISIBLE);
                } else {
                    rl_companyvp.setVisibility(View.GONE);
                }
            } else {
                rl_companyvp.setVisibility(View.GONE);
            }
        }

        /*
         *点击事件
         */
        @Override
        public void onClick(View v) {
            // Signed-out taps go to login; signed-in taps pass the fast-click check and then
            // switch on the view ID.
            if (UserInfoUtils.isNoLogin(mFMActivity.getApplicationContext())) {//未登录
                SPUtils.setPrefString(mFMActivity, "mainactivity", "1");
                startActivity(new Intent(mFMActivity, NewLoginActivity.class));
            } else {
                Intent intent = new Intent();
                if (ClickUtils.isFastClick()) {
                    switch (v.getId()) {
                        // The balance label, amount and arrow share one action, which needs loaded
                        // member data.
                        case R.id.img_enter_balance:
                        case R.id.tv_balance:
                        case R.id.tv_yue_num:
                            //余额
                            if (UserInfoUtils.isNoLogin(mFMActivity.getApplicationContext())) {//未登录
                                SPUtils.setPrefString(mFMActivity, "mainactivity", "1");
                                intent.setClass(mFMActivity, NewLoginActivity.class);
                                startActivity(intent);
                            } else if (memberInfoBean != null) {
                                startActivity(new Intent(mFMActivity, SafBalanceActivity.class)
                                        .putExtra("total", "" + memberInfoBean.getUser_Balance_Total())
                                        .putExtra("Bit_auth", memberInfoBean.getBit_auth()));
                            }
                            break;
                        // The points container, label, amount and arrow share one action, passing
                        // the raw points value as "jifen".
                        case R.id.ll_integral:
                        case R.id.tv_integral:
                        case R.id.tv_integral_num:
                        case R.id.img_enter_integral:
                            if (memberInfoBean != null) {
                                startActivity(new Intent(mFMActivity, MyIntegralActivity.class).putExtra("jifen", memberInfoBean.getUser_Integral()));
                            }
                            //积分
                            break;
                        case R.id.relative_personal://个人信息页面
                            intent.setClass(mFMActivity, PersonalInfoActivity.class);
                            intent.putExtra("userId", mUserId);
                            intent.putExtra("username", SPUtils.getPrefString(mFMActivity, "username", ""));
                            startActivity(intent);
                            break;
                        case R.id.relativt_zixun:
                            // Authorised members open the brand info screen; others open the first
                            // ConnectUs link with the member ID appended, and nothing happens when
                            // that list is empty.
                            if (memberInfoBean.getBit_auth().equals("1") || memberInfoBean.getBit_auth().equals("true") || memberInfoBean.getBit_auth().equals("True")) {
                                startActivity(new Intent(mFMActivity, ScreenBrandInfoActivity.class).putExtra("USER_ID", SPUtils.getPrefString(mFMActivity, "USER_ID", "") + ""));
                            } else if (exendInfoBean != null && exendInfoBean.getConnectUs() != null && exendInfoBean.getConnectUs().size() > 0) {
                                startActivity(new Intent(mFMActivity, ShopGoodsWebActivity.class)
                                        .putExtra("WEB_TITLE", exendInfoBean.getConnectUs().get(0).getName())
                                        .putExtra("TYPE", "1")
                                        .putExtra("GOODS_SHOP_URL", exendInfoBean.getConnectUs().get(0).getLinkUrl() + "&Member_ID=" + memberInfoBean.getMember_ID()));
                            }
                            break;
                        case R.id.tv_member_quanyi:
                            // Opens the VipEquity link, the same value that setData uses to show
                            // this label.
                            startActivity(new Intent(mFMActivity, ShopGoodsWebActivity.class).putExtra("TYPE", "1").putExtra("GOODS_SHOP_URL", memberInfoBean.getVipEquity()));
                            break;
                    }
                }
            }
        }
    }

    /**
     * Static footer row appended after the shortcut rows.
     */
    class FooterView extends LinearLayout {
        public FooterView(Context context) {
            super(context);
            setLayoutParams(new LayoutParams(ViewGroup.LayoutParams
                    .MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            LayoutInflater.from(context).inflate(R.layout.layout_footer_view, this);
        }
    }

    /**
     * A Handler built without a Looper binds to the thread that constructs the fragment, so
     * message 5 from the avatar download thread is handled there.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 5:
                    Bitmap bitmap = (Bitmap) msg.obj;
                    // Draws the downloaded avatar bitmap as the header background; the logout
                    // event clears it with null.
                    headerView.imgBg.setImageBitmap(bitmap);
                    break;
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the registration made in onCreateView, so no further events reach this instance.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void finalize() throws Throwable {
        // Only logs the class name when the instance is collected.
        super.finalize();
        LogUtils.e("finalize:", getClass().getName());
    }

}
