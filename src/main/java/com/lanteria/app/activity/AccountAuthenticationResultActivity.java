/*
 * Shows the signed-in member's authentication review result and lets a rejected applicant reopen
 * the matching application form. onCreate binds the views first. It then posts a
 * GetAuthenticationState_v2 request and registers the click listeners. The success callback stores
 * the first returned record in authState and picks the banner background from its status code. For
 * status 3 it also reveals the rejection reason and the remark row. The remark-row listener reads
 * that same authState to choose the enterprise or personal form and fill its extras.
 */
package com.lanteria.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.enterpriseactivity.EnterpriseCertificationActivity;
import com.lanteria.app.activity.loginactivity.UploadPersonAuthActivity;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.moudel.AuthenticationStateBean;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 认证结果
 */
public class AccountAuthenticationResultActivity extends BaseActivity {


    private ImageView mIvAuthenticateBack;
    private TextView mTvRelase;
    private AutoRelativeLayout rlLayout;
    private AutoRelativeLayout rl_remark_info;
    /**
     * Set only by the network success callback and read later by the remark-row click listener, so
     * it holds whatever the last successful response returned.
     */
    private AuthenticationStateBean.Data authState;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_account_authentication);
        // initView must run before initData and initListener, because both use the view fields it
        // assigns.
        initView();
        initData();
        initListener();
    }

    private void initData() {
        NetModelImpl modelImpl = new NetModelImpl();
        Map<String, String> map = new HashMap<>();
        map.put("OP", "GetAuthenticationState_v2");
        // The member ID comes from shared preferences under "USER_ID", and an empty string is sent
        // when none is stored.
        map.put("Member_ID", SPUtils.getPrefString(this, "USER_ID", ""));
        modelImpl.postNetValue(Constants.USER, map, new NetConnectionBack() {

            @Override
            public void onSuccess(String response) {
                try {
                    Log.e("Authentication", response + "");
                    if (response != null) {
                        Log.d("获取", "  , " + response);
                        JSONObject jsonObject = new JSONObject(response);
                        // Only errorCode "200" updates the screen; "404" and every other code
                        // leave the default layout unchanged.
                        if (jsonObject.getString("errorCode").equals("200")) {
                            AuthenticationStateBean stateBean = new Gson().fromJson(response, AuthenticationStateBean.class);
                            // Only the first element of the data list is used. An empty list
                            // throws here, the catch below absorbs it, and the screen keeps its
                            // default layout.
                            authState = stateBean.getData().get(0);
                            // A null record is shown the same way as status 1, with the
                            // in-progress banner.
                            if (authState == null) {
                                rlLayout.setBackgroundResource(R.drawable.authentic_onit);
                            } else if (authState.getInt_auth_status() == 1) {
                                rlLayout.setBackgroundResource(R.drawable.authentic_onit);
                            } else if (authState.getInt_auth_status() == 2) {
                                rlLayout.setBackgroundResource(R.drawable.authentic_done);
                            } else if (authState.getInt_auth_status() == 3) {
                                rlLayout.setBackgroundResource(R.drawable.authentic_rejected);
                                mTvRelase.setVisibility(View.VISIBLE);
                                mTvRelase.setText("驳回原因:" + authState.getAuthRejectRemark());
                                rl_remark_info.setVisibility(View.VISIBLE);
                            }
                        } else if (jsonObject.getString("errorCode").equals("404")) {

                        }
                    }
                } catch (Exception e) {
                    // Malformed JSON or a missing errorCode key also ends up here and only prints
                    // a stack trace.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String response) {
                Log.e("TAGresponse", response + "");
            }
        }, this);

    }

    private void initListener() {
        mIvAuthenticateBack.setOnClickListener(v -> finish());

        // initData makes this row visible only for status 3, the rejected case.
        rl_remark_info.setOnClickListener(v->{
            // A value of 1 opens the enterprise form and 2 opens the personal upload form; any
            // other value makes the tap do nothing. Both forms receive the same extra keys, with
            // int_type passed as a String and state fixed at "1".
            if(authState.getInt_type_news()==1){
                Intent i = (new Intent(new Intent(this, EnterpriseCertificationActivity.class)));
                i.putExtra("AmountName", authState.getAmountName());
                i.putExtra("Amount",authState.getFunction_Amount());
                i.putExtra("Amount_deposit",authState.getFunction_Amount_deposit());
                i.putExtra("authid",authState.getAuthID());
                i.putExtra("int_type", "" + authState.getInt_type_news());
                i.putExtra("Authurl",authState.getAuthurl());
                i.putExtra("state","1");
                startActivity(i);
                // Finishing here removes this result screen, so going back from the form does not
                // return to it.
                finish();
            }else if(authState.getInt_type_news()==2){
                Intent intentz = (new Intent(new Intent(this, UploadPersonAuthActivity.class)));
                intentz.putExtra("AmountName", authState.getAmountName());
                intentz.putExtra("Amount", authState.getFunction_Amount());
                intentz.putExtra("Amount_deposit",authState.getFunction_Amount_deposit());
                intentz.putExtra("authid",authState.getAuthID());
                intentz.putExtra("int_type", "" + authState.getInt_type_news());
                intentz.putExtra("Authurl",authState.getAuthurl());
                intentz.putExtra("state","1");
                startActivity(intentz);
                finish();
            }
        });
    }

    private void initView() {
        mIvAuthenticateBack = (ImageView) findViewById(R.id.iv_authenticate_back);
        mTvRelase = (TextView) findViewById(R.id.tv_relase);
        rlLayout = (AutoRelativeLayout) findViewById(R.id.rl_layout);
        rl_remark_info = (AutoRelativeLayout) findViewById(R.id.rl_remark_info);
    }
}
