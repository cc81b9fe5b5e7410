/*
 * Collects a merchant's shop and company details plus the chosen fee items, submits them for
 * qualification review, and then opens a payment popup. On creation it reads intent extras, binds
 * views and listeners, and asks the account-info presenter for saved data.
 * getAccountAuthInfoSuccess fills the form and splits fee items into a single-choice package list
 * and a multi-choice add-on list. It may also show the payment popup, depending on paystate. The
 * two adapters write PayService_ID, PayMiniIDArr and the total into activity fields, which the
 * submit click sends with the form; the submit callback and EventBus pay events then drive the
 * popup.
 */
package com.lanteria.app.activity.saf_auth;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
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
import com.lanteria.app.moudel.GetAccountAuthInfoBean;
import com.lanteria.app.presenter.ChooseAddressPresenter;
import com.lanteria.app.presenter.ChooseAddressPresenterImpl;
import com.lanteria.app.presenter.ChoosePicPresenterImpl;
import com.lanteria.app.presenter.GetAccountAuthInfoPresenter;
import com.lanteria.app.presenter.GetAccountAuthInfoPresenterImpl;
import com.lanteria.app.presenter.GetChannelListPresenter;
import com.lanteria.app.presenter.GetChannelListPresenterImpl;
import com.lanteria.app.presenter.ModifyAccountAuthInfoPresenter;
import com.lanteria.app.presenter.ModifyAccountAuthInfoPresenterImpl;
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
 * Acts as the callback target for four presenters: classification choice, account info loading,
 * address picking and info submission. Each presenter reports back through one of the interface
 * methods below.
 */
