/*
 * Shows one member's profile, loaded by member ID from the server, and routes taps on it to
 * dialing, texting, profile editing and head image replacement. initParms takes the ID, and
 * initView and setListener wire every tappable view to widgetClick. doBusiness fills the views and
 * the shared fields tempBean and mStrPhone, which the click handlers read later, so edit, call and
 * text taps have no effect until a successful response has arrived. A head image change goes
 * through a permission check, a bottom popup, the camera or gallery result in onActivityResult,
 * and finally uploadFile. onResume reloads the profile on every resume after the first, so edits
 * made on other screens show up.
 */
package com.lanteria.app.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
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
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.callback.StatusCallBack;
import com.lanteria.app.moudel.Get_Member_InfoBean;
import com.lanteria.app.moudel.RequestParams;
import com.lanteria.app.moudel.Status;
import com.lanteria.app.utils.GetImagePathUtil;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.lanteria.app.v2.activity.PersonalDetailsActivity;
import com.lanteria.app.widget.CircleImageView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 客户详情界面
 *
 */
public class CustomerDetailsActivity extends BaseActivity {
    /**
     * Bundle key under which initParms expects the member ID whose profile is shown.
     */
    public static final String USER_ID = "user_id";                     //用户id
    /**
     * SIGN through POSITION are sent as the "action" extra to ModifyPersonalInfoActivity, telling
     * it which of the five text fields the "content" extra belongs to.
     */
    public static final int SIGN = 1;                                   //主营业务
    protected static final int ADDRESS = 2;                             //地址
    protected static final int MAIL = 3;                                //邮箱
    protected static final int COMPANY = 4;                             //公司名称
    protected static final int POSITION = 5;                            //职位

    private ImageView mImgBack;                                         //返回键
    private CircleImageView mImgHead;                                   //头像
    private TextView mTvCompanyName;                                    //公司名称
    private ImageView mImgDynamic;                                      //根据memberid 跳转到个人动态
    private TextView mTvName;                                           //客户名称
    private ImageView mImgPhone;                                        //电话
    private ImageView mImgShortMsg;                                     //短信
    private ImageView mImgMessage;                                      //信息
    private ImageView mImgAudio;                                        //音频
    private ImageView mImgVideo;                                        //视频
    private TextView mTvNickname;                                       //昵称
    private TextView mTvGender;                                         //性别
    private TextView mTvExpert;                                         //主营业务
    private TextView mTvAddress;                                        //地址
    private TextView mTvMail;                                           //邮箱
    private TextView mTvPosition;                                       //职位

    /**
     * Stays empty until a profile loads; while it is empty, toCallPhone and toShortMessage only
     * log.
     */
    private String mStrPhone = "";                                      //手机号码
    private String mUserId = "";                                        //会员ID
    private String mParentId = "";                                      //上级会员ID
    private String nickName;                                            //昵称

    private boolean isAgain = false;                                    //首次onResume时不重复请求

    private PopupWindow mPopWnd;                                        //弹窗对象
    /**
     * Null until doBusiness gets a response with error code "200"; the edit cases in widgetClick
     * skip while it is null.
     */
    private Get_Member_InfoBean.Data tempBean;                          //数据model
    /**
     * Kept so that a failed upload can restore the head image that was shown before it.
     */
    private String mStrImgUrl = "";                                     //用户头像
    private String mStrNickname = "";                                   //昵称

    @Override
    public void widgetClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.img_head:

                checkPermissionAndLoadImages();
                break;

            case R.id.img_back:
                finish();
                break;

            case R.id.img_phone:
                checkPermissionCallPhone();
                break;

            case R.id.img_short_msg:
                toShortMessage();
                break;

            case R.id.img_message:
                toSendMessage();
                break;

            case R.id.img_audio:
                // Audio and video only go ahead when an IM password is stored in preferences; an
                // empty value, which is also the default when none is stored, shows a toast asking
                // the user to log in again.
                String imPwd = SPUtils.getPrefString(getApplicationContext(), "IMPassword", "");
                if (imPwd.equals("")) {
                    Toast.makeText(this, getResources().getString(R.string.chengxin) + "连接失败，请重新登录", Toast.LENGTH_SHORT).show();
                } else {
                    toAudioCall();
                }
                break;

