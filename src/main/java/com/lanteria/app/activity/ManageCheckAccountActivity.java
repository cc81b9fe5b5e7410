/*
 * Shows one member's profile and that member's products, split into three tabs by authorization
 * state, and lets the current user grant, reject or revoke each product. onCreate binds the views,
 * adds the tabs, registers the listeners, then starts two POSTs to Constants.XzHandler.
 * GetProductMember_list fills the header and the pending-count badge, and GetProduct_list fills
 * the paged list. The selected tab sets the state filter and the scroll listener advances
 * CurrentIndex; both feed LoadProducts, which writes productsList and the adapter. A row button
 * sets int_state, in some cases through a dialog that also fills remark, and then
 * MakerApplyAcccount sends ManagerCheckAcccount, adjusts the badge counters and drops the row.
 */
package com.lanteria.app.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.newratail.SafCreatorDetailsActivity;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.moudel.GetProductMember_listBean;
import com.lanteria.app.moudel.GetProduct_listBean;
import com.lanteria.app.utils.AppUtils;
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
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * This class is the click listener only for the back arrow; every other view gets its own lambda
 * in initListener.
 */
public class ManageCheckAccountActivity extends BaseActivity implements View.OnClickListener {

    private AutoRelativeLayout rl;
    private ImageView ivBack;
    private ImageView imgShopLogo;
    private TextView tvShopName;
    private TextView tvJobBusiness;
    private TabLayout tab;
    private RecyclerView rvProducts;
    private ProductsAdapter productsAdapter;
    private AutoLinearLayout linearContact;
    private AutoLinearLayout linearPhone;
    private ImageView imgDialog1;
    private TextView tv_check_address;
    private AutoRelativeLayout rl_address;
    private ImageView imageView;
    private TextView tv_address;
    private TextView tv_know_more;
    private GetProductMember_listBean getProductMember_listBean;
    /**
     * Rows requested per page, sent as PageSize with every list request.
     */
    private int PageSize = 20;
    /**
     * 1-based page number for GetProduct_list. It is set back to 1 on each tab change; page 1
     * replaces productsList and later pages append to it.
     */
    private int CurrentIndex = 1;
    /**
     * List filter of the selected tab, sent as int_state by LoadProducts: tab 0 gives 0, tab 1
     * gives 1 and tab 2 gives 3. MakerApplyAcccount also reads it to choose which counters to
     * change.
     */
    private int state = 0;
    /**
     * Action code for the next ManagerCheckAcccount request, written by the row buttons just
     * before the request or dialog: 1 grants, and 2 rejects or revokes. It keeps its last value
     * until another button overwrites it.
     */
    private int int_state = 0;
    /**
     * The one list behind the adapter: LoadProducts passes it to setNewData, and
     * MakerApplyAcccount removes answered rows from it by product ID.
     */
    private final List<GetProduct_listBean.Data> productsList = new ArrayList<>();
    private String makerId = "";
    private GetProduct_listBean getProduct_listBean;
    private String Shop_Account_ID;
    /**
     * Local tallies updated by MakerApplyAcccount after each answered action. Only applyNum
     * reaches the screen, through the tvApply badge, and it starts from the 申请中 entry of the
     * profile response.
     */
    private int noApplyNum = 0;
    private int applyNum = 0;
    private int shouQuanNum = 0;
    private TextView tvApply;
    private AutoRelativeLayout rl_empty;
    private TextView tvNoApply;
    private TextView tvShouquan;
    /**
     * Note typed in RemarkDialog. MakerApplyAcccount sends it once and resets it to empty, so a
     * later action without the dialog sends an empty Remark.
     */
    private String remark = "";
    /**
     * Sent as int_type in list and action requests. It stays "1" unless the launching intent
     * carries a non-empty type extra.
     */
    private String type = "1";
    private String nickName;


