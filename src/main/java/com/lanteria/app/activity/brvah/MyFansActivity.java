/*
 * Shows the signed-in member's fans in a paged list with pull-to-refresh and load-more, and lets a
 * tap either open that member's profile or pick recipients for content passed in through the
 * intent. onCreate reads the intent extras and calls initData, whose first successful response
 * attaches the working adapter and wires load-more and item taps; later refreshes reuse that
 * adapter. onLoadMoreRequested calls addData for the next page, and the page, mCurrentCounter and
 * isErr fields carry paging state between these callbacks. The type extra decides whether a tap
 * toggles a multi-selection or finishes at once, and getUserName fills shareName for the role-card
 * message.
 */
package com.lanteria.app.activity.brvah;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.NewMainActivity;
import com.lanteria.app.activity.brvah.adapter.FabulousAdapter;
import com.lanteria.app.base.BaseActivity;
import com.lanteria.app.moudel.Get_Member_InfoBean;
import com.lanteria.app.tecent_chat.ConversationListActivity;
import com.lanteria.app.tecent_chat.model.ShareBean;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.StatusBarCompat;
import com.lanteria.app.v2.activity.PersonalDetailsActivity;
import com.lanteria.app.v2.callback.MyListCallBack;
import com.lanteria.app.v2.moudel.MyListInfo;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/*
 * 粉丝列表界面
 */
