/*
 * Shows the signed-in member's album pictures in a two-column RecyclerView, loaded from the BOE
 * handler 30 per page whenever the user scrolls to the bottom. In edit mode the member can select
 * up to eight pictures and then delete or push them. Page loads and deletes are posted through
 * NetModelImpl with an OP key, and a spinning overlay shows while a request is in flight. The
 * checkbox listeners build a selection that the edit toggle, delete and push actions all read or
 * reset: the index-aligned lists imgUrl (item IDs), selectImg and zipselectImg, plus a
 * comma-terminated pid string. Tapping a picture opens ImagePagerActivity over every loaded
 * picture.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.ImagePagerActivity;
import com.lanteria.app.activity.MakerApplyProductActivity;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.moudel.GetAlbumListBean;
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

public class AlbumListActivity extends BaseActivity {

    private ImageView imgBackTrans, img_dialog;
    private GridView rvPushwork;
    private TextView tvEdit, tvDelete, tvPush;
    private AutoLinearLayout llbottom;
    private AutoRelativeLayout rl_empty;
    /**
     * Holds the IDs (getID) of the checked items, not URLs; it has the same length and order as
     * selectImg and zipselectImg, and its size is the selection count checked against the limit of
     * 8.
     */
    private final ArrayList<String> imgUrl=new ArrayList<>();
    /**
     * Scratch list rebuilt on every picture tap from each loaded item's getPicUrl, so its indices
     * match albumLists positions.
     */
    private final ArrayList<String> zipPicUrl=new ArrayList<>();
    private boolean isEdit=false;
    /**
     * Page number sent as CurrentIndex, starting at 1; page 1 replaces the loaded list and higher
     * pages append to it.
     */
    private  int CurrentIndex=1;
    /**
     * Set while a page request is in flight so the RecyclerView scroll listener does not start a
     * second one.
     */
    private boolean isLoading=false;
    private GetAlbumListBean albumListBean;
    private final ArrayList<GetAlbumListBean.Data> albumLists=new ArrayList<>();
    private AlbumListAdapter albumListAdapter;
    private final ArrayList<String> selectImg=new ArrayList<>();
    private final ArrayList<String> zipselectImg=new ArrayList<>();

    /**
     * Comma-terminated list of the checked items' getPid values, e.g. "3,7,"; it is passed to the
     * push screen.
     */
    private String pid="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_screen_album);
        initView();
        initListener();
        // Runs after initView, because the response handlers use rl_empty, img_dialog and
        // albumListAdapter created there.
        Member_BOE_picList();
    }

    /**
     * 作品列表
     */
    private void Member_BOE_picList() {
        showImageView();
        isLoading=true;
        NetModelImpl impl =new NetModelImpl();

        Map<String,String> map=new HashMap<>();
        map.put("OP", "Member_BOE_picList");
        // Member ID comes from shared preferences under "USER_ID" and is sent as an empty string
        // when none is stored.
        map.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", "")+"");
        map.put("CurrentIndex", CurrentIndex+"");
        map.put("PageSize", "30");
        impl.postNetValue(Constants.BOEHandler, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String value) {
                hintImageView();
                isLoading=false;
                // The empty view is hidden on any reply that reaches onSuccess; the 404 "no data"
                // case shows it again when nothing is loaded.
                rl_empty.setVisibility(View.GONE);
                try {
                    JSONObject jsonObject = new JSONObject(value);
                    // Only "200" (data) and "404" (no data) are acted on; any other code, or a
                    // body that fails to parse, leaves the list as it is and only prints the
                    // exception.
                    if (jsonObject.getString("errorCode").equals("200")) {
                        albumListBean=new Gson().fromJson(value, GetAlbumListBean.class);
                        // On page 1 the list is cleared first, so a reload shows fresh data
                        // instead of duplicates.
                        if (CurrentIndex==1){
                            albumLists.clear();
                        }
                        albumLists.addAll(albumListBean.getData());
                        // The adapter is handed the activity's own albumLists, so later changes to
                        // that list are what the adapter shows.
                        albumListAdapter.setNewData(albumLists);
                    }else if(jsonObject.getString("errorCode").equals("404")) {
                        ToastUtils.showToast(AlbumListActivity.this, "暂无数据");
                        if (albumLists.size()==0){
                            rl_empty.setVisibility(View.VISIBLE);
                        }else if (CurrentIndex>1){
                            CurrentIndex -= 1;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String value) {
                hintImageView();
                isLoading=false;
            }
        },this);
    }

    private void initListener() {
        imgBackTrans.setOnClickListener(view -> finish());
        // Toggles edit mode. Leaving it clears every item's check flag and all selection lists, so
        // nothing stays selected for the next edit session; notifyDataSetChanged then rebinds rows
        // to show or hide the checkboxes.
        tvEdit.setOnClickListener(view -> {
           if (isEdit){
               isEdit=false;
               pid="";
               for (GetAlbumListBean.Data item : albumLists){
                   item.setCheck(false);
               }
               imgUrl.clear();
               zipPicUrl.clear();
               selectImg.clear();
               zipselectImg.clear();
               llbottom.setVisibility(View.GONE);
               tvEdit.setText("编辑");
           }else {
               isEdit=true;
               llbottom.setVisibility(View.VISIBLE);
               tvEdit.setText("取消");
           }
            albumListAdapter.notifyDataSetChanged();
        });
        tvDelete.setOnClickListener(view -> {
            // imgUrl must be non-empty before Member_BOE_picDelete runs, because that method trims
            // the last character of the joined ID string.
            if (imgUrl.size()==0){
                ToastUtils.showToast(this,"请选择图片");
            }else {
                DeleteDialog();
            }
        });
        rvPushwork.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // Listener on the GridView, which initView hides. When it settles at idle with the
                // last item visible, it advances the page without checking isLoading or whether
                // the list is empty.
                if (scrollState == SCROLL_STATE_IDLE &&
                        absListView.getLastVisiblePosition() == (absListView.getCount() - 1)) {
                    CurrentIndex += 1;
                    Member_BOE_picList();
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });
        tvPush.setOnClickListener(view -> {
            if (imgUrl.size()>0){
                PushAlbumDialog();
            }else {
                ToastUtils.showToast(this,"请选择图片");
            }
        });

    }
    /**推送作品*/
    public void PushAlbumDialog(){
        Dialog dialog=new Dialog(this);
        Window window= dialog.getWindow();
        // requestWindowFeature must be called before setContentView on the window; Android throws
        // once content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);//无标题

        window.setContentView(R.layout.dialog_update);
        View tv_confirm=window.findViewById(R.id.tv_confirm);
        View tv_cancel=window.findViewById(R.id.tv_cancel);
        TextView tv_hint=window.findViewById(R.id.tv_hint);
        // The count shown is the number of selected IDs, which is at most 8 because of the limit
        // in the checkbox listener.
        tv_hint.setText("确认推送这" + imgUrl.size() + "张图片吗？");
        tv_cancel.setOnClickListener(view -> dialog.dismiss());
        tv_confirm.setOnClickListener(view -> {
            dialog.dismiss();
            try {
                // Passes the pid string and the two parallel URL lists exactly as the checkbox
                // listeners built them.
                ScreenPushActivity.startWithImgs(this,pid, selectImg,zipselectImg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        dialog.show();
    }
    /**
     * Confirmation dialog that reuses the dialog_update layout; only confirm triggers the delete
     * request.
     */
    public void DeleteDialog(){
        Dialog dialog=new Dialog(this);
        Window window= dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);//无标题

        window.setContentView(R.layout.dialog_update);
        View tv_confirm=window.findViewById(R.id.tv_confirm);
        View tv_cancel=window.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(view -> dialog.dismiss());
        tv_confirm.setOnClickListener(view -> {
            dialog.dismiss();
            try {
                Member_BOE_picDelete();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        dialog.show();
    }

    /**
     * 删除图片
     */
    private void Member_BOE_picDelete() {
        showImageView();
        String s="";
        // Joins the selected IDs with a trailing comma, then drops that comma. Example: IDs "12"
        // and "15" give "12,15," and then "12,15".
        for (int i=0;i<imgUrl.size();i++){
            s += imgUrl.get(i) + ",";
        }
        String topicIDs = s.substring(0, s.length() - 1);
        NetModelImpl impl=new NetModelImpl();
        Map<String,String> map=new HashMap<>();
        map.put("OP", "Member_BOE_picDelete");
        map.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", "")+"");
        map.put("Member_BOE_pic_ID", topicIDs+"");
        impl.postNetValue(Constants.BOEHandler, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String value) {
                hintImageView();
                try {
                    JSONObject jsonObject=new JSONObject(value);
                    if (jsonObject.getString("errorCode").equals("200")){
                        ToastUtils.showToast(AlbumListActivity.this,jsonObject.getString("data"));
                        // Removes each deleted ID from the loaded list locally, so the grid
                        // updates without fetching the page again.
                        for (int i=0;i<imgUrl.size();i++){
                            for (int j=0;j<albumLists.size();j++){
                                if (albumLists.get(j).getID().equals(imgUrl.get(i))){
                                    albumLists.remove(j);
                                }
                            }
                        }
                        // The empty view depends on what is left after removal, since the server
                        // does not send back the new list.
                        if (albumLists.size()==0){
                            rl_empty.setVisibility(View.VISIBLE);
                        }else {
                            rl_empty.setVisibility(View.GONE);
                        }
                        albumListAdapter.setNewData(albumLists);
                        albumListAdapter.notifyDataSetChanged();
                        // Clears the selection once the delete succeeds. zipPicUrl is left as is,
                        // and edit mode stays on.
                        pid="";
                        imgUrl.clear();
                        selectImg.clear();
                        zipselectImg.clear();
                    }else if (jsonObject.getString("errorCode").equals("404")) {
                        ToastUtils.showToast(AlbumListActivity.this,jsonObject.getString("data"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String value) {
                hintImageView();
            }
        },this);
    }

    private void initView() {
        imgBackTrans = (ImageView) findViewById(R.id.img_back_trans);
        rvPushwork = (GridView) findViewById(R.id.rv_pushwork);
        tvEdit = (TextView) findViewById(R.id.tv_edit);
        tvDelete = (TextView) findViewById(R.id.tv_delete);
        tvPush = (TextView) findViewById(R.id.tv_push);
        llbottom=findViewById(R.id.ll_bottom);
        rl_empty=findViewById(R.id.rl_empty);
        img_dialog=findViewById(R.id.img_dialog);
        tvEdit.setVisibility(View.VISIBLE);
        rvAlbum=findViewById(R.id.rv_album);
        // The GridView is hidden, and rvAlbum is the list actually shown.
        rvPushwork.setVisibility(View.GONE);
        // Every scroll-state change while at the bottom sends a request unless one is still
        // loading. The page number only
        // advances when items are already loaded, so an empty first page is simply requested again
        // as page 1.
        rvAlbum.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (!isLoading && MakerApplyProductActivity.isSlideToBottom(rvAlbum)) {
                    //当前页数等于Index增加
                    if (albumLists.size()>0){
                        CurrentIndex = CurrentIndex + 1;
                    }
                    Member_BOE_picList();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        albumListAdapter =new AlbumListAdapter(R.layout.item_screen_album);
        // Two columns in a vertical grid, with items bound by AlbumListAdapter from the
        // item_screen_album layout.
        rvAlbum.setLayoutManager(new GridLayoutManager(this,2,GridLayoutManager.VERTICAL,false));
        rvAlbum.setAdapter(albumListAdapter);

    }

    private RecyclerView rvAlbum;
    /**
     * Binds each picture and its checkbox. The check state lives in the item's check flag and not
     * in the view, so recycled rows show the correct state.
     */
    class AlbumListAdapter extends BaseQuickAdapter<GetAlbumListBean.Data,BaseViewHolder> {

        public AlbumListAdapter(int layoutResId) {
            super(layoutResId);

        }

        @Override
        protected void convert(BaseViewHolder holder, GetAlbumListBean.Data data) {
            TextView tv_type=holder.getView(R.id.tv_type);
            ImageView iv_bg=holder.getView(R.id.iv_bg);
            CheckBox cb_img=holder.getView(R.id.cb_img);
            GlideUtils.loadPicNew(AlbumListActivity.this,data.getZipPicUrl(),iv_bg);
            tv_type.setVisibility(View.GONE);
            if (isEdit){
                cb_img.setVisibility(View.VISIBLE);
            }else {
                cb_img.setVisibility(View.GONE);
            }
            // Forces the box unchecked when nothing is selected; the check flag below then sets
            // the final state either way.
            if (imgUrl.size()==0){
                cb_img.setChecked(false);
            }
            iv_bg.setOnClickListener(view -> {
                zipPicUrl.clear();
                for (int i=0;i<albumLists.size();i++){
                    zipPicUrl.add(albumLists.get(i).getPicUrl());
                }
                // getLayoutPosition gives the row's current position, which matches the index in
                // zipPicUrl because both follow albumLists order.
                imageBrower(holder.getLayoutPosition(),zipPicUrl);
            });
            /*这里释放监听*/
            cb_img.setOnCheckedChangeListener(null);
            if (data.getCheck()){
                cb_img.setChecked(true);
            }else{
                cb_img.setChecked(false);
            }
            cb_img.setOnCheckedChangeListener((compoundButton, isChecked) -> {
                if (isChecked){
                    // Allows at most 8 selections: the add happens only while fewer than 8 are
                    // selected.
                    if (imgUrl.size()<8){
                        imgUrl.add(data.getID());
                        selectImg.add(data.getPicUrl());
                        zipselectImg.add(data.getZipPicUrl());
                        data.setCheck(true);
                        if (pid.equals("")){
                            pid=data.getPid()+",";
                        }else {
                            pid = pid + data.getPid() + ",";
                        }
                    }else {
                        // Resetting the box to unchecked calls this listener again through its
                        // unchecked branch. That branch finds no entry for this ID in imgUrl, so
                        // the three lists stay unchanged.
                        cb_img.setClickable(true);
                        compoundButton.setChecked(false);
                        ToastUtils.showToast(AlbumListActivity.this,"最多只能选8张图片");
                    }
                }else {
                    data.setCheck(false);
                    // Adds a leading comma so every entry, including the first, is matched as
                    // ",value,". Example: pid "3,7,9," with item pid 7 becomes ",3,7,9,", then
                    // ",3,9,", and then substring(1) gives "3,9,".
                    pid=(","+pid).replace(","+data.getPid()+",", ",").substring(1);
                    // Removes the same index from all three lists so they stay aligned. The loop
                    // stops early once the lists are empty.
                    for (int i=0;i<imgUrl.size();i++){
                        if (data.getID().equals(imgUrl.get(i))){
                            imgUrl.remove(i);
                            selectImg.remove(i);
                            zipselectImg.remove(i);
                            if (imgUrl.size()==0){
                                break;
                            }
                        }
                    }
                }
            });
        }
    }
    /**
     * BaseAdapter version of the same binding for an AbsListView. It caches the inflated row's
     * views in a ViewHolder tag and uses the getView index as the position for the pager and the
     * selection.
     */
    class AccountBOEAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return albumLists.size();
        }

        @Override
        public Object getItem(int i) {
            return albumLists.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            AccountBOEAdapter.ViewHolder viewHolder;
            // Inflates a row only when no view is offered for reuse; otherwise it takes the
            // ViewHolder stored in the view's tag.
            if (view==null){
                view=LayoutInflater.from(AlbumListActivity.this).inflate(R.layout.item_screen_album,null);
                viewHolder=new ViewHolder();
                viewHolder.tvType=view.findViewById(R.id.tv_type);
                viewHolder.ivBg=view.findViewById(R.id.iv_bg);
                viewHolder.cbImg=view.findViewById(R.id.cb_img);
                view.setTag(viewHolder);
            }else {
                viewHolder= (ViewHolder) view.getTag();
            }
            GlideUtils.loadPicNew(AlbumListActivity.this,albumLists.get(i).getZipPicUrl(),viewHolder.ivBg);
            viewHolder.tvType.setVisibility(View.GONE);
            if (isEdit){
                viewHolder.cbImg.setVisibility(View.VISIBLE);
            }else {
                viewHolder.cbImg.setVisibility(View.GONE);
            }
            if (imgUrl.size()==0){
                viewHolder.cbImg.setChecked(false);
            }
            viewHolder.ivBg.setOnClickListener(view1 -> {
                zipPicUrl.clear();
                for (int j=0;j<albumLists.size();j++){
                    zipPicUrl.add(albumLists.get(j).getPicUrl());
                }
                imageBrower(i,zipPicUrl);
            });
            /*这里释放监听*/
            viewHolder.cbImg.setOnCheckedChangeListener(null);
            if (albumLists.get(i).getCheck()){
                viewHolder.cbImg.setChecked(true);
            }else{
                viewHolder.cbImg.setChecked(false);
            }
            viewHolder.cbImg.setOnCheckedChangeListener((compoundButton, isChecked) -> {
                if (isChecked){
                    // The same 8-item limit and parallel-list bookkeeping as AlbumListAdapter,
                    // keyed by the item at index i.
                    if (imgUrl.size()<8){
                        imgUrl.add(albumLists.get(i).getID());
                        selectImg.add(albumLists.get(i).getPicUrl());
                        zipselectImg.add(albumLists.get(i).getZipPicUrl());
                        albumLists.get(i).setCheck(true);
                        if (pid.equals("")){
                            pid=albumLists.get(i).getPid()+",";
                        }else {
                            pid = pid + albumLists.get(i).getPid() + ",";
                        }
                    }else {
                        viewHolder.cbImg.setClickable(true);
                        compoundButton.setChecked(false);
                        ToastUtils.showToast(AlbumListActivity.this,"最多只能选8张图片");
                    }
                }else {
                    albumLists.get(i).setCheck(false);
                    pid=pid.replace(albumLists.get(i).getPid()+",", "");
                    for (int j=0;j<imgUrl.size();j++){
                        if (albumLists.get(i).getID().equals(imgUrl.get(j))){
                            imgUrl.remove(j);
                            selectImg.remove(j);
                            zipselectImg.remove(j);
                            if (imgUrl.size()==0){
                                break;
                            }
                        }
                    }
                }
            });
            return view;
        }
        class ViewHolder{
            private TextView tvType;
            private ImageView ivBg;
            private CheckBox cbImg;
        }
    }

    /**
     * Shows the img_dialog overlay and spins it with the tip animation at a constant rate, using
     * LinearInterpolator.
     */
    public void showImageView() {
        img_dialog.setVisibility(View.VISIBLE);
        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(this, R.anim.tip);
        hyperspaceJumpAnimation.setInterpolator(new LinearInterpolator());
        img_dialog.startAnimation(hyperspaceJumpAnimation);

    }

    /**
     * Stops the animation started by showImageView before hiding the overlay. Both response
     * callbacks of each request call it.
     */
    public void hintImageView() {
        img_dialog.clearAnimation();
        img_dialog.setVisibility(View.GONE);
    }
    /**
     * 浏览图片
     */
    protected void imageBrower(int position, ArrayList<String> urls2) {
        // The pager receives the full URL list and the start index under the "image_urls" and
        // "image_index" extras.
        Intent intent = new Intent(this, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls2);
        intent.putExtra("image_index", position);
        startActivity(intent);
    }
}
