/*
 * Lets a signed-in user edit a shop account's details and up to six pictures, then posts them to
 * the server. On creation it reads the record ID from the launching intent, shows an animated
 * loading overlay, fetches the current record and fills the form and image slots from it. The
 * ordered entry list `list` is shared by every step: camera and album picks are compressed and
 * appended to it, delete buttons remove entries by slot, refreshPics redraws slots from it, and
 * submitting turns it into one bar-separated string. On submit, entries not starting with "http"
 * are uploaded first, and the form is posted once every entry has a remote URL.
 */
package com.lanteria.app.activity.newratail;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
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
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.GDLocationActivity;
import com.lanteria.app.activity.loginactivity.NewLoginActivity;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.callback.CoverImageUrl;
import com.lanteria.app.callback.CoverImageUrlCallBack;
import com.lanteria.app.imageselector.utils.ImageSelectorUtils;
import com.lanteria.app.imageutil.LGImgCompressor;
import com.lanteria.app.moudel.RequestParams;
import com.lanteria.app.moudel.TailDetailsBean;
import com.lanteria.app.utils.Bimp;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.PublicWay;
import com.lanteria.app.utils.Res;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.utils.ToastUtils;
import com.lanteria.app.utils.UserInfoUtils;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own image-compression listener and as the click listener for the add-picture
 * popup's buttons.
 */
public class SetAccountMessageActivity extends BaseActivity implements LGImgCompressor.CompressListener, View.OnClickListener {
    private ImageView imgBack;
    private ImageView imgAdd1, imgDelet1, imgDelet2, imgDelet3, imgDelet4, imgDelet5, imgDelet6;
    /**
     * mult is recomputed after each delete as the free slot count, six minus the list size. num
     * counts entries that have a remote URL during one submit, both those already starting with
     * http and finished uploads; addMemberAccount resets it to 0.
     */
    private int mult = 6,num = 0;
    private Uri imageUri;
    /**
     * File the camera writes into, set in loadPopCamera and read again in onActivityResult once
     * the camera returns.
     */
    private File cropFile;
    private PopupWindow mPopPic;
    /**
     * Parallel slot lists filled in initView: index i in each of the container, image and delete
     * lists belongs to slot i+1.
     */
    private ArrayList<AutoRelativeLayout> mListRelative;
    private ArrayList<ImageView> mListImg, mListImgDelete;
    private final int GET_PHOTO_FROM_ALBUM = 1101, RESULT_CAMERA_ONLY = 1102;
    /**
     * ID of the record being edited, 0 when the intent has no such extra; sent as ID both when
     * loading and when submitting.
     */
    private int account_id_admin;
    private EditText etShopPrice, etShopPhone, etSaleTime, etMainBusiness;
    private TextView tvShopName, tvShopAddress, tvApplyShop;
    /**
     * mPicTitle is the bar-separated picture string sent as site_Logo_arr. mAddressX and mAddressY
     * hold longitude and latitude as strings, "0.0" until loaded or picked.
     */
    private String mPicTitle = "", mAddressX = "0.0", mAddressY = "0.0";
    /**
     * Ordered image entries, either remote URLs from the loaded record or local paths from the
     * compressor; position here is both the slot position and the upload order.
     */
    private final List<String> list = new ArrayList<>();
    private final int CHOOSE_ADDRESS_REQUEST = 2010;
    /**
     * Maps list index to remote URL during one submit, so uploads that finish out of order still
     * join in slot order.
     */
    private final HashMap<Integer,String> mMapPics = new HashMap<>();
    /**
     * 1 when at least one entry is local and must be uploaded, else 0, as returned by checkUrl.
     */
    private int uploadNeeded = 0;
    private TailDetailsBean mBeanTailDetails;
    /**
     * Only the non-empty entries of the loaded picture string, used to draw the initial slots.
     */
    private ArrayList<String> mListLbtPic;
    /**
     * Full-screen loading overlay and its spinning image, shown only while the account record
     * loads.
     */
    private AutoRelativeLayout rlLoading;
    private ImageView imgDialog;

