/*
 * Drives the app's publishing screens end to end under Robolectric, against the server that
 * AppHost holds. Each test logs a member in by writing preferences and opens a publish screen,
 * either from the main screen's grid or directly. Helper methods fill the screen and publish it.
 * The test then checks the server's tables (mostly the last row of "articles", "votes" or
 * "applies") and the texts that follow-up screens show. startServer builds a new host and logs in
 * member 1 before every test, and stopServer stops that host's server afterwards. Tests switch
 * between reader and author by calling logIn again, so each screen they launch reads whichever
 * member was stored last.
 */
package com.lanteria.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lanteria.app.activity.NewMainActivity;
import com.lanteria.app.activity.PublishVoteActivity;
import com.lanteria.app.activity.ReleaseActivity;
import com.lanteria.app.activity.ResumeListActivity;
import com.lanteria.app.activity.ResumerListActivity;
import com.lanteria.app.activity.VoteDetailsActivity;
import com.lanteria.app.activity.VotePeopleActivity;
import com.lanteria.app.activity.VoteResultActivity;
import com.lanteria.app.activity.brvah.SignUPResultActivity;
import com.lanteria.app.activity.fbactivity.ReleaseActionActivity;
import com.lanteria.app.activity.fbactivity.ReleaseAtlasActivity;
import com.lanteria.app.activity.fbactivity.ReleaseRecruitActivity;
import com.lanteria.app.activity.infonew.ContentNewActivity;
import com.lanteria.app.activity.loginactivity.NewLoginActivity;
import com.lanteria.app.imageselector.utils.ImageSelectorUtils;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.v2.activity.MySignUpActivity;
import com.lanteria.app.widget.EaseSwitchButton;
import com.lanteria.app.widget.HorizontalListView;
import com.lanteria.app.widget.PickerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

import javax.imageio.ImageIO;

import stubserver.StubServer;

/** Publishing an article, an atlas, a vote, a job post and a sign-up event, from the main screen's publish grid. */
@RunWith(RobolectricTestRunner.class)
public class PublishingJobsTest {
    /**
     * Built anew before each test. Tests edit its server's tables in place to seed a case, and
     * read them back to see what the app posted.
     */
    private AppHost host;

    @Before
    public void startServer() throws Exception {
        // The host comes first: logIn and the permission grants below act on the Robolectric
        // application.
        host = new AppHost().agreed();
        Application app = RuntimeEnvironment.getApplication();
        // Member 1 is the only one logIn marks certified (BIT_AUTH "1"), so every publish flow
        // starts as a certified author.
        logIn("1");
        // With storage and camera already granted, the picture buttons go straight to their
        // popups. pictureChoiceOpensDenying revokes storage to force the runtime request.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // External storage counts as mounted.
        // aVoteWithAPictureIsPostedWhereTheStorageRootCannotBeWritten later replaces its root with
        // a plain file.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void stopServer() {
        // Each test has its own host, so its server is stopped here whether the test passed or
        // failed.
        host.server.stop();
    }

    /** What NewLoginActivity stores for a member of the seed (member 1 is certified). */
    private static void logIn(String member) {
        Application app = RuntimeEnvironment.getApplication();
        // theGridSendsAVisitorToLogInFirst blanks this same key to stand for a visitor.
        SPUtils.setPrefString(app, "USER_ID", member);
        // Every member gets the same PARENT_ID of "0".
        SPUtils.setPrefString(app, "PARENT_ID", "0");
        // Only member "1" is certified; for example, logIn("2") stores BIT_AUTH "0".
        SPUtils.setPrefString(app, "BIT_AUTH", "1".equals(member) ? "1" : "0");
    }

    /** Opens the main screen's publish grid and taps the function of that name; the screen it opened. */
    private static Activity openFromPublishGrid(String function) {
        // A new main screen is launched on each call, so one test can open several publish screens
        // in a row.
        NewMainActivity main = AppHost.launch(NewMainActivity.class, new Intent());
        // iv_centen opens the publish dialog. pump then lets it show before its grid is read.
        main.findViewById(R.id.iv_centen).performClick();
        AppHost.pump();
        // The grid is looked up in the latest dialog, which is the publish dialog the tap just
        // opened.
        RecyclerView grid = AppHost.latestDialog().findViewById(R.id.rv_publish_dialog);
        // Only the laid-out children are scanned, so the function must be among the rows on
        // screen. Every row whose name matches is clicked, and if none matches, nothing is
        // clicked.
        for (int i = 0; i < grid.getChildCount(); i++) {
            View item = grid.getChildAt(i);
            if (function.equals(((TextView) item.findViewById(R.id.tv_publish_name)).getText().toString())) {
                item.performClick();
            }
        }
        AppHost.pump();
        // The screen the tapped function started, as AppHost.follow finds it from the main screen.
        return AppHost.follow(main);
    }

