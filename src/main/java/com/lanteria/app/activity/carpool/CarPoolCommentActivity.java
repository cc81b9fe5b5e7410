/*
 * Shows the members of one carpool trip over a map and lets the user rate one of them, call them,
 * open their profile or file a complaint. onCreate reads the trip id and a type from the intent,
 * then runs initMap, initView and initData in that order, so the views exist before the member
 * request's response fills them. The type picks which response entries are shown: for "1" or "3"
 * those with int_type "2", otherwise those with int_type "1", which also fill a horizontal strip
 * whose taps call changePassager. commentTripId and commentMemberId hold the member on screen and
 * are read later by the rating submit, the profile tap and the complaint screen. A successful
 * submit swaps the comment panel for a read-only summary.
 */
package com.lanteria.app.activity.carpool;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.callback.StatusCallBack;
import com.lanteria.app.moudel.RequestParams;
import com.lanteria.app.moudel.Status;
import com.lanteria.app.utils.AppUtils;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.v2.activity.PersonalDetailsActivity;
import com.lanteria.app.widget.CircleImageView;
import com.lanteria.app.widget.RatingBar;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class CarPoolCommentActivity extends BaseActivity implements AMap.OnMapClickListener, View.OnClickListener {
    private MapView mapView;
    private AMap aMap;
    private UiSettings uiSettings;
    private AutoLinearLayout llBack;
    private AutoRelativeLayout rlMessage;
    private AutoLinearLayout linearTopPassagers;
    private ImageView ivPhone;//拨打电话
    private ImageView ivVoiceCall;//语音电话
    private ImageView ivChat;
    private AutoRelativeLayout linearBottom;
    private AutoRelativeLayout rlHead;
    private CircleImageView ivUserHeader;//成员头像
    private ImageView imgVip;//会员
    private TextView tvName;
    private ImageView imgSex;//性别
    private RatingBar ratingComment;//评分
    private TextView tvScore;//评分文字
    private TextView tvDanshu;
    private TextView tvQuxiaodanshu;
    private TextView tvRenzheng;
    private TextView tvPaizhao;
    private View view1;
    private AutoLinearLayout linPrice;
    private TextView tvPrice;
    private TextView tvPriceContent;
    private View view2;
    private TextView tvComment;
    private TextView tvTousu;
    private EditText etCommenContent;//评论
    private Button btnTijiao;//底部提交按钮
    private AutoRelativeLayout rlCommen;//底部评论整体
    private ImageView imgClosr;//评论界面关闭
    private Animation bottomHide;
    private Animation bottomShow;
    private RatingBar ratingCommentPj;//评价
    /**
     * Entries whose int_type is "1", in response order; this is the list handed to the adapter in
     * onCreate, and it is filled only when intType is neither "1" nor "3".
     */
    private List<CarpoolinfoBean.DataBean> data = new ArrayList<>();
    private PassagerAdapter passagerAdapter;
    private RecyclerView recyclerPassagers;
    private View view3;
    private View view4;
    /**
     * Trip id from the launching intent; it is sent only with the member lookup, while submit and
     * complaint use commentTripId instead.
     */
    private String MemberTripId;
    /**
     * Intent extra that selects which member entries initData shows: "1" or "3" selects entries
     * with int_type "2", and any other value selects those with int_type "1".
     */
    private String intType;
    private String commentMemberId;
    private AutoRelativeLayout rlCommenComplete;
    private ImageView imgCloserComplete;
    private TextView tvCompleteStart;
    private TextView tvCommentContent;
    /**
     * Captured at submit time, so the summary panel shows the text that was sent even if the input
     * is edited afterwards.
     */
    private String ContentEvaluation = "";
    /**
     * ID of the member entry on screen; initData and each strip tap replace it, and it is sent as
     * Member_Trip_ID on submit and as tripId to the complaint screen.
     */
    private String commentTripId = "";
    private RatingBar ratingCommentPJComplate;
    /**
     * Star count picked in the comment panel and kept current by the rating listener; it stays 5
     * if the user never touches the stars.
     */
    private float startNum = 5;
    private AutoRelativeLayout rlTop;
    /**
     * Fixed camera target, used once in initMap.
     */
    private LatLng latlng = new LatLng(39.800706, 116.497774);
    /**
     * Used only for the delayed hide of the summary panel; its pending work is cleared in
     * onDestroy.
     */
    Handler hander = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_pool_comment);
        mapView = (MapView) findViewById(R.id.mapview_detail);
        // The map view gets this lifecycle call before getMap is used in initMap, and onDestroy
        // forwards the matching end call.
        mapView.onCreate(savedInstanceState);
        MemberTripId = getIntent().getStringExtra("MemberTripId");
        intType = getIntent().getStringExtra("intType");
        // Built before initView attaches it to the recycler, and bound to data so that entries
        // added later appear after notifyDataSetChanged.
        passagerAdapter = new PassagerAdapter(R.layout.item_passager, data, this);

        // Order matters: initData's response writes to views and listeners that initView looks up,
        // so initView must run before it.
        initMap();
        initView();
        initData();
    }

    private void initView() {
        bottomHide = AnimationUtils.loadAnimation(this, R.anim.trans_bottom_hide);
        // setFillAfter keeps each animation's final frame applied after it ends, so a panel that
        // has slid out stays out of sight until its visibility is changed.
        bottomHide.setFillAfter(true);
        bottomShow = AnimationUtils.loadAnimation(this, R.anim.trans_bottom_show);
        bottomShow.setFillAfter(true);

        recyclerPassagers = (RecyclerView) findViewById(R.id.recycler_passagers);
        recyclerPassagers.setAdapter(passagerAdapter);
        // A tap on a strip entry moves the header, commentTripId and commentMemberId to that
        // entry; position indexes the adapter's own list.
        passagerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Log.e("评价", "-->" + position);
                CarpoolinfoBean.DataBean dataBean = (CarpoolinfoBean.DataBean) adapter.getData().get(position);
                changePassager(dataBean);
            }
        });

        bottomHide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            // Both panels use this animation, so whichever view ran it, its end hides the comment
            // panel and its submit button; the summary panel is hidden separately by a delayed
            // runnable in onClick.
            @Override
            public void onAnimationEnd(Animation animation) {
                rlCommen.setVisibility(View.GONE);
                btnTijiao.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        bottomShow.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            // This end handler touches only the comment panel, whichever view the animation is
            // attached to.
            @Override
            public void onAnimationEnd(Animation animation) {
                rlCommen.setVisibility(View.VISIBLE);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // Horizontal, so the member entries line up in a single row.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerPassagers.setLayoutManager(manager);

        linearTopPassagers = (AutoLinearLayout) findViewById(R.id.linear_top_passagers);
        ivPhone = (ImageView) findViewById(R.id.iv_car_phone);
        ivVoiceCall = (ImageView) findViewById(R.id.iv_voice_call);
        ivChat = (ImageView) findViewById(R.id.iv_chat);
        rlTop = (AutoRelativeLayout) findViewById(R.id.rl_top);
        llBack = (AutoLinearLayout) findViewById(R.id.ll_back);
        linearBottom = (AutoRelativeLayout) findViewById(R.id.linear_bottom);
        rlMessage = (AutoRelativeLayout) findViewById(R.id.rl_message);
        rlHead = (AutoRelativeLayout) findViewById(R.id.rl_head);
        ivUserHeader = (CircleImageView) findViewById(R.id.iv_user_header);
        ivUserHeader.setOnClickListener(this);
        imgVip = (ImageView) findViewById(R.id.img_vip);
        tvName = (TextView) findViewById(R.id.tv_name);
        imgSex = (ImageView) findViewById(R.id.img_sex);
        ratingComment = (RatingBar) findViewById(R.id.rating_comment);
        tvScore = (TextView) findViewById(R.id.tv_score);
        tvDanshu = (TextView) findViewById(R.id.tv_danshu);
        tvQuxiaodanshu = (TextView) findViewById(R.id.tv_quxiaodanshu);
        tvRenzheng = (TextView) findViewById(R.id.tv_renzheng);
        tvPaizhao = (TextView) findViewById(R.id.tv_paizhao);
        view1 = (View) findViewById(R.id.view1);
        linPrice = (AutoLinearLayout) findViewById(R.id.lin_price);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        tvPriceContent = (TextView) findViewById(R.id.tv_price_content);
        view2 = (View) findViewById(R.id.view2);
        tvComment = (TextView) findViewById(R.id.tv_comment);
        tvTousu = (TextView) findViewById(R.id.tv_tousu);
        rlCommen = (AutoRelativeLayout) findViewById(R.id.rl_commen);
        ratingCommentPj = (RatingBar) findViewById(R.id.rating_comment_pj);
        view3 = (View) findViewById(R.id.view3);
        etCommenContent = (EditText) findViewById(R.id.et_commen_content);
        view4 = (View) findViewById(R.id.view4);
        btnTijiao = (Button) findViewById(R.id.btn_tijiao);
        btnTijiao.setOnClickListener(this);
        imgClosr = (ImageView) findViewById(R.id.iv_close_comment);
        imgCloserComplete = (ImageView) findViewById(R.id.iv_close_comment_complete);
        imgCloserComplete.setOnClickListener(this);

        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        llBack.setOnClickListener(this);
        tvComment.setOnClickListener(this);
        imgClosr.setOnClickListener(this);
        tvTousu.setOnClickListener(this);
        // Keeps startNum in step with the stars; the value is read only when the user submits.
        ratingCommentPj.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float RatingCount) {
                startNum = RatingCount;
            }
        });
        rlCommenComplete = (AutoRelativeLayout) findViewById(R.id.rl_commen_complete);
        ratingCommentPJComplate = (RatingBar) findViewById(R.id.rating_comment_pj_complate);
        tvCompleteStart = (TextView) findViewById(R.id.tv_complete_start);
        tvCommentContent = (TextView) findViewById(R.id.tv_comment_content);
    }

    /**
     * Fetches every member of the trip and fills the header, strip and action icons from the
     * response; it runs once, from onCreate.
     */
    private void initData() {
        RequestParams params = new RequestParams(this);
        params.put("OP", "GetMyTripMembers");
        params.put("Member_Trip_ID", MemberTripId);

        // A failed request shows a short message; non-"200" error codes leave the screen as laid
        // out, with no member shown and no error message.
        OkHttpUtils.post().params(params).url(Constants.CAR_POOL).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(CarPoolCommentActivity.this, "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                CarpoolinfoBean carpoolinfoBean = new Gson().fromJson(response, CarpoolinfoBean.class);
                if (carpoolinfoBean.getErrorCode().equals("200")) {
                    // Example: with entries typed ["1","2"], intType "3" shows the second entry
                    // and leaves the strip untouched, while intType "2" adds the first entry to
                    // the strip and shows it in the header.
                    if (intType.equals("1") || intType.equals("3")) {
                        // There is no break in this loop, so when several entries have int_type
                        // "2" each one overwrites the header in turn, and the last one stays on
                        // screen along with its phone listener.
                        for (int i = 0; i < carpoolinfoBean.getData().size(); i++) {
                            if (carpoolinfoBean.getData().get(i).getInt_type().equals("2")) {
                                commentTripId = carpoolinfoBean.getData().get(i).getID();
                                commentMemberId = carpoolinfoBean.getData().get(i).getMember_ID();
                                //成员头像
                                GlideUtils.loadHead(CarPoolCommentActivity.this, carpoolinfoBean.getData().get(i).getHeadimgurl(), ivUserHeader);
                                //成员名字
                                tvName.setText(carpoolinfoBean.getData().get(i).getName());
                                //vip
                                if (carpoolinfoBean.getData().get(i).getBit_auth().equals("1")) {
                                    imgVip.setVisibility(View.VISIBLE);
                                }
                                //性别
                                if (carpoolinfoBean.getData().get(i).getSex().equals("2")) {
                                    imgSex.setImageResource(R.drawable.gender_female);
                                } else if (carpoolinfoBean.getData().get(i).getSex().equals("1")) {
                                    imgSex.setImageResource(R.drawable.gender_male);
                                } else {
                                    imgSex.setVisibility(View.GONE);
                                }
                                //评分
                                String f_score = carpoolinfoBean.getData().get(i).getF_Score();
                                // An empty score leaves the stars and the score text as they were;
                                // otherwise a score of "4.5" sets 4.5 stars and the text "4.5".
                                if (!f_score.equals("")) {
                                    ratingComment.setStar(Float.valueOf(f_score));
                                    tvScore.setText("" + f_score);
                                }
                                //单数
                                tvDanshu.setText("累计" + carpoolinfoBean.getData().get(i).getInt_Article_count_11() + "单 |");
                                //车辆品牌
                                tvRenzheng.setText(carpoolinfoBean.getData().get(i).getCar_Brand());
                                //车牌
                                tvPaizhao.setText(carpoolinfoBean.getData().get(i).getCar_Number());
                                //拼车费用
                                tvPrice.setText(carpoolinfoBean.getData().get(i).getPrice());

                                ivChat.setOnClickListener(view -> {
                                });
                                ivVoiceCall.setOnClickListener(view -> {
                                });
                                // Lambdas can capture only effectively final locals, so the loop
                                // index is copied; the click reads that entry's mobile again from
                                // the parsed response.
                                int finalI = i;
                                ivPhone.setOnClickListener(view -> call(carpoolinfoBean.getData().get(finalI).getMobile()));
                            }

                        }
                    } else {
                        // This branch hides the brand and plate and shows the member strip, then
                        // hides the strip again if no entry has int_type "1".
                        tvRenzheng.setVisibility(View.GONE);
                        tvPaizhao.setVisibility(View.GONE);
                        linearTopPassagers.setVisibility(View.VISIBLE);
                        for (int i = 0; i < carpoolinfoBean.getData().size(); i++) {
                            if (carpoolinfoBean.getData().get(i).getInt_type().equals("1")) {
                                data.add(carpoolinfoBean.getData().get(i));
                                // Called once for each added entry, so the strip refreshes as each
                                // entry arrives.
                                passagerAdapter.notifyDataSetChanged();
                            }
                        }
                        if (data.size() < 1) {
                            linearTopPassagers.setVisibility(View.GONE);
                        }
                        // A second pass shows the first int_type "1" entry in the header; the
                        // break stops at that entry, so the header matches the strip's first item.
                        for (int i = 0; i < carpoolinfoBean.getData().size(); i++) {
                            if (carpoolinfoBean.getData().get(i).getInt_type().equals("1")) {
                                commentTripId = carpoolinfoBean.getData().get(i).getID();
                                commentMemberId = carpoolinfoBean.getData().get(i).getMember_ID();
                                //成员头像
                                GlideUtils.loadHead(CarPoolCommentActivity.this, carpoolinfoBean.getData().get(i).getHeadimgurl(), ivUserHeader);
                                //成员名字
                                tvName.setText(carpoolinfoBean.getData().get(i).getName());
                                //vip
                                if (carpoolinfoBean.getData().get(i).getBit_auth().equals("1")) {
                                    imgVip.setVisibility(View.VISIBLE);
                                }
                                //性别
                                if (carpoolinfoBean.getData().get(i).getSex().equals("2")) {
                                    imgSex.setImageResource(R.drawable.gender_female);
                                } else if (carpoolinfoBean.getData().get(i).getSex().equals("1")) {
                                    imgSex.setImageResource(R.drawable.gender_male);
                                } else {
                                    imgSex.setVisibility(View.GONE);
                                }
                                //评分
                                String f_score = carpoolinfoBean.getData().get(i).getF_Score();
                                if (!f_score.equals("")) {
                                    ratingComment.setStar(Float.valueOf(f_score));
                                    tvScore.setText("" + f_score);
                                }
                                //单数
                                tvDanshu.setText("累计" + carpoolinfoBean.getData().get(i).getInt_Article_count_11() + "单 |");
                                //取消单数
                                tvQuxiaodanshu.setText("取消" + carpoolinfoBean.getData().get(i).getInt_Article_count_cancel_11() + "单");
                                //车辆品牌
                                tvRenzheng.setText(carpoolinfoBean.getData().get(i).getCar_Brand());
                                //车牌
                                tvPaizhao.setText(carpoolinfoBean.getData().get(i).getCar_Number());
                                //拼车费用
                                tvPrice.setText(carpoolinfoBean.getData().get(i).getPrice());

                                ivChat.setOnClickListener(view -> {
                                });
                                ivVoiceCall.setOnClickListener(view -> {
                                });
                                int finalI = i;
                                ivPhone.setOnClickListener(view -> call(carpoolinfoBean.getData().get(finalI).getMobile()));


                                break;
                            }
                        }
                    }


                }
            }
        });
    }

    //拨打电话
    private void call(String phone) {
        // The number must be non-null, non-empty and pass AppUtils.checkPhoneText; if any check
        // fails, the invalid-number toast is shown instead.
        if (phone != null && !phone.equals("") && AppUtils.checkPhoneText(phone)) {
            // ACTION_DIAL opens the dialer with the number filled in, and the user still has to
            // press call.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            Toast.makeText(this, "用户预留的号码无效。", Toast.LENGTH_SHORT).show();
        }
    }

    private void initMap() {
        // getMap and the click listener are set up only while aMap is still null.
        if (aMap == null) {
            //初始化地图控制器对象
            aMap = mapView.getMap();
            //设置地图点击监听
            aMap.setOnMapClickListener(this);
        }
        uiSettings = aMap.getUiSettings();
        aMap.getUiSettings().setLogoBottomMargin(-100);
        //参数一：位置图标
        //参数二：频率（多久更换一次位置）
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(5);
        // interval sets the time between location updates in milliseconds; the style is applied
        // before location display is switched on.
        myLocationStyle.interval(2000);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);

        //移动相机：目标位置、缩放级别、倾斜角度、旋转角度
        changeCamera(
                CameraUpdateFactory.newCameraPosition(new CameraPosition(latlng, 15f, 30f, 0))

        );
    }
    /**
     * The only place the camera is moved; moveCamera applies the update at once.
     */
    private void changeCamera(CameraUpdate cameraUpdate) {
        aMap.moveCamera(cameraUpdate);
    }


    /**
     * Sends the rating and text for the member held in commentTripId, together with the current
     * user's id from saved preferences.
     */
    private void toCommit() {
        //评论内容
        ContentEvaluation = etCommenContent.getText().toString();
        //评分
        String score = "" + (int) startNum;
        RequestParams params = new RequestParams(this);
        params.put("OP", "Set_Trip_Evaluation");
        // Falls back to an empty id when no USER_ID is stored.
        params.put("Member_ID", SPUtils.getPrefString(this, "USER_ID", ""));
        params.put("Member_Trip_ID", commentTripId);
        params.put("int_type", "0");
        params.put("ContentEvaluation", "" + ContentEvaluation);
        params.put("int_Score", "" + score);

        OkHttpUtils.post().params(params).url(Constants.CAR_POOL).build().execute(new StatusCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.d("评价", "error");
                Toast.makeText(CarPoolCommentActivity.this, "评价失败，请重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Status response, int id) {
                // Only the toast depends on the returned data being "1". Everything after it runs
                // only when the server accepts the evaluation with errorCode "200"; otherwise a
                // failure message is shown and the comment panel stays open.
                if (response.getData().equals("1")) {
                    Toast.makeText(CarPoolCommentActivity.this, "" + response.getData().toString(), Toast.LENGTH_SHORT).show();
                }
                if (!"200".equals(response.getErrorCode())) {
                    Toast.makeText(CarPoolCommentActivity.this, "评价失败，请重试", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Disabling the comment link after a successful submit stops the panel from being
                // opened from it again.
                tvComment.setClickable(false);
                tvComment.setTextColor(getResources().getColor(R.color.textline));
                // The hide animation's end handler sets the panel and the submit button to GONE.
                rlCommen.startAnimation(bottomHide);
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // Hides the keyboard if it is open and leaves it closed otherwise.
                imm.hideSoftInputFromWindow(etCommenContent.getWindowToken(), 0);
                rlCommenComplete.setVisibility(View.VISIBLE);
                // startNum is a float, so the default appears here as "5.0".
                ratingCommentPJComplate.setStar(startNum);
                tvCompleteStart.setText("" + startNum);
                tvCommentContent.setText("" + ContentEvaluation);
                // setAnimation attaches the slide-in to play when the view is next drawn, which
                // follows the visibility change above.
                rlCommenComplete.setAnimation(bottomShow);
            }
        });
    }

    @Override
    public void onMapClick(LatLng latLng) {

    }

    /**
     * Shows one strip entry in the header and makes it the target of the rating, profile and
     * complaint actions. Unlike initData, this gives every view an explicit state, so nothing from
     * the previous member lingers: the VIP badge is hidden when the flag is not "1", the sex icon
     * is set visible again before the check, and an empty score sets zero stars and empty text.
     */
    private void changePassager(CarpoolinfoBean.DataBean dataBean) {
        commentTripId = dataBean.getID();
        commentMemberId = dataBean.getMember_ID();
        //成员头像
        GlideUtils.loadHead(CarPoolCommentActivity.this, dataBean.getHeadimgurl(), ivUserHeader);
        //成员名字
        tvName.setText(dataBean.getName());
        //vip
        if (dataBean.getBit_auth().equals("1")) {
            imgVip.setVisibility(View.VISIBLE);
        } else {
            imgVip.setVisibility(View.GONE);
        }
        //性别
        imgSex.setVisibility(View.VISIBLE);
        if (dataBean.getSex().equals("2")) {
            imgSex.setImageResource(R.drawable.gender_female);
        } else if (dataBean.getSex().equals("1")) {
            imgSex.setImageResource(R.drawable.gender_male);
        } else {
            imgSex.setVisibility(View.GONE);
        }
        //评分
        String f_score = dataBean.getF_Score();
        if (!f_score.equals("")) {
            ratingComment.setStar(Float.valueOf(f_score));
            tvScore.setText("" + f_score);
        } else {
            ratingComment.setStar(0);
            tvScore.setText("");
        }
        //单数
        tvDanshu.setText("累计" + dataBean.getInt_Article_count_11() + "单 |");
        //取消单数
        tvQuxiaodanshu.setText("取消" + dataBean.getInt_Article_count_cancel_11() + "单");
        //车辆品牌
        tvRenzheng.setText(dataBean.getCar_Brand());
        //车牌
        tvPaizhao.setText(dataBean.getCar_Number());
        //拼车费用
        tvPrice.setText(dataBean.getPrice());

        ivChat.setOnClickListener(view -> {
        });
        ivVoiceCall.setOnClickListener(view -> {
        });
        // The listener captures dataBean directly, so the phone icon follows the last entry
        // tapped.
        ivPhone.setOnClickListener(view -> call(dataBean.getMobile()));

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_tijiao:
                toCommit();
                break;
            case R.id.iv_close_comment:
                rlCommen.startAnimation(bottomHide);
                break;
            case R.id.iv_close_comment_complete:
                // The hide animation runs, and 200 ms later the summary panel is set GONE;
                // onDestroy clears the handler, so this runnable cannot fire after the activity
                // ends.
                rlCommenComplete.startAnimation(bottomHide);
                hander.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rlCommenComplete.setVisibility(View.GONE);
                    }
                }, 200);

                break;
            case R.id.iv_user_header:
                Intent intent = new Intent(this, PersonalDetailsActivity.class);
                // Opens the profile of whichever member is on screen; commentMemberId stays null
                // until a member has been shown.
                intent.putExtra("memberid", commentMemberId);
                startActivity(intent);
                break;
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_comment:
                // Visibility is set before the slide-in so the panel is drawn while it animates;
                // the submit button is restored because the hide animation set it to GONE.
                rlCommen.setVisibility(View.VISIBLE);
                btnTijiao.setVisibility(View.VISIBLE);
                rlCommen.startAnimation(bottomShow);
                break;
            case R.id.tv_tousu:
                // Passes the on-screen entry's ID, not the MemberTripId from the intent.
                startActivity(new Intent(this, CarPoolComplaintActivity.class).putExtra("tripId", commentTripId));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The map view is destroyed before the activity's own teardown, and then any pending
        // delayed hide is removed.
        mapView.onDestroy();
        super.onDestroy();
        hander.removeCallbacksAndMessages(null);
    }
}
