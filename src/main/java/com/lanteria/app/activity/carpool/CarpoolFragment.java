/*
 * mTrips and mRows are filled together, one display line per trip, so a list position indexes
 * both. The adapter reads mRows, while the click handler takes the trip from mTrips. A single
 * request, made when the view is created, loads the first page of up to 50 trips, and its answer
 * replaces both lists.
 */
package com.lanteria.app.activity.carpool;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.loginactivity.NewLoginActivity;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The carpool channel page (channel list style "11"): the published trips (GetTripList) with
 * their time, route and price. A trip opens its details (CarForPeopleActivity); the button on top
 * publishes a trip (FbCarPoolActivity), after login.
 */
public class CarpoolFragment extends Fragment {
    /**
     * Parallel to mRows: index i in each list is the same trip.
     */
    private final List<TripListBean.Data> mTrips = new ArrayList<>();
    private final List<String> mRows = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    private TextView mTvEmpty;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_carpool, container, false);
        mTvEmpty = view.findViewById(R.id.tv_carpool_empty);
        ListView listView = view.findViewById(R.id.lv_carpool);
        mAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, mRows);
        listView.setAdapter(mAdapter);
        // The trip's Member_ID goes as UserId, made into text by the empty-string concatenation;
        // From is passed empty.
        listView.setOnItemClickListener((parent, v, position, id) -> startActivity(
                new Intent(getActivity(), CarForPeopleActivity.class)
                        .putExtra("UserId", "" + mTrips.get(position).getMember_ID())
                        .putExtra("From", "")));
        view.findViewById(R.id.tv_carpool_publish).setOnClickListener(v -> {
            // An empty USER_ID means no one is logged in, so the login screen opens instead of the
            // publish screen.
            if (SPUtils.getPrefString(getActivity().getApplicationContext(), "USER_ID", "").equals("")) {
                NewLoginActivity.startActivity(getActivity());
            } else {
                startActivity(new Intent(getActivity(), FbCarPoolActivity.class));
            }
        });
        getTrips();
        return view;
    }

    private void getTrips() {
        Map<String, String> params = new HashMap<>();
        params.put("OP", "GetTripList");
        // No further pages are requested, so at most 50 trips are shown.
        params.put("CurrentIndex", "1");
        params.put("PageSize", "50");
        new NetModelImpl().postNetValue(Constants.CAR_POOL, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                // Both lists are cleared before parsing, so a failed or non-200 answer empties the
                // list and shows the empty text.
                mTrips.clear();
                mRows.clear();
                try {
                    TripListBean bean = new Gson().fromJson(response, TripListBean.class);
                    if (bean != null && "200".equals(bean.getErrorCode()) && bean.getData() != null) {
                        for (TripListBean.Data trip : bean.getData()) {
                            mTrips.add(trip);
                            // Each row is the name and start time, then the route and price on a
                            // second line, e.g. name Li, start 08:00, A to B, price 20 give "Li
                            // 08:00\nA → B  20".
                            mRows.add(trip.getName() + "  " + trip.getPubDate_Begin() + "\n" + trip.getPlace_begin()
                                    + " → " + trip.getPlace_End() + "  " + trip.getPrice());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The answer can arrive after the fragment has left its activity; the views are
                // touched only while isAdded() is true, though the lists are always refilled.
                if (isAdded()) {
                    mTvEmpty.setVisibility(mRows.isEmpty() ? View.VISIBLE : View.GONE);
                    mAdapter.notifyDataSetChanged();
                }
            }

            // A failed request leaves the previous rows and the empty view unchanged.
            @Override
            public void onError(String error) {
            }
        }, getActivity());
    }
}
