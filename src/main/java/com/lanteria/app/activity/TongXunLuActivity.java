/*
 * Begins with the permission check. When READ_CONTACTS is already granted, it reads the address
 * book at once; otherwise it asks and continues in onRequestPermissionsResult. postContacts reads
 * every phone row into a JSON array, posts it, parses the reply with Gson into TongXunLuBean and
 * gives the list to the adapter. mTvEmpty is shown for a refused permission, a failed request, or
 * an empty or non-200 answer.
 */
package com.lanteria.app.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.brvah.adapter.TongXunLuAdapter;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.moudel.TongXunLuBean;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The phone's contacts against the server: the names and numbers of the address book are posted
 * (GetTongXunLu, "TelList"), and the answer tells for each one whether it is a registered member
 * and followed. TongXunLuAdapter shows them with follow, invite and call actions.
 */
public class TongXunLuActivity extends BaseActivity {
    /**
     * Ties the permission answer to this request; answers with other codes are ignored here.
     */
    private static final int REQUEST_CONTACTS = 31;

    private TongXunLuAdapter mAdapter;
    private TextView mTvEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tong_xun_lu);
        ((TextView) findViewById(R.id.tv_screen_title)).setText("通讯录");
        findViewById(R.id.img_screen_back).setOnClickListener(v -> finish());
        mTvEmpty = findViewById(R.id.tv_tong_xun_lu_empty);
        RecyclerView recyclerView = findViewById(R.id.rv_tong_xun_lu);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts empty; setNewData replaces the whole list when the answer arrives.
        mAdapter = new TongXunLuAdapter(new ArrayList<>(), this);
        recyclerView.setAdapter(mAdapter);
        if (checkSelfPermission(Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            postContacts();
        } else {
            requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, REQUEST_CONTACTS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CONTACTS) {
            // An empty grantResults, as from a cancelled request, counts as a refusal.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                postContacts();
            } else {
                mTvEmpty.setText("未获得通讯录权限");
                mTvEmpty.setVisibility(View.VISIBLE);
            }
        }
    }

    private void postContacts() {
        // Holds one object per phone number, so a contact with two numbers gives two entries with
        // the same TelNickName.
        JSONArray tels = new JSONArray();
        // try-with-resources closes the cursor even when building the JSON throws; query may
        // return null, which the loop condition checks.
        try (Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                JSONObject tel = new JSONObject();
                tel.put("TelNickName", cursor.getString(0));
                // Spaces and hyphens are removed, e.g. "138 0013-8000" becomes "13800138000";
                // other characters such as + or brackets stay.
                tel.put("TelMobile", cursor.getString(1).replace(" ", "").replace("-", ""));
                tels.put(tel);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, String> params = new HashMap<>();
        params.put("OP", "GetTongXunLu");
        // The array goes as one string parameter; with no contacts it is "[]".
        params.put("TelList", tels.toString());
        new NetModelImpl().postNetValue(Constants.USER, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                // Stays null when parsing fails, which leads to the empty view below.
                TongXunLuBean bean = null;
                try {
                    bean = new Gson().fromJson(response, TongXunLuBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The list is replaced only for errorCode "200" with at least one entry.
                if (bean != null && "200".equals(bean.getErrorCode()) && bean.getData() != null && !bean.getData().isEmpty()) {
                    mAdapter.setNewData(bean.getData());
                    mTvEmpty.setVisibility(View.GONE);
                } else {
                    mTvEmpty.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(String error) {
                // A network failure shows the empty view and keeps whatever rows are already in
                // the adapter.
                mTvEmpty.setVisibility(View.VISIBLE);
            }
        }, this);
    }
}
