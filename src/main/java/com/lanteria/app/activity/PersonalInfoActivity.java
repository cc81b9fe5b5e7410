/*
 * Runs the signed-in member's profile screen. It loads the member record over the network, fills
 * the rows, and opens an editor activity for each row tapped, passing an action code and the row's
 * current value. The same screen checks for app updates and installs a downloaded package only
 * after matching its signatures with the installed app. It also clears the cache, changes the
 * avatar through camera or album then crop then upload, and logs out. The avatar flow chains
 * request code 1 or 2 into crop code 3, and the output URI is kept in fields between those
 * callbacks. The profile lives in mPersonalBean, is copied into preferences, and reloads on every
 * resume after the first; a "logout" event on EventBus closes the screen.
 */
package com.lanteria.app.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.gson.Gson;
import com.lanteria.app.Constants;
import com.lanteria.app.NewAnyEventType;
import com.lanteria.app.R;
import com.lanteria.app.activity.enterpriseactivity.ApplyEnterPriseMoneyActivity;
import com.lanteria.app.activity.saf_auth.SafAuthTypeDetailsActivity;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.callback.StatusCallBack;
import com.lanteria.app.imageselector.utils.ImageSelectorUtils;
import com.lanteria.app.moudel.AuthenticationStateBean;
import com.lanteria.app.moudel.GetAccountAuthInfo;
import com.lanteria.app.moudel.GetAccountMemberinfo;
import com.lanteria.app.moudel.GetMemberAuthstateBean;
import com.lanteria.app.moudel.Get_Member_InfoBean;
import com.lanteria.app.moudel.RequestParams;
import com.lanteria.app.moudel.Status;
import com.lanteria.app.rich_text.RichTextActivity;
import com.lanteria.app.utils.Bimp;
import com.lanteria.app.utils.DataCleanManager;
import com.lanteria.app.utils.DeveloperUtils;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.PublicWay;
import com.lanteria.app.utils.Res;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.utils.ToastUtils;
import com.lanteria.app.utils.UserInfoUtils;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.lanteria.app.widget.CircleImageView;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener. Most rows, the avatar and the popup entries go through onClick,
 * which switches on the view id. The account binding, close, cache and version rows use lambdas
 * set in initListeners instead.
 */
