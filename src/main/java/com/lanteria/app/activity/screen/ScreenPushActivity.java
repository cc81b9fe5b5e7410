/*
 * Shows the images handed to it, loads the member's bound screen devices from the server, lets the
 * user tick devices, and posts the image list with the chosen device ids back to the server. The
 * device list and the selection live in shared fields: `member_boe_dev_listBean` holds the rows
 * and their check flags, while `posList` and `strEquipID` hold the ticked mac ids. The select-all
 * icon and each row's checkbox keep these in step. `onCreate` reads the intent images first, then
 * requests the device list; pushing is only possible once that list has arrived and at least one
 * device is ticked. With no bound devices a dialog leads to the device-management screen, and its
 * OK result reloads the list.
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
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.ImagePagerActivity;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.moudel.GetMember_BOE_Dev_ListBean;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.ShowDialogUtils;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.utils.ToastUtils;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.lanteria.app.widget.NoScrollGridView;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ScreenPushActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvPush;
    private ImageView ivBack;
    private AutoRelativeLayout rlAll;
    private ImageView ivCheckEquip;
    private RecyclerView rvEquipment;
    /**
     * Selected mac ids, each followed by a comma, e.g. "A1,B2,"; the empty string means no device
     * is ticked, which the push button checks, and the value is sent with its trailing comma.
     */
    private String strEquipID = "";
    private GetMember_BOE_Dev_ListBean member_boe_dev_listBean;
    private EquipListAdapter equipListAdapter;
    private NoScrollGridView grPhoto;
    /**
     * Full-size image addresses sent as `imgarr` and shown in the pager; when the activity starts
     * from a Uri this stays an empty list.
     */
    private ArrayList<String> OriginImgs;
    private RvPhotoAdapter rvPhotoAdapter;
    /**
     * Thumbnail addresses from the "zipImgs" extra, or the single Uri string.
     */
    private List<String> imgs;
    /**
     * Copy of `imgs` that the photo grid reads from.
     */
    private List<String> imgPic;
    private ProgressDialog mProgressDialog;
    /**
     * Mac ids of ticked rows, kept alongside `strEquipID` so a row is not appended twice.
     */
    private final List<String> posList = new ArrayList<>();
    private boolean isCheckAll = false;
    /**
     * True from the device-list request until either callback, so `onResume` leaves that spinner
     * up.
     */
    private boolean isLoadingDevices = false;

    /**
     * Single-image entry: the Uri becomes the only thumbnail, and with no "data" extra the pid
     * parameter is built from null and sent as the text "null".
     */
    public static void startWithUri(Context context, Uri uri) {
        Intent intent = new Intent(context, ScreenPushActivity.class);
        intent.setData(uri);

        context.startActivity(intent);
    }

    /**
     * No pid is passed here, so as with `startWithUri` the push sends pid as "null".
     */
    public static void startWithImgs(Context context, ArrayList<String> imgs, ArrayList<String> zipImgs) {
        Intent intent = new Intent(context, ScreenPushActivity.class);
        intent.putStringArrayListExtra("imgs", imgs);
        intent.putStringArrayListExtra("zipImgs", zipImgs);
        context.startActivity(intent);
    }

    /**
     * The pid travels under the "data" key and is read back in `Member_Send_Pic`.
     */
    public static void startWithImgs(Context context, String pid, ArrayList<String> imgs, ArrayList<String> zipImgs) {
        Intent intent = new Intent(context, ScreenPushActivity.class);
        intent.putExtra("data", pid);
        intent.putStringArrayListExtra("imgs", imgs);
        intent.putStringArrayListExtra("zipImgs", zipImgs);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_screenpush);

        // Views must be looked up before listeners are attached to them, and the device request
        // comes last so its callback finds the RecyclerView ready.
        initView();
        initListener();
        posList.clear();
        getMember_BOE_Dev_List();
    }

    private void initListener() {
        ivBack.setOnClickListener(this);
        tvPush.setOnClickListener(this);
        ivCheckEquip.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back_trans:
                finish();
                break;
            case R.id.iv_check_equip:
                // Before the device list has loaded the select-all tap changes no state.
                if (member_boe_dev_listBean!= null){
                    // Second tap on select-all clears every selection field and unticks each row.
                    if (isCheckAll) {
                       strEquipID = "";
                        posList.clear();
                        isCheckAll = false;
                        ivCheckEquip.setImageResource(R.drawable.icon_image_un_select);
                        for (int i = 0; i < member_boe_dev_listBean.getBody().size(); i++) {
                            member_boe_dev_listBean.getBody().get(i).setCheck(false);
                        }
                    } else {
                        // Select-all ticks every bean and rebuilds posList and strEquipID from
                        // every mac id.
                        isCheckAll = true;
                        strEquipID = "";
                        posList.clear();
                        ivCheckEquip.setImageResource(R.drawable.icon_image_select);
                        for (int i = 0; i < member_boe_dev_listBean.getBody().size(); i++) {
                            member_boe_dev_listBean.getBody().get(i).setCheck(true);
                            posList.add(member_boe_dev_listBean.getBody().get(i).getMacId());
                            strEquipID = strEquipID + member_boe_dev_listBean.getBody().get(i).getMacId() + ",";
                        }
                    }
                }
                // The adapter is only attached to the RecyclerView in `getMember_BOE_Dev_List`.
                if (equipListAdapter == null) {
                    equipListAdapter = new EquipListAdapter();
                }
                equipListAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_push:
                // Push taps are ignored until the device list has loaded.
                if (member_boe_dev_listBean == null) {
                    break;
                }
                // An empty device list offers binding instead of pushing.
                if (member_boe_dev_listBean.getBody().size() == 0) {
                    showBindEquip();
                    return;
                }
                // With nothing ticked a toast asks the user to choose a device; otherwise the user
                // confirms first.
                if (TextUtils.isEmpty(strEquipID)){
                ToastUtils.showToast(this,"请选择要推送的设备");
                }else{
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
        rlAll = findViewById(R.id.rl_all);
        rlAll.setVisibility(View.VISIBLE);
        ivCheckEquip = findViewById(R.id.iv_check_equip);
        rvEquipment = findViewById(R.id.rv_equipment);
        grPhoto = findViewById(R.id.gr_photo);
        imgs = new ArrayList<>();
        imgPic = new ArrayList<>();
        OriginImgs = new ArrayList<>();
        // A Uri start fills only the thumbnails, leaving `OriginImgs` empty.
        if (getIntent().getData() != null){
            imgs.add(getIntent().getData().toString());
        }else {
            // Both lists come from the intent, so grid index i and `OriginImgs` index i refer to
            // the same picture when the pager opens.
            imgs = getIntent().getStringArrayListExtra("zipImgs");
            OriginImgs = getIntent().getStringArrayListExtra("imgs");
        }
        imgPic.addAll(imgs);
        rvPhotoAdapter = new RvPhotoAdapter();
        grPhoto.setAdapter(rvPhotoAdapter);
    }

    /**
     * Asks for confirmation; only the confirm button sends, after closing the dialog, and any
     * exception thrown while building the request is printed rather than shown.
     */
    public void PushDialog() {
        final Dialog dialog1 = new Dialog(this);
        final Window window = dialog1.getWindow();
        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setContentView(R.layout.dialog_update);
        TextView tvConfirm = window.findViewById(R.id.tv_confirm);
        TextView tvCancel = window.findViewById(R.id.tv_cancel);
        TextView tvHint = (TextView) window.findViewById(R.id.tv_hint);
        tvHint.setText("是否确认推送");
        tvCancel.setOnClickListener((v) -> {
            dialog1.dismiss();
        });
        tvConfirm.setOnClickListener((v) -> {
            dialog1.dismiss();
            try {
                Member_Send_Pic();
            } catch (Exception e) {
                e.printStackTrace();
            }

        });
        dialog1.show();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from the bind screen or the image pager clears any spinner that is still
        // showing, unless the device list is still loading.
        if (!isLoadingDevices) {
            // Returning from the bind screen or the pager clears a leftover spinner, but not while
            // the device list is still loading.
            ShowDialogUtils.dismissProgressDialog();
        }
    }

    private void dismissProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    private void showProgressDialog() {
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setMessage(getString(R.string.pushing));
        mProgressDialog.show();
    }

    /**
     * Joins `OriginImgs` with commas and trims the last one: ["a.jpg","b.jpg"] gives
     * "a.jpg,b.jpg,", then "a.jpg,b.jpg"; an empty list stays "". The member id is read from
     * preferences under "USER_ID".
     */
    private void Member_Send_Pic() {
        ShowDialogUtils.showProgressDialog(ScreenPushActivity.this, getString(R.string.pushing));
        String imgArr = "";
        for (int i = 0; i < OriginImgs.size(); i++) {
            imgArr = imgArr + OriginImgs.get(i) + ",";
        }
        if (imgArr.length() > 0) {
            imgArr = imgArr.substring(0, imgArr.length() - 1);
        }
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<String, String>();
        params.put("OP", "Member_Send_Pic");
        params.put("Member_ID", "" + SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        params.put("macId", "" + strEquipID);
        params.put("imgarr", "" + imgArr);
        params.put("type", "1");
        params.put("pid", "" + getIntent().getStringExtra("data"));
        params.put("title", "");
        params.put("drawId", "");
        netModel.postNetValue(Constants.BOEHandler
                , params, new NetConnectionBack() {
                    @Override
                    public void onSuccess(String data) {
                        ShowDialogUtils.dismissProgressDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            // Code "0" shows the server message and closes the screen; any other
                            // code shows the message and stays so the user can retry.
                            if (jsonObject.getString("code").equals("0")) {
                                ToastUtils.showToast(ScreenPushActivity.this, jsonObject.getString("msg"));
                                finish();
                            } else {
                                ToastUtils.showToast(ScreenPushActivity.this, jsonObject.getString("msg"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String error) {
                        // A network error only removes the spinner, leaving the selection intact.
                        ShowDialogUtils.dismissProgressDialog();
                    }
                }, this);
    }

    /**
     * Loads the member's devices; the first success creates and attaches the adapter with a
     * vertical layout, and later reloads, after binding, only refresh it.
     */
    private void getMember_BOE_Dev_List() {
        isLoadingDevices = true;
        ShowDialogUtils.showProgressDialog(ScreenPushActivity.this, getString(R.string.pushing));
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<String, String>();
        params.put("OP", "Member_BOE_Dev_List");
        params.put("Member_ID", "" + SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        netModel.postNetValue(Constants.BOEHandler
                , params, new NetConnectionBack() {
                    @Override
                    public void onSuccess(String data) {
                        isLoadingDevices = false;
                        ShowDialogUtils.dismissProgressDialog();
                        try {
                            member_boe_dev_listBean = new Gson().fromJson(data, GetMember_BOE_Dev_ListBean.class);
                            // Any code other than "0" leaves the list unshown, and parse errors
                            // are printed.
                            if (member_boe_dev_listBean.getCode().equals("0")) {
                                if (member_boe_dev_listBean.getBody().size() == 0) {
                                    showBindEquip();
                                } else {
                                    if (equipListAdapter == null){
                                        equipListAdapter = new EquipListAdapter();
                                        rvEquipment.setLayoutManager(new LinearLayoutManager(ScreenPushActivity.this));
                                        rvEquipment.setAdapter(equipListAdapter);
                                    }else {
                                        equipListAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String error) {
                        isLoadingDevices = false;
                        ShowDialogUtils.dismissProgressDialog();
                    }
                }, this);
    }

    /**
     * Builds a non-cancellable prompt saying no device is bound: "bind now" opens the
     * device-management screen with push=true under request 11, and cancel closes this activity as
     * well.
     */
    private void showBindEquip() {
        Dialog dialog = new Dialog(ScreenPushActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Window window1 = dialog.getWindow();
        window1.setContentView(R.layout.dialog_to_dai_li);
        TextView dialogText = (TextView) window1.findViewById(R.id.dialog_text);
        TextView dialogSure = (TextView) window1.findViewById(R.id.dialog_sure);
        TextView dialogCancel = (TextView) window1.findViewById(R.id.dialog_cancel);
        TextView dialogPhoneNum = (TextView) window1.findViewById(R.id.dialog_phoneNum);
        dialogPhoneNum.setVisibility(View.VISIBLE);
        dialogText.setText("没有绑定任何设备");
        dialogText.setTextColor(getResources().getColor(R.color.black));
        dialogText.setTextSize(20);
        dialogPhoneNum.setText("您还没有绑定设备，无法进行推送！");
        dialogPhoneNum.setTextColor(getResources().getColor(R.color.black));
        dialogCancel.setText("取消");
        dialogCancel.setTextColor(getResources().getColor(R.color.saf_indus_blue));
        dialogSure.setText("立即绑定");
        dialog.show();
        dialogSure.setOnClickListener((v) -> {
            // 设备绑定
            dialog.dismiss();
            Intent intentSelectEquip = new Intent(ScreenPushActivity.this, ScreenEquipManageActivity.class);
            intentSelectEquip.putExtra("push",true);
            startActivityForResult(intentSelectEquip,11);
        });
        dialogCancel.setVisibility(View.VISIBLE);
        dialogCancel.setOnClickListener((v) -> {
            dialog.dismiss();
            finish();
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 11 reloads the device list.
        if (resultCode == RESULT_OK){
            switch (requestCode){
                case 11:
                    getMember_BOE_Dev_List();
                    break;
            }
        }
    }

    /**
     * Rows come straight from the bean's body, so the adapter can only be used after the list has
     * loaded.
     */
    class EquipListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemViewType(int position) {
            // Returning the position makes every row its own view type, so a holder is only ever
            // rebound to the row it was created for.
            return position;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(ScreenPushActivity.this)
                    .inflate(R.layout.item_equip_list, null);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.tvEquipName.setText("" + member_boe_dev_listBean.getBody().get(position).getTitle());

            // The bean's check flag is applied last, so it decides the box's shown state.
            if (posList.contains(viewHolder.itemView.getTag())) {
                viewHolder.cbSelect.setChecked(true);
            } else {
                viewHolder.cbSelect.setChecked(false);
            }
            viewHolder.cbSelect.setChecked(member_boe_dev_listBean.getBody().get(position).getCheck());
            // Ticking appends the row's mac id to both `posList` and `strEquipID` and sets the
            // bean flag; unticking reverses all three.
            viewHolder.cbSelect.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    // A mac id already present is not appended again, e.g. when select-all has
                    // already added it.
                    if (posList.contains(member_boe_dev_listBean.getBody().get(position).getMacId())) {
                        return;
                    }
                    // Both branches append, e.g. "" then A1 gives "A1,", then B2 gives "A1,B2,".
                    if (strEquipID.equals("")) {
                        posList.add(member_boe_dev_listBean.getBody().get(position).getMacId());
                        strEquipID = member_boe_dev_listBean.getBody().get(position).getMacId() + ",";
                    } else {
                        posList.add(member_boe_dev_listBean.getBody().get(position).getMacId());
                        strEquipID = strEquipID + member_boe_dev_listBean.getBody().get(position).getMacId() + ",";
                    }
                    member_boe_dev_listBean.getBody().get(position).setCheck(true);
                } else {
                    member_boe_dev_listBean.getBody().get(position).setCheck(false);
                    // Removes the "mac," piece from the string: unticking A1 in "A1,B2," leaves
                    // "B2,".
                    strEquipID = strEquipID.replace(member_boe_dev_listBean.getBody().get(position).getMacId() + ",", "");
                    for (int i = 0; i < posList.size(); i++) {
                        if (member_boe_dev_listBean.getBody().get(position).getMacId().equals(posList.get(i))) {
                            posList.remove(i);
                        }
                    }
                    // Once the string is empty the list is emptied too, keeping the two in step.
                    if (strEquipID.equals("")) {
                        strEquipID = "";
                        posList.clear();
                    }
                }
            });
            // The tag holds the row's mac id.
            viewHolder.itemView.setTag(member_boe_dev_listBean.getBody().get(position).getMacId());
        }

        @Override
        public int getItemCount() {
            return member_boe_dev_listBean.getBody().size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private final TextView tvEquipName;
            private final CheckBox cbSelect;

            public ViewHolder(View view) {
                super(view);
                tvEquipName = view.findViewById(R.id.tv_equipName);
                cbSelect = (CheckBox) view.findViewById(R.id.cb_select);
            }
        }
    }

    /**
     * Opens the full-screen pager on `urls` at the tapped index.
     */
    protected void imageBrowser(int position, ArrayList<String> urls) {
        Intent intent = new Intent(this, ImagePagerActivity.class);
        // 图片url ,放进arraylist里面
        intent.putExtra("image_urls", urls);
        // 当前的位置
        intent.putExtra("image_index", position);
        startActivity(intent);

    }

    class RvPhotoAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // The grid shows at most eight thumbnails: ten images give eight cells, three give
            // three.
            return imgPic.size() <= 8 ? imgPic.size() : 8;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHo viewHo;
            if (convertView == null) {
                // New cells cache their views in a tag holder so recycled cells skip the lookups.
                convertView = LayoutInflater.from(ScreenPushActivity.this).inflate(R.layout.item_screen_pic, null);
                viewHo = new ViewHo();
                viewHo.ivPic = convertView.findViewById(R.id.iv);
                viewHo.del = convertView.findViewById(R.id.del);
                convertView.setTag(viewHo);
            } else {
                viewHo = (ViewHo) convertView.getTag();
            }

            // The delete icon is hidden on every cell.
            viewHo.del.setVisibility(View.GONE);
            GlideUtils.loadPicNew(ScreenPushActivity.this, imgPic.get(position), viewHo.ivPic);
            int finalPosition = position;
            // A tap opens the pager on the full-size list at the same index as the thumbnail.
            viewHo.ivPic.setOnClickListener(v -> {
                imageBrowser(finalPosition, OriginImgs);
            });
            viewHo.del.setOnClickListener(v -> {
                imgs.remove(finalPosition);
                imgPic.remove(finalPosition);
                notifyDataSetChanged();
            });
            return convertView;
        }

        class ViewHo {
            ImageView ivPic;
            ImageView del;
        }
    }
}
