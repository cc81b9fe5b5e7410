/*
 * Runs a bottom-sheet purchase flow for one product. It fetches the product's attribute groups and
 * SKU rows from the server and shows them as rows of selectable chips. Each chip click turns the
 * picked values into an underscore-joined type string, looks it up in mapAll to get a sku id, and
 * calls getGoodPrice. The price reply wires the sheet's buttons either to addCart or, when
 * jinhuoState is 0, to a location lookup, the agent list and the share board. The selection maps,
 * strKey, type and proId are instance fields shared by all these callbacks, and the sheet's
 * dismiss listener is the only place that clears most of them.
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
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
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
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Dialogs, toasts and activity starts all use mContext, and the share path casts it to Activity,
 * so callers are expected to pass an Activity.
 */
public class ShopMallProCartJD {

    /**
     * id is the product id sent by the no-argument getMallProModel; pic is the image URL loaded
     * into the sheet header and opened full size from there.
     */
    private String id, pic;
    private RvMallProAdapter rvMallProAdapter;
    private ArrayList<String> strings;
    /**
     * type holds the current selection as the chosen values, each followed by "_", in Model_Value
     * order (for example "red_L_"), and value is scratch space for building it. str and typeName
     * build the space-separated label shown after "选择".
     */
    private String versionName,type="",value="",str="",typeName="",strModel="";
    private Map<Integer, List<String>> mallProModel = new HashMap<>();
    private HashMap arrayList = new HashMap<>();

    /**
     * SKU rows from group_json in the last model reply; each row carries one value per attribute
     * key plus a skuId. The adapter reads it on every bind, and the dismiss listener sets it to
     * null.
     */
    private JSONArray array;

    /**
     * Maps each option's text to the chip TextView most recently built for it, and getGoodPrice
     * walks it to restyle the chips. Because the key is the option text, two attribute groups
     * offering the same text share one entry, and the later chip wins.
     */
    private HashMap attributeListMap = new HashMap<>();
    /**
     * Quantity sent as Num by both addCart methods. The minus button never takes it below 1, the
     * watcher copies typed numbers into it, and the private addCart resets it to 1 after a
     * success.
     */
    private int num = 1;
    /**
     * Quantity field of the sheet shown most recently, set in showDescriptionPop; the private
     * addCart writes the reset value into it, so that path expects a sheet to have been shown.
     */
    private EditText etGpNum;
    /**
     * Attribute key to chosen value, with "" once a value is deselected. As a LinkedHashMap it
     * keeps first-insertion order, and the adapter first inserts keys in strKey order, so the type
     * string built from it lines up with the prefixes stored in mapAll.
     */
    private LinkedHashMap<String, String> Model_Value = new LinkedHashMap<>();
    /**
     * Attribute key to chosen value, used only for the label text. As a HashMap its iteration
     * order is not tied to strKey, so the label's value order can differ from the row order.
     */
    private Map<String, String> strName = new HashMap<>();
    /**
     * listBean is the agent list from the last successful initData reply; agentPosition indexes
     * the agent shown and is not reset between lookups.
     */
    private AgentBean listBean;
    private int agentPosition;
    /**
     * Attribute keys in the order groupStyle's iterator yields them. There is one adapter row per
     * entry, and this order fixes how both type and the mapAll keys are built.
     */
    private List<String> strKey = new ArrayList<>();
    /**
     * price is shown in the header when jinhuoState is 1. buyCar is the text of the cart badge;
     * the badge appears only when it is non-empty, and the equals call needs it non-null.
     */
    private String price, buyCar;
    /**
     * Attribute key to selected value, seeded from group_model. A chip starts highlighted when its
     * text equals this entry, and clicks overwrite the entry or set it to "".
     */
    private Map<String, String> mapSelected = new HashMap<>();
    /**
     * Read by the no-argument getMallProModel: on a 202 reply, any value other than 1 opens the
     * cart screen, and 1 shows a success toast instead.
     */
    private int state;

    private Context mContext;

    /**
     * Every attribute key maps to the same whole groupStyle object, so
     * mapStyle.get(k).getJSONArray(k) yields the options for k; chip clicks rely on this to reload
     * a row's options.
     */
    private Map<String, JSONObject> mapStyle = new HashMap<>();
    /**
     * Each chip mapped to the selected flag recorded for it; a click uses it to find and clear
     * whichever chip with a matching text is currently recorded as selected.
     */
    private Map<TextView, Boolean> mapId = new HashMap<>();
    /**
     * The client is created lazily in getLocation and set back to null after its first fix, so a
     * non-null value means a lookup is still pending.
     */
    private AMapLocationClientOption mLocationOption;
    private AMapLocationClient mlocationClient;
    private ProgressDialog mProgressDialog;
    /**
     * Last location fix as strings, sent by initData as y (latitude) and x (longitude); both stay
     * empty until getLocation receives a result.
     */
    private String mLatitude = "", mLongitude = "";
    /**
     * Every prefix of each SKU row's values, joined with "_", maps to that row's skuId. With keys
     * color, size and a row {red, L, skuId 7}, both "red_" and "red_L_" map to 7, and a later row
     * whose color is also red overwrites "red_".
     */
    private Map<String, String> mapAll = new HashMap<>();
    /**
     * Sku id of the last combination found in mapAll; the dismiss listener posts it in an
     * AnyEventType. It is not cleared there, so it can carry a value from an earlier sheet.
     */
    private String proId = "";

    private String Site_title = "0";//店铺名称
    /**
     * "0" makes the agent dialog's shop link open HisShopActivity with shopInfoId; any other value
     * opens CreatorShopActivity with this id.
     */
    private String mFromMember_ID = "0";
    private int Pro_InfoId = 0;//商品id(查询代理使用)
    private int shopInfoId = 0;//店铺id(查询代理使用)
    /**
     * 1 shows prices, the cart entry and a buy button that goes through addCart; 0 hides the cart
     * entry, shows 就近咨询 in place of a price, and turns both buttons into agent actions.
     */
    private int jinhuoState;

    /**
     * Sets only the context. The product fields stay null until setData runs, and
     * showDescriptionPop calls equals on buyCar, so setData is needed before a sheet is shown from
     * this constructor.
     */
    public ShopMallProCartJD(Context mContext) {
        this.mContext = mContext;
    }

    public ShopMallProCartJD(String Site_title, String mFromMember_ID, int Pro_InfoId, int shopInfoId, int jinhuoState, Context mContext, String id, String pic, String price, String buyCar, int state) {
        this.Site_title = Site_title;
        this.mFromMember_ID = mFromMember_ID;

        this.id = id;
        this.pic = pic;
        this.price = price;
        this.buyCar = buyCar;

        this.Pro_InfoId = Pro_InfoId;
        this.shopInfoId = shopInfoId;
        this.jinhuoState = jinhuoState;

        this.state = state;
        this.mContext = mContext;
    }

    /**
     * Replaces only the product fields. Site_title, mFromMember_ID, Pro_InfoId and shopInfoId stay
     * as given to the constructor, so a reused instance keeps the same shop and agent lookup ids.
     */
    public void setData(int jinhuoState, String id, String pic, String price, String buyCar, int state) {
        this.id = id;
        this.pic = pic;
        this.price = price;
        this.buyCar = buyCar;
        this.jinhuoState = jinhuoState;
        this.state = state;
    }

