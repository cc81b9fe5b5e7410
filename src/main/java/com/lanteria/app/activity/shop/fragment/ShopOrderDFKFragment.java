/*
 * Shows a paged, pull-to-refresh list of shop orders filtered by state "10" and lets the user
 * apply for an invoice on each one or view it. Pages come from OrderList requests, and each row
 * lists its products in a nested RecyclerView and opens the order detail screen when tapped.
 * Applying for an invoice spans several screens: tapping a row's button stores the order ID and
 * row position in preferences and opens the invoice list, which answers with an EventBus event
 * tagged "dfk". After the user confirms, Get_OrderNm_Piao submits the request and rebuilds that
 * row with the invoice details, while viewing an invoice opens a dialog built from the row's own
 * fields.
 */
package com.lanteria.app.activity.shop.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lanteria.app.AnyEventType;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.bill.SafBillListActivity;
import com.lanteria.app.activity.loginactivity.NewLoginActivity;
import com.lanteria.app.activity.shop.ShopOrderDetailActivity;
import com.lanteria.app.moudel.GetBillListBean;
import com.lanteria.app.moudel.RequestParams;
import com.lanteria.app.moudel.ShopOrderListBean;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.ToastUtils;
import com.lanteria.app.utils.UserInfoUtils;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;


public class ShopOrderDFKFragment extends Fragment {
    private PullToRefreshListView rvList;
    /**
     * Number of rows requested per page.
     */
    private int PageSize = 10;
    /**
     * Page to request next, starting at 1. Pull-down resets it to 1, pull-up raises it, and a
     * later page that fails or comes back empty lowers it again.
     */
    private int CurrentIndex = 1;
    /**
     * Order state sent as the OrderNm_state_ID filter on every list request.
     */
    private String OrderNm_state_ID = "10";
    /**
     * Rows shown by the outer adapter. Page 1 replaces the contents and later pages append, so
     * with PageSize 10, three pages hold up to 30 rows.
     */
    private final List<ShopOrderListBean.DataBean> MListData = new ArrayList<>();
    /**
     * Loading spinner, shown until a network callback hides it.
     */
    private ImageView imgDialog1;
    private ShopOrderListBean shopOrderListBean;
    private AutoRelativeLayout rl_empty;
    private GoodsGridViewAdapter adapter;
    /**
     * Invoice record ID from the latest "dfk" event, sent as Member_Piao_ID.
     */
    private String billId;
    /**
     * Invoice details from the same event, copied into the row after a successful application.
     */
    private GetBillListBean.Data billListBean;
    /**
     * Button of the row whose invoice application is in progress. It is set on tap and relabelled
     * after the server accepts the application.
     */
    private TextView applyType;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragement_shop_order_dfk_page,null);
        initView(view);
        // Registered here and unregistered in onDestroyView, so each created view registers once.
        EventBus.getDefault().register(this);
        // The spinner runs until the first reply, where hintImageView stops it.
        showImageView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list reloads on every resume, including on return from the invoice and detail
        // screens. It starts again from page 1, which clears the existing rows.
        CurrentIndex = 1;
        initData();
        Log.e("onResume","onResume  order=dfk"+SPUtils.getPrefInt(getActivity().getApplicationContext(), "orderNumdfk", 0));
    }

    /**
     * Receives the choice made in the invoice list screen. Only events tagged "dfk" are handled.
     * The invoice ID and bean are stored in fields for Get_OrderNm_Piao, and the confirmation
     * dialog opens on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AnyEventType anyEventType) {
        if (anyEventType.getPosition().equals("dfk")) {
            billId=anyEventType.getmMsg();
            Log.e("getmMsg", anyEventType.getmMsg()+" "+SPUtils.getPrefInt(getActivity().getApplicationContext(), "orderNumdfk", 0));
            billListBean = anyEventType.getBillBean();
            SureDialog();
        }
    }

    /**
     * Asks the user to confirm the invoice application. Cancel only closes the dialog. Confirm
     * closes it and sends the request using the billId and billListBean stored by the last event.
     */
    public void SureDialog() {
        final Dialog dialog = new Dialog(getActivity());
        Window window = dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setContentView(R.layout.dialog_update);
        View tv_confirm = window.findViewById(R.id.tv_confirm);
        View tv_cancel = window.findViewById(R.id.tv_cancel);
        TextView tv_hint = (TextView) window.findViewById(R.id.tv_hint);
        tv_hint.setText("请确认申请发票");
        tv_cancel.setOnClickListener(v -> {
            dialog.dismiss();
        });
        tv_confirm.setOnClickListener(v -> {
            dialog.dismiss();
            // An exception thrown while the request is being built is printed instead of reaching
            // the click handler.
            try {
                Get_OrderNm_Piao(dialog);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        dialog.show();
    }

    /**
     * Submits the invoice application for the order whose ID was stored under "orderNumdfk" when
     * its button was tapped; if nothing was stored, the ID sent is "0". A 200 reply replaces the
     * row at the stored "pos", and a 404 reply shows the server message. Any other code, or a
     * failure, only stops the spinner.
     */
    private void Get_OrderNm_Piao(Dialog dialog) {
        Log.e("Get_OrderNm_Piao==","" + SPUtils.getPrefInt(getActivity(),"orderNumdfk",0));
        NetModelImpl model = new NetModelImpl();
        RequestParams params = new RequestParams(getActivity());
        params.put("OP","Get_OrderNm_Piao");
        params.put("Member_Piao_ID",billId);
        params.put("OrderNm_ID",""+SPUtils.getPrefInt(getActivity().getApplicationContext(),"orderNumdfk",0));
        params.put("Member_ID",SPUtils.getPrefString(getActivity(),"USER_ID",""));
        Log.e("Activity=params-dfh",""+params);
        model.postNetValue(Constants.XzHandler, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                hintImageView();
                try {
                    Log.e("addressActivity=delete",""+response);
                    if(response!=null){
                        JSONObject jsonObject=new JSONObject(response);
                        // errorCode is read as a string. A missing key makes getString throw
                        // JSONException, which the catch below prints.
                        if(jsonObject.getString("errorCode").equals("200")){
                            // The server's data string is used as the toast text.
                            ToastUtils.showToast(getActivity(),jsonObject.getString("data"));
                            // The tapped button is relabelled "view invoice" straight away, before
                            // the row bean is replaced.
                            applyType.setText("查看发票");

                            adapter.notifyDataSetChanged();
                            // Rebuild the selected order with the chosen invoice details
                            ShopOrderListBean.DataBean dataBean = new ShopOrderListBean.DataBean();
                            dataBean.set增值发票_单位名称(billListBean.get公司名称()+"");
                            dataBean.set发票_内容(billListBean.get发票内容()+"");
                            dataBean.set增值发票_开户银行(billListBean.get开户银行()+"");
                            dataBean.set发票_收件人姓名(billListBean.get收票人姓名()+"");
                            dataBean.set增值发票_银行账户(billListBean.get银行账户()+"");
                            dataBean.set发票_收件人详细地址(billListBean.get详细地址()+"");
                            dataBean.set增值发票_纳税人识别码(billListBean.get纳税人识别码()+"");
                            dataBean.set增值发票_注册电话(billListBean.get注册电话()+"");
                            dataBean.set增值发票_注册地址(billListBean.get注册地址()+"");
                            dataBean.set发票_收件人手机号码(billListBean.get收票人手机()+"");
                            dataBean.setProducts(MListData.get(SPUtils.getPrefInt(getActivity(),"pos",0)).getProducts());
                            dataBean.setBit_Split_bill(MListData.get(SPUtils.getPrefInt(getActivity(),"pos",0)).getBit_Split_bill());
                            dataBean.setHeadimgurl(MListData.get(SPUtils.getPrefInt(getActivity(),"pos",0)).getHeadimgurl());
                            dataBean.setPubDate_发货提醒(MListData.get(SPUtils.getPrefInt(getActivity(),"pos",0)).getPubDate_发货提醒());
                            dataBean.setPubDate(MListData.get(SPUtils.getPrefInt(getActivity(),"pos",0)).getPubDate());
                            dataBean.setOrderNm_state_ID(MListData.get(SPUtils.getPrefInt(getActivity(),"pos",0)).getOrderNm_state_ID());
                            dataBean.setOrderNm_ID(MListData.get(SPUtils.getPrefInt(getActivity(),"pos",0)).getOrderNm_ID());
                            dataBean.setNickName(MListData.get(SPUtils.getPrefInt(getActivity(),"pos",0)).getNickName());
                            dataBean.setMemberName(MListData.get(SPUtils.getPrefInt(getActivity(),"pos",0)).getMemberName());
                            dataBean.setID(MListData.get(SPUtils.getPrefInt(getActivity(),"pos",0)).getID());
                            dataBean.setMember_ID(MListData.get(SPUtils.getPrefInt(getActivity(),"pos",0)).getMember_ID());
                            // The numeric type comes from the bean's type string. A non-numeric
                            // value throws NumberFormatException, which the outer catch prints;
                            // the row is then left unchanged even though the button already reads
                            // "view invoice".
                            dataBean.set发票_type(Integer.parseInt(billListBean.getInt_type()));
                            dataBean.set合计数量(MListData.get(SPUtils.getPrefInt(getActivity(),"pos",0)).get合计数量());
                            dataBean.set收益(MListData.get(SPUtils.getPrefInt(getActivity(),"pos",0)).get收益());
                            dataBean.set合计金额(MListData.get(SPUtils.getPrefInt(getActivity(),"pos",0)).get合计金额());
                            dataBean.set合计运费(MListData.get(SPUtils.getPrefInt(getActivity(),"pos",0)).get合计运费());
                            // Once the replaced row has a non-zero 发票_type, its next bind labels
                            // the button "view invoice", and a tap opens LookBillDialog with these
                            // fields. For example, type 2 shows the VAT section.
                            MListData.set(SPUtils.getPrefInt(getActivity(),"pos",0),dataBean);
                            adapter.notifyDataSetChanged();
                        }else if (jsonObject.getString("errorCode").equals("404")){
                            ToastUtils.showToast(getActivity(),jsonObject.getString("data"));
                            // The dialog was already dismissed when the user confirmed, so this
                            // second dismiss has no visible effect.
                            dialog.dismiss();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(String mgs) {
                hintImageView();
                Log.e("TAGresponse", "" + mgs);
            }
        },getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onCreateView, so no events reach the fragment while it
        // has no view.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Requests page CurrentIndex of the order list for the logged-in member (USER_ID) and its
     * parent (PARENT_ID), with an empty keyword, and merges the reply into MListData. Each call
     * also sets the pull handlers on the list again.
     */
    private void initData() {
        NetModelImpl model = new NetModelImpl();
        RequestParams params = new RequestParams(getActivity());
        params.put("OP", "OrderList");
        params.put("Member_ID", SPUtils.getPrefString(getActivity(), "USER_ID", ""));
        params.put("Member_ID_Parent", "" + SPUtils.getPrefString(getActivity(), "PARENT_ID", ""));
        params.put("OrderNm_state_ID", OrderNm_state_ID);
        params.put("KeyWord", "");
        params.put("PageSize", PageSize + "");
        params.put("CurrentIndex", CurrentIndex + "");
        // The page is captured because CurrentIndex can change before the reply arrives. For
        // example, a pull-down during a page-2 request resets it to 1; the late reply is still
        // handled as page 2 and must not lower the index.
        final int requestIndex = CurrentIndex;

        model.postNetValue(Constants.MallOrderHandlerURL, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("onSuccess", "" + response);
                // The pull animation and the spinner stop before parsing, so both end even when
                // the body cannot be parsed.
                rvList.onRefreshComplete();
                hintImageView();
                try {

                    shopOrderListBean = new Gson().fromJson(response, ShopOrderListBean.class);
                    if (shopOrderListBean != null && shopOrderListBean.getErrorCode().equals("200")) {
                        // A 200 reply with an empty page 1 leaves the rows and the empty view as
                        // they were. An empty later page steps the index back, so the next pull-up
                        // asks for the same page again.
                        if (shopOrderListBean.getData().size() > 0) {
                            rl_empty.setVisibility(View.GONE);
                            // Page 1 replaces the list and later pages append. For example, page 1
                            // fills rows 1–10 and page 2 adds rows 11–20.
                            if (requestIndex == 1) {
                                MListData.clear();
                            }
                            MListData.addAll(shopOrderListBean.getData());
                            adapter.notifyDataSetChanged();
                        } else if (requestIndex > 1 && CurrentIndex == requestIndex) {
                            CurrentIndex--;
                        }
                    } else if (shopOrderListBean != null && shopOrderListBean.getErrorCode().equals("404")) {
                        // A 404 reply counts as no more data. On page 3 the index returns to 2,
                        // and on page 1 the empty view is shown and the list is cleared.
                        if (requestIndex > 1 && CurrentIndex == requestIndex) CurrentIndex--;
                        if (requestIndex == 1) {
                            rl_empty.setVisibility(View.VISIBLE);
                        }
                        if (requestIndex == 1) {
                            MListData.clear();
                            adapter.notifyDataSetChanged();
                        }
                    }
                } catch (JsonSyntaxException e) {
                    // A body that is not valid JSON for ShopOrderListBean is printed and leaves
                    // the list unchanged.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String mgs) {
                hintImageView();
                rvList.onRefreshComplete();
                // On page 1 the empty view is shown only when no rows are loaded.
                if (requestIndex == 1 && MListData.isEmpty()) {
                    rl_empty.setVisibility(View.VISIBLE);
                }
                // For example, a pull-up from page 2 requests page 3; if that request fails,
                // CurrentIndex returns to 2 unless a pull-down has reset it in the meantime.
                if (requestIndex > 1 && CurrentIndex == requestIndex) CurrentIndex--;
                Log.e("TAGresponse", "" + mgs);
            }
        }, getActivity());

        rvList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down starts again from page 1. The rows are cleared once a reply with rows,
                // or a 404, arrives.
                CurrentIndex = 1;
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page number steps back when the next page returns 404, comes back empty or
                // fails.
                CurrentIndex += 1;
                initData();

            }
        });
    }

    /**
     * Finds the list, spinner and empty view and attaches the adapter. Mode BOTH turns on
     * pull-down refresh and pull-up paging.
     */
    private void initView(View view) {
        rvList = (PullToRefreshListView) view.findViewById(R.id.rv_list);
        imgDialog1=(ImageView) view.findViewById(R.id.img_dialog1);
        rl_empty = (AutoRelativeLayout) view.findViewById(R.id.rl_empty);


        rvList.setMode(PullToRefreshBase.Mode.BOTH);

        adapter = new GoodsGridViewAdapter();
        rvList.setAdapter(adapter);

    }
    /**
     * Shows the spinner and runs the tip animation at a constant speed.
     */
    public void showImageView() {
        imgDialog1.setVisibility(View.VISIBLE);
        Animation loadAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.tip);
        LinearInterpolator interpolator=new LinearInterpolator();
        loadAnimation.setInterpolator(interpolator);
        imgDialog1.startAnimation(loadAnimation);
    }
    /**
     * Stops and hides the spinner. Every network callback in the fragment calls it.
     */
    public void hintImageView(){
        imgDialog1.clearAnimation();
        imgDialog1.setVisibility(View.GONE);
    }


    /**
     * Binds one order per row from MListData; item IDs are simply row positions.
     */
    class GoodsGridViewAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return MListData.size();
        }

        @Override
        public Object getItem(int position) {
            return MListData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder = null;
            final ShopOrderListBean.DataBean app = MListData.get(position);
            // Row views are recycled. A view is inflated, and its children cached in a ViewHolder
            // tag, only when convertView is null.
            if (convertView == null) {

                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_shop_dfk_item, null);
                holder = new ViewHolder();
                holder.tvOrder = (TextView) convertView.findViewById(R.id.tv_order);
                holder.rvList = (RecyclerView) convertView.findViewById(R.id.rv_list);
                holder.tvNum = (TextView) convertView.findViewById(R.id.tv_num);
                holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
                holder.tvYunfei = (TextView) convertView.findViewById(R.id.tv_yunfei);
                holder.rl_item = (AutoRelativeLayout) convertView.findViewById(R.id.rl_item);
                holder.tv_applyBill = (TextView) convertView.findViewById(R.id.tv_applyBill);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }


            holder.tvOrder.setText("订单编号：" + app.getOrderNm_ID());
            holder.tvNum.setText("共 " + app.get合计数量() + " 件，" + "待付：");
            holder.tvPrice.setText("¥ " + app.get合计金额());
            holder.tvYunfei.setText("(含运费：¥ " + app.get合计运费() + ")");

            List<ShopOrderListBean.DataBean.ProductsBean> products = app.getProducts();
            // A new product adapter and layout manager are set on every bind, so a recycled row
            // shows only the current order's products.
            final RvItemAdapter adapter1 = new RvItemAdapter(products, app.getID());
            holder.rvList.setAdapter(adapter1);
            holder.rvList.setLayoutManager(new LinearLayoutManager(getActivity()));

            // holder is assigned in both branches above, so it is not effectively final; the
            // lambdas below capture this copy instead.
            ViewHolder holder1 = holder;
            holder.rl_item.setOnClickListener(v -> {
                startActivity(new Intent(getActivity(), ShopOrderDetailActivity.class).putExtra("orderID", "" + app.getID()));
            });

            // 发票_type 0 means the order has no invoice yet, and the button reads "apply for
            // invoice". Any other value makes it read "view invoice".
            if (app.get发票_type() == 0) {
                holder.tv_applyBill.setText("申请发票");
            } else {
                holder.tv_applyBill.setText("查看发票");
            }
            holder.tv_applyBill.setOnClickListener(v -> {
                // A logged-out user is sent to the login screen before any invoice action.
                if (UserInfoUtils.isNoLogin(getActivity())) {
                    NewLoginActivity.startActivity(getActivity());
                } else {
                    if (app.get发票_type() == 0) {
                        // The order ID and row position go to preferences rather than the Intent.
                        // Get_OrderNm_Piao and its row update read them back after the invoice
                        // list screen posts its event.
                        SPUtils.setPrefInt(getActivity(),"orderNumdfk",app.getID());
                        Log.e("SPUtils====","" + SPUtils.getPrefInt(getActivity(),"orderNumdfk",0));
                        SPUtils.setPrefInt(getActivity(),"pos",position);
                        // Kept so the success handler can relabel this row's button.
                        applyType = holder1.tv_applyBill;
                        startActivity(new Intent(getActivity(), SafBillListActivity.class)
                                .putExtra("state", "dfk"));
                    } else {
                        holder1.tv_applyBill.setText("查看发票");
                        LookBillDialog(app);
                    }
                }
            });
            // Applies AutoUtils sizing to the row view before it is returned.
            AutoUtils.auto(convertView);
            return convertView;
        }

        class ViewHolder {
            private TextView tvOrder;
            private RecyclerView rvList;
            private TextView tvPrice;
            private TextView tvNum;
            private TextView tvYunfei;
            private AutoRelativeLayout rl_item;
            private TextView tv_applyBill;
        }
    }

    /**
     * Shows the invoice stored on an order. Type 1 is an ordinary invoice: with no taxpayer ID it
     * is labelled personal and both detail sections are hidden; otherwise it is labelled for a
     * company and shows the company name and taxpayer ID. Any other type, such as 2, fills the VAT
     * section. The recipient's name, phone and address are shown in every case.
     */
    public void LookBillDialog(ShopOrderListBean.DataBean shopOrderListBean1) {
        Dialog dialog = new Dialog(getActivity());
        Window window = dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setContentView(R.layout.dialog_lookbill);

        TextView tv_billType = (TextView) window.findViewById(R.id.tv_billType);
        AutoLinearLayout ll_unit_invoice = (AutoLinearLayout) window.findViewById(R.id.ll_unit_invoice);
        TextView tv_unit_compName = (TextView) window.findViewById(R.id.tv_unit_compName);
        TextView tv_unit_taxpayerNum = (TextView) window.findViewById(R.id.tv_unit_taxpayerNum);
        AutoLinearLayout ll_VAT = (AutoLinearLayout) window.findViewById(R.id.ll_VAT);
        TextView tv_VAT_compName = (TextView) window.findViewById(R.id.tv_VAT_compName);
        TextView tv_VAT_taxpayerNum = (TextView) window.findViewById(R.id.tv_VAT_taxpayerNum);
        TextView tv_VAT_registerAddress = (TextView) window.findViewById(R.id.tv_VAT_registerAddress);
        TextView tv_VAT_registerPhone = (TextView) window.findViewById(R.id.tv_VAT_registerPhone);
        TextView tv_VAT_bank = (TextView) window.findViewById(R.id.tv_VAT_bank);
        TextView tv_VAT_bankAccount = (TextView) window.findViewById(R.id.tv_VAT_bankAccount);
        TextView tv_name = (TextView) window.findViewById(R.id.tv_name);
        TextView tv_phoneNum = (TextView) window.findViewById(R.id.tv_phoneNum);
        TextView tv_address = (TextView) window.findViewById(R.id.tv_address);

        if (shopOrderListBean1.get发票_type() == 1) {
            // A null taxpayer ID and an empty one both count as a personal invoice.
            if (shopOrderListBean1.get增值发票_纳税人识别码() == null || shopOrderListBean1.get增值发票_纳税人识别码().equals("")) {
                ll_unit_invoice.setVisibility(View.GONE);
                ll_VAT.setVisibility(View.GONE);
                tv_billType.setText("普通发票:个人");


            } else {
                tv_billType.setText("普通发票:单位");
                ll_unit_invoice.setVisibility(View.VISIBLE);
                tv_unit_compName.setText("单位名称: " + shopOrderListBean1.get增值发票_单位名称());
                tv_unit_taxpayerNum.setText("纳税人识别码: " + shopOrderListBean1.get增值发票_纳税人识别码());
            }

        } else {
            ll_VAT.setVisibility(View.VISIBLE);
            tv_billType.setText("增值发票");
            tv_VAT_compName.setText("单位名称: " + shopOrderListBean1.get增值发票_单位名称());
            tv_VAT_taxpayerNum.setText("纳税人识别码: " + shopOrderListBean1.get增值发票_纳税人识别码() + "");
            tv_VAT_registerAddress.setText("注册地址: " + shopOrderListBean1.get增值发票_注册地址() + "");
            tv_VAT_registerPhone.setText("注册电话: " + shopOrderListBean1.get增值发票_注册电话()+"");
            tv_VAT_bank.setText("开户银行: " + shopOrderListBean1.get增值发票_开户银行()+"");
            tv_VAT_bankAccount.setText("银行账户: " + shopOrderListBean1.get增值发票_银行账户()+"");

        }
        tv_name.setText("收票人姓名: " + shopOrderListBean1.get发票_收件人姓名());
        tv_phoneNum.setText("收票人手机: " + shopOrderListBean1.get发票_收件人手机号码());
        tv_address.setText("详细地址: " + shopOrderListBean1.get发票_收件人详细地址());

        dialog.show();
    }

    /**
     * Lists one order's products. id holds the parent order's ID, so tapping any product opens
     * that order's detail screen.
     */
    class RvItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<ShopOrderListBean.DataBean.ProductsBean> mData;
        private int id;

        public RvItemAdapter(List<ShopOrderListBean.DataBean.ProductsBean> data, int orderId) {
            mData = data;
            this.id = orderId;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_shop_dfk_goods_item, parent, false);
            ViewHolder holder = new ViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ViewHolder h = (ViewHolder) holder;
            ShopOrderListBean.DataBean.ProductsBean productsBean = mData.get(position);
            h.tvGoodsName.setText(productsBean.get商品名称());
            h.tvGoodsPramater.setText(productsBean.getModel_Value_str());
            h.tvGoodsPrice.setText("￥ " + productsBean.get销售价());
            h.tvNum.setText("x " + productsBean.getNum());
            // Freight is compared as text. Only exactly "0.00" shows free shipping (免邮); values
            // such as "0" or "5.00" show the amount.
            if (productsBean.get运费().equals("0.00")) h.tvYunfei.setText("免邮");
            else {
                h.tvYunfei.setText("运费：¥" + productsBean.get运费());
            }
            // Glide loading is skipped when the fragment is no longer attached to an activity.
            if (getActivity() != null) {
                Log.e("TAGresponse", productsBean.get商品主图());
                GlideUtils.loadPic(getActivity(), productsBean.get商品主图(), h.ivGoods);
            }
            h.tv_state.setText(productsBean.getStateName());
            h.rl_item.setOnClickListener(v -> {
                startActivity(new Intent(getActivity(), ShopOrderDetailActivity.class).putExtra("orderID", "" + id));
            });
        }

        @Override
        public int getItemCount() {
            // Returns the product count; the conditional gives the same value whether the size is
            // zero or not.
            return mData.size() == 0 ? 0 : mData.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            private AutoRelativeLayout rl_item;
            private ImageView ivGoods;
            private TextView tvGoodsName;
            private TextView tvGoodsPramater;
            private TextView tvYunfei;
            private TextView tvGoodsPrice;
            private TextView tvNum;
            private TextView tv_state;

            /**
             * Applies AutoUtils sizing to the item view and caches its children once for each
             * created view holder.
             */
            public ViewHolder(View itemView) {
                super(itemView);
                AutoUtils.auto(itemView);
                rl_item = (AutoRelativeLayout) itemView.findViewById(R.id.rl_item);
                ivGoods = (ImageView) itemView.findViewById(R.id.iv_goods);
                tvGoodsName = ((TextView) itemView.findViewById(R.id.tv_goods_name));
                tvGoodsPramater = ((TextView) itemView.findViewById(R.id.tv_goods_pramater));
                tvGoodsPrice = ((TextView) itemView.findViewById(R.id.tv_goods_price));
                tvYunfei = ((TextView) itemView.findViewById(R.id.tv_yunfei));
                tvNum = ((TextView) itemView.findViewById(R.id.tv_num));
                tv_state = ((TextView) itemView.findViewById(R.id.tv_state));
            }
        }
    }
}
