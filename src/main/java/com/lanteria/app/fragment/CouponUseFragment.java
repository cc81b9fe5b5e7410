/*
 * Shows, in a plain ListView, up to 50 coupon records fetched once when the view is created.
 * getRecords builds a GetCouponReceiveList request from the int arguments and posts it to
 * Constants.NewNeatail. On success, each entry of the answer's data array becomes a row of
 * nickname and publish date in mRows, which backs the ArrayAdapter, and the empty text shows when
 * no row was added.
 */
package com.lanteria.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.HashMap;
import java.util.Map;

/**
 * One tab of a coupon's record in the shop: the members who took the coupon "Coupon_ID" of the
 * shop "account_id_admin" ("type" 0) or used it ("type" 1), from GetCouponReceiveList.
 */
public class CouponUseFragment extends Fragment {
    /**
     * Backing list of mAdapter: it is changed in place, then notifyDataSetChanged redraws the
     * list.
     */
    private final List<String> mRows = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    private TextView mTvEmpty;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_coupon_use, container, false);
        mTvEmpty = view.findViewById(R.id.tv_coupon_use_empty);
        ListView listView = view.findViewById(R.id.lv_coupon_use);
        mAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, mRows);
        listView.setAdapter(mAdapter);
        getRecords(getArguments());
        return view;
    }

    private void getRecords(Bundle arguments) {
        Map<String, String> map = new HashMap<>();
        map.put("OP", "GetCouponReceiveList");
        // All three values are read with getInt, so a missing argument is sent as "0". The shop id
        // goes out under Account_ID_Current.
        map.put("Account_ID_Current", "" + arguments.getInt("account_id_admin"));
        map.put("Coupon_ID", "" + arguments.getInt("Coupon_ID"));
        map.put("type", "" + arguments.getInt("type"));
        // Only the first page of at most 50 records is requested; no later page is fetched.
        map.put("CurrentIndex", "1");
        map.put("PageSize", "50");
        new NetModelImpl().postNetValue(Constants.NewNeatail, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                // The list is cleared first, so a non-200 code, a missing data array or a parse
                // failure all end with no rows and the empty text shown.
                mRows.clear();
                try {
                    JSONObject object = new JSONObject(response);
                    JSONArray data = object.optJSONArray("data");
                    if ("200".equals(object.optString("errorCode")) && data != null) {
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject record = data.getJSONObject(i);
                            mRows.add(record.optString("NickName") + "\n" + record.optString("PubDate"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The answer can arrive after the fragment is detached; then only the list is
                // updated and the views are left alone.
                if (isAdded()) {
                    mTvEmpty.setVisibility(mRows.isEmpty() ? View.VISIBLE : View.GONE);
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(String error) {
            }
        }, getActivity());
    }
}
