/*
 * Lets a user put together and publish an image album. The user enters a title and description,
 * which are kept as a draft in shared preferences, and picks a category from a two-level popup. Up
 * to 27 images can be added by camera or album; each one is re-encoded and compressed into the
 * cache directory, then listed with its own description, and a location or store channel can be
 * attached. connce loads the categories when the screen is created, and getAccountTrue then
 * getAccountFl reveal the store-channel section only for members with a store account. Publishing
 * uploads each image separately and stores the returned URLs by index in mMapPics. When the
 * counter num equals the image count, release posts the article with "|"-joined URLs and
 * descriptions.
 */
package com.lanteria.app.activity.fbactivity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.PoiItem;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.GDLocationActivity;
import com.lanteria.app.activity.ImagePagerActivity;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.callback.CoverImageUrl;
import com.lanteria.app.callback.CoverImageUrlCallBack;
import com.lanteria.app.callback.MenuCallBack;
import com.lanteria.app.callback.StatusCallBack;
import com.lanteria.app.imageselector.utils.ImageSelectorUtils;
import com.lanteria.app.imageselector.utils.StringUtils;
import com.lanteria.app.imageutil.LGImgCompressor;
import com.lanteria.app.moudel.GetAccountChannelListBean;
import com.lanteria.app.moudel.HaveAccountBean;
import com.lanteria.app.moudel.Menu;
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
import com.lanteria.app.v2.activity.PersonalDetailsActivity;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.utils.AutoUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Implements LGImgCompressor.CompressListener so that compression progress and results for camera
 * and album images come back here. It implements View.OnClickListener for the camera, album and
 * cancel buttons of the photo-source popup built in addPic.
 */
public class ReleaseAtlasActivity extends BaseActivity implements LGImgCompressor.CompressListener,View.OnClickListener {

    private ImageView ivBack;
    private static final String TAG = "ReleaseActivity";
    private EditText etTitle;
    private EditText etContent;
    /**
     * Image paths shown by the GridView adapter MyAdapter; its delete button removes entries from
     * this list and its thumbnail click opens them in the image pager.
     */
    private List<String> list = new ArrayList<>();
    private ImageView iv_take;
    /**
     * Maximum number of album images; the album picker is asked for mult minus the images already
     * added, e.g. 27 - 5 = 22 more, and picArr is sized by it.
     */
    private int mult = 27;
    private MyAdapter myAdapter;
    private GridView gridView;
    private TextView tv_fl;
    private LinearLayout linearLayoutParent;
    /**
     * Channel list from connce after its in-place filtering; null until that response arrives, and
     * read by both popup adapters and the popup's item clicks.
     */
    private Menu menu;
    private ListView lv1;
    private ListView lv2;
    private MyadapterBa myadapterBa;
    private PopupWindow popupWindow;
    /**
     * Toggled by taps on llTitle to decide between opening and dismissing the category popup.
     */
    private boolean isShow;
    private LinearLayout llTitle;
    private TextView tvConfirm;
    private TextView tvCancle;
    private TextView tv_fx1;
    /**
     * Per-image descriptions built by publishAtlas, each followed by "|", and trimmed of the last
     * separator in release.
     */
    String etDes = "";
    private RecyclerView rvImage;
    /**
     * Compressed images with their descriptions; list order is the upload index and the order of
     * URLs in the published picArr.
     */
    private List<AtlasBean> imageList;
    private MyRecyclerAdapter myRecyclerAdapter;
    private LinearLayoutManager linearManager;
    private int position;
    private ProgressDialog mProgressDialog;
    /**
     * Upload index to returned image URL. Because it is keyed by index, release can join the URLs
     * in list order however the upload responses interleave.
     */
    private HashMap<Integer, String> mMapPics = new HashMap<>();
    private TextView tv_fb;
    private PopupWindow mPopPic;
    private Uri imageUri;
    /**
     * Millisecond timestamp that names the camera output file.
     */
    private String mTempTime;
    private final int CHOOSE_ADDRESS_REQUEST = 1104; //选择定位
    /**
     * Camera output file in the cache directory; onActivityResult needs it after the camera
     * returns to start compression.
     */
    private File cropFile;
    /**
     * Longitude and latitude of the user's own position from the location picker, sent as
     * Longitude and Latitude.
     */
    private String mLongitude;
    private String mLatitude;
    private View mLinearAddressDetails;
    /**
     * Longitude (X) and latitude (Y) of the chosen place, sent as Address_X and Address_Y.
     */
    private String mAddressX;
    private String mAddressY;
    private Uri imageCropUri;
    private TextView mTvAddressDetails;
    private CheckBox mCbxShowPic;
    /**
     * Whether the member may push to fans, read from the BIT_AUTH preference in initView; when
     * false the fans checkbox cannot stay checked.
     */
    private boolean isToFans = false;
    private CheckBox mCbxToFans;
    /**
     * ID of the store channel tapped in RvAccount, sent as Channel_Account_ID; stays empty when no
     * channel is tapped.
     */
    private String accountType = "";
    private AutoLinearLayout rl_account_fl;
    private RecyclerView rv_account_fl;
    private GetAccountChannelListBean accountChannelBean;
    private TextView tv_account_tongbu;
    private HaveAccountBean haveAccountBean;

    //点击选择图片
    private final int GET_PHOTO_FROM_ALBUM = 1101;
    //拍照
    private final int RESULT_CAMERA_ONLY = 1102;
    //拍照剪切图片
    private final int RESULT_CAMERA_CROP_PATH_RESULT = 1103;
    /**
     * Its text is non-empty only after a non-secret place is chosen; release uses that to decide
     * whether to send location fields.
     */
    private TextView mTvGetLocation;

