/*
 * Drives a form for applying for an agency qualification. It loads the member's data through a
 * presenter, then fills either a company block or an individual block. It splits the returned
 * service items into a single-choice list (type 5) and a multi-choice list (every other type), and
 * sums the checked prices. Once the fields, photos and agreement checkbox pass its checks, it
 * submits everything and opens a payment popup. mType, PayService_ID, PayMiniIDArr and mTotalMonty
 * are shared: both adapters rewrite the last three on every row bind, and the submit handler reads
 * them. The adapters exist only after the first successful load, which is why onResume checks them
 * for null.
 */
package com.lanteria.app.activity.saf_auth;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanteria.app.AnyEventType;
import com.lanteria.app.R;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.moudel.GetAccountMemberinfoBean;
import com.lanteria.app.presenter.ChoosePicPresenterImpl;
import com.lanteria.app.presenter.GetAccountMemberSumberPresenter;
import com.lanteria.app.presenter.GetAccountMemberSumberPresenterImpl;
import com.lanteria.app.presenter.GetAccountMemberinfoPresenter;
import com.lanteria.app.presenter.GetAccountMemberinfoPresenterImpl;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.utils.ToastUtils;
import com.lanteria.app.widget.AlertPopupWindow;
import com.lanteria.app.widget.AuthPayTypePopupWindow;
import com.lanteria.app.widget.BiaoDanItemView;
import com.lanteria.app.widget.BlueButtonView;
import com.lanteria.app.widget.PingTaiAuthProtocol;
import com.zhy.autolayout.AutoLinearLayout;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 授权品牌代理资格
 */
public class PinPaiDaiLiZiGeActivity extends BaseActivity implements GetAccountMemberinfoPresenter, View.OnClickListener, GetAccountMemberSumberPresenter {

    /**
     * Individual and company form blocks; exactly one is made visible, chosen by mType.
     */
    private View include_person;
    private View include_qiye;
    /**
     * 区分两种页面   1  企业的  2  个人的  默认传值2
     */
    private String mType = "2";
    /**
     * Same object as this, kept so the anonymous listeners and inner adapters can pass the
     * activity as a Context.
     */
    private PinPaiDaiLiZiGeActivity mActivity;
    private AutoLinearLayout mLinearParent;
    private ImageView mIvBack;
    private TextView mTvTitle;
    private BiaoDanItemView mBdAuthZhuti;
    private BiaoDanItemView mBdPingTaiService;
    private BiaoDanItemView mBdIdCard;
    private ImageView mImgPerson0;
    private ImageView mImgPerson1;
    private ImageView mImgPerson2;
    private BiaoDanItemView mBdQiyeName;
    private BiaoDanItemView mBdQiyeNum;
    private BiaoDanItemView mBdQiyeFaren;
    private BiaoDanItemView mBdQiyeFarenId;
    private ImageView mImgQiye0;
    private ImageView mImgQiye1;
    private ImageView mImgQiye2;
    private RecyclerView mRecyclerService;
    private RecyclerView mRecyclerZengZhi;
    private TextView mTvTotalMoney;
    /**
     * Agreement checkbox; submission goes ahead only when it is checked.
     */
    private PingTaiAuthProtocol mAuthProtocol;

    /**
     * Used as a busy indicator: it is set checked and non-clickable while a submission is in
     * flight, and reset in onResume.
     */
    private BlueButtonView mBtnSubmit;
    private BiaoDanItemView bd_zengzhi;
    /**
     * Null until showPopupWindow first runs; onBackPressed and the EventBus handler both check for
     * null before using it.
     */
    private AuthPayTypePopupWindow mAuthPayTypePopupWindow;

    //接口返回的支付状态
    private int paystate;
    /**
     * GetAccountMemberinfoPresenter接口调用的presenter
     */
    private GetAccountMemberinfoPresenterImpl mMemberInfoPresenter;
    /**
     * 申请资格提交用的presenter
     */
    private GetAccountMemberSumberPresenterImpl mGetAccountMemberSumberPresenter;
    /**
     * 上传图片的presenenter
     */
    private ChoosePicPresenterImpl mChoosePicPresenter;

