/*
 * Lists the member's saved withdrawal cards and hands one back to the caller. onCreate wires the
 * views, builds the adapter and posts GetWithDrawList with member, app version, language and group
 * IDs; a "200" reply fills both the adapter and mListMyCard. Tapping an item puts that list entry
 * under the "bean" extra, sets RESULT_OK and finishes. The add-card row opens login or
 * AddCardActivity, and every onResume after the first reloads the list so a newly added card
 * appears.
 */
package com.lanteria.app.activity.shop;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.loginactivity.NewLoginActivity;
import com.lanteria.app.adapter.MyCardAdapter;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.moudel.WithdrawAccountBean;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.utils.UserInfoUtils;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MyCardActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mImgBack;
    private AutoLinearLayout mLinearAddCard;
    private RecyclerView mRecyclerMyCard;
    private MyCardAdapter mAdapterMyCard;

    /**
     * Mirror of the adapter's rows that the item click handler reads by position, so it has to
     * keep the same order as the adapter data.
     */
    private ArrayList<WithdrawAccountBean.Data> mListMyCard;

    /**
     * False until the first onResume, which follows onCreate's own load, so that resume does not
     * request the list a second time.
     */
    private boolean flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(MyCardActivity.this);
        setContentView(R.layout.activity_my_card);
        initViews();
        initListeners();
        setAdapters();
        getWithDrawList();
    }

    private void getWithDrawList() {
        // Stays empty if the package lookup fails, and the request is then sent with an empty
        // version.
        String version = "";
        try {
            PackageInfo info = this.getPackageManager().getPackageInfo(
                    this.getPackageName(), 0);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Map<String,String> map = new HashMap<>();
        map.put("OP","GetWithDrawList");
        map.put("Member_ID",""+ SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        map.put("version",""+version);
        map.put("Account_ID",Constants.ACCOUNT_ID);
        map.put("user_Group_ID",Constants.GROUPID);
        // The country code picks the value, not the language: "CN" sends "zh", and any other
        // country, for example "TW" or "US", sends "en".
        String lang = this.getResources().getConfiguration().locale
                .getCountry();
        if (lang.equals("CN")) {
            lang = "zh";
        } else {
            lang = "en";
        }
        map.put("lang",lang);
        map.put("APPType","android");
        map.put("PlantType","1");
        new NetModelImpl().postNetValue(Constants.MallOrderHandlerURL, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("",response);
                WithdrawAccountBean withdrawAccountBean = new Gson().fromJson(response, WithdrawAccountBean.class);
                // Other error codes leave the previous list as it was, and onError does nothing at
                // all.
                if (withdrawAccountBean.getErrorCode().equals("200")){
                    mAdapterMyCard.setNewData(withdrawAccountBean.getData());
                    mListMyCard.clear();
                    // The mirror is cleared first, so a reload replaces the earlier entries
                    // instead of appending to them.
                    mListMyCard.addAll(withdrawAccountBean.getData());
                }
            }

            @Override
            public void onError(String response) {

            }
        },this);
    }

    private void setAdapters() {
        mAdapterMyCard = new MyCardAdapter(R.layout.recycler_item_my_card,this);
        mRecyclerMyCard.setLayoutManager(new LinearLayoutManager(this));
        // Created here, before onCreate calls getWithDrawList, because the success callback clears
        // and refills it.
        mListMyCard = new ArrayList<>();
        mRecyclerMyCard.setAdapter(mAdapterMyCard);
        mAdapterMyCard.setOnItemClickListener((adapter,view,position)->{
            Log.e("MyCardActivity","点击position");
            Intent intent = new Intent();
            // The chosen entry is returned to the calling activity, which reads it from the "bean"
            // extra of the result.
            intent.putExtra("bean",mListMyCard.get(position));
            setResult(RESULT_OK,intent);
            finish();
        });
    }

    private void initListeners() {
                mImgBack.setOnClickListener(this);
                mLinearAddCard.setOnClickListener(this);
    }

    private void initViews() {
                mImgBack = (ImageView) findViewById(R.id.img_back);
                mLinearAddCard = (AutoLinearLayout) findViewById(R.id.linear_add_card);
                mRecyclerMyCard = (RecyclerView) findViewById(R.id.recycler_my_card);
    }

    @Override
    public void onClick(View v) {
                switch(v.getId()){
                    case R.id.img_back:
                        finish();
                        break;
                    case R.id.linear_add_card:
                        // Logged-out users are sent to login; logged-in users open AddCardActivity
                        // with request code 2323.
                        if (UserInfoUtils.isNoLogin(MyCardActivity.this)) {
                            NewLoginActivity.startActivity(MyCardActivity.this);
                        } else {
                            startActivityForResult(new Intent(MyCardActivity.this, AddCardActivity.class),2323);
                        }
                        break;
                    default:
                        break;
                }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // For example, onCreate loads the list, the first resume only sets flag, and coming back
        // from AddCardActivity triggers a second load.
        if (flag){
            getWithDrawList();
        }else
            flag = true;
    }
}
