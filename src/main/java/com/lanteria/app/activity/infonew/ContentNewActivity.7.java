package com.lanteria.app.activity.infonew;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import cn.jzvd.JzvdStd;
import com.blankj.utilcode.util.LogUtils;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.ContentWebActivity;
import com.lanteria.app.activity.NewMainActivity;
import com.lanteria.app.activity.RewardPeopleActivity;
import com.lanteria.app.activity.VotePeopleActivity;
import com.lanteria.app.adapter.VoteAdapter;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.moudel.RequestParams;
import com.lanteria.app.moudel.RewardBean;
import com.lanteria.app.moudel.ZXInfo;
import com.lanteria.app.utils.AppUtils;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.ShowDialogUtils;
import com.lanteria.app.utils.ToastUtils;
import com.lanteria.app.utils.netutil.HttpCallBack;
import com.lanteria.app.utils.netutil.HttpRequestClients;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.lanteria.app.utils.netutil.ServerCallbackModel;
import com.lanteria.app.widget.HorizontalListView;
import com.lanteria.app.widget.MyScrollview;
import com.lanteria.app.widget.NoScrollGridView;
import com.lanteria.app.widget.ShareTypeView;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.zhy.autolayout.AutoRelativeLayout;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.TextNode;
import org.jsoup.select.Elements;

