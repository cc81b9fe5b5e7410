/*
 * Runs a bottom-sheet purchase flow for one product. A model request fills the spec keys, their
 * default values and the SKU list, then opens a dialog whose RecyclerView shows one row of value
 * chips per spec. Each chip tap rebuilds an underscore-joined selection key and looks it up among
 * the SKU keys. On a match it requests that SKU's price, stock and picture, and the response sets
 * the add and buy buttons' labels and click actions. Adding posts to the cart service, while for a
 * jinhuoState other than 1 the buy button takes a location, loads nearby agents and opens a
 * contact dialog that can dial, open a profile or shop, or share through the Umeng share board;
 * cart totals reach other screens as ShopEventType events on EventBus.
 */
package com.lanteria.app.activity.shop;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.Gson;
import com.lanteria.app.AnyEventType;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.ShopEventType;
import com.lanteria.app.activity.ImagePagerActivity;
import com.lanteria.app.activity.MakerApplyProductActivity;
import com.lanteria.app.activity.loginactivity.NewLoginActivity;
import com.lanteria.app.moudel.AgentBean;
import com.lanteria.app.moudel.MallProBean;
import com.lanteria.app.moudel.ProModelPriceBean;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.ToastUtils;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.lanteria.app.v2.activity.PersonalDetailsActivity;
import com.lanteria.app.widget.CircleImageView;
import com.lanteria.app.widget.FlowLayoutView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Product-spec purchase dialog with cart, price and agent helpers. All state is static, so one
 * dialog's selection lives in these fields at a time. The dismiss listener in showDescriptionPop
 * is the only place that clears the selection maps, strKey and array.
 */
public class ShopMallProCartNew {
    /**
     * Written only by getBuyCartCount's callback on a 200 response, so a call to that method
     * returns whatever an earlier response left here, 0 before any has arrived.
     */
    static int cartNum;
    /**
     * Reassigned each time showDescriptionPop builds a dialog, so it refers to the adapter of the
     * most recently opened one.
     */
    static RvMallProAdapter rvMallProAdapter;
    static String strModel = "";
    static Map<Integer, List<String>> mallProModel = new HashMap<>();
    static HashMap arrayList = new HashMap();
    /**
     * Maps each chip's value text to the chip TextView last built for it, and getGoodPrice walks
     * it to restyle chips. Keys are texts, so when two specs share a value text only the chip put
     * later stays here. The dismiss listener does not clear it.
     */
    static HashMap attributeListMap = new HashMap();
    private static String versionName;
    private static AMapLocationClient mlocationClient;
    private static AMapLocationClientOption mLocationOption;
    private static int agentPosition;
    /**
     * Purchase quantity shared by the plus and minus buttons and both addCart overloads, starting
     * at 1. Only a 200 response in the private addCart sets it back to 1; closing the dialog
     * leaves it as it is.
     */
    private static int num = 1;
    private static ProgressDialog mProgressDialog;
    private static ArrayList<String> strings;
    /**
     * Selected values, each followed by "_", in Model_Value order, for example "red_L_". It is
     * compared with the mapAll keys and sent as Model_Value. typeName and str build the
     * space-separated text shown after 选择, and value is loop scratch.
     */
    static String type = "";
    static String typeName = "";
    static String str = "";
    static String value = "";
    /**
     * Agent list from the last 200 response to initData, read at index agentPosition by
     * showContactAgent, updataDialog and shareCode.
     */
    private static AgentBean listBean;
    /**
     * group_json from the model response, holding one object per SKU with a value under each spec
     * key plus a skuId. It is set to null on dismiss, so a fresh model response has to arrive
     * before rows bind again.
     */
    private static JSONArray array;
    /**
     * Spec key to selected value, with "" once a value is deselected. As a LinkedHashMap it
     * iterates in first-insertion order, which onBindViewHolder makes strKey order, so type lines
     * up with the mapAll keys built in that same order.
     */
    private static LinkedHashMap<String, String> Model_Value = new LinkedHashMap<>();
    /**
     * Spec key to the value text used in the 选择 line; only keys present here appear in that line.
     */
    private static Map<String, String> strName = new HashMap();
    /**
     * Spec keys in the iteration order of groupStyle's keys. Index i is adapter row i, and the
     * same order fixes the order of values inside every mapAll key.
     */
    private static List<String> strKey = new ArrayList<>();
    /**
     * Spec key to its chosen value. It is seeded from group_model and updated by chip taps, with
     * "" marking a deselected spec.
     */
    private static Map<String, String> mapSelected = new HashMap<>();
    private static Map<String, JSONObject> mapStyle = new HashMap<>();
    /**
     * Every chip TextView built for the open dialog, with whether it was selected when last
     * recorded; chip taps search it by text to clear the previous choice in a row.
     */
    private static Map<TextView, Boolean> mapId = new HashMap<>();

    /**
     * Coordinates from the last location result as decimal strings, or "" before any result.
     * initData sends longitude as x and latitude as y.
     */
    private static String mLatitude = "";
    private static String mLongitude = "";
    private static Map<String, String> mapAll = new HashMap<>();
    private static String proId = "";

