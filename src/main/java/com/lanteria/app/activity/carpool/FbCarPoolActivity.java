/*
 * Publishes a carpool trip from a form whose mode is held in int_type ("1" to "4"), with the top
 * tabs choosing the mode and which input panels show. The start point comes from the inherited
 * location callback or from GDLocationActivity, and the end point comes from GDLocationActivity.
 * Once both points exist, an AMap driving route search fills distance, duration, taxi cost and
 * tolls. With a time chosen, a GetPrice request then writes a quote into the price field. Choosing
 * the destination for the first time after a tab change chains into the people or seat picker and
 * then the time picker, guarded by the start and mstart flags. Publishing checks the fields for
 * the current mode, posts PublishTrip and on success returns to the main screen, while a
 * GetMyCurrentTrip check at creation leaves the screen if a trip is already open.
 */
package com.lanteria.app.activity.carpool;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.GDLocationActivity;
import com.lanteria.app.activity.NewMainActivity;
import com.lanteria.app.activity.ShopGoodsWebActivity;
import com.lanteria.app.activity.fbactivity.CustomDatePicker;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.callback.StatusCallBack;
import com.lanteria.app.moudel.CarListBean;
import com.lanteria.app.moudel.RequestParams;
import com.lanteria.app.moudel.Status;
import com.lanteria.app.moudel.TestBean;
import com.lanteria.app.utils.InputUtil;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.utils.ToastUtils;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.lanteria.app.widget.PickerView;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布拼车信息
 */
public class FbCarPoolActivity extends BaseActivity implements RouteSearch.OnRouteSearchListener  {

    private ImageView ivFbCarBack;
    private ImageView ivKefu;
    private ImageView ivMedingdan;
    private TabLayout tabTop;
    private AutoLinearLayout llAddressstart;
    private TextView tvAddressstart;
    private AutoLinearLayout llAddressend;
    private TextView tvAddressend;
    /**
     * Row labels of the current number picker, recreated by each RvPickNumberAdapter and indexed
     * by position so a tap can highlight one row and clear the rest.
     */
    private List<TextView> tvs;
    private TextView tvTitle;
    private TextView tvSelect;
    private RecyclerView rvPick;
    private TextView tvCancle;
    private Dialog pickerDialog;
    private AutoLinearLayout linRenzhaoche;
    private TextView tvPeoplenum;
    private TextView tvStarttime;
    private TextView tvPrice;
    private EditText etPrice;
    private AutoLinearLayout linHuozhaoche;
    private EditText etHuoweight;
    private TextView tvPickdanwei;
    private EditText etHuotiji;
    private EditText etPricehuozhaoche;
    private TextView etStarttimehuozhaoche;
    private AutoLinearLayout linChezhaohuo;
    private EditText etPricechezhaohuo;
    private TextView etStarttimechezhaohuo;
    private AutoRelativeLayout linChezhaoren;
    private TextView tvCartype;
    private TextView tvMoren;
    private TextView tvGenghuan;
    private TextView tvTop;
    private RecyclerView rvBeizhu;
    private EditText etDes;
    private CheckBox cbxAutoTongxing;
    private CheckBox cbxToFans;
    private CheckBox cbxToYespinche;
    private TextView btn_fb;
    /**
     * Tab captions; index 0 is the passenger-seeks-car mode and index 1 is the car-seeks-passenger
     * mode.
     */
    private ArrayList<String> list_title;
    private CustomDatePicker customDatePickerStart;
    /**
     * Row labels of the car picker, recreated by each RvCarPickAdapter, used the same way as tvs
     * for highlighting.
     */
    private List<TextView> textViews;
    /**
     * Last car list from initCarData; the car picker and its adapter read it directly, so it must
     * be loaded before type 3 of showDialogPick is opened.
     */
    private CarListBean carListBean;
    /**
     * True only when the stored BIT_AUTH preference is "True" or "1"; otherwise the fans checkbox
     * listener undoes every attempt to tick it.
     */
    private boolean isToFans;
    private TextView tvFbDis;
    private TextView tvFbCost;
    private TextView tvFbTime;
    private TextView tvTripCost;
    /**
     * Request code for picking the start point; CHOOSE_ADDRESS_REQUEST1 below is the one for the
     * destination, and onActivityResult branches on the two.
     */
    private final int CHOOSE_ADDRESS_REQUEST = 1104;
    private final int CHOOSE_ADDRESS_REQUEST1 = 1105;
    private String mLongitude;
    private String mLatitude;
    /**
     * Start time in the server's "yyyy/MM/dd HH:mm:00" form, built on time-picker confirm; sent as
     * pubDate_Begin and required by getTripCost before it sends anything.
     */
    private String mStrTime;
    private ProgressDialog mProgressDialog;
    private Status status;
    private PopupWindow mPopChooseTime;
    private TextView tv_tongyitiaokuan;
    private ImageView iv_switch;
    /**
     * Tolls of the first driving path, sent to GetPrice as otherprice; stays 0 until a route
     * result arrives.
     */
    private float toll;
    /**
     * Coordinates kept as strings, X for longitude and Y for latitude; an empty string means that
     * end has not been chosen, which the publish, swap and price checks rely on.
     */
    private String startmAddressX = "";
    private String startmAddressY = "" ;
    private String endmAddressX = "" ;
    private String endmAddressY = "" ;
    /**
     * Current publish mode, sent as int_type both for remark suggestions and when publishing; set
     * by the tab listener.
     */
    private String int_type = "1";
    private String price = "0";
    /**
     * Display names and detail addresses sent with the trip; the names are re-read from the
     * address labels when publishing.
     */
    private String Place_begin = "";
    private String Place_begin_Detail = "";
    private String Place_End = "";
    private String Place_End_Detail = "";
    /**
     * ID of the chosen car, taken from tvCartype's tag when publishing in modes 2 and 4 and
     * cleared by the tabs for modes 1 and 3.
     */
    private String carID = "";
    private String startTime = "";
    /**
     * Route search and its two endpoints; searchRouteResult needs both points, and switchStartEnd
     * swaps them along with the string coordinates.
     */
    private RouteSearch mRouteSearch;
    private LatLonPoint mStartPoint;
    private LatLonPoint mEndPoint;
    /**
     * Choices shown by the number picker; starts as 1 to 4 and is replaced with 1 to
     * seats-minus-one whenever a car is preselected or picked.
     */
    private ArrayList<Integer> numbers = new ArrayList<>();
    /**
     * Price text shared by the price dialog's buttons and text watcher; "0" stands for no input.
     */
    private String mStrSelect = "0";
    private Dialog mPriceDialog;
    /**
     * Trip ID passed in as the "CarTriId" extra; when it is non-null only the first tab is shown
     * and the ID goes out as Car_Trip_ID when publishing.
     */
    private String carTripId = "";
    /**
     * Route length in kilometres truncated to two decimals; 0 until the first route result, and
     * the time-picker confirm only asks for a price when it is non-zero.
     */
    private double tripDistance ;
    private String tripCost = "";
    /**
     * Set once the destination has been picked after a tab change, so the picker chain opens
     * automatically only the first time; the tab listener clears it.
     */
    private boolean start;