public class MyFansActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Threshold for a full page: a response with fewer items than this is treated as the last
     * page. The requests send the same size as the literal "20".
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Load-more stops once mCurrentCounter reaches this, so at most five full pages of 20 are
     * fetched.
     */
    private static final int TOTAL_COUNTER = 100;

    private boolean mLoadMoreEndGone = false;
    /**
     * Number of items loaded so far, compared with TOTAL_COUNTER. initData and addData both set
     * it.
     */
    private int mCurrentCounter = 0;

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private FabulousAdapter myFansAdapter;
    /**
     * One-based page index sent as CurrentIndex. A refresh resets it to 1, load-more
     * pre-increments it, and a failed load-more decrements it back.
     */
    private int page = 1;
    /**
     * True while the last initData request has not failed. initData's onError sets it false, and
     * the next load-more request then reports a failure and resets it to true.
     */
    private boolean isErr = true;

    private View tv_nomodata;

    /**
     * Id of the content being shared, read from the intent. When it is null or empty, a tap opens
     * the member's profile instead of sharing.
     */
    private String id = "";
    private String contentTitle = "";
    private final String imgUrl = "";
    /**
     * Intent extra that selects the share mode: "3" to "6" mean multi-select with the confirm
     * button, and other values mean a single tap finishes.
     */
    private String type = "";
    private String shareName = "";
    private Get_Member_InfoBean mPersonalBean;
    /**
     * Positions of checked rows, stored as decimal strings, so remove("" + position) matches by
     * string equality.
     */
    private ArrayList<String> mListChecked;
    private final List<MyListInfo.DataBean> beanList = new ArrayList<>();
    /**
     * List from the most recent successful initData response. chooseToShare toggles the checked
     * flags on its items by position.
     */
    List<MyListInfo.DataBean> dataBean = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.transparencyBar(MyFansActivity.this);
        // Lets the layout draw under the transparent status bar and asks for dark status-bar
        // icons.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.activity_my_fans_brvah);
        findViewById(R.id.iv_back_myfans).setOnClickListener(v -> {
            //若以新任务方式启动，先启动首页，然后再finish
            if (getIntent().getFlags() == Intent.FLAG_ACTIVITY_NEW_TASK) {
                startActivity(new Intent(MyFansActivity.this, NewMainActivity.class));
            }
            finish();
        });
        recyclerView = findViewById(R.id.rv_my_fans_list);
        View tv_sure = findViewById(R.id.tv_sure);
        //刷新组件
        swipeRefreshLayout = findViewById(R.id.sr_my_fans);
        swipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        //设置下拉刷新监听器
        swipeRefreshLayout.setOnRefreshListener(this);
        //初始化控件
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        tv_nomodata = findViewById(R.id.tv_nomodata);

        // This adapter is never attached to recyclerView, so getAdapter() stays null until the
        // first successful response in initData.
        myFansAdapter = new FabulousAdapter(beanList, MyFansActivity.this);
        initAdapter();
        try {
            id = getIntent().getStringExtra("id");
            contentTitle = getIntent().getStringExtra("content_title");
            type = getIntent().getStringExtra("type");
            // If the type extra is missing, type.equals throws here, the catch below swallows it,
            // and tv_sure keeps the visibility from the layout.
            if (!type.equals("3") && !type.equals("4") && !type.equals("5") && !type.equals("6")) {
                tv_sure.setVisibility(View.GONE);
            }
            // Only type "1" fetches the member's nickname, which the role-card message in
            // chooseToShare uses as shareName.
            if (type.equals("1")) {
                getUserName(id);
            }
            Log.d("分享mArticel_ID", id);
        } catch (Exception e) {
            e.printStackTrace();
        }

        mListChecked = new ArrayList<>();
        //分享内容到聊天窗口
        tv_sure.setOnClickListener(v -> {
            ShareBean bean = new ShareBean();
            bean.setShareMsgType(type);
            bean.setShareMsgContent(getResources().getString(R.string.from_sharing) + "\n" + contentTitle);
            bean.setShareMsgID("" + id);
            for (int i = 0; dataBean != null && i < dataBean.size(); i++) {
                dataBean.get(i).isChecked();
            }
            startActivity(new Intent(MyFansActivity.this, ConversationListActivity.class));
            finish();
        });
    }

    private void initAdapter() {
        initData(false);
    }

    @Override
    public void onRefresh() {
        // Turns load-more off while page 1 reloads so the footer cannot request another page at
        // the same time. initData re-enables it on success.
        myFansAdapter.setEnableLoadMore(false);
        initData(true);
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    //加载更多
    @Override
    public void onLoadMoreRequested() {
        // Pull-to-refresh is disabled while a page loads, so the two requests do not overlap.
        swipeRefreshLayout.setEnabled(false);
        // Fewer than 20 items in total means the first page was already short. In this library,
        // passing true to loadMoreEnd hides the end footer.
        if (myFansAdapter.getData().size() < PAGE_SIZE) {
            myFansAdapter.loadMoreEnd(true);
        } else {
            // For example, after five full pages the adapter holds 100 items and load-more ends
            // with the footer left visible.
            if (mCurrentCounter >= TOTAL_COUNTER) {
                //数据全部加载完毕
                myFansAdapter.loadMoreEnd(false);
            } else {
                // With page at 1, this requests page 2. If the last initData request failed, the
                // footer shows a failure instead, and the next request tries again.
                if (isErr) {
                    //获取更多数据
                    addData(++page);
                } else {
                    //获取更多数据失败
                    isErr = true;
                    if (myFansAdapter != null) {
                        myFansAdapter.loadMoreFail();
                    }
                }
            }
            swipeRefreshLayout.setEnabled(true);
        }
    }

    /**
     * Posts the Fans query for the current page to Constants.URL. MyListCallBack parses the reply
     * into MyListInfo, and the outcome drives the spinner, the adapter and the empty-list
     * placeholder.
     */
    private void initData(final boolean isRrefresh) {
        if (isRrefresh) {
            page = 1;
        }

        Log.d("我的", SPUtils.getPrefString(this, "USER_ID", "") + "");
        HashMap<String, String> params = new HashMap<>();
        params.put("PlantType", "0");
        params.put("OP", "Fans");
        params.put("Member_ID", SPUtils.getPrefString(this, "USER_ID", ""));
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("CurrentIndex", page + "");
        params.put("PageSize", "20");
        // Sends "zh" only when the locale's country is exactly "CN". For example, a zh_TW locale
        // sends "en".
        params.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        params.put("APPType", "android");
        OkHttpUtils.post().params(params).url(Constants.URL).build().execute(new MyListCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Records the failure for the next load-more attempt and shows the no-data
                // placeholder.
                isErr = false;
                swipeRefreshLayout.setRefreshing(false);
                tv_nomodata.setVisibility(View.VISIBLE);
            }

            @Override
            public void onResponse(MyListInfo response, int id) {
                super.onResponse(response, id);
                Log.d("粉丝", "" + response);
                if (response != null) {
                    // The server reports success as the string "200".
                    if (response.getErrorCode().equals("200")) {
                        dataBean = response.getData();

                        // Refresh path: the adapter is already attached, so its data is replaced
                        // in place and any old selections are dropped.
                        if (recyclerView.getAdapter() == myFansAdapter) {
                            mListChecked.clear();
                            myFansAdapter.setNewData(dataBean);
                            swipeRefreshLayout.setRefreshing(false);
                            myFansAdapter.setEnableLoadMore(true);
                            // Set to one full page (20) whatever the response size, since a
                            // refresh starts again at page 1.
                            mCurrentCounter = PAGE_SIZE;
                        } else {
                            // Only the first successful load reaches this branch. It replaces the adapter
                            // built in onCreate and attaches the load-more listener and footer, so
                            // load-more works only once this branch has run.
                            myFansAdapter = new FabulousAdapter(response.getData(), MyFansActivity.this);
                            myFansAdapter.setOnLoadMoreListener(MyFansActivity.this, recyclerView);
                            myFansAdapter.setLoadMoreView(new CustomLoadMoreView());
                            recyclerView.setAdapter(myFansAdapter);
                            swipeRefreshLayout.setRefreshing(false);
                            // Starts the count at the size of the first page, for example 20 when
                            // the page is full.
                            mCurrentCounter = myFansAdapter.getData().size();
                            // Taps on item child views go to chooseToShare with the adapter
                            // position.
                            recyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
                                @Override
                                public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                                    chooseToShare(position);
                                }
                            });
                        }
                        // A short first page means there is nothing more to load. Passing false
                        // keeps the end footer visible.
                        if (response.getData().size() < PAGE_SIZE) {
                            myFansAdapter.loadMoreEnd(false);
                        }
                        for (int i = 0; i < mListChecked.size(); i++) {
                            dataBean.get(Integer.parseInt(mListChecked.get(i))).setChecked(true);
                        }
                    } else {
                        // Non-200 reply: the spinner stops and the placeholder is shown, while the
                        // current list stays in the adapter.
                        swipeRefreshLayout.setRefreshing(false);
                        myFansAdapter.setEnableLoadMore(true);
                        tv_nomodata.setVisibility(View.VISIBLE);
                    }
                } else {
                    try {
                        myFansAdapter.loadMoreEnd(false);
                        tv_nomodata.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * The position indexes both the adapter data and dataBean. The branch taken depends on whether
     * id and type came in through the intent.
     */
    private void chooseToShare(int position) {
        //分享方法
        if (id == null || id.equals("")) { //若没有需要转发的内容，则[分享]实际为[点击Item，查看个人详情]。
            Log.d("点击事件", Integer.toString(position));
            String from_ID = myFansAdapter.getData().get(position).getMember_ID();
            String nickName = myFansAdapter.getData().get(position).getRealName();
            String headimgurl = myFansAdapter.getData().get(position).getHeadimgurl();
            // Opens the tapped member's profile, passing only the member id.
            Intent intent = new Intent(MyFansActivity.this, PersonalDetailsActivity.class);//个人信息
            intent.putExtra("memberid", "" + from_ID);
            startActivity(intent);
        } else { //有需要转发的消息
            // Multi-select toggles the row. For example, tapping position 2 adds "2", and tapping
            // it again removes "2".
            if (type.equals("3") || type.equals("4") || type.equals("5") || type.equals("6")) { //此时为多选
                if (dataBean.get(position).isChecked()) {
                    dataBean.get(position).setChecked(false);
                    mListChecked.remove("" + position);
                } else {
                    dataBean.get(position).setChecked(true);
                    mListChecked.add("" + position);
                }
                // Redraws every row so the changed check mark appears.
                myFansAdapter.notifyDataSetChanged();
            } else { //单选
                ShareBean bean = new ShareBean();
                // Type "0" sends message type "1" built from the content title. Every other
                // single-select type sends message type "2", a role card named by shareName.
                if (type.equals("0")) {
                    bean.setShareMsgType("1");
                    bean.setShareMsgContent(getResources().getString(R.string.from_sharing) + "\n" +
                            contentTitle);
                    bean.setShareMsgID("" + id);
                } else { //角色卡
                    bean.setShareMsgType("2");
                    bean.setShareMsgContent(getResources().getString(R.string.from_sharing) + "\n" +
                            getResources().getString(R.string.character_card) + shareName);
                    bean.setShareMsgID("" + id);
                }
                // Single select ends the screen right after the tap.
                finish();
            }
        }
    }

    /**
     * Writes the bitmap as a PNG to a fixed path under /sdcard/DCIM/Camera, deleting any file
     * already there. The quality value 90 has no effect on lossless PNG output.
     */
    private void saveBitmap(Bitmap b,String strFileName) throws IOException {
        File f = new File("/sdcard/DCIM/Camera/" + strFileName);
        if (f.exists()) {
            f.delete();
        }
        try {
            FileOutputStream fos = new FileOutputStream(f);
            if (b.compress(Bitmap.CompressFormat.PNG, 90, fos)){
                fos.flush();
                fos.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Blocking GET with a 10 s connect and 5 s read timeout, so it must run off the main thread.
     * It returns the decoded bitmap only on HTTP 200, and null on any other code or on any
     * exception.
     */
    private Bitmap getImageFromNet(String url) {
        HttpURLConnection conn = null;
        Bitmap bitmap = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(10 * 1000);
            conn.setReadTimeout(5 * 1000);
            conn.connect();
            int responseCode = conn.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                InputStream in = conn.getInputStream();
                bitmap = BitmapFactory.decodeStream(in);
            }else{
                Log.d("lyf--", "访问失败===responseCode："+responseCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Releases the connection whether or not decoding succeeded.
            if (conn!=null)
                conn.disconnect();
        }
        return bitmap;
    }

    /**
     * Fetches one more page with the same query as initData. The page parameter shadows the field,
     * which is why the callbacks qualify the field as MyFansActivity.this.page.
     */
    private void addData(int page) {
        //组装参数
        HashMap<String, String> params = new HashMap<>();
        params.put("PlantType", "0");
        params.put("Member_ID", "" + SPUtils.getPrefString(getApplicationContext(), "USER_ID", ""));
        params.put("OP", "Fans");
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("CurrentIndex", page + "");
        params.put("PageSize", "20");
        params.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        params.put("APPType", "android");
        OkHttpUtils.post().params(params).url(Constants.URL).build().execute(new MyListCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Undoes the pre-increment so the retry asks for the same page. For example, if
                // page 3 fails, page returns to 2 and the next ++page requests 3 again.
                MyFansActivity.this.page--;
                myFansAdapter.loadMoreFail();
            }

            @Override
            public void onResponse(MyListInfo response, int id) {
                super.onResponse(response, id);
                Log.d("粉丝", "" + response);
                if (response != null) {
                    if (response.getErrorCode().equals("200")) {
                        MyFansActivity.this.myFansAdapter.addData(response.getData());
                        //一次请求数据，要及时更新mCurrentCounter的值。
                        mCurrentCounter = myFansAdapter.getData().size();
                        myFansAdapter.loadMoreComplete();
                    }
                } else {
                    // A null response ends load-more and leaves the footer visible.
                    myFansAdapter.loadMoreEnd(false);
                }
            }
        });
    }

    //根据会员ID获取用户昵称
    private void getUserName(String code) throws IOException {
        // Fetches the member's profile from Constants.USER, keeping the raw body as a string and
        // taking the nickname of the first data entry as shareName.
        Log.d("结果", "" + code);
        Map<String, String> params = new HashMap<>();
        // This endpoint uses a lowercase "op" key and PlantType "1", unlike the list queries.
        params.put("op", "Get_Member_Info");
        params.put("Account_ID", Constants.ACCOUNT_ID);
        params.put("user_Group_ID", Constants.GROUPID);
        params.put("Member_ID", code);
        params.put("lang", "" + (getResources().getConfiguration().locale.getCountry().equals("CN") ? "zh" : "en"));
        params.put("APPType", "android");
        params.put("PlantType", "1");
        PostFormBuilder builder = OkHttpUtils.post()
                .url(Constants.USER);
        builder.params(params).build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws IOException {
                return response.body().string();
            }

            // If this request fails, shareName stays empty and the role-card message shows no
            // name.
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(Object response, int id) {
                try {
                    String jsonStr = (String) response;
                    Gson gson = new Gson();
                    // Only malformed JSON is caught. The first element of the data list is taken
                    // as the member.
                    mPersonalBean = gson.fromJson(jsonStr, Get_Member_InfoBean.class);
                    shareName = mPersonalBean.getData().get(0).getNickName();
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 按返回键，跳转到activity
     */
    @Override
    public void onBackPressed() {
        //若以新任务方式启动，先启动首页，然后再finish
        if (getIntent().getFlags() == Intent.FLAG_ACTIVITY_NEW_TASK) {
            startActivity(new Intent(MyFansActivity.this, NewMainActivity.class));
        }
        finish();
    }
}
