/*
 * These Robolectric tests drive the app's retail screens (shop map, shop pages, coupons, group
 * buys and their orders, refunds and comments) and its carpool screens, and the requests they make
 * go to the server that AppHost holds. Before each test a fresh AppHost is created, the reported
 * location is set in system properties and member 2 is stored as signed in. Each test taps through
 * screens, opens each started activity with AppHost.follow, and checks both the texts shown and
 * the JSON rows in the server's tables. Helpers find a view by its visible text, climb from that
 * text to the tappable view of its row, and filter table rows by one field. The matching teardown
 * stops the server and resets the static state a test may have changed, so no test depends on
 * another.
 */
package com.lanteria.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanteria.app.activity.NewMainActivity;
import com.lanteria.app.activity.carpool.CarForPeopleActivity;
import com.lanteria.app.activity.carpool.CarPoolCommentActivity;
import com.lanteria.app.activity.carpool.CarpoolFragment;
import com.lanteria.app.activity.carpool.FbCarPoolActivity;
import com.lanteria.app.activity.carpool.HistoryCarPoolActivity;
import com.lanteria.app.activity.carpool.MyTripListActivity;
import com.lanteria.app.activity.loginactivity.NewLoginActivity;
import com.lanteria.app.activity.newratail.AddGpCommentActivity;
import com.lanteria.app.activity.newratail.CommentsDetailsActivity;
import com.lanteria.app.activity.newratail.CouponCodeUseActivity;
import com.lanteria.app.activity.newratail.CouponListActivity;
import com.lanteria.app.activity.newratail.CouponUseActivity;
import com.lanteria.app.activity.newratail.CreatorMapActivity;
import com.lanteria.app.activity.newratail.GroupPurchaseActivity;
import com.lanteria.app.activity.newratail.GroupPurchaseDetailActivity;
import com.lanteria.app.activity.newratail.GroupPurchaseDisposeActivity;
import com.lanteria.app.activity.newratail.GpCheckMoreCommentActivity;
import com.lanteria.app.activity.newratail.GpListActivity;
import com.lanteria.app.activity.newratail.GroupPurchaseOrderDetailActivity;
import com.lanteria.app.activity.newratail.MyCouponListActivity;
import com.lanteria.app.activity.newratail.NewRetailMapActivity;
import com.lanteria.app.activity.newratail.NewRetailSearchActivity;
import com.lanteria.app.activity.newratail.OrderDetailActivity;
import com.lanteria.app.activity.newratail.PayDoneActivity;
import com.lanteria.app.activity.newratail.RefundSeasonActivity;
import com.lanteria.app.activity.newratail.SafTailDetailsActivity;
import com.lanteria.app.activity.newratail.UseDonectivity;
import com.lanteria.app.moudel.TailShopCommentsBean;
import com.lanteria.app.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * A new AppHost is built before every test, and the tests expect its tables to hold the same seed
 * rows each time. That is why a test may add, change or remove rows without undoing it, while its
 * assertions still count on fixed ids such as 301, 1801, 1101 or 2801.
 */
@RunWith(RobolectricTestRunner.class)
public class RetailAndCarpoolJobsTest {
    /**
     * The app and its server for the current test; records and the tests reach the server's tables
     * through host.server.
     */
    private AppHost host;

    @Before
    public void startServer() throws Exception {
        // The host is created before the location properties and the login are set, and every
        // launch in a test comes after this method, so each screen starts with them in place.
        host = new AppHost().agreed();
        // The aoiName given here is the text the first test expects in the map's city label, and
        // the same place is expected as the carpool form's start.
        System.setProperty("amap.latitude", "30.20");
        System.setProperty("amap.longitude", "120.20");
        System.setProperty("amap.aoiName", "滨江天街");
        // Member 2 is the default signed-in member; tests that need member 1, or no member, call
        // logIn again before they launch the screen concerned.
        logIn("2");
    }

    @After
    public void stopServer() {
        // PayTask's answer is static, so a test that sets it to paid would otherwise make the
        // payment succeed in every test that runs after it.
        PayTask.setAnswerPaid(false);
        host.server.stop();
        // The properties are set on the JVM, so they are cleared here or they would outlive this
        // test; the amap.address one is set and cleared inside its own test.
        System.clearProperty("amap.latitude");
        System.clearProperty("amap.longitude");
        System.clearProperty("amap.aoiName");
    }

    /** What NewLoginActivity stores for a member. */
    private static void logIn(String memberId) {
        // Screens read the signed-in member from these preferences, so changing them between
        // launches switches member without going through the login screen.
        SPUtils.setPrefString(RuntimeEnvironment.getApplication(), "USER_ID", memberId);
        SPUtils.setPrefString(RuntimeEnvironment.getApplication(), "PARENT_ID", "0");
    }

    /** The shown view under root whose text is the given one. */
    private static TextView withText(View root, String text) {
        // Views are gathered in depth-first order from root, so when several shown views carry the
        // same text the first in that order is returned.
        List<TextView> found = new ArrayList<>();
        collect(root, text, found);
        // The message lists every text under root, which shows what was on screen when the wanted
        // text is missing.
        assertFalse("no view shows " + text + " in " + AppHost.texts(root), found.isEmpty());
        return found.get(0);
    }

