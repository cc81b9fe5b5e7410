/*
 * Shows a paged grid of the user's pictures for the device named by the "MacId" intent extra, and
 * lets the user select up to eight of them and delete them through the BOE handler endpoint.
 * onCreate binds the views, wires the listeners and requests page 1. Scrolling to rest at the
 * bottom advances CurrentIndex and appends the next page to picLists, the shared list the adapter
 * reads. In edit mode, checking a box appends that picture's pid, image and zip image to three
 * index-aligned lists. Delete joins those pids into one request and then drops the matching
 * entries from picLists.
 */
package com.lanteria.app.activity.screen;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.ImagePagerActivity;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.moudel.GetMember_BOE_Pic_ListBean;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.utils.ToastUtils;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ScreenMyWorkActivity extends BaseActivity {

    /**
     * Sent as macId in every request; if the extra is absent, "" + null puts the text "null" into
     * the parameters.
     */
    private String MacId = "";
    private ImageView imgBackTrans;
    private GridView rvPushwork;
    private TextView tvEdit, tvDelete;
    private AutoLinearLayout llBottom;
    private TextView tvPush;
    private AutoRelativeLayout rl_empty;
    private GetMember_BOE_Pic_ListBean pic_listBean;
    private ImageView img_dialog;
    private final String type = "0";
    private AccountBOEAdapter accountBOEAdapter;
    /**
     * Read by the adapter on every getView to show or hide the checkboxes.
     */
    private boolean isEdit = false;
    /**
     * Pids of the checked pictures, kept index-aligned with selectImg and zipSelectImg and capped
     * at eight by the adapter's checkbox listener.
     */
    private final ArrayList<Integer> imgUrl = new ArrayList<>();
    private final ArrayList<String> selectImg = new ArrayList<>();
    private final ArrayList<String> zipSelectImg = new ArrayList<>();
    /**
     * 1-based; the scroll listener advances it before requesting, and onError steps it back.
     */
    private int CurrentIndex = 1; //页码
    /**
     * Stops the scroll listener from starting a second page request while one is in flight.
     */
    private boolean isLoading = false;
    /**
     * Every loaded picture across all pages; it backs the adapter and each item carries its own
     * check flag.
     */
    private final ArrayList<GetMember_BOE_Pic_ListBean.Body> picLists = new ArrayList<>();
    /**
     * Scratch list rebuilt on each image tap and handed to the pager.
     */
    private final ArrayList<String> zipPicUrl = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_screen_pushwork);
        MacId = getIntent().getStringExtra("MacId");
        // initView must run first, because the listeners attach to its views and the first request
        // uses img_dialog and the adapter it creates.
        initView();
        initListener();
        Member_BOE_Pic_List();
    }
    /**
     * Requests page CurrentIndex at 20 items per page and shows the spinner until either callback
     * runs.
     */
    private void Member_BOE_Pic_List() {
        isLoading = true;
        showImageView();
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> map = new HashMap<>();
        map.put("OP", "Member_BOE_Pic_List");
        map.put("macId", "" + MacId);
        map.put("Member_ID", "" + SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        map.put("type", "" + "1");
        map.put("CurrentIndex", "" + CurrentIndex);
        map.put("PageSize", "20");
        netModel.postNetValue(Constants.BOEHandler, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String result) {
                isLoading = false;
                hintImageView();
                rl_empty.setVisibility(View.GONE);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Code "0" carries data; code "1" only toasts; any other code leaves the
                    // screen as it is.
                    if (jsonObject.getString("code").equals("0")) {
                        pic_listBean = new Gson().fromJson(result, GetMember_BOE_Pic_ListBean.class);
                        if (pic_listBean.getBody().size() != 0) {
                            // Page 1 replaces the list and later pages append, so a second page of
                            // 20 after a first of 20 gives 40 items.
                            if (CurrentIndex == 1) {
                                picLists.clear();
                            }
                            picLists.addAll(pic_listBean.getBody());
                            // The first successful load attaches the adapter; later loads only
                            // refresh it.
                            if (rvPushwork.getAdapter() == null) {
                                rvPushwork.setAdapter(accountBOEAdapter);
                            } else {
                                accountBOEAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // An empty first page shows the empty layout, while an empty later
                            // page only toasts that there is no more data.
                            if (CurrentIndex == 1) {
                                rl_empty.setVisibility(View.VISIBLE);
                            }
                            ToastUtils.showToast(ScreenMyWorkActivity.this, "暂无更多数据");
                        }
                    } else if (jsonObject.getString("code").equals("1")) {
                        ToastUtils.showToast(ScreenMyWorkActivity.this, "暂无数据");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String result) {
                isLoading = false;
                // Undoes the scroll listener's increment so the next scroll retries the same page;
                // page 1 is never stepped down to 0.
                if (CurrentIndex > 1) {
                    CurrentIndex = CurrentIndex - 1;
                }
                hintImageView();
            }
        }, ScreenMyWorkActivity.this);
    }
    /**
     * Spins img_dialog with the tip animation; the linear interpolator keeps the rotation speed
     * constant.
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
    private void initListener() {
        imgBackTrans.setOnClickListener(view -> finish());
        // Leaving edit mode clears every item's check flag and all three selection lists, so the
        // next edit session starts empty; the final notify redraws the checkbox visibility either
        // way.
        tvEdit.setOnClickListener(view -> {
            if (isEdit) {
                isEdit = false;
                for (int i = 0; i < picLists.size(); i++) {
                    picLists.get(i).setCheck(false);
                }
                imgUrl.clear();
                selectImg.clear();
                zipSelectImg.clear();
                llBottom.setVisibility(View.GONE);
                tvEdit.setText("编辑");
            } else {
                isEdit = true;
                llBottom.setVisibility(View.VISIBLE);
                tvEdit.setText("取消");
            }
            accountBOEAdapter.notifyDataSetChanged();
        });
        tvDelete.setOnClickListener(view -> {
            // The delete flow needs at least one selection, which Member_Del_Pic relies on when it
            // trims the joined pid string.
            if (imgUrl.size() == 0) {
                ToastUtils.showToast(this, "请选择图片");
            } else {
                DeleteDialog();
            }
        });
        rvPushwork.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // State 0 is SCROLL_STATE_IDLE; with 20 items, a last visible position of 19 means
                // the bottom is reached and page 2 is requested.
                if (scrollState == 0 && !isLoading && (view.getLastVisiblePosition() == view.getCount() - 1)) {
                    CurrentIndex = CurrentIndex + 1;
                    Member_BOE_Pic_List();
                }
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }
    /**
     * Asks for confirmation before deleting; the no-title feature is requested before the content
     * is set, as Android requires.
     */
    public void DeleteDialog() {
        final Dialog myDialog = new Dialog(this);
        Window window = myDialog.getWindow();
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setContentView(R.layout.dialog_update);
        View confirm = window.findViewById(R.id.tv_confirm);
        View cancel = window.findViewById(R.id.tv_cancel);
        cancel.setOnClickListener(view -> myDialog.dismiss());
        confirm.setOnClickListener(v -> {
            myDialog.dismiss();
            try {
                Member_Del_Pic();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        myDialog.show();
    }
    private void Member_Del_Pic() {
        showImageView();
        String pid = "";
        // Builds a comma-separated pid list, for example pids 12 and 34 give "12,34," and the
        // substring trims it to "12,34"; an empty selection would make substring(0, -1) throw.
        for (int i = 0; i < imgUrl.size(); i++) {
            pid = pid + imgUrl.get(i) + ",";
        }
        pid = pid.substring(0, pid.length() - 1);
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> map = new HashMap<>();
        map.put("OP", "Member_Del_Pic");
        map.put("Member_ID", "" + SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        map.put("macId", "" + MacId);
        map.put("pid", "" + pid);
        netModel.postNetValue(Constants.BOEHandler, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String result) {
                hintImageView();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getString("code").equals("0")) {
                        ToastUtils.showToast(ScreenMyWorkActivity.this, jsonObject.getString("msg"));
                        // Drops from picLists every entry whose pid was selected, then clears the
                        // selections; edit mode stays on.
                        for (int i = 0; i < imgUrl.size(); i++) {
                            for (int j = 0; j < picLists.size(); j++) {
                                if (picLists.get(j).getPid() == imgUrl.get(i)) {
                                    picLists.remove(j);
                                }
                            }
                        }
                        accountBOEAdapter.notifyDataSetChanged();
                        imgUrl.clear();
                        selectImg.clear();
                        zipSelectImg.clear();
                        // If the deletion removed every loaded picture, the empty layout takes
                        // over the grid.
                        if (picLists.size() == 0) {
                            rl_empty.setVisibility(View.VISIBLE);
                        } else {
                            rl_empty.setVisibility(View.GONE);
                        }
                    } else if (jsonObject.getString("code").equals("1")) {
                        ToastUtils.showToast(ScreenMyWorkActivity.this, jsonObject.getString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String result) {
                hintImageView();
            }
        }, this);
    }
    /**
     * Looks up the views and creates the adapter, which is only attached after the first
     * successful load.
     */
    private void initView() {
        imgBackTrans = findViewById(R.id.img_back_trans);
        rvPushwork = findViewById(R.id.rv_pushwork);
        tvEdit = findViewById(R.id.tv_edit);
        tvDelete = findViewById(R.id.tv_delete);
        llBottom = findViewById(R.id.ll_bottom);
        tvPush = findViewById(R.id.tv_push);
        rl_empty = findViewById(R.id.rl_empty);
        img_dialog = findViewById(R.id.img_dialog);
        accountBOEAdapter = new AccountBOEAdapter();
        imgUrl.clear();
        selectImg.clear();
        zipSelectImg.clear();
    }
    /**
     * Opens the full-screen pager on the given URL list, starting at position.
     */
    protected void imageBrowser(int position, ArrayList<String> urls2) {
        Intent intent = new Intent(this, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls2);
        intent.putExtra("image_index", position);
        startActivity(intent);
    }
    /**
     * Grid adapter over picLists; in edit mode each cell's checkbox updates both the item's flag
     * and the selection lists.
     */
    class AccountBOEAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return picLists.size();
        }
        @Override
        public Object getItem(int position) {
            return picLists.get(position);
        }
        @Override
        public long getItemId(int position) {
            // The item id is simply the position, since items are addressed by index throughout.
            return position;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // A new cell is inflated only when there is no recycled view; its views are cached in
            // a ViewHolder kept in the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(ScreenMyWorkActivity.this).inflate(R.layout.item_screen_album, null);
                viewHolder = new ViewHolder();
                viewHolder.tvType = convertView.findViewById(R.id.tv_type);
                viewHolder.ivBg = convertView.findViewById(R.id.iv_bg);
                viewHolder.cbImg = convertView.findViewById(R.id.cb_img);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            if (isEdit) {
                viewHolder.cbImg.setVisibility(View.VISIBLE);
            } else {
                viewHolder.cbImg.setVisibility(View.GONE);
            }
            // With no selection held, any leftover checked state on a recycled cell is cleared.
            if (imgUrl.size() == 0) {
                viewHolder.cbImg.setChecked(false);
            }
            // The tap rebuilds the full-image URL list from all loaded items in order, so the
            // tapped position indexes the same picture in the pager.
            viewHolder.ivBg.setOnClickListener(view -> {
                zipPicUrl.clear();
                for (int i = 0; i < picLists.size(); i++) {
                    zipPicUrl.add(picLists.get(i).getImage());
                }
                imageBrowser(position, zipPicUrl);
            });
            ViewHolder finalViewHolder = viewHolder;
            // The recycled cell's old listener is removed before setChecked; otherwise it would
            // fire for the previous position and change the selection lists.
            viewHolder.cbImg.setOnCheckedChangeListener(null);
            viewHolder.cbImg.setChecked(picLists.get(position).getCheck());
            viewHolder.cbImg.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    // A ninth check is reverted and toasted; setChecked(false) re-enters this
                    // listener with isChecked false, which clears the item's flag and finds no pid
                    // to remove.
                    if (imgUrl.size() < 8) {
                        imgUrl.add(picLists.get(position).getPid());
                        selectImg.add(picLists.get(position).getImage());
                        zipSelectImg.add(picLists.get(position).getZipImage());
                        picLists.get(position).setCheck(true);
                    } else {
                        finalViewHolder.cbImg.setClickable(true);
                        buttonView.setChecked(false);
                        ToastUtils.showToast(ScreenMyWorkActivity.this, "最多只能选8张图片");
                    }
                } else {
                    // Unchecking removes the pid and the entries at the same index from the other
                    // two lists, keeping all three aligned.
                    picLists.get(position).setCheck(false);
                    for (int i = 0; i < imgUrl.size(); i++) {
                        if (picLists.get(position).getPid() == imgUrl.get(i)) {
                            imgUrl.remove(i);
                            selectImg.remove(i);
                            zipSelectImg.remove(i);
                        }
                    }
                }
            });
            // Grid cells load the zip image, while the pager shows the full image.
            GlideUtils.loadPicNew(ScreenMyWorkActivity.this, picLists.get(position).getZipImage(), viewHolder.ivBg);
            viewHolder.tvType.setVisibility(View.GONE);
            return convertView;
        }
        /**
         * Caches the cell's three views so recycled cells skip findViewById.
         */
        class ViewHolder {
            private TextView tvType;
            private ImageView ivBg;
            private CheckBox cbImg;
        }
    }
}
