/*
 * Lists the devices bound to the signed-in member and lets the user add a device or open one.
 * onCreate fetches the list from the BOE handler while a spinning indicator shows, and a
 * successful response is stored and shown through the inner adapter. The bind row opens a QR
 * scanner, whose text is passed to the add-device screen. Tapping a row opens the settings screen
 * for that device. Results from those screens either reload the list or, when this screen was
 * opened with the push extra, return RESULT_OK to the caller and close.
 */
package com.lanteria.app.activity.screen;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.azhon.appupdatenew.utils.LogUtil;
import com.google.gson.Gson;
import com.mabeijianxi.smallvideorecord2.Log;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.moudel.GetMember_BOE_Dev_ListBean;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.zhy.autolayout.AutoRelativeLayout;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ScreenEquipManageActivity extends BaseActivity implements View.OnClickListener {

    private ImageView imgBackTrans;
    private ImageView img_dialog;
    private AutoRelativeLayout rlBindEquip;
    private RecyclerView rvEquipment;
    /**
     * Last successfully fetched list. The adapter reads it directly, so it must be set before an
     * adapter is attached, and onSuccess does it in that order.
     */
    private GetMember_BOE_Dev_ListBean member_boe_dev_listBean;
    private EquipListAdapter equipListAdapter;
    private AutoRelativeLayout rl_empty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_equipmanage);
        initView();
        initListener();

        getMember_BOE_Dev_List();
    }

    private void initListener() {
        imgBackTrans.setOnClickListener(this);
        rlBindEquip.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back_trans:
                finish();
                break;
            case R.id.rl_bindEquip:
                // Request code 0 marks the scanner, and onActivityResult routes on codes 0 and 1.
                startActivityForResult(new Intent(ScreenEquipManageActivity.this, CaptureActivity.class), 0);
                break;
            default:
                break;
        }
    }

    private void initView() {
        imgBackTrans = findViewById(R.id.img_back_trans);
        rlBindEquip = findViewById(R.id.rl_bindEquip);
        rvEquipment = findViewById(R.id.rv_equipment);
        rl_empty = findViewById(R.id.rl_empty);
        img_dialog = findViewById(R.id.img_dialog);
    }

    /**
     * Shows the loading indicator with the R.anim.tip animation at a linear rate. hintImageView
     * undoes it, and both onSuccess and onError call that so the indicator does not stay up.
     */
    public void showImageView() {
        img_dialog.setVisibility(View.VISIBLE);
        Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.tip);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        img_dialog.startAnimation(operatingAnim);
    }

    public void hintImageView() {
        img_dialog.clearAnimation();
        img_dialog.setVisibility(View.GONE);
    }

    /**
     * Fetches the member's device list. It runs at start and again after an add or settings screen
     * returns OK, unless this screen came from a push.
     */
    private void getMember_BOE_Dev_List() {
        showImageView();
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "Member_BOE_Dev_List");
        params.put("Member_ID", "" + SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));

        netModel.postNetValue(Constants.BOEHandler, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String result) {
                LogUtil.e("Member_BOE_Dev_List params=  ", Constants.BOEHandler + "  " + params + "  response =  " + result);
                hintImageView();
                // The empty view is hidden on any response, even one with a non-zero code or an
                // unparsable body.
                rl_empty.setVisibility(View.GONE);
                try {
                    // A body that fails to parse, or a null code, lands in the catch and leaves
                    // the previous bean and adapter as they were.
                    GetMember_BOE_Dev_ListBean bean = new Gson().fromJson(result, GetMember_BOE_Dev_ListBean.class);
                    if (bean.getCode().equals("0")) {
                        member_boe_dev_listBean = bean;
                        // Every successful fetch attaches a fresh adapter, which redraws all rows
                        // from the new bean instead of notifying changes.
                        equipListAdapter = new EquipListAdapter();
                        rvEquipment.setLayoutManager(new LinearLayoutManager(ScreenEquipManageActivity.this));
                        rvEquipment.setAdapter(equipListAdapter);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String error) {
                LogUtil.e("Member_BOE_Dev_List onError = ", error);
                hintImageView();
            }
        }, this);
    }

    //扫码返回
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results from either request are ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == 0) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    // The scanner's decoded text arrives under "result_string". If it is missing,
                    // handling stops without opening the add screen.
                    String result = bundle.getString("result_string");
                    if (result == null) {
                        return;
                    }
                    Log.e("onActivityResult", result);
                    Intent intentEquipManage = new Intent(ScreenEquipManageActivity.this, ScreenAddEquipActivity.class);
                    intentEquipManage.putExtra("result", result);
                    // Request code 1 is shared with the settings screen opened from a row, so both
                    // return through the branch below.
                    startActivityForResult(intentEquipManage, 1);

                }
            } else if (requestCode == 1) {
                Log.e("onActivityResult", "1.......");
                //消息推送跳转过来的，添加完设备后返回
                if (getIntent().getBooleanExtra("push", false)) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    //重新获取数据
                    getMember_BOE_Dev_List();
                }
            }
        }
    }

    /**
     * Adapter over the body list of member_boe_dev_listBean. It assumes the bean is non-null,
     * which holds because it is only created after the bean is stored.
     */
    class EquipListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(ScreenEquipManageActivity.this).inflate(R.layout.item_equip_list, null);
            EquipListAdapter.ViewHolder viewHolder = new EquipListAdapter.ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            EquipListAdapter.ViewHolder viewHolder = (EquipListAdapter.ViewHolder) holder;
            // The row layout has both a checkbox and an arrow; this list hides the checkbox and
            // shows the arrow.
            viewHolder.cbSelect.setVisibility(View.GONE);
            viewHolder.ivRight.setVisibility(View.VISIBLE);
            // Prepending "" shows a null title as the text "null".
            viewHolder.tvEquipName.setText("" + member_boe_dev_listBean.getBody().get(position).getTitle());

            // Tapping a row passes that device entry as the Serializable "body" extra to the
            // settings screen. It uses request code 1, so an OK result from there triggers a
            // reload.
            viewHolder.rlLayout.setOnClickListener(v -> startActivityForResult(new Intent(ScreenEquipManageActivity.this, ScreeSettingActivity.class)
                    .putExtra("body", (Serializable) member_boe_dev_listBean.getBody().get(position)), 1));
        }

        @Override
        public int getItemCount() {
            return member_boe_dev_listBean.getBody().size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            private final TextView tvEquipName;
            private final CheckBox cbSelect;
            private final ImageView ivRight;
            private final AutoRelativeLayout rlLayout;

            public ViewHolder(View itemView) {
                super(itemView);
                tvEquipName = itemView.findViewById(R.id.tv_equipName);
                cbSelect = itemView.findViewById(R.id.cb_select);
                ivRight = itemView.findViewById(R.id.iv_right);
                rlLayout = itemView.findViewById(R.id.rl_layout);
            }
        }
    }

}
