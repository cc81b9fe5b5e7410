/*
 * Robolectric tests of the start path: the splash's agreement, guide and countdown, the version
 * check and update dialog, the splash ad and its web page, a shared member link, the city prompt,
 * and a touch check of every control on a 360 by 740 dp phone. Each test gets a new AppHost from
 * startServer, whose server stopServer stops afterwards. Tests set their starting state through
 * shared preferences and the server's tables before launching. touchEach drives the touch check:
 * collectControls gathers clickable views, inScroller relaxes the on-screen check inside scrolling
 * containers, and touched hit-tests the middle of each control.
 */
package com.lanteria.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import com.lanteria.app.activity.CitySwitchSAFActivity;
import com.lanteria.app.activity.CitySwitchingActivity;
import com.lanteria.app.activity.GuideActivity;
import com.lanteria.app.activity.NewMainActivity;
import com.lanteria.app.activity.SplashActivity;
import com.lanteria.app.activity.WebActivity;
import com.lanteria.app.activity.loginactivity.NewLoginActivity;
import com.lanteria.app.app.MyApplication;
import com.lanteria.app.utils.SPUtils;
import com.lanteria.app.v2.activity.PersonalDetailsActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartPathTest {
    /**
     * Replaced before each test by startServer; its server is stopped after each test by
     * stopServer.
     */
    private AppHost host;

    @Before
    public void startServer() throws Exception {
        host = new AppHost();
    }

    @After
    public void stopServer() {
        host.server.stop();
    }

    @Test
    public void agreeingOnTheFirstRunLeadsThroughTheGuideToTheMainScreen() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        SplashActivity splash = AppHost.launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        Dialog agreement = AppHost.latestDialog();
        assertNotNull("the splash asks for the user agreement first", agreement);
        agreement.findViewById(R.id.dialog_sure).performClick();
        AppHost.pump();
        // The confirm stores USER_AGREEMENT as true; later tests set this preference directly so
        // the dialog isn't shown.
        assertTrue(SPUtils.getPrefBoolean(splash, "USER_AGREEMENT", false));

        Activity guide = AppHost.follow(splash);
        assertNotNull("the first run shows the guide", guide);
        assertEquals(GuideActivity.class, guide.getClass());
    }

    @Test
    public void theSplashReportsTheStartWithWhereThePhoneIs() {
        // USER_AGREEMENT and isFirst both true are the pair these tests set to start as a later
        // run, skipping the agreement and the guide.
        SPUtils.setPrefBoolean(RuntimeEnvironment.getApplication(), "USER_AGREEMENT", true);
        SPUtils.setPrefBoolean(RuntimeEnvironment.getApplication(), "isFirst", true);
        // The location permission and the two system properties give the position the splash
        // reports; finally clears the properties even if the launch throws, so no other test sees
        // them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        System.setProperty("amap.latitude", "30.25");
        System.setProperty("amap.longitude", "120.16");
        try {
            AppHost.launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        } finally {
            System.clearProperty("amap.latitude");
            System.clearProperty("amap.longitude");
        }
        // Launching alone writes exactly one record to the server's starts table, with the
        // coordinates as the same strings set above.
        assertEquals(1, host.server.table("starts").size());
        JsonObject start = host.server.table("starts").get(0).getAsJsonObject();
        assertEquals("30.25", start.get("Latitude").getAsString());
        assertEquals("120.16", start.get("Longitude").getAsString());
        assertEquals("a visitor starts as member 0", "0", start.get("Member_ID").getAsString());
    }

    @Test
    public void theMainScreensOptionalUpdateShowsItsDescriptionAndCanBeCancelled() {
        host.agreed();
        // Setting type to 0 on the first versions row makes the version check offer an update,
        // which this test declines.
        host.server.table("versions").get(0).getAsJsonObject().addProperty("type", "0");
        NewMainActivity main = AppHost.launch(NewMainActivity.class, new Intent());
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("the update asks before it downloads", update);
        assertEquals("1.修改bug,优化性能!", shadowOf(update).getMessage().toString());
        update.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        AppHost.pump();
        assertFalse(update.isShowing());
        // Tysf.apk in the app's files directory is where a confirmed update is written, as the
        // next test shows.
        assertFalse("declined, nothing is downloaded", new File(main.getFilesDir(), "Tysf.apk").exists());
    }

    @Test
    public void theMainScreensConfirmedUpdateDownloadsTheServersApk() throws Exception {
        host.agreed();
        host.server.table("versions").get(0).getAsJsonObject().addProperty("type", "0");
        NewMainActivity main = AppHost.launch(NewMainActivity.class, new Intent());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        File apk = new File(main.getFilesDir(), "Tysf.apk");
        // The download doesn't finish within the click, so work is pumped up to 20 times until the
        // file has content; the bound makes a download that never arrives fail the assertion
        // instead of looping forever.
        for (int i = 0; i < 20 && apk.length() == 0; i++) {
            AppHost.pump();
        }
        assertTrue("the apk the server offers is downloaded", apk.length() > 0);
    }

    @Test
    public void aLaterRunGoesStraightToTheMainScreen() {
        SPUtils.setPrefBoolean(RuntimeEnvironment.getApplication(), "USER_AGREEMENT", true);
        SPUtils.setPrefBoolean(RuntimeEnvironment.getApplication(), "isFirst", true);
        SplashActivity splash = AppHost.launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        // 8000 ms of scheduler time lets the splash's countdown run out before follow looks for
        // the next screen.
        AppHost.advance(8000);
        Activity main = AppHost.follow(splash);
        assertNotNull("the splash hands over after its countdown", main);
        assertEquals(NewMainActivity.class, main.getClass());
    }

    @Test
    public void aLaterRunAfterAnUpdateShowsTheGuide() {
        SPUtils.setPrefBoolean(RuntimeEnvironment.getApplication(), "USER_AGREEMENT", true);
        SPUtils.setPrefBoolean(RuntimeEnvironment.getApplication(), "isFirst", true);
        // With an update offered, the version check's reply opens the guide with isUpdata set and
        // finishes the splash before the countdown ends.
        host.server.table("versions").get(0).getAsJsonObject().addProperty("type", "0");
        SplashActivity splash = AppHost.launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        Activity guide = AppHost.follow(splash);
        assertNotNull("the version check's reply opens the guide", guide);
        assertEquals(GuideActivity.class, guide.getClass());
        assertTrue(guide.getIntent().getBooleanExtra("isUpdata", false));
        assertTrue(splash.isFinishing());
        // Once the countdown's time has passed, every further started intent must have no
        // component, so the countdown doesn't open a second screen.
        AppHost.advance(8000);
        for (Intent next; (next = shadowOf(splash).getNextStartedActivity()) != null; ) {
            assertEquals("the splash hands over once", null, next.getComponent());
        }
    }

    @Test
    public void aTapOnTheSplashAdWithAWebAddressOpensThatPage() {
        Activity page = adPage();
        assertEquals("https://shop.example.com/sale", page.getIntent().getStringExtra("GOODS_SHOP_URL"));

        android.webkit.WebView web = page.findViewById(R.id.webview_mall);
        android.webkit.WebViewClient client = shadowOf(web).getWebViewClient();
        String appLink = "taobao://item.taobao.com/item.htm?id=7";
        // A link with a non-web scheme is taken by the page's client: it returns true, leaves the
        // loaded URL unchanged and starts an activity with the link as its data.
        assertTrue(client.shouldOverrideUrlLoading(web, appLink));
        assertFalse("the page is left as it was", appLink.equals(shadowOf(web).getLastLoadedUrl()));
        assertEquals(appLink, shadowOf(page).getNextStartedActivity().getDataString());
        client.onPageFinished(web, "https://shop.example.com/sale");
        // After a page finishes, the client evaluates a script whose reply is a quoted,
        // pipe-separated list of image URLs; tapping the second one, 8.jpg, then starts an
        // activity with image_index 1, its zero-based place in that list.
        shadowOf(web).getLastEvaluatedJavascriptCallback().onReceiveValue("\"https://shop.example.com/sale/7.jpg|https://shop.example.com/sale/8.jpg|\"");
        assertTrue(client.shouldOverrideUrlLoading(web, "https://shop.example.com/sale/8.jpg"));
        assertEquals(1, shadowOf(page).getNextStartedActivity().getIntExtra("image_index", -1));
        String pageLink = "https://shop.example.com/sale/7";
        // An ordinary https link is loaded in the same WebView, with Constants.BOE_URL sent as its
        // only extra header, Referer.
        assertTrue(client.shouldOverrideUrlLoading(web, pageLink));
        assertEquals(pageLink, shadowOf(web).getLastLoadedUrl());
        assertEquals(java.util.Map.of("Referer", com.lanteria.app.Constants.BOE_URL), shadowOf(web).getLastAdditionalHttpHeaders());
    }

    @Test
    public void theAdPagesScriptSharesALinkOnTheWeChatBoard() throws Exception {
        Activity page = adPage();
        // Calls the page's script interface csh with method share and a title, text and image URL;
        // the share must offer a list dialog of exactly these two entries.
        AppHost.callFromPage(page.findViewById(R.id.webview_mall), "csh", "share", "春季上新", "全场八折", "https://shop.example.com/sale/7.jpg");
        assertEquals(List.of("微信", "朋友圈"), AppHost.texts(((AlertDialog) AppHost.latestDialog()).getListView()));
    }

    /** Taps the splash's ad, whose address is a web page, and follows it to the page it opens. */
    private Activity adPage() {
        SPUtils.setPrefBoolean(RuntimeEnvironment.getApplication(), "USER_AGREEMENT", true);
        SPUtils.setPrefBoolean(RuntimeEnvironment.getApplication(), "isFirst", true);
        // Giving the first advert a web address as Url_app makes the ad tap open WebActivity with
        // that address as GOODS_SHOP_URL.
        host.server.table("adverts").get(0).getAsJsonObject().addProperty("Url_app", "https://shop.example.com/sale");
        SplashActivity splash = AppHost.launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        // One second of scheduler time passes before the ad is tapped, well short of the 8000 ms
        // that ends the countdown.
        AppHost.advance(1000);
        splash.findViewById(R.id.iv_guanggao).performClick();
        Activity page = AppHost.follow(splash);
        assertNotNull("the ad's page opens", page);
        assertEquals(WebActivity.class, page.getClass());
        return page;
    }

    @Test
    public void aSharedMemberLinkOpensThatMembersPage() {
        SPUtils.setPrefBoolean(RuntimeEnvironment.getApplication(), "USER_AGREEMENT", true);
        SPUtils.setPrefBoolean(RuntimeEnvironment.getApplication(), "isFirst", true);
        // A VIEW intent for the server's /mem path with id 2 sends the splash to
        // PersonalDetailsActivity with memberid 2, and the page must show text from that member's
        // record.
        SplashActivity splash = AppHost.launch(SplashActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(host.server.baseUrl() + "/mem?id=2")));
        Activity page = AppHost.follow(splash);
        assertEquals(PersonalDetailsActivity.class, page.getClass());
        assertEquals("2", page.getIntent().getStringExtra("memberid"));
        assertTrue(AppHost.texts(page.getWindow().getDecorView()).contains("周航"));
    }

    @Test
    public void theMainScreenOffersToSwitchToTheCityWhereThePhoneIs() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        host.agreed();
        NewMainActivity main = AppHost.mainWithFixInNingbo();
        Dialog prompt = AppHost.latestDialog();
        assertNotNull("the main screen offers the city where the phone is", prompt);
        // The prompt lists the city of the fix followed by its three actions, in view order.
        assertEquals("[宁波, 取消, 切换到宁波, 切换其他城市]", AppHost.texts(prompt.getWindow().getDecorView()).toString());

        // The same prompt is used for both taps: switch-other opens CitySwitchingActivity, and
        // tv_switch stores the city under cityname and closes the prompt.
        prompt.findViewById(R.id.lin_switch_other).performClick();
        assertEquals(CitySwitchingActivity.class, AppHost.follow(main).getClass());
        prompt.findViewById(R.id.tv_switch).performClick();
        AppHost.pump();
        assertEquals("宁波", SPUtils.getPrefString(app, "cityname", ""));
        assertFalse(prompt.isShowing());
    }

    /** On a phone of 360 by 740 dp, the way in from the first screen is walked by touch, and every control it shows
     * has a size, lies on the screen (or in a list or scroll view) and takes a touch at its middle. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h740dp")
    public void onAPhoneOf360By740dpEachControlOfTheWayInIsShownAndTakesATouch() {
        // No preferences are set, so this is a first run: the agreement, every guide page and the
        // city screen all appear and are checked.
        SplashActivity splash = AppHost.launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        View agreement = AppHost.latestDialog().getWindow().getDecorView();
        touchEach(agreement);
        touch(agreement, AppHost.latestDialog().findViewById(R.id.dialog_sure));
        Activity screen = AppHost.follow(splash);
        // Each guide page is checked and then left by its next button until the guide finishes.
        while (!screen.isFinishing()) {
            touchEach(screen.getWindow().getDecorView());
            touch(screen.getWindow().getDecorView(), screen.findViewById(R.id.tv_guide_next));
        }
        NewMainActivity main = (NewMainActivity) AppHost.follow(screen);
        Activity city = AppHost.follow(main);
        assertEquals(CitySwitchSAFActivity.class, city.getClass());
        touchEach(city.getWindow().getDecorView());
        touch(city.getWindow().getDecorView(), city.findViewById(R.id.tv_enter));
        main = (NewMainActivity) AppHost.follow(city);
        // Each tab is tapped first, so touchEach checks the controls of the content that tab
        // shows.
        for (int tab : new int[] {R.id.tab_task, R.id.tab_populationmanagement, R.id.tab_vehicleacquisition, R.id.tab_basegroup}) {
            touch(main.getWindow().getDecorView(), main.findViewById(tab));
            touchEach(main.getWindow().getDecorView());
        }
        // Tapping this entry on the main content leads a visitor to the login screen, whose
        // controls are checked last.
        AppHost.tapText(main.findViewById(R.id.fl_main), "我的资料");
        Activity login = AppHost.follow(main);
        assertEquals(NewLoginActivity.class, login.getClass());
        touchEach(login.getWindow().getDecorView());
    }

    /**
     * Moves scheduler time on by a second, taps control at its place within root, then runs what
     * the tap posted, so the next check sees the result.
     */
    private static void touch(View root, View control) {
        AppHost.advance(1000);
        AppHost.tap(root, control);
        AppHost.pump();
    }

    /** Checks each shown control under root: a size, a place on the screen, and a touch at its middle reaching it. */
    private static void touchEach(View root) {
        List<View> controls = new ArrayList<>();
        collectControls(root, controls);
        int[] origin = new int[2];
        // origin is subtracted from each visible rectangle below to turn it into coordinates
        // within root for touched.
        root.getLocationOnScreen(origin);
        for (View control : controls) {
            // Controls without an id are named by class; each name carries the control's texts and
            // parent so a failure message points at it.
            String name = (control.getId() == View.NO_ID ? control.getClass().getSimpleName() : control.getResources().getResourceEntryName(control.getId()))
                    + AppHost.texts(control) + " in " + control.getParent();
            assertTrue(name + " is 0 px", control.getWidth() > 0 && control.getHeight() > 0);
            Rect shown = new Rect();
            boolean onScreen = control.getGlobalVisibleRect(shown);
            // Inside a scroller a control may be out of view and is skipped; elsewhere its visible
            // rectangle must equal its full size, so a control cut off by the screen edge fails.
            if (inScroller(control)) {
                if (!onScreen) {
                    continue;
                }
            } else {
                assertTrue(name + " is off the screen", onScreen && shown.width() == control.getWidth() && shown.height() == control.getHeight());
            }
            // The touch at the visible part's middle may reach a child of the control or an
            // ancestor of it, and either counts; reaching an unrelated view, as when another view
            // covers the control, fails.
            View reached = touched(root, shown.exactCenterX() - origin[0], shown.exactCenterY() - origin[1]);
            assertTrue(name + " is not reached by a touch", reached != null && (within(reached, control) || within(control, reached)));
        }
    }

    /**
     * Walks the tree depth first, skipping whole subtrees that aren't VISIBLE, and keeps each view
     * with a click listener unless empty rules it out; such a view's children are still searched.
     */
    private static void collectControls(View view, List<View> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view.hasOnClickListeners() && !empty(view)) {
            out.add(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collectControls(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** A row or block whose parts the code has all hidden shows nothing, and is no control. */
    private static boolean empty(View view) {
        // A leaf or a group with no children counts as showing something; only a group whose
        // children are all GONE is empty, while INVISIBLE children keep it non-empty.
        if (!(view instanceof ViewGroup) || ((ViewGroup) view).getChildCount() == 0) {
            return false;
        }
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            if (((ViewGroup) view).getChildAt(i).getVisibility() != View.GONE) {
                return false;
            }
        }
        return true;
    }

    private static boolean inScroller(View view) {
        // Climbs every ancestor up to the root; any scrolling or paging container on the way
        // counts.
        for (Object parent = view.getParent(); parent instanceof View; parent = ((View) parent).getParent()) {
            if (parent instanceof ScrollView || parent instanceof HorizontalScrollView || parent instanceof AbsListView
                    || parent instanceof RecyclerView || parent instanceof ViewPager) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when outer is inner itself or one of inner's ancestors.
     */
    private static boolean within(View inner, View outer) {
        for (Object view = inner; view instanceof View; view = ((View) view).getParent()) {
            if (view == outer) {
                return true;
            }
        }
        return false;
    }

    /** The view that a touch at x, y of root goes to: the topmost shown view there that takes touches. */
    private static View touched(View view, float x, float y) {
        // x and y are in view's own frame; a point outside 0 to width by 0 to height, or a view
        // not VISIBLE, yields null.
        if (view.getVisibility() != View.VISIBLE || x < 0 || y < 0 || x >= view.getWidth() || y >= view.getHeight()) {
            return null;
        }
        // Children are tried from last drawn to first, so the topmost one wins; for a view that
        // isn't a group the index starts at -1 and the loop doesn't run.
        for (int i = view instanceof ViewGroup ? ((ViewGroup) view).getChildCount() - 1 : -1; i >= 0; i--) {
            View child = ((ViewGroup) view).getChildAt(i);
            // A child's coordinates add the parent's scroll and subtract the child's position and
            // translation; e.g. x 50 with scrollX 0 and a child at left 20 with no translation
            // becomes 30 within the child.
            View found = touched(child, x + view.getScrollX() - child.getLeft() - child.getTranslationX(),
                    y + view.getScrollY() - child.getTop() - child.getTranslationY());
            if (found != null) {
                return found;
            }
        }
        // When no child takes the touch, the view answers only if clickable; null lets the parent
        // try next.
        return view.isClickable() ? view : null;
    }
}
