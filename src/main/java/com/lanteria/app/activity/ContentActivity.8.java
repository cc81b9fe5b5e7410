package com.lanteria.app.activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import chuangyuan.ycj.videolibrary.video.ExoUserPlayer;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.adapter.VoteAdapter;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.callback.ArticleInfoCallBack;
import com.lanteria.app.moudel.GuangGaoBean;
import com.lanteria.app.moudel.RewardBean;
import com.lanteria.app.moudel.ZXInfo;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.ToastUtils;
import com.lanteria.app.utils.netutil.NetConnectionBack;
import com.lanteria.app.utils.netutil.NetModelImpl;
import com.lanteria.app.widget.HorizontalListView;
import com.lanteria.app.widget.MyScrollview;
import com.lanteria.app.widget.NoScrollGridView;
import com.lanteria.app.widget.ShareTypeView;
import com.lanteria.app.widget.jcplayer.JCVideoPlayer;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.TextNode;
import org.jsoup.select.Elements;

public class ContentActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener, MyScrollview.ISmartScrollChangedListener {

    private LinearLayout llGiveFabulous;

    private TextView tv_dz, tv_sc;
    private ImageView mImgTitleSc;

    private View mReGuangGao;
    private ImageView mImgGuangGao;

    private ExoUserPlayer exoPlayerManager;

    // 服务器返回数据
    private ZXInfo zxinfo;
    private String mUserId, mUserParentId, mUserGroupId, mAccountID;

    private String bitCreateGroup;
    protected String mArticel_ID;

    private TextView tv_dashang_people;
    private AutoRelativeLayout rl_reward;
    private AutoLinearLayout rl_dashang;
    private RecyclerView rv_dashang_people;

    private Button btn_gz;
    private String mStrGGUrl;

    private JCVideoPlayer mVideoView;

    private ShareTypeView mShareTypeView;

    private int isBack;
    private String mReviewId;

    private String mStrTitle;

    private String mStrTvPath;

    private String mStrGuangGao;

    private int mTimeGuangGao;

    private View mLineaarVoteNum;

    private void setShareType() {
        // Needs zxinfo loaded with at least one data item. The first item supplies the link, icon
        // and description.
        UMWeb web = new UMWeb(zxinfo.getData().get(0)
                .getUrl());
        String shareIcon = zxinfo.getData().get(0)
                .getPicUrl();
        // PicUrl may list several URLs separated by '|'; only the first becomes the thumbnail, and
        // an empty first part means no thumbnail.
        shareIcon = shareIcon.split("\\|")[0];

        if (!shareIcon.equals("")) {
            web.setThumb(new UMImage(this, shareIcon));
        }
        web.setTitle(mStrTitle);
        // An empty introduction falls back to the title.
        web.setDescription(zxinfo.getData().get(0)
                .getIntroduction().equals("") ? mStrTitle : zxinfo.getData().get(0)
                .getIntroduction());
        mShareTypeView.setShareUMWeb(web);
    }

