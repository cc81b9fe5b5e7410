/*
 * Runs a search landing screen with three parts: channel shortcuts fetched from the server, a
 * paged article list, and live weather for the device's city. onCreate starts the channel request
 * and the first article request, then a one-shot location fix. The location callback starts a
 * live-weather query, and the weather callback fills the three weather text views. When the list
 * scrolls to its end, the page counter goes up and the next page is appended to the same list the
 * adapter shows. A failed page request rolls the counter back. Tapping a channel posts EventBus
 * events, stores a preference flag and closes the screen.
 */
package com.lanteria.app.v2.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.weather.LocalWeatherForecastResult;
import com.amap.api.services.weather.LocalWeatherLiveResult;
import com.amap.api.services.weather.WeatherSearch;
import com.amap.api.services.weather.WeatherSearchQuery;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lanteria.app.AnyEventType;
import com.lanteria.app.Constants;
import com.lanteria.app.R;
import com.lanteria.app.activity.ContentActivity;
import com.lanteria.app.activity.NewMainActivity;
import com.lanteria.app.activity.infonew.ContentNewActivity;
import com.lanteria.app.adapter.NewSearchAdapter;
import com.lanteria.app.callback.DateCallBack;
import com.lanteria.app.callback.SearchInfoCallBack;
import com.lanteria.app.moudel.RequestParams;
import com.lanteria.app.moudel.SearchTitleBean;
import com.lanteria.app.moudel.ZXDate;
import com.lanteria.app.utils.GlideUtils;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.utils.StatusBarCompat;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as its own listener for four sources: list load-more, view clicks, weather search results
 * and location updates, so every callback below arrives on this instance.
 */
public class NewSearchActivity extends Activity implements BaseQuickAdapter.RequestLoadMoreListener,View.OnClickListener, WeatherSearch.OnWeatherSearchListener, AMapLocationListener {

    private ImageView ivSearchBack;
    private LinearLayout linear;
    private RecyclerView recyclerViewtitle, recyclerViewcontent;
    /**
     * Backing list shared with mAdapterSearch. Item clicks index into it by adapter position, so
     * it must stay the same list the adapter displays.
     */
    private ArrayList<ZXDate.DataBean> mListZX;
    private NewSearchAdapter mAdapterSearch;
    private TextView mTvTemperature, mTvAddress, mTvWeathcer;
    /**
     * Created lazily in getWeather and released in onDestroy; it stays null if getWeather never
     * ran.
     */
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    /**
     * Page number of the last requested article page. Page 1 is the initial load, and each
     * load-more request uses the value after it has been incremented.
     */
    private int mIntPage = 1;
    /**
     * Title slots 1–5 get channel names as text and channel IDs as tags in getSearchTitle; onClick
     * reads those tags.
     */
    private TextView tvTitle1,tvTitle2,tvTitle3,tvTitle4,tvTitle5,tvTitle6;
    private ImageView ivIcon1,ivIcon2,ivIcon3,ivIcon4,ivIcon5,ivIcon6;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.compat(this, Color.parseColor("#008eed"));//设置沉浸式状态栏
        StatusBarCompat.transparencyBar(this);
        setContentView(R.layout.activity_new_search_test);


        // These views must be found before getSearchTitle's asynchronous callback writes to them.
        ivIcon1 = findViewById(R.id.iv_icon1);
        ivIcon2 = findViewById(R.id.iv_icon2);
        ivIcon3 = findViewById(R.id.iv_icon3);
        ivIcon4 = findViewById(R.id.iv_icon4);
        ivIcon5 = findViewById(R.id.iv_icon5);

        tvTitle1=findViewById(R.id.tv_title1);
        tvTitle2=findViewById(R.id.tv_title2);
        tvTitle3=findViewById(R.id.tv_title3);
        tvTitle4=findViewById(R.id.tv_title4);
        tvTitle5=findViewById(R.id.tv_title5);
        tvTitle6=findViewById(R.id.tv_title6);
        ivSearchBack = findViewById(R.id.iv_search_back);
        ivSearchBack.setOnClickListener(this);
        linear = findViewById(R.id.linear_newsearch);
        linear.setOnClickListener(this);
        // Asynchronous, so the recycler view set up below is ready well before the response can
        // arrive.
        getSearchTitle();
        recyclerViewcontent = findViewById(R.id.recyclerview_newsearch);
        mListZX = new ArrayList<>();
        mAdapterSearch = new NewSearchAdapter(mListZX);
        recyclerViewcontent.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewcontent.setAdapter(mAdapterSearch);
        mAdapterSearch.setOnLoadMoreListener(this);
        // Called only after mListZX and the adapter exist, because its callback clears and refills
        // that list.
        getSeaarchContent();


