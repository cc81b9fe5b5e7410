/*
 * Edits one profile field, or one piece of post text, chosen by the "action" int extra. initDatas
 * prefills the text from the "content" extra and adapts the title, hints and input type to the
 * action; for ADDRESS it also opens a map picker whose result fills the text and the coordinates.
 * The finish button calls modifyInfo. For PUBLISH_TITLE and PUBLISH_CONTENT it hands the text
 * straight back to the caller. Otherwise it posts the text to the user endpoint and, on errorCode
 * "200", returns it as the "content" result extra, caches nickname or SIGN text in preferences,
 * and finishes.
 */
package com.lanteria.app.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.services.core.PoiItem;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.loginactivity.NewLoginActivity;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.utils.DeveloperUtils;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.utils.ToastUtils;
import com.lanteria.app.utils.UserInfoUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**修改个人资料
 */

public class ModifyPersonalInfoActivity extends BaseActivity implements View.OnClickListener {

    private View mImgBack;
    private TextView mTvTitle;
    private View mTvFinish;
    private EditText mEtContent;

    /**
     * Action codes read from the "action" extra. Any other value, including the default 0, gets no
     * field-specific setup and sends no field-specific parameter.
     */
    public static final int SIGN = 1;// 签名
    protected static final int ADDRESS = 2;// 地址
    protected static final int MAIL = 3;// 邮箱
    protected static final int COMPANY = 4;// 公司
    protected static final int POSITION = 5;// 职位
    protected static final int NICKNAME = 6;// 昵称
    protected static final int INVITE = 7;// 邀请人
    protected static final int CONTACT = 8;// 联系方式
    protected static final int WECHAT = 9;//微信号
    protected static final int REALNAME = 10;//真实姓名
    protected static final int PUBLISH_TITLE = 11;//发布标题
    protected static final int PUBLISH_CONTENT = 12;//发布正文

    private String mStringUserId;
    /**
     * Key of the optional user-id extra; initDatas prefers it only when a user id is also stored.
     */
    public static final String USER_ID = "user_id";
    private final String TAG = "ModifyPersonalInfoActivity.class";
    /**
     * Current action code, fixed in initDatas and read again by modifyInfo and by the success
     * callback.
     */
    private int mAction;
    private Dialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(ModifyPersonalInfoActivity.this);
        setContentView(R.layout.activity_modify_personal_info);

