/*
 * Shows a set of pictures in a horizontal snapping carousel. Below it is a paged grid of the
 * account's pictures, and the grid's checkboxes add pictures to that set or remove them. The set
 * lives in four parallel lists (imgID, imgUrl, ZipimgUrl, dataList) plus a comma-terminated pid
 * string. initView seeds these from the launching intent, the grid's checkbox listener edits them,
 * and the carousel adapter reads ZipimgUrl and is refreshed after each edit. pos tracks the
 * carousel card that the share and push buttons act on. Sharing loads that card's bitmap on a
 * worker thread and passes it through mHandler to the main thread, which opens the share board;
 * grid pages come from the Account_Boe_List request, fetched when the grid stops at its last row.
 */
package com.lanteria.app.activity.screen;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.ImagePagerActivity;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.moudel.GetAccount_Boe_ListBean;
import com.lanteria.app.utils.AppUtils;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.PhotoBitmapUtils;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.ShowDialogUtils;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.utils.ToastUtils;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 品牌作品
 */
public class ScreenBrandWorksActivity extends BaseActivity {
    private ImageView ivShare;
    private View viewZtl;
    private AutoRelativeLayout relativeTitleTrans;
    private ImageView imgBackTrans;
    private TextView tvTransparent;
    private GridView rvPushwork;
    private TextView tvDelete;
    private TextView tvEdit;
    private TextView tvPush;
    /**
     * imgUrl, ZipimgUrl, imgID and dataList are parallel: index i in each refers to the same
     * picture, so every add and remove touches all of them at the same index.
     */
    private final ArrayList<String> imgUrl = new ArrayList<>();
    private final ArrayList<String> ZipimgUrl = new ArrayList<>();
    private final ArrayList<String> imgID = new ArrayList<>();
    private String Shop_Account_ID = "";
    private String type = "0";
    private boolean isEdit = false;
    private ArrayList<String> objUrl = new ArrayList<>();
    /**
     * Comma-terminated list of the selected pictures' pid values, for example "A,B," for two
     * pictures; entries are appended with a trailing comma and removed by removeLastPid.
     */
    private String pid = "";
    private GetAccount_Boe_ListBean account_boe_listBean;
    private AccountBOEAdapter accountBOEAdapter;
    /**
     * One-based page number of the grid; the paging listener raises it before a next-page request
     * and onError lowers it again when that request fails.
     */
    private int CurrentIndex = 1;
    /**
     * Rows of the grid in page order; AccountBOEAdapter reads this list directly, and each row's
     * check flag records whether it is in the selected set.
     */
    private final ArrayList<GetAccount_Boe_ListBean.Data> boeList = new ArrayList<>();
    private ProgressDialog mProgressDialog;
    private List<GetAccount_Boe_ListBean.Data> dataList = new ArrayList<>();
    private RecyclerView recycleview;
    /**
     * Index into dataList of the carousel card that share and push act on; it starts at the
     * intent's position and changes only when the carousel comes to rest.
     */
    private int pos;
    private static final int SHARE = 6;
    /**
     * Built with the no-argument constructor while the activity is created on the main thread, so
     * it is bound to the main looper and share runs there even though the bitmap is loaded on a
     * worker thread.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SHARE) {
                share(PhotoBitmapUtils.yasuo((Bitmap) msg.obj));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_screen_brandwork);
        Shop_Account_ID = getIntent().getStringExtra("Shop_Account_ID");
        // initView must run first: initListener attaches listeners to the views that initView
        // looks up and reads dataList, which initView fills.
        initView();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closes the spinner opened by the share callbacks whenever the activity comes back to the
        // front, for example after the user returns from the app the picture was shared to.
        ShowDialogUtils.dismissProgressDialog();
    }

    /**
     * 获取品牌作品
     */
    private void Member_BOE_Pic_List() {

        // Requests the first 20 pictures of type 1 for this account ID and for the member ID
        // stored in shared preferences; the page is fixed at 1 and CurrentIndex is not read.
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "Member_BOE_Pic_List");
        params.put("macId", "" + Shop_Account_ID);
        params.put("Member_ID", "" + SPUtils.getPrefString(this.getApplicationContext(), "USER_ID", ""));
        params.put("type", "1");
        params.put("CurrentIndex", "1");
        params.put("PageSize", "20");
        netModel.postNetValue(Constants.BOEHandler, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String str) {
                try {
                    JSONObject js = new JSONObject(str);
                    String statusCode = js.getString("errorCode");
                    if (statusCode.equals("200")) {
                        Gson gson = new Gson();
                        account_boe_listBean = gson.fromJson(str, GetAccount_Boe_ListBean.class);

                        // The grid adapter draws its rows from boeList, while this response is
                        // stored only in account_boe_listBean.
                        accountBOEAdapter = new AccountBOEAdapter();

                        rvPushwork.setAdapter(accountBOEAdapter);

                    } else if (statusCode.equals("404")) {
                        ToastUtils.showToast(ScreenBrandWorksActivity.this, "暂无数据");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Network failures are ignored here: no toast is shown and nothing is retried.
            @Override
            public void onError(String error) {
            }
        }, this);


    }