            case R.id.img_video:
                String im = SPUtils.getPrefString(getApplicationContext(), "IMPassword", "");
                if (im.equals("")) {
                    Toast.makeText(this, getResources().getString(R.string.chengxin) + "连接失败，请重新登录", Toast.LENGTH_SHORT).show();
                } else {
                    toVideoCall();
                }
                break;

            case R.id.img_dynamic:
                toDynamic();
                break;
            case R.id.tv_gender:
                if (tempBean == null) break;
                intent = new Intent(this, ModifyGenderActivity.class);
                // The "" + concatenation turns the numeric sex code and the ID into strings, so
                // both are sent as String extras.
                intent.putExtra("gender", "" + tempBean.getSex());
                intent.putExtra("user_id", "" + mUserId);
                startActivity(intent);
                break;
            case R.id.tv_expert:
                if (tempBean == null) break;
                intent.setClass(this, ModifyPersonalInfoActivity.class);
                // Each field editor gets the matching action constant plus the current value; for
                // example, tapping the address opens ModifyPersonalInfoActivity with action 2 and
                // the loaded address.
                intent.putExtra("action", SIGN);
                intent.putExtra("content", tempBean.getJob_business());
                intent.putExtra("user_id", "" + mUserId);
                startActivity(intent);
                break;
            case R.id.tv_address:
                if (tempBean == null) break;
                intent.setClass(this, ModifyPersonalInfoActivity.class);
                intent.putExtra("action", ADDRESS);
                intent.putExtra("content", tempBean.getAddress());
                intent.putExtra("user_id", "" + mUserId);
                startActivity(intent);
                break;
            case R.id.tv_mail:
                if (tempBean == null) break;
                intent.setClass(this, ModifyPersonalInfoActivity.class);
                intent.putExtra("action", MAIL);
                intent.putExtra("content", tempBean.getEmail());
                intent.putExtra("user_id", "" + mUserId);
                startActivity(intent);
                break;
            case R.id.tv_company_name:
                if (tempBean == null) break;
                intent.setClass(this, ModifyPersonalInfoActivity.class);
                intent.putExtra("action", COMPANY);
                intent.putExtra("content", tempBean.getCompanyName());
                intent.putExtra("user_id", "" + mUserId);
                startActivity(intent);
                break;
            case R.id.tv_position:
                if (tempBean == null) break;
                intent.setClass(this, ModifyPersonalInfoActivity.class);
                intent.putExtra("action", POSITION);
                intent.putExtra("content", tempBean.getJob_position());
                intent.putExtra("user_id", "" + mUserId);
                startActivity(intent);
                break;

            case R.id.tv_pop_cancle:
                // mPopWnd is set at this point because these ids belong only to views inside the
                // popup, which showPopupWindow creates before they can be tapped.
                mPopWnd.dismiss();
                break;
            case R.id.tv_pop_album:
                mPopWnd.dismiss();

