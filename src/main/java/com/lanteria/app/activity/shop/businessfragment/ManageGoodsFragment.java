/*
 * Lists a shop's goods one page at a time from the shop-mall handler and lets the user tick items
 * and send them off shelf. The request sends bit_On as "0" for either the whole selection or a
 * single row, and a separate request moves one item to the top. Three fields carry the shared
 * state: MListData backs the adapter, CurrentIndex is the page number, and checkID is the
 * comma-terminated string of ticked IDs. onResume loads page 1, scrolling to the bottom loads the
 * next page, and pull-to-refresh restarts at page 1. A successful off-shelf or top request also
 * reloads page 1, which clears the selection. A loading image is shown before each action request
 * and hidden in its callbacks.
 */
package com.lanteria.app.activity.shop.businessfragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.loginactivity.NewLoginActivity;
import com.lanteria.app.moudel.HisShopGoodsBean;
import com.lanteria.app.moudel.RequestParams;
import com.lanteria.app.moudel.Status;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.UserInfoUtils;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ManageGoodsFragment extends Fragment {

    private SwipeRefreshLayout refresh;
    private RecyclerView rvList;
    private AutoRelativeLayout rlEmpty;

    /**
     * IDs of the ticked items, each followed by a comma, e.g. "7,9,". An empty string means
     * nothing is selected, and the bulk button then sends nothing.
     */
    private String checkID = "";
    private ImageView imgDialog1;
    private CheckBox cbAll;
    private TextView tvXiajia;
    /**
     * Sent as PageSize on every GetProducts request, so each page asks for 40 items.
     */
    private int PageSize = 40;
    /**
     * One-based page number. Refresh, onResume and successful actions reset it to 1, reaching the
     * bottom raises it, and a failed later page steps it back.
     */
    private int CurrentIndex = 1;
    /**
     * Holds the most recently parsed GetProducts reply and is overwritten on every load.
     */
    private HisShopGoodsBean hisShopGoodsBean;
    /**
     * Backing list for the adapter. Page 1 replaces its contents and later pages append to it.
     */
    private final List<HisShopGoodsBean.DataBean> MListData = new ArrayList<>();
    private ShopRvGoodsAdapter goodsGridViewAdapter;
    private String mAccountIdAdmin;
    private String catalogId;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragement_goods_manger_dfk_page, null);

        // Must run first: showImageView and initListener use the views bound here, and it also
        // reads the fragment arguments.
        initView(view);

        // The image stays visible until the first load's callback hides it, and that load comes
        // from onResume.
        showImageView();
        initListener();
        return view;
    }

    private void initListener() {
        rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Runs when scrolling comes to rest at the bottom of the list, and each run
                // requests the next page.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && isSlideToBottom(rvList)) {
                    // Example: with page 1 shown, settling at the bottom sets CurrentIndex to 2
                    // and requests page 2 with PageSize 40.
                    CurrentIndex++;
                    initData();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        refresh.setOnRefreshListener(() -> {
            // Restarting at page 1 makes the callback replace the list and clear checkID instead
            // of appending.
            CurrentIndex = 1;
            initData();
        });

        cbAll.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // checkID is rebuilt from scratch. Checking adds every loaded item, e.g. IDs 7 and 9
            // give "7,9,", and unchecking leaves it empty. Only items already loaded are covered.
            checkID = "";
            if (isChecked) {
                for (int i = 0; i < MListData.size(); i++) {
                    MListData.get(i).setIschecked(1);
                    checkID += MListData.get(i).getID() + ",";
                    goodsGridViewAdapter.notifyDataSetChanged();
                }
            } else {
                for (int i = 0; i < MListData.size(); i++) {
                    MListData.get(i).setIschecked(0);
                    goodsGridViewAdapter.notifyDataSetChanged();
                }
            }
        });

        tvXiajia.setOnClickListener(v -> {
            if (UserInfoUtils.isNoLogin(getActivity())) {
                NewLoginActivity.startActivity(getActivity());
            } else {
                // An empty checkID means nothing is ticked, so no request is sent.
                if (!checkID.equals("")) {
                    ProductOnOff(null);
                }
            }

        });
    }

    /**
     * With a non-null ID, the per-row button first replaces the whole selection in checkID with
     * that single ID. With null, the bulk button sends the current selection. Either way checkID
     * goes out as Product_IDs.
     */
    private void ProductOnOff(String ID) {
        if (ID != null) {
            checkID = ID;
        }
        NetModelImpl impl = new NetModelImpl();
        Map<String, String> map = new HashMap<>();
        map.put("OP", "ProductOnOff");
        map.put("Product_IDs", checkID);
        // The member ID comes from the "USER_ID" preference, and an empty string is sent when it
        // is absent.
        map.put("Member_ID", SPUtils.getPrefString(getActivity(), "USER_ID", ""));
        map.put("bit_On", "0");
        showImageView();
        impl.postNetValue(Constants.ShopMallHandlerURL, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String json) {
                // The reply can arrive after the fragment has detached. In that case it returns
                // before touching any view or showing a toast.
                if (getActivity() == null) return;
                hintImageView();
                Log.e("TAGresponse", json);
                Status status = null;
                try {
                    status = new Gson().fromJson(json, Status.class);
                    if (status != null) {
                        // Only error code "200" reloads from page 1 so the changed items drop out.
                        // The toast below shows the server's message for any parsed reply.
                        if (status.getErrorCode().equals("200")) {
                            CurrentIndex=1;
                            initData();
                        }
                        Toast.makeText(getActivity(), status.getData(), Toast.LENGTH_SHORT).show();
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                Log.e("TAGresponse", error);
                // A network error only hides the loading image. The list and the selection stay as
                // they were.
                hintImageView();
            }
        }, getActivity());
    }

    /**
     * Reports the bottom when the visible extent plus the scroll offset reaches the total range.
     * Example: range 2000, extent 800 and offset 1200 give 2000 >= 2000, so true. A null view
     * reports false.
     */
    public static boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) return false;
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange())
            return true;
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 1 on every resume, including the first display, so changes made on
        // other screens appear.
        CurrentIndex = 1;
        initData();
    }

    private void initData() {
        // Captures the page this request asked for. The callbacks compare it with CurrentIndex,
        // which a scroll or refresh may have changed while the request was in flight.
        final int requestIndex = CurrentIndex;
        NetModelImpl impl = new NetModelImpl();
        RequestParams params = new RequestParams(getActivity());
        params.put("OP", "GetProducts");
        // ID and Menu_one come from the "mAccountIdAdmin" and "CatalogId" arguments read in
        // initView.
        params.put("ID", mAccountIdAdmin);
        params.put("Member_ID", SPUtils.getPrefString(getActivity(), "USER_ID", ""));
        params.put("Catalog_one","0");
        params.put("Catalog_two", "0");
        params.put("Menu_one", catalogId);
        params.put("Menu_two", "");
        params.put("keyword", "");
        params.put("PageSize", PageSize + "");
        params.put("type", "1");
        params.put("CurrentIndex", CurrentIndex + "");
        impl.postNetValue(Constants.ShopMallHandlerURL, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String json) {
                // Both indicators are stopped before parsing, so they end even when the reply
                // cannot be parsed.
                hintImageView();
                refresh.setRefreshing(false);
                try {
                    hisShopGoodsBean = new Gson().fromJson(json, HisShopGoodsBean.class);
                    if (hisShopGoodsBean != null && hisShopGoodsBean.getErrorCode().equals("200")
                            && hisShopGoodsBean.getData().size() > 0) {
                        rlEmpty.setVisibility(View.GONE);
                        for (int i = 0; i < hisShopGoodsBean.getData().size(); i++) {
                            // Incoming items always start unchecked. checkID is cleared when
                            // page 1 replaces the list.
                            hisShopGoodsBean.getData().get(i).setIschecked(0);
                        }
                        if (requestIndex == 1) {
                            MListData.clear();
                            checkID = "";
                        }
                        MListData.addAll(hisShopGoodsBean.getData());
                        goodsGridViewAdapter.notifyDataSetChanged();
                    } else {
                        // An empty or non-200 reply clears the list and shows rlEmpty only for
                        // page 1. On later pages it leaves the loaded items in place and steps the
                        // page number back.
                        if (requestIndex == 1) {
                            MListData.clear();
                            checkID = "";
                            rlEmpty.setVisibility(View.VISIBLE);
                            goodsGridViewAdapter.notifyDataSetChanged();
                        } else if (CurrentIndex == requestIndex) {
                            CurrentIndex--;
                        }
                    }
                } catch (JsonSyntaxException e) {
                    // Malformed JSON is only logged, and the list and page number stay unchanged.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {

                hintImageView();
                refresh.setRefreshing(false);
                // Example: if page 2 fails while CurrentIndex is still 2, it drops to 1. A page 1
                // failure keeps the current list.
                if (requestIndex > 1 && CurrentIndex == requestIndex) CurrentIndex--;
                Log.e("TAGresponse", error + "");
            }
        },getActivity());
    }

    private void initView(View view) {

        refresh = (SwipeRefreshLayout) view.findViewById(R.id.refresh);
        rvList = (RecyclerView) view.findViewById(R.id.rv_list);
        rlEmpty = (AutoRelativeLayout) view.findViewById(R.id.rl_empty);
        imgDialog1 = (ImageView) view.findViewById(R.id.img_dialog1);
        cbAll = (CheckBox) view.findViewById(R.id.cb_all);
        tvXiajia = (TextView) view.findViewById(R.id.tv_xiajia);
        Bundle arguments = getArguments();
         // getArguments() must return a Bundle, because it is dereferenced here without a check.
         catalogId = arguments.getString("CatalogId");
         mAccountIdAdmin = arguments.getString("mAccountIdAdmin");
        // The adapter reads MListData directly, so every change to that list needs a notify call
        // on it.
        goodsGridViewAdapter = new ShopRvGoodsAdapter();
        rvList.setAdapter(goodsGridViewAdapter);
        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    /**
     * Starts the tip animation with a linear interpolator, so it runs at a constant rate until
     * hintImageView clears it.
     */
    public void showImageView() {
        imgDialog1.setVisibility(View.VISIBLE);
        // 动画
        Animation operatingAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.tip);

        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        imgDialog1.startAnimation(operatingAnim);
    }

    public void hintImageView() {
        // Clearing the animation before hiding stops the running animation as well as making the
        // view invisible.
        imgDialog1.clearAnimation();
        imgDialog1.setVisibility(View.GONE);
    }

    /**
     * Builds each row from MListData, and every click handler captures that row's bean at bind
     * time.
     */
    class ShopRvGoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_product_off_shelf, parent, false);
            return new ViewHolder(view);
        }

        @SuppressLint("NotifyDataSetChanged")
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {

            ViewHolder holder1 = (ViewHolder) holder;
            HisShopGoodsBean.DataBean dataBean = MListData.get(position);
            GlideUtils.loadPic(getActivity(), dataBean.get商品主图(), holder1.ivGoods);
            // The checked state is stored on the bean rather than the view, so a recycled row
            // shows its own item's icon.
            if (dataBean.getIschecked() == 1) {
                holder1.iv_checked.setImageResource(R.drawable.mall_cart_selected);
            } else {
                holder1.iv_checked.setImageResource(R.drawable.mall_cart_blank);
            }

            holder1.tvGoodsName.setText(dataBean.get商品名称());
            holder1.tvGoodsPrice.setText( "￥ " + dataBean.get销售价());
            holder1.tvGoodsPramater.setText(dataBean.get一句话描述());
            holder1.tvSaleNum.setText("已售：" + dataBean.getInt_sell());
            // Listeners are set again on every bind so that a recycled row acts on its current
            // bean, not on an earlier one.
            holder1.iv_checked.setOnClickListener(v -> {
                if (UserInfoUtils.isNoLogin(getActivity())){
                    NewLoginActivity.startActivity(getActivity());
                }else {
                    if (dataBean.getIschecked() == 1) {
                        holder1.iv_checked.setImageResource(R.drawable.mall_cart_blank);
                        // Removes the whole entry "ID," from checkID, so each ID must have
                        // been added with its trailing comma.
                        checkID = ("," + checkID).replace("," + dataBean.getID() + ",", ",").substring(1);
                        dataBean.setIschecked(0);
                    } else {
                        holder1.iv_checked.setImageResource(R.drawable.mall_cart_selected);
                        checkID += dataBean.getID() + ",";
                        dataBean.setIschecked(1);
                    }

                    // Rebinds every row so the icons match the beans after the change.
                    notifyDataSetChanged();
                }

            });

            // the first item is already on top
            if (position == 0) {
                // Hidden on position 0 only, so any other row can be sent to the top.
                holder1.iv_top.setVisibility(View.GONE);
            } else {
                holder1.iv_top.setVisibility(View.VISIBLE);
            }

            holder1.tvOnShelf.setOnClickListener(v -> {
                if (UserInfoUtils.isNoLogin(getActivity())){
                    NewLoginActivity.startActivity(getActivity());
                }else {

                    // Sends only this row's ID and discards any multi-item selection held in
                    // checkID.
                    ProductOnOff(dataBean.getID());
                }
            });

            holder1.iv_top.setOnClickListener(v -> {
                if (UserInfoUtils.isNoLogin(getActivity())){
                    NewLoginActivity.startActivity(getActivity());
                }else {

                    ProductOrderTop(dataBean);
                }
            });
        }

        @Override
        public int getItemCount() {
            return MListData.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private final ImageView ivGoods;
            private final TextView tvGoodsName;
            private final TextView tvGoodsPramater;
            private final TextView tvGoodsPrice;
            private final TextView tvSaleNum;
            private final TextView tvOnShelf;
            private final ImageView iv_checked;
            private final ImageView iv_top;

            public ViewHolder(View itemView) {
                super(itemView);
                // Applies the AutoLayout size scaling to the row before its child views are looked
                // up.
                AutoUtils.auto(itemView);
                ivGoods = itemView.findViewById(R.id.iv_goods);
                iv_checked = itemView.findViewById(R.id.iv_checked);
                iv_top = itemView.findViewById(R.id.iv_top);
                tvGoodsName = itemView.findViewById(R.id.tv_goods_name);
                tvGoodsPramater = itemView.findViewById(R.id.tv_goods_pramater);
                tvGoodsPrice =  itemView.findViewById(R.id.tv_goods_price);
                tvSaleNum =  itemView.findViewById(R.id.tv_sale_num);
                tvOnShelf = itemView.findViewById(R.id.tv_on_shelf);
            }


        }
    }

    /**
     * Posts to the order handler, a different endpoint from the listing, with this single
     * product's ID. On code "200" it reloads page 1 so the new order is shown.
     */
    private void ProductOrderTop(HisShopGoodsBean.DataBean bean) {
        NetModelImpl impl = new NetModelImpl();
        Map<String, String> map = new HashMap<>();
        map.put("OP", "ProductOrderTop");
        // The empty-string prefix turns the ID into a String whatever its declared type.
        map.put("Product_ID", "" + bean.getID());
        map.put("Member_ID", SPUtils.getPrefString(getActivity(), "USER_ID", ""));
        showImageView();
        impl.postNetValue(Constants.MallOrderHandlerURL, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String json) {
                if (getActivity() == null) return;
                hintImageView();
                Status status = null;
                try {
                    status = new Gson().fromJson(json, Status.class);
                    if (status != null) {
                        if (status.getErrorCode().equals("200")) {
                            CurrentIndex = 1;
                            initData();
                        }
                        Toast.makeText(getActivity(), status.getData(), Toast.LENGTH_SHORT).show();
                    }

                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String error) {
                Log.e("TAGresponse", error);
                hintImageView();
            }
        }, getActivity());
    }
}
