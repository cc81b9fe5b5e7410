/*
 * Lets the user pick one of three gender entries from a list and sends the choice to the user
 * endpoint as a Member_UpdateInfo request. onCreate builds the three-entry list and its adapter
 * and wires the click handlers, then initDatas marks the entry that matches the "gender" extra. A
 * tap on a row maps its position to a server code and calls modifyInfo. modifyInfo shows a shared
 * loading dialog, posts the form and, on errorCode "200", toasts the server's data text and closes
 * the screen.
 */
package com.lanteria.app.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import com.blankj.utilcode.util.LogUtils;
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
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyGenderActivity extends BaseActivity implements View.OnClickListener{

    private View mImgBack;
    private ListView mLsvGender;
    private final String TAG = "ModifyGenderActivity.class";

    private GenderAdapter mAdapterGender;
    /**
     * Fixed three-entry list whose order is relied on twice: by the position-to-code mapping in
     * initListeners and by the code-to-index switch in initDatas.
     */
    private ArrayList<GenderInfoBean> mListGender;
    /**
     * Loading dialog created on the first submission and reused for every later one.
     */
    private Dialog mDialog;
    private String mStrUserId;

    public static final String USER_ID = "user_id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarCompat.compat(this, Color.parseColor("#a5b4bb"));
        setContentView(R.layout.activity_modify_gender);

        initViews();
        initListeners();
        // initDatas must run after initViews, since it reads mListGender and refreshes
        // mAdapterGender, both of which initViews creates.
        initDatas();
    }

    private void initViews() {
        mImgBack = findViewById(R.id.img_back);
        mLsvGender = (ListView) findViewById(R.id.recycle_gender);

        mListGender = new ArrayList<>();
        mListGender.add(new GenderInfoBean(1,getResources().getString(R.string.nan),false));
        mListGender.add(new GenderInfoBean(2,getResources().getString(R.string.nv),false));
        mListGender.add(new GenderInfoBean(3,getResources().getString(R.string.baomi),false));

        mAdapterGender = new GenderAdapter(this,mListGender,R.layout.listview_item_gender);

        mLsvGender.setAdapter(mAdapterGender);
    }

    private void initListeners() {
        mImgBack.setOnClickListener(this);
        // Positions 0 and 1 send position+1 (1 and 2), and position 2 sends 0. This is the inverse
        // of the switch in initDatas, so a code read back selects the same row that was tapped.
        mLsvGender.setOnItemClickListener((parent, view1, position, id) -> {
            //0 男 1 女 2保密
            if(position == 2){
                modifyInfo(0);
            }else{
                modifyInfo(position+1);
            }
        });
    }

    private void modifyInfo(int sex) {
        if(mDialog == null){
            mDialog = DeveloperUtils.createLoadingDialog(this,"正在加载,请稍候");
        }
        mDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("op", "Member_UpdateInfo");
        map.put("Member_ID", mStrUserId );
        map.put("Account_ID", Constants.ACCOUNT_ID);
        map.put("user_Group_ID", Constants.GROUPID);
        map.put("sex", sex+"");
        // Sends "zh" only when the device locale's country is "CN"; a zh_TW locale, for example,
        // has country "TW" and sends "en".
        map.put("lang", "" + (this.getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        map.put("APPType", "android");
        map.put("PlantType", "1");
        OkHttpUtils.post()
                .url(Constants.USER)
                .params(map)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws IOException {
                        // The dialog closes as soon as a response arrives, before the body is read
                        // or parsed; onError closes it when the request fails.
                        mDialog.dismiss();
                        // The body is read once and returned here; the returned string is the
                        // Object that onResponse receives and casts back to String.
                        String str = response.body().string();
                        LogUtils.e(TAG, str);
                        return str;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mDialog.dismiss();
                        LogUtils.e(TAG, e.toString());
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        String str = (String) response;
                        try {
                            JSONObject jsonObject = new JSONObject(str);
                            // errorCode is compared as a string. Success and failure both toast
                            // the server's "data" text, but only success closes the screen. A
                            // missing key or a non-JSON body throws JSONException, which is only
                            // printed, and the screen stays open.
                            if (jsonObject.getString("errorCode").equals("200")) {
                                //修改成功
                                ToastUtils.showToast(ModifyGenderActivity.this, jsonObject.getString("data"));
                                ModifyGenderActivity.this.finish();
                            } else {
                                ToastUtils.showToast(ModifyGenderActivity.this, jsonObject.getString("data"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void initDatas() {
        String userId = getIntent().getStringExtra(USER_ID);
        // The intent's id is used only when it is present and a USER_ID is also stored. For
        // example, extra "42" with an empty stored id falls back to the stored empty string.
        if (userId != null && !SPUtils.getPrefString(this, "USER_ID", "").equals("")) {
            mStrUserId = userId;
        } else {
            mStrUserId = SPUtils.getPrefString(getApplicationContext(), "USER_ID", "");
        }
        String sex = getIntent().getStringExtra("gender");
        // Every entry is cleared first so that at most one is marked; a code other than "0", "1"
        // or "2" leaves none marked.
        for (int i = 0; i < mListGender.size();i++){
            mListGender.get(i).setFlag(false);
        }
        switch (sex){
            case "0":
                mListGender.get(2).setFlag(true);
                break;
            case "1":
                mListGender.get(0).setFlag(true);
                break;
            case "2":
                mListGender.get(1).setFlag(true);
                break;
        }
        mAdapterGender.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.img_back){
            finish();
        }
    }
}
