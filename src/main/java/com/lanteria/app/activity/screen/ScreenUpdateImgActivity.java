/*
 * Shows the user's chosen images (at most 8) in a grid, lets them add more from the album or
 * camera, crop, view or delete them, then uploads them and opens ScreenPushActivity. Two lists are
 * kept side by side: imgs holds the real image paths, and imgPic is the grid's list, which is imgs
 * followed by an add-picture placeholder while fewer than 8 are shown. Pressing push starts one
 * upload request per image without waiting for the others. Each response is counted, and when
 * every image has returned, one insert request posts all returned URLs as a comma-separated list.
 * Camera photos go through UCrop, and the crop result is placed at the grid index stored in the
 * position field.
 */
package com.lanteria.app.activity.screen;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.ImagePagerActivity;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.callback.CoverImageUrl;
import com.lanteria.app.callback.CoverImageUrlCallBack;
import com.lanteria.app.imageselector.utils.ImageSelectorUtils;
import com.lanteria.app.imageutil.LGImgCompressor;
import com.lanteria.app.moudel.GetMember_BOE_Dev_ListBean;
import com.lanteria.app.moudel.RequestParams;
import com.lanteria.app.utils.Bimp;
import com.lanteria.app.utils.DeveloperUtils;
import com.lanteria.app.utils.GetImagePathUtil;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.PublicWay;
import com.lanteria.app.utils.Res;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.ShowDialogUtils;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.lanteria.app.widget.NoScrollGridView;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropFragment;
import com.yalantis.ucrop.UCropFragmentCallback;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * The activity is the click listener for its own buttons and the popup's buttons, the
 * UCropFragmentCallback for a fragment-hosted crop, and the LGImgCompressor listener for
 * compression results.
 */
