package com.lanteria.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JzvdStd;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanteria.app.activity.SWCameraStreamingActivity;
import com.lanteria.app.activity.SendMeVideoActivity;
import com.lanteria.app.activity.StartLiveActivity;
import com.lanteria.app.activity.live.FullScreenLive02Activity;
import com.lanteria.app.activity.live.SWCameraStreaming02Activity;
import com.lanteria.app.activity.video.VideoShowActivity;
import com.lanteria.app.app.MyApplication;
import com.lanteria.app.moudel.ZXDate;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.v2.activity.PersonalDetailsActivity;
import com.pili.pldroid.player.PLOnErrorListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import java.util.List;

/** Live shows, short video and screen devices, run through their screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LiveVideoScreenJobsTest {
    private AppHost host;

    @Before
    public void startServer() throws Exception {
        host = new AppHost();
        Context app = RuntimeEnvironment.getApplication();
        SPUtils.setPrefBoolean(app, "USER_AGREEMENT", true);
        MyApplication.getInstance().initApp();
        // what NewLoginActivity stores for member 1 (13800000001, certified)
        SPUtils.setPrefString(app, "USER_ID", "1");
        SPUtils.setPrefString(app, "BIT_AUTH", "1");
        SPUtils.setPrefString(app, "username", "林晓");
        SPUtils.setPrefString(app, "headimgurl", host.server.baseUrl() + "/files/head1.png");
    }

    @After
    public void stopServer() {
        host.server.stop();
    }

    private JsonObject record(String table, String field, String value) {
        for (JsonElement row : host.server.table(table)) {
            JsonElement found = row.getAsJsonObject().get(field);
            if (found != null && value.equals(found.getAsString())) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    /** A show member 1 held before, which the live form offers again. */
    private void addPastShow() {
        host.server.table("articles").add(new Gson().fromJson("{\"ID\": \"190\", \"Member_ID\": \"1\", \"int_type\": \"10\","
                + " \"IsLive\": \"0\", \"title\": \"运河夜游\", \"description\": \"夜里的运河\", \"Channel_ID\": \"1\","
                + " \"Channel_Name\": \"本地\", \"PicUrl\": \"" + host.server.baseUrl() + "/files/a103.png\"}", JsonObject.class));
    }

    /** Opens the screen that from started, types text into its et_content and taps tv_finish, handing its result back. */
    private static void typeInto(Activity from, String text) {
        Intent asked = shadowOf(from).getNextStartedActivity();
        Activity editor = AppHost.launch(classOf(asked), asked);
        ((EditText) editor.findViewById(R.id.et_content)).setText(text);
        editor.findViewById(R.id.tv_finish).performClick();
        AppHost.pump();
        shadowOf(from).receiveResult(asked, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The view of the window shown last (a popup's content). */
    private static View topWindow() {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        String[] names = windows.getViewRootNames();
        return windows.getRootView(names[names.length - 1]);
    }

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
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        }
        return file;
    }

    @Test
    public void aRecordedVideoIsUploadedAndPublishedWithTitleAndCategory() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SendMeVideoActivity send = AppHost.launch(SendMeVideoActivity.class, new Intent());
        send.findViewById(R.id.tv_fb).performClick();
        assertEquals("请上传一个视频", ShadowToast.getTextOfLatestToast());

        send.findViewById(R.id.iv_take).performClick();
        clickText(AppHost.latestDialog().getWindow().getDecorView(), "录制视频");
        Intent recorder = shadowOf(send).getNextStartedActivity();
        File video = madeFile("clip.mp4");
        File shot = madeFile("clip.jpg");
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
        channels.performItemClick(null, 1, 1);
        assertEquals("科技", ((TextView) send.findViewById(R.id.tv_fx1)).getText().toString());
        send.findViewById(R.id.tv_fb).performClick();
        AppHost.pump();

        JsonObject published = record("articles", "title", "运河边的早晨");
        assertNotNull("the server holds the video", published);
        assertEquals("9", published.get("int_type").getAsString());
        assertEquals("2", published.get("Channel_one").getAsString());
        assertEquals("慢慢走一圈", published.get("Description").getAsString());
        assertEquals("01:35|0|0", published.get("otherParameter").getAsString());
        assertTrue("the uploaded clip is linked", published.get("vodUrl").getAsString().startsWith(host.server.baseUrl()));
        assertEquals(PersonalDetailsActivity.class.getName(), shadowOf(send).getNextStartedActivity().getComponent().getClassName());
    }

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

        JsonObject show = record("articles", "title", "滨江夜跑直播");
        assertNotNull("the server holds the new show", show);
        assertEquals("1", show.get("IsLive").getAsString());
        assertEquals("1", show.get("Member_ID").getAsString());
        assertTrue(start.isFinishing());

        Activity room = AppHost.follow(start);
        assertEquals(SWCameraStreaming02Activity.class, room.getClass());
        List<String> shown = AppHost.texts(room.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("林晓"));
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
        assertTrue("the viewers' comments show: " + shown, shown.contains("周航："));
        assertEquals("no goods, no cart", View.GONE, room.findViewById(R.id.tv_mallCart).getVisibility());

        host.server.table("comments").add(new Gson().fromJson("{\"ID\": \"590\", \"Articel_ID\": \"101\","
                + " \"Article_Comments_ID\": \"0\", \"RealName\": \"路人\", \"CommentsContent\": \"画面很清楚\"}", JsonObject.class));
        AppHost.advance(10000);
        shown = AppHost.texts(room.getWindow().getDecorView());
        assertTrue("a new comment comes with the next poll: " + shown, shown.contains("画面很清楚"));
        assertEquals("00:09", ((TextView) room.findViewById(R.id.tv_time)).getText().toString());
    }

    @Test
    public void aViewerUnfollowsTheHostAndLeavesWhenTheShowHasEnded() {
        JsonObject show = record("articles", "ID", "103").deepCopy();
        show.addProperty("IsLive", "1");
        show.addProperty("Vod_ID", "s103");
        show.addProperty("vodUrl", "http://127.0.0.1/hls/s103.m3u8|rtmp://127.0.0.1/live/s103");
        show.addProperty("Member_ID", "2");
        show.addProperty("Name", "周航");
        show.addProperty("otherParameter", "8802");
        show.addProperty("IsAttention", "1");
        host.server.table("articles").add(show);
        FullScreenLive02Activity watch = AppHost.launch(FullScreenLive02Activity.class,
                new Intent().putExtra("tempZXData", new Gson().fromJson(show, ZXDate.DataBean.class)));
        List<String> shown = AppHost.texts(watch.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("直播间号:8802"));
        TextView follow = watch.findViewById(R.id.tv_concern);
        assertEquals("member 1 follows the host already", "已关注", follow.getText().toString());
        AppHost.advance(1000);
        follow.performClick();
        AppHost.pump();
        assertNull("the server drops the follow", record("attentions", "Member_ID_Friend", "2"));
        assertEquals("关注", follow.getText().toString());

        // the host ends the show; the player then loses the stream and the viewer's screen asks the server
        show.addProperty("IsLive", "0");
        watch.onError(PLOnErrorListener.ERROR_CODE_IO_ERROR);
        AppHost.advance(2000);
        android.app.Dialog ended = AppHost.latestDialog();
        assertEquals("直播已结束", ((TextView) ended.findViewById(R.id.dialog_text)).getText().toString());
        assertEquals("only leaving is offered", View.GONE, ended.findViewById(R.id.dialog_cancel).getVisibility());
        ended.findViewById(R.id.dialog_sure).performClick();
        assertTrue(watch.isFinishing());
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
        assertTrue("the next page follows: " + shown, shown.contains("滨江夜跑道今晚开放"));
        list.scrollToPosition(0);
        AppHost.pump();
        ((JzvdStd) list.getChildAt(0).findViewById(R.id.videoplayer)).iv_display.performClick();
        AppHost.pump();
        View row = list.getChildAt(0);
        row.findViewById(R.id.iv_sc).performClick();
        AppHost.pump();
        JsonObject favourite = record("favorites", "Articel_ID", "103");
        assertNotNull("the server keeps the favourite", favourite);
        assertEquals("1", favourite.get("Member_ID").getAsString());
        assertEquals("1", ((TextView) list.getChildAt(0).findViewById(R.id.tv_sc_num)).getText().toString());
    }
}
