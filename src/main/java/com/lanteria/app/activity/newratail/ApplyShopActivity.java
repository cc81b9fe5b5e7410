/*
 * On creation, makes the status bar transparent, opens KaiDianZiGeShenQingActivity and finishes
 * itself. The rest of the class holds a shop application form. It collects up to six cover images,
 * one logo and one licence image through the camera or the album, compresses each one, and shows
 * previews in fixed slots. It also collects a map address and a shop category loaded from the
 * server. On submit, checkInfo validates the form. The cover images then upload in parallel,
 * followed by the logo, then the licence, and only after all of these toSubmit posts the form with
 * the returned image URLs.
 */
package com.lanteria.app.activity.newratail;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.amap.api.services.core.PoiItem;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lanteria.app.AnyEventType;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.GDLocationActivity;
import com.lanteria.app.activity.ShopGoodsWebActivity;
import com.lanteria.app.activity.saf_auth.KaiDianZiGeShenQingActivity;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.callback.CoverImageUrl;
import com.lanteria.app.callback.CoverImageUrlCallBack;
import com.lanteria.app.imageselector.utils.ImageSelectorUtils;
import com.lanteria.app.imageutil.LGImgCompressor;
import com.lanteria.app.moudel.ChannelDataBean;
import com.lanteria.app.moudel.RequestParams;
import com.lanteria.app.utils.Bimp;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.PublicWay;
import com.lanteria.app.utils.Res;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.ShowDialogUtils;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.utils.ToastUtils;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.lanteria.app.widget.PickerView;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新零售：申请开店
 */
public class ApplyShopActivity extends BaseActivity implements View.OnClickListener, LGImgCompressor.CompressListener {

    private ImageView mImgBack;//返回按钮
    private TextView mTvAppName;//应用名称
    private TextView mTvApplyShop;//提交，申请开店

    private EditText mEtShopName;//店铺名称输入
    private TextView mTvShopAddress;//店铺地址
    private EditText mEtShopPhone;//服务电话输入
    private EditText mEtSaleTime;//营业时间
    private EditText mEtMainBusiness;//主营业务
    private TextView mTvShopType;//店铺分类

    private EditText mEtCompanyName;//公司名字
    private EditText mEtCompanyPerson;//法人
    private EditText mEtCompanyPhone;//法人手机

    private ImageView mImgAdd1;//添加图片
    private ImageView mImgDelet1;
    private ImageView mImgDelet2;
    private ImageView mImgDelet3;
    private ImageView mImgDelet4;
    private ImageView mImgDelet5;
    private ImageView mImgDelet6;
    private ImageView mImgShopLogo;//店铺logo
    private ImageView mImgBusinessLicence;//营业执照

    /**
     * Three parallel lists for the six cover image slots, built in initViews. Index i in each list
     * is the container, the preview and the delete button of the same slot, so refreshPics can
     * address a slot by one index.
     */
    private ArrayList<AutoRelativeLayout> mListRelative;//图片集合
    private ArrayList<ImageView> mListImg;//图片集合
    private ArrayList<ImageView> mListImgDelete;//删除集合

    private ProgressDialog mProgressDialog;
    /**
     * Local file paths of the chosen cover images, in display order, holding at most six entries.
     * Slot i shows list.get(i), and the delete buttons remove by slot index.
     */
    private final List<String> list = new ArrayList<>();
    /**
     * The camera output file, created just before the capture intent is sent. onActivityResult
     * reads it back for compression.
     */
    private File cropFile;
    private String	mTempTime;
    private Uri imageUri;
    private final int TITLE_PIC = 1010;
    private final int COMPANY_LOGO_PIC = 1011;//公司logo
    private final int BUSINESS_LISENCE_PIC = 1012;//营业执照
    /**
     * Set by takePics before any picker opens. onCompressEnd reads it to decide whether a
     * compressed result is appended to the cover list or replaces the logo or the licence.
     */
    private int mIntPicType;
    private PopupWindow mPopPic;
    /**
     * The logo and licence lists each hold at most one path, because onCompressEnd clears them
     * before adding. checkInfo requires both to be non-empty, and connect1 and connect2 rely on
     * that.
     */
    private final List<String> listPicLogo = new ArrayList<>();
    private final List<String> listPicLicence = new ArrayList<>();
    private final int CHOOSE_ADDRESS_REQUEST = 2010;

    /**
     * Longitude and latitude of the chosen address, filled from the map picker result and sent as
     * shop_map_x and shop_map_y. They stay empty until an address is picked.
     */
    private String mAddressX = "";
    private String mAddressY = "";

