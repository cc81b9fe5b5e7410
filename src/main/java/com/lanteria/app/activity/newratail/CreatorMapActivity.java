/*
 * Shows members near a point on a map, with a bottom list of them, and fetches them page by page
 * from the server. On start-up it asks for one device location fix. Each successful response
 * clears the map, redraws the pin at the last tapped point and adds one marker per returned
 * member; a marker's z-index is also its index in that response. Tapping the map moves the query
 * point and restarts at page 1, and scrolling the list to its end fetches the next page. The
 * fields mLatitude, mLongitude and CurrentIndex carry the query state between these paths.
 */
package com.lanteria.app.activity.newratail;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.adapter.ChuangKeAdapter;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.moudel.AccountListDataBean;
import com.lanteria.app.moudel.CreatorListBean;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.lanteria.app.widget.RatingBar;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CreatorMapActivity extends BaseActivity {
    private AMap aMap;
    private MapView map;
    private TextView tv_city_name;
    /**
     * Sent as the y and x request parameters; they stay "0.0" until a location fix or a map tap
     * sets them.
     */
    private String mLatitude = "0.0";
    private String mLongitude = "0.0";
    /**
     * True while the map-tap toggle has the bottom panel hidden; the next tap shows it again.
     */
    private boolean isshow;

    private AMapLocationClient mlocationClient;
    //声明AMapLocationClientOption对象
    private AMapLocationClientOption mLocationOption;
    private List<AccountListDataBean.DataBean> mListAccount;

    private ImageView iv_location;
    /**
     * Pin position read by addMarkerInScreenCenter; only map taps update these, while the location
     * fix updates only mLatitude and mLongitude.
     */
    private double latitude;
    private double longitude;
    private int integer;
    private ImageView ivBack;
    private Marker locationMarker;
    /**
     * Set by the first getMemberListData call; getLocation reads it to decide whether to fetch
     * before the location fix arrives.
     */
    private boolean istrue;
    /**
     * One-based page number sent as CurrentIndex; map taps reset it to 1 and each idle stop at the
     * list's end increments it.
     */
    private int CurrentIndex = 1;
    private TextView tv_all_account;
    private RecyclerView rv;
    private Animation bottomHide;
    private Animation bottomShow;
    private ImageView iv_loading;
    private String id;
    private ChuangKeAdapter chuangKeTJAdapter;
    private CreatorListBean concernSearchBean;
    /**
     * The same list object is handed to the adapter on every update; page 1 clears it and later
     * pages append to it.
     */
    private final ArrayList<CreatorListBean.Data> mListMember = new ArrayList<>();
    private String Channel_one = "";
    /**
     * Chooses which of two location-dot types showMeLocation applies; a map tap sets it false and
     * a non-empty response sets it back to true.
     */
    private boolean isLocation = true;
    private AutoRelativeLayout rl_bottom;
    private String account_id_admin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_creator_map);
        String accountposition = SPUtils.getPrefString(this, "accountposition", "0");
        id = getIntent().getStringExtra("id");
        account_id_admin = getIntent().getStringExtra("account_id_admin");
        // parseInt throws NumberFormatException if the stored string is not an integer; the
        // default "0" gives 0, and onDestroy writes "0" back.
        integer = Integer.parseInt(accountposition);
        // Order matters: initView assigns map and the animations, map.onCreate has to run before
        // showMeLocation calls map.getMap, and showMeLocation assigns aMap, which initListener
        // needs to register the map-click listener.
        initView();
        map.onCreate(savedInstanceState);//必须要写
        showMeLocation();
        initData();
        initListener();
        getLocation();
    }

    private void getLocation() {
        // The spinner shown here is hidden by whichever getMemberListData callback runs, success
        // or error.
        showImageView();
        // The client is built only once; any later call skips straight to a fetch.
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            mlocationClient.setLocationListener(location -> {
                // A fix with a nonzero error code is dropped, so the query point and the list stay
                // as they were.
                if (location.getErrorCode() != 0) {
                    return;
                }
                tv_city_name.setText(location.getAoiName());
                mLatitude = location.getLatitude() + "";
                mLongitude = location.getLongitude() + "";
                getMemberListData();
            });
            // One-shot, high-accuracy mode, so the listener fires once per startLocation.
            mLocationOption.setOnceLocation(true);
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();
            // On the first call istrue is still false, so a fetch goes out at once with the
            // current coordinates ("0.0" at start-up), and a second fetch follows when the fix
            // arrives.
            if (!istrue) {
                getMemberListData();
            }
        } else {
            getMemberListData();
        }
    }
    private void getMemberListData() {
        // The adapter and layout manager are attached on the first call only; later calls reuse
        // them.
        if (chuangKeTJAdapter == null) {
            chuangKeTJAdapter = new ChuangKeAdapter(this);
            rv.setLayoutManager(new LinearLayoutManager(this));
            rv.setAdapter(chuangKeTJAdapter);
        }
        istrue = true;
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> map = new HashMap<>();
        map.put("OP", "Get_Product_MemberList");
        map.put("Account_ID", Constants.ACCOUNT_ID);
        map.put("user_Group_ID", Constants.GROUPID);
        map.put("APPType", "android");
        // ProID and ID are sent only when the matching intent extra is non-null and non-empty.
        if (id != null && !id.equals("")) {
            map.put("ProID", id);
        }
        if ( account_id_admin != null && !account_id_admin.equals("")) {
            map.put("ID", account_id_admin);
        }
        // Six members per page; x carries the longitude and y the latitude.
        map.put("PageSize", "6");
        map.put("CurrentIndex", CurrentIndex+"");
        map.put("x", mLongitude + "");
        map.put("y", mLatitude + "");
        map.put("type", "1");
        map.put("PlantType", "1");
        netModel.postNetValue(Constants.WxHandle, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                hintImageView();
                Log.e("TAGresponse==Maker", response);
                try {
                    concernSearchBean = new Gson().fromJson(response, CreatorListBean.class);
                    // Any error code other than "200" only reapplies the location style and leaves
                    // the markers and the list unchanged.
                    if (concernSearchBean != null && concernSearchBean.getErrorCode().equals("200")) {
                        List<CreatorListBean.Data> data = concernSearchBean.getData();
                        // clear removes every marker, the pin included, so the pin is added again
                        // right after.
                        aMap.clear();
                        addMarkerInScreenCenter(null);
                        if (concernSearchBean.getData().size() > 0) {
                            tv_all_account.setVisibility(View.VISIBLE);
                            rv.setVisibility(View.VISIBLE);
                            rl_bottom.setVisibility(View.VISIBLE);
                            tv_all_account.setText("查看更多创客");
                            // This runs before isLocation is reset, so after a map tap it still
                            // applies the type chosen by false; only a later call uses the true
                            // branch.
                            showMeLocation();
                            isLocation = true;
                            for (int i = 0; i < data.size(); i++) {
                                // Each Address_X and Address_Y must parse as a double. The catch
                                // below handles JSON syntax errors and unparsable numbers.
                                Double longitude = Double.valueOf(data.get(i).getAddress_X());
                                Double latitude = Double.valueOf(data.get(i).getAddress_Y());
                                LatLng latLng = new LatLng(latitude, longitude);
                                // zIndex i lets the info-window listener map a marker back to data
                                // index i; for example, the third member gets zIndex 2 and opens
                                // data.get(2).
                                Marker marker = aMap.addMarker(new MarkerOptions().position(latLng).title(data.get(i).getRealName()).snippet("").zIndex(i));
                                marker.setIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.shopposition)));
                            }
                            /**
                             * 对marker标注点点击响应事件
                             */
                            aMap.setOnInfoWindowClickListener(marker -> {
                                try {
                                    // The index is looked up in concernSearchBean, which each
                                    // response replaces, so it reads from the latest page; any
                                    // exception here is only printed.
                                    startActivity(new Intent(CreatorMapActivity.this, TailDetailsActivity.class).putExtra("id", concernSearchBean.getData().get((int) marker.getZIndex()).getID()));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            });

                            // Page 1 starts the list over; later pages append to it.
                            if (CurrentIndex == 1) {
                                mListMember.clear();
                            }
                            // Only the first member of each response is added, so three pages give
                            // three rows; the full page appears only after tapping tv_all_account.
                            mListMember.add(concernSearchBean.getData().get(0));
                            chuangKeTJAdapter.setNewData(mListMember);
                        } else {
                            // An empty page hides the panel, and the second clear also removes the
                            // pin added above.
                            Toast.makeText(CreatorMapActivity.this, "没有找到您要的哦1", Toast.LENGTH_SHORT).show();
                            tv_all_account.setVisibility(View.GONE);
                            rv.setVisibility(View.GONE);
                            rl_bottom.setVisibility(View.GONE);
                            aMap.clear();
                            showMeLocation();
                        }
                    } else {
                        showMeLocation();
                    }
                } catch (JsonSyntaxException | NumberFormatException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String error) {
                // On a network error the spinner is hidden and a toast is shown; the markers and
                // the list are left as they were.
                hintImageView();
                Toast.makeText(CreatorMapActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
                Log.e("TAGresponse", error);
            }
        }, this);
    }
    private void initListener() {
        ivBack.setOnClickListener(view -> finish());
        tv_all_account.setOnClickListener(view -> {
            // Nothing happens before the first successful response.
            if (concernSearchBean == null) return;
            if (concernSearchBean.getData().size() > 0) {
                // Replaces the rows with every member of the latest response.
                mListMember.clear();
                mListMember.addAll(concernSearchBean.getData());
                chuangKeTJAdapter.setNewData(mListMember);
                chuangKeTJAdapter.notifyDataSetChanged();
            }


        });
        iv_location.setOnClickListener(view -> {
            showMeLocation();
        });
        // Each tap toggles the bottom panel and refetches page 1 around the tapped point.
        aMap.setOnMapClickListener(latLng -> {
            if (!isshow) {
                isshow = true;
                rl_bottom.startAnimation(bottomHide);
            } else {
                isshow = false;
                rl_bottom.startAnimation(bottomShow);
            }

            // Both the string and the double coordinates take the tap, so the request and the pin
            // agree; isLocation false switches the next showMeLocation to the other dot type.
            isLocation = false;
            mLongitude = latLng.longitude+"";
            mLatitude = latLng.latitude+"";
            latitude = latLng.latitude;
            longitude = latLng.longitude;
            CurrentIndex = 1;
            getMemberListData();
        });

        // setFillAfter keeps the panel at its end position; this end callback then sets the views
        // GONE, and the show animation's start callback makes them VISIBLE again.
        bottomHide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                rl_bottom.setVisibility(View.GONE);
                rv.setVisibility(View.GONE);
                tv_all_account.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        bottomShow.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                rl_bottom.setVisibility(View.VISIBLE);
                rv.setVisibility(View.VISIBLE);
                tv_all_account.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Fires each time scrolling stops at the end; for example, on page 2 the next
                // fetch sends CurrentIndex 3 and appends its first member.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && isSlideToBottom(rv)) {
                    CurrentIndex++;
                    getMemberListData();
                }
            }
        });
    }
    /**
     * True when the visible extent plus the scroll offset reaches the full range; for example,
     * extent 800, offset 1200 and range 2000 give true. A null view gives false.
     */
    public static boolean isSlideToBottom(RecyclerView rv) {
        if (rv == null) {
            return false;
        }
        if (rv.computeVerticalScrollExtent() + rv.computeVerticalScrollOffset() >= rv.computeVerticalScrollRange())
            return true;

        return false;
    }

    private void showMeLocation() {
        // aMap is taken from the MapView on first use; each call hides the zoom controls, sets a
        // new location-dot style and zooms the camera to level 8.
        if (aMap == null) {
            aMap = map.getMap();
        }
        aMap.getUiSettings().setZoomControlsEnabled(false);
        MyLocationStyle myLocationStyle;
        myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式对象
        myLocationStyle.interval(2000);//设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
        // Type 1 while isLocation is true, type 5 otherwise.
        if (isLocation) {
            myLocationStyle.myLocationType(1);
        } else {
            myLocationStyle.myLocationType(5);
        }
        aMap.setMyLocationStyle(myLocationStyle);

        aMap.setMyLocationEnabled(true);
        aMap.moveCamera(CameraUpdateFactory.zoomTo(8));
    }

    /**
     * 添加大头针
     */
    private void addMarkerInScreenCenter(LatLng locationLatLng) {
        // The pin's position comes from the latitude and longitude fields, not from the
        // argument. Both are 0 until the first map tap.
        //设置Marker在所选经纬度上
        locationMarker = aMap.addMarker(new MarkerOptions().position(new LatLng(latitude, longitude)).anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.purple_pin)));
    }

    private void initView() {
        // mListAccount is the data source for RvAdapter.
        mListAccount = new ArrayList<>();
        iv_location = findViewById(R.id.iv_location);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tv_city_name = (TextView) findViewById(R.id.tv_city_name);
        tv_all_account = (TextView) findViewById(R.id.tv_all_account);
        map = (MapView) findViewById(R.id.map);
        rv = (RecyclerView) findViewById(R.id.rv);
        iv_loading = (ImageView) findViewById(R.id.iv_loading);
        rl_bottom = (AutoRelativeLayout) findViewById(R.id.rl_bottom);
        bottomHide = AnimationUtils.loadAnimation(this, R.anim.trans_bottom_hide);
        // Fill-after keeps each panel animation's final transform once it ends.
        bottomHide.setFillAfter(true);
        bottomShow = AnimationUtils.loadAnimation(this, R.anim.trans_bottom_show);
        bottomShow.setFillAfter(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the MapView along with the activity.
        map.onDestroy();
        // Resets the stored position so the next start parses 0.
        SPUtils.setPrefString(this, "accountposition", "0");
        if (mlocationClient != null) {
            // The location client is stopped, destroyed and nulled, so a later getLocation would
            // build a new one.
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
            mlocationClient = null;
        }
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Forwards the lifecycle event so the MapView resumes with the activity.
        map.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Forwards the pause so the MapView pauses with the activity.
        map.onPause();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the MapView save its own state into the same bundle it received in onCreate.
        map.onSaveInstanceState(outState);
    }

    private void initData() {
    }

    /**
     * Loads a fresh animation on each call; the linear interpolator keeps the loading image
     * turning at a constant rate.
     */
    public void showImageView() {
        iv_loading.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.tip);
        LinearInterpolator lin = new LinearInterpolator();
        animation.setInterpolator(lin);
        iv_loading.startAnimation(animation);
    }

    /**
     * Binds rows from mListAccount; tapping a row opens TailDetailsActivity with that row's ID.
     */
    class RvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(CreatorMapActivity.this).inflate(R.layout.account_item_retail, parent, false);
            return new ViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.tvAccountName.setText(mListAccount.get(position).getSite_title());
            // An empty score leaves the rating bar as it is; a non-numeric score makes parseFloat
            // throw NumberFormatException.
            if (!mListAccount.get(position).getInt_score().equals("")) {
                viewHolder.ratingComment.setStar(Float.parseFloat(mListAccount.get(position).getInt_score()));
            }
            viewHolder.tvDistence.setText(mListAccount.get(position).getDistance());
            viewHolder.tvNewContent.setText(mListAccount.get(position).getDes1());
            viewHolder.tvJuanContent.setText(mListAccount.get(position).getDes2());
            GlideUtils.loadPic(CreatorMapActivity.this, mListAccount.get(position).getSite_Logo(), viewHolder.ivAccount);
            GlideUtils.loadPic(CreatorMapActivity.this, mListAccount.get(position).getIcon1(), viewHolder.ivNew);
            GlideUtils.loadPic(CreatorMapActivity.this, mListAccount.get(position).getIcon2(), viewHolder.ivJuan);
            // A cost of exactly "0.00" hides the price; any other value is shown as "￥" + cost +
            // "/人".
            if (mListAccount.get(position).getCostPerPerson().equals("0.00")) {
                viewHolder.price.setVisibility(View.GONE);
            } else {
                viewHolder.price.setText("￥" + mListAccount.get(position).getCostPerPerson() + "/人");
            }

            // The listener captures the position passed to this bind call.
            viewHolder.rlItemAccount.setOnClickListener(v -> startActivity(new Intent(CreatorMapActivity.this, TailDetailsActivity.class).putExtra("id", mListAccount.get(position).getID())));
        }

        @Override
        public int getItemCount() {
            return mListAccount.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            private final AutoRelativeLayout rlItemAccount;
            private final ImageView ivAccount;
            private final TextView tvAccountName;
            private final RatingBar ratingComment;
            private final TextView price;
            private final ImageView ivNew;
            private final TextView tvNewContent;
            private final ImageView ivJuan;
            private final TextView tvJuanContent;
            private final TextView tvDistence;

            public ViewHolder(View itemView) {
                super(itemView);
                // Applies the auto-layout library's size adjustment to the item before its views
                // are looked up.
                AutoUtils.auto(itemView);
                rlItemAccount = (AutoRelativeLayout) itemView.findViewById(R.id.rl_item_account);
                ivAccount = (ImageView) itemView.findViewById(R.id.iv_account);
                tvAccountName = (TextView) itemView.findViewById(R.id.tv_account_name);
                ratingComment = (RatingBar) itemView.findViewById(R.id.rating_comment);
                price = (TextView) itemView.findViewById(R.id.price);
                ivNew = (ImageView) itemView.findViewById(R.id.iv_new);
                tvNewContent = (TextView) itemView.findViewById(R.id.tv_new_content);
                ivJuan = (ImageView) itemView.findViewById(R.id.iv_juan);
                tvJuanContent = (TextView) itemView.findViewById(R.id.tv_juan_content);
                tvDistence = (TextView) itemView.findViewById(R.id.tv_distence);
            }
        }
    }

    public void hintImageView() {
        // Clearing the animation before hiding stops the spin started by showImageView.
        iv_loading.clearAnimation();
        iv_loading.setVisibility(View.GONE);
    }
}
