/*
 * Exercises the live-streaming, short-video and picture-screen features end to end under
 * Robolectric. Each test launches real activities, clicks their views, and then checks both the
 * screens and the rows the local server's JSON tables hold afterwards. A new AppHost is built
 * before every test and its server is stopped after it, so edits to tables such as articles,
 * attentions, devices or album_pics never carry into the next test. Shared helpers find a row by a
 * field's text, run a screen that was started for a result and hand its result back, click views
 * by their text, and write small files that the screens treat as recordings or photos. Most tests
 * seed or change rows, launch a screen, act, call AppHost.pump, and then assert.
 */
package com.lanteria.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JzvdStd;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lanteria.app.activity.NewMainActivity;
import com.lanteria.app.activity.SAFLiveActivity;
import com.lanteria.app.activity.SWCameraStreamingActivity;
import com.lanteria.app.activity.SendMeVideoActivity;
import com.lanteria.app.activity.StartLiveActivity;
import com.lanteria.app.activity.VideoAddContentActivity;
import com.lanteria.app.activity.VideoAddTitleActivity;
import com.lanteria.app.activity.VideoTestActivity;
import com.lanteria.app.activity.infonew.ContentNewActivity;
import com.lanteria.app.activity.live.FullScreenLive02Activity;
import com.lanteria.app.activity.live.SWCameraStreaming02Activity;
import com.lanteria.app.activity.screen.ScreenAddEquipActivity;
import com.lanteria.app.activity.screen.ScreenEquipManageActivity;
import com.lanteria.app.activity.screen.ScreenHomeActivity;
import com.lanteria.app.activity.screen.ScreenMyWorkActivity;
import com.lanteria.app.activity.screen.ScreenPushActivity;
import com.lanteria.app.activity.video.VideoScreenshotsActivity;
import com.lanteria.app.activity.video.VideoShowActivity;
import com.lanteria.app.activity.video.VideoShowFullActivity;
import com.lanteria.app.moudel.OpenLiveBean;
import com.lanteria.app.moudel.ZXDate;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.v2.activity.PersonalDetailsActivity;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.widget.PLVideoView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/** Live shows, short video and screen devices, run through their screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LiveVideoScreenJobsTest {
    /**
     * Replaced for every test in startServer. Its server gives baseUrl and the named tables that
     * the tests read and edit in place.
     */
    private AppHost host;

    /**
     * Runs before each test. It stores member 1's id, auth flag, display name and head picture
     * address in the preferences, so every screen launched later acts as that signed-in member.
     */
    @Before
    public void startServer() throws Exception {
        // The host must exist before the preferences are written, because the head picture address
        // below is built from its server's baseUrl.
        host = new AppHost().agreed();
        Context app = RuntimeEnvironment.getApplication();
        // what NewLoginActivity stores for member 1 (13800000001, certified)
        SPUtils.setPrefString(app, "USER_ID", "1");
        SPUtils.setPrefString(app, "BIT_AUTH", "1");
        SPUtils.setPrefString(app, "username", "林晓");
        // For example, baseUrl followed by /files/head1.png, so the picture is served by the same
        // server the test controls.
        SPUtils.setPrefString(app, "headimgurl", host.server.baseUrl() + "/files/head1.png");
    }

    @After
    public void stopServer() {
        host.server.stop();
    }

    /**
     * Scans the named table in order and returns the first row whose field, read as a string,
     * equals value. It returns null when no row matches or the table is empty, and the tests rely
     * on that null to prove that the server deleted a row. Rows that lack the field are skipped,
     * because get returns null for them. The returned object is the row held in the table, so
     * changing it changes the server's data.
     */
    private JsonObject record(String table, String field, String value) {
        for (JsonElement row : host.server.table(table)) {
            JsonElement found = row.getAsJsonObject().get(field);
            // value is the receiver of equals, so a null found or an empty table never reaches it.
            // A non-primitive field value would make getAsString throw, so field must name a plain
            // value.
            if (found != null && value.equals(found.getAsString())) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    /** A show member 1 held before, which the live form offers again. */
    private void addPastShow() {
        // Member 1's earlier show has IsLive 0, int_type 10 (the same type the live channel rows
        // use) and channel 1 named 本地, and it points PicUrl at the server's files. The tests
        // expect StartLiveActivity to prefill its title and channel from this row. They also
        // expect the cover check to pass once the row exists, as
        // aShowWithoutCoverOrTitleIsNotPublished shows.
        host.server.table("articles").add(new Gson().fromJson("{\"ID\": \"190\", \"Member_ID\": \"1\", \"int_type\": \"10\","
                + " \"IsLive\": \"0\", \"title\": \"运河夜游\", \"description\": \"夜里的运河\", \"Channel_ID\": \"1\","
                + " \"Channel_Name\": \"本地\", \"PicUrl\": \"" + host.server.baseUrl() + "/files/a103.png\"}", JsonObject.class));
    }

    /** Launches the screen that from started for a result, lets the user work in it, and hands its result back. */
    private static Activity answer(Activity from, Consumer<Activity> user) {
        // getNextStartedActivity removes the oldest intent from the queue of intents that from
        // started. The caller must click whatever starts the screen first, and then call answer
        // once for each screen started that way.
        Intent asked = shadowOf(from).getNextStartedActivity();
        // The screen is built from the class named in the intent's component, so the intent has to
        // be explicit.
        Activity screen = AppHost.launch(classOf(asked), asked);
        user.accept(screen);
        // The result is read only after pump, so the work that the user's clicks set off has had
        // its turn before setResult's values are taken.
        AppHost.pump();
        // receiveResult delivers the result to from's onActivityResult with the request code
        // recorded for asked. If the screen never called setResult, its shadow reports
        // RESULT_CANCELED and a null intent.
        shadowOf(from).receiveResult(asked, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        AppHost.pump();
        // The screen is returned so that callers can still check it afterwards, for example
        // whether it is finishing.
        return screen;
    }

    /**
     * Fills et_content on the next started screen and taps tv_finish. The typed text goes back to
     * from through answer's result. SendMeVideoActivity uses this for the screens opened by pt and
     * et.
     */
    private static void typeInto(Activity from, String text) {
        answer(from, editor -> {
            ((EditText) editor.findViewById(R.id.et_content)).setText(text);
            editor.findViewById(R.id.tv_finish).performClick();
        });
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            // The class is loaded by its name and cast without a check. An intent with no
            // component would make getComponent return null, and the call would then fail before
            // any loading.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // Wrapping the checked exception lets answer and the lambdas that call it go without a
            // throws clause.
            throw new IllegalStateException(e);
        }
    }

    /** The view of the window shown last (a popup's content). */
    private static View topWindow() {
        // Takes the root view whose name is last in getViewRootNames. Callers use it just after
        // the click that shows a popup, to reach that popup's views. With no window open, names is
        // empty and indexing it throws.
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        String[] names = windows.getViewRootNames();
        return windows.getRootView(names[names.length - 1]);
    }

    /**
     * Depth-first walk that clicks every TextView whose text equals text exactly, not only the
     * first one, visiting children in index order. Buttons and EditTexts extend TextView, so they
     * match too. When nothing matches, nothing is clicked and nothing is reported.
     */
    private static void clickText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            root.performClick();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                clickText(((ViewGroup) root).getChildAt(i), text);
            }
        }
    }

    /** A small file the test writes itself, standing for what the recorder or camera made. */
    private static File madeFile(String name) throws IOException {
        // Writes eight fixed bytes into the app's cache directory under name, replacing an earlier
        // file of the same name. The durations the screens read are registered separately with
        // ShadowMediaMetadataRetriever, keyed by this path.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // try-with-resources closes the stream even when write throws, and the IOException reaches
        // the caller, which must declare it.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        }
        return file;
    }

    /** Taps the function of that name in the main screen's publish grid; the screen it opened. */
    private static Activity fromPublishGrid(String function) {
        // Every call launches a new main screen, so the two calls in
        // thePublishGridOpensTheLiveFormAndTheScreenDevices each start from their own
        // NewMainActivity.
        NewMainActivity main = AppHost.launch(NewMainActivity.class, new Intent());
        // iv_centen shows a dialog whose rv_publish_dialog lists the publish functions. pump lets
        // that dialog appear before latestDialog reads it.
        main.findViewById(R.id.iv_centen).performClick();
        AppHost.pump();
        AppHost.tapText(AppHost.latestDialog().findViewById(R.id.rv_publish_dialog), function);
        // follow returns the activity that main started for the tapped label.
        return AppHost.follow(main);
    }

    /**
     * The labels are matched as exact text, so they must equal the grid's Chinese labels character
     * for character.
     */
    @Test
    public void thePublishGridOpensTheLiveFormAndTheScreenDevices() {
        assertEquals(StartLiveActivity.class, fromPublishGrid("直播").getClass());
        assertEquals(ScreenHomeActivity.class, fromPublishGrid("画屏").getClass());
    }

    /**
     * Publishes a new show over the prefilled form and checks that the articles table gained a row
     * with IsLive 1 owned by member 1, that the form finished, and that the room it opened shows
     * member 1's name and room number.
     */
    @Test
    public void openingALiveShowPublishesItAndStartsStreaming() {
        addPastShow();
        StartLiveActivity start = AppHost.launch(StartLiveActivity.class, new Intent());
        EditText title = start.findViewById(R.id.et_name);
        assertEquals("the last show's title is offered again", "运河夜游", title.getText().toString());
        title.setText("滨江夜跑直播");
        ((EditText) start.findViewById(R.id.et_des)).setText("一起跑");
        start.findViewById(R.id.btn_startLive).performClick();
        AppHost.pump();

        // The new title differs from the seeded show's title, so record finds the new row and not
        // the old one.
        JsonObject show = record("articles", "title", "滨江夜跑直播");
        assertNotNull("the server holds the new show", show);
        assertEquals("1", show.get("IsLive").getAsString());
        assertEquals("1", show.get("Member_ID").getAsString());
        // The form is checked before follow, and follow then takes the room it started.
        assertTrue(start.isFinishing());

        Activity room = AppHost.follow(start);
        assertEquals(SWCameraStreaming02Activity.class, room.getClass());
        List<String> shown = AppHost.texts(room.getWindow().getDecorView());
        // This room writes its number with an ASCII colon. SWCameraStreamingActivity, checked in
        // theStreamingScreenShowsTheRoomAndPollsViewersComments, uses a full-width colon, so each
        // assertion keeps its own string.
        assertTrue(shown.toString(), shown.contains("林晓") && shown.contains("直播间号:1"));
        assertEquals("the host follows no one here", View.GONE, room.findViewById(R.id.tv_concern).getVisibility());
        assertEquals(View.VISIBLE, room.findViewById(R.id.iv_voice).getVisibility());
    }

    @Test
    public void theLastShowsChannelIsOfferedAgainBesideALiveChannel() {
        addPastShow();
        // The channel is added before the form launches, so it is already among the channels the
        // form can fetch.
        host.server.table("channels").add(new Gson().fromJson("{\"ID\": \"5\", \"Channel_Name\": \"直播\", \"bit_show_Index\": \"1\","
                + " \"bit_pub_user\": \"1\", \"int_list_style\": \"0\", \"parent_ID\": \"0\", \"ChannelTwo\": []}", JsonObject.class));
        StartLiveActivity start = AppHost.launch(StartLiveActivity.class, new Intent());
        assertEquals("本地", ((TextView) start.findViewById(R.id.tv_pick_fl)).getText().toString());
        ((EditText) start.findViewById(R.id.et_name)).setText("运河夜游第二场");
        start.findViewById(R.id.btn_startLive).performClick();
        AppHost.pump();
        assertEquals("1", record("articles", "title", "运河夜游第二场").get("Channel_ID").getAsString());
    }

    @Test
    public void theRoomsGoodsPopupListsTheShowsPickedGoodsAndCloses() {
        addPastShow();
        // the me tab stores the shop member 1 runs (301), whose goods the live form offers
        NewMainActivity main = AppHost.launch(NewMainActivity.class, new Intent());
        // The me tab is opened before fromPublishGrid builds another main screen, so the value it
        // stores is already present when the live form opens.
        main.findViewById(R.id.tab_basegroup).performClick();
        AppHost.pump();
        Activity start = fromPublishGrid("直播");
        start.findViewById(R.id.rl_selete).performClick();
        // Tapping tv_pop_camera in the popup that rl_selete showed starts the goods picker that
        // answer runs next.
        topWindow().findViewById(R.id.tv_pop_camera).performClick();
        answer(start, pick -> {
            RecyclerView goods = pick.findViewById(R.id.id_recyclerview);
            // Only the first row is ticked, so only its item should reach the room. pump lets the
            // tick register before tv_complete returns the selection.
            goods.getChildAt(0).findViewById(R.id.iv_select).performClick();
            AppHost.pump();
            pick.findViewById(R.id.tv_complete).performClick();
        });
        start.findViewById(R.id.btn_startLive).performClick();
        AppHost.pump();
        Activity room = AppHost.follow(start);

        room.findViewById(R.id.tv_mallCart).performClick();
        AppHost.pump();
        Dialog popup = AppHost.latestDialog();
        List<String> shown = AppHost.texts(popup.findViewById(R.id.rvGoodList));
        // The ticked item is listed and the unticked one is not, and the count label reads 共1件商品,
        // matching the single tick.
        assertTrue(shown.toString(), shown.contains("挂耳咖啡 10 包"));
        assertFalse("goods never picked stay out: " + shown, shown.contains("运河明信片套装"));
        assertEquals("共1件商品", ((TextView) popup.findViewById(R.id.tv_goodNum)).getText().toString());
        popup.findViewById(R.id.iv_close).performClick();
        // A dialog that is dismissed reports isShowing false, so this proves that iv_close
        // dismissed it.
        assertFalse(popup.isShowing());
    }

    @Test
    public void theLiveFormsCameraWritesTheCoverThroughTheAppsProvider() {
        Activity start = fromPublishGrid("直播");
        start.findViewById(R.id.constraint1).performClick();
        topWindow().findViewById(R.id.tv_pop_camera).performClick();
        // getNextStartedActivityForResult returns the intent together with its request code, and
        // removes it from the queue.
        Intent camera = shadowOf(start).getNextStartedActivityForResult().intent;
        // Android 7 and later refuse to hand another app a file:// address
        assertEquals("content", ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getScheme());
    }

    @Test
    public void aShowWithoutCoverOrTitleIsNotPublished() {
        int shows = host.server.table("articles").size();
        StartLiveActivity start = AppHost.launch(StartLiveActivity.class, new Intent());
        ((EditText) start.findViewById(R.id.et_name)).setText("没有封面");
        start.findViewById(R.id.btn_startLive).performClick();
        AppHost.pump();
        assertEquals("请添加封面图", ShadowToast.getTextOfLatestToast());

        addPastShow();
        // The table grows by one for the seeded row, so if it held N rows at the start it must
        // hold exactly N plus 1 at the end. That proves neither click published anything.
        shows++;
        start = AppHost.launch(StartLiveActivity.class, new Intent());
        ((EditText) start.findViewById(R.id.et_name)).setText("");
        start.findViewById(R.id.btn_startLive).performClick();
        AppHost.pump();
        assertEquals("请填写直播标题", ShadowToast.getTextOfLatestToast());
        assertEquals(shows, host.server.table("articles").size());
    }

    @Test
    public void theStreamingScreenShowsTheRoomAndPollsViewersComments() {
        Intent intent = new Intent().putExtra("id", "101").putExtra("rtmp", "rtmp://127.0.0.1/live/s101|play")
                .putExtra("memberid", "8801").putExtra("name", "林晓").putExtra("des", "");
        SWCameraStreamingActivity room = AppHost.launch(SWCameraStreamingActivity.class, intent);
        List<String> shown = AppHost.texts(room.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("直播间号：8801"));
        // A viewer's name followed by a full-width colon shows that comments already stored for
        // article 101 were fetched at launch.
        assertTrue("the viewers' comments show: " + shown, shown.contains("周航："));
        assertEquals("no goods, no cart", View.GONE, room.findViewById(R.id.tv_mallCart).getVisibility());

        // The comment row's Articel_ID 101 matches the id extra. It is added after launch, so only
        // a later poll can bring it to the screen.
        host.server.table("comments").add(new Gson().fromJson("{\"ID\": \"590\", \"Articel_ID\": \"101\","
                + " \"Article_Comments_ID\": \"0\", \"RealName\": \"路人\", \"CommentsContent\": \"画面很清楚\"}", JsonObject.class));
        // advance(10000) moves the clock forward by ten seconds. The new comment has appeared by
        // then, and the room's timer reads 00:09.
        AppHost.advance(10000);
        shown = AppHost.texts(room.getWindow().getDecorView());
        assertTrue("a new comment comes with the next poll: " + shown, shown.contains("画面很清楚"));
        assertEquals("00:09", ((TextView) room.findViewById(R.id.tv_time)).getText().toString());
    }

    @Test
    public void theHostEndsTheShowFromTheStreamingScreen() {
        Intent intent = new Intent().putExtra("id", "101").putExtra("rtmp", "rtmp://127.0.0.1/live/s101|play")
                .putExtra("memberid", "8801").putExtra("name", "林晓").putExtra("des", "");
        SWCameraStreamingActivity room = AppHost.launch(SWCameraStreamingActivity.class, intent);
        room.findViewById(R.id.iv_exit).performClick();
        AppHost.pump();
        assertEquals("0", record("articles", "ID", "101").get("IsLive").getAsString());
        Dialog asked = AppHost.latestDialog();
        assertEquals("是否要结束当前直播", ((TextView) asked.findViewById(R.id.dialog_text)).getText().toString());
        asked.findViewById(R.id.dialog_sure).performClick();
        assertTrue(room.isFinishing());
    }

    @Test
    public void aPushAddressThatIsNoAddressIsToldAndTheStreamingScreensClose() {
        String push = "rtmp://127.0.0.1/live/s 101|play";
        // SWCameraStreaming02Activity takes the show as an OpenLiveBean.DataBean under
        // openLiveBean, with the address in Vod_Resoures. The older screen takes it as the rtmp
        // extra.
        OpenLiveBean.DataBean show = new Gson().fromJson("{\"ID\": \"101\", \"Vod_Resoures\": \"" + push + "\","
                + " \"description\": \"\", \"otherParameter\": \"1\"}", OpenLiveBean.DataBean.class);
        Intent intent = new Intent().putExtra("openLiveBean", show);
        Intent old = new Intent().putExtra("id", "101").putExtra("rtmp", push).putExtra("memberid", "8801").putExtra("des", "");
        // Java forbids creating a generic array, so a raw ActivityController array is used and
        // converted without a check.
        for (ActivityController<? extends Activity> room : new ActivityController[]{
                Robolectric.buildActivity(SWCameraStreaming02Activity.class, intent),
                Robolectric.buildActivity(SWCameraStreamingActivity.class, old)}) {
            room.setup();
            assertEquals("直播推流地址有误", ShadowToast.getTextOfLatestToast());
            assertTrue(room.get().isFinishing());
            // Each room is destroyed before the next one is built, so the second pass starts with
            // no live activity left over from the first.
            room.destroy();
        }
    }

    @Test
    public void theLiveListShowsEachShowAndOpensIt() {
        SAFLiveActivity lives = AppHost.launch(SAFLiveActivity.class, new Intent());
        RecyclerView list = lives.findViewById(R.id.rv_live);
        List<String> shown = AppHost.texts(list.getChildAt(0));
        assertTrue(shown.toString(), shown.contains("运河晨景") && shown.contains("80人观看") && shown.contains("直播"));
        assertTrue("the host's shop and goods follow: " + shown, shown.contains("晓光影像") && shown.contains("挂耳咖啡 10 包"));
        list.getChildAt(0).findViewById(R.id.ll_linear).performClick();
        Intent opened = shadowOf(lives).getNextStartedActivity();
        assertEquals(ContentNewActivity.class.getName(), opened.getComponent().getClassName());
    }

    /** A show of the news tab's live channel 直播, by that member, that is live or a replay. */
    private JsonObject channelShow(String id, String member, String isLive, String title) {
        JsonObject show = record("articles", "ID", "103").deepCopy();
        show.addProperty("ID", id);
        show.addProperty("Member_ID", member);
        show.addProperty("Channel_one", "5");
        show.addProperty("int_type", "10");
        show.addProperty("IsLive", isLive);
        show.addProperty("Title", title);
        host.server.table("articles").add(show);
        return show;
    }

    /** The main screen with the news tab's live channel 直播 open. */
    private NewMainActivity liveChannel() {
        // Channel 5 is added with int_list_style 10 and type 10 before the main screen launches,
        // so that its tabs include 直播. The pager tab is then chosen by its text.
        host.server.table("channels").add(new Gson().fromJson("{\"ID\": \"5\", \"Channel_Name\": \"直播\", \"bit_show_Index\": \"1\","
                + " \"bit_pub_user\": \"1\", \"int_list_style\": \"10\", \"type\": \"10\", \"parent_ID\": \"0\", \"ChannelTwo\": []}", JsonObject.class));
        NewMainActivity main = AppHost.launch(NewMainActivity.class, new Intent());
        main.findViewById(R.id.tab_vehicleacquisition).performClick();
        AppHost.pump();
        AppHost.tapText(main.findViewById(R.id.viewpagertab), "直播");
        return main;
    }

    @Test
    public void theNewsTabsLiveChannelShowsAReplayWithoutALength() {
        // The copied row loses otherParameter, so the list must show a replay (IsLive 0) whose
        // field is missing, with its title and the 回看 label.
        channelShow("191", "1", "0", "运河夜游回放").remove("otherParameter");
        List<String> shown = AppHost.texts(liveChannel().getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("运河夜游回放") && shown.contains("回看"));
    }

    @Test
    public void aHostFollowedInTheLiveChannelKeepsTheMarkOnHisRowAlone() {
        // The attention from member 1 to member 2 is deleted first, so member 2's show starts
        // unfollowed.
        host.server.table("attentions").remove(record("attentions", "Member_ID_Friend", "2"));
        // n runs from 2 to 6, adding five live shows, 192 to 196, by member 1. Member 2's show 191
        // is added after them and is given a Name.
        for (int n = 2; n < 7; n++) {
            channelShow("19" + n, "1", "1", "林晓的直播" + n);
        }
        channelShow("191", "2", "1", "周航的直播").addProperty("Name", "周航");
        ArrayList<View> hosts = new ArrayList<>();
        liveChannel().getWindow().getDecorView().findViewsWithText(hosts, "周航的直播", View.FIND_VIEWS_WITH_TEXT);
        View row = hosts.get(0);
        // Climbs from member 2's title view up to the view whose parent is the ListView, which is
        // that show's row.
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        ListView list = (ListView) row.getParent();
        // ll_live_icon_follow on member 2's row is the follow control. The server must then hold
        // the attention row again.
        row.findViewById(R.id.ll_live_icon_follow).performClick();
        AppHost.pump();
        assertNotNull("the server keeps the follow", record("attentions", "Member_ID_Friend", "2"));
        // the rows are reused as the list scrolls down a row at a time (below its header) past 林晓's shows
        for (int top = 2; top <= 5; top++) {
            list.setSelection(top);
            AppHost.pump();
            assertEquals("[关注, 关注]", follows(list).toString());
        }
        // Back at position 0, member 2's row is on screen again with 已关注, and only that row has
        // it.
        list.setSelection(0);
        AppHost.pump();
        assertEquals("[已关注, 关注]", follows(list).toString());
    }

    /**
     * Reads tv_live_follow from every child the list has laid out at the moment, in on-screen
     * order, not from every adapter item. A child without that view would throw a
     * NullPointerException.
     */
    private static List<String> follows(ListView list) {
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            labels.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_live_follow)).getText().toString());
        }
        return labels;
    }

    /** A show member 2 is streaming now, whom member 1 follows. */
    private JsonObject liveShow() {
        // Copies row 103 as member 2's live show. otherParameter 8802 is the room number the
        // screen shows, vodUrl holds two addresses joined by '|', and IsAttention 1 agrees with
        // the attentions row for member 2 that the server starts with.
        JsonObject show = record("articles", "ID", "103").deepCopy();
        show.addProperty("IsLive", "1");
        show.addProperty("Vod_ID", "s103");
        show.addProperty("vodUrl", "http://127.0.0.1/hls/s103.m3u8|rtmp://127.0.0.1/live/s103");
        show.addProperty("Member_ID", "2");
        show.addProperty("Name", "周航");
        show.addProperty("otherParameter", "8802");
        show.addProperty("IsAttention", "1");
        host.server.table("articles").add(show);
        return show;
    }

    @Test
    public void aViewerUnfollowsTheHostAndLeavesWhenTheShowHasEnded() {
        JsonObject show = liveShow();
        // The show reaches FullScreenLive02Activity as a ZXDate.DataBean converted by Gson from
        // the same JSON the server stores.
        FullScreenLive02Activity watch = AppHost.launch(FullScreenLive02Activity.class,
                new Intent().putExtra("tempZXData", new Gson().fromJson(show, ZXDate.DataBean.class)));
        List<String> shown = AppHost.texts(watch.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("直播间号:8802"));
        // with the keyboard open over the send box, a finger on an empty part of the room closes it
        InputMethodManager keyboard = (InputMethodManager) watch.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is shown over send_edit, and after a second a tap on tv_time must hide it
        // again.
        keyboard.showSoftInput(watch.findViewById(R.id.send_edit), 0);
        AppHost.advance(1000);
        AppHost.tap(watch, watch.findViewById(R.id.tv_time));
        AppHost.pump();
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
        AppHost.advance(1000);
        TextView follow = watch.findViewById(R.id.tv_concern);
        // The room reads the follow state after advance(1000), so the label is checked only after
        // that time has passed.
        assertEquals("member 1 follows the host already", "已关注", follow.getText().toString());
        follow.performClick();
        AppHost.pump();
        assertNull("the server drops the follow", record("attentions", "Member_ID_Friend", "2"));
        assertEquals("关注", follow.getText().toString());

        // the host ends the show; the player then loses the stream and the viewer's screen asks the server
        show.addProperty("IsLive", "0");
        // show is the same object as the stored row, so setting IsLive to 0 above changes what the
        // server returns. onError is called directly with the IO error code, and advance(2000)
        // gives the screen time to ask.
        watch.onError(PLOnErrorListener.ERROR_CODE_IO_ERROR);
        AppHost.advance(2000);
        Dialog ended = AppHost.latestDialog();
        assertEquals("直播已结束", ((TextView) ended.findViewById(R.id.dialog_text)).getText().toString());
        // dialog_cancel is hidden, so dialog_sure is the only way out, and it finishes the room.
        assertEquals("only leaving is offered", View.GONE, ended.findViewById(R.id.dialog_cancel).getVisibility());
        ended.findViewById(R.id.dialog_sure).performClick();
        assertTrue(watch.isFinishing());
    }

    @Test
    public void aViewerUnfollowsTheHostOnTheHostsCardAndTheCardSaysSo() {
        FullScreenLive02Activity watch = AppHost.launch(FullScreenLive02Activity.class,
                new Intent().putExtra("tempZXData", new Gson().fromJson(liveShow(), ZXDate.DataBean.class)));
        // The taps wait a second after launch, and again after the card is shown, before they act.
        AppHost.advance(1000);
        watch.findViewById(R.id.iv_headImg).performClick();
        Dialog card = AppHost.latestDialog();
        AppHost.pump();
        TextView follow = card.findViewById(R.id.tv_bottom_concern);
        assertEquals("已关注", follow.getText().toString());
        AppHost.advance(1000);
        card.findViewById(R.id.bottom_concern).performClick();
        AppHost.pump();
        assertNull("the server drops the follow", record("attentions", "Member_ID_Friend", "2"));
        assertEquals("the card's next tap follows again", "关注", follow.getText().toString());
        assertEquals("关注", ((TextView) watch.findViewById(R.id.tv_concern)).getText().toString());
    }

    @Test
    public void aViewerLeavingWhileTheHostsCardOrFollowIsAskedForStaysUnharmed() {
        Intent intent = new Intent().putExtra("tempZXData", new Gson().fromJson(liveShow(), ZXDate.DataBean.class));
        for (int view : new int[]{R.id.iv_headImg, R.id.tv_concern}) {
            ActivityController<FullScreenLive02Activity> watch = Robolectric.buildActivity(FullScreenLive02Activity.class, intent).setup();
            AppHost.advance(1000);
            watch.get().findViewById(view).performClick();
            // the viewer leaves before the server answers
            watch.pause().stop().destroy();
            AppHost.pump();
        }
        assertNull("the unfollow still reaches the server", record("attentions", "Member_ID_Friend", "2"));
    }

    @Test
    public void theVideoScreenOpensAndPlaysItsStream() {
        VideoTestActivity video = AppHost.launch(VideoTestActivity.class, new Intent());
        assertTrue(((PLVideoView) video.findViewById(R.id.VideoView)).isPlaying());
    }

    @Test
    public void theVideoFeedShowsTheChosenVideoFirstAndFavouritesOne() {
        JsonObject video = record("articles", "ID", "103");
        ZXDate.DataBean first = new Gson().fromJson(video, ZXDate.DataBean.class);
        Intent intent = new Intent().putExtra("ID", "103").putExtra("mType", "-1").putExtra("zxDate", first);
        VideoShowActivity feed = AppHost.launch(VideoShowActivity.class, intent);
        RecyclerView list = feed.findViewById(R.id.rv_video);
        assertEquals("运河晨景", AppHost.texts(list).get(0));
        list.scrollBy(0, 3000);
        AppHost.pump();
        List<String> shown = AppHost.texts(list);
        assertTrue("the next short video follows: " + shown, shown.contains("江边滑板") && !shown.contains("滨江夜跑道今晚开放"));
        list.scrollToPosition(0);
        AppHost.pump();
        ((JzvdStd) list.getChildAt(0).findViewById(R.id.videoplayer)).iv_display.performClick();
        AppHost.pump();
        // The row is looked up again after each pump because the list may have rebound its child
        // views. A favorites row for article 103 and member 1 must exist, and the count must read
        // 1.
        View row = list.getChildAt(0);
        row.findViewById(R.id.iv_sc).performClick();
        AppHost.pump();
        JsonObject favourite = record("favorites", "Articel_ID", "103");
        assertNotNull("the server keeps the favourite", favourite);
        assertEquals("1", favourite.get("Member_ID").getAsString());
        assertEquals("1", ((TextView) list.getChildAt(0).findViewById(R.id.tv_sc_num)).getText().toString());
    }

    @Test
    public void aFavouriteAPraiseAndAFollowInTheFullScreenFeedStayShown() {
        host.server.table("attentions").remove(record("attentions", "Member_ID_Friend", "2"));
        ZXDate.DataBean first = new Gson().fromJson(record("articles", "ID", "104"), ZXDate.DataBean.class);
        Intent intent = new Intent().putExtra("ID", "104").putExtra("mType", "-1").putExtra("zxDate", first);
        VideoShowFullActivity feed = AppHost.launch(VideoShowFullActivity.class, intent);
        RecyclerView list = feed.findViewById(R.id.rv_video);
        list.getChildAt(0).findViewById(R.id.iv_sc).performClick();
        AppHost.pump();
        list.getChildAt(0).findViewById(R.id.iv_dianzan).performClick();
        AppHost.pump();
        list.getChildAt(0).findViewById(R.id.tv_concern).performClick();
        AppHost.pump();
        View row = list.getChildAt(0);
        assertEquals("1", ((TextView) row.findViewById(R.id.tv_dianzan_num)).getText().toString());
        // getCreatedFromResId is Robolectric's record of the resource a drawable was loaded from.
        // It tells the selected praise image apart from the plain one.
        assertEquals(R.drawable.dz_selected, shadowOf(((ImageView) row.findViewById(R.id.iv_dianzan)).getDrawable()).getCreatedFromResId());
        assertNotNull("the server keeps the follow", record("attentions", "Member_ID_Friend", "2"));
        // isShown is false when the view or any of its ancestors is not visible.
        assertFalse("no follow button is left", row.findViewById(R.id.tv_concern).isShown());
        assertEquals(R.drawable.item_sc_1, shadowOf(((ImageView) row.findViewById(R.id.iv_sc)).getDrawable()).getCreatedFromResId());
        row.findViewById(R.id.iv_sc).performClick();
        AppHost.pump();
        assertNull("a second tap drops the favourite", record("favorites", "Articel_ID", "104"));
    }

    @Test
    public void theScreenshotsScreenLinesUpTenFramesOfTheVideo() throws Exception {
        File video = madeFile("frames.mp4");
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "30000");
        VideoScreenshotsActivity shots = AppHost.launch(VideoScreenshotsActivity.class, new Intent().putExtra("videoUri", video.getPath()));
        shots.getVideoThumbnail(video.getPath());
        assertEquals(10, ((ViewGroup) shots.findViewById(R.id.id_seek_bar_layout)).getChildCount());
    }

    @Test
    public void theTextEditorsTakeTheirLoadingDialogAlongWhenTheyClose() {
        for (Class<? extends Activity> type : List.of(VideoAddContentActivity.class, VideoAddTitleActivity.class)) {
            ActivityController<? extends Activity> editor = Robolectric.buildActivity(type, new Intent().putExtra("content", "")).setup();
            ((EditText) editor.get().findViewById(R.id.et_content)).setText("运河边的早晨");
            editor.get().findViewById(R.id.tv_finish).performClick();
            assertTrue(editor.get().isFinishing());
            editor.pause().stop().destroy();
            assertFalse(type.getSimpleName(), AppHost.latestDialog().isShowing());
        }
    }

    @Test
    public void aRecordedVideoIsUploadedAndPublishedWithTitleAndCategory() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SendMeVideoActivity send = AppHost.launch(SendMeVideoActivity.class, new Intent());
        // Each tap on tv_fb is refused in turn until a video, then a title, then a category is
        // supplied, and each refusal has its own toast.
        send.findViewById(R.id.tv_fb).performClick();
        assertEquals("请上传一个视频", ShadowToast.getTextOfLatestToast());

        send.findViewById(R.id.iv_take).performClick();
        clickText(AppHost.latestDialog().getWindow().getDecorView(), "录制视频");
        // The recorder is never run. Its result is handed back with the two extras video_uri and
        // video_screenshot, keyed to the intent that was started.
        Intent recorder = shadowOf(send).getNextStartedActivity();
        File video = madeFile("clip.mp4");
        File shot = madeFile("clip.jpg");
        // 95400 ms is 95.4 seconds, or 1 minute 35 seconds with the fraction dropped. That is the
        // 01:35 expected at the start of otherParameter below.
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "95400");
        shadowOf(send).receiveResult(recorder, Activity.RESULT_OK, new Intent()
                .putExtra("video_uri", video.getPath()).putExtra("video_screenshot", shot.getPath()));
        send.findViewById(R.id.tv_fb).performClick();
        assertEquals("请添加标题", ShadowToast.getTextOfLatestToast());

        send.findViewById(R.id.pt).performClick();
        typeInto(send, "运河边的早晨");
        send.findViewById(R.id.et).performClick();
        typeInto(send, "慢慢走一圈");
        send.findViewById(R.id.tv_fb).performClick();
        assertEquals("请选择分类", ShadowToast.getTextOfLatestToast());

        send.findViewById(R.id.ll_pick_fl).performClick();
        ListView channels = topWindow().findViewById(R.id.lv1);
        // performItemClick passes position 1 and id 1 with a null view. That chooses the channel
        // shown as 科技, which is published as Channel_one 2.
        channels.performItemClick(null, 1, 1);
        assertEquals("科技", ((TextView) send.findViewById(R.id.tv_fx1)).getText().toString());
        send.findViewById(R.id.tv_fb).performClick();
        AppHost.pump();

        JsonObject published = record("articles", "title", "运河边的早晨");
        assertNotNull("the server holds the video", published);
        assertEquals("9", published.get("int_type").getAsString());
        assertEquals("2", published.get("Channel_one").getAsString());
        assertEquals("慢慢走一圈", published.get("Description").getAsString());
        // The published row must have int_type 9, the chosen channel, the typed description,
        // 01:35|0|0 in otherParameter, and a vodUrl on the test server.
        assertEquals("01:35|0|0", published.get("otherParameter").getAsString());
        assertTrue("the uploaded clip is linked", published.get("vodUrl").getAsString().startsWith(host.server.baseUrl()));
        // After publishing, the next started screen is PersonalDetailsActivity.
        assertEquals(PersonalDetailsActivity.class.getName(), shadowOf(send).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aVideoFromTheAlbumKeptWholeInTheEditorComesBackUncut() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SendMeVideoActivity send = AppHost.launch(SendMeVideoActivity.class, new Intent());
        send.findViewById(R.id.iv_take).performClick();
        clickText(AppHost.latestDialog().getWindow().getDecorView(), "从相册选择视频");
        Intent album = shadowOf(send).getNextStartedActivity();
        File video = madeFile("album.mp4");
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "95400");
        shadowOf(send).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        Activity edit = AppHost.follow(send);
        // the editor offers 0 to 95 seconds; kept as it is, the whole 95.4 seconds come back
        edit.findViewById(R.id.tv_video_edit_done).performClick();
        assertTrue(edit.isFinishing());
        assertEquals(video.getPath(), shadowOf(edit).getResultIntent().getStringExtra("videoPath"));
    }

    @Test
    public void aScannedDeviceIsBoundAndListed() {
        ScreenHomeActivity home = AppHost.launch(ScreenHomeActivity.class, new Intent());
        home.findViewById(R.id.tv_screen_home_equip).performClick();
        Activity devices = AppHost.follow(home);
        assertTrue(AppHost.texts(devices.findViewById(R.id.rv_equipment)).contains("客厅画屏"));

        // The scanned id is given as a JVM-wide system property, so it is cleared in finally, and
        // a failing click cannot leave it set for later tests.
        System.setProperty("zxing.scan.result", "B7C8D9E0F1A2");
        try {
            devices.findViewById(R.id.rl_bindEquip).performClick();
            // The scanner screen needs no user action, and its result goes back to the device
            // list, which starts the add screen answered next.
            answer(devices, scanner -> { });
        } finally {
            System.clearProperty("zxing.scan.result");
        }
        Activity add = answer(devices, screen -> {
            assertEquals("B7C8D9E0F1A2", ((TextView) screen.findViewById(R.id.tv_EquipID)).getText().toString());
            ((EditText) screen.findViewById(R.id.et_EquipName)).setText("书房画屏");
            screen.findViewById(R.id.btn_submit).performClick();
            AppHost.latestDialog().findViewById(R.id.tv_confirm).performClick();
        });
        assertTrue(add.isFinishing());
        // The server must hold a device row for that id, owned by member 1.
        JsonObject bound = record("devices", "macId", "B7C8D9E0F1A2");
        assertNotNull("the server holds the device", bound);
        assertEquals("1", bound.get("Member_ID").getAsString());
        List<String> shown = AppHost.texts(devices.findViewById(R.id.rv_equipment));
        assertTrue("the list is fetched again: " + shown, shown.contains("书房画屏"));
    }

    @Test
    public void aScanOfSeveralWordsBindsTheIdItShows() {
        // A result of two words, B7C8D9E0F1A2 V2, must show and bind only B7C8D9E0F1A2.
        ScreenAddEquipActivity add = AppHost.launch(ScreenAddEquipActivity.class, new Intent().putExtra("result", "B7C8D9E0F1A2 V2"));
        assertEquals("B7C8D9E0F1A2", ((TextView) add.findViewById(R.id.tv_EquipID)).getText().toString());
        ((EditText) add.findViewById(R.id.et_EquipName)).setText("书房画屏");
        add.findViewById(R.id.btn_submit).performClick();
        AppHost.latestDialog().findViewById(R.id.tv_confirm).performClick();
        AppHost.pump();
        assertNotNull("the server holds the id shown", record("devices", "macId", "B7C8D9E0F1A2"));
    }

    @Test
    public void aDeviceWithoutNameOrBoundAlreadyIsRefused() {
        int devices = host.server.table("devices").size();
        ScreenAddEquipActivity add = AppHost.launch(ScreenAddEquipActivity.class, new Intent().putExtra("result", "A0B1C2D3E4F5"));
        add.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入设备名称", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_EquipName)).setText("客厅画屏二");
        add.findViewById(R.id.btn_submit).performClick();
        AppHost.latestDialog().findViewById(R.id.tv_confirm).performClick();
        AppHost.pump();
        assertEquals("该设备已被绑定", ShadowToast.getTextOfLatestToast());
        assertFalse("the screen stays for another try", add.isFinishing());
        assertEquals(devices, host.server.table("devices").size());
    }

    @Test
    public void aDeviceIsRenamedAndUnbound() {
        ScreenEquipManageActivity devices = AppHost.launch(ScreenEquipManageActivity.class, new Intent());
        RecyclerView list = devices.findViewById(R.id.rv_equipment);
        list.getChildAt(0).findViewById(R.id.rl_layout).performClick();
        answer(devices, settings -> {
            settings.findViewById(R.id.tv_EquipName).performClick();
            answer(settings, rename -> {
                ((EditText) rename.findViewById(R.id.et_content)).setText("客厅大屏");
                rename.findViewById(R.id.tv_finish).performClick();
            });
            assertEquals("客厅大屏", ((TextView) settings.findViewById(R.id.tv_EquipName)).getText().toString());
            // The new name must be stored on the server's row as well as shown in settings.
            assertEquals("客厅大屏", record("devices", "macId", "A0B1C2D3E4F5").get("title").getAsString());
            settings.findViewById(R.id.tv_unty_equip).performClick();
            AppHost.latestDialog().findViewById(R.id.tv_confirm).performClick();
        });
        assertNull("the server lets the device go", record("devices", "macId", "A0B1C2D3E4F5"));
        // The list is fetched again and is empty, because A0B1C2D3E4F5 was the only device it
        // listed.
        assertEquals("the list is fetched again", 0, list.getAdapter().getItemCount());
    }

    /** The upload screen of 画屏 (from the publish grid), after the album picker's pictures were chosen and sent. */
    private Activity uploaded(List<String> pictures) {
        // Grants permissions and marks external storage as mounted before the upload screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity home = fromPublishGrid("画屏");
        home.findViewById(R.id.tv_screen_home_upload).performClick();
        Activity upload = AppHost.follow(home);
        GridView grid = upload.findViewById(R.id.gr_photo);
        // getView with a null convertView asks the adapter to build a fresh view for cell 0, and
        // that view's iv is clicked instead of a laid-out child.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.iv).performClick();
        topWindow().findViewById(R.id.tv_pop_album).performClick();
        // The picker is never filled in. Its result lists the given paths under select_result, and
        // tv_push then uploads them.
        answer(upload, picker -> picker.setResult(Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(pictures))));
        upload.findViewById(R.id.tv_push).performClick();
        AppHost.pump();
        return upload;
    }

    @Test
    public void aNewPictureIsUploadedToTheAlbumAndPushedToTheDevice() throws Exception {
        Activity upload = uploaded(List.of(madeFile("lake.jpg").getPath()));

        // The loop leaves added holding the table's last row, which is the picture just uploaded.
        JsonObject added = null;
        for (JsonElement row : host.server.table("album_pics")) {
            added = row.getAsJsonObject();
        }
        assertTrue("the album keeps the uploaded picture", added.get("PicUrl").getAsString().startsWith(host.server.baseUrl() + "/files/"));
        assertTrue(upload.isFinishing());

        // Finishing the upload starts ScreenPushActivity. Pushing there with no device ticked is
        // refused, and ticking the first device lets the push go ahead.
        Activity push = AppHost.follow(upload);
        assertEquals(ScreenPushActivity.class, push.getClass());
        RecyclerView devices = push.findViewById(R.id.rv_equipment);
        push.findViewById(R.id.tv_push).performClick();
        assertEquals("请选择要推送的设备", ShadowToast.getTextOfLatestToast());
        ((CheckBox) devices.getChildAt(0).findViewById(R.id.cb_select)).setChecked(true);
        push.findViewById(R.id.tv_push).performClick();
        AppHost.latestDialog().findViewById(R.id.tv_confirm).performClick();
        AppHost.pump();
        // The device_pics row is found by pid equal to the album row's ID, and it must carry the
        // device id and the same PicUrl as imgarr.
        JsonObject sent = record("device_pics", "pid", added.get("ID").getAsString());
        assertNotNull("the device holds the picture", sent);
        assertEquals("A0B1C2D3E4F5", sent.get("macId").getAsString());
        assertEquals(added.get("PicUrl").getAsString(), sent.get("imgarr").getAsString());
        assertEquals("推送成功", ShadowToast.getTextOfLatestToast());
        assertTrue(push.isFinishing());
    }

    @Test
    public void twoNewPicturesBecomeTwoAlbumPictures() throws Exception {
        // The album holds one picture at the start. Two uploads make 1 plus 2, so 3 rows, and rows
        // 1 and 2 must each hold a single address with no comma in it.
        uploaded(List.of(madeFile("lake.jpg").getPath(), madeFile("hill.jpg").getPath()));
        JsonArray album = host.server.table("album_pics");
        assertEquals(3, album.size());
        for (int i = 1; i < 3; i++) {
            String picture = album.get(i).getAsJsonObject().get("PicUrl").getAsString();
            assertTrue(picture, picture.startsWith(host.server.baseUrl() + "/files/") && !picture.contains(","));
        }
    }

    @Test
    public void albumPicturesAreChosenForTheDeviceOrDeleted() {
        ScreenHomeActivity home = AppHost.launch(ScreenHomeActivity.class, new Intent());
        home.findViewById(R.id.tv_screen_home_album).performClick();
        Activity album = AppHost.follow(home);
        RecyclerView pictures = album.findViewById(R.id.rv_album);
        assertEquals(1, pictures.getAdapter().getItemCount());
        album.findViewById(R.id.tv_push).performClick();
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());

        album.findViewById(R.id.tv_edit).performClick();
        ((CheckBox) pictures.getChildAt(0).findViewById(R.id.cb_img)).setChecked(true);
        album.findViewById(R.id.tv_push).performClick();
        Dialog confirm = AppHost.latestDialog();
        assertEquals("确认推送这1张图片吗？", ((TextView) confirm.findViewById(R.id.tv_hint)).getText().toString());
        confirm.findViewById(R.id.tv_confirm).performClick();
        Intent push = shadowOf(album).getNextStartedActivity();
        assertEquals(ScreenPushActivity.class.getName(), push.getComponent().getClassName());
        assertEquals("1601,", push.getStringExtra("data"));
        assertEquals(List.of(host.server.baseUrl() + "/files/al1601.png"), push.getStringArrayListExtra("imgs"));

        // The tick is still set, so deleting removes 1601 from the server and shows rl_empty.
        album.findViewById(R.id.tv_delete).performClick();
        AppHost.latestDialog().findViewById(R.id.tv_confirm).performClick();
        AppHost.pump();
        assertNull("the server drops it", record("album_pics", "ID", "1601"));
        assertEquals(View.VISIBLE, album.findViewById(R.id.rl_empty).getVisibility());
    }

    @Test
    public void aPictureIsTakenOffTheDevice() {
        ScreenEquipManageActivity devices = AppHost.launch(ScreenEquipManageActivity.class, new Intent());
        RecyclerView list = devices.findViewById(R.id.rv_equipment);
        list.getChildAt(0).findViewById(R.id.rl_layout).performClick();
        Activity settings = AppHost.follow(devices);
        settings.findViewById(R.id.ll_myPush).performClick();
        ScreenMyWorkActivity works = (ScreenMyWorkActivity) AppHost.follow(settings);
        GridView grid = works.findViewById(R.id.rv_pushwork);
        assertEquals(1, grid.getAdapter().getCount());
        works.findViewById(R.id.tv_delete).performClick();
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());

        works.findViewById(R.id.tv_edit).performClick();
        ((CheckBox) grid.getAdapter().getView(0, null, grid).findViewById(R.id.cb_img)).setChecked(true);
        works.findViewById(R.id.tv_delete).performClick();
        AppHost.latestDialog().findViewById(R.id.tv_confirm).performClick();
        AppHost.pump();
        assertNull("the server takes it off", record("device_pics", "pid", "1501"));
        assertEquals(0, grid.getAdapter().getCount());
        assertEquals(View.VISIBLE, works.findViewById(R.id.rl_empty).getVisibility());
    }

    @Test
    public void aCancelledSelectionLeavesNoPictureTicked() {
        ScreenMyWorkActivity works = AppHost.launch(ScreenMyWorkActivity.class, new Intent().putExtra("MacId", "A0B1C2D3E4F5"));
        GridView grid = works.findViewById(R.id.rv_pushwork);
        works.findViewById(R.id.tv_edit).performClick();
        ((CheckBox) grid.getAdapter().getView(0, null, grid).findViewById(R.id.cb_img)).setChecked(true);
        works.findViewById(R.id.tv_edit).performClick();
        works.findViewById(R.id.tv_edit).performClick();
        assertFalse(((CheckBox) grid.getAdapter().getView(0, null, grid).findViewById(R.id.cb_img)).isChecked());
    }

    @Test
    public void theHostsCloseButtonEndsTheShowOnlyOnceHeConfirms() {
        addPastShow();
        StartLiveActivity start = AppHost.launch(StartLiveActivity.class, new Intent());
        ((EditText) start.findViewById(R.id.et_name)).setText("滨江夜跑直播");
        start.findViewById(R.id.btn_startLive).performClick();
        AppHost.pump();
        Activity room = AppHost.follow(start);
        room.findViewById(R.id.close).performClick();
        AppHost.pump();
        AppHost.latestDialog().findViewById(R.id.dialog_cancel).performClick();
        AppHost.pump();
        assertEquals("a cancelled close leaves the show live", "1", record("articles", "title", "滨江夜跑直播").get("IsLive").getAsString());
        assertFalse(room.isFinishing());
        room.findViewById(R.id.close).performClick();
        AppHost.pump();
        AppHost.latestDialog().findViewById(R.id.dialog_sure).performClick();
        AppHost.pump();
        assertEquals("0", record("articles", "title", "滨江夜跑直播").get("IsLive").getAsString());
        assertTrue(room.isFinishing());
    }

    @Test
    public void aBrandsPostersPageThatFailsIsAskedForAgainAndAReturnToTheTabLoadsOnePageADrag() {
        // Sets four count fields of member 1 to 1 before the main screen launches.
        JsonObject member = record("members", "ID", "1");
        for (String count : new String[]{"int_Member_Article", "int_Article_count_1", "int_Article_count_2", "int_Article_count_5"}) {
            member.addProperty(count, 1);
        }
        JsonObject work = record("boe_works", "ID", "1501");
        // i runs from 2 to 45, copying row 1501 as IDs 1502 to 1545. With the original that makes
        // 45 rows.
        for (int i = 2; i <= 45; i++) { // a page of twenty, another and five more
            JsonObject copy = work.deepCopy();
            copy.addProperty("ID", "" + (1500 + i));
            host.server.table("boe_works").add(copy);
        }
        // meRow returns the screen opened from the main screen's row labelled 品牌海报, which starts
        // with one page of 20.
        Activity brand = AppHost.meRow(AppHost.launch(NewMainActivity.class, new Intent()), "品牌海报");
        RecyclerView posters = brand.findViewById(R.id.rv_my_fans_list);
        assertEquals(20, posters.getAdapter().getItemCount());
        // a record the server cannot read breaks its answer, as a lost connection would
        host.server.table("boe_works").add(JsonNull.INSTANCE);
        AppHost.drag(brand, posters, -300);
        assertEquals("网络连接失败", ShadowToast.getTextOfLatestToast());
        host.server.table("boe_works").remove(JsonNull.INSTANCE);
        AppHost.drag(brand, posters, -300);
        // The retry loads 40 rather than 45, so the page that failed is asked for again instead of
        // being skipped.
        assertEquals("the failed page comes with the next drag", 40, posters.getAdapter().getItemCount());

        // the posters' page leaves the pager three tabs on and comes back with its view anew
        TabLayout tabs = brand.findViewById(R.id.tab);
        // Moving to tab 3 and back rebuilds the posters view, so it is looked up again. It starts
        // at 20, and one drag adds exactly one page to make 40.
        tabs.getTabAt(3).select();
        AppHost.pump();
        tabs.getTabAt(0).select();
        AppHost.pump();
        posters = brand.findViewById(R.id.rv_my_fans_list);
        assertEquals(20, posters.getAdapter().getItemCount());
        AppHost.drag(brand, posters, -300);
        assertEquals(40, posters.getAdapter().getItemCount());
    }
}
