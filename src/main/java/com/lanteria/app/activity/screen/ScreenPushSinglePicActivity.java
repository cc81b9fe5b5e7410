/*
 * Lets a logged-in member pick one or more of their bound devices and push a single image to them.
 * onCreate builds the views, shows the image from the "zipImgs" extra and requests the member's
 * device list. A "0" reply fills the RecyclerView, while an empty list opens a dialog leading to
 * the device management screen, whose OK result reloads the list. Selection state is shared
 * between the select-all icon and the row checkboxes: each entry's check flag, the
 * comma-terminated strEquipID string, posList and isCheckAll. Pushing requires login, a loaded
 * list and a non-empty strEquipID; a confirmation dialog then sends the "imgs" value with the
 * "data" extra as pid.
 */
package com.lanteria.app.activity.screen;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.mabeijianxi.smallvideorecord2.Log;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.ImagePagerActivity;
import com.lanteria.app.activity.loginactivity.NewLoginActivity;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.moudel.GetMember_BOE_Dev_ListBean;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.utils.ToastUtils;
import com.lanteria.app.utils.UserInfoUtils;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 单张图片推送到设备页面
 */
public class ScreenPushSinglePicActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvPush;
    private ImageView ivBack;
    private ImageView ivCheckEquip;
    private RecyclerView rvEquipment;
    private EquipListAdapter equipListAdapter;
    /**
     * Parsed device list. It stays null until a "0" response arrives, and onClick uses that null
     * to choose between the bind-device dialog and acting on the selection.
     */
    private GetMember_BOE_Dev_ListBean member_boe_dev_listBean;
    private ProgressDialog mProgressDialog;
    /**
     * Value of the "imgs" extra, sent as imgarr in the push request; ZipSingleImg holds the
     * "zipImgs" extra and is used only for the on-screen preview.
     */
    private String SingleImg;
    private String ZipSingleImg;
    private ImageView img_pic;
    /**
     * Selected macIds, each followed by a comma: selecting "A" then "B" gives "A,B,". An empty
     * string means nothing is selected and blocks pushing. The string is sent unchanged as macId.
     */
    private String strEquipID = "";
    private final List<String> posList = new ArrayList<>();//保存下来被选中的设备号
    /**
     * Tracks only the select-all icon state; row checkboxes don't change it.
     */
    private boolean isCheckAll = false;//默认未选中


    /**
     * Passes a Uri as intent data; initView reads only the "imgs" and "zipImgs" string extras, not
     * the intent data.
     */
    public static void startWithUri(Context context, Uri data) {
        Intent intent = new Intent(context, ScreenPushSinglePicActivity.class);
        intent.setData(data);
        context.startActivity(intent);
    }
    public static void startWithImgs(Context context, ArrayList<String> imgs,ArrayList<String> zipImgs) {
        Intent intent = new Intent(context, ScreenPushSinglePicActivity.class);
        intent.putStringArrayListExtra("imgs", imgs);
        intent.putStringArrayListExtra("zipImgs", zipImgs);
        context.startActivity(intent);
    }
    /**
     * The id goes into "data" and is later sent as pid; imgs is the value pushed to the server and
     * zipImgs the preview shown on screen.
     */
    public static void startWithImgs(Context context,String id, String imgs, String zipImgs) {
        Intent intent = new Intent(context, ScreenPushSinglePicActivity.class);
        intent.putExtra("data", id);
        intent.putExtra("imgs", imgs);
        intent.putExtra("zipImgs", zipImgs);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_screenpush_onepic);
        initView();
        initListener();
        // The device list request starts as soon as the views exist. Until its response arrives
        // member_boe_dev_listBean is null, so a push tap in the meantime opens the bind-device
        // dialog.
        getMember_BOE_Dev_List();
    }

    private void initListener() {
        this.ivBack.setOnClickListener(this);
        this.tvPush.setOnClickListener(this);
        this.ivCheckEquip.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back_trans:
                finish();
                break;
            case R.id.iv_check_equip:
                if (member_boe_dev_listBean != null) {
                    // Toggles between all and none. Both branches reset strEquipID and posList
                    // first, so the string is rebuilt from scratch instead of appended to. With
                    // rows A and B, select-all gives "A,B," even if A was already ticked by hand.
                    if (isCheckAll) {
                        strEquipID = "";
                        posList.clear();
                        isCheckAll = false;
                        ivCheckEquip.setImageResource(R.drawable.icon_image_un_select);
                        if (member_boe_dev_listBean != null) {
                            for (int i = 0; i < member_boe_dev_listBean.getBody().size(); i++) {
                                member_boe_dev_listBean.getBody().get(i).setCheck(false);
                            }
                        }
                    } else {
                        isCheckAll = true;
                        ivCheckEquip.setImageResource(R.drawable.icon_image_select);
                        strEquipID = "";
                        posList.clear();
                        if (member_boe_dev_listBean != null) {
                            for (int i = 0; i < member_boe_dev_listBean.getBody().size(); i++) {
                                member_boe_dev_listBean.getBody().get(i).setCheck(true);
                                posList.add(member_boe_dev_listBean.getBody().get(i).getMacId());
                                strEquipID = strEquipID + member_boe_dev_listBean.getBody().get(i).getMacId() + ",";
                            }
                        }
                    }
                }
                // notifyDataSetChanged rebinds the rows so each checkbox shows the check flags
                // just set; onBindViewHolder clears the listener before setChecked, so this redraw
                // leaves strEquipID alone.
                if (equipListAdapter == null) {
                    equipListAdapter = new EquipListAdapter();
                }
                equipListAdapter.notifyDataSetChanged();
                break;

            case R.id.tv_push:
                // Checks run in order: login first, then whether the list has loaded, then whether
                // anything is selected. Only after all three does the confirmation dialog appear.
                if (UserInfoUtils.isNoLogin(this)) {
                    NewLoginActivity.startActivity(this);
                } else {
                    if (member_boe_dev_listBean == null) {
                        showBindEquip();
                        return;
                    }
                    if (TextUtils.isEmpty(strEquipID)) {
                        ToastUtils.showToast(ScreenPushSinglePicActivity.this, "请选择要推送的设备");
                        return;
                    }
                    Log.e("strEquipID = ", strEquipID);
                    PushDialog();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    private void initView() {
        tvPush = findViewById(R.id.tv_push);
        ivBack = findViewById(R.id.img_back_trans);
        AutoRelativeLayout autoRelativeLayout = findViewById(R.id.rl_all);
        autoRelativeLayout.setVisibility(View.VISIBLE);
        ivCheckEquip = findViewById(R.id.iv_check_equip);
        rvEquipment = findViewById(R.id.rv_equipment);
        img_pic = findViewById(R.id.img_pic);

        // Both extras are read as plain strings; only the compressed one is loaded into img_pic
        // through GlideUtils.
        SingleImg = getIntent().getStringExtra("imgs");
        ZipSingleImg= getIntent().getStringExtra("zipImgs");
        GlideUtils.loadPicNew(ScreenPushSinglePicActivity.this, ZipSingleImg, img_pic, true);
    }


    /**
     * Reuses the dialog_update layout with its hint text replaced. Confirming dismisses the dialog
     * before sending, and any exception while building the request is caught and printed so the
     * tap doesn't crash the screen.
     */
    public void PushDialog() {
        final Dialog dialog = new Dialog(ScreenPushSinglePicActivity.this);
        Window window = dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setContentView(R.layout.dialog_update);
        View tvConfirm = window.findViewById(R.id.tv_confirm);
        View tvCancel = window.findViewById(R.id.tv_cancel);
        TextView tvHint = window.findViewById(R.id.tv_hint);
        tvHint.setText("是否确认推送");
        tvCancel.setOnClickListener(view -> dialog.dismiss());
        tvConfirm.setOnClickListener(view -> {
            dialog.dismiss();
            try {
                   Member_Send_Pic();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        dialog.show();
    }

    /**
     * mProgressDialog is null until showProgressDialog runs for the first time.
     */
    private void dismissProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Dismissing on resume clears a spinner left over from before the screen was paused, for
        // example when returning from the device management screen.
        dismissProgressDialog();
    }

    private void showProgressDialog() {
        // A new dialog is created for every request and stored in the field. It can be cancelled
        // with back but not by touching outside it.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setMessage(getString(R.string.pushing));
        mProgressDialog.show();
    }

    //给成员推送图片
    private void Member_Send_Pic() {
        showProgressDialog();
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> values = new HashMap<>();
        // OP selects the server operation. Member_ID comes from saved preferences, defaulting to
        // an empty string. macId is the comma-terminated selection, imgarr the pushed image value
        // and pid the "data" extra; title and drawId are sent empty.
        values.put("OP", "Member_Send_Pic");
        values.put("Member_ID", "" + SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        values.put("macId", "" + strEquipID);
        values.put("imgarr", "" + SingleImg);
        values.put("type", "1");
        values.put("pid", "" + getIntent().getStringExtra("data"));
        values.put("title", "");
        values.put("drawId", "");


        netModel.postNetValue(Constants.BOEHandler, values, new NetConnectionBack() {
            @Override
            public void onSuccess(String result) {
                dismissProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Code "0" means success: the server msg is shown and the screen closes. Any
                    // other code shows msg and keeps the selection so the user can retry. Parse
                    // errors are only printed, and the spinner is already dismissed.
                    if (jsonObject.getString("code").equals("0")) {
                        ToastUtils.showToast(ScreenPushSinglePicActivity.this, jsonObject.getString("msg"));
                        finish();
                    } else {
                        ToastUtils.showToast(ScreenPushSinglePicActivity.this, jsonObject.getString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String error) {
                // A failure only hides the spinner; no message is shown and the screen stays open.
                dismissProgressDialog();
            }
        }, ScreenPushSinglePicActivity.this);
    }

    private void getMember_BOE_Dev_List() {
        showProgressDialog();
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> values = new HashMap<>();
        values.put("OP", "Member_BOE_Dev_List");
        values.put("Member_ID", "" + SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        netModel.postNetValue(Constants.BOEHandler, values, new NetConnectionBack() {
            @Override
            public void onSuccess(String result) {
                dismissProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // "404" shows the server message and leaves the list null. "0" parses the
                    // whole response with Gson, and any other code is ignored.
                    if (jsonObject.getString("code").equals("404")) {
                        ToastUtils.showToast(ScreenPushSinglePicActivity.this, jsonObject.getString("msg"));
                    } else if (jsonObject.getString("code").equals("0")) {
                        member_boe_dev_listBean = new Gson().fromJson(result, GetMember_BOE_Dev_ListBean.class);
                        // An empty body opens the bind dialog instead of building the list.
                        // Otherwise a fresh adapter replaces any earlier one, which matters when
                        // the list is reloaded after binding.
                        if (member_boe_dev_listBean.getBody().size() == 0) {
                            showBindEquip();
                        } else {
                            equipListAdapter = new EquipListAdapter();
                            rvEquipment.setLayoutManager(new LinearLayoutManager(ScreenPushSinglePicActivity.this));
                            rvEquipment.setAdapter(equipListAdapter);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                dismissProgressDialog();
            }
        }, this);
    }

    //从无设备到绑定设备来刷新
    private void showBindEquip() {
        // The dialog can't be cancelled, so the user must choose: bind opens device management
        // with "push" set to true and request code 11, and cancel closes this screen.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_to_dai_li);
        TextView tv_title = window.findViewById(R.id.dialog_text);
        TextView tv_sure = window.findViewById(R.id.dialog_sure);
        TextView tv_cancel = window.findViewById(R.id.dialog_cancel);
        TextView tv_message = window.findViewById(R.id.dialog_phoneNum);
        tv_message.setVisibility(View.VISIBLE);
        tv_title.setText("没有绑定任何设备");
        tv_title.setTextColor(getResources().getColor(R.color.black));
        tv_title.setTextSize(20);
        tv_message.setText("您还没有绑定设备，无法进行推送！");
        tv_message.setTextColor(getResources().getColor(R.color.black));
        tv_cancel.setText("取消");
        tv_cancel.setTextColor(getResources().getColor(R.color.saf_indus_blue));
        tv_sure.setText("立即绑定");
        dialog.show();

        tv_sure.setOnClickListener(view -> {
            dialog.dismiss();
            startActivityForResult(new Intent(ScreenPushSinglePicActivity.this, ScreenEquipManageActivity.class).putExtra("push", true), 11);
        });

        tv_cancel.setVisibility(View.VISIBLE);
        tv_cancel.setOnClickListener(view -> {
            dialog.dismiss();
            finish();
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 11 reloads the device list; any other result leaves
        // the current state as it is.
        if (resultCode == RESULT_OK && requestCode == 11) {
            getMember_BOE_Dev_List();
        }

    }


    //设备列表适配器
    class EquipListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with a null parent, so the item layout's root layout parameters aren't
            // resolved against the RecyclerView.
            View inflate = LayoutInflater.from(ScreenPushSinglePicActivity.this).inflate(R.layout.item_equip_list, null);
            return new ViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.tvEquipName.setText("" + member_boe_dev_listBean.getBody().get(position).getTitle());
            // The listener is removed before setChecked so that restoring a recycled row's state
            // doesn't fire the previous binding's listener and change strEquipID.
            viewHolder.cbSelect.setOnCheckedChangeListener(null);
            viewHolder.cbSelect.setChecked(member_boe_dev_listBean.getBody().get(position).getCheck());
            viewHolder.cbSelect.setOnCheckedChangeListener((compoundButton, b) -> {
                member_boe_dev_listBean.getBody().get(position).setCheck(b);
                // Checking appends "macId," to strEquipID and the macId to posList; both branches
                // end the same, since appending to "" equals assigning. Unchecking removes every
                // occurrence of "macId,": "A,B," minus B gives "A,". Row changes never update
                // isCheckAll or the select-all icon.
                if (b) {
                    if (strEquipID.equals("")) {
                        posList.add(member_boe_dev_listBean.getBody().get(position).getMacId());//把选中的设备保存起来然后再对比排除掉
                        strEquipID = member_boe_dev_listBean.getBody().get(position).getMacId() + ",";
                    } else {
                        posList.add(member_boe_dev_listBean.getBody().get(position).getMacId());//把选中的设备保存起来然后再对比排除掉
                        strEquipID = strEquipID + member_boe_dev_listBean.getBody().get(position).getMacId() + ",";
                    }
                } else {


                    strEquipID = strEquipID.replace(member_boe_dev_listBean.getBody().get(position).getMacId() + ",", "");
                    for (int i = 0; i < posList.size(); i++) {
                        if (member_boe_dev_listBean.getBody().get(position).getMacId().equals(posList.get(i))) {//删除选中的设备
                            posList.remove(i);
                        }
                    }
                    // Once the last selection is removed, posList is cleared as well, so both are
                    // empty together.
                    if (strEquipID.equals("")) {
                        strEquipID = "";
                        posList.clear();
                    }

                }

            });
        }

        @Override
        public int getItemCount() {
            // The adapter is attached only after a non-empty list has been parsed, so the body is
            // present whenever the RecyclerView asks for the count.
            return member_boe_dev_listBean.getBody().size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            private final TextView tvEquipName;
            private final CheckBox cbSelect;

            public ViewHolder(View itemView) {
                super(itemView);
                tvEquipName = itemView.findViewById(R.id.tv_equipName);
                cbSelect = itemView.findViewById(R.id.cb_select);
            }
        }
    }


    /**
     * Opens ImagePagerActivity with the URL list under "image_urls" and the starting position
     * under "image_index".
     */
    protected void imageBrower(int position, ArrayList<String> urls) {
        Intent intent = new Intent(this, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", position);
        startActivity(intent);
    }
}
