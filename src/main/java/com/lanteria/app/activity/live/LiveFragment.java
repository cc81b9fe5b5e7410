/*
 * Builds the overlay drawn over a live stream: room header, follow button, host controls, a
 * message field and a member-info dialog, plus follow and unfollow requests. onCreate inflates the
 * layout once, reads the viewer's id from preferences, and initView fills the views from the
 * fragment arguments; onCreateView only hands back that same view. Most buttons post
 * NewAnyEventType strings on EventBus for the hosting screen to act on, while member details and
 * follow state come from HTTP callbacks that stop early once the fragment is detached. Host mode,
 * chosen when hisMemberId equals the viewer's id, shows the switch and voice buttons and starts a
 * Handler-driven elapsed-time label. onDestroy clears that Handler and unregisters from EventBus.
 */
package com.lanteria.app.activity.live;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.lanteria.app.Constants;
import com.lanteria.app.NewAnyEventType;
import com.lanteria.app.R;
import com.lanteria.app.activity.loginactivity.NewLoginActivity;
import com.lanteria.app.activity.video.ShowTakeGoodUtils;
import com.lanteria.app.utils.ClickUtils;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.NumberUtils;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.ShowDialogUtils;
import com.lanteria.app.utils.UserInfoUtils;
import com.lanteria.app.utils.netutil.HttpCallBack;
import com.lanteria.app.utils.netutil.HttpRequestClients;
import com.lanteria.app.utils.netutil.ServerCallbackModel;
import com.lanteria.app.v2.activity.PersonalDetailsActivity;
import com.lanteria.app.v2.moudel.MemberInfo;
import com.lanteria.app.widget.CircleImageView;
import com.lanteria.app.widget.SoftKeyBoardListener;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements OnClickListener so one onClick switch serves both the overlay buttons and the bottom
 * row of the member-info dialog.
 */
public class LiveFragment extends StatedFragment implements View.OnClickListener {