    /**
     * 请求获取商品的属性接口
     */
    public static void getMallProModel(String Site_title, String mFromMember_ID, int Pro_InfoId, int shopInfoId, int jinhuoState,
                                       Context context, String id, String pic, String price, String buyCar, int state) {
        // Reads the installed versionName into the shared field, falling back to "1.0" when the
        // package lookup throws; of the requests built here only getBuyCartCount sends it.
        PackageManager manager = context.getPackageManager();
        versionName = "1.0";
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        NetModelImpl mNetModelImpl = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "GetProduct_Model_new");
        params.put("Product_ID", id);
        // Both member fields come from the USER_ID preference, "" when nobody is logged in, and
        // the request is still sent in that case.
        params.put("Member_ID", SPUtils.getPrefString(context.getApplicationContext(), "USER_ID", ""));
        params.put("Member_ID_LoginIn", SPUtils.getPrefString(context.getApplicationContext(), "USER_ID", ""));
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("APPType", "android");
        params.put("PlantType", "1");
        Log.e("onSuccess", "" + params);
        mNetModelImpl.postNetValue(Constants.WxHandle, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("TAGresponse=adapter=m", response);
                if (response != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.getString("errorCode").equals("200")) {
                            // Only the first element of data is read. If data, group_json,
                            // group_model or groupStyle is missing, the exception is thrown inside
                            // this try, printed, and no dialog opens.
                            JSONObject data = jsonObject.getJSONArray("data").getJSONObject(0);
                            array = data.getJSONArray("group_json");
                            // 获取最初下标的项目数据
                            JSONObject jsonObject1 = data.getJSONObject("group_model");
                            JSONObject jsonObject2 = data.getJSONObject("groupStyle");

                            Log.e("JSONArray0", array.toString());
                            Log.e("JSONArray1", jsonObject1.toString());
                            Log.e("JSONArray2", jsonObject2.toString());

                            // strKey gets one entry per groupStyle key and is only cleared when
                            // the dialog closes. Loading again without closing appends the keys a
                            // second time, and getItemCount follows strKey.size(). mapStyle stores
                            // the whole groupStyle object under each key, so
                            // mapStyle.get(k).getJSONArray(k) returns that attribute's values.
                            Iterator it1 = jsonObject2.keys();
                            while (it1.hasNext()) {
                                String styleKey = it1.next().toString();
                                strKey.add(styleKey);
                                mapStyle.put(styleKey, jsonObject2);
                            }
                            // group_model supplies each spec's default value. onBindViewHolder
                            // highlights the chip whose text equals it and calls toString on the
                            // entry, so it expects one for every groupStyle key. With group_model
                            // {"color":"red"}, the red chip starts selected.
                            Iterator itObj1 = jsonObject1.keys();
                            while (itObj1.hasNext()) {
                                String key = itObj1.next().toString();
                                mapSelected.put(key, jsonObject1.get(key).toString());
                            }
                            //展示弹窗
                            showDescriptionPop(Site_title, mFromMember_ID, Pro_InfoId, shopInfoId, jinhuoState, jsonObject2, pic, price, id, context, buyCar);
                        } else if (jsonObject.getString("errorCode").equals("410")) {
                            ToastUtils.showToast(context, jsonObject.getString("data"));
                        } else if (jsonObject.getString("errorCode").equals("202")) {
                            // The 202 branch posts the count getBuyCartCount returns at once,
                            // which is the stored cartNum rather than this request's answer; that
                            // request posts its own event when its callback runs.
                            int buyCartCount = getBuyCartCount(context);
                            EventBus.getDefault().post(new ShopEventType(buyCartCount + ""));
                            // With state 1 only the success toast is shown; any other state opens
                            // ShopCarctivity.
                            if (state != 1) {
                                Intent intent = new Intent(context, ShopCarctivity.class);
                                context.startActivity(intent);
                            } else {
                                ToastUtils.showToast(context, "加入购物车成功");
                            }
                        } else if (jsonObject.getString("errorCode").equals("404")) {
                            ToastUtils.showToast(context, jsonObject.getString("data"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(String errorMsg) {
                Log.e("TAGresponse", errorMsg);

            }
        }, context);
    }


    /**
     * 获取商品型号信息
     */
    public static void getMallProModel(final Context context, String id) {
        PackageManager manager = context.getPackageManager();
        versionName = "1.0";
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        final NetModelImpl mNetModelImpl = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        // Sends MallProModel_V2 to MallOrder and opens no dialog. A 200 body is parsed into a
        // MallProBean local to the callback.
        params.put("OP", "MallProModel_V2");
        params.put("ProID", id);
        params.put("Member_ID_LoginIn", SPUtils.getPrefString(context.getApplicationContext(), "USER_ID", ""));
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("APPType", "android");
        params.put("PlantType", "1");
        Log.e("onSuccess", "" + params);
        mNetModelImpl.postNetValue(Constants.MallOrder, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("TAGresponse=adapter=m", response);
                if (response != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.getString("errorCode").equals("200")) {
                            MallProBean mallProBean = new Gson().fromJson(response, MallProBean.class);
                        } else if (jsonObject.getString("errorCode").equals("410")) {
                            ToastUtils.showToast(context, jsonObject.getString("data"));

                        } else if (jsonObject.getString("errorCode").equals("202")) {
                            // Unlike the overload above, 202 here always shows the success toast
                            // and never navigates.
                            int buyCartCount = getBuyCartCount(context);
                            EventBus.getDefault().post(new ShopEventType(buyCartCount + ""));
                            ToastUtils.showToast(context, "加入购物车成功");
                        } else if (jsonObject.getString("errorCode").equals("404")) {
                            ToastUtils.showToast(context, jsonObject.getString("data"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(String errorMsg) {
                Log.e("TAGresponse", errorMsg);
            }
        }, context);
    }

    /**
     * 展示商品弹窗
     */
    public static void showDescriptionPop(String Site_title, String mFromMember_ID, int Pro_InfoId, int shopInfoId, int jinhuoState,
                                          JSONObject jsonObject2, String pic, String price, String id, Context context, String buyCar) {

        // Builds a full-width, bottom-gravity, title-less dialog with zero decor padding and a
        // transparent window background, so the layout's own shape sits on the screen's bottom
        // edge.
        final Dialog dialog = new Dialog(context, R.style.dialogStyle);
        Window window = dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.getDecorView().setPadding(0, 0, 0, 0);
        android.view.WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.FILL_PARENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);

        // The status bar colour is only set on API 23 and up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.setStatusBarColor(context.getResources().getColor(R.color.themecolor));
        }
        window.setContentView(R.layout.dialog_purche);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        AutoRelativeLayout relativeHeadIcon = (AutoRelativeLayout) window.findViewById(R.id.relative_head_icon);
        TextView mTvPay = window.findViewById(R.id.tv_pay);


        // 商品主图
        ImageView mIvUserHeader = window.findViewById(R.id.iv_user_header);
        TextView mTvPrice = window.findViewById(R.id.tv_price);
        ImageView mIvClose = window.findViewById(R.id.iv_close);

        TextView mTvGoodsCount = window.findViewById(R.id.tv_goods_count);
        TextView mTvSelect = window.findViewById(R.id.tv_select);
        RecyclerView mGrType = window.findViewById(R.id.gr_type);
        TextView mTvAdd = window.findViewById(R.id.tv_add);
        /**
         * 购买数量
         */
        final EditText mEtGpNum = window.findViewById(R.id.et_gp_num);
        TextView mTvJian = window.findViewById(R.id.tv_jian);
        ImageView mIvCart = window.findViewById(R.id.mall_purche);
        final TextView mIvRedCount = window.findViewById(R.id.iv_red_count);

        TextView mTvAddCart = window.findViewById(R.id.tv_add_cart);
        //购物车图标
        AutoRelativeLayout relativeLayout = window.findViewById(R.id.rl_cart);
        // With jinhuoState 0 the cart icon is hidden, so its click listener below cannot be
        // reached.
        if (jinhuoState == 0) {
            relativeLayout.setVisibility(View.GONE);
        }
        GlideUtils.loadHead(context, pic, mIvUserHeader);
        mIvUserHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent(context, ImagePagerActivity.class);
                intent1.putExtra("image_index", 0);
                ArrayList<String> list = new ArrayList<>();
                // Keeps the picture URL up to its first "&" and appends a 500 by 500 size request.
                // With "p.jpg&width=80" the pager gets "p.jpg&width=500&height=500". If pic has no
                // "&", split returns the whole string.
                list.add(pic.split("\\&")[0] + "&width=500&height=500");
                intent1.putExtra("image_urls", list);
                context.startActivity(intent1);
            }
        });
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Closing, by this icon, the back key or a tap outside, clears all shared selection
                // state so the next dialog starts empty. proId keeps the last resolved skuId and is
                // posted as an AnyEventType.
                Model_Value.clear();
                strName.clear();
                type = "";
                typeName = "";
                str = "";
                arrayList.clear();
                mapStyle.clear();
                mapId.clear();
                mapSelected.clear();
                mapAll.clear();
                array = null;
                strKey.clear();
                EventBus.getDefault().post(new AnyEventType(proId));
            }
        });
        //购物车数量
        if (!buyCar.equals("")) {
            // The badge shows buyCar exactly as passed, with no 99 cap, and keeps its layout
            // visibility when buyCar is "".
            mIvRedCount.setVisibility(View.VISIBLE);
            mIvRedCount.setText("" + buyCar);
        }
        // jinhuoState 1 shows the given price with the cart and buy labels. Any other value
        // replaces the price with 就近咨询 and turns the add button into 代理, leaving the buy button
        // with its layout text.
        if (jinhuoState == 1) {
            mTvPrice.setText("￥" + price);
            mTvAddCart.setText("加入购物车");
            mTvPay.setText("立即购买");
        } else {
            mTvPrice.setText("就近咨询");
            mTvAddCart.setText("代理");
        }
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ShopCarctivity.class);
                context.startActivity(intent);
            }
        });
        // The adapter gets the price, stock, picture, selection and button views, so a matching
        // chip selection can update them through getGoodPrice. mTvAddCart and mTvPay get click
        // listeners only in that method's 200 branch, so until then tapping them does nothing.
        rvMallProAdapter = new RvMallProAdapter(Site_title, dialog, mFromMember_ID, Pro_InfoId, shopInfoId, jinhuoState, jsonObject2, context, mTvAddCart, id, mIvUserHeader, mTvGoodsCount, mTvPrice, mTvSelect, mIvRedCount, buyCar, mTvPay);
        mGrType.setAdapter(rvMallProAdapter);
        mGrType.setLayoutManager(new LinearLayoutManager(context));
        mTvAdd.setOnClickListener(new View.OnClickListener()

        {
            @Override
            public void onClick(View v) {
                // num is at least 1 whenever the buttons have set it, so the check passes and
                // there is no upper limit. The text field only mirrors num, and addCart sends num
                // rather than the field's text.
                if (num >= 0) {
                    num++;
                    mEtGpNum.setText("" + num);
                }
            }
        });
        mTvJian.setOnClickListener(new View.OnClickListener()

        {
            @Override
            public void onClick(View v) {
                // Stops at 1: from 2 one tap gives 1, and further taps change nothing.
                if (num >= 2) {
                    num--;
                    mEtGpNum.setText("" + num);
                }
            }
        });
        dialog.show();
    }

    /**
     * 加入购物车
     */
    private static void addCart(final Context context, String proId, String type, String pic, final TextView mIvRedCount, final TextView mTvPay, final int state) {
        //判断版本名
        PackageManager manager = context.getPackageManager();
        PackageInfo info = null;
        versionName = "1.0";
        try {
            info = manager.getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        //联网
        final NetModelImpl mNetModelImpl = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        // product_ID is the proId this overload receives, which from getGoodPrice's listeners is
        // the matched skuId. Model_Value is the joined selection key and Num the shared quantity.
        params.put("OP", "AddBuyCar_V2");
        params.put("Account_ID", "" + Constants.ACCOUNT_ID);
        String prefString = SPUtils.getPrefString(context, "USER_ID", "");
        params.put("Member_ID", prefString);
        params.put("Num", num + "");
        params.put("product_ID", proId);
        params.put("Model_Value", type);
        params.put("pic", pic);

        params.put("user_Group_ID", Constants.GROUPID);
        params.put("APPType", "android");
        params.put("PlantType", "1");
        Log.e("addCart", "" + params);
        mNetModelImpl.postNetValue(Constants.ShopMallHandlerURL, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("TAGresponse=adapter==a", response);
                if (response != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.getString("errorCode").equals("200")) {
                            ToastUtils.showToast(context, jsonObject.getString("data"));

                            // The badge total is the stored cartNum from getBuyCartCount plus num.
                            // With cartNum 120 and num 3 the total is 123, so the badge shows 99
                            // and the ShopEventType carries 123. A total of 0 or less hides the
                            // badge.
                            int allCartCount = getBuyCartCount(context);
                            allCartCount = allCartCount + num;
                            if (allCartCount > 0) {
                                mIvRedCount.setVisibility(View.VISIBLE);
                                // 角标最多显示99
                                int shownCount = allCartCount <= 99 ? allCartCount : 99;
                                mIvRedCount.setText("" + shownCount);
                            } else {
                                mIvRedCount.setVisibility(View.INVISIBLE);
                            }
                            EventBus.getDefault().post(new ShopEventType("" + allCartCount));
                            // num goes back to 1 only here, and the quantity field keeps showing
                            // the old number until plus or minus is tapped.
                            num = 1;
                            // state 1 is the buy-now path, which opens ShopCarctivity after a
                            // successful add, while state 0 stays in the dialog. A 404 only toasts
                            // the server's data, and onError only logs.
                            if (state == 1) {
                                Intent intent = new Intent(context, ShopCarctivity.class);
                                context.startActivity(intent);
                            }
                        } else if (jsonObject.getString("errorCode").equals("404")) {
                            ToastUtils.showToast(context, jsonObject.getString("data"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(String errorMsg) {
                Log.e("TAGresponse", errorMsg);

            }
        }, context);


    }

    /**
     * 加入购物车
     */
    public static void addCart(final Context context, String proId, String type, String pic) {
        //判断版本名
        PackageManager manager = context.getPackageManager();
        PackageInfo info = null;
        versionName = "1.0";
        try {
            info = manager.getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        //联网
        final NetModelImpl mNetModelImpl = new NetModelImpl();
        // Sends the same AddBuyCar_V2 request as the private overload but changes no view, leaves
        // num as it is and posts no event. Both 200 and 404 toast the server's data.
        Map<String, String> params = new HashMap<>();
        params.put("OP", "AddBuyCar_V2");
        params.put("Account_ID", "" + Constants.ACCOUNT_ID);
        String prefString = SPUtils.getPrefString(context, "USER_ID", "");
        params.put("Member_ID", prefString);
        params.put("Num", num + "");
        params.put("product_ID", proId);
        params.put("Model_Value", type);
        params.put("pic", pic);

        params.put("user_Group_ID", Constants.GROUPID);
        params.put("APPType", "android");
        params.put("PlantType", "1");
        Log.e("addCart", "" + params);
        mNetModelImpl.postNetValue(Constants.ShopMallHandlerURL, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("TAGresponse=adapter==a", response);
                if (response != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.getString("errorCode").equals("200")) {
                            ToastUtils.showToast(context, jsonObject.getString("data"));
                        } else if (jsonObject.getString("errorCode").equals("404")) {
                            ToastUtils.showToast(context, jsonObject.getString("data"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(String errorMsg) {
                Log.e("TAGresponse", errorMsg);

            }
        }, context);


    }

    /**
     * 根据属性获取商品
     * <p>
     * ProID
     * Model_Value
     */
    private static void getGoodPrice(final String Site_title, final Dialog dialog, final String mFromMember_ID, final int Pro_InfoId, final int shopInfoId,
                                     final int jinhuoState, final TextView mTvAddCart, final String id, final Context context,
                                     final TextView mTvGoodsCount, final TextView mTvPrice, final ImageView mIvUserHeader,
                                     final String type, final TextView mIvRedCount, final String buyCar, final TextView mTvPay) {
        // The add button is disabled and recoloured before the request. Only the 200 branch
        // enables it again, so after a 404 or a network error it stays disabled.
        mTvAddCart.setEnabled(false);
        mTvAddCart.setBackgroundColor(Color.parseColor("#9B9B9B"));
        PackageManager manager = context.getPackageManager();
        versionName = "1.0";
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        final NetModelImpl mNetModelImpl = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        // ProID is the id argument, which the adapter passes as the matched skuId rather than the
        // dialog's product id.
        params.put("OP", "ProModelPrice_V2");
        params.put("ProID", "" + id);
        params.put("Model_Value", type);
        params.put("type", "1");
        params.put("Member_ID", SPUtils.getPrefString(context, "USER_ID", ""));

        params.put("user_Group_ID", Constants.GROUPID);
        params.put("APPType", "android");
        params.put("PlantType", "1");
        Log.e("params", "" + params);
        mNetModelImpl.postNetValue(Constants.MallOrder, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("TAGresponse=adapter=p", response);
                if (response != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // The body is parsed into ProModelPriceBean before errorCode is checked,
                        // so the 404 branch can read its unattribute list too. A body Gson cannot
                        // map throws, and the outer catch prints it.
                        ProModelPriceBean proModelPriceBean = new Gson().fromJson(response, ProModelPriceBean.class);
                        if (jsonObject.getString("errorCode").equals("200")) {
                            mTvAddCart.setEnabled(true);
                            mTvAddCart.setBackgroundColor(Color.parseColor("#FDD223"));
                            if (jinhuoState == 1) {
                                // With jinhuoState 1 the price is get销售价 unless that string is
                                // "0", in which case it shows 就近咨询. Other jinhuoState values
                                // always show 就近咨询. The ￥ prefix that showDescriptionPop adds is
                                // not added here.
                                if (proModelPriceBean.getData().get销售价().equals("0")) {
                                    mTvPrice.setText("就近咨询");
                                } else {
                                    mTvPrice.setText("" + proModelPriceBean.getData().get销售价());
                                }
                            } else {
                                mTvPrice.setText("就近咨询");
                            }
                            // The picture and its zoom listener are replaced with the SKU's
                            // get商品主图, using the same cut-at-"&" and 500 by 500 rule as
                            // showDescriptionPop.
                            GlideUtils.loadPic(context, proModelPriceBean.getData().get商品主图(), mIvUserHeader);
                            mIvUserHeader.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent1 = new Intent(context, ImagePagerActivity.class);
                                    intent1.putExtra("image_index", 0);
                                    ArrayList<String> list = new ArrayList<>();
                                    list.add(proModelPriceBean.getData().get商品主图().split("\\&")[0] + "&width=500&height=500");
                                    intent1.putExtra("image_urls", list);
                                    context.startActivity(intent1);
                                }
                            });
                            // Stock -1 shows 库存充足 and the buy button. Stock 0 hides the buy button
                            // and, for jinhuoState 1, disables add with the 无库存 label and colour.
                            // Any other value shows 库存N件, for example 库存12件, and leaves the buy
                            // button's visibility as the previous response left it.
                            if (proModelPriceBean.getData().get库存() == -1) {
                                mTvGoodsCount.setText("库存充足");
                                mTvPay.setVisibility(View.VISIBLE);
                                //库存数量
                                if (jinhuoState == 0) {
                                    mTvAddCart.setText("代理");
                                } else {
                                    mTvAddCart.setBackgroundColor(Color.parseColor("#FDD223"));
                                    mTvAddCart.setEnabled(true);
                                    mTvAddCart.setText("加入购物车");
                                }
                            } else if (proModelPriceBean.getData().get库存() == 0) {
                                mTvPay.setVisibility(View.GONE);
                                mTvGoodsCount.setText("无库存");
                                if (jinhuoState == 0) {
                                    mTvAddCart.setText("代理");
                                } else {
                                    mTvAddCart.setEnabled(false);
                                }
                                if (jinhuoState == 0) {
                                    mTvAddCart.setText("代理");
                                } else {
                                    mTvAddCart.setText("无库存");
                                    mTvAddCart.setBackgroundColor(Color.parseColor("#9B9B9B"));
                                }
                            } else {
                                mTvGoodsCount.setText("库存" + proModelPriceBean.getData().get库存() + "件");
                            }
                            // This runs after the stock branch, so its label wins. With stock 0
                            // and jinhuoState 1 the add button ends disabled and in the no-stock
                            // colour, but labelled 加入购物车.
                            if (jinhuoState == 0) {
                                mTvAddCart.setText("代理");
                            } else {
                                mTvAddCart.setText("加入购物车");
                                mTvPay.setText("立即购买");
                            }
                            // The listener keeps this response's type and picture. Without a
                            // USER_ID it sets the mainactivity preference to "1" and opens login.
                            // Otherwise jinhuoState 1 toasts when type is "" and adds with state
                            // 0, and other values open MakerApplyProductActivity with shopInfoId
                            // as Shop_Account_ID.
                            mTvAddCart.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    String Member_ID = SPUtils.getPrefString(context, "USER_ID", "");
                                    if (Member_ID.equals("")) {
                                        SPUtils.setPrefString(context, "mainactivity", "1");
                                        Intent intent = new Intent();
                                        intent.setClass(context, NewLoginActivity.class);
                                        context.startActivity(intent);
                                    } else {
                                        if (jinhuoState == 1) {
                                            if (type.equals("")) {
                                                ToastUtils.showToast(context, "请选择商品规格");
                                            } else {
                                                addCart(context, id, type, proModelPriceBean.getData().get商品主图(), mIvRedCount, mTvPay, 0);
                                            }
                                        } else {
                                            context.startActivity(new Intent(context, MakerApplyProductActivity.class).putExtra("Shop_Account_ID", shopInfoId + ""));
                                        }
                                    }
                                }
                            });
                            // Buy now has no login check. jinhuoState 1 adds with state 1, which
                            // opens the cart after success; other values start getLocation, which
                            // leads to the agent list and the contact dialog.
                            mTvPay.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //立即购买
                                    if (jinhuoState == 1) {
                                        addCart(context, id, type, proModelPriceBean.getData().get商品主图(), mIvRedCount, mTvPay, 1);
                                    } else {
                                        getLocation(Site_title, dialog, mFromMember_ID, shopInfoId, context, Pro_InfoId);
                                    }
                                }
                            });
                            // Each chip is first reset to unselected and clickable. It is then
                            // marked selected when its text equals any spec's value in
                            // Model_Value, and disabled and dimmed when its text is in
                            // getUnAttributeList. With Model_Value {color:red, size:L} and an
                            // unattribute list of ["XL"], red and L are highlighted and XL cannot
                            // be tapped.
                            if (proModelPriceBean.getData().getUnAttributeList().size() > 0) {
                                //先处理其他属性加载的id
                                Iterator<Object> iterator3 = attributeListMap.keySet().iterator();
                                while (iterator3.hasNext()) {
                                    Object next = iterator3.next();
                                    TextView textView = (TextView) attributeListMap.get(next);
                                    textView.setClickable(true);
                                    textView.setTag(false);
                                    textView.setTextColor(Color.parseColor("#4A4A4A"));
                                    textView.setBackgroundResource(R.drawable.round_rectangle_bg2);
                                    Iterator<String> iterator1 = Model_Value.keySet().iterator();
                                    while (iterator1.hasNext()) {
                                        String next1 = iterator1.next();
                                        if (!TextUtils.isEmpty(Model_Value.get(next1))) {
                                            if (("" + Model_Value.get(next1)).equals("" + next)) {
                                                textView.setTag(true);
                                                textView.setTextColor(Color.WHITE);
                                                textView.setBackgroundResource(R.drawable.round_rectangle_bg1);
                                            }
                                        }
                                    }
                                    for (int g = 0; g < proModelPriceBean.getData().getUnAttributeList().size(); g++) {
                                        if (proModelPriceBean.getData().getUnAttributeList().get(g).equals("" + next)) {
                                            TextView textView3 = (TextView) attributeListMap.get(next);
                                            textView3.setClickable(false);
                                            textView3.setTextColor(Color.parseColor("#D8D8D8"));
                                            textView3.setBackgroundResource(R.drawable.round_rectangle_bg3);
                                        }
                                    }
                                }
                            } else {
                                //先处理其他属性加载的id
                                Iterator<Object> iterator3 = attributeListMap.keySet().iterator();

                                // With an empty unattribute list the same reset and re-marking
                                // runs without the dimming step, so every chip ends clickable.
                                while (iterator3.hasNext()) {
                                    Object next = iterator3.next();
                                    TextView textView = (TextView) attributeListMap.get(next);
                                    textView.setClickable(true);
                                    textView.setTag(false);
                                    textView.setTextColor(Color.parseColor("#4A4A4A"));
                                    textView.setBackgroundResource(R.drawable.round_rectangle_bg2);
                                    Iterator<String> iterator1 = Model_Value.keySet().iterator();
                                    while (iterator1.hasNext()) {
                                        String next1 = iterator1.next();
                                        if (!TextUtils.isEmpty(Model_Value.get(next1))) {
                                            if (("" + Model_Value.get(next1)).equals("" + next)) {
                                                textView.setTag(true);
                                                textView.setTextColor(Color.WHITE);
                                                textView.setBackgroundResource(R.drawable.round_rectangle_bg1);
                                            }
                                        }
                                    }
                                }
                            }
                        } else if (jsonObject.getString("errorCode").equals("404")) {
                            // A 404 keeps the add button disabled and restyles chips as the 200
                            // branch does. It leaves price, stock, picture and button listeners as
                            // the previous response set them.
                            mTvAddCart.setBackgroundColor(Color.parseColor("#9B9B9B"));
                            if (proModelPriceBean.getData().getUnAttributeList().size() > 0) {
                                Iterator<Object> iterator = attributeListMap.keySet().iterator();
                                while (iterator.hasNext()) {
                                    Object next = iterator.next();
                                    TextView textView = (TextView) attributeListMap.get(next);
                                    textView.setClickable(true);
                                    textView.setTag(false);
                                    textView.setTextColor(Color.parseColor("#4A4A4A"));
                                    textView.setBackgroundResource(R.drawable.round_rectangle_bg2);
                                    Iterator<String> iterator1 = Model_Value.keySet().iterator();
                                    while (iterator1.hasNext()) {
                                        String next1 = iterator1.next();
                                        if (!TextUtils.isEmpty(Model_Value.get(next1))) {
                                            if (("" + Model_Value.get(next1)).equals("" + next)) {
                                                textView.setTag(true);
                                                textView.setTextColor(Color.WHITE);
                                                textView.setBackgroundResource(R.drawable.round_rectangle_bg1);
                                            }
                                        }
                                    }
                                    for (int g = 0; g < proModelPriceBean.getData().getUnAttributeList().size(); g++) {
                                        if (proModelPriceBean.getData().getUnAttributeList().get(g).equals("" + next)) {
                                            TextView textView3 = (TextView) attributeListMap.get(next);
                                            textView3.setClickable(false);
                                            textView3.setTextColor(Color.parseColor("#D8D8D8"));
                                            textView3.setBackgroundResource(R.drawable.round_rectangle_bg3);
                                        }
                                    }
                                }
                            } else {
                                Iterator<Object> iterator = attributeListMap.keySet().iterator();
                                while (iterator.hasNext()) {
                                    Object next = iterator.next();
                                    TextView textView = (TextView) attributeListMap.get(next);
                                    textView.setClickable(true);
                                    textView.setTag(false);
                                    textView.setTextColor(Color.parseColor("#4A4A4A"));
                                    textView.setBackgroundResource(R.drawable.round_rectangle_bg2);
                                    Iterator<String> iterator1 = Model_Value.keySet().iterator();
                                    while (iterator1.hasNext()) {
                                        String next1 = iterator1.next();
                                        if (!TextUtils.isEmpty(Model_Value.get(next1))) {
                                            if (("" + Model_Value.get(next1)).equals("" + next)) {
                                                textView.setTag(true);
                                                textView.setTextColor(Color.WHITE);
                                                textView.setBackgroundResource(R.drawable.round_rectangle_bg1);
                                            }
                                        }
                                    }

                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(String errorMsg) {
                Log.e("TAGresponse", errorMsg);

                // On a network error every chip is made unclickable. Chips whose text matches a
                // Model_Value value keep the selected look but are unclickable too.
                Iterator<Object> iterator = attributeListMap.keySet().iterator();
                while (iterator.hasNext()) {
                    Object next = iterator.next();
                    TextView textView = (TextView) attributeListMap.get(next);
                    textView.setClickable(false);
                    textView.setTag(false);
                    textView.setTextColor(Color.parseColor("#4A4A4A"));
                    textView.setBackgroundResource(R.drawable.round_rectangle_bg2);
                    Iterator<String> iterator1 = Model_Value.keySet().iterator();
                    while (iterator1.hasNext()) {
                        String next1 = iterator1.next();
                        if (!TextUtils.isEmpty(Model_Value.get(next1))) {
                            if (("" + Model_Value.get(next1)).equals("" + next)) {
                                textView.setTag(true);
                                textView.setClickable(false);
                                textView.setTextColor(Color.WHITE);
                                textView.setBackgroundResource(R.drawable.round_rectangle_bg1);
                            }
                        }
                    }

                }
            }
        }, context);

    }


    /**
     * 联网
     */
    public static void initData(final String Site_title, final Dialog dialog, final String mFromMember_ID, final int shopInfoId, final Context context, int Pro_InfoId) {
        // A shopInfoId of 0 returns before any request, so the buy tap shows nothing.
        if (shopInfoId == 0) {
            return;
        }
        //联网
        Map<String, String> params = new HashMap<>();
        // Asks for page 1 with five agents for this shop and product. x and y carry the stored
        // longitude and latitude, or "" when no location has arrived yet.
        params.put("OP", "Get_Product_MemberList");
        params.put("ID", "" + shopInfoId);
        params.put("PageSize", "5");
        params.put("CurrentIndex", "1");
        params.put("x", "" + mLongitude);
        params.put("y", "" + mLatitude);
        params.put("ProID", "" + Pro_InfoId);
        params.put("type", 0 + "");

        NetModelImpl mNetModelImpl = new NetModelImpl();
        mNetModelImpl.postNetValue(Constants.WxHandle, params, new NetConnectionBack() {

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject1 = new JSONObject(response);
                    // A 200 stores the parsed list and resets agentPosition to 0 before the
                    // contact dialog opens, so an earlier browsing position never carries over.
                    // Other codes toast 暂无代理商, and a network error shows nothing.
                    if (jsonObject1.getString("errorCode").equals("200")) {
                        AgentBean listBean1 = new Gson().fromJson(response, AgentBean.class);
                        listBean = listBean1;
                        agentPosition = 0;
                        showContactAgent(Site_title, dialog, mFromMember_ID, context, shopInfoId);
                    } else {
                        ToastUtils.showToast(context, "暂无代理商");

                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();

                }
            }

            @Override
            public void onError(String errorMsg) {

            }
        }, context);
    }


    /**
     * 定位
     */
    private static void getLocation(String Site_title, Dialog dialog, String mFromMember_ID, int shopInfoId, Context context, int Pro_InfoId) {
        // Each call creates and starts a single-fix client, which is released after its fix. Only a
        // call made while a fix is still pending reuses the last stored coordinates.
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(context);
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    Log.e("TAGresponse", "aMapLocation.getCity()" + aMapLocation.getCity());
                    mLatitude = aMapLocation.getLatitude() + "";
                    mLongitude = aMapLocation.getLongitude() + "";
                    Log.e("getLocation", mLatitude + "  " + mLongitude);
                    // Stopping the client, destroying it and setting the field to null here is
                    // what lets the next getLocation call build a new client rather than take the
                    // branch that reuses stored coordinates.
                    mlocationClient.stopLocation();
                    mlocationClient.onDestroy();
                    mlocationClient = null;
                    initData(Site_title, dialog, mFromMember_ID, shopInfoId, context, Pro_InfoId);
                }
            });