    private void getAccount_Boe_List() {
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "Account_Boe_List");
        // If the intent had no Shop_Account_ID extra, the field is null and the "" + concatenation
        // sends the text "null".
        params.put("Account_Shop_ID", "" + Shop_Account_ID);
        params.put("PageSize", "10");
        // CurrentIndex is read when the request is built, so the page asked for is the one the
        // paging listener set just before the call.
        params.put("CurrentIndex", "" + CurrentIndex);
        netModel.postNetValue(Constants.BOEHandler, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String str) {
                try {
                    JSONObject js = new JSONObject(str);
                    String statusCode = js.getString("errorCode");
                    if (statusCode.equals("200")) {
                        Gson gson = new Gson();
                        account_boe_listBean = gson.fromJson(str, GetAccount_Boe_ListBean.class);

                        // Page 1 replaces the rows and later pages append to them; after pages 1
                        // and 2, for example, boeList holds up to 20 rows.
                        if (CurrentIndex == 1) {
                            boeList.clear();
                        }
                        // The adapter is created once and reused, so later pages only need
                        // notifyDataSetChanged.
                        if (accountBOEAdapter == null) {
                            accountBOEAdapter = new AccountBOEAdapter();
                        }
                        boeList.addAll(account_boe_listBean.getData());
                        // The grid receives the adapter only with the first page; until then
                        // getAdapter() returns null, which the paging listener uses to keep
                        // CurrentIndex at 1.
                        if (CurrentIndex == 1) {
                            rvPushwork.setAdapter(accountBOEAdapter);
                        }
                        accountBOEAdapter.notifyDataSetChanged();
                    } else if (statusCode.equals("404")) {
                        ToastUtils.showToast(ScreenBrandWorksActivity.this, "暂无更多数据");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                // Undoes the page increment made by the paging listener so the next stop at the
                // bottom asks for the same page again; page 1 is never lowered.
                if (CurrentIndex > 1) {
                    CurrentIndex--;
                }
                ToastUtils.showToast(ScreenBrandWorksActivity.this, "网络连接失败");
            }
        }, this);


    }

    //分享
    private void share(Bitmap bitmap) {
        try {
            UMImage image = new UMImage(this, bitmap);
            // QUALITY compression is set on the shared image, and a separately compressed copy of
            // the bitmap serves as its thumbnail.
            image.compressStyle = UMImage.CompressStyle.QUALITY;
            image.setThumb(new UMImage(this, PhotoBitmapUtils.compressImage2(bitmap)));
            // This first ShareAction only opens the board listing the five platforms; the actual
            // share is a second ShareAction built for the platform the user taps.
            new ShareAction(this).withMedia(image).withText("")
                    .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE)
                    .setShareboardclickCallback((snsPlatform, share_media) -> {
                        // Taps on board entries whose label is one of these three words do
                        // nothing; any other entry shares the image to its platform.
                        if (snsPlatform.mShowWord.equals("umeng_sharebutton_custom")
                                || snsPlatform.mShowWord.equals("my_fans")
                                || snsPlatform.mShowWord.equals("my_follow")) {
                        } else {
                            new ShareAction(this).withMedia(image).withText("").setPlatform(share_media)
                                    .setCallback(new UMShareListener() {
                                        @Override
                                        public void onStart(SHARE_MEDIA share_media) {
                                            // AppUtils.isCanShare is called with the chosen
                                            // platform before the spinner appears.
                                            AppUtils.isCanShare(share_media, ScreenBrandWorksActivity.this);
                                            ShowDialogUtils.showProgressDialog(ScreenBrandWorksActivity.this, getString(R.string.shareing));
                                        }

                                        @Override
                                        public void onResult(SHARE_MEDIA share_media) {
                                            // onResult, onError and onCancel all end by closing
                                            // the spinner that onStart showed.
                                            ShowDialogUtils.dismissProgressDialog();
                                        }

                                        @Override
                                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                            ShowDialogUtils.dismissProgressDialog();
                                        }

                                        @Override
                                        public void onCancel(SHARE_MEDIA share_media) {
                                            ShowDialogUtils.dismissProgressDialog();
                                        }
                                    }).share();
                        }
                    }).open();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void dismissProgressDialog() {
        // Does nothing if showProgressDialog has never run; otherwise it closes the most recently
        // created dialog.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    private void showProgressDialog() {
        // Each call creates a new dialog and replaces the reference; the back key can cancel it,
        // but a touch outside cannot.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setMessage(getString(R.string.shareing));
        mProgressDialog.show();
    }

    private void initListener() {
        ivShare.setOnClickListener(v -> {
            try {
                // The bitmap is loaded off the main thread and handed back through mHandler as a
                // SHARE message; the surrounding try covers only creating and starting the thread,
                // not the loading inside it.
                new Thread(() -> {
                    String url;
                    url = dataList.get(pos).getZipObjUrl();
                    Bitmap bitmap;
                    // An empty zip URL falls back to the bundled default picture.
                    if (!url.equals("")) {
                        bitmap = PhotoBitmapUtils.create(url);
                    } else {
                        bitmap = BitmapFactory.decodeResource(this.getResources(),
                                R.drawable.accountdefault);
                    }
                    Message msg = new Message();
                    msg.obj = bitmap;
                    msg.what = SHARE;
                    mHandler.sendMessage(msg);
                }).start();

            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        recycleview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Only the idle state updates pos, so a share or push during a drag uses the card
                // chosen at the last stop.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        break;
                    case RecyclerView.SCROLL_STATE_IDLE:
                        LinearLayoutManager llayoutManager = (LinearLayoutManager) recycleview.getLayoutManager();
                        // With the snap helper attached, idle means the carousel has settled, and
                        // the first card that is at least partly visible becomes pos.
                        int position = llayoutManager.findFirstVisibleItemPosition();
                        pos = position;
                        break;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager llayoutManager = (LinearLayoutManager) recycleview.getLayoutManager();
                int position = llayoutManager.findFirstVisibleItemPosition();

                Log.e("GetInvitePoster ?==---=", "" + position);
                // dataList must not be empty here, because the int modulo divides by its size.
                position = position % dataList.size();
                int childCount = recyclerView.getChildCount();
                Log.e("ccc", "" + childCount);
                int[] location = new int[2];
                for (int i = 0; i < childCount; i++) {
                    View child = recyclerView.getChildAt(i);
                    child.getLocationOnScreen(location);
                    int parentCenter = ((View) recyclerView.getParent()).getLeft() + recyclerView.getWidth() / 2;
                    int childCenter = location[0] + child.getWidth() / 2;
                    // A card shrinks by 0.2 of its size for each full card width its center lies
                    // from the reference point. With a 500 px card 250 px off center, scale is 1 -
                    // 250*0.2/500 = 0.9; at 500 px or more, the clamp below holds it at 0.8.
                    float scale = (1 - ((float) Math.abs(childCenter - parentCenter) * 0.19999999f / child.getWidth()));
                    // The check is written as a negated >= so that a NaN scale, which arises when
                    // a zero-width child sits exactly on the center (0/0), is also clamped to 0.8.
                    if (!(scale >= 0.8f)) {
                        scale = 0.8f;
                    }
                    child.setScaleX(scale);
                    child.setScaleY(scale);
                }
            }
        });
        imgBackTrans.setOnClickListener(v -> finish());
        tvPush.setOnClickListener(v -> {
            // Pushes only the current card, using its pid and both of its URLs from dataList at
            // pos.
            String pid = dataList.get(pos).getPid();
            String objUrl = dataList.get(pos).getObjUrl();
            String zipObjUrl = dataList.get(pos).getZipObjUrl();
            ScreenPushSinglePicActivity.startWithImgs(this, pid, objUrl, zipObjUrl);
        });
        rvPushwork.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // When the grid is idle with its last item visible, the next page is requested.
                // Once the first page is attached, CurrentIndex grows by one on each such stop.
                if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
                    // On an empty grid, getCount() is 0 and getLastVisiblePosition() is -1, so the
                    // test above also passes there and page 1 is requested with CurrentIndex
                    // unchanged.
                    if (rvPushwork.getAdapter() != null) {
                        CurrentIndex++;
                    }
                    getAccount_Boe_List();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }


    /**
     * Asks for confirmation showing the count of imgID, so five selected pictures give a prompt
     * with 5; confirming opens the push screen for the card at pos only.
     */
    public void PushAlbumDialog() {
        final Dialog dialog = new Dialog(
                this);
        Window window = dialog.getWindow();
        // The no-title feature must be requested before the window's content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setContentView(R.layout.dialog_update);

        View tv_confirm = window.findViewById(R.id.tv_confirm);
        View tv_cancel = window.findViewById(R.id.tv_cancel);
        TextView tv_hint = window.findViewById(R.id.tv_hint);
        tv_hint.setText("确认推送这" + imgID.size() + "张图片吗？");
        tv_cancel.setOnClickListener(v -> dialog.dismiss());
        tv_confirm.setOnClickListener(v -> {
            dialog.dismiss();
            try {
                // Failures while starting the push screen, such as pos being out of range, are
                // printed; by then the dialog has already been dismissed.
                ScreenPushSinglePicActivity.startWithImgs(this, dataList.get(pos).getPid(), dataList.get(pos).getObjUrl(), dataList.get(pos).getZipObjUrl());
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        dialog.show();
    }

    private void initView() {
        ivShare = (ImageView) findViewById(R.id.iv_share);
        viewZtl = (View) findViewById(R.id.view_ztl);
        relativeTitleTrans = (AutoRelativeLayout) findViewById(R.id.relative_title_trans);
        imgBackTrans = (ImageView) findViewById(R.id.img_back_trans);
        tvTransparent = (TextView) findViewById(R.id.tv_transparent);
        rvPushwork = (GridView) findViewById(R.id.rv_pushwork);
        tvDelete = (TextView) findViewById(R.id.tv_delete);
        tvPush = (TextView) findViewById(R.id.tv_push);
        recycleview = findViewById(R.id.recycleview);
        type = getIntent().getStringExtra("type");

        imgUrl.clear();
        ZipimgUrl.clear();
        imgID.clear();
        // The intent must carry "boeListData", since its size is read at once; dataList is this
        // list itself, and it later grows and shrinks with the grid's checkboxes.
        dataList = (List<GetAccount_Boe_ListBean.Data>) getIntent().getSerializableExtra("boeListData");
        // Builds the parallel lists and the pid string from the passed pictures; with pids A and
        // B, pid becomes "A,B,", and both branches produce that same form.
        for (int i = 0; i < dataList.size(); i++) {
            imgUrl.add(dataList.get(i).getObjUrl());
            ZipimgUrl.add(dataList.get(i).getZipObjUrl());
            imgID.add(dataList.get(i).getID());
            if (pid.equals("")) {
                pid = dataList.get(i).getPid() + ",";
            } else {
                pid = pid + dataList.get(i).getPid() + ",";
            }
        }
        // The carousel is horizontal; the snap helper centres the nearest card after a scroll, and
        // setMaxFlingVelocity caps how fast a fling may travel.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycleview.setLayoutManager(linearLayoutManager);
        int width = recycleview.getLayoutParams().width;
        RecycleImaAdapter recycleImaAdapter = new RecycleImaAdapter(width);
        recycleview.setAdapter(recycleImaAdapter);
        setMaxFlingVelocity(recycleview, 4000);
        LinearSnapHelper linearSnapHelper = new LinearSnapHelper();
        linearSnapHelper.attachToRecyclerView(recycleview);
        // The carousel starts at the picture the caller chose, and pos gets the same index so
        // share and push match that card before any scroll.
        recycleview.scrollToPosition(getIntent().getIntExtra("position", 0));
        pos = getIntent().getIntExtra("position", 0);
    }

    class RecycleImaAdapter extends RecyclerView.Adapter<RecycleImaAdapter.ViewHolder> {
        private RecycleImaAdapter(int width) {
        }

        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new RecycleImaAdapter.ViewHolder(LayoutInflater.from(ScreenBrandWorksActivity.this).inflate(R.layout.recycle_member_intiva_item, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecycleImaAdapter.ViewHolder vh, int i) {
            // The carousel binds from ZipimgUrl, not from dataList. dataList.get(pos) in share and
            // push matches the shown card only while dataList and ZipimgUrl are kept in step.
            GlideUtils.loadPicNew(ScreenBrandWorksActivity.this, ZipimgUrl.get(i), vh.iv_img, true);
            vh.iv_code.setVisibility(View.GONE);
            vh.tvText.setVisibility(View.GONE);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) vh.tvText.getLayoutParams();
            // The margin scales with the carousel width at 150/885: 885 px gives 150, and 1080 px
            // gives 1080*150/885 = 183 after integer division. Before the first measure the width
            // is 0, and so is the margin.
            layoutParams.bottomMargin = recycleview.getMeasuredWidth() * 150 / 885;
        }

        @Override
        public int getItemCount() {
            // The count follows ZipimgUrl, so items added there or removed from it appear after
            // notifyDataSetChanged.
            return ZipimgUrl.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private ImageView iv_img;
            private ImageView iv_code;
            private TextView tvText;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                // AutoUtils.auto rescales the inflated item's sizes for the screen before its
                // child views are looked up.
                AutoUtils.auto(itemView);
                iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
                iv_code = (ImageView) itemView.findViewById(R.id.iv_code);
                tvText = (TextView) itemView.findViewById(R.id.tv_text);
            }
        }

    }

    private void setMaxFlingVelocity(RecyclerView recyclerView, int velocity) {
        try {
            // The field is looked up on the runtime class. If that class is not RecyclerView
            // itself, or the field is absent, the lookup throws, the exception is printed and the
            // default fling limit stays.
            Field field = recyclerView.getClass().getDeclaredField("mMaxFlingVelocity");
            field.setAccessible(true);
            field.set(recyclerView, velocity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String removeLastPid(String list, String item) {
        String target = item + ",";
        // The leading comma lets the first entry match as a whole entry; for example, ",ba,"
        // contains no ",a,", so removing "a" from "ba," returns it unchanged.
        String padded = "," + list;
        int idx = padded.lastIndexOf("," + target);
        if (idx < 0) {
            return list;
        }
        // For "a,b," and "a": padded is ",a,b,", idx is 0, the head substring(1, 1) is empty, and
        // the tail after the matched ",a," is "b,", giving "b,".
        return padded.substring(1, idx + 1) + padded.substring(idx + 1 + target.length());
    }

    protected void imageBrower(int position, ArrayList<String> urls2) {
        // Opens the full-size viewer on the given URL list, starting at the given index.
        Intent intent = new Intent(this, ImagePagerActivity.class);
        intent.putExtra("image_urls",
                urls2);
        intent.putExtra("image_index", position);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the selected-picture lists when the activity is destroyed.
        imgID.clear();
        imgUrl.clear();
        ZipimgUrl.clear();
    }

    class AccountBOEAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return boeList.size();
        }

        @Override
        public Object getItem(int position) {
            return boeList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row IDs are simply the row positions.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                // Inflating with a null parent drops the root layout params declared in the item's
                // XML.
                convertView = LayoutInflater.from(ScreenBrandWorksActivity.this).inflate(R.layout.item_screen_push_work, null);
                viewHolder = new ViewHolder();
                viewHolder.tvType = (TextView) convertView.findViewById(R.id.tv_type);
                viewHolder.ivBg = (ImageView) convertView.findViewById(R.id.iv_bg);
                viewHolder.cbImg = (CheckBox) convertView.findViewById(R.id.cb_img);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.cbImg.setVisibility(View.VISIBLE);
            GlideUtils.loadPicNew(ScreenBrandWorksActivity.this, boeList.get(position).getZipObjUrl(), viewHolder.ivBg);

            viewHolder.tvType.setVisibility(View.GONE);
            viewHolder.ivBg.setOnClickListener(v -> {
                // objUrl is rebuilt from every grid row's full URL at tap time, so the viewer
                // pages over all loaded rows and opens at the tapped one.
                objUrl.clear();
                for (int i = 0; i < boeList.size(); i++) {

                    objUrl.add(boeList.get(i).getObjUrl());
                }
                imageBrower(position, objUrl);
            });
            // The old listener is removed before the checked state is restored: a recycled view
            // still holds the listener for its previous row, and setChecked would otherwise run it
            // and add or remove that row.
            viewHolder.cbImg.setOnCheckedChangeListener(null);
            if (boeList.get(position).getCheck()) {
                viewHolder.cbImg.setChecked(true);
            } else {
                viewHolder.cbImg.setChecked(false);
            }
            viewHolder.cbImg.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    // No more than 8 IDs may be selected. The lists grow together so that
                    // their indexes stay aligned.
                    if (imgID.size() < 8) {
                        // The cap also counts the pictures passed in from the intent, because they
                        // sit in imgID as well.
                        imgID.add(boeList.get(position).getID());
                        imgUrl.add(boeList.get(position).getObjUrl());
                        ZipimgUrl.add(boeList.get(position).getZipObjUrl());
                        dataList.add(boeList.get(position));
                        // The carousel is refreshed at once, so the new card appears at its end.
                        recycleview.getAdapter().notifyDataSetChanged();
                        if (pid.equals("")) {
                            pid = boeList.get(position).getPid() + ",";
                        } else {
                            pid = pid + boeList.get(position).getPid() + ",";
                        }
                        boeList.get(position).setCheck(true);
                    } else {
                        viewHolder.cbImg.setClickable(true);
                        // Unchecking here fires this listener again with isChecked false; the
                        // row's check flag is still false, so the branch below skips it and the
                        // lists are untouched.
                        buttonView.setChecked(false);
                        ToastUtils.showToast(ScreenBrandWorksActivity.this, "最多只能选8张图片");
                    }
                } else if (boeList.get(position).getCheck()) {
                    boeList.get(position).setCheck(false);
                    // Only the last whole "pid," entry is removed. From "a,b,a," removing
                    // "a," leaves "a,b,".
                    pid = removeLastPid(pid, boeList.get(position).getPid());
                    // Each index whose ID matches the row is removed from all four lists, and the
                    // scan returns as soon as they are empty.
                    for (int i = 0; i < imgID.size(); i++) {
                        if (boeList.get(position).getID().equals(imgID.get(i))) {
                            // The same index is removed from all the lists to keep them
                            // parallel.
                            imgID.remove(i);
                            imgUrl.remove(i);
                            ZipimgUrl.remove(i);
                            dataList.remove(i);
                            recycleview.getAdapter().notifyDataSetChanged();
                            if (imgID.size() == 0) {
                                return;
                            }
                        }
                    }

                }
            });


            return convertView;
        }

        class ViewHolder {
            private TextView tvType;
            private ImageView ivBg;
            private CheckBox cbImg;
        }
    }
}
