/*
 * Lists the member's trips from one request and opens the evaluation screen for the tapped trip.
 * mTrips and mRows are filled together in the same loop, so row i on screen describes
 * mTrips.get(i), which the click handler relies on.
 */
package com.lanteria.app.activity.carpool;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The member's past carpool trips (GetMyTripList), newest first as the server sends them. A tap
 * opens the trip's evaluation (CarPoolCommentActivity) with its ID and type.
 */
public class HistoryCarPoolActivity extends BaseActivity {
    private final List<TripListBean.Data> mTrips = new ArrayList<>();
    private final List<String> mRows = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    private TextView mTvEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_car_pool);
        ((TextView) findViewById(R.id.tv_screen_title)).setText("历史行程");
        findViewById(R.id.img_screen_back).setOnClickListener(v -> finish());
        mTvEmpty = findViewById(R.id.tv_history_car_pool_empty);
        ListView listView = findViewById(R.id.lv_history_car_pool);
        // The adapter is built on mRows, which is refilled in place, so notifyDataSetChanged picks
        // up the new rows.
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, mRows);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener((parent, view, position, id) -> startActivity(
                new Intent(this, CarPoolCommentActivity.class)
                        .putExtra("MemberTripId", mTrips.get(position).getID())
                        .putExtra("intType", mTrips.get(position).getInt_type())));
        getTrips();
    }

    private void getTrips() {
        Map<String, String> params = new HashMap<>();
        params.put("OP", "GetMyTripList");
        // Without a stored USER_ID an empty Member_ID is sent.
        params.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        // Only the first page of up to 50 trips is requested; later entries never appear.
        params.put("CurrentIndex", "1");
        params.put("PageSize", "50");
        new NetModelImpl().postNetValue(Constants.CAR_POOL, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                // Both lists are cleared before parsing, so a failed or non-"200" response leaves
                // an empty list with the empty text shown.
                mTrips.clear();
                mRows.clear();
                try {
                    TripListBean bean = new Gson().fromJson(response, TripListBean.class);
                    if (bean != null && "200".equals(bean.getErrorCode()) && bean.getData() != null) {
                        for (TripListBean.Data trip : bean.getData()) {
                            mTrips.add(trip);
                            // Row text is the begin time, a line break, then start → end; for
                            // example, a trip from A to B shows its time over "A → B". A null
                            // field prints as null.
                            mRows.add(trip.getPubDate_Begin() + "\n" + trip.getPlace_begin() + " → " + trip.getPlace_End());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mTvEmpty.setVisibility(mRows.isEmpty() ? View.VISIBLE : View.GONE);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String error) {
                // A network error only shows the empty text; rows from an earlier load stay in the
                // list.
                mTvEmpty.setVisibility(View.VISIBLE);
            }
        }, this);
    }
}
