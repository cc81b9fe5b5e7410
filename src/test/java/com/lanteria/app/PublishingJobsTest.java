package com.lanteria.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanteria.app.activity.PublishVoteActivity;
import com.lanteria.app.activity.ReleaseActivity;
import com.lanteria.app.activity.VoteResultActivity;
import com.lanteria.app.activity.brvah.SignUPResultActivity;
import com.lanteria.app.activity.infonew.ContentNewActivity;
import com.lanteria.app.activity.fbactivity.ReleaseActionActivity;
import com.lanteria.app.activity.fbactivity.ReleaseAtlasActivity;
import com.lanteria.app.activity.fbactivity.ReleaseRecruitActivity;
import com.lanteria.app.app.MyApplication;
import com.lanteria.app.imageselector.utils.ImageSelectorUtils;
import com.lanteria.app.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class PublishingJobsTest {
    private AppHost host;

    @Before
    public void startServer() throws Exception {
        host = new AppHost();
        Application app = RuntimeEnvironment.getApplication();
        SPUtils.setPrefBoolean(app, "USER_AGREEMENT", true);
        MyApplication.getInstance().initApp();
        // what NewLoginActivity stores for member 1 (certified)
        SPUtils.setPrefString(app, "USER_ID", "1");
        SPUtils.setPrefString(app, "PARENT_ID", "0");
        SPUtils.setPrefString(app, "BIT_AUTH", "1");
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void stopServer() {
        host.server.stop();
    }

    /** Opens the screen's picker through its own picture button and hands back a picture as the picker would. */
    private static void pickPicture(Activity screen, int addButton) throws Exception {
        screen.findViewById(addButton).performClick();
        PopupWindow choose = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        choose.getContentView().findViewById(R.id.tv_pop_album).performClick();
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        File picture = File.createTempFile("picked", ".png");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", picture);
        ArrayList<String> paths = new ArrayList<>();
        paths.add(picture.getPath());
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(ImageSelectorUtils.SELECT_RESULT, paths));
        AppHost.pump();
    }

    /** Picks the first channel of the category popup that the title row opens. */
    private static void pickCategory(Activity screen, int titleRow) {
        screen.findViewById(titleRow).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView channels = popup.getContentView().findViewById(R.id.lv1);
        shadowOf(channels).populateItems();
        channels.performItemClick(channels.getChildAt(0), 0, 0);
    }

    private JsonObject newest(String table) {
        JsonElement last = host.server.table(table).get(host.server.table(table).size() - 1);
        return last.getAsJsonObject();
    }

    /** Chooses the time the date picker offers. */
    private static void pickTime(Activity screen, int field) {
        screen.findViewById(field).performClick();
        AppHost.latestDialog().findViewById(R.id.date_picker_select).performClick();
    }

    private static String shown(Activity screen) {
        return String.join("|", AppHost.texts(screen.getWindow().getDecorView()));
    }

    @Test
    public void anArticleWithAPictureIsPostedAndShowsInTheAuthorsList() throws Exception {
        ReleaseActivity screen = AppHost.launch(ReleaseActivity.class, new Intent());
        ((EditText) screen.findViewById(R.id.pt)).setText("桥下新开的书店");
        ((EditText) screen.findViewById(R.id.et)).setText("周末有读书会。");
        pickPicture(screen, R.id.iv_take);
        pickCategory(screen, R.id.ll_title);
        screen.findViewById(R.id.tv_fb).performClick();
        AppHost.pump();
        JsonObject article = newest("articles");
        System.out.println("ARTICLE " + article);
        assertEquals("桥下新开的书店", article.get("Title").getAsString());
        assertEquals("1", article.get("int_type").getAsString());
        assertTrue(article.get("PicArr").getAsString().contains("/files/"));
        Activity list = AppHost.follow(screen);
        AppHost.pump();
        System.out.println("LIST " + shown(list));
        assertTrue(shown(list).contains("桥下新开的书店"));
    }

    @Test
    public void anAtlasIsPostedWithItsPicturesAndShowsInTheAtlasTab() throws Exception {
        ReleaseAtlasActivity screen = AppHost.launch(ReleaseAtlasActivity.class, new Intent());
        ((EditText) screen.findViewById(R.id.pt)).setText("初雪的西湖");
        pickPicture(screen, R.id.iv_take);
        pickCategory(screen, R.id.ll_title);
        screen.findViewById(R.id.tv_fb).performClick();
        AppHost.pump();
        JsonObject atlas = newest("articles");
        System.out.println("ATLAS " + atlas);
        assertEquals("初雪的西湖", atlas.get("Title").getAsString());
        assertEquals("7", atlas.get("int_type").getAsString());
        assertTrue(atlas.get("PicArr").getAsString().contains("/files/"));
        Activity list = AppHost.follow(screen);
        AppHost.pump();
        System.out.println("LIST " + shown(list));
        assertTrue(shown(list).contains("初雪的西湖"));
    }

    @Test
    public void aVoteIsPostedWithItsOptionsAndItsResultsShow() throws Exception {
        PublishVoteActivity screen = AppHost.launch(PublishVoteActivity.class, new Intent());
        ((EditText) screen.findViewById(R.id.et_title)).setText("年货节去哪里");
        ((EditText) screen.findViewById(R.id.et_content)).setText("选一个集合地点。");
        GridView options = screen.findViewById(R.id.grid_option);
        String[] names = {"武林广场", "湖滨", "城站"};
        for (int i = 0; i < names.length; i++) {
            View row = options.getAdapter().getView(i, null, options);
            ((EditText) row.findViewById(R.id.et_item_option)).setText(names[i]);
        }
        pickPicture(screen, R.id.img_add_pic);
        pickTime(screen, R.id.tv_deadline);
        pickCategory(screen, R.id.linear_select_type);
        screen.findViewById(R.id.tv_publish).performClick();
        AppHost.pump();
        JsonObject vote = newest("articles");
        System.out.println("VOTE " + vote);
        assertEquals("6", vote.get("int_type").getAsString());
        assertTrue(vote.get("PicArr").getAsString().contains("/files/"));
        Activity list = AppHost.follow(screen);
        AppHost.pump();
        System.out.println("LIST " + shown(list));
        assertTrue(shown(list).contains("年货节去哪里"));
        Activity result = AppHost.launch(VoteResultActivity.class,
                new Intent().putExtra("articleId", vote.get("ID").getAsString()));
        System.out.println("RESULT " + shown(result));
        assertTrue(shown(result).contains("湖滨"));
    }

    @Test
    public void aJobPostIsPostedWithItsTermsAndShowsInTheJobTab() throws Exception {
        ReleaseRecruitActivity screen = AppHost.launch(ReleaseRecruitActivity.class, new Intent());
        ((EditText) screen.findViewById(R.id.et_pos_name)).setText("咖啡师");
        ((EditText) screen.findViewById(R.id.et_pos_description)).setText("负责手冲与门店出品。");
        ((ViewGroup) screen.findViewById(R.id.flow_nature)).getChildAt(0).performClick();
        ((ViewGroup) screen.findViewById(R.id.flow_feature)).getChildAt(0).performClick();
        ((EditText) screen.findViewById(R.id.et_position_class)).setText("餐饮");
        ((EditText) screen.findViewById(R.id.et_work_place)).setText("滨江");
        ((EditText) screen.findViewById(R.id.et_num_limit)).setText("2");
        pickTime(screen, R.id.linear_deadline);
        pickPicture(screen, R.id.iv_take);
        pickCategory(screen, R.id.ll_title);
        screen.findViewById(R.id.tv_fb).performClick();
        AppHost.pump();
        JsonObject job = newest("articles");
        System.out.println("JOB " + job);
        assertEquals("8", job.get("int_type").getAsString());
        Activity list = AppHost.follow(screen);
        AppHost.pump();
        System.out.println("LIST " + shown(list));
        assertTrue(shown(list).contains("咖啡师"));
    }

    @Test
    public void aSignUpEventIsPostedWithItsFormFields() throws Exception {
        ReleaseActionActivity screen = AppHost.launch(ReleaseActionActivity.class, new Intent());
        ((EditText) screen.findViewById(R.id.et_action_title)).setText("元旦徒步");
        ((EditText) screen.findViewById(R.id.et_action_content)).setText("沿江十公里。");
        pickTime(screen, R.id.tv_action_start);
        screen.findViewById(R.id.tv_action_end).performClick();
        ((com.lanteria.app.widget.PickerView) AppHost.latestDialog().findViewById(R.id.date_picker_year)).setSelected("2027");
        AppHost.latestDialog().findViewById(R.id.date_picker_select).performClick();
        screen.findViewById(R.id.tv_action_add_text).performClick();
        Intent asked = shadowOf(screen).peekNextStartedActivityForResult().intent;
        Activity field = AppHost.follow(screen);
        ((EditText) field.findViewById(R.id.et_option_one)).setText("姓名");
        field.findViewById(R.id.iv_option_comform).performClick();
        shadowOf(screen).receiveResult(asked, shadowOf(field).getResultCode(), shadowOf(field).getResultIntent());
        screen.findViewById(R.id.tv_action_publish).performClick();
        AppHost.pump();
        JsonObject event = newest("articles");
        System.out.println("EVENT " + event);
        assertEquals("5", event.get("int_type").getAsString());
        assertEquals("text:姓名", event.get("otherParameter").getAsString());
        Activity list = AppHost.follow(screen);
        AppHost.pump();
        System.out.println("LIST " + shown(list));
        assertTrue(shown(list).contains("元旦徒步"));

        SPUtils.setPrefString(RuntimeEnvironment.getApplication(), "USER_ID", "2");
        org.robolectric.shadows.ShadowLog.stream = System.out;
        Activity detail = AppHost.launch(ContentNewActivity.class, new Intent().putExtra("id", event.get("ID").getAsString()));
        System.out.println("DETAIL " + shown(detail));
        ((EditText) detail.findViewById(R.id.et_activity_name)).setText("周航");
        ((EditText) detail.findViewById(R.id.et_activity_phone_num)).setText("13800000002");
        ((EditText) detail.findViewById(R.id.et_active)).setText("周航");
        detail.findViewById(R.id.tv_activity_confirm).performClick();
        AppHost.pump();
        System.out.println("APPLIES " + host.server.table("applies"));
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
        SPUtils.setPrefString(RuntimeEnvironment.getApplication(), "USER_ID", "1");
        Activity signUps = AppHost.launch(SignUPResultActivity.class, new Intent().putExtra("ArticleId", event.get("ID").getAsString()));
        System.out.println("SIGNUPS " + shown(signUps));
    }
}
