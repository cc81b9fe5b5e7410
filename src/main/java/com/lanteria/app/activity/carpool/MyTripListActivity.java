/*
 * Shows one current trip and its fellow travellers through two chained requests. refreshList reads
 * the first trip from GetMyCurrentTrip and stores its ID and state. getMembers then loads that
 * trip's members, which depends on mTripId already being set. Network errors are ignored by both,
 * leaving the screen as it was.
 */
package com.lanteria.app.activity.carpool;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The member's current carpool trip (GetMyCurrentTrip) and the people travelling with it
 * (GetMyTripMembers), drawn by PassengerAdapter, which reads mIntState, mTripId and mTvTongxing
 * and calls refreshList after a cancellation. Opened from trip messages and pushes.
 */
public class MyTripListActivity extends BaseActivity {
    /** State (Int_State) of the current trip. */
    String mIntState = "";
    /** ID of the current trip. */
    String mTripId = "";
    /** Heading over the fellow travellers; hidden when a cancellation empties the trip. */
    TextView mTvTongxing;

    /**
     * The rows shown by PassengerAdapter; getMembers clears and refills it, leaving out the
     * signed-in member.
     */
    private final ArrayList<TripListBean.Data> mList = new ArrayList<>();
    private PassengerAdapter mAdapter;
    private TextView mTvTrip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_trip_list);
        ((TextView) findViewById(R.id.tv_screen_title)).setText("我的行程");
        findViewById(R.id.img_screen_back).setOnClickListener(v -> finish());
        mTvTrip = findViewById(R.id.tv_my_trip);
        mTvTongxing = findViewById(R.id.tv_my_trip_tongxing);
        ListView listView = findViewById(R.id.lv_my_trip);
        mAdapter = new PassengerAdapter(R.layout.activity_my_trip_list_item, this, mList, this);
        listView.setAdapter(mAdapter);
        refreshList();
    }

    /** Loads the current trip, then its members. */
    public void refreshList() {
        Map<String, String> params = new HashMap<>();
        params.put("OP", "GetMyCurrentTrip");
        params.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        new NetModelImpl().postNetValue(Constants.CAR_POOL, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    // A non-"200" code short-circuits before data is read; a missing data key
                    // throws JSONException, which is caught below and leaves the screen unchanged.
                    if (!"200".equals(object.optString("errorCode")) || object.getJSONArray("data").length() == 0) {
                        // No trip: the empty message is shown, the heading is hidden and the
                        // member list is cleared so that stale rows do not remain.
                        mTvTrip.setText("暂无行程");
                        mTvTongxing.setVisibility(View.GONE);
                        mList.clear();
                        mAdapter.notifyDataSetChanged();
                        return;
                    }
                    // Only the first trip in data is used; any others are ignored.
                    JSONObject trip = object.getJSONArray("data").getJSONObject(0);
                    mTripId = trip.optString("ID");
                    mIntState = trip.optString("int_State");
                    mTvTrip.setText(trip.optString("pubDate_Begin") + "\n" + trip.optString("Place_begin")
                            + " → " + trip.optString("Place_End"));
                    // Members are fetched only after mTripId has been set from this trip, since
                    // getMembers sends it.
                    getMembers();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
            }
        }, this);
    }

    private void getMembers() {
        Map<String, String> params = new HashMap<>();
        params.put("OP", "GetMyTripMembers");
        params.put("Member_Trip_ID", mTripId);
        new NetModelImpl().postNetValue(Constants.CAR_POOL, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                // Cleared before parsing, so a bad or non-"200" reply empties the list and hides
                // the heading.
                mList.clear();
                try {
                    TripListBean bean = new Gson().fromJson(response, TripListBean.class);
                    if (bean != null && "200".equals(bean.getErrorCode()) && bean.getData() != null) {
                        String userId = SPUtils.getPrefString(getApplicationContext(), "USER_ID", "");
                        for (TripListBean.Data data : bean.getData()) {
                            // Skips the signed-in member by Member_ID: with USER_ID "7" and
                            // members 7 and 9, only 9 is listed. A null Member_ID is kept, because
                            // equals(null) is false.
                            if (!userId.equals(data.getMember_ID())) {
                                mList.add(data);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The heading shows only when at least one other traveller remains.
                mTvTongxing.setVisibility(mList.isEmpty() ? View.GONE : View.VISIBLE);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String error) {
            }
        }, this);
    }
}