public class ScreenUpdateImgActivity extends BaseActivity implements View.OnClickListener,
        UCropFragmentCallback, LGImgCompressor.CompressListener {

    private final int requestMode = 3;

    /**
     * Prefix for crop output files in the cache directory; startCrop appends the current millis
     * and ".jpg", giving for example SampleCropImage123.jpg.
     */
    private static final String SAMPLE_CROPPED_IMAGE_NAME = "SampleCropImage";
    /**
     * Request code passed to ImageSelectorUtils.openPhoto and matched in onActivityResult to read
     * the album selection.
     */
    private static final int REQUEST_SELECT_PICTURE_FOR_FRAGMENT = 0x02;

    /**
     * Toolbar and status bar styling read by setupViews from the crop options bundle, then applied
     * by setupAppBar.
     */
    private int mStatusBarColor;
    private int mToolbarColor;
    private int mToolbarWidgetColor;
    private int mToolbarCropDrawable;
    private int mToolbarCancelDrawable;
    private String mToolbarTitle;
    private boolean mShowLoader;
    /**
     * imageUri and imageFilePath are rebuilt on every camera launch from a millisecond timestamp.
     */
    private Uri imageUri;
    private String imageFilePath;
    /**
     * Cache-file content URI the camera writes to; onActivityResult crops it for request code 1.
     */
    private Uri uritempFile;
    /**
     * Set by setupFragment and removed again by removeFragmentFromScreen.
     */
    private UCropFragment fragment;
    private Toolbar toolbar;
    private ScrollView settingsView;
    private ImageView croppedImageView;
    private AutoRelativeLayout llParent;
    /**
     * A new popup is created on each showPopupWindow call; the album, camera and cancel handlers
     * dismiss the current one.
     */
    private PopupWindow mPopWnd;
    private TextView tvPush;
    private ImageView ivBack;

    private RvPhotoAdapter rvPhotoAdapter;
    /**
     * Created once on the first upload, then reused; shown for each upload and dismissed on an
     * upload error or when the insert request finishes.
     */
    private Dialog mDialog;
    /**
     * Real image paths or file URIs, in grid order; these are uploaded and passed to the image
     * browser.
     */
    private ArrayList<String> imgs;
    /**
     * Grid contents: imgs plus a trailing android.resource placeholder while fewer than 8 entries
     * are shown.
     */
    private List<String> imgPic;
    /**
     * Grid index of the last tapped cell, read by handleCropResult; onCompressEnd also counts it
     * down.
     */
    private int position = 0;

    /**
     * EquipListAdapter reads its rows from this bean's body list.
     */
    private GetMember_BOE_Dev_ListBean member_boe_dev_listBean;

    /**
     * Uploaded URL keyed by the image's index in imgs. Member_BOE_picInsert joins the URLs in
     * selection order even when responses arrive out of order.
     */
    private final HashMap<Integer, String> mMapPics = new HashMap<>();
    /**
     * pushImgs and pushZipImgs collect the data and zipdata URLs in response arrival order, for
     * ScreenPushActivity.
     */
    private final ArrayList<String> pushImgs = new ArrayList<>();
    private final ArrayList<String> pushZipImgs = new ArrayList<>();
    /**
     * Count of non-null upload responses for the current push; reaching the list size triggers the
     * insert request.
     */
    private int num = 0;
    private ProgressDialog mProgressDialog;

    /**
     * Single-image entry point; initView turns the data URI into a file path.
     */
    public static void startWithUri(Context context, Uri uri) {
        Intent intent = new Intent(context, ScreenUpdateImgActivity.class);
        intent.setData(uri);
        context.startActivity(intent);
    }

    /**
     * Multi-image entry point; the list travels under the "imgs" extra that initView reads.
     */
    public static void startWithImgs(Context context, ArrayList<String> imgs) {
        Intent intent = new Intent(context, ScreenUpdateImgActivity.class);
        intent.putStringArrayListExtra("imgs", imgs);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view must be set before initView looks up views, and initListener relies on
        // the views that initView assigned.
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_screenupdate);
        initView();
        initListener();
    }

    private void initListener() {
        ivBack.setOnClickListener(this);
        tvPush.setOnClickListener(this);
    }

    /**
     * One handler serves both the activity's back and push buttons and the popup's camera, album
     * and cancel buttons.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_push:
                // Clears the state of any earlier push, so that counts and URLs from a failed
                // attempt do not mix with this one.
                num = 0;
                mMapPics.clear();
                pushImgs.clear();
                pushZipImgs.clear();
                // All uploads start at once. With 3 images, three requests are in flight, and the
                // insert runs when the third response brings num to 3.
                for (int i = 0; i < imgs.size(); i++) {
                    GetUpLoadpic(imgs, i);
                }
                break;
            case R.id.img_back_trans:
                finish();
                break;
            case R.id.tv_pop_camera:
                loadPopCamera();
                break;
            case R.id.tv_pop_album:
                mPopWnd.dismiss();
                // Res.init and the static Bimp selection are reset before the selector opens, so
                // no earlier picks carry over.
                Res.init(this);
                if (Bimp.tempSelectBitmap.size() > 0) {
                    Bimp.tempSelectBitmap.clear();
                }
                // Remaining slots are 8 minus the current count; with 5 images chosen, the
                // selector allows 3 more.
                PublicWay.num = 8 - imgs.size();
                ImageSelectorUtils.openPhoto(this, REQUEST_SELECT_PICTURE_FOR_FRAGMENT, false, 8 - imgs.size());
                break;
            case R.id.tv_pop_cancle:
                mPopWnd.dismiss();
                break;
        }
    }


    /**
     * Requires mounted external storage, otherwise it only shows a toast. The result comes back
     * under request code 1.
     */
    private void loadPopCamera() {
        mPopWnd.dismiss();
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
            // Builds a path of the form <external storage>/YouJiao/xxt_teacher/pic/<millis>.jpg,
            // kept in imageFilePath and imageUri.
            imageFilePath = Environment.getExternalStorageDirectory().getAbsolutePath()
                    + "/YouJiao/xxt_teacher/pic/" + System.currentTimeMillis() + ".jpg";
            imageUri = Uri.fromFile(new File(imageFilePath));
            getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            // The authority is the package name plus ".fileprovider", which must match the
            // FileProvider declared for this app.
            uritempFile = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(getCacheDir(), "small.jpg"));
            // Both puts use the same extra key, so this second put replaces the first. The camera
            // therefore writes to small.jpg in the app's cache, and uritempFile is the URI that
            // request 1 crops.
            getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, uritempFile);
            // Lets the camera app write through the content URI that the intent hands to it.
            getImageByCamera.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            getImageByCamera.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            startActivityForResult(getImageByCamera, 1);
        } else {
            Toast.makeText(this, "SD卡不存在,不能进行拍照功能..", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns quietly when external storage is not mounted. If storage write and camera permission
     * are both already granted, it opens the picker popup. Otherwise it requests permissions under
     * code 222, whose result arrives in onRequestPermissionsResult.
     */
    private void checkPermissionAndLoadImages() {
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return;
        }
        int writePermission = ContextCompat.checkSelfPermission(getApplication(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int cameraPermission = ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.CAMERA);
        if (writePermission == PackageManager.PERMISSION_GRANTED && cameraPermission == PackageManager.PERMISSION_GRANTED) {
            showPopupWindow();
        } else {
            // The order of each array matters. From API 33 it is [audio, images, video, camera];
            // below that it is [write storage, camera]. onRequestPermissionsResult picks result
            // slots by these positions.
            if (Build.VERSION.SDK_INT >= 33) {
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

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // 222 matches the request code used in checkPermissionAndLoadImages. The popup opens only
        // when storage (from API 33, images) and the camera permission, requested last, are granted.
        if (requestCode == 222) {
            // On API 33 the images result is slot 1 and camera is slot 3 (the last). Below 33,
            // storage is slot 0 and camera is slot 1. The length check covers the empty array
            // Android returns when the request is interrupted.
            int storageIndex = Build.VERSION.SDK_INT >= 33 ? 1 : 0;
            if (grantResults.length > 0 && grantResults[storageIndex] == PackageManager.PERMISSION_GRANTED &&
                    grantResults[grantResults.length - 1] == PackageManager.PERMISSION_GRANTED) {
                showPopupWindow();
            } else {
                showExceptionDialog();
            }
        }
    }

    /**
     * This dialog cannot be dismissed by back or touch; only its buttons close it. Confirm also
     * opens the app settings page so permissions can be granted there.
     */
    private void showExceptionDialog() {
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle("提示")
                .setMessage("该相册需要赋予访问存储的权限，请到“设置”>“应用”>“权限(相机、读写手机存储)”中配置权限。")
                .setNegativeButton("取消", (dialog, which) -> dialog.cancel())
                .setPositiveButton("确定", (dialog, which) -> {
                    dialog.cancel();
                    startAppSettings();
                })
                .show();
    }

    private void startAppSettings() {
        // The "package:" URI selects this app's own details page in system settings.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }

    private void initView() {
        llParent = (AutoRelativeLayout) findViewById(R.id.rl_parent);
        tvPush = (TextView) findViewById(R.id.tv_push);
        ivBack = (ImageView) findViewById(R.id.img_back_trans);
        NoScrollGridView gridView = (NoScrollGridView) findViewById(R.id.gr_photo);
        AutoRelativeLayout rlAll = (AutoRelativeLayout) findViewById(R.id.rl_all);
        // The rl_all section is hidden, so only the photo grid and its title are shown.
        rlAll.setVisibility(View.GONE);
        TextView tv = (TextView) findViewById(R.id.tv_transparent);
        tv.setText("选择推送的作品");

        imgs = new ArrayList<>();
        imgPic = new ArrayList<>();
        // A data URI takes precedence over the "imgs" extra; with a URI, the list holds that
        // single resolved path.
        if (getIntent().getData() != null) {
            imgs.add(GetImagePathUtil.getPathFromUri(this, getIntent().getData()));
        } else {
            // This replaces the empty list created above with the caller's list.
            imgs = getIntent().getStringArrayListExtra("imgs");
        }

        imgPic.addAll(imgs);

        if (imgPic.size() < 8) {
            imgPic.add("android.resource://"
                    + getResources().getResourcePackageName(R.drawable.tail_add_pic)
                    + "/" + getResources().getResourceTypeName(R.drawable.tail_add_pic)
                    + "/" + getResources().getResourceEntryName(R.drawable.tail_add_pic));
        }
        rvPhotoAdapter = new RvPhotoAdapter();
        gridView.setAdapter(rvPhotoAdapter);

    }

    /**
     * Uploads one image, the entry at position in list, as multipart field imgFile to the BOE
     * handler, together with the OP, PlantType and stored USER_ID. Responses are recorded by
     * index, so the caller may start every index at once.
     */
    private void GetUpLoadpic(List<String> list, final int position) {
        if (mDialog == null) {
            mDialog = DeveloperUtils.createLoadingDialog(this, "正在上传图片");
        }
        mDialog.show();
        final File file = new File(list.get(position).startsWith("file:")
                ? Uri.parse(list.get(position)).getPath() : list.get(position));
        // The uploaded part's file name is the current millis plus ".jpg", not the local file
        // name.
        long timeStamps = new Date().getTime();

        final RequestParams params = new RequestParams(ScreenUpdateImgActivity.this);
        params.put("OP", "UpLoadBoEpic");
        params.put("PlantType", "1");
        params.put("Member_ID", SPUtils.getPrefString(this, "USER_ID", ""));

        OkHttpUtils.post()
                .params(params)
                .addFile("imgFile", timeStamps + ".jpg", file)
                .url(Constants.BOEHandler)
                .build()
                .execute(new CoverImageUrlCallBack() {


                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mDialog.dismiss();
                        Log.d("上传错误", "-->" + e.toString() + " " + file.getPath());
                        Toast.makeText(ScreenUpdateImgActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                    }


                    @Override
                    public void onResponse(final CoverImageUrl response, int id) {
                        Log.e("response ", params + " " + file.getPath() + response);
                        if (response != null) {
                            // Keyed by index, not by arrival, so the joined list follows the grid
                            // order.
                            mMapPics.put(position, response.getData());
                            pushImgs.add(response.getData());
                            pushZipImgs.add(response.getZipdata());
                            Log.e("TAG", "网络地址getImageUrl" + response.getData());
                            if (list.size() == 0) {
                                Toast.makeText(ScreenUpdateImgActivity.this, "图集未选", Toast.LENGTH_SHORT).show();
                                return;
                            } else {
                                // Each counted response moves num up by one. With list size 2, the
                                // second response calls Member_BOE_picInsert.
                                num++;
                                if (num == list.size()) {
                                    Member_BOE_picInsert();
                                }
                            }
                        }

                    }
                });
    }

    /**
     * Joins mMapPics for keys 0 to size-1 with commas, then drops the trailing comma. For example
     * {0:"a",1:"b"} gives "a,b," and then "a,b". The keys must run from 0 without gaps, which
     * holds when every index of this push succeeded.
     */
    private void Member_BOE_picInsert() {
        String pic = "";
        for (int i = 0; i < mMapPics.size(); i++) {
            pic = pic + mMapPics.get(i) + ",";
        }
        String picUrl = pic.substring(0, pic.length() - 1);

        NetModelImpl netModelImpl = new NetModelImpl();
        HashMap<String, String> hashMap = new HashMap<>();
        // Posts the joined URL list with the member id, using the same handler URL as the uploads.
        hashMap.put("OP", "Member_BOE_picInsert");
        hashMap.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", "") + "");
        hashMap.put("picUrl", picUrl);

        //调用请求数据的方法

        netModelImpl.postNetValue(Constants.BOEHandler, hashMap, new NetConnectionBack() {
            @Override
            public void onSuccess(String result) {
                JSONObject jsonObject;
                try {
                    mDialog.dismiss();
                    jsonObject = new JSONObject(result);
                    String errorCode = jsonObject.getString("errorCode");
                    // errorCode is compared as the string "200". On success the returned data and
                    // both URL lists go to ScreenPushActivity and this screen closes; any other
                    // code leaves the user here.
                    if (errorCode.equals("200")) {
                        ScreenPushActivity.startWithImgs(ScreenUpdateImgActivity.this, jsonObject.getString("data"), pushImgs, pushZipImgs);
                        finish();
                    }
                } catch (Exception e) {

                    e.printStackTrace();
                }


            }

            @Override

            public void onError(String msg) {
                mDialog.dismiss();

            }
        }, this);
    }

    /**
     * Inflates a full-screen popup at the bottom of llParent. Its clickable views all route to
     * this activity's onClick.
     */
    private void showPopupWindow() {
        View popView = LayoutInflater.from(this).inflate(R.layout.layout_popupwindow, null);
        View linearViewGroup = popView.findViewById(R.id.linear_view_group);
        View tv_pop_camera = popView.findViewById(R.id.tv_pop_camera);
        View tv_pop_album = popView.findViewById(R.id.tv_pop_album);
        View tv_pop_cancle = popView.findViewById(R.id.tv_pop_cancle);
        linearViewGroup.setOnClickListener(this);
        tv_pop_camera.setOnClickListener(this);
        tv_pop_album.setOnClickListener(this);
        tv_pop_cancle.setOnClickListener(this);

        //创建对象
        mPopWnd = new PopupWindow(popView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        mPopWnd.showAtLocation(llParent, Gravity.BOTTOM, 0, 0);
        mPopWnd.setAnimationStyle(R.style.AnimBottom);
        mPopWnd.setOutsideTouchable(true);
        mPopWnd.setFocusable(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // REQUEST_SELECT_PICTURE_FOR_FRAGMENT is the
        // album, 1 is the camera, and REQUEST_CROP is the crop result from UCrop.start.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 打开图册
                case REQUEST_SELECT_PICTURE_FOR_FRAGMENT:
                    Log.e("TAG", "***2");
                    // The selector returns its chosen paths under "select_result".
                    ArrayList<String> returnList = data.getStringArrayListExtra("select_result");

                    // While there is room, the placeholder is removed, the selection is appended
                    // to both lists, and a placeholder is added back if still under 8. Example:
                    // imgs 3 and imgPic 4; picking 2 gives imgs 5 and imgPic 5, then 6 with the
                    // placeholder. Picking 5 reaches 8 and adds no placeholder.
                    if (imgs.size() < 8) {
                        imgPic.remove(imgPic.size() - 1);
                        imgs.addAll(returnList);
                        imgPic.addAll(returnList);
                        if (imgPic.size() < 8) {
                            imgPic.add("android.resource://"
                                    + ScreenUpdateImgActivity.this.getResources().getResourcePackageName(R.drawable.tail_add_pic)
                                    + "/" + ScreenUpdateImgActivity.this.getResources().getResourceTypeName(R.drawable.tail_add_pic)
                                    + "/" + ScreenUpdateImgActivity.this.getResources().getResourceEntryName(R.drawable.tail_add_pic));
                        }

                    } else {
                        imgs.addAll(returnList);
                        imgPic.addAll(returnList);
                        if (imgPic.size() < 8) {
                            imgPic.add("android.resource://"
                                    + ScreenUpdateImgActivity.this.getResources().getResourcePackageName(R.drawable.tail_add_pic)
                                    + "/" + ScreenUpdateImgActivity.this.getResources().getResourceTypeName(R.drawable.tail_add_pic)
                                    + "/" + ScreenUpdateImgActivity.this.getResources().getResourceEntryName(R.drawable.tail_add_pic));
                        }
                    }
                    rvPhotoAdapter.notifyDataSetChanged();

                    break;
                // 打开相机
                case 1:
                    Log.e("TAG", "***1");
                    // The camera wrote to uritempFile, so that file is what goes to the cropper.
                    if (uritempFile != null) {
                        startCrop(uritempFile);
                    }
                    break;
                // This result comes from the UCrop activity launched in startCrop. Any exception
                // from handling it is only printed.
                case UCrop.REQUEST_CROP:
                    Log.e("TAG", "***3");
                    if (data != null) {
                        try {
                            handleCropResult(data);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;

            }

        }

    }

    /**
     * Each crop writes to a new cache file named by millis. The aspect-ratio and option settings
     * are applied before UCrop's activity starts, and the result returns as UCrop.REQUEST_CROP.
     */
    private void startCrop(@NonNull Uri uri) {
        String destinationFileName = SAMPLE_CROPPED_IMAGE_NAME + System.currentTimeMillis();
        destinationFileName += ".jpg";
        UCrop uCrop = UCrop.of(uri, Uri.fromFile(new File(getCacheDir(), destinationFileName)));
        uCrop = basisConfig(uCrop);
        uCrop = advancedConfig(uCrop);
        uCrop.start(ScreenUpdateImgActivity.this);
    }


    /**
     * Creates a single "small" directory under the external storage root if it is missing, then
     * returns a File for fileName inside it.
     */
    private File getAvatarFile(String fileName) {
        File imgfile = new File(Environment.getExternalStorageDirectory().getAbsolutePath(),
                "/small");
        if (!imgfile.exists()) {
            imgfile.mkdir();
        }
        return new File(imgfile, fileName);
    }

    /**
     * Builds a UCropFragment from UCrop's intent extras and adds it to fragment_container.
     * commitAllowingStateLoss avoids an exception if the activity state is already saved. The
     * toolbar is then styled from the same extras.
     */
    public void setupFragment(UCrop uCrop) {
        fragment = uCrop.getFragment(uCrop.getIntent(ScreenUpdateImgActivity.this).getExtras());
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, fragment, UCropFragment.TAG)
                .commitAllowingStateLoss();
        setupViews(uCrop.getIntent(ScreenUpdateImgActivity.this).getExtras());
    }

    /**
     * Reads styling from the crop options bundle, falling back to UCrop's own resources. The title
     * falls back to ucrop_label_edit_photo when the bundle has none. These fields must be filled
     * before setupAppBar reads them.
     */
    public void setupViews(@NonNull Bundle args) {


        settingsView.setVisibility(View.GONE);
        mStatusBarColor = args.getInt(UCrop.Options.EXTRA_STATUS_BAR_COLOR, ContextCompat.getColor(this, R.color.ucrop_color_statusbar));
        mToolbarColor = args.getInt(UCrop.Options.EXTRA_TOOL_BAR_COLOR, ContextCompat.getColor(this, R.color.ucrop_color_toolbar));
        mToolbarCancelDrawable = args.getInt(UCrop.Options.EXTRA_UCROP_WIDGET_CANCEL_DRAWABLE, R.drawable.ucrop_ic_cross);
        mToolbarCropDrawable = args.getInt(UCrop.Options.EXTRA_UCROP_WIDGET_CROP_DRAWABLE, R.drawable.ucrop_ic_done);
        mToolbarWidgetColor = args.getInt(UCrop.Options.EXTRA_UCROP_WIDGET_COLOR_TOOLBAR, ContextCompat.getColor(this, R.color.ucrop_color_toolbar_widget));
        mToolbarTitle = args.getString(UCrop.Options.EXTRA_UCROP_TITLE_TEXT_TOOLBAR);
        mToolbarTitle = mToolbarTitle != null ? mToolbarTitle : getResources().getString(R.string.ucrop_label_edit_photo);

        setupAppBar();
    }

    private void setupAppBar() {
        setStatusBarColor(mStatusBarColor);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(mToolbarColor);
        toolbar.setTitleTextColor(mToolbarWidgetColor);
        toolbar.setVisibility(View.VISIBLE);
        final TextView toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setTextColor(mToolbarWidgetColor);
        toolbarTitle.setText(mToolbarTitle);
        final Drawable toolbarCancelDrawable = ContextCompat.getDrawable(getBaseContext(), mToolbarCancelDrawable);
        if (toolbarCancelDrawable != null) {
            // mutate gives this drawable its own state, so the color filter does not tint other
            // users of the same resource.
            toolbarCancelDrawable.mutate();
            toolbarCancelDrawable.setColorFilter(mToolbarWidgetColor, PorterDuff.Mode.SRC_ATOP);
            toolbar.setNavigationIcon(toolbarCancelDrawable);
        }
    }

    private void setStatusBarColor(@ColorInt int color) {
        // Window.setStatusBarColor exists only from Lollipop. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is
        // needed for the window to paint that color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            if (window != null) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(color);
            }
        }
    }

    private UCrop basisConfig(@NonNull UCrop uCrop) {
        // The crop frame takes the source image's aspect ratio.
        return uCrop.useSourceImageAspectRatio();
    }

    private UCrop advancedConfig(@NonNull UCrop uCrop) {
        // Output is JPEG at quality 80, with bottom controls shown and free-style cropping off, so
        // the frame keeps its ratio.
        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setCompressionQuality(80);
        options.setHideBottomControls(false);
        options.setFreeStyleCropEnabled(false);
        return uCrop.withOptions(options);
    }

    private Uri getUri(String img) {
        if (img.contains("file:")) {
            return Uri.parse(img);
        }
        if (img != null) {
            img = Uri.decode(img);
            ContentResolver contentResolver = getContentResolver();
            StringBuffer where = new StringBuffer();
            where.append("(").append(MediaStore.Images.Media.DATA).append("=").append("?").append(")");
            String[] projection = {MediaStore.Images.Media._ID};
            Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, where.toString(), new String[]{img}, null);
            int rid = 0;
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                rid = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                cursor.moveToNext();
            }
            if (rid != 0) {
                Uri uri = Uri.parse("content://media/external/images/media/" + rid);
                if (uri != null) {
                    return uri;
                }
            }
        }
        return null;
    }

    @Override
    public void onCropFinish(UCropFragment.UCropResult result) {
        switch (result.mResultCode) {
            case RESULT_OK:
                handleCropResult(result.mResultData);
                break;
            case UCrop.RESULT_ERROR:
                handleCropError(result.mResultData);
                break;
        }
        removeFragmentFromScreen();
    }

    /**
     * Uses position, the grid index tapped before the camera flow. If that index is the
     * placeholder while under 8 images, the crop is appended as a new image. Otherwise it replaces
     * the grid entry at that index. Example: imgPic [a,b,+] with position 2 becomes [a,b,c,+], and
     * imgs becomes [a,b,c].
     */
    private void handleCropResult(Intent result) {
        Uri resultUri = UCrop.getOutput(result);
        if (resultUri != null) {
            Toast.makeText(this, "裁剪完成", Toast.LENGTH_SHORT).show();
            if (imgs.size() < 8) {
                if (position == imgPic.size() - 1) {
                    imgPic.remove(imgPic.size() - 1);
                    imgs.add(resultUri.toString());
                    imgPic.add(resultUri.toString());
                    if (imgPic.size() < 8) {
                        imgPic.add("android.resource://"
                                + ScreenUpdateImgActivity.this.getResources().getResourcePackageName(R.drawable.tail_add_pic)
                                + "/" + ScreenUpdateImgActivity.this.getResources().getResourceTypeName(R.drawable.tail_add_pic)
                                + "/" + ScreenUpdateImgActivity.this.getResources().getResourceEntryName(R.drawable.tail_add_pic));
                    }

                } else {
                    imgPic.remove(position);
                    imgPic.add(position, resultUri.toString());
                }

            } else {
                imgPic.remove(position);
                imgPic.add(position, resultUri.toString());
            }
            rvPhotoAdapter.notifyDataSetChanged();
        } else {
            Toast.makeText(this, "裁剪失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Logs the crop error and shows its message. If no Throwable is attached, a generic toast is
     * shown.
     */
    private void handleCropError(Intent result) {
        final Throwable cropError = UCrop.getError(result);
        if (cropError != null) {
            Log.e("ScreenHomeActivity", "handleCropError: ", cropError);
            Toast.makeText(this, cropError.getMessage(), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, "异常", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Undoes setupFragment: removes the crop fragment, hides the toolbar and shows settingsView
     * again.
     */
    public void removeFragmentFromScreen() {
        getSupportFragmentManager().beginTransaction()
                .remove(fragment)
                .commit();
        toolbar.setVisibility(View.GONE);
        settingsView.setVisibility(View.VISIBLE);
    }

    @Override
    public void loadingProgress(boolean showLoader) {


    }

    @Override
    public void onCompressStart() {
        // The progress dialog is owned by ShowDialogUtils; onCompressEnd dismisses it.
        ShowDialogUtils.showProgressDialog(this, "正在压缩中，请稍候!");
    }

    @Override
    public void onCompressEnd(LGImgCompressor.CompressResult result) {
        Log.e("TAG", "onCompressEnd");
        // position is counted down once per finished compression, and the dialog is dismissed when
        // it reaches 0.
        position--;
        if (position == 0) {
            ShowDialogUtils.dismissProgressDialog();
        }

        // status 1 means compression failed
        if (result.getStatus() == 1) {
            Toast.makeText(ScreenUpdateImgActivity.this, "压缩失败", Toast.LENGTH_SHORT).show();
        } else {
            // Each successful output is added with the same placeholder handling as an album
            // selection, then the grid is redrawn.
            if (imgs.size() < 8) {
                imgPic.remove(imgPic.size() - 1);
                imgs.add(result.getOutPath());
                imgPic.add(result.getOutPath());
                if (imgPic.size() < 8) {
                    imgPic.add("android.resource://"
                            + ScreenUpdateImgActivity.this.getResources().getResourcePackageName(R.drawable.tail_add_pic)
                            + "/" + ScreenUpdateImgActivity.this.getResources().getResourceTypeName(R.drawable.tail_add_pic)
                            + "/" + ScreenUpdateImgActivity.this.getResources().getResourceEntryName(R.drawable.tail_add_pic));
                }
            } else {
                imgs.add(result.getOutPath());
                imgPic.add(result.getOutPath());
                if (imgPic.size() < 8) {
                    imgPic.add("android.resource://"
                            + ScreenUpdateImgActivity.this.getResources().getResourcePackageName(R.drawable.tail_add_pic)
                            + "/" + ScreenUpdateImgActivity.this.getResources().getResourceTypeName(R.drawable.tail_add_pic)
                            + "/" + ScreenUpdateImgActivity.this.getResources().getResourceEntryName(R.drawable.tail_add_pic));
                }
            }
            rvPhotoAdapter.notifyDataSetChanged();
            ShowDialogUtils.dismissProgressDialog();
        }

    }


    /**
     * Builds a spinner dialog with the message that can be cancelled by back but not by an outside
     * touch; this method does not show it.
     */
    private void showProgressDialog(String msg) {
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setMessage(msg);
    }

    /**
     * The grid adapter reads imgPic directly, so any list change needs notifyDataSetChanged.
     */
    class RvPhotoAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The cell count is capped at 8; a list of 9 entries still shows 8 cells.
            if (imgPic.size() <= 8) {
                return imgPic.size();
            } else {
                return 8;
            }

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

            // Recycled cells keep their views in the ViewHo tag, so findViewById runs only when a
            // cell is inflated.
            ViewHo viewHo;
            if (convertView == null) {
                convertView = LayoutInflater.from(ScreenUpdateImgActivity.this).inflate(R.layout.item_screen_pic, null);
                viewHo = new ViewHo();
                viewHo.ivPic = (ImageView) convertView.findViewById(R.id.iv);
                viewHo.del = (ImageView) convertView.findViewById(R.id.del);
                convertView.setTag(viewHo);
            } else {
                viewHo = (ViewHo) convertView.getTag();
            }

            GlideUtils.loadPicNew(ScreenUpdateImgActivity.this, imgPic.get(position), viewHo.ivPic);
            viewHo.ivPic.setOnClickListener(v -> {
                // Stores the tapped index for handleCropResult. While under 8, the last cell is
                // the placeholder and starts the permission check and picker. Any other cell opens
                // the browser at that index in imgs.
                ScreenUpdateImgActivity.this.position = position;
                if (imgs.size() < 8) {
                    //跳转图册
                    if (position == imgPic.size() - 1) {
                        checkPermissionAndLoadImages();
                    } else {
                        imageBrower(position, imgs);
                    }

                } else {
                    imageBrower(position, imgs);
                }


            });
            // The delete icon is hidden only on the placeholder cell.
            if (imgs.size() < 8) {
                if (position == imgPic.size() - 1) {
                    viewHo.del.setVisibility(View.GONE);
                } else {
                    viewHo.del.setVisibility(View.VISIBLE);
                }
            } else {
                viewHo.del.setVisibility(View.VISIBLE);
            }

            // While under 8, the placeholder is removed first so both lists line up, the image is
            // removed at the same index from both, and the placeholder is added back. Example:
            // [a,b,c,+] with index 1 deleted gives imgs [a,c] and imgPic [a,c,+]. At 8 there is no
            // placeholder to remove, and one is added once the count drops to 7.
            viewHo.del.setOnClickListener(v -> {
                if (imgs.size() < 8) {

                    imgPic.remove(imgPic.size() - 1);

                    imgs.remove(position);
                    imgPic.remove(position);
                    if (imgPic.size() < 8) {
                        imgPic.add("android.resource://"
                                + ScreenUpdateImgActivity.this.getResources().getResourcePackageName(R.drawable.tail_add_pic)
                                + "/" + ScreenUpdateImgActivity.this.getResources().getResourceTypeName(R.drawable.tail_add_pic)
                                + "/" + ScreenUpdateImgActivity.this.getResources().getResourceEntryName(R.drawable.tail_add_pic));
                    }

                } else {
                    imgs.remove(position);
                    imgPic.remove(position);
                    if (imgPic.size() < 8) {
                        imgPic.add("android.resource://"
                                + ScreenUpdateImgActivity.this.getResources().getResourcePackageName(R.drawable.tail_add_pic)
                                + "/" + ScreenUpdateImgActivity.this.getResources().getResourceTypeName(R.drawable.tail_add_pic)
                                + "/" + ScreenUpdateImgActivity.this.getResources().getResourceEntryName(R.drawable.tail_add_pic));
                    }
                }
                notifyDataSetChanged();
            });

            return convertView;
        }

        class ViewHo {
            ImageView ivPic;
            ImageView del;
        }

    }

    /**
     * Opens ImagePagerActivity on the given list at the given start index, with image_isshow
     * false.
     */
    protected void imageBrower(int position, ArrayList<String> urls) {
        Intent intent = new Intent(ScreenUpdateImgActivity.this, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", position);
        intent.putExtra("image_isshow", false);
        startActivity(intent);
    }


    /**
     * Lists device titles from member_boe_dev_listBean's body. Each row has a checkbox whose
     * change listener is empty.
     */
    class EquipListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(ScreenUpdateImgActivity.this).inflate(R.layout.item_equip_list, null);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // Appending "" turns the title into a string, so a null title shows as "null".
            viewHolder.tvEquipName.setText(member_boe_dev_listBean.getBody().get(position).getTitle() + "");
            viewHolder.cbSelect.setOnCheckedChangeListener((buttonView, isChecked) -> {

            });
        }

        @Override
        public int getItemCount() {
            return member_boe_dev_listBean.getBody().size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            private final TextView tvEquipName;
            private final CheckBox cbSelect;

            /**
             * Each row's title view and checkbox are looked up once, when the holder is created.
             */
            public ViewHolder(View v) {
                super(v);
                tvEquipName = (TextView) v.findViewById(R.id.tv_equipName);
                cbSelect = (CheckBox) v.findViewById(R.id.cb_select);
            }
        }

    }

}