    /**
     * Order matters here: views must be bound before any listener or request touches them, and
     * numbers gets its default 1 to 4 before any people picker can read it. initTab registers its
     * listener after adding the tabs, so the first tab's setup is not run by the listener.
     * initBeiZhuData is therefore called directly here for the default mode "1".
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(FbCarPoolActivity.this);

        setContentView(R.layout.activity_fb_car_pool);
        carTripId = getIntent().getStringExtra("CarTriId");
        initView();
        getMyTrip();
        numbers.add(1);
        numbers.add(2);
        numbers.add(3);
        numbers.add(4);
        initTab();
        initListener();
        appStart();
        initDatePicker();
        initBeiZhuData();
        initRoute();
    }

    private void initRoute() {
        mRouteSearch = new RouteSearch(this);
        mRouteSearch.setRouteSearchListener(this);
    }

    /**
     * Posts GetMyCurrentTrip; an errorCode of "200" is read as an unfinished trip existing, which
     * shows a toast, opens MyTripListActivity and closes this form. Any other code, an error
     * callback or unparsable JSON leaves the form open.
     */
    private void getMyTrip() {
        NetModelImpl instance = new NetModelImpl();
        Map<String, String> map = new HashMap<>();
        map.put("OP", "GetMyCurrentTrip");
        map.put("Account_ID", Constants.ACCOUNT_ID);
        map.put("user_Group_ID", Constants.GROUPID);
        map.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        // Sends "zh" only when the locale country is exactly "CN"; any other country, including
        // other Chinese-speaking regions, sends "en".
        map.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        map.put("APPType", "android");
        map.put("PlantType", "1");

        instance.postNetValue(Constants.CAR_POOL, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String json) {
                Log.e("getMyTrip", ""+json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String errorCode = jsonObject.getString("errorCode");
                    if (errorCode.equals("200")) {
                        ToastUtils.showToast(FbCarPoolActivity.this,"您有未完成的行程，不能重复发布！");
                        startActivity(new Intent(FbCarPoolActivity.this,MyTripListActivity.class));
                        finish();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String json) {
                Log.e("getMyTrip",""+json);
            }
        }, FbCarPoolActivity.this);

    }