    private AutoLinearLayout bottomChat;
    private AutoLinearLayout bottomConcern;
    private AutoLinearLayout bottomLike;
    /**
     * Id of the member shown in the most recently opened info dialog, without the "m_" prefix; the
     * follow callbacks compare against it to decide whether the dialog's labels change.
     */
    private String clickMemberId;
    private String clickMemberName;
    private String hisMemberId;      //直播主的ID
    /**
     * hour, minuts and second together hold the elapsed count that the Handler advances by one
     * second on each tick.
     */
    private int hour;
    private String img;
    private String imga;
    private ImageView imgConcern;
    private ImageView imgVip;
    private String isAttention;
    private ImageView ivClose;
    private CircleImageView ivHeadImg;
    private ImageView ivRotate;
    private ImageView ivShare;
    private ImageView ivSwitch;
    private CircleImageView ivUserHeader;
    private ImageView ivVoice;
    private AutoLinearLayout ll_time;
    private String mArticleId;
    private String memberId;//直播间号
    private String memberLoginId; //登录者的ID
    private String memberLoginName; //登陆者名字
    private View menuView;
    private int minuts;
    private RecyclerView msgRv;
    private String name;
    private AutoLinearLayout personal_details_bottom;
    /**
     * quietOpt and quietingOpt are built only in host mode inside initView, so for a viewer they
     * stay null.
     */
    private String[] quietOpt;
    private String[] quietingOpt;
    private RelativeLayout rlParent;
    private int second;
    private EditText sendEditText;
    private TextView sendMsg;
    private View sendView;
    private ShowTakeGoodUtils takeGoodUtils;
    /**
     * Holds the member record from the latest successful getMemberInfo call.
     */
    private MemberInfo.Data tempBean;
    private View topView;
    private TextView tvBottomConcern;
    private TextView tvConcern;
    private TextView tvDescription;
    private TextView tvLiveId;
    private ImageView tvMallCart;
    private TextView tvName;
    private TextView tvUnReadNum;
    private TextView tvUserFans;
    private TextView tvUserFollow;
    private TextView tvUserIntegral;
    private TextView tvUserName;
    private TextView tv_like;
    private TextView tv_time;
    private View viewParent;
    private TextView viewUserIntegral;
    /**
     * Product count taken from the arguments; a value of 1 or more makes the cart button visible,
     * in both initView and onRestoreState.
     */
    private int intProduct =0;
    private String LVB_ID = "";
    /**
     * Three values kept in the same order as the three quietOpt labels that initView builds.
     */
    private Integer[] quietTimeOpt = {600, 3600, 86400};
    /**
     * Message code 4 drives the elapsed-time label; messages with any other code are ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (message.what == 4) {
                ++second;
                // Seconds roll over into minutes and minutes into hours, so the state second 59,
                // minuts 9, hour 0 becomes second 0, minuts 10.
                if (second == 60) {
                    second = 0;
                    ++minuts;
                    if (minuts == 60) {
                        minuts = 0;
                        ++hour;
                    }
                }
                // Minutes and seconds are zero-padded, while the hour appears only once it is
                // non-zero and is left unpadded; for example hour 1, minuts 5, second 7 shows
                // "1:05:07", and hour 0, minuts 10, second 0 shows "10:00".
                tv_time.setText((hour > 0 ? hour + ":" : "") + (minuts > 9 ? minuts : "0" + minuts) + ":" + (second > 9 ? second : "0" + second));
                // Each tick schedules the next one a second later, so the chain keeps running
                // until onDestroy clears the queue.
                sendEmptyMessageDelayed(4, 1000);
            }
        }
    };
    private Integer timeTotal = 0;
    /**
     * Count behind the tvUnReadNum badge; tapping the badge resets it to 0.
     */
    private int unReadNum = 0;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view tree is built in onCreate, so this returns that same inflated tree on every
        // call rather than inflating a new one.
        super.onCreateView(inflater, container, savedInstanceState);
        Log.e("onCreateView", "onCreateView");
        return viewParent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance is not retained: a configuration change builds a new one on the new
        // activity, with its own view and keyboard listener, and StatedFragment carries the state.
        setRetainInstance(false);
        // Inflated here with no parent, so the root has no container until the fragment manager
        // adds the view returned by onCreateView.
        viewParent = getActivity().getLayoutInflater().inflate(R.layout.fragment_live, null);
        // The viewer's id decides host mode in initView and fills Member_ID in the follow
        // requests; an empty string means no logged-in user.
        memberLoginId = SPUtils.getPrefString(getActivity(), "USER_ID", "");
        memberLoginName = SPUtils.getPrefString(getActivity(), "username", "");
        // Registered here and unregistered in onDestroy, which keeps the two calls paired over the
        // instance's life.
        EventBus.getDefault().register(this);
        initView(viewParent);
        initListener();
        Log.e("onCreateView", "onCreateView--oncreate");
    }

    public void onAttach(Context context) {
        super.onAttach(context);
        Log.e("onCreateView", "ononAttachStop");
    }

    /**
     * Each argument is saved under its argument key with "1" appended, and onRestoreState reads
     * the same keys back.
     */
    protected void onSaveState(Bundle outState) {
        super.onSaveState(outState);
        outState.putString("memberid1", memberId);
        outState.putInt("Int_Product1", intProduct);
        outState.putString("id1", mArticleId);
        outState.putString("imga1", imga);
        outState.putString("img1", img);
        outState.putString("name1", name);
        outState.putString("IsAttention1", isAttention);
        outState.putString("hisMemberId1", hisMemberId);
        outState.putString("LVB_ID1", LVB_ID);
    }

    protected void onFirstTimeLaunched() {
    }

    /**
     * Writes to tvMallCart, tvName, tvLiveId and ivHeadImg, which initView assigns, so those
     * fields must already be set. Of the saved values, memberId and img go only into the views,
     * while LVB_ID, hisMemberId, isAttention, imga and name are put back into fields.
     */
    protected void onRestoreState(Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);
        intProduct = savedInstanceState.getInt("Int_Product1");
        if (intProduct >= 1) {
            tvMallCart.setVisibility(View.VISIBLE);
        } else {
            tvMallCart.setVisibility(View.GONE);
        }
        tvName.setText(savedInstanceState.getString("name1"));
        tvLiveId.setText("直播间号:" + savedInstanceState.getString("memberid1"));
        GlideUtils.loadPic(getActivity(), savedInstanceState.getString("img1"), ivHeadImg);
        this.LVB_ID = savedInstanceState.getString("LVB_ID1");
        this.hisMemberId = savedInstanceState.getString("hisMemberId1");
        this.isAttention = savedInstanceState.getString("IsAttention1");
        this.imga = savedInstanceState.getString("imga1");
        this.name = savedInstanceState.getString("name1");

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NewAnyEventType event) {
        event.getData().equals("exitSeeLive");
    }

    /**
     * Only the overlay buttons are bound here; the dialog's bottom_like and bottom_concern are
     * bound each time showDescriptionPop builds the dialog.
     */
    private void initListener() {
        tvMallCart.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        ivRotate.setOnClickListener(this);
        sendMsg.setOnClickListener(this);
        tvConcern.setOnClickListener(this);
        ivHeadImg.setOnClickListener(this);
        ivSwitch.setOnClickListener(this);
        ivVoice.setOnClickListener(this);
        rlParent.setOnClickListener(this);
        tvUnReadNum.setOnClickListener(this);
    }

    /**
     * The field is focused before showSoftInput so the keyboard opens on it.
     */
    private void startInput() {
        sendEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) sendEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(sendEditText, 0);
    }

    private void initView(final View view) {
        // Reads every value from the arguments, so the fragment must be created with a Bundle that
        // contains these keys.
        memberId = getArguments().getString("memberid");
        intProduct = getArguments().getInt("Int_Product");
        mArticleId = getArguments().getString("id");
        imga = getArguments().getString("imga");
        img = getArguments().getString("img");
        name = getArguments().getString("name");
        String IsAttention = getArguments().getString("IsAttention");
        hisMemberId = getArguments().getString("hisMemberId");
        LVB_ID = getArguments().getString("LVB_ID");

        tvMallCart = view.findViewById(R.id.tv_mallCart);
        // Zero or a missing Int_Product hides the cart button.
        if (intProduct >= 1) {
            tvMallCart.setVisibility(View.VISIBLE);
        } else {
            tvMallCart.setVisibility(View.GONE);
        }

        ivHeadImg = view.findViewById(R.id.iv_headImg);
        GlideUtils.loadPic(getActivity(), img, ivHeadImg);
        tvName = view.findViewById(R.id.tv_name);
        tvLiveId = view.findViewById(R.id.tv_liveId);
        tvName.setText(name);
        tvLiveId.setText("直播间号:" + memberId);

        tvConcern = view.findViewById(R.id.tv_concern);
        ivClose = view.findViewById(R.id.close);
        ivShare = view.findViewById(R.id.share);
        ivRotate = view.findViewById(R.id.rotate);
        ivVoice = view.findViewById(R.id.iv_voice);
        ivSwitch = view.findViewById(R.id.iv_switch);
        msgRv = view.findViewById(R.id.list_message);
        // The message list starts hidden, and the send row and menu start visible; the keyboard
        // listener below switches between them afterwards.
        msgRv.setVisibility(View.GONE);
        sendView = view.findViewById(R.id.layout_send_message);
        sendView.setVisibility(View.VISIBLE);
        menuView = view.findViewById(R.id.layout_bottom_menu);
        menuView.setVisibility(View.VISIBLE);
        topView = view.findViewById(R.id.layout_top);
        sendEditText = view.findViewById(R.id.send_edit);
        sendMsg = view.findViewById(R.id.sendMsg);


        rlParent = view.findViewById(R.id.activity_live_);
        ll_time = view.findViewById(R.id.ll_time);
        tv_time = view.findViewById(R.id.tv_time);
        tvUnReadNum = view.findViewById(R.id.tv_unreadNum);
        // Host mode needs both ids to be non-empty and equal. In that mode the follow button is
        // hidden, because a host cannot follow themselves.
        if (!TextUtils.isEmpty(this.hisMemberId) && !TextUtils.isEmpty(this.memberLoginId) && this.hisMemberId.equals(this.memberLoginId)) {
            tvConcern.setVisibility(View.GONE);
            ivVoice.setVisibility(View.VISIBLE);
            ivSwitch.setVisibility(View.VISIBLE);
            ll_time.setVisibility(View.VISIBLE);
            // The first tick arrives after 2 seconds and each later tick follows one second after
            // the previous one.
            mHandler.sendEmptyMessageDelayed(4, 2000);
            this.quietingOpt = new String[]{this.getActivity().getString(R.string.group_member_quiet_cancel)};
            this.quietOpt = new String[]{this.getActivity().getString(R.string.group_member_quiet_ten_min), this.getActivity().getString(R.string.group_member_quiet_one_hour), this.getActivity().getString(R.string.group_member_quiet_one_day)};
        } else {
            tvConcern.setVisibility(View.VISIBLE);
            // Any IsAttention value other than "0" shows the already-followed label "已关注".
            if (IsAttention.equals("0")) {
                tvConcern.setText("关注");
            } else {
                tvConcern.setText("已关注");
            }
        }


        // The listener is attached to the activity. When the keyboard shows, the overlay is
        // scrolled up by the keyboard height and only the send row stays visible; when it hides,
        // the scroll resets and the menu and top bar return.
        SoftKeyBoardListener.setListener(getActivity(), new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            public void keyBoardShow(int height) {
                view.scrollTo(0, height);
                sendView.setVisibility(View.VISIBLE);
                menuView.setVisibility(View.GONE);
                topView.setVisibility(View.GONE);
            }

            public void keyBoardHide(int height) {
                sendView.setVisibility(View.GONE);
                menuView.setVisibility(View.VISIBLE);
                topView.setVisibility(View.VISIBLE);
                view.scrollTo(0, 0);
            }
        });
    }

    public void onPause() {
        super.onPause();
        Log.e("onCreateView", "onpause");
    }

    /**
     * Rereads the login id and name so that, after the user returns from the login screen, host
     * checks and follow requests use the new account.
     */
    public void onResume() {
        super.onResume();
        Log.e("onCreateView", "onResume");
        memberLoginId = SPUtils.getPrefString(getActivity(), "USER_ID", "");
        memberLoginName = SPUtils.getPrefString(getActivity(), "username", "");
        Log.e("onCreateView", "onResume" + memberLoginId + " " + memberLoginName);
    }

    /**
     * The dialog cannot be cancelled by back or by an outside tap, so only one of its two buttons
     * closes it.
     */
    private void showLoginDialog() {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(1);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_live);
        TextView text = window.findViewById(R.id.dialog_text);
        TextView sure = window.findViewById(R.id.dialog_sure);
        TextView cance = window.findViewById(R.id.dialog_cancel);
        text.setText("您当前未登录，请去登录");
        sure.setText("去登录");
        cance.setText("取消");
        dialog.show();
        // Both buttons dismiss the dialog; the confirm button also opens the login screen, and
        // onResume picks up the new id afterwards.
        sure.setOnClickListener(view -> {
            dialog.dismiss();
            NewLoginActivity.startActivity(getActivity());
        });
        cance.setOnClickListener(view -> {
            dialog.dismiss();
        });
    }

    public void onDestroy() {
        super.onDestroy();
        Log.e("onCreateView", "onDestroy");
        // Passing null removes every pending message, which ends the one-second timer chain.
        mHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        // The view may still sit in a container. Clearing that container keeps it from
        // staying attached after destroy.
        ViewGroup vg = (ViewGroup) viewParent.getParent();
        if (vg != null) {
            vg.removeAllViewsInLayout();
        }
    }

    /**
     * Reports whether the list is scrolled to its end: the visible extent plus the offset reaching
     * the total range. For example, extent 400 + offset 600 >= range 1000 gives true. A null list
     * gives false.
     */
    public static boolean shareMediaToBottom(RecyclerView listView) {
        if (listView == null) {
            return false;
        }
        return listView.computeVerticalScrollExtent() + listView.computeVerticalScrollOffset() >= listView.computeVerticalScrollRange();
    }

    /**
     * Applies the same end-of-list test as shareMediaToBottom, for a list passed in by the caller.
     */
    private boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return false;
        }
        return recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange();
    }


    /**
     * An empty field returns at once; otherwise the text is cleared.
     */
    public void sendText() {
        if (TextUtils.isEmpty(sendEditText.getText())) {
            return;
        }
        sendEditText.setText("");
    }

    private void hideSoftInput(Context context) {
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(sendEditText.getWindowToken(), 0);
    }

    public void onClick(View view) {
        // A click is handled only when ClickUtils.isFastClick() returns true; otherwise it is
        // ignored.
        if (ClickUtils.isFastClick()) {
            switch (view.getId()) {
                case R.id.activity_live_://点任意键收起键盘
                    hideSoftInput(getActivity());
                    break;
                case R.id.bottom_concern://关注 or 取消关注
                    // Actions that need an account show the login dialog and return when no user
                    // is logged in.
                    if (UserInfoUtils.isNoLogin(getActivity())) {
                        showLoginDialog();
                        return;
                    } else if (!TextUtils.isEmpty(clickMemberId)) {
                        if (tvBottomConcern.getText().equals("已关注")) {
                            connetServerUNGZ(clickMemberId);
                        } else {
                            connetServerGZ(clickMemberId);
                        }
                    }
                    break;
                case R.id.bottom_like:
                    if (UserInfoUtils.isNoLogin(getActivity())) {
                        showLoginDialog();
                        return;
                    } else {
                        PersonalDetailsActivity.startPersonDetailActivity(getActivity(), clickMemberId);
                    }
                    break;
                case R.id.close:
                    // The same host check as in initView chooses between the "close_me" and
                    // "close" events.
                    if (!TextUtils.isEmpty(this.hisMemberId) && !TextUtils.isEmpty(this.memberLoginId) && this.hisMemberId.equals(this.memberLoginId)) {
                        EventBus.getDefault().post(new NewAnyEventType("close_me"));
                    } else {
                        EventBus.getDefault().post(new NewAnyEventType("close"));
                    }
                    break;
                case R.id.iv_headImg://点头像：详情
                    // The "m_" prefix is added here and removed again in showDescriptionPop and
                    // getMemberInfo; for example, host "123" becomes "m_123", which gives back
                    // clickMemberId "123".
                    showDescriptionPop("m_" + hisMemberId);
                    break;
                case R.id.iv_switch:
                    EventBus.getDefault().post(new NewAnyEventType("iv_switch"));
                    break;
                case R.id.iv_voice:
                    // This event carries the ImageView itself, so the receiver can change the
                    // button directly.
                    EventBus.getDefault().post(new NewAnyEventType("iv_voice",ivVoice));
                    break;
                case R.id.rotate:
                    EventBus.getDefault().post(new NewAnyEventType("rotate"));
                    break;
                case R.id.sendMsg:
                    if (UserInfoUtils.isNoLogin(getActivity())) {
                        showLoginDialog();
                        return;
                    } else {
                        sendText();
                    }
                    break;
                case R.id.share:
                    if (UserInfoUtils.isNoLogin(getActivity())) {
                        showLoginDialog();
                        return;
                    } else {
                        if (!TextUtils.isEmpty(this.hisMemberId) && !TextUtils.isEmpty(this.memberLoginId) && this.hisMemberId.equals(this.memberLoginId)) {
                            EventBus.getDefault().post(new NewAnyEventType("shareLive_me"));
                        } else {
                            EventBus.getDefault().post(new NewAnyEventType("shareLive"));
                        }
                    }
                    break;
                case R.id.tv_concern:
                    if (UserInfoUtils.isNoLogin(getActivity())) {
                        showLoginDialog();
                        return;
                    } else {
                        if (tvConcern.getText().equals("已关注")) {
                            connetServerUNGZ(hisMemberId);
                        } else {
                            connetServerGZ(hisMemberId);
                        }
                    }
                    break;
                case R.id.tv_mallCart:
                    // Created on the first tap and then reused for every later tap.
                    if (takeGoodUtils == null) {
                        takeGoodUtils = new ShowTakeGoodUtils(getActivity());
                    }
                    takeGoodUtils.showDescriptionPop(mArticleId);
                    break;
                case R.id.tv_unreadNum:
                    try {
                        // Resets the counter and hides the badge together.
                        unReadNum = 0;
                        tvUnReadNum.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public void onStop() {
        super.onStop();
        Log.e("onCreateView", "onStop");
    }

    /**
     * Builds a new dialog on every call and reassigns the dialog view fields, so later callbacks
     * from getMemberInfo and from the follow requests write into the views of the most recently
     * opened dialog.
     */
    private void showDescriptionPop(String memberID) {//出来主播个人信息的弹窗
        final Dialog dialog = new Dialog(getActivity());
        Window window = dialog.getWindow();
        dialog.requestWindowFeature(1);
        dialog.setCanceledOnTouchOutside(true);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = -1;
        lp.gravity = 80;
        window.setAttributes(lp);
        if (Build.VERSION.SDK_INT >= 23) {
            window.setStatusBarColor(ContextCompat.getColor(getActivity(), R.color.themecolor));
        }
        window.setContentView(R.layout.dialog_live_person_info);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        // These fields now point at this dialog's views, replacing those of any earlier dialog.
        tvUserName = window.findViewById(R.id.tv_user_name);
        tvDescription = window.findViewById(R.id.tv_description);
        tvUserFollow = window.findViewById(R.id.tv_user_follow);
        tvUserFans = window.findViewById(R.id.tv_user_fans);
        viewUserIntegral = window.findViewById(R.id.view_user_integral);
        tvUserIntegral = window.findViewById(R.id.tv_user_integral);
        bottomConcern = window.findViewById(R.id.bottom_concern);
        imgConcern = window.findViewById(R.id.img_concern);
        tvBottomConcern = window.findViewById(R.id.tv_bottom_concern);
        bottomLike = window.findViewById(R.id.bottom_like);
        bottomChat = window.findViewById(R.id.bottom_chat);
        ivUserHeader = window.findViewById(R.id.iv_user_header);
        imgVip = window.findViewById(R.id.img_vip);
        personal_details_bottom = window.findViewById(R.id.personal_details_bottom);
        tv_like = window.findViewById(R.id.tv_like);
        tv_like.setText("主页");
        // Stores the member id without the prefix, which is the same form that hisMemberId and
        // memberLoginId use.
        clickMemberId = memberID.replace("m_", "");
        // The follow and home row is shown only when a user is logged in and the dialog shows
        // someone else.
        if (!TextUtils.isEmpty(memberLoginId)) {
            if (!clickMemberId.equals(memberLoginId)) {
                personal_details_bottom.setVisibility(View.VISIBLE);
                hisMemberId.equals(memberLoginId);
            } else {
                personal_details_bottom.setVisibility(View.GONE);
            }
        } else {
            personal_details_bottom.setVisibility(View.GONE);
        }
        // The request starts before the dialog is shown, and its callback fills the fields
        // assigned above.
        getMemberInfo(memberID);
        bottomLike.setOnClickListener(this);
        bottomConcern.setOnClickListener(this);
        dialog.show();
    }

    /**
     * Posts op Member_Info with the target id, stripped of "m_", and the viewer's id, which the
     * server uses for the follow flag. Only an errorCode of "200" changes the dialog.
     */
    private void getMemberInfo(String memberID) {
        final Map map = new HashMap();
        map.put("op", "Member_Info");
        map.put("Member_ID", memberID.replace("m_", ""));
        map.put("Member_ID_LoginIn", "" + SPUtils.getPrefString(getActivity(), "USER_ID", ""));
        HttpRequestClients.postNetValue(Constants.USER, map, new HttpCallBack<ServerCallbackModel<List<MemberInfo.Data>>>() {
            @Override
            public void onBefore(Request request, int id) {
                // Each callback returns early once the fragment has left its activity.
                if (!isAdded()) {
                    return;
                }
                ShowDialogUtils.showProgressDialog(getActivity());
            }

            @Override
            public void onAfter(int id) {
                if (!isAdded()) {
                    return;
                }
                ShowDialogUtils.dismissProgressDialog();
            }


            @Override
            public void onSuccess(ServerCallbackModel<List<MemberInfo.Data>> model) {
                LogUtils.e("url:", Constants.USER, "onSuccess", map, model, " ");
                if (!isAdded()) {
                    return;
                }
                if ("200".equals(model.getErrorCode())) {
                    // Only the first element of the returned list is used.
                    tempBean = model.getData().get(0);
                    GlideUtils.loadHead(getActivity(), tempBean.getHeadimgurl(), ivUserHeader);
                    if (tempBean.getAuthType().equals("0")) {
                        imgVip.setVisibility(View.GONE);
                    } else {
                        imgVip.setVisibility(View.VISIBLE);
                    }
                    clickMemberName = tempBean.getNickName();
                    GlideUtils.loadPic(getActivity(), tempBean.getIcon(), imgVip);
                    // An empty Job_business leaves the description text as the layout set it.
                    if (!tempBean.getJob_business().equals("")) {
                        tvDescription.setText(tempBean.getJob_business());
                    }
                    tvUserFollow.setText(tempBean.getAttentionCount() + "");
                    tvUserFans.setText(tempBean.getFunsCount() + "");
                    tvUserIntegral.setText(NumberUtils.getSuoXie(tempBean.getUser_Integral()));
                    tvUserName.setText(tempBean.getNickName());
                    // An IsAttention value of 1 shows the followed icon and label; any other value
                    // shows the follow state, and bottom_concern later reads this label to choose
                    // between the two requests.
                    if (tempBean.getIsAttention() == 1) {
                        imgConcern.setImageResource(R.drawable.bottom_followed);
                        tvBottomConcern.setText("已关注");
                    } else {
                        imgConcern.setImageResource(R.drawable.bottom_follow);
                        tvBottomConcern.setText("关注");
                    }
                }
            }

            @Override
            public void onError(String e) {
                if (!isAdded()) {
                    return;
                }
                ShowDialogUtils.dismissProgressDialog();
                LogUtils.e("url:", Constants.USER, "onError", e);
            }
        });
    }

    /**
     * Member_ID is the logged-in user and Member_ID_Friend is the target. When the dialog shows
     * the host, the ids match hisMemberId, so success updates both the top button and the dialog
     * label.
     */
    private void connetServerUNGZ(String memberID) {//取消关注
        final Map map = new HashMap();
        map.put("OP", "DelAttention");
        map.put("Member_ID", memberLoginId);
        map.put("Member_ID_Friend", memberID);
        HttpRequestClients.postNetValue(Constants.CONCERN, map, new HttpCallBack<ServerCallbackModel<String>>() {
            @Override
            public void onBefore(Request request, int id) {
                if (!isAdded()) {
                    return;
                }
                ShowDialogUtils.showProgressDialog(getActivity());
            }

            @Override
            public void onAfter(int id) {
                if (!isAdded()) {
                    return;
                }
                ShowDialogUtils.dismissProgressDialog();
            }

            @Override
            public void onSuccess(ServerCallbackModel<String> model) {
                LogUtils.e("url:", Constants.LIVEZX, "onSuccess", map, model.toString(), " ");
                if (!isAdded()) {
                    return;
                }
                if ("200".equals(model.getErrorCode())) {
                    // The target decides which label changes: the host updates the top button, and
                    // the member the dialog shows updates the dialog's follow row.
                    if (memberID.equals(hisMemberId)) {
                        tvConcern.setText("关注");
                    }
                    if (memberID.equals(clickMemberId)) {
                        imgConcern.setImageResource(R.drawable.bottom_follow);
                        tvBottomConcern.setText("关注");
                    }
                }
            }

            @Override
            public void onError(String e) {
                if (!isAdded()) {
                    return;
                }
                ShowDialogUtils.dismissProgressDialog();
                LogUtils.e("url:", Constants.LIVEZX, "onError", e);
            }
        });
    }


    /**
     * Works like connetServerUNGZ but sends AddAttention. On success it moves the matching labels
     * to the "已关注" state.
     */
    private void connetServerGZ(String memberID) {//关注
        final Map map = new HashMap();
        map.put("OP", "AddAttention");
        map.put("Member_ID", memberLoginId);
        map.put("Member_ID_Friend", memberID);
        HttpRequestClients.postNetValue(Constants.CONCERN, map, new HttpCallBack<ServerCallbackModel<String>>() {
            @Override
            public void onBefore(Request request, int id) {
                if (!isAdded()) {
                    return;
                }
                ShowDialogUtils.showProgressDialog(getActivity());
            }

            @Override
            public void onAfter(int id) {
                if (!isAdded()) {
                    return;
                }
                ShowDialogUtils.dismissProgressDialog();
            }


            @Override
            public void onSuccess(ServerCallbackModel<String> model) {
                LogUtils.e("url:", Constants.LIVEZX, "onSuccess", map, model.toString(), " ");
                if (!isAdded()) {
                    return;
                }
                // As in the unfollow request, a target that is both the host and the dialog's
                // member updates both labels.
                if ("200".equals(model.getErrorCode())) {
                    if (memberID.equals(hisMemberId)) {
                        tvConcern.setText("已关注");
                    }
                    if (memberID.equals(clickMemberId)) {
                        imgConcern.setImageResource(R.drawable.bottom_followed);
                        tvBottomConcern.setText("已关注");
                    }
                }
            }

            @Override
            public void onError(String e) {
                if (!isAdded()) {
                    return;
                }
                ShowDialogUtils.dismissProgressDialog();
                LogUtils.e("url:", Constants.LIVEZX, "onError", e);
            }
        });
    }

}
