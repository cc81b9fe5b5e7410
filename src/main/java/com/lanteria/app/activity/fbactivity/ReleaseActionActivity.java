/*
 * onCreate wires the time fields to CustomDatePicker, and the place, fee and field buttons to
 * screens started for a result. onActivityResult stores what those screens return in fields, and
 * publish gathers the fields into one Article_Add request. Start and end are whatever text the
 * picker last wrote into their TextViews. On a 200 reply the member's PersonalDetailsActivity
 * opens and this screen closes; any other reply shows the server's data text and keeps the
 * entries.
 */
package com.lanteria.app.activity.fbactivity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.services.core.PoiItem;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.BmFeeActivity;
import com.lanteria.app.activity.GDLocationActivity;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.v2.activity.PersonalDetailsActivity;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Publishes an activity (an article of int_type 5): title, description, start and end time,
 * place (GDLocationActivity), sign-up fees (BmFeeActivity, "name:money、limit|…") and the
 * sign-up form's own fields (OptionSelectOne/Two/Three: "text:title", "radio:title>A、B",
 * "checkbox:title>A、B", joined by "|"), in the forms the article screens read back.
 */
public class ReleaseActionActivity extends BaseActivity {
    /** Result extra of BmFeeActivity: the fee options. */
    public static final String BM_FEE_RESULT = "bmFeeResult";
    /**
     * Request codes that tell results apart; the three form-field screens share REQUEST_OPTION and
     * are told apart by their data_type extra.
     */
    private static final int REQUEST_ADDRESS = 51;
    private static final int REQUEST_FEE = 52;
    private static final int REQUEST_OPTION = 53;

