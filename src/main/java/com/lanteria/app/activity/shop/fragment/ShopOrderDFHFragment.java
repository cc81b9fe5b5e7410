/*
 * Shows a paged, pull-to-refresh list of shop orders in state "30" and lets the user request or
 * view an invoice for each order. Loading starts in onResume and on every pull: initData posts
 * page CurrentIndex, appends to or replaces MListData, and GoodsGridViewAdapter renders each order
 * with a nested RvItemAdapter for its products. Requesting an invoice takes several steps: a row
 * tap stores the order ID in preferences, remembers the row and opens the invoice picker. A "dfh"
 * event then carries the chosen invoice, a confirm dialog follows, and Get_OrderNm_Piao submits it
 * and rewrites that row. The EventBus registration made in onCreateView is released in
 * onDestroyView.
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
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class ShopOrderDFHFragment extends Fragment {


    private PullToRefreshListView rvList;
    /**
     * Rows requested per page. Each successful non-empty page appends up to this many orders to
     * MListData.
     */
    private int PageSize = 10;
    /**
     * One-based page number sent with the next request. Pull-down resets it to 1, pull-up
     * increments it, and a failed or empty later page steps it back.
     */
    private int CurrentIndex = 1;

    private ImageView imgDialog1;

    /**
     * Last parsed response. It is overwritten on every successful load and read only inside that
     * callback.
     */
    private ShopOrderListBean shopOrderListBean;
    private GoodsGridViewAdapter adapter;
    private AutoRelativeLayout rl_empty;
    private String OrderNm_state_ID = "30";//30:待发货
    /**
     * Button of the row whose invoice request is in progress. It is set on the tap and relabelled
     * when the server accepts the invoice.
     */
    private TextView applyType;
    /**
     * Backing list for both the ListView adapter and the row-replacement step in Get_OrderNm_Piao.
     * Page 1 replaces it and later pages append to it.
     */
    private List<ShopOrderListBean.DataBean> MListData = new ArrayList<>();
    /**
     * Invoice ID delivered by the "dfh" event and sent as Member_Piao_ID. It stays null until the
     * first such event arrives.
     */
    private String billId;

    /**
     * Invoice details from the same event. Its fields are copied into the rebuilt row once the
     * request succeeds.
     */
    private GetBillListBean.Data billListBean;
    /**
     * List position of the row tapped for an invoice. It indexes MListData when that row is
     * rebuilt.
     */
    private int pos;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragement_shop_order_dfk_page, null);

        // Paired with unregister in onDestroyView, so each created view holds exactly one
        // registration. EventBus rejects registering the same subscriber twice.
        EventBus.getDefault().register(this);

        initView(view);

        // Starts the loading animation before the first request. Each network callback hides it
        // again.
        showImageView();

        Log.e("onCreateView","onCreateView"+SPUtils.getPrefInt(getActivity().getApplicationContext(),"orderNumDFH",0));


        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        Log.e("onResume","onResume  order"+SPUtils.getPrefInt(getActivity().getApplicationContext(),"orderNumDFH",0)   );

        // Reloads every time the fragment resumes, including on return from the invoice picker or
        // the order detail screen. It starts again from page 1.
        CurrentIndex = 1;
        initData();
    }

    /**
     * Posts one page request with the member IDs from preferences, the state filter, an empty
     * keyword and the paging values. The response either fills the list, rolls the page number
     * back, or shows the empty view.
     */
    private void initData() {


        NetModelImpl netModel = new NetModelImpl();
        RequestParams params = new RequestParams(getActivity());
        params.put("OP", "OrderList");//OrderList
        params.put("Member_ID", SPUtils.getPrefString(getActivity(), "USER_ID", ""));
        params.put("Member_ID_Parent", "" + SPUtils.getPrefString(getActivity(), "PARENT_ID", ""));
        params.put("OrderNm_state_ID", OrderNm_state_ID);// 30:待发货
        params.put("KeyWord", "");// 搜索关键字 为空传""
        params.put("PageSize", "" + PageSize);
        params.put("CurrentIndex", "" + CurrentIndex);
        // The page number is captured because CurrentIndex can change before the response arrives,
        // for example when the user pulls again. Every check below uses this copy.
        final int requestIndex = CurrentIndex;

        netModel.postNetValue(Constants.MallOrderHandlerURL, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {

                        // Both the refresh spinner and the loading image are stopped before
                        // parsing, so they end even when the JSON is malformed.
                        rvList.onRefreshComplete();
                        hintImageView();
                try {
                    shopOrderListBean = new Gson().fromJson(response, ShopOrderListBean.class);
                    // Any error code other than "200", including a null parse result, takes the
                    // else branch below.
                    if (shopOrderListBean != null && shopOrderListBean.getErrorCode().equals("200")) {
                        if (shopOrderListBean.getData().size() > 0) {
                            rl_empty.setVisibility(View.GONE);
                            // Page 1 replaces the list and later pages append to it. For example,
                            // a reload after three pages of 10 drops back to the first 10 rows
                            // instead of adding 10 more.
                            if (requestIndex == 1) {
                                MListData.clear();
                            }
                            MListData.addAll(shopOrderListBean.getData());
                            adapter.notifyDataSetChanged();
                        } else if (requestIndex > 1 && CurrentIndex == requestIndex) {
                            CurrentIndex--;
                        }
                    } else {
                        // The rollback happens only if no newer request has moved CurrentIndex in
                        // the meantime. Otherwise it would undo that newer step.
                        if (requestIndex > 1 && CurrentIndex == requestIndex) CurrentIndex--;
                        // Only a "404" on page 1 clears the list and shows the empty view. A "404"
                        // on a later page keeps the rows already shown.
                        if (shopOrderListBean != null && shopOrderListBean.getErrorCode().equals("404") && requestIndex == 1) {
                            rl_empty.setVisibility(View.VISIBLE);
                            MListData.clear();
                            adapter.notifyDataSetChanged();
                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String error) {
                hintImageView();
                        rvList.onRefreshComplete();


                        // On a network error the empty view appears only when page 1 failed and
                        // nothing is loaded yet. Rows that were already loaded stay visible.
                        if (requestIndex == 1 && MListData.isEmpty())
                            rl_empty.setVisibility(View.VISIBLE);
                        if (requestIndex > 1 && CurrentIndex == requestIndex) CurrentIndex--;

                Log.e("TAGresponse", "" + error);


            }
        }, getActivity());

        // The listener is set again on each load and replaces the previous one with identical
        // behaviour. Both directions call initData after adjusting CurrentIndex.
        rvList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                CurrentIndex = 1;
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

                CurrentIndex++;
                initData();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AnyEventType event) {
        if (event.getPosition().equals("dfh")) {
            billId = event.getmMsg();
            Log.e("getmMsg",event.getmMsg()+" "+SPUtils.getPrefInt(getActivity().getApplicationContext(),"orderNumDFH",0)   );
            billListBean = event.getBillBean();

            SureDialog();

        }
    }

    /**
     * Builds a title-less confirm dialog from a custom layout. The title feature must be requested
     * before content is set, which is why requestWindowFeature comes before setContentView.
     */
    public void SureDialog() {
        Dialog dialog = new Dialog(getActivity());
        Window window = dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setContentView(R.layout.dialog_update);
        View tv_confirm = window.findViewById(R.id.tv_confirm);
        View tv_cancel = window.findViewById(R.id.tv_cancel);
        TextView tv_hint = (TextView) window.findViewById(R.id.tv_hint);

        tv_hint.setText("请确认申请发票");


        tv_cancel.setOnClickListener((view) -> {
            dialog.dismiss();
        });

        // Confirming dismisses the dialog first and then submits the invoice request. Any
        // exception it throws is caught here so the click cannot crash the screen.
        tv_confirm.setOnClickListener((view) -> {

            dialog.dismiss();

            try {
                Get_OrderNm_Piao();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });


        dialog.show();
    }

    /**
     * Links the chosen invoice to the order. The order ID is read back from the "orderNumDFH"
     * preference written when the row was tapped, and it falls back to 0 if nothing was stored.
     */
    private void Get_OrderNm_Piao() {
        NetModelImpl netModel = new NetModelImpl();
        RequestParams params = new RequestParams(getActivity());

        params.put("OP", "Get_OrderNm_Piao");
        params.put("Member_Piao_ID", billId);
        params.put("OrderNm_ID", SPUtils.getPrefInt(getActivity(), "orderNumDFH", 0) + "");
        params.put("Member_ID", SPUtils.getPrefString(getActivity(), "USER_ID", ""));
        Log.e("addressActivity=params", "" + params);
        netModel.postNetValue(Constants.XzHandler, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {

                hintImageView();
                try {
                    Log.e("addressActivity=delete", "" + response);
                    if (response != null) {
                        JSONObject object = new JSONObject(response);
                        // Any code other than "200" or "404" is silently ignored apart from the
                        // log.
                        if (object.getString("errorCode").equals("200")) {
                            ToastUtils.showToast(getActivity(), object.getString("data"));
                            // The tapped row's button is relabelled at once. The row is then
                            // rebuilt below so the label survives later rebinds.
                            applyType.setText("查看发票");


                            adapter.notifyDataSetChanged();

                            //修改实体类
                            ShopOrderListBean.DataBean newdataBean = new ShopOrderListBean.DataBean();

                            newdataBean.set增值发票_单位名称(billListBean.get公司名称());
                            newdataBean.set发票_内容(billListBean.get发票内容());
                            newdataBean.set增值发票_开户银行(billListBean.get开户银行());
                            newdataBean.set发票_收件人姓名(billListBean.get收票人姓名());
                            newdataBean.set增值发票_银行账户(billListBean.get银行账户());
                            newdataBean.set发票_收件人详细地址(billListBean.get详细地址());
                            newdataBean.set增值发票_纳税人识别码(billListBean.get纳税人识别码());
                            newdataBean.set增值发票_注册电话(billListBean.get注册电话());
                            newdataBean.set增值发票_注册地址(billListBean.get注册地址());
                            newdataBean.set发票_收件人手机号码(billListBean.get收票人手机());

                            newdataBean.setProducts(MListData.get(pos).getProducts());
                            newdataBean.setBit_Split_bill(MListData.get(pos).getBit_Split_bill());
                            newdataBean.setHeadimgurl(MListData.get(pos).getHeadimgurl());
                            newdataBean.setPubDate_发货提醒(MListData.get(pos).getPubDate_发货提醒());
                            newdataBean.setPubDate(MListData.get(pos).getPubDate());
                            newdataBean.setOrderNm_state_ID(MListData.get(pos).getOrderNm_state_ID());
                            newdataBean.setOrderNm_ID(MListData.get(pos).getOrderNm_ID());
                            newdataBean.setNickName(MListData.get(pos).getNickName());
                            newdataBean.setMemberName(MListData.get(pos).getMemberName());
                            newdataBean.setID(MListData.get(pos).getID());
                            newdataBean.setMember_ID(MListData.get(pos).getMember_ID());
                            // Setting a non-zero invoice type is what makes the adapter show the
                            // view-invoice label and open LookBillDialog on the next tap. A
                            // non-numeric getInt_type throws here, which the outer catch absorbs
                            // after the toast, leaving the row unreplaced.
                            newdataBean.set发票_type(Integer.valueOf(billListBean.getInt_type()));
                            newdataBean.set合计数量(MListData.get(pos).get合计数量());
                            newdataBean.set收益(MListData.get(pos).get收益());
                            newdataBean.set合计金额(MListData.get(pos).get合计金额());
                            newdataBean.set合计运费(MListData.get(pos).get合计运费());




                            // Replacing the element at pos assumes the list still has that row. A
                            // reload that shrank the list below pos would throw and be caught
                            // below.
                            MListData.set(pos,newdataBean);
                            adapter.notifyDataSetChanged();
                        } else if (object.getString("errorCode").equals("404")) {
                            ToastUtils.showToast(getActivity(), object.getString("data"));


                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {

                hintImageView();
                Log.e("TAGresponse", "" + error);
            }
        }, getActivity());
    }

    //查看发票
    public void LookBillDialog(ShopOrderListBean.DataBean dataBean) {

        Dialog dialog = new Dialog(getActivity());
        Window window = dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setContentView(R.layout.dialog_lookbill);

        TextView tv_billType = (TextView) window.findViewById(R.id.tv_billType);
        AutoLinearLayout ll_unit_invoice = (AutoLinearLayout)window.findViewById(R.id.ll_unit_invoice);
        TextView tv_unit_compName = (TextView)window.findViewById(R.id.tv_unit_compName);
        TextView tv_unit_taxpayerNum = (TextView)window.findViewById(R.id.tv_unit_taxpayerNum);
        AutoLinearLayout ll_VAT = (AutoLinearLayout)window.findViewById(R.id.ll_VAT);
        TextView tv_VAT_compName = (TextView)window.findViewById(R.id.tv_VAT_compName);
        TextView tv_VAT_taxpayerNum = (TextView)window.findViewById(R.id.tv_VAT_taxpayerNum);
        TextView tv_VAT_registerAddress = (TextView)window.findViewById(R.id.tv_VAT_registerAddress);
        TextView tv_VAT_registerPhone = (TextView)window.findViewById(R.id.tv_VAT_registerPhone);
        TextView tv_VAT_bank = (TextView)window.findViewById(R.id.tv_VAT_bank);
        TextView tv_VAT_bankAccount = (TextView)window.findViewById(R.id.tv_VAT_bankAccount);
        TextView tv_name = (TextView)window.findViewById(R.id.tv_name);
        TextView tv_phoneNum = (TextView)window.findViewById(R.id.tv_phoneNum);
        TextView tv_address = (TextView)window.findViewById(R.id.tv_address);

        //初始化View
        if(dataBean.get发票_type()==1){
            //普通发票无纳税人识别码时按个人发票显示，不显示单位信息
            if(dataBean.get增值发票_纳税人识别码()==null || dataBean.get增值发票_纳税人识别码().equals("")){
                ll_unit_invoice.setVisibility(View.GONE);
                ll_VAT.setVisibility(View.GONE);
                tv_billType.setText("普通发票:个人");
            }else {
                tv_billType.setText("普通发票:单位");
                ll_unit_invoice.setVisibility(View.VISIBLE);
                tv_unit_compName.setText("单位名称: "+dataBean.get增值发票_单位名称());
                tv_unit_taxpayerNum.setText("纳税人识别码: "+dataBean.get增值发票_纳税人识别码());
            }
        }else {
            ll_VAT.setVisibility(View.VISIBLE);
            tv_billType.setText("增值发票");
            tv_VAT_compName.setText("单位名称: "+dataBean.get增值发票_单位名称());
            tv_VAT_taxpayerNum.setText("纳税人识别码: "+dataBean.get增值发票_纳税人识别码());
            tv_VAT_registerAddress.setText("注册地址: "+dataBean.get增值发票_注册地址());
            tv_VAT_registerPhone.setText("注册电话: "+dataBean.get增值发票_注册电话());
            tv_VAT_bank.setText("开户银行: "+dataBean.get增值发票_开户银行());
            tv_VAT_bankAccount.setText("银行账户: "+dataBean.get增值发票_银行账户());
        }

        tv_name.setText("收票人姓名: "+dataBean.get发票_收件人姓名());
        tv_phoneNum.setText("收票人手机: "+dataBean.get发票_收件人手机号码());
        tv_address.setText("详细地址: "+dataBean.get发票_收件人详细地址());

        dialog.show();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("onDestroy","onDestroy");

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.e("onDestroyView","onDestroyView");

        // Unregistering here, not in onDestroy, matches the registration in onCreateView. Events
        // that arrive while no view exists are then not delivered to this fragment.
        EventBus.getDefault().unregister(this);

    }

    private void initView(View view) {
        rvList = (PullToRefreshListView) view.findViewById(R.id.rv_list);
        // 获取图片的ImageView对象
        imgDialog1 = (ImageView) view.findViewById(R.id.img_dialog1);
        rl_empty = (AutoRelativeLayout) view.findViewById(R.id.rl_empty);
        // BOTH enables pull-down for a full reload and pull-up for the next page, which the
        // refresh listener in initData relies on.
        rvList.setMode(PullToRefreshBase.Mode.BOTH);


        adapter = new GoodsGridViewAdapter();
        rvList.setAdapter(adapter);
        // Opens the order detail screen with the order ID taken from MListData at the clicked
        // position.
        rvList.setOnItemClickListener((parent, itemView, position, id) -> startActivity(new Intent(getActivity(), ShopOrderDetailActivity.class).putExtra("orderID", "" + MListData.get(position).getID())));

    }


    /**
     * Shows the loading image and spins it with the tip animation. A linear interpolator keeps the
     * speed constant.
     */
    public void showImageView() {
        imgDialog1.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.tip);
        LinearInterpolator lin = new LinearInterpolator();
        animation.setInterpolator(lin);
        imgDialog1.startAnimation(animation);
    }

    /**
     * Clearing the animation before hiding the image stops it from running on an invisible view.
     */
    public void hintImageView() {
        imgDialog1.clearAnimation();
        imgDialog1.setVisibility(View.GONE);
    }

    /**
     * Renders one order per row from MListData and uses the row position as the item ID.
     */
    class GoodsGridViewAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            return MListData.size();
        }


        @Override
        public Object getItem(int i) {
            return MListData.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Views are reused through ViewHolder, so every visible property is set on each bind. The
         * nested product list gets a new adapter and layout manager every time.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            ShopOrderListBean.DataBean bean = MListData.get(position);

            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_shop_dfk_item, null);
                holder = new ViewHolder();
                holder.tvOrder = (TextView) convertView.findViewById(R.id.tv_order);//订单编号
                holder.rvList = (RecyclerView) convertView.findViewById(R.id.rv_list);
                holder.tvNum = (TextView) convertView.findViewById(R.id.tv_num);
                holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
                holder.tvYunfei = (TextView) convertView.findViewById(R.id.tv_yunfei);
                holder.tvToPay = (TextView) convertView.findViewById(R.id.tv_to_pay);//去支付按钮
                holder.tvCancleOrder = (TextView) convertView.findViewById(R.id.tv_cancle_order);
                holder.tv_close_pay = (TextView) convertView.findViewById(R.id.tv_close_pay);//发货提醒
                holder.rl_item = (AutoRelativeLayout) convertView.findViewById(R.id.rl_item);

                holder.tv_applyBill = (TextView) convertView.findViewById(R.id.tv_applyBill);//发票申请
                convertView.setTag(holder);
            } else
                holder = (ViewHolder) convertView.getTag();


            // The pay and cancel buttons are always hidden in this list.
            holder.tvCancleOrder.setVisibility(View.GONE);
            holder.tvToPay.setVisibility(View.GONE);
            holder.tvOrder.setText("订单编号：" + bean.getOrderNm_ID());
            holder.tvNum.setText("共 " + bean.get合计数量() + " 件，实付：");
            holder.tvPrice.setText("¥ " + bean.get合计金额());
            holder.tvYunfei.setText("(含运费：¥ " + bean.get合计运费() + ")");


            List<ShopOrderListBean.DataBean.ProductsBean> products = bean.getProducts();
            // The order ID is passed so that tapping any product row opens the same order detail
            // as the order row.
            RvItemAdapter rvItemAdapter = new RvItemAdapter(products, bean.getID());
            holder.rvList.setAdapter(rvItemAdapter);
            holder.rvList.setLayoutManager(new LinearLayoutManager(getActivity()));


            holder.rl_item.setOnClickListener(v -> startActivity(new Intent(getActivity(), ShopOrderDetailActivity.class).putExtra("orderID", "" + bean.getID())));

            // A reminder value of "0" means no reminder, so the reminder view is hidden below.
            if (!bean.getPubDate_发货提醒().equals("0"))
                holder.tv_close_pay.setText("请在" + bean.getPubDate_发货提醒() + "分钟后提醒发货");


            // A type of 0 means no invoice yet, and any other value means one exists. The click
            // handler below branches on the same field.
            if (bean.get发票_type() == 0)
                holder.tv_applyBill.setText("申请发票");
            else
                holder.tv_applyBill.setText("查看发票");




            holder.tv_applyBill.setOnClickListener(v -> {//申请发票
                //判断是否登录
                if (UserInfoUtils.isNoLogin(getActivity())) {
                    // 选择登录
                    NewLoginActivity.startActivity(getActivity());
                } else {
                    if (bean.get发票_type() == 0) {
                        // The order ID goes into preferences rather than a field because
                        // Get_OrderNm_Piao reads it from there after the picker returns. The row
                        // position is saved under "DFHpos" as well.
                        SPUtils.setPrefInt(Objects.requireNonNull(getActivity()).getApplicationContext(),"orderNumDFH",bean.getID()   );

                       Log.e("SPUtils====",""+  SPUtils.getPrefInt(getActivity(),"orderNumDFH",0)   );

                        SPUtils.setPrefInt(getActivity(),"DFHpos",position);

                        // The button and position are kept so the "dfh" event path can update this
                        // exact row once the invoice is accepted.
                        applyType = holder.tv_applyBill;

                        pos = position;

                        //选择发票类型
                        startActivity(new Intent(getActivity(), SafBillListActivity.class).putExtra("state", "dfh"));


                    } else {
                        //查看发票
                        holder.tv_applyBill.setText("查看发票");
                        LookBillDialog(bean);

                    }
                }
            });

            // Visibility is reset on every bind because a recycled row may come from an order with
            // a different reminder value.
            holder.tv_close_pay.setVisibility(bean.getPubDate_发货提醒().equals("0") ? View.GONE : View.VISIBLE);

            // Scales the row's dimensions for the screen. It runs on every bind, including for
            // recycled views.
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
            private TextView tv_close_pay;
            private TextView tv_applyBill;
            private AutoRelativeLayout rl_item;
        }
    }


    /**
     * Lists the products of one order inside its row. Every product row opens the detail screen of
     * the order ID given to the constructor.
     */
    class RvItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<ShopOrderListBean.DataBean.ProductsBean> products;
        private int id;

        public RvItemAdapter(List<ShopOrderListBean.DataBean.ProductsBean> products, int id) {
            this.products = products;
            this.id = id;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.item_shop_dfk_goods_item, parent, false);
            return new ViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            ShopOrderListBean.DataBean.ProductsBean bean = products.get(position);
            viewHolder.tvGoodsName.setText(bean.get商品名称());
            viewHolder.tvGoodsPramater.setText(bean.getModel_Value_str());
            viewHolder.tvGoodsPrice.setText("￥ " + bean.get销售价());
            viewHolder.tvNum.setText("x " + bean.getNum());
            // Only the exact string "0.00" shows the free-shipping label. Any other value, such as
            // "12.50", is shown as a shipping fee.
            if (bean.get运费().equals("0.00"))
                viewHolder.tvYunfei.setText("免邮");
            else
                viewHolder.tvYunfei.setText("运费：¥" + bean.get运费());
            // Image loading is skipped when the fragment is detached, because Glide needs a live
            // activity.
            if (getActivity() != null) {
                Log.e("TAGresponse", bean.get商品主图());
                GlideUtils.loadPic(getActivity(), bean.get商品主图(), viewHolder.ivGoods);
            }
            Log.e("onSuccess", bean.getStateName());
            viewHolder.tv_state.setText(bean.getStateName());

            viewHolder.rl_item.setOnClickListener(v -> startActivity(new Intent(getActivity(), ShopOrderDetailActivity.class).putExtra("orderID", "" + id)));


        }

        @Override
        public int getItemCount() {
            return products.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            private ImageView ivGoods;
            private TextView tvNum;
            private TextView tvGoodsName;
            private TextView tvGoodsPramater;//规格
            private TextView tvGoodsPrice;
            private TextView tvYunfei;
            private TextView tv_state;
            private AutoRelativeLayout rl_item;


            public ViewHolder(View itemView) {
                super(itemView);
                // The item view is scaled before the child views are looked up. All eight fields
                // are bound once here and reused on every bind.
                AutoUtils.auto(itemView);
                rl_item = (AutoRelativeLayout) itemView.findViewById(R.id.rl_item);
                ivGoods = (ImageView) itemView.findViewById(R.id.iv_goods);
                tvGoodsName = (TextView) itemView.findViewById(R.id.tv_goods_name);
                tvGoodsPramater = (TextView) itemView.findViewById(R.id.tv_goods_pramater);
                tvGoodsPrice = (TextView) itemView.findViewById(R.id.tv_goods_price);
                tvYunfei = (TextView) itemView.findViewById(R.id.tv_yunfei);
                tv_state = (TextView) itemView.findViewById(R.id.tv_state);
                tvNum = (TextView) itemView.findViewById(R.id.tv_num);
                rl_item = (AutoRelativeLayout) itemView.findViewById(R.id.rl_item);
            }
        }
    }


}