public class ContentNewActivity extends BaseActivity implements
        View.OnClickListener, MyScrollview.ISmartScrollChangedListener,
        View.OnLayoutChangeListener, PLOnErrorListener, PLOnCompletionListener {


    //头部视频下方的控件
    private ImageView mImgTitleSc;
    private TextView tv_red_share;
    private TextView tv_sc, tv_dz;
    private Button btn_gz;
    private String mReviewId;

    private ConstraintLayout rl_dashang;
    private TextView tv_dashang_people;

    private AutoRelativeLayout rl_reward;
    private RecyclerView rv_dashang_people;

    private int isBack = 0;
    private ZXInfo.Data tempBean;



    //直播
    private PLVideoTextureView mLiveView;

    private VoteAdapter mAdapterVote;
    private ArrayList<Object> mListVote;
    private View mLinearVoteParent, mLineaarVoteNum;
    private TextView mTvVoteTitle, mTvTotalVote, mTvVoteDeadline, mTvVoteConfirm;
    private JzvdStd mVideoView;
    private NoScrollGridView mGridVote;
    private HorizontalListView mListviewVote;

    protected String mArticel_ID;
    private String bitCreateGroup, mUserId, mUserParentId, mUserGroupId, mAccountID, mStrTitle;
    protected WebView webView;
    private Handler mHandler;
    private ShareTypeView mShareTypeView;


    /**
     * Reads tempBean, so it only works after connect1 has stored an article.
     */
    private void setShareType() {
        UMWeb web = new UMWeb(tempBean.getUrl());
        // Takes the first of the "|"-separated picture URLs, e.g. "a.jpg|b.jpg" gives "a.jpg"; an
        // empty value yields "" and no thumbnail is set.
        String picUrl = tempBean.getPicUrl().split("\\|")[0];
        if (!picUrl.equals("")) {
            UMImage thumb = new UMImage(this, picUrl);
            web.setThumb(thumb);
        }
        web.setTitle(mStrTitle);
        String socialContent = tempBean.getIntroduction();
        // An empty introduction falls back to the title as the share description.
        web.setDescription(socialContent.equals("") ? mStrTitle : socialContent);
        mShareTypeView.setShareUMWeb(web);
    }

    /**
     * 打赏人头像
     */
    private void GetArticleReward() {
        // Asks for the first page of at most six rewarders for this article.
        Map<String, String> params = new HashMap<String, String>();
        params.put("OP", "GetArticleReward");

        params.put("Articel_ID", mArticel_ID);
        params.put("PageSize", "6");
        params.put("CurrentIndex", "1");

        HttpRequestClients.postNetValue(ContentNewActivity.this.tagHttp,
                Constants.LIVEZX, params,
                new HttpCallBack<ServerCallbackModel<List<RewardBean.DataBean>>>() {
                    @Override
                    public void onBefore(Request request, int id) {
                        // Callbacks can arrive after the activity started closing; UI work is
                        // skipped then.
                        if (ContentNewActivity.this.isFinishing()) return;
                        ShowDialogUtils.showProgressDialog(ContentNewActivity.this);
                    }

                    @Override
                    public void onAfter(int id) {
                        if (ContentNewActivity.this.isFinishing()) return;
                        ShowDialogUtils.dismissProgressDialog();
                    }

                    @Override
                    public void onSuccess(ServerCallbackModel<List<RewardBean.DataBean>> result) {
                        LogUtils.e("url:", Constants.LIVEZX, "onSuccess", params, result, " ");
                        // The log call runs before the finishing check, so responses are logged
                        // even for a closing activity.
                        if (ContentNewActivity.this.isFinishing()) return;
                        try {
                            // Only errorCode "200" counts as success; any other code leaves the
                            // reward section as it was.
                            if (result != null && "200".equals(result.getErrorCode())) {

                                try {
                                    if (result.getData().size() > 0) {

                                        RvAdapter rvAdapter1 = new RvAdapter(result.getData());
                                        rv_dashang_people.setAdapter(rvAdapter1);

                                        LinearLayoutManager manager1 = new LinearLayoutManager(ContentNewActivity.this, LinearLayoutManager.HORIZONTAL, false);
                                        rv_dashang_people.setLayoutManager(manager1);

                                        // The total comes from the first row's RecordCount, so it
                                        // can be larger than the six avatars listed.
                                        tv_dashang_people.setText(result.getData().get(0).getRecordCount() + "人打赏过");


                                        // A zero count hides rl_reward, while an empty list hides
                                        // the whole rl_dashang block.
                                        if (result.getData().get(0).getRecordCount() == 0) {
                                            rl_reward.setVisibility(View.GONE);
                                        } else {
                                            rl_reward.setVisibility(View.VISIBLE);
                                        }

                                        // The click listener is attached only when at least one
                                        // rewarder was returned.
                                        rl_reward.setOnClickListener(v -> {
                                            Intent intent = new Intent(ContentNewActivity.this, RewardPeopleActivity.class);
                                            intent.putExtra("ArticleID", mArticel_ID);
                                            startActivity(intent);
                                        });

                                    } else {
                                        rl_dashang.setVisibility(View.GONE);
                                    }


                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        if (ContentNewActivity.this.isFinishing()) return;
                        ShowDialogUtils.dismissProgressDialog();
                        LogUtils.e("url:", Constants.USER, "onError", errorMsg);
                    }
                });
    }


    /**
     * 获取信息
     */
    private void connect1() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("OP", "GetArticlInfo");
        params.put("ID", mArticel_ID);
        // Missing preference values are sent as empty strings.
        params.put("Member_ID", "" + SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        params.put("Member_ID_Parent", SPUtils.getPrefString(this, "PARENT_ID", ""));
        // Live_ID is sent only when a review id is present.
        if (mReviewId != null && !mReviewId.equals("")) {
            params.put("Live_ID", "" + mReviewId);
        }

        HttpRequestClients.postNetValue(ContentNewActivity.this.tagHttp,
                Constants.LIVEZX, params,
                new HttpCallBack<ServerCallbackModel<List<ZXInfo.Data>>>() {
                    @Override
                    public void onBefore(Request request, int id) {
                        if (ContentNewActivity.this.isFinishing()) return;
                        ShowDialogUtils.showProgressDialog(ContentNewActivity.this);
                    }

                    @Override
                    public void onAfter(int id) {
                        if (ContentNewActivity.this.isFinishing()) return;
                        ShowDialogUtils.dismissProgressDialog();
                    }

                    @Override
                    public void onSuccess(ServerCallbackModel<List<ZXInfo.Data>> result) {
                        LogUtils.e("url:", Constants.LIVEZX, "onSuccess", params, result, " ");
                        if (ContentNewActivity.this.isFinishing()) return;
                        try {
                            // A null result shows a toast and leaves the page unfilled.
                            if (result == null) {
                                ToastUtils.showToast(ContentNewActivity.this, ContentNewActivity.this.getString(R.string.no_zx_info));
                                return;
                            }

                            try {
                                // Only the first data row is used; an empty list throws here and
                                // is caught by the outer catch, leaving the views unchanged.
                                tempBean = result.getData().get(0);


                                // A non-empty GetUrl means the article opens in ContentWebActivity
                                // with the article id and URL, and this activity finishes.
                                if (tempBean.getGetUrl() != null && !tempBean.getGetUrl().equals("")) {
                                    Intent intene = new Intent(ContentNewActivity.this, ContentWebActivity.class);
                                    intene.putExtra("WEB_TITLE", "");
                                    intene.putExtra("AD_ARTICLE_ID", ""+tempBean.getID());
                                    intene.putExtra("GOODS_SHOP_URL", ""+tempBean.getGetUrl());
                                    startActivity(intene);
                                    finish();
                                }


                                // Zero means not followed; any other value is styled as followed.
                                if (tempBean.getIsAttentionMember() == 0) {
                                    Log.i("msg", "获取getIsAttentionMember值为" + tempBean.getIsAttentionMember());
                                    btn_gz.setText(getResources().getText(R.string.jiaguanzhu));
                                } else {
                                    btn_gz.setText(getResources().getText(R.string.yiguanzhu));
                                    btn_gz.setTextColor(ContextCompat.getColor(ContentNewActivity.this, R.color.gray));
                                    btn_gz.setBackgroundResource(R.drawable.content_gz_bg_0);
                                }

                                // Stored as "1" or "0" text.
                                bitCreateGroup = tempBean.getBit_create_group() ? "1" : "0";
                                //点赞状态
                                if (tempBean.getIsPraise() == 1) {

                                    tv_dz.setText(getResources().getText(R.string.yidianzan));
                                    tv_dz.setTextColor(Color.RED);

                                    Drawable drawable = ContextCompat.getDrawable(ContentNewActivity.this, R.drawable.lx_dz);
                                    Drawable drawable1 = ContextCompat.getDrawable(ContentNewActivity.this, R.drawable.lx_dzz);
                                    // The liked icon gets the bounds of the unliked icon so both
                                    // states take the same space; setCompoundDrawables draws
                                    // nothing without bounds.
                                    drawable1.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                    tv_dz.setCompoundDrawables(drawable1, null, null, null);
                                }
                                //收藏状态
                                if (tempBean.getIsAttention() == 1) {

                                    tv_sc.setText(getResources().getText(R.string.yishoucang));
                                    tv_sc.setTextColor(Color.RED);

                                    Drawable drawable = ContextCompat.getDrawable(ContentNewActivity.this, R.drawable.lx_s11c);
                                    // Bounds must be set because setCompoundDrawables, unlike the
                                    // intrinsic-bounds variant, uses them as given.
                                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                    tv_sc.setCompoundDrawables(drawable, null, null, null);

                                    mImgTitleSc.setImageResource(R.drawable.item_sc_1);

                                }

                                //分享红包
                                if (tempBean.getInt_Share() > 0) {
                                    tv_red_share.setVisibility(View.VISIBLE);
                                }
                                tv_red_share.setText(tempBean.getInt_Share() + "");


                            } catch (Resources.NotFoundException e1) {
                                e1.printStackTrace();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        if (ContentNewActivity.this.isFinishing()) return;
                        ShowDialogUtils.dismissProgressDialog();
                        LogUtils.e("url:", Constants.USER, "onError", errorMsg);
                    }
                });
    }

    /**
     * Fetches the member id for the current parent, group and account.
     */
    private void getMemberID() {
        NetModelImpl model = new NetModelImpl();
        RequestParams params = new RequestParams(this);
        params.put("OP", "GetMemberID");
        params.put("Member_ID_Parent", mUserParentId + "");
        params.put("user_Group_ID", mUserGroupId);
        params.put("Account_ID", mAccountID);

        model.postNetValue(Constants.CHECK_VERSION, params, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("tag", response + "");
                try {
                    JSONObject object = new JSONObject(response);
                    // mUserId changes only on errorCode "200"; errors are only logged, so it keeps
                    // its previous value.
                    if ("200".equals(object.getString("errorCode"))) {
                        // A missing or empty data array throws JSONException, which is caught
                        // below.
                        JSONObject jsonObject = object.getJSONArray("data").getJSONObject(0);
                        mUserId = jsonObject.getString("Member_ID");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String errorMsg) {
                Log.e("tag", errorMsg + "");
            }
        }, this);
    }

    /**
     * 内容格式化
     */
    protected String getNewContent(String htmltext) {
        // Appends a trailing paragraph with id cell_height, holding a space and four non-breaking
        // spaces, after the article body before parsing.
        Document doc = Jsoup.parse(htmltext + "<p id=\"cell_height\">" + " " + "&nbsp&nbsp&nbsp&nbsp" + "</p>");
        Elements heads = doc.getElementsByTag("head"); //head替换为去边距样式
        // Jsoup.parse always builds a head element, so get(0) exists; its contents are replaced by
        // a style that zeroes borders, margins and padding.
        heads.get(0).html("<style>*,body,html,div,p,img{border:0;margin:0;padding:0;} </style>");

        Elements imgs = doc.getElementsByTag("img"); //获取img
        Element temp = doc.body();

        // Only text nodes directly under body or under its direct children are passed to the phone
        // and URL helpers; text nested deeper is not scanned.
        Elements contEles = temp.children();
        for (Element element : contEles) {
            List<TextNode> textNodes = element.textNodes();
            for (TextNode node : textNodes) {
                AppUtils.containsPhoneText(node);
                AppUtils.containsUrlText(node);
            }
        }
        List<TextNode> textNodes = temp.textNodes();
        for (TextNode node : textNodes) {
            Log.d("textNode.getWholeText()", node.getWholeText());
            AppUtils.containsPhoneText(node);
            AppUtils.containsUrlText(node);
        }
        for (Element em : imgs) {

            // Every image is stretched to full width, and height auto keeps its aspect ratio.
            em.attr("width", "100%").attr("height", "auto");

        }

        // Converts every &lt; and &gt; in the serialized document back into < and >, so escaped
        // angle brackets in the text come out as tag characters in the returned HTML.
        return doc.toString().replaceAll("&lt;", "<").replaceAll("&gt;", ">");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // Request code 1: a denied or cancelled request closes the activity.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) //得到权限
                {

                } else { //没有得到权限
                    Toast.makeText(ContentNewActivity.this, "拒绝权限将无法使用程序", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
            break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is detached from its parent and stopped before destroy(), and the JavaScript
        // bridge and client are dropped first so no callbacks reach the closing activity.
        if (webView != null) {
            webView.removeJavascriptInterface("content");
            webView.setWebViewClient(null);
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }

            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.removeAllViews();
            webView.destroy();
        }
        // mHandler must be set by this point; clearing it drops every pending post so none runs
        // after destroy.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onStop() {
        super.onStop();

        // The live stream is stopped whenever the activity leaves the screen, not only on back.
        if (mLiveView != null) {
            mLiveView.stopPlayback();
        }
    }

    @Override
    public void onBackPressed() {
        Log.e("TAGresponse", "*************************");
        if (mVideoView != null) {
            // Releases every Jzvd player, not just mVideoView, and drops the reference.
            JzvdStd.releaseAllVideos();
            mVideoView = null;
        }

        if(mLiveView !=null){
            mLiveView.stopPlayback();
        }

        String from = getIntent().getStringExtra("fromsplash");
        Log.d("跳转", "--->" + from);
        // With no fromsplash extra, the main screen is started only in the cases below; otherwise
        // finishing just returns to the previous screen.
        if (from == null || from.equals("")) {
            // This compares the whole flags value for equality, so any extra flag bit on the
            // intent makes it false.
            if (getIntent().getFlags() == 268435456 || this.isBack == 1)
                startActivity(new Intent(this, NewMainActivity.class));
            finish();
        } else {

            // Coming from the splash screen, rgcheck is set to "1" before the main screen is
            // always started.
            SPUtils.setPrefString(this, "rgcheck", "1");

            startActivity(new Intent(this, NewMainActivity.class));
            finish();
        }

    }

    /**
     * 投票相关数据
     */

    private void initVote(View view) {
        // Binds the vote views, starts with an empty vote list and hides the vote-count row, then
        // loads vote details.
        mLinearVoteParent = view.findViewById(R.id.linear_vote_parent);
        mTvVoteTitle = (TextView) view.findViewById(R.id.tv_vote_title);
        mGridVote = (NoScrollGridView) view.findViewById(R.id.grid_vote_list);
        mTvVoteDeadline = (TextView) view.findViewById(R.id.tv_vote_deadline);
        mTvVoteConfirm = (TextView) view.findViewById(R.id.tv_vote_confirm);
        mTvVoteConfirm.setOnClickListener(this);
        mTvTotalVote = (TextView) view.findViewById(R.id.tv_total_vote);
        mListVote = new ArrayList<Object>();
        mAdapterVote = new VoteAdapter(this, mListVote);
        mGridVote.setAdapter(mAdapterVote);
        mLineaarVoteNum = view.findViewById(R.id.ll_vote_num);
        mListviewVote = (HorizontalListView) view.findViewById(R.id.listview_vote_list);
        // Any item opens the same voter list for the whole article; the tapped position is not
        // used.
        mListviewVote.setOnItemClickListener((parent, view1, position, id) -> {
            Intent intent = new Intent(ContentNewActivity.this, VotePeopleActivity.class);
            intent.putExtra("articleId", mArticel_ID);
            startActivity(intent);
        });
        mLineaarVoteNum.setVisibility(View.GONE);
        // This view is looked up on the activity, not on the passed view; the like and collect bar
        // is hidden while the vote block is set up.
        findViewById(R.id.relative_dz_sc).setVisibility(View.GONE);

        getVoteDetails();
    }
}
