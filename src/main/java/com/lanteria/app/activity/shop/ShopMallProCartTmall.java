/*
 * Runs the product option sheet: the user picks one value per attribute group, sets a quantity,
 * then adds the item to the cart, applies for consignment, or finds a nearby agent.
 * getMallProModel posts MallProModel_V2, and on code 200 showDescriptionPop opens a bottom dialog
 * whose RvMallProAdapter turns each attribute value into a clickable chip. A chip click updates
 * Model_Value and strName, rebuilds type, and calls getGoodPrice, which posts ProModelPrice.
 * getGoodPrice then updates price, image, stock and button labels, greys out the unavailable
 * chips, and attaches the add and pay click handlers. Those handlers lead to addCart,
 * MakerApplyAcccount, ApplyAuthDialog, or getLocation, initData, showContactAgent and
 * updataDialog. num, type, Model_Value, attributeListMap, jinhuoState, goodState, applyState,
 * listBean and agentPosition are instance state that these steps share.
 */
package com.lanteria.app.activity.shop;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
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
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.google.gson.Gson;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.ShopEventType;
import com.lanteria.app.activity.BrandHasAppliedActivity;
import com.lanteria.app.activity.ImagePagerActivity;
import com.lanteria.app.activity.ShopGoodsWebActivity;
import com.lanteria.app.activity.loginactivity.NewLoginActivity;
import com.lanteria.app.activity.saf_auth.ApplyAuthDialog;
import com.lanteria.app.moudel.AgentBean;
import com.lanteria.app.moudel.GoodsDetailsBean;
import com.lanteria.app.moudel.MallProBean;
import com.lanteria.app.moudel.ProModelPriceBean;
import com.lanteria.app.moudel.RequestParams;
import com.lanteria.app.utils.AppUtils;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.PriceUtils;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.ShowDialogUtils;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 决定产品最终加入购物车的内容
 */
public class ShopMallProCartTmall {
    private ProgressDialog mProgressDialog;
    /**
     * Quantity sent as Num by both addCart methods. It starts at 1 and is not reset when the
     * dialog closes, so the next opening shows the last value. The plus and minus buttons change
     * it, and the text watcher parses typed digits straight into it.
     */
    private int num = 1;
    /**
     * Maps attribute name to the chosen attribute ID as a string. It holds "" after a row is bound
     * and after a deselect. Insertion order is kept, so type joins the IDs
     * in the order the rows were bound. Example: rows Color then Size with IDs 12 and 30 give type
     * "12_30_".
     */
    private LinkedHashMap<String, String> Model_Value = new LinkedHashMap<String, String>();
    /**
     * Maps an attribute name to the display name of its chosen value. Its values are joined with
     * spaces into the "选择" label. Because it is a HashMap, the join follows hash order rather than
     * row order.
     */
    private Map<String, String> strName = new HashMap<String, String>();
    //产品规格
    private String type = "";
    /**
     * Scratch holder for each Model_Value entry while type is rebuilt in the chip click handler.
     */
    private String value = "";
    /**
     * Space-joined display names built from strName on each chip click and shown after "选择 " in
     * mTvSelect.
     */
    private String str = "";
    /**
     * Scratch holder for one strName value while str is joined.
     */
    private String typeName = "";
    //型号
    private Map<Integer, List<String>> mallProModel = new HashMap<Integer, List<String>>();
    /**
     * Maps an attribute name to the chip last highlighted in that row. It is filled when a chip
     * turns selected and cleared when the dialog is dismissed.
     */
    private HashMap arrayList = new HashMap();
    /**
     * Maps an attribute value ID (the Integer from getID) to its chip TextView. getGoodPrice and
     * its error callback walk every entry to restyle all chips at once. They compare keys with
     * string IDs through o + "", so Integer 30 matches "30".
     */
    private HashMap attributeListMap = new HashMap();
    private Context mContext;//上下文
    private String pic;//产品图片
    private String shichangjia;//市场价
    private String price;//销售价
    private String buyCar;//购物车商品数量
    private String id;//产品id
    /**
     * Price display mode, passed as a string to PriceUtils.tvPriceShow together with the market
     * and sale prices.
     */
    private String priceType;//价格处理方式
    private RvMallProAdapter rvMallProAdapter;
    /**
     * Index into listBean.getData() for the agent shown in the contact dialog. initData resets it
     * to 0 on each successful query, and the replace button advances it.
     */
    private int agentPosition;//代理商条目下标
    /**
     * Created on the first getLocation call. Because it is not set back to null after onDestroy,
     * later calls skip locating and reuse the stored coordinates.
     */
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;//定位参数
    /**
     * Latitude and longitude as strings, "" until the location callback has run once. initData
     * sends longitude as x and latitude as y.
     */
    private String mLatitude = "";//纬度
    private String mLongitude = "";//经度
    /**
     * Agent list from the last successful Get_Product_MemberList query. showContactAgent,
     * updataDialog and shareCode index it by agentPosition.
     */
    private AgentBean listBean;
    /**
     * Shop name placed inside the agent introduction sentence in updataDialog.
     */
    private String Site_title = "0";//店铺名称
    /**
     * Chooses the mall screen in updataDialog: "0" opens HisShopActivity with shopInfoId, and any
     * other value opens CreatorShopActivity with this ID.
     */
    private String mFromMember_ID = "0";//用户id
    private int Pro_InfoId = 0;//产品id
    /**
     * Shop account ID, sent as ID to the agent query and as Shop_Account_ID to the consignment
     * application. When it is 0, initData returns without a request.
     */
    private int shopInfoId = 0;//商店id
    /**
     * Starts at 0. A value of 1 forces the "产品审核中" label in getGoodPrice and, in the add button
     * handler, blocks the consignment path with a toast.
     */
    private int applyState = 0;//商品申请状态
    /**
     * Product review and auth state. getInt_state (0, 1 or 2) and getAuthType choose the button
     * labels and the add button action.
     */
    private GoodsDetailsBean.State goodState;
    /**
     * 1 sends the add and pay buttons to addCart. 0 hides the cart entry, and the pay button then
     * looks up an agent. It is set from goodState by the bean constructors and setState, and set
     * directly by setData.
     */
    private int jinhuoState;//是否进货
    /**
     * Mode flag from the constructors or setData. In getMallProModel(), code 202 opens the cart
     * page unless this is 1, in which case it shows a toast instead.
     */
    private int state;//状态
    /**
     * Cart count last parsed from a MyBuyCarCount reply, and the value getBuyCartCount returns.
     */
    int cartNum;//购物车数量

    /**
     * Sets only the context. showDescriptionPop calls buyCar.equals and goodState.getInt_state, so
     * setData and setState must run before the picker is shown.
     */
    public ShopMallProCartTmall(Context context) {
        mContext = context;
    }

    /**
     * Reads only the first entry of Pro_Info and ShopInfo, so both lists must be non-empty.
     */
    public ShopMallProCartTmall(GoodsDetailsBean bean, String USER_ID, int state, Context context, String proId) {
        priceType = bean.getData().getPro_Info().get(0).get价格_type();
        Site_title = "" + bean.getData().getShopInfo().get(0).getSite_title();
        mFromMember_ID = USER_ID;
        Pro_InfoId = bean.getData().getPro_Info().get(0).getID();
        shopInfoId = bean.getData().getShopInfo().get(0).getID();
        // goodState must not be null, because getJinhuo is called on it straight away to set
        // jinhuoState.
        goodState = bean.getState();
        jinhuoState = goodState.getJinhuo();
        mContext = context;
        id = proId;
        pic = bean.getData().getPro_Info().get(0).get商品主图();
        // The "" + prefix turns the numeric price into a string for PriceUtils and the price
        // labels.
        price = "" + bean.getData().getPro_Info().get(0).get销售价();
        shichangjia = "" + bean.getData().getPro_Info().get(0).get市场价();
        buyCar = bean.getData().getBuyCar();//购物车数量
        this.state = state;//状态   0 代表购物车
    }

    /**
     * Takes every value as an already-extracted argument instead of reading a bean. goodState must
     * not be null, because getJinhuo is called on it.
     */
    public ShopMallProCartTmall(String priceTypes, String siteTitle, String fromMemberID, int proInfoId, int shopInfoId, GoodsDetailsBean.State goodState, Context context, String proID, String mainPic, String price, String shichangjia, String buyCars, int state) {
        Site_title = siteTitle;
        mFromMember_ID = fromMemberID;
        id = proID;
        pic = mainPic;
        this.price = price;
        buyCar = buyCars;
        Pro_InfoId = proInfoId;
        this.shopInfoId = shopInfoId;
        jinhuoState = goodState.getJinhuo();
        this.state = state;//状态   0 代表购物车
        mContext = context;
        this.goodState = goodState;
        priceType = priceTypes;
        this.shichangjia = shichangjia;
    }