public class PersonalInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Anchor view for the avatar chooser popup that showPopupWindow shows at the bottom.
     */
    private View mRelativeParent;

    private View mImgBack;
    private CircleImageView mImgHead;
    private TextView mTvNickname;
    private TextView mTvUsername;

    private View mLinearModifyPass;

    private View mLinearAuthentication;

    private View mLinearNickname;

    private View mLinearRealname;
    private TextView mTvItemNickname;
    private TextView mTvItemRealname;

    private View linear_detail_sign;
    private View mLInearGender;
    private TextView mTvGender;
    private View mLinearSign;
    private View mLinearContact;
    private View mLinearWechat;
    private TextView mTvSign;
    private TextView mTvContact;
    private TextView mTvWechat;

    private View mLinearAddress;
    private TextView mTvAddress;
    private View mLinearMail;
    private TextView mTvMail;
    private View mLinearCompany;
    private TextView mTvCompany;
    private View mLinearPosition;
    private TextView mTvPosition;
    private View mLinearInvite;
    private View mTvLogout;

    /**
     * Recreated on each showPopupWindow call. The popup cases in onClick call dismiss on it, so
     * those cases depend on showPopupWindow having run first.
     */
    private PopupWindow mPopWnd;
    /**
     * Loading dialog, created once in initDatas and reused on every reload; onBackPressed
     * dismisses it if it is still showing. The dialogs in updateApp and showMemberTime are locals
     * with the same name and leave this field untouched.
     */
    private Dialog mDialog;
    /**
     * Latest Get_Member_Info result, of which only the first data entry is read. It stays null
     * until the first successful load, and the rows in onClick that need its values return early
     * until then.
     */
    private Get_Member_InfoBean mPersonalBean;

    /**
     * Read from preferences in initDatas and sent later as Member_ID by the avatar upload in
     * upToServer.
     */
    private String mStrUserId;

    private View linear_build;

    private TextView tv_Authentication_enter;
    private TextView tvAuthenticationState;
    private ImageView ivAddVip;
    private AutoLinearLayout linear_member_period;
    private AutoLinearLayout ll_head;
    private TextView tvAuthTypePersonal;
    /**
     * Chooses which status request setDatas sends: "2" sends GetAccountMemberinfo, "1" or "5"
     * sends GetAccountAuthInfo, and any other value sends none.
     */
    private String mAuthType;
    /**
     * False until the first onResume, which directly follows the load started in onCreate; every
     * later resume calls initDatas, so edits made in child screens show on return.
     */
    private boolean flag = false;
    /**
     * Filled only on the success path of initData and read right there to build the next screen's
     * extras.
     */
    private AuthenticationStateBean authState;
    private View linear_numberbind;
    private View linear_close;
    private TextView tv_cache;
    private TextView tv_build;
    private View linear_clearcache;
    private TextView tv_member_time;
    private TextView mTvAppName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be bound before initListeners and getVersion touch them. Registering on
        // EventBus here pairs with the unregister in onDestroy, so the logout event can reach this
        // screen for its whole life.
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_personal_info);
        EventBus.getDefault().register(this);
        initViews();
        initListeners();
        initDatas();
        getVersion();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NewAnyEventType event) {//普通事件,主线程
        // Any event whose data is "logout", including the one exitServer posts, finishes this
        // screen on the main thread; all other events are ignored.
        if (event.getData().equals("logout")) {
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private void initViews() {
        // Binds every view field in one pass. The listeners, setDatas and getVersion all assume
        // these lookups have already run.
        ll_head = (AutoLinearLayout) findViewById(R.id.ll_head);
        linear_member_period = (AutoLinearLayout) findViewById(R.id.linear_member_period);
        mRelativeParent = findViewById(R.id.relative_parent);
        mImgBack = findViewById(R.id.img_back);
        mImgHead = (CircleImageView) findViewById(R.id.img_head);
        mTvNickname = (TextView) findViewById(R.id.tv_nickname);
        mTvUsername = (TextView) findViewById(R.id.tv_username);
        mLinearModifyPass = findViewById(R.id.linear_modify_pass);
        mLinearAuthentication = findViewById(R.id.linear_authentication);

        mLinearNickname = findViewById(R.id.linear_nickname);
        mLinearRealname = findViewById(R.id.linear_realname);
        mTvItemNickname = (TextView) findViewById(R.id.tv_item_nickname);
        mTvItemRealname = (TextView) findViewById(R.id.tv_item_realname);

        mLInearGender = findViewById(R.id.linear_gender);
        mTvGender = (TextView) findViewById(R.id.tv_gender);
        mLinearSign = findViewById(R.id.linear_sign);
        linear_detail_sign = findViewById(R.id.linear_detail_sign);
        mLinearContact = findViewById(R.id.linear_contact);
        mLinearWechat = findViewById(R.id.linear_wechat);
        mTvSign = (TextView) findViewById(R.id.tv_sign);
        mTvContact = (TextView) findViewById(R.id.tv_contact);
        mTvWechat = (TextView) findViewById(R.id.tv_wechat);

        mLinearAddress = findViewById(R.id.linear_address);
        mTvAddress = (TextView) findViewById(R.id.tv_address);
        mLinearMail = findViewById(R.id.linear_mail);
        mTvMail = (TextView) findViewById(R.id.tv_mail);
        mLinearCompany = findViewById(R.id.linear_company);
        mTvCompany = (TextView) findViewById(R.id.tv_company);
        mLinearPosition = findViewById(R.id.linear_position);
        mTvPosition = (TextView) findViewById(R.id.tv_position);
        mLinearInvite = findViewById(R.id.linear_invite);
        tv_Authentication_enter = (TextView) findViewById(R.id.tv_Authentication_enter);
        tvAuthenticationState = (TextView) findViewById(R.id.tv_authentication_state);
        ivAddVip = (ImageView) findViewById(R.id.iv_add_vip);
        tvAuthTypePersonal = (TextView) findViewById(R.id.tv_auth_type_personal);

        mTvLogout = findViewById(R.id.tv_logout);
        linear_build = findViewById(R.id.linear_build);
        linear_numberbind = findViewById(R.id.linear_numberbind);
        linear_close = findViewById(R.id.linear_close);
        linear_clearcache = findViewById(R.id.linear_clearcache);
        tv_build = (TextView) findViewById(R.id.tv_build);
        tv_cache = (TextView) findViewById(R.id.tv_cache);
        tv_member_time = (TextView) findViewById(R.id.tv_member_time);
        mTvAppName = (TextView) findViewById(R.id.tv_app_name);
        // Hands the app name view to UserInfoUtils, which sets up the agreement text on it.
        UserInfoUtils.showUserAgreement(mTvAppName, this);
    }

    private void initListeners() {
        // Routes rows to onClick. The authentication row is left out here; setDatas attaches its
        // listener only for unverified members.
        ll_head.setOnClickListener(this);
        mImgBack.setOnClickListener(this);
        mImgHead.setOnClickListener(this);

        mLinearModifyPass.setOnClickListener(this);

        mLinearInvite.setOnClickListener(this);

        mLinearNickname.setOnClickListener(this);
        mLinearRealname.setOnClickListener(this);
        mLInearGender.setOnClickListener(this);
        mLinearSign.setOnClickListener(this);
        linear_detail_sign.setOnClickListener(this);
        mLinearContact.setOnClickListener(this);
        mLinearWechat.setOnClickListener(this);

        mLinearAddress.setOnClickListener(this);
        mLinearMail.setOnClickListener(this);
        mLinearCompany.setOnClickListener(this);
        mLinearPosition.setOnClickListener(this);

        mTvLogout.setOnClickListener(this);
        // Account binding opens its own screen directly, with no dependence on the loaded profile.
        linear_numberbind.setOnClickListener(v -> {
            startActivity(new Intent(PersonalInfoActivity.this, ZhangHaoBindActivity.class));
        });
        linear_close.setOnClickListener(v -> {
            showAccountCloseDialog();
        });
        linear_clearcache.setOnClickListener(v -> {
            try {
                // The size is read before clearing so the toast reports how much was removed, then
                // read again for the label. Any exception from measuring or clearing skips the
                // remaining steps and shows the failure toast.
                String totalCacheSize = DataCleanManager.getTotalCacheSize(getApplicationContext());
                DataCleanManager.clearAllCache(getApplicationContext());
                tv_cache.setText(DataCleanManager.getTotalCacheSize(getApplicationContext()));
                Toast.makeText(getApplicationContext(), "已为您清除" + totalCacheSize + "缓存", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "清除缓存失败", Toast.LENGTH_SHORT).show();
            }
        });

        linear_build.setOnClickListener(v1 -> {
            // Manual update check. The same CheckVersion request also runs at start in getVersion,
            // but there it only toggles the tv_version badge, while here the reply can open the
            // update dialog.
            RequestParams params = new RequestParams(this);
            params.put("OP", "CheckVersion");
            params.put("user_Group_ID", Constants.GROUPID_BIG);
            params.put("Account_ID", Constants.ACCOUNT_ID_BIG);

            NetModelImpl netModel = new NetModelImpl();
            netModel.postNetValue(Constants.CHECK_VERSION, params, new NetConnectionBack() {

                @Override
                public void onSuccess(String response) {

                    try {

                        JSONObject jsonObject = new JSONObject(response);
                        // Here only an errorCode of "404" carries version data. Any other code
                        // ends silently, and a missing field throws a JSONException that is only
                        // logged.
                        if (jsonObject.getString("errorCode").equals("404")) {
                            String ref = "";
                            String type = "";
                            JSONObject json = jsonObject.getJSONObject("data");
                            if (json != null) {
                                type = json.getString("type");
                                ref = json.getString("ApkRef");

                                // The type decides the outcome: "-1" shows the up-to-date toast,
                                // "1" and "2" offer an optional update, "3" forces one, and any
                                // other value does nothing.
                                if (type.equals("-1")) {
                                    ToastUtils.showToast(PersonalInfoActivity.this, "当前已是最新版本");

                                } else if (type.equals("1")) {
                                    updateApp(false, ref);
                                } else if (type.equals("2")) {
                                    updateApp(false, ref);

                                } else if (type.equals("3")) {
                                    updateApp(true, ref);

                                }


                                return;
                            }

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String error) {

                }
            }, this);
        });
    }

    //注销弹窗
    private void showAccountCloseDialog() {
        // Builds a titleless, cancelable dialog from dialog_account_close and fills its title and
        // message in code after show. The confirm button opens the dialer with the number given in
        // the message and leaves the dialog open; cancel only dismisses it.
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_account_close);
        TextView dialog_text = (TextView) window.findViewById(R.id.dialog_text);
        TextView dialog_sure = (TextView) window.findViewById(R.id.dialog_sure);
        View dialog_cancel = (View) window.findViewById(R.id.dialog_cancel);
        TextView dialog_phoneNum = (TextView) window.findViewById(R.id.dialog_phoneNum);
        dialog.show();
        dialog_text.setText("申请注销账号");
        dialog_phoneNum.setText("您需要联系平台客服帮您注销。在您注销账号前,我们将验证您的个人身份、安全状态、设备信息等,注销账号的行为是不可逆的行为,如需继续注销请拨打010-00000000");
        dialog_sure.setOnClickListener(v -> {
            callPhone("010-00000000");
        });
        dialog_cancel.setOnClickListener(v -> {
            dialog.dismiss();
        });
    }
    //拨打电话
    private void callPhone(String number) {
        // ACTION_DIAL only fills in the dialer, so no call permission is needed and the user still
        // places the call. The new-task flag lets the dialer start in its own task.
        Intent i = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
    }

    //软件更新
    final void updateApp(final boolean IsForce, final String url) {

        // Update prompt that back presses and outside touches cannot dismiss, so only its buttons
        // close it.
        final Dialog mDialog = new Dialog(PersonalInfoActivity.this, R.style.MyDialog);
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
        Window window = mDialog.getWindow();
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setContentView(R.layout.dialog_update);
        View tvConfirm = window.findViewById(R.id.tv_confirm);
        View tvCancel = window.findViewById(R.id.tv_cancel);
        TextView tvHint = (TextView) window.findViewById(R.id.tv_hint);
        tvHint.setText("检测到新版本，建议您更新到最新版本。");
        mDialog.show();
        // Confirm closes the prompt before the download starts, so the progress dialog replaces it
        // on screen.
        tvConfirm.setOnClickListener((view) -> {

            mDialog.dismiss();
            startUpdate(url);
        });

        // For a forced update, cancel only shows a toast and never dismisses, so the dialog stays
        // until the user confirms.
        if (IsForce) {
            tvCancel.setOnClickListener((view) -> {
                ToastUtils.showToast(getApplicationContext(), "为了更好的用户体验，建议您更新到最新版本。");
            });


        } else {
            tvCancel.setOnClickListener((view) -> {
                mDialog.dismiss();
            });
        }


    }

    private void startUpdate(String url) {

        // Shows a non-cancelable horizontal progress dialog for the whole download, closed in both
        // onError and onResponse.
        final ProgressDialog progressDialog = new ProgressDialog(PersonalInfoActivity.this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        // Target folder is upgrade_apk under the app's external files directory, and the file is
        // named after app_name plus ".apk", so each download lands in the same file.
        String fileFolder = getApplicationContext().getExternalFilesDir("upgrade_apk") + "";

        OkHttpUtils.get().url(url).build().execute(new FileCallBack(fileFolder, getString(R.string.app_name) + ".apk") {
            @Override
            public void inProgress(float progress, long total, int id) {
                super.inProgress(progress, total, id);
                // Progress arrives as a fraction. Multiplying by 100 matches the dialog's default
                // maximum of 100; for example 0.375 becomes 37 after the int cast truncates.
                progressDialog.setProgress((int) (progress * 100));
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                progressDialog.dismiss();
                ToastUtils.showToast(getApplicationContext(), "更新失败，请检查网络连接。");
            }

            @Override
            public void onResponse(File file, int id) {
                progressDialog.dismiss();
                Log.e("OpenFile", file.getName());
                // A package whose name or signer set differs from this app is deleted before any
                // install intent is built, and the user sees a check-failed toast.
                if (!isSignedLikeThisApp(file)) {
                    file.delete();
                    ToastUtils.showToast(getApplicationContext(), "更新失败，安装包校验未通过。");
                    return;
                }
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                    Uri uri = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".fileprovider", file);
                    intent.setDataAndType(uri, "application/vnd.android.package-archive");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                }

                // The installer starts only when some activity resolves the intent; otherwise the
                // downloaded file stays and nothing is shown.
                PackageManager manager = getApplicationContext().getPackageManager();
                List list = manager.queryIntentActivities(intent, 0);
                if (list.size() > 0) {
                    PersonalInfoActivity.this.startActivity(intent);

                }
            }
        });


    }

    private boolean isSignedLikeThisApp(File file) {
        // Reads the package name and signatures from the downloaded archive. It returns false when
        // the archive cannot be parsed, names another package, or carries no signatures.
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || !getPackageName().equals(archive.packageName) || archive.signatures == null) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (installed.signatures == null || archive.signatures.length == 0) {
                return false;
            }
            // Both signature arrays are put into sets, so order and repeats do not matter: {A,B}
            // matches installed {B,A} but not {A} alone. A failed lookup of this app's own package
            // also gives false.
            return new HashSet<Signature>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void GetMemberAuthstate() {
        // Asks the server for the member's authentication pay state. Only a "200" reply is acted
        // on, and only when it maps to state 0.
        NetModelImpl netModelImpl = new NetModelImpl();
        Map<String, String> params = new HashMap();
        params.put("OP", "GetMemberAuthstate");
        params.put("Member_ID", "" + SPUtils.getPrefString(this.getApplicationContext(), "USER_ID", ""));
        netModelImpl.postNetValue(Constants.XzHandler, params, new NetConnectionBack() {
            public void onSuccess(String response) {
                Log.e("GetMemberAuthstate", response);

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String errorCode = jsonObject.getString("errorCode");
                    if (errorCode.equals("200")) {
                        GetMemberAuthstateBean getMemberAuthstateBean = (new Gson()).fromJson(response, GetMemberAuthstateBean.class);
                        String paystate = getMemberAuthstateBean.getPaystate();
                        int state = -1;
                        // Maps the server's string to a local state: "0"→0, "1"→1, "2"→3, "4"→2,
                        // anything else −1. A null paystate throws inside the string switch, and
                        // an empty data list throws on get(0); both are caught and only logged.
                        switch (paystate) {
                            case "0":
                                state = 0;
                                break;
                            case "1":
                                state = 1;
                                break;
                            case "2":
                                state = 3;
                                break;
                            case "4":
                                state = 2;
                                break;
                            default:
                                break;
                        }

                        switch (state) {
                            case 0:
                                // State 0 opens SafAuthTypeDetailsActivity with the first data
                                // entry's fields, its certified URL prefixed with BASE_URL; every
                                // other state does nothing.
                                SafAuthTypeDetailsActivity.start(PersonalInfoActivity.this, getMemberAuthstateBean.getData().get(0).getInt_type(), Constants.BASE_URL + getMemberAuthstateBean.getData().get(0).getCertifiedUrl(), getMemberAuthstateBean.getData().get(0).getAmountTitle(), getMemberAuthstateBean.getData().get(0).getID(), getMemberAuthstateBean.getData().get(0).getAmountName(), getMemberAuthstateBean.getData().get(0).getAmount(), getMemberAuthstateBean.getData().get(0).getFunctionAll_ID());
                                break;
                            default:
                                break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            public void onError(String error) {
            }
        }, this);
    }

    private void getVersion() {
        // Fills the version and cache labels, then sends CheckVersion only to show or hide the
        // tv_version badge.
        PackageManager packageManager = this.getPackageManager();
//getPackageName()是当前类的包名，0代表是获取版本信息
        PackageInfo packInfo = null;
        try {
            // Flag 0 asks for no extra package data; versionName is all that is read, and it is
            // appended after the dangqianbanben text with a "v".
            packInfo = packageManager.getPackageInfo(this.getPackageName(), 0);
            String version = packInfo.versionName;

            tv_build.setText(getResources().getText(R.string.dangqianbanben) + " v" + version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        try {
            // A failure while measuring the cache leaves the label in its layout state and does
            // not stop the version request below.
            String totalCacheSize = DataCleanManager.getTotalCacheSize(getApplicationContext());
            tv_cache.setText(totalCacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestParams params = new RequestParams(this);
        params.put("OP", "CheckVersion");
        params.put("user_Group_ID", Constants.GROUPID_BIG);
        params.put("Account_ID", Constants.ACCOUNT_ID_BIG);

        NetModelImpl netModel = new NetModelImpl();
        netModel.postNetValue(Constants.CHECK_VERSION, params, new NetConnectionBack() {

            @Override
            public void onSuccess(String response) {
                Log.e("CheckVersion", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // As in the manual check, only errorCode "404" carries data. tv_version is
                    // hidden for type "-1" and shown for any other type, while other codes leave
                    // it as the layout set it.
                    if (jsonObject.getString("errorCode").equals("404")) {
                        JSONObject json = jsonObject.getJSONObject("data");
                        if (json.getString("type").equals("-1")) {
                            findViewById(R.id.tv_version).setVisibility(View.GONE);

                        } else {

                            findViewById(R.id.tv_version).setVisibility(View.VISIBLE);

                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                Log.e("CheckVersion == err", error);

            }
        }, this);
    }

    private void initDatas() {


        mStrUserId = SPUtils.getPrefString(getApplicationContext(), "USER_ID", "");
        // Created once and reused, so repeated resumes do not stack new loading dialogs on top of
        // each other.
        if (mDialog == null) {
            mDialog = DeveloperUtils.createLoadingDialog(this,
                    getResources().getString(R.string.loading));
        }
        mDialog.show();
        Map<String, String> params = new HashMap<>();
        Log.e("详情页ID", mStrUserId);

        params.put("op", "Get_Member_Info");
        params.put("Member_ID", mStrUserId);
        NetModelImpl netModel = new NetModelImpl();
        netModel.postNetValue(Constants.USER, params, new NetConnectionBack() {

            @Override
            public void onSuccess(String response) {
                // The dialog is dismissed first on both success and error, so a reply that fails
                // to parse does not leave it spinning.
                mDialog.dismiss();
                try {
                    Gson gson = new Gson();
                    mPersonalBean = gson.fromJson(response, Get_Member_InfoBean.class);
                    // Anything thrown while parsing or inside setDatas, such as an empty data list
                    // or a null field, is caught here; the views keep whatever they last showed.
                    SPUtils.setPrefString(PersonalInfoActivity.this, "BIT_AUTH", mPersonalBean.getData().get(0).getBit_auth());
                    SPUtils.setPrefInt(PersonalInfoActivity.this, "GetNickNameDays", mPersonalBean.getData().get(0).getGetNickNameDays());
                    setDatas();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String error) {
                mDialog.dismiss();
            }
        }, this);
    }

    private void setDatas() {
        // Copies the first data entry into the views. headimgurl, BIT_AUTH, username and
        // job_business are also written to preferences.
        if (null != mPersonalBean) {
            Get_Member_InfoBean.Data data = mPersonalBean.getData().get(0);
            SPUtils.setPrefString(this.getApplicationContext(), "headimgurl", data.getHeadimgurl());
            SPUtils.setPrefString(this.getApplicationContext(), "BIT_AUTH", data.getBit_auth());
            SPUtils.setPrefString(this.getApplicationContext(), "username", data.getNickName());
            GlideUtils.loadHead(this, data.getHeadimgurl(), mImgHead);
            mTvNickname.setText(data.getNickName());
            mTvUsername.setText(getResources().getText(R.string.zhanghao) + "： " + data.getMobile());

            mTvItemNickname.setText(data.getNickName());
            mTvItemRealname.setText(data.getRealname());


            // Sex 0, 1 and 2 map to the baomi, nan and nv strings; any other value leaves the
            // previous text in place.
            switch (data.getSex()) {
                case 0:
                    mTvGender.setText(getResources().getText(R.string.baomi));
                    break;
                case 1:
                    mTvGender.setText(getResources().getText(R.string.nan));
                    break;
                case 2:
                    mTvGender.setText(getResources().getText(R.string.nv));
                    break;
            }
            // Both dates are parsed and reformatted with the same pattern into "begin~end". A null
            // or unparsable date skips the label and the dialog, but the local catch lets the rest
            // of setDatas run.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            try {
                Date date = simpleDateFormat.parse(data.getBeginDate());
                Date date1 = simpleDateFormat.parse(data.getEndDate());
                Date time = new Date(date.getTime());
                Date time1 = new Date(date1.getTime());
                tv_member_time.setText(simpleDateFormat.format(time) + "~" + simpleDateFormat.format(time1));
                // When the screen was launched with extra type 1, the membership term also pops up
                // in a dialog.
                if (getIntent().getIntExtra("type", 0) == 1) {
                    showMemberTime("会员期限：" + simpleDateFormat.format(time) + "~" + simpleDateFormat.format(time1));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            mTvContact.setText(data.getTel());
            mTvWechat.setText(data.getWeiXin());

            mTvSign.setText(data.getJob_business());
            SPUtils.setPrefString(getApplicationContext(), "job_business", data.getJob_business());

            mTvAddress.setText(data.getAddress());
            mTvMail.setText(data.getEmail());

            mTvCompany.setText(data.getCompanyName());
            mTvPosition.setText(data.getJob_position());
            mAuthType = data.getAuthType();
            // int_type_news is compared as text after conversion. Types 1 and 2 both show
            // Class_Name when it is not empty, while any verified member gets the VIP icon and
            // member period row.
            String int_type_news = Integer.toString(data.getInt_type_news());
            bit_auth = data.getBit_auth();
            if (!bit_auth.equals("0")) {
                if (int_type_news.equals("2")) {
                    if (!data.getClass_Name().equals("")) {
                        tvAuthTypePersonal.setVisibility(View.VISIBLE);
                        tvAuthTypePersonal.setText(data.getClass_Name());
                    }
                } else if (int_type_news.equals("1")) {
                    if (!data.getClass_Name().equals("")) {
                        tvAuthTypePersonal.setVisibility(View.VISIBLE);
                        tvAuthTypePersonal.setText(data.getClass_Name());
                    }
                }
                ivAddVip.setVisibility(View.VISIBLE);
                linear_member_period.setVisibility(View.VISIBLE);
                GlideUtils.loadPic(PersonalInfoActivity.this, data.getIcon(), ivAddVip);
            }
            // The status label source depends on mAuthType. A null mAuthType or bit_auth throws
            // here and skips the rows below; the exception is caught by initDatas.
            if (mAuthType.equals("2")) {
                GetAccountMemberinfo();
            } else if (mAuthType.equals("1") || mAuthType.equals("5")) {
                GetAccountAuthInfo();
            }
            // Unverified members (bit_auth "0") get the listener that starts GetMemberAuthstate.
            // Verified members see the verified text, and no listener is added here.
            if (!bit_auth.equals("0")) {
                tvAuthenticationState.setText("已认证");
            } else {
                mLinearAuthentication.setOnClickListener(this);
            }
            // A hasInvite of 1 hides the invite row; any other value shows it, so a reload can
            // bring it back.
            if (data.getHasInvite() == 1) {
                mLinearInvite.setVisibility(View.GONE);
            } else {
                mLinearInvite.setVisibility(View.VISIBLE);
            }
        }
    }

    private void showMemberTime(String time) {
        // Shows the given text in a cancelable dialog_to_dai_li dialog. Cancel is hidden, so only
        // the confirm button or an outside tap closes it.
        final Dialog mDialog = new Dialog(this, R.style.MyDialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(true);
        Window window = mDialog.getWindow();
        window.setContentView(R.layout.dialog_to_dai_li);
        TextView dialog_text = (TextView) window.findViewById(R.id.dialog_text);
        TextView dialog_sure = (TextView) window.findViewById(R.id.dialog_sure);
        View dialog_cancel = window.findViewById(R.id.dialog_cancel);
        dialog_text.setText(time);
        mDialog.show();
        dialog_sure.setOnClickListener((data) -> {
            mDialog.dismiss();
        });
        dialog_cancel.setVisibility(View.GONE);
        dialog_cancel.setOnClickListener((data) -> {
            mDialog.dismiss();
        });
    }

    @Override
    public void onClick(View v) {
        // data is the first profile entry, or null before the profile has loaded or when the data
        // list is empty.
        Intent intent = new Intent();
        Get_Member_InfoBean.Data data = null;
        if (null != mPersonalBean && mPersonalBean.getData().size() > 0) {
            data = mPersonalBean.getData().get(0);
        }
        switch (v.getId()) {
            case R.id.img_back:
                // Posts event 6 before leaving. When launched with extra type 1, the main screen
                // is started before this one finishes.
                EventBus.getDefault().post(new NewAnyEventType("6", "6", 6));
                if (getIntent().getIntExtra("type", 0) == 1) {
                    startActivity(new Intent(PersonalInfoActivity.this, NewMainActivity.class));
                }
                finish();
                break;

            case R.id.img_head:
            case R.id.ll_head:
                // Both the avatar image and its row start the permission check, which opens the
                // camera/album chooser.
                checkPermissionAndLoadImages();
                break;


            case R.id.linear_authentication:
                GetMemberAuthstate();
                break;
            case R.id.linear_modify_pass:
                intent.setClass(this, ModifyPasswordActivity.class);
                startActivity(intent);
                break;

            case R.id.linear_nickname:
                if (null == data) {
                    return;
                }
                // GetNickNameDays comes from the last profile load. A positive count blocks
                // editing; for example 3 produces a toast naming 3 days. Zero or a missing value
                // opens the editor with action 6.
                int nickNameDays = SPUtils.getPrefInt(this, "GetNickNameDays", 0);
                Log.e("nickNameDays", nickNameDays + "");
                if (nickNameDays > 0) {
                    ToastUtils.showToast(this, "请在" + nickNameDays + "天后再修改");
                } else {
                    intent.setClass(this, ModifyPersonalInfoActivity.class);
                    intent.putExtra("action", 6);
                    intent.putExtra("content", data.getNickName());
                    startActivity(intent);
                }

                break;
            case R.id.linear_realname:
                if (null == data) {
                    return;
                }
                // The real name can be set only once: the editor opens with action 10 only when
                // the field is null or empty, and no current value is passed.
                if (data.getRealname() == null || data.getRealname().equals("")) {
                    intent.setClass(this, ModifyPersonalInfoActivity.class);
                    intent.putExtra("action", 10);
                    startActivity(intent);
                } else {
                    ToastUtils.showToast(this, "真实姓名暂不支持修改");
                }

                break;
            case R.id.linear_gender:
                if (null == data) {
                    return;
                }
                // ModifyGenderActivity receives the numeric sex code converted to a string, for
                // example "2".
                intent.setClass(this, ModifyGenderActivity.class);
                intent.putExtra("gender", data.getSex() + "");
                startActivity(intent);
                break;
            case R.id.linear_sign:
                if (null == data) {
                    return;
                }
                // ModifyPersonalInfoActivity gets the field to edit as action: 1 job_business, 2
                // address, 3 email, 4 company, 5 position, 6 nickname, 7 invite, 8 tel, 9 WeChat,
                // 10 real name. The current value goes in content.
                intent.setClass(this, ModifyPersonalInfoActivity.class);
                intent.putExtra("action", 1);
                intent.putExtra("content", data.getJob_business());
                startActivity(intent);
                break;
            case R.id.linear_detail_sign:
                if (null == data) {
                    return;
                }

                // Rich text editing opens without extras, but still only after the profile has
                // loaded.
                intent.setClass(this, RichTextActivity.class);
                startActivity(intent);
                break;
            case R.id.linear_contact:
                if (null == data) {
                    return;
                }
                intent.setClass(this, ModifyPersonalInfoActivity.class);
                intent.putExtra("action", 8);
                intent.putExtra("content", data.getTel());
                startActivity(intent);
                break;
            case R.id.linear_wechat:
                if (null == data) {
                    return;
                }
                intent.setClass(this, ModifyPersonalInfoActivity.class);
                intent.putExtra("action", 9);
                intent.putExtra("content", data.getWeiXin());
                startActivity(intent);
                break;

            case R.id.linear_address:
                if (null == data) {
                    return;
                }
                intent.setClass(this, ModifyPersonalInfoActivity.class);
                intent.putExtra("action", 2);
                intent.putExtra("content", data.getAddress());
                startActivity(intent);
                break;
            case R.id.linear_mail:
                if (null == data) {
                    return;
                }
                intent.setClass(this, ModifyPersonalInfoActivity.class);
                intent.putExtra("action", 3);
                intent.putExtra("content", data.getEmail());
                startActivity(intent);
                break;
            case R.id.linear_company:
                if (null == data) {
                    return;
                }
                intent.setClass(this, ModifyPersonalInfoActivity.class);
                intent.putExtra("action", 4);
                intent.putExtra("content", data.getCompanyName());
                startActivity(intent);
                break;
            case R.id.linear_position:
                if (null == data) {
                    return;
                }
                intent.setClass(this, ModifyPersonalInfoActivity.class);
                intent.putExtra("action", 5);
                intent.putExtra("content", data.getJob_position());
                startActivity(intent);
                break;
            case R.id.linear_invite:
                // The invite editor opens without a data check and with no current value.
                intent.setClass(this, ModifyPersonalInfoActivity.class);
                intent.putExtra("action", 7);
                startActivity(intent);
                break;
            case R.id.tv_logout:
                exitServer();
                break;
            case R.id.tv_pop_camera:
                // The camera entry dismisses the popup itself inside loadPopCamera.
                loadPopCamera();
                break;
            case R.id.tv_pop_album:
                mPopWnd.dismiss();
                // Clears any earlier selection in the shared Bimp list and sets PublicWay.num to 1
                // before opening the selector. onActivityResult reads the chosen path under
                // request code 2.
                Res.init(this);
                if (Bimp.tempSelectBitmap.size() > 0) {
                    Bimp.tempSelectBitmap.clear();
                }
                PublicWay.num = 1;
                ImageSelectorUtils.openPhoto(this, 2, true, 0);
                break;
            case R.id.tv_pop_cancle:
                mPopWnd.dismiss();
                break;
            case R.id.linear_view_group:
                // A tap on the full-screen background outside the entries closes the chooser.
                mPopWnd.dismiss();
                break;
        }
    }

    /**
     * 加载弹出的相机
     */
    private void loadPopCamera() {
        // Dismisses the popup first. Without mounted external storage it only shows a toast and
        // starts nothing.
        mPopWnd.dismiss();
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            Intent intent = new Intent(
                    android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
            // imageFilePath and imageUri get a timestamped path under external storage, and that
            // file URI is the first output put on the intent.
            imageFilePath = Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + "/YouJiao/xxt_teacher/pic/"
                    + System.currentTimeMillis()
                    + ".jpg";

            imageUri = Uri.fromFile(new File(imageFilePath));
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

            // The capture then targets small.jpg in the cache directory, shared through the
            // FileProvider with a write grant. That URI stays in uritempFile for the request code
            // 1 result.
            intent.putExtra(
                    MediaStore.EXTRA_OUTPUT,
                    uritempFile = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider",
                            new File(getCacheDir(), "small.jpg")));
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.putExtra("outputFormat",
                    Bitmap.CompressFormat.JPEG.toString());
            startActivityForResult(intent, 1);
        } else {
            Toast.makeText(this, "SD卡不存在,不能进行拍照功能..",
                    Toast.LENGTH_SHORT).show();
            return;
        }
    }

    /**
     * 检查权限并打开相机相册
     */
    private void checkPermissionAndLoadImages() {
        // Nothing happens without mounted external storage. With storage write and camera both
        // granted the popup opens at once; otherwise request 222 asks for the media read
        // permissions plus camera from API 33, or storage write plus camera below it.
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return;
        }

        int hasWriteContactsPermission = ContextCompat.checkSelfPermission(getApplication(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        int cameraPermission = ContextCompat.checkSelfPermission(getApplication(),
                Manifest.permission.CAMERA);
        if (hasWriteContactsPermission == PackageManager.PERMISSION_GRANTED ) {
            if (cameraPermission == PackageManager.PERMISSION_GRANTED) {
                showPopupWindow();
            }else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    ActivityCompat.requestPermissions(this, new String[]{
                            Manifest.permission.READ_MEDIA_AUDIO,
                            Manifest.permission.READ_MEDIA_IMAGES,
                            Manifest.permission.READ_MEDIA_VIDEO,
                            Manifest.permission.CAMERA
                    }, 222);
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA
                    }, 222);
                }
            }
        }else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.READ_MEDIA_AUDIO,
                        Manifest.permission.READ_MEDIA_IMAGES,
                        Manifest.permission.READ_MEDIA_VIDEO,
                        Manifest.permission.CAMERA
                }, 222);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA
                }, 222);
            }
        }
    }

    /**
     * 用户操作权限申请的回调方法
     *
     * @param requestCode  请求标识码
     * @param permissions  申请的权限
     * @param grantResults 授予权限的结果
     */

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        if (requestCode == 222) {
            // Only code 222 is handled. The popup opens when the storage (from API 33, images)
            // result and the last (camera) result are granted. An
            // empty result array, as when the request is interrupted, leads to the settings
            // dialog.
            int storageIndex = Build.VERSION.SDK_INT >= 33 ? 1 : 0;
            if (grantResults.length > 0
                    && grantResults[storageIndex] == PackageManager.PERMISSION_GRANTED &&
                    grantResults[grantResults.length - 1] == PackageManager.PERMISSION_GRANTED) {
                showPopupWindow();
            } else {
                showExceptionDialog();
            }
        }
    }

    /**
     * 显示提示信息
     */
    private void showExceptionDialog() {
        // A non-cancelable prompt. Cancel just closes it, and confirm closes it and opens this
        // app's system settings page so permissions can be granted by hand.
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle("提示")
                .setMessage("该相册需要赋予访问存储的权限，请到“设置”>“应用”>“权限(相机、读写手机存储)”中配置权限。")
                .setNegativeButton("取消", (dialog, which) -> {
                    dialog.cancel();
                })
                .setPositiveButton("确定", (dialog, which) -> {
                    dialog.cancel();
                    startAppSettings();
                })
                .show();
    }

    /**
     * 启动应用的设置
     */
    private void startAppSettings() {
        // The package: URI points the settings screen at this app's own details page.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }

    /**
     * Set by setDatas from the last profile load; "0" means unverified.
     */
    private String bit_auth;

    /**
     * Asks for the authentication state through GetAuthenticationState_v2 and opens the screen
     * that fits the reply.
     */
    private void initData() {
        NetModelImpl netModel = new NetModelImpl();
        RequestParams params = new RequestParams(this);
        params.put("OP", "GetAuthenticationState_v2");
        params.put("Member_ID", SPUtils.getPrefString(this, "USER_ID", ""));
        Log.e("Authentication=params", params + "");
        netModel.postNetValue(Constants.USER, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    Log.e("Authentication", "" + response);
                    if (null != response) {
                        Log.d("获取", "  , " + response);
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.getString("errorCode").equals("200")) {
                            authState = new Gson().fromJson(response, AuthenticationStateBean.class);
                            // An int_auth_status of 0 opens the application form with amount,
                            // deposit, auth id and type from the first entry. Any other status
                            // opens the result screen with that entry passed as Serializable.
                            if (authState.getData().get(0).getInt_auth_status() == 0) {
                                Intent intent = new Intent(PersonalInfoActivity.this, ApplyEnterPriseMoneyActivity.class);
                                intent.putExtra("AmountName", authState.getData().get(0).getAmountName());
                                intent.putExtra("Amount", authState.getData().get(0).getFunction_Amount());
                                intent.putExtra("Amount_deposit", authState.getData().get(0).getFunction_Amount_deposit());
                                intent.putExtra("authid", authState.getData().get(0).getAuthID() + "");
                                intent.putExtra("int_type", authState.getData().get(0).getInt_type_news() + "");
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(PersonalInfoActivity.this, AccountAuthenticationResultActivity.class);
                                intent.putExtra("authState", (Serializable) authState.getData().get(0));
                                startActivity(intent);
                            }
                        } else if (jsonObject.getString("errorCode").equals("404")) {
                            // A "404" reply means no record, so the account authentication screen
                            // opens.
                            Intent intent = new Intent(PersonalInfoActivity.this, AuthenticateAccountActivity.class);
                            startActivity(intent);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String error) {
                Log.e("TAGresponse", error + "");
            }
        }, this);
    }

    /**
     * Used for auth type "2". It sets the status label from paystate 0 to 4, and values outside
     * that range leave the label unchanged. A "404" reply falls back to GetMemberAuthstate, which
     * may open the details screen.
     */
    private void GetAccountMemberinfo() {

        NetModelImpl netModel = new NetModelImpl();
        RequestParams params = new RequestParams(this);
        params.put("OP", "GetAccountMemberinfo");
        params.put("Member_ID", SPUtils.getPrefString(this, "USER_ID", ""));
        Log.e("Authentication=params", params + "");
        netModel.postNetValue(Constants.XzHandler, params, new NetConnectionBack() {

            @Override
            public void onSuccess(String response) {
                try {
                    Log.e("Authentication", "" + response);
                    if (null != response) {
                        Log.d("获取", "  , " + response);
                        // Gson maps the whole reply, and errorCode is read from the bean. A parse
                        // failure, a null code or an empty list is caught and only logged.
                        GetAccountMemberinfo data = new Gson().fromJson(response, GetAccountMemberinfo.class);
                        if (data.getErrorCode().equals("200")) {
                            int paystate = data.getData().get(0).getPaystate();
                            switch (paystate) {
                                case 0:
                                    tvAuthenticationState.setText("申请认证");
                                    break;
                                case 1:
                                    tvAuthenticationState.setText(getResources().getText(R.string.daishenhe));
                                    break;
                                case 2:
                                    tvAuthenticationState.setText(getResources().getText(R.string.yishenhe));
                                    break;
                                case 3:
                                    tvAuthenticationState.setText(getResources().getText(R.string.shenheyibohui));
                                    break;
                                case 4:
                                    tvAuthenticationState.setText("待审核，未支付");
                                    break;
                            }
                        } else if (data.getErrorCode().equals("404")) {
                            GetMemberAuthstate();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String error) {
                Log.e("TAGresponse", error + "");
            }
        }, this);
    }

    /**
     * Used for auth types "1" and "5" against the WxHandle endpoint. The labels are the same as in
     * GetAccountMemberinfo, but data here is a single object, not a list.
     */
    private void GetAccountAuthInfo() {

        NetModelImpl netModel = new NetModelImpl();
        RequestParams params = new RequestParams(this);
        params.put("OP", "GetAccountAuthInfo");
        params.put("Member_ID", SPUtils.getPrefString(this, "USER_ID", ""));
        Log.e("Authentication=params", params + "");
        netModel.postNetValue(Constants.WxHandle, params, new NetConnectionBack() {

            @Override
            public void onSuccess(String response) {
                try {
                    Log.e("Authentication", "" + response);
                    if (null != response) {
                        Log.d("获取", "  , " + response);
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.getString("errorCode").equals("200")) {
                            GetAccountAuthInfo authInfo = new Gson().fromJson(response, GetAccountAuthInfo.class);
                            int paystate = authInfo.getData().getPaystate();
                            switch (paystate) {
                                case 0:
                                    tvAuthenticationState.setText("申请认证");
                                    break;
                                case 1:
                                    tvAuthenticationState.setText(getResources().getText(R.string.daishenhe));
                                    break;
                                case 2:
                                    tvAuthenticationState.setText(getResources().getText(R.string.yishenhe));
                                    break;
                                case 3:
                                    tvAuthenticationState.setText(getResources().getText(R.string.shenheyibohui));
                                    break;
                                case 4:
                                    tvAuthenticationState.setText("待审核，未支付");
                                    break;
                            }
                        } else if (jsonObject.getString("errorCode").equals("404")) {
                            GetMemberAuthstate();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String error) {
                Log.e("TAGresponse", error + "");
            }
        }, this);
    }

    /**
     * 弹出的底部窗口
     */
    private void showPopupWindow() {
        // Inflates the chooser and routes its three entries and its background to onClick, where
        // each case dismisses mPopWnd.
        View contentView = LayoutInflater.from(this).inflate(
                R.layout.layout_popupwindow, null);
        View tvCamera = contentView.findViewById(R.id.tv_pop_camera);
        View tvAlbum = contentView.findViewById(R.id.tv_pop_album);
        View tvCancel = contentView.findViewById(R.id.tv_pop_cancle);
        View linear_view_group = contentView.findViewById(R.id.linear_view_group);
        linear_view_group.setOnClickListener(this);
        tvCamera.setOnClickListener(this);
        tvAlbum.setOnClickListener(this);
        tvCancel.setOnClickListener(this);

        // Matching the parent in both directions makes the background cover the whole screen, so a
        // tap outside the entries lands on linear_view_group.
        mPopWnd = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mPopWnd.showAtLocation(mRelativeParent, Gravity.BOTTOM, 0, 0);
        mPopWnd.setAnimationStyle(R.style.AnimBottom);
        mPopWnd.setOutsideTouchable(true);
        // Without focus the popup does not take back presses; onBackPressed dismisses it
        // explicitly.
        mPopWnd.setFocusable(false);
    }

    @Override
    protected void onResume() {
        // The first resume follows onCreate's own load and only sets the flag; later resumes
        // reload so returning from an editor shows the new values.
        if (flag) {
            initDatas();
        } else {
            flag = true;
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so the bus stops delivering events to a
        // destroyed screen.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        // Open dialogs and the popup are closed before leaving the screen.
        if (null != mDialog && mDialog.isShowing()) {
            mDialog.dismiss();
        }

        if (null != mPopWnd && mPopWnd.isShowing()) {
            mPopWnd.dismiss();
        }
        // super finishes the screen. The event and the optional main-screen start mirror the back
        // button case in onClick.
        super.onBackPressed();
        EventBus.getDefault().post(new NewAnyEventType("6", "6", 6));
        if (getIntent().getIntExtra("type", 0) == 1) {
            startActivity(new Intent(PersonalInfoActivity.this, NewMainActivity.class));
        }
        finish();
    }


    /**
     * imageUri and imageFilePath are set by the camera and crop builders. uritempFile is the
     * output that result codes 1 and 3 read, and every crop overwrites it.
     */
    private Uri imageUri;
    private String imageFilePath;
    private Uri uritempFile;

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled camera, album or crop leaves the avatar
        // unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:// 调用相机拍照
                    Log.e("TAG", "***1");

                    // Crops the captured photo from the FileProvider URI that loadPopCamera saved.
                    if (null != uritempFile) {
                        cropPhoto(uritempFile);// 裁剪图片
                    }
                    break;
                case 2:// 调用相册
                    Log.e("TAG", "***2");

                    // Only the first selected path is used. getUri returns null for a path that
                    // MediaStore does not list, and that null is passed on to cropPhoto as it is.
                    ArrayList<String> strings = data.getStringArrayListExtra("select_result");

                    cropPhoto(getUri(strings.get(0)));
                    break;
                case 3:
                    Log.e("TAG", "***3");

                    // The cropped image is read back from uritempFile, not from data.
                    // try-with-resources closes the stream, and a read failure is only logged.
                    if (null != data) {
                        try (InputStream inputStream = getContentResolver()
                                .openInputStream(uritempFile)) {
                            Bitmap bitmap = BitmapFactory
                                    .decodeStream(inputStream);
                            upToServer(bitmap);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    }

    private Uri getUri(String uri) {
        if (null != uri) {
            String name = Uri.decode(uri);
            ContentResolver mContentResolver = getContentResolver();
            StringBuffer where = new StringBuffer().append("(")
                    .append(MediaStore.Images.ImageColumns.DATA).append("=")
                    .append("?").append(")");
            Cursor cursor = mContentResolver.query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.ImageColumns._ID},
                    where.toString(), new String[]{name}, null);
            int id = 0;
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor
                    .moveToNext()) {
                id = cursor.getInt(cursor
                        .getColumnIndex(MediaStore.MediaColumns._ID));
            }
            cursor.close();
            if (id != 0) {
                Uri uri_temp = Uri
                        .parse("content://media/external/images/media/" + id);
                if (null != uri_temp) {
                    return uri_temp;
                }
            }
        }
        return null;
    }

    /**
     * 裁剪图片
     */
    public void cropPhoto(Uri uri) {
        // Requests a square crop scaled to 300×300 as JPEG with request code 3. As in the camera
        // flow, the last EXTRA_OUTPUT wins, so the result is read back from uritempFile. The crop
        // app may read the picture, which after the camera is this app's own content:// address.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            imageFilePath = Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + "/YouJiao/xxt_teacher/pic/"
                    + System.currentTimeMillis()
                    + ".jpg";

            imageUri = Uri.fromFile(new File(imageFilePath));
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        }

        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", true);
        intent.putExtra(
                MediaStore.EXTRA_OUTPUT,
                uritempFile = Uri.parse("file:///"
                        + Environment.getExternalStorageDirectory().getPath()
                        + "/small.jpg"));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, 3);
    }

    /**
     * 上传图像
     */
    private void upToServer(Bitmap bitmap) {
        // Writes the bitmap as JPEG at quality 100 to a cache file named by the current
        // millisecond time, then posts that file.
        String name = System.currentTimeMillis() + "";
        File file = new File(getCacheDir(), name + ".jpg");
        try {
            BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(
                    new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100,
                    bufferedOutputStream);
            bufferedOutputStream.flush();
            bufferedOutputStream.close();// 输出流

            RequestParams params = new RequestParams(this);
            params.put("OP", "ModifiyLoadpic");
            params.put("Member_ID", mStrUserId);

            // The form field is imgFile with a fixed declared file name, whatever the file really
            // is; OP ModifiyLoadpic and Member_ID go as form parameters. An exception while
            // writing or posting is only logged.
            PostFormBuilder resource = OkHttpUtils.post()
                    .addFile(
                            "imgFile",
                            "messenger_01.png",
                            file);
            resource.url(Constants.URL)
                    .params(params).build()
                    .execute(new StatusCallBack() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                        }

                        @Override
                        public void onResponse(Status status, int id) {

                            Log.e("ModifiyLoadpic", status.getErrorCode() + " " + id + " " + status.getData());
                            // A random int is stored under url in the text preferences on every
                            // response, before the status is checked.
                            SharedPreferences sharedPreferences = getSharedPreferences("text", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putInt("url", new Random().nextInt());
                            editor.apply();
                            // On errorCode 200 the returned data is taken as the new head image
                            // URL, saved to preferences and loaded into the avatar view.
                            if (null != status && status.getErrorCode().equals("200")) {

                                SPUtils.setPrefString(getApplicationContext(), "headimgurl", status.getData());
                                GlideUtils.loadHead(PersonalInfoActivity.this, status.getData(), mImgHead);

                            }
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 退出登录
     */
    private void exitServer() {
        // Sends LogOut with the stored user id and the AndroidId preference as WeChatID_Token. A
        // network error is only logged and the session stays.
        String USER_ID = SPUtils.getPrefString(getApplicationContext(), "USER_ID", "");
        String AndroidId = SPUtils.getPrefString(this, "AndroidId", "");
        RequestParams params = new RequestParams(this);
        params.put("OP", "LogOut");
        params.put("Member_ID", USER_ID);
        params.put("WeChatID_Token", AndroidId);

        OkHttpUtils.post().params(params).url(Constants.URL).build().execute(new StatusCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("退出", e.toString());
            }

            @Override
            public void onResponse(Status statusData, int id) {
                // Only a 200 reply logs out locally: stored ids and names are blanked and
                // mainactivity is set to "1". The logout event closes subscribers, this screen
                // included, and a fresh main screen replaces the old one.
                if (null != statusData && statusData.getErrorCode().equals("200")) {
                    SPUtils.setPrefString(getApplicationContext(), "USER_ID", "");
                    SPUtils.setPrefString(getApplicationContext(), "USER_ID" + Constants.GROUPID, "");
                    SPUtils.setPrefString(getApplicationContext(), "PARENT_ID", "");
                    SPUtils.setPrefString(getApplicationContext(), "realname", "");
                    SPUtils.setPrefString(getApplicationContext(), "cardid", "");
                    SPUtils.setPrefString(PersonalInfoActivity.this, "mainactivity", "1");
                    EventBus.getDefault().post(new NewAnyEventType("logout"));
                    if (NewMainActivity.mainActivity != null) {
                        NewMainActivity.mainActivity.finish();
                    }
                    startActivity(new Intent(PersonalInfoActivity.this, NewMainActivity.class));
                    finish();
                }
            }
        });
    }

    /**
     * 隐私政策
     */

    private class TextClick2 extends ClickableSpan {
        /**
         * Opens the RegProvisions page with type 2 in ShopGoodsWebActivity, using the privacy
         * policy title.
         */
        @Override
        public void onClick(View view) {
            //  隐私政策
            String url = Constants.BASE_URL + "RegProvisions.aspx?Account_ID=" + Constants.ACCOUNT_ID + "&user_Group_ID=" + Constants.GROUPID + "&type=2";
            startActivity(new Intent(PersonalInfoActivity.this, ShopGoodsWebActivity.class)
                    .putExtra("WEB_TITLE", "")
                    .putExtra("GOODS_SHOP_URL", "" + url)
                    .putExtra("WEB_TITLE", "隐私政策")
            );
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Without the super call the default link colour and underline are skipped, so only
            // the red colour is applied.
            ds.setColor(Color.RED);
        }
    }

    /**
     * 用户协议
     */

    private class TextClick extends ClickableSpan {
        /**
         * Same as TextClick2, but with type 1 and the user agreement title.
         */
        @Override
        public void onClick(View view) {
            //  用户协议
            String url = Constants.BASE_URL + "RegProvisions.aspx?Account_ID=" + Constants.ACCOUNT_ID + "&user_Group_ID=" + Constants.GROUPID + "&type=1";
            startActivity(new Intent(PersonalInfoActivity.this, ShopGoodsWebActivity.class)
                    .putExtra("WEB_TITLE", "")
                    .putExtra("GOODS_SHOP_URL", "" + url)
                    .putExtra("WEB_TITLE", "用户协议")
            );
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(Color.RED);
        }
    }
}
