package com.lanteria.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.google.gson.JsonObject;
import com.lanteria.app.activity.BrandApplicationActivity;
import com.lanteria.app.activity.BrandHasAppliedActivity;
import com.lanteria.app.activity.NewMainActivity;
import com.lanteria.app.activity.SafHisShopActivity;
import com.lanteria.app.activity.brvah.MyFansActivity;
import com.lanteria.app.activity.brvah.MyFollowActivity;
import com.lanteria.app.activity.loginactivity.NewLoginActivity;
import com.lanteria.app.activity.newratail.SafTailDetailsActivity;
import com.lanteria.app.app.MyApplication;
import com.lanteria.app.utils.ClickUtils;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.v2.activity.MySearchResultActivity;
import com.lanteria.app.v2.activity.NewSearchActivity;
import com.lanteria.app.v2.activity.PersonalDetailsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The brand-list tab and shops, applying for a brand, search, members' pages and lists, makers' side, picking goods. */
@RunWith(RobolectricTestRunner.class)
public class BrandSearchPeopleJobsTest {
    private AppHost host;

    @Before
    public void startServer() throws Exception {
        host = new AppHost();
        SPUtils.setPrefBoolean(RuntimeEnvironment.getApplication(), "USER_AGREEMENT", true);
        MyApplication.getInstance().initApp();
        // The double-tap guard keeps its last tap in a static field: start it as a new process would.
        Field lastTap = ClickUtils.class.getDeclaredField("lastClickTime");
        lastTap.setAccessible(true);
        lastTap.setLong(null, -1000);
    }

    @After
    public void stopServer() {
        host.server.stop();
    }

    /** Stores what NewLoginActivity stores for a member that logged in. */
    private static void logInAs(String memberId, String name) {
        Context context = RuntimeEnvironment.getApplication();
        SPUtils.setPrefString(context, "USER_ID", memberId);
        SPUtils.setPrefString(context, "PARENT_ID", "0");
        SPUtils.setPrefString(context, "username", name);
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private List<JsonObject> records(String table, String field, String value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement record : host.server.table(table)) {
            JsonElement got = record.getAsJsonObject().get(field);
            if (got != null && !got.isJsonNull() && value.equals(got.getAsString())) {
                found.add(record.getAsJsonObject());
            }
        }
        return found;
    }

    /** The row of a list whose texts hold the given one. */
    private static View rowWith(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppHost.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(text + " not in " + AppHost.texts(list));
    }

    /** Taps the middle of a view, as a finger would on the screen's content. */
    private static void tap(Activity activity, View view) {
        View content = activity.findViewById(android.R.id.content);
        int[] at = new int[2];
        int[] origin = new int[2];
        view.getLocationOnScreen(at);
        content.getLocationOnScreen(origin);
        float x = at[0] - origin[0] + view.getWidth() / 2f;
        float y = at[1] - origin[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        content.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        content.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The texts of the rows that a list's adapter gives. */
    private static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            out.addAll(AppHost.texts(adapter.getView(i, null, list)));
        }
        return out;
    }

    @Test
    public void theBrandTabListsTradesAndShopsAndOpensAShop() {
        // The group types that SafBrandApplicationListActivity caches start the shop list.
        SPUtils.setPrefString(RuntimeEnvironment.getApplication(), "cityswitchtop",
                "{\"errorCode\":\"200\",\"data\":[{\"ID\":\"1\",\"Name\":\"城市\"}]}");
        NewMainActivity main = AppHost.launch(NewMainActivity.class, new Intent());
        RecyclerView shops = main.findViewById(R.id.rv);
        List<String> shown = AppHost.texts(shops);
        assertTrue(shown.toString(), shown.contains("热门行业"));
        assertTrue(shown.toString(), shown.contains("餐饮"));
        View row = rowWith(shops, "晓光咖啡");
        assertTrue(AppHost.texts(row).contains("金牌店铺"));

        row.findViewById(R.id.lin_click).performClick();
        assertEquals(NewLoginActivity.class, AppHost.follow(main).getClass());

        logInAs("2", "周航");
        row.findViewById(R.id.lin_click).performClick();
        Activity shop = AppHost.follow(main);
        assertEquals(SafTailDetailsActivity.class, shop.getClass());
        assertEquals("301", shop.getIntent().getStringExtra("id"));
    }

