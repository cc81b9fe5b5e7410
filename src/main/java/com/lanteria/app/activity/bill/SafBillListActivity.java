/*
 * Loads the signed-in member's invoice records from the server and shows them in a RecyclerView.
 * From this list the user can add, edit, delete, set a default, or pick one record. Each onResume
 * calls initDate, which posts a list request, parses the reply into getBillListBean and attaches a
 * fresh RvBillListAdapter. The adapter binds rows straight from getBillListBean. Row taps go to
 * DeleteDialog/getDeleteBill, DefaultBill, SureDialog or setResult, and the delete and default
 * callbacks change getBillListBean's list in place. A picked record goes back either as an
 * EventBus event, when the launching intent has a non-empty "state" extra, or as an activity
 * result.
 */
package com.lanteria.app.activity.bill;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lanteria.app.AnyEventType;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.moudel.GetBillListBean;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.utils.ToastUtils;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener only for the back image; every other view gets its own lambda
 * listener.
 */
public class SafBillListActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mImgBackTrans;
    private RecyclerView mRvBill;
    private AutoRelativeLayout mRlAddAddaress;
    private AutoRelativeLayout mRlEmpty;
    private ImageView mImgDialog;
    /**
     * Replaced by a new instance on each successful list load, so any notify call goes to
     * whichever adapter is currently attached.
     */
    private RvBillListAdapter rvCouponListAdapter;
    /**
     * Last parsed list reply, and null until the first successful load. The adapter, both dialogs
     * and the default/delete callbacks all index into getData() by row position.
     */
    private GetBillListBean getBillListBean;
    /**
     * Rewritten by each request method just before it builds its parameter map.
     */
    private String versionName;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //透明状态栏
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_bill_list);
        // initView must run first, because initListener attaches listeners to the views it looks
        // up.
        initView();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here rather than in onCreate makes records added or edited in
        // SafEditOrAddBillActivity appear when the user comes back.
        initDate();
    }

    /**
     * 监听
     */
    private void initListener() {
        mImgBackTrans.setOnClickListener(this);
        // 添加新的发票信息
        mRlAddAddaress.setOnClickListener(view -> {
            Intent intent = new Intent(this, SafEditOrAddBillActivity.class);
            // "0" opens the editor in add mode; the edit path in the adapter passes "1" together
            // with the record.
            intent.putExtra("state", "0");
            startActivity(intent);
        });
    }

    /**
     * 初始化数据
     */
    private void initDate() {
        // Sends the installed versionName with the request. If the package lookup fails, the
        // literal "1.0" set just before is kept.
        PackageManager manager = getPackageManager();
        versionName = "1.0";
        try {
            PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        NetModelImpl instance = new NetModelImpl();
        Map<String, String> map = new HashMap<>();
        map.put("OP", "Get_Member_Piao_List");
        // Member id comes from shared preferences under "USER_ID", with an empty string when
        // nothing is stored.
        map.put("Member_ID", SPUtils.getPrefString(this, "USER_ID", ""));
        map.put("user_Group_ID", Constants.GROUPID);
        map.put("Account_ID", Constants.ACCOUNT_ID);
        map.put("APPType", "android");
        map.put("PlantType", "1");
        map.put("version", versionName);
        Log.e("BillActivity=params",  map + "");
        // The list is fetched from Constants.XzHandler, while delete and set-default go to
        // Constants.ShopMallHandlerURL. The callbacks touch views, and the activity is passed as
        // the final argument.
        instance.postNetValue(Constants.XzHandler, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                // Hides the loading image on both success and error, before the reply is
                // inspected.
                hintImageView();
                try {
                    Log.e("BillActivity", "" + response);
                    // A null reply returns early, leaving the list and any current adapter as they
                    // were.
                    if (response == null) return;
                    Gson gson = new Gson();
                    getBillListBean = gson.fromJson(response, GetBillListBean.class);
                    // Only errorCode "200" builds a list. Any other code shows the empty view, and
                    // mRvBill keeps whatever adapter it already had.
                    if (getBillListBean.getErrorCode().equals("200")) {
                        mRlEmpty.setVisibility(View.GONE);
                        // A brand-new adapter is attached instead of notifying the old one, so
                        // every row is rebound from the freshly parsed getBillListBean.
                        rvCouponListAdapter = new RvBillListAdapter();
                        mRvBill.setAdapter(rvCouponListAdapter);
                        mRvBill.setLayoutManager(new LinearLayoutManager(SafBillListActivity.this));
                    } else {
                        mRlEmpty.setVisibility(View.VISIBLE);
                    }

                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String response) {
                hintImageView();
                Log.e("TAGresponse", "" + response);
            }
        }, this);
    }

    /**
     * 初始化View
     */
    private void initView() {
        mImgBackTrans = (ImageView) findViewById(R.id.img_back_trans);
        // The list RecyclerView uses the layout id rv_address.
        mRvBill = (RecyclerView) findViewById(R.id.rv_address);
        mRlEmpty = (AutoRelativeLayout) findViewById(R.id.rl_empty);
        mImgDialog = (ImageView) findViewById(R.id.img_dialog);
        mRlAddAddaress = (AutoRelativeLayout) findViewById(R.id.rl_add_addaress);
    }

    /**
     * Asks for confirmation before deleting the record at the given adapter position. The position
     * is resolved to an ID only when confirm is tapped.
     */
    public void DeleteDialog(int position) {
        Dialog dialog = new Dialog(this);
        Window window = dialog.getWindow();
        // Android requires window features to be requested before content is set on the window, so
        // this must stay ahead of setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setContentView(R.layout.dialog_update);
        View confirm = window.findViewById(R.id.tv_confirm);
        View cancel = window.findViewById(R.id.tv_cancel);
        cancel.setOnClickListener(v -> dialog.dismiss());
        confirm.setOnClickListener(v -> {
            dialog.dismiss();
            try {
                // Reads the ID at confirm time from getBillListBean. Any exception, such as an
                // index that is no longer in the list, is logged and the delete is skipped.
                getDeleteBill(getBillListBean.getData().get(position).getID(), position);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        dialog.show();
    }

    @Override
    public void onClick(View view) {
        // Only img_back_trans is registered with this listener, so the switch has a single case.
        switch (view.getId()) {
            case R.id.img_back_trans:
                finish();
                break;
        }
    }

    /**
     * 删除发票信息请求
     */
    private void getDeleteBill(String id, int position) {
        // Same common parameters as the list request, plus the record ID under "ID" and the
        // operation "DelPiao".
        PackageManager manager = getPackageManager();
        versionName = "1.0";
        try {
            PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        NetModelImpl instance = new NetModelImpl();
        Map<String, String> map = new HashMap<>();
        map.put("OP", "DelPiao");
        map.put("ID", id);
        map.put("Member_ID", SPUtils.getPrefString(this, "USER_ID", ""));
        map.put("user_Group_ID", Constants.GROUPID);
        map.put("Account_ID", Constants.ACCOUNT_ID);
        map.put("APPType", "android");
        map.put("PlantType", "1");
        map.put("version", versionName);
        Log.e("addressActivity=params",  map + "");
        instance.postNetValue(Constants.ShopMallHandlerURL, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                hintImageView();
                try {
                    Log.e("addressActivity=delete", "" + response);
                    if (response == null) return;
                    JSONObject jsonObject = new JSONObject(response);
                    String errorCode = jsonObject.getString("errorCode");
                    // On "200" the server's data text is toasted and the row is removed locally;
                    // the list is not fetched again.
                    if (errorCode.equals("200")) {
                        ToastUtils.showToast(SafBillListActivity.this, jsonObject.getString("data"));
                        // 从发票集合中删除当前条目再刷新Adapter
                        getBillListBean.getData().remove(position);
                        rvCouponListAdapter.notifyItemRemoved(position);
                        // The full refresh after notifyItemRemoved rebinds every row. This matters
                        // because each row's click lambdas captured its old position; after
                        // removing index 1, the row that was index 2 gets position 1.
                        rvCouponListAdapter.notifyDataSetChanged();
                    } else if (errorCode.equals("404")) {
                        ToastUtils.showToast(SafBillListActivity.this, jsonObject.getString("data"));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String response) {
                hintImageView();
                Log.e("TAGresponse", "" + response);
            }
        }, this);
    }

    /**
     * 设置默认发票
     */
    private void DefaultBill(String id, int pos, TextView tvBit) {
        // Asks the server to make record id the member's default ("MyPiaoList_Default"). On
        // success it mirrors the change locally, without a reload: row pos is flagged default and
        // any earlier default is cleared.
        PackageManager manager = getPackageManager();
        versionName = "1.0";
        try {
            PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        NetModelImpl instance = new NetModelImpl();
        Map<String, String> map = new HashMap<>();
        map.put("OP", "MyPiaoList_Default");
        map.put("ID", id);
        map.put("Member_ID", SPUtils.getPrefString(this, "USER_ID", ""));
        map.put("user_Group_ID", Constants.GROUPID);
        map.put("Account_ID", Constants.ACCOUNT_ID);
        map.put("APPType", "android");
        map.put("PlantType", "1");
        map.put("version", versionName);
        Log.e("addressActivity=params",  map + "");
        instance.postNetValue(Constants.ShopMallHandlerURL, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                hintImageView();
                try {
                    Log.e("addressActivity=delete", "" + response);
                    if (response == null) return;
                    JSONObject jsonObject = new JSONObject(response);
                    String errorCode = jsonObject.getString("errorCode");
                    if (errorCode.equals("200")) {
                        ToastUtils.showToast(SafBillListActivity.this, jsonObject.getString("data"));
                        // Updates the tapped label at once; the notifyDataSetChanged below rebinds
                        // it again from the updated list.
                        tvBit.setText("默认发票类型");

                        // Builds a new Data object with every field copied from row pos except
                        // Bit_默认, which is forced to "1". The list slot is then replaced rather
                        // than the existing object being mutated.
                        GetBillListBean.Data data = new GetBillListBean.Data();

                        data.set收票人手机(getBillListBean.getData().get(pos).get收票人手机());
                        data.set注册地址(getBillListBean.getData().get(pos).get注册地址());
                        data.set注册电话(getBillListBean.getData().get(pos).get注册电话());
                        data.setSN(getBillListBean.getData().get(pos).getSN());
                        data.setRecordCount(getBillListBean.getData().get(pos).getRecordCount());
                        data.setPubDate(getBillListBean.getData().get(pos).getPubDate());
                        data.setPageCount(getBillListBean.getData().get(pos).getPageCount());
                        data.setMember_ID_input(getBillListBean.getData().get(pos).getMember_ID_input());
                        data.setIP(getBillListBean.getData().get(pos).getIP());
                        data.setInt_type(getBillListBean.getData().get(pos).getInt_type());
                        data.setBit_state(getBillListBean.getData().get(pos).getBit_state());
                        data.setBit_del(getBillListBean.getData().get(pos).getBit_del());
                        data.setBit_默认("1");
                        data.set公司名称(getBillListBean.getData().get(pos).get公司名称());
                        data.set发票内容(getBillListBean.getData().get(pos).get发票内容());
                        data.set开户银行(getBillListBean.getData().get(pos).get开户银行());
                        data.set收票人姓名(getBillListBean.getData().get(pos).get收票人姓名());
                        data.set银行账户(getBillListBean.getData().get(pos).get银行账户());
                        data.set详细地址(getBillListBean.getData().get(pos).get详细地址());
                        data.set纳税人识别码(getBillListBean.getData().get(pos).get纳税人识别码());
                        data.setID(getBillListBean.getData().get(pos).getID());

                        getBillListBean.getData().set(pos, data);

                        // 取消原来的默认发票
                        int bitPos = pos;
                        for (int i = 0; i < getBillListBean.getData().size(); i++) {
                            if (i != pos && "1".equals(getBillListBean.getData().get(i).getBit_默认())) {
                                bitPos = i;
                            }
                        }
                        // Runs only when a previous default was found. That row is rebuilt the
                        // same way with Bit_默认 "0", so only pos stays flagged. With several
                        // earlier defaults, only the last one found is cleared.
                        if (pos != bitPos) {
                            GetBillListBean.Data data2 = new GetBillListBean.Data();

                            data2.set收票人手机(getBillListBean.getData().get(bitPos).get收票人手机());
                            data2.set注册地址(getBillListBean.getData().get(bitPos).get注册地址());
                            data2.set注册电话(getBillListBean.getData().get(bitPos).get注册电话());
                            data2.setSN(getBillListBean.getData().get(bitPos).getSN());
                            data2.setRecordCount(getBillListBean.getData().get(bitPos).getRecordCount());
                            data2.setPubDate(getBillListBean.getData().get(bitPos).getPubDate());
                            data2.setPageCount(getBillListBean.getData().get(bitPos).getPageCount());
                            data2.setMember_ID_input(getBillListBean.getData().get(bitPos).getMember_ID_input());
                            data2.setIP(getBillListBean.getData().get(bitPos).getIP());
                            data2.setInt_type(getBillListBean.getData().get(bitPos).getInt_type());
                            data2.setBit_state(getBillListBean.getData().get(bitPos).getBit_state());
                            data2.setBit_del(getBillListBean.getData().get(bitPos).getBit_del());
                            data2.setBit_默认("0");
                            data2.set公司名称(getBillListBean.getData().get(bitPos).get公司名称());
                            data2.set发票内容(getBillListBean.getData().get(bitPos).get发票内容());
                            data2.set开户银行(getBillListBean.getData().get(bitPos).get开户银行());
                            data2.set收票人姓名(getBillListBean.getData().get(bitPos).get收票人姓名());
                            data2.set银行账户(getBillListBean.getData().get(bitPos).get银行账户());
                            data2.set详细地址(getBillListBean.getData().get(bitPos).get详细地址());
                            data2.set纳税人识别码(getBillListBean.getData().get(bitPos).get纳税人识别码());
                            data2.setID(getBillListBean.getData().get(bitPos).getID());

                            getBillListBean.getData().set(bitPos, data2);
                        }

                        // A full rebind is needed because both rows' labels, colours and click
                        // listeners depend on Bit_默认.
                        rvCouponListAdapter.notifyDataSetChanged();

                    } else if (errorCode.equals("404")) {
                        // As with delete, "404" only toasts, and other codes fall through
                        // silently.
                        ToastUtils.showToast(SafBillListActivity.this, jsonObject.getString("data"));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String response) {
                hintImageView();
                Log.e("TAGresponse", "" + response);
            }
        }, this);
    }

    /**
     * Shows the loading image and spins it with the R.anim.tip animation. The LinearInterpolator
     * keeps the rotation speed constant.
     */
    public void showImageView() {
        mImgDialog.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.tip);
        animation.setInterpolator(new LinearInterpolator());
        mImgDialog.startAnimation(animation);
    }

    public void hintImageView() {
        // The animation is cleared before hiding so the view does not keep animating while gone.
        mImgDialog.clearAnimation();
        mImgDialog.setVisibility(View.GONE);

    }

    /**
     * Confirmation used when this screen was opened with a non-empty "state" extra. On confirm it
     * posts an AnyEventType carrying that state, the chosen record's ID and the record itself,
     * then closes.
     */
    public void SureDialog(int pos, GetBillListBean.Data bean) {
        Dialog dialog = new Dialog(this);
        Window window = dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setContentView(R.layout.dialog_update);
        View confirm = window.findViewById(R.id.tv_confirm);
        View cancel = window.findViewById(R.id.tv_cancel);
        TextView textView = window.findViewById(R.id.tv_hint);
        // Reuses the dialog_update layout and only swaps its hint text; DeleteDialog keeps the
        // layout's own text.
        textView.setText("请确认发票类型");
        cancel.setOnClickListener(v -> dialog.dismiss());
        confirm.setOnClickListener(v -> {
            dialog.dismiss();
            try {
                // Only the state values "dfk", "dfh", "dpj" and "dsh" post an event. Any other
                // non-empty value skips posting but still reaches finish().
                if (getIntent().getStringExtra("state").equals("dfk")) {
                    EventBus.getDefault().post(new AnyEventType("dfk", getBillListBean.getData().get(pos).getID(), bean));
                } else if (getIntent().getStringExtra("state").equals("dfh")) {
                    EventBus.getDefault().post(new AnyEventType("dfh", getBillListBean.getData().get(pos).getID(), bean));
                } else if (getIntent().getStringExtra("state").equals("dpj")) {
                    EventBus.getDefault().post(new AnyEventType("dpj", getBillListBean.getData().get(pos).getID(), bean));
                } else if (getIntent().getStringExtra("state").equals("dsh")) {
                    EventBus.getDefault().post(new AnyEventType("dsh", getBillListBean.getData().get(pos).getID(), bean));
                }
                // Closes the screen right after posting, so the receiver handles the event with
                // this list gone.
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        dialog.show();
    }

    /**
     * RecyclerView适配器
     */
    class RvBillListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflates with attachToRoot false; the RecyclerView attaches the row itself.
            View view = LayoutInflater.from(SafBillListActivity.this).inflate(R.layout.recycler_item_bill_list, parent, false);
            return new RvBillListAdapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only ever creates
            // RvBillListAdapter.ViewHolder.
            RvBillListAdapter.ViewHolder viewholder = (RvBillListAdapter.ViewHolder) holder;

            // A "1" row shows the default label and drops its click listener. Holders are
            // recycled, so without setOnClickListener(null) a row could keep the DefaultBill
            // listener from an earlier "0" row.
            if (getBillListBean.getData().get(position).getBit_默认().equals("1")) {
                viewholder.tvBit.setText("默认发票类型");
                viewholder.tvBit.setTextColor(Color.parseColor("#ffe66363"));
                viewholder.tvBit.setOnClickListener(null);
            } else if (getBillListBean.getData().get(position).getBit_默认().equals("0")) {
                viewholder.tvBit.setText("设置默认");
                viewholder.tvBit.setTextColor(Color.parseColor("#ff9b9b9b"));
                // tvBit is handed to DefaultBill so the label can be updated from the success
                // callback.
                viewholder.tvBit.setOnClickListener(v -> {
                    DefaultBill(getBillListBean.getData().get(position).getID(), position, viewholder.tvBit);
                });
            }

            // 删除发票
            viewholder.mTvDelete.setOnClickListener(view -> {
                // Passes the bound position; DeleteDialog resolves it to an ID only when the user
                // confirms.
                DeleteDialog(position);
            });
            // 跳转到修改发票
            viewholder.mTvRemark.setOnClickListener(view -> {
                Intent intent = new Intent(SafBillListActivity.this, SafEditOrAddBillActivity.class);
                // "1" opens the editor in edit mode. The cast requires GetBillListBean.Data to
                // implement Serializable, or it throws ClassCastException at runtime.
                intent.putExtra("state", "1");
                intent.putExtra("billBean", (Serializable) getBillListBean.getData().get(position));
                startActivity(intent);
            });

            // 收票人
            viewholder.tvName.setText("收票人姓名: " + getBillListBean.getData().get(position).get收票人姓名());
            viewholder.tvPhoneNum.setText("收票人手机: " + getBillListBean.getData().get(position).get收票人手机());
            // 收票地址
            viewholder.mTvAddress.setText("详细地址: " + getBillListBean.getData().get(position).get详细地址());
            // 发票类型
            // 普通发票 || 增值发票
            viewholder.llUnitInvoice.setVisibility(View.GONE);
            viewholder.llVAT.setVisibility(View.GONE);
            // Int_type "1" is shown as an ordinary invoice; every other value takes the VAT branch
            // and fills the full bank and registration panel.
            if (getBillListBean.getData().get(position).getInt_type().equals("1")) {
                // 公司 || 个人
                if (getBillListBean.getData().get(position).get纳税人识别码() == null
                        || getBillListBean.getData().get(position).get纳税人识别码().equals("")) {
                    viewholder.tvBillType.setText("普通发票:个人");
                } else {
                    viewholder.tvBillType.setText("普通发票:公司");
                    viewholder.llUnitInvoice.setVisibility(View.VISIBLE);
                    viewholder.tvUnitCompName.setText("单位名称: " + getBillListBean.getData().get(position).get公司名称());
                    viewholder.tvUnitTaxpayerNum.setText("纳税人识别码: " + getBillListBean.getData().get(position).get纳税人识别码());
                }
            } else {
                viewholder.tvBillType.setText("发票类型:增值发票");
                viewholder.llVAT.setVisibility(View.VISIBLE);
                viewholder.tvVATBank.setText("开户银行: " + getBillListBean.getData().get(position).get开户银行());
                viewholder.tvVATBankAccount.setText("银行账户: " + getBillListBean.getData().get(position).get银行账户());
                viewholder.tvVATCompName.setText("单位名称: " + getBillListBean.getData().get(position).get公司名称());
                viewholder.tvVATTaxpayerNum.setText("纳税人识别码: " + getBillListBean.getData().get(position).get纳税人识别码());
                viewholder.tvVATRegisterPhone.setText("注册电话: " + getBillListBean.getData().get(position).get注册电话());
                viewholder.tvVATRegisterAddress.setText("注册地址: " + getBillListBean.getData().get(position).get注册地址());
            }

            // Tapping a row's llAddress area picks that record. With a non-empty "state" extra it
            // goes through SureDialog and EventBus; otherwise it is returned to the caller as an
            // activity result.
            viewholder.llAddress.setOnClickListener(view -> {
                Intent intent = new Intent();
                if (getIntent().getStringExtra("state") != null && !getIntent().getStringExtra("state").equals("")) {
                    // 从订单进入时确认后通知对应订单
                    SureDialog(position, getBillListBean.getData().get(position));
                } else {
                    if (getBillListBean.getData().get(position).getInt_type().equals("1")) {
                        // 普通发票
                        if (getBillListBean.getData().get(position).get纳税人识别码() == null
                                || getBillListBean.getData().get(position).get纳税人识别码().equals("")) {
                            // The BillType labels follow the same rule used for display above:
                            // Int_type "1", then an empty or non-empty 纳税人识别码.
                            intent.putExtra("BillType", "普通发票:个人");
                        } else {
                            intent.putExtra("BillType", "普通发票:公司");
                        }
                    } else {
                        // 增值发票
                        intent.putExtra("BillType", "增值发票");
                    }
                    intent.putExtra("ID", getBillListBean.getData().get(position).getID());

                    // The caller receives RESULT_OK with the extras "BillType" and "ID", and the
                    // screen closes right away.
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        }

        @Override
        public int getItemCount() {
            // Safe to read because the adapter is created only after getBillListBean has been
            // parsed with errorCode "200".
            return getBillListBean.getData().size();
        }

        /**
         * Holds every view a row needs. Each row fills only one of the two invoice panels,
         * llUnitInvoice or llVAT.
         */
        class ViewHolder extends RecyclerView.ViewHolder {

            private final TextView mTvRemark;
            private final TextView mTvDelete;
            private final TextView mTvAddress;
            private final TextView tvBit;
            private final AutoLinearLayout llAddress;
            private final TextView tvBillType;

            // 普通发票
            private final AutoLinearLayout llUnitInvoice;
            private final TextView tvUnitCompName;
            private final TextView tvUnitTaxpayerNum;

            // 增值发票
            private final AutoLinearLayout llVAT;
            private final TextView tvVATCompName;
            private final TextView tvVATTaxpayerNum;
            private final TextView tvVATRegisterAddress;
            private final TextView tvVATRegisterPhone;
            private final TextView tvVATBank;
            private final TextView tvVATBankAccount;

            private TextView tvNamePhone;
            private final TextView tvName;
            private final TextView tvPhoneNum;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                // Runs once for each created row, on the whole item view, before the child views
                // are looked up.
                AutoUtils.auto(itemView);

                // 修改 && 删除 && 地址 && 默认
                mTvRemark = (TextView) itemView.findViewById(R.id.tv_remark);
                mTvDelete = (TextView) itemView.findViewById(R.id.tv_delete);
                mTvAddress = (TextView) itemView.findViewById(R.id.tv_address);
                llAddress = (AutoLinearLayout) itemView.findViewById(R.id.ll_address);
                tvBit = (TextView) itemView.findViewById(R.id.tv_bit);

                // 发票类型
                tvBillType = (TextView) itemView.findViewById(R.id.tv_billType);

                // 普通发票
                llUnitInvoice = (AutoLinearLayout) itemView.findViewById(R.id.ll_unit_invoice);
                tvUnitCompName = (TextView) itemView.findViewById(R.id.tv_unit_compName);
                tvUnitTaxpayerNum = (TextView) itemView.findViewById(R.id.tv_unit_taxpayerNum);

                // 增值发票
                llVAT = (AutoLinearLayout) itemView.findViewById(R.id.ll_VAT);
                tvVATCompName = (TextView) itemView.findViewById(R.id.tv_VAT_compName);
                tvVATTaxpayerNum = (TextView) itemView.findViewById(R.id.tv_VAT_taxpayerNum);
                tvVATRegisterAddress = (TextView) itemView.findViewById(R.id.tv_VAT_registerAddress);
                tvVATRegisterPhone = (TextView) itemView.findViewById(R.id.tv_VAT_registerPhone);
                tvVATBank = (TextView) itemView.findViewById(R.id.tv_VAT_bank);
                tvVATBankAccount = (TextView) itemView.findViewById(R.id.tv_VAT_bankAccount);

                // 收票人
                tvName = (TextView) itemView.findViewById(R.id.tv_name);
                tvPhoneNum = (TextView) itemView.findViewById(R.id.tv_phoneNum);
            }
        }
    }
}