//设置为单次、高精度定位模式
            mLocationOption.setOnceLocation(true);
            // With the once-only option set just above, the client delivers one result per start,
            // so the listener runs once for each client getLocation creates.
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();
        } else {
            // A request made while a fix is pending reuses the last coordinates.
            initData(Site_title, dialog, mFromMember_ID, shopInfoId, context, Pro_InfoId);
        }
    }

    /**
     * 联系商家Dialog
     */
    private static void showContactAgent(final String Site_title, final Dialog dialog1, final String mFromMember_ID, final Context context, final int shopInfoId) {

        // Uses the same full-width bottom dialog setup as the purchase dialog, with centre gravity
        // added. dialog1 is the purchase dialog, passed through so a share can close both. A tap
        // outside closes only this contact dialog.
        final Dialog dialog = new Dialog(context, R.style.dialogStyle);
        Window window = dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.getDecorView().setPadding(0, 0, 0, 0);
        android.view.WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.FILL_PARENT;
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER;
        window.setAttributes(lp);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.setStatusBarColor(context.getResources().getColor(R.color.themecolor));
        }
        window.setContentView(R.layout.dialog_contact_agent);

        //点击外面消失
        dialog.setCanceledOnTouchOutside(true);

        final TextView tv_1 = (TextView) window.findViewById(R.id.tv_1);
        final TextView tv_2 = (TextView) window.findViewById(R.id.tv_2);
        final TextView tvCompanyName = (TextView) window.findViewById(R.id.tv_companyName);
        final TextView tvIntroduce = (TextView) window.findViewById(R.id.tv_introduce);
        AutoLinearLayout llAgentZixun = (AutoLinearLayout) window.findViewById(R.id.ll_agent_zixun);
        AutoLinearLayout llAgentMall = (AutoLinearLayout) window.findViewById(R.id.ll_agent_mall);
        AutoLinearLayout llAgentEmail = (AutoLinearLayout) window.findViewById(R.id.ll_agent_email);
        AutoLinearLayout llAgentMobil = (AutoLinearLayout) window.findViewById(R.id.ll_agent_mobil);
        AutoRelativeLayout llAgentShare = (AutoRelativeLayout) window.findViewById(R.id.ll_agent_share);
        TextView tvReplaceAgent = (TextView) window.findViewById(R.id.tv_replace_agent);
        final TextView tv_email = (TextView) window.findViewById(R.id.tv_email);
        final TextView tv_distance = (TextView) window.findViewById(R.id.tv_distance);
        ImageView ivClose = (ImageView) window.findViewById(R.id.iv_close);
        final CircleImageView ivHeadImg = (CircleImageView) window.findViewById(R.id.iv_headImg);
        final ImageView ivVip = (ImageView) window.findViewById(R.id.iv_vip);
        final ImageView ivCode = (ImageView) window.findViewById(R.id.iv_code);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // initData calls this only after storing a parsed list, so listBean is set on that path.
        if (listBean != null) {
            updataDialog(Site_title, llAgentEmail, dialog1, mFromMember_ID, shopInfoId, context, ivHeadImg, ivCode, ivVip, tv_1, tv_2, tvIntroduce, tv_distance, tv_email, tvCompanyName, llAgentMobil, llAgentZixun, llAgentMall, dialog);
            final Dialog finalDialog = dialog;
            tvReplaceAgent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // agentPosition wraps at 5 and at the list size. With 3 agents the order is 0,
                    // 1, 2, 0. Each new agent list starts it again at 0.
                    agentPosition++;
                    if (agentPosition > 4) {
                        agentPosition = 0;
                    }
                    if (agentPosition >= listBean.getData().size()) {
                        agentPosition = 0;
                    }
                    updataDialog(Site_title, llAgentEmail, dialog1, mFromMember_ID, shopInfoId, context, ivHeadImg, ivCode, ivVip, tv_1, tv_2, tvIntroduce, tv_distance, tv_email, tvCompanyName, llAgentMobil, llAgentZixun, llAgentMall, finalDialog);
                }
            });
        } else {
            dialog.dismiss();
        }

        dialog.show();

    }


    /**
     * Shows the listBean entry at agentPosition and rebinds every listener. It is called again on
     * each agent switch, and the listeners read agentPosition when tapped, so they act on the
     * agent being shown. It expects the list to hold an entry at agentPosition.
     */
    private static void updataDialog(final String Site_title, AutoLinearLayout llAgentEmail, final Dialog dialog1, final String mFromMember_ID, final int shopInfoId, final Context context, final CircleImageView ivHeadImg, final ImageView ivCode, final ImageView ivVip, TextView tv_1, TextView tv_2, final TextView tvIntroduce, final TextView tv_distance, final TextView tv_email, final TextView tvCompanyName, AutoLinearLayout llAgentMobil, AutoLinearLayout llAgentZixun, AutoLinearLayout llAgentMall, final Dialog dialog) {
        GlideUtils.loadHead(context, listBean.getData().get(agentPosition).getHeadimgurl(), ivHeadImg);
        GlideUtils.loadPicNew(context, listBean.getData().get(agentPosition).getQRcode(), ivCode);
        GlideUtils.loadPic(context, listBean.getData().get(agentPosition).getIcon(), ivVip);
        // tv_1 and tv_2 do the same thing. With a null or empty share URL nothing happens;
        // otherwise both dialogs close and the share board opens. The cast needs context to be an
        // Activity.
        tv_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //先判断分享地址是否为空
                if (listBean.getData().get(agentPosition).getMemberShareUrl() == null || listBean.getData().get(agentPosition).getMemberShareUrl().equals("")) {
                } else {
                    dialog.dismiss();
                    dialog1.dismiss();
                    shareCode(listBean, (Activity) context);
                }
            }
        });
        tv_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //先判断分享地址是否为空
                if (listBean.getData().get(agentPosition).getMemberShareUrl() == null || listBean.getData().get(agentPosition).getMemberShareUrl().equals("")) {
                } else {
                    dialog.dismiss();
                    dialog1.dismiss();
                    shareCode(listBean, (Activity) context);
                }
            }
        });
        // The span covers characters 0 to 4, the five characters 您好，我是, so only the greeting takes
        // the colour and the Site_title after it keeps the default.
        String introduce = "您好，我是" + Site_title + "的代理商，欢迎了解咨询";
        SpannableString spannableString = new SpannableString(introduce);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#000000"));
        spannableString.setSpan(colorSpan, 0, 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvIntroduce.setText(spannableString);
        tv_distance.setText("距离" + listBean.getData().get(agentPosition).getDistance());
        // An email of "" hides the email row, and any other value shows the row with that address.
        if (listBean.getData().get(agentPosition).getEmail().equals("")) {
            llAgentEmail.setVisibility(View.GONE);
        } else {
            llAgentEmail.setVisibility(View.VISIBLE);
            tv_email.setText(listBean.getData().get(agentPosition).getEmail());
        }

        tvCompanyName.setText(listBean.getData().get(agentPosition).getRealName());
        //打电话
        llAgentMobil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // toCallPhone opens the dialer with this agent's number, read when tapped.
                toCallPhone(listBean.getData().get(agentPosition).getTel(), context);
            }
        });
        //咨询代理商
        llAgentZixun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a USER_ID it sets the mainactivity preference to "1" and opens login;
                // otherwise it opens the agent's profile, passing getID as memberid.
                String s = SPUtils.getPrefString(context, "USER_ID", "");
                //判断是否登录
                if (s.equals("")) {
                    SPUtils.setPrefString(context, "mainactivity", "1");
                    Intent intent = new Intent();
                    intent.setClass(context, NewLoginActivity.class);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, PersonalDetailsActivity.class);
                    intent.putExtra("memberid", listBean.getData().get(agentPosition).getID() + "");
                    context.startActivity(intent);
                }

            }
        });
        //去代理商城
        llAgentMall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mFromMember_ID "0" opens HisShopActivity with shopInfoId as mAccountIdAdmin, and
                // any other value opens CreatorShopActivity with that member id.
                if (mFromMember_ID.equals("0")) {
                    context.startActivity(new Intent(context, HisShopActivity.class).putExtra("mAccountIdAdmin", shopInfoId + ""));
                } else {
                    context.startActivity(new Intent(context, CreatorShopActivity.class).putExtra("id", mFromMember_ID + ""));
                }
            }
        });
    }

    /**
     * 拨打电话
     */
    private static void toCallPhone(String tvMobil, Context context) {
        // ACTION_DIAL only fills in the dialer, so no call is placed and no call permission is
        // needed. FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start it. An empty number
        // logs and toasts instead of starting it.
        Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:" + tvMobil));//直接打开拨号页面
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (tvMobil.equals("")) {
            Log.e("CustomerDetails", "获取用户手机号失败");
            ToastUtils.showToast(context, "获取用户手机号失败");
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * 分享
     */
    private static void shareCode(final AgentBean bean, final Activity context) {

        try {
            // The agent's share URL serves both as the thumbnail image and as the shared web page.
            // The title is getRealName and the description getJob_business.
            UMImage thumb = new UMImage(context, bean.getData().get(agentPosition).getMemberShareUrl());
            UMWeb web = new UMWeb(bean.getData().get(agentPosition).getMemberShareUrl());
            web.setThumb(thumb);
            if (bean.getData().get(agentPosition).getRealName().equals("")) {
                web.setTitle("" + bean.getData().get(agentPosition).getRealName());
            } else {
                web.setTitle("" + bean.getData().get(agentPosition).getRealName());
            }
            web.setDescription(bean.getData().get(agentPosition).getJob_business());
            // The board lists QQ, WEIXIN, QZONE, WEIXIN_CIRCLE and WEIXIN_FAVORITE, and the
            // callback below decides what a tap on each entry does.
            ShareAction shareAction = new ShareAction(context).withMedia(web).withText(bean.getData().get(agentPosition).getJob_business())
                    .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE)
                    .setShareboardclickCallback(new ShareBoardlistener() {
                        @Override
                        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                            // Entries whose mShowWord is one of the three custom words do nothing.
                            // Any other entry starts a second ShareAction aimed at that platform,
                            // with the real name, or "", as text.
                            if (snsPlatform.mShowWord.equals("umeng_sharebutton_custom")) {
                            } else if (snsPlatform.mShowWord.equals("my_fans")) {
                            } else if (snsPlatform.mShowWord.equals("my_follow")) {
                            } else {
                                String title;
                                if (!bean.getData().get(agentPosition).getRealName().equals("")) {
                                    title = "" + bean.getData().get(agentPosition).getRealName();
                                } else {
                                    title = "";
                                }
                                new ShareAction(context).withMedia(web).withText(title).setPlatform(share_media)
                                        .setCallback(new UMShareListener() {
                                            @Override
                                            public void onStart(SHARE_MEDIA platform) {
                                                // The progress spinner is shown only when the
                                                // platform is WEIXIN, and result, error and cancel
                                                // each try to dismiss it.
                                                if (platform == SHARE_MEDIA.WEIXIN) {
                                                    showProgressDialog(context);
                                                }
                                            }

                                            @Override
                                            public void onResult(SHARE_MEDIA platform) {
                                                dismissProgressDialog();
                                            }

                                            @Override
                                            public void onError(SHARE_MEDIA platform, Throwable t) {
                                                dismissProgressDialog();
                                            }

                                            @Override
                                            public void onCancel(SHARE_MEDIA platform) {
                                                dismissProgressDialog();
                                            }
                                        }).share();
                            }
                        }
                    });
            shareAction.open();
        } catch (Exception e) {
            // Any exception while building or opening the board is printed, and no board appears.
            e.printStackTrace();
        }
    }


    /**
     * 分享取消dialog
     */
    private static void dismissProgressDialog() {
        // mProgressDialog is null until the first WEIXIN share starts. After that it keeps the
        // last spinner, which every later share result dismisses again.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * 分享dialog
     */
    private static void showProgressDialog(Context context) {
        // Each call builds a new spinner and replaces the field. Back can cancel it, but a tap
        // outside cannot.
        mProgressDialog = new ProgressDialog(context);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setMessage(context.getString(R.string.shareing));
        mProgressDialog.show();
    }

    /**
     * 查询购物车总数量
     */

    public static int getBuyCartCount(final Context context) {
        //判断版本名
        PackageManager manager = context.getPackageManager();
        PackageInfo info = null;
        versionName = "1.0";
        try {
            info = manager.getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        NetModelImpl mNetModelImpl = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "MyBuyCarCount");
        params.put("Member_ID", SPUtils.getPrefString(context, "USER_ID", ""));
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("APPType", "android");
        params.put("PlantType", "1");
        // version carries the versionName read above, or "1.0" when the package lookup failed.
        params.put("version", versionName);

        mNetModelImpl.postNetValue(Constants.MallOrder, params, new NetConnectionBack() {

            @Override
            public void onSuccess(String response) {
                if (response != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.getString("errorCode").equals("200")) {
                            // data must parse as an int. Otherwise the exception is printed,
                            // cartNum keeps its value and no event is posted.
                            cartNum = Integer.parseInt(jsonObject.getString("data"));
                            EventBus.getDefault().post(new ShopEventType(cartNum + ""));
                        } else {
                            if (jsonObject.getString("errorCode").equals("404")) {
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(String errorMsg) {
                Log.e("TAGresponse", "" + errorMsg);
            }
        }, context);
        // cartNum is returned right after the request is handed to postNetValue. If the callback
        // has not run by then, this is the previously stored value, 0 on the first call, and the
        // new total arrives through the ShopEventType the callback posts.
        return cartNum;
    }

    /**
     * Shows one row per strKey entry, each listing that spec's values from the groupStyle object
     * as chip TextViews in a FlowLayoutView. It keeps the purchase dialog's views so a chip tap
     * can rebuild the selection from the static maps, look it up in mapAll and call getGoodPrice.
     */
    static class RvMallProAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private String strAll = "";
        private JSONObject mallProBean;
        private Context context;
        private TextView mTvAddCart;
        private String id;
        private ImageView mIvUserHeader;
        private TextView mTvGoodsCount;
        private TextView mTvPrice;
        private TextView mTvSelect;
        private TextView mIvRedCount;
        private String buyCar;
        private TextView mTvPay;
        private int jinhuoState;
        private int shopInfoId;
        private int Pro_InfoId;
        private String mFromMember_ID;
        private Dialog dialog;
        private String Site_title;
        /**
         * A single field shared by all rows, so binding another row replaces it; this is why a
         * chip tap reloads it for its own row from mapStyle before using it.
         */
        private ArrayList<String> listModel;

        /**
         * Only stores references, and no shared state is read until the first bind.
         */
        public RvMallProAdapter(String Site_title, Dialog dialog, String mFromMember_ID, int Pro_InfoId, int shopInfoId, int jinhuoState,
                                JSONObject mallProBean, Context context, TextView mTvAddCart, String id, ImageView mIvUserHeader,
                                TextView mTvGoodsCount, final TextView mTvPrice, TextView mTvSelect,
                                TextView mIvRedCount, String buyCar, final TextView mTvPay) {
            this.mallProBean = mallProBean;
            this.context = context;
            this.mTvAddCart = mTvAddCart;
            this.id = id;
            this.mIvUserHeader = mIvUserHeader;
            this.mTvGoodsCount = mTvGoodsCount;
            this.mTvPrice = mTvPrice;
            this.mTvSelect = mTvSelect;
            this.mIvRedCount = mIvRedCount;
            this.buyCar = buyCar;
            this.mTvPay = mTvPay;
            this.jinhuoState = jinhuoState;
            this.shopInfoId = shopInfoId;
            this.Pro_InfoId = Pro_InfoId;
            this.mFromMember_ID = mFromMember_ID;
            this.dialog = dialog;
            this.Site_title = Site_title;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.gridview_select_type, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            try {
                final ViewHolder viewHolder = (ViewHolder) holder;
                // The row title is the spec key itself.
                viewHolder.mTvTopic.setText(strKey.get(position));
                // strName is emptied on each bind and refilled only with this row's default. After
                // rows color and then size bind, it holds only size until a color chip is tapped.
                if (strName.size() != 0) {
                    strName.clear();
                }
                listModel = new ArrayList<>();
                // The values come from the groupStyle object under this row's key. A missing key
                // throws JSONException, and the row stays empty.
                for (int i = 0; i < mallProBean.getJSONArray(strKey.get(position)).length(); i++) {
                    listModel.add(mallProBean.getJSONArray(strKey.get(position)).get(i).toString());
                }

                // Builds mapAll from every SKU in group_json. For each SKU it joins its values,
                // taken in strKey order, each ended with "_", and maps that key to the SKU's
                // skuId. With strKey [color, size], the item {color:"red", size:"L", skuId:"9"}
                // adds "red_L_"→9.
                for (int index = 0; index < array.length(); index++) {
                    JSONObject jsonObject = array.getJSONObject(index);
                    strAll = "";
                    for (int t = 0; t < strKey.size(); t++) {
                        if (strAll.equals("")) {

                            strAll = jsonObject.getString(strKey.get(t)) + "_";
                        } else {
                            strAll = strAll + jsonObject.getString(strKey.get(t)) + "_";

                        }
                    }
                    mapAll.put(strAll, jsonObject.getString("skuId"));
                }

                for (int i = 0; i < listModel.size(); i++) {
                    final TextView textView = new TextView(context);
                    textView.setText(listModel.get(i));
                    // A chip starts selected when its text equals mapSelected's entry for this
                    // row's spec.
                    if (listModel.get(i).equals(mapSelected.get(strKey.get(position)).toString())) {
                        textView.setTextColor(Color.WHITE);
                        textView.setBackgroundResource(R.drawable.round_rectangle_bg1);
                        textView.setTag(true);
                        strName.put(strKey.get(position), listModel.get(i));
                    } else {
                        textView.setTextColor(Color.parseColor("#4A4A4A"));
                        textView.setBackgroundResource(R.drawable.round_rectangle_bg2);
                        textView.setTag(false);
                    }
                    // After recording the chip in mapId, the loop below copies mapSelected into
                    // Model_Value in strKey order. A put on an existing key keeps its place, so
                    // the order set on the first bind stays: strKey [color, size] gives type
                    // "red_L_" rather than "L_red_".
                    mapId.put(textView, (Boolean) textView.getTag());
                    //校验完属性
                    for (int o = 0; o < strKey.size(); o++) {
                        Iterator<String> iterator = mapSelected.keySet().iterator();
                        while (iterator.hasNext()) {
                            String next = iterator.next();
                            if (strKey.get(o).equals(next)) {
                                Model_Value.put(next, mapSelected.get(next));
                            }
                        }

                    }

                    // Appends each non-empty Model_Value value, followed by "_", onto type.
                    Iterator<String> iterator1 = Model_Value.keySet().iterator();
                    while (iterator1.hasNext()) {
                        String next = iterator1.next();
                        value = Model_Value.get(next);
                        if (TextUtils.isEmpty(value)) {
                        } else {
                            if (type.equals("")) {
                                type = value + "_";
                            } else {
                                type = type + value + "_";
                            }
                        }
                    }
                    // proId takes the skuId of any mapAll key equal to type.
                    Iterator<String> iterator2 = mapAll.keySet().iterator();
                    while (iterator2.hasNext()) {
                        String next = iterator2.next();
                        if (next.equals(type)) {
                            Log.e("JSONArray12", mapAll.get(next).toString());
                            proId = mapAll.get(next).toString();
                        }
                    }

                    // Margins and padding are in raw pixels, while setTextSize(10) is in scaled sp
                    // units.
                    ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
                    marginLayoutParams.topMargin = 20;
                    marginLayoutParams.rightMargin = 20;
                    textView.setLayoutParams(marginLayoutParams);
                    textView.setTextSize(10);
                    textView.setPadding(25, 15, 25, 15);
                    //所有属性集合
                    attributeListMap.put(listModel.get(i), textView);
                    // attributeListMap, filled just above, is keyed by value text, so getGoodPrice
                    // restyles the chip put last for a given text.
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The tag holds whether this chip is currently selected.
                            boolean flag = (boolean) textView.getTag();
                            Iterator<String> iterator = mapStyle.keySet().iterator();
                            while (iterator.hasNext()) {
                                String strG = iterator.next();
                                JSONArray jsonArray;
                                try {
                                    jsonArray = mapStyle.get(strG).getJSONArray(strG);
                                    if (strKey.get(position).equals(strG)) {
                                        listModel.clear();
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            listModel.add(jsonArray.get(i).toString());


                                        }
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            Log.e("flag1", "" + flag);
                            // Tapping a selected chip deselects it and sets this spec to "" in
                            // Model_Value, strName and mapSelected, so the spec drops out of type.
                            if (flag) {
                                textView.setTag(false);
                                textView.setTextColor(Color.parseColor("#4A4A4A"));
                                textView.setBackgroundResource(R.drawable.round_rectangle_bg2);
                                Model_Value.put(strKey.get(position), "");
                                strName.put(strKey.get(position), "");
                                mapSelected.put(strKey.get(position), "");
                                mapId.put(textView, flag);
                            } else {
                                boolean flag1 = (boolean) textView.getTag();
                                textView.setTag(!flag1);
                                if (flag1) {
                                    textView.setTextColor(Color.parseColor("#4A4A4A"));
                                    textView.setBackgroundResource(R.drawable.round_rectangle_bg2);
                                } else {
                                    // Selecting first resets every chip that mapId marks selected
                                    // and whose text is one of this row's values, then highlights
                                    // this chip. With L selected in the size row, tapping M resets
                                    // L, highlights M and sets size to M in all three maps.
                                    for (int j = 0; j < listModel.size(); j++) {
                                        Iterator<TextView> iterator1 = mapId.keySet().iterator();
                                        while (iterator1.hasNext()) {
                                            TextView next1 = iterator1.next();
                                            if (listModel.get(j).equals(next1.getText().toString()) && mapId.get(next1)) {
                                                next1.setTag(false);
                                                next1.setTextColor(Color.parseColor("#4A4A4A"));
                                                next1.setBackgroundResource(R.drawable.round_rectangle_bg2);
                                                mapId.put(next1, false);
                                            }
                                        }
                                    }
                                    Log.e("flag1??", "" + flag);
                                    textView.setTextColor(Color.WHITE);
                                    textView.setBackgroundResource(R.drawable.round_rectangle_bg1);
                                    mapSelected.put(strKey.get(position), textView.getText().toString());
                                    mapId.put(textView, !flag1);
                                    strName.put(strKey.get(position), textView.getText().toString());
                                    Model_Value.put(strKey.get(position), textView.getText().toString());
                                }
                            }
                            // type and str are rebuilt from empty on every tap. With Model_Value
                            // {color:"red", size:""}, type becomes "red_", which matches no key
                            // built from two specs.
                            type = "";
                            typeName = "";
                            str = "";
                            Iterator<String> iterator1 = Model_Value.keySet().iterator();
                            while (iterator1.hasNext()) {
                                String next = iterator1.next();
                                value = Model_Value.get(next);
                                if (TextUtils.isEmpty(value)) {
                                } else {
                                    if (type.equals("")) {
                                        type = value + "_";
                                    } else {
                                        type = type + value + "_";
                                    }
                                }
                            }
                            Iterator<String> iterator2 = null;
                            // str joins the strName values with spaces in HashMap order, which
                            // need not follow strKey. A deselected spec adds an empty part.
                            iterator2 = strName.keySet().iterator();
                            while (iterator2.hasNext()) {
                                String next = iterator2.next();
                                typeName = strName.get(next);
                                if (str.equals("")) {
                                    str = typeName + "";
                                } else {
                                    str = str + " " + typeName;
                                }
                            }
                            mTvSelect.setText("选择 " + str);
                            Log.e("TAGresponse=", str + "  type " + type);
                            try {

                                // Every mapAll key, one full selection each, is compared with
                                // type. Each non-matching key greys and disables the add button.
                                // A match starts getGoodPrice, which recolours and enables the
                                // button when its response arrives.
                                Iterator<String> iterator3 = mapAll.keySet().iterator();
                                while (iterator3.hasNext()) {
                                    String next = iterator3.next();
                                    if (next.equals(type)) {
                                        Log.e("JSONArray12", mapAll.get(next).toString());
                                        proId = mapAll.get(next).toString();
                                        // The matched skuId is passed as id, so the price request
                                        // and the add-to-cart listeners it sets up use the SKU
                                        // rather than the Product_ID the dialog was opened with.
                                        getGoodPrice(Site_title, dialog, mFromMember_ID, Pro_InfoId, shopInfoId, jinhuoState, mTvAddCart, mapAll.get(next).toString(), context, mTvGoodsCount, mTvPrice, mIvUserHeader, type, mIvRedCount, buyCar, mTvPay);
                                    } else {
                                        mTvAddCart.setBackgroundColor(Color.parseColor("#9B9B9B"));
                                        mTvAddCart.setEnabled(false);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    viewHolder.flowLayout.addView(textView);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @Override
        public int getItemCount() {
            return strKey.size();
        }


        class ViewHolder extends RecyclerView.ViewHolder {
            private TextView mTvTopic;
            private FlowLayoutView flowLayout;

            public ViewHolder(View itemView) {
                super(itemView);
                // AutoUtils.auto rescales the inflated row through the autolayout library before
                // its views are looked up.
                AutoUtils.auto(itemView);
                mTvTopic = (TextView) itemView.findViewById(R.id.tv_topic);
                flowLayout = (FlowLayoutView) itemView.findViewById(R.id.flowLayout);
            }
        }
    }
}
