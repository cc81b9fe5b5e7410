/*
 * Collects the settings for a new live broadcast, publishes it to the server, then hands off to
 * the streaming screen. At start-up it fetches the member's previous broadcast (title,
 * description, channel, cover). From that callback it also requests the channel tree, which is
 * filtered and shown in a right-hand drawer; the chosen channel is kept as the tag and text of
 * tv_pick_fl. A cover comes from the camera or the album and is compressed into file with picUrl
 * cleared, while a remembered cover keeps picUrl instead. Goods picked in PickGoodActivity come
 * back as selectedId and selecetedNum. startLive checks these fields and posts them by upload or
 * by URL, and a successful reply opens SWCameraStreaming02Activity and finishes this screen.
 */
package com.lanteria.app.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mabeijianxi.smallvideorecord2.DeviceUtils;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.live.LiveFragment;
import com.lanteria.app.activity.live.SWCameraStreaming02Activity;
import com.lanteria.app.activity.pickGood.PickGoodActivity;
import com.lanteria.app.activity.saf_auth.ApplyAuthDialog;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.imageselector.utils.ImageSelectorUtils;
import com.lanteria.app.imageutil.LGImgCompressor;
import com.lanteria.app.moudel.GetAccountChannelListBean;
import com.lanteria.app.moudel.HaveAccountBean;
import com.lanteria.app.moudel.Menu;
import com.lanteria.app.moudel.OpenLiveBean;
import com.lanteria.app.moudel.OpenLiveHistoryData;
import com.lanteria.app.moudel.RequestParams;
import com.lanteria.app.utils.Bimp;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.PublicWay;
import com.lanteria.app.utils.Res;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.ShowDialogUtils;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.utils.ToastUtils;
import com.lanteria.app.utils.UserInfoUtils;
import com.lanteria.app.utils.netutil.HttpCallBack;
import com.lanteria.app.utils.netutil.HttpRequestClients;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.lanteria.app.utils.netutil.ServerCallbackModel;
import com.lanteria.app.widget.AutoDrawLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * Implementing the compress callback makes every album or camera image end in onCompressEnd, and
 * implementing the click listener routes the cover popup's buttons to onClick.
 */
public class StartLiveActivity extends BaseActivity implements LGImgCompressor.CompressListener, View.OnClickListener {
    /**
     * Request codes that onActivityResult uses to tell apart an album pick, a camera capture and a
     * goods selection.
     */
    private final int GET_PHOTO_FROM_ALBUM = 1101;
    private final int RESULT_CAMERA_ONLY = 1102;
    private final int PICKGOODS = 203;
    private ImageView tv_cancle;
    private PopupWindow mPopPic;
    private RadioGroup radioGroup;
    private EditText etName;
    private ConstraintLayout rl_liveStart;
    private Button btnStartLive;
    /**
     * Compressed local cover image; when it is non-null and picUrl is empty, startLive uploads
     * this file instead of sending a URL.
     */
    private File file;
    private ImageView iv_top;
    /**
     * Camera output target in the cache directory, created in onClick just before the capture
     * intent starts and read back when RESULT_CAMERA_ONLY returns.
     */
    private File cropFile;
    private String mTempTime;
    private Uri imageUri;
    /**
     * Written only by getMapLocationSuccess; until a fix arrives both stay null, and the publish
     * maps then send the text "null" because they append an empty string.
     */
    private String mLatitude;
    private String mLongitude;
    private FragmentManager mFragmentManager;
    private FragmentTransaction mTransaction;
    private EditText etDes;//直播描述
    /**
     * Cleared by onCompressEnd, so a newly chosen local image always takes priority over the
     * remembered cover URL.
     */
    private String picUrl = "";//图片
    /**
     * Filled in startLive from tv_pick_fl's tag, or "0" when no channel tag was ever set, and
     * posted as Channel_ID.
     */
    private String flID;//频道id

    /**
     * Its tag holds the chosen channel ID and its text the channel name; the history callback, the
     * default-channel search and both drawer adapters write these two values.
     */
    private TextView tv_pick_fl;//频道id

    private RecyclerView rv_fl_one;//频道
    private RecyclerView rv_fl_two;//频道
    /**
     * RvOneAdapter reads menu.getData() on every bind and count, so this field must be set before
     * that adapter is attached.
     */
    private Menu menu;//频道列表

    /**
     * Goods mode chooser popup; onActivityResult also dismisses it when a goods selection comes
     * back.
     */
    private PopupWindow mPopWnd;
    /**
     * Stays null until the history request parses successfully; initFLData checks it when choosing
     * the default channel.
     */
    private OpenLiveHistoryData openLiveHistoryData;

    private AutoDrawLayout activity_live;
    private AutoRelativeLayout right_menu_fl;
    /**
     * ID of the account channel last tapped in RvAccount, posted as Channel_Account_ID; stays
     * empty if the account row never shows or nothing is tapped.
     */
    private String accountType = "";

    private RecyclerView rv_account_fl;//主播身份
    private GetAccountChannelListBean accountChannelBean;

    private AutoLinearLayout rl_account_fl;
    private HaveAccountBean haveAccountBean;
    private TextView tv_account_tongbu;

    private String int_AccountType = "0";  //商品   0 直播商品   1 品牌商帶貨    2 代理商帶貨
    private AutoRelativeLayout rlSeleted;
    private TextView tvPickGood;
    /**
     * Selection string returned by PickGoodActivity; it is passed back to the picker so earlier
     * picks stay marked, and is posted as productarr.
     */
    private String selectedId = "";

