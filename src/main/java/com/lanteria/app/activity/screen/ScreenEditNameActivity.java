/*
 * Lets the user rename one device and sends the new name to the server. The field starts with the
 * caller's title extra, a text watcher keeps strName current, and tapping Finish posts it with the
 * caller's macId and type extras. On a success code the server's message is shown as a toast and
 * the name goes back to the caller as the activity result.
 */
package com.lanteria.app.activity.screen;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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

public class ScreenEditNameActivity extends BaseActivity {

    private ImageView imgBack;
    private TextView tvFinish;
    private EditText etContent;
    /**
     * Latest text of the name field. initView seeds it and the watcher then keeps it current; both
     * the request and the returned result read it.
     */
    private String strName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_screen_editname);

        initView();
        initlistener();
    }

    private void initlistener() {

        imgBack.setOnClickListener(view -> finish());

        etContent.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void afterTextChanged(Editable s) {

                strName = s.toString();
            }

        });

        tvFinish.setOnClickListener(view -> Member_BOE_Dev_Update());

    }

    /**
     * Posts to the BOE handler with OP Member_BOE_Dev_Update. The device is identified by the
     * caller's macId and type extras and the owner by the USER_ID preference. Prepending "" turns
     * a missing extra into the text "null", so with no macId extra the request sends macId=null.
     */
    private void Member_BOE_Dev_Update() {
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "Member_BOE_Dev_Update");
        params.put("Member_ID", "" + SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        params.put("macId", "" + getIntent().getStringExtra("macId"));
        params.put("Title", "" + strName);
        params.put("type", "" + getIntent().getStringExtra("type"));

        netModel.postNetValue(Constants.BOEHandler, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.getString("code");
                    // Only code "0" counts as success. Any other code, an unparsable body and
                    // onError all leave the screen open with nothing shown, so the user can tap
                    // Finish again.
                    if (code.equals("0")) {
                        ToastUtils.showToast(ScreenEditNameActivity.this, jsonObject.getString("msg"));
                        // The caller reads the new name under "name" together with RESULT_OK.
                        Intent intent = new Intent();
                        intent.putExtra("name", "" + strName);
                        setResult(RESULT_OK, intent);
                        finish();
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

    private void initView() {
        imgBack = (ImageView) findViewById(R.id.img_back);
        tvFinish = (TextView) findViewById(R.id.tv_finish);
        etContent = (EditText) findViewById(R.id.et_content);

        etContent.setText(getIntent().getStringExtra("title"));
        // the text watcher is added later, so take over the prefilled name here
        strName = etContent.getText().toString();
    }
}
