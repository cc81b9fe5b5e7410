/*
 * Edits a title passed in the "content" extra and, on confirm, hands it back to the caller and
 * posts a Member_UpdateInfo request for the resolved member id. initView loads and focuses the
 * editor and picks the member id, and onClick blocks empty input before modifyInfo runs.
 * modifyInfo sets the result and finishes straight away, then shows the loading dialog and sends
 * the request. The request's callbacks hide that dialog and, on errorCode "200", set the result
 * again with the text captured at submit time. onBackPressed and onDestroy also close the same
 * dialog, so mDialog is the one piece of state these steps share.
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

public class VideoAddTitleActivity extends BaseActivity implements View.OnClickListener{
    private ImageView imgBack;
    private TextView tvFinish;
    private EditText etContent;
    /**
     * Member id sent as Member_ID; initView resolves it from the extra or the stored USER_ID.
     */
    private String mStringUserId;
    public static final String USER_ID = "user_id";

    protected static final int PUBLISH_TITLE = 11;
    /**
     * Loading dialog, made once in modifyInfo and reused; the callbacks, onBackPressed and
     * onDestroy all dismiss it.
     */
    private Dialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_add_videotitle);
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
        // The cursor goes to the end of the passed text; for a 12-character title it sits at index
        // 12.
        etContent.setSelection(content.length());
        etContent.setFocusable(true);
        etContent.requestFocus();
        etContent.setFocusableInTouchMode(true);
        // With the focus requested above, this opens the soft keyboard as soon as the screen
        // appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        String memberId = getIntent().getStringExtra(USER_ID);
        // The extra id wins only when a non-empty USER_ID is also stored; otherwise the stored
        // value is used, which can be the empty default.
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
                // Only an exactly empty string is blocked; whitespace-only titles are sent.
                if(etContent.getText().toString().equals("")){
                    ToastUtils.showToast(this,"输入信息不能为空");
                }else{
                    modifyInfo();
                }
                break;
        }
    }

    private void modifyInfo() {
        // Final copy of the text at submit time, which the response callback puts into its result
        // intent.
        final String content = etContent.getText().toString();
        Map<String, String> map = new HashMap<>();
        map.put("op", "Member_UpdateInfo");
        map.put("Member_ID", mStringUserId);
        map.put("Account_ID", Constants.ACCOUNT_ID);
        map.put("user_Group_ID", Constants.GROUPID);
        // The result is set and the screen finished before the request starts, so the caller
        // receives the title even if the request fails.
        Intent intent = new Intent().putExtra("content", "" + etContent.getText());
        setResult(RESULT_OK, intent);
        finish();

        if (mDialog == null) {
            mDialog = DeveloperUtils.createLoadingDialog(this, "正在加载,请稍候");
        }
        mDialog.show();

        // "zh" is sent only for country "CN"; any other country, e.g. zh_HK, sends "en".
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
                        // The body is read as a string here, and onResponse casts the returned
                        // object back to String.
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
                            // errorCode must equal "200" for success; either way the "data" field
                            // is toasted, and a missing key throws JSONException, which is printed
                            // and otherwise ignored.
                            if (object.getString("errorCode").equals("200")) {
                                ToastUtils.showToast(VideoAddTitleActivity.this,object.getString("data"));
                                Log.e("onResponse==>==", object.getString("data"));
                                // Sets the result and calls finish a second time with the captured
                                // title; the screen was already finished in modifyInfo.
                                Intent intent = new Intent();
                                intent.putExtra("content", content);
                                setResult(RESULT_OK, intent);
                                finish();
                            } else {
                                ToastUtils.showToast(VideoAddTitleActivity.this,object.getString("data"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only delegates to the superclass; no request code is handled here.
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onBackPressed() {
        // Closes a visible loading dialog before the default back handling runs.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        super.onBackPressed();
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
}
