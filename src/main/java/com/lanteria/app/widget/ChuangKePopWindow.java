/*
 * Shows a focusable drop-down popup that lists creators near the user, loaded page by page from a
 * server endpoint. Constructing the popup inflates its layout, wires a BaseQuickAdapter-backed
 * RecyclerView with load-more paging, and starts a single high-accuracy AMap location request.
 * When the location fix arrives, latitude and longitude are stored as strings and page 1 is
 * refreshed; scrolling to the end increments CurrentIndex and appends the next page. The location
 * listener, the load-more listener and the network callbacks all go through initData and share
 * CurrentIndex, the coordinates and the adapter.
 */
package com.lanteria.app.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.brvah.CustomLoadMoreView;
import com.lanteria.app.activity.newratail.CreatorMapActivity;
import com.lanteria.app.activity.newratail.SafCreatorDetailsActivity;
import com.lanteria.app.moudel.CreatorListBean;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;

import java.util.HashMap;
import java.util.Map;

public class ChuangKePopWindow extends PopupWindow {
    private final String account_id_admin;
    /**
     * 1-based page number sent as CurrentIndex; reset to 1 on refresh, incremented before each
     * load-more request and decremented again if that request fails.
     */
    private int CurrentIndex = 1;
    private View conentView;
    private ChuangKeAdapter mChuangKeTJAdapter;

    private ImageView mIvBackMyfans;
    private TextView mTvMyListTitle;
    private ImageView mIvLocation;
    private RecyclerView mRecyclerList;
    private Activity context;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    /**
     * Coordinates are kept as strings because they are copied straight into request parameters;
     * they stay empty until the location fix arrives.
     */
    private String mLatitude = "";
    private String mLongitude = "";

    /**
     * All setup, including starting location, happens during construction, so data starts loading
     * as soon as the popup is created, before it is shown.
     */
    public ChuangKePopWindow(Activity context, String account_id_admin) {
        super(context);
        this.context = context;
        this.account_id_admin = account_id_admin;
        initPopupWindow();
    }

    private void initPopupWindow() {

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated without a parent, so the root's layout params are not applied; the popup's size
        // comes from the setWidth and setHeight calls below.
        conentView = inflater.inflate(R.layout.pop_creator_list, null);
        int h = context.getWindowManager().getDefaultDisplay().getHeight();
        int w = context.getWindowManager().getDefaultDisplay().getWidth();
        // 设置SelectPicPopupWindow的View
        this.setContentView(conentView);
        // 设置SelectPicPopupWindow弹出窗体的宽
        this.setWidth(-1);
        // The width of -1 above is the MATCH_PARENT value, so the popup spans the full width while
        // its height follows the content.
        this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        // 设置SelectPicPopupWindow弹出窗体可点击
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.update();
        // Color 0 gives a fully transparent background, so only the inflated layout is visible.
        ColorDrawable dw = new ColorDrawable(0);
        this.setBackgroundDrawable(dw);
        // 设置SelectPicPopupWindow弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimBottom);

        // Views must be bound before getLocation, because the location callback calls initData,
        // which writes to the title and the adapter.
        initViewAndListener();
        getLocation();
    }