        initViews();
        initListeners();
        initDatas();
    }

    private void initViews() {
        mImgBack = findViewById(R.id.img_back);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvFinish = findViewById(R.id.tv_finish);
        mEtContent = (EditText) findViewById(R.id.et_content);

    }

    private void initListeners() {
        mImgBack.setOnClickListener(this);
        mTvFinish.setOnClickListener(this);
    }

    private void initDatas() {

        String userId = getIntent().getStringExtra(USER_ID);
        // For example, extra "42" with stored "7" uses "42"; a missing extra or an empty stored id
        // uses the stored value.
        if (userId != null && !SPUtils.getPrefString(this, "USER_ID", "").equals("")) {
            mStringUserId = userId;
        } else {
            mStringUserId = SPUtils.getPrefString(getApplicationContext(), "USER_ID", "");
        }

        mAction = getIntent().getIntExtra("action", 0);
        String content = getIntent().getStringExtra("content");
        // Both hint rows start hidden. Only SIGN (second row) and NICKNAME (both rows) show them,
        // and each of those sets its own tv_hint text.
        findViewById(R.id.linear_hint1).setVisibility(View.INVISIBLE);
        findViewById(R.id.linear_hint2).setVisibility(View.INVISIBLE);
        mEtContent.setText(content);
        switch (mAction) {
            case SIGN:
                mTvTitle.setText(getResources().getText(R.string.shezhigongnengjieshao));
                // setLines(8) gives the description a fixed eight-line box.
                mEtContent.setLines(8);
                findViewById(R.id.linear_hint2).setVisibility(View.VISIBLE);
                ((TextView)(findViewById(R.id.tv_hint))).setText("请认真填写你是做什么的，让大家更快、更好的了解你。");
                break;
            case ADDRESS:
                mTvTitle.setText(getResources().getText(R.string.shezhidizhi));
                mEtContent.setHint("点击在地图上选择位置");
                findViewById(R.id.iv_add_address).setVisibility(View.VISIBLE);
                // A place picked in the map screen reports back to onActivityResult under
                // CHOOSE_ADDRESS, which fills the text and the coordinates sent with an ADDRESS
                // update.
                findViewById(R.id.iv_add_address).setOnClickListener(v -> startActivityForResult(new Intent(this,GDLocationActivity.class),CHOOSE_ADDRESS));
                break;
            case MAIL:
                mTvTitle.setText(getResources().getText(R.string.shezhiyouxiang));
                mEtContent.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                break;
            case COMPANY:
                mTvTitle.setText(getResources().getText(R.string.shezhigongsimingcheng));
                break;
            case POSITION:
                mTvTitle.setText(getResources().getText(R.string.sheshizhiwei));
                break;
            case NICKNAME:
                mTvTitle.setText(getResources().getText(R.string.shezhinicheng));
                findViewById(R.id.linear_hint1).setVisibility(View.VISIBLE);
                findViewById(R.id.linear_hint2).setVisibility(View.VISIBLE);
                ((TextView)(findViewById(R.id.tv_hint))).setText("用户名称在您获得品牌授权拥有代理商城后会成为您的店铺名称，修改请慎重！\n");
                break;
            case INVITE:
                mTvTitle.setText(getResources().getText(R.string.yaoyueren));
                findViewById(R.id.tv_invite_hint).setVisibility(View.VISIBLE);
                // The inviter text is sent as the "Mobile" parameter in modifyInfo, and this input
                // type brings up the numeric keyboard for it.
                mEtContent.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case CONTACT:
                mTvTitle.setText("设置联系电话");
                break;
            case WECHAT:
                mTvTitle.setText("设置微信");
                break;
            case REALNAME:
                mTvTitle.setText(getResources().getText(R.string.shezhirealname));
                break;
            case PUBLISH_TITLE:
                mTvTitle.setText("标题");
                mEtContent.setText(getIntent().getStringExtra("content"));
                break;
            case PUBLISH_CONTENT:
                mTvTitle.setText("正文");
                mEtContent.setText(getIntent().getStringExtra("content"));
                mEtContent.setMinLines(10);
                break;
                default:
                    break;
        }
    }
    /**
     * Request code for the map picker, matched in onActivityResult.
     */
    private final int CHOOSE_ADDRESS = 0x1a9;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            // 点击完成按钮
            case R.id.tv_finish:
                // 需验证当前是否已经登录
                if (UserInfoUtils.isNoLogin(this)) {
                    NewLoginActivity.startActivity(this);
                } else {
                    // Empty text is rejected before any request, so modifyInfo gets non-empty text
                    // from this path; text made only of spaces still passes.
                    if (mEtContent.getText().toString().equals("")) {
                        ToastUtils.showToast(this, "输入信息不能为空");
                    } else {
                        modifyInfo();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Longitude and latitude from the last map pick. They stay empty strings, and are sent empty,
     * if the user types an address without picking one.
     */
    private String mAddressX = "",mAddressY="";

    private void modifyInfo() {
        // The text is captured once, so the result extra and the cached preference use the value
        // that was sent even if the field changes during the request.
        String content = mEtContent.getText().toString();
        Map<String, String> map = new HashMap<>();
        // ChangeInvite uses the upper-case "OP" key and carries the text as "Mobile". Every other
        // action uses lower-case "op" with Member_UpdateInfo, and the switch below adds that
        // action's single field.
        if (mAction == INVITE) {
            map.put("OP", "ChangeInvite");
            map.put("Mobile", "" + content);
        } else {
            map.put("op", "Member_UpdateInfo");
        }
        map.put("Member_ID", mStringUserId);
        map.put("Account_ID", Constants.ACCOUNT_ID);
        map.put("user_Group_ID", Constants.GROUPID);
        switch (mAction) {
            case INVITE :
                break;
            case MAIL :
                map.put("Email", "" + content);
                break;
            case SIGN :
                map.put("job_business", "" + content);
                break;
            case ADDRESS :
                map.put("Address", "" + content);
                map.put("Address_X", "" + mAddressX);
                map.put("Address_Y", "" + mAddressY);
                break;
            case COMPANY :
                map.put("CompanyName", "" + content);
                break;
            case POSITION :
                map.put("job_position", "" + content);
                break;
            case REALNAME :
                map.put("RealName", "" + content);
                break;
            case CONTACT :
                map.put("Tel", "" + (content.equals("") ? "-1" : content));// 如果为空，就默认是未填写
                break;
            case NICKNAME :
                map.put("NickName", "" + content);
                break;
            case WECHAT :
                map.put("weiXin", "" + content);
                break;
            // The publish actions need no request: they hand the text back as the "content" result
            // and return before the dialog is shown or the common parameters are added.
            case PUBLISH_CONTENT:
                setResult(RESULT_OK, new Intent().putExtra("content", "" + mEtContent.getText()));
                finish();
                return;
            case PUBLISH_TITLE :
                setResult(RESULT_OK, new Intent().putExtra("content", "" + mEtContent.getText()));
                finish();
                return;
		    default:
				break;
        }
        if(mDialog == null){
            mDialog = DeveloperUtils.createLoadingDialog(this,"正在加载,请稍候");
        }
        mDialog.show();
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
                        // The dialog closes on the first response, before parsing; onError closes
                        // it too and shows a network-failure toast.
                        mDialog.dismiss();
                        String str = response.body().string();
                        return str;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mDialog.dismiss();
                        ToastUtils.showToast(ModifyPersonalInfoActivity.this, "网络异常，修改失败，请稍后再试");
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        Log.e("onResponse==>",response.toString());
                        String str = (String) response;
                        try {
                            JSONObject jsonObject = new JSONObject(str);
                            if (jsonObject.getString("errorCode").equals("200")) {
                                // 修改成功
                                ToastUtils.showToast(ModifyPersonalInfoActivity.this, jsonObject.getString("data"));
                                Log.e("onResponse==>==",jsonObject.getString("data"));
                                Intent intent = new Intent();
                                // The caller gets the sent text back as "content" with RESULT_OK.
                                // For NICKNAME and SIGN the text is also cached in preferences,
                                // under "nikename" and "job_business".
                                intent.putExtra("content", content);
                                setResult(RESULT_OK, intent);
                                switch (mAction) {
                                    case NICKNAME:
                                        SPUtils.setPrefString(getApplicationContext(), "nikename", content);// 用户名
                                        break;
                                    case SIGN:
                                        SPUtils.setPrefString(getApplicationContext(), "job_business", content);
                                        break;
                                    default:
                                        break;
                                }
                                ModifyPersonalInfoActivity.this.finish();

                            } else {
                                ToastUtils.showToast(ModifyPersonalInfoActivity.this, jsonObject.getString("data"));
                            }
                        } catch (JSONException e) {
                            // A body that is not JSON, or lacks errorCode or data, ends here with
                            // a generic failure toast and leaves the screen open for another try.
                            e.printStackTrace();
                            ToastUtils.showToast(ModifyPersonalInfoActivity.this, "修改失败，请稍后再试");
                        }
                    }
                });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes or a cancelled picker are ignored, which keeps the previous text and
        // coordinates.
        if(resultCode == RESULT_OK && requestCode == CHOOSE_ADDRESS){
            PoiItem selfPosition = data.getParcelableExtra("user_address");
            PoiItem mPoiItem = data.getParcelableExtra("choose_address");
            String addressDetail = data.getStringExtra("choose_address_details");
            // Both the user's own position and the chosen place must be present; otherwise a toast
            // reports failure and nothing changes. On success X holds longitude and Y latitude,
            // and the text becomes the picker's detail string.
            if(mPoiItem == null || selfPosition == null){
                Toast.makeText(this,"定位失败，稍后再试...",Toast.LENGTH_SHORT).show();
            }else{
                mAddressX = mPoiItem.getLatLonPoint().getLongitude() + "";
                mAddressY = mPoiItem.getLatLonPoint().getLatitude() + "";
                mEtContent.setText(addressDetail);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // A visible loading dialog is dismissed before the activity goes away.
        if(mDialog != null && mDialog.isShowing()){
            mDialog.dismiss();
        }
        super.onBackPressed();
    }
}
