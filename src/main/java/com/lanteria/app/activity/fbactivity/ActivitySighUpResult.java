/*
 * Lists the sign-ups for one article. onCreate wires the back icon and a refreshable list, reads
 * the "ArticleId" extra and then calls initData, which posts OP "GetApplyResult" with that id to
 * Constants.LIVEZX. SignUpCallBack parses the reply into a SignUpBean. On success its data list
 * feeds a new SignUpAdapter and showNoMore is called on the list; on failure a toast is shown.
 */
package com.lanteria.app.activity.fbactivity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.lemon.view.RefreshRecyclerView;

import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.moudel.RequestParams;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

public class ActivitySighUpResult extends BaseActivity implements View.OnClickListener {
    private ImageView mImgBack;
    private RefreshRecyclerView mRvActivitySignUpResult;
    private SignUpAdapter signUpAdapter;
    private LinearLayoutManager recManager;
    private String ArticleId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acticity_signup_result);
        mImgBack = (ImageView) findViewById(R.id.img_back);
        mRvActivitySignUpResult = (RefreshRecyclerView) findViewById(R.id.rv_activity_sign_up_result);
        mImgBack.setOnClickListener(this);
        mRvActivitySignUpResult.setOnClickListener(this);
        mRvActivitySignUpResult.setSwipeRefreshColors(0xff437845, 0xffe44f98, 0xff2fac21);
        recManager = new LinearLayoutManager(ActivitySighUpResult.this);
        mRvActivitySignUpResult.setLayoutManager(recManager);
        // Read before initData because the request sends this value as "Articel_ID"; without the
        // extra it is null.
        ArticleId = getIntent().getStringExtra("ArticleId");
        initData();
    }

    private void initData() {
        RequestParams requestParams = new RequestParams(this);
        requestParams.put("OP", "GetApplyResult");
        requestParams.put("Articel_ID", ArticleId);
        OkHttpUtils.post()
                .params(requestParams)
                .url(Constants.LIVEZX)
                .build()
                .execute(new SignUpCallBack() {
                    @Override
                    public void onResponse(SignUpBean response, int id) {
                        // The base onResponse in SignUpCallBack is empty, so this call adds
                        // nothing.
                        super.onResponse(response, id);
                        // A null response means the body was empty. The list then stays without
                        // an adapter.
                        if (response != null) {
                            // With no data list the adapter is never set, so the list shows no
                            // rows and no toast appears.
                            if (response.getData() != null) {
                                signUpAdapter = new SignUpAdapter(ActivitySighUpResult.this, response.getData());
                                mRvActivitySignUpResult.setAdapter(signUpAdapter);
                                mRvActivitySignUpResult.showNoMore();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Reached on network failure and also when parsing the body fails in
                        // SignUpCallBack.
                        Toast.makeText(ActivitySighUpResult.this, "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
    }


    @Override
    public void onClick(View v) {
        // Only the back icon has a case; clicks on the list fall through the switch without
        // effect.
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
        }
    }
}
