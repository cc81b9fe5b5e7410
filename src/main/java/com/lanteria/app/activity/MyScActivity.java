/*
 * Shows the member's collected articles in a pull-to-refresh list. It posts a
 * "GetMyCollectArticleList" request one page of 21 rows at a time and merges each response into
 * zxDate and mListHomepage. onCreate wires the views and listeners, attaches one of two adapters
 * according to the HOMEPAGE_LAYOUT preference, and requests page 1. Pull-down reloads page 1,
 * while pull-up and reaching the last row fetch the next page. intPage and mLoadingMore are shared
 * by all three triggers and by the response callback. MyAdapter picks one of four row layouts from
 * PicUrl and Bit_show_pic. Tapping a row opens one of three detail screens chosen by Int_type.
 */
package com.lanteria.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.infonew.ContentNewActivity;
import com.lanteria.app.adapter.HomepageAdapter;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.callback.DateCallBack;
import com.lanteria.app.moudel.ZXDate;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.utils.TimeFormatUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * Implements OnClickListener only for the back image. The list's item, refresh and last-item
 * callbacks are lambdas and anonymous classes set in initListeners.
 */
public class MyScActivity extends BaseActivity implements View.OnClickListener {

    private View mImgBack;
    /**
     * The pull-to-refresh wrapper whose inner ListView shows the rows. Its Mode and listeners are
     * set in initListeners, and its adapter is set in setAdapters.
     */
    private PullToRefreshListView mListviewSc;
    /**
     * Row adapter attached when HOMEPAGE_LAYOUT is anything other than "58", including the default
     * "57". It reads zxDate directly rather than a list of its own.
     */
    private MyAdapter mAdapterSc;
    /**
     * These are the rows read by MyAdapter and the click listener. The field stays null until a
     * response with code "200" arrives.
     */
    private ZXDate zxDate;
    private final String TAG = "MyScActivity";
    /**
     * One-based page number sent as CurrentIndex. A value of 1 makes onResponse replace all rows,
     * and any value above 1 makes it append when rows already exist.
     */
    private int intPage=1;
    /**
     * Set before a next-page request and cleared in both callbacks. While it is set, pull-up and
     * last-row triggers do not advance intPage again, so one page cannot be requested twice.
     */
    private boolean mLoadingMore;
    /**
     * Alternative adapter attached only when HOMEPAGE_LAYOUT is "58". It renders mListHomepage
     * with the grid_item_homepage layout.
     */
    private HomepageAdapter mAdapterHomepage;
    /**
     * Backing list handed to HomepageAdapter. onResponse fills it with the same rows, in the same
     * order, as zxDate, so a click position indexes both alike.
     */
    private ArrayList<ZXDate.DataBean> mListHomepage;
    /**
     * Empty-state view. It is shown on request errors, on a null response, and on a non-200 code
     * for page 1, and hidden after any "200" response.
     */
    private View tv_nomodata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_my_sc);
        initViews();
        // Looked up before getDatas runs, because both request callbacks change its visibility.
        tv_nomodata = findViewById(R.id.tv_nomodata);
        initListeners();
        // Must run before the first request: onResponse calls notifyDataSetChanged on one of the
        // two adapter fields, and each field is null until this call.
        setAdapters();
        // intPage starts at 1, so this first response replaces the rows instead of appending them.
        getDatas("");
    }

    private void initViews() {
        mImgBack = findViewById(R.id.img_back);
        mListviewSc = (PullToRefreshListView) findViewById(R.id.listview_sc_list);
    }

    private void initListeners() {
        mImgBack.setOnClickListener(this);
        mListviewSc.setOnItemClickListener((adapterView, view, i, l) -> {
            // The list reports positions one higher than the row index in zxDate, so 1 is
            // subtracted. When HomepageAdapter is shown the same index still works, because
            // mListHomepage holds the rows in zxDate's order.
            int position = i - 1;
            // Int_type "3" opens the goods web page with title, ID and app URL. "9" opens
            // ContentActivity with the ID. Every other value opens ContentNewActivity with the ID
            // as a string.
            if (zxDate.getData().get(position).getInt_type().equals("3")) {
                startActivity(new Intent(MyScActivity.this, ShopGoodsWebActivity.class)
                        .putExtra("WEB_TITLE", zxDate.getData().get(position).getTitle())
                        .putExtra("AD_ARTICLE_ID", zxDate.getData().get(position).getID())
                        .putExtra("GOODS_SHOP_URL", zxDate.getData().get(position).getUrl_app()));

            }else  if (zxDate.getData().get(position).getInt_type().equals("9")){
                startActivity(new Intent(MyScActivity.this, ContentActivity.class).putExtra("id",zxDate.getData().get(position).getID()));
            } else{
                ContentNewActivity.startContentNewActivity(this, zxDate.getData().get(position).getID()+"");
            }
        });
        // BOTH enables pull-down and pull-up gestures, so both OnRefreshListener2 callbacks below
        // can fire.
        mListviewSc.setMode(PullToRefreshBase.Mode.BOTH);
        mListviewSc.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down resets to page 1 without checking mLoadingMore. The response then
                // replaces every row in zxDate and mListHomepage.
                intPage = 1;
                getDatas("");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-up requests the next page.
                if (mLoadingMore) {
                    // A request is already pending, so the pull-up spinner is closed at once and
                    // the page number is left unchanged.
                    mListviewSc.onRefreshComplete();
                    return;
                }
                // The guard is set before intPage is advanced. For example, page 1 is shown, so
                // intPage becomes 2 and the next response is appended.
                mLoadingMore = true;
                intPage++;
                getDatas("");
            }
        });
        // Reaching the last row requests the next page, and onResponse appends it because intPage
        // is then above 1.
        mListviewSc.setOnLastItemVisibleListener(() -> {
            // Shares the mLoadingMore guard with pull-up, so this trigger and a pull-up cannot
            // each advance intPage for the same page.
            if (mLoadingMore) {
                return;
            }
            mLoadingMore = true;
            intPage++;
            getDatas("");
        });
    }

    /**
     * Builds both adapters but attaches only one, chosen by HOMEPAGE_LAYOUT. onResponse repeats
     * the same check to decide which adapter to notify, so the two checks must stay in step.
     */
    private void setAdapters() {
        mAdapterSc = new MyAdapter();
        // Created here because onResponse adds to it on every successful page. The HomepageAdapter
        // keeps this same list reference, so later additions reach it.
        mListHomepage = new ArrayList<>();
        mAdapterHomepage = new HomepageAdapter(this, R.layout.grid_item_homepage, mListHomepage);
        // The preference defaults to "57" when unset. Only the exact string "58" selects the
        // homepage-style adapter.
        String columnLayout=SPUtils.getPrefString(getApplicationContext(), "HOMEPAGE_LAYOUT","57");
        if(columnLayout.equals("58")){

            mListviewSc.setAdapter(mAdapterHomepage);
        }else{
            mListviewSc.setAdapter(mAdapterSc);
        }
    }

    /**
     * Posts a request for the page in intPage and merges the result in the callback. It never
     * changes intPage itself, so callers set the page before calling it.
     */
    private void getDatas(String keyWord) {
        // A raw Map of string values passed to OkHttpUtils as form parameters of the POST.
        Map map = new HashMap();
        map.put("OP", "GetMyCollectArticleList");
        map.put("user_Group_ID", Constants.GROUPID);
        map.put("Account_ID", Constants.ACCOUNT_ID);
        // The member ID comes from the USER_ID preference and is sent as "" when none is stored.
        map.put("Member_ID", SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        // Numbers are sent as strings: intPage 2 becomes "2", and every page asks for 21 rows.
        map.put("CurrentIndex", "" + intPage);
        map.put("PageSize", "21");
        // Every call in this activity passes "", so no KeyWord entry is sent.
        if (!keyWord.equals(""))
            map.put("KeyWord", "");
        // Only the device locale's country decides the language. Country "CN" sends "zh", and any
        // other country, such as "TW" or "US", sends "en".
        String language = getResources().getConfiguration().locale.getCountry();
        if (language.equals("CN")) {
            language = "zh";
        } else {
            language = "en";
        }
        map.put("lang", "" + language);
        map.put("APPType", "android");
        map.put("PlantType", "1");
        // The callback receives the response already parsed into a ZXDate by DateCallBack. Each
        // branch below clears mLoadingMore and closes the refresh spinner so later pulls can send
        // again.
        OkHttpUtils.post().url(Constants.USER).params(map).build().execute(new DateCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On a failed request the guard is cleared and the spinner closed; intPage keeps
                // whatever value the trigger gave it.
                Log.e(TAG, "" + e.toString());
                mLoadingMore = false;
                mListviewSc.onRefreshComplete();
                tv_nomodata.setVisibility(View.VISIBLE);
            }

            @Override
            public void onResponse(ZXDate date, int id) {
                // Done first so that every outcome below, including a null or non-200 response,
                // ends the pending state.
                mLoadingMore = false;
                mListviewSc.onRefreshComplete();
                if (date != null) {
                    if (date.getErrorCode().equals("200")) {
                        // Appends only for a later page when rows already exist. For example, 21
                        // shown rows plus a 21-row page 2 gives 42 rows in both zxDate and
                        // mListHomepage.
                        if (intPage > 1 && zxDate != null) {
                            zxDate.getData().addAll(date.getData());
                            mListHomepage.addAll(date.getData());
                        } else {
                            // Page 1, or a later page arriving when no earlier page succeeded,
                            // replaces zxDate. mListHomepage is rebuilt from the same rows so both
                            // adapters see the same data.
                            zxDate = date;
                            mListHomepage.clear();
                            mListHomepage.addAll(date.getData());
                        }
                        tv_nomodata.setVisibility(View.GONE);
                    } else {
                        // A non-200 code on a later page leaves the rows already shown. Only on
                        // page 1 is the list replaced by the empty-state view.
                        if (intPage == 1) {
                            mListviewSc.setVisibility(View.GONE);
                            tv_nomodata.setVisibility(View.VISIBLE);
                        }
                    }
                    // Notifies only the adapter that setAdapters attached, using the same
                    // preference test. Notifying the other adapter would not refresh the visible
                    // list.
                    String columnLayout = SPUtils.getPrefString(getApplicationContext(),"HOMEPAGE_LAYOUT","57");
                    if(columnLayout.equals("58")){
                        mAdapterHomepage.notifyDataSetChanged();
                    }else{
                        mAdapterSc.notifyDataSetChanged();
                    }
                } else {
                    // A null parse result hides the list and shows the empty-state view, whatever
                    // page was asked for.
                    mListviewSc.setVisibility(View.GONE);
                    tv_nomodata.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only the back image is registered with this listener; it closes the screen.
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
        }
    }

    /**
     * Binds zxDate rows to four layouts. getItemViewType and getView must agree on the type for
     * each position, so that a recycled view always carries the holder class that getView casts
     * its tag to.
     */
    class MyAdapter extends BaseAdapter {
        @Override
        public int getViewTypeCount() {
            // Four types, TYPE1 to TYPE11, with values 0 to 3. ListView requires every
            // getItemViewType result to be below this count.
            return 4;
        }

        @Override
        public int getItemViewType(int position) {
            // PicUrl holds picture URLs separated by '|', and the number of parts together with
            // Bit_show_pic picks the layout.
            String url = zxDate.getData().get(position).getPicUrl();
            String[] urls = url.split("\\|");
            // An empty PicUrl gives the text-only TYPE1 layout. This test comes before any use of
            // the split parts.
            if (url.equals(""))
                return TYPE1;
            if (urls.length > 0) {
                // Bit_show_pic "True" gives the single large image TYPE2 layout whatever the
                // picture count. So "a|b|c" with "True" is TYPE2, not TYPE3.
                if (zxDate.getData().get(position).getBit_show_pic().equals("True")) {
                    return TYPE2;
                }
            }
            if (urls.length == 1) {
                // A single picture with Bit_show_pic "False" gives the thumbnail TYPE11 layout.
                // Any other Bit_show_pic value with one picture gives TYPE2.
                if (zxDate.getData().get(position).getBit_show_pic().equals("False")) {
                    return TYPE11;
                } else
                    return TYPE2;
            }
            // Reached only when Bit_show_pic is not "True". For example, "a|b|c" or "a|b|c|d" with
            // "False" gives the three-image TYPE3 layout.
            if (urls.length == 3)
                return TYPE3;
            if (urls.length == 4)
                return TYPE3;
            // Remaining part counts, such as 2 or 5, fall back to TYPE2, which shows only the
            // first picture.
            return TYPE2;
        }

        @Override
        public int getCount() {
            // Until the first "200" response zxDate is null, so the list shows no rows.
            if (zxDate != null)
                return zxDate.getData().size();
            else
                return 0;
        }

        @Override
        public Object getItem(int i) {
            // The click lambda ignores the id argument and indexes zxDate itself, so these fixed
            // return values do not affect navigation.
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            // First reuses or inflates the view for the row's type, then fills it from zxDate.
            // Each type's branch sets every visibility it touches, because a recycled view keeps
            // the state of the row it last showed.
            View v = null;
            int type = getItemViewType(position);

            ViewHolder1 holder = null;
            ViewHolder2 holder2 = null;
            ViewHolder11 holder11 = null;
            ViewHolder3 holder3 = null;

            // ListView hands back only a convertView created for the same view type, so the cast
            // of the tag matches the holder class for that type.
            if (view != null) {
                if (type == TYPE1) {
                    holder = (ViewHolder1) view.getTag();
                    v = view;
                } else if (type == TYPE2) {
                    holder2 = (ViewHolder2) view.getTag();
                    v = view;
                } else if (type == TYPE3) {
                    holder3 = (ViewHolder3) view.getTag();
                    v = view;
                } else if (type == TYPE11) {
                    holder11 = (ViewHolder11) view.getTag();
                    v = view;
                } else {
                    v = view;
                }
            } else {
                // No view to reuse: inflate the layout for this type and cache its child lookups
                // in a new holder.
                if (type == TYPE1) {
                    holder = new ViewHolder1();
                    v = LayoutInflater.from(MyScActivity.this).inflate(R.layout.item_pt, null);
                    holder.tv_name = (TextView) v.findViewById(R.id.tv_name);
                    holder.tv_a = (TextView) v.findViewById(R.id.tv_a);
                    holder.tv_b = (TextView) v.findViewById(R.id.tv_b);
                    holder.tv_c = (TextView) v.findViewById(R.id.tv_c);
                    holder.tv_int_type = (TextView) v.findViewById(R.id.tv_int_type);
                    // Storing the holder as the tag lets later reuse skip the findViewById calls.
                    v.setTag(holder);
                } else if (type == TYPE2) {
                    holder2 = new ViewHolder2();
                    v = LayoutInflater.from(MyScActivity.this).inflate(R.layout.item_pt1, null);
                    holder2.tv_name = (TextView) v.findViewById(R.id.tv_name);
                    holder2.iv_bg = (ImageView) v.findViewById(R.id.iv_bg);
                    holder2.tv_a = (TextView) v.findViewById(R.id.tv_a);
                    holder2.tv_b = (TextView) v.findViewById(R.id.tv_b);
                    holder2.tv_c = (TextView) v.findViewById(R.id.tv_c);
                    holder2.tv_time = (TextView) v.findViewById(R.id.tv_video_time);
                    holder2.tv_int_type = (TextView) v.findViewById(R.id.tv_int_type);
                    v.setTag(holder2);
                } else if (type == TYPE3) {
                    holder3 = new ViewHolder3();
                    v = LayoutInflater.from(MyScActivity.this).inflate(R.layout.item_pt3, null);
                    holder3.tv_name = (TextView) v.findViewById(R.id.tv_name);
                    holder3.iv_bg1 = (ImageView) v.findViewById(R.id.iv_bg1);
                    holder3.iv_bg2 = (ImageView) v.findViewById(R.id.iv_bg2);
                    holder3.iv_bg3 = (ImageView) v.findViewById(R.id.iv_bg3);
                    holder3.tv_a = (TextView) v.findViewById(R.id.tv_a);
                    holder3.tv_b = (TextView) v.findViewById(R.id.tv_b);
                    holder3.tv_c = (TextView) v.findViewById(R.id.tv_c);
                    holder3.tv_int_type = (TextView) v.findViewById(R.id.tv_int_type);
                    v.setTag(holder3);
                } else if (type == TYPE11) {
                    holder11 = new ViewHolder11();
                    v = LayoutInflater.from(MyScActivity.this).inflate(R.layout.item_pt11, null);
                    holder11.tv_name = (TextView) v.findViewById(R.id.tv_name);
                    holder11.iv_bg = (ImageView) v.findViewById(R.id.iv_bg);
                    holder11.tv_a = (TextView) v.findViewById(R.id.tv_a);
                    holder11.tv_b = (TextView) v.findViewById(R.id.tv_b);
                    holder11.tv_c = (TextView) v.findViewById(R.id.tv_c);
                    holder11.tv_video_time = (TextView) v.findViewById(R.id.tv_video_time);
                    holder11.tv_int_type = (TextView) v.findViewById(R.id.tv_int_type);
                    v.setTag(holder11);
                }
            }
            // The four branches share the same text rules: title in tv_name, catalog Name in tv_a,
            // a count in tv_b, and the formatted PubDate in tv_c.
            if (type == TYPE1) {
                holder.tv_name.setText(zxDate.getData().get(position).getTitle());
                String catalog_name = zxDate.getData().get(position).getName();
                holder.tv_a.setText(catalog_name);
                String int_Comments = zxDate.getData().get(position).getInt_Comments();
                // A comment count of "0" shows the hit count instead. For example, Int_Comments
                // "0" and Int_hist "35" shows "35" followed by the liulan string; Int_Comments "4"
                // shows "4" followed by pinglun.
                if (int_Comments.equals("0")) {
                    String int_hist = zxDate.getData().get(position).getInt_hist();
                    holder.tv_b.setText(int_hist + getString(R.string.liulan));
                } else {
                    holder.tv_b.setText(int_Comments + getString(R.string.pinglun));
                }
                holder.tv_c.setText(TimeFormatUtils.getDate(MyScActivity.this, zxDate.getData().get(position).getPubDate()));
                // Made visible again because a recycled view may still have the date hidden by an
                // advertisement row.
                holder.tv_c.setVisibility(View.VISIBLE);
                String int_type = zxDate.getData().get(position).getInt_type();
                // Int_type values "3", "5", "6", "7", "8" and "10" each get their own label text,
                // colour and background shape. Any other value hides the label.
                if (int_type.equals("3")) {
                    holder.tv_int_type.setText(R.string.advertisement);
                    holder.tv_int_type.setVisibility(View.VISIBLE);
                    holder.tv_int_type.setTextColor(getResources().getColor(R.color.label_color_advertise));
                    holder.tv_int_type.setBackground(getResources().getDrawable(R.drawable.shape_lable_advertise));
                    // Advertisement rows replace the count text with Name and hide the date.
                    holder.tv_b.setText(zxDate.getData().get(position).getName());
                    holder.tv_c.setVisibility(View.GONE);
                } else if (int_type.equals("5")) {
                    holder.tv_int_type.setVisibility(View.VISIBLE);
                    holder.tv_int_type.setText(R.string.huodong);
                    holder.tv_int_type.setTextColor(getResources().getColor(R.color.label_color_active));
                    holder.tv_int_type.setBackground(getResources().getDrawable(R.drawable.shape_lable_active));
                } else if (int_type.equals("6")) {
                    holder.tv_int_type.setText(R.string.toupiao);
                    holder.tv_int_type.setTextColor(getResources().getColor(R.color.label_color_vote));
                    holder.tv_int_type.setBackground(getResources().getDrawable(R.drawable.shape_lable_vote));
                    holder.tv_int_type.setVisibility(View.VISIBLE);
                } else if (int_type.equals("7")) {
                    holder.tv_int_type.setText(R.string.tuji);
                    holder.tv_int_type.setVisibility(View.VISIBLE);
                    holder.tv_int_type.setTextColor(getResources().getColor(R.color.label_color_pics));
                    holder.tv_int_type.setBackground(getResources().getDrawable(R.drawable.shape_lable_pics));
                } else if (int_type.equals("8")) {
                    holder.tv_int_type.setText(R.string.zhaopin);
                    holder.tv_int_type.setVisibility(View.VISIBLE);
                    holder.tv_int_type.setTextColor(getResources().getColor(R.color.label_color_recruit));
                    holder.tv_int_type.setBackground(getResources().getDrawable(R.drawable.shape_lable_recruit));
                } else if (int_type.equals("10")) {
                    holder.tv_int_type.setText(R.string.zhibo);
                    holder.tv_int_type.setVisibility(View.VISIBLE);
                    holder.tv_int_type.setTextColor(getResources().getColor(R.color.label_color_live));
                    holder.tv_int_type.setBackground(getResources().getDrawable(R.drawable.shape_lable_live));
                } else {
                    // Hidden explicitly so that a recycled view does not keep a label from its
                    // previous row.
                    holder.tv_int_type.setVisibility(View.GONE);
                }
            } else if (type == TYPE2) {
                String[] urls = null;
                String url = zxDate.getData().get(position).getPicUrl();
                urls = url.split("\\|");
                holder2.tv_name.setText(zxDate.getData().get(position).getTitle());
                // Only the first picture is shown. Its URL is cut at the first '&' and a fixed
                // size is appended: "pic?id=5&w=100|pic?id=6" loads
                // "pic?id=5&width=1100&height=550".
                GlideUtils.loadPic(MyScActivity.this, urls[0].split("&")[0] + "&width=1100&height=550", holder2.iv_bg);
                String catalog_name = zxDate.getData().get(position).getName();
                holder2.tv_a.setText(catalog_name);
                String int_Comments = zxDate.getData().get(position).getInt_Comments();
                if (int_Comments.equals("0")) {
                    String int_hist = zxDate.getData().get(position).getInt_hist();
                    holder2.tv_b.setText(int_hist + getString(R.string.liulan));
                } else {
                    holder2.tv_b.setText(int_Comments + getString(R.string.pinglun));
                }
                holder2.tv_c.setText(TimeFormatUtils.getDate(MyScActivity.this, zxDate.getData().get(position).getPubDate()));
                holder2.tv_c.setVisibility(View.VISIBLE);
                String int_type = zxDate.getData().get(position).getInt_type();
                // Type "2" shows the first '|' part of OtherParameter after a ▷ mark as the video
                // time. The time view is hidden for every other type.
                holder2.tv_time.setVisibility(View.GONE);
                if (int_type.equals("2")) {
                    holder2.tv_time.setVisibility(View.VISIBLE);
                    holder2.tv_int_type.setVisibility(View.GONE);
                    String otherParameter = zxDate.getData().get(position).getOtherParameter();
                    String[] otherParameters = otherParameter.split("\\|");
                    // For example, OtherParameter "03:20|hd" shows "▷03:20".
                    holder2.tv_time.setText("▷" + otherParameters[0]);
                } else if (int_type.equals("3")) {
                    holder2.tv_int_type.setText(R.string.advertisement);
                    holder2.tv_int_type.setVisibility(View.VISIBLE);
                    holder2.tv_int_type.setTextColor(getResources().getColor(R.color.label_color_advertise));
                    holder2.tv_int_type.setBackground(getResources().getDrawable(R.drawable.shape_lable_advertise));
                    holder2.tv_b.setText(zxDate.getData().get(position).getName());
                    holder2.tv_c.setVisibility(View.GONE);
                } else if (int_type.equals("5")) {
                    holder2.tv_int_type.setText(R.string.huodong);
                    holder2.tv_int_type.setVisibility(View.VISIBLE);
                    holder2.tv_int_type.setTextColor(getResources().getColor(R.color.label_color_active));
                    holder2.tv_int_type.setBackground(getResources().getDrawable(R.drawable.shape_lable_active));
                } else if (int_type.equals("6")) {
                    holder2.tv_int_type.setText(R.string.toupiao);
                    holder2.tv_int_type.setVisibility(View.VISIBLE);
                    holder2.tv_int_type.setTextColor(getResources().getColor(R.color.label_color_vote));
                    holder2.tv_int_type.setBackground(getResources().getDrawable(R.drawable.shape_lable_vote));
                } else if (int_type.equals("7")) {
                    holder2.tv_int_type.setText(R.string.tuji);
                    holder2.tv_int_type.setVisibility(View.VISIBLE);
                    holder2.tv_int_type.setTextColor(getResources().getColor(R.color.label_color_pics));
                    holder2.tv_int_type.setBackground(getResources().getDrawable(R.drawable.shape_lable_pics));
                } else if (int_type.equals("8")) {
                    holder2.tv_int_type.setText(R.string.zhaopin);
                    holder2.tv_int_type.setVisibility(View.VISIBLE);
                    holder2.tv_int_type.setTextColor(getResources().getColor(R.color.label_color_recruit));
                    holder2.tv_int_type.setBackground(getResources().getDrawable(R.drawable.shape_lable_recruit));
                } else if (int_type.equals("10")) {
                    holder2.tv_int_type.setText(R.string.zhibo);
                    holder2.tv_int_type.setVisibility(View.VISIBLE);
                    holder2.tv_int_type.setTextColor(getResources().getColor(R.color.label_color_live));
                    holder2.tv_int_type.setBackground(getResources().getDrawable(R.drawable.shape_lable_live));
                } else {
                    holder2.tv_time.setVisibility(View.GONE);
                    holder2.tv_int_type.setVisibility(View.GONE);
                }
            } else if (type == TYPE3) {
                String[] urls = null;
                String url = zxDate.getData().get(position).getPicUrl();
                urls = url.split("\\|");
                holder3.tv_name.setText(zxDate.getData().get(position).getTitle());
                String catalog_name = zxDate.getData().get(position).getName();
                holder3.tv_a.setText(catalog_name);
                String int_Comments = zxDate.getData().get(position).getInt_Comments();
                if (int_Comments.equals("0")) {
                    String int_hist = zxDate.getData().get(position).getInt_hist();
                    holder3.tv_b.setText(int_hist + getString(R.string.liulan));
                } else {
                    holder3.tv_b.setText(int_Comments + getString(R.string.pinglun));
                }
                holder3.tv_c.setText(TimeFormatUtils.getDate(MyScActivity.this, zxDate.getData().get(position).getPubDate()));
                holder3.tv_c.setVisibility(View.VISIBLE);
                // getItemViewType gives TYPE3 only for three or four parts, so this guard holds
                // and three thumbnails load. Each thumbnail URL is cut at its first '&' and given
                // the 550x360 size; a fourth part is not displayed.
                if (urls.length >= 3) {
                    String[] url1 = urls[0].split("&");
                    GlideUtils.loadPic(MyScActivity.this, url1[0] + "&width=550&height=360", holder3.iv_bg1);
                    GlideUtils.loadPic(MyScActivity.this, urls[1].split("&")[0] + "&width=550&height=360", holder3.iv_bg2);
                    GlideUtils.loadPic(MyScActivity.this, urls[2].split("&")[0] + "&width=550&height=360", holder3.iv_bg3);
                }
                GlideUtils.loadPic(MyScActivity.this, urls[0].split("&")[0] + "&width=550&height=360", holder3.iv_bg1);
                GlideUtils.loadPic(MyScActivity.this, urls[1].split("&")[0] + "&width=550&height=360", holder3.iv_bg2);
                // Same label rules as the other layouts. Int_type "2" has no branch here, so it
                // falls to the hidden-label case.
                String int_type = zxDate.getData().get(position).getInt_type();
                if (int_type.equals("3")) {
                    holder3.tv_int_type.setText(R.string.advertisement);
                    holder3.tv_int_type.setVisibility(View.VISIBLE);
                    holder3.tv_int_type.setTextColor(getResources().getColor(R.color.label_color_advertise));
                    holder3.tv_int_type.setBackground(getResources().getDrawable(R.drawable.shape_lable_advertise));
                    holder3.tv_b.setText(zxDate.getData().get(position).getName());
                    holder3.tv_c.setVisibility(View.GONE);
                } else if (int_type.equals("5")) {
                    holder3.tv_int_type.setText(R.string.huodong);
                    holder3.tv_int_type.setVisibility(View.VISIBLE);
                    holder3.tv_int_type.setTextColor(getResources().getColor(R.color.label_color_active));
                    holder3.tv_int_type.setBackground(getResources().getDrawable(R.drawable.shape_lable_active));
                } else if (int_type.equals("6")) {
                    holder3.tv_int_type.setText(R.string.toupiao);
                    holder3.tv_int_type.setVisibility(View.VISIBLE);
                    holder3.tv_int_type.setTextColor(getResources().getColor(R.color.label_color_vote));
                    holder3.tv_int_type.setBackground(getResources().getDrawable(R.drawable.shape_lable_vote));
                } else if (int_type.equals("7")) {
                    holder3.tv_int_type.setText(R.string.tuji);
                    holder3.tv_int_type.setTextColor(getResources().getColor(R.color.label_color_pics));
                    holder3.tv_int_type.setVisibility(View.VISIBLE);
                    holder3.tv_int_type.setBackground(getResources().getDrawable(R.drawable.shape_lable_pics));
                } else if (int_type.equals("8")) {
                    holder3.tv_int_type.setText(R.string.zhaopin);
                    holder3.tv_int_type.setTextColor(getResources().getColor(R.color.label_color_recruit));
                    holder3.tv_int_type.setVisibility(View.VISIBLE);
                    holder3.tv_int_type.setBackground(getResources().getDrawable(R.drawable.shape_lable_recruit));
                } else if (int_type.equals("10")) {
                    holder3.tv_int_type.setText(R.string.zhibo);
                    holder3.tv_int_type.setVisibility(View.VISIBLE);
                    holder3.tv_int_type.setTextColor(getResources().getColor(R.color.label_color_live));
                    holder3.tv_int_type.setBackground(getResources().getDrawable(R.drawable.shape_lable_live));
                } else {
                    holder3.tv_int_type.setVisibility(View.GONE);
                }
            } else if (type == TYPE11) {
                String url = zxDate.getData().get(position).getPicUrl();
                holder11.tv_name.setText(zxDate.getData().get(position).getTitle());
                // getVideoImg gives the first picture cut at its first '&', and a 530x320 size is
                // appended for the thumbnail.
                GlideUtils.loadPic(MyScActivity.this, getVideoImg(url) + "&width=530&height=320", holder11.iv_bg);
                String catalog_name = zxDate.getData().get(position).getName();
                holder11.tv_a.setText(catalog_name);
                String int_Comments = zxDate.getData().get(position).getInt_Comments();
                if (int_Comments.equals("0")) {
                    String int_hist = zxDate.getData().get(position).getInt_hist();
                    holder11.tv_b.setText(int_hist + getString(R.string.liulan));
                } else {
                    holder11.tv_b.setText(int_Comments + getString(R.string.pinglun));
                }
                holder11.tv_c.setText(TimeFormatUtils.getDate(MyScActivity.this, zxDate.getData().get(position).getPubDate()));
                holder11.tv_c.setVisibility(View.VISIBLE);
                // Single-image rows always fill the video time from the first '|' part of
                // OtherParameter. Int_type then decides its visibility: "2" shows it, and every
                // other type hides it.
                String[] otherParameters = zxDate.getData().get(position).getOtherParameter().split("\\|");
                // An empty OtherParameter splits to one empty part, so the text becomes just the ▷
                // mark.
                holder11.tv_video_time.setText("▷" + otherParameters[0]);
                // Writes the time part to the error log each time this row is bound.
                Log.e("type类型","11........"+otherParameters[0]);
                String int_type = zxDate.getData().get(position).getInt_type();
                holder11.tv_video_time.setVisibility(View.GONE);
                if (int_type.equals("2")) {
                    holder11.tv_video_time.setVisibility(View.VISIBLE);
                    holder11.tv_int_type.setVisibility(View.GONE);
                } else if (int_type.equals("1")) {
                    holder11.tv_int_type.setVisibility(View.GONE);
                    holder11.tv_video_time.setVisibility(View.GONE);
                } else if (int_type.equals("3")) {
                    holder11.tv_int_type.setText(R.string.advertisement);
                    holder11.tv_int_type.setVisibility(View.VISIBLE);
                    holder11.tv_int_type.setTextColor(getResources().getColor(R.color.label_color_advertise));
                    holder11.tv_int_type.setBackground(getResources().getDrawable(R.drawable.shape_lable_advertise));
                    holder11.tv_b.setText(zxDate.getData().get(position).getName());
                    holder11.tv_c.setVisibility(View.GONE);
                } else if (int_type.equals("5")) {
                    holder11.tv_int_type.setText(R.string.huodong);
                    holder11.tv_int_type.setVisibility(View.VISIBLE);
                    holder11.tv_int_type.setTextColor(getResources().getColor(R.color.label_color_active));
                    holder11.tv_int_type.setBackground(getResources().getDrawable(R.drawable.shape_lable_active));
                } else if (int_type.equals("6")) {
                    holder11.tv_int_type.setText(R.string.toupiao);
                    holder11.tv_int_type.setVisibility(View.VISIBLE);
                    holder11.tv_int_type.setTextColor(getResources().getColor(R.color.label_color_vote));
                    holder11.tv_int_type.setBackground(getResources().getDrawable(R.drawable.shape_lable_vote));
                } else if (int_type.equals("7")) {
                    holder11.tv_int_type.setText(R.string.tuji);
                    holder11.tv_int_type.setVisibility(View.VISIBLE);
                    holder11.tv_int_type.setTextColor(getResources().getColor(R.color.label_color_pics));
                    holder11.tv_int_type.setBackground(getResources().getDrawable(R.drawable.shape_lable_pics));
                } else if (int_type.equals("8")) {
                    holder11.tv_int_type.setText(R.string.zhaopin);
                    holder11.tv_int_type.setVisibility(View.VISIBLE);
                    holder11.tv_int_type.setTextColor(getResources().getColor(R.color.label_color_recruit));
                    holder11.tv_int_type.setBackground(getResources().getDrawable(R.drawable.shape_lable_recruit));
                } else if (int_type.equals("10")) {
                    holder11.tv_int_type.setText(R.string.zhibo);
                    holder11.tv_int_type.setVisibility(View.VISIBLE);
                    holder11.tv_int_type.setTextColor(getResources().getColor(R.color.label_color_live));
                    holder11.tv_int_type.setBackground(getResources().getDrawable(R.drawable.shape_lable_live));
                } else {
                    holder11.tv_int_type.setVisibility(View.GONE);
                }
            }
            return v;
        }
    }

    /**
     * Returns the part of the first '|' entry that comes before its first '&'. For example,
     * "a.jpg?k=1&s=2|b.jpg" gives "a.jpg?k=1".
     */
    private String getVideoImg(String imgs) {
        String[] urls = null;
        urls = imgs.split("\\|");
        String[] url = urls[0].split("&");
        return url[0].toString();
    }

    // 文字只有一个标题
    private final static int TYPE1 = 0;
    /**
     * Cached views for the text-only item_pt layout used by TYPE1. The TYPE values 0 to 3 must
     * stay distinct and below getViewTypeCount.
     */
    class ViewHolder1 {
        TextView tv_name;
        TextView tv_a;
        TextView tv_b;
        TextView tv_c;
        TextView tv_int_type;
    }

    // 文字下面带一张大图
    private final static int TYPE2 = 1;
    /**
     * Cached views for item_pt1, used by TYPE2. tv_time is bound to the tv_video_time id of that
     * layout.
     */
    class ViewHolder2 {
        TextView tv_name;
        ImageView iv_bg;
        TextView tv_a, tv_b, tv_c;
        TextView tv_time;
        TextView tv_int_type;
    }

    // 文字下面带3组小图
    private final static int TYPE3 = 2;
    /**
     * Cached views for item_pt3, used by TYPE3, with one image view for each of the three
     * thumbnails.
     */
    class ViewHolder3 {
        TextView tv_name;
        ImageView iv_bg1;
        ImageView iv_bg2;
        ImageView iv_bg3;
        TextView tv_a, tv_b, tv_c;
        TextView tv_int_type;
    }

    // 文字右边带左边带图一张缩略图
    private final static int TYPE11 = 3;
    /**
     * Cached views for item_pt11, used by TYPE11. It has a single thumbnail and the video-time
     * text.
     */
    class ViewHolder11 {
        TextView tv_name;
        ImageView iv_bg;
        TextView tv_a, tv_b, tv_c;
        TextView tv_video_time;
        TextView tv_int_type;
    }
}
