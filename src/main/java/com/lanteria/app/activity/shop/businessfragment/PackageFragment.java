/*
 * Shows one parcel: a header with the carrier name and number, the products passed in through the
 * arguments, and tracking steps fetched with GetWuLiu. The product list is bound straight from the
 * Serializable "list" argument. The tracking list is filled only when the reply carries a
 * non-empty data list, so a failure or an empty reply leaves it blank. initView must run before
 * initData, because initData writes into the views it binds.
 */
package com.lanteria.app.activity.shop.businessfragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.moudel.PackageDetailBean;
import com.lanteria.app.moudel.WuLiuBean;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PackageFragment extends Fragment {

    private RecyclerView rvProducts;
    private TextView tvKauitiname;

    private RecyclerView rvList;
    /**
     * Carrier number, carrier code and carrier name, all read from the arguments in initData.
     */
    private String logisId = "";
    private String logisCode = "";
    private String LogisName = "";
    /**
     * Products from the "list" argument, read by RvAdapter for both item count and binding.
     */
    private ArrayList<PackageDetailBean.DataBean.ProductsBean> products;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragement_package_detail_page, null);

        initView(view);
        initData();
        return view;
    }

    private void initData() {

        // The arguments must be present. getString returns null for a missing key, and the header
        // would then read "null".
        Bundle arguments = getArguments();
        logisId = arguments.getString("logisId");
        logisCode = arguments.getString("logisCode");
        LogisName = arguments.getString("LogisName");
        // Example: LogisName "A" and logisId "123" produce the header "A：123" with a full-width
        // colon.
        tvKauitiname.setText(LogisName + "：" + logisId);
        // Unchecked cast: "list" must hold an ArrayList. When it is empty, no adapter is set and
        // the product area stays blank.
        products = (ArrayList<PackageDetailBean.DataBean.ProductsBean>) arguments.getSerializable("list");
        if (products.size()>0){
            RvAdapter rvAdapter = new RvAdapter();
            rvProducts.setAdapter(rvAdapter);
            rvProducts.setLayoutManager(new LinearLayoutManager(getActivity()));
        }

        NetModelImpl impl = new NetModelImpl();
        Map<String, String> map = new HashMap<>();
        map.put("OP", "GetWuLiu");
        // The carrier number and carrier code are both sent for the tracking lookup.
        map.put("LogisId", logisId);
        map.put("LogisCode", logisCode);

        impl.postNetValue(Constants.ShopMallHandlerURL, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String json) {
                WuLiuBean bean = null;
                try {
                    bean = new Gson().fromJson(json, WuLiuBean.class);
                    if (bean != null) {
                        // Every level of the nested reply is checked for null, and the adapter is
                        // set only when at least one tracking entry came back.
                        if (bean.getData() != null && bean.getData().getData() != null && bean.getData().getData().size() > 0) {
                            // The adapter keeps the parsed list itself, so getItemCount follows
                            // its size.
                            RvWuLiuAdapter wuLiuAdapter = new RvWuLiuAdapter(bean.getData().getData());
                            rvList.setAdapter(wuLiuAdapter);
                            rvList.setLayoutManager(new LinearLayoutManager(getActivity()));

                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            // Errors are ignored, and the tracking list simply stays empty.
            @Override
            public void onError(String error) {

            }
        },getActivity());
    }

    private void initView(View view) {
        rvProducts = (RecyclerView) view.findViewById(R.id.rv_products);
        tvKauitiname = (TextView) view.findViewById(R.id.tv_kauitiname);
        rvList = (RecyclerView) view.findViewById(R.id.rv_list);
    }
    @Override
    public void onResume() {
        // Nothing reloads on resume, so the tracking list is fetched once per view creation.
        super.onResume();
    }

    class RvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_package_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

            ViewHolder holder1 = (ViewHolder) holder;
            // Rows map one-to-one onto products by position.
            PackageDetailBean.DataBean.ProductsBean bean = products.get(position);
            holder1.tvGoodsName.setText(bean.get商品名称());
            holder1.tvGoodsPrice.setText("￥ "+bean.get最低销售价());
            holder1.tvNum.setText("x "+bean.getNum_发货());
            // The image loads only while the fragment is attached, because getActivity() is null
            // after detach.
            if (getActivity()!=null){
                GlideUtils.loadPic(getActivity(),bean.get商品主图(),holder1.ivGoods);
            }


        }

        @Override
        public int getItemCount() {
            return products.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private final ImageView ivGoods;
            private final TextView tvGoodsName;
            private final TextView tvGoodsPrice;
            private final TextView tvNum;

            public ViewHolder(View itemView) {
                super(itemView);
                AutoUtils.auto(itemView);
                ivGoods = (ImageView) itemView.findViewById(R.id.iv_goods);
                tvGoodsName = (TextView) itemView.findViewById(R.id.tv_goods_name);
                tvGoodsPrice = (TextView) itemView.findViewById(R.id.tv_goods_price);
                tvNum = (TextView) itemView.findViewById(R.id.tv_num);
            }


        }
    }

    class RvWuLiuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<WuLiuBean.DataBeanX.DataBean> data;

        private RvWuLiuAdapter(List<WuLiuBean.DataBeanX.DataBean> data) {
            this.data=data;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_wuliu_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

            ViewHolder holder1 = (ViewHolder) holder;
            // Row 0 gets the express_ing icon and the green text colour, and every other row gets
            // express_ed and grey. The same two views are recoloured on every bind so that
            // recycled rows reset.
            if (position == 0) {
                holder1.ivPosition.setImageResource(R.drawable.express_ing);
                holder1.tvWuliu.setTextColor(Color.parseColor("#ff4dcd80"));
                holder1.tvWuliuTime.setTextColor(Color.parseColor("#ff4dcd80"));
            } else {
                holder1.ivPosition.setImageResource(R.drawable.express_ed);
                holder1.tvWuliu.setTextColor(Color.parseColor("#ff949494"));
                holder1.tvWuliuTime.setTextColor(Color.parseColor("#ff949494"));
            }
            // Each entry shows its context text above its ftime value.
            holder1.tvWuliu.setText(data.get(position).getContext());
            holder1.tvWuliuTime.setText(data.get(position).getFtime());
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private final ImageView ivPosition;
            private final TextView tvWuliu;
            private final TextView tvWuliuTime;

            public ViewHolder(View itemView) {
                super(itemView);
                AutoUtils.auto(itemView);
                ivPosition = (ImageView) itemView.findViewById(R.id.iv_position);
                tvWuliu = (TextView) itemView.findViewById(R.id.tv_wuliu);
                tvWuliuTime = (TextView) itemView.findViewById(R.id.tv_wuliu_time);
            }


        }
    }

}