    /**
     * Views are bound in initView before initAccount starts network calls whose callbacks write to
     * rl_account_fl and tv_account_tongbu.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_release_atlas);

        initView();
        initAccount();

        // Blocks publishing while the title is empty or while tv_fx1 still shows the default
        // "choose" string or nothing; otherwise publishAtlas starts the uploads.
        tv_fb.setOnClickListener(v -> {
            if(etTitle.getText().toString().equals("")||etTitle.getText().toString().length()<1){
                Toast.makeText(ReleaseAtlasActivity.this, "标题不能为空", Toast.LENGTH_SHORT).show();
            }else {
                if (tv_fx1.getText().toString().equals(getString(R.string.choose)) || StringUtils.isEmptyString(tv_fx1.getText().toString())) {
                    Toast.makeText(ReleaseAtlasActivity.this, getString(R.string.please_select_category), Toast.LENGTH_SHORT).show();
                } else {
                    publishAtlas();
                }
            }
        });

        // A second publish button that runs the same title and category checks before
        // publishAtlas.
        findViewById(R.id.tv_fb_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(etTitle.getText().toString().equals("")||etTitle.getText().toString().length()<1){
                    Toast.makeText(ReleaseAtlasActivity.this, "标题不能为空", Toast.LENGTH_SHORT).show();
                }else {
                    if (tv_fx1.getText().toString().equals(getString(R.string.choose)) || StringUtils.isEmptyString(tv_fx1.getText().toString())) {
                        Toast.makeText(ReleaseAtlasActivity.this, getString(R.string.please_select_category), Toast.LENGTH_SHORT).show();
                    } else {
                        publishAtlas();
                    }
                }
            }
        });

        // The add-image icon first checks storage and camera permissions; addPic opens only once
        // they are granted.
        iv_take.setOnClickListener(v -> checkPermissionAndLoadImages());
        myAdapter = new MyAdapter();
        gridView.setAdapter(myAdapter);
        // Loads categories asynchronously; when a channel named "图集" exists, its response presets
        // tv_fx1, so the user need not open the popup.
        connce();

        // The keyboard is hidden before the popup opens so it does not cover the half-screen list.
        // showPopupWindow resets isShow to false right away, so each later tap on llTitle builds
        // and shows a fresh popup.
        llTitle.setOnClickListener(v -> {
            if (!isShow) {
                isShow = true;
                InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (mInputMethodManager.isActive()) {
                    mInputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }
                showPopupWindow();
            } else {
                if (popupWindow == null) {
                    return;
                }
                popupWindow.dismiss();
                isShow = false;
            }
        });
    }

    /**
     * Refuses at 27 images, the same limit as mult. Otherwise it shows the photo-source popup,
     * whose camera, album and cancel clicks go to onClick(View).
     */
    private void addPic() {
        if(imageList.size()>=27){
            Toast.makeText(this, "最多上传27张", Toast.LENGTH_SHORT).show();
            return;
        }
        View view = LayoutInflater.from(this).inflate(R.layout.layout_popupwindow, null);
        View linearViewGroup = view.findViewById(R.id.linear_view_group);
        View tvPopCamera = view.findViewById(R.id.tv_pop_camera);
        View tvPopAlbum = view.findViewById(R.id.tv_pop_album);
        View tvPopCancle = view.findViewById(R.id.tv_pop_cancle);
        linearViewGroup.setOnClickListener(this);
        tvPopCamera.setOnClickListener(this);
        tvPopAlbum.setOnClickListener(this);
        tvPopCancle.setOnClickListener(this);
        // MATCH_PARENT in both directions makes the popup cover the whole screen, anchored to the
        // bottom of the root layout.
        mPopPic = new PopupWindow(view, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mPopPic.showAtLocation((View) findViewById(R.id.activity_release), Gravity.BOTTOM, 0, 0);
        mPopPic.setOutsideTouchable(true);
        mPopPic.setFocusable(false);
    }



    /**
     * Only starts the member account lookup; the store channel list is loaded from that lookup's
     * success callback.
     */
    private void initAccount() {
        getAccountTrue();
    }

    /**
     * Called only after getAccountTrue found at least one account entry with an admin ID above 0,
     * so get(0) has data here. It asks for top-level channels (parentid 0) of that account.
     */
    private void getAccountFl() {
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", "" + haveAccountBean.getData().get(0).getAccount_ID_admin());
        params.put("parentid", "0");
        params.put("OP", "GetAccountChannelList");
        netModel.postNetValue(Constants.NewNeatail, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String message) {
                try {
                    Gson gson = new Gson();
                    accountChannelBean = gson.fromJson(message, GetAccountChannelListBean.class);
                    // The adapter reads accountChannelBean for its count and labels, so the field
                    // is assigned before RvAccount is created; four columns are laid out
                    // vertically.
                    if (accountChannelBean != null && accountChannelBean.getErrorCode().equals("200") && accountChannelBean.getData().size() > 0) {
                        RvAccount rvAccount = new RvAccount();
                        rv_account_fl.setAdapter(rvAccount);
                        rv_account_fl.setLayoutManager(new GridLayoutManager(ReleaseAtlasActivity.this, 4, LinearLayoutManager.VERTICAL, false));
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String msg) {

            }
        }, this);
    }

    /**
     * Looks up the store account linked to the stored USER_ID. Only a 200 response with data whose
     * first entry has an admin ID above 0 reveals the sync section, sets its site title and chains
     * to getAccountFl.
     */
    private void getAccountTrue() {
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("Member_ID", SPUtils.getPrefString(this, "USER_ID", ""));
        params.put("op", "Get_Member_Account");
        netModel.postNetValue(Constants.NewNeatail, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String message) {
                try {
                    Gson gson = new Gson();
                    haveAccountBean = gson.fromJson(message, HaveAccountBean.class);
                    if (haveAccountBean != null && haveAccountBean.getErrorCode().equals("200") && haveAccountBean.getData().size() > 0 && haveAccountBean.getData().get(0).getAccount_ID_admin() > 0) {
                        rl_account_fl.setVisibility(View.VISIBLE);
                        tv_account_tongbu.setText("同步到店铺：" + haveAccountBean.getData().get(0).getSite_title());
                        getAccountFl();
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String msg) {

            }
        }, this);
    }

    /**
     * Binds views, restores the title and description draft, and wires the location picker, fans
     * checkbox and language-specific icon.
     */
    private void initView() {
        linearLayoutParent = findViewById(R.id.activity_release);
        tv_fb = findViewById(R.id.tv_fb);
        rl_account_fl = (AutoLinearLayout) findViewById(R.id.rl_account_fl);
        rv_account_fl = findViewById(R.id.rv_account_fl);
        tv_account_tongbu = findViewById(R.id.tv_account_tongbu);
        etTitle = findViewById(R.id.pt);
        etContent = findViewById(R.id.et);
        // The draft is restored before the watchers are attached, so restoring it does not write
        // the same values back. After that, every edit is saved at once, and the draft is cleared
        // only after a successful publish.
        String title = SPUtils.getPrefString(getApplicationContext(), "ATLAS_TITLE", "");
        String content = SPUtils.getPrefString(getApplicationContext(), "ATLAS_CONTENT", "");
        etTitle.setText(title);
        etContent.setText(content);
        etTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                SPUtils.setPrefString(getApplicationContext(), "ATLAS_TITLE", s + "");
            }
        });
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                SPUtils.setPrefString(getApplicationContext(), "ATLAS_CONTENT", s + "");
            }
        });
        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        gridView = findViewById(R.id.gv);
        tv_fl = findViewById(R.id.tv_fl);
        llTitle = findViewById(R.id.ll_title);
        mCbxShowPic = findViewById(R.id.cbx_show_pic);
        tv_fx1 = findViewById(R.id.tv_fx1);
        iv_take = findViewById(R.id.iv_take);
        rvImage = findViewById(R.id.rv_image);
        rvImage.setLayoutManager(new LinearLayoutManager(this));
        myRecyclerAdapter = new MyRecyclerAdapter();
        rvImage.setAdapter(myRecyclerAdapter);
        imageList = new ArrayList();
        mTvGetLocation = findViewById(R.id.tv_get_location);
        mLinearAddressDetails = findViewById(R.id.linear_address_details);
        mTvAddressDetails = findViewById(R.id.tv_address_details);
        // Opens the location picker; its result is read under CHOOSE_ADDRESS_REQUEST in
        // onActivityResult.
        mTvGetLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(ReleaseAtlasActivity.this, GDLocationActivity.class), CHOOSE_ADDRESS_REQUEST);
            }
        });

        mCbxToFans = findViewById(R.id.cbx_to_fans);
        // Both "True" and "1" in BIT_AUTH count as permission to push to fans.
        if ((SPUtils.getPrefString(getApplicationContext(), "BIT_AUTH", "")).equals("True") || (SPUtils.getPrefString(getApplicationContext(), "BIT_AUTH", "")).equals("1")) {
            isToFans = true;
        } else {
            isToFans = false;
        }
        // For members without that permission, any check is undone at once and a hint toast is
        // shown, so IsFanPush is sent as 1 only for permitted members.
        mCbxToFans.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isToFans) {
                    mCbxToFans.setChecked(false);
                    ToastUtils.showToast(ReleaseAtlasActivity.this,getString(R.string.to_fans_hint));
                }

            }
        });
        // The locale country picks the language: "CN" gives "zh", anything else "en"; only "en"
        // swaps the add-image icon for its English drawable.
        String language="";
        if(getResources().getConfiguration().locale.getCountry().equals("CN")){
            language="zh";
        }else {
            language="en";
        }
        if (language.equals("en")){
            iv_take.setImageResource(R.drawable.xztpen);
        }
    }

    /**
     * Handles the buttons of the photo-source popup created in addPic.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_pop_camera://拍照
                loadPopCamera();
                break;

            case R.id.tv_pop_album://从相册选择
                // Resets shared selection state before the picker opens. PublicWay.num and the
                // picker limit both get the remaining slots, e.g. 27 - 20 = 7, and the chosen
                // paths return under GET_PHOTO_FROM_ALBUM.
                Res.init(this);
                if (Bimp.tempSelectBitmap.size() > 0) {
                    Bimp.tempSelectBitmap.clear();
                }
                PublicWay.num = mult-imageList.size();
                ImageSelectorUtils.openPhoto(this, GET_PHOTO_FROM_ALBUM, false, mult-imageList.size());
                mPopPic.dismiss();
                break;

            case R.id.tv_pop_cancle://取消
                mPopPic.dismiss();
                break;
        }
    }

    /**
     * 调用相机程序
     */
    private void loadPopCamera() {
        // The millisecond timestamp gives each shot its own file in the cache directory. The
        // FileProvider authority is the package name plus ".fileprovider".
        mTempTime = System.currentTimeMillis() + "";
        cropFile = new File(getCacheDir(), mTempTime + ".jpg");
        imageUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", cropFile);
        //启动相机程序拍照
        Intent photoCaptureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
        // The write grant lets the camera app write into the content URI. EXTRA_OUTPUT sends the
        // photo to cropFile, so the result intent carries no image data.
        photoCaptureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        photoCaptureIntent.putExtra("return-data", false);
        photoCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        photoCaptureIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        photoCaptureIntent.putExtra("noFaceDetection", true);
        startActivityForResult(photoCaptureIntent, RESULT_CAMERA_ONLY);
        mPopPic.dismiss();

    }
    /**
     * 动态申请权限
     */
    private void checkPermissionAndLoadImages() {
        // When external storage is not mounted, it returns without any prompt and the popup never
        // opens.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return ;
        }
        // Checks write-storage and camera. If both are granted the popup opens at once; otherwise
        // it requests permissions under code 222, with camera always last in the array.
        int hasWriteContactsPermission = ContextCompat.checkSelfPermission(getApplication(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int hasCamPermission = ContextCompat.checkSelfPermission(getApplication(),
                Manifest.permission.CAMERA);

        if (hasWriteContactsPermission == PackageManager.PERMISSION_GRANTED &&
                hasCamPermission == PackageManager.PERMISSION_GRANTED) {
            addPic();
        } else {
            if (Build.VERSION.SDK_INT >= 33) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
                        Manifest.permission.CAMERA},
                        222);

            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 222);
            }

        }
    }
    /**
     * Only request code 222 is handled. A grant opens the photo-source popup at once, and a denial
     * leads to the dialog that points to app settings.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 222: {
                // Checks the storage (or media image) result and the last one (camera), in the order
                // of the array used when the request was made. Any denial among them shows the
                // settings dialog.
                int storageIndex = Build.VERSION.SDK_INT >= 33 ? 1 : 0;
                if (grantResults.length > 0
                        && grantResults[storageIndex] == PackageManager.PERMISSION_GRANTED
                        && grantResults[grantResults.length - 1] == PackageManager.PERMISSION_GRANTED) {
                    addPic();
                } else {
                    showExceptionDialog();
                }
                return;
            }
        }
    }

    /**
     * 拒绝权限后弹框提示
     * */
    private void showExceptionDialog() {
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle("提示")
                .setMessage("该相册需要赋予访问存储的权限，请到“设置”>“应用”>“权限(相机、读写手机存储)”中配置权限。")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        startAppSettings();
                    }
                })
                .show();


    }
    /**
     * 开启应用设置界面
     * */
    private void startAppSettings() {
        // The "package:" URI aims the settings screen at this app's own details page.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }


    /**
     * 发布图集方法  数据上传
     */
    private void publishAtlas() {
        etDes = "";
        mMapPics.clear();
        num = 0;
        if (imageList.size() > 0) {
            // showProgressDialog builds a new dialog and replaces mProgressDialog; it is shown
            // here and dismissed by release or by an upload error.
            showProgressDialog("正在发布中，请稍候!");
            mProgressDialog.show();
            for (int i = 0; i < imageList.size(); i++) {
                if (imageList.get(i).content.equals("点击添加描述")){
                    etDes = etDes +"|";
                }else {
                    etDes = etDes + imageList.get(i).content + "|";
                }
            }
            // All uploads start at once; connect counts successful responses, and the one that
            // makes the count equal the image count calls release.
            for (int i = 0; i < imageList.size(); i++) {
                connect(imageList, i);
            }
        } else {
            Toast.makeText(this, "请添加图集", Toast.LENGTH_SHORT).show();
        }
    }
    String string = "";
    /**
     * Number of successful uploads in the current publish; reset to 0 on publish start and when
     * release fails.
     */
    private int num = 0;
    /**
     * Joins URLs for keys 0 to size - 1 with "|", then drops the final separator, e.g. {0: a, 1:
     * b} gives "a|b" and "sea||sky|" gives "sea||sky". It is reached only when at least one upload
     * succeeded, so both strings are non-empty.
     */
    private void release(String[] picArr, String etDes) {
        String picUrls = "";
        for (int i = 0; i < mMapPics.size(); i++) {
            picUrls = picUrls + mMapPics.get(i) + "|";
        }
        String commpicArr = picUrls.substring(0, picUrls.length() - 1);
        String commPicArrText = etDes.substring(0, etDes.length() - 1);
        // The category tag is set only by the automatic preset in connce or by a popup choice;
        // without it a toast is shown and nothing is posted.
        Object tag = tv_fx1.getTag();
        if (tag == null) {
            ToastUtils.showToast(this, "请选择分类");
            return;
        }
        String channelId = tv_fx1.getTag().toString();
        Map<String, String> params = new HashMap<>();
        // Location fields are sent only when a place is shown; choosing the secret-position entry
        // clears this text, so no coordinates go out.
        if (mTvGetLocation.getText().toString().length() > 0) {
            params.put("Address", mTvAddressDetails.getText().toString() + mTvGetLocation.getText().toString());
            params.put("Address_X", mAddressX + "");//经纬度 加坐标系
            params.put("Address_Y", mAddressY + "");
            params.put("Longitude", mLongitude + "");//经纬度
            params.put("Latitude", mLatitude + "");//经纬度
        }
        params.put("OP", "PublishArticleImages");
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("Member_ID", SPUtils.getPrefString(this, "USER_ID", ""));
        params.put("Channel_ID", channelId);
        params.put("Channel_Account_ID", accountType);
        params.put("Title", etTitle.getText().toString().trim());
        params.put("Description", etContent.getText().toString() + "");
        params.put("picArr", commpicArr);
        params.put("PicArr_Text", commPicArrText);
        params.put("vodUrl", "");
        params.put("Address", mTvGetLocation.getText().toString() + "");
        // The image-display and fans checkboxes are each sent as "1" when checked and "0"
        // otherwise.
        int showPic = 0;
        if (mCbxShowPic.isChecked()) {
            showPic = 1;
        } else {
            showPic = 0;
        }
        params.put("bit_show_pic", showPic + "");
        int toFansPic = 0;
        if (mCbxToFans.isChecked()) {
            toFansPic = 1;
        } else {
            toFansPic = 0;
        }
        params.put("IsFanPush", toFansPic + "");
        params.put("otherParameter", "");
        params.put("MapType", "2");
        params.put("AddressMapType", "2");
        // Same locale rule as in initView, sent as lang.
        String language="";
        if(getResources().getConfiguration().locale.getCountry().equals("CN")){
            language="zh";
        }else {
            language="en";
        }
        params.put("lang", language+"");
        OkHttpUtils.post().params(params).url(Constants.LIVEZX).build()
                .execute(new StatusCallBack() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network failure num is reset so the next publish counts uploads
                        // from zero again.
                        Toast.makeText(ReleaseAtlasActivity.this, "发布失败 ", Toast.LENGTH_SHORT).show();
                        num = 0;
                        mProgressDialog.dismiss();
                    }

                    @Override
                    public void onResponse(Status response, int id) {
                        // On 200 it clears the saved draft, opens the member's page with the album
                        // tab's string as item, and finishes. Any other code resets num and shows
                        // the server's data message. The dialog is dismissed in every case,
                        // including a null response.
                        if (response != null) {
                            if (response.getErrorCode().equals("200")) {
                                Intent intent = new Intent();
                                intent.setClass(ReleaseAtlasActivity.this, PersonalDetailsActivity.class);
                                intent.putExtra("memberid", SPUtils.getPrefString(getApplicationContext(), "USER_ID", "") + "");
                                intent.putExtra("item", getString(R.string.tuji)+"");
                                SPUtils.setPrefString(getApplicationContext(), "ATLAS_TITLE", "");
                                SPUtils.setPrefString(getApplicationContext(), "ATLAS_CONTENT", "");
                                startActivity(intent);
                                finish();
                            } else {
                                num = 0;
                                Log.d("不是200", "....");
                                Toast.makeText(ReleaseAtlasActivity.this,response.getData(),Toast.LENGTH_SHORT).show();
                            }
                        }
                        mProgressDialog.dismiss();
                    }
                });
    }

    /**
     * Fetches the channel list with ClearCache "1" and filters it in place, so both popup adapters
     * see only the channels that pass. It ends by presetting the album channel.
     */
    private void connce() {
        //请求菜单
        RequestParams params = new RequestParams(this);
        params.put("OP", "GetChannelListJson");
        params.put("ClearCache", "1");
        params.put("user_Group_ID", Constants.GROUPID);
        OkHttpUtils.post().params(params).url(Constants.LIVEZX).build()
                .execute(new MenuCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.i(TAG, "onResponse: 失败" + e);
                        Toast.makeText(ReleaseAtlasActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Menu response, int id) {
                        if (response != null) {
                            menu = response;
                            // The three passes below run only on a non-empty list and each removes
                            // items with Iterator.remove, which is the way to delete from the list
                            // while looping over it.
                            if (menu.getData().size() > 0) {
                                List<Menu.DataBean> data = menu.getData();
                                // 只保留列表样式为 7 或 0 的栏目
                                Iterator<Menu.DataBean> iterator = data.iterator();
                                while (iterator.hasNext()) {
                                    String listStyle = iterator.next().getInt_list_style();
                                    if (!listStyle.equals("7") && !listStyle.equals("0")) {
                                        iterator.remove();
                                    }
                                }
                                // 去掉不在首页显示的栏目
                                Iterator<Menu.DataBean> iterator1 = data.iterator();
                                while (iterator1.hasNext()) {
                                    if (iterator1.next().getBit_show_Index().equals("0")) {
                                        iterator1.remove();
                                    }
                                }
                                // 去掉不允许用户发布的栏目
                                Iterator<Menu.DataBean> iterator2 = data.iterator();
                                while (iterator2.hasNext()) {
                                    if (iterator2.next().getBit_pub_user().equals("0")) {
                                        iterator2.remove();
                                    }
                                }
                            }
                            Log.d("打印菜单", "" + menu.toString());

                            // Every channel named "图集" sets the text and tag, so the last match
                            // wins; when none matches, tv_fx1 stays as it was and publishing waits
                            // for a popup choice.
                            for(int i=0;i<menu.getData().size();i++){
                                if(menu.getData().get(i).getChannel_Name().equals("图集")){
                                    tv_fx1.setText(menu.getData().get(i).getChannel_Name());
                                    tv_fx1.setTag(menu.getData().get(i).getID());
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Builds a two-list category popup. A first-level click applies that channel at once and fills
     * lv2 with its sub-channels. A second-level click appends "-" and the sub-channel name, e.g.
     * "News" then "Local" gives "News-Local" with Local's ID as tag, then dismisses. Confirm and
     * cancel only dismiss and keep whatever was already applied.
     */
    private void showPopupWindow() {
        View popupView = LayoutInflater.from(this).inflate(R.layout.pop_window, null);
        lv1 = popupView.findViewById(R.id.lv1);
        lv2 = popupView.findViewById(R.id.lv2);
        isShow = false;
        popupWindow = new PopupWindow(popupView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        tvConfirm = popupView.findViewById(R.id.tv_confirm);
        tvCancle = popupView.findViewById(R.id.tv_pop_cancle);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        myadapterBa = new MyadapterBa();
        lv1.setAdapter(myadapterBa);
        lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                tv_fx1.setText(menu.getData().get(position).getChannel_Name());
                tv_fx1.setVisibility(View.VISIBLE);
                tv_fx1.setTag(menu.getData().get(position).getID());
                Log.d("弹窗id", menu.getData().get(position).getID());
                // A new second-level adapter is built for each first-level click, bound to that
                // channel's ChannelTwo list.
                ReleaseAtlasActivity.MyadapterB myadapterB = new ReleaseAtlasActivity.MyadapterB(menu.getData().get(position).getChannelTwo());
                lv2.setAdapter(myadapterB);
                lv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                        String text = tv_fx1.getText().toString();
                        tv_fx1.setText(text+"-" + menu.getData().get(position).getChannelTwo().get(i).getChannel_Name());
                        tv_fx1.setTag(menu.getData().get(position).getChannelTwo().get(i).getID());
                        popupWindow.dismiss();
                    }
                });

            }

        });

        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // A background drawable is needed for outside touches to dismiss a PopupWindow on older
        // Android versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Half the display height, e.g. 1920 gives 960; this replaces the WRAP_CONTENT height
        // passed to the constructor.
        int height = getWindow().getWindowManager().getDefaultDisplay().getHeight() / 2;
        popupWindow.setHeight(height);
        popupWindow.showAtLocation(linearLayoutParent, Gravity.BOTTOM, 0, 0);

    }

    /**
     * Uploads one image as multipart field imgFile, named by the current millisecond time. On
     * success its URL is stored under its index and num goes up; a null response stores and counts
     * nothing.
     */
    private void connect(List<AtlasBean> imageList, final int position) {
        Log.e("TAG", "本地getImageUrl" + imageList.get(position).getImageUrl());
        File file = new File(imageList.get(position).getImageUrl());
        long time = new Date().getTime();
        RequestParams params = new RequestParams(this);
        params.put("OP", "UpLoadpic");
        params.put("PlantType", "1");
        params.put("Member_ID", SPUtils.getPrefString(this, "USER_ID", ""));
        OkHttpUtils.post().params(params).addFile("imgFile", time + ".jpg", file)
                .url(Constants.LIVEpic).build()
                .execute(new CoverImageUrlCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("上传错误", "-->" + e.toString());
                        Toast.makeText(ReleaseAtlasActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                        mProgressDialog.dismiss();
                    }

                    @Override
                    public void onResponse(CoverImageUrl response, int id) {
                        if (response != null) {
                            mMapPics.put(position, response.getData().toString());
                            Log.e("TAG", "网络地址getImageUrl" + response.getData().toString());
                            // The imageList parameter is the same list object as the field, so its
                            // size here reflects removals made while uploads are still running,
                            // and num is compared with that current size.
                            if (imageList.size() == 0) {
                                Toast.makeText(ReleaseAtlasActivity.this, "图集未选", Toast.LENGTH_SHORT).show();
                            } else {
                                num++;
                                if(num==(imageList.size())){
                                    release(picArr,etDes);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Array sized by mult and passed to release as picArr.
     */
    private String picArr[] = new String[mult];

    /**
     * GridView adapter over list. getItem and getItemId return fixed values, so callers work with
     * positions only. The delete button removes the entry at its bound position and refreshes; the
     * thumbnail opens the pager at that index.
     */
    class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {

            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHo viewHo = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(ReleaseAtlasActivity.this).inflate(R.layout.item_rele, null);
                viewHo = new ViewHo();
                viewHo.tv = convertView.findViewById(R.id.iv);
                viewHo.del = convertView.findViewById(R.id.del);
                convertView.setTag(viewHo);
            } else {
                viewHo = (ViewHo) convertView.getTag();
            }

            GlideUtils.loadPic(ReleaseAtlasActivity.this, list.get(position), viewHo.tv);
            viewHo.del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    list.remove(position);
                    Log.d("...", list.size() + "");
                    myAdapter.notifyDataSetChanged();
                }
            });
            viewHo.tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cast holds because list is created as an ArrayList in its field
                    // initializer.
                    imageBrower(position, (ArrayList<String>) list);
                }
            });
            return convertView;
        }

        /**
         * Caches the thumbnail and delete icons per recycled grid cell, stored as the view's tag.
         */
        class ViewHo {
            ImageView tv;
            ImageView del;
        }
    }

    /**
     * Lists the sub-channels of one first-level channel for lv2, using the same item layout as the
     * first-level list.
     */
    class MyadapterB extends BaseAdapter {
        List<Menu.DataBean.ChannelTwoBean> channelTwo;

        public MyadapterB(List<Menu.DataBean.ChannelTwoBean> channelTwo) {
            this.channelTwo = channelTwo;
        }

        @Override
        public int getCount() {
            return channelTwo.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewH h = null;
            if (convertView == null) {
                h = new ViewH();
                convertView = LayoutInflater.from(ReleaseAtlasActivity.this).inflate(R.layout.item_pa, null);
                h.tv = convertView.findViewById(R.id.tv);
                convertView.setTag(h);
            } else {
                h = (ViewH) convertView.getTag();
            }
            h.tv.setText(channelTwo.get(position).getChannel_Name());


            return convertView;
        }

        class ViewH {
            TextView tv;
        }
    }

    /**
     * Lists the first-level channels; its count is 0 while menu is still null, so a popup opened
     * before connce answers shows an empty list.
     */
    class MyadapterBa extends BaseAdapter {
        @Override
        public int getCount() {
            return menu == null ? 0 : menu.getData().size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewH h = null;
            if (convertView == null) {
                h = new ViewH();
                convertView = LayoutInflater.from(ReleaseAtlasActivity.this).inflate(R.layout.item_pa, null);
                h.tv = convertView.findViewById(R.id.tv);
                convertView.setTag(h);
            } else {
                h = (ViewH) convertView.getTag();
            }
            h.tv.setText(menu.getData().get(position).getChannel_Name());


            return convertView;
        }

        class ViewH {
            TextView tv;
        }
    }

    /**
     * Rows for imageList, each with thumbnail, description and delete button. The description row
     * opens BianJiContentActivity with request code 5 and the row position. That screen's result
     * code 200 is handled in onActivityResult's else branch, since RESULT_OK is -1.
     */
    class MyRecyclerAdapter extends RecyclerView.Adapter<MyRecyclerAdapter.MyViewHolder> {
        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_des_item, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
            GlideUtils.loadPic(ReleaseAtlasActivity.this, imageList.get(position).imageUrl, holder.ivAtlas);
            // Opens the pager over every image's local path, starting at this row.
            holder.ivAtlas.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<String> imageUrls = new ArrayList<>();
                    for (int i = 0; i < imageList.size(); i++) {
                        imageUrls.add(imageList.get(i).getImageUrl());
                    }
                    Intent imageIntent = new Intent(ReleaseAtlasActivity.this, ImagePagerActivity.class);
                    imageIntent.putExtra("image_urls", imageUrls);
                    imageIntent.putExtra("image_index", position);
                    startActivity(imageIntent);
                }
            });
            // Shows the placeholder text until the user edits this image's description.
            holder.etDes.setText(imageList.get(position).getContent());
            holder.ll_tuji.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ReleaseAtlasActivity.this, BianJiContentActivity.class);
                    intent.putExtra("position", position);
                    startActivityForResult(intent, 5);
                }
            });

            holder.delAtlas.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position captured when the row was bound can be out of range after
                    // earlier deletions; this check keeps remove from running past the end of the
                    // list.
                    if (position < imageList.size()) {
                        imageList.remove(position);
                        myRecyclerAdapter.notifyDataSetChanged();
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            return imageList.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView ivAtlas;
            TextView etDes;
            AutoLinearLayout ll_tuji;
            ImageView delAtlas;

            public MyViewHolder(@NonNull View itemView) {
                super(itemView);
                ivAtlas = itemView.findViewById(R.id.iv_atlas);
                etDes = itemView.findViewById(R.id.et_des_image);
                ll_tuji = itemView.findViewById(R.id.ll_tuji);
                delAtlas = itemView.findViewById(R.id.del_atlas);
            }
        }
    }

    /**
     * Only builds and configures the dialog; callers show it. Back can cancel it, but touches
     * outside cannot.
     */
    private void showProgressDialog(String message) {
        mProgressDialog = new ProgressDialog(ReleaseAtlasActivity.this);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setMessage(message);
    }

    /**
     * 压缩结束回调  压缩成功后方法
     */
    @Override
    public void onCompressEnd(LGImgCompressor.CompressResult compressResult) {
        Log.e("TAG", "onCompressEnd");
        position = position - 1;
        if (position == 0) {
            mProgressDialog.dismiss();
        }
        if (compressResult.getStatus() == 1) {
            Toast.makeText(ReleaseAtlasActivity.this, "压缩失败", Toast.LENGTH_SHORT).show();
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
        } else {
            imageList.add(new AtlasBean(compressResult.getOutPath(), "点击添加描述"));
            myRecyclerAdapter.notifyDataSetChanged();
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
        }
    }

    /**
     * A dialog is built only when none exists yet, so its message is set only when it is first
     * created; any existing dialog is shown again as is.
     */
    @Override
    public void onCompressStart() {
        Log.e("TAG", "start");
        if (mProgressDialog == null) {
            showProgressDialog("正在压缩中，请稍候!");
        }
        mProgressDialog.show();
    }

    /**
     * Camera and address results need RESULT_OK. The description editor reports with result code
     * 200, and album results are read after either branch whenever data is present.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case RESULT_CAMERA_ONLY: //拍照返回，压缩拍摄的照片
                    Log.e("cropFile", Uri.fromFile(cropFile).toString() + " " + cropFile.getPath().toString());
                    // The captured file is compressed with the arguments 1200, 3000 and 100, and
                    // the result arrives in onCompressEnd.
                    LGImgCompressor.getInstance(this).withListener(this).starCompress(Uri.fromFile(cropFile).toString(), 1200, 3000, 100);
                    break;
                case CHOOSE_ADDRESS_REQUEST:
                    // The picker returns the user's own position and the chosen place. The place
                    // supplies Address_X and Address_Y, the user's position supplies Longitude and
                    // Latitude, and a non-null place is expected to come with a user position.
                    PoiItem userPoiItem = data.getParcelableExtra("user_address");
                    PoiItem poiItem = data.getParcelableExtra("choose_address");
                    String addressDetail = data.getStringExtra("choose_address_details");
                    if (poiItem != null) {
                        mAddressX = poiItem.getLatLonPoint().getLongitude() + "";
                        mAddressY = poiItem.getLatLonPoint().getLatitude() + "";
                        mLongitude = userPoiItem.getLatLonPoint().getLongitude() + "";
                        mLatitude = userPoiItem.getLatLonPoint().getLatitude() + "";
                        // The secret-position entry hides the detail row and leaves the location
                        // text empty with the entry as hint, so release sends no location fields.
                        if (poiItem.toString().equals(getString(R.string.secret_position))) {
                            mLinearAddressDetails.setVisibility(View.GONE);
                            mTvGetLocation.setText("");
                            mTvGetLocation.setHint(poiItem.toString());
                        } else {
                            mTvGetLocation.setText(poiItem.toString());
                            mLinearAddressDetails.setVisibility(View.VISIBLE);
                            mTvAddressDetails.setText(addressDetail);
                            mTvAddressDetails.setSelected(true);
                        }
                    } else {
                        Toast.makeText(this, "定位失败，稍后再试...", Toast.LENGTH_SHORT).show();
                    }

                    break;
            }
        } else {
            // The editor's result; position defaults to 0 when the extra is missing, and only that
            // row is rebound.
            if (resultCode == 200) {
                String msg = data.getStringExtra("content");
                int position = data.getIntExtra("position", 0);
                imageList.get(position).setContent(msg);
                myRecyclerAdapter.notifyItemChanged(position);
            }
        }
        // Each chosen path is decoded and re-encoded as a JPEG at quality 100 into a cache file
        // named by the current milliseconds, then sent to the compressor. decodeFile returns null
        // for a file it cannot decode; the failure is caught and that image is skipped.
        if (requestCode == GET_PHOTO_FROM_ALBUM) {
            if (data != null) {
                ArrayList<String> chooseImagePath = data.getStringArrayListExtra("select_result");
                for (int i = 0; i < chooseImagePath.size(); i++) {
                    String mTempTime = System.currentTimeMillis() + "";
                    File file = new File(getCacheDir(), mTempTime + ".jpg");
                    try {
                        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
                        try {
                            Bitmap bmp = BitmapFactory.decodeFile(chooseImagePath.get(i));
                            bmp.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                            bos.flush();
                        } finally {
                            bos.close();
                        }
                        LGImgCompressor.getInstance(this).withListener(this).starCompress(Uri.fromFile(file).toString(), 1200, 3000, 100);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * 获取扩展SD卡存储目录
     * 如果有外接的SD卡，并且已挂载，则返回这个外置SD卡根目录
     * 否则：返回内置SD卡根目录
     */
    private String getSDCardPath() {
        Runtime runtime = Runtime.getRuntime();
        try {
            Process process = runtime.exec("cat /proc/mounts");
            InputStream inputStream = process.getInputStream();
            BufferedInputStream bis = new BufferedInputStream(inputStream);
            BufferedReader br = new BufferedReader(new InputStreamReader(bis));

            String line;
            while ((line = br.readLine()) != null) {
                if (line.contains("sdcard") && line.contains(".android_secure")) {
                    String[] strArray = line.split(" ");
                    if (strArray != null && strArray.length >= 5) {
                        br.close();
                        process.destroy();
                        return strArray[1].replace("/.android_secure", "");
                    }
                }
                if (0 != process.waitFor()) {
                    process.exitValue();
                }
            }
            br.close();
            bis.close();
        } catch (Exception e) {
            return Environment.getExternalStorageDirectory().getPath();
        }
        return Environment.getExternalStorageDirectory().getPath();
    }



    /**
     * Opens the image pager at the given index, using the same extras that MyRecyclerAdapter sends
     * from its thumbnail click.
     */
    protected void imageBrower(int position, ArrayList<String> urls) {
        Intent intent = new Intent(this, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", position);
        startActivity(intent);
    }

    /**
     * Grid of store channels for the sync section. A tap sets accountType to that channel's ID,
     * styles the tapped label white on the dark background, and turns every other label whose
     * position tag differs gray. No channel is preselected.
     */
    class RvAccount extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(ReleaseAtlasActivity.this).inflate(R.layout.account_fl_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.tvFlName.setText(accountChannelBean.getData().get(position).getChannel_Name());
            viewHolder.tvFlName.setTag("" + position);
            // Every bind adds the label, recycled ones included, so textViews can hold one view
            // more than once; the tag comparison in the loop still restyles each one correctly.
            textViews.add(viewHolder.tvFlName);
            viewHolder.tvFlName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    accountType = "" + accountChannelBean.getData().get(position).getID();
                    viewHolder.tvFlName.setTextColor(Color.parseColor("#ffffff"));//点击的view的字体颜色
                    viewHolder.tvFlName.setBackgroundResource(R.drawable.tv_bg_account_fl_black);//view背景
                    for (int i = 0; i < textViews.size(); i++) {
                        if (!textViews.get(i).getTag().toString().equals("" + position)) {
                            textViews.get(i).setTextColor(Color.parseColor("#9b9b9b"));//未点击的view的字体颜色
                            textViews.get(i).setBackgroundResource(R.drawable.tv_bg_account_fl_gray);//view背景
                        }
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // accountChannelBean is assigned before this adapter is created, so the count is
            // always read from loaded data.
            return accountChannelBean.getData().size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private TextView tvFlName;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                // Applies the AutoLayout library's sizing to the inflated item before the label is
                // looked up.
                AutoUtils.auto(itemView);
                tvFlName = itemView.findViewById(R.id.tv_fl_name);
            }
        }
    }

    /**
     * Every channel label bound so far, so a tap can restyle all labels other than the one tapped.
     */
    private List<TextView> textViews = new ArrayList<>();
}