    /**
     * 平台服务recycler的adapter
     */
    private XcClass0Adapter mXcClass0Adapter;
    /**
     * 增值服务recycler的adapter
     */
    private XcClass1Adapter mXcClass1Adapter;
    /**
     * 统计总价用的
     */
    private BigDecimal mTotalMonty = new BigDecimal("0");
    /**
     * 客户选中的品牌代理服务的ID
     */
    private String PayService_ID = "";
    /**
     * 客户选择的 增值服务们
     */
    private String PayMiniIDArr = "";
    /**
     * 上一个页面传递的 昵称
     */
    private String NickName;
    /**
     * 上一个页面传递的 真实姓名
     */
    private String RealName;
    /**
     * mIsSuccess  用来判断当前请求成功与否，只有在身份切换时，判断当前数据是否已经请求过服务了
     */
    private boolean mIsSuccess = false;
    /**
     * Copied from the loaded member data and handed to each payment popup that is created.
     */
    private String mAuthRejectRemark = "";
    /**
     * 授权渠道一，默认传0
     */
    private String channelOne = "0";
    /**
     * 授权渠道二，默认传0
     */
    private String channelTwo = "0";
    /**
     * 上一个页面传递的authId
     */
    private String authId;
    /**
     * Description of the last type-5 service seen while loading; it stays empty until data arrives
     * and is shown when the platform-service row is tapped.
     */
    private String function_desc="";

    /**
     * EventBus registration here is paired with the unregister in onDestroy. The views are bound
     * before the first request so that the success callback can fill them. The first load always
     * asks for type "2".
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_pin_pai_dai_li_zi_ge);
        mActivity = this;
        //上一个页面传递过来的数据
        Intent mIntent = getIntent();
        NickName = mIntent.getStringExtra("nickName");
        RealName = mIntent.getStringExtra("realName");
        // getStringExtra returns null when the extra is absent, so the "0" defaults on these two
        // fields are replaced by null in that case.
        channelOne = mIntent.getStringExtra("Channel_one");
        channelTwo = mIntent.getStringExtra("Channel_two");
        authId = mIntent.getStringExtra("authId");
        Log.e("activity=daili", authId);

        mMemberInfoPresenter = new GetAccountMemberinfoPresenterImpl(this, this);
        mGetAccountMemberSumberPresenter = new GetAccountMemberSumberPresenterImpl(this, this);
        mChoosePicPresenter = new ChoosePicPresenterImpl(this);

        initViews();
        // Provisional value only; GetAccountMemberinfoSuccess overwrites mType with the subject
        // returned by the server.
        mType = "2";
        //默认传的是2   1是企业  2是个人
        mMemberInfoPresenter.GetAccountMemberinfo("2");
        //监听
        initListeners();
    }

    /**
     * Must run after initViews, because every field used here is assigned there. The submit button
     * starts non-clickable and unchecked; onResume, which runs after onCreate, makes it clickable.
     */
    private void initListeners() {
        mIvBack.setOnClickListener(this);
        mBdAuthZhuti.setOnClickListener(this);
        mBdPingTaiService.setOnClickListener(this);

        mImgPerson0.setOnClickListener(this);
        mImgPerson1.setOnClickListener(this);
        mImgPerson2.setOnClickListener(this);
        mImgQiye0.setOnClickListener(this);
        mImgQiye1.setOnClickListener(this);
        mImgQiye2.setOnClickListener(this);
        mBtnSubmit.setClickable(false);
        mBtnSubmit.setChecked(false);
        mBtnSubmit.setOnClickListener(this);

    }

