/*
 * Asks the shop-mall endpoint for the packages of one order, optionally of one refund, and for
 * each package builds a bundle with its carrier fields and Gson-parsed products, then adds a
 * PackageFragment into a fresh FrameLayout appended to ll_package_detail. Restored
 * PackageFragments are dropped before the layout is set, because their generated containers are
 * not in the new view tree. An error code, empty data or a transport failure shows the empty view
 * instead.
 */
package com.lanteria.app.activity.shop;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.shop.businessfragment.PackageFragment;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.moudel.PackageDetailBean;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The packages sent for the order "orderID" (GetOrderPackages), one PackageFragment each with
 * its carrier, tracking number and products; the fragment tracks the package (GetWuLiu).
 */
public class PackageDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // The containers of restored package fragments are not in the new layout; getPackages() adds them again.
            for (Object f : new ArrayList<Object>(getSupportFragmentManager().getFragments())) {
                if (f instanceof PackageFragment) {
                    // commitNow finishes each removal synchronously, before getPackages can add
                    // new fragments.
                    getSupportFragmentManager().beginTransaction().remove((PackageFragment) f).commitNow();
                }
            }
        }
        setContentView(R.layout.activity_package_detail);
        ((TextView) findViewById(R.id.tv_screen_title)).setText("包裹详情");
        findViewById(R.id.img_screen_back).setOnClickListener(v -> finish());
        getPackages();
    }

    private void getPackages() {
        Map<String, String> map = new HashMap<>();
        map.put("OP", "GetOrderPackages");
        map.put("orderID", "" + getIntent().getStringExtra("orderID"));
        // RefundID is sent only when the intent carries it, so a plain order request has no
        // RefundID key at all; its value may be of any extra type and goes as text.
        if (getIntent().hasExtra("RefundID")) {
            map.put("RefundID", "" + getIntent().getExtras().get("RefundID"));
        }
        new NetModelImpl().postNetValue(Constants.ShopMallHandlerURL, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                LinearLayout container = findViewById(R.id.ll_package_detail);
                TextView tvEmpty = findViewById(R.id.tv_package_detail_empty);
                try {
                    JSONObject object = new JSONObject(response);
                    JSONArray packages = object.optJSONArray("data");
                    // A non-200 code, a missing data array or zero packages all show the empty
                    // text and add nothing.
                    if (!"200".equals(object.optString("errorCode")) || packages == null || packages.length() == 0) {
                        tvEmpty.setVisibility(View.VISIBLE);
                        return;
                    }
                    Gson gson = new Gson();
                    for (int i = 0; i < packages.length(); i++) {
                        JSONObject pack = packages.getJSONObject(i);
                        ArrayList<PackageDetailBean.DataBean.ProductsBean> products = new ArrayList<>();
                        JSONArray items = pack.optJSONArray("Products");
                        // A package without a Products array gets an empty list rather than
                        // failing.
                        for (int j = 0; items != null && j < items.length(); j++) {
                            products.add(gson.fromJson(items.getJSONObject(j).toString(), PackageDetailBean.DataBean.ProductsBean.class));
                        }
                        Bundle arguments = new Bundle();
                        arguments.putString("logisId", pack.optString("LogisId"));
                        arguments.putString("logisCode", pack.optString("LogisCode"));
                        arguments.putString("LogisName", pack.optString("LogisName"));
                        arguments.putSerializable("list", products);
                        PackageFragment fragment = new PackageFragment();
                        fragment.setArguments(arguments);
                        FrameLayout frame = new FrameLayout(PackageDetailActivity.this);
                        // generateViewId gives each frame a unique id, so the n-th package's
                        // fragment lands in the n-th frame; with three packages, three frames and
                        // three transactions are added in reply order.
                        frame.setId(View.generateViewId());
                        container.addView(frame);
                        getSupportFragmentManager().beginTransaction().add(frame.getId(), fragment).commit();
                    }
                } catch (Exception e) {
                    // A parse error midway leaves the packages already added on screen and shows
                    // no empty text.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                findViewById(R.id.tv_package_detail_empty).setVisibility(View.VISIBLE);
            }
        }, this);
    }
}
