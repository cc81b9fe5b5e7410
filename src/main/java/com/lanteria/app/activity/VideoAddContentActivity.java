/*
 * Lets the user edit the text passed in the "content" extra. On confirm, it returns that text to
 * the caller and posts a Member_UpdateInfo request for the resolved member id. initView fills and
 * focuses the editor and picks the member id, and onClick rejects empty input before calling
 * modifyInfo. modifyInfo sets the result and finishes at once, then shows the shared loading
 * dialog and sends the request. The request's callbacks dismiss that dialog and, on errorCode
 * "200", set the result again with the text captured at submit time, while onDestroy also closes
 * the same dialog.
 */
package com.lanteria.app.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.utils.DeveloperUtils;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoAddContentActivity extends BaseActivity implements View.OnClickListener{
    protected static final int PUBLISH_CONTENT = 12;
    private ImageView imgBack;
    private TextView tvFinish;
    private EditText etContent;
    /**
     * Member id sent as Member_ID; it is resolved once in initView and read by every later
     * request.
     */
    private String mStringUserId;
    public static final String USER_ID = "user_id";

    /**
     * Loading dialog, created lazily in modifyInfo and reused after that; the request callbacks
     * and onDestroy both dismiss it.
     */
    private Dialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_add_videocontent);
        initView();
        initListener();
    }

    private void initListener() {
        imgBack.setOnClickListener(this);
        tvFinish.setOnClickListener(this);
    }

    private void initView() {
        imgBack=(ImageView)findViewById(R.id.img_back);
        tvFinish=(TextView)findViewById(R.id.tv_finish);
        etContent=findViewById(R.id.et_content);
        String content=getIntent().getStringExtra("content");
        etContent.setText(content);
        // Puts the cursor after the last character so typing continues the passed text; a
        // 5-character extra puts it at index 5.
        etContent.setSelection(content.length());
        etContent.setFocusable(true);
        etContent.requestFocus();
        etContent.setFocusableInTouchMode(true);

        // Together with the focus requested above, this keeps the soft keyboard shown when the
        // screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        String memberId = getIntent().getStringExtra(USER_ID);
        // The extra id is used only when a non-empty USER_ID is also stored; otherwise the stored
        // value is used, which may be the empty default.
        if (memberId != null && !SPUtils.getPrefString(this, "USER_ID", "").equals("")) {
            mStringUserId = memberId;
        } else {
            mStringUserId = SPUtils.getPrefString(getApplicationContext(), "USER_ID", "");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_finish:
                // Only an exactly empty string is rejected; text of spaces alone still goes on to
                // modifyInfo.
                if(etContent.getText().toString().equals("")){
                    ToastUtils.showToast(this,"输入信息不能为空");
                }else{
                    modifyInfo();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The loading dialog is shown after finish(), so it may still be up when the screen goes;
        // it is closed with it, and the later dismiss in the callbacks then does nothing.
        if (mDialog != null) {
            mDialog.dismiss();
        }
        super.onDestroy();
    }

    private void modifyInfo() {
        // Captured now and final so the response callback returns the text as it was submitted,
        // not what the field holds later.
        final String content = etContent.getText().toString();
        Map<String, String> map = new HashMap<>();
        map.put("op", "Member_UpdateInfo");
        map.put("Member_ID", mStringUserId);
        map.put("Account_ID", Constants.ACCOUNT_ID);
        map.put("user_Group_ID", Constants.GROUPID);
        // Setting the result and finishing before the request is sent means the caller gets the
        // edited text whatever the request's outcome.
        Intent intent = new Intent().putExtra("content", "" + etContent.getText());
        setResult(RESULT_OK, intent);
        finish();

        if (mDialog == null) {
            mDialog = DeveloperUtils.createLoadingDialog(this, "正在加载,请稍候");
        }
        mDialog.show();

        // Country "CN" sends "zh" and every other country sends "en"; a zh_TW locale, for example,
        // sends "en".
        map.put("lang", getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" + "" : "en" + "");
        map.put("APPType", "android");
        map.put("PlantType", "1");
        OkHttpUtils
                .post()
                .url(Constants.USER)
                .params(map)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws IOException {
                        mDialog.dismiss();
                        // Reads the body as a string; this return value is what onResponse
                        // receives and casts to String.
                        String result = response.body().string();
                        return result;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mDialog.dismiss();

                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        Log.e("onResponse==>", response.toString());
                        try {
                            JSONObject object = new JSONObject((String) response);
                            // Success needs errorCode equal to "200"; both branches show the
                            // "data" field as the toast, and a missing key throws JSONException,
                            // which is only printed.
                            if (object.getString("errorCode").equals("200")) {
                                ToastUtils.showToast(VideoAddContentActivity.this,object.getString("data"));
                                Log.e("onResponse==>==", object.getString("data"));
                                // Sets the result again with the captured text and calls finish
                                // again, although modifyInfo has already finished the screen.
                                Intent intent = new Intent();
                                intent.putExtra("content", content);
                                setResult(RESULT_OK, intent);
                                finish();
                            } else {
                                ToastUtils.showToast(VideoAddContentActivity.this,object.getString("data"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }
}