    /**
     * 是否滑动到底部
     */
    public static boolean isSlideToBottom(RecyclerView recyclerView) {
        // Returns true when the visible height plus the scroll offset reaches the total content
        // height. For example, range 3000, extent 1200 and offset 1800 give 3000 >= 3000, so the
        // list counts as at the bottom; a null view counts as not at the bottom.
        if (recyclerView == null) return false;
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()
                >= recyclerView.computeVerticalScrollRange())
            return true;
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_product_authorize_maker);
        // Both IDs come from the launching intent and are string-concatenated into each request,
        // so a missing extra is sent as the text null.
        makerId = getIntent().getStringExtra("memberid");
        Shop_Account_ID = getIntent().getStringExtra("Shop_Account_ID");
        if (!TextUtils.isEmpty(getIntent().getStringExtra("type"))){
            type = getIntent().getStringExtra("type");
        }

        // The views must be bound before the tabs and listeners use them. Tabs are added before
        // the listener is registered, so the first tab's automatic selection in addTab does not
        // fire onTabSelected, and the LoadProducts call below does the first load with state 0.
        initView();
        initTab();
        initListener();
        initData();
        LoadProducts();
    }

    /**
     * Tab positions are fixed here and mapped to list filters in onTabSelected; reordering these
     * lines changes which filter each label loads.
     */
    private void initTab() {
        tab.addTab(tab.newTab().setText("申请中"));
        tab.addTab(tab.newTab().setText("已授权"));
        tab.addTab(tab.newTab().setText("未申请"));
    }

    /**
     * Fetches the member profile once. The header views, nickName and the starting applyNum all
     * come from the first element of data.
     */
    private void initData() {
        showImageView();
        final NetModelImpl netModel = new NetModelImpl();
        Map<String, String> map = new HashMap<>();
        map.put("op", "GetProductMember_list");
        map.put("Member_ID", "" + makerId);
        map.put("Shop_Account_ID", "" + Shop_Account_ID);
        netModel.postNetValue(Constants.XzHandler, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String value) {
                // The indicator is hidden before parsing, so it goes away even when parsing
                // throws.
                hintImageView();
                try {
                    Log.e("response", value);
                    Gson gson = new Gson();
                    // An empty data list throws at the first get(0), and the catch below leaves
                    // the whole header unfilled.
                    getProductMember_listBean = gson.fromJson(value, GetProductMember_listBean.class);
                    GlideUtils.loadPic(ManageCheckAccountActivity.this,getProductMember_listBean.getData()
                            .get(0).getHeadimgurl(),imgShopLogo);
                    GlideUtils.loadPic(ManageCheckAccountActivity.this,getProductMember_listBean.getData().get(0).getBackground(),imageView);
                    tvShopName.setText(getProductMember_listBean.getData().get(0).getNickName());
                    tv_address.setText(getProductMember_listBean.getData().get(0).getAddress());
                    tvJobBusiness.setText(getProductMember_listBean.getData().get(0).getJob_business());
                    nickName = getProductMember_listBean.getData().get(0).getNickName();
                    // Each typenumInfo entry is matched by its Chinese name. Only the 申请中 entry
                    // carries its count into the badge and into applyNum; the other two names just
                    // hide their badges.
                    List<GetProductMember_listBean.TypenumInfo> typenumInfo = getProductMember_listBean.getData().get(0).getTypenumInfo();
                    for (int i = 0; i < typenumInfo.size(); i++) {
                        if (typenumInfo.get(i).getName().equals("未申请")) {
                            tvNoApply.setVisibility(View.GONE);
                        }else if (typenumInfo.get(i).getName().equals("申请中")) {
                            // A count of 0 hides the badge, but the text and applyNum are still
                            // set from it.
                            if (typenumInfo.get(i).getNum() == 0){
                                tvApply.setVisibility(View.GONE);
                            }
                            tvApply.setText(typenumInfo.get(i).getNum()+"");
                            applyNum = typenumInfo.get(i).getNum();
                        }else if (typenumInfo.get(i).getName().equals("已授权")) {
                            tvShouquan.setVisibility(View.GONE);
                        }
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                hintImageView();
            }
        }, ManageCheckAccountActivity.this);
    }


    /**
     * Requests one page of the member's products for the current tab filter and page number, then
     * merges it into productsList.
     */
    private void LoadProducts() {
        showImageView();
        final NetModelImpl netModel = new NetModelImpl();
        Map<String, String> map = new HashMap<>();
        map.put("op", "GetProduct_list");
        map.put("PageSize", "" + PageSize);
        map.put("Member_ID", "" + makerId);
        map.put("CurrentIndex", "" + CurrentIndex);
        map.put("int_type", type);
        map.put("Menu_ID", "0");
        map.put("int_state", "" + state);
        map.put("Shop_Account_ID", "" + Shop_Account_ID);
        // The filter is captured so that a response arriving after the user has switched tabs can
        // be recognised.
        final int requestState = state;
        netModel.postNetValue(Constants.XzHandler, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String value) {
                // A response for a tab that is no longer selected is dropped here, before it can
                // clear or append to the new tab's list.
                if (requestState != state) {
                    return;
                }
                hintImageView();
                rl_empty.setVisibility(View.GONE);
                try {
                    Log.e("response", value);
                    Gson gson = new Gson();
                    getProduct_listBean = gson.fromJson(value, GetProduct_listBean.class);
                    // Error code 200 means rows came back: page 1 replaces the list and later
                    // pages append. For example, with PageSize 20, page 2 adds rows 21 to 40 after
                    // the 20 already shown.
                    if (getProduct_listBean != null && getProduct_listBean.getErrorCode().equals("200")) {
                        if (CurrentIndex == 1) {
                            productsList.clear();
                        }
                        productsList.addAll(getProduct_listBean.getData());
                        productsAdapter.setNewData(productsList);
                        productsAdapter.notifyDataSetChanged();

                    } else if (getProduct_listBean != null && getProduct_listBean.getErrorCode().equals("404")) {//没找到数据
                        // Only a first page with no rows empties the list and shows the empty
                        // view; an empty later page keeps the rows already loaded.
                        if (CurrentIndex == 1) {
                            productsList.clear();
                            productsAdapter.notifyDataSetChanged();
                            rl_empty.setVisibility(View.VISIBLE);
                            ToastUtils.showToast(ManageCheckAccountActivity.this, "暂无更多数据");
                        } else {
                            rl_empty.setVisibility(View.GONE);
                        }
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                hintImageView();
            }
        }, ManageCheckAccountActivity.this);
    }

    //审批接口
    private void MakerApplyAcccount(final int id, final int position) {
        // Sends one grant, reject or revoke action for product id. It uses the int_state chosen by
        // the row button and the remark left by RemarkDialog, together with the current type and
        // page.
        final NetModelImpl netModel = new NetModelImpl();
        Map<String, String> map = new HashMap<>();
        map.put("op", "ManagerCheckAcccount");
        map.put("int_type", type);
        map.put("CurrentIndex", "" + CurrentIndex);
        map.put("Product_ID", "" + id);
        // remark holds what RemarkDialog stored for this request. It is cleared once sent.
        map.put("Remark", "" + remark);
        remark = "";
        // Member_ID_Check is the stored USER_ID preference, or an empty string if none is saved.
        map.put("Member_ID_Check", "" + SPUtils.getPrefString(this, "USER_ID", ""));
        map.put("Member_ID", "" + makerId);
        map.put("int_state", "" + int_state);
        map.put("Shop_Account_ID", "" + Shop_Account_ID);
        netModel.postNetValue(Constants.XzHandler, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String value) {
                try {
                    Log.e("response", value);
                    // The data field is shown as a toast. If the body is not JSON or has no data
                    // field, the catch skips both the counter updates and the row removal below.
                    JSONObject jsonObject = new JSONObject(value);
                    ToastUtils.showToast(ManageCheckAccountActivity.this, jsonObject.getString("data"));
                    // Counters move according to the action and the tab it came from. For example,
                    // a grant on tab 0 with applyNum 3 leaves 2 and shows 2; with applyNum 1 it
                    // leaves 0 and hides the badge. Action 2 on tab 1 only lowers shouQuanNum,
                    // action 2 on tab 0 moves one from applyNum to noApplyNum, and actions on tab
                    // 2 change no counter.
                    switch (int_state) {
                        case 1: //审核通过
                            if (state == 0) {//0申请中
                                applyNum--;
                                shouQuanNum++;
                                // Zero or below hides the badge, so this method never shows a
                                // negative count.
                                if (applyNum == 0 || applyNum < 0){
                                    tvApply.setVisibility(View.GONE);
                                }else {
                                    tvApply.setVisibility(View.VISIBLE);
                                    tvApply.setText(applyNum+"");
                                }
                            }
                            break;

                        case 2: //拒绝
                            if (state == 1) {//1已授权
                                shouQuanNum--;
                            }else if (state == 0){ //0申请中
                                noApplyNum++;
                                applyNum--;
                                if (applyNum == 0 || applyNum < 0){
                                    tvApply.setVisibility(View.GONE);
                                }else {
                                    tvApply.setVisibility(View.VISIBLE);
                                    tvApply.setText(applyNum+"");
                                }
                            }
                            break;
                    }


                    // The row is looked up by its product ID after the server answers, and it is
                    // removed from productsList, the list handed to the adapter in LoadProducts.
                    for (int i = 0; i < productsList.size(); i++) {
                        // Product IDs are compared as ints. Only the first matching row is
                        // removed, and notifyItemRemoved gets the index where that row was found.
                        if (productsList.get(i).getProduct_ID() == id) {
                            productsList.remove(i);
                            productsAdapter.notifyItemRemoved(i);
                            break;
                        }
                    }
                    // The full refresh runs convert again for the remaining rows after the
                    // removal.
                    productsAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
            }
        }, ManageCheckAccountActivity.this);
    }

    private void initListener() {
        ivBack.setOnClickListener(this);
        // Every tab change empties the list at once and restarts paging at page 1, so rows from
        // the previous tab never mix with the new tab's first page.
        tab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                productsList.clear();
                productsAdapter.notifyDataSetChanged();
                switch (tab.getPosition()) {
                    case 0://申请中
                        CurrentIndex=1;
                        state=0;
                        LoadProducts();
                        break;
                    case 1://已授权
                        CurrentIndex=1;
                        state=1;
                        LoadProducts();
                        break;
                    // The third tab sends filter 3, not 2.
                    case 2://未申请
                        CurrentIndex=1;
                        state=3;
                        LoadProducts();
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        rvProducts.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // onScrollStateChanged fires on every scroll state change; a request is sent only
                // when the list comes to rest at the bottom. The page number only advances when rows
                // are already loaded; with an empty list the same page is requested again.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && isSlideToBottom(rvProducts)) {
                    if (productsList.size()>0){
                        CurrentIndex = CurrentIndex + 1;
                    }
                    LoadProducts();
                }

            }
        });

        // Opens the navigation screen with the member's stored coordinates passed as strings; taps
        // are ignored until the profile has loaded.
        rl_address.setOnClickListener(v -> {
            if (!hasMemberData()) {
                return;
            }
            Intent intent = new Intent(ManageCheckAccountActivity.this, GDNavigationActivity.class);
            intent.putExtra(GDNavigationActivity.ADDRESS_INFO, "位置导航");
            intent.putExtra(GDNavigationActivity.ADDRESS_X, "" + getProductMember_listBean.getData().get(0).getAddress_X());
            intent.putExtra(GDNavigationActivity.ADDRESS_Y, "" + getProductMember_listBean.getData().get(0).getAddress_Y());
            startActivity(intent);
        });

        // Passes makerId as the id extra, so this link works even before the profile has loaded.
        tv_know_more.setOnClickListener(v-> startActivity(new Intent(ManageCheckAccountActivity.this,SafCreatorDetailsActivity.class)
        .putExtra("id","" + makerId)));

        // ACTION_DIAL only fills the dialer with the number. The number must be non-empty and pass
        // AppUtils.checkPhoneText; otherwise a toast says it is invalid.
        linearPhone.setOnClickListener(view -> {
            if (!hasMemberData()) {
                return;
            }
            String mobile = getProductMember_listBean.getData().get(0).getMobile();
            if (mobile != null && !mobile.equals("") && AppUtils.checkPhoneText(mobile)) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else {
                Toast.makeText(ManageCheckAccountActivity.this, "用户预留的号码无效。", Toast.LENGTH_SHORT).show();
            }

        });

        linearContact.setOnClickListener( view -> {
        });



    }

    /**
     * Guards the header click handlers, which read data.get(0), until initData has parsed a
     * profile with at least one element.
     */
    private boolean hasMemberData() {
        return getProductMember_listBean != null && getProductMember_listBean.getData() != null
                && !getProductMember_listBean.getData().isEmpty();
    }

    /**
     * Shows the spinning loading image. initData and LoadProducts share this one image, so
     * whichever response is handled first hides it for both.
     */
    public void showImageView() {
        imgDialog1.setVisibility(View.VISIBLE);
        //加载动画
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.tip);
        LinearInterpolator lin = new LinearInterpolator();
        // A linear interpolator keeps the rotation at a constant speed.
        animation.setInterpolator(lin);
        imgDialog1.startAnimation(animation);
    }

    public void hintImageView() {
        // Clears the animation started in showImageView before hiding the image.
        imgDialog1.clearAnimation();
        imgDialog1.setVisibility(View.GONE);
    }

    private void initView() {
        rl_empty = findViewById(R.id.rl_empty);
        rl = findViewById(R.id.rl);
        imageView = findViewById(R.id.imageView);
        ivBack = findViewById(R.id.iv_back);
        AppBarLayout appBar = findViewById(R.id.appbar_bg);
        imgShopLogo = findViewById(R.id.img_shop_logo);
        tvShopName = findViewById(R.id.tv_shop_name);
        tvJobBusiness = findViewById(R.id.tv_job_business);
        tab = findViewById(R.id.tab);
        rvProducts = findViewById(R.id.rv_products);
        linearContact = findViewById(R.id.linear_contact);
        linearPhone = findViewById(R.id.linear_phone);
        imgDialog1 = findViewById(R.id.img_dialog1);
        tv_check_address = findViewById(R.id.tv_check_address);
        tv_address = findViewById(R.id.tv_address);
        tv_know_more = findViewById(R.id.tv_know_more);
        rl_address = findViewById(R.id.rl_address);
        tvApply = findViewById(R.id.tv_apply);
        tvNoApply = findViewById(R.id.tv_no_apply);
        tvShouquan = findViewById(R.id.tv_shouquan);

        TextView tv_country = findViewById(R.id.tv_country);
        ImageView iv_flag = findViewById(R.id.iv_flag);

        // The country label and flag are hidden on this screen.
        tv_country.setVisibility(View.GONE);
        iv_flag.setVisibility(View.GONE);

        // Fade the title bar in as the header collapses
        appBar.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            // Alpha is -verticalOffset / 500, so the title and img_bg go from transparent at
            // offset 0 to half at -250 and fully opaque at -500. imageView moves up by the same
            // number of pixels the bar has collapsed.
            View title = rl.findViewById(R.id.tv_title);
            float x = (float) (-verticalOffset) / (float) 500;
            title.setAlpha(x);
            rl.findViewById(R.id.imageView).setTranslationY(verticalOffset);
            rl.findViewById(R.id.img_bg).setAlpha(x);
        });

        // The adapter is created once here; LoadProducts later feeds it productsList through
        // setNewData.
        productsAdapter = new ProductsAdapter(R.layout.item_manager_check_product);
        rvProducts.setLayoutManager(new LinearLayoutManager(this));
        rvProducts.setAdapter(productsAdapter);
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
     * Collects a reject note for product id, then calls MakerApplyAcccount, which uses the
     * int_state already set by the row button.
     */
    public void RemarkDialog(int id,int position){
        Dialog dialog = new Dialog(this);
        Window window = dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setContentView(R.layout.dialog_remark);
        View tvConfirm = window.findViewById(R.id.tv_confirm);
        EditText et_remark = window.findViewById(R.id.et_hint);


        tvConfirm.setOnClickListener(v -> {
            dialog.dismiss();
            try {
                // remark must be set before the call, because the call reads it and then clears
                // it.
                remark = et_remark.getText().toString();
                MakerApplyAcccount(id,position);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        dialog.show();
    }


    /**
     * Asks for confirmation before revoking. Cancel only dismisses, so int_state keeps the 2 set
     * by the row button until another button changes it.
     */
    public void DeleteDialog(int id, int position){
        Dialog dialogDelete = new Dialog(this,R.style.MyDialogStyle);
        Window window = dialogDelete.getWindow();
        dialogDelete.requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setContentView(R.layout.dialog_update);
        View tvConfirm = window.findViewById(R.id.tv_confirm);
        View tvCancel = window.findViewById(R.id.tv_cancel);
        TextView tvHint = window.findViewById(R.id.tv_hint);
        tvHint.setText("是否撤销/驳回授权");

        tvCancel.setOnClickListener(v -> dialogDelete.dismiss());
        tvConfirm.setOnClickListener(v -> {
            dialogDelete.dismiss();
            try {
                MakerApplyAcccount(id,position);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        dialogDelete.show();

    }

    /**
     * Binds one product row: image, name, product code, platform code, a price label, and action
     * buttons that depend on the row's own int_state from the server.
     */
    class ProductsAdapter extends BaseQuickAdapter<GetProduct_listBean.Data, BaseViewHolder> {

        public ProductsAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, GetProduct_listBean.Data item) {
            GlideUtils.loadPic(ManageCheckAccountActivity.this,item.get商品主图(), (ImageView) helper.getView(R.id.iv_product_pic));
            helper.setText(R.id.tv_title, item.get商品名称());
            helper.getView(R.id.item_parent).setOnClickListener(view -> {
            });
            helper.setText(R.id.tv_product_code, "产品编号:" + item.getProduct_ID());
            helper.setText(R.id.tv_count_num, "产品_平台：" + item.get货号_平台());

            // The price is filled only for int_state 0 to 3. 价格_type 1 shows 市场价 and 2 shows 销售价,
            // each replaced by the 咨询 label when exactly 0.0, so type 2 with 销售价 12.5 shows ￥12.5.
            // Type 3 shows a fixed label, and any other type leaves tv_money untouched.
            switch (item.getInt_state()) {
                case 0:
                case 1:
                case 2:
                case 3:
                    switch (item.get价格_type()) {
                        case 1:
                            if (item.get市场价() == 0.0) {
                                helper.setText(R.id.tv_money, "咨询");
                            } else {
                                helper.setText(R.id.tv_money, "￥" + item.get市场价());
                            }
                            break;
                        case 2:
                            if (item.get销售价() == 0.0) {
                                helper.setText(R.id.tv_money, "咨询");
                            } else {
                                helper.setText(R.id.tv_money, "￥" + item.get销售价());
                            }
                            break;
                        case 3:
                            helper.setText(R.id.tv_money, "报备价");
                            break;
                    }
                    break;
            }


            // The buttons follow the row's state: 0 and 2 show both grant and reject, with only
            // the grant text differing; 1 offers revoke only; 3 offers grant only.
            switch (item.getInt_state()) {
                case 0:
                case 2:
                    helper.getView(R.id.tv_reject).setVisibility(View.VISIBLE);
                    if (item.getInt_state() == 0 ){
                        helper.setText(R.id.tv_shouquan,"授权");
                    }else {
                        helper.setText(R.id.tv_shouquan,"重新授权");
                    }
                    helper.setTextColor(R.id.tv_shouquan, ContextCompat.getColor(ManageCheckAccountActivity.this,R.color.saf_indus_blue));
                    // int_state is written before each request or dialog, because
                    // MakerApplyAcccount reads the field rather than a parameter.
                    // getLayoutPosition is read at click time, so it reflects the row's current
                    // position.
                    helper.getView(R.id.tv_shouquan).setOnClickListener(v -> {
                        int_state = 1;
                        MakerApplyAcccount(item.getProduct_ID(),helper.getLayoutPosition());
                    });
                    // Reject goes through RemarkDialog so that a note can be attached; grant is
                    // sent at once, with whatever remark is pending, normally empty.
                    helper.getView(R.id.tv_reject).setOnClickListener(v -> {
                        int_state = 2;
                        RemarkDialog(item.getProduct_ID(),helper.getLayoutPosition());
                    });
                    break;
                case 1:
                    helper.getView(R.id.tv_reject).setVisibility(View.GONE);
                    helper.setText(R.id.tv_shouquan,"撤销授权");
                    helper.setTextColor(R.id.tv_shouquan, ContextCompat.getColor(ManageCheckAccountActivity.this,R.color.saf_indus_blue));
                    // Revoke uses action 2, the same code as reject, but asks for confirmation
                    // instead of a note.
                    helper.getView(R.id.tv_shouquan).setOnClickListener(v -> {
                        int_state = 2;
                        DeleteDialog(item.getProduct_ID(),helper.getLayoutPosition());
                    });
                    break;
                case 3:
                    helper.getView(R.id.tv_reject).setVisibility(View.GONE);
                    helper.setText(R.id.tv_shouquan,"授权给TA");
                    helper.setTextColor(R.id.tv_shouquan, ContextCompat.getColor(ManageCheckAccountActivity.this,R.color.saf_indus_blue));
                    helper.getView(R.id.tv_shouquan).setOnClickListener(v -> {
                        int_state = 1;
                        MakerApplyAcccount(item.getProduct_ID(),helper.getLayoutPosition());
                    });
                    break;
            }


        }
    }


}