    /**
     * Binds every widget from the activity layout; all other methods assume these fields are
     * non-null.
     */
    private void initViews() {
        include_person = (View) findViewById(R.id.include_person);
        include_qiye = (View) findViewById(R.id.include_qiye);
        mLinearParent = (AutoLinearLayout) findViewById(R.id.linear_parent);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mBdAuthZhuti = (BiaoDanItemView) findViewById(R.id.bd_auth_zhuti);
        mBdPingTaiService = (BiaoDanItemView) findViewById(R.id.bd_pingtai_service);
        mBdIdCard = (BiaoDanItemView) findViewById(R.id.bd_id_card);
        mImgPerson0 = (ImageView) findViewById(R.id.img_person_0);
        mImgPerson1 = (ImageView) findViewById(R.id.img_person_1);
        mImgPerson2 = (ImageView) findViewById(R.id.img_person_2);
        mBdQiyeName = (BiaoDanItemView) findViewById(R.id.bd_qiye_name);
        mBdQiyeNum = (BiaoDanItemView) findViewById(R.id.bd_qiye_num);
        mBdQiyeFaren = (BiaoDanItemView) findViewById(R.id.bd_qiye_faren);
        mBdQiyeFarenId = (BiaoDanItemView) findViewById(R.id.bd_qiye_faren_id);
        mImgQiye0 = (ImageView) findViewById(R.id.img_qiye_0);
        mImgQiye1 = (ImageView) findViewById(R.id.img_qiye_1);
        mImgQiye2 = (ImageView) findViewById(R.id.img_qiye_2);
        mRecyclerService = (RecyclerView) findViewById(R.id.recycler_service);
        mRecyclerZengZhi = (RecyclerView) findViewById(R.id.recycler_zeng_zhi);
        mTvTotalMoney = (TextView) findViewById(R.id.tv_total_money);
        mAuthProtocol = (PingTaiAuthProtocol) findViewById(R.id.auth_protocol);
        mBtnSubmit = (BlueButtonView) findViewById(R.id.btn_submit);
        bd_zengzhi = (BiaoDanItemView) findViewById(R.id.bd_zengzhi);
    }