    @Test
    public void aMemberFollowsABrandShopFromItsPage() {
        logInAs("2", "周航");
        // 周航 does not follow 林晓, the shop's admin, yet.
        host.server.table("attentions").remove(records("attentions", "Member_ID", "2").get(0));
        SafHisShopActivity shop = AppHost.launch(SafHisShopActivity.class, new Intent().putExtra("id", "301"));
        assertEquals("晓光咖啡", ((TextView) shop.findViewById(R.id.tv_shop_name)).getText().toString());
        TextView follow = shop.findViewById(R.id.tv_attention);
        assertEquals("+关注", follow.getText().toString());
        follow.performClick();
        AppHost.pump();
        assertEquals("已关注", follow.getText().toString());
        assertEquals("1", records("attentions", "Member_ID", "2").get(0).get("Member_ID_Friend").getAsString());

        AppHost.advance(1000);
        follow.performClick();
        AppHost.pump();
        assertEquals("+关注", follow.getText().toString());
        assertTrue(records("attentions", "Member_ID", "2").isEmpty());
    }

    @Test
    public void aMemberAppliesForABrandAndRevokesIt() {
        logInAs("2", "周航");
        BrandApplicationActivity apply = AppHost.launch(BrandApplicationActivity.class,
                new Intent().putExtra("acid", "301"));
        type(apply, R.id.et_beizhu, "想代理咖啡豆");
        apply.findViewById(R.id.tv_submit).performClick();
        AppHost.pump();
        List<JsonObject> applied = records("agent_applies", "Member_ID", "2");
        assertEquals(1, applied.size());
        assertEquals("想代理咖啡豆", applied.get(0).get("Remark").getAsString());
        assertEquals(BrandHasAppliedActivity.class, AppHost.follow(apply).getClass());

        BrandApplicationActivity again = AppHost.launch(BrandApplicationActivity.class,
                new Intent().putExtra("acid", "301"));
        assertEquals("申请中……", ((TextView) again.findViewById(R.id.tv_submit)).getText().toString());
        again.findViewById(R.id.tv_cancle_submit).performClick();
        AppHost.latestDialog().findViewById(R.id.tv_confirm).performClick();
        AppHost.pump();
        assertTrue(records("agent_applies", "Member_ID", "2").isEmpty());
        assertTrue(again.isFinishing());
    }

    @Test
    public void aKeywordFindsItsArticles() {
        NewSearchActivity search = AppHost.launch(NewSearchActivity.class, new Intent());
        List<String> latest = AppHost.texts(search.findViewById(R.id.recyclerview_newsearch));
        assertTrue(latest.toString(), latest.contains("运河晨景"));

        MySearchResultActivity found = AppHost.launch(MySearchResultActivity.class, new Intent().putExtra("keyword", "开源"));
        List<String> shown = rows(((PullToRefreshListView) found.findViewById(R.id.listview_search_result)).getRefreshableView());
        assertTrue(shown.toString(), shown.contains("本地团队发布开源地图工具"));
        assertFalse(shown.toString(), shown.contains("运河晨景"));
    }

    @Test
    public void aMemberOpensAFanAndFollowsHimBack() {
        logInAs("1", "林晓");
        // 周航 follows 林晓, who does not follow him back yet.
        host.server.table("attentions").remove(records("attentions", "Member_ID", "1").get(0));
        MyFansActivity fans = AppHost.launch(MyFansActivity.class, new Intent());
        RecyclerView list = fans.findViewById(R.id.rv_my_fans_list);
        View sr = fans.findViewById(R.id.sr_my_fans);
        System.err.println("DBG " + list.getTop() + " " + list.getHeight() + " sr " + sr.getTop() + " " + sr.getHeight() + " " + ((View) sr.getParent()).getHeight() + " " + rowWith(list, "周航").getTop());
        tap(fans, rowWith(list, "周航"));
        Activity page = AppHost.follow(fans);
        assertEquals(PersonalDetailsActivity.class, page.getClass());
        assertEquals("2", page.getIntent().getStringExtra("memberid"));
        assertEquals("周航", ((TextView) page.findViewById(R.id.tv_user_name)).getText().toString());
        TextView concern = page.findViewById(R.id.tv_bottom_concern);
        assertEquals("关注", concern.getText().toString());

        page.findViewById(R.id.bottom_concern).performClick();
        AppHost.pump();
        assertEquals("已关注", concern.getText().toString());
        assertEquals("2", records("attentions", "Member_ID", "1").get(0).get("Member_ID_Friend").getAsString());
    }

    @Test
    public void theFollowListFindsByNameAndOpensAMember() {
        logInAs("1", "林晓");
        MyFollowActivity follows = AppHost.launch(MyFollowActivity.class, new Intent());
        RecyclerView list = follows.findViewById(R.id.rv_my_fans_list);
        TextView query = follows.findViewById(R.id.query);
        query.setText("林");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppHost.pump();
        assertFalse(AppHost.texts(list).contains("周航"));

        query.setText("周");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppHost.pump();
        rowWith(list, "周航").performClick();
        Activity page = AppHost.follow(follows);
        assertEquals(PersonalDetailsActivity.class, page.getClass());
        assertEquals("2", page.getIntent().getStringExtra("memberid"));
    }
}
