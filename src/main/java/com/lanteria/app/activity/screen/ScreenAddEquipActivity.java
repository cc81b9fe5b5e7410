/*
 * Binds a device to the signed-in member, using text passed in under "result". initView decides
 * the path first. Text containing "http" is opened in a browser and the screen closes. Otherwise
 * the first whitespace-separated token becomes the device ID shown on screen. The user types a
 * name, which a text watcher copies into strName. Submit refuses an empty name, asks for
 * confirmation and then posts Member_BOE_Dev_bind to the BOE handler. Server code "0" finishes
 * with RESULT_OK, and code "1" shows the server's message and keeps the screen open.
 */
package com.lanteria.app.activity.screen;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.utils.ToastUtils;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ScreenAddEquipActivity extends BaseActivity implements View.OnClickListener {

    private ImageView imgBackTrans;
    private TextView tvEquipID;
    private EditText etEquipName;
    private Button btnSubmit;
    /**
     * strName stays null until the name field is first edited. strID holds the raw text, then its
     * first token.
     */
    private String strName, strID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_addequip);
        initView();
        initListener();
    }

    private void initListener() {
        imgBackTrans.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back_trans:
                finish();
                break;
            case R.id.btn_submit:
                // TextUtils.isEmpty is true for both null and "", so an untouched field and a
                // cleared one are both rejected.
                if (TextUtils.isEmpty(strName)) {
                    ToastUtils.showToast(ScreenAddEquipActivity.this, "请输入设备名称");
                    return;
                }
                // The bind request goes out only from this dialog's confirm button.
                DeleteDialog();

                break;
        }
    }

    private void showBindEquip() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        Window mWindow = dialog.getWindow();
        mWindow.setContentView(R.layout.dialog_to_dai_li);

        TextView tvHit = mWindow.findViewById(R.id.dialog_text);
        TextView tvSure = mWindow.findViewById(R.id.dialog_sure);
        TextView tvCancel = mWindow.findViewById(R.id.dialog_cancel);
        TextView tvPhone = mWindow.findViewById(R.id.dialog_phoneNum);
        tvPhone.setVisibility(View.VISIBLE);

        tvHit.setText("绑定设备");
        tvHit.setTextColor(getResources().getColor(R.color.black));
        tvHit.setTextSize(24f);
        tvPhone.setText("   是否确认绑定  ");
        tvPhone.setTextColor(getResources().getColor(R.color.black));

        tvCancel.setText(" 取消 ");
        tvCancel.setTextColor(getResources().getColor(R.color.saf_indus_blue));
        tvSure.setText(" 立即绑定 ");
        dialog.show();

        tvSure.setOnClickListener(v -> {
            dialog.dismiss();
            Member_BOE_Dev_bind();
        });
        tvCancel.setVisibility(View.VISIBLE);
        tvCancel.setOnClickListener(v -> dialog.dismiss());

    }
    public void DeleteDialog() {
        final Dialog dialog = new Dialog(this);
        Window window = dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setContentView(R.layout.dialog_update);

        View upload = window.findViewById(R.id.tv_confirm);
        View giveup = window.findViewById(R.id.tv_cancel);
        TextView tvHint = window.findViewById(R.id.tv_hint);
        tvHint.setText("是否确认绑定该设备？");

        giveup.setOnClickListener(v -> dialog.dismiss());
        upload.setOnClickListener(v -> {
            // The dialog is dismissed first, so it is closed whatever the request does.
            dialog.dismiss();
            try {
                Member_BOE_Dev_bind();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        dialog.show();
    }

    private void Member_BOE_Dev_bind() {

        NetModelImpl autoImpl = new NetModelImpl();

        Map<String, String> map1 = new HashMap<String, String>();
        map1.put("OP", "Member_BOE_Dev_bind");
        // The member ID comes from shared preferences under USER_ID. When it is absent, an empty
        // string is sent.
        map1.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", "") + "");
        // The first token of the scanned text, as shown on screen, is sent as macId.
        map1.put("macId", strID + "");
        map1.put("BoeDev_Name", strName + "");

        autoImpl.postNetValue(Constants.BOEHandler,
                map1, new NetConnectionBack() {

                    @Override
                    public void onSuccess(String str) {
                        try {
                            JSONObject json = new JSONObject(str);

                            // Codes other than "0" and "1", and a body that is not JSON, leave the
                            // screen open with no message.
                            if (json.getString("code").equals("0")) {

                                ToastUtils.showToast(ScreenAddEquipActivity.this, json.getString("msg"));

                                Intent s = new Intent();

                                // The result intent carries no extras. RESULT_OK alone reports the
                                // bind.
                                setResult(RESULT_OK, s);

                                finish();

                            } else if (json.getString("code").equals("1")) {
                                ToastUtils.showToast(ScreenAddEquipActivity.this, json.getString("msg"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String str) {

                    }
                }, ScreenAddEquipActivity.this);

    }

    private void initView() {
        imgBackTrans = findViewById(R.id.img_back_trans);
        tvEquipID = findViewById(R.id.tv_EquipID);
        etEquipName = findViewById(R.id.et_EquipName);
        btnSubmit = findViewById(R.id.btn_submit);

        // The launching intent must supply this text, because contains runs on it directly.
        strID = getIntent().getStringExtra("result");
        // "http" anywhere in the text counts, not only at the start.
        if (strID.contains("http")){
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(strID));
                // The browser class is named explicitly, so the link opens only where that package
                // exists. If startActivity throws, the exception is printed and the screen still
                // closes.
                intent.setClassName("com.android.browser","com.android.browser.BrowserActivity");
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // finish only schedules the close. initView and onCreate still run to the end, so the
            // text watcher and click listeners are still set up.
            finish();
        } else {
            // 空格分割

            String[] split = strID.split("\\s+");

            for (String x : split) {
                System.out.println(x);
            }
            tvEquipID.setText(split[0]);//临时获取的
            strID = split[0];
        }

        etEquipName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The name is copied after every edit, so strName matches the field whenever
                // submit is pressed.
                strName = s.toString();
            }
        });
    }

}