public class KaiDianZiGeShenQingActivity extends BaseActivity implements View.OnClickListener, GetChannelListPresenter,
        GetAccountAuthInfoPresenter, ChooseAddressPresenter, ModifyAccountAuthInfoPresenter {
    /**
     * Same object as this; kept as a field so the inner adapters and listeners can pass the
     * activity as a context.
     */
    private KaiDianZiGeShenQingActivity mActivity;

    /**
     * Root layout that popups and the classification and picture pickers are anchored to.
     */
    private AutoLinearLayout mLinearParent;
    private ImageView mIvBack;
    private TextView mTvTitle;
    private RecyclerView mRecyclerPic;
    private BiaoDanItemView mBdShopName;
    private BiaoDanItemView mBdShopAddress;
    private BiaoDanItemView mBdShopTel;
    private BiaoDanItemView mBdJobBusiness;
    private BiaoDanItemView mBdChooseClassification;
    private ImageView mImgQiye0;
    private ImageView mImgQiye1;
    private ImageView mImgQiye2;
    private ImageView mImgQiye3;
    private BiaoDanItemView mBdCompanyName;
    private BiaoDanItemView mBdQiyeNum;
    private BiaoDanItemView mBdQiyeLeixing;
    private BiaoDanItemView mBdQiyeDate;
    private BiaoDanItemView mBdQiyeQixian;
    private BiaoDanItemView mBdQiyeJobBusiness;
    private BiaoDanItemView mBdQiyeFaren;
    private BiaoDanItemView mBdQiyeFarenId;
    private BiaoDanItemView mBdQiyeFarenPhone;
    private RecyclerView mRecyclerService;
    private RecyclerView mRecyclerXiaoChengxu;
    private TextView mTvTotalMoney;
    private PingTaiAuthProtocol mAuthProtocol;
    private BlueButtonView mBtnSubmit;
    private BiaoDanItemView mBdXiaoChengxu;

    /**
     * Created on each showPopupWindow call and replaced by the next one; onBackPressed and
     * pay-success events act on the latest instance.
     */
    private AuthPayTypePopupWindow mAuthPayTypePopupWindow;
    private String mAuthRejectRemark;
    /**
     * Recomputed from scratch by calculTotalMoney, which sums the checked rows of both fee lists,
     * so it never carries an old selection.
     */
    private BigDecimal mTotalMonty = new BigDecimal("0");
    private XcClass0Adapter mXcClass0Adapter;
    private XcClass1Adapter mXcClass1Adapter;
    /**
     * Filled from the fetched shop coordinates and overwritten by the address picker; sent on
     * submit next to the address text.
     */
    private String mLongitude = "";
    private String mLatitude = "";

    private GetAccountAuthInfoPresenterImpl mGetAccountAuthInfoPresenter;
    private ChooseAddressPresenterImpl mChooseAddressPresenter;
    private ChoosePicPresenterImpl mChoosePicPresenter;
    private ModifyAccountAuthInfoPresenterImpl mModifyAccountAuthInfoPresenter;
    private GetChannelListPresenterImpl mGetChannelListPresenter;
    /**
     * Account id and type from the fetched data, sent back unchanged on submit.
     */
    private String Shop_Account_ID = "";
    private String Int_type_news;
    /**
     * Id of the single checked package row, set while XcClass0Adapter binds a checked row and
     * cleared when that row is unchecked.
     */
    private String PayService_ID = "";
    /**
     * Comma-joined ids of the checked add-on rows, rebuilt on every XcClass1Adapter bind.
     */
    private String PayMiniIDArr = "";

    /**
     * Overwritten in onCreate by the Channel_one and Channel_two extras, so the "0" defaults hold
     * only until then; getStringExtra gives null when an extra is absent.
     */
    private String channelOne = "0";
    private String channelTwo = "0";

    /**
     * Saved from the fetched data so modifyAccountAuthInfoSuccess can pick the popup state after a
     * submit.
     */
    private int paystate;
    private String NickName;
    private String RealName;

    @Override
    protected void onCreate(Bundle bundle) {
        // Order matters: the layout must be set before initViews finds its views, listeners need
        // those views, and initDatas needs mLinearParent and mRecyclerPic for the picture
        // presenter before it starts the fetch.
        super.onCreate(bundle);
        // app全局沉浸式状态栏的实现
        StatusBarCompat.transparencyBar(this);
        // 1.注册
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_kai_dian_zi_ge_shen_qing);
        mActivity = this;
        // Nickname, real name, both channels and authId come from the launching intent and are
        // only passed through to the submit call.
        NickName = getIntent().getStringExtra("nickName");
        RealName = getIntent().getStringExtra("realName");
        channelOne=getIntent().getStringExtra("Channel_one");
        channelTwo=getIntent().getStringExtra("Channel_two");
        authId=getIntent().getStringExtra("authId");
        Log.e("activity=kaidian",authId);
        initViews();
        initListeners();
        initDatas();
    }

    @Override
    protected void onDestroy() {
        // Unregisters the subscriber that onCreate registered, so no pay events reach a destroyed
        // activity.
        super.onDestroy();
        // 2.取消注册
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AnyEventType eventType) {
        // Logs every event message; only the exact text "paySuccess" triggers a popup update.
        String msg = eventType.getmMsg();
        Log.e("====", msg);
        // A "paySuccess" event reaches the payment popup once showPopupWindow has created it.
        if (msg.equals("paySuccess") && mAuthPayTypePopupWindow != null) {
            mAuthPayTypePopupWindow.wxPaySuccess();
        }
    }

    /**
     * Auth record id from the intent extra, passed as the last argument of the submit call.
     */
    private String authId;

    private void initDatas() {
        // Each presenter gets this activity as its callback; the picture presenter also gets the
        // root layout and the shop picture list it manages.
        mGetAccountAuthInfoPresenter = new GetAccountAuthInfoPresenterImpl(this, this);
        mModifyAccountAuthInfoPresenter = new ModifyAccountAuthInfoPresenterImpl(this, this);
        mGetChannelListPresenter = new GetChannelListPresenterImpl(this, this);
        mChooseAddressPresenter = new ChooseAddressPresenterImpl(this, this);
        mChoosePicPresenter = new ChoosePicPresenterImpl(mLinearParent, this, mRecyclerPic);

        // Starts the load whose result arrives in getAccountAuthInfoSuccess, where the fee
        // adapters are created; calculTotalMoney depends on those adapters.
        mGetAccountAuthInfoPresenter.getAccountAuthInfo();
    }

    private void initListeners() {
        mIvBack.setOnClickListener(this);
        mImgQiye0.setOnClickListener(this);
        mImgQiye1.setOnClickListener(this);
        mImgQiye2.setOnClickListener(this);
        mImgQiye3.setOnClickListener(this);
        mBdChooseClassification.setOnClickListener(this);
        mBdShopAddress.setOnClickListener(this);
        mBtnSubmit.setOnClickListener(this);
        mBdXiaoChengxu.setOnClickListener(this);
        // Submit starts unchecked; it is marked checked only after a submit has been sent.
        mBtnSubmit.setChecked(false);
    }

    private void initViews() {
        mLinearParent = (AutoLinearLayout) findViewById(R.id.linear_parent);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mRecyclerPic = (RecyclerView) findViewById(R.id.recycler_pic);
        mBdShopName = (BiaoDanItemView) findViewById(R.id.bd_shop_name);
        mBdShopAddress = (BiaoDanItemView) findViewById(R.id.bd_shop_address);
        mBdShopTel = (BiaoDanItemView) findViewById(R.id.bd_shop_tel);
        mBdJobBusiness = (BiaoDanItemView) findViewById(R.id.bd_job_business);
        mBdChooseClassification = (BiaoDanItemView) findViewById(R.id.bd_choose_classification);
        mImgQiye0 = (ImageView) findViewById(R.id.img_qiye_0);
        mImgQiye1 = (ImageView) findViewById(R.id.img_qiye_1);
        mImgQiye2 = (ImageView) findViewById(R.id.img_qiye_2);
        mImgQiye3 = (ImageView) findViewById(R.id.img_qiye_3);
        mBdCompanyName = (BiaoDanItemView) findViewById(R.id.bd_company_name);
        mBdQiyeNum = (BiaoDanItemView) findViewById(R.id.bd_qiye_num);
        mBdQiyeLeixing = (BiaoDanItemView) findViewById(R.id.bd_qiye_leixing);
        mBdQiyeDate = (BiaoDanItemView) findViewById(R.id.bd_qiye_date);
        mBdQiyeQixian = (BiaoDanItemView) findViewById(R.id.bd_qiye_qixian);
        mBdQiyeJobBusiness = (BiaoDanItemView) findViewById(R.id.bd_qiye_job_business);
        mBdQiyeFaren = (BiaoDanItemView) findViewById(R.id.bd_qiye_faren);
        mBdQiyeFarenId = (BiaoDanItemView) findViewById(R.id.bd_qiye_faren_id);
        mBdQiyeFarenPhone = (BiaoDanItemView) findViewById(R.id.bd_qiye_faren_phone);
        mRecyclerService = (RecyclerView) findViewById(R.id.recycler_service);
        mBdXiaoChengxu = (BiaoDanItemView) findViewById(R.id.bd_xiao_chengxu);
        mRecyclerXiaoChengxu = (RecyclerView) findViewById(R.id.recycler_xiao_chengxu);
        mTvTotalMoney = (TextView) findViewById(R.id.tv_total_money);
        mAuthProtocol = (PingTaiAuthProtocol) findViewById(R.id.auth_protocol);
        mBtnSubmit = (BlueButtonView) findViewById(R.id.btn_submit);

        // Left icons for the four editable shop rows.
        mBdShopName.setLeftPic(getResources().getDrawable(R.drawable.edit_pencil));
        mBdShopAddress.setLeftPic(getResources().getDrawable(R.drawable.gd_location));
        mBdShopTel.setLeftPic(getResources().getDrawable(R.drawable.tail_phone));
        mBdJobBusiness.setLeftPic(getResources().getDrawable(R.drawable.edit_pencil));

        // Gives each shop picture a gap on its right and bottom.
        mRecyclerPic.addItemDecoration(new MyItemDecoration());
    }

    @Override
    public void onClick(View view) {
        // Routes every registered click by view id; ids without a case are ignored.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bd_choose_classification:
                // The presenter shows the category picker and reports the pick through
                // chooseClassification.
                mGetChannelListPresenter.chooseClassification(mLinearParent);
                break;
            case R.id.img_qiye_0:
                // Each company image view opens a single-picture chooser for itself.
                mChoosePicPresenter.chooseSinglePic(mLinearParent, mImgQiye0);
                break;
            case R.id.img_qiye_1:
                mChoosePicPresenter.chooseSinglePic(mLinearParent, mImgQiye1);
                break;
            case R.id.img_qiye_2:
                mChoosePicPresenter.chooseSinglePic(mLinearParent, mImgQiye2);
                break;
            case R.id.img_qiye_3:
                mChoosePicPresenter.chooseSinglePic(mLinearParent, mImgQiye3);
                break;
            case R.id.bd_shop_address:
                // The result comes back through onActivityResult and then chooseAddressSuccess.
                mChooseAddressPresenter.chooseAddress();
                break;
            case R.id.btn_submit:
                // Unchecked first, so a click that fails validation leaves the button in its idle
                // look.
                mBtnSubmit.setChecked(false);
                //授权信息提交
                if (mBdShopName.getLeftContent().equals("")) {
                    ToastUtils.showToast(mActivity, "请填写店铺名称");
                    return;
                }
                if (mBdShopAddress.getLeftContent().equals("")) {
                    ToastUtils.showToast(mActivity, "请选择或填写店铺地址");
                    return;
                }
                if (mBdShopTel.getLeftContent().equals("")) {
                    ToastUtils.showToast(mActivity, "请填写服务电话");
                    return;
                }
                if (mBdJobBusiness.getLeftContent().equals("")) {
                    ToastUtils.showToast(mActivity, "请填写店铺主营业务");
                    return;
                }
                // A category counts as chosen only through the tag that chooseClassification or
                // the fetched Catalog_ID put there.
                if (mBdChooseClassification.getTag() == null || mBdChooseClassification.getTag().toString().equals("")) {
                    ToastUtils.showToast(mActivity, "请选择分类");
                    return;
                }
                // Image presence is judged by the view's tag; initIdCardPics sets it from the
                // fetched data.
                if (mImgQiye0.getTag() == null || mImgQiye0.getTag().toString().equals("")) {
                    ToastUtils.showToast(mActivity, "请上传营业执照照片");
                    return;
                }
                if (mImgQiye1.getTag() == null || mImgQiye1.getTag().toString().equals("")) {
                    ToastUtils.showToast(mActivity, "请上传法人身份证正面照片");
                    return;
                }
                if (mImgQiye2.getTag() == null || mImgQiye2.getTag().toString().equals("")) {
                    ToastUtils.showToast(mActivity, "请上传法人身份证反面照片");
                    return;
                }
                if (mImgQiye3.getTag() == null || mImgQiye3.getTag().toString().equals("")) {
                    ToastUtils.showToast(mActivity, "请上传公司logo照片");
                    return;
                }
                if (mBdCompanyName.getRightContent().equals("")) {
                    ToastUtils.showToast(mActivity, "请填写公司名称");
                    return;
                }
                if (mBdQiyeNum.getBottomContent().equals("")) {
                    ToastUtils.showToast(mActivity, "请填写工商执照注册号/统一社会信用代码");
                    return;
                }
                if (mBdQiyeLeixing.getRightContent().equals("")) {
                    ToastUtils.showToast(mActivity, "请填写企业类型");
                    return;
                }
                if (mBdQiyeDate.getRightContent().equals("")) {
                    ToastUtils.showToast(mActivity, "请填写企业成立日期");
                    return;
                }
                if (mBdQiyeQixian.getRightContent().equals("")) {
                    ToastUtils.showToast(mActivity, "请填写企业营业期限");
                    return;
                }
                if (mBdQiyeJobBusiness.getBottomContent().equals("")) {
                    ToastUtils.showToast(mActivity, "请填写企业经营范围");
                    return;
                }
                if (mBdQiyeFaren.getRightContent().equals("")) {
                    ToastUtils.showToast(mActivity, "请填写企业法人姓名");
                    return;
                }
                if (mBdQiyeFarenId.getRightContent().equals("")) {
                    ToastUtils.showToast(mActivity, "请填写企业法人身份证号");
                    return;
                }
                if (mBdQiyeFarenPhone.getRightContent().equals("")) {
                    ToastUtils.showToast(mActivity, "请填写企业法人电话");
                    return;
                }
                // Protocol consent is required after all fields and before the fee check.
                if(!mAuthProtocol.isChecked()){
                    ToastUtils.showToast(mActivity, "请先阅读并勾选同意《平台认证协议》");
                    return;
                }
                // Blocks the submit only while the total label has no text at all.
                if(TextUtils.isEmpty(mTvTotalMoney.getText().toString())){
                    ToastUtils.showToast(mActivity, "请至少选择一种费用");
                    return;
                }

                // Licence and both ID card images are joined with "|", the same format
                // initIdCardPics splits when the data is loaded, for example "a.jpg|b.jpg|c.jpg".
                // The logo is sent in its own argument.
                String mallImages = "" + mImgQiye0.getTag().toString() + "|"
                        + mImgQiye1.getTag().toString() + "|" + mImgQiye2.getTag().toString();
                // The shop picture list's tag, the category id and all fee ids go out together.
                // The result arrives in modifyAccountAuthInfoSuccess.
                mModifyAccountAuthInfoPresenter.modifyAccountAuthInfo(Shop_Account_ID,
                        mRecyclerPic.getTag().toString(),
                        mBdShopName.getLeftContent(),
                        mBdShopAddress.getLeftContent(),
                        mLongitude, mLatitude,
                        mBdShopTel.getLeftContent(),
                        mBdJobBusiness.getLeftContent(),
                        mBdChooseClassification.getTag().toString(),
                        mallImages,
                        mImgQiye3.getTag().toString(),
                        mBdCompanyName.getRightContent(), mBdQiyeNum.getBottomContent(),
                        mBdQiyeLeixing.getRightContent(),
                        mBdQiyeDate.getRightContent(),
                        mBdQiyeQixian.getRightContent(),
                        mBdQiyeJobBusiness.getBottomContent(),
                        mBdQiyeFaren.getRightContent(),
                        mBdQiyeFarenPhone.getRightContent(),
                        mBdQiyeFarenId.getRightContent(),
                        PayService_ID, PayMiniIDArr, Int_type_news, NickName, RealName,
                        channelOne,channelTwo,authId);
                // The button stays unclickable and checked after sending, until onResume makes it
                // clickable again, so repeated taps do not resend.
                mBtnSubmit.setClickable(false);
                mBtnSubmit.setChecked(true);
                break;

            case R.id.bd_xiao_chengxu:
                //弹窗
                new AlertPopupWindow(mActivity, "创建自己的官网小程序，在10亿微信用户的手机里展示营销自己。")
                        .showAtLocation(mLinearParent, Gravity.BOTTOM, 0, 0);
                break;
        }
    }

    @Override
    public void chooseClassification(String classificationName, String classificationId) {
        // The category name is only displayed, while its id in the tag is what validation and
        // submit read.
        mBdChooseClassification.setRightHintText(classificationName);
        mBdChooseClassification.setTag(classificationId);
    }

    @Override
    public void getAccountAuthInfoSuccess(GetAccountAuthInfoBean.Data data) {
        // Kept so every later payment popup can show the rejection remark.
        mAuthRejectRemark = data.getAuthRejectRemark();
        //显示标题
        String userName = SPUtils.getPrefString(getApplicationContext(), "username", "");
        // The username starts the title, so the black span covers characters 0 to its length. With
        // username "ab" the span is 0 to 2; with an empty username the span is empty and nothing
        // turns black.
        String titleStr = "" + userName + "您好:\n" + data.getFunction_Desc();
        SpannableString spannableString = new SpannableString(titleStr);
        spannableString.setSpan(new ForegroundColorSpan(Color.BLACK), 0, userName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvTitle.setText(spannableString);
        Shop_Account_ID = data.getShop_Account_ID();
        Int_type_news = data.getInt_type_news();
        // Hands the logo list to the picture presenter, which fills mRecyclerPic.
        mChoosePicPresenter.initRecyclerPics(data.getSite_Logo_arr());
        mBdShopName.setLeftContent(data.getSite_title());
        mBdShopAddress.setLeftContent(data.getShop_address());
        // Coordinates are turned into strings by concatenation, so they hold the same text the
        // submit later sends.
        mLongitude = data.getShop_map_x() + "";
        mLatitude = data.getShop_map_y() + "";
        mBdShopTel.setLeftContent(data.getShop_tel());
        mBdJobBusiness.setLeftContent(data.getShop_Introduction());
        // Restores the saved category id so validation passes without a new pick, while the hint
        // text is left as it was.
        mBdChooseClassification.setTag(data.getCatalog_ID());
        //营业执照
        initIdCardPics(data);
        mBdCompanyName.setRightContent(data.getShop_CompanyName());
        mBdQiyeNum.setBottomContent(data.getShop_float_licence());
        mBdQiyeLeixing.setRightContent(data.getShop_ManagementType());
        mBdQiyeDate.setRightContent(data.getShop_establish_Date());
        mBdQiyeQixian.setRightContent(data.getShop_business_Date());
        mBdQiyeJobBusiness.setBottomContent(data.getShop_PaymentMethod());
        mBdQiyeFaren.setRightContent(data.getShop_legalPerson_Name());
        mBdQiyeFarenId.setRightContent(data.getShop_Person_ID());
        mBdQiyeFarenPhone.setRightContent(data.getShop_legalPerson_mobile());

        //选择费用信息
        mXcClass0Adapter = new XcClass0Adapter(R.layout.layout_biao_dan);
        mXcClass1Adapter = new XcClass1Adapter(R.layout.layout_biao_dan);
        mRecyclerService.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerService.setAdapter(mXcClass0Adapter);
        mRecyclerXiaoChengxu.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerXiaoChengxu.setAdapter(mXcClass1Adapter);
        List<GetAccountAuthInfoBean.XcClass> XcClass0List = new ArrayList<>();
        List<GetAccountAuthInfoBean.XcClass> XcClass1List = new ArrayList<>();

        // Items with Int_type 5 go to the single-choice package list and all others to the add-on
        // list.
        for (int i = 0; i < data.getXcClass().size(); i++) {
            if (data.getXcClass().get(i).getInt_type() == 5) {
                XcClass0List.add(data.getXcClass().get(i));
                // Each time a type 5 item is added, the list's first item is flagged checked, so
                // the first package starts selected. For example, types 5, 3, 5 give a package
                // list of two items with the first checked.
                XcClass0List.get(0).setIscheck(1);//默认选中小程序购买套餐中的第一位
            } else {
                XcClass1List.add(data.getXcClass().get(i));
            }
        }
        // Setting the data binds the rows, and binding sets PayService_ID and PayMiniIDArr from
        // the flags.
        mXcClass0Adapter.setNewData(XcClass0List);
        mXcClass1Adapter.setNewData(XcClass1List);
        paystate = data.getPaystate();
        // 0 shows no popup. 1, 2 and any other value show the popup with that value as text. 3
        // also hides the mini program row and the total and relabels the button before showing it.
        switch (data.getPaystate()) {
            case 0://不显示提示弹窗
                break;
            case 1:
                showPopupWindow("" + data.getPaystate());
                break;
            case 2:
                showPopupWindow("" + data.getPaystate());
                break;
            case 3:
                mBdXiaoChengxu.setVisibility(View.GONE);
                mTvTotalMoney.setVisibility(View.GONE);
                mBtnSubmit.setText("提交信息");
                showPopupWindow("" + data.getPaystate());
                break;
            default:
                showPopupWindow("" + data.getPaystate());
        }
    }

    private void initIdCardPics(GetAccountAuthInfoBean.Data data) {
        // Images are loaded only when the string holds at least one "|". A single path without a
        // separator leaves all three views and their tags untouched.
        String shop_license_Arr = data.getShop_license_Arr();
        if (shop_license_Arr != null && shop_license_Arr.length() > 0 && shop_license_Arr.contains("|")) {
            // split takes a regex, so the pipe is escaped. Only parts 0 to 2 are used, and any
            // further parts are dropped.
            String[] split = shop_license_Arr.split("\\|");
            for (int i = 0; i < split.length; i++) {
                switch (i) {
                    case 0:
                        GlideUtils.loadPic(mActivity, split[i], mImgQiye0);
                        mImgQiye0.setTag(split[i]);
                        break;
                    case 1:
                        GlideUtils.loadPic(mActivity, split[i], mImgQiye1);
                        mImgQiye1.setTag(split[i]);
                        break;
                    case 2:
                        GlideUtils.loadPic(mActivity, split[i], mImgQiye2);
                        mImgQiye2.setTag(split[i]);
                        break;
                }
            }
        }
        // The logo comes from its own field and is filled whether or not the licence string was
        // usable.
        if (data.getSite_Logo() != null && !data.getSite_Logo().equals("")) {
            GlideUtils.loadPic(mActivity, data.getSite_Logo(), mImgQiye3);
            mImgQiye3.setTag(data.getSite_Logo());
        }
    }

    @Override
    public void chooseAddressSuccess(String longitude, String latitude, String address) {
        // Address text and both coordinates are replaced together, so submit sends a matching set.
        mBdShopAddress.setLeftContent(address);
        mLongitude = longitude;
        mLatitude = latitude;
    }

    @Override
    public void modifyAccountAuthInfoSuccess() {
        // After a submit, a record loaded with paystate 3 opens the popup in state "1"; every
        // other paystate opens it in state "0".
        if(paystate==3){
            showPopupWindow("1");
        }else {
            showPopupWindow("0");
        }
    }

    private void showPopupWindow(String payState) {
        //弹出支付窗口
        calculTotalMoney();
        mAuthPayTypePopupWindow = new AuthPayTypePopupWindow(mActivity, "",
                mTotalMonty.doubleValue(), AuthPayTypePopupWindow.SHENQING_ZIGE, payState);
        mAuthPayTypePopupWindow.setAuthRejectRemark(mAuthRejectRemark);
        mAuthPayTypePopupWindow.showAtLocation(mLinearParent, Gravity.BOTTOM, 0, 0);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are forwarded. Each goes to both the picture and the address
        // presenter with its request code.
        if (resultCode == Activity.RESULT_OK) {
            mChoosePicPresenter.onActivityResult(requestCode, data);
            mChooseAddressPresenter.onActivityResult(requestCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // If the payment popup is showing, back leaves at once; otherwise the user must confirm
        // leaving unsaved data.
        if (mAuthPayTypePopupWindow != null && mAuthPayTypePopupWindow.isShowing()) {
            finish();
        } else {
            showDeletDialog();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables the submit that the click handler disabled.
        mBtnSubmit.setClickable(true);
        mBtnSubmit.setChecked(false);
    }

    private void showDeletDialog() {
        final Dialog dialog = new Dialog(this);
        Window window = dialog.getWindow();
        // The no-title feature is requested before any content is set on the dialog's window.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setContentView(R.layout.dialog_update);
        //设置信息
        TextView tvHint = (TextView) window.findViewById(R.id.tv_hint);
        View confirm = window.findViewById(R.id.tv_confirm);
        View cancel = window.findViewById(R.id.tv_cancel);
        tvHint.setText("信息未保存，确认退出吗？");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm dismisses the dialog before finishing, so it is closed before the
                // activity goes away.
                dialog.dismiss();
                finish();
            }
        });
        dialog.show();
    }

    /**
     * Binds the add-on fee rows as independent checkboxes; each toggle updates the row's ischeck
     * flag, rebinds the list and refreshes the total.
     */
    public class XcClass1Adapter extends BaseQuickAdapter<GetAccountAuthInfoBean.XcClass, BaseViewHolder> {
        /**
         * These view fields hold the views of the row bound most recently and are reassigned on
         * each bind.
         */
        private AutoLinearLayout mItemParent;
        private TextView mTvItemName;
        private TextView mTvItemNowPrice;
        private CheckBox mCbx;

        public XcClass1Adapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, GetAccountAuthInfoBean.XcClass item) {
            initViews(helper);

            mTvItemName.setText(item.getClass_Name());
            mTvItemNowPrice.setText("¥ " + item.getAmount());
            // The checkbox mirrors the item's flag: 0 is unchecked and any other value is checked.
            if (item.getIscheck() == 0) {
                mCbx.setChecked(false);
            } else {
                mCbx.setChecked(true);
            }
            // The list is rebuilt from the ischeck flags of all rows, each id followed by a comma.
            PayMiniIDArr = "";
            for (GetAccountAuthInfoBean.XcClass x : getData()) {
                if (x.getIscheck() != 0) {
                    PayMiniIDArr += x.getFunctionAll_ID() + ",";//选中的id,
                }
            }
            // The trailing comma is cut only when the first comma is the last character. "12,"
            // becomes "12", while "12,15," stays as it is because its first comma is at index 2.
            if (PayMiniIDArr.length() > 0 && PayMiniIDArr.indexOf(",") == PayMiniIDArr.length() - 1) {
                PayMiniIDArr = PayMiniIDArr.substring(0, PayMiniIDArr.length() - 1);
            }

            mCbx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // The flag is updated first, so the rebind and the total both see the new
                    // choice.
                    if (b) {
                        item.setIscheck(1);
                    } else {
                        item.setIscheck(0);
                    }
                    notifyDataSetChanged();
                    calculTotalMoney();
                    // The total shows two decimals rounded half up, for example "¥ 99.90".
                    mTvTotalMoney.setText("¥ " + mTotalMonty.setScale(2, BigDecimal.ROUND_HALF_UP));
                }
            });
        }

        /**
         * Fetches this row's views into the adapter fields and makes them visible, since the
         * shared row layout may keep them hidden.
         */
        private void initViews(BaseViewHolder helper) {
            mItemParent = (AutoLinearLayout) helper.getView(R.id.item_parent);
            mTvItemName = (TextView) helper.getView(R.id.tv_item_name);
            mTvItemNowPrice = (TextView) helper.getView(R.id.tv_item_now_price);
            mCbx = (CheckBox) helper.getView(R.id.cbx);
            mTvItemName.setVisibility(View.VISIBLE);
            mTvItemNowPrice.setVisibility(View.VISIBLE);
            mCbx.setVisibility(View.VISIBLE);
        }
    }

    /**
     * This holds the checked flag of the row most recently bound.
     */
    public class GlobalValue {
        private boolean isCheck;

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }
    }

    /**
     * Binds the package rows as a single choice. Tapping a checked row unchecks it and clears
     * PayService_ID, while tapping an unchecked row clears every flag and checks only that row.
     */
    public class XcClass0Adapter extends BaseQuickAdapter<GetAccountAuthInfoBean.XcClass, BaseViewHolder> {
        private AutoLinearLayout mItemParent;
        private TextView mTvItemName;
        private TextView mTvItemBigPrice;
        private RadioButton mRb;
        /**
         * Replaced with a new instance on every bind, so it reflects just the last bound row.
         */
        private GlobalValue globalValue;

        public XcClass0Adapter(int layoutResId) {
            super(layoutResId);

        }

        @Override
        protected void convert(BaseViewHolder helper, GetAccountAuthInfoBean.XcClass item) {
            initViews(helper);

            Log.e("helper.getPosition()", "" + helper.getPosition());
            // The first row shows its AmountName, and the other rows show their class name.
            if (helper.getPosition() == 0) {
                mTvItemName.setText(item.getAmountName());
            } else {
                mTvItemName.setText(item.getClass_Name());
            }
            mTvItemBigPrice.setText("¥ " + item.getAmount());
            if (item.getIscheck() == 0) {
                mRb.setChecked(false);
                globalValue.setCheck(false);
            } else {
                globalValue.setCheck(true);
                mRb.setChecked(true);
                // The bound checked row publishes its id, and the total is recomputed during
                // binding.
                PayService_ID = item.getFunctionAll_ID() + "";
                calculTotalMoney();
            }
            Log.e("PayService_ID===", PayService_ID);
            //设置点击事件
            mRb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click acts on the item's stored flag, not on the radio button's state.
                    boolean check = item.getIscheck() != 0;
                    if (check) {
                        if (v == mRb)
                            mRb.setChecked(false);
                        item.setIscheck(0);
                        PayService_ID = "";
                    } else {
                        // Clearing every flag before checking this row keeps at most one package
                        // selected.
                        for (GetAccountAuthInfoBean.XcClass other : getData()) {
                            other.setIscheck(0);
                        }
                        if (v == mRb)
                            mRb.setChecked(true);
                        item.setIscheck(1);
                    }
                    globalValue.setCheck(!check);
                    // The rebind lets the checked row set PayService_ID again through convert.
                    notifyDataSetChanged();
                    calculTotalMoney();
                    mTvTotalMoney.setText("¥ " + mTotalMonty.setScale(2, BigDecimal.ROUND_HALF_UP));
                }
            });
        }

        /**
         * Gets this row's views, makes a fresh GlobalValue, and makes the name, price and radio
         * button visible.
         */
        private void initViews(BaseViewHolder helper) {
            mItemParent = (AutoLinearLayout) helper.getView(R.id.item_parent);
            mTvItemName = (TextView) helper.getView(R.id.tv_item_name);
            mTvItemBigPrice = (TextView) helper.getView(R.id.tv_item_big_price);
            mRb = (RadioButton) helper.getView(R.id.rb);
            globalValue = new GlobalValue();
            mTvItemName.setVisibility(View.VISIBLE);
            mTvItemBigPrice.setVisibility(View.VISIBLE);
            mRb.setVisibility(View.VISIBLE);
        }
    }

    private class MyItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Adds 20 pixels to the right and bottom of each item and none to the left or top.
            outRect.set(0, 0, 20, 20);
        }
    }

    /**
     * Both adapters must exist, so this can run only after getAccountAuthInfoSuccess has built
     * them.
     */
    private void calculTotalMoney() {
        mTotalMonty = new BigDecimal("0");
        for (int i = 0; i < mXcClass0Adapter.getData().size(); i++) {
            // Only rows flagged exactly 1 are counted. Each amount is turned into a BigDecimal
            // through its text, which avoids adding binary floating-point values.
            if (mXcClass0Adapter.getData().get(i).getIscheck() == 1) {
                mTotalMonty = new BigDecimal("" + mXcClass0Adapter.getData().get(i).getAmount())
                        .add(mTotalMonty);
            }
        }
        for (int i = 0; i < mXcClass1Adapter.getData().size(); i++) {
            if (mXcClass1Adapter.getData().get(i).getIscheck() == 1) {
                mTotalMonty = new BigDecimal("" + mXcClass1Adapter.getData().get(i).getAmount())
                        .add(mTotalMonty);
            }
        }
        // Writes the total with two decimals rounded half up. Checked amounts 99.9 and 0.05 give
        // "¥ 99.95", and with nothing checked the label reads "¥ 0.00".
        mTvTotalMoney.setText("¥ " + mTotalMonty.setScale(2, BigDecimal.ROUND_HALF_UP));
    }
}