    private static void collect(View view, String text, List<TextView> found) {
        // A view that is GONE or INVISIBLE is skipped together with all its children, so text
        // inside a hidden page or row never matches.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Text is compared after trimming, so a label padded with spaces still matches; the match
        // has to be exact, not a substring.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
            found.add((TextView) view);
        }
        // The recursion only reaches children of a ViewGroup; for a list this means rows that are
        // currently laid out, not ones scrolled off.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text, found);
            }
        }
    }

    /** The view of the given id in the row under root that shows the text: what a user taps on that row. */
    private static View rowOf(View root, String text, int id) {
        // Starting from the text, each step moves up one parent until that view or one of its
        // descendants has the id; findViewById also checks the view itself. The id therefore has
        // to sit in an ancestor of the text, or the climb runs off the top of the view tree.
        View row = withText(root, text);
        while (row.findViewById(id) == null) {
            row = (View) row.getParent();
        }
        // For example, rowOf(list, "满 50 减 10", R.id.relativeLayout) finds the coupon's name
        // label, climbs to the row that holds relativeLayout, and returns that view, not the
        // label.
        return row.findViewById(id);
    }

    private static void click(View view) {
        // performClick calls the click listener directly, without touch events; AppHost.pump then
        // runs before any assertion reads the screen.
        view.performClick();
        AppHost.pump();
    }

    /** A finger on the middle of a view of a popup whose content is root. */
    private static void fingerOn(View root, View view) {
        // Unlike click, this goes through AppHost.tap with the root given, so the view gets a
        // touch rather than a direct performClick call; tests use it for popup content, tab
        // layouts and the form's top tabs.
        AppHost.tap(root, view);
        AppHost.pump();
    }

    private static List<String> shown(Activity activity, int id) {
        // Collects the texts under the view of that id, for example the rows a RecyclerView
        // currently shows.
        return AppHost.texts(activity.findViewById(id));
    }

    private List<JsonObject> records(String table, String field, String value) {
        List<JsonObject> found = new ArrayList<>();
        // The rows are the server table's own JsonObjects, so a test can change one to alter what
        // the server sends next, and a row fetched before a request shows the values the request
        // wrote into it.
        for (JsonElement e : host.server.table(table)) {
            JsonElement v = e.getAsJsonObject().get(field);
            // A row without the field, or with JSON null in it, never matches; every other value
            // is compared as its string form, so "2" matches both 2 and "2".
            if (v != null && !v.isJsonNull() && value.equals(v.getAsString())) {
                found.add(e.getAsJsonObject());
            }
        }
        return found;
    }

    @Test
    public void theMapListsTheShopsAroundTheReportedPlaceByChannel() {
        // as the retail home opens it, naming no channel
        Activity map = AppHost.launch(NewRetailMapActivity.class, new Intent());
        assertEquals("滨江天街", ((TextView) map.findViewById(R.id.tv_city_name)).getText().toString());
        List<String> first = shown(map, R.id.rv);
        assertTrue(first.toString(), first.contains("晓光咖啡") && !first.contains("航海文创"));

        // The all-shops button widens the list; both shops must then appear.
        click(map.findViewById(R.id.tv_all_account));
        List<String> all = shown(map, R.id.rv);
        assertTrue(all.toString(), all.contains("晓光咖啡") && all.contains("航海文创"));

        // Choosing the 文创 tab narrows the list to that channel, so the shop seen in the first list
        // must drop out.
        click(withText(map.findViewById(R.id.rv_tab), "文创"));
        List<String> culture = shown(map, R.id.rv);
        assertTrue(culture.toString(), culture.contains("航海文创") && !culture.contains("晓光咖啡"));

        // a shop's creators on their own map: the certified members only
        Activity creators = AppHost.launch(CreatorMapActivity.class,
                new Intent().putExtra("type", 1).putExtra("id", "").putExtra("account_id_admin", "301"));
        List<String> makers = shown(creators, R.id.rv);
        assertTrue(makers.toString(), makers.contains("林晓") && !makers.contains("周航"));
    }

    @Test
    public void theCreatorsMapStaysOpenWhenACreatorHasNoCoordinates() {
        JsonObject creator = records("members", "ID", "2").get(0);
        // bit_auth "1" makes member 2 a certified creator, so the map has to place a member whose
        // Address_X is empty.
        creator.addProperty("bit_auth", "1");
        creator.addProperty("Address_X", "");
        Activity creators = AppHost.launch(CreatorMapActivity.class,
                new Intent().putExtra("type", 1).putExtra("id", "").putExtra("account_id_admin", "301"));
        // The screen must survive the empty coordinate; finishing, or a crash during launch, would
        // fail this.
        assertFalse(creators.isFinishing());
    }

    @Test
    public void draggingTheMapsShopsPastTheirLastPageKeepsThem() {
        Activity map = AppHost.launch(NewRetailMapActivity.class, new Intent());
        // Dragging by -300 asks the list for rows past its last page; the shops already shown must
        // still be there after that request.
        AppHost.drag(map, map.findViewById(R.id.rv), -300);
        assertTrue(shown(map, R.id.rv).toString(), shown(map, R.id.rv).contains("晓光咖啡"));
    }

    @Test
    public void aPavilionTileOfTheBrandTabFindsItsShops() {
        NewMainActivity main = AppHost.launch(NewMainActivity.class, new Intent());
        // The pavilion tile's tappable view is item_top in the row that shows the pavilion's name,
        // inside the main screen's list.
        click(rowOf(main.findViewById(R.id.rv), "意大利馆", R.id.item_top));
        Activity search = AppHost.follow(main);
        assertEquals(NewRetailSearchActivity.class, search.getClass());
        AppHost.advance(500); // the loading page, which covers the found shops, has its own delay
        List<String> found = AppHost.texts(search.getWindow().getDecorView());
        // Only the shops of that pavilion are found: one shop that belongs to it must show, and a
        // shop from the map's first list must not.
        assertTrue(found.toString(), found.contains("罗马面包房") && !found.contains("晓光咖啡"));
        // Once the delay has passed, the loading text must be gone, which shows the result
        // replaced the loading page.
        assertFalse(found.toString(), found.contains(search.getString(R.string.loading_callback_text)));
    }

    /** The page of the shop that the main screen's brand tab lists under that name. */
    private static Activity shopPage(String name) {
        // the group types that SafBrandApplicationListActivity caches start the shop list
        SPUtils.setPrefString(RuntimeEnvironment.getApplication(), "cityswitchtop",
                "{\"errorCode\":\"200\",\"data\":[{\"ID\":\"1\",\"Name\":\"城市\"}]}");
        // The preference is written before the main screen launches, since the brand tab's shop
        // list starts from the cached group types.
        NewMainActivity main = AppHost.launch(NewMainActivity.class, new Intent());
        // lin_click is the tappable area of a shop's row in the brand tab.
        click(rowOf(main.findViewById(R.id.rv), name, R.id.lin_click));
        Activity shop = AppHost.follow(main);
        // Every caller expects the shop page, so the check is made here once, before the page is
        // used.
        assertEquals(SafTailDetailsActivity.class, shop.getClass());
        return shop;
    }

    /** The group buy 双人下午茶套餐 as its shop's page opens it. */
    private static Activity groupBuy() {
        Activity shop = shopPage("晓光咖啡");
        // The group buy is opened by tapping its name on the shop page; follow then returns the
        // activity that tap started.
        AppHost.tapText(shop.getWindow().getDecorView(), "双人下午茶套餐");
        return AppHost.follow(shop);
    }

    @Test
    public void aShopsDetailShowsItsInfoAndCouponsAndRefusesACouponHeldAlready() {
        Activity detail = shopPage("晓光咖啡");
        List<String> texts = AppHost.texts(detail.getWindow().getDecorView());
        // The page shows the shop's name, its address line and the coupon it offers.
        assertTrue(texts.toString(), texts.contains("晓光咖啡") && texts.contains("滨江路 8 号") && texts.contains("满 50 减 10"));
        // "(1个)" is the group-buy count next to the section title, with the single group buy
        // listed under it.
        assertTrue("its group buys", texts.contains("(1个)") && texts.contains("双人下午茶套餐"));

        // member 2 received this coupon before
        click(rowOf(detail.findViewById(R.id.recycler_account_more_info), "满 50 减 10", R.id.item_parent));
        // The toast is the refusal for a coupon the member already holds.
        assertEquals("已领取过该优惠券", ShadowToast.getTextOfLatestToast());
        // The refusal must also leave the server alone: member 2 still holds exactly one coupon,
        // so no second copy was stored.
        assertEquals(1, records("my_coupons", "Member_ID", "2").size());
    }

    @Test
    public void sharingAShopWhoseInfoFoundNothingLeavesItsPageOpen() {
        // Shop 399 has no row on the server, so the page opens with nothing loaded.
        Activity shop = AppHost.launch(SafTailDetailsActivity.class, new Intent().putExtra("id", "399")); // closed since
        // The page must not close itself when the shop info it would share is missing.
        click(shop.findViewById(R.id.iv_share));
        AppHost.advance(500); // the share waits for the header to settle
        assertFalse(shop.isFinishing());
    }

    @Test
    public void aCouponGoneFromTheServerStopsItsDetailsSpinnerInMyCoupons() {
        Activity mine = AppHost.launch(MyCouponListActivity.class, new Intent());
        // The row is removed after the list has loaded, so the list still shows the coupon while
        // the server no longer has it.
        host.server.table("my_coupons").remove(0); // member 2's 满 50 减 10, used up elsewhere meanwhile
        click(rowOf(mine.findViewById(R.id.rl_coupon_list), "满 50 减 10", R.id.relativeLayout));
        // The details request finds nothing, yet the spinner has to end up hidden rather than
        // spinning forever.
        assertEquals(View.GONE, mine.findViewById(R.id.img_dialog).getVisibility());
    }

    @Test
    public void aChannelsLateCouponsDoNotShowUnderTheTabChosenSince() {
        // With no coupon in 文创, that tab's request answers with an empty list.
        host.server.table("coupons").remove(1); // 明信片 9 折, the only coupon of 文创
        Activity coupons = AppHost.launch(CouponListActivity.class, new Intent());
        // Taps go through AppHost.tap because the tab layout is driven by touches; both are made
        // before pump, so the 餐饮 answer comes in after 文创 is already chosen.
        View tabs = coupons.findViewById(R.id.tl_layout);
        AppHost.tap(coupons, withText(tabs, "餐饮"));
        AppHost.tap(coupons, withText(tabs, "文创")); // before 餐饮's coupons come in
        AppHost.pump();
        // The late 餐饮 answer must not fill the 文创 tab with its coupon.
        assertFalse(shown(coupons, R.id.rv_coupon_list).toString(), shown(coupons, R.id.rv_coupon_list).contains("满 50 减 10"));
    }

    @Test
    public void theCouponsNextPageComesInBelowWhereTheUserScrolled() {
        // Each copy of coupon 903 gets a new ID ("910" to "9111") and a distinct name, so the list
        // has enough rows to need more than one page.
        for (int i = 0; i < 12; i++) {
            JsonObject coupon = records("coupons", "ID", "903").get(0).deepCopy();
            coupon.addProperty("ID", "91" + i);
            coupon.addProperty("CouponName", "满 " + (200 + i) + " 减 30");
            host.server.table("coupons").add(coupon);
        }
        Activity coupons = AppHost.launch(CouponListActivity.class, new Intent());
        RecyclerView list = coupons.findViewById(R.id.rv_coupon_list);
        // A drag of -2000 goes down past the first page, which should make the list request the
        // next one.
        AppHost.drag(coupons, list, -2000);
        // 15 is the 12 copies plus the coupons the table already held, so every page has been
        // appended.
        assertEquals(15, list.getAdapter().getItemCount());
        // A scroll offset above zero shows the list stayed where the user had dragged it instead
        // of jumping back to the top.
        assertTrue(list.computeVerticalScrollOffset() > 0);
    }

    @Test
    public void aClaimedCouponKeepsItsMarkWhenItsRowIsBoundAnew() {
        // Member 1 holds no copy of this coupon yet, so the first tap claims it.
        logIn("1");
        Activity coupons = AppHost.launch(CouponListActivity.class, new Intent());
        click(rowOf(coupons.findViewById(R.id.rv_coupon_list), "满 50 减 10", R.id.relativeLayout));
        // Switching to the 餐饮 tab reloads the list, so the claimed coupon's row is bound again
        // from the server's data.
        AppHost.tap(coupons, withText(coupons.findViewById(R.id.tl_layout), "餐饮"));
        AppHost.pump();
        View row = rowOf(coupons.findViewById(R.id.rv_coupon_list), "满 50 减 10", R.id.tv_state);
        // After that rebind, the state label must still read 已领取, the mark of a claimed coupon.
        assertEquals("已领取", ((TextView) row).getText().toString());
    }

    @Test
    public void aGroupBuysChannelsThatCannotBeLoadedStopTheSpinnerAndSaySo() {
        // With the server stopped, every request the list screen makes fails.
        host.server.stop();
        Activity list = AppHost.launch(GpListActivity.class, new Intent().putExtra("name", "团购"));
        // The failure must hide the spinner and show the network-error toast.
        assertEquals(View.GONE, list.findViewById(R.id.img_dialog).getVisibility());
        assertEquals("网络错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPhotoTakenForTheShopsInfoIsWrittenThroughTheAppsFileProvider() throws Exception {
        logIn("1");
        // Both permissions are granted up front so that tapping the camera item leads straight to
        // the camera intent instead of a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // meRow opens the screen listed under that title on the main screen's "me" page, here the
        // shop-info form.
        Activity info = AppHost.meRow(AppHost.launch(NewMainActivity.class, new Intent()), "店铺信息");
        click(info.findViewById(R.id.img_add_1));
        // The popup is the latest one the application showed, opened by the add-photo tap;
        // tv_pop_camera is its camera item.
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_pop_camera));
        // getNext removes the started camera intent from Robolectric's queue; its EXTRA_OUTPUT is
        // where the photo has to be written.
        Intent camera = shadowOf(info).getNextStartedActivityForResult().intent;
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Android 7 and later refuse to hand another app a file:// address
        assertEquals("com.lanteria.app.fileprovider", output.getAuthority());
        // The photo is written into the cache directory under the address's last path segment
        // before the result is delivered, so the form finds a real JPEG where it expects the
        // camera's output.
        try (OutputStream photo = new FileOutputStream(new File(info.getCacheDir(), output.getLastPathSegment()))) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, photo);
        }
        // Robolectric does not deliver an activity result by itself, so the OK result for the
        // camera intent is handed to the form here.
        shadowOf(info).receiveResult(camera, Activity.RESULT_OK, new Intent());
        AppHost.pump();
        // The delete mark img_delet_2 showing is what the test takes as the photo having been
        // added to the form.
        assertEquals(View.VISIBLE, info.findViewById(R.id.img_delet_2).getVisibility());
    }

    @Test
    public void aReceivedCouponTakesItsMoneyOffAGroupBuyAndIsUsedUp() {
        logIn("1");
        Activity coupons = AppHost.launch(CouponListActivity.class, new Intent());
        // Tapping the row claims the coupon for member 1; the row's label then turns to 已领取.
        click(rowOf(coupons.findViewById(R.id.rv_coupon_list), "满 50 减 10", R.id.relativeLayout));
        assertTrue(shown(coupons, R.id.rv_coupon_list).contains("已领取"));
        click(rowOf(coupons.findViewById(R.id.rv_coupon_list), "明信片 9 折", R.id.relativeLayout));
        // Two claims give two rows for member 1, one for each coupon, each belonging to a
        // different shop.
        assertEquals(2, records("my_coupons", "Member_ID", "1").size());

        Activity deal = groupBuy();
        click(deal.findViewById(R.id.tv_apply));
        Activity apply = AppHost.follow(deal);
        // One unit at ￥68 gives the button's price before any coupon is applied.
        assertEquals("确认支付 ￥68", ((TextView) apply.findViewById(R.id.tv_apply)).getText().toString());
        click(apply.findViewById(R.id.rl_use_coupon));
        // peek leaves the started activity in the queue, so AppHost.follow can still open it,
        // while the intent is kept for passing the result back later.
        Intent choose = shadowOf(apply).peekNextStartedActivityForResult().intent;
        Activity use = AppHost.follow(apply);
        assertEquals(CouponUseActivity.class, use.getClass());
        // The choice screen only offers coupons of this shop, so the 文创 coupon must be missing.
        assertFalse("another shop's coupon", shown(use, R.id.rv_group_buying).contains("明信片 9 折"));
        // Choosing a usable coupon finishes the choice screen with a result.
        click(rowOf(use.findViewById(R.id.rv_group_buying), "满 50 减 10", R.id.rl_item_coupon));
        assertTrue(use.isFinishing());
        // The result of the finished choice screen is given to the form by hand, with its own code
        // and data.
        shadowOf(apply).receiveResult(choose, shadowOf(use).getResultCode(), shadowOf(use).getResultIntent());
        AppHost.pump();
        // 满 50 减 10 applied to ￥68 leaves 68 − 10 = 58, shown with two decimals.
        assertEquals("确认支付 ￥58.00", ((TextView) apply.findViewById(R.id.tv_apply)).getText().toString());

        click(apply.findViewById(R.id.tv_apply));
        // A single tap on pay creates one order for member 1.
        List<JsonObject> orders = records("gp_orders", "Member_ID", "1");
        assertEquals(1, orders.size());
        JsonObject mine = records("my_coupons", "Member_ID", "1").get(0);
        // The order records which claimed coupon paid for it, by that coupon's own id.
        assertEquals(mine.get("id").getAsString(), orders.get(0).get("o2o_Account_CouponUsed_ID").getAsString());
        // The stored total is 58, the price after the coupon, written without decimals.
        assertEquals("58", orders.get(0).get("订单_总额").getAsString());
        // The coupon is marked used once the order is made.
        assertEquals("1", mine.get("bit_used").getAsString());
        // Opening the choice screen again with the same intent must no longer offer the used
        // coupon.
        Activity later = AppHost.launch(CouponUseActivity.class, choose);
        assertFalse(AppHost.texts(later.findViewById(R.id.rv_group_buying)).contains("满 50 减 10"));
    }

    /** Opens the coupons the group-buy form offers, as its coupon row does. */
    private static Activity couponsOf(Activity apply) {
        click(apply.findViewById(R.id.rl_use_coupon));
        // The intent the coupon row started is taken off the queue and launched directly, so the
        // caller gets the choice screen without a separate follow.
        return AppHost.launch(CouponUseActivity.class, shadowOf(apply).getNextStartedActivityForResult().intent);
    }

    @Test
    public void aCouponIsRefusedUntilTheGroupBuyReachesItsMinimum() {
        logIn("2");
        Activity coupons = AppHost.launch(CouponListActivity.class, new Intent());
        // Member 2 claims 满 100 减 20, whose minimum is above one unit's price.
        click(rowOf(coupons.findViewById(R.id.rv_coupon_list), "满 100 减 20", R.id.relativeLayout));
        Activity deal = AppHost.launch(GroupPurchaseDetailActivity.class,
                new Intent().putExtra("ID", "1801").putExtra("Account_ID_Current", "301"));
        click(deal.findViewById(R.id.tv_apply));
        Activity apply = AppHost.follow(deal);
        Activity use = couponsOf(apply);
        click(rowOf(use.findViewById(R.id.rv_group_buying), "满 100 减 20", R.id.rl_item_coupon));
        // One unit at ￥68 is below the coupon's ￥100 minimum, so it is refused with a toast.
        assertEquals("one at ￥68", "该优惠券不可使用", ShadowToast.getTextOfLatestToast());
        // The refusal keeps the choice screen open for another pick.
        assertFalse(use.isFinishing());

        // tv_add raises the quantity to 2, so the total becomes 2 × 68 = 136.
        click(apply.findViewById(R.id.tv_add));
        Activity again = couponsOf(apply);
        click(rowOf(again.findViewById(R.id.rv_group_buying), "满 100 减 20", R.id.rl_item_coupon));
        // At ￥136 the minimum is met, so choosing the coupon finishes the screen.
        assertTrue("two at ￥68", again.isFinishing());
    }

    @Test
    public void aGroupBuyIsOrderedAndWaitsInTheUnpaidList() {
        Activity deal = AppHost.launch(GroupPurchaseDetailActivity.class,
                new Intent().putExtra("ID", "1801").putExtra("Account_ID_Current", "301"));
        List<String> texts = AppHost.texts(deal.getWindow().getDecorView());
        // The deal page shows both the group buy's title and a stored comment about it.
        assertTrue(texts.toString(), texts.contains("双人下午茶套餐") && texts.contains("甜点很新鲜。"));
        click(deal.findViewById(R.id.tv_apply));
        Activity apply = AppHost.follow(deal);
        click(apply.findViewById(R.id.tv_add));
        // Two units at ￥68 make ￥136.00 on the button.
        assertEquals("确认支付 ￥136.00", ((TextView) apply.findViewById(R.id.tv_apply)).getText().toString());
        click(apply.findViewById(R.id.tv_apply));
        List<JsonObject> orders = records("gp_orders", "Member_ID", "2");
        // Member 2 already had one order in the seed data, so the new one is the second row.
        assertEquals(2, orders.size());
        // State 10 is the unpaid state, which the unpaid list below is opened with.
        assertEquals("10", orders.get(1).get("OrderNm_state_ID").getAsString());
        assertEquals("136", orders.get(1).get("订单_总额").getAsString());

        // The list opens on the state given by orderNm_state_ID, here 10.
        Activity list = AppHost.launch(GroupPurchaseActivity.class, new Intent().putExtra("orderNm_state_ID", 10));
        List<String> unpaid = AppHost.texts(list.getWindow().getDecorView());
        // The unpaid tab's title carries its count, one, next to the new order's title and total.
        assertTrue(unpaid.toString(), unpaid.contains("待付款(1)") && unpaid.contains("双人下午茶套餐") && unpaid.contains("136"));
    }

    @Test
    public void aGroupBuyWhoseServiceHasEndedIsNotOffered() {
        // the end of the service, as the server writes it, a few years back
        JsonObject offer = records("group_buys", "ID", "1801").get(0);
        // Only the leading four digits, the year, are replaced, so the end stays in the server's
        // own date format while falling in the past.
        offer.addProperty("o2o_pubDate_End", offer.get("o2o_pubDate_End").getAsString().replaceFirst("^\\d{4}", "2020"));
        Activity deal = AppHost.launch(GroupPurchaseDetailActivity.class,
                new Intent().putExtra("ID", "1801").putExtra("Account_ID_Current", "301"));
        click(deal.findViewById(R.id.tv_apply));
        // An ended service is refused with a toast when the user taps apply.
        assertEquals("当前服务已结束", ShadowToast.getTextOfLatestToast());
        // follow returns null because no next screen was started.
        assertEquals(null, AppHost.follow(deal));
    }

    /** Orders the group buy from its page with the chosen way of paying, as the apply screen's button does. */
    private static Activity orderGroupBuy(String payName) {
        // The order starts from the shop's page, like a user's, through groupBuy.
        Activity deal = groupBuy();
        click(deal.findViewById(R.id.tv_apply));
        Activity apply = AppHost.follow(deal);
        CheckBox way = (CheckBox) rowOf(apply.getWindow().getDecorView(), payName, R.id.cb_apply);
        // When the way is already ticked, one click would untick it, so it is first unticked and
        // then ticked again; the last click always leaves it chosen through its own listener.
        if (way.isChecked()) {
            click(way);
        }
        click(way);
        // The apply screen's button places the order; what follows depends on the way of paying,
        // so the apply screen is returned to the caller.
        click(apply.findViewById(R.id.tv_apply));
        return apply;
    }

    @Test
    public void aGroupBuyPaidByAlipayShowsItsSixteenDigitCode() {
        // With the paid answer set, the Alipay request reports success, so the app moves on to its
        // done screen.
        PayTask.setAnswerPaid(true);
        Activity apply = orderGroupBuy("支付宝");
        Activity done = AppHost.follow(apply);
        assertEquals(PayDoneActivity.class, done.getClass());
        // The second order of member 2 is the new one, as the first is seed data.
        String code = records("gp_orders", "Member_ID", "2").get(1).get("o2o_Num").getAsString();
        assertEquals(16, code.length());
        // The code is shown in groups of four: the pattern adds a space after each four digits not
        // at the end, so sixteen digits give four groups and three spaces.
        assertEquals(code.replaceAll("(\\d{4})(?!$)", "$1 "), ((TextView) done.findViewById(R.id.tv_order_num)).getText().toString());
    }

    @Test
    public void aGroupBuyIsPaidFromTheBalanceWithTheLoginPassword() {
        logIn("1");
        orderGroupBuy("余额支付");
        // The order row is kept so the checks below read the state the payments write into it.
        JsonObject order = records("gp_orders", "Member_ID", "1").get(0);
        // Choosing balance payment asks for the login password in a dialog.
        Dialog password = AppHost.latestDialog();
        ((EditText) password.findViewById(R.id.et_password)).setText("654321");
        click(password.findViewById(R.id.dialog_sure));
        // A wrong password is refused with a toast, and the order stays unpaid at state 10.
        assertEquals("登录密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("10", order.get("OrderNm_state_ID").getAsString());

        Activity unpaid = AppHost.launch(GroupPurchaseActivity.class, new Intent().putExtra("orderNm_state_ID", 10));
        // The unpaid list's pay button on the order's row offers a popup of payment ways.
        click(rowOf(unpaid.findViewById(R.id.rv_group_buying), "双人下午茶套餐", R.id.tv_pay));
        View ways = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The balance item shows member 1's balance of 88.5.
        assertEquals("余额(88.5)", ((TextView) ways.findViewById(R.id.tv_pop_balance)).getText().toString());
        click(ways.findViewById(R.id.tv_pop_balance));
        password = AppHost.latestDialog();
        ((EditText) password.findViewById(R.id.et_password)).setText("123456");
        // This time the correct password is entered.
        click(password.findViewById(R.id.dialog_sure));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // A paid order moves to state 20, with the paid amount of 68 stored on it.
        assertEquals("20", order.get("OrderNm_state_ID").getAsString());
        assertEquals("68", order.get("订单_总额_已付").getAsString());
        // 88.5 − 68 = 20.5 is left on member 1's balance.
        assertEquals("20.5", records("members", "Member_ID", "1").get(0).get("user_Balance_Total").getAsString());
    }

    @Test
    public void aGroupBuysCommentOpensWithItsReplies() {
        Activity deal = groupBuy();
        // The page lists a stored reply, under its author's name.
        assertTrue(AppHost.texts(deal.getWindow().getDecorView()).contains("周航: 下午去尝尝。"));
        // a comment offers all its replies once it has five
        for (int i = 1; i <= 4; i++) {
            // The clock is moved on by a second before each post's tap, so the taps are not made
            // at the same moment.
            AppHost.advance(1000);
            click(deal.findViewById(R.id.img_pl));
            ((EditText) AppHost.latestDialog().findViewById(R.id.et_nr)).setText("再去第" + i + "次");
            click(AppHost.latestDialog().findViewById(R.id.btn_fb));
        }
        AppHost.advance(1000);
        // The "更多" link opens the page listing all the comment's replies.
        click(withText(deal.getWindow().getDecorView(), "更多"));
        Activity more = AppHost.follow(deal);
        assertEquals(GpCheckMoreCommentActivity.class, more.getClass());
        List<String> replies = shown(more, R.id.lv);
        // That page lists the stored reply with its author's name.
        assertTrue(replies.toString(), replies.contains("下午去尝尝。") && replies.contains("周航"));
    }

    @Test
    public void aGroupBuyEvaluatedAfterSigningInIsPostedUnderTheMember() {
        // No member id is stored, so the screen treats the user as signed out.
        logIn("");
        Activity evaluate = AppHost.launch(AddGpCommentActivity.class, new Intent().putExtra("ShopId", "301")
                .putExtra("Product_ID", "1801").putExtra("OrderNm_product_ID", "2801").putExtra("Account_ID_Current", "301"));
        // Launching while signed out starts the login screen first.
        assertEquals(NewLoginActivity.class.getName(), shadowOf(evaluate).getNextStartedActivity().getComponent().getClassName());
        // Member 2 signs in while the form stays open, as the login screen would on return.
        logIn("2");
        ((EditText) evaluate.findViewById(R.id.et_comment_content)).setText("咖啡很香");
        click(evaluate.findViewById(R.id.tv_fb_comment));
        // The comment is stored under member 2, the member signed in when it was posted, not the
        // one read at launch.
        assertEquals("2", records("product_comments", "CommentsContent", "咖啡很香").get(0).get("Member_ID").getAsString());
    }

    @Test
    public void aPhotoTakenOrPickedForAGroupBuysEvaluationIsAddedToItsPictures() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity evaluate = AppHost.launch(AddGpCommentActivity.class, new Intent().putExtra("ShopId", "301")
                .putExtra("Product_ID", "1801").putExtra("OrderNm_product_ID", "2801").putExtra("Account_ID_Current", "301"));
        // The picture list's item count shows how many photos have been added.
        RecyclerView pictures = evaluate.findViewById(R.id.recycler_pics);
        // The add-picture area opens the popup with camera and album choices.
        click(evaluate.findViewById(R.id.linear_add_pic));
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_pop_camera));
        Intent camera = shadowOf(evaluate).getNextStartedActivityForResult().intent;
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.lanteria.app.fileprovider", output.getAuthority());
        // the camera app's photo, written where the provider's "cache" path shares it
        try (OutputStream photo = new FileOutputStream(new File(evaluate.getCacheDir(), output.getLastPathSegment()))) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, photo);
        }
        // The camera result comes back as OK with no data; the photo is read from the output
        // address alone.
        shadowOf(evaluate).receiveResult(camera, Activity.RESULT_OK, new Intent());
        AppHost.pump();
        // The photo taken is the first picture.
        assertEquals(1, pictures.getAdapter().getItemCount());

        // A second JPEG is prepared in the cache directory for the album result.
        File picked = new File(evaluate.getCacheDir(), "picked.jpg");
        try (OutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        click(evaluate.findViewById(R.id.linear_add_pic));
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_pop_album));
        shadowOf(evaluate).receiveResult(shadowOf(evaluate).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(List.of(picked.getPath()))));
        AppHost.pump();
        // The picked photo is added after the first, for two pictures.
        assertEquals(2, pictures.getAdapter().getItemCount());
    }

    @Test
    public void aCommentAfterAQuotedReplyIsPostedWithoutTheQuote() {
        // Reply 503 is a copy of reply 502, placed under comment 501, which the details page below
        // opens.
        JsonObject reply = records("comments", "ID", "502").get(0).deepCopy();
        reply.addProperty("ID", "503");
        reply.addProperty("Article_Comments_ID", "501");
        host.server.table("comments").add(reply);
        // The comment passed in has the reply's publish time, so its fields match what the shop's
        // list would hand over.
        TailShopCommentsBean.Data comment = new TailShopCommentsBean.Data();
        comment.setID("501");
        comment.setCommentsContent("周末去试试！");
        comment.setInt_Praise("0");
        comment.setPubDate(reply.get("pubDate").getAsString());
        comment.setRealName("周航");
        // as the shop's comments open it
        Activity details = AppHost.launch(CommentsDetailsActivity.class, new Intent().putExtra("article_id", "2")
                .putExtra("mem", "2").putExtra("s", "501").putExtra("PICS", new ArrayList<>(List.of("")))
                .putExtra("com", comment).putExtra("UserId", "2"));
        // The reply icon on the row of the quoted reply opens the reply dialog with that reply
        // quoted.
        click(rowOf(details.findViewById(R.id.lv), "夜里灯光也很好。", R.id.iv_pl));
        ((EditText) AppHost.latestDialog().findViewById(R.id.et_nr)).setText("同去");
        click(AppHost.latestDialog().findViewById(R.id.btn_fb));
        // After that reply, the page's own comment button starts a plain comment.
        click(details.findViewById(R.id.tv_pl));
        ((EditText) AppHost.latestDialog().findViewById(R.id.et_nr)).setText("下次再来");
        click(AppHost.latestDialog().findViewById(R.id.btn_fb));
        // Exactly one row holds the plain comment's text, so it was stored without the earlier
        // quote in front.
        assertEquals(1, records("comments", "CommentsContent", "下次再来").size());
    }

    @Test
    public void theShopRedeemsThePaidOrdersCodeThatTheBuyerShowsOnce() {
        Activity paid = AppHost.launch(GroupPurchaseActivity.class, new Intent());
        // rb_un_use switches the list to the paid, not yet used orders.
        click(paid.findViewById(R.id.rb_un_use));
        click(rowOf(paid.findViewById(R.id.rv_group_buying), "双人下午茶套餐", R.id.rl_un_use));
        List<String> ticket = AppHost.texts(AppHost.follow(paid).getWindow().getDecorView());
        // The ticket shows the code in groups of four and its unused status.
        assertTrue(ticket.toString(), ticket.contains("6028 0100 0000 2801") && ticket.contains("未消费"));

        Activity order = AppHost.launch(GroupPurchaseOrderDetailActivity.class,
                new Intent().putExtra("ID", "2801").putExtra("Account_ID_Current", 301));
        String info = ((TextView) order.findViewById(R.id.tv_group_order_info)).getText().toString();
        // The shop's view of order 2801 reports it as paid.
        assertTrue(info, info.contains("状态：已付款") && info.contains("下单时间：2026-12-12 15:00"));

        Activity redeem = AppHost.launch(CouponCodeUseActivity.class, new Intent().putExtra("Account_ID_Current", 301));
        EditText code = redeem.findViewById(R.id.et_coupon_code);
        // The code is typed as sixteen bare digits.
        code.setText("6028010000002801");
        // The field regroups the digits into fours as they are typed.
        assertEquals("6028 0100 0000 2801", code.getText().toString());
        click(redeem.findViewById(R.id.tv_coupon_code_ok));
        // A valid code moves on to the done screen.
        assertEquals(UseDonectivity.class.getName(), shadowOf(redeem).getNextStartedActivity().getComponent().getClassName());
        Activity done = AppHost.launch(GroupPurchaseOrderDetailActivity.class,
                new Intent().putExtra("ID", "2801").putExtra("Account_ID_Current", 301));
        // The redeemed order then reads as completed.
        assertTrue(((TextView) done.findViewById(R.id.tv_group_order_info)).getText().toString().contains("状态：已完成"));

        Activity again = AppHost.launch(CouponCodeUseActivity.class, new Intent().putExtra("Account_ID_Current", 301));
        ((EditText) again.findViewById(R.id.et_coupon_code)).setText("6028010000002801");
        click(again.findViewById(R.id.tv_coupon_code_ok));
        // The same code a second time is refused as invalid, and the screen stays open.
        assertEquals("券码无效", ShadowToast.getTextOfLatestToast());
        assertFalse(again.isFinishing());
    }

    @Test
    public void theShopsOrdersShowTheEmptyPageForAStateWithoutOrders() {
        Activity orders = AppHost.launch(GroupPurchaseDisposeActivity.class, new Intent().putExtra("Account_ID_Current", 301));
        // The tab titles carry their counts; 待处理(1) holds the one order still to handle.
        AppHost.tap(orders, withText(orders.findViewById(R.id.tl_layout), "待处理(1)"));
        AppHost.pump();
        assertTrue(shown(orders, R.id.rv_coupon_list).toString(), shown(orders, R.id.rv_coupon_list).contains("双人下午茶套餐"));
        // A tab with orders hides the empty page.
        assertEquals(View.GONE, orders.findViewById(R.id.rl_empty).getVisibility());
        AppHost.tap(orders, withText(orders.findViewById(R.id.tl_layout), "未付款"));
        AppHost.pump();
        // The unpaid tab has no orders, so the empty page shows.
        assertEquals("no unpaid order", View.VISIBLE, orders.findViewById(R.id.rl_empty).getVisibility());
    }

    @Test
    public void anOrderPaidFromTheBalanceSaysSoInItsDetail() {
        // Member 2's order 2801 was paid from the balance in the seed data.
        Activity paid = AppHost.launch(GroupPurchaseActivity.class, new Intent());
        click(paid.findViewById(R.id.rb_un_use));
        click(rowOf(paid.findViewById(R.id.rv_group_buying), "双人下午茶套餐", R.id.rl_un_use));
        Activity order = AppHost.follow(paid);
        assertEquals(OrderDetailActivity.class, order.getClass());
        // The detail screen names that way of paying.
        assertEquals("余额支付", ((TextView) order.findViewById(R.id.tv_pay_type)).getText().toString());
    }

    @Test
    public void aGroupPurchaseRefundIsStoredWithTheReasonsTheBuyerTicked() {
        // A member buys the shop's group deal from the main screen, paying from his balance, and finds it among his orders.
        logIn("1");
        SPUtils.setPrefString(RuntimeEnvironment.getApplication(), "cityswitchtop", // as the first start's city choice caches it
                "{\"errorCode\":\"200\",\"data\":[{\"ID\":\"1\",\"Name\":\"城市\"}]}");
        NewMainActivity main = AppHost.launch(NewMainActivity.class, new Intent());
        click(rowOf(main.findViewById(R.id.rv), "晓光咖啡", R.id.lin_click));
        Activity shop = AppHost.follow(main);
        AppHost.tapText(shop.getWindow().getDecorView(), "双人下午茶套餐");
        Activity deal = AppHost.follow(shop);
        click(deal.findViewById(R.id.tv_apply));
        Activity buy = AppHost.follow(deal);
        // The balance way is chosen with the same untick-then-tick steps as orderGroupBuy.
        CheckBox balance = (CheckBox) rowOf(buy.getWindow().getDecorView(), "余额支付", R.id.cb_apply);
        if (balance.isChecked()) {
            click(balance);
        }
        click(balance);
        click(buy.findViewById(R.id.tv_apply));
        // The dialog asks for the member's login password, which member 1's data accepts.
        Dialog password = AppHost.latestDialog();
        ((EditText) password.findViewById(R.id.et_password)).setText("123456");
        click(password.findViewById(R.id.dialog_sure));
        // After the payment the app opens the member's order list.
        Activity orders = AppHost.follow(buy);
        assertEquals(GroupPurchaseActivity.class, orders.getClass());
        click(orders.findViewById(R.id.rb_un_use));
        click(rowOf(orders.findViewById(R.id.rv_group_buying), "双人下午茶套餐", R.id.rl_un_use));
        Activity order = AppHost.follow(orders);
        assertEquals(OrderDetailActivity.class, order.getClass());
        // Member 1 had no orders, so the one found is the order just bought.
        String bought = records("gp_orders", "Member_ID", "1").get(0).get("ID").getAsString();
        // The detail was opened for that order, as its OrderNm_ID extra shows.
        assertEquals(bought, order.getIntent().getStringExtra("OrderNm_ID"));
        View apply = order.findViewById(R.id.btn_apply_refund);
        apply.requestRectangleOnScreen(new Rect(0, 0, apply.getWidth(), apply.getHeight()), true); // scrolled to
        AppHost.pump();
        // The button is tapped only after the scroll, so the touch reaches it on screen.
        AppHost.tap(order, apply);
        AppHost.pump();
        Activity reasons = AppHost.follow(order);
        assertEquals(RefundSeasonActivity.class, reasons.getClass());
        AppHost.tap(reasons, reasons.findViewById(R.id.btn_submit));
        AppHost.pump();
        // Submitting with no reason ticked is refused with a toast.
        assertEquals("请至少选择一项退款原因", ShadowToast.getTextOfLatestToast());
        AppHost.tap(reasons, reasons.findViewById(R.id.check_1));
        // Reasons 1 and 3 are ticked; they are the two joined in the stored remark.
        AppHost.tap(reasons, reasons.findViewById(R.id.check_3));
        AppHost.advance(1000); // past the submit button's guard against double taps
        AppHost.tap(reasons, reasons.findViewById(R.id.btn_submit));
        AppHost.pump();
        JsonObject refunded = records("gp_orders", "ID", bought).get(0);
        // State 110 is what the order reads once the refund has been asked for.
        assertEquals("110", refunded.get("OrderNm_state_ID").getAsString());
        // The two ticked reasons are joined by a comma into the order's Remark.
        assertEquals("买多了/买错了,预约不上", refunded.get("Remark").getAsString());
    }

    /** Chooses 萧山机场 (萧山区机场路) as the destination, as the place screen hands it back. */
    private static void chooseTheAirport(Activity form) {
        click(form.findViewById(R.id.tv_addressend));
        // Tapping the end field starts the place screen; its intent is taken so the result can be
        // sent back for it.
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        // The place screen's result carries the user's own place, the chosen place with its
        // coordinates, and the chosen place's detail address.
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent()
                .putExtra("user_address", new PoiItem("B0", new LatLonPoint(30.20, 120.20), "滨江天街", ""))
                .putExtra("choose_address", new PoiItem("B1", new LatLonPoint(30.24, 120.43), "萧山机场", "机场路"))
                .putExtra("choose_address_details", "萧山区机场路"));
        AppHost.pump();
    }

    /** Fills the publishing form as a passenger: the destination, two riders, the first time offered, a fare. */
    private static void fillTrip(Activity form) {
        assertEquals("滨江天街", ((TextView) form.findViewById(R.id.tv_addressstart)).getText().toString());
        chooseTheAirport(form);
        // Choosing the destination is followed by the rider-count dialog, the latest dialog shown.
        Dialog riders = AppHost.latestDialog();
        click(withText(riders.findViewById(R.id.rv_pick), "2 人"));
        click(riders.findViewById(R.id.tv_select));
        // Confirming the rider count brings up the time popup; its confirm button takes the first
        // time offered.
        View times = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        fingerOn(times, times.findViewById(R.id.tv_confirm));
        ((EditText) form.findViewById(R.id.et_price)).setText("25");
    }

    /** The carpool channel's page, as the main screen's tab holds it. */
    private static Activity carpoolTab() {
        // setup drives the bare activity through create, start and resume, so the fragment can be
        // added to a live activity.
        FragmentActivity tab = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the fragment at once, so its views exist when the caller looks for them.
        tab.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new CarpoolFragment()).commitNow();
        AppHost.pump();
        return tab;
    }

    @Test
    public void theNewsTabsCarpoolChannelListsTheTrips() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        NewMainActivity main = AppHost.launch(NewMainActivity.class, new Intent());
        // The main screen's tab is clicked, then pump, so its pages exist before the channel tab
        // is tapped.
        main.findViewById(R.id.tab_vehicleacquisition).performClick();
        AppHost.pump();
        AppHost.tapText(main.findViewById(R.id.viewpagertab), "顺风车");
        ListView trips = main.findViewById(R.id.lv_carpool);
        assertNotNull("the channel shows the carpool page", trips);
        // The texts are joined so a place name can be found inside a longer row text.
        assertTrue(AppHost.texts(trips).toString(), String.join("|", AppHost.texts(trips)).contains("滨江地铁站"));
    }

    @Test
    public void aPassengerPublishesATripThatTheListThenShows() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Activity form = AppHost.launch(FbCarPoolActivity.class, new Intent());
        click(form.findViewById(R.id.btn_fb));
        // Publishing without a destination is refused with a toast, and no trip is stored.
        assertEquals("必须选择目的地", ShadowToast.getTextOfLatestToast());
        assertTrue(records("trips", "Member_ID", "2").isEmpty());
        fillTrip(form);
        click(form.findViewById(R.id.btn_fb));
        List<JsonObject> trips = records("trips", "Member_ID", "2");
        assertEquals(1, trips.size());
        JsonObject trip = trips.get(0);
        // int_type 1 is stored for a passenger's trip.
        assertEquals("1", trip.get("int_type").getAsString());
        assertEquals("滨江天街", trip.get("Place_begin").getAsString());
        assertEquals("萧山机场", trip.get("Place_End").getAsString());
        // The end's longitude comes from the chosen place's coordinates.
        assertEquals("120.43", trip.get("Place_End_X").getAsString());
        assertEquals("2", trip.get("Number_People").getAsString());
        assertEquals("25", trip.get("price").getAsString());
        // parent_ID 0 marks a trip that joins no other.
        assertEquals("0", trip.get("parent_ID").getAsString());
        assertEquals("拼车发布成功", ShadowToast.getTextOfLatestToast());
        // After publishing, the app returns to the main screen.
        assertEquals(NewMainActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());

        List<String> rows = AppHost.texts(carpoolTab().findViewById(R.id.lv_carpool));
        // The list holds the new trip and the stored one.
        assertEquals(2, rows.size());
        // The new trip is listed first, its row ending with start → end and the fare.
        assertTrue(rows.get(0), rows.get(0).startsWith("周航") && rows.get(0).endsWith("滨江天街 → 萧山机场  25"));
        assertTrue(rows.get(1), rows.get(1).startsWith("林晓  2026-12-20 08:00"));

        // a member with a trip under way is sent to it instead of publishing another
        Activity again = AppHost.launch(FbCarPoolActivity.class, new Intent());
        // Opening the form again with the trip under way is refused with a toast.
        assertEquals("您有未完成的行程，不能重复发布！", ShadowToast.getTextOfLatestToast());
        assertEquals(MyTripListActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void swappingTheEndsPublishesEachDetailAddressWithItsPlace() {
        // The property is set only around the launch, so the start place the form fills in at
        // launch carries this detail address.
        System.setProperty("amap.address", "滨江区江南大道");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Activity form = AppHost.launch(FbCarPoolActivity.class, new Intent());
        System.clearProperty("amap.address");
        fillTrip(form);
        // The switch swaps start and end, each detail address moving with its place.
        click(form.findViewById(R.id.iv_switch));
        click(form.findViewById(R.id.btn_fb));
        JsonObject trip = records("trips", "Member_ID", "2").get(0);
        // After the swap the airport is the start and carries its own detail address, while the
        // launch address has become the end's.
        assertEquals("萧山机场", trip.get("Place_begin").getAsString());
        assertEquals("萧山区机场路", trip.get("Place_begin_adress").getAsString());
        assertEquals("滨江区江南大道", trip.get("Place_End_adress").getAsString());
    }

    @Test
    public void theDriversSeatsAreNotPublishedAsRidersAfterGoingBackToThePassengersTab() {
        // Car 1202, a copy of car 1201, is given to member 2, so the driver's tab has a car to
        // offer.
        JsonObject car = records("cars", "ID", "1201").get(0).deepCopy();
        car.addProperty("ID", "1202");
        car.addProperty("Member_ID", "2");
        host.server.table("cars").add(car);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Activity form = AppHost.launch(FbCarPoolActivity.class, new Intent());
        fingerOn(form.findViewById(android.R.id.content), withText(form.findViewById(R.id.tab_top), "车找人"));
        // The driver's tab shows the seats of member 2's car.
        assertEquals("3 座", ((TextView) form.findViewById(R.id.tv_peoplenum)).getText().toString());
        // Going back to the passengers' tab must drop the driver's seat count.
        fingerOn(form.findViewById(android.R.id.content), withText(form.findViewById(R.id.tab_top), "人找车"));
        chooseTheAirport(form);
        // The rider dialog is cancelled, so no rider count is chosen.
        click(AppHost.latestDialog().findViewById(R.id.tv_cancle)); // no rider count chosen
        click(form.findViewById(R.id.btn_fb));
        // Publishing is refused for the missing rider count rather than sent with the car's seats.
        assertEquals("必须填写乘车人数", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theDriversDefaultCarIsPreselectedThoughAnotherIsListedFirst() {
        Activity form = tripFormOfADriverWithAVanListedBeforeHisDefaultCar();
        // The default car's seats show, not the van's, though the van is listed first.
        assertEquals("3 座", ((TextView) form.findViewById(R.id.tv_peoplenum)).getText().toString());
    }

    /** The trip form, on its 车找人 tab, of a driver whose 7-seat van is listed before his default car. */
    private Activity tripFormOfADriverWithAVanListedBeforeHisDefaultCar() {
        JsonObject van = records("cars", "ID", "1201").get(0).deepCopy();
        van.addProperty("ID", "1202");
        van.addProperty("Member_ID", "2");
        // The van has seven seats and is not the default; both spellings of the default flag are
        // set to "0", whichever key is read.
        van.addProperty("Number_People", "7");
        van.addProperty("Bit_Default", "0");
        van.addProperty("bit_Default", "0");
        // Car 1203 copies car 1201 with its default flag, so it stays the default car.
        JsonObject usual = records("cars", "ID", "1201").get(0).deepCopy();
        usual.addProperty("ID", "1203");
        usual.addProperty("Member_ID", "2");
        // The van is added before the default car, so it is listed first.
        host.server.table("cars").add(van);
        host.server.table("cars").add(usual);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Activity form = AppHost.launch(FbCarPoolActivity.class, new Intent());
        fingerOn(form.findViewById(android.R.id.content), withText(form.findViewById(R.id.tab_top), "车找人"));
        return form;
    }

    @Test
    public void aDriverTapsTheCarTypeRowAndPicksAnotherOfHisCars() {
        Activity form = tripFormOfADriverWithAVanListedBeforeHisDefaultCar();
        // The car-type row opens the picker of member 2's cars.
        click(form.findViewById(R.id.lin_chezhaoren));
        Dialog cars = AppHost.latestDialog();
        assertTrue(cars.isShowing());
        click(withText(cars.findViewById(R.id.rv_pick), "白色·吉利帝豪-7座"));
        click(cars.findViewById(R.id.tv_select));
        // The 7-seat van is offered as 6 seats, one fewer than the car holds.
        assertEquals("6 座", ((TextView) form.findViewById(R.id.tv_peoplenum)).getText().toString());
    }

    @Test
    public void theCarTypeRowListsTheCarsAfterTheSeatPickerWasClosedWithTheBackKey() {
        Activity form = tripFormOfADriverWithAVanListedBeforeHisDefaultCar();
        click(form.findViewById(R.id.tv_peoplenum));
        // The seat picker is closed with the back key instead of a button.
        AppHost.latestDialog().onBackPressed();
        AppHost.pump();
        click(form.findViewById(R.id.lin_chezhaoren));
        // The car picker must still list the van after that.
        List<String> offered = AppHost.texts(AppHost.latestDialog().findViewById(R.id.rv_pick));
        assertTrue(offered.toString(), offered.contains("白色·吉利帝豪-7座"));
    }

    @Test
    public void aDriversTripWaitsForAStartTime() {
        Activity form = tripFormOfADriverWithAVanListedBeforeHisDefaultCar();
        chooseTheAirport(form);
        click(AppHost.latestDialog().findViewById(R.id.tv_cancle)); // the seats of his default car
        click(form.findViewById(R.id.btn_fb));
        // A driver's trip without a start time is refused, and nothing is stored.
        assertEquals("必须选择出发时间", ShadowToast.getTextOfLatestToast());
        assertTrue(records("trips", "Member_ID", "2").isEmpty());
    }

    @Test
    public void aPassengerJoinsADriversTripWhichThenListsThem() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Activity tab = carpoolTab();
        // The first row of the carpool list is the driver's trip 1101.
        shadowOf((ListView) tab.findViewById(R.id.lv_carpool)).performItemClick(0);
        Activity trip = AppHost.follow(tab);
        assertEquals(CarForPeopleActivity.class, trip.getClass());
        List<String> offer = AppHost.texts(trip.getWindow().getDecorView());
        // The trip page shows its type, its driver, start, end, fare, and the button that asks to
        // be picked up.
        assertTrue(offer.toString(), offer.containsAll(List.of("车找人", "林晓", "滨江地铁站", "萧山机场", "30", "请TA来接我")));
        // That button opens the publishing form to join trip 1101.
        click(trip.findViewById(R.id.linear_commit));
        Activity form = AppHost.follow(trip);
        assertEquals(FbCarPoolActivity.class, form.getClass());
        fillTrip(form);
        click(form.findViewById(R.id.btn_fb));
        // The joining trip stores 1101 as its parent_ID.
        assertEquals("1101", records("trips", "Member_ID", "2").get(0).get("parent_ID").getAsString());

        // Member 1, the driver of 1101, signs in to see the rider.
        logIn("1");
        Activity mine = AppHost.launch(MyTripListActivity.class, new Intent());
        // The header gives the trip's time, then its start → end on a second line.
        assertEquals("2026-12-20 08:00\n滨江地铁站 → 萧山机场", ((TextView) mine.findViewById(R.id.tv_my_trip)).getText().toString());
        List<String> riders = AppHost.texts(mine.findViewById(R.id.lv_my_trip));
        assertTrue(riders.toString(), riders.contains("周航") && riders.contains("滨江天街"));
        // The companions label shows once the trip has a rider.
        assertEquals(View.VISIBLE, mine.findViewById(R.id.tv_my_trip_tongxing).getVisibility());
    }

    @Test
    public void theHistoryListsMyTripsAndOpensOnesEvaluation() {
        logIn("1");
        Activity history = AppHost.launch(HistoryCarPoolActivity.class, new Intent());
        ListView trips = history.findViewById(R.id.lv_history_car_pool);
        // Member 1's history holds the one trip, time then route on a second line.
        assertEquals(List.of("2026-12-20 08:00\n滨江地铁站 → 萧山机场"), AppHost.texts(trips));
        shadowOf(trips).performItemClick(0);
        Intent evaluation = shadowOf(history).getNextStartedActivity();
        assertEquals(CarPoolCommentActivity.class.getName(), evaluation.getComponent().getClassName());
        // The evaluation screen gets the trip's id under MemberTripId.
        assertEquals("1101", evaluation.getStringExtra("MemberTripId"));

        logIn("2");
        Activity none = AppHost.launch(HistoryCarPoolActivity.class, new Intent());
        // Member 2 has no past trips, so the empty label shows.
        assertEquals(View.VISIBLE, none.findViewById(R.id.tv_history_car_pool_empty).getVisibility());
    }

    @Test
    public void aDriverRatesARiderOnceAndARefusedSecondRatingStaysOpen() {
        // Trip 1102 copies 1101 as member 2's passenger trip, joined to 1101 through parent_ID.
        JsonObject rider = records("trips", "ID", "1101").get(0).deepCopy();
        rider.addProperty("ID", "1102");
        rider.addProperty("Member_ID", "2");
        rider.addProperty("int_type", "1");
        rider.addProperty("parent_ID", "1101");
        host.server.table("trips").add(rider);
        logIn("1");
        Activity history = AppHost.launch(HistoryCarPoolActivity.class, new Intent());
        shadowOf((ListView) history.findViewById(R.id.lv_history_car_pool)).performItemClick(0);
        Intent evaluation = shadowOf(history).getNextStartedActivity();
        // The loop rates the same rider twice with the same evaluation intent; the first is saved,
        // the second is refused by the server.
        for (String expected : List.of("saved", "refused")) {
            Activity comment = AppHost.launch(CarPoolCommentActivity.class, evaluation);
            click(comment.findViewById(R.id.tv_comment));
            ((EditText) comment.findViewById(R.id.et_commen_content)).setText("准时，车很干净");
            click(comment.findViewById(R.id.btn_tijiao));
            // After each pass, trip 1102 has exactly one evaluation.
            assertEquals(1, records("trip_evaluations", "Member_Trip_ID", "1102").size());
            // The rating row stays clickable only after the refused pass, so the form can be
            // submitted again.
            assertEquals("the form stays open only when the server refuses: " + expected,
                    expected.equals("refused"), comment.findViewById(R.id.tv_comment).isClickable());
        }
        // The refused second rating ends with the retry toast.
        assertEquals("评价失败，请重试", ShadowToast.getTextOfLatestToast());
    }
}