    /**
     * Number of goods picked, shown in tvPickGood and passed to the streaming screen.
     */
    private int selecetedNum = 0;

    /**
     * Every account-channel label bound by RvAccount, each tagged with its position, so that a tap
     * can grey all the other labels.
     */
    private final List<TextView> textViews = new ArrayList<>();

    /**
     * Updated by the orientation radio group and handed to the streaming screen on a successful
     * publish.
     */
    private boolean isLand = false;//视频默认false为竖版，true为横版

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // requestWindowFeature must run before any content is set, which is why setContentView
        // comes after it, inside the try block.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //改变状态栏的颜色
        StatusBarCompat.compat(this, Color.parseColor("#a5b4bb"));
        // Any exception during layout or setup is only printed, so the screen can stay open with
        // some of its views or data missing.
        try {
            setContentView(R.layout.activity_live_room);
            initView();
            // initData starts the network chain: history first, then channels from its callback.
            // appStart is called after the views exist; it is not defined in this class.
            initData();
            appStart();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Entry point for the account-channel feature: it asks whether the member has an admin account
     * and, if so, loads that account's channels.
     */
    private void initAccount() {
        getAccountTrue();
    }

    /**
     * Posts Get_Member_Account for the stored member ID. A positive admin account ID reveals the
     * shop sync row and chains into getAccountFl.
     */
    private void getAccountTrue() {
        String haveAccountTrue = Constants.NewNeatail;
        NetModelImpl model = new NetModelImpl();
        Map<String, String> map = new HashMap<>();
        map.put("Member_ID", SPUtils.getPrefString(this, "USER_ID", ""));
        map.put("op", "Get_Member_Account");

        model.postNetValue(haveAccountTrue, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    Gson gson = new Gson();
                    haveAccountBean = gson.fromJson(response, HaveAccountBean.class);
                    // Only the first record is read; a 200 reply with an empty data list throws
                    // here and is swallowed by the catch, leaving the row hidden.
                    if (haveAccountBean != null && haveAccountBean.getErrorCode().equals("200")) {
                        // haveAccountBean must stay set, because getAccountFl reads the account ID
                        // from it instead of taking a parameter.
                        if (haveAccountBean.getData().get(0).getAccount_ID_admin() > 0) {//有账号
                            rl_account_fl.setVisibility(View.VISIBLE);
                            tv_account_tongbu.setText("同步到店铺：" + haveAccountBean.getData().get(0).getSite_title());
                            getAccountFl();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {

            }
        }, this);
    }

    /**
     * Loads the top-level channels (parentid "0") of the member's admin account and shows them in
     * a four-column grid; it relies on getAccountTrue having filled haveAccountBean first.
     */
    private void getAccountFl() {
        NetModelImpl model = new NetModelImpl();
        Map<String, String> map = new HashMap<>();
        map.put("user_Group_ID", Constants.GROUPID);

        map.put("Account_ID", haveAccountBean.getData().get(0).getAccount_ID_admin() + "");
        map.put("parentid", "0");
        map.put("OP", "GetAccountChannelList");

        model.postNetValue(Constants.NewNeatail, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    Log.e("GetAccountC=onSuccess", response);
                    Gson gson = new Gson();
                    accountChannelBean = gson.fromJson(response, GetAccountChannelListBean.class);


                    if (accountChannelBean != null && accountChannelBean.getErrorCode().equals("200")) {
                        // RvAccount reads accountChannelBean directly, so the adapter is attached
                        // only once that field holds a non-empty list.
                        if (accountChannelBean.getData().size() > 0) {//有数据
                            //显示数据
                            RvAccount adapter = new RvAccount();
                            rv_account_fl.setAdapter(adapter);
                            rv_account_fl.setLayoutManager(new GridLayoutManager(StartLiveActivity.this, 4, GridLayoutManager.VERTICAL, false));

                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                Log.e("GetAccountC=onError", error);
            }
        }, this);

    }

    //获取上次直播的标题、描述、频道和封面
    private void initData() {
        String liveHis = Constants.LIVEZX;
        RequestParams param = new RequestParams(this);
        param.put("OP", "ArticleLvbGet");
        param.put("Member_ID", SPUtils.getPrefString(this, "USER_ID", ""));
        param.put("PlantType", "1");
        NetModelImpl model = new NetModelImpl();

        model.postNetValue(liveHis, param, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                // The channel request starts before the history reply is parsed, so the drawer
                // still loads when history parsing fails or returns a non-200 code.
                initFLData();

                try {
                    Log.e("ArticleLvbGet", response);
                    Gson gson = new Gson();
                    openLiveHistoryData = gson.fromJson(response, OpenLiveHistoryData.class);
                    // Only the first history record is used; an empty list throws into the catch
                    // and leaves the form blank.
                    if (openLiveHistoryData != null && openLiveHistoryData.getErrorCode().equals("200")) {//数据为200
                        etName.setText(openLiveHistoryData.getData().get(0).getTitle());
                        etName.setSelection(openLiveHistoryData.getData().get(0).getTitle().length());//设置光标到末尾
                        etDes.setText(openLiveHistoryData.getData().get(0).getDescription());
                        // A blank channel name leaves tv_pick_fl's tag null, which lets initFLData
                        // fill in the default channel later.
                        if (!openLiveHistoryData.getData().get(0).getChannel_Name().equals("")) {
                            tv_pick_fl.setTag(openLiveHistoryData.getData().get(0).getChannel_ID());
                            tv_pick_fl.setText(openLiveHistoryData.getData().get(0).getChannel_Name());
                        }
                        // A remembered cover lets startLive take the picurlLive path without
                        // picking a new image.
                        picUrl = openLiveHistoryData.getData().get(0).getPicUrl();
                        GlideUtils.loadPic(getApplicationContext(), picUrl, iv_top);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                Log.e("ArticleLvbGet == err", error);
            }
        }, this);
    }

    /**
     * Fetches the full channel list with caching cleared, keeps only the channels a personal user
     * may publish to, attaches the first-level drawer list and picks a default channel when none
     * is set.
     */
    private void initFLData() {
        String getAllFL = Constants.LIVEZX;
        RequestParams param = new RequestParams(this);
        param.put("OP", "GetChannelListJson");
        param.put("ClearCache", "1");
        param.put("user_Group_ID", Constants.GROUPID);
        param.put("PlantType", "1");
        NetModelImpl model = new NetModelImpl();

        model.postNetValue(getAllFL, param, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                if (response != null) {
                    Gson gson = new Gson();
                    try {
                        menu = gson.fromJson(response, Menu.class);
                        if (menu.getData().size() > 0) {
                            List<Menu.DataBean> newData = menu.getData();

                            //筛选来源用于显示的频道
                            for (Iterator<Menu.DataBean> sort = newData.iterator(); sort.hasNext(); ) {
                                Menu.DataBean bean = sort.next();
                                String styleBit = bean.getInt_list_style();
                                if (styleBit.equals("10") || styleBit.equals("0")) {
                                } else {
                                    sort.remove();
                                }
                            }
                            //个人用户筛选显示首页
                            for (Iterator<Menu.DataBean> sort = newData.iterator(); sort.hasNext(); ) {
                                Menu.DataBean bean = sort.next();
                                String styleBit = bean.getBit_show_Index();
                                if (!styleBit.equals("0")) {
                                } else {
                                    sort.remove();
                                }
                            }
                            //个人用户筛选发布
                            for (Iterator<Menu.DataBean> sort = newData.iterator(); sort.hasNext(); ) {
                                Menu.DataBean bean = sort.next();
                                String styleBit = bean.getBit_pub_user();
                                if (!styleBit.equals("0")) {
                                } else {
                                    sort.remove();
                                }
                            }
                            // The size is tested again because the filters can empty the list;
                            // with nothing left, the drawer gets no adapter.
                            if (menu.getData().size() > 0) {
                                //显示数据
                                rv_fl_one.setAdapter(new RvOneAdapter());
                                rv_fl_one.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                            }
                            // The history response is parsed before this request is sent, so
                            // openLiveHistoryData is usually already set here. In that case the
                            // loop below picks "直播" only when no channel was remembered.
                            if (openLiveHistoryData == null) {//历史数据为空
                                // Each return leaves onSuccess completely, so once a default is
                                // set here the second search below never runs.
                                for (int i = 0; i < menu.getData().size(); i++) {
                                    if (menu.getData().get(i).getChannel_Name().equals("直播")) {
                                        tv_pick_fl.setText(menu.getData().get(i).getChannel_Name());
                                        tv_pick_fl.setTag(menu.getData().get(i).getID());
                                        return;
                                    }
                                }
                            }
                            //默认选中“直播”频道
                            for (int i = 0; tv_pick_fl.getTag() == null && i < menu.getData().size(); i++) {
                                if (menu.getData().get(i).getChannel_Name().equals("直播")) {
                                    tv_pick_fl.setText(menu.getData().get(i).getChannel_Name());
                                    tv_pick_fl.setTag(menu.getData().get(i).getID());
                                    return;
                                }
                            }
                        }

                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(String error) {
                Log.i("TAG", "onResponse: 失败" + error);

            }
        }, this);
    }

    /**
     * Binds the views and wires their listeners; it only prepares state, and all form data arrives
     * later from the network callbacks.
     */
    private void initView() {
        radioGroup = findViewById(R.id.radioGroup);
        rlSeleted = findViewById(R.id.rl_selete);
        tvPickGood = findViewById(R.id.tv_pick_good);
        etName = findViewById(R.id.et_name);
        btnStartLive = findViewById(R.id.btn_startLive);
        tv_cancle = findViewById(R.id.tv_cancle);
        etDes = findViewById(R.id.et_des);
        tv_pick_fl = findViewById(R.id.tv_pick_fl);
        tv_cancle.setOnClickListener(view -> finish());
        rl_liveStart = findViewById(R.id.constraint1);
        iv_top = findViewById(R.id.iv_top);
        right_menu_fl = findViewById(R.id.right_menu_fl);
        activity_live = findViewById(R.id.activity_live);//抽屉布局
        rv_fl_one = findViewById(R.id.rv_fl_one);
        rv_fl_two = findViewById(R.id.rv_fl_two);

        rl_account_fl = findViewById(R.id.rl_account_fl);
        tv_account_tongbu = findViewById(R.id.tv_account_tongbu);
        rv_account_fl = findViewById(R.id.rv_account_fl);

        // Tapping the cover area opens the camera/album popup built by addPic.
        rl_liveStart.setOnClickListener(view -> addPic());

        // The channel picker is the side drawer; its lists are filled by initFLData and the
        // adapters below.
        tv_pick_fl.setOnClickListener(view -> activity_live.openDrawer(right_menu_fl));

        btnStartLive.setOnClickListener(view -> {
            // The button is disabled and message 1 re-enables it after 2000 ms, so repeated taps
            // within two seconds are ignored. A validation toast in startLive still leaves the
            // button disabled for those two seconds.
            btnStartLive.setClickable(false);
            mHandler.sendEmptyMessageDelayed(1, 2000);

            startLive();
        });
        rlSeleted.setOnClickListener(view -> {
            // Users without verification get the apply dialog, created once and reused, instead of
            // the goods picker.
            if (UserInfoUtils.isNoAuth(this)) {
                if (applyAuthDialog == null) {
                    applyAuthDialog = new ApplyAuthDialog(this);
                }
                applyAuthDialog.showAuthDialog(2);
            } else {
                Log.e("account_id_admin_", "" + SPUtils.getPrefInt(this, "account_id_admin_", 0));
                //有账号但为当前账号自己为品牌商才可以带自己的货
                if (SPUtils.getPrefInt(this, "account_id_admin_", 0) == 0) {//代理商为0
                    int_AccountType = "2";
                    Intent intent = new Intent();
                    intent.setClass(this, PickGoodActivity.class);
                    intent.putExtra("selectedId", "" + selectedId);
                    intent.putExtra("type", "1");
                    startActivityForResult(intent, PICKGOODS);

                } else {//account_id_admin_ 不为0
                    // A member with an admin account who already has a selection goes straight
                    // back to the same mode. Brand mode passes the admin ID as the type and agent
                    // mode passes "1"; with no earlier selection the mode chooser popup is shown
                    // instead.
                    if (int_AccountType.equals("1") && !TextUtils.isEmpty(selectedId)) {//已经带过自己商品 有选择商品列表过
                        int_AccountType = "1";
                        Intent intent = new Intent();
                        intent.setClass(this, PickGoodActivity.class);
                        intent.putExtra("selectedId", "" + selectedId);
                        intent.putExtra("type", "" + SPUtils.getPrefInt(this, "account_id_admin_", 0));
                        startActivityForResult(intent, PICKGOODS);
                    } else if (int_AccountType.equals("2") && !TextUtils.isEmpty(selectedId)) {
                        Intent intent = new Intent();
                        intent.setClass(this, PickGoodActivity.class);
                        intent.putExtra("selectedId", "" + selectedId);
                        intent.putExtra("type", "1");
                        startActivityForResult(intent, PICKGOODS);
                    } else {//就在带货不同商家之间进行选择
                        showSelectGoodPopupWindow();
                    }
                }
            }
        });

        // Only the two orientation buttons change isLand; any other checked ID leaves it
        // unchanged.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.tv_land:
                    isLand = true;
                    break;
                case R.id.tv_prot:
                    isLand = false;
                    break;
            }
        });
    }

