/*
 * Lets a signed-in member finish a profile with an avatar, a nickname and a self-introduction,
 * each prefilled from shared preferences. Tapping the avatar checks permissions, then shows a
 * bottom popup offering camera or album. Either choice ends in a square crop whose result is
 * decoded and uploaded at once; on success the returned address replaces mHeadImgUrl and the
 * stored "headimgurl". The finish buttons post the profile only once all three values are set.
 * Finishing, skipping and back each close this screen, and when the "mainactivity" preference is
 * "1" they first reopen NewMainActivity with "current" set to 4.
 */
package com.lanteria.app.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.callback.StatusCallBack;
import com.lanteria.app.imageselector.utils.ImageSelectorUtils;
import com.lanteria.app.moudel.RequestParams;
import com.lanteria.app.moudel.Status;
import com.lanteria.app.utils.Bimp;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.PublicWay;
import com.lanteria.app.utils.Res;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.utils.ToastUtils;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.lanteria.app.widget.CircleImageView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 完善个人信息
 */

public class ImprovePersonalInfoActivity extends BaseActivity implements View.OnClickListener {
    private EditText mEtName;
    private View mLinearParent;
    private PopupWindow mPopWnd;
    /**
     * Avatar address. While it is empty or equals the built-in no-image address, the finish
     * buttons refuse to submit; a successful upload replaces it.
     */
    private String mHeadImgUrl;
    /**
     * Read once from the "USER_ID" preference, empty if never stored, and sent as Member_ID by
     * both the profile request and the avatar upload.
     */
    private String mStrUserId;
    private TextView mTvFinish0;
    private TextView mTvFinish;
    private TextView mTvJump;
    private EditText mEtContent;
    private CircleImageView mImgHead;

