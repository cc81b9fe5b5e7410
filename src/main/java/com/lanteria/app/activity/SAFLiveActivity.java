/*
 * Shows a paged, pull-to-refresh list of video and live entries fetched from the server, each with
 * a horizontal strip of the account or creator and its products. initData posts a page request and
 * appends the parsed items to getLiveLists, which backs AccountListAdapter. Each bound row builds
 * its own ProductAdapter, which reads the same shared list through the row index. Swiping down
 * resets the page to 1 and reloads. Scrolling to the bottom bumps the page and loads the next one.
 */
package com.lanteria.app.activity;

import android.content.Intent;
import android.graphics.Color;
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.infonew.ContentNewActivity;
import com.lanteria.app.activity.newratail.TailDetailsActivity;
import com.lanteria.app.activity.shop.CreatorShopActivity;
import com.lanteria.app.activity.shop.ShopDetailActivity;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.moudel.GetIndexAccountsLiveBean;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.lanteria.app.widget.CircleImageView;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SAFLiveActivity extends BaseActivity {


    private ImageView imgBackTrans;
    private SwipeRefreshLayout swipeRefreshWidget;
    private RecyclerView rvLive;
    /**
     * Page size sent as a string in every request; it is never changed.
     */
    private final int PageSize = 20;
    /**
     * 1-based page number sent with each request; page 1 replaces the list, any later page is
     * appended to it.
     */
    private int CurrentIndex = 1;
    /**
     * Shared data for both adapters: AccountListAdapter binds from it by position, and each
     * ProductAdapter reads its header fields from it through its stored row index.
     */
    private final List<GetIndexAccountsLiveBean.Data> getLiveLists = new ArrayList<>();
    /**
     * Created lazily on the first successful non-empty response, so it stays null until then.
     */
    private AccountListAdapter accountListAdapter;
    /**
     * Last parsed response; it is overwritten by each success callback.
     */
    private GetIndexAccountsLiveBean getIndexAccountsLiveBean;
    private AutoRelativeLayout rl_empty;
    private ImageView img_dialog1;

    /**
     * True once the visible extent plus the scroll offset reaches the total range; e.g. extent 800
     * + offset 1200 = 2000 >= range 2000 means the end is reached. A null view counts as not at
     * the bottom.
     */
    public static boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null)
            return false;
        return recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initListener and initData, since both use the views it looks
        // up, including the loading image shown at the start of initData.
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_saf_live);
        initView();
        initListener();
        initData();
    }

    private void initData() {
        // Starts the spinning loader; every callback path calls hintImageView, so it stops whether
        // the request succeeds or fails.
        showImageView();
        NetModelImpl netModel = new NetModelImpl();
        Map<String, String> map = new HashMap<>();
        // The request is built as string pairs: an operation name plus paging values, e.g.
        // PageSize "20" and CurrentIndex "2" for the second page.
        map.put("OP", "GetArticleVoideoList");
        map.put("PageSize", PageSize + "");
        map.put("CurrentIndex", CurrentIndex + "");
        netModel.postNetValue(Constants.XzHandler, map, new NetConnectionBack() {

            @Override
            public void onSuccess(String result) {
                // Clears the loader and the refresh indicator first, so they stop even if parsing
                // below throws or the code is not "200".
                hintImageView();
                swipeRefreshWidget.setRefreshing(false);
                // The empty view is hidden on every success; only the "400" branch below can show
                // it again.
                rl_empty.setVisibility(View.GONE);
                try {
                    Gson gson = new Gson();
                    getIndexAccountsLiveBean = gson.fromJson(result, GetIndexAccountsLiveBean.class);
                    // Only a "200" code with at least one item changes the list; a "200" with no
                    // data leaves the list and adapter as they were.
                    if (getIndexAccountsLiveBean != null && getIndexAccountsLiveBean.getErrorCode().equals("200")) {
                        if (getIndexAccountsLiveBean.getData().size() > 0) {
                            // Page 1 replaces the old items, so a pull-to-refresh does not
                            // duplicate rows. For example, after pages 1 and 2 hold 40 items, a
                            // refresh leaves only the fresh 20.
                            if (CurrentIndex == 1) {
                                getLiveLists.clear();
                            }
                            getLiveLists.addAll(getIndexAccountsLiveBean.getData());

                            // The first filled response wires up the layout manager and adapter;
                            // after that only a full change notice is sent, because rows may have
                            // been both cleared and added.
                            if (accountListAdapter == null) {
                                accountListAdapter = new AccountListAdapter();
                                LinearLayoutManager mLayoutManager = new LinearLayoutManager(SAFLiveActivity.this);
                                rvLive.setLayoutManager(mLayoutManager);
                                rvLive.setAdapter(accountListAdapter);
                            } else {
                                accountListAdapter.notifyDataSetChanged();
                            }
                        }
                    } else if (getIndexAccountsLiveBean != null && getIndexAccountsLiveBean.getErrorCode().equals("400")) {
                        // A "400" code shows the empty view only for the first page; on later
                        // pages the rows already shown stay visible.
                        if (CurrentIndex == 1) {
                            rl_empty.setVisibility(View.VISIBLE);
                        } else {
                            rl_empty.setVisibility(View.GONE);
                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                hintImageView();
                swipeRefreshWidget.setRefreshing(false);
                // Network failures are only logged; the list, page number and empty view are left
                // unchanged.
                Log.e("TAGresponse", "" + error);
            }
        }, SAFLiveActivity.this);
    }

    private void initListener() {
        // Resetting to page 1 before loading makes the success callback clear the list instead of
        // appending to it.
        swipeRefreshWidget.setOnRefreshListener(() -> {
            CurrentIndex = 1;
            initData();
        });
        rvLive.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Load the next page once the list is scrolled to the end
                if (newState == RecyclerView.SCROLL_STATE_IDLE && isSlideToBottom(rvLive)) {
                    // The page number moves forward before the request, so the success callback
                    // treats it as a later page and appends.
                    CurrentIndex++;
                    initData();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // The back image just closes this screen.
        imgBackTrans.setOnClickListener(v -> finish());
    }

    public void showImageView() {
        img_dialog1.setVisibility(View.VISIBLE);
        // Loads the tip animation with a linear interpolator so the loader turns at an even speed.
        Animation operatingAnim2 = AnimationUtils.loadAnimation(this, R.anim.tip);
        LinearInterpolator lin2 = new LinearInterpolator();
        operatingAnim2.setInterpolator(lin2);
        img_dialog1.startAnimation(operatingAnim2);
    }

    public void hintImageView() {
        // Clears the animation before hiding the image, so it does not keep running on a hidden
        // view.
        img_dialog1.clearAnimation();
        img_dialog1.setVisibility(View.GONE);
    }

    private void initView() {
        imgBackTrans = findViewById(R.id.img_back_trans);
        swipeRefreshWidget = findViewById(R.id.swipe_refresh_widget);
        rvLive = findViewById(R.id.rv_live);
        rl_empty = findViewById(R.id.rl_empty);
        img_dialog1 = findViewById(R.id.img_dialog1);
    }

    /**
     * Binds one row per entry in getLiveLists: cover image, view count, title, a type label, and a
     * nested horizontal product list.
     */
    class AccountListAdapter extends RecyclerView.Adapter<AccountListAdapter.ViewHolder> {
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(SAFLiveActivity.this).inflate(R.layout.recycle_item_saf_live_list, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Copy of the row index handed to the nested adapter, so it reads its header fields
            // from the matching entry in getLiveLists.
            int index = position;
            GlideUtils.loadPic(SAFLiveActivity.this, getLiveLists.get(position).getPicUrl(), holder.imgVideoBg);
            // The view count is joined with a fixed literal suffix.
            holder.tvScanNum.setText(getLiveLists.get(position).getInt_hist() + "人观看");
            holder.tvTitle.setText(" " + getLiveLists.get(position).getTitle());

            // Type 2 gets the first label on a red background; any other type value gets the
            // second label on greenyellow.
            if (getLiveLists.get(position).getInt_type() == 2) {
                holder.tvIsLive.setText("视频");
                holder.tvIsLive.setBackgroundColor(getResources().getColor(R.color.red));
            } else {
                holder.tvIsLive.setText("直播");
                holder.tvIsLive.setBackgroundColor(getResources().getColor(R.color.greenyellow));
            }
            holder.ll_linear.setOnClickListener(v -> {
                // Tapping the row opens ContentNewActivity with the entry's ID as a string.
                ContentNewActivity.startContentNewActivity(SAFLiveActivity.this, getLiveLists.get(position).getID() + "");
            });
            // A fresh list is filled on each bind, so a null products field becomes an empty list.
            // The nested adapter then shows only its header cell, since its count is size + 1.
            List<GetIndexAccountsLiveBean.Products> products = new ArrayList<>();
            if (getLiveLists.get(position).getProducts() != null) {
                products.addAll(getLiveLists.get(position).getProducts());
            }
            // A new nested adapter and layout manager are attached on every bind, because recycled
            // holders would otherwise keep a previous row's products.
            ProductAdapter productAdapter = new ProductAdapter(index,products);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(SAFLiveActivity.this);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder.rvAccount.setLayoutManager(linearLayoutManager);
            holder.rvAccount.setAdapter(productAdapter);
            productAdapter.notifyDataSetChanged();

        }

        @Override
        public int getItemCount() {
            return getLiveLists.size();
        }

        /**
         * Caches the row's child views once; AutoUtils.auto is applied to the inflated view before
         * they are looked up.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            private final ImageView imgVideoBg;
            private final TextView tvTitle;
            private final TextView tvIsLive;
            private final TextView tvScanNum;
            private final RecyclerView rvAccount;
            private final AutoLinearLayout ll_linear;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                AutoUtils.auto(itemView);
                imgVideoBg = itemView.findViewById(R.id.img_video_bg);
                tvTitle = itemView.findViewById(R.id.tv_title);
                tvIsLive = itemView.findViewById(R.id.tv_is_live);
                tvScanNum = itemView.findViewById(R.id.tv_scan_num);
                rvAccount = itemView.findViewById(R.id.rv_account);
                ll_linear = itemView.findViewById(R.id.ll_linear);
            }
        }
    }

    /**
     * Lays out one row's horizontal strip: cell 0 is the account or creator header, and cell n (n
     * >= 1) shows productsList element n - 1. Every cell in a strip gets the same view type,
     * picked from the outer entry at pos and from whether the row has products.
     */
    class ProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * View-type codes returned by getItemViewType and checked in onCreateViewHolder; the brand
         * codes are not produced by getItemViewType.
         */
        public static final int MORE_Shop_ITEM = 4;
        public static final int ONE_Shop_ITEM = 3;
        public static final int MORE_Maker_ITEM = 6;
        public static final int ONE_Maker_ITEM = 5;
        public static final int ONE_Brand_ITEM = 1;
        public static final int MORE_Brand_ITEM = 2;
        /**
         * This row's own product list, filled by AccountListAdapter; it may be empty but not null.
         */
        private final List<GetIndexAccountsLiveBean.Products> productsList;
        /**
         * Index of the owning entry in getLiveLists, used for header data such as logo, title,
         * nickname and IDs.
         */
        private final int pos;

        private ProductAdapter(int pos, List<GetIndexAccountsLiveBean.Products> products) {
            this.pos = pos;
            productsList = products;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each type code picks a layout and holder. Any code other than the three checked
            // here, MORE_Maker_ITEM included, falls to the "more maker" layout.
            LayoutInflater inflater = LayoutInflater.from(SAFLiveActivity.this);
            RecyclerView.ViewHolder holder;
            if (ONE_Shop_ITEM == viewType) {
                View view = inflater.inflate(R.layout.recycler_item_live_product_one_shop, parent, false);
                holder = new ViewHolderOneShop(view);
            } else if (MORE_Shop_ITEM == viewType) {
                View view = inflater.inflate(R.layout.recycler_item_live_product_more_shop, parent, false);
                holder = new ViewHolderMoreShop(view);
            } else if (ONE_Maker_ITEM == viewType) {
                View view = inflater.inflate(R.layout.recycler_item_live_product_one_maker, parent, false);
                holder = new ViewHolderOneMaker(view);
            } else {
                View view = inflater.inflate(R.layout.recycler_item_live_product_more_maker, parent, false);
                holder = new ViewHolderMoreMaker(view);
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof ViewHolderOneShop) {
                // Single-shop header: shows the site logo and title from the outer entry.
                GlideUtils.loadPic(SAFLiveActivity.this, getLiveLists.get(pos).getSite_Logo(), ((ViewHolderOneShop) holder).ivOneShopPic);
                ((ViewHolderOneShop) holder).tvOneShopTitle.setText(getLiveLists.get(pos).getSite_title());
                // Cell n maps to productsList element n - 1, so the price is read only for cells
                // after the header.
                if (position > 0) {
                // Price type 1 shows the 市场价 getter, 2 shows the 销售价 getter, and 3 shows a fixed
                // literal; other values set no text.
                switch (productsList.get(position - 1).get价格_type()) {
                    case 1:
                        //市场价
                        ((ViewHolderOneShop) holder).tvOneShopMoney.setText(productsList.get(position - 1).get市场价() + "");
                        break;
                    case 2:
                        ((ViewHolderOneShop) holder).tvOneShopMoney.setText(productsList.get(position - 1).get销售价() + "");
                        break;
                    case 3:
                        ((ViewHolderOneShop) holder).tvOneShopMoney.setText("报备价");
                        break;
                }
                }
                ((ViewHolderOneShop) holder).rl_one_shop_relative.setOnClickListener(v -> {
                    // Opens TailDetailsActivity with the outer entry's Account_ID as the "id"
                    // extra.
                    startActivity(new Intent(SAFLiveActivity.this, TailDetailsActivity.class).putExtra("id", getLiveLists.get(pos).getAccount_ID() + ""));
                });
            } else if (holder instanceof ViewHolderMoreShop) {
                // Cell 0 of a shop strip is the account header. It clears the money text and shows
                // the enter view, which product cells hide, since recycled holders can move
                // between header and product cells.
                if (position == 0) {
                    GlideUtils.loadPic(SAFLiveActivity.this, getLiveLists.get(pos).getSite_Logo(), ((ViewHolderMoreShop) holder).ivMoreShopPic);
                    ((ViewHolderMoreShop) holder).tvMoreShopTitle.setText(getLiveLists.get(pos).getSite_title());
                    ((ViewHolderMoreShop) holder).tvMoreShopMoney.setText("");
                    ((ViewHolderMoreShop) holder).tv_more_enter_brand.setVisibility(View.VISIBLE);
                    ((ViewHolderMoreShop) holder).tv_more_enter_brand.setOnClickListener(v -> {
                        // Both the enter view and the whole header open TailDetailsActivity for
                        // the same Account_ID.
                        startActivity(new Intent(SAFLiveActivity.this, TailDetailsActivity.class).putExtra("id", getLiveLists.get(pos).getAccount_ID() + ""));
                    });
                    ((ViewHolderMoreShop) holder).rl_more_shop.setOnClickListener(v -> {
                        startActivity(new Intent(SAFLiveActivity.this, TailDetailsActivity.class).putExtra("id", getLiveLists.get(pos).getAccount_ID() + ""));
                    });
                } else {
                    // Product cell: element position - 1. With 3 products the cells are 0 to 3, so
                    // cell 3 shows element 2.
                    GlideUtils.loadPic(SAFLiveActivity.this, productsList.get(position - 1).get商品主图(), ((ViewHolderMoreShop) holder).ivMoreShopPic);
                    ((ViewHolderMoreShop) holder).tvMoreShopTitle.setText(productsList.get(position - 1).get商品名称());
                    ((ViewHolderMoreShop) holder).tvMoreShopMoney.setVisibility(View.VISIBLE);
                    // Same price mapping as the single-shop case, except types 1 and 2 get a
                    // currency sign in front.
                    switch (productsList.get(position - 1).get价格_type()) {
                        case 1:
                            //市场价
                            ((ViewHolderMoreShop) holder).tvMoreShopMoney.setText("￥" + productsList.get(position - 1).get市场价() + "");
                            break;
                        case 2:
                            ((ViewHolderMoreShop) holder).tvMoreShopMoney.setText("￥" + productsList.get(position - 1).get销售价() + "");
                            break;
                        case 3:
                            ((ViewHolderMoreShop) holder).tvMoreShopMoney.setText("报备价");
                            break;
                    }
                    ((ViewHolderMoreShop) holder).tvMoreShopMoney.setTextColor(Color.RED);
                    ((ViewHolderMoreShop) holder).tv_more_enter_brand.setVisibility(View.GONE);
                    ((ViewHolderMoreShop) holder).rl_more_shop.setOnClickListener(v -> {
                        // Opens the product detail with the product's ID and the outer entry's
                        // Member_ID.
                        ShopDetailActivity.start(SAFLiveActivity.this, productsList.get(position - 1).getID() + "", getLiveLists.get(pos).getMember_ID() + "");
                    });
                }
            } else if (holder instanceof ViewHolderOneMaker) {
                // Single-creator cell: the creator's avatar and nickname from the outer entry; a
                // tap opens CreatorShopActivity with its Member_ID.
                GlideUtils.loadPic(SAFLiveActivity.this, getLiveLists.get(pos).getHeadimgurl(), ((ViewHolderOneMaker) holder).ivOneMakerPic);
                ((ViewHolderOneMaker) holder).tvOneMakerTitle.setText(getLiveLists.get(pos).getNickName());
                ((ViewHolderOneMaker) holder).rl_one_maker_relative.setOnClickListener(v -> {
                    startActivity(new Intent(SAFLiveActivity.this, CreatorShopActivity.class).putExtra("id", getLiveLists.get(pos).getMember_ID() + ""));
                });
            } else if (holder instanceof ViewHolderMoreMaker) {
                // Cell 0 of a creator strip: shows the enter view and hides the price view, which
                // product cells reverse.
                if (position == 0) {
                    ((ViewHolderMoreMaker) holder).tvMoreMakerEnterShop.setVisibility(View.VISIBLE);
                    ((ViewHolderMoreMaker) holder).tv_more_maker_num.setVisibility(View.GONE);
                    ((ViewHolderMoreMaker) holder).tvMoreMakerTitle.setText(getLiveLists.get(pos).getNickName());
                    // The header avatar is loaded straight through Glide with a circle crop,
                    // unlike product images, which go through GlideUtils.loadPic.
                    RequestOptions options = RequestOptions.circleCropTransform();
                    Glide.with(SAFLiveActivity.this).load(getLiveLists.get(pos).getHeadimgurl())
                            .apply(options)
                            .into(((ViewHolderMoreMaker) holder).ivMoreMakerPic);
                    ((ViewHolderMoreMaker) holder).rl_more_maker.setOnClickListener(v -> {
                        // The whole header and its enter view both open the same creator page.
                        startActivity(new Intent(SAFLiveActivity.this, CreatorShopActivity.class).putExtra("id", getLiveLists.get(pos).getMember_ID() + ""));
                    });
                    ((ViewHolderMoreMaker) holder).tvMoreMakerEnterShop.setOnClickListener(v -> {
                        startActivity(new Intent(SAFLiveActivity.this, CreatorShopActivity.class).putExtra("id", getLiveLists.get(pos).getMember_ID() + ""));
                    });
                } else {
                    ((ViewHolderMoreMaker) holder).tv_more_maker_num.setVisibility(View.VISIBLE);
                    // Product cell in a creator strip: image and name of element position - 1.
                    GlideUtils.loadPic(SAFLiveActivity.this, productsList.get(position - 1).get商品主图(), ((ViewHolderMoreMaker) holder).ivMoreMakerPic);
                    ((ViewHolderMoreMaker) holder).tvMoreMakerTitle.setText(productsList.get(position - 1).get商品名称());

                    // Price mapping matches the shop strip: the currency sign for types 1 and 2,
                    // and the fixed literal for type 3.
                    switch (productsList.get(position - 1).get价格_type()) {
                        case 1:
                            //市场价
                            ((ViewHolderMoreMaker) holder).tv_more_maker_num.setText("￥" + productsList.get(position - 1).get市场价() + "");
                            break;
                        case 2:
                            ((ViewHolderMoreMaker) holder).tv_more_maker_num.setText("￥" + productsList.get(position - 1).get销售价() + "");
                            break;
                        case 3:
                            ((ViewHolderMoreMaker) holder).tv_more_maker_num.setText("报备价");
                            break;
                    }
                    ((ViewHolderMoreMaker) holder).tv_more_maker_num.setTextColor(Color.RED);
                    ((ViewHolderMoreMaker) holder).tvMoreMakerEnterShop.setVisibility(View.GONE);
                    ((ViewHolderMoreMaker) holder).ivVipPic.setVisibility(View.GONE);
                    ((ViewHolderMoreMaker) holder).rl_more_maker.setOnClickListener(v -> {
                        // Unlike the shop strip, this passes the product's own Member_ID, not the
                        // outer entry's.
                        ShopDetailActivity.start(SAFLiveActivity.this, productsList.get(position - 1).getID() + "", productsList.get(position - 1).getMember_ID() + "");
                    });
                }
            }

        }

        @Override
        public int getItemViewType(int position) {
            // Creator layouts apply when AuthID is empty and Bit_auth is "false", or when AuthID
            // is non-empty and Bit_auth is "true". Every other mix, e.g. empty AuthID with "true",
            // falls to shop layouts. In each case an empty product list picks the single-cell
            // type.
            if (getLiveLists.get(pos).getAuthID().equals("") && getLiveLists.get(pos).getBit_auth().equals("false")) {
                // Position is not consulted, so header and product cells of one strip share a
                // type; the bind code tells them apart by position.
                if (productsList.size() == 0) {
                    return ONE_Maker_ITEM;
                } else {
                    return MORE_Maker_ITEM;
                }
            } else if (!getLiveLists.get(pos).getAuthID().equals("") && getLiveLists.get(pos).getBit_auth().equals("true")) {
                if (productsList.size() == 0) {
                    return ONE_Maker_ITEM;
                } else {
                    return MORE_Maker_ITEM;
                }
            } else {
                if (productsList.size() == 0) {
                    return ONE_Shop_ITEM;
                } else {
                    return MORE_Shop_ITEM;
                }
            }
        }

        @Override
        public int getItemCount() {
            // One extra cell for the header, so an empty list still gives 1 cell, and 4 products
            // give 5.
            return productsList.size() + 1;
        }

        /**
         * Holder for the shop header and shop product cells; the same views serve both, with
         * visibility and click targets reset on each bind.
         */
        class ViewHolderMoreShop extends RecyclerView.ViewHolder {
            private final ImageView ivMoreShopPic;
            private final TextView tvMoreShopTitle;
            private final TextView tvMoreShopMoney;
            private final TextView tv_more_enter_brand;
            private final AutoRelativeLayout rl_more_shop;

            public ViewHolderMoreShop(@NonNull View itemView) {
                super(itemView);
                AutoUtils.auto(itemView);
                ivMoreShopPic = itemView.findViewById(R.id.iv_more_shop_pic);
                tvMoreShopTitle = itemView.findViewById(R.id.tv_more_shop_title);
                tvMoreShopMoney = itemView.findViewById(R.id.tv_more_shop_money);
                tv_more_enter_brand = itemView.findViewById(R.id.tv_more_enter_brand);
                rl_more_shop = itemView.findViewById(R.id.rl_more_shop);
            }
        }

        /**
         * Holder for a shop row with no products: logo, title, price text and a clickable
         * container.
         */
        class ViewHolderOneShop extends RecyclerView.ViewHolder {
            private final ImageView ivOneShopPic;
            private final TextView tvOneShopTitle;
            private final TextView tvOneShopMoney;
            private final AutoRelativeLayout rl_one_shop_relative;

            public ViewHolderOneShop(@NonNull View itemView) {
                super(itemView);
                AutoUtils.auto(itemView);
                ivOneShopPic = itemView.findViewById(R.id.iv_one_shop_pic);
                tvOneShopTitle = itemView.findViewById(R.id.tv_one_shop_title);
                tvOneShopMoney = itemView.findViewById(R.id.tv_one_shop_money);
                rl_one_shop_relative = itemView.findViewById(R.id.rl_one_shop_relative);
            }
        }

        /**
         * Holder for the creator header and creator product cells, including the enter view and
         * VIP image that product cells hide.
         */
        class ViewHolderMoreMaker extends RecyclerView.ViewHolder {
            private final ImageView ivMoreMakerPic;
            private final TextView tvMoreMakerTitle;
            private final ImageView ivVipPic;
            private final TextView tvMoreMakerEnterShop;
            private final TextView tv_more_maker_num;
            private final AutoRelativeLayout rl_more_maker;

            public ViewHolderMoreMaker(@NonNull View itemView) {
                super(itemView);
                AutoUtils.auto(itemView);
                ivMoreMakerPic = itemView.findViewById(R.id.iv_more_maker_pic);
                tvMoreMakerTitle = itemView.findViewById(R.id.tv_more_maker_title);
                ivVipPic = itemView.findViewById(R.id.iv_vip_pic);
                tvMoreMakerEnterShop = itemView.findViewById(R.id.tv_more_maker_enter_shop);
                tv_more_maker_num = itemView.findViewById(R.id.tv_more_maker_num);
                rl_more_maker = itemView.findViewById(R.id.rl_more_maker);
            }
        }

        /**
         * Holder for a creator row with no products: a circular avatar view, a title and a
         * clickable container.
         */
        class ViewHolderOneMaker extends RecyclerView.ViewHolder {
            private final CircleImageView ivOneMakerPic;
            private final TextView tvOneMakerTitle;
            private final AutoRelativeLayout rl_one_maker_relative;

            public ViewHolderOneMaker(@NonNull View itemView) {
                super(itemView);
                AutoUtils.auto(itemView);
                ivOneMakerPic = itemView.findViewById(R.id.iv_one_maker_pic);
                tvOneMakerTitle = itemView.findViewById(R.id.tv_one_maker_title);
                rl_one_maker_relative = itemView.findViewById(R.id.rl_one_maker_relative);
            }
        }
    }
}