    private EditText mEtTitle, mEtContent;
    private TextView mTvStart, mTvEnd, mTvAddress, mTvFee, mTvOptions;
    /**
     * The fee text as BmFeeActivity returned it, passed back when that screen reopens so it starts
     * from the earlier fees.
     */
    private String mCosts = "";
    /**
     * Every form field added so far, joined by "|"; this screen only ever appends to it.
     */
    private String mOtherParameter = "";
    /**
     * These stay empty until a place is chosen; publish uses mAddressX to tell whether one was.
     */
    private String mAddressX = "", mAddressY = "", mLongitude = "", mLatitude = "", mAddress = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_action);
        ((TextView) findViewById(R.id.tv_screen_title)).setText("发布活动");
        findViewById(R.id.img_screen_back).setOnClickListener(v -> finish());
        mEtTitle = findViewById(R.id.et_action_title);
        mEtContent = findViewById(R.id.et_action_content);
        mTvStart = findViewById(R.id.tv_action_start);
        mTvEnd = findViewById(R.id.tv_action_end);
        mTvAddress = findViewById(R.id.tv_action_address);
        mTvFee = findViewById(R.id.tv_action_fee);
        mTvOptions = findViewById(R.id.tv_action_options);
        mTvStart.setOnClickListener(v -> pickTime(mTvStart));
        mTvEnd.setOnClickListener(v -> pickTime(mTvEnd));
        mTvAddress.setOnClickListener(v -> startActivityForResult(new Intent(this, GDLocationActivity.class), REQUEST_ADDRESS));
        mTvFee.setOnClickListener(v -> startActivityForResult(new Intent(this, BmFeeActivity.class)
                .putExtra(BmFeeActivity.BM_FEE_INFO, mCosts), REQUEST_FEE));
        findViewById(R.id.tv_action_add_text).setOnClickListener(v ->
                startActivityForResult(new Intent(this, OptionSelectOneActivity.class), REQUEST_OPTION));
        findViewById(R.id.tv_action_add_radio).setOnClickListener(v ->
                startActivityForResult(new Intent(this, OptionSelectTwoActivityV2.class), REQUEST_OPTION));
        findViewById(R.id.tv_action_add_checkbox).setOnClickListener(v ->
                startActivityForResult(new Intent(this, OptionSelectThreeActivityV3.class), REQUEST_OPTION));
        findViewById(R.id.tv_action_publish).setOnClickListener(v -> publish());
    }

    /**
     * The range runs from now to ten years later, since CustomDatePicker cannot read the empty
     * end; the chosen "yyyy-MM-dd HH:mm" text goes straight into the target view.
     */
    private void pickTime(TextView target) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        String now = sdf.format(new Date());
        CustomDatePicker picker = new CustomDatePicker(this, target::setText, now, "");
        picker.showSpecificTime(true);
        picker.setIsLoop(true);
        picker.show(now);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled screen or a missing intent keeps the earlier values.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_ADDRESS) {
            PoiItem user = data.getParcelableExtra("user_address");
            PoiItem place = data.getParcelableExtra("choose_address");
            // Both positions are needed, so a result missing either one is ignored.
            if (user == null || place == null) {
                return;
            }
            // Address_X and Address_Y come from the chosen place, while Longitude and Latitude
            // come from the user's own position.
            mAddressX = place.getLatLonPoint().getLongitude() + "";
            mAddressY = place.getLatLonPoint().getLatitude() + "";
            mLongitude = user.getLatLonPoint().getLongitude() + "";
            mLatitude = user.getLatLonPoint().getLatitude() + "";
            mAddress = data.getStringExtra("choose_address_details");
            mTvAddress.setText(place.toString());
        } else if (requestCode == REQUEST_FEE) {
            mCosts = data.getStringExtra(BM_FEE_RESULT);
            mTvFee.setText(mCosts);
        } else if (requestCode == REQUEST_OPTION) {
            String title = data.getStringExtra("data_return");
            // A field with no title is dropped.
            if (TextUtils.isEmpty(title)) {
                return;
            }
            String field;
            // Prefixing "" turns a missing type into "null", which the switch sends to the text
            // case instead of throwing.
            switch ("" + data.getStringExtra("data_type")) {
                case "2":
                    // A trailing bar is cut from the options, so title Size with "A、B|" gives
                    // "radio:Size>A、B".
                    field = "radio:" + title + ">" + trimBar(data.getStringExtra("data_return_two"));
                    break;
                case "3":
                    field = "checkbox:" + title + ">" + trimBar(data.getStringExtra("data_return_three"));
                    break;
                default:
                    field = "text:" + title;
                    break;
            }
            // The first field stands alone and later ones follow a bar: "text:Name" becomes
            // "text:Name|radio:Size>A、B".
            mOtherParameter = mOtherParameter.isEmpty() ? field : mOtherParameter + "|" + field;
            // Shows one field per line.
            mTvOptions.setText(mOtherParameter.replace("|", "\n"));
        }
    }

    private static String trimBar(String options) {
        // Removes only one trailing bar; text without one is returned as it is.
        return options != null && options.endsWith("|") ? options.substring(0, options.length() - 1) : "" + options;
    }

    private void publish() {
        String title = mEtTitle.getText().toString().trim();
        // The title and both times are required; the description, fees, place and form fields may
        // stay empty.
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(mTvStart.getText()) || TextUtils.isEmpty(mTvEnd.getText())) {
            Toast.makeText(this, "请填写活动标题和时间", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("OP", "Article_Add");
        map.put("int_type", "5");
        map.put("Title", title);
        map.put("Description", mEtContent.getText().toString().trim());
        // The picker gives minutes, so ":00" adds the seconds and turns "yyyy-MM-dd HH:mm" into
        // "yyyy-MM-dd HH:mm:ss".
        map.put("pubDate_AD_begin", mTvStart.getText() + ":00");
        map.put("pubDate_AD_last", mTvEnd.getText() + ":00");
        map.put("Costs", mCosts);
        map.put("otherParameter", mOtherParameter);
        // the place is sent only when one was chosen, as the other publish screens do
        if (!mAddressX.isEmpty()) {
            map.put("Address", mAddress);
            map.put("Address_X", mAddressX);
            map.put("Address_Y", mAddressY);
            map.put("Longitude", mLongitude);
            map.put("Latitude", mLatitude);
        }
        // Both map types are sent on every publish, with or without a place.
        map.put("MapType", "2");
        map.put("AddressMapType", "2");
        new NetModelImpl().postNetValue(Constants.LIVEZX, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    // A reply without errorCode, or one that is not JSON, throws into the catch
                    // below and shows nothing.
                    if (object.getString("errorCode").equals("200")) {
                        // Opens the details of the member stored as USER_ID, with the huodong
                        // string resource as the item extra.
                        startActivity(new Intent(ReleaseActionActivity.this, PersonalDetailsActivity.class)
                                .putExtra("memberid", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""))
                                .putExtra("item", getString(R.string.huodong)));
                        finish();
                    } else {
                        Toast.makeText(ReleaseActionActivity.this, object.optString("data"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                // All entries are kept, so publishing can be tried again.
                Toast.makeText(ReleaseActionActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
            }
        }, this);
    }
}
