/*
 * Shows one carpool or freight trip on a map and walks the signed-in user through that trip's
 * server-side states. onCreate binds the views and then calls initData, which loads the trip of
 * the member passed in the intent and fills the bottom card. When that trip's coordinates parse,
 * initData also builds the map and requests a driving route. getMyTrip then loads the current
 * user's own trip and compares the two trips' ids to choose button labels and visibility. Commit
 * taps send GrabTrip, ConfirmTrip, ApplyTrip or SetTripState and move the shared State string
 * through 0, 11, 14, 16, 17, 18 and 19. Several network callbacks write tripId, cardTripId,
 * parentId, meberId, intType and State, so what a later tap does depends on which responses have
 * already arrived.
 */
package com.lanteria.app.activity.carpool;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.GDNavigationActivity;
import com.lanteria.app.activity.loginactivity.NewLoginActivity;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.callback.StatusCallBack;
import com.lanteria.app.moudel.RequestParams;
import com.lanteria.app.moudel.Status;
import com.lanteria.app.utils.AppUtils;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.utils.TimeFormatUtilsPinChe;
import com.lanteria.app.v2.activity.PersonalDetailsActivity;
import com.lanteria.app.widget.CircleImageView;
import com.lanteria.app.widget.RatingBar;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * Receives three kinds of callback. Map taps toggle the top and bottom panels, view clicks drive
 * the trip actions, and the route-search listener draws the driving route. Only the drive callback
 * does any work; the bus, ride and walk callbacks are empty because only drive queries are ever
 * issued.
 */
public class CarForPeopleActivity extends BaseActivity implements AMap.OnMapClickListener, View.OnClickListener, RouteSearch.OnRouteSearchListener {
    private MapView mapView;
    private AMap aMap;
    private UiSettings uiSettings;
    /**
     * Camera target. initMap replaces it with the midpoint of mStartPoint and mEndPoint, and the
     * location button and addMarkersToMap read it afterwards.
     */
    private LatLng latlng = new LatLng(39.800706, 116.497774);
    private RelativeLayout linearBottom;//底部信息布局
    private Marker marker;
    private MarkerOptions markerOption;
    private LinearLayout ll_back;//返回按钮
    private TextView tvType;//类型
    private ImageView ivLocation;//定位
    private TextView tvYuan;//元或面议
    private TextView tvPrice;//价格
    private TextView tvCarInfo;//车辆信息
    private TextView tvDaohang;//导航
    private LinearLayout linearRemainSeat;//剩余座位
    private LinearLayout linearGoodsType;//货物信息
    private LinearLayout linearTopRemain;
    private CircleImageView ivMapHead;//头像
    private TextView tvMapName;
    private ImageView ivMapGender;//性别图标
    private TextView tvOrderNum;
    private TextView tvStarNum;
    private RatingBar ratingComment;
    private TextView tvStartDay;
    private TextView tvStartTime;
    private TextView tvStartPoint;
    private TextView tvEndPoint;
    private TextView tvPassengers;
    private TextView tvRemainPassengers;
    private TextView tvWeight;
    private TextView tvVolume;
    private TextView tvBeizhu;
    private ImageView imgChengke;
    private TextView tvChengke;
    private TextView tvChengkeNum;
    private TextView tvCarCommit;
    private TextView tvCancleTrip;
    private ImageView ivCallPhone;
    private TextView tvCarTitle;
    private ImageView ivCallHuanxin;//和他说话
    private ImageView ivCallMessage;//给他留言
    private LinearLayout linearCommit;//确认
    private LinearLayout linearBottomBtn;//底部按钮
    private String mobile;
    private String headimgurl;
    private Animation bottomHide;
    private Animation bottomShow;
    private Animation topShow;
    private Animation topHide;
    private LinearLayout linearTop;
    private LinearLayout linearBeizhu;
    private boolean isCommit;
    private String toStartX;
    private String toStartY;
    private String mAddressInfo;
    private String name;
    private String passMemberId;
    /**
     * Action string that the receiver compares against before it reads the "result" extra.
     */
    public static final String RECEIVER_ACTION = "location_in_background";
    private RouteSearch mRouteSearch;
    private DriveRouteResult mDriveRouteResult;
    private final int ROUTE_TYPE_DRIVE = 2;
    /**
     * LatLonPoint takes latitude first, so initData builds these points from the Y coordinates
     * (latitude) and the X coordinates (longitude). If parsing fails, these defaults are kept and
     * initMap is never called.
     */
    private LatLonPoint mStartPoint = new LatLonPoint(39.800706, 116.497774);//起点，
    private LatLonPoint mEndPoint = new LatLonPoint(39.995576, 116.481288);//终点，
    private ProgressDialog progDialog = null;// 搜索时进度条