    /**
     * 数据赋值
     *
     * @param jinhuoState 状态0不进货
     */
    public void setData(int jinhuoState, String proId, String mainPic, String marketPrice, String salePrice, String buyCars, int state) {
        id = proId;
        pic = mainPic;
        shichangjia = marketPrice;
        price = salePrice;
        buyCar = buyCars;
        // This replaces the value taken from goodState, and a later setState call replaces it
        // again, so the last of the two calls decides the add and pay behaviour.
        this.jinhuoState = jinhuoState;
        this.state = state;//状态   0 代表购物车
    }

    public void setState(GoodsDetailsBean.State proState) {
        // Keeps jinhuoState in step with the new state so that labels and button actions agree
        // with goodState.
        jinhuoState = proState.getJinhuo();
        goodState = proState;
    }

    /**
     * 获取商品规格
     */
    public void getMallProModel() {
        // Shows the progress dialog, which each callback dismisses before doing anything else.
        ShowDialogUtils.showProgressDialogRed(mContext);
        NetModelImpl model = new NetModelImpl();
        RequestParams params = new RequestParams(mContext);
        params.put("OP", "MallProModel_V2");
        params.put("ProID", id);
        // Logged-in user ID from preferences, or "" when no user is stored.
        params.put("Member_ID_LoginIn", SPUtils.getPrefString(mContext.getApplicationContext(), "USER_ID", ""));
        model.postNetValue(Constants.MallOrder, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                ShowDialogUtils.dismissProgressDialog();
                if (response != null) {
                    try {
                        JSONObject object = new JSONObject(response);
                        // On code 200 the reply is parsed into MallProBean and the picker opens.
                        // 410 shows the data text. 202 is handled as a finished cart add: the
                        // count is refreshed and, depending on state, the cart opens or a toast is
                        // shown. 404 leads to the consultation prompt or a toast. Any other code
                        // does nothing.
                        if (object.getString("errorCode").equals("200")) {

                            MallProBean proBean = new Gson().fromJson(response, MallProBean.class);
                            showDescriptionPop(proBean);//弹出框
                        } else if (object.getString("errorCode").equals("410")) {
                            ToastUtils.showToast(mContext, object.getString("data"));
                        } else if (object.getString("errorCode").equals("202")) {
                            // count is whatever getBuyCartCount returns at this moment, and it is
                            // posted at once as the new badge value.
                            int count = getBuyCartCount();
                            EventBus.getDefault().post(new ShopEventType(count + ""));
                            //跳转购物车
                            if (state != 1) {
                                Intent intent = new Intent(mContext, ShopCarctivity.class);
                                mContext.startActivity(intent);
                            } else {
                                ToastUtils.showToast(mContext, "加入购物车成功");
                            }
                        } else if (object.getString("errorCode").equals("404")) {
                            // org.json getString throws when "url" is absent. That exception falls
                            // to the catch below, so a 404 reply without a url key shows nothing.
                            if (object.getString("url") != null && !object.getString("url").equals("")) {
                                showContent(object.getString("data"), object.getString("url"));
                            } else {
                                ToastUtils.showToast(mContext, object.getString("data"));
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
                ShowDialogUtils.dismissProgressDialog();
            }
        }, mContext);

    }

    /**
     * 获取商品规格
     */
    public void getMallProModel(String proId) {
        // Same MallProModel_V2 request for an explicit product ID. Code 200 opens no picker here,
        // and code 202 always shows the success toast rather than opening the cart page.
        ShowDialogUtils.showProgressDialogRed(mContext);
        NetModelImpl model = new NetModelImpl();
        RequestParams params = new RequestParams(mContext);
        params.put("OP", "MallProModel_V2");
        params.put("ProID", proId);
        params.put("Member_ID_LoginIn", SPUtils.getPrefString(mContext.getApplicationContext(), "USER_ID", ""));
        model.postNetValue(Constants.MallOrder, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                ShowDialogUtils.dismissProgressDialog();
                if (response != null) {
                    try {
                        JSONObject object = new JSONObject(response);
                        if (object.getString("errorCode").equals("200")) {
                        } else if (object.getString("errorCode").equals("410")) {
                            ToastUtils.showToast(mContext, object.getString("data"));
                        } else if (object.getString("errorCode").equals("202")) {
                            int count = getBuyCartCount();
                            EventBus.getDefault().post(new ShopEventType(count + ""));
                            ToastUtils.showToast(mContext, "加入购物车成功");
                        } else if (object.getString("errorCode").equals("404")) {
                            if (object.getString("url") != null && !object.getString("url").equals("")) {
                                showContent(object.getString("data"), object.getString("url"));
                            } else {
                                ToastUtils.showToast(mContext, object.getString("data"));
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
                ShowDialogUtils.dismissProgressDialog();
            }
        }, mContext);

    }

    /**
     * 给num赋值
     *
     * @param num
     */
    public void setNum(int num) {
        // The next showDescriptionPop puts this value in the quantity box and sends it in cart
        // requests unless the user changes it.
        this.num = num;
    }

    /***
     * dialog 选择规格组合pop
     */
    public void showDescriptionPop(MallProBean mallProBean) {
        // Builds the full-width bottom option dialog and wires its price, stock, quantity, cart
        // and close controls. The chip rows come from RvMallProAdapter.
        final Dialog dialog = new Dialog(mContext, R.style.dialogStyle);
        Window window = dialog.getWindow();
        //去掉标题栏
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        window.getDecorView().setPadding(0, 0, 0, 0);
        //设置窗口属性
        WindowManager.LayoutParams lp = window.getAttributes();
        //设置宽高
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        // The status bar colour is set only on API 23 and above, and earlier versions keep their
        // default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.setStatusBarColor(ContextCompat.getColor(mContext, R.color.themecolor));
        }
        window.setContentView(R.layout.dialog_purche);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        TextView tv_pay = (TextView)
                window.findViewById(R.id.tv_pay);//马上购买
        ImageView iv_userHeader = (ImageView)
                window.findViewById(R.id.iv_user_header);//商品图片
        TextView tv_price = (TextView)
                window.findViewById(R.id.tv_price);//商品价格
        ImageView mIvClose = (ImageView)
                window.findViewById(R.id.iv_close);//关闭
        TextView mTvGoodsCount = (TextView)
                window.findViewById(R.id.tv_goods_count);//库存
        TextView mTvSelect = (TextView)
                window.findViewById(R.id.tv_select);//已选
        RecyclerView mGrType = (RecyclerView)
                window.findViewById(R.id.gr_type);//规格
        TextView mTvAdd = (TextView)
                window.findViewById(R.id.tv_add);//加
        EditText mEtGpNum = (EditText)
                window.findViewById(R.id.et_gp_num);//产品数量
        TextView mTvjian = (TextView)
                window.findViewById(R.id.tv_jian);//减
        TextView mIvRedCount = (TextView)
                window.findViewById(R.id.iv_red_count);//购物车数量提示标志
        TextView mTvAddCart = (TextView)
                window.findViewById(R.id.tv_add_cart);//加入购物车按钮
        AutoRelativeLayout rl_cart = (AutoRelativeLayout)
                window.findViewById(R.id.rl_cart);//购物车
        // When the product is not stocked (jinhuoState 0), the cart entry with its badge is
        // hidden, so only the main action button remains.
        if (jinhuoState == 0) {
            rl_cart.setVisibility(View.GONE);
        }
        mEtGpNum.setText(num + "");
        mEtGpNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty or non-numeric text leaves num unchanged and only prints the exception.
                // For example, clearing the box while num is 3 keeps num at 3.
                try {
                    num = Integer.parseInt(s.toString().trim());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        });
        GlideUtils.loadPic(mContext, pic, iv_userHeader);
        //查看大图
        iv_userHeader.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, ImagePagerActivity.class);
            intent.putExtra("image_index", 0);
            List<String> list = new ArrayList<String>();
            // Keeps the URL before the first '&' and adds fixed size parameters. For example
            // "img?k=v&w=80" becomes "img?k=v&width=500&height=500".
            list.add(pic.split("\\&")[0] + "&width=500&height=500");
            intent.putExtra("image_urls", (Serializable) list);
            // 图片的路径数组
            mContext.startActivity(intent);
        });
        // Closing, by this icon, the back key or a tap outside, clears the selection state so the
        // next opening starts empty. num and attributeListMap are kept.
        mIvClose.setOnClickListener(v -> dialog.dismiss());
        dialog.setOnDismissListener(d -> {
            Model_Value.clear();
            strName.clear();
            type = "";
            typeName = "";
            str = "";
            arrayList.clear();
        });
        //购物车数量
        if (!buyCar.equals("")) {
            mIvRedCount.setVisibility(View.VISIBLE);
            mIvRedCount.setText(buyCar + "");
        }
        //0=未审核 1=审核中 2=审核通过
        if (goodState.getInt_state() == 1) {
            mTvAddCart.setText("产品审核中");
        } else if (goodState.getInt_state() == 2) {
            mTvAddCart.setText("进货");
            if (jinhuoState == 1) {
                mTvAddCart.setText("加入购物车");
                tv_pay.setText("立即购买");
                PriceUtils.tvPriceShow(priceType + "", shichangjia + "", price + "", tv_price);
            } else {
                tv_price.setText("咨询");
            }
        } else {
            if (jinhuoState== 1) {

                tv_price.setText("￥" + shichangjia);
                mTvAddCart.setText("加入购物车");
                tv_pay.setText("立即购买");
            } else {
                mTvAddCart.setText("申请代销");
                PriceUtils.tvPriceShow(priceType + "", shichangjia + "", price + "", tv_price);

            }
        }
        rl_cart.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, ShopCarctivity.class);
            mContext.startActivity(intent);
        });
        // The adapter receives the dialog and the widgets so that chip clicks can pass them on to
        // getGoodPrice. mTvAddCart and tv_pay get their click handlers only when getGoodPrice
        // receives a reply, so before a chip is picked, tapping them does nothing from this class.
        rvMallProAdapter = new RvMallProAdapter(dialog, mallProBean, mTvAddCart, id, iv_userHeader, mTvGoodsCount, tv_price, mTvSelect, mIvRedCount, tv_pay);
        mGrType.setAdapter(rvMallProAdapter);
        mGrType.setLayoutManager(new LinearLayoutManager(mContext));
        //加号
        mTvAdd.setOnClickListener(v -> {
            // Plus acts only when num is 0 or more. For example, num 3 becomes 4, and the box
            // shows 4, which the watcher parses back to 4.
            if (num >= 0) {
                num = num + 1;
                // The plus and minus buttons and the typed text all change num, which the cart
                // request sends.
                mEtGpNum.setText(num + "");
            }
        });
        //减号
        mTvjian.setOnClickListener(v -> {
            // Minus stops at 1. num 2 becomes 1, and further taps leave it at 1.
            if (num >= 2) {
                num = num - 1;
                mEtGpNum.setText(num + "");
            }
        });
        dialog.show();
    }

    /**
     * 添加购物车
     */
    private void addCart(String proId, String uType, String pic, TextView mIvRedCount, TextView tv_pay, int state) {
        // Cart add used by the picker. state 0 comes from the add button and state 1 from the pay
        // button, and 1 opens the cart page after success.
        ShowDialogUtils.showProgressDialogRed(mContext);
        NetModelImpl model = new NetModelImpl();
        RequestParams params = new RequestParams(mContext);
        params.put("OP", "AddBuyCar_V2");
        params.put("Member_ID", SPUtils.getPrefString(mContext, "USER_ID", ""));
        // Sends num as it is when the request is built, so quantity edits made after the tap are
        // not included.
        params.put("Num", num + "");
        params.put("product_ID", proId);
        params.put("Model_Value", uType);
        params.put("pic", pic);
        model.postNetValue(Constants.ShopMallHandlerURL, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                ShowDialogUtils.dismissProgressDialog();
                if (response != null) {
                    try {
                        JSONObject object = new JSONObject(response);
                        if (object.getString("errorCode").equals("200")) {
                            ToastUtils.showToast(mContext, object.getString("data"));
                            // The new total is the cart count plus the quantity just added. For
                            // example, a count of 3 with num 2 gives 5.
                            int count = getBuyCartCount() + num;
                            if (count > 0) {
                                mIvRedCount.setVisibility(View.VISIBLE);
                                // The badge is capped at 99, so a total of 120 shows "99", while
                                // the event below carries the uncapped 120.
                                int shownCount = count > 99 ? 99 : count;
                                mIvRedCount.setText(shownCount + "");
                            } else {
                                mIvRedCount.setVisibility(View.INVISIBLE);
                            }
                            EventBus.getDefault().post(new ShopEventType(count + ""));
                            //立即购买
                            if (state == 1) {
                                //跳转购物车
                                Intent intent = new Intent(mContext, ShopCarctivity.class);
                                mContext.startActivity(intent);
                            }
                        } else if (object.getString("errorCode").equals("404")) {
                            // A 404 with a non-empty url offers the consultation page through
                            // showContent, and without one the message is only toasted.
                            if (object.getString("url") != null && !object.getString("url").equals("")) {
                                showContent(object.getString("data"), object.getString("url"));
                            } else {
                                ToastUtils.showToast(mContext, object.getString("data"));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(String error) {
                Log.e("TAGresponse", error);
                ShowDialogUtils.dismissProgressDialog();
            }
        }, mContext);

    }

    /**
     * 弹出会员咨询提示
     */
    private void showContent(String data, String url) {
        // Asks whether to open the member consultation page. Confirm opens ShopGoodsWebActivity
        // with the given url, and cancel or a tap outside just closes the dialog.
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_to_dai_li);
        TextView dialogText = (TextView) window.findViewById(R.id.dialog_text);
        TextView tvOK = (TextView) window.findViewById(R.id.dialog_sure);
        View view = window.findViewById(R.id.dialog_cancel);
        dialogText.setText(data);
        dialog.show();
        tvOK.setOnClickListener(v -> {
            // Member_ID is appended with '&', so url is expected to already carry a query string.
            mContext.startActivity(new Intent(mContext, ShopGoodsWebActivity.class)
                    .putExtra("WEB_TITLE", "会员咨询")
                    .putExtra("TYPE", "1")
                    .putExtra("GOODS_SHOP_URL", url + "&Member_ID=" + SPUtils.getPrefString(mContext, "USER_ID", "")));
            dialog.dismiss();
        });
        view.setOnClickListener(v -> dialog.dismiss());

    }

    /**
     * 添加购物车
     */
    public void addCart(String proId, String uType, String pic) {
        // Simpler cart add with the same parameters. It toasts the server message on 200 or 404
        // and does not touch any badge, count event or page navigation.
        ShowDialogUtils.showProgressDialogRed(mContext);
        NetModelImpl model = new NetModelImpl();
        com.lanteria.app.moudel.RequestParams params = new com.lanteria.app.moudel.RequestParams(mContext);
        params.put("OP", "AddBuyCar_V2");
        params.put("Member_ID", SPUtils.getPrefString(mContext, "USER_ID", ""));
        params.put("Num", num + "");
        params.put("product_ID", proId);
        // uType + "" sends the text "null" when uType is null.
        params.put("Model_Value", uType + "");
        params.put("pic", pic);
        model.postNetValue(Constants.ShopMallHandlerURL, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                ShowDialogUtils.dismissProgressDialog();
                if (response != null) {
                    try {
                        JSONObject object = new JSONObject(response);
                        if (object.getString("errorCode").equals("200")) {
                            ToastUtils.showToast(mContext, object.getString("data"));
                        } else if (object.getString("errorCode").equals("404")) {
                            ToastUtils.showToast(mContext, object.getString("data"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(String error) {
                Log.e("TAGresponse", error);
                ShowDialogUtils.dismissProgressDialog();
            }
        }, mContext);

    }


    //规格价格接口
    private void getGoodPrice(Dialog dialog, TextView mTvAddCart, String id, TextView mTvGoodsCount, TextView mTvPrice, ImageView iv_userHeader, TextView mIvRedCount, TextView tv_pay) {
        // Fetches the price, stock and image for the current selection in type, then restyles the
        // chips and rebinds the add and pay buttons. The add button is disabled before the
        // request, and only the 200 path and some 404 branches enable it again.
        ShowDialogUtils.showProgressDialogRed(mContext);
        mTvAddCart.setEnabled(false);
        mTvAddCart.setBackgroundColor(Color.parseColor("#9B9B9B"));
        NetModelImpl model = new NetModelImpl();
        RequestParams params = new RequestParams(mContext);
        params.put("OP", "ProModelPrice");
        params.put("ProID", id + "");
        // type is the joined ID string from the chip handler, for example "12_30_" for values 12
        // and 30.
        params.put("Model_Value", type);
        params.put("type", "1");
        params.put("Member_ID", SPUtils.getPrefString(mContext, "USER_ID", ""));
        model.postNetValue(Constants.MallOrder, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                ShowDialogUtils.dismissProgressDialog();
                if (response != null) {
                    try {
                        JSONObject object = new JSONObject(response);
                        // The reply is parsed before the code is checked. A body that Gson cannot
                        // map throws here, the catch skips every UI update, and the add button
                        // stays disabled.
                        ProModelPriceBean proModelPriceBean = new Gson().fromJson(response, ProModelPriceBean.class);
                        if (object.getString("errorCode").equals("200")) {
                            mTvAddCart.setEnabled(true);
                            mTvAddCart.setBackgroundColor(Color.parseColor("#FDD223"));
                            // This overload also takes jinhuoState, so PriceUtils can show the
                            // combination's prices according to the stocking state.
                            PriceUtils.tvPriceShow(priceType+"",proModelPriceBean.getData().get市场价()+"",proModelPriceBean.getData().get销售价()+"",mTvPrice,jinhuoState);
                            GlideUtils.loadPic(mContext, proModelPriceBean.getData().get商品主图(), iv_userHeader);
                            //查看大图
                            iv_userHeader.setOnClickListener(v -> {
                                Intent intent = new Intent(mContext, ImagePagerActivity.class);
                                intent.putExtra("image_index", 0);
                                List<String> list = new ArrayList<String>();
                                list.add(proModelPriceBean.getData().get商品主图().split("\\&")[0] + "&width=500&height=500");
                                intent.putExtra("image_urls", (Serializable) list);
                                // 图片的路径数组
                                mContext.startActivity(intent);
                            });
                            //库存充足
                            if (proModelPriceBean.getData().get库存() == -1) {
                                mTvGoodsCount.setText("库存充足");
                                tv_pay.setVisibility(View.VISIBLE);
                                if (applyState == 1) {
                                    mTvAddCart.setText("产品审核中");
                                } else {
                                    //0=未审核 1=审核中 2=审核通过
                                    if (goodState.getInt_state() == 1) {
                                        mTvAddCart.setText("产品审核中");
                                    } else if (goodState.getInt_state() == 2) {
                                        mTvAddCart.setText("进货");
                                    } else {
                                        if (jinhuoState == 0) {
                                            //不进货
                                            mTvAddCart.setText("申请代销");
                                        } else {
                                            mTvAddCart.setBackgroundColor(Color.parseColor("#FDD223"));
                                            mTvAddCart.setEnabled(true);
                                            mTvAddCart.setText("加入购物车");
                                        }
                                    }
                                }
                            } else if (proModelPriceBean.getData().get库存() == 0) {
                                tv_pay.setVisibility(View.GONE);
                                mTvGoodsCount.setText("无库存");
                                if (applyState == 1) {
                                    mTvAddCart.setText("产品审核中");
                                } else {
                                    //0=未审核 1=审核中 2=审核通过
                                    if (goodState.getInt_state() == 1) {
                                        mTvAddCart.setText("产品审核中");
                                    } else if (goodState.getInt_state() == 2) {
                                        mTvAddCart.setText("进货");
                                    } else {
                                        if (jinhuoState == 0) {
                                            //不进货
                                            mTvAddCart.setText("申请代销");
                                        } else {
                                            // This is the only branch on the 200 path that
                                            // disables the button again, when stock is 0, the
                                            // product is stocked and not under review.
                                            mTvAddCart.setEnabled(false);
                                            mTvAddCart.setText("无库存");
                                            mTvAddCart.setBackgroundColor(Color.parseColor("#9B9B9B"));
                                        }
                                    }
                                }
                            } else {
                                tv_pay.setVisibility(View.VISIBLE);
                                mTvGoodsCount.setText("库存" + proModelPriceBean.getData().get库存() + "件");
                            }
                            // This label block runs after the stock branches and overwrites their
                            // text, but it does not touch the enabled state or the background.
                            // Example: with stock 0, jinhuoState 1 and int_state 0, the stock
                            // branch disables the button and sets "无库存", and this block keeps
                            // that text.
                            if (applyState == 1) {
                                mTvAddCart.setText("产品审核中");
                            } else {
                                //0=未审核 1=审核中 2=审核通过
                                if (goodState.getInt_state() == 1) {
                                    mTvAddCart.setText("产品审核中");
                                } else if (goodState.getInt_state() == 2) {
                                    mTvAddCart.setText("进货");
                                } else {
                                    if (jinhuoState== 0) {
                                        mTvAddCart.setText("申请代销");
                                    } else if (proModelPriceBean.getData().get库存() != 0) {
                                        mTvAddCart.setText("加入购物车");
                                        tv_pay.setText("立即购买");
                                    }
                                }
                            }
                            //组合不全
                            if (proModelPriceBean.getData().getUnAttributeList().size() > 0) {
                                for (Object o : attributeListMap.keySet()) {
                                    TextView mTvHot1 = (TextView) attributeListMap.get(o);
                                    mTvHot1.setClickable(true);
                                    mTvHot1.setTag(false);
                                    mTvHot1.setTextColor(Color.parseColor("#4A4A4A"));
                                    mTvHot1.setBackgroundResource(R.drawable.round_rectangle_bg2);
                                    for (Object o1 : Model_Value.keySet()) {
                                        //选择规格
                                        String value = Model_Value.get(o1);
                                        if (!TextUtils.isEmpty(value)) {
                                            if ((value + "").equals(o + "")) {
                                                mTvHot1 = (TextView) attributeListMap.get(o);
                                                mTvHot1.setTag(true);
                                                mTvHot1.setTextColor(Color.parseColor("#FFFFFF"));
                                                mTvHot1.setBackgroundResource(R.drawable.round_rectangle_bg1);
                                            }
                                        }
                                    }

                                    for (int i = 0; i < proModelPriceBean.getData().getUnAttributeList().size(); i++) {
                                        // The list holds IDs as strings, so the Integer key is
                                        // compared through "" + o. For example, list ["30"]
                                        // matches chip 30.
                                        if (proModelPriceBean.getData().getUnAttributeList().get(i).equals("" + o)) {
                                            mTvHot1 = (TextView) attributeListMap.get(o);
                                            mTvHot1.setClickable(false);
                                            mTvHot1.setTextColor(Color.parseColor("#D8D8D8"));
                                            mTvHot1.setBackgroundResource(R.drawable.round_rectangle_bg3);
                                        }
                                    }
                                }
                            } else {
                                for (Object o : attributeListMap.keySet()) {
                                    TextView mTvHot1 = (TextView) attributeListMap.get(o);
                                    mTvHot1.setClickable(true);
                                    mTvHot1.setTag(false);
                                    mTvHot1.setTextColor(Color.parseColor("#4A4A4A"));
                                    mTvHot1.setBackgroundResource(R.drawable.round_rectangle_bg2);
                                    for (Object o1 : Model_Value.keySet()) {
                                        //选择规格
                                        String value = Model_Value.get(o1);
                                        if (!TextUtils.isEmpty(value)) {
                                            if ((value + "").equals(o + "")) {
                                                mTvHot1 = (TextView) attributeListMap.get(o);
                                                mTvHot1.setTag(true);
                                                mTvHot1.setTextColor(Color.parseColor("#FFFFFF"));
                                                mTvHot1.setBackgroundResource(R.drawable.round_rectangle_bg1);
                                            }
                                        }
                                    }
                                }
                            }
                        } else if (object.getString("errorCode").equals("404")) {
                            // A 404 means the server has no price for this combination. The button
                            // stays disabled from the start of this method when applyState is 1 or
                            // int_state is 1, and the other branches enable it.
                            mTvAddCart.setBackgroundColor(Color.parseColor("#9B9B9B"));
                            if (applyState == 1) {
                                mTvAddCart.setText("产品审核中");
                            } else {
                                //0=未审核 1=审核中 2=审核通过
                                if (goodState.getInt_state() == 1) {
                                    mTvAddCart.setText("产品审核中");
                                    mTvAddCart.setBackgroundColor(Color.parseColor("#FDD223"));
                                } else if (goodState.getInt_state() == 2) {
                                    mTvAddCart.setText("进货");
                                    mTvAddCart.setBackgroundColor(Color.parseColor("#FDD223"));
                                    mTvAddCart.setEnabled(true);
                                } else {
                                    if (jinhuoState== 0) {
                                        mTvAddCart.setBackgroundColor(Color.parseColor("#FDD223"));
                                        mTvAddCart.setText("申请代销");
                                        mTvAddCart.setEnabled(true);
                                    } else {
                                        mTvAddCart.setText("加入购物车");
                                        tv_pay.setText("立即购买");
                                        mTvAddCart.setEnabled(true);
                                    }
                                }
                            }
                            //组合不全
                            if (proModelPriceBean.getData().getUnAttributeList().size() > 0) {
                                for (Object o : attributeListMap.keySet()) {
                                    TextView mTvHot1 = (TextView) attributeListMap.get(o);
                                    mTvHot1.setClickable(true);
                                    mTvHot1.setTag(false);
                                    mTvHot1.setTextColor(Color.parseColor("#4A4A4A"));
                                    mTvHot1.setBackgroundResource(R.drawable.round_rectangle_bg2);
                                    for (Object o1 : Model_Value.keySet()) {
                                        //选择规格
                                        String value = Model_Value.get(o1);
                                        if (!TextUtils.isEmpty(value)) {
                                            if ((value + "").equals(o + "")) {
                                                mTvHot1 = (TextView) attributeListMap.get(o);
                                                mTvHot1.setTag(true);
                                                mTvHot1.setTextColor(Color.parseColor("#FFFFFF"));
                                                mTvHot1.setBackgroundResource(R.drawable.round_rectangle_bg1);
                                            }
                                        }
                                    }


                                    for (int i = 0; i < proModelPriceBean.getData().getUnAttributeList().size(); i++) {
                                        if (proModelPriceBean.getData().getUnAttributeList().get(i).equals("" + o)) {
                                            mTvHot1 = (TextView) attributeListMap.get(o);
                                            mTvHot1.setClickable(false);
                                            mTvHot1.setTextColor(Color.parseColor("#D8D8D8"));
                                            mTvHot1.setBackgroundResource(R.drawable.round_rectangle_bg3);

                                        }
                                    }
                                }
                            } else {
                                for (Object o : attributeListMap.keySet()) {
                                    TextView mTvHot1 = (TextView) attributeListMap.get(o);
                                    mTvHot1.setClickable(true);
                                    mTvHot1.setTag(false);
                                    mTvHot1.setTextColor(Color.parseColor("#4A4A4A"));
                                    mTvHot1.setBackgroundResource(R.drawable.round_rectangle_bg2);
                                    for (Object o1 : Model_Value.keySet()) {
                                        //选择规格
                                        String value = Model_Value.get(o1);
                                        if (!TextUtils.isEmpty(value)) {
                                            if ((value + "").equals(o + "")) {
                                                mTvHot1 = (TextView) attributeListMap.get(o);
                                                mTvHot1.setTag(true);
                                                mTvHot1.setTextColor(Color.parseColor("#FFFFFF"));
                                                mTvHot1.setBackgroundResource(R.drawable.round_rectangle_bg1);
                                            }
                                        }
                                    }


                                }
                            }
                        }
                        // Reattached on every reply, so each tap uses the current type,
                        // Model_Value, jinhuoState and goodState, together with the image from
                        // this reply.
                        mTvAddCart.setOnClickListener(v -> {
                            // With no stored user ID, a flag is saved and the login screen opens
                            // instead of any cart action.
                            if (SPUtils.getPrefString(mContext, "USER_ID", "").equals("")) {
                                SPUtils.setPrefString(mContext, "mainactivity", "1");//MainActivity
                                Intent intent = new Intent();
                                intent.setClass(mContext, NewLoginActivity.class);
                                mContext.startActivity(intent);
                            } else {
                                // An empty type means no value is chosen in any row; an empty
                                // value means that row is not chosen yet.
                                if (type.equals("") || Model_Value.containsValue("")) {
                                    ToastUtils.showToast(mContext, "请选择商品规格");
                                    return;
                                } else {
                                    //判断是否进货 1=代理 0=非代理
                                    if (jinhuoState == 1) {
                                        addCart(id, type, proModelPriceBean.getData().get商品主图(), mIvRedCount, tv_pay, 0);
                                    } else {
                                        //判断是否是品牌号
                                        if (goodState.getAuthType() == 1) {
                                            ToastUtils.showToast(mContext, "品牌号不能代理");
                                        } else if (goodState.getAuthType() == 0) {
                                            //申请授权弹出框
                                            ApplyAuthDialog dialog = new ApplyAuthDialog(mContext);
                                            dialog.showAuthDialog(2);
                                        } else {
                                            //0=未审核 1=审核中 2=审核通过
                                            if (goodState.getInt_state() == 1) {
                                                ToastUtils.showToast(mContext, "该产品在审核中，暂不能申请！");
                                            } else {
                                                if (applyState == 0) {
                                                    if (goodState.getInt_state() == 2) {
                                                        addCart(id, type, proModelPriceBean.getData().get商品主图(), mIvRedCount, tv_pay, 0);
                                                    } else {
                                                        // 申请代销
                                                        MakerApplyAcccount(id, shopInfoId, mTvAddCart);
                                                    }
                                                } else {
                                                    ToastUtils.showToast(mContext, "该产品在审核中，暂不能申请！");
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        });
                        // 立即购买
                        tv_pay.setOnClickListener(v -> {
                            //地图定位获取代理
                            if (jinhuoState ==1) {
                                //判断是否进货 1=代理 0=非代理
                                addCart(id, type, proModelPriceBean.getData().get商品主图(), mIvRedCount, tv_pay, 1);
                            } else {
                                // For products that are not stocked, pay starts the agent lookup.
                                // The picker dialog is passed along so that sharing can close it
                                // later.
                                getLocation(dialog);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }
            }

            @Override
            public void onError(String error) {
                Log.e("TAGresponse", error);
                ShowDialogUtils.dismissProgressDialog();
                // On a network error every chip stays clickable, and only the chosen ones keep
                // their highlight, so the selection can be changed to try again.
                for (Object o : attributeListMap.keySet()) {
                    TextView mTvHot1 = (TextView) attributeListMap.get(o);
                    mTvHot1.setClickable(true);
                    mTvHot1.setTag(false);
                    mTvHot1.setTextColor(Color.parseColor("#4A4A4A"));
                    mTvHot1.setBackgroundResource(R.drawable.round_rectangle_bg2);

                    for (Object o1 : Model_Value.keySet()) {
                        //选择规格
                        String value = Model_Value.get(o1);
                        if (!TextUtils.isEmpty(value)) {
                            if ((value + "").equals(o + "")) {
                                mTvHot1 = (TextView) attributeListMap.get(o);
                                mTvHot1.setTag(true);
                                mTvHot1.setClickable(true);
                                mTvHot1.setTextColor(Color.parseColor("#FFFFFF"));
                                mTvHot1.setBackgroundResource(R.drawable.round_rectangle_bg1);
                            }
                        }
                    }


                }

            }
        }, mContext);
    }

    /**
     * 申请代销
     */
    private void MakerApplyAcccount(String product_id, int account_id, TextView mTvAddCart) {
        // Applies to sell this product in the given shop. The reply message is shown through
        // ShowDialogUtils.showApplyDialog together with its code.
        ShowDialogUtils.showProgressDialogRed(mContext);
        NetModelImpl mode = new NetModelImpl();
        Map<String, String> map = new HashMap<>();
        // This request uses the lowercase "op" key, unlike the "OP" key in the other requests in
        // this class.
        map.put("op", "MakerApplyAcccount");
        map.put("CurrentIndex", "1");
        map.put("Product_ID", product_id + "");
        map.put("Member_ID", SPUtils.getPrefString(mContext, "USER_ID", "") + "");
        map.put("Account_Class_ID", Constants.GROUPID);
        map.put("int_state", "0");
        map.put("Shop_Account_ID", account_id + "");
        mode.postNetValue(Constants.XzHandler, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                ShowDialogUtils.dismissProgressDialog();
                try {
                    Log.e("response", response);
                    JSONObject object = new JSONObject(response);
                    // Codes 200, 201 and 202 show the message dialog. 200 also posts an "apply"
                    // event, and 203 also passes the reply's url. Any other code shows nothing.
                    if (object.getString("errorCode").equals("200")) {
                        ShowDialogUtils.showApplyDialog(mContext,
                                "" + object.getString("data"),
                                "" + object.getString("errorCode"), "");
                        EventBus.getDefault().post(new ShopEventType("apply"));
                    } else if (object.getString("errorCode").equals("201")) {
                        ShowDialogUtils.showApplyDialog(mContext,
                                "" + object.getString("data"),
                                "" + object.getString("errorCode"), "");
                    } else if (object.getString("errorCode").equals("202")) {
                        ShowDialogUtils.showApplyDialog(mContext,
                                "" + object.getString("data"),
                                "" + object.getString("errorCode"), "");

                    } else if (object.getString("errorCode").equals("203")) {
                        ShowDialogUtils.showApplyDialog(mContext,
                                "" + object.getString("data"),
                                "" + object.getString("errorCode"),
                                object.getString("url"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                ShowDialogUtils.dismissProgressDialog();
            }
        }, mContext);
    }

    /**
     * 会员过期 提示会员
     */
    private void showMemberTime(String str, String code, String url) {
        // Shows a prompt whose layout depends on code. With 404 the message is the title and url
        // is shown as a dialable number. With other codes a fixed "提示" title is shown and the
        // message goes in the number row.
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_to_dai_li);
        TextView dialogText = (TextView) window.findViewById(R.id.dialog_text);
        TextView tvOK = (TextView) window.findViewById(R.id.dialog_sure);
        TextView mTvPhone = (TextView) window.findViewById(R.id.dialog_phoneNum);
        View view = window.findViewById(R.id.dialog_cancel);
        if (code.equals("404")) {
            mTvPhone.setText(url);
            dialogText.setText("   " + str + "   ");
        } else {
            dialogText.setText("          提示         ");
            mTvPhone.setText("   " + str + "   ");
        }
        // The number row appears only when str is non-empty, so an empty message with code 404
        // hides the number as well.
        if (!TextUtils.isEmpty(str)) {
            mTvPhone.setVisibility(View.VISIBLE);
        }
        dialog.show();
        tvOK.setOnClickListener(v -> {

            // Confirm opens the brand list for 202 or the support web page at url for 203. For 404
            // it only closes the dialog.
            if (code.equals("202")) {
                mContext.startActivity(new Intent(mContext, BrandHasAppliedActivity.class)
                        .putExtra("USER_ID", "" + SPUtils.getPrefString(mContext, "USER_ID", ""))
                        .putExtra("titleName", "我的品牌")
                );
            } else if (code.equals("203")) {
                mContext.startActivity(new Intent(mContext, ShopGoodsWebActivity.class)
                        .putExtra("WEB_TITLE", "平台客服")
                        .putExtra("TYPE", "1")
                        .putExtra("GOODS_SHOP_URL", url));
            } else if (code.equals("404")) {

            }
            dialog.dismiss();
        });
        mTvPhone.setOnClickListener(v -> {
            if (code.equals("404")) {
                // Dials only when url is non-empty and passes AppUtils.checkPhoneText, otherwise a
                // toast is shown. The dialog closes in both cases.
                if (url != null && !url.equals("") && AppUtils.checkPhoneText(url)) {
                    Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + url));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                } else {
                    Toast.makeText(mContext, "用户预留的号码无效。", Toast.LENGTH_SHORT).show();
                }
            }
            dialog.dismiss();
        });
        // The cancel view is hidden, so the dialog closes through confirm, the number row, back,
        // or a tap outside.
        view.setVisibility(View.GONE);
        view.setOnClickListener(v -> dialog.dismiss());
    }

    /**
     * 查询代理商
     */
    public void initData(Dialog dialog) {
        // Queries up to five agents near the stored coordinates. On code 200 it resets
        // agentPosition and opens the contact dialog, and on any other code it shows "暂无代理商".
        ShowDialogUtils.showProgressDialogRed(mContext);
        // A shop ID of 0 closes the progress dialog that was just opened and sends no request.
        if (shopInfoId == 0) {
            ShowDialogUtils.dismissProgressDialog();
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("OP", "Get_Product_MemberList");
        map.put("ID", shopInfoId + "");
        // The page size of five matches the replace handler, which wraps agentPosition back to 0
        // after index 4.
        map.put("PageSize", "5");
        map.put("CurrentIndex", "1");
        // These are "" when no location has been received yet. The server then gets empty
        // coordinates.
        map.put("x", mLongitude + "");
        map.put("y", mLatitude + "");
        map.put("ProID", Pro_InfoId + "");
        map.put("type", "0");
        new NetModelImpl().postNetValue(Constants.WxHandle, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                ShowDialogUtils.dismissProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("errorCode").equals("200")) {
                        listBean = new Gson().fromJson(response, AgentBean.class);
                        // Each new agent list starts from its first entry.
                        agentPosition = 0;
                        showContactAgent(dialog);
                    } else {
                        //暂无代理商
                        ToastUtils.showToast(mContext, "暂无代理商");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                ShowDialogUtils.dismissProgressDialog();
            }
        }, mContext);
    }

    /**
     * 获取地理位置经纬度
     */
    private void getLocation(Dialog dialog) {
        // On the first call the location client is created and asked for one high-accuracy fix.
        // The callback stores the coordinates, stops and destroys the client, then calls initData.
        // Later calls go straight to initData with the stored coordinates.
        if (mlocationClient == null) {
            //初始化定位
            mlocationClient = new AMapLocationClient(mContext);
            //初始化定位参数
            mLocationOption = new AMapLocationClientOption();
            //设置定位回调监听
            mlocationClient.setLocationListener(aMapLocation -> {
                Log.e("TAGresponse", "aMapLocation.getCity()" + aMapLocation.getCity());
                //定位成功回调信息，设置相关消息
                mLatitude = aMapLocation.getLatitude() + "";//获取纬度
                mLongitude = aMapLocation.getLongitude() + "";//获取经度
                Log.e("getLocation", mLatitude + "  " + mLongitude + "");
                // The client is stopped and destroyed after a single fix, and the field still
                // points to it, which is what sends later calls down the else branch.
                mlocationClient.stopLocation();
                mlocationClient.onDestroy();
                initData(dialog);
            });
            //只定位一次，高精度模式
            mLocationOption.setOnceLocation(true);
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();
        } else {
            initData(dialog);
        }

    }

    /**
     * 联系代理商
     */
    private void showContactAgent(Dialog dialog) {
        // Shows the contact sheet for the current agent. updataDialog fills and wires it, and the
        // replace button cycles agentPosition through listBean.
        final Dialog dialogs = new Dialog(mContext, R.style.dialogStyle);
        Window window = dialogs.getWindow();
        //去掉标题栏
        dialogs.requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.getDecorView().setPadding(0, 0, 0, 0);
        //获取对话框当前的参值
        android.view.WindowManager.LayoutParams lp = window.getAttributes();
        //设置宽度
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        window.setAttributes(lp);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.setStatusBarColor(ContextCompat.getColor(mContext, R.color.themecolor));
        }
        window.setContentView(R.layout.dialog_contact_agent);
        dialogs.setCanceledOnTouchOutside(true);
        TextView tv1 = (TextView) window.findViewById(R.id.tv_1);
        TextView tv2 = (TextView) window.findViewById(R.id.tv_2);
        //公司名称
        TextView mTvCompanyName = (TextView) window.findViewById(R.id.tv_companyName);
        //介绍语
        TextView mTvIntroduce = (TextView) window.findViewById(R.id.tv_introduce);
        //智能咨询
        AutoLinearLayout ll_zixun = (AutoLinearLayout) window.findViewById(R.id.ll_agent_zixun);
        AutoLinearLayout ll_mall = (AutoLinearLayout) window.findViewById(R.id.ll_agent_mall);
        //邮箱
        AutoLinearLayout ll_agent_email = (AutoLinearLayout) window.findViewById(R.id.ll_agent_email);
        AutoLinearLayout ll_agent_mobil = (AutoLinearLayout) window.findViewById(R.id.ll_agent_mobil);
        TextView mTvReplaceAgent = (TextView) window.findViewById(R.id.tv_replace_agent);
        TextView tv_email = (TextView) window.findViewById(R.id.tv_email);
        //距离
        TextView mTvDistance = (TextView) window.findViewById(R.id.tv_distance);
        ImageView iv_close = (ImageView) window.findViewById(R.id.iv_close);
        CircleImageView iv_headImg = (CircleImageView) window.findViewById(R.id.iv_headImg);
        ImageView mIvVip = (ImageView) window.findViewById(R.id.iv_vip);
        //二维码
        ImageView iv_code = (ImageView) window.findViewById(R.id.iv_code);
        iv_close.setOnClickListener(v -> {
            dialogs.dismiss();
        });
        // With no agent list the dialog is dismissed before show runs, and show is still called
        // below.
        if (listBean != null) {
            updataDialog(ll_agent_email, dialog, iv_headImg, iv_code, mIvVip, tv1, tv2, mTvIntroduce, mTvDistance, tv_email, mTvCompanyName, ll_agent_mobil, ll_zixun, ll_mall, dialogs);

            // The replace button appears only when the list holds at least two agents.
            if (listBean.getData().size() >= 2) {
                mTvReplaceAgent.setVisibility(View.VISIBLE);
            } else {
                mTvReplaceAgent.setVisibility(View.GONE);
            }
            mTvReplaceAgent.setOnClickListener(v -> {
                // agentPosition cycles through the returned agents. With 3 agents it goes 0, 1, 2,
                // 0; with 5 it goes up to 4 and then back to 0. Each new agent query starts
                // again at index 0.
                agentPosition++;
                if (agentPosition > 4) {
                    agentPosition = 0;
                }
                if (agentPosition >= listBean.getData().size()) {
                    agentPosition = 0;
                }
                updataDialog(ll_agent_email, dialog, iv_headImg, iv_code, mIvVip, tv1, tv2, mTvIntroduce, mTvDistance, tv_email, mTvCompanyName, ll_agent_mobil, ll_zixun, ll_mall, dialogs);
            });
        } else {
            dialogs.dismiss();
        }
        dialogs.show();
    }

    /**
     * 更新数据
     */
    private void updataDialog(AutoLinearLayout ll_agent_email, Dialog dialog, CircleImageView iv_headImg, ImageView iv_code, ImageView mIvVip, TextView tv1, TextView tv2, TextView mTvIntroduce, TextView mTvDistance, TextView tv_email, TextView mTvCompanyName, AutoLinearLayout ll_agent_mobil, AutoLinearLayout ll_zixun, AutoLinearLayout ll_mall, Dialog dialogs) {

        // 头像
        GlideUtils.loadPic(mContext, listBean.getData().get(agentPosition).getHeadimgurl(), iv_headImg);
        // 二维码
        GlideUtils.loadPicNew(mContext, listBean.getData().get(agentPosition).getQRcode(), iv_code);

        // 认证 VIP
        GlideUtils.loadPic(mContext, listBean.getData().get(agentPosition).getIcon(), mIvVip);


        //分享链接
        tv1.setOnClickListener(v -> {
            // Sharing needs a non-empty share URL. It closes both the contact dialog and the
            // picker before opening the share board. The cast requires mContext to be an Activity.
            if (listBean.getData().get(agentPosition).getMemberShareUrl() != null &&
                    !listBean.getData().get(agentPosition).getMemberShareUrl().equals("")) {
                dialogs.dismiss();
                dialog.dismiss();
                shareCode(listBean, (Activity) mContext);
            }
        });
        tv2.setOnClickListener(v -> {
            if (listBean.getData().get(agentPosition).getMemberShareUrl() != null &&
                    !listBean.getData().get(agentPosition).getMemberShareUrl().equals("")) {
                dialogs.dismiss();
                dialog.dismiss();
                shareCode(listBean, (Activity) mContext);
            }
        });
        //介绍
        SpannableString spannable = new SpannableString("您好，我是" + Site_title + "的代理商，欢迎了解咨询");
        //设置前景颜色
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 0, 5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mTvIntroduce.setText(spannable);
        //距离
        mTvDistance.setText("距离" + listBean.getData().get(agentPosition).getDistance());
        //邮箱
        if (listBean.getData().get(agentPosition).getEmail().equals("")) {
            ll_agent_email.setVisibility(View.GONE);
        } else {
            ll_agent_email.setVisibility(View.VISIBLE);
            tv_email.setText(listBean.getData().get(agentPosition).getEmail());
        }
        //公司名称
        mTvCompanyName.setText(listBean.getData().get(agentPosition).getRealName());
        // Opens the dialer with the agent's number, and toCallPhone toasts instead when the number
        // is empty.
        ll_agent_mobil.setOnClickListener(v -> {
            //手机号
            toCallPhone(listBean.getData().get(agentPosition).getTel(), mContext);
        });
        // Without a stored user ID the login screen opens, otherwise the agent's profile page
        // opens with the agent's ID.
        ll_zixun.setOnClickListener(v -> {
            //进入代理商个人主页
            if (SPUtils.getPrefString(mContext, "USER_ID", "").equals("")) {
                SPUtils.setPrefString(mContext, "mainactivity", "1");//MainActivity
                Intent intent = new Intent();
                intent.setClass(mContext, NewLoginActivity.class);
                mContext.startActivity(intent);
            } else {
                Intent intent = new Intent(mContext, PersonalDetailsActivity.class);
                intent.putExtra("memberid", listBean.getData().get(agentPosition).getID() + "");
                mContext.startActivity(intent);
            }
        });
        ll_mall.setOnClickListener(v -> {
            // 进入商城
            if (mFromMember_ID.equals("0")) {
                mContext.startActivity(new Intent(mContext, HisShopActivity.class)
                        .putExtra("mAccountIdAdmin", shopInfoId + ""));
            } else {
                mContext.startActivity(new Intent(mContext, CreatorShopActivity.class)
                        .putExtra("id", mFromMember_ID + ""));
            }
        });
    }

    /**
     * 电话打开页面
     */
    private void toCallPhone(String number, Context context) {
        // The dial intent is built first but started only for a non-empty number. NEW_TASK lets it
        // start from a non-Activity context.
        Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + number));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (number.equals("")) {
            ToastUtils.showToast(context, "获取用户手机号失败");
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * 分享页面
     */
    private void shareCode(AgentBean listBean, Activity context) {
        // Builds a web share from the current agent's share URL, with the QR code as thumbnail,
        // the real name as title, and the business text as description. It then opens the share
        // board for the five listed platforms. Any exception is printed and no board appears.
        try {
            UMImage thumb = new UMImage(context, listBean.getData().get(agentPosition)//图片下标
                    .getQRcode());
            UMWeb web = new UMWeb(listBean.getData().get(agentPosition)
                    .getMemberShareUrl());
            web.setThumb(thumb); //缩略图
            if (listBean.getData().get(agentPosition).getRealName().equals("")) {
                web.setTitle("" + listBean.getData().get(agentPosition).getRealName());
            } else {
                web.setTitle("" + listBean.getData().get(agentPosition).getRealName());
            }
            web.setDescription(listBean.getData().get(agentPosition).getJob_business());
            //图标文字
            new ShareAction(context).withMedia(web)
                    .withText(listBean.getData().get(agentPosition).getJob_business())
                    .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QZONE,
                            SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE).
                    setShareboardclickCallback(new ShareBoardlistener() {
                        @Override
                        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                            // Board entries with these custom show words are skipped, and real
                            // platforms share directly through the chosen SHARE_MEDIA.
                            if (snsPlatform.mShowWord.equals("umeng_sharebutton_custom")
                                    || snsPlatform.mShowWord.equals("my_fans")
                                    || snsPlatform.mShowWord.equals("my_follow")) {
                                // 自定义按钮不处理
                            } else {
                                String titles = "";
                                if (listBean.getData().get(agentPosition).getRealName().equals("")) {
                                    titles = "";
                                } else {
                                    titles="" + listBean.getData().get(agentPosition).getRealName();
                                }
                                new ShareAction(context).withMedia(web).withText(
                                        titles
                                ).setPlatform(share_media).setCallback(new UMShareListener() {
                                    @Override
                                    public void onStart(SHARE_MEDIA share_media) {
                                        // A progress dialog is shown only for WeChat shares. The
                                        // result, error and cancel callbacks all dismiss it.
                                        if (share_media == SHARE_MEDIA.WEIXIN) {
                                            ShowDialogUtils.showProgressDialogRed(mContext);
                                        }
                                    }
                                    @Override
                                    public void onResult(SHARE_MEDIA share_media) {
                                        ShowDialogUtils.dismissProgressDialog();
                                    }

                                    @Override
                                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                        ShowDialogUtils.dismissProgressDialog();
                                    }

                                    @Override
                                    public void onCancel(SHARE_MEDIA share_media) {
                                        ShowDialogUtils.dismissProgressDialog();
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
     * 获取购物车数量
     */

    public int getBuyCartCount() {
        // Posts MyBuyCarCount and returns cartNum as it stands when this method returns. The
        // callback sets cartNum and posts a count event only when the server answers with 200 and
        // a numeric data field.
        ShowDialogUtils.showProgressDialogRed(mContext);
        NetModelImpl model = new NetModelImpl();
        RequestParams params = new RequestParams(mContext);
        params.put("OP", "MyBuyCarCount");
        params.put("Member_ID", SPUtils.getPrefString(mContext, "USER_ID", ""));
        model.postNetValue(Constants.MallOrder, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                ShowDialogUtils.dismissProgressDialog();
                if (response != null) {
                    try {
                        JSONObject object = new JSONObject(response);
                        if (object.getString("errorCode").equals("200")) {
                            // A non-integer data value throws NumberFormatException, which is
                            // caught below and leaves cartNum unchanged.
                            cartNum = Integer.parseInt(object.getString("data"));
                            EventBus.getDefault().post(new ShopEventType(cartNum + ""));
                        } else if (object.getString("errorCode").equals("404")) {
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(String error) {
                Log.e("TAGresponse", error + "");
                ShowDialogUtils.dismissProgressDialog();
            }
        }, mContext);
        return cartNum;
    }

    /**
     * One row per attribute group. Each row shows the group name and a flow layout of value chips,
     * and every chip click feeds the outer Model_Value, strName and type.
     */
    class RvMallProAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private MallProBean mallProBean;
        private TextView mTvAddCart;
        private String id;
        private ImageView iv_userHeader;
        private TextView mTvGoodsCount;
        private TextView mTvPrice;
        private TextView mTvSelect;
        private TextView mIvRedCount;
        private TextView tv_pay;
        private Dialog dialog;

        private RvMallProAdapter(Dialog dialog, MallProBean mallProBean, TextView mTvAddCart, String id, ImageView iv_userHeader, TextView mTvGoodsCount, TextView mTvPrice, TextView mTvSelect, TextView mIvRedCount, TextView tv_pay) {
            this.mallProBean = mallProBean;
            this.mTvAddCart = mTvAddCart;
            this.id = id;
            this.iv_userHeader = iv_userHeader;
            this.mTvGoodsCount = mTvGoodsCount;
            this.mTvPrice = mTvPrice;
            this.mTvSelect = mTvSelect;
            this.mIvRedCount = mIvRedCount;
            this.tv_pay = tv_pay;
            this.dialog = dialog;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates one attribute row. The parent is passed for layout params without
            // attaching.
            View view = LayoutInflater.from(mContext).inflate(R.layout.gridview_select_type, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.mTvTopic.setText(mallProBean.getData().get(position).getAttributeName());

            // Each bind clears strName and then adds only this row, so after binding it holds just
            // the last bound row with a single-space value until chip clicks add the others.
            if (strName.size() != 0) {
                strName.clear();
            }
            // Untouched rows hold "", so they add nothing to type. With two rows and ID 12 picked
            // in the first row, type is "12_".
            Model_Value.put(mallProBean.getData().get(position).getAttributeName(), "");
            strName.put(mallProBean.getData().get(position).getAttributeName(), " ");
            viewHolder.flowLayout.removeAllViews();
            for (int i = 0; i < mallProBean.getData().get(position).getAttributeList().size(); i++) {
                TextView mTvHot = new TextView(mContext);
                mTvHot.setText(mallProBean.getData().get(position).getAttributeList().get(i).getProduct_Attribute_Value());
                // Records each value ID's unavailable list in mallProModel, and a rebind
                // overwrites the same ID keys.
                mallProModel.put(mallProBean.getData().get(position).getAttributeList().get(i).getID()
                        , mallProBean.getData().get(position).getAttributeList().get(i).getUnAttributeList());

                //判断该型号是否可选
                if (mallProBean.getData().get(position).getAttributeList().get(i).getInt_state() == 0) {
                    mTvHot.setTextColor(Color.parseColor("#D8D8D8"));
                    mTvHot.setBackgroundResource(R.drawable.round_rectangle_bg3);
                } else {
                    mTvHot.setTextColor(Color.parseColor("#4A4A4A"));
                    mTvHot.setBackgroundResource(R.drawable.round_rectangle_bg);
                }

                // The tag carries the chip's selected flag as a Boolean, and the click handler
                // casts it back. Every chip starts unselected.
                mTvHot.setTag(false);
                ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.topMargin = 20;
                params.rightMargin = 20;
                mTvHot.setLayoutParams(params);
                mTvHot.setTextSize(10);
                mTvHot.setPadding(25, 15, 25, 15);
                // A rebind puts the new chip under the same ID, so restyling in getGoodPrice
                // reaches the chips currently on screen.
                attributeListMap.put(mallProBean.getData().get(position).getAttributeList().get(i).getID(), mTvHot);
                // Copied into an effectively final local so that the click lambda can read this
                // chip's index.
                int finalI = i;
                mTvHot.setOnClickListener(v -> {
                    boolean tag = (boolean) mTvHot.getTag();
                    //组合
                    int ID = mallProBean.getData().get(position).getAttributeList().get(finalI).getID();
                    //型号名称
                    String name = mallProBean.getData().get(position).getAttributeList().get(finalI).getProduct_Attribute_Value();
                    boolean selected = (boolean) mTvHot.getTag();
                    // Tapping a selected chip clears its row in Model_Value and sets that row's
                    // name to "".
                    if (selected) {
                        mTvHot.setTag(false);
                        mTvHot.setTextColor(Color.parseColor("#4A4A4A"));
                        mTvHot.setBackgroundResource(R.drawable.round_rectangle_bg2);
                        Model_Value.put(mallProBean.getData().get(position).getAttributeName(), "");
                        strName.put(mallProBean.getData().get(position).getAttributeName(), "");
                    } else {
                        // Selecting a chip does not unhighlight another chip in the same row.
                        // Model_Value keeps only the newest ID, and getGoodPrice's restyle then
                        // highlights only IDs found there. For example, picking 13 after 12 in one
                        // row leaves only 13 lit once the reply arrives.
                        mTvHot.setTag(!tag);
                        if (!tag) {
                            mTvHot.setTextColor(Color.parseColor("#FFFFFF"));
                            mTvHot.setBackgroundResource(R.drawable.round_rectangle_bg1);
                            arrayList.put(mallProBean.getData().get(position).getAttributeName(), mTvHot);
                        } else {
                            mTvHot.setTextColor(Color.parseColor("#4A4A4A"));
                            mTvHot.setBackgroundResource(R.drawable.round_rectangle_bg2);
                        }
                        Model_Value.put(mallProBean.getData().get(position).getAttributeName(), ID + "");
                        strName.put(mallProBean.getData().get(position).getAttributeName(), name);
                    }
                    //拼接type
                    type = "";
                    typeName = "";
                    str = "";
                    // Joins the non-empty values in insertion order with a trailing underscore.
                    // Color 12, Size "" and Weight 40 give "12_40_".
                    for (String o : Model_Value.keySet()) {
                        //选择规格
                        value = Model_Value.get(o);
                        if (!TextUtils.isEmpty(value)) {
                            if (type.equals("")) {
                                type = value + "_";
                            } else {
                                type = type + value + "_";
                            }
                        }
                    }
                    // Joins every strName value, including blank ones, with single spaces, so an
                    // unchosen row adds an empty or space-only gap to the label.
                    for (String o : strName.keySet()) {
                        //选择规格
                        typeName = strName.get(o);
                        if (str.equals("")) {
                            str = typeName + "";
                        } else {
                            str = str + " " + typeName;
                        }
                    }
                    mTvSelect.setText("选择 " + str);


                    // A non-empty type triggers the price request. An empty one means every row
                    // was deselected, so all chips are reset and the add button greyed out without
                    // a request.
                    if (!TextUtils.isEmpty(type)) {
                        mTvAddCart.setBackgroundColor(Color.parseColor("#FDD223"));
                        getGoodPrice(dialog, mTvAddCart, id, mTvGoodsCount, mTvPrice, iv_userHeader, mIvRedCount, tv_pay);
                    } else {
                        //型号全部重置为未选中
                        for (Object o : attributeListMap.keySet()) {
                            TextView mTvHot1 = (TextView) attributeListMap.get(o);
                            mTvHot1.setClickable(true);
                            mTvHot1.setTag(false);
                            mTvHot1.setTextColor(Color.parseColor("#4A4A4A"));
                            mTvHot1.setBackgroundResource(R.drawable.round_rectangle_bg2);
                            mTvAddCart.setBackgroundColor(Color.parseColor("#9B9B9B"));
                        }
                    }
                });
                viewHolder.flowLayout.addView(mTvHot);
            }

            // Each bind greys out the add button, so scrolling a row back into view after a
            // selection restores that look until the next chip click.
            mTvAddCart.setBackgroundColor(Color.parseColor("#9B9B9B"));
        }

        @Override
        public int getItemCount() {
            // One row per attribute group in the reply.
            return mallProBean.getData().size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private TextView mTvTopic;
            private FlowLayoutView flowLayout;

            public ViewHolder(View itemView) {
                super(itemView);
                // Scales the inflated row to the screen with AutoLayout before its views are
                // looked up.
                AutoUtils.auto(itemView);
                mTvTopic = itemView.findViewById(R.id.tv_topic);
                flowLayout = itemView.findViewById(R.id.flowLayout);
            }

        }
    }


}
