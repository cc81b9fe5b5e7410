/*
 * Lets the user edit the display name of one friend and submit it to the server. onCreate inflates
 * the layout, wires click handling through initViews, and reads the friend ID from the intent
 * extra "merber_friend_ID". onClick closes the screen, clears the text, or, when the text is
 * non-empty, calls requestServer. requestServer posts the new name together with the current user
 * ID from SPUtils and finishes the activity once the server answers.
 */
package com.lanteria.app.huanxin.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.callback.StatusCallBack;
import com.lanteria.app.moudel.RequestParams;
import com.lanteria.app.moudel.Status;
import com.lanteria.app.utils.SPUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

public class ModifyRemarksActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mIvBackMyfans;
    private TextView mTvMyListTitle;
    private TextView mTvCommit;
    private LinearLayout mLySearch;
    private EditText mEtSearch;
    private ImageView mIvDeleteName;
    /**
     * Friend member ID taken from the launching intent; it is sent as Member_ID_Friend and is null
     * if the extra is missing.
     */
    private  String memberId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modify_remarks);
        initViews();
         // Read after initViews, but nothing uses it until the commit button is clicked.
         memberId = getIntent().getStringExtra("merber_friend_ID");
    }

    private void initViews() {
        mIvBackMyfans = (ImageView) findViewById(R.id.iv_back_myfans);
        mIvBackMyfans.setOnClickListener(this);

        mTvMyListTitle = (TextView) findViewById(R.id.tv_my_list_title);
        mTvMyListTitle.setOnClickListener(this);

        mTvCommit = (TextView) findViewById(R.id.tv_commit);
        mTvCommit.setOnClickListener(this);

        mLySearch = (LinearLayout) findViewById(R.id.ly_search);
        mLySearch.setOnClickListener(this);

        mEtSearch = (EditText) findViewById(R.id.et_search);
        mEtSearch.setOnClickListener(this);

        mIvDeleteName = (ImageView) findViewById(R.id.iv_delete_name);
        mIvDeleteName.setOnClickListener(this);
    }

    /**
     * Posts OP=ModifiyFriendDisplayName to Constants.URL with the edited text, the user ID stored
     * under USER_ID (an empty string if unset) and the friend ID.
     */
    private void requestServer() {
        RequestParams params=new RequestParams(this);
        params.put("OP","ModifiyFriendDisplayName");
        params.put("displayName",mEtSearch.getText().toString());
        params.put("Member_ID",SPUtils.getPrefString(this,"USER_ID",""));
        params.put("Member_ID_Friend",memberId);
        OkHttpUtils
                .post()
                .params(params)
                .url(Constants.URL)
                .build()
                .execute(new StatusCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(Status response, int id) {
                     // Any parsed reply closes the screen whatever its content; onError does
                     // nothing, so on failure the screen stays open.
                     Log.d("修改成功","---");
                     finish();
                    }
                });

    }

    @Override
    public void onClick(View v) {
        // Clicks on the title, the search row and the text field are registered but fall through
        // with no action.
        switch (v.getId()) {
            case R.id.iv_back_myfans:
                finish();
                break;
            case R.id.iv_delete_name:
                mEtSearch.setText("");
                break;
            case R.id.tv_commit:
                // An empty field shows a toast and sends nothing; a name of only spaces counts as
                // text and is submitted.
                if (mEtSearch.getText() == null || mEtSearch.getText().toString().equals("")){
                    Toast.makeText(this,"请输入",Toast.LENGTH_LONG).show();
                }else {
                    requestServer();
                }

                break;
        }
    }
}
