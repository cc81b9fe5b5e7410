package com.lanteria.app.activity.infonew;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;
import cn.jzvd.JzvdStd;
import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.lanteria.app.AnyEventType;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.brvah.BmListActivity;
import com.lanteria.app.activity.fbactivity.SignUpBean;
import com.lanteria.app.activity.video.ShowTakeGoodUtils;
import com.lanteria.app.adapter.VoteAdapter;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.moudel.VoteItemBean;
import com.lanteria.app.moudel.ZXInfo;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.ShowDialogUtils;
import com.lanteria.app.utils.ToastUtils;
import com.lanteria.app.utils.netutil.HttpCallBack;
import com.lanteria.app.utils.netutil.HttpRequestClients;
import com.lanteria.app.utils.netutil.ServerCallbackModel;
import com.lanteria.app.v2.activity.PersonalDetailsActivity;
import com.lanteria.app.widget.CircleImageView;
import com.lanteria.app.widget.MyScrollview;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ContentNewActivity extends BaseActivity implements View.OnClickListener, MyScrollview.ISmartScrollChangedListener, View.OnLayoutChangeListener, PLOnErrorListener, PLOnCompletionListener {

    public static int mVoteType;

    //动态标体布局,表单
    private List<View> mListLayout;//每个布局的view
    private List<String> mListType;//每个布局的类型
    private List<String> mListActive;//接口返回的字符串集合

    protected String mArticel_ID;
    private String mPayMoney;

    private String mCosts;
    private VoteAdapter mAdapterVote;
    private ArrayList<Object> mListVote;
    private View mTvSeeMore;
    private LinearLayout mLinerTxRbCbx;
    private JzvdStd mVideoView;
    private View rlVideoView;
    private String vodUrl;
    private String mVideoTitle;
    private String mVideoPicUrl;
    private ZXInfo.Data tempBean;
    private ShowTakeGoodUtils showTakeGoodUtils;
    private int isBack;
    private boolean isExitLvb;

    private void initDynamicLayout() {
        try {
            for (int i = 0; i < mListActive.size(); i++) {
                List<RadioButton> listRb = new ArrayList<>();
                List<CheckBox> listCbx = new ArrayList<>();
                String string = mListActive.get(i);
                if (string.length() > 0) {
                    // Each entry reads "type:label". Only the text between the first and second
                    // ':' becomes Sname, and anything after a second ':' is dropped.
                    String Sjson = string.split("\\:")[0].trim();
                    String Sname = string.split("\\:")[1];
                    switch (Sjson) {
                        case "text":
                            View inflate_text = LayoutInflater.from(this).inflate(R.layout.grid_item_active_text, null);
                            EditText etActive = (EditText) inflate_text.findViewById(R.id.et_active);
                            TextView tvActiveTitleText = (TextView) inflate_text.findViewById(R.id.tv_active_title);
                            etActive.setVisibility(View.VISIBLE);
                            tvActiveTitleText.setText(Sname.split("\\:")[0]);
                            // mListType and mListLayout are kept parallel. The same index in both
                            // lists always refers to the same row, so every branch must add to
                            // both.
                            mListType.add("text");
                            mListLayout.add(inflate_text);
                            mLinerTxRbCbx.addView(inflate_text);
                            break;
                        case "radio":
                            View inflate_radio = LayoutInflater.from(this).inflate(R.layout.grid_item_active_radio, null);
                            listRb.add((RadioButton) inflate_radio.findViewById(R.id.rb_item0));
                            listRb.add((RadioButton) inflate_radio.findViewById(R.id.rb_item1));
                            listRb.add((RadioButton) inflate_radio.findViewById(R.id.rb_item2));
                            listRb.add((RadioButton) inflate_radio.findViewById(R.id.rb_item3));
                            listRb.add((RadioButton) inflate_radio.findViewById(R.id.rb_item4));
                            listRb.add((RadioButton) inflate_radio.findViewById(R.id.rb_item5));
                            listRb.add((RadioButton) inflate_radio.findViewById(R.id.rb_item6));
                            listRb.add((RadioButton) inflate_radio.findViewById(R.id.rb_item7));
                            listRb.add((RadioButton) inflate_radio.findViewById(R.id.rb_item8));
                            listRb.add((RadioButton) inflate_radio.findViewById(R.id.rb_item9));
                            TextView tvActiveTitle = (TextView) inflate_radio.findViewById(R.id.tv_active_title);
                            RadioGroup rgActiveOption = (RadioGroup) inflate_radio.findViewById(R.id.rg_active_option);

                            // Radio and checkbox labels read "question>option、option…". For
                            // example, "Size>S、M、L" shows the title "Size" and reveals three
                            // option buttons.
                            String questionName = Sname.split("\\>")[0];
                            String optionName = Sname.split("\\>")[1];
                            String[] split = optionName.split("\\、");

                            tvActiveTitle.setText(questionName);
                            rgActiveOption.setVisibility(View.VISIBLE);
                            // Options fill the ten fixed slots in order. Slots beyond the option
                            // count stay hidden.
                            for (int a = 0; a < split.length; a++) {
                                listRb.get(a).setVisibility(View.VISIBLE);
                                listRb.get(a).setText(split[a]);
                            }
                            mLinerTxRbCbx.addView(inflate_radio);
                            mListType.add("radio");
                            mListLayout.add(inflate_radio);
                            break;
                        case "checkbox":
                            View inflate_checkbox = LayoutInflater.from(this).inflate(R.layout.grid_item_active_checkbox, null);
                            listCbx.add((CheckBox) inflate_checkbox.findViewById(R.id.cbx_item0));
                            listCbx.add((CheckBox) inflate_checkbox.findViewById(R.id.cbx_item1));
                            listCbx.add((CheckBox) inflate_checkbox.findViewById(R.id.cbx_item2));
                            listCbx.add((CheckBox) inflate_checkbox.findViewById(R.id.cbx_item3));
                            listCbx.add((CheckBox) inflate_checkbox.findViewById(R.id.cbx_item4));
                            listCbx.add((CheckBox) inflate_checkbox.findViewById(R.id.cbx_item5));
                            listCbx.add((CheckBox) inflate_checkbox.findViewById(R.id.cbx_item6));
                            listCbx.add((CheckBox) inflate_checkbox.findViewById(R.id.cbx_item7));
                            listCbx.add((CheckBox) inflate_checkbox.findViewById(R.id.cbx_item8));
                            listCbx.add((CheckBox) inflate_checkbox.findViewById(R.id.cbx_item9));
                            TextView tvActiveTitle1 = (TextView) inflate_checkbox.findViewById(R.id.tv_active_title);
                            LinearLayout lineActiveCbx = (LinearLayout) inflate_checkbox.findViewById(R.id.linear_active_cbx);

                            String questionName1 = Sname.split("\\>")[0];
                            String optionName1 = Sname.split("\\>")[1];
                            String[] split1 = optionName1.split("\\、");

                            tvActiveTitle1.setText(questionName1);
                            lineActiveCbx.setVisibility(View.VISIBLE);
                            for (int b = 0; b < split1.length; b++) {
                                listCbx.get(b).setVisibility(View.VISIBLE);
                                listCbx.get(b).setText(split1[b]);
                            }
                            mListType.add("checkbox");
                            mListLayout.add(inflate_checkbox);
                            mLinerTxRbCbx.addView(inflate_checkbox);
                            break;
                        default:
                            break;
                    }
                }
            }
            // An empty mCosts adds no fee row at all. A null mCosts throws here, which the outer
            // catch absorbs after the question rows are already added.
            if (mCosts.length() > 0) {
                //费用选项
                List<RadioButton> listRbFee = new ArrayList<>();
                List<TextView> listMoney = new ArrayList<>();
                List<TextView> listLimit = new ArrayList<>();
                View inflate_fee = LayoutInflater.from(this).inflate(R.layout.grid_item_active_fee, null);
                listRbFee.add((RadioButton) inflate_fee.findViewById(R.id.rb_name0));
                listRbFee.add((RadioButton) inflate_fee.findViewById(R.id.rb_name1));
                listRbFee.add((RadioButton) inflate_fee.findViewById(R.id.rb_name2));
                listRbFee.add((RadioButton) inflate_fee.findViewById(R.id.rb_name3));
                listRbFee.add((RadioButton) inflate_fee.findViewById(R.id.rb_name4));
                listRbFee.add((RadioButton) inflate_fee.findViewById(R.id.rb_name5));
                listRbFee.add((RadioButton) inflate_fee.findViewById(R.id.rb_name6));
                listRbFee.add((RadioButton) inflate_fee.findViewById(R.id.rb_name7));
                listRbFee.add((RadioButton) inflate_fee.findViewById(R.id.rb_name8));
                listRbFee.add((RadioButton) inflate_fee.findViewById(R.id.rb_name9));
                listMoney.add((TextView) inflate_fee.findViewById(R.id.tv_money0));
                listMoney.add((TextView) inflate_fee.findViewById(R.id.tv_money1));
                listMoney.add((TextView) inflate_fee.findViewById(R.id.tv_money2));
                listMoney.add((TextView) inflate_fee.findViewById(R.id.tv_money3));
                listMoney.add((TextView) inflate_fee.findViewById(R.id.tv_money4));
                listMoney.add((TextView) inflate_fee.findViewById(R.id.tv_money5));
                listMoney.add((TextView) inflate_fee.findViewById(R.id.tv_money6));
                listMoney.add((TextView) inflate_fee.findViewById(R.id.tv_money7));
                listMoney.add((TextView) inflate_fee.findViewById(R.id.tv_money8));
                listMoney.add((TextView) inflate_fee.findViewById(R.id.tv_money9));
                listLimit.add((TextView) inflate_fee.findViewById(R.id.tv_limit0));
                listLimit.add((TextView) inflate_fee.findViewById(R.id.tv_limit1));
                listLimit.add((TextView) inflate_fee.findViewById(R.id.tv_limit2));
                listLimit.add((TextView) inflate_fee.findViewById(R.id.tv_limit3));
                listLimit.add((TextView) inflate_fee.findViewById(R.id.tv_limit4));
                listLimit.add((TextView) inflate_fee.findViewById(R.id.tv_limit5));
                listLimit.add((TextView) inflate_fee.findViewById(R.id.tv_limit6));
                listLimit.add((TextView) inflate_fee.findViewById(R.id.tv_limit7));
                listLimit.add((TextView) inflate_fee.findViewById(R.id.tv_limit8));
                listLimit.add((TextView) inflate_fee.findViewById(R.id.tv_limit9));
                String[] split1 = mCosts.split("\\|");
                // There are only ten fee slots. An eleventh entry throws, and the outer catch
                // stops the loop, so the fee row is never added to the lists or the layout.
                for (int a = 0; a < split1.length; a++) {
                    String[] split = split1[a].split("\\:");
                    String feeName = split[0];
                    // Each fee entry reads "name:price、limit", and entries are joined by '|'. The
                    // price is the text between the first ':' and the first '、'. For example,
                    // "Adult:50、100|Child:20、0" gives "￥ 50" with a limit of 100, and "￥ 20" with
                    // no limit.
                    String feeTemp = split1[a].substring(split1[a].indexOf(":") + 1, split1[a].indexOf("、"));
                    String feeLimit = split1[a].split("\\、")[1];
                    listRbFee.get(a).setText(feeName);
                    listRbFee.get(a).setVisibility(View.VISIBLE);
                    listMoney.get(a).setText("￥ " + feeTemp);
                    listMoney.get(a).setVisibility(View.VISIBLE);
                    if (feeLimit.equals("0")) {
                        listLimit.get(a).setText(R.string.number_no_limit);
                    } else {
                        listLimit.get(a).setText(getString(R.string.number_limit_hint_0) + feeLimit + getString(R.string.number_limit_hint_1));
                    }
                    listLimit.get(a).setVisibility(View.VISIBLE);
                }
                for (int i = 0; i < listRbFee.size(); i++) {
                    final int f = i;
                    // Selection is made exclusive by hand. Every click clears all ten buttons,
                    // hidden ones included, and then checks only the clicked one.
                    listRbFee.get(i).setOnClickListener((v -> {
                        for (int i1 = 0; i1 < listRbFee.size(); i1++) {
                            listRbFee.get(i1).setChecked(false);
                        }
                        listRbFee.get(f).setChecked(true);
                        try {
                            // This reparses the same entry format as the display loop, so the
                            // price stored for index f matches the price shown on button f. If the
                            // parse throws, mPayMoney keeps whatever value it had before.
                            mPayMoney = mCosts.split("\\|")[f].split("\\:")[1].split("\\、")[0];
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }));
                }
                mListType.add("feeOption");
                mListLayout.add(inflate_fee);
                mLinerTxRbCbx.addView(inflate_fee);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //点击投票
    private void toVote() {
        String idValue = "";
        String nameValue = "";
        for (int i = 0; i < mListVote.size(); i++) {
            VoteItemBean.Data bean = (VoteItemBean.Data) mListVote.get(i);
            if (bean.isSelect()) {
                idValue += bean.getID() + "|";
                nameValue += bean.getVoteName() + "|";
            }
        }
        if (idValue.length() > 0) {
            // This strips the trailing '|'. For example, selected IDs 3 and 7 produce "3|7", and
            // the names are joined the same way.
            idValue = idValue.substring(0, idValue.length() - 1);
            nameValue = nameValue.substring(0, nameValue.length() - 1);
            Map<String, String> params = new HashMap<>();
            params.put("OP", "Vote");
            params.put("Article_ID", mArticel_ID);
            params.put("Member_ID", SPUtils.getPrefString(ContentNewActivity.this.getApplicationContext(), "USER_ID", ""));
            params.put("Article_vote_ID", idValue);
            params.put("VoteName", nameValue);

            // The selection count comes from the joined names. A vote name that itself contains
            // '|' is therefore counted as more than one choice.
            int length = nameValue.split("\\|").length;
            Log.e("ContentActivity", "length" + length);
            // mVoteType is the most options allowed per vote. Because it is static, the last value
            // set is shared by every instance of this screen.
            if (length > mVoteType) {//多选多投投票
                ToastUtils.showToast(this, getString(R.string.choose_hint) + mVoteType + getString(R.string.choose_hint_1));
            } else {
                HttpRequestClients.postNetValue(tagHttp, Constants.LIVEZX, params, new HttpCallBack<ServerCallbackModel<String>>() {
                    @Override
                    public void onBefore(Request request, int id) {
                        // Dialog calls are skipped once the activity is finishing, so no progress
                        // dialog is attached to a closing window.
                        if (isFinishing()) {
                            return;
                        }
                        ShowDialogUtils.showProgressDialog(ContentNewActivity.this);
                    }

                    @Override
                    public void onAfter(int id) {
                        if (isFinishing()) {
                            return;
                        }
                        ShowDialogUtils.dismissProgressDialog();
                    }

                    @Override
                    public void onSuccess(ServerCallbackModel<String> mServerCallback) {
                        LogUtils.e("url:", Constants.USER, "onSuccess", params, " ");
                        if (isFinishing()) {
                            return;
                        }
                        try {
                            // Success is the string "200". Any other code shows the server's data
                            // text as the message.
                            if ("200".equals(mServerCallback.getErrorCode())) {
                                // The list is cleared and the adapter notified before refetching,
                                // so the old counts are not shown while the refresh is in flight.
                                mListVote.clear();//先清空数组,再加载
                                mAdapterVote.notifyDataSetChanged();
                                getVoteDetails();//用于投票后刷新界面
                            } else {
                                ToastUtils.showToast(ContentNewActivity.this, mServerCallback.getData());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String error) {
                        if (isFinishing()) {
                            return;
                        }
                        ShowDialogUtils.dismissProgressDialog();
                        LogUtils.e("url:", Constants.USER, "onError", error);
                    }
                });
            }
        } else {
            // An empty selection sends no request.
            ToastUtils.showToast(this, "请至少选择一个选项");
        }
    }

    private void setVideoGood(int intProduct, String productID) {
        // The cart icon shows only when the product count is at least one. The click listener is
        // attached either way.
        if (intProduct >= 1) {
            mVideoView.iv_mallCart.setVisibility(View.VISIBLE);
        } else {
            mVideoView.iv_mallCart.setVisibility(View.GONE);
        }
        mVideoView.iv_mallCart.setOnClickListener((v) -> {
            // The product popup helper is created on the first click and then reused for later
            // clicks.
            if (null == showTakeGoodUtils) {
                showTakeGoodUtils = new ShowTakeGoodUtils(this);
            }
            showTakeGoodUtils.showDescriptionPop(productID);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This block only handles request code 2020203 when it returns with RESULT_OK (-1). Any
        // other result leaves the video views untouched.
        if (resultCode == -1 && requestCode == 2020203) {
            Log.e("tag", "2020203");
            vodUrl = data.getStringExtra("url");
            data.getStringExtra("duration");
            mVideoTitle = data.getStringExtra("title");
            mVideoPicUrl = data.getStringExtra("picture");
            rlVideoView.setVisibility(View.VISIBLE);
            // Only the file name between the last '/' and the last '.' is URL-encoded. For
            // example, ".../v/my clip.mp4" becomes ".../v/my+clip.mp4". The replace call changes
            // every occurrence of that name in the URL, not only the last one.
            String name = URLEncoder.encode(vodUrl.substring(vodUrl.lastIndexOf("/") + 1, vodUrl.lastIndexOf(".")));
            String replace = vodUrl.substring(vodUrl.lastIndexOf("/") + 1, vodUrl.lastIndexOf("."));
            vodUrl = vodUrl.replace(replace, name);
            // tempBean must already be set before this result arrives, because its screen value
            // and product data are read here.
            mVideoView.setUp(vodUrl, mVideoTitle, tempBean.getVideoScreen());
            mVideoView.startVideo();
            setVideoGood(tempBean.getInt_Product(),tempBean.getID());
            GlideUtils.loadPic(this, mVideoPicUrl, mVideoView.posterImageView);
            mTvSeeMore.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AnyEventType event) {
        String msg = event.getmMsg();
        switch (msg) {
            case "splash":
                // The position carried by the "splash" event is stored in isBack.
                int mposition = event.getMposition();
                isBack = mposition;
                break;
            // This flag is only ever set to true, so once the event arrives, every later player
            // error is treated as the stream ending.
            case "exitLvb":
                isExitLvb = true;
                break;
            default:
                break;
        }
    }

    @Override
    public void onCompletion() {
        Toast.makeText(this, "直播结束", Toast.LENGTH_SHORT).show();
        // Playback completion always closes this screen.
        finish();
    }

    @Override
    public boolean onError(int errorCode) {
        Log.e("onError ", errorCode + "");
        // The "exitLvb" event decides the message. A player error after the live stream was ended
        // is reported as a normal end rather than as a failure.
        if (isExitLvb) {
            Toast.makeText(this, "直播结束", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "直播异常请稍后", Toast.LENGTH_SHORT).show();
        }
        finish();
        // Returning true marks the error as handled. The screen always closes, whatever the error
        // code.
        return true;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
    }

    @Override
    public void onScrolledToTop() {
    }

    private class BmAdapter extends BaseQuickAdapter<SignUpBean.DataBean, BaseViewHolder> {
        private BmAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, SignUpBean.DataBean bean) {
            CircleImageView view1 = baseViewHolder.getView(R.id.img_dz_header);
            // The row position comes from indexOf, so equal beans resolve to the first matching
            // index.
            int i = getData().indexOf(bean);
            // The 19th row (index 18) shows a "more" image and opens the full sign-up list instead
            // of a profile.
            if (i == 18) {
                Glide.with(mContext).load(R.drawable.more_bm).into(view1);
                view1.setOnClickListener((v -> {
                    Intent intent1 = new Intent(ContentNewActivity.this, BmListActivity.class);
                    // NEW_TASK is set on this intent, so it starts the list activity in a new
                    // task.
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent1.putExtra("ArticleID", mArticel_ID);
                    startActivity(intent1);
                }));
            } else {
                GlideUtils.loadHead(mContext, bean.getHeadimgurl(), view1);
                view1.setOnClickListener((v -> {
                    // A member ID of "0" opens nothing when tapped.
                    if (!bean.getMember_ID().equals("0")) {
                        mContext.startActivity(new Intent(mContext, PersonalDetailsActivity.class).putExtra("memberid", bean.getMember_ID()));
                    }
                }));
            }
        }

        @Override
        public long getItemId(int position) {
            // The adapter position is used as the item ID.
            return position;
        }
    }
}
