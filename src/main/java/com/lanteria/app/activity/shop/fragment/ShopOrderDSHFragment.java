/*
 * Shows a paged, pull-to-refresh list of shop orders fetched with the state filter "40", and lets
 * the user request or view an invoice for each order. Each resume or pull-down reloads page 1 into
 * MListData, and each pull-up appends the next page. Both adapters read MListData: the outer one
 * draws a row per order, and each row's inner RecyclerView adapter draws that order's products. An
 * invoice request spans screens: the row tap saves the order ID and row position in shared
 * preferences, SafBillListActivity returns the chosen invoice through an EventBus event tagged
 * "dsh", a confirm dialog follows, and a successful reply rewrites that row's bean so it shows as
 * invoiced.
 */
package com.lanteria.app.activity.shop.fragment;

import android.annotation.SuppressLint;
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

/**
 * Holds the loaded orders and the paging state for the fragment's lifetime. MListData is final, so
 * both adapters keep reading the same list instance, which is cleared and refilled rather than
 * replaced.
 */
public class ShopOrderDSHFragment extends Fragment {
    private PullToRefreshListView rvList;
    private ImageView imgDialog1;
    private AutoRelativeLayout rl_empty;
    /**
     * Rows asked for per request, sent as the PageSize parameter.
     */
    private final int PageSize = 10;
    /**
     * 1-based number of the last page requested. Pull-up raises it before a request, and the
     * response handlers lower it again when that page brings nothing.
     */
    private int CurrentIndex=1;
    /**
     * Order state filter sent as OrderNm_state_ID on every list request.
     */
    private String OrderNm_state_ID="40";
    private final List<ShopOrderListBean.DataBean> MListData= new ArrayList<ShopOrderListBean.DataBean>();
    private GoodsGridViewAdapter adapter;
    private ShopOrderListBean shopOrderListBean;
    /**
     * Label view of the row whose apply-invoice button was tapped last. It is set in the click
     * handler and relabelled after the invoice request succeeds, and stays null until a row is
     * tapped.
     */
    private TextView applyType;
    /**
     * ID of the invoice profile chosen in SafBillListActivity, delivered by the "dsh" event and
     * sent as Member_Piao_ID.
     */
    private String billId;
    /**
     * Chosen invoice profile; its fields are copied into the order's bean once the server accepts
     * the request.
     */
    private GetBillListBean.Data billListBean;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so layout_ attributes on the layout's root element are not
        // applied.
        View view= inflater.inflate(R.layout.fragement_shop_order_dfk_page,null);
        // 初始化
        EventBus.getDefault().register(this);
        initView(view);
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 1 whenever the fragment resumes. This includes returning from
        // SafBillListActivity or the order detail screen.
        showImageView();
        // With the page reset to 1, initData clears MListData before adding rows, so the list is
        // replaced rather than appended to.
        CurrentIndex = 1;
        initData();
    }



    //订单详情开发票页面返回消息处理
    @Subscribe(threadMode = ThreadMode.MAIN)
    public  void onEventMainThread(AnyEventType event) {//可以是UI线程
        // Only events tagged "dsh" are handled, which is the state this fragment passes to
        // SafBillListActivity. Both fields must be set before SureDialog runs, because its confirm
        // path sends billId and the success path copies billListBean.
        if(event.getPosition().equals("dsh")){
            billId=event.getmMsg();//选中的发票的Id
            Log.e("getmMsg",event.getmMsg()+" ");
            billListBean = event.getBillBean();//选中的发票的bean
            SureDialog();
        }

    }

    /**
     * Asks the user to confirm the invoice request. Cancel only closes the dialog; confirm closes
     * it and sends the request, so nothing goes out unless confirm is tapped.
     */
    public void SureDialog() {
        final Dialog dlg = new Dialog(getActivity());
        final Window window = dlg.getWindow();
        // requestWindowFeature must come before setContentView, or Android throws; here it removes
        // the dialog's title bar.
        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setContentView(R.layout.dialog_update);
        View tv_confirm = window.findViewById(R.id.tv_confirm);
        View tv_cancel = window.findViewById(R.id.tv_cancel);
        TextView tv_hint = window.findViewById(R.id.tv_hint);
        tv_hint.setText("请确认申请发票");
        tv_cancel.setOnClickListener(view -> dlg.dismiss());

        tv_confirm.setOnClickListener(view -> {
            dlg.dismiss();
            // Any exception from building or sending the request is printed and swallowed; the
            // dialog is already gone, so the user sees no error.
            try {
                Get_OrderNm_Piao();
            } catch (Exception e) {
                e.printStackTrace();
            }

        });
        dlg.show();
    }

    /**
     * Submits the invoice request for the order saved under "orderNumdsh", using the invoice in
     * billId. The success path reuses "dshpos" to find the row. The click handler writes both
     * preferences together, so they name the same order as long as MListData keeps that order at
     * that position.
     */
    private void Get_OrderNm_Piao() {
        NetModelImpl model = new NetModelImpl();
        RequestParams params = new RequestParams(getActivity());
        params.put("OP", "Get_OrderNm_Piao");
        params.put("Member_Piao_ID", billId);//选中发票的ID
        // When no order was saved, the default 0 is sent as the order ID.
        params.put("OrderNm_ID", "" + SPUtils.getPrefInt(getActivity(),"orderNumdsh",0));//选中发票的订单的ID
        params.put("Member_ID",SPUtils.getPrefString(getActivity(),"USER_ID",""));
        Log.e("addressActivity=params", params + "");
        model.postNetValue(Constants.XzHandler, params, new NetConnectionBack() {

            public void onSuccess(String response) {
                hintImageView();
                try {
                    Log.e("addressActivity=delete", response + "");

                    if (response != null) {
                        JSONObject j_obj = new JSONObject(response);
                        // A 200 code means the request was accepted, and the data field holds the
                        // message to show. Any errorCode other than 200 or 404 is ignored without
                        // feedback.
                        if(j_obj.getString("errorCode").equals("200")){
                            ToastUtils.showToast(getActivity(),j_obj.getString("data"));
                            // Relabels the tapped row at once. The rebuild below makes the new
                            // label survive view recycling, because getView derives the label from
                            // 发票_type.
                            applyType.setText("查看发票");

                            //走到这里了，去修改adapter的数据

                            adapter.notifyDataSetChanged();

                            // Builds a replacement bean: invoice fields come from the chosen
                            // profile, and order fields are copied from the row at position
                            // "dshpos". For example, tapping the third row stored dshpos 2, so
                            // MListData.get(2) supplies products, totals and IDs, and set(2, ...)
                            // replaces it.
                            ShopOrderListBean.DataBean dataBean  = new ShopOrderListBean.DataBean();
                            dataBean.set增值发票_单位名称(billListBean.get公司名称());
                            dataBean.set发票_内容(billListBean.get发票内容());
                            dataBean.set增值发票_开户银行(billListBean.get开户银行());
                            dataBean.set发票_收件人姓名(billListBean.get收票人姓名());
                            dataBean.set增值发票_银行账户(billListBean.get银行账户());
                            dataBean.set发票_收件人详细地址(billListBean.get详细地址());
                            dataBean.set增值发票_纳税人识别码(billListBean.get纳税人识别码());
                            dataBean.set增值发票_注册电话(billListBean.get注册电话());
                            dataBean.set增值发票_注册地址(billListBean.get注册地址());
                            dataBean.set发票_收件人手机号码(billListBean.get收票人手机());
                            dataBean.setProducts(MListData.get(SPUtils.getPrefInt(getActivity(),"dshpos",0)).getProducts());
                            dataBean.setBit_Split_bill(MListData.get(SPUtils.getPrefInt(getActivity(),"dshpos",0)).getBit_Split_bill());
                            dataBean.setHeadimgurl(MListData.get(SPUtils.getPrefInt(getActivity(),"dshpos",0)).getHeadimgurl());
                            dataBean.setPubDate_发货提醒(MListData.get(SPUtils.getPrefInt(getActivity(),"dshpos",0)).getPubDate_发货提醒());
                            dataBean.setPubDate(MListData.get(SPUtils.getPrefInt(getActivity(),"dshpos",0)).getPubDate());
                            dataBean.setOrderNm_state_ID(MListData.get(SPUtils.getPrefInt(getActivity(),"dshpos",0)).getOrderNm_state_ID());
                            dataBean.setOrderNm_ID(MListData.get(SPUtils.getPrefInt(getActivity(),"dshpos",0)).getOrderNm_ID());
                            dataBean.setNickName(MListData.get(SPUtils.getPrefInt(getActivity(),"dshpos",0)).getNickName());
                            dataBean.setMemberName(MListData.get(SPUtils.getPrefInt(getActivity(),"dshpos",0)).getMemberName());

                            dataBean.setID(MListData.get(SPUtils.getPrefInt(getActivity(),"dshpos",0)).getID());
                            dataBean.setMember_ID(MListData.get(SPUtils.getPrefInt(getActivity(),"dshpos",0)).getMember_ID());
                            // The profile's type arrives as a string. A non-numeric value throws
                            // here, and the catch below then skips the replacement. Any nonzero
                            // result makes getView show the view-invoice label, and LookBillDialog
                            // picks its layout from this value.
                            dataBean.set发票_type(Integer.parseInt(billListBean.getInt_type()));
                            dataBean.set合计数量(MListData.get(SPUtils.getPrefInt(getActivity(),"dshpos",0)).get合计数量());
                            dataBean.set收益(MListData.get(SPUtils.getPrefInt(getActivity(),"dshpos",0)).get收益());
                            dataBean.set合计金额(MListData.get(SPUtils.getPrefInt(getActivity(),"dshpos",0)).get合计金额());
                            dataBean.set合计运费(MListData.get(SPUtils.getPrefInt(getActivity(),"dshpos",0)).get合计运费());

                            // Replaces the entry rather than mutating it; notifyDataSetChanged
                            // then redraws the row from the new bean.
                            MListData.set(SPUtils.getPrefInt(getActivity(),"dshpos",0),dataBean);

                            adapter.notifyDataSetChanged();


                        }else if(j_obj.getString("errorCode").equals("404")){
                            // A 404 also carries a message, which is only shown; the row keeps its
                            // apply label.
                            ToastUtils.showToast(getActivity(),j_obj.getString("data"));

                        }


                    }

                } catch (Exception e) {
                    // JSON errors, a missing errorCode, an out-of-range dshpos or a failed number
                    // parse all end here and are only printed.
                    e.printStackTrace();

                }
            }

            @Override
            public void onError(String error) {
                hintImageView();
                Log.e("TAGresponse",error+"");

            }
        }, getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the register call in onCreateView, so a recreated view can register again.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Requests page CurrentIndex of the order list and merges it into MListData: page 1 replaces
     * the list and later pages are appended. When a later page returns no rows, a 404 or an error,
     * CurrentIndex steps back so the next pull-up asks for that page again. For example, at page 2
     * a pull-up asks for 3, gets no rows and falls back to 2.
     */
    private void initData() {

        NetModelImpl model = new NetModelImpl();
        RequestParams params = new RequestParams(getActivity());
        params.put("OP", "OrderList");
        params.put("Member_ID", SPUtils.getPrefString(getActivity(),"USER_ID",""));
        params.put("Member_ID_Parent",""+SPUtils.getPrefString(getActivity(),"PARENT_ID",""));
        params.put("OrderNm_state_ID",OrderNm_state_ID);//状态
        params.put("KeyWord","");//关键字，搜索订单详细使用
        params.put("PageSize",""+PageSize+"");
        params.put("CurrentIndex",""+CurrentIndex+"");
        // Captured because CurrentIndex can change while the request is in flight, for example
        // when a pull-down resets it to 1. The handlers judge the reply by the page it was for,
        // and step CurrentIndex back only if it still equals that page.
        final int requestIndex = CurrentIndex;
        model.postNetValue(Constants.MallOrderHandlerURL, params, new NetConnectionBack() {

            public void onSuccess(String response) {
                // Ends the pull-to-refresh animation before parsing, so it stops even when parsing
                // throws.
                rvList.onRefreshComplete();
                hintImageView();
                try {
                    shopOrderListBean = new Gson().fromJson(response,ShopOrderListBean.class);
                    // errorCode is compared as a string. A null or empty body makes Gson return
                    // null, which falls through both branches.
                    if(shopOrderListBean!=null&&shopOrderListBean.getErrorCode().equals("200")){

                        // A 200 with no rows leaves MListData untouched; only a 404 on page 1
                        // clears it and shows the empty view.
                        if(shopOrderListBean.getData().size()>0){
                            rl_empty.setVisibility(View.GONE);
                            if(requestIndex==1){
                                MListData.clear();
                            }
                            MListData.addAll(shopOrderListBean.getData());
                            adapter.notifyDataSetChanged();
                        }else if(requestIndex > 1 && CurrentIndex == requestIndex){
                            CurrentIndex--;
                        }


                    }else if(shopOrderListBean!=null&&shopOrderListBean.getErrorCode().equals("404")){
                        // A 404 on a later page means there are no more rows: the page counter
                        // steps back and the loaded rows stay.
                        if (requestIndex > 1 && CurrentIndex == requestIndex) CurrentIndex--;

                        // On page 1, a 404 empties the list and shows the empty view.
                        if(requestIndex==1){
                            rl_empty.setVisibility(View.VISIBLE);
                            MListData.clear();
                            adapter.notifyDataSetChanged();
                        }

                    }



                } catch (JsonSyntaxException e) {
                    // Only JsonSyntaxException is caught here; any other exception thrown in this
                    // handler propagates to the caller of onSuccess.
                    e.printStackTrace();

                }
            }

            @Override
            public void onError(String error) {
                hintImageView();
                rvList.onRefreshComplete();
                // After a failed first page, the empty view appears only if no rows are loaded;
                // rows from an earlier load stay visible.
                if(requestIndex==1 && MListData.isEmpty()){
                    rl_empty.setVisibility(View.VISIBLE);
                }
                if (requestIndex > 1 && CurrentIndex == requestIndex) CurrentIndex--;

                Log.e("TAGresponse",error+"");

            }
        }, getActivity());

        // Set again on every initData call. Pull-down resets to page 1, and pull-up moves to the
        // next page.
        rvList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                CurrentIndex=1;
                initData();

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                // Pull-up asks for the next page. CurrentIndex steps back when that page comes
                // back empty or 404, or fails.
                CurrentIndex +=1;
                initData();
            }
        });
    }

    /**
     * Binds views and the order adapter once per created view; loading is left to onResume.
     */
    private void initView(View view) {

        rvList =  view.findViewById(R.id.rv_list);
        imgDialog1 =  view.findViewById(R.id.img_dialog1);
        rl_empty =  view.findViewById(R.id.rl_empty);
        // Mode BOTH enables both pull-down and pull-up, which drive the refresh and load-more
        // handlers set in initData.
        rvList.setMode(PullToRefreshBase.Mode.BOTH);
        adapter = new GoodsGridViewAdapter();
        rvList.setAdapter(adapter);
        // Row taps open the order detail screen, with the order's ID passed as a string extra.
        rvList.setOnItemClickListener((parent, view1, position, id) -> startActivity(new Intent(getActivity(), ShopOrderDetailActivity.class).putExtra("orderID", MListData.get(position).getID() + "")));

    }

    /**
     * Adapter over MListData with one row per order; each row nests a RecyclerView listing that
     * order's products.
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

        @SuppressLint("SetTextI18n")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            ShopOrderListBean.DataBean bean = MListData.get(position);

            // Inflates and caches child views only when no recycled view is offered; a recycled
            // view brings its ViewHolder back through the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_shop_dfk_item, null);
                holder = new ViewHolder();
                holder.tvOrder =  convertView.findViewById(R.id.tv_order);
                holder.rvList =  convertView.findViewById(R.id.rv_list);
                holder.tvNum =  convertView.findViewById(R.id.tv_num);
                holder.tvPrice =  convertView.findViewById(R.id.tv_price);
                holder.tvYunfei =  convertView.findViewById(R.id.tv_yunfei);
                holder.tvToPay =  convertView.findViewById(R.id.tv_to_pay);
                holder.tvCancleOrder =  convertView.findViewById(R.id.tv_cancle_order);
                holder.rl_item =  convertView.findViewById(R.id.rl_item);
                holder.tv_applyBill =  convertView.findViewById(R.id.tv_applyBill);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Fixed labels for the two action buttons; no listeners are set on them here.
            holder.tvCancleOrder.setText("包裹状态");
            holder.tvToPay.setText("确认收货");
            holder.tvOrder.setText("订单编号：" +  bean.getOrderNm_ID() );
            holder.tvNum.setText("共 " +  bean.get合计数量() + " 件，实付：" );
            holder.tvPrice.setText("¥ " +  bean.get合计金额());
            holder.tvYunfei.setText("(含运费：¥ " +  bean.get合计运费() + ")");
            List<ShopOrderListBean.DataBean.ProductsBean> products = bean.getProducts();

            // A new inner adapter and layout manager are created on each bind, so a recycled row
            // never shows the previous order's products.
            RvItemAdapter rvItemAdapter = new RvItemAdapter(products, bean.getID());
            holder.rvList.setAdapter(rvItemAdapter);

            holder.rvList.setLayoutManager(new LinearLayoutManager(getActivity()));

            // The item area also opens the detail screen for this order.
            holder.rl_item.setOnClickListener(v -> startActivity(new Intent(getActivity(), ShopOrderDetailActivity.class).putExtra("orderID", bean.getID() + "")));

            // The label is derived from 发票_type on every bind: 0 means no invoice yet, and any
            // other value means one exists.
            if(bean.get发票_type() == 0){
                holder.tv_applyBill.setText("申请发票");

            }else{
                holder.tv_applyBill.setText("查看发票");


            }

            // Final copy of the holder so the lambda below can read it.
            ViewHolder finalHolder = holder;
            // Reassigned on every bind, so it captures the bean and position of the order now
            // shown in this possibly recycled row.
            holder.tv_applyBill.setOnClickListener( v -> {

                        // If the user is not logged in, this opens the login screen and does
                        // nothing else.
                        if(UserInfoUtils.isNoLogin(getActivity())){
                            NewLoginActivity.startActivity(getActivity());
                        }else if(  bean.get发票_type() == 0 && finalHolder.tv_applyBill.getText().toString().equals("申请发票")){

                            // Apply only when the order has no invoice and the label still reads
                            // apply. Stores the order's ID and list position for Get_OrderNm_Piao,
                            // which reads them after SafBillListActivity reports the chosen
                            // invoice.
                            SPUtils.setPrefInt(getActivity(),"orderNumdsh",bean.getID());
                            SPUtils.setPrefInt(getActivity(),"dshpos",position);

                            // Keeps this row's label so the success handler can relabel it without
                            // finding the row again.
                            applyType = finalHolder.tv_applyBill;

                            // State "dsh" comes back as the event position that onEventMainThread
                            // filters on.
                            startActivity(new Intent(getActivity(), SafBillListActivity.class).putExtra("state","dsh"));

                        }else{

                            // Any other case shows the invoice details stored in this row's bean.
                            finalHolder.tv_applyBill.setText("查看发票");
                            LookBillDialog(bean);
                        }


                    }
            );



            // Applies AutoLayout scaling to the row on every bind, new or recycled.
            AutoUtils.auto(convertView);
            return convertView;
        }


        class ViewHolder {
            private TextView tvOrder;
            private RecyclerView rvList;
            private TextView tvNum;
            private TextView tvPrice;
            private TextView tvYunfei;
            private TextView tvToPay;
            private TextView tvCancleOrder;
            private AutoRelativeLayout rl_item;
            private TextView tv_applyBill;
        }
    }



    /**
     * 查看发票Dialog
     */
    public void LookBillDialog(ShopOrderListBean.DataBean bean) {
        // Picks the layout from 发票_type. A value of 1 is an ordinary invoice, shown as a company
        // invoice when a taxpayer code is present and as personal otherwise; any other value shows
        // the VAT block. The receiver's name, phone and address are shown in every case.
        final Dialog dlg = new Dialog(getActivity());
        final Window window = dlg.getWindow();
        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setContentView(R.layout.dialog_lookbill);
        TextView tv_billType = window.findViewById(R.id.tv_billType);
        AutoLinearLayout ll_unit_invoice = window.findViewById(R.id.ll_unit_invoice);//单位发票
        TextView tv_unit_compName = window.findViewById(R.id.tv_unit_compName); //单位名称
        TextView tv_unit_taxpayerNum = window.findViewById(R.id.tv_unit_taxpayerNum);//纳税人识别码

        AutoLinearLayout ll_VAT = window.findViewById(R.id.ll_VAT);  //增值发票
        TextView tv_VAT_compName = window.findViewById(R.id.tv_VAT_compName); //单位名称
        TextView tv_VAT_taxpayerNum = window.findViewById(R.id.tv_VAT_taxpayerNum);//纳税人识别码
        TextView tv_VAT_registerAddress = window.findViewById(R.id.tv_VAT_registerAddress);//注册地址
        TextView tv_VAT_registerPhone = window.findViewById(R.id.tv_VAT_registerPhone);//注册电话
        TextView tv_VAT_bank = window.findViewById(R.id.tv_VAT_bank);//开户银行
        TextView tv_VAT_bankAccount = window.findViewById(R.id.tv_VAT_bankAccount);//账户

        TextView tv_name = window.findViewById(R.id.tv_name);//收票人姓名
        TextView tv_phoneNum = window.findViewById(R.id.tv_phoneNum);//收票人手机
        TextView tv_address = window.findViewById(R.id.tv_address);//详细地址

        if(bean.get发票_type() == 1){
            // A null or empty taxpayer code marks a personal invoice.
            if(bean.get增值发票_纳税人识别码() != null && !bean.get增值发票_纳税人识别码().equals("")){
                tv_billType.setText("普通发票:单位");
                ll_unit_invoice.setVisibility(View.VISIBLE);
                tv_unit_compName.setText("单位名称: " + bean.get增值发票_单位名称());
                tv_unit_taxpayerNum.setText("纳税人识别码: " + bean.get增值发票_纳税人识别码());

            }else {
                ll_unit_invoice.setVisibility(View.GONE);
                ll_VAT.setVisibility(View.GONE);
                tv_billType.setText("普通发票:个人");
            }
        }else{
            ll_VAT.setVisibility(View.VISIBLE);

            tv_billType.setText("增值发票");
            tv_VAT_compName.setText("单位名称: " + bean.get增值发票_单位名称());
            tv_VAT_taxpayerNum.setText("纳税人识别码: " + bean.get增值发票_纳税人识别码());
            tv_VAT_registerAddress.setText("注册地址: " + bean.get增值发票_注册地址());
            tv_VAT_registerPhone.setText("注册电话: " + bean.get增值发票_注册电话());
            tv_VAT_bank.setText("开户银行: " + bean.get增值发票_开户银行());
            tv_VAT_bankAccount.setText("银行账户: " + bean.get增值发票_银行账户());
        }

        tv_name.setText("收票人姓名: " + bean.get发票_收件人姓名());
        tv_phoneNum.setText("收票人手机: " + bean.get发票_收件人手机号码());
        tv_address.setText("详细地址: " + bean.get发票_收件人详细地址());

        dlg.show();
    }



    /**
     * Lists one order's products. id is that order's ID, so every product row opens the same order
     * detail.
     */
    class RvItemAdapter extends RecyclerView.Adapter {

        private final int id;
        private final List<ShopOrderListBean.DataBean.ProductsBean> products;

        public RvItemAdapter(List<ShopOrderListBean.DataBean.ProductsBean> products, int id) {
            this.products = products;
            this.id = id;

        }

        @SuppressLint("SetTextI18n")
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated against the parent but not attached, so the item's layout params fit the
            // RecyclerView while RecyclerView adds it itself.
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_shop_dfk_goods_item, parent, false);
            RecyclerView.ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            ShopOrderListBean.DataBean.ProductsBean bean = products.get(position);
            viewHolder.tvGoodsName.setText(bean.get商品名称());
            viewHolder.tvGoodsPramater.setText(bean.getModel_Value_str());
            viewHolder.tvGoodsPrice.setText("￥ " + bean.get销售价());
            viewHolder.tvNum.setText("x " + bean.getNum() + "");
            // Shipping is compared as the exact string "0.00"; any other text, such as "0", is
            // shown as a fee.
            if (bean.get运费().equals("0.00")) {
                viewHolder.tvYunfei.setText("免邮");
            } else {
                viewHolder.tvYunfei.setText("运费：¥" + bean.get运费());
            }

            // getActivity returns null once the fragment is detached, so images load only while it
            // is attached.
            if (getActivity() != null) {
                Log.e("TAGresponse", bean.get商品主图());

                GlideUtils.loadPic(getActivity(), (bean.get商品主图()), viewHolder.ivGoods);
            }
            viewHolder.tv_state.setText(bean.getStateName());
            viewHolder.rl_item.setOnClickListener(v -> startActivity(new Intent(getActivity(), ShopOrderDetailActivity.class).putExtra("orderID", id + "")));

        }

        @Override
        public int getItemCount() {
            return products.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            private final ImageView ivGoods;
            private final TextView tvGoodsName;
            private final TextView tvGoodsPramater;
            private final TextView tvGoodsPrice;
            private final TextView tvYunfei;
            private final TextView tvNum;
            private final TextView tv_state;
            private final AutoRelativeLayout rl_item;

            public ViewHolder(View view) {
                super(view);
                // Scales the product item once, when the holder is created, not on each bind.
                AutoUtils.auto(view);

                rl_item  =   view.findViewById(R.id.rl_item);
                ivGoods  =  view.findViewById(R.id.iv_goods);
                tvGoodsName  = view.findViewById(R.id.tv_goods_name);
                tvGoodsPramater  = view.findViewById(R.id.tv_goods_pramater);
                tvGoodsPrice  = view.findViewById(R.id.tv_goods_price);
                tvYunfei  = view.findViewById(R.id.tv_yunfei);
                tvNum  = view.findViewById(R.id.tv_num);
                tv_state  = view.findViewById(R.id.tv_state);
            }
        }

    }

    /**
     * Shows the loading indicator and plays R.anim.tip at a constant rate; onResume calls it
     * before loading.
     */
    public void showImageView() {
        imgDialog1.setVisibility(View.VISIBLE);
        Animation operatingAnim = AnimationUtils.loadAnimation(getActivity(),
                R.anim.tip);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        imgDialog1.startAnimation(operatingAnim);
    }

    /**
     * Stops the animation and hides the indicator; each response handler calls it, on success or
     * error.
     */
    public void hintImageView() {
        imgDialog1.clearAnimation();
        imgDialog1.setVisibility(View.GONE);
    }

}