    private PopupWindow mPopShopType;
    /**
     * Category names and their server IDs, filled together by getChannelList, so index i of one
     * list matches index i of the other.
     */
    private final ArrayList<String> mListOption = new ArrayList<>();//选项名称集合
    private final ArrayList<String> mListOptionId = new ArrayList<>();//选项id
    /**
     * Stays empty until a category is confirmed in the picker. checkInfo blocks submission while
     * it is empty.
     */
    private String mStrTypeId = "";
    private String mUserId = "";
    /**
     * Maps the index of a cover image in list to its uploaded URL. Keying by index keeps the
     * original order even when upload responses arrive out of order.
     */
    private final HashMap<Integer, String> mMapPics = new HashMap<>();
    /**
     * Number of cover uploads that have succeeded in the current submission. connect compares it
     * with list.size() to know when every cover URL is in mMapPics.
     */
    private int num = 0;
    /**
     * The three upload results: the cover URLs joined by "|", the logo URL, and the licence URL.
     * They are read by toSubmit.
     */
    private String mPicTitle = "";
    private String mPicLogo = "";
    private String mPicLicence = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        // The form screen is not built here. Control passes straight to the other activity, and
        // finish removes this one from the back stack.
        startActivity(new Intent(ApplyShopActivity.this,KaiDianZiGeShenQingActivity.class));
        finish();
    }

    /**
     * Loads the top-level categories (parentid 0) and appends each ID and name to the two option
     * lists in the same order. The picker reads these lists, so the user has to open the picker
     * again once loading has finished. Errors and non-200 codes add nothing.
     */
    private void getChannelList() {
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "GetChannelList");
        params.put("parentid", "0");
        netModel.postNetValue(Constants.NewNeatail, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String s) {
                try {
                    ChannelDataBean channelData = new Gson().fromJson(s, ChannelDataBean.class);
                    if (channelData.getErrorCode().equals("200")) {
                        for (int i = 0; i < channelData.getData().size(); i++) {
                            mListOptionId.add(channelData.getData().get(i).getID());
                            mListOption.add(channelData.getData().get(i).getChannel_Name());
                        }


                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String s) {

            }
        }, this);
    }
    /**
     * Routes every tappable form view to the single onClick switch below. The popup buttons are
     * wired separately in addPic.
     */
    private void initListeners() {
        mImgBack.setOnClickListener(this);
        mImgAdd1.setOnClickListener(this);
        mImgDelet1.setOnClickListener(this);
        mImgDelet2.setOnClickListener(this);
        mImgDelet3.setOnClickListener(this);
        mImgDelet4.setOnClickListener(this);
        mImgDelet5.setOnClickListener(this);
        mImgDelet6.setOnClickListener(this);
        mImgShopLogo.setOnClickListener(this);
        mImgBusinessLicence.setOnClickListener(this);
        mTvShopAddress.setOnClickListener(this);
        mTvShopType.setOnClickListener(this);
        mTvApplyShop.setOnClickListener(this);
    }

    /**
     * Looks up every form view, builds the clickable terms text, and groups the six image slots
     * into index-aligned lists for refreshPics.
     */
    private void initViews() {
        mImgBack = (ImageView) findViewById(R.id.img_back);
        mImgAdd1 = (ImageView) findViewById(R.id.img_add_1);
        ImageView mImg1 = (ImageView) findViewById(R.id.img_1);
        mImgDelet1 = (ImageView) findViewById(R.id.img_delet_1);
        AutoRelativeLayout mRelativeImg1 = (AutoRelativeLayout) findViewById(R.id.relative_img_1);
        AutoRelativeLayout mRelativeImg2 = (AutoRelativeLayout) findViewById(R.id.relative_img_2);
        ImageView mImg2 = (ImageView) findViewById(R.id.img_2);
        mImgDelet2 = (ImageView) findViewById(R.id.img_delet_2);
        AutoRelativeLayout mRelativeImg3 = (AutoRelativeLayout) findViewById(R.id.relative_img_3);
        ImageView mImg3 = (ImageView) findViewById(R.id.img_3);
        mImgDelet3 = (ImageView) findViewById(R.id.img_delet_3);
        AutoRelativeLayout mRelativeImg4 = (AutoRelativeLayout) findViewById(R.id.relative_img_4);
        ImageView mImg4 = (ImageView) findViewById(R.id.img_4);
        mImgDelet4 = (ImageView) findViewById(R.id.img_delet_4);
        AutoRelativeLayout mRelativeImg5 = (AutoRelativeLayout) findViewById(R.id.relative_img_5);
        ImageView mImg5 = (ImageView) findViewById(R.id.img_5);
        mImgDelet5 = (ImageView) findViewById(R.id.img_delet_5);
        AutoRelativeLayout mRelativeImg6 = (AutoRelativeLayout) findViewById(R.id.relative_img_6);
        ImageView mImg6 = (ImageView) findViewById(R.id.img_6);
        mImgDelet6 = (ImageView) findViewById(R.id.img_delet_6);

        mEtShopName = (EditText) findViewById(R.id.et_shop_name);
        mTvShopAddress = (TextView) findViewById(R.id.tv_shop_address);
        mEtShopPhone = (EditText) findViewById(R.id.et_shop_phone);
        mEtSaleTime = (EditText) findViewById(R.id.et_sale_time);
        mEtMainBusiness = (EditText) findViewById(R.id.et_main_business);
        mTvShopType = (TextView) findViewById(R.id.tv_shop_type);

        mEtCompanyName = (EditText) findViewById(R.id.et_company_name);
        mEtCompanyPerson = (EditText) findViewById(R.id.et_company_person);
        mEtCompanyPhone = (EditText) findViewById(R.id.et_company_phone);
        mImgShopLogo = (ImageView) findViewById(R.id.img_shop_logo);
        mImgBusinessLicence = (ImageView) findViewById(R.id.img_business_licence);

        mTvApplyShop = (TextView) findViewById(R.id.tv_apply_shop);
        mTvAppName = (TextView) findViewById(R.id.tv_app_name);
        String textBeforeAppName = getResources().getText(R.string.zhuceshixiang).toString();
        String textAfterAppName = getResources().getText(R.string.zhuceshixiang1).toString();
        // The terms text is built as prefix + app name + suffix from string resources. The
        // clickable part is then found by searching this combined string.
        String str = textBeforeAppName + getResources().getString(R.string.app_name) + textAfterAppName;
        SpannableStringBuilder builder = new SpannableStringBuilder(str);

        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan.
        mTvAppName.setMovementMethod(LinkMovementMethod.getInstance());
        ClickableSpan clickSpan = new TextClick();

        // The span runs from the opening 《 up to and including the closing 》, hence the +1 on the
        // end index. Both brackets must be present in the combined string, because indexOf returns
        // -1 otherwise and setSpan rejects that range.
        builder.setSpan(clickSpan, str.indexOf("《"), str.indexOf("》") + 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvAppName.setText(builder);

        mListRelative = new ArrayList<>();
        mListRelative.add(mRelativeImg1);
        mListRelative.add(mRelativeImg2);
        mListRelative.add(mRelativeImg3);
        mListRelative.add(mRelativeImg4);
        mListRelative.add(mRelativeImg5);
        mListRelative.add(mRelativeImg6);

        mListImg = new ArrayList<>();
        mListImg.add(mImg1);
        mListImg.add(mImg2);
        mListImg.add(mImg3);
        mListImg.add(mImg4);
        mListImg.add(mImg5);
        mListImg.add(mImg6);


        mListImgDelete = new ArrayList<>();
        mListImgDelete.add(mImgDelet1);
        mListImgDelete.add(mImgDelet2);
        mListImgDelete.add(mImgDelet3);
        mListImgDelete.add(mImgDelet4);
        mListImgDelete.add(mImgDelet5);
        mListImgDelete.add(mImgDelet6);
    }

    /**
     * The clickable span over the bracketed terms title. A tap opens the registration terms page
     * in the in-app web screen.
     */
    private class TextClick extends ClickableSpan {

        @Override
        public void onClick(@NonNull View view) {
            // The terms URL carries the account and group IDs from Constants, plus type=1.
            String url = Constants.BASE_URL + "RegProvisions.aspx"
                    + "?Account_ID=" + Constants.ACCOUNT_ID + "&user_Group_ID="
                    + Constants.GROUPID + "&type=1";
            startActivity(new Intent(ApplyShopActivity.this, ShopGoodsWebActivity.class)
                    .putExtra("WEB_TITLE", "")
                    .putExtra("GOODS_SHOP_URL", url + ""));
        }

        /**
         * Sets only the colour and does not call super. The span therefore draws in red without
         * the default link colour and underline.
         */
        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setColor(Color.RED);
        }


    }

    @Override
    public void onClick(View view) {
        // Handles the form views and the image source popup buttons inflated in addPic. All of
        // them register this activity as their listener.
        switch (view.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.tv_apply_shop://提交申请
                addMemberAccount();
                break;
            case R.id.img_add_1://添加图片
                takePics(TITLE_PIC);
                break;
            // Each delete button removes the path at its slot index, so later paths shift down one
            // place, and refreshPics redraws the slots from the shortened list. For example,
            // deleting slot 1 of [a, b, c] leaves [a, c] in slots 0 and 1.
            case R.id.img_delet_1:
                list.remove(0);
                refreshPics();
                break;
            case R.id.img_delet_2:
                list.remove(1);
                refreshPics();
                break;
            case R.id.img_delet_3:
                list.remove(2);
                refreshPics();
                break;
            case R.id.img_delet_4:
                list.remove(3);
                refreshPics();
                break;
            case R.id.img_delet_5:
                list.remove(4);
                refreshPics();
                break;
            case R.id.img_delet_6:
                list.remove(5);
                refreshPics();
                break;
            case R.id.img_shop_logo://店铺logo
                takePics(COMPANY_LOGO_PIC);
                break;
            case R.id.img_business_licence://营业执照
                takePics(BUSINESS_LISENCE_PIC);
                break;
            case R.id.tv_shop_address://选择店铺地址
                startActivityForResult(new Intent(this,GDLocationActivity.class),CHOOSE_ADDRESS_REQUEST);
                break;
            case R.id.tv_shop_type://选择店铺分类
                showDialogPick();
                break;
            case R.id.tv_pop_camera:
                // The millisecond timestamp gives each capture its own file name in the cache
                // directory.
                mTempTime = System.currentTimeMillis() + "";
                // The path is kept in cropFile so that onActivityResult can compress the same file
                // the camera wrote, in the app's cache, handed to the camera through the FileProvider.
                cropFile = new File(getCacheDir(), mTempTime + ".jpg");
                imageUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", cropFile);
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                // The write grant lets the camera app write through the FileProvider URI. With
                // EXTRA_OUTPUT set, the photo goes to cropFile rather than coming back in the
                // result intent.
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                intent.putExtra("return-data", false);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                intent.putExtra("outputFormat",
                        Bitmap.CompressFormat.JPEG.toString());
                intent.putExtra("noFaceDetection", true); // no face detection
                // The popup is closed right after the camera is launched. The result arrives in
                // onActivityResult under RESULT_CAMERA_ONLY.
                startActivityForResult(intent, RESULT_CAMERA_ONLY);
                mPopPic.dismiss();
                break;
            case R.id.tv_pop_album:
                Res.init(this);
                // Clears any bitmaps left over from an earlier selection before the album opens.
                if (Bimp.tempSelectBitmap.size() > 0) {
                    Bimp.tempSelectBitmap.clear();
                }
                // The album is limited to the free cover slots. For example, with four covers
                // already chosen it allows 6 - 4 = 2 more. Logo and licence picks set mMulti to
                // false and open a single-image picker.
                PublicWay.num = 6 - list.size();
                if (mMulti){
                    ImageSelectorUtils.openPhoto(this, GET_PHOTO_FROM_ALBUM, false, 6-list.size());
                }else {
                    ImageSelectorUtils.openPhoto(this, GET_PHOTO_FROM_ALBUM, true, 0);
                }
                mPopPic.dismiss();
                break;
            case R.id.tv_pop_cancle:
                mPopPic.dismiss();
                break;
        }
    }

    /**
     * Request codes for the album and the camera. onActivityResult tells the two sources apart by
     * these codes.
     */
    private final int GET_PHOTO_FROM_ALBUM = 1101;// 相册选择
    private final int RESULT_CAMERA_ONLY = 1102;// 相机
    /**
     * True for cover images, which may be picked in batches, and false for the single logo or
     * licence. It is passed to addPic after the permission check.
     */
    private boolean clickPicType = true;
    /**
     * Checks storage and camera permissions before showing the image source popup. If storage is
     * not mounted it returns without any message. If both permissions are granted the popup opens
     * at once. Otherwise permissions are requested and onRequestPermissionsResult continues.
     */
    private void checkPermissionAndLoadImages() {
        //首先需要检测SD卡状态是否正常
        String sdCardStatus = Environment.getExternalStorageState();
        if (!sdCardStatus.equals(Environment.MEDIA_MOUNTED)) {
            return;
        }
        //检测读取SD卡权限
        int permissionResult = ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int permissionCamera = ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.CAMERA);
        if (permissionResult == PackageManager.PERMISSION_GRANTED && permissionCamera == PackageManager.PERMISSION_GRANTED) {
            addPic(clickPicType);
        } else {
            //进入到这里代表没有权限.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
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

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 222) {
            // The result array follows the request order. Below API 33, indices 0 and 1 are
            // storage and camera. On API 33 and up images is index 1, and camera is index 3.
            int storageIndex = Build.VERSION.SDK_INT >= 33 ? 1 : 0;
            // The camera result is read from the last index. An empty result array, as returned
            // when the request is interrupted, falls through to the settings dialog.
            if (grantResults.length > 0 && grantResults[storageIndex] == PackageManager.PERMISSION_GRANTED &&
                    grantResults[grantResults.length - 1] == PackageManager.PERMISSION_GRANTED) {
                addPic(clickPicType);
            } else {
                showExceptionDialog();
            }
        }
    }

    /**
     * A non-cancelable dialog explaining that camera and storage permissions are required.
     * Confirming opens this app's system settings page.
     */
    private void showExceptionDialog() {
        new android.app.AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle("提示")
                .setMessage("该相册需要赋予访问存储的权限，请到“设置”>“应用”>“权限(相机、读写手机存储)”中配置权限。")
                .setNegativeButton("取消", (di, i) -> di.cancel())
                .setPositiveButton("确定", (di, i) -> {
                    di.cancel();
                    startAppSettings();
                })
                .show();
    }

    /**
     * Opens this app's details page in system settings. The package: URI selects the app.
     */
    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }
    //添加会员
    private void addMemberAccount() {
        // Resets the upload state so that a repeated submit starts from an empty URL map and a
        // zero count, then starts one upload per cover image at the same time.
        if (checkInfo()) {
            mMapPics.clear();
            num = 0;
            ShowDialogUtils.showProgressDialog(this, "请稍候……");
            for (int index = 0; index < list.size(); index++) {
                connect(list, index);
            }
        }
    }

    /**
     * Uploads the cover image at index i under a timestamp file name. Each success stores its URL
     * at index i. The upload that brings num up to list.size() joins the URLs and starts the logo
     * upload. An error or a null response closes the progress dialog, num never reaches the
     * target, and nothing is submitted.
     */
    private void connect(final List<String> list, final int i) {
        File file = new File(list.get(i));

        long time = new Date().getTime();

        RequestParams params = new RequestParams(this);
        params.put("OP", "UpLoadpic");
        params.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        // All three upload steps post to the same endpoint with OP UpLoadpic and the stored user
        // ID. Only the file differs.
        OkHttpUtils.post().addFile("imgFile", time + ".jpg", file).params(params).url(Constants.LIVEpic).build().execute(new CoverImageUrlCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(ApplyShopActivity.this, "上传超时，请检查网络", Toast.LENGTH_SHORT).show();
                ShowDialogUtils.dismissProgressDialog();
            }

            @Override
            public void onResponse(CoverImageUrl response, int id) {
                if (response != null) {
                    Log.e("图片", "onResponse:" + response.getData());
                    mMapPics.put(i, response.getData());
                    // checkInfo rejects an empty cover list, so during a normal submit the else
                    // branch runs.
                    if (list.size() == 0) {
                        connect1(listPicLogo);
                    } else {
                        num += 1;
                        if (num == list.size()) {
                            // Joins the URLs in index order, then drops the trailing separator.
                            // For example, with URLs a, b and c the builder gives "a|b|c|" and
                            // mPicTitle becomes "a|b|c".
                            StringBuilder builder = new StringBuilder();
                            for (int i = 0; i < mMapPics.size(); i++) {
                                builder.append(mMapPics.get(i)).append("|");
                            }
                            String str = builder.toString();
                            mPicTitle = str.substring(0, str.length() - 1);
                            connect1(listPicLogo);
                        }
                    }
                } else {
                    ShowDialogUtils.dismissProgressDialog();
                }
            }

        });
    }

    /**
     * Second step of the chain: uploads the logo, stores its URL in mPicLogo, and then starts the
     * licence upload.
     */
    private void connect1(final List<String> list) {
        // Reads the first entry of the logo list field directly. checkInfo makes sure it exists.
        File file = new File(listPicLogo.get(0));

        long time = new Date().getTime();

        RequestParams params = new RequestParams(this);
        params.put("OP", "UpLoadpic");
        params.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        OkHttpUtils.post().addFile("imgFile", time + ".jpg", file).params(params).url(Constants.LIVEpic).build().execute(new CoverImageUrlCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(ApplyShopActivity.this, "上传超时，请检查网络", Toast.LENGTH_SHORT).show();
                ShowDialogUtils.dismissProgressDialog();
            }

            @Override
            public void onResponse(CoverImageUrl response, int id) {
                if (response != null) {
                    Log.e("图片", "onResponse:" + response.getData());
                    mPicLogo = response.getData();
                    connect2(listPicLicence);
                } else {
                    ShowDialogUtils.dismissProgressDialog();
                }
            }

        });
    }

    /**
     * Third step: uploads the licence, stores its URL in mPicLicence, and then calls toSubmit. It
     * therefore only runs after every earlier upload has succeeded.
     */
    private void connect2(final List<String> list) {
        File file = new File(listPicLicence.get(0));

        long time = new Date().getTime();

        RequestParams params = new RequestParams(this);
        params.put("OP", "UpLoadpic");
        params.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        OkHttpUtils.post().addFile("imgFile", time + ".jpg", file).params(params).url(Constants.LIVEpic).build().execute(new CoverImageUrlCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(ApplyShopActivity.this, "上传超时，请检查网络", Toast.LENGTH_SHORT).show();
                ShowDialogUtils.dismissProgressDialog();
            }

            @Override
            public void onResponse(CoverImageUrl response, int id) {
                if (response != null) {
                    Log.e("图片", "onResponse:" + response.getData());
                    mPicLicence = response.getData();
                    toSubmit();
                } else {
                    ShowDialogUtils.dismissProgressDialog();
                }
            }

        });
    }

    /**
     * Posts the whole form together with the three uploaded image values. On errorCode 200 it
     * broadcasts an AnyEventType over EventBus and closes the screen. The server's data text is
     * shown as a toast in every parsed case.
     */
    private void toSubmit() {
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("op", "Add_Member_Account");
        params.put("Member_ID_admin", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        params.put("site_title", mEtShopName.getText().toString());
        params.put("site_Logo", mPicLogo);
        params.put("site_Logo_arr", mPicTitle);
        params.put("Catalog_ID",mStrTypeId);
        params.put("shop_CompanyName", mEtCompanyName.getText().toString());
        params.put("shop_license", mPicLicence);
        params.put("shop_legalPerson_Name", mEtCompanyPerson.getText().toString());
        params.put("shop_legalPerson_mobile", mEtCompanyPhone.getText().toString());
        params.put("shop_BusinessHours", mEtSaleTime.getText().toString());
        params.put("shop_Introduction", mEtMainBusiness.getText().toString());
        params.put("shop_address", mTvShopAddress.getText().toString());
        params.put("shop_tel", mEtShopPhone.getText().toString());
        params.put("shop_map_x", mAddressX);
        params.put("shop_map_y", mAddressY);


        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        // Sends zh when the device locale country is CN, and en for any other country.
        String lang = getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en";
        params.put("lang", lang + "");
        params.put("APPType", "android");
        params.put("PlantType", "1");
        netModel.postNetValue(Constants.NewNeatail, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String s) {
                Log.e("addMemberAccount", s + "");
                // The progress dialog opened in addMemberAccount is closed here on both success
                // and error, because this is the end of the chain.
                ShowDialogUtils.dismissProgressDialog();
                try {
                    JSONObject object = new JSONObject(s);
                    ToastUtils.showToast(ApplyShopActivity.this, object.getString("data") + "");
                    if (object.getString("errorCode").equals("200")) {
                        EventBus.getDefault().post(new AnyEventType("6", 6, 9));
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String s) {
                ShowDialogUtils.dismissProgressDialog();
                Log.e("addMemberAccount", s + "");
            }
        }, this);
    }

    /**
     * Checks the fields in the order the form lays them out. The first missing item shows a toast
     * and stops submission. It returns true only when every cover, text, category, logo and
     * licence input is present.
     */
    private boolean checkInfo() {
        if (list.size() == 0) {
            ToastUtils.showToast(this, "请选择店铺主图");
            return false;
        }
        if (mEtShopName.getText().toString().equals("")) {
            ToastUtils.showToast(this, "请填写店铺名称");
            return false;
        }
        if (mTvShopAddress.getText().toString().equals("")) {
            ToastUtils.showToast(this, "请选择店铺地址");
            return false;
        }
        if (mEtShopPhone.getText().toString().equals("")) {
            ToastUtils.showToast(this, "请填写服务电话");
            return false;
        }
        if (mEtSaleTime.getText().toString().equals("")) {
            ToastUtils.showToast(this, "请填写营业时间");
            return false;
        }
        if (mEtMainBusiness.getText().toString().equals("")) {
            ToastUtils.showToast(this, "请填写主营业务或经营范围");
            return false;
        }
        if (mStrTypeId.equals("")) {
            ToastUtils.showToast(this, "请选择店铺分类");
            return false;
        }
        if (listPicLogo.size() == 0) {
            ToastUtils.showToast(this, "请上传公司logo");
            return false;
        }
        if (mEtCompanyName.getText().toString().equals("")) {
            ToastUtils.showToast(this, "请填写公司名称");
            return false;
        }
        if (mEtCompanyPerson.getText().toString().equals("")) {
            ToastUtils.showToast(this, "请填写公司法人");
            return false;
        }
        if (mEtCompanyPhone.getText().toString().equals("")) {
            ToastUtils.showToast(this, "请填写法人电话");
            return false;
        }
        if (listPicLicence.size() == 0) {
            ToastUtils.showToast(this, "请上传公司营业执照");
            return false;
        }
        return true;
    }

    /**
     * Shows the category picker. If no options are loaded yet, it starts loading them and returns
     * without showing anything.
     */
    private void showDialogPick() {
        if (mListOption.size() == 0) {
            getChannelList();
            return;
        }
        // The popup and its picker are built once and reused. The picker gets a copy of the option
        // names made at that moment.
        if (mPopShopType == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_vote_type, null);
            View viewCancel = view.findViewById(R.id.tv_cancel);
            View viewConfirm = view.findViewById(R.id.tv_confirm);
            PickerView pickerView = view.findViewById(R.id.picker_option);
            pickerView.setData(new ArrayList<>(mListOption));

            viewCancel.setOnClickListener(v -> {
                mPopShopType.dismiss();
            });
            // Maps the picked name back to its ID with a linear scan over the parallel lists. If
            // two categories share a name, the later one's ID wins.
            viewConfirm.setOnClickListener(v -> {
                mPopShopType.dismiss();
                String strType = pickerView.getText();
                mTvShopType.setText(strType);
                for (int i = 0; i < mListOption.size(); i++) {
                    if (strType.equals(mListOption.get(i))) {
                        mStrTypeId = mListOptionId.get(i);
                    }
                }
            });
            mPopShopType = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // The popup is shown at the bottom of the root layout. Being MATCH_PARENT in both
        // directions, it covers the whole screen.
        mPopShopType.showAtLocation((View) findViewById(R.id.linear_parent), Gravity.BOTTOM, 0, 0);
        mPopShopType.setOutsideTouchable(true);
        mPopShopType.setFocusable(false);
    }

    /**
     * Records which target the next image is for and whether batch album selection is allowed. It
     * then goes through the permission check, which opens the source popup.
     */
    private void takePics(int intPicType) {
        switch (intPicType) {
            case TITLE_PIC:
                mIntPicType = TITLE_PIC;
                clickPicType = true;
                checkPermissionAndLoadImages();
                break;
            case COMPANY_LOGO_PIC:
                mIntPicType = COMPANY_LOGO_PIC;
                clickPicType = false;
                checkPermissionAndLoadImages();
                break;
            case BUSINESS_LISENCE_PIC:
                mIntPicType = BUSINESS_LISENCE_PIC;
                clickPicType = false;
                checkPermissionAndLoadImages();
                break;
        }
    }

    /**
     * Rebuilds all six slots from list. Every slot is hidden first, then slot 0 is shown, each
     * chosen image gets its own slot, and the slot after the last image becomes the add button.
     */
    private void refreshPics() {
        for (int i = 0; i < mListRelative.size(); i++) {
            mListRelative.get(i).setVisibility(View.GONE);
            mListRelative.get(i).setOnClickListener(null);
        }

        for (int i = 0; i < mListImg.size(); i++) {
            mListImg.get(i).setVisibility(View.GONE);
        }
        // Slot 0 is always visible. With no images it acts as the add button, with its delete icon
        // hidden. Otherwise it shows the first image and its add click is removed.
        mListRelative.get(0).setVisibility(View.VISIBLE);
        mImgAdd1.setOnClickListener(this);
        if (list.size() > 0) {
            mImgAdd1.setOnClickListener(null);
        } else {
            mListImgDelete.get(0).setVisibility(View.GONE);
        }

        // For example, with two images, slots 0 and 1 show previews with delete icons and slot 2
        // shows the add icon. Slots 3 to 5 stay hidden. The add placeholder set for slot i+1 is
        // overwritten on the next pass when slot i+1 also holds an image.
        for (int i = 0; i < list.size(); i++) {
            mListRelative.get(i).setOnClickListener(null);
            mListRelative.get(i).setVisibility(View.VISIBLE);
            mListImgDelete.get(i).setVisibility(View.VISIBLE);
            mListImg.get(i).setVisibility(View.VISIBLE);
            GlideUtils.loadPic(this, list.get(i), mListImg.get(i), true);

            // The bound of 5 keeps i + 1 within the six slots. When six images are chosen, no add
            // slot appears.
            if (i < 5) {
                mListImg.get(i + 1).setVisibility(View.VISIBLE);
                mListRelative.get(i + 1).setVisibility(View.VISIBLE);
                mListImg.get(i + 1).setImageResource(R.drawable.tail_add_pic);
                mListImgDelete.get(i + 1).setVisibility(View.GONE);
                mListRelative.get(i + 1).setOnClickListener(v -> {
                    takePics(TITLE_PIC);
                });
            }
        }
    }

    /**
     * Counter decremented on each finished compression in onCompressEnd.
     */
    private int position;
    /**
     * 压缩开始
     */
    @Override
    public void onCompressStart() {
        // Each compression shows the shared progress dialog, and onCompressEnd closes it.
        Log.e("TAG", "start");
        ShowDialogUtils.showProgressDialog(ApplyShopActivity.this, "请稍候……");
    }

    /**
     * Closes the progress dialog, then sends a successful compressed path to the target recorded
     * in mIntPicType. Cover images are appended and redrawn. The logo or the licence replaces any
     * earlier pick and is previewed in its own image view. A failed compression only shows a
     * toast.
     */
    @Override
    public void onCompressEnd(LGImgCompressor.CompressResult result) {
        ShowDialogUtils.dismissProgressDialog();
        if (--position == 0) {
            ShowDialogUtils.dismissProgressDialog();
            Log.e("TAG", "onCompressEnd" + position + "");
        }
        // 状态 1 表示压缩失败
        if (result.getStatus() == 1) {
            Toast.makeText(this, "压缩失败", Toast.LENGTH_SHORT).show();
            return;
        }
        switch (mIntPicType) {
            case TITLE_PIC:
                list.add(result.getOutPath());
                refreshPics();
                break;
            case COMPANY_LOGO_PIC:
                listPicLogo.clear();
                listPicLogo.add(result.getOutPath());
                if (listPicLogo.size() > 0) {
                    GlideUtils.loadPic(this, listPicLogo.get(0), mImgShopLogo, true);
                }
                break;
            case BUSINESS_LISENCE_PIC:
                listPicLicence.clear();
                listPicLicence.add(result.getOutPath());
                if (listPicLicence.size() > 0) {
                    GlideUtils.loadPic(this, listPicLicence.get(0), mImgBusinessLicence, true);
                }
                break;
        }

    }

    /**
     * Configures a spinner dialog that the back key can cancel but a tap outside cannot.
     */
    private void showProgressDialog(String msg) {
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setMessage(msg);
    }

    /**
     * Handles three results: the camera photo, the map address, and the album selection. Camera
     * and address results are only used when the result is RESULT_OK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case RESULT_CAMERA_ONLY:
                    // Compresses the file the camera wrote. The result then goes through
                    // onCompressEnd to the target chosen in takePics.
                    LGImgCompressor.getInstance(this).withListener(this).starCompress(Uri.fromFile(cropFile).toString(), 1200, 3000, 100);
                    break;
                case CHOOSE_ADDRESS_REQUEST:
                    PoiItem item = data.getParcelableExtra("user_address");
                    PoiItem itemXY = data.getParcelableExtra("choose_address");
                    String address = data.getStringExtra("choose_address_details");
                    // The address is used only when both POI extras are present. Otherwise a toast
                    // is shown and the earlier address is kept.
                    if (itemXY == null || item == null) {
                        Toast.makeText(this, "定位失败，稍后再试...", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Longitude is stored as X and latitude as Y.
                    mAddressX = itemXY.getLatLonPoint().getLongitude() + "";
                    mAddressY = itemXY.getLatLonPoint().getLatitude()+ "";
                    mTvShopAddress.setText(address);
                    break;
            }
        }

        // The album branch runs whenever data is present, regardless of the result code. Each
        // selected path is processed in turn.
        if (requestCode == GET_PHOTO_FROM_ALBUM && null != data) {
            ArrayList<String> images = data.getStringArrayListExtra("select_result");
            for (int i = 0; i < images.size(); i++) {
                String temp = System.currentTimeMillis() + "";
                // Each selected image is written under a name based on the current time in
                // milliseconds, then compressed from that file.
                File f = new File("/mnt/sdcard/" + temp + ".jpg");
                BufferedOutputStream bos = null;
                try {
                    // A file that cannot be decoded shows a toast and is skipped, so the other
                    // selected images are still processed.
                    Bitmap bitmap = BitmapFactory.decodeFile(images.get(i));
                    if (bitmap == null) {
                        Toast.makeText(this, "压缩失败", Toast.LENGTH_SHORT).show();
                        continue;
                    }
                    bos = new BufferedOutputStream(new FileOutputStream(f));
                    // The decoded bitmap is re-encoded as JPEG at quality 100 before compression.
                    // The stream is closed and set to null, so the finally block only closes it
                    // when an exception came first.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                    bos.flush();
                    bos.close();
                    bos = null;
                    LGImgCompressor.getInstance(this).withListener(this).starCompress(Uri.fromFile(f).toString(), 1200, 3000, 100);
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(this, "压缩失败", Toast.LENGTH_SHORT).show();
                } finally {
                    if (bos != null) {
                        try {
                            bos.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
            }
        }
    }
    /**
     * Set by addPic and read by the album button to choose between a multi-select limited to the
     * free slots and a single pick.
     */
    private boolean mMulti = false;

    /**
     * Builds a new image source popup on each call, with camera, album and cancel buttons all
     * routed to onClick. For cover images, it returns without showing anything when all six slots
     * are already full.
     */
    private void addPic(boolean multi) {
        mMulti = multi;
        if (multi) {
            if (list.size() > 5) {
                return;
            }
        }
        View view = LayoutInflater.from(this).inflate(R.layout.layout_popupwindow, null);
        View mParent = view.findViewById(R.id.linear_view_group);
        View mTvCamera = view.findViewById(R.id.tv_pop_camera);
        View mTvAlbum = view.findViewById(R.id.tv_pop_album);
        View mTvCancel = view.findViewById(R.id.tv_pop_cancle);

        mParent.setOnClickListener(this);
        mTvCamera.setOnClickListener(this);
        mTvAlbum.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);

        // The popup covers the whole screen and is anchored to the root layout. mPopPic keeps a
        // reference so that each button handler can dismiss it.
        mPopPic = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPopPic.showAtLocation((View) findViewById(R.id.linear_parent), Gravity.BOTTOM, 0, 0);
        mPopPic.setOutsideTouchable(true);
        mPopPic.setFocusable(false);
    }

}