    private String imageFilePath;
    private Uri imageUri;
    /**
     * Shared by the camera, crop and crop-result steps. loadPopCamera points it at a cache file
     * through the FileProvider, cropPhoto replaces it with a file at the external storage root,
     * and case 3 of onActivityResult reads whatever cropPhoto set last.
     */
    private Uri uritempFile;
    private String TAG = "ImprovePersonalInfo";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);//透明状态栏
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        setContentView(R.layout.activity_improve_personal_info);
        // An empty default means the requests below send an empty Member_ID when no user id was
        // saved.
        mStrUserId = SPUtils.getPrefString(getApplicationContext(), "USER_ID", "");
        initViews();
        // A positive value means nickname changes are locked for that many days. For example, 3
        // shows "请在3天后再修改" and makes the name field non-focusable so it cannot be edited.
        int getNickNameDays = SPUtils.getPrefInt(this, "GetNickNameDays", 0);
        if (getNickNameDays>0) {
            ToastUtils.showToast(this,"请在"+getNickNameDays+"天后再修改");
            mEtName.setFocusable(false);
            mEtName.setFocusableInTouchMode(false);
        }
        // Must follow initViews because it writes into the views found there.
        initDatas();
        initListeners();
    }

    private void initDatas() {
        String strName = SPUtils.getPrefString(getApplicationContext(), "username", "");
        // A stored name containing "****" is not prefilled unless the name is locked, so the
        // empty-name check on finish makes the user type a real nickname.
        mEtName.setText(strName.contains("****") && SPUtils.getPrefInt(this, "GetNickNameDays", 0) <= 0 ? "" : strName);
        mHeadImgUrl = SPUtils.getPrefString(getApplicationContext(), "headimgurl", "");
        // An empty address leaves whatever image the layout already shows.
        if (!mHeadImgUrl.equals("")){
            Log.e("headimgurl",mHeadImgUrl);
            // The server's placeholder address is swapped for the local default drawable instead
            // of being downloaded.
            if (mHeadImgUrl.equals("http://api.app.example/images/no-img_mid_.jpg"))
            {
                GlideUtils.loadPic(this, R.drawable.default_head_icon,mImgHead);
            }
            else
            {
                // Asks for a larger variant by rewriting the size query. For example,
                // "...width=100&height=100" becomes "...width=200&height=200"; an address without
                // that exact text loads unchanged.
                GlideUtils.loadHead(this, mHeadImgUrl.replace("width=100&height=100","width=200&height=200"),mImgHead);
            }
        }
        mEtContent.setText(SPUtils.getPrefString(getApplicationContext(), "job_business", ""));
    }

    private void initListeners() {
        mImgHead.setOnClickListener(this);
        mTvFinish0.setOnClickListener(this);
        mTvFinish.setOnClickListener(this);
        mTvJump.setOnClickListener(this);
    }

    private void initViews() {
        mLinearParent = findViewById(R.id.linear_parent);
        mTvFinish0 = findViewById(R.id.tv_finish_0);
        mImgHead = findViewById(R.id.img_head);
        mEtName = findViewById(R.id.et_name);
        mEtContent = findViewById(R.id.et_content);
        mTvFinish = findViewById(R.id.tv_finish);
        mTvJump = findViewById(R.id.tv_jump);
    }

    @Override
    public void onClick(View view) {
        // One listener serves the activity's views and the popup's views wired in showPopupWindow.
        // The popup's background group has no case, so taps on it do nothing.
        switch (view.getId()) {
            case R.id.img_head:
                checkPermissionAndLoadImages();
                break;

            case R.id.tv_pop_camera:
                loadPopCamera();

                break;
            case R.id.tv_finish_0:
            case R.id.tv_finish:
                // Checks run in order (avatar, then nickname, then introduction), and only the
                // first failure shows a toast. The length checks accept text made only of spaces.
                if ("".equals(mHeadImgUrl) || mHeadImgUrl.equals("http://api.app.example/images/no-img_mid_.jpg")){
                    ToastUtils.showToast(ImprovePersonalInfoActivity.this,"请选择头像");

                }else if (mEtName.getText().toString().length() == 0) {
                    ToastUtils.showToast(ImprovePersonalInfoActivity.this,"昵称不能为空");

                } else if (mEtContent.getText().toString().length() == 0) {
                    ToastUtils.showToast(ImprovePersonalInfoActivity.this,"个人介绍不能为空");

                }else{
                    modMemberInfo();
                }
                break;
            case R.id.tv_jump:
                if (SPUtils.getPrefString(this, "mainactivity", "").equals("1")) {
                    if (NewMainActivity.mainActivity != null) {
                        NewMainActivity.mainActivity.finish();
                    }
                    Intent intent = new Intent(this, NewMainActivity.class);
                    intent.putExtra("current", 4);
                    startActivity(intent);
                }
                finish();
                break;
            case R.id.tv_pop_album:
                // Closes the popup before the picker opens, then resets the shared static state
                // used by the image selector.
                mPopWnd.dismiss();
                Res.init(this);
                if (Bimp.tempSelectBitmap.size() > 0) {
                    Bimp.tempSelectBitmap.clear();
                }
                PublicWay.num = 1;
                // Request code 2 matches case 2 of onActivityResult, which reads the
                // "select_result" list.
                ImageSelectorUtils.openPhoto(this, 2, true, 0);
                break;
            case R.id.tv_pop_cancle:
                mPopWnd.dismiss();
                break;
        }
    }

    private void loadPopCamera() {
        mPopWnd.dismiss();
        // Without mounted external storage the camera is not launched and only a toast is shown.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            //获取存储卡路径
            imageFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/YouJiao/xxt_teacher/pic/" + System.currentTimeMillis() + ".jpg";
            imageUri = Uri.fromFile(new File(imageFilePath));
            //设置拍照后图片保存的路径
            intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            uritempFile = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(getCacheDir(), "small.jpg"));
            // This second EXTRA_OUTPUT replaces the imageUri set just above, so the camera writes
            // to small.jpg in the app's cache, through the FileProvider, and case 1 of
            // onActivityResult crops uritempFile.
            intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, uritempFile);
            // The camera app writes through this app's FileProvider address, so it needs an
            // explicit write grant.
            intentFromCapture.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intentFromCapture.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            // Request code 1 sends the captured picture to the crop step in onActivityResult.
            startActivityForResult(intentFromCapture, 1);
        } else {
            Toast.makeText(this, "SD卡不存在,不能进行拍照功能..", Toast.LENGTH_SHORT).show();
        }
    }

    private void checkPermissionAndLoadImages() {
        // Returns without any feedback when external storage is not mounted.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) return;
        int readPermission = ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int readPermission2 = ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.CAMERA);
        // The popup opens directly only when both WRITE_EXTERNAL_STORAGE and CAMERA are already
        // granted. Otherwise permissions are requested with code 222 and
        // onRequestPermissionsResult decides.
        if (PackageManager.PERMISSION_GRANTED == readPermission&&PackageManager.PERMISSION_GRANTED == readPermission2) {
            showPopupWindow();
        } else {
            // From API 33 the request asks for the media permissions and CAMERA instead of storage
            // write access.
            if (Build.VERSION.SDK_INT>=33){
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_MEDIA_AUDIO,Manifest.permission.READ_MEDIA_IMAGES,Manifest.permission.READ_MEDIA_VIDEO,Manifest.permission.CAMERA}, 222);
            }else
            {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA}, 222);

            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 222) {
            // The storage result and the last one (CAMERA) are checked. Below API 33 these are
            // WRITE_EXTERNAL_STORAGE and CAMERA; from API 33 they are READ_MEDIA_IMAGES (index 1)
            // and CAMERA, because that is the order of the array requested there.
            int storageIndex = Build.VERSION.SDK_INT >= 33 ? 1 : 0;
            // An empty result array, as when the request is interrupted, fails the length check
            // and shows the settings dialog.
            if (grantResults.length > 0&&grantResults[storageIndex] == PackageManager.PERMISSION_GRANTED&&grantResults[grantResults.length - 1] == PackageManager.PERMISSION_GRANTED) {
                showPopupWindow();
            } else {
                showExceptionDialog();
            }
        }
    }

    private void showExceptionDialog() {
        // Non-cancelable, so the user must choose either to dismiss it or to open this app's
        // settings page.
        new AlertDialog.Builder(this).setCancelable(false)
                .setTitle("提示")
                .setMessage("该相册需要赋予访问存储的权限，请到“设置”>“应用”>“权限(相机、读写手机存储)”中配置权限。")
                .setNegativeButton("取消", (dialog, which) -> dialog.cancel())
                .setPositiveButton("确定", (dialog, which) -> {
                    dialog.cancel();
                    startAppSettings();
                }).show();
    }

    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package:" scheme tells the settings screen which app's details to open.
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }

    private void modMemberInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("op", "ModMemberInfo");
        map.put("Member_ID", mStrUserId);
        map.put("NickName", mEtName.getText().toString());
        map.put("job_business", mEtContent.getText().toString());
        map.put("Account_ID", Constants.ACCOUNT_ID);
        map.put("user_Group_ID", Constants.GROUPID);
        // Sends "zh" only when the locale's country is CN. For example, a zh_TW locale sends "en".
        map.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        map.put("APPType", "android");
        map.put("PlantType", "1");
        new NetModelImpl().postNetValue(Constants.USER, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String json) {
                Log.e("ImprovePersonalInfo", json);
                try {
                    JSONObject object = new JSONObject(json);
                    // Success is the string "200". Any other code shows the server's "data" text,
                    // and a reply missing either key only logs the JSONException, keeping the user
                    // on this screen.
                    if (object.getString("errorCode").equals("200")) {
                        if (SPUtils.getPrefString(ImprovePersonalInfoActivity.this, "mainactivity", "").equals("1")) {
                            if (NewMainActivity.mainActivity != null) {
                                NewMainActivity.mainActivity.finish();
                            }
                            Intent intent = new Intent(ImprovePersonalInfoActivity.this, NewMainActivity.class);
                            intent.putExtra("current", 4);
                            startActivity(intent);
                        }
                        finish();
                    }else
                    {
                        ToastUtils.showToast(ImprovePersonalInfoActivity.this,object.getString("data"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                // Network errors are only logged, so the user gets no message and stays on the
                // screen.
                Log.e("ImprovePersonalInfo", error);
            }
        }, ImprovePersonalInfoActivity.this);
    }

    private void showPopupWindow() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_popupwindow, null);
        View linearViewGroup = contentView.findViewById(R.id.linear_view_group);
        View tvPopCamera = contentView.findViewById(R.id.tv_pop_camera);
        View tvPopAlbum = contentView.findViewById(R.id.tv_pop_album);
        View tvPopCancle = contentView.findViewById(R.id.tv_pop_cancle);
        linearViewGroup.setOnClickListener(this);
        tvPopCamera.setOnClickListener(this);
        tvPopAlbum.setOnClickListener(this);
        tvPopCancle.setOnClickListener(this);
        // A new full-screen popup is built on every call and replaces mPopWnd, which the popup
        // click cases then dismiss.
        mPopWnd = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        //设置pop窗口
        mPopWnd.showAtLocation(mLinearParent, Gravity.BOTTOM, 0, 0);
        mPopWnd.setAnimationStyle(R.style.AnimBottom);
        mPopWnd.setOutsideTouchable(true);
        mPopWnd.setFocusable(false);
    }

    @Override
    public void onBackPressed() {
        if (SPUtils.getPrefString(this, "mainactivity", "").equals("1")) {
            if (NewMainActivity.mainActivity != null) {
                NewMainActivity.mainActivity.finish();
            }
            Intent intent = new Intent(this, NewMainActivity.class);
            intent.putExtra("current", 4);
            startActivity(intent);
        }
        // Dismisses an open popup so it is not left showing as the activity closes.
        if (mPopWnd != null && mPopWnd.isShowing()) {
            mPopWnd.dismiss();
        }
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results from the camera, picker or crop are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    Log.e("TAG", "***1");
                    if (uritempFile != null) {
                        cropPhoto(uritempFile);
                    }
                    break;
                case 2:
                    // Takes the first selected path and converts it to a media-store content
                    // address before cropping.
                    Uri uri = getUri(data.getStringArrayListExtra("select_result").get(0));
                    cropPhoto(uri);
                    break;
                case 3:
                    Log.e("TAG", "***3");
                    if (null != data) {
                        //以 bitmap格式获取路径
                        // The cropped image is read back from uritempFile. The returned intent
                        // is only checked for null, not read.
                        try (InputStream in = ImprovePersonalInfoActivity.this.getContentResolver().openInputStream(uritempFile)) {
                            // If the crop file cannot be decoded, the bitmap is null; the compress
                            // call in upToServer then throws and is reported by its failure toast.
                            Bitmap bitmapFromUri = BitmapFactory.decodeStream(in);
                            upToServer(bitmapFromUri);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    }
    private Uri getUri(String path) {
        // 把文件路径转换成媒体库中的content类型Uri
        if (path != null) {
            // Percent-escapes are decoded first so the path matches the stored _data column text.
            path = Uri.decode(path);
            Log.d(TAG, "path2 is " + path);
            ContentResolver cr = getContentResolver();
            StringBuffer buff = new StringBuffer();
            // Builds the selection "(_data=?)" and passes the path as a bound argument rather than
            // in the text.
            buff.append("(")
                    .append(MediaStore.Images.ImageColumns.DATA)
                    .append("=")
                    .append("?").append(")");
            Cursor cur = cr.query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.ImageColumns._ID},
                    buff.toString(), new String[]{path}, null);
            int index = 0;
            // Keeps the id of the last matching row; with no match, index stays 0.
            for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
                index = cur.getInt(cur.getColumnIndex(MediaStore.Images.ImageColumns._ID));
            }
            cur.close();
            if (index != 0) {
                // For example, id 57 yields the images/media address ending in "/57".
                Uri uri_temp = Uri
                        .parse("content://media/external/images/media/"
                                + index);
                Log.d(TAG, "uri_temp is " + uri_temp);
                if (uri_temp != null) {
                    return uri_temp;
                }
            }
        }
        // Returned for a null path or when no media row matches.
        return null;
    }
    public void cropPhoto(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        // After the camera the picture is this app's own content:// address, which the crop may read.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // This "output" extra is replaced by the later put of the same key, so the crop writes to
        // uritempFile rather than imageUri.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            //获取存储卡路径
            imageFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/YouJiao/xxt_teacher/pic/" + System.currentTimeMillis() + ".jpg";
            imageUri = Uri.fromFile(new File(imageFilePath));
            //设置裁剪后图片保存的路径
            intent.putExtra("output", imageUri);
        }
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // A 1:1 crop box scaled to a 300 by 300 output.
        intent.putExtra("aspectX", 1);   // 裁剪框比例
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);   // 输出图片大小
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", true);
        // Replacing uritempFile here means case 3 of onActivityResult decodes this crop file, not
        // the camera's cache file.
        uritempFile = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "/small.jpg");
        intent.putExtra("output", uritempFile);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());//图片格式
        // Request code 3 routes the cropped image to decoding and upload.
        startActivityForResult(intent, 3);
    }

    private void upToServer(Bitmap head) {
        String time = System.currentTimeMillis() + "";
        // Each upload writes a new millisecond-named JPEG into the cache directory.
        File file = new File(getCacheDir(), time + ".jpg");
        try {
            BufferedOutputStream os = new BufferedOutputStream(
                    new FileOutputStream(file));
            try {
                // Quality 100 keeps the re-encoded JPEG at the highest quality setting.
                head.compress(Bitmap.CompressFormat.JPEG, 100, os);

                os.flush();
            } finally {
                // Closing in finally releases the file even if compress or flush throws; the
                // exception still reaches the outer catch.
                os.close();
            }
            RequestParams params = new RequestParams(this);
            params.put("OP", "ModifiyLoadpic");
            params.put("Member_ID", mStrUserId);
            OkHttpUtils.post()
                    .addFile("imgFile", "messenger_01.png", file)
                    .url(Constants.URL)
                    .params(params)
                    .build()
                    .execute(new StatusCallBack() {

                        // Upload failures are ignored here, so no toast appears and the avatar
                        // stays as it was.
                        @Override
                        public void onError(Call call, Exception e, int id) {

                        }

                        @Override
                        public void onResponse(Status status, int id) {
                            // Every response, success or not, stores a new random int under "url"
                            // in the "text" preferences.
                            SharedPreferences.Editor sp = getSharedPreferences("text",
                                    0).edit();
                            Random random = new Random();
                            int nextInt = random.nextInt();
                            sp.putInt("url", nextInt);
                            sp.apply();
                            // Only a non-null status with code "200" saves the returned address;
                            // that save is what lets the finish check pass.
                            if (status != null && status.getErrorCode().equals("200")) {
                                SPUtils.setPrefString(getApplicationContext(), "headimgurl", status.getData());
                                mHeadImgUrl = status.getData();
                                GlideUtils.loadHead(ImprovePersonalInfoActivity.this, status.getData(), mImgHead);
                            }
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast(ImprovePersonalInfoActivity.this, "头像上传失败");
        }
    }
}
