/*
 * Lets a user who signed in through a third-party login bind a mobile number. It loads a list of
 * selectable area codes, checks the entered number with the server, and then either asks to send a
 * verification code or moves to another binding screen. onCreate copies the login values (id,
 * int_type, Login_ID, NickName, headimgurl) from the launching Intent into fields. Every forward
 * navigation passes those five values, plus the trimmed phone, to the next screen. The area code
 * shown in tvQuhao is the one source of the code for every request, always sent with its '+'
 * removed.
 */
package com.lanteria.app.activity.loginactivity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.adapter.QuHaoAdapter;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.moudel.CheckPhoneBean;
import com.lanteria.app.moudel.QuHaoBean;
import com.lanteria.app.moudel.RequestParams;
import com.lanteria.app.utils.DeveloperUtils;
import com.lanteria.app.utils.ToastUtils;
import com.lanteria.app.widget.MyEditText;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class ConfigPhoneActivity extends BaseActivity {


    private AutoRelativeLayout ar;
    private TextView tvBack;
    private TextView tvQuhao;
    private MyEditText etUsername;
    private TextView tvNext;
    private PopupWindow mPopWnd;
    /**
     * Filled only by a country-code response whose errorCode is "200". It stays null until then,
     * and showPopWindow will not open while it is null or empty.
     */
    private List<Integer> data;
    /**
     * Loading dialog for the code request. getYzm creates it, and both its error and response
     * callbacks dismiss it.
     */
    private Dialog loginDialog;
    /**
     * Login values taken from the launching Intent. Each is null if its extra is absent;
     * checkPhone sends int_type and Login_ID with + "", so a null goes out as the text "null".
     */
    private String id;
    private String int_type;
    private String Login_ID;
    private String NickName;
    private String headimgurl;

    /**
     * Static handle to the live instance: set in onCreate, cleared in onDestroy, and null when no
     * instance exists.
     */
    public static ConfigPhoneActivity configPhoneActivity = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_config_phone);
        configPhoneActivity = this;

        // Missing extras simply leave the matching fields null, and they are handed on unchanged
        // to the next screen.
        try {
            id = getIntent().getStringExtra("id");
            int_type = getIntent().getStringExtra("int_type");
            Login_ID = getIntent().getStringExtra("Login_ID");
            NickName = getIntent().getStringExtra("NickName");
            headimgurl = getIntent().getStringExtra("headimgurl");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // initView has to come first, because initListener attaches handlers to the views it
        // finds. initData only starts an asynchronous request, so the picker stays empty until the
        // reply arrives.
        initView();
        initData();
        initListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the handle only if it still points at this instance, so destroying an older
        // instance after a newer one was created keeps the newer reference.
        if (configPhoneActivity == this) {
            configPhoneActivity = null;
        }
    }


    //获取区号
    private void initData() {
        // Asks the server for the area-code list. The result is only stored in data; no view is
        // updated here.
        RequestParams params = new RequestParams(this);
        params.put("OP", "LoadAccount_Country");
        OkHttpUtils.post()
                .params(params)
                .url(Constants.ThreeLoginUrl)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "onError: 连接服务器登录接口失败" + e );
                        // The failure toast is posted to the UI thread explicitly.
                        ConfigPhoneActivity.this.runOnUiThread(()->{
                            Toast.makeText(ConfigPhoneActivity.this, "请检查网络是否连接", Toast.LENGTH_SHORT).show();
                        });
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        try {
                            Gson gson = new Gson();
                            QuHaoBean quHaoBean = gson.fromJson(response, QuHaoBean.class);
                            // Any other errorCode, a null parse result (Gson returns null for an
                            // empty body) or malformed JSON leaves data unchanged, so the picker
                            // just stays closed.
                            if (quHaoBean != null && "200".equals(quHaoBean.getErrorCode())) {
                                data = quHaoBean.getData();
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    private void initListener() {

        tvBack.setOnClickListener(v -> finish());
        tvQuhao.setOnClickListener(v -> {
            showPopWindow();
        });
        tvNext.setOnClickListener(v -> {
            checkPhone();
        });
    }

    //验证手机
    private void checkPhone() {
        // An empty field, or one holding only spaces, is rejected here; the number is trimmed
        // before sending.
        if (etUsername.getText().toString().trim().equals("")) {
            Toast.makeText(this, getResources().getText(R.string.shoujihaoma), Toast.LENGTH_SHORT).show();
        } else {

            RequestParams params = new RequestParams(this);
            params.put("OP", "ThreePartCheckMobile");
            params.put("int_type", int_type + "");
            // The label holds the code with a leading plus, e.g. "+86", which is sent as "86".
            params.put("QuHao", tvQuhao.getText().toString().replace("+", ""));
            params.put("Login_ID", Login_ID + "");
            params.put("Mobile", etUsername.getText().toString().trim());
            OkHttpUtils.post().params(params).url(Constants.ThreeLoginUrl).build().execute(new StringCallback() {

                @Override
                public void onError(Call call, Exception e, int id) {
                    Toast.makeText(ConfigPhoneActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(String response, int id) {


                    Log.e("TAG", response);
                    try {
                        CheckPhoneBean checkPhoneBean = new Gson().fromJson(response, CheckPhoneBean.class);
                        // errorCode picks the next step. "200" means the number is free, so a
                        // confirmation dialog for sending a code is shown. "404" hands off to
                        // BindOldPhoneActivity and closes this screen. Any other code, "403"
                        // included, leads only to the toast below.
                        String errorCode = checkPhoneBean.getErrorCode();
                        if (errorCode.equals("200")) {//手机号未绑定,调用验证码接口

                            // The dialog shows the same trimmed number and stripped code that were
                            // just checked. Only its OK button goes on to getYzm.
                            showYzmDialog(etUsername.getText().toString().trim(),  tvQuhao.getText().toString().replace("+", "")).show();

                        } else if (errorCode.equals("403")) {
                            //手机号已被绑定

                        } else if (errorCode.equals("404")) {//手机号已被绑定，但未设置密码

                            Intent intent = new Intent(ConfigPhoneActivity.this, BindOldPhoneActivity.class);
                            intent.putExtra("id", ConfigPhoneActivity.this.id);
                            intent.putExtra("int_type", int_type);
                            intent.putExtra("Login_ID", Login_ID);
                            intent.putExtra("NickName", NickName);
                            intent.putExtra("headimgurl", headimgurl);
                            intent.putExtra("phone", etUsername.getText().toString().trim());
                            startActivity(intent);
                            finish();
                        }
                        // Runs for every errorCode and shows the server's data text as the
                        // message.
                        Toast.makeText(ConfigPhoneActivity.this, checkPhoneBean.getData(), Toast.LENGTH_SHORT).show();

                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                }
            });


        }

    }

    /**
     * Builds the dialog but does not show it; the caller calls show(). Cancel only dismisses. OK
     * dismisses first and then requests the code, so the dialog is gone before the loading dialog
     * appears.
     */
    private Dialog showYzmDialog(String phoneNum, String quHao) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View v = inflater.inflate(R.layout.yanzhengmatishi, null);
        LinearLayout layout = v.findViewById(R.id.dialog_view);
        TextView dialog_phone = v.findViewById(R.id.tv_phone_dialog);
        TextView tv_cancle = v.findViewById(R.id.tv_cancle);
        TextView tv_ok = v.findViewById(R.id.tv_ok);
        dialog_phone.setText("+" + quHao + " " + phoneNum);
        Dialog dialog = new Dialog(this, R.style.loading_dialog);//创建自定义样式dialog
        tv_cancle.setOnClickListener(v1 -> dialog.dismiss());
        tv_ok.setOnClickListener(v2 -> {
            dialog.dismiss();
            getYzm();
        });

        dialog.setCancelable(false);//不可以用"返回键"取消

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Only the inner dialog_view layout becomes the content, stretched to fill the dialog
        // window.
        dialog.setContentView(layout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));//设置布局
        return dialog;
    }

    /**
     * Posts to the user service URL, not the third-party login URL. It rereads the number and area
     * code from the views when OK is pressed, so whatever they hold at that moment is sent, not
     * the values shown in the dialog.
     */
    private void getYzm() {
        loginDialog = DeveloperUtils.createLoadingDialog(ConfigPhoneActivity.this, getResources().getString(R.string.fasong));
        loginDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("OP", "GetCode");
        map.put("Account_ID", Constants.ACCOUNT_ID);
        map.put("user_Group_ID", Constants.GROUPID);
        map.put("QuHao", tvQuhao.getText().toString().replace("+", ""));
        map.put("Mobile", etUsername.getText().toString().trim());
        // A locale country of "CN" asks for Chinese text; any other country gets "en".
        map.put("lang", getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en" + "");
        map.put("APPType", "android");
        map.put("PlantType", "1");

        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(com.lanteria.app.Constants.USER);

        postFormBuilder.params(map).build().execute(new Callback() {

            @Override
            public Object parseNetworkResponse(Response response, int id) throws IOException {
                // The body can be read only once, so the same string is logged and then returned.
                // OkHttpUtils passes this return value to onResponse as its Object argument.
                String string = response.body().string();
                Log.e("TAG", string);

                return string;
            }

            @Override
            public void onError(Call call, Exception e, int id) {

                Log.e("TAG", e.toString());
                loginDialog.dismiss();
                ToastUtils.showToast(ConfigPhoneActivity.this, "发送失败");
            }

            @Override
            public void onResponse(Object response, int id) {
                // Dismissed before parsing, so the loading dialog closes whatever the body holds.
                loginDialog.dismiss();
                try {
                    // Text that is not JSON, or a missing errorCode or data key, throws a
                    // JSONException that the broad catch swallows, leaving only a stack trace.
                    JSONObject jsonObject = new JSONObject((String) response);

                    if (jsonObject.getString("errorCode").equals("200")) {

                        // On success the next screen gets the same five login extras plus the
                        // phone, and this screen finishes. The server's data text is then shown as
                        // a toast.
                        Intent intent = new Intent(ConfigPhoneActivity.this, BindNewPhoneActivity.class);
                        intent.putExtra("id", ConfigPhoneActivity.this.id);
                        intent.putExtra("int_type", int_type);
                        intent.putExtra("Login_ID", Login_ID);
                        intent.putExtra("NickName", NickName);
                        intent.putExtra("headimgurl", headimgurl);
                        intent.putExtra("phone", etUsername.getText().toString().trim());
                        startActivity(intent);
                        finish();
                        ToastUtils.showToast(ConfigPhoneActivity.this, jsonObject.getString("data"));
                    } else {
                        ToastUtils.showToast(ConfigPhoneActivity.this, jsonObject.getString("data"));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        });

    }


    // 选择国家地区区号
    private void showPopWindow() {
        // Does nothing until initData has stored a non-empty list, so taps before that are ignored
        // without any message.
        if (data != null && data.size() > 0) {
            View popView = LayoutInflater.from(this).inflate(R.layout.layout_quhao_select, null);

            RecyclerView rv = popView.findViewById(R.id.rv);
            TextView tv_cancel = popView.findViewById(R.id.cancel);
            tv_cancel.setOnClickListener(v -> {
                if (mPopWnd != null) {
                    mPopWnd.dismiss();
                }
            });
            // A new popup is built on each open and replaces mPopWnd. The cancel handler reads the
            // field when tapped, so it dismisses the latest popup.
            mPopWnd = new PopupWindow(popView,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // The adapter receives the area-code label and the popup along with the list.
            QuHaoAdapter quHaoAdapter = new QuHaoAdapter(tvQuhao, mPopWnd, data, ConfigPhoneActivity.this);
            rv.setAdapter(quHaoAdapter);
            rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            mPopWnd.setTouchable(true);
            mPopWnd.setOutsideTouchable(true);
            // A background drawable is set alongside outside-touchable, which some platform
            // versions require before outside touches dismiss a PopupWindow.
            mPopWnd.setBackgroundDrawable(new BitmapDrawable());
            // Anchored to the root layout at the bottom; with MATCH_PARENT width and height it
            // covers the screen.
            mPopWnd.showAtLocation(ar, Gravity.BOTTOM, 0, 0);
        }
    }

    private void initView() {
        ar = (AutoRelativeLayout) findViewById(R.id.ar);
        tvBack = (TextView) findViewById(R.id.tv_back);
        tvQuhao = (TextView) findViewById(R.id.tv_quhao);
        // No listener is set on this field; checkPhone and getYzm read its text when they run.
        etUsername = (MyEditText) findViewById(R.id.et_username);

        tvNext = (TextView) findViewById(R.id.tv_next);

    }
}