    private void GetArticleReward() {
        NetModelImpl netModel = new NetModelImpl();
        String url = Constants.LIVEZX;
        Map<String, String> map = new HashMap<>();
        map.put("OP", "GetArticleReward");
        map.put("Articel_ID", mArticel_ID);
        // Only the first page of up to 6 rewarders is requested.
        map.put("PageSize","6");
        map.put("CurrentIndex","1");

        netModel.postNetValue(url, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("TAGresponse",response);
                try {
                    RewardBean rewardBean = new Gson().fromJson(response, RewardBean.class);
                    if (rewardBean != null) {
                        if (rewardBean.getErrorCode().equals("200")) {
                            if (rewardBean.getData().size() > 0) {
                                RvAdapter adapter = new RvAdapter(rewardBean.getData());
                                rv_dashang_people.setAdapter(adapter);
                                rv_dashang_people.setLayoutManager(new LinearLayoutManager(ContentActivity.this,
                                        LinearLayoutManager.HORIZONTAL, false));

                                // The total count is read from the first item. A count of 0 hides
                                // the tappable row even though the list is not empty.
                                tv_dashang_people.setText(rewardBean.getData().get(0).getRecordCount()+
                                        "人打赏过");
                                if(rewardBean.getData().get(0).getRecordCount()==0){
                                    rl_reward.setVisibility(View.GONE);
                                }else{
                                    rl_reward.setVisibility(View.VISIBLE);
                                }

                                rl_reward.setOnClickListener(v -> {
                                    Intent intent=new Intent(ContentActivity.this,RewardPeopleActivity.class);
                                    intent.putExtra("ArticleID",mArticel_ID);
                                    startActivity(intent);
                                });
                            } else {
                                // An empty list hides the whole reward block, not just the row.
                                rl_dashang.setVisibility(View.GONE);
                            }
                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {

            }
        }, this);
    }

    private void connect1() {
        String url = Constants.LIVEZX;
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("OP", "GetArticlInfo");
        map.put("Account_ID", "" + mAccountID);
        map.put("user_Group_ID", mUserGroupId);
        map.put("ID", mArticel_ID);
        // Only a CN country code sends "zh"; every other locale sends "en".
        map.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));

        map.put("Member_ID", "" + SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        map.put("Member_ID_Parent", SPUtils.getPrefString(this, "PARENT_ID", ""));

        map.put("APPType", "android");
        map.put("PlantType", "1");
        // Live_ID is sent only when a review id is present.
        if (mReviewId != null && !mReviewId.equals("")) {
            map.put("Live_ID", "" + mReviewId);
        }
        OkHttpUtils.post().params(map).url(url).build().execute(new ArticleInfoCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed request shows the empty-data view.
                findViewById(R.id.tv_empty_data).setVisibility(View.VISIBLE);
            }

            @Override
            public void onResponse(ZXInfo response, int id) {
                if (response != null) {
                    try {
                        zxinfo = response;
                        setShareType();
                        ZXInfo.Data data = zxinfo.getData().get(0);
                        // An article that carries a GetUrl is shown in ContentWebActivity instead,
                        // and this activity is finished.
                        if (data.getGetUrl() != null && !data.getGetUrl().equals("")) {
                            startActivity(new Intent(ContentActivity.this, ContentWebActivity.class)
                                    .putExtra("WEB_TITLE", "")
                                    .putExtra("AD_ARTICLE_ID", "" + data.getID())
                                    .putExtra("GOODS_SHOP_URL", "" + data.getGetUrl()));
                            ContentActivity.this.finish();
                        }

                        // Only the followed state changes the button's color and background; 0
                        // just sets the text.
                        if (data.getIsAttentionMember() == 0) {
                            Log.i("msg", "获取getIsAttentionMember值为" + data.getIsAttentionMember());
                            btn_gz.setText(getResources()
                                    .getText(R.string.jiaguanzhu));
                        } else {
                            btn_gz.setText(getResources()
                                    .getText(R.string.yiguanzhu));
                            btn_gz.setTextColor(getResources()
                                    .getColor(R.color.gray));
                            btn_gz.setBackgroundResource(R.drawable.content_gz_bg_0);
                        }

                        // The server boolean is kept as "1" or "0".
                        bitCreateGroup = data.getBit_create_group() ? "1" : "0";

                        if (data.getIsPraise() == 1) {
                            tv_dz.setText(getResources()
                                    .getText(R.string.yidianzan));
                            tv_dz.setTextColor(Color.RED);
                            Drawable drawable1 = getResources()
                                    .getDrawable(
                                            R.drawable.lx_dz);
                            Drawable drawable2 = getResources()
                                    .getDrawable(
                                            R.drawable.lx_dzz);
                            // setCompoundDrawables draws nothing unless bounds are set. The liked
                            // icon is sized to the unliked icon's minimum size so the text does
                            // not shift.
                            drawable2.setBounds(0, 0,
                                    drawable1
                                            .getMinimumWidth(),
                                    drawable1
                                            .getMinimumHeight());
                            tv_dz.setCompoundDrawables(
                                    drawable2, null, null, null);
                        }
                        if (data.getIsAttention() == 1) {
                            tv_sc.setText(getResources()
                                    .getText(R.string.yishoucang));
                            tv_sc.setTextColor(Color.RED);
                            Drawable drawable = getResources()
                                    .getDrawable(
                                            R.drawable.lx_s11c);
                            drawable.setBounds(0, 0,
                                    drawable.getMinimumWidth(),
                                    drawable.getMinimumHeight());
                            tv_sc.setCompoundDrawables(drawable, null, null, null);
                            mImgTitleSc.setImageResource(R.drawable.item_sc_1);
                        }


                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.showToast(ContentActivity.this,getString(R.string.no_zx_info));
                }
            }
        });

    }

