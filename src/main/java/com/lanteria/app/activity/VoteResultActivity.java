/*
 * Shows the results of a vote for one article: a grid with one cell per option and a label with
 * the total of all option counts. onCreate builds the views, wires the listeners and attaches an
 * empty list to the grid adapter, then posts a GetVoteResult request. The response fills that same
 * list, which the adapter shares, and then refreshes the grid. Tapping a cell opens
 * VoteDetailsActivity for that article and option.
 */
package com.lanteria.app.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.adapter.VoteAdapter;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.moudel.VoteResultBean;
import com.lanteria.app.utils.DeveloperUtils;
import com.lanteria.app.utils.StatusBarCompat;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 投票结果
 * 
 * */
public class VoteResultActivity extends BaseActivity implements
		View.OnClickListener {

	private String TAG = "VoteResultActivity";
	private View mImgBack;
	private TextView mTvTotalNum;
	private GridView mGridVoteResult;
	private ArrayList<Object> mListVote;
	private VoteAdapter mAdapterVote;
	private Dialog mDialog;
	private String mArticleId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature has to be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		StatusBarCompat.compat(this, Color.parseColor("#a5b4bb"));
		setContentView(R.layout.activity_vote_result);
		initViews();
		initListeners();
		// setAdapters reads the article id and creates the list, so it has to run before
		// getVoteResult, which sends that id and fills that list.
		setAdapters();
		getVoteResult();
	}

	private void initViews() {
		mImgBack = findViewById(R.id.img_back);
		mGridVoteResult = (GridView) findViewById(R.id.grid_vote_result);
		mTvTotalNum = (TextView) findViewById(R.id.tv_total_num);
	}

	private void initListeners() {
		mImgBack.setOnClickListener(this);
		mGridVoteResult
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent mIntent = new Intent(VoteResultActivity.this,
								VoteDetailsActivity.class);
						mIntent.putExtra("articleId", mArticleId);
						// The position indexes the list that the adapter shares, so each entry is
						// a VoteResultBean.Data. The ID is concatenated with an empty string to
						// turn it into a String extra.
						mIntent.putExtra("optionId", ((VoteResultBean.Data) mListVote.get(position))
								.getID() + "");
						VoteResultActivity.this.startActivity(mIntent);
					}
				});
	}

	private void setAdapters() {
		mArticleId = this.getIntent().getStringExtra("articleId");
		// The adapter keeps this list object, so the response adds to it in place rather than
		// replacing it.
		mListVote = new ArrayList<Object>();
		mAdapterVote = new VoteAdapter(this, mListVote);
		mGridVoteResult.setAdapter(mAdapterVote);
	}

	/**
	 * 获取投票结果
	 * */
	private void getVoteResult() {
		showDialog();
		Map<String, String> param = new HashMap<String, String>();
		param.put("OP", "GetVoteResult");
		param.put("Articel_ID", mArticleId);
		param.put("user_Group_ID", Constants.GROUPID);
		param.put("Account_ID", Constants.ACCOUNT_ID);
		String language = getResources().getConfiguration().locale
				.getCountry();
		// The country code, not the language, picks the value: "CN" sends "zh", and any other
		// country, such as "TW", sends "en".
		if (language.equals("CN"))
			language = "zh";
		else
			language = "en";
		param.put("lang", "" + language);
		param.put("APPType", "android");
		param.put("PlantType", "1");
		OkHttpUtils.post().url(Constants.LIVEZX).params(param).build()
				.execute(new StringCallback() {
					@Override
					public void onError(Call call, Exception e, int id) {
						// On a failed request only the dialog is closed, so the grid stays empty.
						dismissedDialog();
					}

					@Override
					public void onResponse(String response, int id) {
						try {
							dismissedDialog();
							Log.e(TAG, response);
							VoteResultBean voteResultBean = new Gson()
									.fromJson(response, VoteResultBean.class);
							mListVote.addAll(voteResultBean.getData());
							int totalNum = 0;
							for (int i = 0; i < mListVote.size(); i++) {
								String num = ((VoteResultBean.Data) voteResultBean.getData().get(i))
										.getInt_count();
								// An empty count counts as zero. For example, counts "3", "" and
								// "5" add up to 8.
								if (num.equals(""))
									num = "0";
								totalNum += Integer.parseInt(num);
							}
							mTvTotalNum.setText("" + totalNum);
							mAdapterVote.notifyDataSetChanged();
						} catch (JsonSyntaxException e) {
							e.printStackTrace();
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
					}
				});
	}

	private void showDialog() {
		if (null == mDialog) {
			// The dialog is created on first use and reused after that.
			mDialog = DeveloperUtils.createLoadingDialog(this, "正在加载,请稍候");
		}
		mDialog.show();
	}

	private void dismissedDialog() {
		if (null != mDialog)
			mDialog.dismiss();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			onBackPressed();
			break;
		default:
			break;
		}
	}
}
