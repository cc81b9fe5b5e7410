/*
 * Lists the off-shelf products of one shop in a plain ListView fed by two parallel lists: mIds
 * keeps each product's id and mRows its name and price text, at the same index. A tap asks for
 * confirmation, posts ProductOnOff for that id, toasts the server's message and, on success,
 * reloads the list so the product drops out. Only the first page of 50 is requested.
 */
package com.lanteria.app.activity.shop;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The products taken off sale in the shop "mAccountIdAdmin" (GetProducts of type "0"). Tapping
 * one puts it back on sale (ProductOnOff with bit_On "1"), the reverse of the shop's goods pages.
 */
public class ProductOffShelfActivity extends BaseActivity {
    /**
     * Same length and order as mRows, so a ListView position picks the matching id.
     */
    private final List<String> mIds = new ArrayList<>();
    /**
     * Backs the ArrayAdapter directly, so changing it and calling notifyDataSetChanged redraws the
     * rows.
     */
    private final List<String> mRows = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    private TextView mTvEmpty;
    private String mAccountIdAdmin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_off_shelf);
        ((TextView) findViewById(R.id.tv_screen_title)).setText("已下架商品");
        findViewById(R.id.img_screen_back).setOnClickListener(v -> finish());
        mAccountIdAdmin = getIntent().getStringExtra("mAccountIdAdmin");
        mTvEmpty = findViewById(R.id.tv_product_off_shelf_empty);
        ListView listView = findViewById(R.id.lv_product_off_shelf);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, mRows);
        listView.setAdapter(mAdapter);
        // The dialog captures the tapped position and looks up the id only when 上架 is pressed.
        listView.setOnItemClickListener((parent, view, position, id) -> new AlertDialog.Builder(this)
                .setMessage("重新上架该商品？")
                .setPositiveButton("上架", (dialog, which) -> putOnShelf(mIds.get(position)))
                .setNegativeButton("取消", null)
                .show());
        getProducts();
    }

    private void getProducts() {
        Map<String, String> params = new HashMap<>();
        params.put("OP", "GetProducts");
        params.put("ID", "" + mAccountIdAdmin);
        params.put("type", "0");
        params.put("CurrentIndex", "1");
        params.put("PageSize", "50");
        new NetModelImpl().postNetValue(Constants.ShopMallHandlerURL, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                // Both lists are cleared before parsing, so a failed or non-200 reply leaves an
                // empty list with the empty text shown.
                mIds.clear();
                mRows.clear();
                try {
                    JSONObject object = new JSONObject(response);
                    JSONArray data = object.optJSONArray("data");
                    if ("200".equals(object.optString("errorCode")) && data != null) {
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject product = data.getJSONObject(i);
                            mIds.add(product.optString("ID"));
                            // A row reads as the name, a line break, then ¥ and the price, e.g. a
                            // product at 99 shows ¥99 on its second line.
                            mRows.add(product.optString("商品名称") + "\n¥" + product.optString("销售价"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // notifyDataSetChanged runs after both lists are filled, so the adapter redraws
                // from the complete lists.
                mTvEmpty.setVisibility(mRows.isEmpty() ? View.VISIBLE : View.GONE);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String error) {
                // A transport error shows the empty text but keeps the rows already listed.
                mTvEmpty.setVisibility(View.VISIBLE);
            }
        }, this);
    }

    private void putOnShelf(String productId) {
        Map<String, String> map = new HashMap<>();
        map.put("OP", "ProductOnOff");
        map.put("Product_IDs", productId);
        // Member_ID comes from the stored USER_ID, "" when none is saved.
        map.put("Member_ID", SPUtils.getPrefString(this, "USER_ID", ""));
        map.put("bit_On", "1");
        new NetModelImpl().postNetValue(Constants.ShopMallHandlerURL, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    // The server's data text is toasted whatever the code, so a failure message
                    // reaches the user too.
                    Toast.makeText(ProductOffShelfActivity.this, object.optString("data"), Toast.LENGTH_SHORT).show();
                    if ("200".equals(object.optString("errorCode"))) {
                        // Only a success reloads the list, which drops the product now back on
                        // sale.
                        getProducts();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                Toast.makeText(ProductOffShelfActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
            }
        }, this);
    }
}
