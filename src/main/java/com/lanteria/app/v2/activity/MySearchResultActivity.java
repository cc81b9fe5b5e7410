/*
 * Shows keyword search results for articles in a pull-to-refresh list, fetching them page by page
 * from a server with OkHttp. onCreate reads the keyword from the launching intent and calls conter
 * for the first page. A pull-down calls conter again with mPage reset to 1, while a pull-up or
 * reaching the last row calls conterMore for the next page. Both requests keep rows in the shared
 * zxDate response, which MyAdapter renders in four row layouts chosen from each row's picture
 * list, with the keyword highlighted in red. When the HOMEPAGE_LAYOUT preference is "58", the same
 * rows are also copied into mListHomepage and shown through HomepageAdapterForSearch instead.
 */
package com.lanteria.app.v2.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.NewMainActivity;
import com.lanteria.app.activity.ShopGoodsWebActivity;
import com.lanteria.app.activity.infonew.ContentNewActivity;
import com.lanteria.app.adapter.HomepageAdapterForSearch;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.callback.DateCallBack;
import com.lanteria.app.moudel.RequestParams;
import com.lanteria.app.moudel.ZXDate;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.StatusBarUtils;
import com.lanteria.app.utils.TimeFormatUtils;
import com.lanteria.app.widget.MyEditText;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;

/**
 * 搜索
 */
