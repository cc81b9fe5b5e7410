/*
 * Shows a bottom dialog where a shop product's options are chosen and then added to the cart,
 * bought, or, for products not sold from stock, passed to a nearby agent. getMallProModel loads
 * the option groups, showDescriptionPop builds the dialog, and RvMallProAdapter draws one row of
 * chips per group. Each chip tap rebuilds the joined ID string type and the label str, and when
 * type is not empty getGoodPrice fetches price and stock, rewires the add and buy buttons and
 * repaints every chip. The private addCart posts the order line with the static num, updates the
 * red badge and posts a ShopEventType on EventBus. The agent path runs getLocation, initData,
 * showContactAgent and updataDialog in that order, and selection, quantity, chips and agents all
 * live in static fields shared by these methods and by later dialogs.
 */
package com.lanteria.app.activity.shop;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.ShopEventType;
import com.lanteria.app.activity.ImagePagerActivity;
import com.lanteria.app.activity.MakerApplyProductActivity;
import com.lanteria.app.activity.loginactivity.NewLoginActivity;
import com.lanteria.app.moudel.AgentBean;
import com.lanteria.app.moudel.MallProBean;
import com.lanteria.app.moudel.ProModelPriceBean;
import com.lanteria.app.utils.AppUtils;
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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商城商品属性选择
 */
public class ShopMallProCart {
    /**
     * Adapter of the dialog opened last; each showDescriptionPop call replaces it with a new one
     * for the new product.
     */
    static RvMallProAdapter rvMallProAdapter;

    /**
     * Selection state shared by the static methods and the adapter. type is the "_"-joined ID
     * string. str is the space-joined display names shown after "选择 ". Closing the dialog resets
     * all of them.
     */
    static String type = "";
    /**
     * Scratch slot for one strName value while the adapter builds str; after a tap it holds the
     * last value read.
     */
    static String typeName = "";
    /**
     * Scratch slot for one Model_Value entry while the adapter builds type; after a tap it holds
     * the last entry read, which may be "".
     */
    static String value = "";
    static String str = "";

    /**
     * Value ID → that value's UnAttributeList, written for every chip as rows bind. The dismiss
     * listener leaves it alone, so entries from earlier products stay until an equal ID overwrites
     * them.
     */
    static Map<Integer, List<String>> mallProModel = new HashMap<>();
    /**
     * Attribute name → the chip last selected in that row. Closing the dialog clears it.
     */
    static HashMap arrayList = new HashMap();

    /**
     * Last count parsed from a MyBuyCarCount response with errorCode 200. getBuyCartCount returns
     * it, and the private addCart adds num to it for the badge.
     */
    static int cartNum;
    /**
     * Each network method sets it from the package info, keeping "1.0" when the lookup throws;
     * only getBuyCartCount sends it, as the version parameter.
     */
    private static String versionName;

    /**
     * Quantity sent with AddBuyCar_V2. The +/- buttons and text typed into mEtGpNum set it. It is
     * static, so it carries over between dialogs. Only a successful add through the private
     * addCart resets it to 1.
     */
    private static int num = 1;
    /**
     * Quantity field of the dialog opened last; the private addCart writes the reset value 1 into
     * it after a successful add.
     */
    private static EditText etGpNum;
    /**
     * Attribute name → selected value ID as a string. Binding and deselecting write "", and
     * selecting writes the ID. It is a LinkedHashMap, so the joined type follows the order in
     * which rows were first bound. It is static, so it outlives each dialog until the dialog is
     * closed.
     */
    private static LinkedHashMap<String, String> Model_Value = new LinkedHashMap<>();
    /**
     * Attribute name → display name of the chosen value, or "" after a deselect. Each bind clears
     * it first, so after several rows bind it holds only the last bound row until chips are
     * tapped. As a HashMap, its iteration order, and so the word order in str, need not match the
     * row order.
     */
    private static Map<String, String> strName = new HashMap<>();
    /**
     * Last location reading as decimal strings, "" until one arrives; initData sends mLongitude as
     * x and mLatitude as y.
     */
    private static String mLatitude = "";
    private static String mLongitude = "";
    /**
     * Created by getLocation and released after its fix, so that the next call takes a new fix.
     */
    private static AMapLocationClient mlocationClient;
    /**
     * Options of the current client, asking for a single high-accuracy reading; created and
     * replaced together with mlocationClient.
     */
    private static AMapLocationClientOption mLocationOption;
    /**
     * Agents from the last 200 answer of Get_Product_MemberList. The contact dialog, its replace
     * link and shareCode all read the entry at agentPosition, so agentPosition has to stay below
     * the list size.
     */
    private static AgentBean listBean;
    /**
     * Index of the agent shown in the contact dialog. It is static and goes back to 0 when a new
     * agent list is loaded.
     */
    private static int agentPosition;

