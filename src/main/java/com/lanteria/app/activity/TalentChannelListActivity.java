/*
 * mNames backs the ArrayAdapter directly. "全部" is added first, so it always sits at position 0,
 * and the request appends the sub-channel names after it. The click handler returns the name at
 * the tapped position, so the list rows and mNames must stay in step. The whole list comes from a
 * single GetChannelListJson request made in onCreate.
 */
package com.lanteria.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * All sub-channels of the channel passed as "Channel_One", from the channel list
 * (GetChannelListJson). Picking one returns RESULT_OK with its name as "ClassName"; "全部"
 * stands for the whole channel, as the first tab of TalentFragment does.
 */
public class TalentChannelListActivity extends BaseActivity {
    /**
     * Shared with the adapter; changes show only after notifyDataSetChanged.
     */
    private final List<String> mNames = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_talent_channel_list);
        ((TextView) findViewById(R.id.tv_screen_title)).setText("全部频道");
        findViewById(R.id.img_screen_back).setOnClickListener(v -> finish());
        ListView listView = findViewById(R.id.lv_talent_channels);
        mNames.add("全部");
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, mNames);
        listView.setAdapter(mAdapter);
        // The position indexes mNames directly, so position 0 always returns "全部".
        listView.setOnItemClickListener((parent, view, position, id) -> {
            setResult(RESULT_OK, new Intent().putExtra("ClassName", mNames.get(position)));
            finish();
        });
        // A missing Channel_One is passed on as null, which equals no channel ID, so only "全部" is
        // offered.
        getChannels(getIntent().getStringExtra("Channel_One"));
    }

    private void getChannels(String channelOne) {
        Map<String, String> params = new HashMap<>();
        params.put("OP", "GetChannelListJson");
        params.put("ClearCache", "1");
        new NetModelImpl().postNetValue(Constants.LIVEZX, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    // Any errorCode other than the string "200" leaves the list holding only "全部".
                    if (!"200".equals(object.optString("errorCode"))) {
                        return;
                    }
                    JSONArray channels = object.getJSONArray("data");
                    // Walks every top-level channel. Only channels whose ID string equals
                    // channelOne contribute, and a channel without a ChannelTwo array adds
                    // nothing. Names are appended in server order, and duplicate names are kept.
                    for (int i = 0; i < channels.length(); i++) {
                        JSONObject channel = channels.getJSONObject(i);
                        JSONArray two = channel.optJSONArray("ChannelTwo");
                        if (channel.optString("ID").equals(channelOne) && two != null) {
                            for (int j = 0; j < two.length(); j++) {
                                mNames.add(two.getJSONObject(j).optString("Channel_Name"));
                            }
                        }
                    }
                    // Runs once after the loop, even when nothing was added.
                    mAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A network failure leaves the list as it was.
            @Override
            public void onError(String error) {
            }
        }, this);
    }
}