    /**
     * Trip type of the viewed trip, copied from the server by initData. "1" and "3" take the
     * tripId/meberId path in onClick and cancleTrip; every other value, including this empty
     * default, takes the cardTripId/carId path.
     */
    private String intType = "";
    /**
     * Member id of the viewed or own type 1/3 trip. It is sent as Trip_Member_ID and as the
     * Member_ID of setState calls in the type 1/3 branch of onClick.
     */
    private String meberId = "";
    /**
     * Parent trip id of a type 1/3 trip. getMyTrip treats the two trips as linked only when this
     * equals cardTripId, and that comparison decides between the state-driven labels and the
     * first-contact labels.
     */
    private String parentId = "";
    private String tripId = "";//车人Id
    /**
     * Id of the type 2/4 trip. getMyTrip overwrites it with the current user's own trip id when
     * that trip is type 2 or 4, and the location service receives it as its "tripId" extra.
     */
    private String cardTripId = "";//人车Id
    private String carId = "";
    private String intState;
    /**
     * Current trip state as a string. The server responses in initData and getMyTrip write it, and
     * setState writes it once the server accepts a change. Its default "0" makes the first commit
     * tap start a new link rather than advance an existing one.
     */
    private String State = "0";
    private String From = "";
    /**
     * Set to "0" when getMyTrip finds no current trip for the user. In the type 2/4 branch of
     * onClick, "0" opens FbCarPoolActivity instead of calling agreeBePick.
     */
    private String MyState = "1";
    /**
     * Becomes "1" only after a successful GrabTrip. A later getMyTrip response for a type 2/4 own
     * trip then restarts the location service with the refreshed cardTripId.
     */
    private String reRelease = "0";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_car_for_people);
        mapView = findViewById(R.id.mapview_detail);
        // The MapView has to receive onCreate before initMap calls getMap, and initMap only runs
        // later from the network callback.
        mapView.onCreate(savedInstanceState);
        passMemberId = getIntent().getStringExtra("UserId");
        // Non-null only when the caller supplied a "From" extra. Its presence switches the first
        // commit from GrabTrip to ConfirmTrip, where it is sent as the ID parameter, and also
        // changes the labels and phone-icon visibility chosen in getMyTrip.
        From = getIntent().getStringExtra("From");
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(RECEIVER_ACTION);

        // initView must run before initData, because initData's asynchronous response writes
        // directly into the views that initView looks up.
        initView();
        initData();

    }

    /**
     * Set to true by the navigation button. While it is true, every getMyTrip response ends by
     * opening CustomLocaActivity with the viewed trip's start point.
     */
    private boolean click = false;
    //创建广播监听器
    private BroadcastReceiver locationChangeBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(RECEIVER_ACTION)) {
                String resultStr = intent.getStringExtra("result");//从广播接收数据
                //显示广播接收的数据
                if (resultStr != null) {
                    if (!resultStr.trim().equals("")) {
                        Log.e("定位结果", "" + resultStr);
                    }
                }
            }

        }
    };

    /**
     * Looks up every view, attaches click listeners, and loads four animations with their end
     * listeners. Nothing is filled with trip data here; that happens in the initData and getMyTrip
     * callbacks.
     */
    private void initView() {
        tvYuan = findViewById(R.id.tv_yuan);
        tvCarInfo = findViewById(R.id.tv_car_info);
        tvDaohang = findViewById(R.id.tv_daohang);
        // Navigation first refreshes the current user's trip through getMyTrip, so that the extras
        // passed to CustomLocaActivity (cardTripId, start point) reflect the latest server state
        // and not only what initData loaded.
        tvDaohang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click = true;
                getMyTrip();
            }
        });
        tvType = findViewById(R.id.tv_type);
        linearBottomBtn = findViewById(R.id.linear_bottom_btn);
        linearTopRemain = findViewById(R.id.linear_top_remain);
        linearBottom = findViewById(R.id.linear_bottom);
        // Stays hidden until getMyTrip's response sets it visible, so the card never shows with
        // labels that have not yet been chosen.
        linearBottom.setVisibility(View.GONE);
        linearRemainSeat = findViewById(R.id.linear_remain_seat);
        linearTop = findViewById(R.id.linear_top);
        linearGoodsType = findViewById(R.id.linear_goods_type);
        linearCommit = findViewById(R.id.linear_commit);
        linearCommit.setOnClickListener(this);
        ll_back = findViewById(R.id.ll_back);
        ll_back.setOnClickListener(this);
        linearBeizhu = findViewById(R.id.linear_beizhu);
        ivMapHead = findViewById(R.id.iv_map_head);
        ivMapHead.setOnClickListener(this);
        tvMapName = findViewById(R.id.tv_map_name);
        ivMapGender = findViewById(R.id.iv_map_gender);
        ratingComment = findViewById(R.id.rating_comment);
        tvStarNum = findViewById(R.id.tv_star_num);
        tvOrderNum = findViewById(R.id.tv_order_num);
        tvStartDay = findViewById(R.id.tv_start_day);
        tvStartTime = findViewById(R.id.tv_start_time);
        imgChengke = findViewById(R.id.img_chengke);
        tvChengke = findViewById(R.id.tv_chengke);
        tvChengkeNum = findViewById(R.id.tv_chengke_num);
        tvStartPoint = findViewById(R.id.tv_start_point);
        tvEndPoint = findViewById(R.id.tv_end_point);
        tvWeight = findViewById(R.id.tv_weight);
        tvVolume = findViewById(R.id.tv_volume);
        tvPrice = findViewById(R.id.tv_price);
        tvBeizhu = findViewById(R.id.tv_beizhu);
        tvCarCommit = findViewById(R.id.tv_car_commit);

        tvPassengers = findViewById(R.id.tv_passengers);
        tvRemainPassengers = findViewById(R.id.tv_Remain_passengers);
        tvCarTitle = findViewById(R.id.tv_carpool_title);
        ivCallPhone = findViewById(R.id.iv_call_phone);
        ivCallHuanxin = findViewById(R.id.iv_call_huanxin);
        ivCallMessage = findViewById(R.id.iv_call_message);
        ivLocation = findViewById(R.id.iv_location);
        ivLocation.setOnClickListener(this);
        ivCallMessage.setOnClickListener(this);
        ivCallPhone.setOnClickListener(this);
        ivCallHuanxin.setOnClickListener(this);
        tvCancleTrip = findViewById(R.id.tv_cancle_trip);
        tvCancleTrip.setOnClickListener(this);

        //动画
        bottomHide = AnimationUtils.loadAnimation(this, R.anim.trans_bottom_hide);
        // setFillAfter keeps each animation's final position on screen; the end listeners then set
        // real visibility so that onMapClick's visibility check matches what the user sees.
        bottomHide.setFillAfter(true);
        bottomShow = AnimationUtils.loadAnimation(this, R.anim.trans_bottom_show);
        bottomShow.setFillAfter(true);
        topHide = AnimationUtils.loadAnimation(this, R.anim.trans_top_hide);
        topHide.setFillAfter(true);
        topShow = AnimationUtils.loadAnimation(this, R.anim.trans_top_show);
        topShow.setFillAfter(true);
        //动画结束侦听
        bottomHide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            // Visibility turns GONE only when the hide animation finishes, so a tap during the
            // animation still sees VISIBLE and starts the hide animations again.
            @Override
            public void onAnimationEnd(Animation animation) {
                linearBottom.setVisibility(View.GONE);
                linearTop.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        bottomShow.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                linearBottom.setVisibility(View.VISIBLE);
                linearTop.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

    }

    /**
     * Called only from initData, after all four coordinates parse. The null check means a repeated
     * call reuses the same map and click listener, but camera, route search and marker listener
     * are set up again each time.
     */
    private void initMap() {
        if (aMap == null) {
            aMap = mapView.getMap();
            aMap.setOnMapClickListener(this);
        }
        //初始化地图的一些设置项，例如显示缩放按钮等控件及显示比例尺等

        uiSettings = aMap.getUiSettings();
        uiSettings = aMap.getUiSettings();
        uiSettings.setLogoBottomMargin(-100);
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        //设置定位蓝点的Style
        aMap.setMyLocationStyle(myLocationStyle.myLocationType(5));
        uiSettings.setMyLocationButtonEnabled(false);//必须要写 不显示默认定位按钮
        aMap.setMyLocationEnabled(true);// 可触发定位并显示当前位置
        // 以起点和终点的中点为地图中心
        double longitude = (mStartPoint.getLatitude() + mEndPoint.getLatitude()) / 2;
        double latitude = (mStartPoint.getLongitude() + mEndPoint.getLongitude()) / 2;
        latlng = new LatLng(longitude, latitude);
        // CameraPosition takes target, zoom 15, tilt 10 and bearing 0. onDriveRouteSearched later
        // reads this zoom back and lowers it according to route length.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(latlng, 15, 10, 0));//方法:设置当前地图显示为当前位置，设置显示级别
        changeCamera(cameraUpdate);
        // The listener must be set before the query is sent, because the result arrives
        // asynchronously in onDriveRouteSearched. That callback also dismisses the progress dialog
        // shown by searchRouteResult.
        mRouteSearch = new RouteSearch(this);
        mRouteSearch.setRouteSearchListener(this);
        searchRouteResult(ROUTE_TYPE_DRIVE, 0);// 开始搜索路径规划方案
        // A marker tap opens GDNavigationActivity with the marker's longitude as ADDRESS_X and
        // latitude as ADDRESS_Y. Returning false does not consume the event, so the map's default
        // marker handling still runs.
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                Intent intent = new Intent(CarForPeopleActivity.this, GDNavigationActivity.class);
                Log.e("地图", marker.getPosition().toString());
                intent.putExtra(GDNavigationActivity.ADDRESS_INFO, "位置导航");
                intent.putExtra(GDNavigationActivity.ADDRESS_X, "" + marker.getPosition().longitude);
                intent.putExtra(GDNavigationActivity.ADDRESS_Y, "" + marker.getPosition().latitude);

                startActivity(intent);
                return false;
            }
        });

    }

    /**
     * Loads the trip of passMemberId (the member from the intent) with the GetMyCurrentTrip
     * operation. Only the first element of the response data is used. A network error only shows a
     * toast and getMyTrip is not called, so the bottom card stays hidden.
     */
    private void initData() {
        RequestParams params = new RequestParams(this);
        params.put("OP", "GetMyCurrentTrip");
        params.put("Member_ID", passMemberId);

        OkHttpUtils.post().params(params)
                .url(Constants.CAR_POOL)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(CarForPeopleActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The action buttons are hidden when the viewed member is the signed-in
                        // user, which keeps people from grabbing or applying to their own trip.
                        if (passMemberId.equals(SPUtils.getPrefString(CarForPeopleActivity.this, "USER_ID", ""))) {
                            linearBottomBtn.setVisibility(View.GONE);
                        }
                        try {
                            Gson gson = new Gson();
                            CarpoolinfoBean car = gson.fromJson(response, CarpoolinfoBean.class);
                            if (car != null) {
                                // A non-"200" code leaves every field at its previous value, but
                                // getMyTrip still runs below, so the buttons are labelled from the
                                // user's own trip and the defaults.
                                if (car.getErrorCode().equals("200")) {
                                    GlideUtils.loadHead(CarForPeopleActivity.this, car.getData().get(0).getHeadimgurl(), ivMapHead);
                                    tvMapName.setText(car.getData().get(0).getName());
                                    if (car.getData().get(0).getSex().equals("2")) {
                                        ivMapGender.setImageResource(R.drawable.gender_female);
                                    } else if (car.getData().get(0).getSex().equals("1")) {
                                        ivMapGender.setImageResource(R.drawable.gender_male);
                                    } else {
                                        ivMapGender.setVisibility(View.GONE);
                                    }

                                    tvStartTime.setText(car.getData().get(0).getPubDate_Begin());
                                    name = car.getData().get(0).getName();
                                    // Dashes become slashes before formatting. The formatted text
                                    // is split on whitespace: the first token goes to the day view
                                    // and the second to the time view, so the formatted result
                                    // must contain a space for index 1 to exist.
                                    if (car.getData().get(0).getPubDate_Begin().length() > 0) {
                                        String data = TimeFormatUtilsPinChe.getDate(CarForPeopleActivity.this, car.getData().get(0).getPubDate_Begin().replace("-", "/")).split(" ")[0];
                                        String time = TimeFormatUtilsPinChe.getDate(CarForPeopleActivity.this, car.getData().get(0).getPubDate_Begin().replace("-", "/")).split("\\s")[1];
                                        tvStartDay.setText(data);
                                        tvStartTime.setText(time);
                                    }
                                    tvStartPoint.setText(car.getData().get(0).getPlace_begin());
                                    tvEndPoint.setText(car.getData().get(0).getPlace_End());
                                    // Only the exact string "0.00" counts as no price. It hides
                                    // the currency unit and shows the negotiable label, while
                                    // values such as "0" or "0.0" are shown unchanged next to the
                                    // unit.
                                    if (!car.getData().get(0).getPrice().equals("0.00")) {
                                        tvPrice.setText(car.getData().get(0).getPrice());
                                    } else {
                                        tvYuan.setVisibility(View.INVISIBLE);
                                        tvPrice.setText("面议");
                                    }
                                    String beizhu = car.getData().get(0).getRemarks();
                                    if (!beizhu.equals("")) {
                                        tvBeizhu.setText(beizhu);
                                    }

                                    mobile = car.getData().get(0).getMobile();
                                    headimgurl = car.getData().get(0).getHeadimgurl() + "";

                                    tvOrderNum.setText("累计" + car.getData().get(0).getInt_Article_count_11() + "单 | 取消" + car.getData().get(0).getInt_Article_count_cancel_11() + "次");
                                    String star = car.getData().get(0).getF_Score();
                                    // Float.valueOf requires a numeric score; an empty score
                                    // leaves both the rating bar and the number untouched.
                                    if (!star.equals("")) {
                                        ratingComment.setStar(Float.valueOf(star));
                                        tvStarNum.setText(star + "");
                                    }
                                    intType = car.getData().get(0).getInt_type();
                                    intState = car.getData().get(0).getInt_State();
                                    // All four coordinates must parse before initMap runs. If the
                                    // start pair parses but an end value does not, toStartX and
                                    // toStartY are already set while the map and route are skipped
                                    // and the default points remain.
                                    try {
                                        double startX = Double.parseDouble(car.getData().get(0).getPlace_begin_X());
                                        double startY = Double.parseDouble(car.getData().get(0).getPlace_begin_Y());
                                        toStartX = startX + "";
                                        toStartY = startY + "";

                                        double endX = Double.parseDouble(car.getData().get(0).getPlace_End_X());
                                        double endY = Double.parseDouble(car.getData().get(0).getPlace_End_Y());
                                        mStartPoint = new LatLonPoint(startY, startX);
                                        mEndPoint = new LatLonPoint(endY, endX);
                                        initMap();
                                    } catch (Exception e) {

                                    }
                                    mAddressInfo = car.getData().get(0).getPlace_begin();
                                    // For type "1" the remaining count is Car_Number_People minus
                                    // Number_People_complete; for example 4 and 1 give 3. Both
                                    // strings must be integers, or parseInt throws.
                                    if (intType.equals("1")) {//人找车
                                        tvType.setText("人找车");
                                        tvChengke.setText("乘客");
                                        int remainPassenger = Integer.parseInt(car.getData().get(0).getCar_Number_People()) - Integer.parseInt(car.getData().get(0).getNumber_People_complete());
                                        tvRemainPassengers.setText(remainPassenger + "");
                                        tvChengkeNum.setText(remainPassenger + "");
                                        linearTopRemain.setVisibility(View.GONE);
                                        linearGoodsType.setVisibility(View.GONE);
                                        tripId = car.getData().get(0).getID();
                                        meberId = car.getData().get(0).getMember_ID();
                                        parentId = car.getData().get(0).getParent_ID();

                                        State = car.getData().get(0).getInt_State();

                                        //人找车
                                    } else if (intType.equals("2")) {//车找人
                                        tvType.setText("车找人");
                                        tvChengke.setText("乘客");
                                        tvPassengers.setText(car.getData().get(0).getNumber_People_complete());
                                        int remainPassenger = Integer.parseInt(car.getData().get(0).getNumber_People()) - Integer.parseInt(car.getData().get(0).getNumber_People_complete());
                                        tvRemainPassengers.setText(remainPassenger + "");
                                        tvChengke.setText("余座");
                                        tvChengkeNum.setText(remainPassenger + "");
                                        linearTopRemain.setVisibility(View.VISIBLE);
                                        linearGoodsType.setVisibility(View.GONE);
                                        cardTripId = car.getData().get(0).getID();
                                        carId = car.getData().get(0).getMember_ID();
                                        //车找人
                                        tvCarInfo.setVisibility(View.VISIBLE);
                                        tvCarInfo.setText(car.getData().get(0).getCar_Color()+"·"
                                                        +car.getData().get(0).getCar_Brand()+"·"
                                                        +car.getData().get(0).getCar_style()+"·"
                                                        +car.getData().get(0).getCar_Number());
                                    } else if (intType.equals("3")) {//货找车
                                        parentId = car.getData().get(0).getParent_ID();
                                        tvType.setText("货找车");
                                        tvChengke.setText("乘客");
                                        try {
                                            toStartX = Double.parseDouble(car.getData().get(0).getPlace_begin_X()) + "";
                                            toStartY = Double.parseDouble(car.getData().get(0).getPlace_begin_Y()) + "";
                                        } catch (Exception e) {

                                        }
                                        mAddressInfo = car.getData().get(0).getPlace_begin();
                                        meberId = car.getData().get(0).getMember_ID();
                                        tripId = car.getData().get(0).getID();
                                        linearTopRemain.setVisibility(View.GONE);
                                        linearGoodsType.setVisibility(View.GONE);
                                        tvCarCommit.setText("确认帮TA拉货");
                                        tvCancleTrip.setText("取消帮TA拉货");
                                        State = car.getData().get(0).getInt_State();

                                    } else {
                                        tvType.setText("车找货");
                                        tvChengke.setText("乘客");
                                        cardTripId = car.getData().get(0).getID();
                                        carId = car.getData().get(0).getMember_ID();
                                        linearRemainSeat.setVisibility(View.GONE);
                                        linearTopRemain.setVisibility(View.GONE);
                                        tvCarCommit.setText("确认请TA拉货");
                                        tvCancleTrip.setText("取消请TA拉货");
                                        linearGoodsType.setVisibility(View.VISIBLE);
                                        tvWeight.setText(car.getData().get(0).getWeight_Car());
                                        tvVolume.setText(car.getData().get(0).getVolume_Car());
                                        //车找货
                                    }
                                }

                            }
                            // Runs after every response that Gson can parse, including non-200
                            // codes, so the second request always follows the first. Malformed
                            // JSON only prints the stack trace and stops the chain.
                            getMyTrip();
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * Loads the signed-in user's own current trip with the same operation and then labels the
     * buttons. The viewed trip and the user's own trip count as linked when the own trip's id
     * (types 2/4) or parent id (types 1/3) matches the id kept from initData. A network error is
     * ignored, leaving the card hidden.
     */
    private void getMyTrip() {
        final String userId = SPUtils.getPrefString(this, "USER_ID", "");
        RequestParams params = new RequestParams(this);
        params.put("OP", "GetMyCurrentTrip");
        params.put("Member_ID", userId);

        OkHttpUtils.post().params(params)
                .url(Constants.CAR_POOL)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Gson gson = new Gson();
                        CarpoolinfoBean car = gson.fromJson(response, CarpoolinfoBean.class);
                        // An own trip of type 2 or 4 overwrites cardTripId with its id, and
                        // parentId from the viewed type 1/3 trip is then compared with it. An own
                        // type other than 1, 2, 3 or 4 changes nothing in this branch.
                        if (car != null && car.getErrorCode().equals("200")) {//有行程
                            if (!car.getData().get(0).getInt_type().equals("1") && !car.getData().get(0).getInt_type().equals("3")) {
                                if (car.getData().get(0).getInt_type().equals("2") || car.getData().get(0).getInt_type().equals("4")) {//车找人
                                    cardTripId = car.getData().get(0).getID();

                                    if(reRelease.equals("1")){
                                        startLocationService();
                                    }

                                    // Linked trips: the labels follow State. For example, State
                                    // "11" shows the pick-up label and the cancel button, and "16"
                                    // hides cancel and shows the phone icon. A linked State
                                    // outside 11 to 20, such as "0", hides both buttons.
                                    if (parentId.equals(cardTripId)) {
                                        tvDaohang.setVisibility(View.VISIBLE);
                                        //设置按钮状态
                                        if (State.equals("11")) {
                                            tvCarCommit.setText("去接TA");
                                            tvCancleTrip.setVisibility(View.VISIBLE);
                                        } else if (State.equals("14")) {
                                            tvCancleTrip.setVisibility(View.VISIBLE);
                                            linearCommit.setVisibility(View.GONE);
                                        } else if (State.equals("16")) {
                                            tvCancleTrip.setVisibility(View.GONE);
                                            ivCallPhone.setVisibility(View.VISIBLE);
                                            tvCarCommit.setText("去送TA");
                                        } else if (State.equals("17")) {
                                            ivCallPhone.setVisibility(View.VISIBLE);
                                            tvCarCommit.setText("乘客已送达");
                                        } else if (State.equals("18")) {
                                            ivCallPhone.setVisibility(View.VISIBLE);
                                            tvCarCommit.setText("乘客已送达");
                                        } else if (State.equals("19")) {
                                            ivCallPhone.setVisibility(View.VISIBLE);
                                            tvCarCommit.setText("乘客已送达");
                                        } else if (State.equals("20")) {
                                            ivCallPhone.setVisibility(View.VISIBLE);
                                            tvCarCommit.setText("已完成");
                                        } else {
                                            tvCarCommit.setVisibility(View.GONE);
                                            tvCancleTrip.setVisibility(View.GONE);
                                        }
                                    } else {
                                        // Not linked yet. The label reflects which request the
                                        // first commit tap will send: ConfirmTrip when a "From"
                                        // extra exists, GrabTrip otherwise.
                                        if (From != null) {
                                            tvCarCommit.setText("确认接TA同行");
                                        } else {
                                            tvCarCommit.setText("确认抢单");
                                        }

                                    }
                                }

                            } else {//人找车
                                parentId = car.getData().get(0).getParent_ID();
                                tripId = car.getData().get(0).getID();
                                meberId = car.getData().get(0).getMember_ID();
                                if (passMemberId.equals(SPUtils.getPrefString(CarForPeopleActivity.this, "USER_ID", ""))) {
                                    linearBottomBtn.setVisibility(View.GONE);
                                }
                                State = car.getData().get(0).getInt_State();
                                if (parentId.equals(cardTripId)) {
                                    tvDaohang.setVisibility(View.VISIBLE);
                                    //人找车的状态设置
                                    if (State.equals("11")) {
                                        // At State "11" the commit button is hidden and only
                                        // cancel remains. The phone icon appears only when the
                                        // screen was opened with a "From" extra.
                                        linearCommit.setVisibility(View.GONE);
                                        tvCancleTrip.setVisibility(View.VISIBLE);
                                        if(From != null){
                                            ivCallPhone.setVisibility(View.VISIBLE);
                                        }
                                    } else if (State.equals("14")) {
                                        tvDaohang.setVisibility(View.VISIBLE);
                                        tvCarCommit.setText("确认上车");
                                        tvCancleTrip.setVisibility(View.VISIBLE);
                                        ivCallPhone.setVisibility(View.VISIBLE);

                                    } else if (State.equals("16")) {
                                        linearCommit.setVisibility(View.GONE);
                                        ivCallPhone.setVisibility(View.VISIBLE);
                                    } else if (State.equals("17")) {
                                        linearCommit.setVisibility(View.GONE);
                                        ivCallPhone.setVisibility(View.VISIBLE);
                                    } else if (State.equals("18")) {
                                        tvCarCommit.setText("确认到达");
                                        ivCallPhone.setVisibility(View.VISIBLE);
                                    } else if (State.equals("19")) {
                                        tvCarCommit.setText("已完成");
                                        ivCallPhone.setVisibility(View.VISIBLE);
                                    } else if (State.equals("20")) {
                                        ivCallPhone.setVisibility(View.VISIBLE);
                                        tvCarCommit.setText("已完成");
                                    } else {
                                        tvCancleTrip.setVisibility(View.GONE);
                                    }
                                } else {
                                    tvCarCommit.setText("请TA来接我");
                                }

                            }
                        } else {//没行程
                            // No current trip. For type 1/3 the user can grab the viewed trip; for
                            // the other types the commit tap will open FbCarPoolActivity, because
                            // MyState is now "0".
                            MyState = "0";
                            if (intType.equals("1") || intType.equals("3")) {
                                tvCarCommit.setText("确认抢单");
                            } else{
                                tvCancleTrip.setVisibility(View.GONE);
                                tvCarCommit.setText("请TA来接我");
                            }

                        }
                        // The bottom card appears only after this second response, whatever branch
                        // was taken, so the labels set above are in place before the user sees
                        // them.
                        linearBottom.setVisibility(View.VISIBLE);
                        // Reached from the navigation button. The start point and address are the
                        // viewed trip's values from initData, while cardTripId may have just been
                        // replaced by the user's own trip id.
                        if (click) {
                            Intent intent = new Intent(CarForPeopleActivity.this, CustomLocaActivity.class);
                            intent.putExtra(CustomLocaActivity.ADDRESS_INFO, mAddressInfo);
                            intent.putExtra(CustomLocaActivity.ADDRESS_X, toStartX);
                            intent.putExtra(CustomLocaActivity.ADDRESS_Y, toStartY);
                            intent.putExtra("cardTripId", cardTripId);
                            intent.putExtra("passMemberId", passMemberId);
                            startActivity(intent);
                        }
                    }
                });

    }

    /**
     * Rounds to two decimals by scaling, rounding to a long and dividing by 100.0. For example,
     * 3.14159 becomes 314 and then 3.14. The double division keeps the fraction; 314 / 100 would
     * give 3. A value like 2.675 is held as 267.49999… after scaling and so rounds to 2.67.
     */
    private double convert(double value) {
        long l1 = Math.round(value * 100); //四舍五入
        double ret = l1 / 100.0; //注意：使用 100.0 而不是 100
        return ret;
    }

    /**
     * Builds one entry per remaining seat, numbered from zero; "3" gives "0", "1" and "2", and "0"
     * gives an empty list. Text that is not an integer, or a negative count, throws and is
     * silently swallowed, so no dialog appears. The selected index is only logged.
     */
    private void showListDialog() {
        String abc = tvRemainPassengers.getText().toString();
        try {
            final int seat = Integer.parseInt(abc);
            final String[] items = new String[seat];
            for (int a = 0; a < items.length; a++) {
                items[a] = "" + a;
            }
            AlertDialog.Builder listDialog = new AlertDialog.Builder(this);
            listDialog.setTitle("剩余座位" + seat);
            listDialog.setItems(items, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // which 下标从0开始
                    Log.e("选择座位", which + "");
                }
            });
            listDialog.show();
        } catch (Exception e) {

        }
    }

    /**
     * Sends GrabTrip with the signed-in user and the viewed trip's tripId and meberId. Success
     * sets reRelease and then calls setState("11"), which records State only if that second
     * request is accepted as well. A failure shows the server's message.
     */
    private void agreeToPickHim() {
        final String userId = SPUtils.getPrefString(this, "USER_ID", "");
        RequestParams params = new RequestParams(this);
        params.put("OP", "GrabTrip");
        params.put("Member_ID", userId);
        params.put("Member_Trip_ID", tripId);
        params.put("Trip_Member_ID", meberId);
        OkHttpUtils.post().params(params)
                .url(Constants.CAR_POOL)
                .build()
                .execute(new StatusCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(Status status, int id) {
                        if (status.getErrorCode().equals("200")) {
                            reRelease = "1";
                            setState("11", meberId);
                            tvDaohang.setVisibility(View.VISIBLE);
                            tvCancleTrip.setVisibility(View.VISIBLE);
                            ivCallPhone.setVisibility(View.VISIBLE);
                        } else {
                            Log.e("同意接他", status.getData());
                            Toast.makeText(CarForPeopleActivity.this, status.getData(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }


    /**
     * Sends ConfirmTrip, with the "From" extra as ID and both trip ids. On success it requests
     * state "11" through setState and switches the label at once, before setState's own response
     * arrives.
     */
    private void agreeToger() {
        RequestParams params = new RequestParams(this);
        params.put("OP", "ConfirmTrip");
        params.put("ID",From);
        params.put("Member_ID",SPUtils.getPrefString(this,"USER_ID",""));
        params.put("Member_Trip_ID",tripId);
        params.put("Trip_Member_ID",meberId);
        params.put("Member_Trip_ID_Car",cardTripId);

        OkHttpUtils.post().params(params)
                .url(Constants.CAR_POOL)
                .build()
                .execute(new StatusCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(Status status, int id) {
                        if (status != null) {
                            if (status.getErrorCode().equals("200")) {
                                setState("11", meberId);
                                tvDaohang.setVisibility(View.VISIBLE);
                                ivCallPhone.setVisibility(View.VISIBLE);
                                tvCancleTrip.setVisibility(View.VISIBLE);
                                tvCarCommit.setText("去接TA");
                            } else {
                                Log.e("同意接他", status.getData());
                                Toast.makeText(CarForPeopleActivity.this, status.getData(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }

    /**
     * Sends ApplyTrip for a type 2/4 trip when the user already has a trip. After success, State
     * "0", "11" or "14" sends the user to MyTripListActivity and closes this screen; any later
     * state keeps the screen and shows the phone button.
     */
    private void agreeBePick() {
        RequestParams params = new RequestParams(this);
        params.put("OP","ApplyTrip");
        params.put("Member_ID",SPUtils.getPrefString(this,"USER_ID",""));
        params.put("Member_Trip_ID_Car",cardTripId);
        params.put("Member_ID_Car",carId);
        OkHttpUtils.post().params(params)
                .url(Constants.CAR_POOL)
                .build()
                .execute(new StatusCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(Status status, int id) {
                        if (status != null) {
                            if (status.getErrorCode().equals("200")) {
                                if(State.equals("0") || State.equals("11") || State.equals("14")){
                                    linearCommit.setVisibility(View.VISIBLE);
                                    ivCallPhone.setVisibility(View.GONE);
                                    startActivity(new Intent(CarForPeopleActivity.this,MyTripListActivity.class));
                                    finish();
                                    Toast.makeText(CarForPeopleActivity.this,"已通知司机接送",Toast.LENGTH_SHORT).show();
                                }else{
                                    linearCommit.setVisibility(View.GONE);
                                    ivCallPhone.setVisibility(View.VISIBLE);
                                    tvCancleTrip.setVisibility(View.GONE);
                                }

                            } else {
                                Log.e("日志", status.getData());
                                Toast.makeText(CarForPeopleActivity.this, status.getData(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });

    }

    /**
     * Sends CancelMyTripRelation against tripId, naming passMemberId as the cancelled member. The
     * language is "zh" only when the locale country is "CN" and "en" otherwise. Any non-null
     * response closes the screen whatever its code, and the server's message is shown as a toast.
     */
    private void cancleTripLink() {
        Map map = new HashMap();
        map.put("OP", "CancelMyTripRelation");
        map.put("user_Group_ID", Constants.GROUPID);
        map.put("Account_ID", Constants.ACCOUNT_ID);
        map.put("Member_ID", SPUtils.getPrefString(this, "USER_ID", ""));
        map.put("Member_Cancel_ID", passMemberId);
        map.put("int_type", intType);
        map.put("ID", tripId);
        map.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        map.put("APPType", "android");
        map.put("PlantType", "1");

        OkHttpUtils.post().params(map)
                .url(Constants.CAR_POOL)
                .build()
                .execute(new StatusCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(Status status, int id) {
                        if (status != null) {
                            finish();
                            tvCancleTrip.setVisibility(View.GONE);
                            linearCommit.setVisibility(View.VISIBLE);
                            ivCallPhone.setVisibility(View.GONE);
                            Toast.makeText(CarForPeopleActivity.this, status.getData(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Cancels the user's own current trip. The ID sent is tripId for types 1 and 3 and cardTripId
     * for the others, matching where initData stored the id. The response is ignored.
     */
    private void cancleTrip() {
        Map map = new HashMap();
        map.put("OP", "CancelMyCurrentTrip");
        map.put("user_Group_ID", Constants.GROUPID);
        map.put("Account_ID", Constants.ACCOUNT_ID);
        map.put("Member_ID", SPUtils.getPrefString(this, "USER_ID", ""));
        map.put("int_type", intType);
        if (intType.equals("1") || intType.equals("3")) {
            map.put("ID", tripId);
        } else {
            map.put("ID", cardTripId);
        }
        map.put("APPType", "android");
        map.put("PlantType", "1");
        map.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));

        OkHttpUtils.post().params(map)
                .url(Constants.CAR_POOL)
                .build()
                .execute(new StatusCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(Status status, int id) {
                    }
                });
    }


    //切换镜头不添加动画
    private void changeCamera(CameraUpdate update) {
        aMap.moveCamera(update);
    }

    //添加定点
    private void addMarkersToMap() {
        markerOption = new MarkerOptions().icon(BitmapDescriptorFactory
                .fromResource(R.drawable.icon_car)).position(latlng).draggable(true);
        marker = aMap.addMarker(markerOption);
    }

    /**
     * 开始搜索路径规划方案
     */
    public void searchRouteResult(int routeType, int mode) {
        if (mStartPoint == null) {
            Toast.makeText(this, "定位中，稍后再试...", Toast.LENGTH_SHORT).show();
            return;
        }
        if (mEndPoint == null) {
            Toast.makeText(this, "终点未设置", Toast.LENGTH_SHORT).show();
        }
        // The dialog stays up until onDriveRouteSearched dismisses it.
        showProgressDialog();
        final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                mStartPoint, mEndPoint);
        if (routeType == ROUTE_TYPE_DRIVE) {// 驾车路径规划
            RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, mode, null, null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
            mRouteSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
        }
    }

    /**
     * 显示进度框
     */
    private void showProgressDialog() {
        // One dialog instance is created lazily and reused, so dissmissProgressDialog can always
        // find the one shown here.
        if (progDialog == null)
            progDialog = new ProgressDialog(this);
        progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progDialog.setIndeterminate(false);
        progDialog.setCancelable(true);
        progDialog.setMessage("正在定位");
        progDialog.show();
    }

    /**
     * 隐藏进度框
     */
    private void dissmissProgressDialog() {
        if (progDialog != null) {
            progDialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mapView.onResume ()，重新绘制加载地图
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mapView.onPause ()，暂停地图的绘制
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mapView.onSaveInstanceState (outState)，保存地图当前的状态
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时执行mapView.onDestroy()，销毁地图
        mapView.onDestroy();
    }

    /**
     * Chooses hide or show from linearBottom's visibility alone; linearTop is assumed to match,
     * because both change together in the animation listeners.
     */
    @Override
    public void onMapClick(LatLng latLng) {
        if (linearBottom.getVisibility() == View.VISIBLE) {
            linearTop.startAnimation(topHide);
            linearBottom.startAnimation(bottomHide);
        } else {
            linearBottom.startAnimation(bottomShow);
            linearTop.startAnimation(topShow);
        }
    }

    /**
     * Asks the server to set the trip's state. ID is always tripId, while the member id depends on
     * the caller: meberId in the type 1/3 branch and the signed-in user in the others. A network
     * error or a rejected request restores the commit button that onClick may have hidden, so the
     * user can retry from the same State.
     */
    private void setState(final String state, String memberId) {
        final Map map = new HashMap();
        map.put("OP", "SetTripState");
        map.put("Account_ID", Constants.ACCOUNT_ID);
        map.put("user_Group_ID", Constants.GROUPID);
        map.put("ID", tripId);
        map.put("Member_ID", memberId);
        map.put("int_State", state);
        map.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        map.put("APPType", "android");
        map.put("PlantType", "1");
        OkHttpUtils.post().params(map)
                .url(Constants.CAR_POOL)
                .build()
                .execute(new StatusCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        linearCommit.setVisibility(View.VISIBLE);
                        Toast.makeText(CarForPeopleActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Status status, int id) {
                        // State takes the requested value only when the server accepts the
                        // change. The next commit tap is therefore decided by the last
                        // accepted request.
                        if (status == null || !"200".equals(status.getErrorCode())) {
                            linearCommit.setVisibility(View.VISIBLE);
                            if (status != null) {
                                Toast.makeText(CarForPeopleActivity.this, status.getData(), Toast.LENGTH_SHORT).show();
                            }
                            return;
                        }
                        State = state;
                        // For example, a type "1" trip at State "11": the tap requests "14", the
                        // server accepts, State becomes "14", and CustomLocaActivity opens with
                        // the start point. Accepted "17" for type 1/3 opens it as well.
                        if (state.equals("14") || state.equals("17")) {
                            if (intType.equals("1") || intType.equals("3")) {
                                Intent intent = new Intent(CarForPeopleActivity.this, CustomLocaActivity.class);
                                intent.putExtra(GDNavigationActivity.ADDRESS_INFO, mAddressInfo);
                                intent.putExtra(GDNavigationActivity.ADDRESS_X, toStartX);
                                intent.putExtra(GDNavigationActivity.ADDRESS_Y, toStartY);
                                intent.putExtra("cardTripId", cardTripId);
                                intent.putExtra("passMemberId", passMemberId);
                                startActivity(intent);
                            }
                        }
                        // An accepted "18" on a type 2 or 4 trip opens the comment screen for
                        // tripId and closes this one. Types 1 and 3 stay here and can still send
                        // "19".
                        if (state.equals("18")) {
                            if (intType.equals("2") || intType.equals("4")) {
                                startActivity(new Intent(CarForPeopleActivity.this, CarPoolCommentActivity.class).putExtra("MemberTripId", tripId).putExtra("intType", intType));
                                overridePendingTransition(R.anim.fade, R.anim.hold);
                                finish();
                            }
                        }

                    }
                });
    }

    /**
     * Dispatches every registered click. Commit taps read State at tap time and request the next
     * state, so each step depends on the previous request having been accepted.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.iv_location:
                aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latlng, 13, 10, 0)));
                break;
            case R.id.linear_commit://确认
                // The type 1/3 sequence is 0 → link request (which then sets 11) → 14 → 16 → 17 →
                // 18 → 19. The location service starts at 0 and stops when 18 is requested. State
                // "19" or any unlisted value makes the tap do nothing.
                if (intType.equals("1") || intType.equals("3")) {//人找车
                    // Location tracking starts before the link request is sent, using the current
                    // cardTripId.
                    if (State.equals("0")) {
                        startLocationService();
                        if (From != null) {
                            agreeToger();
                        } else {
                            tvCarCommit.setText("去接TA");
                            agreeToPickHim();
                        }
                    } else if (State.equals("11")) {
                        tvCancleTrip.setVisibility(View.VISIBLE);
                        linearCommit.setVisibility(View.GONE);
                        setState("14", meberId);
                    } else if (State.equals("14")) {
                        ivCallPhone.setVisibility(View.VISIBLE);
                        tvCancleTrip.setVisibility(View.VISIBLE);
                        setState("16", meberId);
                        linearCommit.setVisibility(View.GONE);
                    } else if (State.equals("16")) {
                        ivCallPhone.setVisibility(View.VISIBLE);
                        tvCarCommit.setText("乘客已送达");
                        tvCancleTrip.setVisibility(View.GONE);
                        setState("17", meberId);
                    } else if (State.equals("17")) {
                        stopLocationService();
                        ivCallPhone.setVisibility(View.VISIBLE);
                        setState("18", meberId);
                        linearCommit.setVisibility(View.GONE);
                        //状态：18已送达
                    } else if (State.equals("18")) {
                        ivCallPhone.setVisibility(View.VISIBLE);
                        setState("19", meberId);
                        linearCommit.setVisibility(View.GONE);
                        //状态：19已确认送达
                    }
                } else {
                    if (State.equals("0")) {
                        tvCancleTrip.setVisibility(View.INVISIBLE);
                        if(MyState.equals("0")){
                            Intent intent = new Intent();
                            intent.setClass(this, FbCarPoolActivity.class)
                                    .putExtra("CarTriId",cardTripId);
                            startActivity(intent);
                        }else{
                            agreeBePick();
                        }
                    } else if (State.equals("11")) {
                        //状态：已预约
                        setState("14", SPUtils.getPrefString(this, "USER_ID", ""));
                    } else if (State.equals("14")) {
                        //状态：赶往接人
                        ivCallPhone.setVisibility(View.VISIBLE);
                        linearCommit.setVisibility(View.GONE);
                        tvCancleTrip.setVisibility(View.GONE);
                        setState("16", SPUtils.getPrefString(this, "USER_ID", ""));
                    } else if (State.equals("16")) {
                        //状态：赶往送达
                        tvCarCommit.setText("已完成");
                        ivCallPhone.setVisibility(View.VISIBLE);
                        setState("17", SPUtils.getPrefString(this, "USER_ID", ""));
                    } else if (State.equals("17")) {
                        stopLocationService();
                        ivCallPhone.setVisibility(View.VISIBLE);
                        setState("18", SPUtils.getPrefString(this, "USER_ID", ""));
                        linearCommit.setVisibility(View.GONE);
                        //状态：18已送达
                    } else if (State.equals("18")) {
                        ivCallPhone.setVisibility(View.VISIBLE);
                        setState("19", SPUtils.getPrefString(this, "USER_ID", ""));
                        linearCommit.setVisibility(View.GONE);
                        //状态：19已确认送达
                    }
                }
                break;
            case R.id.iv_map_head:
                Intent intent = new Intent(this, PersonalDetailsActivity.class);
                intent.putExtra("memberid", passMemberId);
                // Opens the profile only when passMemberId is non-empty.
                if (!passMemberId.equals(""))
                    startActivity(intent);
                break;
            case R.id.iv_call_phone:
                call(mobile);
                break;
            //和他说话
            case R.id.iv_call_huanxin:
                // Both contact buttons only send users who are not signed in to the login screen;
                // a signed-in user's tap does nothing.
                if (SPUtils.getPrefString(this, "USER_ID", "").equals("")) {
                    startActivity(new Intent(this, NewLoginActivity.class));
                }
                break;
            //给他留言
            case R.id.iv_call_message:
                if (SPUtils.getPrefString(this, "USER_ID", "").equals("")) {
                    startActivity(new Intent(this, NewLoginActivity.class));
                }
                break;
            // Stops location tracking before the relation-cancel request goes out. That request
            // then closes the screen on any non-null response.
            case R.id.tv_cancle_trip:
                stopLocationService();
                cancleTripLink();
                break;
        }
    }

    /**
     * Opens the dialer with the number filled in rather than placing the call. Null, empty or
     * numbers rejected by AppUtils.checkPhoneText show an invalid-number toast instead.
     */
    private void call(String phone) {
        if (phone != null && !phone.equals("") && AppUtils.checkPhoneText(phone)) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            Toast.makeText(this, "用户预留的号码无效。", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Opens the messaging app addressed to the number through an smsto: URI; it adds no checks on
     * the number.
     */
    private void sendMsg(String phone) {
        Uri smsToUri = Uri.parse("smsto:" + phone);
        Intent intent = new Intent(Intent.ACTION_VIEW, smsToUri);
        startActivity(intent);
    }

    /**
     * 路径规划结果的回调方法
     */
    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
        // The dialog closes and all overlays are removed before the new route is drawn, so a
        // repeated search does not stack routes on the map.
        dissmissProgressDialog();
        aMap.clear(); // 清理地图上的所有覆盖物
        // Only error code 1000 with at least one path draws anything, and only the first path is
        // used. Any other code leaves the map cleared.
        if (errorCode == 1000) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    mDriveRouteResult = result;
                    DrivePath drivePath = mDriveRouteResult.getPaths().get(0);
                    DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(
                            this, aMap, drivePath,
                            mDriveRouteResult.getStartPos(),
                            mDriveRouteResult.getTargetPos(), null);
                    drivingRouteOverlay.setNodeIconVisibility(false);//设置节点marker是否显示
                    drivingRouteOverlay.setIsColorfulline(false);//是否用颜色展示交通拥堵情况，默认true
                    drivingRouteOverlay.removeFromMap();
                    drivingRouteOverlay.addToMap();
                    // The zoom is read before any change, so the reductions below are relative to
                    // the current zoom (15 after initMap).
                    float zoom = aMap.getCameraPosition().zoom;
                    // Distances are in metres. For example, 600000 fits the whole route on screen,
                    // 120000 sets zoom 9, 30000 gives 15 - 4.3 = 10.7, and 8000 gives 15 - 1.9 =
                    // 13.1.
                    if (drivePath.getDistance() > 500000) {
                        drivingRouteOverlay.zoomToSpan();
                    } else if (drivePath.getDistance() <= 500000 && drivePath.getDistance() > 50000) {
                        aMap.moveCamera(CameraUpdateFactory.zoomTo(9));
                    } else if (drivePath.getDistance() <= 50000 && drivePath.getDistance() > 10000) {
                        aMap.moveCamera(CameraUpdateFactory.zoomTo(zoom - 4.3f));
                    } else if (drivePath.getDistance() <= 10000) {
                        aMap.moveCamera(CameraUpdateFactory.zoomTo(zoom - 1.9f));
                    } else {
                        drivingRouteOverlay.zoomToSpan();
                    }
                    Log.e("导航", "距离" + (int) drivePath.getDistance() + ",时长" + (int) drivePath.getDuration() + ",花费" + drivePath.getTolls());
                    Log.e("导航", "花费" + mDriveRouteResult.getTaxiCost());
                }
            }
        }
    }

    /**
     * 开启定位服务
     */
    private void startLocationService() {
        // Started on the application context with cardTripId as "tripId", so the service is not
        // tied to this screen's lifetime.
        getApplicationContext().startService(new Intent(this, LocationService.class).putExtra("tripId",cardTripId));
    }

    /**
     * 关闭定位服务
     */
    private void stopLocationService() {
        // Stopping works by sending the broadcast intent built by Utils instead of calling
        // stopService, so the running service has to act on that broadcast itself.
        sendBroadcast(Utils.getCloseBrodecastIntent());
    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }


    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

    }
}