    /**
     * initView must run first because initData and the listeners touch the views it looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_set_account_message);
        account_id_admin = getIntent().getIntExtra("account_id_admin",0);
        initView();
        initData();
        initListener();
    }

    /**
     * The overlay is shown before the request so that both callbacks can hide it with
     * hintImageView.
     */
    private void initData() {
        showImageView();
        getAccountInfo();
    }

    /**
     * Fetches the record named by account_id_admin and, on errorCode "200", hands it to showView.
     */
    private void getAccountInfo() {
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> map = new HashMap<>();
        map.put("OP", "GetAccountInfo");
        map.put("user_Group_ID", Constants.GROUPID);
        map.put("Account_ID", Constants.ACCOUNT_ID);
        map.put("ID", account_id_admin + "");
        //语言
        Resources res = getResources();
        // The locale's country picks the language: "CN" sends zh and every other country sends en,
        // so a TW locale still gets en.
        String lan = res.getConfiguration().locale.getCountry();
        map.put("lang", "" + (lan.equals("CN") ? "zh" : "en"));
        map.put("APPType", "android");
        map.put("PlantType", "1");
        netModel.postNetValue(Constants.NewNeatail,map, new NetConnectionBack() {
            @Override
            public void onSuccess(String result) {
                Log.e("getAccountInfo", result + "");
                try {
                    // Hidden before parsing, so the overlay goes away even if the JSON cannot be
                    // parsed.
                    hintImageView();
                    Gson gson = new Gson();
                    mBeanTailDetails = gson.fromJson(result, TailDetailsBean.class);
                    // Only errorCode "200" fills the form; any other code leaves the fields empty
                    // and shows no message.
                    if (mBeanTailDetails.getErrorCode().equals("200")){
                        showView();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String result) {
                hintImageView();
                Log.e("getAccountInfo", result + "");
            }
        },this);
    }

    /**
     * Copies the first data record into the form, rebuilds list from site_Logo_arr and shows one
     * slot per non-empty picture.
     */
    private void showView() {
        TailDetailsBean.Data data = mBeanTailDetails.getData().get(0);
        mListLbtPic = new ArrayList<>();
        tvShopName.setText(data.getSite_title());
        etShopPrice.setText(data.getCostPerPerson());
        tvShopAddress.setText(data.getShop_address());
        etShopPhone.setText(data.getShop_tel());
        etSaleTime.setText(data.getShop_BusinessHours());
        etMainBusiness.setText(data.getShop_Introduction());
        //轮播图
        String lbtPic = data.getSite_Logo_arr();
        if (!lbtPic.equals("")){
            // When nothing new needs uploading, the current list is joined and submitted in this
            // same form, trailing bar included. For example, "a|b" is sent as "a|b|".
            mPicTitle = lbtPic+"|";
            // Splitting on the bar keeps inner empty strings and drops trailing ones: "a||b" gives
            // a, empty, b, so list receives all three while mListLbtPic receives only a and b.
            for (int i = 0; i < lbtPic.split("\\|").length; i++) {
                if (!lbtPic.split("\\|")[i].equals("")){
                    mListLbtPic.add(lbtPic.split("\\|")[i]);
                }
                list.add(lbtPic.split("\\|")[i]);
            }
            // Slots are filled from mListLbtPic, so the number shown equals the non-empty count.
            for (int i = 0; i < mListLbtPic.size(); i++) {
                GlideUtils.loadPic(this, mListLbtPic.get(i), mListImg.get(i), true);
                mListRelative.get(i).setVisibility(View.VISIBLE);
                mListImg.get(i).setVisibility(View.VISIBLE);
                mListImgDelete.get(i).setVisibility(View.VISIBLE);
            }
        }
        // Saved coordinates stay in use unless a new address is picked in onActivityResult.
        mAddressX = data.getX();
        mAddressY = data.getY();
    }


    /**
     * Every listener except back and address first checks login and opens the login screen instead
     * of acting.
     */
    private void initListener() {
        imgBack.setOnClickListener(v -> finish());

        // Picking a picture first goes through the storage and camera permission check.
        imgAdd1.setOnClickListener(v -> {
            if (UserInfoUtils.isNoLogin(this)) {
                NewLoginActivity.startActivity(this);
            } else {
                checkPermissionAndLoadImages();
            }
        });

        tvApplyShop.setOnClickListener(v -> {
            if (UserInfoUtils.isNoLogin(this)) {
                NewLoginActivity.startActivity(this);
            } else {
                addMemberAccount();
            }

        });

        // The picked point and address text come back under CHOOSE_ADDRESS_REQUEST in
        // onActivityResult.
        tvShopAddress.setOnClickListener(v -> {
            Intent intent = new Intent(this, GDLocationActivity.class);
            startActivityForResult(intent, CHOOSE_ADDRESS_REQUEST);
        });

        // Each delete button removes the entry at its own slot index; refreshPics then redraws the
        // rest shifted down one slot and hintImage hides the slot now past the end. With three
        // entries, deleting slot 2 leaves two, slots 1 and 2 are redrawn and slot 3 (index 2) is
        // hidden.
        imgDelet1.setOnClickListener(v -> {
            if (UserInfoUtils.isNoLogin(this)) {
                NewLoginActivity.startActivity(this);
            } else {
                if (list.size() > 0) {
                    list.remove(0);
                    mult = 6 - list.size();
                    refreshPics();
                    hintImage();
                }
            }
        });

        // Same steps as slot 1, removing index 1.
        imgDelet2.setOnClickListener(v -> {
            if (UserInfoUtils.isNoLogin(this)) {
                NewLoginActivity.startActivity(this);
            } else {
                if (list.size() > 0) {
                    list.remove(1);
                    mult = 6 - list.size();
                    refreshPics();
                    hintImage();
                }
            }
        });

        // Same steps as slot 1, removing index 2.
        imgDelet3.setOnClickListener(v -> {
            if (UserInfoUtils.isNoLogin(this)) {
                NewLoginActivity.startActivity(this);
            } else {
                if (list.size() > 0) {
                    list.remove(2);
                    mult = 6 - list.size();
                    refreshPics();
                    hintImage();
                }
            }
        });

        // Same steps as slot 1, removing index 3.
        imgDelet4.setOnClickListener(v -> {
            if (UserInfoUtils.isNoLogin(this)) {
                NewLoginActivity.startActivity(this);
            } else {
                if (list.size() > 0) {
                    list.remove(3);
                    mult = 6 - list.size();
                    refreshPics();
                    hintImage();
                }
            }
        });

        // Same steps as slot 1, removing index 4.
        imgDelet5.setOnClickListener(v -> {
            if (UserInfoUtils.isNoLogin(this)) {
                NewLoginActivity.startActivity(this);
            } else {
                if (list.size() > 0) {
                    list.remove(4);
                    mult = 6 - list.size();
                    refreshPics();
                    hintImage();
                }
            }
        });

        // Same steps as slot 1, removing index 5.
        imgDelet6.setOnClickListener(v -> {
            if (UserInfoUtils.isNoLogin(this)) {
                NewLoginActivity.startActivity(this);
            } else {
                if (list.size() > 0) {
                    list.remove(5);
                    mult = 6 - list.size();
                    refreshPics();
                    hintImage();
                }
            }
        });
    }

    //隐藏图片
    private void hintImage() {
        // Called right after a removal, when list.size() equals the index of the slot that just
        // emptied.
        mListImg.get(list.size()).setVisibility(View.GONE);
        mListImgDelete.get(list.size()).setVisibility(View.GONE);
        // When the list is empty, only the first slot's image and delete button are hidden and its
        // container stays visible.
        if (list.size() == 0) {
            return;
        } else {
            mListRelative.get(list.size()).setVisibility(View.GONE);
        }
    }

    //提交数据
    private void addMemberAccount() {
        // Validation ends the submit before any dialog or upload starts.
        if (!checkInfo()) {
            return;
        }
        // Per-submit state is cleared so that pressing submit again after a failed upload starts
        // over.
        mMapPics.clear();
        num = 0;
        // The dialog is built once and reused by both compression and submit.
        if (mProgressDialog == null) {
            showProgressDialog("请稍候……");
        }
        mProgressDialog.show();
        // Uploads start only when some entry is local; otherwise every entry is already a URL.
        uploadNeeded = checkUrl();
        if (uploadNeeded == 1){
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).startsWith("http")){
                    mMapPics.put(i,list.get(i));
                    num++;
                }else {
                    //连接并上传
                    connect(list, i);
                }
            }
        }else {
            // With nothing to upload, the list is joined as is with a trailing bar, the same form
            // showView stores.
            mPicTitle = TextUtils.join("|", list) + "|";
            toSubmit();
        }
    }

    /**
     * Returns 1 at the first entry that does not start with "http", else 0; an empty list gives 0,
     * though checkInfo has already rejected that case.
     */
    private int checkUrl() {
        for (int i = 0; i < list.size(); i++) {
            if (!list.get(i).startsWith("http")){
                return 1;
            }
        }
        return 0;
    }

    /**
     * 连接并上传
     * @param images 集合
     * @param i 第几个
     */
    private void connect(final List<String> images, final int i) {
        // Uploads the local file at index i as the multipart field imgFile, named after the
        // current time, with the member ID from preferences; images is the same list and serves
        // only for the completion count.
        File file = new File(list.get(i));
        long timeStamp = new Date().getTime();
        RequestParams paramsPic = new RequestParams(SetAccountMessageActivity.this);
        paramsPic.put("OP", "UpLoadpic");
        paramsPic.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        OkHttpUtils.post()
                .addFile("imgFile", timeStamp + ".jpg", file)
                .params(paramsPic)
                .url(Constants.LIVEpic)
                .build()
                .execute(new CoverImageUrlCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed upload only dismisses the dialog; num stays below the list
                        // size, so the form is not posted until the user submits again.
                        Toast.makeText(SetAccountMessageActivity.this, "上传超时，请检查网络", Toast.LENGTH_SHORT).show();
                        mProgressDialog.dismiss();
                    }

                    @Override
                    public void onResponse(CoverImageUrl coverImageUrl, int id) {
                        if (coverImageUrl != null) {
                            Log.e("图片", "onResponse:" + coverImageUrl.getData().toString());
                            // Stored under the slot index, not the arrival order.
                            mMapPics.put(i, coverImageUrl.getData());
                            num++;
                            // Whichever response arrives last sees num equal to the list size and
                            // builds the string.
                            if (num == images.size()) {
                                String string = "";
                                // Once every slot is filled the keys run 0 to size-1, so reading
                                // by j keeps slot order whichever upload finished first.
                                for (int j = 0; j < mMapPics.size(); j++) {
                                    string += mMapPics.get(j) + "|";
                                }
                                // Drops the final bar, so this path sends "u1|u2" while the
                                // no-upload path sends "u1|u2|".
                                mPicTitle = string.substring(0, string.length() - 1);
                                toSubmit();
                            }
                        } else {
                            // A null result ends the wait without posting the form.
                            mProgressDialog.dismiss();
                        }
                    }
                });
    }

    /**
     * 提交信息
     */
    private void toSubmit() {
        // Posts all form fields with mPicTitle; site_Logo is the first bar-separated entry, e.g.
        // "u1" from "u1|u2|".
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> map = new HashMap<>();
        map.put("op", "Add_Member_Account");
        map.put("Member_ID_admin", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        map.put("site_Logo", mPicTitle.split("\\|")[0]);
        map.put("site_Logo_arr", mPicTitle);
        map.put("ID", account_id_admin + "");
        map.put("shop_BusinessHours", etSaleTime.getText().toString());
        map.put("shop_Introduction", etMainBusiness.getText().toString());
        map.put("shop_address", tvShopAddress.getText().toString());
        map.put("shop_tel", etShopPhone.getText().toString());
        map.put("shop_map_x", mAddressX);
        map.put("shop_map_y", mAddressY);
        map.put("CostPerPerson", etShopPrice.getText().toString());
        map.put("user_Group_ID", Constants.GROUPID);
        map.put("Account_ID", Constants.ACCOUNT_ID);
        //语言
        Resources res = getResources();
        String lan = res.getConfiguration().locale.getCountry();
        map.put("lang", "" + (lan.equals("CN") ? "zh" : "en"));
        map.put("APPType", "android");
        map.put("PlantType", "1");
        netModel.postNetValue(Constants.NewNeatail, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String result) {
                Log.e("addMemberAccount", result + "");
                mProgressDialog.dismiss();
                try {
                    // The server's data text is shown as a toast in any case and the screen closes
                    // only on errorCode "200"; if data is missing, the JSONException is thrown
                    // before errorCode is read and the screen stays open.
                    JSONObject jsonObject = new JSONObject(result);
                    ToastUtils.showToast(SetAccountMessageActivity.this,jsonObject.getString("data"));
                    if (jsonObject.getString("errorCode").equals("200")){
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String result) {
                // A network error dismisses the dialog and only logs, with no toast.
                mProgressDialog.dismiss();
                Log.e("addMemberAccount", result + "");
            }
        },this);
    }

    //验证信息
    private boolean checkInfo() {
        // Checks in order and stops at the first empty item: a picture, then address, phone, hours
        // and business text, each with its own toast; the cost field is never checked.
        if (list.size() == 0) {
            ToastUtils.showToast(this, "请选择店铺主图");
            return false;
        }
        if (tvShopAddress.getText().toString().equals("")) {
            ToastUtils.showToast(this, "请选择店铺地址");
            return false;
        }
        if (etShopPhone.getText().toString().equals("")) {
            ToastUtils.showToast(this, "请填写服务电话");
            return false;
        }
        if (etSaleTime.getText().toString().equals("")) {
            ToastUtils.showToast(this, "请填写营业时间");
            return false;
        }
        if (etMainBusiness.getText().toString().equals("")) {
            ToastUtils.showToast(this, "请填写主营业务或经营范围");
            return false;
        }
        return true;
    }

    /**
     * Only delegates to addPic, once both permissions are known to be granted.
     */
    private void takeImage(){
        addPic();
    }

    /**
     * Looks up the views and fills the three slot lists in slot order 1 to 6, the order every slot
     * loop relies on.
     */
    private void initView() {
        imgBack = findViewById(R.id.img_back);

        AutoRelativeLayout relativeImg1 = findViewById(R.id.relative_img_1);
        imgAdd1 = findViewById(R.id.img_add_1);
        ImageView img1 = findViewById(R.id.img_1);
        imgDelet1 = findViewById(R.id.img_delet_1);

        AutoRelativeLayout relativeImg2 = findViewById(R.id.relative_img_2);
        ImageView img2 = findViewById(R.id.img_2);
        imgDelet2 = findViewById(R.id.img_delet_2);

        AutoRelativeLayout relativeImg3 = findViewById(R.id.relative_img_3);
        ImageView img3 = findViewById(R.id.img_3);
        imgDelet3 = findViewById(R.id.img_delet_3);

        AutoRelativeLayout relativeImg4 = findViewById(R.id.relative_img_4);
        //隐藏人均消费
        findViewById(R.id.linear_renjun).setVisibility(View.GONE);
        ImageView img4 = findViewById(R.id.img_4);
        imgDelet4 = findViewById(R.id.img_delet_4);

        AutoRelativeLayout relativeImg5 = findViewById(R.id.relative_img_5);
        ImageView img5 = findViewById(R.id.img_5);
        imgDelet5 = findViewById(R.id.img_delet_5);

        AutoRelativeLayout relativeImg6 = findViewById(R.id.relative_img_6);
        ImageView img6 = findViewById(R.id.img_6);
        imgDelet6 = findViewById(R.id.img_delet_6);

        tvShopName = findViewById(R.id.tv_shop_name);
        etShopPrice = findViewById(R.id.et_shop_price);
        tvShopAddress = findViewById(R.id.tv_shop_address);
        etShopPhone = findViewById(R.id.et_shop_phone);
        etSaleTime = findViewById(R.id.et_sale_time);
        etMainBusiness = findViewById(R.id.et_main_business);
        tvApplyShop = findViewById(R.id.tv_apply_shop);

        rlLoading = findViewById(R.id.rl_loading);
        imgDialog = findViewById(R.id.img_dialog);

        mListRelative = new ArrayList<>();
        mListRelative.add(relativeImg1);
        mListRelative.add(relativeImg2);
        mListRelative.add(relativeImg3);
        mListRelative.add(relativeImg4);
        mListRelative.add(relativeImg5);
        mListRelative.add(relativeImg6);

        mListImg = new ArrayList<>();
        mListImg.add(img1);
        mListImg.add(img2);
        mListImg.add(img3);
        mListImg.add(img4);
        mListImg.add(img5);
        mListImg.add(img6);

        mListImgDelete = new ArrayList<>();
        mListImgDelete.add(imgDelet1);
        mListImgDelete.add(imgDelet2);
        mListImgDelete.add(imgDelet3);
        mListImgDelete.add(imgDelet4);
        mListImgDelete.add(imgDelet5);
        mListImgDelete.add(imgDelet6);
    }

    /**
     * Runs the tip animation with a linear interpolator so the image turns at an even speed while
     * loading.
     */
    public void showImageView() {
        rlLoading.setVisibility(View.VISIBLE);
        imgDialog.setVisibility(View.VISIBLE);
        //给图片添加动画
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.tip);
        LinearInterpolator lin = new LinearInterpolator();
        animation.setInterpolator(lin);
        imgDialog.startAnimation(animation);
    }

    public void hintImageView() {
        // The animation is cleared before hiding so it does not keep running on the hidden view.
        imgDialog.clearAnimation();
        imgDialog.setVisibility(View.GONE);
        rlLoading.setVisibility(View.GONE);
    }

    //上传数据部分
    private ProgressDialog mProgressDialog;
    /**
     * Time-based name of the camera output file, set in loadPopCamera.
     */
    private String mTempTime;
    private int position;

    @Override
    public void onCompressStart() {
        Log.e("TAG", "start");
        if (mProgressDialog == null) {
            showProgressDialog("请稍候……");
        }
        mProgressDialog.show();
    }

    @Override
    public void onCompressEnd(LGImgCompressor.CompressResult compressResult) {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        position--;
        if (position == 0) {
            Log.e("TAG", "onCompressEnd" + position);
        }
        if (compressResult.getStatus() == 1) {
            Toast.makeText(this, "压缩失败", Toast.LENGTH_SHORT).show();
            return;
        }
        list.add(compressResult.getOutPath());
        refreshPics();
    }

    /**
     * Draws entries 0 to size-1 into matching slots and shows them but never hides any, so callers
     * that shrink the list must hide the leftover slot, as hintImage does.
     */
    private void refreshPics() {
        for (int i = 0; i < list.size(); i++) {
            GlideUtils.loadPic(this, list.get(i), mListImg.get(i), true);
            mListRelative.get(i).setVisibility(View.VISIBLE);
            mListImg.get(i).setVisibility(View.VISIBLE);
            mListImgDelete.get(i).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only builds the dialog; callers call show() themselves. Back cancels it, touching outside
     * does not.
     */
    private void showProgressDialog(String title) {
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setMessage(title);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera and address results need RESULT_OK; album results below are handled for any
        // result code as long as data is present.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case RESULT_CAMERA_ONLY:
                    // Compresses the camera file with the same arguments used for album picks.
                    LGImgCompressor.getInstance(this).withListener(this).starCompress(Uri.fromFile(cropFile).toString(), 1200, 3000, 100);
                    break;
                case CHOOSE_ADDRESS_REQUEST:
                    // Both extras must be present; the chosen point's longitude becomes x and its
                    // latitude y, as strings.
                    PoiItem mStartPoint = data.getParcelableExtra("user_address");
                    PoiItem mEndPoint = data.getParcelableExtra("choose_address");
                    String address = data.getStringExtra("choose_address_details");
                    if (mEndPoint != null && mStartPoint != null) {
                        mAddressX = mEndPoint.getLatLonPoint().getLongitude() + "";
                        mAddressY = mEndPoint.getLatLonPoint().getLatitude() + "";
                        tvShopAddress.setText(address);
                    } else {
                        Toast.makeText(this, "定位失败，稍后再试...", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }

        }
        if (requestCode == GET_PHOTO_FROM_ALBUM) {
            if (data != null) {
                // Paths come from the image selector's select_result extra.
                ArrayList<String> picturePaths = data.getStringArrayListExtra("select_result");
                // Each picked image is decoded and re-encoded as JPEG at quality 100 under
                // the app cache directory with a time-based name, then handed to the compressor.
                for (int i = 0; i < picturePaths.size(); i++) {
                    String timeStampString = System.currentTimeMillis() + "";
                    Bitmap bm = null;
                    String fileName = getCacheDir() + "/" + timeStampString + ".jpg";
                    File file = new File(fileName);
                    try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file))) {
                        bm = BitmapFactory.decodeFile(picturePaths.get(i));
                        // A file BitmapFactory cannot decode is skipped and nothing is compressed
                        // for it.
                        if (bm == null) continue;
                        bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                        bos.flush();
                        bos.close();
                        // Each re-encoded copy gets its own compression run, so each pick later
                        // calls onCompressEnd and is appended in turn.
                        LGImgCompressor.getInstance(this).withListener(SetAccountMessageActivity.this).starCompress(Uri.fromFile(file).toString(), 1200, 3000, 100);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    private void addPic() {
        // Refuses once six entries exist, since size greater than 5 means every slot is taken.
        if (list.size() > 5) return;
        View view = LayoutInflater.from(this).inflate(R.layout.layout_popupwindow, null);
        View linearParent = view.findViewById(R.id.linear_view_group);
        View tvCamera = view.findViewById(R.id.tv_pop_camera);
        View tvAlbum = view.findViewById(R.id.tv_pop_album);
        View tvCancle = view.findViewById(R.id.tv_pop_cancle);

        // onClick has no case for this backdrop view, so tapping it does nothing beyond the login
        // check.
        linearParent.setOnClickListener(this);
        tvCamera.setOnClickListener(this);
        tvAlbum.setOnClickListener(this);
        tvCancle.setOnClickListener(this);

        // The full-screen popup is anchored at the bottom of the root layout.
        mPopPic = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPopPic.showAtLocation((View) findViewById(R.id.linear_parent), Gravity.BOTTOM, 0, 0);
        mPopPic.setOutsideTouchable(true);
        mPopPic.setFocusable(false);
    }

    @Override
    public void onClick(View v) {
        if (UserInfoUtils.isNoLogin(this)) {
            NewLoginActivity.startActivity(this);
        } else {
            switch (v.getId()) {
                case R.id.tv_pop_album:
                    //相册
                    Res.init(this);
                    // Clears the shared selection held in Bimp before opening the picker.
                    if (Bimp.tempSelectBitmap.size() > 0) {
                        Bimp.tempSelectBitmap.clear();
                    }
                    // The picker limit is the free slot count; with four pictures it allows two
                    // more.
                    PublicWay.num = 6 - list.size();
                    ImageSelectorUtils.openPhoto(this, GET_PHOTO_FROM_ALBUM, false, 6 - list.size());
                    mPopPic.dismiss();
                    break;
                case R.id.tv_pop_camera:
                    loadPopCamera();
                    break;
                case R.id.tv_pop_cancle:
                    mPopPic.dismiss();
                    break;
            }
        }
    }

    /**
     * Opens the camera to write a full-size JPEG into a new cache file and waits for
     * RESULT_CAMERA_ONLY.
     */
    private void loadPopCamera() {
        long timeStamp = System.currentTimeMillis();
        mTempTime = timeStamp + "";
        // The name is kept in mTempTime and cropFile so that onActivityResult can find the photo
        // the camera writes there, in the app's cache, handed to the camera through the FileProvider.
        String fileName = getCacheDir() + "/" + mTempTime + ".jpg";
        cropFile = new File(fileName);
        imageUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", cropFile);
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        // The camera app needs write access to the content URI to store the photo there.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, RESULT_CAMERA_ONLY);
        mPopPic.dismiss();
    }

    /**
     * Function: 检查权限并加载SD卡里的图片。
     */

    private void checkPermissionAndLoadImages() {
        // Without mounted external storage the tap is silently ignored.
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return;
        }
        int hasWriteContactsPermission = ContextCompat.checkSelfPermission(getApplication(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int hasWriteContactsPCamera = ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.CAMERA);
        // Both storage write and camera must already be granted to go straight to the popup;
        // otherwise a request goes out under code 222.
        if (hasWriteContactsPermission == PackageManager.PERMISSION_GRANTED && hasWriteContactsPCamera == PackageManager.PERMISSION_GRANTED) {
            takeImage();
        } else {
            // From API 33 the request asks for the media read permissions instead of storage
            // write, with camera last.
            if (Build.VERSION.SDK_INT >= 33) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_IMAGES,
                                Manifest.permission.READ_MEDIA_VIDEO , Manifest.permission.CAMERA},
                        222);
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                        222);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 222) {
            // The storage result and the last (camera) are checked. Storage is index 0 below
            // API 33, and images is index 1 on API 33 and above.
            int storageIndex = Build.VERSION.SDK_INT >= 33 ? 1 : 0;
            // Any denial, or an empty result when the request was cancelled, leads to the dialog
            // that points to settings.
            if (grantResults.length > 0
                    && grantResults[storageIndex] == PackageManager.PERMISSION_GRANTED
                    && grantResults[grantResults.length - 1] == PackageManager.PERMISSION_GRANTED) {
                takeImage();
            } else {
                showExceptionDialog();
            }
        }
    }

    /**
     * 展示异常对话框。
     */

    private void showExceptionDialog() {
        // The dialog cannot be dismissed by back; confirm closes it and opens the app's settings
        // page, cancel only closes it.
        new AlertDialog.Builder(this).setCancelable(false).setTitle("提示")
                .setMessage("该相册需要赋予访问存储的权限，请到“设置”>“应用”>“权限(相机、读写手机存储)”中配置权限。")
                .setNegativeButton("取消", (dialog, which) -> {
                    dialog.cancel();
                })
                .setPositiveButton("确定", (dialog, which) -> {
                    dialog.cancel();
                    startAppSettings();
                }).show();
    }

    /**
     * 启动应用的设置。
     */
    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package URI opens this app's own details page in system settings.
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }
}