    /**
     * Loads the suggested remark phrases for the current int_type and shows them as chips in a
     * five-column grid above the remark field. The server returns them as one comma-separated
     * string, so "A,B,C" becomes three chips. An empty string returns early and leaves whatever
     * chips were shown before.
     */
    private void initBeiZhuData() {
        NetModelImpl instance = new NetModelImpl();
        Map<String, String> map = new HashMap<>();
        map.put("OP", "GetCarpoolRemarks");
        map.put("user_Group_ID", Constants.GROUPID);
        map.put("int_type", "" + int_type);
        map.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        map.put("APPType", "android");
        map.put("PlantType", "1");

        instance.postNetValue(Constants.CHECK_VERSION, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String json) {
                try {
                    Gson gson = new Gson();
                    // The parsed reply is kept in the status field, so it is overwritten by every
                    // later remark request.
                    status = gson.fromJson(json, Status.class);
                    if (status != null) {
                        if (status.getErrorCode().equals("200")) {
                            String[] split;
                            String data = status.getData();
                            if (data.equals("")) {
                                return;
                            } else {
                                split = data.split(",");
                            }

                            if (split.length > 0) {
                                rvBeizhu.setAdapter(new RvPickAdapter(etDes, split));
                                rvBeizhu.setLayoutManager(new GridLayoutManager(FbCarPoolActivity.this, 5));
                            }

                        }
                    }

                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String json) {

            }
        }, FbCarPoolActivity.this);

    }

    /**
     * Chip adapter for remark phrases; each tap appends a space and the phrase to the bound
     * EditText and colours that chip orange.
     */
    class RvPickAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        EditText mtvPeoplenum;
        String[] split;

        public RvPickAdapter(EditText mtvPeoplenum, String[] split) {
            this.mtvPeoplenum = mtvPeoplenum;
            this.split = split;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(FbCarPoolActivity.this).inflate(R.layout.item_carpool_pick_beizhu, viewGroup, false);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
            final ViewHolder viewholder = (ViewHolder) viewHolder;
            viewholder.tvContent.setText(split[i]);
            final int position = i;
            viewholder.tvContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Appends rather than replaces, so tapping the same chip twice adds the phrase
                    // twice; the colour is never reset, even after the tab listener clears the
                    // remark text.
                    mtvPeoplenum.setText(mtvPeoplenum.getText().toString() + " " + split[position]);
                    viewholder.tvContent.setTextColor(Color.parseColor("#ff9800"));

                }
            });

        }

        @Override
        public int getItemCount() {
            return split.length;
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            private TextView tvContent;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                AutoUtils.auto(itemView);
                tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            }
        }
    }

    /**
     * Wires every click handler on the form and sets the initial state of the fans and service
     * checkboxes; it must run after initView.
     */
    private void initListener() {
        ivFbCarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ivMedingdan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(FbCarPoolActivity.this, HistoryCarPoolActivity.class));
            }
        });

        tvStarttime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTimerPicker();
            }
        });
        etStarttimechezhaohuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTimerPicker();
            }
        });
        etStarttimehuozhaoche.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTimerPicker();
            }
        });
        tvPeoplenum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mode "1" shows the picker with "人" labels for passengers and every other mode
                // uses "座" for seats. showDialogPick builds the dialog without showing it on first
                // use, so the explicit show() that follows is what displays it.
                if (int_type.equals("1")) {
                    showDialogPick(tvPeoplenum, 1);
                } else {
                    showDialogPick(tvPeoplenum, 2);
                }
                pickerDialog.show();
            }
        });

        tvAddressstart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both address labels open the same location picker; only the request code tells
                // onActivityResult which end the result belongs to.
                startActivityForResult(new Intent(FbCarPoolActivity.this, GDLocationActivity.class), CHOOSE_ADDRESS_REQUEST);

            }
        });

        tvAddressend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(FbCarPoolActivity.this, GDLocationActivity.class), CHOOSE_ADDRESS_REQUEST1);

            }
        });
        // The BIT_AUTH preference decides whether pushing to fans is allowed; when it is, the box
        // starts ticked.
        if (!SPUtils.getPrefString(getApplicationContext(),"BIT_AUTH","").equals("True") && !SPUtils.getPrefString(getApplicationContext(),"BIT_AUTH","").equals("1")){
            isToFans = false;
        }else {
            isToFans = true;
            cbxToFans.setChecked(true);
        }

        cbxToFans.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // When pushing is not allowed, any attempt to tick the box is undone at once and a
                // toast explains why; unticking when allowed passes through.
                if (! isToFans) {
                    cbxToFans.setChecked(false);
                    ToastUtils.showToast(FbCarPoolActivity.this,getResources().getString(R.string.sccount_not_share_fans));
                }
            }
        });
        // Ticked by default; FbCarPool refuses to publish while this box is unticked.
        cbxToYespinche.setChecked(true);

        btn_fb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An address label still showing its prompt resource string counts as not chosen,
                // so both prompts are compared before any mode-specific checks.
                if (tvAddressstart.getText().toString().equals(getResources().getString(R.string.xuanzechufadi))){
                    Toast.makeText(FbCarPoolActivity.this, "必须选择出发地", Toast.LENGTH_SHORT).show();
                }else if (tvAddressend.getText().toString().equals(getResources().getString(R.string.gohere))){
                    Toast.makeText(FbCarPoolActivity.this, "必须选择目的地", Toast.LENGTH_SHORT).show();
                }else {

                    Place_begin = tvAddressstart.getText().toString();
                    Place_End = tvAddressend.getText().toString();
                    // Each mode checks its own required fields in order and stops at the first
                    // missing one with a toast. Only when all of them pass does it copy the time
                    // (and for modes 2 and 4 the car) into fields and call FbCarPool.
                    switch (int_type) {
                        case "1":
                            if (endmAddressX.equals("")) {
                                Toast.makeText(FbCarPoolActivity.this, "请选择目的地", Toast.LENGTH_SHORT).show();
                            } else if (tvPeoplenum.getTag() == null) {
                                Toast.makeText(FbCarPoolActivity.this, "必须填写乘车人数", Toast.LENGTH_SHORT).show();
                            } else if (tvStarttime.getText().toString().equals(getResources().getString(R.string.starttime))) {
                                Toast.makeText(FbCarPoolActivity.this, "必须选择出发时间", Toast.LENGTH_SHORT).show();
                            } else {
                                startTime = tvStarttime.getText().toString();
                                price = etPrice.getText().toString().trim();
                                FbCarPool();
                            }

                            break;
                        case "2":
                            if (endmAddressX.equals("")) {
                                Toast.makeText(FbCarPoolActivity.this, "请选择目的地", Toast.LENGTH_SHORT).show();
                            } else if (tvPeoplenum.getTag() == null) {
                                Toast.makeText(FbCarPoolActivity.this, "必须填写剩余座位", Toast.LENGTH_SHORT).show();
                            } else if (tvCartype.getTag() == null) {
                                Toast.makeText(FbCarPoolActivity.this, "必须选择一辆车", Toast.LENGTH_SHORT).show();
                            } else if (tvStarttime.getText().toString().equals(getResources().getString(R.string.starttime))) {
                                Toast.makeText(FbCarPoolActivity.this, "必须选择出发时间", Toast.LENGTH_SHORT).show();
                            } else {
                                startTime = tvStarttime.getText().toString();
                                price = etPrice.getText().toString().trim();
                                carID = tvCartype.getTag().toString();
                                FbCarPool();
                            }
                            break;
                        case "3":
                            // Goods modes have no people picker, so the tag is set to an empty
                            // string to give FbCarPool a value for Number_People.
                            tvPeoplenum.setTag("");

                            if (!etPricehuozhaoche.getText().toString().equals("")) {
                                price = etPricehuozhaoche.getText().toString();
                            }
                            if (endmAddressX.equals("")) {
                                Toast.makeText(FbCarPoolActivity.this, "请选择目的地", Toast.LENGTH_SHORT).show();
                            } else if (etStarttimehuozhaoche.getText().toString().equals(getResources().getString(R.string.starttime))) {
                                Toast.makeText(FbCarPoolActivity.this, "必须选择出发时间", Toast.LENGTH_SHORT).show();

                            } else {
                                startTime = etStarttimehuozhaoche.getText().toString();
                                FbCarPool();
                            }
                            break;
                        case "4":
                            tvPeoplenum.setTag("");
                                if (!etPricechezhaohuo.getText().toString().equals("")) {
                                    price = etPricechezhaohuo.getText().toString();
                                }
                                if (endmAddressX.equals("")) {
                                    Toast.makeText(FbCarPoolActivity.this, "请选择目的地", Toast.LENGTH_SHORT).show();
                                } else if (etStarttimechezhaohuo.getText().toString().equals(getResources().getString(R.string.starttime))) {
                                    Toast.makeText(FbCarPoolActivity.this, "必须选择出发时间", Toast.LENGTH_SHORT).show();

                                } else {
                                    // Mode 4 reads the car tag set when initCarData preselects a
                                    // car or the car picker is used.
                                    carID = tvCartype.getTag().toString();
                                    startTime = etStarttimechezhaohuo.getText().toString();
                                    FbCarPool();
                                }
                            break;
                    }
                }
            }
        });

        // Opens the car picker in type 3, which binds its rows to carListBean and writes the
        // choice into tvCartype.
        linChezhaoren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialogPick(tvCartype, 3);
                pickerDialog.show();
            }
        });

        iv_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switchStartEnd();
            }
        });
        tv_tongyitiaokuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the terms page in the web activity, passing the group ID as a query
                // parameter on the Carpooling URL.
                startActivity(new Intent(FbCarPoolActivity.this, ShopGoodsWebActivity.class)
                        .putExtra("GOODS_SHOP_URL", Constants.Carpooling + "user_Group_ID=" + Constants.GROUPID));
            }
        });
    }

    /**
     * Price entry dialog anchored to the bottom at full screen width. The first call builds and
     * wires it without showing it, and later calls show the existing dialog.
     */
    private void showPriceDialog() {
        if (mPriceDialog == null) {
            mPriceDialog = new Dialog(this, R.style.time_dialog);
            mPriceDialog.setCancelable(true);
            mPriceDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mPriceDialog.setContentView(R.layout.dialog_price);

            Window window = mPriceDialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            //获取对话框当前的参数
            WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

            DisplayMetrics point = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(point);
            WindowManager.LayoutParams mParams = window.getAttributes();
            mParams.width = point.widthPixels;
            window.setAttributes(mParams);

            TextView tvCancel = (TextView) mPriceDialog.findViewById(R.id.tv_cancle);
            TextView tvSelect = (TextView) mPriceDialog.findViewById(R.id.tv_select);
            TextView tvMianyi = (TextView) mPriceDialog.findViewById(R.id.tv_mian_yi);
            EditText etInput = (EditText) mPriceDialog.findViewById(R.id.et_input_price);

            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Cancel only closes the dialog; the watcher has already copied any typed text
                    // into etPrice.
                    mPriceDialog.dismiss();
                }
            });
            tvSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mPriceDialog.dismiss();
                    etPrice.setText(mStrSelect);
                }
            });
            // Resets the price to "0" and writes it into the price field.
            tvMianyi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mPriceDialog.dismiss();
                    mStrSelect = "0";
                    etPrice.setText(mStrSelect);
                }
            });
            etInput.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {
                }

                // Mirrors every edit into etPrice at once; clearing the input writes "0" instead
                // of an empty string.
                @Override
                public void afterTextChanged(Editable s) {
                    if (s.toString().length() > 0){
                        mStrSelect = s.toString();
                    }else {
                        mStrSelect = "0";
                    }

                    etPrice.setText(mStrSelect);
                }
            });

        }else {
            mPriceDialog.show();
        }

    }


    /**
     * Builds a new bottom popup on every call with three wheels: a date over the next 31 days, an
     * hour and a minute. The earliest choices start 30 minutes from now. Confirming writes the
     * chosen time into the label for the current mode and into mStrTime, then asks for a price
     * quote when a route is known.
     */
    private void showTimerPicker() {
        //弹出时间选择器
        View view = LayoutInflater.from(FbCarPoolActivity.this).inflate(R.layout.dialog_choose_time, null);
        final PickerView pickerDate, pickerTime, pickerMinute;
        View pickerView;
        TextView tvCancel, tvConfirm;

        pickerDate = (PickerView) view.findViewById(R.id.picker_date);
        pickerTime = (PickerView) view.findViewById(R.id.picker_time);
        pickerMinute = (PickerView) view.findViewById(R.id.picker_minute);
        pickerView = view.findViewById(R.id.picker);
        tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        tvConfirm = (TextView) view.findViewById(R.id.tv_confirm);

        //设置取消事件
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopChooseTime.dismiss();

            }
        });

        pickerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopChooseTime.dismiss();

            }
        });
        //设置确认事件
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebuilds the server format from the date label "M月D日 …", splitting on 月 and 日
                // and padding to two digits. For example, "3月7日 明天" with hour "09" and minute "05"
                // gives "<current year>/03/07 09:05:00". The year always comes from the current
                // calendar.
                mPopChooseTime.dismiss();
                //转换为指定格式传给后台
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                String date = pickerDate.getText().toString();
                String month = date.split("月")[0];
                if (month.length() == 1) {
                    month = "0" + month;
                }
                String day = date.split("月")[1].split("日")[0];
                if (day.length() == 1) {
                    day = "0" + day;
                }
                mStrTime = year + "/" + month + "/" + day + " " + pickerTime.getText().toString() + ":" + pickerMinute.getText().toString() + ":00";
                switch (int_type) {
                    case  "1":
                        tvStarttime.setText(pickerDate.getText().toString() + " " + pickerTime.getText().toString() + ":" + pickerMinute.getText().toString());
                        break;
                    case "2":
                        tvStarttime.setText(pickerDate.getText().toString() + " " + pickerTime.getText().toString() + ":" + pickerMinute.getText().toString());
                        break;
                    case "3":
                        etStarttimehuozhaoche.setText(pickerDate.getText().toString() + " " + pickerTime.getText().toString() + ":" + pickerMinute.getText().toString());
                        break;
                    case "4":
                        etStarttimechezhaohuo.setText(pickerDate.getText().toString() + " " + pickerTime.getText().toString() + ":" + pickerMinute.getText().toString());
                        break;
                }
                // A price is requested only when a destination exists, when modes 1 and 2 also
                // have a people count, and when a route distance has arrived. Otherwise the time
                // is still kept and a toast names what is missing.
                if (!endmAddressX.equals("")){
                    //判断出行方式
                    if (tvPeoplenum.getTag() == null){
                        if (int_type.equals("1") || int_type.equals("2")){
                            Toast.makeText(FbCarPoolActivity.this, "必须填写乘车人数", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    if (tripDistance != 0){
                        getTripCost();
                    }
                }else {
                    Toast.makeText(FbCarPoolActivity.this, "请选择目的地", Toast.LENGTH_SHORT).show();

                }

            }
        });

        ArrayList<String> mListDate = new ArrayList<>();
        ArrayList<String> mListTime = new ArrayList<>();
        ArrayList<String> mListMinute = new ArrayList<>();
        Calendar cd = Calendar.getInstance();
        int minute = cd.get(Calendar.MINUTE);
        int hour = cd.get(Calendar.HOUR_OF_DAY);

        // Pattern "E" gives the weekday in the default locale; the replace below shortens names
        // that start with 星期 to the 周 form.
        SimpleDateFormat WEEK_FORMAT = new SimpleDateFormat("E");

        for (int i = 0; i < 31; i++) {  //获取从今天起31天的日期
            // The calendar is reset to midnight today before each addition, so every entry is
            // exactly i days after today instead of accumulating offsets.
            cd.setTime(getDayBegin());
            cd.add(Calendar.DATE, i);
            int month = cd.get(Calendar.MONTH) + 1;
            int day = cd.get(Calendar.DATE);

            String format = WEEK_FORMAT.format(cd.getTime());
            format = format.replace("星期", "周");
            // The first three entries are relabelled today, tomorrow and the day after; the
            // picker's select listener detects the first one by the 今天 text.
            if (i == 0) {
                format = "今天";
            } else if (i == 1) {
                format = "明天";
            } else if (i == 2) {
                format = "后天";
            }

            mListDate.add(month + "月" + day + "日" + " " + format);

        }

        // Shifts the earliest choice 30 minutes ahead and carries into the hour. For example, at
        // 14:45 the minute becomes 75, then 15 with hour 15, so hours run 15 to 23 and minutes 15
        // to 59.
        minute = minute + 30;
        if (minute >= 60) {
            minute = minute - 60;
            hour = hour +1;
        }
        for (int i = hour; i < 24; i++) {
            if (i < 10) {
                mListTime.add("" + "0" + i);
            } else {
                mListTime.add("" + i);
            }

        }
        for (int i = minute; i < 60; i++) {
            if (i < 10) {
                mListMinute.add("" + "0" + i);
            } else {
                mListMinute.add("" + i);
            }
        }
        pickerDate.setData(mListDate);
        pickerTime.setData(mListTime);
        pickerMinute.setData(mListMinute);
        // The lists are cleared and refilled in place, then passed back to setData: today gets the
        // offset ranges from initNowTime, while any other day gets the full 00 to 23 and 00 to 59.
        pickerDate.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                if (text.contains("今天")){
                    initNowTime(mListTime,pickerTime,mListMinute,pickerMinute);
                }else {
                    mListTime.clear();
                    for (int i = 0; i < 24; i++) {
                        if (i < 10) {
                            mListTime.add("" + "0" + i);
                        } else {
                            mListTime.add("" + i);
                        }
                    }
                    pickerTime.setData(mListTime);


                    mListMinute.clear();
                    for (int i = 0; i < 60; i++) {
                        if (i < 10) {
                            mListMinute.add("" + "0" + i);
                        } else {
                            mListMinute.add("" + i);
                        }
                    }
                    pickerMinute.setData(mListMinute);
                }
            }
        });

        //创建弹窗
        mPopChooseTime = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable plus outside-touchable lets a tap outside close the popup; the picker
        // background view also closes it on click.
        mPopChooseTime.setFocusable(true);
        // 设置点击弹窗外隐藏自身
        mPopChooseTime.setOutsideTouchable(true);
        mPopChooseTime.setTouchable(true);
        mPopChooseTime.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Refills the hour and minute lists for today using the same 30-minute offset as the initial
     * lists in showTimerPicker, so switching back to today restores those ranges.
     */
    private void initNowTime(ArrayList<String> mListTime, PickerView pickerTime, ArrayList<String> mListMinute, PickerView pickerMinute) {
        Calendar cd = Calendar.getInstance();
        int minute = cd.get(Calendar.MINUTE);
        int hour = cd.get(Calendar.HOUR_OF_DAY);
        mListTime.clear();
        mListMinute.clear();
        minute = minute + 30;
        if (minute >= 60) {
            minute = minute - 60;
            hour=hour+1;
        }

        for (int i = hour; i < 24; i++) {
            if (i < 10) {
                mListTime.add("" + "0" + i);
            } else {
                mListTime.add("" + i);
            }

        }

        for (int i = minute; i < 60; i++) {
            if (i < 10) {
                mListMinute.add("" + "0" + i);
            } else {
                mListMinute.add("" + i);
            }
        }

        pickerTime.setData(mListTime);
        pickerMinute.setData(mListMinute);

    }

    /**
     * Midnight of the current day in the default time zone, used as the base for the 31-day date
     * list.
     */
    public static Date getDayBegin() {
        Calendar cal = new GregorianCalendar();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime();
    }


    //切换拼车地点方向
    private void switchStartEnd() {
        // Needs a start longitude and a destination latitude before swapping. No new route search
        // or price request is made here, so the distance, tolls and price shown keep the values
        // from the earlier direction.
        if (startmAddressX.equals("")){
            Toast.makeText(this, "请完成地点选择", Toast.LENGTH_SHORT).show();
            return;
        }else  if (endmAddressY.equals("")){
            Toast.makeText(this, "请完成地点选择", Toast.LENGTH_SHORT).show();
            return;
        }

        // The coordinates, route points, detail addresses and visible labels swap. Place_begin and
        // Place_End are re-read from the labels when publishing.
        String temp = startmAddressY;
        startmAddressY = endmAddressY;
        endmAddressY = temp;

        temp = startmAddressX;
        startmAddressX = endmAddressX;
        endmAddressX = temp;

        temp = Place_begin_Detail;
        Place_begin_Detail = Place_End_Detail;
        Place_End_Detail = temp;

        LatLonPoint point = mStartPoint;
        mStartPoint = mEndPoint;
        mEndPoint = point;

        temp = tvAddressend.getText().toString();
        tvAddressend.setText(tvAddressstart.getText().toString());
        tvAddressstart.setText(temp);

    }

    /**
     * Asks the server for a fare once a time, both names and both coordinates exist; otherwise it
     * returns silently. Both the route callback and the time-picker confirm call it, so the quote
     * arrives after whichever of the two is completed last. For example, tripDistance 12.34 and
     * toll 5.0 are sent as "12.34" and "5.0".
     */
    private void getTripCost() {
        if (TextUtils.isEmpty(mStrTime) || Place_begin.equals("") || startmAddressX.equals("") || startmAddressX.equals("") ||
                Place_End.equals("") || endmAddressX.equals("") || endmAddressY.equals("")){
            return;
        }
        RequestParams addTripCwangposition = new RequestParams(this);
        addTripCwangposition.put("OP", "GetPrice");
        addTripCwangposition.put("Member_ID", SPUtils.getPrefString(FbCarPoolActivity.this, "USER_ID", ""));
        addTripCwangposition.put("length", "" + tripDistance);
        addTripCwangposition.put("pubDate_Begin", "" + mStrTime);
        addTripCwangposition.put("Place_begin", "" + Place_begin);
        addTripCwangposition.put("Place_begin_X", "" + startmAddressX);
        addTripCwangposition.put("Place_begin_Y", "" + startmAddressY);
        addTripCwangposition.put("Place_End", "" + Place_End);
        addTripCwangposition.put("Place_End_X", "" + endmAddressX);
        addTripCwangposition.put("Place_End_Y", "" + endmAddressY);
        addTripCwangposition.put("otherprice", "" + toll);
        OkHttpUtils.post()
                .params(addTripCwangposition)
                .url(Constants.CHECK_VERSION)
                .build()
                .execute(new StatusCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {


                    }

                    @Override
                    public void onResponse(Status status, int id) {
                        // The reply's data string is written into the price field as it stands; a
                        // failed request leaves the field unchanged.
                        if (status != null) {
                            Log.e("行程花费", status.getData());
                            tripCost = "" + status.getData();
                            etPrice.setText(tripCost);
                        }

                    }
                });
    }

    /**
     * Spinner shown during publishing; the back key can cancel it but an outside touch cannot, and
     * both publish callbacks dismiss it.
     */
    private void showProgressDialog() {
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);//设置风格为圆形进度条
        mProgressDialog.setCancelable(true);//是否可撤销
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setMessage(getResources().getString(R.string.uploadingpinche));//设置信息
        mProgressDialog.show();//显示
    }

    /**
     * Sends the trip only while the service checkbox is ticked. Every value comes from fields
     * filled earlier: coordinates and names from address picking, mStrTime from the time picker,
     * the people tag from the pickers or the mode-3/4 blank, and the price from etPrice.
     * Number_People uses toString on the tag, so it works for both the Integer tags set by
     * initCarData and the String tags set by the pickers.
     */
    private void FbCarPool() {
        if (cbxToYespinche.isChecked()){
            showProgressDialog();
            Log.e("TAG","Place_begin_Detail"+Place_begin_Detail);
            Log.e("TAG","Place_End_Detail"+Place_End_Detail);

            NetModelImpl instance = new NetModelImpl();
            Map<String, String> map = new HashMap<>();
            // Car_Trip_ID is added only when the screen was opened with a trip ID, which makes the
            // request act on that trip.
            if (carTripId != null){
                map.put("Car_Trip_ID", carTripId);
            }
            map.put("OP", "PublishTrip");
            map.put("user_Group_ID", Constants.GROUPID);
            map.put("Account_ID", Constants.ACCOUNT_ID);
            map.put("Member_ID", SPUtils.getPrefString(FbCarPoolActivity.this, "USER_ID", ""));// 会员ID
            map.put("Member_Trip_Car_ID", carID);//carID
            map.put("int_type", int_type);//发布类型，1：人找车，2：车找人、3：货找车、4：车找货
            map.put("pubDate_Begin", mStrTime);//出发时间
            map.put("Place_begin", Place_begin);//出发地名称
            map.put("Place_begin_adress", Place_begin_Detail);//出发地详细地址
            map.put("Place_begin_X", startmAddressX);//出发地X
            map.put("Place_begin_Y", startmAddressY);//出发地Y
            map.put("Place_End", Place_End);//目的地名称
            map.put("Place_End_adress", Place_End_Detail);//目的地详细地址
            map.put("Place_End_X", endmAddressX);//目的地X
            map.put("Place_End_Y", endmAddressY);//目的地Y
            map.put("MapType", "2");
            map.put("Number_People", "" + tvPeoplenum.getTag().toString());//乘车人数
            map.put("price", "" + etPrice.getText().toString());//价格
            map.put("weight_Car", etHuoweight.getText().toString());//货物重量（KG）
            map.put("volume_Car", etHuotiji.getText().toString());//货物体积（m3）
            map.put("Remarks", etDes.getText().toString());//备注信息
            map.put("IsFanPush", "" + (cbxToFans.isChecked() ? 1 : 0));//是否推送给粉丝
            map.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
            map.put("APPType", "android");
            map.put("PlantType", "1");

            instance.postNetValue(Constants.CAR_POOL, map, new NetConnectionBack() {
                @Override
                public void onSuccess(String json) {
                    mProgressDialog.dismiss();
                    try {
                        Gson gson = new Gson();
                        Status status = gson.fromJson(json, Status.class);
                        if (status != null) {
                            // On success the existing main activity is closed, then the cached
                            // "newshow.out" channel list is searched for the carpool channel,
                            // matched by list style "11" or its name. The main activity is
                            // reopened at that position with rgcheck set to "1". Without a cached
                            // list, position "0" is used.
                            if (status.getErrorCode().equals("200")) {
                                Toast.makeText(FbCarPoolActivity.this, "拼车发布成功", Toast.LENGTH_SHORT).show();
                                if (NewMainActivity.mainActivity != null){
                                    NewMainActivity.mainActivity.finish();
                                }
                                //判断拼车页是否存在
                                try {
                                    InputUtil utils = new InputUtil<>();
                                    TestBean testBean = (TestBean) utils.readObjectFromLocal(FbCarPoolActivity.this, "newshow.out");

                                    if (testBean != null && testBean.getData().size()>0){
                                        for (int i = 0; i < testBean.getData().size(); i++) {
                                            if (testBean.getData().get(i).getInt_list_style().equals("11") || testBean.getData().get(i).getChannel_Name().equals("拼车")){
                                                SPUtils.setPrefString(FbCarPoolActivity.this,"rgcheck","1");
                                                startActivity(new Intent(FbCarPoolActivity.this,NewMainActivity.class).putExtra("position",""+ i));
                                                finish();
                                            }
                                        }
                                    }else {
                                        //打开拼车界面
                                        SPUtils.setPrefString(FbCarPoolActivity.this,"rgcheck","1");
                                        startActivity(new Intent(FbCarPoolActivity.this,NewMainActivity.class).putExtra("position","0"));
                                        finish();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                return;
                            }
                            // A non-200 reply shows the server's data text as the failure message.
                            Toast.makeText(FbCarPoolActivity.this, status.getData(), Toast.LENGTH_SHORT).show();
                        }

                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String json) {
                    mProgressDialog.dismiss();
                    Toast.makeText(FbCarPoolActivity.this, "" + getResources().getText(R.string.fabupinche) + getResources().getText(R.string.shibai), Toast.LENGTH_SHORT).show();
                    Log.e("TAG", json);
                }
            }, this);
        }else {
            ToastUtils.showToast(FbCarPoolActivity.this,getResources().getString(R.string.gouxuanpinchefuwu));
        }



    }


    /**
     * Bottom-anchored full-width list dialog shared by the people, seat and car pickers. It is
     * built only when the field is null and is not shown on that path, so callers follow with
     * show(). The cancel and select buttons and the cancel listener all null the field, so each
     * opening normally builds a fresh dialog bound to the given view and type.
     */
    public void showDialogPick(TextView tvPeoplenum, int type) {
        if (pickerDialog == null) {
            pickerDialog = new Dialog(this, R.style.time_dialog);
            pickerDialog.setCancelable(true);
            pickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            pickerDialog.setContentView(R.layout.custom_picker);

            Window window = pickerDialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            //获取对话框当前的参数
            WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

            DisplayMetrics point = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(point);
            WindowManager.LayoutParams mParams = window.getAttributes();
            mParams.width = point.widthPixels;
            window.setAttributes(mParams);
            initDialogView(tvPeoplenum, type);
            // The back key drops the dialog as its cancel button does.
            pickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    pickerDialog = null;
                }
            });
        } else {
            pickerDialog.show();
        }

    }

    /**
     * Binds the picker's buttons and chooses the row adapter: type 3 lists cars from carListBean,
     * and types 1 and 2 list the values in numbers. Rows write into the target view as soon as
     * they are tapped, so cancel closes the dialog without undoing a choice.
     */
    private void initDialogView(TextView tvPeoplenum, int type) {
        tvCancle = (TextView) pickerDialog.findViewById(R.id.tv_cancle);
        tvTitle = (TextView) pickerDialog.findViewById(R.id.tv_title);
        tvSelect = (TextView) pickerDialog.findViewById(R.id.tv_select);
        rvPick = (RecyclerView) pickerDialog.findViewById(R.id.rv_pick);
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickerDialog.dismiss();
                pickerDialog = null;
            }
        });
        tvSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickerDialog.dismiss();
                pickerDialog = null;
                // The first confirm after a tab change continues the chain begun by picking the
                // destination by opening the time picker; later confirms just close.
                if (!mstart) {
                    mstart = true;
                    showTimerPicker();
                }
            }
        });

        if (type == 3) {
            //选择汽车
            if (carListBean.getData().size() > 0) {
                rvPick.setAdapter(new RvCarPickAdapter(tvPeoplenum));
                rvPick.setLayoutManager(new LinearLayoutManager(this));
            }
        }else if (type ==2){
            rvPick.setAdapter(new RvPickNumberAdapter(tvPeoplenum,type));
            rvPick.setLayoutManager(new LinearLayoutManager(this));
        } else {
            //乘车人数
            rvPick.setAdapter(new RvPickNumberAdapter(tvPeoplenum,type));
            rvPick.setLayoutManager(new LinearLayoutManager(this));
        }
    }

    /**
     * Guards the picker-to-time-picker chain so it runs once per tab selection; the tab listener
     * clears it.
     */
    private boolean mstart;

    /**
     * Configures the custom date-time picker with hours and minutes shown and looping wheels; the
     * handler reformats the selected time into a local variable.
     */
    private void initDatePicker() {
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.JAPAN);
        //日期格式为yyyy-MM-dd HH:mm
        customDatePickerStart = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm",Locale.ROOT);
                Date date = null;
                try {
                    date = sdf.parse(time);
                } catch (Exception e) {

                }
                // int 运算会溢出，结果与原值一致
                date = new Date(date.getTime() + 30 * 24 * 60 * 60 * 1000);
                time = sdf.format(date);
            }
        }, "2017-01-01 00:00", "2022-08-10 00:00"); // 初始化日期格式请用：yyyy-MM-dd HH:mm，否则不能正常运行
        customDatePickerStart.showSpecificTime(true); // 显示时和分
        customDatePickerStart.setIsLoop(true); // 允许循环滚动

    }




    /**
     * In edit mode, when carTripId is set, only the first tab is added and the button is
     * relabelled to finish editing. The listener is attached after the tabs exist, so adding them
     * does not trigger it.
     */
    private void initTab() {
        list_title = new ArrayList<>();
        list_title.add(getResources().getString(R.string.renzhaoche));
        list_title.add(getResources().getString(R.string.chezhaoren));
        tabTop.setTabMode(TabLayout.MODE_FIXED);
        if (carTripId != null){
            btn_fb.setText("完成填写");
            tabTop.addTab(tabTop.newTab().setText(list_title.get(0)));
        }else {
            tabTop.addTab(tabTop.newTab().setText(list_title.get(0)));
            tabTop.addTab(tabTop.newTab().setText(list_title.get(1)));
        }



        tabTop.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A new mode restarts the automatic picker chain and clears the remark text, then
                // refetches remark suggestions for the new int_type.
                start = false;
                mstart = false;
                int position = tab.getPosition();
                if (position == 0) {
                    int_type="1";
                    etDes.setText("");
                    initBeiZhuData();
                    carID = "";
                    // Returning to mode 1 resets the people label and tag, so the publish check
                    // demands a new choice instead of reusing a seat count from a car.
                    tvPeoplenum.setText(getResources().getText(R.string.peoplenum));
                    tvPeoplenum.setTag(null);
                    linRenzhaoche.setVisibility(View.VISIBLE);
                    linChezhaoren.setVisibility(View.GONE);
                    linHuozhaoche.setVisibility(View.GONE);
                    linChezhaohuo.setVisibility(View.GONE);
                    cbxAutoTongxing.setVisibility(View.GONE);
                } else if (position == 1) {
                    int_type="2";
                    etDes.setText("");
                    initBeiZhuData();
                    // The car-offering modes load the member's cars, with type "0" for mode 2 and
                    // "1" for mode 4. The reply then preselects a car and sets the seat count, or
                    // leaves for the car verification screen when there are none.
                    initCarData("0");
                    tvPeoplenum.setText(getResources().getText(R.string.shengyuzuowei));
                    linRenzhaoche.setVisibility(View.VISIBLE);
                    linChezhaoren.setVisibility(View.VISIBLE);
                    linHuozhaoche.setVisibility(View.GONE);
                    linChezhaohuo.setVisibility(View.GONE);
                } else if (position == 2) {
                    int_type="3";
                    etDes.setText("");
                    initBeiZhuData();
                    carID = "";
                    linRenzhaoche.setVisibility(View.GONE);
                    linChezhaoren.setVisibility(View.GONE);
                    linHuozhaoche.setVisibility(View.VISIBLE);
                    linChezhaohuo.setVisibility(View.GONE);
                    cbxAutoTongxing.setVisibility(View.GONE);
                } else {
                    int_type="4";
                    etDes.setText("");
                    initBeiZhuData();
                    initCarData("1");
                    linRenzhaoche.setVisibility(View.GONE);
                    linHuozhaoche.setVisibility(View.GONE);
                    linChezhaohuo.setVisibility(View.VISIBLE);
                    linChezhaoren.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    /**
     * Fetches the member's cars of the given type. A non-empty 200 reply rebuilds numbers and
     * fills the car and seat labels. An empty 200 list sends the user to CarAuthActivity and
     * closes this form. Other codes, errors and parse failures leave the form unchanged.
     */
    private void initCarData(String carType) {
        NetModelImpl instance = new NetModelImpl();
        Map<String, String> map = new HashMap<>();
        map.put("OP", "getCarList");
        map.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        map.put("Member_ID", SPUtils.getPrefString(FbCarPoolActivity.this, "USER_ID", ""));
        map.put("int_type", "" + carType);
        map.put("APPType", "android");
        map.put("PlantType", "1");

        instance.postNetValue(Constants.Trip_CAR_POOL, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String json) {
                try {
                    Gson gson = new Gson();
                    carListBean = gson.fromJson(json, CarListBean.class);
                    if (carListBean != null) {
                        if (carListBean.getErrorCode().equals("200")) {
                            List<CarListBean.DataBean> data = carListBean.getData();
                            if (data.size() > 0) {
                                // numbers is cleared only when cars exist, so the seat choices
                                // always match the preselected car's capacity.
                                numbers.clear();
                                for (int i = 0; i < data.size(); i++) {
                                    // A car with Bit_Default 1 becomes the preselected car;
                                    // when none is, the first car is used once the last car has
                                    // been checked. Offered seats are the capacity minus one,
                                    // so a 5-seat car shows "4 座" and fills numbers with 1 to 4.
                                    if (data.get(i).getBit_Default() == 1) {
                                        tvCartype.setText(data.get(i).getCar_Color() + "·" + data.get(i).getCar_Brand() + data.get(i).getCar_style() + "-" + data.get(i).getNumber_People() + "座");
                                        tvCartype.setTag(data.get(i).getID());
                                        tvPeoplenum.setText(data.get(i).getNumber_People()-1 + " 座");
                                        tvPeoplenum.setTag(data.get(i).getNumber_People()-1);
                                        for (int j = 0; j < data.get(i).getNumber_People()-1; j++) {
                                            numbers.add(j+1);
                                        }
                                        break;
                                    } else if (i == data.size() - 1) {
                                        tvCartype.setText(data.get(0).getCar_Color() + "·" + data.get(0).getCar_Brand() + data.get(0).getCar_style() + "-" + data.get(0).getNumber_People() + "座");
                                        tvCartype.setTag(data.get(0).getID());
                                        tvPeoplenum.setText(data.get(0).getNumber_People()-1 + " 座");
                                        tvPeoplenum.setTag(data.get(0).getNumber_People()-1);
                                        for (int j = 0; j < data.get(0).getNumber_People()-1; j++) {
                                            numbers.add(j+1);
                                        }
                                        if (tvCartype.getTag() != null){
                                            break;
                                        }
                                    }
                                }
                                return;
                            }
                            Toast.makeText(FbCarPoolActivity.this, "当前没有认证车辆,请先认证车辆", Toast.LENGTH_SHORT).show();
                            startActivity(new Intent(FbCarPoolActivity.this,CarAuthActivity.class));
                            finish();
                        }
                    }

                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String json) {

            }
        }, FbCarPoolActivity.this);

    }


    /**
     * Binds all form views; it must run before anything else in onCreate touches them.
     */
    private void initView() {
        tvFbDis = (TextView) findViewById(R.id.tv_fb_dis);
        tvFbCost = (TextView) findViewById(R.id.tv_fb_cost);
        tvFbTime = (TextView) findViewById(R.id.tv_fb_time);
        tvTripCost = (TextView) findViewById(R.id.tv_trip_cost);
        iv_switch = (ImageView) findViewById(R.id.iv_switch);
        ivFbCarBack = (ImageView) findViewById(R.id.iv_fb_car_back);
        ivKefu = (ImageView) findViewById(R.id.iv_kefu);
        ivMedingdan = (ImageView) findViewById(R.id.iv_medingdan);
        tabTop = (TabLayout) findViewById(R.id.tab_top);
        llAddressstart = (AutoLinearLayout) findViewById(R.id.ll_addressstart);
        tvAddressstart = (TextView) findViewById(R.id.tv_addressstart);
        llAddressend = (AutoLinearLayout) findViewById(R.id.ll_addressend);
        tvAddressend = (TextView) findViewById(R.id.tv_addressend);
        linRenzhaoche = (AutoLinearLayout) findViewById(R.id.lin_renzhaoche);
        tvPeoplenum = (TextView) findViewById(R.id.tv_peoplenum);
        tvStarttime = (TextView) findViewById(R.id.tv_starttime);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        etPrice = (EditText) findViewById(R.id.et_price);
        linHuozhaoche = (AutoLinearLayout) findViewById(R.id.lin_huozhaoche);
        etHuoweight = (EditText) findViewById(R.id.et_huoweight);
        tvPickdanwei = (TextView) findViewById(R.id.tv_pickdanwei);
        etHuotiji = (EditText) findViewById(R.id.et_huotiji);
        etPricehuozhaoche = (EditText) findViewById(R.id.et_pricehuozhaoche);
        etStarttimehuozhaoche = (TextView) findViewById(R.id.et_starttimehuozhaoche);
        linChezhaohuo = (AutoLinearLayout) findViewById(R.id.lin_chezhaohuo);
        etPricechezhaohuo = (EditText) findViewById(R.id.et_pricechezhaohuo);
        etStarttimechezhaohuo = (TextView) findViewById(R.id.et_starttimechezhaohuo);
        linChezhaoren = (AutoRelativeLayout) findViewById(R.id.lin_chezhaoren);
        tvCartype = (TextView) findViewById(R.id.tv_cartype);
        tvMoren = (TextView) findViewById(R.id.tv_moren);
        tvGenghuan = (TextView) findViewById(R.id.tv_genghuan);
        tvTop = (TextView) findViewById(R.id.tv_top);
        rvBeizhu = (RecyclerView) findViewById(R.id.rv_beizhu);
        etDes = (EditText) findViewById(R.id.et_des);
        cbxAutoTongxing = (CheckBox) findViewById(R.id.cbx_auto_tongxing);
        cbxToFans = (CheckBox) findViewById(R.id.cbx_to_fans);
        cbxToYespinche = (CheckBox) findViewById(R.id.cbx_to_yespinche);
        tv_tongyitiaokuan = (TextView) findViewById(R.id.tv_tongyitiaokuan);
        btn_fb = (TextView) findViewById(R.id.btn_fb);
        // Underlines the terms link and keeps the remark field's cursor hidden until the field is
        // first tapped.
        tv_tongyitiaokuan.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        etDes.setCursorVisible(false);
        etDes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etDes.setCursorVisible(true);
            }
        });
    }



    /**
     * Location callback from the base activity that fills the start point from the device
     * position, using the area-of-interest name as the label. LatLonPoint takes latitude first,
     * unlike the X/Y strings, which hold longitude in X. No route search starts here; it starts
     * once a destination is picked.
     */
    @Override
    public void getMapLocationSuccess(AMapLocation location) {
        super.getMapLocationSuccess(location);
        startmAddressX = "" + location.getLongitude();
        startmAddressY = "" + location.getLatitude();
        Place_begin = location.getAoiName();//起点名称
        tvAddressstart.setText(location.getAoiName());
        Place_begin_Detail = location.getAddress();//起点详细地址
        mStartPoint = new LatLonPoint(location.getLatitude(),location.getLongitude());

    }

    /**
     * Only result code 1000 is handled, and any other code leaves the previous figures in place.
     * The first path gives the distance, duration and tolls shown above the form, then getTripCost
     * runs with the new distance.
     */
    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int i) {
        if (i == 1000) {    //解析result获取计算结果
            if (result != null && result.getPaths() != null && result.getPaths().size() > 0) {
                DrivePath drivePath = result.getPaths()
                        .get(0);
                int dis = (int) drivePath.getDistance();
                int dur = (int) drivePath.getDuration();
                toll = drivePath.getTolls();
                String des = dis + "米";
                // Above 1000 metres the distance is shown in kilometres as a raw double, so 12345
                // becomes "12.345千米"; exactly 1000 stays "1000米".
                if (dis > 1000){
                     des = (double) dis / 1000.0 + "千米";
                }
                int min = dur / 60;
                String duration;
                // Above 60 minutes the duration splits into hours and minutes, so 3900 seconds is
                // 65 minutes and shows "1小时5分钟"; 60 minutes stays "60分钟".
                if (min > 60){
                    duration = min / 60 + "小时" + min % 60 + "分钟";
                }else {
                    duration = min + "分钟";
                }
                // Drops everything after the decimal point, so a taxi cost of 23.6 shows as "23".
                String taxiCost = ("" + result.getTaxiCost()).split("\\.")[0];
                tvFbTime.setText("时长约" + duration);
                tvFbDis.setText(",路程约" +des);
                tvFbCost.setText("出租车花费约" +taxiCost+"元");
                // Truncates rather than rounds to two decimals: 12345 m gives 12.345, then 1234,
                // then 12.34 km.
                tripDistance = (double) dis/1000.0;
                tripDistance = (int) (tripDistance * 100) / 100.0;
                getTripCost();
            }
        }
    }

    /**
     * Only driving queries are issued by searchRouteResult, so the bus, ride and walk callbacks
     * have nothing to do.
     */
    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }



    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }



    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

    }

    /**
     * Handles results from the location picker for either end and ignores anything not RESULT_OK.
     * A missing or empty detail string shows a toast and changes nothing. A chosen point updates
     * the coordinates and the route point, then starts a route search that only runs once the
     * other end exists.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode== Activity.RESULT_OK){
            if (requestCode == CHOOSE_ADDRESS_REQUEST){
                PoiItem userLocation = data.getParcelableExtra("user_address");
                PoiItem location = data.getParcelableExtra("choose_address");
                String details = data.getStringExtra("choose_address_details");

                if (details == null || details.equals("")) {
                    Toast.makeText(this, "定位失败，请重新选择有效位置", Toast.LENGTH_SHORT).show();
                    return;
                }
                //如果搜索地址
                if (null != location) {
                    startmAddressX = "" + location.getLatLonPoint().getLongitude();
                    startmAddressY = "" + location.getLatLonPoint().getLatitude();
                    mStartPoint = location.getLatLonPoint();
                    searchRouteResult(ROUTE_TYPE_DRIVE,0,0);

                    mLongitude = "" + userLocation.getLatLonPoint().getLongitude();
                    mLatitude = "" + userLocation.getLatLonPoint().getLatitude();
                    // Choosing the hidden-position entry blanks the label but keeps the earlier
                    // name and detail address, while the coordinates above are already updated.
                    if (location.toString().equals(getString(R.string.secret_position))) {
                        tvAddressstart.setText("");
                    } else {
                        tvAddressstart.setText("" + location);
                        Place_begin_Detail = "" +  details;//起点详细地址
                        Place_begin = "" +  location;//起点名称
                    }
                } else {
                    Toast.makeText(this, "定位失败，稍后再试", Toast.LENGTH_SHORT).show();
                }


            }else if (requestCode == CHOOSE_ADDRESS_REQUEST1){
                PoiItem userLocation = data.getParcelableExtra("user_address");
                PoiItem location = data.getParcelableExtra("choose_address");
                String details = data.getStringExtra("choose_address_details");

                if (details == null || details.equals("")) {
                    Toast.makeText(this, "定位失败，请重新选择有效位置", Toast.LENGTH_SHORT).show();
                    return;
                }
                //如果搜索地址
                if (null != location) {
                    endmAddressX = "" + location.getLatLonPoint().getLongitude();
                    endmAddressY = "" + location.getLatLonPoint().getLatitude();
                    mEndPoint = location.getLatLonPoint();
                    // Searching right after setting mEndPoint gives a route as soon as both ends
                    // exist, whichever end was picked last.
                    searchRouteResult(ROUTE_TYPE_DRIVE,0,1);

                    mLongitude = "" + userLocation.getLatLonPoint().getLongitude();
                    mLatitude = "" + userLocation.getLatLonPoint().getLatitude();
                    if (location.toString().equals(getString(R.string.secret_position))) {
                        tvAddressend.setText("");
                    } else {
                        tvAddressend.setText("" + location);
                        Place_End_Detail = "" +  details;//终点详细地址
                        Place_End = "" +  location;//终点名称
                    }

                    // The first destination pick after a tab change opens the next input: the
                    // passenger picker for mode 1, the seat picker for mode 2, and the time picker
                    // for modes 3 and 4.
                    if (!start){
                        start = true;

                        if (int_type.equals("1")){
                            showDialogPick(tvPeoplenum,1);
                            pickerDialog.show();
                        }else if (int_type.equals("3")){
                            showTimerPicker();
                        }else if (int_type.equals("2")){
                            showDialogPick(tvPeoplenum,2);
                            pickerDialog.show();
                        }else {
                            showTimerPicker();
                        }

                    }





                } else {
                    Toast.makeText(this, "定位失败，稍后再试", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Route type constant compared in searchRouteResult; both callers pass it.
     */
    private final int ROUTE_TYPE_DRIVE = 2;


    /**
     * Starts an asynchronous driving search between the two stored points, with mode passed
     * through as the driving mode; both callers pass 0. It returns without searching while the
     * start exists but the destination does not. The result arrives in onDriveRouteSearched.
     */
    public void searchRouteResult(int routeType, int mode,int position) {
        if (mStartPoint != null && mEndPoint == null) {

            return;
        }
        final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                mStartPoint, mEndPoint);
        if (routeType == ROUTE_TYPE_DRIVE) {// 驾车路径规划
            RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, mode,
                    null, null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
            mRouteSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
        }
    }

    /**
     * Drops the picker dialog reference and stops the inherited location client's updates before
     * releasing it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        pickerDialog = null;
        if (mlocationClient != null){
            mlocationClient.stopLocation();
            mlocationClient = null;
        }

    }

    /**
     * Number picker rows taken from numbers, labelled "人" for type 1 and "座" otherwise. Tapping a
     * row highlights it and writes the label and a String tag into the target view. For example,
     * with numbers 1 to 4, tapping the third row gives "3人" and tag "3".
     */
    class RvPickNumberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        TextView mtvPeoplenum;
        int type;

        public RvPickNumberAdapter(TextView mtvPeoplenum,int type) {
            this.mtvPeoplenum = mtvPeoplenum;
            this.type = type;
            // Each new adapter starts a fresh highlight list, so rows from an earlier dialog are
            // not recoloured.
            tvs = new ArrayList<>();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(FbCarPoolActivity.this).inflate(R.layout.item_carpool_pick_number, viewGroup, false);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
            // Every bind appends the row's view, and the tap handler recolours by list index,
            // treating index position as the tapped row.
            tvs.add(((ViewHolder) viewHolder).tvContent);
            if (type == 1){
                ((ViewHolder) viewHolder).tvContent.setText(numbers.get(i)+" 人");
            }else {
                ((ViewHolder) viewHolder).tvContent.setText(numbers.get(i)+" 座");
            }
            final int position = i;
            ((ViewHolder) viewHolder).tvContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    for (int j = 0; j < tvs.size(); j++) {
                        if (j == position) {
                            tvs.get(j).setBackgroundColor(Color.parseColor("#d1d1d1"));
                        } else {
                            tvs.get(j).setBackgroundColor(Color.parseColor("#ffffff"));
                        }
                    }

                        if (type == 1){
                            mtvPeoplenum.setText(numbers.get(position) + "人");
                        }else {
                            mtvPeoplenum.setText(numbers.get(position) + "座");
                        }
                        mtvPeoplenum.setTag("" + numbers.get(position));

                }
            });

        }

        @Override
        public int getItemCount() {
            return numbers.size();
        }
        class ViewHolder extends RecyclerView.ViewHolder {

            private TextView tvContent;
            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                AutoUtils.auto(itemView);
                tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            }
        }
    }
    /**
     * Car picker rows built from carListBean. A tap stores the car ID as the tag of the target
     * view, which publishing reads as carID. It also rebuilds numbers and sets the seat label to
     * the car's capacity minus one.
     */
    class RvCarPickAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        TextView mtvCartype;

        public RvCarPickAdapter(TextView mtvCartype) {
            this.mtvCartype = mtvCartype;
            textViews = new ArrayList<>();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(FbCarPoolActivity.this).inflate(R.layout.item_carpool_pick, viewGroup, false);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
            textViews.add(((ViewHolder) viewHolder).tvContent);
            List<CarListBean.DataBean> data = carListBean.getData();
            ((ViewHolder) viewHolder).tvContent.setText(data.get(i).getCar_Color() + "·" + data.get(i).getCar_Brand() + data.get(i).getCar_style() + "-" + data.get(i).getNumber_People() + "座");
            final int position = i;
            ((ViewHolder) viewHolder).tvContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    numbers.clear();
                        for (int j = 0; j < textViews.size(); j++) {
                            if (j == position) {
                                textViews.get(j).setBackgroundColor(Color.parseColor("#d1d1d1"));
                            } else {
                                textViews.get(j).setBackgroundColor(Color.parseColor("#ffffff"));
                            }
                        }
                    List<CarListBean.DataBean> data = carListBean.getData();
                    mtvCartype.setText(data.get(position).getCar_Color() + "·" + data.get(position).getCar_Brand() + data.get(position).getCar_style() + "-" + data.get(position).getNumber_People() + "座");
                    mtvCartype.setTag(data.get(position).getID());
                    // A 7-seat car makes numbers 1 to 6 and shows "6 座" with tag "6", so a later
                    // seat picker offers only those counts.
                    for (int j = 0; j < data.get(position).getNumber_People()-1; j++) {
                        numbers.add(j+1);
                    }
                    tvPeoplenum.setText(data.get(position).getNumber_People()-1 + " 座");
                    tvPeoplenum.setTag("" + (data.get(position).getNumber_People()-1));
                }
            });

        }

        @Override
        public int getItemCount() {
            return carListBean.getData().size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            private TextView tvContent;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                AutoUtils.auto(itemView);
                tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            }
        }
    }
}
