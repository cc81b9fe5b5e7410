/*
 * Shows three gender rows, checks the one matching the "gender" extra, and returns the tapped row
 * to the caller as an int "position" extra with RESULT_OK. initViews builds the list and adapter,
 * initListeners wires back and row taps, and initDatas resolves the user id and sets the check
 * mark, in that order because initDatas needs the list and adapter. modifyInfo posts a
 * Member_UpdateInfo request with a sex code and finishes on errorCode "200".
 */
package com.lanteria.app.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.adapter.GenderAdapter;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.moudel.GenderInfoBean;
import com.lanteria.app.utils.DeveloperUtils;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class SafEditSexActivity extends BaseActivity  implements View.OnClickListener{

    private final String TAG = "ModifyGenderActivity.class";
    /**
     * Intent extra key for the user id, checked in initDatas before falling back to the stored
     * "USER_ID" preference.
     */
    public static final String USER_ID = "user_id";

    private View mImgBack;
    private ListView mLsvGender;

    private ArrayList<GenderInfoBean> mListGender;
    private GenderAdapter mAdapterGender;
    /** 用户Id */
    private String mStrUserId;
    /**
     * Loading dialog created on the first modifyInfo call and reused on later calls.
     */
    private Dialog mDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarCompat.compat(this, Color.parseColor("#a5b4bb"));
        setContentView(R.layout.activity_modify_gender);

        initViews();
        initListeners();
        initDatas();
    }

    private void initViews() {


        mImgBack = findViewById(R.id.img_back);

        mLsvGender = (ListView) findViewById(R.id.recycle_gender);


        mListGender = new ArrayList<>();
        // Row order fixes the indexes used elsewhere: rows 0 and 1 hold the first two strings and
        // row 2 the "baomi" string, and both the click mapping and initDatas depend on it.
        mListGender.add(new GenderInfoBean(1, getResources().getString(R.string.nan), false));
        mListGender.add(new GenderInfoBean(2, getResources().getString(R.string.nv), false));
        mListGender.add(new GenderInfoBean(3, getResources().getString(R.string.baomi), false));
        mAdapterGender = new GenderAdapter(this,mListGender,R.layout.listview_item_gender);
        mLsvGender.setAdapter(mAdapterGender);
    }

    private void initListeners() {


        mImgBack.setOnClickListener(this);
        mLsvGender.setOnItemClickListener((parent, view, position, id) -> {

            Intent intent = new Intent();
            // Row index maps to the returned code: row 2 returns 0, row 0 returns 1 and row 1
            // returns 2, the inverse of the mapping in initDatas.
            if(2 == position){
                intent.putExtra("position", 0);
            }else{
                intent.putExtra("position", position+1);
            }

            // The choice goes back to the caller through the result intent; no request is sent
            // from this listener.
            setResult(Activity.RESULT_OK, intent);
            finish();
        });
    }
    /**
     * 修改信息
     */
    private void modifyInfo(int gender) {
        if(mDialog == null){
            // Shown before the request and dismissed in parseNetworkResponse or onError.
            mDialog = DeveloperUtils.createLoadingDialog(this, "正在加载,请稍候");
        }
        mDialog.show();

        Map<String, String> params = new HashMap<>();
        params.put("op", "Member_UpdateInfo");
        params.put("Member_ID",mStrUserId);
        params.put("Account_ID",Constants.ACCOUNT_ID);

        params.put("user_Group_ID", Constants.GROUPID);
        params.put("sex", gender + "");
        String language = getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en";
        params.put("lang", "" + language);

        params.put("APPType", "android");
        params.put("PlantType", "1");

        PostFormBuilder builder = OkHttpUtils.post();

        builder.url(Constants.USER)
                .params(params)
                .build()
                .execute(new Callback() {

                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws IOException {
                        // Dismissed before the body is read, so the dialog is already closed if
                        // JSON parsing fails later in onResponse.
                        mDialog.dismiss();
                        String string = response.body().string();
                        Log.e(TAG, string);
                        return string;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mDialog.dismiss();
                        Log.e(TAG, e.toString());
                    }
                    @Override
                    public void onResponse(Object response, int id) {
                        String responseStr = (String) response;
                        try {
                            JSONObject jsonObject = new JSONObject(responseStr);

                            // Both branches show the server's "data" text; only errorCode "200"
                            // also closes the screen.
                            if(jsonObject.getString("errorCode").equals("200")){
                                ToastUtils.showToast(SafEditSexActivity.this,jsonObject.getString("data"));
                                finish();
                            }else {
                                ToastUtils.showToast(SafEditSexActivity.this,jsonObject.getString("data"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    /**
     * 初始化数据
     */
    private void initDatas() {
        String imtentId = getIntent().getStringExtra(USER_ID);
        // Uses the "user_id" extra only when it is present and the "USER_ID" preference is
        // non-empty; otherwise the preference value, possibly empty, becomes the user id.
        if(imtentId == null || SPUtils.getPrefString(this, "USER_ID", "").equals("")){
            mStrUserId = SPUtils.getPrefString(getApplicationContext(), "USER_ID", "");
        } else {
            mStrUserId = imtentId;
        }

        // The "gender" extra must be present, since a switch on a null String throws
        // NullPointerException.
        String gender = getIntent().getStringExtra("gender");
        // Clears every flag first so exactly one row, or none, ends up checked.
        for (int i = 0; i < mListGender.size(); i++) {
            mListGender.get(i).setFlag(false);
        }
        int channel = -1;
        // Codes other than "0", "1" and "2" leave channel at -1, so no row is checked.
        switch (gender) {
            case "0":
                channel = 0;
                break;
            case "1":
                channel = 1;
                break;
            case "2":
                channel = 2;
                break;
        }

        // Code 0 checks row 2, and codes 1 and 2 check rows 0 and 1; for example "2" gives channel
        // 2 and marks row 1.
        switch (channel) {
            case 0:
                mListGender.get(2).setFlag(true);
                break;
            case 1:
                mListGender.get(0).setFlag(true);
                break;
            case 2:
                mListGender.get(1).setFlag(true);
                break;
        }
        mAdapterGender.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;

        }
    }
}
