/*
 * Shows the fields of one transaction as name and value rows. onCreate finds the views, binds the
 * back arrow, and posts GetMember_JiaoYiInfo with the ID extra and the stored USER_ID. A "200"
 * reply's data array is kept in the array field, and an adapter is then attached that renders each
 * element's name and value.
 */
package com.lanteria.app.activity.payment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SafBillDetailActivity extends BaseActivity implements View.OnClickListener {

    private ImageView imgBackTrans;
    private RecyclerView rv_billDetail;
    /**
     * Null until a "200" reply arrives. getItemCount reads it, so the adapter is attached only
     * after this is assigned.
     */
    private JSONArray array;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_saf_bill_deatil);
        initView();
        initListener();
        initData();
    }

    private void initData() {
        NetModelImpl netModel = new NetModelImpl();
        Map hashMap = new HashMap<String, String>();
        hashMap.put("OP", "GetMember_JiaoYiInfo");
        // The ID extra is put in as it is, without the "" prefix used for Member_ID, so a missing
        // extra is stored in the map as null.
        hashMap.put("Member_JiaoYi_ID", getIntent().getStringExtra("ID"));
        hashMap.put("Member_ID", "" + SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        netModel.postNetValue(Constants.XzHandler, hashMap, new NetConnectionBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String errorCode = jsonObject.getString("errorCode");
                    // Any other errorCode attaches no adapter, and the list stays empty.
                    if (errorCode.equals("200")) {
                        array = jsonObject.getJSONArray("data");
                        // A new adapter is attached on each successful reply and reads the array
                        // assigned just above.
                        RvBanlanceAdapter balanceAdapter = new RvBanlanceAdapter();
                        rv_billDetail.setLayoutManager(new LinearLayoutManager(SafBillDetailActivity.this));
                        rv_billDetail.setAdapter(balanceAdapter);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String ex) {

            }
        }, this);
    }

    private void initListener() {
        imgBackTrans.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back_trans:
                finish();
                break;
        }
    }

    private void initView() {
        imgBackTrans = (ImageView) findViewById(R.id.img_back_trans);
        rv_billDetail = findViewById(R.id.rv_billDetail);

    }

    class RvBanlanceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(SafBillDetailActivity.this).inflate(R.layout.saf_bill_detile_item, parent, false);
            ViewHolder holder = new ViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            try {
                // Each element must be an object with "name" and "value" keys. Either missing
                // throws JSONException.
                JSONObject jsonObject = array.getJSONObject(position);
                viewHolder.bill_type.setText(jsonObject.getString("value"));
                viewHolder.tv_type_name.setText(jsonObject.getString("name"));

            } catch (JSONException e) {
                // Both fields are cleared on failure so a recycled holder does not keep showing an
                // earlier row's text.
                viewHolder.bill_type.setText("");
                viewHolder.tv_type_name.setText("");
                e.printStackTrace();
            }


        }

        @Override
        public int getItemCount() {
            // One row per element of the data array, in server order.
            return array.length();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            private TextView tv_type_name;
            private TextView bill_type;

            public ViewHolder(View itemView) {
                super(itemView);
                AutoUtils.auto(itemView);
                tv_type_name = (TextView) itemView.findViewById(R.id.tv_type_name);
                bill_type = (TextView) itemView.findViewById(R.id.bill_type);

            }
        }
    }
}
