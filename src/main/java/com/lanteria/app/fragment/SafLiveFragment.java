/*
 * Loads the live rooms of one account when the view is created and shows them in a RecyclerView
 * through MyLiveAdapter, which starts with an empty list. getLives posts GetChatRoomList to
 * Constants.LIVEZX with the account id from the mAccountIdAdmin argument, plus the app's GROUPID
 * and ACCOUNT_ID. ChatRoomCallback turns the answer into a Live. The empty text shows when the
 * call fails or returns no rooms.
 */
package com.lanteria.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.brvah.adapter.MyLiveAdapter;
import com.lanteria.app.callback.ChatRoomCallback;
import com.lanteria.app.moudel.Live;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;

import okhttp3.Call;

/**
 * The live rooms of the account "mAccountIdAdmin" on a maker's shop page (GetChatRoomList), drawn
 * by MyLiveAdapter with cover, host, title, description and audience count.
 */
public class SafLiveFragment extends Fragment {
    private MyLiveAdapter mAdapter;
    private TextView mTvEmpty;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_saf_live, container, false);
        mTvEmpty = view.findViewById(R.id.tv_saf_live_empty);
        RecyclerView recyclerView = view.findViewById(R.id.rv_saf_live);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new MyLiveAdapter(new ArrayList<>(), getActivity());
        recyclerView.setAdapter(mAdapter);
        getLives(getArguments().getString("mAccountIdAdmin"));
        return view;
    }

    private void getLives(String accountIdAdmin) {
        OkHttpUtils.post().url(Constants.LIVEZX)
                .addParams("OP", "GetChatRoomList")
                .addParams("Account_ID_Admin", "" + accountIdAdmin)
                .addParams("user_Group_ID", Constants.GROUPID)
                .addParams("Account_ID", Constants.ACCOUNT_ID)
                .build()
                .execute(new ChatRoomCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed call only shows the empty text; rooms already in the adapter
                        // stay.
                        if (isAdded()) {
                            mTvEmpty.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onResponse(Live live, int id) {
                        // Null, a non-"200" code and null or empty data all count as empty. In
                        // that case setNewData is skipped, so the adapter keeps whatever it showed
                        // before.
                        boolean empty = live == null || !"200".equals(live.getErrorCode()) || live.getData() == null || live.getData().isEmpty();
                        if (!empty) {
                            mAdapter.setNewData(live.getData());
                        }
                        // The adapter is updated even when the fragment is detached, but the empty
                        // text only while it is attached.
                        if (isAdded()) {
                            mTvEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
                        }
                    }
                });
    }
}
