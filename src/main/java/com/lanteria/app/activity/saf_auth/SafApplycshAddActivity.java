/*
 * Collects an enterprise application (company name, address, manager name and contact) and posts
 * it to the server for a logged-in user. onCreate inflates the layout, initView binds the views
 * and reads the "title", "tel", "telName" and "int_type" intent extras, and initListener wires the
 * submit and back controls. Submitting runs toSubmit, which validates the form and sends an
 * "GetApply_cshAdd" request; a "200" reply sets the click flag and opens a bottom popup. Back,
 * from the icon or the system key, leaves at once while that popup shows and otherwise asks for
 * confirmation first.
 */
package com.lanteria.app.activity.saf_auth;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.loginactivity.NewLoginActivity;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.utils.ToastUtils;
import com.lanteria.app.utils.UserInfoUtils;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.lanteria.app.widget.AuthPayTypePopupWindow;
import com.lanteria.app.widget.BiaoDanItemView;
import com.lanteria.app.widget.BlueButtonView;
import com.lanteria.app.widget.PingTaiAuthProtocol;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SafApplycshAddActivity extends BaseActivity implements View.OnClickListener {

    private AutoRelativeLayout linearTitle;
    private ImageView ivBack;
    private TextView tvTitle;
    private BiaoDanItemView bdQiyeName;//企业名称
    private BiaoDanItemView bdQiyeAddress;//企业地址
    private BiaoDanItemView bdPersonName;//负责人名字
    private BiaoDanItemView bdPersonPhone;//负责人联系方式
    private PingTaiAuthProtocol authProtocol;//平台协议
    private BlueButtonView btnSubmit;
    private TextView tv_phoneNum;
    private TextView tv_phoneName;

    private AuthPayTypePopupWindow mAuthPayTypePopupWindow;
    private AutoRelativeLayout mLinearParent;
    /**
     * Replaced in initView by the "int_type" extra; the value "2" both shows the protocol checkbox
     * and makes ticking it a condition of submitting, and the value is sent unchanged as a request
     * parameter.
     */
    private String int_type="";
    /**
     * Set to true only after a "200" reply, after which further submit taps show a toast instead
     * of posting again.
     */
    private boolean click=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_saf_auth_apply_new);
        initView();
        initListener();
    }

    private void initListener() {

        btnSubmit.setOnClickListener(this);
        ivBack.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit://提交
                // A user who is not logged in is sent to the login screen and nothing is posted;
                // the form stays filled in.
                if (UserInfoUtils.isNoLogin(this)) {
                    NewLoginActivity.startActivity(this);
                } else {
                    if(!click){
                        toSubmit();
                    }else {
                        ToastUtils.showToast(this,"您已经提交过了，不能多次提交");
                    }
                }

                break;
            case R.id.iv_back:
                // The popup appears only after a successful submission, so in that state the
                // screen closes without the unsaved-data dialog.
                if (null != mAuthPayTypePopupWindow && mAuthPayTypePopupWindow.isShowing()) {
                    mAuthPayTypePopupWindow.dismiss();
                    finish();
                } else {
                    showDeletDialog();
                }

                break;

        }
    }


    private void toSubmit() {

        String authQiyeNameStr = bdQiyeName.getRightContent();
        String authQiyeAddressStr = bdQiyeAddress.getRightContent();
        String authPersonNameStr = bdPersonName.getRightContent();
        String bdPersonPhoneStr = bdPersonPhone.getRightContent();

        // Fields are checked in on-screen order and only the first empty one is reported; only an
        // exactly empty string fails, so text made of spaces passes.
        if (authQiyeNameStr.equals("")) {
            ToastUtils.showToast(this, "请填写公司名称");
            return;
        } else if (authQiyeAddressStr.equals("")) {
            ToastUtils.showToast(this, "请填写公司地址");
            return;
        } else if (authPersonNameStr.equals("")) {
            ToastUtils.showToast(this, "请填写负责人姓名");
            return;
        } else if (bdPersonPhoneStr.equals("")) {
            ToastUtils.showToast(this, "请填写负责人联系方式");
            return;
        }

        //判断是否已勾选协议
        if(int_type.equals("2")){
            // Checked only for type "2", the same case in which initView makes the protocol view
            // visible.
            if (!authProtocol.isChecked()) {
                ToastUtils.showToast(this, "请勾选平台协议");
                return;
            }
        }


        NetModelImpl model = new NetModelImpl();
        Map<String, String> map = new HashMap<>();

        // OP selects the server operation; the other entries repeat the validated field values
        // read again from the views.
        map.put("OP", "GetApply_cshAdd");
        map.put("int_type", int_type + "");

        //企业名称
        map.put("CompanyName", bdQiyeName.getRightContent() + "");
        map.put("Account_Class_ID", Constants.GROUPID);
        //企业地址
        map.put("CompanyAdress", bdQiyeAddress.getRightContent() + "");
        //负责人姓名
        map.put("ManagerName", bdPersonName.getRightContent() + "");
        //负责人联系方式
        map.put("Tel", bdPersonPhone.getRightContent() + "");
        // Member_ID comes from the "USER_ID" shared preference, falling back to an empty string
        // when none is stored.
        map.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", "") + "");

        model.postNetValue(Constants.SmallProgramHandler, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String data) {
                Log.e("GetApply_cshAdd", data);
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // The server's "data" text is toasted for every reply that parses, so a "404"
                    // reply shows that same message twice.
                    ToastUtils.showToast(SafApplycshAddActivity.this,jsonObject.getString("data"));
                    // Only "200" counts as success; any other code leaves click false, so the user
                    // can edit and submit again.
                    if (jsonObject.getString("errorCode").equals("200")) {
                        click=true;
                        showPopupWindow("1");
                    } else if (jsonObject.getString("errorCode").equals("404")) {
                        ToastUtils.showToast(SafApplycshAddActivity.this, jsonObject.getString("data"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String error) {

            }
        }, this);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 显示对话框
     */
    private void showPopupWindow(String AuthPayType) {

        // The popup shows the same "telName" and "tel" extras that initView displays, and
        // mLinearParent serves as its anchor at the bottom of the screen.
        mAuthPayTypePopupWindow = new AuthPayTypePopupWindow(SafApplycshAddActivity.this, "", 0.0, AuthPayTypePopupWindow.SHENQING_ZIGE, AuthPayType, getIntent().getStringExtra("telName"),getIntent().getStringExtra("tel"),1);
        mAuthPayTypePopupWindow.setAuthRejectRemark("");
        mAuthPayTypePopupWindow.showAtLocation(mLinearParent, Gravity.BOTTOM, 0, 0);

    }
    @Override
    public void onBackPressed() {
        if (null != mAuthPayTypePopupWindow && mAuthPayTypePopupWindow.isShowing()) {
            mAuthPayTypePopupWindow.dismiss();
            finish();
        } else {
            showDeletDialog();
        }
    }

    private void showDeletDialog() {
        final Dialog clearDialog = new Dialog(this);
        Window clearWindow = clearDialog.getWindow();
        // Android requires the no-title feature to be requested before content is set on the
        // window, so this must come before setContentView.
        clearDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        clearWindow.setContentView(R.layout.dialog_update);

        TextView tvHint = (TextView) clearWindow.findViewById(R.id.tv_hint);
        tvHint.setText("信息未保存，确认退出吗？");
        View tvConfirm = clearWindow.findViewById(R.id.tv_confirm);
        View tvClearCache = clearWindow.findViewById(R.id.tv_cancel);
        tvClearCache.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog and keeps the activity with its entered data.
                clearDialog.dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearDialog.dismiss();
                // Confirm closes the dialog first and then finishes the activity, discarding the
                // form.
                finish();
            }
        });

        clearDialog.show();
    }


    private void initView() {

        linearTitle = (AutoRelativeLayout) findViewById(R.id.linear_title);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        bdQiyeName = (BiaoDanItemView) findViewById(R.id.bd_qiye_name);
        bdQiyeAddress = (BiaoDanItemView) findViewById(R.id.bd_qiye_address);
        bdPersonName = (BiaoDanItemView) findViewById(R.id.bd_person_name);
        bdPersonPhone = (BiaoDanItemView) findViewById(R.id.bd_person_phone);
        authProtocol = (PingTaiAuthProtocol) findViewById(R.id.auth_protocol);
        btnSubmit = (BlueButtonView) findViewById(R.id.btn_submit);
        tv_phoneNum= (TextView) findViewById(R.id.tv_phoneNum);
        tv_phoneName= (TextView) findViewById(R.id.tv_phoneName);

        // Kept only as the anchor view for showAtLocation in showPopupWindow.
        mLinearParent = (AutoRelativeLayout) findViewById(R.id.rl_layout);

        tvTitle.setText(getIntent().getStringExtra("title"));
        tv_phoneNum.setText(getIntent().getStringExtra("tel"));
        tv_phoneName.setText(getIntent().getStringExtra("telName"));
        int_type=getIntent().getStringExtra("int_type");
        // For any other type the protocol view keeps whatever visibility the layout gives it, and
        // toSubmit does not check it.
        if(int_type.equals("2")){
            authProtocol.setVisibility(View.VISIBLE);
        }

    }
}