                //相册pop
                Intent intent1 = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent1.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent1, 2);
                break;
            case R.id.tv_pop_camera:
                loadPopCamera();
                break;
            default:
                break;
        }
    }

    private void checkPermissionCallPhone() {
        // The call permission is only checked when external storage is mounted; otherwise the tap
        // does nothing.
        String sDStateString = Environment.getExternalStorageState();
        //判断SD卡是否插入
        if (!sDStateString.equals(Environment.MEDIA_MOUNTED)) {
        } else {//SDcard已装入
            int write_external_storage_permission = ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.CALL_PHONE);
            //请求权限
            if (write_external_storage_permission == PackageManager.PERMISSION_GRANTED) {
                toCallPhone();
            } else {

                // Request code 223 is matched in onRequestPermissionsResult, which dials when the
                // permission is granted.
                ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.CALL_PHONE}, 223);

            }
        }
    }


    private void loadPopCamera() {
        // Request code 1 sends the capture result to the camera branch of onActivityResult, which
        // reads the thumbnail from the "data" extra because no output URI is given here.
        mPopWnd.dismiss();

        //相机pop
        startActivityForResult(new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE), 1);
    }

    /*
    弹出popupWindow
     */
    private void checkPermissionAndLoadImages() {
        // Opens the photo source popup when the storage write and camera permissions are already
        // held, and otherwise requests them under code 222; nothing happens if external storage is
        // not mounted.
        String sDStateString = Environment.getExternalStorageState();
        //判断SD卡是否插入
        if (!sDStateString.equals(Environment.MEDIA_MOUNTED)) {

        } else {//SDcard已装入

            int write_external_storage_permission = ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int read_external_storage_permission = ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.CAMERA);

            //请求权限
            if (write_external_storage_permission == PackageManager.PERMISSION_GRANTED && read_external_storage_permission == PackageManager.PERMISSION_GRANTED) {
                showPopupWindow();
            } else {

                // From API 33 the three media read permissions replace the storage one, so the
                // request holds four entries with the camera last; below that it holds two.
                if (Build.VERSION.SDK_INT >= 33) {
                    ActivityCompat.requestPermissions(this, new String[]{
                            Manifest.permission.READ_MEDIA_AUDIO,
                            Manifest.permission.READ_MEDIA_IMAGES,
                            Manifest.permission.READ_MEDIA_VIDEO,
                            Manifest.permission.CAMERA}, 222);
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA}, 222);
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 222) {
            // The storage (or, from API 33, media image) result and the last one, the camera.
            int storageIndex = Build.VERSION.SDK_INT >= 33 ? 1 : 0;
            // Worked example: on API 33 the results arrive as audio, images, video, camera, so
            // indexes 1 and 3 are checked; below API 33 they arrive as storage, camera, so indexes
            // 0 and 1 are checked. An empty result array counts as denied.
            if (grantResults.length > 0
                    && grantResults[storageIndex] == PackageManager.PERMISSION_GRANTED
                    && grantResults[grantResults.length - 1] == PackageManager.PERMISSION_GRANTED) {
                //允许权限
                showPopupWindow();
            } else {
                //拒绝权限
                showExceptionDialog();
            }
        } else if (requestCode == 223) {
            // Only one permission was requested under 223, so its result sits at index 0.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //允许权限
                toCallPhone();
            } else {
                //拒绝权限
                showExceptionDialog();
            }
        }
    }

    private void showExceptionDialog() {
        // Not cancelable, so the user must pick a button; the positive one opens this app's system
        // settings page, where permissions can be granted by hand.
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle("提示")
                .setMessage("该相册需要赋予访问存储的权限，请到“设置”>“应用”>“权限(相机、读写手机存储、拨打电话)”中配置权限。")
                .setNegativeButton("取消", (dialog, which) -> dialog.cancel())
                .setPositiveButton("确定", (dialog, which) -> {
                    dialog.cancel();
                    startAppSettings();
                }).show();
    }

    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package:" scheme plus the package name selects this app's own details page rather
        // than the general settings list.
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }


    private void showPopupWindow() {
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with no parent, since the PopupWindow becomes its container.
        View popupView = inflater.inflate(R.layout.layout_popupwindow, null);
        View grouplayout = popupView.findViewById(R.id.linear_view_group);
        View takePhoto = popupView.findViewById(R.id.tv_pop_camera);
        View selectLocal = popupView.findViewById(R.id.tv_pop_album);
        View cancle = popupView.findViewById(R.id.tv_pop_cancle);

        // All four views report to widgetClick. The group view has no case there, so a tap on it
        // falls through to default and leaves the popup open.
        grouplayout.setOnClickListener(this);
        takePhoto.setOnClickListener(this);
        selectLocal.setOnClickListener(this);
        cancle.setOnClickListener(this);
        // MATCH_PARENT in both directions makes the popup cover the whole window.
        mPopWnd = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        // 在底部显示
        mPopWnd.showAtLocation(mImgBack, Gravity.BOTTOM, 0, 0);
        // 设置动画效果
        mPopWnd.setAnimationStyle(R.style.AnimBottom);
        mPopWnd.setOutsideTouchable(true);
        mPopWnd.setFocusable(false);
    }

    private void toCallPhone() {
        // ACTION_DIAL opens the dialer with the number filled in and leaves placing the call to
        // the user.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mStrPhone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (mStrPhone.equals("")) {
            Log.e("CustomerDetails", "获取用户手机号失败");
        } else {
            startActivity(intent);
        }
    }

    private void toSendMessage() {
    }

    private void toShortMessage() {
        // The smsto: URI with ACTION_SENDTO opens a messaging app addressed to the loaded number.
        Uri uri = Uri.parse("smsto:" + mStrPhone);
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        if (mStrPhone.equals("")) {
            Log.e("CustomerDetails", "获取用户手机号失败");
        } else {
            startActivity(intent);
        }
    }

    private void toAudioCall() {
    }

    private void toVideoCall() {
    }

    private void toDynamic() {
        Intent intent = new Intent(this, PersonalDetailsActivity.class);
        intent.putExtra("memberid", mUserId);
        // Opens the dynamics screen for the shown member only when a logged-in user ID is stored
        // in preferences; otherwise the member ID is only logged.
        if (SPUtils.getPrefString(this, "USER_ID", "").equals("")) {
            Log.e("CustomerDetails", "" + mUserId);
        } else {
            startActivity(intent);
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_customer_details;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {
        String img = "";
        // Concatenating with an empty string means mUserId never holds null; a missing key yields
        // the text "null" instead.
        mUserId = img + parms.getString(USER_ID);
    }

    @Override
    public void initView(View view) {
        mImgBack = (ImageView) findViewById(R.id.img_back);
        mImgHead = (CircleImageView) findViewById(R.id.img_head);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mImgPhone = (ImageView) findViewById(R.id.img_phone);
        mImgShortMsg = (ImageView) findViewById(R.id.img_short_msg);
        mImgMessage = (ImageView) findViewById(R.id.img_message);
        mImgAudio = (ImageView) findViewById(R.id.img_audio);
        mImgVideo = (ImageView) findViewById(R.id.img_video);
        mImgDynamic = (ImageView) findViewById(R.id.img_dynamic);
        mTvNickname = (TextView) findViewById(R.id.tv_nickname);
        mTvGender = (TextView) findViewById(R.id.tv_gender);
        mTvExpert = (TextView) findViewById(R.id.tv_expert);
        mTvAddress = (TextView) findViewById(R.id.tv_address);
        mTvMail = (TextView) findViewById(R.id.tv_mail);
        mTvCompanyName = (TextView) findViewById(R.id.tv_company_name);
        mTvPosition = (TextView) findViewById(R.id.tv_position);
    }

    @Override
    public void setListener() {
        mImgBack.setOnClickListener(this);
        mImgHead.setOnClickListener(this);
        mImgPhone.setOnClickListener(this);
        mImgShortMsg.setOnClickListener(this);
        mImgMessage.setOnClickListener(this);
        mImgAudio.setOnClickListener(this);
        mImgVideo.setOnClickListener(this);
        mImgDynamic.setOnClickListener(this);
        mTvGender.setOnClickListener(this);
        mTvExpert.setOnClickListener(this);
        mTvAddress.setOnClickListener(this);
        mTvMail.setOnClickListener(this);
        mTvCompanyName.setOnClickListener(this);
        mTvPosition.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {
        // Fetches the member's record with the Get_Member_Info operation; the callback fills the
        // views and the fields that the click handlers depend on.
        NetModelImpl model = new NetModelImpl();
        Map<String, String> params = new HashMap<>();

        params.put("op", "Get_Member_Info");
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("user_Group_ID", Constants.GROUPID);
        // The ternary gives "zh" when the device country is CN and "en" for any other country; the
        // trailing + "" binds only to "en" and leaves it unchanged.
        params.put("lang", getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en" + "");
        params.put("APPType", "android");
        params.put("PlantType", "1");
        params.put("Member_ID", mUserId + "");

        model.postNetValue(Constants.USER, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String json) {
                Log.e("tag", "" + json);
                try {
                    Get_Member_InfoBean bean = new Gson().fromJson(json, Get_Member_InfoBean.class);
                    // Only error code "200" counts as success, and only the first entry in the
                    // data list is used.
                    if (bean.getErrorCode().equals("200")) {
                        tempBean = bean.getData().get(0);
                        mParentId = bean.getData().get(0).getMember_ID_Parent();
                        GlideUtils.loadHead(CustomerDetailsActivity.this, tempBean.getHeadimgurl(), mImgHead);//头像
                        mStrImgUrl = "" + tempBean.getHeadimgurl();
                        mTvName.setText(tempBean.getNickName());
                        mTvNickname.setText(tempBean.getNickName());
                        nickName = tempBean.getNickName();
                        mStrNickname = "" + tempBean.getNickName();
                        // Sex code 1 shows 男, 2 shows 女, and any other value keeps the 保密 default.
                        String gender = "保密";
                        if (tempBean.getSex() == 1) {
                            gender = "男";
                        } else if (tempBean.getSex() == 2) {
                            gender = "女";
                        }
                        mTvGender.setText(gender);                              //性别
                        mTvExpert.setText(tempBean.getJob_business());          //主营业务
                        mTvAddress.setText(tempBean.getAddress());              //地址
                        mTvMail.setText(tempBean.getEmail());                   //邮箱
                        mTvCompanyName.setText(tempBean.getCompanyName());      //公司名称
                        mTvPosition.setText(tempBean.getJob_position());        //职位
                        // Stored as "" + value, so a null mobile becomes the text "null" rather
                        // than staying empty.
                        mStrPhone = "" + tempBean.getMobile();
                    } else {
                        Log.e("CustomerDetails", "" + bean.getErrorCode());
                    }
                } catch (JsonSyntaxException e) {
                    Log.e("CustomerDetails", "" + e);
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String errorMsg) {
                // Network failures are only logged; the views keep whatever they showed before.
                Log.e("tag", "" + errorMsg);
            }
        }, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed picks and captures skip all processing.
        if (resultCode == RESULT_OK) {//返回成功
            switch (requestCode) {
                case 1:
                    Log.e("TAG", "***1");
                    //获取相机返回的数据
                    Bundle extras = data.getExtras();
                    //获取拍摄照片的缩略图
                    Bitmap bitmap = (Bitmap) extras.getParcelable("data");
                    //显示头像
                    mImgHead.setImageBitmap(bitmap);

                    //在缓存目录创建一个图片文件
                    long timecode = System.currentTimeMillis();
                    // Named by the current time in milliseconds, so each capture gets its own file
                    // in the cache directory.
                    File file = new File(getCacheDir(), timecode + ".jpg");
                    try {
                        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
                        // Quality 100 is the highest JPEG setting; the stream is flushed and
                        // closed before the upload so the file is complete when it is sent.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                        bos.flush();
                        bos.close();
                        uploadFile(file);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    Log.e("TAG", "***2");
                    //获取图片路径
                    Uri uri = data.getData();
                    // Asks the media provider for the file path behind the picked URI. When that
                    // column is null, the image is copied into the cache through
                    // GetImagePathUtil.copyToCache, and a null result from that call skips the
                    // upload.
                    Cursor cursor = managedQuery(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                    int index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    cursor.moveToFirst();
                    String path = cursor.getString(index);
                    File file1 = path != null ? new File(path) : GetImagePathUtil.copyToCache(this, uri);
                    if (file1 != null) {
                        uploadFile(file1);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 上传文件
     *
     * @param file 头像图片文件
     */
    private void uploadFile(File file) {
        // Built with this context; OP and Member_ID are added to it, and the form then carries
        // them along with the image.
        RequestParams params = new RequestParams(this);

        params.put("OP", "ModifiyLoadpic");
        params.put("Member_ID", mUserId);

        // The image goes in the "imgFile" form part under the fixed name messenger_01.png,
        // whatever its real file name or format.
        PostFormBuilder io = OkHttpUtils
                .post()
                .addFile("imgFile", "messenger_01.png", file);


        ((PostFormBuilder) io.url(Constants.URL))
                .params(params)
                .build()
                .execute(new StatusCallBack() {
                    @Override
                    public void onResponse(Status status, int i) {
                        // A non-null Status is treated as success, and its data is loaded as the
                        // new head image URL. On error the previous head image is restored and a
                        // message is shown.
                        if (status != null) {
                            Log.d("头像上传成功", "-->");
                            GlideUtils.loadPic(CustomerDetailsActivity.this, status.getData(), mImgHead);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        Toast.makeText(CustomerDetailsActivity.this, "头像上传失败", Toast.LENGTH_SHORT).show();
                        GlideUtils.loadHead(CustomerDetailsActivity.this, mStrImgUrl, mImgHead);
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume only sets the flag; each later one, such as coming back from
        // ModifyGenderActivity or ModifyPersonalInfoActivity, calls doBusiness again so the edited
        // values are reloaded.
        if (isAgain) {
            doBusiness(this);
        } else {
            isAgain = true;
        }

    }

    @Override
    protected void onDestroy() {
        // A popup still showing when the activity is destroyed is dismissed first, so its window
        // does not outlive the activity.
        if (mPopWnd != null && mPopWnd.isShowing()) {
            mPopWnd.dismiss();
        }
        super.onDestroy();
    }
}
