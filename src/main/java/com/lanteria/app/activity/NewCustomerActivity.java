/*
 * Collects a new member's profile (head image, names, sex, phone, trade and optional contact
 * details) and posts it together with the image as a multipart form. Tapping the head checks
 * storage and camera permissions, then shows a bottom popup offering the camera or the album; the
 * picture that comes back in onActivityResult is kept in mFileHead. addCustomer checks the
 * required fields one at a time and stops at the first gap with a toast. It turns off the confirm
 * button while the request runs and closes the screen when errorCode is 200. Clicks are matched by
 * view id in widgetClick.
 */
package com.lanteria.app.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.utils.GetImagePathUtil;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.ToastUtils;
import com.lanteria.app.widget.CircleImageView;
import com.lanteria.app.widget.MyEditText;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class NewCustomerActivity extends BaseActivity {

    private ImageView mImgBack;
    private TextView mTvConfirm;
    private EditText mEtNickname;
    private EditText mEtRealname;
    private MyEditText mEtPhoneNum;
    private MyEditText mEtExpert;
    private MyEditText mEtCompanyName;
    private MyEditText mEtPosition;
    private MyEditText mEtTelephoneNumber;
    private MyEditText mEtMail;
    private MyEditText mEtAddress;
    private RadioButton mRbSecret;
    private RadioButton mRbMale;
    private RadioButton mRbFemale;
    private final String mStrHeadUrl = "";
    private CircleImageView mImgHead;
    /**
     * Image uploaded as imgFile; null until a camera or album pick succeeds, and addCustomer won't
     * submit while it is null.
     */
    private File mFileHead;
    /**
     * Replaced on every showPopupWindow call; the popup's click cases dismiss it, so they rely on
     * the popup having been shown first.
     */
    private PopupWindow mPopWnd;

    @Override
    public int bindLayout() {
        return R.layout.activity_new_customer;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initView(View view) {
        mImgBack = (ImageView) findViewById(R.id.img_back);
        mTvConfirm = (TextView) findViewById(R.id.tv_confirm);
        mImgHead = (CircleImageView) findViewById(R.id.img_head);
        mEtNickname = (EditText) findViewById(R.id.et_nickname);
        mEtRealname = (EditText) findViewById(R.id.et_realname);
        mRbSecret = (RadioButton) findViewById(R.id.rb_secret);
        mRbMale = (RadioButton) findViewById(R.id.rb_male);
        mRbFemale = (RadioButton) findViewById(R.id.rb_female);
        mEtPhoneNum = (MyEditText) findViewById(R.id.et_phone_num);
        mEtExpert = (MyEditText) findViewById(R.id.et_expert);
        mEtCompanyName = (MyEditText) findViewById(R.id.et_company_name);
        mEtPosition = (MyEditText) findViewById(R.id.et_position);
        mEtTelephoneNumber = (MyEditText) findViewById(R.id.et_telephone_number);
        mEtMail = (MyEditText) findViewById(R.id.et_mail);
        mEtAddress = (MyEditText) findViewById(R.id.et_address);
    }

    @Override
    public void setListener() {
        // Each of these view ids, along with the popup's option ids, is matched in widgetClick.
        mImgBack.setOnClickListener(this);
        mTvConfirm.setOnClickListener(this);
        mImgHead.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void widgetClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_confirm:
                addCustomer();
                break;
            case R.id.img_head:
                checkPermissionAndLoadImages();
                break;
            // No output URI is given, so the camera returns only a small bitmap in the result
            // extras. Request code 1 pairs this with the camera branch of onActivityResult.
            case R.id.tv_pop_camera:
                mPopWnd.dismiss();
                Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(intentCamera, 1);
                break;
            case R.id.tv_pop_album:
                mPopWnd.dismiss();
                // Request code 2 pairs the album pick with the branch of onActivityResult that
                // resolves the returned content URI.
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, 2);
                break;
            case R.id.tv_pop_cancle:
                mPopWnd.dismiss();
                break;
        }
    }

    private void checkPermissionAndLoadImages() {
        // Without mounted external storage the tap does nothing, with no message.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return;
        }
        int hasWriteStoragePermission = ContextCompat.checkSelfPermission(getApplication(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int hasWriteCameraPermission = ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.CAMERA);
        // The popup opens at once only when both the write-storage and the camera permissions are
        // already granted. Otherwise permissions are requested with code 222 and
        // onRequestPermissionsResult decides.
        if (hasWriteStoragePermission == PackageManager.PERMISSION_GRANTED && hasWriteCameraPermission == PackageManager.PERMISSION_GRANTED) {
            showPopupWindow();
        } else {
            // From API 33 on, the media read permissions and the camera are requested in place of
            // the write-storage permission.
            if (Build.VERSION.SDK_INT >= 33) {
                //相册权限
                String[] permissions = new String[]{
                        android.Manifest.permission.READ_MEDIA_AUDIO,//访问音频文件
                        android.Manifest.permission.READ_MEDIA_IMAGES,//访问图片
                        android.Manifest.permission.READ_MEDIA_VIDEO,//访问视频
                        android.Manifest.permission.CAMERA,//相机权限
                };
                ActivityCompat.requestPermissions(NewCustomerActivity.this, permissions, 222);
            } else {
                ActivityCompat.requestPermissions(NewCustomerActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 222);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 222) {
            // The storage result and the last one, the camera, are checked. On API 33+ the images
            // result is at index 1; below it storage is at index 0. An empty result
            // array, from a cancelled request, leads to the dialog.
            int storageIndex = Build.VERSION.SDK_INT >= 33 ? 1 : 0;
            if (grantResults.length > 0 && grantResults[storageIndex] == PackageManager.PERMISSION_GRANTED
                    && grantResults[grantResults.length - 1] == PackageManager.PERMISSION_GRANTED) {
                showPopupWindow();
            } else {
                showExceptionDialog();
            }
        }
    }

    private void showExceptionDialog() {
        // The dialog cannot be dismissed by back or an outside touch. Cancel just closes it, and
        // the confirm button closes it and opens the app settings.
        new AlertDialog.Builder(NewCustomerActivity.this)
                .setCancelable(false)
                .setTitle("提示")
                .setMessage("该相册需要赋予访问存储的权限，请到“设置”>“应用”>“权限(相机、读写手机存储)”中配置权限。")
                .setNegativeButton("取消", (dialog1, which) -> dialog1.cancel()).setPositiveButton("确定", (dialog12, which) -> {
                    dialog12.cancel();
                    startAppSettings();
                }).show();
    }

    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package:" URI points the settings screen at this app's own details page.
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);

    }

    /**
     * The required checks run in order: head image, nickname, real name, phone, trade. The first
     * empty one shows its toast and returns before any request is sent. For example, a filled
     * nickname with an empty real name stops at the real-name toast. Company, position, phone
     * line, address and email may be empty and are sent as empty strings.
     */
    private void addCustomer() {
        Map<String, String> params = new HashMap<>();
        params.put("op", "Member_Add");
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("Member_ID", "" + SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        if (mFileHead == null) {
            ToastUtils.showToast(NewCustomerActivity.this, "请选择头像");
            return;
        }
        if (mEtNickname.getText().toString().equals("")) {
            ToastUtils.showToast(NewCustomerActivity.this, "请填写昵称");
            return;
        }
        params.put("NickName", "" + mEtNickname.getText().toString());
        if (mEtRealname.getText().toString().equals("")) {
            ToastUtils.showToast(NewCustomerActivity.this, "请填写真实姓名");
            return;
        }
        params.put("RealName", "" + mEtRealname.getText().toString());
        // Sex code: "0" when secret is checked or nothing is checked, "1" for male and "2" for
        // female.
        String strSex = "0";
        if (!mRbSecret.isChecked()) {
            if (mRbMale.isChecked()) {
                strSex = "1";
            } else if (mRbFemale.isChecked()) {
                strSex = "2";
            }
        }
        params.put("sex", strSex);
        if (mEtPhoneNum.getText().toString().equals("")) {
            ToastUtils.showToast(NewCustomerActivity.this, "请填写手机号");
            return;
        }
        params.put("mobile", "" + mEtPhoneNum.getText().toString());
        if (mEtExpert.getText().toString().equals("")) {
            ToastUtils.showToast(NewCustomerActivity.this, "请填写擅长行业");
            return;
        }
        params.put("job_business", "" + mEtExpert.getText().toString());
        params.put("CompanyName", "" + mEtCompanyName.getText().toString());
        params.put("job_position", "" + mEtPosition.getText().toString());
        params.put("companytel", "" + mEtTelephoneNumber.getText().toString());
        params.put("Address", "" + mEtAddress.getText().toString());
        params.put("Email", "" + mEtMail.getText().toString());
        Date date = new Date();
        // The millisecond timestamp only names the uploaded part, t + ".png", so each upload gets
        // a distinct file name.
        long t = date.getTime();
        // Removing the click listener blocks a second submit while the request is in flight; both
        // callbacks restore it, success or failure.
        mTvConfirm.setOnClickListener(null);
        params.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        params.put("APPType", "android");
        params.put("PlantType", "1");
        ((PostFormBuilder) OkHttpUtils.post().url(Constants.USER).params(params).addFile("imgFile", t + ".png", mFileHead)).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                mTvConfirm.setOnClickListener(NewCustomerActivity.this);
                Log.e("NewCustomerActivity", "" + e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                mTvConfirm.setOnClickListener(NewCustomerActivity.this);
                Log.e("NewCustomerActivity", "" + response);
                try {
                    // The reply must hold both errorCode and data. If either is missing, the
                    // JSONException is only printed, so the screen stays open with no toast. On a
                    // code other than 200, the data text is shown as the message.
                    JSONObject object = new JSONObject(response);
                    String errorCode = object.getString("errorCode");
                    String data = object.getString("data");
                    if (errorCode.equals("200")) {
                        ToastUtils.showToast(NewCustomerActivity.this, "添加成功");
                        finish();
                    } else {
                        ToastUtils.showToast(NewCustomerActivity.this, data);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only completed picks are handled; a cancelled camera or album pick leaves mFileHead as
        // it was.
        if (resultCode == RESULT_OK) { //RESULT_OK是-1
            switch (requestCode) {
                case 1: //拍照
                    Log.e("TAG", "***1");
                    // The camera's bitmap is written as a JPEG at quality 100 to a cache file
                    // named after the current milliseconds, and that file then becomes the upload.
                    Bitmap bitmap = (Bitmap) data.getExtras().getParcelable("data");
                    mImgHead.setImageBitmap(bitmap);
                    String tmpName = System.currentTimeMillis() + "";
                    File file = new File(getCacheDir(), tmpName + ".jpg");
                    try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file))) {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                        bos.flush();
                        bos.close();
                        // mFileHead changes only after the file is written; if writing throws, the
                        // earlier file stays selected even though the preview already shows the
                        // new bitmap.
                        mFileHead = file;
                        Glide.with(NewCustomerActivity.this).load(mFileHead).into(mImgHead);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 2: //图库
                    Log.e("TAG", "***2");
                    Uri uri = data.getData();
                    // Turns the picked URI into a file path, or copies the content to the cache
                    // when no path is available.
                    String path = GetImagePathUtil.getPathFromUri(this, uri);
                    File picked = path != null ? new File(path) : GetImagePathUtil.copyToCache(this, uri);
                    // When the URI gives neither a path nor a cached copy, the previous selection
                    // is kept.
                    if (picked == null) {
                        break;
                    }
                    mFileHead = picked;
                    Glide.with(NewCustomerActivity.this).load(mFileHead).into(mImgHead);
                    break;
            }
        }
    }

    //弹出框
    private void showPopupWindow() {
        // Builds a fresh popup from its layout on each call and wires its option views to this
        // activity, so the camera, album and cancel ids reach widgetClick. The popup fills the
        // window and slides in from the bottom, anchored through the back button's window.
        LayoutInflater inflater = LayoutInflater.from(this);

        View view = inflater.inflate(R.layout.layout_popupwindow, null);
        View view_group = view.findViewById(R.id.linear_view_group);
        View tv_camera = view.findViewById(R.id.tv_pop_camera);
        View tv_album = view.findViewById(R.id.tv_pop_album);
        View tv_cancle = view.findViewById(R.id.tv_pop_cancle);

        view_group.setOnClickListener(this);
        tv_camera.setOnClickListener(this);
        tv_album.setOnClickListener(this);
        tv_cancle.setOnClickListener(this);

        mPopWnd = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        mPopWnd.setAnimationStyle(R.style.AnimBottom);
        mPopWnd.setOutsideTouchable(true);
        mPopWnd.setFocusable(false);
        mPopWnd.showAtLocation(mImgBack, Gravity.BOTTOM, 0, 0);
    }

}
