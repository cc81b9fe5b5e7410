/*
 * Shows the current member's shop categories fetched from the server, and lets the user add, edit
 * and delete them one at a time or in a batch. initData fills mkManageClassList, and each success
 * builds a new RvMkManageClassListAdapter over that list. Selection state is shared by the row
 * checkboxes, the select-all box and the delete code: ids is a pipe-terminated ID string and
 * posList holds the same IDs as Integers. DeleteDialog confirms a delete and hands it to
 * getDeleteAddress, which posts it and then drops the deleted rows and their IDs locally. onCreate
 * must call initView before initListener, because the listeners attach to views that initView
 * looks up.
 */
package com.lanteria.app.activity.marker;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.loginactivity.NewLoginActivity;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.moudel.MkManageClassBean;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.utils.ToastUtils;
import com.lanteria.app.utils.UserInfoUtils;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.zhy.autolayout.utils.AutoUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MkManageClassActivity extends BaseActivity implements View.OnClickListener{
    private TextView tvAddNew;
    private ImageView ivBackMyfans,ivListEmpty;
    private SwipeRefreshLayout swipeRefreshWidget;
    private RecyclerView rvMkManageClass;
    private TextView tvNomodata,tvMkDelete;
    private RvMkManageClassListAdapter adapter;
    /**
     * PageSize and CurrentIndex are sent as paging parameters by initData. Only a CurrentIndex of
     * 1 makes a successful load replace the list instead of appending to it.
     */
    private int PageSize = 10;
    private int CurrentIndex = 1;
    private MkManageClassBean mkManageClassBean;
    /**
     * Backing list for the adapter, kept in the order the server returned it. Rows are matched to
     * server records by getID(), not by position.
     */
    private final List<MkManageClassBean.DataBean> mkManageClassList = new ArrayList<>();
    /**
     * Returns true once the visible extent plus the scroll offset reaches the total range, for
     * example 800 + 1200 >= 2000. A null view gives false.
     */
    public static boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) return false;
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange())
            return true;
        return false;
    }
    /**
     * Each selected ID followed by a pipe, for example "3|5|". It is sent unchanged as the
     * batch-delete ids parameter, and an empty string means nothing is selected.
     */
    private String ids = "";
    /**
     * Holds category IDs, not adapter positions. After a successful delete, the deleted IDs are
     * dropped from here.
     */
    private final List<Integer> posList = new ArrayList<>();
    private CheckBox cbAll;
    /**
     * Mirrors the select-all box, and onBindViewHolder copies it into every row's checkbox.
     */
    private boolean isChecked;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_mk_manageclass);
        initView();
        initListener();
    }

    @Override
    protected void onResume() {
        // Runs on first show and on every return, for example from the edit screen. It starts a
        // reload and clears the selection, and the reset happens before the network reply arrives.
        super.onResume();
        initData();
        posList.clear();
        ids = "";
        cbAll.setChecked(false);
    }

    class RvMkManageClassListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View item = LayoutInflater.from(MkManageClassActivity.this).inflate(R.layout.recycler_item_mk_manageclass, parent, false);
            return new ViewHolder(item);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ViewHolder holder1 = (ViewHolder) holder;
            holder1.tvTitle.setText(mkManageClassList.get(position).getClassName());
            holder1.tvSort.setText("排序："+mkManageClassList.get(position).getInt_order());
            GlideUtils.loadPic(MkManageClassActivity.this,mkManageClassList.get(position).getIcon(),holder1.ivPic);
            Log.e("mkManageClassList",""+mkManageClassList.get(position).getIcon());
            holder1.item_parent.setOnClickListener(v -> {

            });
            // Not-logged-in users go to login. Otherwise the row's bean is passed as a
            // Serializable extra under "mkManageClassList", so DataBean must implement
            // Serializable or the cast throws.
            holder1.tvEdit.setOnClickListener(v -> {
                if(UserInfoUtils.isNoLogin(MkManageClassActivity.this)){
                    NewLoginActivity.startActivity(MkManageClassActivity.this);
                }else {
                    startActivity(new Intent(MkManageClassActivity.this,MkEditClassActivity.class).putExtra("mkManageClassList", (Serializable) mkManageClassList.get(position)));
                }
            });
            holder1.tvDelete.setOnClickListener(v -> {
                // Queues this row's ID in posList. Only this one ID is sent to the server, and only
                // its row is dropped on success.
                posList.add(mkManageClassList.get(position).getID());
                // Sends a single ID with no trailing pipe. getDeleteAddress splits on the pipe, so
                // "5" still yields the one ID 5.
                DeleteDialog(""+mkManageClassList.get(position).getID(),position);
            });
            // Takes the recycled holder's listener off before the box is set, so this state change
            // does not run the selection logic below for any row.
            holder1.iv_check_sort.setOnCheckedChangeListener(null);
            // Because every row takes the select-all state, toggling select-all and then calling
            // notifyDataSetChanged checks or unchecks each bound row.
            holder1.iv_check_sort.setChecked(isChecked);
            holder1.iv_check_sort.setOnCheckedChangeListener((buttonView, isChecked) -> {
                // Removes any earlier copy of this row's ID from posList and ids, then appends it,
                // so re-checking a row does not list it twice. For example, ids "3|5|" with row 5
                // checked again becomes "3|" and then "3|5|".
                if (isChecked) {  //isChecked
                    for (int i = 0; i < posList.size(); i++) {
                        if (mkManageClassList.get(position).getID() == posList.get(i)) {
                            posList.remove(i);
                            ids = ids.replace(mkManageClassList.get(position).getID() + "|", "");
                        }
                    }
                    if (ids.equals("")) {
                        posList.add(mkManageClassList.get(position).getID());
                        ids = mkManageClassList.get(position).getID() + "|";
                    } else {
                        posList.add(mkManageClassList.get(position).getID());
                        ids = ids + mkManageClassList.get(position).getID() + "|";
                    }
                } else {  //unChecked
                    ids = ids.replace(mkManageClassList.get(position).getID() + "|", "");
                    for (int i = 0; i < posList.size(); i++) {
                        if (mkManageClassList.get(position).getID() == posList.get(i)) {
                            posList.remove(i);
                        }
                    }
                    if (ids.equals("")) {
                        ids = "";
                        cbAll.setChecked(false);
                        posList.clear();
                    }
                }
            });
        }
        class ViewHolder extends RecyclerView.ViewHolder {
            private final TextView tvEdit;
            private final View item_parent;
            private final TextView tvSort;
            private final TextView tvTitle;
            private final TextView tvDelete;
            private final ImageView ivPic;
            private final CheckBox iv_check_sort;

            public ViewHolder(View itemView) {
                super(itemView);
                AutoUtils.auto(itemView);
                item_parent = itemView.findViewById(R.id.item_parent);
                ivPic = itemView.findViewById(R.id.iv_pic);
                tvTitle = itemView.findViewById(R.id.tv_title);
                tvSort = itemView.findViewById(R.id.tv_sort);
                tvEdit = itemView.findViewById(R.id.tv_edit);
                tvDelete = itemView.findViewById(R.id.tv_delete);
                iv_check_sort = itemView.findViewById(R.id.iv_check_sort);
            }
        }

        @Override
        public int getItemCount() {
            return mkManageClassList.size();
        }
    }
    /**
     * Posts Get_Member_Shop_Class with the member ID from the "USER_ID" preference, which defaults
     * to an empty string, plus the page fields. The refresh spinner is stopped on both success and
     * error, and any parse exception is printed and swallowed.
     */
    private void initData() {
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "Get_Member_Shop_Class");
        params.put("Member_ID", SPUtils.getPrefString(MkManageClassActivity.this, "USER_ID", ""));
        params.put("CurrentIndex", "" + CurrentIndex);
        params.put("PageSize", "" + PageSize);
        netModel.postNetValue(Constants.WxHandle, params, new NetConnectionBack() {
                    @Override
                    public void onSuccess(String response) {
                        swipeRefreshWidget.setRefreshing(false);
                        try {
                            Log.e("mkManageClassActivity",response+" "+ params);
                            if (response != null) {
                                JSONObject json = new JSONObject(response);
                                if (json.getString("errorCode").equals("200")) {
                                    tvNomodata.setVisibility(View.GONE);
                                    ivListEmpty.setVisibility(View.GONE);
                                    Gson gson = new Gson();
                                    mkManageClassBean = gson.fromJson(response, MkManageClassBean.class);
                                    // A 200 reply with an empty data array leaves the list and the
                                    // adapter untouched. A non-empty reply installs a fresh
                                    // adapter and layout manager each time.
                                    if(mkManageClassBean.getData().size()>0){
                                        if (CurrentIndex == 1) {
                                            mkManageClassList.clear();
                                        }
                                        mkManageClassList.addAll(mkManageClassBean.getData());
                                        adapter = new RvMkManageClassListAdapter();
                                        rvMkManageClass.setAdapter(adapter);
                                        rvMkManageClass.setLayoutManager(new LinearLayoutManager(MkManageClassActivity.this));
                                    }
                                } else if (json.getString("errorCode").equals("404")) {
                                    if (CurrentIndex == 1) {
                                        tvNomodata.setVisibility(View.VISIBLE);
                                        ivListEmpty.setVisibility(View.VISIBLE);
                                    } else {
                                        ToastUtils.showToast(MkManageClassActivity.this, "无更多数据");
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String error) {
                        swipeRefreshWidget.setRefreshing(false);
                        Log.e("TAGresponse", "" + error);
                    }
                }, MkManageClassActivity.this
        );
    }

    /**
     * Builds a confirm dialog from dialog_update. Only the confirm button starts the delete, while
     * cancel just dismisses it.
     */
    public void DeleteDialog(String ids, int position) {
        Dialog dialog = new Dialog(this);
        Window dialogWindow = dialog.getWindow();
        // The no-title feature has to be requested before content is set on the window, or Android
        // throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogWindow.setContentView(R.layout.dialog_update);
        TextView tvConfirm = dialogWindow.findViewById(R.id.tv_confirm);
        TextView tvCancel = dialogWindow.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(v -> {
            dialog.dismiss();
        });
        tvConfirm.setOnClickListener(v -> {
            dialog.dismiss();
            // Any exception raised while starting the delete request is printed and the screen
            // stays as it was.
            try {
                getDeleteAddress(ids, position);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        dialog.show();
    }
    /**
     * The position argument is not used here. Which rows get removed depends only on the IDs in
     * the ids argument.
     */
    private void getDeleteAddress(String ids,int position) {
        // Posts ShopClass_del with the ids string exactly as given, either one bare ID from a row
        // or the pipe-terminated batch from the delete button.
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "ShopClass_del");
        params.put("Member_ID", SPUtils.getPrefString(MkManageClassActivity.this, "USER_ID", ""));
        params.put("ids", "" + ids);
        netModel.postNetValue(Constants.WxHandle, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    Log.e("mkManageClassActivity==",response+" "+ params);
                    if (response != null ) {
                        JSONObject json = new JSONObject(response);
                        // Shows the server's "data" text whatever errorCode is, and the local rows
                        // are removed only when errorCode is 200.
                        Toast.makeText(MkManageClassActivity.this, json.getString("data"), Toast.LENGTH_SHORT).show();
                        if (!json.getString("errorCode").equals("200")) return;
                        // The pipe is escaped because split takes a regular expression. Split
                        // drops trailing empty strings, and the isEmpty check skips any other
                        // empty piece. For example, "3|5|" yields 3 and 5, and each is unselected
                        // and its matching rows removed.
                        for (String s : ids.split("\\|")) {
                            if (s.isEmpty()) continue;
                            int pos = Integer.parseInt(s);
                            unselectId(pos);
                            for (int j = 0; j < mkManageClassList.size(); j++) {
                                if(pos==mkManageClassList.get(j).getID()) {
                                    mkManageClassList.remove(j);
                                }
                            }
                        }
                        // Both notifications run after all removals, so the list is redrawn from
                        // its final contents.
                        adapter.notifyItemRangeChanged(0, mkManageClassList.size());
                        // Clears the queued IDs so they are not removed again by a later delete.
                        // Deleted IDs were already dropped from the ids string above.
                        posList.clear();
                        adapter.notifyDataSetChanged();
                        // Only the empty-list image is shown here, and the no-data text is left as
                        // it is.
                        if(mkManageClassList.size()==0){
                            ivListEmpty.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(String error) {
                Log.e("TAGresponse", "" + error);
            }
        }, MkManageClassActivity.this);
    }

    /**
     * Adds a leading pipe so the first ID matches the same "|id|" pattern as the others, then
     * strips that added character. For example, "3|5|" with id 3 gives "|3|5|", then "|5|", then
     * "5|". With "13|5|" and id 3 the string has no "|3|", so 13 is kept. posList is searched by
     * value, not by index, and only the first match is removed.
     */
    private void unselectId(int id) {
        ids = ("|" + ids).replace("|" + id + "|", "|").substring(1);
        posList.remove(Integer.valueOf(id));
    }

    /**
     * The three buttons are handled by onClick. Pull-to-refresh resets to page 1 and clears all
     * selection before reloading.
     */
    private void initListener() {
        tvAddNew.setOnClickListener(MkManageClassActivity.this);
        ivBackMyfans.setOnClickListener(MkManageClassActivity.this);
        tvMkDelete.setOnClickListener(MkManageClassActivity.this);
        swipeRefreshWidget.setOnRefreshListener(()->{
                CurrentIndex = 1;
                ids = "";
                posList.clear();
                cbAll.setChecked(false);
                initData();
        });
        // Clears the selection in both branches. On check it rebuilds ids and posList from every
        // loaded row in list order, so IDs 7 and 9 give "7|9|". The adapter refresh then rebinds
        // the rows so each checkbox shows the new state.
        cbAll.setOnCheckedChangeListener((buttonView, isChecked1) -> {
            isChecked = isChecked1;
            if (!isChecked1) {
                ids = "";
                posList.clear();
            } else {
                ids = "";
                posList.clear();
                // Until a first load has succeeded, mkManageClassBean is null and select-all
                // selects nothing.
                if (mkManageClassBean != null) {
                    // Counts up to the size of mkManageClassList and takes IDs from the list in
                    // that range.
                    for (int i = 0; i < mkManageClassList.size(); i++) {
                        if (ids.equals("")) {
                            posList.add(mkManageClassList.get(i).getID());
                            ids = mkManageClassList.get(i).getID() + "|";
                        } else {
                            posList.add(mkManageClassList.get(i).getID());
                            ids = ids + mkManageClassList.get(i).getID() + "|";
                        }
                    }
                }
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_addNew:
                if(UserInfoUtils.isNoLogin(MkManageClassActivity.this)){
                    NewLoginActivity.startActivity(MkManageClassActivity.this);
                }else {
                    startActivity(new Intent(MkManageClassActivity.this, MkEditClassActivity.class));
                }
                break;
            case R.id.tv_mkDelete:
                if(UserInfoUtils.isNoLogin(MkManageClassActivity.this)){
                    NewLoginActivity.startActivity(MkManageClassActivity.this);
                }else {
                    if(!ids.equals("")){
                        DeleteDialog(ids,0);
                    }else {
                        ToastUtils.showToast(this,"请选择要删除的分类");
                    }
                }
                break;
            case R.id.iv_back_myfans:
                finish();
                break;
        }
    }
    /**
     * Looks up the activity's views, which initListener and the network callbacks use later.
     */
    private void initView() {
        ivBackMyfans = (ImageView) findViewById(R.id.iv_back_myfans);
        tvAddNew = (TextView) findViewById(R.id.tv_addNew);
        ivListEmpty = (ImageView) findViewById(R.id.iv_list_empty);
        swipeRefreshWidget = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_widget);
        rvMkManageClass = findViewById(R.id.rv_mkManageClass);
        tvNomodata = findViewById(R.id.tv_nomodata);
        cbAll = findViewById(R.id.cb_all);
        tvMkDelete = findViewById(R.id.tv_mkDelete);

    }
}