    private void getMemberID() {
        NetModelImpl netModel = new NetModelImpl();
        String url = Constants.CHECK_VERSION;
        Map<String, String> map = new HashMap<>();
        map.put("OP", "GetMemberID");
        map.put("Member_ID_Parent", mUserParentId + "");
        map.put("user_Group_ID", mUserGroupId);
        map.put("Account_ID", mAccountID);
        map.put("lang","" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        map.put("APPType", "android");
        map.put("PlantType","1");

        netModel.postNetValue(url, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("tag",response+"");
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    if (jsonObject.getString("errorCode").equals("200")) {
                        JSONArray jsonArray=jsonObject.getJSONArray("data");
                        JSONObject object=jsonArray.getJSONObject(0);
                        // The member id is replaced only on errorCode 200, with the first data
                        // entry's Member_ID.
                        mUserId=object.getString("Member_ID");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                Log.e("tag",error +"");
            }
        }, this);
    }

    private void getGuangGao() {
        NetModelImpl netModel = new NetModelImpl();
        String url = Constants.LIVEZX;
        Map<String, String> map = new HashMap<>();
        map.put("OP", "GetTvAdv");
        map.put("Account_ID", mAccountID);
        map.put("user_Group_ID", mUserGroupId);
        map.put("lang","" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        map.put("ClearCache","1");
        map.put("APPType", "android");
        map.put("PlantType","1");

        netModel.postNetValue(url, map, new NetConnectionBack() {
            @Override
            public void onSuccess(String response) {
                Log.e("getGuangGao",response+"");
                try {
                    GuangGaoBean gaoBean=new Gson().fromJson(response,GuangGaoBean.class);
                    if (gaoBean.getErrorCode().equals("200")) {
                        // Keeps the picture URL up to its first '&' and appends a fixed size, e.g.
                        // "a.jpg?id=5&w=100" becomes "a.jpg?id=5&width=800&height=450".
                        mStrGGUrl = gaoBean.getData().get(0).getPicUrl().split("\\&")[0] + "&width=800&height=450";
                        GlideUtils.loadPic(ContentActivity.this,mStrGGUrl,mImgGuangGao);
                        mStrGuangGao = gaoBean.getData().get(0).getUrl_app().split("\\|")[0];
                        if(!gaoBean.getData().get(0).getOtherParameter().equals("")){
                            // OtherParameter holds the countdown length; an empty value means 0.
                            mTimeGuangGao=Integer.parseInt(gaoBean.getData().get(0).getOtherParameter());
                        }else{
                            mTimeGuangGao = 0;
                        }
                        mReGuangGao.setVisibility(View.VISIBLE);
                        // start the ad countdown
                        mHandler.sendEmptyMessage(23245);

                    } else {
                        // A non-200 answer skips the ad and plays the video at once.
                        exoPlayerManager.setPlayUri(mStrTvPath);
                        exoPlayerManager.startPlayer();
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    // On a parse failure the video URI is set and the countdown message is still
                    // sent, with a zero duration.
                    try {
                        exoPlayerManager.setPlayUri(mStrTvPath);
                        mTimeGuangGao = 0;
                        mHandler.sendEmptyMessage(23245);
                        exoPlayerManager.startPlayer();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(String error) {
                Log.e("tag",error +"");
                // A failed ad request also plays the video directly.
                exoPlayerManager.setPlayUri(mStrTvPath);
                exoPlayerManager.startPlayer();
            }
        }, this);

    }

    protected String getNewContent(String htmltext) {
        //添加一行
        htmltext = htmltext+"<p id=\"cell_height\"> &nbsp&nbsp&nbsp&nbsp</p>";
        Document doc = Jsoup.parse(htmltext);
        Elements imagesAttr = doc.getElementsByTag("img");

        Element bodyElement = doc.body();
        Elements pElements = bodyElement.children();
        // Only the body's direct children are scanned, one level deep. Text nested further inside
        // them is not linkified; the body's own text nodes are handled in the next loop.
        for (Element element : pElements) {
            List<TextNode> textNodes = element.textNodes();
            for (TextNode textNode1 : textNodes) {
                containsPhoneText(textNode1);
                containsUrlText(textNode1);
            }
        }

        List<TextNode> textNodes = bodyElement.textNodes();
        for (TextNode textNode1 : textNodes) {
            Log.d("textNode.getWholeText()", textNode1.getWholeText());
            containsPhoneText(textNode1);
            containsUrlText(textNode1);
        }
        // Images are stretched to the full width with the height following.
        for (Element link : imagesAttr) {
            link.attr("width", "100%").attr("height", "auto");
        }

        // textNode.text() stores the inserted anchor markup as plain text, which Jsoup escapes on
        // output. Turning &lt; and &gt; back into angle brackets makes the links real tags.
        String htmlString = doc.toString().replaceAll("&lt;", "<").replaceAll("&gt;", ">");
        return htmlString;
    }

    private void containsUrlText(TextNode textNode) {
        final String regEx = "(((ht|f)tp(s?))\\://)?(www.|[a-zA-Z].)[a-zA-Z0-9\\-\\.]+\\.(com|edu|gov|mil|net|org|biz|info|name|museum|us|ca|uk)(\\:[0-9]+)*(/($|[a-zA-Z0-9\\.\\,\\;\\?\\'\\\\\\+&amp;%\\$#\\=~_\\-]+))*$";
        String wholeText = textNode.getWholeText();
        Pattern p2 = Pattern.compile(regEx);
        Matcher m2 = p2.matcher(wholeText);

        while (m2.find()) {
            // Matches are wrapped in links whose href starts with "url:" rather than a web scheme.
            String urlReplaceAppend = "<a href=\"url:" + m2.group() + "\">" + m2.group() + "</a>";
            // String.replace swaps every occurrence of the matched text in the node, not just the
            // one found.
            String s1 = textNode.getWholeText().replace(m2.group(), urlReplaceAppend);
            textNode.text(s1);
        }

    }

    private void containsPhoneText(TextNode textNode) {
        String wholeText = textNode.getWholeText();
        // At each position the alternatives are tried left to right, so an 11-digit run links as a
        // whole rather than as its first 7 digits. A run of 8 to 10 digits still yields a 7-digit
        // match.
        final String regEx ="\\d{3}-\\d{8}|\\d{4}-\\d{7}|\\d{11}|\\d{7}";

        Pattern p2 = Pattern.compile(regEx);

        Matcher m2 = p2.matcher(wholeText);
        while (m2.find()) {
            String append = "<a href=\"tel:" + m2.group() + "\">" + m2.group() + "</a>";
            String text = textNode.getWholeText().replace(m2.group(), append);
            textNode.text(text);
        }

    }

    private String getContent(String htmltext) {

        String ret = "";
        String photoUrl = "";
        try {
            Document doc = Jsoup.parse(htmltext);
            Elements links = doc.getElementsByTag("img");
            for (Element link : links) {
                photoUrl = link.getElementsByAttribute("src").toString();
            }
            // Takes the src of the last img found. With no such image, index 1 throws, the catch
            // swallows it and "" is returned. The uri is only logged.
            String uri = photoUrl.split("src=\"")[1].split("\" title")[0];
            Log.d("VACK", uri);
            ret = doc.toString();
        } catch (Exception e) {


        }

        return ret;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults, as when the request is cancelled, counts as a denial and closes
        // the screen.
        if (requestCode == 1 && (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
            Toast.makeText(this, "拒绝权限将无法使用程序", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        exoPlayerManager.onDestroy();
        // Drops pending messages so the ad countdown cannot fire after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onBackPressed() {
        Log.e("TAGresponse","*************************");
        // The player is released before the screen closes.
        exoPlayerManager.onDestroy();
        if (mVideoView != null) {
            JCVideoPlayer.releaseAllVideos();
            mVideoView.release();
            mVideoView = null;
        }

        String checkSplash =getIntent().getStringExtra("fromsplash");
        Log.d("跳转","--->" +checkSplash);
        // When opened from the splash screen, the rgcheck flag is set to "1" and back always leads
        // to NewMainActivity.
        if(checkSplash!=null&&!checkSplash.equals("")){
            SPUtils.setPrefString(ContentActivity.this, "rgcheck", "1");
            startActivity(new Intent(this, NewMainActivity.class));
            finish();
            return;
        }

        // getFlags() is compared for equality, so this matches only when FLAG_ACTIVITY_NEW_TASK is
        // the sole flag set, not when it is combined with others. isBack == 1 forces the same
        // return to the main screen.
        if (getIntent().getFlags() == Intent.FLAG_ACTIVITY_NEW_TASK || isBack == 1) {
            startActivity(new Intent(this, NewMainActivity.class));
        }
        finish();
    }

    private final Handler mHandler;
    private final Handler handler;
    private TextView mTvVoteTitle;
    private VoteAdapter mAdapterVote;
    private ArrayList<Object> mListVote;
    private TextView mTvVoteDeadline;
    private TextView mTvVoteConfirm;
    private TextView mTvTotalVote;
    private HorizontalListView mListviewVote;
    private View mLinearVoteParent;

    private void initVote() {
        mLinearVoteParent = findViewById(R.id.linear_vote_parent);
        mTvVoteTitle = findViewById(R.id.tv_vote_title);
        NoScrollGridView gridVoteList = findViewById(R.id.grid_vote_list);
        mTvVoteDeadline = findViewById(R.id.tv_vote_deadline);
        mTvVoteConfirm = findViewById(R.id.tv_vote_confirm);
        // The confirm button is handled in this activity's onClick.
        mTvVoteConfirm.setOnClickListener(this);
        mTvTotalVote = findViewById(R.id.tv_total_vote);
        mListVote = new ArrayList<>();

        gridVoteList.setAdapter(mAdapterVote = new VoteAdapter(this, mListVote));
        // A vote article hides the like and collect rows and the vote count row.
        llGiveFabulous.setVisibility(View.GONE);
        mLineaarVoteNum=  findViewById(R.id.ll_vote_num);
        mListviewVote = findViewById(R.id.listview_vote_list);
        // Any item in the vote list opens the same voter list for this article, whatever the
        // position.
        mListviewVote.setOnItemClickListener((view, viewHold, position, id) -> {
            startActivity(new Intent(this, VotePeopleActivity.class)
                    .putExtra("articleId", mArticel_ID));
        });
        mLineaarVoteNum.setVisibility(View.GONE);
        findViewById(R.id.ll_give_fabulous).setVisibility(View.GONE);
        findViewById(R.id.relative_dz_sc).setVisibility(View.GONE);
        getVoteDetails();
    }

}
