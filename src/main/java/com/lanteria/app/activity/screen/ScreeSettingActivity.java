/*
 * Shows one bound screen device's details and offers actions on it. The device record arrives as
 * the Serializable "body" extra and is read once in initView. The click handlers and the unbind
 * request use its macId, title and type. Renaming goes through ScreenEditNameActivity with request
 * code 0, and the returned name replaces the one shown. Unbinding asks for confirmation, posts to
 * the BOE handler and, on code "0", finishes with RESULT_OK.
 */
package com.lanteria.app.activity.screen;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.moudel.GetMember_BOE_Dev_ListBean;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.utils.ToastUtils;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ScreeSettingActivity extends BaseActivity implements View.OnClickListener {

    private ImageView imgBackTrans;
    private TextView tvEquipName;
    private AutoLinearLayout llMyPush;
    private AutoLinearLayout llEquipShare;
    private TextView tvUntyEquip;
    /**
     * The launching intent must supply this under "body", because initView reads from it straight
     * away.
     */
    private GetMember_BOE_Dev_ListBean.Body boeDevDetail;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_screen_equipman);
        initView();
        initListener();

    }

    private void initListener() {
        imgBackTrans.setOnClickListener(this);
        llEquipShare.setOnClickListener(this);
        llMyPush.setOnClickListener(this);
        tvUntyEquip.setOnClickListener(this);
        tvEquipName.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back_trans:
                finish();
                break;
            case R.id.ll_myPush:
                startActivity(new Intent(this, ScreenMyWorkActivity.class).putExtra("MacId", boeDevDetail.getMacId() + ""));
                break;
            case R.id.tv_EquipName://修改展示的名称
                // Request code 0 here is the one onActivityResult checks before it reads the new
                // name.
                startActivityForResult(new Intent(this, ScreenEditNameActivity.class)
                        .putExtra("macId", boeDevDetail.getMacId())
                        .putExtra("type", boeDevDetail.getType() + "")
                        .putExtra("title", boeDevDetail.getTitle()), 0);
                break;
            case R.id.tv_unty_equip:
                DeleteDialog();
                break;
        }
    }

    public void DeleteDialog() {
        final Dialog dialog = new Dialog(this);
        Window window = dialog.getWindow();
        // A window feature has to be requested before content is set, so this call comes before
        // setContentView below.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setContentView(R.layout.dialog_update);

        View upload = window.findViewById(R.id.tv_confirm);
        View giveup = window.findViewById(R.id.tv_cancel);
        TextView tvHint = window.findViewById(R.id.tv_hint);
        tvHint.setText("确定解绑吗？");

        giveup.setOnClickListener(v -> dialog.dismiss());
        upload.setOnClickListener(v -> {
            // The dialog is dismissed first, so it is closed whatever the request does.
            dialog.dismiss();
            // Exceptions thrown while the request is built or sent are only printed.
            try {
                Member_BOE_Dev_unbind();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        dialog.show();
    }

    private void Member_BOE_Dev_unbind() {

        NetModelImpl autoImpl = new NetModelImpl();

        Map<String, String> map1 = new HashMap<String, String>();
        map1.put("OP", "Member_BOE_Dev_unbind");
        // The member ID comes from shared preferences under USER_ID. When it is absent, an empty
        // string is sent.
        map1.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", "") + "");
        map1.put("macId", boeDevDetail.getMacId() + "");
        // The title sent is the one received in "body". A name changed on this screen does not
        // update boeDevDetail.
        map1.put("BoeDev_Name", boeDevDetail.getTitle() + "");
        map1.put("type", boeDevDetail.getType() + "");

        autoImpl.postNetValue(Constants.BOEHandler,
                map1, new NetConnectionBack() {

                    @Override
                    public void onSuccess(String str) {
                        try {
                            JSONObject json = new JSONObject(str);
                            // Only code "0" closes the screen. Any other code leaves it open
                            // without a message.
                            if (json.getString("code").equals("0")) {

                                ToastUtils.showToast(ScreeSettingActivity.this, json.getString("msg"));
                                // The caller gets RESULT_OK with no data on a successful unbind.
                                setResult(RESULT_OK);
                                finish();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String str) {

                    }
                }, ScreeSettingActivity.this);

    }


    private void initView() {
        imgBackTrans = findViewById(R.id.img_back_trans);
        TextView tvEquipID = findViewById(R.id.tv_EquipID);
        tvEquipName = findViewById(R.id.tv_EquipName);
        llMyPush = findViewById(R.id.ll_myPush);
        llEquipShare = findViewById(R.id.ll_equip_share);
        tvUntyEquip = findViewById(R.id.tv_unty_equip);

        boeDevDetail = (GetMember_BOE_Dev_ListBean.Body) getIntent().getSerializableExtra("body");

        tvEquipID.setText(boeDevDetail.getMacId() + "");
        tvEquipName.setText(boeDevDetail.getTitle() + "" + "  ");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The rename screen returns the new title as the "name" extra, and that text replaces the
        // one shown.
        if (resultCode == RESULT_OK && requestCode == 0){

            tvEquipName.setText(data.getStringExtra("name"));
        }
    }
}
