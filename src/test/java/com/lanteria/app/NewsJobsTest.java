/*
 * Robolectric tests that drive the app's news screens against a local server held in an AppHost,
 * which is rebuilt for each test and stopped after it. Each test edits or reads the server's JSON
 * tables through record, hasRecord, removeRecords or host.server.table, launches or follows
 * activities, taps views and pumps, then checks shown texts, the next started activity, toasts or
 * the rows the server now holds. A member is logged in only by writing the preferences in logIn,
 * so a test that never calls it runs as a guest. The private helpers at the end find tabs, the
 * visible pager page, list rows, WebViews and exact texts in the view tree.
 */
package com.lanteria.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lanteria.app.activity.AuditingCommentActivity;
import com.lanteria.app.activity.ContentActivity;
import com.lanteria.app.activity.ContentAuditActivity;
import com.lanteria.app.activity.NewMainActivity;
import com.lanteria.app.activity.NewWebActivity;
import com.lanteria.app.activity.ShopGoodsWebActivity;
import com.lanteria.app.activity.ZiXunFenLeiActivity;
import com.lanteria.app.activity.brvah.FabulousListActivity;
import com.lanteria.app.activity.infonew.ContentNewActivity;
import com.lanteria.app.activity.loginactivity.NewLoginActivity;
import com.lanteria.app.activity.shop.ARewardActivity;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.wxapi.WXPayEntryActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CompletableFuture;

