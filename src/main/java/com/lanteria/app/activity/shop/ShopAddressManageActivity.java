/*
 * Shows the signed-in member's saved shipping addresses and lets the user add, edit, delete or
 * pick one. The list is fetched from the shop handler each time the screen resumes. On resume,
 * initDate posts an address-list request; on a 200 code it stores the parsed bean in
 * shopAddreddManBean and attaches a fresh RvAddressListAdapter that reads rows straight from that
 * bean, and on a 404 code it shows the empty layout instead. Deleting goes through DeleteDialog
 * and then getDeleteAddress, which removes the row from that same shared list. Tapping a row hands
 * name, address and id back to the caller through setResult and closes the screen.
 */
package com.lanteria.app.activity.shop;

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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.moudel.RequestParams;
import com.lanteria.app.moudel.ShopAddressManageBean;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.utils.ToastUtils;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;

import org.json.JSONObject;

/**
 * 地址管理
 */

public class ShopAddressManageActivity extends BaseActivity implements View.OnClickListener{

    private ImageView mImgBackTrans;
    private RecyclerView mRvAddress;
    private AutoRelativeLayout mRlEmpty;
    /**
     * Last parsed list response; both the adapter and the delete flow index into its data list by
     * position, so it must be set before the adapter is attached.
     */
    private ShopAddressManageBean shopAddreddManBean;
    /**
     * A new adapter is created on each successful list load, and getDeleteAddress notifies it
     * after removing a row.
     */
    private RvAddressListAdapter rvCouponListAdapter;
    /**
     * Loading image, toggled by showImageView and hintImageView.
     */
    private ImageView mImgDialog;
    private AutoRelativeLayout mRlAddAddaress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_address_admin);
        initView();
        initListener();
    }

    /**
     * Reloads on every resume, not only in onCreate, so the list reflects adds, edits and deletes
     * made in ShopAddAddressActivity once the user returns here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initDate();
    }

    private void initListener() {
        mImgBackTrans.setOnClickListener(this);
        mRlAddAddaress.setOnClickListener((v) -> {
            Intent intent = new Intent(ShopAddressManageActivity.this, ShopAddAddressActivity.class);
            // State "0" is sent with no address fields, unlike the edit path below, which sends
            // "1" plus id, name, address and phone.
            intent.putExtra("state", "0");
            startActivity(intent);
        });
    }

    /**
     * Posts OP=MyAddressList to ShopMallHandlerURL with the member id stored under USER_ID, or an
     * empty string if none is stored; the loading image is hidden on both outcomes.
     */
    private void initDate() {
        NetModelImpl netModel = new NetModelImpl();
        RequestParams params = new RequestParams(this);
        params.put("OP", "MyAddressList");
        params.put("Member_ID", SPUtils.getPrefString(this, "USER_ID", ""));
        Log.e("addressActivity=params", "" + params);
        netModel.postNetValue(Constants.ShopMallHandlerURL, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                hintImageView();
                try {
                    Log.e("addressActivity", "" + response);
                    if (response != null) {
                        shopAddreddManBean = new Gson().fromJson(response, ShopAddressManageBean.class);
                        // Only codes "200" and "404" are handled, so any other code leaves the
                        // list and the empty view as they were.
                        if (shopAddreddManBean.getErrorCode().equals("200")) {
                            mRlEmpty.setVisibility(View.GONE);
                            // A new adapter is attached so it binds against the bean just parsed;
                            // its item count is that bean's data size.
                            rvCouponListAdapter = new RvAddressListAdapter();
                            mRvAddress.setAdapter(rvCouponListAdapter);
                            mRvAddress.setLayoutManager(new LinearLayoutManager(ShopAddressManageActivity.this));
                        } else if (shopAddreddManBean.getErrorCode().equals("404")) {
                            mRlEmpty.setVisibility(View.VISIBLE);
                        }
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

    private void initView() {
        mImgBackTrans = ((ImageView) findViewById(R.id.img_back_trans));
        mRvAddress = ((RecyclerView) findViewById(R.id.rv_address));
        mRlEmpty = ((AutoRelativeLayout) findViewById(R.id.rl_empty));
        mImgDialog = ((ImageView) findViewById(R.id.img_dialog));
        mRlAddAddaress = ((AutoRelativeLayout) findViewById(R.id.rl_add_addaress));
    }

    /**
     * Binds each element of shopAddreddManBean's data list by position and keeps no copy of its
     * own, so any change to that list must be followed by a notify call.
     */
    class RvAddressListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(ShopAddressManageActivity.this).inflate(R.layout.recycler_item_address_admin, parent, false);
            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // The tv_bit view is hidden on every row.
            viewHolder.tvBit.setVisibility(View.GONE);
            // Name and phone are joined by three spaces, so name N and phone P give "N   P".
            viewHolder.tvNamePhone.setText(shopAddreddManBean.getData().get(position).get收件人姓名() + "   " + shopAddreddManBean.getData().get(position).get收件人手机号码());
            // The full address is province, city, district and detail joined by single spaces, so
            // A, B, C, D give "A B C D"; this displayed text is also what gets returned when the
            // row is picked.
            viewHolder.mTvAddress.setText(shopAddreddManBean.getData().get(position).getS_Province() + " " + shopAddreddManBean.getData().get(position).getS_City() + " " + shopAddreddManBean.getData().get(position).getS_District() + " " + shopAddreddManBean.getData().get(position).get收件人详细地址());
            viewHolder.mTvDelete.setOnClickListener((v) -> DeleteDialog(position));
            viewHolder.mTvRemark.setOnClickListener((v) -> {
                Intent it = new Intent(ShopAddressManageActivity.this, ShopAddAddressActivity.class);
                it.putExtra("addressId", shopAddreddManBean.getData().get(position).getID());
                it.putExtra("state", "1");
                it.putExtra("name", shopAddreddManBean.getData().get(position).get收件人姓名());
                // The address is passed as the detail part only, without province, city and district.
                it.putExtra("address", shopAddreddManBean.getData().get(position).get收件人详细地址());
                it.putExtra("phone", shopAddreddManBean.getData().get(position).get收件人手机号码());
                startActivity(it);
            });
            // Picking a row hands the caller the name as "N(P)", the displayed full address and
            // the id as a string, then closes this screen with RESULT_OK.
            viewHolder.llAddress.setOnClickListener((v) -> {
                Intent intent = new Intent();
                intent.putExtra("name", shopAddreddManBean.getData().get(position).get收件人姓名() + "(" + shopAddreddManBean.getData().get(position).get收件人手机号码() + ")");
                intent.putExtra("address", viewHolder.mTvAddress.getText().toString());
                intent.putExtra("id", shopAddreddManBean.getData().get(position).getID() + "");
                setResult(RESULT_OK, intent);
                finish();
            });
        }

        @Override
        public int getItemCount() {
            return shopAddreddManBean.getData().size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private TextView mTvRemark, mTvDelete, mTvAddress, tvBit, tvNamePhone;
            private AutoLinearLayout llAddress;

            public ViewHolder(View itemView) {
                super(itemView);
                // Scales the inflated row for the auto layout library before its child views are
                // looked up.
                AutoUtils.auto(itemView);
                mTvRemark = ((TextView) itemView.findViewById(R.id.tv_remark));
                mTvDelete = ((TextView) itemView.findViewById(R.id.tv_delete));
                mTvAddress = ((TextView) itemView.findViewById(R.id.tv_address));
                tvBit = itemView.findViewById(R.id.tv_bit);
                tvNamePhone = itemView.findViewById(R.id.tv_name_phone);
                llAddress = itemView.findViewById(R.id.ll_address);
            }
        }
    }

    /**
     * Shows a title-less confirmation dialog built from dialog_update; only the confirm button
     * starts getDeleteAddress for the address id at position, and cancel just dismisses.
     */
    public void DeleteDialog(int position) {
        Dialog builder = new Dialog(ShopAddressManageActivity.this);
        Window window = builder.getWindow();
        // Must run before the window's content is set, because Android rejects feature requests
        // made after that.
        builder.requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题
        window.setContentView(R.layout.dialog_update);
        //初始化自定义事件
        View mTvConfirm = window.findViewById(R.id.tv_confirm);
        View mTvCancel = window.findViewById(R.id.tv_cancel);
        mTvCancel.setOnClickListener((v) -> builder.dismiss());
        mTvConfirm.setOnClickListener((v) -> {
            builder.dismiss();
            // Any exception from the id lookup or the request is caught and logged, so a failed
            // delete leaves the dialog closed and the list untouched.
            try {
                getDeleteAddress(shopAddreddManBean.getData().get(position).getID(), position);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        builder.show();
    }

    /**
     * Only the back image is registered with this listener, and it closes the screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back_trans:
                finish();
                break;
        }
    }

    /**
     * Posts OP=DelAddress with the address id and member id. A 200 code toasts the server's data
     * text and removes the row at position from the shared list; a 404 code only shows the toast.
     */
    private void getDeleteAddress(String id, final int position) {
        RequestParams params = new RequestParams(this);
        NetModelImpl netModel = new NetModelImpl();
        params.put("OP", "DelAddress");
        params.put("ID", id);
        params.put("Member_ID", SPUtils.getPrefString(this, "USER_ID", ""));
        Log.e("addressActivity=params", "" + params);
        netModel.postNetValue(Constants.ShopMallHandlerURL, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                hintImageView();
                try {
                    Log.e("addressActivity=delete", "" + response);
                    if (response != null) {
                        JSONObject json = new JSONObject(response);
                        if (json.getString("errorCode").equals("200")) {
                            ToastUtils.showToast(ShopAddressManageActivity.this, json.getString("data"));
                            // Removing from the bean list first keeps getItemCount consistent with
                            // the notify calls that follow.
                            shopAddreddManBean.getData().remove(position);
                            rvCouponListAdapter.notifyItemRemoved(position);
                            // The full refresh rebinds every row, so the click listeners capture
                            // the shifted positions after the removal.
                            rvCouponListAdapter.notifyDataSetChanged();
                        } else if (json.getString("errorCode").equals("404")) {
                            ToastUtils.showToast(ShopAddressManageActivity.this, json.getString("data"));
                        }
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
     * Shows the loading image and runs the tip animation with a linear interpolator, so it
     * advances at a constant rate.
     */
    public void showImageView() {
        mImgDialog.setVisibility(View.VISIBLE);
        Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.tip);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        mImgDialog.startAnimation(operatingAnim);
    }

    /**
     * Stops the animation before hiding the image so it does not keep running on a gone view.
     */
    public void hintImageView() {
        mImgDialog.clearAnimation();
        mImgDialog.setVisibility(View.GONE);
    }
}
