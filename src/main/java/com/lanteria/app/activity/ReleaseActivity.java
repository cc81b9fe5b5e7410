/*
 * Lets a member compose and publish an article with a title, body text, up to 27 pictures, a
 * channel category, an optional place and an optional shop sub-category. Title and body are saved
 * to preferences as a draft while typing. Pictures come from the camera or album, pass through the
 * compressor and land in list, which the grid shows. On publish, con uploads each picture
 * separately, and connect collects the returned addresses by index in mMapPics. Once the answers
 * reach the picture count, release posts the article with the addresses joined by "|".
 */
package com.lanteria.app.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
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
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.PoiItem;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mabeijianxi.smallvideorecord2.DeviceUtils;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.callback.CoverImageUrl;
import com.lanteria.app.callback.CoverImageUrlCallBack;
import com.lanteria.app.callback.MenuCallBack;
import com.lanteria.app.callback.StatusCallBack;
import com.lanteria.app.imageselector.utils.ImageSelectorUtils;
import com.lanteria.app.imageutil.LGImgCompressor;
import com.lanteria.app.moudel.GetAccountChannelListBean;
import com.lanteria.app.moudel.HaveAccountBean;
import com.lanteria.app.moudel.Menu;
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
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class ReleaseActivity extends BaseActivity implements
        LGImgCompressor.CompressListener, View.OnClickListener {
    private static final String TAG = "ReleaseActivity";
    /**
     * Root layout; the category popup is shown at its bottom edge.
     */
    private LinearLayout linearLayoutParent;
    private CheckBox mCbxToFans;
    /**
     * True only when the saved BIT_AUTH preference is "True" or "1"; without it the fan-push box
     * cannot stay checked.
     */
    private boolean isToFans;
    private Menu menu;
    /**
     * Toggle read by the title tap to decide between showing and dismissing the category popup.
     */
    private boolean isShow;

    private TextView tv_fb, tv_fl, tv_fx1, tv_account_tongbu;
    private RecyclerView rv_account_fl;

    /**
     * bt holds the title and et the body; both are restored from and written back to preferences
     * as a draft.
     */
    private EditText et, bt;
    private GridView gridView;
    private MyAdapter myAdapter;
    private ImageView iv_take;
    /**
     * Content URI for cropFile, handed to the camera app as its output target.
     */
    private Uri imageUri;
    private View mLinearAddressDetails;
    private CheckBox mCbxShowPic;
    private TextView mTvGetLocation;
    private TextView mTvAddressDetails;
    private static final int GET_PHOTO_FROM_ALBUM = 1101;
    private static final int RESULT_CAMERA_ONLY = 1102;
    private String mTempTime;
    /**
     * Camera output file; onActivityResult compresses it once the capture returns.
     */
    private File cropFile;

    private int position;// 压缩图片的数量计数器
    private PopupWindow popupWindow;
    private TextView tvConfirm, tvCancle;
    private ListView lv1, lv2;
    private MyadapterBa myadapterBa;
    /**
     * mLongitude and mLatitude are the user's own position, mAddressX and mAddressY the chosen
     * place, all as decimal strings set in onActivityResult; release sends them only when a place
     * name is shown.
     */
    private String mLongitude;
    private String mLatitude;
    private String mAddressX;
    private String mAddressY;
    private static final int CHOOSE_ADDRESS_REQUEST = 1104;
    /**
     * Shared by compression and upload; showProgressDialog replaces it with a new instance on each
     * call.
     */
    private ProgressDialog mProgressDialog;
    private PopupWindow mPopPic;
    private LinearLayout llTitle;

    String string = "";
    /**
     * Shop channels from getAccountFl; RvAccount reads it directly, so it is set before that
     * adapter is attached.
     */
    private GetAccountChannelListBean accountChannelBean;
    /**
     * Reply of getAccountTrue; getAccountFl takes the admin account ID from its first entry.
     */
    private HaveAccountBean haveAccountBean;
    /**
     * Paths of compressed pictures in grid order; during upload its indexes are the keys of
     * mMapPics.
     */
    private final List<String> list = new ArrayList<>();
    /**
     * Maximum pictures per article; addPic's limit and the album selector's remaining count are
     * both derived from it.
     */
    private static final int mult = 27;
    /**
     * Upload index to returned picture address, keyed by index because the uploads can answer in
     * any order.
     */
    private final HashMap<Integer, String> mMapPics = new HashMap<>();
    private AutoLinearLayout rl_account_fl;
    /**
     * ID of the chosen shop channel, sent as Channel_Account_ID; stays empty when no chip is
     * tapped.
     */
    private String accountType = "";
    /**
     * Number of upload answers received in the current publish; reset by con.
     */
    private int num = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_release);
        initView();
        // Both publish buttons run the same checks in order: a title, then body text or at least
        // one picture, then a category whose tag is set and whose label differs from the choose
        // placeholder. Only then is the dialog shown and the upload started.
        tv_fb.setOnClickListener(v -> {
            Log.e("分类", "" + tv_fx1.getText().toString());
            if (bt.getText().toString().equals("")) {
                Toast.makeText(ReleaseActivity.this, R.string.please_add_title, Toast.LENGTH_SHORT).show();
            } else if (et.getText().toString().equals("") && list.size() == 0) {
                Toast.makeText(ReleaseActivity.this, R.string.please_input_text_or_pic, Toast.LENGTH_SHORT).show();
            } else if (tv_fx1.getTag() == null || tv_fx1.getText().toString().
                    equals(getString(R.string.choose))) {
                Toast.makeText(ReleaseActivity.this, R.string.please_select_category,
                        Toast.LENGTH_SHORT).show();
            } else {
                showProgressDialog(getString(R.string.uploading));
                mProgressDialog.show();
                con();
            }
        });
        // Second publish button with the same handler as above, so a change to the checks has to
        // be made in both.
        findViewById(R.id.tv_fb_1).setOnClickListener(v -> {
            Log.e("分类", "" + tv_fx1.getText().toString());
            if (bt.getText().toString().equals("")) {
                Toast.makeText(ReleaseActivity.this, R.string.please_add_title, Toast.LENGTH_SHORT).show();
            } else if (et.getText().toString().equals("") && list.size() == 0) {
                Toast.makeText(ReleaseActivity.this, R.string.please_input_text_or_pic, Toast.LENGTH_SHORT).show();
            } else if (tv_fx1.getTag() == null || tv_fx1.getText().toString().
                    equals(getString(R.string.choose))) {
                Toast.makeText(ReleaseActivity.this, R.string.please_select_category,
                        Toast.LENGTH_SHORT).show();
            } else {
                showProgressDialog(getString(R.string.uploading));
                mProgressDialog.show();
                con();
            }
        });

        // Permissions are checked before the picker sheet opens; missing ones are requested and
        // the sheet opens from the permission callback.
        iv_take.setOnClickListener(v -> checkPermissionAndLoadImages());
        myAdapter = new MyAdapter();
        gridView.setAdapter(myAdapter);

        // Both lookups are asynchronous; the category popup lists nothing until connce has stored
        // menu, and getAccountTrue chains into getAccountFl.
        connce();
        getAccountTrue();

        // The keyboard is hidden first so it does not cover the half-height popup. showPopupWindow
        // sets isShow back to false, so each tap on the title takes the show branch again; the
        // popup closes through its own buttons or an outside touch.
        llTitle.setOnClickListener(v -> {
            if (!isShow) {
                isShow = true;
                InputMethodManager imm1 = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm1.isActive()) {
                    imm1.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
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

    private void addPic() {
        // Refuses a new pick once 27 pictures are in the list, since size above 26 means 27 or
        // more.
        if (list.size() > mult - 1) {
            Toast.makeText(this, "上传图片不能多于" + mult + "张", Toast.LENGTH_SHORT).show();
            return;
        }
        // Full-screen picker sheet; its camera, album and cancel taps arrive in this activity's
        // onClick, which dismisses it.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_popupwindow, null);
        View viewGroup = view.findViewById(R.id.linear_view_group);
        View camera = view.findViewById(R.id.tv_pop_camera);
        View album = view.findViewById(R.id.tv_pop_album);
        View cancle = view.findViewById(R.id.tv_pop_cancle);

        viewGroup.setOnClickListener(this);
        camera.setOnClickListener(this);
        album.setOnClickListener(this);
        cancle.setOnClickListener(this);

        mPopPic = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                .MATCH_PARENT);
        //显示在activity的底部
        mPopPic.showAtLocation((View) findViewById(R.id.activity_release), Gravity.BOTTOM, 0, 0);
        mPopPic.setOutsideTouchable(true);
        mPopPic.setFocusable(false);
    }

    /**
     * Requires haveAccountBean with at least one entry, which holds because it is only called from
     * getAccountTrue's success branch.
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
            public void onSuccess(String jsonData) {
                try {
                    accountChannelBean = new Gson().fromJson(jsonData, GetAccountChannelListBean.class);
                    // The shop grid is built only when the reply parses, reports 200 and has
                    // entries; otherwise it stays empty and accountType stays blank.
                    if (accountChannelBean != null && accountChannelBean.getErrorCode().equals("200") &&
                            accountChannelBean.getData().size() > 0) {
                        RvAccount rvAccount = new RvAccount();
                        rv_account_fl.setAdapter(rvAccount);
                        // Four chips per row, scrolling vertically.
                        rv_account_fl.setLayoutManager(new GridLayoutManager(ReleaseActivity.this, 4,
                                GridLayoutManager.VERTICAL, false));
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String exception) {
            }
        }, ReleaseActivity.this);
    }

    /**
     * Asks whether the member runs a shop account. The shop section is made visible only when the
     * first entry has an admin account ID above zero, and only then are its channels requested.
     */
    private void getAccountTrue() {
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("Member_ID", SPUtils.getPrefString(this, "USER_ID", ""));
        params.put("op", "Get_Member_Account");
        netModel.postNetValue(Constants.NewNeatail, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String jsonData) {
                try {
                    haveAccountBean = new Gson().fromJson(jsonData, HaveAccountBean.class);
                    if (haveAccountBean != null && haveAccountBean.getErrorCode().equals("200") &&
                            haveAccountBean.getData().size() > 0 &&
                            haveAccountBean.getData().get(0).getAccount_ID_admin() > 0) {
                        rl_account_fl.setVisibility(View.VISIBLE);
                        tv_account_tongbu.setText("同步到店铺：" + haveAccountBean.getData().
                                get(0).getSite_title());
                        getAccountFl();
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String exception) {
            }
        }, ReleaseActivity.this);
    }

    private void initView() {
        linearLayoutParent = findViewById(R.id.activity_release);
        tv_fb = findViewById(R.id.tv_fb);
        rl_account_fl = findViewById(R.id.rl_account_fl);
        rv_account_fl = findViewById(R.id.rv_account_fl);
        tv_account_tongbu = findViewById(R.id.tv_account_tongbu);
        bt = findViewById(R.id.pt);
        et = findViewById(R.id.et);
        // The draft is restored before the watchers are added, so setting the text here does not
        // write it back.
        bt.setText(SPUtils.getPrefString(getApplicationContext(), "ARTICLE_TITLE", ""));
        et.setText(SPUtils.getPrefString(getApplicationContext(), "ARTICLE_CONTENT", ""));
        // Every edit saves the whole title, so leaving the screen keeps the draft; release clears
        // both keys after a successful publish.
        bt.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                SPUtils.setPrefString(getApplicationContext(), "ARTICLE_TITLE", s.toString() + "");
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                SPUtils.setPrefString(getApplicationContext(), "ARTICLE_CONTENT", s.toString() + "");
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        ((ImageView) findViewById(R.id.iv_back)).setOnClickListener(view -> finish());
        gridView = findViewById(R.id.gv);
        tv_fl = findViewById(R.id.tv_fl);
        llTitle = findViewById(R.id.ll_title);
        tv_fx1 = findViewById(R.id.tv_fx1);
        iv_take = findViewById(R.id.iv_take);
        mCbxShowPic = findViewById(R.id.cbx_show_pic);
        mTvGetLocation = findViewById(R.id.tv_get_location);
        mLinearAddressDetails = findViewById(R.id.linear_address_details);
        mTvAddressDetails = findViewById(R.id.tv_address_details);
        //选择地址对话框
        mTvGetLocation.setOnClickListener(view -> {
            Intent intent = new Intent(ReleaseActivity.this, GDLocationActivity.class);
            startActivityForResult(intent, CHOOSE_ADDRESS_REQUEST);
        });
        mCbxToFans = (CheckBox) findViewById(R.id.cbx_to_fans);
        // Fan-push rights come from the BIT_AUTH preference, which may be stored as either "True"
        // or "1".
        if (SPUtils.getPrefString(getApplicationContext(), "BIT_AUTH", "")
                .equals("True") || SPUtils.getPrefString(getApplicationContext(), "BIT_AUTH", "")
                .equals("1")) {
            isToFans = true;
        } else {
            isToFans = false;
        }
        // For members without fan-push rights, checking is undone at once and a hint toast is
        // shown.
        mCbxToFans.setOnCheckedChangeListener((compoundButton, b) -> {
            if (!isToFans) {
                mCbxToFans.setChecked(false);
                ToastUtils.showToast(ReleaseActivity.this, getString(R.string.to_fans_hint));
            }
        });
        // Any country other than CN counts as English and gets the English picture-button image;
        // the same CN test chooses the lang parameter sent to the server.
        if (!(getResources().getConfiguration().locale.getCountry().equals("CN") ?
                "zh" : "en").equals("zh")) {
            iv_take.setImageResource(R.drawable.xztpen);
        }
    }

    /**
     * Resets the per-publish state before any upload starts, so answers from an earlier attempt
     * are not counted. With three pictures, connect runs for indexes 0, 1 and 2 in parallel; with
     * none, the article is posted at once with an empty picArr.
     */
    private void con() {
        mMapPics.clear();
        num = 0;
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                connect(list, i);
            }
        } else {
            release("");
        }
    }

    private void release(String picArr) {
        Map<String, String> params = new HashMap<>();
        // Address fields are sent only when a place name is shown; the secret-position choice
        // empties that text, so it sends none. Address is the detail line followed by the place
        // name.
        if (mTvGetLocation.getText().toString().length() > 0) {
            params.put("Address", mTvAddressDetails.getText().toString() +
                    mTvGetLocation.getText().toString());
            params.put("Address_X", "" + mAddressX);
            params.put("Address_Y", "" + mAddressY);
            params.put("Longitude", "" + mLongitude);
            params.put("Latitude", "" + mLatitude);
        }
        // Checkbox states are sent as 1 or 0.
        params.put("IsFanPush", "" + (mCbxToFans.isChecked() ? 1 : 0));
        params.put("bit_show_pic", "" + ((mCbxShowPic.isChecked()) ? 1 : 0));
        params.put("OP", "Article_Add");
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("Member_ID", SPUtils.getPrefString(this, "USER_ID", ""));
        params.put("MachineVersion", DeviceUtils.getAll());
        // The tag of tv_fx1 is a first-level channel ID or, after a second-level pick, that
        // child's ID; the publish checks make sure it is set.
        params.put("Channel_ID", tv_fx1.getTag().toString() + "");
        params.put("Channel_Account_ID", accountType);//虚拟分类
        params.put("Title", bt.getText().toString().trim() + "");
        params.put("Description", et.getText().toString().trim() + "");
        params.put("picArr", picArr);
        params.put("MapType", "2");
        params.put("AddressMapType", "2");
        // "zh" only when the locale country is CN, otherwise "en".
        params.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        params.put("APPType", "android");
        params.put("PlantType", "1");
        OkHttpUtils.post().params(params).url(Constants.LIVEZX).build().
                execute(new StatusCallBack() {
                    @Override
                    public void onResponse(Status response, int id) {
                        // A null response skips both branches but still reaches the dismiss below.
                        if (response != null) {
                            if (response.getErrorCode().equals("200")) {
                                //发表成功跳转界面
                                Intent intent = new Intent();
                                intent.setClass(ReleaseActivity.this, PersonalDetailsActivity.class);
                                intent.putExtra("memberid", "" + SPUtils.getPrefString(getApplicationContext(),
                                        "USER_ID", ""));
                                // The draft is cleared only on success, so a failed publish keeps
                                // the typed text.
                                SPUtils.setPrefString(getApplicationContext(), "ARTICLE_TITLE", "");
                                SPUtils.setPrefString(getApplicationContext(), "ARTICLE_CONTENT", "");
                                intent.putExtra("item", "" + getString(R.string.wenzhang));
                                startActivity(intent);
                                finish();
                            } else {
                                Log.e("不是200", "....");
                                // For a non-200 reply, the server's data field is shown as the
                                // message.
                                Toast.makeText(ReleaseActivity.this,
                                        response.getData(), Toast.LENGTH_SHORT).show();
                            }
                        }
                        mProgressDialog.dismiss();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(ReleaseActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
                        mProgressDialog.dismiss();
                    }
                });
    }

    // 获取可发布的频道分类
    private void connce() {
        // Fetches the channel tree with ClearCache set to 1; the result becomes menu, which the
        // category popup lists.
        OkHttpUtils.post()
                .addParams("OP", "GetChannelListJson")
                .addParams("Account_ID", Constants.ACCOUNT_ID)
                .addParams("user_Group_ID", Constants.GROUPID)
                .addParams("lang", "" + (getResources().getConfiguration().locale
                        .getCountry().equals("CN") ? "zh" : "en"))
                .addParams("ClearCache", "1")
                .addParams("APPType", "android").addParams("PlantType", "1")
                .url(Constants.LIVEZX).build()
                .execute(new MenuCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e(TAG, "onResponse: 失败" + e);
                        Toast.makeText(ReleaseActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Menu response, int id) {
                        if (null != response) {
                            menu = response;
                            // Three passes prune the list in place through iterators, which avoids
                            // ConcurrentModificationException. They keep only list styles 1 and 0,
                            // then drop channels with Bit_show_Index 0, then those with
                            // Bit_pub_user 0. A channel with style 2 goes in the first pass
                            // whatever its other flags; inside the loops a local named menu
                            // shadows the field.
                            if (menu.getData().size() > 0) {
                                List<Menu.DataBean> data = menu.getData();
                                for (Iterator<Menu.DataBean> iterator = data.iterator(); iterator.hasNext(); ) {
                                    Menu.DataBean menu = iterator.next();
                                    String int_list_style = menu.getInt_list_style();
                                    if (!int_list_style.equals("1") && !int_list_style.equals("0")) {
                                        iterator.remove();
                                    }
                                }
                                for (Iterator<Menu.DataBean> iterator = data.iterator(); iterator.hasNext(); ) {
                                    Menu.DataBean menu = iterator.next();
                                    if (menu.getBit_show_Index().equals("0")) {
                                        iterator.remove();
                                    }
                                }
                                for (Iterator<Menu.DataBean> iterator = data.iterator(); iterator.hasNext(); ) {
                                    Menu.DataBean next = iterator.next();
                                    if (next.getBit_pub_user().equals("0")) {
                                        iterator.remove();
                                    }
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Builds a fresh two-column picker on each call. The fourth constructor argument makes it
     * focusable, so back dismisses it.
     */
    private void showPopupWindow() {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_window, null);
        lv1 = view.findViewById(R.id.lv1);
        lv2 = view.findViewById(R.id.lv2);
        isShow = false;
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        tvConfirm = view.findViewById(R.id.tv_confirm);
        tvCancle = view.findViewById(R.id.tv_pop_cancle);
        tvConfirm.setOnClickListener(view12 -> popupWindow.dismiss());
        tvCancle.setOnClickListener(view1 -> popupWindow.dismiss());
        myadapterBa = new MyadapterBa();
        lv1.setAdapter(myadapterBa);
        // A first-level tap sets the label and tag to that channel and fills the right list with
        // its children. A child tap then appends its name and replaces the tag: picking News then
        // Local shows News-Local and sends Local's ID.
        lv1.setOnItemClickListener((parent, view1, position, id) -> {
            tv_fx1.setText(menu.getData().get(position).getChannel_Name());
            tv_fx1.setVisibility(View.VISIBLE);
            tv_fx1.setTag(menu.getData().get(position).getID());
            //筛选二级分类
            MyadapterB myadapterB = new MyadapterB(menu.getData().get(position).getChannelTwo());
            lv2.setAdapter(myadapterB);
            lv2.setOnItemClickListener((adapterView, itemView, i1, l) -> {
                // position here is the first-level index captured from the outer listener.
                String s = tv_fx1.getText().toString();
                tv_fx1.setText(s + "-" + menu.getData().get(position).getChannelTwo()
                        .get(i1).getChannel_Name());
                tv_fx1.setTag(menu.getData().get(position).getChannelTwo()
                        .get(i1).getID());
                popupWindow.dismiss();
            });
        });
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // The popup is half the display height.
        popupWindow.setHeight(getWindow().getWindowManager().getDefaultDisplay().getHeight() / 2);
        popupWindow.showAtLocation(linearLayoutParent, Gravity.BOTTOM, 0, 0);
    }

    /**
     * gridView适配器
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // One grid cell per compressed picture in list.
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
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(ReleaseActivity.this).inflate(R.layout.item_rele, null);
                holder = new ItemHolder();
                holder.iv = convertView.findViewById(R.id.iv);
                holder.del = convertView.findViewById(R.id.del);
                convertView.setTag(holder);
            } else {
                holder = (ItemHolder) convertView.getTag();
            }
            // Listeners are reattached on every bind so they capture the position currently shown
            // in this cell.
            GlideUtils.loadPic(ReleaseActivity.this, list.get(position), holder.iv);
            holder.del.setOnClickListener(v -> {
                // Removing shifts later pictures down one index; notifyDataSetChanged rebinds them
                // so their listeners get the new positions.
                list.remove(position);
                Log.e("...", "" + list.size());
                myAdapter.notifyDataSetChanged();
            });
            //点击进行图片浏览
            holder.iv.setOnClickListener(v -> imageBrower(position, (ArrayList<String>) list));
            return convertView;
        }

        class ItemHolder {
            ImageView iv;
            ImageView del;
        }
    }

    /**
     * Lists the second-level channels of one first-level channel, given at construction.
     */
    class MyadapterB extends BaseAdapter {

        ViewHolder holder = null;
        List<Menu.DataBean.ChannelTwoBean> channelTwos;

        public MyadapterB(List<Menu.DataBean.ChannelTwoBean> channelTwos) {
            this.channelTwos = channelTwos;
        }

        @Override
        public int getCount() {
            return channelTwos.size();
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
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(ReleaseActivity.this).inflate(R.layout.item_pa, null);
                holder.tvName = convertView.findViewById(R.id.tv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tvName.setText(channelTwos.get(position).getChannel_Name());
            return convertView;
        }

        class ViewHolder {
            TextView tvName;
        }
    }

    /**
     * Lists the filtered first-level channels; the count is zero while menu is still null, so a
     * popup opened early is empty.
     */
    class MyadapterBa extends BaseAdapter {

        ViewHolder holder = null;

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
            View view = null;
            if (convertView == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(ReleaseActivity.this).inflate(R.layout.item_pa, null);
                holder.tvName = view.findViewById(R.id.tv);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }
            holder.tvName.setText(menu.getData().get(position).getChannel_Name());
            return view;
        }

        class ViewHolder {
            TextView tvName;
        }
    }

    @Override
    public void onCompressStart() {
        Log.e("TAG", "start");
        // An existing dialog is reused with whatever message it was built with; only when none
        // exists yet is one made with the compression message.
        if (mProgressDialog == null) {
            showProgressDialog("正在压缩中，请稍候!");
        }
        mProgressDialog.show();
    }

    @Override
    public void onCompressEnd(LGImgCompressor.CompressResult compressResult) {
        // position counts pending compressions: each start site adds one and each end takes one,
        // failed or not. Picking three album pictures raises it to 3, and the dialog closes when
        // the third end brings it to 0.
        position--;
        if (position == 0) {
            mProgressDialog.dismiss();
            Log.e("TAG", "onCompressEnd" + position);
        }
        // Status 1 marks a failed compression; its output is not added.
        if (compressResult.getStatus() == 1) {
            Toast.makeText(this, "压缩失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // Only successful outputs join the list, so a failure leaves no grid cell.
        list.add(compressResult.getOutPath());
        myAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_pop_camera:
                // The capture is written to a file named by the current time in milliseconds, in
                // the app's cache, which the camera reaches through the FileProvider. cropFile
                // keeps that path so onActivityResult can compress it.
                mTempTime = System.currentTimeMillis() + "";
                cropFile = new File(getCacheDir(), mTempTime + ".jpg");
                // The authority is the package name plus ".fileprovider" and has to match the
                // provider declared for this app.
                imageUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", cropFile);
                Intent intentCarema = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intentCarema.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                intentCarema.putExtra("return-data", false);
                intentCarema.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                intentCarema.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                intentCarema.putExtra("noFaceDetection", true);
                startActivityForResult(intentCarema, RESULT_CAMERA_ONLY);
                mPopPic.dismiss();
                break;
            case R.id.tv_pop_album:
                // Empties the shared Bimp selection before the selector opens.
                Res.init(this);
                if (Bimp.tempSelectBitmap.size() > 0) {
                    Bimp.tempSelectBitmap.clear();
                }
                // Remaining slots, for example 7 when 20 pictures are in the list, go both to
                // PublicWay.num and to the selector's limit.
                PublicWay.num = mult - list.size();
                ImageSelectorUtils.openPhoto(this, GET_PHOTO_FROM_ALBUM, false, mult - list.size());
                mPopPic.dismiss();
                break;
            case R.id.tv_pop_cancle:
                mPopPic.dismiss();
                break;
        }
    }

    private void checkPermissionAndLoadImages() {
        // Returns without a message when external storage is not mounted, since album copies are
        // written there.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return;
        }
        int writePermission = ContextCompat.checkSelfPermission(
                getApplication(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int cameraPermission = ContextCompat.checkSelfPermission(getApplication(),
                Manifest.permission.CAMERA);
        // The sheet opens only when both storage write and camera are already granted.
        if (writePermission == PackageManager.PERMISSION_GRANTED
                && cameraPermission == PackageManager.PERMISSION_GRANTED) {
            //有权限，加载图片。
            addPic();
        } else {
            //没有权限，申请权限。
            if (Build.VERSION.SDK_INT >= 33) {
                // On API 33 and above, the media read permissions are requested together with the
                // camera; the request code 222 is matched in onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_IMAGES,
                                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.CAMERA}, 222);
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 222);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 222:
                // Only a full grant opens the picker sheet; any refusal leads to the settings
                // dialog.
                if (allGranted(permissions, grantResults)) {
                    //有权限，直接检测相册。
                    addPic();
                } else {
                    showExceptionDialog();
                }
                break;
            default:
                break;
        }
    }

    // Every result but READ_MEDIA_AUDIO, which adding pictures doesn't need, must be granted.
    private boolean allGranted(String[] permissions, int[] grantResults) {
        // With results granted, denied for READ_MEDIA_AUDIO, granted, granted, the loop skips the
        // audio denial and the method returns true.
        for (int k = 0; k < grantResults.length; k++) {
            if (grantResults[k] != PackageManager.PERMISSION_GRANTED && !Manifest.permission.READ_MEDIA_AUDIO.equals(permissions[k])) {
                return false;
            }
        }
        // An empty result, as when the request is interrupted, counts as refused.
        return grantResults.length > 0;
    }

    private void showExceptionDialog() {
        // Not cancelable, so the user must choose; the positive button opens this app's settings
        // page.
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
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package URI points the settings screen at this app's details.
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }

    /**
     * Uploads one picture; lists and list are the same list here, and coun is its index and the
     * key under which the returned address is stored.
     */
    private void connect(List<String> lists, int coun) {
        File file = new File(list.get(coun));
        // The uploaded file name is the current time in milliseconds plus ".jpg".
        long date = new Date().getTime();
        PostFormBuilder build = OkHttpUtils.post().addParams("OP", "UpLoadpic")
                .addParams("user_Group_ID", Constants.GROUPID).addParams(
                        "Account_ID", Constants.ACCOUNT_ID)
                .addParams("Member_ID", SPUtils.getPrefString(this, "USER_ID", ""))
                .addFile("imgFile", date + ".jpg", file)
                .addParams("lang", "" + (getResources().getConfiguration().locale
                        .getCountry().equals("CN") ? "zh" : "en"))
                .addParams("APPType", "android").addParams("PlantType", "1")
                .url(Constants.LIVEpic);
        build.build().execute(new CoverImageUrlCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // An error only toasts and closes the dialog; num does not advance, so release is
                // not reached for this publish.
                Toast.makeText(ReleaseActivity.this, "上传超时，请检查网络", Toast.LENGTH_SHORT).show();
                mProgressDialog.dismiss();
            }

            @Override
            public void onResponse(CoverImageUrl response, int id) {
                if (null != response) {
                    Log.e("图片", "onResponse:" + response.getData());
                    mMapPics.put(coun, response.getData());
                    if (lists.size() == 0) {
                        release("");
                    } else {
                        num++;
                        // Only the answer that brings num to the picture count builds picArr. The
                        // loop reads keys 0 to size-1, so order follows the grid, not arrival:
                        // answers for indexes 2, 0 and 1 with addresses c, a and b give "a|b|c|",
                        // and the trailing "|" is cut to "a|b|c".
                        if (num == lists.size()) {
                            StringBuilder builder = new StringBuilder();
                            for (int i = 0; i < mMapPics.size(); i++) {
                                String s = mMapPics.get(i);
                                builder.append(s);
                                builder.append("|");
                            }
                            String substring = builder.substring(0, builder.length() - 1);
                            StringBuilder builder1 = new StringBuilder(substring);
                            release(builder1.toString());
                        }
                    }
                    Log.e("图片", "onResponse:" + string);
                }
            }
        });
    }

    private void showProgressDialog(String msg) {
        // A new dialog on each call, which the caller must show; back cancels it but outside
        // touches don't.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setMessage(msg);
    }

    /**
     * 打开图片浏览
     */
    protected void imageBrower(int position, ArrayList<String> urls2) {
        // The viewer receives the full path list and the start index.
        Intent intent = new Intent(this, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls2);
        intent.putExtra("image_index", position);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Camera and place results need RESULT_OK; the album result further down is handled
        // whenever data comes back.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case RESULT_CAMERA_ONLY: //获取照片之后进行压缩操作
                    // The counter rises before compressing so onCompressEnd can balance it.
                    position++;
                    LGImgCompressor.getInstance(ReleaseActivity.this).withListener(ReleaseActivity.
                            this).
                            starCompress(Uri.fromFile(cropFile).toString(), 1200, 3000, 100);
                    break;
                case CHOOSE_ADDRESS_REQUEST:
                    PoiItem user_address = intent.getParcelableExtra("user_address");
                    PoiItem choose_address = intent.getParcelableExtra("choose_address");
                    String choose_address_details = intent.getStringExtra("choose_address_details");
                    // Both places are required; if either is missing, a toast is shown and the
                    // earlier values stay.
                    if (choose_address == null || user_address == null) {
                        Toast.makeText(ReleaseActivity.this, "定位失败，稍后再试...", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // X and Y are the chosen place, Longitude and Latitude the user's own
                    // position.
                    mAddressX = choose_address.getLatLonPoint().getLongitude() + "";
                    mAddressY = choose_address.getLatLonPoint().getLatitude() + "";
                    mLongitude = user_address.getLatLonPoint().getLongitude() + "";
                    mLatitude = user_address.getLatLonPoint().getLatitude() + "";
                    // The secret choice hides the detail line and moves the label into the hint,
                    // leaving the text empty so release sends no address.
                    if (choose_address.toString().equals(getString(R.string.secret_position))) {
                        mLinearAddressDetails.setVisibility(View.GONE);
                        mTvGetLocation.setText("");
                        mTvGetLocation.setHint(choose_address.toString());
                    } else {
                        mTvGetLocation.setText(choose_address.toString());
                        mLinearAddressDetails.setVisibility(View.VISIBLE);
                        mTvAddressDetails.setText(choose_address_details);
                        mTvAddressDetails.setSelected(true);
                    }
                    break;
            }
        }

        // Handled outside the RESULT_OK check; only a non-null intent is required.
        if (requestCode == GET_PHOTO_FROM_ALBUM && intent != null) {
            ArrayList<String> pathlist = intent.
                    getStringArrayListExtra("select_result");
            for (int i = 0; i < pathlist.size(); i++) {
                // Each picture is decoded, rewritten as a quality-100 JPEG in external storage
                // under a name from the current milliseconds, and that copy is compressed.
                String file = System.currentTimeMillis() + "";
                File file1 = new File(Environment.getExternalStorageDirectory(), file + ".jpg");
                try {
                    Bitmap bitmap = BitmapFactory.decodeFile(pathlist.get(i));
                    // An undecodable file is skipped before position grows, which keeps the
                    // counter matched to the compressions actually started.
                    if (bitmap == null) {
                        Toast.makeText(this, "图片读取失败", Toast.LENGTH_SHORT).show();
                        continue;
                    }
                    // try-with-resources closes the stream even when writing throws.
                    try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file1))) {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                        bos.flush();
                    }
                    position++;
                    LGImgCompressor.getInstance(ReleaseActivity.this).withListener(ReleaseActivity.this).
                            starCompress(Uri.fromFile(file1).toString(), 1200, 3000, 100);
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(this, "图片保存失败", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Shop channel chips in a four-column grid, of which one is shown as selected at a time.
     */
    class RvAccount extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(ReleaseActivity.this).
                    inflate(R.layout.account_fl_item, parent, false);
            return new ViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.tvFlName.setText(accountChannelBean.getData().get(position).getChannel_Name());
            // The tag holds the position as text; the click handler compares tags to tell the
            // tapped chip from the rest.
            viewHolder.tvFlName.setTag(position + "");
            // Each bound chip is collected so that a tap can restyle all the others.
            textViews.add(viewHolder.tvFlName);
            viewHolder.tvFlName.setOnClickListener(v -> {
                // A tap stores that channel's ID in accountType, turns this chip white on black
                // and every other collected chip grey.
                accountType = accountChannelBean.getData().get(position).getID() + "";
                viewHolder.tvFlName.setTextColor(Color.parseColor("#ffffff"));
                viewHolder.tvFlName.setBackgroundResource(R.drawable.
                        tv_bg_account_fl_black);
                for (int i = 0; i < textViews.size(); i++) {
                    if (!textViews.get(i).getTag().toString().equals(position + "")) {
                        textViews.get(i).setTextColor(Color.parseColor("#9b9b9b"));
                        textViews.get(i).setBackgroundResource(R.drawable.
                                tv_bg_account_fl_gray);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // accountChannelBean is set before this adapter is attached, so the count can be read
            // directly.
            return accountChannelBean.getData().size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private final TextView tvFlName;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                AutoUtils.auto(itemView);
                tvFlName = itemView.findViewById(R.id.tv_fl_name);
            }
        }
    }

    /**
     * Every chip bound so far; the chip click handler restyles the other chips through this list.
     */
    private final List<TextView> textViews = new ArrayList<>();
}