    /**
     * Posts MallProModel_V2 for product id and acts on the errorCode string. 200 maps the body to
     * MallProBean and opens the option dialog with every other argument passed through; 410 and
     * 404 toast the data field; 202 refreshes the cart count, then toasts success when type is 1
     * or opens ShopCarctivity for any other type. Other codes do nothing, and a body that is not
     * JSON or lacks errorCode is caught and logged. The int parameter type hides the static String
     * type inside this method.
     */
    public static void getMallProModel(String Site_title, String mFromMember_ID, int Pro_InfoId, int shopInfoId, int jinhuoState, Context context, String id, String pic_url, String c_sprice, String buycarCount, int type) {
        PackageManager packageManager = context.getPackageManager();
        // versionName starts at "1.0" and keeps it if the package lookup throws; this request does
        // not send it.
        versionName = "1.0";
        try {
            versionName = packageManager.getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        NetModelImpl impl = new NetModelImpl();
        Map params = new HashMap();
        params.put("OP", "MallProModel_V2");
        params.put("ProID", id);
        // The logged-in member comes from the stored USER_ID preference, "" when nobody is logged
        // in.
        params.put("Member_ID_LoginIn", SPUtils.getPrefString(context.getApplicationContext(), "USER_ID", ""));
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("APPType", "android");
        params.put("PlantType", "1");
        Log.e("onSuccess", "" + params);
        // The request goes to Constants.MallOrder; onError only logs, so a failed load opens no
        // dialog and shows no message.
        impl.postNetValue(Constants.MallOrder, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("TAGresponse=adapter=m", response);
                if (response != null) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(response);
                        // errorCode is compared as a string; a missing key makes getString throw,
                        // which the catch below logs.
                        if (jsonObject.getString("errorCode").equals("200")) {
                            MallProBean mallProBean = new Gson().fromJson(response, MallProBean.class);
                            showDescriptionPop(Site_title, mFromMember_ID, Pro_InfoId, shopInfoId, jinhuoState, mallProBean, pic_url, c_sprice, id, context, buycarCount);
                        } else if (jsonObject.getString("errorCode").equals("410")) {
                            ToastUtils.showToast(context, jsonObject.getString("data"));
                        } else if (jsonObject.getString("errorCode").equals("202")) {
                            // The count posted here is whatever cartNum holds when getBuyCartCount
                            // returns; the MyBuyCarCount response posts its own count again once
                            // it is handled.
                            int buycart_count = getBuyCartCount(context);
                            EventBus.getDefault().post(new ShopEventType("" + buycart_count));
                            // Here type is the int parameter: 1 keeps the user on the page with a
                            // toast, any other value opens the cart screen.
                            if (type == 1) {
                                ToastUtils.showToast(context, "加入购物车成功");
                            } else {
                                Intent intent = new Intent(context, ShopCarctivity.class);
                                context.startActivity(intent);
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
            public void onError(String response) {
                Log.e("TAGresponse", response);
            }
        }, context);
    }

    /**
     * Sends the same MallProModel_V2 request as the longer overload and handles 410, 202 and 404
     * the same way, except that 202 always toasts success. A 200 answer only maps the body to
     * MallProBean and opens no dialog.
     */
    public static void getMallProModel(Context context, String id) {
        PackageManager packageManager = context.getPackageManager();
        versionName = "1.0";
        try {
            versionName = packageManager.getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        NetModelImpl impl = new NetModelImpl();
        Map params = new HashMap();
        params.put("OP", "MallProModel_V2");
        params.put("ProID", id);
        params.put("Member_ID_LoginIn", SPUtils.getPrefString(context.getApplicationContext(), "USER_ID", ""));
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("APPType", "android");
        params.put("PlantType", "1");
        Log.e("onSuccess", "" + params);
        impl.postNetValue(Constants.MallOrder, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("TAGresponse=adapter=m", response);
                if (response != null) {
                    JSONObject jsonObject = null;
                    try {


                        jsonObject = new JSONObject(response);

                        if (jsonObject.getString("errorCode").equals("200")) {
                            MallProBean mallProBean = new Gson().fromJson(response, MallProBean.class);
                        } else if (jsonObject.getString("errorCode").equals("410")) {
                            ToastUtils.showToast(context, jsonObject.getString("data"));
                        } else if (jsonObject.getString("errorCode").equals("202")) {
                            int buycart_count = getBuyCartCount(context);
                            EventBus.getDefault().post(new ShopEventType("" + buycart_count));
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
            public void onError(String response) {
                Log.e("TAGresponse", response);
            }
        }, context);
    }

    /**
     * Builds and shows the option dialog for one product. It caches the quantity field in etGpNum,
     * wires the close icon, image preview, cart shortcut and +/- quantity controls, and hands the
     * price, stock, select and button views to a new RvMallProAdapter, whose chip taps drive
     * everything after that. jinhuoState 1 shows c_sprice and the cart and buy labels; any other
     * value shows a consult label and "代理". The add and buy buttons get their click handlers only
     * later, from a 200 price answer in getGoodPrice.
     */
    public static void showDescriptionPop(String Site_title, String mFromMember_ID, int Pro_InfoId, int shopInfoId, int jinhuoState, MallProBean mallProBean, String pic_url, String c_sprice, String id, Context context, String buycarCount) {
        Dialog dialog = new Dialog(context, R.style.dialogStyle);
        Window window = dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Zero decor padding, full width and bottom gravity make the dialog a sheet along the
        // bottom edge of the screen.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        // Status bar colouring runs only on API 23 and newer; older devices keep the theme's
        // colour.
        if (Build.VERSION.SDK_INT >= 23) {
            window.setStatusBarColor(context.getResources().getColor(R.color.themecolor));
        }
        window.setContentView(R.layout.dialog_purche);
        window.setBackgroundDrawableResource(android.R.color.transparent);

        AutoRelativeLayout mRlHeadIcon = window.findViewById(R.id.relative_head_icon);
        TextView mTvPay = window.findViewById(R.id.tv_pay);
        ImageView mIvUserHeader = window.findViewById(R.id.iv_user_header);
        TextView mTvPrice = window.findViewById(R.id.tv_price);
        ImageView mIvClose = window.findViewById(R.id.iv_close);
        TextView mTvGoodsCount = window.findViewById(R.id.tv_goods_count);
        TextView mTvSelect = window.findViewById(R.id.tv_select);
        RecyclerView mGrType = window.findViewById(R.id.gr_type);
        TextView mTvAdd = window.findViewById(R.id.tv_add);
        EditText mEtGpNum = window.findViewById(R.id.et_gp_num);
        // Replaces any field cached by an earlier dialog.
        etGpNum = mEtGpNum;
        TextView mTvJian = window.findViewById(R.id.tv_jian);

        ImageView mMallPurche = window.findViewById(R.id.mall_purche);
        TextView iv_red_count = window.findViewById(R.id.iv_red_count);
        TextView mTvAddCart = window.findViewById(R.id.tv_add_cart);
        AutoRelativeLayout mRlCart = window.findViewById(R.id.rl_cart);

        // jinhuoState 0 hides the cart shortcut; any other value, including 1, keeps it.
        if (jinhuoState == 0) {
            mRlCart.setVisibility(View.GONE);
        }

        GlideUtils.loadHead(context, pic_url, mIvUserHeader);
        mIvUserHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, ImagePagerActivity.class);
                intent.putExtra("image_index", 0);
                ArrayList<String> strings = new ArrayList<>();
                // Keeps the text before the first "&" and appends a fixed size, so
                // "a.jpg?x=1&w=80" becomes "a.jpg?x=1&width=500&height=500". A URL with no "&"
                // gets the size appended to the whole string.
                strings.add(pic_url.split("\\&")[0] + "&width=500&height=500");
                intent.putExtra("image_urls", strings);
                context.startActivity(intent);
            }
        });
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // attributeListMap and mallProModel are left as they are when the dialog closes.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Closing, by this icon, the back key or a tap outside, clears the shared
                // selection so the next dialog starts empty. num is not reset here.
                Model_Value.clear();
                strName.clear();
                type = "";
                typeName = "";
                str = "";
                arrayList.clear();
            }
        });
        // An empty buycarCount leaves the badge as the layout defines it; any other text is shown
        // unchanged. A null buycarCount would throw here.
        if (!buycarCount.equals("")) {
            iv_red_count.setVisibility(View.VISIBLE);
            iv_red_count.setText("" + buycarCount);
        }
        if (jinhuoState == 1) {//1进货：显示价格，可加入购物车和立即购买
            mTvPrice.setText("￥" + c_sprice);
            mTvAddCart.setText("加入购物车");
            mTvPay.setText("立即购买");
        } else {
            // For any jinhuoState other than 1, no price is shown and the add button reads "代理"
            // until a price answer relabels it.
            mTvPrice.setText("就近咨询");
            mTvAddCart.setText("代理");
        }
        // The cart shortcut opens ShopCarctivity without closing this dialog.
        mRlCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ShopCarctivity.class);
                context.startActivity(intent);
            }
        });

        // The adapter receives the dialog and its views so that a chip tap can pass them on to
        // getGoodPrice, which rewires mTvAddCart and mTvPay.
        rvMallProAdapter = new RvMallProAdapter(Site_title, dialog, mFromMember_ID, Pro_InfoId, shopInfoId, jinhuoState, mallProBean, context, mTvAddCart, id, mIvUserHeader, mTvGoodsCount, mTvPrice, mTvSelect, iv_red_count, buycarCount, mTvPay);
        mGrType.setAdapter(rvMallProAdapter);
        mGrType.setLayoutManager(new LinearLayoutManager(context));

        mTvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guard only blocks + after a negative number was typed; from 0 the value goes
                // to 1, and from 5 to 6.
                if (num >= 0) {
                    num++;
                    // setText triggers afterTextChanged below, which parses the same number back
                    // into num.
                    mEtGpNum.setText("" + num);
                }
            }
        });
        mTvJian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // - stops at 1: from 2 it drops to 1, and at 1, or at a typed 0 or negative value,
                // nothing changes.
                if (num >= 2) {
                    num--;
                    mEtGpNum.setText("" + num);
                }
            }
        });
        mEtGpNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // Any typed integer becomes num, including 0 or a negative one; empty text,
                    // non-numeric text or a number beyond int range throws NumberFormatException,
                    // which is logged and leaves num at its last value.
                    num = Integer.parseInt(s.toString().trim());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        });

        dialog.show();
    }

    //加入购物车
    private static void addCart(Context context, String id, String type, String pic, TextView iv_red_count, TextView mTvPay, int flag) {
        // Posts AddBuyCar_V2 with num and the joined ID string type. On 200 it toasts the server
        // text, computes the badge from getBuyCartCount plus num, posts that sum on EventBus,
        // resets num to 1 and, when flag is 1, opens ShopCarctivity; on 404 it only toasts. The
        // badge view is passed in by the handler that called it, so the badge of the dialog that
        // set up that handler is the one updated.
        PackageManager packageManager = context.getPackageManager();
        versionName = "1.0";
        try {
            versionName = packageManager.getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        NetModelImpl impl = new NetModelImpl();
        Map params = new HashMap();
        params.put("OP", "AddBuyCar_V2");
        params.put("Account_ID", "" + Constants.ACCOUNT_ID);
        params.put("Member_ID", SPUtils.getPrefString(context, "USER_ID", ""));
        // num is read when the request is built, so a + or - tap after this point does not change
        // the quantity sent.
        params.put("Num", num + "");
        params.put("product_ID", id);
        params.put("Model_Value", type);
        params.put("pic", pic);
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("APPType", "android");
        params.put("PlantType", "1");
        Log.e("addCart", "" + params);
        impl.postNetValue(Constants.ShopMallHandlerURL, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("TAGresponse=adapter==a", response);
                if (response != null) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(response);

                        // Codes other than 200 and 404 leave num, the field and the badge
                        // untouched.
                        if (jsonObject.getString("errorCode").equals("200")) {
                            ToastUtils.showToast(context, jsonObject.getString("data"));
                            int count = getBuyCartCount(context);
                            // Badge example: cartNum 4 and num 2 give 6; cartNum 98 and num 3 give
                            // 101, shown as "99" below while the event carries 101.
                            int nums = count + num;
                            // A sum of 0 or less hides the badge but keeps its space in the
                            // layout, since INVISIBLE rather than GONE is used.
                            if (nums > 0) {
                                iv_red_count.setVisibility(View.VISIBLE);
                                int shown = nums <= 99 ? nums : 99;
                                iv_red_count.setText("" + shown);
                            } else {
                                iv_red_count.setVisibility(View.INVISIBLE);
                            }

                            EventBus.getDefault().post(new ShopEventType("" + nums));
                            // num goes back to 1 for the next add, and mEtGpNum shows it.
                            num = 1;
                            etGpNum.setText("" + num);
                            // flag 1 is passed by the buy button and opens the cart after the add;
                            // flag 0, from the add button, keeps the user in the dialog.
                            if (flag == 1) {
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

            // A failed request only logs; num and the badge stay as they were.
            @Override
            public void onError(String response) {
                Log.e("TAGresponse", response);
            }
        }, context);
    }

    //加入购物车
    public static void addCart(Context context, String id, String type, String pic) {
        // Sends the same AddBuyCar_V2 request as the private overload, with the current num, but
        // only toasts the server's data for 200 or 404; it changes neither num, a badge, nor
        // anything on EventBus.
        PackageManager packageManager = context.getPackageManager();
        versionName = "1.0";
        try {
            versionName = packageManager.getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        NetModelImpl impl = new NetModelImpl();
        Map params = new HashMap();
        params.put("OP", "AddBuyCar_V2");
        params.put("Account_ID", "" + Constants.ACCOUNT_ID);
        params.put("Member_ID", SPUtils.getPrefString(context, "USER_ID", ""));
        params.put("Num", num + "");
        params.put("product_ID", id);
        params.put("Model_Value", type);
        params.put("pic", pic);
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("APPType", "android");
        params.put("PlantType", "1");
        Log.e("addCart", "" + params);
        impl.postNetValue(Constants.ShopMallHandlerURL, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("TAGresponse=adapter==a", response);
                if (response != null) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(response);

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
            public void onError(String response) {
                Log.e("TAGresponse", response);
            }
        }, context);
    }

    /**
     * Fetches price and stock for product id and the combination type, and turns the answer into
     * button and chip state. The add button is disabled first and re-enabled only by a 200 answer,
     * which also sets price, image, stock text and labels and installs new add and buy handlers.
     * Every outcome, onError included, then repaints all chips in attributeListMap: reset to
     * unselected, mark those whose ID matches a non-empty Model_Value entry and, when the answer
     * lists unavailable IDs, grey those out and make them unclickable.
     */
    private static void getGoodPrice(String Site_title, Dialog dialog, String mFromMember_ID, int Pro_InfoId, int shopInfoId, int jinhuoState, TextView mTvAddCart, String id, Context context, TextView mTvGoodsCount, TextView mTvPrice, ImageView mIvUserHeader, String type, TextView iv_red_count, String buycarCount, TextView mTvPay) {
        mTvAddCart.setEnabled(false);
        mTvAddCart.setBackgroundColor(Color.parseColor("#9B9B9B"));
        PackageManager packageManager = context.getPackageManager();
        versionName = "1.0";
        try {
            versionName = packageManager.getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        NetModelImpl impl = new NetModelImpl();
        Map params = new HashMap();
        params.put("OP", "ProModelPrice");
        params.put("ProID", "" + id);
        params.put("Model_Value", type);
        params.put("type", "1");
        params.put("Member_ID", SPUtils.getPrefString(context, "USER_ID", ""));
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("APPType", "android");
        params.put("PlantType", "1");
        Log.e("params", "" + params);
        // The price request uses the same MallOrder endpoint as the option list.
        impl.postNetValue(Constants.MallOrder, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("TAGresponse=adapter=p", response);
                if (response != null) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(response);
                        // The body is mapped to ProModelPriceBean before errorCode is checked; if
                        // Gson cannot map it, the exception skips every branch and the button
                        // stays disabled.
                        ProModelPriceBean bean = new Gson().fromJson(response, ProModelPriceBean.class);
                        if (jsonObject.getString("errorCode").equals("200")) {
                            mTvAddCart.setEnabled(true);
                            mTvAddCart.setBackgroundColor(Color.parseColor("#FDD223"));
                            if (jinhuoState == 1) {
                                // Only a sale price of exactly "0" is replaced by the consult
                                // label; other prices are shown as sent, without the "￥" the
                                // dialog showed at first.
                                if (bean.getData().get销售价().equals("0")) {
                                    mTvPrice.setText("就近咨询");
                                } else {
                                    mTvPrice.setText("" + bean.getData().get销售价());
                                }
                            } else {
                                mTvPrice.setText("就近咨询");
                            }

                            // The image and its preview listener switch to this combination's main
                            // image, replacing the product picture set by showDescriptionPop.
                            GlideUtils.loadPic(context, bean.getData().get商品主图(), mIvUserHeader);
                            mIvUserHeader.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(context, ImagePagerActivity.class);
                                    intent.putExtra("image_index", 0);
                                    ArrayList<String> strings = new ArrayList<>();
                                    strings.add(bean.getData().get商品主图().split("\\&")[0] + "&width=500&height=500");
                                    intent.putExtra("image_urls", strings);
                                    context.startActivity(intent);
                                }
                            });

                            if (bean.getData().get库存() == -1) {//-1无限库存
                                mTvGoodsCount.setText("库存充足");
                                // With unlimited stock the buy button shows, and for jinhuoState 1
                                // the add button is enabled with the cart label.
                                mTvPay.setVisibility(View.VISIBLE);
                                if (jinhuoState == 0) {
                                    mTvAddCart.setText("代理");
                                } else {
                                    mTvAddCart.setBackgroundColor(Color.parseColor("#FDD223"));
                                    mTvAddCart.setEnabled(true);
                                    mTvAddCart.setText("加入购物车");
                                }
                            } else if (bean.getData().get库存() == 0) {
                                // Zero stock hides the buy button; for jinhuoState 1 the add
                                // button is disabled, greyed and labelled "无库存", while jinhuoState
                                // 0 keeps "代理" and stays enabled from above.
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
                                // Any other stock value is shown as a count, so 12 reads "库存12件",
                                // and the buy button is made visible again after a hide by an
                                // earlier zero-stock answer.
                                mTvPay.setVisibility(View.VISIBLE);
                                mTvGoodsCount.setText("库存" + bean.getData().get库存() + "件");
                            }
                            // This runs after the stock branches. For jinhuoState 1 and stock 0
                            // the label stays "无库存".
                            if (jinhuoState == 0) {
                                mTvAddCart.setText("代理");
                            } else if (bean.getData().get库存() != 0) {
                                mTvAddCart.setText("加入购物车");
                                mTvPay.setText("立即购买");
                            }
                            // The handler captures this answer's bean and the type passed in, so
                            // until a newer 200 answer replaces it, a tap adds the combination
                            // priced here. Model_Value, by contrast, is read at tap time.
                            mTvAddCart.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Without a stored USER_ID the tap only sets the
                                    // "mainactivity" preference to "1" and opens the login screen.
                                    if (SPUtils.getPrefString(context, "USER_ID", "").equals("")) {
                                        SPUtils.setPrefString(context, "mainactivity", "1");
                                        Intent intent = new Intent();
                                        intent.setClass(context, NewLoginActivity.class);
                                        context.startActivity(intent);
                                    } else {
                                        if (jinhuoState == 1) {
                                            // getGoodPrice is only called from a tap with a
                                            // non-empty type, so the Model_Value check is what
                                            // blocks the add while any group, bound with "" or
                                            // deselected since, has no choice.
                                            if (type.equals("") || Model_Value.containsValue("")) {
                                                ToastUtils.showToast(context, "请选择商品规格");
                                                return;
                                            }
                                            ShopMallProCart.addCart(context, id, type, bean.getData().get商品主图(), iv_red_count, mTvPay, 0);
                                        } else {
                                            // For products not sold from stock the add button
                                            // opens MakerApplyProductActivity, passing the shop ID
                                            // as text under Shop_Account_ID.
                                            context.startActivity(new Intent(context, MakerApplyProductActivity.class)
                                                    .putExtra("Shop_Account_ID", "" + shopInfoId));
                                        }
                                    }
                                }
                            });

                            // The buy button has no login or selection check of its own:
                            // jinhuoState 1 adds with flag 1, which opens the cart on success, and
                            // any other value starts the location and agent lookup.
                            mTvPay.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (jinhuoState == 1) {
                                        ShopMallProCart.addCart(context, id, type, bean.getData().get商品主图(), iv_red_count, mTvPay, 1);
                                    } else {
                                        getLocation(Site_title, dialog, mFromMember_ID, shopInfoId, context, Pro_InfoId);
                                    }
                                }
                            });


                            // Example: Model_Value {颜色 → "12", 尺寸 → ""} with UnAttributeList
                            // ["35"] leaves chip 12 selected, chip 35 greyed and unclickable, and
                            // every other chip unselected and clickable.
                            if (bean.getData().getUnAttributeList().size() > 0) {
                                for (Object key : attributeListMap.keySet()) {
                                    TextView textView = (TextView) attributeListMap.get(key);
                                    textView.setClickable(true);
                                    // Tag false is what the adapter's listener reads as
                                    // unselected, so this reset also unselects a chip whose row
                                    // has since chosen another value.
                                    textView.setTag(false);
                                    textView.setTextColor(Color.parseColor("#4A4A4A"));
                                    textView.setBackgroundResource(R.drawable.round_rectangle_bg2);

                                    for (String attributeName : Model_Value.keySet()) {
                                        String s = Model_Value.get(attributeName);
                                        if (!TextUtils.isEmpty(s)) {
                                            String selectedId = "" + Model_Value.get(attributeName);
                                            String chipId = "" + key;
                                            // IDs are compared as text because Model_Value stores
                                            // them as strings while the attributeListMap keys are
                                            // boxed ints.
                                            if (selectedId.equals(chipId)) {
                                                TextView textView1 = (TextView) attributeListMap.get(key);
                                                textView1.setTag(true);
                                                textView1.setTextColor(Color.WHITE);
                                                textView1.setBackgroundResource(R.drawable.round_rectangle_bg1);
                                            }
                                        }
                                    }


                                    // A chip listed here that was just marked selected keeps tag
                                    // true but takes the unavailable look and accepts no further
                                    // taps.
                                    for (int i = 0; i < bean.getData().getUnAttributeList().size(); i++) {
                                        if (bean.getData().getUnAttributeList().get(i).equals("" + key)) {
                                            TextView textView1 = (TextView) attributeListMap.get(key);
                                            textView1.setClickable(false);
                                            textView1.setTextColor(Color.parseColor("#D8D8D8"));
                                            textView1.setBackgroundResource(R.drawable.round_rectangle_bg3);
                                        }
                                    }
                                }
                            } else {
                                // With no unavailable IDs every chip becomes clickable again, so
                                // chips greyed by an earlier answer are released.
                                for (Object key : attributeListMap.keySet()) {
                                    TextView textView = (TextView) attributeListMap.get(key);
                                    textView.setClickable(true);
                                    textView.setTag(false);
                                    textView.setTextColor(Color.parseColor("#4A4A4A"));
                                    textView.setBackgroundResource(R.drawable.round_rectangle_bg2);

                                    for (String attributeName : Model_Value.keySet()) {
                                        String s = Model_Value.get(attributeName);
                                        if (!TextUtils.isEmpty(s)) {
                                            String selectedId = "" + Model_Value.get(attributeName);
                                            String chipId = "" + key;
                                            if (selectedId.equals(chipId)) {
                                                TextView textView1 = (TextView) attributeListMap.get(key);
                                                textView1.setTag(true);
                                                textView1.setTextColor(Color.WHITE);
                                                textView1.setBackgroundResource(R.drawable.round_rectangle_bg1);
                                            }
                                        }
                                    }
                                }
                            }
                        } else if (jsonObject.getString("errorCode").equals("404")) {
                            // 404 only repaints the background grey; the button stays disabled
                            // from the start of this method, and the chips are repainted the same
                            // way as for a 200 answer.
                            mTvAddCart.setBackgroundColor(Color.parseColor("#9B9B9B"));
                            if (bean.getData().getUnAttributeList().size() > 0) {
                                for (Object key : attributeListMap.keySet()) {
                                    TextView textView = (TextView) attributeListMap.get(key);
                                    textView.setClickable(true);
                                    textView.setTag(false);
                                    textView.setTextColor(Color.parseColor("#4A4A4A"));
                                    textView.setBackgroundResource(R.drawable.round_rectangle_bg2);

                                    for (String attributeName : Model_Value.keySet()) {
                                        String s = Model_Value.get(attributeName);
                                        if (!TextUtils.isEmpty(s)) {
                                            String selectedId = "" + Model_Value.get(attributeName);
                                            String chipId = "" + key;
                                            if (selectedId.equals(chipId)) {
                                                TextView textView1 = (TextView) attributeListMap.get(key);
                                                textView1.setTag(true);
                                                textView1.setTextColor(Color.WHITE);
                                                textView1.setBackgroundResource(R.drawable.round_rectangle_bg1);
                                            }
                                        }
                                    }


                                    for (int i = 0; i < bean.getData().getUnAttributeList().size(); i++) {
                                        if (bean.getData().getUnAttributeList().get(i).equals("" + key)) {
                                            TextView textView1 = (TextView) attributeListMap.get(key);
                                            textView1.setClickable(false);
                                            textView1.setTextColor(Color.parseColor("#D8D8D8"));
                                            textView1.setBackgroundResource(R.drawable.round_rectangle_bg3);
                                        }
                                    }

                                }
                            } else {
                                for (Object key : attributeListMap.keySet()) {
                                    TextView textView = (TextView) attributeListMap.get(key);
                                    textView.setClickable(true);
                                    textView.setTag(false);
                                    textView.setTextColor(Color.parseColor("#4A4A4A"));
                                    textView.setBackgroundResource(R.drawable.round_rectangle_bg2);

                                    for (String attributeName : Model_Value.keySet()) {
                                        String s = Model_Value.get(attributeName);
                                        if (!TextUtils.isEmpty(s)) {
                                            String selectedId = "" + Model_Value.get(attributeName);
                                            String chipId = "" + key;
                                            if (selectedId.equals(chipId)) {
                                                TextView textView1 = (TextView) attributeListMap.get(key);
                                                textView1.setTag(true);
                                                textView1.setTextColor(Color.WHITE);
                                                textView1.setBackgroundResource(R.drawable.round_rectangle_bg1);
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
            public void onError(String response) {
                Log.e("TAGresponse", response);
                // After a failed price request every chip stays clickable, and the selected ones
                // keep their selected look, so the selection can be changed to try again.
                for (Object key : attributeListMap.keySet()) {
                    TextView textView = (TextView) attributeListMap.get(key);
                    textView.setClickable(true);
                    textView.setTag(false);
                    textView.setTextColor(Color.parseColor("#4A4A4A"));
                    textView.setBackgroundResource(R.drawable.round_rectangle_bg2);

                    for (String attributeName : Model_Value.keySet()) {
                        String s = Model_Value.get(attributeName);
                        if (!TextUtils.isEmpty(s)) {
                            String selectedId = "" + Model_Value.get(attributeName);
                            String chipId = "" + key;
                            if (selectedId.equals(chipId)) {
                                TextView textView1 = (TextView) attributeListMap.get(key);
                                textView1.setTag(true);
                                textView1.setClickable(true);
                                textView1.setTextColor(Color.WHITE);
                                textView1.setBackgroundResource(R.drawable.round_rectangle_bg1);
                            }
                        }
                    }
                }
            }
        }, context);
    }


    /**
     * Value ID → its chip TextView, filled during binding and read by every repaint in
     * getGoodPrice and by the adapter's reset when all rows are deselected. IDs equal across
     * groups or products share one slot, and the chip bound last wins.
     */
    static HashMap attributeListMap = new HashMap();

    /**
     * One row per attribute group in bean.getData(). It keeps the dialog's views and arguments so
     * its chip listeners can update the label mTvSelect and call getGoodPrice with them.
     */
    static class RvMallProAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private MallProBean bean;
        private Context context;
        private TextView mTvAddCart;
        private String id;
        private ImageView mIvUserHeader;
        private TextView mTvGoodsCount;
        private TextView mTvPrice;
        private TextView mTvSelect;
        private TextView iv_red_count;
        private String buycarCount;
        private TextView mTvPay;
        private int jinhuoState;
        private int shopInfoId;
        private int Pro_InfoId;
        private String mFromMember_ID;
        private Dialog dialog;
        private String Site_title;


        public RvMallProAdapter(String Site_title, Dialog dialog, String mFromMember_ID, int Pro_InfoId, int shopInfoId, int jinhuoState, MallProBean bean, Context context, TextView mTvAddCart, String id, ImageView mIvUserHeader, TextView mTvGoodsCount, TextView mTvPrice, TextView mTvSelect, TextView iv_red_count, String buycarCount, TextView mTvPay) {
            this.bean = bean;
            this.context = context;
            this.mTvAddCart = mTvAddCart;
            this.id = id;
            this.mIvUserHeader = mIvUserHeader;
            this.mTvGoodsCount = mTvGoodsCount;
            this.mTvPrice = mTvPrice;
            this.mTvSelect = mTvSelect;
            this.iv_red_count = iv_red_count;
            this.buycarCount = buycarCount;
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
            // attachToRoot false leaves adding the row view to the RecyclerView.
            View inflate = LayoutInflater.from(context).inflate(R.layout.gridview_select_type, parent, false);
            return new ViewHolder(inflate);
        }

        /**
         * Each row shows one attribute group with one chip per value. Binding also registers that
         * row in Model_Value with "" and in strName with the placeholder " ".
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.mTvTopic.setText(bean.getData().get(position).getAttributeName());
            // Clearing on every bind drops the display names of other rows chosen earlier while
            // their IDs stay in Model_Value, until the next tap in those rows writes them again.
            if (strName.size() != 0) {
                strName.clear();
            }
            Model_Value.put(bean.getData().get(position).getAttributeName(), "");
            strName.put(bean.getData().get(position).getAttributeName(), " ");
            // Chips are rebuilt on each bind with tag false, so a rebound row shows no selection
            // and its Model_Value entry is "" again.
            viewHolder.mFlowLayout.removeAllViews();
            for (int i = 0; i < bean.getData().get(position).getAttributeList().size(); i++) {
                TextView textView = new TextView(context);
                textView.setText(bean.getData().get(position).getAttributeList().get(i).getProduct_Attribute_Value());

                mallProModel.put(bean.getData().get(position).getAttributeList().get(i).getID(), bean.getData().get(position).getAttributeList().get(i).getUnAttributeList());

                // Int_state 0 only sets the first look; the chip still gets the listener below and
                // restyles like any other chip when tapped.
                if (bean.getData().get(position).getAttributeList().get(i).getInt_state() == 0) {
                    textView.setTextColor(Color.parseColor("#D8D8D8"));
                    textView.setBackgroundResource(R.drawable.round_rectangle_bg3);
                } else {
                    textView.setTextColor(Color.parseColor("#4A4A4A"));
                    textView.setBackgroundResource(R.drawable.round_rectangle_bg);
                }


                // The tag holds the selected flag as a Boolean; the listener unboxes it, so
                // anything else stored here would throw on tap.
                textView.setTag(false);
                ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Margins and padding are set in pixels; setTextSize(10) is in sp.
                params.topMargin = 20;
                params.rightMargin = 20;
                textView.setLayoutParams(params);

                textView.setTextSize(10);
                textView.setPadding(25, 15, 25, 15);

                // This is the map every price answer repaints; a later chip with the same ID
                // replaces this one in it.
                attributeListMap.put(bean.getData().get(position).getAttributeList().get(i).getID(), textView);

                final int finalI = i;
                textView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The chip's own tag, not Model_Value, decides between deselect and
                        // select.
                        boolean flag = (Boolean) textView.getTag();
                        int id = bean.getData().get(position).getAttributeList().get(finalI).getID();
                        String product_attribute_value = bean.getData().get(position).getAttributeList().get(finalI).getProduct_Attribute_Value();

                        Log.e("flag1", "" + flag);
                        // Deselect writes "" to both maps, so the row drops out of type and adds
                        // an empty word to str.
                        if (flag) {
                            textView.setTag(false);
                            textView.setTextColor(Color.parseColor("#4A4A4A"));
                            textView.setBackgroundResource(R.drawable.round_rectangle_bg2);
                            Model_Value.put(bean.getData().get(position).getAttributeName(), "");
                            strName.put(bean.getData().get(position).getAttributeName(), "");
                        } else {
                            // The tag read here is still false, so the chip turns selected and is
                            // stored in arrayList under its row name. A chip selected earlier in
                            // the same row keeps its selected look until the price answer repaints
                            // it from Model_Value, which then holds this chip's ID.
                            boolean flag1 = (Boolean) textView.getTag();
                            textView.setTag(!flag1);
                            if (!flag1) {
                                textView.setTextColor(Color.WHITE);
                                textView.setBackgroundResource(R.drawable.round_rectangle_bg1);
                                arrayList.put(bean.getData().get(position).getAttributeName(), textView);
                            } else {
                                textView.setTextColor(Color.parseColor("#4A4A4A"));
                                textView.setBackgroundResource(R.drawable.round_rectangle_bg2);
                            }

                            // Selecting writes the chip's ID as text and its display name,
                            // replacing any earlier choice in the same row.
                            Model_Value.put(bean.getData().get(position).getAttributeName(), id + "");
                            strName.put(bean.getData().get(position).getAttributeName(), product_attribute_value);
                        }
                        type = "";
                        typeName = "";
                        str = "";
                        // type is rebuilt from Model_Value in insertion order, each non-empty
                        // value followed by "_". With rows 颜色 → "12" and 尺寸 → "35" it becomes
                        // "12_35_", keeping the trailing underscore. A row cleared to "" is
                        // skipped, as is a row not chosen yet.
                        for (String key : Model_Value.keySet()) {
                            value = Model_Value.get(key);
                            if (!TextUtils.isEmpty(value)) {
                                if (type.equals("")) {
                                    type = value + "_";
                                } else {
                                    type += value + "_";
                                }
                            }
                        }

                        // str joins strName values with single spaces in map order: a bound-only
                        // row adds " " and a deselected one "", so " " then "红" give "  红", while
                        // "" then "红" give "红".
                        for (String key : strName.keySet()) {
                            typeName = strName.get(key);
                            if (str.equals("")) {
                                str = "" + typeName;
                            } else {
                                str = str + " " + typeName;
                            }
                        }

                        mTvSelect.setText("选择 " + str);
                        Log.e("TAGresponse=", str + "  type " + type);
                        // An empty type means no row has a choice; no request is sent and every
                        // chip is reset locally to unselected and clickable, while the add button
                        // keeps its last state.
                        if (!TextUtils.isEmpty(type.toString())) {
                            // RvMallProAdapter.this.id is the product ID; the local int id in this
                            // listener is the tapped value's ID.
                            getGoodPrice(Site_title, dialog, mFromMember_ID, Pro_InfoId, shopInfoId, jinhuoState, mTvAddCart, RvMallProAdapter.this.id, context, mTvGoodsCount, mTvPrice, mIvUserHeader, type, iv_red_count, buycarCount, mTvPay);
                        } else {
                            for (Object key : attributeListMap.keySet()) {
                                TextView tv = (TextView) attributeListMap.get(key);
                                tv.setClickable(true);
                                tv.setTag(false);
                                tv.setTextColor(Color.parseColor("#4A4A4A"));
                                tv.setBackgroundResource(R.drawable.round_rectangle_bg2);
                            }
                        }

                    }
                });
                viewHolder.mFlowLayout.addView(textView);
            }
            // Each bind repaints the add button's background grey without touching its enabled
            // state or click handler.
            mTvAddCart.setBackgroundColor(Color.parseColor("#9B9B9B"));
        }

        @Override
        public int getItemCount() {
            return bean.getData().size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private FlowLayoutView mFlowLayout;
            private TextView mTvTopic;

            public ViewHolder(View inflate) {
                super(inflate);
                AutoUtils.auto(inflate);
                mTvTopic = inflate.findViewById(R.id.tv_topic);
                mFlowLayout = inflate.findViewById(R.id.flowLayout);
            }
        }
    }

    /**
     * 获取购物车数量
     *
     * @param context
     */
    public static int getBuyCartCount(Context context) {
        // Posts MyBuyCarCount and returns cartNum as it stands when the method returns. The
        // response handler later stores the server count in cartNum and posts it as a
        // ShopEventType, so EventBus listeners get that value even where the returned one predates
        // it.
        PackageManager packageManager = context.getPackageManager();
        versionName = "1.0";
        try {
            versionName = packageManager.getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        NetModelImpl impl = new NetModelImpl();
        Map<String, String> params = new HashMap<String, String>();
        params.put("OP", "MyBuyCarCount");
        params.put("Member_ID", SPUtils.getPrefString(context, "USER_ID", ""));
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("APPType", "android");
        params.put("PlantType", "1");
        params.put("version", versionName);
        impl.postNetValue(Constants.MallOrder, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                if (response != null) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(response);
                        if (jsonObject.getString("errorCode").equals("200")) {
                            // A data field that is not an integer throws NumberFormatException,
                            // caught below, leaving cartNum unchanged and posting nothing.
                            cartNum = Integer.parseInt(jsonObject.getString("data"));
                            EventBus.getDefault().post(new ShopEventType("" + cartNum));
                        } else if (jsonObject.getString("errorCode").equals("404")) {
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // A failed request only logs and leaves cartNum as it was.
            @Override
            public void onError(String response) {
                Log.e("TAGresponse", "" + response);
            }
        }, context);
        return cartNum;
    }

    //加载推荐代理商数据
    public static void initData(String Site_title, Dialog dialog, String mFromMember_ID, int shopInfoId, Context context, int Pro_InfoId) {
        // Loads the first page of nearby agents for shop shopInfoId and product Pro_InfoId,
        // sending the last location reading; a shop ID of 0 returns at once with no request or
        // message. A 200 answer replaces listBean, restarts at the first agent and opens the
        // contact dialog, other codes show "暂无代理商", and a failed request shows nothing.
        if (shopInfoId == 0) {
            return;
        }
        NetModelImpl impl = new NetModelImpl();
        Map params = new HashMap();
        params.put("OP", "Get_Product_MemberList");
        params.put("ID", shopInfoId + "");//商家ID
        // Five per page is also the wrap limit the replace link applies to agentPosition.
        params.put("PageSize", "5");
        params.put("CurrentIndex", "1");
        params.put("x", mLongitude + "");
        params.put("y", mLatitude + "");
        params.put("ProID", Pro_InfoId + "");//产品ID
        params.put("type", "0");

        impl.postNetValue(Constants.WxHandle, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    // A body that is not JSON ends in the JSONException catch and shows nothing.
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("errorCode").equals("200")) {
                        listBean = new Gson().fromJson(response, AgentBean.class);
                        // Resetting to 0 keeps agentPosition inside the new list, which may be
                        // shorter than the previous one.
                        agentPosition = 0;
                        showContactAgent(Site_title, dialog, mFromMember_ID, context, shopInfoId);
                    } else {
                        ToastUtils.showToast(context, "暂无代理商");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A failed request shows nothing and leaves listBean as it was.
            @Override
            public void onError(String response) {

            }
        }, context);
    }

    //获取地理位置
    private static void getLocation(String site_title, Dialog dialog, String mFromMember_ID, int shopInfoId, Context context, int Pro_InfoId) {
        // Each call creates and starts a client, which is released after its fix. Only a call made
        // while a fix is still pending reuses the last reported coordinates.
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(context);
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    Log.e("TAGresponse", "aMapLocation.getCity()" + aMapLocation.getCity());
                    // Coordinates are stored from this reading before the client is released, so
                    // initData below sends them.
                    mLatitude = aMapLocation.getLatitude() + "";
                    mLongitude = aMapLocation.getLongitude() + "";
                    Log.e("getLocation", mLatitude + "  " + mLongitude);
                    mlocationClient.stopLocation();
                    mlocationClient.onDestroy();
                    mlocationClient = null;
                    // The arguments come from the call that created this client; a call made while
                    // this reading was pending ran initData on its own with the older coordinates.
                    initData(site_title, dialog, mFromMember_ID, shopInfoId, context, Pro_InfoId);
                }
            });
            //单次定位，高精度模式
            mLocationOption.setOnceLocation(true);
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();

        } else {
            // A request made while a fix is pending reuses the last coordinates.
            initData(site_title, dialog, mFromMember_ID, shopInfoId, context, Pro_InfoId);
        }
    }

    /**
     * Opens a second bottom dialog over the option dialog for the agent at agentPosition. dialog1
     * is the option dialog, kept so the share labels can close both. With two or more agents a
     * replace link steps agentPosition and refills the same views through updataDialog. If
     * listBean is still null, no views are filled.
     */
    private static void showContactAgent(String Site_title, Dialog dialog1, String mFromMember_ID, Context context, int shopInfoId) {
        Dialog dialog = new Dialog(context, R.style.dialogStyle);
        Window window = dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        window.setAttributes(lp);
        if (Build.VERSION.SDK_INT >= 23) {
            window.setStatusBarColor(context.getResources().getColor(R.color.themecolor));
        }
        window.setContentView(R.layout.dialog_contact_agent);
        // An outside tap closes only this dialog; the option dialog underneath stays open.
        dialog.setCanceledOnTouchOutside(true);

        TextView tv_1 = window.findViewById(R.id.tv_1);
        TextView tv_2 = window.findViewById(R.id.tv_2);
        TextView tv_companyName = window.findViewById(R.id.tv_companyName);
        TextView tv_introduce = window.findViewById(R.id.tv_introduce);
        AutoLinearLayout ll_agent_zixun = window.findViewById(R.id.ll_agent_zixun);
        AutoLinearLayout ll_agent_mall = window.findViewById(R.id.ll_agent_mall);
        AutoLinearLayout ll_agent_email = window.findViewById(R.id.ll_agent_email);
        AutoLinearLayout ll_agent_mobil = window.findViewById(R.id.ll_agent_mobil);
        AutoRelativeLayout ll_agent_share = window.findViewById(R.id.ll_agent_share);
        TextView tv_replace_agent = window.findViewById(R.id.tv_replace_agent);
        TextView tv_email = window.findViewById(R.id.tv_email);
        TextView tv_distance = window.findViewById(R.id.tv_distance);
        ImageView iv_close = window.findViewById(R.id.iv_close);
        CircleImageView iv_headImg = window.findViewById(R.id.iv_headImg);
        ImageView iv_vip = window.findViewById(R.id.iv_vip);
        ImageView iv_code = window.findViewById(R.id.iv_code);

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        if (listBean != null) {
            updataDialog(Site_title, ll_agent_email, dialog1, mFromMember_ID, shopInfoId, context, iv_headImg, iv_code, iv_vip, tv_1, tv_2, tv_introduce, tv_distance, tv_email, tv_companyName, ll_agent_mobil, ll_agent_zixun, ll_agent_mall, dialog);
            // The replace link shows only with two or more agents; with one agent the index stays
            // 0.
            if (listBean.getData().size() >= 2) {
                tv_replace_agent.setVisibility(View.VISIBLE);
            } else {
                tv_replace_agent.setVisibility(View.GONE);
            }
            tv_replace_agent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With three agents taps go 0, 1, 2, 0; with seven they go 0 to 4 and back to
                    // 0, so indexes above 4 are never shown.
                    agentPosition++;
                    if (agentPosition > 4) {
                        agentPosition = 0;
                    }
                    if (agentPosition >= listBean.getData().size()) {
                        agentPosition = 0;
                    }
                    updataDialog(Site_title, ll_agent_email, dialog1, mFromMember_ID, shopInfoId, context, iv_headImg, iv_code, iv_vip, tv_1, tv_2, tv_introduce, tv_distance, tv_email, tv_companyName, ll_agent_mobil, ll_agent_zixun, ll_agent_mall, dialog);
                }
            });
        } else {
            dialog.dismiss();
        }
        dialog.show();
    }

    /**
     * Fills the contact views from listBean's entry at agentPosition and sets their handlers. Each
     * handler reads agentPosition when tapped, so after a replace it acts on the agent then shown.
     * Calling it again replaces the handlers, and the email row is shown or hidden anew for each
     * agent.
     */
    private static void updataDialog(String Site_title, AutoLinearLayout ll_agent_email, Dialog dialog1, String mFromMember_ID, int shopInfoId, Context context, CircleImageView iv_headImg, ImageView iv_code, ImageView iv_vip, TextView tv_1, TextView tv_2, TextView tv_introduce, TextView tv_distance, TextView tv_email, TextView tv_companyName, AutoLinearLayout ll_agent_mobil, AutoLinearLayout ll_agent_zixun, AutoLinearLayout ll_agent_mall, Dialog dialog) {
        GlideUtils.loadHead(context, listBean.getData().get(agentPosition).getHeadimgurl(), iv_headImg);
        GlideUtils.loadPicNew(context, listBean.getData().get(agentPosition).getQRcode(), iv_code);
        // Head image, QR code and member icon are loaded for the current agent on each call,
        // replacing the previous agent's images.
        GlideUtils.loadPic(context, listBean.getData().get(agentPosition).getIcon(), iv_vip);
        tv_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing needs a non-empty MemberShareUrl, otherwise the tap does nothing. Both
                // dialogs close before the share board opens, and context must be an Activity or
                // the cast throws.
                if (listBean.getData().get(agentPosition).getMemberShareUrl() != null && !listBean.getData().get(agentPosition).getMemberShareUrl().equals("")) {
                    dialog.dismiss();
                    dialog1.dismiss();
                    shareCode(listBean, (Activity) context);
                }
            }
        });
        // tv_2 behaves exactly like tv_1.
        tv_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listBean.getData().get(agentPosition).getMemberShareUrl() != null && !listBean.getData().get(agentPosition).getMemberShareUrl().equals("")) {
                    dialog.dismiss();
                    dialog1.dismiss();
                    shareCode(listBean, (Activity) context);
                }
            }
        });

        SpannableString spannableString = new SpannableString("您好，我是" + Site_title + "的代理商，欢迎了解咨询");
        // The span covers only the first five characters, "您好，我是"; the site title and the rest
        // keep the view's own colour.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 0, 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_introduce.setText(spannableString);
        // Distance is shown as sent, after "距离", with no unit added.
        tv_distance.setText("距离" + listBean.getData().get(agentPosition).getDistance());
        // An empty email hides the row; a later agent with an email shows it again.
        if (listBean.getData().get(agentPosition).getEmail().equals("")) {
            ll_agent_email.setVisibility(View.GONE);
        } else {
            ll_agent_email.setVisibility(View.VISIBLE);
            tv_email.setText(listBean.getData().get(agentPosition).getEmail());
        }

        tv_companyName.setText(listBean.getData().get(agentPosition).getRealName());
        ll_agent_mobil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is looked up when tapped, for the agent shown at that moment.
                toCallPhone(listBean.getData().get(agentPosition).getTel(), context);
            }
        });
        ll_agent_zixun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a stored USER_ID the chat row opens login with the "mainactivity"
                // preference set, as the add button does; otherwise it opens that agent's profile
                // by ID.
                if (SPUtils.getPrefString(context, "USER_ID", "").equals("")) {
                    SPUtils.setPrefString(context, "mainactivity", "1");
                    Intent intent = new Intent();
                    intent.setClass(context, NewLoginActivity.class);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, PersonalDetailsActivity.class);
                    intent.putExtra("memberid", "" + listBean.getData().get(agentPosition).getID());
                    context.startActivity(intent);
                }
            }
        });
        ll_agent_mall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "0" opens the shop of shopInfoId; any other member ID opens that member's
                // creator shop.
                if (mFromMember_ID.equals("0")) {
                    Intent intent = new Intent(context, HisShopActivity.class);
                    intent.putExtra("mAccountIdAdmin", "" + shopInfoId);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, CreatorShopActivity.class);
                    intent.putExtra("id", "" + mFromMember_ID);
                    context.startActivity(intent);
                }

            }
        });
    }

    //拨打电话
    private static void toCallPhone(String tel, Context context) {
        // ACTION_DIAL only fills in the dialer, so no call permission is involved, and NEW_TASK
        // lets a non-activity context start it. An empty number shows an error toast instead, and
        // a null number would throw at tel.equals.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (tel.equals("")) {
            Log.e("CustomerDetails", "获取用户手机号失败");
            ToastUtils.showToast(context, "获取用户手机号失败");
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * Shares the current agent's MemberShareUrl as a web link with the same URL as thumbnail, the
     * agent's real name as title and Job_business as description. The board lists five fixed
     * platforms, and picking one runs a new ShareAction for that platform with the name as text.
     * Any exception while building it is logged and nothing is shown.
     */
    private static void shareCode(AgentBean listBean, Activity context) {
        try {
            UMImage thumb = new UMImage(context, listBean.getData().get(agentPosition).getMemberShareUrl());
            UMWeb web = new UMWeb(listBean.getData().get(agentPosition).getMemberShareUrl());
            web.setThumb(thumb);
            if (listBean.getData().get(agentPosition).getRealName().equals("")) {
                web.setTitle("" + listBean.getData().get(agentPosition).getRealName());
            } else {
                web.setTitle("" + listBean.getData().get(agentPosition).getRealName());
            }
            web.setDescription(listBean.getData().get(agentPosition).getJob_business());
            new ShareAction(context).withMedia(web).withText(listBean.getData().get(agentPosition).getJob_business())
                    .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE)
                    .setShareboardclickCallback(new ShareBoardlistener() {  //before share
                        @Override
                        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                            // Board entries whose mShowWord is one of these three keys share
                            // nothing when picked.
                            if (!snsPlatform.mShowWord.equals("umeng_sharebutton_custom") && !snsPlatform.mShowWord.equals("my_fans") && !snsPlatform.mShowWord.equals("my_follow")) {
                                String msg = "";
                                if (!listBean.getData().get(agentPosition).getRealName().equals("")) {
                                    msg = "" + listBean.getData().get(agentPosition).getRealName();
                                }
                                new ShareAction(context).withMedia(web).withText(msg)
                                        .setPlatform(share_media)
                                        .setCallback(new UMShareListener() {
                                            @Override
                                            public void onStart(SHARE_MEDIA share_media) {
                                                AppUtils.isCanShare(share_media, context);
                                                // Only WEIXIN shows the progress spinner; the
                                                // result, error and cancel callbacks dismiss it for
                                                // every platform.
                                                if (share_media == SHARE_MEDIA.WEIXIN) {
                                                    showProgressDialog(context);
                                                }
                                            }

                                            @Override
                                            public void onResult(SHARE_MEDIA share_media) {
                                                dismissProgressDialog();
                                            }

                                            @Override
                                            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                                dismissProgressDialog();
                                            }

                                            @Override
                                            public void onCancel(SHARE_MEDIA share_media) {
                                                dismissProgressDialog();
                                            }
                                        }).share();
                            }
                        }
                    }).open();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dismisses the spinner created last, if any; the reference stays set afterwards, so a repeat
     * call dismisses the same dialog again.
     */
    private static void dismissProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }


    /**
     * Spinner shown while a WEIXIN share starts; each showProgressDialog call replaces it.
     */
    private static ProgressDialog mProgressDialog;

    /**
     * Back can cancel the spinner but an outside tap cannot; the message is the shareing string
     * resource.
     */
    private static void showProgressDialog(Context mshotdetail) {
        mProgressDialog = new ProgressDialog(mshotdetail);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);//样式（水平或圆圈）
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setMessage(mshotdetail.getString(R.string.shareing));
        mProgressDialog.show();
    }

}
