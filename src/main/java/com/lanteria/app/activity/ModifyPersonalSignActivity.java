/*
 * Lets the user edit one profile field and saves it to the server. The intent's "action" extra
 * picks the field (1 to 7), which sets the title, hints and input type and decides which request
 * key carries the text. Saving posts the form through OkHttpUtils behind a loading dialog. On an
 * "errorCode" of "200" the screen returns the new text as the "content" extra with RESULT_OK,
 * caches some fields in preferences and closes; otherwise it shows the server's "data" message and
 * stays open.
 */
package com.lanteria.app.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.utils.DeveloperUtils;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyPersonalSignActivity extends Activity implements
		View.OnClickListener {
	private String TAG = "ModifyPersonalInfoActivity.class";
	/**
	 * Intent extra key for the member id; preferences read it under the separate key "USER_ID".
	 */
	public static final String USER_ID = "user_id";

	private View mImgBack;
	private TextView mTvTitle;
	private View mTvFinish;
	private EditText mEtContent;

	private String mStringUserId;
	/**
	 * Loading dialog, created on the first save and reused for later attempts.
	 */
	private Dialog mDialog;
	/**
	 * Field selector from the "action" extra; 0 or an unknown value keeps the layout's title and
	 * sends no field key on save.
	 */
	private int mAction;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StatusBarCompat.transparencyBar(this);
		setContentView(R.layout.activity_modify_personal_sign);
		initViews();
		initListeners();
		initDatas();

	}

	private void initViews() {
		mImgBack = findViewById(R.id.img_back);

		mTvTitle = (TextView) findViewById(R.id.tv_title);

		mTvFinish = findViewById(R.id.tv_finish);

		mEtContent = (EditText) findViewById(R.id.et_content);
	}

	private void initListeners() {
		mImgBack.setOnClickListener(this);

		mTvFinish.setOnClickListener(this);
	}

	private void initDatas() {
		String userId = getIntent().getStringExtra(USER_ID);
		// The intent id is used only when it is present and a stored id also exists. For example,
		// intent "42" with stored "7" gives "42", but intent "42" with an empty stored id gives
		// the empty stored value.
		if (userId == null
				|| SPUtils.getPrefString(this, "USER_ID", "").equals("")) {
			mStringUserId = SPUtils.getPrefString(getApplicationContext(),
					"USER_ID", "");
		} else {
			mStringUserId = userId;
		}

		mAction = getIntent().getIntExtra("action", 0);

		String content = getIntent().getStringExtra("content");

		// Both hint rows start hidden and each case re-shows only the ones it needs.
		findViewById(R.id.linear_hint1).setVisibility(View.INVISIBLE);
		findViewById(R.id.linear_hint2).setVisibility(View.INVISIBLE);

		mEtContent.setText(content);

		switch (mAction) {
		case 4://公司
			mTvTitle.setText(getResources().getText(R.string.shezhigongsimingcheng));
			break;

		case 5://职位
			mTvTitle.setText(getResources().getText(R.string.sheshizhiwei));
			break;

		case 6://昵称
			mTvTitle.setText(getResources().getText(R.string.shezhinicheng));
			// The nickname screen drops the prefilled content, so the user always types it fresh.
			mEtContent.setText("");
			findViewById(R.id.linear_hint1).setVisibility(View.VISIBLE);
			findViewById(R.id.linear_hint2).setVisibility(View.VISIBLE);
			break;

		case 1://功能介绍
			mTvTitle.setText(getResources().getText(R.string.shezhigongnengjieshao));
			findViewById(R.id.linear_hint2).setVisibility(View.VISIBLE);
			TextView tvHint = (TextView) findViewById(R.id.tv_hint);
			tvHint.setText(getResources().getText(R.string.gongnengjieshaohint));
			break;

		case 2://工作地址
			mTvTitle.setText(getResources().getText(R.string.shezhidizhi));
			break;

		case 3://邮箱
			mTvTitle.setText(getResources().getText(R.string.shezhiyouxiang));
			mEtContent.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
			break;

		case 7://邀请人
			mTvTitle.setText(getResources().getText(R.string.yaoyueren));
			findViewById(R.id.tv_invite_hint).setVisibility(View.VISIBLE);
			// Invitation entries are digits only; on save they go out as "Mobile".
			mEtContent.setInputType(InputType.TYPE_CLASS_NUMBER);
			break;

		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:// 返回
			finish();
			break;

		case R.id.tv_finish:// 保存
			// Only an exactly empty string is rejected; text made only of spaces is still sent.
			if (mEtContent.getText().toString().equals("")) {
				ToastUtils.showToast(ModifyPersonalSignActivity.this,
						"输入信息不能为空");
				return;
			}
			modifyInfo();

			break;

		default:
			break;
		}
	}

	/**
	 * 修改资料
	 */
	private void modifyInfo() {
		if (mDialog == null) {
			mDialog = DeveloperUtils.createLoadingDialog(this, "正在加载,请稍候");
		}

		mDialog.show();

		final String content = mEtContent.getText().toString();

		Map<String, String> params = new HashMap<>();
		// Action 7 sends a different operation ("ChangeInvite"). Every other action sends the
		// member update operation plus at most one field key, chosen below.
		if (mAction == 7) {
			params.put("OP", "ChangeInvite");
			params.put("Mobile", content);
		} else {
			params.put("op", "Member_UpdateInfo");
		}

		params.put("Member_ID", mStringUserId);

		params.put("Account_ID", Constants.ACCOUNT_ID);
		params.put("user_Group_ID", Constants.GROUPID);
		if (mAction == 1) {
			params.put("job_business", content);
		} else {
			switch (mAction) {
			case 2:
				params.put("Address", content);
				break;

			case 5:
				params.put("job_position", content);
				break;

			case 4:
				params.put("CompanyName", content);
				break;

			case 6:
				params.put("NickName", content);
				break;

			case 3:
				params.put("Email", content);
				break;

			default:
				break;
			}
		}

		// Chooses "zh" when the device locale's country is "CN", otherwise "en".
		params.put("lang",
				getResources().getConfiguration().locale.getCountry().equals(
						"CN") ? "zh" : "en" + "");
		params.put("APPType", "android");
		params.put("PlantType", "1");

		OkHttpUtils.post().url(Constants.USER).params(params).build()
				.execute(new Callback() {

					@Override
					public void onResponse(Object response, int id) {
						final String result = (String) response;
						try {
							JSONObject object = new JSONObject(result);
							// The code is compared as a string, so a numeric 200 in the JSON still
							// matches through getString.
							if (object.getString("errorCode").equals("200")) {
								ToastUtils
										.showToast(
												ModifyPersonalSignActivity.this,
												object.getString("data"));
								Intent intent = new Intent();
								intent.putExtra("content", content);
								setResult(RESULT_OK, intent);
								// Only the intro and the nickname are cached locally, under
								// "job_business" and "nikename". Other fields reach the caller
								// only through the result intent.
								switch (mAction) {
								case 1:
									SPUtils.setPrefString(
											getApplicationContext(),
											"job_business", content);
									break;

								case 6:
									SPUtils.setPrefString(
											getApplicationContext(),
											"nikename", content);
									break;

								default:
									break;
								}
								finish();
							} else {
								ToastUtils.showToast(
										ModifyPersonalSignActivity.this,
										object.getString("data"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public Object parseNetworkResponse(Response response, int id)
							throws IOException {
						// Runs before onResponse and closes the dialog there, so onResponse needs
						// no dismiss. The raw body string becomes the response object that
						// onResponse casts.
						mDialog.dismiss();
						return response.body().string();
					}

					@Override
					public void onError(Call call, Exception e, int id) {
						// A network failure only hides the dialog. The screen stays open with the
						// text intact, so saving can be retried.
						mDialog.dismiss();
					}
				});

	}

	@Override
	public void onBackPressed() {
		// Closes an open loading dialog before the activity finishes, so it is not left attached
		// to a finishing window.
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
		super.onBackPressed();
	}
}