    /**
     * Fills the whole form from the server reply and marks the data as loaded, so that switching
     * subject in showDialog no longer triggers another request.
     */
    @Override
    public void GetAccountMemberinfoSuccess(GetAccountMemberinfoBean.Data data) {
        mAuthRejectRemark = data.getAuthRejectRemark();
        mIsSuccess=true;
        String username = SPUtils.getPrefString(getApplicationContext(), "username", "");
        SpannableString mSpannableString0 = new SpannableString("亲爱的" + username + ":\n" + data.getFunction_Desc());
        // The span covers only the username, which starts right after the 3-character greeting.
        // For username "abc" the range is 3 to 6; an empty username gives a zero-length span.
        mSpannableString0.setSpan(new ForegroundColorSpan(Color.BLACK), 3, username.length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvTitle.setText(mSpannableString0);
        //1  主体
        //类型  1  企业 2个人
        String s = "" + data.getInt_subject();
        // The subject number is turned into a string. Any value other than 1 or 2 falls through to
        // default and is treated as individual.
        mType = s;
        switch (s) {
            case "1":
                mBdAuthZhuti.setNowPrice("企业");
                mBdQiyeName.setRightContent(data.getCompanyName());
                mBdQiyeNum.setBottomContent(data.getCard_SN());
                mBdQiyeFaren.setRightContent(data.getUserName());
                mBdQiyeFarenId.setRightContent(data.getCard_ID());
                initCardPics(data);
                break;
            case "2":
                mBdAuthZhuti.setNowPrice("个人");
                mBdIdCard.setRightContent(data.getCard_ID());
                initIdCardPics(data);
                break;
            default:
                mType = "2";
                break;
        }
        // New adapters are built on every successful load, replacing any earlier ones and their
        // checked state.
        mXcClass0Adapter = new XcClass0Adapter(R.layout.layout_biao_dan);
        mXcClass1Adapter = new XcClass1Adapter(R.layout.layout_biao_dan);
        mRecyclerService.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerService.setAdapter(mXcClass0Adapter);
        mRecyclerZengZhi.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerZengZhi.setAdapter(mXcClass1Adapter);

        List<GetAccountMemberinfoBean.XcClass> mListIds0 = new ArrayList<>();
        List<GetAccountMemberinfoBean.XcClass> mListIds1 = new ArrayList<>();

        //分发数据
        for (int i = 0; i < data.getXcClass().size(); i++) {
            //类型5的归平台服务，其余归增值服务
            if (data.getXcClass().get(i).getInt_type() == 5) {
                mListIds0.add(data.getXcClass().get(i));
                function_desc = data.getXcClass().get(i).getFunction_Desc();
                mBdPingTaiService.setContent(data.getXcClass().get(i).getAmountName());

            } else {
                mListIds1.add(data.getXcClass().get(i));
                bd_zengzhi.setContent(data.getXcClass().get(i).getAmountName());
            }
        }
        // Setting the data binds the rows. Each bind recomputes PayService_ID, PayMiniIDArr and
        // the displayed total through the adapters' convert methods.
        mXcClass0Adapter.setNewData(mListIds0);
        mXcClass1Adapter.setNewData(mListIds1);

        // mType is always "1" or "2" at this point, so one block is shown and the other hidden.
        switch (mType) {
            case "1":
                include_qiye.setVisibility(View.VISIBLE);
                include_person.setVisibility(View.GONE);
                break;
            case "2":
                include_qiye.setVisibility(View.GONE);
                include_person.setVisibility(View.VISIBLE);
                break;
        }
        // Kept so getAccountMemberSumberSuccess can pick the popup mode after submitting. Paystate
        // 0 leaves the form open; 3 hides all pricing and opens the popup; any other value opens
        // the popup unchanged.
        paystate = data.getPaystate();
        switch (data.getPaystate()) {
            case 0:
                break;
            case 3:
                //不显示付款方式了，只有提交信息到系统
                mBdPingTaiService.setVisibility(View.GONE);
                bd_zengzhi.setVisibility(View.GONE);
                findViewById(R.id.tv_total_hint).setVisibility(View.GONE);
                mTvTotalMoney.setVisibility(View.GONE);
                // 品牌认证提交按钮直接显示“提交信息”
                mBtnSubmit.setText("提交信息");
                showPopupWindow("" + data.getPaystate());

                break;
            default:
                showPopupWindow("" + data.getPaystate());

                break;
        }
    }

    /**
     * Only the "400" result closes the page; any other failure string leaves the current form as
     * it is.
     */
    @Override
    public void GetAccountMemberinfoFailed(String str) {
        if (str.equals("400")) {
            finish();
        }
    }

    /**
     * Routes taps on the subject row, platform-service row, submit button, back icon and the six
     * photo slots.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bd_auth_zhuti:
                showDialog();
                break;
            case R.id.bd_pingtai_service:
                AlertPopupWindow mPopupWindow = new AlertPopupWindow(mActivity, function_desc);
                mPopupWindow.showAtLocation(mLinearParent, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.btn_submit:
                // Unchecked before validation, so a check that fails and returns early leaves the
                // button unchecked.
                mBtnSubmit.setChecked(false);
                String imgPath = "";
                String applyrealname = "";
                String applycardid = "";
                // Checks run in order, and the first empty field shows its toast and stops the
                // submit. A photo slot counts as filled only when its tag is non-null and
                // non-empty; initCardPics and initIdCardPics set those tags from server paths.
                switch (mType) {
                    case "1":
                        //企业的：
                        if (mBdQiyeName.getRightContent().equals("")) {
                            ToastUtils.showToast(mActivity, "请填写公司名称");
                            return;
                        }
                        if (mBdQiyeNum.getBottomContent().equals("")) {
                            ToastUtils.showToast(mActivity, "请填写工商执照注册号/统一社会信用代码");
                            return;
                        }
                        if (mBdQiyeFaren.getRightContent().equals("")) {
                            ToastUtils.showToast(mActivity, "请填写法人姓名");
                            return;
                        }
                        if (mBdQiyeFarenId.getRightContent().equals("")) {
                            ToastUtils.showToast(mActivity, "请填写法人身份证号");
                            return;
                        }
                        if (mImgQiye0.getTag() == null || mImgQiye0.getTag().toString().equals("")) {
                            ToastUtils.showToast(mActivity, "请上传营业执照照片");
                            return;
                        }
                        if (mImgQiye1.getTag() == null || mImgQiye1.getTag().toString().equals("")) {
                            ToastUtils.showToast(mActivity, "请上传法人身份证正面照片");
                            return;
                        }
                        if (mImgQiye2.getTag() == null || mImgQiye2.getTag().toString().equals("")) {
                            ToastUtils.showToast(mActivity, "请上传手持身份证正面照片");
                            return;
                        }
                        applyrealname = mBdQiyeFaren.getRightContent();
                        // The three photo tags are joined with "|" into one string, for example
                        // "a|b|c". This is the same format initCardPics and initIdCardPics split
                        // apart.
                        imgPath = mImgQiye0.getTag().toString() + "|" + mImgQiye1.getTag().toString() + "|" + mImgQiye2.getTag().toString();
                        applycardid = mBdQiyeFarenId.getRightContent();
                        break;
                    case "2":
                        //个人的：
                        if (mBdIdCard.getRightContent().equals("")) {
                            ToastUtils.showToast(mActivity, "请填写身份证号");
                            return;
                        }
                        if (mImgPerson0.getTag() == null || mImgPerson0.getTag().toString().equals("")) {
                            ToastUtils.showToast(mActivity, "请上传身份证正面照片");
                            return;
                        }
                        if (mImgPerson1.getTag() == null || mImgPerson1.getTag().toString().equals("")) {
                            ToastUtils.showToast(mActivity, "请上传身份证背面照片");
                            return;
                        }
                        if (mImgPerson2.getTag() == null || mImgPerson2.getTag().toString().equals("")) {
                            ToastUtils.showToast(mActivity, "请上传手持身份证正面照片");
                            return;
                        }
                        // For an individual, the real name sent is the stored username rather than
                        // a form field.
                        applyrealname = SPUtils.getPrefString(mActivity.getApplicationContext(), "username", "");

                        imgPath = mImgPerson0.getTag().toString() + "|" + mImgPerson1.getTag().toString() + "|" + mImgPerson2.getTag().toString();
                        applycardid = mBdIdCard.getRightContent();
                        break;
                }

                // The agreement check comes last, after all field checks have passed. The company
                // name and number fields are passed for both subject types.
                if (!mAuthProtocol.isChecked()) {
                    ToastUtils.showToast(mActivity, "请先阅读并勾选同意《平台认证协议》");
                } else {
                    mGetAccountMemberSumberPresenter.getAccountMemberSumber(
                            mType, applyrealname, mBdQiyeName.getRightContent(), mBdQiyeNum.getBottomContent(), imgPath, applycardid, PayService_ID, PayMiniIDArr
                            , NickName, RealName, channelOne, channelTwo, authId);
                    // Stays disabled until onResume runs again, which blocks repeat submissions
                    // while the request is pending.
                    mBtnSubmit.setClickable(false);
                    mBtnSubmit.setChecked(true);
                }
                break;
            case R.id.iv_back:
                finish();
                break;
            //照片
            case R.id.img_person_0:
                // Each slot passes its own ImageView as the target. Picker results come back
                // through onActivityResult and are forwarded to the same presenter.
                mChoosePicPresenter.chooseSinglePic(mLinearParent, mImgPerson0);
                break;
            case R.id.img_person_1:
                mChoosePicPresenter.chooseSinglePic(mLinearParent, mImgPerson1);
                break;
            case R.id.img_person_2:
                mChoosePicPresenter.chooseSinglePic(mLinearParent, mImgPerson2);
                break;
            case R.id.img_qiye_0:
                mChoosePicPresenter.chooseSinglePic(mLinearParent, mImgQiye0);
                break;
            case R.id.img_qiye_1:
                mChoosePicPresenter.chooseSinglePic(mLinearParent, mImgQiye1);
                break;
            case R.id.img_qiye_2:
                mChoosePicPresenter.chooseSinglePic(mLinearParent, mImgQiye2);
                break;
        }
    }

    /**
     * After a successful submit, paystate 3 from the load opens the popup in mode "1"; any other
     * value opens it in mode "0".
     */
    @Override
    public void getAccountMemberSumberSuccess() {
        if (paystate == 3) {
            showPopupWindow("1");
        } else {
            showPopupWindow("0");
        }
    }

    /**
     * 根据付款方式选择
     *
     * @param paystate
     */
    private void showPopupWindow(String paystate) {
        calculTotalMoney();
        mAuthPayTypePopupWindow = new AuthPayTypePopupWindow(mActivity, "", mTotalMonty.doubleValue(), AuthPayTypePopupWindow.SHENQING_ZIGE, paystate);
        mAuthPayTypePopupWindow.setAuthRejectRemark(mAuthRejectRemark);
        mAuthPayTypePopupWindow.showAtLocation(mLinearParent, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 计算总额
     */
    private void calculTotalMoney() {
        mTotalMonty = new BigDecimal("0");
        for (int i = 0; i < mXcClass0Adapter.getData().size(); i++) {
            if (mXcClass0Adapter.getData().get(i).getIscheck() == 1) {
                mTotalMonty = new BigDecimal("" + mXcClass0Adapter.getData().get(i).getAmount()).add(mTotalMonty);
            }
        }
        for (int i = 0; i < mXcClass1Adapter.getData().size(); i++) {
            if (mXcClass1Adapter.getData().get(i).getIscheck() == 1) {
                mTotalMonty = new BigDecimal("" + mXcClass1Adapter.getData().get(i).getAmount()).add(mTotalMonty);
            }
        }
        mTvTotalMoney.setText("¥ " + mTotalMonty);
    }

    /**
     * 自定义的Dialog
     */
    private void showDialog() {
        final android.app.Dialog dialog = new android.app.Dialog(mActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_delete);
        Window window = dialog.getWindow();
        TextView tv_result = (TextView) window.findViewById(R.id.tv_result);
        TextView tv_confirm = (TextView) window.findViewById(R.id.tv_confirm);
        View tv_cancel = (View) window.findViewById(R.id.tv_cancel);

        tv_result.setText("个人");
        tv_confirm.setText("企业");

        tv_result.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                mType = "2";
                mBdAuthZhuti.setNowPrice("个人");
                include_qiye.setVisibility(View.GONE);
                include_person.setVisibility(View.VISIBLE);

                //只有在身份切换时，判断当前数据是否已经请求过服务了
                if (!mIsSuccess) {
                    mMemberInfoPresenter.GetAccountMemberinfo(mType);
                }
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                mType = "1";
                mBdAuthZhuti.setNowPrice("企业");

                //只有在身份切换时，判断当前数据是否已经请求过服务了
                if (!mIsSuccess) {
                    mMemberInfoPresenter.GetAccountMemberinfo(mType);
                }
                include_qiye.setVisibility(View.VISIBLE);
                include_person.setVisibility(View.GONE);
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 为照片控件填充图片
     */
    private void initCardPics(GetAccountMemberinfoBean.Data data) {
        String certifiedImage = data.getCertifiedImage();
        // A path string with no "|" is ignored, even if it is non-empty. The split needs the
        // escaped pipe because split takes a regex.
        if (certifiedImage == null || certifiedImage.length() <= 0 || !certifiedImage.contains("|")) {
            return;
        }
        String[] mImgs = certifiedImage.split("\\|");
        // Parts map to slots by position and anything past the third is ignored. For example,
        // "a|b" fills two slots, and the third stays untagged, so submitting asks for it.
        for (int i = 0; i < mImgs.length; i++) {
            switch (i) {
                case 0:
                    GlideUtils.loadPic(mActivity, mImgs[i], mImgQiye0);
                    mImgQiye0.setTag(mImgs[i]);
                    break;
                case 1:
                    GlideUtils.loadPic(mActivity, mImgs[i], mImgQiye1);
                    mImgQiye1.setTag(mImgs[i]);
                    break;
                case 2:
                    GlideUtils.loadPic(mActivity, mImgs[i], mImgQiye2);
                    mImgQiye2.setTag(mImgs[i]);
                    break;
            }
        }
    }

    /**
     * 为照片控件填充图片
     */
    private void initIdCardPics(GetAccountMemberinfoBean.Data data) {

        // Same parsing as initCardPics, but it fills the three individual photo slots.
        String certifiedImage = data.getCertifiedImage();
        if (certifiedImage == null || certifiedImage.length() <= 0 || !certifiedImage.contains("|")) {
            return;
        }
        String[] mImgs = certifiedImage.split("\\|");
        for (int i = 0; i < mImgs.length; i++) {
            switch (i) {
                case 0:
                    GlideUtils.loadPic(mActivity, mImgs[i], mImgPerson0);
                    mImgPerson0.setTag(mImgs[i]);
                    break;
                case 1:
                    GlideUtils.loadPic(mActivity, mImgs[i], mImgPerson1);
                    mImgPerson1.setTag(mImgs[i]);
                    break;
                case 2:
                    GlideUtils.loadPic(mActivity, mImgs[i], mImgPerson2);
                    mImgPerson2.setTag(mImgs[i]);
                    break;
            }
        }
    }

    /**
     * Re-enables submission each time the page returns to the front. Setting each adapter's
     * current list again rebinds its rows, which recomputes the selected ids and the total.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.e("onResume", "onResume");
        mBtnSubmit.setClickable(true);
        mBtnSubmit.setChecked(false);
        if (mXcClass0Adapter != null) {
            mXcClass0Adapter.setNewData(mXcClass0Adapter.getData());
        }
        if (mXcClass1Adapter != null) {
            mXcClass1Adapter.setNewData(mXcClass1Adapter.getData());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    /**
     * Only RESULT_OK results reach the picker presenter; cancelled picks are dropped.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK)
            mChoosePicPresenter.onActivityResult(requestCode, data);
    }

    /**
     * If the payment popup is showing, back closes the page at once; otherwise the user is asked
     * to confirm leaving unsaved input.
     */
    @Override
    public void onBackPressed() {
        if (mAuthPayTypePopupWindow != null && mAuthPayTypePopupWindow.isShowing()) {
            finish();
        } else {
            showDeletDialog();
        }
    }

    /**
     * requestWindowFeature is called before the content view is set. Confirm dismisses the dialog
     * and finishes; cancel only dismisses.
     */
    private void showDeletDialog() {
        Dialog mDialog;
        mDialog = new Dialog(this);
        Window window = mDialog.getWindow();
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setContentView(R.layout.dialog_update);
        TextView tv_hint = (TextView) window.findViewById(R.id.tv_hint);
        tv_hint.setText("信息未保存，确认退出吗？");
        View tv_confirm = window.findViewById(R.id.tv_confirm);
        View tv_cancel = window.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                finish();
            }
        });
        mDialog.show();

    }

    /**
     * EventBus接收 支付
     *
     * @param type
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AnyEventType type) {
        String mMsg = type.getmMsg();
        Log.e("mag=====?", mMsg);
        if (mMsg.equals("paySuccess") && mAuthPayTypePopupWindow != null) {
            mAuthPayTypePopupWindow.wxPaySuccess();
        }
    }

    /**
     * Multi-choice list of add-on services. The view fields point at the row being bound and are
     * valid only during that convert call.
     */
    public class XcClass1Adapter extends BaseQuickAdapter<GetAccountMemberinfoBean.XcClass, BaseViewHolder> {
        private AutoLinearLayout mItemParent;
        private TextView mTvItemName;
        private ImageView mImgWenHao;
        private TextView mTvItemNowPrice;
        private CheckBox mCbx;

        public XcClass1Adapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, GetAccountMemberinfoBean.XcClass item) {
            initViews(helper);
            mTvItemName.setText(item.getClass_Name());
            mTvItemNowPrice.setText("¥ " + item.getAmount());
            if (item.getIscheck() == 0) {
                mCbx.setChecked(false);
            } else {
                mCbx.setChecked(true);
            }
            // PayMiniIDArr is a list of FunctionAll_IDs, each followed by a comma, rebuilt from
            // all checked rows on every bind.
            PayMiniIDArr = "";
            for (GetAccountMemberinfoBean.XcClass x : getData()) {
                if (x.getIscheck() != 0) {
                    PayMiniIDArr += x.getFunctionAll_ID() + ",";
                }
            }
            // The trailing comma is cut only when the first comma is also the last character. "7,"
            // becomes "7", while "7,9," is left unchanged.
            if (PayMiniIDArr.length() > 0 && PayMiniIDArr.indexOf(",") == PayMiniIDArr.length() - 1) {
                PayMiniIDArr = PayMiniIDArr.substring(0, PayMiniIDArr.length() - 1);
            }
            mCbx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        item.setIscheck(1);
                    } else {
                        item.setIscheck(0);
                    }
                    notifyDataSetChanged();
                }
            });

            mImgWenHao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertPopupWindow mPopupWindow = new AlertPopupWindow(mActivity, item.getFunction_Desc());
                    mPopupWindow.showAtLocation(mLinearParent, Gravity.BOTTOM, 0, 0);

                }
            });

            // The total is recalculated on every row bind, so the displayed sum follows the latest
            // checkbox states.
            calculTotalMoney();
        }

        /**
         * The row layout is shared with the other list, so the widgets this list uses are made
         * visible explicitly.
         */
        private void initViews(BaseViewHolder helper) {
            mItemParent = (AutoLinearLayout) helper.getView(R.id.item_parent);
            //项目名称
            mTvItemName = (TextView) helper.getView(R.id.tv_item_name);
            mImgWenHao = (ImageView) helper.getView(R.id.img_wen_hao);
            mTvItemNowPrice = (TextView) helper.getView(R.id.tv_item_now_price);
            mCbx = (CheckBox) helper.getView(R.id.cbx);
            mTvItemName.setVisibility(View.VISIBLE);
            mImgWenHao.setVisibility(View.VISIBLE);
            mTvItemNowPrice.setVisibility(View.VISIBLE);
            mCbx.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Single-choice list of the type-5 platform services; the checked row provides PayService_ID.
     */
    public class XcClass0Adapter extends BaseQuickAdapter<GetAccountMemberinfoBean.XcClass, BaseViewHolder> {
        private AutoLinearLayout mItemParent;
        private TextView mTvItemName;
        //大价格
        private TextView mTvItemBigPrice;
        private RadioButton mRb;

        public XcClass0Adapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, GetAccountMemberinfoBean.XcClass item) {
            initViews(helper);
            mTvItemName.setText(item.getClass_Name());
            mTvItemBigPrice.setText("¥ " + item.getAmount());
            if (item.getIscheck() == 0) {
                mRb.setChecked(false);
            } else {
                mRb.setChecked(true);
                PayService_ID = "" + item.getFunctionAll_ID();
            }

            // A tap clears every checked row and then checks this one. For example, with rows A
            // (checked) and B, tapping B leaves only B checked; the rebind then updates
            // PayService_ID and the total.
            mRb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int i = 0; i < getData().size(); i++) {
                        if (getData().get(i).getIscheck() == 1) {
                            getData().get(i).setIscheck(0);
                        }
                    }
                    item.setIscheck(1);
                    notifyDataSetChanged();
                }
            });
            calculTotalMoney();
        }

        /**
         * Shows the name, large price and radio button of the shared row layout.
         */
        private void initViews(BaseViewHolder helper) {
            mItemParent = (AutoLinearLayout) helper.getView(R.id.item_parent);
            //项目名称
            mTvItemName = (TextView) helper.getView(R.id.tv_item_name);
            mTvItemBigPrice = (TextView) helper.getView(R.id.tv_item_big_price);
            mRb = (RadioButton) helper.getView(R.id.rb);
            mTvItemName.setVisibility(View.VISIBLE);
            mTvItemBigPrice.setVisibility(View.VISIBLE);
            mRb.setVisibility(View.VISIBLE);
        }
    }

}
