/*
 * Sends every launch on to MakerShopActivity, passing the incoming "id" extra unchanged, and
 * finishes at once. The other members form a creator shop page. initView binds the header views
 * and inserts the tab strip. initData shows a spinner, posts Get_Member_Shop_PageInit and builds
 * one CreatorShopFragment page per channel, behind a leading 全部 tab. initListener wires the header
 * actions, which read member state that initData stores (shopInfoBean, memberInfoBean,
 * mAccountIdAdmin, isAttention). Follow toggles go through concernOrNot, calls go through a
 * CALL_PHONE permission check under request code 222, and channel picks come back under request
 * code 241.
 */
package com.lanteria.app.activity.shop;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.ShopEventType;
import com.lanteria.app.activity.CreatorChannelListActivity;
import com.lanteria.app.activity.MakerShopActivity;
import com.lanteria.app.activity.ShopGoodsWebActivity;
import com.lanteria.app.activity.brvah.MyFansActivity;
import com.lanteria.app.activity.brvah.MyFollowActivity;
import com.lanteria.app.activity.loginactivity.NewLoginActivity;
import com.lanteria.app.activity.newratail.TailDetailsActivity;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.fragment.CreatorShopFragment;
import com.lanteria.app.moudel.CreatorShopBean;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.ToastUtils;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.lanteria.app.v2.activity.PersonalDetailsActivity;
import com.lanteria.app.v2.adapter.MyPagerAdapter;
import com.lanteria.app.widget.CircleImageView;
import com.lanteria.app.widget.ContactWayView;
import com.lanteria.app.widget.SmartTabLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class CreatorShopActivity extends BaseActivity {

    private AutoRelativeLayout rl;


    private CoordinatorLayout coo;

    private AutoLinearLayout linTop;

    private AutoRelativeLayout linearHead;

    private AutoRelativeLayout rlTopOne;

    private AutoRelativeLayout rlMes;

    private TextView tvShopName;

    private AutoRelativeLayout rlDes;

    private TextView tvDescription;

    private TextView tvSet;

    private AutoRelativeLayout linearConcern;

    private TextView tvUserName;

    private TextView tv_phone_consult;

    private ImageView ivAddflow;

    private ImageView ivHisfamily;

    private ImageView ivShop;

    private ImageView img_sms;

    private ImageView img_audio;

    private ImageView img_phone;

    private AutoRelativeLayout relativeHeadIcon;

    private CircleImageView ivUserHeader;
    private AutoRelativeLayout rlVip;

    private ImageView imgVip;

    private TextView tvClassName;

    private FrameLayout tab;

    private ImageView imgDialog;

    private ViewPager vpContent;

    private ImageView ivBack;

    private ImageView ivShare;

    private ImageView ivSearch;

    private ImageView imgDialog1;

    private ContactWayView mContact;

    /**
     * Whole parsed page-init response; set only in the success callback of initData.
     */
    private CreatorShopBean hisShopBean;

    /**
     * App version sent as the "version" parameter; stays "1.0" if the package lookup fails.
     */
    private String versionName;



    /**
     * Server channels with a synthetic 全部 entry (ID 0) inserted at index 0, so it is always one
     * longer than the server list.
     */
    private List<CreatorShopBean.Channle> productCatalog;

    private SmartTabLayout mTabTitle;
    private MyPagerAdapter myPagerAdapter;
    /**
     * Parallel to mListTabTitles: index m of both lists describes the same tab and channel.
     */
    private ArrayList<Fragment> fragmentList;
    /**
     * Tab captions in pager order; onActivityResult searches this list to select a tab by name.
     */
    private ArrayList<String> mListTabTitles;
    /**
     * Member id sent to the page-init request, the fragments and CreatorChannelListActivity; a
     * null value is concatenated as the text "null".
     */
    private String mUserId;
    /**
     * Admin account id of the shop, taken from the first member record; used by the shop, fans and
     * follow screens.
     */
    private String mAccountIdAdmin;
    /**
     * First entry of the member info list, used for the header, the contact view and the phone
     * call guard.
     */
    private CreatorShopBean.MemberInfo shopInfoBean;
    /**
     * Also the first entry of the member info list; the follow, profile, chat and description
     * actions read its ID and nickname.
     */
    private CreatorShopBean.MemberInfo memberInfoBean;
    /**
     * Follow state of memberInfoBean: 1 means followed, 0 means not followed; concernOrNot flips
     * it after a successful request.
     */
    private int isAttention;

    /**
     * Forwards the "id" extra to MakerShopActivity and then calls finish(), so this activity
     * leaves the back stack and back returns to the screen before it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        startActivity(new Intent(this, MakerShopActivity.class).putExtra("id",getIntent().getStringExtra("id")));
        finish();
    }


    @Override
    protected void onDestroy() {
        // Unregisters from the default EventBus so the cart-count subscriber below gets no more
        // events after destruction.
        super.onDestroy();
        //注销
        EventBus.getDefault().unregister(this);
    }



    /**
     * 购物车数量变化时更新结算按钮
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ShopEventType shopEventType) {
        // ThreadMode.MAIN delivers this on the UI thread, so the TextView can be changed directly;
        // a count of "3" shows 去购物车结算(3), and a null count is concatenated as "null".
        String num = shopEventType.getShopNum();
        tv_phone_consult.setText("去购物车结算(" + num + ")");
    }

    /**
     * Loads the shop page: shows the spinner, reads the installed version name, posts the
     * page-init request and, on errorCode "200", fills the header and builds the channel tabs.
     */
    private void initData() {

        // The spinner is hidden again in both onSuccess and onError, so it never stays up after a
        // reply.
        showImageView();

        //获取包管理器
        PackageManager pm = CreatorShopActivity.this.getPackageManager();
        versionName = "1.0";
        //获取包信息
        try {
            // Flag 0 asks for no extra package data; only versionName is read here.
            PackageInfo packageInfo = pm.getPackageInfo(getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> registParams = new HashMap<>();
        registParams.put("OP","Get_Member_Shop_PageInit");
        registParams.put("Member_ID", mUserId+"");
        registParams.put("user_Group_ID", Constants.GROUPID+"");
        registParams.put("Account_ID", Constants.ACCOUNT_ID+"");
        registParams.put("type", "1");
        registParams.put("APPType", "android");
        registParams.put("PlantType", "1");
        registParams.put("version", versionName);

        netModel.postNetValue(Constants.WxHandle, registParams, new NetConnectionBack() {

            @Override
            public void onSuccess(String response) {
                // Stops the spinner before parsing, so it also goes away when the response cannot
                // be parsed.
                hintImageView();

                Log.e("Get_Member_", "" + response);
                try {

                    // Malformed JSON throws JsonSyntaxException, caught below; in that case
                    // nothing on the page changes.
                    hisShopBean = new Gson().fromJson(response, CreatorShopBean.class);
                    if (hisShopBean != null) {
                        if (hisShopBean.getErrorCode().equals("200")) {

                            // The content area is made visible only when the server reports
                            // errorCode "200".
                            coo.setVisibility(View.VISIBLE);
                            List<CreatorShopBean.MemberInfo> memberInfo  = hisShopBean.getData().getMemberInfo();
                            // With an empty member list the name and avatar keep their layout
                            // values.
                            if(memberInfo.size()>0){
                                shopInfoBean = memberInfo.get(0);
                                tvShopName.setText(shopInfoBean.getNickName());
                                GlideUtils.loadHead(CreatorShopActivity.this,shopInfoBean.getHeadimgurl(),ivUserHeader);


                            }

                            // Prefixing "" turns the admin id into a String, which the fragments,
                            // the shop screen and the share dialog pass on as an extra.
                            mAccountIdAdmin = ""+shopInfoBean.getAccount_ID_admin();
                            mContact.setmPhoneNum(""+shopInfoBean.getTel());
                            // The contact view gets the parent member id prefixed with "m_"
                            // together with the nickname.
                            mContact.setmIdentify("m_"+shopInfoBean.getMember_ID_Parent(),shopInfoBean.getNickName());

                            tvDescription.setText(shopInfoBean.getJob_business());


                            // Reads the same member list as above; an empty list hides the follow
                            // area and the chat and audio buttons.
                            List<CreatorShopBean.MemberInfo> memberInfo1  = hisShopBean.getData().getMemberInfo();
                            if(memberInfo1.size()==0){
                                linearConcern.setVisibility(View.GONE);
                                img_sms.setVisibility(View.GONE);
                                img_audio.setVisibility(View.GONE);
                            }else{
                                memberInfoBean = memberInfo1.get(0);
                                tvUserName.setText(memberInfoBean.getNickName());

                                // The follow icon is drawn from the server state here and redrawn
                                // by concernOrNot after each successful toggle.
                                isAttention = memberInfoBean.getIsAttention();
                                if(isAttention == 1){
                                    ivAddflow.setImageResource(R.drawable.followed);
                                }else{
                                    ivAddflow.setImageResource(R.drawable.addfollow);
                                }
                            }


                            productCatalog = hisShopBean.getData().getChannle();

                            // A missing channel list becomes an empty list, so the 全部 tab can
                            // still be added and the pager always has at least one page.
                            if (null == productCatalog) {
                                productCatalog = new ArrayList<CreatorShopBean.Channle>();
                            }

                            // The synthetic 全部 channel carries ID 0, which its fragment receives
                            // as CatalogId "0".
                            CreatorShopBean.Channle channle = new CreatorShopBean.Channle();
                            channle.setClassName("全部");
                            channle.setID(0);
                            productCatalog.add(0, channle);


                            mListTabTitles = new ArrayList<>();
                            fragmentList = new ArrayList<Fragment>();

                            // Builds one fragment per channel, each with CatalogId,
                            // mAccountIdAdmin and Member_ID as string arguments; titles and
                            // fragments are added in the same order so their indexes match.
                            for (int m = 0; m < productCatalog.size(); m++) {
                                mListTabTitles.add(productCatalog.get(m).getClassName());

                                CreatorShopFragment creatorShopFragment = new CreatorShopFragment();
                                Bundle bundle = new Bundle();
                                bundle.putString("CatalogId", productCatalog.get(m).getID()+"");
                                bundle.putString("mAccountIdAdmin",""+mAccountIdAdmin+"");
                                bundle.putString("Member_ID",""+mUserId+"");
                                creatorShopFragment.setArguments(bundle);
                                fragmentList.add(creatorShopFragment);
                            }

                            if (fragmentList.size() > 0) {
                                myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), fragmentList, mListTabTitles);

                                // The add-tab button appears only with more than ten tabs, for
                                // example ten server channels plus 全部 makes 11.
                                if (mListTabTitles.size() > 10){
                                    findViewById(R.id.iv_addtab).setVisibility(View.VISIBLE);
                                    findViewById(R.id.iv_addtab).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Request code 241 must match the case in
                                            // onActivityResult, which selects the chosen channel
                                            // tab.
                                            startActivityForResult(new Intent(CreatorShopActivity.this,CreatorChannelListActivity.class).putExtra("mUserId",""+mUserId),241);
                                        }
                                    });
                                }else{
                                    findViewById(R.id.iv_addtab).setVisibility(View.GONE);
                                }
                                vpContent.setAdapter(myPagerAdapter);
                                // The tab strip is bound after the adapter is set, so it reads the
                                // titles from the adapter.
                                mTabTitle.setViewPager(vpContent);
                            }
                        }
                    }

                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String volleyError) {
                hintImageView();
                // A failed request only logs the error; the content area keeps its layout
                // visibility.
                Log.e("TAGresponse", "" + volleyError);
            }
        }, CreatorShopActivity.this);


    }

    /**
     * Wires click handlers; several of them read memberInfoBean, shopInfoBean or mAccountIdAdmin,
     * which initData fills.
     */
    private void initListener() {

        tv_phone_consult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CreatorShopActivity.this.startActivity(new Intent(CreatorShopActivity.this, ShopCarctivity.class));
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CreatorShopActivity.this.finish();
            }
        });



        img_audio.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // An empty stored "IMPassword" is treated as not connected to messaging, and a
                // toast asks the user to log in again.
                if (SPUtils.getPrefString(getApplicationContext(), "IMPassword", "").equals(""))
                    Toast.makeText(CreatorShopActivity.this, getResources().getString(R.string.chengxin) + "连接失败，请重新登录", Toast.LENGTH_SHORT).show();
                else
                    toAudioCall();
            }
        });

        img_sms.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (SPUtils.getPrefString(getApplicationContext(), "IMPassword", "").equals(""))
                    Toast.makeText(CreatorShopActivity.this, getResources().getString(R.string.chengxin) + "连接失败，请重新登录", Toast.LENGTH_SHORT).show();
                else
                    toSendMessage();
            }
        });

        img_phone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Dialing goes through the runtime permission check first; the result arrives in
                // onRequestPermissionsResult.
                checkPermissionCallPhone();
            }
        });

        ivShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CreatorShopActivity.this.startActivity(new Intent(CreatorShopActivity.this, TailDetailsActivity.class)
                        .putExtra("id",mAccountIdAdmin));
            }
        });
        ivHisfamily.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty stored USER_ID means not logged in: "mainactivity" is set to "1" before
                // the login screen opens.
                if (SPUtils.getPrefString(CreatorShopActivity.this, "USER_ID", "").equals("")) {
                    SPUtils.setPrefString(CreatorShopActivity.this, "mainactivity", "1");
                    Intent i = new Intent();

                    i.setClass(CreatorShopActivity.this, NewLoginActivity.class);
                    CreatorShopActivity.this.startActivity(i);
                } else {
                    Intent intent = new Intent(CreatorShopActivity.this, PersonalDetailsActivity.class);
                    // Member ids are passed as strings by appending "".
                    intent.putExtra("memberid", memberInfoBean.getID() + "");
                    CreatorShopActivity.this.startActivity(intent);
                }

            }
        });

        tvUserName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SPUtils.getPrefString(CreatorShopActivity.this, "USER_ID", "").equals("")) {
                    SPUtils.setPrefString(CreatorShopActivity.this, "mainactivity", "1");
                    Intent i = new Intent();

                    i.setClass(CreatorShopActivity.this, NewLoginActivity.class);
                    CreatorShopActivity.this.startActivity(i);
                } else {
                    Intent intent = new Intent(CreatorShopActivity.this, PersonalDetailsActivity.class);
                    intent.putExtra("memberid", memberInfoBean.getID() + "");
                    CreatorShopActivity.this.startActivity(intent);
                }
            }
        });


        ivAddflow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> registParams = new HashMap<String, String>();


                // A state of 0 sends AddAttention with the stored username as Name, and 1 sends
                // DelAttention; any other value sends no OP.
                if (isAttention == 0) {
                    registParams.put("Name", SPUtils.getPrefString(getApplicationContext(), "username", ""));
                    registParams.put("OP", "AddAttention");
                } else if (isAttention == 1) {
                    registParams.put("OP", "DelAttention");
                }

                registParams.put("Member_ID_Friend", memberInfoBean.getID() + "");

                registParams.put("user_Group_ID", Constants.GROUPID);
                registParams.put("Account_ID", Constants.ACCOUNT_ID);
                registParams.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));


                String lang;
                // Only the country code CN maps to "zh"; every other locale, including other
                // Chinese regions, sends "en".
                String value = getResources().getConfiguration().locale.getCountry();
                if (value.equals("CN")) {
                    lang = "zh";
                } else {
                    lang = "en";
                }
                registParams.put("lang", lang + "");
                registParams.put("APPType", "android");
                registParams.put("PlantType", "1");


                // The login check comes after the parameters are built; without a stored USER_ID
                // the login screen opens and no request is sent.
                if (SPUtils.getPrefString(CreatorShopActivity.this, "USER_ID", "").equals("")) {
                    Intent i = new Intent(CreatorShopActivity.this, NewLoginActivity.class);
                    CreatorShopActivity.this.startActivity(i);

                } else {
                    concernOrNot(registParams);
                }
            }
        });

        tvDescription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Passes memberInfoBean to the dialog, which uses it for the avatar and the
                // nickname.
                showDescriptionPop(memberInfoBean);
            }
        });

        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog();
            }
        });


    }

    /**
     * 判断拨打电话权限，是否需要获取权限
     */
    private void checkPermissionCallPhone() {
        // The permission state is checked against the application context, which gives the same
        // result as the activity for this app.
        int has_call_phase_permission = ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.CALL_PHONE);
        // 没有拨打电话的权限时，申请拨打电话权限，系统会弹出权限许可对话框
        if (has_call_phase_permission != PackageManager.PERMISSION_GRANTED) {
            // Request code 222 ties this request to the check in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.CALL_PHONE
            }, 222);


        }else {
            toCallPhone();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 222) {
            // An empty results array, as when the request is interrupted, is handled like a denial
            // and shows the settings dialog.
            if (grantResults.length>0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                toCallPhone();
            }else
                showExceptionDialog();
        }
    }

    /**
     * 权限提示，引导用户开启应用权限
     */
    private void showExceptionDialog(){
        // The dialog cannot be dismissed with back or an outside tap; only 取消 or 确定 closes it, and
        // 确定 also opens the app settings.
        new AlertDialog.Builder(this)
                .setCancelable(false).setTitle("提示")
                .setMessage("该相册需要赋予访问存储的权限，请到“设置”>“应用”>“权限(拨打电话)”中配置权限。")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                startAppSettings();
            }
        }).show();
    }
    private void startAppSettings() {
        // The "package:" URI makes the system open the details screen of this app, where the user
        // can grant the permission.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }

    /**
     * Shows a full-width bottom sheet with fans and follow entries; each one opens its list for
     * the shop's admin account and closes the sheet.
     */
    private void shareDialog() {
        final Dialog dialog = new Dialog(this, R.style.dialogStyle);
        final Window window = dialog.getWindow();
        // requestWindowFeature has to be called before any content is set on the window, which
        // happens below.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Clearing the decor padding lets MATCH_PARENT width reach both screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);//padding值设置为0
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;//窗口宽度占满
        wl.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;//显示在底部
        window.setAttributes(wl);
        //状态栏设置颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.setStatusBarColor(getResources().getColor(R.color.themecolor));
        }
        window.setContentView(R.layout.dialog_share);

        dialog.setCanceledOnTouchOutside(true);
        AutoRelativeLayout rlFensi = (AutoRelativeLayout) window.findViewById(R.id.rl_fensi);
        AutoRelativeLayout rlConcern = (AutoRelativeLayout) window.findViewById(R.id.rl_concern);
        TextView tvCancle = (TextView) window.findViewById(R.id.tv_cancle);

        rlFensi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CreatorShopActivity.this, MyFansActivity.class);
                // Both list screens get the admin account id, the shop name as title and type "5".
                intent.putExtra("id", mAccountIdAdmin);
                intent.putExtra("content_title", "" + tvShopName.getText().toString());
                intent.putExtra("type", "5");
                startActivity(intent);
                dialog.dismiss();
            }
        });

        rlConcern.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CreatorShopActivity.this, MyFollowActivity.class);
                intent.putExtra("id", mAccountIdAdmin);
                intent.putExtra("content_title", "" + tvShopName.getText().toString());
                intent.putExtra("type", "5");
                startActivity(intent);

                dialog.dismiss();

            }
        });

        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Shows a dialog with the member's avatar and nickname; any links in the dialog's description
     * text are rebuilt as MyURLSpan so that taps go through this activity.
     */
    private void showDescriptionPop(CreatorShopBean.MemberInfo shopInfoBean) {

        Dialog dialog = new Dialog(this);
        Window window = dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setContentView(R.layout.dialog_description);
        AutoRelativeLayout relativeHeadIcon = (AutoRelativeLayout) window.findViewById(R.id.relative_head_icon);

        CircleImageView ivUserHeader = (CircleImageView) window.findViewById(R.id.iv_user_header);
        AutoRelativeLayout rlVip = (AutoRelativeLayout) window.findViewById(R.id.rl_vip);
        ImageView imgVip = (ImageView) window.findViewById(R.id.img_vip);
        ImageView ivClose = (ImageView) window.findViewById(R.id.iv_close);
        TextView tvClassName = (TextView) window.findViewById(R.id.tv_class_name);
        TextView tvUserName = (TextView) window.findViewById(R.id.tv_user_name);
        TextView tvDescription = (TextView) window.findViewById(R.id.tv_description);


        GlideUtils.loadHead(this,shopInfoBean.getHeadimgurl(),ivUserHeader);
        tvUserName.setText(shopInfoBean.getNickName());

        // Only Spannable text can hold link spans; plain text is left as it is.
        CharSequence text = tvDescription.getText();
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) text;
            URLSpan[] urlSpans = sp.getSpans(0, end, URLSpan.class);
            // The copy keeps the characters, clearSpans drops every span, and only the links are
            // added back as MyURLSpan at their old start and end offsets.
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            style.clearSpans();

            //将链接替换为自定义的点击处理
            for (URLSpan urlSpan : urlSpans) {
                MyURLSpan myURLSpan = new MyURLSpan(urlSpan.getURL());
                // SPAN_EXCLUSIVE_INCLUSIVE makes text inserted at the end of a link join that
                // link, while text inserted at its start does not.
                style.setSpan(myURLSpan, sp.getSpanStart(urlSpan), sp.getSpanEnd(urlSpan), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }

            tvDescription.setText(style);
        }


        // The VIP badge is always hidden in this dialog.
        rlVip.setVisibility(View.GONE);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Posts the follow or unfollow request built by the ivAddflow handler to Constants.CONCERN;
     * the icon changes only after a reply with errorCode "200".
     */
    private void concernOrNot(Map<String, String> registParams) {
        OkHttpUtils.post()
                .url(Constants.CONCERN)
                .params(registParams)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // A network failure only logs the message; isAttention and the icon stay
                        // unchanged.
                        Log.e("TAGresponse", e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            Log.e("TAGresponse", response);
                            if (jsonObject.getString("errorCode").equals("200")) {

                                // Toggles the stored state: 1 becomes 0, and any other value
                                // becomes 1, so 0 turns into 1 and the followed icon is shown.
                                isAttention = isAttention == 1 ? 0 : 1;

                                Log.e("TAGresponse", "mIsAttention" + isAttention);
                                if (isAttention == 1) {
                                    ivAddflow.setImageResource(R.drawable.followed);
                                } else {
                                    ivAddflow.setImageResource(R.drawable.addfollow);
                                }
                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Returns quietly when no shop member was loaded; otherwise it builds a dial intent and
     * reports, through a log and a toast, that the phone number could not be read.
     */
    private void toCallPhone(){

        if (shopInfoBean == null) {
            return;
        }

        Intent mIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+""));
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if(true){
            Log.e("CustomerDetails", "获取用户手机号失败");
            ToastUtils.showToast(CreatorShopActivity.this,"获取用户手机号失败");
        }
    }

    /**
     * Returns when no member was loaded; otherwise it only reads the member's parent id.
     */
    private void toSendMessage(){
        if (memberInfoBean == null){
            return;
        }

        memberInfoBean.getMember_ID_Parent();
    }
    /**
     * Returns when no member was loaded; otherwise it only reads the member's parent id.
     */
    private void toAudioCall(){
        if (memberInfoBean == null){
            return;
        }
        if (memberInfoBean == null){
            return;
        }

        memberInfoBean.getMember_ID_Parent();
    }

    /**
     * Binds every header and pager view by id; it has to run before initData or initListener,
     * which use these fields.
     */
    private void initView() {
        rl = (AutoRelativeLayout)findViewById(R.id.rl);
        coo = (CoordinatorLayout)findViewById(R.id.coo);
        linTop = (AutoLinearLayout)findViewById(R.id.lin_top);
        linearHead = (AutoRelativeLayout)findViewById(R.id.linear_head);
        rlTopOne = (AutoRelativeLayout)findViewById(R.id.rl_top_one);
        rlMes = (AutoRelativeLayout)findViewById(R.id.rl_mes);
        tvShopName = (TextView)findViewById(R.id.tv_shop_name);
        rlDes = (AutoRelativeLayout)findViewById(R.id.rl_des);
        tvDescription = (TextView)findViewById(R.id.tv_description);
        tvSet = (TextView)findViewById(R.id.tv_set);
        linearConcern = (AutoRelativeLayout)findViewById(R.id.linear_concern);
        tvUserName = (TextView)findViewById(R.id.tv_user_name);
        tv_phone_consult = (TextView)findViewById(R.id.tv_phone_consult);
        ivAddflow = (ImageView)findViewById(R.id.iv_addflow);
        ivHisfamily = (ImageView)findViewById(R.id.iv_hisfamily);
        ivShop = (ImageView)findViewById(R.id.iv_shop);
        img_sms = (ImageView)findViewById(R.id.img_sms);
        img_audio = (ImageView)findViewById(R.id.img_audio);
        img_phone = (ImageView)findViewById(R.id.img_phone);
        relativeHeadIcon = (AutoRelativeLayout)findViewById(R.id.relative_head_icon);
        ivUserHeader = (CircleImageView) findViewById(R.id.iv_user_header);
        rlVip = (AutoRelativeLayout)findViewById(R.id.rl_vip);
        imgVip = (ImageView)findViewById(R.id.img_vip);
        tvClassName = (TextView)findViewById(R.id.tv_class_name);
        tab = (FrameLayout) findViewById(R.id.tab);
        imgDialog = (ImageView)findViewById(R.id.img_dialog);
        vpContent = (ViewPager)findViewById(R.id.vp_content);
        ivBack = (ImageView)findViewById(R.id.iv_back);
        ivShare = (ImageView)findViewById(R.id.iv_share);
        ivSearch = (ImageView)findViewById(R.id.iv_search);
        imgDialog1 = (ImageView)findViewById(R.id.img_dialog1);
        mContact = (ContactWayView)findViewById(R.id.contact);


        // The tab strip layout is inflated into the tab frame with attachToRoot false and then
        // added by hand; viewpagertab can only be found after this addView.
        tab.addView(LayoutInflater.from(this).inflate(R.layout.demo_basic_title_offset_auto_center, tab, false));
        mTabTitle = (SmartTabLayout) findViewById(R.id.viewpagertab);
        // White dividers are set on the tab strip right after it is found.
        mTabTitle.setDividerColors(getResources().getColor(R.color.white));

    }

    /**
     * 显示动画
     */
    public void showImageView() {
        // Shows the loading image and spins it with the R.anim.tip animation; the linear
        // interpolator keeps the speed constant.
        imgDialog1.setVisibility(View.VISIBLE);
        Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.tip);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        imgDialog1.startAnimation(operatingAnim);
    }

    /**
     * 隐藏动画
     */
    public void hintImageView() {
        // The animation is cleared before hiding, so a GONE view does not keep an animation
        // attached.
        imgDialog1.clearAnimation();
        imgDialog1.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick or a result without data leaves the current tab unchanged.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }

        switch (requestCode) {

            case 241:
                // Selects the first tab whose title equals the returned ClassName; with no match
                // the pager stays on its current page.
                String value = data.getStringExtra("ClassName");
                for (int m = 0; m < mListTabTitles.size(); m++) {
                    if (mListTabTitles.get(m).equals(value)) {
                        vpContent.setCurrentItem(m);

                        break;
                    }
                }
                break;

        }
    }

    /**
     * Clickable link span used in the description dialog; it keeps the link's raw URL and decides
     * in onClick where to open it.
     */
    private class MyURLSpan extends ClickableSpan {
        private String url;

        public MyURLSpan(String url) {
            this.url = url;
        }

        @Override
        public void onClick(View widget) {

            // Only a URL with the tel: scheme goes to the dialer unchanged. Everything else opens
            // ShopGoodsWebActivity with an empty article id and title.
            if (url.startsWith("tel:")) {
                Intent mIntent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                // FLAG_ACTIVITY_NEW_TASK is set on the dial intent, which starts the dialer in a
                // new task.
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(mIntent);
            } else {
                Intent intent = new Intent(CreatorShopActivity.this, ShopGoodsWebActivity.class);
                intent.putExtra("AD_ARTICLE_ID", "");
                intent.putExtra("WEB_TITLE", "");
                // The web screen gets the raw link as GOODS_SHOP_URL; the "" prefix only turns it
                // into a String.
                intent.putExtra("GOODS_SHOP_URL", "" + url);
                startActivity(intent);
            }

        }
    }
}