    /**
     * Requests the attribute model for id and, on a 200 reply, fills strKey, mapStyle, mapSelected
     * and array before opening the sheet, because the adapter reads all of them during binding.
     */
    public void getMallProModel() {
        PackageManager pckManager = mContext.getPackageManager();
        versionName = "1.0";
        try {
            PackageInfo packageInfo = pckManager.getPackageInfo(mContext.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "GetProduct_Model_new");
        params.put("Product_ID", id);
        // Both member parameters read the same USER_ID preference, which falls back to "" when no
        // user is stored.
        params.put("Member_ID", SPUtils.getPrefString(mContext.getApplicationContext(), "USER_ID", ""));
        params.put("Member_ID_LoginIn", SPUtils.getPrefString(mContext.getApplicationContext(), "USER_ID", ""));
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("APPType", "android");
        params.put("PlantType", "1");

        Log.e("onSuccess", "" + params);
        netModel.postNetValue(Constants.WxHandle, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {

                Log.e("TAGresponse=adapter=m", response);
                if (response != null) {

                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.getString("errorCode").equals("200")) {
                            // Only the first element of data is read. If group_json, group_model
                            // or groupStyle is missing, the getter throws, the catch below logs
                            // it, and no sheet opens.
                            JSONObject data = jsonObject.getJSONArray("data").getJSONObject(0);

                            array = data.getJSONArray("group_json");
                            JSONObject jsonObject1 = data.getJSONObject("group_model");
                            JSONObject jsonObjectStyle = data.getJSONObject("groupStyle");

                            Log.e("JSONArray0", array.toString());

                            // Keys are appended without clearing strKey first; strKey is emptied
                            // only by the sheet's dismiss listener, so a second reply arriving
                            // before dismissal adds its keys again.
                            Iterator iteratorStyle = jsonObjectStyle.keys();
                            while (iteratorStyle.hasNext()) {
                                String key = "" + iteratorStyle.next();
                                strKey.add(key);
                                mapStyle.put(key, jsonObjectStyle);
                            }
                            // group_model supplies the default value for each attribute key; each
                            // is stored as a string so the adapter can compare it with chip text.
                            Iterator iterator = jsonObject1.keys();
                            while (iterator.hasNext()) {
                                String key = "" + iterator.next();
                                mapSelected.put(key, jsonObject1.get(key).toString());
                            }

                            showDescriptionPop(jsonObjectStyle);

                        } else if (jsonObject.getString("errorCode").equals("410")) {
                            ToastUtils.showToast(mContext, jsonObject.getString("data"));
                        } else if (jsonObject.getString("errorCode").equals("202")) {
                            // The count passed on is whatever getBuyCartCount returns when
                            // postNetValue returns; getBuyCartCount's own reply handler posts the
                            // count it receives when that handler runs.
                            int buyCartCount = getBuyCartCount();
                            EventBus.getDefault().post(new ShopEventType("" + buyCartCount));

                            if (state != 1) {
                                Intent intent = new Intent(mContext, ShopCarctivity.class);
                                mContext.startActivity(intent);
                            } else {
                                ToastUtils.showToast(mContext, "加入购物车成功");
                            }
                        } else if (jsonObject.getString("errorCode").equals("404")) {
                            ToastUtils.showToast(mContext, jsonObject.getString("data"));
                        }
                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(String error) {

                Log.e("TAGresponse", error);
            }
        }, mContext);

    }


    /**
     * Variant that sends MallProModel_V2 to Constants.MallOrder with the given id as ProID. Its
     * parameter shadows the id field; a 200 reply is only parsed into a MallProBean, and the other
     * codes are handled as in the no-argument version.
     */
    public void getMallProModel(String id) {
        PackageManager pckManager = mContext.getPackageManager();
        versionName = "1.0";
        try {
            PackageInfo packageInfo = pckManager.getPackageInfo(mContext.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "MallProModel_V2");
        params.put("ProID", id);
        params.put("Member_ID_LoginIn", SPUtils.getPrefString(mContext.getApplicationContext(), "USER_ID", ""));
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("APPType", "android");
        params.put("PlantType", "1");

        Log.e("onSuccess", "" + params);
        netModel.postNetValue(Constants.MallOrder, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {

                Log.e("TAGresponse=adapter=m", response);
                if (response != null) {

                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.getString("errorCode").equals("200")) {
                            MallProBean mallProBean = new Gson().fromJson(response, MallProBean.class);
                        } else if (jsonObject.getString("errorCode").equals("410")) {
                            ToastUtils.showToast(mContext, jsonObject.getString("data"));
                        } else if (jsonObject.getString("errorCode").equals("202")) {
                            int buyCartCount = getBuyCartCount();
                            EventBus.getDefault().post(new ShopEventType("" + buyCartCount));

                            ToastUtils.showToast(mContext, "加入购物车成功");
                        } else if (jsonObject.getString("errorCode").equals("404")) {
                            ToastUtils.showToast(mContext, jsonObject.getString("data"));
                        }
                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(String error) {

                Log.e("TAGresponse", error);
            }
        }, mContext);

    }

    /**
     * Builds and shows the selection sheet from a layout and hands the groupStyle object to the
     * chip adapter. The dialog is local, but its dismiss listener resets the shared selection
     * fields, which ties each instance to one open sheet at a time.
     */
    public void showDescriptionPop(JSONObject jsonObjectStyle) {

        final Dialog dialog = new Dialog(mContext, R.style.dialogStyle);
        Window window = dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Full width and gravity BOTTOM make the dialog sit as a sheet along the bottom edge of
        // the screen.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        if (Build.VERSION.SDK_INT >= 23) {
            window.setStatusBarColor(mContext.getResources().getColor(R.color.themecolor));
        }
        window.setContentView(R.layout.dialog_purche);
        // The transparent window background leaves only the layout's own background visible.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        AutoRelativeLayout ll1 = (AutoRelativeLayout) window.findViewById(R.id.relative_head_icon);
        TextView tv_pay = (TextView) window.findViewById(R.id.tv_pay);
        ImageView ivUserHeader = (ImageView) window.findViewById(R.id.iv_user_header);
        TextView mTvPrice = (TextView) window.findViewById(R.id.tv_price);//价格使用
        ImageView iv_close = (ImageView) window.findViewById(R.id.iv_close);

        TextView mTvGoodsCount = (TextView) window.findViewById(R.id.tv_goods_count);
        TextView mTvSelect = (TextView) window.findViewById(R.id.tv_select);
        RecyclerView grType = (RecyclerView) window.findViewById(R.id.gr_type);

        TextView mTvAdd = (TextView) window.findViewById(R.id.tv_add);
        final EditText mEtGpNum = (EditText) window.findViewById(R.id.et_gp_num);
        // Kept in a field so the private addCart can write the reset quantity back into this
        // sheet's field after a success.
        etGpNum = mEtGpNum;
        TextView tv_jian = (TextView) window.findViewById(R.id.tv_jian);
        //购物车
        ImageView mIvMallPurche = (ImageView) window.findViewById(R.id.mall_purche);
        TextView mIvRedCount = (TextView) window.findViewById(R.id.iv_red_count);
        TextView tv_add_cart = (TextView) window.findViewById(R.id.tv_add_cart);
        AutoRelativeLayout rl_cart = (AutoRelativeLayout) window.findViewById(R.id.rl_cart);
        // With jinhuoState 0 the cart shortcut is hidden, because the buttons lead to agent
        // actions instead.
        if (jinhuoState == 0) {
            rl_cart.setVisibility(View.GONE);
        }
        GlideUtils.loadHead(mContext, pic, ivUserHeader);
        ivUserHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //查看大图
                Intent intent = new Intent(mContext, ImagePagerActivity.class);
                int index = 0;
                intent.putExtra("image_index", index);
                ArrayList<String> urls = new ArrayList<>();
                // Keeps the URL up to its first "&" and appends a fixed size. For example,
                // "a?x=1&w=9" becomes "a?x=1&width=500&height=500". A URL with no "&" is kept
                // whole.
                urls.add(pic.split("\\&")[0] + "&width=500" + "&height=500");
                intent.putExtra("image_urls", urls);
                mContext.startActivity(intent);
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // Clearing the maps, strKey and array here lets the next getMallProModel rebuild the rows
        // from scratch. num and proId are left as they are; proId goes out in the AnyEventType.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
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
        // The badge starts hidden and shows the raw buyCar text; addCart later caps its own number
        // at 99.
        if (!buyCar.equals("")) {
            mIvRedCount.setVisibility(View.VISIBLE);
            mIvRedCount.setText("" + buyCar);
        }
        if (jinhuoState == 1) {
            //自主进货,显示价格
            mTvPrice.setText("￥" + price);
            tv_add_cart.setText("加入购物车");
            tv_pay.setText("立即购买");

        } else {
            //会员直销不能看到商品价格
            mTvPrice.setText("就近咨询");
            tv_add_cart.setText("代理");

        }
        rl_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //去购物车
                Intent intent = new Intent(mContext, ShopCarctivity.class);
                mContext.startActivity(intent);
            }
        });
        // The adapter receives the dialog and the header, price, stock, label and button views so
        // a chip click can reprice the sheet through getGoodPrice.
        rvMallProAdapter = new RvMallProAdapter(dialog, jsonObjectStyle, tv_add_cart, ivUserHeader, mTvGoodsCount, mTvPrice, mTvSelect, mIvRedCount, tv_pay);
        grType.setAdapter(rvMallProAdapter);
        grType.setLayoutManager(new LinearLayoutManager(mContext));

        mTvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //数量加
                if (num >= 0) {
                    num++;
                    mEtGpNum.setText("" + num);
                }

            }
        });
        tv_jian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Decrements only from 2 upward, so the buttons keep num at 1 or more: from 2 it
                // goes to 1, and at 1 the tap does nothing.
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
                    // Typed text goes straight into num. Empty or non-numeric text throws, is
                    // logged, and leaves num at its previous value, so clearing the field keeps
                    // the old quantity; "0" or a negative number is taken as it stands.
                    num = Integer.parseInt(s.toString().trim());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        });
        dialog.show();
    }

    /**
     * Posts the selected sku with the current num. The state parameter shadows the field: 1 (from
     * the buy button) opens the cart screen after a success, and 0 stays on the sheet.
     */
    private void addCart(String id, String type, String s, TextView mIvRedCount, TextView tv_pay, int state) {
        PackageManager pckManager = mContext.getPackageManager();
        versionName = "1.0";
        try {
            PackageInfo packageInfo = pckManager.getPackageInfo(mContext.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        NetModelImpl netModel = new NetModelImpl();

        Map<String, String> params = new HashMap<>();
        params.put("OP", "AddBuyCar_V2");
        params.put("Account_ID", "" + Constants.ACCOUNT_ID);
        params.put("Member_ID", SPUtils.getPrefString(mContext, "USER_ID", ""));
        params.put("Num", "" + num);
        params.put("product_ID", id);
        // type is the underscore-joined value string, for example "red_L_", and s is the sku image
        // URL from the price reply.
        params.put("Model_Value", type);
        params.put("pic", s);
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("APPType", "android");
        params.put("PlantType", "1");

        Log.e("addCart", "" + params);
        netModel.postNetValue(Constants.ShopMallHandlerURL, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {

                Log.e("TAGresponse=adapter==a", response);
                if (response != null) {

                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.getString("errorCode").equals("200")) {
                            ToastUtils.showToast(mContext, jsonObject.getString("data"));
                            // The badge number is the returned cart count plus the quantity just
                            // added. For example, a count of 98 and num 5 give i = 103; the badge
                            // shows 99 and the event carries "103". At 0 or below the badge is
                            // hidden.
                            int buyCartCount = getBuyCartCount();
                            int i = buyCartCount + num;

                            if (i > 0) {
                                mIvRedCount.setVisibility(View.VISIBLE);
                                int j = i > 99 ? 99 : i;


                                mIvRedCount.setText("" + j);
                            } else {
                                mIvRedCount.setVisibility(View.INVISIBLE);
                            }
                            EventBus.getDefault().post(new ShopEventType("" + i));
                            // Resets the quantity for the next add; setText also runs the watcher,
                            // which parses the same 1 back into num.
                            num = 1;
                            etGpNum.setText("" + num);

                            if (state == 1) {
                                Intent intent = new Intent(mContext, ShopCarctivity.class);
                                mContext.startActivity(intent);

                            }
                        } else if (jsonObject.getString("errorCode").equals("404")) {
                            ToastUtils.showToast(mContext, jsonObject.getString("data"));
                        }
                    } catch (JSONException e) {

                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(String error) {

                Log.e("TAGresponse", error);
            }
        }, mContext);
    }


    /**
     * Public variant with the same request built from the current num. It reports only through a
     * toast: the badge, num and the quantity field are left unchanged.
     */
    public void addCart(String id, String type, String s) {
        PackageManager pckManager = mContext.getPackageManager();
        versionName = "1.0";
        try {
            PackageInfo packageInfo = pckManager.getPackageInfo(mContext.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        NetModelImpl netModel = new NetModelImpl();

        Map<String, String> params = new HashMap<>();
        params.put("OP", "AddBuyCar_V2");
        params.put("Account_ID", "" + Constants.ACCOUNT_ID);
        params.put("Member_ID", SPUtils.getPrefString(mContext, "USER_ID", ""));
        params.put("Num", "" + num);
        params.put("product_ID", id);
        params.put("Model_Value", type);
        params.put("pic", s);
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("APPType", "android");
        params.put("PlantType", "1");

        Log.e("addCart", "" + params);
        netModel.postNetValue(Constants.ShopMallHandlerURL, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {

                Log.e("TAGresponse=adapter==a", response);
                if (response != null) {

                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.getString("errorCode").equals("200")) {
                            ToastUtils.showToast(mContext, jsonObject.getString("data"));
                        } else if (jsonObject.getString("errorCode").equals("404")) {
                            ToastUtils.showToast(mContext, jsonObject.getString("data"));
                        }
                    } catch (JSONException e) {

                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(String error) {

                Log.e("TAGresponse", error);
            }
        }, mContext);
    }


    /**
     * Prices one sku and rebinds the sheet to the reply. The add button is disabled and set to
     * #9B9B9B first, and only a 200 reply enables it again, so repeated taps cannot add while a
     * price is pending.
     */
    private void getGoodPrice(final Dialog dialog, final TextView mTvAddCart, final String id, final TextView mTvGoodsCount, final TextView mTvPrice, final ImageView mIvUserHeader, final String type, final TextView mIvRedCount, final TextView mTvPay) {
        mTvAddCart.setEnabled(false);
        mTvAddCart.setBackgroundColor(Color.parseColor("#9B9B9B"));
        PackageManager pckManager = mContext.getPackageManager();
        versionName = "1.0";
        try {
            PackageInfo packageInfo = pckManager.getPackageInfo(mContext.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        NetModelImpl netModel = new NetModelImpl();

        Map<String, String> params = new HashMap<>();
        params.put("OP", "ProModelPrice_V2");
        // id here is a sku id taken from mapAll, not the product id, and type is the matching
        // value string.
        params.put("ProID", "" + id);
        params.put("Model_Value", type);
        params.put("type", "1");//直接购买获取价格 type传1
        params.put("Member_ID", SPUtils.getPrefString(mContext, "USER_ID", ""));
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("APPType", "android");
        params.put("PlantType", "1");
        Log.e("params", "" + params);
        netModel.postNetValue(Constants.MallOrder, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {

                Log.e("TAGresponse=adapter=p", response);
                if (response != null) {

                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // The reply is parsed before errorCode is checked. If parsing throws, the
                        // catch below logs it and the add button stays disabled.
                        final ProModelPriceBean proModelPriceBean = new Gson().fromJson(response, ProModelPriceBean.class);
                        if (jsonObject.getString("errorCode").equals("200")) {
                            mTvAddCart.setEnabled(true);
                            mTvAddCart.setBackgroundColor(Color.parseColor("#FDD223"));
                            if (jinhuoState == 1) {
                                //自主进货,显示价格
                                if (proModelPriceBean.getData().get销售价().equals("0")) {
                                    mTvPrice.setText("就近咨询");
                                } else {
                                    mTvPrice.setText("" + proModelPriceBean.getData().get销售价());
                                }
                            } else {
                                //会员直销不能看到商品价格
                                mTvPrice.setText("就近咨询");
                            }

                            // The header swaps to the sku's main image, and its click now opens
                            // that image, trimmed and sized the same way as in showDescriptionPop.
                            GlideUtils.loadPic(mContext, proModelPriceBean.getData().get商品主图(), mIvUserHeader);
                            mIvUserHeader.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //查看大图
                                    Intent intent = new Intent(mContext, ImagePagerActivity.class);
                                    int index = 0;
                                    intent.putExtra("image_index", index);
                                    ArrayList<String> urls = new ArrayList<>();
                                    urls.add(proModelPriceBean.getData().get商品主图().split("\\&")[0] + "&width=500" + "&height=500");
                                    intent.putExtra("image_urls", urls);
                                    mContext.startActivity(intent);
                                }
                            });
                            // Stock -1 shows 库存充足 and the buy button. Stock 0 hides the buy button
                            // and shows 无库存; a positive number n shows 库存n件.
                            if (proModelPriceBean.getData().get库存() == -1) {
                                mTvGoodsCount.setText("库存充足");
                                mTvPay.setVisibility(View.VISIBLE);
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

                                // For zero stock with jinhuoState 1, the add button ends up
                                // disabled, labelled 无库存 and set to #9B9B9B.
                                if (jinhuoState == 0) {
                                    mTvAddCart.setText("代理");
                                } else {
                                    mTvAddCart.setText("无库存");
                                    mTvAddCart.setBackgroundColor(Color.parseColor("#9B9B9B"));
                                }
                            } else {
                                mTvPay.setVisibility(View.VISIBLE);
                                mTvGoodsCount.setText("库存" + proModelPriceBean.getData().get库存() + "件");
                            }

                            // Final labels: with jinhuoState 0 the add button reads 代理; otherwise
                            // any stock other than 0 restores 加入购物车 and 立即购买, overriding the
                            // labels set above.
                            if (jinhuoState == 0) {
                                mTvAddCart.setText("代理");
                            } else if (proModelPriceBean.getData().get库存() != 0) {
                                mTvAddCart.setText("加入购物车");
                                mTvPay.setText("立即购买");

                            }
                            // The listener is replaced on each price reply, so it captures the
                            // latest sku type and image. With no USER_ID stored it sets the
                            // mainactivity preference to "1" and opens login instead.
                            mTvAddCart.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    //没有登录
                                    if (SPUtils.getPrefString(mContext, "USER_ID", "").equals("")) {
                                        //跳转登录页面
                                        SPUtils.setPrefString(mContext, "mainactivity", "1");

                                        Intent intent = new Intent();
                                        intent.setClass(mContext, NewLoginActivity.class);
                                        mContext.startActivity(intent);
                                    } else {
                                        //加入购物车
                                        if (jinhuoState == 1) {
                                            // An empty type means no value is selected, so nothing
                                            // is posted.
                                            if (type.equals("")) {
                                                ToastUtils.showToast(mContext, "请选择商品规格");
                                                return;
                                            }
                                            // state 0 keeps the user on the sheet after adding;
                                            // the buy button below passes 1 to open the cart.
                                            addCart(id, type, proModelPriceBean.getData().get商品主图(), mIvRedCount, mTvPay, 0);
                                        } else {
                                            //代理
                                            mContext.startActivity(new Intent(mContext, MakerApplyProductActivity.class).putExtra("Shop_Account_ID", "" + shopInfoId));

                                        }
                                    }
                                }
                            });
                            mTvPay.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (jinhuoState == 1) {
                                        //立即购买
                                        addCart(id, type, proModelPriceBean.getData().get商品主图(), mIvRedCount, mTvPay, 1);
                                    } else {
                                        //代理
                                        getLocation(dialog);
                                    }
                                }
                            });
                            // Each chip is reset to clickable and unselected, then highlighted if
                            // any Model_Value entry equals its text, then greyed out and made
                            // unclickable if its text is listed in UnAttributeList. Because the
                            // grey step runs last, a selected chip that is listed ends with tag
                            // true but the grey style.
                            if (proModelPriceBean.getData().getUnAttributeList().size() > 0) {
                                Iterator iterator1 = attributeListMap.keySet().iterator();
                                while (iterator1.hasNext()) {
                                    Object key = iterator1.next();
                                    TextView textView = (TextView) attributeListMap.get(key);
                                    textView.setClickable(true);
                                    textView.setTag(false);
                                    textView.setTextColor(Color.parseColor("#4A4A4A"));
                                    textView.setBackgroundResource(R.drawable.round_rectangle_bg2);
                                    Iterator iterator2 = Model_Value.keySet().iterator();
                                    while (iterator2.hasNext()) {
                                        Object next = iterator2.next();
                                        // mapSelected 默认选中的规格
                                        // Model_Value 被选中的规格
                                        if (!TextUtils.isEmpty(Model_Value.get(next))) {
                                            if ((Model_Value.get(next) + "").equals(key + "")) {//选中的
                                                TextView textView1 = (TextView) attributeListMap.get(key);
                                                textView1.setTag(true);
                                                textView1.setTextColor(Color.WHITE);
                                                textView1.setBackgroundResource(R.drawable.round_rectangle_bg1);

                                            }
                                        }

                                    }
                                    for (int i = 0; i < proModelPriceBean.getData().getUnAttributeList().size(); i++) {
                                        if (proModelPriceBean.getData().getUnAttributeList().get(i).equals(key + "")) {
                                            TextView textView2 = (TextView) attributeListMap.get(key);
                                            textView2.setClickable(false);
                                            textView2.setTextColor(Color.parseColor("#D8D8D8"));
                                            textView2.setBackgroundResource(R.drawable.round_rectangle_bg3);
                                        }
                                    }

                                }
                            } else {
                                Iterator iterator1 = attributeListMap.keySet().iterator();
                                while (iterator1.hasNext()) {
                                    Object key = iterator1.next();
                                    TextView textView = (TextView) attributeListMap.get(key);
                                    textView.setClickable(true);
                                    textView.setTag(false);
                                    textView.setTextColor(Color.parseColor("#4A4A4A"));
                                    textView.setBackgroundResource(R.drawable.round_rectangle_bg2);
                                    Iterator iterator2 = Model_Value.keySet().iterator();
                                    while (iterator2.hasNext()) {
                                        Object next = iterator2.next();
                                        // mapSelected 默认选中的规格
                                        // Model_Value 被选中的规格
                                        if (!TextUtils.isEmpty(Model_Value.get(next))) {
                                            if ((Model_Value.get(next) + "").equals(key + "")) {//选中的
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
                            // On 404 the add button keeps the disabled state set at the start and
                            // only its background is set again; the chips are restyled as for a
                            // 200 reply.
                            mTvAddCart.setBackgroundColor(Color.parseColor("#9B9B9B"));
                            if (proModelPriceBean.getData().getUnAttributeList().size() > 0) {
                                Iterator iterator1 = attributeListMap.keySet().iterator();
                                while (iterator1.hasNext()) {
                                    Object key = iterator1.next();
                                    TextView textView = (TextView) attributeListMap.get(key);
                                    textView.setClickable(true);
                                    textView.setTag(false);
                                    textView.setTextColor(Color.parseColor("#4A4A4A"));
                                    textView.setBackgroundResource(R.drawable.round_rectangle_bg2);
                                    Iterator iterator2 = Model_Value.keySet().iterator();
                                    while (iterator2.hasNext()) {
                                        Object next = iterator2.next();
                                        // mapSelected 默认选中的规格
                                        // Model_Value 被选中的规格
                                        if (!TextUtils.isEmpty(Model_Value.get(next))) {
                                            if ((Model_Value.get(next) + "").equals(key + "")) {//选中的
                                                TextView textView1 = (TextView) attributeListMap.get(key);
                                                textView1.setTag(true);
                                                textView1.setTextColor(Color.WHITE);
                                                textView1.setBackgroundResource(R.drawable.round_rectangle_bg1);

                                            }
                                        }

                                    }
                                    for (int i = 0; i < proModelPriceBean.getData().getUnAttributeList().size(); i++) {
                                        if (proModelPriceBean.getData().getUnAttributeList().get(i).equals(key + "")) {
                                            TextView textView2 = (TextView) attributeListMap.get(key);
                                            textView2.setClickable(false);
                                            textView2.setTextColor(Color.parseColor("#D8D8D8"));
                                            textView2.setBackgroundResource(R.drawable.round_rectangle_bg3);
                                        }
                                    }

                                }
                            } else {
                                Iterator iterator1 = attributeListMap.keySet().iterator();
                                while (iterator1.hasNext()) {
                                    Object key = iterator1.next();
                                    TextView textView = (TextView) attributeListMap.get(key);
                                    textView.setClickable(true);
                                    textView.setTag(false);
                                    textView.setTextColor(Color.parseColor("#4A4A4A"));
                                    textView.setBackgroundResource(R.drawable.round_rectangle_bg2);
                                    Iterator iterator2 = Model_Value.keySet().iterator();
                                    while (iterator2.hasNext()) {
                                        Object next = iterator2.next();
                                        // mapSelected 默认选中的规格
                                        // Model_Value 被选中的规格
                                        if (!TextUtils.isEmpty(Model_Value.get(next))) {
                                            if ((Model_Value.get(next) + "").equals(key + "")) {//选中的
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
            public void onError(String error) {

                Log.e("TAGresponse", error);
                // On a transport error every chip is made unclickable and only the chips whose
                // text is among the Model_Value entries are highlighted.
                Iterator iterator1 = attributeListMap.keySet().iterator();
                while (iterator1.hasNext()) {
                    Object key = iterator1.next();
                    TextView textView = (TextView) attributeListMap.get(key);
                    textView.setClickable(false);
                    textView.setTag(false);
                    textView.setTextColor(Color.parseColor("#4A4A4A"));
                    textView.setBackgroundResource(R.drawable.round_rectangle_bg2);
                    //被选中的不能点击
                    Iterator iterator2 = Model_Value.keySet().iterator();
                    while (iterator2.hasNext()) {
                        Object next = iterator2.next();
                        // mapSelected 默认选中的规格
                        // Model_Value 被选中的规格
                        if (!TextUtils.isEmpty(Model_Value.get(next))) {
                            if ((Model_Value.get(next) + "").equals(key + "")) {//选中的
                                TextView textView1 = (TextView) attributeListMap.get(key);
                                textView1.setTag(true);
                                textView1.setClickable(false);
                                textView1.setTextColor(Color.WHITE);
                                textView1.setBackgroundResource(R.drawable.round_rectangle_bg1);

                            }
                        }

                    }

                }
            }
        }, mContext);
    }

    /**
     * Loads up to five agents near the last fix for this shop and product, then opens the agent
     * dialog. It returns at once when shopInfoId is 0, so no request is made and no dialog
     * appears.
     */
    public void initData(Dialog dialog) {
        if (shopInfoId == 0) return;
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("OP", "Get_Product_MemberList");
        //商家代理
        maps.put("ID", "" + shopInfoId);
        // Page size 5 matches the wrap at index 4 used by the replace-agent button.
        maps.put("PageSize", "5");
        maps.put("CurrentIndex", "1");
        maps.put("x", "" + mLongitude);
        maps.put("y", "" + mLatitude);
        maps.put("ProID", "" + Pro_InfoId);
        maps.put("type", "" + 0);
        NetModelImpl netModel = new NetModelImpl();
        netModel.postNetValue(Constants.WxHandle, maps, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {

                try {
                    JSONObject jsonObject1 = new JSONObject(response);
                    // Only a 200 reply is parsed; any other code, including an empty result, shows
                    // 暂无代理商.
                    if (jsonObject1.getString("errorCode").equals("200")) {
                        listBean = new Gson().fromJson(response, AgentBean.class);
                        showContactAgent(dialog);
                    } else {
                        ToastUtils.showToast(mContext, "暂无代理商");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                Log.e("TAGresponse", "" + error);
                ToastUtils.showToast(mContext, "" + error);
            }
        }, mContext);


    }

    /**
     * 获取定位坐标
     */
    private void getLocation(Dialog dialog) {
        // A location client is built for each request in one-shot high-accuracy mode. The agent
        // query runs once its result arrives, and the client is then destroyed.
        if (mlocationClient == null) {
            //初始化定位
            mlocationClient = new AMapLocationClient(mContext);
            //初始化定位参数
            mLocationOption = new AMapLocationClientOption();
            //设置定位回调监听
            mlocationClient.setLocationListener(new AMapLocationListener() {
                // The listener captures the dialog of the call that created the client. A second
                // tap while a fix is pending finds mlocationClient non-null and does nothing.
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    Log.e("TAGresponse", "aMapLocation.getCity()" + aMapLocation.getCity());
                    mLatitude = aMapLocation.getLatitude() + "";//纬度
                    mLongitude = aMapLocation.getLongitude() + "";//经度
                    Log.e("getLocation", mLatitude + "  " + mLongitude);
                    mlocationClient.onDestroy();
                    // Setting the field back to null lets the next buy-button tap build a new
                    // client and request a new fix.
                    mlocationClient = null;
                    initData(dialog);
                }
            });
            //单次定位，高精度定位模式
            mLocationOption.setOnceLocation(true);
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            //启动定位
            mlocationClient.startLocation();
        }
    }

    //代理商弹框
    private void showContactAgent(Dialog dialog1) {
        // Opens the agent card; dialog1 is the purchase sheet, passed through so the share buttons
        // can close both dialogs.
        final Dialog dialog = new Dialog(mContext, R.style.dialogStyle);
        Window window = dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        window.setAttributes(lp);
        if (Build.VERSION.SDK_INT >= 23) {
            window.setStatusBarColor(mContext.getResources().getColor(R.color.themecolor));
        }
        window.setContentView(R.layout.dialog_contact_agent);
        // Tapping outside closes the card as well as the close icon.
        dialog.setCanceledOnTouchOutside(true);
        TextView tv_1 = (TextView) window.findViewById(R.id.tv_1);
        TextView tv_2 = (TextView) window.findViewById(R.id.tv_2);
        TextView tv_companyName = (TextView) window.findViewById(R.id.tv_companyName);
        TextView tv_introduce = (TextView) window.findViewById(R.id.tv_introduce);
        AutoLinearLayout ll_agent_zixun = (AutoLinearLayout) window.findViewById(R.id.ll_agent_zixun);
        AutoLinearLayout ll_agent_mall = (AutoLinearLayout) window.findViewById(R.id.ll_agent_mall);
        AutoLinearLayout ll_agent_email = (AutoLinearLayout) window.findViewById(R.id.ll_agent_email);
        AutoLinearLayout ll_agent_mobil = (AutoLinearLayout) window.findViewById(R.id.ll_agent_mobil);
        AutoRelativeLayout ll_agent_share = (AutoRelativeLayout) window.findViewById(R.id.ll_agent_share);
        TextView tv_replaceAgent = (TextView) window.findViewById(R.id.tv_replace_agent);
        TextView tv_email = (TextView) window.findViewById(R.id.tv_email);
        TextView tv_distance = (TextView) window.findViewById(R.id.tv_distance);
        ImageView iv_close = (ImageView) window.findViewById(R.id.iv_close);
        CircleImageView iv_headImg = (CircleImageView) window.findViewById(R.id.iv_headImg);
        ImageView iv_vip = (ImageView) window.findViewById(R.id.iv_vip);
        ImageView iv_code = (ImageView) window.findViewById(R.id.iv_code);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        if (listBean != null) {
            updataDialog(ll_agent_email, dialog1, iv_headImg, iv_code, iv_vip, tv_1, tv_2, tv_introduce, tv_distance, tv_email, tv_companyName, ll_agent_mobil, ll_agent_zixun, ll_agent_mall, dialog);
            //换一个代理
            if (listBean.getData().size() >= 2) {
                tv_replaceAgent.setVisibility(View.VISIBLE);
            } else {
                tv_replaceAgent.setVisibility(View.GONE);
            }
            tv_replaceAgent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Cycles through the list. For example, with 3 agents, position 2 becomes 3
                    // and wraps to 0 because 3 is not below the size; with 5 agents, position 4
                    // becomes 5 and wraps at the "> 4" test.
                    agentPosition++;
                    if (agentPosition > 4) {
                        agentPosition = 0;
                    }
                    if (agentPosition >= listBean.getData().size()) {
                        agentPosition = 0;
                    }
                    updataDialog(ll_agent_email, dialog1, iv_headImg, iv_code, iv_vip, tv_1, tv_2, tv_introduce, tv_distance, tv_email, tv_companyName, ll_agent_mobil, ll_agent_zixun, ll_agent_mall, dialog);
                }
            });
        } else {
            dialog.dismiss();
        }
        dialog.show();
    }

    /**
     * Binds every view of the agent card to listBean.getData().get(agentPosition). It runs on open
     * and after each replace; the listeners read agentPosition when clicked, so they act on the
     * agent currently shown.
     */
    private void updataDialog(
            AutoLinearLayout ll_agent_email,
            final Dialog dialog1,
            CircleImageView iv_headImg,
            ImageView iv_code,
            ImageView iv_vip,
            TextView tv_1,
            TextView tv_2,
            TextView tv_introduce,
            TextView tv_distance,
            TextView tv_email,
            TextView tv_companyName,
            AutoLinearLayout ll_agent_mobil,
            AutoLinearLayout ll_agent_zixun,
            AutoLinearLayout ll_agent_mall, final Dialog dialog) {
        GlideUtils.loadHead(mContext, listBean.getData().get(agentPosition).getHeadimgurl(), iv_headImg);
        GlideUtils.loadPicNew(mContext, listBean.getData().get(agentPosition).getQRcode(), iv_code);
        GlideUtils.loadPic(mContext, listBean.getData().get(agentPosition).getIcon(), iv_vip);

        tv_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Sharing needs a non-empty MemberShareUrl; it closes the card and the purchase
                // sheet before opening the share board, and the cast requires mContext to be an
                // Activity.
                if (listBean.getData().get(agentPosition).getMemberShareUrl() != null) {
                    if (!listBean.getData().get(agentPosition).getMemberShareUrl().equals("")) {
                        dialog.dismiss();
                        dialog1.dismiss();
                        shareCode(listBean, ((Activity) mContext));
                    }
                }

            }
        });
        tv_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listBean.getData().get(agentPosition).getMemberShareUrl() != null) {
                    if (!listBean.getData().get(agentPosition).getMemberShareUrl().equals("")) {
                        dialog.dismiss();
                        dialog1.dismiss();
                        shareCode(listBean, ((Activity) mContext));
                    }
                }

            }
        });
        SpannableString spannableString = new SpannableString("您好，我是" + Site_title + "的代理商，欢迎了解咨询");
        // Characters 0 to 5 are exactly the fixed five-character greeting 您好，我是, so only that
        // prefix is coloured #000000 whatever Site_title holds.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 0, 5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_introduce.setText(spannableString);
        tv_distance.setText("距离" + listBean.getData().get(agentPosition).getDistance());

        // The email row is hidden for an empty address; equals is called on the value, so the list
        // data must supply a non-null email.
        if (listBean.getData().get(agentPosition).getEmail().equals("")) {
            ll_agent_email.setVisibility(View.GONE);
        } else {
            ll_agent_email.setVisibility(View.VISIBLE);
            tv_email.setText(listBean.getData().get(agentPosition).getEmail());

        }


        tv_companyName.setText(listBean.getData().get(agentPosition).getRealName());
        ll_agent_mobil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toCallPhone(listBean.getData().get(agentPosition).getTel(), mContext);
            }
        });
        ll_agent_zixun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same login gate as the add button: with no USER_ID stored it sets the
                // mainactivity preference and opens login, otherwise it opens the agent's details
                // by ID.
                if (SPUtils.getPrefString(mContext, "USER_ID", "").equals("")) {
                    SPUtils.setPrefString(mContext, "mainactivity", "1");
                    //跳转登录页面
                    Intent intent = new Intent();
                    intent.setClass(mContext, NewLoginActivity.class);
                    mContext.startActivity(intent);
                } else {
                    //联系代理商
                    Intent intent = new Intent(mContext, PersonalDetailsActivity.class);
                    intent.putExtra("memberid", "" + listBean.getData().get(agentPosition).getID());
                    mContext.startActivity(intent);
                }

            }
        });
        //进入店铺
        ll_agent_mall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mFromMember_ID.equals("0")) {
                    mContext.startActivity(new Intent(mContext, HisShopActivity.class).putExtra("mAccountIdAdmin", "" + shopInfoId));
                } else {
                    mContext.startActivity(new Intent(mContext, CreatorShopActivity.class).putExtra("id", "" + mFromMember_ID));
                }
            }
        });
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in and places no call.
     * FLAG_ACTIVITY_NEW_TASK lets it start from a non-Activity context. s must be non-null; an
     * empty s shows a toast instead.
     */
    private void toCallPhone(String s, Context context) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + s));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (s.equals("")) {
            Log.e("CustomerDetails", "获取用户手机号失败");
            ToastUtils.showToast(context, "获取用户手机号失败");
        } else {
            context.startActivity(intent);
        }
    }


    //分享
    private void shareCode(AgentBean bean, Activity activity) {


        try {
            UMImage image = new UMImage(activity, bean.getData().get(agentPosition).getMemberShareUrl());
            UMWeb web = new UMWeb(bean.getData().get(agentPosition).getMemberShareUrl());//连接地址
            web.setThumb(image);  //缩略图

            if (bean.getData().get(agentPosition).getRealName().equals("")) {
                web.setTitle("" + bean.getData().get(agentPosition).getRealName());
            } else {
                web.setTitle("" + bean.getData().get(agentPosition).getRealName());
            }
            web.setDescription(bean.getData().get(agentPosition).getJob_business());
            new ShareAction(activity)
                    .withMedia(web)
                    .withText(bean.getData().get(agentPosition).getJob_business())
                    .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE)
                    .setShareboardclickCallback(new ShareBoardlistener() {
                        @Override
                        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                            // Entries whose mShowWord is one of the three custom words are
                            // skipped, so only the listed platforms go on to share.
                            if (!snsPlatform.mShowWord.equals("umeng_sharebutton_custom")
                                    && !snsPlatform.mShowWord.equals("my_fans")
                                    && !snsPlatform.mShowWord.equals("my_follow")) {
                                String realName;
                                if (!bean.getData().get(agentPosition).getRealName().equals("")) {
                                    realName = "" + bean.getData().get(agentPosition).getRealName();
                                } else {
                                    realName = "";
                                }
                                // A second ShareAction sends the same web card to the chosen
                                // platform, with the real name as text.
                                new ShareAction(activity).withMedia(web)
                                        .withText(realName)
                                        .setPlatform(share_media)
                                        .setCallback(new UMShareListener() {
                                            @Override
                                            public void onStart(SHARE_MEDIA share_media) {
                                                // isCanShare is called with the platform and
                                                // activity, and only a WEIXIN share shows the
                                                // progress spinner; each of the three outcomes below
                                                // dismisses it.
                                                AppUtils.isCanShare(share_media, activity);
                                                if (share_media == SHARE_MEDIA.WEIXIN) {
                                                    showProgressDialog(activity);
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
                    })
                    .open();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Safe to call when no spinner was shown; the reference is kept after dismissal.
     */
    private void dismissProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * A new spinner is made on each call from the given activity, whose parameter shadows the
     * mContext field. The back key can cancel it, but a touch outside cannot.
     */
    private void showProgressDialog(Context mContext) {
        mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setMessage(mContext.getString(R.string.shareing));
        mProgressDialog.show();
    }

    /**
     * Last count parsed from a MyBuyCarCount reply; it starts at 0 and is what getBuyCartCount
     * returns.
     */
    private int cartNum;

    /**
     * Returns cartNum as it stands when postNetValue returns. The reply handler parses data into
     * cartNum and posts it in a ShopEventType when it runs, so the event carries the count from
     * the server.
     */
    public int getBuyCartCount() {
        PackageManager pckManager = mContext.getPackageManager();
        versionName = "1.0";
        try {
            PackageInfo packageInfo = pckManager.getPackageInfo(mContext.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();

        params.put("OP", "MyBuyCarCount");

        params.put("Member_ID", SPUtils.getPrefString(mContext, "USER_ID", ""));
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("APPType", "android");
        params.put("PlantType", "1");
        params.put("version", versionName);

        netModel.postNetValue(Constants.MallOrder, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {

                if (response != null) {

                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.getString("errorCode").equals("200")) {

                            // A non-numeric data value throws; the catch below logs it, leaving
                            // cartNum and listeners unchanged.
                            cartNum = Integer.parseInt(jsonObject.getString("data"));
                            EventBus.getDefault().post(new ShopEventType("" + cartNum));

                        } else if (jsonObject.getString("errorCode").equals("404")) {

                        }
                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(String error) {

                Log.e("TAGresponse", "" + error);
            }
        }, mContext);
        return cartNum;
    }


    // 筛选选择规格
    class RvMallProAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Views and dialog of the sheet that owns this adapter, kept so chip clicks can pass them
         * to getGoodPrice and update the label.
         */
        private TextView mTvAddCart;
        private ImageView mIvUserHeader;
        private TextView mTvGoodsCount;
        private TextView mTvPrice;
        private TextView mTvSelect;
        private String mFromMember_ID;
        private TextView mIvRedCount;
        /**
         * The groupStyle object: each attribute key maps to a JSONArray of option texts shown as
         * chips in that key's row.
         */
        private JSONObject data;
        private Dialog dialog;
        private TextView tv_pay;
        public RvMallProAdapter(Dialog dialog, JSONObject data, TextView tv_add_cart, ImageView ivUserHeader, TextView tv_goods_count, TextView tv_price, TextView tv_select, TextView iv_red_count, TextView tv_pay) {
            this.data = data;
            mTvAddCart = tv_add_cart;
            mIvUserHeader = ivUserHeader;
            mTvGoodsCount = tv_goods_count;
            mTvPrice = tv_price;
            mTvSelect = tv_select;
            mIvRedCount = iv_red_count;
            this.tv_pay = tv_pay;
            this.mFromMember_ID = mFromMember_ID;
            this.dialog = dialog;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(mContext).inflate(R.layout.gridview_select_type, parent, false);
            return new ViewHolder(view);
        }

        /**
         * Shared by all rows and rebuilt on every bind, so it holds the options of the row bound
         * last; the chip click reloads the clicked row's options from mapStyle before using it.
         */
        private ArrayList<String> listModel;

        /**
         * Binds one attribute row: it fills the title, rebuilds mapAll from the SKU rows,
         * recreates the chips with their default highlight, and recomputes type and proId from the
         * defaults.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            try {
                final ViewHolder holder1 = (ViewHolder) holder;

                holder1.mTvTopic.setText(strKey.get(position) + "");
                // strName is emptied on every bind and then gets only this row's default, so after
                // binding it holds entries from the row bound last plus later clicks.
                if (strName.size() != 0) {
                    strName.clear();
                }

                listModel = new ArrayList<>();
                for (int it = 0; it < data.getJSONArray(strKey.get(position)).length(); it++) {
                    listModel.add(data.getJSONArray(strKey.get(position)).get(it).toString() + "");
                }


                String strAll = "";
                // Walks every SKU row on each bind, so mapAll is rebuilt with the same keys each
                // time; each row's prefixes are stored as they grow.
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsonObject = array.getJSONObject(i);

                    strAll = "";

                    for (int j = 0; j < strKey.size(); j++) {
                        if (strAll.equals("")) {
                            // The first key starts the prefix and each later key extends it; for a
                            // size key added to color red this goes "red_" then "red_L_".
                            strAll = jsonObject.getString(strKey.get(j) + "") + "_";
                        } else {
                            strAll = strAll + (jsonObject.getString(strKey.get(j) + "") + "_");
                        }

                        mapAll.put(strAll, jsonObject.getString("skuId"));

                    }
                }

                // Holders are recycled, so old chips are removed before this row's chips are
                // added.
                holder1.flowLayout.removeAllViews();
                for (int i = 0; i < listModel.size(); i++) {
                    final TextView t_tv = new TextView(mContext);
                    t_tv.setText(listModel.get(i));
                    // A chip starts selected when its text equals the default for this row. The
                    // lookup expects mapSelected to hold an entry for the row's key, and the catch
                    // below handles only JSONException.
                    if (listModel.get(i).equals(mapSelected.get(strKey.get(position)).toString())) {
                        t_tv.setTextColor(Color.WHITE);
                        t_tv.setBackgroundResource(R.drawable.round_rectangle_bg1);

                        t_tv.setTag(true);
                        strName.put(strKey.get(position), listModel.get(i));
                    } else {
                        t_tv.setTextColor(Color.parseColor("#4A4A4A"));
                        t_tv.setBackgroundResource(R.drawable.round_rectangle_bg2);
                        t_tv.setTag(false);
                    }
                    mapId.put(t_tv, (Boolean) t_tv.getTag());
                    // Copies the defaults into Model_Value. On the first bind this inserts keys in
                    // strKey order, which fixes Model_Value's order and therefore the order in
                    // which type is built.
                    for (int j = 0; j < strKey.size(); j++) {
                        for (String key : mapSelected.keySet()) {
                            if (strKey.get(j).equals(key)) {
                                Model_Value.put(key, mapSelected.get(key));
                            }
                        }
                    }
                    // Empty values are skipped. For example, Model_Value {color: red, size: ""}
                    // gives "red_", and {color: red, size: L} gives "red_L_".
                    type = "";
                    for (String key : Model_Value.keySet()) {
                        value = Model_Value.get(key);
                        if (!TextUtils.isEmpty(value)) {
                            if (type.equals("")) {
                                type = value + "_";
                            } else {
                                type = type + value + "_";
                            }

                        }
                    }
                    // A type that equals a mapAll key gives proId its sku id; with nothing
                    // matched, proId keeps its previous value.
                    for (String key1 : mapAll.keySet()) {

                        if (key1.equals(type)) {
                            Log.e("JSONArray12", mapAll.get(key1));
                            proId = mapAll.get(key1);
                        }
                    }
                    ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
                    params.topMargin = 20;
                    params.rightMargin = 20;

                    t_tv.setLayoutParams(params);
                    t_tv.setTextSize(10);

                    t_tv.setPadding(25,15,25,15);
                    // Registers the chip under its text for getGoodPrice's restyling; a later chip
                    // with the same text replaces it.
                    attributeListMap.put(listModel.get(i), t_tv);
                    //点击切换
                    t_tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The tag holds the chip's selected state, set to a Boolean when the
                            // chip was built.
                            boolean flag1 = (boolean) t_tv.getTag();

                            // Reloads listModel with this row's options, since the shared list may
                            // hold another row's options from the last bind.
                            Iterator iterator = mapStyle.keySet().iterator();
                            while (iterator.hasNext()) {
                                String next = (String) iterator.next();
                                try {
                                    JSONArray mapSelectedStyle = mapStyle.get(next).getJSONArray(next);
                                    if (strKey.get(position).equals(next)) {
                                        listModel.clear();
                                        for (int i = 0; i < mapSelectedStyle.length(); i++) {
                                            listModel.add(mapSelectedStyle.get(i).toString());
                                        }
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }


                            Log.e("flag1", "" + flag1);

                            // Clicking a selected chip deselects it: its key becomes "" in
                            // Model_Value, strName and mapSelected, so that value drops out of
                            // type.
                            if (flag1) {
                                t_tv.setTag(false);
                                t_tv.setTextColor(Color.parseColor("#4A4A4A"));
                                t_tv.setBackgroundResource(R.drawable.round_rectangle_bg2);
                                Model_Value.put(strKey.get(position), "");
                                strName.put(strKey.get(position), "");
                                mapSelected.put(strKey.get(position), "");
                                mapId.put(t_tv, flag1);

                            } else {
                                boolean tag = (boolean) t_tv.getTag();
                                t_tv.setTag(!tag);//点哪个 哪个为true
                                if (!tag) {//选择了

                                    // Resets every chip recorded as selected whose text matches
                                    // one of this row's options, which clears the row's previous
                                    // choice. Matching is by text, so a selected chip in another
                                    // row with the same text is reset as well.
                                    for (int i = 0; i < listModel.size(); i++) {
                                        Set<TextView> textViews = mapId.keySet();
                                        for (TextView textView : textViews) {
                                            String charSequence = listModel.get(i);
                                            String charSequence1 = textView.getText().toString();
                                            if (charSequence.equals(charSequence1)) {
                                                if (mapId.get(textView)) {
                                                    textView.setTag(false);
                                                    textView.setTextColor(Color.parseColor("#4A4A4A"));
                                                    textView.setBackgroundResource(R.drawable.round_rectangle_bg2);
                                                    mapId.put(textView, false);

                                                }
                                            }

                                        }
                                    }

                                    Log.e("flag1??", "" + flag1);
                                    t_tv.setTextColor(Color.WHITE);
                                    t_tv.setBackgroundResource(R.drawable.round_rectangle_bg1);
                                    mapSelected.put(strKey.get(position), t_tv.getText().toString());
                                    mapId.put(t_tv, !tag);
                                    strName.put(strKey.get(position), t_tv.getText().toString());

                                    // The new value goes into Model_Value under the row's key,
                                    // keeping that key's original position, so type stays in
                                    // strKey order.
                                    Model_Value.put(strKey.get(position), t_tv.getText().toString());

                                } else {
                                    t_tv.setTextColor(Color.parseColor("#4A4A4A"));
                                    t_tv.setBackgroundResource(R.drawable.round_rectangle_bg2);
                                }
                            }

                            type = "";
                            typeName = "";
                            str = "";
                            for (String key : Model_Value.keySet()) {
                                value = Model_Value.get(key);
                                if (!TextUtils.isEmpty(value)) {
                                    if (type.equals("")) {
                                        type = value + "_";
                                    } else {
                                        type = type + value + "_";
                                    }

                                }
                            }

                            // Joins the strName values with single spaces for the "选择" label, in
                            // the map's own order.
                            for (String key : strName.keySet()) {
                                typeName = strName.get(key);

                                if (str.equals("")) {
                                    str = typeName + "";

                                    continue;
                                }
                                str = str + " " + typeName;

                            }
                            mTvSelect.setText("选择 " + str);


                            Log.e("TAGresponse=", str + "  type " + type);
                            try {
                                // Each mapAll key equal to type gives the sku id to getGoodPrice.
                                // Because prefixes are stored, a partial type such as "red_" also
                                // matches and prices the last SKU that stored that prefix; each
                                // non-matching key sets the add button to #9B9B9B.
                                for (String key1 : mapAll.keySet()) {

                                    if (key1.equals(type)) {
                                        Log.e("JSONArray12", mapAll.get(key1));
                                        proId = mapAll.get(key1);
                                        getGoodPrice(dialog, mTvAddCart, mapAll.get(key1), mTvGoodsCount, mTvPrice, mIvUserHeader, type, mIvRedCount, tv_pay);

                                    } else {
                                        //未选全规格
                                        mTvAddCart.setBackgroundColor(Color.parseColor("#9B9B9B"));
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });
                    holder1.flowLayout.addView(t_tv);

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            // One row per attribute key, so the list is empty until getMallProModel has filled
            // strKey.
            return strKey.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            private TextView mTvTopic;
            private FlowLayoutView flowLayout;


            public ViewHolder(View view) {
                super(view);
                // AutoUtils.auto rescales the inflated row's dimensions before its views are
                // looked up.
                AutoUtils.auto(view);
                mTvTopic = (TextView) view.findViewById(R.id.tv_topic);
                flowLayout = (FlowLayoutView) view.findViewById(R.id.flowLayout);
            }
        }
    }

}
