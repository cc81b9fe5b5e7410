/*
 * Lists up to 50 shops of one catalog in a plain ListView, each row the shop's Site_title over its
 * Des1. onCreateView sets up the list and calls getAccounts with the CatalogId argument, which
 * posts a GetAccountList request to Constants.NewNeatail. The answer fills two parallel lists,
 * mIds and mRows. A row tap opens TailDetailsActivity with the id at the tapped position as the
 * "id" extra.
 */
package com.lanteria.app.fragment;

import android.content.Intent;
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
import com.lanteria.app.activity.newratail.TailDetailsActivity;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The shops (accounts) of one catalog, "CatalogId" ("catalogName" is its tab title), from
 * GetAccountList as the retail home lists them. A shop opens its page (TailDetailsActivity).
 */
public class SafAccountFragment extends Fragment {
    /**
     * Parallel to mRows: the same index holds the id of the shop shown in that row, so both lists
     * must be filled and cleared together.
     */
    private final List<String> mIds = new ArrayList<>();
    private final List<String> mRows = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    private TextView mTvEmpty;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_saf_account, container, false);
        mTvEmpty = view.findViewById(R.id.tv_saf_account_empty);
        ListView listView = view.findViewById(R.id.lv_saf_account);
        mAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, mRows);
        listView.setAdapter(mAdapter);
        // The tapped position indexes mIds directly, which works because mRows, the adapter's
        // list, is built in step with mIds.
        listView.setOnItemClickListener((parent, v, position, id) ->
                startActivity(new Intent(getActivity(), TailDetailsActivity.class).putExtra("id", mIds.get(position))));
        getAccounts(getArguments().getString("CatalogId"));
        return view;
    }

    private void getAccounts(String catalogId) {
        Map<String, String> param = new HashMap<>();
        param.put("OP", "GetAccountList");
        // The catalog id goes out as Channel_one. Channel_two and KeyWord are sent empty, and only
        // the first page of 50 is requested.
        param.put("Channel_one", "" + catalogId);
        param.put("Channel_two", "");
        param.put("PageSize", "50");
        param.put("CurrentIndex", "1");
        param.put("KeyWord", "");
        new NetModelImpl().postNetValue(Constants.NewNeatail, param, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                // Both lists are emptied before parsing, so any failure leaves an empty list with
                // the empty text shown.
                mIds.clear();
                mRows.clear();
                try {
                    JSONObject object = new JSONObject(response);
                    JSONArray data = object.optJSONArray("data");
                    if ("200".equals(object.optString("errorCode")) && data != null) {
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject account = data.getJSONObject(i);
                            mIds.add(account.optString("ID"));
                            mRows.add(account.optString("Site_title") + "\n" + account.optString("Des1"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Views are touched only while the fragment is still attached.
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