/** The news feed: channel tabs, article lists, opening an article, its comments, like, follow and share. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class NewsJobsTest {
    /**
     * The current test's host; tests reach into host.server's tables directly, so an edit made
     * before an activity opens is what that activity gets from the server.
     */
    private AppHost host;

    @Before
    public void startServer() throws Exception {
        // A new AppHost per test means tables edited by one test through record or removeRecords
        // belong to that test's own host.
        host = new AppHost().agreed();
    }

    @After
    public void stopServer() {
        // Stops the server of whichever host is current; the retry test replaces host part way,
        // after it has already stopped the first server itself.
        host.server.stop();
    }

    @Test
    public void theNewsTabListsTheServersChannelsAndEachChannelsArticles() {
        NewMainActivity main = openNewsTab();
        List<String> tabs = AppHost.texts(main.findViewById(R.id.viewpagertab));
        // The expected list is the whole strip in order, so adding, removing or reordering a
        // channel in the server's table changes this assertion.
        assertEquals(List.of("关注", "推荐", "最新", "本地", "科技", "顺风车", "视频"), tabs);
        List<String> recommended = AppHost.texts(currentPage(main));
        assertTrue(recommended.toString(), recommended.contains("滨江夜跑道今晚开放") && recommended.contains("本地团队发布开源地图工具"));

        // The click must be followed by a pump before the page is read, because the new channel's
        // rows are asked of the server after the tab changes.
        tab(main, "科技").performClick();
        AppHost.pump();
        List<String> tech = AppHost.texts(currentPage(main));
        assertTrue(tech.toString(), tech.contains("本地团队发布开源地图工具"));
        assertFalse(tech.toString(), tech.contains("滨江夜跑道今晚开放"));
    }

    @Test
    public void theChannelTabsLastFetchedShowWhileTheServerCannotBeReached() {
        openNewsTab();
        // With the server stopped after one successful visit, the second launch can only show
        // these tabs if the first fetch's menu was kept on the device.
        host.server.stop();
        NewMainActivity again = openNewsTab();
        assertEquals(List.of("关注", "推荐", "最新", "本地", "科技", "顺风车", "视频"), AppHost.texts(again.findViewById(R.id.viewpagertab)));
    }

    @Test
    public void withNoServerAndNoMenuFetchedYetTheNewsTabWaitsForATapOnItsRetry() throws Exception {
        host.server.stop();
        NewMainActivity main = openNewsTab();
        // Two parents above the tab strip is the same root currentPage uses; here it is where the
        // retry text is searched for.
        View news = (View) main.findViewById(R.id.viewpagertab).getParent().getParent();
        long start = System.currentTimeMillis();
        // The pump has to return within ten seconds; a screen that kept re-requesting the menu
        // while the server is down would keep the pump busy and fail the timing check.
        AppHost.pump();
        assertTrue("the menu is asked for again and again", System.currentTimeMillis() - start < 10000);
        // A host with a running server stands in for the stopped one before the retry tap, so the
        // tap must load the full tab list.
        host = new AppHost().agreed();
        AppHost.tapText(news, "点击重试");
        assertEquals(List.of("关注", "推荐", "最新", "本地", "科技", "顺风车", "视频"), AppHost.texts(main.findViewById(R.id.viewpagertab)));
    }

    @Test
    public void aWebChannelWhoseAddressHasNoSchemeOpensItOverHttp() {
        String address = host.server.baseUrl().substring("http://".length()) + "/help/http-guide";
        // deepCopy keeps channel 2 as it was; only the copy gets the new ID 5, the name 指南, list
        // style 13 and the scheme-less address.
        JsonObject web = record("channels", "ID", "2").deepCopy();
        web.addProperty("ID", "5");
        web.addProperty("Channel_Name", "指南");
        web.addProperty("int_list_style", "13");
        web.addProperty("URL_GoTo", address);
        host.server.table("channels").add(web);
        NewMainActivity main = openNewsTab();
        tab(main, "指南").performClick();
        AppHost.pump();
        android.webkit.WebView page = find(currentPage(main), android.webkit.WebView.class);
        assertEquals("http://" + address, shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void tappingAnArticleInTheFeedOpensItWithItsComments() {
        NewMainActivity main = openNewsTab();
        tapRow(currentPage(main), "滨江夜跑道今晚开放");
        Activity article = AppHost.follow(main);
        assertNotNull(article);
        assertEquals(ContentNewActivity.class, article.getClass());
        // Texts are read only after pageFinished has fired the WebViewClient's onPageFinished, as
        // fromFeed and openArticle also do.
        pageFinished(article);
        List<String> shown = AppHost.texts(article.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("滨江夜跑道今晚开放") && shown.contains("林晓")
                && shown.contains("周末去试试！") && shown.contains("夜里灯光也很好。"));
    }

    @Test
    public void theCommentIconOfAVoteBringsItsCommentsIntoView() {
        // record returns the table's own element, so this int_type change is what the server hands
        // out when article 101 opens.
        record("articles", "ID", "101").addProperty("int_type", "6");
        Activity article = openArticle("101");
        // The advance before the tap and again before the check lets delayed work on the main
        // looper run.
        AppHost.advance(1000);
        AppHost.tap(article, article.findViewById(R.id.rl_red_commet));
        AppHost.advance(1000);
        View root = article.findViewById(android.R.id.content);
        TextView comment = shownText(root, "夜里灯光也很好。");
        int[] at = new int[2];
        comment.getLocationOnScreen(at);
        // getLocationOnScreen puts the comment's top in at[1]; with a root 1600 high, 1700 or a
        // negative value would mean the comment is still out of view.
        assertTrue("the comment lies at " + at[1], at[1] >= 0 && at[1] < root.getHeight());
    }

    @Test
    public void aFingerOnTheFeedsBannerOpensItsArticle() {
        NewMainActivity main = openNewsTab();
        AppHost.advance(1000);
        // The tap lands on the banner pager R.id.vp of the visible page; a banner that ignored it
        // would start no activity and follow would return null.
        AppHost.tap(main, currentPage(main).findViewById(R.id.vp));
        AppHost.pump();
        Activity opened = AppHost.follow(main);
        assertNotNull("the banner takes the finger", opened);
        assertEquals("its first picture is the video 运河晨景", ContentActivity.class, opened.getClass());
        assertEquals("103", opened.getIntent().getStringExtra("id"));
    }

    @Test
    public void aBannerWhoseArticlesHaveNoPicturesIsHiddenAndTheFeedStillShows() {
        // Blanking PicUrl on every article leaves the banner with no picture to show.
        for (JsonElement e : host.server.table("articles")) {
            e.getAsJsonObject().addProperty("PicUrl", "");
        }
        NewMainActivity main = openNewsTab();
        assertEquals(View.GONE, currentPage(main).findViewById(R.id.vp).getVisibility());
        assertTrue(AppHost.texts(currentPage(main)).contains("滨江夜跑道今晚开放"));
    }

    @Test
    public void aVideoArticleOfTheFeedOpensInContentActivity() {
        NewMainActivity main = openNewsTab();
        tapRow(currentPage(main), "运河晨景");
        Activity article = AppHost.follow(main);
        assertNotNull(article);
        assertEquals(ContentActivity.class, article.getClass());
        List<String> shown = AppHost.texts(article.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("运河晨景") && shown.contains("林晓"));
    }

    @Test
    public void aShopArticleInContentActivityGoesOnToItsShopPage() {
        record("articles", "ID", "101").addProperty("int_type", "3");
        // A ContentActivity launched for an article of int_type 3 is expected to start the shop
        // page and finish itself.
        Activity article = AppHost.launch(ContentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ContentActivity.class).putExtra("id", "101"));
        // getNextStartedActivity takes the intent off Robolectric's queue, so a second call would
        // not see it again.
        Intent shop = shadowOf(article).getNextStartedActivity();
        assertNotNull("the article is taken for a live one", shop);
        assertEquals(ShopGoodsWebActivity.class.getName(), shop.getComponent().getClassName());
        assertTrue(article.isFinishing());
    }

    @Test
    public void aLinkTappedOnTheShopPageOpensWithItsRefererAndAnAppLinkGoesToItsApp() {
        record("articles", "ID", "101").addProperty("int_type", "3");
        Activity shop = AppHost.follow(AppHost.launch(ContentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ContentActivity.class).putExtra("id", "101")));
        android.webkit.WebView web = find(shop.getWindow().getDecorView(), android.webkit.WebView.class);
        // The client is taken from the WebView's shadow so its shouldOverrideUrlLoading can be
        // called by hand with chosen URLs.
        android.webkit.WebViewClient client = shadowOf(web).getWebViewClient();

        String appLink = "taobao://item.taobao.com/item.htm?id=7";
        // A link whose scheme is not http is claimed by the client, stays out of the WebView and
        // leaves as the data of a started activity.
        assertTrue(client.shouldOverrideUrlLoading(web, appLink));
        assertFalse("the page is left as it was", appLink.equals(shadowOf(web).getLastLoadedUrl()));
        assertEquals(appLink, shadowOf(shop).getNextStartedActivity().getDataString());

        pageFinished(shop);
        // A script's string result reaches the callback JSON-quoted, so the value is wrapped in
        // quotes as a WebView would return it.
        shadowOf(web).getLastEvaluatedJavascriptCallback().onReceiveValue("\"" + Constants.BOE_URL + "/goods?id=7.jpg|\"");
        String pageLink = Constants.BOE_URL + "/goods?id=7";
        // Once the page script has answered, a link on the app's own site is loaded by the WebView
        // itself, carrying a Referer header of Constants.BOE_URL.
        assertTrue(client.shouldOverrideUrlLoading(web, pageLink));
        assertEquals(pageLink, shadowOf(web).getLastLoadedUrl());
        assertEquals(java.util.Map.of("Referer", Constants.BOE_URL), shadowOf(web).getLastAdditionalHttpHeaders());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theShopPagesScriptSharesALargePhotoOnTheWeChatBoard() throws Exception {
        // An 800 by 800 checkerboard: the colour flips with (row + index) parity, so index 0 is
        // black, 1 white, 800 white and 801 black.
        int[] checks = new int[800 * 800];
        for (int i = 0; i < checks.length; i++) {
            checks[i] = (i / 800 + i) % 2 == 0 ? android.graphics.Color.BLACK : android.graphics.Color.WHITE;
        }
        java.io.File photo = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            // The NATIVE graphics mode on this test lets Bitmap.compress write real PNG bytes into
            // the cache file.
            android.graphics.Bitmap.createBitmap(checks, 800, 800, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        record("articles", "ID", "101").addProperty("int_type", "3");
        Activity shop = AppHost.follow(AppHost.launch(ContentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ContentActivity.class).putExtra("id", "101")));
        // The page's script is imitated by calling the object named "csh" with "share", two empty
        // strings and the photo's file URI.
        AppHost.callFromPage(find(shop.getWindow().getDecorView(), android.webkit.WebView.class), "csh", "share", "", "", photo.toURI().toString());
        // The share choice shown is a list dialog with exactly the two entries 微信 and 朋友圈, in that
        // order.
        assertEquals(List.of("微信", "朋友圈"), AppHost.texts(((android.app.AlertDialog) AppHost.latestDialog()).getListView()));
    }

    @Test
    public void theShopPageOfAShopArticleCountsAViewOfThatArticle() {
        record("articles", "ID", "101").addProperty("int_type", "3");
        Activity article = AppHost.launch(ContentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ContentActivity.class).putExtra("id", "101"));
        // The count is read after the ContentActivity launch but before the shop page is followed,
        // so the single added view must come with the shop page.
        int views = record("articles", "ID", "101").get("int_hist").getAsInt();
        AppHost.follow(article);
        assertEquals(views + 1, record("articles", "ID", "101").get("int_hist").getAsInt());
    }

    @Test
    public void aChannelPageLeftBeforeItsChannelsArriveKeepsThemForTheNextVisit() {
        // a slow network: the answers come once the user has left
        CompletableFuture<Void> left = new CompletableFuture<>();
        // The interceptor parks each request's thread on left.join(), so no answer arrives until
        // the activity has been destroyed.
        OkHttpUtils.initClient(OkHttpUtils.getInstance().getOkHttpClient().newBuilder().addInterceptor(chain -> {
            left.join();
            return chain.proceed(chain.request());
        }).build());
        // finally completes the future even if a lifecycle step throws, releasing every parked
        // request thread.
        try {
            Robolectric.buildActivity(ZiXunFenLeiActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                    ZiXunFenLeiActivity.class).putExtra("ID", "2")).setup().pause().stop().destroy();
        } finally {
            left.complete(null);
        }
        // The pump lets the held answers arrive after destroy; the channel list must then have
        // been written to newshow.out under the app's files directory.
        AppHost.pump();
        assertTrue(new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "newshow.out").exists());
    }

    @Test
    public void eachChannelsRowOpensItsOwnArticle() {
        NewMainActivity main = openNewsTab();
        tab(main, "科技").performClick();
        AppHost.pump();
        tapRow(currentPage(main), "本地团队发布开源地图工具");
        Activity article = AppHost.follow(main);
        assertNotNull(article);
        assertEquals(ContentNewActivity.class, article.getClass());
        assertEquals("102", article.getIntent().getStringExtra("id"));

        tab(main, "视频").performClick();
        AppHost.pump();
        // a channel of videos alone shows them as a grid, an odd one out above it
        currentPage(main).findViewById(R.id.img_small_1).performClick();
        Activity video = AppHost.follow(main);
        assertNotNull(video);
        assertEquals(ContentActivity.class, video.getClass());
        assertTrue(AppHost.texts(video.getWindow().getDecorView()).contains("运河晨景"));
    }

    @Test
    public void aChannelWhoseArticlesAreAllVideosKeepsItsGridWhenPulledForMore() {
        // A new channel 6 is a copy of channel 2, and article 193 is a copy of video 103 moved
        // into it, so every article of channel 6 is a video.
        JsonObject channel = record("channels", "ID", "2").deepCopy();
        channel.addProperty("ID", "6");
        channel.addProperty("Channel_Name", "影像");
        host.server.table("channels").add(channel);
        JsonObject video = record("articles", "ID", "103").deepCopy();
        video.addProperty("ID", "193");
        video.addProperty("Channel_one", "6");
        video.addProperty("Title", "湖畔日落");
        host.server.table("articles").add(video);
        NewMainActivity main = openNewsTab();
        tab(main, "影像").performClick();
        AppHost.pump();
        assertTrue(AppHost.texts(currentPage(main)).contains("湖畔日落"));
        // Dragging scroll_tv up by 300 pulls for more; the advance lets the load finish before the
        // grid is checked again.
        AppHost.drag(main, currentPage(main).findViewById(R.id.scroll_tv), -300);
        AppHost.advance(1000);
        assertTrue("the grid stays: " + AppHost.texts(currentPage(main)), AppHost.texts(currentPage(main)).contains("湖畔日落"));
    }

    @Test
    public void aChipTappedJustBeforeLeavingTheChannelLeavesTheFeedWorking() {
        NewMainActivity main = openNewsTab();
        tab(main, "本地").performClick();
        AppHost.pump();
        AppHost.advance(1000);
        // shownText finds the chip whose whole text is 民生; it is clicked just before the tab
        // switches away and back.
        TextView chip = shownText(currentPage(main), "民生");
        chip.performClick();
        tab(main, "视频").performClick();
        AppHost.pump();
        tab(main, "本地").performClick();
        AppHost.pump();
        List<String> local = AppHost.texts(currentPage(main));
        assertTrue(local.toString(), local.contains("滨江夜跑道今晚开放"));
    }

    @Test
    public void theVideoChannelListsVideosAndTheFollowedTabTheFollowedAuthorsArticles() {
        // Member 2 is logged in first, so the 关注 tab lists only the articles of the authors member
        // 2 follows in the server's tables.
        logIn("2", "周航");
        NewMainActivity main = openNewsTab();
        tab(main, "视频").performClick();
        AppHost.pump();
        List<String> videos = AppHost.texts(currentPage(main));
        assertTrue(videos.toString(), videos.contains("运河晨景") && !videos.contains("滨江夜跑道今晚开放"));

        // 周航 follows 林晓 only
        tab(main, "关注").performClick();
        AppHost.pump();
        List<String> followed = AppHost.texts(currentPage(main));
        assertTrue(followed.toString(), followed.contains("滨江夜跑道今晚开放") && followed.contains("运河晨景"));
        assertFalse(followed.toString(), followed.contains("本地团队发布开源地图工具"));
    }

    @Test
    public void anArticleTheServerNoLongerHasIsReportedMissing() {
        // No article has ID 999, so the screen must answer with the no_zx_info toast.
        AppHost.launch(ContentNewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ContentNewActivity.class).putExtra("id", "999"));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.no_zx_info), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aMemberCommentsOnAnArticle() {
        logIn("2", "周航");
        Activity article = openArticle("101");
        article.findViewById(R.id.tv_pl).performClick();
        AppHost.pump();
        android.app.Dialog sheet = AppHost.latestDialog();
        ((EditText) sheet.findViewById(R.id.et_nr)).setText("灯光很美");
        sheet.findViewById(R.id.btn_fb).performClick();
        AppHost.pump();
        assertTrue(hasRecord("comments", "CommentsContent", "灯光很美", "Member_ID", "2"));
        assertTrue(AppHost.texts(article.findViewById(R.id.lv)).contains("灯光很美"));
        // The server starts with two comments on article 101, so one new comment makes the count
        // 3.
        assertEquals("3", ((TextView) article.findViewById(R.id.iv_red_comment)).getText().toString());
    }

    @Test
    public void commentingAsksAGuestToLogInAndAnEmptyCommentIsNotSent() {
        Activity article = openArticle("101");
        article.findViewById(R.id.tv_pl).performClick();
        AppHost.pump();
        // As a guest, the comment button only starts the login screen.
        assertEquals(NewLoginActivity.class.getName(), shadowOf(article).getNextStartedActivity().getComponent().getClassName());

        logIn("2", "周航");
        // The advance after logging in lets the first tap's handling settle before the button is
        // tapped again.
        AppHost.advance(1000);
        article.findViewById(R.id.tv_pl).performClick();
        AppHost.pump();
        android.app.Dialog sheet = AppHost.latestDialog();
        ((EditText) sheet.findViewById(R.id.et_nr)).setText("x");
        ((EditText) sheet.findViewById(R.id.et_nr)).setText("");
        sheet.findViewById(R.id.btn_fb).performClick();
        AppHost.pump();
        assertEquals(2, host.server.table("comments").size());
    }

    @Test
    public void aMemberLikesAnArticleOnceOnly() {
        logIn("2", "周航");
        Activity article = openArticle("101");
        article.findViewById(R.id.rl_red_zan).performClick();
        AppHost.pump();
        // praises starts empty, since a single like leaves exactly one row, tied to article 101
        // and member 2.
        assertTrue(hasRecord("praises", "Articel_ID", "101", "Member_ID", "2"));
        assertEquals("3", ((TextView) article.findViewById(R.id.tv_red_zan)).getText().toString());
        assertEquals(article.getString(R.string.yidianzan), ((TextView) article.findViewById(R.id.tv_dz)).getText().toString());

        AppHost.advance(1000);
        // The second tap comes a second later; praises still holds one row and the shown count
        // stays 3.
        article.findViewById(R.id.rl_red_zan).performClick();
        AppHost.pump();
        assertEquals(1, host.server.table("praises").size());
        assertEquals("3", ((TextView) article.findViewById(R.id.tv_red_zan)).getText().toString());
    }

    @Test
    public void aMemberFollowsTheAuthor() {
        logIn("1", "林晓");
        // Member 1's follows are cleared so the button first reads jiaguanzhu.
        removeRecords("attentions", "Member_ID", "1");
        Activity article = openArticle("102");
        Button follow = article.findViewById(R.id.btn_gz);
        assertEquals(article.getString(R.string.jiaguanzhu), follow.getText().toString());
        follow.performClick();
        AppHost.pump();
        // The new row pairs member 1 with member 2, the author of article 102 this test relies on.
        assertTrue(hasRecord("attentions", "Member_ID", "1", "Member_ID_Friend", "2"));
        assertEquals(article.getString(R.string.yiguanzhu), follow.getText().toString());
    }

    @Test
    public void anArticleOfAnAuthorTheMemberFollowsShowsHimFollowed() {
        logIn("1", "林晓");
        Activity article = fromFeed("本地团队发布开源地图工具");
        // No follows are removed here, so the server's attentions already pair member 1 with
        // article 102's author.
        assertEquals(article.getString(R.string.yiguanzhu), ((Button) article.findViewById(R.id.btn_gz)).getText().toString());
    }

    @Test
    public void theArticlesLikersShowWhoIsCertified() {
        logIn("1", "林晓");
        Activity article = fromFeed("本地团队发布开源地图工具");
        article.findViewById(R.id.rl_red_zan).performClick();
        AppHost.pump();
        // opened again, the article shows its likers' pictures, which open the list
        Activity again = fromFeed("本地团队发布开源地图工具");
        AppHost.advance(1000);
        // Reopening the article shows the new liker's picture; the first child of listview_dz_list
        // is tapped to open the list of likers.
        AppHost.tap(again, ((ViewGroup) again.findViewById(R.id.listview_dz_list)).getChildAt(0));
        AppHost.pump();
        Activity likers = AppHost.follow(again);
        assertEquals(FabulousListActivity.class, likers.getClass());
        List<String> shown = AppHost.texts(likers.findViewById(R.id.rv_my_fans_list));
        // logIn gives member 1 BIT_AUTH "1", and the likers list must show 个人认证 beside 林晓.
        assertTrue(shown.toString(), shown.contains("林晓") && shown.contains("个人认证"));
    }

    @Test
    public void aRewardPaidByWeChatGoesToWeChatPay() {
        logIn("2", "周航");
        Activity article = fromFeed("滨江夜跑道今晚开放");
        article.findViewById(R.id.tv_shangyixia).performClick();
        Activity reward = AppHost.follow(article);
        assertEquals(ARewardActivity.class, reward.getClass());
        RecyclerView payments = reward.findViewById(R.id.rv_apply_type);
        // Only rows whose texts include 微信支付 get their R.id.cb_apply box clicked.
        for (int i = 0; i < payments.getChildCount(); i++) {
            if (AppHost.texts(payments.getChildAt(i)).contains("微信支付")) {
                payments.getChildAt(i).findViewById(R.id.cb_apply).performClick();
            }
        }
        reward.findViewById(R.id.tv_liji_dashang).performClick();
        AppHost.pump();
        assertEquals(WXPayEntryActivity.class, AppHost.follow(reward).getClass());
        // The reward row stored for article 101 must carry the PayType value "552".
        assertEquals("552", record("rewards", "Article_ID", "101").get("PayType").getAsString());
    }

    @Test
    public void aRewardWithItsPaymentUntickedIsNotSent() {
        logIn("2", "周航");
        // The intent carries only the article id; AppHost.launch is handed the class to build.
        ARewardActivity reward = AppHost.launch(ARewardActivity.class, new Intent().putExtra("id", "101"));
        ((RecyclerView) reward.findViewById(R.id.rv_apply_type)).getChildAt(0).findViewById(R.id.cb_apply).performClick();
        reward.findViewById(R.id.tv_liji_dashang).performClick();
        AppHost.pump();
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
    }

    /** The admin's me tab row of that name opens its screen. */
    private static Activity adminsRow(String name) {
        logIn("1", "林晓");
        return AppHost.meRow(AppHost.launch(NewMainActivity.class, new Intent()), name);
    }

    @Test
    public void anAdminTakesAPostDownAndApprovesItAgain() {
        Activity audit = adminsRow("审核文章");
        AppHost.tapText(audit.findViewById(R.id.listview_search_result), "本地团队发布开源地图工具");
        Activity post = AppHost.follow(audit);
        assertEquals(ContentAuditActivity.class, post.getClass());
        assertEquals(post.getString(R.string.xiajia), ((TextView) post.findViewById(R.id.btn_shelf)).getText().toString());
        // Taking the post down is expected to turn its button from xiajia to shangjia when the
        // post is opened again.
        post.findViewById(R.id.btn_shelf).performClick();
        AppHost.pump();

        Activity again = adminsRow("审核文章");
        AppHost.tapText(again.findViewById(R.id.listview_search_result), "本地团队发布开源地图工具");
        Activity waiting = AppHost.follow(again);
        assertEquals(post.getString(R.string.shangjia), ((TextView) waiting.findViewById(R.id.btn_shelf)).getText().toString());
        waiting.findViewById(R.id.btn_shelf).performClick();
        AppHost.pump();
        // Approving again is checked on the server: article 102's bit_state must read "True".
        assertEquals("True", record("articles", "ID", "102").get("bit_state").getAsString());
    }

    @Test
    public void anAdminRejectsAPostWithAReasonAndIsToldItIsRejected() {
        Activity audit = adminsRow("审核文章");
        AppHost.tapText(audit.findViewById(R.id.listview_search_result), "本地团队发布开源地图工具");
        Activity post = AppHost.follow(audit);
        post.findViewById(R.id.btn_return).performClick();
        ((EditText) AppHost.latestDialog().findViewById(R.id.et_nr)).setText("配图与标题不符");
        AppHost.latestDialog().findViewById(R.id.btn_fb).performClick();
        AppHost.pump();
        assertEquals("已驳回", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anAdminOpensTheArticleOfACommentUnderAudit() {
        Activity audit = adminsRow("审核评论");
        assertEquals(AuditingCommentActivity.class, audit.getClass());
        ListView comments = ((PullToRefreshListView) audit.findViewById(R.id.listview_search_result)).getRefreshableView();
        // Adapter and click positions both count the list's header views, so first is the position
        // of the first comment.
        int first = comments.getHeaderViewsCount();
        // getView builds the row straight from the adapter, without relying on the list having
        // laid its children out.
        View row = comments.getAdapter().getView(first, null, comments);
        assertTrue(AppHost.texts(row).toString(), AppHost.texts(row).contains("夜里灯光也很好。"));
        // The started intent must open article 101 in ContentNewActivity.
        comments.performItemClick(row, first, first);
        Intent article = shadowOf(audit).getNextStartedActivity();
        assertEquals(ContentNewActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("101", article.getStringExtra("id"));
    }

    @Test
    public void theAuthorSeesNoFollowButtonOnTheirOwnArticle() {
        logIn("1", "林晓");
        Activity article = openArticle("101");
        // Member 1 is taken as article 101's author here, so the follow button must be GONE.
        assertEquals(View.GONE, article.findViewById(R.id.btn_gz).getVisibility());
    }

    @Test
    public void contentActivityListsTheCommentsTakesALikeAndCountsAShare() {
        logIn("2", "周航");
        Activity article = AppHost.launch(ContentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ContentActivity.class).putExtra("id", "101"));
        List<String> comments = AppHost.texts(article.findViewById(R.id.lv));
        assertTrue(comments.toString(), comments.contains("周末去试试！") && comments.contains("夜里灯光也很好。"));
        article.findViewById(R.id.rl_red_zan).performClick();
        AppHost.pump();
        assertTrue(hasRecord("praises", "Articel_ID", "101", "Member_ID", "2"));
        assertEquals("3", ((TextView) article.findViewById(R.id.tv_red_zan)).getText().toString());

        article.findViewById(R.id.tv_share).performClick();
        AppHost.pump();
        pick(((android.app.AlertDialog) AppHost.latestDialog()).getListView(), "QQ");
        // One share takes article 101's stored int_Share to "2".
        assertEquals("2", record("articles", "ID", "101").get("int_Share").getAsString());
    }

    @Test
    public void sharingAnArticleToAPlatformCountsTheShare() {
        Activity article = openArticle("101");
        article.findViewById(R.id.tv_share).performClick();
        AppHost.pump();
        ListView board = ((android.app.AlertDialog) AppHost.latestDialog()).getListView();
        // A guest also gets the share board, and it includes the 举报 entry.
        assertTrue(AppHost.texts(board).contains("举报"));
        pick(board, "QQ");
        assertEquals("2", record("articles", "ID", "101").get("int_Share").getAsString());
    }

    @Test
    public void aShareTappedAgainTooSoonLeavesNoSharingDialogOpen() {
        logIn("2", "周航");
        Activity article = openArticle("101");
        // The first tap opens a sharing dialog; the loop's taps follow without any advance, so
        // they all fall within five seconds on the scheduler's clock.
        article.findViewById(R.id.img_wechat).performClick();
        AppHost.pump();
        for (int button : new int[]{R.id.img_wechat, R.id.img_friend_circle, R.id.img_qq}) {
            article.findViewById(button).performClick();
            AppHost.pump();
            // After each quick tap the latest dialog must be one that is no longer showing.
            assertFalse("the sharing dialog of a tap within five seconds is closed", AppHost.latestDialog().isShowing());
        }
    }

    @Test
    public void theShareBoardsComplaintOpensTheComplaintPageOfTheAppsServer() {
        logIn("2", "周航");
        NewMainActivity main = openNewsTab();
        tapRow(currentPage(main), "滨江夜跑道今晚开放");
        Activity article = AppHost.follow(main);
        pageFinished(article);
        article.findViewById(R.id.tv_share).performClick();
        AppHost.pump();
        pick(((android.app.AlertDialog) AppHost.latestDialog()).getListView(), "举报");
        Activity complaint = AppHost.follow(article);
        assertEquals(NewWebActivity.class, complaint.getClass());
        String page = shadowOf((android.webkit.WebView) complaint.findViewById(R.id.web)).getLastLoadedUrl();
        // The complaint page is on the host's server, with Member_ID 2 for the logged-in member
        // and Member_Friend_ID 101, the article's id.
        assertTrue(page, page.startsWith(host.server.baseUrl() + "/IMHandle/MemberComplaint.aspx?Member_ID=2&Member_Friend_ID=101&"));
    }

    /** Taps the entry of the share board that shows the platform's name. */
    private static void pick(ListView board, String name) {
        // Only laid-out children are searched, and the child index is passed as the item position,
        // which matches while the board has no headers and is not scrolled.
        for (int i = 0; i < board.getChildCount(); i++) {
            if (AppHost.texts(board.getChildAt(i)).contains(name)) {
                board.performItemClick(board.getChildAt(i), i, i);
                AppHost.pump();
                return;
            }
        }
        // Failing lists every text on the board, so a missing name shows what was offered instead.
        throw new AssertionError("no " + name + " in " + AppHost.texts(board));
    }

    /** Stores what NewLoginActivity stores for a member who has logged in. */
    private static void logIn(String memberId, String name) {
        android.content.Context app = RuntimeEnvironment.getApplication();
        // Only member "1" gets BIT_AUTH "1"; any other id is stored with "0", and PARENT_ID is
        // always "0".
        SPUtils.setPrefString(app, "USER_ID", memberId);
        SPUtils.setPrefString(app, "PARENT_ID", "0");
        SPUtils.setPrefString(app, "username", name);
        SPUtils.setPrefString(app, "BIT_AUTH", "1".equals(memberId) ? "1" : "0");
    }

    /** Opens the article of that title from the news tab's first channel, and lets its page finish loading. */
    private Activity fromFeed(String title) {
        // The page in view right after the news tab opens is the one searched, before any tab has
        // been clicked.
        NewMainActivity main = openNewsTab();
        tapRow(currentPage(main), title);
        Activity article = AppHost.follow(main);
        pageFinished(article);
        return article;
    }

    /** Opens an article as ContentNewActivity.startContentNewActivity does, and lets its page finish loading. */
    private static Activity openArticle(String id) {
        // The intent carries only the article id as the "id" extra.
        Activity article = AppHost.launch(ContentNewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ContentNewActivity.class).putExtra("id", id));
        pageFinished(article);
        return article;
    }

    /** The WebView engine, which Robolectric lacks, tells the screen that the article's page has loaded. */
    private static void pageFinished(Activity article) {
        android.webkit.WebView web = find(article.getWindow().getDecorView(), android.webkit.WebView.class);
        assertNotNull("the article has a web page", web);
        // onPageFinished is called directly with "about:blank", then the pump runs whatever the
        // screen queued in response.
        shadowOf(web).getWebViewClient().onPageFinished(web, "about:blank");
        AppHost.pump();
    }

    /**
     * A depth-first, pre-order search that can return the root itself; null means no view of that
     * type, which pageFinished turns into a failed assertion.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Matches only a TextView whose whole text equals the given one, Buttons included, and returns
     * the first in depth-first order, or null.
     */
    private static TextView shownText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = shownText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Returns the first row with that field value; the object is the table's own element, so edits
     * to it change what the server serves.
     */
    private JsonObject record(String table, String field, String value) {
        for (JsonElement e : host.server.table(table)) {
            // getAsString is called on every row scanned before a match, so each of those rows
            // must carry the field.
            if (value.equals(e.getAsJsonObject().get(field).getAsString())) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no " + table + " with " + field + " " + value);
    }

    /**
     * Rows missing either field are skipped rather than failing, so tables with mixed row shapes
     * can be searched.
     */
    private boolean hasRecord(String table, String field1, String value1, String field2, String value2) {
        for (JsonElement e : host.server.table(table)) {
            JsonObject r = e.getAsJsonObject();
            if (r.has(field1) && r.has(field2) && value1.equals(r.get(field1).getAsString()) && value2.equals(r.get(field2).getAsString())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Walks backwards so a removal never shifts an unvisited row: with two matching rows, a
     * forward loop would remove index 0 and skip the row that moved into it.
     */
    private void removeRecords(String table, String field, String value) {
        JsonArray rows = host.server.table(table);
        for (int i = rows.size() - 1; i >= 0; i--) {
            if (value.equals(rows.get(i).getAsJsonObject().get(field).getAsString())) {
                rows.remove(i);
            }
        }
    }

    /**
     * Clicking R.id.tab_vehicleacquisition switches the main screen to the news feed; the pump
     * lets the channel menu and first page load.
     */
    private NewMainActivity openNewsTab() {
        NewMainActivity main = AppHost.launch(NewMainActivity.class, new Intent());
        main.findViewById(R.id.tab_vehicleacquisition).performClick();
        AppHost.pump();
        return main;
    }

    private static View tab(Activity main, String name) {
        // The strip's first child holds one view per tab, in the order the tabs are shown.
        ViewGroup strip = (ViewGroup) ((ViewGroup) main.findViewById(R.id.viewpagertab)).getChildAt(0);
        for (int i = 0; i < strip.getChildCount(); i++) {
            if (AppHost.texts(strip.getChildAt(i)).contains(name)) {
                return strip.getChildAt(i);
            }
        }
        throw new AssertionError("no tab " + name);
    }

    /** The page of the news tab's pager that is in view. */
    private static View currentPage(Activity main) {
        // A ViewPager keeps neighbouring pages laid out, so the one in view is the page whose left
        // edge equals the pager's scrollX: with a 1080-wide pager on item 2, scrollX is 2160 and
        // so is that page's left.
        View root = (View) main.findViewById(R.id.viewpagertab).getParent().getParent();
        ViewPager pager = root.findViewById(R.id.viewpager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() == pager.getScrollX()) {
                return page;
            }
        }
        throw new AssertionError("no page in view");
    }

    /** Taps the row of the page's article list that shows the text. */
    private static void tapRow(View page, String text) {
        // The article list is the android.R.id.list inside the R.id.pl view of the page.
        ListView list = page.findViewById(R.id.pl).findViewById(android.R.id.list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            int position = list.getPositionForView(row);
            // Header rows are skipped by their adapter position, and only rows already laid out
            // are searched.
            if (position >= list.getHeaderViewsCount() && AppHost.texts(row).contains(text)) {
                // The click passes the adapter's own position and item id, as a real tap would.
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
                AppHost.pump();
                return;
            }
        }
        throw new AssertionError("no row " + text + " in " + AppHost.texts(list));
    }
}