    /**
     * Reuses the photo popup layout as a two-way chooser. Its camera button becomes brand mode and
     * its album button agent mode, and each sets int_AccountType before opening PickGoodActivity
     * for PICKGOODS.
     */
    private void showSelectGoodPopupWindow() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_popupwindow, null);
        TextView tvPopCamera = contentView.findViewById(R.id.tv_pop_camera);
        TextView tvPopAlbum = contentView.findViewById(R.id.tv_pop_album);
        TextView tvPopCancle = contentView.findViewById(R.id.tv_pop_cancle);
        tvPopCamera.setText("品牌商带货");
        tvPopAlbum.setText("代理商带货");
        tvPopCamera.setOnClickListener(v -> {//品牌商  拉取商品属性
            int_AccountType = "1";
            Intent intent = new Intent();
            intent.setClass(this, PickGoodActivity.class);
            intent.putExtra("selectedId", "" + selectedId);
            // Brand mode passes the stored admin account ID as the picker type, so an ID of 57 is
            // sent as "57"; the agent button below always passes "1".
            intent.putExtra("type", "" + SPUtils.getPrefInt(this, "account_id_admin_", 0));
            startActivityForResult(intent, PICKGOODS);

            mPopWnd.dismiss();

        });
        tvPopAlbum.setOnClickListener(v -> {//代理商
            int_AccountType = "2";
            Intent intent = new Intent();
            intent.setClass(this, PickGoodActivity.class);
            intent.putExtra("selectedId", "" + selectedId);
            intent.putExtra("type", "1");
            startActivityForResult(intent, PICKGOODS);
            mPopWnd.dismiss();
        });
        tvPopCancle.setOnClickListener(v -> mPopWnd.dismiss());
        // The window covers the whole screen and is not focusable, so it closes through its own
        // buttons or when onActivityResult handles PICKGOODS.
        mPopWnd = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPopWnd.showAtLocation(activity_live, Gravity.BOTTOM, 0, 0);
        mPopWnd.setAnimationStyle(R.style.AnimBottom);
        mPopWnd.setOutsideTouchable(true);
        mPopWnd.setFocusable(false);
    }

    /**
     * Checks that a cover and a title are present, resolves the channel ID, then picks the publish
     * request that matches the cover source.
     */
    private void startLive() {
        // A cover is required, either as a compressed local file or as a remembered URL; the title
        // check comes only after this one.
        if (file == null && picUrl.equals("")) {
            Toast.makeText(this, "请添加封面图", Toast.LENGTH_SHORT).show();
            return;
        }
        if (etName.getText().toString().equals("")) {
            Toast.makeText(this, "请填写直播标题", Toast.LENGTH_SHORT).show();
            return;
        }
        // With no channel tag, the broadcast is posted with Channel_ID "0".
        if (tv_pick_fl.getTag() == null) {
            flID = "0";
        } else {
            flID = tv_pick_fl.getTag().toString();
        }
        // onCompressEnd clears picUrl whenever it sets file, so a fresh photo goes to fileLive and
        // an untouched history cover goes to picurlLive. When both file and picUrl are set,
        // neither request is sent.
        if (file != null && picUrl.equals("")) {//上传本地封面图
            fileLive();
        } else if (file == null && !picUrl.equals("")) {//使用已有封面地址
            picurlLive();
        }
    }

    /**
     * Attaches a LiveFragment under tag "666", or finds the one the FragmentManager restored when
     * savedInstanceState is present. It then gives that fragment an argument bundle of fixed
     * values plus preference values.
     */
    private void setData(Bundle savedInstanceState) {
        new ArrayList<>();
        mFragmentManager = getSupportFragmentManager();
        mTransaction = mFragmentManager.beginTransaction();
        if (savedInstanceState != null) { // “内存重启”时调用
            // 从FragmentManager中根据tag找到fragment
            liveFragment = (LiveFragment) mFragmentManager.findFragmentByTag("666" );
        } else { // 正常启动时调用
            // 创建需要添加的fragment
            liveFragment = new LiveFragment();
            // 参数：容器id、fragment对象、用于查找的tag
            mTransaction.add(R.id.control_fragment_container,
                    liveFragment, "666");
            // 提交事务
            mTransaction.commit();
        }
        Bundle bundle = new Bundle();        //创建Bundle对象
        bundle.putInt("Int_Product", 0);         //装入数据
        bundle.putString("imga", "http://img.example/readImg_box.aspx?photoPath=pt25UGEoucK8r5eKDAqpBU94IQYpTmdzmAWWpEQTzP5nfz%2bkpqaGGY6ZDAOMrPNkCMcoOXV65xI%2bsaXpaxSvLg%3d%3d&width=500&height=500");         //装入数据
        bundle.putString("id", "601454");         //装入数据
        // Avatar, display name and member ID are read from shared preferences and default to empty
        // strings.
        bundle.putString("img", SPUtils.getPrefString(StartLiveActivity.this, "headimgurl", ""));         //装入数据
        bundle.putString("name", SPUtils.getPrefString(StartLiveActivity.this, "username", ""));         //装入数据

        bundle.putString("memberid", "3256992");         //装入数据
        bundle.putString("hisMemberId", SPUtils.getPrefString(StartLiveActivity.this, "USER_ID", ""));         //装入数据
        bundle.putString("LVB_ID", "@TGS#3NZHBGRGT");         //装入数据
        bundle.putInt("IsAttention", 0);         //装入数据
        liveFragment.setArguments(bundle);

    }

    //调用发布接口  have picurl
    private void picurlLive() {
        // Posts the publish request with the remembered cover URL as PicUrl. Unlike fileLive, it
        // also sends PlantType "1"; all other fields match.
        String socket = Constants.LIVEZX;
        Map<String, String> map = new HashMap<>();
        map.put("OP", "PublishArticleLvb_v3");
        map.put("PicUrl", picUrl);
        map.put("Channel_Account_ID", accountType);//直播频道账号
        map.put("Member_ID", SPUtils.getPrefString(StartLiveActivity.this, "USER_ID", ""));
        map.put("Title", etName.getText().toString());
        map.put("Channel_ID", flID);
        map.put("Longitude", mLongitude + "");
        map.put("int_AccountType", int_AccountType + "");
        map.put("productarr", selectedId + "");
        map.put("Latitude", mLatitude + "");
        map.put("MachineVersion", "" + DeviceUtils.getAll());
        map.put("IsFanPush", "1");
        map.put("PlantType", "1");
        map.put("MapType", "2");
        map.put("Description", etDes.getText().toString());
        // The callbacks pair onBefore and onAfter to show and hide the progress dialog around the
        // request; each one skips UI work once the activity is finishing.
        HttpRequestClients.postNetValue(
                tagHttp, socket, map,
                new HttpCallBack<ServerCallbackModel<OpenLiveBean.DataBean>>() {
                    @Override
                    public void onBefore(Request request, int id) {
                        //请先排除activity被销毁的情况，如果activity被销毁了，dialog.show()就会报错了～
                        if (isFinishing()) {
                            return;
                        }
                        ShowDialogUtils.showProgressDialog(StartLiveActivity.this, "直播房间创建中...");
                    }

                    @Override
                    public void onAfter(int id) {
                        if (isFinishing()) {
                            return;
                        }
                        ShowDialogUtils.dismissProgressDialog();
                    }

                    @Override
                    public void onSuccess(ServerCallbackModel<OpenLiveBean.DataBean> response) {
                        LogUtils.e("url:", Constants.LIVEZX, "onSuccess",  map, response.toString()," ");
                        // A reply that arrives after the screen has begun finishing is dropped, so
                        // a second streaming screen cannot be opened.
                        if (isFinishing()) {
                            return;
                        }
                        try {
                            // Error code "200" passes the server's broadcast data, the goods count
                            // and the orientation to the streaming screen and closes this one. Any
                            // other code shows the server's message and keeps the form open.
                            if (response.getErrorCode().equals("200")) {
                                SWCameraStreaming02Activity.startActivity(StartLiveActivity.this, response.getData(),selecetedNum,isLand);
                                LogUtils.e("PublishArticleLvb_v3", response.toString(), "" + response.getData().getPicUrl(),
                                        "" + response.getData().getDescription(), "" + response.getData().getTitle(),
                                        "" + response.getData().getOtherParameter(), "" + response.getData().getVod_Resoures(),
                                        "" + response.getData().getID(),
                                        "" + response.getData().getLVB_ID(), "" + response.getData().getUrl(), selecetedNum);


                                finish();

                            } else {
                                Toast.makeText(StartLiveActivity.this, response.getMsg() + "", Toast.LENGTH_SHORT).show();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.e("TAGresponse", "onResponse==" + e.getMessage());
                        }
                    }

                    @Override
                    public void onError(String error) {
                        // The dialog is dismissed here as well as in onAfter, and the user sees
                        // the same fixed "too frequent" message whatever the error text was.
                        if (isFinishing()) {
                            return;
                        }
                        ShowDialogUtils.dismissProgressDialog();
                        LogUtils.e("url:", Constants.LIVEZX, "onError",error);
                        ToastUtils.showToast(StartLiveActivity.this, "直播发布过于频繁请稍后再发布！");
                    }
                });
    }

    //调用发布接口  no picurl
    private void fileLive() {
        // Sends the same publish fields but passes file under the name "1.jpg" with them. PicUrl
        // is empty on this path because onCompressEnd cleared it.
        String socket = Constants.LIVEZX;
        Map<String, String> map = new HashMap<>();

        map.put("OP", "PublishArticleLvb_v3");
        map.put("Channel_Account_ID", accountType);//直播频道账号

        map.put("PicUrl", picUrl);//图片
        map.put("Member_ID", SPUtils.getPrefString(StartLiveActivity.this, "USER_ID", ""));//成员编号
        map.put("Title", etName.getText().toString());//直播标题
        map.put("int_AccountType", int_AccountType + "");

        map.put("productarr", selectedId + "");
        map.put("Channel_ID", flID);
        map.put("Longitude", mLongitude + "");
        map.put("Latitude", mLatitude + "");
        map.put("MachineVersion", "" + DeviceUtils.getAll());
        map.put("IsFanPush", "1");
        map.put("MapType", "2");//高德地图2
        map.put("Description", etDes.getText().toString());//直播描述
        HttpRequestClients.postNetValue(tagHttp, socket, "1.jpg", file, map,
                new HttpCallBack<ServerCallbackModel<OpenLiveBean.DataBean>>() {
                    @Override
                    public void onBefore(Request request, int id) {
                        if (isFinishing()) {
                            return;
                        }
                        ShowDialogUtils.showProgressDialog(StartLiveActivity.this, "直播房间创建中...");
                    }

                    @Override
                    public void onAfter(int id) {
                        if (isFinishing()) {
                            return;
                        }
                        ShowDialogUtils.dismissProgressDialog();
                    }

                    @Override
                    public void onSuccess(ServerCallbackModel<OpenLiveBean.DataBean> response) {
                        LogUtils.e("url:", Constants.LIVEZX, "onSuccess", map,response.toString(), response," ");
                        if (isFinishing()) {
                            return;
                        }
                        try {
                            // Success and failure are handled the same way as in picurlLive: code
                            // "200" opens the streaming screen and finishes, otherwise the server
                            // message is shown.
                            if (response.getErrorCode().equals("200")) {
                                SWCameraStreaming02Activity.startActivity(StartLiveActivity.this, response.getData(),selecetedNum,isLand);

                                LogUtils.e("PublishArticleLvb_v3", response, "" + response.getData().getPicUrl(),
                                        "" + response.getData().getDescription(), "" + response.getData().getTitle(),
                                        "" + response.getData().getOtherParameter(), "" + response.getData().getVod_Resoures(),
                                        "" + response.getData().getID(),
                                        "" + response.getData().getLVB_ID(), "" + response.getData().getUrl());

                                finish();

                            } else {
                                Toast.makeText(StartLiveActivity.this, response.getMsg() + "", Toast.LENGTH_SHORT).show();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.e("TAGresponse", "onResponse==" + e.getMessage());
                        }
                    }


                    @Override
                    public void onError(String error) {
                        if (isFinishing()) {
                            return;
                        }
                        ShowDialogUtils.dismissProgressDialog();
                        LogUtils.e("url:", Constants.LIVEZX, "onError",error);
                        ToastUtils.showToast(StartLiveActivity.this, "直播发布过于频繁请稍后再发布！");
                    }
                });
    }

    /**
     * Its only job is to re-enable the start button, whatever the message code. onDestroy removes
     * pending messages so it cannot touch the button after the screen is gone.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            btnStartLive.setClickable(true);
        }
    };
    /**
     * Created lazily on the first unverified tap of the goods row and reused after that.
     */
    private ApplyAuthDialog applyAuthDialog;
    private LiveFragment liveFragment;

    // progress dialog
    ProgressDialog mProgressDialog;

    /**
     * Builds a fresh spinner dialog on each call; the back key can cancel it but a tap outside
     * cannot.
     */
    private void showProgressDialog(String msg) {
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setMessage(msg);
        mProgressDialog.show();
    }

    /**
     * Handles three sources: a camera capture compressed from cropFile, the goods picker's
     * selection, and an album pick re-encoded as JPEG and then compressed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera and goods results are used only with RESULT_OK; the album case below runs for any
        // result code and returns early when data is null.
        if (resultCode == Activity.RESULT_OK) {

            //拍照成功处理
            if (requestCode == RESULT_CAMERA_ONLY) {
                // cropFile was created in onClick before the capture started; the compressor
                // reports back through onCompressEnd, which sets the cover.
                String path = Uri.fromFile(cropFile).toString();
                LGImgCompressor.getInstance(this).withListener(this).starCompress(path, 1200, 3000, 100);
            }
            if (requestCode == PICKGOODS) {
                if (mPopWnd != null && mPopWnd.isShowing()) {
                    mPopWnd.dismiss();
                }
                selectedId = data.getStringExtra("selectedId");
                selecetedNum = data.getIntExtra("selecetedNum", 0);
                // selectedId is replaced on every OK result, but a count of zero leaves the
                // earlier label text in place.
                if (selecetedNum != 0) {
                    tvPickGood.setText("已选择" + selecetedNum + "件商品");
                    Log.e("selecetedNum === ", "" + selecetedNum);
                }
            }

        }
        switch (requestCode) {
            case GET_PHOTO_FROM_ALBUM:
                //本地图片回显处理
                if (data == null) {
                    return;
                }
                // Only the first selected path is used. It is decoded and re-encoded as JPEG at
                // quality 100 into a file named after the current time in milliseconds.
                List<String> photos = data.getStringArrayListExtra("select_result");
                String name = "" + System.currentTimeMillis();
                File file = new File("/mnt/sdcard/" + name + ".jpg");
                try {
                    BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
                    try {
                        Bitmap bitmap = BitmapFactory.decodeFile(photos.get(0));
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                        // 先把图片完整写入文件，再交给压缩
                        bos.flush();
                    } finally {
                        // Closing the stream in finally releases it even when decoding or writing
                        // throws; an IOException skips compression and keeps the old cover.
                        bos.close();
                    }
                    LGImgCompressor lgImgCompressor = LGImgCompressor.getInstance(this).withListener(this);
                    String path = Uri.fromFile(file).toString();
                    lgImgCompressor.starCompress(path, 1200, 3000, 100);//resizePixels  1200
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return;
        }
    }

    /**
     * Shows the camera/album/cancel popup over the drawer layout; the three buttons and the
     * background group all report to onClick.
     */
    private void addPic() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_popupwindow, null);
        View linear_view_group = contentView.findViewById(R.id.linear_view_group);
        View tvPopCamera = contentView.findViewById(R.id.tv_pop_camera);
        View tvPopAlbum = contentView.findViewById(R.id.tv_pop_album);
        View tvPopCancle = contentView.findViewById(R.id.tv_pop_cancle);
        linear_view_group.setOnClickListener(this);
        tvPopCamera.setOnClickListener(this);
        tvPopAlbum.setOnClickListener(this);
        tvPopCancle.setOnClickListener(this);
        mPopPic = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPopPic.showAtLocation((View) findViewById(R.id.activity_live), Gravity.BOTTOM, 0, 0);
        mPopPic.setOutsideTouchable(true);
        mPopPic.setFocusable(false);

    }

    @Override
    public void getMapLocationSuccess(AMapLocation aMapLocation) {
        super.getMapLocationSuccess(aMapLocation);
        mLatitude = aMapLocation.getLatitude() + "";
        mLongitude = aMapLocation.getLongitude() + "";
        Log.e("TAG", "mLatitude" + mLatitude);
        Log.e("TAG", "mLongitude" + mLongitude);
    }

    /**
     * Nothing needs to happen when compression begins.
     */
    @Override
    public void onCompressStart() {

    }

    @Override
    public void onCompressEnd(LGImgCompressor.CompressResult compressResult) {
        // Status 1 means failure; the earlier cover image, file and picUrl stay as they were.
        if (compressResult.getStatus() == 1) {//压缩失败
            Toast.makeText(this, "压缩失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // Setting file and clearing picUrl sends the next startLive down the upload path.
        file = new File(compressResult.getOutPath());
        GlideUtils.loadPic(this, compressResult.getOutPath(), iv_top);
        picUrl = "";
    }


    /**
     * Handles the cover popup's buttons; each button case dismisses mPopPic after starting its
     * action.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_pop_camera:

                // A new timestamp per capture gives each photo its own cache file name, so one
                // capture never overwrites the file of an earlier one.
                mTempTime = System.currentTimeMillis() + "";//修改名称每次不一样
                cropFile = new File(getCacheDir(), mTempTime + ".jpg");
                // The camera app writes into cropFile through this FileProvider URI. Its authority
                // must match a provider declared as the package name plus ".fileprovider", and the
                // write grant lets the camera use it.
                imageUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", cropFile);
                Intent it = new Intent("android.media.action.IMAGE_CAPTURE");
                it.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                it.putExtra("return-data", false);
                it.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                it.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                it.putExtra("noFaceDetection", true);


                startActivityForResult(it, RESULT_CAMERA_ONLY);
                mPopPic.dismiss();
                break;
            case R.id.tv_pop_album:

                // The shared static buffer Bimp.tempSelectBitmap is emptied and PublicWay.num set
                // to 1 before the selector opens.
                Res.init(this);
                if (Bimp.tempSelectBitmap.size() > 0) {
                    Bimp.tempSelectBitmap.clear();
                }
                PublicWay.num = 1;
                // 打开相册  调用第三方工具
                ImageSelectorUtils.openPhoto(this, GET_PHOTO_FROM_ALBUM, true, 0);
                mPopPic.dismiss();
                break;
            case R.id.tv_pop_cancle:
                mPopPic.dismiss();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the pending re-enable message, closes any progress dialog and stops the
        // inherited location client, so no more location callbacks arrive.
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
        ShowDialogUtils.dismissProgressDialog();
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient = null;
        }
    }

    /**
     * First-level channel list backed by menu's data; a tap either selects a leaf channel or fills
     * rv_fl_two with that channel's children.
     */
    class RvOneAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View inflate = LayoutInflater.from(StartLiveActivity.this).inflate(R.layout.right_menu_rv_item, viewGroup, false);
            return new RvOneAdapter.ViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
            ViewHolder holder = (ViewHolder) viewHolder;
            holder.tvName.setText(menu.getData().get(i).getChannel_Name());
            holder.tvName.setOnClickListener(v -> {
                // A channel with no children is selected at once: a channel with zero sub-channels
                // sets tv_pick_fl and closes the drawer, while one with three fills the second
                // list with those three.
                if (menu.getData().get(i).getChannelTwo().size() == 0) {
                    //最后一级 直接选中
                    tv_pick_fl.setTag(menu.getData().get(i).getID());
                    tv_pick_fl.setText(menu.getData().get(i).getChannel_Name());

                    activity_live.closeDrawer(right_menu_fl);
                    rv_fl_two.setVisibility(View.GONE);
                } else {
                    //显示第二类目
                    rv_fl_two.setVisibility(View.VISIBLE);
                    rv_fl_two.setAdapter(new RvTwoAdapter(menu.getData().get(i).getChannelTwo()));
                    rv_fl_two.setLayoutManager(new LinearLayoutManager(StartLiveActivity.this));
                }

            });
        }

        /**
         * The count is read from menu on each call, so it follows the filtered list.
         */
        @Override
        public int getItemCount() {
            return menu.getData().size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private final TextView tvName;

            public ViewHolder(View itemView) {
                super(itemView);
                // AutoUtils.auto rescales the item view for the screen before its label is looked
                // up.
                AutoUtils.auto(itemView);
                tvName = itemView.findViewById(R.id.tv_name);
            }
        }
    }

    /**
     * Second-level list over the children handed in by RvOneAdapter; any tap selects that child,
     * closes the drawer and hides this list again.
     */
    class RvTwoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<Menu.DataBean.ChannelTwoBean> channelTwo;

        public RvTwoAdapter(List<Menu.DataBean.ChannelTwoBean> channelTwo) {
            this.channelTwo = channelTwo;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View inflate = LayoutInflater.from(StartLiveActivity.this).inflate(R.layout.right_menu_rv_item, viewGroup, false);
            return new RvTwoAdapter.ViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
            ViewHolder holder = (ViewHolder) viewHolder;
            holder.tvName.setText(channelTwo.get(i).getChannel_Name());
            holder.tvName.setOnClickListener(v -> {
                tv_pick_fl.setTag(channelTwo.get(i).getID());
                tv_pick_fl.setText(channelTwo.get(i).getChannel_Name());
                activity_live.closeDrawer(right_menu_fl);
                rv_fl_two.setVisibility(View.GONE);

            });

        }

        @Override
        public int getItemCount() {
            return channelTwo.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private final TextView tvName;

            public ViewHolder(View itemView) {
                super(itemView);
                AutoUtils.auto(itemView);
                tvName = itemView.findViewById(R.id.tv_name);
            }
        }
    }


    //账号适配器
    class RvAccount extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View inflate = LayoutInflater.from(StartLiveActivity.this).inflate(R.layout.account_fl_item, viewGroup, false);
            return new ViewHolder(inflate);
        }

        /**
         * Each bind tags the label with its position and appends it to textViews. A tap stores
         * that channel's ID in accountType, turns the label white on black and resets every other
         * tracked label to grey.
         */
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
            ViewHolder holder = (ViewHolder) viewHolder;
            holder.tvFlName.setText(accountChannelBean.getData().get(position).getChannel_Name());
            holder.tvFlName.setTag(position + "");
            holder.tvFlName.setTextSize(11);
            textViews.add(holder.tvFlName);
            holder.tvFlName.setOnClickListener(v -> {
                accountType = accountChannelBean.getData().get(position).getID() + "";
                holder.tvFlName.setTextColor(Color.parseColor("#ffffff"));
                holder.tvFlName.setBackgroundResource(R.drawable.tv_bg_account_fl_black);
                //清空重置数据
                for (int i = 0; i < textViews.size(); i++) {
                    // Labels are compared by position tag, so tapping position 2 greys every
                    // tracked label whose tag is not "2".
                    if (!textViews.get(i).getTag().toString().equals(position + "")) {
                        textViews.get(i).setTextColor(Color.parseColor("#9b9b9b"));
                        textViews.get(i).setBackgroundResource(R.drawable.tv_bg_account_fl_gray);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return accountChannelBean.getData().size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private final TextView tvFlName;

            public ViewHolder(View itemView) {
                super(itemView);
                // Same rescaling as the drawer items, applied before the label is looked up.
                AutoUtils.auto(itemView);
                tvFlName = itemView.findViewById(R.id.tv_fl_name);


            }
        }
    }

}
