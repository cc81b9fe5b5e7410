/*
 * Lets the user edit one order's remark and send it to the server. onCreate reads the account id,
 * order id and starting remark from the launching intent. initView fills the edit box with that
 * remark and copies every edit back into the remark field. The save button calls initData, which
 * posts the field's current value. A 200 reply shows the server's message and closes the screen; a
 * 404 reply only shows the message.
 */
package com.lanteria.app.activity.newratail;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.utils.OnMultiClickListener;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.utils.ToastUtils;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.lanteria.app.widget.MyEditText;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ModifyOrderRemarkActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Taken from the intent with 0 as the default when the extra is absent, and sent as a decimal
	 * string.
	 */
	private int account_id_current;
	private String orderNumId;
	private MyEditText mEtRemark;
	/**
	 * Starts as the intent's remark and is overwritten by afterTextChanged on every edit, so
	 * initData sends exactly what the box shows.
	 */
	private String remark;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StatusBarCompat.transparencyBar(this);
		setContentView(R.layout.activity_modify_order_remark);
		account_id_current = getIntent().getIntExtra("Account_ID_Current",0);
		orderNumId = getIntent().getStringExtra("ID");
		remark = getIntent().getStringExtra("remark");
		initView();
	}
	//修改订单备注

	private void initData() {
		// If the package lookup throws, the version sent stays "1.0".
		PackageManager manager = getPackageManager();
		String appVersion = "1.0";
		try {
			PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
			appVersion = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		NetModelImpl netModel = new NetModelImpl();
		Map<String, String> params = new HashMap<>();
		params.put("OP", "ModifyOrderRemark");
		params.put("OrderNm_ID", orderNumId);
		params.put("user_Group_ID", Constants.GROUPID);
		params.put("Account_ID", Constants.ACCOUNT_ID);
		params.put("Account_ID_Current", "" + account_id_current);
		params.put("Remark", remark);
		params.put("version", appVersion);
		Configuration conf = getResources().getConfiguration();
		String country = conf.locale.getCountry();
		String lang_code = "";
		// Only a country code of exactly CN selects "zh"; every other locale, such as US or TW,
		// sends "en".
		if (country.equals("CN")) {
			lang_code = "zh";
		} else {
			lang_code = "en";
		}
		params.put("lang", "" + lang_code);
		params.put("APPType", "android");
		params.put("PlantType", "1");
		Log.e("orderid", orderNumId + " GROUPID " + Constants.GROUPID + " ACCOUNT_ID" + Constants.ACCOUNT_ID +
				" remark" + remark);
		netModel.postNetValue(Constants.NewNeatail, params, new NetConnectionBack() {
			@Override
			public void onSuccess(String response) {
				Log.e("ModifyOrderRemark", "response" + response);
				try {
					JSONObject mjson = new JSONObject(response);
					String errorCode = mjson.getString("errorCode");
					// Codes other than 200 and 404, or a reply that fails to parse, are dropped
					// after the stack trace and leave the screen open.
					if (errorCode.equals("200")) {
						ToastUtils.showToast(ModifyOrderRemarkActivity.this, mjson.getString("data"));
						finish();
					} else if (errorCode.equals("404")) {
						ToastUtils.showToast(ModifyOrderRemarkActivity.this, mjson.getString("data"));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(String error) {
				Log.e("TAGresponse  dispose", error);
			}
		}, ModifyOrderRemarkActivity.this);

	}

	private void initView() {
		ImageView mImgBackTrans = (ImageView) findViewById(R.id.img_back_trans);
		TextView mTvDelete = (TextView) findViewById(R.id.tv_delete);
		mEtRemark = (MyEditText) findViewById(R.id.et_remark);
		Button mBtnSave = (Button) findViewById(R.id.btn_save);
		mEtRemark.setText(remark);
		mImgBackTrans.setOnClickListener(this);
		mTvDelete.setOnClickListener(this);

		// Puts the cursor after the prefilled text, e.g. at index 5 for a five-character remark.
		mEtRemark.setSelection(remark.length());
		mEtRemark.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// This watcher only warns and does not cut the text, so the toast fires again on
				// every change made at or past 140 characters.
				if (s.length() >= 140) {
					ToastUtils.showToast(ModifyOrderRemarkActivity.this, "字数已达上线");
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
				remark = s.toString();
			}
		});
		mBtnSave.setOnClickListener(new OnMultiClickListener() {
			@Override
			public void onMultiClick(View v) {
				initData();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.img_back_trans:
				finish();
				break;
			case R.id.tv_delete:
				// Clearing the box runs the watcher, so remark becomes "" and a later save sends
				// an empty remark.
				mEtRemark.setText("");
				break;
			default:
				break;
		}
	}
}
