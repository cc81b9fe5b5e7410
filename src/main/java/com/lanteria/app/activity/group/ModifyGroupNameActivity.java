/*
 * Lets the user rename a chat group. It reads the group's ID and current name from the launch
 * intent and puts the name into an editable field. When the user taps finish, a non-empty name is
 * posted to Constants.CHAT with OP ChatGroupNameUpdate. If the server replies with errorCode
 * "200", the activity returns the new name as its result, posts an EventBus event and closes.
 * Other replies and network errors leave the screen open.
 */
package com.lanteria.app.activity.group;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lanteria.app.AnyEventType;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.moudel.Status;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.lanteria.app.widget.MyEditText;
import com.lanteria.app.widget.QQToast;
import com.zhy.autolayout.AutoLinearLayout;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class ModifyGroupNameActivity extends Activity {
    private ImageView imgBack;
    private TextView tvTitle, tvFinish;
    private AutoLinearLayout linearHint1;
    private MyEditText etContent;
    /**
     * groupId and groupName come from the intent extras. modifyName holds the text that is sent to
     * the server and returned to the caller.
     */
    private String groupId,groupName,modifyName;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before setContentView, because Android does not allow window features to
        // be requested once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarCompat.compat(this, Color.parseColor("#a5b4bb"));//状态栏
        setContentView(R.layout.modifygroupname);

        Intent intent = getIntent();
        groupId = intent.getStringExtra("groupId");
        groupName = intent.getStringExtra("groupName");
        // modifyName starts as the old name, but the finish click replaces it with the field's
        // current text.
        modifyName = groupName;
        initView();
        initListener();
    }

    private void initListener() {
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modifyName = etContent.getText().toString();
                // Only an exactly empty string is rejected. For example, "  " is not equal to ""
                // and is sent.
                if(modifyName.equals("")){
                    QQToast.makeText(ModifyGroupNameActivity.this,"群名称不能为空",Toast.LENGTH_SHORT).show();
                }else{
                    modifyGroupName();
                }
            }
        });
    }

    private void modifyGroupName() {
        Map<String,String> map = new HashMap<>();
        map.put("OP","ChatGroupNameUpdate");
        map.put("Account_ID",Constants.ACCOUNT_ID);
        // The account and user-group IDs come from the static fields in Constants, not from the
        // intent.
        map.put("user_Group_ID",Constants.GROUPID);
        map.put("Group_ID",groupId);
        map.put("ChatGroupName",modifyName);
        // The country decides lang, not the language. For example, country "CN" sends "zh", while
        // "US" or "TW" sends "en".
        Locale locale = getResources().getConfiguration().locale;
        String language = locale.getCountry();
        map.put("lang",""+(language.equals("CN")?"zh":"en"));
        map.put("APPType","android");
        map.put("PlantType",Constants.ISBIG);
        NetModelImpl modelImpl = new NetModelImpl();
        modelImpl.postNetValue(Constants.CHAT, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String json) {
                Log.e("TAG",json);
                try{
                    Gson gson = new Gson();
                    Status status = gson.fromJson(json,Status.class);
                    // Only errorCode "200" counts as success. If the JSON cannot be parsed,
                    // JsonSyntaxException is caught and only its stack trace is printed.
                    if(status.getErrorCode().equals("200")){
                        // The caller gets the new name under the "groupName" key with RESULT_OK.
                        Intent intent = new Intent();
                        intent.putExtra("groupName",modifyName);
                        setResult(RESULT_OK,intent);
                        // The event carries groupName, which is the name given at launch, not
                        // modifyName.
                        EventBus.getDefault().post(new AnyEventType(groupName));
                        finish();
                    }else{
                        QQToast.makeText(ModifyGroupNameActivity.this,status.getData(),Toast.LENGTH_SHORT);
                    }

                }catch(JsonSyntaxException e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String err) {
                // Network errors are only logged, so the user stays on this screen.
                Log.e("TAG",err);
            }
        },this);
    }

    private void initView() {
        imgBack = (ImageView) findViewById(R.id.iv_title_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvFinish = (TextView) findViewById(R.id.tv_number);
        linearHint1 = (AutoLinearLayout) findViewById(R.id.linear_xinxi_hint);
        etContent = (MyEditText) findViewById(R.id.et_hot);
        // The field starts with the current name and the cursor goes to its end. This requires the
        // "groupName" extra to be non-null, because length() is called on it.
        etContent.setText(groupName);
        etContent.setSelection(groupName.length());
    }
}