public class MySearchResultActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Row layout kinds that MyAdapter returns as view types. TYPE1 rows have no image, and TYPE2
     * and TYPE11 rows load one image, requested at 1100x550 and 530x320. TYPE3 rows load three
     * images at 550x360.
     */
    private static final int TYPE1 = 0;
    private static final int TYPE2 = 1;
    private static final int TYPE3 = 2;
    private static final int TYPE11 = 3;

    /**
     * Renders rows straight from zxDate. conter attaches it to the list whenever the
     * HOMEPAGE_LAYOUT preference is not "58".
     */
    private MyAdapter myAdapter;
    private View imgBack;

    private EditText etSearchResult;

    private PullToRefreshListView mListviewSearchResult;
    private ImageView imgDialog1;


    /**
     * Set once from the "keyword" extra in onCreate. conter requests use it, and so does the red
     * highlighting in MyAdapter, while conterMore sends the search box text instead.
     */
    public String keyWord;
    /**
     * mPage is the 1-based page sent as CurrentIndex. Pull-down resets it to 1. Pull-up and
     * reaching the last item each add one before their request, unless a next-page load is
     * still running.
     */
    private int mPage = 1;
    /**
     * True only while a conterMore request is in flight, and both of its callbacks clear it. The
     * pull-up and last-item listeners check it so that no second next-page load starts while one
     * is running.
     */
    private boolean mLoadingMore;
    private TextView tvSearchResult;
    private String TAG = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        StatusBarUtils.setStatusBar(this);
        btn = findViewById(R.id.btn);
        rl_empty = (AutoRelativeLayout) findViewById(R.id.rl_empty);
        imgDialog1 = (ImageView) findViewById(R.id.img_dialog1);
        mEtSearch = (MyEditText) findViewById(R.id.et);
        tvSearchResult = (TextView) findViewById(R.id.tv_search_result);
        // Tapping the result label stores "1" under the "rgcheck" preference before opening
        // NewMainActivity.
        tvSearchResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SPUtils.setPrefString(MySearchResultActivity.this, "rgcheck", "1");
                startActivity(new Intent(MySearchResultActivity.this, NewMainActivity.class));
            }
        });
        etSearchResult = (EditText) findViewById(R.id.et_search_result);
        // Tapping the search box opens MySearchActivity with the fade and hold transition instead
        // of editing the text on this screen.
        etSearchResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MySearchResultActivity.this, MySearchActivity.class));
                overridePendingTransition(R.anim.fade, R.anim.hold);
            }
        });

        // initListener finds mListviewSearchResult and creates myAdapter, which conter's callbacks
        // use, so it must run before the first request. It also needs btn, which is found above.
        initListener();

        Intent intent = getIntent();

        // The launching intent is expected to carry a non-null "keyword" extra, because its length
        // is used just below to place the cursor.
        keyWord = intent.getStringExtra("keyword");
        etSearchResult.setText("" + keyWord);
        // The selection index equals the keyword length, which puts the cursor after the last
        // character.
        etSearchResult.setSelection(keyWord.length());
        // mListHomepage and mAdapterHomepage are created here, before the first request, because
        // conter's response handler fills that list for the "58" layout.
        setAdapter();
        // The first load uses the initial mPage of 1, so conter replaces zxDate with the whole
        // response.
        conter(keyWord);


    }

    /**
     * Secondary adapter, used only when the HOMEPAGE_LAYOUT preference equals "58". Its list,
     * mListHomepage, is cleared and refilled alongside zxDate, so positions in both lists point at
     * the same rows.
     */
    private HomepageAdapterForSearch mAdapterHomepage;
    private ArrayList<ZXDate.DataBean> mListHomepage;

    /**
     * The list and adapter are created once. Later loads change the contents of this same list
     * rather than replacing it, which lets notifyDataSetChanged in conterMore pick up appended
     * rows.
     */
    private void setAdapter() {
        mListHomepage = new ArrayList<>();
        mAdapterHomepage = new HomepageAdapterForSearch(MySearchResultActivity.this, R.layout.grid_item_homepage, mListHomepage, this);
    }

    /**
     * conter shows rl_empty when a request fails, the response is null or the page has no rows,
     * and hides it on any other non-null response. btn reruns conter on click.
     */
    private AutoRelativeLayout rl_empty;
    private View btn;

    private void initListener() {
        mListviewSearchResult = (PullToRefreshListView) findViewById(R.id.listview_search_result);
        myAdapter = new MyAdapter();
        // The retry reuses the current mPage and keyWord without resetting the page.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                conter(keyWord);
            }
        });
        // Mode.BOTH enables both gestures: pull-down reloads page 1 and pull-up asks for the next
        // page.
        mListviewSearchResult.setMode(PullToRefreshBase.Mode.BOTH);
        mListviewSearchResult.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                Log.e(TAG, "onPullDownToRefresh");
                mPage = 1;
                conter(keyWord);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                Log.e(TAG, "onPullUpToRefresh");
                // If a next-page request is still running, the pull-up indicator is closed at once
                // and mPage is left alone, so the running request's page number is not moved past.
                if (mLoadingMore) {
                    mListviewSearchResult.onRefreshComplete();
                    return;
                }
                mPage++;
                conterMore();
            }
        });
        // Reaching the last row loads the next page the same way a pull-up does. Each time either
        // starts a load, mPage advances by one.
        mListviewSearchResult.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                Log.e(TAG, "onPullUpToRefresh");
                if (mLoadingMore) {
                    return;
                }
                mPage++;
                conterMore();
            }
        });
        mListviewSearchResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                List<ZXDate.DataBean> data = zxDate.getData();
                // The position counts the header row that the pull-to-refresh list places before
                // the data, so one is subtracted: tapping the first result gives position 1 and
                // index 0. zxDate is read even in the "58" layout, where mListHomepage receives
                // the same rows in the same order.
                int index = position - 1;
                // Type "3" rows open ShopGoodsWebActivity with the row's title, ID and Url_app as
                // extras. Every other type opens ContentNewActivity with the row's ID.
                if (data.get(index).getInt_type().equals("3")) {
                    //广告
                    startActivity(new Intent(MySearchResultActivity.this, ShopGoodsWebActivity.class)
                            .putExtra("WEB_TITLE", zxDate.getData().get(index)
                                    .getTitle())
                            .putExtra("AD_ARTICLE_ID", zxDate.getData().get(index).getID())
                            .putExtra("GOODS_SHOP_URL", zxDate.getData().get(index).getUrl_app()));
                } else {
                    //新闻文章
                    ContentNewActivity.startContentNewActivity(MySearchResultActivity.this,
                            zxDate.getData().get(index).getID());
                }
            }
        });
    }

    /**
     * Loads the page in mPage and appends it to the rows already held. Until conter has set
     * zxDate, it runs conter for page 1 instead. The keyword comes from etSearchResult, which onCreate filled from keyWord.
     * Unlike conter, it neither shows the loading image nor changes the empty view.
     */
    private void conterMore() {
        // The early return turns a next-page load with no first page into a full first-page
        // request. That request also shows the loading image and attaches an adapter.
        if (zxDate == null) {
            mPage = 1;
            conter(keyWord);
            return;
        }
        // Set before sending and cleared in both callbacks, so the listeners see a load in flight
        // for the whole round trip.
        mLoadingMore = true;

        RequestParams params = new RequestParams(this);

        params.put("OP", "GetArticleList");
        params.put("KeyWord", etSearchResult.getText().toString());
        params.put("CurrentIndex", "" + mPage);
        // Each page asks for 21 rows. For example, after page 1 and one pull-up, mPage is 2,
        // CurrentIndex is "2" and up to 42 rows are held.
        params.put("PageSize", "21");

        OkHttpUtils.post()
                .params(params)
                .url(Constants.LIVEZX)
                .build()
                .execute(new DateCallBack() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The refresh indicator stops on failure. The rows are left as they are,
                        // and mPage goes back so the next load asks for the same page again.
                        mLoadingMore = false;
                        mPage--;
                        mListviewSearchResult.onRefreshComplete();
                    }

                    @Override
                    public void onResponse(ZXDate response, int id) {
                        // The flag and indicator are cleared before any check. A null response or
                        // a code other than "200" still ends the load, but adds no rows and leaves
                        // mPage at its advanced value.
                        mLoadingMore = false;
                        mListviewSearchResult.onRefreshComplete();

                        Log.d("搜索", "" + response);
                        if (response != null) {
                            if (response.getErrorCode().equals("200")) {

                                // New rows are appended to zxDate in place. MyAdapter reads that
                                // list directly, so notifyDataSetChanged is enough and the adapter
                                // is not replaced.
                                zxDate.getData().addAll(response.getData());
                                // The preference defaults to "57" when unset, so the MyAdapter
                                // path is taken unless "58" was stored.
                                if (SPUtils.getPrefString(getApplicationContext(), "HOMEPAGE_LAYOUT", "57").equals("58")) {
                                    if (mPage == 1) {
                                        mListHomepage.clear();
                                    }
                                    // The "58" layout keeps its own copy of the rows, so each page
                                    // is appended to mListHomepage as well as to zxDate.
                                    mListHomepage.addAll(response.getData());
                                    mAdapterHomepage.notifyDataSetChanged();
                                } else {
                                    // With the default layout, refreshing MyAdapter is enough to
                                    // show the rows just appended to zxDate.
                                    myAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Makes the loading image visible and starts the tip animation with a linear interpolator, so
     * it runs at a constant rate instead of easing in and out.
     */
    public void showImageView() {

        imgDialog1.setVisibility(View.VISIBLE);
        Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.tip);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        imgDialog1.startAnimation(operatingAnim); // 开始动画
    }

    /**
     * The animation is cleared before the image is hidden so it stops running. conter's callbacks
     * call this on both success and error.
     */
    public void hintImageView() {
        imgDialog1.clearAnimation();
        imgDialog1.setVisibility(View.GONE);
    }

    /**
     * Latest search response; its data list backs MyAdapter and the item clicks. It stays null
     * until the first conter response arrives, and getCount reports 0 until then.
     */
    private ZXDate zxDate;

    /**
     * Requests page mPage for the given term and shows the result. Rows are replaced when mPage is
     * 1 or nothing is held yet, and appended otherwise. The loading image shows for the whole
     * request, and rl_empty is toggled from the outcome.
     */
    private void conter(String title) {
        showImageView();
        RequestParams params = new RequestParams(this);
        params.put("OP", "GetArticleList");
        params.put("KeyWord", title);
        params.put("CurrentIndex", "" + mPage);
        params.put("PageSize", "21");

        OkHttpUtils.post()
                .params(params)
                .url(Constants.LIVEZX)
                .build()
                .execute(new DateCallBack() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure the rows already in zxDate stay, rl_empty is made visible and
                        // mPage is not changed.
                        mListviewSearchResult.onRefreshComplete();
                        rl_empty.setVisibility(View.VISIBLE);
                        hintImageView();
                    }

                    @Override
                    public void onResponse(ZXDate response, int id) {
                        Log.d("搜索", "" + response);
                        // The loading image is hidden and the refresh indicator closed before the
                        // response is checked, so both stop even for a null response.
                        hintImageView();
                        mListviewSearchResult.onRefreshComplete();
                        if (response != null) {
                            // Any non-null response first hides the empty view; it is shown again
                            // below if this page has no rows.
                            rl_empty.setVisibility(View.GONE);
                            // A first load or a pull-down replaces zxDate with the whole response,
                            // so earlier rows are dropped. The adapter is attached again here,
                            // which makes the list rebuild from the new data.
                            if (zxDate == null || mPage == 1) {
                                zxDate = response;
                                // For the "58" layout, mListHomepage is cleared and refilled with
                                // the same rows and HomepageAdapterForSearch is attached;
                                // otherwise MyAdapter is attached.
                                if (SPUtils.getPrefString(getApplicationContext(), "HOMEPAGE_LAYOUT", "57").equals("58")) {
                                    if (mPage == 1) {
                                        mListHomepage.clear();
                                    }
                                    mListHomepage.addAll(response.getData());
                                    mListviewSearchResult.setAdapter(mAdapterHomepage);
                                } else {
                                    mListviewSearchResult.setAdapter(myAdapter);
                                }

                            } else {
                                // Reached only when rows are held and mPage is not 1, for example
                                // a btn retry after a pull-up moved mPage to 2. The page is then
                                // appended to both lists and the adapter attached again.
                                if (mPage > 1) {

                                    zxDate.getData().addAll(response.getData());
                                    if (SPUtils.getPrefString(getApplicationContext(), "HOMEPAGE_LAYOUT", "57").equals("58")) {
                                        if (mPage == 1) {
                                            mListHomepage.clear();
                                        }
                                        mListHomepage.addAll(response.getData());
                                        mListviewSearchResult.setAdapter(mAdapterHomepage);
                                    } else {
                                        mListviewSearchResult.setAdapter(myAdapter);
                                    }
                                }
                            }


                            Log.d("搜索", "" + response.getData());
                            // The empty check looks only at this response's rows. An appended page
                            // with no rows therefore also shows rl_empty, while the earlier rows
                            // stay in zxDate.
                            if (response.getData().size() == 0) {
                                rl_empty.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // A null response, like an error, leaves zxDate untouched and shows
                            // the empty view.
                            rl_empty.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Only the img_back id is handled, and it closes the screen through onBackPressed.
        switch (v.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Adapter over zxDate.getData(). For each row it picks one of four layouts from the PicUrl
     * field, then binds title, name, counts, date, images and a type label, reusing recycled rows
     * through the ViewHolder classes.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getViewTypeCount() {
            // ListView needs every value from getItemViewType to lie between 0 and this count
            // minus one, and the four TYPE constants are 0 to 3.
            return 4;
        }

        @Override
        public int getItemViewType(int position) {
            // Splits PicUrl on "|" and chooses by piece count and Bit_show_pic. For example,
            // "a.jpg|b.jpg|c.jpg" with Bit_show_pic "False" gives three pieces and TYPE3, but with
            // "True" the earlier branch wins and gives TYPE2.
            String picUrl = zxDate.getData().get(position).getPicUrl();
            String[] split = picUrl.split("\\|");

            // An empty PicUrl gives the text-only layout whatever Bit_show_pic holds.
            if (picUrl.equals("")) {
                return TYPE1;


            } else if (split.length > 0 && zxDate.getData().get(position).getBit_show_pic().equals("True")) {
                // Bit_show_pic "True" gives TYPE2 before the piece count is looked at.
                return TYPE2;

            } else if (split.length == 1) {
                // One piece with "False" gives TYPE11; any other Bit_show_pic value gives TYPE2.
                if (zxDate.getData().get(position).getBit_show_pic().equals("False")) {
                    return TYPE11;
                } else {
                    return TYPE2;
                }
            } else if (split.length == 3) {
                // Three or four pieces give TYPE3. Two pieces, or five and more, fall through to
                // TYPE2.
                return TYPE3;
            } else if (split.length == 4) {
                return TYPE3;
            } else {
                return TYPE2;
            }

        }


        @Override
        public int getCount() {
            // With no response yet the list has no rows, so getView never reads a null zxDate.
            if (zxDate != null) {

                return zxDate.getData().size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            // Clicks read zxDate by position directly, so getItem and getItemId are not used to
            // look rows up.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // The type is computed once and decides both which holder is reused or created and
            // which bind branch runs below.
            int itemViewType = getItemViewType(position);

            ViewHolder1 holder = null;
            ViewHolder2 holder2 = null;
            ViewHolder3 holder3 = null;
            ViewHolder11 holder11 = null;

            // ListView hands back a recycled view only from a row of the same view type, so the
            // tag holds the holder class that this type created.
            if (convertView != null) {
                switch (itemViewType) {
                    case TYPE1:
                        holder = (ViewHolder1) convertView.getTag();
                        break;
                    case TYPE2:
                        holder2 = (ViewHolder2) convertView.getTag();
                        break;
                    case TYPE3:
                        holder3 = (ViewHolder3) convertView.getTag();
                        break;
                    case TYPE11:
                        holder11 = (ViewHolder11) convertView.getTag();
                        break;

                }

            } else {


                // A new view is inflated from the layout for its type. Its child views are looked
                // up once and kept in the holder set as the tag, so later binds skip findViewById.
                switch (itemViewType) {
                    case TYPE1:
                        holder = new ViewHolder1();
                        convertView = LayoutInflater.from(MySearchResultActivity.this).inflate(R.layout.item_pt, null);
                        holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                        holder.tv_a = (TextView) convertView.findViewById(R.id.tv_a);
                        holder.tv_b = (TextView) convertView.findViewById(R.id.tv_b);

                        holder.tv_c = (TextView) convertView.findViewById(R.id.tv_c);
                        holder.tv_int_type = (TextView) convertView.findViewById(R.id.tv_int_type);

                        convertView.setTag(holder);
                        break;
                    case TYPE2:
                        holder2 = new ViewHolder2();
                        convertView = LayoutInflater.from(MySearchResultActivity.this).inflate(R.layout.item_pt1, null);
                        holder2.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                        holder2.iv_bg = (ImageView) convertView.findViewById(R.id.iv_bg);
                        holder2.tv_a = (TextView) convertView.findViewById(R.id.tv_a);
                        holder2.tv_b = (TextView) convertView.findViewById(R.id.tv_b);

                        holder2.tv_c = (TextView) convertView.findViewById(R.id.tv_c);
                        holder2.tv_time = (TextView) convertView.findViewById(R.id.tv_video_time);
                        holder2.tv_int_type = (TextView) convertView.findViewById(R.id.tv_int_type);
                        convertView.setTag(holder2);
                        break;
                    case TYPE3:
                        holder3 = new ViewHolder3();
                        convertView = LayoutInflater.from(MySearchResultActivity.this).inflate(R.layout.item_pt3, null);
                        holder3.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                        holder3.iv_bg1 = (ImageView) convertView.findViewById(R.id.iv_bg1);
                        holder3.iv_bg2 = (ImageView) convertView.findViewById(R.id.iv_bg2);
                        holder3.iv_bg3 = (ImageView) convertView.findViewById(R.id.iv_bg3);
                        holder3.tv_a = (TextView) convertView.findViewById(R.id.tv_a);
                        holder3.tv_b = (TextView) convertView.findViewById(R.id.tv_b);

                        holder3.tv_c = (TextView) convertView.findViewById(R.id.tv_c);
                        holder3.tv_int_type = (TextView) convertView.findViewById(R.id.tv_int_type);

                        convertView.setTag(holder3);
                        break;
                    case TYPE11:
                        holder11 = new ViewHolder11();
                        convertView = LayoutInflater.from(MySearchResultActivity.this).inflate(R.layout.item_pt11, null);
                        holder11.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                        holder11.iv_bg = (ImageView) convertView.findViewById(R.id.iv_bg);
                        holder11.tv_a = (TextView) convertView.findViewById(R.id.tv_a);
                        holder11.tv_b = (TextView) convertView.findViewById(R.id.tv_b);

                        holder11.tv_c = (TextView) convertView.findViewById(R.id.tv_c);
                        holder11.tv_video_time = (TextView) convertView.findViewById(R.id.tv_video_time);
                        holder11.tv_int_type = (TextView) convertView.findViewById(R.id.tv_int_type);

                        convertView.setTag(holder11);
                        break;

                }


            }

            //给View添加数据用它展示
            switch (itemViewType) {
                case TYPE1:
                    SpannableString styledText1 = new SpannableString(zxDate.getData().get(position).getTitle());
                    // Pattern.quote makes the keyword match literally, so characters such as "."
                    // or "(" are not read as regex syntax, and every match gets a red span. For
                    // example, keyword "app" in "app and apple" colours 0 to 3 and 8 to 11.
                    Matcher matcher1 = Pattern.compile(Pattern.quote(keyWord + "")).matcher(styledText1);
                    while (matcher1.find()) {
                        int start = matcher1.start();
                        int end = matcher1.end();

                        styledText1.setSpan(new ForegroundColorSpan(Color.RED), start, end,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }


                    holder.tv_name.setText(styledText1);

                    SpannableString styledText2 = new SpannableString(zxDate.getData().get(position).getName());
                    // The name gets the same literal, case-sensitive highlighting as the title.
                    Matcher matcher2 = Pattern.compile(Pattern.quote(keyWord + "")).matcher(styledText2);
                    while (matcher2.find()) {
                        int start = matcher2.start();
                        int end = matcher2.end();

                        styledText2.setSpan(new ForegroundColorSpan(Color.RED), start, end,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    holder.tv_a.setText(styledText2);
                    String int_Comments = zxDate.getData().get(position).getInt_Comments();
                    // When the comment count is the string "0", the hit count is shown with the
                    // liulan label instead. For example, comments "0" and hits "15" show "15"
                    // followed by that label, while comments "4" shows "4" with the pinglun label.
                    if (int_Comments.equals("0")) {

                        String int_hist = zxDate.getData().get(position).getInt_hist();
                        holder.tv_b.setText(int_hist + getString(R.string.liulan));
                    } else {
                        holder.tv_b.setText(int_Comments + getString(R.string.pinglun));
                    }
                    holder.tv_c.setText(TimeFormatUtils.getDate(MySearchResultActivity.this, zxDate.getData().get(position).getPubDate()));
                    // tv_c is made visible on every bind because a type "3" row hides it, and a
                    // recycled view would keep that state.
                    holder.tv_c.setVisibility(View.VISIBLE);


                    String int_type = zxDate.getData().get(position).getInt_type();

                    // Each branch sets tv_int_type's visibility, so a recycled row does not carry
                    // an earlier row's label; type "3" also hides the date.
                    if (int_type.equals("3")) {
                        holder.tv_int_type.setText(R.string.advertisement);
                        holder.tv_int_type.setTextColor(getResources().getColor(R.color.label_color_advertise));
                        holder.tv_int_type.setVisibility(View.VISIBLE);
                        holder.tv_int_type.setBackground(getResources().getDrawable(R.drawable.shape_lable_advertise));
                        holder.tv_c.setVisibility(View.GONE);
                    } else if (int_type.equals("5")) {
                        holder.tv_int_type.setText(R.string.huodong);
                        holder.tv_int_type.setTextColor(getResources().getColor(R.color.label_color_active));
                        holder.tv_int_type.setVisibility(View.VISIBLE);
                        holder.tv_int_type.setBackground(getResources().getDrawable(R.drawable.shape_lable_active));

                    } else if (int_type.equals("6")) {
                        holder.tv_int_type.setText(R.string.toupiao);
                        holder.tv_int_type.setVisibility(View.VISIBLE);
                        holder.tv_int_type.setTextColor(getResources().getColor(R.color.label_color_vote));
                        holder.tv_int_type.setBackground(getResources().getDrawable(R.drawable.shape_lable_vote));

                    } else if (int_type.equals("7")) {
                        holder.tv_int_type.setVisibility(View.VISIBLE);
                        holder.tv_int_type.setText(R.string.tuji);
                        holder.tv_int_type.setTextColor(getResources().getColor(R.color.label_color_pics));
                        holder.tv_int_type.setBackground(getResources().getDrawable(R.drawable.shape_lable_pics));
                    } else if (int_type.equals("8")) {
                        holder.tv_int_type.setVisibility(View.VISIBLE);
                        holder.tv_int_type.setText(R.string.zhaopin);
                        holder.tv_int_type.setTextColor(getResources().getColor(R.color.label_color_recruit));
                        holder.tv_int_type.setBackground(getResources().getDrawable(R.drawable.shape_lable_recruit));
                    } else if (int_type.equals("10")) {
                        holder.tv_int_type.setText(R.string.zhibo);
                        holder.tv_int_type.setVisibility(View.VISIBLE);
                        holder.tv_int_type.setTextColor(getResources().getColor(R.color.label_color_live));
                        holder.tv_int_type.setBackground(getResources().getDrawable(R.drawable.shape_lable_live));
                    } else {
                        holder.tv_int_type.setVisibility(View.GONE);
                    }


                    break;
                case TYPE2:
                    String picUrl2 = zxDate.getData().get(position).getPicUrl();
                    final String[] picUrl = picUrl2.split("\\|");

                    // Title and name highlighting works exactly as in the TYPE1 branch.
                    SpannableString styledText3 = new SpannableString(zxDate.getData().get(position).getTitle());
                    Matcher matcher3 = Pattern.compile(Pattern.quote(keyWord + "")).matcher(styledText3);
                    while (matcher3.find()) {
                        int start = matcher3.start();
                        int end = matcher3.end();

                        styledText3.setSpan(new ForegroundColorSpan(Color.RED), start, end,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    holder2.tv_name.setText(styledText3);
                    // Only the first pipe-separated URL is used, cut at its first "&" and given
                    // fixed size parameters. For example, "img?id=7&w=9|img?id=8" requests
                    // "img?id=7&width=1100&height=550".
                    GlideUtils.loadPic(MySearchResultActivity.this, picUrl[0].split("&")[0] + "&width=1100&height=550", holder2.iv_bg);
                    SpannableString styledText4 = new SpannableString(zxDate.getData().get(position).getName());
                    Matcher matcher4 = Pattern.compile(Pattern.quote(keyWord + "")).matcher(styledText4);
                    while (matcher4.find()) {
                        int start = matcher4.start();
                        int end = matcher4.end();

                        styledText4.setSpan(new ForegroundColorSpan(Color.RED), start, end,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    holder2.tv_a.setText(styledText4);
                    String int_Com = zxDate.getData().get(position).getInt_Comments();
                    if (int_Com.equals("0")) {

                        String int_hist = zxDate.getData().get(position).getInt_hist();
                        holder2.tv_b.setText(int_hist + getString(R.string.liulan));
                    } else {
                        holder2.tv_b.setText(int_Com + getString(R.string.pinglun));
                    }
                    holder2.tv_c.setText(TimeFormatUtils.getDate(MySearchResultActivity.this, zxDate.getData().get(position).getPubDate()));
                    holder2.tv_c.setVisibility(View.VISIBLE);
                    holder2.tv_time.setVisibility(View.GONE);

                    String int_type2 = zxDate.getData().get(position).getInt_type();
                    // Type "2" hides the label and shows the first "|" piece of OtherParameter
                    // after "▷"; for example, "03:20|x" shows "▷03:20".
                    if (int_type2.equals("2")) {

                        holder2.tv_time.setVisibility(View.VISIBLE);
                        holder2.tv_int_type.setVisibility(View.GONE);

                        String videoParam = zxDate.getData().get(position).getOtherParameter();
                        String others[] = videoParam.split("\\|");
                        holder2.tv_time.setText("▷" + others[0]);
                    } else if (int_type2.equals("3")) {
                        holder2.tv_int_type.setText(R.string.advertisement);
                        holder2.tv_int_type.setTextColor(getResources().getColor(R.color.label_color_advertise));
                        holder2.tv_int_type.setVisibility(View.VISIBLE);
                        holder2.tv_int_type.setBackground(getResources().getDrawable(R.drawable.shape_lable_advertise));
                        holder2.tv_c.setVisibility(View.GONE);
                    } else if (int_type2.equals("5")) {
                        holder2.tv_int_type.setText(R.string.huodong);
                        holder2.tv_int_type.setTextColor(getResources().getColor(R.color.label_color_active));
                        holder2.tv_int_type.setVisibility(View.VISIBLE);
                        holder2.tv_int_type.setBackground(getResources().getDrawable(R.drawable.shape_lable_active));

                    } else if (int_type2.equals("6")) {
                        holder2.tv_int_type.setText(R.string.toupiao);
                        holder2.tv_int_type.setVisibility(View.VISIBLE);
                        holder2.tv_int_type.setTextColor(getResources().getColor(R.color.label_color_vote));
                        holder2.tv_int_type.setBackground(getResources().getDrawable(R.drawable.shape_lable_vote));

                    } else if (int_type2.equals("7")) {
                        holder2.tv_int_type.setVisibility(View.VISIBLE);
                        holder2.tv_int_type.setText(R.string.tuji);
                        holder2.tv_int_type.setTextColor(getResources().getColor(R.color.label_color_pics));
                        holder2.tv_int_type.setBackground(getResources().getDrawable(R.drawable.shape_lable_pics));
                    } else if (int_type2.equals("8")) {
                        holder2.tv_int_type.setVisibility(View.VISIBLE);
                        holder2.tv_int_type.setText(R.string.zhaopin);
                        holder2.tv_int_type.setTextColor(getResources().getColor(R.color.label_color_recruit));
                        holder2.tv_int_type.setBackground(getResources().getDrawable(R.drawable.shape_lable_recruit));
                    } else if (int_type2.equals("10")) {
                        holder2.tv_int_type.setText(R.string.zhibo);
                        holder2.tv_int_type.setVisibility(View.VISIBLE);
                        holder2.tv_int_type.setTextColor(getResources().getColor(R.color.label_color_live));
                        holder2.tv_int_type.setBackground(getResources().getDrawable(R.drawable.shape_lable_live));
                    } else {
                        // tv_time was hidden before the type check, and only type "2" shows it.
                        holder2.tv_int_type.setVisibility(View.GONE);
                        holder2.tv_time.setVisibility(View.GONE);
                    }


                    break;
                case TYPE11:
                    String picUrl9 = zxDate.getData().get(position).getPicUrl();
                    final String[] picUrl1 = picUrl9.split("\\|");

                    SpannableString styledText9 = new SpannableString(zxDate.getData().get(position).getTitle());
                    Matcher matcher9 = Pattern.compile(Pattern.quote(keyWord + "")).matcher(styledText9);
                    while (matcher9.find()) {
                        int start = matcher9.start();
                        int end = matcher9.end();

                        styledText9.setSpan(new ForegroundColorSpan(Color.RED), start, end,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    holder11.tv_name.setText(styledText9);
                    // Same first-URL handling as TYPE2, but requested at 530x320.
                    GlideUtils.loadPic(MySearchResultActivity.this, picUrl1[0].split("&")[0] + "&width=530&height=320", holder11.iv_bg);
                    SpannableString styledText10 = new SpannableString(zxDate.getData().get(position).getName());
                    Matcher matcher10 = Pattern.compile(Pattern.quote(keyWord + "")).matcher(styledText10);
                    while (matcher10.find()) {
                        int start = matcher10.start();
                        int end = matcher10.end();

                        styledText10.setSpan(new ForegroundColorSpan(Color.RED), start, end,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    holder11.tv_a.setText(styledText10);
                    String int_Com1 = zxDate.getData().get(position).getInt_Comments();
                    if (int_Com1.equals("0")) {

                        String int_hist = zxDate.getData().get(position).getInt_hist();
                        holder11.tv_b.setText(int_hist + getString(R.string.liulan));
                    } else {
                        holder11.tv_b.setText(int_Com1 + getString(R.string.pinglun));
                    }
                    holder11.tv_c.setText(TimeFormatUtils.getDate(MySearchResultActivity.this, zxDate.getData().get(position).getPubDate()));
                    holder11.tv_c.setVisibility(View.VISIBLE);
                    holder11.tv_video_time.setVisibility(View.GONE);

                    // The time text is set for every TYPE11 row before the type is checked. It
                    // is hidden above and shown only for type "2" below.
                    String videoParam = zxDate.getData().get(position).getOtherParameter();
                    String others[] = videoParam.split("\\|");
                    holder11.tv_video_time.setText("▷" + others[0]);

                    String int_type22 = zxDate.getData().get(position).getInt_type();
                    // Type "2" shows the time text set above, and type "1" hides both the label
                    // and the time.
                    if (int_type22.equals("2")) {

                        holder11.tv_int_type.setVisibility(View.GONE);
                        holder11.tv_video_time.setVisibility(View.VISIBLE);

                    } else if (int_type22.equals("1")) {
                        holder11.tv_int_type.setVisibility(View.GONE);
                        holder11.tv_video_time.setVisibility(View.GONE);
                    } else if (int_type22.equals("3")) {
                        holder11.tv_int_type.setText(R.string.advertisement);
                        holder11.tv_int_type.setTextColor(getResources().getColor(R.color.label_color_advertise));
                        holder11.tv_int_type.setVisibility(View.VISIBLE);
                        holder11.tv_int_type.setBackground(getResources().getDrawable(R.drawable.shape_lable_advertise));
                        // Type "3" hides the date here as well, and tv_video_time keeps the hidden
                        // state set above for every type but "2".
                        holder11.tv_c.setVisibility(View.GONE);

                    } else if (int_type22.equals("5")) {
                        holder11.tv_int_type.setText(R.string.huodong);
                        holder11.tv_int_type.setTextColor(getResources().getColor(R.color.label_color_active));
                        holder11.tv_int_type.setVisibility(View.VISIBLE);
                        holder11.tv_int_type.setBackground(getResources().getDrawable(R.drawable.shape_lable_active));

                    } else if (int_type22.equals("6")) {
                        holder11.tv_int_type.setText(R.string.toupiao);
                        holder11.tv_int_type.setVisibility(View.VISIBLE);
                        holder11.tv_int_type.setTextColor(getResources().getColor(R.color.label_color_vote));
                        holder11.tv_int_type.setBackground(getResources().getDrawable(R.drawable.shape_lable_vote));

                    } else if (int_type22.equals("7")) {

                        holder11.tv_int_type.setVisibility(View.VISIBLE);
                        holder11.tv_int_type.setText(R.string.tuji);
                        holder11.tv_int_type.setTextColor(getResources().getColor(R.color.label_color_pics));
                        holder11.tv_int_type.setBackground(getResources().getDrawable(R.drawable.shape_lable_pics));
                    } else if (int_type22.equals("8")) {

                        holder11.tv_int_type.setVisibility(View.VISIBLE);
                        holder11.tv_int_type.setText(R.string.zhaopin);
                        holder11.tv_int_type.setTextColor(getResources().getColor(R.color.label_color_recruit));
                        holder11.tv_int_type.setBackground(getResources().getDrawable(R.drawable.shape_lable_recruit));
                    } else if (int_type22.equals("10")) {

                        holder11.tv_int_type.setText(R.string.zhibo);
                        holder11.tv_int_type.setVisibility(View.VISIBLE);
                        holder11.tv_int_type.setTextColor(getResources().getColor(R.color.label_color_live));
                        holder11.tv_int_type.setBackground(getResources().getDrawable(R.drawable.shape_lable_live));
                    } else {
                        holder11.tv_int_type.setVisibility(View.GONE);
                    }

                    break;
                case TYPE3:
                    String picUrl3 = zxDate.getData().get(position).getPicUrl();
                    String[] picUrl4 = picUrl3.split("\\|");
                    // 一、创建一个SpannableString对象
                    SpannableString styledText5 = new SpannableString(zxDate.getData().get(position).getTitle());
                    Matcher matcher5 = Pattern.compile(Pattern.quote(keyWord + "")).matcher(styledText5);
                    while (matcher5.find()) {
                        int start = matcher5.start();
                        int end = matcher5.end();

                        styledText5.setSpan(new ForegroundColorSpan(Color.RED), start, end,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    holder3.tv_name.setText(styledText5);
                    SpannableString styledText51 = new SpannableString(zxDate.getData().get(position).getName());
                    Matcher matcher51 = Pattern.compile(Pattern.quote(keyWord + "")).matcher(styledText51);
                    while (matcher51.find()) {
                        int start = matcher51.start();
                        int end = matcher51.end();

                        styledText51.setSpan(new ForegroundColorSpan(Color.RED), start, end,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    holder3.tv_a.setText(styledText51);
                    String int_Comments1 = zxDate.getData().get(position).getInt_Comments();
                    if (int_Comments1.equals("0")) {

                        String int_hist = zxDate.getData().get(position).getInt_hist();
                        holder3.tv_b.setText(int_hist + getString(R.string.liulan));
                    } else {
                        holder3.tv_b.setText(int_Comments1 + getString(R.string.pinglun));
                    }
                    holder3.tv_c.setText(TimeFormatUtils.getDate(MySearchResultActivity.this, zxDate.getData().get(position).getPubDate()));
                    holder3.tv_c.setVisibility(View.VISIBLE);
                    // getItemViewType returns TYPE3 only for three or four pieces, so this check
                    // holds for every TYPE3 row, and a fourth piece is not shown.
                    if (picUrl4.length >= 3) {
                        GlideUtils.loadPic(MySearchResultActivity.this, picUrl4[0].split("&")[0] + "&width=550&height=360", holder3.iv_bg1);
                        GlideUtils.loadPic(MySearchResultActivity.this, picUrl4[1].split("&")[0] + "&width=550&height=360", holder3.iv_bg2);
                        GlideUtils.loadPic(MySearchResultActivity.this, picUrl4[2].split("&")[0] + "&width=550&height=360", holder3.iv_bg3);

                    }


                    GlideUtils.loadPic(MySearchResultActivity.this, picUrl4[0].split("&")[0] + "&width=550&height=360", holder3.iv_bg1);
                    GlideUtils.loadPic(MySearchResultActivity.this, picUrl4[1].split("&")[0] + "&width=550&height=360", holder3.iv_bg2);
                    // The type label follows the same rules as the other layouts, with type "3"
                    // also hiding the date.
                    String type = zxDate.getData().get(position).getInt_type();
                    if (type.equals("3")) {
                        holder3.tv_int_type.setText(R.string.advertisement);
                        holder3.tv_int_type.setTextColor(getResources().getColor(R.color.label_color_advertise));
                        holder3.tv_int_type.setVisibility(View.VISIBLE);
                        holder3.tv_int_type.setBackground(getResources().getDrawable(R.drawable.shape_lable_advertise));
                        holder3.tv_c.setVisibility(View.GONE);
                    } else if (type.equals("5")) {
                        holder3.tv_int_type.setText(R.string.huodong);
                        holder3.tv_int_type.setTextColor(getResources().getColor(R.color.label_color_active));
                        holder3.tv_int_type.setVisibility(View.VISIBLE);
                        holder3.tv_int_type.setBackground(getResources().getDrawable(R.drawable.shape_lable_active));

                    } else if (type.equals("6")) {
                        holder3.tv_int_type.setText(R.string.toupiao);
                        holder3.tv_int_type.setTextColor(getResources().getColor(R.color.label_color_vote));
                        holder3.tv_int_type.setVisibility(View.VISIBLE);
                        holder3.tv_int_type.setBackground(getResources().getDrawable(R.drawable.shape_lable_vote));

                    } else if (type.equals("7")) {
                        holder3.tv_int_type.setText(R.string.tuji);
                        holder3.tv_int_type.setVisibility(View.VISIBLE);
                        holder3.tv_int_type.setTextColor(getResources().getColor(R.color.label_color_pics));
                        holder3.tv_int_type.setBackground(getResources().getDrawable(R.drawable.shape_lable_pics));
                    } else if (type.equals("8")) {
                        holder3.tv_int_type.setText(R.string.zhaopin);
                        holder3.tv_int_type.setVisibility(View.VISIBLE);
                        holder3.tv_int_type.setTextColor(getResources().getColor(R.color.label_color_recruit));
                        holder3.tv_int_type.setBackground(getResources().getDrawable(R.drawable.shape_lable_recruit));
                    } else if (type.equals("10")) {
                        holder3.tv_int_type.setText(R.string.zhibo);
                        holder3.tv_int_type.setVisibility(View.VISIBLE);
                        holder3.tv_int_type.setTextColor(getResources().getColor(R.color.label_color_live));
                        holder3.tv_int_type.setBackground(getResources().getDrawable(R.drawable.shape_lable_live));
                    } else {
                        holder3.tv_int_type.setVisibility(View.GONE);
                    }


                    break;


            }


            return convertView;

        }
    }

    /**
     * Cached child views of item_pt, the image-free row used for TYPE1.
     */
    class ViewHolder1 {

        TextView tv_name;


        TextView tv_a;


        TextView tv_b;


        TextView tv_c;


        TextView tv_int_type;
    }

    /**
     * Cached child views of item_pt1 for TYPE2. tv_time holds the view with the tv_video_time id.
     */
    class ViewHolder2 {

        TextView tv_name;


        ImageView iv_bg;


        TextView tv_a;


        TextView tv_b;


        TextView tv_c;


        TextView tv_time;


        TextView tv_int_type;
    }

    /**
     * Cached child views of item_pt3 for TYPE3, with one ImageView for each of the three pictures
     * shown.
     */
    class ViewHolder3 {

        TextView tv_name;


        ImageView iv_bg1;


        ImageView iv_bg2;


        ImageView iv_bg3;


        TextView tv_a;


        TextView tv_b;


        TextView tv_c;


        TextView tv_int_type;
    }

    /**
     * Cached child views of item_pt11 for TYPE11. Unlike ViewHolder2, it names its time field
     * after the tv_video_time id.
     */
    class ViewHolder11 {

        TextView tv_name;


        ImageView iv_bg;


        TextView tv_a;


        TextView tv_b;


        TextView tv_c;


        TextView tv_video_time;


        TextView tv_int_type;
    }

    /**
     * Bound to the R.id.et view in onCreate.
     */
    private MyEditText mEtSearch;


}
