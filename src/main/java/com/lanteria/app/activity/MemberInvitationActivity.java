/*
 * Loads the invitation posters for a member group from the account service and shows them in a
 * horizontal, snapping carousel with one indicator dot per poster. The network callback stores the
 * parsed poster list and posts message 1 to the main-thread handler, which builds the dots,
 * adapter and share panel. When getBitmap is called, a worker thread downloads each poster's
 * background and code images, merges and compresses them into bitmaps, then posts message 5 so the
 * poster at pos is handed to shareTypeView. Scroll callbacks keep pos, the dots and the item
 * scaling in step with the visible poster.
 */
package com.lanteria.app.activity;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.moudel.GetInvitePosterBean;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.JointBitmapView;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.utils.ToastUtils;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.lanteria.app.widget.ShareTypeView;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 邀请会员
 */
public class MemberInvitationActivity extends BaseActivity implements View.OnClickListener {

    private final int code_height = 220;
    private final int imageview_height = 0;
    /**
     * Index of the poster the share panel acts on; it starts at 0 and is set to the first visible
     * item each time scrolling stops.
     */
    private int pos;
    /**
     * Scratch bitmaps for the poster being built on the worker thread: background, code image, and
     * their merged, compressed result.
     */
    private Bitmap bitmap;
    private Bitmap bitmap2;
    private Bitmap bitmap1 = null;
    /**
     * Merged poster images in the same order as the poster data, so an index into the data also
     * indexes this list; null until a successful load creates it.
     */
    private List<Bitmap> bitmaps;
    /**
     * Set while a build thread runs, so repeated calls to getBitmaps start only one thread;
     * volatile because the worker thread clears it.
     */
    private volatile boolean buildingBitmaps;
    private JointBitmapView jonintview = null;
    private RecyclerView recycleview;
    private ShareTypeView shareTypeView;
    private GetInvitePosterBean invitePosterBean;
    private ImageView ivBack;
    private ProgressDialog mProgressDialog;
    private AutoLinearLayout mLlTag;
    /**
     * Its length equals the poster count; creatTag fills it.
     */
    private ImageView[] tag;//小红点数组

    /**
     * Created during activity construction on the main thread, so messages sent from the network
     * callback or the build thread are handled on the UI thread.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    creatTag();//生成小红点

                    // Runs only after invitePosterBean holds at least one poster, because the
                    // adapter, the dots and the share panel all read it.
                    LinearLayoutManager manager = new LinearLayoutManager(MemberInvitationActivity.this);
                    manager.setOrientation(LinearLayoutManager.HORIZONTAL);// 设置 recyclerview 布局方式为横向布局
                    recycleview.setLayoutManager(manager);
                    ViewGroup.LayoutParams lp = recycleview.getLayoutParams();
                    RecycleImaAdapter imaAdapter = new RecycleImaAdapter(lp.width);
                    recycleview.setAdapter(imaAdapter);
                    setMaxFlingVelocity(recycleview, 4000);
                    LinearSnapHelper mLinearSnapHelper = new LinearSnapHelper();
                    mLinearSnapHelper.attachToRecyclerView(recycleview);
                    dismissProgressDialog();
                    // The panel starts on the first poster's type, matching pos being 0 before any
                    // scroll.
                    shareTypeView.setType(invitePosterBean.getData().get(0).getInttype());
                    shareTypeView.setVisibility(View.VISIBLE);
                    shareTypeView.setBean(invitePosterBean);
                    break;
                // Message 3 carries the server's "data" text as the toast message and then closes
                // the screen.
                case 3:
                    dismissProgressDialog();
                    ToastUtils.showToast(MemberInvitationActivity.this, (String) msg.obj);
                    finish();
                    break;
                // Message 4 is sent when a poster lacks an image or link URL, or its images cannot be built.
                case 4:
                    dismissProgressDialog();
                    ToastUtils.showToast(MemberInvitationActivity.this, "暂不能查看海报");
                    break;
                // Message 5 is sent once all composite bitmaps are built; the current poster is shared.
                case 5:
                    setShareType(pos);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        com.lanteria.app.utils.StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_member_invitation);
        initView();
        initListener();
        // Must exist before any build thread calls newBitmap on it.
        jonintview = new JointBitmapView(this);//用于合并二维码和背景图
        GetInvitePoster();//获取数据
    }

    @Override
    protected void onResume() {
        super.onResume();
        shareTypeView.dismissProgressDialog();
    }

    //获取邀请海报数据
    private void GetInvitePoster() {
        // Uses the group passed in the intent extra "groupId", falling back to Constants.GROUPID
        // when the extra is missing or empty.
        showProgressDialog();
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> params = new HashMap<>();
        params.put("OP", "GetInvitePoster");
        if (TextUtils.isEmpty(getIntent().getStringExtra("groupId"))) {
            params.put("Account_Class_ID", Constants.GROUPID);
        } else {
            params.put("Account_Class_ID", getIntent().getStringExtra("groupId"));
        }
        params.put("Member_ID",SPUtils.getPrefString(this,"USER_ID","")+"");
        netModel.postNetValue(Constants.AccountURL, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String jsonStr) {
                try {
                    JSONObject json = new JSONObject(jsonStr);
                    // Any errorCode other than "200" becomes message 3; an empty poster list just
                    // hides the spinner and leaves the screen blank.
                    if (json.getString("errorCode").equals("200")) {
                        Gson gson = new Gson();
                        invitePosterBean = gson.fromJson(jsonStr, GetInvitePosterBean.class);
                        if (invitePosterBean.getData().size() > 0) {
                            // A fresh empty list here means the first getBitmap call will build
                            // the images.
                            bitmaps = new ArrayList<>();
                            handler.sendEmptyMessage(1);
                        } else {
                            dismissProgressDialog();
                        }
                    } else {
                        Message msg = new Message();
                        msg.what = 3;
                        msg.obj = json.getString("data");
                        handler.sendMessage(msg);
                        dismissProgressDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    dismissProgressDialog();
                }
            }

            @Override
            public void onError(String error) {
                dismissProgressDialog();
            }
        }, this);
    }

    /**
     * 获取网落图片
     * @param url
     * @return
     */
    private Bitmap create(String url) {
        // Returns null when the download fails with an IOException or the bytes cannot be decoded
        // as an image.
        Bitmap bitmap = null;
        try (InputStream in = new URL(url).openStream()) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }


    /**
     * If no poster has loaded yet, bitmaps is still null; the resulting NullPointerException is
     * caught below and nothing happens. The first call builds every image; later calls share the
     * current poster only when shareTypeView.getClick() returns true.
     */
    public void getBitmap() {
        try {
            if (bitmaps.size() == 0) {
                getBitmaps();
            } else {
                if (shareTypeView.getClick()) {
                    if (bitmaps.size() == 0) {
                        getBitmaps();
                    } else {
                        setShareType(pos);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 将背景图和二维码合成一张图片并压缩，存入 bitmaps
     */
    private void getBitmaps() {
        // Skipped while a build is in progress, so only one thread appends to bitmaps at a time.
        if (invitePosterBean.getData().size() > 0 && !buildingBitmaps) {
            buildingBitmaps = true;
            new Thread(() -> {
                try {
                    for (int i = 0; i < invitePosterBean.getData().size(); i++) {
                        // A single poster without a background or code URL stops the whole build
                        // and closes the screen after posting message 4.
                        if (TextUtils.isEmpty(invitePosterBean.getData().get(i).getImg()) || TextUtils.isEmpty(invitePosterBean.getData().get(i).getLinkUrl())) {
                            Message msg = new Message();
                            msg.what = 4;
                            handler.sendMessage(msg);
                            dismissProgressDialog();
                            finish();
                            return;
                        }
                        // Both images are downloaded on this worker thread because URL.openStream
                        // blocks.
                        bitmap = create(invitePosterBean.getData().get(i).getImg());
                        bitmap2 = create(invitePosterBean.getData().get(i).getLinkUrl());
                        //合成两张图
                        bitmap1 = jonintview.newBitmap(bitmap, bitmap2);
                        bitmap1 = yasuo(bitmap1);
                        // Appended in loop order, so bitmaps.get(i) is the merged image for poster
                        // i.
                        bitmaps.add(bitmap1);
                    }
                    Message msg = new Message();
                    msg.what = 5;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(4);
                } finally {
                    // Cleared on success, early return and failure alike, so a later call can
                    // start a new build.
                    buildingBitmaps = false;
                }
            }).start();
        }
    }

    /**
     * 选择当前海报的分享形式（图片or小程序）,并分享
     *
     * @param current 当前海报index
     */
    private void setShareType(int current) {
        // Reads bitmaps at the same index as the poster data, so the build must have reached this
        // poster.
        UMImage uMImage = new UMImage(MemberInvitationActivity.this, bitmaps.get(current));
        shareTypeView.setType(invitePosterBean.getData().get(current).getInttype());
        Log.e("current--->", current + "");
        shareTypeView.setShareUMWeb(uMImage);
        // Type 1 also configures a WeChat mini program card; other types share only the image.
        if (invitePosterBean.getData().get(current).getInttype() == 1) {
            UMMin mMin = new UMMin(invitePosterBean.getData().get(current).getPages());
            // The thumbnail URL is the image URL cut off just before its first "885" with "600"
            // appended. If "885" is absent, indexOf gives -1 and substring throws
            // StringIndexOutOfBoundsException.
            String thumb = invitePosterBean.getData().get(current).getImg().substring(0, invitePosterBean.getData().get(current).getImg().indexOf("885")) + "600";
            UMImage image = new UMImage(MemberInvitationActivity.this, thumb);
            image.compressStyle = UMImage.CompressStyle.QUALITY;
            mMin.setThumb(image);  //小程序消息封面图片
            // 小程序消息title
            mMin.setTitle(invitePosterBean.getData().get(current).getName());
            //小程序跳转路径
            mMin.setPath(invitePosterBean.getData().get(current).getPages());
            //小程序原始id
            mMin.setUserName(invitePosterBean.getData().get(current).getWx_OriginalID());
            shareTypeView.setShareumMin(mMin);
        }
    }

    // 质量压缩图片
    private Bitmap yasuo(Bitmap bmp) {
        // Re-encodes as JPEG at falling quality until the output is no larger than 128 KB, then
        // decodes that output back into a Bitmap.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        bmp.compress(Bitmap.CompressFormat.JPEG, options, baos);//质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        // Integer division by 1024 means, for example, 131,999 bytes counts as 128 KB and ends the
        // loop, while 132,096 bytes counts as 129 and triggers another pass, from 100 to 90, 80
        // and so on.
        while (baos.toByteArray().length / 1024 > 128) {    //循环判断如果压缩后图片是否大于128kb,大于继续压缩
            baos.reset();//重置baos即清空baos
            options -= 10;//每次都减少10
            bmp.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中

        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片
        return bitmap;
    }

    /**
     * Scales each axis on its own, so the aspect ratio can change; for example, 1000x2000 scaled
     * to 500x500 uses factors 0.5 and 0.25.
     */
    public Bitmap zoomImg(Bitmap bm, int newWidth, int newHeight) {
        // 得到图片的宽，高
        int width = bm.getWidth();
        int height = bm.getHeight();
        // 计算缩放比例
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        Bitmap newbm = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
        return newbm;
    }

    private void initListener() {
        ivBack.setOnClickListener(this);
        // Both callbacks read invitePosterBean, so they depend on the poster data having loaded
        // before the list can scroll.
        recycleview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING:// 拖动

                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:// 惯性滚动


                        break;
                    case RecyclerView.SCROLL_STATE_IDLE:// 滚动停止
                    {
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recycleview.getLayoutManager();
                        int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                        Log.e("GetInvitePoste", firstVisibleItemPosition + "");
                        // The share panel gets the settled position and that poster's type, so the
                        // next share uses this poster.
                        pos = firstVisibleItemPosition;
                        shareTypeView.setPos(pos);
                        shareTypeView.setType(invitePosterBean.getData().get(pos).getInttype());
                    }
                    break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recycleview.getLayoutManager();
                int currentPosition = layoutManager.findFirstVisibleItemPosition();
                Log.e("GetInvitePoster ?==---=", currentPosition + "");
                //小标签栏
                currentPosition = currentPosition % invitePosterBean.getData().size();
                if (null != tag && tag.length > 0) {
                    for (int i = 0; i < tag.length; i++) {
                        // 切换小圆点

                        if (i == currentPosition) {
                            if (MemberInvitationActivity.this != null) {
                                tag[i].setImageDrawable(getResources().getDrawable(R.drawable.page_indicator_red));
                            }

                        } else {
                            if (MemberInvitationActivity.this != null) {
                                tag[i].setImageDrawable(getResources().getDrawable(R.drawable.page_indicator_1));
                            }
                        }
                    }
                }

            /*
            在滑动过程中 RecyclerView 界面中有多个 Item 的 Child View，这里需要去设置这些 Child View 的缩放尺寸。
            我们先定义最小的缩放比例是 0.8f
            */
                float maxRatio = 1f;
                float minRatio = 0.8f;
                int count = recycleview.getChildCount();
                Log.e("ccc", count + "");
                // Each visible child is scaled by its horizontal distance from the list's centre,
                // so the centred poster is full size and its neighbours shrink.
                int[] location = new int[2];
                // 判断当前中心item
                for (int i = 0; i < count; i++) {
                    View view = recycleview.getChildAt(i);
                    view.getLocationOnScreen(location); // 获取 Child 在屏幕上的坐标
                    int centerX = ((View) recycleview.getParent()).getLeft()
                            + recycleview.getWidth() / 2; // 获取Parent的中心位置
                    int childCenterX = location[0] + view.getWidth() / 2; // 当前Child的中心位置
                    // ratio = 1 - distance * 0.2 / childWidth; for example, an 800 px child whose
                    // centre is 400 px off gives 1 - 400 * 0.2 / 800 = 0.9.
                    float ratio = maxRatio - (Math.abs(childCenterX - centerX) * (maxRatio - minRatio) / view.getWidth()); // 按离中心的距离计算缩放尺寸
                    // A distance of one child width or more would give 0.8 or less, so the scale
                    // never drops below 0.8.
                    if (ratio < minRatio) {
                        ratio = minRatio;
                    }

                    view.setScaleX(ratio); // x轴的缩放尺寸
                    view.setScaleY(ratio); // y轴的缩放尺寸
                }
            }
        });
    }

    private void setMaxFlingVelocity(RecyclerView recycleview, int velocity) {
        try {
            // Overwrites RecyclerView's private mMaxFlingVelocity field to cap fling speed. Any
            // failure, such as a missing field, is only printed and the default limit stays.
            Field field = recycleview.getClass().getDeclaredField("mMaxFlingVelocity");
            field.setAccessible(true);
            field.set(recycleview, velocity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds each poster's background and code image into an item and lifts the item text above the
     * bottom of the poster.
     */
    class RecycleImaAdapter extends RecyclerView.Adapter<RecycleImaAdapter.ViewHolder> {
        private int mRecyclerViewWidth = 0;

        private RecycleImaAdapter(int mRecyclerViewWidth) {
            this.mRecyclerViewWidth = mRecyclerViewWidth;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(MemberInvitationActivity.this)
                    .inflate(R.layout.recycle_member_intiva_item, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            GlideUtils.loadPicNew(MemberInvitationActivity.this, invitePosterBean.getData().get(position).getImg(), holder.iv_img);
            GlideUtils.loadPicNew(MemberInvitationActivity.this, invitePosterBean.getData().get(position).getLinkUrl(), holder.iv_code);
            //修改文字底部高度
            int width = recycleview.getMeasuredWidth();
            // Bottom margin is 150/885 of the list's measured width; for example, a width of 1080
            // gives 1080 * 150 / 885 = 183 with integer division.
            int h = width * 150 / 885;
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.tvText.getLayoutParams();
            params.bottomMargin = h;
        }

        @Override
        public int getItemCount() {
            return invitePosterBean.getData().size();
        }


        class ViewHolder extends RecyclerView.ViewHolder {

            private final ImageView iv_img;
            private final ImageView iv_code;
            private final TextView tvText;

            public ViewHolder(View itemView) {
                super(itemView);
                //初始化适配
                AutoUtils.auto(itemView);
                iv_img = itemView.findViewById(R.id.iv_img);
                iv_code = itemView.findViewById(R.id.iv_code);
                tvText = itemView.findViewById(R.id.tv_text);
            }
        }
    }

    protected void creatTag() {
        //动态生成小红点
        tag = new ImageView[invitePosterBean.getData().size()];
        for (int i = 0; i < invitePosterBean.getData().size(); i++) {
            tag[i] = new ImageView(this);
            // The first dot starts red because the carousel opens on poster 0.
            if (i == 0) {
                tag[i].setImageDrawable(getResources().getDrawable(R.drawable.page_indicator_red));
            } else {
                tag[i].setImageDrawable(getResources().getDrawable(R.drawable.page_indicator_1));
            }
            tag[i].setPadding(8, 5, 8, 5);
            // Each dot wraps its image and gets a layout weight of 16 inside the dot row.
            LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 16);
            layout.setMargins(5, 0, 0, 8);
            tag[i].setLayoutParams(layout);
            mLlTag.addView(tag[i]);
        }

    }

    private void initView() {
        ivBack = findViewById(R.id.iv_back);
        shareTypeView = findViewById(R.id.share_type_view);
        recycleview = findViewById(R.id.recycleview);

        mLlTag = findViewById(R.id.ll_tag);
    }

    /**
     * 请求进度框
     */
    private void showProgressDialog() {
        // A new dialog replaces the reference each time; the user can cancel it with the back key
        // but not by touching outside it.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setMessage(getString(R.string.loading));
        mProgressDialog.show();
    }

    /**
     * 关闭进度框
     */
    private void dismissProgressDialog() {
        // Safe to call before any dialog has been shown.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * 获取View的高度
     *
     * @param view
     * @return
     */
    public int getHeight(View view) {
        int h = 0;
        // Measuring with UNSPECIFIED on both axes yields the view's natural height without limits
        // from its parent.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        h = view.getMeasuredHeight();
        return h;
    }

}
