/*
 * Shows a grid of a shop's goods and lets the user open a product, stage it for purchase, or, in
 * quote mode, open a bottom sheet with per-model prices. Each bound row reads one
 * HisShopGoodsBean.DataBean. The quote sheet starts a POST for the product's models. A successful
 * reply is parsed into the shared productModelBean field, which the inner RvProductPriceAdapter
 * reads to build its rows. A "405" reply instead closes the sheet and shows a dialog linking to
 * the brand page. The cart count shown in the sheet is seeded when the sheet opens and then
 * counted up locally on each add tap.
 */
package com.lanteria.app.adapter.newretail;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.loginactivity.NewLoginActivity;
import com.lanteria.app.activity.screen.ScreenBrandInfoDetailsActivity;
import com.lanteria.app.activity.shop.HisShopActivity;
import com.lanteria.app.activity.shop.ShopCarctivity;
import com.lanteria.app.activity.shop.ShopDetailActivity;
import com.lanteria.app.activity.shop.ShopMallProCart;
import com.lanteria.app.activity.shop.ShopMallProCartTmall;
import com.lanteria.app.moudel.HisShopGoodsBean;
import com.lanteria.app.moudel.ProductModelBean;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.ToastUtils;
import com.lanteria.app.utils.UserInfoUtils;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class CreatorShopBeanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Running count behind the sheet's add-to-cart label; it is reset from the cart helper each
     * time a quote sheet opens and incremented by RvProductPriceAdapter on each tap.
     */
    private int cartCount = 0;
    private List<HisShopGoodsBean.DataBean> data2;
    private Context context;
    private String mShopId;
    private String versionName;
    /**
     * Last successfully parsed model list; RvProductPriceAdapter reads this field on every bind
     * and count instead of keeping its own copy, so its rows follow the most recent successful
     * response.
     */
    private ProductModelBean productModelBean;
    private String buyCar;
    private final String memberId;
    private final String mAccountIdAdmin;
    /**
     * When true, rows show the quote button and hide the purchase button; when false, the reverse.
     */
    private boolean mIsBaoJia;
    /**
     * Cart helper created once per adapter and shared by the purchase button and the quote sheet
     * rows.
     */
    private ShopMallProCartTmall shopMallProCartNew;

    public CreatorShopBeanAdapter(List<HisShopGoodsBean.DataBean> data2,
                                  Context context,
                                  String buyCar,
                                  String memberId,
                                  String mAccountIdAdmin,
                                  boolean mIsBaoJia) {
        this.data2 = data2;
        this.context = context;
        this.buyCar = buyCar;
        this.memberId = memberId;
        this.mAccountIdAdmin = mAccountIdAdmin;
        // The shop ID used to open HisShopActivity is the same value passed as mAccountIdAdmin.
        this.mShopId = mAccountIdAdmin;
        this.mIsBaoJia = mIsBaoJia;
        shopMallProCartNew = new ShopMallProCartTmall(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_tail_shop_goods, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Final local copy so the click listeners below capture this row's item and not the list
        // field of the same name.
        final HisShopGoodsBean.DataBean data2 = this.data2.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tvShopname.setText(data2.get商品名称());

        // Chooses which price string to show: "1" shows get市场价, "2" shows get销售价, "3" shows the
        // fixed 报备价 text. Any other value leaves the text from the view's previous binding in
        // place.
        switch (data2.get价格_type()) {
            case "1":
                // Exact string match: with type "2" and 销售价 "12.50" the label reads "¥ 12.50",
                // while "0.00" shows 咨询 instead; a value such as "0" does not match and is shown
                // as a price.
                if (!data2.get市场价().equals("0.00")) {
                    viewHolder.tvPrice.setText("¥ " + data2.get市场价());
                } else {
                    viewHolder.tvPrice.setText("咨询");
                }
                break;
            case "2":
                if (!data2.get销售价().equals("0.00")) {
                    viewHolder.tvPrice.setText("¥ " + data2.get销售价());
                } else {
                    viewHolder.tvPrice.setText("咨询");
                }
                break;
            case "3":
                viewHolder.tvPrice.setText("报备价");
                break;
        }

        viewHolder.tvShopnum.setText("已售" + data2.getInt_sell());
        // An item whose ID is "0" shows only its image, and tapping it opens the shop page rather
        // than a product page.
        if (data2.getID().equals("0")) {
            viewHolder.tvShopname.setVisibility(View.GONE);
            viewHolder.tvPrice.setVisibility(View.GONE);
            viewHolder.tvShopnum.setVisibility(View.GONE);
            viewHolder.iv_purshe.setVisibility(View.GONE);
        } else {
            // Restoring visibility is needed because holders are recycled and may still carry the
            // hidden state from an ID "0" item.
            viewHolder.tvShopname.setVisibility(View.VISIBLE);
            viewHolder.tvPrice.setVisibility(View.VISIBLE);
            viewHolder.tvShopnum.setVisibility(View.VISIBLE);
        }
        GlideUtils.loadPic(context, data2.get商品主图(), viewHolder.ivShop);

        viewHolder.rl_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data2.getID().equals("0")){
                    context.startActivity(new Intent(context, HisShopActivity.class).putExtra("mAccountIdAdmin",mShopId));
                }else {
                    // The member ID is passed as a string; "" + memberId turns a null into the
                    // text "null".
                    ShopDetailActivity.start(context, data2.getID() + "", "" + memberId);
                }
            }
        });

        viewHolder.iv_purshe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shopMallProCartNew == null) {
                    shopMallProCartNew = new ShopMallProCartTmall(context);
                }
                // Stages this item's ID, main image, both prices and buyCar in the cart helper,
                // then getMallProModel runs on that staged data.
                shopMallProCartNew.setData(1, data2.getID(),
                        data2.get商品主图(),
                        data2.get市场价(),
                        data2.get销售价(),
                        buyCar,
                        1);

                shopMallProCartNew.getMallProModel();
            }
        });

        // 是否显示报价
        if (mIsBaoJia) {
            // Runs after the ID check above, so it sets the final visibility of both buttons.
            viewHolder.iv_baojia.setVisibility(View.VISIBLE);
            viewHolder.iv_purshe.setVisibility(View.GONE);
        } else {
            viewHolder.iv_purshe.setVisibility(View.VISIBLE);
            viewHolder.iv_baojia.setVisibility(View.GONE);
        }
        // 查看报价
        viewHolder.iv_baojia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chankanBaojia(data2);
            }
        });
    }


    /**
     * 查看报价 - dialog
     */
    private void chankanBaojia(HisShopGoodsBean.DataBean data2) {
        // Builds a full-width dialog pinned to the bottom of the screen using the dialogStyle
        // theme.
        final Dialog dialog = new Dialog(context, R.style.dialogStyle);
        Window window = dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉Dialog的标题
        // 设置宽度为屏宽、位置靠近屏幕底部
        View decorView = window.getDecorView();
        decorView.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度为屏宽
        lp.gravity = Gravity.BOTTOM; // 靠近屏幕底部
        window.setAttributes(lp);
        // Status bar colouring is applied only on API level M and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.setStatusBarColor(context.getResources().getColor(R.color.themecolor));
        }

        window.setContentView(R.layout.dialog_purche_new_vreator);
        // 设置背景为透明,防止边角透白，圆角显示异常
        window.setBackgroundDrawableResource(android.R.color.transparent);
        TextView tv_product_num = window.findViewById(R.id.tv_product_num);
        AutoRelativeLayout tv_addcart = window.findViewById(R.id.rl_addCart);
        TextView title_tv = window.findViewById(R.id.tv_addcart);
        AutoRelativeLayout rl_detial = window.findViewById(R.id.relative);
        AutoRelativeLayout relativeHeadIcon = window.findViewById(R.id.relative_head_icon);
        TextView tv_price = window.findViewById(R.id.tv_price);
        ImageView iv_close = window.findViewById(R.id.iv_close);
        TextView tv_product_name = window.findViewById(R.id.tv_product_name);
        View view = window.findViewById(R.id.view);
        RecyclerView grtype = window.findViewById(R.id.gr_type);
        ImageView iv_user_header = window.findViewById(R.id.iv_user_header);
        TextView tvBrandCode = window.findViewById(R.id.tv_brand_code);

        tvBrandCode.setText("" + data2.get货号_平台());
        // Starts the model request; the list and the add-to-cart label are filled in later from
        // the network callback, after the dialog is already shown.
        getProductModel(data2.getID(), grtype, title_tv, dialog);

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // getSalepurchase must hold an integer string, or Integer.valueOf throws
        // NumberFormatException. The minimum-order note appears only for values above 1, e.g. 3
        // shows "3件起售".
        int num = Integer.valueOf(data2.getSalepurchase());
        if (num > 1) {
            tv_product_num.setVisibility(View.VISIBLE);
            tv_product_num.setText(num + "件起售");
        }
        GlideUtils.loadPic(context, data2.get商品主图(), iv_user_header);
        tv_product_name.setText(data2.get商品名称());
        // The initial label uses ShopMallProCart's stored count, while cartCount, which later tap
        // updates build on, is taken from the shared helper.
        title_tv.setText("  加入购物车(" + ShopMallProCart.getBuyCartCount(context) + ")");
        cartCount = shopMallProCartNew.getBuyCartCount();
        title_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-in users go to the cart screen; otherwise the login screen opens.
                if (!UserInfoUtils.isNoLogin(context)) {
                    context.startActivity(new Intent(context.getApplicationContext(), ShopCarctivity.class));
                } else {
                    Intent intent = new Intent(context.getApplicationContext(), NewLoginActivity.class);
                    context.startActivity(intent);
                }
            }
        });

        // Shown right away; the model rows appear when the request below completes.
        dialog.show();
    }


    @Override
    public int getItemCount() {

        return data2.size();

    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView ivShop;
        private final ImageView iv_purshe;
        private final TextView tvShopname;
        private final TextView tvPrice;
        private final TextView tvShopnum;
        private final AutoRelativeLayout rl_item;
        private final ImageView iv_baojia;

        public ViewHolder(View itemView) {
            super(itemView);

            AutoUtils.auto(itemView);

            ivShop = (ImageView) itemView.findViewById(R.id.iv_shop);
            iv_purshe = (ImageView) itemView.findViewById(R.id.iv_purshe);
            iv_baojia = (ImageView) itemView.findViewById(R.id.iv_baojia);
            tvShopname = (TextView) itemView.findViewById(R.id.tv_shopname);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
            tvShopnum = (TextView) itemView.findViewById(R.id.tv_shopnum);
            rl_item = (AutoRelativeLayout) itemView.findViewById(R.id.rl_item);

        }
    }

    /**
     * 获取商品模型
     *
     * @param ids
     * @param grType
     * @param tv_addcart
     * @param dialog
     */
    private void getProductModel(final String ids, final RecyclerView grType, final TextView tv_addcart, final Dialog dialog) {
        // Reads the app's version name for the request; if the package lookup fails, "1.0" is sent
        // instead.
        PackageManager pm = context.getPackageManager();
        String versionName;
        try {

            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionName = "1.0";
        }

        // Form fields for the GetProduct_Model operation. Both member fields carry the same stored
        // USER_ID, which is "" when none is saved.
        final Map<String, String> params = new HashMap<>();
        params.put("OP", "GetProduct_Model");
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Product_ID", ids);
        params.put("Member_ID", "" + SPUtils.getPrefString(context, "USER_ID", ""));
        params.put("Member_ID_LoginIn", "" + SPUtils.getPrefString(context, "USER_ID", ""));
        params.put("APPType", "android");
        params.put("Account_Class_ID", "" + Constants.ACCOUNT_ID);
        params.put("PlantType", "1");
        params.put("version", versionName);


        // Asynchronous POST to Constants.WxHandle; the callbacks below update the dialog's views.
        OkHttpUtils.post()
                .params(params)
                .url(Constants.WxHandle)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Any transport failure only shows a toast and leaves the dialog open with
                        // an empty list.
                        ToastUtils.showToast(context, "网络连接失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("创客推荐==> 0", response + String.valueOf(params));
                        try {
                            JSONObject object = new JSONObject(response);

                            // The errorCode is read from the raw JSON first. Only "200" is then
                            // parsed with Gson into ProductModelBean and checked again before the
                            // model list is attached.
                            if (object.getString("errorCode").equals("200")) {
                                productModelBean = new Gson().fromJson(response, ProductModelBean.class);
                                if (productModelBean != null) {
                                    if (productModelBean.getErrorCode().equals("200")) {
                                        // A new inner adapter is created per response, bound to
                                        // this product ID and this dialog's add-to-cart label.
                                        RvProductPriceAdapter rvProductPriceAdapter = new RvProductPriceAdapter(ids, tv_addcart);
                                        grType.setAdapter(rvProductPriceAdapter);
                                        grType.setLayoutManager(new LinearLayoutManager(context));
                                        rvProductPriceAdapter.notifyDataSetChanged();
                                    } else {
                                        ToastUtils.showToast(context, "网络连接失败");
                                    }
                                } else {
                                    ToastUtils.showToast(context, "网络连接失败");
                                }

                            } else if (object.getString("errorCode").equals("405")) {
                                // For "405" the quote sheet is closed and the reply's data, url,
                                // Name and Account_Shop_ID fields are handed to showlianjie.
                                dialog.dismiss();
                                showlianjie(object.getString("data"), object.getString("url"), object.getString("Name"), object.getString("Account_Shop_ID"));
                            } else {
                                // For any other code, the reply's data text is shown as the
                                // message.
                                ToastUtils.showToast(context, object.getString("data"));
                            }
                        } catch (JSONException e) {
                            // Also reached when a branch above asks for a key the reply lacks,
                            // since getString throws JSONException for a missing key.
                            e.printStackTrace();
                            ToastUtils.showToast(context, "数据格式错误");
                        }


                    }
                });
    }

    /**
     * Shows a cancellable dialog with the server message s. Confirming opens
     * ScreenBrandInfoDetailsActivity for the given shop account.
     */
    private void showlianjie(String s, String url, String Name, String Account_Shop_ID) {
        final Dialog mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(true);
        Window window = mDialog.getWindow();
        window.setContentView(R.layout.dialog_to_dai_li);
        TextView dialogText = (TextView) window.findViewById(R.id.dialog_text);
        TextView dialogSure = (TextView) window.findViewById(R.id.dialog_sure);
        TextView dialogPhone = (TextView) window.findViewById(R.id.dialog_phoneNum);
        View cancel = (View) window.findViewById(R.id.dialog_cancel);

        dialogText.setText(s);
        mDialog.show();

        dialogSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The account ID is passed as a string extra; "" + turns a null into "null".
                context.startActivity(new Intent(context, ScreenBrandInfoDetailsActivity.class)
                        .putExtra("Shop_Account_ID", "" + Account_Shop_ID)
                );
                mDialog.dismiss();
            }
        });

        dialogPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // The cancel view is made visible explicitly before its dismiss handler is attached.
        cancel.setVisibility(View.VISIBLE);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
    }

    /**
     * Lists the models of one product inside the quote sheet. Its rows and count come from the
     * outer productModelBean field, not from data passed in.
     */
    class RvProductPriceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private TextView tvAddCart;
        private String productId;

        public RvProductPriceAdapter(String id, TextView tv_addcart) {
            this.productId = id;
            this.tvAddCart = tv_addcart;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_price, null);
            return new ViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // Each row reads the model at its position from the shared bean: the model name,
            // product code, settle price and product title, plus the two prices below.
            viewHolder.tvModelNum.setText(productModelBean.getData().get(position).getModelValueName());
            viewHolder.tvStockCode.setText(productModelBean.getData().get(position).get产品编码());
            viewHolder.tvSettlePrice.setText("¥ " + productModelBean.getData().get(position).get结算价() + "");

            // The price is converted to text and rounded to two places half-up, e.g. "19.995"
            // shows "¥ 20.00" and "12.5" shows "¥ 12.50". A value that is not a decimal number
            // throws NumberFormatException.
            viewHolder.tvLowerPrice.setText("¥ " + new BigDecimal(productModelBean.getData().get(position).get销售价() + "").setScale(2, BigDecimal.ROUND_HALF_UP));

            viewHolder.markerPrice.setText("¥ " + new BigDecimal(productModelBean.getData().get(position).get市场价() + "").setScale(2, BigDecimal.ROUND_HALF_UP));
            viewHolder.tvName.setText(productModelBean.getData().get(position).getProduct_title());

            viewHolder.tv_jinhuo.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // With at least one model, the tapped model's Model_Value and main image are
                    // added to the cart for productId. Otherwise the helper's
                    // getMallProModel(productId) is called.
                    if (productModelBean.getData().size() >= 1) {
                        if (shopMallProCartNew == null) {
                            shopMallProCartNew = new ShopMallProCartTmall(context);
                        }
                        shopMallProCartNew.addCart(productId,
                                productModelBean.getData().get(position).getModel_Value() + "",
                                productModelBean.getData().get(position).get商品主图());
                    } else {
                        if (shopMallProCartNew == null) {
                            shopMallProCartNew = new ShopMallProCartTmall(context);
                        }
                        shopMallProCartNew.getMallProModel(productId);
                    }
                    // The label is counted up locally on every tap instead of re-reading the cart,
                    // e.g. a count of 3 becomes "  加入购物车(4)".
                    cartCount = cartCount + 1;
                    Log.e("MyBuyCarCount", "  " + cartCount);
                    tvAddCart.setText("  加入购物车(" + cartCount + ")");


                }
            });
        }


        @Override
        public int getItemCount() {
            // Row count is the size of the shared model list at the time RecyclerView asks for it.
            return productModelBean.getData().size();
        }


        class ViewHolder extends RecyclerView.ViewHolder {

            private TextView tvModelNum;
            private TextView tvStockCode;
            private TextView tvSettlePrice;
            private TextView tvLowerPrice;
            private TextView markerPrice;
            private TextView tv_jinhuo;
            private TextView tvName;

            public ViewHolder(View itemView) {
                super(itemView);

                // Lets the autolayout library adjust the inflated row's dimensions before its
                // child views are looked up.
                AutoUtils.auto(itemView);

                tvModelNum = itemView.findViewById(R.id.tv_model_num);
                tvStockCode = itemView.findViewById(R.id.tv_stock_code);
                tvSettlePrice = itemView.findViewById(R.id.tv_settle_price);
                tvLowerPrice = itemView.findViewById(R.id.tv_lower_price);
                markerPrice = itemView.findViewById(R.id.marker_price);
                tv_jinhuo = itemView.findViewById(R.id.tv_jinhuo);
                tvName = itemView.findViewById(R.id.tvName);
            }
        }
    }

}
