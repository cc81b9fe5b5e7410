/*
 * Shows the account authentication types fetched from the server and opens the matching
 * certification screen for the row the user taps. onCreate first launches the type chooser and
 * finishes, but it still inflates the layout, attaches an empty adapter and calls getAuthData.
 * getAuthData posts the app version and account ids. A response whose error code is "200" replaces
 * the adapter with one built from the returned rows. The inner adapter binds each row's name,
 * remark, logo, deposit and fee, and its click handler passes that row's fields as extras to the
 * next screen before closing this one.
 */
package com.lanteria.app.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.enterpriseactivity.EnterpriseCertificationActivity;
import com.lanteria.app.activity.loginactivity.UploadPersonAuthActivity;
import com.lanteria.app.activity.saf_auth.SafChooseAuthTypeActivity;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.moudel.AuthData;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AuthenticateAccountActivity extends BaseActivity {

    ImageView ivAuthenticateBack;
    RecyclerView rvAuthentication;
    /**
     * Empty list held only by the first adapter; a successful response builds a new adapter on its
     * own list instead of filling this one.
     */
    private List<AuthData.DataBean> list;
    private MyRecyclerAdapter myRecyclerAdapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Sent as the version parameter; set in getAuthData, where it falls back to "1.0" when the
     * package lookup fails.
     */
    private String versionName ;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The chooser opens at once. finish() only marks this activity to close, so the layout,
        // list and request below still run during this call.
        Intent intent = new Intent(AuthenticateAccountActivity.this,SafChooseAuthTypeActivity.class);
        startActivity(intent);
        finish();
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_authenticate_home_page);
        ivAuthenticateBack = (ImageView) findViewById(R.id.iv_authenticate_back);
        ivAuthenticateBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        rvAuthentication = (RecyclerView) findViewById(R.id.rv_authentication_list);
        list = new ArrayList<>();
        linearLayoutManager = new LinearLayoutManager(this);
        myRecyclerAdapter = new MyRecyclerAdapter(list);
        rvAuthentication.setLayoutManager(linearLayoutManager);
        rvAuthentication.setAdapter(myRecyclerAdapter);
        // The list shows no rows until this request answers with error code "200".
        getAuthData();

    }

    /**
     * Reads the installed version name, then posts the GetAuthType_v2 request with group, account,
     * platform and version. The callback only logs failures. On success it parses the body into
     * AuthData and, when the error code is "200", replaces the adapter. A body Gson cannot parse
     * is caught and leaves the empty list in place.
     */
    private void getAuthData() {
        PackageManager manager = getPackageManager();
        // Default kept when getPackageInfo throws NameNotFoundException.
        versionName = "1.0";
        try {
            PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        NetModelImpl netConnection = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "GetAuthType_v2");
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("APPType", "android");
        params.put("PlantType", "1");
        params.put("version", versionName);
        Log.e("addressActivity=params", "" + params);
        netConnection.postNetValue(Constants.USER, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    Log.e("addressActivity", "" + response);
                    if (response != null) {
                        Log.d("获取", "  , " + response);
                        AuthData authData = new Gson().fromJson(response, AuthData.class);

                        if (authData != null) {
                            // Any other code leaves the current, empty adapter showing.
                            if (authData.getErrorCode().equals("200")) {
                                // A fresh adapter is set rather than notifying the old one,
                                // because the old adapter holds the separate list created in
                                // onCreate.
                                myRecyclerAdapter = new MyRecyclerAdapter(authData.getData());
                                rvAuthentication.setAdapter(myRecyclerAdapter);
                            }
                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                Log.e("TAGresponse", "" + error);
            }
        }, this);
    }

    /**
     * Binds AuthData.DataBean rows; it keeps the list passed to its constructor and reads it by
     * position both for display and for clicks.
     */
    class MyRecyclerAdapter extends RecyclerView.Adapter<MyRecyclerAdapter.MyAuthViewHolder> {
        private List<AuthData.DataBean> list;

        public MyRecyclerAdapter(List<AuthData.DataBean> list) {
            this.list = list;
        }

        @Override
        public MyAuthViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_auth_item, parent, false);
            return new MyAuthViewHolder(layout);
        }

        @Override
        public void onBindViewHolder(MyAuthViewHolder holder, final int position) {

            // The position given here is captured by the click listener below and used again when
            // the row is tapped.
            holder.mTvAuthTitle.setText(list.get(position).getClass_Name());
            holder.mTvAuthRemark.setText(list.get(position).getClass_Remark());
            holder.itemView.setTag(position);
            GlideUtils.loadPic(getApplicationContext(),list.get(position).getIcon_logo(),holder.ivPic);
            // A deposit of 0 shows the none label; any other value shows the amount prefixed with
            // the yen sign.
            if (list.get(position).getAmount_deposit() == 0){
                holder.mTvCashMoney.setText("无");
            }else {
                holder.mTvCashMoney.setText("￥"+list.get(position).getAmount_deposit());
            }
            // A fee of 0 shows the free label and a positive fee shows its price, both with the
            // fee name; a negative fee sets neither text view.
            if (list.get(position).getAmount() == 0){
                holder.mTvDues.setText(list.get(position).getAmountName());
                holder.mTvDuesMoney.setText("免费");
            }else if (list.get(position).getAmount() >0){
                holder.mTvDues.setText(list.get(position).getAmountName());
                holder.mTvDuesMoney.setText("￥"+list.get(position).getAmount());
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Type "2" opens the personal upload screen and "1" the enterprise screen,
                    // both with the same extras and state "0"; any other type starts nothing.
                    if (list.get(position).getInt_type().equals("2")) {
                        Intent intentFamily = new Intent(new Intent(AuthenticateAccountActivity.this, UploadPersonAuthActivity.class));
                        intentFamily.putExtra("AmountName", list.get(position).getAmountName());
                        intentFamily.putExtra("Amount", list.get(position).getAmount());
                        intentFamily.putExtra("Amount_deposit", list.get(position).getAmount_deposit());
                        intentFamily.putExtra("authid", list.get(position).getID());
                        intentFamily.putExtra("int_type", list.get(position).getInt_type());
                        intentFamily.putExtra("Authurl",list.get(position).getAuthurl());
                        intentFamily.putExtra("state","0");
                        startActivity(intentFamily);
                    } else if (list.get(position).getInt_type().equals("1")) {
                        Intent intentCompany = new Intent(new Intent(AuthenticateAccountActivity.this, EnterpriseCertificationActivity.class));
                        intentCompany.putExtra("AmountName", list.get(position).getAmountName());
                        intentCompany.putExtra("Amount", list.get(position).getAmount());
                        intentCompany.putExtra("Amount_deposit", list.get(position).getAmount_deposit());
                        intentCompany.putExtra("authid", list.get(position).getID());
                        intentCompany.putExtra("int_type", list.get(position).getInt_type());
                        intentCompany.putExtra("Authurl",list.get(position).getAuthurl());
                        intentCompany.putExtra("state","0");
                        startActivity(intentCompany);
                    }
                    // Runs on every tap, so this screen closes even when no screen was started.
                    finish();
                }
            });
        }

        @Override
        public int getItemCount() {
            // Row count follows the adapter's own list, the one given to its constructor.
            return list.size();
        }

        /**
         * Looks up each row's views once when the row layout is inflated, so binding only sets
         * their contents.
         */
        public class MyAuthViewHolder extends RecyclerView.ViewHolder {

            private TextView mTvAuthTitle;
            private TextView mTvAuthRemark;
            private TextView mEtRealName;
            private TextView mTvCash;
            private TextView mTvCashMoney;
            private TextView mTvDues;
            private TextView mTvDuesMoney;
            private ImageView ivPic;

            public MyAuthViewHolder(View itemView) {
                super(itemView);
                mTvAuthTitle = (TextView) itemView.findViewById(R.id.tv_auth_title);
                mTvAuthRemark = (TextView) itemView.findViewById(R.id.tv_auth_remark);
                mEtRealName = (TextView) itemView.findViewById(R.id.et_real_name);
                mTvCash = (TextView) itemView.findViewById(R.id.tv_cash);
                mTvCashMoney = (TextView) itemView.findViewById(R.id.tv_cash_money);
                mTvDues = (TextView) itemView.findViewById(R.id.tv_dues);
                mTvDuesMoney = (TextView) itemView.findViewById(R.id.tv_dues_money);
                ivPic = (ImageView) itemView.findViewById(R.id.iv_pic);
            }
        }
    }
}
