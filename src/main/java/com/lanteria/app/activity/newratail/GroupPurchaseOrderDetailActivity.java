/*
 * Builds one GetOrderInfo request from the launching intent's extras, posts it to the NewNeatail
 * endpoint and fills the detail views from the first row of the reply's data array. The extra
 * helper accepts ids put with any type, and state turns the numeric state code into a label for
 * the info text. Failures land in the same info view: a non-200 code or empty data says the order
 * doesn't exist, and a transport error shows a network message.
 */
package com.lanteria.app.activity.newratail;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A group-purchase order as the shop sees it: the order given as "ID" (from the shop's order list)
 * or "OrderNm_ID" (from a message) of the shop "Account_ID_Current", loaded with GetOrderInfo and
 * shown with its goods, price, state, time and remark.
 */
public class GroupPurchaseOrderDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_purchase_order_detail);
        ((TextView) findViewById(R.id.tv_screen_title)).setText("订单详情");
        findViewById(R.id.img_screen_back).setOnClickListener(v -> finish());
        getOrder();
    }

    /** An extra as text, whichever type the caller put it with ("" when absent). */
    private String extra(String key) {
        // Bundle.get returns the boxed value whatever its type, so an id put as an int or long
        // becomes its decimal text, e.g. 123 becomes "123".
        Object value = getIntent().getExtras() == null ? null : getIntent().getExtras().get(key);
        return value == null ? "" : String.valueOf(value);
    }

    private void getOrder() {
        Map<String, String> map = new HashMap<>();
        map.put("OP", "GetOrderInfo");
        map.put("ID", extra("ID"));
        // When only ID is given it is sent as OrderNm_ID too, so a list entry with ID 55 sends
        // "55" under both keys; a message with only OrderNm_ID sends that, and ID goes as "".
        map.put("OrderNm_ID", extra("OrderNm_ID").isEmpty() ? extra("ID") : extra("OrderNm_ID"));
        // Read with getIntExtra, so an absent shop id is sent as "0".
        map.put("Account_ID_Current", "" + getIntent().getIntExtra("Account_ID_Current", 0));
        new NetModelImpl().postNetValue(Constants.NewNeatail, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                TextView tvInfo = findViewById(R.id.tv_group_order_info);
                try {
                    JSONObject object = new JSONObject(response);
                    JSONArray data = object.optJSONArray("data");
                    // Anything but errorCode "200" with at least one row counts as no order; rows
                    // after the first are ignored.
                    if (!"200".equals(object.optString("errorCode")) || data == null || data.length() == 0) {
                        tvInfo.setText("订单不存在");
                        return;
                    }
                    JSONObject order = data.getJSONObject(0);
                    GlideUtils.loadPic(GroupPurchaseOrderDetailActivity.this, order.optString("商品主图"),
                            (ImageView) findViewById(R.id.img_group_order_goods));
                    ((TextView) findViewById(R.id.tv_group_order_goods)).setText(order.optString("商品名称"));
                    // Falls back to the row's ID when it has no OrderNm_ID field; other missing
                    // fields print as empty text, since optString defaults to "".
                    tvInfo.setText("订单号：" + order.optString("OrderNm_ID", order.optString("ID"))
                            + "\n金额：" + order.optString("销售价")
                            + "\n状态：" + state(order.optString("OrderNm_state_ID"))
                            + "\n下单时间：" + order.optString("pubDate")
                            + "\n有效期至：" + order.optString("o2o_pubDate_End")
                            + "\n备注：" + order.optString("订单_店铺_备注"));
                } catch (Exception e) {
                    // A malformed reply is only logged; the views keep whatever they already show.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                ((TextView) findViewById(R.id.tv_group_order_info)).setText("网络连接失败");
            }
        }, this);
    }

    /** Order states as the shop's order list names them: 10 ordered, 20 paid, 40 done, 110 refund asked, 120 refunded. */
    private static String state(String id) {
        switch (id) {
            case "10":
                return "已下单";
            case "20":
                return "已付款";
            case "40":
                return "已完成";
            case "110":
                return "申请退款中";
            case "120":
                return "已退款";
            default:
                // Unknown codes are shown raw, e.g. "30" stays "30".
                return id;
        }
    }
}
