/*
 * Lets the user fill in a name, phone number and remark and submit them as an ArticleResumeAdd
 * request, together with the article id passed in the intent. Each field is saved to shared
 * preferences on every edit and read back when the screen opens, so a draft survives leaving the
 * page. Clicking submit first checks that the name and phone are not empty, and only then does
 * toSubmit build and post the request. A reply with errorCode 200 closes the screen.
 */
package com.lanteria.app.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description编辑简历
 */
public class EditResumeActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mIvBack;
    private TextView mTvSubmit;
    private EditText mEtName;
    private EditText mEtPhone;
    private EditText mEtRemark;
    private String mUserId = "";
    private String mArticleId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_edit_resume);
        // Read before initViews so toSubmit has the id; it is an empty string when no USER_ID has
        // been stored.
        mUserId = SPUtils.getPrefString(getApplicationContext(),"USER_ID","");
        // Sent as Article_ID; it is null when the intent carries no article_id extra.
        mArticleId = getIntent().getStringExtra("article_id");
        // initViews must run before initListeners. It finds the views the listeners attach to, and
        // it restores the draft text before any watcher exists, so setText does not write the same
        // values back.
        initViews();
        initListeners();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvSubmit = (TextView) findViewById(R.id.tv_submit);
        mEtName = (EditText) findViewById(R.id.et_name);
        mEtPhone = (EditText) findViewById(R.id.et_phone);
        mEtRemark = (EditText) findViewById(R.id.et_remark);

        // Restores the draft saved by the watchers below under the same RESUME_* keys; a field is
        // empty when nothing was saved.
        mEtName.setText(SPUtils.getPrefString(getApplicationContext(),"RESUME_NAME",""));
        mEtPhone.setText(SPUtils.getPrefString(getApplicationContext(),"RESUME_PHONE",""));
        mEtRemark.setText(SPUtils.getPrefString(getApplicationContext(),"RESUME_REMARK",""));
    }

    /**
     * 监听器
     */
    private void initListeners() {
        mIvBack.setOnClickListener(this);
        mTvSubmit.setOnClickListener(this);
        mEtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 保存输入的草稿
                String ss = s.toString();
                // Saved on every change, so the stored draft always matches the field, including
                // an empty value after the user clears it.
                SPUtils.setPrefString(getApplicationContext(),"RESUME_NAME",ss);
            }
        });
        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String ss = s.toString();
                SPUtils.setPrefString(getApplicationContext(),"RESUME_PHONE",ss);
            }
        });
        mEtRemark.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String ss = s.toString();
                SPUtils.setPrefString(getApplicationContext(),"RESUME_REMARK",ss);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_submit:
                // Name is checked before phone. Only an exact empty string is rejected, so a field
                // of spaces passes, and the remark may stay empty.
                if(mEtName.getText().toString().equals("")){
                    ToastUtils.showToast(EditResumeActivity.this,""+getString(R.string.enter_your_real_name));
                }else if(mEtPhone.getText().toString().equals("")){
                    ToastUtils.showToast(EditResumeActivity.this,""+getString(R.string.shoujihaoma));
                }else{
                    toSubmit();
                }
                break;
        }
    }

    /**
     * 保存简历
     */
    private void toSubmit() {
        NetModelImpl m = new NetModelImpl();
        Map<String, String> map = new HashMap<String, String>();
        map.put("OP", "ArticleResumeAdd");
        map.put("Member_ID", ""+mUserId);
        map.put("Account_ID", Constants.ACCOUNT_ID);
        map.put("user_Group_ID", Constants.GROUPID);
        String lang = "";
        // Only the country is checked: zh_CN gives "zh", while zh_TW and en_GB both give "en".
        if (getResources().getConfiguration().locale.getCountry().equals("CN")) {
            //zh_CN
            lang = "zh";
        } else {
            //en_US
            lang = "en";
        }
        map.put("lang", "" + lang);//语言标识
        map.put("RealName", "" + mEtName.getText().toString());//用户真实姓名
        map.put("Mobile", ""+mEtPhone.getText().toString());
        map.put("Remark", ""+mEtRemark.getText().toString());
        map.put("Article_ID", ""+mArticleId);
        map.put("APPType", "android");//客户端类型
        map.put("PlantType", "1");
        m.postNetValue(Constants.CHECK_VERSION, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String data) {
                Log.e("tag", "" + data);

                try {
                    JSONObject ob=new JSONObject(data);
                    // A reply with errorCode "200" shows its data text and closes the screen. Any
                    // other code shows the data text and keeps the form open for another try.
                    // Invalid JSON or missing keys throw JSONException, which is only printed, so
                    // no toast appears.
                    if(ob.getString("errorCode").equals("200")){
                        ToastUtils.showToast(EditResumeActivity.this,""+ob.getString("data"));
                        finish();
                    }else{
                        ToastUtils.showToast(EditResumeActivity.this,""+ob.getString("data"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String error) {
                // Errors are only logged; the form stays as it was.
                Log.e("tag", "" + error);
            }
        }, this);
    }
}