    private void initViewAndListener() {
        mIvBackMyfans = (ImageView) conentView.findViewById(R.id.iv_back_myfans);
        mTvMyListTitle = (TextView) conentView.findViewById(R.id.tv_my_list_title);
        mIvLocation = (ImageView) conentView.findViewById(R.id.iv_location);
        mRecyclerList = (RecyclerView) conentView.findViewById(R.id.recycler_list);

        mChuangKeTJAdapter = new ChuangKeAdapter(context);
        mRecyclerList.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerList.setAdapter(mChuangKeTJAdapter);
        // Load-more and the empty view are configured here; the empty_view layout is shown while
        // the adapter's data list is empty.
        mChuangKeTJAdapter.setLoadMoreView(new CustomLoadMoreView());
        mChuangKeTJAdapter.setEnableLoadMore(true);
        mChuangKeTJAdapter.bindToRecyclerView(mRecyclerList);
        mChuangKeTJAdapter.setEmptyView(R.layout.empty_view);

        // Fires when the list reaches its end: it advances the page and appends results, and
        // onError undoes the increment so a retry asks for the same page.
        mChuangKeTJAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                CurrentIndex++;
                initData(false);
            }
        }, mRecyclerList);

        // Opens the map screen with type 1, an empty id, and the admin account id this popup was
        // built with.
        mIvLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, CreatorMapActivity.class).putExtra("type",1)
                        .putExtra("id","").putExtra("account_id_admin",account_id_admin));
            }
        });
    }


    /**
     * Acts as a toggle: shows the popup under parent when it is hidden and dismisses it when it is
     * showing.
     */
    public void showPopupWindow(View parent) {

        // The x offset is half of parent's layout-params width, not its measured width: a fixed
        // 200 px gives 100, while MATCH_PARENT (-1) gives 0 by integer division; the y offset is a
        // fixed 18 px.
        if (!this.isShowing()) {
            // 以下拉方式显示popupwindow
            this.showAsDropDown(parent, parent.getLayoutParams().width / 2, 18);

        } else {
            this.dismiss();
        }
    }

    /**
     * Posts one request for 10 items to Constants.WxHandle; a true isRrefresh restarts at page 1
     * and replaces the list, and false appends the current page.
     */
    private void initData(final boolean isRrefresh) {
        if (isRrefresh) {
            CurrentIndex = 1;
        }
        Map<String, String> map = new HashMap<>();
        map.put("OP", "Get_Product_MemberList");
        map.put("ID", "" + account_id_admin);
        map.put("PageSize", "10");
        map.put("CurrentIndex", "" + CurrentIndex);
        // x carries the longitude and y the latitude.
        map.put("x", "" + mLongitude);
        map.put("y", "" + mLatitude);
        map.put("type", "1");
        NetModelImpl netModel = new NetModelImpl();
        netModel.postNetValue(Constants.WxHandle, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {

                CreatorListBean creatorListBean = new Gson().fromJson(response, CreatorListBean.class);
                // Only an error code of exactly "200" counts as success.
                if(creatorListBean.getErrorCode().equals("200")){
                    // The title shows the total record count, read from the first item of the
                    // returned page.
                    mTvMyListTitle.setText("" + creatorListBean.getData().get(0).getRecordCount());
                    if (isRrefresh) {
                        mChuangKeTJAdapter.setNewData(creatorListBean.getData());

                    } else {
                        // Appending keeps the earlier pages; loadMoreComplete then lets the
                        // adapter request the next one.
                        mChuangKeTJAdapter.addData(creatorListBean.getData());
                    }
                    mChuangKeTJAdapter.loadMoreComplete();
                    //数据加载完成，改变加载更多的状态
                }else if(mChuangKeTJAdapter!=null){
                    // Any non-200 code is treated as the end of the data, so the adapter stops
                    // requesting more pages.
                    mChuangKeTJAdapter.loadMoreEnd();
                }
            }

            @Override
            public void onError(String response) {
                // A failed load-more is rolled back and marked as failed; a failed refresh leaves
                // the list and the page number unchanged.
                if (!isRrefresh) {
                    CurrentIndex--;
                    mChuangKeTJAdapter.loadMoreFail();
                }
            }
        }, context);
    }

    /**
     * Binds one CreatorListBean.Data per item_creator_tui_jian row, including a ContactWayView set
     * up for that creator.
     */
    public class ChuangKeAdapter extends BaseQuickAdapter<CreatorListBean.Data, BaseViewHolder> {

        public ChuangKeAdapter(Context mContext) {
            super(R.layout.item_creator_tui_jian);
            // Sets the adapter's inherited mContext so convert can load images and start
            // activities from the hosting Activity.
            this.mContext = mContext;
        }

        @Override
        protected void convert(BaseViewHolder helper, final CreatorListBean.Data item) {
            CircleImageView imageView = helper.getView(R.id.iv_head_image);
            GlideUtils.loadHead(mContext, item.getHeadimgurl(), imageView);
            helper.setText(R.id.tv_name, item.getRealName());
            helper.setText(R.id.tv_description, item.getJob_business());
            helper.setText(R.id.tv_address, item.getAddress());
            // The location pin is hidden for an empty address and shown for any other text.
            if(item.getAddress().equals("")){
                helper.setVisible(R.id.img_location,false);
            }else{
                helper.setVisible(R.id.img_location,true);
            }
            helper.setText(R.id.tv_distance, item.getDistance());
            ContactWayView contact = helper.getView(R.id.contact);
            // The arguments are phone, audio, msg: the phone and message buttons are shown and
            // audio is hidden, which overrides the preference-based audio visibility the view sets
            // when it is inflated.
            contact.invisiableView(View.VISIBLE, View.GONE, View.VISIBLE);
            // The chat identity is the parent member ID with "m_" in front, e.g. parent ID 42
            // gives "m_42".
            contact.setmIdentify("m_" + item.getMember_ID_Parent(), item.getRealName());
            contact.setmPhoneNum("" + item.getTel());
            // The VIP badge shows for "1", "True" or "true"; any other value, such as "0" or
            // "TRUE", hides it.
            if (item.getBit_auth().equals("1")||
                    item.getBit_auth().equals("True")||
                    item.getBit_auth().equals("true")) {
                helper.setVisible(R.id.img_vip, true);
            } else {
                helper.setVisible(R.id.img_vip, false);
            }

            // Tapping the row opens the detail screen and passes the item's ID as the string extra
            // "id".
            helper.setOnClickListener(R.id.linear_list, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mContext.startActivity(new Intent(mContext, SafCreatorDetailsActivity.class)
                            .putExtra("id", "" + item.getID()));
                }
            });
        }
    }


    /**
     * The location client is created only once; the else branch reloads page 1 with the stored
     * coordinates and does not locate again.
     */
    private void getLocation() {
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(context);
            //初始化定位参数
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {

                    Log.e("TAGresponse", "aMapLocation.getCity()" + aMapLocation.getCity());

                    mLatitude = "" + aMapLocation.getLatitude();
                    mLongitude = "" + aMapLocation.getLongitude();
                    // Only one fix is needed, so the client is destroyed before page 1 is
                    // requested with the new coordinates.
                    mlocationClient.onDestroy();
                    initData(true);

                }
            });

            //设置为单次、高精度定位模式
            mLocationOption.setOnceLocation(true);
            // With single-shot mode set, startLocation delivers one fix to the listener.
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            //启动定位
            mlocationClient.startLocation();
        } else {
            initData(true);
        }
    }
}