        mTvTemperature = findViewById(R.id.tv_temperature);
        mTvAddress = findViewById(R.id.tv_address);
        mTvWeathcer = findViewById(R.id.tv_weathcer);
        // Must run after recyclerViewcontent is assigned, since it attaches the item touch
        // listener to it.
        initListeners();
        // Placed after the weather text views are found, because the location and weather
        // callbacks write to them.
        getWeather();
    }

    private void initListeners() {
        tvTitle1.setOnClickListener(this);
        tvTitle2.setOnClickListener(this);
        tvTitle3.setOnClickListener(this);
        tvTitle4.setOnClickListener(this);
        tvTitle5.setOnClickListener(this);
        tvTitle6.setOnClickListener(this);

        // Items whose int_type is "9" open ContentActivity with the URL, member, image and video
        // extras; every other type opens ContentNewActivity with only the item ID as a string.
        recyclerViewcontent.addOnItemTouchListener(new OnItemClickListener()
        {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                if(mListZX.get(position).getInt_type().equals("9")){
                    startActivity(new Intent(NewSearchActivity.this, ContentActivity.class)
                            .putExtra("sa", mListZX.get(position).getUrl())
                            .putExtra("Url_app", mListZX.get(position).getUrl_app())
                            .putExtra("member", mListZX.get(position).getMember_ID())
                            .putExtra("id", mListZX.get(position).getID())
                            .putExtra("auh", mListZX.get(position).getHeadimgurl())
                            .putExtra("int_type", mListZX.get(position).getInt_type())
                            .putExtra("vodUrl",mListZX.get(position).getVodUrl())
                            .putExtra("video_img_url",getVideoImg(mListZX.get(position).getPicUrl())+"&width=1080&height=720")
                            .putExtra("video_title",mListZX.get(position).getTitle())

                    );
                }else {
                    ContentNewActivity.startContentNewActivity(NewSearchActivity.this,""+mListZX.get(position).getID());
                }
            }
        });
    }
    /**
     * Keeps the text before the first '|' and then before the first '&'. Example:
     * "a.jpg?k=1&w=9|b.jpg" becomes "a.jpg?k=1", and the caller then adds
     * "&width=1080&height=720". A string with neither character comes back unchanged.
     */
    private  String getVideoImg(String url){
        String str=url.split("\\|")[0];
        String url_video=str.split("&")[0];
        return url_video;
    }

    /**
     * Requests the first article page; unlike the load-more request it sends no CurrentIndex. Only
     * errorCode "200" updates the list, and an error is just logged.
     */
    private void getSeaarchContent(){
        RequestParams params = new RequestParams(this);
        params.put("OP", "GetArticleList");
        params.put("Channel_one", "");
        params.put("type", "200");
        params.put("Channel_two", "");
        OkHttpUtils.post()
                .params(params)
                .url(Constants.LIVEZX)
                .build().execute(new DateCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.i("TAG", "onError: 错误数据" + e);
            }

            @Override
            public void onResponse(ZXDate response, int id) {
                Log.e("数据", "conterBy" + (response != null ? response.getData() : null));
                if (response != null && response.getErrorCode().equals("200")) {
                    // Clearing before adding makes this a replace, so calling it again does not
                    // duplicate items.
                    mListZX.clear();
                    mListZX.addAll(response.getData());
                    mAdapterSearch.setNewData(mListZX);
                }

            }


        });
    }

    /**
     * Requests page mIntPage and appends it. Example: the first load-more after startup sends
     * CurrentIndex "2".
     */
    private void getSeaarchMoreContent(){
        RequestParams params = new RequestParams(this);
        params.put("OP", "GetArticleList");
        params.put("Channel_one", "");
        params.put("type", "200");
        params.put("Channel_two", "");
        params.put("CurrentIndex",""+mIntPage);
        OkHttpUtils.post()
                .params(params)
                .url(Constants.LIVEZX)
                .build().execute(new DateCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.i("TAG", "onError: 错误数据" + e);
                // Rolls the counter back so a retry asks for the same page. Example: a failed page
                // 3 resets it to 2, and the next load-more raises it to 3 again.
                mIntPage--;
                mAdapterSearch.loadMoreFail();
            }

            @Override
            public void onResponse(ZXDate response, int id) {
                Log.e("数据", "conterBy" + (response != null ? response.getData() : null));
                if (response != null && response.getErrorCode().equals("200")) {
                    // A null or empty page is treated as the end of the data; loadMoreEnd stops
                    // further load-more requests.
                    if (response.getData() == null || response.getData().isEmpty()) {
                        mAdapterSearch.loadMoreEnd();
                        return;
                    }
                    // Appends rather than replaces, so earlier pages stay above the new items.
                    mListZX.addAll(response.getData());
                    mAdapterSearch.setNewData(mListZX);
                }

            }


        });
    }
    /**
     * The null check makes this start location at most once per activity instance. With
     * once-location set, a single fix is delivered to onLocationChanged.
     */
    private void getWeather() {
        //初始化定位
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            //初始化定位参数
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //设置为单次定位
            mLocationOption.setOnceLocation(true);
            //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //给定位客户端对象设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            //启动定位
            mlocationClient.startLocation();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener is unregistered before stopping so no location callback reaches a destroyed
        // activity.
        if (null != mlocationClient) {
            mlocationClient.unRegisterLocationListener(this);
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
    }

    /**
     * Fetches the channel list for Constants.GROUPID with ClearCache "1". The first five channels
     * fill title slots 1–5 and then icons 1–5.
     */
    private void getSearchTitle() {
        RequestParams params = new RequestParams(this);
        params.put("OP", "GetChannelListJson");
        params.put("ClearCache", "1");
        params.put("user_Group_ID", Constants.GROUPID);
        OkHttpUtils.post()
                .params(params)
                .url(Constants.LIVEZX)
                .build().execute(new SearchInfoCallBack() {
            // A failure leaves the title tags null, so onClick ignores taps on those slots.
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(SearchTitleBean response, int id) {
                if (response != null && response.getErrorCode().equals("200")) {
                    // If fewer than five channels come back, get() throws and the catch swallows
                    // it. Example: with 3 channels, slots 1–3 get text and tags, slots 4–5 keep
                    // null tags, and no icon is loaded because the icon calls come after the
                    // titles.
                    try {
                        tvTitle1.setText(response.getData().get(0).getChannel_Name());
                        tvTitle1.setTag(response.getData().get(0).getID());
                        tvTitle2.setText(response.getData().get(1).getChannel_Name());
                        tvTitle2.setTag(response.getData().get(1).getID());
                        tvTitle3.setText(response.getData().get(2).getChannel_Name());
                        tvTitle3.setTag(response.getData().get(2).getID());
                        tvTitle4.setText(response.getData().get(3).getChannel_Name());
                        tvTitle4.setTag(response.getData().get(3).getID());
                        tvTitle5.setText(response.getData().get(4).getChannel_Name());
                        tvTitle5.setTag(response.getData().get(4).getID());

                        GlideUtils.loadPic(NewSearchActivity.this,response.getData().get(0).getChannel_icon(),ivIcon1);
                        GlideUtils.loadPic(NewSearchActivity.this,response.getData().get(1).getChannel_icon(),ivIcon2);
                        GlideUtils.loadPic(NewSearchActivity.this,response.getData().get(2).getChannel_icon(),ivIcon3);
                        GlideUtils.loadPic(NewSearchActivity.this,response.getData().get(3).getChannel_icon(),ivIcon4);
                        GlideUtils.loadPic(NewSearchActivity.this,response.getData().get(4).getChannel_icon(),ivIcon5);
                    } catch (Exception e) {

                    }
                }
            }
        });
    }
    /**
     * Any code other than 1000, a null result or a null live part returns without touching the
     * views.
     */
    @Override
    public void onWeatherLiveSearched(LocalWeatherLiveResult localWeatherLiveResult, int i) {
        Log.e("tag", "" + i + "\n" + localWeatherLiveResult);
        if (i != 1000 || localWeatherLiveResult == null || localWeatherLiveResult.getLiveResult() == null) {
            return;
        }
        mTvAddress.setText(localWeatherLiveResult.getLiveResult().getCity());
        // The temperature gets a degree sign appended; "25" is shown as "25°".
        mTvTemperature.setText("" + localWeatherLiveResult.getLiveResult().getTemperature() + "°");
        mTvWeathcer.setText(localWeatherLiveResult.getLiveResult().getWeather());


    }

    /**
     * Reached once per fix, since getWeather sets once-location. Builds a live-weather query for
     * the located city, and the result comes back to onWeatherLiveSearched because this activity
     * is the search listener.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        Log.e("tag", "" + aMapLocation);
        WeatherSearchQuery mquery = new WeatherSearchQuery(aMapLocation.getCity(), WeatherSearchQuery.WEATHER_TYPE_LIVE);//检索参数为城市和天气类型，实时天气为1、天气预报为2
        WeatherSearch mweathersearch = new WeatherSearch(this);
        mweathersearch.setOnWeatherSearchListener(this);
        mweathersearch.setQuery(mquery);
        mweathersearch.searchWeatherAsyn(); //异步搜索

    }

    /**
     * Required by the weather listener interface. Only live queries are issued here, so this
     * callback only logs.
     */
    @Override
    public void onWeatherForecastSearched(LocalWeatherForecastResult localWeatherForecastResult, int i) {
        Log.e("tag", "" + i + "\n" + localWeatherForecastResult);
    }


    /**
     * The counter is incremented before the request so that getSeaarchMoreContent sends the next
     * page number.
     */
    @Override
    public void onLoadMoreRequested() {
        mIntPage++;
        getSeaarchMoreContent();
    }

    /**
     * The back arrow closes the screen, and the search bar opens MySearchActivity with a fade.
     * Each title slot stores "rgcheck" = "1", posts an AnyEventType carrying the channel ID tag,
     * the slot number and "1", posts the string "1", and then finishes.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_search_back:
                finish();
                break;
            case R.id.linear_newsearch:
                startActivity(new Intent(this,MySearchActivity.class));
                // Applies the fade to the activity started just above.
                overridePendingTransition(R.anim.fade, R.anim.hold);
                break;
            case R.id.tv_title1:
                // A null tag means the channel list did not fill this slot, so the tap does
                // nothing.
                if (tvTitle1.getTag() == null) {
                    break;
                }
                SPUtils.setPrefString(this, "rgcheck", "1");
                int SelectId=1;
                Intent iamin=new Intent(this,NewMainActivity.class);
                iamin.putExtra("current", SelectId);
                // Example: if slot 1 holds channel ID 12, the event carries "12", "1" and "1".
                EventBus.getDefault().post(new AnyEventType(""+tvTitle1.getTag().toString(), "1", "1"));
                EventBus.getDefault().post("1");
                finish();
                break;
            case R.id.tv_title2:
                if (tvTitle2.getTag() == null) {
                    break;
                }
                SPUtils.setPrefString(this, "rgcheck", "1");
                int SelectId1=1;
                Intent iamin1=new Intent(this,NewMainActivity.class);
                iamin1.putExtra("current", SelectId1);
                EventBus.getDefault().post(new AnyEventType(""+tvTitle2.getTag().toString(), "2", "1"));
                EventBus.getDefault().post("1");
                finish();
                break;
            case R.id.tv_title3:
                if (tvTitle3.getTag() == null) {
                    break;
                }
                SPUtils.setPrefString(this, "rgcheck", "1");
                int SelectId3=1;
                Intent iamin3=new Intent(this,NewMainActivity.class);
                iamin3.putExtra("current", SelectId3);
                EventBus.getDefault().post(new AnyEventType(""+tvTitle3.getTag().toString(), "3", "1"));
                EventBus.getDefault().post("1");
                finish();
                break;
            case R.id.tv_title4:
                if (tvTitle4.getTag() == null) {
                    break;
                }
                SPUtils.setPrefString(this, "rgcheck", "1");
                int SelectId4=1;
                Intent iamin4=new Intent(this,NewMainActivity.class);
                iamin4.putExtra("current", SelectId4);
                EventBus.getDefault().post(new AnyEventType(""+tvTitle4.getTag().toString(), "4", "1"));
                EventBus.getDefault().post("1");
                finish();
                break;
            case R.id.tv_title5:
                if (tvTitle5.getTag() == null) {
                    break;
                }
                SPUtils.setPrefString(this, "rgcheck", "1");
                int SelectId5=1;
                Intent iamin5=new Intent(this,NewMainActivity.class);
                iamin5.putExtra("current", SelectId5);
                EventBus.getDefault().post(new AnyEventType(""+tvTitle5.getTag().toString(), "5", "1"));
                EventBus.getDefault().post("1");
                finish();
                break;
            // getSearchTitle never tags slot 6, so this case has no tag check and posts fixed "0"
            // values for the channel and slot.
            case R.id.tv_title6:
                SPUtils.setPrefString(this, "rgcheck", "1");
                int SelectId6=1;
                Intent iamin6=new Intent(this,NewMainActivity.class);
                iamin6.putExtra("current", SelectId6);
                EventBus.getDefault().post(new AnyEventType("0", "0", "1"));
                EventBus.getDefault().post("1");
                finish();
                break;
        }
    }

    /**
     * Callback shape for an item click that receives the clicked view and its position.
     */
    public interface OnRecyclerViewItemClickListener {
        /**
         * 回调方法
         */
        void onItemClick(View view, int position);
    }
}
