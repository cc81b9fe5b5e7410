/*
 * Lets a user tip an article by choosing a preset amount from a tag layout or typing one, choosing
 * a payment method from a server-loaded list, then posting a reward order and handing the reply to
 * the Alipay or WeChat SDK. The fields money and PayType are shared state: the amount tags, the
 * text field and the checkbox listeners write them, and the submit click reads them. onCreate
 * builds the views before initData, getApplyType and initListener, because all three use the view
 * fields. Alipay runs on a worker thread and reports back through mHandler, while an EventBus
 * event named paySuccessAreward also closes the screen.
 */
package com.lanteria.app.activity.shop;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lanteria.app.AnyEventType;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.moudel.ApplyTypeBean;
import com.lanteria.app.moudel.PayResult;
import com.lanteria.app.moudel.RequestParams;
import com.lanteria.app.moudel.Status;
import com.lanteria.app.moudel.WxPayBeanShopCar;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.lanteria.app.widget.flowlayout.FlowTagLayout;
import com.lanteria.app.widget.flowlayout.OnInitSelectedPosition;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ARewardActivity extends BaseActivity {

    private ImageView imgBackTrans, img_dialog;
    private EditText etMoney;
    private RecyclerView rvApplyType;
    TextView tvLijiDashang;
    /**
     * Parsed payment-method reply; its filtered data list backs RvApplyTypeAdapter, so the adapter
     * is only built after this is set.
     */
    private ApplyTypeBean applyTypeBean;
    /**
     * Preset amounts in display order; an index from the tag layout's selection is turned back
     * into an amount through this list, so its order must match the adapter's.
     */
    private final List<String> strings = new ArrayList<>();
    private FlowTagLayout flowLayout;
    /**
     * Article id from the launching intent, sent as Article_ID; it is null if the extra is absent.
     */
    private String id;
    /**
     * Starts at "1" to match the first tag, which is drawn as selected; it becomes null when the
     * tags are deselected and is overwritten on every edit of the text field.
     */
    private String money = "1";
    /**
     * Message code that links the Alipay worker's message to the branch in handleMessage.
     */
    private static final int SDK_PAY_FLAG = 1002;
    /**
     * System_Class_ID of the checked method; "19" routes the order reply to Alipay and any other
     * value to WeChat. It stays null until the first row is bound.
     */
    String PayType;

    /**
     * Built during construction on the main thread, so results posted from the Alipay worker are
     * handled on the UI thread, where Toasts and finish are allowed.
     */
    private final Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == SDK_PAY_FLAG) {
                // Parses the raw string that PayTask.pay returned.
                PayResult payResult = new PayResult(msg.obj.toString());
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    Toast.makeText(ARewardActivity.this, "打赏成功", Toast.LENGTH_SHORT).show();
                    finish();
                } else if (!TextUtils.equals(resultStatus, "6001")) {
                    // 6001 is a user cancel and shows nothing
                    Toast.makeText(ARewardActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_areward);
        // Paired with unregister in onDestroy; events posted while the screen is alive reach
        // onEventMainThread.
        EventBus.getDefault().register(this);
        id = getIntent().getStringExtra("id");
        // initView must come first because it fills the view fields that the next three calls use.
        initView();
        initData();
        getApplyType();
        initListener();
    }

    private void initListener() {
        // Submit flow: check both choices, lock the button, post the order, then branch on PayType
        // to start the matching SDK.
        tvLijiDashang.setOnClickListener(view -> {
            // money is null after the tags are cleared and "" after the text field is emptied;
            // either case stops here.
            if (TextUtils.isEmpty(money)) {
                Toast.makeText(this, "请选择打赏金额", Toast.LENGTH_SHORT).show();
                return;
            }
            // PayType is null before any row is bound and "" when every box is unchecked.
            if (TextUtils.isEmpty(PayType)) {
                Toast.makeText(this, "请选择支付方式", Toast.LENGTH_SHORT).show();
                return;
            }
            // The loading image and the disabled button block a second order while this one is in
            // flight; both onSuccess and onError undo them.
            showImageView();
            tvLijiDashang.setClickable(false);
            NetModelImpl netModel = new NetModelImpl();
            RequestParams params = new RequestParams(this);
            params.put("OP", "Reward");
            // Member ids come from stored preferences and are empty strings when absent.
            params.put("Member_ID", SPUtils.getPrefString(this, "USER_ID", ""));
            params.put("Member_ID_Parent", SPUtils.getPrefString(this, "PARENT_ID", ""));
            params.put("Article_ID", id);
            params.put("Amounts", money);
            params.put("PayType", PayType);

            netModel.postNetValue(Constants.ShopMallHandlerURL, params, new NetConnectionBack() {
                @Override
                public void onSuccess(String response) {
                    tvLijiDashang.setClickable(true);
                    hintImageView();
                    // On ErrorCode "200" the data field is the order string passed to the Alipay
                    // SDK; otherwise data holds a message that is shown as a toast.
                    if (PayType.equals("19")) {
                        try {
                            Status status = new Gson().fromJson(response, Status.class);
                            if (status != null && status.getErrorCode().equals("200")) {
                                toAlipay(status.getData());
                            } else if (status != null) {
                                Toast.makeText(ARewardActivity.this, status.getData(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            // The non-Alipay reply is expected in the WeChat prepay shape; if it
                            // fails to parse, it is parsed again as Status so its message can
                            // still be shown.
                            WxPayBeanShopCar wxPayBean = new Gson().fromJson(response, WxPayBeanShopCar.class);
                            if (wxPayBean != null && wxPayBean.getErrorCode().equals("200")) {
                                toWxpay(wxPayBean);
                            } else {
                                Toast.makeText(ARewardActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            try {
                                Status status = new Gson().fromJson(response, Status.class);
                                Toast.makeText(ARewardActivity.this, status.getData(), Toast.LENGTH_SHORT).show();
                            } catch (JsonSyntaxException e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                }

                @Override
                public void onError(String error) {
                    tvLijiDashang.setClickable(true);
                    hintImageView();
                }
            }, this);
        });

        /**
         * 返回
         */
        imgBackTrans.setOnClickListener(view -> finish());

        etMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the field itself, so any edit replaces an amount chosen from the tags; the
                // tag colours are left as they are.
                money = etMoney.getText().toString();
            }
        });
    }

    final void toWxpay(WxPayBeanShopCar wxPayBean) {
        // The marker is written to preferences before the request is sent, so it is already stored
        // when WeChat returns to the app.
        SPUtils.setPrefString(this, "wxType", "wenzhangdashang");
        try {
            // Fills the request from the server's prepay data; "Sign=WXPay" is the fixed package
            // value that the WeChat SDK uses for app payments.
            PayReq req = new PayReq();
            req.appId = "YOUR_WECHAT_APP_ID";
            req.partnerId = wxPayBean.getData().getPartnerid();
            req.prepayId = wxPayBean.getData().getPrepayid();
            req.packageValue = "Sign=WXPay";
            req.nonceStr = wxPayBean.getData().getNoncestr();
            req.timeStamp = wxPayBean.getData().getTimestamp();
            req.sign = wxPayBean.getData().getSign();
            IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
            api.registerApp("YOUR_WECHAT_APP_ID");
            // sendReq only launches WeChat; no payment outcome comes back from this call.
            api.sendReq(req);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void toAlipay(String data) {
        final String orderInfo = data;
        // PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread; the true
        // argument asks the SDK to show its own loading indicator.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(ARewardActivity.this);
                String result = alipay.pay(orderInfo, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // Hands the result string to mHandler, which handles it on the main thread.
                mHandler.sendMessage(msg);
            }
        };

        new Thread(payRunnable).start();
    }

    private void getApplyType() {
        NetModelImpl netModel = new NetModelImpl();
        RequestParams params = new RequestParams(this);
        // Requests the payment-method list; the reply fills applyTypeBean and the list adapter.
        params.put("op", "GetAccountProductPayStyle");
        params.put("Product_ID", "0");
        params.put("Account_ID_Current", "0");
        netModel.postNetValue(Constants.NewNeatail, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    applyTypeBean = new Gson().fromJson(response, ApplyTypeBean.class);
                    if (applyTypeBean != null && applyTypeBean.getErrorCode().equals("200")) {
                        if (applyTypeBean.getData().size() > 0) {
                            List<ApplyTypeBean.DataBean> dataBeans = applyTypeBean.getData();
                            // Drops every entry with System_Class_ID "23"; i-- checks the same
                            // slot again after a removal shifts the list, e.g. with ids [19, 23,
                            // 23], removing index 1 moves the second 23 into index 1, where it is
                            // then checked and removed.
                            for (int i = 0; i < dataBeans.size(); i++) {
                                if (dataBeans.get(i).getSystem_Class_ID().equals("23")) {
                                    applyTypeBean.getData().remove(dataBeans.get(i));
                                    i--;
                                }
                            }
                            // The adapter is created only after filtering and only for a non-empty
                            // list, because getItemCount reads applyTypeBean directly.
                            RvApplyTypeAdapter rvApplyTypeAdapter = new RvApplyTypeAdapter();
                            rvApplyType.setAdapter(rvApplyTypeAdapter);
                            rvApplyType.setLayoutManager(new LinearLayoutManager(ARewardActivity.this));
                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                Log.e("TAGresponse", error);

            }
        }, this);
    }

    /**
     * One checkbox row per payment method; the listeners keep a single box checked and copy its id
     * into PayType.
     */
    class RvApplyTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(ARewardActivity.this).inflate(R.layout.apply_type_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // The tag holds the adapter position, which the listeners use both to tell boxes apart
            // and as the data index.
            viewHolder.cbApply.setTag(position);
            // cbs collects each holder's box once; a recycled box stays in the list and receives
            // the new position as its tag.
            if (!cbs.contains(viewHolder.cbApply)) {
                cbs.add(viewHolder.cbApply);
            }
            // The first row is checked by default and its id becomes PayType, so a method is
            // chosen without a tap.
            if (position == 0) {
                viewHolder.cbApply.setChecked(true);
                PayType = applyTypeBean.getData().get(position).getSystem_Class_ID();
            }

            viewHolder.tvApplyName.setText(applyTypeBean.getData().get(position).getPayName());
            GlideUtils.loadPic(ARewardActivity.this, applyTypeBean.getData().get(position).getPic(), viewHolder.ivApplyIcon);

            viewHolder.cbApply.setOnCheckedChangeListener((compoundButton, isClick) -> {
                if (isClick) {
                    // Unchecks every box whose tag differs from this position, e.g. tapping
                    // position 2 clears the boxes tagged "0" and "1"; each of those
                    // setChecked(false) calls fires that box's listener on its else branch.
                    for (int i = 0; i < cbs.size(); i++) {
                        String tag = cbs.get(i).getTag().toString();
                        if (!tag.equals(position + "")) {
                            cbs.get(i).setChecked(false);
                        }
                    }
                    // Uses the position stored in each box's tag as the data index.
                    for (int j = 0; j < cbs.size(); j++) {
                        // Takes the first checked box; PayType is set to "" before each unchecked
                        // one is passed, so it ends as "" only when no box is checked.
                        if (cbs.get(j).isChecked()) {
                            PayType = applyTypeBean.getData().get((Integer) cbs.get(j).getTag()).getSystem_Class_ID();
                            break;
                        }
                        PayType = "";
                    }
                } else {
                    // An uncheck, by a tap or by the loop above, recomputes PayType in the same
                    // way; with no box left checked the submit click is refused.
                    for (int j = 0; j < cbs.size(); j++) {
                        if (cbs.get(j).isChecked()) {
                            PayType = applyTypeBean.getData().get((Integer) cbs.get(j).getTag()).getSystem_Class_ID();
                            break;
                        }
                        PayType = "";
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return applyTypeBean.getData().size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private final TextView tvApplyName;
            private final ImageView ivApplyIcon;
            private final CheckBox cbApply;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                // Scales the row's dimensions to the screen before the child views are looked up.
                AutoUtils.auto(itemView);
                ivApplyIcon = itemView.findViewById(R.id.iv_apply_icon);
                tvApplyName = itemView.findViewById(R.id.tv_apply_name);
                cbApply = itemView.findViewById(R.id.cb_apply);
            }
        }
    }

    private void initData() {
        strings.add("1");
        strings.add("2");
        strings.add("5");
        strings.add("10");
        strings.add("20");
        strings.add("50");
        strings.add("666");
        strings.add("888");
        strings.add("1111");
        Tag3Adapter<String> adapter = new Tag3Adapter<>(this);
        // Mode is set before the adapter is attached so the layout starts with it.
        flowLayout.setTagCheckedMode(1);
        flowLayout.setAdapter(adapter);
        // Data is added after setAdapter, and notifyDataSetChanged inside onlyAddAll makes the
        // layout draw the tags.
        adapter.onlyAddAll(strings);
        flowLayout.setOnTagSelectListener((parent, selectedList) -> {
            if (selectedList != null && selectedList.size() > 0) {
                // With several selected indexes the last one wins: money takes that amount, its
                // text turns white and every other tag is reset to the red shade.
                for (int index : selectedList) {
                    money = strings.get(index);
                    // textViews is filled by getView, so this relies on one entry per position in
                    // the same order as strings.
                    textViews.get(index).setTextColor(Color.parseColor("#FFFFFF"));
                    for (int i = 0; i < textViews.size(); i++) {
                        if (i != index)
                            textViews.get(i).setTextColor(Color.parseColor("#ffe66363"));
                    }

                }

            } else {
                // A cleared selection leaves money null, so submit shows the choose-amount toast
                // until a tag or a typed value sets it again.
                money = null;
                for (int i = 0; i < textViews.size(); i++) {
                    textViews.get(i).setTextColor(Color.parseColor("#ffe66363"));

                }
            }
        });
    }

    /**
     * List adapter for the amount tags; isSelectedPosition tells the tag layout which position
     * starts selected.
     */
    public class Tag3Adapter<T> extends BaseAdapter implements OnInitSelectedPosition {

        private final Context mContext;
        private final List<T> mDataList;


        private Tag3Adapter(Context context) {
            mContext = context;
            mDataList = new ArrayList<>();
        }

        @Override
        public int getCount() {
            return mDataList.size();
        }

        @Override
        public Object getItem(int i) {
            return mDataList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A new view is inflated on every call instead of reusing the given one, and each
            // one's TextView is appended to textViews.
            view = LayoutInflater.from(mContext).inflate(R.layout.dashang_item, null);
            TextView tv_money = (TextView) view.findViewById(R.id.tv_money);
            T data = mDataList.get(i);
            if (data instanceof String) {
                // Shows the amount followed by the 元 suffix.
                tv_money.setText((String) data + "元");
                // The first tag is drawn white to match isSelectedPosition and the default money
                // of "1".
                if (i == 0) {
                    //判断颜色的

                    tv_money.setTextColor(Color.parseColor("#ffffff"));
                }

            }
            textViews.add(tv_money);
            return view;
        }


        private void onlyAddAll(List<T> datas) {
            mDataList.addAll(datas);
            notifyDataSetChanged();
        }

        /**
         * Empties the data first, then onlyAddAll notifies the layout.
         */
        public void clearAndAddAll(List<T> list) {
            mDataList.clear();
            onlyAddAll(list);
        }

        @Override
        public boolean isSelectedPosition(int position) {
            // Only position 0 starts selected.
            return position == 0;
        }
    }

    public void showImageView() {
        img_dialog.setVisibility(View.VISIBLE);

        // Shows img_dialog and runs the tip animation with a linear interpolator, so it plays at a
        // constant rate.
        Animation tip = AnimationUtils.loadAnimation(this, R.anim.tip);
        LinearInterpolator lin = new LinearInterpolator();
        tip.setInterpolator(lin);
        img_dialog.startAnimation(tip);
    }

    public void hintImageView() {
        // The animation is cleared before the view is hidden.
        img_dialog.clearAnimation();  //去除动画效果
        img_dialog.setVisibility(View.GONE);

    }


    private void initView() {
        imgBackTrans = (ImageView) findViewById(R.id.img_back_trans);
        etMoney = (EditText) findViewById(R.id.et_money);
        rvApplyType = (RecyclerView) findViewById(R.id.rv_apply_type);
        tvLijiDashang = (TextView) findViewById(R.id.tv_liji_dashang);
        img_dialog = (ImageView) findViewById(R.id.img_dialog);
        flowLayout = (FlowTagLayout) findViewById(R.id.flowLayout);
    }

    /**
     * Every checkbox that has been bound, shared by all row listeners to keep a single box
     * checked.
     */
    private final List<CheckBox> cbs = new ArrayList<>();

    /**
     * Every amount TextView in creation order; the tag selection listener indexes it by position
     * to recolour tags.
     */
    private final List<TextView> textViews = new ArrayList<>();

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AnyEventType anyEventType) {
        // Closes the screen when an event carrying "paySuccessAreward" is posted; EventBus
        // delivers it on the main thread.
        if (anyEventType.getmMsg().equals("paySuccessAreward")) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so EventBus no longer delivers events to this finished activity.
        EventBus.getDefault().unregister(this);
    }
}