    /** Opens the post of that title from the 最新 list of the main screen's news tab, as a reader does. */
    private static Activity openFromNewest(String title) {
        NewMainActivity main = AppHost.launch(NewMainActivity.class, new Intent());
        // Switches to the news tab; pump lets its pages and tab strip build.
        main.findViewById(R.id.tab_vehicleacquisition).performClick();
        AppHost.pump();
        // Selects the 最新 page through its tab strip.
        AppHost.tapText(main.findViewById(R.id.viewpagertab), "最新");
        // The ViewPager is reached through the tab strip's grandparent, because the two sit side
        // by side in one layout.
        ViewPager pager = ((View) main.findViewById(R.id.viewpagertab).getParent().getParent()).findViewById(R.id.viewpager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The pager keeps pages next to the shown one as children too. Only the page whose
            // left edge equals the scroll offset is on screen: with 480-pixel pages, the second
            // page sits at left 480 when scrollX is 480.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                // The title is tapped only in the shown page's "pl" list, so a copy of the post in
                // an offscreen page is never the one opened.
                AppHost.tapText(pager.getChildAt(i).findViewById(R.id.pl), title);
            }
        }
        return AppHost.follow(main);
    }

    /** Opens the screen's picker through its own picture button and hands back a picture file as the picker would. */
    private static void pickPicture(Activity screen, int addButton) throws Exception {
        // The add button opens a popup with album and camera choices; tv_pop_album takes the album
        // path.
        screen.findViewById(addButton).performClick();
        PopupWindow choose = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        choose.getContentView().findViewById(R.id.tv_pop_album).performClick();
        // Takes the picker intent out of the queue of activities started for a result, so the next
        // call sees only later starts.
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        File picture = File.createTempFile("picked", ".png");
        picture.deleteOnExit();
        // A real 40 by 30 PNG is written, so the screen can decode and upload the picture like a
        // picked one.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", picture);
        ArrayList<String> paths = new ArrayList<>();
        paths.add(picture.getPath());
        // Replies as the image selector would: RESULT_OK with a one-path list under SELECT_RESULT.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(ImageSelectorUtils.SELECT_RESULT, paths));
        // Lets the screen finish handling the picture before the caller goes on.
        AppHost.pump();
    }

    /** Opens the screen's camera through its own picture button and answers it with a photo. */
    private static void takePicture(Activity screen, int addButton) throws Exception {
        screen.findViewById(addButton).performClick();
        // The same popup as pickPicture, but its camera choice.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_pop_camera).performClick();
        answerWithPhoto(screen);
    }

    /** Answers the camera or crop that the screen started last as that app would: writes a photo where it asks. */
    private static void answerWithPhoto(Activity screen) throws Exception {
        // Consumes the camera or crop intent, so a second call in a row answers the next started
        // activity.
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The app must pass a content uri, not a file uri, for the camera to write to.
        assertEquals("the camera writes through the app's provider", "content", output.getScheme());
        // The test expects the file to sit directly in the cache directory under the uri's last
        // segment.
        File photo = new File(screen.getCacheDir(), output.getLastPathSegment());
        // Mapping that file back through FileProvider must give the same uri. That holds only if
        // the provider's paths share the cache directory under that name.
        assertEquals("the app's provider shares that file under the uri", output, FileProvider.getUriForFile(screen, output.getAuthority(), photo));
        // The photo is written where the uri points, as a camera app would write it.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        // The result carries no data: with EXTRA_OUTPUT, the picture reaches the app only through
        // the file just written.
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
        AppHost.pump();
    }

    /** Picks the first channel in the category popup that the given row opens. */
    private static void pickCategory(Activity screen, int row) {
        // The row opens a popup whose lv1 list holds the channels.
        screen.findViewById(row).performClick();
        ListView channels = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.lv1);
        // Lays out the adapter's rows, so getChildAt(0) exists before it is clicked.
        shadowOf(channels).populateItems();
        // Clicks the first channel at position 0 with id 0; which channel that is follows the
        // popup's adapter.
        channels.performItemClick(channels.getChildAt(0), 0, 0);
    }

    /** Takes the time the date picker offers, or that time in the given year. */
    private static void pickTime(Activity screen, int field, String year) {
        screen.findViewById(field).performClick();
        // With null, the picker keeps the time it offers. Otherwise only the year column is moved,
        // to a year given as text such as next year's number.
        if (year != null) {
            ((PickerView) AppHost.latestDialog().findViewById(R.id.date_picker_year)).setSelected(year);
        }
        // Confirms the dialog, which hands the chosen time to the field that opened it.
        AppHost.latestDialog().findViewById(R.id.date_picker_select).performClick();
    }

    private static void type(Activity screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }

    /** The shown text view under root that reads text, or null. */
    private static TextView shownText(View root, String text) {
        // A hidden view prunes its whole subtree, so text in an invisible tab or gone row is never
        // found.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Only a view whose whole text equals the search matches; a longer text that contains it
        // does not.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        // A leaf view fails the instanceof test and skips the loop. Children are searched depth
        // first, and the first match wins.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = shownText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String shown(Activity screen) {
        // Joins every text AppHost.texts collects from the window with "|". An assertion like
        // contains("湖滨|1") therefore checks that two texts come one right after the other.
        return String.join("|", AppHost.texts(screen.getWindow().getDecorView()));
    }

    private JsonObject newestArticle() {
        // The last row is taken as the newest, on the understanding that the server appends each
        // new post. In tests that post nothing, it is the seed's last article; the table must hold
        // at least one row.
        JsonArray articles = host.server.table("articles");
        return articles.get(articles.size() - 1).getAsJsonObject();
    }

    /** Taps publish and follows to the author's list that the screen opens. */
    private static Activity publish(Activity screen, int button) {
        // Publishing may answer asynchronously, so pump runs before the following screen is looked
        // up.
        screen.findViewById(button).performClick();
        AppHost.pump();
        Activity list = AppHost.follow(screen);
        // If no list opened, the message carries the latest toast, which usually holds the
        // screen's reason for refusing.
        assertNotNull("a publish that went through opens the author's list: " + ShadowToast.getTextOfLatestToast(), list);
        // A second pump lets the opened list load its rows before the caller reads them.
        AppHost.pump();
        return list;
    }

    /** The main screen on its me tab, and the screen that the tab's row or tile of that name opened. */
    private static Activity meRow(String name) {
        // A fresh main screen is launched each time, so the me tab reflects the member logged in
        // at that moment.
        return AppHost.meRow(AppHost.launch(NewMainActivity.class, new Intent()), name);
    }

    /** The results that the author's own list (the me tab's 资讯) opens for the article of that title. */
    private static Activity resultsOf(String title) {
        // The author's own 资讯 list, reached from the me tab as the current member.
        Activity own = meRow("资讯");
        View row = shownText(own.getWindow().getDecorView(), title);
        assertNotNull(title + " in " + shown(own), row);
        // Climbs from the title's text view to the nearest ancestor holding the row's img_ckjj
        // button, so the button tapped belongs to this title's row.
        while (row.findViewById(R.id.img_ckjj) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.img_ckjj).performClick();
        // The button opens a dialog; its 查看结果 entry starts the results screen, found the same way
        // as other shown texts.
        shownText(AppHost.latestDialog().getWindow().getDecorView(), "查看结果").performClick();
        return AppHost.follow(own);
    }

    @Test
    public void anArticleWithAPictureIsPostedAndShowsInTheAuthorsList() throws Exception {
        // The label 发资讯 must lead to the article screen, not to some other publish screen.
        Activity screen = openFromPublishGrid("发资讯");
        assertEquals(ReleaseActivity.class, screen.getClass());
        type(screen, R.id.pt, "桥下新开的书店");
        type(screen, R.id.et, "周末有读书会。");
        // Title, body, picture and category are what
        // anArticleNeedsATitleTextOrAPictureAndACategory shows the screen demands.
        pickPicture(screen, R.id.iv_take);
        pickCategory(screen, R.id.ll_title);
        Activity list = publish(screen, R.id.tv_fb);

        JsonObject article = newestArticle();
        assertEquals("桥下新开的书店", article.get("Title").getAsString());
        // int_type "1" is the type this screen stores for an article; the atlas, vote, event and
        // job tests expect "7", "6", "5" and "8".
        assertEquals("1", article.get("int_type").getAsString());
        // The stored picture list must reference a "/files/" path, not just the picked local file.
        assertTrue(article.get("PicArr").getAsString().contains("/files/"));
        assertTrue(shown(list).contains("桥下新开的书店"));
    }

    @Test
    public void anArticleWithAPhotoFromTheCameraIsPosted() throws Exception {
        Activity screen = openFromPublishGrid("发资讯");
        type(screen, R.id.pt, "桥下新开的书店");
        // Same as the article test above, but the picture comes through the camera and the
        // provider uri.
        takePicture(screen, R.id.iv_take);
        pickCategory(screen, R.id.ll_title);
        publish(screen, R.id.tv_fb);
        assertTrue(newestArticle().get("PicArr").getAsString().contains("/files/"));
    }

    @Test
    public void anAtlasIsPostedWithItsPicturesAndShowsInTheAtlasTab() throws Exception {
        Activity screen = openFromPublishGrid("发图集");
        assertEquals(ReleaseAtlasActivity.class, screen.getClass());
        type(screen, R.id.pt, "初雪的西湖");
        pickPicture(screen, R.id.iv_take);
        pickCategory(screen, R.id.ll_title);
        Activity list = publish(screen, R.id.tv_fb);

        JsonObject atlas = newestArticle();
        assertEquals("初雪的西湖", atlas.get("Title").getAsString());
        assertEquals("7", atlas.get("int_type").getAsString());
        assertTrue(atlas.get("PicArr").getAsString().contains("/files/"));
        // The author's list shows 图集 directly followed by 资料 among its texts, besides the new
        // post's title.
        assertTrue(shown(list).contains("图集|资料"));
        assertTrue(shown(list).contains("初雪的西湖"));
    }

    @Test
    public void aPhotoTakenWithTheCameraJoinsAnAtlasAJobPostAndAVote() throws Exception {
        Activity atlas = openFromPublishGrid("发图集");
        takePicture(atlas, R.id.iv_take);
        // One camera photo gives exactly one image in each screen's grid or list.
        assertEquals(1, ((RecyclerView) atlas.findViewById(R.id.rv_image)).getAdapter().getItemCount());
        Activity job = openFromPublishGrid("发招聘");
        takePicture(job, R.id.iv_take);
        assertEquals(1, ((GridView) job.findViewById(R.id.gv)).getAdapter().getCount());
        Activity vote = openFromPublishGrid("发投票");
        takePicture(vote, R.id.img_add_pic);
        // Peeks rather than takes, so answerWithPhoto can still consume this crop intent on the
        // next line.
        Intent crop = shadowOf(vote).peekNextStartedActivityForResult().intent;
        // The crop's output uri must also be the first clip item, since uri grants given with an
        // intent reach the uris held in its clip data.
        assertEquals("the grants reach the crop's output through the clip", crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT), crop.getClipData().getItemAt(0).getUri());
        // Answers the crop the vote screen started after the camera, with a photo written at the
        // crop's output.
        answerWithPhoto(vote);
        assertEquals(1, ((GridView) vote.findViewById(R.id.grid_pic)).getAdapter().getCount());
    }

    /** Opens the vote as a reader and votes for the option at that place. */
    private static void castVote(String vote, int option) {
        // Opens the article screen straight by id, as a reader who follows a link would.
        Activity article = AppHost.launch(ContentNewActivity.class, new Intent().putExtra("id", vote));
        GridView choices = article.findViewById(R.id.grid_vote_list);
        ((CheckBox) choices.getAdapter().getView(option, null, choices).findViewById(R.id.cbx_vote_item)).setChecked(true);
        // Advancing one second lets the pending checkbox handling run before confirm is tapped.
        AppHost.advance(1000);
        article.findViewById(R.id.tv_vote_confirm).performClick();
        AppHost.pump();
    }

    /** Opens 发投票 from the publish grid and fills in a vote of that title, ready to publish. */
    private static Activity newVote(String title) throws Exception {
        Activity screen = openFromPublishGrid("发投票");
        assertEquals(PublishVoteActivity.class, screen.getClass());
        type(screen, R.id.et_title, title);
        type(screen, R.id.et_content, "选一个集合地点。");
        GridView options = screen.findViewById(R.id.grid_option);
        // Three names fill the first three option rows: the least
        // aVoteNeedsThreeOptionsADeadlineAndAType shows the screen accepts.
        String[] names = {"武林广场", "湖滨", "城站"};
        for (int i = 0; i < names.length; i++) {
            ((EditText) options.getAdapter().getView(i, null, options).findViewById(R.id.et_item_option)).setText(names[i]);
        }
        pickPicture(screen, R.id.img_add_pic);
        // The deadline is the picker's offered time; the category is the first channel.
        pickTime(screen, R.id.tv_deadline, null);
        pickCategory(screen, R.id.linear_select_type);
        return screen;
    }

    @Test
    public void aVoteIsPostedVotedOnAndItsResultsShowTheVoter() throws Exception {
        Activity screen = newVote("年货节去哪里");
        // The real-name switch starts on, which is what later makes the voters' strip show.
        assertTrue("实名 shows on at first", ((EaseSwitchButton) screen.findViewById(R.id.switch_real_name)).isSwitchOpen());
        Activity list = publish(screen, R.id.tv_publish);
        String vote = newestArticle().get("ID").getAsString();
        assertEquals("6", newestArticle().get("int_type").getAsString());
        assertTrue(shown(list).contains("年货节去哪里"));

        // Member 2 casts the vote, so the author's results later count someone other than himself.
        logIn("2");
        // Option index 1 is the second name, 湖滨, which is why the tally below reads 湖滨|1.
        castVote(vote, 1);
        Activity again = AppHost.launch(ContentNewActivity.class, new Intent().putExtra("id", vote));
        TextView confirm = again.findViewById(R.id.tv_vote_confirm);
        assertEquals("a voter sees his vote taken", "您已投票", confirm.getText().toString());
        // After voting, the confirm button reads 您已投票 and carries no click listener, so a second
        // vote cannot be sent from it.
        assertFalse(confirm.hasOnClickListeners());
        // a real-name vote shows its voters' strip, which opens the voters
        assertEquals(View.VISIBLE, again.findViewById(R.id.ll_vote_num).getVisibility());
        HorizontalListView strip = again.findViewById(R.id.listview_vote_list);
        strip.performItemClick(strip.getChildAt(0), 0, 0);
        Activity people = AppHost.follow(again);
        assertEquals(VotePeopleActivity.class, people.getClass());
        // 周航 is the name these tests use for member 2, who just voted.
        assertTrue(shown(people), shown(people).contains("周航"));

        // Back as the author, the results screen is opened directly with the vote's id.
        logIn("1");
        VoteResultActivity result = AppHost.launch(VoteResultActivity.class, new Intent().putExtra("articleId", vote));
        // One vote in total, so the total reads "1".
        assertEquals("1", ((TextView) result.findViewById(R.id.tv_total_num)).getText().toString());
        assertTrue(shown(result).contains("湖滨|1"));
        GridView tally = result.findViewById(R.id.grid_vote_result);
        // Clicks position 1 (湖滨) with a freshly built row as its view; the voters screen it opens
        // must list member 2.
        tally.performItemClick(tally.getAdapter().getView(1, null, tally), 1, 1);
        Activity voters = AppHost.follow(result);
        assertEquals(VoteDetailsActivity.class, voters.getClass());
        assertTrue(shown(voters).contains("周航"));
    }

    @Test
    public void aVotesResultsShowAnOptionThatHasNoPicture() {
        // Turns the seed's article at index 2 into a vote (int_type "6"). resultsOf reaches it
        // through member 2's own list, so the seed gives it to member 2.
        host.server.table("articles").get(2).getAsJsonObject().addProperty("int_type", "6");
        // The first option loses its Vote_pic field entirely, so the results screen must handle a
        // missing picture.
        host.server.table("vote_items").get(0).getAsJsonObject().remove("Vote_pic");
        logIn("2");
        Activity result = resultsOf("本地团队发布开源地图工具");
        // That option still shows, with its one seed vote, as 支持 directly followed by 1票.
        assertTrue(shown(result), shown(result).contains("支持|1票"));
    }

    /** Taps the vote's picture button on a phone that asks, and answers the request denying only that permission:
     * whether the picture choice opened, rather than the dialog that leads to the settings. */
    private static boolean pictureChoiceOpensDenying(String denied) {
        Activity screen = openFromPublishGrid("发投票");
        // Denying storage makes the picture button ask at run time instead of opening the popup at
        // once.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        screen.findViewById(R.id.img_add_pic).performClick();
        // The last request is read to get exactly the permissions and request code the screen
        // asked with.
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        int[] results = new int[asked.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            // Only the named permission is refused; every other requested one is granted. This
            // also covers permissions the test never grants itself.
            results[i] = denied.equals(asked.requestedPermissions[i]) ? PackageManager.PERMISSION_DENIED : PackageManager.PERMISSION_GRANTED;
        }
        // The popup shown before the answer is kept, so a popup opened by the answer can be told
        // apart from it.
        PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
        PopupWindow choose = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // True only when a new popup is showing and the latest dialog (the one leading to the
        // settings) is not showing.
        return choose != before && choose.isShowing() && !AppHost.latestDialog().isShowing();
    }

    @Test
    public void aVotesPicturesNeedImagesAndCameraButNotAudio() {
        // Denying audio still opens the picture choice: the picture button must not depend on that
        // permission.
        assertTrue("music and audio denied", pictureChoiceOpensDenying(Manifest.permission.READ_MEDIA_AUDIO));
        // Denying the camera blocks the choice, so the camera is needed.
        assertFalse("camera denied", pictureChoiceOpensDenying(Manifest.permission.CAMERA));
    }

    @Test
    public void aVoteWithRealNameTurnedOffShowsNoVoters() throws Exception {
        Activity screen = newVote("周末去哪里");
        // The switch starts on, so this single tap turns real name off.
        screen.findViewById(R.id.switch_real_name).performClick();
        assertFalse("one tap turns 实名 off", ((EaseSwitchButton) screen.findViewById(R.id.switch_real_name)).isSwitchOpen());
        publish(screen, R.id.tv_publish);
        String vote = newestArticle().get("ID").getAsString();

        logIn("2");
        castVote(vote, 1);
        Activity again = AppHost.launch(ContentNewActivity.class, new Intent().putExtra("id", vote));
        assertEquals("您已投票", ((TextView) again.findViewById(R.id.tv_vote_confirm)).getText().toString());
        // Without real name, the voters' strip stays GONE even after a vote has been cast.
        assertEquals(View.GONE, again.findViewById(R.id.ll_vote_num).getVisibility());
    }

    @Test
    public void aVoteOfAtMostThreeChoicesIsPostedWithThatLimit() throws Exception {
        Activity screen = newVote("周末去哪里");
        // Adds an option row before the type is picked; the vote still has its three named
        // options.
        screen.findViewById(R.id.img_add_item).performClick();
        screen.findViewById(R.id.tv_vote_type).performClick();
        View types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((PickerView) types.findViewById(R.id.picker_option)).setSelected("最多选3项");
        types.findViewById(R.id.tv_confirm).performClick();
        publish(screen, R.id.tv_publish);
        // The stored Vote_type "3" is the limit on how many choices a voter may make.
        assertEquals("3", newestArticle().get("Vote_type").getAsString());
    }

    @Test
    public void aVoteWithAPictureIsPostedWhereTheStorageRootCannotBeWritten() throws Exception {
        Activity screen = newVote("周末去哪里");
        File root = Environment.getExternalStorageDirectory();
        // nothing can be written under the storage root, as under scoped storage
        assertTrue(root.delete() && root.createNewFile());
        publish(screen, R.id.tv_publish);
        assertEquals("周末去哪里", newestArticle().get("Title").getAsString());
        // The post still goes through with its picture, so publishing must not need to write under
        // the storage root.
        assertTrue(newestArticle().get("PicArr").getAsString().contains("/files/"));
    }

    @Test
    public void aMemberVotesForSeveralOptionsOfAMultipleChoiceVote() {
        // the seed's article 102 made a running vote that allows two choices, as PublishArticleVote stores one
        JsonObject vote = host.server.table("articles").get(2).getAsJsonObject();
        // int_type "6" makes the seed article a vote, and Vote_type "2" lets each voter make two
        // choices.
        vote.addProperty("int_type", "6");
        vote.addProperty("Vote_type", "2");
        // The deadline is the first moment of next year, so the vote is still running whenever the
        // test runs.
        vote.addProperty("pubDate_AD_last", (Calendar.getInstance().get(Calendar.YEAR) + 1) + "-01-01 00:00:00");
        logIn("2");
        // the news tab's 科技 channel lists it
        NewMainActivity main = AppHost.launch(NewMainActivity.class, new Intent());
        main.findViewById(R.id.tab_vehicleacquisition).performClick();
        AppHost.pump();
        // Picks the 科技 channel by its tab text, then taps the article's title in the main screen's
        // content frame.
        AppHost.tapText(main.findViewById(R.id.viewpagertab), "科技");
        AppHost.tapText(main.findViewById(R.id.fl_main), "本地团队发布开源地图工具");
        Activity article = AppHost.follow(main);
        AppHost.advance(1000);
        // the page lays out again while the options show, as a phone's does (its first touch, the article's height)
        article.findViewById(R.id.grid_vote_list).requestLayout();
        AppHost.advance(1000);
        for (String option : new String[]{"支持", "观望"}) {
            // Taps the shown option text itself, as a finger would, rather than setting checkboxes
            // through the adapter.
            AppHost.tap(article, shownText(article.getWindow().getDecorView(), option));
            AppHost.advance(1000);
        }
        article.findViewById(R.id.tv_vote_confirm).performClick();
        AppHost.advance(1000);
        // the vote redraws with each option's result row
        assertTrue(shown(article), shown(article).contains("支持|2票") && shown(article).contains("观望|1票"));

        // resultsOf runs as member 2, which is the seed article's author as well as this voter.
        Activity result = resultsOf("本地团队发布开源地图工具");
        assertEquals(VoteResultActivity.class, result.getClass());
        assertTrue(shown(result), shown(result).contains("支持|2票") && shown(result).contains("观望|1票"));
        GridView tally = result.findViewById(R.id.grid_vote_result);
        // Opens the voters of the option at position 1 and expects to find member 2 among them.
        tally.performItemClick(tally.getAdapter().getView(1, null, tally), 1, 1);
        Activity voters = AppHost.follow(result);
        assertTrue(shown(voters), shown(voters).contains("周航"));
    }

    @Test
    public void aChoiceBeyondAMultipleChoiceVotesLimitIsUndoneAndTheOthersAreVotedFor() {
        JsonObject vote = host.server.table("articles").get(2).getAsJsonObject();
        vote.addProperty("int_type", "6");
        // The same running two-choice vote as the previous test.
        vote.addProperty("Vote_type", "2");
        vote.addProperty("pubDate_AD_last", (Calendar.getInstance().get(Calendar.YEAR) + 1) + "-01-01 00:00:00");
        // A copy of the second option, renamed 反对 with its own ID 2103, gives the vote a third
        // choice.
        JsonObject third = host.server.table("vote_items").get(1).getAsJsonObject().deepCopy();
        third.addProperty("ID", "2103");
        third.addProperty("Article_vote_ID", "2103");
        third.addProperty("VoteName", "反对");
        host.server.table("vote_items").add(third);
        logIn("2");
        Activity article = AppHost.launch(ContentNewActivity.class, new Intent().putExtra("id", "102"));
        GridView choices = article.findViewById(R.id.grid_vote_list);
        // All three boxes are checked, one after another, through freshly built rows.
        for (int i = 0; i < 3; i++) {
            ((CheckBox) choices.getAdapter().getView(i, null, choices).findViewById(R.id.cbx_vote_item)).setChecked(true);
        }
        // With a limit of two, the third check is undone.
        assertFalse(((CheckBox) choices.getAdapter().getView(2, null, choices).findViewById(R.id.cbx_vote_item)).isChecked());
        AppHost.advance(1000);
        article.findViewById(R.id.tv_vote_confirm).performClick();
        AppHost.pump();
        JsonArray votes = host.server.table("votes");
        // The recorded vote joins the two kept options' IDs with "|": the seed's first two items,
        // 2101 and 2102.
        assertEquals("2101|2102", votes.get(votes.size() - 1).getAsJsonObject().get("Article_vote_ID").getAsString());
    }

    @Test
    public void aJobPostIsPostedWithItsTermsAndShowsInTheJobTab() throws Exception {
        Activity screen = openFromPublishGrid("发招聘");
        assertEquals(ReleaseRecruitActivity.class, screen.getClass());
        type(screen, R.id.et_pos_name, "咖啡师");
        type(screen, R.id.et_pos_description, "负责手冲与门店出品。");
        ((ViewGroup) screen.findViewById(R.id.flow_nature)).getChildAt(1).performClick();
        ((ViewGroup) screen.findViewById(R.id.flow_feature)).getChildAt(0).performClick();
        type(screen, R.id.et_position_class, "餐饮");
        type(screen, R.id.et_work_place, "滨江");
        type(screen, R.id.et_num_limit, "2");
        pickTime(screen, R.id.linear_deadline, null);
        pickPicture(screen, R.id.iv_take);
        pickCategory(screen, R.id.ll_title);
        // Publishing without a salary pick: the stored SalaryNature is read back below, not
        // assumed.
        Activity list = publish(screen, R.id.tv_fb);

        JsonObject job = newestArticle();
        assertEquals("8", job.get("int_type").getAsString());
        assertEquals("兼职", job.get("PositionNature").getAsString());
        assertEquals("五险一金", job.get("JobHighlights").getAsString());
        assertTrue(job.get("PicArr").getAsString().contains("/files/"));
        assertTrue(shown(list).contains("咖啡师"));

        logIn("2");
        Activity post = openFromNewest("咖啡师");
        assertEquals(ContentNewActivity.class, post.getClass());
        String terms = shown(post);
        // The reader's page shows the stored salary after 月薪：, ending at a text boundary.
        assertTrue(terms, terms.contains("月薪：" + job.get("SalaryNature").getAsString() + "|"));
        assertTrue(terms, terms.contains("工作地点：滨江|") && terms.contains("招聘人数：2|") && terms.contains("职位类别：餐饮|"));
        ViewGroup description = post.findViewById(R.id.frameWebView);
        // The description is rendered by a single WebView added to frameWebView.
        assertEquals("the post's description shows in its web view", 1, description.getChildCount());
        // The HTML the WebView last loaded must contain the typed description.
        assertTrue(shadowOf((android.webkit.WebView) description.getChildAt(0)).getLastLoadDataWithBaseURL().data.contains("负责手冲与门店出品。"));
        // The 公司介绍 tab shows the company block and hides the description's WebView.
        shownText(post.getWindow().getDecorView(), "公司介绍").performClick();
        assertEquals(View.VISIBLE, post.findViewById(R.id.linear_company_introduce).getVisibility());
        assertEquals(View.GONE, description.getChildAt(0).getVisibility());
        // The 职位描述 tab hides the company block again.
        shownText(post.getWindow().getDecorView(), "职位描述").performClick();
        assertEquals(View.GONE, post.findViewById(R.id.linear_company_introduce).getVisibility());
        // btn_resume opens the resume form. A name and phone are the fields this test fills before
        // submitting.
        post.findViewById(R.id.btn_resume).performClick();
        Activity resume = AppHost.follow(post);
        type(resume, R.id.et_name, "周航");
        type(resume, R.id.et_phone, "13800000002");
        resume.findViewById(R.id.tv_submit).performClick();
        AppHost.pump();
        // The sender sees the job among the resumes he has sent, reached from his me tab.
        Activity sent = meRow("我投过的简历");
        assertEquals(ResumeListActivity.class, sent.getClass());
        assertTrue(shown(sent), shown(sent).contains("咖啡师"));
        logIn("1");
        // Back as the author, the job's results open the list of senders, which must include
        // member 2.
        Activity senders = resultsOf("咖啡师");
        assertEquals(ResumerListActivity.class, senders.getClass());
        assertTrue(shown(senders), shown(senders).contains("周航"));
    }

    @Test
    public void aPageOfResumesThatFailedToLoadComesAtTheNextScrollToTheBottom() throws Exception {
        // Eleven extra resumes, A to K, go to article 102. Each ID is "90" plus the letter's code;
        // for 'A' that is "9065".
        for (char name = 'A'; name <= 'K'; name++) {
            JsonObject resume = new JsonObject();
            resume.addProperty("ID", "90" + (int) name);
            resume.addProperty("Article_ID", "102");
            resume.addProperty("Member_ID", "2");
            resume.addProperty("NickName", "应聘者" + name);
            resume.addProperty("pubDate", "2024/01/02 10:00:00");
            host.server.table("resumes").add(resume);
        }
        Activity senders = AppHost.launch(ResumerListActivity.class, new Intent().putExtra("article_id", "102"));
        View list = senders.findViewById(R.id.rv_my_fans_list);
        // 应聘者A is not shown by the first load, so it can only arrive with a later page.
        assertFalse(shown(senders), shown(senders).contains("应聘者A"));
        // the next page's request meets a server that is gone
        String server = Constants.LIVEZX;
        // A server is started and stopped at once, so its address refuses connections.
        StubServer gone = StubServer.start();
        Constants.LIVEZX = gone.baseUrl() + "/ajax/ArticleHandler.ashx";
        gone.stop();
        // Dragging up by 3000 pixels reaches the bottom and triggers the next page's request,
        // which fails.
        AppHost.drag(senders, list, -3000);
        // The endpoint is restored before the second drag, so the retried page can load.
        Constants.LIVEZX = server;
        AppHost.drag(senders, list, -3000);
        // The page that failed to load is fetched again on the next scroll to the bottom.
        assertTrue(shown(senders), shown(senders).contains("应聘者A"));
    }

    @Test
    public void aSignUpEventIsPostedAndAMembersSignUpShowsToItsAuthor() {
        Activity screen = openFromPublishGrid("发活动");
        assertEquals(ReleaseActionActivity.class, screen.getClass());
        type(screen, R.id.et_action_title, "元旦徒步");
        type(screen, R.id.et_action_content, "沿江十公里。");
        pickTime(screen, R.id.tv_action_start, null);
        // The end time is moved to next year, so the event has not ended when members sign up.
        pickTime(screen, R.id.tv_action_end, String.valueOf(Calendar.getInstance().get(Calendar.YEAR) + 1));
        screen.findViewById(R.id.tv_action_add_text).performClick();
        // Peeks the started intent, so the field screen's result can be delivered against it by
        // hand.
        Intent asked = shadowOf(screen).peekNextStartedActivityForResult().intent;
        Activity field = AppHost.follow(screen);
        type(field, R.id.et_option_one, "姓名");
        field.findViewById(R.id.iv_option_comform).performClick();
        // Robolectric does not pass a finished activity's result back on its own, so the field
        // screen's result is handed to the event screen here.
        shadowOf(screen).receiveResult(asked, shadowOf(field).getResultCode(), shadowOf(field).getResultIntent());
        Activity list = publish(screen, R.id.tv_action_publish);
        JsonObject event = newestArticle();
        assertEquals("5", event.get("int_type").getAsString());
        // The added field is stored as its type and label joined by a colon.
        assertEquals("text:姓名", event.get("otherParameter").getAsString());
        assertTrue(shown(list).contains("元旦徒步"));

        // A sign-up leaves the member on the event's article screen.
        assertEquals(ContentNewActivity.class, signUp("2", "元旦徒步", "周航", "13800000002").getClass());
        // The author signs up too, so the results list shows two entries.
        signUp("1", "元旦徒步", "林晓", "13800000001");

        Activity signUps = resultsOf("元旦徒步");
        assertEquals(SignUPResultActivity.class, signUps.getClass());
        // Each sign-up appears as its phone directly followed by the answered field.
        assertTrue(shown(signUps), shown(signUps).contains("电话：13800000002|姓名:周航"));
        assertTrue(shown(signUps), shown(signUps).contains("电话：13800000001|姓名:林晓"));

        logIn("2");
        Activity mine = meRow("我报名的活动");
        assertEquals(MySignUpActivity.class, mine.getClass());
        assertTrue(shown(mine), shown(mine).contains("元旦徒步"));
        // The member's list shows the event's end time with dashes replaced by slashes.
        assertTrue(shown(mine), shown(mine).contains(event.get("pubDate_AD_last").getAsString().replace('-', '/')));
    }

    @Test
    public void aFeeClearedOnTheFeeScreenIsHandedBackAsNone() {
        Activity screen = AppHost.launch(ReleaseActionActivity.class, new Intent());
        screen.findViewById(R.id.tv_action_fee).performClick();
        Intent asked = shadowOf(screen).peekNextStartedActivityForResult().intent;
        Activity fees = AppHost.follow(screen);
        View row = ((GridView) fees.findViewById(R.id.grid_fee_option)).getChildAt(0);
        ((EditText) row.findViewById(R.id.et_name)).setText("早鸟票");
        ((EditText) row.findViewById(R.id.et_money)).setText("15");
        ((EditText) row.findViewById(R.id.et_money)).setText("");
        fees.findViewById(R.id.tv_confirm).performClick();
        shadowOf(screen).receiveResult(asked, shadowOf(fees).getResultCode(), shadowOf(fees).getResultIntent());
        // The cleared amount comes back as 0.
        assertEquals("早鸟票:0、0", ((TextView) screen.findViewById(R.id.tv_action_fee)).getText().toString());
    }

    @Test
    public void aFeeNameHoldingASeparatorIsRefusedOnTheFeeScreen() {
        Activity screen = AppHost.launch(ReleaseActionActivity.class, new Intent());
        screen.findViewById(R.id.tv_action_fee).performClick();
        Activity fees = AppHost.follow(screen);
        View row = ((GridView) fees.findViewById(R.id.grid_fee_option)).getChildAt(0);
        ((EditText) row.findViewById(R.id.et_name)).setText("学生、老人票");
        ((EditText) row.findViewById(R.id.et_money)).setText("15");
        fees.findViewById(R.id.tv_confirm).performClick();
        // The toast names the offending row, which is row 1 here.
        assertEquals(fees.getString(R.string.bm_fee_name_separator, 1), ShadowToast.getTextOfLatestToast());
        // The fee screen stays open, so nothing is handed back.
        assertFalse(fees.isFinishing());
    }

    @Test
    public void aChoiceOfASignUpEventNeedsTwoOptions() {
        Activity screen = AppHost.launch(ReleaseActionActivity.class, new Intent());
        // A radio field with only one option filled in.
        screen.findViewById(R.id.tv_action_add_radio).performClick();
        Activity field = AppHost.follow(screen);
        type(field, R.id.et_option_one, "口味");
        field.findViewById(R.id.iv_option_comform).performClick();
        assertEquals(field.getString(R.string.at_least_two_options), ShadowToast.getTextOfLatestToast());
        assertFalse(field.isFinishing());
    }

    @Test
    public void aMembersOwnSignUpShowsHisOneAnswer() {
        // The seed's newest article becomes an event with one text field, 姓名.
        JsonObject event = newestArticle();
        event.addProperty("int_type", "5");
        event.addProperty("otherParameter", "text:姓名");
        signUp("2", event.get("Title").getAsString(), "周航", "13800000002");

        Activity mine = AppHost.launch(MySignUpActivity.class, new Intent());
        // The member's own sign-up list shows his single answer.
        assertTrue(shown(mine), shown(mine).contains("姓名:周航"));
    }

    @Test
    public void aSignUpTappedAfterAPullToRefreshOpensItsOwnEvent() {
        JsonArray articles = host.server.table("articles");
        // Two seed articles, the older one second to last, both become events.
        JsonObject older = articles.get(articles.size() - 2).getAsJsonObject();
        JsonObject newer = newestArticle();
        for (JsonObject event : new JsonObject[]{older, newer}) {
            event.addProperty("int_type", "5");
            event.addProperty("otherParameter", "text:姓名");
        }
        // The list a sign-up opens is kept; the second sign-up opens a list of its own.
        Activity mine = AppHost.follow(signUp("2", older.get("Title").getAsString(), "周航", "13800000002"));
        // The second sign-up opens a list of its own; the first list is brought up to date by a pull.
        AppHost.follow(signUp("2", newer.get("Title").getAsString(), "周航", "13800000002"));

        View list = mine.findViewById(R.id.rv_my_sign_up_list);
        // Dragging down by 300 pixels pulls to refresh, which must bring in the newer sign-up.
        AppHost.drag(mine, list, 300);
        assertTrue(shown(mine), shown(mine).contains(newer.get("Title").getAsString()));
        // the older sign-up now stands second, past the rows of the first load
        AppHost.tapText(list, older.get("Title").getAsString());
        // The tapped row must open the older event's own id, not the id of whatever row once stood
        // at that place.
        assertEquals(older.get("ID").getAsString(), AppHost.follow(mine).getIntent().getStringExtra("id"));
    }

    @Test
    public void aChoiceLeftUnansweredKeepsItsPlaceInTheSignUp() {
        JsonObject event = newestArticle();
        event.addProperty("int_type", "5");
        // Fields are joined by "|"; each field is type:label, and a choice field lists its options
        // after ">" separated by 、.
        event.addProperty("otherParameter", "radio:尺码>S、M|checkbox:口味>甜、咸|text:姓名");
        signUp("2", event.get("Title").getAsString(), "周航", "13800000002");

        JsonArray applies = host.server.table("applies");
        // Answers keep field order, each as label: plus its answer, and an unanswered choice stays
        // empty, as in 尺码:.
        assertEquals("尺码:|口味:|姓名:周航", applies.get(applies.size() - 1).getAsJsonObject().get("otherParameter").getAsString());
    }

    @Test
    public void aSignUpToAnEventThatHasEndedShowsItEnded() {
        JsonObject event = newestArticle();
        event.addProperty("int_type", "5");
        event.addProperty("otherParameter", "text:姓名");
        // Both the start and end times are long past, so the event has ended.
        event.addProperty("pubDate_AD_begin", "2020-01-01 09:00:00");
        event.addProperty("pubDate_AD_last", "2020-01-01 18:00:00");
        signUp("2", event.get("Title").getAsString(), "周航", "13800000002");

        Activity mine = AppHost.launch(MySignUpActivity.class, new Intent());
        // An ended event shows 已结束, and its entry offers no 支付.
        assertTrue(shown(mine), shown(mine).contains("已结束") && !shown(mine).contains("支付"));
    }

    /** The member signs up, with his name and phone, for the event of that title, opened from the newest list. */
    private static Activity signUp(String member, String title, String name, String phone) {
        logIn(member);
        Activity article = openFromNewest(title);
        type(article, R.id.et_activity_name, name);
        type(article, R.id.et_activity_phone_num, phone);
        // The event's text field (the only one in these tests' events) gets the member's name too.
        type(article, R.id.et_active, name);
        // Lets the page's pending work finish before confirm is tapped.
        AppHost.advance(1000);
        article.findViewById(R.id.tv_activity_confirm).performClick();
        AppHost.pump();
        return article;
    }

    /** Taps the button and tells the toast it brought up; nothing was posted. */
    private String refusal(Activity screen, int button) {
        int before = host.server.table("articles").size();
        // Clears earlier toasts, so the text returned belongs to this tap, or is null if none
        // appeared.
        ShadowToast.reset();
        screen.findViewById(button).performClick();
        AppHost.pump();
        // The articles table must not grow: a refused publish posts nothing.
        assertEquals("nothing is posted", before, host.server.table("articles").size());
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void anArticleNeedsATitleTextOrAPictureAndACategory() {
        Activity screen = AppHost.launch(ReleaseActivity.class, new Intent());
        // The checks come in this order: title first, then text or picture, then category.
        assertEquals(screen.getString(R.string.please_add_title), refusal(screen, R.id.tv_fb));
        type(screen, R.id.pt, "桥下新开的书店");
        assertEquals(screen.getString(R.string.please_input_text_or_pic), refusal(screen, R.id.tv_fb));
        type(screen, R.id.et, "周末有读书会。");
        assertEquals(screen.getString(R.string.please_select_category), refusal(screen, R.id.tv_fb));
    }

    @Test
    public void anAtlasNeedsATitleAndAPicture() {
        Activity screen = AppHost.launch(ReleaseAtlasActivity.class, new Intent());
        // A category is picked first, so the title and picture checks are the ones that refuse.
        pickCategory(screen, R.id.ll_title);
        assertEquals("标题不能为空", refusal(screen, R.id.tv_fb));
        type(screen, R.id.pt, "初雪的西湖");
        assertEquals("请添加图集", refusal(screen, R.id.tv_fb));
    }

    @Test
    public void aVoteNeedsThreeOptionsADeadlineAndAType() {
        Activity screen = AppHost.launch(PublishVoteActivity.class, new Intent());
        type(screen, R.id.et_title, "年货节去哪里");
        type(screen, R.id.et_content, "选一个集合地点。");
        GridView options = screen.findViewById(R.id.grid_option);
        ((EditText) options.getAdapter().getView(0, null, options).findViewById(R.id.et_item_option)).setText("武林广场");
        ((EditText) options.getAdapter().getView(1, null, options).findViewById(R.id.et_item_option)).setText("湖滨");
        // Two options are refused; the third option below passes this check.
        assertEquals("请至少设置三个投票项", refusal(screen, R.id.tv_publish));
        ((EditText) options.getAdapter().getView(2, null, options).findViewById(R.id.et_item_option)).setText("城站");
        // With three options, the deadline is checked next, then the vote type.
        assertEquals(screen.getString(R.string.please_deadline), refusal(screen, R.id.tv_publish));
        pickTime(screen, R.id.tv_deadline, null);
        assertEquals(screen.getString(R.string.please_vote_type), refusal(screen, R.id.tv_publish));
    }

    @Test
    public void aJobPostNeedsItsOwnDescriptionAHighlightAndADeadline() {
        Activity screen = AppHost.launch(ReleaseRecruitActivity.class, new Intent());
        pickCategory(screen, R.id.ll_title);
        type(screen, R.id.et_pos_name, "咖啡师");
        ((ViewGroup) screen.findViewById(R.id.flow_nature)).getChildAt(0).performClick();
        type(screen, R.id.et_position_class, "餐饮");
        type(screen, R.id.et_work_place, "滨江");
        type(screen, R.id.et_num_limit, "2");
        // the description still holds the hint the screen starts with
        assertEquals(screen.getString(R.string.please_position_describe), refusal(screen, R.id.tv_fb));
        type(screen, R.id.et_pos_description, "负责手冲与门店出品。");
        // Once the description is filled, the highlight and then the deadline are checked.
        assertEquals(screen.getString(R.string.please_position_highlight), refusal(screen, R.id.tv_fb));
        ((ViewGroup) screen.findViewById(R.id.flow_feature)).getChildAt(0).performClick();
        assertEquals(screen.getString(R.string.please_deadline), refusal(screen, R.id.tv_fb));
    }

    @Test
    public void anEventNeedsATitleAndItsTimes() {
        Activity screen = AppHost.launch(ReleaseActionActivity.class, new Intent());
        type(screen, R.id.et_action_title, "元旦徒步");
        pickTime(screen, R.id.tv_action_start, null);
        // A start time alone is not enough: the end time is missing.
        assertEquals("请填写活动标题和时间", refusal(screen, R.id.tv_action_publish));
    }

    @Test
    public void theGridSendsAVisitorToLogInFirst() {
        // An empty USER_ID counts as a visitor.
        SPUtils.setPrefString(RuntimeEnvironment.getApplication(), "USER_ID", "");
        // The 发投票 tile opens the login screen instead of the vote screen.
        assertEquals(NewLoginActivity.class, openFromPublishGrid("发投票").getClass());
    }

    @Test
    public void aVolumeKeyLeavesTheGridOpenAndBackClosesIt() {
        NewMainActivity main = AppHost.launch(NewMainActivity.class, new Intent());
        main.findViewById(R.id.iv_centen).performClick();
        AppHost.pump();
        Dialog grid = AppHost.latestDialog();
        // A volume key is sent to the grid's dialog; it must not close it.
        grid.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        AppHost.advance(1000);
        assertTrue(grid.isShowing());
        // Back closes the grid once the pending second has run.
        grid.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AppHost.advance(1000);
        assertFalse(grid.isShowing());
    }
}
